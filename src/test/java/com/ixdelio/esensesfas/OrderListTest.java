/*
 * Drives the order-list, approval, reopen and order-detail screens under Robolectric against a
 * local test server. Each test checks what the screens show and what the server's order records
 * hold afterwards. Helpers build on each other: ids reads the order id of every group in an
 * expandable list, and expand uses it to open one group. sfasList opens a list from the SFAS Order
 * menu and runs its date search, and decide chains sfasList and expand into an approval screen.
 * setUp signs in the TSM and blanks NewOrderActivity's static fields, which outlive each test's
 * activities.
 */
package com.ixdelio.esensesfas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdelio.esensesfas.layout.CommitmentCollectionActivity;
import com.ixdelio.esensesfas.layout.CreateNewOrderActivity;
import com.ixdelio.esensesfas.layout.ActivityGuid;
import com.ixdelio.esensesfas.layout.EployeeListActivity;
import com.ixdelio.esensesfas.layout.NatureofWorkSchoolListActivity;
import com.ixdelio.esensesfas.layout.NewOrderActivity;
import com.ixdelio.esensesfas.layout.OrderApproveActivity;
import com.ixdelio.esensesfas.layout.OrderFilesActivity;
import com.ixdelio.esensesfas.layout.OrderFilterActivity;
import com.ixdelio.esensesfas.layout.OrderListActivity;
import com.ixdelio.esensesfas.layout.OrderProductActivity;
import com.ixdelio.esensesfas.layout.OrderReopenActivity;
import com.ixdelio.esensesfas.layout.OrderReportActivity;
import com.ixdelio.esensesfas.layout.OrderReportDetailActivity;
import com.ixdelio.esensesfas.layout.OrderReportProduct;
import com.ixdelio.esensesfas.layout.OrderStatusActivity;
import com.ixdelio.esensesfas.layout.SFASOrderActivity;
import com.ixdelio.esensesfas.vo.OrderListing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.ixdelio.esensesfas.Harness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order lists and their filter, the SFAS order lists, approval, reopening, and an
 * order's detail (products, status history, commitments and collections, files). Sign-in is not
 * under test: each test sets what LoginActivity sets. The seed: TSI E1005's pending order 501 and
 * approved order 503 (S201), SRTSI E1006's pending demo order 502 (S202, 40 days old), both below
 * the TSM E1004.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    @Before
    public void setUp() throws Exception {
        // The tests change order records in place, for example approving 501 or reopening 503.
        // Later tests still expect the seed as described above, so every test needs the seed state
        // fresh when it starts.
        startServer();
        // The TSM is above both salesmen, so by default the lists hold the whole team's orders.
        // Tests that act as a salesman call signIn again partway through.
        signIn("E1004");
        // These statics live on past the activities that set them, so they are blanked here to
        // keep one test's choices out of the next.
        NewOrderActivity.schId = "";
        NewOrderActivity.schName = "";
        NewOrderActivity.empId = "";
        NewOrderActivity.empName = "";
        NewOrderActivity.orderId = "";
    }

    /**
     * The tests read this record to assert on it. They also put into it to change an order behind
     * an open screen, and then expect the server to act on that change.
     */
    private static Map<String, Object> order(String id) {
        return server.store.find("orders", "sfas_orderID", id);
    }

    /** The order ids an orders list shows, in its order. */
    private static List<String> ids(Activity a, int listId) {
        // Reading the adapter counts every group, including groups whose rows are not laid out on
        // screen.
        ExpandableListAdapter adapter = ((ExpandableListView) a.findViewById(listId)).getExpandableListAdapter();
        List<String> ids = new ArrayList<String>();
        // A list that has no adapter yet gives an empty list instead of a NullPointerException.
        for (int i = 0; adapter != null && i < adapter.getGroupCount(); i++) {
            Object g = adapter.getGroup(i);
            // Screens hold either OrderListing.Listorder groups or maps keyed by sfas_orderID. A
            // map without that key gives the text "null", which then matches no expected id.
            ids.add(g instanceof OrderListing.Listorder ? ((OrderListing.Listorder) g).getSfas_orderID() : String.valueOf(((Map<?, ?>) g).get("sfas_orderID")));
        }
        return ids;
    }

    /** Expands the group of order id (and no other) in an orders list. */
    private static void expand(Activity a, int listId, String id) {
        ExpandableListView list = a.findViewById(listId);
        int group = ids(a, listId).indexOf(id);
        // On failure the message carries the whole screen text, so a wrong id shows what was
        // listed instead.
        if (group < 0) throw new AssertionError("order " + id + " not listed: " + screen(a));
        // Every group is collapsed first so that only this order's child row exists. findViewById
        // and the screen text then refer to this order alone.
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) list.collapseGroup(i);
        list.expandGroup(group);
        // Selecting the group scrolls it into view so its child row gets built before settle.
        list.setSelectedGroup(group);
        settle();
    }

    /** Taps the button that shows text (the screen's title may show the same text). */
    private static void tap(Activity a, String text) {
        ArrayList<View> found = new ArrayList<View>();
        // FIND_VIEWS_WITH_TEXT matches case-insensitively, so the screen title can match as well
        // as the button.
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            // Only a Button is clicked; when several match, the first one found wins.
            if (v instanceof Button) {
                click(v);
                return;
            }
        }
        throw new AssertionError("no button " + text + ": " + screen(a));
    }

    /** From the SFAS Order menu, the list behind button (search lists from 60 days ago). */
    private static OrderListActivity sfasList(int button) {
        SFASOrderActivity menu = open(SFASOrderActivity.class);
        click(menu, button);
        OrderListActivity list = follow(menu, OrderListActivity.class);
        // Only lists that show the date layout need a search. The From date is 60 days back so
        // that the 40-day-old demo order 502 falls in range.
        if (list.findViewById(R.id.linDateLayout).isShown()) {
            pickDate(list, R.id.btnFromDate, LocalDate.now().minusDays(60));
            click(list, "Get Report");
        }
        return list;
    }

    /** Approve, Hold or Reject order id from the Approve Pending Order list (or the reopen one). */
    private static OrderApproveActivity decide(int listButton, String id, String price, String comments, int action) {
        OrderListActivity list = sfasList(listButton);
        expand(list, R.id.expListView, id);
        click(list, R.id.txtApproveOrder);
        OrderApproveActivity approve = follow(list, OrderApproveActivity.class);
        // A null price leaves the field as the screen loaded it, which the reopen approval relies
        // on to read 55000. An empty string is still typed, and the rule tests use that to trigger
        // the price prompt.
        if (price != null) type(approve, R.id.editFinalPrice, price);
        type(approve, R.id.editComments, comments);
        click(approve, action);
        return approve;
    }

    private static String text(Activity a, int id) {
        // String.valueOf turns a null text into "null" instead of throwing.
        return String.valueOf(((TextView) a.findViewById(id)).getText());
    }

    @Test
    public void ordersListByTabAndFilter() {
        NewOrderActivity list = open(NewOrderActivity.class);
        click(list, "Filter");
        OrderFilterActivity filter = follow(list, OrderFilterActivity.class);
        pickDate(filter, R.id.txtFromDate_create, LocalDate.now().minusDays(60));
        filter.onUserInteraction();
        select(filter, R.id.spinnerType, "Normal");
        click(filter, R.id.txtEmpFilter);
        EployeeListActivity emps = follow(filter, EployeeListActivity.class);
        // The employee picker offers the whole team under the TSM, the SRTSI included, not only
        // the salesman picked next.
        assertTrue(screen(emps), screen(emps).contains("Meena Iyer"));
        clickItem(emps, R.id.empListView, "E1005  Arjun Patel");
        result(emps, filter);
        click(filter, R.id.txtSchooleFilter);
        NatureofWorkSchoolListActivity schools = follow(filter, NatureofWorkSchoolListActivity.class);
        clickItem(schools, R.id.simpleListView, "Green Valley School");
        result(schools, filter);
        // The filter echoes the employee's name and the school with its id in brackets.
        assertEquals("Arjun Patel|Green Valley School (S201)", text(filter, R.id.txtEmpFilter) + "|" + text(filter, R.id.txtSchooleFilter));
        click(filter, "Submit");
        // Resuming the list makes it load again with the filter the filter screen just applied.
        resume(list);
        // Pending tab: E1005's pending Normal orders at S201
        assertEquals("[501]", ids(list, R.id.expListView_CMT).toString());
        click(list, R.id.txtAll);
        // The All tab adds the salesman's approved order 503 at the same school.
        assertEquals("[501, 503]", ids(list, R.id.expListView_CMT).toString());
        // A group header shows the order id, a line break, and then the school with its id.
        assertTrue(screen(list), screen(list).contains("Order id : 503\nGreen Valley School (S201)"));

        click(list, "Filter");
        filter = follow(list, OrderFilterActivity.class);
        click(filter, "Clear");
        resume(list);
        // the dates stay; the type, employee and school are cleared
        assertEquals("[501, 503, 502]", ids(list, R.id.expListView_CMT).toString());
        click(list, R.id.txtPending);
        // The Pending tab drops approved 503 again.
        assertEquals("[501, 502]", ids(list, R.id.expListView_CMT).toString());
    }

    @Test
    public void orderReportFromTheDrawerWithItsFilter() {
        SFASOrderActivity menu = open(SFASOrderActivity.class);
        click(menu, R.id.btnHeaderMenu);
        click(menu, "Order Report");
        OrderReportActivity report = follow(menu, OrderReportActivity.class);
        click(report, "Filter");
        OrderFilterActivity filter = follow(report, OrderFilterActivity.class);
        // The filter finds out which screen opened it from the Type extra, here OrderReport.
        assertEquals("OrderReport", filter.getIntent().getStringExtra("Type"));
        pickDate(filter, R.id.txtFromDate_create, LocalDate.now().minusDays(60));
        click(filter, "Submit");
        resume(report);
        // the report lists Normal orders: pending ones, then all of them
        assertEquals("[501]", ids(report, R.id.expListView_CMT).toString());
        click(report, R.id.txtAll);
        // The All tab adds approved 503; demo order 502 stays out because it is not Normal.
        assertEquals("[501, 503]", ids(report, R.id.expListView_CMT).toString());
    }

    @Test
    public void sfasOrderListsOpenProductsAndStatus() {
        OrderListActivity search = sfasList(R.id.btnSearchSFASOrder);
        // The search lists all three seed orders of the TSM's team.
        assertEquals("[501, 503, 502]", ids(search, R.id.expListView).toString());
        expand(search, R.id.expListView, "502");
        // Expanded fields appear as label and value joined by " | ". The order date is 40 days
        // back, matching the seed.
        assertTrue(screen(search), screen(search).contains("Order Id: | 502 | Order Date: | " + day(-40) + " | School: | Sunrise Public School | (ID: S202) | Employee: | Meena Iyer | Order Type: | Demo"));
        // Detail and status are both opened from the same expanded group, and each screen is
        // followed from the search list.
        click(search, R.id.txtViewDetail);
        OrderProductActivity products = follow(search, OrderProductActivity.class);
        assertTrue(screen(products), screen(products).contains("Digital Classroom"));
        assertTrue(screen(products), screen(products).contains("Maths"));
        click(search, R.id.txtViewStatus);
        OrderStatusActivity status = follow(search, OrderStatusActivity.class);
        ((ExpandableListView) status.findViewById(R.id.expListView)).expandGroup(0);
        settle();
        // A demo order carries a final price of 0, and the next approver it names is the TSM.
        assertTrue(screen(status), screen(status).contains("Submitted on " + day(-40) + " | SRTSI: Meena Iyer | Final Price: | 0 | Status: | Submitted | Date: | "
                + day(-40) + " | Next Approval: | TSM: Priya Nair"));

        // pending approval: the team's orders waiting for the TSM, each with Approve
        OrderListActivity pending = sfasList(R.id.btnApprovePendingOrder);
        assertEquals("[501, 502]", ids(pending, R.id.expListView).toString());
        expand(pending, R.id.expListView, "501");
        // The TSM's pending list offers Approve, which the salesman's search list never shows for
        // an approved order.
        assertTrue(pending.findViewById(R.id.txtApproveOrder).isShown());

        // recent orders of the school last chosen (nothing in the app opens this list: sender 3)
        ConstantCode.schId = "S201";
        OrderListActivity recent = open(OrderListActivity.class, new Intent().putExtra("sender", OrderListActivity.SENDER_RECENT));
        assertEquals("[501, 503]", ids(recent, R.id.expListView).toString());
        assertTrue(screen(recent).contains("Recent Order"));
    }

    @Test
    public void approveOrderAsSuperior() {
        // Order 501 is approved at a final price of 88000, with a comment.
        OrderApproveActivity approve = decide(R.id.btnApprovePendingOrder, "501", "88000", "Good school", R.id.btnApprove);
        assertTrue(screen(approve), screen(approve).contains("Order status updated."));
        // OK on the success dialog closes the approve screen.
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(approve.isFinishing());
        Map<String, Object> o = order("501");
        // Approval also stores the approver's name and sets servicekey_allow to True.
        assertEquals("Approved|88000|Priya Nair|True", o.get("Approved_status") + "|" + o.get("Final_price") + "|" + o.get("Approved_by") + "|" + o.get("servicekey_allow"));

        signIn("E1005"); // the salesman sees it approved, and who approved it
        OrderListActivity mine = sfasList(R.id.btnSearchSFASOrder);
        expand(mine, R.id.expListView, "501");
        assertTrue(screen(mine), screen(mine).contains("Final Price: | 88000 | Status: | Approved | Approved By: | Priya Nair"));
        // For an approved order the salesman gets neither Approve nor Edit.
        assertFalse(mine.findViewById(R.id.txtApproveOrder).isShown() || mine.findViewById(R.id.txtEditOrder).isShown());
        click(mine, R.id.txtViewStatus);
        OrderStatusActivity status = follow(mine, OrderStatusActivity.class);
        // Order 501 was seeded a day old, so it was submitted yesterday and approved today.
        assertTrue(screen(status), screen(status).contains("Submitted on " + day(-1) + " | Approved on " + day(0)));
        ((ExpandableListView) status.findViewById(R.id.expListView)).expandGroup(1);
        settle();
        assertTrue(screen(status), screen(status).contains("Approved on " + day(0) + " | TSM: Priya Nair | Final Price: | 88000 | Status: | Approved | Date: | "
                + day(0) + " | Next Approval: | Remarks: | Good school"));
    }

    @Test
    public void reopenApprovedOrderThenEditIt() {
        signIn("E1005");
        OrderListActivity reopenList = sfasList(R.id.btnReopenSearchOrder);
        assertTrue(screen(reopenList).contains("Reopen SFAS Order"));
        // Only approved 503 can be reopened; pending 501 is not offered.
        assertEquals("[503]", ids(reopenList, R.id.expListView).toString());
        expand(reopenList, R.id.expListView, "503");
        click(reopenList, R.id.txtReopenOrder);
        OrderReopenActivity reopen = follow(reopenList, OrderReopenActivity.class);
        type(reopen, R.id.editComments, "School wants a second section");
        // Reopening is done with tap, because the screen title repeats "Reopen Order".
        tap(reopen, "Reopen Order");
        assertTrue(screen(reopen), screen(reopen).contains("Order updated successfully."));
        press(AlertDialog.BUTTON_POSITIVE);
        // The salesman's request changes the status to Reopen Pending and waits for the TSM.
        assertEquals("Reopen Pending", order("503").get("Approved_status"));

        signIn("E1004"); // the TSM approves the reopening
        // The price is passed as null so the field keeps the loaded final price, which the next
        // line checks is 55000.
        OrderApproveActivity approve = decide(R.id.btnReopenApprovePendingOrder, "503", null, "Agreed", R.id.btnApprove);
        assertEquals("55000", text(approve, R.id.editFinalPrice));
        assertTrue(screen(approve), screen(approve).contains("Order status updated."));
        // Approving a reopening sets the order back to Pending and blanks Approved_by and
        // Final_price as empty strings, since a missing key would print "null". Pending status is
        // what lets the salesman edit the order again.
        assertEquals("Pending||", order("503").get("Approved_status") + "|" + order("503").get("Approved_by") + "|" + order("503").get("Final_price"));

        signIn("E1005"); // the order can be edited again
        OrderListActivity search = sfasList(R.id.btnSearchSFASOrder);
        expand(search, R.id.expListView, "503");
        click(search, R.id.txtEditOrder);
        CreateNewOrderActivity edit = follow(search, CreateNewOrderActivity.class);
        assertTrue(screen(edit), screen(edit).contains("Edit Order"));
        click(edit, R.id.imvNext_order);
        type(edit, R.id.editRemarks, "Second section to follow");
        click(edit, "Submit Order");
        // Submitting an edit keeps the same order id rather than creating a new order.
        assertEquals("503", follow(edit, ActivityGuid.class).getIntent().getStringExtra("sfas_order_id"));
        assertEquals("Second section to follow|Pending", order("503").get("remark") + "|" + order("503").get("Approved_status"));
        click(search, R.id.txtViewStatus);
        OrderStatusActivity status = follow(search, OrderStatusActivity.class);
        // The history keeps the approval of two days ago and adds the reopen request and its
        // approval, both today.
        assertTrue(screen(status), screen(status).contains("Approved on " + day(-2) + " | Reopen Requested on " + day(0) + " | Reopen Approved on " + day(0)));
    }

    @Test
    public void orderDetailShowsFieldsProductsPaymentsAndFiles() throws Exception {
        signIn("E1005");
        NewOrderActivity list = open(NewOrderActivity.class);
        click(list, R.id.txtAll);
        expand(list, R.id.expListView_CMT, "503");
        click(list, R.id.txtViewMore);
        OrderReportDetailActivity detail = follow(list, OrderReportDetailActivity.class);
        // The discount of 5000 is the total of 60000 minus the negotiated 55000. The product key
        // joins school S201 and order 503.
        assertTrue(screen(detail), screen(detail).contains("Order : 503 | Employee: | Arjun Patel (E1005) | Status: | Approved | School: | Green Valley School (S201) | Order Date: | "
                + day(-3) + " | Order Type: | Normal | Order Mode: | Online | Approved By: | Priya Nair | Total Price: | 60000 | Negotiated Price: | 55000 | Discount: | 5000 | Product Key: | S201-503"));
        GridView tiles = detail.findViewById(R.id.gridMore);

        // Tiles are picked by grid position, so moving a tile changes which screen each pick
        // opens.
        pick(tiles, 1); // View Order Detail
        OrderReportProduct products = follow(detail, OrderReportProduct.class);
        assertTrue(screen(products), screen(products).contains("Books"));
        // The line's key extends the order's key S201-503 with -01.
        assertTrue(screen(products), screen(products).contains("S201-503-01"));

        pick(tiles, 3); // Payment Commitment: its commitments, then its collections
        CommitmentCollectionActivity payments = follow(detail, CommitmentCollectionActivity.class);
        // Commitments show their due date, amount and payment mode, 10 and 40 days ahead.
        assertTrue(screen(payments), screen(payments).contains(day(10) + " || Amt : 30000 || Payment Mode : Cheque | " + day(40) + " || Amt : 15000 || Payment Mode : NEFT"));
        // The Collection tab switches the same screen to collected payments; one was collected
        // yesterday.
        click(payments, R.id.txtCollection);
        assertTrue(screen(payments), screen(payments).contains(day(-1) + " || Amt : 10000 || Payment Mode : Cash"));

        pick(tiles, 6); // View Files: none yet; attach a spreadsheet picked in the file chooser
        OrderFilesActivity files = follow(detail, OrderFilesActivity.class);
        assertTrue(screen(files), screen(files).endsWith("No file is attached to this order."));
        click(files, R.id.fabAddFile);
        File sheet = new File(files.getCacheDir(), "rates.xlsx");
        // The sheet is four bytes; the uploaded copy is later checked to be 4 bytes long.
        Files.write(sheet.toPath(), new byte[]{'P', 'K', 3, 4});
        // The chooser started by the add button is answered by hand with the file's Uri, as a
        // picker would answer.
        shadowOf(files).receiveResult(shadowOf(files).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(sheet)));
        assertTrue(screen(files), screen(files).contains("1 File Selected.!"));
        click(files, "Upload");
        ListView shown = files.findViewById(R.id.xls_file_list);
        assertEquals(1, shown.getAdapter().getCount());
        String name = String.valueOf(((TextView) row(shown, 0).findViewById(R.id.txtName)).getText());
        // The stored name starts with ORDER_FILES and the signed-in employee and keeps the picked
        // file's name at its end.
        assertTrue(name, name.startsWith("ORDER_FILES-E1005-") && name.endsWith("_rates.xlsx"));
        assertEquals(4, server.store.uploads.get(name).length);
        // A row in orderfiles links the stored name to order 503.
        assertEquals("503", server.store.find("orderfiles", "imagename", name).get("sfas_orderID"));
    }

    @Test
    public void approvalRulesHoldRejectAndServerRefusal() {
        // With empty price and comments, Approve reports the missing price.
        OrderApproveActivity approve = decide(R.id.btnApprovePendingOrder, "502", "", "", R.id.btnApprove);
        assertTrue(screen(approve), screen(approve).contains("Please enter final price."));
        press(AlertDialog.BUTTON_POSITIVE);
        // Hold needs no price, so with the price still empty it asks only for comments.
        click(approve, R.id.btnHold);
        assertTrue(screen(approve), screen(approve).contains("Please enter comments."));
        press(AlertDialog.BUTTON_POSITIVE);
        type(approve, R.id.editComments, "Waiting for the demo feedback");
        click(approve, R.id.btnHold);
        press(AlertDialog.BUTTON_POSITIVE);
        // Hold is saved once comments are given.
        assertEquals("Hold", order("502").get("Approved_status"));

        // a held order still waits for the TSM
        OrderListActivity pending = sfasList(R.id.btnApprovePendingOrder);
        // A held order stays in the TSM's pending list.
        assertEquals("[501, 502]", ids(pending, R.id.expListView).toString());
        // Reject needs no price either; a null price leaves the field as it is.
        approve = decide(R.id.btnApprovePendingOrder, "502", null, "Demo not needed", R.id.btnReject);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Rejected", order("502").get("Approved_status"));
        // A rejected order leaves the pending list.
        assertEquals("[501]", ids(sfasList(R.id.btnApprovePendingOrder), R.id.expListView).toString());

        // approved by someone else while the screen was open: the server's refusal is shown
        OrderListActivity list = sfasList(R.id.btnApprovePendingOrder);
        expand(list, R.id.expListView, "501");
        click(list, R.id.txtApproveOrder);
        approve = follow(list, OrderApproveActivity.class);
        // The record is changed after the screen opened. The server then refuses, and the screen
        // shows its message and stays open.
        order("501").put("Approved_status", "Approved");
        click(approve, R.id.btnApprove);
        assertTrue(screen(approve), screen(approve).endsWith("Order 501 is Approved; you can not approve it."));
        assertFalse(approve.isFinishing());
    }

    @Test
    public void reopenRulesAndRejectedReopening() {
        signIn("E1005");
        OrderListActivity list = sfasList(R.id.btnReopenSearchOrder);
        expand(list, R.id.expListView, "503");
        click(list, R.id.txtReopenOrder);
        OrderReopenActivity reopen = follow(list, OrderReopenActivity.class);
        tap(reopen, "Reopen Order");
        assertTrue(screen(reopen), screen(reopen).contains("Please enter comments."));
        press(AlertDialog.BUTTON_POSITIVE);
        type(reopen, R.id.editComments, "Price to be revised");
        // The server checks the current status, not the status from when the screen opened.
        order("503").put("Approved_status", "Rejected"); // changed meanwhile
        tap(reopen, "Reopen Order");
        assertTrue(screen(reopen), screen(reopen).contains("Order 503 is Rejected; only an approved order can be reopened."));
        press(AlertDialog.BUTTON_POSITIVE);
        // Once the status is restored, the same screen can retry and succeed.
        order("503").put("Approved_status", "Approved");
        tap(reopen, "Reopen Order");
        press(AlertDialog.BUTTON_POSITIVE);

        // the salesman can not approve his own reopening; the TSM rejects it and the order stays approved
        assertTrue(screen(sfasList(R.id.btnReopenApprovePendingOrder)).contains("No order found."));
        signIn("E1004");
        decide(R.id.btnReopenApprovePendingOrder, "503", null, "Price stays", R.id.btnReject);
        press(AlertDialog.BUTTON_POSITIVE);
        // Rejecting a reopening sets the status back to Approved and keeps the final price of
        // 55000.
        assertEquals("Approved|55000", order("503").get("Approved_status") + "|" + order("503").get("Final_price"));
        assertTrue(screen(sfasList(R.id.btnReopenApprovePendingOrder)).contains("No order found."));
    }
}
