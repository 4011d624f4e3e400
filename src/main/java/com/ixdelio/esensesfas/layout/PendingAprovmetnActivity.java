/*
 * Lets the user approve, hold or reject either a service key or an order commitment, with a
 * comment. onCreate reads the item id and module type from the intent and fills listCode with the
 * status codes for that type. Those codes come from the shared ConstantCode.CodeList cache or,
 * when the cache is empty, from loadCodlist. btnClicked turns the pressed button into a status
 * label, looks up its code in listCode and posts it with the comment through Retrofit, and a reply
 * of "1" closes the screen. If listCode is still empty when a button is pressed, the request
 * carries a null status code.
 */
package com.ixdelio.esensesfas.layout;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdelio.esensesfas.ApiClient;
import com.ixdelio.esensesfas.ApiInterface;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.customview.CustomProgressDialog;
import com.ixdelio.esensesfas.request.RequestHelperListener;
import com.ixdelio.esensesfas.util.AlertHelper;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.NetworkUtil;
import com.ixdelio.esensesfas.vo.ResponseString;
import com.ixdelio.esensesfas.vo.StatusCode;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PendingAprovmetnActivity extends AppCompatActivity {
    EditText editComments, editFinalPrice;
    TextView lblPrice;

    private final String tag = "PendingAprovmetnActivity";
    /**
     * Id of the item being decided, sent as "serviceid" or "colid" depending on type.
     */
    String orderId = "";
    /**
     * Module type from the "Type_Code" extra; it filters the status codes and picks the request
     * branch in btnClicked.
     */
    String type = "";
    /**
     * Closes the screen when a RequestHelper call completes; if finishing throws, the message is
     * shown in an alert.
     */
    private final RequestHelperListener requestListener=new RequestHelperListener()
    {
        @Override
        public void onRequestComplete(String requestId, HashMap responseObj)
        {
            try
            {
                PendingAprovmetnActivity.this.finish();
            }
            catch(Exception ex)
            {
                AlertHelper.showAlert(PendingAprovmetnActivity.this,ConstantCode.MSG_UNKNOWN_ERROR + " " + ex.getMessage());
            }
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_approve);

        // The header offers only Cancel, wired to btnClickListener, which just finishes the
        // activity.
        Header header = (Header)findViewById(R.id.header);
        header.setVisibility(View.INVISIBLE,View.VISIBLE);
        header.init(this, btnClickListener, "Cancel","Cancel","Approve Commitment");

        // Only the comments field is used on this screen; the price label and input from the
        // layout are hidden.
        editFinalPrice = (EditText)findViewById(R.id.editFinalPrice);
        editFinalPrice.setVisibility(View.GONE);
        lblPrice = (TextView)findViewById(R.id.lblPrice);
        lblPrice.setVisibility(View.GONE);

        editComments = (EditText)findViewById(R.id.editComments);
        // Missing extras leave orderId and type null; an exception here is only logged.
        try{
            orderId = getIntent().getStringExtra("commitment_id");
            type = getIntent().getStringExtra("Type_Code");
        }
        catch (Exception e)
        {
            Log.d("Pending Commitment Aprrove", e.getLocalizedMessage());
        }


        // Use cached status codes for this module type, or fetch them
        if(ConstantCode.CodeList.size() > 0)
        {
            // The module type is matched in any letter case; a null type matches nothing and
            // leaves listCode empty.
            for(int i=0; i < ConstantCode.CodeList.size(); i++)
            {
                if (ConstantCode.CodeList.get(i).getModule_type().equalsIgnoreCase(type))
                {
                    listCode.add(ConstantCode.CodeList.get(i));
                }
            }
        }
        else
        {
            loadCodlist();
        }
    }


    View.OnClickListener btnClickListener = new View.OnClickListener()
    {

        @Override

        public void onClick(View v)

        {

            finish();

        }

    };

    /**
     * Latest status-code response, read by the loadCodlist callback.
     */
    StatusCode objStatus;
    /**
     * Status codes for this screen's module type only; btnClicked searches it by status label.
     */
    ArrayList<StatusCode.Lstdata> listCode = new ArrayList<StatusCode.Lstdata>();
    /**
     * The id of the pressed view decides the status label: Approved, Hold or Reject.
     */
    public void btnClicked(View view){
        String action="";

        if(view.getId()==R.id.btnApprove){
            action="Approved";
        }else if(view.getId()==R.id.btnHold){
            action="Hold";
        }else if(view.getId()==R.id.btnReject){
            action="Reject";
        }

        // Approve needs no comment, while Hold and Reject do: Approve with an empty box goes
        // ahead, but Hold with an empty box shows "Please enter comments." An unknown view id
        // leaves action empty, which also passes this check and matches no status code.
        if(!(action.equalsIgnoreCase("Hold") || action.equalsIgnoreCase("Reject")) || (editComments.getText().toString().length() > 0))
        {
            HashMap<String,Object> dataMap=new HashMap<String,Object>();
            // Type "sevicekey", in any letter case, posts to the service-key endpoint with
            // "serviceid"; any other type posts a commitment approval with "colid".
            if (type.equalsIgnoreCase("sevicekey")) {
                ServiceKeyListActivity.exp_position = -1;
                dataMap.put("un", ConstantCode.userName);
                dataMap.put("req", ConstantCode.REQ_APPROVE_SERVICE_ORDER_ID);
                dataMap.put("serviceid", orderId);
                String str = null;
                // Labels are compared case-sensitively and the loop runs to the end, so if labels
                // repeat the last code wins; no match leaves null as approved_status.
                for (int i = 0; i < listCode.size(); i++) {
                    if (listCode.get(i).getStatus().equals(action)) {
                        str = listCode.get(i).getCode();
                    }
                }
                dataMap.put("approved_status", str);
                dataMap.put("remark", editComments.getText().toString());
                ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
                // The user cannot dismiss the dialog, so every callback path below cancels it
                // before showing a result.
                final CustomProgressDialog progressDialog = new CustomProgressDialog(this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Loading...please wait.");
                progressDialog.show();
                ai.sendKeyApprove(dataMap).enqueue(new Callback<ResponseString>() {
                    @Override
                    public void onResponse(Call<ResponseString> call, Response<ResponseString> response) {
                        ResponseString respons = response.body();
                        if (respons == null) {
                            progressDialog.cancel();
                            Toast.makeText(PendingAprovmetnActivity.this, ConstantCode.MSG_UNKNOWN_ERROR, Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Only resp "1" counts as success and closes the screen; any other value
                        // shows the server's msg and keeps the form open for another try.
                        if (respons.getResp().equals("1")) {
                            progressDialog.cancel();
                            PendingAprovmetnActivity.this.finish();
                        } else {
                            progressDialog.cancel();
                            Toast.makeText(PendingAprovmetnActivity.this, respons.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseString> call, Throwable t) {
                        progressDialog.cancel();
                        // On failure the connection state picks the message: the error text when a
                        // network is reported, otherwise a no-connection alert.
                        boolean isNetAvabile = NetworkUtil.getConnectivityStatusString(PendingAprovmetnActivity.this);
                        if (isNetAvabile) {
                            Toast.makeText(PendingAprovmetnActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                        } else {
                            CustomAlertDialog.showAlert(PendingAprovmetnActivity.this, "Alert !", "No internet connection available.", ConstantCode.BTN_OK, null, null, null);
                        }
                    }
                });
            } else {
                // Same flow as the service-key branch, but with the commitment request id, the
                // "colid" key and the commitment endpoint.
                OrderCommitmentActivity.exp_position = -1;
                dataMap.put("un", ConstantCode.userName);
                dataMap.put("req", ConstantCode.REQ_APPROVE_CMT_ORDER_ID);
                dataMap.put("colid", orderId);
                String str = null;
                for (int i = 0; i < listCode.size(); i++) {
                    if (listCode.get(i).getStatus().equals(action)) {
                        str = listCode.get(i).getCode();
                    }
                }
                dataMap.put("approved_status", str);
                dataMap.put("remark", editComments.getText().toString());
                ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
                final CustomProgressDialog progressDialog = new CustomProgressDialog(this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Loading...please wait.");
                progressDialog.show();
                ai.sendCommitmentAprove(dataMap).enqueue(new Callback<ResponseString>() {
                    @Override
                    public void onResponse(Call<ResponseString> call, Response<ResponseString> response) {
                        ResponseString respons = response.body();
                        if (respons == null) {
                            progressDialog.cancel();
                            Toast.makeText(PendingAprovmetnActivity.this, ConstantCode.MSG_UNKNOWN_ERROR, Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (respons.getResp().equals("1")) {
                            progressDialog.cancel();
                            PendingAprovmetnActivity.this.finish();
                        } else {
                            progressDialog.cancel();
                            Toast.makeText(PendingAprovmetnActivity.this, respons.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseString> call, Throwable t) {
                        progressDialog.cancel();
                        boolean isNetAvabile = NetworkUtil.getConnectivityStatusString(PendingAprovmetnActivity.this);
                        if (isNetAvabile) {
                            Toast.makeText(PendingAprovmetnActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                        } else {
                            CustomAlertDialog.showAlert(PendingAprovmetnActivity.this, "Alert !", "No internet connection available.", ConstantCode.BTN_OK, null, null, null);
                        }
                    }
                });
            }
        }
        else
        {
            AlertHelper.showAlert(PendingAprovmetnActivity.this,"Please enter comments.");
        }
    }

    /**
     * Fetches all status codes, stores them in the shared ConstantCode.CodeList so that later
     * openings of this screen use the cache, and adds those of this type to listCode. A null body
     * or a resp other than "1" leaves both unchanged, and a failure only shows a toast.
     */
    public void loadCodlist(){
        ApiInterface apiInterface= ApiClient.getClient().create(ApiInterface.class);
        HashMap<String,Object> hashMap=new HashMap<>();
        hashMap.put("req",ConstantCode.REQ_STATUS_ID);
        hashMap.put("un",ConstantCode.userName);
        apiInterface.getStatusCode(hashMap).enqueue(new Callback<StatusCode>() {
            @Override
            public void onResponse(Call<StatusCode> call, Response<StatusCode> response) {
                if(response.body()!=null){
                    objStatus=response.body();
                    if(objStatus.getResp().equals("1")){
                        ConstantCode.CodeList=(ArrayList<StatusCode.Lstdata>) objStatus.getLstdata();
                        for (int j=0;j<ConstantCode.CodeList.size();j++) {
                            if (ConstantCode.CodeList.get(j).getModule_type().equalsIgnoreCase(type)) {
                                listCode.add(ConstantCode.CodeList.get(j));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<StatusCode> call, Throwable t) {
                Toast.makeText(PendingAprovmetnActivity.this,t.getLocalizedMessage(),Toast.LENGTH_LONG).show();
            }
        });
    }
}
