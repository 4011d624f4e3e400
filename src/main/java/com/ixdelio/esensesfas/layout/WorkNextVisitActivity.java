/*
 * Final step of a work entry: the user picks a next-visit date, a purpose and a remark, then
 * submits the whole entry, which is read from static fields in Constant. The "IsEdit" extra
 * chooses between a new submit request and an edit request. On create, the purpose list is fetched
 * and loaded into a spinner. A "1" response to either submit request triggers updateAuthority, and
 * when that request completes the screen moves to the view list or the new-entry screen. Both
 * submit paths and the authority request share requestListener, which dispatches on the request
 * URL.
 */
package com.ixdelio.esensesfas.layout;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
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
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkNextVisitActivity extends AppCompatActivity {

    Button btnCancel, btnSave, btnVisitDate;
    EditText editRemark;
    TextView lblNext, lblnextremark, lblNextpurpose;
    TextView txtSchDetail;
    private final String tag = "WorkNextVisitActivity";
    /**
     * Filled from the purpose-list response; entry i appears at spinner position i + 1 because a
     * "Select" placeholder is put first.
     */
    ArrayList<HashMap<String, Object>> array_purpose = null;
    /**
     * Set from the intent after the purpose-list request has been started; it stays false when
     * there are no extras.
     */
    Boolean isEdit = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_next_visit);

        Header header = (Header) findViewById(R.id.header);
        header.setVisibility(View.VISIBLE, View.INVISIBLE);
        header.init(this, null, "Exit", "", "Next Visit");

        btnVisitDate = (Button) findViewById(R.id.btnNextDate);
        btnVisitDate.setTypeface(UtilHelper.getFont(this));

        txtSchDetail = (TextView) findViewById(R.id.txtNextSchDetail);
        txtSchDetail.setTypeface(UtilHelper.getFont(this));

        // Newlines in the date are turned into commas so the date fits on one line; for example
        // "A\nB" is shown as "A,B".
        String SchDetail = Constant.WORK_SCHOOLDETAIL + "\nDate : " + Constant.WORK_FULL_DATE.replace("\n", ",");

        txtSchDetail.setText(SchDetail);

        lblNext = (TextView) findViewById(R.id.lblNext);
        lblNext.setTypeface(UtilHelper.getFont(this));

        lblnextremark = (TextView) findViewById(R.id.lblnextremark);
        lblnextremark.setTypeface(UtilHelper.getFont(this));

        lblNextpurpose = (TextView) findViewById(R.id.lblNextpurpose);
        lblNextpurpose.setTypeface(UtilHelper.getFont(this));

        btnSave = (Button) findViewById(R.id.btnSave_work);
        btnSave.setTypeface(UtilHelper.getFont(this));

        btnCancel = (Button) findViewById(R.id.btnCancel_work);
        btnCancel.setTypeface(UtilHelper.getFont(this));

        editRemark = (EditText) findViewById(R.id.editNextRemark);
        editRemark.setTypeface(UtilHelper.getFont(this));
        // Every edit is copied straight into the static remark, so Save needs no read from the
        // field. This includes the setText used to prefill edit mode.
        editRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Constant.WORK__NEXTVISIT_REMARK = s.toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> paramMap = new HashMap<String, Object>();
                JSONObject objJsonWSParams = new JSONObject();
                try {
                    // Edit mode takes transheadid, entrydate, naturid and schid from the stored
                    // entry in objEntry. The new-entry branch takes entrydate, naturid and schid
                    // from WORK_DATE, WORK_NATURE_ID and WORK_SCHOOL_ID. All other fields are the
                    // same in both branches.
                    if (isEdit) {
                        objJsonWSParams.put("req", ConstantCode.REQ_EDIT_SUBMIT_ENTRY_ID);
                        objJsonWSParams.put("un", ConstantCode.userName);
                        objJsonWSParams.put("transheadid", Constant.objEntry.get("transheadid"));
                        objJsonWSParams.put("entrydate", Constant.objEntry.get("entrydate"));
                        objJsonWSParams.put("mjpfollow", Constant.WORK_MJPSTATUS);
                        objJsonWSParams.put("Typeofvisitid", Constant.WORK_PARENT_ID);
                        objJsonWSParams.put("wkempid", Constant.WORK_SUB_ID);
                        objJsonWSParams.put("HQStatus", Constant.WORK_HQSTATUS);
                        objJsonWSParams.put("naturid", Constant.objEntry.get("naturid"));
                        objJsonWSParams.put("schid", Constant.objEntry.get("schid"));
                        objJsonWSParams.put("statusid", Constant.WORK_SCHOOL_STATUS);
                        objJsonWSParams.put("intime", Constant.WORK_IN_TIME);
                        objJsonWSParams.put("outtime", Constant.WORK_OUT_TIME);
                        objJsonWSParams.put("nextvisitdate", Constant.WORK_NEXTVISIST_DATE);
                        objJsonWSParams.put("nextvisitpurposeid", Constant.WORK_NEXTVISIST_PURPOSE_ID);
                        objJsonWSParams.put("entryremark", Constant.WORK_REMARK);
                        objJsonWSParams.put("nextvisitremark", Constant.WORK__NEXTVISIT_REMARK);
                        objJsonWSParams.put("listprod", Constant.WORK_PURPOSE_LIST);
                    } else {
                        objJsonWSParams.put("req", ConstantCode.REQ_SUBMIT_ENTRY_ID);
                        objJsonWSParams.put("un", ConstantCode.userName);
                        objJsonWSParams.put("entrydate", Constant.WORK_DATE);
                        objJsonWSParams.put("mjpfollow", Constant.WORK_MJPSTATUS);
                        objJsonWSParams.put("Typeofvisitid", Constant.WORK_PARENT_ID);
                        objJsonWSParams.put("wkempid", Constant.WORK_SUB_ID);
                        objJsonWSParams.put("HQStatus", Constant.WORK_HQSTATUS);
                        objJsonWSParams.put("naturid", Constant.WORK_NATURE_ID);
                        objJsonWSParams.put("schid", Constant.WORK_SCHOOL_ID);
                        objJsonWSParams.put("statusid", Constant.WORK_SCHOOL_STATUS);
                        objJsonWSParams.put("intime", Constant.WORK_IN_TIME);
                        objJsonWSParams.put("outtime", Constant.WORK_OUT_TIME);
                        objJsonWSParams.put("nextvisitdate", Constant.WORK_NEXTVISIST_DATE);
                        objJsonWSParams.put("nextvisitpurposeid", Constant.WORK_NEXTVISIST_PURPOSE_ID);
                        objJsonWSParams.put("entryremark", Constant.WORK_REMARK);
                        objJsonWSParams.put("nextvisitremark", Constant.WORK__NEXTVISIT_REMARK);
                        objJsonWSParams.put("listprod", Constant.WORK_PURPOSE_LIST);
                    }
                } catch (JSONException e) {
                    // If a put fails, the stack trace is printed and the request is still sent
                    // with whatever fields were added before the failure.
                    e.printStackTrace();
                }
                paramMap.put("json_data", objJsonWSParams);
                // The reply goes to requestListener, which calls updateAuthority when resp is "1".
                RequestHelper reqHelper = new RequestHelper(WorkNextVisitActivity.this, requestListener);
                if (isEdit)
                    reqHelper.executeRequest(ConstantCode.REQ_EDIT_SUBMIT_ENTRY_URL, paramMap);
                 else
                    reqHelper.executeRequest(ConstantCode.REQ_SUBMIT_ENTRY_URL, paramMap);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP returns to an existing NewWorkEntryActivity in the task by finishing
                // the activities above it, instead of stacking a new copy.
                Intent i1 = new Intent(getApplicationContext(), NewWorkEntryActivity.class);
                i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i1);
            }
        });
        // isEdit is read only after this call, so the stored purpose is preselected only if isEdit
        // is already true when setSpinnerAdaper handles the response.
        getSelectionData(ConstantCode.REQ_UPDATE_NEXT_VISIT_ID, ConstantCode.REQ_UPDATE_NEXT_VISIT_URL);

        if (getIntent().getExtras() != null) {
            isEdit = getIntent().getExtras().getBoolean("IsEdit");
            if (isEdit) {
                // The edit-mode prefill expects objEntry to contain "nextvisitremark",
                // "nextvisitDate" and "nextvisitpurposeid"; a missing key throws here or in
                // setSpinnerAdaper.
                editRemark.setText(Constant.objEntry.get("nextvisitremark").toString());
                // The stored date is submitted again unless a new one is picked.
                Constant.WORK_NEXTVISIST_DATE = Constant.objEntry.get("nextvisitDate").toString();
                // An empty stored date leaves the button showing its layout text.
                if (!Constant.objEntry.get("nextvisitDate").toString().equals(""))
                    btnVisitDate.setText(Constant.objEntry.get("nextvisitDate").toString());
            }
        }
    }

    /**
     * Only a date picked for the btnNextDate view is kept. The raw dateUs string is stored for
     * submission, while the button shows the form returned by getCurrentDateWithDay.
     */
    public void btnClicked(View v) {

        DateSelectionDialog.show(WorkNextVisitActivity.this, new DateSelectionDialog.DateSetListener() {
            @Override
            public void onDateSelected(String dateUs) {
                if (v.getId() == R.id.btnNextDate) {
                    Constant.WORK_NEXTVISIST_DATE = dateUs;
                    btnVisitDate.setText(eSenseSFASApp.getCurrentDateWithDay(dateUs));
                }
            }

            @Override
            public void onCancel() {
            }
        }, "", "MIN");
    }

    /**
     * Handles the two submit replies and the authority reply. Only resp "1" moves on to
     * updateAuthority; any other value leaves the screen as it is and shows no message.
     */
    private final RequestHelperListener requestListener = new RequestHelperListener() {
        @Override
        public void onRequestComplete(String requestUrl, HashMap response) {
            try {
                if (requestUrl.equalsIgnoreCase(ConstantCode.REQ_SUBMIT_ENTRY_URL)) {
                    if (response.get("resp").equals("1")) {
                        Toast.makeText(WorkNextVisitActivity.this, "Work Entry Submited", Toast.LENGTH_SHORT).show();
                        updateAuthority();

                    }
                } else if (requestUrl.equalsIgnoreCase(ConstantCode.REQ_ADD_AUTHORITY_DETAIL_URL)) {

                    // The completed authority request closes the flow: edits return to the entry
                    // list and new entries return to the entry form, both with CLEAR_TOP.
                    if (isEdit) {
                        Intent i1 = new Intent(getApplicationContext(), VIewWorkEntryActivity.class);
                        i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i1);
                    } else {
                        Intent i1 = new Intent(getApplicationContext(), NewWorkEntryActivity.class);
                        i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i1);
                    }

                } else if (requestUrl.equalsIgnoreCase(ConstantCode.REQ_EDIT_SUBMIT_ENTRY_URL)) {
                    if (response.get("resp").equals("1")) {
                        Toast.makeText(WorkNextVisitActivity.this, "Work Entry Updated!", Toast.LENGTH_SHORT).show();
                        updateAuthority();
                    }
                }

            } catch (Exception e) {
                // Any failure while reading the response lands here, for example a missing "resp"
                // key, and is shown to the user as an alert.
                Log.e(tag, "Exception: " + e);
                CustomAlertDialog.showAlert(WorkNextVisitActivity.this, ConstantCode.APP_NAME, ConstantCode.MSG_UNKNOWN_ERROR + " " + e.getMessage(), ConstantCode.BTN_OK,
                        null, null, null);
            }
        }
    };
    /**
     * Sends req and un as plain map entries rather than inside json_data. It uses its own
     * listener, so this reply never reaches requestListener.
     */
    private void getSelectionData(String requestId, String requestUrl) {
        HashMap<String, Object> reqMap = new HashMap<String, Object>();
        reqMap.put("req", requestId);
        reqMap.put("un", ConstantCode.userName);

        RequestHelper reqHelper = new RequestHelper(this, new RequestHelperListener() {
            @Override
            public void onRequestComplete(String requestUrl, HashMap response) {
                try {
                    if (requestUrl.equalsIgnoreCase(ConstantCode.REQ_UPDATE_NEXT_VISIT_URL)) {

                        // Unchecked cast; if the key is absent, the null list fails in
                        // setSpinnerAdaper and is reported by the catch below.
                        array_purpose = (ArrayList<HashMap<String, Object>>) response.get("nextvisitlistpurpose");

                        setSpinnerAdaper(R.id.spinnernextPurpose, "nextvisitpurposename", array_purpose);
                    }
                } catch (Exception e) {
                    Log.e(tag, "Exception: " + e);
                    CustomAlertDialog.showAlert(WorkNextVisitActivity.this, ConstantCode.APP_NAME, ConstantCode.MSG_UNKNOWN_ERROR + " " + e.getMessage(), ConstantCode.BTN_OK, null, null, null);
                }
            }
        });
        reqHelper.executeRequest(requestUrl, reqMap);
    }

    /**
     * Builds the display list from the StringId value of each row and inserts "Select" at index 0.
     * For example, purposes [A, B] become ["Select", A, B].
     */
    private void setSpinnerAdaper(final int spinnerId, String StringId, ArrayList<HashMap<String, Object>> array_List) {
        ArrayList<String> stringList = new ArrayList<>();
        for (int i = 0; i < array_List.size(); i++) {
            stringList.add(array_List.get(i).get(StringId).toString());
        }
        stringList.add(0, "Select");
        CustomSpinnerAdapter customSpinnerAdapter = new CustomSpinnerAdapter(this, stringList);
        final Spinner spinner = (Spinner) findViewById(spinnerId);
        spinner.setAdapter(customSpinnerAdapter);

        // In edit mode the stored purpose id is copied into the static field first, so it is
        // submitted even if the user never touches the spinner.
        if (spinnerId == R.id.spinnernextPurpose && isEdit) {
            if (!Constant.objEntry.get("nextvisitpurposeid").toString().equals("")) {
                Constant.WORK_NEXTVISIST_PURPOSE_ID = Constant.objEntry.get("nextvisitpurposeid").toString();

                // Scans every purpose; each match selects index + 1, so with duplicate ids the
                // last one wins.
                for (int index = 0; index < array_purpose.size(); index++) {
                    if (array_purpose.get(index).get("nextvisitpurposeid").toString().equals(Constant.WORK_NEXTVISIST_PURPOSE_ID))
                        spinner.setSelection(index + 1);
                }
            }
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Position 0 is the placeholder and leaves the stored purpose id unchanged.
                // Otherwise the position is shifted down by one to index array_purpose; for
                // example, position 2 maps to array_purpose index 1.
                if (position > 0) {
                    // first entry is the "Select" placeholder
                    position--;
                    if (spinnerId == R.id.spinnernextPurpose) {
                        Constant.WORK_NEXTVISIST_PURPOSE_ID = array_purpose.get(position).get("nextvisitpurposeid").toString();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }
    /**
     * Sends the decision-maker's name, designation and phone numbers for the school in
     * WORK_SCHOOL_ID. This happens in edit mode too, where the entry's own schid came from
     * objEntry.
     */
    public void updateAuthority() {
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        JSONObject objJsonWSParams = new JSONObject();
        try {
            objJsonWSParams.put("req", ConstantCode.REQ_ADD_AUTHORITY_DETAIL);
            objJsonWSParams.put("un", ConstantCode.userName);
            objJsonWSParams.put("schid", Constant.WORK_SCHOOL_ID);
            objJsonWSParams.put("AuthorityName", Constant.WORK_DECISION_NAME);
            objJsonWSParams.put("AuthorityDesig", Constant.WORK_DECISION_DESIGNATION);
            objJsonWSParams.put("AuthorityMobNo", Constant.WORK_MOBILE);
            objJsonWSParams.put("AuthorityLandNo", Constant.WORK_LANDLINE);
        } catch (JSONException e) {
            // As in Save, a failed put is only printed and the request still goes out.
            e.printStackTrace();
        }

        paramMap.put("json_data", objJsonWSParams);

        // Reusing requestListener sends this reply to its authority branch, which performs the
        // final navigation.
        RequestHelper reqHelper = new RequestHelper(WorkNextVisitActivity.this, requestListener);
        reqHelper.executeRequest(ConstantCode.REQ_ADD_AUTHORITY_DETAIL_URL, paramMap);
    }
}
