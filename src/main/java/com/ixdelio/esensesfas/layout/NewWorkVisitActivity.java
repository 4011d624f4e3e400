/*
 * Collects one daily work-visit entry. The user picks a nature of work, and that choice decides
 * the rest of the form: either the user types a remark and submits directly, or picks a school,
 * times and decision-maker contact and moves on to the next screen. On creation the screen fetches
 * the nature list, and that reply triggers the designation fetch, whose reply fills the form from
 * Constant.objEntry when the "IsEdit" extra is true. Form values are written into static Constant
 * fields rather than kept locally, so the submit request and the next screen read shared state
 * left by earlier screens and by this one. Replies for submit, edit, contact-detail and
 * entry-check requests all arrive in one shared listener that branches on the request URL.
 */
package com.ixdelio.esensesfas.layout;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.CustomSpinnerAdapter;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.customview.DateSelectionDialog;
import com.ixdelio.esensesfas.eSenseSFASApp;
import com.ixdelio.esensesfas.request.RequestHelper;
import com.ixdelio.esensesfas.request.RequestHelperListener;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.Constant;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NewWorkVisitActivity extends AppCompatActivity {
    /**
     * Log tag used by both exception handlers when a server reply cannot be processed.
     */
    private final String tag= "NewWorkVisitActivity";
    /**
     * Hour and minute of the last in time picked; the out-time check compares against these, and
     * until an in time is picked both are 0, so any out time later than 0:0 passes.
     */
    int in_hour,in_min;
    /**
     * Request code matched in onActivityResult to recognise the result coming back from the school
     * list screen.
     */
    private static final  int SCHOOL_ACTIVITY_REQUEST_CODE = 1;
    LinearLayout linearSchool,linearRemark;
    Button btnNext,btnSubmit;
    TextView txtDate,txtDetail,txtIn,txtOut;
    EditText editRemark,editAutName,editAutMobile,editAutLandline;
    Spinner spinDesignation;
    TextView lblNature,lblSchool,lblRemark,lblIntime,lblOuttime,lblDesition,lblName,lblDesigation,
                            lblMobile,lblLandline;
    /**
     * isEdit comes from the "IsEdit" intent extra and switches the screen between editing
     * Constant.objEntry and creating a new entry; isExist is set by the entry-check reply.
     */
    Boolean isEdit = false,isExist = false;
    /**
     * Rows from the nature-of-work reply; spinner position p maps to row p-1 because a "Select"
     * placeholder is inserted at position 0.
     */
    ArrayList<HashMap<String, Object>> arrNature_Work = null;
    ArrayList<HashMap<String, Object>> arrSchool_Status = null;
    /**
     * Designation rows, read both by the designation spinner and by the contact-detail reply to
     * preselect the authority's designation, so they must be loaded before contact details arrive.
     */
    ArrayList<HashMap<String, Object>> arrSchool_Designation = null;
    /**
     * Contact list from the contact-detail reply, also copied into Constant.WORK_CONTACT_PERSON.
     */
    private ArrayList<HashMap<String, Object>> arrKeyValueMap = null;
    /**
     * Text shown in the date field after the user picks a leave date; empty until then, and a
     * non-empty value lets submit send the leave date instead of the default date.
     */
    private String selectedDate = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds the form with the remark block, school block and both buttons hidden; a nature
        // selection later decides which block and button become visible.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nature_of_work);
        Header header = (Header) findViewById(R.id.header);
        header.setVisibility(View.VISIBLE, View.INVISIBLE);
        header.init(this, null, "Exit", "", "Nature Of Work");
        this.editAutName = (EditText) findViewById(R.id.editAut_Name);
        this.editAutName.setTypeface(UtilHelper.getFont(this));
        this.editAutLandline = (EditText) findViewById(R.id.editAut_Landline);
        this.editAutLandline.setTypeface(UtilHelper.getFont(this));
        this.editAutMobile = (EditText) findViewById(R.id.editAut_Mobile);
        this.editAutMobile.setTypeface(UtilHelper.getFont(this));
        this.editRemark = (EditText) findViewById(R.id.editRemark);
        this.editRemark.setTypeface(UtilHelper.getFont(this));
        this.spinDesignation = (Spinner) findViewById(R.id.spinnerDesignation);
        this.txtDate = (TextView) findViewById(R.id.txtSelectedDate);
        // Newlines in the shared full-date text are replaced with commas so the date fits on one
        // line; the field stays disabled until "on leave" is chosen.
        this.txtDate.setText("Date:" + Constant.WORK_FULL_DATE.replace("\n",", "));
        this.txtDate.setTypeface(UtilHelper.getFont(this));
        this.txtDate.setEnabled(false);
        this.txtDetail = (TextView) findViewById(R.id.txtSchoolDetail);
        this.txtDetail.setTypeface(UtilHelper.getFont(this));
        this.linearSchool = (LinearLayout) findViewById(R.id.linearSchool);
        this.linearRemark = (LinearLayout) findViewById(R.id.linearRemark);

        this.btnNext = (Button) findViewById(R.id.btnNext_work);
        this.btnNext.setTypeface(UtilHelper.getFont(this));
        btnSubmit = (Button) findViewById(R.id.btnNext_Submit);
        this.btnSubmit.setTypeface(UtilHelper.getFont(this));
        this.linearRemark.setVisibility(View.GONE);
        this.btnSubmit.setVisibility(View.GONE);
        this.linearSchool.setVisibility(View.GONE);
        this.btnNext.setVisibility(View.GONE);
        /**
         * add label here
         */
        lblNature = (TextView) findViewById(R.id.lblNature);
        lblNature.setTypeface(UtilHelper.getFont(this));
        // The nature, school and remark labels are passed to UtilHelper.markMandatory together
        // with their current text.
        UtilHelper.markMandatory(this.lblNature, lblNature.getText().toString());
        // lblSchool
        lblSchool = (TextView) findViewById(R.id.lblSchool);
        UtilHelper.markMandatory(this.lblSchool, lblSchool.getText().toString());
        this.lblSchool.setTypeface(UtilHelper.getFont(this));
        this.lblRemark = (TextView) findViewById(R.id.lblRemark);
        UtilHelper.markMandatory(this.lblRemark, lblRemark.getText().toString());
        this.lblRemark.setTypeface(UtilHelper.getFont(this));
        this.lblIntime = (TextView) findViewById(R.id.lblIntime);
        this.lblIntime.setTypeface(UtilHelper.getFont(this));
        this.lblOuttime = (TextView) findViewById(R.id.lblOuttime);
        this.lblOuttime.setTypeface(UtilHelper.getFont(this));
        this.lblDesition = (TextView) findViewById(R.id.lblDesition);
        this.lblDesition.setTypeface(UtilHelper.getFont(this));
        this.lblName= (TextView) findViewById(R.id.lblName);
        this.lblName.setTypeface(UtilHelper.getFont(this));
        this.lblDesigation= (TextView) findViewById(R.id.lblDesigation);
        this.lblDesigation.setTypeface(UtilHelper.getFont(this));
        this.lblMobile= (TextView) findViewById(R.id.lblMobile);
        this.lblMobile.setTypeface(UtilHelper.getFont(this));
        this.lblLandline= (TextView) findViewById(R.id.lblLandline);
        this.lblLandline.setTypeface(UtilHelper.getFont(this));
        this.txtIn = (TextView) findViewById(R.id.txtIn_time);
        this.txtIn.setTypeface(UtilHelper.getFont(this));
        this.txtOut = (TextView) findViewById(R.id.txtOut_time);
        this.txtOut.setTypeface(UtilHelper.getFont(this));
        /**
         * click event of fields
         */
        this.txtIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InClicked(v);
            }
        });
        this.txtOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InClicked(v);
            }
        });
        /**
         *  school Name
          */
        this.txtDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i =new Intent(NewWorkVisitActivity.this,  NatureofWorkSchoolListActivity.class);
                i.putExtra("SchoolDetail", true);
                startActivityForResult(i,SCHOOL_ACTIVITY_REQUEST_CODE);
            }
        });
        /**
         * Move to next Nature of work
         */
        this.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Proceeding needs both a chosen nature id and a chosen school id; otherwise an
                // alert is shown and nothing is stored.
                if (!Constant.WORK_SCHOOL_ID.equals("") && !Constant.WORK_NATURE_ID.equals("")) {

                    // A field that still holds its placeholder text is sent as "0:0". A picked
                    // time is kept exactly as InClicked wrote it, e.g. "9:5" for five past nine,
                    // with no zero padding.
                    if(!txtOut.getText().toString().equals("Select In time"))
                        Constant.WORK_OUT_TIME =txtOut.getText().toString();
                    else
                        Constant.WORK_OUT_TIME ="0:0";

                    if(!txtIn.getText().toString().equals("Select In time"))
                        Constant.WORK_IN_TIME =txtIn.getText().toString();
                    else
                        Constant.WORK_IN_TIME ="0:0";
                    // Decision-maker details go into shared Constant fields before the next screen
                    // is started; the designation id is stored separately by the designation
                    // spinner listener.
                    Constant.WORK_DECISION_NAME = editAutName.getText().toString();
                    Constant.WORK_MOBILE = editAutMobile.getText().toString();
                    Constant.WORK_LANDLINE = editAutLandline.getText().toString();
                    /**
                     * move to next activity
                     */
                    Intent i = new Intent(NewWorkVisitActivity.this, NewWorkPurpoesActivity.class);
                    // Passes the edit flag on to the following screen.
                    i.putExtra("IsEdit", isEdit);
                    startActivity(i);
                } else {
                    CustomAlertDialog.showAlert(NewWorkVisitActivity.this, ConstantCode.APP_NAME, ConstantCode.MSG_FIELD_REQUIRED + " Please Enter Remark!", ConstantCode.BTN_OK, null, null, null);
                }
            }
        });
        this.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remark needs at least two characters; a single character such as "a" fails
                // this check and shows the alert.
                if(editRemark.getText().toString().length() > 1){
                    Constant.WORK_REMARK =editRemark.getText().toString();
                    /**
                     * submit data here
                     */
                    HashMap<String, Object> map = new HashMap<>();
                    JSONObject jsonRequest = new JSONObject();
                    // Edit requests identify the existing entry by the transheadid and entrydate
                    // of Constant.objEntry. New entries get a date chosen below. All other fields
                    // are the same in both branches and come from shared Constant values filled on
                    // this and earlier screens.
                    if(isEdit) {
                        try {
                            jsonRequest.put("req", ConstantCode.REQ_EDIT_SUBMIT_ENTRY_ID);
                            jsonRequest.put("un", ConstantCode.userName);
                            jsonRequest.put("transheadid", Constant.objEntry.get("transheadid"));
                            jsonRequest.put("entrydate", Constant.objEntry.get("entrydate"));
                            jsonRequest.put("mjpfollow", Constant.WORK_MJPSTATUS);
                            jsonRequest.put("Typeofvisitid", Constant.WORK_PARENT_ID);
                            jsonRequest.put("wkempid", Constant.WORK_SUB_ID);
                            jsonRequest.put("HQStatus",Constant.WORK_HQSTATUS);
                            jsonRequest.put("naturid", Constant.WORK_NATURE_ID);
                            jsonRequest.put("schid", Constant.WORK_SCHOOL_ID);
                            jsonRequest.put("intime", Constant.WORK_IN_TIME);
                            jsonRequest.put("outtime", Constant.WORK_OUT_TIME);
                            jsonRequest.put("nextvisitdate", Constant.WORK_NEXTVISIST_DATE);
                            jsonRequest.put("nextvisitpurposeid", Constant.WORK_NEXTVISIST_PURPOSE_ID);
                            jsonRequest.put("entryremark",Constant.WORK_REMARK);
                            jsonRequest.put("nextvisitremark",Constant.WORK__NEXTVISIT_REMARK);
                            jsonRequest.put("listprod",Constant.WORK_PURPOSE_LIST);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        try {
                            jsonRequest.put("req", ConstantCode.REQ_SUBMIT_ENTRY_ID);
                            jsonRequest.put("un", ConstantCode.userName);
                            /**
                             * set date according to the request
                             */
                            if(Constant.WORK_NATURE_ID.equalsIgnoreCase("4") && !selectedDate.equalsIgnoreCase(""))
                                jsonRequest.put("entrydate", Constant.WORK_DATE_leave);
                            else
                                jsonRequest.put("entrydate", Constant.WORK_DATE);
                            jsonRequest.put("mjpfollow", Constant.WORK_MJPSTATUS);
                            jsonRequest.put("Typeofvisitid", Constant.WORK_PARENT_ID);
                            jsonRequest.put("wkempid", Constant.WORK_SUB_ID);
                            jsonRequest.put("HQStatus",Constant.WORK_HQSTATUS);
                            jsonRequest.put("naturid", Constant.WORK_NATURE_ID);
                            jsonRequest.put("schid", Constant.WORK_SCHOOL_ID);
                            jsonRequest.put("intime", Constant.WORK_IN_TIME);
                            jsonRequest.put("outtime", Constant.WORK_OUT_TIME);
                            jsonRequest.put("nextvisitdate", Constant.WORK_NEXTVISIST_DATE);
                            jsonRequest.put("nextvisitpurposeid", Constant.WORK_NEXTVISIST_PURPOSE_ID);
                            jsonRequest.put("entryremark",Constant.WORK_REMARK);
                            jsonRequest.put("nextvisitremark",Constant.WORK__NEXTVISIT_REMARK);
                            jsonRequest.put("listprod",Constant.WORK_PURPOSE_LIST);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    map.put("json_data", jsonRequest);
                    // The reply reaches requestListener, which branches on the URL passed here, so
                    // the URL chosen below also decides how the reply is handled.
                    RequestHelper requestHelper = new RequestHelper(NewWorkVisitActivity.this, requestListener);
                    if(isEdit)/**
                     * edit nature of work
                     */
                        requestHelper.executeRequest(ConstantCode.REQ_EDIT_SUBMIT_ENTRY_URL, map);
                    else/**
                     * submit nature of work
                     */
                        requestHelper.executeRequest(ConstantCode.REQ_SUBMIT_ENTRY_URL,map);

                }else{
                    CustomAlertDialog.showAlert(NewWorkVisitActivity.this, ConstantCode.APP_NAME, ConstantCode.MSG_FIELD_REQUIRED+" Please Enter Remark!", ConstantCode.BTN_OK, null, null,null);
                }
            }
        });
        /**
         * find is edit data
         */
        if(getIntent().getExtras() != null){
            isEdit =getIntent().getExtras().getBoolean("IsEdit");
            if(isEdit){
                // In edit mode the date shown is the stored entry date instead of the shared full
                // date.
                txtDate.setText("Date: "+Constant.objEntry.get("entrydate").toString());
            }
        }
        /**
         * get nature of work selection first
         */
        getSelectionData(ConstantCode.REQ_UPDATE_WORK_NATURE_ID, ConstantCode.REQ_UPDATE_WORK_NATURE_URL);
        /**
         * select date from calander
         */
        this.txtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*
                 * show date selection
                 * */
                DateSelectionDialog.show(NewWorkVisitActivity.this, new DateSelectionDialog.DateSetListener() {
                    @Override
                    public void onDateSelected(String date) {
                        Constant.WORK_DATE_leave =date;
                        txtDate.setText(eSenseSFASApp.getCurrentDateWithDay(date));
                        selectedDate =txtDate.getText().toString();
                    }

                    @Override
                    public void onCancel() {

                    }
                }, "", "MIN");
            }
        });
    }
    /**
     * Shows a time picker for the clicked in/out time field.
     */
    public  void InClicked(final View v){
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        // The picker opens preset to the current time in 24-hour mode. The out time is accepted
        // only if it is strictly later than the stored in time. For example, with an in time of
        // 9:30, an out time of 10:0 or 9:45 is written, while 9:30 or 9:15 shows an alert and
        // leaves the field unchanged.
        mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                if(v.getId() == R.id.txtIn_time) {
                    in_hour = selectedHour;
                    in_min = selectedMinute;
                    ((TextView)v).setText(selectedHour + ":" + selectedMinute);
                }
                if(v.getId() == R.id.txtOut_time) {
                    if(selectedHour > in_hour)
                        ((TextView)v).setText(selectedHour + ":" + selectedMinute);
                    else if(selectedHour == in_hour){
                        if(selectedMinute > in_min)
                            ((TextView)v).setText(selectedHour + ":" + selectedMinute);
                        else
                            CustomAlertDialog.showAlert(NewWorkVisitActivity.this, ConstantCode.APP_NAME, "In time is greater than Out time! please correct it", ConstantCode.BTN_OK, null, null, null);
                    }
                    else
                        CustomAlertDialog.showAlert(NewWorkVisitActivity.this, ConstantCode.APP_NAME, "In time is greater than Out time! please correct it", ConstantCode.BTN_OK, null, null, null);
                }else{
                    in_hour = selectedHour;
                    in_min = selectedMinute;
                    ((TextView)v).setText(selectedHour + ":" + selectedMinute);
                }
            }
        }, hour, minute, true);//Yes 24 hour time
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }
    /**
     * get nature of work data from Server
     */
    private void getSelectionData(final String requiredRequest,String urlAddress) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("req",requiredRequest);
        map.put("un",ConstantCode.userName);
        RequestHelper helper = new RequestHelper(this, new RequestHelperListener() {
            @Override
            public void onRequestComplete(String req, HashMap resultMap) {
                try {
                    if (req.equalsIgnoreCase(ConstantCode.REQ_UPDATE_WORK_NATURE_URL)) {
                        // "listnatur" rows must carry "naturname", "naturid" and "Remark_Flag",
                        // which the spinner and its listener read.
                        arrNature_Work = (ArrayList<HashMap<String, Object>>) resultMap.get("listnatur");
                        setSpinnerAdaper(R.id.spinnerType, "naturname", arrNature_Work);
                        // then load the designations
                        getSelectionData(ConstantCode.REQ_UPDATE_SCHOOL_DESIGNATION_ID, ConstantCode.REQ_UPDATE_SCHOOL_DESIGNATION_URL);
                    }else if(req.equalsIgnoreCase(ConstantCode.REQ_UPDATE_SCHOOL_DESIGNATION_URL)){
                        arrSchool_Designation =(ArrayList<HashMap<String, Object>>) resultMap.get("listDesig");
                        setSpinnerAdaper(R.id.spinnerDesignation, "desig", arrSchool_Designation);
                        /**
                         * load data according to Edit
                         */
                        if(isEdit) {
                            loadData();
                        }
                    }

                } catch (Exception e) {
                    Log.e(tag, "Exception: " + e);
                    CustomAlertDialog.showAlert(NewWorkVisitActivity.this, ConstantCode.APP_NAME, ConstantCode.MSG_UNKNOWN_ERROR + " " + e.getMessage(), ConstantCode.BTN_OK, null, null, null);
                }
            }
        });
        helper.executeRequest(urlAddress, map);
    }
    /**
     * set data in spinner
     */
    private void setSpinnerAdaper(final int spinnerId,final String key,ArrayList<HashMap<String, Object>> arr){
        ArrayList<String> list = new ArrayList<String>();
        for (int i=0;i<arr.size();i++)
            list.add(arr.get(i).get(key).toString());
        list.add(0, "Select");
        CustomSpinnerAdapter customSpinnerAdapter=new CustomSpinnerAdapter(this, list);
        final Spinner spin = (Spinner) findViewById(spinnerId);
        spin.setAdapter(customSpinnerAdapter);
        /*
         * disable editing only on Edit
         * */
        if(spinnerId == R.id.spinnerType) {
            if(isEdit) {
                spin.setEnabled(false);
                Constant.WORK_NATURE_ID =Constant.objEntry.get("naturid").toString();
                for (int i = 0; i < arrNature_Work.size(); i++) {
                    if(arrNature_Work.get(i).get("naturid").toString().equals(Constant.WORK_NATURE_ID)) {
                        spin.setSelection(i+1);
                    }
                }
            }
        }
        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder and changes nothing, so Constant values stored
                // earlier remain.
                if(position > 0) {
                    if (spinnerId == R.id.spinnerType) {
                        Constant.WORK_NATURE_ID = arrNature_Work.get(position - 1).get("naturid").toString();
                        // A "Y" remark flag turns the form into remark-and-submit mode; any other
                        // value shows the school block and the Next button instead.
                        if (arrNature_Work.get(position - 1).get("Remark_Flag").toString().equals("Y")) {
                            linearSchool.setVisibility(View.GONE);
                            btnNext.setVisibility(View.GONE);
                            linearRemark.setVisibility(View.VISIBLE);
                            btnSubmit.setVisibility(View.VISIBLE);
                            // Only a nature named exactly "on leave" enables the date field; every
                            // other choice disables it and restores the shared full-date text.
                            if(arrNature_Work.get(position - 1).get("naturname").equals("on leave")) {
                                txtDate.setEnabled(true);
                            }else{
                                txtDate.setEnabled(false);
                                txtDate.setText("Date:"+Constant.WORK_FULL_DATE.replace("\n", ", "));
                            }
                        } else {
                            linearRemark.setVisibility(View.GONE);
                            btnSubmit.setVisibility(View.GONE);
                            linearSchool.setVisibility(View.VISIBLE);
                            btnNext.setVisibility(View.VISIBLE);
                            txtDate.setEnabled(false);
                            txtDate.setText("Date:"+Constant.WORK_FULL_DATE.replace("\n", ", "));
                        }
                    } else if (spinnerId == R.id.spinnerDesignation) {
                        // Stores the designation id, not its label, for the decision-maker, and
                        // resets the date field.
                        Constant.WORK_DECISION_DESIGNATION = arrSchool_Designation.get(position - 1).get("id").toString();
                        txtDate.setEnabled(false);
                        txtDate.setText("Date:" + Constant.WORK_FULL_DATE.replace("\n", ", "));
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the school-list request code is handled; other codes do nothing here.
        switch(requestCode) {
            case (SCHOOL_ACTIVITY_REQUEST_CODE) : {
                if (resultCode == RESULT_OK) {
                    String School_ID =data.getStringExtra("School_ID");
                    // Storing the school id here is what lets the Next button pass its check.
                    Constant.WORK_SCHOOL_ID =School_ID;
                    /**
                     * load the contact details of the selected school
                     */
                    HashMap<String, Object> map = new HashMap<>();
                    // Contact details for the chosen school are requested right away; the reply
                    // fills the authority fields in requestListener.
                    map.put("req",ConstantCode.REQ_VIEW_CONTACT_DETAIL);
                    map.put("un",ConstantCode.userName);
                    map.put("schid",School_ID);
                    RequestHelper requestHelper = new RequestHelper(NewWorkVisitActivity.this, requestListener);
                    requestHelper.executeRequest(ConstantCode.REQ_VIEW_CONTACT_DETAIL_URL, map);
                    // The returned name has the school id removed and then appended in
                    // parentheses; for example, "S12 Green Park" with id "S12" becomes " Green
                    // Park (S12)".
                    String School_name =(data.getStringExtra("School_name")).replace(School_ID,"")+" ("+School_ID+")";
                    Constant.WORK_SCHOOLDETAIL =School_name;
                    txtDetail.setText(School_name);
                }
                break;
            }
        } // switch
    }
    /**
     * check for previous entery
     */
    public void checkForEntry(String fromdate,String to_date){
        HashMap<String, Object> map = new HashMap<>();
        map.put("req", ConstantCode.REQ_VIEW_WORKENTRY_ID);
        map.put("un", ConstantCode.userName);
        map.put("schid", to_date);
        map.put("fromdate", fromdate);
        map.put("todate",fromdate);
        RequestHelper requestHelper = new RequestHelper(NewWorkVisitActivity.this, requestListener);
        requestHelper.setShowAlertDialog(false);
        requestHelper.executeRequest(ConstantCode.REQ_VIEW_WORKENTRY_URL, map);

    }
    /**
     * Shared reply handler for submit, edit, contact-detail and entry-check requests, chosen by
     * request URL; a "resp" value of "1" counts as success.
     */
    private final RequestHelperListener requestListener = new RequestHelperListener() {
        @Override
        public void onRequestComplete(final String request, final HashMap map) {
            try {
                if(request.equalsIgnoreCase(ConstantCode.REQ_SUBMIT_ENTRY_URL)){
                    if(map.get("resp").equals("1")){
                        Toast.makeText(NewWorkVisitActivity.this, "Work Entry Submited",Toast.LENGTH_SHORT).show();
                    }
                }else if(request.equalsIgnoreCase(ConstantCode.REQ_EDIT_SUBMIT_ENTRY_URL)){
                    if(map.get("resp").equals("1")){
                        Toast.makeText(NewWorkVisitActivity.this, "Work Entry Updated!",Toast.LENGTH_SHORT).show();
                        // After a successful edit, the entry list screen is started with
                        // FLAG_ACTIVITY_CLEAR_TOP, so if it is already in the task, the screens
                        // above it are cleared.
                        Intent intent = new Intent(getApplicationContext(), VIewWorkEntryActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }else if(request.equalsIgnoreCase(ConstantCode.REQ_VIEW_CONTACT_DETAIL_URL)){
                    if(map != null) {
                        editAutName.setText(map.get("authorityname").toString());
                        editAutMobile.setText(map.get("authorityMobno").toString());
                        editAutLandline.setText(map.get("authoritylandno").toString());
                        // Selects the designation whose id matches "authoritydesig", at position
                        // i+1 because of the placeholder; the spinner listener then stores that
                        // id.
                        for (int i=0;i<arrSchool_Designation.size();i++) {
                            if(arrSchool_Designation.get(i).get("id").toString().equals(map.get("authoritydesig").toString())) {
                                spinDesignation.setSelection(i+1);
                            }
                        }
                        // An empty-string "listContact" means no contacts, and the earlier
                        // Constant.WORK_CONTACT_PERSON is left as it was.
                        if(!map.get("listContact").equals("")) {
                            arrKeyValueMap = (ArrayList<HashMap<String, Object>>) map.get("listContact");
                            Constant.WORK_CONTACT_PERSON =arrKeyValueMap;
                        }
                    }
                }else if(request.equalsIgnoreCase(ConstantCode.REQ_VIEW_WORKENTRY_URL)) {
                    // Any non-null reply counts as an existing entry and shows the alert; isExist
                    // stays false only when the reply map is null.
                    isExist =false;
                    if(map != null) {
                        isExist =true;
                        CustomAlertDialog.showAlert(NewWorkVisitActivity.this, ConstantCode.APP_NAME, "Work entry for this school and date is already exist!", ConstantCode.BTN_OK, null, null, null);
                    }
                }
            }catch(Exception e){
                Log.e(tag, "Exception: "+e);
                CustomAlertDialog.showAlert(NewWorkVisitActivity.this, ConstantCode.APP_NAME, ConstantCode.MSG_UNKNOWN_ERROR +" "+e.getMessage(), ConstantCode.BTN_OK, null, null,null);
                }
            }
    };
    /**
     * Fills the form from the entry being edited.
     */
    void loadData(){
        if(Constant.objEntry.get("schid").toString().equals("")){
            this.btnSubmit.setVisibility(View.VISIBLE);
            this.btnNext.setVisibility(View.GONE);
            editRemark.setText(Constant.objEntry.get("remark").toString());
        }else {
            this.txtDetail.setText(Constant.objEntry.get("schnm").toString() + " (" + Constant.objEntry.get("schid").toString() + ")");
            this.txtDetail.setEnabled(false);
            // Overwrites the shared full date with the stored entry date, so later date resets in
            // the spinner listeners show this date.
            Constant.WORK_FULL_DATE = Constant.objEntry.get("entrydate").toString();
            Constant.WORK_SCHOOL_ID = Constant.objEntry.get("schid").toString();
            Constant.WORK_SCHOOLDETAIL = this.txtDetail.getText().toString();
            //load by School id
            HashMap<String, Object> map = new HashMap<>();
            map.put("req", ConstantCode.REQ_VIEW_CONTACT_DETAIL);
            map.put("un", ConstantCode.userName);
            map.put("schid", Constant.objEntry.get("schid").toString());
            RequestHelper requestHelper = new RequestHelper(NewWorkVisitActivity.this, requestListener);
            // Reuses the contact-detail request; its reply needs arrSchool_Designation, which is
            // already loaded because loadData is only called from the designation reply.
            requestHelper.executeRequest(ConstantCode.REQ_VIEW_CONTACT_DETAIL_URL, map);
            this.txtIn.setText(Constant.objEntry.get("intime").toString());
            this.txtOut.setText(Constant.objEntry.get("outtime").toString());
        }
    }
}
