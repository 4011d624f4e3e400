/*
 * Lets the user narrow the upcoming-commitment list by date range, subordinate and school, using
 * static fields on UpCommingCommitmentActivity as the state both screens share. onCreate loads
 * those statics into the views and into local fields. Dates come from DateSelectionDialog through
 * btnFilterClicked. The employee and school come back from EployeeListActivity and
 * NatureofWorkSchoolListActivity through onActivityResult. Submit writes the dates and the picks
 * back to the statics and closes the screen, while Clear blanks the employee and school in both
 * places at once.
 */
package com.ixdelio.esensesfas.layout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.OrderTypeAdapter;
import com.ixdelio.esensesfas.customview.DateSelectionDialog;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.OrderType;

import java.util.ArrayList;

public class UpCommitmentFilter extends AppCompatActivity {

    TextView txtEmpFilter,txtSchool;
    Button txtFromDate_create,txtToDate_create,btnSubmit,btnClear;
    RadioGroup radioGroupCat;
    RadioButton radioButtonApprove,radioButtonAll;
    OrderType objOrder;
    ArrayList<OrderType.Listot> typeList = new ArrayList<>();
    OrderTypeAdapter adapter;
    String empName,empId,orderStatus,schName,schDetail;
    LinearLayout linearOrderType,linearOrderSub;

