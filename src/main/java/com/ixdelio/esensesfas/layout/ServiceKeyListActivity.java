/*
 * Lists service keys in an expandable list, loaded from the server through a Retrofit call whose
 * request carries the user name, date range, status, school id, employee list and service id.
 * Start-up intent extras choose either the date range or a preset service, user and status.
 * onResume then rebuilds the employee filter and loads, so the list reloads on every return to
 * this screen. The Pending and All tabs switch the status between "approve_pending" and "all" and
 * reload. Many filter values and the expanded group index are static, so they outlive this
 * instance and are shared with any code that reads or writes them.
 */
package com.ixdelio.esensesfas.layout;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdelio.esensesfas.ApiClient;
import com.ixdelio.esensesfas.ApiInterface;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.ServiceKeyAdapter;
import com.ixdelio.esensesfas.customview.CustomProgressDialog;
import com.ixdelio.esensesfas.eSenseSFASApp;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.OrderListing;
import com.ixdelio.esensesfas.vo.ServiceKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceKeyListActivity extends AppCompatActivity {

    /**
     * Replaced with a new adapter in every branch of the service key callbacks, failures included.
     * It is null until the first reply arrives, which is why btnExpandClicked checks it.
     */
    ServiceKeyAdapter adapter;
    ServiceKey objKey;
    OrderListing objOrder;

    /**
     * Holds the rows shown. It is cleared before each request and replaced by the server's list on
     * success, so the empty-body, error and failure branches all show an empty list.
     */
    ArrayList<ServiceKey.Lstdata> keyList = new ArrayList<>();

    ExpandableListView orderListView = null;
    /**
     * Employee filter sent as "emplist". onResume rebuilds it from empId, and getOrderDetail also
     * sends it.
     */
    ArrayList<HashMap<String, String>> array_emp = new ArrayList<>();


    /**
     * True selects the Pending tab. It decides orderStatus in onCreate and in manageList.
     */
    boolean isPending = true;
    TextView txtPending, txtAll;
    Button btnExpand;
    /**
     * User name taken from a notification intent. When it is non-empty, it is used in each request
     * in place of ConstantCode.userName.
     */
    String notification_un = "";
    public static  String orderId = "";
    /**
     * Index of the group last expanded, or -1 after a collapse. Because it is static, it survives
     * this activity being recreated, so a reload can reopen and scroll to the same group.
     */
    public static int exp_position = -1;
    public static  String orderStatus = "";
    public static  String schId = "";
    public static  String schName = "";
    public static  String empId = "";
    public static  String empName = "";
    /**
     * Sent as "fromdate" and "todate". onCreate sets them on every path except the "FLAG" one.
     */
    public static  String fromDate, toDate;
    public static String serviceid="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_key);

        Header header = (Header) findViewById(R.id.header_order);
        header.setVisibility(0, 4);
        header.init(this, rightBtnClickListener, "Exit", "Filter", "Service Key");

        orderListView = (ExpandableListView) findViewById(R.id.expListView_CMT);
        txtPending = (TextView) findViewById(R.id.txtPending);
        txtPending.setTypeface(UtilHelper.getFont(this));

        txtAll = (TextView) findViewById(R.id.txtAll);
        txtAll.setTypeface(UtilHelper.getFont(this));
        btnExpand = (Button) findViewById(R.id.btnExpOrder);
        btnExpand.setTypeface(UtilHelper.getFont(this));

        // There are three start-up paths. A "FLAG" intent fixes the service, user and status. Any
        // other intent with extras picks the date range from its "Appoval" value. No extras gives
        // the first-date-to-today range.
        if (getIntent().getExtras() != null) {
            if (getIntent().hasExtra("FLAG")) {
                serviceid = getIntent().getStringExtra("ServiceId");
                notification_un = getIntent().getStringExtra("UsenName");
                orderStatus = getIntent().getStringExtra("OrderStatus");

                // On this path only an "all" status switches tabs. The dates are not touched here,
                // so fromDate and toDate keep whatever static values they already hold.
                if(orderStatus.equalsIgnoreCase("all")){
                    isPending=false;
                    txtAll.setBackground(getResources().getDrawable(R.drawable.right_select_fragment));
                    txtAll.setTextColor(getResources().getColor(R.color.app_bg));

                    txtPending.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                    txtPending.setTextColor(getResources().getColor(R.color.colorPrimary));
                }


            }else{
                // "all" widens the range to a fixed early start date up to today. Any other value
                // uses eSenseSFASApp's first date up to today.
                if(getIntent().getStringExtra("Appoval").equalsIgnoreCase("all")){
                    fromDate = ("01/01/1990");
                    toDate = (eSenseSFASApp.getCurrentDate());
                }else {
                    fromDate = (eSenseSFASApp.getfirstDate());
                    toDate = (eSenseSFASApp.getCurrentDate());
                }
            }
        }else{
            fromDate = (eSenseSFASApp.getfirstDate());
            toDate = (eSenseSFASApp.getCurrentDate());
        }

        // keep "all" when the "All" tab was preselected from the intent
        if (isPending) {
            // Because isPending is still true here, any intent status other than "all" is
            // replaced.
            orderStatus = "approve_pending";
        }

        txtPending.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPending = true;
                manageList();
            }
        });
        txtAll.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPending = false;
                manageList();
            }
        });

        // Tracks expansion so that loadServiceKey can restore it after the adapter is replaced.
        orderListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                exp_position = groupPosition;
            }
        });
        orderListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                exp_position = -1;
            }
        });

    }
    boolean isExpand=false;

    /**
     * Toggles between expanding and collapsing every group and relabels the button. With no
     * adapter yet, nothing changes. With zero groups, isExpand still flips but the label stays as
     * it was.
     */
    public void btnExpandClicked(View v) {
        if (adapter != null) {
            isExpand = !isExpand;
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                if (isExpand) {
                    orderListView.expandGroup(i);
                    ((Button) v).setText("Collapse All");
                } else {
                    orderListView.collapseGroup(i);
                    ((Button) v).setText("Expand All");
                }
            }
        }
    }

