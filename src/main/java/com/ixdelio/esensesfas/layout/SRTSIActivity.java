/*
 * Shows how school counts split across the stages Visited, P1, P2, Converted and Dropped, and
 * across the TSI rows under the key_name passed in the intent. The data appears as a pie chart or
 * a bar chart, and the user can flip between them. onCreate wires the views and calls loadChart,
 * which builds a colour palette and starts a chain of DesignationAsync Room lookups: one
 * "srtsiname" query yields distinct TSI codes, then one "tsicode" query per code adds a parsed TSI
 * to the static Constant.Tsilist. When the chain ends, loadFirstLevel draws stage totals or
 * loadData draws one stage per TSI, and segment buttons, chart taps and the percent radio group
 * redraw from that list without querying again.
 */
package com.ixdelio.esensesfas.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.room.Room;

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
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.ixdelio.esensesfas.Database.DatabaseHelper;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.Room.EsenseDatabase;
import com.ixdelio.esensesfas.Room.Listrpt;
import com.ixdelio.esensesfas.adapter.ViewEntryAdapter;
import com.ixdelio.esensesfas.customview.CustomProgressDialog;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.Constant;
import com.ixdelio.esensesfas.vo.TSI;
import com.ixdelio.esensesfas.vo.TerritoryCoverag;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps all chart and lookup state in instance fields, plus the static Constant.Tsilist and
 * Constant.isPercent, which outlive any one instance of this activity.
 */
public class SRTSIActivity extends AppCompatActivity {
    private final String TAG = "SRTSIACtivity";
    ViewEntryAdapter adapter;
    /**
     * Stage counters that loadFirstLevel and loadData reset to zero and rebuild on each redraw.
     * generateDefaultData reads the values loadFirstLevel has just summed, so it must run after
     * that sum. Only loadData fills base, as the sum of the chosen stage across all TSIs.
     */
    int base = 0, visited = 0, p1 = 0, p2 = 0, droped = 0, converted = 0, totalCount = 0;
    TextView btnVisited, btnP1, btnP2, btnConverted, btnDropped, btnAll;
    private BarChart chart;
    /**
     * Palette built by loadChart before the first lookup starts, and reused by both charts. The
     * chart library cycles through it when there are more entries than colours.
     */
    ArrayList<Integer> colors;
    TextView btnFromDate, btnToDate;
    String fromDate, toDate;
    PieChart pieChartView;
    private RadioGroup radioGroupValue;
    private RadioButton radioButtonNumaric;
    private RadioButton radioButtonPercent;
    TextView txtValue, txtTotalSchool;
    /**
     * The "srtsiname" query runs on key_name, which also appears in the header title. type is the
     * stage to open on: it is lowercased for mangeSegment and passed through the lookup chain as
     * the selected stage, with "" meaning all stages.
     */
    String key_name = "", type = "";
    /**
     * True while the pie is the visible chart. It is read from the "IsPie" extra, toggled by the
     * flip animation, and checked by each redraw to decide which chart to make visible.
     */
    boolean isPie = true;
    /**
     * Shared by every DesignationAsync in the chain. onPreExecute creates a dialog only when none
     * is showing, and afterTsi cancels it once the last code has been fetched.
     */
    CustomProgressDialog progressDialog;
    private DatabaseHelper database_helper = null;
    RelativeLayout relativeGraph;
    ImageView imvFlip;
    /**
     * Distinct TSI codes from the "srtsiname" rows, in first-seen order; afterTsi walks this list
     * using desCount.
     */
    ArrayList<String> codelist;
    String nextScreen = "";
    /**
     * Stage labels in display order. They serve as the switch keys in the render methods and as
     * the test that tells a tapped stage from a tapped TSI name.
     */
    String schoolType[] = {"Visited", "P1", "P2", "Converted", "Dropped"};
    private Dao<TerritoryCoverag, Integer> territoryDao;
    EsenseDatabase sfsDatabase;
    /**
     * Stage chosen by mangeSegment, or "" for the all-stages view; the radio listener redraws from
     * this value.
     */
    String select = "";
    /**
     * Index of the next code in codelist to fetch. Each completed "tsicode" lookup increments it
     * before afterTsi compares it with the list size.
     */
    int desCount = 0;
    /**
     * Result of the latest single-code lookup, written in doInBackground and read in onPostExecute
     * of the same task. The next task is started only from onPostExecute, so no two tasks in the
     * chain hold this field at once.
     */
    Listrpt tempObj = new Listrpt();
    /**
     * Rows returned by the "srtsiname" lookup; LoadTSI resets the list and doInBackground replaces
     * it.
     */
    ArrayList<Listrpt> AsmList = new ArrayList<>();

