/*
 * Drives the invoice, receipt and outstanding-report screens under Robolectric, signed in as a
 * TSM, and checks the rows their adapters draw against a local server that the harness starts
 * before each test. Each test reaches a list screen from a report or school tile and narrows it
 * through PDFFilterActivity. The filter's school and employee pickers hand their picks back by
 * activity result, Submit finishes the filter, and the list screen is then resumed to reload.
 * Dates are built relative to today with day(), so the expected rows hold on any run. The PDF test
 * also downloads the linked document to check its body.
 */
package com.ixdelio.esensesfas;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdelio.esensesfas.layout.EmployeeFilterActivity;
import com.ixdelio.esensesfas.layout.OutstandingReportActivity;
import com.ixdelio.esensesfas.layout.PDFFilterActivity;
import com.ixdelio.esensesfas.layout.ReportDetailActivity;
import com.ixdelio.esensesfas.layout.SapInvoiceActivity;
import com.ixdelio.esensesfas.layout.SapReceiptActivity;
import com.ixdelio.esensesfas.layout.SchoolDetailActivity;
import com.ixdelio.esensesfas.layout.SchoolFilterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static com.ixdelio.esensesfas.Harness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SAP invoices and receipts for a date range and filter, their PDFs, and the outstanding
 * report. Sign-in is not under test here: each test sets what LoginActivity sets for the TSM E1004,
 * whose team is E1005-E1007 and the schools S201-S205.
 */
@RunWith(RobolectricTestRunner.class)
public class SapTest {

    @Before
    public void setUp() throws Exception {
        startServer();
        // ConstantCode's fields are static, so these values stay in force for every screen the
        // test opens afterwards.
        ConstantCode.userName = "E1004";
        ConstantCode.empName = "Priya Nair";
        ConstantCode.designation = "TSM";
        // the report filters' static lists as a fresh start of the app has them
        SchoolFilterActivity.schoolList = new ArrayList<String>();
        // Both the pickers' lists and the copies kept by the invoice and receipt screens are
        // replaced. A static field keeps its contents while its class stays loaded, so picks from
        // one test could otherwise carry into the next.
        EmployeeFilterActivity.empList = new ArrayList<String>();
        SapInvoiceActivity.schoolList = new ArrayList<String>();
        SapInvoiceActivity.empList = new ArrayList<String>();
        SapReceiptActivity.schoolList = new ArrayList<String>();
        SapReceiptActivity.empList = new ArrayList<String>();
    }

