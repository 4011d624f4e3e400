/*
 * Builds a list of work entries for a school visit and passes it on as JSON. Each entry pairs a
 * product, purpose, outcome, status and optional contact with extra fields that the chosen outcome
 * switches on. On create it chains three server requests that fill the product,
 * purpose-with-outcomes and status spinners. When Constant.WORK_SUB_ID is not empty, a Retrofit
 * call then preselects the spinners from a saved entry. Spinner listeners keep the current ids and
 * names in fields, and the add button copies them into a row held in two parallel lists, one of
 * maps and one of summary strings shown by the inner adapter. Tapping a row switches the button to
 * EDIT so the next press overwrites that row, and Next writes all rows to
 * Constant.WORK_PURPOSE_LIST before opening the next-visit screen.
 */
package com.ixdelio.esensesfas.layout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdelio.esensesfas.ApiClient;
import com.ixdelio.esensesfas.ApiInterface;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.CustomSpinnerAdapter;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.customview.CustomProgressDialog;
import com.ixdelio.esensesfas.customview.DateSelectionDialog;
import com.ixdelio.esensesfas.request.RequestHelper;
import com.ixdelio.esensesfas.request.RequestHelperListener;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.NetworkUtil;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.Constant;
import com.ixdelio.esensesfas.vo.WorkEntryCheck;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reads its context from static fields of Constant (school detail, dates, contact persons, saved
 * entry, sub employee) and writes its result back there, so those fields must be set before this
 * screen starts.
 */
public class NewWorkPurpoesActivity extends AppCompatActivity {

    private final String tag = "NewWorkPurpoesActivity";

    Button btnNext, btnAdd, btnTeacheDate;
    Spinner spinProduct, spinOutcome, spinPurpose, spinnerStatus, spinContact;
    TextView lblProduct, lblPurpose, lblOutcome, lblAmount, lblPerson, lblTeacher, lblTeache_NO,
            lblStudent_NO, lblCode_dis, lblCode_Reg, lblRemark, lblStatus, txtSchool, txtallContact;
    EditText editAmount, editRemark,
            editTeacher_NO, editStudent_NO, editCode_Dis, editCode_Reg;
    LinearLayout linearAmount, linearTeacherDate, linearTeacher_NO, linearStudent_NO,
            linearCode_dis, linearCode_Reg, linearRemark;

    /**
     * Server lists, null until their request in the getSelectionData chain returns; each map is
     * one spinner option, and purpose maps carry their own outcome list under listoutcome.
     */
    ArrayList<HashMap<String, Object>> array_product = null;
    ArrayList<HashMap<String, Object>> array_purpose = null;
    ArrayList<HashMap<String, Object>> array_outcome = null;

