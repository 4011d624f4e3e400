package com.ixdelio.esensesfas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.tabs.TabLayout;
import com.ixdelio.esensesfas.layout.LoginActivity;
import com.ixdelio.esensesfas.layout.MJPSubordinateActivity;
import com.ixdelio.esensesfas.layout.NewOrderActivity;
import com.ixdelio.esensesfas.layout.NotificationActivity;
import com.ixdelio.esensesfas.layout.OrderApproveActivity;
import com.ixdelio.esensesfas.layout.OrderCommitmentActivity;
import com.ixdelio.esensesfas.layout.OrderListActivity;
import com.ixdelio.esensesfas.layout.PendingAprovmetnActivity;
import com.ixdelio.esensesfas.layout.SFASOrderActivity;
import com.ixdelio.esensesfas.layout.SendMJPActivity;
import com.ixdelio.esensesfas.layout.ServiceKeyListActivity;
import com.ixdelio.esensesfas.layout.UpCommingCommitmentActivity;
import com.ixdelio.esensesfas.layout.UserHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static com.ixdelio.esensesfas.Harness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Notifications and push messages. The session is set as LoginActivity sets it, except
 * in the push-launch test, which signs in through LoginActivity. Seed: TSI E1005 (Arjun Patel) has
 * an announcement (read), "Order 503 Approved" (unread), "Service Key 702 Approved" (read) and
 * "Commitments due" (unread, today to 30 days on; commitment 901 of order 503 is due in 10 days);
 * TSM E1004 has the announcement and "MJP of Arjun Patel" (his plan 601 for today at St. Mary
 * Convent), both unread. Arjun Patel's service key request 701 and change of commitment 902 wait
 * for the TSM.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    static final String ORDER_503 = "[{\"orderid\":\"503\",\"un\":\"E1005\",\"order_type\":\"Normal\",\"order_status\":\"all\"}]";
    static final String KEY_702 = "[{\"serviceid\":\"702\",\"un\":\"E1005\",\"order_status\":\"all\"}]";

    @Before
    public void setUp() throws Exception {
        startServer();
        ConstantCode.userName = "";
        NewOrderActivity.schId = NewOrderActivity.empId = NewOrderActivity.orderId = "";
        NewOrderActivity.fromDate = NewOrderActivity.toDate = "";
        ServiceKeyListActivity.schId = ServiceKeyListActivity.empId = ServiceKeyListActivity.serviceid = "";
        ServiceKeyListActivity.fromDate = ServiceKeyListActivity.toDate = null;
    }

    private static List<String> tabs(NotificationActivity a) {
        TabLayout tabs = a.findViewById(R.id.tabTypeLayout);
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < tabs.getTabCount(); i++) out.add(String.valueOf(tabs.getTabAt(i).getText()));
        return out;
    }

    private static ListView list(NotificationActivity a) {
        return a.findViewById(R.id.simpleListView);
    }

    private static void selectTab(NotificationActivity a, String name) {
        ((TabLayout) a.findViewById(R.id.tabTypeLayout)).getTabAt(tabs(a).indexOf(name)).select();
        settle();
    }

    /** The card of the notification titled title in the shown tab. */
    private static CardView card(NotificationActivity a, String title) {
        return (CardView) row(list(a), position(list(a), title)).findViewById(R.id.cardView);
    }

    /** Scrolling stops at the end of the list: the app asks for the next lot of the tab's type. */
    private static void scrollToEnd(NotificationActivity a) {
        shadowOf(list(a)).getOnScrollListener().onScrollStateChanged(list(a), 0);
        settle();
    }

    private static boolean read(CardView card) {
        return card.getCardBackgroundColor().getDefaultColor() == card.getResources().getColor(R.color.read_notification);
    }

    /** Taps notification title in tab and opens the screen it starts. */
    private static <T extends Activity> T tap(NotificationActivity a, String tab, String title, Class<T> screen) {
        selectTab(a, tab);
        click(card(a, title));
        return follow(a, screen);
    }

    /** What a screen shows once its list holds the one item a notification is about. */
    private static String shown(Activity a, int listId) {
        assertEquals(screen(a), 1, ((ExpandableListView) a.findViewById(listId)).getExpandableListAdapter().getGroupCount());
        return screen(a);
    }

    private static void push(String message, String details) {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("pushNotification").putExtra("message", message).putExtra("RptDetails", details));
        settle();
    }

    @Test
    public void typesWithUnreadCountsMessagesAndReading() {
        signIn("E1005");
        UserHomeActivity home = open(UserHomeActivity.class);
        click(home, "Notifications");
        NotificationActivity notes = follow(home, NotificationActivity.class);
        assertEquals("[Announcement, Order (1), Service Key, Upcoming Commitment (1)]", tabs(notes).toString());
        assertTrue(screen(notes), screen(notes).contains("Sales meet | Regional sales meet on Friday at the Pune office. | " + day(-5)));
        assertTrue(read(card(notes, "Sales meet")));

        selectTab(notes, "Order (1)");
        assertTrue(screen(notes), screen(notes).contains("Order 503 Approved | Order 503 of Green Valley School: Approved by Priya Nair."));
        assertTrue(!read(card(notes, "Order 503 Approved")));
        click(card(notes, "Order 503 Approved"));
        assertEquals("Y", server.store.find("notifications", "notification_detailid", "313").get("read_flag"));
        assertEquals(NewOrderActivity.class.getName(), shadowOf(notes).getNextStartedActivity().getComponent().getClassName());

        // back on the list, the type's messages come again from the server: now read
        scrollToEnd(notes);
        assertTrue(read(card(notes, "Order 503 Approved")));
        NotificationActivity again = open(NotificationActivity.class);
        assertEquals("[Announcement, Order, Service Key, Upcoming Commitment (1)]", tabs(again).toString());
    }

    @Test
    public void tappingANotificationOpensItsScreen() {
        // the TSM approves order 501 of Arjun Patel: he is told
        signIn("E1004");
        SFASOrderActivity menu = open(SFASOrderActivity.class);
        click(menu, R.id.btnApprovePendingOrder);
        OrderListActivity pending = follow(menu, OrderListActivity.class);
        ((ExpandableListView) pending.findViewById(R.id.expListView)).expandGroup(0); // the newest: 501
        settle();
        click(pending, R.id.txtApproveOrder);
        OrderApproveActivity approve = follow(pending, OrderApproveActivity.class);
        type(approve, R.id.editFinalPrice, "88000");
        type(approve, R.id.editComments, "Good school");
        click(approve, R.id.btnApprove);

        // the TSM's MJP notification opens Arjun Patel's plan for the day
        NotificationActivity notes = open(NotificationActivity.class);
        MJPSubordinateActivity mjp = tap(notes, "MJP (1)", "MJP of Arjun Patel", MJPSubordinateActivity.class);
        assertTrue(screen(mjp), screen(mjp).contains(day(0) + "  St. Mary Convent (Arjun Patel)"));

        signIn("E1005");
        notes = open(NotificationActivity.class);
        NewOrderActivity order = tap(notes, "Order (2)", "Order 501 Approved", NewOrderActivity.class);
        assertTrue(screen(order), shown(order, R.id.expListView_CMT).contains("Order id : 501\nGreen Valley School (S201)"));
        ServiceKeyListActivity key = tap(notes, "Service Key", "Service Key 702 Approved", ServiceKeyListActivity.class);
        assertTrue(screen(key), shown(key, R.id.expListView_CMT).contains("Service Key 702 : Green Valley School"));
        UpCommingCommitmentActivity due = tap(notes, "Upcoming Commitment (1)", "Commitments due", UpCommingCommitmentActivity.class);
        assertTrue(screen(due), shown(due, R.id.expListView_CMT).contains("Order id : 503\nGreen Valley School"));
    }

    @Test
    public void pushWhileOpenShowsAlertViewOpensCancelStays() {
        signIn("E1005");
        NotificationActivity notes = open(NotificationActivity.class);
        push("Service Key 702 Approved", KEY_702);
        assertTrue(screen(notes), screen(notes).contains("Service Key 702 Approved | Cancel | View"));
        press(AlertDialog.BUTTON_NEGATIVE);
        assertNull(dialog());
        assertNull(shadowOf(notes).getNextStartedActivity());

        push("Order 503 Approved", ORDER_503);
        press(AlertDialog.BUTTON_POSITIVE);
        NewOrderActivity order = follow(notes, NewOrderActivity.class);
        assertTrue(screen(order), shown(order, R.id.expListView_CMT).contains("Order id : 503\nGreen Valley School (S201)"));
    }

    @Test
    public void openedFromPushRoutesOnceSignedIn() {
        // a push about order 503 opens the app: the salesman signs in and is taken to the order
        LoginActivity login = open(LoginActivity.class, new Intent().putExtra("RptDetails", ORDER_503));
        assertNull(shadowOf(login).getNextStartedActivity());
        type(login, R.id.editUserName, "E1005");
        type(login, R.id.editPassword, "tsi@123");
        ((CheckBox) login.findViewById(R.id.ckRemember)).setChecked(true);
        click(login, R.id.btnLogin);
        NewOrderActivity order = follow(login, NewOrderActivity.class);
        assertTrue(screen(order), shown(order, R.id.expListView_CMT).contains("Order id : 503\nGreen Valley School (S201)"));

        // signed in and remembered, a later push opens its screen straight away
        ConstantCode.userName = "";
        login = open(LoginActivity.class, new Intent().putExtra("RptDetails", KEY_702));
        ServiceKeyListActivity key = follow(login, ServiceKeyListActivity.class);
        assertTrue(screen(key), shown(key, R.id.expListView_CMT).contains("Service Key 702 : Green Valley School"));
    }

    @Test
    public void sentPlanAndDecidedRequestsNotifyTheOneConcerned() {
        signIn("E1005"); // Arjun Patel plans a meeting for today
        SendMJPActivity send = open(SendMJPActivity.class);
        pickDate(send, R.id.btnMJPDate, LocalDate.now());
        select(send, R.id.spnrWork, "Meeting");
        type(send, R.id.editRemark, "Monthly review");
        click(send, R.id.txtmjpSubmitt);
        assertTrue(screen(send), screen(send).contains(day(0) + "  Meeting"));

        signIn("E1004"); // his TSM is told, and holds his service key request 701
        NotificationActivity notes = open(NotificationActivity.class);
        selectTab(notes, "MJP (2)");
        assertTrue(screen(notes), screen(notes).contains("MJP of Arjun Patel | Arjun Patel sent an MJP for " + day(0) + ". | " + day(0)));
        ServiceKeyListActivity keys = open(ServiceKeyListActivity.class, new Intent().putExtra("Appoval", "all"));
        hold(keys, R.id.txtAprrove_key, "Waiting for the disk invoice");
        // and holds his change of commitment 902
        hold(open(OrderCommitmentActivity.class, new Intent().putExtra("Appoval", "all").putExtra("View_Type", "Change Commitment")),
                R.id.txtApproveCmt, "Confirm with the principal");

        signIn("E1005");
        notes = open(NotificationActivity.class);
        assertEquals("[Announcement, Order (1), Commitment (1), Service Key (1), Upcoming Commitment (1)]", tabs(notes).toString());
        ServiceKeyListActivity key = tap(notes, "Service Key (1)", "Service Key 701 Hold", ServiceKeyListActivity.class);
        assertTrue(screen(key), shown(key, R.id.expListView_CMT).contains("Service Key 701 : Green Valley School"));
        OrderCommitmentActivity change = tap(notes, "Commitment (1)", "Commitment 902 Hold", OrderCommitmentActivity.class);
        assertTrue(screen(change), shown(change, R.id.expListView_CMT).contains("Order 503 : Green Valley School (Hold)"));
    }

    /** Holds the first request of a list of requests to decide, through its Approve link. */
    private static void hold(Activity list, int approveId, String comments) {
        ExpandableListView l = list.findViewById(R.id.expListView_CMT);
        click(l.getExpandableListAdapter().getChildView(0, 0, true, null, l).findViewById(approveId));
        PendingAprovmetnActivity hold = follow(list, PendingAprovmetnActivity.class);
        type(hold, R.id.editComments, comments);
        click(hold, R.id.btnHold);
        assertTrue(screen(hold), hold.isFinishing());
    }

    @Test
    public void announcementsAndOthersPushesOpenNothing() {
        // an announcement has no screen: a tap neither reads it nor opens anything
        signIn("E1004");
        NotificationActivity notes = open(NotificationActivity.class);
        click(card(notes, "Sales meet"));
        assertEquals("N", server.store.find("notifications", "notification_detailid", "312").get("read_flag"));
        assertNull(shadowOf(notes).getNextStartedActivity());
        // a push without details: View only closes the alert
        push("Sales meet on Friday", "");
        press(AlertDialog.BUTTON_POSITIVE);
        assertNull(dialog());
        assertNull(shadowOf(notes).getNextStartedActivity());

        // someone without notifications is told so
        signIn("E1007");
        open(NotificationActivity.class);
        assertEquals("No notification found.", ShadowToast.getTextOfLatestToast());

        // the app opened from a push for another user than the one remembered stays at the login
        RuntimeEnvironment.getApplication().getSharedPreferences("Login_prefrence", Context.MODE_PRIVATE).edit()
                .putString("UserName", "E1004").putString("Password", "tsm@123").putBoolean("isLogin", true).apply();
        LoginActivity login = open(LoginActivity.class, new Intent().putExtra("RptDetails", KEY_702));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
