/*
 * Filter screen shared by three report screens, chosen by the "Activity" extra: "Invoice",
 * "OutStanding", or anything else for receipts. It shows counts from the calling screen's static
 * lists and opens the school and employee pickers for a result. On Submit it copies the pickers'
 * static lists into the caller's static fields and finishes. All data moves through static fields
 * rather than intent extras, and the picked flags make sure that only lists chosen during this
 * visit replace the caller's.
 */
package com.ixdelio.esensesfas.layout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.customview.DateSelectionDialog;
import com.ixdelio.esensesfas.util.UtilHelper;

public class PDFFilterActivity extends BaseActivity {

    TextView txtEmpFilter;
    TextView txtSchool;
    LinearLayout linearDate;
    Button txtFromDate_create;
    Button txtToDate_create;
    Button btnSubmit;
    Button btnClear;
    /**
     * Left empty when there are no extras, which falls into the receipt branch everywhere below.
     */
    String activity = "";
    /**
     * Set only when a picker returns RESULT_OK, so Submit doesn't overwrite the caller's list with
     * picker state left over from another screen.
     */
    private boolean schoolPicked = false;
    private boolean empPicked = false;
    private static final int SCHOOL_ACTIVITY_REQUEST_CODE = 1;
    private static final int EMPLOYEE_ACTIVITY_REQUEST_CODE = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_filter);

        header.setVisibility(View.VISIBLE, View.INVISIBLE);
        header.init(this, null, "Exit", "", "Filter");

        ServiceKeyListActivity.exp_position = -1;

        if (getIntent().getExtras() != null) {
            activity = getIntent().getStringExtra("Activity");
        }
        linearDate = (LinearLayout) findViewById(R.id.linDateLayout_orderCreate);
        txtEmpFilter = (TextView) findViewById(R.id.txt_pdfEmpFilter);
        txtSchool = (TextView) findViewById(R.id.txt_pdfSchooleFilter);

        txtEmpFilter.setTypeface(UtilHelper.getFont(this));
        txtSchool.setTypeface(UtilHelper.getFont(this));

        txtFromDate_create = (Button) findViewById(R.id.txtFromDate_create);
        txtToDate_create = (Button) findViewById(R.id.txtToDate_create);
        txtFromDate_create.setTypeface(UtilHelper.getFont(this));
        txtToDate_create.setTypeface(UtilHelper.getFont(this));

        btnSubmit = (Button) findViewById(R.id.btnSubmitFilter);
        btnSubmit.setTypeface(UtilHelper.getFont(this));
        btnClear = (Button) findViewById(R.id.btnClearFilter);
        btnClear.setTypeface(UtilHelper.getFont(this));

        if (activity.equalsIgnoreCase("Invoice")) {
            txtFromDate_create.setText(SapInvoiceActivity.fromDate);
            txtToDate_create.setText(SapInvoiceActivity.toDate);
            txtSchool.setText(SapInvoiceActivity.schoolList.size() + " School Selected");
            txtEmpFilter.setText(SapInvoiceActivity.empList.size() + " Employee Selected");
        } else if (activity.equalsIgnoreCase("OutStanding")) {
            // The outstanding report takes no dates, so the date row is hidden and Submit copies
            // none.
            linearDate.setVisibility(View.GONE);
            txtSchool.setText(OutstandingReportActivity.schoolList.size() + " School Selected");
            txtEmpFilter.setText(OutstandingReportActivity.empList.size() + " Employee Selected");
        } else {
            txtFromDate_create.setText(SapReceiptActivity.fromDate);
            txtToDate_create.setText(SapReceiptActivity.toDate);
            txtSchool.setText(SapReceiptActivity.schoolList.size() + " School Selected");
            txtEmpFilter.setText(SapReceiptActivity.empList.size() + " Employee Selected");
        }

        txtEmpFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(PDFFilterActivity.this, EmployeeFilterActivity.class);
                startActivityForResult(i, EMPLOYEE_ACTIVITY_REQUEST_CODE);
            }
        });
        txtSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PDFFilterActivity.this, SchoolFilterActivity.class);
                startActivityForResult(intent, SCHOOL_ACTIVITY_REQUEST_CODE);
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.equalsIgnoreCase("Invoice")) {
                    if (schoolPicked) SapInvoiceActivity.schoolList = SchoolFilterActivity.schoolList;
                    if (empPicked) SapInvoiceActivity.empList = EmployeeFilterActivity.empList;
                    // Dates are taken as the buttons' text, so whatever was last shown is stored,
                    // even text that never came from the date dialog.
                    SapInvoiceActivity.fromDate = txtFromDate_create.getText().toString();
                    SapInvoiceActivity.toDate = txtToDate_create.getText().toString();

                } else if (activity.equalsIgnoreCase("OutStanding")) {
                    // Assigns the picker's list object itself rather than a copy, so both classes
                    // then share one list.
                    if (schoolPicked) OutstandingReportActivity.schoolList = SchoolFilterActivity.schoolList;
                    if (empPicked) OutstandingReportActivity.empList = EmployeeFilterActivity.empList;
                } else {
                    if (schoolPicked) SapReceiptActivity.schoolList = SchoolFilterActivity.schoolList;
                    if (empPicked) SapReceiptActivity.empList = EmployeeFilterActivity.empList;
                    SapReceiptActivity.fromDate = txtFromDate_create.getText().toString();
                    SapReceiptActivity.toDate = txtToDate_create.getText().toString();
                }
                finish();
            }
        });
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the picker lists and the caller's lists in place, so the report is
                // unfiltered even if Submit is never pressed. The picked flags and the date texts
                // are left unchanged.
                if (activity.equalsIgnoreCase("Invoice")) {
                    SchoolFilterActivity.schoolList.clear();
                    EmployeeFilterActivity.empList.clear();
                    SapInvoiceActivity.schoolList.clear();
                    SapInvoiceActivity.empList.clear();
                    txtSchool.setText("");
                    txtEmpFilter.setText("");

                } else if (activity.equalsIgnoreCase("OutStanding")) {

                    SchoolFilterActivity.schoolList.clear();
                    EmployeeFilterActivity.empList.clear();
                    OutstandingReportActivity.schoolList.clear();
                    OutstandingReportActivity.empList.clear();

                    txtSchool.setText("");
                    txtEmpFilter.setText("");
                } else {
                    SchoolFilterActivity.schoolList.clear();
                    EmployeeFilterActivity.empList.clear();
                    SapReceiptActivity.schoolList.clear();
                    SapReceiptActivity.empList.clear();
                    txtSchool.setText("");
                    txtEmpFilter.setText("");
                }

            }
        });

    }

    /**
     * Shared handler for both date buttons; the view id decides which button gets the chosen date.
     * Cancelling leaves both buttons as they were.
     */
    public void btnFilterClicked(final View v) {
        DateSelectionDialog.show(PDFFilterActivity.this, new DateSelectionDialog.DateSetListener() {
            @Override
            public void onDateSelected(String date) {
                if (v.getId() == R.id.txtFromDate_create) {
                    txtFromDate_create.setText(date);
                } else if (v.getId() == R.id.txtToDate_create) {
                    txtToDate_create.setText(date);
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
        if (requestCode == EMPLOYEE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {

                empPicked = true;
                txtEmpFilter.setText(EmployeeFilterActivity.empList.size() + " Employee Selected");
            }
        }
        if (requestCode == SCHOOL_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {

                schoolPicked = true;
                txtSchool.setText(SchoolFilterActivity.schoolList.size() + " School Selected");
            }
        }
    }

}
