/*
 * Robolectric tests that drive the app's collection and commitment screens against a local server
 * started before each test, then check both the text the screens show and the rows the server's
 * store holds. Each test signs in as an employee, opens a screen with the extras its caller would
 * pass, and fills fields and presses buttons through the Harness helpers. It then follows each
 * started activity to the next screen and asserts on dialogs, list rows and stored records. The
 * screens also read and write static fields on their classes and on ConstantCode. Those fields are
 * shared by the tests, so they are reset before each test or set just before the screen that reads
 * them is opened.
 */
package com.ixdelio.esensesfas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.ixdelio.esensesfas.layout.ActivityGuid;
import com.ixdelio.esensesfas.layout.ChangeCommitmentActivity;
import com.ixdelio.esensesfas.layout.CollectionReportActivity;
import com.ixdelio.esensesfas.layout.OrderStatusActivity;
import com.ixdelio.esensesfas.layout.OrderReportDetailActivity;
import com.ixdelio.esensesfas.layout.PendingAprovmetnActivity;
import com.ixdelio.esensesfas.layout.CommitmnetFilterActivity;
import com.ixdelio.esensesfas.layout.EployeeListActivity;
import com.ixdelio.esensesfas.layout.NatureofWorkSchoolListActivity;
import com.ixdelio.esensesfas.layout.OrderCommitmentActivity;
import com.ixdelio.esensesfas.layout.ReportDetailActivity;
import com.ixdelio.esensesfas.layout.CommitmentCollectionActivity;
import com.ixdelio.esensesfas.layout.PaymentHistoryActivity;
import com.ixdelio.esensesfas.layout.SendCollectionActivity;
import com.ixdelio.esensesfas.layout.UpCommingCommitmentActivity;
import com.ixdelio.esensesfas.layout.UpCommitmentFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.ixdelio.esensesfas.Harness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Collections and commitments. Sign-in is not under test: each test sets what
 * LoginActivity sets. The seed: TSI E1005's approved order 503 (S201, 55000) has commitments 901
 * (30000 by cheque in 10 days) and 902 (15000 by NEFT in 40 days, a change of it waiting since 50
 * days) and collection 951 (10000 in cash yesterday); his pending order 501 (90000) has none. The
 * TSM E1004 is above him.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the photos are decoded and compressed for real
public class CollectionTest {

    /**
     * Runs before each test. The server is started before anyone signs in, and E1005 is the
     * default user. The static picks the commitment lists keep (employee, school, expanded group,
     * change parts, code list) are cleared, so one test's filter or unsent change cannot show up
     * in another test's lists.
     */
    @Before
    public void setUp() throws Exception {
        startServer();
        signIn("E1005");
        OrderCommitmentActivity.empId = OrderCommitmentActivity.empName = OrderCommitmentActivity.schName = "";
        OrderCommitmentActivity.exp_position = -1;
        ChangeCommitmentActivity.CmtList.clear();
        ChangeCommitmentActivity.parts.clear();
        ConstantCode.CodeList.clear();
        UpCommingCommitmentActivity.empId = UpCommingCommitmentActivity.empName = "";
        UpCommingCommitmentActivity.schId = UpCommingCommitmentActivity.schName = "";
        UpCommingCommitmentActivity.exp_Position = -1;
    }

    /** Order 503's payments, opened as its detail screen opens them (it sets the school first). */
    private static CommitmentCollectionActivity payments() {
        // These defaults match the seeded approved order 503. The "True" for AllowCollection lets
        // the collection tab be used.
        return payments("503", "55000", "Approved", "True");
    }

    private static CommitmentCollectionActivity payments(String order, String value, String status, String allowCollection) {
        ConstantCode.schId = "S201";
        ConstantCode.schNm = "Green Valley School";
        // Every extra is a string here, Total_Amount included. The guide tests instead pass the
        // total as the float 90000f.
        return open(CommitmentCollectionActivity.class, new Intent().putExtra("sfas_order_id", order).putExtra("Total_Amount", value)
                .putExtra("emp_name", "Arjun Patel (E1005)").putExtra("school", "Green Valley School (S201)")
                .putExtra("OrderStatus", status).putExtra("AllowCollection", allowCollection));
    }

    /** Takes a photo: the camera fills the file the screen gave it. */
    private static void photo(Activity a) throws Exception {
        // Child 1 of the capture row is the button that adds a photo. Item 0 of the dialog it
        // raises is picked, and the screen then starts the camera for a result.
        click(((ViewGroup) a.findViewById(R.id.relCaptureView)).getChildAt(1));
        ((AlertDialog) dialog()).getListView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        // The camera intent names, in EXTRA_OUTPUT, the file it must fill. A real 40x40 JPEG at
        // quality 90 is written there, so the screen decodes an actual image.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream os = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        // The result carries no data intent, because the image is already in the file. settle() is
        // called before the test goes on to the next step.
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        settle();
    }

