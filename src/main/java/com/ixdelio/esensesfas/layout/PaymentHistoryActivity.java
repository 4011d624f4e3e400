/*
 * Shows the collection history of one order as an expandable list, and lets the user open each
 * collection for editing or view its images. onCreate reads the order id and header mode from the
 * intent. It then calls getPaymentList, whose report answer is delivered to requestListener. That
 * listener turns each row of the "listsch" list into one group with a single child of labelled
 * strings and binds PaymentHistoryAdapter. Child buttons carry their group position as a tag, and
 * clickListener uses it to index back into arrReportList, so that list must stay in step with the
 * adapter.
 */
package com.ixdelio.esensesfas.layout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.request.RequestHelper;
import com.ixdelio.esensesfas.request.RequestHelperListener;
import com.ixdelio.esensesfas.util.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PaymentHistoryActivity extends Activity
{
	private final String tag = "PaymentHistoryActivity";
	
	/**
	 * Raw rows from the report response; adapter group positions and the button tags both index
	 * into this list.
	 */
	private List<HashMap<String,Object>> arrReportList = null;
	/**
	 * One list per group, each holding exactly one map of display strings built from the matching
	 * row of arrReportList.
	 */
	private List<ArrayList<HashMap<String, String>>> arrChildData;
	
	private PaymentHistoryAdapter expListAdapter = null;
	private ExpandableListView mtpListView = null;
	
	/**
	 * Set from the "show_payment_btn" extra; decides whether the header gets a Payment action that
	 * opens SendCollectionActivity for this order.
	 */
	private boolean showPaymentBtn = false;
	
	private String orderId = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_history);
		
		// A missing extra leaves orderId null and showPaymentBtn false, and any exception while
		// reading the extras is ignored.
		try
		{
			orderId = getIntent().getStringExtra("sfas_order_id");
			
			showPaymentBtn = getIntent().getBooleanExtra("show_payment_btn", false);
		}
		catch(Exception ex)
		{
			
		}
		
		Header header = (Header)findViewById(R.id.header);
		
		// With the payment button, the header's second action is visible and wired to
		// headerClickListener; otherwise its second visibility is INVISIBLE and no listener is
		// passed.
		if(showPaymentBtn)
		{
			header.setVisibility(View.VISIBLE,View.VISIBLE);
			header.init(this, headerClickListener, "Back", "Payment",ConstantCode.schNm);
		}
		else
		{
			header.setVisibility(View.VISIBLE,View.INVISIBLE);
			header.init(this,null,"Back","Back",ConstantCode.schNm);
		}
		
		getPaymentList();
		
		
	}
	
	/**
	 * Sends the collection report request for the current order, with the result delivered to
	 * requestListener, which rebuilds the whole list, so a second call such as the one from
	 * onActivityResult replaces the earlier data.
	 */
	private void getPaymentList()
	{
		try
		{
			// The order id is read from the intent again, so a reload asks for the same order as
			// the first request.
			orderId = getIntent().getStringExtra("sfas_order_id");
			
			HashMap<String,Object> dataMap=new HashMap<String,Object>();
			dataMap.put("req",ConstantCode.REQ_SFAS_ORDER_COLLECTION_REPORT_ID);
			dataMap.put("un",ConstantCode.userName);
			dataMap.put("schid",ConstantCode.schId);
			dataMap.put("SFAS_OrderId", orderId);
			new RequestHelper(this,requestListener).executeRequest(ConstantCode.REQ_SFAS_ORDER_COLLECTION_REPORT_URL, dataMap);
		}
		catch(Exception ex)
		{
			
		}
	}
	
	/**
	 * Payment action: opens SendCollectionActivity with only the order id, unlike the edit path,
	 * which passes a whole collection row.
	 */
	View.OnClickListener headerClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			Intent intent = new Intent(PaymentHistoryActivity.this, SendCollectionActivity.class);
			intent.putExtra("sfas_order_id", orderId);
			startActivity(intent);
		}
	};
	

	private final RequestHelperListener requestListener = new RequestHelperListener()
	{
		@SuppressWarnings({ "rawtypes", "unchecked" })
		@Override
		public void onRequestComplete(String requestId, HashMap responseObj)
		{
			try
			{	
				// If "listsch" is missing this is null, and the size call below throws into the
				// catch, which logs and shows the error alert instead of a list.
				arrReportList = (ArrayList<HashMap<String,Object>>)responseObj.get("listsch");
				
				arrChildData = new ArrayList<ArrayList<HashMap<String, String>>>();
				
				for(int i=0; i<arrReportList.size(); i++)
				{
					ArrayList<HashMap<String, String>> arrGroup = new ArrayList<HashMap<String, String>>();
					
					// Each value gets its label as a prefix, so a row with amount 250 becomes
					// "Amount: 250", and a missing key shows as "Amount: null".
					HashMap<String, String> map = new HashMap<String, String>();
		 			
		 			map.put("coldate", "Collection Date: " + arrReportList.get(i).get("coldate"));
		 			map.put("schnm","School Name: " + arrReportList.get(i).get("schnm"));
		 			map.put("tsinm", "TSI Name: " + arrReportList.get(i).get("tsinm"));
		 			map.put("amount", "Amount: " + arrReportList.get(i).get("amount"));
		 			map.put("schid", "School ID: " + arrReportList.get(i).get("schid"));
		 			map.put("paymnet_flag", "Pay Flag: " + arrReportList.get(i).get("paymnet_flag"));
		 			map.put("sapcollection", "SAP Collection: " + arrReportList.get(i).get("sapcollection"));
		 			map.put("remark", "Remarks: " + arrReportList.get(i).get("remark"));
					
					arrGroup.add(map);
					
					arrChildData.add(arrGroup);
				}
				
				// A new adapter is made on every response, so a reload after editing shows fresh
				// rows, and clickListener is passed so both child buttons report back here.
				expListAdapter = new PaymentHistoryAdapter(PaymentHistoryActivity.this, arrReportList, arrChildData,clickListener);
				
				mtpListView = (ExpandableListView)findViewById(R.id.expListView);
				mtpListView.setAdapter(expListAdapter);
			}
			catch(Exception ex)
			{
				Log.e(tag,"Exception: " + ex);
				
				CustomAlertDialog.showAlert(PaymentHistoryActivity.this,ConstantCode.APP_NAME,ConstantCode.MSG_UNKNOWN_ERROR + " " + ex.getMessage(),ConstantCode.BTN_OK,null,null,null);
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent)
	{
		super.onActivityResult(requestCode, resultCode, resultIntent);
		
		// Reload the list after a collection was edited
		if(requestCode==111&&resultCode==RESULT_OK)
		{
			// Only an "edited" value of "yes", in any letter case, reloads the list; any other
			// result keeps the current rows.
			if("yes".equalsIgnoreCase(resultIntent.getStringExtra("edited")))
			{
				getPaymentList();
			}
		}
	}

	/**
	 * Handles both child buttons; the tag is the Integer group position set in getChildView and is
	 * used as an index into arrReportList.
	 */
	View.OnClickListener clickListener = new View.OnClickListener()
	 {
 	    @Override
	    public void onClick(View v)
 	     {
 	    	if(v.getId()==R.id.txtEditPayment)
 	    	{
 	    		// The edit path passes the raw response row as a Serializable extra and waits for
 	    		// a result under request code 111, the code onActivityResult checks.
 	    		HashMap<String,Object> itemMap = arrReportList.get((Integer)v.getTag());
 	    		 
 	    		Intent intent = new Intent(PaymentHistoryActivity.this, SendCollectionActivity.class);
 	 			intent.putExtra("sender", "edit");
 	 			Bundle b = new Bundle();
 	 			b.putSerializable("collection",itemMap);
 	 			intent.putExtras(b);
 	 			startActivityForResult(intent,111);
 	    	}
 	    	else
 	    	{
 	    		// Image path: nothing happens when the row has no "listimg" entry. Otherwise
 	    		// entries without "imagepath" are skipped, so two images where one lacks a path
 	    		// give a one-item imgUrls list. Exceptions here are swallowed.
 	    		ArrayList<HashMap<String,Object>> listImg = new ArrayList<>();
 	    		try {
 	    		if(arrReportList.get((Integer)v.getTag())!=null)
				{
					HashMap<String, Object> map = arrReportList
							.get((Integer) v.getTag());

					if (arrReportList.get(Integer.parseInt(v.getTag()
							.toString())).get("listimg") != null) {
						listImg = (ArrayList<HashMap<String, Object>>) arrReportList
								.get(Integer.parseInt(v.getTag().toString()))
								.get("listimg");

						if (listImg != null) {
							ArrayList<String> imgUrls = new ArrayList<String>();
							for (int i = 0; i < listImg.size(); i++) {
								if (listImg.get(i).get("imagepath") != null) {
									imgUrls.add((String) listImg.get(i).get(
											"imagepath"));
								}
							}

							// The image screen gets its own key names (date, data_name,
							// person_name, payturm and others), carrying the same labelled strings
							// as the child rows.
							HashMap<String, String> data = new HashMap<String, String>();
							data.put("date", "Collection Date: "
									+ map.get("coldate"));
							data.put("data_name",
									"School Name: " + map.get("schnm"));
							data.put("person_name",
									"TSI Name: " + map.get("tsinm"));
							data.put("amount", "Amount: " + map.get("amount"));
							data.put("data_id",
									"School ID: " + map.get("schid"));
							data.put("payturm",
									"Pay Flag: " + map.get("paymnet_flag"));
							data.put("sapcollection", "SAP Collection: "
									+ map.get("sapcollection"));
							data.put("remark", "Remarks: " + map.get("remark"));
							// These static fields, and ImageUploadActivity.SENDER below, are
							// shared across the app; they are set from the selected row before the
							// image screen starts.
							ConstantCode.schId = map.get("schid").toString();
							ConstantCode.colId = map.get("colid").toString();

							Intent intent = new Intent(
									PaymentHistoryActivity.this,
									ImageViewActivity.class);
							ImageUploadActivity.SENDER = ConstantCode.REQ_SEND_COLLECTION_IMGES_ID;
							intent.putExtra("pos", 0);
							intent.putExtra("data", data);
							intent.putStringArrayListExtra("imgUrls", imgUrls);
							startActivity(intent);
						} else {
							Toast.makeText(PaymentHistoryActivity.this,
									"Image Not Available", Toast.LENGTH_LONG)
									.show();
						}
					}
				}
 	    		}
 	    		catch(Exception ex)
 	    		{
 	    			
 	    		}
 	    	}
 	     }
 	 };
	
	/**
	 * Groups are the raw report rows, shown by their "hedtxt" value; children come from itemList,
	 * one map per group as built in requestListener.
	 */
	public class PaymentHistoryAdapter extends BaseExpandableListAdapter
	{
		private Activity context;
		private List<HashMap<String, Object>> groupList;
		private List<ArrayList<HashMap<String, String>>> itemList;
		
		LayoutInflater inflater;
		
		View.OnClickListener childBtnClickListener;
		
		public PaymentHistoryAdapter(Activity context,List<HashMap<String, Object>> groupList, List<ArrayList<HashMap<String, String>>> itemList,View.OnClickListener childBtnClickListener)
		{
			this.context = context;
			this.groupList = groupList;
			this.itemList = itemList;
			this.childBtnClickListener = childBtnClickListener;
			
			inflater = context.getLayoutInflater();
		}
		
		public Object getChild(int groupPosition, int childPosition)
		{
			return itemList.get(groupPosition).get(childPosition);
		}
		
		public long getChildId(int groupPosition, int childPosition)
		{
			return childPosition;
		}
		
		public View getChildView(int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent)
		{
 			// A recycled view keeps its old contents, so every text, listener and tag below is set
 			// again for the current row.
 			if(convertView==null)
 			{
 				convertView = inflater.inflate(R.layout.list_item_payment_history, null);
 			}
 			
 			// Both buttons get the group position as their tag; because views are recycled, the
 			// tag is reset on every call, or a click would act on an earlier row.
 			HashMap<String, String> map = itemList.get(groupPosition).get(childPosition);
 			
 			((TextView)convertView.findViewById(R.id.txtDate)).setText(map.get("coldate").toString());
 			((TextView)convertView.findViewById(R.id.txtSchoolName)).setText(map.get("schnm").toString());
 			((TextView)convertView.findViewById(R.id.txtPersonName)).setText(map.get("tsinm").toString());
 			((TextView)convertView.findViewById(R.id.txtAmt)).setText(map.get("amount").toString());
 			((TextView)convertView.findViewById(R.id.txtScId)).setText(map.get("schid").toString());
 			((TextView)convertView.findViewById(R.id.txtPayTurm)).setText(map.get("paymnet_flag").toString());
 			((TextView)convertView.findViewById(R.id.txtSapCollection)).setText(map.get("sapcollection").toString());
 			((TextView)convertView.findViewById(R.id.txtRemarks)).setText(map.get("remark").toString());
 			
 			((TextView)convertView.findViewById(R.id.btnViewImages)).setOnClickListener(childBtnClickListener);
 			((TextView)convertView.findViewById(R.id.txtEditPayment)).setOnClickListener(childBtnClickListener);
 			
 			((TextView)convertView.findViewById(R.id.btnViewImages)).setTag(new Integer(groupPosition));
 			((TextView)convertView.findViewById(R.id.txtEditPayment)).setTag(new Integer(groupPosition));
 			
			return convertView;
		}
		
		public int getChildrenCount(int groupPosition) { return itemList.get(groupPosition).size();}
		
		/**
		 * Children cannot be selected; the user acts through the edit and image buttons instead.
		 */
		public boolean isChildSelectable(int arg0, int arg1) { return false;}
		
		public Object getGroup(int groupPosition) { return groupList.get(groupPosition);}
		
		public int getGroupCount() { return groupList.size();}
		
		/**
		 * Ids are plain positions and hasStableIds is false, so they carry no identity across a
		 * reload.
		 */
		public long getGroupId(int groupPosition) {return groupPosition;}
		
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
		{
			if(convertView == null)
			{
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.mtp_list_item_group, null);
			}
			
			((TextView) convertView).setText(this.groupList.get(groupPosition).get(
					"hedtxt").toString());
			
			return convertView;
		}
		
		public boolean hasStableIds() { return false;}
	}
	
	/**
	 * One expansion state for all groups, flipped on each press of the expand button.
	 */
	private boolean isExpand = false;
	
	/**
	 * Expands or collapses every group in turn and relabels the pressed view, which must be a
	 * Button. With zero groups the flag still flips but the label does not change.
	 */
	public void btnExpandClicked(View view)
	{
		if(expListAdapter!=null)
		{
			isExpand = !isExpand;
			
			for(int i=0; i<expListAdapter.getGroupCount(); i++)
			{
				if(isExpand)
				{
					mtpListView.expandGroup(i);
					
					((Button)view).setText("Collapse All");
				}
				else
				{
					mtpListView.collapseGroup(i);
					
					((Button)view).setText("Expand All");
				}
			}
			
		}
	}


}
