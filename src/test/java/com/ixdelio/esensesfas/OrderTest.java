/*
 * Drives the order-entry screens under Robolectric against a local test server: new, demo, edit,
 * renewal and migration orders. Each test reads back the stored order and its product lines to
 * check totals, discounts and line fields. setUp signs in salesman E1005 and blanks static flags
 * and ids that the order screens share. startOrder walks from the orders list through the school
 * list to the order screen and applies the type chosen in the picker. pick and add then fill the
 * product spinners and add a line. editOrder501 and expand reach existing orders for editing,
 * renewal and migration.
 */
package com.ixdelio.esensesfas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.room.Room;

import com.ixdelio.esensesfas.Room.EsenseDatabase;
import com.ixdelio.esensesfas.Room.Listprod1;
import com.ixdelio.esensesfas.layout.ActivityGuid;
import com.ixdelio.esensesfas.layout.CreateNewOrderActivity;
import com.ixdelio.esensesfas.layout.ImageUploadActivity;
import com.ixdelio.esensesfas.layout.ListOrderActivity;
import com.ixdelio.esensesfas.layout.MigrationOrderActivity;
import com.ixdelio.esensesfas.layout.MigrationSchoolActivity;
import com.ixdelio.esensesfas.layout.MigrationTypeActivity;
import com.ixdelio.esensesfas.layout.NewOrderActivity;
import com.ixdelio.esensesfas.layout.NewSchoolListActivity;
import com.ixdelio.esensesfas.layout.OrderListActivity;
import com.ixdelio.esensesfas.layout.OrderTypeSelectActivity;
import com.ixdelio.esensesfas.layout.RenewOrderActivity;
import com.ixdelio.esensesfas.layout.SFASOrderActivity;
import com.ixdelio.esensesfas.layout.UpdateData;
import com.ixdelio.esensesfas.vo.Constant;
import com.ixdelio.esensesfas.vo.OrderListing;

