/*
 * Lists orders in an expandable list fetched from the server, filtered by the static fields for
 * dates, school, order type, status, employee and order id. onCreate seeds those fields from
 * whichever extras started the activity. onResume then rebuilds the employee filter and calls
 * getOrderList, so the first load and every return from another screen both refetch. The Pending
 * and All tabs switch orderStatus through manageList and refetch. exp_Position records the open
 * group so a reload can reopen it.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixdelio.esensesfas.ApiClient;
import com.ixdelio.esensesfas.ApiInterface;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.OrderReportAdapter;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.customview.CustomProgressDialog;
import com.ixdelio.esensesfas.eSenseSFASApp;
import com.ixdelio.esensesfas.util.NetworkUtil;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.OrderListing;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewOrderActivity extends BaseActivity {

	ExpandableListView orderListView;
	ArrayList<OrderListing.Listorder> arrReportList = new ArrayList<OrderListing.Listorder>();
	/**
	 * Static filter values outlive this activity, so any class can change them before the next
	 * onResume reload; onCreate resets only some of them, and orderId and schId keep their last
	 * value unless matching extras are present.
	 */
	public static String fromDate = "";
	public static String toDate = "";
	public static String schId = "";
	public static String schName = "";
	public static String orderTyp = "";
	public static String empName = "";
	public static String empId = "";
    public static String orderId = "";
    public static String orderStatus = "";
	OrderListing objOrder;
	OrderReportAdapter adapter;
    FloatingActionButton btnNew;
	Button btnExpand;
	ArrayList<HashMap<String, String>> array_emp = new ArrayList<HashMap<String, String>>();
    /**
     * Index of the currently expanded group, or -1 for none; after a successful load this group is
     * scrolled to and expanded again.
     */
    public static int exp_Position = -1;
    /**
     * Starts true to match the default orderStatus "approve_pending"; the tab listeners and the
     * FLAG path with status "all" change it.
     */
    boolean isPending = true;
	TextView txtPending, txtAll;
    /**
     * User name from a notification intent; when non-empty, getOrderList sends it instead of the
     * global user and also copies it into ConstantCode.userName.
     */
    String notification_un = "";
	/**
	 * Handler for the header's right button, labelled "Filter", which opens OrderFilterActivity
	 * with Type "OrderNew".
	 */
	private View.OnClickListener rightBtnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {

				Intent intent = new Intent(NewOrderActivity.this,OrderFilterActivity.class);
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
		header.init(this, rightBtnClickListener, "Exit","Filter" ,"Orders");
		orderListView = findViewById(R.id.expListView_CMT);

		txtPending = (TextView)findViewById(R.id.txtPending);
		txtPending.setTypeface(UtilHelper.getFont(this));
		txtAll = (TextView)findViewById(R.id.txtAll);
		txtAll.setTypeface(UtilHelper.getFont(this));

		btnExpand = (Button)findViewById(R.id.btnExpOrder);
		btnExpand.setTypeface(UtilHelper.getFont(this));
		btnNew = (FloatingActionButton)findViewById(R.id.fabAddOrder);
        // Defaults that apply when no extras, or extras without FLAG, are present; the FLAG path
        // replaces both from the intent.
        orderTyp = "All";
        orderStatus = "approve_pending";
        // a notification's route (FLAG) opens its order expanded; any other start begins collapsed
        if (!getIntent().hasExtra("FLAG")) exp_Position = -1;


		// Three ways in: a FLAG intent fixes order id, user, type and status; other extras set the
		// type, date range and school; no extras gives the range from eSenseSFASApp.getfirstDate()
		// to today.
		if (getIntent().getExtras() != null)
		{
			if (getIntent().hasExtra("FLAG"))
			{
				orderId = getIntent().getStringExtra("OrderId");
                notification_un = getIntent().getStringExtra("UsenName");
				orderTyp = getIntent().getStringExtra("OrderTyp");
                orderStatus = getIntent().getStringExtra("OrderStatus");
                // Only the tab visuals are switched here, with no manageList call, so no extra
                // fetch happens before onResume loads the list.
                if(orderStatus.equalsIgnoreCase("all"))
                {
                    isPending = false;
                    txtAll.setBackground(getResources().getDrawable(R.drawable.right_select_fragment));
                    txtAll.setTextColor(getResources().getColor(R.color.app_bg));
                    txtPending.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                    txtPending.setTextColor(getResources().getColor(R.color.colorPrimary));

                }

			} else
			{
                if(getIntent().hasExtra("Appoval"))
				{
					if (getIntent().getStringExtra("Appoval").equalsIgnoreCase("all")) {
						orderTyp = getIntent().getStringExtra("type");
						// An "all" approval widens the range back to a fixed early start date, so
						// older orders are included.
						fromDate = "01/01/1990";
						toDate = eSenseSFASApp.getCurrentDate();
					} else {
						orderTyp = getIntent().getStringExtra("type");
						fromDate = eSenseSFASApp.getfirstDate();
						toDate = eSenseSFASApp.getCurrentDate();
					}
				}else {
					orderTyp = getIntent().getStringExtra("type");
					fromDate = eSenseSFASApp.getfirstDate();
					toDate = eSenseSFASApp.getCurrentDate();
				}
				// A SchoolId extra resets the range to the default even after an "all" approval,
				// and uses "Normal" when no "type" extra was supplied.
				if(getIntent().hasExtra("SchoolId"))
				{
					if(orderTyp == null )
						orderTyp = "Normal";

					fromDate = eSenseSFASApp.getfirstDate();
					toDate = eSenseSFASApp.getCurrentDate();
					schId = getIntent().getStringExtra("SchoolId");

				}
			}
		}else {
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


        btnNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
					Intent intent = new Intent(NewOrderActivity.this,NewSchoolListActivity.class);
					startActivity(intent);

            }
        });

        // The expand and collapse listeners keep exp_Position in step with the list, so a reload
        // restores only the group the user left open.
        orderListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {

                exp_Position = groupPosition;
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
     * Flips isExpand and then expands or collapses every group of the current adapter, setting the
     * button text to match. With zero groups, the toggle still flips but the text is left as it
     * was.
     */
    public void btnExpandClicked(View v)
    {
        if(adapter!=null)
        {
            isExpand = !isExpand;
            for(int i=0; i < adapter.getGroupCount(); i++) {
                if(isExpand)
                {
                    orderListView.expandGroup(i);
                    ((Button)v).setText("Collapse All");
                }else
                {
                    orderListView.collapseGroup(i);
                    ((Button)v).setText("Expand All");
                }

            }
        }
    }

    /**
     * Restyles both tabs for the chosen mode, sets orderStatus ("approve_pending" or "all"),
     * clears the remembered group and refetches. If everything was expanded, it simulates a press
     * of the expand button to reset that toggle. The fetch is asynchronous, so that press acts on
     * the adapter still on screen.
     */
    private void manageList()
    {
        if(isPending)
        {
            txtAll.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            txtAll.setTextColor(getResources().getColor(R.color.colorPrimary));
            txtPending.setBackground(getResources().getDrawable(R.drawable.left_selecter_fragmetn));
            txtPending.setTextColor(getResources().getColor(R.color.app_bg));
            orderStatus = "approve_pending";
            exp_Position = -1;



        }else {
            txtAll.setBackground(getResources().getDrawable(R.drawable.right_select_fragment));
            txtAll.setTextColor(getResources().getColor(R.color.app_bg));
            txtPending.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            txtPending.setTextColor(getResources().getColor(R.color.colorPrimary));
            orderStatus = "all";
            exp_Position = -1;

        }
        getOrderList();

        if(isExpand)
            btnExpand.performClick();
    }

	/**
	 * Builds the search request from the static filters and array_emp, then loads the orders
	 * asynchronously behind a non-cancelable progress dialog. Every callback path cancels the
	 * dialog and installs an adapter. arrReportList is reset first, so any failure shows an empty
	 * list rather than stale rows.
	 */
	private void getOrderList()
	{
		arrReportList = new ArrayList<OrderListing.Listorder>();
		HashMap<String, Object> request = new HashMap<String, Object>();
		request.put("req", ConstantCode.REQ_SEARCH_SFAS_ORDER_ID);

        if(notification_un.equalsIgnoreCase(""))
            request.put("un", ConstantCode.userName);
        else
        {
            request.put("un", notification_un);
            ConstantCode.userName = notification_un;
        }

		request.put("fromdate",fromDate);
		request.put("todate", toDate);
		request.put("schid",schId);
		request.put("order_type",orderTyp);
        request.put("order_status",orderStatus);
		request.put("subordinate_flag","");
        request.put("orderid",orderId);
		request.put("emplist",array_emp);

		ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
		final CustomProgressDialog progressDialog = new CustomProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("Loading...please wait.");
		progressDialog.show();


		Call<OrderListing> call = apiInterface.getOrderList(request);
		call.enqueue(new Callback<OrderListing>() {
			@Override
			public void onResponse(Call<OrderListing> call, Response<OrderListing> response) {

				objOrder = response.body();
				// A null body (for example a non-2xx HTTP response) shows an empty list and the
				// HTTP status message.
				if (objOrder == null) {
					adapter = new OrderReportAdapter(arrReportList,NewOrderActivity.this);
					orderListView.setAdapter(adapter);
					Toast.makeText(NewOrderActivity.this, response.message(), Toast.LENGTH_LONG).show();
					progressDialog.cancel();
					return;
				}
				// A "1" response replaces the list; any other value keeps it empty and shows the
				// server's message.
				if (objOrder.getResp().equals("1")) {
					arrReportList = (ArrayList<OrderListing.Listorder>) objOrder.getListorder();
					adapter = new OrderReportAdapter(arrReportList,NewOrderActivity.this);

					orderListView.setAdapter(adapter);

                    // Restores the group expanded before the reload, such as a notification's
                    // order or the group open before returning from another screen.
                    if (exp_Position > -1){
                        orderListView.smoothScrollToPosition(exp_Position);
                        orderListView.expandGroup(exp_Position, true);
                    }
				}
				else {
				    adapter = new OrderReportAdapter(arrReportList,NewOrderActivity.this);
                    orderListView.setAdapter(adapter);
					Toast.makeText(NewOrderActivity.this, objOrder.getMsg(), Toast.LENGTH_LONG).show();
				}
				progressDialog.cancel();
			}

			@Override
			public void onFailure(Call<OrderListing> call, Throwable t) {
				// A Toast shows the error text when a network is available, and a no-internet
				// alert when none is.
				if(NetworkUtil.getConnectivityStatusString(NewOrderActivity.this)==true){
					Toast.makeText(NewOrderActivity.this,t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
				}else{
					CustomAlertDialog.showAlert(NewOrderActivity.this,"Alert !","No internet connection available.",ConstantCode.BTN_OK,null,null,null);
				}
                adapter = new OrderReportAdapter(arrReportList,NewOrderActivity.this);
                orderListView.setAdapter(adapter);
                progressDialog.cancel();
			}
		});

	}

	@Override
	public void onResume(){
		super.onResume();

        // The employee filter is rebuilt on every resume from the static empId; an id of length 1
        // or less sends an empty emplist.
        array_emp.clear();
		if(empId!=null && !empId.isEmpty() && empId.length()>1)
		{
			HashMap<String, String> emp = new HashMap<String, String>();
			emp.put("emplistid",empId);
			array_emp.add(emp);
		}

		// Loading only starts when a connection is reported; otherwise the alert is shown and the
		// current list stays as it is.
		if(NetworkUtil.getConnectivityStatusString(this)==true)
		getOrderList();
		else{
		CustomAlertDialog.showAlert(this,"Alert !","No internet connection available.",ConstantCode.BTN_OK,null,null,null);
    }


        // The new-order button is hidden for Renewal and Migration order types and shown for every
        // other type.
        if((orderTyp.equalsIgnoreCase("Renewal"))||(orderTyp.equalsIgnoreCase("Migration")) )
            btnNew.setVisibility(View.GONE);
        else
            btnNew.setVisibility(View.VISIBLE);
	}

}
