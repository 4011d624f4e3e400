/*
 * Shows a collection report as an expandable list: one group per report row, each with a single
 * child holding that row's labelled details. The static REPORT_TYPE picks the mode. The two
 * recent-report types hide the date range and request at once from onCreate, while the two search
 * types show from and to date buttons and wait for btnGetReportClicked. The request goes through
 * RequestHelper, and its reply arrives in requestListener, which builds the adapter. Tapping a
 * child passes that row's image paths and details to ImageViewActivity.
 */
package com.ixdelio.esensesfas.layout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.SimpleExpandableListAdapter;
import android.widget.Toast;

import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.customview.DateSelectionDialog;
import com.ixdelio.esensesfas.eSenseSFASApp;
import com.ixdelio.esensesfas.request.RequestHelper;
import com.ixdelio.esensesfas.request.RequestHelperListener;
import com.ixdelio.esensesfas.util.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectionReportActivity extends Activity
{
	private final String tag = "CollectionReport";
	
	/**
	 * Static, so it must be set before this activity starts; it defaults to the recent collection
	 * report. A value that matches none of the four ids leaves the header without init and never
	 * sends a request.
	 */
	public static String REPORT_TYPE = ConstantCode.REQ_REC_COLL_REPORT_ID;
	
	/**
	 * Raw rows from the reply's listsch key. They serve as the group data, with each row's hedtxt
	 * as the group title, and child clicks look them up by group position.
	 */
	private List<HashMap<String, Object>>arrReportList = null;
	/**
	 * Runs parallel to arrReportList: index i holds a one-element list with row i's labelled
	 * fields.
	 */
	List<ArrayList<HashMap<String, String>>> arrChildData;
	
	SimpleExpandableListAdapter expListAdapter = null;
	ExpandableListView mtpListView = null;
	
	private LinearLayout linDateLayout = null;
	private Button btnFromDate = null, btnToDate = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_collection_report);
		
		linDateLayout = (LinearLayout)findViewById(R.id.linDateLayout);
		btnFromDate		= (Button)findViewById(R.id.btnFromDate);
		btnToDate		= (Button)findViewById(R.id.btnToDate);
		
		btnFromDate.setText(eSenseSFASApp.getCurrentDate());
		btnToDate.setText(eSenseSFASApp.getCurrentDate());
		
        Header headerView 				= (Header)findViewById(R.id.header);
        headerView.setVisibility(0, 0);

        // Recent reports need no dates, so the date row is hidden and the request is sent at once
        // with a null view.
        if(REPORT_TYPE.equalsIgnoreCase(ConstantCode.REQ_REC_COLL_REPORT_ID) ||
        	REPORT_TYPE.equalsIgnoreCase(ConstantCode.REQ_REC_SAP_COLL_REPORT_ID))	{
        	
    		headerView.init(this, null, "Back", ConstantCode.BTN_MENU, ConstantCode.schNm);
    		linDateLayout.setVisibility(View.GONE);
    		btnGetReportClicked(null);
    	}
    	else if(REPORT_TYPE.equalsIgnoreCase(ConstantCode.REQ_SEARCH_COLL_REPORT_ID) ||
    		REPORT_TYPE.equalsIgnoreCase(ConstantCode.REQ_SEARCH_SAP_COLL_REPORT_ID))	{
    		
    		if(REPORT_TYPE.equalsIgnoreCase(ConstantCode.REQ_SEARCH_COLL_REPORT_ID))
    			headerView.init(this, null, ConstantCode.BTN_BACK, ConstantCode.BTN_MENU, "Search Collection Report");
    		else
    			headerView.init(this, null, ConstantCode.BTN_BACK, ConstantCode.BTN_MENU, "SAP Collection Report");
    		
    		linDateLayout.setVisibility(View.VISIBLE);
    	}
        
	}
		
	/**
	 * Expects objHashMap to hold a list of row maps under listsch. Each value is prefixed with its
	 * label, so a row with amount 500 shows "Amount: 500", and a missing key shows "null" after
	 * the label. If listsch is missing or is not a list, the exception is caught, logged and shown
	 * in an alert, and the list view is not updated.
	 */
	private final RequestHelperListener requestListener = new RequestHelperListener() 
	{
		@SuppressWarnings({ "unchecked", "rawtypes" })
		@Override
		public void onRequestComplete(String requestId, HashMap objHashMap) 
		{
			try
			{
				arrReportList = (ArrayList)objHashMap.get("listsch");
				
				//---- Process for displaying records on screen ----//
				
				arrChildData = new ArrayList<ArrayList<HashMap<String, String>>>();
				HashMap<String, String> hm = null;
				
				for (int i = 0; i < arrReportList.size(); i++) {
					ArrayList<HashMap<String, String>> childData = new ArrayList<HashMap<String, String>>();
					hm = new HashMap<String, String>();
					
					hm.put("coldate", "Collection Date: " + arrReportList.get(i).get("coldate"));
					hm.put("schnm", "School Name: " + arrReportList.get(i).get("schnm"));
					hm.put("tsinm", "TSI Name: " + arrReportList.get(i).get("tsinm"));
					hm.put("amount", "Amount: " +arrReportList.get(i).get("amount"));
					hm.put("schid", "School ID: " +arrReportList.get(i).get("schid"));
					hm.put("payturm", "Pay Turm: " +arrReportList.get(i).get("payturm"));
					hm.put("sapcollection", "SAP Collection: " +arrReportList.get(i).get("sapcollection"));
					hm.put("remark", "Remarks: " +arrReportList.get(i).get("remark"));
					
					childData.add(hm);
					arrChildData.add(childData);
				}
				
				// Group views read hedtxt straight from each raw row, while child views read the
				// eight labelled keys. Each key array and its id array must stay the same length
				// and in matching order.
				String[] groupKeys = new String[] { "hedtxt"};
				int[] groupValues = new int[] { R.id.groupname };

				String[] childKeys = new String[] { "coldate", "schnm", "tsinm", "amount", "schid", "payturm", "sapcollection", "remark" };
				int[] childValues = new int[] { R.id.txtDate, R.id.txtSchoolName, R.id.txtPersonName,R.id.txtAmt, R.id.txtScId, R.id.txtPayTurm, R.id.txtSapCollection,
						R.id.txtRemarks};
				
				// Set up our adapter
				expListAdapter = new SimpleExpandableListAdapter(
						CollectionReportActivity.this, 
						arrReportList,
						R.layout.mtp_list_item_group, 
						groupKeys, 
						groupValues, 
						arrChildData,
						R.layout.list_item_collection_report,
						childKeys, 
						childValues
				);
				// The view is looked up and its listener set on every reply, so a new search
				// replaces the adapter in place.
				mtpListView 	= (ExpandableListView)findViewById(R.id.expListView);
				mtpListView.setAdapter(expListAdapter);
				mtpListView.setOnChildClickListener(onChildClickListener);
			}
			catch (Exception e)
			{
	    		Log.e(tag, "Exception: " + e);
	    		CustomAlertDialog.showAlert(CollectionReportActivity.this, ConstantCode.APP_NAME, ConstantCode.MSG_UNKNOWN_ERROR + " " + e.getMessage(), ConstantCode.BTN_OK, null, null, null);
			}
		}
	};
	
	/**
	 * Collects the non-null imagepath strings from the tapped row's listimg, builds a labelled
	 * copy of the row's fields, stores its schid and colid in the static ConstantCode fields, and
	 * opens ImageViewActivity at the first image. If listimg is not an ArrayList, the cast throws
	 * and is caught, and an empty url list is sent. The row must hold both schid and colid,
	 * because toString is called on each. Returning false leaves the click unconsumed.
	 */
	ExpandableListView.OnChildClickListener onChildClickListener = new ExpandableListView.OnChildClickListener() {
		
		@SuppressWarnings("unchecked")
		@Override
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
			ArrayList<HashMap<String, Object>> imgUrl = new ArrayList<>();
			try {

				if (arrReportList.get(groupPosition).get("listimg") != null) {
					imgUrl = (ArrayList<HashMap<String, Object>>) arrReportList.get(groupPosition).get("listimg");
				}
			}catch (Exception e){

			}
			if (imgUrl != null) {

				ArrayList<String> url = new ArrayList<>();
				for (int i = 0; i < imgUrl.size(); i++) {
					if (imgUrl.get(i).get("imagepath") != null) {
						String path = (String) imgUrl.get(i).get("imagepath");
						url.add(path);
					}
				}

				HashMap<String, Object> obj = arrReportList.get(groupPosition);

				HashMap<String, Object> data = new HashMap<>();
				data.put("date", "Collection Date: " + obj.get("coldate"));
				data.put("data_name", "School Name: " + obj.get("schnm"));
				data.put("person_name", "TSI Name: " + obj.get("tsinm"));
				data.put("amount", "Amount: " + obj.get("amount"));
				data.put("data_id", "School ID: " + obj.get("schid"));
				data.put("payturm", "Pay Turm: " + obj.get("payturm"));
				data.put("sapcollection", "SAP Collection: " + obj.get("sapcollection"));
				data.put("remark", "Remarks: " + obj.get("remark"));

				String schId = obj.get("schid").toString();
				String colId = obj.get("colid").toString();
				ConstantCode.schId = schId;
				ConstantCode.colId = colId;

				Intent i=new Intent(CollectionReportActivity.this,ImageViewActivity.class);
				ImageUploadActivity.SENDER = ConstantCode.REQ_SEND_COLLECTION_IMGES_ID;
				i.putExtra("pos", 0);
				i.putExtra("data", data);
				i.putStringArrayListExtra("imgUrls", url);
				startActivity(i);
			} else {
				Toast.makeText(CollectionReportActivity.this, "Image Not Available", Toast.LENGTH_LONG).show();
			}
			return false;
		}
	};

	/**
	 * The view-images button only shows a toast. Any other view opens the date dialog, and the
	 * chosen date goes to whichever of the from and to buttons was tapped. The search request
	 * later sends that text unchanged, and cancelling keeps the old date.
	 */
	public void btnClicked(View v)
	{
		if(v.getId() == R.id.btnViewImages)	{
			Toast.makeText(CollectionReportActivity.this, "Show Image", Toast.LENGTH_SHORT).show();
		}
		else {
			DateSelectionDialog.show(
				CollectionReportActivity.this, 
				new DateSelectionDialog.DateSetListener() {
					
					@Override
					public void onDateSelected(String date) {
						if(v.getId() == R.id.btnFromDate)
							btnFromDate.setText(date);
						else if(v.getId() == R.id.btnToDate)
							btnToDate.setText(date);
					}
					
					@Override
					public void onCancel() {
					}
				}, 
				"", 
				""
			);
		}
	}
	
	/**
	 * Sends un, schid and req for every type, and the search types also send frmdt and todt from
	 * the date buttons' text, which starts as the current date. Each of the four types has its own
	 * URL, and the reply arrives in requestListener. A REPORT_TYPE that matches none of them sends
	 * nothing.
	 */
	public void btnGetReportClicked(View v) 
	{			
        HashMap<String, Object> arrParams = new HashMap<String, Object>();
        arrParams.put("un", ConstantCode.userName);
        arrParams.put("schid", ConstantCode.schId);
        arrParams.put("req", REPORT_TYPE);

        RequestHelper objRequestHelper = new RequestHelper(CollectionReportActivity.this, requestListener);
        if(REPORT_TYPE.equalsIgnoreCase(ConstantCode.REQ_REC_COLL_REPORT_ID) ||
        	REPORT_TYPE.equalsIgnoreCase(ConstantCode.REQ_REC_SAP_COLL_REPORT_ID))
        {
        	if(REPORT_TYPE.equalsIgnoreCase(ConstantCode.REQ_REC_COLL_REPORT_ID))	{
        		objRequestHelper.executeRequest(ConstantCode.REQ_REC_COLL_REPORT_URL, arrParams);
        	}
        	else	{
        		objRequestHelper.executeRequest(ConstantCode.REQ_REC_SAP_COLL_REPORT_URL, arrParams);
        	}
        }
        else if(REPORT_TYPE.equalsIgnoreCase(ConstantCode.REQ_SEARCH_COLL_REPORT_ID) ||
        	REPORT_TYPE.equalsIgnoreCase(ConstantCode.REQ_SEARCH_SAP_COLL_REPORT_ID))
        {
        	arrParams.put("frmdt", btnFromDate.getText());
        	arrParams.put("todt", btnToDate.getText());
        	
        	if(REPORT_TYPE.equalsIgnoreCase(ConstantCode.REQ_SEARCH_COLL_REPORT_ID))	{
        		objRequestHelper.executeRequest(ConstantCode.REQ_SEARCH_COLL_REPORT_URL, arrParams);
        	}
        	else	{
        		objRequestHelper.executeRequest(ConstantCode.REQ_SEARCH_SAP_COLL_REPORT_URL, arrParams);
        	}
        }

	}
	
	/**
	 * Holds the state of the last expand toggle across calls; it starts collapsed.
	 */
	boolean isExpand = false;
	/**
	 * Does nothing until a report has loaded. After that it flips isExpand and expands or
	 * collapses every group. The button label is set inside the loop, so with zero groups the flag
	 * still flips but the label stays as it was.
	 */
	public void btnExpandClicked(View v)
	{
		if(expListAdapter != null)
		{
			isExpand = !isExpand;
			
			for(int i = 0; i < expListAdapter.getGroupCount(); i++)
			{
				if(isExpand)
				{
					mtpListView.expandGroup(i);
					((Button)v).setText("Collapse All");
				}
				else
				{
					mtpListView.collapseGroup(i);
					((Button)v).setText("Expand All");
				}
				
			}
		}
	} 
}
