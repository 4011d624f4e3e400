/*
 * Lists the products of one school, chosen by the "SchoolId" intent extra, and opens
 * CreateServiceProviderActivity for a tapped row. onCreate sets up the header, the API client and
 * the click listener; onResume calls loadData, which shows a blocking progress dialog and requests
 * the list with the school code. A successful response replaces listProvider and binds a new
 * ServiceProviderListAdapter to it. The click listener reads listProvider, so row positions match
 * the list most recently bound.
 */
package com.ixdelio.esensesfas.NewServiceProvider;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdelio.esensesfas.ApiClient;
import com.ixdelio.esensesfas.ApiInterface;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.customview.CustomProgressDialog;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.NetworkUtil;
import com.ixdelio.esensesfas.vo.ServiceProviderNew.Service_ProductList;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiseProviderListActivity extends AppCompatActivity {
    ListView listviewProvider;
    ArrayList<Service_ProductList.ListSchoolProduct> listProvider = new ArrayList<>();
    ServiceProviderListAdapter adapter;
    ApiInterface apiInterface;
    CustomProgressDialog progressDialog;
    /**
     * Stays empty when the intent has no extras; it is sent as "SchoolCode" and passed on to the
     * create screen.
     */
    String schid = "";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_provider_list_activity);
        Header header = (Header) findViewById(R.id.header);
        header.setVisibility(View.VISIBLE, View.GONE);
        header.init(ServiseProviderListActivity.this, null,
                ConstantCode.BTN_BACK, "", ConstantCode.schNm);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        if (getIntent().getExtras() != null) {
            // getStringExtra returns null if extras exist but hold no "SchoolId", so schid can end
            // up null.
            schid = getIntent().getStringExtra("SchoolId");
        }
        listviewProvider = (ListView) findViewById(R.id.listServiceProvider);

        // Indexes listProvider, the same list the current adapter was built from, so position i is
        // the tapped product.
        listviewProvider.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Service_ProductList.ListSchoolProduct serviceData = listProvider.get(i);
                Intent intent = new Intent(ServiseProviderListActivity.this, CreateServiceProviderActivity.class);
                intent.putExtra("Prod_Id", serviceData.getProdID());
                intent.putExtra("Prod_Name", serviceData.getProduct());
                intent.putExtra("SchoolId", schid);
                // "isEdit" is added only for rows labelled EDIT (any case); rows with another
                // label start the next screen without it.
                if (serviceData.getButtonText().equalsIgnoreCase("EDIT")) {
                    intent.putExtra("isEdit", "Edit");
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        // loadData runs before super.onResume, so the list is fetched again whenever the screen
        // returns to the front, including after coming back from CreateServiceProviderActivity.
        loadData();
        super.onResume();
    }

    public void loadData() {
        // A new dialog is made for each load; it can't be cancelled, so it stays until a callback
        // closes it.
        progressDialog = new CustomProgressDialog(ServiseProviderListActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...please wait.");
        progressDialog.show();

        HashMap<String, Object> params = new HashMap<>();
        params.put("req", ConstantCode.REQ_SVERPRD_LIST_ID);
        params.put("un", ConstantCode.userName);
        params.put("SchoolCode", schid);

        apiInterface.getServiceProviderList(params).enqueue(new Callback<Service_ProductList>() {
            public void onResponse(Call<Service_ProductList> call, Response<Service_ProductList> response) {

                Service_ProductList data = response.body();
                // A null body closes the dialog and keeps whatever list is already shown.
                if (data == null) {
                    progressDialog.cancel();
                    return;
                }
                if (data.getResp().equals("1")) {
                    // Swaps the list reference instead of refilling it, so a fresh adapter has to
                    // be built and set.
                    listProvider = (ArrayList<Service_ProductList.ListSchoolProduct>) data.getListSchoolProduct();
                    adapter = new ServiceProviderListAdapter(ServiseProviderListActivity.this, listProvider);
                    listviewProvider.setAdapter(adapter);
                } else {
                    // Any resp other than "1" shows the server's message and leaves the previous
                    // list in place.
                    Toast.makeText(ServiseProviderListActivity.this, data.getMsg(), Toast.LENGTH_LONG).show();
                }
                // Reached on both the "1" and the non-"1" path, so the dialog closes after every
                // non-null body.
                progressDialog.cancel();
            }

            public void onFailure(Call<Service_ProductList> call, Throwable t) {
                // The dialog is closed before the error is shown, then the message depends on
                // connectivity: a toast with the exception text, or a no-connection alert.
                progressDialog.cancel();
                if (NetworkUtil.getConnectivityStatusString(ServiseProviderListActivity.this)) {
                    Toast.makeText(ServiseProviderListActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                } else {
                    CustomAlertDialog.showAlert(ServiseProviderListActivity.this, "Alert !", "No internet connection available.", ConstantCode.BTN_OK, null, null, null);
                }
            }
        });
    }
}
