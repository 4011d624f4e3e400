/*
 * Shows one ASM's territory coverage counts as either a pie chart or a bar chart, grouped by SRTSM
 * or, when the ASM's rows carry only the SRTSM code "other", by TSM. onCreate reads the ASM name,
 * status, dates and chart kind from the intent and styles both charts. loadChart then calls
 * LoadSRTSM, which may hand off to LoadTSM; these fill the static lists Constant.sTsmlist or
 * Constant.Tsmlist and set nextScreen. loadFirstLevel draws the five status totals and loadData
 * draws one status per group, both reading those shared lists. Tapping a status slice or bar
 * drills into that status, tapping a group opens SRTSMActivity or TSMActivity, and the flip icon
 * swaps the charts with a scale animation.
 */
package com.ixdelio.esensesfas.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.model.GradientColor;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.ixdelio.esensesfas.Database.DatabaseHelper;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.ViewEntryAdapter;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.Constant;
import com.ixdelio.esensesfas.vo.SRTSM;
import com.ixdelio.esensesfas.vo.TSM;
import com.ixdelio.esensesfas.vo.TerritoryCoverag;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lecho.lib.hellocharts.model.ColumnChartData;

/**
 * Keeps its state in fields shared by the click and chart listeners, so each redraw depends on
 * what the previous load left in nextScreen, select, isPie and the counters.
 */
public class TestMpChartActivity extends AppCompatActivity {

    private final String TAG = "ASMACtivity";
    /**
     * The six status tabs plus two date labels; the date labels only display the dates received in
     * the intent, and their text is read back when the next screen is launched.
     */
    TextView btnVisited, btnP1, btnP2, btnConverted, btnDropped, btnAll, btnToDate, btnFromDate;
    /**
     * DAO over TerritoryCoverag rows, fetched once in onCreate; every query in LoadSRTSM and
     * LoadTSM goes through it.
     */
    private Dao<TerritoryCoverag, Integer> territoryDao;
    int base = 0;
    private ColumnChartData data;
    PieChart pieChartView;
    RelativeLayout relativeGraph;
    /**
     * Status totals summed by loadFirstLevel and read by generateDefaultData to size the five
     * bars; loadData resets them to zero because it draws per-group values instead.
     */
    int visited = 0, p1 = 0, p2 = 0, droped = 0, converted = 0;
    int totalCount = 0;
    String fromDate, toDate;
    /**
     * key_name is the ASM name from the "Selected_Type" extra and filters rows on the asmname
     * column; type is the incoming "Type" status, or "" when the screen should start on all
     * statuses.
     */
    String key_name = "", type = "";
    /**
     * True while the pie chart is the one shown; the flip handler toggles it and it is forwarded
     * as "IsPie" so the next screen opens on the same chart kind.
     */
    boolean isPie = true;
    ImageView imvFlip;
    private BarChart chart;
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    private boolean hasLabels = true;
    private boolean hasLabelForSelected = false;
    /**
     * Slice palette used by both pie builders; loadChart fills it before LoadSRTSM runs, so it is
     * ready before any PieDataSet is built.
     */
    ArrayList<Integer> colors;
    private DatabaseHelper database_helper = null;
    /**
     * Either "SRTSM" or "TSM", set by LoadSRTSM or LoadTSM; it picks which shared list loadData
     * and the All tab read, and which activity a tap on a group name opens.
     */
    String nextScreen = "";

    /**
     * The array order fixes the bar x positions in generateDefaultData (0 Visited, 1 P1, 2 P2, 3
     * Converted, 4 Dropped) and the slice order in loadFirstLevel; the chart listeners also use it
     * to tell a status label from a group name.
     */
    String[] schoolType = {"Visited", "P1", "P2", "Converted", "Dropped"};

    String colorCode[] = {"#96388E3C", "#964DB6AC", "#96FF5252", "#96FFA000", "#96A1887F"};

    String colorAll[] = {"#96EF9A9A","#96FFC107","#9664B5F6","#967CB342","#96B39DDB",
            "#969FA8DA","#96FF8A65","#96F48FB1","#964DB6AC","#964CAF50",
            "#96AFB42B","#964FC3F7","#96BCAAA4","#969E9E9E","#9678909C",
            "#96388E3C","#964DB6AC","#96FF5252","#96FFA000","#96A1887F",
            "#96FFAB40","#969E9D24","#968D6E63","#96607D8B","#96558B2F",
            "#96FF7043","#96536DFE"};

