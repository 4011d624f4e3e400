/*
 * Lets a user look up the work entries of their subordinates over a date range and shows them in
 * an expandable list. onCreate fills the two date buttons from intent extras or the current date,
 * then requests the subordinate list, which fills the spinner and, when an employee code was
 * passed in, fetches entries right away. getData chooses between two requests: all subordinates
 * for a single day, or one chosen subordinate over a range. requestListener turns the response
 * into sorted group headers plus a header-to-rows map, grouped by employee in the first case and
 * by entry date in the second, and installs a fresh adapter. Tapping a row puts it in the static
 * Constant.objEntry and opens the detail screen, and onResume repeats the last fetch.
 */
package com.ixdelio.esensesfas.layout;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.CustomSpinnerAdapter;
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

public class ViewSubordinateEntryActivity extends AppCompatActivity {

	/**
	 * Log tag used by both request listeners when they catch an exception.
	 */
	private final String tag = "ViewSubordinateEntryActivity";
	/**
	 * Raw "listentry" rows from the most recent non-empty response, before they are copied and
	 * grouped.
	 */
	ArrayList<HashMap<String, Object>> arrReportList = null;
	ViewEntryAdapter adapter;

	/**
	 * Group header to rows for that group. The child click handler looks rows up by the header at
	 * the group position, so every header in listDataHeaderName must be a key here.
	 */
	HashMap<String, ArrayList<HashMap<String, Object>>> arrChildData = new HashMap<String, ArrayList<HashMap<String, Object>>>();
	/**
	 * Group headers in display order; replaced by a newly sorted list on each non-empty response.
	 */
	List<String> listDataHeaderName = new ArrayList<String>();

	ExpandableListView mtpListView = null;
	Button btnsubmit, btnExpand;
	TextView lblTodate, lblFromdate, lblSub;
	LinearLayout linearSub;
	private Button btnFromDate = null;
	private Button btnToDate = null;

