package com.ixdelio.esensesfas;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieDataSet;
import com.ixdelio.esensesfas.layout.ASMActivity;
import com.ixdelio.esensesfas.layout.CallAnalysisActivity;
import com.ixdelio.esensesfas.layout.RSMActivity;
import com.ixdelio.esensesfas.layout.SRTSIActivity;
import com.ixdelio.esensesfas.layout.SRTSMActivity;
import com.ixdelio.esensesfas.layout.TSMActivity;
import com.ixdelio.esensesfas.layout.UserHomeActivity;
import com.ixdelio.esensesfas.layout.ViewSubordinateEntryActivity;
import com.ixdelio.esensesfas.vo.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import sfasbackend.BackendServer;
import sfasbackend.Store;

import static com.ixdelio.esensesfas.Harness.signIn;
import static com.ixdelio.esensesfas.Harness.click;
import static com.ixdelio.esensesfas.Harness.follow;
import static com.ixdelio.esensesfas.Harness.open;
import static com.ixdelio.esensesfas.Harness.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Territory coverage: call analysis charts and the drill-down by level. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CallAnalysisTest {

    @Before
    public void setUp() throws Exception {
        Harness.startServer();
        Constant.isPercent = true; // a fresh start of the app: the charts in percent
    }

    /** The session LoginActivity leaves behind (sign-in is not the job under test). */
    /** The last 30 days, then Get. */
    static void lastMonth(CallAnalysisActivity calls) {
        Harness.pickDate(calls, R.id.btnFromDate_home, LocalDate.now().minusDays(30));
        Harness.pickDate(calls, R.id.btnToDate_home, LocalDate.now());
        click(calls, "Get");
    }

    /** What a chart shows: each slice's or bar's label and value, "label=value" in order. */
    static List<String> shown(Chart<?> chart) {
        List<String> out = new ArrayList<String>();
        if (chart instanceof PieChart) {
            PieDataSet set = ((PieChart) chart).getData().getDataSet();
            for (int i = 0; i < set.getEntryCount(); i++) out.add(set.getEntryForIndex(i).getLabel() + "=" + (int) set.getEntryForIndex(i).getY());
        } else {
            BarChart bars = (BarChart) chart;
            for (int i = 0; i < bars.getData().getDataSetByIndex(0).getEntryCount(); i++) {
                BarEntry e = bars.getData().getDataSetByIndex(0).getEntryForIndex(i);
                out.add(bars.getXAxis().getValueFormatter().getFormattedValue(e.getX(), bars.getXAxis()) + "=" + (int) e.getY());
            }
        }
        return out;
    }

    /** Lays the screen out on a 480x800 screen, so its charts have a size. */
    static void layOut(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /** Taps the slice or bar of label, as a finger does: ACTION_DOWN then ACTION_UP at its middle. */
    static void tap(Activity a, Chart<?> chart, String label) {
        layOut(a);
        List<String> items = shown(chart);
        int k = 0;
        while (k < items.size() && !items.get(k).startsWith(label + "=")) k++;
        if (k == items.size()) throw new AssertionError("no " + label + " in " + items);
        float x, y;
        if (chart instanceof PieChart) {
            // the slices go clockwise from 3 o'clock (rotation 0), each its share of the sum; the
            // tap is between the hole and the edge of the drawing area (the extra offsets 5, 10, 5, 5 dp)
            PieDataSet set = ((PieChart) chart).getData().getDataSet();
            float sum = 0, start = 0;
            for (int i = 0; i < set.getEntryCount(); i++) {
                sum += set.getEntryForIndex(i).getY();
                if (i < k) start += set.getEntryForIndex(i).getY();
            }
            double mid = Math.toRadians((start + set.getEntryForIndex(k).getY() / 2f) / sum * 360f);
            float dp = a.getResources().getDisplayMetrics().density;
            RectF area = new RectF(5 * dp, 10 * dp, chart.getWidth() - 5 * dp, chart.getHeight() - 5 * dp);
            float r = Math.min(area.width(), area.height()) / 2f * 0.8f;
            x = area.centerX() + (float) (r * Math.cos(mid));
            y = area.centerY() + (float) (r * Math.sin(mid));
        } else {
            x = chart.getWidth() * (k + 0.5f) / items.size(); // the bars share the width equally
            y = chart.getHeight() / 2f;
        }
        long now = SystemClock.uptimeMillis();
        chart.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Harness.settle();
    }

    /** The texts a pie draws on a 480x800 screen: each slice's value then its label, then the centre text. */
    static List<String> drawn(Activity a, PieChart pie) {
        layOut(a);
        final List<String> out = new ArrayList<String>();
        pie.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                out.add(text);
            }
        });
        return out;
    }

    static PieChart pie(Activity a, int id) {
        return (PieChart) a.findViewById(id);
    }

    @Test
    public void callAnalysisForAPeriodAndProduct() throws Exception {
        signIn("E1001"); // the RSM, whose team is everyone from E1002 down
        UserHomeActivity home = open(UserHomeActivity.class);
        click(home, R.id.btnHeaderMenu);
        click(home, "Call Analysis");
        CallAnalysisActivity calls = follow(home, CallAnalysisActivity.class);
        lastMonth(calls);
        // Digital Classroom, the first product: 5 schools in the team, 4 visited, one of each status
        assertTrue(screen(calls), screen(calls).contains("Level | RSM | Category | Digital Classroom"));
        assertEquals("Total School :- 5", ((TextView) calls.findViewById(R.id.txtTotalSchool)).getText().toString());
        assertEquals("[P1=1, P2=1, Converted=1, Dropped=1]", shown(pie(calls, R.id.pie_chart)).toString());
        assertEquals("[Visited=4, P1=1, P2=1, Converted=1, Dropped=1]", shown((BarChart) calls.findViewById(R.id.bar_chart)).toString());

        // Books: the two schools visited for it, each with the status of its own purpose
        // (a pick in the drop-down selects once; Robolectric's setSelection(int) would tell the listener twice)
        calls.onUserInteraction();
        Spinner products = (Spinner) calls.findViewById(R.id.spinnerCategory_an);
        int before = Harness.server.received.get();
        products.setSelection(Harness.position(products, "Books"), false);
        Harness.settle();
        assertEquals(before + 1, Harness.server.received.get());
        assertEquals("[P1=1, P2=1]", shown(pie(calls, R.id.pie_chart)).toString());
        assertEquals("[Visited=2, P1=1, P2=1, Converted=0, Dropped=0]", shown((BarChart) calls.findViewById(R.id.bar_chart)).toString());
        Harness.snapshot(calls, "call-analysis");
        // a status's slice breaks it down by the level below the user's
        tap(calls, pie(calls, R.id.pie_chart), "P2");
        assertEquals("[Anita Shah=1]", shown(pie(calls, R.id.pie_chart)).toString());
    }

    @Test
    public void drillDownFromTheZoneToAPersonsWorkEntries() {
        signIn("E1000"); // the ZSM, above the RSM
        CallAnalysisActivity calls = open(CallAnalysisActivity.class);
        lastMonth(calls);
        click(calls, R.id.txtVisited);
        assertEquals("[Rahul Mehta=4]", shown(pie(calls, R.id.pie_chart)).toString());
        click(calls, R.id.radio2); // numbers instead of percentages, kept on the screens below

        // a tap on a slice opens the next level down, with the status picked
        tap(calls, pie(calls, R.id.pie_chart), "Rahul Mehta");
        RSMActivity rsm = follow(calls, RSMActivity.class);
        assertEquals("[Anita Shah=4]", shown(pie(rsm, R.id.chart1)).toString());
        tap(rsm, pie(rsm, R.id.chart1), "Anita Shah");
        ASMActivity asm = follow(rsm, ASMActivity.class);
        // her bar opens the same level as her slice
        click(rsm, R.id.imvFip_se);
        Harness.frames(rsm);
        tap(rsm, (BarChart) rsm.findViewById(R.id.bar_chart1), "Anita Shah");
        assertEquals("[Vikram Rao=4]", shown((BarChart) follow(rsm, ASMActivity.class).findViewById(R.id.bar_chart1)).toString());
        assertEquals("[Vikram Rao=4]", shown(pie(asm, R.id.chart1)).toString());
        assertEquals("4", drawn(asm, pie(asm, R.id.chart1)).get(0)); // the count, not its share

        // the bar chart instead of the pie, from here down: a tap on a bar
        click(asm, R.id.imvFip_se);
        Harness.frames(asm);
        BarChart bars = (BarChart) asm.findViewById(R.id.bar_chart1);
        assertEquals(View.VISIBLE, bars.getVisibility());
        tap(asm, bars, "Vikram Rao");
        SRTSMActivity srtsm = follow(asm, SRTSMActivity.class);
        assertEquals("[Priya Nair=4]", shown((BarChart) srtsm.findViewById(R.id.bar_chart1)).toString());
        tap(srtsm, (BarChart) srtsm.findViewById(R.id.bar_chart1), "Priya Nair");
        TSMActivity tsm = follow(srtsm, TSMActivity.class);
        // the TSM's 4: her SR-TSI's 1, and 3 of those who have none above them (herself among them)
        assertEquals("[other=3, Meena Iyer=1]", shown((BarChart) tsm.findViewById(R.id.bar_chart1)).toString());
        assertTrue(screen(tsm), screen(tsm).contains("TSM : Priya Nair") && screen(tsm).contains("Total School :- 5"));
        tap(tsm, (BarChart) tsm.findViewById(R.id.bar_chart1), "other");
        SRTSIActivity others = follow(tsm, SRTSIActivity.class);
        assertEquals("[Priya Nair=1, Arjun Patel=1, Kiran Das=1]", shown((BarChart) others.findViewById(R.id.bar_chart1)).toString());
        tap(tsm, (BarChart) tsm.findViewById(R.id.bar_chart1), "Meena Iyer");
        SRTSIActivity srtsi = follow(tsm, SRTSIActivity.class);
        assertEquals("[Meena Iyer=1]", shown((BarChart) srtsi.findViewById(R.id.bar_chart1)).toString());

        // the SR-TSI's own work entries of the period
        tap(srtsi, (BarChart) srtsi.findViewById(R.id.bar_chart1), "Meena Iyer");
        ViewSubordinateEntryActivity entries = follow(srtsi, ViewSubordinateEntryActivity.class);
        click(entries, R.id.btnExpand);
        String shown = screen(entries);
        assertTrue(shown, shown.contains("Meena Iyer") && shown.contains(Store.format(LocalDate.now().minusDays(5)) + "\tVisit :- 1")
                && shown.contains("Sunrise Public School (S202)"));
    }

    @Test
    public void periodCountsEachSchoolsLatestStatusAndBadRequestsAreRefused() {
        signIn("E1001");
        CallAnalysisActivity calls = open(CallAnalysisActivity.class);
        // up to six days ago: Sunrise Public School (visited five days ago) is out, and Navjeevan
        // Vidyalaya is still P1 (it was dropped four days ago)
        Harness.pickDate(calls, R.id.btnFromDate_home, LocalDate.now().minusDays(30));
        Harness.pickDate(calls, R.id.btnToDate_home, LocalDate.now().minusDays(6));
        click(calls, "Get");
        assertEquals("[P1=2, P2=1]", shown(pie(calls, R.id.pie_chart)).toString());
        assertEquals("[Visited=3, P1=2, P2=1, Converted=0, Dropped=0]", shown((BarChart) calls.findViewById(R.id.bar_chart)).toString());

        // a To date before the From date is not sent
        int sent = Harness.server.received.get();
        Harness.pickDate(calls, R.id.btnFromDate_home, LocalDate.now());
        Harness.pickDate(calls, R.id.btnToDate_home, LocalDate.now().minusDays(1));
        click(calls, "Get");
        assertTrue(screen(calls), screen(calls).contains("Please select To date is after From date!"));
        assertEquals(sent, Harness.server.received.get());

        // a newcomer with no school and no visit: the server's refusal is shown
        Harness.server.store.table("employees").add(BackendServer.row("empcode", "E1008", "empname", "Rohan Joshi",
                "designation", "TSI", "reportsTo", "E1004"));
        signIn("E1008");
        calls = open(CallAnalysisActivity.class);
        assertEquals("No school or visit found for your team.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void levelFilterNarrowsToOnePersonAndOpensTheirEntries() {
        signIn("E1004"); // the TSM: her SR-TSI and the TSIs without one
        CallAnalysisActivity calls = open(CallAnalysisActivity.class);
        lastMonth(calls);
        click(calls, R.id.txtVisited);
        assertEquals("[other=3, Meena Iyer=1]", shown(pie(calls, R.id.pie_chart)).toString());
        assertTrue(screen(calls), !screen(calls).contains("Loading...please wait."));

        // level TSI: its people in a list, the first one's figures
        click(calls, R.id.txtDesignation);
        assertTrue(screen(calls), screen(calls).contains("Select Your Choice | TSM | SRTSI | TSI"));
        Harness.pick(((android.app.AlertDialog) Harness.dialog()).getListView(), 2);
        Spinner people = (Spinner) calls.findViewById(R.id.spinnerLevel);
        assertEquals(4, people.getCount());
        assertEquals("[Arjun Patel]", Harness.texts(people.getSelectedView()).toString());
        assertEquals("[P2=1]", shown(pie(calls, R.id.pie_chart)).toString());
        assertEquals("Total School :- 2", ((TextView) calls.findViewById(R.id.txtTotalSchool)).getText().toString());

        // at the lowest level a status opens that person's work entries
        click(calls, R.id.txtVisited);
        ViewSubordinateEntryActivity entries = follow(calls, ViewSubordinateEntryActivity.class);
        click(entries, R.id.btnExpand);
        assertTrue(screen(entries), screen(entries).contains("Arjun Patel") && screen(entries).contains("Green Valley School (S201)"));

        // back, level SR-TSI "other": a TSI's slice opens their entries, and back again the breakdown still shows all three
        Harness.resume(calls);
        click(calls, R.id.txtDesignation);
        Harness.pick(((android.app.AlertDialog) Harness.dialog()).getListView(), 1);
        Harness.select(calls, R.id.spinnerLevel, "other");
        click(calls, R.id.txtVisited);
        assertEquals("[Priya Nair=1, Arjun Patel=1, Kiran Das=1]", shown(pie(calls, R.id.pie_chart)).toString());
        tap(calls, pie(calls, R.id.pie_chart), "Arjun Patel");
        follow(calls, ViewSubordinateEntryActivity.class);
        Harness.resume(calls);
        click(calls, R.id.txtVisited);
        assertEquals("[Priya Nair=1, Arjun Patel=1, Kiran Das=1]", shown(pie(calls, R.id.pie_chart)).toString());
    }
}
