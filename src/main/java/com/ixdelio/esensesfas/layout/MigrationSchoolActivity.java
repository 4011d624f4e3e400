/*
 * Shows a searchable list of schools fetched from the server and lets the user pick one to
 * continue into MigrationTypeActivity. For a "TSI" designation the list loads at once for the
 * logged-in user. For other designations an employee filter row is shown, and the load waits until
 * an employee is chosen via onActivityResult. Two lists are shared: arrKeyValueMap holds the full
 * result and arrSchListMap holds what is on screen. Item clicks index into arrSchListMap, so every
 * update must keep that list in step with the adapter.
 */
package com.ixdelio.esensesfas.layout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdelio.esensesfas.ApiClient;
import com.ixdelio.esensesfas.ApiInterface;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.SchoolListAdapter;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.customview.CustomProgressDialog;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.NetworkUtil;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.Constant;
import com.ixdelio.esensesfas.vo.SchoolResponce;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MigrationSchoolActivity extends AppCompatActivity {

    private final String tag = "MigrationSchoolActivity";
    private ListView simpleListView = null;
    /**
     * Full list from the last successful response, which search filters against; a new response
     * replaces the reference rather than copying into it.
     */
    private ArrayList<SchoolResponce.Listsch> arrKeyValueMap = new ArrayList();
    /**
     * The list currently shown, whose indexes match the adapter's positions, so the click handler
     * can read the tapped school by position.
     */
    private ArrayList<SchoolResponce.Listsch> arrSchListMap = new ArrayList<>();
    SearchView searchSchool;
    /**
     * Set from the "SchoolDetail" extra and stays false when that extra is absent.
     */
    private boolean isDetatil = false;
    /**
     * Created just before each request, because both callbacks cancel it; calling getSchoolList
     * without creating it first would fail there.
     */
    CustomProgressDialog progressDialog;
    TextView txtEmpFilter;
    LinearLayout linearOrderSub;
    ApiInterface apiInterface;
    /**
     * Employee chosen in the picker screen, sent as "un" for the non-MJP request.
     */
    String empId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);

        Header header = (Header) findViewById(R.id.header);
        header.setVisibility(View.VISIBLE, View.GONE);
        header.init(this, null, ConstantCode.BTN_BACK, "", "Schools");

        searchSchool = (SearchView) findViewById(R.id.searchView_school);
        txtEmpFilter = (TextView) findViewById(R.id.txtEmpSchool);
        txtEmpFilter.setTypeface(UtilHelper.getFont(this));
        linearOrderSub = (LinearLayout) findViewById(R.id.linearOrderSub);

        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // "TSI" users skip the employee filter and load their own schools now; any other
        // designation shows the filter row and loads nothing until an employee is picked.
        if (ConstantCode.designation.equalsIgnoreCase("TSI")) {
            if (NetworkUtil.getConnectivityStatusString(MigrationSchoolActivity.this)) {
                progressDialog = new CustomProgressDialog(MigrationSchoolActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Loading...please wait.");
                progressDialog.show();
                txtEmpFilter.setVisibility(View.GONE);
                linearOrderSub.setVisibility(View.GONE);

                HashMap<String, Object> hashMap = new HashMap<>();
                // A WORK_MJPSTATUS of "Yes" selects the MJP endpoint, which also sends the work
                // date and status; otherwise only the request code and user name are sent.
                if (Constant.WORK_MJPSTATUS.equals("Yes")) {
                    hashMap.put("req", ConstantCode.REQ_UPDATE_MJP_SCHOOL_ID);
                    hashMap.put("un", ConstantCode.userName);
                    hashMap.put("mjpdate", Constant.WORK_DATE);
                    hashMap.put("mjpstatus", Constant.WORK_MJPSTATUS);
                    getSchoolList(hashMap,"MJP");
                } else {
                    hashMap.put("req", ConstantCode.REQ_UPDATE_SCHOOL_ID);
                    hashMap.put("un", ConstantCode.userName);
                    getSchoolList(hashMap,"SCHOOL");
                }

            } else {
                CustomAlertDialog.showAlert(MigrationSchoolActivity.this, "Alert !", "No internet connection available.", ConstantCode.BTN_OK, null, null, null);
            }

        } else {
            linearOrderSub.setVisibility(View.VISIBLE);
        }

        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("SchoolDetail")) {
                isDetatil = getIntent().getBooleanExtra("SchoolDetail", false);
            }

        }


        searchSchool.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
            }
        });
        searchSchool.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // The shown list is rebuilt from the full list on every keystroke, so deleting
                // characters widens the matches again.
                arrSchListMap.clear();

                // Empty text restores every school.
                if (newText.length() == 0) {
                    arrSchListMap.addAll(arrKeyValueMap);
                } else {
                    // match on school id or school name
                    for (SchoolResponce.Listsch listsch : arrKeyValueMap) {
                        // Case-insensitive substring match on id or name: typing "ab" keeps a
                        // school with id "XAB1" or name "Abbey Road".
                        if ((listsch.getSchid().toLowerCase().contains(newText.toLowerCase())) || listsch.getSchnm().toLowerCase().contains(newText.toLowerCase())) {
                            arrSchListMap.add(listsch);
                        }
                    }
                }
                // Returning false leaves the SearchView to its default handling.
                setDataInListView(arrSchListMap);
                return false;
            }
        });

        txtEmpFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker's result comes back in onActivityResult under
                // EMPLOYE_ACTIVITY_REQUEST_CODE.
                Intent intent = new Intent(MigrationSchoolActivity.this, EployeeListActivity.class);
                startActivityForResult(intent, EMPLOYE_ACTIVITY_REQUEST_CODE);
            }
        });
    }


    /**
     * Builds a fresh adapter on each call, telling it to show the "schnm" field, and reattaches
     * the click listener.
     */
    private void setDataInListView(ArrayList<SchoolResponce.Listsch> detail) {
        SchoolListAdapter adapter = new SchoolListAdapter(this, "schnm", detail);
        simpleListView = (ListView) findViewById(R.id.simpleListView);
        simpleListView.setOnItemClickListener(listItemClicked);
        simpleListView.setAdapter(adapter);
    }

    private AdapterView.OnItemClickListener listItemClicked = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Reads from arrSchListMap, so this is correct only while the adapter shows that same
            // content in the same order.
            SchoolResponce.Listsch listsch = arrSchListMap.get(position);

            // A school needs a non-empty SAP code to proceed; otherwise an alert names it with its
            // id stripped from the name, e.g. name "Sunrise S1" and id "S1" show as "Sunrise
            // (S1)".
            if (listsch.getSapcode() != null && !listsch.getSapcode().equalsIgnoreCase("")) {
                // The selection is passed on through ConstantCode statics rather than intent
                // extras.
                ConstantCode.schId = listsch.getSchid();
                ConstantCode.schNm = listsch.getSchnm();

                Intent intent = new Intent(MigrationSchoolActivity.this, MigrationTypeActivity.class);
                startActivity(intent);

            } else {
                CustomAlertDialog.showAlert(MigrationSchoolActivity.this, "Alert !", "School :- " + listsch.getSchnm().replace(listsch.getSchid(), "") + "(" + listsch.getSchid() + ")\n\nSAP Code not found. \n Please update SAP code to Admin.", ConstantCode.BTN_OK, null, null, null);
            }
        }
    };
    private static final int EMPLOYE_ACTIVITY_REQUEST_CODE = 1;

    /**
     * The name argument picks the endpoint: "MJP", in any case, calls getMjpSchoolList, and
     * anything else calls getSchoolList. Both callbacks handle the result the same way.
     */
    private void getSchoolList(HashMap<String, Object> mapduty, String name) {
        if (name.equalsIgnoreCase("MJP")) {
            Call<SchoolResponce> call = apiInterface.getMjpSchoolList(mapduty);

            call.enqueue(new Callback<SchoolResponce>() {
                @Override
                public void onResponse(Call<SchoolResponce> call, Response<SchoolResponce> response) {
                    // Clearing and showing an empty list first means an error response leaves
                    // nothing stale on screen.
                    arrSchListMap.clear();
                    setDataInListView(arrSchListMap);

                    SchoolResponce resourceResponse = response.body();
                    // Success requires a body whose resp is "1"; otherwise the toast shows the
                    // server's msg, or the HTTP status message when there is no body.
                    if (resourceResponse != null && resourceResponse.getResp().equals("1")) {
                        // The full list is shown and the same items are copied into arrSchListMap,
                        // so click positions map to the right school before any search is typed.
                        arrKeyValueMap = (ArrayList) resourceResponse.getListsch();
                        setDataInListView(arrKeyValueMap);
                        arrSchListMap.addAll(arrKeyValueMap);

                    } else {
                        Toast.makeText(MigrationSchoolActivity.this, resourceResponse != null ? resourceResponse.getMsg() : response.message(), Toast.LENGTH_LONG).show();
                    }
                    // Runs on both the success and error-body paths, so the non-cancelable dialog
                    // always closes.
                    progressDialog.cancel();
                }

                @Override
                public void onFailure(Call<SchoolResponce> call, Throwable t) {
                    // Connectivity is checked again to tell a lost connection, shown as an alert,
                    // from any other failure, shown as the throwable's message.
                    arrSchListMap.clear();
                    setDataInListView(arrSchListMap);
                    progressDialog.cancel();
                    if (NetworkUtil.getConnectivityStatusString(MigrationSchoolActivity.this)) {
                        Toast.makeText(MigrationSchoolActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        CustomAlertDialog.showAlert(MigrationSchoolActivity.this, "Alert !", "No internet connection available.", ConstantCode.BTN_OK, null, null, null);
                    }
                }
            });

        } else {

            // Plain school-list endpoint with handling identical to the MJP branch.
            Call<SchoolResponce> call = apiInterface.getSchoolList(mapduty);

            call.enqueue(new Callback<SchoolResponce>() {
                @Override
                public void onResponse(Call<SchoolResponce> call, Response<SchoolResponce> response) {
                    arrSchListMap.clear();
                    setDataInListView(arrSchListMap);

                    SchoolResponce resourceResponse = response.body();
                    if (resourceResponse != null && resourceResponse.getResp().equals("1")) {
                        arrKeyValueMap = (ArrayList) resourceResponse.getListsch();
                        setDataInListView(arrKeyValueMap);
                        arrSchListMap.addAll(arrKeyValueMap);

                    } else {
                        Toast.makeText(MigrationSchoolActivity.this, resourceResponse != null ? resourceResponse.getMsg() : response.message(), Toast.LENGTH_LONG).show();
                    }
                    progressDialog.cancel();
                }

                @Override
                public void onFailure(Call<SchoolResponce> call, Throwable t) {
                    arrSchListMap.clear();
                    setDataInListView(arrSchListMap);
                    progressDialog.cancel();
                    if (NetworkUtil.getConnectivityStatusString(MigrationSchoolActivity.this)) {
                        Toast.makeText(MigrationSchoolActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        CustomAlertDialog.showAlert(MigrationSchoolActivity.this, "Alert !", "No internet connection available.", ConstantCode.BTN_OK, null, null, null);
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK from the employee picker triggers a reload; a cancelled pick changes
        // nothing.
        if (requestCode == EMPLOYE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                String empName = data.getStringExtra("Emp_name");
                empId = data.getStringExtra("Emp_ID");
                txtEmpFilter.setText(empName);

                progressDialog = new CustomProgressDialog(MigrationSchoolActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Loading...please wait.");
                progressDialog.show();

                HashMap<String, Object> hashMap = new HashMap<>();
                // In the MJP branch "un" is still ConstantCode.userName; only the plain request
                // sends the picked empId.
                if (Constant.WORK_MJPSTATUS.equals("Yes")) {
                    hashMap.put("req", ConstantCode.REQ_UPDATE_MJP_SCHOOL_ID);
                    hashMap.put("un", ConstantCode.userName);
                    hashMap.put("mjpdate", Constant.WORK_DATE);
                    hashMap.put("mjpstatus", Constant.WORK_MJPSTATUS);
                    getSchoolList(hashMap,"MJP");
                } else {
                    hashMap.put("req", ConstantCode.REQ_UPDATE_SCHOOL_ID);
                    hashMap.put("un", empId);
                    getSchoolList(hashMap,"SCHOOL");
                }
            }
        }
    }


}