    /**
     * Ids and display names of the current spinner choices, set by the spinner listener for any
     * position above the Select placeholder and by checkWorkEntry; cleareData nulls only the ids,
     * so the names keep their last values.
     */
    String statusId, status, outcome, outcomeid, product, productid, purpose, purposeid, contactid, Amount;
    /**
     * Null until loadData first runs, which happens in onCreate only when IsEdit is true and
     * otherwise on the first press of ADD that passes the required-id check.
     */
    NewPurposeListAdapter itemsAdapter;
    ListView listPurpose;
    /**
     * Parallel to arrListValue: index i of both lists is the same entry, and every add, replace
     * and delete below touches both lists at that index.
     */
    ArrayList<HashMap<String, String>> arrPersonItems = new ArrayList<>();
    /**
     * Summary strings shown in the list; they also serve as the duplicate key, so two rows that
     * differ only in contact, amount, counts, remark or date count as the same item.
     */
    ArrayList<String> arrListValue = new ArrayList<>();
    /**
     * Row being edited and its index, set by a tap on the list; the delete button shifts
     * selectedPosition so it keeps pointing at the same row.
     */
    HashMap<String, String> selectedPurpose;
    int selectedPosition;
    /**
     * isEdit comes from the IsEdit intent extra; isLoded makes loadData seed the saved rows only
     * once, even though loadData runs again after each add.
     */
    Boolean isEdit = false, isLoded = false;
    /**
     * Last checkWorkEntry reply and its entry list; only the last entry of that list is read.
     */
    WorkEntryCheck objWCheck;
    ArrayList<HashMap<String, Object>> arrSchool_Status = null;
    ArrayList<WorkEntryCheck.Listentry> listMJPEntry = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_purposs);

        Header header = (Header) findViewById(R.id.header);
        header.setVisibility(View.VISIBLE, View.INVISIBLE);
        header.init(this, null, "Exit", "", "Nature Of Work");

        txtSchool = (TextView) findViewById(R.id.txtPurpose_school);
        txtSchool.setTypeface(UtilHelper.getFont(this));
        // The visit date's line breaks become commas so it fits after the school detail, e.g.
        // "A\nB" is shown as "A,B".
        txtSchool.setText(Constant.WORK_SCHOOLDETAIL + "\nDate : " + Constant.WORK_FULL_DATE.replace("\n", ","));

        txtallContact = (TextView) findViewById(R.id.txtAllContact);
        txtallContact.setTypeface(UtilHelper.getFont(this));

        spinProduct = (Spinner) findViewById(R.id.spinnerProduct);
        spinPurpose = (Spinner) findViewById(R.id.spinnerPurpose);
        spinOutcome = (Spinner) findViewById(R.id.spinnerOut);
        spinContact = (Spinner) findViewById(R.id.spinnerContact);
        spinnerStatus = (Spinner) findViewById(R.id.spinnerStatus);

        lblProduct = (TextView) findViewById(R.id.lblProduct);
        // The four labels marked mandatory match the four ids the ADD branch requires before it
        // creates a row.
        UtilHelper.markMandatory(lblProduct, lblProduct.getText().toString());
        lblProduct.setTypeface(UtilHelper.getFont(this));

        lblPurpose = (TextView) findViewById(R.id.lblPurpose);
        UtilHelper.markMandatory(lblPurpose, lblPurpose.getText().toString());
        lblPurpose.setTypeface(UtilHelper.getFont(this));

        lblOutcome = (TextView) findViewById(R.id.lblOutcome);
        UtilHelper.markMandatory(lblOutcome, lblOutcome.getText().toString());
        lblOutcome.setTypeface(UtilHelper.getFont(this));

        lblAmount = (TextView) findViewById(R.id.lblAmount);
        lblAmount.setTypeface(UtilHelper.getFont(this));

        lblPerson = (TextView) findViewById(R.id.lblPerson);
        lblPerson.setTypeface(UtilHelper.getFont(this));

        lblStatus = (TextView) findViewById(R.id.lblStatus);
        UtilHelper.markMandatory(lblStatus, lblStatus.getText().toString());
        lblStatus.setTypeface(UtilHelper.getFont(this));

        lblTeacher = (TextView) findViewById(R.id.lblTeacher);
        lblTeacher.setTypeface(UtilHelper.getFont(this));

        lblTeache_NO = (TextView) findViewById(R.id.lblTeache_NO);
        lblTeache_NO.setTypeface(UtilHelper.getFont(this));

        lblStudent_NO = (TextView) findViewById(R.id.lblStudent_NO);
        lblStudent_NO.setTypeface(UtilHelper.getFont(this));

        lblCode_dis = (TextView) findViewById(R.id.lblCode_dis);
        lblCode_dis.setTypeface(UtilHelper.getFont(this));

        lblCode_Reg = (TextView) findViewById(R.id.lblCode_Reg);
        lblCode_Reg.setTypeface(UtilHelper.getFont(this));

        lblRemark = (TextView) findViewById(R.id.lblRemark);
        lblRemark.setTypeface(UtilHelper.getFont(this));

        editTeacher_NO = (EditText) findViewById(R.id.editTeacher_NO);
        editTeacher_NO.setTypeface(UtilHelper.getFont(this));

        editStudent_NO = (EditText) findViewById(R.id.editStudent_NO);
        editStudent_NO.setTypeface(UtilHelper.getFont(this));

        editCode_Dis = (EditText) findViewById(R.id.editCode_Dis);
        editCode_Dis.setTypeface(UtilHelper.getFont(this));

        editCode_Reg = (EditText) findViewById(R.id.editCode_Reg);
        editCode_Reg.setTypeface(UtilHelper.getFont(this));

        editRemark = (EditText) findViewById(R.id.editRemark);
        editRemark.setTypeface(UtilHelper.getFont(this));

        btnAdd = (Button) findViewById(R.id.btnAdd_Purpose);
        btnAdd.setTypeface(UtilHelper.getFont(this));
        btnNext = (Button) findViewById(R.id.btnNext_purpose);

        btnAdd.setTypeface(UtilHelper.getFont(this));
        btnTeacheDate = (Button) findViewById(R.id.btnTeacheDate);
        btnTeacheDate.setTypeface(UtilHelper.getFont(this));

        // Every optional field group starts hidden; only the Y flags of a chosen outcome make one
        // visible.
        linearAmount = (LinearLayout) findViewById(R.id.linearAmount);
        linearAmount.setVisibility(View.GONE);
        linearTeacherDate = (LinearLayout) findViewById(R.id.linearTeacher);
        linearTeacherDate.setVisibility(View.GONE);
        linearTeacher_NO = (LinearLayout) findViewById(R.id.linearNoTeacher);
        linearTeacher_NO.setVisibility(View.GONE);
        linearStudent_NO = (LinearLayout) findViewById(R.id.linearNoStudent);
        linearStudent_NO.setVisibility(View.GONE);
        linearCode_dis = (LinearLayout) findViewById(R.id.linearCode_Dis);
        linearCode_dis.setVisibility(View.GONE);
        linearCode_Reg = (LinearLayout) findViewById(R.id.linearCode_Reg);
        linearCode_Reg.setVisibility(View.GONE);
        linearRemark = (LinearLayout) findViewById(R.id.linearRemark);
        linearRemark.setVisibility(View.GONE);

        listPurpose = (ListView) findViewById(R.id.listPurpose);
        editAmount = (EditText) findViewById(R.id.editAmount);
        editAmount.setTypeface(UtilHelper.getFont(this));

        // getBoolean yields false when the extra is absent, so only a caller passing IsEdit true
        // gets saved rows seeded, and that seeding happens before any spinner list has loaded.
        if (getIntent().getExtras() != null) {
            isEdit = getIntent().getExtras().getBoolean("IsEdit");
            if (isEdit) {
                loadData();
            }
        }

        // The button label is the mode: ADD appends a new row, and any other label (EDIT, set by a
        // list tap) overwrites the row at selectedPosition.
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> hmPerson;
                if (btnAdd.getText().equals("ADD")) {
                    // Contact is optional, so contactid may be null in the row; if any of the four
                    // required ids is null nothing happens and the form is left as it is.
                    if ((productid != null) &&
                            (purposeid != null) &&
                            (outcomeid != null)
                            && (statusId != null)) {
                        hmPerson = new HashMap<>();
                        hmPerson.put("productid", productid);
                        hmPerson.put("purposeid", purposeid);
                        hmPerson.put("outcomeid", outcomeid);
                        hmPerson.put("contactid", contactid);
                        hmPerson.put("statusid", statusId);

                        // Blank optional fields are stored as empty strings, so every row built by
                        // this button has the same keys whether or not its group was visible.
                        if (editAmount.getText().toString().length() > 0)
                            hmPerson.put("Amount", editAmount.getText().toString());
                        else
                            hmPerson.put("Amount", "");


                        if (editTeacher_NO.getText().toString().length() > 0)
                            hmPerson.put("noofteacher", editTeacher_NO.getText().toString());
                        else
                            hmPerson.put("noofteacher", "");


                        if (editStudent_NO.getText().toString().length() > 0)
                            hmPerson.put("noofstudent", editStudent_NO.getText().toString());
                        else
                            hmPerson.put("noofstudent", "");

                        if (editCode_Dis.getText().toString().length() > 0)
                            hmPerson.put("noofdistributed", editCode_Dis.getText().toString());
                        else
                            hmPerson.put("noofdistributed", "");


                        if (editCode_Reg.getText().toString().length() > 0)
                            hmPerson.put("noofregistration", editCode_Reg.getText().toString());
                        else
                            hmPerson.put("noofregistration", "");


                        if (editRemark.getText().toString().length() > 0)
                            hmPerson.put("Remark", editRemark.getText().toString());
                        else
                            hmPerson.put("Remark", "");


                        // The date button's label is the stored date; the placeholder Select Date,
                        // or an empty label left by editing a row that had no date, is saved as
                        // "".
                        if (btnTeacheDate.getText().toString().length() > 0) {

                            if (btnTeacheDate.getText().toString().equals("Select Date"))
                                hmPerson.put("teacherdemodate", "");
                            else
                                hmPerson.put("teacherdemodate", btnTeacheDate.getText().toString());

                        } else {
                            hmPerson.put("teacherdemodate", "");
                        }

                        // The summary uses display names, not ids; e.g. product Pen, purpose Demo,
                        // outcome Done and status Open give the four lines Product: Pen, Purpose:
                        // Demo, Outcome: Done, Status: Open.
                        String strValue = String.format("Product: %s\nPurpose: %s\nOutcome: %s\nStatus: %s", product, purpose, outcome, status);

                        // A duplicate summary only shows a toast and the row is not added, but
                        // loadData below still runs in both cases.
                        if (!arrListValue.contains(strValue)) {
                            arrListValue.add(strValue);
                            arrPersonItems.add(hmPerson);
                        } else {
                            Toast.makeText(NewWorkPurpoesActivity.this, "Item Already Exist!", Toast.LENGTH_SHORT).show();
                        }

                        // loadData rebinds the list adapter and calls cleareData, so the form
                        // resets after a duplicate as well as after a new row; isLoded keeps it
                        // from seeding saved rows again.
                        loadData();
                    }
                } else {
                    // Editing checks only product, purpose and outcome, so statusId may be null in
                    // the replaced row; when the check fails the form is still cleared and the
                    // mode returns to ADD below.
                    if ((productid != null) &&
                            (purposeid != null) &&
                            (outcomeid != null)) {
                        hmPerson = new HashMap<>();
                        hmPerson.put("productid", productid);
                        hmPerson.put("purposeid", purposeid);
                        hmPerson.put("outcomeid", outcomeid);
                        hmPerson.put("contactid", contactid);
                        hmPerson.put("statusid", statusId);

                        if (editAmount.getText().toString().length() > 0)
                            hmPerson.put("Amount", editAmount.getText().toString());
                        else
                            hmPerson.put("Amount", "");


                        if (editTeacher_NO.getText().toString().length() > 0)
                            hmPerson.put("noofteacher", editTeacher_NO.getText().toString());
                        else
                            hmPerson.put("noofteacher", "");


                        if (editStudent_NO.getText().toString().length() > 0)
                            hmPerson.put("noofstudent", editStudent_NO.getText().toString());
                        else
                            hmPerson.put("noofstudent", "");

                        if (editCode_Dis.getText().toString().length() > 0)
                            hmPerson.put("noofdistributed", editCode_Dis.getText().toString());
                        else
                            hmPerson.put("noofdistributed", "");


                        if (editCode_Reg.getText().toString().length() > 0)
                            hmPerson.put("noofregistration", editCode_Reg.getText().toString());
                        else
                            hmPerson.put("noofregistration", "");


                        if (editRemark.getText().toString().length() > 0)
                            hmPerson.put("Remark", editRemark.getText().toString());
                        else
                            hmPerson.put("Remark", "");


                        if (btnTeacheDate.getText().toString().length() > 0) {

                            if (btnTeacheDate.getText().toString().equals("Select Date"))
                                hmPerson.put("teacherdemodate", "");
                            else
                                hmPerson.put("teacherdemodate", btnTeacheDate.getText().toString());

                        } else {
                            hmPerson.put("teacherdemodate", "");
                        }

                        // A saved entry being edited replaces its row without the duplicate check.
                        // Otherwise the row is replaced only when its new summary text is not
                        // already in the list or is the row's own current text.
                        if (isEdit) {
                            String strValue = String.format("Product: %s\nPurpose: %s\nOutcome: %s\nStatus: %s", product, purpose, outcome, status);

                            arrListValue.set(selectedPosition, strValue);
                            arrPersonItems.set(selectedPosition, hmPerson);
                        } else {
                            String strValue = String.format("Product: %s\nPurpose: %s\nOutcome: %s\nStatus: %s", product, purpose, outcome, status);

                            // Example: while editing row 1, saving it unchanged gives row 1's own
                            // text and is accepted, while text equal to row 0 is rejected with the
                            // toast.
                            if (!arrListValue.contains(strValue) || strValue.equals(arrListValue.get(selectedPosition))) {
                                arrListValue.set(selectedPosition, strValue);
                                arrPersonItems.set(selectedPosition, hmPerson);
                            } else {
                                Toast.makeText(NewWorkPurpoesActivity.this, "Item Already Exist!", Toast.LENGTH_SHORT).show();
                            }

                        }

                        // itemsAdapter exists here because EDIT mode is reached only through a tap
                        // on a row of the bound list.
                        itemsAdapter.notifyDataSetChanged();
                    }
                    // Runs whether or not the row was replaced, so every EDIT press ends back in
                    // ADD mode with an empty form.
                    cleareData();
                    btnAdd.setText("ADD");
                }
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At least one row is required; otherwise only a toast is shown and the screen
                // stays.
                if (arrPersonItems.size() > 0) {
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < arrPersonItems.size(); i++) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // JSONObject.put drops the key when the value is null, so a row
                            // without a contact, or a seeded row lacking one of these keys, yields
                            // an object without that field.
                            jsonObject.put("productid", arrPersonItems.get(i).get("productid"));
                            jsonObject.put("purposeid", arrPersonItems.get(i).get("purposeid"));
                            jsonObject.put("outcomeid", arrPersonItems.get(i).get("outcomeid"));
                            jsonObject.put("statusid", arrPersonItems.get(i).get("statusid"));
                            jsonObject.put("contactid", arrPersonItems.get(i).get("contactid"));
                            jsonObject.put("Amount", arrPersonItems.get(i).get("Amount"));
                            jsonObject.put("teacherdemodate", arrPersonItems.get(i).get("teacherdemodate"));
                            jsonObject.put("noofteacher", arrPersonItems.get(i).get("noofteacher"));
                            jsonObject.put("noofstudent", arrPersonItems.get(i).get("noofstudent"));
                            jsonObject.put("noofregistration", arrPersonItems.get(i).get("noofregistration"));
                            jsonObject.put("noofdistributed", arrPersonItems.get(i).get("noofdistributed"));
                            jsonObject.put("Remark", arrPersonItems.get(i).get("Remark"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jsonArray.put(jsonObject);
                    }
                    // The array is handed over through the static Constant.WORK_PURPOSE_LIST
                    // rather than the intent, and IsEdit is passed on unchanged.
                    Constant.WORK_PURPOSE_LIST = jsonArray;
                    Intent intent = new Intent(NewWorkPurpoesActivity.this, WorkNextVisitActivity.class);
                    intent.putExtra("IsEdit", isEdit);
                    startActivity(intent);
                } else {
                    Toast.makeText(NewWorkPurpoesActivity.this, "Please selecte atleast one purpose", Toast.LENGTH_SHORT).show();
                }
            }
        });

        listPurpose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectedPosition = i;
                btnAdd.setText("EDIT");
                selectedPurpose = arrPersonItems.get(i);
                // Rebinding each spinner with the row's id preselects that option;
                // setSpinnerAdaper falls back to position 0 (Select) when no option matches.
                setSpinnerAdaper(R.id.spinnerProduct, "productname", "productid", array_product, selectedPurpose.get("productid"));

                setSpinnerAdaper(R.id.spinnerPurpose, "purposename", "purposeid", array_purpose, selectedPurpose.get("purposeid"));
                // The outcome list is taken from the purpose stored in that row.
                for (int p = 0; p < array_purpose.size(); p++) {
                    if (array_purpose.get(p).get("purposeid").toString().equals(selectedPurpose.get("purposeid")))
                        array_outcome = (ArrayList<HashMap<String, Object>>) array_purpose.get(p).get("listoutcome");
                }
                // outcomeid is set before the purpose spinner reports its new selection, so its
                // listener sees EDIT with an outcome and keeps the outcome spinner bound below;
                // only when isEdit is true does it rebind that spinner, with the same
                // preselection.
                outcomeid = selectedPurpose.get("outcomeid");
                setSpinnerAdaper(R.id.spinnerStatus, "status", "statusid", arrSchool_Status, selectedPurpose.get("statusid"));

                setSpinnerAdaper(R.id.spinnerOut, "outcomename", "outcomeid", array_outcome, selectedPurpose.get("outcomeid"));

                editAmount.setText(selectedPurpose.get("Amount"));
                // A row stored with an empty date leaves the date button with an empty label,
                // which the add button again saves as "".
                btnTeacheDate.setText(selectedPurpose.get("teacherdemodate"));
                editCode_Dis.setText(selectedPurpose.get("noofdistributed"));
                editCode_Reg.setText(selectedPurpose.get("noofregistration"));
                editRemark.setText(selectedPurpose.get("Remark"));
                editStudent_NO.setText(selectedPurpose.get("noofstudent"));
                editTeacher_NO.setText(selectedPurpose.get("noofteacher"));
            }
        });

        // Starts the product request; the purpose, status and saved-entry steps follow from its
        // callback.
        getSelectionData(ConstantCode.REQ_UPDATE_PRODUCT_ID, ConstantCode.REQ_UPDATE_PRODUCT_URL);

        // Opens the contact list screen; onResume rebinds the contact spinner when this screen
        // returns.
        txtallContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewWorkPurpoesActivity.this, AllContactListActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Sends one request with the request id and user name and routes the reply by comparing
     * requestName with the three URL constants. Each stage stores its list, binds its spinner
     * without preselection and starts the next, so lists arrive in the order product, purpose with
     * outcomes, status, and checkWorkEntry runs only after all three are loaded. An exception in
     * any stage, such as a missing or wrongly typed list, shows an alert and ends the chain there.
     */
    private void getSelectionData(String reqID, String reqURL) {
        HashMap<String, Object> hmParams = new HashMap<>();
        hmParams.put("req", reqID);
        hmParams.put("un", ConstantCode.userName);

        RequestHelper helper = new RequestHelper(this, new RequestHelperListener() {
            @Override
            public void onRequestComplete(String requestName, HashMap hmResponse) {
                try {
                    if (requestName.equalsIgnoreCase(ConstantCode.REQ_UPDATE_PRODUCT_URL)) {
                        array_product = (ArrayList<HashMap<String, Object>>) hmResponse.get("listproduct");
                        setSpinnerAdaper(R.id.spinnerProduct, "productname", "", array_product, "");

                        getSelectionData(ConstantCode.REQ_UPDATE_PURPOSEOUTCOME_ID, ConstantCode.REQ_UPDATE_PURPOSEOUTCOME_URL);

                    } else if (requestName.equalsIgnoreCase(ConstantCode.REQ_UPDATE_PURPOSEOUTCOME_URL)) {
                        array_purpose = (ArrayList<HashMap<String, Object>>) hmResponse.get("listpurpose");
                        setSpinnerAdaper(R.id.spinnerPurpose, "purposename", "", array_purpose, "");
                        // Contacts come from Constant.WORK_CONTACT_PERSON rather than a server
                        // reply; they are bound once purposes are in and again in each onResume.
                        setSpinnerAdaper(R.id.spinnerContact, "ContactPName", "", Constant.WORK_CONTACT_PERSON, "");
                        getSelectionData(ConstantCode.REQ_UPDATE_SCHOOL_STATUS_ID, ConstantCode.REQ_UPDATE_SCHOOL_STATUS_URL);
                    } else if (requestName.equalsIgnoreCase(ConstantCode.REQ_UPDATE_SCHOOL_STATUS_URL)) {

                        arrSchool_Status = (ArrayList<HashMap<String, Object>>) hmResponse.get("liststatus");
                        setSpinnerAdaper(R.id.spinnerStatus, "status", "", arrSchool_Status, "");

                        // The saved-entry check runs only for a non-empty sub employee id.
                        if (!Constant.WORK_SUB_ID.equals(""))
                            checkWorkEntry();

                    }
                } catch (Exception e) {
                    Log.e(tag, "Exception: " + e);
                    CustomAlertDialog.showAlert(NewWorkPurpoesActivity.this, ConstantCode.APP_NAME,
                            ConstantCode.MSG_UNKNOWN_ERROR + " " + e.getMessage(), ConstantCode.BTN_OK, null, null, null);
                }
            }
        });
        helper.executeRequest(reqURL, hmParams);
    }


    /**
     * Binds a spinner to the key values of array_items behind a leading Select entry, so spinner
     * position p is list index p-1. When value_pre is not "", the selection is the position of the
     * last item whose value field equals it, else 0; e.g. ids 5 and 7 with value_pre 7 select
     * position 2. value_pre must not be null and array_items must be loaded. Each call installs a
     * fresh adapter and listener, and the listener writes into the activity's id and name fields.
     */
    private void setSpinnerAdaper(int spinnerId, String key, String value, ArrayList<HashMap<String, Object>> array_items, String value_pre) {
        ArrayList<String> arr = new ArrayList<>();
        arr.add(0, "Select");
        int index = 0;
        for (int i = 0; i < array_items.size(); i++) {
            arr.add(array_items.get(i).get(key).toString());
            if (!value_pre.equals("")) {
                if (array_items.get(i).get(value).toString().equals(value_pre))
                    index = i + 1;
            }
        }

        CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(this, arr);
        final Spinner spinner = (Spinner) findViewById(spinnerId);
        spinner.setAdapter(adapter);
        spinner.setSelection(index);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the Select placeholder and changes nothing, so an id keeps its
                // earlier value until cleareData runs.
                if (i > 0) {
                    if (spinnerId == R.id.spinnerProduct) {
                        productid = array_product.get(i - 1).get("productid").toString();
                        product = array_product.get(i - 1).get("productname").toString();

                    } else if (spinnerId == R.id.spinnerPurpose) {
                        purposeid = array_purpose.get(i - 1).get("purposeid").toString();
                        purpose = array_purpose.get(i - 1).get("purposename").toString();
                        // A new purpose hides all optional groups, because those are driven by the
                        // outcome, which is picked again.
                        linearAmount.setVisibility(View.GONE);
                        linearTeacherDate.setVisibility(View.GONE);
                        linearTeacher_NO.setVisibility(View.GONE);
                        linearStudent_NO.setVisibility(View.GONE);
                        linearCode_dis.setVisibility(View.GONE);
                        linearCode_Reg.setVisibility(View.GONE);
                        linearRemark.setVisibility(View.GONE);

                        // Outside EDIT, or while no outcome is chosen, the outcome spinner is
                        // rebound to this purpose's outcomes with no preselection.
                        if (!btnAdd.getText().equals("EDIT") || outcomeid == null) {
                            array_outcome = (ArrayList<HashMap<String, Object>>) array_purpose.get(i - 1).get("listoutcome");
                            setSpinnerAdaper(R.id.spinnerOut, "outcomename", "", array_outcome, "");
                        }


                        // When a row of a saved entry is being edited, the outcome spinner is
                        // rebound to this purpose's outcomes with that row's outcome preselected.
                        if (btnAdd.getText().equals("EDIT") && isEdit) {
                            array_outcome = (ArrayList<HashMap<String, Object>>) array_purpose.get(i - 1).get("listoutcome");
                            setSpinnerAdaper(R.id.spinnerOut, "outcomename", "outcomeid", array_outcome, selectedPurpose.get("outcomeid"));
                        }

                    } else if (spinnerId == R.id.spinnerStatus) {

                        statusId = arrSchool_Status.get(i - 1).get("statusid").toString();
                        status = arrSchool_Status.get(i - 1).get("status").toString();

                    } else if (spinnerId == R.id.spinnerOut) {
                        outcomeid = array_outcome.get(i - 1).get("outcomeid").toString();
                        outcome = array_outcome.get(i - 1).get("outcomename").toString();

                        // Each Y flag on the chosen outcome shows one optional group and any other
                        // value hides it; e.g. an outcome with only Amount_Flag set to Y shows
                        // just the amount field. equals is called on the map value, so every flag
                        // key must be present.
                        if (array_outcome.get(i - 1).get("Amount_Flag").equals("Y")) {
                            linearAmount.setVisibility(View.VISIBLE);
                        } else {
                            linearAmount.setVisibility(View.GONE);
                        }

                        if (array_outcome.get(i - 1).get("DATE_TEACHER_DEMO_FLAG").equals("Y")) {
                            linearTeacherDate.setVisibility(View.VISIBLE);
                        } else {
                            linearTeacherDate.setVisibility(View.GONE);
                        }

                        if (array_outcome.get(i - 1).get("NO_OF_TEACHEAR_FLAG").equals("Y")) {
                            linearTeacher_NO.setVisibility(View.VISIBLE);
                        } else {
                            linearTeacher_NO.setVisibility(View.GONE);
                        }

                        if (array_outcome.get(i - 1).get("NO_OF_STUDENT_FLAG").equals("Y")) {
                            linearStudent_NO.setVisibility(View.VISIBLE);
                        } else {
                            linearStudent_NO.setVisibility(View.GONE);
                        }

                        if (array_outcome.get(i - 1).get("NO_OF_CODE_DISTRIBUTED_FLAG").equals("Y")) {
                            linearCode_dis.setVisibility(View.VISIBLE);
                        } else {
                            linearCode_dis.setVisibility(View.GONE);
                        }

                        if (array_outcome.get(i - 1).get("NO_OF_CODE_REGISTRATIONS_FLAG").equals("Y")) {
                            linearCode_Reg.setVisibility(View.VISIBLE);
                        } else {
                            linearCode_Reg.setVisibility(View.GONE);
                        }

                        if (array_outcome.get(i - 1).get("REMARKFLAG").equals("Y")) {
                            linearRemark.setVisibility(View.VISIBLE);
                        } else {
                            linearRemark.setVisibility(View.GONE);
                        }


                    } else if (spinnerId == R.id.spinnerContact) {
                        // Index i-1 is read from the same list this spinner was bound to, keeping
                        // the code aligned with the shown name.
                        contactid = Constant.WORK_CONTACT_PERSON.get(i - 1).get("ContactPCode").toString();
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Seeds rows from the listprod list of Constant.objEntry on its first call in edit mode, then
     * rebinds the list adapter and resets the form. Seeded summaries use the server's name keys
     * (statusname for status) while added rows use spinner names, so a new row matches a seeded
     * one as a duplicate only when those names are the same strings. Seeded maps are stored as
     * they are, so Next reads its id keys straight from them.
     */
    public void loadData() {

        if (isEdit && !isLoded) {
            isLoded = true;
            // listprod must be a list of string-to-string maps, or this cast and the later reads
            // fail.
            ArrayList<HashMap<String, String>> arrNew = (ArrayList<HashMap<String, String>>) Constant.objEntry.get("listprod");

            for (int i = 0; i < arrNew.size(); i++) {
                HashMap<String, String> item = arrNew.get(i);
                String strValue = String.format("Product: %s\nPurpose: %s\nOutcome: %s\nStatus: %s", item.get("productname"),
                        item.get("purposename"), item.get("outcomename"), item.get("statusname"));
                arrListValue.add(strValue);
                arrPersonItems.add(item);
            }

        }

        // Binding the purpose list to the ListView
        itemsAdapter = new NewPurposeListAdapter(this, arrListValue);
        // A new adapter over the same arrListValue is installed on each call, which also shows any
        // rows added since the last call.
        listPurpose.setAdapter(itemsAdapter);

        cleareData();
    }

    /**
     * Public handler taking a View: opens the date dialog and writes the picked date into the
     * teacher demo button's label, which the add button later reads as the stored date. A pick for
     * any other view, or a cancel, leaves the label unchanged.
     */
    public void btnClicked(View v) {
        DateSelectionDialog.show(this, new DateSelectionDialog.DateSetListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onDateSelected(String date)
            {
                if (v.getId() == R.id.btnTeacheDate) {
                    btnTeacheDate.setText(date);
                }
            }
        }, "", "");
    }

    /**
     * Shows the summary strings with a delete button per row. It keeps the list it was given,
     * which is arrListValue itself, so changes the activity makes to that list are what it draws.
     */
    class NewPurposeListAdapter extends BaseAdapter {
        ArrayList<String> cheerupMessageArr = null;

        public NewPurposeListAdapter(Context context, ArrayList<String> results) {
            cheerupMessageArr = results;
            mInflater = LayoutInflater.from(context);
        }

        private LayoutInflater mInflater = null;

        class ViewHolder {
            TextView txtMessage;
            Button btnDeleteItem;
        }

        public int getCount() {
            return cheerupMessageArr.size();
        }

        public Object getItem(int position) {
            // Returns the position rather than the summary string, so callers get only the index.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A view is inflated and given its delete listener only once; recycled views reuse
            // both, and the listener finds its row through the tag set on each bind.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_order_item, null);
                holder = new ViewHolder();
                holder.txtMessage = (TextView) convertView.findViewById(R.id.txtMessage);


                holder.btnDeleteItem = (Button) convertView.findViewById(R.id.btnRemoveOrderItem);
                holder.btnDeleteItem.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Removes the same index from both parallel lists. While a row is
                                // being edited, deleting a row above it shifts selectedPosition
                                // down, e.g. editing row 3 and deleting row 1 leaves
                                // selectedPosition 2. Deleting the edited row itself clears the
                                // form and returns to ADD, and deletions below it need no change.
                                int index = Integer.parseInt(v.getTag().toString());
                                arrPersonItems.remove(index);
                                arrListValue.remove(index);
                                notifyDataSetChanged();
                                if (btnAdd.getText().equals("EDIT")) {
                                    if (index < selectedPosition) {
                                        selectedPosition--;
                                    } else if (index == selectedPosition) {
                                        cleareData();
                                        btnAdd.setText("ADD");
                                    }
                                }
                            }
                        }
                );

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.txtMessage.setText("" + cheerupMessageArr.get(position));
            // The position is written to the tag on every bind because a recycled view still
            // carries the listener and tag of an earlier position.
            holder.btnDeleteItem.setTag("" + position);

            return convertView;
        }
    }

    /**
     * Resets every spinner to its placeholder and hides and empties the optional fields.
     * Placeholder selections do not reset the id fields, so they are cleared here. The date
     * button returns to its placeholder label.
     */
    void cleareData() {
        // Clearing outcomeid also matters to the purpose listener, which rebuilds the outcome
        // spinner in EDIT mode only while outcomeid is null.
        productid = purposeid = outcomeid = statusId = contactid = null;
        btnTeacheDate.setText("Select Date");
        spinPurpose.setSelection(0);
        spinProduct.setSelection(0);
        spinContact.setSelection(0);
        spinOutcome.setSelection(0);
        spinnerStatus.setSelection(0);

        linearAmount.setVisibility(View.GONE);
        linearTeacherDate.setVisibility(View.GONE);
        linearTeacher_NO.setVisibility(View.GONE);
        linearStudent_NO.setVisibility(View.GONE);
        linearCode_dis.setVisibility(View.GONE);
        linearCode_Reg.setVisibility(View.GONE);
        linearRemark.setVisibility(View.GONE);
        editRemark.setText("");
        editCode_Reg.setText("");
        editCode_Dis.setText("");
        editStudent_NO.setText("");
        editTeacher_NO.setText("");
        editAmount.setText("");

    }

    /**
     * Rebinds the contact spinner from Constant.WORK_CONTACT_PERSON each time the screen resumes,
     * including right after onCreate and after returning from the contact list. The spinner then
     * shows Select, while contactid keeps its previous value until another contact is picked or
     * cleareData runs.
     */
    @Override
    public void onResume() {
        super.onResume();
        setSpinnerAdaper(R.id.spinnerContact, "ContactPName", "", Constant.WORK_CONTACT_PERSON, "");
    }

    /**
     * Asks the server for the saved work entry of this visit (date, sub employee, school) while a
     * non-cancelable progress dialog is shown. It must run only after the product, purpose and
     * status lists are loaded, as getSelectionData ensures, because the reply is applied by
     * rebinding those spinners.
     */
    public void checkWorkEntry() {
        HashMap<String, Object> hmParams = new HashMap<>();
        hmParams.put("req", ConstantCode.REQ_CHECK_WORK_ID);
        hmParams.put("un", ConstantCode.userName);
        hmParams.put("visitdate", Constant.WORK_DATE);
        hmParams.put("subemp", Constant.WORK_SUB_ID);
        hmParams.put("schcode", Constant.WORK_SCHOOL_ID);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        final CustomProgressDialog progressDialog = new CustomProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...please wait.");
        progressDialog.show();
        // enqueue runs the call asynchronously; on Android, Retrofit delivers the callbacks on the
        // main thread, so they may touch the views directly.
        Call<WorkEntryCheck> call = apiService.getWorkEntry(hmParams);
        call.enqueue(new Callback<WorkEntryCheck>() {
            @Override
            public void onResponse(Call<WorkEntryCheck> call, Response<WorkEntryCheck> response) {
                objWCheck = response.body();
                // The reply is used only when resp is 1 and the last entry has at least one
                // product row; any other reply, including a null body, just closes the dialog.
                if (objWCheck != null && "1".equals(objWCheck.getResp())
                        && objWCheck.getListentry() != null && !objWCheck.getListentry().isEmpty()
                        && objWCheck.getListentry().get(objWCheck.getListentry().size() - 1).getListprod() != null
                        && !objWCheck.getListentry().get(objWCheck.getListentry().size() - 1).getListprod().isEmpty()) {

                    listMJPEntry = (ArrayList<WorkEntryCheck.Listentry>) objWCheck.getListentry();

                    // Only the first product row of the last entry is applied, and only to the
                    // form; nothing is added to the row list until the user presses ADD.
                    productid = listMJPEntry.get(listMJPEntry.size() - 1).getListprod().get(0).getProductid();
                    statusId = listMJPEntry.get(listMJPEntry.size() - 1).getListprod().get(0).getStatusid();
                    purposeid = listMJPEntry.get(listMJPEntry.size() - 1).getListprod().get(0).getPurposeid();
                    outcomeid = listMJPEntry.get(listMJPEntry.size() - 1).getListprod().get(0).getOutcomeid();
                    contactid = listMJPEntry.get(listMJPEntry.size() - 1).getListprod().get(0).getSchcontectcode();

                    setSpinnerAdaper(R.id.spinnerProduct, "productname", "productid", array_product, productid);
                    setSpinnerAdaper(R.id.spinnerPurpose, "purposename", "purposeid", array_purpose, purposeid);

                    // The purpose is matched case-insensitively and the last match wins; with no
                    // match, array_outcome keeps the list it held before.
                    for (int i = 0; i < array_purpose.size(); i++) {
                        if (purposeid.equalsIgnoreCase(array_purpose.get(i).get("purposeid").toString())) {
                            array_outcome = (ArrayList<HashMap<String, Object>>) array_purpose.get(i).get("listoutcome");
                        }
                    }

                    setSpinnerAdaper(R.id.spinnerStatus, "status", "statusid", arrSchool_Status, statusId);
                    setSpinnerAdaper(R.id.spinnerOut, "outcomename", "outcomeid", array_outcome, outcomeid);
                    setSpinnerAdaper(R.id.spinnerContact, "ContactPName", "ContactPCode",
                            Constant.WORK_CONTACT_PERSON, contactid);
                }
                // The dialog is closed on both the response path and the failure path, so it never
                // stays up after the call ends.
                progressDialog.cancel();
            }

            @Override
            public void onFailure(Call<WorkEntryCheck> call, Throwable t) {
                // When NetworkUtil.getConnectivityStatusString returns true, the failure message
                // is shown as a toast; otherwise the no-internet alert is shown.
                if (NetworkUtil.getConnectivityStatusString(NewWorkPurpoesActivity.this))
                    Toast.makeText(NewWorkPurpoesActivity.this,
                            t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                else {
                    CustomAlertDialog.showAlert(NewWorkPurpoesActivity.this, "Alert !",
                            "No internet connection available.",
                            ConstantCode.BTN_OK, null, null, null);
                }
                progressDialog.cancel();
            }
        });
    }
}
