/*
 * Shows a searchable list of schools fetched from the server, then either hands the tapped school
 * back to the calling screen or opens a detail screen, and also runs a GPS check-in/out with
 * optional selfies. onCreate builds a request from intent extras and static values in Constant and
 * ConstantCode, and getSchoolList fills the full list and the displayed list. A search box filters
 * the displayed list, and taps read from it. sendChekinDetail stores its arguments, may open a
 * selfie popup, uploads images through imageUpload and then posts position and device data in
 * getCurrentLocation. onResume reopens that flow while selfie images remain.
 */
package com.ixdelio.esensesfas.layout;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.NetworkUtil;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.Constant;
import com.ixdelio.esensesfas.vo.ImageDetailModel;
import com.ixdelio.esensesfas.vo.SchoolResponce;
import com.ixdelio.esensesfas.vo.SchoolResponce.Listsch;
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
 * Implements the selfie adapter's selection callback, so deleting an image from the popup's strip
 * also drops its file through ImageSelectionAnswer.
 */
public class NatureofWorkSchoolListActivity extends AppCompatActivity implements AddSelfiImageSelctionListner {
    private final String tag = "SimpleListActivity";
    /**
     * Set from the "SchoolDetail" extra. Together with isFilter it decides whether a tap returns a
     * result and finishes, or opens the detail screen.
     */
    private boolean isDetatil = false;
    /**
     * Set from the "OrderFilter" extra. When true, Screen chooses which filter activity the result
     * intent names.
     */
    private boolean isFilter = false;
    private ListView simpleListView = null;
    /**
     * Full list from the last successful response. Search filtering always starts from this list,
     * so typing never loses schools.
     */
    private ArrayList<Listsch> arrKeyValueMap = new ArrayList();
    /**
     * The list the ListView currently shows. Click positions index into it, so it must hold the
     * same items in the same order as the adapter's list.
     */
    private ArrayList<Listsch> arrSchListMap = new ArrayList<>();
    private String Screen = "";
    /**
     * Sent as "un" in the school request. An empty value falls back to the logged-in user in
     * onCreate.
     */
    private String EmpId = "";
    ApiInterface apiInterface;
    CustomProgressDialog progressDialog;
    TextView txtEmpFilter;
    SearchView searchSchool;
    /**
     * Matched in onActivityResult to recognise the result of the employee picker.
     */
    private static final int EMPLOYE_ACTIVITY_REQUEST_CODE = 1;
    String empId;
    private static final int MY_PERMISSION_REQUEST_CAMERA = 0;
    private GpsTracker gpsTracker;

    LinearLayout linearOrderSub;
    String latitude, longitude = "";
    /**
     * Static, so it outlives this activity instance. onResume, the selfie popup's submit button
     * and getCurrentLocation all decide what to do from its size.
     */
    public static List<ImageDetailModel> imageDetailModelList = new ArrayList<>();
    /**
     * Rebuilt from filePathFile in imageUpload and cleared again after a check-in response.
     */
    List<MultipartBody.Part> parts = new ArrayList<>();
    /**
     * Kept index-parallel with imageDetailModelList: ImageSelectionAnswer removes the same
     * position from both, so the two lists must keep the same length and order.
     */
    public static ArrayList<File> filePathFile = new ArrayList<>();

