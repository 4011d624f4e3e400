/*
 * Robolectric tests that drive the service-key screens against a stub server that is started anew
 * before each test; they check both what the screens render and the rows in server.store. Each
 * test signs an employee in, opens a screen, follows the intents it starts, and fills in and
 * clicks views as a user would. The private helpers read rows and groups straight from list
 * adapters, look up stored keys and order downloads, and run the photo and decision steps. setUp
 * clears ServiceKeyListActivity's static filter fields, because statics are not reset when an
 * activity is recreated.
 */
package com.ixdelio.esensesfas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.ixdelio.esensesfas.layout.CreateServiceKeyActivity;
import com.ixdelio.esensesfas.layout.EployeeListActivity;
import com.ixdelio.esensesfas.layout.ListServiceKeyActivity;
import com.ixdelio.esensesfas.layout.NatureofWorkSchoolListActivity;
import com.ixdelio.esensesfas.layout.OrderReportDetailActivity;
import com.ixdelio.esensesfas.layout.PendingAprovmetnActivity;
import com.ixdelio.esensesfas.layout.ReportDetailActivity;
import com.ixdelio.esensesfas.layout.ServiceKeyFilterActivity;
import com.ixdelio.esensesfas.layout.ServiceKeyListActivity;
import com.ixdelio.esensesfas.vo.OrderListing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.ixdelio.esensesfas.Harness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Service keys: a salesman asks for extra downloads of an order's product key, the
 * requests are listed and filtered, and a superior decides them. The session is set as
 * LoginActivity sets it (sign-in is not the job here). Seed: order 503 of E1005 (TSI, Arjun Patel)
 * has a key with 40 downloads; request 701 (40 to 42) is pending, 702 (38 to 40) approved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the photo is decoded and compressed for real
public class ServiceKeyTest {

    @Before
    public void setUp() throws Exception {
        // The server has to be running before any screen or order search calls it, and so must any
        // helper that reads server.store.
        startServer();
        // These static fields carry the list's filter and expanded group from one screen to the
        // next; without this reset, a filter set in one test would narrow the list in the next.
        ServiceKeyListActivity.exp_position = -1;
        ServiceKeyListActivity.schId = ServiceKeyListActivity.schName = "";
        ServiceKeyListActivity.empId = ServiceKeyListActivity.empName = "";
        ServiceKeyListActivity.serviceid = "";
        // Null dates make the filter screen show its default range, from
        // eSenseSFASApp.getfirstDate() to today, which serviceKeyRequestsPendingAndAllWithFilter
        // checks.
        ServiceKeyListActivity.fromDate = ServiceKeyListActivity.toDate = null;
        // Cleared so entries loaded by an earlier test do not carry over into this one.
        ConstantCode.CodeList.clear();
    }

    /**
     * Joins the named columns of a stored row with spaces, in the order given; for example, status
     * Pending and empcode E1005 give "Pending E1005". String.valueOf turns a missing column into
     * "null", so a wrong column shows up in the failed assertion rather than throwing.
     */
    private static String values(Map<String, Object> row, String... keys) {
        List<String> out = new ArrayList<String>();
        for (String k : keys) out.add(String.valueOf(row.get(k)));
        return String.join(" ", out);
    }

    private static Map<String, Object> key(String id) {
        // The store holds request ids as strings, such as "701".
        return server.store.find("servicekeys", "serviceid", id);
    }

    /**
     * Reads only the first product line of the order's listpord; order 503 starts at 40 in the
     * seed.
     */
    @SuppressWarnings("unchecked")
    private static String downloads(String orderId) {
        Map<String, Object> order = server.store.find("orders", "sfas_orderID", orderId);
        return String.valueOf(((List<Map<String, Object>>) order.get("listpord")).get(0).get("download"));
    }

