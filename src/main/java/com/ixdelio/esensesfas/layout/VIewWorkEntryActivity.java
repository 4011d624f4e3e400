/*
 * Lets the user pick a from/to date range, asks the server for the work entries in that range,
 * groups the returned rows by entry date and shows them in an expandable list. btnGetEntryClicked
 * validates the dates and sends the request, and requestListener turns the response into sorted
 * date groups and a new ViewEntryAdapter. Static fields in Constant (isLoded, fromDate, toDate,
 * expandId, childId) keep the last query and the last clicked group beyond this instance. onResume
 * reads them to repeat the query or re-expand that group. btnExpandClicked does nothing until a
 * response has created the adapter.
 */
package com.ixdelio.esensesfas.layout;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.ViewEntryAdapter;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.customview.DateSelectionDialog;
import com.ixdelio.esensesfas.eSenseSFASApp;
import com.ixdelio.esensesfas.request.RequestHelper;
import com.ixdelio.esensesfas.request.RequestHelperListener;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.Constant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class VIewWorkEntryActivity extends AppCompatActivity
{
	private final String tag="VIewWorkEntryActivity";
	/**
	 * Raw "listentry" rows from the most recent response; null until the first response arrives.
	 */
	ArrayList<HashMap<String, Object>> arrReportList =null;
	/**
	 * Maps each entry-date string to its child rows and is keyed by the same strings as
	 * listDataHeaderName, since the adapter receives both together. It is reused across responses,
	 * so each response overwrites the lists for the dates it returns.
	 */
	HashMap<String, ArrayList<HashMap<String, Object>>> arrChildData =new HashMap<>();
	/**
	 * Group header names: the distinct entry dates of the latest response, sorted as strings.
	 */
	List<String> listDataHeaderName =new ArrayList<>();
	ExpandableListView mtpListView=null;
	ViewEntryAdapter adapter;
	private Button btnFromDate =null;
	private Button btnToDate =null;
	Button btnsubmit;
	TextView lblFromdate;
	TextView lblTodate;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_work_entry);
		Header header = findViewById(R.id.header_view_entry);
		header.setVisibility(View.VISIBLE, View.INVISIBLE);
		header.init(this, null, "Exit", "", "Work Entry");

		btnFromDate = findViewById(R.id.btnFromDate_view_entry);
		btnToDate = findViewById(R.id.btnToDate_view_entry);

		// Both buttons start on the current date. btnGetEntryClicked only rejects the literal text
		// "Select Date", so the default range passes that check.
		btnFromDate.setText(eSenseSFASApp.getCurrentDate());
		btnToDate.setText(eSenseSFASApp.getCurrentDate());

		btnFromDate.setTypeface(UtilHelper.getFont(VIewWorkEntryActivity.this));
		btnToDate.setTypeface(UtilHelper.getFont(VIewWorkEntryActivity.this));

		lblTodate = findViewById(R.id.lblTodate_view);
		lblTodate.setTypeface(UtilHelper.getFont(VIewWorkEntryActivity.this));
		lblFromdate = findViewById(R.id.lblFromdate_view);
		lblFromdate.setTypeface(UtilHelper.getFont(VIewWorkEntryActivity.this));
		btnsubmit = findViewById(R.id.btnSubmit_view);
		btnsubmit.setTypeface(UtilHelper.getFont(VIewWorkEntryActivity.this));
		btnExpand = findViewById(R.id.btnExpand);
		btnExpand.setTypeface(UtilHelper.getFont(VIewWorkEntryActivity.this));

		mtpListView = findViewById(R.id.expListView);
		// Records the tapped child's position in the shared Constant.childId. Returning true marks
		// the click as handled here.
		mtpListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
		{
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,int childPosition, long id) {
				Constant.childId=childPosition;
				return true;
			}
		});

		// Stores the tapped group index in Constant.expandId so onResume and the response handler
		// can re-expand it after a reload. Returning false lets the list still expand or collapse
		// the group as usual.
		mtpListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
		{
			@Override
			public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
				Constant.expandId=i;
				return false;
			}
		});
	}

	/**
	 * Shared click handler for both date buttons: the id of the tapped view decides which button
	 * receives the chosen date. Cancelling leaves both unchanged.
	 */
	public void btnClicked(final View v)
	{
		DateSelectionDialog.show(VIewWorkEntryActivity.this, new DateSelectionDialog.DateSetListener() {
			@Override
			public void onDateSelected(String dateStr) {
				if(v.getId()==R.id.btnFromDate_view_entry){
					btnFromDate.setText(dateStr);
				}else if(v.getId()==R.id.btnToDate_view_entry){
					btnToDate.setText(dateStr);
				}
			}

			@Override
			public void onCancel() {

			}
		},"","");
	}

	/**
	 * Both buttons must hold a date rather than "Select Date", and eSenseSFASApp.CompareDates(to,
	 * from) must return true, before the request is sent. Otherwise an alert is shown and nothing
	 * is stored.
	 */
	public void btnGetEntryClicked(View view) {
		if(!btnToDate.getText().toString().equals("Select Date") && !btnFromDate.getText().toString().equals("Select Date")){
			if(eSenseSFASApp.CompareDates(btnToDate.getText().toString(),btnFromDate.getText().toString())){
				// Saving the flag and dates before sending makes every later onResume repeat this
				// same query, even if the request fails.
				Constant.isLoded=true;
				Constant.toDate=btnToDate.getText().toString();
				Constant.fromDate=btnFromDate.getText().toString();
				HashMap<String, Object> params = new HashMap();
				params.put("req", ConstantCode.REQ_VIEW_WORKENTRY_ID);
				params.put("un", ConstantCode.userName);
				params.put("schid", "");
				params.put("fromdate", btnFromDate.getText().toString());
				params.put("todate", btnToDate.getText().toString());

				RequestHelper rHelper = new RequestHelper(VIewWorkEntryActivity.this, this.requestListener);
				rHelper.setShowAlertDialog(false);
				rHelper.executeRequest(ConstantCode.REQ_VIEW_WORKENTRY_URL, params);
			}else{
				CustomAlertDialog.showAlert(VIewWorkEntryActivity.this, ConstantCode.APP_NAME,
						"Please select To date is after From date!",ConstantCode.BTN_OK, null, null, null);
			}
		}else{
			CustomAlertDialog.showAlert(VIewWorkEntryActivity.this, ConstantCode.APP_NAME,
					ConstantCode.MSG_FIELD_REQUIRED,ConstantCode.BTN_OK, null, null, null);
		}

	}
	Button btnExpand;
	boolean isExpand=false;

	/**
	 * Flips isExpand and applies it to every group, updating the button label to offer the
	 * opposite action. With zero groups the flag still flips but the label is left unchanged,
	 * because the label is only set inside the loop.
	 */
	public void btnExpandClicked(View view) {
		if (null != adapter) {
			isExpand = (isExpand) ? false : true;
			for (int i = 0; i < adapter.getGroupCount(); i++) {
				if (isExpand) {
					mtpListView.expandGroup(i);
					((Button) view).setText("Collapse All");
				} else {
					mtpListView.collapseGroup(i);
					((Button) view).setText("Expand All");
				}
			}
		}
	}

	/**
	 * Reacts only to the work-entry action with a non-null map. Any exception while building the
	 * groups, for example a null "entrydate", "schnm", "schid", "transheadid" or "Empname"
	 * reaching toString, is logged and shown in an alert instead of crashing.
	 */
	private final RequestHelperListener requestListener = new RequestHelperListener()
	{	@SuppressWarnings("unchecked")
		public void onRequestComplete(String actionId, HashMap dataHashMap){
			try{
				if(actionId.equalsIgnoreCase(ConstantCode.REQ_VIEW_WORKENTRY_URL) && dataHashMap!=null){
					arrReportList = (ArrayList<HashMap<String, Object>>) dataHashMap.get("listentry");

					// Group the entries by their entry date
					HashMap<String, ArrayList<HashMap<String, Object>>> mapBatchData =new HashMap<>();
					// Rows keep their response order within a date. For example, rows dated A, B,
					// A give {A: [row1, row3], B: [row2]}.
					for(int i=0; i< arrReportList.size(); i++){
						String strdate=arrReportList.get(i).get("entrydate").toString();
						ArrayList<HashMap<String,Object>> listData = mapBatchData.get(strdate);
						if(listData==null){
							listData=new ArrayList<>();
							mapBatchData.put(strdate, listData);
						}
						HashMap<String,Object> mapData =new HashMap<>();
						// Combines the school name and id for display, e.g. schnm "Alpha" and
						// schid 12 give "Alpha (12)".
						final String schollDetail = (arrReportList.get(i).get("schnm").toString()+" ("+arrReportList.get(i).get("schid").toString()+")");
						mapData.put("transheadid", arrReportList.get(i).get("transheadid").toString());
						mapData.put("SchollDetail",schollDetail);
						mapData.put("Empname",arrReportList.get(i).get("Empname").toString());
						// The remaining fields are copied as stored objects without toString, so a
						// missing key just yields null instead of throwing.
						mapData.put("SuperiorName",arrReportList.get(i).get("SuperiorName"));
						mapData.put("EmpCode",arrReportList.get(i).get("EmpCode"));
						mapData.put("schid",arrReportList.get(i).get("schid"));
						mapData.put("schnm",arrReportList.get(i).get("schnm"));
						mapData.put("cityid",arrReportList.get(i).get("cityid"));
						mapData.put("cityname",arrReportList.get(i).get("cityname"));
						mapData.put("districtid",arrReportList.get(i).get("districtid"));
						mapData.put("districtname",arrReportList.get(i).get("districtname"));
						mapData.put("intime",arrReportList.get(i).get("intime"));
						mapData.put("outtime",arrReportList.get(i).get("outtime"));
						mapData.put("entrydate",arrReportList.get(i).get("entrydate"));
						mapData.put("HQstatus",arrReportList.get(i).get("HQstatus"));
						mapData.put("wkempid",arrReportList.get(i).get("wkempid"));
						mapData.put("wkempname",arrReportList.get(i).get("wkempname"));
						mapData.put("mjpstatus",arrReportList.get(i).get("mjpstatus"));
						mapData.put("naturid",arrReportList.get(i).get("naturid"));
						mapData.put("naturname",arrReportList.get(i).get("naturname"));
						mapData.put("Typeofvisitid",arrReportList.get(i).get("Typeofvisitid"));
						mapData.put("Typeofvisitname",arrReportList.get(i).get("Typeofvisitname"));
						mapData.put("remark",arrReportList.get(i).get("remark"));
						mapData.put("nextvisitDate",arrReportList.get(i).get("nextvisitDate"));
						mapData.put("nextvisitpurposeid",arrReportList.get(i).get("nextvisitpurposeid"));
						mapData.put("nextvisitpurposename",arrReportList.get(i).get("nextvisitpurposename"));
						mapData.put("nextvisitremark",arrReportList.get(i).get("nextvisitremark"));
						mapData.put("hedtxt",arrReportList.get(i).get("hedtxt"));
						mapData.put("SRSECALLRATE",arrReportList.get(i).get("SRSECALLRATE"));
						mapData.put("ASOCALLRATE",arrReportList.get(i).get("ASOCALLRATE"));
						mapData.put("SRASOCALLRATE",arrReportList.get(i).get("SRASOCALLRATE"));
						mapData.put("ASMCALLRATE",arrReportList.get(i).get("ASMCALLRATE"));
						mapData.put("RSMCALLRATE",arrReportList.get(i).get("RSMCALLRATE"));
						mapData.put("SRSECALLREMARK",arrReportList.get(i).get("SRSECALLREMARK"));
						mapData.put("ASOCALLREMARK",arrReportList.get(i).get("ASOCALLREMARK"));
						mapData.put("SRASOCALLREMARK",arrReportList.get(i).get("SRASOCALLREMARK"));
						mapData.put("ASMCALLREMARK",arrReportList.get(i).get("ASMCALLREMARK"));
						mapData.put("RSMCALLREMARK",arrReportList.get(i).get("RSMCALLREMARK"));
						mapData.put("listprod",arrReportList.get(i).get("listprod"));
						listData.add(mapData);
					}
					// Sorting is lexicographic on the date text, so groups appear in date order
					// only when the server's date format sorts that way as a string.
					listDataHeaderName = new ArrayList<String>(mapBatchData.keySet());
					Collections.sort(listDataHeaderName);
					// Copies each date's list into the shared arrChildData under the same key used
					// in the header list.
					for(int j=0; j<listDataHeaderName.size(); j++){
						String strBatchName=listDataHeaderName.get(j);
						ArrayList<HashMap<String,Object>> listData=mapBatchData.get(strBatchName);
						arrChildData.put(strBatchName, listData);
					}
					adapter=new ViewEntryAdapter(VIewWorkEntryActivity.this, listDataHeaderName,arrChildData,0);
					mtpListView.setAdapter(adapter);
					// expandId is -1 when no group has been clicked; otherwise the previously
					// tapped group is reopened and scrolled into view.
					if (Constant.expandId != -1) {
						mtpListView.expandGroup(Constant.expandId);
						mtpListView.smoothScrollToPosition(Constant.expandId);
					}
				}
			}catch(Exception ex) {
				Log.e(tag, "Exception: "+ ex);
				CustomAlertDialog.showAlert(VIewWorkEntryActivity.this,
						ConstantCode.APP_NAME, ConstantCode.MSG_UNKNOWN_ERROR+" "+ex.getMessage(),ConstantCode.BTN_OK, null, null, null);
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so once isLoded has been set anywhere, opening
		// this screen immediately re-sends the stored query.
		if(Constant.isLoded){
			// The stored dates replace the buttons' current-date defaults only when a To date was
			// saved.
			if(!Constant.toDate.equals("")){
				btnToDate.setText(Constant.toDate);
				btnFromDate.setText(Constant.fromDate);
			}
			HashMap<String, Object> params = new HashMap();
			params.put("req", ConstantCode.REQ_VIEW_WORKENTRY_ID);
			params.put("un", ConstantCode.userName);
			params.put("schid", "");
			params.put("fromdate", Constant.fromDate);
			params.put("todate", Constant.toDate);
			RequestHelper rHelper = new RequestHelper(VIewWorkEntryActivity.this, requestListener);
			rHelper.setShowAlertDialog(false);
			rHelper.executeRequest(ConstantCode.REQ_VIEW_WORKENTRY_URL, params);
		}else{
			// Without a stored query there is no adapter yet, so this only reopens the group index
			// still held in Constant.expandId.
			if (Constant.expandId != -1) {
				mtpListView.expandGroup(Constant.expandId);
				mtpListView.smoothScrollToPosition(Constant.expandId);
			}
		}
	}
}
