/*
 * Shows one of three server-fetched lists in a single ExpandableListView, chosen by the
 * "View_Type" intent extra: pending commitments with a Pending/All toggle, commitments, or
 * collections. onCreate reads the school, date range, status and notification data from the intent
 * into fields, and onResume rebuilds the employee filter and starts the request for the current
 * view type. Each Retrofit callback builds a new adapter over the result, or over an emptied list
 * on error, and binds it to the same list view. Filter values and the expanded-group index are
 * public static fields, so they outlive a single instance and are readable from other classes.
 */
package com.ixdelio.esensesfas.layout;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdelio.esensesfas.ApiClient;
import com.ixdelio.esensesfas.ApiInterface;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.OrderCollectionAdapter;
import com.ixdelio.esensesfas.adapter.OrderCommitmentAdapter;
import com.ixdelio.esensesfas.adapter.PendingCommitmentAdapter;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.customview.CustomProgressDialog;
import com.ixdelio.esensesfas.eSenseSFASApp;
import com.ixdelio.esensesfas.util.NetworkUtil;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.CollectionList;
import com.ixdelio.esensesfas.vo.CommitmentList;
import com.ixdelio.esensesfas.vo.PendingCommitment;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderCommitmentActivity extends BaseActivity {
    /**
     * Last pending-commitment response body; replaced on every getOrderList response, including a
     * null body.
     */
    PendingCommitment objOrder;
    /**
     * Static, so onCreate must reset schId or a previous launch's school would leak into this one.
     */
    public static String schId = "",schName = "";
    /**
     * Index of the last expanded group, or -1 when none; the commitment and collection loaders use
     * it to re-open that group after reloading.
     */
    public static int exp_position = -1;
    /**
     * Single list instance reused by getOrderList: it is cleared before each request and refilled
     * with the non-null entries, then handed to a fresh adapter.
     */
    ArrayList<PendingCommitment.Lstdata> arrReportList = new ArrayList<>();
    PendingCommitmentAdapter adapter;
    OrderCommitmentAdapter adapterCmt;
    OrderCollectionAdapter adapterClt;
    /**
     * Replaced by the server's list on success; on error the adapter is built over the old list
     * after it was cleared, so the view shows empty.
     */
    ArrayList<CommitmentList.Listsch> arrCmtList = new ArrayList<>();
    ArrayList<CollectionList.Listsch> arrCltList = new ArrayList<>();
    /**
     * orderStatus is sent as commit_status and is "approve_pending" or "all" in the pending view;
     * fromDate and toDate are set in onCreate from the intent.
     */
    public static String orderStatus  = "",fromDate,toDate,colid = "";
    /**
     * Filter values sent with commitment and collection requests; they start empty and keep their
     * values between instances because they are static.
     */
    public static String paymode="",view_type="",fromAmt = "",toAmt = "",mapping_status="";
    ExpandableListView cmtListView = null;
    /**
     * Rebuilt on every onResume; holds at most one map, keyed "emplistid", and is sent as
     * "emplist" by all three requests.
     */
    ArrayList<HashMap<String,String>> array_emp = new ArrayList<>();
    /**
     * empId is used only when longer than one character: "7" is ignored, "17" is sent.
     */
    public static String empName="",empId="";//for search by emp name
    /**
     * True selects the Pending tab (status "approve_pending"), false the All tab (status "all").
     */
    boolean isPending =true;
    TextView txtPending,txtAll;
    LinearLayout linearSelection;
    Button btnExpand;
    CommitmentList objCmt;
    CollectionList objClt;
    /**
     * Non-empty only for a notification launch with "FLAG"; getOrderList then sends it instead of
     * ConstantCode.userName.
     */
    String notification_un="";
    String oldType;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_order);

        header.setVisibility(View.VISIBLE, View.INVISIBLE);
        // Provisional title; the header is initialised again below once view_type is known.
        header.init(this, rightBtnClickListener, "Exit", "Filter", "Commitment");

        cmtListView = (ExpandableListView) findViewById(R.id.expListView_CMT);
        linearSelection = (LinearLayout)findViewById(R.id.linearSelection);
        txtPending = (TextView)findViewById(R.id.txtPending);
        txtPending.setTypeface(UtilHelper.getFont(this));
        txtAll = (TextView)findViewById(R.id.txtAll);
        txtAll.setTypeface(UtilHelper.getFont(this));
        btnExpand = (Button)findViewById(R.id.btnExpOrder);
        btnExpand.setTypeface(UtilHelper.getFont(this));
        // Default status for the pending view; a notification launch overwrites it below.
        orderStatus = "approve_pending";

        if(getIntent().getExtras() != null&& getIntent().hasExtra("View_Type")){
            // Without this extra the screen opens the pending view; an unknown value matches no
            // case in onResume, so no list is loaded.
            view_type= getIntent().getStringExtra("View_Type");

        }else{
            view_type ="Change Commitment";
        }

        if(view_type.equalsIgnoreCase("View Collection")){
            header.init(this, rightBtnClickListener, "Exit", "Filter", "Collection");
        }else{
            header.init(this, rightBtnClickListener, "Exit", "Filter", "Commitment");
        }

        // Read on every launch; absence sends an empty schid, meaning no single-school filter is
        // applied by this code.
        if(getIntent().hasExtra("SchoolId")){
            schId = getIntent().getStringExtra("SchoolId");
        }
        else
        {
            schId="";
        }
        colid = "";
        //for notification
        if(getIntent().getExtras() != null){
           // Notification launch: colid, user name and status come from the intent. colid is
           // cleared above, so it holds only this launch's value.
           if(getIntent().hasExtra("FLAG")){

               // Notification launches use the current-month range and may preselect the All tab.
               colid=getIntent().getStringExtra("Colid");
               notification_un= getIntent().getStringExtra("UsenName");
               orderStatus= getIntent().getStringExtra("OrderStatus");
               fromDate = eSenseSFASApp.getfirstDate();
               toDate = eSenseSFASApp.getCurrentDate();
             // Draws the All tab as selected without calling manageList, because onResume performs
             // the fetch.
             if(orderStatus.equalsIgnoreCase("all")){
                 isPending = false;
                 txtAll.setBackground(getResources().getDrawable(R.drawable.right_select_fragment));
                 txtAll.setTextColor(getResources().getColor(R.color.app_bg));
                 txtPending.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                 txtPending.setTextColor(getResources().getColor(R.color.colorPrimary));
             }

              }else {
               if(getIntent().hasExtra("Appoval")){
                   if(getIntent().getStringExtra("Appoval").equalsIgnoreCase("all")){
                       // An "Appoval" value of "all" widens the range to a fixed early start date
                       // up to today; any other value uses the default range.
                       fromDate = "01/01/1990";
                       toDate = eSenseSFASApp.getCurrentDate();
                   }else{

                       fromDate = eSenseSFASApp.getfirstDate();
                       toDate = eSenseSFASApp.getCurrentDate();

                   }

               }else{
                   fromDate = eSenseSFASApp.getfirstDate();
                   toDate = eSenseSFASApp.getCurrentDate();

               }
            }
        }else{
            // No extras at all: default range from eSenseSFASApp.getfirstDate() to today.
            fromDate = eSenseSFASApp.getfirstDate();
            toDate = eSenseSFASApp.getCurrentDate();
        }

        txtPending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tab tap refetches through manageList, even if that tab was already
                // selected.
                isPending = true;
                manageList();
            }
        });
        txtAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPending = false;
                manageList();
            }
        });

        //---- Listner when group expand
        cmtListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Recorded so a reload can scroll to and re-expand this group.
                exp_position = groupPosition;
            }
        });

        //---- Listner when group collpase
        cmtListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                // Any collapse clears the index, even if another group is still expanded.
                exp_position = -1;
            }
        });
    }
    //----- right btn click  listner --------
    private View.OnClickListener rightBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            try {

                // The filter screen is a separate activity; when it closes, onResume refetches
                // using whatever the static filter fields hold then.
                Intent obj = new Intent(OrderCommitmentActivity.this, CommitmnetFilterActivity.class);
                startActivity(obj);

            } catch (Exception e) {
                Log.e("Header", "Exception: " + e.getMessage());
            }
        }
    };

    /**
     * One flag shared by all three view types; it flips only when the current view's adapter
     * exists.
     */
    boolean isExpand = false;
    /**
     * Matches view_type exactly (case-sensitive) and expands or collapses every group of the bound
     * adapter. With zero groups the flag still flips but the button label is not changed.
     */
    public void btnExpandClicked(View v){

        if(view_type.equals("Change Commitment")){
            if(adapter!= null){
                isExpand = !isExpand;
                for (int i = 0; i < adapter.getGroupCount(); i++) {

                    if(isExpand){
                        cmtListView.expandGroup(i);
                        ((Button)v).setText("Collapse All");
                    }else{
                        cmtListView.collapseGroup(i);
                        ((Button)v).setText("Expand All");
                    }


                }
            }
        }
        else if(view_type.equals("View Commitment")){
            if(adapterCmt != null){
                isExpand = !isExpand;
                for (int i = 0; i < adapterCmt.getGroupCount(); i++) {

                    if(isExpand){
                        cmtListView.expandGroup(i);
                        ((Button)v).setText("Collapse All");
                    }else{
                        cmtListView.collapseGroup(i);
                        ((Button)v).setText("Expand All");
                    }


                }
            }
        }
        else if(view_type.equals("View Collection")){
            if(adapterClt != null){
                isExpand = !isExpand;
                for (int i = 0; i < adapterClt.getGroupCount(); i++) {

                    if(isExpand){
                        cmtListView.expandGroup(i);
                        ((Button)v).setText("Collapse All");
                    }else{
                        cmtListView.collapseGroup(i);
                        ((Button)v).setText("Expand All");
                    }


                }
            }
        }
    }
    //---- Pending commitment list
    private void getOrderList() {
        // Cleared before the request so that a failed or rejected call binds an empty list instead
        // of stale rows.
        arrReportList.clear();

        HashMap<String, Object> map = new HashMap<>();
        map.put("req", ConstantCode.REQ_PANDING_COMMITMENT_ID);
        // A notification user also replaces ConstantCode.userName, so later requests that read it
        // use that user too.
        if(notification_un.equalsIgnoreCase("")){
            map.put("un", ConstantCode.userName);
        }else{
            map.put("un",notification_un);
            ConstantCode.userName=notification_un;
        }

        map.put("frmdt", fromDate);
        map.put("todt", toDate);
        map.put("schid", schId);
        map.put("commit_status", orderStatus);
        // The subordinate flag is always sent empty, and colid is empty except on notification
        // launches.
        map.put("subordinate_flag", "");
        map.put("colid", colid);
        map.put("emplist", array_emp);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Non-cancellable dialog that blocks the screen until one of the two callbacks cancels it.
        final CustomProgressDialog progressDialog = new CustomProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...please wait.");
        progressDialog.show();

        Call<PendingCommitment> call = apiService.getPendingCommitment(map);
        call.enqueue(new Callback<PendingCommitment>() {
            @Override
            public void onResponse(Call<PendingCommitment> call, Response<PendingCommitment> response) {
                // A null body, such as from a non-success HTTP status, skips both branches: the
                // dialog closes but the previous adapter stays bound.
                objOrder= response.body();
                if(objOrder != null && objOrder.getResp() != null ) {
                    if (objOrder.getResp().equals("1")) {
                        ArrayList<PendingCommitment.Lstdata> arrList;
                        // The cast requires getLstdata() to return an ArrayList, otherwise it
                        // throws ClassCastException.
                        arrList = (ArrayList<PendingCommitment.Lstdata>) objOrder.getLstdata();
                        for (int i = 0; i < arrList.size(); i++) {
                            // Null entries from the server are dropped before binding.
                            if (arrList.get(i) != null) {
                                arrReportList.add(arrList.get(i));
                            }
                        }
                        adapter = new PendingCommitmentAdapter(arrReportList, OrderCommitmentActivity.this);
                        cmtListView.setAdapter(adapter);

                    } else {
                        // Any resp other than "1" shows the server message and binds the
                        // already-cleared list.
                        Toast.makeText(OrderCommitmentActivity.this, objOrder.getMsg(), Toast.LENGTH_LONG).show();
                        adapter = new PendingCommitmentAdapter(arrReportList, OrderCommitmentActivity.this);
                        cmtListView.setAdapter(adapter);
                    }
                }
                progressDialog.cancel();
            }

            @Override
            public void onFailure(Call<PendingCommitment> call, Throwable t) {
                // Network or parsing failure binds the cleared list before the user is told.
                adapter = new PendingCommitmentAdapter(arrReportList, OrderCommitmentActivity.this);
                cmtListView.setAdapter(adapter);
                progressDialog.cancel();
                // Connected means the request itself failed, so its exception message is shown;
                // otherwise a no-connection alert is shown.
                if (NetworkUtil.getConnectivityStatusString(OrderCommitmentActivity.this)) {
                    Toast.makeText(OrderCommitmentActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                }else {
                    CustomAlertDialog.showAlert(OrderCommitmentActivity.this, "Alert !", "No internet connection available.", ConstantCode.BTN_OK, null, null, null);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Cleared and rebuilt so that an empId changed elsewhere while paused is applied to this
        // fetch.
        array_emp.clear();
        if(empId != null && empId.length()>1){
            HashMap<String,String> map = new HashMap<>();
            map.put("emplistid",empId);
            array_emp.add(map);
        }

        // Each branch starts its request asynchronously and shows the Pending/All selector only
        // for the pending view.
        switch (view_type) {
            case "Change Commitment":
                getOrderList();
                linearSelection.setVisibility(View.VISIBLE);
                break;
            case "View Commitment":
                getCommitmentList();
                linearSelection.setVisibility(View.GONE);
                break;
            case "View Collection":
                getColectionList();
                linearSelection.setVisibility(View.GONE);
                break;
        }

    }

    //---- Commitment list
    private void getCommitmentList() {
        // Cleared so a failed call binds an empty list; a successful call replaces the reference
        // with the server's list.
        arrCmtList.clear();

        HashMap<String, Object> map = new HashMap<>();
        map.put("req", ConstantCode.REQ_COMMITMENT_ID);
        map.put("un", ConstantCode.userName);
        map.put("frmdt", fromDate);
        map.put("todt", toDate);
        map.put("schid", schId);
        map.put("orderid", "");
        map.put("fromamt", fromAmt);
        map.put("toamt", toAmt);
        map.put("paymode", paymode);
        map.put("mapping_status", mapping_status);
        map.put("emplist",array_emp);

        // Unlike getOrderList, this request shows no progress dialog.
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<CommitmentList> call = apiService.getCommitmentList(map);
        call.enqueue(new Callback<CommitmentList>() {
            @Override
            public void onResponse(Call<CommitmentList> call, Response<CommitmentList> response) {
                objCmt = response.body();
                if (objCmt != null && objCmt.getResp().equals("1")) {
                    arrCmtList = (ArrayList<CommitmentList.Listsch>) objCmt.getListsch();
                    adapterCmt = new OrderCommitmentAdapter(arrCmtList, OrderCommitmentActivity.this,"View","");
                    cmtListView.setAdapter(adapterCmt);
                    // Re-expands the remembered group only if it still exists, e.g. index 3 with 5
                    // groups scrolls to and expands group 3; with 2 groups nothing happens.
                    if(exp_position > -1 && exp_position < adapterCmt.getGroupCount()){
                        cmtListView.smoothScrollToPosition(exp_position);
                        cmtListView.expandGroup(exp_position, true);
                    }
                } else {
                    adapterCmt = new OrderCommitmentAdapter(arrCmtList, OrderCommitmentActivity.this,"View","");
                    cmtListView.setAdapter(adapterCmt);
                    // Falls back to the HTTP status message when there is no body to read a
                    // message from.
                    Toast.makeText(OrderCommitmentActivity.this, objCmt != null ? objCmt.getMsg() : response.message() , Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<CommitmentList> call, Throwable t) {
                adapterCmt = new OrderCommitmentAdapter(arrCmtList, OrderCommitmentActivity.this,"View","");
                cmtListView.setAdapter(adapterCmt);
                if (NetworkUtil.getConnectivityStatusString(OrderCommitmentActivity.this)) {
                    Toast.makeText(OrderCommitmentActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                }else {
                    CustomAlertDialog.showAlert(OrderCommitmentActivity.this, "Alert !", "No internet connection available.", ConstantCode.BTN_OK, null, null, null);
                }
            }
        });
    }

    //--- for CollectionList
    private void getColectionList() {
        // Same flow as getCommitmentList but with the collection request code and collection
        // adapter.
        arrCltList.clear();

        HashMap<String, Object> map = new HashMap<>();
        map.put("req", ConstantCode.REQ_SEARCH_COLL_REPORT_ID);
        map.put("un", ConstantCode.userName);
        map.put("frmdt", fromDate);
        map.put("todt", toDate);
        map.put("schid", schId);
        map.put("orderid", "");
        map.put("fromamt", fromAmt);
        map.put("toamt", toAmt);
        map.put("paymode", paymode);
        map.put("mapping_status", mapping_status);
        map.put("emplist",array_emp);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<CollectionList> call = apiService.getCollectionList(map);
        call.enqueue(new Callback<CollectionList>() {
            @Override
            public void onResponse(Call<CollectionList> call, Response<CollectionList> response) {
                objClt = response.body();
                if (objClt != null && objClt.getResp().equals("1")) {
                    arrCltList = (ArrayList<CollectionList.Listsch>) objClt.getListsch();
                    adapterClt = new OrderCollectionAdapter(arrCltList, OrderCommitmentActivity.this,"View");
                    cmtListView.setAdapter(adapterClt);
                    // Same range check as the commitment list before restoring the expanded group.
                    if(exp_position > -1 && exp_position < adapterClt.getGroupCount()){
                        cmtListView.smoothScrollToPosition(exp_position);
                        cmtListView.expandGroup(exp_position, true);
                    }
                } else {
                    adapterClt = new OrderCollectionAdapter(arrCltList, OrderCommitmentActivity.this,"View");
                    cmtListView.setAdapter(adapterClt);
                    // The message comes from the body when present, otherwise from the HTTP
                    // response.
                    Toast.makeText(OrderCommitmentActivity.this, objClt != null ? objClt.getMsg() : response.message() , Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<CollectionList> call, Throwable t) {
                adapterClt = new OrderCollectionAdapter(arrCltList, OrderCommitmentActivity.this,"View");
                cmtListView.setAdapter(adapterClt);
                if (NetworkUtil.getConnectivityStatusString(OrderCommitmentActivity.this)) {
                    Toast.makeText(OrderCommitmentActivity.this,t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                }else {
                    CustomAlertDialog.showAlert(OrderCommitmentActivity.this, "Alert !", "No internet connection available.", ConstantCode.BTN_OK, null, null, null);
                }
            }
        });
    }

    /**
     * Redraws both tabs for the current isPending, sets the matching status and refetches the
     * pending list.
     */
    private void manageList() {
        if(isPending){
            txtAll.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            txtAll.setTextColor(getResources().getColor(R.color.colorPrimary));
            txtPending.setBackground(getResources().getDrawable(R.drawable.left_selecter_fragmetn));
            txtPending.setTextColor(getResources().getColor(R.color.app_bg));
            orderStatus = "approve_pending";
        }else{
            txtAll.setBackground(getResources().getDrawable(R.drawable.right_select_fragment));
            txtAll.setTextColor(getResources().getColor(R.color.app_bg));
            txtPending.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            txtPending.setTextColor(getResources().getColor(R.color.colorPrimary));
            orderStatus = "all";
        }
        // Only queues the request; the list is replaced later in the callback.
        getOrderList();

        if(isExpand){
            // Runs right after the request is queued and before its response, so any click
            // handling it triggers acts on the adapter currently bound.
            btnExpand.performClick();
        }

    }
}