    /** The order as the order search gives it to the order lists, which open its detail with it. */
    private static OrderListing.Listorder order(String id) throws Exception {
        // Builds the same request map the order search sends and runs it synchronously, so the
        // detail screen gets an OrderListing.Listorder shaped as the order lists pass it.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("req", ConstantCode.REQ_SEARCH_SFAS_ORDER_ID);
        map.put("un", ConstantCode.userName);
        map.put("orderid", id);
        map.put("order_status", "all");
        map.put("emplist", new ArrayList<Object>());
        // The first match is taken; the tests look up a single order id, 503.
        return ApiClient.getClient().create(ApiInterface.class).getOrderList(map).execute().body().getListorder().get(0);
    }

    /** From the order's detail, the Service Key tile. */
    private static ListServiceKeyActivity keysOf(OrderReportDetailActivity detail) {
        // The label must match the tile text exactly, including its newline.
        clickItem(detail, R.id.gridMore, "Service \n Key");
        return follow(detail, ListServiceKeyActivity.class);
    }

    private static String rows(ListView list) {
        List<String> out = new ArrayList<String>();
        // A list with no adapter yields an empty string. Each row's texts are joined with spaces
        // and rows with newlines, so split("\n")[0] is the top row.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) out.add(String.join(" ", texts(row(list, i))));
        return String.join("\n", out);
    }

    /** The group titles of the service-key list. */
    private static String groups(ServiceKeyListActivity a) {
        ExpandableListView list = a.findViewById(R.id.expListView_CMT);
        List<String> out = new ArrayList<String>();
        // With no adapter or zero groups the result is "", which is how the tests assert an empty
        // list.
        for (int i = 0; list.getExpandableListAdapter() != null && i < list.getExpandableListAdapter().getGroupCount(); i++) {
            out.add(String.join(" ", texts(list.getExpandableListAdapter().getGroupView(i, false, null, list))));
        }
        return String.join(" | ", out);
    }

    /** The details of request group of the service-key list, as its child row shows them. */
    private static View detail(ServiceKeyListActivity a, int group) {
        ExpandableListView list = a.findViewById(R.id.expListView_CMT);
        // Builds child 0 of the group fresh from the adapter, with no convertView. The view is not
        // attached to the list, but clicks on its views still reach the listeners the adapter set.
        return list.getExpandableListAdapter().getChildView(group, 0, true, null, list);
    }

