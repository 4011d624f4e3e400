/*
 * Fetches SAP invoices from the server for a date range and optional school and employee filters,
 * and shows them in a list. onCreate sets the default range, from 30 days ago to today, and reads
 * an optional SchoolId extra. Every onResume rebuilds the filter arrays from that id and from the
 * static schoolList and empList, then loadServiceKey sends an asynchronous request and fills the
 * list from the reply. The dates and lists are public static so other screens can set or clear
 * them; ReportDetailActivity clears the lists before opening this one. The header's right button
 * opens PDFFilterActivity tagged "Invoice".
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
import com.ixdelio.esensesfas.adapter.InvoiceAdapter;
import com.ixdelio.esensesfas.customview.CustomProgressDialog;
import com.ixdelio.esensesfas.eSenseSFASApp;
import com.ixdelio.esensesfas.vo.SapInvoice;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SapInvoiceActivity extends BaseActivity {
    ListView invoiceListview;
    SapInvoice objInvoice;
    InvoiceAdapter adapter;
    /**
     * Rows shown in the list. It is cleared before each request and replaced by the server's list
     * on success.
     */
    ArrayList<SapInvoice.Lstdata> InVoiceList = new ArrayList<>();
    public static String fromDate,toDate;
    public static ArrayList<String> empList=new ArrayList<>(), schoolList=new ArrayList<>();
    /**
     * Request filters, rebuilt in onResume as lists of single-key maps: emplistid for employees
     * and schid for schools.
     */
    ArrayList<HashMap<String, String>> array_emp = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> array_sch = new ArrayList<HashMap<String, String>>();
    /**
     * An empty value means no fixed school; otherwise it is always sent as the first school
     * filter.
     */
    String schId = "";
    private View.OnClickListener rightBtnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            try {
                Intent intent = new Intent(SapInvoiceActivity.this, PDFFilterActivity.class);
                intent.putExtra("Activity", "Invoice");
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
        header.init(SapInvoiceActivity.this,rightBtnClickListener, "Exit","Filter","Invoice");
        invoiceListview=(ListView) findViewById(R.id.pdf_report_lst);
        // The dates are set only here, so a static date changed while this screen is in the
        // background is still used by the next onResume request.
        fromDate=eSenseSFASApp.getDateBefor30days();
        toDate=eSenseSFASApp.getCurrentDate();

        if (getIntent().hasExtra("SchoolId")) {
            schId = getIntent().getStringExtra("SchoolId");
        }else schId = "";
    }
    private void loadServiceKey() {
        // Clearing first means a reply without resp "1" shows an empty list instead of the
        // previous results.
        InVoiceList.clear();

        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("req", ConstantCode.REQ_SAPINVOICE_ID);
        param.put("un", ConstantCode.userName);
        param.put("fromdate", fromDate);
        param.put("todate", toDate);
        // Takes the filter arrays as onResume left them, so this method must run after they are
        // rebuilt.
        param.put("schlist", array_sch);
        param.put("subordinate_flag", "True");
        param.put("emplist", array_emp);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        // The dialog cannot be cancelled by the user, so every callback path below cancels it to
        // unblock the screen.
        final CustomProgressDialog progressDialog = new CustomProgressDialog(SapInvoiceActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...please wait.");
        progressDialog.show();

        Call<SapInvoice> call = apiService.getInvoice(param);
        call.enqueue(new Callback<SapInvoice>() {
            @Override
            public void onResponse(Call<SapInvoice> call, Response<SapInvoice> response) {
                // Retrofit gives a null body for an unsuccessful HTTP response. The dialog is then
                // closed without a message and the adapter is left unchanged.
                objInvoice=response.body();
                if (objInvoice == null) {
                    progressDialog.cancel();
                    return;
                }
                // A resp of "1" means success; any other value shows the server's msg and an empty
                // list.
                if (objInvoice.getResp().equals("1")) {
                    InVoiceList=(ArrayList<SapInvoice.Lstdata>)objInvoice.getLstdata();
                    adapter = new InvoiceAdapter(SapInvoiceActivity.this, InVoiceList);
                    invoiceListview.setAdapter(adapter);
                } else {
                    Toast.makeText(SapInvoiceActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    adapter = new InvoiceAdapter(SapInvoiceActivity.this, InVoiceList);
                    invoiceListview.setAdapter(adapter);
                }
                progressDialog.cancel();
            }
            @Override
            public void onFailure(Call<SapInvoice> call, Throwable t) {
                // Called on network or conversion errors; the exception text is shown to the user.
                Toast.makeText(SapInvoiceActivity.this, t.toString(), Toast.LENGTH_LONG).show();
                progressDialog.cancel();
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // The arrays are cleared first so that repeated resumes do not send duplicate filters.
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
                // Takes the text before the first space as the school id; for example, "1024 Green
                // Valley" gives "1024".
                map.put("schid",schoolList.get(k).split(" ")[0]);
                array_sch.add(map);
            }
        }
        if(empList!=null && empList.size()>0){
            for(int k=0;k<empList.size();k++){
                HashMap<String, String> map=new HashMap<>();
                // Takes the text after the first "(" and drops ")". For example, "Sales Lead
                // (E17)" gives "E17".
                map.put("emplistid", empList.get(k).split("\\(")[1].replace(")",""));
                array_emp.add(map);
            }
        }

        // The request runs on every resume, so returning from the filter screen reloads the list
        // with the current filters.
        loadServiceKey();
    }
}