    /** The details row of a group of an expandable list, laid out (a list inside it makes its rows). */
    private static View child(ExpandableListView list, int group) {
        // Builds the details view for child 0 of the group with no view to reuse. The width is
        // exactly 480 and the height spec is 0, which is UNSPECIFIED mode, so the view takes as
        // much height as its rows need.
        View child = list.getExpandableListAdapter().getChildView(group, 0, true, null, list);
        child.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        child.layout(0, 0, 480, child.getMeasuredHeight());
        return child;
    }

    /** The group titles and, expanded, the rows of an expandable list. */
    private static String rows(Activity a, int listId) {
        ExpandableListView list = a.findViewById(listId);
        List<String> out = new ArrayList<String>();
        // The adapter is checked for null on each pass, so a screen with no adapter yet gives "".
        // Each group adds its title, then its laid-out details, so the result alternates, as in
        // "Order 503 : Green Valley School (Pending) | 503 <date> 15000 1 ...".
        for (int i = 0; list.getExpandableListAdapter() != null && i < list.getExpandableListAdapter().getGroupCount(); i++) {
            out.add(String.join(" ", texts(list.getExpandableListAdapter().getGroupView(i, false, null, list))));
            out.add(String.join(" ", texts(child(list, i))));
        }
        return String.join(" | ", out);
    }

    /** The stored commitments or collections of an order: date, amount, mode. */
    private static String payments(String table, String order) {
        List<String> out = new ArrayList<String>();
        // Reads every row of the table whose SFAS_OrderId equals the order, in the store's order.
        // Each becomes "date amount mode" and they are joined by ", ", for example "<day 15> 50000
        // Cheque, <day 45> 40000 NEFT".
        for (Map<String, Object> p : server.store.all(table, "SFAS_OrderId", order)) out.add(p.get("coldate") + " " + p.get("amount") + " " + p.get("payturm"));
        return String.join(", ", out);
    }

    @Test
    public void recordCollectionAgainstOrder() throws Exception {
        CommitmentCollectionActivity payments = payments();
        // Switches the payments screen to its collection tab before the add button is used.
        click(payments, R.id.txtCollection);
        click(payments, R.id.fabAddcollection);
        SendCollectionActivity send = follow(payments, SendCollectionActivity.class);
        // The send screen lists the school's two contacts, which can be picked to receive the SMS.
        assertTrue(screen(send), screen(send).contains("Ravi Joshi 9822300201 | Neha Gupta 9822300202"));
        select(send, R.id.spnrPaymentMode, "Cheque");
        // Submitting with Cheque chosen but no amount stops at the amount check first.
        click(send, R.id.btnHeaderRight);
        assertTrue(screen(send), screen(send).endsWith("Please enter amount. | Ok"));
        press(AlertDialog.BUTTON_POSITIVE);
        type(send, R.id.editAmount, "20000");
        type(send, R.id.editBankName, "HDFC Bank");
        type(send, R.id.editBankBranchName, "Kothrud");
        type(send, R.id.editChequeNumber, "118822");
        // The cheque is dated three days ahead, which is why the SMS below names day(3) for the
        // cheque and day(0) for the receipt.
        pickDate(send, R.id.btnChequeDate, LocalDate.now().plusDays(3));
        type(send, R.id.editRemark, "Second instalment");
        // Picking this contact is what puts only 9822300201 in the stored smsto list.
        clickItem(send, R.id.listContact, "Ravi Joshi 9822300201");
        photo(send);
        click(send, R.id.btnHeaderRight);
        String sms = "Dear Sir/Madam, we have received Rs. 20000 by Cheque No. 118822 dated " + day(3) + " from Green Valley School on "
                + day(0) + " against order 503. Thank you. Arjun Patel";
        // The SMS text is shown in the confirmation dialog, and the same text is stored as
        // smstext.
        assertTrue(screen(send), screen(send).endsWith(sms + " | Ok"));
        press(AlertDialog.BUTTON_POSITIVE);
        ActivityGuid guide = follow(send, ActivityGuid.class);
        assertTrue(screen(guide), screen(guide).contains("Collection for Order : 503 is added."));

        Map<String, Object> stored = server.store.find("collections", "remark", "Second instalment");
        assertEquals("20000|Cheque|HDFC Bank|[9822300201]|" + sms, stored.get("amount") + "|" + stored.get("payturm") + "|"
                + stored.get("bankname") + "|" + stored.get("smsto") + "|" + stored.get("smstext"));
        // The first stored image name must be a key of the uploads. The message prints the uploads
        // and their table to help when this assertion fails.
        String image = (String) ((Map<?, ?>) ((List<?>) stored.get("listimg")).get(0)).get("imagename");
        assertTrue(image + server.store.uploads.keySet() + server.store.table("uploads"), server.store.uploads.containsKey(image));

        // Resuming reloads the payments list, so the new 20000 cheque appears among the order's
        // rows.
        resume(payments);
        assertTrue(rows(payments, R.id.expListView_detail), rows(payments, R.id.expListView_detail)
                .contains(day(0) + " || Amt : 20000 || Payment Mode : Cheque"));
        PaymentHistoryActivity history = open(PaymentHistoryActivity.class, new Intent().putExtra("sfas_order_id", "503"));
        assertTrue(rows(history, R.id.expListView), rows(history, R.id.expListView).contains("Green Valley School | Collection Date: " + day(0)
                + " School Name: Green Valley School TSI Name: Arjun Patel Amount: 20000 School ID: S201 Pay Flag: Collection SAP Collection: No Remarks: Second instalment"));
    }

