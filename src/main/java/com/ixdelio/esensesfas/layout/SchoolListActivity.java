/*
 * Shows a searchable, filterable list of schools loaded from the server. A tap on a school opens
 * one of two detail screens or returns the school to the calling screen, and the activity also
 * runs a check-in/check-out flow with optional selfies. onCreate wires the search box and employee
 * filter and fetches customer statuses for the header popup. onResume, for the TSI designation, or
 * the employee picker's result then loads the list through getSchoolList, which fills
 * arrKeyValueMap as the master list and arrSchListMap as the shown list. Check-in runs
 * sendChekinDetail, then an optional imageUpload, then getCurrentLocation, using static image
 * lists shared with the selfie screen.
 */
package com.ixdelio.esensesfas.layout;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.ixdelio.esensesfas.ApiClient;
import com.ixdelio.esensesfas.ApiInterface;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.GpsTracker;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.SchoolListAdapter;
import com.ixdelio.esensesfas.adapter.SelfieImageAdapter;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.customview.CustomProgressDialog;
import com.ixdelio.esensesfas.util.AddSelfiImageSelctionListner;
import com.ixdelio.esensesfas.util.NetworkUtil;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.Constant;
import com.ixdelio.esensesfas.vo.CustomerStatus;
import com.ixdelio.esensesfas.vo.ImageDetailModel;
import com.ixdelio.esensesfas.vo.SchoolResponce;
import com.ixdelio.esensesfas.vo.SimpleResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the selfie adapter listener so that deleting a thumbnail in the check-in dialog
 * reaches ImageSelectionAnswer, which trims the shared image lists.
 */
public class SchoolListActivity extends DrawerActivity implements AddSelfiImageSelctionListner {
    SearchView searchSchool;
    private final String tag = "SimpleListActivity";
    private ListView simpleListView = null;
    /**
     * Master list from the last successful school response; it is replaced by the server's list
     * rather than copied, and both the search and the status filter rebuild the shown list from
     * it.
     */
    private ArrayList<SchoolResponce.Listsch> arrKeyValueMap = new ArrayList<>();
    /**
     * Rows currently shown; item clicks index into this list by position, so its order must match
     * whatever list the adapter was last given.
     */
    private ArrayList<SchoolResponce.Listsch> arrSchListMap = new ArrayList<>();
    /**
     * Statuses from getCustomerStatus; they feed the popup list and are replaced on success and
     * emptied on failure.
     */
    private ArrayList<CustomerStatus.Listdetail> arrayCustomerSupport = new ArrayList<>();
    String empId;
    TextView txtEmpFilter;
    /**
     * Set from the "SchoolDetail" extra; when true, a tap hands the school back to the caller with
     * RESULT_OK instead of opening a detail screen.
     */
    private boolean isDetatil = false;
    LinearLayout linearOrderSub;
    PopupWindow popupWindowStatus;
    /**
     * customer_status is set by the popup and compared case-insensitively, with "ALL" keeping
     * every row; classification_id stays empty unless passed in, and whether it is empty decides
     * which detail screen a tap opens.
     */
    String customer_status = "", classification_id = "";
    CustomProgressDialog progressDialog;
    ApiInterface apiInterface;
    /**
     * Matched in onActivityResult to recognise the employee picker's reply.
     */
    private static final int EMPLOYE_ACTIVITY_REQUEST_CODE = 1;
    View selectedView;
    /**
     * Saved by sendChekinDetail so that onResume can reopen the selfie dialog for the same school
     * and direction after the selfie screen closes.
     */
    String selectedScId, selectedFlag;
    private static final int MY_PERMISSION_REQUEST_CAMERA = 0;

