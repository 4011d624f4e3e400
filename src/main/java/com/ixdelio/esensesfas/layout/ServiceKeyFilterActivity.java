/*
 * Copies ServiceKeyListActivity's static filter fields into its views and into the local empId and
 * schDetail, lets the user change the dates through DateSelectionDialog and pick a subordinate and
 * a school in child screens, and copies everything back on Submit. Results from the two pickers
 * come back through onActivityResult, told apart by the two request codes.
 */
package com.ixdelio.esensesfas.layout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.customview.DateSelectionDialog;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.UtilHelper;

/**
 * Filter screen for the service-key list. It reads the current filter from ServiceKeyListActivity's
 * static fields and writes the chosen dates, subordinate and school back to them; the list reloads
 * with them in its onResume. The status stays with the list's Pending/All tabs.
 */
public class ServiceKeyFilterActivity extends AppCompatActivity {

    TextView txtEmpFilter, txtSchool;
    Button txtFromDate_create, txtToDate_create, btnSubmit, btnClear;
    /**
     * Ids of the chosen subordinate and school; schDetail holds the school id, not its name.
     */
    String empId, schDetail;
    LinearLayout linearOrderType, linearOrderSub;

    /**
     * Request codes telling the two picker results apart in onActivityResult.
     */
    private static final int SCHOOL_ACTIVITY_REQUEST_CODE = 1;
    private static final int EMPLOYE_ACTIVITY_REQUEST_CODE = 11;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderfilter);

        Header header = findViewById(R.id.header_order_filter);
        header.setVisibility(View.VISIBLE, View.INVISIBLE);
        header.init(this, null, "Exit", "", "Filter");

        ServiceKeyListActivity.exp_position = -1;
        txtEmpFilter = findViewById(R.id.txtEmpFilter);
        txtSchool = findViewById(R.id.txtSchooleFilter);
        txtEmpFilter.setTypeface(UtilHelper.getFont(this));
        txtSchool.setTypeface(UtilHelper.getFont(this));
        txtFromDate_create = findViewById(R.id.txtFromDate_create);
        txtToDate_create = findViewById(R.id.txtToDate_create);
        // Opens showing the dates currently applied to the list.
        txtFromDate_create.setText(ServiceKeyListActivity.fromDate);
        txtToDate_create.setText(ServiceKeyListActivity.toDate);
        txtFromDate_create.setTypeface(UtilHelper.getFont(this));
        txtToDate_create.setTypeface(UtilHelper.getFont(this));
        // Ids and names reach the static fields on Submit.
        schDetail = ServiceKeyListActivity.schId;
        empId = ServiceKeyListActivity.empId;
        txtSchool.setText(ServiceKeyListActivity.schName);
        txtEmpFilter.setText(ServiceKeyListActivity.empName);
        btnSubmit = findViewById(R.id.btnSubmitFilter);
        btnSubmit.setTypeface(UtilHelper.getFont(this));
        btnClear = findViewById(R.id.btnClearFilter);
        btnClear.setTypeface(UtilHelper.getFont(this));
        linearOrderType = findViewById(R.id.linearOrderType);
        // The order-type row is always hidden on this screen.
        linearOrderType.setVisibility(View.GONE);
        linearOrderSub = findViewById(R.id.linearOrderSub);

        // TSI users get no subordinate row. For everyone else the school picker needs a
        // subordinate first.
        if (ConstantCode.designation.equalsIgnoreCase("TSI")) {
            linearOrderSub.setVisibility(View.GONE);
        } else {
            linearOrderSub.setVisibility(View.VISIBLE);
        }
        txtEmpFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ServiceKeyFilterActivity.this, EployeeListActivity.class);
                startActivityForResult(intent, EMPLOYE_ACTIVITY_REQUEST_CODE);
            }
        });
        txtSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the local empId, so a subordinate picked on this screen but not yet
                // submitted already unlocks the school picker.
                if (!ConstantCode.designation.equalsIgnoreCase("TSI") && empId.equals("")) {
                    Toast.makeText(ServiceKeyFilterActivity.this, "Please Select Subordinate First", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(ServiceKeyFilterActivity.this, NatureofWorkSchoolListActivity.class);
                    // Passes the chosen subordinate's id along with flags marking this as the
                    // service-key filter.
                    intent.putExtra("OrderFilter", true);
                    intent.putExtra("EmpId", empId);
                    intent.putExtra("Screen", "ServiceKey");
                    startActivityForResult(intent, SCHOOL_ACTIVITY_REQUEST_CODE);
                }
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Names are read from the views' text, so the saved school name includes the
                // bracketed id added in onActivityResult.
                ServiceKeyListActivity.fromDate = txtFromDate_create.getText().toString();
                ServiceKeyListActivity.toDate = txtToDate_create.getText().toString();
                ServiceKeyListActivity.schId = schDetail;
                ServiceKeyListActivity.empId = empId;
                ServiceKeyListActivity.schName = txtSchool.getText().toString();
                ServiceKeyListActivity.empName = txtEmpFilter.getText().toString();
                // No result is returned; the list picks up the new values from the static fields.
                finish();
            }
        });
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the subordinate and school here and in the static fields at once; the
                // dates stay.
                schDetail = "";
                empId = "";
                ServiceKeyListActivity.schId = "";
                ServiceKeyListActivity.empId = "";
                ServiceKeyListActivity.schName = "";
                ServiceKeyListActivity.empName = "";
                txtSchool.setText("");
                txtEmpFilter.setText("");
            }
        });
    }

    /**
     * Both date buttons share this handler; the clicked view's id picks which one gets the date.
     */
    public void btnFilterClicked(final View v) {
        DateSelectionDialog.show(this, new DateSelectionDialog.DateSetListener() {
            @Override
            public void onDateSelected(String strDate) {
                // v is final so the callback can tell which button opened the picker once the date
                // comes back.
                if (v.getId() == R.id.txtFromDate_create) {
                    txtFromDate_create.setText(strDate);
                } else if (v.getId() == R.id.txtToDate_create) {
                    txtToDate_create.setText(strDate);
                }
            }

            @Override
            public void onCancel() {
            }
        }, "", "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or any other result code, leaves the current choice as it was.
        if (requestCode == EMPLOYE_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            String empName = data.getStringExtra("Emp_name");
            // Only empId is kept in a field; the name lives in the view until Submit copies it.
            empId = data.getStringExtra("Emp_ID");
            txtEmpFilter.setText(empName);
        }
        if (requestCode == SCHOOL_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Picking a school keeps the current subordinate, and choosing a new subordinate does
            // not clear an earlier school.
            schDetail = data.getStringExtra("School_ID");
            // The id is taken out of the name and put after it in brackets: "ABC School (123)".
            String schoolName = data.getStringExtra("School_name").replace(schDetail, "") + " (" + schDetail + ")";
            txtSchool.setText(schoolName);
        }
    }
}
