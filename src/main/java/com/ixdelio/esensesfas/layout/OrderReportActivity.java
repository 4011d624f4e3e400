/*
 * Shows a list of orders, grouped in an expandable list, fetched from the server for a date range
 * and order status, with two tabs to switch between pending-approval and all orders. onCreate sets
 * default filter values and listeners, and each onResume reloads the list through getOrderList, so
 * a change to the static filter fields shows on the next resume. getOrderList posts the filter
 * values asynchronously and swaps in a new adapter when the reply arrives. An expand/collapse
 * toggle flag tracks whether the groups are open.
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
import com.ixdelio.esensesfas.adapter.OrderReportAdapter;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.eSenseSFASApp;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.NetworkUtil;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.OrderListing;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderReportActivity extends AppCompatActivity
{

    /**
     * Holds the rows shown by the adapter. It is replaced by the server's list on success and left
     * empty on an error reply or a failure.
     */
    ArrayList<OrderListing.Listorder>arrReportList=new ArrayList<>();

    ExpandableListView orderListView = null;
    OrderReportAdapter adapter;

    /**
     * Static, so these values outlive any one instance and any class can read or change them. Only
     * orderStatus, orderTyp, fromDate and toDate are set in this class.
     */
    public static String empId,orderId,orderStatus,orderTyp;
    public static String schId;
    public static String empName="";
    public static String schName="";

    public static String fromDate;
    public static String toDate;

    TextView txtPending,txtAll;
    Button btnExpand;

    /**
     * Sent as "emplist" in every request; nothing here adds to it, so it goes out empty.
     */
    ArrayList<HashMap<String, Object>> array_emp = new ArrayList<>();

    OrderListing objOrder;

    /**
     * isPending picks the tab, and isExpand records whether the button last expanded or collapsed
     * the groups.
     */
    boolean isPending=true,isExpand=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_order);

        Header header_layout = (Header)findViewById(R.id.header);
        header_layout.setVisibility(View.VISIBLE,View.INVISIBLE);
        header_layout.init(OrderReportActivity.this,rightBtnClickListener,"Exit","Filter","Orders");

        orderListView = (ExpandableListView) findViewById(R.id.expListView_CMT);

        txtPending = findViewById(R.id.txtPending);
        txtPending.setTypeface(UtilHelper.getFont(OrderReportActivity.this));

        txtAll = findViewById(R.id.txtAll);
        txtAll.setTypeface(UtilHelper.getFont(OrderReportActivity.this));

        btnExpand = findViewById(R.id.btnExpOrder);
        btnExpand.setTypeface(UtilHelper.getFont(OrderReportActivity.this));

        // The dates are reset on every onCreate, so a new instance always starts from the app's
        // default range.
        fromDate = eSenseSFASApp.getfirstDate();
        toDate = eSenseSFASApp.getCurrentDate();

        orderTyp="Normal";
        orderStatus="approve_pending";

        txtPending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                isPending=true;
                manageList();

            }
        });

        txtAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isPending=false;
                manageList();
            }

        });


    }

    /**
     * Does nothing until a reply has built an adapter. With zero groups, the flag still flips but
     * the label is left unchanged.
     */
    public void btnExpandClicked(View view) {

        if (adapter != null) {
            isExpand = !isExpand;
            for (int i = 0; i < adapter.getGroupCount(); i++)
            {
                if (isExpand)
                {
                    orderListView.expandGroup(i);

                    ((Button) view).setText("Collapse All");
                }
                else
                {
                    orderListView.collapseGroup(i);
                    ((Button) view).setText("Expand All");

                }
            }
        }
    }

    /**
     * Opens the filter screen with Type "OrderReport"; the list reloads in onResume when this
     * screen returns.
     */
    private View.OnClickListener rightBtnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                Intent i = new Intent(OrderReportActivity.this,OrderFilterActivity.class);
                i.putExtra("Type","OrderReport");
                startActivity(i);
            } catch (Exception e) {
                Log.e("Header", "Exception: " + e.getMessage());
            }
        }
    };

    /**
     * Restyles the two tabs, picks the matching status ("approve_pending" or "all") and requests
     * the list again.
     */
    private void manageList()
    {
        if (isPending) {

            txtAll.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            txtAll.setTextColor(getResources().getColor(R.color.colorPrimary));
            txtPending.setBackground(getResources().getDrawable(R.drawable.left_selecter_fragmetn));
            txtPending.setTextColor(getResources().getColor(R.color.app_bg));
            orderStatus="approve_pending";
        } else {
            txtAll.setBackground(getResources().getDrawable(R.drawable.right_select_fragment));
            txtAll.setTextColor(getResources().getColor(R.color.app_bg));
            txtPending.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            txtPending.setTextColor(getResources().getColor(R.color.colorPrimary));
            orderStatus="all";
        }

        getOrderList();

        // The request is asynchronous, so this click runs against the old adapter. It flips
        // isExpand back to false and resets the label to "Expand All" before the new adapter
        // arrives.
        if (isExpand)
            btnExpand.performClick();
    }

    private void getOrderList() {

        // Clearing first means that an error reply or a failure shows an empty list instead of
        // stale rows.
        arrReportList.clear();

        final HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("req", ConstantCode.REQ_SEARCH_SFAS_ORDER_ID);
        param.put("un", ConstantCode.userName);
        param.put("fromdate",fromDate);
        param.put("todate",toDate);
        param.put("schid",schId);
        param.put("order_type",orderTyp);
        param.put("order_status",orderStatus);
        // subordinate_flag and orderid are always sent as empty strings.
        param.put("subordinate_flag","");
        param.put("orderid","");
        param.put("emplist", array_emp);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<OrderListing> call = apiService.getOrderList(param);
        call.enqueue(new Callback<OrderListing>() {
            @Override
            public void onResponse(Call<OrderListing> call, Response<OrderListing> response) {

                objOrder=response.body();

                // Only a body whose resp is "1" counts as success; any other body, or a missing
                // body, falls to the empty-list branch.
                if (objOrder != null && objOrder.getResp().equals("1")) {


                    // The server's list object becomes the backing list, so the next clear()
                    // empties this same list.
                    arrReportList = (ArrayList) objOrder.getListorder();

                    adapter = new OrderReportAdapter(arrReportList, OrderReportActivity.this);
                    orderListView.setAdapter(adapter);

                } else {

                    adapter = new OrderReportAdapter(arrReportList, OrderReportActivity.this);
                    orderListView.setAdapter(adapter);
                    if (objOrder != null)
                        Toast.makeText(OrderReportActivity.this,objOrder.getMsg(),Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<OrderListing> call, Throwable t) {

                adapter = new OrderReportAdapter(arrReportList, OrderReportActivity.this);
                orderListView.setAdapter(adapter);

                // Shows the throwable's message when the connectivity check returns true, and a
                // no-internet alert otherwise.
                if (NetworkUtil.getConnectivityStatusString(OrderReportActivity.this))
                {
                    Toast.makeText(OrderReportActivity.this,t.getLocalizedMessage(),Toast.LENGTH_LONG).show();

                } else {
                    CustomAlertDialog.showAlert(OrderReportActivity.this,"Alert !","No internet connection available.",ConstantCode.BTN_OK,null,null,null);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();


        // This runs after onCreate too, so the first load happens here with status
        // "approve_pending".
        getOrderList();

        // Without this reset the flag and label would say the groups are expanded while the
        // adapter from this reload is fresh.
        if (isExpand) {
            isExpand = false;
            btnExpand.setText("Expand All");
        }
    }
}
