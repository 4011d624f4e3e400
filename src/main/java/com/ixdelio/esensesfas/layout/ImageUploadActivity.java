/*
 * Lets the user add photos, shows them as thumbnails, and submits them in two requests. Images
 * come back through onActivityResult into arrBitmap, and setBitmapOnView redraws the thumbnail
 * grid from that list after every add or delete. On submit, fileUpload writes each bitmap to a
 * private JPEG and sends the files as multipart parts. On a non-null reply it sends the file names
 * to one of three endpoints chosen by the static SENDER. SENDER and redictToCollection are read
 * here but never set, so they must hold the right values before this screen starts; they decide
 * which extras are read, what the header and back key do, and where the names go.
 */
package com.ixdelio.esensesfas.layout;

import android.app.Activity;
import android.content.Context;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.ixdelio.esensesfas.ApiClient;
import com.ixdelio.esensesfas.ApiInterface;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.customview.CustomProgressDialog;
import com.ixdelio.esensesfas.util.AlertHelper;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.FileWithPath;
import com.ixdelio.esensesfas.vo.ImageObject;
import com.ixdelio.esensesfas.vo.ResponseString;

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

public class ImageUploadActivity extends Activity {

    private LinearLayout linImageView = null;
    private ImageView imvNextImg = null;
    private Button btnSubmitImages;
    /**
     * imgCount is the number of thumbnails last drawn; setBitmapOnView resets and recounts it, and
     * fileUpload checks it rather than arrBitmap.
     */
    int imgCount = 0, curImgIndex;
    TextView txtGuidLbl;

    /**
     * Static, so the value outlives any one instance; it is compared with the request constants to
     * choose extras, navigation and endpoint.
     */
    public static String SENDER = ConstantCode.REQ_SEND_COLLECTION_IMGES_ID;
    public static boolean redictToCollection=false;

    /**
     * Content URI for a file created in onCreate; the capture dialog is built with it and
     * onActivityResult hands it to UtilHelper.parseImage. It stays null if the file cannot be
     * created.
     */
    private Uri mImageCaptureUri;
    private android.app.AlertDialog dialog;

    boolean isEdited = false;

    /**
     * Bitmaps in the order they were added; thumbnail tags hold indexes into this list.
     */
    ArrayList<Bitmap> arrBitmap = new ArrayList<>();

