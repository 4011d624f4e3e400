/*
 * Shows how the schools under one ASM break down by visit status (Visited, P1, P2, Converted,
 * Dropped), as a pie chart or a bar chart the user can flip between. On start, a chain of
 * DesignationAsync tasks reads the ASM's rows from the Room database, collects the distinct SR/TSM
 * codes (or TSM codes when the only SR/TSM code is "other"), and fetches one summary per code into
 * the shared static lists Constant.sTsmlist or Constant.Tsmlist. Once the chain ends,
 * loadFirstLevel totals the statuses across all managers, or loadData shows one status per
 * manager. Tapping a status slice or bar drills into that status; tapping a manager opens
 * SRTSMActivity or TSMActivity for that manager.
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
import com.ixdelio.esensesfas.Database.DatabaseHelper;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.Room.EsenseDatabase;
import com.ixdelio.esensesfas.Room.Listrpt;
import com.ixdelio.esensesfas.adapter.ViewEntryAdapter;
import com.ixdelio.esensesfas.customview.CustomProgressDialog;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.Constant;
import com.ixdelio.esensesfas.vo.SRTSM;
import com.ixdelio.esensesfas.vo.TSM;

import java.util.ArrayList;
import java.util.Arrays;

public class ASMActivity extends AppCompatActivity {
    private final String TAG = "ASMACtivity";
    PieChart pieChartView;
    ImageView imvFlip;
    private BarChart chart;
    RelativeLayout relativeGraph;
    private RadioGroup radioGroupValue;
    private RadioButton radioButtonPercent, radioButtonNumaric;
    CustomProgressDialog progressDialog;
    /**
     * Palette shared by the pie and bar data sets; MPAndroidChart reuses colours from the start of
     * the list when there are more entries than colours.
     */
    ArrayList<Integer> colors;
    TextView btnFromDate, btnToDate, btnVisited, btnP1, btnP2, btnConverted, btnDropped, btnAll, txtValue,
            txtTotalSchool;
    /**
     * Running totals rebuilt from zero by loadFirstLevel and loadData on every redraw; base is the
     * sum for the chosen status only and is what loadData puts in the pie centre.
     */
    int base = 0, visited = 0, p1 = 0, p2 = 0, droped = 0, converted = 0, totalCount = 0;
    /**
     * key_name is the ASM name used in every "asmname" query and in the header title; type is the
     * status the previous screen asked for, and an empty string means the all-status view.
     */
    String key_name = "", type = "", fromDate, toDate;
    /**
     * Starts from the caller's "IsPie" extra and is flipped by the flip button; the redraw methods
     * read it to decide which chart to make visible, and it is passed on to the next screen.
     */
    boolean isPie = true;
    ViewEntryAdapter adapter;
    private DatabaseHelper database_helper = null;
    String nextScreen = "";// next screen to open when a manager is selected
    /**
     * Fixed order of the status categories; generateDefaultData uses each index as a bar's x
     * position, and the chart tap listeners match a label's first word against this list to tell a
     * status apart from a manager name.
     */
    String[] schoolType = {"Visited", "P1", "P2", "Converted", "Dropped"};
    /**
     * Status currently shown, with the casing used in schoolType; empty means the all-status first
     * level, which makes the radio listener call loadFirstLevel rather than loadData.
     */
    String select = "";
    /**
     * Built in onCreate and closed in onDestroy; DesignationAsync queries it from a background
     * thread.
     */
    EsenseDatabase sfsDatabase;
    /**
     * Result of the latest per-code query; each task writes it in doInBackground and reads it in
     * onPostExecute, which works because the chain starts the next task only after the previous
     * one has finished.
     */
    Listrpt tempObj = new Listrpt();
    /**
     * Rows returned by the "asmname" query; onPostExecute reads their SR/TSM or TSM codes to build
     * codelist.
     */
    ArrayList<Listrpt> AsmList = new ArrayList<>();
    /**
     * Distinct manager codes for the current level, in first-seen order; the chain fetches one
     * summary for each code, in order.
     */
    ArrayList<String> codelist;
    /**
     * Index into codelist of the next code to fetch; each per-code task increments it, and
     * afterSrTsm sets it back to 0 once the SR/TSM pass has finished.
     */
    int desCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_next_graph);

        // Arriving from another screen: the extras give the ASM name, the status to open on, the
        // date range for display and the chart type.
        if (getIntent().getExtras() != null) {
            key_name = getIntent().getStringExtra("Selected_Type");
            type = getIntent().getStringExtra("Type");
            Header header = findViewById(R.id.header);
            header.setVisibility(View.VISIBLE, View.INVISIBLE);
            header.init(ASMActivity.this, null, "Exit", "", "ASM : " + key_name);
            fromDate = getIntent().getStringExtra("FromDate");
            toDate = getIntent().getStringExtra("ToDate");
            isPie = getIntent().getBooleanExtra("IsPie", true);
        } else {
            Header header = findViewById(R.id.header);
            header.setVisibility(View.VISIBLE, View.INVISIBLE);
            header.init(ASMActivity.this, null, "Exit", "", "Main Menu");
            // Opened without extras: the dates show empty, and an empty type makes the first load
            // end in the all-status view.
            fromDate = "";
            toDate = "";
            type = "";
        }
        // fallbackToDestructiveMigration makes Room drop and recreate the tables when the stored
        // schema version has no migration path, rather than failing to open.
        sfsDatabase=Room.databaseBuilder(this, EsenseDatabase.class,"eSenseSFAS-db").fallbackToDestructiveMigration().build();
        btnVisited = findViewById(R.id.txtVisited);
        btnVisited.setTypeface(UtilHelper.getFont(ASMActivity.this));
        btnP1 = findViewById(R.id.txtP1);
        btnP1.setTypeface(UtilHelper.getFont(ASMActivity.this));
        btnP2 = findViewById(R.id.txtP2);
        btnP2.setTypeface(UtilHelper.getFont(ASMActivity.this));
        btnConverted = findViewById(R.id.txtConverted);
        btnConverted.setTypeface(UtilHelper.getFont(ASMActivity.this));
        btnDropped = findViewById(R.id.txtDroped);
        btnDropped.setTypeface(UtilHelper.getFont(ASMActivity.this));
        btnAll = findViewById(R.id.txtAll);
        btnAll.setTypeface(UtilHelper.getFont(ASMActivity.this));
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
        btnFromDate.setTypeface(UtilHelper.getFont(ASMActivity.this));
        btnToDate.setTypeface(UtilHelper.getFont(ASMActivity.this));
        txtValue = findViewById(R.id.txtValue);
        txtTotalSchool = findViewById(R.id.txtTotalSchool);
        txtTotalSchool.setTypeface(UtilHelper.getFont(ASMActivity.this));
        // Chart styling is set before any data is loaded so that the first data set is drawn with
        // it.
        pichartPrperty();
        barChartProperty();
        // Highlights the segment that matches the incoming status and sets select; an empty type
        // matches no case, so nothing is highlighted and select stays empty.
        mangeSegment(type.toLowerCase());
        // Starts the asynchronous load chain; its results are delivered on the main thread after
        // onCreate returns, so the radio group and listeners set up below are in place before any
        // chart data arrives.
        loadChart();
        radioGroupValue = findViewById(R.id.radio_group);
        radioButtonPercent = findViewById(R.id.radio1);
        radioButtonNumaric = findViewById(R.id.radio2);
        // The percent or number choice is kept in the static Constant.isPercent, so it carries
        // over between screens; the value label is shown only in percent mode.
        if (Constant.isPercent) {
            radioButtonPercent.setChecked(true);
            txtValue.setVisibility(View.VISIBLE);
        } else {
            radioButtonNumaric.setChecked(true);
            txtValue.setVisibility(View.GONE);
        }
        radioGroupValue.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching mode updates the pie's percent setting and then rebuilds the current
                // level, because the value formatter (PercentFormatter or whole-number) is chosen
                // only while the data is being built.
                if (checkedId == R.id.radio1) {
                    pieChartView.setUsePercentValues(true);
                    Constant.isPercent = true;
                    if (select.equals(""))
                        loadFirstLevel(nextScreen);
                    else
                        loadData(select);

                } else if (checkedId == R.id.radio2) {
                    pieChartView.setUsePercentValues(false);
                    Constant.isPercent = false;
                    if (select.equals(""))
                        loadFirstLevel(nextScreen);
                    else
                        loadData(select);

                }
            }
        });

        pieChartView.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // The label is either a status name from the first level (for example "Converted")
                // or a manager name from a per-status view.
                String key = ((PieEntry) e).getLabel();
                String[] tagKey = key.split(" ");
                // A label whose first word is a status drills into that status: loadData redraws
                // per manager, and mangeSegment moves the highlight and sets select.
                if (Arrays.asList(schoolType).contains(tagKey[0])) {
                    loadData(tagKey[0]);
                    mangeSegment(tagKey[0].toLowerCase());
                } else {
                    // nextScreen records which list the charts were built from, and so which
                    // detail screen can show the tapped manager.
                    if (nextScreen.equals("SRTSM")) {
                        Intent ins = new Intent(ASMActivity.this, SRTSMActivity.class);
                        // The full label is the manager's name; the current status, the dates
                        // shown on screen and the chart type go along so the next screen opens in
                        // the same state.
                        ins.putExtra("Selected_Type", key);
                        ins.putExtra("Type", select);
                        ins.putExtra("FromDate", btnFromDate.getText().toString());
                        ins.putExtra("ToDate", btnToDate.getText().toString());
                        ins.putExtra("IsPie", isPie);
                        startActivity(ins);
                    } else if (nextScreen.equals("TSM")) {
                        Intent ins = new Intent(ASMActivity.this, TSMActivity.class);
                        ins.putExtra("Selected_Type", key);
                        ins.putExtra("Type", select);
                        ins.putExtra("FromDate", btnFromDate.getText().toString());
                        ins.putExtra("ToDate", btnToDate.getText().toString());
                        ins.putExtra("IsPie", isPie);
                        startActivity(ins);
                    }
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });

        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Bar entries carry no label, so the tapped bar's x index is turned back into its
                // name through the x-axis formatter set by the last redraw.
                IAxisValueFormatter xAxisFormatter = chart.getXAxis().getValueFormatter();
                String key = xAxisFormatter.getFormattedValue(e.getX(), chart.getXAxis());
                String[] tagKey = key.split(" ");
                if (Arrays.asList(schoolType).contains(tagKey[0])) {
                    loadData(tagKey[0]);
                    mangeSegment(tagKey[0].toLowerCase());
                } else {
                    if (nextScreen.equals("SRTSM")) {
                        Intent ins = new Intent(ASMActivity.this, SRTSMActivity.class);
                        ins.putExtra("Selected_Type", key);
                        ins.putExtra("Type", select);
                        ins.putExtra("FromDate", btnFromDate.getText().toString());
                        ins.putExtra("ToDate", btnToDate.getText().toString());
                        ins.putExtra("IsPie", isPie);
                        startActivity(ins);
                    } else if (nextScreen.equals("TSM")) {
                        Intent ins = new Intent(ASMActivity.this, TSMActivity.class);
                        ins.putExtra("Selected_Type", key);
                        ins.putExtra("Type", select);
                        ins.putExtra("FromDate", btnFromDate.getText().toString());
                        ins.putExtra("ToDate", btnToDate.getText().toString());
                        ins.putExtra("IsPie", isPie);
                        startActivity(ins);
                    }
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });

        // Flips between the pie and bar charts by shrinking the chart container's width to zero,
        // swapping which chart is visible at that point, and then growing it back.
        imvFlip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two animators on the same view: the first collapses scaleX from 1 to 0, the
                // second restores it from 0 to 1.
                ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(relativeGraph, "scaleX", 1f, 0f);
                final ObjectAnimator animatorScaleReverse = ObjectAnimator.ofFloat(relativeGraph, "scaleX", 0f, 1f);
                animatorScaleX.setInterpolator(new DecelerateInterpolator());
                animatorScaleReverse.setInterpolator(new AccelerateDecelerateInterpolator());

                animatorScaleX.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        // Only one chart is visible at a time; the percent or number radio group
                        // applies only to the pie, so it is hidden while the bar chart shows.
                        if (isPie) {
                            isPie = false;
                            imvFlip.setImageDrawable(getResources().getDrawable(R.drawable.circular_chart));
                            pieChartView.setVisibility(View.GONE);
                            chart.setVisibility(View.VISIBLE);
                            radioGroupValue.setVisibility(View.GONE);
                            txtValue.setVisibility(View.GONE);
                        } else {
                            isPie = true;
                            imvFlip.setImageDrawable(getResources().getDrawable(R.drawable.bar_chart));
                            pieChartView.setVisibility(View.VISIBLE);
                            chart.setVisibility(View.GONE);
                            radioGroupValue.setVisibility(View.VISIBLE);
                            // When returning to the pie, the value label comes back only if
                            // percent mode is on, as it did in onCreate.
                            txtValue.setVisibility(Constant.isPercent ? View.VISIBLE : View.GONE);
                        }

                        // The restoring animation starts from the end listener, so the swap
                        // happens while the container has zero width and is never seen mid-change.
                        animatorScaleReverse.start();
                    }
                });
                animatorScaleX.start();
            }
        });

        btnAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The segment buttons pass their lowercased text to mangeSegment, so a button only
                // highlights if its text lowercases to one of mangeSegment's cases; "All" goes
                // back to the status totals for the current manager list.
                mangeSegment(btnAll.getText().toString().toLowerCase());
                loadFirstLevel(nextScreen);
            }
        });
        btnVisited.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each status button moves the highlight and then shows that status broken down
                // per manager, using the lists already loaded.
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
     * Add color for load data
     */
    void loadChart() {
        // Concatenates several ColorTemplate palettes plus holo blue, so a chart with many
        // managers cycles through colours less often.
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
        // Gives the shared SR/TSM list a fresh empty instance before the chain starts appending
        // summaries to it.
        Constant.sTsmlist = new ArrayList<>();
        LoadSRTSM(type);
    }

    /**
     * Load SR/TSM list using async class
     */
    void LoadSRTSM(String selectionType) {
        // Empties the shared list so summaries from an earlier screen or load are not counted
        // again.
        if (Constant.sTsmlist != null)
            Constant.sTsmlist.clear();
        // Cleared so the following "asmname" query fills AsmList for this ASM only.
        this.AsmList = new ArrayList<>();
        // Tells the "asmname" task to collect SR/TSM codes and the redraw methods to read
        // Constant.sTsmlist.
        this.nextScreen = "SRTSM";
        // First step of the chain; the third argument carries the status to show when the chain
        // ends, and onPostExecute hands it to afterSrTsm.
        new DesignationAsync().execute("asmname", key_name,selectionType);
    }
    /**
     * called by asynctask to  load data
     */
    void afterSrTsm(String selectionType) {
        // Called once after the code list is built and again after every per-code fetch; it
        // advances the chain one code at a time until every code has a summary in
        // Constant.sTsmlist.
        chart.clear();
        // Fetches the next code's summary; that task's onPostExecute appends it, increments
        // desCount and calls back here.
        if (desCount < codelist.size()) {
            new DesignationAsync().execute("srtsmcode", codelist.get(desCount),selectionType);
        }else{
            // All codes fetched; the counter is reset so a later chain starts from the first code.
            desCount=0;
            // A single SR/TSM code equal to "other" means there is no SR/TSM level for this ASM,
            // so the chain restarts against TSM codes; the progress dialog stays up until that
            // chain ends.
            if (codelist.size() == 1 && codelist.get(0).equals("other")) {

                LoadTSM(selectionType);

            } else {
                // The chain is finished, so the one progress dialog shared by all its tasks is
                // dismissed.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                // The status the screen was opened with decides the first view: the totals for an
                // empty status, otherwise that status per SR/TSM.
                if (selectionType.equals("")) {
                    loadFirstLevel("SRTSM");
                } else {
                    loadData(selectionType);
                }
            }
        }
    }

    /**
     * Load tsm list
     */
    void LoadTSM(String selectionType) {
        // Starts the TSM pass with an empty shared TSM list and the screen marked as TSM so the
        // "asmname" task collects TSM codes.
        Constant.Tsmlist.clear();
        AsmList = new ArrayList<>();
        nextScreen = "TSM";
        new DesignationAsync().execute("asmname", key_name,selectionType);
    }
    /**
     * called by asynctask to load tsm data
     */
    void afterTsm(String selectionType) {
        // Same step-by-step chain as afterSrTsm, filling Constant.Tsmlist; reached only after the
        // SR/TSM pass found "other".
        chart.clear();
        if (desCount < codelist.size()) {
            new DesignationAsync().execute("tsmcode", codelist.get(desCount),selectionType);
        }else {
            // Dismisses the dialog that has stayed open since the SR/TSM pass began.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }

            // Shows the TSM totals when no status was requested, otherwise the requested status
            // per TSM.
            if (selectionType.equals("")) {
                loadFirstLevel("TSM");
            } else {
                loadData(selectionType);
            }
        }
    }

    /**
     * Color the selected button
     *
     * @param visitedType that is selected
     */
    void mangeSegment(String visitedType) {
        // Receives lowercased names; each case sets select to the schoolType spelling and gives
        // only its own button the selected background and text colour, resetting the other five.
        switch (visitedType) {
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
                // Dropped and All each use their own drawable when selected, unlike the middle
                // statuses, which share one.
                btnDropped.setBackground(getResources().getDrawable(R.drawable.right_select_fragment));
                btnDropped.setTextColor(getResources().getColor(R.color.app_bg));
                break;
            case "all":
                // An empty select means "all statuses", which the radio listener and the chain
                // treat as the first level.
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
        }
    }

    /**
     * Builds the all-status view from the current manager list: sums each status across managers,
     * draws a pie of P1, P2, Converted and Dropped with the visited total in its centre, and then
     * has generateDefaultData draw all five as bars.
     */
    void loadFirstLevel(String previousName) {
        base = 0;
        visited = 0;
        p1 = 0;
        p2 = 0;
        droped = 0;
        converted = 0;
        totalCount = 0;
        ArrayList<PieEntry> pieEntrylist = new ArrayList<>();
        // previousName picks the list: "SRTSM" reads Constant.sTsmlist, any other value reads
        // Constant.Tsmlist.
        if (previousName.equals("SRTSM")) {
            for (int j = 0; j < Constant.sTsmlist.size(); j++) {
                SRTSM insObj = Constant.sTsmlist.get(j);
                totalCount = totalCount + insObj.getTotal();
                visited = visited + insObj.getVisited();
                p1 = p1 + insObj.getP1();
                p2 = p2 + insObj.getP2();
                converted = converted + insObj.getConverted();
                droped = droped + insObj.getDropped();
            }
            // For the SR/TSM list the shown total is replaced by the sum of the five status
            // counts; for example visited 4, P1 2, P2 0, converted 5, dropped 1 gives 12, whatever
            // the summed getTotal values were. The TSM branch keeps the sum of getTotal.
            totalCount = visited + p1 + p2 + converted + droped;
        } else {
            for (int j = 0; j < Constant.Tsmlist.size(); j++) {
                TSM insObj = Constant.Tsmlist.get(j);
                totalCount = totalCount + insObj.getTotal();
                visited = visited + insObj.getVisited();
                p1 = p1 + insObj.getP1();
                p2 = p2 + insObj.getP2();
                converted = converted + insObj.getConverted();
                droped = droped + insObj.getDropped();
            }
        }
        // The total school count goes in its own text view, separate from the pie centre.
        txtTotalSchool.setText("Total School :- " + totalCount);
        // Visited is shown as the center text, not as a slice
        for (int i = 0; i < schoolType.length; i++) {
            switch (schoolType[i]) {
                case "P1":
                    // Zero-count statuses get no slice; for example P1 2, P2 0, converted 5,
                    // dropped 1 draws three slices, and in percent mode they read 25%, 62.5% and
                    // 12.5% of 8.
                    if (p1 > 0) {
                        pieEntrylist.add(new PieEntry(p1, "P1"));
                    }
                    break;
                case "P2":
                    if (p2 > 0) {
                        pieEntrylist.add(new PieEntry(p2, "P2"));
                    }
                    break;
                case "Converted":
                    if (converted > 0) {
                        pieEntrylist.add(new PieEntry(converted, "Converted"));
                    }
                    break;
                case "Dropped":
                    if (droped > 0) {
                        pieEntrylist.add(new PieEntry(droped, "Dropped"));
                    }
                    break;
            }
        }

        // An empty label keeps the legend entry unnamed; the slice spacing and selection shift
        // only affect how slices are drawn and how far a tapped one moves out.
        PieDataSet dataSet = new PieDataSet(pieEntrylist, "");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        // Percent mode shows the pie's percentages with PercentFormatter; number mode shows raw
        // counts with zero decimals, so 5 shows as "5".
        if (Constant.isPercent) {
            data.setValueFormatter(new PercentFormatter());
        } else {
            data.setValueFormatter(new DefaultValueFormatter(0));
        }
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        data.setValueTypeface(UtilHelper.getFont(ASMActivity.this));
        pieChartView.setData(data);
        // The visited total goes in the hole, since Visited is left out of the slices.
        pieChartView.setCenterText("Total Visited \n" + visited);
        // Clears any highlight left from the previous data so that the next tap is treated as a
        // new selection.
        pieChartView.highlightValues(null);
        pieChartView.invalidate();

        // The bar chart is rebuilt from the same counters, so both views stay in step whichever
        // one is visible.
        generateDefaultData();

    }


    /**
     * Draws the five status totals as bars, reading the counters set by loadFirstLevel just
     * before; unlike the pie, it includes Visited and keeps zero-height bars, so every status
     * keeps a fixed slot.
     */
    private void generateDefaultData() {
        ArrayList<BarEntry> values = new ArrayList<>();
        final ArrayList<String> xAxisLabel = new ArrayList<>();
        for (int i = 0; i < schoolType.length; i++) {
            switch (schoolType[i]) {
                case "Visited":
                    // x is the index in schoolType, so Visited sits at 0 and Dropped at 4, and the
                    // formatter's label list has exactly one entry for each of those positions.
                    values.add(new BarEntry(i, visited));
                    xAxisLabel.add(schoolType[i]);
                    break;
                case "P1":
                    values.add(new BarEntry(i, p1));
                    xAxisLabel.add(schoolType[i]);
                    break;
                case "P2":
                    values.add(new BarEntry(i, p2));
                    xAxisLabel.add(schoolType[i]);
                    break;
                case "Converted":
                    values.add(new BarEntry(i, converted));
                    xAxisLabel.add(schoolType[i]);
                    break;
                case "Dropped":
                    values.add(new BarEntry(i, droped));
                    xAxisLabel.add(schoolType[i]);
                    break;
            }
        }

        BarDataSet dataSet = new BarDataSet(values, "");
        dataSet.setDrawIcons(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(UtilHelper.getFont(ASMActivity.this));
        xAxis.setLabelRotationAngle(270);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularityEnabled(true);
        // Maps a bar's x position back to its status name; the bar tap listener also uses this to
        // find which status was tapped.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int position = (int) value;
                return xAxisLabel.get(position);
            }
        });
        dataSet.setColors(colors);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);

        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        data.setValueTypeface(UtilHelper.getFont(ASMActivity.this));
        data.setBarWidth(0.9f);
        chart.setData(data);
        chart.invalidate();
        // Shows whichever chart isPie selects; the other was hidden in onCreate or by the flip.
        if (!isPie) {
            chart.setVisibility(View.VISIBLE);
        } else {
            pieChartView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param selectName Selected Type to load Data
     */
    void loadData(String selectName) {
        // Shows one status per manager: each entry in the current list becomes a pie slice and a
        // bar labelled with the manager's name, the pie centre shows the status name with its
        // total over all managers, and the total-school text sums each manager's getTotal.
        base = 0;
        visited = 0;
        p1 = 0;
        p2 = 0;
        droped = 0;
        converted = 0;
        totalCount = 0;
        // Removes the old bar data before the new data set, which may have a different number of
        // entries, is built.
        chart.clear();
        ArrayList<BarEntry> yVals = new ArrayList<>();
        ArrayList<String> xAxisLabel = new ArrayList<>();
        xAxisLabel.clear();
        ArrayList<PieEntry> pieEntrylist = new ArrayList<PieEntry>();
        // nextScreen decides which shared list is read, matching the level the chain last loaded.
        if (nextScreen.equals("SRTSM")) {
            for (int j = 0; j < Constant.sTsmlist.size(); j++) {
                SRTSM insObj = Constant.sTsmlist.get(j);
                switch (selectName) {
                    case "Visited":
                        // Every manager adds one bar, one label and one slice, even when the count
                        // is zero, so bar x j always matches label j; for example visited 3 and 0
                        // with totals 10 and 4 gives bars at x 0 and 1, centre "Visited\n3" and
                        // total 14.
                        if (insObj.getVisited() != 0) {
                            totalCount = totalCount + insObj.getTotal();
                            yVals.add(new BarEntry(j, insObj.getVisited()));
                            xAxisLabel.add(insObj.getSrTsmName());
                            pieEntrylist.add(new PieEntry(insObj.getVisited(), insObj.getSrTsmName()));
                            base = base + insObj.getVisited();
                        } else {
                            // A zero count still gets a zero-height bar, a label and a zero-value
                            // slice, and its total is still counted, so the bar labels stay
                            // aligned with positions.
                            totalCount = totalCount + insObj.getTotal();
                            yVals.add(new BarEntry(j, 0));
                            xAxisLabel.add(insObj.getSrTsmName());
                            pieEntrylist.add(new PieEntry(0, insObj.getSrTsmName()));
                        }
                        break;
                    case "P1":
                        if (insObj.getP1() != 0) {
                            totalCount = totalCount + insObj.getTotal();
                            yVals.add(new BarEntry(j, insObj.getP1()));
                            xAxisLabel.add(insObj.getSrTsmName());
                            pieEntrylist.add(new PieEntry(insObj.getP1(), insObj.getSrTsmName()));
                            base = base + insObj.getP1();
                        } else {
                            totalCount = totalCount + insObj.getTotal();
                            yVals.add(new BarEntry(j, 0));
                            xAxisLabel.add(insObj.getSrTsmName());
                            pieEntrylist.add(new PieEntry(0, insObj.getSrTsmName()));
                        }
                        break;
                    case "P2":
                        if (insObj.getP2() != 0) {
                            totalCount = totalCount + insObj.getTotal();
                            yVals.add(new BarEntry(j, insObj.getP2()));
                            xAxisLabel.add(insObj.getSrTsmName());
                            pieEntrylist.add(new PieEntry(insObj.getP2(), insObj.getSrTsmName()));
                            base = base + insObj.getP2();
                        } else {
                            totalCount = totalCount + insObj.getTotal();
                            yVals.add(new BarEntry(j, 0));
                            xAxisLabel.add(insObj.getSrTsmName());
                            pieEntrylist.add(new PieEntry(0, insObj.getSrTsmName()));
                        }
                        break;
                    case "Converted":
                        if (insObj.getConverted() != 0) {
                            totalCount = totalCount + insObj.getTotal();
                            yVals.add(new BarEntry(j, insObj.getConverted()));
                            xAxisLabel.add(insObj.getSrTsmName());
                            pieEntrylist.add(new PieEntry(insObj.getConverted(), insObj.getSrTsmName()));
                            base = base + insObj.getConverted();
                        } else {
                            totalCount = totalCount + insObj.getTotal();
                            yVals.add(new BarEntry(j, 0));
                            xAxisLabel.add(insObj.getSrTsmName());
                            pieEntrylist.add(new PieEntry(0, insObj.getSrTsmName()));
                        }
                        break;
                    case "Dropped":
                        if (insObj.getDropped() != 0) {
                            totalCount = totalCount + insObj.getTotal();
                            yVals.add(new BarEntry(j, insObj.getDropped()));
                            xAxisLabel.add(insObj.getSrTsmName());
                            pieEntrylist.add(new PieEntry(insObj.getDropped(), insObj.getSrTsmName()));
                            base = base + insObj.getDropped();
                        } else {
                            totalCount = totalCount + insObj.getTotal();
                            yVals.add(new BarEntry(j, 0));
                            xAxisLabel.add(insObj.getSrTsmName());
                            pieEntrylist.add(new PieEntry(0, insObj.getSrTsmName()));
                        }
                        break;
                }
            }
        } else {
            for (int j = 0; j < Constant.Tsmlist.size(); j++) {
                TSM insObj = Constant.Tsmlist.get(j);
                switch (selectName) {
                    case "Visited":
                        if (insObj.getVisited() != 0) {
                            totalCount = totalCount + insObj.getTotal();
                            yVals.add(new BarEntry(j, insObj.getVisited()));
                            xAxisLabel.add(insObj.getTsmName());
                            pieEntrylist.add(new PieEntry(insObj.getVisited(), insObj.getTsmName()));
                            base = base + insObj.getVisited();
                        } else {
                            totalCount = totalCount + insObj.getTotal();
                            yVals.add(new BarEntry(j, 0));
                            xAxisLabel.add(insObj.getTsmName());
                            pieEntrylist.add(new PieEntry(0, insObj.getTsmName()));
                        }
                        break;
                    case "P1":
                        if (insObj.getP1() != 0) {
                            totalCount = totalCount + insObj.getTotal();
                            yVals.add(new BarEntry(j, insObj.getP1()));
                            xAxisLabel.add(insObj.getTsmName());
                            pieEntrylist.add(new PieEntry(insObj.getP1(), insObj.getTsmName()));
                            base = base + insObj.getP1();
                        } else {
                            totalCount = totalCount + insObj.getTotal();
                            yVals.add(new BarEntry(j, 0));
                            xAxisLabel.add(insObj.getTsmName());
                            pieEntrylist.add(new PieEntry(0, insObj.getTsmName()));
                        }
                        break;
                    case "P2":
                        if (insObj.getP2() != 0) {
                            totalCount = totalCount + insObj.getTotal();
                            yVals.add(new BarEntry(j, insObj.getP2()));
                            xAxisLabel.add(insObj.getTsmName());
                            pieEntrylist.add(new PieEntry(insObj.getP2(), insObj.getTsmName()));
                            base = base + insObj.getP2();
                        } else {
                            totalCount = totalCount + insObj.getTotal();
                            yVals.add(new BarEntry(j, 0));
                            xAxisLabel.add(insObj.getTsmName());
                            pieEntrylist.add(new PieEntry(0, insObj.getTsmName()));
                        }
                        break;
                    case "Converted":
                        if (insObj.getConverted() != 0) {
                            totalCount = totalCount + insObj.getTotal();
                            yVals.add(new BarEntry(j, insObj.getConverted()));
                            xAxisLabel.add(insObj.getTsmName());
                            pieEntrylist.add(new PieEntry(insObj.getConverted(), insObj.getTsmName()));
                            base = base + insObj.getConverted();
                        } else {
                            totalCount = totalCount + insObj.getTotal();
                            yVals.add(new BarEntry(j, 0));
                            xAxisLabel.add(insObj.getTsmName());
                            pieEntrylist.add(new PieEntry(0, insObj.getTsmName()));
                        }
                        break;
                    case "Dropped":
                        if (insObj.getDropped() != 0) {
                            totalCount = totalCount + insObj.getTotal();
                            yVals.add(new BarEntry(j, insObj.getDropped()));
                            xAxisLabel.add(insObj.getTsmName());
                            pieEntrylist.add(new PieEntry(insObj.getDropped(), insObj.getTsmName()));
                            base = base + insObj.getDropped();
                        } else {
                            totalCount = totalCount + insObj.getTotal();
                            yVals.add(new BarEntry(j, 0));
                            xAxisLabel.add(insObj.getTsmName());
                            pieEntrylist.add(new PieEntry(0, insObj.getTsmName()));
                        }
                        break;
                }
            }
        }
        //Load PieChart
        PieDataSet dataSet = new PieDataSet(pieEntrylist, "");
        // Same pie styling and value formatting as loadFirstLevel, applied here to per-manager
        // slices.
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        data.setValueTypeface(UtilHelper.getFont(ASMActivity.this));
        if (Constant.isPercent) {
            data.setValueFormatter(new PercentFormatter());
        } else {
            data.setValueFormatter(new DefaultValueFormatter(0));
        }
        pieChartView.setData(data);
        // The centre shows the selected status and base, the sum of that status's non-zero counts.
        pieChartView.setCenterText(selectName + "\n" + base);
        // The total counts each manager's total for every row, whatever the selected status's
        // count is.
        txtTotalSchool.setText("Total School :- " + totalCount);
        pieChartView.highlightValues(null);
        pieChartView.invalidate();

        //Load BarChart
        BarDataSet set = new BarDataSet(yVals, "");
        // The bar labels come from a list local to this call; the formatter below keeps a
        // reference to it, so it stays in use after the method returns.
        set.setDrawIcons(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setGranularityEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(UtilHelper.getFont(ASMActivity.this));
        xAxis.setLabelRotationAngle(270);
        xAxis.setDrawGridLines(false);
        // Returns null for positions past the label list, because the axis can ask for positions
        // that have no bar.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int position = (int) value;
                if (position < xAxisLabel.size())
                    return xAxisLabel.get(position);
                return null;
            }
        });
        set.setColors(colors);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);

        BarData barData = new BarData(dataSets);
        barData.setValueTextSize(10f);
        barData.setValueTypeface(UtilHelper.getFont(ASMActivity.this));
        barData.setBarWidth(0.9f);
        chart.setData(barData);
        chart.invalidate();
        // Shows whichever chart isPie selects, as generateDefaultData does.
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

    @Override
    protected void onDestroy() {
        // Closes the Room database opened in onCreate when the activity goes away.
        if (sfsDatabase != null) {
            sfsDatabase.close();
        }
        super.onDestroy();
    }

    void pichartPrperty() {

        // One-time pie styling: no description, a white hole inside a slightly larger translucent
        // ring, touch rotation, tap highlighting, a horizontal legend below the chart, black
        // labels in the app font, and a 1400 ms Y-axis entry animation with ease-in-out.
        pieChartView.getDescription().setEnabled(false);
        pieChartView.setExtraOffsets(5, 10, 5, 5);
        pieChartView.setDragDecelerationFrictionCoef(0.95f);
        pieChartView.setCenterTextTypeface(UtilHelper.getFont(ASMActivity.this));
        pieChartView.setDrawHoleEnabled(true);
        pieChartView.setHoleColor(Color.WHITE);
        pieChartView.setTransparentCircleColor(Color.WHITE);
        pieChartView.setTransparentCircleAlpha(110);
        // A hole radius of 58 against a translucent circle radius of 61 (both percent of the pie)
        // leaves a thin ring between the hole and the slices.
        pieChartView.setHoleRadius(58f);
        pieChartView.setTransparentCircleRadius(61f);
        pieChartView.setDrawCenterText(true);
        pieChartView.setRotationAngle(0);
        // enable rotation of the chart by touch
        pieChartView.setRotationEnabled(true);
        pieChartView.setHighlightPerTapEnabled(true);
        // Starts in the saved mode; the radio listener changes it later.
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

        pieChartView.setEntryLabelColor(getResources().getColor(R.color.black));
        pieChartView.setCenterTextColor(getResources().getColor(R.color.black));
        pieChartView.setEntryLabelTypeface(UtilHelper.getFont(ASMActivity.this));
        pieChartView.setEntryLabelTextSize(12f);

    }

    void barChartProperty() {

        // One-time bar styling: no shadows, values drawn above the bars, and no description,
        // legend, pinch zoom or grid background.
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        // Per MPAndroidChart, value labels are drawn only while fewer than 60 entries are visible,
        // which matters when an ASM has many managers.
        chart.setMaxVisibleValueCount(60);
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);
        // Both y axes start at 0, so counts are measured from zero and empty statuses show as flat
        // bars rather than moving the baseline.
        chart.getAxisLeft().setAxisMinimum(0f);
        chart.getAxisRight().setAxisMinimum(0f);
        // Sets the bar chart view's scaling pivot to its top-left corner; the flip animation
        // scales the container, not this view.
        chart.setPivotX(0f);
        chart.setPivotY(0f);
    }

    private SpannableString generateCenterSpannableText() {

        SpannableString s = new SpannableString("MPAndroidChart\ndeveloped by Jordan Sampler");
        s.setSpan(new RelativeSizeSpan(1.7f), 0, 14, 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 14, s.length() - 15, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 14, s.length() - 15, 0);
        s.setSpan(new RelativeSizeSpan(.8f), 14, s.length() - 15, 0);
        s.setSpan(new StyleSpan(Typeface.ITALIC), s.length() - 14, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), s.length() - 14, s.length(), 0);
        return s;
    }


    /**
     * One step of the load chain: doInBackground runs a single query chosen by the first argument,
     * and onPostExecute turns the result into a summary or a code list and calls afterSrTsm or
     * afterTsm to start the next step.
     */
    class DesignationAsync extends AsyncTask<String, String, Void> {
        String type, name, key;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The chain starts many tasks one after another; a new dialog is made only when none
            // is showing, so the whole chain reuses one dialog until afterSrTsm or afterTsm
            // cancels it.
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = new CustomProgressDialog(ASMActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Loading...please wait.");
                progressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            // Arguments are the query type, the name or code to look up and, when a third one is
            // given, the status to show at the end; the status is kept in key so onPostExecute can
            // pass it on.
            type = params[0];
            name = params[1];
            if(params.length==3){
                key=params[2];
            }
            // Runs off the main thread, as Room requires for queries; each branch stores its
            // result in a field of the activity for onPostExecute to read.
            if (type.equalsIgnoreCase("asmname")) {
                // The ASM query uses the activity's key_name rather than the second argument.
                AsmList =(ArrayList<Listrpt>)sfsDatabase.daoTeretory().getAsm(key_name);
            } else if (type.equalsIgnoreCase("asmcode")) {
                tempObj = sfsDatabase.daoTeretory().getAsmCode(name);
            } else if (type.equalsIgnoreCase("srtsmcode")) {
                tempObj = sfsDatabase.daoTeretory().getSrTsmCode(name);

            } else if (type.equalsIgnoreCase("tsmcode")) {
                tempObj =sfsDatabase.daoTeretory().getTsmCode(name);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread, so it can update the shared lists and start the next task;
            // the type field, set in doInBackground, selects what to do with the result.
            if (type.equalsIgnoreCase("srtsmcode")) {
                SRTSM insObj = new SRTSM();
                insObj.setSrTsmCode(tempObj.getSrtsmcode());
                insObj.setSrTsmName(tempObj.getSrtsmname());
                // The summary's counts are stored as strings and converted with Integer.parseInt,
                // which throws NumberFormatException on a null or non-numeric value.
                insObj.setConverted(Integer.parseInt(tempObj.getConverted()));
                insObj.setDropped(Integer.parseInt(tempObj.getDrop()));
                insObj.setP1(Integer.parseInt(tempObj.getP1()));
                insObj.setP2(Integer.parseInt(tempObj.getP2()));
                insObj.setTotal(Integer.parseInt(tempObj.getTotal()));
                insObj.setVisited(Integer.parseInt(tempObj.getVisited()));
                Constant.sTsmlist.add(insObj);
                // Moves the chain to the next code before afterSrTsm checks whether any codes
                // remain.
                desCount++;
                // Passes the end status on so the final redraw shows the requested view.
                afterSrTsm(key);
            } else if (type.equalsIgnoreCase("tsmcode")) {
                TSM insObj = new TSM();
                insObj.setTsmCode(tempObj.getTsmcode());
                insObj.setTsmName(tempObj.getTsmname());
                insObj.setConverted(Integer.parseInt(tempObj.getConverted()));
                insObj.setDropped(Integer.parseInt(tempObj.getDrop()));
                insObj.setP1(Integer.parseInt(tempObj.getP1()));
                insObj.setP2(Integer.parseInt(tempObj.getP2()));
                insObj.setTotal(Integer.parseInt(tempObj.getTotal()));
                insObj.setVisited(Integer.parseInt(tempObj.getVisited()));
                desCount++;
                Constant.Tsmlist.add(insObj);
                afterTsm(key);

            } else if (type.equalsIgnoreCase("asmname")) {
                // A fresh list of distinct codes, in the order they first appear in the ASM rows;
                // rows repeating a code add it only once, so each manager is fetched and charted
                // once.
                codelist = new ArrayList<>();
                // nextScreen, set by LoadSRTSM or LoadTSM before this task ran, decides whether
                // TSM or SR/TSM codes are collected.
                if (nextScreen.equalsIgnoreCase("TSM")) {
                    for (int i = 0; i < AsmList.size(); i++) {
                            if(!codelist.contains(AsmList.get(i).getTsmcode())){
                                codelist.add(AsmList.get(i).getTsmcode());
                            }
                    }
                    // With the TSM codes collected, afterTsm starts the per-code fetches from the
                    // current desCount.
                    afterTsm(key);
                }else{
                    for (int i = 0; i < AsmList.size(); i++) {
                        if(!codelist.contains(AsmList.get(i).getSrtsmcode())){
                            codelist.add(AsmList.get(i).getSrtsmcode());
                        }
                    }
                    afterSrTsm(key);
                }
            }
        }
    }
}
