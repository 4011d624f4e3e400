/*
 * Drives the work-entry and journey plan screens under Robolectric against a local backend started
 * before each test, then checks both what the screens show and the rows the backend's store holds
 * afterwards. Each test signs in as an employee code, opens a screen, fills it through spinners,
 * pickers and typed text, and follows each screen to the next one it starts. The static helpers
 * find list rows by their visible text, set date and time pickers and press OK, hand a school
 * choice back from the school picker, open children of expandable lists, pick from an entry row's
 * popup menu and gather the texts of showing alerts.
 */
package com.ixdelio.esensesfas;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.ixdelio.esensesfas.layout.AllContactListActivity;
import com.ixdelio.esensesfas.layout.MJPListActivity;
import com.ixdelio.esensesfas.layout.MJPSubordinateActivity;
import com.ixdelio.esensesfas.layout.MJPView;
import com.ixdelio.esensesfas.layout.NatureofWorkSchoolListActivity;
import com.ixdelio.esensesfas.layout.NewWorkEntryActivity;
import com.ixdelio.esensesfas.layout.NewWorkPurpoesActivity;
import com.ixdelio.esensesfas.layout.NewWorkVisitActivity;
import com.ixdelio.esensesfas.layout.SendMJPActivity;
import com.ixdelio.esensesfas.layout.VIewWorkEntryActivity;
import com.ixdelio.esensesfas.layout.ViewEntryDetailActivity;
import com.ixdelio.esensesfas.layout.ViewSubordinateEntryActivity;
import com.ixdelio.esensesfas.layout.WorkEntryActivity;
import com.ixdelio.esensesfas.layout.WorkNextVisitActivity;
import com.ixdelio.esensesfas.vo.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sfasbackend.BackendServer;
import sfasbackend.Store;

