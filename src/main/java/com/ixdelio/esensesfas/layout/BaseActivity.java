/*
 * Serves as a base for screens that place their layout inside a shared drawer layout and show
 * incoming push notifications as dialogs. onCreate sets the drawer layout as the content view, and
 * the overridden setContentView then inflates a subclass layout into its content container and
 * picks up its header, so subclasses must call super.onCreate before setContentView. A local
 * broadcast receiver, registered only between onResume and onPause, shows a dialog for each
 * pushNotification broadcast. Choosing View parses the attached details with Gson and opens the
 * order, commitment, service-key, user-home or upcoming-commitment screen that matches the fields
 * present.
 */
package com.ixdelio.esensesfas.layout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.fcm.NotificationUtils;
import com.ixdelio.esensesfas.util.AlertHelper;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.vo.NotificationData;

public class BaseActivity extends AppCompatActivity {

    BroadcastReceiver mMessageBroadcastReceiver;
    NotificationData objNotification;
    /**
     * Details of the latest broadcast, read only when a dialog's View button is pressed, so a
     * newer broadcast overwrites what an older open dialog will use.
     */
    String RptDetails = "";

    private DrawerLayout mDrawerLayout = null;

    /**
     * Header found in the subclass layout by setContentView; null until that call.
     */
    protected Header header = null;

    @Override
    public void setContentView(int layoutResId) {

        mDrawerLayout = (DrawerLayout) getLayoutInflater().inflate(R.layout.activity_drawer, null);

        // Finds the container inside the drawer layout already set in onCreate; before that call
        // there is no container to find.
        LinearLayout container = (LinearLayout) findViewById(R.id.content);

        // With attachToRoot true, inflate returns the container itself, so the header is searched
        // for across everything inside it.
        View v = getLayoutInflater().inflate(layoutResId, container, true);
        header = (Header) v.findViewById(R.id.header);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calling super bypasses the override, which would otherwise try to inflate into a
        // container that does not exist yet.
        super.setContentView(R.layout.activity_drawer);

        // Only builds the receiver; registration happens in onResume.
        setFcmTokenRefreshBroadcastReceiver();

    }

    private void setFcmTokenRefreshBroadcastReceiver() {
        mMessageBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String message = null;

                if (intent.getAction().equals("pushNotification")) {


                    message = intent.getStringExtra("message");

                    RptDetails = "";
                    if (intent.hasExtra("RptDetails")) {
                        // RptDetails is a field, cleared above so a broadcast without the
                        // "RptDetails" extra carries no earlier value.
                        RptDetails = intent.getStringExtra("RptDetails");


                        // Strips every square bracket, so details such as "[{...}]" become
                        // "{...}", a single object Gson can read into NotificationData.
                        if (RptDetails != null && (!RptDetails.equalsIgnoreCase(""))) {
                            RptDetails = RptDetails.replace("[", "");
                            RptDetails = RptDetails.replace("]", "");
                        } else {
                            RptDetails = "";
                        }

                    }


                    // The listener gets which button was pressed; only the positive View button
                    // opens a screen.
                    CustomAlertDialog.showAlert(BaseActivity.this, ConstantCode.APP_NAME, message, "View", "Cancel",
                            null, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {

                                dialog.dismiss();

                                Gson gson = new Gson();
                                objNotification = gson.fromJson(RptDetails, NotificationData.class);

                                // Empty details give no notification data to open
                                if (objNotification == null) {
                                    return;
                                }

                                // The first test that matches wins: order id, then collection id,
                                // then service id, then a user name with no dates, then both
                                // dates; details matching none of them open nothing.
                                if (objNotification.getOrderid() != null) {
                                    // The target screen's static expand position is reset to 0
                                    // before that screen is opened.
                                    NewOrderActivity.exp_Position = 0;

                                    Intent notificationIntent = new Intent(BaseActivity.this, NewOrderActivity.class);
                                    notificationIntent.putExtra("FLAG", "FromNotification");
                                    notificationIntent.putExtra("OrderId", objNotification.getOrderid());
                                    notificationIntent.putExtra("UsenName", objNotification.getUn());
                                    notificationIntent.putExtra("OrderTyp", objNotification.getOrder_type());
                                    notificationIntent.putExtra("OrderStatus", objNotification.getOrder_status());
                                    startActivity(notificationIntent);


                                } else if (objNotification.getColid() != null) {

                                    OrderCommitmentActivity.exp_position = 0;

                                    Intent notificationIntent = new Intent(BaseActivity.this, OrderCommitmentActivity.class);
                                    notificationIntent.putExtra("FLAG", "FromNotification");
                                    notificationIntent.putExtra("Colid", objNotification.getColid());
                                    notificationIntent.putExtra("UsenName", objNotification.getUn());
                                    notificationIntent.putExtra("OrderStatus", objNotification.getCommit_status());
                                    startActivity(notificationIntent);


                                } else if (objNotification.getServiceid() != null) {

                                    ServiceKeyListActivity.exp_position = 0;

                                    Intent notificationIntent = new Intent(BaseActivity.this, ServiceKeyListActivity.class);
                                    notificationIntent.putExtra("FLAG", "FromNotification");
                                    notificationIntent.putExtra("ServiceId", objNotification.getServiceid());
                                    notificationIntent.putExtra("UsenName", objNotification.getUn());
                                    notificationIntent.putExtra("OrderStatus", objNotification.getOrder_status());
                                    startActivity(notificationIntent);


                                } else if (objNotification.getUn() != null && objNotification.getFromDate() == null && objNotification.getToDate() == null) {


                                    Intent notificationIntent = new Intent(BaseActivity.this, UserHomeActivity.class);
                                    notificationIntent.putExtra("FLAG", "FromNotification");
                                    notificationIntent.putExtra("UsenName", objNotification.getUn());
                                    startActivity(notificationIntent);


                                } else if (objNotification.getFromDate() != null && objNotification.getToDate() != null) {

                                    ServiceKeyListActivity.exp_position = 0;

                                    Intent notificationIntent = new Intent(BaseActivity.this, UpCommingCommitmentActivity.class);
                                    notificationIntent.putExtra("FLAG", "FromNotification");
                                    notificationIntent.putExtra("FromDate", objNotification.getFromDate());
                                    notificationIntent.putExtra("UsenName", objNotification.getUn());
                                    notificationIntent.putExtra("ToDate", objNotification.getToDate());
                                    startActivity(notificationIntent);

                                }


                            } else {

                                // Cancel only closes the dialog.
                                dialog.dismiss();


                            }


                        }


                    });

                } else {

                    message = intent.getStringExtra("message");
                    // Other actions show the message in a plain alert with no navigation.
                    AlertHelper.showAlert(BaseActivity.this, message);
                }


            }
        };
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registered only while the screen is in the foreground, so only a visible activity reacts
        // to broadcasts.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageBroadcastReceiver, new IntentFilter("pushNotification"));

        // clear the notification area when the app is opened
        NotificationUtils.clearNotifications(getApplicationContext());

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so a paused screen shows no notification
        // dialogs.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageBroadcastReceiver);
    }

    @Override
    protected void onDestroy() {
        // Unregister since the activity is about to be closed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