    @Test
    public void recordCommitmentsThenEditCollection() throws Exception {
        ConstantCode.schId = "S201";
        ConstantCode.schNm = "Green Valley School";
        // order 501 has been entered and its images sent: the guide's commitment step
        ActivityGuid guide = open(ActivityGuid.class, new Intent().putExtra("sfas_order_id", "501").putExtra("Total_Amount", 90000f)
                .putExtra("Tag", "Commitment"));
        click(guide, R.id.imvNextGuid);
        SendCollectionActivity send = follow(guide, SendCollectionActivity.class);
        pickDate(send, R.id.btnCollectionDate, LocalDate.now().plusDays(15));
        type(send, R.id.editAmount, "50000");
        select(send, R.id.spnrPaymentMode, "Cheque");
        photo(send); // the first commitment with a photo
        click(send, R.id.btnAdd);
        // 90000 total minus the 50000 commitment leaves 40000.0, shown as the remaining amount.
        assertTrue(screen(send), screen(send).endsWith("Commitment is added.  \n\nRemaining Commitment is : 40000.0 | Ok"));
        press(AlertDialog.BUTTON_POSITIVE);
        pickDate(send, R.id.btnCollectionDate, LocalDate.now().plusDays(45));
        type(send, R.id.editAmount, "40000");
        select(send, R.id.spnrPaymentMode, "NEFT");
        // The second commitment of 40000 covers the rest, so the header button then submits both.
        click(send, R.id.btnAdd);
        press(AlertDialog.BUTTON_POSITIVE);
        click(send, R.id.btnHeaderRight);
        assertTrue(screen(send), screen(send).endsWith("Commitment is Submitted. | Ok"));
        press(AlertDialog.BUTTON_POSITIVE);
        // The two commitments are stored in the order they were added, each with its own date,
        // amount and mode.
        assertEquals(day(15) + " 50000 Cheque, " + day(45) + " 40000 NEFT", payments("commitments", "501"));
        assertEquals(day(15) + " || Amt : 50000 || Payment Mode : Cheque | " + day(45) + " || Amt : 40000 || Payment Mode : NEFT",
                groups(payments("501", "90000", "Pending", "False"), R.id.expListView_detail));
        guide = follow(send, ActivityGuid.class);
        assertTrue(screen(guide), screen(guide).contains("STEP : 4 of 4 for Order 501"));
        // The guide's next step returns to the same send screen object, now switched to collection
        // mode, so send is used again without follow().
        click(guide, R.id.imvNextGuid);

        // the same screen now takes the collection: cash, the number typed in, a photo
        assertTrue(screen(send), screen(send).contains("Payment Type: | Collection"));
        pickDate(send, R.id.btnCollectionDate, LocalDate.now());
        type(send, R.id.editAmount, "10000");
        select(send, R.id.spnrPaymentMode, "Cash");
        type(send, R.id.editBankName, "HDFC Bank");
        type(send, R.id.editBankBranchName, "Kothrud");
        type(send, R.id.editMobileNo, "9822399999");
        photo(send);
        click(send, R.id.btnHeaderRight);
        press(AlertDialog.BUTTON_POSITIVE);
        guide = follow(send, ActivityGuid.class);
        assertTrue(screen(guide), screen(guide).contains("Order : 501\nHas been Successfully Created."));
        // the commitment's photo went up once, with the commitments, not again with the collection
        assertEquals(server.store.table("uploads").toString(), 2, server.store.table("uploads").size());

        // its payment history; Edit: another amount, the old photo kept and a new one
        PaymentHistoryActivity history = open(PaymentHistoryActivity.class, new Intent().putExtra("sfas_order_id", "501"));
        ExpandableListView list = history.findViewById(R.id.expListView);
        // The history has a single collection for order 501, so group 0's details hold its Edit
        // link.
        click(list.getExpandableListAdapter().getChildView(0, 0, true, null, list).findViewById(R.id.txtEditPayment));
        SendCollectionActivity edit = follow(history, SendCollectionActivity.class);
        assertTrue(screen(edit), screen(edit).contains("SFAS Order ID: | 501 | Payment Type: | Collection | Date: | " + day(0)));
        type(edit, R.id.editAmount, "12000");
        type(edit, R.id.editBankName, "HDFC Bank");
        type(edit, R.id.editBankBranchName, "Kothrud");
        clickItem(edit, R.id.listContact, "Neha Gupta 9822300202");
        photo(edit);
        click(edit, R.id.btnHeaderRight);
        // The edit screen finishing is the sign that the server accepted the change.
        assertTrue(screen(edit), edit.isFinishing());
        assertEquals(day(0) + " 12000 Cash", payments("collections", "501"));
        // The collection now lists two images: the one kept from the first save and the one just
        // taken.
        assertEquals(2, ((List<?>) server.store.find("collections", "SFAS_OrderId", "501").get("listimg")).size());
        history = open(PaymentHistoryActivity.class, new Intent().putExtra("sfas_order_id", "501"));
        assertTrue(rows(history, R.id.expListView), rows(history, R.id.expListView).contains("Amount: 12000"));

        // Edit again: only the amount, keeping the two photos as they are
        list = history.findViewById(R.id.expListView);
        // The list is fetched again because a new history screen was opened. This edit takes no
        // photo, and only the amount is checked afterward.
        click(list.getExpandableListAdapter().getChildView(0, 0, true, null, list).findViewById(R.id.txtEditPayment));
        edit = follow(history, SendCollectionActivity.class);
        type(edit, R.id.editAmount, "11000");
        type(edit, R.id.editBankName, "HDFC Bank");
        type(edit, R.id.editBankBranchName, "Kothrud");
        clickItem(edit, R.id.listContact, "Neha Gupta 9822300202");
        click(edit, R.id.btnHeaderRight);
        assertTrue(screen(edit), edit.isFinishing());
        assertEquals(day(0) + " 11000 Cash", payments("collections", "501"));
    }

