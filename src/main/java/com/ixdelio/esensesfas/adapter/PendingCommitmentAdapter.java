/*
 * Backs an expandable list of pending commitments in which each PendingCommitment.Lstdata is one
 * group with one child. The group header shows the header text of the record's first old-order
 * entry; the child row shows that entry's id, date and amount, a nested NonScrollListView of new
 * commitments through NewCommitmentListAdapter, and two buttons. The buttons carry the group
 * position as a tag and on click start either the approval screen or the order-status screen with
 * the record's colid. Several methods return 0 or leave views blank when the list is empty.
 */
package com.ixdelio.esensesfas.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.customview.NonScrollListView;
import com.ixdelio.esensesfas.layout.OrderStatusActivity;
import com.ixdelio.esensesfas.layout.PendingAprovmetnActivity;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.PendingCommitment;

import java.util.List;

public class PendingCommitmentAdapter extends BaseExpandableListAdapter {
	 
	private Context ctx;
	/**
	 * One record per group; child lookups index this list by group position.
	 */
	private List<PendingCommitment.Lstdata> catList;
	 
	public PendingCommitmentAdapter(List<PendingCommitment.Lstdata> catList, Context ctx) {
	this.catList = catList;
	this.ctx = ctx;
	}
	 
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		
		// With a null or empty list the boxed Integer 0 is returned in place of a record.
		if(catList!=null && catList.size()>0)
	    return catList.get(groupPosition);
		else
			return 0;	
	}
	 
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// A null or empty list gives child id 0.
		if(catList!=null && catList.size()>0)
		    return catList.get(groupPosition).hashCode();
		else
			return 0;
		
	}
	 
	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View view,
	        final ViewGroup parent) {
	    View v = view;
	    // Only a missing row is inflated; a recycled one is reset below before it is filled.
	    if (view == null) {
	        LayoutInflater inflater = (LayoutInflater) ctx
	                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        v = inflater.inflate(R.layout.pendigcommitment_item, parent, false);
	    }
	     
	    TextView txtOldOrderId = (TextView) v.findViewById(R.id.txtOldorderId);
	    TextView txtOldOrderDate = (TextView) v.findViewById(R.id.txtOldDate);
	    TextView txtOldPrice = (TextView) v.findViewById(R.id.txtOldPrice);
	      
	    NonScrollListView listCommitmet = (NonScrollListView) v.findViewById(R.id.listNewCommitment);
	    TextView txtMoreDetails = (TextView) v.findViewById(R.id.txtViewMoreCmt);
	    TextView txtApprove = (TextView) v.findViewById(R.id.txtApproveCmt);
	    LinearLayout linearButton = (LinearLayout) v.findViewById(R.id.linearButton);
	    
	    
	    PendingCommitment.Lstdata c = catList.get(groupPosition);
	    
	    // The three text fields are cleared, the approve button hidden and the nested adapter
	    // removed first, so a recycled row keeps nothing from the previous record when this one
	    // has no old-order entry.
	    txtApprove.setTag(groupPosition);
	    txtMoreDetails.setTag(groupPosition);
	    txtOldOrderId.setText("");
	    txtOldOrderDate.setText("");
	    txtOldPrice.setText("");
	    txtApprove.setVisibility(View.GONE);
	    listCommitmet.setAdapter(null);
	    
	    if (c.getListold() != null && c.getListold().size() > 0) {
		    // Only the first entry of the old-order list is shown. An empty list is treated like a
		    // missing one.
		    PendingCommitment.Lstdata.Listold cold = c.getListold().get(0);
		    
		    txtOldOrderId.setText(cold.getoSFAS_OrderId());
		    txtOldOrderId.setTypeface(UtilHelper.getFont(ctx));
		    
		    txtOldOrderDate.setText(cold.getOcoldate());
		    txtOldOrderDate.setTypeface(UtilHelper.getFont(ctx));
		    
		    txtOldPrice.setText(cold.getOamount());
		    txtOldPrice.setTypeface(UtilHelper.getFont(ctx));
		 
		    txtMoreDetails.setTypeface(UtilHelper.getFont(ctx));
		    txtApprove.setTypeface(UtilHelper.getFont(ctx));
		   
		    // Any flag other than exactly "No" shows the approve button; a null flag throws here.
		    if(c.getApprove_flag().equals("No"))
		    	txtApprove.setVisibility(View.GONE);
		    else
		    	txtApprove.setVisibility(View.VISIBLE);
		    
		    txtApprove.setOnClickListener(new View.OnClickListener() {
		        
		        @Override
		        public void onClick(View v) {
		             
		            // The tag holds the group position set above; it is parsed back to pick the
		            // record at click time.
		            int position = Integer.parseInt(v.getTag().toString());
		            PendingCommitment.Lstdata list = catList.get(position);
		        	
					// A record without a colid does nothing on click.
					if(list.getColid()!=null){
						Intent intent =new Intent(ctx,
								PendingAprovmetnActivity.class);
						intent.putExtra("commitment_id",list.getColid());
						// The approval screen gets the colid and a fixed Type_Code of "payment".
						intent.putExtra("Type_Code", "payment");
						ctx.startActivity(intent);
					}
					
		        }
		    });
		    
		    txtMoreDetails.setOnClickListener(new View.OnClickListener() {
		        
		        @Override
		        public void onClick(View v) {
		             
		            int position = Integer.parseInt(v.getTag().toString());
		            PendingCommitment.Lstdata list = catList.get(position);
		        	
					if(list.getColid()!=null){
						Intent intent =new Intent(ctx,
								OrderStatusActivity.class);
						// The colid is sent under the sfas_order_id key, with param_type set to
						// "collection".
						intent.putExtra("sfas_order_id", list.getColid());
						intent.putExtra("param_type","collection");
						ctx.startActivity(intent);
					}
					
		        }
		    });
	    
	    // This check sits inside the old-order branch, so a record with new entries but no old
	    // ones shows an empty nested list.
	    if (c.getListnew() != null && c.getListnew().size() > 0) {
	    	
	    	// A new nested adapter is built on every bind from the record's listnew.
	    	NewCommitmentListAdapter schoolListAdapter = new NewCommitmentListAdapter(ctx, R.layout.newcommitment_item, c.getListnew());
	    	listCommitmet.setAdapter(schoolListAdapter);
		}
	    
	 }
	     
	    return v;
	}
	 
	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group reports one child; the list size is only printed to standard output.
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
		
		// An empty list gives group id 0.
		if(catList.size()>0)
	    return catList.get(groupPosition).hashCode();
		else
			return 0;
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
	    
	    // The header is filled only when the list is non-empty and the record has old-order data.
	    // Otherwise the header is left empty.
	    textView_groupName.setText("");
	    if(catList!=null &&catList.size()>0){    
	    PendingCommitment.Lstdata c = catList.get(groupPosition);
	    if(c.getListold()!=null && c.getListold().size()>0){
	    	 PendingCommitment.Lstdata.Listold lc = c.getListold().get(0);
			    
		    // The second setText replaces the first, so the header shows only the old entry's
		    // header text, in the app font.
		    textView_groupName.setText("Order id : "+lc.getoSFAS_OrderId()+"\n"+lc.getOhedtxt());
		    textView_groupName.setText(lc.getOhedtxt());
		    textView_groupName.setTypeface(UtilHelper.getFont(ctx));
		    
	    }
	    }
	    return v;
	}
	 
	@Override
	public boolean hasStableIds() {
	    // Ids are the records' hash codes, or 0 for an empty list.
	    return true;
	}
	 
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
	    return true;
	}
	  
}
