/*
 * Exercises the school product service-provider screens under Robolectric against the backend that
 * Harness starts. The list screen shows each product of the signed-in school with EDIT or ADD, and
 * tapping a row opens the add or edit form. Each test first writes the signed-in user and school
 * into ConstantCode's static fields. openList then passes the school on as the SchoolId extra, so
 * signIn must run before any screen is opened. The form helpers drive drop-downs, date dialogs and
 * the Add/Update alert, and saved reads the resulting row straight from the server's store to
 * check what the form sent.
 */
package com.ixdelio.esensesfas;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixdelio.esensesfas.NewServiceProvider.CreateServiceProviderActivity;
import com.ixdelio.esensesfas.NewServiceProvider.ServiseProviderListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The service providers of a school's products. Signed in directly (these jobs are not
 * sign-in), as LoginActivity leaves it: the TSI E1005, with Green Valley School (S201) picked in the
 * school list, as SchoolListActivity sets it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServiceProviderTest {

    /**
     * Runs before each test, so every test starts with the backend started and school S201 chosen;
     * tests about other schools call signIn again to overwrite it.
     */
    @Before
    public void setUp() throws Exception {
        Harness.startServer();
        signIn("S201", "Green Valley School");
    }

    /**
     * Sets the session fields the screens read, without going through LoginActivity; a second call
     * replaces all five values, which is how a test switches school.
     */
    private static void signIn(String schid, String schnm) {
        ConstantCode.userName = "E1005";
        ConstantCode.designation = "TSI";
        ConstantCode.empName = "Arjun Patel";
        ConstantCode.schId = schid;
        ConstantCode.schNm = schnm;
    }

    /** The product list, opened as the school profile's service button opens it. */
    private static ServiseProviderListActivity openList() {
        Intent intent = new Intent();
        // The list reads its school from this extra, taken from ConstantCode.schId, so it always
        // follows the last signIn call.
        intent.putExtra("SchoolId", ConstantCode.schId);
        return Harness.open(ServiseProviderListActivity.class, intent);
    }

    /** Taps the product's row in the list and opens the screen it starts. */
    private static CreateServiceProviderActivity openProduct(String name) {
        ServiseProviderListActivity list = openList();
        ListView rows = list.findViewById(R.id.listServiceProvider);
        // Only rows currently laid out as children of the ListView are searched, so a product
        // outside the visible rows is reported as missing.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.txtProductName)).getText().toString())) {
                // Passes the row index as both position and id; follow then returns the activity
                // that the click started.
                rows.performItemClick(row, i, i);
                return Harness.follow(list, CreateServiceProviderActivity.class);
            }
        }
        // The failure message includes everything the screen shows, so an absent product can be
        // told apart from a renamed one.
        throw new AssertionError("no row " + name + "; screen shows " + Harness.screen(list));
    }

    /** Picks a row of a multi-select drop-down as a device does: one call of its selection listener. */
    private static void pick(CreateServiceProviderActivity a, int spinner, int... rows) {
        Spinner s = a.findViewById(spinner);
        // Each position is delivered as a separate selection. Passing the same row twice therefore
        // acts twice, as the Select All test does with rows 1, 1.
        for (int pos : rows) s.getOnItemSelectedListener().onItemSelected(s, null, pos, pos);
        Harness.settle();
    }

    private static void choose(CreateServiceProviderActivity a, int spinner, int pos) {
        ((Spinner) a.findViewById(spinner)).setSelection(pos);
        Harness.settle();
    }

    private static void date(CreateServiceProviderActivity a, int button, int year, int month, int day) {
        Harness.click(a, button);
        ((DatePickerDialog) Harness.dialog()).updateDate(year, month, day);
        Harness.press(AlertDialog.BUTTON_POSITIVE);
    }

    /** Taps Add/Update and returns the message the alert shows. */
    private static String submit(CreateServiceProviderActivity a) {
        Harness.click(a, R.id.btnAddProvider);
        AlertDialog d = (AlertDialog) Harness.dialog();
        // Reads the message before pressing the button, because pressing it dismisses the alert.
        String msg = ((TextView) d.findViewById(android.R.id.message)).getText().toString().trim();
        Harness.press(AlertDialog.BUTTON_POSITIVE);
        return msg;
    }

    private static Map<String, Object> saved(String schid, String pid) {
        // Filters by school first and then matches Pid, so a provider for the same product in
        // another school is never returned. null means nothing was saved, which
        // serverRefusalIsShownAndNothingSaved relies on.
        for (Map<String, Object> p : Harness.server.store.all("serviceproviders", "schid", schid)) {
            if (pid.equals(p.get("Pid"))) return p;
        }
        return null;
    }

    @Test
    public void listSchoolProductsWithTheirProviders() throws Exception {
        ServiseProviderListActivity list = openList();
        // Writes a PNG picture of the list screen under the given name.
        Harness.snapshot(list, "service-provider-list");
        // Digital Classroom has a saved provider (edit it), Books has none yet (add one)
        assertEquals("Back | Green Valley School | Digital Classroom | EDIT | Books | ADD", Harness.screen(list));
    }

    @Test
    public void addProviderToProduct() throws Exception {
        CreateServiceProviderActivity add = openProduct("Books");
        // Books have no categories and no classrooms digitised: those sections are left out
        assertEquals("Back | Green Valley School | Product | Books | Brand | select | Subject | select | Standard | select"
                + " | Pricing Type | Per Student | Approx Price | Below 500 | Accurate Price | Start Date | Select Date"
                + " | End Date | Select Date | Add", Harness.screen(add));
        // Picking Standard row 1 alone ends up as eight standards, shown as "Std 1 & 7 more" and
        // saved as 1,2,3,4,5,6,7,8.
        pick(add, R.id.spinerBrand, 3);
        pick(add, R.id.spinerStandard, 1);
        pick(add, R.id.spinerSubject, 2);
        // With brand, standard and subject set, the only check still failing is the date range.
        assertEquals("Please select Date range..!", submit(add));
        date(add, R.id.btnFromDate_view_entry, 2026, 5, 1);
        date(add, R.id.btnToDate_view_entry, 2027, 2, 31);
        // Approx Price row 1 is the "500 - 1000" range, which is saved as ApxPrice.
        choose(add, R.id.spinerApproxPrice, 1);
        Harness.snapshot(add, "service-provider-add");
        assertTrue(Harness.screen(add), Harness.screen(add).contains("Brand | Sunrise Publishers | Subject | English"
                + " | Standard | Std 1 & 7 more | Pricing Type | Per Student | Approx Price | 500 - 1000"));
        assertEquals("Service provider added successfully.", submit(add));
        // A successful add closes the form.
        assertTrue(add.isFinishing());
        // Books is saved under Pid 2 and Digital Classroom under Pid 1 for this school.
        Map<String, Object> p = saved("S201", "2");
        assertEquals("42|1,2,3,4,5,6,7,8|51|1|500 - 1000|01/06/2026|31/03/2027", p.get("BrandList") + "|" + p.get("STDList")
                + "|" + p.get("SubList") + "|" + p.get("PriceType") + "|" + p.get("ApxPrice") + "|" + p.get("StartDate") + "|" + p.get("EndDate"));
        // Once a provider is saved, the list offers EDIT for Books instead of ADD.
        assertTrue(Harness.screen(openList()).endsWith("Books | EDIT"));
    }

    @Test
    public void openSavedProviderAndChangeIt() throws Exception {
        CreateServiceProviderActivity edit = openProduct("Digital Classroom");
        // The update is later checked on this same map, fetched before submitting, so the test
        // expects the store to change this row in place.
        Map<String, Object> before = saved("S201", "1");
        Harness.snapshot(edit, "service-provider-edit");
        assertEquals("Back | Green Valley School | Product | Digital Classroom | Category | Interactive Panel | Brand | ClassWave"
                + " | Subject | Maths & 1 more | Standard | Std 5 & 1 more | CRs Digitised | 12 | Pricing Type | Per Classroom"
                + " | Approx Price | 20000 - 50000 | Accurate Price | Start Date | " + before.get("StartDate")
                + " | End Date | " + before.get("EndDate") + " | Update", Harness.screen(edit));
        // Maths is row 3 and already selected, so this single selection clears it, leaving only
        // Science; SubList becomes 53.
        pick(edit, R.id.spinerSubject, 3); // Maths off: Science stays
        Harness.type(edit, R.id.editCrs, "16");
        // Approx Price row 2 is "Above 50000".
        choose(edit, R.id.spinerApproxPrice, 2);
        assertEquals("Service provider updated successfully.", submit(edit));
        assertEquals("53|16|Above 50000", before.get("SubList") + "|" + before.get("Crs") + "|" + before.get("ApxPrice"));

        // Reopening the product from the list shows that the form loads the updated values back.
        String again = Harness.screen(openProduct("Digital Classroom"));
        assertTrue(again, again.contains("Subject | Science | Standard | Std 5 & 1 more | CRs Digitised | 16 | Pricing Type"
                + " | Per Classroom | Approx Price | Above 50000"));
    }

    @Test
    public void eachListIsTheSchoolsOwn() {
        // S203 has only Digital Classroom, with no provider yet, and S204 has no products, so its
        // list ends with the empty message.
        signIn("S203", "St. Mary Convent");
        assertEquals("Back | St. Mary Convent | Digital Classroom | ADD", Harness.screen(openList()));
        signIn("S204", "Navjeevan Vidyalaya");
        assertTrue(Harness.screen(openList()).endsWith("Navjeevan Vidyalaya | No product found for this school."));
    }

    /** The screen's checks in their order, on a product with every section; then a typed price. */
    @Test
    public void missingChoicesAreRefusedOneAtATime() {
        signIn("S203", "St. Mary Convent");
        CreateServiceProviderActivity add = openProduct("Digital Classroom");
        assertEquals("Please select Category..!", submit(add));
        pick(add, R.id.spinerCat, 1, 1); // Select All, then all cleared again
        assertEquals("Please select Category..!", submit(add));
        pick(add, R.id.spinerCat, 2);
        assertEquals("Please select Subject..!", submit(add));
        pick(add, R.id.spinerSubject, 4);
        assertEquals("Please select Standard..!", submit(add));
        // Standard row 9 is saved as 8 in STDList.
        pick(add, R.id.spinerStandard, 9);
        assertEquals("Please enter CRs Digitised..!", submit(add));
        Harness.type(add, R.id.editCrs, "20");
        assertEquals("Please select Brand..!", submit(add));
        pick(add, R.id.spinerBrand, 2);
        assertEquals("Please select Date range..!", submit(add));
        date(add, R.id.btnFromDate_view_entry, 2026, 3, 1);
        date(add, R.id.btnToDate_view_entry, 2027, 2, 31);
        // a lump sum has no price ranges: the approximate price is typed in
        choose(add, R.id.spinerPrisingType, 2);
        assertEquals(View.VISIBLE, add.findViewById(R.id.linearApproxPrice_edit).getVisibility());
        assertEquals("Please enter Accurate or Approx price..!", submit(add));
        // A typed price is enough: the saved row has an empty ApxPrice and an AcrPrice of 450000.
        Harness.type(add, R.id.editAcuratePrices, "450000");
        assertEquals("Service provider added successfully.", submit(add));
        Map<String, Object> p = saved("S203", "1");
        assertEquals("11|53|8|20|3||450000", p.get("CatList") + "|" + p.get("SubList") + "|" + p.get("STDList") + "|"
                + p.get("Crs") + "|" + p.get("PriceType") + "|" + p.get("ApxPrice") + "|" + p.get("AcrPrice"));
    }

    @Test
    public void serverRefusalIsShownAndNothingSaved() {
        CreateServiceProviderActivity add = openProduct("Books");
        pick(add, R.id.spinerBrand, 2);
        pick(add, R.id.spinerStandard, 3);
        pick(add, R.id.spinerSubject, 3);
        // The start date is after the end date. Both dates are set, so the form's own checks pass,
        // and the refusal comes back from the server in the same alert.
        date(add, R.id.btnFromDate_view_entry, 2027, 2, 31);
        date(add, R.id.btnToDate_view_entry, 2026, 5, 1);
        assertEquals("The end date is before the start date.", submit(add));
        // The refused request left no row for product 2.
        assertEquals(null, saved("S201", "2"));
        assertTrue(Harness.screen(openList()).endsWith("Books | ADD"));
    }
}
