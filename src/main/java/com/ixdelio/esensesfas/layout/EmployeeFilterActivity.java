/*
 * Shows the user's subordinate employees in a searchable list, fetched once through Retrofit when
 * the screen opens. The full response is kept in arrKeyValueMap, and each query change filters it
 * into empListMap, which is then shown through a fresh EmployeeFilterAdapter. OK returns RESULT_OK
 * to the caller with no extras. The header's Clear button empties the static employee lists of
 * this screen and three report screens.
 */
package com.ixdelio.esensesfas.layout;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdelio.esensesfas.ApiClient;
import com.ixdelio.esensesfas.ApiInterface;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.EmployeeFilterAdapter;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.customview.CustomProgressDialog;
import com.ixdelio.esensesfas.util.NetworkUtil;
import com.ixdelio.esensesfas.vo.Subordinate;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmployeeFilterActivity extends BaseActivity {


    ApiInterface apiInterface;
    Button btnOk;
    private RecyclerView schoolRecyclerView;
    Subordinate objSubOrdinate;
    SearchView searchSchool;
    CustomProgressDialog progressDialog;
    EmployeeFilterAdapter recyclerViewAdapter;
    /**
     * The rows currently shown; cleared and refilled on every query change.
     */
    ArrayList<Subordinate.Listsubordinate> empListMap = new ArrayList<>();
    /**
     * Master list that searches filter from. It must be a separate list, because empListMap is
     * cleared before each filter.
     */
    ArrayList<Subordinate.Listsubordinate> arrKeyValueMap = new ArrayList<>();
    /**
     * Public and static, so it outlives this activity; the Clear button empties it.
     */
    public static ArrayList<String> empList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_school_filter);
        header.setVisibility(View.VISIBLE, View.VISIBLE);
        header.init(this, rightBtnClickListener, "Exit", "Clear", "Employee");

        schoolRecyclerView = (RecyclerView) findViewById(R.id.school_lst);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        schoolRecyclerView.setLayoutManager(mLayoutManager);

        btnOk = (Button) findViewById(R.id.btnSaveScool);
        searchSchool = (SearchView) findViewById(R.id.searchView_school);
        searchSchool.setQueryHint("Type Employee name or code.");

        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        loadEmployeeList();

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The result intent carries no extras, so the caller receives only RESULT_OK.
                Intent schNames = new Intent(EmployeeFilterActivity.this, PDFFilterActivity.class);
                setResult(RESULT_OK, schNames);
                finish();

            }
        });

        searchSchool.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                empListMap.clear();
                // An empty query restores the full list. Otherwise matching is a case-insensitive
                // substring test on name or employee id, so typing "ra" keeps an employee named
                // Ravi and one whose id is RA12.
                if (newText.length() == 0) {

                    empListMap.addAll(arrKeyValueMap);
                } else {

                    for (Subordinate.Listsubordinate list : arrKeyValueMap) {

                        if (list.getEmpname().toLowerCase().contains(newText.toLowerCase()) || list.getEmpid().toLowerCase().contains(newText.toLowerCase())) {
                            empListMap.add(list);
                        }
                    }
                }
                setDataInListView(empListMap);

                // Returning false leaves the default SearchView handling in place.
                return false;

            }
        });

    }


    void loadEmployeeList() {
        // Not cancelable, so the screen is blocked until the request answers; both callbacks
        // cancel the dialog.
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...please wait.");
        progressDialog.show();

        HashMap<String, Object> params = new HashMap<>();
        params.put("req", ConstantCode.REQ_UPDATE_SUBORDINATE_DETAIL);
        params.put("un", ConstantCode.userName);

        apiInterface.getSubordinateList(params).enqueue(new Callback<Subordinate>() {

            @Override
            public void onResponse(Call<Subordinate> call, Response<Subordinate> response) {

                empListMap.clear();
                objSubOrdinate = response.body();
                // A missing body, as with a non-success HTTP status, shows the status code and
                // stops.
                if (objSubOrdinate == null) {
                    progressDialog.cancel();
                    Toast.makeText(EmployeeFilterActivity.this, "Unable to load employees. Error " + response.code(), Toast.LENGTH_LONG).show();
                    return;
                }

                // A resp value of "1" means success; any other value shows the server message and
                // leaves the list empty.
                if (objSubOrdinate.getResp().equals("1")) {

                    // The response list replaces empListMap, and its rows are copied into
                    // arrKeyValueMap. Later clearing of empListMap during a search therefore does
                    // not lose the data.
                    empListMap = (ArrayList<Subordinate.Listsubordinate>) objSubOrdinate.getListsubordinate();
                    setDataInListView(empListMap);
                    arrKeyValueMap.addAll(empListMap);
                } else {
                    Toast.makeText(EmployeeFilterActivity.this, objSubOrdinate.getMsg(), Toast.LENGTH_LONG).show();
                }
                progressDialog.cancel();
            }

            @Override
            public void onFailure(Call<Subordinate> call, Throwable t) {
                empListMap.clear();
                progressDialog.cancel();

                // A missing connection is shown as an alert, while other failures are shown as a
                // toast with the exception message.
                if (NetworkUtil.getConnectivityStatusString(EmployeeFilterActivity.this)) {
                    Toast.makeText(EmployeeFilterActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                } else {
                    CustomAlertDialog.showAlert(EmployeeFilterActivity.this, "Alert !", "No internet connection available.",
                            ConstantCode.BTN_OK, null, null, null);
                }

            }
        });
    }


    private void setDataInListView(ArrayList<Subordinate.Listsubordinate> empListMap) {

        // A new adapter is built on every load and keystroke rather than the old one being
        // updated.
        recyclerViewAdapter = new EmployeeFilterAdapter(empListMap, this);
        schoolRecyclerView.setAdapter(recyclerViewAdapter);

    }

    private View.OnClickListener rightBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            try {
                // Clears the shared employee lists of this screen and three report screens.
                // recyclerViewAdapter stays null until a list has been shown, so the refresh below
                // can throw before then; the catch logs it, and the lists are already cleared by
                // that point.
                empList.clear();
                SapReceiptActivity.empList.clear();
                SapInvoiceActivity.empList.clear();
                OutstandingReportActivity.empList.clear();
                recyclerViewAdapter.notifyDataSetChanged();
            } catch (Exception ex) {
                Log.e("Header", "Exception: " + ex.getMessage());
            }
        }
    };

}
