/*
 * Collects and sends a service key change request for one order. The screen fills its fields from
 * the launching intent, fetches the reason list from the server, and offers extra-download options
 * from 1 up to the original activation count. The user captures images, which are kept in
 * arrBitmap and redrawn as thumbnails. On submit the input is checked, fileUpload sends every
 * bitmap as a multipart file, and only a successful upload leads to SubmitKey. SubmitKey then
 * sends the image names that fileUpload stored in imgList, so the two calls must run in that
 * order.
 */
package com.ixdelio.esensesfas.layout;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.ixdelio.esensesfas.ApiClient;
import com.ixdelio.esensesfas.ApiInterface;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.CustomSpinnerAdapter;
import com.ixdelio.esensesfas.adapter.KeyReasonAdapter;
import com.ixdelio.esensesfas.customview.CustomProgressDialog;
import com.ixdelio.esensesfas.util.AlertHelper;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.FileWithPath;
import com.ixdelio.esensesfas.vo.ImageObject;
import com.ixdelio.esensesfas.vo.ResponseString;
import com.ixdelio.esensesfas.vo.ServiceKeyReason;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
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
 * Holds the request state in fields shared by the view callbacks, the network callbacks and the
 * upload chain.
 */
public class CreateServiceKeyActivity extends AppCompatActivity {
    TextView lblReason,lblRemark,lblDownload,lblExDownload,txtDownload,
            lblSchoolCode, txtSchoolCode, lblSchool, txtSchool,lblCaptureMsg,lblRef_id,lblOrginal_dw, txtOrginal_dw,txtRef_id;