    ViewEntryAdapter adapter;
    /**
     * Status currently shown, "" meaning all; written only by mangeSegment and sent as "Type" to
     * the next screen.
     */
    String select = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_next_graph);

        // A failure here is only printed, and territoryDao then keeps its null value.
        try {
            territoryDao = getHelper().getTerritorDo();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // With extras the screen is a drill-down for the ASM named in "Selected_Type"; without
        // extras the header reads "Main Menu", dates and type are blank, and key_name keeps its
        // initial empty value.
        if (getIntent().getExtras() != null) {

            key_name = getIntent().getStringExtra("Selected_Type");
            type = getIntent().getStringExtra("Type");
            Header header = (Header) findViewById(R.id.header);
            header.setVisibility(View.VISIBLE, View.INVISIBLE);
            header.init(TestMpChartActivity.this, null, "Exit", "", "ASM : " + key_name);

            fromDate = getIntent().getStringExtra("FromDate");
            toDate = getIntent().getStringExtra("ToDate");
            // Defaults to the pie chart when the extra is absent.
            isPie = getIntent().getBooleanExtra("IsPie", true);

        } else {
            Header header = (Header) findViewById(R.id.header);
            header.setVisibility(View.VISIBLE, View.INVISIBLE);
            header.init(TestMpChartActivity.this, null, "Exit", "", "Main Menu");
            fromDate = "";
            toDate = "";
            type = "";
        }
        btnVisited = (TextView) findViewById(R.id.txtVisited);
        btnVisited.setTypeface(UtilHelper.getFont(TestMpChartActivity.this));
        btnP1 = (TextView) findViewById(R.id.txtP1);
        btnP1.setTypeface(UtilHelper.getFont(TestMpChartActivity.this));
        btnP2 = (TextView) findViewById(R.id.txtP2);
        btnP2.setTypeface(UtilHelper.getFont(TestMpChartActivity.this));
        btnConverted = (TextView) findViewById(R.id.txtConverted);
        btnConverted.setTypeface(UtilHelper.getFont(TestMpChartActivity.this));
        btnDropped = (TextView) findViewById(R.id.txtDroped);
        btnDropped.setTypeface(UtilHelper.getFont(TestMpChartActivity.this));
        btnAll = (TextView) findViewById(R.id.txtAll);
        btnAll.setTypeface(UtilHelper.getFont(TestMpChartActivity.this));
        pieChartView = (PieChart) findViewById(R.id.chart1);
        // Both charts start hidden; generateDefaultData or loadData later makes visible the one
        // matching isPie, so only one appears at startup.
        pieChartView.setVisibility(View.GONE);

        relativeGraph = (RelativeLayout) findViewById(R.id.relativeChart);
        chart = (BarChart) findViewById(R.id.bar_chart1);
        chart.setVisibility(View.GONE);

        imvFlip = (ImageView) findViewById(R.id.imvFip_se);
        btnFromDate = (TextView) findViewById(R.id.txtFromDate_home);
        btnToDate = (TextView) findViewById(R.id.txtToDate_home);
        // These labels only show the incoming dates; nothing on this screen filters rows by them.
        btnFromDate.setText(fromDate);
        btnToDate.setText(toDate);
        btnFromDate.setTypeface(UtilHelper.getFont(TestMpChartActivity.this));
        btnToDate.setTypeface(UtilHelper.getFont(TestMpChartActivity.this));

        // Chart styling is applied before any data is set so the first setData call draws with
        // these settings.
        pichartPrperty();

        barChartProperty();
        // Highlights the incoming status tab and sets select to match, which later taps forward as
        // "Type". Example: Type "P1" becomes "p1", select becomes "P1" and the P1 tab is
        // highlighted; an empty type matches no case, so select stays "" and the tabs keep their
        // layout styling.
        mangeSegment(type.toLowerCase());

        // Runs after both charts are styled; it builds the palette and then loads and draws the
        // data.
        loadChart();
        // Pie taps are routed either back into this screen or on to the next level, depending on
        // the slice label.
        pieChartView.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            /**
             * Called when a value has been selected inside the chart.
             *
             * @param e The selected Entry
             * @param h The corresponding highlight object that contains information
             * about the highlighted position such as dataSetIndex etc.
             * Can be null if multiple values are stacked on the same x-position
             */
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Status slices are labelled with the bare status name, so the first word of the
                // label decides the route. A status name redraws per-group values for that status;
                // any other label is treated as a group name and opens the next level. Example:
                // tapping "P2" calls loadData("P2") and highlights the P2 tab.
                String split[] = ((PieEntry) e).getLabel().split(" ");
                if (Arrays.asList(schoolType).contains(split[0])){
                    // loadData runs before mangeSegment, but it reads nextScreen rather than
                    // select, so the order only matters for select, which is updated for later
                    // navigation.
                    loadData(split[0]);
                    mangeSegment(split[0].toLowerCase());
                } else if (nextScreen.equals("SRTSM")) {
                    Intent intent = new Intent(TestMpChartActivity.this, SRTSMActivity.class);
                    intent.putExtra("Selected_Type", ((PieEntry) e).getLabel());
                    intent.putExtra("Type", select);
                    // The dates are read back from the labels, which hold the values this screen
                    // received.
                    intent.putExtra("FromDate", btnFromDate.getText().toString());
                    intent.putExtra("ToDate", btnToDate.getText().toString());
                    intent.putExtra("IsPie", isPie);
                    startActivity(intent);
                }else if (nextScreen.equals("TSM")){
                    Intent intent=new Intent(TestMpChartActivity.this,TSMActivity.class);
                    intent.putExtra("Selected_Type",((PieEntry) e).getLabel());
                    intent.putExtra("Type",select);
                    intent.putExtra("FromDate",btnFromDate.getText().toString());
                    intent.putExtra("ToDate",btnToDate.getText().toString());
                    intent.putExtra("IsPie",isPie);
                    startActivity(intent);
                }
            }

            /**
             * Called when nothing has been selected or an "un-select" has been made.
             */
            @Override
            public void onNothingSelected() {

            }
        });
        // Bar taps follow the same routing as pie taps, but the label has to be recovered from the
        // axis.
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Bar entries carry only an x index, so the label comes from the axis formatter
                // currently installed: the one from generateDefaultData maps x to a status name,
                // and the one from loadData maps x to a group name.
                String tot = chart.getXAxis().getValueFormatter().getFormattedValue(e.getX(), chart.getXAxis());
                String split[] = tot.split(" ");
                if (Arrays.asList(schoolType).contains(split[0])){
                    loadData(split[0]);
                    mangeSegment(split[0].toLowerCase());
                } else if (nextScreen.equals("SRTSM")) {
                    Intent intent = new Intent(TestMpChartActivity.this, SRTSMActivity.class);
                    // The whole formatted label is forwarded, matching the pie listener.
                    intent.putExtra("Selected_Type", tot);
                    intent.putExtra("Type", select);
                    intent.putExtra("FromDate", btnFromDate.getText().toString());
                    intent.putExtra("ToDate", btnToDate.getText().toString());
                    intent.putExtra("IsPie", isPie);
                    startActivity(intent);
                }else if (nextScreen.equals("TSM")){
                    Intent intent=new Intent(TestMpChartActivity.this,TSMActivity.class);
                    intent.putExtra("Selected_Type",tot);
                    intent.putExtra("Type",select);
                    intent.putExtra("FromDate",btnFromDate.getText().toString());
                    intent.putExtra("ToDate",btnToDate.getText().toString());
                    intent.putExtra("IsPie",isPie);
                    startActivity(intent);
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });

        // The flip swaps which chart is visible and keeps isPie in step with what the user sees.
        imvFlip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // oa1 squeezes relativeGraph horizontally to zero width, the charts are swapped
                // while it is invisible, then oa2 widens it back, which gives a card-flip look.
                ObjectAnimator oa1 = ObjectAnimator.ofFloat(relativeGraph, "scaleX", new float[]{1.0f, 0.0f});
                final ObjectAnimator oa2 = ObjectAnimator.ofFloat(relativeGraph, "scaleX", new float[]{0.0f, 1.0f});
                oa1.setInterpolator(new DecelerateInterpolator());
                oa2.setInterpolator(new AccelerateDecelerateInterpolator());
                oa1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The icon always shows the chart kind the user would switch to: while the
                        // bar chart is visible it shows the circular chart icon.
                        if (isPie) {
                            isPie = false;
                            imvFlip.setImageDrawable(getResources().getDrawable(R.drawable.circular_chart));
                            pieChartView.setVisibility(View.GONE);
                            chart.setVisibility(View.VISIBLE);
                        } else {
                            isPie = true;
                            imvFlip.setImageDrawable(getResources().getDrawable(R.drawable.bar_chart));
                            pieChartView.setVisibility(View.VISIBLE);
                            chart.setVisibility(View.GONE);

                        }
                        // oa2 is started only from oa1's end callback, so the swap happens while
                        // the view has zero width.
                        oa2.start();

                    }
                });
                oa1.start();
            }
        });

        // The All tab shows the status totals again for whichever level is loaded.
        btnAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the tab text lowercases to "all", select becomes "" and the tabs restyle;
                // loadFirstLevel then redraws totals from the list that nextScreen names.
                mangeSegment(btnAll.getText().toString().toLowerCase());
                loadFirstLevel(nextScreen);
            }
        });


        // Each status tab redraws one status per group.
        btnVisited.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Styling depends on the tab's text lowercasing to a case label in mangeSegment,
                // while the loadData argument is fixed. With text "Visited", "visited" matches;
                // other text leaves select and styling unchanged, but the data still loads.
                mangeSegment(btnVisited.getText().toString().toLowerCase());
                loadData("Visited");
            }
        });

        btnP1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mangeSegment(btnP1.getText().toString().toLowerCase());
                loadData("P1");
            }
        });
        btnP2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mangeSegment(btnP2.getText().toString().toLowerCase());
                loadData("P2");
            }
        });

        btnConverted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mangeSegment(btnConverted.getText().toString().toLowerCase());
                loadData("Converted");
            }
        });

        btnDropped.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mangeSegment(btnDropped.getText().toString().toLowerCase());
                loadData("Dropped");
            }
        });
    }

    /**
     * Builds the slice palette from MPAndroidChart's ColorTemplate sets and then starts the data
     * load.
     */
    void loadChart() {

        colors = new ArrayList<>();

        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        // Colours are appended template by template, so the first slices take the first template's
        // colours; a PieDataSet cycles back through the list when there are more slices than
        // colours.
        colors.add(ColorTemplate.getHoloBlue());

        // type, not select, is passed: the intent's status decides whether the first drawing shows
        // totals ("") or a single status.
        LoadSRTSM(type);
    }


    /**
     * Creates the ORMLite helper the first time it is needed and then reuses it; OpenHelperManager
     * counts references, and onDestroy releases the helper only if this method obtained it.
     */
    private DatabaseHelper getHelper() {

        if (database_helper == null) {
            database_helper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return database_helper;
    }


    /**
     * The first pass collects the distinct SRTSM codes among the ASM's rows. The second pass
     * queries each code and sums its rows' string counts into one SRTSM object added to
     * Constant.sTsmlist. The list is static and is cleared first, so whatever a previous load left
     * in it is replaced.
     */
    void LoadSRTSM(final String select) {
        Constant.sTsmlist.clear();

        // If the query fails, list stays empty; with no codes found the else branch runs with
        // nothing to add, and the totals view draws no slices and five zero bars.
        List<TerritoryCoverag> list = new ArrayList<>();

        try {
            list = territoryDao.queryBuilder().where()
                    .eq("asmname", key_name).query();

        } catch (SQLException e) {

            e.printStackTrace();
        }


        List<String> asmList = new ArrayList<>();


        // First-seen order is kept, so group order, and with it the bar x positions in loadData,
        // follows the row order the query returns.
        for (int j = 0; j < list.size(); j++) {
            if (!asmList.contains(list.get(j).getSrtsmcode()))
                asmList.add(list.get(j).getSrtsmcode());
        }
        // Set before the "other" check so that LoadTSM can overwrite it with "TSM".
        nextScreen = "SRTSM";
        // A single "other" SRTSM code means there is no SRTSM level, so go straight to the TSMs
        if (asmList.size() == 1 && asmList.get(0).equals("other")) {
            // LoadTSM takes over the drawing, and sTsmlist stays empty after the clear above.
            LoadTSM(select);
        } else {


            for (int i = 0; i < asmList.size(); i++) {
                List<TerritoryCoverag> tlist = new ArrayList<>();

                try {

                    // This per-code query filters on srtsmcode alone, so the sums include every
                    // row in the table that has that code, whatever its asmname.
                    tlist = territoryDao.queryBuilder().where().
                            eq("srtsmcode", asmList.get(i)).query();


                    // Each row adds its counts to the running values, while code and name are
                    // rewritten by every row, so the last row's name is the one shown.
                    SRTSM stsm = new SRTSM();

                    for (int j = 0; j < tlist.size(); j++) {

                        stsm.setSrTsmCode(tlist.get(j).getSrtsmcode());
                        stsm.setSrTsmName(tlist.get(j).getSrtsmname());


                        // Counts are stored as strings. Integer.parseInt throws
                        // NumberFormatException on a null or non-numeric value, and the
                        // SQLException handler here does not catch it.
                        stsm.setVisited(stsm.getVisited() + Integer.parseInt(tlist.get(j).getVisited()));


                        stsm.setP1(stsm.getP1() + Integer.parseInt(tlist.get(j).getP1()));


                        stsm.setP2(stsm.getP2() + Integer.parseInt(tlist.get(j).getP2()));

                        stsm.setConverted(stsm.getConverted() + Integer.parseInt(tlist.get(j).getConverted()));

                        stsm.setDropped(stsm.getDropped() + Integer.parseInt(tlist.get(j).getDrop()));
                        // The summed total becomes totalCount in loadFirstLevel.
                        stsm.setTotal(stsm.getTotal() + Integer.parseInt(tlist.get(j).getTotal()));
                    }

                    // One entry is added per distinct code, so index i in sTsmlist becomes bar x =
                    // i in loadData.
                    Constant.sTsmlist.add(stsm);


                } catch (SQLException e) {

                    e.printStackTrace();
                }
            }
            // An empty select draws the five totals; a status name draws that status per SRTSM.
            if (select.equals(""))
                loadFirstLevel("SRTSM");
            else
                loadData(select);
        }
    }

    /**
     * Uses the same two passes as LoadSRTSM but groups by tsmcode into Constant.Tsmlist. The
     * per-code query also requires asmname to equal key_name, so a TSM code that appears under
     * other ASMs counts only this ASM's rows.
     */
    void LoadTSM(final String select) {


        Constant.Tsmlist.clear();

        List<TerritoryCoverag> list = new ArrayList<>();
        try {

            list = territoryDao.queryBuilder().where()
                    .eq("asmname", key_name).query();

        } catch (SQLException e) {

            e.printStackTrace();
        }


        List<String> tsmList = new ArrayList<>();

        for (int j = 0; j < list.size(); j++) {

            if (!tsmList.contains(list.get(j).getTsmcode()))
                tsmList.add(list.get(j).getTsmcode());
        }
        nextScreen = "TSM";
        for (int i = 0; i < tsmList.size(); i++) {


            // A failed query leaves tlist empty, and an unfilled TSM is still added to the list.
            List<TerritoryCoverag> tlist = new ArrayList<>();

            try {

                tlist = territoryDao.queryBuilder().where().
                        eq("tsmcode", tsmList.get(i)).and().eq("asmname", key_name).query();

                // The name and code come from the last row, and the counts accumulate across rows
                // with the same parseInt rule as the SRTSM pass.
                TSM tsm = new TSM();

                for (int j = 0; j < tlist.size(); j++) {


                    tsm.setTsmCode(tlist.get(j).getTsmcode());
                    tsm.setTsmName(tlist.get(j).getTsmname());
                    tsm.setVisited(tsm.getVisited() + Integer.parseInt(tlist.get(j).getVisited()));
                    tsm.setP1(tsm.getP1() + Integer.parseInt(tlist.get(j).getP1()));
                    tsm.setP2(tsm.getP2() + Integer.parseInt(tlist.get(j).getP2()));

                    tsm.setConverted(tsm.getConverted() + Integer.parseInt(tlist.get(j).getConverted()));

                    tsm.setDropped(tsm.getDropped() + Integer.parseInt(tlist.get(j).getDrop()));
                }

                // List index i becomes bar x = i in loadData, as in the SRTSM path.
                Constant.Tsmlist.add(tsm);

            } catch (SQLException e) {

                e.printStackTrace();
            }
        }
        // Same branch as in LoadSRTSM: "" draws the totals, while a status name draws that status
        // per TSM.
        if (select.equals(""))
            loadFirstLevel("TSM");
        else
            loadData(select);

    }

    /**
     * Takes a lowercased tab name, sets select to its display form, and gives that tab the
     * selected background with app_bg text while every other tab gets the unselected look. The
     * row's ends use edge-shaped drawables: left_selecter_fragmetn for All and
     * right_select_fragment for Dropped. A string matching no case changes nothing, including
     * select.
     */
    void mangeSegment(String selectedTab) {
        switch (selectedTab) {
            case "visited":
                select = "Visited";
                btnAll.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnAll.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnVisited.setBackground(getResources().getDrawable(R.drawable.selec_fragment));
                btnVisited.setTextColor(getResources().getColor(R.color.app_bg));
                btnP1.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnP1.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnP2.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnP2.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnConverted.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnConverted.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnDropped.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnDropped.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            // Clearing select makes later navigation pass an empty "Type".
            case "all":
                select = "";
                btnAll.setBackground(getResources().getDrawable(R.drawable.left_selecter_fragmetn));
                btnAll.setTextColor(getResources().getColor(R.color.app_bg));
                btnVisited.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnVisited.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnP1.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnP1.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnP2.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnP2.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnConverted.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnConverted.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnDropped.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnDropped.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case "p1":

                select = "P1";

                btnAll.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnAll.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnVisited.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnVisited.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnP1.setBackground(getResources().getDrawable(R.drawable.selec_fragment));
                btnP1.setTextColor(getResources().getColor(R.color.app_bg));
                btnP2.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnP2.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnConverted.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnConverted.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnDropped.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnDropped.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case "p2":

                select = "P2";
                btnAll.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnAll.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnVisited.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnVisited.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnP1.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnP1.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnP2.setBackground(getResources().getDrawable(R.drawable.selec_fragment));
                btnP2.setTextColor(getResources().getColor(R.color.app_bg));
                btnConverted.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnConverted.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnDropped.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnDropped.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case "converted":

                select = "Converted";
                btnAll.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnAll.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnVisited.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnVisited.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnP1.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnP1.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnP2.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnP2.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnConverted.setBackground(getResources().getDrawable(R.drawable.selec_fragment));
                btnConverted.setTextColor(getResources().getColor(R.color.app_bg));
                btnDropped.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnDropped.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case "dropped":

                select = "Dropped";
                btnAll.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnAll.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnVisited.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnVisited.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnP1.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnP1.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnP2.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnP2.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnConverted.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnConverted.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnDropped.setBackground(getResources().getDrawable(R.drawable.right_select_fragment));
                btnDropped.setTextColor(getResources().getColor(R.color.app_bg));
                break;

        }
    }

    /**
     * Resets all counters, then sums them over the list named by s; any value other than "SRTSM"
     * reads Tsmlist. It builds pie slices only for non-zero statuses, then generateDefaultData
     * draws bars for all five. Example: totals Visited 10, P1 0, P2 4, Converted 2, Dropped 0 give
     * three slices (Visited 10, P2 4, Converted 2), while the bar chart keeps five bars with P1
     * and Dropped at 0.
     */
    void loadFirstLevel(String s) {
        base = 0;
        visited = 0;
        p1 = 0;
        p2 = 0;
        droped = 0;
        converted = 0;
        totalCount = 0;

        List<PieEntry> list = new ArrayList<>();


        if (s.equals("SRTSM")) {
            for (int i = 0; i < Constant.sTsmlist.size(); i++) {

                SRTSM sTSM = Constant.sTsmlist.get(i);
                totalCount += sTSM.getTotal();
                visited += sTSM.getVisited();
                p1 += sTSM.getP1();
                p2 += sTSM.getP2();
                converted += sTSM.getConverted();
                droped += sTSM.getDropped();

            }
        } else {

            for (int i = 0; i < Constant.Tsmlist.size(); i++) {

                TSM tsm = Constant.Tsmlist.get(i);

                totalCount += tsm.getTotal();
                visited += tsm.getVisited();
                p1 += tsm.getP1();
                p2 += tsm.getP2();
                converted += tsm.getConverted();
                droped += tsm.getDropped();
            }
        }
        // Looping over schoolType keeps the slice order equal to the array order, whatever order
        // the cases are written in.
        for (int i = 0; i < schoolType.length; i++) {

            switch (schoolType[i]) {

                case "Visited":
                    if (visited > 0)
                        list.add(new PieEntry(visited, "Visited"));
                    break;

                case "P1":
                    if (p1 > 0) list.add(new PieEntry(p1, "P1"));
                    break;
                case "P2":

                    if (p2 > 0) list.add(new PieEntry(p2, "P2"));
                    break;
                case "Dropped":
                    if (droped > 0) list.add(new PieEntry(droped, "Dropped"));
                    break;
                case "Converted":

                    if (converted > 0) list.add(new PieEntry(converted, "Converted"));
                    break;

            }

        }


        // The slice styling matches loadData, so switching between totals and per-group views
        // keeps the same look.
        PieDataSet dataSet = new PieDataSet(list, "");

        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);
        // Uses the palette that loadChart built.
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        // Zero decimal places, so a value of 10f is printed as 10.
        data.setValueFormatter(new DefaultValueFormatter(0));
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        data.setValueTypeface(UtilHelper.getFont(TestMpChartActivity.this));
        pieChartView.setData(data);

        // undo all highlights
        pieChartView.highlightValues(null);

        pieChartView.invalidate();
        // Must come after the sums above, because it reads the same counters to size the bars.
        generateDefaultData();

    }


    /**
     * Builds one bar per status at x = its index in schoolType, with dataValues kept parallel to
     * x, because each status adds exactly one bar and one label.
     */
    private void generateDefaultData() {

        ArrayList<BarEntry> yValues = new ArrayList<>();
        final ArrayList<String> dataValues = new ArrayList<>();


        // Unlike the pie, zero counts still get a bar, so x always runs 0 to 4.
        for (int i = 0; i < schoolType.length; i++) {

            switch (schoolType[i]) {

                case "Visited":

                    yValues.add(new BarEntry(i, visited));
                    dataValues.add(schoolType[i]);

                    break;

                case "P1":
                    yValues.add(new BarEntry(i, p1));
                    dataValues.add(schoolType[i]);
                    break;
                case "P2":
                    yValues.add(new BarEntry(i, p2));
                    dataValues.add(schoolType[i]);
                    break;
                case "Dropped":
                    yValues.add(new BarEntry(i, droped));
                    dataValues.add(schoolType[i]);
                    break;
                case "Converted":

                    yValues.add(new BarEntry(i, converted));
                    dataValues.add(schoolType[i]);
                    break;

            }

        }
        BarDataSet set = new BarDataSet(yValues, "");
        set.setDrawIcons(false);


        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(UtilHelper.getFont(TestMpChartActivity.this));
        xAxis.setLabelRotationAngle(270);
        xAxis.setDrawGridLines(false);
        // Granularity keeps axis labels on whole x values, which the formatter turns into list
        // indexes.
        xAxis.setGranularityEnabled(true);


        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The cast truncates the axis value: x 2.0 reads dataValues[2], "P2". It is meant
                // for x from 0 to 4, the range of bars set here.
                return dataValues.get((int) value);
            }
        };
        xAxis.setValueFormatter(formatter);


        // Five start/end pairs. MPAndroidChart uses gradient index modulo the list size for each
        // bar, so here each status bar gets its own gradient, and in loadData the gradients repeat
        // every five groups.
        int startColor1 = ContextCompat.getColor(this, android.R.color.holo_orange_light);
        int startColor2 = ContextCompat.getColor(this, android.R.color.holo_blue_light);
        int startColor3 = ContextCompat.getColor(this, android.R.color.holo_orange_light);
        int startColor4 = ContextCompat.getColor(this, android.R.color.holo_green_light);
        int startColor5 = ContextCompat.getColor(this, android.R.color.holo_red_light);
        int endColor1 = ContextCompat.getColor(this, android.R.color.holo_blue_dark);
        int endColor2 = ContextCompat.getColor(this, android.R.color.holo_purple);
        int endColor3 = ContextCompat.getColor(this, android.R.color.holo_green_dark);
        int endColor4 = ContextCompat.getColor(this, android.R.color.holo_red_dark);
        int endColor5 = ContextCompat.getColor(this, android.R.color.holo_orange_dark);

        List<GradientColor> gradientColors = new ArrayList<>();
        gradientColors.add(new GradientColor(startColor1, endColor1));
        gradientColors.add(new GradientColor(startColor2, endColor2));
        gradientColors.add(new GradientColor(startColor3, endColor3));
        gradientColors.add(new GradientColor(startColor4, endColor4));
        gradientColors.add(new GradientColor(startColor5, endColor5));

        set.setGradientColors(gradientColors);


        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);

        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        data.setValueTypeface(UtilHelper.getFont(TestMpChartActivity.this));
        // A width of 0.9 of the 1.0 x spacing leaves a small gap between neighbouring bars.
        data.setBarWidth(0.9f);

        chart.setData(data);
        chart.invalidate();
        // Only the chart that matches isPie is made visible; the other keeps its current
        // visibility, which the flip handler manages.
        if (!isPie) {
            chart.setVisibility(View.VISIBLE);
        } else {
            pieChartView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the bar chart, then, for each group in the list chosen by nextScreen, adds a bar at x
     * = the group's list index, an axis label and a pie entry for the chosen status. Zero values
     * still get entries so that index and label stay aligned. Example: groups A, B, C with P1
     * values 5, 0, 3 give bars at x 0, 1, 2 with heights 5, 0, 3 labelled A, B, C, plus a
     * zero-valued pie entry for B. A transName matching no case adds nothing to either chart.
     */
    void loadData(String transName) {
        base = 0;
        visited = 0;
        p1 = 0;
        p2 = 0;
        droped = 0;
        converted = 0;
        totalCount = 0;
        // Removes the old bar data before rebuilding, so no bars from the previous view remain.
        chart.clear();

        List<BarEntry> yValues = new ArrayList<>();
        final List<String> dataValues = new ArrayList<>();
        dataValues.clear();


        List<PieEntry> list = new ArrayList<>();


        // Any value other than "SRTSM" reads Tsmlist.
        if (nextScreen.equals("SRTSM")) {
            for (int i = 0; i < Constant.sTsmlist.size(); i++) {
                SRTSM sTSM = Constant.sTsmlist.get(i);
                switch (transName) {

                    case "Visited":
                        if (sTSM.getVisited() != 0) {
                            yValues.add(new BarEntry(i, sTSM.getVisited()));
                            dataValues.add(sTSM.getSrTsmName());
                            list.add(new PieEntry(sTSM.getVisited(), sTSM.getSrTsmName()));
                            base += sTSM.getVisited();
                        } else {

                            yValues.add(new BarEntry(i, 0));
                            dataValues.add(sTSM.getSrTsmName());
                            list.add(new PieEntry(0, sTSM.getSrTsmName()));
                        }
                        break;
                    case "P1":
                        if (sTSM.getP1() != 0) {
                            yValues.add(new BarEntry(i, sTSM.getP1()));
                            dataValues.add(sTSM.getSrTsmName());
                            list.add(new PieEntry(sTSM.getP1(), sTSM.getSrTsmName()));

                            base += sTSM.getP1();
                        } else {

                            yValues.add(new BarEntry(i, 0));
                            dataValues.add(sTSM.getSrTsmName());
                            list.add(new PieEntry(0, sTSM.getSrTsmName()));
                        }
                        break;
                    case "P2":
                        if (sTSM.getP2() != 0) {
                            yValues.add(new BarEntry(i, sTSM.getP2()));
                            dataValues.add(sTSM.getSrTsmName());
                            list.add(new PieEntry(sTSM.getP2(), sTSM.getSrTsmName()));
                            base += sTSM.getP2();
                        } else {

                            yValues.add(new BarEntry(i, 0));
                            dataValues.add(sTSM.getSrTsmName());
                            list.add(new PieEntry(0, sTSM.getSrTsmName()));
                        }
                        break;
                    case "Dropped":
                        if (sTSM.getDropped() != 0) {
                            yValues.add(new BarEntry(i, sTSM.getDropped()));
                            dataValues.add(sTSM.getSrTsmName());
                            list.add(new PieEntry(sTSM.getDropped(), sTSM.getSrTsmName()));
                            base += sTSM.getDropped();
                        } else {
                            yValues.add(new BarEntry(i, 0));
                            dataValues.add(sTSM.getSrTsmName());
                            list.add(new PieEntry(0, sTSM.getSrTsmName()));
                        }
                        break;
                    case "Converted":

                        if (sTSM.getConverted() != 0) {
                            yValues.add(new BarEntry(i, sTSM.getConverted()));
                            dataValues.add(sTSM.getSrTsmName());
                            list.add(new PieEntry(sTSM.getConverted(), sTSM.getSrTsmName()));
                            base += sTSM.getConverted();
                        } else {
                            yValues.add(new BarEntry(i, 0));
                            dataValues.add(sTSM.getSrTsmName());
                            list.add(new PieEntry(0, sTSM.getSrTsmName()));
                        }
                        break;

                }

            }


        } else {


            // Mirrors the SRTSM branch, labelling each entry with the TSM name.
            for (int i = 0; i < Constant.Tsmlist.size(); i++) {

                TSM sTSM = Constant.Tsmlist.get(i);
                switch (transName) {

                    case "Visited":
                        if (sTSM.getVisited() != 0) {
                            yValues.add(new BarEntry(i, sTSM.getVisited()));
                            dataValues.add(sTSM.getTsmName());
                            list.add(new PieEntry(sTSM.getVisited(), sTSM.getTsmName()));
                            base += sTSM.getVisited();
                        } else {

                            yValues.add(new BarEntry(i, 0f));
                            dataValues.add(sTSM.getTsmName());
                            list.add(new PieEntry(0, sTSM.getTsmName()));
                        }
                        break;
                    case "P1":

                        if (sTSM.getP1() != 0) {
                            yValues.add(new BarEntry(i, sTSM.getP1()));
                            dataValues.add(sTSM.getTsmName());
                            list.add(new PieEntry(sTSM.getP1(), sTSM.getTsmName()));
                            base += sTSM.getP1();
                        } else {
                            yValues.add(new BarEntry(i, 0f));
                            dataValues.add(sTSM.getTsmName());
                            list.add(new PieEntry(0, sTSM.getTsmName()));
                        }
                        break;
                    case "P2":
                        if (sTSM.getP2() != 0) {
                            yValues.add(new BarEntry(i, sTSM.getP2()));
                            dataValues.add(sTSM.getTsmName());
                            list.add(new PieEntry(sTSM.getP2(), sTSM.getTsmName()));
                            base += sTSM.getP2();
                        } else {

                            yValues.add(new BarEntry(i, 0f));
                            dataValues.add(sTSM.getTsmName());
                            list.add(new PieEntry(0, sTSM.getTsmName()));
                        }
                        break;
                    case "Dropped":
                        if (sTSM.getDropped() != 0) {
                            yValues.add(new BarEntry(i, sTSM.getDropped()));
                            dataValues.add(sTSM.getTsmName());
                            list.add(new PieEntry(sTSM.getDropped(), sTSM.getTsmName()));
                            base += sTSM.getDropped();
                        } else {
                            yValues.add(new BarEntry(i, 0f));
                            dataValues.add(sTSM.getTsmName());
                            list.add(new PieEntry(0, sTSM.getTsmName()));
                        }
                        break;
                    case "Converted":

                        if (sTSM.getConverted() != 0) {
                            yValues.add(new BarEntry(i, sTSM.getConverted()));
                            dataValues.add(sTSM.getTsmName());
                            list.add(new PieEntry(sTSM.getConverted(), sTSM.getTsmName()));
                            base += sTSM.getConverted();
                        } else {

                            yValues.add(new BarEntry(i, 0f));
                            dataValues.add(sTSM.getTsmName());
                            list.add(new PieEntry(0, sTSM.getTsmName()));
                        }
                        break;

                }

            }
        }

        // Uses the same slice styling and zero-decimal formatter as loadFirstLevel, so only the
        // entries differ between the two views.
        PieDataSet dataSet = new PieDataSet(list, "");

        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        data.setValueTypeface(UtilHelper.getFont(TestMpChartActivity.this));
        data.setValueFormatter(new DefaultValueFormatter(0));
        pieChartView.setData(data);

        // undo all highlights
        pieChartView.highlightValues(null);

        pieChartView.invalidate();


        BarDataSet set = new BarDataSet(yValues, "");
        set.setDrawIcons(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setGranularityEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(UtilHelper.getFont(TestMpChartActivity.this));
        xAxis.setLabelRotationAngle(270);
        xAxis.setDrawGridLines(false);
        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Bounds check on the truncated index: with three groups, x 3 returns null instead
                // of reading past the end of dataValues.
                int formula = (int) value;
                if (formula < dataValues.size())
                    return dataValues.get(formula);
                return null;
            }

        };
        xAxis.setValueFormatter(formatter);

        // Same five gradients as generateDefaultData; with more than five groups the colours
        // repeat from the first pair.
        int startColor1 = ContextCompat.getColor(this, android.R.color.holo_orange_light);
        int startColor2 = ContextCompat.getColor(this, android.R.color.holo_blue_light);
        int startColor3 = ContextCompat.getColor(this, android.R.color.holo_orange_light);
        int startColor4 = ContextCompat.getColor(this, android.R.color.holo_green_light);
        int startColor5 = ContextCompat.getColor(this, android.R.color.holo_red_light);
        int endColor1 = ContextCompat.getColor(this, android.R.color.holo_blue_dark);
        int endColor2 = ContextCompat.getColor(this, android.R.color.holo_purple);
        int endColor3 = ContextCompat.getColor(this, android.R.color.holo_green_dark);
        int endColor4 = ContextCompat.getColor(this, android.R.color.holo_red_dark);
        int endColor5 = ContextCompat.getColor(this, android.R.color.holo_orange_dark);

        List<GradientColor> gradientColors = new ArrayList<>();
        gradientColors.add(new GradientColor(startColor1, endColor1));
        gradientColors.add(new GradientColor(startColor2, endColor2));
        gradientColors.add(new GradientColor(startColor3, endColor3));
        gradientColors.add(new GradientColor(startColor4, endColor4));
        gradientColors.add(new GradientColor(startColor5, endColor5));

        set.setGradientColors(gradientColors);


        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);

        BarData data1 = new BarData(dataSets);
        data1.setValueTextSize(10f);
        data1.setValueTypeface(UtilHelper.getFont(TestMpChartActivity.this));
        data1.setBarWidth(0.9f);
        chart.setData(data1);
        chart.invalidate();

        // As in generateDefaultData, only the chart matching isPie is made visible.
        if (!isPie) {
            chart.setVisibility(View.VISIBLE);
        } else {
            pieChartView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    /**
     * Balances the single getHelper acquisition, and clearing the field means no second release
     * happens for the same helper.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (database_helper != null) {
            OpenHelperManager.releaseHelper();
            database_helper = null;
        }
    }

    /**
     * Styles the pie once: a donut with a white hole at 58% of the radius and a translucent ring
     * out to 61%, rotation enabled, and the legend stacked vertically at the top right outside the
     * chart.
     */
    void pichartPrperty() {
        pieChartView.getDescription().setEnabled(false);

        pieChartView.setExtraOffsets(5, 10, 5, 5);

        pieChartView.setDragDecelerationFrictionCoef(0.95f);

        pieChartView.setCenterTextTypeface(UtilHelper.getFont(TestMpChartActivity.this));
        // Both setCenterText calls in this method take effect in order, so the later plain "ASM"
        // call decides the final centre text.
        pieChartView.setCenterText(generateCenterSpannableText());

        pieChartView.setDrawHoleEnabled(true);
        pieChartView.setHoleColor(Color.WHITE);

        pieChartView.setTransparentCircleColor(Color.WHITE);

        pieChartView.setTransparentCircleAlpha(110);

        pieChartView.setHoleRadius(58f);

        pieChartView.setTransparentCircleRadius(61f);

        pieChartView.setDrawCenterText(true);

        pieChartView.setRotationAngle(0);

        pieChartView.setRotationEnabled(true);
        // Tap highlighting must stay on for onValueSelected to fire when a slice is tapped, which
        // is how drill-down and navigation start.
        pieChartView.setHighlightPerTapEnabled(true);

        // A 1400 ms eased animation along Y, started during setup before any data is set.
        pieChartView.animateY(1400, Easing.EaseInOutQuad);

        Legend l = pieChartView.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        pieChartView.setEntryLabelColor(getResources().getColor(R.color.black));
        pieChartView.setCenterText("ASM");
        pieChartView.setCenterTextColor(getResources().getColor(R.color.black));
        pieChartView.setEntryLabelTypeface(UtilHelper.getFont(TestMpChartActivity.this));
        pieChartView.setEntryLabelTextSize(12f);

    }

    /**
     * Styles the bar chart once; data and axis labels are set later by generateDefaultData and
     * loadData.
     */
    void barChartProperty() {
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.getDescription().setEnabled(false);

        // if more than 60 entries are displayed in the chart, no values will be
        // drawn
        chart.setMaxVisibleValueCount(60);

        // scaling can now only be done on x- and y-axis separately
        chart.setPinchZoom(false);

        chart.setDrawGridBackground(false);

        // Both y axes start at 0, so every bar, including zero-valued ones, rises from the same
        // baseline.
        chart.getAxisLeft().setAxisMinimum(0f);
        chart.getAxisRight().setAxisMinimum(0f);

        // The pivot is moved to the chart's top-left corner for its own scale transforms; the flip
        // animation scales relativeGraph, not this view.
        chart.setPivotX(0);

        chart.setPivotY(0);
    }

    /**
     * The span ranges are character offsets. The first 14 characters are enlarged 1.7x, the middle
     * run from 14 to length minus 15 is grey, normal style and 0.8x, and the last 14 characters
     * are italic in holo blue. Changing the text means recomputing these offsets.
     */
    private SpannableString generateCenterSpannableText() {


        SpannableString s = new SpannableString("MPAndroidChart\ndeveloped by Jane Q. Sample");
        s.setSpan(new RelativeSizeSpan(1.7f), 0, 14, 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 14, s.length() - 15, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 14, s.length() - 15, 0);
        s.setSpan(new RelativeSizeSpan(.8f), 14, s.length() - 15, 0);
        s.setSpan(new StyleSpan(Typeface.ITALIC), s.length() - 14, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), s.length() - 14, s.length(), 0);
        return s;
    }

}
