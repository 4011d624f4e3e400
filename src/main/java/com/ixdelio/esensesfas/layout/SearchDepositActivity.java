/*
 * Searches deposits in a date range and lists them in an expandable list. The header Add button
 * opens SendDepositSlipActivity. btnClicked fills the From and To date buttons, and
 * btnGetReportClicked sends their text through RequestHelper. requestListener turns each deposit
 * map into one group with a single child row. Tapping a child stores the deposit id in
 * ConstantCode.depId and opens ImageViewActivity with that deposit's image paths and details.
 * btnExpandClicked toggles every group open or shut.
 */
package com.ixdelio.esensesfas.layout;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchDepositActivity extends DrawerActivity {
	
	private final String tag = "CollectionReportActivity";
	
	/**
	 * Raw deposit maps from the last response. They serve as the group data for the adapter and
	 * are looked up by groupPosition when a child is tapped.
	 */
	private List<HashMap<String,Object>> arrReportList = null;
	/**
	 * Parallel to arrReportList by index; each deposit has a list that holds one child map.
	 */
	List<ArrayList<HashMap<String,String>>> arrChildData;

	SimpleExpandableListAdapter expListAdapter = null;

	ExpandableListView mtpListView = null;
	
	private LinearLayout linDateLayout = null;
	private Button btnFromDate = null;
	private Button btnToDate = null;	
	
	// Header Action Button Click
	private View.OnClickListener headerClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Opens the screen for sending a new deposit slip.
			Intent i = new Intent(SearchDepositActivity.this, SendDepositSlipActivity.class);
			startActivity(i);
		}
	};

	/**
	 * Date selection button clicked
	 * @param v object
	 */
	
	public void btnClicked(final View v){		
			DateSelectionDialog.show(SearchDepositActivity.this, new DateSelectionDialog.DateSetListener() {
				
				@Override
				public void onDateSelected(String date) {
					// The tapped view's id decides which button receives the date; a cancel leaves
					// both unchanged.
					if(v.getId()==R.id.btnFromDate){
						btnFromDate.setText(date);
					}else if(v.getId()==R.id.btnToDate){
						btnToDate.setText(date);
					}				
				}
				
				@Override
				public void onCancel() {					
				}
			}, "", "");
	}
	
	/**
	 * Request deposit search report
	 * @param view Object
	 */
	public void btnGetReportClicked(View view) {
		
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("un", ConstantCode.userName);
		hashMap.put("req", ConstantCode.REQ_SEARCH_DEPOSIT_ID);
		// The dates are sent as the buttons' current text, which is today's date until the user
		// picks another.
		hashMap.put("frmdt", btnFromDate.getText());
		hashMap.put("todt", btnToDate.getText());		
			
		
		RequestHelper requestHelper = new RequestHelper(this, requestListener);
		// The response arrives asynchronously in requestListener.onRequestComplete.
		requestHelper.executeRequest(ConstantCode.REQ_SEARCH_DEPOSIT_URL, hashMap);
		
	}
	
	// Request Helper Listener 
	private final RequestHelperListener requestListener = new RequestHelperListener() {
		@SuppressWarnings("unchecked")
		@Override
		public void onRequestComplete(String requestName, HashMap response) {
			try {
				// A missing "listrec" makes arrReportList null, so size() below throws and the
				// catch shows an error alert.
				arrReportList = (ArrayList<HashMap<String,Object>>) response.get("listrec");

				arrChildData = new ArrayList<ArrayList<HashMap<String, String>>>();

				for (int i = 0; i < arrReportList.size(); i++) {

                        ArrayList<HashMap<String, String>> arrListMap = new ArrayList<HashMap<String, String>>();
						HashMap<String, String> arrCMap = new HashMap<String, String>();
						// Each child map stores labelled display strings, for example "Amount: "
						// followed by the deposit's amount value.
						arrCMap.put("coldate", "Deposit Date: " + arrReportList.get(i).get("depositdate"));
						arrCMap.put("schnm", "School Name: --" );
						arrCMap.put("tsinm", "TSI Name: " + arrReportList.get(i).get("tsinm"));
						arrCMap.put("amount", "Amount: " + arrReportList.get(i).get("amount"));
						arrCMap.put("schid", "Deposit ID: " + arrReportList.get(i).get("depositid"));
						arrCMap.put("payturm", "Pay Turm: --" );
						arrCMap.put("sapcollection", "SAP Collection: --" );
						arrCMap.put("remark", "Remarks: " + arrReportList.get(i).get("remark"));
						arrListMap.add(arrCMap);
						arrChildData.add(arrListMap);
				}
						
				// Keys and view ids pair by position: coldate to txtDate, tsinm to txtPersonName,
				// amount to txtAmt, schid (the deposit id) to txtScId and remark to txtRemarks.
				String[] from = new String[] { "coldate", "tsinm", "amount", "schid", "remark" };
				int[] to = new int[] { R.id.txtDate, R.id.txtPersonName,R.id.txtAmt, R.id.txtScId, R.id.txtRemarks };
												
				// Group rows show each deposit map's "hedtxt" value in groupname, so the header
				// text comes straight from the server.
				expListAdapter = new SimpleExpandableListAdapter(
								SearchDepositActivity.this,
								arrReportList,
								R.layout.mtp_list_item_group,
								new String[] { "hedtxt" },
									new int[] { R.id.groupname }, arrChildData,
									R.layout.list_item_deposit_report, from, to);
				
									// The adapter and the child listener are set again on every
									// response, which replaces the previous results.
									mtpListView = (ExpandableListView) findViewById(R.id.expListView);
									mtpListView.setAdapter(expListAdapter);
								
									// When child is clicked
									mtpListView.setOnChildClickListener(onChildClickListener);

			} catch (Exception e) {
				Log.e(tag, "Exception: " + e);				
				CustomAlertDialog.showAlert(SearchDepositActivity.this,
						ConstantCode.APP_NAME, ConstantCode.MSG_UNKNOWN_ERROR + " "+e.getMessage(),
						ConstantCode.BTN_OK, null, null, null);
				
				
			}
		}
	};

	// Child item Click Listener
	ExpandableListView.OnChildClickListener onChildClickListener = new ExpandableListView.OnChildClickListener() {

		@SuppressWarnings("unchecked")
		@Override
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		
		// Defaults to an empty list. A missing listimg keeps it empty, and a wrongly typed one
		// throws inside the silent catch, which also leaves it empty.
		ArrayList<HashMap<String, String>> arrImages = new ArrayList<HashMap<String, String>>();
			
		try {
			if (arrReportList.get(groupPosition).get("listimg") != null) {
				arrImages = (ArrayList<HashMap<String, String>>) arrReportList.get(groupPosition).get("listimg");
			}
		} catch (Exception e) {
		}
		
		if(arrImages != null){
		ArrayList<String> arrImgPath = new ArrayList<String>();
		
		// Only entries with a non-null imagepath are passed on.
		for (int i = 0; i < arrImages.size(); i++) {
			if (arrImages.get(i).get("imagepath") != null) {
				arrImgPath.add(arrImages.get(i).get("imagepath"));
			}
		}
		
		HashMap<String, Object> mapData = arrReportList.get(groupPosition);
		// Holds the same labels as the child row; payturm and sapcollection are sent as empty
		// strings.
		HashMap<String, Object> dataToShow = new HashMap<String, Object>();
		dataToShow.put("date","Deposit Date: " +  mapData.get("depositdate"));
		dataToShow.put("data_name", "Deposit Detail");
		dataToShow.put("person_name", "TSI Name: " + mapData.get("tsinm"));
		dataToShow.put("amount", "Amount: " + mapData.get("amount"));
		dataToShow.put("data_id", "Deposit ID: " + mapData.get("depositid"));
		dataToShow.put("payturm", "");
		dataToShow.put("sapcollection", "");
		dataToShow.put("remark", "Remarks: " + mapData.get("remark"));
		
		// Stored in shared static state before launch, so the next screen can read the deposit id.
		ConstantCode.depId = mapData.get("depositid").toString();
		
		Intent imgViewIntent = new Intent(SearchDepositActivity.this,
				ImageViewActivity.class);
		// The viewer opens at the first image, and sender carries the deposit-images request code.
		imgViewIntent.putExtra("pos", 0);
		imgViewIntent.putExtra("data", dataToShow);
		imgViewIntent.putStringArrayListExtra("imgUrls", arrImgPath);
		imgViewIntent.putExtra("sender", ConstantCode.REQ_SEND_DEPOSIT_IMGES_ID);
		startActivity(imgViewIntent);
		
		}else{
			Toast.makeText(SearchDepositActivity.this, "Image Not Available", Toast.LENGTH_LONG).show();
		}
		
		// Returning false tells the list the click was not consumed.
		return false;
		}
	};
	
	
	/**
	 * Starts false, so the first press expands; it keeps its value between presses.
	 */
	boolean isExpand = false;
	
	/**
	 * To expand list 
	 * @param view View
	 */
	public void btnExpandClicked(View view) {
		// Does nothing until a report has loaded and created the adapter.
		if (expListAdapter != null) {
			
			// The flag flips once per press and then applies to every group; with zero groups, the
			// button text is left unchanged.
			isExpand = !isExpand;
			for (int i = 0; i < expListAdapter.getGroupCount(); i++) {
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
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection_report);

		linDateLayout = (LinearLayout) findViewById(R.id.linDateLayout);
		btnFromDate = (Button) findViewById(R.id.btnFromDate);
		btnToDate = (Button) findViewById(R.id.btnToDate);

		// Both ends of the range default to today, so an immediate search covers a single day.
		btnFromDate.setText(eSenseSFASApp.getCurrentDate());
		btnToDate.setText(eSenseSFASApp.getCurrentDate());
		
		// Create Header and Pass OnClickListener Object
		header.setVisibility(View.VISIBLE, View.VISIBLE);
		// The header shows Back and Add, and headerClickListener handles Add.
		header.init(this, headerClickListener, ConstantCode.BTN_BACK, ConstantCode.BTN_ADD, "Search Deposit");
		
		linDateLayout.setVisibility(View.VISIBLE);
	}
}