    /** Picks a photo from the gallery: a file the phone holds. */
    private static void photo(Activity a) throws Exception {
        click(a, R.id.btnAddPhoto);
        // The add-photo button opens a chooser; item 1, the second entry, is the gallery.
        AlertDialog chooser = (AlertDialog) dialog();
        chooser.getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        // A real 40 by 40 JPEG is written into the app's external pictures folder, since the
        // activity decodes and recompresses the picked image under NATIVE graphics.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "lab.jpg");
        try (FileOutputStream os = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        // Delivers the file's Uri as the gallery's OK result to the activity's onActivityResult,
        // and settle lets the work that follows run.
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        settle();
    }

    /** The decision screen from the Approve link of request group, with comments and one of its buttons. */
    private static PendingAprovmetnActivity decide(ServiceKeyListActivity list, int group, String comments, int button) {
        // The Approve link lives in the group's child row, so that row is built first to reach it.
        click(detail(list, group).findViewById(R.id.txtAprrove_key));
        PendingAprovmetnActivity approve = follow(list, PendingAprovmetnActivity.class);
        // Comments are typed before the button is clicked, because Hold and Reject check them.
        type(approve, R.id.editComments, comments);
        click(approve, button);
        return approve;
    }

    @Test
    public void requestExtraDownloadsForAnOrder() throws Exception {
        signIn("E1005");
        OrderReportDetailActivity detail = open(OrderReportDetailActivity.class, new Intent().putExtra("selected_order", order("503")));
        ListServiceKeyActivity keys = keysOf(detail);
        ListView list = keys.findViewById(R.id.listServiceKey);
        // Order 503 already has the two seeded requests, 701 and 702.
        assertEquals(2, list.getAdapter().getCount());
        click(keys, R.id.fabAddService);
        CreateServiceKeyActivity create = follow(keys, CreateServiceKeyActivity.class);
        assertTrue(screen(create), screen(create).contains("School Code : | S201 | School : | Green Valley School | No. of Downloads : | 40"));
        select(create, R.id.spinReason, "Hard disk replaced");
        // Choosing 3 extra downloads on a key that allows 40 should store 43 requested and keep 40
        // as old.
        select(create, R.id.spinDownload, "3");
        type(create, R.id.editRemark, "Server disk failed");
        photo(create);
        click(create, "Submit");
        assertEquals("Service Key Generated", ShadowToast.getTextOfLatestToast());
        assertTrue(create.isFinishing());

        // stored with its uploaded image, and listed under the order, newest first
        Map<String, Object> stored = server.store.table("servicekeys").get(2);
        assertEquals("503 E1005 Pending 43 40 Hard disk replaced Server disk failed",
                values(stored, "sfas_orderID", "empcode", "status", "Requested_Download", "Old_Download", "Reason", "Remark"));
        keys = keysOf(detail);
        list = keys.findViewById(R.id.listServiceKey);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Order ID : 503 Service Key ID : " + stored.get("serviceid") + " Date : " + day(0) + " Reason : Hard disk replaced Remark : Server disk failed "
                + "Status : Pending Original Download : 40 Requested Download : 43 No Of Servicekey Request : 3 View Image", rows(list).split("\n")[0]);
        click(row(list, 0).findViewById(R.id.txtViewImage));
        String link = shadowOf(keys).getNextStartedActivity().getStringArrayListExtra("imgUrls").get(0);
        // The 8 skipped characters are "uploads/", so the substring is the file name the server
        // stored the upload under.
        assertTrue(link, link.startsWith(server.base + "uploads/SERVICEKEY-E1005-")
                && server.store.uploads.containsKey(link.substring(server.base.length() + 8)));
    }

