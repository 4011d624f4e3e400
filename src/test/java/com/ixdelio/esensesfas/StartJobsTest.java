/*
 * Drives the start of the app under Robolectric against the backend that setUp starts. It covers
 * sign-in through LoginActivity, the home screen's pending counts and target tiles, the drawer and
 * shortcuts, password expiry and recovery, and the upgrade offer. It also checks the app's date,
 * encryption and reply-handling helpers directly. Tests edit rows in the server's store before
 * acting, so that screens show known figures, and afterwards read back what the app wrote there.
 * The helpers chain together: login fills and submits the form, signIn follows it to
 * UserHomeActivity, and started reads which activity a tap launched.
 */
package com.ixdelio.esensesfas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.ixdelio.esensesfas.Expense.CreateExpenseActivity;
import com.ixdelio.esensesfas.layout.*;
import com.ixdelio.esensesfas.request.AsyncUrlRequest;
import com.ixdelio.esensesfas.request.RequestHelper;
import com.ixdelio.esensesfas.request.RequestHelperListener;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.ixdelio.esensesfas.Harness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The start of the app: sign in, home and the drawer, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // the home grid shows all its tiles
public class StartJobsTest {

    /**
     * Starts the backend before each test; every test then signs in or opens screens against it.
     */
    @Before
    public void setUp() throws Exception {
        startServer();
    }