    @Test
    public void commitmentListsWithFilter() {
        // E1004 is the TSM, so the lists show his team's requests and offer Approve.
        signIn("E1004");
        ReportDetailActivity reports = open(ReportDetailActivity.class);
        pick((GridView) reports.findViewById(R.id.grid_report), 1); // Change Commitment: this month's requests, Pending
        OrderCommitmentActivity changes = follow(reports, OrderCommitmentActivity.class);
        // The one seeded change request was made 50 days ago, outside this month, so the default
        // list is empty.
        assertTrue(screen(changes), screen(changes).endsWith("No change request found."));
        click(changes, "Filter");
        CommitmnetFilterActivity filter = follow(changes, CommitmnetFilterActivity.class);
        // A from-date 60 days back takes in the request made 50 days ago.
        pickDate(filter, R.id.txtFromDate_create, LocalDate.now().minusDays(60));
        click(filter, R.id.btnSubmitFilter);
        resume(changes);
        // 902 (15000 in 40 days) split into 10000 in 45 days and 5000 in 75, which the TSM may approve
        assertEquals("Order 503 : Green Valley School (Pending) | 503 " + day(40) + " 15000 1 " + day(45) + " 10000 2 " + day(75)
                + " 5000 View More Approve", rows(changes, R.id.expListView_CMT));
        click(changes, R.id.txtAll);
        assertTrue(rows(changes, R.id.expListView_CMT).startsWith("Order 503 : Green Valley School (Pending) | "));

        pick((GridView) reports.findViewById(R.id.grid_report), 2); // View Commitment: this month's and later dates
        OrderCommitmentActivity list = follow(reports, OrderCommitmentActivity.class);
        click(list, "Filter");
        filter = follow(list, CommitmnetFilterActivity.class);
        // Up to 60 days ahead takes in 901 (day 10) and 902 (day 40). The Cheque mode and the
        // 20000–40000 range then keep only 901 (30000 by cheque) and drop 902 (15000 by NEFT).
        pickDate(filter, R.id.txtToDate_create, LocalDate.now().plusDays(60));
        // Called by hand before the spinner pick, as a touch on a device would call it.
        filter.onUserInteraction();
        select(filter, R.id.spnrPaymentMode, "Cheque");
        type(filter, R.id.txtFromAmount, "20000");
        type(filter, R.id.txtToAmount, "40000");
        click(filter, R.id.txtEmpFilter_cm);
        EployeeListActivity emps = follow(filter, EployeeListActivity.class);
        // The employee row's text has two spaces between code and name.
        clickItem(emps, R.id.empListView, "E1005  Arjun Patel");
        // Hands the picked employee back to the filter screen as an activity result. The school
        // pick below works the same way.
        result(emps, filter);
        click(filter, R.id.txtSchooleFilter_cm);
        NatureofWorkSchoolListActivity schools = follow(filter, NatureofWorkSchoolListActivity.class);
        clickItem(schools, R.id.simpleListView, "Green Valley School");
        result(schools, filter);
        click(filter, R.id.btnSubmitFilter);
        resume(list);
        assertEquals("Order id : 503\nGreen Valley School | Arjun Patel Payment ID: 901 Payment Mode: Cheque Amount: 30000 Remark: First instalment by cheque", rows(list, R.id.expListView_CMT));
        // View More on a commitment opens its order's page, which has no order to show but its id
        click(child((ExpandableListView) list.findViewById(R.id.expListView_CMT), 0).findViewById(R.id.txtCmt_change));
        String order = screen(follow(list, OrderReportDetailActivity.class));
        assertTrue(order, order.contains("Order : 503"));
        // paymode is a static field on the list screen, so setting it and resuming reloads with
        // NEFT. 902's 15000 lies outside 20000–40000, so nothing is left.
        OrderCommitmentActivity.paymode = "NEFT";
        resume(list);
        assertTrue(screen(list), screen(list).endsWith("No commitment found."));
    }

