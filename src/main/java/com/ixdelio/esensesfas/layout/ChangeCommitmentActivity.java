/*
 * Lets a user split one order's commitment into new commitment entries and submit them as a change
 * request. Each time the screen resumes, an InternetAsync task checks connectivity on a background
 * thread. Then loadList totals the shared static CmtList against the order amount and shows either
 * the add button or the submit button. Adding an entry opens SendCollectionActivity with the
 * remaining amount. Submitting first uploads the shared parts list through fileUpload, and only
 * when that upload returns a body does it send the commitment list through submitCommitment. The
 * static lists outlive this screen, so a successful submit and a confirmed back press both clear
 * CmtList before finishing.
 */
package com.ixdelio.esensesfas.layout;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixdelio.esensesfas.ApiClient;
import com.ixdelio.esensesfas.ApiInterface;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.ChangeCommitmentAdapter;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.customview.CustomProgressDialog;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.NetworkUtil;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.Commitment;
import com.ixdelio.esensesfas.vo.CommitmentList;
import com.ixdelio.esensesfas.vo.ResponseString;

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

public class ChangeCommitmentActivity extends AppCompatActivity {

    CustomProgressDialog progressDialog;

    /**
     * Both are set from the selected order in onCreate, and this class only writes them. Because
     * they are static, they hold the values of the last order opened.
     */
    public static String cmtDate,cmtAmount;

    /**
     * Shared static list of new commitment entries that loadList totals and the adapter shows.
     * This class only reads and clears it, so entries would carry over to the next order unless
     * the submit or back-press path clears it.
     */
    public static ArrayList<Commitment.Listcoldetail> CmtList = new ArrayList<>();
    /**
     * Shared static list of multipart file parts that fileUpload sends as it is; this class never
     * adds to it or clears it.
     */
    public static List<MultipartBody.Part> parts = new ArrayList<>();

    /**
     * Order passed in under the "selected_order" extra. onCreate reads it before anything else, so
     * starting this activity without that extra fails at the first getter call.
     */
    CommitmentList.Listsch objOrder;

    ListView listCommitment; Button btnSubmit;
    FloatingActionButton btnNew;

    TextView lblName, txtName,lblSchool, txtSchool,lblDate,txtDate,lblMode,txtMode,
            lblAmount,txtAmount,lblId,txtId,txtCmt_detail;

    /**
     * Original commitment amount parsed from the order; the new entries must add up to exactly
     * this value.
     */
    int amount = 0;
    /**
     * Sum of the CmtList amounts, recomputed from zero on each loadList call.
     */
    int totalCmt = 0;
    /**
     * Order amount minus totalCmt. The add button passes this value to SendCollectionActivity, and
     * it goes negative when the entries exceed the order.
     */
    int remainAmount = 0;