    @Test
    public void serviceKeyRequestsPendingAndAllWithFilter() {
        // E1004 is the superior who sees requests from E1005.
        signIn("E1004");
        ReportDetailActivity reports = open(ReportDetailActivity.class);
        // Position 4 in the report grid, the fifth tile, opens the service-key list.
        pick((GridView) reports.findViewById(R.id.grid_report), 4);
        ServiceKeyListActivity list = follow(reports, ServiceKeyListActivity.class);
        click(list, R.id.btnHeaderRight);
        ServiceKeyFilterActivity filter = follow(list, ServiceKeyFilterActivity.class);
        assertTrue(screen(filter), screen(filter).contains(eSenseSFASApp.getfirstDate() + " | " + day(0)));
        // Thirty days back takes in 701, dated two days ago. The list starts by showing only
        // pending requests, so 702, already approved, is left out.
        pickDate(filter, R.id.txtFromDate_create, LocalDate.now().minusDays(30));
        click(filter, R.id.btnSubmitFilter);
        resume(list);
        assertEquals("Service Key 701 : Green Valley School", groups(list));
        assertEquals("Order ID : 503 Service Key ID : 701 Date : " + day(-2) + " Reason : System formatted Remark : Lab computers were formatted Status : Pending "
                + "Original Download : 40 Requested Download : 42 No Of Servicekey Request : 2 Approve Status History View Detail", String.join(" ", texts(detail(list, 0))));
        // All adds the decided requests, so the approved 702 appears as a second group.
        click(list, R.id.txtAll);
        assertEquals("Service Key 701 : Green Valley School | Service Key 702 : Green Valley School", groups(list));
        assertEquals("Approved", String.join(" ", texts(detail(list, 1))).replaceAll(".*Status : (\\w+).*", "$1"));

        // the dates, then a subordinate and one of their schools narrow the list
        click(list, R.id.btnHeaderRight);
        filter = follow(list, ServiceKeyFilterActivity.class);
        // With the from-date two days back, the list shows only 701 again.
        pickDate(filter, R.id.txtFromDate_create, LocalDate.now().minusDays(2));
        click(filter, R.id.btnSubmitFilter);
        resume(list);
        assertEquals("Service Key 701 : Green Valley School", groups(list));
        click(list, R.id.btnHeaderRight);
        filter = follow(list, ServiceKeyFilterActivity.class);
        pickDate(filter, R.id.txtFromDate_create, LocalDate.now().minusDays(30));
        click(filter, R.id.txtSchooleFilter);
        // The school picker is refused until a subordinate is chosen, because the school list
        // depends on that employee.
        assertEquals("Please Select Subordinate First", ShadowToast.getTextOfLatestToast());
        click(filter, R.id.txtEmpFilter);
        EployeeListActivity emps = follow(filter, EployeeListActivity.class);
        // The label has two spaces between code and name, exactly as the employee list shows it.
        clickItem(emps, R.id.empListView, "E1005  Arjun Patel");
        result(emps, filter);
        click(filter, R.id.txtSchooleFilter);
        NatureofWorkSchoolListActivity schools = follow(filter, NatureofWorkSchoolListActivity.class);
        clickItem(schools, R.id.simpleListView, "St. Mary Convent");
        result(schools, filter);
        assertTrue(screen(filter), screen(filter).contains("Arjun Patel | School: | St. Mary Convent (S203)"));
        click(filter, R.id.btnSubmitFilter);
        resume(list);
        // E1005 has no requests for St. Mary Convent, so the list is empty and a toast says so.
        assertEquals("", groups(list));
        assertEquals("No service key request found.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void superiorHoldsThenApprovesARequest() {
        signIn("E1004");
        // the home screen's Service Key tile
        ServiceKeyListActivity list = open(ServiceKeyListActivity.class, new Intent().putExtra("Appoval", "all"));
        assertEquals("Service Key 701 : Green Valley School", groups(list));
        assertTrue(decide(list, 0, "Waiting for the disk invoice", R.id.btnHold).isFinishing());
        resume(list);
        // A held request drops out of the pending view but stays under All with status Hold.
        assertEquals("", groups(list));
        click(list, R.id.txtAll);
        assertTrue(String.join(" ", texts(detail(list, 0))).contains("Service Key ID : 701 Date : " + day(-2)));
        assertTrue(String.join(" ", texts(detail(list, 0))).contains("Status : Hold Original Download : 40 Requested Download : 42 No Of Servicekey Request : 2 Approve"));
        // Hold leaves the order's download limit unchanged.
        assertEquals("40", downloads("503"));

        assertTrue(decide(list, 0, "Invoice seen", R.id.btnApprove).isFinishing());
        resume(list);
        assertTrue(String.join(" ", texts(detail(list, 0))).contains("Status : Approved Original Download : 40 Requested Download : 42 No Of Servicekey Request : 2 Status History"));
        // The approval records the approver's name, Priya Nair for E1004, with the comment and
        // today's date.
        assertEquals("Approved Priya Nair Invoice seen " + day(0), values(key("701"), "status", "Approved_by", "Approved_remark", "Approved_date"));
        // the order's key now allows the downloads asked for
        assertEquals("42", downloads("503"));
    }

    @Test
    public void holdAndRejectNeedCommentsAndRejectLeavesTheOrder() {
        signIn("E1004");
        ServiceKeyListActivity list = open(ServiceKeyListActivity.class, new Intent().putExtra("Appoval", "all"));
        PendingAprovmetnActivity approve = decide(list, 0, "", R.id.btnReject);
        // An empty comment on Reject brings up an alert; pressing its positive button dismisses
        // it, so the next click can be made.
        assertTrue(screen(approve), screen(approve).contains("Please enter comments."));
        press(AlertDialog.BUTTON_POSITIVE);
        click(approve, R.id.btnHold);
        assertTrue(screen(approve), screen(approve).contains("Please enter comments."));
        press(AlertDialog.BUTTON_POSITIVE);
        // Neither refused attempt reached the server, so the request is still Pending.
        assertEquals("Pending", key("701").get("status"));
        type(approve, R.id.editComments, "Disks are not replaced under this order");
        click(approve, R.id.btnReject);
        assertTrue(approve.isFinishing());
        assertEquals("Reject", key("701").get("status"));
        // Rejecting leaves the order's download limit at 40.
        assertEquals("40", downloads("503"));
    }

    @Test
    public void aRequestAlreadyDecidedIsRefused() {
        // the SRTSM and the TSM above the TSI both open request 701; the TSM decides first
        signIn("E1003");
        ServiceKeyListActivity above = open(ServiceKeyListActivity.class, new Intent().putExtra("Appoval", "all"));
        // E1003 opens the decision screen for 701 while it is still pending, and this screen stays
        // open.
        click(detail(above, 0).findViewById(R.id.txtAprrove_key));
        PendingAprovmetnActivity late = follow(above, PendingAprovmetnActivity.class);
        signIn("E1004");
        ServiceKeyListActivity list = open(ServiceKeyListActivity.class, new Intent().putExtra("Appoval", "all"));
        // Approve with empty comments goes through, unlike Hold and Reject.
        decide(list, 0, "", R.id.btnApprove);
        signIn("E1003");
        // Signing back in as E1003 makes the stale screen send its approval under that user.
        click(late, R.id.btnApprove);
        assertEquals("Service key request 701 is already Approved.", ShadowToast.getTextOfLatestToast());
        // The refused decision leaves the screen open, and the request keeps the first approver.
        assertFalse(late.isFinishing());
        assertEquals("Priya Nair", key("701").get("Approved_by"));
    }

    @Test
    public void createKeyNeedsRemarkAndImage() throws Exception {
        signIn("E1005");
        OrderReportDetailActivity detail = open(OrderReportDetailActivity.class, new Intent().putExtra("selected_order", order("503")));
        ListServiceKeyActivity keys = keysOf(detail);
        click(keys, R.id.fabAddService);
        CreateServiceKeyActivity create = follow(keys, CreateServiceKeyActivity.class);
        // The remark is checked first; the image check is reached only once a remark is typed.
        click(create, "Submit");
        assertTrue(screen(create), screen(create).contains("Please enter Remark.!"));
        press(AlertDialog.BUTTON_POSITIVE);
        type(create, R.id.editRemark, "Server disk failed");
        click(create, "Submit");
        assertTrue(screen(create), screen(create).contains("Minimum One image is required in change request."));
        press(AlertDialog.BUTTON_POSITIVE);
        // Neither failed submit stored anything, so only the two seeded rows remain.
        assertEquals(2, server.store.table("servicekeys").size());
    }

    @Test
    public void notificationOpensItsRequestAndTheOrdersKeys() {
        signIn("E1004");
        // These are the extras a notification opens the list with; "UsenName" is used spelled as
        // it stands. With ServiceId set, only that request is shown, even though 702 is approved.
        ServiceKeyListActivity list = open(ServiceKeyListActivity.class, new Intent().putExtra("FLAG", "1")
                .putExtra("ServiceId", "702").putExtra("UsenName", "E1004").putExtra("OrderStatus", "all"));
        assertEquals("Service Key 702 : Green Valley School", groups(list));
        click(detail(list, 0).findViewById(R.id.txtDEtail_key));
        ListServiceKeyActivity keys = follow(list, ListServiceKeyActivity.class);
        // View Detail opens every key request of the request's order, not only 702; 701 is shown
        // first of the two.
        assertTrue(screen(keys), screen(keys).contains("Order ID : 503 | Green Valley School | Order ID : | 503 | Service Key ID : | 701"));
        assertEquals(2, ((ListView) keys.findViewById(R.id.listServiceKey)).getAdapter().getCount());
    }
}