    @Test
    public void changeCommitmentAndItsApproval() throws Exception {
        CommitmentCollectionActivity payments = payments();
        // Group 0 is 901, the earliest commitment (day 10), so its change link opens the change
        // screen for 901.
        click(child((ExpandableListView) payments.findViewById(R.id.expListView_detail), 0).findViewById(R.id.txtCmt_change));
        ChangeCommitmentActivity change = follow(payments, ChangeCommitmentActivity.class);
        assertTrue(screen(change), screen(change).contains("Payment ID: | 901 | Date: | " + day(10) + " | Payment Mode: | Cheque | Amount: | 30000"));
        click(change, R.id.fabAddcommintment);
        SendCollectionActivity part = follow(change, SendCollectionActivity.class);
        // Before any part is added, the whole 30000 of 901 remains to be assigned.
        assertTrue(screen(part), screen(part).contains("Remaining Commitment is : 30000"));
        pickDate(part, R.id.btnCollectionDate, LocalDate.now().plusDays(20));
        type(part, R.id.editAmount, "20000");
        // This first part carries a photo; the rules test shows the first part is refused without
        // one.
        photo(part);
        click(part, R.id.btnHeaderRight);
        resume(change);
        // 30000 minus the 20000 part leaves 10000.
        assertTrue(screen(change), screen(change).contains("New Commitment : 20000\nRemaining Commitment is : 10000"));
        click(change, R.id.fabAddcommintment);
        part = follow(change, SendCollectionActivity.class);
        pickDate(part, R.id.btnCollectionDate, LocalDate.now().plusDays(35));
        type(part, R.id.editAmount, "10000");
        click(part, R.id.btnHeaderRight);
        resume(change);
        // The parts, 20000 + 10000 = 30000, equal the old amount, and resuming raises the dialog
        // accepted here.
        press(AlertDialog.BUTTON_POSITIVE); // the new commitments match the old one
        click(change, R.id.btnSubmit);
        assertTrue(screen(change), change.isFinishing() && screen(change).endsWith("Change Commitment Submitted"));
        // The change is stored as Pending under E1005. The commitment's change_commit_status reads
        // "no" while the change waits.
        assertEquals("Pending|E1005|no", server.store.find("commitmentchanges", "colid", "901").get("status") + "|"
                + server.store.find("commitmentchanges", "colid", "901").get("empcode") + "|" + server.store.find("commitments", "colid", "901").get("change_commit_status"));

        // the TSM holds it (it leaves the Pending tab), then approves it from the All tab
        signIn("E1004");
        // Opened directly with the View_Type extra, which shows the Pending tab by default.
        OrderCommitmentActivity changes = open(OrderCommitmentActivity.class, new Intent().putExtra("View_Type", "Change Commitment"));
        ExpandableListView list = changes.findViewById(R.id.expListView_CMT);
        assertEquals("Order 503 : Green Valley School (Pending) | 503 " + day(10) + " 30000 1 " + day(20) + " 20000 2 " + day(35)
                + " 10000 View More Approve", rows(changes, R.id.expListView_CMT));
        click(child(list, 0).findViewById(R.id.txtApproveCmt));
        PendingAprovmetnActivity decide = follow(changes, PendingAprovmetnActivity.class);
        type(decide, R.id.editComments, "Confirm with the principal");
        click(decide, R.id.btnHold);
        assertTrue(screen(decide), decide.isFinishing());
        resume(changes);
        // Holding moves the request out of Pending, so the tab shows its empty message.
        assertTrue(screen(changes), screen(changes).endsWith("No change request found."));
        click(changes, R.id.txtAll);
        assertTrue(rows(changes, R.id.expListView_CMT), rows(changes, R.id.expListView_CMT).startsWith("Order 503 : Green Valley School (Hold)"));
        // list is the same view as before, but after switching to All its adapter holds the held
        // request, and the details are rebuilt from it.
        click(child(list, 0).findViewById(R.id.txtApproveCmt));
        decide = follow(changes, PendingAprovmetnActivity.class);
        click(decide, R.id.btnApprove);
        assertTrue(screen(decide), decide.isFinishing());

        // the commitment shows the outcome: its history, and the order's commitments
        resume(changes);
        click(child(list, 0).findViewById(R.id.txtViewMoreCmt));
        OrderStatusActivity history = follow(changes, OrderStatusActivity.class);
        // The request's history lists each step with the date it happened, all today.
        assertTrue(screen(history), screen(history).contains("Change Requested on " + day(0) + " | Hold on " + day(0) + " | Approved on " + day(0)));
        signIn("E1005");
        resume(payments);
        // After approval, 901 is replaced by its parts on day 20 and day 35, followed by 902 on
        // day 40. ".*" skips the rest of each row, and the pipes are escaped for the regex.
        assertTrue(rows(payments, R.id.expListView_detail), rows(payments, R.id.expListView_detail).matches(day(20)
                + " \\|\\| Amt : 20000 .* \\| " + day(35) + " \\|\\| Amt : 10000 .* \\| " + day(40) + " \\|\\| Amt : 15000 .*"));
    }