    /**
     * Remembered so onResume can restart the check-in flow with the same arguments after another
     * screen returns.
     */
    String selectedFlag, selectedScId;
    View selectedView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);

        // If both extras are present, the "OrderFilter" branch runs second, so its EmpId replaces
        // the Constant.WORK_SUB_ID value set by the "SchoolDetail" branch.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("SchoolDetail")) {
                isDetatil = getIntent().getBooleanExtra("SchoolDetail", false);
                EmpId = Constant.WORK_SUB_ID;
            }
            if (getIntent().getExtras().containsKey("OrderFilter")) {
                isFilter = getIntent().getBooleanExtra("OrderFilter", false);
                EmpId = getIntent().getStringExtra("EmpId");
                Screen = getIntent().getStringExtra("Screen");
            }
        }
        Header header = (Header) findViewById(R.id.header);
        header.setVisibility(View.VISIBLE, View.INVISIBLE);
        header.init(this, null, "Exit", "", "Schools");

        searchSchool = (SearchView) findViewById(R.id.searchView_school);
        searchSchool = (SearchView) findViewById(R.id.searchView_school);
        txtEmpFilter = (TextView) findViewById(R.id.txtEmpSchool);
        txtEmpFilter.setTypeface(UtilHelper.getFont(this));
        txtEmpFilter.setText(Constant.WORK_SUB_NAME);
        linearOrderSub = (LinearLayout) findViewById(R.id.linearOrderSub);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...please wait.");
        // Shown before the request is sent. Every callback path in getSchoolList cancels it,
        // including a null body.
        progressDialog.show();
        // The employee row appears only in detail mode with an id longer than one character. For
        // example, "" or "7" hides it, and "E12" shows it.
        if (isDetatil && EmpId.length() > 1) {
            txtEmpFilter.setVisibility(View.VISIBLE);
        } else {
            txtEmpFilter.setVisibility(View.GONE);
            linearOrderSub.setVisibility(View.GONE);
        }
        HashMap<String, Object> map = new HashMap<>();
        // An MJP status of "Y" selects the MJP endpoint, which also needs the work date and
        // status. Any other value uses the plain school list request.
        if (Constant.WORK_MJPSTATUS.equals("Y")) {
            map.put("req", ConstantCode.REQ_UPDATE_MJP_SCHOOL_ID);
            if (EmpId.equals(""))
                map.put("un", ConstantCode.userName);
            else
                map.put("un", EmpId);
            map.put("mjpdate", Constant.WORK_DATE);
            map.put("mjpstatus", Constant.WORK_MJPSTATUS);
            getSchoolList(map, "MJP");
        } else {
            map.put("req", ConstantCode.REQ_UPDATE_SCHOOL_ID);
            if (EmpId.equals(""))
                map.put("un", ConstantCode.userName);
            else
                map.put("un", EmpId);
            getSchoolList(map, "SCHOOL");
        }
        searchSchool.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        // Each keystroke rebuilds arrSchListMap from the full list with a case-insensitive
        // substring match over id, name, three address lines, city, district and region. For
        // example, "del" keeps a school whose city is "New Delhi". Empty text restores every
        // school.
        searchSchool.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                arrSchListMap.clear();
                if (newText.length() == 0) {
                    arrSchListMap.addAll(arrKeyValueMap);
                } else {
                    for (Listsch wp : arrKeyValueMap) {
                        if (wp.getSchid().toLowerCase().contains(newText.toLowerCase())
                                || wp.getSchnm().toLowerCase().contains(newText.toLowerCase())
                                || wp.getAddress1().toLowerCase().contains(newText.toLowerCase())
                                || wp.getAddress2().toLowerCase().contains(newText.toLowerCase())
                                || wp.getAddress3().toLowerCase().contains(newText.toLowerCase())
                                || wp.getCity().toLowerCase().contains(newText.toLowerCase())
                                || wp.getDistrict().toLowerCase().contains(newText.toLowerCase())
                                || wp.getRegion().toLowerCase().contains(newText.toLowerCase()))
                            arrSchListMap.add(wp);
                    }
                }
                // A new adapter is built on every change instead of notifying the old one.
                // Returning false leaves the SearchView's default handling in place.
                setDataInListView(arrSchListMap);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {

                return false;
            }

        });
        // Opens the employee picker tagged "NatureWork". The chosen employee comes back through
        // onActivityResult, which reloads the schools for that employee.
        txtEmpFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NatureofWorkSchoolListActivity.this, EployeeListActivity.class);
                intent.putExtra("Screen", "NatureWork");
                startActivityForResult(intent, EMPLOYE_ACTIVITY_REQUEST_CODE);
            }
        });


    }

    /**
     * Creates a fresh SchoolListAdapter over the given list, keyed on "schnm", and re-attaches the
     * click listener each time. Clicks read arrSchListMap rather than the adapter, so callers pass
     * arrSchListMap or refill it with the same items, as getSchoolList does just after this call.
     */
    private void setDataInListView(final ArrayList<Listsch> arrMapList) {
        final SchoolListAdapter adapter = new SchoolListAdapter(this, "schnm", arrMapList);
        simpleListView = (ListView) findViewById(R.id.simpleListView);
        simpleListView.setOnItemClickListener(listItemClicked);
        simpleListView.setAdapter(adapter);

    }

    private AdapterView.OnItemClickListener listItemClicked = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position comes from the ListView and indexes arrSchListMap. This is correct only
            // while that list matches what the adapter displays.
            Listsch selectedValue = arrSchListMap.get(position);
            // The choice is written to static ConstantCode fields before any branch runs. The
            // detail-screen branch passes no extras, so these statics are the only selection it
            // leaves behind.
            ConstantCode.schId = selectedValue.getSchid();
            ConstantCode.schNm = selectedValue.getSchnm();
            if (isDetatil || isFilter) {
                // Screen values "UpComing", "Commitment" and "ServiceKey", matched ignoring case,
                // name different filter classes in the result intent. Any other value, including
                // "", falls to OrderFilterActivity. Every branch returns School_ID and School_name
                // with RESULT_OK and then finishes.
                if (isFilter) {
                    if (Screen.equalsIgnoreCase("UpComing")) {
                        Intent returnIntent = new Intent(NatureofWorkSchoolListActivity.this, UpCommitmentFilter.class);
                        returnIntent.putExtra("School_ID", ConstantCode.schId);
                        returnIntent.putExtra("School_name", ConstantCode.schNm);
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    } else if (Screen.equalsIgnoreCase("Commitment")) {
                        Intent returnIntent = new Intent(NatureofWorkSchoolListActivity.this, CommitmnetFilterActivity.class);
                        returnIntent.putExtra("School_ID", ConstantCode.schId);
                        returnIntent.putExtra("School_name", ConstantCode.schNm);
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    } else if (Screen.equalsIgnoreCase("ServiceKey")) {
                        Intent returnIntent = new Intent(NatureofWorkSchoolListActivity.this, ServiceKeyFilterActivity.class);
                        returnIntent.putExtra("School_ID", ConstantCode.schId);
                        returnIntent.putExtra("School_name", ConstantCode.schNm);
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    } else {
                        Intent returnIntent = new Intent(NatureofWorkSchoolListActivity.this, OrderFilterActivity.class);
                        returnIntent.putExtra("School_ID", ConstantCode.schId);
                        returnIntent.putExtra("School_name", ConstantCode.schNm);
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    }

                } else {
                    // Detail mode without filtering returns the same two extras to the caller, in
                    // an intent naming NewWorkVisitActivity.
                    Intent returnIntent = new Intent(NatureofWorkSchoolListActivity.this, NewWorkVisitActivity.class);
                    returnIntent.putExtra("School_ID", ConstantCode.schId);
                    returnIntent.putExtra("School_name", ConstantCode.schNm);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
            } else {
                // Plain browsing starts the detail screen and leaves this list on the back stack.
                Intent intent = new Intent(NatureofWorkSchoolListActivity.this, SchoolDetailActivity.class);
                startActivity(intent);
            }
        }
    };

    /**
     * "MJP", matched ignoring case, calls getMjpSchoolList; any other key calls getSchoolList. The
     * two callbacks differ on a non-"1" response: the MJP one shows an empty list, while the plain
     * one keeps the previous list and only shows the server message.
     */
    private void getSchoolList(HashMap<String, Object> map, String keyName) {
        if (keyName.equalsIgnoreCase("MJP")) {
            apiInterface.getMjpSchoolList(map).
                    enqueue(new Callback<SchoolResponce>() {
                        @Override
                        public void onResponse(Call<SchoolResponce> call, Response<SchoolResponce> response) {
                            SchoolResponce resSchoolList = response.body();
                            // A null body, such as from a non-2xx HTTP reply, only closes the
                            // dialog. The list stays as it was.
                            if (resSchoolList == null) {
                                progressDialog.cancel();
                                return;
                            }
                            arrSchListMap.clear();
                            // A resp of "1" marks success. The cast requires getListsch to return
                            // an ArrayList, and that same list object becomes the full list used
                            // by the search filter.
                            if (resSchoolList.getResp().equals("1")) {
                                arrKeyValueMap = (ArrayList<Listsch>) resSchoolList.getListsch();
                                setDataInListView(arrKeyValueMap);
                                arrSchListMap.addAll(arrKeyValueMap);
                            } else {
                                // An empty full list here means later searches also show nothing
                                // until a reload succeeds.
                                arrKeyValueMap = new ArrayList<>();
                                setDataInListView(arrKeyValueMap);
                                Toast.makeText(NatureofWorkSchoolListActivity.this, resSchoolList.getMsg(), Toast.LENGTH_LONG).show();
                            }
                            progressDialog.cancel();
                        }

                        @Override
                        public void onFailure(Call<SchoolResponce> call, Throwable t) {
                            // A failed call empties the visible list. Connectivity then decides
                            // between a toast with the exception text and a no-internet alert.
                            arrSchListMap.clear();
                            setDataInListView(arrSchListMap);
                            progressDialog.cancel();
                            if (NetworkUtil.getConnectivityStatusString(NatureofWorkSchoolListActivity.this)) {
                                Toast.makeText(NatureofWorkSchoolListActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                            } else {
                                CustomAlertDialog.showAlert(NatureofWorkSchoolListActivity.this, "Alert !", "No internet connection available.", ConstantCode.BTN_OK, null, null, null);
                            }
                        }
                    });
        } else {
            apiInterface.getSchoolList(map).
                    enqueue(new Callback<SchoolResponce>() {
                        @Override
                        public void onResponse(Call<SchoolResponce> call, Response<SchoolResponce> response) {
                            SchoolResponce resSchoolList = response.body();
                            if (resSchoolList == null) {
                                progressDialog.cancel();
                                return;
                            }
                            // Only the success path clears arrSchListMap. On a server error the
                            // old schools stay visible and can still be tapped.
                            if (resSchoolList.getResp().equals("1")) {
                                arrSchListMap.clear();
                                arrKeyValueMap = (ArrayList<Listsch>) resSchoolList.getListsch();
                                setDataInListView(arrKeyValueMap);
                                arrSchListMap.addAll(arrKeyValueMap);
                            } else {
                                Toast.makeText(NatureofWorkSchoolListActivity.this, resSchoolList.getMsg(), Toast.LENGTH_LONG).show();
                            }
                            progressDialog.cancel();
                        }

                        @Override
                        public void onFailure(Call<SchoolResponce> call, Throwable t) {
                            arrSchListMap.clear();
                            setDataInListView(arrSchListMap);
                            progressDialog.cancel();
                            if (NetworkUtil.getConnectivityStatusString(NatureofWorkSchoolListActivity.this)) {
                                Toast.makeText(NatureofWorkSchoolListActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                            } else {
                                CustomAlertDialog.showAlert(NatureofWorkSchoolListActivity.this, "Alert !", "No internet connection available.", ConstantCode.BTN_OK, null, null, null);
                            }
                        }
                    });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the local empId receives the picked id. The EmpId field keeps its earlier value,
        // and the new id is used only for the reload below.
        if (requestCode == EMPLOYE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            String empName = data.getStringExtra("Emp_name");
            empId = data.getStringExtra("Emp_ID");
            txtEmpFilter.setText(empName);
            // The field is replaced with a new dialog. The callbacks cancel whichever dialog the
            // field refers to when they run.
            progressDialog = new CustomProgressDialog(NatureofWorkSchoolListActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading...please wait.");
            progressDialog.show();
            HashMap<String, Object> map = new HashMap<>();
            // Builds the same request as onCreate, but "un" is always the picked employee, with no
            // fallback to the logged-in user.
            if (Constant.WORK_MJPSTATUS.equals("Y")) {
                map.put("req", ConstantCode.REQ_UPDATE_MJP_SCHOOL_ID);
                map.put("un", empId);
                map.put("mjpdate", Constant.WORK_DATE);
                map.put("mjpstatus", Constant.WORK_MJPSTATUS);
                getSchoolList(map, "MJP");
            } else {
                map.put("req", ConstantCode.REQ_UPDATE_SCHOOL_ID);
                map.put("un", empId);
                getSchoolList(map, "SCHOOL");
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts check-in only when selfies exist and a flag was stored earlier. For example,
        // coming back from SelfieActivity with one photo reopens the popup showing that photo.
        if (imageDetailModelList.size() > 0 && selectedFlag != null) {
            sendChekinDetail(selectedFlag, selectedScId, selectedView);
        }
    }

    /**
     * The arguments go into fields first, because onResume and the dialog's click handlers read
     * the fields. Without a location, only the settings alert appears and nothing is sent.
     */
    public void sendChekinDetail(final String flag, final String scId, final View v) {
        gpsTracker = new GpsTracker(this);
        selectedFlag = flag;
        selectedScId = scId;
        selectedView = v;
        if (gpsTracker.canGetLocation()) {
            // Only an "IN" flag, matched ignoring case, asks for selfies. Any other flag posts the
            // check-in/out straight away.
            if (selectedFlag.equalsIgnoreCase("IN")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                final ViewGroup nullParent = findViewById(android.R.id.content);
                // Inflation uses v's context, so v must not be null when the flag is "IN".
                View dialogView = LayoutInflater.from(v.getContext()).inflate(R.layout.selfi_popup, nullParent, false);
                builder.setView(dialogView);
                final AlertDialog alertDialog = builder.create();
                LinearLayout linearSelfi = dialogView.findViewById(R.id.ll_image_for_selfi);
                linearSelfi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With camera access granted, this opens SelfieActivity and closes the
                        // popup. Otherwise it requests access on Android 6.0 and later, and the
                        // user must tap again once access is granted.
                        if (ActivityCompat.checkSelfPermission(NatureofWorkSchoolListActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            Intent intent = new Intent(NatureofWorkSchoolListActivity.this, SelfieActivity.class);
                            intent.putExtra("Type", "NatureofWorkSchoolList_Screen");
                            startActivity(intent);
                            alertDialog.dismiss();
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                requestCameraPermission();
                            }
                        }
                    }
                });
                Button btnSubmit = dialogView.findViewById(R.id.btnSubmitSelfie);
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With selfies present, they are uploaded first and the check-in is posted
                        // from the upload callback. Without selfies, the check-in is posted at
                        // once with an empty image list.
                        if (imageDetailModelList.size() > 0) {
                            imageUpload(selectedFlag, selectedScId);
                            alertDialog.dismiss();
                        } else {
                            getCurrentLocation(selectedFlag, selectedScId);
                            alertDialog.dismiss();
                        }
                    }
                });
                Button btnCancel = dialogView.findViewById(R.id.btnCancel);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clearing the images on cancel stops onResume from reopening the popup.
                        imageDetailModelList.clear();
                        alertDialog.dismiss();
                    }
                });
                final RecyclerView RecySelfi = dialogView.findViewById(R.id.recyclerSelfi);
                RecySelfi.setHasFixedSize(true);
                // A later setLayoutManager call replaces this grid, so the strip ends up scrolling
                // horizontally.
                RecySelfi.setLayoutManager(new GridLayoutManager(this, 4));
                // Passing this activity as the listener routes image deletions to
                // ImageSelectionAnswer.
                SelfieImageAdapter imageAdapter = new SelfieImageAdapter(this, imageDetailModelList, this);
                RecySelfi.setAdapter(imageAdapter);
                RecySelfi.setLayoutManager(new LinearLayoutManager(getApplicationContext(),
                        LinearLayoutManager.HORIZONTAL, false));
                // The popup closes only through its buttons or the selfie tap, not by touching
                // outside it.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
            } else {
                getCurrentLocation(selectedFlag, selectedScId);
            }
        } else {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gpsTracker.showSettingsAlert();
        }

    }

    /**
     * Posts the check-in/out with latitude, longitude, flag, device time, device id, model and OS
     * release. "listimage" holds one {"imagestr": file name} map per selfie, so two selfies give a
     * two-entry list. "un" is always the logged-in user, not the selected employee.
     */
    void getCurrentLocation(String checkInOut, String scId) {
        progressDialog = new CustomProgressDialog(NatureofWorkSchoolListActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...please wait.");
        progressDialog.show();
        if (gpsTracker.canGetLocation()) {
            List<HashMap<String, String>> listImage = new ArrayList<>();
            String mobTime = UtilHelper.getCurrentTime();
            latitude = String.valueOf(gpsTracker.getLatitude());
            longitude = String.valueOf(gpsTracker.getLongitude());
            gpsTracker.location = null;
            HashMap<String, Object> map = new HashMap<>();
            map.put("req", ConstantCode.REQ_CHECK_IN_OUT_ID);
            map.put("un", ConstantCode.userName);
            map.put("schid", scId);
            map.put("lat", latitude);
            map.put("log", longitude);
            map.put("in_out_flag", checkInOut);
            map.put("isoffline_flag", "N");
            map.put("mob_time", mobTime);
            map.put("uniq_id", getIMEINumber());
            map.put("model_no", Build.DEVICE + " " + Build.MODEL);
            map.put("os_type", Build.VERSION.RELEASE);
            for (int i = 0; i < imageDetailModelList.size(); i++) {
                HashMap<String, String> mapImage = new HashMap<>();
                mapImage.put("imagestr", imageDetailModelList.get(i).getFileName());
                listImage.add(mapImage);
            }
            map.put("listimage", listImage);

            apiInterface.schoolIn_Out(map).
                    enqueue(new Callback<SimpleResponse>() {
                        @Override
                        public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {

                            // Every response clears all image state and the multipart parts. The
                            // alert shows the server's message, or the HTTP status message when
                            // the body is null.
                            SimpleResponse respchekInOut = response.body();
                            parts.clear();
                            imageDetailModelList.clear();
                            filePathFile.clear();
                            progressDialog.cancel();
                            CustomAlertDialog.showAlert(NatureofWorkSchoolListActivity.this, "Customer Visit !", respchekInOut != null ? respchekInOut.getMsg() : response.message(), ConstantCode.BTN_OK, null, null, null);
                        }

                        @Override
                        public void onFailure(Call<SimpleResponse> call, Throwable t) {
                            progressDialog.cancel();
                            if (NetworkUtil.getConnectivityStatusString(NatureofWorkSchoolListActivity.this)) {
                                Toast.makeText(NatureofWorkSchoolListActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                                imageDetailModelList.clear();
                                filePathFile.clear();
                            } else {
                                CustomAlertDialog.showAlert(NatureofWorkSchoolListActivity.this, "Alert !", "No internet connection available.", ConstantCode.BTN_OK, null, null, null);
                            }
                        }
                    });
        } else {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gpsTracker.showSettingsAlert();
            // The dialog opened at the top of this method is closed here, because no request will
            // run to close it.
            progressDialog.cancel();
        }
    }

    /**
     * On Android 8.0 and later this uses getImei, falling back to ANDROID_ID when it returns null
     * or throws. Older versions use getDeviceId. Without READ_PHONE_STATE it starts a permission
     * request with code 1010 and returns "", so the current check-in carries an empty uniq_id. A
     * null TelephonyManager also yields "".
     */
    private String getIMEINumber() {

        //Getting the instance of TelephonyManager
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                if (telephonyManager != null) {
                    try {
                        String id = telephonyManager.getImei();
                        if (id == null) {
                            id = Settings.Secure.getString(getContentResolver(),
                                    Settings.Secure.ANDROID_ID);
                        }
                        return id;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return Settings.Secure.getString(getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                    }
                }
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1010);
            }
        } else {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                //Emei No
                if (telephonyManager != null) {
                    return telephonyManager.getDeviceId();
                }
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1010);
            }
        }

        return "";
    }

    /**
     * If the system says a rationale is due, an indefinite snackbar asks first, and its OK button
     * requests the permission. Otherwise a short snackbar appears and the request goes out at
     * once. The caller checks for Android 6.0 before calling, as this uses the activity's
     * requestPermissions.
     */
    private void requestCameraPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            // Provide an additional rationale to the user. This would happen if the user denied the
            // request previously, but didn't check the "Never ask again" checkbox.
            Snackbar.make(findViewById(android.R.id.content), "Camera access is required for Selfie.",
                    Snackbar.LENGTH_INDEFINITE).setAction("OK", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Request the permission
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_PERMISSION_REQUEST_CAMERA);
                }
            }).show();

        } else {
            Snackbar.make(findViewById(android.R.id.content),
                    "Requesting camera permission. Required for QR code scanner.",
                    Snackbar.LENGTH_SHORT).show();
            // Request the permission.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_PERMISSION_REQUEST_CAMERA);
        }
    }

    /**
     * A flag of 0 removes the image at that position from both parallel lists, and other flags are
     * ignored. No adapter notification is sent from here.
     */
    @Override
    public void ImageSelectionAnswer(SelfieImageAdapter.RecyclerViewHolder v, int position, int flag) {
        if (flag == 0) {
            imageDetailModelList.remove(position);
            filePathFile.remove(position);
        }
    }

    /**
     * Uploads every selfie file in one multipart request, with text parts for the request code,
     * the username and the "VISIT_SELFIE" target. Any HTTP response, even one with a null body,
     * continues to getCurrentLocation. A failure shows a toast and stops, leaving the images in
     * place for the next onResume.
     */
    private void imageUpload(String flag, String scId) {
        try {
            progressDialog = new CustomProgressDialog(NatureofWorkSchoolListActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading...please wait.");
            progressDialog.show();
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            RequestBody text = RequestBody.create(MediaType.parse("text/plain"), ConstantCode.REQ_FILE_UPLOAD);
            RequestBody un = RequestBody.create(MediaType.parse("text/plain"), ConstantCode.userName);
            RequestBody filepath = RequestBody.create(MediaType.parse("text/plain"), "VISIT_SELFIE");

            // parts is a field and is cleared here and in the check-in response handler. Every file
            // goes in a multipart field named "file", with its own file name.
            parts.clear();
            for (int p = 0; p < filePathFile.size(); p++) {
                RequestBody surveyBody = RequestBody.create(MediaType.parse("image/*"), filePathFile.get(p));
                // Every file uses the same form field name "file" and keeps its own file name, so
                // the server receives them as repeated parts.
                MultipartBody.Part multiPartImage = MultipartBody.Part.createFormData("file", filePathFile.get(p).getName(), surveyBody);
                parts.add(multiPartImage);
            }

            Call<ResponseBody> call3 = apiService.fileUpload(text, un, filepath, parts);
            call3.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    ResponseBody listWorkplaceResponce = response.body();
                    if (listWorkplaceResponce != null) {
                        progressDialog.cancel();
                        getCurrentLocation(flag, scId);
                    } else {
                        progressDialog.cancel();
                        getCurrentLocation(flag, scId);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Toast.makeText(NatureofWorkSchoolListActivity.this, t.toString(), Toast.LENGTH_LONG).show();
                    progressDialog.cancel();
                }
            });
        } catch (Exception ex) {

        }

    }
}
