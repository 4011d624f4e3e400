/*
 * Shows the files attached to one order and lets the user attach spreadsheets to it. The order id
 * comes from the launching intent and LoadFiles fetches the current list into the ListView. The
 * floating button opens a document picker; each picked file is added to arrFiles, and the popup
 * shows the count with submit and cancel. Submitting runs two calls in order: uploadFile sends the
 * files as multipart parts, and only after a reply with a body does addFiles register the
 * generated names against the order, which then refreshes the list through LoadFiles. LoadFiles
 * and addFiles share the progressDialog field.
 */
package com.ixdelio.esensesfas.layout;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixdelio.esensesfas.ApiClient;
import com.ixdelio.esensesfas.ApiInterface;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.OrderFileAdpter;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.customview.CustomProgressDialog;
import com.ixdelio.esensesfas.util.FilePath;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.NetworkUtil;
import com.ixdelio.esensesfas.vo.ImageObject;
import com.ixdelio.esensesfas.vo.OrderFile;
import com.ixdelio.esensesfas.vo.SimpleResponse;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderFilesActivity extends AppCompatActivity{

    Button btnSubmit,btnCancel;
    ListView lst_file;
    String orderId = "";
    RelativeLayout popUp;
    TextView txtFiles;
    FloatingActionButton fabAddFile;
    /**
     * Links browseDocuments to the branch in onActivityResult that accepts a picked file.
     */
    public static final int REQUEST_CODE_DOC = 103;
    /**
     * Files picked but not yet uploaded. Its size drives showPopup and gates submit, and it is
     * emptied after any upload reply or on cancel.
     */
    ArrayList<File> arrFiles = new ArrayList<>();
    ArrayList<Uri> arrUri = new ArrayList<>();
    /**
     * Kept as a field and cleared at the start of each uploadFile, so parts from an earlier submit
     * are not sent again.
     */
    List<MultipartBody.Part> parts = new ArrayList<>();
    ArrayList<OrderFile.Listimage> listFiles = new ArrayList<>();
    ApiInterface apiInterface;
    OrderFileAdpter adapter;
    /**
     * LoadFiles and addFiles each replace this with a new dialog; uploadFile uses its own local
     * dialog instead.
     */
    CustomProgressDialog progressDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exel);

        // Sent as order_id in both the list request and the add request.
        orderId = getIntent().getStringExtra("sfas_order_id");

        Header header = (Header) findViewById(R.id.header_exel);
        header.setVisibility(header.VISIBLE, header.INVISIBLE);
        header.init(this, null, "Exit",
                "", "Files");

        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        popUp = (RelativeLayout) findViewById(R.id.popUp);
        txtFiles = (TextView) findViewById(R.id.txtNumFile);
        btnSubmit =  (Button) findViewById(R.id.btnSubmit);
        btnCancel =  (Button) findViewById(R.id.btnCancel);
        fabAddFile = (FloatingActionButton) findViewById(R.id.fabAddFile);
        lst_file = (ListView) findViewById(R.id.xls_file_list);

        // Runs before any file is picked, so the popup starts hidden and the count reads "0 File
        // Selected.!".
        showPopup();

        fabAddFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                browseDocuments();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting with nothing picked does nothing and shows no message.
                if(arrFiles.size() > 0){
                    uploadFile();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only drops the local selection; files already uploaded to the order are
                // untouched.
                arrFiles.clear();
                arrUri.clear();
                showPopup();
            }
        });

        // The list loads once here, and again after each addFiles reply.
        LoadFiles();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_DOC) {
            if (resultCode == RESULT_OK) {
                // Any exception from reading the result, resolving the content URI to a path or
                // building the File ends in the alert below, and nothing is added.
                try {
                    Uri uri = data.getData();
                    String path = FilePath.getPath(OrderFilesActivity.this,uri);
                    File OrderFile = new File(path);
                    // There is no duplicate check, so picking the same file twice uploads it
                    // twice.
                    arrFiles.add(OrderFile);
                    arrUri.add(uri);

                    showPopup();

                } catch (Exception e) {
                    CustomAlertDialog.showAlert(OrderFilesActivity.this,
                            "Alert !",
                            "Please Select File from other Folder or move to other folder.!",
                            ConstantCode.BTN_OK,
                            null,
                            null, null);
                }
            }
        }
    }

    /**
     * Opens the system chooser for spreadsheets; the pick comes back to onActivityResult under
     * REQUEST_CODE_DOC.
     */
    private void browseDocuments() {
        String[] mimeTypes =
                {"application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"};
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT)
        {
            // With two types in the array the type is the wildcard, and EXTRA_MIME_TYPES narrows
            // the picker to the two spreadsheet formats; a single type would be set directly.
            intent.setType(mimeTypes.length == 1 ? mimeTypes[0] : "*/*");
            if (mimeTypes.length > 0)
            {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            }
        }
        else
        {
            // On older platforms the types are joined with a bar. The loop yields "a|b|" and the
            // substring drops the last bar, giving "a|b".
            String mimeTypesStr = "";
            for (int i = 0; i < 2; i++) {
                mimeTypesStr += mimeTypes[i] + "|";
            }
            intent.setType(mimeTypesStr.substring(0,mimeTypesStr.length() - 1));
        }
        startActivityForResult(Intent.createChooser(intent,"ChooseFile"), REQUEST_CODE_DOC);
    }

    /**
     * The popup is visible only when at least one file is picked; with three files the text reads
     * "3 File Selected.!".
     */
    private void showPopup(){

        if(arrFiles.size() > 0){
            popUp.setVisibility(View.VISIBLE);
        }else{
            popUp.setVisibility(View.GONE);
        }

        txtFiles.setText(arrFiles.size()+" File Selected.!");
    }

    private void uploadFile(){

        // Collects the generated name of each file and is passed to addFiles, so the server links
        // the same names used in the upload.
        final ArrayList<ImageObject> fileList = new ArrayList<>();

        // This local dialog shadows the field, so when LoadFiles or addFiles reassign the field,
        // this dialog can still be cancelled here.
        final CustomProgressDialog progressDialog = new CustomProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...please wait.");
        progressDialog.show();

        parts.clear();

        for (int i = 0; i <arrFiles.size(); i++) {

            String timeStamp = new SimpleDateFormat("yyyyMMdd-HHmmss_SSS", Locale.US).format(new Date());
            // For user u1 and file list.xlsx the name is
            // ORDER_FILES-u1-<yyyyMMdd-HHmmss_SSS>_list.xlsx. The same string goes into the part
            // and into fileList.
            String imageFileName = "ORDER_FILES"+"-"+ConstantCode.userName+"-"+timeStamp+"_"+arrFiles.get(i).getName();

            RequestBody requestFile =
                    RequestBody.create(
                            MediaType.parse("multipart/form-data"),
                            arrFiles.get(i)
                    );

            // Every part uses the form field "file", so the files travel as repeated fields of one
            // request.
            parts.add(MultipartBody.Part.createFormData("file", imageFileName, requestFile));

            ImageObject imageObject = new ImageObject();
            imageObject.setImagestr(imageFileName);

            fileList.add(imageObject);
        }

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        // Plain text parts carry the request code, the user name and the fixed ORDER_FILES tag.
        RequestBody req = RequestBody.create(MediaType.parse("text/plain"), ConstantCode.REQ_FILE_UPLOAD);
        RequestBody un = RequestBody.create(MediaType.parse("text/plain"), ConstantCode.userName);
        RequestBody uid = RequestBody.create(MediaType.parse("text/plain"), "ORDER_FILES");

        Call<ResponseBody> call = apiService.fileUpload(
                req,
                un, uid, parts);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {

                // Retrofit gives a non-null body only for a successful HTTP status. Registration
                // through addFiles happens only on this branch.
                if (response.body() != null){

                    Toast.makeText(OrderFilesActivity.this, "File Uploaded", Toast.LENGTH_LONG).show();
                    progressDialog.cancel();
                    addFiles(fileList);
                    arrFiles.clear();
                    arrUri.clear();
                    fileList.clear();
                    showPopup();
                }else{
                    // A reply without a body drops the selection without registering anything and
                    // shows no message.
                    arrFiles.clear();
                    arrUri.clear();
                    fileList.clear();
                    showPopup();
                    progressDialog.cancel();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The selection is kept on failure, so pressing submit again re-uploads the same
                // files with new timestamps.
                Toast.makeText(OrderFilesActivity.this, t.toString(), Toast.LENGTH_LONG).show();
                progressDialog.cancel();
            }
        });
    }

    /**
     * Fetches the file list of orderId and, on success, binds a new adapter to the ListView.
     */
    private void LoadFiles(){

        progressDialog = new CustomProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...please wait.");
        progressDialog.show();

        HashMap<String,Object> map=new HashMap<String, Object>();
        map.put("req",ConstantCode.REQ_ORDER_FILE_ID);
        map.put("un",ConstantCode.userName);
        map.put("order_id",orderId);

        Call<OrderFile> call = apiInterface.getOrderFile(map);
        call.enqueue(new Callback<OrderFile>() {
            @Override
            public void onResponse(Call<OrderFile> call, Response<OrderFile> response) {
                listFiles.clear();
                OrderFile objFile=response.body();

                // Success needs a body, resp "1" and a non-null list. Otherwise the toast shows
                // the server message, or the HTTP message when there is no body, and the previous
                // adapter stays bound.
                if(objFile != null && "1".equals(objFile.getResp()) && objFile.getListimage() != null)
                {
                    listFiles = (ArrayList<OrderFile.Listimage>) objFile.getListimage();

                    adapter = new OrderFileAdpter(OrderFilesActivity.this, listFiles);
                    lst_file.setAdapter(adapter);

                }
                else{
                    Toast.makeText(OrderFilesActivity.this, objFile != null ? objFile.getMsg() : response.message(), Toast.LENGTH_LONG).show();
                }

                progressDialog.cancel();
            }

            @Override
            public void onFailure(Call<OrderFile> call, Throwable t) {
                listFiles.clear();
                // When this check returns false the no-connection alert is shown; otherwise the
                // error text is toasted.
                if(NetworkUtil.getConnectivityStatusString(OrderFilesActivity.this)){
                    Toast.makeText(OrderFilesActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                }
                else{
                    CustomAlertDialog.showAlert(OrderFilesActivity.this,
                            "Alert !",
                            "No internet connection available.",
                            ConstantCode.BTN_OK, null, null, null);
                }

                progressDialog.cancel();
            }
        });
    }

    /**
     * Registers the uploaded names with the order in a separate request, with the list sent under
     * listimage.
     */
    private void addFiles(final ArrayList<ImageObject> fileList){

        progressDialog = new CustomProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...please wait.");
        progressDialog.show();

        HashMap<String,Object> map=new HashMap<String, Object>();
        map.put("req",ConstantCode.REQ_ORDER_FILE_ADD_ID);
        map.put("un",ConstantCode.userName);
        map.put("order_id",orderId);
        map.put("listimage",fileList);

        Call<SimpleResponse> call = apiInterface.sendOrderFile(map);
        call.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                listFiles.clear();
                SimpleResponse objStatus=response.body();

                // Cancel must come before LoadFiles, which reassigns the shared field. Called
                // afterwards, it would close the new loading dialog and leave this one open.
                progressDialog.cancel();
                LoadFiles();
                // Runs for any reply, whatever its status, after the reload has started.
                Toast.makeText(OrderFilesActivity.this, objStatus != null ? objStatus.getMsg() : response.message(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                // On failure the selection and the names are dropped, and registration is not
                // retried here.
                arrFiles.clear();
                arrUri.clear();
                fileList.clear();
                progressDialog.cancel();
                if(NetworkUtil.getConnectivityStatusString(OrderFilesActivity.this)){
                    Toast.makeText(OrderFilesActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                }else{
                    CustomAlertDialog.showAlert(OrderFilesActivity.this,
                            "Alert !",
                            "No internet connection available.",
                            ConstantCode.BTN_OK, null, null, null);
                }
            }
        });
    }

}
