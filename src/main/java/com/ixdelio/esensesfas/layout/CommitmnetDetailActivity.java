/*
 * Lays out the commitment detail screen: a header with a back button and empty title, plus lookups
 * of the school, employee, order id, date, type and amount text views, none of which onCreate
 * fills with data.
 */
package com.ixdelio.esensesfas.layout;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.util.Header;

public class CommitmnetDetailActivity extends AppCompatActivity {
    private final String tag = "Commitment Detail";
    TextView txtSchool, lblSchool, txtEmp, lblEmp;
    TextView txtId, txtDate, txtType, txtAmount;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commitment_detail);

        Header header = (Header)findViewById(R.id.header);
        header.setVisibility(0, 8);
        header.init(this, null, ConstantCode.BTN_BACK, "", "");

        // School and employee each have a label view beside their value view; id, date, type and
        // amount have value views only.
        txtSchool = (TextView)findViewById(R.id.txtCmt_school);
        lblSchool = (TextView)findViewById(R.id.lblCmt_school);

        txtEmp = (TextView)findViewById(R.id.txtCmtOld_emp);
        lblEmp = (TextView)findViewById(R.id.lblCmtOld_emp);

        txtId = (TextView)findViewById(R.id.txtOldorderId);
        txtDate = (TextView)findViewById(R.id.txtOldDate);
        txtType = (TextView)findViewById(R.id.txtCmtOld_type);

        txtAmount = (TextView)findViewById(R.id.txtCmtOld_price);
    }
}