	/**
	 * Subordinate rows from the "listsubordinate" response, each read for "empid" and "empname".
	 * It stays null until that response arrives, and getData's all-subordinates branch does
	 * nothing before then.
	 */
	ArrayList<HashMap<String, Object>> array_purpose = null;
	/**
	 * empid of the chosen subordinate, from the spinner or the "empCode" extra. An empty string
	 * means none is chosen.
	 */
	String selected_id = "";
	ArrayList<HashMap<String, Object>> array_emp = null;
	/**
	 * isSupireor picks the grouping used in requestListener (by employee when true, by entry date
	 * when false). isResume becomes true once getData gets past its first check, so onResume
	 * refetches from then on.
	 */
	Boolean isSupireor = false, isResume = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_work_entry);

		Header header = (Header) findViewById(R.id.header_view_entry);
		header.setVisibility(View.VISIBLE, View.INVISIBLE);
		header.init(this, null, "Exit", "", "Subordinate Work Entry");

		btnFromDate = (Button) findViewById(R.id.btnFromDate_view_entry);
		btnToDate = (Button) findViewById(R.id.btnToDate_view_entry);

		// Extras mean the screen was opened for a specific employee and range. Otherwise both
		// dates default to today and no subordinate is chosen.
		if(getIntent().getExtras()!=null) {
			btnFromDate.setText(getIntent().getStringExtra("fdate"));
			btnToDate.setText(getIntent().getStringExtra("tdate"));
			selected_id = getIntent().getStringExtra("empCode");
		} else {
			btnFromDate.setText(eSenseSFASApp.getCurrentDate());
			btnToDate.setText(eSenseSFASApp.getCurrentDate());
		}

		btnFromDate.setTypeface(UtilHelper.getFont(this));
		btnToDate.setTypeface(UtilHelper.getFont(this));

		linearSub = (LinearLayout) findViewById(R.id.linearSubOrdinate);
		// The subordinate row is hidden in the shared layout by default, so this screen makes it
		// visible.
		linearSub.setVisibility(View.VISIBLE);

		lblTodate = (TextView) findViewById(R.id.lblTodate_view);
		lblTodate.setTypeface(UtilHelper.getFont(this));

		lblFromdate = (TextView) findViewById(R.id.lblFromdate_view);
		lblFromdate.setTypeface(UtilHelper.getFont(this));

		lblSub = (TextView) findViewById(R.id.lblSub);
		lblSub.setTypeface(UtilHelper.getFont(this));

		btnsubmit = (Button) findViewById(R.id.btnSubmit_view);
		btnsubmit.setTypeface(UtilHelper.getFont(this));

		btnExpand = (Button) findViewById(R.id.btnExpand);
		btnExpand.setTypeface(UtilHelper.getFont(this));

		mtpListView = (ExpandableListView) findViewById(R.id.expListView);

		// Listview child click listener
		mtpListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
										int groupPosition, int childPosition, long id) {

				// Group positions index listDataHeaderName, and the header is then the key into
				// arrChildData.
				String key = listDataHeaderName.get(groupPosition);
				// The tapped row reaches the detail screen through this static field, not through
				// the intent.
				Constant.objEntry = arrChildData.get(key).get(childPosition);

				Intent entry_intet = new Intent(
						ViewSubordinateEntryActivity.this,
						ViewEntryDetailActivity.class);
				// Tells the detail screen the entry belongs to a subordinate and which employee
				// was selected.
				entry_intet.putExtra("Type", "Sub");
				entry_intet.putExtra("Selected_ID", selected_id);
				startActivity(entry_intet);
				// Returning true marks the click as handled.
				return true;
			}
		});

		// The subordinate list has to load first, because getData reads array_purpose and
		// selected_id, which this request fills.
		getSelectionData(ConstantCode.REQ_UPDATE_SUBORDINATE_DETAIL, ConstantCode.REQ_UPDATE_SUBORDINATE_URL);
	}

	/**
	 * Shared click handler for both date buttons. The clicked view's id decides which button gets
	 * the picked text, and cancelling changes nothing.
	 */
	public void btnClicked(View v) {

		DateSelectionDialog.show(this, new DateSelectionDialog.DateSetListener() {
			@Override
			public void onDateSelected(String dateText) {
				if(v.getId()==R.id.btnFromDate_view_entry) {
					btnFromDate.setText(dateText);
				} else if(v.getId()==R.id.btnToDate_view_entry) {
					btnToDate.setText(dateText);
				}
			}
			@Override
			public void onCancel() { /* no-op */ }

		},"","");

	}

	public void btnGetEntryClicked(View v) {
		getData();
	}

	void getData() {
		// Both date buttons showing the same text with no subordinate chosen means one day for
		// every subordinate. Any other combination needs a chosen subordinate, including the same
		// day with a subordinate, which takes the single-employee path below.
		if (btnFromDate.getText().toString().equals(btnToDate.getText().toString()) && selected_id.equals("")) {

			// The subordinate list has not loaded yet, so there are no ids to send. The method
			// returns before isResume is set.
			if (array_purpose == null) {
				return;
			}

			isSupireor = true;
			isResume = true;

			array_emp = new ArrayList<HashMap<String, Object>>();

			// One {"emplistid": empid} entry per subordinate. For example, three subordinates
			// produce a three-element emplist.
			for(int i=0;i<array_purpose.size() ;i++) {
				HashMap<String, Object> hashemp=new HashMap<String, Object>();
				hashemp.put("emplistid", array_purpose.get(i).get("empid").toString());
				array_emp.add(hashemp);
			}

			final HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("req", ConstantCode.REQ_VIEW_SUBORDINATE);
			params.put("un", ConstantCode.userName);
			params.put("schid", "");
			params.put("fromdate",btnFromDate.getText().toString());
			params.put("todate", btnToDate.getText().toString());
			params.put("emplist", array_emp);

			RequestHelper helper = new RequestHelper(this, requestListener);
			helper.setShowAlertDialog(false);
			// The listener sees REQ_VIEW_SUBORDINATE_URL as its request code and only handles
			// responses that carry it.
			helper.reloadData(true);
			helper.executeRequest(ConstantCode.REQ_VIEW_SUBORDINATE_URL, params);
		} else {
			isSupireor = false;
			// isResume is set before validation, so onResume retries even when one of the alerts
			// below is shown.
			isResume = true;

			// "Select Date" is checked as a button label meaning no date has been picked.
			// Differing dates without a subordinate also end here.
			if (btnToDate.getText().toString().equals("Select Date")
					|| btnFromDate.getText().toString().equals("Select Date") || selected_id.equals("")) {
				CustomAlertDialog.showAlert(this, ConstantCode.APP_NAME,"Please select Subordinate if dates are different!", ConstantCode.BTN_OK, null, null, null);
			} else {

				// The request goes out only when eSenseSFASApp.CompareDates accepts the (to, from)
				// pair. Otherwise the user sees the ordering alert.
				if (eSenseSFASApp.CompareDates(btnToDate.getText().toString(),
						btnFromDate.getText().toString())) {

					// Same request shape as the all-subordinates branch, but emplist holds only
					// the chosen subordinate.
					array_emp = new ArrayList<HashMap<String, Object>>();
					HashMap<String, Object> hashemp=new HashMap<String, Object>();
					hashemp.put("emplistid", selected_id);

					array_emp.add(hashemp);

					final HashMap<String, Object> params = new HashMap<String, Object>();
					params.put("req", ConstantCode.REQ_VIEW_SUBORDINATE);
					params.put("un", ConstantCode.userName);
					params.put("schid", "");
					params.put("fromdate", btnFromDate.getText().toString());
					params.put("todate", btnToDate.getText().toString());
					params.put("emplist", array_emp);

					RequestHelper helper = new RequestHelper(this, requestListener);
					helper.setShowAlertDialog(false);
					helper.reloadData(true);
					helper.executeRequest(ConstantCode.REQ_VIEW_SUBORDINATE_URL, params);
				} else {
					CustomAlertDialog.showAlert(this, ConstantCode.APP_NAME,"Please select To date is after From date!",
							ConstantCode.BTN_OK, null, null, null);
				}
			}
		}
	}

	/**
	 * Handles entry responses for both modes. Every path ends with the list either cleared or
	 * rebuilt from the response.
	 */
	private final RequestHelperListener requestListener = new RequestHelperListener() {
		@SuppressWarnings({ "unchecked", "rawtypes" })
		@Override
		public void onRequestComplete(String requestCode, HashMap response) {
			try {
				// Responses with any other request code are ignored.
				if (requestCode.equalsIgnoreCase(ConstantCode.REQ_VIEW_SUBORDINATE_URL)) {
					if(response!=null) {
						// A "resp" value of "0" means no entries. Both collections are emptied and
						// an empty adapter is installed, so earlier results disappear.
						if (response.get("resp").toString().equalsIgnoreCase("0")) {
							listDataHeaderName.clear();
							arrChildData.clear();
							adapter = new ViewEntryAdapter(ViewSubordinateEntryActivity.this,listDataHeaderName, arrChildData,1);
							mtpListView.setAdapter(adapter);
						} else {
							// Set by the getData branch that sent the request, so the grouping
							// matches the request that was made.
							if (isSupireor) {
								arrReportList = (ArrayList<HashMap<String, Object>>) response.get("listentry");

								String key = "";
								HashMap<String, ArrayList<HashMap<String, Object>>> listDataTemp = new HashMap<String, ArrayList<HashMap<String, Object>>>();
								for (int i = 0; i < arrReportList.size(); i++) {
									key = arrReportList.get(i).get("EmpCode").toString();

									// Groups by "Empname (EmpCode)". For example, two rows for the
									// same employee land under one header with two children.
									String HeaderName=arrReportList.get(i).get("Empname").toString()+" ("+key+")";
									ArrayList<HashMap<String, Object>> arr = listDataTemp.get(HeaderName);

									// The list is created the first time a header is seen and
									// reused for later rows with the same header.
									if (arr == null) {
										arr = new ArrayList<HashMap<String, Object>>();
										listDataTemp.put(HeaderName, arr);
									}

									HashMap<String,Object> hash = new HashMap<String, Object>();

									// Builds the display label "schnm (schid)". A missing schnm or
									// schid throws, which the catch below reports.
									String schname=arrReportList.get(i).get("schnm").toString()+" ("+arrReportList.get(i).get("schid").toString()+")";

									hash.put("transheadid",arrReportList.get(i).get("transheadid").toString());
									hash.put("SchollDetail",schname);
									hash.put("Empname", arrReportList.get(i).get("Empname").toString());
									// The remaining fields are copied unchanged so that the
									// adapter and the detail screen can read them under the same
									// keys.
									hash.put("SuperiorName", arrReportList.get(i).get("SuperiorName"));
									hash.put("EmpCode", arrReportList.get(i).get("EmpCode"));
									hash.put("schid", arrReportList.get(i).get("schid"));
									hash.put("schnm", arrReportList.get(i).get("schnm"));
									hash.put("RATING_FLAG", arrReportList.get(i).get("RATING_FLAG"));
									hash.put("cityid", arrReportList.get(i).get("cityid"));
									hash.put("cityname", arrReportList.get(i).get("cityname"));
									hash.put("districtid", arrReportList.get(i).get("districtid"));
									hash.put("districtname", arrReportList.get(i).get("districtname"));
									hash.put("intime", arrReportList.get(i).get("intime"));
									hash.put("outtime", arrReportList.get(i).get("outtime"));
									hash.put("entrydate", arrReportList.get(i).get("entrydate"));
									hash.put("HQstatus", arrReportList.get(i).get("HQstatus"));
									hash.put("wkempid", arrReportList.get(i).get("wkempid"));
									hash.put("wkempname", arrReportList.get(i).get("wkempname"));
									hash.put("mjpstatus", arrReportList.get(i).get("mjpstatus"));
									hash.put("naturid", arrReportList.get(i).get("naturid"));
									hash.put("naturname", arrReportList.get(i).get("naturname"));
									hash.put("Typeofvisitid", arrReportList.get(i).get("Typeofvisitid"));

									hash.put("Typeofvisitname", arrReportList.get(i).get("Typeofvisitname"));
									hash.put("remark", arrReportList.get(i).get("remark"));
									hash.put("nextvisitDate", arrReportList.get(i).get("nextvisitDate"));
									hash.put("nextvisitpurposeid", arrReportList.get(i).get("nextvisitpurposeid"));
									hash.put("nextvisitpurposename", arrReportList.get(i).get("nextvisitpurposename"));
									hash.put("nextvisitremark", arrReportList.get(i).get("nextvisitremark"));

									hash.put("hedtxt", arrReportList.get(i).get("hedtxt"));
									hash.put("SRSECALLRATE", arrReportList.get(i).get("SRSECALLRATE"));
									hash.put("ASOCALLRATE", arrReportList.get(i).get("ASOCALLRATE"));
									hash.put("SRASOCALLRATE", arrReportList.get(i).get("SRASOCALLRATE"));
									hash.put("ASMCALLRATE", arrReportList.get(i).get("ASMCALLRATE"));
									hash.put("RSMCALLRATE", arrReportList.get(i).get("RSMCALLRATE"));

									hash.put("SRSECALLREMARK", arrReportList.get(i).get("SRSECALLREMARK"));
									hash.put("ASOCALLREMARK", arrReportList.get(i).get("ASOCALLREMARK"));
									hash.put("SRASOCALLREMARK", arrReportList.get(i).get("SRASOCALLREMARK"));
									hash.put("ASMCALLREMARK", arrReportList.get(i).get("ASMCALLREMARK"));
									hash.put("RSMCALLREMARK", arrReportList.get(i).get("RSMCALLREMARK"));

									hash.put("listprod", arrReportList.get(i).get("listprod"));

									arr.add(hash);
								}

								// Headers are sorted lexicographically as strings. Under the
								// employee grouping that is alphabetical by employee name first.
								listDataHeaderName = new ArrayList<String>(listDataTemp.keySet());
								Collections.sort(listDataHeaderName);

								// Copies the grouped lists into the shared map under the sorted
								// headers, which is the map the child click handler reads.
								for (int i = 0; i < listDataHeaderName.size(); i++) {
									String dt = listDataHeaderName.get(i);
									ArrayList<HashMap<String, Object>> arr = listDataTemp.get(dt);
									arrChildData.put(dt, arr);
								}

								// A new adapter is built over the replaced header list, because
								// the old adapter still holds the previous list object.
								adapter = new ViewEntryAdapter(ViewSubordinateEntryActivity.this, listDataHeaderName, arrChildData,1);
								mtpListView.setAdapter(adapter);
							}
							else {
								// Date-range mode for a single subordinate: rows are grouped by
								// their "entrydate" text instead of by employee.
								arrReportList = (ArrayList<HashMap<String, Object>>) response.get("listentry");

								String key = "";
								HashMap<String, ArrayList<HashMap<String, Object>>> listDataTemp = new HashMap<String, ArrayList<HashMap<String, Object>>>();
								for (int i = 0; i < arrReportList.size(); i++) {
									key = arrReportList.get(i).get("entrydate").toString();

									ArrayList<HashMap<String, Object>> arr = listDataTemp.get(key);

									if (arr == null) {
										arr = new ArrayList<HashMap<String, Object>>();
										listDataTemp.put(key, arr);
									}

									HashMap<String,Object> hash = new HashMap<String, Object>();

									String schname=arrReportList.get(i).get("schnm").toString()+" ("+arrReportList.get(i).get("schid").toString()+")";

									hash.put("transheadid",arrReportList.get(i).get("transheadid").toString());
									hash.put("SchollDetail",schname);
									hash.put("Empname", arrReportList.get(i).get("Empname").toString());
									hash.put("SuperiorName", arrReportList.get(i).get("SuperiorName"));
									hash.put("EmpCode", arrReportList.get(i).get("EmpCode"));
									hash.put("schid", arrReportList.get(i).get("schid"));
									hash.put("schnm", arrReportList.get(i).get("schnm"));
									hash.put("RATING_FLAG", arrReportList.get(i).get("RATING_FLAG"));
									hash.put("cityid", arrReportList.get(i).get("cityid"));
									hash.put("cityname", arrReportList.get(i).get("cityname"));
									hash.put("districtid", arrReportList.get(i).get("districtid"));
									hash.put("districtname", arrReportList.get(i).get("districtname"));
									hash.put("intime", arrReportList.get(i).get("intime"));
									hash.put("outtime", arrReportList.get(i).get("outtime"));
									hash.put("entrydate", arrReportList.get(i).get("entrydate"));
									hash.put("HQstatus", arrReportList.get(i).get("HQstatus"));
									hash.put("wkempid", arrReportList.get(i).get("wkempid"));
									hash.put("wkempname", arrReportList.get(i).get("wkempname"));
									hash.put("mjpstatus", arrReportList.get(i).get("mjpstatus"));
									hash.put("naturid", arrReportList.get(i).get("naturid"));
									hash.put("naturname", arrReportList.get(i).get("naturname"));
									hash.put("Typeofvisitid", arrReportList.get(i).get("Typeofvisitid"));

									hash.put("Typeofvisitname", arrReportList.get(i).get("Typeofvisitname"));
									hash.put("remark", arrReportList.get(i).get("remark"));
									hash.put("nextvisitDate", arrReportList.get(i).get("nextvisitDate"));
									hash.put("nextvisitpurposeid", arrReportList.get(i).get("nextvisitpurposeid"));
									hash.put("nextvisitpurposename", arrReportList.get(i).get("nextvisitpurposename"));
									hash.put("nextvisitremark", arrReportList.get(i).get("nextvisitremark"));

									hash.put("hedtxt", arrReportList.get(i).get("hedtxt"));
									hash.put("SRSECALLRATE", arrReportList.get(i).get("SRSECALLRATE"));
									hash.put("ASOCALLRATE", arrReportList.get(i).get("ASOCALLRATE"));
									hash.put("SRASOCALLRATE", arrReportList.get(i).get("SRASOCALLRATE"));
									hash.put("ASMCALLRATE", arrReportList.get(i).get("ASMCALLRATE"));
									hash.put("RSMCALLRATE", arrReportList.get(i).get("RSMCALLRATE"));

									hash.put("SRSECALLREMARK", arrReportList.get(i).get("SRSECALLREMARK"));
									hash.put("ASOCALLREMARK", arrReportList.get(i).get("ASOCALLREMARK"));
									hash.put("SRASOCALLREMARK", arrReportList.get(i).get("SRASOCALLREMARK"));
									hash.put("ASMCALLREMARK", arrReportList.get(i).get("ASMCALLREMARK"));
									hash.put("RSMCALLREMARK", arrReportList.get(i).get("RSMCALLREMARK"));

									hash.put("listprod", arrReportList.get(i).get("listprod"));

									arr.add(hash);
								}

								// String sort of the date text. The groups appear in chronological
								// order only if the date format sorts that way.
								listDataHeaderName = new ArrayList<String>(listDataTemp.keySet());
								Collections.sort(listDataHeaderName);

								for (int i = 0; i < listDataHeaderName.size(); i++) {
									String dt = listDataHeaderName.get(i);
									ArrayList<HashMap<String, Object>> arr = listDataTemp.get(dt);
									arrChildData.put(dt, arr);
								}

								adapter = new ViewEntryAdapter(ViewSubordinateEntryActivity.this, listDataHeaderName, arrChildData,1);
								mtpListView.setAdapter(adapter);
							}
						}
					} else {
						listDataHeaderName.clear();
						arrChildData.clear();
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					}
				}
			} catch (Exception e) {
				Log.e(tag, "Exception: " + e);
				CustomAlertDialog.showAlert(ViewSubordinateEntryActivity.this, ConstantCode.APP_NAME,
						ConstantCode.MSG_UNKNOWN_ERROR + " " + e.getMessage(), ConstantCode.BTN_OK, null, null,
						null );
			}

		}
	};

	/**
	 * The state the Expand/Collapse All button last applied.
	 */
	boolean isExpand = false;

	/**
	 * Flips the state and applies it to every current group, then relabels the button to offer the
	 * opposite action. Before any response has set an adapter the click does nothing.
	 */
	public void btnExpandClicked(View v) {
		if (adapter != null) {
			isExpand = !isExpand;

			for (int i = 0; i < adapter.getGroupCount(); i++) {
				if (isExpand) {
					mtpListView.expandGroup(i);
					((Button) v).setText("Collapse All");
				} else {
					mtpListView.collapseGroup(i);
					((Button) v).setText("Expand All");
				}
			}
		}
	}

	/**
	 * Requests the subordinate list using the given request type and the user name. The response
	 * is matched on REQ_UPDATE_SUBORDINATE_URL, the only value onCreate passes as requestName.
	 */
	private void getSelectionData(final String reqType, final String requestName) {
		HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("req", reqType);
				params.put("un", ConstantCode.userName);
				RequestHelper helper = new RequestHelper(this, new RequestHelperListener() {
					@Override
					public void onRequestComplete(String requestCode, HashMap response) {
						try {
							if (requestCode.equalsIgnoreCase(ConstantCode.REQ_UPDATE_SUBORDINATE_URL)){
								// The subordinate rows are kept so that getData and the spinner
								// listener can map a position to an empid.
								array_purpose = (ArrayList<HashMap<String, Object>>) response.get("listsubordinate");
								setSpinnerAdaper(R.id.spinnerSubordinate, "empname",array_purpose);

								// A subordinate passed in through the intent means the entries
								// should load as soon as the list is known, without waiting for a
								// tap.
								if(!selected_id.equals("")) {
									getData();
								}
							}
						} catch (Exception e) {
							Log.e(tag, "Exception: " + e);
							CustomAlertDialog.showAlert(ViewSubordinateEntryActivity.this, ConstantCode.APP_NAME,ConstantCode.MSG_UNKNOWN_ERROR + " " + e.getMessage(), ConstantCode.BTN_OK, null, null, null );
						}
					}});
				helper.executeRequest(requestName, params);
	}

	/**
	 * Fills the spinner with the keyID value of each row, with "Select" at index 0, so spinner
	 * positions are data indices plus one. It preselects the row whose empid equals selected_id.
	 */
	private void setSpinnerAdaper(int propID, String keyID,ArrayList<HashMap<String, Object>> array_data) {
		ArrayList<String> arr = new ArrayList<String>();
		int position = 0;
		for (int i = 0; i < array_data.size(); i++) {
			arr.add(array_data.get(i).get(keyID).toString());
			if(selected_id.equals(array_data.get(i).get("empid").toString())) {
				// The offset accounts for the "Select" entry. For example, a match at data index 2
				// selects spinner position 3, and with no match the position stays 0 ("Select").
				position = i+1;
			}
		}
		arr.add(0, "Select");

		CustomSpinnerAdapter spn_adapter = new CustomSpinnerAdapter(this, arr);
		final Spinner spinner = (Spinner) findViewById(propID);
		spinner.setAdapter(spn_adapter);
		spinner.setSelection(position);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				// Position 0 is "Select" and clears the choice. Any other position maps back to
				// array_purpose at pos - 1.
				if (pos > 0) {
					int position = pos - 1;
						if (propID == R.id.spinnerSubordinate)
							selected_id = array_purpose.get(position).get("empid").toString();
				} else {
					selected_id = "";
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();

		if (isResume) {
			getData();
		}
	}
}
