/*
 * Feeds an expandable list in which each group row shows one header text and each group's children
 * are order rows with prices, status and action buttons. Group i takes its children from itemList
 * at index i, so the two lists must be in the same order and itemList must be at least as long as
 * groupList. All seven action views in a child row share the one click listener passed in, and
 * each is tagged with its group position so that listener can tell which group was tapped. Whether
 * the reopen, approve and edit actions show depends on flags in each child map.
 */
package com.ixdelio.esensesfas.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ixdelio.esensesfas.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SFASOrderExpListAdapter extends BaseExpandableListAdapter {
	private Activity context;
	/**
	 * One map per group; only the "header_text" key is read, in getGroupView.
	 */
	private List<HashMap<String, Object>> groupList;
	/**
	 * Parallel to groupList: entry i holds the order rows shown under group i.
	 */
	private List<ArrayList<HashMap<String, String>>> itemList;
	/**
	 * The caller supplies this listener and is shared by every action view, so it must tell them
	 * apart by view id and read the group from the view's tag.
	 */
	View.OnClickListener childBtnClickListener;
	
	LayoutInflater inflater;
	
	public SFASOrderExpListAdapter(Activity context,
			List<HashMap<String, Object>> list, List<ArrayList<HashMap<String, String>>> itemList, View.OnClickListener childBtnClickListener) {
		this.context = context;  
		this.groupList = list;
		this.itemList = itemList;
		this.childBtnClickListener = childBtnClickListener;
		// Taken once from the activity and used for child rows; getGroupView obtains its own
		// inflater from the system service instead.
		inflater = context.getLayoutInflater();
	}


	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return itemList.get(groupPosition).get(childPosition);
	}	

	@Override
	public View getChildView(int groupPosition, int childPosition,
	boolean isLastChild, View convertView, ViewGroup parent) {
		// Every key read below with toString() must be present and non-null, or binding throws a
		// NullPointerException; only "edit_flag" is checked for null first.
		HashMap<String, String> child = (HashMap<String, String>) getChild(groupPosition, childPosition);
		
		if (convertView == null) {
			// Inflated with a null parent, so the list does not apply the root layout parameters
			// from list_item_sfas_order.
			convertView = inflater.inflate(R.layout.list_item_sfas_order, null);
		}
		
		
		TextView txtTitle = (TextView) convertView.findViewById(R.id.txtId);
		txtTitle.setText(child.get("sfas_orderID").toString());
		
		txtTitle = (TextView) convertView.findViewById(R.id.txtOrderDate);
		txtTitle.setText(child.get("orderdate").toString());
		
		txtTitle = (TextView) convertView.findViewById(R.id.txtSchId);
		txtTitle.setText(child.get("schoolcode").toString());
		
		txtTitle = (TextView) convertView.findViewById(R.id.txtSchName);
		txtTitle.setText(child.get("schoolname").toString());
		
		txtTitle = (TextView) convertView.findViewById(R.id.txtEmpName);
		txtTitle.setText(child.get("empname").toString());
		
		txtTitle = (TextView) convertView.findViewById(R.id.txtTotalPrice);
		txtTitle.setText(child.get("Totalprice").toString());
		
		txtTitle = (TextView) convertView.findViewById(R.id.txtNegotiatedPrice);
		txtTitle.setText(child.get("Tnegotiated_price").toString());
		
		txtTitle = (TextView) convertView.findViewById(R.id.txtFinalPrice);
		txtTitle.setText(child.get("Final_price").toString());
		
		txtTitle = (TextView) convertView.findViewById(R.id.txtStatus);
		txtTitle.setText(child.get("Approved_status").toString());
		
		txtTitle = (TextView) convertView.findViewById(R.id.txtApproveBy);
		txtTitle.setText(child.get("Approved_by").toString());
		
		txtTitle = (TextView) convertView.findViewById(R.id.txtOrderType);
		txtTitle.setText(child.get("Order_Type").toString());
		
		txtTitle = (TextView) convertView.findViewById(R.id.txtOrderMode);
		txtTitle.setText(child.get("Order_Mode").toString());
		
		txtTitle = (TextView) convertView.findViewById(R.id.txtTotalDiscount);
		txtTitle.setText(child.get("TotalDiscount").toString());
		
		//Binding button listener
		convertView.findViewById(R.id.txtViewDetail).setOnClickListener(childBtnClickListener);
		convertView.findViewById(R.id.txtViewPO).setOnClickListener(childBtnClickListener);
		convertView.findViewById(R.id.txtApproveOrder).setOnClickListener(childBtnClickListener);
		convertView.findViewById(R.id.txtViewStatus).setOnClickListener(childBtnClickListener);
		convertView.findViewById(R.id.txtPayment).setOnClickListener(childBtnClickListener);
		convertView.findViewById(R.id.txtEditOrder).setOnClickListener(childBtnClickListener);
		convertView.findViewById(R.id.txtReopenOrder).setOnClickListener(childBtnClickListener);
		
		
		// The tag is the group index as text, for example group 3 gives "3". The child position is
		// not stored, so the listener learns only the group.
		convertView.findViewById(R.id.txtViewDetail).setTag(groupPosition+"");
		convertView.findViewById(R.id.txtViewPO).setTag(groupPosition+"");
		convertView.findViewById(R.id.txtApproveOrder).setTag(groupPosition+"");
		convertView.findViewById(R.id.txtViewStatus).setTag(groupPosition+"");
		convertView.findViewById(R.id.txtPayment).setTag(groupPosition+"");
		convertView.findViewById(R.id.txtEditOrder).setTag(groupPosition+"");
		convertView.findViewById(R.id.txtReopenOrder).setTag(groupPosition+"");
		
//		For reopen order option
		if(child.get("CanReopen").toString().equalsIgnoreCase("No")){
			convertView.findViewById(R.id.txtReopenOrder).setVisibility(View.GONE);
		}else{
			convertView.findViewById(R.id.txtReopenOrder).setVisibility(View.VISIBLE);
		}
		
		// for approved order option
		if(child.get("approve_flag").toString().equalsIgnoreCase("No")){
			convertView.findViewById(R.id.txtApproveOrder).setVisibility(View.GONE);
		}else{
			convertView.findViewById(R.id.txtApproveOrder).setVisibility(View.VISIBLE);
		}

//		For edit order option
		if(child.get("edit_flag") !=null && child.get("edit_flag").toString().equalsIgnoreCase("yes")){
			convertView.findViewById(R.id.txtEditOrder).setVisibility(View.VISIBLE);
		}else{
			convertView.findViewById(R.id.txtEditOrder).setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Throws IndexOutOfBoundsException if itemList has fewer entries than groupList.
		return itemList.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which matches hasStableIds returning false.
		return childPosition;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
	View convertView, ViewGroup parent) {
		HashMap<String, Object> group = (HashMap<String, Object>) getGroup(groupPosition);
		if (convertView == null) {
	                LayoutInflater inf = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	                convertView = inf.inflate(R.layout.mtp_list_item_group, null);
	        }
		// The cast works only if the root view of mtp_list_item_group is itself a TextView.
		TextView textGroup = (TextView) convertView;
		textGroup.setText(group.get("header_text").toString());
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		// Child rows cannot be selected, so taps reach only the action views bound in
		// getChildView.
		return false;
	}
}
