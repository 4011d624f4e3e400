/*
 * Runs the login screen: it fills in remembered credentials, logs in against the server, and
 * routes the user on to the next screen. onCreate reads the "Login_prefrence" preferences and
 * decrypts the saved password, and the first time a build of 108 or higher runs it clears a Room
 * table in the background. When the saved user is still flagged as logged in, it also opens a
 * screen chosen from push-notification details passed in "RptDetails". A button tap goes through
 * checkPermissions, then InternetAsync, then processLogin, whose Retrofit callback saves session
 * data and picks the next screen. The progressDialog field is shared by the async tasks and
 * callbacks, and each of them replaces or cancels whichever dialog it currently holds.
 */
package com.ixdelio.esensesfas.layout;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.room.Room;

import com.google.gson.Gson;
import com.ixdelio.esensesfas.ApiClient;
import com.ixdelio.esensesfas.ApiInterface;
import com.ixdelio.esensesfas.AppSession;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.Room.EsenseDatabase;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.customview.CustomProgressDialog;
import com.ixdelio.esensesfas.eSenseSFASApp;
import com.ixdelio.esensesfas.request.AsyncUrlRequestListener;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.JSonParser;
import com.ixdelio.esensesfas.util.NetworkUtil;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.LoginResponse;
import com.ixdelio.esensesfas.vo.NotificationData;
import com.ixdelio.esensesfas.vo.ResponseString;
import com.ixdelio.esensesfas.vo.SimpleResponse;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity implements AsyncUrlRequestListener<String> {
    /**
     * Body of the last login response, set in the Retrofit callback of processLogin.
     */
    LoginResponse objLogin;
    /**
     * Body of the last forgot-password response, set in the callback of doPasswordChange.
     */
    ResponseString objResponse;
    TextView txtForgotPass;
    private final String tag = "LoginActivity";
    private Header header = null;
    private Button btnLogin = null;
    private EditText editUserName = null;
    private EditText editPassword = null;
    private CheckBox ckRemember = null;
    private TextView txtDemo = null;
    BroadcastReceiver mMessageBroadcastReceiver;
    String date_save = "";
    String orderId;
    int isFrmoPush = 0;
    /**
     * Parsed in onCreate from the RptDetails extra and read again after a successful login, so an
     * order notification still opens its order once the user has logged in.
     */
    NotificationData objNotification;
    /**
     * Built in onCreate and closed in onDestroy; DatabaseAsync uses it on a background thread.
     */
    EsenseDatabase sfsDatabase;
    /**
     * Shared by InternetAsync, DatabaseAsync, processLogin and doPasswordChange; each may replace
     * it, so a cancel acts on whichever dialog was stored last.
     */
    CustomProgressDialog progressDialog;
    /**
     * Kept so onResume can tell whether the table clear started in onCreate is still pending or
     * running.
     */
    DatabaseAsync databaseAsync;
    String RptDetails="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // fallbackToDestructiveMigration makes Room drop and recreate the tables when the schema
        // version changes without a migration, so local data is lost instead of the open failing.
        sfsDatabase = Room.databaseBuilder(this, EsenseDatabase.class, "eSenseSFAS-db")
                .fallbackToDestructiveMigration().build();
        TextView txtAppVersion = findViewById(R.id.txtAppVersion);
        // Appends to the label's existing layout text rather than replacing it.
        txtAppVersion.append("" + eSenseSFASApp.getAppVersionName(this));
        header = (Header) findViewById(R.id.headerLogin);
        header.init(this, null, "Back", "", "Login");
        header.setVisibility(View.INVISIBLE, View.INVISIBLE);
        editUserName = (EditText) findViewById(R.id.editUserName);
        editPassword = (EditText) findViewById(R.id.editPassword);
        txtForgotPass = (TextView) findViewById(R.id.txtForgotPass);
        txtDemo = (TextView) findViewById(R.id.txtDemo);
        // The label is visible only when ConstantCode.inet equals this exact string; any other
        // value hides it.
        if (ConstantCode.inet.equals("https://apkdev.example/demo.apk")) {
            txtDemo.setVisibility(View.VISIBLE);
        } else {
            txtDemo.setVisibility(View.GONE);
        }
        btnLogin = (Button) findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(btnClickListener);
        // set save user and password
        ckRemember = (CheckBox) findViewById(R.id.ckRemember);
        // The same file and keys that the success callback in processLogin writes, so what is
        // shown here is what the last remembered login saved.
        SharedPreferences prefs = getSharedPreferences("Login_prefrence", MODE_PRIVATE);
        String username = prefs.getString("UserName", "");
        String password = prefs.getString("Password", "");
        // The remembered password is kept encrypted, as it is sent at login.
        try {
            // If decryption throws for any reason, the field starts blank rather than showing the
            // stored ciphertext.
            password = UtilHelper.Decrypt(password, ConstantCode.secretKey);
        } catch (Exception e) {
            password = "";
        }
        // True only if "remember" was ticked at the last successful login; every notification
        // branch below requires it.
        boolean isLogin = prefs.getBoolean("isLogin", false);
        editUserName.setText(username);
        editPassword.setText(password);
        // Forces a one-time local data clear per build threshold. On a fresh install the stored
        // value is 0, so 108 > 0 clears the table and stores 108; on the next launch 108 > 108 is
        // false and nothing happens. Raising the constant triggers one more clear.
        int versionCode = prefs.getInt("AppVersion", 0);
        int myAppVersion = 108;
        if (myAppVersion > versionCode) {
            // The clear runs in the background behind a progress dialog, while the new version
            // number is saved at once, before the clear has finished.
            databaseAsync = new DatabaseAsync();
            databaseAsync.execute("Delete");
            SharedPreferences.Editor edit = prefs.edit();
            edit.putInt("AppVersion", myAppVersion);
            edit.apply();
        }
        // The result is ignored here; the call only starts a request for the first missing
        // permission.
        checkPermissions();
        getIntent().getExtras();
        if (getIntent().hasExtra("RptDetails")) {
            RptDetails = getIntent().getStringExtra("RptDetails");
            if (RptDetails != null && !RptDetails.equalsIgnoreCase("")) {
                // Stripping the brackets lets a one-element JSON array such as [{"orderid":"5"}]
                // parse as the single object {"orderid":"5"}.
                RptDetails = RptDetails.replace("[", "");
                RptDetails = RptDetails.replace("]", "");
                objNotification = new Gson().fromJson(RptDetails, NotificationData.class);
                // Empty details ("[]") give no notification data, and nothing below opens
                if (objNotification == null)
                    objNotification = new NotificationData();
                // The branches are tested in order and the first match wins: orderid, colid,
                // serviceid, then un with no dates, then both dates without a subordinate id, then
                // both dates with one. Each opens its screen only when the user is still flagged
                // as logged in and the saved username equals the notification's "un".
                if (objNotification.getOrderid() != null) {
                    if (isLogin) {
                        if (username.equals(objNotification.getUn())) {
                            // Resets the static exp_Position on NewOrderActivity to 0 before that
                            // screen is opened.
                            NewOrderActivity.exp_Position = 0;
                            Intent i = new Intent(this, NewOrderActivity.class);
                            i.putExtra("FLAG", "FromNotification");
                            i.putExtra("OrderId", objNotification.getOrderid());
                            i.putExtra("UsenName", objNotification.getUn());
                            i.putExtra("OrderTyp", objNotification.getOrder_type());
                            i.putExtra("OrderStatus", objNotification.getOrder_status());
                            startActivity(i);
                        }
                    }
                } else if (objNotification.getColid() != null) {
                    if (isLogin) {
                        if (username.equals(objNotification.getUn())) {
                            // Resets OrderCommitmentActivity's static exp_position to 0 before the
                            // screen opens.
                            OrderCommitmentActivity.exp_position = 0;
                            Intent i = new Intent(this, OrderCommitmentActivity.class);
                            i.putExtra("FLAG", "FromNotification");
                            i.putExtra("Colid", objNotification.getColid());
                            i.putExtra("UsenName", objNotification.getUn());
                            i.putExtra("OrderStatus", objNotification.getCommit_status());
                            startActivity(i);
                        }
                    }
                } else if (objNotification.getServiceid() != null) {
                    if (isLogin) {
                        if (username.equals(objNotification.getUn())) {
                            // Resets ServiceKeyListActivity's static exp_position to 0 before the
                            // screen opens.
                            ServiceKeyListActivity.exp_position = 0;
                            Intent i = new Intent(this, ServiceKeyListActivity.class);
                            i.putExtra("FLAG", "FromNotification");
                            i.putExtra("ServiceId", objNotification.getServiceid());
                            i.putExtra("UsenName", objNotification.getUn());
                            i.putExtra("OrderStatus", objNotification.getOrder_status());
                            startActivity(i);
                        }
                    }
                } else if (objNotification.getUn() != null && objNotification.getFromDate() == null && objNotification.getToDate() == null) {
                    if (isLogin) {
                        if (username.equals(objNotification.getUn())) {
                            Intent intent = new Intent(this, UserHomeActivity.class);
                            intent.putExtra("FLAG", "FromNotification");
                            intent.putExtra("UsenName", objNotification.getUn());
                            startActivity(intent);
                        }
                    }

                } else if (objNotification.getFromDate() != null && objNotification.getToDate() != null && objNotification.getSubordinateId() == null) {
                    if (isLogin) {
                        if (username.equals(objNotification.getUn())) {
                            ServiceKeyListActivity.exp_position = 0;
                            Intent i = new Intent(this, UpCommingCommitmentActivity.class);
                            i.putExtra("FLAG", "FromNotification");
                            i.putExtra("FromDate", objNotification.getFromDate());
                            i.putExtra("UsenName", objNotification.getUn());
                            i.putExtra("ToDate", objNotification.getToDate());
                            startActivity(i);
                        }
                    }

                } else if (objNotification.getSubordinateId() != null && objNotification.getFromDate() != null && objNotification.getToDate() != null) {
                    if (isLogin) {
                        if (username.equals(objNotification.getUn())) {
                            // This last branch needs all three values; a notification with a
                            // subordinate id but a missing date matches no branch and opens
                            // nothing.
                            Intent i = new Intent(this, MJPSubordinateActivity.class);
                            i.putExtra("FLAG", "FromNotification");
                            i.putExtra("FromDate", objNotification.getFromDate());
                            i.putExtra("UsenName", objNotification.getUn());
                            i.putExtra("ToDate", objNotification.getToDate());
                            i.putExtra("SubOrdinateId", objNotification.getSubordinateId());
                            startActivity(i);
                        }
                    }

                }

            } else RptDetails = "";

        }

        txtForgotPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty name is rejected; a name made of spaces is still sent to the
                // server.
                if (!editUserName.getText().toString().equals("")) {
                    doPasswordChange();
                } else {
                    CustomAlertDialog.showAlert(LoginActivity.this, "Alert !", "Please enter valid user name ..!",
                            ConstantCode.BTN_OK, null, null, null);
                }
            }
        });

    }


    @Override
    protected void onResume() {
        // Closes a progress dialog still showing on return to the screen, unless the database
        // clear is still pending or running; a null databaseAsync means no clear was started on
        // this launch.
        if (progressDialog != null) {
            if (progressDialog.isShowing() && (databaseAsync == null || databaseAsync.getStatus() == AsyncTask.Status.FINISHED)) {
                progressDialog.cancel();
            }
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the Room database built in onCreate.
        if (sfsDatabase != null) {
            sfsDatabase.close();
        }
        super.onDestroy();
    }

    /**
     * Checks seven permissions and requests only the first one missing, always with request code
     * 11; it returns true only when all seven are granted. For example, with phone state granted
     * but coarse location missing, it asks for coarse location and returns false. When that is
     * granted, onRequestPermissionsResult calls it again and fine location is asked for next.
     */
    private boolean checkPermissions() {
        int permissionPhoneState = checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE);
        int permissioncoarse = checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
        int permissionfine = checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        int Account = checkCallingOrSelfPermission(Manifest.permission.GET_ACCOUNTS);
        int EXTERNAL_STORAGE = checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        int WRITE_EXTERNAL_STORAGE = checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int CAMERA = checkCallingOrSelfPermission(Manifest.permission.CAMERA);


        if (permissionPhoneState != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 11);
        } else if (permissioncoarse != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 11);
        } else if (permissionfine != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 11);
        } else if (Account != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, 11);
        } else if (EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 11);
        } else if (WRITE_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
        } else if (CAMERA != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 11);
        } else {
            return true;
        }

        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 11) {
            // Only grantResults[0] is checked, since each request holds one permission; a grant
            // moves the chain on, and a denial stops it until the next tap of the login button.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkPermissions();
            } else {
                Toast.makeText(this, "Cannot use this feature without requested permission", Toast.LENGTH_SHORT).show();
            }

        }

    }


    /**
     * Sends the login request only when both fields are non-empty. The password is sent encrypted
     * with ConstantCode.secretKey, together with app version, device id, push token, OS version
     * and device name. The Retrofit callback then stores the session and chooses the next screen.
     */
    public void processLogin() {
        if (editUserName.getText().toString().length() > 0 && editPassword.getText().toString().length() > 0) {
            String myIMEI = getIMEINumber();
            String myToken = AppSession.getPreference("fcm_tokem");
            // When no push token is stored, a text naming the user is sent in its place so that
            // grkey is not empty.
            if (myToken.length() <= 0) {
                myToken = "Token not generated for user: " + editUserName.getText().toString();
            }
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, Object> params = new HashMap<String, Object>();

            params.put("req", ConstantCode.REQ_LOGIN_ID);
            params.put("un", editUserName.getText().toString());
            try {
                // If encryption throws, the request is sent without a pwd entry.
                params.put("pwd", UtilHelper.Encrypt(editPassword.getText().toString(), ConstantCode.secretKey).trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
            params.put("appver", eSenseSFASApp.getAppVersionName(this));
            params.put("mobimei", myIMEI);
            params.put("grkey", myToken);
            params.put("osv", Build.VERSION.RELEASE);
            params.put("devnm", Build.DEVICE + " " + Build.MODEL);
            // Overwrites the devnm set just above: a DEVICE containing "generic" is reported as
            // "EMULATOR ", and otherwise DEVICE and MODEL are joined by a space, so "x" and "y"
            // give "x y".
            if (Build.DEVICE.contains("generic")) {
                params.put("devnm", "EMULATOR ");
            } else {
                params.put("devnm", Build.DEVICE + " " + Build.MODEL);
            }
            params.put("msgdate", "");
            // Coming from InternetAsync, the field holds the dialog that onPostExecute has just
            // cancelled, so isShowing is false and a fresh dialog is shown for the request; if the
            // field is null, no dialog is created.
            if (progressDialog != null) {
                if (!progressDialog.isShowing()) {
                    progressDialog = new CustomProgressDialog(this);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Loading...please wait.");
                    progressDialog.show();
                }
            }
            // Runs asynchronously; on Android, Retrofit delivers the callbacks on the main thread,
            // so they can touch the views directly.
            apiService.doLogin(params).enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    if (response.body() != null) {
                        objLogin = response.body();
                        // "1" means accepted; any other value leaves the user on this screen with
                        // the server's message.
                        if (objLogin.getResp().equals("1")) {

                            // These static fields hold the plain credentials for the rest of the
                            // app.
                            ConstantCode.userName = editUserName.getText().toString();
                            ConstantCode.password = editPassword.getText().toString();

                            SharedPreferences prefs = getSharedPreferences("Login_prefrence", MODE_PRIVATE);
                            SharedPreferences.Editor edit = prefs.edit();
                            // When ticked, this saves the username, the encrypted pwd exactly as
                            // sent (the value onCreate decrypts) and the isLogin flag. When
                            // unticked, all three are removed, so the next launch starts blank and
                            // notifications open nothing.
                            if (ckRemember.isChecked()) {
                                edit.putString("UserName", editUserName.getText().toString());
                                edit.putString("Password", (String) params.get("pwd")); // encrypted, as sent
                                edit.putBoolean("isLogin", true);
                                edit.apply();
                            } else {
                                // remove username and password from shared preferences
                                edit.remove("UserName");
                                edit.remove("Password");
                                edit.remove("isLogin");
                                edit.apply();
                            }
                            // Optional fields are stored only when present, so an absent field
                            // keeps its previously stored value.
                            if (objLogin.getSMSsend() != null)
                                eSenseSFASApp.setPreference("SMSsend", objLogin.getSMSsend());
                            if (objLogin.getImagewidth() != null)
                                eSenseSFASApp.setPreference("imagewidth", objLogin.getImagewidth());

                            if (objLogin.getDesignation() != null) {
                                ConstantCode.designation = objLogin.getDesignation();
                                eSenseSFASApp.setPreference("designation", objLogin.getDesignation());
                            }
                            if (objLogin.getEmpname() != null) {
                                ConstantCode.empName = objLogin.getEmpname();
                                eSenseSFASApp.setPreference("empname", objLogin.getEmpname());
                            }

                            // Next-screen precedence: a pending order notification first, then the
                            // upgrade offer, then a server message, and otherwise the home screen.
                            // Other notification types are not routed after a fresh login.
                            if (objNotification != null && objNotification.getOrderid() != null) {
                                NewOrderActivity.exp_Position = 0;
                                Intent i = new Intent(LoginActivity.this, NewOrderActivity.class);
                                i.putExtra("FLAG", "FromNotification");
                                i.putExtra("OrderId", objNotification.getOrderid());
                                i.putExtra("UsenName", objNotification.getUn());
                                i.putExtra("OrderTyp", objNotification.getOrder_type());
                                i.putExtra("OrderStatus", objNotification.getOrder_status());
                                startActivity(i);

                            } else if (objLogin.getUpgradeApp() != null && objLogin.getUpgradeApp().equalsIgnoreCase("yes")) {

                                CustomAlertDialog.showAlert(LoginActivity.this, ConstantCode.APP_NAME, "New version is available, update?\n", "Upgrade", ConstantCode.BTN_CANCEL, null, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The positive button opens the store page; any other
                                        // button continues to the home screen.
                                        if (which == Dialog.BUTTON_POSITIVE) {
                                            update();
                                        } else {

                                            Intent intent = new Intent(LoginActivity.this, UserHomeActivity.class);
                                            startActivity(intent);
                                        }
                                    }
                                });
                            } else if (objLogin.getMsg() != null && objLogin.getMsg().length() > 0) {

                                // "PWD_EXPIRE" sends the user to change the password; any other
                                // message is shown and then leads to the home screen.
                                if (objLogin.getMsg().equals("PWD_EXPIRE")) {
                                    CustomAlertDialog.showAlert(LoginActivity.this, ConstantCode.APP_NAME, "Your Password is Expired, Kindly Change your Password..!", ConstantCode.BTN_OK, null, null, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(LoginActivity.this, ActivityChangePassword.class);
                                            startActivity(intent);
                                        }
                                    });
                                } else {

                                    CustomAlertDialog.showAlert(LoginActivity.this, ConstantCode.APP_NAME, objLogin.getMsg(), ConstantCode.BTN_OK, null, null, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            Intent intent = new Intent(LoginActivity.this, UserHomeActivity.class);
                                            startActivity(intent);
                                        }
                                    });
                                }

                            } else {
                                Intent intent = new Intent(LoginActivity.this, UserHomeActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            CustomAlertDialog.showAlert(LoginActivity.this, ConstantCode.APP_NAME, objLogin.getMsg(), ConstantCode.BTN_OK, null, null, null);
                        }
                    } else {
                        // Retrofit gives a null body for non-2xx responses or an empty body, so
                        // those cases show the generic error.
                        CustomAlertDialog.showAlert(LoginActivity.this, ConstantCode.APP_NAME, ConstantCode.MSG_UNKNOWN_ERROR, ConstantCode.BTN_OK, null, null, null);
                    }
                    // Closes the request dialog after whichever alert or screen was chosen above.
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.cancel();
                        }
                    }
                }

                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.cancel();
                        }
                    }
                    // Connectivity is checked again at failure time, so a dropped connection shows
                    // the no-internet alert and any other error shows its message.
                    if (NetworkUtil.getConnectivityStatusString(LoginActivity.this)) {
                        Toast.makeText(LoginActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        CustomAlertDialog.showAlert(LoginActivity.this, "Alert !", "No internet connection available.",
                                ConstantCode.BTN_OK, null, null, null);
                    }
                }
            });

        } else {
            CustomAlertDialog.showAlert(this, ConstantCode.APP_NAME, ConstantCode.MSG_FIELD_REQUIRED, ConstantCode.BTN_OK, null, null, null);
        }

    }

    /**
     * Handles a JSON string result: it is parsed into a SimpleResponse by reflection, and success
     * means resp equals RESPONSE_SUCCESS, ignoring case.
     */
    @Override
    public void onTaskComplete(int webserviceCb, String result, String webserviceName) {
        Log.d(tag, "onTaskComplete > webserviceCb : " + webserviceName + ", result : " + result);
        try {

            JSONObject jsonObj = new JSONObject(result);

            SimpleResponse objResponse = (SimpleResponse) JSonParser.parse(Class.forName("com.ixdelio.esensesfas.vo.SimpleResponse"), jsonObj);
            if (objResponse != null && objResponse.getResp().equalsIgnoreCase(ConstantCode.RESPONSE_SUCCESS)) {

                ConstantCode.userName = editUserName.getText().toString();
                ConstantCode.password = editPassword.getText().toString();

                // getPreferences keeps an activity-private file, separate from the
                // "Login_prefrence" file that onCreate reads.
                SharedPreferences prefs = getPreferences(MODE_PRIVATE);
                SharedPreferences.Editor edit = prefs.edit();
                // org.json's getString throws when the key is missing, so a result without
                // tinterval, msgdate or msg ends in the catch below instead of skipping that step.
                if (jsonObj.getString("tinterval") != null) {
                    edit.putString("Interval", jsonObj.getString("tinterval"));
                }

                if (ckRemember.isChecked()) {
                    edit.putString("UserName", editUserName.getText().toString());
                    edit.putString("Password", UtilHelper.Encrypt(editPassword.getText().toString(), ConstantCode.secretKey).trim());
                    // commit writes synchronously, so the credentials are on disk before the next
                    // screen starts.
                    edit.commit();
                } else {
                    // remove username and password from shared preferences
                    edit.remove("UserName");
                    edit.remove("Password");
                    edit.commit();
                }
                if (jsonObj.getString("msgdate") != null) {
                    edit.putString("MsgDate", jsonObj.getString("msgdate"));
                    edit.commit();
                }
                if (jsonObj.getString("msg") != null && jsonObj.getString("msg").length() > 0) {

                    CustomAlertDialog.showAlert(LoginActivity.this, ConstantCode.APP_NAME, jsonObj.getString("msg"), ConstantCode.BTN_OK, null, null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Intent intent = new Intent(LoginActivity.this, UserHomeActivity.class);
                            startActivity(intent);
                        }
                    });

                } else {
                    startActivity(new Intent(this, UserHomeActivity.class));
                }
            } else {
                CustomAlertDialog.showAlert(this, ConstantCode.APP_NAME, objResponse.getMsg(), ConstantCode.BTN_OK, null, null, null);
            }

        } catch (Exception e) {
            // Any parse or JSON error is logged and shown together with its message.
            Log.e(tag, "Exception: " + e);
            CustomAlertDialog.showAlert(this, ConstantCode.APP_NAME, ConstantCode.MSG_UNKNOWN_ERROR + " " + e.getMessage(), ConstantCode.BTN_OK, null, null, null);
        }

    }


    /**
     * Login proceeds only when all permissions are already granted; otherwise one permission is
     * requested and the user must tap again.
     */
    private View.OnClickListener btnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (checkPermissions())
                new InternetAsync().execute();
        }
    };

    /**
     * The market: scheme opens an installed store app; when no activity can handle it, the same
     * package page opens over the web instead.
     */
    public void update() {
        String package_name = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_name)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + package_name)));
        }
    }


    /**
     * Gets the device id sent as "mobimei". On Android O and later, with phone-state permission,
     * it tries getImei and falls back to ANDROID_ID when that returns null or throws. Older
     * versions use getDeviceId. Without the permission it requests it with code 1010 and returns
     * an empty string.
     */
    @SuppressLint("HardwareIds")
    private String getIMEINumber() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String IMEINumber = "";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                if (telephonyManager != null) {
                    try {
                        IMEINumber = telephonyManager.getImei();
                        if (IMEINumber == null) {
                            IMEINumber = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                            return IMEINumber;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        IMEINumber = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                        return IMEINumber;

                    }
                }
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1010);

            }
        } else {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                if (telephonyManager != null) {
                    IMEINumber = telephonyManager.getDeviceId();
                }
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1010);
            }
        }
        return IMEINumber;
    }


    /**
     * Shows the progress dialog and tests connectivity off the main thread, then on the main
     * thread either calls processLogin or shows the no-internet alert.
     */
    class InternetAsync extends AsyncTask<Void, Void, Void> {

        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
         * thread's writes visible to onPostExecute.
         */
        boolean isConnected = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new CustomProgressDialog(LoginActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading...please wait.");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            isConnected = NetworkUtil.getConnectivityStatusString(LoginActivity.this);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Cancels the dialog before processLogin runs, which lets processLogin see it as not
            // showing and create its own.
            progressDialog.cancel();
            if (isConnected) {
                processLogin();
            } else {
                CustomAlertDialog.showAlert(LoginActivity.this, "Alert !", "No internet connection available.",
                        ConstantCode.BTN_OK, null, null, null);
            }
        }

    }


    /**
     * Sends only the request id and username; whatever message the server returns is shown. A null
     * body shows no alert but still closes the dialog.
     */
    private void doPasswordChange() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // A fresh dialog is never showing, so it is always configured and shown here.
        progressDialog = new CustomProgressDialog(this);
        if (!progressDialog.isShowing()) {
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading...please wait.");
            progressDialog.show();
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("req", ConstantCode.REQ_FORGOT_PASSWORD_ID);
        params.put("un", editUserName.getText().toString());
        apiService.setForgotPassword(params).enqueue(new Callback<ResponseString>() {
            @Override
            public void onResponse(Call<ResponseString> call, Response<ResponseString> response) {
                objResponse = response.body();
                if (objResponse != null) {
                    CustomAlertDialog.showAlert(LoginActivity.this, ConstantCode.APP_NAME, objResponse.getMsg(), ConstantCode.BTN_OK, null, null, null);
                }
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseString> call, Throwable t) {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                }
                if (NetworkUtil.getConnectivityStatusString(LoginActivity.this)) {
                    Toast.makeText(LoginActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                } else {
                    CustomAlertDialog.showAlert(LoginActivity.this, "Alert !", "No internet connection available.",
                            ConstantCode.BTN_OK, null, null, null);
                }
            }
        });

    }

    /**
     * Clears a Room table through the DAO on a background thread, since Room by default rejects
     * queries on the main thread, and shows the shared progress dialog until it finishes.
     */
    class DatabaseAsync extends AsyncTask<String, Void, Void> {
        String type;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new CustomProgressDialog(LoginActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading...please wait.");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... strings) {
            type = strings[0];

            sfsDatabase.daoAccess().clearTable();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Cancels whatever dialog the shared field holds at this point, which may already have
            // been replaced by another task.
            progressDialog.cancel();
        }
    }
}
