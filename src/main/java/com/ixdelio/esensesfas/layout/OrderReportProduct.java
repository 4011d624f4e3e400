/*
 * Shows the product lines of one order in a ListView through ProductOrderAdapter. The order comes
 * either ready-made, as a serialized OrderListing.Listorder in the "selected_order" extra, or is
 * fetched from the server by its "sfas_order_id" extra through Retrofit. In the fetch path, the
 * asynchronous callback fills objOrderList, arrReportList and objOrder and then attaches the
 * adapter. Until that happens the list stays empty.
 */
package com.ixdelio.esensesfas.layout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdelio.esensesfas.ApiClient;
import com.ixdelio.esensesfas.ApiInterface;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.ProductOrderAdapter;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.NetworkUtil;
import com.ixdelio.esensesfas.vo.OrderListing;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderReportProduct extends AppCompatActivity {

    ListView listOrderProduct = null;
    OrderListing.Listorder objOrder;
    OrderListing objOrderList;
    ArrayList<OrderListing.Listorder> arrReportList = new ArrayList<>();
    ArrayList<HashMap<String, Object>> array_emp = new ArrayList<>();
    ProductOrderAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_product);

        Header header = (Header) findViewById(R.id.header);
        header.setVisibility(View.VISIBLE, View.INVISIBLE);
        header.init(this, null, "Exit", "", "Product List");

        listOrderProduct = (ListView) findViewById(R.id.listOrderProduct);

        Intent intent = getIntent();

        // An intent carrying "selected_order" is used as is and wins over "sfas_order_id". With
        // neither extra, no adapter is set and the list stays empty.
        if(intent.hasExtra("selected_order")){
            OrderListing.Listorder objor = (OrderListing.Listorder) intent.getSerializableExtra("selected_order");
            ArrayList arraylist_pord = (ArrayList) objor.getListpord();

            // An order without a product list leaves the ListView with no adapter rather than an
            // empty one.
            if(arraylist_pord !=null) {

                adapter =   new ProductOrderAdapter(OrderReportProduct.this, (ArrayList) objor.getListpord());
                listOrderProduct.setAdapter(adapter);

            }
        }
        else if(intent.hasExtra("sfas_order_id")){
            String sfas_order_id = intent.getStringExtra("sfas_order_id");
            getOrderList(sfas_order_id);
        }
    }

    /**
     * Builds the search request for a single order id. The date, scheme, order type and
     * subordinate fields are sent blank, order_status is "all", and emplist is the empty array_emp
     * list.
     */
    private void getOrderList(String sfas_order_id){
        HashMap<String, Object> add_data = new HashMap<String, Object>();
        add_data.put("req", ConstantCode.REQ_SEARCH_SFAS_ORDER_ID);
        add_data.put("un", ConstantCode.userName);
        add_data.put("fromdate", "");
        add_data.put("todate", "");
        add_data.put("schid","");
        add_data.put("order_type", "");
        add_data.put("order_status","all");
        add_data.put("subordinate_flag", "");
        add_data.put("orderid", sfas_order_id);
        add_data.put("emplist", array_emp);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<OrderListing> call = apiService.getOrderList(add_data);

        // enqueue returns at once. The callbacks below run later, after onCreate has finished.
        call.enqueue(new Callback<OrderListing>() {
            @Override
            public void onResponse(Call<OrderListing>call, Response<OrderListing> response) {

                // Retrofit gives a null body when the HTTP response is not successful, so the
                // toast shows the HTTP status message instead.
                objOrderList=response.body();
                if(objOrderList == null) {
                    Toast.makeText(OrderReportProduct.this, response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                // A resp of "1" marks success. Only the first order in the returned list is shown,
                // and its product lines replace any adapter set before.
                if(objOrderList.getResp().equals("1")) {
                    arrReportList = (ArrayList<OrderListing.Listorder>) objOrderList.getListorder();
                    objOrder = arrReportList.get(0);
                    adapter = new ProductOrderAdapter(OrderReportProduct.this, (ArrayList) objOrder.getListpord());
                    listOrderProduct.setAdapter(adapter);
                }
                else{
                    Toast.makeText(OrderReportProduct.this, objOrderList.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<OrderListing> call, Throwable t) {
                // On a failed call, the throwable's message is shown if the device reports
                // connectivity. Otherwise a no-internet alert is shown instead.
                if (NetworkUtil.getConnectivityStatusString(OrderReportProduct.this)) {
                    Toast.makeText(OrderReportProduct.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                } else {
                    CustomAlertDialog.showAlert(OrderReportProduct.this, "Alert !", "No internet connection available.", ConstantCode.BTN_OK, null, null, null);
                }
            }
        });
    }

}