    @Test
    public void upcomingCommitmentsWithFilter() {
        signIn("E1004");
        ReportDetailActivity reports = open(ReportDetailActivity.class);
        // The header menu holds the link to the upcoming list.
        click(reports, R.id.btnHeaderMenu);
        click(reports, "Upcoming Commitments");
        UpCommingCommitmentActivity due = follow(reports, UpCommingCommitmentActivity.class);
        // due in the next 30 days: 901 (in 10 days), not 902 (in 40)
        assertEquals("Order id : 503\nGreen Valley School | Arjun Patel Payment ID: 901 Payment Mode: Cheque Amount: 30000 Remark: "
                + "First instalment by cheque Add Collection Change Request", rows(due, R.id.expListView_CMT));
        click(due, "Filter");
        UpCommitmentFilter filter = follow(due, UpCommitmentFilter.class);
        // Widening the range to 60 days ahead brings 902 (day 40) in beside 901.
        pickDate(filter, R.id.txtToDate_create, LocalDate.now().plusDays(60));
        click(filter, R.id.txtEmpFilter);
        EployeeListActivity emps = follow(filter, EployeeListActivity.class);
        clickItem(emps, R.id.empListView, "E1005  Arjun Patel");
        result(emps, filter);
        click(filter, R.id.btnSubmitFilter);
        resume(due);
        assertTrue(rows(due, R.id.expListView_CMT), rows(due, R.id.expListView_CMT).matches("Order id : 503\nGreen Valley School \\| .* 901 .*"
                + " \\| Order id : 503\nGreen Valley School \\| .* 902 .*"));
        click(due, "Filter");
        filter = follow(due, UpCommitmentFilter.class);
        click(filter, R.id.txtSchooleFilter);
        NatureofWorkSchoolListActivity schools = follow(filter, NatureofWorkSchoolListActivity.class);
        // This school has no commitments, so the list is empty. The message shows the range from
        // today to 60 days ahead.
        clickItem(schools, R.id.simpleListView, "St. Mary Convent");
        result(schools, filter);
        click(filter, R.id.btnSubmitFilter);
        resume(due);
        assertTrue(screen(due), screen(due).endsWith("No commitment due from " + day(0) + " to " + day(60) + "."));
    }

    /** The group titles of an expandable list. */
    private static String groups(Activity a, int listId) {
        ExpandableListView list = a.findViewById(listId);
        List<String> out = new ArrayList<String>();
        // Like rows() but with titles only, giving "" when the screen has no adapter yet.
        for (int i = 0; list.getExpandableListAdapter() != null && i < list.getExpandableListAdapter().getGroupCount(); i++) {
            out.add(String.join(" ", texts(list.getExpandableListAdapter().getGroupView(i, false, null, list))));
        }
        return String.join(" | ", out);
    }

