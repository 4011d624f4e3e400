/*
 * Lets the user enter a new MJP record, or view, update or delete an existing one, through
 * requests sent with RequestHelper. onCreate starts a chain of five list requests (nature of work,
 * visit type, purpose, product, city) whose responses fill the spinners; when launched with
 * isEdit, the form is filled from Constant.objMJP only after the last list arrives. Picking a date
 * loads that day's records into an expandable list, and tapping a record passes it to editData,
 * which fills the form, hides the submit control and shows linearEdit. Spinner listeners and the
 * school picker store the chosen ids in the sel*Id fields that the submit, save and delete
 * handlers send. requestListener handles the existence check, submit, update and delete replies,
 * while requestListener1 rebuilds the list.
 */
package com.ixdelio.esensesfas.layout;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.SimpleExpandableListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.CustomSpinnerAdapter;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.customview.DateSelectionDialog;
import com.ixdelio.esensesfas.request.RequestHelper;
import com.ixdelio.esensesfas.request.RequestHelperListener;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SendMJPActivity extends Activity {

    /**
     * Log tag passed to every Log.e call in the request and click handlers.
     */
    private final String tag = "SendCollectionActivity";
    TextView txtScoolDetail;

    TextView txtmjpSubmitt, txtmjpDelete;
    TextView txtmjpSave;
    TextView lblMJP_date, lblMJP_Medium, lblMJP_Purpose, lblMJP_Sales, lblMJP_Visite, lblMJP_Nature, lblMJP_School;
    TextView lblMJP_Objective, lblMJP_Remark, lblMJP_Collection, lblMJP_City, lblMJP_Product;

    /**
     * Rows of the "listmjp" response requested by loadData. They also serve as the group data of
     * the expandable list, whose group title is read from each row's "hedtxt" key.
     */
    private List<HashMap<String, String>> arrReportList = null;
    SimpleExpandableListAdapter expListAdapter = null;
    ExpandableListView mtpListView = null;
    /**
     * One list per report row, each holding a single reformatted copy of that row, so group
     * position g maps to arrChildData.get(g).get(0). onChildClick reads it to pick the record to
     * edit.
     */
    List<ArrayList<HashMap<String, String>>> arrChildData;

    Button btnMJPDate = null;
    Button btnExp;

    /**
     * True once the view request sent by checkForEntry returns a non-null response for the chosen
     * school and date. While it is true, submit and save refuse a full-form record. It is reset to
     * false at the start of each such response.
     */
    Boolean isExist = false;
    /**
     * Edit-mode flag: read from the "isEdit" extra, set by editData and cleared after an update or
     * delete succeeds. When it is true at the end of the list chain, the form is filled from
     * Constant.objMJP. A visit-type selection in edit mode also preselects the work-with employee
     * from workWith.
     */
    Boolean isEdit = false;
    /**
     * Read-only flag from the optional "readOnly" extra. When it is set, editData keeps linearEdit
     * hidden and, for a school record, disables every input.
     */
    Boolean isRead = false;
    /**
     * recno of the record last passed to editData. Save and delete send it as "recno", so both
     * need editData to have run first.
     */
    String objId = "";
    /**
     * Record last passed to editData. Save sends its "mjpdate" rather than the date button text.
     */
    HashMap<String, String> obj;

    private EditText editMedium = null;
    private EditText editObjective = null;
    private EditText editSales = null;
    private EditText editCollection = null;
    private EditText editRemark = null;
    Spinner spnrWork, spnrVisit, spnrPurpos, spnrCity, spnrProduct;

    /**
     * linearOptional (full form) and linearRemark (remark only) are shown one at a time, chosen by
     * the nature of work's Remark_Flag or by editData. Submit and save test linearOptional's
     * visibility to decide whether to validate and check isExist.
     */
    LinearLayout  linearOptional,linearRemark,linearWorkwith,linearEdit;
    /**
     * Date last picked in the dialog. It is kept after the date button text is cleared, so update,
     * delete and submit replies can reload the same day's list.
     */
    String selectedDate = "";
    /**
     * Work-with name of the record being edited. The visit-type listener uses it as the selectID
     * when it rebuilds the work-with spinner in edit mode.
     */
    String workWith = "";
    /**
     * Expand All state, flipped on each click of btnExp before every group is expanded or
     * collapsed.
     */
    boolean isExpand = false;

    /**
     * Lists from the selection responses. In each row map, a key (naturid, Typeofvisitid,
     * purposeid, productid, cityid or wkempid) gives the id that spinner position p resolves to
     * through row p - 1, since position 0 is the "Select" entry.
     */
    ArrayList<HashMap<String, Object>> arrWorkNature = null;
    ArrayList<HashMap<String, Object>> arrVisitType = null;
    ArrayList<HashMap<String, Object>> arrPurpose = null;
    ArrayList<HashMap<String, Object>> arrProduct = null;
    ArrayList<HashMap<String, Object>> arrCityAndSch = null;
    ArrayList<HashMap<String, Object>> arrWorkWith = null;
    ArrayList<HashMap<String, Object>> arrSchool = null;
    /**
     * Ids chosen through the spinners and the school picker. An empty string means nothing is
     * chosen, which is what the submit and save checks test with isEmpty.
     */
    private String selNatureId = "", selVisitId = "", selWorkWithId = "", selCityId = "", selSchId = "", selPurposeId = "", selProductId = "";

    /**
     * Called when the activity is first created.
     */

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_send_mjp);

        Header header = (Header) findViewById(R.id.header);
        header.setVisibility(View.VISIBLE, View.GONE);
        header.init(this, null, ConstantCode.BTN_BACK, "", "Submit MJP");

        // Without extras both flags stay false, and the screen opens as a blank new-record form.
        if (getIntent().getExtras() != null) {
            // A missing "isEdit" key reads as false.
            isEdit = getIntent().getExtras().getBoolean("isEdit");

            if (getIntent().getExtras().containsKey("readOnly")) {
                isRead = getIntent().getExtras().getBoolean("readOnly");
            }
        }

        btnMJPDate = (Button) findViewById(R.id.btnMJPDate);
        spnrWork = (Spinner) findViewById(R.id.spnrWork);
        spnrVisit = (Spinner) findViewById(R.id.spnrVisit);
        spnrCity = (Spinner) findViewById(R.id.spnrCity);
        spnrPurpos = (Spinner) findViewById(R.id.spnrPurpose);
        spnrProduct = (Spinner) findViewById(R.id.spnrProduct);
        editMedium = (EditText) findViewById(R.id.editMedium);
        editObjective = (EditText) findViewById(R.id.editObjective);
        editSales = (EditText) findViewById(R.id.editSales);
        editCollection = (EditText) findViewById(R.id.editCollection);
        editRemark = (EditText) findViewById(R.id.editRemark);
        linearOptional = (LinearLayout) findViewById(R.id.linearOptional);
        linearRemark = (LinearLayout) findViewById(R.id.linearRemark);
        linearWorkwith = (LinearLayout) findViewById(R.id.linearWorkwith);

        // Hidden until editData runs for a record that is not read-only.
        linearEdit=(LinearLayout)findViewById(R.id.linearEdit);
        linearEdit.setVisibility(View.GONE);

        txtmjpSubmitt = (TextView) findViewById(R.id.txtmjpSubmitt);
        txtmjpSubmitt.setTypeface(UtilHelper.getFont(this));

        // Neither panel shows until a nature of work is selected or a record is loaded.
        linearOptional.setVisibility(View.GONE);
        linearRemark.setVisibility(View.GONE);
        btnExp = (Button) findViewById(R.id.btnExpand);
        btnExp.setTypeface(UtilHelper.getFont(this));

        txtScoolDetail = (TextView) findViewById(R.id.txtSchoolDetail_mjp);
        txtScoolDetail.setTypeface(UtilHelper.getFont(this));

        txtmjpSave = (TextView) findViewById(R.id.txtmjpSave);
        txtmjpSave.setTypeface(UtilHelper.getFont(this));

        txtmjpDelete = (TextView) findViewById(R.id.txtmjpDelete);
        txtmjpDelete.setTypeface(UtilHelper.getFont(this));
        // Opens the school picker. The chosen school comes back through onActivityResult under
        // SCHOOL_ACTIVITY_REQUEST_CODE.
        txtScoolDetail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent intent = new Intent(SendMJPActivity.this, NatureofWorkSchoolListActivity.class);
                intent.putExtra("SchoolDetail", true);
                startActivityForResult(intent, SCHOOL_ACTIVITY_REQUEST_CODE);

            }
        });

        mtpListView = (ExpandableListView) findViewById(R.id.expListView);
        // The list and its Expand All button stay hidden until requestListener1 handles a list
        // response.
        btnExp.setVisibility(View.GONE);
        mtpListView.setVisibility(View.GONE);

        // These listeners are instance fields. Field initializers run when the activity object is
        // constructed, so the listeners are already set when onCreate binds them.
        txtmjpSubmitt.setOnClickListener(btnClickListener);
        txtmjpSave.setOnClickListener(btnSave);
        txtmjpDelete.setOnClickListener(btnDelete);

        lblMJP_date = (TextView) findViewById(R.id.lblMJP_date);
        // The six labels marked mandatory match the six fields that btnClickListener and btnSave
        // check before sending a full-form record: date, visit type, nature of work, school,
        // purpose and product.
        UtilHelper.markMandatory(lblMJP_date,
                lblMJP_date.getText().toString());
        lblMJP_date.setTypeface(UtilHelper.getFont(this));

        lblMJP_Visite = (TextView) findViewById(R.id.lblMJP_Visite);
        lblMJP_Visite.setTypeface(UtilHelper.getFont(this));
        UtilHelper.markMandatory(lblMJP_Visite,
                lblMJP_Visite.getText().toString());

        lblMJP_Nature = (TextView) findViewById(R.id.lblMJP_Nature);
        lblMJP_Nature.setTypeface(UtilHelper.getFont(this));
        UtilHelper.markMandatory(lblMJP_Nature,
                lblMJP_Nature.getText().toString());

        lblMJP_School = (TextView) findViewById(R.id.lblMJP_School);
        lblMJP_School.setTypeface(UtilHelper.getFont(this));
        UtilHelper.markMandatory(lblMJP_School,
                lblMJP_School.getText().toString());

        lblMJP_Purpose = (TextView) findViewById(R.id.lblMJP_Purpose);
        lblMJP_Purpose.setTypeface(UtilHelper.getFont(this));
        UtilHelper.markMandatory(lblMJP_Purpose,
                lblMJP_Purpose.getText().toString());

        lblMJP_Product = (TextView) findViewById(R.id.lblMJP_Product);
        lblMJP_Product.setTypeface(UtilHelper.getFont(this));
        UtilHelper.markMandatory(lblMJP_Product,
                lblMJP_Product.getText().toString());

        lblMJP_Remark = (TextView) findViewById(R.id.lblMJP_Remark);
        lblMJP_Remark.setTypeface(UtilHelper.getFont(this));

        lblMJP_Collection = (TextView) findViewById(R.id.lblMJP_Collection);
        lblMJP_Collection.setTypeface(UtilHelper.getFont(this));

        lblMJP_Sales = (TextView) findViewById(R.id.lblMJP_Sales);
        lblMJP_Sales.setTypeface(UtilHelper.getFont(this));

        lblMJP_Objective = (TextView) findViewById(R.id.lblMJP_Objective);
        lblMJP_Objective.setTypeface(UtilHelper.getFont(this));

        lblMJP_Medium = (TextView) findViewById(R.id.lblMJP_Medium);
        lblMJP_Medium.setTypeface(UtilHelper.getFont(this));

        lblMJP_City = (TextView) findViewById(R.id.lblMJP_City);
        lblMJP_City.setTypeface(UtilHelper.getFont(this));

        editMedium.setTypeface(UtilHelper.getFont(this));
        editCollection.setTypeface(UtilHelper.getFont(this));
        editObjective.setTypeface(UtilHelper.getFont(this));
        editRemark.setTypeface(UtilHelper.getFont(this));
        editSales.setTypeface(UtilHelper.getFont(this));

        // Starts the selection-list chain. Each response handled in getSelectionData issues the
        // next request.
        getSelectionData(ConstantCode.REQ_UPDATE_WORK_NATURE_ID, ConstantCode.REQ_UPDATE_WORK_NATURE_URL);

        btnExp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // expListAdapter is null until the first list response, so clicks before then do
                // nothing.
                if (expListAdapter != null) {

                    isExpand = !isExpand;
                    for (int i = 0; i < expListAdapter.getGroupCount(); i++) {
                        if (isExpand) {
                            // The height is computed before expandGroup because
                            // setExpandableListViewHeight counts the passed group's children only
                            // while that group is still collapsed. On iteration i, groups before i
                            // are already open and counted, and group i is counted as about to
                            // open. After the last iteration, every group's children are included.
                            setExpandableListViewHeight(mtpListView, i);
                            mtpListView.expandGroup(i);
                            ((Button) v).setText("Collapse All");
                        } else {
                            mtpListView.collapseGroup(i);
                            setExpandableListViewHeight(mtpListView, i);
                            ((Button) v).setText("Expand All");
                        }
                    }
                }
            }
        });

        mtpListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Each group holds exactly one child, so childPosition is 0. This returns the
                // reformatted copy built in requestListener1, with schid in its "(ID: x)" form.
                // Returning false leaves the click unconsumed.
                HashMap<String, String> obj = arrChildData
                        .get(groupPosition).get(childPosition);
                editData(obj);

                return false;
            }
        });
    }

    /**
     * Sends one selection-list request carrying the request id and user name. Each call makes a
     * new listener, which tells responses apart by service URL. Each branch fills its spinner
     * before starting the next request, so an exception in any step is caught, shown as an alert
     * and ends the chain there, without loading the later lists.
     */
    private void getSelectionData(String id, String url) {

        HashMap<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("req", id);
        parameters.put("un", ConstantCode.userName);

        RequestHelper helper = new RequestHelper(this, new RequestHelperListener() {

            @Override
            public void onRequestComplete(String serviceName, HashMap objResponse) {
                try {
                    // Each list request chains the next one; the city list comes last

                    if (serviceName.equalsIgnoreCase(ConstantCode.REQ_UPDATE_WORK_NATURE_URL)) {
                        arrWorkNature = (ArrayList<HashMap<String, Object>>) objResponse.get("listnatur");
                        // Each spinner is filled with no preselection. In edit mode, editData
                        // preselects later.
                        setSpinnerAdaper(R.id.spnrWork, "naturname", arrWorkNature, "");
                        getSelectionData(ConstantCode.REQ_UPDATE_VISIT_TYPE_ID, ConstantCode.REQ_UPDATE_VISIT_TYPE_URL);


                    } else if (serviceName.equalsIgnoreCase(ConstantCode.REQ_UPDATE_VISIT_TYPE_URL)) {
                        arrVisitType = (ArrayList<HashMap<String, Object>>) objResponse.get("listvisit");
                        setSpinnerAdaper(R.id.spnrVisit, "Typeofvisitname", arrVisitType, "");
                        getSelectionData(ConstantCode.REQ_UPDATE_PURPOSE_ID, ConstantCode.REQ_UPDATE_PURPOSE_URL);


                    } else if (serviceName.equalsIgnoreCase(ConstantCode.REQ_UPDATE_PURPOSE_URL)) {
                        arrPurpose = (ArrayList<HashMap<String, Object>>) objResponse.get("listpurpose");
                        setSpinnerAdaper(R.id.spnrPurpose, "purposename", arrPurpose, "");
                        getSelectionData(ConstantCode.REQ_UPDATE_PRODUCT_ID, ConstantCode.REQ_UPDATE_PRODUCT_URL);


                    } else if (serviceName.equalsIgnoreCase(ConstantCode.REQ_UPDATE_PRODUCT_URL)) {
                        arrProduct = (ArrayList<HashMap<String, Object>>) objResponse.get("listproduct");
                        setSpinnerAdaper(R.id.spnrProduct, "productname", arrProduct, "");
                        getSelectionData(ConstantCode.REQ_UPDATE_CITY_SCHOOL_ID, ConstantCode.REQ_UPDATE_CITY_SCHOOL_URL);

                    } else if (serviceName.equalsIgnoreCase(ConstantCode.REQ_UPDATE_CITY_SCHOOL_URL)) {
                        arrCityAndSch = (ArrayList<HashMap<String, Object>>) objResponse.get("listcity");
                        setSpinnerAdaper(R.id.spnrCity, "cityname", arrCityAndSch, "");
                        // editData needs all five lists for its spinner preselection, so the
                        // intent record is applied only here, after the city list.
                        if (isEdit) {
                            editData(Constant.objMJP);
                        }
                    }

                } catch (Exception ex) {

                    Log.e(tag, "Exception: " + ex);

                    CustomAlertDialog.showAlert(SendMJPActivity.this,
                            ConstantCode.APP_NAME, ConstantCode.MSG_UNKNOWN_ERROR
                                    + " " + ex.getMessage(),
                            ConstantCode.BTN_OK, null, null, null);

                }
            }
        });
        helper.executeRequest(url, parameters);
    }

    /**
     * Fills the spinner with the given id from arrData, putting "Select" at position 0 so that
     * position p maps to arrData row p - 1, and preselects the row matching selectID. An empty
     * selectID leaves "Select" chosen. A selectID longer than two characters is matched as a
     * substring of each row's key value, and the last matching row wins. A shorter selectID is
     * compared exactly with the key value, while labels come from "Typeofvisitname", so that form
     * only suits the visit-type list.
     */
    private void setSpinnerAdaper(int Id, final String key, final ArrayList<HashMap<String, Object>> arrData, String selectID) {
        ArrayList<String> keyData = new ArrayList<String>();
        ArrayList<String> recno = new ArrayList<String>();
        keyData.add(0, "Select");
        int index = 0;
        for (int i = 0; i < arrData.size(); i++) {

            if (!selectID.equals("")) {
                // Longer values are matched as names, short ones as visit type ids
                if (selectID.length() > 2) {
                    keyData.add(arrData.get(i).get(key).toString());
                    if (arrData.get(i).get(key).toString().contains(selectID)) {
                        // Example: selectID "Demo" against labels "Demo" and "Demo Visit" matches
                        // both and leaves index 2, the later row.
                        index = i + 1;
                    }
                } else {
                    recno.add(arrData.get(i).get(key).toString());
                    keyData.add(arrData.get(i).get("Typeofvisitname").toString());
                    if (!selectID.equals("")) {
                        // Example: selectID "3" with ids "1" and "3" gives index 2, the second row
                        // after "Select".
                        if (recno.get(i).toString().equals(selectID)) {
                            index = i + 1;
                        }
                    }
                }
            } else {
                keyData.add(arrData.get(i).get(key).toString());
            }
        }

        CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(this, keyData);

        final int spinnerId = Id;
        Spinner spnr = (Spinner) findViewById(Id);
        spnr.setAdapter(adapter);
        spnr.setSelection(index);
        // The listener maps a position back to its list row and records that row's id. The spinner
        // id captured in spinnerId decides which list and which field apply.
        spnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {

                // Position 0 is "Select" and is ignored, so choosing it again keeps the id stored
                // earlier.
                if (arg2 > 0) {
                    if (spinnerId == R.id.spnrWork) {

                        selNatureId = arrWorkNature.get(arg2 - 1).get("naturid").toString();
                        // Remark_Flag "N" shows the full form; any other value shows the
                        // remark-only panel.
                        if (arrWorkNature.get(arg2 - 1).get("Remark_Flag").equals("N")) {
                            linearOptional.setVisibility(View.VISIBLE);
                            linearRemark.setVisibility(View.GONE);
                        } else {
                            linearOptional.setVisibility(View.GONE);
                            linearRemark.setVisibility(View.VISIBLE);
                        }
                    } else if (spinnerId == R.id.spnrProduct) {
                        selProductId = arrProduct.get(arg2 - 1).get("productid").toString();
                    } else if (spinnerId == R.id.spnrPurpose) {
                        selPurposeId = arrPurpose.get(arg2 - 1).get("purposeid").toString();
                    } else if (spinnerId == R.id.spnrVisit) {

                        selVisitId = arrVisitType.get(arg2 - 1).get("Typeofvisitid").toString();

                        if (arrVisitType.get(arg2 - 1) != null) {
                            // Only a visit type carrying a "listworkwithemp" list shows the
                            // work-with spinner. Otherwise the panel hides, and selWorkWithId
                            // keeps whatever it held.
                            if (arrVisitType.get(arg2 - 1).get("listworkwithemp") != null) {
                                if (arrVisitType.get(arg2 - 1).get("listworkwithemp") instanceof ArrayList<?>) {
                                    linearWorkwith.setVisibility(View.VISIBLE);
                                    arrWorkWith = (ArrayList<HashMap<String, Object>>) arrVisitType.get(arg2 - 1).get("listworkwithemp");
                                    if (isEdit) {
                                        setSpinnerAdaper(R.id.spnrWorkWith, "wkempname", arrWorkWith, workWith);
                                    } else {
                                        setSpinnerAdaper(R.id.spnrWorkWith, "wkempname", arrWorkWith, "");
                                    }

                                } else {
                                    linearWorkwith.setVisibility(View.GONE);
                                }
                            } else {
                                linearWorkwith.setVisibility(View.GONE);
                            }
                        } else {
                            linearWorkwith.setVisibility(View.GONE);
                        }
                    } else if (spinnerId == R.id.spnrWorkWith) {
                        selWorkWithId = arrWorkWith.get(arg2 - 1).get("wkempid").toString();
                    } else if (spinnerId == R.id.spnrCity) {
                        selCityId = arrCityAndSch.get(arg2 - 1).get("cityid").toString();
                        // The chosen city row's "listsch" entry is kept in arrSchool.
                        arrSchool = (ArrayList<HashMap<String, Object>>) arrCityAndSch.get(arg2 - 1).get("listsch");
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

    }

    /**
     * Click handler that receives the clicked view; only the date button is handled. A picked date
     * hides the current list, stores the date and requests that day's records through loadData.
     */
    public void btnClicked(View v) {

        if (v.getId() == R.id.btnMJPDate) {

            DateSelectionDialog.show(SendMJPActivity.this, new DateSelectionDialog.DateSetListener() {

                @Override
                public void onDateSelected(String selectedDate) {

                    // The list stays hidden until requestListener1 shows it for the new date's
                    // response.
                    btnExp.setVisibility(View.GONE);
                    mtpListView.setVisibility(View.GONE);
                    SendMJPActivity.this.selectedDate = selectedDate;
                    btnMJPDate.setText(selectedDate);

                    loadData(selectedDate);
                    // A school picked earlier is checked again for the new date.
                    if (!selSchId.equals(""))
                        checkForEntry(selectedDate, selSchId);

                }

                @Override
                public void onCancel() {

                }
            }, "", "");
        }
    }

    /**
     * Request code shared by the school-picker launch in onCreate and the check in
     * onActivityResult.
     */
    private static final int SCHOOL_ACTIVITY_REQUEST_CODE = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SCHOOL_ACTIVITY_REQUEST_CODE) {
            // Any other result code, such as a cancelled picker, leaves the school unchanged.
            if (resultCode == RESULT_OK) {
                // School_name has the id text removed and the id appended in parentheses. Example:
                // name "School 17" with id "17" gives "School  (17)". checkForEntry uses the
                // current selectedDate, which is empty until a date is picked; picking the date
                // then checks again.
                String mm = data.getStringExtra("School_ID");
                selSchId = data.getStringExtra("School_ID");
                checkForEntry(selectedDate, selSchId);
                String s = data.getStringExtra("School_name").replace(mm, "");
                s = s + " (" + selSchId + ")";

                txtScoolDetail.setText(s);

            }
        }
    }

    /**
     * Asks the view service for one school's records on one date, with an empty monthyear. The
     * reply goes to requestListener, whose view branch sets isExist and shows an alert when
     * anything comes back.
     */
    void checkForEntry(String date, String schId) {
        HashMap<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("req", ConstantCode.REQ_VIEW_MJP_ID);
        parameters.put("un", ConstantCode.userName);
        parameters.put("monthyear", "");
        parameters.put("schid", schId);
        parameters.put("fdate", date);

        RequestHelper helper = new RequestHelper(this, requestListener);
        helper.setShowAlertDialog(false);
        helper.executeRequest(ConstantCode.REQ_VIEW_MJP_URL, parameters);

    }

    /**
     * Requests every record of the given date, with empty schid and monthyear. requestListener1
     * turns the reply into the expandable list.
     */
    void loadData(String date) {
        HashMap<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("req", ConstantCode.REQ_VIEW_MJP_ID);
        parameters.put("un", ConstantCode.userName);
        parameters.put("monthyear", "");
        parameters.put("fdate", date);
        parameters.put("schid", "");

        RequestHelper helper = new RequestHelper(this, requestListener1);
        helper.setShowAlertDialog(false);
        helper.executeRequest(ConstantCode.REQ_VIEW_MJP_URL, parameters);

    }

    /**
     * Handles the replies to the existence check, submit, update and delete requests, choosing a
     * branch by service URL. Update and delete both leave edit mode, return the screen to a blank
     * new-record form and reload the list for selectedDate. The submit request is the only other
     * one sent with this listener; it falls to the last branch, which shows a success alert and
     * reloads the list without clearing the form.
     */
    private final RequestHelperListener requestListener = new RequestHelperListener() {

        @Override
        public void onRequestComplete(String serviceName, HashMap objResponse) {

            if (serviceName.equalsIgnoreCase(ConstantCode.REQ_VIEW_MJP_URL)) {
                isExist = false;
                // Any non-null response counts as an existing record; its contents are not
                // inspected.
                if (objResponse != null) {
                    isExist = true;
                    CustomAlertDialog.showAlert(SendMJPActivity.this,
                            ConstantCode.APP_NAME, "MJP for this school and date is already exist!",
                            ConstantCode.BTN_OK, null, null, null);
                }
            } else if (serviceName.equalsIgnoreCase(ConstantCode.REQ_UPDATE_MJP_URL)) {
                isEdit = false;
                linearEdit.setVisibility(View.GONE);
                txtmjpSubmitt.setVisibility(View.VISIBLE);
                CustomAlertDialog.showAlert(SendMJPActivity.this,
                        ConstantCode.APP_NAME, "MJP Updated successfully.",
                        ConstantCode.BTN_OK, null, null, null);
                loadData(selectedDate);
                // Date, school and nature of work, which editData locks for a school record, are
                // unlocked again.
                btnMJPDate.setEnabled(true);
                txtScoolDetail.setEnabled(true);
                spnrWork.setEnabled(true);

                // Only the button text is cleared. loadData above was given selectedDate, which
                // keeps its value.
                btnMJPDate.setText("");
                txtScoolDetail.setText("");
                editMedium.setText("");
                editCollection.setText("");
                editRemark.setText("");
                editObjective.setText("");
                editSales.setText("");

                selNatureId = "";
                selVisitId = "";
                selWorkWithId = "";
                selCityId = "";
                selSchId = "";
                selPurposeId = "";
                selProductId = "";

                linearWorkwith.setVisibility(View.GONE);
                // Both arms keep the panel that was already showing, so the screen stays in its
                // full-form or remark-only layout.
                if (linearOptional.getVisibility() == View.VISIBLE) {
                    linearOptional.setVisibility(View.VISIBLE);
                    linearRemark.setVisibility(View.GONE);
                } else {
                    linearOptional.setVisibility(View.GONE);
                    linearRemark.setVisibility(View.VISIBLE);
                }

                // Rebuilding each spinner with an empty selectID puts it back on "Select"; the
                // stored ids were already cleared above.
                setSpinnerAdaper(R.id.spnrWork, "naturname", arrWorkNature, "");
                setSpinnerAdaper(R.id.spnrVisit, "Typeofvisitname", arrVisitType, "");
                setSpinnerAdaper(R.id.spnrPurpose, "purposename", arrPurpose, "");
                setSpinnerAdaper(R.id.spnrProduct, "productname", arrProduct, "");
                setSpinnerAdaper(R.id.spnrCity, "cityname", arrCityAndSch, "");
            } else if (serviceName.equalsIgnoreCase(ConstantCode.REQ_DELETE_MJP_URL)) {
                // Same reset as after an update, so deleting a record leaves a blank new-record
                // form.
                isEdit = false;
                linearEdit.setVisibility(View.GONE);
                txtmjpSubmitt.setVisibility(View.VISIBLE);
                CustomAlertDialog.showAlert(SendMJPActivity.this,
                        ConstantCode.APP_NAME, "MJP Deleted successfully.",
                        ConstantCode.BTN_OK, null, null, null);
                loadData(selectedDate);
                btnMJPDate.setEnabled(true);
                txtScoolDetail.setEnabled(true);
                spnrWork.setEnabled(true);

                btnMJPDate.setText("");
                txtScoolDetail.setText("");
                editMedium.setText("");
                editCollection.setText("");
                editRemark.setText("");
                editObjective.setText("");
                editSales.setText("");

                selNatureId = "";
                selVisitId = "";
                selWorkWithId = "";
                selCityId = "";
                selSchId = "";
                selPurposeId = "";
                selProductId = "";
                linearWorkwith.setVisibility(View.GONE);
                if (linearOptional.getVisibility() == View.VISIBLE) {
                    linearOptional.setVisibility(View.VISIBLE);
                    linearRemark.setVisibility(View.GONE);
                } else {
                    linearOptional.setVisibility(View.GONE);
                    linearRemark.setVisibility(View.VISIBLE);
                }

                setSpinnerAdaper(R.id.spnrWork, "naturname", arrWorkNature, "");
                setSpinnerAdaper(R.id.spnrVisit, "Typeofvisitname", arrVisitType, "");
                setSpinnerAdaper(R.id.spnrPurpose, "purposename", arrPurpose, "");
                setSpinnerAdaper(R.id.spnrProduct, "productname", arrProduct, "");
                setSpinnerAdaper(R.id.spnrCity, "cityname", arrCityAndSch, "");
            } else {
                try {
                    CustomAlertDialog.showAlert(SendMJPActivity.this,
                            ConstantCode.APP_NAME, "MJP submitted successfully.",
                            ConstantCode.BTN_OK, null, null, null);
                    // The form keeps its values after a submit; only the list for selectedDate is
                    // reloaded.
                    loadData(selectedDate);

                } catch (Exception ex) {

                    Log.e(tag, "Exception: " + ex);

                    CustomAlertDialog.showAlert(SendMJPActivity.this,
                            ConstantCode.APP_NAME, ConstantCode.MSG_UNKNOWN_ERROR
                                    + " " + ex.getMessage(),
                            ConstantCode.BTN_OK, null, null, null);

                }
            }

        }
    };

    /**
     * Builds the expandable list from a view reply: one group per "listmjp" row and one child per
     * group holding a copy of that row. A null reply or a missing list throws inside the try and
     * ends in the error alert, after the list has already been made visible.
     */
    private final RequestHelperListener requestListener1 = new RequestHelperListener() {

        @Override
        public void onRequestComplete(String arg0, HashMap objResponse) {

            try {
                // Viewable after success full service call
                btnExp.setVisibility(View.VISIBLE);
                mtpListView.setVisibility(View.VISIBLE);
                arrReportList = (List<HashMap<String, String>>) objResponse
                        .get("listmjp");
                arrChildData = new ArrayList<ArrayList<HashMap<String, String>>>();
                for (int i = 0; i < arrReportList.size(); i++) {
                    ArrayList<HashMap<String, String>> childTemp = new ArrayList<HashMap<String, String>>();
                    HashMap<String, String> curGroupMap = new HashMap<String, String>();
                    curGroupMap.put("mjpdate", arrReportList.get(i).get("mjpdate"));
                    // schid is wrapped for display. Example: schid "42" becomes "(ID: 42)".
                    // editData relies on this form and treats "(ID: )", from an empty schid, as a
                    // remark-only record; btnSave strips the wrapper again.
                    curGroupMap.put("schid", "(ID: " + arrReportList.get(i).get("schid") + ")");
                    curGroupMap.put("schnm", arrReportList.get(i).get("schnm"));
                    curGroupMap.put("city", arrReportList.get(i).get("city"));
                    curGroupMap.put("natureofwork", arrReportList.get(i).get("natureofwork"));
                    curGroupMap.put("workwith", arrReportList.get(i).get("workwith"));
                    curGroupMap.put("purpose", arrReportList.get(i).get("purpose"));
                    curGroupMap.put("medium", arrReportList.get(i).get("medium"));
                    curGroupMap.put("product", arrReportList.get(i).get("product"));
                    curGroupMap.put("objective", arrReportList.get(i).get("objective"));
                    curGroupMap.put("collection", arrReportList.get(i).get("collection"));
                    curGroupMap.put("sales", arrReportList.get(i).get("sales"));
                    curGroupMap.put("remark", arrReportList.get(i).get("remark"));
                    // visitid and recno are not shown in the child layout. They are kept for
                    // editData, which preselects the visit type by id and stores the record
                    // number.
                    curGroupMap.put("visitid", arrReportList.get(i).get("visitid"));
                    curGroupMap.put("recno", arrReportList.get(i).get("recno"));
                    childTemp.add(curGroupMap);
                    arrChildData.add(childTemp);
                }

                // The thirteen keys map, in order, onto the thirteen views of list_item_mjp.
                String[] childFrom = new String[]{"mjpdate", "schid", "schnm", "city", "natureofwork", "workwith", "purpose", "medium", "product", "objective", "sales", "collection", "remark"};

                int[] childTo = new int[]{R.id.txtDate, R.id.txtSchId, R.id.txtSchName, R.id.txtSchCity, R.id.txtNatureOfWork, R.id.txtWorkWith, R.id.txtPurpose, R.id.txtMedium, R.id.txtProduct, R.id.txtObjective, R.id.txtSales, R.id.txtCollection, R.id.txtRemarks};

                expListAdapter = new SimpleExpandableListAdapter(
                        SendMJPActivity.this,
                        arrReportList,
                        R.layout.mtp_list_item_group,
                        new String[]{"hedtxt"},
                        new int[]{R.id.groupname},
                        arrChildData,
                        R.layout.list_item_mjp,
                        childFrom,
                        childTo);

                mtpListView.setAdapter(expListAdapter);

                // -1 matches no group, so only groups already expanded are counted. For a new
                // adapter that means group rows only.
                setExpandableListViewHeight(mtpListView, -1);

                mtpListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                    @Override
                    public boolean onGroupClick(ExpandableListView parent,
                                                View v, int groupPosition, long id) {

                        // The height is set before the list applies its own toggle, which runs
                        // because false is returned. The helper therefore counts this group's
                        // children only if the group is about to open.
                        setExpandableListViewHeight(parent, groupPosition);

                        return false;
                    }
                });

            } catch (Exception ex) {

                Log.e(tag, "Exception: " + ex);

                CustomAlertDialog.showAlert(SendMJPActivity.this,
                        ConstantCode.APP_NAME, ConstantCode.MSG_UNKNOWN_ERROR
                                + " " + ex.getMessage(),
                        ConstantCode.BTN_OK, null, null, null);

            }
        }
    };

    /**
     * Sets the list's layout height to the sum of the measured heights of every group row, plus
     * the child rows of groups that will be open once group is toggled, plus the dividers between
     * groups.
     */
    private void setExpandableListViewHeight(ExpandableListView listView,
                                             int group) {
        SimpleExpandableListAdapter listAdapter = (SimpleExpandableListAdapter) listView
                .getExpandableListAdapter();
        int totalHeight = 0;
        // Every row is measured at the list's current width with unbounded height, so each reports
        // its full wrapped height.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY);

        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            View groupItem = listAdapter.getGroupView(i, false, null, listView);
            groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

            totalHeight += groupItem.getMeasuredHeight();

            // Count children of groups that will be expanded after the click on "group"
            if (((listView.isGroupExpanded(i)) && (i != group))
                    || ((!listView.isGroupExpanded(i)) && (i == group))) {
                for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                    View listItem = listAdapter.getChildView(i, j, false, null,
                            listView);
                    listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

                    totalHeight += listItem.getMeasuredHeight();

                }
            }
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();

        // Dividers are counted once between each pair of adjacent groups. Example: three groups of
        // 50 px with 2 px dividers and none open give 150 + 2 * 2 = 154.
        int height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));

        // An empty adapter gives 0 + divider * (0 - 1), which is zero or negative, so any result
        // below 10 falls back to 200 px.
        if (height < 10)
            height = 200;
        params.height = height;
        listView.setLayoutParams(params);
        listView.requestLayout();

    }

    /**
     * Submit handler. With the full form showing, it refuses a record already found by
     * checkForEntry. It then validates date, nature of work, school, visit type, purpose and
     * product in that order, and shows the first one missing. Example: a date and nature chosen
     * but no school gives "Please select School.". With the remark-only panel showing, it sends at
     * once. Both paths send REQ_SUBMIT_MJP with the date button text and the stored ids, and
     * requestListener handles the reply.
     */
    View.OnClickListener btnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (linearOptional.getVisibility() == View.VISIBLE) {
                if (!isExist) {
                    String msg = "";
                    // The date counts as missing when the button text is empty or still reads
                    // "Select Date".
                    if (btnMJPDate.getText().toString().length() > 0
                            && !(btnMJPDate.getText().toString()
                            .equalsIgnoreCase("Select Date"))) {

                        if (selNatureId.isEmpty()) {
                            msg = "Please select Nature of Work.";
                        } else if (txtScoolDetail.getText().equals("")) {
                            msg = "Please select School.";
                        } else if (selVisitId.isEmpty()) {
                            msg = "Please select type of Visit.";
                        } else if (selPurposeId.isEmpty()) {
                            msg = "Please select Purpose.";
                        } else if (selProductId.isEmpty()) {
                            msg = "Please select Product.";
                        }
                    } else {
                        msg = "Please select MJP date.";
                    }

                    if (!msg.isEmpty()) {
                        CustomAlertDialog.showAlert(SendMJPActivity.this,
                                ConstantCode.APP_NAME, msg, ConstantCode.BTN_OK, null,
                                null, null);
                    } else {
                        try {
                            HashMap<String, Object> parameters = new HashMap<String, Object>();

                            parameters.put("req", ConstantCode.REQ_SUBMIT_MJP_ID);
                            parameters.put("un", ConstantCode.userName);
                            parameters.put("mjpdate", btnMJPDate.getText().toString());
                            parameters.put("naturid", selNatureId);
                            parameters.put("visitid", selVisitId);
                            // wkempid stays empty, or keeps an earlier choice, when the chosen
                            // visit type has no work-with list.
                            parameters.put("wkempid", selWorkWithId);
                            parameters.put("schid", selSchId);
                            parameters.put("purposeid", selPurposeId);
                            parameters.put("productid", selProductId);
                            parameters.put("medium", editMedium.getText()
                                    .toString());
                            parameters.put("objective", editObjective.getText()
                                    .toString());
                            parameters
                                    .put("salesamt", editSales.getText().toString());
                            parameters
                                    .put("collectionamt", editCollection.getText().toString());
                            parameters.put("remark", editRemark.getText().toString());

                            RequestHelper request = new RequestHelper(
                                    SendMJPActivity.this, requestListener);
                            request.executeRequest(ConstantCode.REQ_SUBMIT_MJP_URL,
                                    parameters);

                        } catch (Exception ex) {

                            Log.e(tag, "Exception: " + ex);

                            CustomAlertDialog.showAlert(SendMJPActivity.this,
                                    ConstantCode.APP_NAME,
                                    ConstantCode.MSG_UNKNOWN_ERROR + " " + ex.getMessage(),
                                    ConstantCode.BTN_OK, null, null, null);
                        }

                    }
                } else {
                    CustomAlertDialog.showAlert(SendMJPActivity.this,
                            ConstantCode.APP_NAME,
                            "MJP for this school and date is already exist!",
                            ConstantCode.BTN_OK, null, null, null);
                }
            } else {
                try {
                    HashMap<String, Object> parameters = new HashMap<String, Object>();

                    parameters.put("req", ConstantCode.REQ_SUBMIT_MJP_ID);
                    parameters.put("un", ConstantCode.userName);
                    parameters.put("mjpdate", btnMJPDate.getText().toString());
                    parameters.put("naturid", selNatureId);
                    parameters.put("visitid", selVisitId);
                    parameters.put("wkempid", selWorkWithId);
                    parameters.put("schid", selSchId);
                    parameters.put("purposeid", selPurposeId);
                    parameters.put("productid", selProductId);
                    parameters.put("medium", editMedium.getText().toString());
                    parameters.put("objective", editObjective.getText()
                            .toString());
                    parameters.put("salesamt", editSales.getText().toString());
                    parameters.put("collectionamt", editCollection.getText()
                            .toString());
                    parameters.put("remark", editRemark.getText().toString());

                    RequestHelper request = new RequestHelper(
                            SendMJPActivity.this, requestListener);
                    request.executeRequest(ConstantCode.REQ_SUBMIT_MJP_URL,
                            parameters);

                } catch (Exception ex) {

                    Log.e(tag, "Exception: " + ex);

                    CustomAlertDialog.showAlert(SendMJPActivity.this,
                            ConstantCode.APP_NAME,
                            ConstantCode.MSG_UNKNOWN_ERROR + " " + ex.getMessage(),
                            ConstantCode.BTN_OK, null, null, null);
                }
            }
        }
    };

    /**
     * Save handler for the record loaded by editData. It runs the same checks as submit, but sends
     * REQ_UPDATE_MJP with recno from objId and the date stored in obj instead of the date button
     * text.
     */
    View.OnClickListener btnSave = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (linearOptional.getVisibility() == View.VISIBLE) {
                if (!isExist) {
                    String msg = "";
                    if (btnMJPDate.getText().toString().length() > 0
                            && !(btnMJPDate.getText().toString()
                            .equalsIgnoreCase("Select Date"))) {

                        if (selNatureId.isEmpty()) {
                            msg = "Please select Nature of Work.";
                        } else if (txtScoolDetail.getText().equals("")) {
                            msg = "Please select School.";
                        } else if (selVisitId.isEmpty()) {
                            msg = "Please select type of Visit.";
                        } else if (selPurposeId.isEmpty()) {
                            msg = "Please select Purpose.";
                        } else if (selProductId.isEmpty()) {
                            msg = "Please select Product.";
                        }
                    } else {
                        msg = "Please select MJP date.";
                    }

                    if (!msg.isEmpty()) {
                        CustomAlertDialog.showAlert(SendMJPActivity.this,
                                ConstantCode.APP_NAME, msg, ConstantCode.BTN_OK, null,
                                null, null);
                    } else {
                        try {
                            HashMap<String, Object> parameters = new HashMap<String, Object>();

                            // A school id from an edited record still has its "(ID: x)" wrapper,
                            // and stripping it sends the bare id. Example: "(ID: 42)" becomes
                            // "42". The remark-only branch below sends the empty ids editData
                            // gives a remark-only record.
                            String mText = selSchId;
                            mText = mText.replace("(ID: ", "");
                            mText = mText.replace(")", "");
                            // selSchId is overwritten with the bare id, so stripping it again on a
                            // later save changes nothing.
                            selSchId = mText;
                            parameters.put("req", ConstantCode.REQ_UPDATE_MJP_ID);
                            parameters.put("un", ConstantCode.userName);
                            parameters.put("recno", objId);
                            parameters.put("mjpdate", obj.get("mjpdate"));
                            parameters.put("naturid", selNatureId);
                            parameters.put("visitid", selVisitId);
                            parameters.put("wkempid", selWorkWithId);
                            parameters.put("schid", selSchId);
                            parameters.put("purposeid", selPurposeId);
                            parameters.put("productid", selProductId);
                            parameters.put("medium", editMedium.getText()
                                    .toString());
                            parameters.put("objective", editObjective.getText()
                                    .toString());
                            parameters
                                    .put("salesamt", editSales.getText().toString());
                            parameters
                                    .put("collectionamt", editCollection.getText().toString());
                            parameters.put("remark", editRemark.getText().toString());

                            RequestHelper request = new RequestHelper(
                                    SendMJPActivity.this, requestListener);
                            request.executeRequest(ConstantCode.REQ_UPDATE_MJP_URL,
                                    parameters);

                        } catch (Exception ex) {

                            Log.e(tag, "Exception: " + ex);

                            CustomAlertDialog.showAlert(SendMJPActivity.this,
                                    ConstantCode.APP_NAME,
                                    ConstantCode.MSG_UNKNOWN_ERROR + " " + ex.getMessage(),
                                    ConstantCode.BTN_OK, null, null, null);
                        }

                    }
                } else {
                    CustomAlertDialog.showAlert(SendMJPActivity.this,
                            ConstantCode.APP_NAME,
                            "MJP for this school and date is already exist!",
                            ConstantCode.BTN_OK, null, null, null);
                }
            } else {
                try {
                    HashMap<String, Object> parameters = new HashMap<String, Object>();

                    parameters.put("req", ConstantCode.REQ_UPDATE_MJP_ID);
                    parameters.put("un", ConstantCode.userName);
                    parameters.put("recno", objId);
                    parameters.put("mjpdate", obj.get("mjpdate"));
                    parameters.put("naturid", selNatureId);
                    parameters.put("visitid", selVisitId);
                    parameters.put("wkempid", selWorkWithId);
                    parameters.put("schid", selSchId);
                    parameters.put("purposeid", selPurposeId);
                    parameters.put("productid", selProductId);
                    parameters.put("medium", editMedium.getText().toString());
                    parameters.put("objective", editObjective.getText()
                            .toString());
                    parameters.put("salesamt", editSales.getText().toString());
                    parameters.put("collectionamt", editCollection.getText()
                            .toString());
                    parameters.put("remark", editRemark.getText().toString());

                    RequestHelper request = new RequestHelper(
                            SendMJPActivity.this, requestListener);
                    request.executeRequest(ConstantCode.REQ_UPDATE_MJP_URL,
                            parameters);

                } catch (Exception ex) {

                    Log.e(tag, "Exception: " + ex);

                    CustomAlertDialog.showAlert(SendMJPActivity.this,
                            ConstantCode.APP_NAME,
                            ConstantCode.MSG_UNKNOWN_ERROR + " " + ex.getMessage(),
                            ConstantCode.BTN_OK, null, null, null);
                }
            }
        }
    };

    /**
     * Asks for confirmation before deleting; btnYes sends the request and btnNo closes the dialog.
     */
    View.OnClickListener btnDelete = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            CustomAlertDialog.showDeleteAlert(SendMJPActivity.this,
                    ConstantCode.APP_NAME, "Are you sure want to delete contact?",
                    ConstantCode.BTN_YES, ConstantCode.BTN_NO, btnYes, btnNo);
        }
    };


    /**
     * Deletes by recno only, using objId from the last editData call. requestListener resets the
     * form when the delete succeeds.
     */
    private DialogInterface.OnClickListener btnYes = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                HashMap<String, Object> parameters = new HashMap<String, Object>();

                parameters.put("req", ConstantCode.REQ_DELETE_MJP_ID);
                parameters.put("un", ConstantCode.userName);
                parameters.put("recno", objId);

                RequestHelper request = new RequestHelper(SendMJPActivity.this, requestListener);
                request.executeRequest(ConstantCode.REQ_DELETE_MJP_URL, parameters);

            } catch (Exception ex) {

                Log.e(tag, "Exception: " + ex);

                CustomAlertDialog.showAlert(SendMJPActivity.this,
                        ConstantCode.APP_NAME,
                        ConstantCode.MSG_UNKNOWN_ERROR + " " + ex.getMessage(),
                        ConstantCode.BTN_OK, null, null, null);
            }
        }
    };

    private DialogInterface.OnClickListener btnNo = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    /**
     * Loads a record into the form and enters edit mode. A record whose schid is the empty wrapper
     * "(ID: )" is treated as remark-only: only the remark panel, the text fields, the date and the
     * nature of work are filled. Any other record fills the full form and preselects every spinner
     * from the record's names, or from its visit id for the visit type. In both branches the date
     * button and the nature spinner are disabled.
     */
    void editData(HashMap<String, String> obj) {

        isEdit = true;
        objId = obj.get("recno");
        this.obj = obj;
        txtmjpSubmitt.setVisibility(View.GONE);
        if (!isRead) {
            linearEdit.setVisibility(View.VISIBLE);
        }

        // Example: a row with an empty schid arrives here as "(ID: )" and takes the remark-only
        // branch.
        if (!this.obj.get("schid").equals("(ID: )")) {
            // The stored school id keeps its "(ID: x)" wrapper; btnSave strips it before sending.
            selSchId = this.obj.get("schid");
            linearOptional.setVisibility(View.VISIBLE);
            linearRemark.setVisibility(View.GONE);

            btnMJPDate.setEnabled(false);
            txtScoolDetail.setEnabled(false);
            spnrWork.setEnabled(false);
            // Read-only mode disables every input. Editable mode leaves only the date, school and
            // nature of work locked.
            if (isRead) {
                editMedium.setEnabled(false);
                editCollection.setEnabled(false);
                editObjective.setEnabled(false);
                editSales.setEnabled(false);
                editRemark.setEnabled(false);
                spnrWork.setEnabled(false);
                spnrVisit.setEnabled(false);
                spnrCity.setEnabled(false);
                spnrPurpos.setEnabled(false);
                spnrProduct.setEnabled(false);
            }

            btnMJPDate.setText(this.obj.get("mjpdate").toString());
            // Example: the name "Green Park", which lacks "(ID :", shows as "Green Park(ID: 42)",
            // with the wrapped id appended directly.
            if (!obj.get("schnm").contains("(ID :")) {
                txtScoolDetail.setText(obj.get("schnm") + obj.get("schid"));
            } else {
                txtScoolDetail.setText(obj.get("schnm") + "(ID :" + obj.get("schid") + ")");
            }
            editSales.setText(obj.get("sales"));
            editObjective.setText(obj.get("objective"));
            editCollection.setText(obj.get("collection"));
            editMedium.setText(obj.get("medium"));
            workWith = obj.get("workwith");

            setSpinnerAdaper(R.id.spnrWork, "naturname", arrWorkNature, obj.get("natureofwork"));
            // The visit type is matched by id, not by name. An id of one or two characters takes
            // the exact-match branch of setSpinnerAdaper.
            setSpinnerAdaper(R.id.spnrVisit, "Typeofvisitid", arrVisitType, obj.get("visitid"));
            setSpinnerAdaper(R.id.spnrPurpose, "purposename", arrPurpose, obj.get("purpose"));
            setSpinnerAdaper(R.id.spnrProduct, "productname", arrProduct, obj.get("product"));
            setSpinnerAdaper(R.id.spnrCity, "cityname", arrCityAndSch, obj.get("city"));
        } else {
            linearOptional.setVisibility(View.GONE);
            linearRemark.setVisibility(View.VISIBLE);
            editRemark.setText(obj.get("remark").toString());
            // Nothing of a record opened before this one goes with its save.
            selVisitId = "";
            selWorkWithId = "";
            selCityId = "";
            selSchId = "";
            selPurposeId = "";
            selProductId = "";
            editSales.setText(obj.get("sales"));
            editObjective.setText(obj.get("objective"));
            editCollection.setText(obj.get("collection"));
            editMedium.setText(obj.get("medium"));

            // The date is locked, but this branch neither fills nor locks the school text.
            btnMJPDate.setEnabled(false);
            btnMJPDate.setText(this.obj.get("mjpdate").toString());
            spnrWork.setEnabled(false);
            setSpinnerAdaper(R.id.spnrWork, "naturname", arrWorkNature, obj.get("natureofwork"));

        }
    }

}
