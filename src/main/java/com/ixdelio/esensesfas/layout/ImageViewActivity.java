/*
 * Shows a list of image URLs in a pager with previous and next arrows, a position counter and
 * optional order details read from intent extras. onCreate reads the extras and configures the
 * header and add button; then setImagesOnView replaces each URL with a local copy under external
 * storage when one exists, builds the ViewPagerAdapter and wires the arrows. current_position is
 * shared by the arrows and the page listener, which keep the arrow visibility and counter in step
 * with the shown page. Share and delete taps from the pages arrive in btnShareClickListener:
 * sharing writes a PNG to the cache and opens a chooser, and deleting posts the image id and then
 * rebuilds the pager without it.
 */
package com.ixdelio.esensesfas.layout;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.ViewPagerAdapter;
import com.ixdelio.esensesfas.request.RequestHelper;
import com.ixdelio.esensesfas.request.RequestHelperListener;
import com.ixdelio.esensesfas.util.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImageViewActivity extends AppCompatActivity {
    /**
     * Parallel to imgIds: index i in one list belongs to index i in the other, and a delete
     * removes the same index from both.
     */
    ArrayList<String> imgUrls;
    ArrayList<String> imgIds;
    /**
     * Bitmaps looked up by page index when sharing; cleared on every pager rebuild.
     */
    public ArrayList<Bitmap> images = new ArrayList<Bitmap>();
    /**
     * Copied into ImageUploadActivity.SENDER when the header opens the upload screen.
     */
    public String SENDER = ConstantCode.REQ_SEND_COLLECTION_IMGES_ID;
    /**
     * This field, upload_type and service_id come from the extras and are forwarded to
     * ActivtiyEditOrderImage by the add button.
     */
    String screen_sender = "";
    String upload_type = "";
    String service_id = "";
    /**
     * Passed unchanged to ViewPagerAdapter; defaults to "no" unless the allow_delete_image extra
     * is present.
     */
    String allowDelete;
    FloatingActionButton btnNew;
    /**
     * Path of the last file written for sharing, deleted when the next share starts.
     */
    String localFilePath;
    /**
     * Index of the page shown, starting from the "pos" extra or 0.
     */
    int current_position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageview_new);
        Header header = (Header) findViewById(R.id.header);
        imvNext= findViewById(R.id.imvNext);
        imvPrevious = findViewById(R.id.imvPrev);
        btnNew = findViewById(R.id.fabAddImage);

        current_position = getIntent().getIntExtra("pos",0);
        allowDelete = "no";
        try {
            header.setVisibility(View.VISIBLE, View.GONE);

            String data_name = "View Images";// for header

            if (getIntent().hasExtra("data_name"))
                data_name = getIntent().getStringExtra("data_name");

            String allow_add_image = "no";
            if (getIntent().hasExtra("allow_add_image"))
                allow_add_image = getIntent().getStringExtra("allow_add_image");

            if(getIntent().hasExtra("allow_delete_image"))
                allowDelete = getIntent().getStringExtra("allow_delete_image");

            if (getIntent().hasExtra("sender"))
                screen_sender = getIntent().getStringExtra("sender");

            if (getIntent().hasExtra("type"))
                upload_type = getIntent().getStringExtra("type");

            if (getIntent().hasExtra("key_id"))
                service_id = getIntent().getStringExtra("key_id");

            // Without a "type" extra upload_type stays empty, and the add button is hidden.
            if(upload_type.equalsIgnoreCase(""))
                btnNew.setVisibility(View.GONE);

            if (getIntent().hasExtra("data")) {
                HashMap data = (HashMap) getIntent().getSerializableExtra("data");

                ((TextView) findViewById(R.id.txtDate)).setText("" + (String) data.get("date"));
                ((TextView) findViewById(R.id.txtPersonName)).setText("" + (String) data.get("person_name"));
                ((TextView) findViewById(R.id.txtAmt)).setText("" + (String) data.get("amount"));
                ((TextView) findViewById(R.id.txtScId)).setText("" + (String) data.get("data_id"));
                // Pay term and SAP collection are hidden when missing or empty; the other detail
                // fields are always filled.
                if(data.get("payturm") != null && ((String)data.get("payturm")).length()>0)
                    ((TextView) findViewById(R.id.txtPayTurm)).setText("" + (String) data.get("payturm"));
                else
                    ((TextView) findViewById(R.id.txtPayTurm)).setVisibility(View.GONE);
                if(data.get("sapcollection") != null && ((String)data.get("sapcollection")).length()>0)
                    ((TextView) findViewById(R.id.txtSapCollection)).setText("" + (String) data.get("sapcollection"));
                else
                    ((TextView) findViewById(R.id.txtSapCollection)).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.txtRemarks)).setText("" + (String) data.get("remark"));

                // Values in the data map override the same settings given as separate extras.
                if (data.get("data_name") != null)
                    data_name = (String) data.get("data_name");

                if (data.get("allow_add_image") != null)
                    allow_add_image = (String) data.get("allow_add_image");
            } else {
                findViewById(R.id.linDetailView).setVisibility(View.GONE);
            }


            // Any value other than "no", in any letter case, attaches the click listener that
            // opens the upload screen.
            if (allow_add_image.equalsIgnoreCase("no")) {
                header.init(this, null, "Exit", "", data_name);
            } else {
                header.init(this, headerClickListener, "Exit", "", data_name);
            }

        } catch (Exception ex) {
            // On any error the header falls back to a plain "Images" title with no click listener.
            header.init(this, null, "Exit", "", "Images");
        }

        //get url list
        imgUrls = getIntent().getStringArrayListExtra("imgUrls");
        imgIds = getIntent().getStringArrayListExtra("imgIds");

        // Opens the order image editor with the same order and type extras and closes this screen,
        // so coming back means a freshly started viewer.
        btnNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(ImageViewActivity.this, ActivtiyEditOrderImage.class);
                intent.putExtra("sfas_order_id", getIntent().getStringExtra("sfas_order_id"));
                intent.putExtra("sender", screen_sender);
                intent.putExtra("type", upload_type);
                intent.putExtra("key_id", service_id);
                startActivity(intent);
                finish();
            }
        });

        setImagesOnView();
    }
    ImageView imvNext,imvPrevious;
    private void setImagesOnView() {
        // Initial arrow state: the previous arrow hides at index 0, and with a single image both
        // arrows hide.
        if(current_position == 0){
            imvPrevious.setVisibility(View.GONE);

        }
        if(imgUrls.size()==1){
            imvPrevious.setVisibility(View.GONE);
            imvNext.setVisibility(View.GONE);
        }
        ArrayList<String> fileList = new ArrayList<>();
        for(int i =0; i<imgUrls.size(); i++){

            // A file already saved under external storage is shown in place of its URL.
            File filePath = getFilePath(imgUrls.get(i));
            if (filePath.exists()) {
                fileList.add(filePath.getAbsolutePath());
            }else
                fileList.add(imgUrls.get(i));
        }
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(this,fileList,btnShareClickListener,allowDelete);

        final ViewPager myPager = (ViewPager) findViewById(R.id.pagerImgList);
        myPager.setOnPageChangeListener(pageChangeListener);



        // Emptied before the adapter is set, so every rebuild, including the one after a delete,
        // starts with an empty list.
        images.clear();
        myPager.setAdapter(viewPagerAdapter);

        // Must follow setAdapter, since the pager has no pages before it.
        myPager.setCurrentItem(current_position);
        // The counter is 1-based: index 2 of 5 images shows "3 of 5".
        if(imgUrls.size()<1){
            ((TextView) findViewById(R.id.txtCountDetail)).setText("Image Not Available");
            ((TextView) findViewById(R.id.txtCountDetail)).setTextSize(20);

        }else{
            ((TextView) findViewById(R.id.txtCountDetail)).setText(current_position+1+" of " + imgUrls.size());}

        imvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With 3 images, stepping from index 1 to 2 reaches size minus 1, so the next
                // arrow hides.
                current_position++;
                imvPrevious.setVisibility(View.VISIBLE);
                if(current_position<imgUrls.size()-1){

                    imvNext.setVisibility(View.VISIBLE);
                    myPager.setCurrentItem(current_position);
                }
                else{
                    imvNext.setVisibility(View.GONE);
                    myPager.setCurrentItem(current_position);
                }

            }
        });
        imvPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stepping back to index 0 hides the previous arrow; the next arrow always shows
                // again after a step back.
                current_position--;
                imvNext.setVisibility(View.VISIBLE);
                if(current_position>0){
                    imvPrevious.setVisibility(View.VISIBLE);
                    myPager.setCurrentItem(current_position);
                }
                else{

                    imvPrevious.setVisibility(View.GONE);
                    myPager.setCurrentItem(current_position);
                }

            }
        });

    }

    private View.OnClickListener headerClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The upload screen is configured through its static fields before it starts, and it
            // receives every extra this screen got.
            ImageUploadActivity.SENDER = SENDER;
            ImageUploadActivity.redictToCollection = false;

            Intent intent = new Intent(ImageViewActivity.this, ImageUploadActivity.class);
            intent.putExtras(getIntent().getExtras());
            startActivity(intent);
        }
    };

    private View.OnClickListener btnShareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            // Both buttons share this listener and are told apart by view id; their tag holds the
            // page index.
            if (v.getId() == R.id.imgBtnShare) {

                v.getRootView();

                Integer pos = (Integer) v.getTag();
                shareBitmap(images.get(pos));

            }  else if (v.getId() == R.id.imgBtnDelete) {

                try {
                    // Deleting needs the order id extra; without it the tap does nothing.
                    if (getIntent().hasExtra("sfas_order_id")) {
                        final Integer index = (Integer) v.getTag();
                        String orderId = getIntent().getStringExtra("sfas_order_id");

                        JSONArray json_list = new JSONArray();
                        JSONObject json_img = new JSONObject();
                        // One image id is sent in listdeleteimg together with an empty listimage.
                        json_img.put("PO_imgId", imgIds.get(index));
                        json_list.put(json_img);


                        JSONObject json_request = new JSONObject();
                        json_request.put("req", ConstantCode.REQ_EMS_EDIT_ORDER_IMAGES_ID);
                        json_request.put("un", ConstantCode.userName);
                        json_request.put("schid", ConstantCode.schId);
                        json_request.put("sfas_orderID", orderId);
                        json_request.put("listdeleteimg", json_list);
                        json_request.put("listimage", new JSONArray());

                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("json_data", json_request);

                        RequestHelperListener requstDeleteListener = new RequestHelperListener() {
                            @Override
                            public void onRequestComplete(String request, HashMap data) {

                                // intValue() selects List.remove(int), so the element at that
                                // index is removed rather than an element equal to the Integer.
                                imgUrls.remove(index.intValue());
                                imgIds.remove(index.intValue());
                                setImagesOnView();
                            }
                        };

                        // The listener captures index, so the entry removed is the one that was
                        // tapped.
                        RequestHelper requestHelper1 = new RequestHelper(ImageViewActivity.this, requstDeleteListener);
                        requestHelper1.executeRequest(ConstantCode.REQ_EMS_EDIT_ORDER_IMAGES_URL, map);
                    }
                }catch (Exception e){
                    Log.e("ImageViewActivity", "onClick > imgBtnDelete > Exception: " + e);
                }
            }
        }
    };
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        // This method will be invoked when a new page becomes selected.
        @Override
        public void onPageSelected(int position) {
            ((TextView) findViewById(R.id.txtCountDetail)).setText(position+1+" of " + imgUrls.size());
           // Keeps the arrow handlers in step after a swipe, since they step from this value.
           current_position= position;
            // Arrows follow the page: the last page hides next, the first hides previous, and each
            // reappears elsewhere.
            if(position == imgUrls.size()-1){
                imvNext.setVisibility(View.GONE);
            }else{
                imvNext.setVisibility(View.VISIBLE);
            }
            if(position == 0){
                imvPrevious.setVisibility(View.GONE);
            }else{
                imvPrevious.setVisibility(View.VISIBLE);
            }

        }

        // This method will be invoked when the current page is scrolled
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        // Called when the scroll state changes:
        // SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING, SCROLL_STATE_SETTLING
        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    private File getFilePath(String imageUrl) {
        // The substring keeps the leading slash: a URL ending in "/photos/b.jpg" gives "/b.jpg",
        // which File joins under the eSense folder.
        String fName = imageUrl.substring(imageUrl.lastIndexOf("/"), imageUrl.length());
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/Ixdelio/eSense");
        // Creates the folder as a side effect of every lookup.
        if (!myDir.exists())
            myDir.mkdirs();

        File myFile = new File(myDir, fName);
        return myFile;
    }
    private void shareBitmap(Bitmap bitmap) {
        File file = new File(getCacheDir(), "images");
        try {
            file.mkdirs();

            // The yyyyMMdd_HHmmss prefix keeps file names distinct from one second to the next.
            String date = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

            String imageFileNamePostfix = "shared_image.png";
            String fileName = date + imageFileNamePostfix;
            File imageFile = new File(file, fileName);

            FileOutputStream stream = new FileOutputStream(imageFile);
            // PNG is lossless, so the quality value 90 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
            stream.flush();
            stream.close();
            // remembered so the temporary file can be deleted when the next share starts
            if (localFilePath != null)
                new File(localFilePath).delete();
            localFilePath = imageFile.getAbsolutePath();

            // The authority string must match the FileProvider declared in the app manifest, or
            // getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(this, "com.ixdelio.esensesfas.provider", imageFile);
            Intent intent = new Intent(Intent.ACTION_SEND);

            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_SUBJECT, "Share Product");
            // Request code 111 is matched in onActivityResult to report the share result.
            startActivityForResult(Intent.createChooser(intent, "Share Image"), 111);

        } catch (IOException e) {
            Log.d("TAG", "IOException while trying to write file for sharing: " + e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the share chooser result is handled; other request codes are left to the superclass
        // call above.
        if (requestCode == 111) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, "Successfully shared", Toast.LENGTH_SHORT).show();
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, "Share canceled", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Sharing failed", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
