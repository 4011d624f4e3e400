/*
 * Lets the user collect photos into a grid of two-slot rows and upload them together as one JSON
 * request. onCreate prepares a camera capture URI and the picker dialog, then moves the add-photo
 * button into a first row at the top of linImageView. Each picture returned to onActivityResult
 * goes to setBitmapOnView, which adds a tile and opens a new row above when the current one is
 * full. imgCount and curLayout are the shared state: submit refuses to send while imgCount is
 * zero, and a completed upload clears every tile and resets both.
 */
package com.ixdelio.esensesfas.layout;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.request.RequestHelper;
import com.ixdelio.esensesfas.request.RequestHelperListener;
import com.ixdelio.esensesfas.util.AlertHelper;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.FileWithPath;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImageUploadActivityBackup extends Activity
{
    int curImgIndex;
    /**
     * Holds the horizontal rows of tiles; every new row is inserted at index 0, so the newest row
     * sits at the top.
     */
    private LinearLayout linImageView = null;
    private AlertDialog dialog;
    /**
     * Content URI of the file the camera writes into; stays null if the image file cannot be
     * created, and is handed both to the picker dialog and to UtilHelper.parseImage.
     */
    private Uri mImageCaptureUri;
    /**
     * Number of image tiles on screen: raised for each added bitmap, lowered for each delete, and
     * checked by btnSubmitClicked before sending.
     */
    int imgCount  = 0;
    boolean isEdited = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_upload);


        try {
            Header header = findViewById(R.id.header);
            header.setVisibility(View.VISIBLE, View.VISIBLE);
            header.init(this, null, "Back", ConstantCode.BTN_MENU, ConstantCode.schNm);

            linImageView = (LinearLayout) findViewById(R.id.linImageView);

            // initialize capture image
            FileWithPath fileWithPath = null;
            try {
                // The file is created before the dialog is built so that its URI can be passed to
                // the dialog; an IOException is only printed and leaves the URI null.
                fileWithPath = UtilHelper.createImageFile(Environment.DIRECTORY_DCIM);
                if (fileWithPath.getFile() != null)
                    mImageCaptureUri = FileProvider.getUriForFile(this, "com.ixdelio.esensesfas.provider", fileWithPath.getFile());
            } catch (IOException e) {
                e.printStackTrace();
            }

            dialog = UtilHelper.captureImageInitialization(this, mImageCaptureUri);


            // Built the same way as the rows in setBitmapOnView: 100 dp high with a weight sum of
            // 2, so two children of weight 1 split the width evenly.
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UtilHelper.convertDiptoPix(100, this));
            curLayout = new LinearLayout(ImageUploadActivityBackup.this);
            curLayout.setWeightSum(2);
            curLayout.setOrientation(LinearLayout.HORIZONTAL);
            curLayout.setLayoutParams(params);
            linImageView.addView(curLayout, 0);

            ImageButton btn = (ImageButton) findViewById(R.id.btnAddPhoto);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(100, LinearLayout.LayoutParams.MATCH_PARENT, 1);//width , height , weight
            btn.setLayoutParams(llp); //causes layout update

            // A view can have only one parent, so the button is detached from its place in the XML
            // layout before it becomes the first child of this row, taking one of its two slots.
            if (btn.getParent() != null)
                ((ViewGroup) btn.getParent()).removeView(btn);
            curLayout.addView(btn, 0);
        }catch (Exception e) {
            // Any setup failure only shows a toast, and the activity stays open.
            Toast.makeText(this , "Error: "+e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    public void btnSubmitClicked(View v)
    {
        if (imgCount > 0) {
            try {
                JSONArray json_list = new JSONArray();
                // Rows are read top to bottom and each row from index 0, so the newest image comes
                // first: photos A, B and C give rows [C, B] and [A, button], and the list order is
                // C, B, A.
                for (int i = 0; i < linImageView.getChildCount(); i++) {
                    LinearLayout row = (LinearLayout) linImageView.getChildAt(i);
                    for (int j = 0; j < row.getChildCount(); j++) {
                        // Skips the add-photo button, which is the only child in a row that is not
                        // a FrameLayout tile.
                        if (!(row.getChildAt(j) instanceof FrameLayout))
                            continue;

                        FrameLayout vImg = (FrameLayout) row.getChildAt(j);
                        ImageView imgView = (ImageView) vImg.findViewById(R.id.imgImage);
                        // The cast relies on setBitmapOnView having filled the tile with
                        // setImageBitmap.
                        Bitmap bitmap = ((BitmapDrawable) imgView.getDrawable()).getBitmap();

                        JSONObject json_img = new JSONObject();
                        json_img.put("imagestr", UtilHelper.getEncoded64ImageStringFromBitmap(bitmap));

                        json_list.put(json_img);
                    }
                }

                JSONObject json_request = new JSONObject();
                // User name, scheme id and collection id come from the static session values in
                // ConstantCode.
                json_request.put("req", ConstantCode.REQ_SEND_COLLECTION_IMGES_ID);
                json_request.put("un", ConstantCode.userName);
                json_request.put("schid", ConstantCode.schId);
                json_request.put("colid", ConstantCode.colId);
                json_request.put("listimage", json_list);

                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("json_data", json_request);

                RequestHelper requestHelper = new RequestHelper(this, requestListener);
                // The response arrives in requestListener, which compares the request against this
                // same URL.
                requestHelper.executeRequest(ConstantCode.REQ_SEND_COLLECTION_IMGES_URL, map);

            } catch (Exception e) {
                // A failure while building the JSON is only printed, and nothing is sent.
                e.printStackTrace();
            }
        } else {
            AlertHelper.showAlert(this, "Please select 1 or more images!");
        }
    }

    public void btnAddPhotoClicked(View v)
    {
        // Relies on onCreate having built the dialog from the capture URI.
        dialog.show();
    }

    public void btnDeleteClicked(View v)
    {
        // The delete button's tag is its whole tile, set in setBitmapOnView; the tile is removed
        // from its row, while the row and curLayout stay as they are.
        imgCount--;
        View item = (View) v.getTag();
        ((ViewGroup) item.getParent()).removeView(item);
    }

    private final RequestHelperListener requestListener = new RequestHelperListener() {
        @Override
        public void onRequestComplete(String request, HashMap data)
        {
            try {
                if (request.equalsIgnoreCase(ConstantCode.REQ_SEND_COLLECTION_IMGES_URL)) {
                    AlertHelper.showAlert(ImageUploadActivityBackup.this, "Image upload completed.");
                    // A successful upload clears every row, keeps only the add-photo button in its
                    // row, and resets the count.
                    View btnAdd = findViewById(R.id.btnAddPhoto);
                    // The button's own row is kept as the only row and becomes curLayout, so the
                    // next photo fills its second slot.
                    LinearLayout btnRow = (LinearLayout) btnAdd.getParent();
                    linImageView.removeAllViews();
                    btnRow.removeAllViews();
                    btnRow.addView(btnAdd, 0);
                    linImageView.addView(btnRow, 0);
                    curLayout = btnRow;
                    imgCount = 0;
                }

            } catch (Exception e) {
                Log.e("ImageUploadActivity", "Exception: " + e);
                // Any error while rebuilding the grid is logged and shown in an alert.
                CustomAlertDialog.showAlert(ImageUploadActivityBackup.this, ConstantCode.APP_NAME, ConstantCode.MSG_UNKNOWN_ERROR + " " + e.getMessage(), ConstantCode.BTN_OK, null, null, null);
            }
        }
    };
    /**
     * Row that receives the next tile; replaced by a fresh row once it holds two children.
     */
    private LinearLayout curLayout = null;
    protected void onActivityResult(int requestCode, int resultCode, Intent returnFromCameraIntent)
    {
        // Cancelled or failed picks are ignored, as is a null bitmap from parseImage.
        if (resultCode != RESULT_OK)
            return;

        try {
            Bitmap bitmap = UtilHelper.parseImage(ImageUploadActivityBackup.this, requestCode, mImageCaptureUri, returnFromCameraIntent);
            if (bitmap == null)
                return;
            setBitmapOnView(bitmap);
        } catch (Exception e) {
            Toast.makeText(ImageUploadActivityBackup.this, "Error: "+e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void setBitmapOnView(Bitmap bitmap)
    {


        if (bitmap != null) {
            // A row is full at two children: the first row [button] takes one photo and becomes
            // [photo, button], so the second photo opens a new row above it.
            if (curLayout == null || curLayout.getChildCount() == 2) {

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UtilHelper.convertDiptoPix(100, this));
                curLayout = new LinearLayout(ImageUploadActivityBackup.this);
                curLayout.setWeightSum(2);
                curLayout.setOrientation(LinearLayout.HORIZONTAL);
                curLayout.setLayoutParams(params);
                linImageView.addView(curLayout, 0);
            }

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so its layout params are set explicitly below.
            FrameLayout itemView = (FrameLayout) inflater.inflate(R.layout.view_image_larg, null);
            ImageView imgView = (ImageView) itemView.findViewById(R.id.imgImage);
            imgView.setImageBitmap(bitmap);
            Button btn = (Button) itemView.findViewById(R.id.btnDeletImg);
            // Lets btnDeleteClicked find the tile to remove from the button alone.
            btn.setTag(itemView);


            // Zero width with weight 1 makes each tile take half of the row's weight sum of 2.
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);//width , height , weight
            itemView.setLayoutParams(llp); //causes layout update

            curLayout.addView(itemView, 0);
            imgCount ++;
        }
    }
}