    String orderId="";
    float totalOrderValue=0;
    /**
     * Reused across submits and cleared at the start of each one so parts from earlier attempts do
     * not accumulate.
     */
    List<MultipartBody.Part> parts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_upload);

        try {
            // The order id and amount are read only for the order-images sender; otherwise orderId
            // stays empty and totalOrderValue stays 0.
            if (SENDER == ConstantCode.REQ_EMS_ADD_ORDER_IMAGES_ID) {
                if (getIntent().hasExtra("sfas_order_id")) {
                    orderId = getIntent().getStringExtra("sfas_order_id");
                }
                if (getIntent().hasExtra("Total_Amount")) {
                    totalOrderValue = getIntent().getFloatExtra("Total_Amount", 0);
                }
            }
        }catch (Exception e){}

        try {
            Header header = (Header) findViewById(R.id.header);
            if(redictToCollection) {
                header.setVisibility(View.INVISIBLE, View.VISIBLE);
                header.init(ImageUploadActivity.this, null, "Back", "", ConstantCode.schNm);
            } else {
                header.setVisibility(View.VISIBLE, View.VISIBLE);
                header.init(ImageUploadActivity.this, null, "Back", ConstantCode.BTN_MENU, ConstantCode.schNm);
            }

            txtGuidLbl = (TextView) findViewById(R.id.txtGuidLbl);
            String strStep = "STEP : 2 of 2";
            // A nonzero amount selects the longer step count. Example: Total_Amount 1500.0 with
            // order id 42 gives "STEP : 2 of 4 for Order : 42", while an amount of 0 gives "STEP :
            // 2 of 2".
            if(totalOrderValue!=0)
                strStep = "STEP : 2 of 4";

            txtGuidLbl.setText(strStep + " for Order : " + orderId + "\n \n Purchase Order Image");

            linImageView = (LinearLayout) findViewById(R.id.linImageView);
            imvNextImg = (ImageView) findViewById(R.id.imvNextImg);
            btnSubmitImages = (Button) findViewById(R.id.btnSubmitImages);
            btnSubmitImages.setOnClickListener(btnSubmitClicked);
            imvNextImg.setOnClickListener(headerClickListener);

            // The next-step arrow is hidden for the order-images sender, so that flow leaves only
            // through submit or the back key.
            if (SENDER == ConstantCode.REQ_EMS_ADD_ORDER_IMAGES_ID) {
                imvNextImg.setVisibility(View.GONE);
            }

            try {
                // The target file is created before any capture so its URI can be given to the
                // chooser dialog up front; an IOException just leaves the URI null.
                FileWithPath filepath = UtilHelper.createImageFile(Environment.DIRECTORY_DCIM);
                if(filepath.getFile()!=null) {
                    mImageCaptureUri = FileProvider.getUriForFile(this, "com.ixdelio.esensesfas.provider", filepath.getFile());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            dialog = UtilHelper.captureImageInitialization(this, mImageCaptureUri);


        } catch (Exception e) {
            Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Handler for the next-step arrow: it goes to ActivityGuid with the order id, amount and tag
     * "Commitment", asking first when some images were never submitted. That confirmation offers
     * only a positive button.
     */
    private View.OnClickListener headerClickListener = new View.OnClickListener() {
        public void onClick(final View v) {
            if (arrBitmap.size() > 0) {
                new AlertDialog.Builder(ImageUploadActivity.this)
                        .setTitle("Image is not Submitted")
                        .setMessage("Added Image is not Submitted.!\nAre you sure want to go to next step?")
                        // Specifying a listener allows you to take an action before dismissing the dialog.
                        // The dialog is automatically dismissed when a dialog button is clicked.
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(ImageUploadActivity.this, ActivityGuid.class);
                                intent.putExtra("sfas_order_id", orderId);
                                intent.putExtra("Total_Amount", totalOrderValue);
                                intent.putExtra("Tag", "Commitment");
                                startActivity(intent);
                                ImageUploadActivity.this.finish();
                            }
                        }).create().show();
            }
            else{
                Intent intent = new Intent(ImageUploadActivity.this, ActivityGuid.class);
                intent.putExtra("sfas_order_id", orderId);
                intent.putExtra("Total_Amount", totalOrderValue);
                intent.putExtra("Tag", "Commitment");
                startActivity(intent);
                ImageUploadActivity.this.finish();
            }
        }
    };

    private View.OnClickListener btnSubmitClicked = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            fileUpload();
        }
    };

    /**
     * For the order-images sender, back may first open SendCollectionActivity and then always
     * finishes normally. For other senders with unsubmitted images, confirming moves forward to
     * ActivityGuid rather than back, and declining stays here.
     */
    public void onBackPressed() {
        if (SENDER == ConstantCode.REQ_EMS_ADD_ORDER_IMAGES_ID) {
            if(redictToCollection){
                Intent intent = new Intent(this, SendCollectionActivity.class);
                intent.putExtra("sfas_order_id", orderId);
                intent.putExtra("Total_Amount", totalOrderValue);
                startActivity(intent);
            }
            super.onBackPressed();
        } else {
            if (arrBitmap.size() > 0) {
                new AlertDialog.Builder(this)
                        .setTitle("Image is not Submitted")
                        .setMessage("Added Image is not Submitted.!\nAre you sure want to go to next step?")
                        // Specifying a listener allows you to take an action before dismissing the dialog.
                        // The dialog is automatically dismissed when a dialog button is clicked.
                        .setNegativeButton(android.R.string.no, null)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(ImageUploadActivity.this, ActivityGuid.class);
                                intent.putExtra("sfas_order_id", orderId);
                                intent.putExtra("Total_Amount", totalOrderValue);
                                intent.putExtra("Tag", "Commitment");
                                startActivity(intent);
                                ImageUploadActivity.this.finish();
                            }
                        }).create().show();
            } else super.onBackPressed();
        }
    }

    public void btnAddPhotoClicked(View v) {
        dialog.show();
    }

    public void btnDeleteClicked(View v) {
        // setBitmapOnView recounts imgCount, so this decrement only stands if the steps below
        // throw.
        imgCount--;
        try {
            // The delete button's tag is its thumbnail frame, and the frame's own tag is its index
            // into arrBitmap, both set in setBitmapOnView.
            View child = (View) v.getTag();
            // Integer.parseInt yields a primitive int, so List.remove(int) removes by index, not
            // by object.
            arrBitmap.remove(Integer.parseInt(child.getTag().toString()));
            ((LinearLayout) child.getParent()).removeView(child);
            // Rebuilding renumbers every frame's tag, keeping the indexes valid after the removal
            // shifts later bitmaps down.
            setBitmapOnView();
        } catch (Exception e) {
            Toast.makeText(ImageUploadActivity.this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture or pick leaves the list unchanged.
        if (resultCode != RESULT_OK) return;

        try {
            // The request code, capture URI and returned intent all go to UtilHelper.parseImage; a
            // null bitmap adds nothing.
            Bitmap mBitmap = UtilHelper.parseImage(this, requestCode, mImageCaptureUri, data);
            if (mBitmap != null) {
                arrBitmap.add(mBitmap);
                setBitmapOnView();
            }
        } catch (Exception e) {
            Toast.makeText(ImageUploadActivity.this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Rebuilds the grid from scratch: newest bitmap first, four per horizontal row, each row 80 dp
     * tall with four equal-weight cells. Example: six bitmaps give one row with indexes 5, 4, 3, 2
     * and a second row with 1, 0.
     */
    private void setBitmapOnView() {
        linImageView.removeAllViews();
        imgCount = 0;
        // Submit is offered only while at least one bitmap exists.
        if (arrBitmap.size() > 0)
            btnSubmitImages.setVisibility(View.VISIBLE);
        else
            btnSubmitImages.setVisibility(View.INVISIBLE);

        LinearLayout mLinImageView = null;
        for (int i = arrBitmap.size() - 1; i >= 0; i--) {
            // Starts a new row for the first image and whenever the current row already holds four
            // cells.
            if (mLinImageView == null || mLinImageView.getChildCount() == 4) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UtilHelper.convertDiptoPix(80, this));
                mLinImageView = new LinearLayout(this);
                mLinImageView.setWeightSum(4);
                mLinImageView.setOrientation(LinearLayout.HORIZONTAL);
                mLinImageView.setLayoutParams(params);
                linImageView.addView(mLinImageView);
            }

            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            FrameLayout mFrameLayout = (FrameLayout) inflater.inflate(R.layout.view_image_larg, null);
            // The cell is tagged with its arrBitmap index and the delete button with the cell,
            // which btnDeleteClicked unwraps in that order.
            mFrameLayout.setTag("" + i);
            ImageView imgView = (ImageView) mFrameLayout.findViewById(R.id.imgImage);
            imgView.setImageBitmap(arrBitmap.get(i));
            Button btnDeletImg = (Button) mFrameLayout.findViewById(R.id.btnDeletImg);
            btnDeletImg.setTag(mFrameLayout);

            // Zero width plus weight 1 against the row's weight sum of 4 makes each cell a quarter
            // of the row, even when the last row is not full.
            mFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));

            mLinImageView.addView(mFrameLayout);
            imgCount++;
        }

    }

    private void fileUpload() {

        ArrayList<ImageObject> lisImages = new ArrayList<ImageObject>();
        ImageObject objOrdImage;

        // imgCount matches arrBitmap's size after each redraw, so this refuses to submit when
        // there are no images.
        if (imgCount > 0) {
            CustomProgressDialog pr = new CustomProgressDialog(ImageUploadActivity.this);
            try {
                pr.setCancelable(false);
                pr.setMessage("Loading...please wait.");
                pr.show();

                parts.clear();
                // Every bitmap becomes a JPEG file and a multipart part named "file". Its file
                // name also goes into lisImages so the second request can refer to the uploaded
                // files. Any exception here lands in the catch below, which dismisses the dialog.
                for (int i = 0; i < arrBitmap.size(); i++) {
                    File file = bitmapToFile(arrBitmap.get(i));

                    RequestBody fbody = RequestBody.create(MediaType.parse("image/*"), file);
                    parts.add(MultipartBody.Part.createFormData("file", file.getName(), fbody));
                    objOrdImage = new ImageObject();
                    objOrdImage.setImagestr(file.getName());
                    lisImages.add(objOrdImage);
                }

                ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
                // The first request sends the request code, the user name and the literal "ORDER"
                // as text parts alongside the images.
                service
                        .fileUpload(
                                RequestBody.create(MediaType.parse("text/plain"), ConstantCode.REQ_FILE_UPLOAD),
                                RequestBody.create(MediaType.parse("text/plain"), ConstantCode.userName),
                                RequestBody.create(MediaType.parse("text/plain"), "ORDER"),
                                parts)
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                                // Only a non-null body continues to the second request; otherwise
                                // the dialog is dismissed without a message.
                                if (response.body() != null) {
                                    Toast.makeText(ImageUploadActivity.this, "Image Uploaded", Toast.LENGTH_LONG).show();

                                    HashMap<String, Object> param = new HashMap<String, Object>();
                                    param.put("req", SENDER);
                                    param.put("un", ConstantCode.userName);
                                    // The extra keys depend on SENDER: collection images add the
                                    // school and collection ids, order images add the school id
                                    // and order id, and any other sender adds only the deposit id.
                                    if (SENDER == ConstantCode.REQ_SEND_COLLECTION_IMGES_ID) {
                                        param.put("schid", ConstantCode.schId);
                                        param.put("colid", ConstantCode.colId);
                                    } else if (SENDER == ConstantCode.REQ_EMS_ADD_ORDER_IMAGES_ID) {
                                        param.put("schid", ConstantCode.schId);
                                        param.put("sfas_orderID", orderId);
                                    } else {
                                        param.put("depositid", ConstantCode.depId);
                                    }
                                    param.put("listimage", lisImages);

                                    Call<ResponseString> callImgCollection;
                                    ApiInterface service = ApiClient.getClient().create(ApiInterface.class);

                                    // Here pr still names the first dialog; the declaration below
                                    // shadows it for the rest of this callback, so the second
                                    // request gets its own dialog, which the inner callbacks
                                    // dismiss.
                                    pr.cancel();
                                    final CustomProgressDialog pr = new CustomProgressDialog(ImageUploadActivity.this);
                                    pr.setCancelable(false);
                                    pr.setMessage("Loading...please wait.");
                                    pr.show();


                                    // The endpoint choice mirrors the parameter branches above,
                                    // with the deposit endpoint as the fallback.
                                    if (SENDER.equals(ConstantCode.REQ_SEND_COLLECTION_IMGES_ID))
                                        callImgCollection = service.sendImageCollection(param);
                                    else if (SENDER.equals(ConstantCode.REQ_EMS_ADD_ORDER_IMAGES_ID))
                                        callImgCollection = service.sendOrderImage(param);
                                    else {
                                        callImgCollection = service.sendDepositeImage(param);
                                    }
                                    callImgCollection.enqueue(new Callback<ResponseString>() {
                                        @Override
                                        public void onResponse(Call<ResponseString> call, Response<ResponseString> responce) {
                                            final ResponseString objCollectinResp = responce.body();
                                            // A missing body reports the HTTP status code and
                                            // stops.
                                            if (objCollectinResp == null) {
                                                Toast.makeText(ImageUploadActivity.this, "Error: " + responce.code(), Toast.LENGTH_LONG).show();
                                                pr.cancel();
                                                return;
                                            }
                                            // A resp of "1" means success; anything else shows the
                                            // server's msg and keeps the images on screen.
                                            if (objCollectinResp.getResp().equals("1")) {

                                                new AlertDialog.Builder(ImageUploadActivity.this)
                                                        .setTitle("Image upload")
                                                        .setMessage("Image upload completed.!")
                                                        // Specifying a listener allows you to take an action before dismissing the dialog.
                                                        // The dialog is automatically dismissed when a dialog button is clicked.
                                                        .setNegativeButton(android.R.string.no, null)
                                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                                            // Confirming clears the thumbnails and moves on to
                                                            // ActivityGuid; choosing no closes the dialog and
                                                            // leaves the images here.
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                linImageView.removeAllViews();
                                                                imgCount = 0;
                                                                Intent intent = new Intent(ImageUploadActivity.this, ActivityGuid.class);
                                                                intent.putExtra("sfas_order_id", orderId);
                                                                intent.putExtra("Total_Amount", totalOrderValue);
                                                                intent.putExtra("Tag", "Commitment");
                                                                startActivity(intent);
                                                                ImageUploadActivity.this.finish();
                                                            }
                                                        }).create().show();
                                            } else {
                                                Toast.makeText(ImageUploadActivity.this, objCollectinResp.getMsg(), Toast.LENGTH_LONG).show();
                                            }

                                            pr.cancel();
                                        }

                                        @Override
                                        public void onFailure(Call<ResponseString> call, Throwable t) {
                                            Toast.makeText(ImageUploadActivity.this, t.toString(), Toast.LENGTH_LONG).show();
                                            pr.cancel();
                                        }
                                    });
                                } else
                                    pr.cancel();
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                Toast.makeText(ImageUploadActivity.this, t.toString(), Toast.LENGTH_LONG).show();
                                pr.cancel();
                            }
                        });

            } catch (Exception Ex) {
                Ex.printStackTrace();
                pr.cancel();
                Toast.makeText(ImageUploadActivity.this, "Error: " + Ex.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            AlertHelper.showAlert(this, "Please select 1 or more images!");
        }

    }

    /**
     * Writes the bitmap as a JPEG at quality 90 into the app's private files directory and returns
     * a File for that path, or null when writing fails.
     */
    public File bitmapToFile(Bitmap bitmap) {

        try {
            // A millisecond time stamp, distinct for each bitmap even in quick succession.
            String timeStamp = UtilHelper.getFileTimeStamp();
            // Name pattern ORDER-<user name>-<timestamp>.jpg; fileUpload also reports this name to
            // the server in lisImages.
            String filename = "ORDER-"+ConstantCode.userName+"-"+timeStamp+".jpg";//create a file to write bitmap data
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos); //Convert bitmap to byte array
            byte[] bitmapdata = bos.toByteArray();
            bos.flush();
            bos.close();

            //write the bytes in file
            FileOutputStream fos = openFileOutput(filename, Context.MODE_PRIVATE);
            try {
                fos.write(bitmapdata);
                fos.flush();
            } finally {
                fos.close();
            }
            // openFileOutput creates the file inside getFilesDir(), so a File built from that
            // directory and the same name points at the bytes just written.
            return new File(getFilesDir().getAbsolutePath(), filename);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
