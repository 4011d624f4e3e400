/*
 * Lists upcoming commitments in an expandable list for a date range. onCreate sets a default range
 * from the current date to 30 days ahead; when the intent carries FLAG, it replaces the range and
 * the user name with values from the extras. On each resume, the employee filter is rebuilt from
 * the static empId, and if the device is connected, getOrderList posts the request through
 * Retrofit and rebinds the adapter in both callbacks. The static fields keep the filters and the
 * expanded group across instances, so a reload can reopen the group that was last expanded.
 */
package com.ixdelio.esensesfas.layout;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.ixdelio.esensesfas.ApiClient;
import com.ixdelio.esensesfas.ApiInterface;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.UpCommingAdapter;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.customview.CustomProgressDialog;
import com.ixdelio.esensesfas.eSenseSFASApp;
import com.ixdelio.esensesfas.util.NetworkUtil;
import com.ixdelio.esensesfas.vo.UpCommingCommitment;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpCommingCommitmentActivity extends DrawerActivity {

    UpCommingAdapter adapter;

    /**
     * These are static, so their values outlive this instance; each request reads empId and schId,
     * while onCreate resets fromDate and toDate.
     */
    public static String empId = "", empName = "", schId = "", schName = "", fromDate, toDate, orderId = "";
    UpCommingCommitment objCmt;
    ArrayList<UpCommingCommitment.Listdetail> cmtList = new ArrayList<>();
    ExpandableListView orderListView = null;
    /**
     * -1 means no group is open; the expand and collapse listeners update it, and getOrderList
     * reads it to reopen that group after a reload.
     */
    public static int exp_Position = -1;
    ArrayList<HashMap<String, String>> array_emp = new ArrayList<>();

    /**
     * This is non-empty only when the activity is opened with FLAG; the request is then sent for
     * that user instead of ConstantCode.userName.
     */
    String notification_un = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upcoming_cmt);
        header.setVisibility(View.VISIBLE, View.INVISIBLE);
        header.init(this, rightBtnClickListener, "Exit", "Filter", "Up Coming Commitment");

        fromDate = eSenseSFASApp.getCurrentDate();
        toDate = eSenseSFASApp.getDateAfter30days();
        orderListView = (ExpandableListView) findViewById(R.id.expListView_CMT);

        if(getIntent().getExtras() != null) {
            // When FLAG is present, any of the three extras that is missing becomes null.
            if(getIntent().hasExtra("FLAG")){
                fromDate = getIntent().getStringExtra("FromDate");
                notification_un = getIntent().getStringExtra("UsenName");
                toDate = getIntent().getStringExtra("ToDate");
            }
        }

        // Listview Group expand listener
        orderListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int position) {
                exp_Position = position;
            }
        });

        orderListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
                exp_Position = -1;
            }

        });

    }

    boolean isExpand = false;

    /**
     * Does nothing until the first response has created an adapter; each click flips between
     * expanding and collapsing every group, and with zero groups the flag flips but the button
     * label does not change.
     */
    public void btnExpandClicked(View view) {
        if(adapter != null) {
            isExpand = !isExpand;
            for(int i = 0; i < adapter.getGroupCount(); i++) {
                if(isExpand) {
                    orderListView.expandGroup(i);
                    ((Button) view).setText("Collapse All");
                } else {
                    orderListView.collapseGroup(i);
                    ((Button) view).setText("Expand All");
                }
            }
        }
    }

    private View.OnClickListener rightBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                Intent intFilter = new Intent(UpCommingCommitmentActivity.this, UpCommitmentFilter.class);
                startActivity(intFilter);
            } catch (Exception e) {
                Log.e("Header", "Exception: " + e.getMessage());
            }
        }
    };

    /**
     * Clears cmtList before sending, so the failure paths below bind an empty list rather than
     * stale rows.
     */
    private void getOrderList(){
        cmtList.clear();
        HashMap<String, Object> map = new HashMap<>();
        map.put("req", ConstantCode.REQ_UPCOMMING_ID);
        if(notification_un.equalsIgnoreCase("")) {
            //For Non Notification
            map.put("un", ConstantCode.userName);
        }else{
            //for Notification
            map.put("un", notification_un);
            // Overwrites the shared user name, so later requests from anywhere that read
            // ConstantCode.userName use the notification user.
            ConstantCode.userName = notification_un;
        }
        map.put("fromdate", fromDate);
        map.put("todate", toDate);
        map.put("schid", schId);
        map.put("subordinate", "");
        // emplist holds at most one entry, which onResume builds from empId.
        map.put("emplist", array_emp);

        ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
        final CustomProgressDialog progressDialog;
        progressDialog = new CustomProgressDialog(this);
        // The dialog cannot be dismissed by the user; both callbacks cancel it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...please wait.");
        progressDialog.show();

        Call<UpCommingCommitment> cmtCall = ai.getUpcomingList(map);
        cmtCall.enqueue(new Callback<UpCommingCommitment>() {
            @Override
            public void onResponse(Call<UpCommingCommitment> call, Response<UpCommingCommitment> response) {

                objCmt = response.body();
                // A resp value of "1" marks success; any other value, or a missing body, takes the
                // else branch.
                if(objCmt != null && objCmt.getResp().equals("1")){
                    cmtList = (ArrayList<UpCommingCommitment.Listdetail>) objCmt.getListdetail();
                    adapter = new UpCommingAdapter(cmtList, UpCommingCommitmentActivity.this);
                    orderListView.setAdapter(adapter);
                    // This reopens the group the user last expanded, as tracked by exp_Position;
                    // the position is not checked against the new group count.
                    if (exp_Position > -1) {
                        orderListView.smoothScrollToPosition(exp_Position);
                        orderListView.expandGroup(exp_Position, true);
                    }
                }else {
                    adapter = new UpCommingAdapter(cmtList, UpCommingCommitmentActivity.this);
                    orderListView.setAdapter(adapter);
                    // The server message is shown when a body exists, and otherwise the HTTP
                    // status message.
                    Toast.makeText(UpCommingCommitmentActivity.this, objCmt != null ? objCmt.getMsg() : response.message(), Toast.LENGTH_LONG).show();
                }
                progressDialog.cancel();
            }

            @Override
            public void onFailure(Call<UpCommingCommitment> call, Throwable t) {

                // The connectivity check picks which message to show: the error text when a
                // network is available, or a no-connection alert when it is not.
                if(NetworkUtil.getConnectivityStatusString(UpCommingCommitmentActivity.this)) {
                    Toast.makeText(UpCommingCommitmentActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                } else {
                    CustomAlertDialog.showAlert(UpCommingCommitmentActivity.this, "Alert !",
                            "No internet connection available.", ConstantCode.BTN_OK, null, null, null);
                }
                adapter = new UpCommingAdapter(cmtList, UpCommingCommitmentActivity.this);
                orderListView.setAdapter(adapter);
                progressDialog.cancel();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

        // The filter is rebuilt on every resume, and an empId shorter than two characters adds no
        // entry.
        array_emp.clear();
        if(empId != null && empId.length() > 1) {
            HashMap<String, String> mapEMP = new HashMap<>();
            mapEMP.put("emplistid", empId);
            array_emp.add(mapEMP);
        }

        // When offline, no request is sent and the previously bound list stays on screen.
        if(NetworkUtil.getConnectivityStatusString(this)) {
            getOrderList();
        }else {
            CustomAlertDialog.showAlert(this, "Alert !",
                    "No internet connection available.", ConstantCode.BTN_OK, null, null, null);
        }
    }
}
