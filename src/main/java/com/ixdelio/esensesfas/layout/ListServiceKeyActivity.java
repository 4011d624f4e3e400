/*
 * Lists the service keys of one order, passed in as the "selected_order" extra, and lets the user
 * start creating a new key. onCreate reads that order, fills the header and school name, and calls
 * loadServiceKey, which fetches the keys by order ID into the list. The add button opens
 * CreateServiceKeyActivity, except when the order has a redirect order ID and is not an
 * "Activation ServiceKey" order. In that case a dialog offers getOrderList, which fetches the
 * redirect order and opens its detail screen. Keys load only once, from onCreate, so returning to
 * this screen does not refresh them.
 */
package com.ixdelio.esensesfas.layout;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixdelio.esensesfas.ApiClient;
import com.ixdelio.esensesfas.ApiInterface;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.ServicekeyListadapter;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.customview.CustomProgressDialog;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.NetworkUtil;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.OrderListing;
import com.ixdelio.esensesfas.vo.ServiceKey;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListServiceKeyActivity extends AppCompatActivity {

    ListView lvKey;
    TextView txtSchoolname;
    FloatingActionButton btnNew;
    /**
     * The order handed over by the caller. onCreate dereferences it at once, so callers must pass
     * "selected_order".
     */
    OrderListing.Listorder objOrder;
    /**
     * Always sent empty as emplist by both requests.
     */
    ArrayList<HashMap<String, Object>> array_emp = new ArrayList<>();
    ArrayList<ServiceKey.Lstdata> keyList = new ArrayList<>();
    ServicekeyListadapter adapter;
    ServiceKey objKey;
    /**
     * ID of the shown order; loadServiceKey sends it as orderid.
     */
    String orderId;
    /**
     * Result of the redirect order search; only its first order is used.
     */
    OrderListing objRedirect;
    ArrayList<OrderListing.Listorder> arrReportList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_servicekey);
        Header header = (Header) findViewById(R.id.header_key);
        header.setVisibility(View.VISIBLE, View.INVISIBLE);
        objOrder = (OrderListing.Listorder) getIntent().getSerializableExtra("selected_order");
        header.init(this, null, "Cancel", "", "Order ID : " + objOrder.getSfas_orderID());
        orderId = objOrder.getSfas_orderID();
        lvKey = (ListView) findViewById(R.id.listServiceKey);
        txtSchoolname = (TextView) findViewById(R.id.txtSchoolname);
        txtSchoolname.setText(objOrder.getSchoolname());
        txtSchoolname.setTypeface(UtilHelper.getFont(this));
        btnNew = (FloatingActionButton) findViewById(R.id.fabAddService);
        btnNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Orders redirected to an activation order must get their service key from that order
                if (objOrder.getRedirectOrderId() != null && objOrder.getRedirectOrderId().length() > 1) {
                    // An activation order that itself has a redirect ID goes straight to key
                    // creation, passing the redirect ID and its download count as Original_id and
                    // Original_download.
                    if (objOrder.getOrder_Type().equalsIgnoreCase("Activation ServiceKey")) {
                        Intent intent = new Intent(ListServiceKeyActivity.this, CreateServiceKeyActivity.class);
                        intent.putExtra("sfas_order_id", objOrder.getSfas_orderID());
                        intent.putExtra("schoolId", objOrder.getSchoolcode());
                        intent.putExtra("School_name", objOrder.getSchoolname());
                        // no_download is read from the first product entry, so the order needs at
                        // least one item in getListpord().
                        intent.putExtra("no_download", objOrder.getListpord().get(0).getDownload());
                        intent.putExtra("Original_Activation", objOrder.getOriginal_Activation());
                        if (objOrder.getOrder_Type().equalsIgnoreCase("Activation ServiceKey")) {
                            intent.putExtra("Original_id", objOrder.getRedirectOrderId());
                            intent.putExtra("Original_download", objOrder.getOriginalRefOrder_Download());
                        }
                        startActivity(intent);
                    } else {
                        // Any other order type with a redirect ID asks first: Yes loads the
                        // redirect order, and No only closes the dialog.
                        new AlertDialog.Builder(ListServiceKeyActivity.this)
                                .setTitle(ConstantCode.APP_NAME)
                                .setMessage("Activation Order is created for this order. So you have to create service key from that order.\n Want to open Activation Order ?")
                                .setNegativeButton(ConstantCode.BTN_NO, null)
                                .setPositiveButton(ConstantCode.BTN_YES, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        getOrderList();
                                    }
                                }).create().show();
                    }
                } else {
                    // Orders whose redirect ID is null or at most one character long, such as "0",
                    // create keys directly. The Original_id and Original_download extras are added
                    // only for activation orders.
                    Intent intent = new Intent(ListServiceKeyActivity.this, CreateServiceKeyActivity.class);
                    intent.putExtra("sfas_order_id", objOrder.getSfas_orderID());
                    intent.putExtra("schoolId", objOrder.getSchoolcode());
                    intent.putExtra("School_name", objOrder.getSchoolname());
                    intent.putExtra("no_download", objOrder.getListpord().get(0).getDownload());
                    intent.putExtra("Original_Activation", objOrder.getOriginal_Activation());
                    if (objOrder.getOrder_Type().equalsIgnoreCase("Activation ServiceKey")) {
                        intent.putExtra("Original_id", objOrder.getRedirectOrderId());
                        intent.putExtra("Original_download", objOrder.getOriginalRefOrder_Download());
                    }
                    startActivity(intent);
                }
            }
        });
        loadServiceKey();
    }

    /**
     * Fetches the keys of orderId with blank dates and school and with status "all". No progress
     * dialog is shown.
     */
    private void loadServiceKey() {
        HashMap<String, Object> jsonParams = new HashMap<String, Object>();
        jsonParams.put("req", ConstantCode.REQ_SERVICEKEY_VIEW_ID);
        jsonParams.put("un", ConstantCode.userName);
        jsonParams.put("orderid", orderId);
        jsonParams.put("fromdate", "");
        jsonParams.put("todate", "");
        jsonParams.put("order_status", "all");
        jsonParams.put("subordinate_flag", "");
        jsonParams.put("schid", "");
        jsonParams.put("emplist", array_emp);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ServiceKey> call = apiInterface.getServiceKey(jsonParams);
        call.enqueue(new Callback<ServiceKey>() {

            @Override
            public void onResponse(Call<ServiceKey> call, Response<ServiceKey> response) {
                objKey = response.body();
                // With no parsed body, as Retrofit returns for an HTTP error status, this shows
                // the status message and leaves the list as it was.
                if (objKey == null) {
                    Toast.makeText(ListServiceKeyActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // A resp of "1" replaces the list. Other values show the server's msg and keep any
                // previous adapter.
                if (objKey.getResp().equals("1")) {
                    keyList = (ArrayList<ServiceKey.Lstdata>) objKey.getLstdata();

                    adapter = new ServicekeyListadapter(ListServiceKeyActivity.this,
                            R.layout.server_key_row, keyList);
                    lvKey.setAdapter(adapter);

                } else {
                    Toast.makeText(ListServiceKeyActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(Call<ServiceKey> call, Throwable t) {
                // A failed request only shows the throwable text and leaves the list unchanged.
                Toast.makeText(ListServiceKeyActivity.this, t.toString(), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Looks up the redirect order by its ID with all other filters blank and opens its detail
     * screen with show_button "False". The blocking progress dialog is cancelled on every path.
     */
    private void getOrderList() {
        HashMap<String, Object> jsonParams = new HashMap<String, Object>();
        jsonParams.put("req", ConstantCode.REQ_SEARCH_SFAS_ORDER_ID);
        jsonParams.put("un", ConstantCode.userName);
        jsonParams.put("fromdate", "");
        jsonParams.put("todate", "");
        jsonParams.put("schid", "");
        jsonParams.put("order_type", "");
        jsonParams.put("order_status", "all");
        jsonParams.put("subordinate_flag", "");
        jsonParams.put("orderid", objOrder.getRedirectOrderId());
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
                objRedirect = response.body();
                if (objRedirect == null) {
                    dialog.cancel();
                    CustomAlertDialog.showAlert(ListServiceKeyActivity.this, "Alert !", response.message(), ConstantCode.BTN_OK, null, null, null);
                    return;
                }
                if (objRedirect.getResp().equals("1")) {
                    // On success the first order is taken, so the search must return at least one.
                    // OrderReportDetailActivity receives it under "selected_order", the same key
                    // this screen reads.
                    arrReportList = (ArrayList<OrderListing.Listorder>) objRedirect.getListorder();
                    Intent intent = new Intent(ListServiceKeyActivity.this, OrderReportDetailActivity.class);
                    intent.putExtra("selected_order", arrReportList.get(0));
                    intent.putExtra("show_button", "False");
                    startActivity(intent);
                } else {
                    CustomAlertDialog.showAlert(ListServiceKeyActivity.this, "Alert !", objRedirect.getMsg(), ConstantCode.BTN_OK, null, null, null);
                }

                dialog.cancel();
            }

            @Override
            public void onFailure(Call<OrderListing> call, Throwable t) {
                // When NetworkUtil reports false, a fixed no-internet alert is shown; otherwise
                // the throwable's localized message is toasted.
                if (NetworkUtil.getConnectivityStatusString(ListServiceKeyActivity.this)) {
                    Toast.makeText(ListServiceKeyActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();

                } else {
                    CustomAlertDialog.showAlert(ListServiceKeyActivity.this, "Alert !", "No internet connection available.", ConstantCode.BTN_OK, null, null, null);
                }
                dialog.cancel();

            }
        });
    }
}
