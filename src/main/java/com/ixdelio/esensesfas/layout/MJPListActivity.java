/*
 * Lets the user pick a month, fetches that month's MJP entries from the server and shows them in
 * an expandable list, one group per entry with a single child row of details. onCreate wires the
 * views and starts at the current month, the date dialog updates selJcMonth and selJcYear, and
 * btnGetReportClicked or onResume sends the request. requestListener builds the group and child
 * lists and installs the adapter. Tapping a child stores its map in Constant.objMJP and opens
 * SendMJPActivity in edit mode, while the floating button opens it in add mode.
 */
package com.ixdelio.esensesfas.layout;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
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

public class MJPListActivity extends AppCompatActivity {
    private final String tag = "MJPListActivity";
    /**
     * Raw row maps from the last response, used directly as the adapter's group data, where each
     * group label is read from the "hedtxt" key.
     */
    private List<HashMap<String, String>> arrReportList = null;
    SimpleExpandableListAdapter expListAdapter = null;
    ExpandableListView mtpListView = null;
    private LinearLayout linDateLayout = null;
    private Button btnFromDate = null;
    /**
     * selJcMonth is 1-based (1 to 12); both starting values are replaced with the current month
     * and year in onCreate.
     */
    private int selJcMonth = 1, selJcYear = 2016;
    TextView lblSelect;
    /**
     * Kept index-aligned with arrReportList: entry i is a one-element list holding the detail map
     * for group i. It stays null until the first response arrives.
     */
    List<ArrayList<HashMap<String, String>>> arrChildData;


    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_mjp_list);

        Header mHeader = findViewById(R.id.header);
        mHeader.setVisibility(View.VISIBLE, View.GONE);
        mHeader.init(this, null, ConstantCode.BTN_BACK, "", "View MJP");

        linDateLayout = (LinearLayout) findViewById(R.id.linDateLayout);

        btnFromDate = (Button) findViewById(R.id.btnFromDate);
        btnFromDate.setTypeface(UtilHelper.getFont(MJPListActivity.this));
        lblSelect = (TextView) findViewById(R.id.lblSelect);
        lblSelect.setTypeface(UtilHelper.getFont(MJPListActivity.this));
        Calendar c = Calendar.getInstance();
        selJcYear = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so March comes back as 2 and is stored as 3.
        selJcMonth = c.get(Calendar.MONTH) + 1;

        mtpListView = (ExpandableListView) findViewById(R.id.expListView);
        // Pads single-digit months, so month 3 shows as "03" while 11 stays "11"; the request
        // string further down is not padded.
        btnFromDate.setText((selJcMonth < 10 ? "0" + selJcMonth : selJcMonth) + "/" + selJcYear);

        FloatingActionButton fab_add = (FloatingActionButton) findViewById(R.id.fab_add);
        fab_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MJPListActivity.this, SendMJPActivity.class);
                intent.putExtra("isEdit", false);
                startActivity(intent);
            }
        });

        mtpListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The chosen detail map is handed to the edit screen through a shared field rather
                // than the intent. Its "schid" value carries the "(ID: ...)" wrapping added when
                // the list was built.
                Constant.objMJP = arrChildData.get(groupPosition).get(childPosition);
                Intent intent = new Intent(MJPListActivity.this, SendMJPActivity.class);
                intent.putExtra("isEdit", true);
                startActivity(intent);
                return false;
            }
        });
    }

    public void btnClicked(View btn) {

        // Only updates the selected month; nothing is fetched until the report button or onResume
        // sends a request.
        customDatePicker();
    }

    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // DatePicker months are zero-based, so add one to match selJcMonth; the picked day is
            // ignored.
            selJcMonth = month + 1;
            selJcYear = year;
            btnFromDate.setText((selJcMonth < 10 ? ("0" + selJcMonth) : selJcMonth) + "/" + selJcYear);
        }
    };

    private DatePickerDialog customDatePicker() {
        DatePickerDialog dialog = null;
        try {
            // Converts back to the zero-based month the dialog expects and always opens on day 1.
            dialog = new DatePickerDialog(this, 3, mDateSetListener, selJcYear,
                    selJcMonth - 1, 1);
            dialog.getDatePicker().setCalendarViewShown(false);

            dialog.show();
        } catch (Exception e) {
            Log.e(tag, "Exception: " + e);
        }
        // Returns null when building or showing the dialog threw; the caller ignores the result.
        return dialog;
    }

    public void btnGetReportClicked(View btn) {

        HashMap<String, Object> mapData = new HashMap<String, Object>();
        mapData.put("req", ConstantCode.REQ_VIEW_MJP_ID);
        mapData.put("un", ConstantCode.userName);
        // Sent unpadded, so month 3 goes out as "3/" followed by the year.
        mapData.put("monthyear", selJcMonth + "/" + selJcYear);
        mapData.put("fdate", "");
        mapData.put("schid", "");

        RequestHelper req = new RequestHelper(this, requestListener);
        req.executeRequest(ConstantCode.REQ_VIEW_MJP_URL, mapData);
    }

    private final RequestHelperListener requestListener = new RequestHelperListener() {
        @Override
        public void onRequestComplete(String tag, HashMap mapData) {

            try {
                // Set before the response is parsed, so even a response that fails below turns on
                // the reload in onResume.
                Constant.mjpMonth = selJcMonth + "/" + selJcYear;
                // Unchecked cast. If "listmjp" is missing, the size() call below throws, and the
                // catch block shows the error alert instead of a list.
                arrReportList = (ArrayList<HashMap<String, String>>) mapData.get("listmjp");
                String[] arrGroupObj = new String[]{"hedtxt"};
                arrChildData = new ArrayList<ArrayList<HashMap<String, String>>>();
                for (int i = 0; i < arrReportList.size(); i++) {
                    ArrayList<HashMap<String, String>> arrlistitem = new ArrayList<HashMap<String, String>>();
                    HashMap<String, String> hm = new HashMap<String, String>();
                    hm.put("mjpdate", arrReportList.get(i).get("mjpdate"));
                    // Wraps the id for display, for example "42" becomes "(ID: 42)". This
                    // decorated value is also what the edit screen receives.
                    hm.put("schid", "(ID: " + arrReportList.get(i).get("schid") + ")");
                    hm.put("schnm", arrReportList.get(i).get("schnm"));
                    hm.put("city", arrReportList.get(i).get("city"));
                    hm.put("natureofwork", arrReportList.get(i).get("natureofwork"));
                    hm.put("workwith", arrReportList.get(i).get("workwith"));
                    hm.put("purpose", arrReportList.get(i).get("purpose"));
                    hm.put("medium", arrReportList.get(i).get("medium"));
                    hm.put("product", arrReportList.get(i).get("product"));
                    hm.put("objective", arrReportList.get(i).get("objective"));
                    hm.put("collection", arrReportList.get(i).get("collection"));
                    hm.put("sales", arrReportList.get(i).get("sales"));
                    hm.put("remark", arrReportList.get(i).get("remark"));
                    // visitid and recno are not bound to any view; they are copied so the map
                    // handed to the edit screen still carries them.
                    hm.put("visitid", arrReportList.get(i).get("visitid"));
                    hm.put("recno", arrReportList.get(i).get("recno"));
                    arrlistitem.add(hm);
                    // Each group gets exactly one child, which keeps childPosition 0 for every
                    // click.
                    arrChildData.add(arrlistitem);
                }

                // arrChild and arrChildRsc are matched position by position, so any key added or
                // moved here must be added or moved at the same index in the id array.
                String[] arrChild = new String[]{"mjpdate", "schid", "schnm", "city", "natureofwork", "workwith", "purpose", "medium", "product", "objective", "sales", "collection", "remark"};
                int[] arrChildRsc = new int[]{R.id.txtDate, R.id.txtSchId, R.id.txtSchName, R.id.txtSchCity, R.id.txtNatureOfWork, R.id.txtWorkWith, R.id.txtPurpose, R.id.txtMedium, R.id.txtProduct, R.id.txtObjective, R.id.txtSales, R.id.txtCollection, R.id.txtRemarks};

                // Groups come from arrReportList and children from arrChildData; the two lists
                // have the same length because the loop adds one child list per report row.
                expListAdapter = new SimpleExpandableListAdapter(MJPListActivity.this,
                        arrReportList, R.layout.mtp_list_item_group,
                        arrGroupObj, new int[]{
                        R.id.groupname
                }, arrChildData, R.layout.list_item_mjp, arrChild, arrChildRsc);

                mtpListView.setAdapter(expListAdapter);
            } catch (Exception ex) {
                Log.e(MJPListActivity.this.tag, "Exception: " + ex);
                CustomAlertDialog.showAlert(MJPListActivity.this, ConstantCode.APP_NAME,
                        ConstantCode.MSG_UNKNOWN_ERROR + " " +
                                ex.getMessage(), ConstantCode.BTN_OK, null,
                        null, null);
            }
        }
    };

    /**
     * Remembers the last Expand/Collapse choice; it is not reset when a new adapter replaces the
     * list.
     */
    boolean isExpand = false;

    public void btnExpandClicked(View btn) {
        if (expListAdapter != null) {
            // Flipped once per click and then applied to every group. With zero groups the flag
            // still flips but the button label stays unchanged, because the label is only set
            // inside the loop.
            isExpand = !isExpand;
            for (int i = 0; i < expListAdapter.getGroupCount(); i++) {
                if (isExpand) {
                    mtpListView.expandGroup(i);
                    ((Button) btn).setText("Collapse All");
                } else {
                    mtpListView.collapseGroup(i);
                    ((Button) btn).setText("Expand All");
                }
            }
        }
    }

    @Override
    public void onResume() {
        // Reload the list once a month has been fetched before
        if (Constant.mjpMonth != null) {
            // Uses the month currently selected in the picker, not the stored Constant.mjpMonth,
            // so a month picked but never fetched is the one reloaded.
            HashMap<String, Object> mapData = new HashMap<String, Object>();
            mapData.put("req", ConstantCode.REQ_VIEW_MJP_ID);
            mapData.put("un", ConstantCode.userName);
            mapData.put("monthyear", selJcMonth + "/" + selJcYear);
            mapData.put("fdate", "");
            mapData.put("schid", "");

            RequestHelper req = new RequestHelper(this, requestListener);
            req.executeRequest(ConstantCode.REQ_VIEW_MJP_URL, mapData);
        }
        super.onResume();
    }
}
