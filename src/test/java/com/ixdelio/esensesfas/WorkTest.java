package com.ixdelio.esensesfas;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixdelio.esensesfas.layout.MJPListActivity;
import com.ixdelio.esensesfas.layout.MJPSubordinateActivity;
import com.ixdelio.esensesfas.layout.MJPView;
import com.ixdelio.esensesfas.layout.NatureofWorkSchoolListActivity;
import com.ixdelio.esensesfas.layout.SendMJPActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Map;

import sfasbackend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Work entries and the monthly journey plan (issue 8), through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class WorkTest {

    static final String TODAY = Store.format(LocalDate.now());

    @Before
    public void setUp() throws Exception {
        Harness.startServer();
    }

    /** The session LoginActivity leaves behind (sign-in is not the job under test). */
    static void signIn(String code) {
        Map<String, Object> e = Harness.server.store.employee(code);
        ConstantCode.userName = code;
        ConstantCode.designation = String.valueOf(e.get("designation"));
        ConstantCode.empName = String.valueOf(e.get("empname"));
    }

    /** Picks the spinner item showing text. */
    static void pick(Activity a, int spinnerId, String text) {
        Spinner s = (Spinner) a.findViewById(spinnerId);
        for (int i = 0; i < s.getAdapter().getCount(); i++) {
            if (text.equals(firstText(s.getAdapter().getView(i, null, s)))) {
                s.setSelection(i);
                Harness.settle();
                return;
            }
        }
        throw new AssertionError("no item " + text + " in spinner of " + a.getClass().getSimpleName());
    }

    static String firstText(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = firstText(((ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Clicks the row of a list (or tile of a grid) at position. */
    static void row(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Harness.settle();
    }

    /** Sets the date picker showing now to day and presses its OK. */
    static void chooseDate(LocalDate day) {
        ((DatePickerDialog) Harness.dialog()).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        Harness.press(AlertDialog.BUTTON_POSITIVE);
    }

    /** Opens the school picker from a screen, picks the school and hands the choice back. */
    static void pickSchool(Activity from, int id, String school) {
        Harness.click(from, id);
        Intent asked = shadowOf(from).peekNextStartedActivity();
        NatureofWorkSchoolListActivity schools = Harness.follow(from, NatureofWorkSchoolListActivity.class);
        ListView list = (ListView) schools.findViewById(R.id.simpleListView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (school.equals(firstText(list.getAdapter().getView(i, null, list)))) {
                row(list, i);
                shadowOf(from).receiveResult(asked, Activity.RESULT_OK, shadowOf(schools).getResultIntent());
                Harness.settle();
                return;
            }
        }
        throw new AssertionError("no " + school + " in " + Harness.screen(schools));
    }

    /** Opens child 0 of group of an expandable list. */
    static void child(ExpandableListView list, int group) {
        list.expandGroup(group);
        long packed = ExpandableListView.getPackedPositionForChild(group, 0);
        int flat = list.getFlatListPosition(packed);
        list.performItemClick(null, flat, 0);
        Harness.settle();
    }

    @Test
    public void planMonthEditDeleteAndSuperiorSeesIt() throws Exception {
        signIn("E1005");
        MJPView menu = Harness.open(MJPView.class);
        row((AdapterView<?>) menu.findViewById(R.id.grid_work_entry), 1);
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
        assertEquals(2, plans.getExpandableListAdapter().getGroupCount());
        child(plans, 1);
        send = Harness.follow(list, SendMJPActivity.class);
        assertTrue(Harness.screen(send), Harness.screen(send).contains("Demo to the principal"));
        pick(send, R.id.spnrPurpose, "Order follow-up");
        Harness.click(send, R.id.txtmjpSave);
        assertTrue(alerts(), alerts().contains("MJP Updated successfully."));
        Harness.click(list, R.id.btnGetReport);
        child(plans, 1);
        assertTrue(Harness.screen(list), Harness.screen(list).contains("Order follow-up"));
        assertEquals("2", Harness.server.store.find("mjp", "schid", "S201").get("purposeid"));

        // delete the seeded visit
        child(plans, 0);
        send = Harness.follow(list, SendMJPActivity.class);
        Harness.click(send, R.id.txtmjpDelete);
        Harness.press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(alerts(), alerts().contains("MJP Deleted successfully."));
        Harness.click(list, R.id.btnGetReport);
        assertEquals(1, plans.getExpandableListAdapter().getGroupCount());
        assertTrue(Harness.screen(list), Harness.screen(list).contains(TODAY + "  Green Valley School"));

        // the TSM sees the plan of Arjun Patel
        signIn("E1004");
        MJPSubordinateActivity sub = Harness.open(MJPSubordinateActivity.class);
        pick(sub, R.id.spinnerSubordinate, "Arjun Patel");
        Harness.click(sub, R.id.btnGetReport);
        child((ExpandableListView) sub.findViewById(R.id.expListView), 0);
        assertTrue(Harness.screen(sub), Harness.screen(sub).contains(TODAY + "  Green Valley School (Arjun Patel)"));
        assertTrue(Harness.screen(sub), Harness.screen(sub).contains("Order follow-up"));
    }

    /** The messages of every alert still showing. */
    static String alerts() {
        StringBuilder out = new StringBuilder();
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof AlertDialog) out.append(firstTexts(d.getWindow().getDecorView())).append(" | ");
        }
        return out.toString();
    }

    static String firstTexts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder out = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(firstTexts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }
}
