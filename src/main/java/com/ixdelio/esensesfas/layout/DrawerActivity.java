/*
 * Wraps each screen's layout in a navigation drawer whose left pane is a MenuView. setContentView
 * inflates the drawer shell, places the requested layout in its content area, hooks the header's
 * menu button to open the drawer and makes any menu option close it. It also resets some shared
 * Constant values each time a layout is set. A broadcast receiver built here shows incoming push
 * messages in an alert. When the user chooses View, it parses the attached details with Gson and
 * opens the matching order, commitment, service, user home or upcoming commitment screen.
 */
package com.ixdelio.esensesfas.layout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.Gson;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.customview.MenuView;
import com.ixdelio.esensesfas.util.AlertHelper;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.vo.Constant;
import com.ixdelio.esensesfas.vo.NotificationData;

/**
 * Base activity that places the screen's layout inside a navigation drawer with the menu.
 */
public class DrawerActivity extends BaseActivity {
    private Context context = this;
    protected Header header = null;
    private DrawerLayout mDrawerLayout = null;
    private MenuView leftDrawer = null;
    /**
     * Details text of the latest push notification, kept on the activity so the alert's View
     * handler can parse it. The handler reads the field when the button is pressed, so a newer
     * notification received before then replaces it.
     */
    String RptDetails = "";

    /**
     * Result of parsing RptDetails; when it is null, the View button opens nothing.
     */
    NotificationData objNotification;
    BroadcastReceiver mMessageBroadcastReceiver;
    /**
     * On create method.
     *
     * @param savedInstanceState to store values.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * This method will return the String value from the resources.xml file
     *
     * @param id of the string
     * @return string from the xml file
     */
    public String getResourceString(final int id) {
        // Looks the id up in the app resources; an unknown id makes getString throw
        // Resources.NotFoundException.
        return getResources().getString(id);
    }

    /**
     * Screen titles are not shown by this activity.
     *
     * @param title1 string value for title.
     */

    public void setTitle(final String title1) {
    }

    /**
     * Screen titles are not shown by this activity.
     *
     * @param id of the title.
     */

    public void setTitle(final int id) {

    }

    /**
     * Screen titles are not shown by this activity.
     *
     * @param id          Title id
     * @param titleNeeded whether title is needed or not.
     */
    public void setTitle(final int id, final boolean titleNeeded) {

    }

    @Override
    public void setContentView(final int layoutResID) {
        // Inflated without a parent because the drawer becomes the activity's root view at the end
        // of this method.
        mDrawerLayout = (DrawerLayout) getLayoutInflater().inflate(
                R.layout.activity_drawer, null);
        mDrawerLayout.setDrawerListener(mDrawerListener);
        LinearLayout mainLayout = (LinearLayout) mDrawerLayout.findViewById(R.id.content);
        leftDrawer = (MenuView) mDrawerLayout.findViewById(R.id.left_drawer);
        leftDrawer.setClickListener(menuOptionClick);
        // With attach set to true, inflate returns the content container, so the header lookup
        // searches the whole attached screen layout. Every layout passed here must contain a view
        // with id header, because setMenu is called on it without a check.
        View view = getLayoutInflater().inflate(layoutResID, mainLayout, true);
        header = view.findViewById(R.id.header);
        header.setMenu(menuBtnClickListener);
        // Reset on every layout change, so the expand id and date range left in these shared
        // fields by an earlier screen start again at -1 and empty strings.
        Constant.expandId = -1;
        Constant.toDate = "";
        Constant.fromDate = "";
        // Must run last, because the base implementation receives the assembled drawer rather than
        // the screen layout.
        super.setContentView(mDrawerLayout);

    }

    /**
     * Creates the receiver that shows incoming push notifications.
     */