    /**
     * Last parsed reply from submitCommitment; only its resp and msg are read.
     */
    ResponseString objClt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changecommitment);

        objOrder = (CommitmentList.Listsch) getIntent().getSerializableExtra("selected_order");

        Header headerView = (Header)findViewById(R.id.header_change);
        headerView.setVisibility(0, 4);
        headerView.init(this, null, "Exit", "", "Order : "+objOrder.getSFAS_OrderId());

        // getAmount must be a plain integer string such as "10000"; anything else makes parseInt
        // throw here, and the screen never opens.
        amount = Integer.parseInt(objOrder.getAmount());

        btnNew = (FloatingActionButton) findViewById(R.id.fabAddcommintment);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        listCommitment = (ListView) findViewById(R.id.listNewCommitment);

        cmtAmount = objOrder.getAmount();
        cmtDate = objOrder.getColdate();

        txtName = (TextView) findViewById(R.id.txtEmpName_change);
        txtName.setTypeface(UtilHelper.getFont(this));

        txtSchool = (TextView) findViewById(R.id.txtSchool_change);
        txtSchool.setTypeface(UtilHelper.getFont(this));

        txtDate = (TextView) findViewById(R.id.txtDate_change);
        txtDate.setTypeface(UtilHelper.getFont(this));

        txtAmount = (TextView) findViewById(R.id.txtAmount_change);
        txtAmount.setTypeface(UtilHelper.getFont(this));

        txtMode = (TextView) findViewById(R.id.txtType_change);
        txtMode.setTypeface(UtilHelper.getFont(this));

        txtId = (TextView) findViewById(R.id.txtId_change);
        txtId.setTypeface(UtilHelper.getFont(this));

        txtCmt_detail = (TextView)findViewById(R.id.txtCmt_detail);
        txtCmt_detail.setTypeface(UtilHelper.getFont(this));

        lblName = (TextView) findViewById(R.id.lblEmp_chang);
        lblName.setTypeface(UtilHelper.getFont(this));

        lblSchool = (TextView) findViewById(R.id.lblSchool_change);
        lblSchool.setTypeface(UtilHelper.getFont(this));

        lblDate = (TextView) findViewById(R.id.lblDate_change);
        lblDate.setTypeface(UtilHelper.getFont(this));

        lblMode = (TextView) findViewById(R.id.lblType_change);
        lblMode.setTypeface(UtilHelper.getFont(this));

        lblAmount = (TextView) findViewById(R.id.lblAmount_change);
        lblAmount.setTypeface(UtilHelper.getFont(this));

        lblId = (TextView) findViewById(R.id.lblId_change);
        lblId.setTypeface(UtilHelper.getFont(this));

        txtName.setText(objOrder.getTsinm());
        txtSchool.setText(objOrder.getSchnm());
        txtId.setText(objOrder.getColid());
        txtDate.setText(objOrder.getColdate());
        txtMode.setText(objOrder.getPayturm());
        txtAmount.setText(objOrder.getAmount());

        // Opens the entry form for this order in "change" mode with the current remainAmount.
        // onResume reruns loadList when this activity returns to the front, so the totals and the
        // list are rebuilt after the form closes.
        btnNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addNew = new Intent(ChangeCommitmentActivity.this, SendCollectionActivity.class);
                addNew.putExtra("sfas_order_id",objOrder.getSFAS_OrderId());
                addNew.putExtra("sender", "change");
                addNew.putExtra("remaining", ChangeCommitmentActivity.this.remainAmount);
                addNew.putExtra("CommitmentDate",objOrder.getColdate());
                startActivity(addNew);
            }
        });

        // Submit is visible only when loadList found the totals equal. This chain starts with the
        // file upload and reaches submitCommitment only after the upload succeeds.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fileUpload();
            }
        });

    }

    /**
     * Each entry's AMOUNT must parse as an integer. With an order amount of 10000, entries of 4000
     * and 6000 give totalCmt 10000 and remainAmount 0, so add hides, submit shows and an alert
     * confirms the match. A single 4000 entry gives remainAmount 6000 and shows only the add
     * button. Entries totalling 12000 fall into the last branch with remainAmount -2000 and ask
     * for a correction. An empty list gives a total of 0 and leaves the full amount remaining.
     */
    public void loadList() {

        totalCmt = 0;
        for(int i=0; i<CmtList.size(); i++){
            totalCmt += Integer.parseInt(CmtList.get(i).getAMOUNT());
        }

        remainAmount = amount-totalCmt;

        if(totalCmt == amount){
            btnNew.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.VISIBLE);
            txtCmt_detail.setText("New Commitment is : "+totalCmt+"\n Remaining Commitment is : "+remainAmount);
            CustomAlertDialog.showAlert(ChangeCommitmentActivity.this, ConstantCode.APP_NAME, ""
                    + "New commitment value is matching with actual commitment. \n Now you can submit change request.! ", ConstantCode.BTN_OK, null, null, null);

        }else if(totalCmt < amount){
            btnNew.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.GONE);
            txtCmt_detail.setText("New Commitment : "+totalCmt+"\nRemaining Commitment is : "+remainAmount);
        }else{
            btnNew.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.GONE);
            txtCmt_detail.setText("New Commitment : "+totalCmt+" \n is greater then Old Commitment, Please make correction.");
        }

        // A fresh adapter over the shared list is set on each call, so every resume redraws the
        // list from the current contents of CmtList.
        ChangeCommitmentAdapter adapter = new ChangeCommitmentAdapter(ChangeCommitmentActivity.this, CmtList, "Change");
        listCommitment.setAdapter(adapter);
    }

    /**
     * Sends the change request with the collection id, the school id and the whole CmtList as
     * listcoldetail. It is reached from fileUpload's success callback while that method's progress
     * dialog is still showing, so the guarded block below is skipped. That same dialog is the one
     * cancelled when this call finishes.
     */
    public void submitCommitment() {

        HashMap<String,Object> params = new HashMap<>();

        params.put("req", ConstantCode.REQ_CHANGEREQUEST_ID);
        params.put("un", ConstantCode.userName);
        params.put("colid", objOrder.getColid());
        params.put("schid", objOrder.getSchid());
        params.put("listcoldetail",CmtList);

        params.toString();

        // Only replace an existing dialog that is no longer showing
        if(progressDialog != null && !progressDialog.isShowing()){
            progressDialog = new CustomProgressDialog(ChangeCommitmentActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading...please wait.");
            progressDialog.show();
        }

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseString> call = apiInterface.sendCommitment(params);

        call.enqueue(new Callback<ResponseString>() {
            @Override
            public void onResponse(Call<ResponseString> call, Response<ResponseString> response) {
                // A null body, as Retrofit gives for a non-2xx status, only closes the dialog. No
                // message is shown, and CmtList stays intact for another attempt.
                objClt = response.body();
                if(objClt == null){
                    progressDialog.cancel();
                    return;
                }

                // Only resp "1" counts as success, and CmtList is cleared before finish so the
                // shared list starts empty for the next order. Any other value shows the server's
                // msg and leaves the screen and the list as they are.
                if(objClt.getResp().equals("1")){
                    Toast.makeText(ChangeCommitmentActivity.this, "Change Commitment Submitted", Toast.LENGTH_LONG).show();
                    CmtList.clear();
                    finish();
                    progressDialog.cancel();
                }else{
                    Toast.makeText(ChangeCommitmentActivity.this, objClt.getMsg(), Toast.LENGTH_LONG).show();
                    progressDialog.cancel();
                }
            }

            @Override
            public void onFailure(Call<ResponseString> call, Throwable t) {
                progressDialog.cancel();
                // The connectivity check decides whether to show the call's own error text or a
                // generic no-internet alert.
                if(NetworkUtil.getConnectivityStatusString(ChangeCommitmentActivity.this)){
                    Toast.makeText(ChangeCommitmentActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                }else{
                    CustomAlertDialog.showAlert(ChangeCommitmentActivity.this, "Alert !", "No internet connection available.", ConstantCode.BTN_OK, null, null, null);
                }
            }
        });
    }

    /**
     * Runs on first start and on every return to this screen, so the totals and buttons are
     * recalculated after SendCollectionActivity closes.
     */
    @Override
    public void onResume() {
        super.onResume();
        InternetAsync internetAsync = new InternetAsync();
        internetAsync.execute();
    }

    /**
     * Leaving drops the unsubmitted entries, so the user must confirm. Yes clears the shared
     * CmtList before finishing; no changes nothing.
     */
    @Override
    public void onBackPressed() {

        new AlertDialog.Builder(this).setTitle("Commitment Not Submitted")
                .setMessage("Are you sure you want to exit?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes,
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog,int which)
                    {
                        CmtList.clear();
                        finish();
                    }
                }).create().show();
    }

    /**
     * Uploads the shared parts as a multipart request with three text/plain fields: the request
     * id, the user name and the fixed tag "Change_Commitment". The progress dialog created here
     * stays up across the chained submitCommitment call. It is cancelled here only when the upload
     * returns no body or fails.
     */
    public void fileUpload(){

        try {
            progressDialog = new CustomProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading...please wait.");
            progressDialog.show();

            RequestBody req = RequestBody.create(MediaType.parse("text/plain"), ConstantCode.REQ_FILE_UPLOAD);
            RequestBody pbName = RequestBody.create(MediaType.parse("text/plain"), ConstantCode.userName);
            RequestBody development = RequestBody.create(MediaType.parse("text/plain"), "Change_Commitment");

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

            Call<ResponseBody> call = apiInterface.fileUpload(req,pbName,development,parts);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Any non-null body counts as success; its content is not inspected.
                    if(response.body() !=null){

                        submitCommitment();

                    }else{
                        progressDialog.cancel();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Toast.makeText(ChangeCommitmentActivity.this, t.toString(), Toast.LENGTH_LONG).show();
                    progressDialog.cancel();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Checks connectivity on a background thread behind a non-cancelable progress dialog. Back on
     * the UI thread it either rebuilds the list or shows a no-internet alert, and it cancels the
     * dialog in both cases. It replaces progressDialog, the field that the upload and submit calls
     * also use.
     */
    class InternetAsync extends AsyncTask<Void, Void, Void>
    {
        boolean isConnected=false;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            progressDialog = new CustomProgressDialog(ChangeCommitmentActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading...please wait.");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            // doInBackground returns nothing, so the result is stored in the task's field, and
            // onPostExecute reads it once this finishes.
            isConnected = NetworkUtil.getConnectivityStatusString(ChangeCommitmentActivity.this);
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);

            if(isConnected)	{
                loadList();
            }
            else {
                CustomAlertDialog.showAlert(ChangeCommitmentActivity.this, "Alert !", "No internet connection available.", ConstantCode.BTN_OK, null, null, null);
            }
            progressDialog.cancel();
        }
    }
}
