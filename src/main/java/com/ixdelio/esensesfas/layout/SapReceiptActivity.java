/*
 * Fetches SAP receipts from the server for a date range and optional school and employee filters,
 * and lists them. onCreate sets the default 30-day range ending today and reads an optional
 * SchoolId extra. Each onResume turns that id and the static schoolList and empList into request
 * filter arrays, then loadServiceKey sends the request asynchronously and binds the reply to a
 * ReceiptAdapter. The static dates and lists are shared with other screens; ReportDetailActivity
 * clears the lists before opening this one. The header's right button opens PDFFilterActivity
 * tagged "Receipt".
 */
package com.ixdelio.esensesfas.layout;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.ixdelio.esensesfas.ApiClient;
import com.ixdelio.esensesfas.ApiInterface;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.ReceiptAdapter;
import com.ixdelio.esensesfas.customview.CustomProgressDialog;
import com.ixdelio.esensesfas.eSenseSFASApp;
import com.ixdelio.esensesfas.vo.SapReceipt;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SapReceiptActivity extends BaseActivity {

    ListView ReceiptListview;
    SapReceipt objInvoice;
    ReceiptAdapter adapter;
    /**
     * Rows shown in the list. It is emptied before each request and replaced by the server's list
     * when resp is "1".
     */
    ArrayList<SapReceipt.Lstdata> ReceiptList = new ArrayList<>();
    public static String fromDate,toDate;
    public static ArrayList<String> empList=new ArrayList<>(), schoolList=new ArrayList<>();
    /**
     * Filters sent with the request: one map per employee under emplistid and one per school under
     * schid. Both are rebuilt on every onResume.
     */
    ArrayList<HashMap<String, String>> array_emp = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> array_sch = new ArrayList<HashMap<String, String>>();
    /**
     * When non-empty, this id from the launching intent leads the school filter on every request.
     */
    String schId = "";
    private View.OnClickListener rightBtnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            try {
                Intent intent = new Intent(SapReceiptActivity.this, PDFFilterActivity.class);
                intent.putExtra("Activity", "Receipt");
                startActivity(intent);
            } catch (Exception e) {
                Log.e("Header", "Exception: " + e.getMessage());
            }
        }
    };

    boolean isExpand=false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_report);
        header.setVisibility(View.VISIBLE, View.INVISIBLE);
        header.init(SapReceiptActivity.this,rightBtnClickListener, "Exit","Filter","Receipt");
        ReceiptListview=(ListView) findViewById(R.id.pdf_report_lst);
        // The dates are set only in onCreate, so a static date changed while this screen is in the
        // background is kept through later resumes.
        fromDate=eSenseSFASApp.getDateBefor30days();
        toDate=eSenseSFASApp.getCurrentDate();

        if (getIntent().hasExtra("SchoolId")) {
            schId = getIntent().getStringExtra("SchoolId");
        }else schId = "";
    }
    private void loadServiceKey() {
        // Emptied first so a non-success reply shows an empty list rather than stale receipts.
        ReceiptList.clear();
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("req", ConstantCode.REQ_SAPRECEIPT_ID);
        param.put("un", ConstantCode.userName);
        param.put("fromdate", fromDate);
        param.put("todate", toDate);
        // The filter arrays are read as onResume last built them, which is why onResume calls this
        // method only after rebuilding them.
        param.put("schlist", array_sch);
        param.put("subordinate_flag", "True");
        param.put("emplist", array_emp);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        // The dialog is not user-cancellable, so each callback branch cancels it explicitly.
        final CustomProgressDialog progressDialog = new CustomProgressDialog(SapReceiptActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...please wait.");
        progressDialog.show();

        Call<SapReceipt> call = apiService.getReceipt(param);
        call.enqueue(new Callback<SapReceipt>() {
            @Override
            public void onResponse(Call<SapReceipt> call, Response<SapReceipt> response) {
                // A null body comes from an unsuccessful HTTP response. Here the HTTP status
                // message is shown before the dialog closes.
                objInvoice=response.body();
                if (objInvoice == null) {
                    Toast.makeText(SapReceiptActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    progressDialog.cancel();
                    return;
                }
                // Success is resp "1"; any other value shows the server's msg over an empty list.
                if (objInvoice.getResp().equals("1")) {
                    ReceiptList=(ArrayList<SapReceipt.Lstdata>)objInvoice.getLstdata();
                    adapter = new ReceiptAdapter(SapReceiptActivity.this, ReceiptList);
                    ReceiptListview.setAdapter(adapter);
                } else {
                    Toast.makeText(SapReceiptActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    adapter = new ReceiptAdapter(SapReceiptActivity.this, ReceiptList);
                    ReceiptListview.setAdapter(adapter);
                }
                progressDialog.cancel();
            }
            @Override
            public void onFailure(Call<SapReceipt> call, Throwable t) {
                // Covers network and conversion failures by showing the exception text.
                Toast.makeText(SapReceiptActivity.this, t.toString(), Toast.LENGTH_LONG).show();
                progressDialog.cancel();
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reset so that each resume sends only the current filters, with no duplicates from
        // earlier resumes.
        array_emp.clear();
        array_sch.clear();

        if(!schId.equalsIgnoreCase("")){
            HashMap<String, String> map=new HashMap<>();
            map.put("schid",schId);
            array_sch.add(map);
        }

        if(schoolList!=null && schoolList.size()>0){
            for(int k=0;k<schoolList.size();k++){
                HashMap<String, String> map=new HashMap<>();
                // The school id is the text before the first space; for example, "1024 Green
                // Valley" gives "1024".
                map.put("schid",schoolList.get(k).split(" ")[0]);
                array_sch.add(map);
            }
        }
        if(empList!=null && empList.size()>0){
            for(int k=0;k<empList.size();k++){
                HashMap<String, String> map=new HashMap<>();
                // The employee id is the text between "(" and ")"; for example, "Sales Lead (E17)"
                // gives "E17".
                map.put("emplistid", empList.get(k).split("\\(")[1].replace(")",""));
                array_emp.add(map);
            }
        }

        // Reloads on every resume, including the return from the filter screen.
        loadServiceKey();
    }
}