    /**
     * The two request codes let onActivityResult tell which picker answered, so they must stay
     * different.
     */
    private static final int SCHOOL_ACTIVITY_REQUEST_CODE = 1;
    private static final int EMPLOYE_ACTIVITY_REQUEST_CODE = 11;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderfilter);

        Header header = findViewById(R.id.header_order_filter);
        header.setVisibility(0, View.INVISIBLE);
        header.init(this,null, "Exit", "", "Filter");

        // Resets the list screen's shared exp_Position to -1 every time the filter opens, even if
        // the user leaves without submitting.
        UpCommingCommitmentActivity.exp_Position = -1;
        txtEmpFilter = findViewById(R.id.txtEmpFilter);
        txtSchool = findViewById(R.id.txtSchooleFilter);
        txtEmpFilter.setTypeface(UtilHelper.getFont(UpCommitmentFilter.this));
        txtSchool.setTypeface(UtilHelper.getFont(UpCommitmentFilter.this));
        txtFromDate_create =  findViewById(R.id.txtFromDate_create);
        txtToDate_create = findViewById(R.id.txtToDate_create);
        txtFromDate_create.setText(UpCommingCommitmentActivity.fromDate);
        txtToDate_create.setText(UpCommingCommitmentActivity.toDate);

        txtFromDate_create.setTypeface(UtilHelper.getFont(UpCommitmentFilter.this));
        txtToDate_create.setTypeface(UtilHelper.getFont(UpCommitmentFilter.this));
        // Ids and names are held locally and reach the static fields only on Submit.
        schDetail = UpCommingCommitmentActivity.schId;
        empId = UpCommingCommitmentActivity.empId;
        schName = UpCommingCommitmentActivity.schName;
        empName = UpCommingCommitmentActivity.empName;
        txtSchool.setText(schName);
        txtEmpFilter.setText(empName);
        btnSubmit = (Button)findViewById(R.id.btnSubmitFilter);
        btnSubmit.setTypeface(UtilHelper.getFont(UpCommitmentFilter.this));
        btnClear = (Button)findViewById(R.id.btnClearFilter);
        btnClear.setTypeface(UtilHelper.getFont(UpCommitmentFilter.this));
        radioGroupCat = findViewById(R.id.radioGroupCat);
        radioButtonApprove= findViewById(R.id.radioButtonApprove);
        radioButtonApprove.setTypeface(UtilHelper.getFont(UpCommitmentFilter.this));
        radioButtonAll=findViewById(R.id.radioButtonAll);
        radioButtonAll.setTypeface(UtilHelper.getFont(UpCommitmentFilter.this));
        linearOrderType = findViewById(R.id.linearOrderType);
        // The order-type section is always hidden on this screen.
        linearOrderType.setVisibility(View.GONE);
        linearOrderSub = findViewById(R.id.linearOrderSub);

        // For the "TSI" designation, compared ignoring case, the subordinate section is hidden,
        // and the school click below skips the subordinate check.
        if(ConstantCode.designation.equalsIgnoreCase("TSI")){
            linearOrderSub.setVisibility(View.GONE);
        }else {
            linearOrderSub.setVisibility(View.VISIBLE);
        }
        txtEmpFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UpCommitmentFilter.this, EployeeListActivity.class);
                startActivityForResult(intent, EMPLOYE_ACTIVITY_REQUEST_CODE);

            }
        });
        txtSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ConstantCode.designation.equalsIgnoreCase("TSI")) {
                    // An empty empId means no subordinate is chosen yet, so non-TSI users get a
                    // toast instead of the school list.
                    if (!empId.equals("")) {
                        Intent intent = new Intent(UpCommitmentFilter.this, NatureofWorkSchoolListActivity.class);
                        intent.putExtra("OrderFilter", true);
                        intent.putExtra("EmpId", empId);
                        intent.putExtra("Screen", "UpComing");
                        startActivityForResult(intent, SCHOOL_ACTIVITY_REQUEST_CODE);
                    } else {
                        Toast.makeText(UpCommitmentFilter.this, "Please Select Subordinate First", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // TSI users open the school list directly, passing empId even when it is
                    // empty.
                    Intent intent = new Intent(UpCommitmentFilter.this, NatureofWorkSchoolListActivity.class);
                    intent.putExtra("OrderFilter", true);
                    intent.putExtra("EmpId", empId);
                    intent.putExtra("Screen", "UpComing");
                    startActivityForResult(intent, SCHOOL_ACTIVITY_REQUEST_CODE);
                }
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ids and names picked in onActivityResult are copied here. Leaving without Submit
                // keeps the previous filter.
                UpCommingCommitmentActivity.fromDate = txtFromDate_create.getText().toString();
                UpCommingCommitmentActivity.toDate = txtToDate_create.getText().toString();
                UpCommingCommitmentActivity.schId = schDetail;
                UpCommingCommitmentActivity.empId = empId;
                UpCommingCommitmentActivity.schName = schName;
                UpCommingCommitmentActivity.empName = empName;

                UpCommitmentFilter.this.finish();
            }
        });

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Unlike Submit, Clear writes straight to the statics, so the list screen loses
                // its employee and school filter even if the user then leaves without submitting.
                // The dates are not touched.
                schDetail = "";
                empId = "";
                schName = "";
                empName = "";

                UpCommingCommitmentActivity.schId = schDetail;
                UpCommingCommitmentActivity.empId = empId;
                UpCommingCommitmentActivity.schName = schName;
                UpCommingCommitmentActivity.empName = empName;

                txtSchool.setText(schName);
                txtEmpFilter.setText(empName);
            }
        });
    }

    /**
     * A shared click handler for both date buttons: the id of the clicked view decides which
     * button gets the picked date, and any other id drops it. Cancelling leaves both texts as they
     * were.
     */
    public void btnFilterClicked(View v) {
        DateSelectionDialog.show(UpCommitmentFilter.this, new DateSelectionDialog.DateSetListener() {
            @Override
            public void onDateSelected(String strDate) {
                if (v.getId() == R.id.txtFromDate_create) {
                    txtFromDate_create.setText(strDate);
                } else if (v.getId() == R.id.txtToDate_create) {
                    txtToDate_create.setText(strDate);
                }
            }

            @Override
            public void onCancel() {

            }
        }, "","");
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

       // A new employee pick replaces empId and empName but keeps any school already chosen.
       if (requestCode == EMPLOYE_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {

            String empName = data.getStringExtra("Emp_name");
            empId = data.getStringExtra("Emp_ID");

            txtEmpFilter.setText(empName);
            this.empName = empName;
        }
        if (requestCode == SCHOOL_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            schDetail = data.getStringExtra("School_ID");
            String schoolName = data.getStringExtra("School_name");
            // Every occurrence of the id is removed from the name, and then the id is added in
            // brackets. For example, name "ABC 1042" with id "1042" becomes "ABC " and then "ABC
            // (1042)".
            schoolName = schoolName.replace(schDetail,"");
            schoolName = schoolName + " ("+schDetail+")";
            txtSchool.setText(schoolName);
            // schName keeps this formatted text, which is what onCreate shows again after Submit.
            schName = schoolName;
        }

    }
}
