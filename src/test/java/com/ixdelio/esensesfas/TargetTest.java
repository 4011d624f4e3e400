package com.ixdelio.esensesfas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.github.mikephil.charting.charts.PieChart;
import com.ixdelio.esensesfas.layout.LoginActivity;
import com.ixdelio.esensesfas.layout.TargetAnalysis;
import com.ixdelio.esensesfas.layout.TargetDetailActivity;
import com.ixdelio.esensesfas.layout.TargetSchoolListActivity;
import com.ixdelio.esensesfas.layout.UserHomeActivity;
import com.ixdelio.esensesfas.vo.Constant;
import com.ixdelio.esensesfas.vo.Target;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import sfasbackend.BackendServer;
import sfasbackend.Store;

import static com.ixdelio.esensesfas.Harness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Sales targets against achievement: self and team figures, a period's detail and the
 * schools behind a figure. Yearly targets (seed): E1004 1,800,000, E1005 720,000 (Books 240,000),
 * E1006 480,000, E1007 240,000; the team's approved order 503 (E1005, Books, 55,000) is moved to
 * today, so every current period holds it. Sign-in is the job only on the home screen's path; the
 * other tests set what LoginActivity sets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class TargetTest {

    static final LocalDate TODAY = LocalDate.now();
    static final int FY = TODAY.getMonthValue() >= 4 ? TODAY.getYear() : TODAY.getYear() - 1;
    static final String YEAR = FY + String.valueOf(FY + 1).substring(2);
    static final String WEEK = String.valueOf(Math.min(52, (TODAY.getDayOfYear() - 1) / 7 + 1));
    static final String MONTH = TODAY.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
    static final String QUARTER = String.valueOf((TODAY.getMonthValue() + 8) % 12 / 3 + 1);

    @Before
    public void setUp() throws Exception {
        // spinners select as on a device: the listener hears a choice once it is drawn, and only a
        // change (Robolectric's default calls it on every setSelection, which here sets off requests
        // in a loop that a device never sends)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        startServer();
        server.store.find("orders", "sfas_orderID", "503").put("orderdate", Store.format(TODAY));
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** What the screen shows once drawn, its lines joined by " | ". */
    private static String shown(Activity a) {
        frames(a);
        return screen(a).replace("\n", " ");
    }

    /** A tap on the screen (the spinners then take the user's choices), then the item picked. */
    private static void choose(Activity a, int spinner, String item) {
        a.onUserInteraction();
        AdapterView<?> s = (AdapterView<?>) a.findViewById(spinner);
        s.setSelection(position(s, item));
        frames(a);
        settle();
    }

    @Test
    public void selfTargetsForAPeriodAndCategory() {
        signIn("E1005");
        TargetAnalysis a = open(TargetAnalysis.class);
        assertTrue(shown(a), shown(a).contains("Week " + WEEK + " | 397 % | 55,000 | MONTH " + MONTH + " | 92 % | 55,000 | QUARTER "
                + QUARTER + " | 31 % | 55,000 | Year " + YEAR + " | 8 % | 55,000"));
        // this month's Digital Classroom: nothing approved yet
        choose(a, R.id.spinnerPeriod, "Month");
        choose(a, R.id.spinnerCategory, "Digital Classroom");
        click(a, R.id.btnTarget_ok);
        assertTrue(shown(a), shown(a).contains("MONTH " + MONTH + " | 0 % | 0 | QUARTER " + QUARTER + " | 0 % | 0 | Year " + YEAR + " | 0 % | 0"));
        // an order the server stores, once approved, counts
        List<Object> lines = new ArrayList<Object>();
        lines.add(BackendServer.row("catname", "Digital Classroom", "negotiat_price", "60000"));
        server.store.table("orders").add(BackendServer.row("sfas_orderID", "601", "orderdate", Store.format(TODAY), "empcode", "E1005",
                "schoolcode", "S203", "Order_Type", "Normal", "Approved_status", "Pending", "listpord", lines));
        click(a, R.id.btnTarget_ok);
        assertTrue(shown(a), shown(a).contains("MONTH " + MONTH + " | 0 % | 0"));
        server.store.find("orders", "sfas_orderID", "601").put("Approved_status", "Approved");
        click(a, R.id.btnTarget_ok);
        assertTrue(shown(a), shown(a).contains("MONTH " + MONTH + " | 150 % | 60,000 | QUARTER " + QUARTER + " | 50 % | 60,000 | Year " + YEAR + " | 13 % | 60,000"));
        choose(a, R.id.spinnerValue, "Target");
        assertTrue(shown(a), shown(a).contains("MONTH " + MONTH + " | 40,000 | 150 % | QUARTER " + QUARTER + " | 120,000 | 50 % | Year " + YEAR + " | 480,000 | 13 %"));
    }

    /** Taps the slice of a pie chart that lies straight below its centre (the first slice when it spans more than half). */
    private static void tapLowerSlice(PieChart chart) {
        float d = chart.getResources().getDisplayMetrics().density;
        float r = Math.min(chart.getWidth() - 10 * d, chart.getHeight() - 15 * d) / 2;
        float x = chart.getWidth() / 2f, y = (chart.getHeight() + 5 * d) / 2 + 0.8f * r;
        long t = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    @Test
    public void teamTargetsByDesignation() {
        signIn("E1001");
        TargetAnalysis a = open(TargetAnalysis.class);
        a.onUserInteraction();
        click(a, R.id.txtTeam);
        // the designations below an RSM; the first one's team for the year
        assertTrue(shown(a), shown(a).contains("Rahul Mehta | ASM | SRTSM | TSM | TSI/SRTSI | Week | Month | Quarter | Year | All | Year :- "
                + YEAR + "\tTotal :- 3,240,000\t Employee :- 1 | Anita Shah | Target :- 3,240,000 | 2 %"));
        clickItem(a, R.id.gridDesignation, "TSI/SRTSI");
        assertTrue(shown(a), shown(a).contains("Employee :- 3 | Meena Iyer | Target :- 480,000 | 0 % | Target :- 480,000 | Kiran Das | Target :- 240,000 | 0 %"
                + " | Target :- 240,000 | Arjun Patel | Target :- 720,000 | 8 %"));
        click(a, R.id.segWeek);
        assertTrue(shown(a), shown(a).contains("Week :- " + WEEK + "\tTotal :- 27,692\t Employee :- 3 | Meena Iyer | Target :- 9,231 | 0 %"));
        assertTrue(shown(a).contains("Arjun Patel | Target :- 13,846 | 397 %"));
        // the chart of all four periods
        click(a, R.id.segAll);
        assertTrue(shown(a), shown(a).contains("Total :- 1,440,000\tEmployee :- 3 | Week | Month | Quarter | Year | Meena Iyer | 0 % | 0 % | 0 % | 0 %"
                + " | Kiran Das | 0 % | 0 % | 0 % | 0 % | Arjun Patel | 397 % | 92 % | 31 % | 8 %"));

        // a member's team: with a category, the member's row asks which designation below them
        click(a, R.id.segWeek);
        clickItem(a, R.id.gridDesignation, "TSM");
        choose(a, R.id.spinnerCategory, "Books");
        click(a, R.id.btnTarget_ok);
        assertTrue(shown(a), shown(a).contains("Priya Nair | Target :- 18,462 | 298 % | Target :- 18,462    P1 :- 1  P2 :- 1"));
        clickItem(a, R.id.listTeam_graph, "Priya Nair");
        assertEquals(Arrays.asList("SRTSM", "TSM", "TSI/SRTSI"), texts(dialog().getWindow().getDecorView()));
        pick(((AlertDialog) dialog()).getListView(), 2);
        TargetAnalysis team = follow(a, TargetAnalysis.class);
        assertTrue(shown(team), shown(team).contains("Priya Nair | Week | Month | Quarter | Year | All | Year :- " + YEAR
                + "\tTotal :- 360,000\t Employee :- 3 | Meena Iyer | Target :- 120,000"));

        // who is above and who is below the line: this week's tile of the RSM's own figures
        click(a, R.id.txtSelf);
        choose(a, R.id.spinnerCategory, "All");
        click(a, R.id.btnTarget_ok);
        pick((AdapterView<?>) a.findViewById(R.id.gridReport), 0);
        TargetDetailActivity detail = follow(a, TargetDetailActivity.class);
        assertTrue(shown(detail), shown(detail).contains("Week :- " + WEEK + " | Category | All | Target | 62,308 | Achievement | 55,000 | 88 % | Above Line | 1"
                + " | Below Line | 5 | Below Line Employees | Anita Shah | (ASM) | 62,308 | 88 | Vikram Rao | (SRTSM) | 62,308 | 88 | Priya Nair"));
        click(detail, R.id.card_vie_above);
        assertTrue(shown(detail), shown(detail).contains("Above Line Employees | Arjun Patel | (TSI) | 13,846 | 397"));
    }

    @Test
    public void targetDetailFromTheHomeTiles() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.editUserName, "E1004");
        type(login, R.id.editPassword, "tsm@123");
        ((CheckBox) login.findViewById(R.id.ckRemember)).setChecked(false);
        click(login, R.id.btnLogin);
        UserHomeActivity home = follow(login, UserHomeActivity.class);
        click(home, R.id.txtTarget);
        pick((AdapterView<?>) home.findViewById(R.id.grid_manager), 0);
        TargetDetailActivity detail = follow(home, TargetDetailActivity.class);
        assertTrue(shown(detail), shown(detail).contains("Week :- " + WEEK + " | Category | All | Target | 62,308 | Achievement | 55,000 | 88 % | Above Line | 1"
                + " | Below Line | 2 | Below Line Employees | Meena Iyer | (SRTSI) | 9,231 | 0 | Kiran Das | (TSI) | 4,615 | 0"));
        // another category: the server's figures for it, same period
        choose(detail, R.id.spinnerValue_detail, "Books");
        assertTrue(shown(detail), shown(detail).contains("Week :- " + WEEK + " | Category | Books | Target | 18,462 | Achievement | 55,000 | 298 % | Above Line | 1"
                + " | Below Line | 1 | Below Line Employees | Meena Iyer | (SRTSI) | 2,308 | 0"));
        click(detail, R.id.card_vie_above);
        assertTrue(shown(detail), shown(detail).contains("Above Line Employees | Arjun Patel | (TSI) | 4,615 | 1192"));
    }

    @Test
    public void schoolsBehindAFigure() {
        signIn("E1004");
        TargetAnalysis a = open(TargetAnalysis.class);
        a.onUserInteraction();
        click(a, R.id.txtTeam);
        choose(a, R.id.spinnerCategory, "Books");
        click(a, R.id.btnTarget_ok);
        // a field member's row opens the status chart of their schools (S201 is P1 in Books since entry 901; S203 has none)
        clickItem(a, R.id.listTeam_graph, "Arjun Patel");
        frames(a);
        assertTrue(screen(a), screen(a).contains("Arjun Patel (E1005)\n\n School Status"));
        PieChart chart = (PieChart) dialog().findViewById(R.id.team_chart_status);
        assertEquals("P1 1.0, No Status 1.0", chart.getData().getDataSet().getEntryForIndex(0).getLabel() + " "
                + chart.getData().getDataSet().getEntryForIndex(0).getY() + ", " + chart.getData().getDataSet().getEntryForIndex(1).getLabel() + " "
                + chart.getData().getDataSet().getEntryForIndex(1).getY());
        tapLowerSlice(chart);
        TargetSchoolListActivity schools = follow(a, TargetSchoolListActivity.class);
        assertEquals("Exit | School List | Arjun Patel (E1005) | Period | Target | Achievement | % | Week " + WEEK + " | 4,615 | 55,000 | 1192 | MONTH "
                + MONTH + " | 20,000 | 55,000 | 275 | QUARTER " + QUARTER + " | 60,000 | 55,000 | 92 | Year " + YEAR + " | 240,000 | 55,000 | 23"
                + " | List of School with Status :- P1 | S201  Green Valley School | Pune | Pune | West", shown(schools));
    }

    @Test
    public void periodRulesAndRefusals() {
        signIn("E1005");
        TargetAnalysis a = open(TargetAnalysis.class);
        // a quarter other than this one: the periods of its first day
        String other = String.valueOf(Integer.parseInt(QUARTER) % 4 + 1);
        choose(a, R.id.spinnerPeriod, "Quarter");
        choose(a, R.id.spinnerWeek, other);
        click(a, R.id.btnTarget_ok);
        assertTrue(shown(a), shown(a).contains(" | 0 % | 0 | QUARTER " + other + " | 0 % | 0 | Year " + YEAR + " | 8 % | 55,000 | Period Type"));
        // week 1 of this financial year lies in its January
        choose(a, R.id.spinnerPeriod, "Week");
        choose(a, R.id.spinnerWeek, "1");
        click(a, R.id.btnTarget_ok);
        StringBuilder periods = new StringBuilder();
        for (Target t : Constant.TargetList) periods.append(t.getPeriod()).append(' ').append(t.getPeriod_val()).append(", ");
        assertEquals("Week 1, MONTH January, QUARTER 4, Year " + YEAR + ", ", periods.toString());
        // last financial year: nothing approved in it
        String last = (FY - 1) + String.valueOf(FY).substring(2);
        choose(a, R.id.spinnerPeriod, "Year");
        choose(a, R.id.spinnerWeek, last);
        click(a, R.id.btnTarget_ok);
        assertTrue(shown(a), shown(a).contains("Week " + ((LocalDate.of(FY - 1, 4, 1).getDayOfYear() - 1) / 7 + 1) + " | 0 % | 0 | MONTH April | 0 % | 0 | QUARTER 1 | 0 % | 0 | Year " + last + " | 0 % | 0 | Period Type"));
        // a TSI has no designation below them: the team view stays empty, without an alert
        click(a, R.id.txtTeam);
        assertTrue(shown(a), shown(a).contains("Team | Arjun Patel | Week | Month | Quarter | Year | All | Choose a category"));

        // a designation above the member picked: the server's refusal is shown
        Intent drill = new Intent();
        drill.putExtra("periodType", 3);
        drill.putExtra("periodValue", "Year");
        drill.putExtra("Select_Week", YEAR);
        drill.putExtra("Select_Year", YEAR);
        drill.putExtra("TempCode", "E1004");
        drill.putExtra("DesignationCode", "8");
        signIn("E1001");
        TargetAnalysis team = open(TargetAnalysis.class, drill);
        assertTrue(shown(team), shown(team).contains("No employee found for this designation."));
    }
}
