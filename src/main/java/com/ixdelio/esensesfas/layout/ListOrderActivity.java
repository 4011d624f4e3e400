/*
 * Shows the orders of ConstantCode.userName for the current school in an expandable list,
 * switchable between pending-approval and all orders. onCreate picks the date range from the
 * "Appoval" extra and wires the tabs and group listeners. onResume and each tab click call
 * getOrderList, which posts the filters to the order search request and rebuilds the adapter in
 * the Retrofit callback. The expand-all toggle and the last expanded group index are kept in
 * fields so a reload can restore the view. Filter values live in public static fields, so they
 * outlast any one instance of this activity.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixdelio.esensesfas.ApiClient;
import com.ixdelio.esensesfas.ApiInterface;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.ListOrderAdapter;
import com.ixdelio.esensesfas.customview.CustomProgressDialog;
import com.ixdelio.esensesfas.eSenseSFASApp;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.OrderListing;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListOrderActivity extends BaseActivity {

    TextView txtPending, txtAll;
    Button btnExpand;
    FloatingActionButton btnNew;
    LinearLayout linearSelection;

    ListOrderAdapter adapter;
    /**
     * Request filters sent by getOrderList. Being static, they keep their last values between
     * instances; onCreate resets orderTyp, orderStatus, schId and exp_Position but leaves the
     * other fields as they were.
     */
    public static String orderTyp = "", orderStatus = "", empName = "", empId = "", orderId = "", schId = "", schName = "";
    /**
     * Date strings in the form "01/01/1990". When the intent has extras without an "Appoval" key,
     * onCreate does not set them, so the previous values (or null on first use) are sent.
     */
    public static String fromDate, toDate;
    /**
     * Index of the expanded group, or -1 when none. The expand and collapse listeners update it
     * and tab changes reset it, so a reload from onResume reopens the same group.
     */
    public static int exp_Position = -1;
    OrderListing objOrder;
    /**
     * getOrderList replaces this with a new empty list before every request, so an unsuccessful or
     * failed response shows an empty list.
     */
    ArrayList<OrderListing.Listorder> arrReportList = new ArrayList<>();
    ExpandableListView orderListView = null;

    /**
     * Always sent empty as the emplist parameter; nothing in this class adds to it.
     */
    ArrayList<HashMap<String, String>> array_emp = new ArrayList<>();
    /**
     * Active tab: manageList maps true to "approve_pending" and false to "all".
     */
    boolean isPending = true;
    /**
     * Opens OrderFilterActivity in its "OrderNew" mode; a failure to start it is only logged.
     */
    private View.OnClickListener rightBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            try {
                Intent intent = new Intent(ListOrderActivity.this, OrderFilterActivity.class);
                intent.putExtra("Type", "OrderNew");
                startActivity(intent);

            } catch (Exception e) {
                Log.e("Header", "Exception: " + e.getMessage());
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_order);

        header.setVisibility(View.VISIBLE, View.INVISIBLE);

        header.init(this, null, "Exit", "", "Orders");


        orderListView = (ExpandableListView) findViewById(R.id.expListView_CMT);

        txtPending = (TextView) findViewById(R.id.txtPending);
        txtPending.setTypeface(UtilHelper.getFont(this));
        txtAll = (TextView) findViewById(R.id.txtAll);
        txtAll.setTypeface(UtilHelper.getFont(this));
        btnExpand = (Button) findViewById(R.id.btnExpOrder);
        btnExpand.setTypeface(UtilHelper.getFont(this));

        btnNew = (FloatingActionButton) findViewById(R.id.fabAddOrder);
        // The add button and the tab strip start hidden, and orderStatus starts at "all" to match
        // that default view.
        btnNew.setVisibility(View.GONE);
        linearSelection = (LinearLayout) findViewById(R.id.linearSelection);
        linearSelection.setVisibility(View.GONE);
        orderTyp = "";
        orderStatus = "all";
        schId = ConstantCode.schId;
        exp_Position = -1;

        // An "Appoval" extra of "all" (any case) searches from 01/01/1990 to today, and any other
        // value uses getfirstDate() to today. No extras at all also gives getfirstDate() to today.
        if (getIntent().getExtras() != null) {
            if (getIntent().hasExtra("Appoval")) {
                if (getIntent().getStringExtra("Appoval").equalsIgnoreCase("all")) {
                    fromDate = "01/01/1990";
                    toDate = eSenseSFASApp.getCurrentDate();
                } else {
                    fromDate = eSenseSFASApp.getfirstDate();
                    toDate = eSenseSFASApp.getCurrentDate();
                }
            }
        } else {
            fromDate = eSenseSFASApp.getfirstDate();
            toDate = eSenseSFASApp.getCurrentDate();
        }

        txtPending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // Only one group is remembered: expanding group 3 and then group 5 stores 5, and
        // collapsing any group stores -1 even if another group stays open.
        orderListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int i) {
                exp_Position = i;
            }
        });
        orderListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int i) {
                exp_Position = -1;
            }
        });
    }

    /**
     * Expand-all state, kept across reloads; manageList reads it after a tab change.
     */
    boolean isExpand = false;

    /**
     * Flips the toggle and expands or collapses every group of the current adapter. The label is
     * set inside the loop, so with zero groups the toggle still flips but the text stays the same.
     * Before the first adapter is set, nothing happens.
     */
    public void btnExpandClicked(View view) {
        if (adapter != null) {
            isExpand = !isExpand;
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                if (isExpand) {
                    orderListView.expandGroup(i);
                    ((Button) view).setText("Collapse All");
                } else {
                    orderListView.collapseGroup(i);
                    ((Button) view).setText("Expand All");

                }
            }
        }
    }

    /**
     * Restyles both tabs for the chosen state, sets orderStatus and clears the remembered group,
     * then reloads.
     */
    private void manageList() {
        if (isPending) {
            txtAll.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            txtAll.setTextColor(getResources().getColor(R.color.colorPrimary));
            txtPending.setBackground(getResources().getDrawable(R.drawable.left_selecter_fragmetn));
            txtPending.setTextColor(getResources().getColor(R.color.app_bg));
            orderStatus = "approve_pending";
            exp_Position = -1;

        } else {
            txtAll.setBackground(getResources().getDrawable(R.drawable.right_select_fragment));
            txtAll.setTextColor(getResources().getColor(R.color.app_bg));
            txtPending.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            txtPending.setTextColor(getResources().getColor(R.color.colorPrimary));
            orderStatus = "all";
            exp_Position = -1;
        }
        getOrderList();
        // This click runs right after the request is queued and before its response replaces the
        // adapter, so it acts on the groups of the old list.
        if (isExpand) {
            btnExpand.performClick();
        }
    }

    /**
     * Posts the current static filters behind a non-cancelable progress dialog. Every callback
     * path sets a new adapter and cancels the dialog.
     */
    private void getOrderList() {
        arrReportList = new ArrayList<>();
        HashMap<String, Object> jsonParams = new HashMap<String, Object>();
        jsonParams.put("req", ConstantCode.REQ_SEARCH_SFAS_ORDER_ID);
        jsonParams.put("un", ConstantCode.userName);
        jsonParams.put("fromdate", fromDate);
        jsonParams.put("todate", toDate);
        jsonParams.put("schid", schId);
        jsonParams.put("order_type", orderTyp);
        jsonParams.put("order_status", orderStatus);
        jsonParams.put("subordinate_flag", "");
        jsonParams.put("orderid", "");
        jsonParams.put("emplist", array_emp);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        final CustomProgressDialog dialog = new CustomProgressDialog(
                this);
        dialog.setCancelable(false);
        dialog.setMessage("Loading...please wait.");
        dialog.show();
        Call<OrderListing> call = apiInterface.getOrderList(jsonParams);
        call.enqueue(new Callback<OrderListing>() {

            @Override
            public void onResponse(Call<OrderListing> call, Response<OrderListing> response) {
                objOrder = response.body();
                // A resp of "1" means success. Any other value shows the server message and an
                // empty list, because arrReportList was replaced with an empty list before the request.
                if (objOrder != null && objOrder.getResp().equals("1")) {
                    arrReportList = (ArrayList<OrderListing.Listorder>) objOrder.getListorder();

                    adapter = new ListOrderAdapter(arrReportList, ListOrderActivity.this);
                    orderListView.setAdapter(adapter);
                    // Restore the group that was expanded before the reload
                    if (exp_Position > -1) {
                        orderListView.smoothScrollToPosition(exp_Position);
                        orderListView.expandGroup(exp_Position, true);
                    }

                } else {
                    adapter = new ListOrderAdapter(arrReportList, ListOrderActivity.this);
                    orderListView.setAdapter(adapter);
                    // Shows the server's msg when a body was parsed, otherwise the HTTP status
                    // message.
                    Toast.makeText(ListOrderActivity.this, objOrder != null ? objOrder.getMsg() : response.message(), Toast.LENGTH_LONG).show();
                }
                dialog.cancel();
            }

            @Override
            public void onFailure(Call<OrderListing> call, Throwable t) {
                // For a network or parsing failure, shows the throwable text over an empty list.
                Toast.makeText(ListOrderActivity.this, t.toString(), Toast.LENGTH_LONG).show();
                adapter = new ListOrderAdapter(arrReportList, ListOrderActivity.this);
                orderListView.setAdapter(adapter);
                dialog.cancel();

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, which also performs the first load right after onCreate and
        // refreshes the list when the user returns from other screens.
        getOrderList();
    }
}