import sfasbackend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.ixdelio.esensesfas.Harness.signIn;
import static com.ixdelio.esensesfas.Harness.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Order entry: new, demo, edit, renewal and migration orders, and the product cache.
 * The session is set as LoginActivity sets it (sign-in is not the job here): a TSI, E1005, whose
 * schools S201 and S203 have SAP codes.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    @Before
    public void setUp() throws Exception {
        Harness.startServer();
        signIn("E1005");
        // These statics outlive each test's activities and are reset so that values from one test
        // cannot steer the next test's screens.
        Constant.WORK_MJPSTATUS = "";
        CreateNewOrderActivity.isServer = false;
        RenewOrderActivity.isServer = false;
        MigrationOrderActivity.isServer = false;
        NewOrderActivity.schId = "";
        NewOrderActivity.orderId = "";
        NewOrderActivity.empId = "";
    }

    private static Map<String, Object> order(String id) {
        return Harness.server.store.find("orders", "sfas_orderID", id);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> lines(Map<String, Object> order) {
        // The stored product lines are maps in the order they were added, so index 1 is the second
        // product.
        return (List<Map<String, Object>>) order.get("listpord");
    }

    /** From the orders list: new order, first school, the type picked in the type dialog. */
    private static CreateNewOrderActivity startOrder(String type) {
        NewOrderActivity list = Harness.open(NewOrderActivity.class);
        Harness.click(list, R.id.fabAddOrder);
        NewSchoolListActivity schools = Harness.follow(list, NewSchoolListActivity.class);
        Harness.clickItem(schools, R.id.simpleListView, "Green Valley School");
        CreateNewOrderActivity order = Harness.follow(schools, CreateNewOrderActivity.class);
        // No click opens the type picker: the order screen starts it on arrival, so it is followed
        // from the order screen.
        OrderTypeSelectActivity picker = Harness.follow(order, OrderTypeSelectActivity.class);
        Harness.click(picker, type);
        Harness.click(picker, "OK");
        // The picker's result is handed back to the order screen, which then shows the chosen
        // type.
        Harness.result(picker, order);
        return order;
    }

    /** Picks a product and its price option in the order screen's spinners. */
    private static void pick(Activity a, String... choices) {
        // Choices go to the spinners by position: category, board, medium, subject, standard,
        // year, downloads. Passing fewer choices leaves the later spinners alone, for example when
        // downloads are locked.
        int[] spinners = {R.id.spnrCategory, R.id.spnrBoard, R.id.spnrMedium, R.id.spnrSubject, R.id.spnrStandard, R.id.spnrYear, R.id.spnrNoOfDownload};
        for (int i = 0; i < choices.length; i++) Harness.select(a, spinners[i], choices[i]);
    }

    /** Final price and expiry date of the picked product, then Add Product and the alert's OK. */
    private static void add(Activity a, String finalPrice, String expiry) {
        if (finalPrice != null) Harness.type(a, R.id.editFinalPrice, finalPrice);
        // Store.parse turns the day text from day() into the date that pickDate sets.
        if (expiry != null) Harness.pickDate(a, R.id.btnExpiryDate, Store.parse(expiry));
        Harness.click(a, "Add Product");
        // Every call through add expects success; tests of a refusal click Add Product themselves.
        assertTrue(Harness.screen(a), Harness.screen(a).contains("Product is added."));
        Harness.press(AlertDialog.BUTTON_POSITIVE);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void newOrder() throws Exception {
        CreateNewOrderActivity a = startOrder("Normal");
        assertEquals("Normal", text(a, R.id.lblOrderType));
        pick(a, "Digital Classroom", "CBSE", "English", "Science", "5", "1", "30");
        // The system price comes from the cached product data: 90000 for this product.
        assertEquals("90000", text(a, R.id.editSysPrice));
        Harness.type(a, R.id.editFinalPrice, "85000");
        // The discount is (90000 - 85000) / 90000, which is 5.555…%, shown rounded to two places
        // as 5.56%.
        assertEquals("5.56%", text(a, R.id.txtDiscount));
        // Passing a null price keeps the 85000 typed above.
        add(a, null, day(365));
        // a second product of category 1 keeps the first one's downloads
        pick(a, "Digital Classroom", "CBSE", "English", "Maths", "6", "1");
        assertEquals("95000", text(a, R.id.editSysPrice));
        // The downloads spinner is locked, so only six choices are picked.
        assertFalse(a.findViewById(R.id.spnrNoOfDownload).isEnabled());
        add(a, "95000", day(365));
        Harness.click(a, R.id.imvNext_order);
        // The total is the sum of the negotiated prices: 85000 + 95000 = 180000.
        assertTrue(Harness.screen(a).contains("Total Order Value :- 180000.0"));
        Harness.type(a, R.id.editRemarks, "Two classes");
        Harness.click(a, "Submit Order");

        ActivityGuid guide = Harness.follow(a, ActivityGuid.class);
        String id = guide.getIntent().getStringExtra("sfas_order_id");
        Map<String, Object> o = order(id);
        // Totalprice 185000 is the sum of the system prices 90000 + 95000. The negotiated total is
        // 180000, and the discount is their difference, 5000.
        assertEquals("Normal|S201|E1005|Pending|185000|180000|5000|Two classes", String.join("|", (String) o.get("Order_Type"),
                (String) o.get("schoolcode"), (String) o.get("empcode"), (String) o.get("Approved_status"), (String) o.get("Totalprice"),
                (String) o.get("Tnegotiated_price"), (String) o.get("TotalDiscount"), (String) o.get("remark")));
        assertEquals("Maths", lines(o).get(1).get("subjectname"));
        assertEquals(day(365), lines(o).get(0).get("expirydate"));
        assertTrue(Harness.screen(guide), Harness.screen(guide).matches("(?s).*Your order : " + id + "\\s+successfully submitted.*Upload Purchase Order Image.*"));
        Harness.click(guide, R.id.imvNextGuid);
        // Next on the guide screen leads to purchase-order image upload.
        assertEquals(ImageUploadActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        NewOrderActivity list = Harness.open(NewOrderActivity.class);
        assertTrue(Harness.screen(list), Harness.screen(list).contains("Order id : " + id + "\nGreen Valley School (S201)"));
    }

    @Test
    public void demoOrder() throws Exception {
        CreateNewOrderActivity a = startOrder("Demo");
        // A demo order's expiry is fixed at 15 days from today, and both expiry and final price
        // are locked.
        String expiry = eSenseSFASApp.incrementDate(eSenseSFASApp.getCurrentDate(), 15);
        assertEquals(expiry, text(a, R.id.btnExpiryDate));
        assertFalse(a.findViewById(R.id.btnExpiryDate).isEnabled() || a.findViewById(R.id.editFinalPrice).isEnabled());
        pick(a, "Books", "CBSE", "English", "Maths", "4", "1", "40");
        // The system price still shows, but a demo's final price is 0.
        assertEquals("62000|0", text(a, R.id.editSysPrice) + "|" + text(a, R.id.editFinalPrice));
        add(a, null, null);
        Harness.click(a, R.id.imvNext_order);
        Harness.click(a, "Submit Order");
        // A demo submission shows its own alert before the guide screen opens.
        assertTrue(Harness.screen(a), Harness.screen(a).contains("Order submitted successfully."));
        Harness.press(AlertDialog.BUTTON_POSITIVE);

        ActivityGuid guide = Harness.follow(a, ActivityGuid.class);
        String id = guide.getIntent().getStringExtra("sfas_order_id");
        assertTrue(Harness.screen(guide), Harness.screen(guide).contains("Demo Order : " + id + "\nHas been Successfully Created."));
        Map<String, Object> o = order(id);
        assertEquals("Demo|62000|0", o.get("Order_Type") + "|" + o.get("Totalprice") + "|" + o.get("Tnegotiated_price"));
        assertEquals(expiry + "|0", lines(o).get(0).get("expirydate") + "|" + lines(o).get(0).get("negotiat_price"));

        // the user starts another order as Demo, then changes it to Normal: price and expiry open again
        a = startOrder("Demo");
        Harness.click(a, "Change");
        OrderTypeSelectActivity picker = Harness.follow(a, OrderTypeSelectActivity.class);
        Harness.click(picker, "Normal");
        Harness.click(picker, "OK");
        Harness.result(picker, a);
        // Changing the type to Normal unlocks the expiry date and the final price again.
        assertEquals("Normal|true|true", text(a, R.id.lblOrderType) + "|" + a.findViewById(R.id.btnExpiryDate).isEnabled()
                + "|" + a.findViewById(R.id.editFinalPrice).isEnabled());
    }

    /** Drawer, SFAS Orders, Search from yesterday, Edit of the user's pending order 501. */
    private static CreateNewOrderActivity editOrder501() {
        SFASOrderActivity menu = Harness.open(SFASOrderActivity.class);
        Harness.click(menu, R.id.btnSearchSFASOrder);
        OrderListActivity search = Harness.follow(menu, OrderListActivity.class);
        // Order 501 is a day old and 503 three days old, so a From date of yesterday leaves only
        // 501, at group 0.
        Harness.pickDate(search, R.id.btnFromDate, LocalDate.now().minusDays(1));
        Harness.click(search, "Get Report");
        ((ExpandableListView) search.findViewById(R.id.expListView)).expandGroup(0);
        Harness.settle();
        assertEquals("501", text(search, R.id.txtId));
        Harness.click(search, R.id.txtEditOrder);
        return Harness.follow(search, CreateNewOrderActivity.class);
    }

    @Test
    public void editPendingOrder() throws Exception {
        CreateNewOrderActivity a = editOrder501();
        assertTrue(Harness.screen(a), Harness.screen(a).contains("Edit Order"));
        // The existing line's summary shows board, medium and subject as blank.
        assertTrue(Harness.screen(a).contains("Category: Digital Classroom     Board:      Medium:      Subject:      Standard: 5\nDownload: 30     Negotiated Price:90000"));
        pick(a, "Digital Classroom", "CBSE", "English", "Science", "6", "1", "30");
        add(a, "93000", day(365));
        Harness.click(a, R.id.imvNext_order);
        Harness.type(a, R.id.editRemarks, "Second section added");
        Harness.click(a, "Submit Order");

        assertEquals("501", Harness.follow(a, ActivityGuid.class).getIntent().getStringExtra("sfas_order_id"));
        Map<String, Object> o = order("501");
        // Totalprice 185000 is 90000 + 95000 and the negotiated total is 90000 + 93000 = 183000.
        // The status remains Pending.
        assertEquals("2|185000|183000|Second section added|Pending", lines(o).size() + "|" + o.get("Totalprice") + "|"
                + o.get("Tnegotiated_price") + "|" + o.get("remark") + "|" + o.get("Approved_status"));
        assertEquals("Science|6|93000", lines(o).get(1).get("subjectname") + "|" + lines(o).get(1).get("standardText") + "|" + lines(o).get(1).get("negotiat_price"));
    }

    /** The order with this id in an expandable orders list (NewOrderActivity, ListOrderActivity), expanded. */
    private static OrderListing.Listorder expand(Activity a, String id) {
        // Every group is cast to Listorder, so this works only for lists whose groups are that
        // type. Unlike OrderListTest's expand, other groups are not collapsed.
        ExpandableListView list = (ExpandableListView) a.findViewById(R.id.expListView_CMT);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            OrderListing.Listorder o = (OrderListing.Listorder) adapter.getGroup(i);
            if (id.equals(o.getSfas_orderID())) {
                list.expandGroup(i);
                Harness.settle();
                // The group itself is returned so that renewalOrder can pass it on as the
                // selected_order extra.
                return o;
            }
        }
        throw new AssertionError("order " + id + " not listed: " + Harness.screen(a));
    }

    @Test
    public void renewalOrder() throws Exception {
        NewOrderActivity list = Harness.open(NewOrderActivity.class);
        Harness.click(list, R.id.txtAll);
        OrderListing.Listorder old = expand(list, "503");
        // what the order detail's "Create Renewal Order" tile does
        ConstantCode.schId = old.getSchoolcode();
        ConstantCode.schNm = old.getSchoolname();
        Intent renew = new Intent();
        renew.putExtra("selected_order", old);
        RenewOrderActivity a = Harness.open(RenewOrderActivity.class, renew);

        // The old order's single product is loaded first, shown as 1 OF 1.
        assertEquals("Renewal|Product 1 OF 1", text(a, R.id.lblOrderType) + "|" + text(a, R.id.txtLoded));
        assertEquals("60000", text(a, R.id.editSysPrice));
        add(a, "58000", day(365));
        // Once every old product has been added, the counter text changes to a completion message.
        assertEquals("All old Product is added!", text(a, R.id.txtLoded));
        assertTrue(Harness.screen(a).contains("Category: Books     Subject: 3     Standard: 4\nDownload: 40     Negotiated Price:58000"));
        Harness.click(a, R.id.imvNext_order);
        Harness.click(a, "Submit Order");

        String id = Harness.follow(a, ActivityGuid.class).getIntent().getStringExtra("sfas_order_id");
        Map<String, Object> o = order(id);
        // RedirectOrderId links the renewal to old order 503, with the same school.
        assertEquals("Renewal|503|S201|60000|58000", o.get("Order_Type") + "|" + o.get("RedirectOrderId") + "|" + o.get("schoolcode")
                + "|" + o.get("Totalprice") + "|" + o.get("Tnegotiated_price"));
        Map<String, Object> line = lines(o).get(0);
        assertEquals("Books|CBSE|English|English|4|1|40", String.join("|", (String) line.get("catname"), (String) line.get("boardname"),
                (String) line.get("mediumname"), (String) line.get("subjectname"), (String) line.get("standardText"),
                (String) line.get("yearUse"), (String) line.get("download")));
    }

    @Test
    public void migrationOrder() throws Exception {
        SFASOrderActivity home = Harness.open(SFASOrderActivity.class);
        Harness.click(home, R.id.btnHeaderMenu);
        Harness.click(home, "Migration");
        MigrationSchoolActivity schools = Harness.follow(home, MigrationSchoolActivity.class);
        Harness.clickItem(schools, R.id.simpleListView, "Green Valley School");
        MigrationTypeActivity types = Harness.follow(schools, MigrationTypeActivity.class);
        Harness.clickItem(types, R.id.grid_report, "Reference \n Order");
        ListOrderActivity orders = Harness.follow(types, ListOrderActivity.class);
        // The reference list shows 501 first, and expand finds 503 among the groups.
        assertEquals("501|503", ((OrderListing.Listorder) ((ExpandableListView) orders.findViewById(R.id.expListView_CMT))
                .getExpandableListAdapter().getGroup(0)).getSfas_orderID() + "|" + expand(orders, "503").getSfas_orderID());
        Harness.click(orders, R.id.txtMigrat);
        MigrationOrderActivity a = Harness.follow(orders, MigrationOrderActivity.class);

        // The migration screen loads 503's one product with its system price of 60000.
        assertEquals("Migration|Product 1 OF 1|60000", text(a, R.id.lblOrderType) + "|" + text(a, R.id.txtLoded) + "|" + text(a, R.id.editSysPrice));
        add(a, "55000", day(365));
        // the user adds the same product again (refused), deletes the added row and adds it anew
        pick(a, "Books", "CBSE", "English", "English", "4", "1", "40");
        Harness.type(a, R.id.editFinalPrice, "55000");
        Harness.click(a, "Add Product");
        assertTrue(Harness.screen(a), Harness.screen(a).contains("This Product is already added.!"));
        Harness.press(AlertDialog.BUTTON_POSITIVE);
        Harness.click(Harness.row((ListView) a.findViewById(R.id.listOrderView), 0).findViewById(R.id.btnRemoveOrderItem));
        Harness.press(AlertDialog.BUTTON_POSITIVE);
        add(a, null, null);
        Harness.click(a, R.id.imvNext_order);
        // The total of 55000 confirms that exactly one line remains.
        assertTrue(Harness.screen(a), Harness.screen(a).contains("Total Order Value :- 55000.0"));
        Harness.click(a, "Submit Order");

        String id = Harness.follow(a, ActivityGuid.class).getIntent().getStringExtra("sfas_order_id");
        Map<String, Object> o = order(id);
        assertEquals("Migration|503|S201|55000|Books", o.get("Order_Type") + "|" + o.get("RedirectOrderId") + "|" + o.get("schoolcode")
                + "|" + o.get("Tnegotiated_price") + "|" + lines(o).get(0).get("catname"));
    }

    /** Drawer, Update Product Data: the screen refreshes the cached part one and says so. */
    private static void updateProductData() {
        SFASOrderActivity home = Harness.open(SFASOrderActivity.class);
        Harness.click(home, R.id.btnHeaderMenu);
        Harness.click(home, "Update Product Data");
        UpdateData update = Harness.follow(home, UpdateData.class);
        assertTrue(Harness.screen(update), Harness.screen(update).contains("Your Data is successfully updated!"));
        Harness.press(AlertDialog.BUTTON_POSITIVE);
        // OK on the success dialog closes the update screen.
        assertTrue(update.isFinishing());
    }

    @Test
    public void updateDataRefreshesProducts() throws Exception {
        updateProductData();
        Harness.server.store.find("sfasproducts", "sfasprodID", "102").put("subjectname", "Mathematics");
        updateProductData();
        // Opens the app's database file under the same name to read the cached products directly.
        // Main-thread queries are allowed because the test runs on the main thread.
        EsenseDatabase db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), EsenseDatabase.class, "eSenseSFAS-db")
                .allowMainThreadQueries().build();
        List<String> subjects = new ArrayList<String>();
        for (Listprod1 p : db.daoProduct_One().fetchAllData()) subjects.add(p.getSfasprodID() + " " + p.getSubjectname());
        db.close();
        // The count stays at 8, so the update replaced product 102's subject rather than adding a
        // row.
        assertEquals(8, subjects.size());
        assertTrue(subjects.toString(), subjects.contains("102 Mathematics") && !subjects.contains("102 Maths"));

        CreateNewOrderActivity a = startOrder("Normal");
        // The renamed subject shows in the spinner, and the price for standard 6 is unchanged at
        // 95000.
        pick(a, "Digital Classroom", "CBSE", "English", "Mathematics", "6", "1", "30");
        assertEquals("95000", text(a, R.id.editSysPrice));
    }

    @Test
    public void orderEntryRefusesWhatTheCodeChecks() throws Exception {
        NewOrderActivity list = Harness.open(NewOrderActivity.class);
        Harness.click(list, R.id.fabAddOrder);
        NewSchoolListActivity schools = Harness.follow(list, NewSchoolListActivity.class);
        Harness.clickItem(schools, R.id.simpleListView, "Green Valley School");
        CreateNewOrderActivity a = Harness.follow(schools, CreateNewOrderActivity.class);
        OrderTypeSelectActivity picker = Harness.follow(a, OrderTypeSelectActivity.class);
        // OK with no type chosen is refused with an alert.
        Harness.click(picker, "OK");
        assertTrue(Harness.screen(picker).contains("Please select order type."));
        Harness.press(AlertDialog.BUTTON_POSITIVE);
        Harness.click(picker, "Normal");
        Harness.click(picker, "OK");
        Harness.result(picker, a);

        // Add Product with no spinner chosen is refused.
        Harness.click(a, "Add Product");
        assertTrue(Harness.screen(a), Harness.screen(a).contains("Please select all required fields."));
        Harness.press(AlertDialog.BUTTON_POSITIVE);
        pick(a, "Digital Classroom", "CBSE", "English", "Science", "5", "1", "30");
        add(a, "90000", day(30));
        // categories of order groups 1 and 2 are not clubbed in one order
        Harness.select(a, R.id.spnrCategory, "Books");
        assertTrue(Harness.screen(a), Harness.screen(a).contains("You can not club Books..!"));
        Harness.press(AlertDialog.BUTTON_POSITIVE);
        // a second product of group 1 is added and deleted again: the first still keeps Books out
        pick(a, "Digital Classroom", "CBSE", "English", "Maths", "6", "1");
        add(a, "95000", day(30));
        // Row 1, the second product, is removed; row 0 alone still keeps Books out.
        Harness.click(Harness.row((ListView) a.findViewById(R.id.listOrderView), 1).findViewById(R.id.btnRemoveOrderItem));
        Harness.press(AlertDialog.BUTTON_POSITIVE);
        Harness.select(a, R.id.spnrCategory, "Books");
        assertTrue(Harness.screen(a), Harness.screen(a).contains("You can not club Books..!"));
        Harness.press(AlertDialog.BUTTON_POSITIVE);
        // the same product twice, even with another year of use
        pick(a, "Digital Classroom", "CBSE", "English", "Science", "5", "2", "30");
        Harness.type(a, R.id.editFinalPrice, "170000");
        Harness.pickDate(a, R.id.btnExpiryDate, LocalDate.now().plusDays(30));
        Harness.click(a, "Add Product");
        assertTrue(Harness.screen(a), Harness.screen(a).contains("This Product is already added.! \nYou can not add Duplicate Product.!"));
    }

    @Test
    public void editRefusedByServerIsShown() throws Exception {
        CreateNewOrderActivity a = editOrder501();
        // The server checks the current status at submit time, not the status at the time the edit
        // screen opened.
        order("501").put("Approved_status", "Approved"); // approved meanwhile by the TSM
        Harness.click(a, R.id.imvNext_order);
        Harness.click(a, "Submit Order");
        assertTrue(Harness.screen(a), Harness.screen(a).endsWith("Order 501 is Approved; only a pending order can be edited."));
        // A refused edit starts no guide screen and leaves the stored order with its one line.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        assertEquals(1, lines(order("501")).size());
    }

    @Test
    public void schoolsWithoutSapCodeAreRefused() throws Exception {
        // E1007's school S204 has no SAP code.
        signIn("E1007");
        NewOrderActivity list = Harness.open(NewOrderActivity.class);
        Harness.click(list, R.id.fabAddOrder);
        NewSchoolListActivity schools = Harness.follow(list, NewSchoolListActivity.class);
        Harness.clickItem(schools, R.id.simpleListView, "Navjeevan Vidyalaya");
        assertTrue(Harness.screen(schools), Harness.screen(schools).contains("School :- Navjeevan Vidyalaya(S204)\n\nSAP Code not found. \n Please update SAP code to Admin."));
        MigrationSchoolActivity migration = Harness.open(MigrationSchoolActivity.class);
        Harness.clickItem(migration, R.id.simpleListView, "Navjeevan Vidyalaya");
        assertTrue(Harness.screen(migration).contains("SAP Code not found."));
        // Both the new-order and the migration entry points refuse the school and start no screen.
        assertEquals(null, shadowOf(schools).getNextStartedActivity());
        assertEquals(null, shadowOf(migration).getNextStartedActivity());
    }

    @Test
    public void orderListsShowTheTeamsOrdersByTab() throws Exception {
        NewOrderActivity own = Harness.open(NewOrderActivity.class);
        assertTrue(Harness.screen(own).contains("Order id : 501\nGreen Valley School (S201)"));
        // The default tab shows pending orders only, so approved 503 is hidden.
        assertFalse(Harness.screen(own).contains("Order id : 503"));
        expand(own, "501");
        // The salesman's own pending order offers no Approve.
        assertEquals(View.GONE, own.findViewById(R.id.txtApprove).getVisibility());
        Harness.click(own, R.id.txtAll);
        assertTrue(Harness.screen(own).contains("Order id : 503\nGreen Valley School (S201)"));
        // Order 502 belongs to another salesman, so it stays out even on All.
        assertFalse(Harness.screen(own).contains("Order id : 502"));

        signIn("E1004"); // the TSI's manager approves it
        NewOrderActivity team = Harness.open(NewOrderActivity.class);
        expand(team, "501");
        // The manager gets Approve on the salesman's pending order. The row also shows employee,
        // status and total.
        assertEquals(View.VISIBLE, team.findViewById(R.id.txtApprove).getVisibility());
        assertEquals("Arjun Patel|Pending|90000", text(team, R.id.txtEmpName_order) + "|" + text(team, R.id.txtStatus_order) + "|" + text(team, R.id.txtorderTotal));
    }
}