    /**
     * Returns the login screen itself rather than the next one, so callers can either inspect a
     * refusal or follow to the screen it started.
     */
    private static LoginActivity login(String un, String pwd, boolean remember) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.editUserName, un);
        type(login, R.id.editPassword, pwd);
        ((CheckBox) login.findViewById(R.id.ckRemember)).setChecked(remember);
        click(login, R.id.btnLogin);
        return login;
    }

    private static UserHomeActivity signIn() {
        // Signs in as E1004 without remembering, the user whose team figures the home tests
        // expect.
        return follow(login("E1004", "tsm@123", false), UserHomeActivity.class);
    }

    /** The year tile's title: the financial year as the server names it, "202627". */
    private static String yearTile() {
        // The financial year starts in April. In March 2027 fy is 2026 and the title is
        // "Year\n202627"; in April 2027 fy is 2027 and the title is "Year\n202728". substring(2)
        // keeps the last two digits of the following year.
        int fy = LocalDate.now().getMonthValue() >= 4 ? LocalDate.now().getYear() : LocalDate.now().getYear() - 1;
        return "Year\n" + fy + String.valueOf(fy + 1).substring(2);
    }

    private static String started(Activity from) {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each start is
        // seen once. It returns null when nothing was started, which signInRefusals checks.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void signInShowsHomeWithServerFigures() {
        // the team's approved order 503 is dated today, so that it falls in every current period
        server.store.find("orders", "sfas_orderID", "503").put("orderdate", sfasbackend.Store.format(LocalDate.now()));
        UserHomeActivity home = signIn();
        assertEquals("Priya Nair", ConstantCode.empName);
        String pending = screen(home);
        // Pins each tile's This Month and All counts in tile order; two of the This Month counts
        // accept either 0 or 1.
        assertTrue(pending, pending.matches(".*Normal Order \\| This Month \\| [01] \\| All \\| 1 \\| Demo Order \\| This Month \\| 0 \\| All \\| 1 \\| "
                + "Renewal \\| This Month \\| 0 \\| All \\| 0 \\| Service Key \\| This Month \\| [01] \\| All \\| 1 \\| Change Commitment \\| This Month \\| 0 \\| All \\| 1 .*"));
        // a renewal order of the team, waiting since today, is counted when the tab is shown again
        server.store.table("orders").add(sfasbackend.BackendServer.row("sfas_orderID", "504", "orderdate", sfasbackend.Store.format(LocalDate.now()),
                "empcode", "E1006", "Order_Type", "Renewal", "Approved_status", "Pending"));
        // The added row only counts once the approval tab is tapped again.
        click(home, R.id.txtApproval);
        assertTrue(screen(home).contains("Renewal | This Month | 1 | All | 1"));
        // Target tab: the year's tile is E1004's team: 55,000 approved of a 3240000 target
        click(home, R.id.txtTarget);
        List<String> target = texts(home);
        // The year tile is found by its title, and the percentage and approved amount are the two
        // texts after it. For example, 55,000 of 3240000 is about 1.7 %, which is shown as "2 %".
        int year = target.indexOf(yearTile());
        assertTrue(target.toString(), year > 0);
        assertEquals("2 %", target.get(year + 1));
        assertEquals("55,000", target.get(year + 2));
        // Entry 3 of the static TargetList is the year.
        assertEquals("Year", Constant.TargetList.get(3).getPeriod());
        assertEquals("3240000", Constant.TargetList.get(3).getTarget().replace(",", ""));
    }

    @Test
    public void signInRefusals() {
        // An empty password is refused with the required-field message, and the alert must be
        // dismissed before the form is used again.
        LoginActivity login = login("E1004", "", false);
        assertTrue(screen(login).contains(ConstantCode.MSG_FIELD_REQUIRED));
        press(AlertDialog.BUTTON_POSITIVE);
        type(login, R.id.editPassword, "wrong");
        click(login, R.id.btnLogin);
        // A wrong password shows the server's message, and no activity is started.
        assertTrue(screen(login).contains("Wrong ID or Password."));
        assertNull(started(login));
    }

    @Test
    public void rememberMeFillsTheFieldsAtTheNextStart() {
        UserHomeActivity home = follow(login("E1005", "tsi@123", true), UserHomeActivity.class);
        // E1005 signs in as a TSI, so home shows the target tiles, including the year.
        assertTrue(texts(home).contains(yearTile())); // a TSI's home shows the target tiles
        LoginActivity again = open(LoginActivity.class);
        assertEquals("E1005", ((EditText) again.findViewById(R.id.editUserName)).getText().toString());
        assertEquals("tsi@123", ((EditText) again.findViewById(R.id.editPassword)).getText().toString());
        // kept encrypted, not as typed
        assertFalse(again.getSharedPreferences("Login_prefrence", Context.MODE_PRIVATE).getAll().toString().contains("tsi@123"));
    }

    @Test
    public void forgotPassword() {
        LoginActivity login = open(LoginActivity.class);
        // With no user name the app refuses at once; with E1005 the request is recorded in
        // passwordrequests, and the message shows the registered mobile's last digits.
        click(login, R.id.txtForgotPass);
        assertTrue(screen(login).contains("Please enter valid user name ..!"));
        press(AlertDialog.BUTTON_POSITIVE);
        type(login, R.id.editUserName, "E1005");
        click(login, R.id.txtForgotPass);
        assertTrue(screen(login).contains("Your password has been sent to your registered mobile number ending 0005."));
        assertEquals("E1005", server.store.table("passwordrequests").get(0).get("empcode"));
    }

    @Test
    public void expiredPasswordIsChangedThenSignsIn() {
        // E1007's password is expired, so sign-in leads to ActivityChangePassword instead of home.
        LoginActivity login = login("E1007", "old@123", false);
        assertTrue(screen(login).contains("Your Password is Expired, Kindly Change your Password..!"));
        press(AlertDialog.BUTTON_POSITIVE);
        ActivityChangePassword change = follow(login, ActivityChangePassword.class);
        type(change, R.id.editOldPassword, "old@123");
        type(change, R.id.editNewPassword, "new@123");
        type(change, R.id.editConfirmPassword, "new@123");
        click(change, R.id.btnChangePassword);
        assertTrue(screen(change).contains("Password changed successfully."));
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(change.isFinishing());
        // The new password is written to the employee row, and the login screen, still open, then
        // signs in with it.
        assertEquals("new@123", server.store.employee("E1007").get("pwd"));
        type(login, R.id.editPassword, "new@123");
        click(login, R.id.btnLogin);
        UserHomeActivity home = follow(login, UserHomeActivity.class);
        assertEquals("Kiran Das", ConstantCode.empName);
        assertTrue(screen(home).contains("Main Menu"));
    }

    @Test
    public void drawerOpensEachScreenAndSignsOut() {
        UserHomeActivity home = signIn();
        // The drawer layout is the parent of left_drawer, whose first child holds one row per menu
        // item.
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.left_drawer).getParent();
        ViewGroup menu = (ViewGroup) ((ViewGroup) home.findViewById(R.id.left_drawer)).getChildAt(0);
        // Holds one entry per menu row, in order. CollectionReportActivity appears twice because
        // two rows open it. The last row, sign out, is not in the array, hence the + 1.
        Class<?>[] screens = {UserHomeActivity.class, SchoolListActivity.class, ReportDetailActivity.class, SearchDepositActivity.class,
                MJPView.class, SFASOrderActivity.class, MessagesActivity.class, WorkEntryActivity.class, UpCommingCommitmentActivity.class,
                CallAnalysisActivity.class, ActivityKYC.class, NotificationActivity.class, TargetAnalysis.class, MigrationSchoolActivity.class,
                CollectionReportActivity.class, CollectionReportActivity.class, OrderReportActivity.class, UpdateData.class,
                CreateExpenseActivity.class};
        assertEquals(screens.length + 1, menu.getChildCount());
        for (int i = 0; i < screens.length; i++) {
            click(home, R.id.btnHeaderMenu);
            frames(home);
            assertTrue(drawer.isDrawerOpen(GravityCompat.START));
            click(menu.getChildAt(i));
            frames(home);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            follow(home, screens[i].asSubclass(Activity.class));
        }
        // After the loop, the static REPORT_TYPE holds the SAP collection report id.
        assertEquals(ConstantCode.REQ_SEARCH_SAP_COLL_REPORT_ID, CollectionReportActivity.REPORT_TYPE);
        click(home, R.id.btnHeaderMenu);
        // The row after the screens signs out: the user name is cleared and the login screen
        // opens.
        click(menu.getChildAt(screens.length));
        assertEquals("", ConstantCode.userName);
        LoginActivity login = follow(home, LoginActivity.class);
        assertTrue(screen(login).contains("Forgot Password?"));
    }

    @Test
    public void homeShortcutsPendingTileAndMessages() {
        UserHomeActivity home = signIn();
        // buttons and screens are parallel arrays. The MJP shortcut opens MJPListActivity, while
        // the drawer's MJP row opens MJPView.
        int[] buttons = {R.id.btnSchool, R.id.btnReport, R.id.btnDepositSlip, R.id.btnMJP, R.id.btnSFASOrder, R.id.btnMessages};
        Class<?>[] screens = {SchoolListActivity.class, ReportDetailActivity.class, SearchDepositActivity.class, MJPListActivity.class,
                SFASOrderActivity.class, MessagesActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(home, buttons[i]);
            assertEquals(screens[i].getName(), started(home));
        }
        // the Demo Order tile's "All" count opens the list of all pending demo orders
        GridView grid = home.findViewById(R.id.grid_manager);
        // Grid child 1 is the Demo Order tile. Its All count starts NewOrderActivity with the
        // extras Appoval=all and type=Demo.
        click(grid.getChildAt(1).findViewById(R.id.linearAll));
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(NewOrderActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("all", list.getStringExtra("Appoval"));
        assertEquals("Demo", list.getStringExtra("type"));
        click(home, R.id.btnMessages);
        MessagesActivity messages = follow(home, MessagesActivity.class);
        // The messages are checked in the HTML handed to the WebView.
        String html = shadowOf((WebView) messages.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<h3>Price list</h3>") && html.contains("<h3>Review meeting</h3>"));
    }

    @Test
    public void appUpgradeOfferCancelGoesHome() {
        // A newer latestAppVersion in settings makes sign-in offer an upgrade; Cancel continues to
        // home.
        server.store.table("settings").get(0).put("latestAppVersion", "10.9");
        LoginActivity login = login("E1004", "tsm@123", false);
        assertTrue(screen(login).contains("New version is available, update?"));
        press(AlertDialog.BUTTON_NEGATIVE);
        UserHomeActivity home = follow(login, UserHomeActivity.class);

        // Upgrade: the package is fetched into the app's own cache and handed to the installer from there
        click(home, R.id.btnUpgrade);
        Intent install = null;
        // Settles up to 200 times until an activity start appears. If none appears, install stays
        // null and the next line fails.
        for (int i = 0; i < 200 && install == null; i++) {
            settle();
            install = shadowOf(home).getNextStartedActivity();
        }
        // The installer is given a content: URI for the file in the cache, not a file path.
        assertEquals("content", install.getData().getScheme());
        assertTrue(new java.io.File(home.getCacheDir(), "nav_app_update/eSenseSFAS.apk").exists());
    }

    @Test
    public void dateHelpers() {
        LocalDate now = LocalDate.now();
        // Uses the same April-based year as yearTile.
        int fy = now.getMonthValue() >= 4 ? now.getYear() : now.getYear() - 1;
        assertEquals("01/04/" + fy, eSenseSFASApp.getFicsalDate());
        // Computes the calendar quarter's first month: May gives (5 - 1) / 3 * 3 + 1 = 4, so
        // 01/04/year, and December gives 10.
        assertEquals(String.format("01/%02d/%d", (now.getMonthValue() - 1) / 3 * 3 + 1, now.getYear()), eSenseSFASApp.getFirstDateofQuater());
        // CompareDates is true when the first date is on or after the second, and false when
        // either date cannot be parsed.
        assertTrue(eSenseSFASApp.CompareDates("17/12/2026", "16/12/2026"));
        assertTrue(eSenseSFASApp.CompareDates("17/12/2026", "17/12/2026"));
        assertFalse(eSenseSFASApp.CompareDates("17/12/2026", "18/12/2026"));
        assertFalse(eSenseSFASApp.CompareDates("17/12/2026", "not a date"));
        // Checks that incrementDate crosses month and year ends: 28/12/2026 plus 5 days is
        // 02/01/2027. 2028 is a leap year, so 01/03/2028 minus 4 days is 26/02/2028. Input it
        // cannot parse comes back unchanged.
        assertEquals("02/01/2027", eSenseSFASApp.incrementDate("28/12/2026", 5));
        assertEquals("26/02/2028", eSenseSFASApp.incrementDate("01/03/2028", -4));
        assertEquals("31/13", eSenseSFASApp.incrementDate("31/13", 1));
        // The month argument is zero-based, so 0 is January and 11 is December.
        assertEquals("05/01/2027", eSenseSFASApp.getFormatedDate(5, 0, 2027));
        assertEquals("12/2026", eSenseSFASApp.getFormatedDate(11, 2026));
    }

    @Test
    public void encryptDecryptRoundTrip() throws Exception {
        String sealed = UtilHelper.Encrypt("tsm@123", ConstantCode.secretKey);
        assertNotEquals("tsm@123", sealed.trim());
        // The sealed text must differ from the plain text and decrypt back to it with the same
        // key.
        assertEquals("tsm@123", UtilHelper.Decrypt(sealed, ConstantCode.secretKey));
    }

    @Test
    public void requestHelperReplies() {
        Context context = open(LoginActivity.class);
        final Map<String, Object> got = new HashMap<String, Object>();
        // Records each reply under its service name, so the checks can see which replies reached
        // the listener.
        RequestHelper helper = new RequestHelper(context, new RequestHelperListener() {
            @Override
            public void onRequestComplete(String webserviceCb, HashMap reponse) {
                got.put(webserviceCb, reponse);
            }
        });
        // A reply with resp 1 is passed on with no dialog; one with resp 0 shows its msg in an
        // alert and is not passed on.
        helper.onTaskComplete(AsyncUrlRequest.COMPLETED, "{\"resp\":\"1\",\"lstdata\":[]}", "ViewAll_Status.aspx");
        assertEquals("1", ((Map<?, ?>) got.get("ViewAll_Status.aspx")).get("resp"));
        assertNull(dialog());
        helper.onTaskComplete(AsyncUrlRequest.COMPLETED, "{\"resp\":\"0\",\"msg\":\"No user found with ID X.\"}", "ForgotPassword.aspx");
        assertTrue(screen((Activity) context).contains("No user found with ID X."));
        assertFalse(got.containsKey("ForgotPassword.aspx"));
        helper.reloadData(true);
        // After reloadData(true), the same refusal does reach the listener.
        helper.onTaskComplete(AsyncUrlRequest.COMPLETED, "{\"resp\":\"0\",\"msg\":\"No user found with ID X.\"}", "ForgotPassword.aspx");
        assertTrue(got.containsKey("ForgotPassword.aspx"));
        // A reply that is not JSON shows the unknown-error message and is not passed on.
        helper.onTaskComplete(AsyncUrlRequest.COMPLETED, "<html><body>Server Error</body></html>", "ViewMessage.aspx");
        assertTrue(screen((Activity) context).contains(ConstantCode.MSG_UNKNOWN_ERROR));
        assertFalse(got.containsKey("ViewMessage.aspx"));
    }
}
