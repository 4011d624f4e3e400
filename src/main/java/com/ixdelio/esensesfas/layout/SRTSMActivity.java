/*
 * Shows, as a pie chart or a bar chart, school status counts (visited, P1, P2, converted, dropped)
 * for the TSM entries under the SRTSM name received in the launching intent. onCreate reads the
 * extras, opens the Room database, styles both charts and calls loadChart, which builds the colour
 * palette and starts a chain of DesignationAsync tasks: one query lists the SRTSM's rows, then one
 * query per distinct TSM code adds a TSM to the shared static Constant.Tsmlist. When the chain
 * ends, afterTsm draws either the all-status summary (loadFirstLevel) or one status broken down by
 * TSM (loadData). Segment buttons, chart taps and the percent/number radio switch between these
 * views using the shared fields select, isPie and Constant.isPercent. Tapping a TSM in the
 * breakdown opens TSMActivity with the same filter, dates and chart kind.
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
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.Room.EsenseDatabase;
import com.ixdelio.esensesfas.Room.Listrpt;
import com.ixdelio.esensesfas.adapter.ViewEntryAdapter;
import com.ixdelio.esensesfas.customview.CustomProgressDialog;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.Constant;
import com.ixdelio.esensesfas.vo.TSM;

import java.util.ArrayList;
import java.util.Arrays;

public class SRTSMActivity extends AppCompatActivity {
    private final String TAG = "SRTSMCtivity";
    private RadioGroup radioGroupValue;
    private RadioButton radioButtonPercent;
    private RadioButton radioButtonNumaric;
    TextView btnFromDate;
    TextView btnToDate;
    PieChart pieChartView;
    RelativeLayout relativeGraph;
    private BarChart chart;
    ImageView imvFlip;
    TextView btnVisited;
    TextView btnP1;
    TextView btnP2;
    TextView btnConverted;
    TextView btnDropped;
    TextView btnAll;
    TextView txtTotalSchool;
    /**
     * Sum of the chosen status across all TSMs. Only loadData fills it, for the pie centre text;
     * loadFirstLevel only resets it.
     */
    int base = 0;
    /**
     * The status counters are reset and re-summed on every redraw from Constant.Tsmlist, so they
     * always describe the chart currently drawn.
     */
    int visited = 0;
    int p1 = 0, p2 = 0, droped = 0, converted = 0;
    int totalCount = 0;
    String fromDate;
    String toDate;
    /**
     * SRTSM name from the "Selected_Type" extra. The "srtsmname" query uses it directly, not the
     * task argument.
     */
    String key_name = "";
    /**
     * Status filter passed in by the caller. It restores the highlighted segment and is the level
     * drawn once loading ends; an empty value means the all-status view.
     */
    String type = "";
    ViewEntryAdapter adapter;
    /**
     * True while the pie is the visible chart. The flip animation toggles it, and it is forwarded
     * to TSMActivity so the next screen opens in the same mode.
     */
    boolean isPie = true;
    CustomProgressDialog progressDialog;
    /**
     * Palette shared by the pie slices and the bars. Its order decides which colour each entry
     * gets.
     */
    ArrayList<Integer> colors;
    TextView txtValue;
    String nextScreen = "";
    /**
     * The order of these five names fixes the bar x positions 0 to 4 in the summary bar chart.
     * Both tap listeners also use this list to tell a status label apart from a TSM name.
     */
    String[] schoolType = new String[]{"Visited", "P1", "P2", "Converted", "Dropped"};
    EsenseDatabase sfsDatabase;
    /**
     * Currently selected status, with "" meaning All. The radio listener uses it to redraw the
     * same level, and it is forwarded as "Type" to TSMActivity.
     */
    String select = "";
    /**
     * Distinct TSM codes, in first-seen order, taken from the SRTSM query. afterTsm walks it one
     * code per task.
     */
    ArrayList<String> codelist;
    /**
     * Number of TSM codes fetched so far. afterTsm compares it with codelist.size() to decide
     * whether to query the next code or draw.
     */
    int desCount = 0;
    /**
     * Row returned by the latest single-code query. doInBackground writes it and onPostExecute
     * reads it to build a TSM.
     */
    Listrpt tempObj = new Listrpt();
    /**
     * Rows for the SRTSM, filled by the "srtsmname" query and reduced to codelist in
     * onPostExecute.
     */
    ArrayList<Listrpt> AsmList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_next_graph);

        // Without extras the header shows the main-menu caption and the date fields stay empty.
        // With extras the caption carries the SRTSM name and the dates and chart mode are copied
        // from the caller.
        if (getIntent().getExtras() == null) {
            Header header = findViewById(R.id.header);
            header.setVisibility(View.VISIBLE, View.INVISIBLE);
            header.init(this, null, "Exit", "", "Main Menu");
            fromDate = "";
            toDate = "";
            type = "";
        } else {
            key_name = getIntent().getStringExtra("Selected_Type");
            type = getIntent().getStringExtra("Type");
            Header header = findViewById(R.id.header);
            header.setVisibility(View.VISIBLE, View.INVISIBLE);
            header.init(this, null, "Exit", "", "SRTSM : " + key_name);
            fromDate = getIntent().getStringExtra("FromDate");
            toDate = getIntent().getStringExtra("ToDate");
            isPie = getIntent().getBooleanExtra("IsPie", true);
        }

        // The destructive-migration fallback means a schema version change drops the local data
        // instead of failing to open. The database is closed in onDestroy.
        sfsDatabase = Room.databaseBuilder(SRTSMActivity.this, EsenseDatabase.class, "eSenseSFAS-db").fallbackToDestructiveMigration().build();


        btnVisited = findViewById(R.id.txtVisited);
        btnVisited.setTypeface(UtilHelper.getFont(this));
        btnP1 = findViewById(R.id.txtP1);
        btnP1.setTypeface(UtilHelper.getFont(this));
        btnP2 = findViewById(R.id.txtP2);
        btnP2.setTypeface(UtilHelper.getFont(this));
        btnConverted = findViewById(R.id.txtConverted);
        btnConverted.setTypeface(UtilHelper.getFont(this));
        btnDropped = findViewById(R.id.txtDroped);
        btnDropped.setTypeface(UtilHelper.getFont(this));
        btnAll = findViewById(R.id.txtAll);
        btnAll.setTypeface(UtilHelper.getFont(this));
        pieChartView = findViewById(R.id.chart1);
        // Both charts start hidden. The draw methods reveal the one matching isPie once data is
        // set, so an empty chart is not shown while loading.
        pieChartView.setVisibility(View.GONE);
        relativeGraph = findViewById(R.id.relativeChart);
        chart = findViewById(R.id.bar_chart1);
        chart.setVisibility(View.GONE);


        imvFlip = findViewById(R.id.imvFip_se);
        btnFromDate = findViewById(R.id.txtFromDate_home);
        btnToDate = findViewById(R.id.txtToDate_home);

        btnFromDate.setText(fromDate);
        btnToDate.setText(toDate);
        btnFromDate.setTypeface(UtilHelper.getFont(this));
        btnToDate.setTypeface(UtilHelper.getFont(this));
        txtTotalSchool = findViewById(R.id.txtTotalSchool);
        txtTotalSchool.setTypeface(UtilHelper.getFont(this));

        // Order matters here. Chart styling must exist before the draw methods run, and
        // mangeSegment sets select before loading, so the radio listener redraws the right level.
        pichartPrperty();
        barChartProperty();
        mangeSegment(type.toLowerCase());
        // Starts the asynchronous load. The radio group is wired below, but nothing draws until
        // the task chain calls afterTsm.
        loadChart();

        radioGroupValue = findViewById(R.id.radio_group);
        radioButtonPercent = findViewById(R.id.radio1);
        radioButtonNumaric = findViewById(R.id.radio2);
        txtValue = findViewById(R.id.txtValue);

        // Constant.isPercent is static, so the percent/number choice carries over between screens.
        // The text hint is shown only in percent mode.
        if (Constant.isPercent) {
            radioButtonPercent.setChecked(true);
            txtValue.setVisibility(View.VISIBLE);
        } else {
            radioButtonNumaric.setChecked(true);
            txtValue.setVisibility(View.GONE);
        }
        // Switching mode updates the pie's percent flag and the shared setting, then rebuilds the
        // current level from Constant.Tsmlist without querying again. An empty select redraws the
        // summary, anything else the breakdown for that status.
        radioGroupValue.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.radio1) {
                pieChartView.setUsePercentValues(true);
                Constant.isPercent = true;
                if (select.equals("")) loadFirstLevel();
                else
                    loadData(select);
            } else if (checkedId == R.id.radio2) {
                pieChartView.setUsePercentValues(false);
                Constant.isPercent = false;
                if (select.equals("")) loadFirstLevel();
                else
                    loadData(select);
            }
        });

        // In the summary, slice labels are status names, so a tap drills into that status. In a
        // breakdown, labels are TSM names, so a tap opens TSMActivity for that TSM.
        pieChartView.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                String name = ((PieEntry) e).getLabel();
                // Only the first space-separated word is compared with the status names. A TSM
                // name starting with "Visited", "P1", "P2", "Converted" or "Dropped" is therefore
                // handled as a status.
                String[] strings = name.split(" ");
                if (Arrays.asList(schoolType).contains(strings[0])) {
                    loadData(strings[0]);
                    mangeSegment(strings[0].toLowerCase());
                } else {
                    // The current select is forwarded as "Type" and the dates are read back from
                    // the header text views, so the next screen keeps the same filter and period.
                    Intent intent = new Intent(SRTSMActivity.this, TSMActivity.class);
                    intent.putExtra("Selected_Type", name);
                    intent.putExtra("Type", select);
                    intent.putExtra("FromDate", btnFromDate.getText().toString());
                    intent.putExtra("ToDate", btnToDate.getText().toString());
                    intent.putExtra("IsPie", isPie);
                    startActivity(intent);
                }
            }

            @Override
            public void onNothingSelected() {
            }
        });
        // Bars carry no label of their own. The label is recovered through the x-axis formatter
        // that the last draw installed, so it maps x positions to the names shown on the axis.
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // In the summary, x is the index into schoolType. In a breakdown, x is the index
                // into Constant.Tsmlist. For example, tapping x = 2 in the summary yields "P2".
                String name = chart.getXAxis().getValueFormatter().getFormattedValue(e.getX(), chart.getXAxis());
                String[] strings = name.split(" ");
                if (Arrays.asList(schoolType).contains(strings[0])) {
                    loadData(strings[0]);
                    mangeSegment(strings[0].toLowerCase());
                } else {
                    Intent intent = new Intent(SRTSMActivity.this, TSMActivity.class);
                    intent.putExtra("Selected_Type", name);
                    intent.putExtra("Type", select);
                    intent.putExtra("FromDate", btnFromDate.getText().toString());
                    intent.putExtra("ToDate", btnToDate.getText().toString());
                    intent.putExtra("IsPie", isPie);
                    startActivity(intent);
                }
            }

            @Override
            public void onNothingSelected() {
            }
        });
        // Flips between the charts in two halves: the graph container shrinks horizontally to
        // zero, the views are swapped while it is invisible, then it grows back.
        imvFlip.setOnClickListener(view -> {

            ObjectAnimator oa1 = ObjectAnimator.ofFloat(relativeGraph, "scaleX", 1f, 0f);
            ObjectAnimator oa2 = ObjectAnimator.ofFloat(relativeGraph, "scaleX", 0f, 1f);
            oa1.setInterpolator(new DecelerateInterpolator());
            oa2.setInterpolator(new AccelerateDecelerateInterpolator());
            // The swap happens in onAnimationEnd so the chart change is never visible
            // mid-animation. oa2 is started only after the swap.
            oa1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (isPie) {
                        isPie = false;
                        imvFlip.setImageDrawable(getResources().getDrawable(R.drawable.circular_chart));
                        pieChartView.setVisibility(View.GONE);
                        chart.setVisibility(View.VISIBLE);
                        // The percent/number choice applies only to the pie, so its controls are
                        // hidden in bar mode and restored when flipping back.
                        radioGroupValue.setVisibility(View.GONE);
                        txtValue.setVisibility(View.GONE);
                    } else {
                        isPie = true;
                        imvFlip.setImageDrawable(getResources().getDrawable(R.drawable.bar_chart));
                        pieChartView.setVisibility(View.VISIBLE);
                        chart.setVisibility(View.GONE);
                        radioGroupValue.setVisibility(View.VISIBLE);
                        txtValue.setVisibility(Constant.isPercent ? View.VISIBLE : View.GONE);
                    }
                    oa2.start();
                }
            });
            oa1.start();

        });

        // Each segment handler lowercases the button's displayed text for mangeSegment. That text
        // must match one of its case labels, or the highlight and select stay unchanged while the
        // chart still redraws.
        btnAll.setOnClickListener(view -> {
            mangeSegment(btnAll.getText().toString().toLowerCase());
            loadFirstLevel();
        });

        // Status segments pass the exact capitalised names that loadData switches on. Any other
        // spelling would produce an empty chart.
        btnVisited.setOnClickListener(v -> {
            mangeSegment(btnVisited.getText().toString().toLowerCase());
            loadData("Visited");
        });

        btnP1.setOnClickListener(v -> {
            mangeSegment(btnP1.getText().toString().toLowerCase());
            loadData("P1");
        });

        btnP2.setOnClickListener(v -> {
            mangeSegment(btnP2.getText().toString().toLowerCase());
            loadData("P2");
        });

        btnConverted.setOnClickListener(v -> {
            mangeSegment(btnConverted.getText().toString().toLowerCase());
            loadData("Converted");
        });

        btnDropped.setOnClickListener(v -> {
            mangeSegment(btnDropped.getText().toString().toLowerCase());
            loadData("Dropped");
        });

    }

    /**
     * Concatenates five library palettes plus holo blue, giving enough distinct colours for a
     * breakdown with many TSMs before colours repeat.
     */
    void loadChart() {
        colors = new ArrayList<Integer>();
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
        // A fresh list replaces any earlier one, so entries from a previous screen are not mixed
        // into this SRTSM's totals.
        Constant.Tsmlist = new ArrayList<>();
        // The incoming filter is passed along as the level to draw once all TSM entries are
        // loaded.
        LoadTSM(type);
    }

    void LoadTSM(final String key) {
        // Clearing first ensures that each run rebuilds the list only from the codes found by this
        // query.
        Constant.Tsmlist.clear();

        AsmList = new ArrayList<>();
        nextScreen = "TSM";
        // First step of the chain. The task receives the level to draw as its third argument and
        // hands it back to afterTsm when done.
        new DesignationAsync().execute("srtsmname", key_name, key);
    }

    // Loads the TSM entries one code at a time, then draws the charts
    void afterTsm(String key) {
        // Called once after the SRTSM query and once after each code query. It clears the bar
        // chart at every step, so a half-built list is never shown.
        chart.clear();
        // Launches one task per code, one at a time. Each task increments desCount and calls back
        // here. For example, with three codes this runs three queries and then draws on the fourth
        // call.
        if (desCount < codelist.size()) new DesignationAsync().execute("tsmcode", codelist.get(desCount), key);
        else {
            // Several tasks share one dialog because onPreExecute creates a new one only if none
            // is showing. It is cancelled only here, after the last code.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.cancel();
            // An empty codelist skips straight to drawing, which then shows empty charts with zero
            // totals.
            if (key.equals("")) loadFirstLevel();
            else
                loadData(key);
        }
    }

    /**
     * Receives a lowercased segment name. It sets select and highlights exactly one segment. The
     * outer segments use their own left and right selected shapes; the middle ones use a shared
     * one.
     */
    void mangeSegment(String type) {
        switch (type) {
            // The "all" case clears select, which makes later redraws use the summary view.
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
                btnDropped.setBackground(getResources().getDrawable(R.drawable.right_select_fragment));
                btnDropped.setTextColor(getResources().getColor(R.color.app_bg));
                break;
            // An unknown value, including the empty string, changes neither select nor the
            // highlight.
            default:
                break;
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
     * Builds the all-status summary by summing every TSM's counts. For example, two TSMs with P1 3
     * and 1 and dropped 0 and 2 give p1 = 4 and droped = 2.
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
        for (int i = 0; i < Constant.Tsmlist.size(); i++) {
            TSM obj_idr = Constant.Tsmlist.get(i);
            totalCount += obj_idr.getTotal();
            visited += obj_idr.getVisited();
            p1 += obj_idr.getP1();
            p2 += obj_idr.getP2();
            converted += obj_idr.getConverted();
            droped += obj_idr.getDropped();


        }

        // The school total is the sum of each TSM's total, independent of status.
        txtTotalSchool.setText("Total School :- " + totalCount);


        // Visited is shown in the center text, not as a slice
        for (int i = 0; i < schoolType.length; i++) {
            // Slices are added only for non-zero counts, so an empty status gets no legend entry.
            // Slice order follows schoolType, which fixes the colour of each status.
            switch (schoolType[i]) {
                case "P1":
                    if (p1 > 0) yVals1.add(new PieEntry((p1), "P1"));
                    break;
                case "P2":
                    if (p2 > 0) yVals1.add(new PieEntry((p2), "P2"));
                    break;
                case "Converted":
                    if (converted > 0) yVals1.add(new PieEntry((converted), "Converted"));
                    break;
                case "Dropped":
                    if (droped > 0) yVals1.add(new PieEntry((droped), "Dropped"));
                    break;
                default:
                    break;
            }
        }

        // Slice spacing and the selection shift are set per data set, so they must be repeated
        // each time new data is built.
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        // PercentFormatter shows the percentages the chart computes when setUsePercentValues is
        // on. DefaultValueFormatter(0) shows whole counts.
        if (Constant.isPercent) data.setValueFormatter(new PercentFormatter());
        else data.setValueFormatter(new DefaultValueFormatter(0));

        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        data.setValueTypeface(UtilHelper.getFont(this));
        pieChartView.setData(data);
        // The centre shows the visited total, which has no slice of its own.
        pieChartView.setCenterText("Total Visited\n" + visited);
        pieChartView.highlightValues(null);
        pieChartView.invalidate();
        // The bar chart is rebuilt from the same counters just computed, so both charts always
        // show the same level.
        generateDefaultData();
    }


    /**
     * Builds the summary bar chart with one bar per status at x = index in schoolType. Unlike the
     * pie, zero counts are kept, so there are always five bars.
     */
    private void generateDefaultData() {
        ArrayList<BarEntry> barEntries = new ArrayList<>(); // Number value
        ArrayList<String> xAxisLabel = new ArrayList<>(); // label value
        // Bars and labels are appended in the same order, so label i names the bar at x = i. For
        // example, P2 sits at x = 2 with label "P2".
        for (int i = 0; i < schoolType.length; i++) {
            switch (schoolType[i]) {
                case "Visited":
                    barEntries.add(new BarEntry(i, visited));
                    xAxisLabel.add(schoolType[i]);
                    break;
                case "P1":
                    barEntries.add(new BarEntry(i, p1));
                    xAxisLabel.add(schoolType[i]);
                    break;
                case "P2":
                    barEntries.add(new BarEntry(i, p2));
                    xAxisLabel.add(schoolType[i]);
                    break;
                case "Converted":
                    barEntries.add(new BarEntry(i, converted));
                    xAxisLabel.add(schoolType[i]);
                    break;
                case "Dropped":
                    barEntries.add(new BarEntry(i, droped));
                    xAxisLabel.add(schoolType[i]);
                    break;
                default:
                    break;
            }
        }

        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setDrawIcons(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(UtilHelper.getFont(this));

        xAxis.setLabelRotationAngle(270);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularityEnabled(true);
        // Maps an x position back to its status name. The bar tap listener relies on this
        // formatter to identify the tapped bar.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return xAxisLabel.get((int) value);
            }
        });
        barDataSet.setColors(colors);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);
        BarData barData = new BarData(dataSets);
        barData.setValueTextSize(10f);
        barData.setValueTypeface(UtilHelper.getFont(this));
        barData.setBarWidth(0.9f);
        chart.setData(barData);
        chart.invalidate();
        // Only the chart for the current mode is revealed. The other keeps whatever visibility the
        // flip last gave it.
        if (!isPie) chart.setVisibility(View.VISIBLE);
        else pieChartView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the breakdown of one status across TSMs for both charts. type must be one of the five
     * capitalised status names; any other value adds no entries and leaves all counts at zero.
     */
    void loadData(String type) {

        base = 0;
        visited = 0;
        p1 = 0;
        p2 = 0;
        droped = 0;
        converted = 0;
        totalCount = 0;

        // Clearing first drops the previous data and formatter before a possibly shorter label
        // list is installed.
        chart.clear();
        ArrayList<BarEntry> barEntries = new ArrayList<>(); // Number value
        ArrayList<String> xAxisLabel = new ArrayList<>(); // label value
        xAxisLabel.clear();
        ArrayList<PieEntry> yVals1 = new ArrayList<>();

        // Every TSM adds exactly one bar, label and slice, so the bar at x = i and label i both
        // belong to the Tsmlist entry at i. This keeps formatter lookups and tap handling aligned.
        for (int i = 0; i < Constant.Tsmlist.size(); i++) {
            TSM obj_idr = Constant.Tsmlist.get(i);
            switch (type) {
                case "Visited":
                    // A TSM with a zero count still gets a zero-valued entry so indices stay
                    // aligned. The only difference between branches is that base grows only for
                    // non-zero counts.
                    if (obj_idr.getVisited() != 0) {
                        totalCount += obj_idr.getTotal();
                        barEntries.add(new BarEntry(i, (obj_idr.getVisited())));
                        xAxisLabel.add(obj_idr.getTsmName());
                        yVals1.add(new PieEntry((obj_idr.getVisited()), obj_idr.getTsmName()));
                        base += obj_idr.getVisited();
                    } else {
                        // Every TSM's total is counted even when the chosen status is zero. For
                        // example, totals 10 and 6 give "Total School :- 16" with P1 counts of 4
                        // and 0.
                        totalCount += obj_idr.getTotal();
                        barEntries.add(new BarEntry(i, 0));
                        xAxisLabel.add(obj_idr.getTsmName());
                        yVals1.add(new PieEntry((0), obj_idr.getTsmName()));
                    }
                    break;
                case "P1":
                    if (obj_idr.getP1() != 0) {
                        totalCount += obj_idr.getTotal();
                        barEntries.add(new BarEntry(i, (obj_idr.getP1())));
                        xAxisLabel.add(obj_idr.getTsmName());
                        yVals1.add(new PieEntry((obj_idr.getP1()), obj_idr.getTsmName()));
                        base += obj_idr.getP1();
                    } else {
                        totalCount += obj_idr.getTotal();
                        barEntries.add(new BarEntry(i, 0));
                        xAxisLabel.add(obj_idr.getTsmName());
                        yVals1.add(new PieEntry((0), obj_idr.getTsmName()));
                    }
                    break;
                case "P2":
                    if (obj_idr.getP2() != 0) {
                        totalCount += obj_idr.getTotal();
                        barEntries.add(new BarEntry(i, (obj_idr.getP2())));
                        xAxisLabel.add(obj_idr.getTsmName());
                        yVals1.add(new PieEntry((obj_idr.getP2()), obj_idr.getTsmName()));
                        base += obj_idr.getP2();
                    } else {
                        totalCount += obj_idr.getTotal();
                        barEntries.add(new BarEntry(i, 0));
                        xAxisLabel.add(obj_idr.getTsmName());
                        yVals1.add(new PieEntry((0), obj_idr.getTsmName()));
                    }
                    break;
                case "Converted":
                    if (obj_idr.getConverted() != 0) {
                        totalCount += obj_idr.getTotal();
                        barEntries.add(new BarEntry(i, (obj_idr.getConverted())));
                        xAxisLabel.add(obj_idr.getTsmName());
                        yVals1.add(new PieEntry((obj_idr.getConverted()), obj_idr.getTsmName()));
                        base += obj_idr.getConverted();
                    } else {
                        totalCount += obj_idr.getTotal();
                        barEntries.add(new BarEntry(i, 0));
                        xAxisLabel.add(obj_idr.getTsmName());
                        yVals1.add(new PieEntry((0), obj_idr.getTsmName()));
                    }
                    break;
                case "Dropped":
                    if (obj_idr.getDropped() != 0) {
                        totalCount += obj_idr.getTotal();
                        barEntries.add(new BarEntry(i, (obj_idr.getDropped())));
                        xAxisLabel.add(obj_idr.getTsmName());
                        yVals1.add(new PieEntry((obj_idr.getDropped()), obj_idr.getTsmName()));
                        base += obj_idr.getDropped();
                    } else {
                        totalCount += obj_idr.getTotal();
                        barEntries.add(new BarEntry(i, 0));
                        xAxisLabel.add(obj_idr.getTsmName());
                        yVals1.add(new PieEntry((0), obj_idr.getTsmName()));
                    }
                    break;
            }
        }

        // Pie slices are labelled with TSM names here, which is what sends a pie tap to
        // TSMActivity instead of drilling further.
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        data.setValueTypeface(UtilHelper.getFont(this));
        if (Constant.isPercent) data.setValueFormatter(new PercentFormatter());
        else data.setValueFormatter(new DefaultValueFormatter(0));

        pieChartView.setData(data);
        // The centre shows the status name and its sum across TSMs, e.g. "P1" over 4 for counts 4
        // and 0.
        pieChartView.setCenterText(type + "\n" + base);
        txtTotalSchool.setText("Total School :- " + totalCount);
        pieChartView.highlightValues(null);
        pieChartView.invalidate();

        // Graph chart
        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setDrawIcons(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setGranularityEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(UtilHelper.getFont(this));

        xAxis.setLabelRotationAngle(270);
        xAxis.setDrawGridLines(false);
        // Returns the TSM name for x positions within the label list and null beyond it, so axis
        // positions past the last TSM get no label text.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int val = (int) value;
                if (val < xAxisLabel.size()) {
                    return xAxisLabel.get(val);
                }

                return null;

            }
        });
        barDataSet.setColors(colors);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);
        BarData barData = new BarData(dataSets);
        barData.setValueTextSize(10f);
        barData.setValueTypeface(UtilHelper.getFont(this));
        barData.setBarWidth(0.9f);
        chart.setData(barData);
        chart.invalidate();
        // Reveals the chart for the current mode, as in the summary.
        if (!isPie) chart.setVisibility(View.VISIBLE);
        else pieChartView.setVisibility(View.VISIBLE);
    }

    /**
     * One-time pie styling. Data, centre text and the value formatter are set later by each draw.
     */
    void pichartPrperty() {
        pieChartView.getDescription().setEnabled(false);
        pieChartView.setExtraOffsets(5, 10, 5, 5);
        pieChartView.setDragDecelerationFrictionCoef(0.95f);
        pieChartView.setCenterTextTypeface(UtilHelper.getFont(this));
        pieChartView.setDrawHoleEnabled(true);
        pieChartView.setHoleColor(Color.WHITE);
        pieChartView.setTransparentCircleColor(Color.WHITE);
        pieChartView.setTransparentCircleAlpha(110);
        // The transparent circle is 3 points wider than the hole, which draws a faint ring around
        // the centre text.
        pieChartView.setHoleRadius(58f);
        pieChartView.setTransparentCircleRadius(61f);
        pieChartView.setDrawCenterText(true);
        pieChartView.setRotationAngle(0);
        pieChartView.setRotationEnabled(true);
        pieChartView.setHighlightPerTapEnabled(true); // Tap values
        // Starts in the percent mode saved in Constant.isPercent, matching the radio button
        // checked in onCreate.
        pieChartView.setUsePercentValues(Constant.isPercent);
        // The entry animation is requested here, before any data is set.
        pieChartView.animateY(1400, Easing.EaseInOutQuad);
        pieChartView.getLegend().setWordWrapEnabled(true);
        Legend l = pieChartView.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        l.setXEntrySpace(7);
        l.setYEntrySpace(0);
        l.setYOffset(0);

        pieChartView.setEntryLabelColor(getResources().getColor(R.color.black));
        pieChartView.setCenterTextColor(getResources().getColor(R.color.black));
        pieChartView.setEntryLabelTypeface(UtilHelper.getFont(this));
        pieChartView.setEntryLabelTextSize(12f);
    }

    /**
     * One-time bar chart styling. The description and legend are disabled because the bars are
     * named on the x-axis.
     */
    void barChartProperty() {
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setMaxVisibleValueCount(60);
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);
        // Fixing both y-axes at zero keeps bars anchored to the baseline, even for a breakdown
        // where every count is zero.
        chart.getAxisLeft().setAxisMinimum(0f);
        chart.getAxisRight().setAxisMinimum(0f);
        chart.setPivotX(0f);
        chart.setPivotY(0f);
    }

    /**
     * Builds a two-line styled text with three span ranges.
     */
    private SpannableString generateCenterSpannableText() {

        SpannableString s = new SpannableString("MPAndroidChart\ndeveloped by Alex Demoworth");
        // The first 14 characters, the first line, are enlarged 1.7 times. The range from 14 to
        // length minus 15 is grey and reduced to 0.8 times. The last 14 characters are italic and
        // holo blue.
        s.setSpan(new RelativeSizeSpan(1.7f), 0, 14, 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 14, s.length() - 15, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 14, s.length() - 15, 0);
        s.setSpan(new RelativeSizeSpan(.8f), 14, s.length() - 15, 0);
        s.setSpan(new StyleSpan(Typeface.ITALIC), s.length() - 14, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), s.length() - 14, s.length(), 0);
        return s;
    }

    /**
     * Background database task whose first argument selects the query. "srtsmname" lists the
     * SRTSM's rows, "tsmcode" loads one TSM's counts, and "asmcode" fills tempObj without any
     * follow-up in onPostExecute. The third argument is the level to draw at the end.
     */
    class DesignationAsync extends AsyncTask<String, String, Void> {

        String type;
        String name;
        String key;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Chained tasks run back to back, so a dialog still showing from the previous step is
            // reused instead of stacking another.
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = new CustomProgressDialog(SRTSMActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Loading...please wait.");
                progressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(String... strings) {
            // These fields are read again in onPostExecute, which runs on the main thread after
            // doInBackground finishes.
            type = strings[0];
            name = strings[1];
            if (strings.length == 3) {
                key = strings[2];
            }
            if (type.equalsIgnoreCase("srtsmname")) {
                // Room queries run here, off the main thread, because Room rejects main-thread
                // queries by default. This branch always filters by key_name, not by the name
                // argument.
                AsmList = (ArrayList<Listrpt>) sfsDatabase.daoTeretory().getSrTsm(key_name);
            } else if (type.equalsIgnoreCase("asmcode")) {
                tempObj = sfsDatabase.daoTeretory().getAsmCode(name);
            } else if (type.equalsIgnoreCase("tsmcode")) {
                tempObj = sfsDatabase.daoTeretory().getTsmCode(name);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Turns the fetched row into a TSM by parsing each count string. A null or non-numeric
            // count throws NumberFormatException, and the chain then never reaches the drawing
            // step.
            if (type.equalsIgnoreCase("tsmcode")) {
                TSM obj_tsm = new TSM();
                obj_tsm.setTsmCode(tempObj.getTsmcode());
                obj_tsm.setTsmName(tempObj.getTsmname());
                obj_tsm.setConverted(Integer.parseInt(tempObj.getConverted()));
                obj_tsm.setDropped(Integer.parseInt(tempObj.getDrop()));
                obj_tsm.setP1(Integer.parseInt(tempObj.getP1()));
                obj_tsm.setP2(Integer.parseInt(tempObj.getP2()));
                obj_tsm.setTotal(Integer.parseInt(tempObj.getTotal()));
                obj_tsm.setVisited(Integer.parseInt(tempObj.getVisited()));
                // The counter is advanced before calling afterTsm, so the next call either fetches
                // codelist[desCount] or finishes.
                desCount++;
                Constant.Tsmlist.add(obj_tsm);
                afterTsm(key);
            } else if (type.equalsIgnoreCase("srtsmname")) {
                // Keeps each TSM code once, in first-seen order. For example, rows with codes A,
                // B, A give [A, B] and two follow-up queries.
                codelist = new ArrayList<String>();
                for (int i = 0; i < AsmList.size(); i++) {
                    if (!codelist.contains(AsmList.get(i).getTsmcode()))
                        codelist.add(AsmList.get(i).getTsmcode());
                }
                afterTsm(key);
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Closes the database opened in onCreate. A task still running when the activity is
        // destroyed would then query a closed database.
        if (sfsDatabase != null) {
            sfsDatabase.close();
        }
        super.onDestroy();
    }
}