//=======================================Service Key=========================================================

    private void loadServiceKey() {

        // Clearing first means a failed or rejected request leaves an empty list rather than old
        // rows.
        keyList.clear();
        HashMap<String, Object> _paramList = new HashMap<String, Object>();
        _paramList.put("req", ConstantCode.REQ_SERVICEKEY_VIEW_ID);

        // An empty notification user falls back to the global user name. A non-empty one is sent
        // and also written into ConstantCode.userName, which changes the user for any later
        // request that reads it.
        if (notification_un.equalsIgnoreCase(""))
            _paramList.put("un", ConstantCode.userName);
        else {
            _paramList.put("un", notification_un);
            ConstantCode.userName = notification_un;
        }
        _paramList.put("orderid", "");
        _paramList.put("fromdate", fromDate);
        _paramList.put("todate", toDate);


        _paramList.put("order_status", orderStatus);
        _paramList.put("subordinate_flag", "");
        _paramList.put("schid", schId);
        _paramList.put("emplist", array_emp);
        _paramList.put("serviceid", serviceid);



        ApiInterface _apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The user cannot cancel the dialog; every callback branch closes it.
        final CustomProgressDialog _mProgressDialog = new CustomProgressDialog(this);
        _mProgressDialog.setCancelable(false);
        _mProgressDialog.setMessage("Loading...please wait.");
        _mProgressDialog.show();

        Call<ServiceKey> _call = _apiInterface.getServiceKey(_paramList);
        _call.enqueue(new Callback<ServiceKey>() {

            @Override
            public void onResponse(Call<ServiceKey> call, Response<ServiceKey> response) {

                // There are three outcomes: no body (toast the HTTP message), resp "1" (show the
                // server list), or anything else (toast the server message). Each one sets a new
                // adapter and closes the dialog.
                objKey = response.body();
                if (objKey == null) {
                    Toast.makeText(ServiceKeyListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    adapter = new ServiceKeyAdapter(keyList, ServiceKeyListActivity.this);
                    orderListView.setAdapter(adapter);
                    _mProgressDialog.cancel();
                    return;
                }
                if (objKey.getResp().equals("1")) {
                    keyList = (ArrayList<ServiceKey.Lstdata>) objKey.getLstdata();
                    adapter = new ServiceKeyAdapter(keyList, ServiceKeyListActivity.this);
                    orderListView.setAdapter(adapter);
                    // Re-expands the remembered group only if it still exists in the new list. For
                    // example, exp_position 3 with 5 groups expands group 3; with 2 groups the
                    // step is skipped.
                    if (exp_position > -1 && exp_position < adapter.getGroupCount()) {
                        orderListView.smoothScrollToPosition(exp_position);
                        orderListView.expandGroup(exp_position,true);
                    }

                } else {
                    Toast.makeText(ServiceKeyListActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();

                    adapter = new ServiceKeyAdapter(keyList, ServiceKeyListActivity.this);
                    orderListView.setAdapter(adapter);

                }
                _mProgressDialog.cancel();

            }

            @Override
            public void onFailure(Call<ServiceKey> call, Throwable t) {
                Toast.makeText(ServiceKeyListActivity.this, t.toString(), Toast.LENGTH_LONG).show();

                adapter = new ServiceKeyAdapter(keyList, ServiceKeyListActivity.this);
                orderListView.setAdapter(adapter);

                _mProgressDialog.cancel();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilt on each resume so the filter follows the current static empId. An id of one
        // character or less sends an empty employee list.
        array_emp.clear();

        if (empId != null) {
            if (empId.length() > 1) {
                HashMap<String, String> _empList = new HashMap<>();
                _empList.put("emplistid", empId);
                array_emp.add(_empList);
            }
        }
        // The first load happens here rather than in onCreate, since onResume always follows
        // onCreate.
        loadServiceKey();

    }

    /**
     * Header right button that opens the filter screen. Returning from that screen runs onResume
     * and reloads the list.
     */
    private View.OnClickListener rightBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {

                Intent i = new Intent(ServiceKeyListActivity.this, ServiceKeyFilterActivity.class);
                startActivity(i);

            } catch (Exception e) {
                // Log exception
                Log.e("Header", "Exception: " + e.getMessage());
            }
        }
    };

    /**
     * Looks up one order by number, with every other filter blank and status "all", then opens a
     * screen for the first match. A type of "Detail" opens the order report detail. Any other type
     * stores the order's school code and name in ConstantCode and opens ListServiceKeyActivity
     * with that order. An empty result list does nothing, and no progress dialog is shown.
     */
    public void getOrderDetail(String orderNumber, final String type) {
        HashMap<String, Object> _paramList = new HashMap<String, Object>();
        _paramList.put("req", ConstantCode.REQ_SEARCH_SFAS_ORDER_ID);
        _paramList.put("un", ConstantCode.userName);
        _paramList.put("fromdate", "");
        _paramList.put("todate", "");
        _paramList.put("schid", "");
        _paramList.put("order_type", "");
        _paramList.put("order_status", "all");
        _paramList.put("subordinate_flag", "");
        _paramList.put("orderid", orderNumber);
        _paramList.put("emplist", array_emp);

        ApiInterface _apiInterface = ApiClient.getClient().create(ApiInterface.class);

        Call<OrderListing> _call = _apiInterface.getOrderList(_paramList);
        _call.enqueue(new Callback<OrderListing>() {

            @Override
            public void onResponse(Call<OrderListing> call, Response<OrderListing> response) {

                objOrder = response.body();
                if (objOrder == null) {
                    Toast.makeText(ServiceKeyListActivity.this, response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                if (objOrder.getResp().equals("1")) {
                    if (objOrder.getListorder().size() > 0) {
                        if (type.equalsIgnoreCase("Detail")) {
                            Intent i = new Intent(ServiceKeyListActivity.this, OrderReportDetailActivity.class);
                            i.putExtra("selected_order", (Serializable) objOrder.getListorder().get(0));
                            startActivity(i);
                        } else {
                            ConstantCode.schId = objOrder.getListorder().get(0).getSchoolcode();
                            ConstantCode.schNm = objOrder.getListorder().get(0).getSchoolname();

                            Intent i = new Intent(ServiceKeyListActivity.this, ListServiceKeyActivity.class);
                            i.putExtra("selected_order", (Serializable) objOrder.getListorder().get(0));
                            startActivity(i);
                        }
                    }
                } else {
                    Toast.makeText(ServiceKeyListActivity.this, objOrder.getMsg(), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<OrderListing> call, Throwable t) {
                Toast.makeText(ServiceKeyListActivity.this, t.toString(), Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Restyles the two tabs, sets orderStatus to match isPending and reloads.
     */
    private void manageList() {

        if (isPending) {
            txtAll.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            txtAll.setTextColor(getResources().getColor(R.color.colorPrimary));

            txtPending.setBackground(getResources().getDrawable(R.drawable.left_selecter_fragmetn));
            txtPending.setTextColor(getResources().getColor(R.color.app_bg));
            orderStatus = "approve_pending";
        } else {
            txtAll.setBackground(getResources().getDrawable(R.drawable.right_select_fragment));
            txtAll.setTextColor(getResources().getColor(R.color.app_bg));

            txtPending.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            txtPending.setTextColor(getResources().getColor(R.color.colorPrimary));
            orderStatus = "all";
        }
        loadServiceKey();
        // The request is asynchronous, so this click runs on the current adapter before the reply
        // arrives. It flips isExpand back to false and sets the label to "Expand All", which
        // matches the new adapter whose groups start collapsed.
        if (isExpand) {
            btnExpand.performClick();
        }
    }


}
