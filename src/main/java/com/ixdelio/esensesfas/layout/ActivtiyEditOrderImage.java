/*
 * Lets the user gather photos from the image-capture dialog, shows them as a grid of thumbnails
 * with delete buttons, and uploads them in two server calls. Intent extras give the order id, the
 * sender that picks the id fields of the second call, the upload type that picks the file name
 * prefix and the multipart type value, and a service key id. Captured bitmaps live in arrBitmap,
 * and setBitmapOnView rebuilds the whole grid from it after every add or delete, so view tags
 * match list positions. Submitting writes each bitmap to a private JPEG file and posts the files
 * as multipart parts. When that call returns a body, the file names are posted so the server can
 * link them; after a "1" reply the activity either loads the order's details and opens its report
 * screen or simply finishes.
 */
package com.ixdelio.esensesfas.layout;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ixdelio.esensesfas.ApiClient;
import com.ixdelio.esensesfas.ApiInterface;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.customview.CustomProgressDialog;
import com.ixdelio.esensesfas.util.AlertHelper;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.NetworkUtil;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.FileWithPath;
import com.ixdelio.esensesfas.vo.ImageObject;
import com.ixdelio.esensesfas.vo.OrderListing;
import com.ixdelio.esensesfas.vo.ResponseString;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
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

public class ActivtiyEditOrderImage extends Activity {
    private LinearLayout linImageView = null;
    /**
     * Raised by one for each thumbnail setBitmapOnView draws and lowered by one per delete;
     * fileUpload only checks that it is above zero before uploading.
     */
    int imgCount = 0;

    boolean isEdited = false;
    private AlertDialog dialog;
    private Uri mImageCaptureUri;
    /**
     * Selected images in the order they were added; a list position is the index stored as the
     * matching thumbnail frame's tag.
     */
    ArrayList<Bitmap> arrBitmap = new ArrayList<Bitmap>();
    int curImgIndex;
    private Button btnSubmitImages;
    /**
     * Static, so its value is shared across instances; onCreate reads it only to choose the
     * header's first visibility argument.
     */
    public static boolean redictToCollection;
    /**
     * Read only when the order id extra is present, otherwise it stays empty; the second upload
     * call compares it to pick which id fields accompany the file names.
     */
    String SENDER = "";
    String orderId = "";
    float totalOrderValue = 0.0f;
    OrderListing objOrder;
    /**
     * Multipart parts for the current upload; cleared at the start of each submit so a repeated
     * submit does not resend earlier parts.
     */
    List<MultipartBody.Part> parts = new ArrayList<>();
    /**
     * Sent as the emplist of the order search; nothing in this class adds to it, so the request
     * carries an empty list.
     */
    ArrayList<HashMap<String, Object>> array_emp = new ArrayList<HashMap<String, Object>>();