    EditText editRemark,editExDownload;
    /**
     * reason holds the selected reason id and stays empty until the reason spinner reports a
     * selection; btnClickedKey checks its length. no_downlod is the current download count, to
     * which the chosen extra count is added.
     */
    private String reason = "",remark ="",order_id="",no_downlod="",schid="",sch_name="",actual_id ="",actdw="";
    Spinner spinReason, spinDownload;
    ServiceKeyReason objOrder;
    KeyReasonAdapter adapter;
    /**
     * Replaced by the server list in getOrderList; spinner positions index straight into it.
     */
    ArrayList<ServiceKeyReason.Lstdata> typeList = new ArrayList<>();
    CustomProgressDialog progressDialog;
    private AlertDialog dialog;
    private Uri mImageCaptureUri;
    /**
     * Holds the captured images in capture order. Thumbnail tags store positions in this list, so
     * any change to it must be followed by setBitmapOnView.
     */
    ArrayList<Bitmap> arrBitmap = new ArrayList<>();
    private LinearLayout linImageView = null;
    /**
     * Multipart file parts for the upload, rebuilt from arrBitmap on each fileUpload call.
     */
    List<MultipartBody.Part> parts = new ArrayList<>();
    /**
     * setBitmapOnView adds one for each thumbnail it draws on every rebuild, and btnDeleteClicked
     * subtracts one. fileUpload goes on only while this is above zero.
     */
    int imgCount = 0;
    /**
     * File names of the uploaded images, sent as listimage in the submit request.
     */
    ArrayList<ImageObject> imgList = new ArrayList<ImageObject>();
    LinearLayout linearDw,linearRef;
    String Original_Activation;
    /**
     * Options shown in the download spinner, built in onCreate from Original_Activation.
     */
    ArrayList<String> listDwl = new ArrayList<>();
    CustomSpinnerAdapter spnAdapter;
    /**
     * Starts at "1", the first entry listDwl always holds.
     */
    String newDw ="1";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_key);
        this.setFinishOnTouchOutside(false);
        // Setup Header...
        Header header = findViewById(R.id.header);
        header.setVisibility(View.INVISIBLE, View.INVISIBLE);
        header.init(this, null, "Cancel", "Cancel", "Create Service Key");

        //cast data from previous activity
        Intent intent = getIntent();
        // getExtras() is read directly, so this path expects the launching intent to carry extras.
        if (intent != null) {
            order_id = intent.getExtras().getString("sfas_order_id");
            no_downlod = intent.getExtras().getString("no_download");
            schid = intent.getExtras().getString("schoolId");
            sch_name = intent.getStringExtra("School_name");
            Original_Activation = intent.getStringExtra("Original_Activation");
            // The original id and original download values are optional. actual_id stays empty
            // when they are missing, which picks the visibility branch below.
            if(intent.hasExtra("Original_id")) {
                actual_id = intent.getStringExtra("Original_id");
            }
            if(intent.hasExtra("Original_download")) {
                actdw = intent.getStringExtra("Original_download");
            }
        }
        //bind data
        lblReason=findViewById(R.id.lblReason);
        lblReason.setTypeface(UtilHelper.getFont(this));
        lblRemark =findViewById(R.id.lblRemark);
        UtilHelper.markMandatory(lblRemark,"Remark");
        lblRemark.setTypeface(UtilHelper.getFont(this));
        editRemark =findViewById(R.id.editRemark);
        editRemark.setTypeface(UtilHelper.getFont(this));
        spinReason=findViewById(R.id.spinReason);
        spinDownload=findViewById(R.id.spinDownload);
        lblDownload =findViewById(R.id.lblDownload);
        lblDownload.setTypeface(UtilHelper.getFont(this));
        lblExDownload =findViewById(R.id.lblExDownload);
        lblExDownload.setTypeface(UtilHelper.getFont(this));
        txtDownload =findViewById(R.id.txtDownload);
        txtDownload.setTypeface(UtilHelper.getFont(this));
        txtDownload.setText(no_downlod);
        lblSchoolCode = findViewById(R.id.lblSchool_code);
        lblSchoolCode.setTypeface(UtilHelper.getFont(this));
        txtSchoolCode = findViewById(R.id.txtSchool_code);
        txtSchoolCode.setTypeface(UtilHelper.getFont(this));

        lblSchool =findViewById(R.id.lblSchool_key_create);
        lblSchool.setTypeface(UtilHelper.getFont(this));
        txtSchool =findViewById(R.id.txtSchool_key_create);
        txtSchool.setTypeface(UtilHelper.getFont(this));
        linImageView = findViewById(R.id.linImageView);
        txtSchoolCode.setText(schid);
        txtSchool.setText(sch_name);
        lblCaptureMsg =findViewById(R.id.lblCaptureMsg);
        lblCaptureMsg.setTypeface(UtilHelper.getFont(this));
        UtilHelper.markMandatory(lblCaptureMsg,"Upload Image");
        linearDw = findViewById(R.id.linearDw);
        linearRef = findViewById(R.id.linearRef);

        lblRef_id =findViewById(R.id.lblRef_id);
        lblRef_id.setTypeface(UtilHelper.getFont(this));
        lblOrginal_dw =findViewById(R.id.lblOrginal_dw);
        lblOrginal_dw.setTypeface(UtilHelper.getFont(this));

        txtRef_id =findViewById(R.id.txtRef_id);
        txtRef_id.setTypeface(UtilHelper.getFont(this));
        txtOrginal_dw =findViewById(R.id.txtOrginal_dw);
        txtOrginal_dw.setTypeface(UtilHelper.getFont(this));

        // With no original id, both the reference row and the original-download row are hidden.
        // Otherwise the original-download row stays visible and both text views are filled.
        if(actual_id.equalsIgnoreCase("") ){
            linearRef.setVisibility(View.GONE);
            linearDw.setVisibility(View.GONE);
        } else{
            linearRef.setVisibility(View.GONE);
            txtRef_id.setText(actual_id);
            txtOrginal_dw.setText(actdw);
        }

        // Offers counts from "1" up to the activation value, so "3" gives 1, 2, 3. Any value other
        // than "1" to "5" gives all five options.
        if(Original_Activation.equalsIgnoreCase("1")){
            listDwl.add("1");
        } else if(Original_Activation.equalsIgnoreCase("2")){
            listDwl.add("1");
            listDwl.add("2");
        } else if(Original_Activation.equalsIgnoreCase("3")){
            listDwl.add("1");
            listDwl.add("2");
            listDwl.add("3");
        } else if(Original_Activation.equalsIgnoreCase("4")){
            listDwl.add("1");
            listDwl.add("2");
            listDwl.add("3");
            listDwl.add("4");
        } else if(Original_Activation.equalsIgnoreCase("5")){
            listDwl.add("1");
            listDwl.add("2");
            listDwl.add("3");
            listDwl.add("4");
            listDwl.add("5");
        } else {
            listDwl.add("1");
            listDwl.add("2");
            listDwl.add("3");
            listDwl.add("4");
            listDwl.add("5");
        }

        spnAdapter = new CustomSpinnerAdapter(this, listDwl, false);
        spinDownload.setAdapter(spnAdapter);

        // The reason list arrives asynchronously. Until it does, the reason spinner is empty and
        // reason stays empty, so a submit is refused.
        getOrderList();

        // Camera Capture Initialization
        try {
            // Creates the image file under DCIM and wraps it in a FileProvider URI so the camera
            // app can write to it. If creation throws, mImageCaptureUri stays null and is passed
            // on unchanged.
            FileWithPath imgPath = UtilHelper.createImageFile(Environment.DIRECTORY_DCIM);
            if (imgPath.getFile() != null) mImageCaptureUri = FileProvider.getUriForFile(this, "com.ixdelio.esensesfas.provider", imgPath.getFile());
        } catch (IOException e) {
            e.printStackTrace();
        }
        dialog = UtilHelper.captureImageInitialization(this, mImageCaptureUri);

        spinReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the reason's id rather than its label; this id is sent as reasonid.
                reason = typeList.get(position).getId();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinDownload.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The chosen extra-download count, kept as a string and parsed in SubmitKey.
                newDw = listDwl.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Requests the key reasons for the current user. When resp is "1" it swaps in the returned
     * list and a new adapter. Any other resp shows the server message, and a null body shows the
     * HTTP code.
     */
    private void getOrderList(){
        HashMap<String,Object> map=new HashMap<>();
        map.put("req", ConstantCode.REQ_SERVICEKEY_RESON_ID);
        map.put("un",ConstantCode.userName);

        ApiInterface apiInterface= ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getKeyReason(map).enqueue(new Callback<ServiceKeyReason>() {
            @Override
            public void onResponse(Call<ServiceKeyReason> call, Response<ServiceKeyReason> response) {
                objOrder =response.body();
                if (objOrder == null) {
                    Toast.makeText(CreateServiceKeyActivity.this, "Error: " + response.code(), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (objOrder.getResp().equals("1")){
                    // The cast needs getLstdata to return an ArrayList instance.
                    typeList= (ArrayList<ServiceKeyReason.Lstdata>) objOrder.getLstdata();
                    adapter = new KeyReasonAdapter(CreateServiceKeyActivity.this,
                            R.layout.spinner_row,typeList);
                    spinReason.setAdapter(adapter);

                }else{
                    Toast.makeText(CreateServiceKeyActivity.this, objOrder.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<ServiceKeyReason> call, Throwable t) {
                Toast.makeText(CreateServiceKeyActivity.this, t.toString(), Toast.LENGTH_LONG).show();
            }

        });
    }

    @Override
    public void onBackPressed() {
        // Ask for confirmation; the activity finishes only when the user confirms
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle("Change Request is not Submitted")
                .setMessage("Service key Change request is not submitted.!\nAre you sure want to go to next step?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        CreateServiceKeyActivity.this.finish();
                    }
                }).create().show();
    }

    /**
     * Checks the reason first, then the remark, then that at least one image exists. Only when all
     * three pass does it start the upload, which leads on to SubmitKey.
     */
    public void btnClickedKey(View view){
        if (reason.length() <= 0) {
            AlertHelper.showAlert(this, "Please select Reason.");
        } else if (editRemark.getText().toString().isEmpty()) {
            AlertHelper.showAlert(this,"Please enter Remark.!");
        } else if(arrBitmap.size() > 0){
            fileUpload();
        } else {
            AlertHelper.showAlert(this,"Minimum One image is required in change request.");
        }
    }

    /**
     * Sends the change request after the images are uploaded. The total is the current count plus
     * the chosen extra, so "2" and "3" give 5. Integer.parseInt throws NumberFormatException if
     * no_downlod is null or not numeric.
     */
    private void SubmitKey(){
        Integer tot_down = Integer.parseInt(no_downlod) + Integer.parseInt(newDw);
        remark = editRemark.getText().toString();

        HashMap<String,Object> map=new HashMap<>();
        map.put("req", ConstantCode.REQ_SERVICEKEY_SUBMIT_ID);
        map.put("un",ConstantCode.userName);
        map.put("orderid",order_id);
        map.put("noofdownload",tot_down);
        map.put("olddownload",no_downlod);
        map.put("reasonid",reason);
        map.put("schid",schid);
        map.put("remark",remark);
        map.put("listimage", imgList);

        ApiInterface apiInterface= ApiClient.getClient().create(ApiInterface.class);
        apiInterface.sendKey(map).enqueue(new Callback<ResponseString>() {
            @Override
            public void onResponse(Call<ResponseString> call, Response<ResponseString> response) {
                // The progress dialog was opened in fileUpload. Both the success and the failure
                // callback close it here.
                if (progressDialog != null && progressDialog.isShowing()) progressDialog.cancel();

                if (response.body() == null) {
                    AlertHelper.showAlert(CreateServiceKeyActivity.this, "Error: " + response.code());
                    return;
                }
                // Success shows a toast and finishes, which returns to the activity that launched
                // this one.
                if (response.body().getResp().equals("1")) {
                    Toast.makeText(CreateServiceKeyActivity.this, "Service Key Generated", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    AlertHelper.showAlert(CreateServiceKeyActivity.this, response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<ResponseString> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.cancel();
                Toast.makeText(CreateServiceKeyActivity.this, t.toString(), Toast.LENGTH_LONG).show();
            }
        });
    }

    public void btnAddPhotoClicked(View view) {
        dialog.show();
    }

    /**
     * The delete button's tag is its thumbnail frame, and the frame's tag is that image's index in
     * arrBitmap as a string. After the bitmap is removed, the grid is rebuilt so the tags match
     * the shifted positions. With three images, deleting index 1 leaves two images, which are
     * redrawn with tags "1" and "0".
     */
    public void btnDeleteClicked(View view) {
        imgCount --;
        try {
            View v = (View)view.getTag();
            arrBitmap.remove(Integer.parseInt(v.getTag().toString()));
            LinearLayout linMain = (LinearLayout)v.getParent();
            linMain.removeView(v);
            setBitmapOnView();
        } catch (Exception e) {
            Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera or gallery result is ignored and adds no image.
        if (resultCode != RESULT_OK) return;
        try {
            // parseImage gets the requestCode, the capture URI and the result intent, and the
            // bitmap is added only if it returns one.
            Bitmap bitmap = UtilHelper.parseImage(this, requestCode, mImageCaptureUri, data);
            if (bitmap != null) {
                arrBitmap.add(bitmap);
                setBitmapOnView();
            }
        } catch (Exception e) {
            Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Rebuilds the whole thumbnail grid from arrBitmap, newest image first, with four images per
     * row. For six bitmaps, the first row shows indices 5, 4, 3, 2 and the second row shows 1, 0.
     */
    private void setBitmapOnView() {
        linImageView.removeAllViews();
        LinearLayout linLarg = null;
        for (int i = arrBitmap.size() - 1; i >= 0; i--) {
            // A new row starts for the first image and each time the current row already holds
            // four frames.
            if (linLarg == null || linLarg.getChildCount() == 4) {
                // Each row is full width and 80dp tall after conversion to pixels.
                LinearLayout.LayoutParams linParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UtilHelper.convertDiptoPix(80, CreateServiceKeyActivity.this));
                linLarg = new LinearLayout(this);
                linLarg.setWeightSum(4);
                linLarg.setOrientation(LinearLayout.HORIZONTAL);
                linLarg.setLayoutParams(linParam);
                linImageView.addView(linLarg);
            }

            FrameLayout frmLayout = (FrameLayout)((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_image_larg, null);
            // The index tag lets btnDeleteClicked find which bitmap to remove.
            frmLayout.setTag(i + "");
            ImageView imgView = frmLayout.findViewById(R.id.imgImage);
            imgView.setImageBitmap(arrBitmap.get(i));

            Button btnDelete = frmLayout.findViewById(R.id.btnDeletImg);
            // Points the delete button at its frame so the click handler can reach the frame and
            // its index tag.
            btnDelete.setTag(frmLayout);

            // Zero width with weight 1 inside a weight sum of 4 gives each frame a quarter of the
            // row, so a part-filled row leaves the unused quarters empty.
            LinearLayout.LayoutParams frmParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            frmLayout.setLayoutParams(frmParam);

            linLarg.addView(frmLayout);
            imgCount++;
        }
    }

    /**
     * Writes every bitmap to a JPEG file and uploads them all in one multipart call. The progress
     * dialog stays up through the chained SubmitKey call.
     */
    private void fileUpload(){
        if(imgCount > 0) {
            try {
                progressDialog = new CustomProgressDialog(this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Loading...please wait.");
                progressDialog.show();
                // Start from empty lists so a retried upload does not send images twice
                parts.clear();
                imgList.clear();
                for (int i=0; i < arrBitmap.size(); i++) {
                    // The same file name goes into the multipart part and into imgList, so the
                    // submit request refers to the uploaded files by name.
                    File imgFile = bitmapToFile(arrBitmap.get(i));
                    RequestBody filePart = RequestBody.create(MediaType.parse("image/*"), imgFile);
                    parts.add(MultipartBody.Part.createFormData("file", imgFile.getName(), filePart));
                    ImageObject objImage = new ImageObject();
                    objImage.setImagestr(imgFile.getName());
                    imgList.add(objImage);
                }

                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                // Sends the upload request id, the user name and the "SERVICEKEY" category as
                // plain-text parts, followed by the file parts.
                apiInterface.fileUpload(
                        RequestBody.create(MediaType.parse("text/plain"), ConstantCode.REQ_FILE_UPLOAD),
                        RequestBody.create(MediaType.parse("text/plain"), ConstantCode.userName),
                        RequestBody.create(MediaType.parse("text/plain"), "SERVICEKEY"),
                        parts).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Only a non-null body moves on to SubmitKey, and SubmitKey's callbacks
                        // then close the dialog. A null body closes the dialog without a message.
                        if (response.body() != null) {
                            SubmitKey();
                        } else {
                            progressDialog.cancel();
                        }
                    }
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Toast.makeText(CreateServiceKeyActivity.this, t.toString(), Toast.LENGTH_LONG).show();
                        progressDialog.cancel();
                    }
                });
            } catch (Exception msg) {
                // Exceptions while building or sending the parts are only printed.
                msg.printStackTrace();
            }
        }
        else{
            AlertHelper.showAlert(this, "Please select 1 or more images!");
        }
    }

    /**
     * Compresses the bitmap to JPEG at quality 90, writes it into the app's private files
     * directory with openFileOutput, and returns a File for that same path from getFilesDir. It
     * returns null when the file cannot be opened or written.
     */
    public File bitmapToFile(Bitmap bitmap) {
        try {
            String timeParam = UtilHelper.getFileTimeStamp();
            // The name is built from the "SERVICEKEY-" prefix, the user name and a timestamp from
            // UtilHelper.getFileTimeStamp, and ends in ".jpg".
            String outputPath = "SERVICEKEY-" + ConstantCode.userName + "-" + timeParam + ".jpg";
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
            byte[] bitMapData = bytes.toByteArray();

            bytes.flush();
            bytes.close();
            // MODE_PRIVATE replaces any existing file with the same name and keeps the file
            // readable only by this app.
            FileOutputStream fos = openFileOutput(outputPath, Context.MODE_PRIVATE);
            try {
                fos.write(bitMapData);

                fos.flush();
            } finally {
                // Closing in finally releases the file stream even if the write or flush throws.
                fos.close();
            }
            return new File(getFilesDir().getAbsolutePath(), outputPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