    /**
     * Reads the intent extras, or falls back to empty dates and type with a "Main Menu" title when
     * there are none. It then configures views and charts before loadChart starts the lookup
     * chain. Both charts start hidden, and the render that runs when the chain completes shows the
     * one matching isPie, so nothing is drawn before data arrives.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_next_graph);
        try {
            territoryDao = getHelper().getTerritorDo();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (getIntent().getExtras() != null) {
            key_name = getIntent().getStringExtra("Selected_Type");
            type = getIntent().getStringExtra("Type");
            Header head_header_layout = findViewById(R.id.header);
            head_header_layout.setVisibility(View.VISIBLE, View.INVISIBLE);
            head_header_layout.init(SRTSIActivity.this, null,
                    "Exit", "", "SRTSI : " + key_name);
            fromDate = getIntent().getStringExtra("FromDate");
            toDate = getIntent().getStringExtra("ToDate");
            // Defaults to true, so without this extra the pie is the chart shown first.
            isPie = getIntent().getBooleanExtra("IsPie", true);
        } else {
            Header head_header_layout = findViewById(R.id.header);
            head_header_layout.setVisibility(View.VISIBLE, View.INVISIBLE);
            head_header_layout.init(SRTSIActivity.this, null,
                    "Exit", "", "Main Menu");
            fromDate = "";
            toDate = "";
            type = "";
        }

        // Room database opened here and closed in onDestroy. fallbackToDestructiveMigration lets
        // Room drop and rebuild its tables when the schema version changes and no migration is
        // provided.
        sfsDatabase = Room.databaseBuilder(SRTSIActivity.this, EsenseDatabase.class, "eSenseSFAS-db").fallbackToDestructiveMigration().build();
        btnVisited = findViewById(R.id.txtVisited);
        btnVisited.setTypeface(UtilHelper.getFont(SRTSIActivity.this));
        btnP1 = findViewById(R.id.txtP1);
        btnP1.setTypeface(UtilHelper.getFont(SRTSIActivity.this));
        btnP2 = findViewById(R.id.txtP2);
        btnP2.setTypeface(UtilHelper.getFont(SRTSIActivity.this));
        btnConverted = findViewById(R.id.txtConverted);
        btnConverted.setTypeface(UtilHelper.getFont(SRTSIActivity.this));
        btnDropped = findViewById(R.id.txtDroped);
        btnDropped.setTypeface(UtilHelper.getFont(SRTSIActivity.this));
        btnAll = findViewById(R.id.txtAll);
        btnAll.setTypeface(UtilHelper.getFont(SRTSIActivity.this));
        pieChartView = findViewById(R.id.chart1);
        pieChartView.setVisibility(View.GONE);
        relativeGraph = findViewById(R.id.relativeChart);
        chart = findViewById(R.id.bar_chart1);
        chart.setVisibility(View.GONE);
        imvFlip = findViewById(R.id.imvFip_se);
        btnFromDate = findViewById(R.id.txtFromDate_home);
        btnToDate = findViewById(R.id.txtToDate_home);
        btnFromDate.setText(fromDate);
        btnToDate.setText(toDate);
        btnFromDate.setTypeface(UtilHelper.getFont(SRTSIActivity.this));
        btnToDate.setTypeface(UtilHelper.getFont(SRTSIActivity.this));
        txtTotalSchool = (TextView) findViewById(R.id.txtTotalSchool);
        txtTotalSchool.setTypeface(UtilHelper.getFont(SRTSIActivity.this));
        // Chart styling has to be in place before mangeSegment and loadChart, because the lookup
        // chain ends in a render that sets data on both charts.
        pichartPrperty();
        barChartProperty();
        // Highlights the segment for the stage in the "Type" extra and sets select. An empty type
        // matches no case, so select stays "" and no button is restyled.
        mangeSegment(type.toLowerCase());
        loadChart();
        radioGroupValue = findViewById(R.id.radio_group);
        radioButtonPercent = findViewById(R.id.radio1);
        radioButtonNumaric = findViewById(R.id.radio2);
        txtValue = findViewById(R.id.txtValue);
        // Constant.isPercent is static, so the choice stored last decides the initial radio state
        // and whether the percent caption is shown.
        if (Constant.isPercent) {
            radioButtonPercent.setChecked(true);
            txtValue.setVisibility(View.VISIBLE);
        } else {
            radioButtonNumaric.setChecked(true);
            txtValue.setVisibility(View.GONE);
        }

        // Percent mode only changes how pie values are formatted. The listener stores the choice
        // globally and redraws the current view: the first level when select is "", otherwise the
        // chosen stage.
        radioGroupValue.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.radio1) {
                    pieChartView.setUsePercentValues(true);
                    Constant.isPercent = true;
                    // Both render methods apply the formatter for the new mode, so the visible
                    // values switch without another database lookup.
                    if (select.equals(""))
                        loadFirstLevel();
                    else
                        loadData(select);
                } else if (checkedId == R.id.radio2) {
                    pieChartView.setUsePercentValues(false);
                    Constant.isPercent = false;
                    if (select.equals(""))
                        loadFirstLevel();
                    else
                        loadData(select);

                }
            }
        });
        pieChartView.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            // A tapped slice is resolved by the first space-separated word of its label. If that
            // word is a stage name, the view drills into that stage and the segment buttons
            // follow. Otherwise the whole label is treated as a TSI name. For example, a "P1"
            // slice in the first-level pie loads P1 per TSI, while a TSI slice in a stage view
            // opens that TSI's entries.
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                PieEntry pe = (PieEntry) e;
                String hh = pe.getLabel();
                String values[] = hh.split(" ");
                List listStp = Arrays.asList(schoolType);
                if (listStp.contains(values[0])) {
                    loadData(values[0]);
                    mangeSegment(values[0].toLowerCase());
                } else {
                    // Matches the TSI name case-insensitively; when several TSIs share a name the
                    // last one wins, and with no match the code stays "".
                    String srtsiCode = "";
                    for (int i = 0; i < Constant.Tsilist.size(); i++) {
                        if (hh.equalsIgnoreCase(Constant.Tsilist.get(i).getTsiName()))
                            srtsiCode = Constant.Tsilist.get(i).getTsiCode();
                    }
                    // Passes the matched code and the dates shown on screen to the entries screen.
                    Intent go = new Intent(SRTSIActivity.this, ViewSubordinateEntryActivity.class);
                    go.putExtra("from", "Graph");
                    go.putExtra("empCode", srtsiCode);
                    go.putExtra("fdate", btnFromDate.getText().toString());
                    go.putExtra("tdate", btnToDate.getText().toString());
                    startActivity(go);
                }
            }

            @Override
            public void onNothingSelected() {
            }
        });
        // Bars carry no label of their own, so the label is read back from the x-axis formatter at
        // the bar's x. In the first level, x runs 0 to 4 over the stage names. In a stage view, x
        // is the TSI's index in Constant.Tsilist and the label list holds one name per TSI in the
        // same order, so the lookup lands on the tapped TSI.
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                String hh = chart.getXAxis().getValueFormatter().getFormattedValue(e.getX(), chart.getXAxis());
                String values[] = hh.split(" ");
                List listStp = Arrays.asList(schoolType);
                if (listStp.contains(values[0])) {
                    loadData(values[0]);
                    mangeSegment(values[0].toLowerCase());
                } else {
                    String srtsiCode = "";
                    for (int i = 0; i < Constant.Tsilist.size(); i++) {
                        if (hh.equalsIgnoreCase(Constant.Tsilist.get(i).getTsiName()))
                            srtsiCode = Constant.Tsilist.get(i).getTsiCode();
                    }
                    Intent go = new Intent(SRTSIActivity.this, ViewSubordinateEntryActivity.class);
                    go.putExtra("from", "Graph");
                    go.putExtra("empCode", srtsiCode);
                    go.putExtra("fdate", btnFromDate.getText().toString());
                    go.putExtra("tdate", btnToDate.getText().toString());
                    startActivity(go);
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });
        // Flips between the charts by shrinking relativeGraph's width to zero, swapping the
        // visible chart, icon and controls when that animation ends, then growing it back. The
        // swap happens while the container is collapsed, so no half-changed state is visible.
        imvFlip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ObjectAnimator oa1 = ObjectAnimator.ofFloat(relativeGraph, "scaleX", 1f, 0f);
                final ObjectAnimator oa2 = ObjectAnimator.ofFloat(relativeGraph, "scaleX", 0f, 1f);
                oa1.setInterpolator(new DecelerateInterpolator());
                oa2.setInterpolator(new AccelerateDecelerateInterpolator());
                oa1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (isPie) {
                            isPie = false;
                            imvFlip.setImageDrawable(getResources().getDrawable(R.drawable.circular_chart));
                            pieChartView.setVisibility(View.GONE);
                            chart.setVisibility(View.VISIBLE);
                            // Hides the percent controls in bar mode, because only the pie applies
                            // the percent setting.
                            radioGroupValue.setVisibility(View.GONE);
                            txtValue.setVisibility(View.GONE);
                        } else {
                            isPie = true;
                            imvFlip.setImageDrawable(getResources().getDrawable(R.drawable.bar_chart));
                            pieChartView.setVisibility(View.VISIBLE);
                            chart.setVisibility(View.GONE);
                            radioGroupValue.setVisibility(View.VISIBLE);
                            // Restores the caption from the stored percent choice rather than
                            // always showing it.
                            txtValue.setVisibility(Constant.isPercent ? View.VISIBLE : View.GONE);
                        }
                        oa2.start();
                    }
                });
                oa1.start();
            }
        });

        btnAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "all" case in mangeSegment matches only when this button's text lowercases
                // to "all"; each stage button below depends on its text in the same way.
                mangeSegment(btnAll.getText().toString().toLowerCase());
                loadFirstLevel();
            }
        });


        btnVisited.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mangeSegment(btnVisited.getText().toString().toLowerCase());
                loadData("Visited");
            }
        });

        btnP1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mangeSegment(btnP1.getText().toString().toLowerCase());
                loadData("P1");
            }
        });

        btnP2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mangeSegment(btnP2.getText().toString().toLowerCase());
                loadData("P2");
            }
        });

        btnConverted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mangeSegment(btnConverted.getText().toString().toLowerCase());
                loadData("Converted");
            }
        });

        btnDropped.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mangeSegment(btnDropped.getText().toString().toLowerCase());
                loadData("Dropped");
            }
        });


    }

    /**
     * Joins the library's preset colour arrays and holo blue into one palette, then starts the
     * lookup chain. The palette must exist before the chain's final render reads it.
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
        colors.add(ColorTemplate.getHoloBlue());
        LoadTSI(type);
    }

    /**
     * Acquires the ORMLite helper lazily, on first use only. onDestroy releases it only if it was
     * acquired, which keeps acquire and release paired.
     */
    private DatabaseHelper getHelper() {
        if (database_helper == null) {
            database_helper = OpenHelperManager.getHelper(SRTSIActivity.this, DatabaseHelper.class);
        }
        return database_helper;
    }