    private void setFcmTokenRefreshBroadcastReceiver() {
        // Only the pushNotification action leads to the navigation dialog; any other action just
        // shows its message through AlertHelper.
        mMessageBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // checking for type intent filter
                if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received
                    String message = intent.getStringExtra("message");

                    RptDetails = "";
                    if (intent.hasExtra("RptDetails")) {
                        RptDetails = intent.getStringExtra("RptDetails");
                        if (RptDetails != null && !RptDetails.equalsIgnoreCase("")) {
                            // Strips square brackets, so a details string sent as a one-element
                            // JSON array such as [{...}] becomes a single object that Gson can map
                            // onto NotificationData. A null or empty extra leaves an empty string,
                            // and a missing extra also leaves RptDetails empty.
                            RptDetails = RptDetails.replace("[", "");
                            RptDetails = RptDetails.replace("]", "");
                        } else
                            RptDetails = "";
                    }

                    CustomAlertDialog.showAlert(DrawerActivity.this, ConstantCode.APP_NAME, message,
                            "View", "Cancel", null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface1, int i1) {

                                    // Only the View button navigates; Cancel shows a toast
                                    // instead.
                                    if (i1 == DialogInterface.BUTTON_POSITIVE) {
                                        Gson gson = new Gson();
                                        objNotification = gson.fromJson(RptDetails, NotificationData.class);
                                        if (objNotification == null)
                                            return;

                                        // The fields are tested in a fixed order and the first
                                        // match decides the target: order id, then colid, then
                                        // service id, then a user name with no dates, then both
                                        // dates. For example, a payload with an order id and both
                                        // dates opens only the order screen.
                                        if (objNotification.getOrderid() != null) {
                                            // The target's static expanded position is reset to 0
                                            // before launch, and every target gets FLAG set to
                                            // FromNotification along with the user name.
                                            NewOrderActivity.exp_Position = 0;
                                            Intent orderTracking = new Intent(DrawerActivity.this, NewOrderActivity.class);
                                            orderTracking.putExtra("FLAG", "FromNotification");
                                            orderTracking.putExtra("OrderId", objNotification.getOrderid());
                                            orderTracking.putExtra("UsenName", objNotification.getUn());
                                            orderTracking.putExtra("OrderTyp", objNotification.getOrder_type());
                                            orderTracking.putExtra("OrderStatus", objNotification.getOrder_status());
                                            startActivity(orderTracking);
                                        } else if (objNotification.getColid() != null) {
                                            OrderCommitmentActivity.exp_position = 0;
                                            Intent orderTracking = new Intent(DrawerActivity.this, OrderCommitmentActivity.class);
                                            orderTracking.putExtra("FLAG", "FromNotification");
                                            orderTracking.putExtra("Colid", objNotification.getColid());
                                            orderTracking.putExtra("UsenName", objNotification.getUn());
                                            orderTracking.putExtra("OrderStatus", objNotification.getCommit_status());
                                            startActivity(orderTracking);
                                        } else if (objNotification.getServiceid() != null) {
                                            ServiceKeyListActivity.exp_position = 0;
                                            Intent orderTracking_new = new Intent(DrawerActivity.this, ServiceKeyListActivity.class);
                                            orderTracking_new.putExtra("FLAG", "FromNotification");
                                            orderTracking_new.putExtra("ServiceId", objNotification.getServiceid());
                                            orderTracking_new.putExtra("UsenName", objNotification.getUn());
                                            orderTracking_new.putExtra("OrderStatus", objNotification.getOrder_status());
                                            startActivity(orderTracking_new);
                                        } else if ((objNotification.getUn() != null) && ((objNotification.getFromDate()== null) && (objNotification.getToDate()== null))) {
                                            Intent bfrUserHomeActivity = new Intent(DrawerActivity.this, UserHomeActivity.class);
                                            bfrUserHomeActivity.putExtra("FLAG", "FromNotification");
                                            bfrUserHomeActivity.putExtra("UsenName", objNotification.getUn());
                                            startActivity(bfrUserHomeActivity);

                                        } else if ((objNotification.getFromDate()!= null)&&(objNotification.getToDate()!= null)) {
                                            // Both dates are required, and they are passed on
                                            // unchanged with the user name.
                                            ServiceKeyListActivity.exp_position = 0;
                                            Intent bfrRMViewCommitment = new Intent(DrawerActivity.this, UpCommingCommitmentActivity.class);
                                            bfrRMViewCommitment.putExtra("FLAG", "FromNotification");
                                            bfrRMViewCommitment.putExtra("FromDate", objNotification.getFromDate());
                                            bfrRMViewCommitment.putExtra("UsenName", objNotification.getUn());
                                            bfrRMViewCommitment.putExtra("ToDate", objNotification.getToDate());
                                            startActivity(bfrRMViewCommitment);

                                        }
                                    } else
                                        Toast.makeText(DrawerActivity.this, "Notification Test", Toast.LENGTH_SHORT).show();
                                }
                            });

                } else {
                    String message = intent.getStringExtra("message");
                    AlertHelper.showAlert(DrawerActivity.this, message);
                }
            }
        };
    }

    /**
     * Drawer open listener.
     */
    View.OnClickListener menuBtnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Set on the header's menu button in setContentView; it slides the MenuView pane open.
            mDrawerLayout.openDrawer(leftDrawer);
        }
    };

      /*
            Menu option listener.
         */

    View.OnClickListener menuOptionClick = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            // Set on the MenuView in setContentView; any option click closes the drawer, and
            // nothing else is done here.
            mDrawerLayout.closeDrawer(leftDrawer);
        }
    };

    /**
     * Drawer Layout listener.
     */
    private DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.DrawerListener() {
        // Registered on the drawer in setContentView; every callback is empty, so opening, closing
        // or sliding the drawer has no side effects here.
        @Override
        public void onDrawerClosed(final View arg0) {

        }

        @Override
        public void onDrawerOpened(final View arg0) {

        }

        @Override
        public void onDrawerSlide(final View arg0, final float arg1) {

        }

        @Override
        public void onDrawerStateChanged(final int arg0) {

        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