    @Test
    public void collectionReportsRecentAndByDates() {
        signIn("E1004");
        // An empty school id means the reports cover every school of the team.
        ConstantCode.schId = ""; // all the team's schools
        // The report type is a static field, not an extra, so it must be set before each open.
        CollectionReportActivity.REPORT_TYPE = ConstantCode.REQ_REC_COLL_REPORT_ID;
        CollectionReportActivity recent = open(CollectionReportActivity.class);
        // Only collection 951, taken yesterday in cash, counts as a recent collection.
        assertEquals("Green Valley School | Collection Date: " + day(-1) + " School Name: Green Valley School TSI Name: Arjun Patel Amount: 10000 "
                + "School ID: S201 Pay Turm: Cash SAP Collection: No Remarks: Advance received View Images", rows(recent, R.id.expListView));
        CollectionReportActivity.REPORT_TYPE = ConstantCode.REQ_REC_SAP_COLL_REPORT_ID;
        recent = open(CollectionReportActivity.class);
        // The SAP receipts come in the order shown, not sorted by receipt number.
        assertEquals("RCT-70012 : Green Valley School | RCT-70031 : St. Mary Convent | RCT-70011 : Green Valley School | RCT-70051 : City Model School",
                groups(recent, R.id.expListView));
        // SAP amounts keep two decimals, as in 20000.00, and SAP Collection reads Yes.
        assertTrue(rows(recent, R.id.expListView), rows(recent, R.id.expListView).startsWith("RCT-70012 : Green Valley School | Collection Date: "
                + day(-1) + " School Name: Green Valley School TSI Name: Arjun Patel Amount: 20000.00 School ID: S201 Pay Turm: Cheque "
                + "SAP Collection: Yes Remarks: Cheque dated " + day(15)));

        ReportDetailActivity reports = open(ReportDetailActivity.class);
        click(reports, R.id.btnHeaderMenu);
        click(reports, "Search Collection Report");
        CollectionReportActivity search = follow(reports, CollectionReportActivity.class);
        click(search, "Get Report");
        // With no dates chosen, Get Report finds nothing and says so in a dialog.
        assertTrue(screen(search), screen(search).endsWith("No collection found. | Ok"));
        press(AlertDialog.BUTTON_POSITIVE);
        pickDate(search, R.id.btnFromDate, LocalDate.now().minusDays(30));
        click(search, "Get Report");
        // Thirty days back reaches only yesterday's collection at Green Valley School.
        assertEquals("Green Valley School", groups(search, R.id.expListView));

        click(reports, R.id.btnHeaderMenu);
        click(reports, "SAP Collection Report");
        search = follow(reports, CollectionReportActivity.class);
        pickDate(search, R.id.btnFromDate, LocalDate.now().minusDays(10));
        click(search, "Get Report");
        // Ten days back leaves two SAP receipts, listed in a different order from the recent
        // report.
        assertEquals("RCT-70031 : St. Mary Convent | RCT-70012 : Green Valley School", groups(search, R.id.expListView));
    }

    @Test
    public void collectionChecksAndServerRefusal() throws Exception {
        CommitmentCollectionActivity payments = payments();
        click(payments, R.id.txtCollection);
        click(payments, R.id.fabAddcollection);
        SendCollectionActivity send = follow(payments, SendCollectionActivity.class);
        select(send, R.id.spnrPaymentMode, "Cheque");
        // An amount of 0 passes the screen's own check, since the next error is about the bank. It
        // is the server that refuses it below.
        type(send, R.id.editAmount, "0");
        click(send, R.id.btnHeaderRight);
        assertTrue(screen(send), screen(send).endsWith("Please enter Bank name. | Ok"));
        press(AlertDialog.BUTTON_POSITIVE);
        type(send, R.id.editBankName, "HDFC Bank");
        type(send, R.id.editBankBranchName, "Kothrud");
        type(send, R.id.editChequeNumber, "118822");
        pickDate(send, R.id.btnChequeDate, LocalDate.now());
        click(send, R.id.btnHeaderRight);
        // No contact was picked, so a phone number has to be typed in.
        assertTrue(screen(send), screen(send).endsWith("Phone number is required in collection. | Ok"));
        press(AlertDialog.BUTTON_POSITIVE);
        type(send, R.id.editMobileNo, "9822399999");
        click(send, R.id.btnHeaderRight);
        assertTrue(screen(send), screen(send).endsWith("Minimum One image is required in collection. | Ok"));
        press(AlertDialog.BUTTON_POSITIVE);
        photo(send);
        click(send, R.id.btnHeaderRight); // the server refuses an amount of 0
        assertTrue(screen(send), screen(send).endsWith("Please enter amount.") && !send.isFinishing());
        // Only the seeded collection 951 is stored; the refused one was not saved.
        assertEquals(1, server.store.table("collections").size());
    }

