/*
 * Shows one subordinate's monthly MJP entries as an expandable list, with one group per entry and
 * one detail child in each group. onCreate puts the current month on the month button. If the
 * intent carries a FLAG extra, it also takes a subordinate id, a user name and a from-date from
 * the intent and hides the date row. It then fetches the subordinate list to fill the spinner;
 * when a subordinate id came in, that reply at once triggers the report request, and otherwise the
 * user picks a subordinate and month and taps the report button. Both report paths share
 * requestListener, which rebuilds the list; tapping a child opens SendMJPActivity read-only.
 */
package com.ixdelio.esensesfas.layout;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.SimpleExpandableListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.CustomSpinnerAdapter;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.request.RequestHelper;
import com.ixdelio.esensesfas.request.RequestHelperListener;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.Constant;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class MJPSubordinateActivity extends AppCompatActivity {

    private final String tag = "MJPListActivity";
    /**
     * Raw rows from the last report reply; they also serve as the group data, so each row's
     * "hedtxt" value becomes a group heading.
     */
    private List<HashMap<String, String>> arrReportList = null;
    /**
     * Parallel to arrReportList: index i holds a one-element list with the display map built from
     * row i, so lookups go by groupPosition and then childPosition 0.
     */
    List<ArrayList<HashMap<String, String>>> arrChildData;

    ArrayList<HashMap<String, Object>> array_sub = null;
    SimpleExpandableListAdapter expListAdapter = null;
    ExpandableListView mtpListView = null;
    private LinearLayout linDateLayout = null;
    private Button btnFromDate = null;
    /**
     * The month is 1-based (1 to 12), unlike Calendar and DatePicker; onCreate overwrites both
     * values with today's before they are used.
     */
    private int selJcMonth = 01, selJcYear = 2016;
    /**
     * Empid of the spinner choice, or empty when "Select" is chosen; btnGetReportClicked sends no
     * request while it is empty.
     */
    String selected_id = "";
    ArrayList<HashMap<String, Object>> array_emp = null;
    TextView lblSelect;
    LinearLayout linearDate;
    /**
     * These stay empty unless set from the intent; an empty sub_id means no report is fetched
     * automatically.
     */
    String notification_un = "", fromdate = "", sub_id = "";

    //--------------------Custom Date Picker-------------------------------------
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    // DatePicker months are 0-based, so March arrives as 2 and is stored as 3. A
                    // pick in 2016 then labels the button "03/2016", since single digits are
                    // zero-padded.
                    selJcMonth = monthOfYear + 1;
                    selJcYear = year;
                    btnFromDate.setText(new StringBuilder()
                            .append(selJcMonth < 10 ? "0" + selJcMonth : selJcMonth).append("/")
                            .append(selJcYear));
                }
            };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mjp_sub);

        Header header = findViewById(R.id.header);
        header.setVisibility(View.VISIBLE, View.GONE);
        header.init(this, null, ConstantCode.BTN_BACK, "", "View Subordinate MJP");

        linDateLayout = findViewById(R.id.linDateLayout);

        btnFromDate = findViewById(R.id.btnFromDate);
        btnFromDate.setTypeface(UtilHelper.getFont(this));

        lblSelect = findViewById(R.id.lblSelect);
        lblSelect.setTypeface(UtilHelper.getFont(this));

        linearDate = findViewById(R.id.linearDate);

        Calendar cal = Calendar.getInstance();
        selJcYear = cal.get(Calendar.YEAR);
        // Same 0-based to 1-based conversion as in the date listener, so the label shows the
        // current month, e.g. "07/2016".
        selJcMonth = cal.get(Calendar.MONTH) + 1;

        mtpListView = findViewById(R.id.expListView);

        btnFromDate.setText(new StringBuilder()
                .append(selJcMonth < 10 ? "0" + selJcMonth : selJcMonth).append("/")
                .append(selJcYear));

        if (getIntent().getExtras() != null) {
            // Only the presence of FLAG is checked, not its value; in this mode the month row is
            // hidden, and the intent's subordinate id and from-date drive the report.
            if (getIntent().hasExtra("FLAG")) //FLAG true
            {
                sub_id = getIntent().getStringExtra("SubOrdinateId");
                notification_un = getIntent().getStringExtra("UsenName");
                fromdate = getIntent().getStringExtra("FromDate");
                linearDate.setVisibility(View.GONE);
            }
        }

        //Expandablelistview on child click listener
        mtpListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView arg0, View arg1,
                                        int groupPosition, int childPosition, long id) {

                // Each group holds exactly one child, so childPosition is 0 here; the whole
                // display map, including visitid and recno that no view shows, is passed on
                // through the shared static.
                Constant.objMJP = arrChildData.get(groupPosition).get(childPosition);

                Intent intent = new Intent(MJPSubordinateActivity.this, SendMJPActivity.class);
                intent.putExtra("isEdit", true);
                intent.putExtra("readOnly", true);
                startActivity(intent);

                // Returning false reports the click as not consumed.
                return false;
            }
        });
        // Starts the chain: the subordinate list must arrive before the spinner can be filled or
        // the notification report requested.
        getSelectionData(ConstantCode.REQ_UPDATE_SUBORDINATE_DETAIL, ConstantCode.REQ_UPDATE_SUBORDINATE_URL);
    }

    /**
     * Posts the request code and the current user name to url. The listener acts only on a reply
     * whose url matches the subordinate-list URL and ignores any other.
     */
    private void getSelectionData(String req, String url) {
        HashMap<String, Object> formData = new HashMap<>();
        formData.put("req", req);
        formData.put("un", ConstantCode.userName);

        RequestHelper objRequestHelper = new RequestHelper(MJPSubordinateActivity.this, new RequestHelperListener() {
            @Override
            public void onRequestComplete(String urlString, HashMap response) {

                try {
                    if (urlString.equalsIgnoreCase(ConstantCode.REQ_UPDATE_SUBORDINATE_URL)) {
                        // Each "listsubordinate" entry must carry "empname" for display and
                        // "empid" for matching and selection.
                        array_sub = (ArrayList<HashMap<String, Object>>) response.get("listsubordinate");
                        setSpinnerAdaper(R.id.spinnerSubordinate, "empname", array_sub);

                        //call Report from Notification-------------------------------------------
                        if (!sub_id.equalsIgnoreCase("")) {
                            // Reached only when an id came from the intent. The report is
                            // requested at once for that subordinate and from-date, with the month
                            // from today's date, and its reply goes to requestListener like a
                            // manual request.
                            array_emp = new ArrayList<HashMap<String, Object>>();
                            HashMap<String, Object> dt = new HashMap<>();
                            dt.put("emplistid", sub_id);
                            array_emp.add(dt);

                            HashMap<String, Object> formData = new HashMap<>();
                            formData.put("req", ConstantCode.REQ_VIEW_SUB_MJP_ID);
                            formData.put("un", ConstantCode.userName);
                            formData.put("monthyear", selJcMonth + "/" + selJcYear);
                            formData.put("fdate", fromdate);
                            formData.put("schid", "");
                            formData.put("emplist", array_emp);

                            RequestHelper objRequestHelper = new RequestHelper(MJPSubordinateActivity.this, requestListener);
                            objRequestHelper.executeRequest(ConstantCode.REQ_VIEW_SUB_MJP_URL, formData);

                        }
                        //------------------------------------------------------------
                    }
                } catch (Exception ex) {
                    Log.e(tag, "Exception: " + ex);
                    CustomAlertDialog.showAlert(MJPSubordinateActivity.this, ConstantCode.APP_NAME, ConstantCode.MSG_UNKNOWN_ERROR + " " + ex.getMessage(), ConstantCode.BTN_OK, null, null, null);
                }
            }
        });
        objRequestHelper.executeRequest(url, formData);
    }

    /**
     * Builds the spinner labels from the given key, puts "Select" first and preselects the entry
     * whose empid matches sub_id. Example: with three subordinates and the match at i = 1, index
     * becomes 2 because "Select" sits at 0. With no match, index stays 0 and the spinner rests on
     * "Select".
     */
    private void setSpinnerAdaper(int spinnerId, String tag, ArrayList<HashMap<String, Object>> list) {
        int index = 0;
        ArrayList<String> arrayList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            arrayList.add(list.get(i).get(tag).toString());
            if (sub_id.equalsIgnoreCase(list.get(i).get("empid").toString())) {
                index = i + 1; //add 1 for "Select"
            }
        }
        arrayList.add(0, "Select");
        CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(MJPSubordinateActivity.this, arrayList);
        Spinner spinner = findViewById(spinnerId);
        spinner.setAdapter(adapter);

        if (index > 0)
            ((Spinner) this.findViewById(R.id.spinnerSubordinate)).setSelection(index);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if (pos > 0) {
                    // Removes the "Select" offset, so spinner position 2 maps back to array_sub
                    // index 1.
                    int index = pos - 1;

                    if (spinnerId == R.id.spinnerSubordinate) {
                        selected_id = array_sub.get(index).get("empid").toString();
                    }
                } else {
                    selected_id = "";
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }


    /**
     * Bound from the layout to the month button; opens the month/year picker.
     */
    public void btnClicked(View view) {
        customDatePicker();
    }

    //--------------------Custom Date Picker-------------------------------------
    private DatePickerDialog customDatePicker() {
        DatePickerDialog customDatePicker = null;

        try {

            // Opens on the current selection with the day fixed at 1. The stored 1-based month is
            // turned back into the 0-based value the dialog expects, and the choice comes back
            // through mDateSetListener.
            customDatePicker = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, mDateSetListener, selJcYear, selJcMonth - 1, 1);

            DatePicker dp = customDatePicker.getDatePicker();
            // Hides the calendar widget so the picker shows only its fields.
            dp.setCalendarViewShown(false);

            customDatePicker.show();

        } catch (Exception ex) {
            Log.e(tag, "Exception: " + ex);
        }

        return customDatePicker;
    }

    //--------------------Get subordinate MJP report based on Month & Year-----------------
    public void btnGetReportClicked(View view) {
        // A report needs a chosen subordinate; otherwise an alert is shown and nothing is sent.
        if (!selected_id.equals("")) {
            array_emp = new ArrayList<HashMap<String, Object>>();
            HashMap<String, Object> dt = new HashMap<>();
            dt.put("emplistid", selected_id);
            array_emp.add(dt);

            HashMap<String, Object> formData = new HashMap<>();
            formData.put("req", ConstantCode.REQ_VIEW_SUB_MJP_ID);

            if (notification_un.equalsIgnoreCase(""))
                formData.put("un", ConstantCode.userName);
            else {
                // When a user name came from the intent, the request is sent under that name, and
                // the name also replaces ConstantCode.userName for the rest of the app.
                formData.put("un", notification_un);
                ConstantCode.userName = notification_un;
            }
            formData.put("monthyear", selJcMonth + "/" + selJcYear);
            // Manual requests send an empty from-date, so only the month/year selects the period,
            // unlike the intent-driven path.
            formData.put("fdate", "");
            formData.put("schid", "");
            formData.put("emplist", array_emp);

            RequestHelper objRequestHelper = new RequestHelper(MJPSubordinateActivity.this, requestListener);
            objRequestHelper.executeRequest(ConstantCode.REQ_VIEW_SUB_MJP_URL, formData);

        } else {
            CustomAlertDialog.showAlert(this, ConstantCode.APP_NAME, "Please select Subordinate!", ConstantCode.BTN_OK, null, null, null);
        }
    }

    /**
     * Shared by both report paths; each reply replaces the whole list rather than adding to it.
     */
    private final RequestHelperListener requestListener = new RequestHelperListener() {

        @Override
        public void onRequestComplete(String urlString, HashMap response) {
            try {
                // Records the period shown in Constant for other screens, as month/year without
                // padding, e.g. "3/2016".
                Constant.mjpMonth = selJcMonth + "/" + selJcYear;

                arrReportList = (ArrayList) response.get("listmjp");

                arrChildData = new ArrayList<ArrayList<HashMap<String, String>>>();

                for (int i = 0; i < arrReportList.size(); i++) {
                    // One child list per report row, so group i and its single child describe the
                    // same entry.
                    ArrayList arrSecondChild = new ArrayList<HashMap<String, String>>();

                    HashMap<String, String> arrChildData1 = new HashMap<>();
                    arrChildData1.put("mjpdate", arrReportList.get(i).get("mjpdate"));
                    // Prefixed for display, so a row with schid 12 shows as "(ID: 12)".
                    arrChildData1.put("schid", "(ID: " + arrReportList.get(i).get("schid") + ")");
                    arrChildData1.put("schnm", arrReportList.get(i).get("schnm"));
                    arrChildData1.put("city", arrReportList.get(i).get("city"));
                    arrChildData1.put("natureofwork", arrReportList.get(i).get("natureofwork"));
                    arrChildData1.put("workwith", arrReportList.get(i).get("workwith"));
                    arrChildData1.put("purpose", arrReportList.get(i).get("purpose"));
                    arrChildData1.put("medium", arrReportList.get(i).get("medium"));
                    arrChildData1.put("product", arrReportList.get(i).get("product"));
                    arrChildData1.put("objective", arrReportList.get(i).get("objective"));
                    arrChildData1.put("collection", arrReportList.get(i).get("collection"));
                    arrChildData1.put("sales", arrReportList.get(i).get("sales"));
                    arrChildData1.put("remark", arrReportList.get(i).get("remark"));
                    arrChildData1.put("visitid", arrReportList.get(i).get("visitid"));
                    arrChildData1.put("recno", arrReportList.get(i).get("recno"));
                    arrSecondChild.add(arrChildData1);

                    arrChildData.add(arrSecondChild);
                }

                // Keys and view ids pair up by position, thirteen of each; visitid and recno stay
                // in the maps but are bound to no view.
                String arrChildKey[] = {"mjpdate", "schid", "schnm", "city", "natureofwork", "workwith", "purpose"
                        , "medium", "product", "objective", "sales", "collection", "remark"};
                int[] viewsChild = {R.id.txtDate, R.id.txtSchId, R.id.txtSchName, R.id.txtSchCity, R.id.txtNatureOfWork
                        , R.id.txtWorkWith, R.id.txtPurpose, R.id.txtMedium, R.id.txtProduct, R.id.txtObjective
                        , R.id.txtSales, R.id.txtCollection, R.id.txtRemarks};

                // Group rows read the "hedtxt" key straight from the server rows, so that key must
                // be present for headings to show.
                expListAdapter = new SimpleExpandableListAdapter(MJPSubordinateActivity.this, arrReportList, R.layout.mtp_list_item_group,
                        new String[]{"hedtxt"}, new int[]{R.id.groupname}, arrChildData, R.layout.list_item_mjp, arrChildKey, viewsChild);

                mtpListView.setAdapter(expListAdapter);

            } catch (Exception ex) {
                Log.e(tag, "Exception: " + ex);
                CustomAlertDialog.showAlert(MJPSubordinateActivity.this, ConstantCode.APP_NAME, ConstantCode.MSG_UNKNOWN_ERROR + " " + ex.getMessage(), ConstantCode.BTN_OK, null, null, null);
            }
        }
    };

    /**
     * Tracks the last Expand/Collapse All state; it flips on each click once a list is loaded,
     * even if the list has no groups.
     */
    boolean isExpand = false;

    public void btnExpandClicked(View view) {
        if (expListAdapter != null) {
            isExpand = !isExpand;
            // The button label is set inside the loop, so with zero groups it keeps its old text.
            for (int i = 0; i < expListAdapter.getGroupCount(); i++) {
                if (isExpand) {
                    mtpListView.expandGroup(i);
                    ((Button) view).setText("Collapse All");

                } else {
                    mtpListView.collapseGroup(i);
                    ((Button) view).setText("Expand All");
                }
            }
        }
    }
}
