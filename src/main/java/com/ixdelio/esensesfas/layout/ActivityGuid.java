/*
 * Shows a guidance screen between steps of an order flow, with the step chosen by the "Tag" extra.
 * onCreate reads the order id, total amount, tag and sender from the launching intent, then fills
 * a step label and an HTML message for that tag. The next arrow starts the following screen (image
 * upload or commitment/collection entry) and closes this one. For the "Complete" tag the arrow is
 * hidden; OK returns RESULT_OK to the caller, and View More fetches the order by id through
 * Retrofit and opens its detail screen. Back asks for confirmation before closing.
 */
package com.ixdelio.esensesfas.layout;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ixdelio.esensesfas.ApiClient;
import com.ixdelio.esensesfas.ApiInterface;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.NetworkUtil;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.OrderListing;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityGuid  extends AppCompatActivity {
   Button btnOk,btnViewMore;
   /**
    * Intent values copied in onCreate; the empty string and 0.0f defaults stay whenever an extra
    * is absent, and the click handlers and getOrderDetail read these fields later.
    */
   String orderId="";
   float totalOrderValue=0.0f;
    /**
     * With an unrecognised or empty tag no branch below sets the message, and tapping the arrow
     * does nothing.
     */
    String Tag="";
    String sender="";
    ImageView imvNext;
   TextView txtLable,txtGuid_step;
   /**
    * Sent as "emplist" in the order search; nothing in this class adds to it, so the request
    * carries an empty list.
    */
   ArrayList<HashMap<String, Object>>array_emp=new ArrayList<>();
    OrderListing objOrder;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // A touch outside the window does not finish the activity, so it can only be left through
        // the buttons, the arrow or the back confirmation.
        setFinishOnTouchOutside(false);
        Header headerBar=(Header)findViewById(R.id.header);
        headerBar.setVisibility(View.INVISIBLE,View.INVISIBLE);
        // Any exception while reading extras is swallowed, and the remaining fields keep their
        // defaults.
        try{
            if(getIntent().hasExtra("sfas_order_id")){
               orderId=getIntent().getStringExtra("sfas_order_id");
            }
            if(getIntent().hasExtra("Total_Amount")){
                totalOrderValue=getIntent().getFloatExtra("Total_Amount",0.0f);
            }
            if(getIntent().hasExtra("Tag")){
                Tag=getIntent().getStringExtra("Tag");
            }
            // A commitment step for a zero-value order jumps straight to completion. For example,
            // Tag "Commitment" with Total_Amount 0.0 becomes "Complete", and without a "Send" of
            // "add collection" the screen shows the "Demo Order ... Has been Successfully Created"
            // message.
            if(Tag.equalsIgnoreCase("Commitment") && totalOrderValue==0.0f){
                Tag="Complete";
            }
            if(getIntent().hasExtra("Send")){
                sender=getIntent().getStringExtra("Send");
            }
        }catch (Exception e){}
        headerBar.init(ActivityGuid.this,null,"","",ConstantCode.schNm);
        txtGuid_step=(TextView)findViewById(R.id.txtGuid_step);
        txtLable=(TextView)findViewById(R.id.txtGuid);
        imvNext=(ImageView)findViewById(R.id.imvNextGuid);
        btnOk=(Button)findViewById(R.id.btnOk);btnOk.setVisibility(View.GONE);
        btnViewMore=(Button)findViewById(R.id.btnViewMore);btnViewMore.setVisibility(View.GONE);
        btnViewMore.setTypeface(UtilHelper.getFont(this));


        if(Tag.equalsIgnoreCase("ImageActivity")){
           // The step label is set only for a zero total; otherwise it keeps whatever text the
           // layout gives it.
           if(totalOrderValue==0.0f) txtGuid_step.setText("STEP : 1 of 2 for Order "+orderId);
            Spanned sp = Html.fromHtml("Your order : <b>"+orderId+" <b> successfully submitted."+"<br><br> : Next Step :<br>Upload Purchase Order Image<br>");
            txtLable.setText(sp);
        }else if(Tag.equalsIgnoreCase("Commitment")){
            Spanned sp = Html.fromHtml("Add Commitment Detail :"+"<br><br><br><b>Commitment entry data should match the Order Value of Rs. <br>"+totalOrderValue+"</b>");
            txtGuid_step.setText("STEP : 3 of 4 for Order "+orderId);
            txtLable.setText(sp);
        }else if(Tag.equalsIgnoreCase("Collection")){
            Spanned sp = Html.fromHtml("<b>Add Collection Detail :</b>");
            txtGuid_step.setText("STEP : 4 of 4 for Order "+orderId);
            txtLable.setText(sp);
        }else if(Tag.equalsIgnoreCase("Complete")){
            // Completion hides the step label and the arrow and shows OK and View More instead.
            // The message checks the sender first: a collection message wins over the demo or
            // normal order text.
            txtGuid_step.setVisibility(View.GONE);
            if(sender.equalsIgnoreCase("add collection")){
                Spanned sp = Html.fromHtml("<br> Collection for Order : "+orderId+"\n is added.");
                txtLable.setText(sp);
            }else {
                if(totalOrderValue==0.0f){
                    Spanned sp = Html.fromHtml("<br><b> Demo Order : "+orderId+"</b><br> Has been Successfully Created.");
                    txtLable.setText(sp);
                }else {
                    Spanned sp = Html.fromHtml("<br><b> Order : "+orderId+"</b><br> Has been Successfully Created.");
                    txtLable.setText(sp);
                }
            }
            imvNext.setVisibility(View.GONE);
            btnOk.setVisibility(View.VISIBLE);
            btnViewMore.setVisibility(View.VISIBLE);
        }



        // The arrow acts only for the three in-progress tags; for "Complete" it is hidden, and any
        // other tag is ignored.
        imvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Tag.equalsIgnoreCase("ImageActivity")){
                    Intent intent = new Intent(ActivityGuid.this, ImageUploadActivity.class);
                    intent.putExtra("sfas_order_id", orderId);
                    intent.putExtra("Total_Amount", totalOrderValue);
                    // These static fields on ImageUploadActivity are set before it starts, so they
                    // configure the next instance rather than travelling in the intent.
                    ImageUploadActivity.SENDER=ConstantCode.REQ_EMS_ADD_ORDER_IMAGES_ID;
                    ImageUploadActivity.redictToCollection=true;
                    startActivity(intent);
                    // Finishing keeps the guide off the back stack, so back from the next screen
                    // does not return here.
                    finish();
                }else if(Tag.equalsIgnoreCase("Commitment")){
                    Intent intent = new Intent(ActivityGuid.this, SendCollectionActivity.class);
                    intent.putExtra("sfas_order_id", orderId);
                    intent.putExtra("Total_Amount", totalOrderValue);
                    startActivity(intent);
                    finish();
                }else if(Tag.equalsIgnoreCase("Collection")){
                    finish();
                }
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("edited", "yes");
                // The "edited" extra reaches only a caller that started this screen for a result.
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });
        btnViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before sending, so offline users get the alert instead
                // of a failed call.
                if (NetworkUtil.getConnectivityStatusString(ActivityGuid.this)) {
                    getOrderDetail(orderId);
                } else {
                    CustomAlertDialog.showAlert(ActivityGuid.this, "Alert !", "No internet connection available.", ConstantCode.BTN_OK, null, null, null);
                }

            }
        });
    }
    @Override
    public void onBackPressed() {
      // Only the positive button finishes; the negative button just dismisses the dialog and
      // leaves the screen open.
      new AlertDialog.Builder(this)
                .setTitle("Order incomplete")
                .setMessage("Your order will remain incomplete.!\n Are you sure you want to exit?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                       finish();
                    }
                }).create().show();
    }
    /**
     * Searches orders by id alone: the date, school, type and subordinate filters are sent empty
     * and the status is "all". The first match is then opened in OrderReportDetailActivity.
     */
    public void getOrderDetail(String orderId) {
        HashMap<String, Object> mMap = new HashMap<>();
        mMap.put("req", ConstantCode.REQ_SEARCH_SFAS_ORDER_ID);
        mMap.put("un", ConstantCode.userName);
        mMap.put("fromdate", "");
        mMap.put("todate", "");
        mMap.put("schid","");
        mMap.put("order_type","");
        mMap.put("order_status", "all");
        mMap.put("subordinate_flag", "");
        mMap.put("orderid",orderId);
        mMap.put("emplist",array_emp);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getOrderList(mMap).enqueue(new Callback<OrderListing>() {
            @Override
            public void onResponse(Call<OrderListing> call, Response<OrderListing> response) {
                objOrder = response.body();
                // Retrofit gives a null body for a non-2xx response, so the HTTP status message is
                // shown instead.
                if (objOrder == null) {
                    Toast.makeText(ActivityGuid.this, response.message(), Toast.LENGTH_LONG).show();
                } else if (objOrder.getResp().equals("1")) {
                    if (objOrder.getListorder().size() > 0) {
                        Intent intent = new Intent(ActivityGuid.this, OrderReportDetailActivity.class);
                        // Only the first matching order is passed on, cast to Serializable so it
                        // fits in the intent extra.
                        intent.putExtra("selected_order", (Serializable)objOrder.getListorder().get(0));
                        startActivity(intent);
                        finish();
                    }
                } else {
                    Toast.makeText(ActivityGuid.this, objOrder.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<OrderListing> call, Throwable t) {
                // A failure while still connected shows the exception message; otherwise it is
                // treated as a lost connection.
                if (NetworkUtil.getConnectivityStatusString(ActivityGuid.this)) {
                    Toast.makeText(ActivityGuid.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                } else {
                    CustomAlertDialog.showAlert(ActivityGuid.this, "Alert !", "No internet connection available.", ConstantCode.BTN_OK, null, null, null);
                }
            }
        });
    }
}