    /**
     * Static so the selfie screen and this activity share them; entries at the same index describe
     * the same image, which is why ImageSelectionAnswer removes one position from both lists.
     */
    public static List<ImageDetailModel> imageDetailModelList = new ArrayList<>();
    public static ArrayList<File> filePathFile = new ArrayList<>();
    private GpsTracker gpsTracker;
    /**
     * Filled as strings from the GPS tracker in getCurrentLocation just before the check-in
     * request.
     */
    String latitude,longitude="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        header.setVisibility(0, 8);
        // PoupupClick is the header button's handler; until getCustomerStatus succeeds
        // popupWindowStatus is null, and the resulting exception is caught and logged there.
        header.init(this, PoupupClick, ConstantCode.BTN_BACK, "Popup", "Customer");
        searchSchool = (SearchView) findViewById(R.id.searchView_school);
        // Without this extra classification_id stays empty, so a tap opens SchoolDetailActivity
        // and an empty classification is sent with the school request.
        if (getIntent().hasExtra("classification_id")) {

            classification_id = getIntent().getStringExtra("classification_id");
        }
        txtEmpFilter = (TextView) findViewById(R.id.txtEmpSchool);
        txtEmpFilter.setTypeface(UtilHelper.getFont(this));
        linearOrderSub = (LinearLayout) findViewById(R.id.linearOrderSub);
        // Must be built before getCustomerStatus runs at the end of onCreate, because every
        // request in this class except the file upload goes through this field.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("SchoolDetail")) {
            isDetatil = getIntent().getBooleanExtra("SchoolDetail", false);

        }
        // The focus listener is empty, so focus changes have no effect.
        searchSchool.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        searchSchool.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // Each keystroke rebuilds the shown list from the master list, so deleting
                // characters widens the match again; an empty query restores every row.
                arrSchListMap.clear();
                if (query.length() == 0) {
                    arrSchListMap.addAll(arrKeyValueMap);

                } else {
                    for (int i = 0; i < arrKeyValueMap.size(); i++) {
                        SchoolResponce.Listsch schoolDetail = arrKeyValueMap.get(i);
                        // Case-insensitive substring match over id, name, the three address lines,
                        // city, district, region and affiliation number; for example a query of
                        // "PUR" keeps a school whose city is "Jaipur".
                        if (schoolDetail.getSchid().toLowerCase().contains(query.toLowerCase()) || schoolDetail.getSchnm().toLowerCase().contains(query.toLowerCase()) ||
                                schoolDetail.getAddress1().toLowerCase().contains(query.toLowerCase()) || schoolDetail.getAddress2().toLowerCase().contains(query.toLowerCase()) ||
                                schoolDetail.getAddress3().toLowerCase().contains(query.toLowerCase()) || schoolDetail.getCity().toLowerCase().contains(query.toLowerCase()) ||
                                schoolDetail.getDistrict().toLowerCase().contains(query.toLowerCase()) || schoolDetail.getRegion().toLowerCase().contains(query.toLowerCase()) || schoolDetail.getAffiliation_no().toLowerCase().contains(query.toLowerCase())) {
                            arrSchListMap.add(schoolDetail);
                        }
                    }
                }
                // A new adapter is set on every change; returning false leaves the SearchView's
                // default handling in place.
                setDataInListView(arrSchListMap);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });
        // The picked employee comes back through onActivityResult and triggers a reload filtered
        // by that employee.
        txtEmpFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SchoolListActivity.this, EployeeListActivity.class);
                startActivityForResult(intent, EMPLOYE_ACTIVITY_REQUEST_CODE);

            }
        });
        // Statuses are fetched once per creation, while the school list itself is loaded only from
        // onResume or the employee picker's result.
        getCustomerStatus();
    }

    //set on item click lisiner in list view

    private AdapterView.OnItemClickListener listItemClicked = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
            // index is a position in the filtered list, so it picks the row the user actually
            // sees; the chosen school is also stored in ConstantCode for the screens opened next.
            SchoolResponce.Listsch schoolDetail = arrSchListMap.get(index);
            ConstantCode.schId = schoolDetail.getSchid();
            ConstantCode.schNm = schoolDetail.getSchnm();
            ConstantCode.sapcode = schoolDetail.getSapcode();

            // With isDetatil false, a non-empty classification opens ActivitySchoolAllDetail and
            // an empty one opens SchoolDetailActivity; with isDetatil true, the id and name go
            // back to the caller as result extras and this screen closes.
            if (!isDetatil && !classification_id.equalsIgnoreCase("")) {
                Intent intent = new Intent(SchoolListActivity.this, ActivitySchoolAllDetail.class);
                intent.putExtra("SchoolId", ConstantCode.schId);
                startActivity(intent);
            } else if (!isDetatil && classification_id.equalsIgnoreCase("")) {
                Intent intent = new Intent(SchoolListActivity.this, SchoolDetailActivity.class);
                intent.putExtra("SchoolId", ConstantCode.schId);
                startActivity(intent);
            } else {
                Intent intent = new Intent(SchoolListActivity.this, NewWorkVisitActivity.class);
                intent.putExtra("School_ID", ConstantCode.schId);
                intent.putExtra("School_name", ConstantCode.schNm);
                setResult(Activity.RESULT_OK, intent);
                finish();//finishing activity

            }
        }
    };
    //create function for set data in list view..

    private void setDataInListView(ArrayList<SchoolResponce.Listsch> list) {
        // A fresh adapter is built on every call, and the click listener is attached again so taps
        // keep resolving against arrSchListMap.
        SchoolListAdapter adapter = new SchoolListAdapter(this, "schnm", list);
        simpleListView = (ListView) findViewById(R.id.simpleListView);
        simpleListView.setOnItemClickListener(listItemClicked);
        simpleListView.setAdapter(adapter);
    }

    private View.OnClickListener PoupupClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Drops the status popup under the header button, shifted 5 pixels to the left.
                popupWindowStatus.showAsDropDown(v, -5, 0);
            } catch (Exception e) {
                Log.e("Header", "Exception: " + e.getMessage());
            }
        }
    };

    //get school list from server

    private void getSchoolList(HashMap<String, Object> parameters, String source) {
        // A source of "MJP", compared case-insensitively, uses the MJP endpoint and any other
        // value uses the regular one; both callbacks handle the reply in the same way.
        if (source.equalsIgnoreCase("MJP")) {
            apiInterface.getMjpSchoolList(parameters).enqueue(new Callback<SchoolResponce>() {
                @Override
                public void onResponse(Call<SchoolResponce> call, Response<SchoolResponce> response) {
                    // Cleared first so that a null body or an error reply leaves nothing stale in
                    // the shown list.
                    arrSchListMap.clear();
                    SchoolResponce schoolList = response.body();
                    // A response that has no body shows the HTTP status message. "1" marks
                    // success; anything else shows the server message.
                    if (schoolList == null)
                        Toast.makeText(SchoolListActivity.this, response.message(), Toast.LENGTH_LONG).show();
                    else if (schoolList.getResp().equals("1")) {
                        // The cast requires the parsed list to be an ArrayList; the adapter
                        // receives the master list while the shown list gets a copy of it in the
                        // same order, so click positions still line up.
                        arrKeyValueMap = (ArrayList<SchoolResponce.Listsch>) schoolList.getListsch();
                        setDataInListView(arrKeyValueMap);
                        arrSchListMap.addAll(arrKeyValueMap);

                    } else
                        Toast.makeText(SchoolListActivity.this, schoolList.getMsg(), Toast.LENGTH_LONG).show();
                    // An empty shown list, after a null body, an error reply or a zero-row
                    // success, replaces any earlier rows with an empty adapter.
                    if (arrSchListMap.isEmpty())
                        setDataInListView(arrSchListMap);
                    // Both callers create and show progressDialog before calling this method, so
                    // it is non-null here.
                    progressDialog.cancel();

                }

                @Override
                public void onFailure(Call<SchoolResponce> call, Throwable t) {
                    // Connectivity decides the message: while online the throwable's text is
                    // toasted, and while offline the no-internet alert is shown instead.
                    arrSchListMap.clear();
                    if (NetworkUtil.getConnectivityStatusString(SchoolListActivity.this))
                        Toast.makeText(SchoolListActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    else
                        CustomAlertDialog.showAlert(SchoolListActivity.this, "Alert !", "No internet connection available." ,ConstantCode.BTN_OK, null, null, null);

                    setDataInListView(arrSchListMap);
                    progressDialog.cancel();
                }
            });
        } else {
            // Non-MJP source; the handling below mirrors the MJP branch line for line.
            apiInterface.getSchoolList(parameters).enqueue(new Callback<SchoolResponce>() {
                @Override
                public void onResponse(Call<SchoolResponce> call, Response<SchoolResponce> response) {
                    arrSchListMap.clear();
                    SchoolResponce schoolList = response.body();
                    if (schoolList == null)
                        Toast.makeText(SchoolListActivity.this, response.message(), Toast.LENGTH_LONG).show();
                    else if (schoolList.getResp().equals("1")) {
                        arrKeyValueMap = (ArrayList<SchoolResponce.Listsch>) schoolList.getListsch();
                        setDataInListView(arrKeyValueMap);
                        arrSchListMap.addAll(arrKeyValueMap);

                    } else
                        Toast.makeText(SchoolListActivity.this, schoolList.getMsg(), Toast.LENGTH_LONG).show();
                    if (arrSchListMap.isEmpty())
                        setDataInListView(arrSchListMap);
                    progressDialog.cancel();

                }

                @Override
                public void onFailure(Call<SchoolResponce> call, Throwable t) {
                    arrSchListMap.clear();
                    if (NetworkUtil.getConnectivityStatusString(SchoolListActivity.this))
                        Toast.makeText(SchoolListActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    else
                        CustomAlertDialog.showAlert(SchoolListActivity.this, "Alert !", "No internet connection available." ,ConstantCode.BTN_OK, null, null, null);

                    setDataInListView(arrSchListMap);
                    progressDialog.cancel();
                }
            });
        }
    }

    //Activity result for get data from sublevel...........

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode,
                intent);
        if (requestCode == EMPLOYE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // A RESULT_OK reply from the employee picker is expected to carry the "Emp_name"
                // and "Emp_ID" extras.
                String result = intent.getStringExtra("Emp_name");
                empId = intent.getStringExtra("Emp_ID");
                txtEmpFilter.setText(result);
                progressDialog = new CustomProgressDialog(SchoolListActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Loading...please wait.");
                progressDialog.show();
                HashMap<String, Object> parameters = new HashMap<>();
                if (NetworkUtil.getConnectivityStatusString(SchoolListActivity.this)) {
                    // When the MJP status is "Yes", the MJP request sends the work date and status
                    // and ignores the picked employee; otherwise the regular request sends the
                    // employee as subemp together with classification_id.
                    if (Constant.WORK_MJPSTATUS.equals("Yes")) {
                        parameters.put("req", ConstantCode.REQ_UPDATE_MJP_SCHOOL_ID);
                        parameters.put("un", ConstantCode.userName);
                        parameters.put("mjpdate", Constant.WORK_DATE);
                        parameters.put("mjpstatus", Constant.WORK_MJPSTATUS);
                        getSchoolList(parameters, "MJP");

                    } else {
                        parameters.put("req", ConstantCode.REQ_UPDATE_SCHOOL_ID);
                        parameters.put("un", ConstantCode.userName);
                        parameters.put("subemp", empId);
                        parameters.put("classification_id", classification_id);
                        getSchoolList(parameters, "SCHOOL");
                    }
                } else {
                    // No request was sent, so no callback would cancel the dialog, and it is
                    // cancelled here.
                    progressDialog.cancel();
                    CustomAlertDialog.showAlert(SchoolListActivity.this, "Alert !", "No internet connection available." ,ConstantCode.BTN_OK, null, null, null);
                }
            }
        }
    } // onActivityResult

    //get customer statuses from server

    public void getCustomerStatus(){
        // Fetches the customer statuses that populate the header popup.
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("req", ConstantCode.REQ_CUSTOMER_STATIS_ID);
        parameters.put("un", ConstantCode.userName);
            apiInterface.getCustomerStatus(parameters).enqueue(new Callback<CustomerStatus>() {
                @Override
                public void onResponse(Call<CustomerStatus> call, Response<CustomerStatus> response) {
                    CustomerStatus customerStatus = response.body();
                    if (customerStatus == null)
                        Toast.makeText(SchoolListActivity.this, response.message(), Toast.LENGTH_LONG).show();
                    else if (customerStatus.getResp().equals("1")){
                        // The popup is built only here, so it exists only after the first
                        // successful status reply and is rebuilt on each later success.
                        arrayCustomerSupport=(ArrayList<CustomerStatus.Listdetail>) customerStatus.getListdetail();
                        popupWindowStatus = popupWindowStatus();
                    }

                    else
                        Toast.makeText(SchoolListActivity.this, customerStatus.getMsg(), Toast.LENGTH_LONG).show();


                }
                @Override
                public void onFailure(Call<CustomerStatus> call, Throwable t) {
                    // On failure the list is emptied, and any popup built earlier is left in
                    // place.
                    arrayCustomerSupport.clear();
                    if (NetworkUtil.getConnectivityStatusString(SchoolListActivity.this))
                        Toast.makeText(SchoolListActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    else
                        CustomAlertDialog.showAlert(SchoolListActivity.this, "Alert !", "No internet connection available." ,ConstantCode.BTN_OK, null, null, null);

                }
            });

    }

    //set filter for customer
    public void loadFilterList(){
        // The status filter starts again from the master list and ignores the search text; for
        // example, status "Active" keeps rows whose customer status is "active" in any case.
        arrSchListMap.clear();
        if(customer_status .equalsIgnoreCase("ALL")){
            arrSchListMap.addAll(arrKeyValueMap);
        }else {
            for (int i = 0; i < arrKeyValueMap.size(); i++) {
                if(customer_status .equalsIgnoreCase(arrKeyValueMap.get(i).getCustomer_status())){
                    arrSchListMap.add(arrKeyValueMap.get(i));
                }
            }
        }
        setDataInListView(arrSchListMap);
    }

    //build popup window listing customer statuses
    public PopupWindow popupWindowStatus() {
        // initialize a pop up window type
        PopupWindow popupWindow = new PopupWindow(this);
        // Each tap in this list sets customer_status to that row's name, refilters the schools and
        // closes the popup.
        ListView listViewStatus = new ListView(this);
        listViewStatus.setAdapter(dogsAdapter(arrayCustomerSupport));
        listViewStatus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                customer_status=arrayCustomerSupport.get(position).getName();
                loadFilterList();
                popupWindow.dismiss();
            }
        });
        // The popup is focusable, so it takes input focus while it is shown.
        popupWindow.setFocusable(true);
        // The width is a fixed 600 pixels, and the height wraps the list.
        popupWindow.setWidth(600);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(listViewStatus);
        return popupWindow;
    }
    /**
     * Builds the status list adapter; getView makes a new white TextView of 22 scaled pixels for
     * every row, ignores convertView and tags each view with its position.
     */
    private ArrayAdapter<CustomerStatus.Listdetail> dogsAdapter(ArrayList<CustomerStatus.Listdetail> arrayCustomerSupport) {
        ArrayAdapter<CustomerStatus.Listdetail> adapter;
        adapter = new ArrayAdapter<CustomerStatus.Listdetail>(this, android.R.layout.simple_list_item_1,
                arrayCustomerSupport) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // setting the ID and text for every items in the list
                CustomerStatus.Listdetail item = getItem(position);
                String listItemText = item.getName();
                TextView textcustomer_status = new TextView(SchoolListActivity.this);
                textcustomer_status.setText(listItemText);
                textcustomer_status.setTag(position);
                textcustomer_status.setTextSize(22);
                textcustomer_status.setPadding(10, 10, 10, 10);
                textcustomer_status.setTextColor(Color.WHITE);
                return textcustomer_status;
            }
        };
        return adapter;
    }

    //call on resume method to execute this every time when activity open again

    @Override
    public void onResume() {
        // Runs on every return to this screen, so TSI users get the list fetched again each time,
        // with the employee filter and linearOrderSub hidden and an empty subemp.
        super.onResume();
        if(ConstantCode.designation.equalsIgnoreCase("TSI")) {
            if (NetworkUtil.getConnectivityStatusString(SchoolListActivity.this)) {
                progressDialog = new CustomProgressDialog(SchoolListActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Loading...please wait.");
                progressDialog.show();
                txtEmpFilter.setVisibility(View.GONE);
                linearOrderSub.setVisibility(View.GONE);
                HashMap<String, Object> parameters = new HashMap<>();
                // The same MJP or regular choice as in onActivityResult, minus the employee.
                if (Constant.WORK_MJPSTATUS.equals("Yes")) {
                    parameters.put("req", ConstantCode.REQ_UPDATE_MJP_SCHOOL_ID);
                    parameters.put("un", ConstantCode.userName);
                    parameters.put("mjpdate", Constant.WORK_DATE);
                    parameters.put("mjpstatus", Constant.WORK_MJPSTATUS);
                    getSchoolList(parameters, "MJP");

                } else {
                    parameters.put("req", ConstantCode.REQ_UPDATE_SCHOOL_ID);
                    parameters.put("un", ConstantCode.userName);
                    parameters.put("subemp", "");
                    parameters.put("classification_id", classification_id);
                    getSchoolList(parameters, "SCHOOL");
                }
            } else

                CustomAlertDialog.showAlert(SchoolListActivity.this, "Alert !", "No internet connection available." ,ConstantCode.BTN_OK, null, null, null);
        }else {
            // For other designations no list is fetched here; rows appear only after an employee
            // is picked.
            linearOrderSub.setVisibility(View.VISIBLE);
        }

        // Images left in the shared list mean the user came back from the selfie screen mid
        // check-in, so the dialog is reopened with the flag, school id and view saved by the last
        // sendChekinDetail call; nothing reopens while they are unset.
        if(imageDetailModelList.size()>0 && selectedFlag != null){
            sendChekinDetail(selectedFlag,selectedScId,selectedView);
        }

    }
    /**
     * Stores the arguments in fields first so that onResume can replay the call after the selfie
     * screen. Only the flag "IN", compared case-insensitively, shows the selfie dialog; any other
     * flag sends the check straight away, and a tracker with no location shows the settings alert
     * instead.
     */
    public void sendChekinDetail(String flag, String scId, View view) {
        gpsTracker = new GpsTracker(SchoolListActivity.this);
        selectedFlag=flag; selectedScId=scId; selectedView=view;
        if (gpsTracker.canGetLocation()) {
            if (selectedFlag.equalsIgnoreCase("IN")) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(SchoolListActivity.this);
                ViewGroup container = findViewById(android.R.id.content);
                // Inflated with the context of the passed view, so the view must be non-null
                // whenever the flag is "IN".
                final View popUp = LayoutInflater.from(selectedView.getContext()).inflate(R.layout.selfi_popup, container, false);
                builder.setView(popUp);
                final AlertDialog alertDialog = builder.create();
                final LinearLayout ll_image_for_selfi = (LinearLayout) popUp.findViewById(R.id.ll_image_for_selfi);
                ll_image_for_selfi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With camera permission granted, the selfie screen opens and the dialog
                        // closes; once selfies exist, onResume reopens the dialog. Without
                        // permission, a request is made only on Android M and later.
                        if (ActivityCompat.checkSelfPermission(SchoolListActivity.this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            Intent intent = new Intent(SchoolListActivity.this, SelfieActivity.class);
                            startActivity(intent);
                            alertDialog.dismiss();

                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                requestCameraPermission();
                            }
                        }
                    }
                });
                Button btnSubmitSelfie = (Button) popUp.findViewById(R.id.btnSubmitSelfie);
                btnSubmitSelfie.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When selfies exist, they are uploaded first and the check is sent from
                        // the upload's reply; otherwise the check goes out with an empty image
                        // list.
                        if (imageDetailModelList.size() > 0) {
                            imageUpload(selectedFlag,selectedScId);
                            alertDialog.dismiss(); }
                        else{ getCurrentLocation(selectedFlag,selectedScId); alertDialog.dismiss(); }
                        }
                });
                Button btnCancel = (Button) popUp.findViewById(R.id.btnCancel);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing the images stops onResume from reopening the dialog.
                        imageDetailModelList.clear();
                        alertDialog.dismiss();
                    }
                });

                RecyclerView myrv = (RecyclerView) popUp.findViewById(R.id.recyclerSelfi);
                myrv.setHasFixedSize(true);
                // This grid manager is replaced by the horizontal linear manager set below, which
                // is the one in effect when the dialog shows.
                myrv.setLayoutManager(new GridLayoutManager(SchoolListActivity.this, 4));
                SelfieImageAdapter imageAdapter = new SelfieImageAdapter(SchoolListActivity.this, imageDetailModelList,SchoolListActivity.this);
                myrv.setAdapter(imageAdapter);
                myrv.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
                // Touches outside do not dismiss the dialog, so it closes only through its buttons
                // or the selfie area.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();

            } else {
                getCurrentLocation(selectedFlag,selectedScId);
            }
        } else {
            gpsTracker.showSettingsAlert();
        }
    }
    /**
     * Sends the in or out check with the current coordinates, local time, device id, model and OS
     * version, plus the names of any selfies already uploaded. The tracker is checked again
     * because the location may have been lost since sendChekinDetail ran.
     */
    void getCurrentLocation(String flag, String scId) {
        progressDialog = new CustomProgressDialog(SchoolListActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...please wait.");
        progressDialog.show();
        if (gpsTracker.canGetLocation()) {
            ArrayList<HashMap<String,String>> imageDetailArray=new ArrayList<HashMap<String, String>>();
            String currentTime = UtilHelper.getCurrentTime();

            latitude = String.valueOf(gpsTracker.getLatitude());
            longitude = String.valueOf(gpsTracker.getLongitude());
            gpsTracker.location =null; // for get new lat long every time
            HashMap<String, Object> parameters = new HashMap<>();
            parameters.put("req", ConstantCode.REQ_CHECK_IN_OUT_ID);
            parameters.put("un", ConstantCode.userName);
            parameters.put("schid", scId);
            parameters.put("lat", latitude);
            parameters.put("log", longitude);
            parameters.put("in_out_flag", flag);
            parameters.put("isoffline_flag", "N");
            parameters.put("mob_time", currentTime);
            // If the phone-state permission is missing, this returns an empty string and triggers
            // the permission request, so the id is sent empty this time.
            parameters.put("uniq_id", getIMEINumber());
            parameters.put("model_no", Build.DEVICE + " " + Build.MODEL);
            parameters.put("os_type", Build.VERSION.RELEASE);
            // Only the file names go into the check; the image bytes were sent earlier by
            // imageUpload.
            for (int i = 0; i < imageDetailModelList.size(); i++) {
                HashMap<String,String> imageModel =new HashMap<>();
                imageModel.put("imagestr", imageDetailModelList.get(i).getFileName());
                imageDetailArray.add(imageModel);
            }
            parameters.put("listimage", imageDetailArray);

            apiInterface.schoolIn_Out(parameters).enqueue(new Callback<SimpleResponse>() {
                @Override
                public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                    SimpleResponse getData = response.body();
                    // Any HTTP reply ends the attempt: the multipart parts and both image lists
                    // are cleared, and the server message is shown, or the HTTP status message
                    // when there is no body.
                    parts.clear();
                    imageDetailModelList.clear();
                    filePathFile.clear();
                    progressDialog.cancel();
                    CustomAlertDialog.showAlert(SchoolListActivity.this, "Customer Visit !", getData != null ? getData.getMsg() : response.message(), ConstantCode.BTN_OK, null, null, null);

                }

                @Override
                public void onFailure(Call<SimpleResponse> call, Throwable t) {
                    progressDialog.cancel();
                    // While online a failure discards the images; while offline they are kept, so
                    // onResume will reopen the selfie dialog for the saved school on the next
                    // return.
                    if (NetworkUtil.getConnectivityStatusString(SchoolListActivity.this)) {
                        Toast.makeText(SchoolListActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                        imageDetailModelList.clear();
                        filePathFile.clear();
                    }else
                        CustomAlertDialog.showAlert(SchoolListActivity.this, "Alert !", "No internet connection available." ,ConstantCode.BTN_OK, null, null, null);

                }
            });
        } else {
            gpsTracker.showSettingsAlert();
            progressDialog.cancel();
        }
    }
    //Get Imei Number

    private String getIMEINumber() {
        // On Android O and later this reads getImei and falls back to ANDROID_ID when it returns
        // null or throws; earlier versions use getDeviceId. Without the phone-state permission it
        // requests it and returns an empty string.
        String IMEINumber = "";
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                if (tm != null) {
                    try {
                        IMEINumber = tm.getImei();
                        if (IMEINumber == null) {
                            IMEINumber = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        IMEINumber = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    }
                }
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1010);
            }
        } else {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                if (tm != null) {
                    IMEINumber = tm.getDeviceId();
                }
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1010);
            }
        }

        return IMEINumber;
    }

    //request permision when camera access is there or not.
    private void requestCameraPermission() {
        // If the system says a rationale should be shown, an indefinite Snackbar asks first and
        // its OK action makes the request; otherwise a short Snackbar shows and the request is
        // made at once.
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                SchoolListActivity.this, android.Manifest.permission.CAMERA)) {
            Snackbar.make(findViewById(android.R.id.content), "Camera access is required for Selfie.",
                    Snackbar.LENGTH_INDEFINITE)
                    .setAction("OK", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            requestPermissions(new String[]{android.Manifest.permission.CAMERA}, MY_PERMISSION_REQUEST_CAMERA);
                        }
                    })
                    .show();
        } else {
            Snackbar.make(findViewById(android.R.id.content), "Requesting camera permission. Required for QR code scanner.", Snackbar.LENGTH_SHORT).show();
            requestPermissions(new String[]{android.Manifest.permission.CAMERA}, MY_PERMISSION_REQUEST_CAMERA);
        }
    }
    //call this function for delete image...........
    @Override
    public void ImageSelectionAnswer(SelfieImageAdapter.RecyclerViewHolder A_Viewholder, int position, int flag) {
        // flag 0 means the image was deleted
        if (flag == 0) {
            // The same index is removed from both shared lists to keep them aligned; any other
            // flag value changes nothing.
            imageDetailModelList.remove(position);
            filePathFile.remove(position);

        }
    }
    /**
     * Parts are rebuilt on each call to imageUpload and are also emptied in the check-in response.
     */
    List<MultipartBody.Part> parts = new ArrayList<MultipartBody.Part>();
    /**
     * Posts each selfie file as a "file" multipart part, along with the request code, user name
     * and "VISIT_SELFIE" as plain-text parts, then sends the check-in from the reply.
     */
    private void imageUpload(String flag,String scId){
        try{
            progressDialog = new CustomProgressDialog(SchoolListActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading...please wait.");
            progressDialog.show();
            // Builds its own ApiInterface from ApiClient instead of using the apiInterface field.
            ApiInterface getResponse = ApiClient.getClient().create(ApiInterface.class);
            RequestBody req = RequestBody.create(MediaType.parse("text/plain"), ConstantCode.REQ_FILE_UPLOAD);
            RequestBody un = RequestBody.create(MediaType.parse("text/plain"), ConstantCode.userName);
            RequestBody type_request = RequestBody.create(MediaType.parse("text/plain"), "VISIT_SELFIE");
            // Cleared so that a repeat upload does not send the previous attempt's parts again.
            parts.clear();
            for (int i = 0; i < filePathFile.size(); i++) {
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), filePathFile.get(i));
                // MultipartBody.Part using key with file name
                parts.add(MultipartBody.Part.createFormData("file", filePathFile.get(i).getName(), requestFile));

            }
            Call<ResponseBody> call = getResponse.fileUpload(req, un, type_request, parts);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Both branches go on to the check-in, so an empty upload body does not stop
                    // it.
                    if (response.body() != null) {
                        progressDialog.cancel();
                        getCurrentLocation(flag,scId);

                    } else {
                        progressDialog.cancel();
                       getCurrentLocation(flag,scId);
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // On failure no check-in is sent and the images stay in the shared lists, so
                    // onResume reopens the dialog on the next return.
                    Toast.makeText(SchoolListActivity.this, t.toString(), Toast.LENGTH_LONG).show();
                    progressDialog.cancel();
                }
            });
        }catch (Exception e){

        }
    }
}