    String type = "";
    /**
     * Sent as serviceid in the second upload call when the sender is Service_Key.
     */
    String service_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_order_image);


        // Each extra is read only if present, so missing extras keep the empty-string defaults
        // that later comparisons use; any exception here is swallowed and the defaults stay.
        try {

            if (getIntent().hasExtra("sfas_order_id")) {
                orderId = getIntent().getStringExtra("sfas_order_id");
                SENDER = getIntent().getStringExtra("sender");

            }

            // upload type: Collection, Commitment, PO or SERVICEKEY
            if (getIntent().hasExtra("type")) {
                type = getIntent().getStringExtra("type");
            }

            if (getIntent().hasExtra("key_id")) {
                service_id = getIntent().getStringExtra("key_id");
            }
        } catch (Exception e) {

        }

        try {

            Header header = findViewById(R.id.header);
            // Both branches initialise the header the same way and differ only in the first
            // visibility value passed.
            if (redictToCollection == true) {
                header.setVisibility(View.INVISIBLE, View.VISIBLE);
                header.init(ActivtiyEditOrderImage.this, null, "Back", "", ConstantCode.schNm);
            } else {
                header.setVisibility(View.VISIBLE, View.VISIBLE);
                header.init(ActivtiyEditOrderImage.this, null, "Back", "", ConstantCode.schNm);
            }

            linImageView = findViewById(R.id.linImageView);
            btnSubmitImages = findViewById(R.id.btnSubmitImages);
            btnSubmitImages.setOnClickListener(btnSubmitClicked);
            // One capture file URI is created per activity launch through the app's FileProvider
            // authority; if file creation throws, the URI stays null and the capture dialog is
            // still built with it.
            try {
                FileWithPath obj = UtilHelper.createImageFile(Environment.DIRECTORY_DCIM);
                if (obj.getFile() != null) {
                    mImageCaptureUri = FileProvider.getUriForFile(this, "com.ixdelio.esensesfas.provider", obj.getFile());

                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }


            // The dialog is built once and reused by every Add Photo click; it gets the same
            // capture URI that onActivityResult later passes to parseImage.
            dialog = UtilHelper.captureImageInitialization(ActivtiyEditOrderImage.this, mImageCaptureUri);
        } catch (Exception e) {
            Toast.makeText(ActivtiyEditOrderImage.this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }

    public void btnAddPhotoClicked(View v) {
        dialog.show();
    }

    /**
     * The clicked button's tag holds its thumbnail frame, and the frame's tag holds the bitmap
     * index as text, so the bitmap and its view are removed together.
     */
    public void btnDeleteClicked(View v) {
        imgCount = imgCount - 1;
        try {
            View removeView = (View) v.getTag();
            int index = Integer.parseInt(removeView.getTag().toString());
            arrBitmap.remove(index);
            LinearLayout parendView = (LinearLayout) removeView.getParent();
            parendView.removeView(removeView);
            // Rebuilding re-tags the remaining frames, since indices shift after a removal: with
            // bitmaps 0, 1 and 2 and index 1 deleted, the old bitmap 2 becomes index 1 and its
            // frame is re-tagged to match.
            setBitmapOnView();

        } catch (Exception e) {
            Toast.makeText(ActivtiyEditOrderImage.this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored, leaving the list and grid as they were.
        if (resultCode != RESULT_OK)
            return;

        try {
            Bitmap bitmap = null;
            // The request code, capture URI and returned intent are passed through so the helper
            // can decode the image; a null result adds nothing.
            bitmap = UtilHelper.parseImage(ActivtiyEditOrderImage.this, requestCode, mImageCaptureUri, data);
            if (bitmap != null) {

                arrBitmap.add(bitmap);
                setBitmapOnView();
            }

        } catch (Exception e) {
            Toast.makeText(ActivtiyEditOrderImage.this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    // Lays out the thumbnails newest first, four per row
    private void setBitmapOnView() {
        linImageView.removeAllViews();
        // The submit button is shown only while at least one image is held.
        if (arrBitmap.size() > 0)
            btnSubmitImages.setVisibility(View.VISIBLE);
        else
            btnSubmitImages.setVisibility(View.INVISIBLE);
        // Walking from the last index down puts the newest image first, and a new 80dp row starts
        // whenever the current one already holds four. For six bitmaps, row one shows indices 5,
        // 4, 3, 2 and row two shows 1 and 0, leaving two empty quarter slots.
        int index = arrBitmap.size() - 1;
        LinearLayout linOneRow = null;
        while (index >= 0) {
            if (linOneRow == null || linOneRow.getChildCount() == 4) {
                LinearLayout.LayoutParams reLayoutParam = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        UtilHelper.convertDiptoPix(80, ActivtiyEditOrderImage.this));
                linOneRow = new LinearLayout(ActivtiyEditOrderImage.this);
                linOneRow.setWeightSum(4);
                linOneRow.setOrientation(LinearLayout.HORIZONTAL);
                linOneRow.setLayoutParams(reLayoutParam);
                linImageView.addView(linOneRow);
            }
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            FrameLayout frmOuter = (FrameLayout) inflater.inflate(R.layout.view_image_larg, null);
            // This index tag is what btnDeleteClicked parses to find the bitmap to remove.
            frmOuter.setTag("" + index);
            ImageView imgImage = frmOuter.findViewById(R.id.imgImage);
            imgImage.setImageBitmap(arrBitmap.get(index));
            Button imgBtnDlt = frmOuter.findViewById(R.id.btnDeletImg);
            // Linking the button to its frame lets the delete handler reach the frame and its
            // index from the clicked button alone.
            imgBtnDlt.setTag(frmOuter);
            // Zero width with weight 1 in a row whose weight sum is 4 gives each thumbnail a
            // quarter of the row width.
            LinearLayout.LayoutParams layoutPremMainDetails = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
            frmOuter.setLayoutParams(layoutPremMainDetails);
            linOneRow.addView(frmOuter);
            index--;
            imgCount++;
        }
    }


    private View.OnClickListener btnSubmitClicked = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            fileUpload();
        }
    };


    /**
     * Runs the upload as two chained asynchronous calls: the multipart file post and, only when
     * that returns a body, a JSON post listing the uploaded file names. Each call shows its own
     * non-cancelable progress dialog, and each response, failure and exception path here cancels
     * it.
     */
    private void fileUpload() {

        // Collects one ImageObject per written file; it becomes the listimage of the second
        // request, so the names there match the part file names.
        ArrayList list = new ArrayList();

        if (imgCount > 0) {
            CustomProgressDialog prgDialog = new CustomProgressDialog(ActivtiyEditOrderImage.this);
            try {
                prgDialog.setCancelable(false);
                prgDialog.setMessage("Loading...please wait.");
                prgDialog.show();

                parts.clear();

                for (int iImg = 0; iImg < arrBitmap.size(); iImg++) {

                    // Each bitmap is written to its own private JPEG file and sent under the same
                    // form field name, file, with that file's name as the part's file name.
                    File file = bitmapToFile(arrBitmap.get(iImg));
                    RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);

                    parts.add(MultipartBody.Part.createFormData("file", file.getName(), requestFile));

                    ImageObject obj = new ImageObject();
                    obj.setImagestr(file.getName());
                    list.add(obj);
                }


                ApiInterface service = ApiClient.getClient().create(ApiInterface.class);

                RequestBody req = RequestBody.create(MediaType.parse("text/plain"), ConstantCode.REQ_FILE_UPLOAD);
                RequestBody unit = RequestBody.create(MediaType.parse("text/plain"), ConstantCode.userName);

                // Maps the upload type to the text sent with the files, compared without case: PO
                // is sent as ORDER, and Collection, Commitment and SERVICEKEY are sent unchanged.
                RequestBody vtype = null;

                if (type.equalsIgnoreCase("PO")) {
                     vtype = RequestBody.create(MediaType.parse("text/plain"),"ORDER");
                }
                else if (type.equalsIgnoreCase("Collection")) {
                    vtype = RequestBody.create(MediaType.parse("text/plain"),"Collection");
                }
                else if (type.equalsIgnoreCase("Commitment")) {
                    vtype = RequestBody.create(MediaType.parse("text/plain"),"Commitment");
                }
                else if (type.equalsIgnoreCase("SERVICEKEY")) {
                    vtype = RequestBody.create(MediaType.parse("text/plain"),"SERVICEKEY");

                }


                Call<ResponseBody> resultCall = service.fileUpload(req, unit, vtype, parts);

                resultCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        // Only a non-null body counts as success here; the file names are then
                        // sent with ids chosen by the sender.
                        if (response.body() != null) {

                            prgDialog.cancel();

                            Toast.makeText(ActivtiyEditOrderImage.this, "Image Uploaded", Toast.LENGTH_LONG).show();

                            //send order image
                            HashMap<String, Object> jBody = new HashMap<>();

                            jBody.put("req", ConstantCode.REQ_EMS_ADD_ORDER_IMAGES_ID);

                            jBody.put("un", ConstantCode.userName);


                            // Collection and order senders add the school id with the collection
                            // id or this order id, Service_Key adds the school id with the service
                            // key id, and any other sender sends only the deposit id.
                            if (SENDER.equalsIgnoreCase(ConstantCode.REQ_SEND_COLLECTION_IMGES_ID)) {
                                jBody.put("schid", ConstantCode.schId);
                                jBody.put("colid", ConstantCode.colId);
                            } else if (SENDER.equalsIgnoreCase(ConstantCode.REQ_EMS_ADD_ORDER_IMAGES_ID)) {
                                jBody.put("schid", ConstantCode.schId);
                                jBody.put("sfas_orderID", orderId);

                            } else if (SENDER.equalsIgnoreCase("Service_Key")) {
                                jBody.put("schid", ConstantCode.schId);
                                jBody.put("serviceid", service_id);


                            } else {
                                jBody.put("depositid", ConstantCode.depId);
                            }

                            jBody.put("listimage", list);


                            ApiInterface service = ApiClient.getClient().create(ApiInterface.class);


                            final CustomProgressDialog imgPrgDialog = new CustomProgressDialog(ActivtiyEditOrderImage.this);
                            imgPrgDialog.setCancelable(false);
                            imgPrgDialog.setMessage("Loading...please wait.");
                            imgPrgDialog.show();

                            Call<ResponseString> call1 = service.sendOrderImage(jBody);

                            call1.enqueue(new Callback<ResponseString>() {
                                @Override
                                public void onResponse(Call<ResponseString> call, Response<ResponseString> response) {
                                    ResponseString message = response.body();
                                    if (message == null) {
                                        imgPrgDialog.cancel();
                                        return;
                                    }

                                    // A resp of 1 means success; any other value shows the
                                    // server's msg as a toast.
                                    if (message.getResp().equals("1")) {

                                        new androidx.appcompat.app.AlertDialog.Builder(ActivtiyEditOrderImage.this)
                                                .setTitle("Image upload")
                                                .setMessage("Image upload completed.!")
                                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int whichButton) {

                                                        // Clearing the list, grid and counter together keeps
                                                        // them in step before leaving or opening the order
                                                        // details.
                                                        linImageView.removeAllViews();
                                                        arrBitmap.clear();
                                                        imgCount = 0;


                                                        // With an order id from the intent, the updated
                                                        // order is fetched and shown; otherwise the activity
                                                        // just closes.
                                                        if (!orderId.equalsIgnoreCase("")) {
                                                            getOrderDetail(orderId);
                                                        } else {
                                                            finish();
                                                        }
                                                    }
                                                })
                                                .create().show();

                                    } else {
                                        Toast.makeText(ActivtiyEditOrderImage.this, message.getMsg(), Toast.LENGTH_LONG).show();

                                    }

                                    imgPrgDialog.cancel();

                                }

                                @Override
                                public void onFailure(Call<ResponseString> call, Throwable t) {
                                    Toast.makeText(ActivtiyEditOrderImage.this, t.toString(), Toast.LENGTH_LONG).show();
                                    imgPrgDialog.cancel();
                                }
                            });

                        } else {
                            prgDialog.cancel();

                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Toast.makeText(ActivtiyEditOrderImage.this, t.toString(), Toast.LENGTH_LONG).show();
                        prgDialog.cancel();

                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
                prgDialog.cancel();
                Toast.makeText(ActivtiyEditOrderImage.this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            AlertHelper.showAlert(ActivtiyEditOrderImage.this, "Please select 1 or more images!");
        }
    }


    /**
     * Returns a File in the app's private files directory holding the bitmap as JPEG at quality
     * 90, or null if opening or writing the file throws.
     */
    public File bitmapToFile(Bitmap bitmap) {
        //create a file to write bitmap data
        File file = null;
        try {
            String imageFileName = "";

            // The millisecond field separates files written in quick succession.
            String timeStamp = UtilHelper.getFileTimeStamp();

            // The name prefix follows the upload type, with PO written as ORDER to match the type
            // sent with the upload, followed by the user name and timestamp.
            if (type.equalsIgnoreCase("Collection")) {
                imageFileName = "Collection-"+ ConstantCode.userName +"-" + timeStamp + ".jpg";
            }
            else if (type.equalsIgnoreCase("Commitment")) {
                imageFileName = "Commitment-"+ ConstantCode.userName +"-" + timeStamp + ".jpg";
            }
            else  if (type.equalsIgnoreCase("PO")) {
                imageFileName = "ORDER-"+ ConstantCode.userName +"-" + timeStamp + ".jpg";
            }

            else  if (type.equalsIgnoreCase("SERVICEKEY")) {
                imageFileName = "SERVICEKEY-"+ ConstantCode.userName +"-" + timeStamp + ".jpg";
            }

            // Compress the bitmap to JPEG bytes
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos); //100-best quality
            byte[] bitmapdata = bos.toByteArray();

            bos.flush();
            bos.close();


            // openFileOutput with MODE_PRIVATE writes into getFilesDir, which is why the returned
            // File is built from that directory and the same name.
            FileOutputStream fos = openFileOutput(imageFileName, MODE_PRIVATE);
            try {
                fos.write(bitmapdata);
                fos.flush();
            } finally {
                fos.close();
            }

            file = new File(getFilesDir().getAbsolutePath(), imageFileName);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file;
    }

    /**
     * Looks up a single order by id with empty date, school, type and subordinate filters and
     * status all. When the reply has resp 1 and at least one order, the first order goes as a
     * Serializable extra to OrderReportDetailActivity and this screen finishes; resp 1 with no
     * orders does nothing, and a null body returns silently.
     */
    public void getOrderDetail(String OrderId) {

        HashMap<String, Object> jBody = new HashMap<>();
        jBody.put("req", ConstantCode.REQ_SEARCH_SFAS_ORDER_ID);
        jBody.put("un", ConstantCode.userName);
        jBody.put("fromdate", "");
        jBody.put("todate", "");
        jBody.put("schid", "");

        jBody.put("order_type", "");
        jBody.put("order_status", "all");

        jBody.put("subordinate_flag", "");
        jBody.put("orderid", OrderId);
        jBody.put("emplist", array_emp);

        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);

        Call<OrderListing> call = service.getOrderList(jBody);

        call.enqueue(new Callback<OrderListing>() {
            @Override
            public void onResponse(Call<OrderListing> call, Response<OrderListing> response) {
                objOrder = response.body();
                if (objOrder == null) {
                    return;
                }

                if (objOrder.getResp().equals("1")) {

                    if (objOrder.getListorder().size() > 0) {
                        startActivity(new Intent(ActivtiyEditOrderImage.this, OrderReportDetailActivity.class)
                                .putExtra("selected_order", (Serializable) objOrder.getListorder().get(0))
                        );
                        finish();
                    }
                } else {
                    Toast.makeText(ActivtiyEditOrderImage.this, objOrder.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<OrderListing> call, Throwable t) {

                // A failure while connected shows the error text; without connectivity an OK-only
                // alert reports that no internet is available.
                if (NetworkUtil.getConnectivityStatusString(ActivtiyEditOrderImage.this)) {
                    Toast.makeText(ActivtiyEditOrderImage.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();

                } else {
                    CustomAlertDialog.showAlert(ActivtiyEditOrderImage.this,
                            "Alert !",
                            "No internet connection available.",
                            ConstantCode.BTN_OK, null, null, null);

                }
            }
        });

    }

}