    @Test
    public void commitmentEntryRules() throws Exception {
        ConstantCode.schId = "S201";
        ActivityGuid guide = open(ActivityGuid.class, new Intent().putExtra("sfas_order_id", "501").putExtra("Total_Amount", 90000f)
                .putExtra("Tag", "Commitment"));
        click(guide, R.id.imvNextGuid);
        SendCollectionActivity send = follow(guide, SendCollectionActivity.class);
        // 100000 is more than the order's 90000, so Add is refused with both values shown.
        type(send, R.id.editAmount, "100000");
        click(send, R.id.btnAdd);
        assertTrue(screen(send), screen(send).endsWith("Your Commitment value is higher than Total Amount\n Total Amount is : 90000.0\n Commitment is : 100000.0 | Ok"));

        // a change must differ from the commitment, and its first date needs a photo
        CommitmentCollectionActivity payments = payments();
        click(child((ExpandableListView) payments.findViewById(R.id.expListView_detail), 0).findViewById(R.id.txtCmt_change));
        ChangeCommitmentActivity change = follow(payments, ChangeCommitmentActivity.class);
        click(change, R.id.fabAddcommintment);
        SendCollectionActivity part = follow(change, SendCollectionActivity.class);
        // 30000 with 901's date unchanged is the same commitment, so it is refused.
        type(part, R.id.editAmount, "30000");
        click(part, R.id.btnHeaderRight);
        assertTrue(screen(part), screen(part).endsWith("Please change commitment date or amount.! | Ok"));
        press(AlertDialog.BUTTON_POSITIVE);
        // 25000 differs, but this first part has no photo, so it is refused again.
        type(part, R.id.editAmount, "25000");
        click(part, R.id.btnHeaderRight);
        assertTrue(screen(part), screen(part).endsWith("Please select 1 or more images! | Ok"));
        // Neither attempt added a part to the shared change list.
        assertTrue(ChangeCommitmentActivity.CmtList.isEmpty());
    }

    @Test
    public void changeDecisionRules() {
        // E1005 sees his own request without Approve
        OrderCommitmentActivity mine = open(OrderCommitmentActivity.class, new Intent().putExtra("Appoval", "all").putExtra("View_Type", "Change Commitment"));
        // For E1005's own request, the last part row ends with View More and shows no Approve.
        assertTrue(rows(mine, R.id.expListView_CMT), rows(mine, R.id.expListView_CMT).endsWith(" 5000 View More"));
        // the TSM, from the home screen's approval tile
        signIn("E1004");
        OrderCommitmentActivity changes = open(OrderCommitmentActivity.class, new Intent().putExtra("Appoval", "all").putExtra("View_Type", "Change Commitment"));
        ExpandableListView list = changes.findViewById(R.id.expListView_CMT);
        click(child(list, 0).findViewById(R.id.txtApproveCmt));
        PendingAprovmetnActivity reject = follow(changes, PendingAprovmetnActivity.class);
        // Two decision screens are opened on request 902 before either acts, so the second one is
        // out of date once the first decides.
        click(child(list, 0).findViewById(R.id.txtApproveCmt));
        PendingAprovmetnActivity stale = follow(changes, PendingAprovmetnActivity.class);
        // Rejecting without a comment is refused with a dialog.
        click(reject, R.id.btnReject);
        assertTrue(screen(reject), screen(reject).endsWith("Please enter comments. | Ok"));
        press(AlertDialog.BUTTON_POSITIVE);
        type(reject, R.id.editComments, "Keep the agreed date");
        click(reject, R.id.btnReject);
        assertTrue(reject.isFinishing());
        // The rejected change is marked Reject, and 902's change_commit_status becomes "yes".
        assertEquals("Reject|yes", server.store.find("commitmentchanges", "colid", "902").get("status") + "|"
                + server.store.find("commitments", "colid", "902").get("change_commit_status"));
        click(stale, R.id.btnApprove);
        // Approving a request that was already decided is refused. The screen stays open and 902
        // remains Open.
        assertTrue(screen(stale), screen(stale).endsWith("No change of commitment 902 is waiting for approval.") && !stale.isFinishing());
        assertEquals("Open", server.store.find("commitments", "colid", "902").get("Active_Status"));
    }
}
