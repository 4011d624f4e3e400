/*
 * Main menu screen that shows either approval counts or self-target figures in one grid, with two
 * tab labels switching between them through the isTarget flag. Each resume runs a background
 * connectivity check and, if online, reloads whichever tab is active through Retrofit calls whose
 * callbacks fill the lists, set the grid adapter and publish results into static fields of
 * Constant and ConstantCode for later screens. The approval path fetches counts and then the
 * status-code list; the target path fetches the target report and then product categories. A
 * button handler opens other screens or downloads and installs an update APK on a worker thread,
 * sending failures to a main-thread Handler. Back press asks for confirmation before finishing.
 */
package com.ixdelio.esensesfas.layout;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ixdelio.esensesfas.ApiClient;
import com.ixdelio.esensesfas.ApiInterface;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.ApprovalAdapter;
import com.ixdelio.esensesfas.adapter.TargetAdapter;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.customview.CustomProgressDialog;
import com.ixdelio.esensesfas.util.NetworkUtil;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.ApporvCount;
import com.ixdelio.esensesfas.vo.ApprovalTab;
import com.ixdelio.esensesfas.vo.Category;
import com.ixdelio.esensesfas.vo.Constant;
import com.ixdelio.esensesfas.vo.Employee;
import com.ixdelio.esensesfas.vo.SelfTargetData;
import com.ixdelio.esensesfas.vo.StatusCode;
import com.ixdelio.esensesfas.vo.Target;
import com.ixdelio.esensesfas.vo.TargetProduct;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class UserHomeActivity extends DrawerActivity {

    /**
     * Tag used for Log output from the update download.
     */
    private final String TAG = "UserHomeActivity";
    /**
     * One progress dialog shared by InternetAsync, LoadPending, getTargetData and loadProduct;
     * each callback cancels it only if it is showing, and the loaders create a new one only when
     * an existing one is not showing.
     */
    CustomProgressDialog progressDialog;
    StatusCode objStatus;
    ApporvCount objCount;
    TargetProduct objProduct;
    SelfTargetData objTarget;
    ArrayList<ApporvCount> countList = new ArrayList<>();
    /**
     * Approval tile names, filled in onCreate; LoadPending builds one tile per entry in this
     * order.
     */
    ArrayList<String> attList = new ArrayList<>();
    /**
     * Approval tiles for the grid; cleared at the start of every LoadPending call before the count
     * request.
     */
    ArrayList<ApprovalTab> approvalList = new ArrayList<>();
    /**
     * Target rows backing the grid on the target tab; a grid position indexes straight into this
     * list when a tile is clicked.
     */
    ArrayList<Target> targetList = new ArrayList<>();
    /**
     * Tile colours handed to TargetAdapter; four more entries are appended on every target
     * response that carries a report list.
     */
    ArrayList<String> backColor = new ArrayList<>();
    TextView txtApprove, txtTarget;
    GridView reportGrid;
    /**
     * True while the target tab is active; decides whether grid clicks open details and which
     * loader InternetAsync runs on resume.
     */
    boolean isTarget = false;
    /**
     * Product categories for the target filter, rebuilt by loadProduct and published as
     * Constant.CategoryList.
     */
    ArrayList<Category> arrayCat = new ArrayList<>();
    /**
     * Latest period string for each period type, taken from the target report; each stays "0"
     * until a row of that type arrives.
     */
    String select_week = "0", select_month = "0", select_quater = "0", select_year = "0"
            , select_period = "0";
    /**
     * Chooses which select_ value is sent as Select_Week on a tile click: 0 week, 1 month, 2
     * quarter, 3 year; any other value sends none.
     */
    int periodType = 0;
    /**
     * User name taken from the launch intent; empty unless the FLAG extra was present, and
     * getTargetData uses it in place of ConstantCode.userName.
     */
    String notification_un = "";

    /**
     * Builds the main menu, resets shared filter state, wires the two tabs and the grid, and loads
     * targets at once when the launch intent carries a FLAG extra; otherwise the first load comes
     * from onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_home);

        this.header.setVisibility(View.VISIBLE, View.INVISIBLE);
        this.header.init(this, null, "Exit", "", "Main Menu");

        // Clears the shared date range and expanded-item id in Constant so screens opened from
        // here do not start with a previous selection.
        Constant.toDate = "";
        Constant.fromDate = "";
        Constant.expandId = -1;

        txtTarget = (TextView) findViewById(R.id.txtTarget);
        txtTarget.setTypeface(UtilHelper.getFont(this));
        txtApprove = (TextView) findViewById(R.id.txtApproval);
        txtApprove.setTypeface(UtilHelper.getFont(this));
        reportGrid = (GridView) findViewById(R.id.grid_manager);

        // Insertion order fixes the tile order of the approval grid, since LoadPending walks this
        // list by index.
        attList.add("Normal Order");
        attList.add("Demo Order");
        attList.add("Renewal");
        attList.add("Service Key");
        attList.add("Change Commitment");

        // With a FLAG extra the screen opens on the target tab for the user named by the UsenName
        // extra; onResume will then run getTargetData again because isTarget is already true.
        if (getIntent().getExtras() != null) {
            if (getIntent().hasExtra("FLAG")) {
                notification_un = getIntent().getStringExtra("UsenName");
                isTarget = true;
                txtApprove.setBackgroundColor(getResources().getColor(R.color.white));
                txtTarget.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                txtApprove.setTextColor(getResources().getColor(R.color.colorPrimary));
                txtTarget.setTextColor(getResources().getColor(R.color.white));
                getTargetData();
            }
        }

        // Approval tab: swaps the highlight colours to this label, clears isTarget and reloads the
        // counts.
        txtApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txtApprove.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                txtTarget.setBackgroundColor(getResources().getColor(R.color.white));
                txtApprove.setTextColor(getResources().getColor(R.color.white));
                txtTarget.setTextColor(getResources().getColor(R.color.colorPrimary));
                isTarget = false;
                LoadPending();
            }
        });

        // Target tab: highlights this label, sets isTarget and reloads the target report.
        txtTarget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txtApprove.setBackgroundColor(getResources().getColor(R.color.white));
                txtTarget.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                txtApprove.setTextColor(getResources().getColor(R.color.colorPrimary));
                txtTarget.setTextColor(getResources().getColor(R.color.white));
                isTarget = true;
                getTargetData();
            }
        });

        // Only target tiles react to clicks; the chosen row is placed in Constant.objTarget for
        // TargetDetailActivity, and the same position is sent as both Selec_Position and
        // Category_Position.
        reportGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (isTarget) {
                    Constant.objTarget = targetList.get(position);
                    Intent intent = new Intent(UserHomeActivity.this, TargetDetailActivity.class);
                    intent.putExtra("Selec_Position", position);
                    intent.putExtra("Category_Position", position);
                    intent.putExtra("periodType", select_period);
                    // For example, with periodType 2 the extra Select_Week carries select_quater,
                    // while Select_Year always carries select_year whatever the type.
                    if (periodType == 0) {
                        intent.putExtra("Select_Week", select_week);
                    } else if (periodType == 1) {
                        intent.putExtra("Select_Week", select_month);
                    } else if (periodType == 2) {
                        intent.putExtra("Select_Week", select_quater);
                    } else if (periodType == 3) {
                        intent.putExtra("Select_Week", select_year);
                    }
                    intent.putExtra("Select_Year", select_year);
                    startActivity(intent);

                }
            }
        });

    }

    /**
     * Back does not close the screen directly; it goes through the confirmation dialog.
     */
    @Override
    public void onBackPressed() {
        verifyAndClose();
    }

    /**
     * Shows an exit prompt; only the positive button finishes the activity, and any other button
     * leaves it open.
     */
    private void verifyAndClose() {
        String message = "Are you sure want to exit?\n";
        String btnText_1 = ConstantCode.BTN_OK;
        String btnText_2 = ConstantCode.BTN_CANCEL;
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    finish();
                }
            }
        };
        CustomAlertDialog.showAlert(UserHomeActivity.this, ConstantCode.APP_NAME, message, btnText_1, btnText_2, null, listener);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }


    /**
     * Sends the given request map to the status-code endpoint and stores the returned list in
     * ConstantCode.CodeList when resp is "1". For the TSI designation the response callback then
     * loads targets, which is how that user's target grid gets filled after LoadPending.
     */
    public void loadCodlist(ApiInterface apiInterface, final HashMap<String, Object> hashMap) {
        Call<StatusCode> call = apiInterface.getStatusCode(hashMap);
        call.enqueue(new retrofit2.Callback<StatusCode>() {
            @Override
            public void onResponse(Call<StatusCode> call, Response<StatusCode> response) {
                if (response.body() != null) {
                    objStatus = response.body();
                    if (objStatus.getResp().equals("1")) {
                        ConstantCode.CodeList = (ArrayList) objStatus.getLstdata();
                    }


                }
                // Runs for any response, even one with a null body; on failure only a toast
                // appears and no target load follows.
                if (ConstantCode.designation.equalsIgnoreCase("TSI")) {
                    getTargetData();
                }
            }

            @Override
            public void onFailure(Call<StatusCode> call, Throwable t) {
                Toast.makeText(UserHomeActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Dispatches on the clicked view's id: each known button opens its screen, btnUpgrade starts
     * the APK download, and an unknown id does nothing.
     */
    public void btnClicked(View view) {
        if (view.getId() == R.id.btnSchool) {
            Intent intent =new Intent(UserHomeActivity.this, SchoolListActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.btnReport) {
            Intent intent =new Intent(UserHomeActivity.this, ReportDetailActivity.class);
            startActivity(intent);
        }else if (view.getId() == R.id.btnDepositSlip) {
            Intent intent =new Intent(UserHomeActivity.this, SearchDepositActivity.class);
            startActivity(intent);
        }else if (view.getId() == R.id.btnMJP) {
            Intent intent =new Intent(UserHomeActivity.this, MJPListActivity.class);
            startActivity(intent);
        }else if (view.getId() == R.id.btnSFASOrder) {
            Intent intent =new Intent(UserHomeActivity.this, SFASOrderActivity.class);
            startActivity(intent);
        }else if (view.getId() == R.id.btnMessages) {
            Intent intent =new Intent(UserHomeActivity.this, MessagesActivity.class);
            startActivity(intent);
        }else if (view.getId() == R.id.btnUpgrade) {
            update();
        }
    }


    // The package is kept under the app's own cache, where no other app can change it before the install.
    private String path = "/nav_app_update/";
    // base directory of application: /data/data/<your app base>/cache
    private String cachedir = "";
    /**
     * Spinner dialog for the download; the worker thread updates its text through runOnUiThread.
     */
    private ProgressDialog dlDialog;

    // Downloads the update APK and starts its installation.
    public void update(){

        // The cache path is read on the main thread before the worker starts; the worker builds
        // its paths from this field.
        cachedir = this.getCacheDir().getAbsolutePath();

        dlDialog=new ProgressDialog(UserHomeActivity.this, 3);
        dlDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dlDialog.setMessage("Downloading...please wait.");
        dlDialog.show();

        // Network and file I/O run on a separate thread because Android rejects network access on
        // the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // For example, a cache dir of /x/cache gives the folder /x/cache/nav_app_update/,
                // since path begins and ends with a slash.
                String destinationPath = cachedir + path;
                int bufferSize = 1024;
                byte[] buffer = new byte[bufferSize];

                URLConnection connection = null;
                InputStream stream = null;
                BufferedOutputStream bos = null;
                try {
                    URL url = new URL(ConstantCode.inet);
                    connection = url.openConnection();
                    stream = connection.getInputStream();

                    // The file name is the part of ConstantCode.inet after its last slash, e.g. a
                    // URL ending in /app.apk writes /x/cache/nav_app_update/app.apk.
                    String fileName = ConstantCode.inet.substring(ConstantCode.inet.lastIndexOf("/") + 1);
                    (new File(destinationPath)).mkdirs();
                    String filePath = destinationPath + fileName;
                    File file = new File(filePath);

                    bos = new BufferedOutputStream(new FileOutputStream(filePath));

                    int read = 0;
                    int tmpWritten = 0;
                    // Copies up to 1024 bytes per read until read returns -1; tmpWritten is a
                    // running total, e.g. reads of 1024, 1024 and 500 show 1024, 2048 and 2548
                    // bytes.
                    while ((read = stream.read(buffer)) != -1) {
                        bos.write(buffer, 0, read);
                        tmpWritten += read;

                        // The anonymous Runnable can only capture effectively final locals, so the
                        // running total is copied into a new final variable each pass.
                        final int tmpWritten2 = tmpWritten;
                        runOnUiThread(new Runnable() {
                            public void run() {
                                dlDialog.setMessage((tmpWritten2 + " Bytes...     "));
                            }
                        });
                    }
                    runOnUiThread(new Runnable() {
                        public void run() {
                            dlDialog.setTitle("Startar");
                        }
                    });

                    // Streams are closed before the install starts so every buffered byte is on
                    // disk; the finally block calls closeQuietly on both again.
                    stream.close();
                    bos.flush();
                    bos.close();

                    Thread.sleep(200);

                    dlDialog.dismiss();
                    // The installer gets a content URI from FileProvider, whose authority must
                    // match a provider declared for this app and cover the cache folder, or
                    // getUriForFile throws into the catch block.
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setDataAndType(FileProvider.getUriForFile(UserHomeActivity.this, "com.ixdelio.esensesfas.provider", file), "application/vnd.android.package-archive");
                    // The read grant lets the package installer open the content URI; the screen
                    // then finishes while the install runs.
                    install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(install);
                    finish();
                } catch (Exception e) {
                    dlDialog.dismiss();
                    Log.e(TAG, "update > Exception: " + e.getMessage());
                    handler.sendEmptyMessage(0);
                } finally {
                    closeQuietly(stream);
                    closeQuietly(bos);
                    if (connection instanceof HttpURLConnection) {
                        ((HttpURLConnection) connection).disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Accepts null, which happens when the failure came before a stream was opened, and drops any
     * IOException raised while closing.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Created with no Looper argument during activity construction, so it binds to the main thread
     * and handleMessage can show a dialog; it ignores the message content and always shows the
     * same alert.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CustomAlertDialog.showAlert(UserHomeActivity.this, ConstantCode.APP_NAME, "server error! try later."
                    , "OK", null, null, null);
        }
    };

    /**
     * Every resume, including returns from the screens opened here, starts a new connectivity
     * check that reloads the active tab.
     */
    @Override
    public void onResume() {
        InternetAsync aSyncTask = new InternetAsync();
        aSyncTask.execute();

        super.onResume();
    }

    //Method to for Load Manager data.
    public void LoadPending() {
        // For the TSI designation this hides the approval tab, forces the target tab and requests
        // status codes, whose callback then loads targets; any other designation requests the
        // approval counts.
        approvalList.clear();
        final HashMap<String, Object> hashMap = new HashMap<>();
        final ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // When called from InternetAsync its dialog is still showing, so none is created here;
        // that dialog is cancelled by onPostExecute right after this returns.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog = new CustomProgressDialog(UserHomeActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading...please wait.");
            progressDialog.show();
        }

        if (ConstantCode.designation.equalsIgnoreCase("TSI")) {
            hashMap.put("req", ConstantCode.REQ_STATUS_ID);
            hashMap.put("un", ConstantCode.userName);
            loadCodlist(apiInterface, hashMap);
            txtApprove.setVisibility(View.GONE);
            txtApprove.setBackgroundColor(getResources().getColor(R.color.white));
            txtTarget.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            txtApprove.setTextColor(getResources().getColor(R.color.colorPrimary));
            txtTarget.setTextColor(getResources().getColor(R.color.white));
            isTarget = true;
        } else {

            // The count request sends ConstantCode.userName as both un and empcode.
            hashMap.put("req", ConstantCode.REQ_COUNT_ID);
            hashMap.put("un", ConstantCode.userName);
            hashMap.put("empcode", ConstantCode.userName);
            Call<ApporvCount> call = apiInterface.getCount(hashMap);
            call.enqueue(new retrofit2.Callback<ApporvCount>() {
                @Override
                public void onResponse(Call<ApporvCount> call, Response<ApporvCount> response) {
                    if (response.body() != null) {
                        objCount = response.body();
                        // Only resp "1" rebuilds the tiles; either way the status-code list is
                        // requested next, but a null body skips both steps.
                        if (objCount.getResp().equals("1")) {
                            // Each name is matched without regard to case and gets that type's
                            // all-time count and current-month count, e.g. "Renewal" takes
                            // getRenewal_allcount and getRenewal_monthcount.
                            for (int i = 0; i < attList.size(); i++) {
                                ApprovalTab tab = new ApprovalTab();
                                String name = attList.get(i);
                                if (name.equalsIgnoreCase("Normal Order")) {
                                    tab.setName(name);
                                    tab.setAll_count(objCount.getNormal_allcount());
                                    tab.setCurrnt_count(objCount.getNormal_monthcount());
                                } else if (name.equalsIgnoreCase("Demo Order")) {
                                    tab.setName(name);
                                    tab.setAll_count(objCount.getDemo_allcount());
                                    tab.setCurrnt_count(objCount.getDemo_monthcount());
                                } else if (name.equalsIgnoreCase("Renewal")) {
                                    tab.setName(name);
                                    tab.setAll_count(objCount.getRenewal_allcount());
                                    tab.setCurrnt_count(objCount.getRenewal_monthcount());
                                } else if (name.equalsIgnoreCase("Service Key")) {
                                    tab.setName(name);
                                    tab.setAll_count(objCount.getServicekey_allcount());
                                    tab.setCurrnt_count(objCount.getServicekey_monthcount());
                                } else if (name.equalsIgnoreCase("Change Commitment")) {
                                    tab.setName(name);
                                    tab.setAll_count(objCount.getChangereq_allcount());
                                    tab.setCurrnt_count(objCount.getChangereq_monthcount());
                                }
                                approvalList.add(tab);
                            }

                            // A new adapter is set on every successful response, replacing
                            // whatever the grid showed before, including a target adapter.
                            ApprovalAdapter adapter = new ApprovalAdapter(UserHomeActivity.this, approvalList);
                            reportGrid.setAdapter(adapter);

                            HashMap<String, Object> hashMap1 = new HashMap<>();
                            hashMap1.put("req", ConstantCode.REQ_STATUS_ID);
                            hashMap1.put("un", ConstantCode.userName);
                            loadCodlist(apiInterface, hashMap1);
                        } else {
                            HashMap<String, Object> hashMap1 = new HashMap<>();
                            hashMap1.put("req", ConstantCode.REQ_STATUS_ID);
                            hashMap1.put("un", ConstantCode.userName);
                            loadCodlist(apiInterface, hashMap1);
                        }

                    }
                    // The dialog is cancelled after any response, whether or not the body was
                    // usable.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                }

                @Override
                public void onFailure(Call<ApporvCount> call, Throwable t) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    // A failure with the network up shows the error text; with no network it shows
                    // the offline alert instead.
                    boolean isNetwork = NetworkUtil.getConnectivityStatusString(UserHomeActivity.this);
                    if (isNetwork) {
                        Toast.makeText(UserHomeActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        CustomAlertDialog.showAlert(UserHomeActivity.this, "Alert !", "No internet connection available.", ConstantCode.BTN_OK, null, null, null);
                    }
                }
            });
        }
    }

    //Method to for Load Self target data.
    void getTargetData() {
        // Requests the self-target report and turns each report row into a Target with formatted
        // figures and its above-line and below-line employees, then shows them and chains
        // loadProduct. periodType, Year and Pid are sent as 0.
        final HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("req", ConstantCode.REQ_TARGET_ID);
        // A non-empty notification_un replaces ConstantCode.userName before TEmpCode is set, so
        // TEmpCode and later calls such as loadProduct use that user too.
        if (notification_un.equalsIgnoreCase("")) {
            hashMap.put("un", ConstantCode.userName);
        } else {
            hashMap.put("un", notification_un);
            ConstantCode.userName = notification_un;
        }
        hashMap.put("periodType", 0);
        hashMap.put("Year", 0);
        hashMap.put("Pid", 0);
        hashMap.put("TEmpCode", ConstantCode.userName);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog = new CustomProgressDialog(UserHomeActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading...please wait.");
            progressDialog.show();
        }
        Call<SelfTargetData> call = apiInterface.getTargetSelf(hashMap);
        call.enqueue(new retrofit2.Callback<SelfTargetData>() {
            @Override
            public void onResponse(Call<SelfTargetData> call, Response<SelfTargetData> response) {
                if (response.body() != null) {
                    objTarget = response.body();
                    // The rows are cleared only when a body arrives, so a null body keeps the
                    // previous grid data.
                    targetList.clear();

                    ArrayList<SelfTargetData.List_abovetheline> above;
                    ArrayList<SelfTargetData.List_belowtheline> below;
                    if (objTarget.getListrpt() != null) {
                        ArrayList<SelfTargetData.Listrpt> lstrpt = (ArrayList<SelfTargetData.Listrpt>) objTarget.getListrpt();
                        for (int i = 0; i < lstrpt.size(); i++) {
                            Target target = new Target();
                            // Period types are compared without regard to case; a later row of the
                            // same type overwrites the earlier value, and an unknown type changes
                            // none of them.
                            if (lstrpt.get(i).getPeriodtype().equalsIgnoreCase("Week")) {
                                select_week = lstrpt.get(i).getPeriod().trim();
                            }
                            if (lstrpt.get(i).getPeriodtype().equalsIgnoreCase("MONTH")) {
                                select_month = lstrpt.get(i).getPeriod().trim();
                            }
                            if (lstrpt.get(i).getPeriodtype().equalsIgnoreCase("QUARTER")) {
                                select_quater = lstrpt.get(i).getPeriod().trim();
                            }
                            if (lstrpt.get(i).getPeriodtype().equalsIgnoreCase("Year")) {
                                select_year = lstrpt.get(i).getPeriod().trim();
                            }

                            // DecimalFormat groups by the interval after the last comma, so this
                            // pattern groups in threes: 1234567 becomes 1,234,567 where the locale
                            // separator is a comma.
                            DecimalFormat format = new DecimalFormat("##,##,##,###");
                            target.setPeriod(lstrpt.get(i).getPeriodtype());
                            target.setPeriod_val(lstrpt.get(i).getPeriod());
                            // The fraction is dropped by splitting at the first dot, e.g.
                            // "12500.75" becomes "12500" and is shown as 12,500; parseInt needs
                            // the rest to be a plain integer within int range.
                            String tar = lstrpt.get(i).getTarget();
                            if (tar.contains(".")) {
                                tar = tar.split("\\.")[0];
                            }
                            target.setTarget(format.format(Integer.parseInt(tar)));
                            String ach = lstrpt.get(i).getAchivement();
                            if (ach.contains(".")) {
                                ach = ach.split("\\.")[0];
                            }
                            target.setAchivement(format.format(Integer.parseInt(ach)));
                            target.setAchivement_percent(lstrpt.get(i).getAchivement_per());
                            target.setAbove_line(lstrpt.get(i).getAboveline_count());
                            target.setBelow_line(lstrpt.get(i).getBelowline_count());

                            // A null above-the-line list leaves an empty employee list; each entry
                            // gets the same fraction-dropping and formatting as the row figures.
                            ArrayList<Employee> above_employee = new ArrayList<>();
                            if (lstrpt.get(i).getList_abovetheline() != null) {
                                above = (ArrayList<SelfTargetData.List_abovetheline>) lstrpt.get(i).getList_abovetheline();
                                for (int l = 0; l < above.size(); l++) {
                                    Employee employee = new Employee();
                                    employee.setEmpCode(above.get(l).getEmpcode_abv());
                                    employee.setName(above.get(l).getEmpname_abv());
                                    employee.setDesignation(above.get(l).getDesignation_abv());
                                    String target_value = above.get(l).getTarget_abv();
                                    if (target_value.contains(".")) {
                                        target_value = target_value.split("\\.")[0];
                                    }
                                    employee.setTarget(format.format(Integer.parseInt(target_value)));
                                    String ach_abv = above.get(l).getAchievment_abv();
                                    if (ach_abv.contains(".")) {
                                        ach_abv = ach_abv.split("\\.")[0];
                                    }

                                    employee.setAchivment(format.format(Integer.parseInt(ach_abv)));
                                    employee.setPercentage(above.get(l).getAchieveent_per_abv());
                                    above_employee.add(employee);
                                }
                            }
                            // Below-the-line employees are built the same way, and a null list
                            // likewise gives an empty one.
                            ArrayList<Employee> below_employee = new ArrayList<>();
                            if (lstrpt.get(i).getList_belowtheline() != null) {
                                below = (ArrayList<SelfTargetData.List_belowtheline>) lstrpt.get(i).getList_belowtheline();
                                for (int j = 0; j < below.size(); j++) {
                                    Employee employee = new Employee();
                                    employee.setEmpCode(below.get(j).getEmpcode_blw());
                                    employee.setName(below.get(j).getEmpname_blw());
                                    employee.setDesignation(below.get(j).getDesignation_blw());
                                    String target_blw = below.get(j).getTarget_blw();
                                    if (target_blw.contains(".")) {
                                        target_blw = target_blw.split("\\.")[0];
                                    }
                                    employee.setTarget(format.format(Integer.parseInt(target_blw)));
                                    String ach_blw = below.get(j).getAchievment_blw();
                                    if (ach_blw.contains(".")) {
                                        ach_blw = ach_blw.split("\\.")[0];
                                    }
                                    employee.setAchivment(format.format(Integer.parseInt(ach_blw)));
                                    employee.setPercentage(below.get(j).getAchieveent_per_blw());
                                    below_employee.add(employee);
                                }
                            }
                            target.setAboveList(above_employee);
                            target.setBelowList(below_employee);
                            targetList.add(target);
                        }
                        backColor.add("#E57373");
                        backColor.add("#FFA726");
                        backColor.add("#7986CB");
                        backColor.add("#689F38");
                        // The adapter receives the rows, the colour list and the label shown with
                        // each percentage.
                        TargetAdapter adapter = new TargetAdapter(UserHomeActivity.this, targetList, backColor, "% Achievment");
                        reportGrid.setAdapter(adapter);
                        // Constant.TargetList gets this same list instance, so the next clear and
                        // refill here is seen through that field too.
                        Constant.TargetList = targetList;
                        // Product categories are requested only after a report with a non-null row
                        // list has been shown.
                        loadProduct();//call for product detail
                    }
                }
                // The dialog is cancelled after any response, including one with a null body.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
            }

            @Override
            public void onFailure(Call<SelfTargetData> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                boolean isNetwork = NetworkUtil.getConnectivityStatusString(UserHomeActivity.this);
                if (isNetwork) {
                    Toast.makeText(UserHomeActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                } else {
                    CustomAlertDialog.showAlert(UserHomeActivity.this, "Alert !", "No internet connection available.", ConstantCode.BTN_OK, null, null, null);
                }
            }
        });
    }

    //Method to for Load Product detail.
    void loadProduct() {
        // Requests the product list and builds the category filter: a synthetic "All" entry with
        // id "0" first, then one Category per product, e.g. products A and B give All, A, B, so
        // product i sits at index i + 1.
        final HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("req", ConstantCode.REQ_TARGET_DESIGNATION_ID);
        hashMap.put("un", ConstantCode.userName);
        hashMap.put("periodType", 0);
        hashMap.put("Year", 0);
        hashMap.put("TEmpCode", ConstantCode.userName);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog = new CustomProgressDialog(UserHomeActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading...please wait.");
            progressDialog.show();
        }
        Call<TargetProduct> call = apiInterface.getTargetProduct(hashMap);
        call.enqueue(new retrofit2.Callback<TargetProduct>() {
            @Override
            public void onResponse(Call<TargetProduct> call, Response<TargetProduct> response) {
                if (response.body() != null) {
                    // The list is cleared only when a body arrives; if that body has no product
                    // list it stays empty and Constant.CategoryList is not reassigned.
                    arrayCat.clear();
                    objProduct = response.body();
                    ArrayList<TargetProduct.Listproduct> prolist;
                    if (objProduct.getListproduct() != null) {
                        prolist = (ArrayList<TargetProduct.Listproduct>) objProduct.getListproduct();
                        Category category = new Category();
                        category.setCat_id("0");
                        category.setCat_name("All");
                        arrayCat.add(category);

                        for (int i = 0; i < prolist.size(); i++) {
                            Category category1 = new Category();
                            category1.setCat_id(prolist.get(i).getPid());
                            category1.setCat_name(prolist.get(i).getPname());
                            arrayCat.add(category1);
                        }
                        Constant.CategoryList = arrayCat;
                    }
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
            }

            @Override
            public void onFailure(Call<TargetProduct> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }

                boolean isNetwork = NetworkUtil.getConnectivityStatusString(UserHomeActivity.this);
                if (isNetwork) {
                    Toast.makeText(UserHomeActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                } else {
                    CustomAlertDialog.showAlert(UserHomeActivity.this, "Alert !", "No internet connection available.", ConstantCode.BTN_OK, null, null, null);
                }
            }
        });
    }

    //Method to for check Internet connection.
    class InternetAsync extends AsyncTask<Void, Void, Void> {
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask runs these in order and
         * makes the background result visible on the main thread.
         */
        boolean isConnected = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the shared dialog, so the loaders started from onPostExecute see it showing
            // and do not open another.
            progressDialog = new CustomProgressDialog(UserHomeActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading...please wait.");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The connectivity check runs off the main thread.
            isConnected = NetworkUtil.getConnectivityStatusString(UserHomeActivity.this);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Online, the active tab is reloaded; offline, an alert is shown and nothing is
            // requested.
            if (isConnected) {
                if (isTarget) {
                    getTargetData();
                } else {
                    LoadPending();
                }

            } else {
                CustomAlertDialog.showAlert(UserHomeActivity.this, "Alert !", "No internet connection available.", ConstantCode.BTN_OK, null, null, null);
            }

            // The loaders only enqueue their calls and return at once, so the dialog is cancelled
            // as soon as the requests are started.
            progressDialog.cancel();
        }
    }

}