    /**
     * Starts the lookup chain. It clears the shared TSI list so entries from an earlier run are
     * not kept, and passes the stage as the task's third argument so it reaches afterTsi
     * unchanged.
     */
    void LoadTSI(String selectedType) {
        Constant.Tsilist.clear();
        AsmList = new ArrayList<>();
        nextScreen = "TSI";
        new DesignationAsync().execute("srtsiname", key_name, selectedType);
    }

    /**
     * Runs after each completed task. While codes remain, it fetches the next one, so lookups run
     * strictly one after another; once desCount reaches the list size, it closes the dialog and
     * renders. With codelist [T1, T2]: T1 is fetched at desCount 0, T2 at desCount 1, and at
     * desCount 2 the render runs. An empty codelist renders at once from an empty list.
     */
    void afterTsi(String selectedType) {
        chart.clear();
        if (desCount < codelist.size()) {
            new DesignationAsync().execute("tsicode", codelist.get(desCount), selectedType);
        } else {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
            }
            // The stage carried through the chain picks the first render: "" gives the all-stages
            // view, and a stage name gives the per-TSI view of that stage.
            if (selectedType.equals(""))
                loadFirstLevel();
            else
                loadData(selectedType);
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
     * Closes the Room database and releases the ORMLite helper, pairing with their opening in
     * onCreate and getHelper.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sfsDatabase != null) {
            sfsDatabase.close();
        }
        if (database_helper != null) {
            OpenHelperManager.releaseHelper();
            database_helper = null;
        }
    }

    /**
     * Builds the all-stages view. It sums every TSI's counts into the counter fields, then adds
     * pie slices for P1, P2, Converted and Dropped only when their total is above zero; Visited
     * gets no slice and appears in the centre text instead. Example: visited 10, P1 3, P2 0,
     * Converted 2, Dropped 1 gives three slices of 3, 2 and 1. In percent mode these show as 50,
     * 33.3 and 16.7 percent, with "Total Visited" over 10 in the centre.
     */
    void loadFirstLevel() {
        base = 0;
        visited = 0;
        p1 = 0;
        p2 = 0;
        droped = 0;
        converted = 0;
        totalCount = 0;
        ArrayList<PieEntry> yVals1 = new ArrayList<>();
        for (int i = 0; i < Constant.Tsilist.size(); i++) {
            TSI tsi = Constant.Tsilist.get(i);
            totalCount += tsi.getTotal();
            visited += tsi.getVisited();
            p1 += tsi.getP1();
            p2 += tsi.getP2();
            converted += tsi.getConverted();
            droped += tsi.getDropped();
        }
        // totalCount sums each TSI's total regardless of stage.
        txtTotalSchool.setText("Total School :- " + totalCount);
        for (int i = 0; i < schoolType.length; i++) {
            String stageselect = schoolType[i];
            switch (stageselect) {
                case "Visited":
                    break;
                case "P1":
                    if (p1 > 0) {
                        yVals1.add(new PieEntry(p1, "P1"));
                    }
                    break;
                case "P2":
                    if (p2 > 0) {
                        yVals1.add(new PieEntry(p2, "P2"));
                    }
                    break;
                case "Converted":
                    if (converted > 0) {
                        yVals1.add(new PieEntry(converted, "Converted"));
                    }
                    break;
                case "Dropped":
                    if (droped > 0) {
                        yVals1.add(new PieEntry(droped, "Dropped"));
                    }
                    break;
            }
        }
        PieDataSet dataSet = new PieDataSet(yVals1, "");

        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        // PercentFormatter pairs with setUsePercentValues(true), which pichartPrperty or the radio
        // listener sets. In number mode, values are shown with no decimals.
        if (Constant.isPercent)
            data.setValueFormatter(new PercentFormatter());
        else
            data.setValueFormatter(new DefaultValueFormatter(0));


        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        data.setValueTypeface(UtilHelper.getFont(SRTSIActivity.this));
        pieChartView.setData(data);
        pieChartView.setCenterText("Total Visited \n" + visited);
        // undo all highlights
        pieChartView.highlightValues(null);
        pieChartView.invalidate();
        // Rebuilds the bar chart from the counters just summed, so both charts hold the same data
        // whichever one is visible.
        generateDefaultData();
    }

    /**
     * Builds one bar per stage at x 0 to 4, including Visited, from the counters summed by
     * loadFirstLevel. The label list and the bar positions share that index, so the axis formatter
     * and the bar tap handler can map x back to a stage name.
     */
    private void generateDefaultData() {
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        final ArrayList<String> xAxisLabel = new ArrayList<>();

        for (int i = 0; i < schoolType.length; i++) {
            String stageselect = schoolType[i];
            switch (stageselect) {
                case "Visited":
                    yVals1.add(new BarEntry(i, visited));
                    xAxisLabel.add(schoolType[i]);
                    break;
                case "P1":
                    yVals1.add(new BarEntry(i, p1));
                    xAxisLabel.add(schoolType[i]);
                    break;
                case "P2":
                    yVals1.add(new BarEntry(i, p2));
                    xAxisLabel.add(schoolType[i]);
                    break;
                case "Converted":
                    yVals1.add(new BarEntry(i, converted));
                    xAxisLabel.add(schoolType[i]);
                    break;
                case "Dropped":
                    yVals1.add(new BarEntry(i, droped));
                    xAxisLabel.add(schoolType[i]);
                    break;
            }
        }

        BarDataSet set1;

        set1 = new BarDataSet(yVals1, "");
        set1.setDrawIcons(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(UtilHelper.getFont(SRTSIActivity.this));
        xAxis.setLabelRotationAngle(270f);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularityEnabled(true);
        // x axis labels by bar index
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The cast truncates the axis value to a bar index, which is 0 to 4 for this
                // chart.
                return xAxisLabel.get((int) value);

            }
        });
        set1.setColors(colors);
        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        data.setValueTypeface(UtilHelper.getFont(SRTSIActivity.this));
        // A bar width of 0.9 against the 1.0 step between x positions leaves a small gap between
        // neighbouring bars.
        data.setBarWidth(0.9f);
        chart.setData(data);
        chart.invalidate();

        // Shows the chart matching isPie; both charts stay hidden from onCreate until the first
        // render reaches this point.
        if (!isPie)
            chart.setVisibility(View.VISIBLE);
        else pieChartView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the per-TSI view of one stage. For each TSI in Constant.Tsilist it adds a bar at x
     * equal to the TSI's index, a label and a pie entry, using 0 when the TSI has none of that
     * stage. base sums the stage, and totalCount sums every TSI's total. Example for "P1" with A
     * (P1 4, total 20) and B (P1 0, total 15): bars (0, 4) and (1, 0), pie entries A 4 and B 0,
     * centre "P1" over 4, total school 35. A name outside the five stages leaves both charts
     * empty.
     */
    void loadData(String name) {
        base = 0;
        visited = 0;
        p1 = 0;
        p2 = 0;
        droped = 0;
        converted = 0;
        totalCount = 0;
        chart.clear();
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        final ArrayList<String> xAxisLabel = new ArrayList<>();
        xAxisLabel.clear();
        ArrayList<PieEntry> yVals2 = new ArrayList<>();
        for (int i = 0; i < Constant.Tsilist.size(); i++) {
            TSI tsi = Constant.Tsilist.get(i);

            // Each case differs only in the getter used. The else branch adds a zero entry instead
            // of skipping the TSI, so bar index, label list and list order stay in step.
            switch (name) {
                case "Visited":
                    if (tsi.getVisited() != 0) {
                        totalCount += tsi.getTotal();
                        yVals1.add(new BarEntry(i, tsi.getVisited()));
                        xAxisLabel.add(tsi.getTsiName());
                        base += tsi.getVisited();
                        yVals2.add(new PieEntry(tsi.getVisited(), tsi.getTsiName()));
                    } else {
                        totalCount += tsi.getTotal();
                        yVals1.add(new BarEntry(i, 0));
                        xAxisLabel.add(tsi.getTsiName());
                        yVals2.add(new PieEntry(0, tsi.getTsiName()));
                    }
                    break;
                case "P1":
                    if (tsi.getP1() != 0) {
                        totalCount += tsi.getTotal();
                        yVals1.add(new BarEntry(i, tsi.getP1()));
                        xAxisLabel.add(tsi.getTsiName());
                        base += tsi.getP1();
                        yVals2.add(new PieEntry(tsi.getP1(), tsi.getTsiName()));
                    } else {
                        totalCount += tsi.getTotal();
                        yVals1.add(new BarEntry(i, 0));
                        xAxisLabel.add(tsi.getTsiName());
                        yVals2.add(new PieEntry(0, tsi.getTsiName()));
                    }
                    break;
                case "P2":
                    if (tsi.getP2() != 0) {
                        totalCount += tsi.getTotal();
                        yVals1.add(new BarEntry(i, tsi.getP2()));
                        xAxisLabel.add(tsi.getTsiName());
                        base += tsi.getP2();
                        yVals2.add(new PieEntry(tsi.getP2(), tsi.getTsiName()));
                    } else {
                        totalCount += tsi.getTotal();
                        yVals1.add(new BarEntry(i, 0));
                        xAxisLabel.add(tsi.getTsiName());
                        yVals2.add(new PieEntry(0, tsi.getTsiName()));
                    }

                    break;
                case "Converted":
                    if (tsi.getConverted() != 0) {
                        totalCount += tsi.getTotal();
                        yVals1.add(new BarEntry(i, tsi.getConverted()));
                        xAxisLabel.add(tsi.getTsiName());
                        base += tsi.getConverted();
                        yVals2.add(new PieEntry(tsi.getConverted(), tsi.getTsiName()));
                    } else {
                        totalCount += tsi.getTotal();
                        yVals1.add(new BarEntry(i, 0));
                        xAxisLabel.add(tsi.getTsiName());
                        yVals2.add(new PieEntry(0, tsi.getTsiName()));
                    }
                    break;
                case "Dropped":
                    if (tsi.getDropped() != 0) {
                        totalCount += tsi.getTotal();
                        yVals1.add(new BarEntry(i, tsi.getDropped()));
                        xAxisLabel.add(tsi.getTsiName());
                        base += tsi.getDropped();
                        yVals2.add(new PieEntry(tsi.getDropped(), tsi.getTsiName()));
                    } else {
                        totalCount += tsi.getTotal();
                        yVals1.add(new BarEntry(i, 0));
                        xAxisLabel.add(tsi.getTsiName());
                        yVals2.add(new PieEntry(0, tsi.getTsiName()));
                    }
                    break;
            }
        }
        PieDataSet dataSet = new PieDataSet(yVals2, "");

        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        data.setValueTypeface(UtilHelper.getFont(SRTSIActivity.this));
        if (Constant.isPercent)
            data.setValueFormatter(new PercentFormatter());
        else
            data.setValueFormatter(new DefaultValueFormatter(0));

        pieChartView.setData(data);
        // Centre text shows the stage name over its sum across TSIs, for example "P1" over 4.
        pieChartView.setCenterText(name + "\n" + base);
        txtTotalSchool.setText("Total School :- " + totalCount);
        // undo all highlights
        pieChartView.highlightValues(null);
        pieChartView.invalidate();

        BarDataSet set1;

        set1 = new BarDataSet(yVals1, "");
        set1.setDrawIcons(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setGranularityEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(UtilHelper.getFont(SRTSIActivity.this));
        xAxis.setLabelRotationAngle(270f);
        xAxis.setDrawGridLines(false);
        // x axis labels by bar index
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Returns the TSI name for a bar index, or null past the end of the label list.
                int index = (int) value;
                if (index < xAxisLabel.size()) {
                    String actualValue = xAxisLabel.get(index);
                    return actualValue;
                } else {
                    return null;
                }
            }
        });
        set1.setColors(colors);
        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1);

        BarData data1 = new BarData(dataSets);
        data1.setValueTextSize(10f);
        data1.setValueTypeface(UtilHelper.getFont(SRTSIActivity.this));
        data1.setBarWidth(0.9f);
        chart.setData(data1);
        chart.invalidate();

        if (!isPie)
            chart.setVisibility(View.VISIBLE);
        else pieChartView.setVisibility(View.VISIBLE);
    }

    /**
     * Restyles the six segment buttons so only the chosen one has a selected background and the
     * app_bg text colour, and records the choice in select, with "all" mapping to "". Dropped and
     * All use right_select_fragment and left_selecter_fragmetn as their selected backgrounds
     * instead of selec_fragment. The input must already be lowercase; any other string changes
     * nothing.
     */
    void mangeSegment(String selectedSegment) {
        switch (selectedSegment) {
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
                btnP2.setBackground(getResources().getDrawable(R.drawable.selec_fragment));
                btnP2.setTextColor(getResources().getColor(R.color.app_bg));
                btnVisited.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnVisited.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnP1.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnP1.setTextColor(getResources().getColor(R.color.colorPrimary));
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
                btnDropped.setBackground(getResources().getDrawable(R.drawable.right_select_fragment));
                btnDropped.setTextColor(getResources().getColor(R.color.app_bg));
                btnP2.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnP2.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnP1.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnP1.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnConverted.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnConverted.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnVisited.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnVisited.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case "all":
                select = "";
                btnAll.setBackground(getResources().getDrawable(R.drawable.left_selecter_fragmetn));
                btnAll.setTextColor(getResources().getColor(R.color.app_bg));
                btnDropped.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnDropped.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnP2.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnP2.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnP1.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnP1.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnConverted.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnConverted.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnVisited.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnVisited.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
        }
    }


    /**
     * Configures the pie: no description, a white hole at 58 percent of the radius inside a
     * translucent ring at 61 percent, touch rotation and tap highlighting, a 1400 ms Y animation,
     * and a wrapping legend below the chart. Percent mode comes from the stored setting, so the
     * first render matches the radio state.
     */
    void pichartPrperty() {
        pieChartView.getDescription().setEnabled(false);

        pieChartView.setExtraOffsets(5, 10, 5, 5);

        pieChartView.setDragDecelerationFrictionCoef(0.95f);
        pieChartView.setCenterTextTypeface(UtilHelper.getFont(SRTSIActivity.this));

        pieChartView.setDrawHoleEnabled(true);
        pieChartView.setHoleColor(Color.WHITE);

        pieChartView.setTransparentCircleColor(Color.WHITE);
        pieChartView.setTransparentCircleAlpha(110);

        pieChartView.setHoleRadius(58f);
        pieChartView.setTransparentCircleRadius(61f);

        pieChartView.setDrawCenterText(true);

        pieChartView.setRotationAngle(0);
        // enable rotation of the chart by touch
        pieChartView.setRotationEnabled(true);
        pieChartView.setHighlightPerTapEnabled(true);

        pieChartView.setUsePercentValues(Constant.isPercent);
        pieChartView.animateY(1400, Easing.EaseInOutQuad);
        pieChartView.getLegend().setWordWrapEnabled(true);

        Legend l = pieChartView.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        // entry label styling
        pieChartView.setEntryLabelColor(getResources().getColor(R.color.black));
        pieChartView.setCenterTextColor(getResources().getColor(R.color.black));
        pieChartView.setEntryLabelTypeface(UtilHelper.getFont(SRTSIActivity.this));
        pieChartView.setEntryLabelTextSize(12f);
    }

    /**
     * Configures the bar chart: values drawn above the bars, no description or legend, and both y
     * axes starting at zero so every bar rises from the baseline. The pivot calls place the chart
     * view's scale and rotation pivot at its top-left corner.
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
        chart.setPivotX(0);
        chart.setPivotY(0);

        chart.setDrawGridBackground(false);
        chart.getAxisLeft().setAxisMinimum(0f);
        chart.getAxisRight().setAxisMinimum(0f);

        chart.getLegend().setEnabled(false);

    }

    private SpannableString generateCenterSpannableText() {
        SpannableString s = new SpannableString("MPAndroidChart\ndeveloped by Jordan Example");
        s.setSpan(new RelativeSizeSpan(1.7f), 0, 14, 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 14, s.length() - 15, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 14, s.length() - 15, 0);
        s.setSpan(new RelativeSizeSpan(.8f), 14, s.length() - 15, 0);
        s.setSpan(new StyleSpan(Typeface.ITALIC), s.length() - 14, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), s.length() - 14, s.length(), 0);
        return s;
    }

    /**
     * Each instance runs one Room lookup, chosen by the first argument; the second argument is the
     * lookup value and the third is the stage carried through to afterTsi. doInBackground runs off
     * the UI thread and only writes results into activity fields. onPostExecute, back on the UI
     * thread, turns those results into TSI entries or the code list and continues the chain.
     */
    class DesignationAsync extends AsyncTask<String, String, Void> {
        /**
         * Inside the task, type refers to this field, not the activity's type.
         */
        String type;
        String name;
        String key;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Checks for a dialog that is already showing, so the whole chain keeps a single
            // dialog across its tasks.
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = new CustomProgressDialog(SRTSIActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Loading...please wait.");
                progressDialog.show();
            }
        }


        @Override
        protected Void doInBackground(String... strings) {
            type = strings[0];
            name = strings[1];
            // Every call in this class passes three arguments; with fewer, key stays null.
            if (strings.length == 3)
                key = strings[2];

            // The "srtsiname" lookup queries by key_name, not by the name argument.
            if (type.equalsIgnoreCase("srtsiname")) {
                AsmList = (ArrayList<Listrpt>) sfsDatabase.daoTeretory().getSrTsi(key_name);
            } else if (type.equalsIgnoreCase("asmcode")) {
                tempObj = sfsDatabase.daoTeretory().getAsmCode(name);
            } else if (type.equalsIgnoreCase("srtsicode")) {

                tempObj = sfsDatabase.daoTeretory().getSrTsiCode(name);
            } else if (type.equalsIgnoreCase("tsicode")) {
                tempObj = sfsDatabase.daoTeretory().getTsiCode(name);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Turns the single-code row into a TSI. The counts arrive as strings, and
            // Integer.parseInt throws NumberFormatException on any that are null or not integers.
            // desCount advances before afterTsi, so the next call fetches the following code.
            if (type.equalsIgnoreCase("tsicode")) {
                TSI tempTSI = new TSI();
                tempTSI.setTsiCode(tempObj.getTsicode());
                tempTSI.setTsiName(tempObj.getTsiname());
                tempTSI.setConverted(Integer.parseInt(tempObj.getConverted()));
                tempTSI.setDropped(Integer.parseInt(tempObj.getDrop()));
                tempTSI.setP1(Integer.parseInt(tempObj.getP1()));
                tempTSI.setP2(Integer.parseInt(tempObj.getP2()));
                tempTSI.setTotal(Integer.parseInt(tempObj.getTotal()));
                tempTSI.setVisited(Integer.parseInt(tempObj.getVisited()));
                desCount++;
                Constant.Tsilist.add(tempTSI);
                afterTsi(key);

            } else if (type.equalsIgnoreCase("srtsiname")) {
                // Keeps each TSI code once, in first-seen order; rows with codes T1, T2, T1 give
                // [T1, T2].
                codelist = new ArrayList<>();
                for (int i = 0; i < AsmList.size(); i++) {
                    if (!codelist.contains(AsmList.get(i).getTsicode())) {
                        codelist.add(AsmList.get(i).getTsicode());
                    }
                }
                afterTsi(key);
            }

        }
    }
}
