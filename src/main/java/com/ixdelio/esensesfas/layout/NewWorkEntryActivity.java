/*
 * Collects the header of a work entry and hands it to NewWorkVisitActivity through static fields
 * on Constant. The header holds the date, MJP yes or no, self or joint working, the visit type, an
 * accompanying employee and the HQ status. onCreate starts two server requests: a Retrofit call
 * that fills the HQ status spinner, and a RequestHelper call that loads visit types, each of which
 * can carry a list of employees. Choices made on the radios and spinners are kept in the
 * activity's string fields, and Next copies them into Constant before checking them. When IsEdit
 * is true, the stored entry in Constant.objEntry is used to preselect controls once each list
 * arrives.
 */
package com.ixdelio.esensesfas.layout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdelio.esensesfas.ApiClient;
import com.ixdelio.esensesfas.ApiInterface;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.CustomSpinnerAdapter;
import com.ixdelio.esensesfas.adapter.HQstatusAdapter;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.customview.CustomProgressDialog;
import com.ixdelio.esensesfas.customview.DateSelectionDialog;
import com.ixdelio.esensesfas.eSenseSFASApp;
import com.ixdelio.esensesfas.request.RequestHelper;
import com.ixdelio.esensesfas.request.RequestHelperListener;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.NetworkUtil;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.Constant;
import com.ixdelio.esensesfas.vo.HQStatus;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewWorkEntryActivity extends Activity {
    private final String tag = "NewWorkEntryActivity";
    private Button btnEntryDate = null;
    private NewWorkEntryActivity binding = null;
    private static final String WORKING_TYPE_ID_SELF = "1";
    private static final String WORKING_TYPE_ID_JOITN ="2";
    Spinner spinnerHQ;
    // Intialized Views
    TextView lblDate;
    TextView lblFolow;
    TextView lblType;
    TextView lblWorking;
    TextView lblHq;
    RadioButton radioYes, radioNo, radioSelf, radioJoin;
    RadioGroup radioGroupVisit, radioGroupMjp;
    LinearLayout linearWork, linearWorkSub;
    Button btnNext;
    ApiInterface apiInterface;
    /**
     * Defaults describe Self Working ("4"), no employee, HQ status "HQ" and MJP "Y"; Next copies
     * these unchanged if the user never touches the matching controls.
     */
    private String selVisitId = "4", selWorkWithId = "", selWorkWithName = "", Hqstatus = "HQ", mjpstatus = "Y";
    /**
     * Holds the date button's display text, which includes the day; Constant.WORK_DATE separately
     * keeps the plain date, and Next copies this text into WORK_FULL_DATE.
     */
    private String selectedDate = "";
    // Custom progress dialog
    CustomProgressDialog progressDialog;
    /**
     * Visit type rows from the server, each read for Typeofvisitid, Typeofvisitname and
     * listworkwithemp; stays null until the visit-type response arrives.
     */
    ArrayList<HashMap<String, Object>> arrWorkWith = null;
    /**
     * Employee rows of the currently picked visit type, read for wkempid and wkempname.
     */
    ArrayList<HashMap<String, Object>> arrWorkWith_sub = null;
    Boolean isEdit = false;
    /**
     * Starts empty rather than null so the HQ matching loops simply do nothing before the HQ
     * response replaces it.
     */
    ArrayList<HQStatus.ListHQ> listStatus = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_new_entry);

        Header header = (Header) findViewById(R.id.header);
        header.setVisibility(View.VISIBLE, View.INVISIBLE);
        header.init(this, null, "Exit", "","New Work Entry");
        Constant.cleareWorkEntry();

        lblDate = (TextView) findViewById(R.id.lblDate);
        UtilHelper.markMandatory(lblDate, lblDate.getText().toString());
        lblDate.setTypeface(UtilHelper.getFont(this));
        // Must be created before getHQData runs, since that method enqueues its call on this
        // interface.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        lblFolow = (TextView) findViewById(R.id.lblFolow);
        UtilHelper.markMandatory(lblFolow, lblFolow.getText().toString());
        lblFolow.setTypeface(UtilHelper.getFont(this));

        lblType = (TextView) findViewById(R.id.lblType);
        UtilHelper.markMandatory(lblType, lblType.getText().toString());
        lblType.setTypeface(UtilHelper.getFont(this));

        lblWorking = (TextView) findViewById(R.id.lblworkingWith);
        UtilHelper.markMandatory(lblWorking, lblWorking.getText().toString());
        lblWorking.setTypeface(UtilHelper.getFont(this));

        lblHq = (TextView) findViewById(R.id.lblHQ);
        UtilHelper.markMandatory(lblHq, lblHq.getText().toString());
        lblHq.setTypeface(UtilHelper.getFont(this));

        btnNext = (Button) findViewById(R.id.btnNext_Entry);
        btnNext.setTypeface(UtilHelper.getFont(this));

        btnEntryDate = (Button) findViewById(R.id.btnWorkDate);
        btnEntryDate.setTypeface(UtilHelper.getFont(this));
        spinnerHQ = (Spinner) findViewById(R.id.spinnerHQ);
        radioYes = (RadioButton) findViewById(R.id.radioButtonYes);
        radioYes.setTypeface(UtilHelper.getFont(this));
        radioNo = (RadioButton) findViewById(R.id.radioButtonNo);
        radioNo.setTypeface(UtilHelper.getFont(this));
        radioSelf = (RadioButton) findViewById(R.id.radioButtonSelf);
        radioSelf.setTypeface(UtilHelper.getFont(this));
        radioJoin = (RadioButton) findViewById(R.id.radioButtonWit);
        radioJoin.setTypeface(UtilHelper.getFont(this));

        // The button shows the date with its day, while WORK_DATE gets the plain current date for
        // the later screens.
        btnEntryDate.setText(eSenseSFASApp.getCurrentDateWithDay(eSenseSFASApp.getCurrentDate()));
        selectedDate = btnEntryDate.getText().toString();
        Constant.WORK_DATE = eSenseSFASApp.getCurrentDate();

        radioGroupVisit = (RadioGroup) findViewById(R.id.radioGroupVisit);
        // Both radio groups share one listener, which tells them apart only by the checked
        // button's id.
        radioGroupVisit.setOnCheckedChangeListener(onWorkingTypeCheckedChangeListener);
        radioGroupMjp = (RadioGroup) findViewById(R.id.radioGroupMjp);
        radioGroupMjp.setOnCheckedChangeListener(onWorkingTypeCheckedChangeListener);
        linearWork = (LinearLayout) findViewById(R.id.linearWork_with);
        linearWorkSub = (LinearLayout) findViewById(R.id.linearWork_with_sub);

        // Both rows stay hidden until joint working is chosen.
        linearWork.setVisibility(View.GONE);
        linearWorkSub.setVisibility(View.GONE);

        // Both loads are asynchronous; the HQ spinner and the visit spinner are filled from their
        // callbacks, not here.
        getHQData();
        getSelectionData(ConstantCode.REQ_UPDATE_VISIT_TYPE_ID, ConstantCode.REQ_UPDATE_VISIT_TYPE_URL);

        // isEdit is read after the requests are started; Retrofit on Android delivers enqueue
        // callbacks later on the main thread, so getHQData's callback sees the value set here.
        if(getIntent().getExtras() != null){
            isEdit = getIntent().getExtras().getBoolean("IsEdit");
        }

        spinnerHQ.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The HQ list has no placeholder entry, so the spinner position indexes listStatus
                // directly.
                Hqstatus = listStatus.get(position).getHQStatus_Text();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //Click events
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The values are written to Constant before validation, so a rejected tap still
                // overwrites them.
                Constant.WORK_MJPSTATUS = mjpstatus;
                Constant.WORK_HQSTATUS = Hqstatus;
                Constant.WORK_FULL_DATE = selectedDate;
                Constant.WORK_PARENT_ID = selVisitId;
                Constant.WORK_SUB_ID = selWorkWithId;
                Constant.WORK_SUB_NAME = selWorkWithName;

                if(radioJoin.isChecked() && selVisitId.equals("4")){
                    // Joint working needs a visit type of its own; "4" is Self Working's.
                    CustomAlertDialog.showAlert(NewWorkEntryActivity.this, ConstantCode.APP_NAME,
                            "Please Select Visit Type!", ConstantCode.BTN_OK, null, null, null);
                }
                else if(linearWorkSub.getVisibility() == View.VISIBLE){
                    // An employee is required only while the employee row is shown. The id must be
                    // non-empty to count as chosen.
                    if(selWorkWithId.length() > 0) {
                        Intent intent = new Intent(NewWorkEntryActivity.this, NewWorkVisitActivity.class);
                        intent.putExtra("IsEdit", isEdit);
                        startActivity(intent);
                    }
                    else{
                        CustomAlertDialog.showAlert(NewWorkEntryActivity.this, ConstantCode.APP_NAME,
                                "Please Select Employee!", ConstantCode.BTN_OK, null, null, null);
                    }
                }
                else{
                    Intent intent = new Intent(NewWorkEntryActivity.this, NewWorkVisitActivity.class);
                    intent.putExtra("IsEdit", isEdit);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Self Working forces visit id "4" and clears any employee; joint working shows the visit row
     * and leaves selVisitId untouched until a visit type is picked.
     */
    private RadioGroup.OnCheckedChangeListener onWorkingTypeCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.radioButtonSelf) {
                linearWork.setVisibility(View.GONE);
                linearWorkSub.setVisibility(View.GONE);
                selVisitId = "4";
                selWorkWithId = "";
                selWorkWithName = "";
            } else if (checkedId == R.id.radioButtonWit) {
                linearWork.setVisibility(View.VISIBLE);
                // Rebuilding the adapter puts the visit spinner back on "Select"; for example,
                // after Self then Joint, selVisitId stays "4" and Next asks for a visit type.
                if (arrWorkWith != null)
                    setSpinnerAdaper(R.id.spinnerVisit, "Typeofvisitname", arrWorkWith);
                // The employee row comes back only while an employee id is still held.
                if (!selWorkWithId.equals(""))
                    linearWorkSub.setVisibility(View.VISIBLE);
            }
            else if (checkedId == R.id.radioButtonYes) {
                // The Yes and No buttons belong to radioGroupMjp and only set the MJP flag.
                mjpstatus = "Y";
            } else if (checkedId == R.id.radioButtonNo) {
                mjpstatus = "N";
            }
        }
    };

    /**
     * Opens the date picker; the chosen date is applied only when v is the work date button.
     */
    public void btnClicked(final View v) {
        DateSelectionDialog.show(NewWorkEntryActivity.this, new DateSelectionDialog.DateSetListener() {
            @Override
            public void onDateSelected(String date) {
                switch (v.getId()) {
                    case R.id.btnWorkDate:
                        // The picker's plain date goes to WORK_DATE, while the day-qualified text
                        // shown on the button becomes selectedDate.
                        Constant.WORK_DATE = date;
                        btnEntryDate.setText(eSenseSFASApp.getCurrentDateWithDay(date));
                        selectedDate = btnEntryDate.getText().toString();
                        break;
                }
            }

            @Override
            public void onCancel() {
            }
        }, "MAX", "");
    }

    /**
     * Posts the request id and user name through RequestHelper; only the visit-type URL is handled
     * in the callback.
     */
    private void getSelectionData(String reqId, String reqUrl){
        HashMap<String, Object> params = new HashMap<>();
        params.put("req", reqId);
        params.put("un", ConstantCode.userName);
        RequestHelper requestHelper = new RequestHelper(NewWorkEntryActivity.this, new RequestHelperListener() {
            @Override
            public void onRequestComplete(String requestUrl, HashMap responseMap) {
                try {
                    if(requestUrl.equalsIgnoreCase(ConstantCode.REQ_UPDATE_VISIT_TYPE_URL)){
                        // An unexpected shape in the response throws here and is reported by the
                        // catch below.
                        arrWorkWith = (ArrayList<HashMap<String, Object>>)responseMap.get("listvisit");
                        setSpinnerAdaper(R.id.spinnerVisit, "Typeofvisitname", arrWorkWith);
                        // In edit mode the form is filled only after arrWorkWith exists, because
                        // checking the joint radio in setDat rebuilds the visit spinner from it.
                        if(isEdit){
                            setDat();
                        }
                    }

                }
                catch(Exception exception){
                    // A missing key or a bad cast while reading the response ends up here as a
                    // logged error and an alert.
                    Log.e(tag, "Exception: " + exception);
                    CustomAlertDialog.showAlert(NewWorkEntryActivity.this, ConstantCode.APP_NAME,
                            ConstantCode.MSG_UNKNOWN_ERROR + " " + exception.getMessage(), ConstantCode.BTN_OK, null, null, null);
                }
            }
        });
        requestHelper.executeRequest(reqUrl, params);
    }

    /**
     * Fills the given spinner with each item's value under key plus a leading "Select"; for
     * example, items A and B give Select, A, B, so item i sits at position i+1.
     */
    private void setSpinnerAdaper(final int spinnerId, String key, final ArrayList<HashMap<String, Object>> items){
        ArrayList<String> arrayList = new ArrayList<>();
        for(int i = 0; i < items.size(); i++){
            arrayList.add(items.get(i).get(key).toString());
        }
        arrayList.add(0, "Select");
        CustomSpinnerAdapter customSpinnerAdapter = new CustomSpinnerAdapter(this, arrayList);
        Spinner spinner = (Spinner)findViewById(spinnerId);
        spinner.setAdapter(customSpinnerAdapter);

        // In edit mode the stored visit type is preselected unless it is "4", which Self Working
        // covers instead.
        if(spinnerId == R.id.spinnerVisit){
            if(isEdit){
                if(!Constant.objEntry.get("Typeofvisitid").toString().equals("4")) {
                    selVisitId = Constant.objEntry.get("Typeofvisitid").toString();
                    // The loop has no break, so if several rows share the id the last one is
                    // selected.
                    for (int i = 0; i < arrWorkWith.size(); i++) {
                        if (arrWorkWith.get(i).get("Typeofvisitid").toString().equals(selVisitId))
                            spinner.setSelection(i+1);
                    }
                }
            }
        }
        // The stored employee is preselected and its id restored, but selWorkWithName is set only
        // when the listener reports a pick.
        if(spinnerId == R.id.spinnerEmp){
            if(isEdit){
                if(!Constant.objEntry.get("wkempid").toString().equals("")) {
                    selWorkWithId = Constant.objEntry.get("wkempid").toString();
                    for (int i = 0; i < arrWorkWith_sub.size(); i++) {
                        if (arrWorkWith_sub.get(i).get("wkempid").toString().equals(selWorkWithId))
                            spinner.setSelection(i+1);
                    }
                }
            }
        }

        // Each fill installs a new listener; spinnerId decides which selection fields it updates.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is ignored, so selecting "Select" keeps whatever ids were chosen
                // before.
                if(position > 0){
                    // first entry is the "Select" placeholder
                    int newPosition = position - 1;
                    switch(spinnerId){
                        case R.id.spinnerVisit:
                            selVisitId = arrWorkWith.get(newPosition).get("Typeofvisitid").toString();
                            // A visit type without employees arrives with an empty string in
                            // listworkwithemp, which is why its text is compared before casting it
                            // to a list.
                            if(arrWorkWith.get(newPosition).get("listworkwithemp").toString().equals("")){
                                linearWorkSub.setVisibility(View.GONE);
                                selWorkWithId = "";
                                selWorkWithName = "";
                            }
                            else {
                                arrWorkWith_sub = (ArrayList<HashMap<String, Object>>) arrWorkWith.get(newPosition).get("listworkwithemp");
                                linearWorkSub.setVisibility(View.VISIBLE);
                                // Refilling the employee spinner resets what it shows, so the
                                // earlier employee is cleared until a new pick is made.
                                selWorkWithId = "";
                                selWorkWithName = "";
                                // Recursively fills the employee spinner, which also runs the
                                // edit-mode employee preselection above.
                                setSpinnerAdaper(R.id.spinnerEmp, "wkempname", arrWorkWith_sub);
                            }
                            break;
                        case R.id.spinnerEmp:
                            // Both id and name are taken from the same row, so Next passes a
                            // matching pair.
                            selWorkWithId = arrWorkWith_sub.get(newPosition).get("wkempid").toString();
                            selWorkWithName = arrWorkWith_sub.get(newPosition).get("wkempname").toString();
                            break;
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }




    /**
     * Fills the screen from Constant.objEntry for editing. The date button is disabled so the
     * stored date cannot be changed; the next screens read that date from Constant.WORK_DATE.
     */
    void setDat() {
        // Only the date button is locked; every other control stays editable.
        btnEntryDate.setEnabled(false);
        btnEntryDate.setText(Constant.objEntry.get("entrydate").toString());
        selectedDate = btnEntryDate.getText().toString();
        Constant.WORK_DATE = Constant.objEntry.get("entrydate").toString();
        // setChecked fires the shared radio listener, which updates mjpstatus to match.
        if (Constant.objEntry.get("mjpstatus").toString().equals("N")) {
            radioNo.setChecked(true);
        } else {
            radioYes.setChecked(true);
        }
        // The choice is made from the stored visit name; checking joint working also rebuilds and
        // preselects the visit spinner through the listener.
        if (Constant.objEntry.get("Typeofvisitname").toString().equals("Self Working")) {
            radioSelf.setChecked(true);
        } else {
            radioJoin.setChecked(true);
        }
        // The visit row's visibility follows the stored id, with "4" meaning no visit type row.
        if (Constant.objEntry.get("Typeofvisitid").toString().equals("4")) {
            linearWork.setVisibility(View.GONE);
        } else {
            linearWork.setVisibility(View.VISIBLE);
        }

        // Matching ignores case. HQ statuses come from a separate request, so this loop and the
        // one in getHQData each try the match; whichever runs after listStatus is filled makes the
        // selection.
        for (int i = 0; i < listStatus.size(); i++) {
           if(Constant.objEntry.get("HQstatus").toString().equalsIgnoreCase(listStatus.get(i).getHQStatus_Text())){
                spinnerHQ.setSelection(i);
                 break;
            }
        }
    }

    /**
     * Shows a blocking progress dialog, requests the HQ status list through Retrofit and fills
     * spinnerHQ from it. The dialog is cancelled on each result path.
     */
    public void getHQData(){
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...please wait.");
        progressDialog.show();
        HashMap<String,Object> map = new HashMap<>();
        map.put("req", ConstantCode.REQ_HQ_STATUS_ID);
        map.put("un",ConstantCode.userName);
        apiInterface.getHQStatus(map).enqueue(new Callback<HQStatus>() {
            @Override
            public void onResponse(Call<HQStatus> call, Response<HQStatus> response) {
                HQStatus object = response.body();
                // A missing body, for example after an error status, is reported as an unknown
                // error and ends the load.
                if(object == null){
                    Toast.makeText(NewWorkEntryActivity.this, ConstantCode.MSG_UNKNOWN_ERROR, Toast.LENGTH_LONG).show();
                    progressDialog.cancel();
                    return;
                }
                // A resp of "1" means success; any other value shows the server's msg instead.
                if(object.getResp().equals("1")) {
                    // Replaces the list the spinner listener and setDat read, so HQ selections
                    // only resolve after this point.
                    listStatus = (ArrayList<HQStatus.ListHQ>) object.getListHQ();
                    HQstatusAdapter adapter= new HQstatusAdapter(NewWorkEntryActivity.this,listStatus);
                    spinnerHQ.setAdapter(adapter);
                    // Restores the stored HQ status in edit mode, comparing text without regard to
                    // case.
                    if(isEdit){
                        for (int i = 0; i < listStatus.size(); i++) {
                            if(Constant.objEntry.get("HQstatus").toString().equalsIgnoreCase(listStatus.get(i).getHQStatus_Text())){
                                spinnerHQ.setSelection(i);
                                break;
                            }
                        }
                    }


                }else
                    Toast.makeText(NewWorkEntryActivity.this, object.getMsg(), Toast.LENGTH_LONG).show();
                // The dialog is closed whether the list loaded or an error message was shown.
                progressDialog.cancel();

            }

            @Override
            public void onFailure(Call<HQStatus> call, Throwable e) {
                // With a connection present the request's own error text is shown; otherwise a
                // plain no-internet alert appears.
                if (NetworkUtil.getConnectivityStatusString(NewWorkEntryActivity.this)){
                    Toast.makeText(NewWorkEntryActivity.this,e.getLocalizedMessage(),Toast.LENGTH_LONG).show();
                }
                else{
                    CustomAlertDialog.showAlert(NewWorkEntryActivity.this,"Alert !",
                            "No internet connection available.",ConstantCode.BTN_OK,null,null,null);
                }
                progressDialog.cancel();
            }
        });
    }



}