import static com.ixdelio.esensesfas.Harness.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Work entries and the monthly journey plan, through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class WorkTest {

    /**
     * Formatted with Store.format, so the same string can be compared with dates in stored rows
     * and with the date headers on screen.
     */
    static final String TODAY = Store.format(LocalDate.now());

    @Before
    public void setUp() throws Exception {
        // Each test starts the server, so a row written or deleted by one test is looked up again
        // only after this call.
        Harness.startServer();
        // a fresh start of the app: nothing kept from an earlier screen
        Constant.isLoded = false;
        Constant.mjpMonth = null;
        Constant.cleareWorkEntry();
    }

    /** The session LoginActivity leaves behind (sign-in is not the job under test). */
    /** The position of the row of list (a spinner, a list) that shows text. */
    static int find(AdapterView<?> list, String text) {
        // Builds each row's view from the adapter with no view to reuse and returns the first row
        // whose texts contain text; with duplicates the lowest position wins.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (Harness.texts(list.getAdapter().getView(i, null, list)).contains(text)) return i;
        }
        // Failing here names the list's class and id, so a missing item fails the test at once
        // instead of leading to a selection at a wrong or invalid position.
        throw new AssertionError("no " + text + " in " + list.getClass().getSimpleName() + " " + list.getId());
    }

    /** Picks the spinner item showing text. */
    static void pick(Activity a, int spinnerId, String text) {
        Spinner s = (Spinner) a.findViewById(spinnerId);
        // Selects by the position find() returns, so the item is chosen by what the row shows
        // rather than by a hard-coded index.
        s.setSelection(find(s, text));
        // Settles after the selection, before the next step reads the screen or clicks.
        Harness.settle();
    }

    /** Sets the date picker showing now to day and presses its OK. */
    static void chooseDate(LocalDate day) {
        ((DatePickerDialog) Harness.dialog()).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        // DatePickerDialog counts months from zero, hence the minus one: a day in March is set as
        // month 2. Pressing the positive button is what runs the dialog's OK listener and hands
        // the date to the screen.
        Harness.press(AlertDialog.BUTTON_POSITIVE);
    }

    /** Sets the time picker showing now to h:m and presses its OK. */
    static void chooseTime(int h, int m) {
        ((TimePickerDialog) Harness.dialog()).updateTime(h, m);
        // Hours are given on the 24-hour scale; chooseTime(10, 15) is what later shows up in the
        // stored row as intime 10:15.
        Harness.press(AlertDialog.BUTTON_POSITIVE);
    }

    /** Opens the school picker from a screen, picks the school and hands the choice back. */
    static void pickSchool(Activity from, int id, String school) {
        // The tap must start NatureofWorkSchoolListActivity, or follow() has no screen to return.
        Harness.click(from, id);
        NatureofWorkSchoolListActivity schools = Harness.follow(from, NatureofWorkSchoolListActivity.class);
        ListView list = (ListView) schools.findViewById(R.id.simpleListView);
        // The row is picked before the result is handed back, so the calling screen receives the
        // chosen school.
        Harness.pick(list, find(list, school));
        Harness.result(schools, from);
    }

    /** Opens child 0 of group of an expandable list. */
    static void child(ExpandableListView list, int group) {
        // The group is expanded first because a collapsed group's children have no flat position
        // to click.
        list.expandGroup(group);
        // Converts (group, child 0) to its position in the flattened list; with group 0 collapsed
        // and group 1 expanded, group 1's header sits at 1 and its first child at 2. The click
        // passes no view and id 0.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0)), 0);
        Harness.settle();
    }

    /** Opens the first entry of the group headed by date. */
    static void openGroup(ExpandableListView list, String date) {
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            // The group object must equal date exactly, so the caller passes a string formatted by
            // Store.format; only the first matching group is opened.
            if (list.getExpandableListAdapter().getGroup(g).equals(date)) {
                child(list, g);
                return;
            }
        }
        // No group carries that date, so the expected day is not in the list.
        throw new AssertionError("no group " + date);
    }

    /** Expands every group and lays the list out, so that its rows are on screen. */
    static ExpandableListView expandAll(Activity a) {
        // Only the list's laid-out rows exist as child views, and entryMenu() walks those
        // children, so this runs before any entryMenu() call.
        ExpandableListView list = (ExpandableListView) a.findViewById(R.id.expListView);
        // Every group is expanded so each entry's row can be laid out and searched.
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) list.expandGroup(i);
        Harness.settle();
        // 480 wide exactly and up to 4000 high, tall enough here that every expanded row gets a
        // child view instead of only those on a phone-sized screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list;
    }

    /** Picks an item (View, Edit, Delete) of the menu of the entry row showing text. */
    static void entryMenu(ExpandableListView list, String text, String item) {
        // Walks the rows currently laid out; rows without the menu icon, such as date headers, are
        // skipped by the check below.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row's texts are joined with spaces so a school name can be matched even when it is
            // split over several text views; the first matching row is used.
            if (row.findViewById(R.id.imvMenu) != null && String.join(" ", Harness.texts(row)).contains(text)) {
                Harness.click(row.findViewById(R.id.imvMenu));
                // The row's menu opens as a popup window, so its list is taken from the
                // application's most recently shown popup rather than from the activity's views.
                ListView menu = listIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
                Harness.pick(menu, find(menu, item));
                return;
            }
        }
        // No laid-out row shows the text, so the entry is missing from the list or was not laid
        // out.
        throw new AssertionError("no entry " + text);
    }

    /**
     * Depth-first search for the first ListView inside v, v itself included.
     */
    static ListView listIn(View v) {
        if (v instanceof ListView) return (ListView) v;
        // The instanceof test in the loop condition makes a leaf view end the loop at once, so
        // only ViewGroups are searched into.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = listIn(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        // No ListView below v: null, which the caller passes on to find().
        return null;
    }

    /** The texts of every alert still showing. */
    static String alerts() {
        // Each matching alert's texts are followed by a space; with no alert showing the result is
        // "", which planRulesAndRefusals asserts after picking a free day.
        StringBuilder out = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // ShadowDialog keeps every dialog shown so far, so only alerts still showing are read;
            // one dismissed by an earlier press does not leak into the next check.
            if (d.isShowing() && d instanceof AlertDialog) out.append(Harness.texts(d.getWindow().getDecorView())).append(' ');
        }
        return out.toString();
    }

    @Test
    public void recordADaysWork() throws Exception {
        // E1005 is Arjun Patel, whose entries the superior tests later read.
        signIn("E1005");
        WorkEntryActivity menu = Harness.open(WorkEntryActivity.class);
        // Position 0 of the work-entry grid starts a new entry.
        Harness.pick((AdapterView<?>) menu.findViewById(R.id.grid_work_entry), 0);
        NewWorkEntryActivity entry = Harness.follow(menu, NewWorkEntryActivity.class);
        pick(entry, R.id.spinnerHQ, "Ex-HQ");
        Harness.click(entry, R.id.btnNext_Entry);

        // a school visit to the school of today's journey plan, with the times and the decision maker
        NewWorkVisitActivity visit = Harness.follow(entry, NewWorkVisitActivity.class);
        pick(visit, R.id.spinnerType, "School visits");
        // St. Mary Convent is stored as S203, which is the key used to find the saved entry below.
        pickSchool(visit, R.id.txtSchoolDetail, "St. Mary Convent");
        // Picking the school fills in its decision maker.
        assertTrue(Harness.screen(visit), Harness.screen(visit).contains("Fr. Joseph D'Souza"));
        Harness.click(visit, R.id.txtIn_time);
        chooseTime(10, 15);
        Harness.click(visit, R.id.txtOut_time);
        chooseTime(11, 45);
        // The typed mobile number is written back to the school's row, not only to the entry, as
        // the S203 school check below shows.
        Harness.type(visit, R.id.editAut_Mobile, "9822300299");
        Harness.click(visit, R.id.btnNext_work);

        // the purpose, its outcome and amount, the school's status and the contact met
        NewWorkPurpoesActivity purposes = Harness.follow(visit, NewWorkPurpoesActivity.class);
        Harness.click(purposes, R.id.txtAllContact);
        // The all-contacts screen for this school lists Maria Fernandes, the contact then picked
        // from the spinner.
        assertTrue(Harness.screen(Harness.follow(purposes, AllContactListActivity.class)).contains("Maria Fernandes (Vice Principal)"));
        pick(purposes, R.id.spinnerProduct, "Books");
        pick(purposes, R.id.spinnerPurpose, "Order follow-up");
        pick(purposes, R.id.spinnerOut, "Order expected");
        Harness.type(purposes, R.id.editAmount, "75000");
        pick(purposes, R.id.spinnerStatus, "P1");
        pick(purposes, R.id.spinnerContact, "Maria Fernandes");
        Harness.click(purposes, R.id.btnAdd_Purpose);
        assertTrue(Harness.screen(purposes), Harness.screen(purposes).contains("Product: Books\nPurpose: Order follow-up\nOutcome: Order expected\nStatus: P1"));
        // a second row with only its product chosen, the rest still "Select": not added
        pick(purposes, R.id.spinnerProduct, "Digital Classroom");
        Harness.click(purposes, R.id.btnAdd_Purpose);
        Harness.click(purposes, R.id.btnNext_purpose);

        WorkNextVisitActivity next = Harness.follow(purposes, WorkNextVisitActivity.class);
        Harness.click(next, R.id.btnNextDate);
        // Seven days ahead becomes nextvisitDate; "Order collection" is stored as purpose id 2.
        chooseDate(LocalDate.now().plusDays(7));
        pick(next, R.id.spinnernextPurpose, "Order collection");
        Harness.type(next, R.id.editNextRemark, "Collect the signed order");
        Harness.click(next, R.id.btnSave_work);
        assertEquals("Work Entry Submited", ShadowToast.getTextOfLatestToast());
        // Saving returns to NewWorkEntryActivity.
        Harness.follow(next, NewWorkEntryActivity.class);

        Map<String, Object> stored = Harness.server.store.find("workentries", "schid", "S203");
        // One joined string checks the entry date, HQ status, in and out times, next visit date
        // and next purpose id at once; a mismatch shows every field in the failure.
        assertEquals(TODAY + " Ex-HQ 10:15 11:45 " + Store.format(LocalDate.now().plusDays(7)) + " 2",
                stored.get("entrydate") + " " + stored.get("HQstatus") + " " + stored.get("intime") + " " + stored.get("outtime")
                        + " " + stored.get("nextvisitDate") + " " + stored.get("nextvisitpurposeid"));
        assertEquals(1, ((List<?>) stored.get("listprod")).size());
        assertEquals("9822300299", Harness.server.store.find("schools", "schid", "S203").get("Decision_making_mobile"));

        // it shows in my work entries for today
        VIewWorkEntryActivity mine = Harness.open(VIewWorkEntryActivity.class);
        // Submitted without choosing dates, the list holds today's entries, and group 0 is today's
        // date with one visit.
        Harness.click(mine, R.id.btnSubmit_view);
        ((ExpandableListView) mine.findViewById(R.id.expListView)).expandGroup(0);
        Harness.settle();
        String list = Harness.screen(mine);
        assertTrue(list, list.contains(TODAY + "\tVisit :- 1") && list.contains("St. Mary Convent (S203)")
                && list.contains("1 :- Product: Books\n      Purpose: Order follow-up\n      Outcome: Order expected"));
    }

    @Test
    public void myWorkEntriesViewEditDelete() throws Exception {
        signIn("E1005");
        VIewWorkEntryActivity mine = Harness.open(VIewWorkEntryActivity.class);
        // The range starts three days back so the dated entries read below fall inside it.
        Harness.click(mine, R.id.btnFromDate_view_entry);
        chooseDate(LocalDate.now().minusDays(3));
        Harness.click(mine, R.id.btnSubmit_view);
        ExpandableListView list = expandAll(mine);
        String before = Harness.screen(mine);
        assertTrue(before, before.contains("Green Valley School (S201)") && before.contains("Review meeting at the regional office"));

        // every detail of the school visit
        entryMenu(list, "Green Valley School", "View");
        String detail = Harness.screen(Harness.follow(mine, ViewEntryDetailActivity.class));
        // "10:0" is matched as a fragment of the stored in time; the product line checks the whole
        // purpose block with its amount of 55000.
        for (String shown : new String[]{"Arjun Patel", "Green Valley School (S201)", "Self Working", "HQ", "School visits", "10:0", "11:30",
                "Product: Books\n      Purpose: Order follow-up\n      Outcome: Order expected\n      Status: P1\n  Amount: 55000",
                "Order collection", "Collect the order form"}) {
            assertTrue(shown + " in " + detail, detail.contains(shown));
        }

        // edit it: a second purpose, then submit again through every step
        entryMenu(list, "Green Valley School", "Edit");
        NewWorkEntryActivity entry = Harness.follow(mine, NewWorkEntryActivity.class);
        Harness.click(entry, R.id.btnNext_Entry);
        // Constant.WORK_DATE must equal entry 901's date, so the edit flow works on that entry's
        // day and not on today's.
        assertEquals(Harness.server.store.find("workentries", "transheadid", "901").get("entrydate"), Constant.WORK_DATE); // the next screens work on its day
        NewWorkVisitActivity visit = Harness.follow(entry, NewWorkVisitActivity.class);
        // Nothing is changed on the visit step; it is passed through to reach the purposes.
        Harness.click(visit, R.id.btnNext_work);
        NewWorkPurpoesActivity purposes = Harness.follow(visit, NewWorkPurpoesActivity.class);
        pick(purposes, R.id.spinnerProduct, "Digital Classroom");
        pick(purposes, R.id.spinnerPurpose, "Product demo");
        pick(purposes, R.id.spinnerOut, "Demo given");
        // A teacher count is typed for the Digital Classroom purpose.
        Harness.type(purposes, R.id.editTeacher_NO, "12");
        pick(purposes, R.id.spinnerStatus, "P2");
        Harness.click(purposes, R.id.btnAdd_Purpose);
        Harness.click(purposes, R.id.btnNext_purpose);
        WorkNextVisitActivity next = Harness.follow(purposes, WorkNextVisitActivity.class);
        // No next date is picked on this step; the stored next visit afterwards is six days ahead
        // with purpose 2.
        Harness.click(next, R.id.btnSave_work);
        assertEquals("Work Entry Updated!", ShadowToast.getTextOfLatestToast());
        Harness.follow(next, VIewWorkEntryActivity.class);
        // The list screen is resumed so it reloads, and it is laid out again because the edited
        // entry now has a second purpose row.
        Harness.resume(mine);
        list = expandAll(mine);
        assertTrue(Harness.screen(mine), Harness.screen(mine).contains("2 :- Product: Digital Classroom\n      Purpose: Product demo\n      Outcome: Demo given"));
        Map<String, Object> stored = Harness.server.store.find("workentries", "transheadid", "901");
        // Two purposes now: the one the entry already had and the one added above.
        assertEquals(2, ((List<?>) stored.get("listprod")).size());
        // Entry 901 keeps the same date as entry 902 after the update.
        assertEquals(Harness.server.store.find("workentries", "transheadid", "902").get("entrydate"), stored.get("entrydate"));
        assertEquals(Store.format(LocalDate.now().plusDays(6)) + " 2", stored.get("nextvisitDate") + " " + stored.get("nextvisitpurposeid"));

        // delete the meeting
        entryMenu(list, "Review meeting", "Delete");
        // Deleting asks for confirmation; the positive button confirms it.
        Harness.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Entry Deleted!", ShadowToast.getTextOfLatestToast());
        assertTrue(!Harness.screen(mine).contains("Review meeting"));
        // The entry is gone from the server's store as well as from the screen.
        assertNull(Harness.server.store.find("workentries", "transheadid", "903"));
    }

    @Test
    public void superiorRatesASubordinatesEntry() throws Exception {
        // E1004 is the TSM above Arjun Patel.
        signIn("E1004");
        WorkEntryActivity menu = Harness.open(WorkEntryActivity.class);
        // Position 2 of the work-entry grid opens the subordinates' entries.
        Harness.pick((AdapterView<?>) menu.findViewById(R.id.grid_work_entry), 2);
        ViewSubordinateEntryActivity team = Harness.follow(menu, ViewSubordinateEntryActivity.class);
        pick(team, R.id.spinnerSubordinate, "Arjun Patel");
        Harness.click(team, R.id.btnFromDate_view_entry);
        chooseDate(LocalDate.now().minusDays(3));
        Harness.click(team, R.id.btnSubmit_view);
        // The entry to rate is dated yesterday; the group header is that date in the store's
        // format.
        String yesterday = Store.format(LocalDate.now().minusDays(1));
        openGroup((ExpandableListView) team.findViewById(R.id.expListView), yesterday);

        ViewEntryDetailActivity detail = Harness.follow(team, ViewEntryDetailActivity.class);
        assertTrue(Harness.screen(detail), Harness.screen(detail).contains("Green Valley School (S201)"));
        Harness.click(detail, R.id.btnRating_view);
        Dialog rate = Harness.dialog();
        ((RadioButton) rate.findViewById(R.id.radioButtonPerform)).setChecked(true);
        ((EditText) rate.findViewById(R.id.editRemark_dialog)).setText("Good follow-up");
        Harness.click(rate.findViewById(R.id.btnRate));
        assertEquals("Rating Submitted!", ShadowToast.getTextOfLatestToast());
        Map<String, Object> stored = Harness.server.store.find("workentries", "transheadid", "901");
        assertEquals("Productive Good follow-up", stored.get("ASOCALLRATE") + " " + stored.get("ASOCALLREMARK"));

        // back on the list, the entry shows its rating and can't be rated twice
        Harness.resume(team);
        openGroup((ExpandableListView) team.findViewById(R.id.expListView), yesterday);
        detail = Harness.follow(team, ViewEntryDetailActivity.class);
        String shown = Harness.screen(detail);
        assertTrue(shown, shown.contains("Productive") && shown.contains("Good follow-up"));
        // With a rating stored, the rating button is hidden, so the entry cannot be rated a second
        // time.
        assertEquals(View.GONE, detail.findViewById(R.id.btnRating_view).getVisibility());
    }

    @Test
    public void workEntryStepsLeftIncompleteAreRefusedAndAJointVisitStartsFromTheSubordinates() throws Exception {
        signIn("E1004");
        NewWorkEntryActivity entry = Harness.open(NewWorkEntryActivity.class);
        Harness.click(entry, R.id.btnWorkDate);
        // Yesterday, as the entry date of this joint visit.
        chooseDate(LocalDate.now().minusDays(1));
        ((RadioButton) entry.findViewById(R.id.radioButtonNo)).setChecked(true);
        ((RadioButton) entry.findViewById(R.id.radioButtonWit)).setChecked(true);
        Harness.click(entry, R.id.btnNext_Entry);
        // Next without a visit type is refused by an alert; each alert is closed before the
        // following check so alerts() reads only the new one.
        assertTrue(alerts(), alerts().contains("Please Select Visit Type!"));
        Harness.press(AlertDialog.BUTTON_POSITIVE);
        pick(entry, R.id.spinnerVisit, "Joint Working with Subordinate");
        Harness.click(entry, R.id.btnNext_Entry);
        assertTrue(alerts(), alerts().contains("Please Select Employee!"));
        Harness.press(AlertDialog.BUTTON_POSITIVE);
        pick(entry, R.id.spinnerEmp, "Arjun Patel");
        // the user switches to a joint visit with the superior: Arjun Patel does not go with it
        pick(entry, R.id.spinnerVisit, "Joint Working with Superior");
        Harness.click(entry, R.id.btnNext_Entry);
        assertTrue(alerts(), alerts().contains("Please Select Employee!"));
        Harness.press(AlertDialog.BUTTON_POSITIVE);
        pick(entry, R.id.spinnerVisit, "Joint Working with Subordinate");
        pick(entry, R.id.spinnerEmp, "Arjun Patel");
        Harness.click(entry, R.id.btnNext_Entry);

        // a day without a school needs a remark of two letters or more
        NewWorkVisitActivity visit = Harness.follow(entry, NewWorkVisitActivity.class);
        pick(visit, R.id.spinnerType, "Office work");
        // A one-letter remark is refused; "Territory planning" below is accepted.
        Harness.type(visit, R.id.editRemark, "x");
        Harness.click(visit, R.id.btnNext_Submit);
        assertTrue(alerts(), alerts().contains(ConstantCode.MSG_FIELD_REQUIRED + " Please Enter Remark!"));
        Harness.press(AlertDialog.BUTTON_POSITIVE);
        Harness.type(visit, R.id.editRemark, "Territory planning");
        Harness.click(visit, R.id.btnNext_Submit);
        assertEquals("Work Entry Submited", ShadowToast.getTextOfLatestToast());
        Map<String, Object> stored = Harness.server.store.find("workentries", "remark", "Territory planning");
        // The stored row holds nature 2, visit type 2, the subordinate E1005 as the employee
        // worked with, and mjpstatus N.
        assertEquals("2 2 E1005 N", stored.get("naturid") + " " + stored.get("Typeofvisitid") + " " + stored.get("wkempid") + " " + stored.get("mjpstatus"));

        // a school visit needs its school
        pick(visit, R.id.spinnerType, "School visits");
        // A school visit with no school chosen is refused with the same remark alert as a day
        // without a school.
        Harness.click(visit, R.id.btnNext_work);
        assertTrue(alerts(), alerts().contains(ConstantCode.MSG_FIELD_REQUIRED + " Please Enter Remark!"));
        Harness.press(AlertDialog.BUTTON_POSITIVE);

        // at the school Arjun Patel visited that day, his product, purpose and school status are filled in;
        // no purpose added yet, so no going on
        pickSchool(visit, R.id.txtSchoolDetail, "Green Valley School");
        Harness.click(visit, R.id.btnNext_work);
        NewWorkPurpoesActivity purposes = Harness.follow(visit, NewWorkPurpoesActivity.class);
        assertTrue(Harness.screen(purposes), Harness.texts(purposes).containsAll(java.util.Arrays.asList("Books", "Order follow-up", "P1")));
        // No purpose has been added, so Next shows a toast and starts no screen.
        Harness.click(purposes, R.id.btnNext_purpose);
        assertEquals("Please selecte atleast one purpose", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(purposes).getNextStartedActivity());
    }

    @Test
    public void subordinateEntriesOfOneDayOrOfOnePerson() throws Exception {
        signIn("E1004");
        ViewSubordinateEntryActivity team = Harness.open(ViewSubordinateEntryActivity.class);
        Harness.click(team, R.id.btnFromDate_view_entry);
        chooseDate(LocalDate.now().minusDays(3));
        Harness.click(team, R.id.btnSubmit_view);
        // A range longer than one day needs a subordinate chosen; with none, the alert refuses it.
        assertTrue(alerts(), alerts().contains("Please select Subordinate if dates are different!"));
        Harness.press(AlertDialog.BUTTON_POSITIVE);

        // one day and nobody chosen: the whole team's entries of that day, one group a person
        Harness.click(team, R.id.btnFromDate_view_entry);
        // From and to are both set to yesterday, so the same day without a subordinate lists the
        // whole team.
        chooseDate(LocalDate.now().minusDays(1));
        Harness.click(team, R.id.btnToDate_view_entry);
        chooseDate(LocalDate.now().minusDays(1));
        Harness.click(team, R.id.btnSubmit_view);
        ExpandableListView list = expandAll(team);
        String shown = Harness.screen(team);
        // One group a person, each with a visit count: Arjun Patel's school visit and Meena Iyer's
        // office report.
        assertTrue(shown, shown.contains("Arjun Patel (E1005)\tVisit :- 1") && shown.contains("Meena Iyer (E1006)\tVisit :- 1")
                && shown.contains("Weekly report at the office") && shown.contains("Green Valley School (S201)"));

        // a day without entries empties the list
        Harness.click(team, R.id.btnFromDate_view_entry);
        chooseDate(LocalDate.now());
        Harness.click(team, R.id.btnToDate_view_entry);
        chooseDate(LocalDate.now());
        Harness.click(team, R.id.btnSubmit_view);
        // The list object read here is the one laid out above; the same adapter now holds no
        // groups for today.
        assertEquals(0, list.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void planRulesAndRefusals() throws Exception {
        signIn("E1005");
        SendMJPActivity send = Harness.open(SendMJPActivity.class);
        Harness.click(send, R.id.btnMJPDate);
        chooseDate(LocalDate.now());
        pick(send, R.id.spnrWork, "School visits");
        pickSchool(send, R.id.txtSchoolDetail_mjp, "Green Valley School");
        pick(send, R.id.spnrVisit, "Self Working");
        // A school visit with no purpose is refused before it is sent.
        Harness.click(send, R.id.txtmjpSubmitt);
        assertTrue(alerts(), alerts().contains("Please select Purpose."));
        Harness.press(AlertDialog.BUTTON_POSITIVE);

        // St. Mary Convent is already planned for today
        pickSchool(send, R.id.txtSchoolDetail_mjp, "St. Mary Convent");
        assertTrue(alerts(), alerts().contains("MJP for this school and date is already exist!"));
        Harness.press(AlertDialog.BUTTON_POSITIVE);
        // tomorrow is free; choosing today again checks again
        Harness.click(send, R.id.btnMJPDate);
        chooseDate(LocalDate.now().plusDays(1));
        // Tomorrow has no plan for this school, so no alert shows; picking today again repeats the
        // check.
        assertEquals("", alerts());
        Harness.click(send, R.id.btnMJPDate);
        chooseDate(LocalDate.now());
        assertTrue(alerts(), alerts().contains("MJP for this school and date is already exist!"));
        Harness.press(AlertDialog.BUTTON_POSITIVE);

        // a day without a school is sent as typed; the server wants its remark
        pick(send, R.id.spnrWork, "Meeting");
        Harness.click(send, R.id.txtmjpSubmitt);
        assertTrue(alerts(), alerts().contains("Please enter Remark."));
        Harness.press(AlertDialog.BUTTON_POSITIVE);
        Harness.type(send, R.id.editRemark, "Monthly review");
        Harness.click(send, R.id.txtmjpSubmitt);
        assertTrue(alerts(), alerts().contains("MJP submitted successfully."));
        assertTrue(Harness.screen(send), Harness.screen(send).contains(TODAY + "  Meeting"));

        // St. Mary Convent's plan opened, then the meeting's and saved: nothing of the school plan goes with it
        Map<String, Object> sent = new HashMap<String, Object>();
        // The EditMJP.aspx page is replaced by one that records the request body and answers with
        // success, so the fields the app sends can be read afterwards.
        Harness.server.page("EditMJP.aspx", req -> {
            sent.putAll(req.body);
            return BackendServer.ok("msg", "MJP updated successfully.");
        });
        ExpandableListView plans = (ExpandableListView) send.findViewById(R.id.expListView);
        // Opens the school plan first and the meeting second, so the form ends on the meeting
        // after having held the school plan.
        for (String plan : new String[]{"St. Mary Convent", "Meeting"}) {
            for (int g = 0; g < plans.getExpandableListAdapter().getGroupCount(); g++) {
                if (String.valueOf(plans.getExpandableListAdapter().getGroup(g)).contains(plan)) child(plans, g);
            }
        }
        Harness.click(send, R.id.txtmjpSave);
        // Remark present and school, visit and objective sent as empty strings: "Monthly
        // review|||". A missing key would instead print "null" in the joined string.
        assertEquals("Monthly review|||", sent.get("remark") + "|" + sent.get("schid") + "|" + sent.get("visitid") + "|" + sent.get("objective"));
    }

    @Test
    public void planMonthEditDeleteAndSuperiorSeesIt() throws Exception {
        signIn("E1005");
        MJPView menu = Harness.open(MJPView.class);
        // Position 1 of the plan menu opens the plan form.
        Harness.pick((AdapterView<?>) menu.findViewById(R.id.grid_work_entry), 1);
        SendMJPActivity send = Harness.follow(menu, SendMJPActivity.class);
        Harness.click(send, R.id.btnMJPDate);
        chooseDate(LocalDate.now());
        pick(send, R.id.spnrWork, "School visits");
        pickSchool(send, R.id.txtSchoolDetail_mjp, "Green Valley School");
        pick(send, R.id.spnrVisit, "Self Working");
        pick(send, R.id.spnrCity, "Pune");
        pick(send, R.id.spnrPurpose, "Product demo");
        pick(send, R.id.spnrProduct, "Digital Classroom");
        Harness.type(send, R.id.editObjective, "Demo to the principal");
        Harness.click(send, R.id.txtmjpSubmitt);
        assertTrue(alerts(), alerts().contains("MJP submitted successfully."));
        assertTrue(Harness.screen(send), Harness.screen(send).contains(TODAY + "  Green Valley School"));

        // the month's list: the seeded visit and the new one; open the new one and change its purpose
        MJPListActivity list = Harness.open(MJPListActivity.class);
        Harness.click(list, R.id.btnGetReport);
        ExpandableListView plans = (ExpandableListView) list.findViewById(R.id.expListView);
        // Two groups: the plan that was already stored for this month and the one just submitted.
        assertEquals(2, plans.getExpandableListAdapter().getGroupCount());
        // Group 1 is the new plan; opening it fills the form with its objective for editing.
        child(plans, 1);
        send = Harness.follow(list, SendMJPActivity.class);
        assertTrue(Harness.screen(send), Harness.screen(send).contains("Demo to the principal"));
        pick(send, R.id.spnrPurpose, "Order follow-up");
        Harness.click(send, R.id.txtmjpSave);
        assertTrue(alerts(), alerts().contains("MJP Updated successfully."));
        Harness.click(list, R.id.btnGetReport);
        child(plans, 1);
        assertTrue(Harness.screen(list), Harness.screen(list).contains("Order follow-up"));
        // The changed purpose is saved to the Green Valley plan's row as purpose id 2.
        assertEquals("2", Harness.server.store.find("mjp", "schid", "S201").get("purposeid"));

        // delete the seeded visit
        child(plans, 0);
        send = Harness.follow(list, SendMJPActivity.class);
        Harness.click(send, R.id.txtmjpDelete);
        Harness.press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(alerts(), alerts().contains("MJP Deleted successfully."));
        Harness.click(list, R.id.btnGetReport);
        // Only the new Green Valley plan remains for the month.
        assertEquals(1, plans.getExpandableListAdapter().getGroupCount());
        assertTrue(Harness.screen(list), Harness.screen(list).contains(TODAY + "  Green Valley School"));

        // the TSM sees the plan of Arjun Patel
        signIn("E1004");
        MJPSubordinateActivity sub = Harness.open(MJPSubordinateActivity.class);
        pick(sub, R.id.spinnerSubordinate, "Arjun Patel");
        Harness.click(sub, R.id.btnGetReport);
        child((ExpandableListView) sub.findViewById(R.id.expListView), 0);
        // In the subordinate view a plan shows the employee's name after the school.
        assertTrue(Harness.screen(sub), Harness.screen(sub).contains(TODAY + "  Green Valley School (Arjun Patel)"));
        assertTrue(Harness.screen(sub), Harness.screen(sub).contains("Order follow-up"));
    }
}
