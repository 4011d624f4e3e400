/*
 * Shows a form whose date defaults to today and whose submit posts the fields with the user name
 * through RequestHelper. On completion the listener stores the returned deposit id, sets
 * ImageUploadActivity's static SENDER and redictToCollection, starts that screen and finishes this
 * one.
 */
package com.ixdelio.esensesfas.layout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.customview.DateSelectionDialog;
import com.ixdelio.esensesfas.eSenseSFASApp;
import com.ixdelio.esensesfas.request.RequestHelper;
import com.ixdelio.esensesfas.request.RequestHelperListener;
import com.ixdelio.esensesfas.util.Header;

import java.util.HashMap;

/**
 * Step 1 of a deposit: sends the slip (bank, amount, date, remarks) to SubmitDeposit.aspx, then
 * opens ImageUploadActivity to attach the slip's images to the new deposit (ConstantCode.depId).
 */
public class SendDepositSlipActivity extends AppCompatActivity {

    private EditText editBankName = null, editAmount = null, editRemark = null;
    private Button btnDepositDate = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_deposit_slip);
        Header header = (Header) findViewById(R.id.header);
        header.init(this, null, ConstantCode.BTN_BACK, "", "Deposit Slip");
        header.setVisibility(View.VISIBLE, View.INVISIBLE);
        editBankName = (EditText) findViewById(R.id.editBankName);
        editAmount = (EditText) findViewById(R.id.editAmount);
        editRemark = (EditText) findViewById(R.id.editRemark);
        btnDepositDate = (Button) findViewById(R.id.btnDepositDate);
        // Default deposit date; the picker replaces it, and whatever the button shows is what is
        // sent.
        btnDepositDate.setText(eSenseSFASApp.getCurrentDate());
    }

    /**
     * Deposit date button clicked
     */
    public void btnClicked(View v) {
        // The picker's result goes straight into the button text; cancelling keeps the previous
        // date.
        DateSelectionDialog.show(this, new DateSelectionDialog.DateSetListener() {
            @Override
            public void onDateSelected(String date) {
                btnDepositDate.setText(date);
            }

            @Override
            public void onCancel() {
            }
        }, "", "");
    }

    /**
     * Submit button clicked
     */
    public void btnSubmitClicked(View v) {
        String message = "";
        // Bank name is checked before amount, so only the first missing field is reported; remarks
        // may stay empty.
        if (editBankName.getText().length() < 1) {
            message = "Please enter Bank name.";
        } else if (editAmount.getText().length() < 1) {
            message = "Please enter amount.";
        }
        if (message.length() > 0) {
            CustomAlertDialog.showAlert(this, "Alert !", message, ConstantCode.BTN_OK, null, null, null);
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("req", ConstantCode.REQ_SUBMIT_DEPOSIT_ID);
        hashMap.put("un", ConstantCode.userName);
        hashMap.put("bankname", editBankName.getText().toString());
        // Sent as typed text; nothing here checks that it is a number.
        hashMap.put("amount", editAmount.getText().toString());
        hashMap.put("depositdate", btnDepositDate.getText().toString());
        hashMap.put("remark", editRemark.getText().toString());

        // RequestHelper reports back through requestListener's onRequestComplete with the reply as
        // a map.
        RequestHelper requestHelper = new RequestHelper(this, requestListener);
        requestHelper.executeRequest(ConstantCode.REQ_SUBMIT_DEPOSIT_URL, hashMap);
    }

    private final RequestHelperListener requestListener = new RequestHelperListener() {
        @Override
        public void onRequestComplete(String requestName, HashMap response) {
            // The images of step 2 go to SendImageDeposit.aspx under this deposit id.
            ConstantCode.depId = response.get("depositid").toString();
            // Set before startActivity so the values are in place when ImageUploadActivity opens.
            ImageUploadActivity.SENDER = ConstantCode.REQ_SEND_DEPOSIT_IMGES_ID;
            ImageUploadActivity.redictToCollection = false;
            Intent intent = new Intent(SendDepositSlipActivity.this, ImageUploadActivity.class);
            startActivity(intent);
            // Ends this screen so Back from the upload step does not reopen the form that was
            // already sent.
            finish();
        }
    };
}
