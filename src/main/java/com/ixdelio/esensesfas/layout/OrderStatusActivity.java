/*
 * Loads the approval status history of an order, or of another record kind named by the
 * "param_type" extra, and shows it in an ExpandableListView. onCreate sends the request through
 * RequestHelper. Its listener then turns each status row into a group, headed by that row's
 * "header_text", with one child row of details. The same arrReportList rows back the group headers
 * and the image viewer opened by tapping a child. So the expand button and child taps only work
 * once the response has arrived and the adapter exists.
 */
package com.ixdelio.esensesfas.layout;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.request.RequestHelper;
import com.ixdelio.esensesfas.request.RequestHelperListener;
import com.ixdelio.esensesfas.util.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderStatusActivity extends AppCompatActivity {
	/**
	 * Raw status rows from the response, kept for the adapter's group data and read again on child
	 * click for images and details.
	 */
	private List<HashMap<String, Object>> arrReportList = null;
	/**
	 * One inner list per group, each holding exactly one map, so every group expands to a single
	 * detail row.
	 */
	List<ArrayList<HashMap<String, String>>> arrChildData;
	SimpleExpandableListAdapter expListAdapter = null;
	ExpandableListView mtpListView = null;
	boolean isExpand;

	private final String tag = "OrderListActivity";
	private final RequestHelperListener requestListener = new RequestHelperListener()
	{
		@SuppressWarnings("unchecked")
		public void onRequestComplete(String type, HashMap map)
		{
			try {
				// The status rows arrive under the "listStatus" key of the response map.
				arrReportList = (ArrayList) map.get("listStatus");

				arrChildData = new ArrayList<ArrayList<HashMap<String,String>>>();
				for(int i=0;i<arrReportList.size();i++) {
					ArrayList<HashMap<String, String>> childData = new ArrayList<HashMap<String,String>>();
					HashMap<String,String> mapChild = new HashMap<String, String>();
					// Joins designation and name into one label, for example designation "Manager"
					// and name "Ravi" gives "Manager: Ravi".
					mapChild.put("emp", arrReportList.get(i).get("emp_designation")+": "+arrReportList.get(i).get("empname"));
					// Only Next_Approval_Pending may be absent. A missing final_price,
					// approved_status, approved_date or remark makes toString throw, and the catch
					// below shows an error alert.
					mapChild.put("final_price", arrReportList.get(i).get("final_price").toString());
					mapChild.put("approved_status", arrReportList.get(i).get("approved_status").toString());
					mapChild.put("approved_date", arrReportList.get(i).get("approved_date").toString());
					mapChild.put("Next_Approval_Pending", arrReportList.get(i).get("Next_Approval_Pending")==null?"":arrReportList.get(i).get("Next_Approval_Pending").toString());
					mapChild.put("remark", arrReportList.get(i).get("remark").toString());

					childData.add(mapChild);
					arrChildData.add(childData);
				}

				// childFrom keys and toChild view ids pair up by position. For example,
				// "approved_status" fills R.id.txtStatus.
				String[] childFrom = { "emp", "final_price", "approved_status", "approved_date", "Next_Approval_Pending", "remark" };
				int[] toChild = { R.id.txtEmpName, R.id.txtFinalPrice, R.id.txtStatus, R.id.txtDate, R.id.txtNextApprove,R.id.txtRemarks };
				// Group headers read the "header_text" key from each raw row in arrReportList.
				String[] groupField = {"header_text"};
				int[] groupItemID = { R.id.groupname};

				expListAdapter = new SimpleExpandableListAdapter(OrderStatusActivity.this, arrReportList, R.layout.mtp_list_item_group, groupField, groupItemID, arrChildData, R.layout.list_item_sfas_order_status, childFrom, toChild);

				mtpListView = (ExpandableListView) findViewById(R.id.expListView);
				mtpListView.setAdapter(expListAdapter);
				// The child listener is attached only here, so taps are handled only after a
				// successful response.
				mtpListView.setOnChildClickListener(onChildClickListener);

			} catch (Exception e) {
				String statusMessage = ConstantCode.MSG_UNKNOWN_ERROR;
				Log.e(tag, "Exception: "+e);
				CustomAlertDialog.showAlert(OrderStatusActivity.this, ConstantCode.APP_NAME, statusMessage+" "+e.getMessage(), ConstantCode.BTN_OK, null, null, null);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {	// onCreate method of the activity
		super.onCreate(savedInstanceState);
		//Display Activity
		setContentView(R.layout.activity_order_status);
		Header header = (Header) findViewById(R.id.header);
		header.setVisibility(View.VISIBLE, View.INVISIBLE);

		try {
			// The order id is sent as "paramid", with "paramtype" chosen below.
			String sfas_order_id=getIntent().getStringExtra("sfas_order_id");
			HashMap<String, Object> add_data = new HashMap<String, Object>();

			add_data.put("un", ConstantCode.userName);
			add_data.put("req", ConstantCode.REQ_AVIEW_ORDER_STATUS_ID);
			add_data.put("paramid", sfas_order_id);

			// The "param_type" extra sets both the request's paramtype and the title. An extra of
			// X gives the title "X status", and without it the type is "order".
			if(getIntent().hasExtra("param_type")){
				add_data.put("paramtype", getIntent().getStringExtra("param_type"));
				header.init(this, null, "Exit", "", getIntent().getStringExtra("param_type")+" status");
			}
			else {
				add_data.put("paramtype", "order");
				header.init(this, null, "Exit", "", "Order Status");
			}

			RequestHelper requestHelper = new RequestHelper(this, requestListener);
			requestHelper.executeRequest(ConstantCode.REQ_AVIEW_ORDER_STATUS_URL, add_data);
		}
		catch(Exception e){}
	}


	/**
	 * isExpand starts false, so the first click expands every group and later clicks alternate.
	 * Before the response arrives, expListAdapter is null and the click does nothing.
	 */
	public void btnExpandClicked(View view){
		if(expListAdapter != null) {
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

	ExpandableListView.OnChildClickListener onChildClickListener = new ExpandableListView.OnChildClickListener() {
		@Override
		public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
			ArrayList<Map<String, String>> imageList = null;
			// A missing or wrongly typed "listimg" leaves imageList null, which leads to the
			// "Image Not Available" toast.
			try{
					if(arrReportList.get(groupPosition).get("listimg") != null)
						imageList = (ArrayList<Map<String, String>>) arrReportList.get(groupPosition).get("listimg");
			}
			catch(Exception ex){}

			if(imageList != null){
				ArrayList<String> imageUrls = new ArrayList<String>();
				// Entries without an "imagepath" are skipped. The viewer can still open with fewer
				// URLs than entries, or with none.
				for(int i=0;i<imageList.size();i++){
					if(imageList.get(i).get("imagepath") != null)
						imageUrls.add(imageList.get(i).get("imagepath"));
				}
				// The group's raw row supplies the caption fields shown in the image viewer.
				// "allow_add_image" is "no", so the viewer is opened for viewing only.
				HashMap<String, Object> mapdata = arrReportList.get(groupPosition);

				HashMap<String, Object> localData = new HashMap<String, Object>();
				localData.put("data_name", "Order Status");
				localData.put("allow_add_image","no");
				localData.put("date", "");
				localData.put("person_name", mapdata.get("emp_designation")+": "+mapdata.get("empname"));
				localData.put("amount", "Final Price: "+mapdata.get("final_price"));
				localData.put("data_id", "SFAS Order ID: "+mapdata.get("sfas_orderID"));
				localData.put("payturm", "Pay Flag: "+(mapdata.get("paymnet_flag")==null?"":mapdata.get("paymnet_flag").toString()));
				localData.put("sapcollection","");
				localData.put("remark","Remarks: "+mapdata.get("remark"));

				Intent imgIntent = new Intent(OrderStatusActivity.this, ImageViewActivity.class);
				// pos 0 opens the viewer at the first URL in imgUrls.
				imgIntent.putExtra("pos", 0);
				imgIntent.putExtra("data", localData);
				imgIntent.putStringArrayListExtra("imgUrls", imageUrls);
				startActivity(imgIntent);
			}
			else {
				Toast.makeText(OrderStatusActivity.this, "Image Not Available", Toast.LENGTH_LONG).show();
			}
			// Returning false leaves the click unconsumed by this listener.
			return false;
		}
	};
}
