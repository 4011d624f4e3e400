/*
 * A school-level menu screen: a grid of eleven labelled tiles either opens a related screen for
 * the school in ConstantCode.schId, or reads the GPS position to update the school's location or
 * record a check IN or OUT. Check IN opens a selfie popup; if the popup's image list holds
 * entries, the files are first sent as a multipart upload, and the visit record follows once that
 * upload gets a response. The latitude and longitude fields, the reused progressDialog field and
 * the public static image lists are shared between these steps. selectedFlag and selectedView let
 * onResume rebuild the popup when the screen returns with images present.
 */
package com.ixdelio.esensesfas.layout;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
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
import com.ixdelio.esensesfas.adapter.SelfieImageAdapter;
import com.ixdelio.esensesfas.adapter.SimpleGridAdapter;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.customview.CustomProgressDialog;
import com.ixdelio.esensesfas.util.AddSelfiImageSelctionListner;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.NetworkUtil;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.ImageDetailModel;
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
 * Implements the selection listener so SelfieImageAdapter can report image removals back through
 * ImageSelectionAnswer.
 */
public class SchoolDetailActivity extends Activity implements AddSelfiImageSelctionListner {

    GridView schoolGrid;
    /**
     * Tile labels; their order must match the case numbers in onItemClick, since position alone
     * picks the action, so inserting or reordering a label shifts every action after it.
     */
    ArrayList<String> attList = new ArrayList<String>();

