/*
 * Shows an outstanding-balance report as an expandable list and fetches it from the server every
 * time the screen resumes. onResume turns the static school and employee filter strings into
 * request maps, loadOutStanding sends them along with the report type, and requestListener turns
 * the reply into one group per school. The static REPORT_TYPE, empList and schoolList are shared
 * with other screens: REPORT_TYPE picks the header title and the request id, and PDFFilterActivity
 * writes the filter lists before this screen resumes. onCreate clears both filter lists, so each
 * new instance starts unfiltered.
 */
package com.ixdelio.esensesfas.layout;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.request.RequestHelper;
import com.ixdelio.esensesfas.request.RequestHelperListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OutstandingReportActivity extends BaseActivity {

    private final String tag = "OutstandingReportActivity";
    SimpleExpandableListAdapter expListAdapter = null;
    ExpandableListView mtpListView = null;
    /**
     * Public and static so a caller can set it before starting this screen. If it matches neither
     * known id, no header title is set and the request goes out without a "req" value.
     */
    public static String REPORT_TYPE = ConstantCode.REQ_REC_OUTSTANDING_REPORT_ID;

    /**
     * Filter choices are kept as display strings and parsed in onResume. School entries need the
     * id before the first space, and employee entries need it inside parentheses. After a filter
     * submit these fields can point at the same list objects as the picker screens, so clearing
     * one list clears both.
     */
    public static ArrayList<String> empList = new ArrayList<>();
    public static ArrayList<String> schoolList = new ArrayList<>();
    /**
     * Request-shaped copies of the filter lists, rebuilt on every resume.
     */
    ArrayList<HashMap<String, String>> array_emp = new ArrayList<>();
    ArrayList<HashMap<String, String>> array_sch = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_outstanding_report);
        header.setVisibility(View.VISIBLE, View.INVISIBLE);
        if (REPORT_TYPE.equalsIgnoreCase(ConstantCode.REQ_REC_OUTSTANDING_REPORT_ID))
            header.init(this, rightBtnClickListener, "Exit", "Filter", ConstantCode.schNm);
        else if (REPORT_TYPE.equalsIgnoreCase(ConstantCode.REQ_SEARCH_OUTSTANDING_REPORT_ID))
            header.init(this, rightBtnClickListener, "Exit", "Filter", "Outstanding Report");

        // onResume runs after onCreate, so the first load of a new instance always goes out with
        // empty filter lists.
        empList.clear();
        schoolList.clear();
    }

    private final RequestHelperListener requestListener = new RequestHelperListener() {
        @Override
        public void onRequestComplete(String requestType, HashMap resultData) {

            try {
                mtpListView = (ExpandableListView) findViewById(R.id.expListView);
                // A "resp" of "0" counts as a failed lookup: the server's "msg" is shown and any
                // earlier list is hidden. A missing "resp" or "msg" key throws, and the catch
                // below reports it.
                if (resultData.get("resp").equals("0")) {
                    CustomAlertDialog.showAlert(OutstandingReportActivity.this, ConstantCode.APP_NAME,
                            resultData.get("msg").toString(), ConstantCode.BTN_OK, null, null, null);
                    if (expListAdapter != null) mtpListView.setVisibility(View.GONE);
                } else {
                    // The school maps are used directly as group data, so each map needs a
                    // "hedtxt" entry for its group title.
                    List<HashMap<String, String>> listsch = (ArrayList<HashMap<String, String>>) resultData.get("listsch");

                    List<ArrayList<HashMap<String, String>>> listMaster = new ArrayList<ArrayList<HashMap<String, String>>>();
                    mtpListView.setVisibility(View.VISIBLE);
                    // Each school becomes one group with exactly one child row, and listMaster
                    // index i pairs with listsch index i. For example, three schools give three
                    // groups with one detail row each.
                    for (int i = 0; i < listsch.size(); i++) {
                        ArrayList<HashMap<String, String>> childList = new ArrayList<HashMap<String, String>>();
                        HashMap<String, String> childMap = new HashMap<String, String>();

                        // Each value gets a label prefix. A missing key still shows the label, as
                        // "School ID: null".
                        childMap.put("schid", "School ID: " + listsch.get(i).get("schid"));
                        childMap.put("schnm", "School Name: " + listsch.get(i).get("schnm"));
                        childMap.put("tsinm", "TSI Name: " + listsch.get(i).get("tsinm"));
                        childMap.put("balance", "Balance: " + listsch.get(i).get("balance"));
                        childMap.put("pdcamt", "PDC Amount: " + listsch.get(i).get("pdcamt"));
                        childMap.put("netbalance", "Net Balance: " + listsch.get(i).get("netbalance"));
                        childMap.put("remark", "Remarks: " + listsch.get(i).get("remark"));
                        childList.add(childMap);
                        listMaster.add(childList);
                    }

                    String[] groupFrom = {"hedtxt"};
                    int[] groupTo = {R.id.groupname};

                    String[] childFrom = {"schid", "schnm", "tsinm", "balance", "pdcamt", "netbalance", "remark"};
                    int[] childTo = {R.id.txtOutScId, R.id.txtOutScNm, R.id.txtOutTsiNm, R.id.txtOutBal,
                            R.id.txtOutPdcAmt, R.id.txtOutNetBal, R.id.txtRemarks};

                    // A new adapter is built on every successful reply, so any expanded groups
                    // collapse again after a reload.
                    expListAdapter = new SimpleExpandableListAdapter(OutstandingReportActivity.this,
                            listsch, R.layout.mtp_list_item_group, groupFrom, groupTo, listMaster,
                            R.layout.list_item_outstanding_report, childFrom, childTo);

                    mtpListView.setAdapter(expListAdapter);

                }
            } catch (Exception ex) {
                Log.e(tag, "Exception: " + ex);
                CustomAlertDialog.showAlert(OutstandingReportActivity.this, ConstantCode.APP_NAME, ConstantCode.MSG_UNKNOWN_ERROR + " "
                        + ex.getMessage(), ConstantCode.BTN_OK, null, null, null);
            }
        }
    };

    /**
     * Flips isExpand and applies it to every group. The button text is set inside the loop, so
     * with zero groups the flag flips but the label stays the same.
     */
    public void btnExpandClicked(View v) {
        if (expListAdapter != null) {

            isExpand = !isExpand;

            for (int i = 0; i < expListAdapter.getGroupCount(); i++) {
                if (isExpand) {
                    mtpListView.expandGroup(i);
                    ((Button) v).setText("Collapse All");

                } else {
                    mtpListView.collapseGroup(i);
                    ((Button) v).setText("Expand All");
                }
            }
        }
    }

    boolean isExpand = false;
    /**
     * Opens the filter screen tagged "OutStanding". That screen writes back into this class's
     * static lists, and coming back here runs onResume, which reloads the report.
     */
    private View.OnClickListener rightBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                Intent in = new Intent(OutstandingReportActivity.this, PDFFilterActivity.class);
                in.putExtra("Activity", "OutStanding");
                startActivity(in);
            } catch (Exception e) {
                Log.e("Header", "Exception: " + e.getMessage());
            }

        }

    };

    @Override
    public void onResume() {
        super.onResume();

        // Cleared first so that repeated resumes don't pile up duplicate entries.
        array_emp.clear();
        array_sch.clear();
        if (schoolList != null && schoolList.size() > 0) {
            for (int i = 0; i < schoolList.size(); i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                // For example, "1023 Green Valley" sends "1023".
                map.put("schid", schoolList.get(i).split(" ")[0]);
                array_sch.add(map);
            }
        }

        if (empList != null && empList.size() > 0) {
            for (int j = 0; j < empList.size(); j++) {
                HashMap<String, String> map = new HashMap<String, String>();
                // For example, "Name (E045)" splits into "Name " and "E045)", and removing ")"
                // leaves "E045". An entry with no "(" throws here, and nothing in onResume catches
                // it.
                map.put("emplistid", empList.get(j).split("\\(")[1].replace(")", ""));
                array_emp.add(map);
            }
        }

        loadOutStanding();
    }

    private void loadOutStanding() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The receipt variant is tied to the current school; the search variant sends no school
        // id.
        if (REPORT_TYPE.equalsIgnoreCase(ConstantCode.REQ_REC_OUTSTANDING_REPORT_ID)) {
            params.put("schid", ConstantCode.schId);
            params.put("req", ConstantCode.REQ_REC_OUTSTANDING_REPORT_ID);
        } else if (REPORT_TYPE.equalsIgnoreCase(ConstantCode.REQ_SEARCH_OUTSTANDING_REPORT_ID)) {
            params.put("req", ConstantCode.REQ_SEARCH_OUTSTANDING_REPORT_ID);
        }
        params.put("un", ConstantCode.userName);

        params.put("schlist", array_sch);
        params.put("subordinate_flag", "True");
        params.put("emplist", array_emp);

        // Both report types post to the same URL, and "req" tells them apart. Alerts are turned
        // off because requestListener shows its own messages.
        RequestHelper requestHelper = new RequestHelper(OutstandingReportActivity.this, requestListener);
        requestHelper.setShowAlertDialog(false);
        requestHelper.reloadData(true);
        requestHelper.executeRequest(ConstantCode.REQ_SEARCH_OUTSTANDING_REPORT_URL, params);

    }
}
