/*
 * Backs an expandable list of orders in which each OrderListing.Listorder is one group and also
 * the data for that group's single child row. getGroupView shows a header with the order id,
 * header text and school code, while getChildView fills the detail row and wires two buttons. Each
 * button carries its group position as a view tag, and its click handler parses that tag back to
 * index catList before starting either the detail screen with the whole record or the approval
 * screen with the id and two prices. The constructor keeps the caller's list itself, and every
 * lookup indexes it by group position.
 */
package com.ixdelio.esensesfas.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.layout.OrderApproveActivity;
import com.ixdelio.esensesfas.layout.OrderReportDetailActivity;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.OrderListing;

import java.util.List;

public class OrderReportAdapter extends BaseExpandableListAdapter {
	 
	private Context ctx;
	/**
	 * One entry per group; child lookups index this same list by group position, since each group
	 * has exactly one child.
	 */
	private List<OrderListing.Listorder> catList;
	 
	public OrderReportAdapter(List<OrderListing.Listorder> catList, Context ctx) {
	this.catList = catList;
	this.ctx = ctx;
	}
	 
	@Override
	public Object getChild(int groupPosition, int childPosition) {
	    // childPosition is ignored, so the child object is the same record as its group.
	    return catList.get(groupPosition);
	}
	 
	@Override
	public long getChildId(int groupPosition, int childPosition) {
	    // Child and group ids are the same value, the record's hashCode.
	    return catList.get(groupPosition).hashCode();
	}
	 
	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View view,
	        final ViewGroup parent) {
	    View v = view;
	    // A recycled row is reused as is and only a missing row is inflated; every text,
	    // visibility and listener below is set again on each call, so reuse leaves no values from
	    // an earlier record.
	    if (view == null) {
	        LayoutInflater inflater = (LayoutInflater) ctx
	                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        v = inflater.inflate(R.layout.list_order_report_item, parent, false);
	    }
	     
	    TextView txtEmpName = (TextView) v.findViewById(R.id.txtEmpName_order);
	    TextView txtStatus = (TextView) v.findViewById(R.id.txtStatus_order);
	    TextView txtOrderId = (TextView) v.findViewById(R.id.txtorderId);
	    TextView txtOrderType = (TextView) v.findViewById(R.id.txtorderType);
	    TextView txtOrderTotal = (TextView) v.findViewById(R.id.txtorderTotal);
	    TextView txtMoreDetails = (TextView) v.findViewById(R.id.txtViewMore);
	    TextView txtApproove = (TextView) v.findViewById(R.id.txtApprove);
	      
	    OrderListing.Listorder c = catList.get(groupPosition);
	    
	    // The group position travels in the tag so the click handlers below look up the record
	    // when clicked.
	    txtApproove.setTag(groupPosition);
	    txtMoreDetails.setTag(groupPosition);
	    txtEmpName.setText(c.getEmpname());
	    txtEmpName.setTypeface(UtilHelper.getFont(ctx));
	    txtStatus.setText(c.getApproved_status());
	    txtStatus.setTypeface(UtilHelper.getFont(ctx));
	    txtOrderId.setText(c.getSfas_orderID());
	    txtOrderId.setTypeface(UtilHelper.getFont(ctx));
	    txtOrderType.setText(c.getOrder_Type());
	    txtOrderType.setTypeface(UtilHelper.getFont(ctx));
	    txtOrderTotal.setText(c.getTnegotiated_price());
	    txtOrderTotal.setTypeface(UtilHelper.getFont(ctx));
	    txtMoreDetails.setTypeface(UtilHelper.getFont(ctx));
	    txtApproove.setTypeface(UtilHelper.getFont(ctx));
	   
	    // Any flag other than exactly "No" shows the approve button; a null flag throws here.
	    if(c.getApprove_flag().equals("No"))
	    	txtApproove.setVisibility(View.GONE);
	    else
	    	txtApproove.setVisibility(View.VISIBLE);
	     
	    txtMoreDetails.setOnClickListener(new View.OnClickListener() {
	         
	        @Override
	        public void onClick(View v) {
	             
	            // The tag was set to a boxed int above; toString then parseInt turns it back into
	            // the list index.
	            int position = Integer.parseInt(v.getTag().toString());
	            OrderListing.Listorder list = catList.get(position);
	        	
				// A record without an order id does nothing on click.
				if(list.getSfas_orderID()!=null){
					Intent intent =new Intent(ctx,
							OrderReportDetailActivity.class);
					// The whole record goes to the detail screen under the "selected_order" key.
					intent.putExtra("selected_order",list);
					ctx.startActivity(intent);
				}
				
	        }
	    });
	   
	    txtApproove.setOnClickListener(new View.OnClickListener() {
	        
	        @Override
	        public void onClick(View v) {
	             
	            int position = Integer.parseInt(v.getTag().toString());
	            OrderListing.Listorder list = catList.get(position);
	        	
				if(list.getSfas_orderID()!=null){
					// The approval screen gets the order id, final price and negotiated price as
					// three separate extras.
					Intent intent =new Intent(ctx,
							OrderApproveActivity.class);
					intent.putExtra("sfas_order_id",list.getSfas_orderID());
					intent.putExtra("final_price",list.getFinal_price());
					intent.putExtra("negotiated_price",list.getTnegotiated_price());
					ctx.startActivity(intent);
				}
				
	        }
	    });
	      
	    return v;
	}
	 
	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group reports one child whatever the list holds; the size is only printed to
		// standard output.
		int size=catList.size();
		System.out.println("Child for group ["+ groupPosition +"] is ["+ size +"]");
	    return 1;
	}
	 
	@Override
	public Object getGroup(int groupPosition) {
	    return catList.get(groupPosition);
	}
	 
	@Override
	public int getGroupCount() {
	    return catList.size();
	}
	 
	@Override
	public long getGroupId(int groupPosition) {
	    return catList.get(groupPosition).hashCode();
	}
	 
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
	    View v = view;
	    if (view == null) {
	        LayoutInflater inflater = (LayoutInflater) ctx
	                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        v = inflater.inflate(R.layout.mtp_list_item_group, parent, false);
	    }
	     
	    TextView textView_groupName = (TextView) v.findViewById(R.id.groupname);
	     
	    OrderListing.Listorder c = catList.get(groupPosition);
	    // For order id 12, header text "Term 1" and school code S5, the header reads "Order id :
	    // 12" and, on the next line, "Term 1 (S5)".
	    textView_groupName.setText("Order id : "+c.getSfas_orderID()+"\n"+c.getHeader_text()+" ("+c.getSchoolcode()+")");
	    textView_groupName.setTypeface(UtilHelper.getFont(ctx));
	    
	    return v;
	}
	 
	@Override
	public boolean hasStableIds() {
	    // Ids are the records' hash codes, which the list uses to keep expansion state across data
	    // changes.
	    return true;
	}
	 
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
	    return true;
	}
	  
}