    ApiInterface apiInterface;
    private GpsTracker gpsTracker;
    /**
     * Set from the GPS tracker as strings by getCurrentLocation and read by both server calls;
     * latitude starts null and longitude empty until the first successful fix.
     */
    String latitude;
    String longitude = "";
    /**
     * Each request creates a fresh dialog and overwrites this field, so a callback cancels
     * whichever dialog was shown last.
     */
    CustomProgressDialog progressDialog;
    /**
     * Remembered from the last location request so onResume can repeat it with the same flag and
     * view after the selfie screen closes.
     */
    String selectedFlag;
    View selectedView;
    /**
     * Request code passed with the camera permission request.
     */
    private static final int MY_PERMISSION_REQUEST_CAMERA = 0;
    /**
     * Static, so entries outlive this activity instance; indexes must stay aligned with
     * filePathFile because ImageSelectionAnswer removes the same position from both lists.
     */
    public static List<ImageDetailModel> imageDetailModelList = new ArrayList<ImageDetailModel>();
    public static ArrayList<File> filePathFile = new ArrayList<File>();
    /**
     * Multipart file parts, rebuilt from filePathFile on each upload and emptied after a check-in
     * response.
     */
    List<MultipartBody.Part> parts = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_detail);

        Header header = (Header)findViewById(R.id.header);
        header.setVisibility(View.VISIBLE, View.GONE);
        header.init(SchoolDetailActivity.this,  null,
                ConstantCode.BTN_BACK,
                "",
                ConstantCode.schNm);

        schoolGrid=(GridView)findViewById(R.id.grid_school);

        // The embedded line breaks split each label across lines inside its tile.
        attList.add("New \n SFAS \n Order ");
        attList.add("Recent \n SFAS \n Order ");
        attList.add("View \n Collection ");
        attList.add("View \n Commitment ");
        attList.add("Invoice \n Report ");
        attList.add("Receipt \n Report ");
        attList.add("School \n Contact \n Detail ");
        attList.add("Kyc \n Update ");
        attList.add("Update \n School \n Location");
        attList.add("Check IN");
        attList.add("Check OUT");
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // Tiles are sized from the screen width: height is half the width minus 20 pixels, e.g. a
        // 1080-pixel-wide screen gives 520-pixel-high tiles.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int heightPixels = displayMetrics.heightPixels;
        int widthPixels = displayMetrics.widthPixels;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,widthPixels/2-20);

        SimpleGridAdapter adapter = new SimpleGridAdapter(SchoolDetailActivity.this, attList, layoutParams);
        schoolGrid.setAdapter(adapter);
        schoolGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position){
                    case 0:
                        // An order can only be created when the school has a SAP code; a null or
                        // empty code shows an alert instead. The alert removes the school id from
                        // the stored name and then appends the id in parentheses.
                        if(ConstantCode.sapcode != null && !ConstantCode.sapcode.equalsIgnoreCase("")){
                            Intent intent=new Intent(SchoolDetailActivity.this, CreateNewOrderActivity.class);
                            startActivity(intent);
                        }else{
                            CustomAlertDialog.showAlert(SchoolDetailActivity.this, "Alert !",
                                    "School :- "+ConstantCode.schNm.replace(ConstantCode.schId,"")+"("+ConstantCode.schId+")" +
                                            "\n\n"+"SAP Code not found. \n Please update SAP code to Admin.",  ConstantCode.BTN_OK, null, null, null);
                        }

                        break;
                    case 1:
                        // This intent variable is declared inside case 1 but stays in scope for
                        // the later cases, which only assign it, so the declaration must remain
                        // before them.
                        Intent intent=new Intent(SchoolDetailActivity.this, NewOrderActivity.class);
                        intent.putExtra("SchoolId",ConstantCode.schId);
                        startActivity(intent);
                        break;
                    case 2:
                        intent=new Intent(SchoolDetailActivity.this, OrderCommitmentActivity.class);;
                        intent.putExtra("View_Type","View Collection");
                        intent.putExtra("SchoolId",ConstantCode.schId);
                        startActivity(intent);
                        break;
                    case 3:
                        intent=new Intent(SchoolDetailActivity.this, OrderCommitmentActivity.class);;
                        intent.putExtra("View_Type","View Commitment");
                        intent.putExtra("SchoolId",ConstantCode.schId);
                        startActivity(intent);
                        break;
                    case 4:
                        intent=new Intent(SchoolDetailActivity.this, SapInvoiceActivity.class);
                        // The report screens keep static lists; emptying them first makes each
                        // report open without entries left from an earlier visit.
                        SapInvoiceActivity.schoolList.clear();
                        SapInvoiceActivity.empList.clear();
                        intent.putExtra("SchoolId",ConstantCode.schId);
                        startActivity(intent);
                        break;
                    case 5:
                        intent=new Intent(SchoolDetailActivity.this, SapReceiptActivity.class);
                        SapReceiptActivity.schoolList.clear();
                        SapReceiptActivity.empList.clear();
                        intent.putExtra("SchoolId",ConstantCode.schId);
                        startActivity(intent);
                        break;
                    case 6:
                        intent=new Intent(SchoolDetailActivity.this, SchoolListContactActivity.class);
                        intent.putExtra("SchoolId",ConstantCode.schId);
                        startActivity(intent);
                        break;
                    case 7:
                        intent=new Intent(SchoolDetailActivity.this, ActivitySchoolAllDetail.class);
                        intent.putExtra("SchoolId",ConstantCode.schId);
                        startActivity(intent);
                        break;
                    case 8:
                        // The last three tiles go through getCurrentLocation; the clicked view is
                        // passed on so the check-in popup can be inflated from its context.
                        getCurrentLocation("Update",view);
                        break;
                    case 9:
                            getCurrentLocation("IN",view);
                        break;
                    case 10:
                            getCurrentLocation("OUT",view);
                        break;


                }
            }
        });
    }

    /**
     * Sends the latitude and longitude fields, so it must run only after getCurrentLocation has
     * filled them. The server message is shown only when a body arrives, but the dialog is
     * cancelled in every case.
     */
    public void updateSchoolLocation(){
        progressDialog=new CustomProgressDialog(SchoolDetailActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...please wait.");
        progressDialog.show();
        HashMap<String, Object> values = new HashMap<>();
        values.put("req", ConstantCode.REQ_UPDATE_LOCATION_ID);
        values.put("un", ConstantCode.userName);
        values.put("schid", ConstantCode.schId);
        values.put("latitude", latitude);
        values.put("longitude", longitude);

        Call<SimpleResponse> call_ = apiInterface.updateSchoolLocAtion(values);
        call_.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                SimpleResponse simpleResponse = response.body();
                if (simpleResponse != null) {
                    CustomAlertDialog.showAlert(SchoolDetailActivity.this, "Customer Location", simpleResponse.getMsg(),  ConstantCode.BTN_OK, null, null, null);
                }
                progressDialog.cancel();
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                // A failure while the device reports connectivity shows the error text; with no
                // connection it shows a fixed offline alert instead.
                if (NetworkUtil.getConnectivityStatusString(SchoolDetailActivity.this)) {
                    Toast.makeText(SchoolDetailActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                } else {
                    CustomAlertDialog.showAlert(SchoolDetailActivity.this, "Alert !", "No internet connection available.", ConstantCode.BTN_OK, null, null, null);

                }
                progressDialog.cancel();
            }
        });
    }

    /**
     * Reads a GPS fix, then picks the action by flag: "Update" posts the location, "IN" opens the
     * selfie popup, and anything else (here "OUT") posts the visit directly. The flag and view are
     * stored first so a later onResume can repeat the call.
     */
    void getCurrentLocation(final String flag, View view){
        gpsTracker = new GpsTracker(SchoolDetailActivity.this);
        progressDialog = new CustomProgressDialog(SchoolDetailActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...please wait.");
        progressDialog.show();
        selectedFlag = flag;
        selectedView = view;

        if (gpsTracker.canGetLocation())
        {
            latitude =String.valueOf(gpsTracker.getLatitude());
            longitude =String.valueOf(gpsTracker.getLongitude());
            gpsTracker.location = null;
            // The loading dialog is closed before branching because each branch opens its own
            // dialog or popup.
            progressDialog.cancel();
            // update location
            if(flag.equalsIgnoreCase("Update")){
                updateSchoolLocation();
            }else if(flag.equalsIgnoreCase("IN")){
                // The check-in popup lists the images already in imageDetailModelList and lets the
                // user add more, submit or cancel.
                final AlertDialog.Builder alert = new AlertDialog.Builder(this);

                ViewGroup viewGroup = findViewById(android.R.id.content);
                final View selfiPopup = LayoutInflater.from(view.getContext()).inflate(R.layout.selfi_popup, viewGroup, false);

                alert.setView(selfiPopup);
                final AlertDialog alertDialog = alert.create();
                Button btn_cancel, btn_submitSelfie;
                btn_cancel = selfiPopup.findViewById(R.id.btnCancel);
                btn_submitSelfie = selfiPopup.findViewById(R.id.btnSubmitSelfie);
                LinearLayout ll_camera = selfiPopup.findViewById(R.id.ll_image_for_selfi);
                ll_camera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With camera permission the popup closes and SelfieActivity opens. On
                        // return, onResume calls this method again only if the image list is
                        // non-empty, which rebuilds the popup with a fresh location fix. Below API
                        // 23 without the permission, the tap does nothing.
                        if (ActivityCompat.checkSelfPermission(SchoolDetailActivity.this, Manifest.permission.CAMERA) ==
                                PackageManager.PERMISSION_GRANTED) {
                            Intent intent = new Intent(SchoolDetailActivity.this, SelfieActivity.class);
                            intent.putExtra("Type","Detail_Screen");
                            startActivity(intent);
                            alertDialog.dismiss();
                        }
                        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // No camera permission yet, ask for it
                            requestCameraPermission();
                        }
                    }
                });
                btn_submitSelfie.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With images, imageUpload runs first and its callback sends the check-in;
                        // without images, the check-in is sent with an empty image list.
                        if(imageDetailModelList.size() > 0){
                            imageUpload(flag);
                            alertDialog.dismiss();
                        }else{
                            updateCheckinOut(flag);
                            alertDialog.dismiss();
                        }

                    }
                });

                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Emptying the image list stops onResume from reopening the popup on the
                        // next resume.
                        imageDetailModelList.clear();
                        alertDialog.dismiss();
                    }
                });

                RecyclerView recyclerView = selfiPopup.findViewById(R.id.recyclerSelfi);
                recyclerView.setHasFixedSize(true);
                // The grid manager is replaced by the horizontal linear manager set further down;
                // the last manager set wins, so the selfies show in one horizontal row.
                RecyclerView.LayoutManager layoutManagerGrid = new GridLayoutManager(SchoolDetailActivity.this, 4);
                recyclerView.setLayoutManager(layoutManagerGrid);
                SelfieImageAdapter mAdapter = new SelfieImageAdapter(SchoolDetailActivity.this, imageDetailModelList, SchoolDetailActivity.this);
                recyclerView.setAdapter(mAdapter);

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setLayoutManager(linearLayoutManager);

                // Touches outside the popup do not close it, so the user leaves through its
                // buttons.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();

            }else{
                // Check OUT skips the popup and posts straight away with the fix just read.
                updateCheckinOut(flag);
            }

        }else{
            // Without a usable fix nothing is sent; the tracker's settings alert is shown instead.
            progressDialog.cancel();
            gpsTracker.showSettingsAlert();
        }
    }

    /**
     * Posts the visit record with the current fix, the flag, the device time, a device id and the
     * device model and OS. listimage holds one map per image under "imagestr" with its file name,
     * e.g. two selfies give a list of two maps and none gives an empty list.
     */
    void updateCheckinOut(final String flag){
        List<HashMap<String, Object>> imgupload  = new ArrayList<>();
        progressDialog=new CustomProgressDialog(SchoolDetailActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...please wait.");
        progressDialog.show();
        String mobDateTime = UtilHelper.getCurrentTime();
        HashMap<String, Object> values = new HashMap<>();
        values.put("req", ConstantCode.REQ_CHECK_IN_OUT_ID);
        values.put("un", ConstantCode.userName);
        values.put("schid", ConstantCode.schId);
        values.put("lat", latitude);
        values.put("log", longitude);
        values.put("in_out_flag", flag);
        values.put("isoffline_flag", "N");
        values.put("mob_time", mobDateTime);
        // May be empty: getIMEINumber returns "" when the phone-state permission is missing, and
        // this request still goes out.
        values.put("uniq_id", getIMEINumber());
        values.put("model_no", android.os.Build.DEVICE+" "+android.os.Build.MODEL);
        values.put("os_type", android.os.Build.VERSION.RELEASE);
        for(int i = 0 ;i < imageDetailModelList.size();i++) {
            HashMap<String, Object> img = new HashMap<>();
            img.put("imagestr", imageDetailModelList.get(i).getFileName());
            imgupload.add(img);
        }
        values.put("listimage", imgupload);

        Call<SimpleResponse> call_ = apiInterface.schoolIn_Out(values);
        call_.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                SimpleResponse simpleResponse = response.body();
                progressDialog.cancel();
                // The lists and parts are cleared after any server response, so onResume won't
                // reopen the popup and the next visit uploads only its own selfies.
                parts.clear();
                imageDetailModelList.clear();
                filePathFile.clear();
                if (simpleResponse != null) {
                    CustomAlertDialog.showAlert(SchoolDetailActivity.this, "Customer Visit !", simpleResponse.getMsg(),  ConstantCode.BTN_OK, null, null, null);
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                progressDialog.cancel();
                // Only the connected-failure path clears the image lists. When offline they are
                // kept, so on the next resume the list is non-empty and onResume reopens the popup
                // for another try.
                if (NetworkUtil.getConnectivityStatusString(SchoolDetailActivity.this)) {
                    Toast.makeText(SchoolDetailActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    imageDetailModelList.clear();
                    filePathFile.clear();
                } else {
                    CustomAlertDialog.showAlert(SchoolDetailActivity.this, "Alert !", "No internet connection available.", ConstantCode.BTN_OK, null, null, null);

                }
            }
        });
    }

    /**
     * Returns a device identifier. On API 26 and later with READ_PHONE_STATE granted (0 is
     * PERMISSION_GRANTED), it uses the IMEI, falling back to ANDROID_ID when that is null or
     * throws. Below 26 it uses getDeviceId. Without the permission it asks for it with request
     * code 1010 and returns "" for the current call, because the grant arrives asynchronously. A
     * null TelephonyManager also yields "".
     */
    private String getIMEINumber() {
        String deviceId = "";
        TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT >= 26)
        {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == 0)
            {
                if (telephonyManager != null)
                {
                    try
                    {
                        deviceId = telephonyManager.getImei();
                        if (deviceId == null) {
                            deviceId = Settings.Secure.getString(getContentResolver(),
                                    Settings.Secure.ANDROID_ID);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        deviceId = Settings.Secure.getString(getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                    }
                    return deviceId;
                }
            }
            else {
                ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_PHONE_STATE }, 1010);
            }
        }
        else
        {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == 0)
            {
                if (telephonyManager != null) {
                    return telephonyManager.getDeviceId();
                }
            }
            else {
                ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_PHONE_STATE }, 1010);
            }
        }
        return "";
    }

    /**
     * Asks for camera access. When the system says an explanation is due, an indefinite snackbar
     * shows one and requests only after OK is tapped; otherwise a short notice is shown and the
     * request goes out at once. The Activity requestPermissions calls are API 23+, and this method
     * is reached only from the API 23+ branch in the popup.
     */
    private void requestCameraPermission(){

        if (ActivityCompat.shouldShowRequestPermissionRationale(SchoolDetailActivity.this, Manifest.permission.CAMERA) ) {
            // Provide an additional rationale to the user if the permission was not granted
            // and the user would benefit from additional context for the use of the permission.
            // Display a SnackBar with a button to request the missing permission.
            Snackbar.make(findViewById(android.R.id.content), "Camera access is required for Selfie.",
                    Snackbar.LENGTH_INDEFINITE).setAction("OK", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request the permission
                    requestPermissions(new String[]{Manifest.permission.CAMERA},
                            MY_PERMISSION_REQUEST_CAMERA);
                }
            }).show();

        } else {
            Snackbar.make(findViewById(android.R.id.content),"Requesting camera permission. Required for QR code scanner.",
                    Snackbar.LENGTH_SHORT).show();
            // Request the permission. The result will be received in onRequestPermissionsResult().
            requestPermissions(new String[]{Manifest.permission.CAMERA},
                    MY_PERMISSION_REQUEST_CAMERA);
        }
    }

    @Override
    public void ImageSelectionAnswer(SelfieImageAdapter.RecyclerViewHolder holder, int position, int value) {
        if (value == 0) {
            imageDetailModelList.remove(position);
            filePathFile.remove(position);
        }

    }

    /**
     * Uploads every file in filePathFile as its own part under the repeated field name "file",
     * with fixed text parts for the request id, user name and file type. Both response branches
     * cancel the dialog and then send the check-in, so it follows any upload response, body or
     * not. A failed upload shows the error and sends no check-in.
     */
    private void imageUpload(final String flag)
    {
        try
        {
            progressDialog=new CustomProgressDialog(SchoolDetailActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading...please wait.");
            progressDialog.show();
            // A local client shadows the field created in onCreate; both are built the same way.
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            RequestBody req = RequestBody.create(MediaType.parse("text/plain"), ConstantCode.REQ_FILE_UPLOAD);
            RequestBody userName = RequestBody.create(MediaType.parse("text/plain"), ConstantCode.userName);
            RequestBody file_type = RequestBody.create(MediaType.parse("text/plain"), "VISIT_SELFIE");
            // Cleared before rebuilding so a retried upload does not repeat parts from an earlier
            // attempt.
            parts.clear();
            for (int i=0; i<filePathFile.size();i++)
            {
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), filePathFile.get(i));
                parts.add(MultipartBody.Part.createFormData("file", filePathFile.get(i).getName(), requestBody));
            }

            Call<ResponseBody> fileUpload = apiInterface.fileUpload(req,userName,file_type,parts);
            fileUpload.enqueue(new Callback<ResponseBody>()
            {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
                {
                    if(response.body() != null){
                        progressDialog.cancel();
                        updateCheckinOut(flag);
                    }else{
                        progressDialog.cancel();
                        updateCheckinOut(flag);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t)
                {
                    Toast.makeText(SchoolDetailActivity.this, t.toString(), Toast.LENGTH_LONG).show();
                    progressDialog.cancel();
                }
            });
        }
        catch (Exception e)
        {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reopening happens only when a check-in had been started and images are waiting, which is
        // the case after returning from the selfie screen or after an offline check-in failure.
        if (imageDetailModelList.size() > 0 && selectedFlag != null && selectedView != null) {
            getCurrentLocation(selectedFlag,selectedView);
        }
    }
}
