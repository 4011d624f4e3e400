/*
 * Checks the three password fields, encrypts old and new with ConstantCode.secretKey and posts
 * them with the user name through the Retrofit ApiInterface. A progress dialog blocks the screen
 * until a callback runs; a "1" reply shows the server message and closes the screen on Ok, and any
 * other reply shows the message and stays.
 */
package com.ixdelio.esensesfas.layout;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdelio.esensesfas.ApiClient;
import com.ixdelio.esensesfas.ApiInterface;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.customview.CustomProgressDialog;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.NetworkUtil;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.ResponseString;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Changes the expired password of the user who has just signed in (ConstantCode.userName), then
 * goes back to LoginActivity to sign in with the new one.
 */
public class ActivityChangePassword extends AppCompatActivity {

    private EditText editOldPassword = null;
    private EditText editNewPassword = null;
    private EditText editConfirmPassword = null;
    /**
     * Kept as a field so both Retrofit callbacks can close the dialog opened in changePassword.
     */
    CustomProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        Header header = (Header) findViewById(R.id.header);
        header.init(this, null, ConstantCode.BTN_BACK, "", "Change Password");
        header.setVisibility(View.VISIBLE, View.INVISIBLE);
        editOldPassword = (EditText) findViewById(R.id.editOldPassword);
        editNewPassword = (EditText) findViewById(R.id.editNewPassword);
        editConfirmPassword = (EditText) findViewById(R.id.editConfirmPassword);
        Button btnChangePassword = (Button) findViewById(R.id.btnChangePassword);
        btnChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changePassword();
            }
        });
    }

    private void changePassword() {
        String oldPassword = editOldPassword.getText().toString();
        String newPassword = editNewPassword.getText().toString();
        // Empty fields are checked before the match test, so three blank fields give the
        // field-required message rather than a mismatch.
        if (oldPassword.length() <= 0 || newPassword.length() <= 0 || editConfirmPassword.getText().toString().length() <= 0) {
            CustomAlertDialog.showAlert(this, ConstantCode.APP_NAME, ConstantCode.MSG_FIELD_REQUIRED, ConstantCode.BTN_OK, null, null, null);
            return;
        }
        // Compared exactly, case and spaces included: "abc " and "abc" count as different.
        if (!newPassword.equals(editConfirmPassword.getText().toString())) {
            CustomAlertDialog.showAlert(this, "Alert !", "New password and confirm password do not match ..!",
                    ConstantCode.BTN_OK, null, null, null);
            return;
        }
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("req", ConstantCode.REQ_CHANGE_PASSWORD_ID);
        params.put("un", ConstantCode.userName);
        try {
            // Only the encrypted, trimmed text goes into params; the plain passwords are not put
            // in the request.
            params.put("oldpwd", UtilHelper.Encrypt(oldPassword, ConstantCode.secretKey).trim());
            params.put("newpwd", UtilHelper.Encrypt(newPassword, ConstantCode.secretKey).trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog = new CustomProgressDialog(this);
        // Not cancellable, so Change Password cannot be tapped again while the request is pending;
        // each callback cancels it first.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...please wait.");
        progressDialog.show();
        apiService.changePassword(params).enqueue(new Callback<ResponseString>() {
            @Override
            public void onResponse(Call<ResponseString> call, Response<ResponseString> response) {
                progressDialog.cancel();
                ResponseString objResponse = response.body();
                // A reply with no body, as Retrofit gives for an HTTP error status, only closes
                // the dialog and shows no message.
                if (objResponse == null) {
                    return;
                }
                // Only the exact string "1" counts as success; the server's msg is shown in both
                // cases.
                if (objResponse.getResp().equals("1")) {
                    CustomAlertDialog.showAlert(ActivityChangePassword.this, ConstantCode.APP_NAME, objResponse.getMsg(), ConstantCode.BTN_OK, null, null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // LoginActivity is still below this screen: sign in again there.
                            finish();
                        }
                    });
                } else {
                    CustomAlertDialog.showAlert(ActivityChangePassword.this, ConstantCode.APP_NAME, objResponse.getMsg(), ConstantCode.BTN_OK, null, null, null);
                }
            }

            @Override
            public void onFailure(Call<ResponseString> call, Throwable t) {
                progressDialog.cancel();
                // With a connection, the Throwable's own text is shown as a toast; without one, a
                // fixed no-internet alert is shown instead.
                if (NetworkUtil.getConnectivityStatusString(ActivityChangePassword.this)) {
                    Toast.makeText(ActivityChangePassword.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                } else {
                    CustomAlertDialog.showAlert(ActivityChangePassword.this, "Alert !", "No internet connection available.",
                            ConstantCode.BTN_OK, null, null, null);
                }
            }
        });
    }
}