    /** The texts of a list's rows, as its adapter draws them. */
    static String rows(AdapterView<?> list) {
        List<String> out = new ArrayList<String>();
        // The null check makes a list with no adapter yet give an empty string instead of
        // throwing. Texts within a row are joined by spaces and rows by " | ", e.g. "A B | C D".
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) out.add(String.join(" ", texts(row(list, i))));
        return String.join(" | ", out);
    }

    /** Ticks the rows of a filter screen's checklist whose text is one of names. */
    static void tick(Activity filter, String... names) {
        RecyclerView list = filter.findViewById(R.id.school_lst);
        // An empty checklist fails here, with the screen's text as the message, instead of letting
        // the loop below tick nothing and pass.
        assertTrue(screen(filter), list.getChildCount() > 0);
        // Only rows the RecyclerView has laid out as children are looked at, so a name outside
        // them is not ticked.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String text = ((TextView) row.findViewById(R.id.schoolName_name)).getText().toString();
            // A name given twice clicks its row twice.
            for (String name : names) if (name.equals(text)) click(row.findViewById(R.id.school_select));
        }
    }

    /** Picks names in one of the filter's two multi-select screens and comes back to the filter with them. */
    static void choose(PDFFilterActivity filter, int field, Class<? extends Activity> picker, String... names) {
        click(filter, field);
        Activity screen = follow(filter, picker);
        tick(screen, names);
        // Saving comes before result(), which carries the picker's answer back to the filter; the
        // filter then shows the count, e.g. "2 School Selected".
        click(screen, R.id.btnSaveScool);
        result(screen, filter);
    }

    /** Sets one of the filter's dates through its date picker. */
    static void pickDate(PDFFilterActivity filter, int button, int plus) {
        click(filter, button);
        // plus counts days from today: -50 gives the date fifty days back.
        LocalDate d = LocalDate.now().plusDays(plus);
        ((DatePickerDialog) dialog()).updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        // The positive button confirms the picked date onto the filter's field.
        press(AlertDialog.BUTTON_POSITIVE);
    }

    static String fetch(String link) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(link).openConnection();
        // The content type is checked before the body is read, so a reply that is not a PDF fails
        // here.
        assertEquals("application/pdf", con.getContentType());
        try (InputStream in = con.getInputStream()) {
            // ISO-8859-1 maps each byte to exactly one char, so binary PDF bytes come through one
            // for one, and startsWith/endsWith see the file's real first and last bytes.
            return new String(readAll(in), StandardCharsets.ISO_8859_1);
        }
    }

    static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // read returns -1 at end of stream, which ends the loop; each chunk is copied up to its
        // length n.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    @Test
    public void invoicesForDateRangeNarrowedByEmployeesAndSchools() {
        ReportDetailActivity reports = open(ReportDetailActivity.class);
        // Tile 8 of the report grid is expected to open the invoice list.
        pick((GridView) reports.findViewById(R.id.grid_report), 8);
        SapInvoiceActivity invoices = follow(reports, SapInvoiceActivity.class);
        ListView list = invoices.findViewById(R.id.pdf_report_lst);
        // the last 30 days, newest first
        assertEquals("Invoice No : INV-90011 School : Green Valley School (SAP9001) Date : " + day(-2) + " Amount : 55000.00 | "
                + "Invoice No : INV-90051 School : City Model School (SAP9005) Date : " + day(-5) + " Amount : 18500.00 | "
                + "Invoice No : INV-90031 School : St. Mary Convent (SAP9003) Date : " + day(-10) + " Amount : 42000.00", rows(list));

        click(invoices, R.id.btnHeaderRight);
        PDFFilterActivity filter = follow(invoices, PDFFilterActivity.class);
        // replaceFirst drops whatever the screen text has before "Filter", leaving the filter's
        // own fields. The default range is the last 30 days, day(-30) to day(0), with nothing
        // picked.
        assertEquals("Filter | From Date | " + day(-30) + " | To Date | " + day(0) + " | School | 0 School Selected | Employee | 0 Employee Selected | Clear | Submit",
                screen(filter).replaceFirst("^.*?Filter", "Filter"));
        // Moving the from date fifty days back brings INV-90012, dated day(-45), into range.
        pickDate(filter, R.id.txtFromDate_create, -50);
        choose(filter, R.id.txt_pdfSchooleFilter, SchoolFilterActivity.class, "S201 Green Valley School", "S205 City Model School");
        choose(filter, R.id.txt_pdfEmpFilter, EmployeeFilterActivity.class, "Arjun Patel (E1005)");
        // Both pickers have returned, so the filter shows their counts: two schools and one
        // employee.
        assertTrue(screen(filter), screen(filter).contains(day(-50) + " | To Date | " + day(0) + " | School | 2 School Selected | Employee | 1 Employee Selected"));
        click(filter, R.id.btnSubmitFilter);
        // Submit finishes the filter; the invoice list changes only once its screen is resumed.
        assertTrue(filter.isFinishing());
        resume(invoices);
        // Arjun Patel's invoices of the two schools over 50 days: City Model School's are another salesman's
        assertEquals("Invoice No : INV-90011 School : Green Valley School (SAP9001) Date : " + day(-2) + " Amount : 55000.00 | "
                + "Invoice No : INV-90012 School : Green Valley School (SAP9001) Date : " + day(-45) + " Amount : 30000.00", rows(list));
    }

    @Test
    public void receiptsForDateRangeNarrowedByEmployeesAndSchools() {
        ReportDetailActivity reports = open(ReportDetailActivity.class);
        // Tile 9 of the report grid opens the receipt list.
        pick((GridView) reports.findViewById(R.id.grid_report), 9);
        SapReceiptActivity receipts = follow(reports, SapReceiptActivity.class);
        ListView list = receipts.findViewById(R.id.pdf_report_lst);
        // A receipt dated exactly day(-30) is listed, so the default from date day(-30) is
        // inclusive.
        assertEquals("Receipt No : RCT-70012 School : Green Valley School (SAP9001) Date : " + day(-1) + " Amount : 20000.00 | "
                + "Receipt No : RCT-70031 School : St. Mary Convent (SAP9003) Date : " + day(-4) + " Amount : 12000.00 | "
                + "Receipt No : RCT-70011 School : Green Valley School (SAP9001) Date : " + day(-30) + " Amount : 30000.00", rows(list));

        click(receipts, R.id.btnHeaderRight);
        PDFFilterActivity filter = follow(receipts, PDFFilterActivity.class);
        pickDate(filter, R.id.txtFromDate_create, -60);
        // The employee is picked before the schools here, the reverse of the invoice test.
        choose(filter, R.id.txt_pdfEmpFilter, EmployeeFilterActivity.class, "Arjun Patel (E1005)");
        choose(filter, R.id.txt_pdfSchooleFilter, SchoolFilterActivity.class, "S203 St. Mary Convent", "S205 City Model School");
        click(filter, R.id.btnSubmitFilter);
        resume(receipts);
        // RCT-70012 and RCT-70011 are SAP9001's, a school not picked, so only the S203 receipt is
        // left.
        assertEquals("Receipt No : RCT-70031 School : St. Mary Convent (SAP9003) Date : " + day(-4) + " Amount : 12000.00", rows(list));
    }

    @Test
    public void invoicesAndReceiptsOfOneSchoolFromItsDetail() {
        // as SchoolListActivity leaves them when a school is picked
        ConstantCode.schId = "S203";
        ConstantCode.schNm = "St. Mary Convent";
        ConstantCode.sapcode = "SAP9003";
        SchoolDetailActivity detail = open(SchoolDetailActivity.class);
        GridView tiles = detail.findViewById(R.id.grid_school);
        // Tiles 4 and 5 of the school detail grid open the invoices and receipts of the school set
        // above, so each list holds only SAP9003's rows.
        pick(tiles, 4);
        SapInvoiceActivity invoices = follow(detail, SapInvoiceActivity.class);
        assertEquals("Invoice No : INV-90031 School : St. Mary Convent (SAP9003) Date : " + day(-10) + " Amount : 42000.00",
                rows((ListView) invoices.findViewById(R.id.pdf_report_lst)));
        // The same detail screen is reused for the second tile.
        pick(tiles, 5);
        SapReceiptActivity receipts = follow(detail, SapReceiptActivity.class);
        assertEquals("Receipt No : RCT-70031 School : St. Mary Convent (SAP9003) Date : " + day(-4) + " Amount : 12000.00",
                rows((ListView) receipts.findViewById(R.id.pdf_report_lst)));
    }

    @Test
    public void invoiceAndReceiptPdfOpenInViewer() throws Exception {
        SapInvoiceActivity invoices = open(SapInvoiceActivity.class);
        ListView list = invoices.findViewById(R.id.pdf_report_lst);
        // Row 0 is the newest invoice, INV-90011. Its PDF icon is expected to start a viewer
        // intent, not to show the file itself.
        click(row(list, 0).findViewById(R.id.imvPdf));
        Intent view = shadowOf(invoices).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The link is domainUrl, then sapdocs/, then the document number with .pdf.
        assertEquals(ConstantCode.domainUrl + "sapdocs/INV-90011.pdf", view.getDataString());
        String pdf = fetch(view.getDataString());
        assertTrue(pdf, pdf.startsWith("%PDF-1.4") && pdf.endsWith("%%EOF\n"));
        // The parenthesised strings are PDF text literals, so the document's lines can be matched
        // in the raw file.
        assertTrue(pdf, pdf.contains("(Invoice No: INV-90011)") && pdf.contains("(Sales Order: 503)") && pdf.contains("(Amount: 55000.00)"));

        SapReceiptActivity receipts = open(SapReceiptActivity.class);
        click(row((ListView) receipts.findViewById(R.id.pdf_report_lst), 0).findViewById(R.id.imvPdf));
        view = shadowOf(receipts).getNextStartedActivity();
        assertEquals(ConstantCode.domainUrl + "sapdocs/RCT-70012.pdf", view.getDataString());
        pdf = fetch(view.getDataString());
        // The receipt's cheque is dated fifteen days ahead. Its 20000 is the amount that the
        // outstanding report shows as PDC for S201.
        assertTrue(pdf, pdf.contains("(Receipt No: RCT-70012)") && pdf.contains("(Payment Mode: Cheque, cheque dated " + day(15) + ")"));
    }

    @Test
    public void outstandingReportComputedFromInvoicesAndReceipts() {
        ReportDetailActivity reports = open(ReportDetailActivity.class);
        // Tile 7 of the report grid opens the outstanding report.
        pick((GridView) reports.findViewById(R.id.grid_report), 7);
        OutstandingReportActivity report = follow(reports, OutstandingReportActivity.class);
        ExpandableListView list = report.findViewById(R.id.expListView);
        // Green Valley: invoiced 85000, received 30000, a cheque of 20000 dated ahead
        assertEquals("Green Valley School (S201): School ID: S201 School Name: Green Valley School TSI Name: Arjun Patel Balance: 55000.00 "
                + "PDC Amount: 20000.00 Net Balance: 35000.00 Remarks: Last receipt " + day(-1) + " | "
                + "St. Mary Convent (S203): School ID: S203 School Name: St. Mary Convent TSI Name: Arjun Patel Balance: 30000.00 "
                + "PDC Amount: 0.00 Net Balance: 30000.00 Remarks: Last receipt " + day(-4) + " | "
                + "City Model School (S205): School ID: S205 School Name: City Model School TSI Name: Priya Nair Balance: 18500.00 "
                + "PDC Amount: 0.00 Net Balance: 18500.00 Remarks: Last receipt " + day(-50), groups(list));

        click(report, R.id.btnHeaderRight);
        PDFFilterActivity filter = follow(report, PDFFilterActivity.class);
        // The report has no date range, so the filter hides its date row.
        assertEquals(View.GONE, filter.findViewById(R.id.linDateLayout_orderCreate).getVisibility());
        choose(filter, R.id.txt_pdfEmpFilter, EmployeeFilterActivity.class, "Arjun Patel (E1005)");
        choose(filter, R.id.txt_pdfSchooleFilter, SchoolFilterActivity.class, "S203 St. Mary Convent", "S205 City Model School");
        click(filter, R.id.btnSubmitFilter);
        resume(report);
        // S205's group goes because its TSI is not the picked employee, and S201's because that
        // school was not picked.
        assertEquals("St. Mary Convent (S203): School ID: S203 School Name: St. Mary Convent TSI Name: Arjun Patel Balance: 30000.00 "
                + "PDC Amount: 0.00 Net Balance: 30000.00 Remarks: Last receipt " + day(-4), groups(list));
    }

    /** Each group of an expandable list with its children, as its adapter draws them. */
    static String groups(ExpandableListView list) {
        ExpandableListAdapter a = list.getExpandableListAdapter();
        List<String> out = new ArrayList<String>();
        for (int g = 0; g < a.getGroupCount(); g++) {
            // Each group reads as its header texts, a colon, then each child's texts, e.g. "A
            // (S1): B C". convertView is passed as null, so every view is made anew.
            String group = String.join(" ", texts(a.getGroupView(g, false, null, list))) + ":";
            // isLastChild is true only for the group's final child.
            for (int c = 0; c < a.getChildrenCount(g); c++) group += " " + String.join(" ", texts(a.getChildView(g, c, c == a.getChildrenCount(g) - 1, null, list)));
            out.add(group);
        }
        return String.join(" | ", out);
    }
    @Test
    public void rangeWithoutDocumentsOrReversedIsRefused() {
        SapInvoiceActivity invoices = open(SapInvoiceActivity.class);
        click(invoices, R.id.btnHeaderRight);
        PDFFilterActivity filter = follow(invoices, PDFFilterActivity.class);
        pickDate(filter, R.id.txtFromDate_create, -100);
        // A range from day(-100) to day(-90) holds no invoice, so the screen reports none and its
        // list is empty.
        pickDate(filter, R.id.txtToDate_create, -90);
        click(filter, R.id.btnSubmitFilter);
        resume(invoices);
        assertEquals("No invoice found from " + day(-100) + " to " + day(-90) + ".", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) invoices.findViewById(R.id.pdf_report_lst)).getAdapter().getCount());

        SapReceiptActivity receipts = open(SapReceiptActivity.class);
        click(receipts, R.id.btnHeaderRight);
        filter = follow(receipts, PDFFilterActivity.class);
        // Only the to date moves, to day(-31), one day before the default from date day(-30), so
        // the range is reversed and refused.
        pickDate(filter, R.id.txtToDate_create, -31);
        click(filter, R.id.btnSubmitFilter);
        resume(receipts);
        assertEquals("From date should not be after to date.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void schoolSearchedInPickerThenFilterCleared() {
        SapInvoiceActivity invoices = open(SapInvoiceActivity.class);
        ListView list = invoices.findViewById(R.id.pdf_report_lst);
        click(invoices, R.id.btnHeaderRight);
        PDFFilterActivity filter = follow(invoices, PDFFilterActivity.class);
        click(filter, R.id.txt_pdfSchooleFilter);
        SchoolFilterActivity schools = follow(filter, SchoolFilterActivity.class);
        ((SearchView) schools.findViewById(R.id.searchView_school)).setQuery("nashik", false);
        settle();
        // For this query only S203 is left in the picker.
        assertEquals("Exit | Customer | Clear | nashik | S203 St. Mary Convent | OK", screen(schools));
        tick(schools, "S203 St. Mary Convent");
        click(schools, R.id.btnSaveScool);
        result(schools, filter);
        click(filter, R.id.btnSubmitFilter);
        resume(invoices);
        // With S203 picked, only its invoice INV-90031 remains of the three.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(rows(list), rows(list).contains("INV-90031"));

        // Clear drops the school: the report is unfiltered again
        click(invoices, R.id.btnHeaderRight);
        filter = follow(invoices, PDFFilterActivity.class);
        // The filter still shows the earlier pick, so picks persist when it is opened again.
        assertTrue(screen(filter), screen(filter).contains("1 School Selected"));
        click(filter, R.id.btnClearFilter);
        // Clear empties the school field's text.
        assertEquals("", ((TextView) filter.findViewById(R.id.txt_pdfSchooleFilter)).getText().toString());
        click(filter, R.id.btnSubmitFilter);
        resume(invoices);
        // With the school dropped, all three default invoices come back.
        assertEquals(3, list.getAdapter().getCount());
    }
}
