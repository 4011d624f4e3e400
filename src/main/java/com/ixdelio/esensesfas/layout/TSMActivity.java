/*
 * Shows school visit counts for the territory named by the Selected_Type extra, in five categories
 * (Visited, P1, P2, Converted, Dropped), as either a pie chart or a bar chart. Loading runs as a
 * chain of DesignationAsync tasks. One Room query lists the subordinate rows for key_name, then
 * one task per distinct code fetches that subordinate's counts into the static Constant.sTsilist
 * or Constant.Tsilist, and each task starts the next one from onPostExecute through afterSrTsi or
 * afterTsi. When the chain ends, loadFirstLevel sums every subordinate per category, or loadData
 * splits one category across subordinates. Taps on the charts, the segment buttons, the
 * percent/number radio group and the flip icon all re-render or swap the charts from the same
 * shared fields.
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
import com.ixdelio.esensesfas.vo.SRTSI;
import com.ixdelio.esensesfas.vo.TSI;

import java.util.ArrayList;
import java.util.Arrays;

public class TSMActivity extends AppCompatActivity {

    private final String TAG = "TSMACtivity";
    RelativeLayout relativeGraph;
    PieChart pieChartView;
    private BarChart chart;
    private RadioButton radioButtonNumaric;
    private RadioButton radioButtonPercent;
    private RadioGroup radioGroupValue;
    /**
     * The segment buttons act as one selector: mangeSegment restyles all six together, and the
     * date views are read back when the next screen is started.
     */
    TextView btnAll, btnVisited, btnP1, btnP2, btnConverted, btnDropped, txtTotalSchool, txtValue, btnToDate, btnFromDate;
    int base = 0;
    /**
     * Running totals written by loadFirstLevel or loadData and read by generateDefaultData. Each
     * render resets them to zero before summing, so values from an earlier category never carry
     * over.
     */
    int visited = 0, p1 = 0, p2 = 0, droped = 0, converted = 0, totalCount = 0;
    EsenseDatabase sfsDatabase;
    ImageView imvFlip;
    /**
     * key_name is the territory name that getTsm queries by. type is the starting segment and is
     * handed through the task chain as paraEntry. The two dates are shown as text and passed on
     * unchanged.
     */
    String key_name = "", type = "", fromDate, toDate;
    /**
     * True while the pie chart is the visible one. It is flipped by the flip animation and passed
     * to the next screen so that screen opens in the same mode.
     */
    boolean isPie = true;
    /**
     * Which level is loaded, "SRTSI" or "TSI". It decides which static list the render methods
     * read and where a tap navigates.
     */
    String nextScreen = "";
    CustomProgressDialog progressDialog;
    /**
     * The order here sets the bar x positions 0 to 4 in generateDefaultData, and the first word of
     * a tapped label is checked against these strings.
     */
    String[] schoolType = new String[]{"Visited", "P1", "P2", "Converted", "Dropped"};
    /**
     * The category currently shown, or "" for All. The radio listener uses it to redraw the same
     * view.
     */
    String select = "";
    ViewEntryAdapter adapter;
    /**
     * Distinct subordinate codes from the last tsmname query, fetched one at a time in order.
     */
    ArrayList<String> codelist;
    /**
     * Index into codelist of the next code to fetch. It is advanced by each finished task and
     * reset to 0 when the SRTSI chain ends.
     */
    int desCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_next_graph);
        // With extras, the screen is opened from a higher level with the selection, date range and
        // chart mode. Without extras, the dates and type are empty and key_name keeps its ""
        // default, so the query runs with an empty name.
        if (this.getIntent().getExtras() != null) {
            key_name = getIntent().getStringExtra("Selected_Type");
            type = getIntent().getStringExtra("Type");
            Header header = findViewById(R.id.header);
            header.setVisibility(0, View.INVISIBLE);
            header.init(this, null, "Exit", "", "TSM : " + key_name);
            fromDate = getIntent().getStringExtra("FromDate");
            toDate = getIntent().getStringExtra("ToDate");
            isPie = getIntent().getBooleanExtra("IsPie", true);
        } else {
            Header header = findViewById(R.id.header);
            header.setVisibility(0, View.INVISIBLE);
            header.init(this, null, "Exit", "", "Main Menu");
            fromDate = "";
            toDate = "";
            type = "";
        }
        // Queries on this database run only in DesignationAsync.doInBackground, off the UI thread.
        // The database is closed in onDestroy.
        sfsDatabase = Room.databaseBuilder(this, EsenseDatabase.class, "eSenseSFAS-db").fallbackToDestructiveMigration().build();
        btnVisited = (TextView) findViewById(R.id.txtVisited);
        btnVisited.setTypeface(UtilHelper.getFont(this));
        btnP1 = (TextView) findViewById(R.id.txtP1);
        btnP1.setTypeface(UtilHelper.getFont(this));
        btnP2 = (TextView) findViewById(R.id.txtP2);
        btnP2.setTypeface(UtilHelper.getFont(this));
        btnConverted = (TextView) findViewById(R.id.txtConverted);
        btnConverted.setTypeface(UtilHelper.getFont(this));
        btnDropped = (TextView) findViewById(R.id.txtDroped);
        btnDropped.setTypeface(UtilHelper.getFont(this));
        btnAll = (TextView) findViewById(R.id.txtAll);
        btnAll.setTypeface(UtilHelper.getFont(this));
        pieChartView = (PieChart) findViewById(R.id.chart1);
        // Both charts start hidden; the first render shows whichever one isPie selects.
        pieChartView.setVisibility(View.GONE);
        relativeGraph = (RelativeLayout) findViewById(R.id.relativeChart);
        chart = (BarChart) findViewById(R.id.bar_chart1);
        chart.setVisibility(View.GONE);
        imvFlip = (ImageView) findViewById(R.id.imvFip_se);
        btnFromDate = (TextView) findViewById(R.id.txtFromDate_home);
        btnToDate = (TextView) findViewById(R.id.txtToDate_home);
        btnFromDate.setText(fromDate);
        btnToDate.setText(toDate);
        btnFromDate.setTypeface(UtilHelper.getFont(this));
        btnToDate.setTypeface(UtilHelper.getFont(this));
        txtTotalSchool = (TextView) findViewById(R.id.txtTotalSchool);
        txtTotalSchool.setTypeface(UtilHelper.getFont(this));
        // Styling is applied once, before any data arrives. The mangeSegment call highlights the
        // button for the passed-in type and sets select to match.
        pichartPrperty();
        barChartProperty();
        mangeSegment(type.toLowerCase());
        // Starts the asynchronous load. Nothing is drawn until the task chain finishes in
        // afterSrTsi or afterTsi.
        loadChart();
        radioGroupValue = findViewById(R.id.radio_group);
        radioButtonPercent = findViewById(R.id.radio1);
        radioButtonNumaric = findViewById(R.id.radio2);
        txtValue = findViewById(R.id.txtValue);
        // The initial checked state is set before the listener below is attached, so this
        // setChecked does not trigger a redraw while data is still loading.
        if (Constant.isPercent) {
            radioButtonPercent.setChecked(true);
            txtValue.setVisibility(View.VISIBLE);
        } else {
            radioButtonNumaric.setChecked(true);
            txtValue.setVisibility(View.GONE);
        }
        radioGroupValue.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // radio1 means percent and radio2 means plain numbers. Both paths store the choice
                // in the static Constant.isPercent, which keeps it for later screens, and then
                // rebuild the current view: All when select is empty, otherwise the selected
                // category.
                if (i == R.id.radio1) {
                    pieChartView.setUsePercentValues(true);
                    Constant.isPercent = true;
                    if (select.equals("")) {
                        loadFirstLevel(nextScreen);
                    } else {
                        loadData(select);
                    }
                } else if (i == R.id.radio2) {
                    pieChartView.setUsePercentValues(false);
                    Constant.isPercent = false;
                    if (select.equals("")) {
                        loadFirstLevel(nextScreen);
                    } else {
                        loadData(select);
                    }
                }
            }
        });
        pieChartView.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

                // This listener is attached only to the pie chart, whose entries are all PieEntry.
                PieEntry pie = (PieEntry) e;
                String data = pie.getLabel();
                // Only the first word of the label is checked. On the first level the labels are
                // category names, so a tap drills into that category. A subordinate whose name
                // starts with a category word would be handled the same way.
                String[] arrSpit = data.split(" ");
                if (Arrays.asList(schoolType).contains(arrSpit[0])) {
                    loadData(arrSpit[0]);
                    mangeSegment(arrSpit[0].toLowerCase());
                } else if (nextScreen.equals("SRTSI")) {
                    Intent intent = new Intent(TSMActivity.this, SRTSIActivity.class);
                    intent.putExtra("Selected_Type", data);
                    intent.putExtra("Type", type);
                    intent.putExtra("FromDate", btnFromDate.getText().toString());
                    intent.putExtra("ToDate", btnToDate.getText().toString());
                    intent.putExtra("IsPie", isPie);
                    startActivity(intent);

                } else if (nextScreen.equals("TSI")) {
                    String srtsi = "";
                    // Looks up the code for the tapped TSI name without regard to case. When
                    // several names match, the last one wins; when none match, an empty code is
                    // sent.
                    for (int i = 0; i < Constant.Tsilist.size(); i++) {
                        if (data.equalsIgnoreCase(Constant.Tsilist.get(i).getTsiName())) {
                            srtsi = Constant.Tsilist.get(i).getTsiCode();
                        }
                    }
                    Intent intent = new Intent(TSMActivity.this, ViewSubordinateEntryActivity.class);
                    intent.putExtra("from", "Graph");
                    intent.putExtra("empCode", srtsi);
                    intent.putExtra("fdate", btnFromDate.getText().toString());
                    intent.putExtra("tdate", btnToDate.getText().toString());
                    startActivity(intent);

                }
            }

            @Override
            public void onNothingSelected() {

            }
        });
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Bar entries carry no label, so the label is recovered through the x-axis
                // formatter for the entry's x. This works because both render methods add the
                // label for x = i at list index i.
                String data = chart.getXAxis().getValueFormatter().getFormattedValue(e.getX(), chart.getXAxis());
                String[] arrSpit = data.split(" ");
                if (Arrays.asList(schoolType).contains(arrSpit[0])) {
                    loadData(arrSpit[0]);
                    mangeSegment(arrSpit[0].toLowerCase());
                } else if (nextScreen.equals("SRTSI")) {
                    Intent intent = new Intent(TSMActivity.this, SRTSIActivity.class);
                    intent.putExtra("Selected_Type", data);
                    intent.putExtra("Type", type);
                    intent.putExtra("FromDate", btnFromDate.getText().toString());
                    intent.putExtra("ToDate", btnToDate.getText().toString());
                    intent.putExtra("IsPie", isPie);
                    startActivity(intent);

                } else if (nextScreen.equals("TSI")) {

                    String srtsi = "";
                    for (int i = 0; i < Constant.Tsilist.size(); i++) {
                        if (data.equalsIgnoreCase(Constant.Tsilist.get(i).getTsiName())) {
                            srtsi = Constant.Tsilist.get(i).getTsiCode();
                        }
                    }
                    Intent intent = new Intent(TSMActivity.this, ViewSubordinateEntryActivity.class);
                    intent.putExtra("from", "Graph");
                    intent.putExtra("empCode", srtsi);
                    intent.putExtra("fdate", btnFromDate.getText().toString());
                    intent.putExtra("tdate", btnToDate.getText().toString());
                    startActivity(intent);

                }
            }

            @Override
            public void onNothingSelected() {

            }
        });
        imvFlip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flip runs in two halves: shrink the container's width to zero, then grow it
                // back.
                ObjectAnimator objAnimator = ObjectAnimator.ofFloat(relativeGraph, "scaleX", 1f, 0f);
                final ObjectAnimator objAnimator1 = ObjectAnimator.ofFloat(relativeGraph, "scaleX", 0f, 1f);
                objAnimator.setInterpolator(new DecelerateInterpolator());
                objAnimator1.setInterpolator(new AccelerateDecelerateInterpolator());
                objAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (isPie) {
                            isPie = false;
                            imvFlip.setImageDrawable(getResources().getDrawable(R.drawable.circular_chart));
                            pieChartView.setVisibility(View.GONE);
                            chart.setVisibility(View.VISIBLE);
                            // The percent/number choice affects only the pie, so its controls are
                            // hidden with it.
                            radioGroupValue.setVisibility(View.GONE);
                            txtValue.setVisibility(View.GONE);
                        } else {
                            isPie = true;
                            imvFlip.setImageDrawable(getResources().getDrawable(R.drawable.bar_chart));
                            pieChartView.setVisibility(View.VISIBLE);
                            chart.setVisibility(View.GONE);
                            radioGroupValue.setVisibility(View.VISIBLE);
                            // txtValue is shown again only in percent mode, matching the setup in
                            // onCreate.
                            txtValue.setVisibility(Constant.isPercent ? View.VISIBLE : View.GONE);
                        }
                        objAnimator1.start();
                    }
                });
                objAnimator.start();
            }
        });
        btnAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The lower-cased button text must match a case in mangeSegment ("all", "visited",
                // "p1", "p2", "converted", "dropped"), or the highlight and select stay unchanged.
                mangeSegment(btnAll.getText().toString().toLowerCase());
                // Redraws the totals for the loaded level. Any nextScreen other than "SRTSI" reads
                // Constant.Tsilist.
                loadFirstLevel(nextScreen);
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
     * Palette shared by both charts, built once in loadChart before any render.
     */
    ArrayList<Integer> colors;

    /**
     * Joins five template palettes plus holo blue into one list. The chart cycles through the list
     * when there are more entries than colours.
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
        // type becomes paraEntry for the whole chain. "" ends in the totals view and a category
        // name ends in that category's breakdown.
        LoadSRTSI(type);
    }

    /**
     * Clears the static list because each srtsicode task appends to it. nextScreen is set before
     * the task starts because onPostExecute chooses which code to collect by it.
     */
    void LoadSRTSI(String paraEntry) {
        Constant.sTsilist.clear();
        AsmList = new ArrayList<>();
        nextScreen = "SRTSI";
        new DesignationAsync().execute("tsmname", key_name, paraEntry);
    }

    /**
     * Runs after the tsmname task and again after each srtsicode task. For example, with codelist
     * [A, B] it fetches A (desCount becomes 1), then B (desCount becomes 2), then renders.
     */
    void afterSrTsi(String paraEntry) {
        // Clears the bar chart so no old data shows while the chain runs.
        chart.clear();
        if (desCount < codelist.size()) {
            new DesignationAsync().execute("srtsicode", codelist.get(desCount), paraEntry);
        } else {
            desCount = 0;
            // A single code equal to "other" means there is no SR level, so the TSI level is
            // loaded instead. desCount was reset just above, so that chain begins at its first
            // code.
            if (codelist.size() == 1 && codelist.get(0).equals("other")) {
                LoadTSI(paraEntry);
            } else {
                // The chain is over, so the one shared loading dialog is dismissed here.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                // An empty entry means the All view.
                if (paraEntry.equals("")) {
                    loadFirstLevel("SRTSI");
                } else {
                    loadData(paraEntry);
                }
            }
        }
    }

    /**
     * Runs the same getTsm query again but collects TSI codes from the rows, filling
     * Constant.Tsilist.
     */
    void LoadTSI(String paraEntry) {
        Constant.Tsilist.clear();
        AsmList = new ArrayList<>();
        nextScreen = "TSI";
        new DesignationAsync().execute("tsmname", key_name, paraEntry);
    }

    /**
     * Same step-by-step chain as afterSrTsi for the TSI level, ending in the totals view or the
     * entry's category.
     */
    void afterTsi(String paraEntry) {
        chart.clear();
        if (desCount < codelist.size()) {
            new DesignationAsync().execute("tsicode", codelist.get(desCount), paraEntry);
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            if (paraEntry.equals("")) {
                loadFirstLevel("TSI");
            } else {
                loadData(paraEntry);
            }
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
     * The database is closed before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if (sfsDatabase != null) {
            sfsDatabase.close();
        }
        super.onDestroy();
    }

    /**
     * Each case sets select and restyles all six buttons: the chosen button gets the selected
     * drawable and app_bg text, and the rest get the unselected drawable and colorPrimary. All and
     * Dropped use their own end-piece drawables. An unknown name changes nothing.
     */
    void mangeSegment(String segmentName) {
        switch (segmentName) {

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
            // An empty select marks the All view, which the radio listener redraws through
            // loadFirstLevel.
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
        }
    }

    /**
     * Builds the totals view: sums each category over every subordinate of the loaded level, then
     * draws the pie here and the bars in generateDefaultData.
     */
    void loadFirstLevel(String entry) {
        base = 0;
        visited = 0;
        p1 = 0;
        p2 = 0;
        droped = 0;
        converted = 0;
        totalCount = 0;
        ArrayList<PieEntry> dataEntry = new ArrayList<>();
        if (entry.equals("SRTSI")) {
            for (int i = 0; i < Constant.sTsilist.size(); i++) {
                SRTSI data = Constant.sTsilist.get(i);
                totalCount = totalCount + data.getTotal();
                visited = visited + data.getVisited();
                p1 = p1 + data.getP1();
                p2 = p2 + data.getP2();
                converted = converted + data.getConverted();
                droped = droped + data.getDropped();
            }
            // In the SRTSI branch the total is recomputed as the sum of the five category counts,
            // replacing the sum of getTotal built in the loop. For example, 5 + 2 + 1 + 1 + 0
            // gives 9. The TSI branch keeps the sum of getTotal.
            totalCount = visited + p1 + p2 + converted + droped;
        } else {
            for (int i = 0; i < Constant.Tsilist.size(); i++) {
                TSI data = Constant.Tsilist.get(i);
                totalCount = totalCount + data.getTotal();
                visited = visited + data.getVisited();
                p1 = p1 + data.getP1();
                p2 = p2 + data.getP2();
                converted = converted + data.getConverted();
                droped = droped + data.getDropped();
            }
        }
        txtTotalSchool.setText("Total School :- " + totalCount);
        // Visited is shown in the centre text, not as a slice
        for (int i = 0; i < schoolType.length; i++) {
            // Only categories with a positive count get a slice, so a level with no counts gives
            // an empty pie. With P1 = 3, P2 = 0, Converted = 2 and Dropped = 1 there are three
            // slices, and P1 fills half the pie.
            switch (schoolType[i]) {
                case "P1":
                    if (p1 > 0)
                        dataEntry.add(new PieEntry(p1, "P1"));
                    break;
                case "P2":
                    if (p2 > 0)
                        dataEntry.add(new PieEntry(p2, "P2"));
                    break;
                case "Converted":
                    if (converted > 0)
                        dataEntry.add(new PieEntry(converted, "Converted"));
                    break;
                case "Dropped":
                    if (droped > 0)
                        dataEntry.add(new PieEntry(droped, "Dropped"));
                    break;
            }
        }
        PieDataSet dataSet = new PieDataSet(dataEntry, "");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        // The formatter follows the static percent flag: PercentFormatter pairs with
        // setUsePercentValues, and DefaultValueFormatter(0) prints whole numbers.
        if (Constant.isPercent) {
            data.setValueFormatter(new PercentFormatter());
        } else {
            data.setValueFormatter(new DefaultValueFormatter(0));
        }
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        data.setValueTypeface(UtilHelper.getFont(this));
        pieChartView.setData(data);
        pieChartView.setCenterText("Total Visited" + "\n" + visited);
        // Clears any highlight left over from the tap that led to this render.
        pieChartView.highlightValues(null);
        pieChartView.invalidate();
        // Builds the bar chart from the totals just summed.
        generateDefaultData();
    }

    /**
     * Builds five bars at x = 0 to 4 in schoolType order. Visited is included here, and a zero
     * count still gives a bar of height zero, so there is always one label per x.
     */
    private void generateDefaultData() {
        final ArrayList<BarEntry> barDataSet = new ArrayList<>();
        final ArrayList<String> xAxisLabel = new ArrayList<>();
        for (int i = 0; i < schoolType.length; i++) {
            switch (schoolType[i]) {
                case "Visited":
                    barDataSet.add(new BarEntry(i, visited));
                    xAxisLabel.add(schoolType[i]);
                    break;
                case "P1":
                    barDataSet.add(new BarEntry(i, p1));
                    xAxisLabel.add(schoolType[i]);
                    break;
                case "P2":
                    barDataSet.add(new BarEntry(i, p2));
                    xAxisLabel.add(schoolType[i]);
                    break;
                case "Converted":
                    barDataSet.add(new BarEntry(i, converted));
                    xAxisLabel.add(schoolType[i]);
                    break;
                case "Dropped":
                    barDataSet.add(new BarEntry(i, droped));
                    xAxisLabel.add(schoolType[i]);
                    break;
            }
        }
        BarDataSet set = new BarDataSet(barDataSet, "");
        set.setDrawIcons(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(UtilHelper.getFont(this));
        xAxis.setLabelRotationAngle(270);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularityEnabled(true);
        // Maps an x position to its label by index. With granularity on, labels fall only at whole
        // x values 0 to 4.
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return xAxisLabel.get((int) value);
            }
        });
        set.setColors(colors);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);
        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        data.setValueTypeface(UtilHelper.getFont(this));
        // A bar width of 0.9 x units leaves a gap of 0.1 between neighbouring bars.
        data.setBarWidth(0.9f);
        chart.setData(data);
        chart.invalidate();
        // Only the chart that matches isPie is made visible. Hiding the other one is left to the
        // flip animation.
        if (!isPie) {
            chart.setVisibility(View.VISIBLE);
        } else {
            pieChartView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the breakdown of one category across the subordinates of the loaded level, with one
     * pie entry and one bar per subordinate.
     */
    void loadData(String selectedType) {
        base = 0;
        visited = 0;
        p1 = 0;
        p2 = 0;
        droped = 0;
        converted = 0;
        totalCount = 0;
        // Clears the bar chart before new data is set, so old entries are not shown while it
        // rebuilds.
        chart.clear();
        final ArrayList<BarEntry> barDataSet = new ArrayList<>();
        final ArrayList<String> xAxisLabel = new ArrayList<>();
        xAxisLabel.clear();
        ArrayList<PieEntry> pieDataSet = new ArrayList<>();
        // Reads the static list for the loaded level. Any value other than "SRTSI" means TSI.
        if (nextScreen.equals("SRTSI")) {
            for (int i = 0; i < Constant.sTsilist.size(); i++) {
                SRTSI data = Constant.sTsilist.get(i);
                // Every subordinate adds one bar at x = i, one label and one pie entry, even when
                // its count is zero, so bar x and label index stay equal. totalCount adds getTotal
                // for every subordinate, and base adds only the selected count. For example, P1
                // counts 4 and 0 with totals 10 and 6 give base 4 and total 16. An unknown
                // selectedType adds nothing.
                switch (selectedType) {
                    case "Visited":
                        if (data.getVisited() != 0) {
                            totalCount = totalCount + data.getTotal();
                            barDataSet.add(new BarEntry(i, data.getVisited()));
                            xAxisLabel.add(data.getSrTsiName());
                            pieDataSet.add(new PieEntry(data.getVisited(), data.getSrTsiName()));
                            base = base + data.getVisited();
                        } else {
                            totalCount = totalCount + data.getTotal();
                            barDataSet.add(new BarEntry(i, 0));
                            xAxisLabel.add(data.getSrTsiName());
                            pieDataSet.add(new PieEntry(0, data.getSrTsiName()));
                        }
                        break;
                    case "P1":
                        if (data.getP1() != 0) {
                            totalCount = totalCount + data.getTotal();
                            barDataSet.add(new BarEntry(i, data.getP1()));
                            xAxisLabel.add(data.getSrTsiName());
                            pieDataSet.add(new PieEntry(data.getP1(), data.getSrTsiName()));
                            base = base + data.getP1();
                        } else {
                            totalCount = totalCount + data.getTotal();
                            barDataSet.add(new BarEntry(i, 0));
                            xAxisLabel.add(data.getSrTsiName());
                            pieDataSet.add(new PieEntry(0, data.getSrTsiName()));
                        }
                        break;
                    case "P2":
                        if (data.getP2() != 0) {
                            totalCount = totalCount + data.getTotal();
                            barDataSet.add(new BarEntry(i, data.getP2()));
                            xAxisLabel.add(data.getSrTsiName());
                            pieDataSet.add(new PieEntry(data.getP2(), data.getSrTsiName()));
                            base = base + data.getP2();
                        } else {
                            totalCount = totalCount + data.getTotal();
                            barDataSet.add(new BarEntry(i, 0));
                            xAxisLabel.add(data.getSrTsiName());
                            pieDataSet.add(new PieEntry(0, data.getSrTsiName()));
                        }
                        break;
                    case "Converted":
                        if (data.getConverted() != 0) {
                            totalCount = totalCount + data.getTotal();
                            barDataSet.add(new BarEntry(i, data.getConverted()));
                            xAxisLabel.add(data.getSrTsiName());
                            pieDataSet.add(new PieEntry(data.getConverted(), data.getSrTsiName()));
                            base = base + data.getConverted();
                        } else {
                            totalCount = totalCount + data.getTotal();
                            barDataSet.add(new BarEntry(i, 0));
                            xAxisLabel.add(data.getSrTsiName());
                            pieDataSet.add(new PieEntry(0, data.getSrTsiName()));
                        }
                        break;
                    case "Dropped":
                        if (data.getDropped() != 0) {
                            totalCount = totalCount + data.getTotal();
                            barDataSet.add(new BarEntry(i, data.getDropped()));
                            xAxisLabel.add(data.getSrTsiName());
                            pieDataSet.add(new PieEntry(data.getDropped(), data.getSrTsiName()));
                            base = base + data.getDropped();
                        } else {
                            totalCount = totalCount + data.getTotal();
                            barDataSet.add(new BarEntry(i, 0));
                            xAxisLabel.add(data.getSrTsiName());
                            pieDataSet.add(new PieEntry(0, data.getSrTsiName()));
                        }
                        break;
                }
            }
        } else {
            for (int i = 0; i < Constant.Tsilist.size(); i++) {
                TSI data = Constant.Tsilist.get(i);
                switch (selectedType) {
                    case "Visited":
                        if (data.getVisited() != 0) {
                            totalCount = totalCount + data.getTotal();
                            barDataSet.add(new BarEntry(i, data.getVisited()));
                            xAxisLabel.add(data.getTsiName());
                            pieDataSet.add(new PieEntry(data.getVisited(), data.getTsiName()));
                            base = base + data.getVisited();
                        } else {
                            totalCount = totalCount + data.getTotal();
                            barDataSet.add(new BarEntry(i, 0));
                            xAxisLabel.add(data.getTsiName());
                            pieDataSet.add(new PieEntry(0, data.getTsiName()));
                        }
                        break;
                    case "P1":
                        if (data.getP1() != 0) {
                            totalCount = totalCount + data.getTotal();
                            barDataSet.add(new BarEntry(i, data.getP1()));
                            xAxisLabel.add(data.getTsiName());
                            pieDataSet.add(new PieEntry(data.getP1(), data.getTsiName()));
                            base = base + data.getP1();
                        } else {
                            totalCount = totalCount + data.getTotal();
                            barDataSet.add(new BarEntry(i, 0));
                            xAxisLabel.add(data.getTsiName());
                            pieDataSet.add(new PieEntry(0, data.getTsiName()));
                        }
                        break;
                    case "P2":
                        if (data.getP2() != 0) {
                            totalCount = totalCount + data.getTotal();
                            barDataSet.add(new BarEntry(i, data.getP2()));
                            xAxisLabel.add(data.getTsiName());
                            pieDataSet.add(new PieEntry(data.getP2(), data.getTsiName()));
                            base = base + data.getP2();
                        } else {
                            totalCount = totalCount + data.getTotal();
                            barDataSet.add(new BarEntry(i, 0));
                            xAxisLabel.add(data.getTsiName());
                            pieDataSet.add(new PieEntry(0, data.getTsiName()));
                        }
                        break;
                    case "Converted":
                        if (data.getConverted() != 0) {
                            totalCount = totalCount + data.getTotal();
                            barDataSet.add(new BarEntry(i, data.getConverted()));
                            xAxisLabel.add(data.getTsiName());
                            pieDataSet.add(new PieEntry(data.getConverted(), data.getTsiName()));
                            base = base + data.getConverted();
                        } else {
                            totalCount = totalCount + data.getTotal();
                            barDataSet.add(new BarEntry(i, 0));
                            xAxisLabel.add(data.getTsiName());
                            pieDataSet.add(new PieEntry(0, data.getTsiName()));
                        }
                        break;
                    case "Dropped":
                        if (data.getDropped() != 0) {
                            totalCount = totalCount + data.getTotal();
                            barDataSet.add(new BarEntry(i, data.getDropped()));
                            xAxisLabel.add(data.getTsiName());
                            pieDataSet.add(new PieEntry(data.getDropped(), data.getTsiName()));
                            base = base + data.getDropped();
                        } else {
                            totalCount = totalCount + data.getTotal();
                            barDataSet.add(new BarEntry(i, 0));
                            xAxisLabel.add(data.getTsiName());
                            pieDataSet.add(new PieEntry(0, data.getTsiName()));
                        }
                        break;
                }
            }

        }
        PieDataSet dataSet = new PieDataSet(pieDataSet, "");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        data.setValueTypeface(UtilHelper.getFont(this));
        if (Constant.isPercent) {
            data.setValueFormatter(new PercentFormatter());
        } else {
            data.setValueFormatter(new DefaultValueFormatter(0));
        }
        pieChartView.setData(data);
        // The centre text shows the category name and its summed count, for example "P1" above
        // "4".
        pieChartView.setCenterText(selectedType + "\n" + base);
        txtTotalSchool.setText("Total School :- " + totalCount);
        pieChartView.highlightValues(null);
        pieChartView.invalidate();
        BarDataSet set = new BarDataSet(barDataSet, "");
        set.setDrawIcons(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setGranularityEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(UtilHelper.getFont(this));
        xAxis.setLabelRotationAngle(270);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Returns null for any x past the label list instead of reading out of range.
                if ((int) value < xAxisLabel.size()) {
                    return xAxisLabel.get((int) value);
                } else {
                    return null;
                }
            }
        });
        set.setColors(colors);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);
        BarData barData = new BarData(dataSets);
        barData.setValueTextSize(10f);
        barData.setValueTypeface(UtilHelper.getFont(this));
        // Same bar width as the totals view, so bars keep the same spacing across views.
        barData.setBarWidth(0.9f);
        chart.setData(barData);
        chart.invalidate();
        if (!isPie) {
            chart.setVisibility(View.VISIBLE);
        } else {
            pieChartView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rows from the tsmname query, written in doInBackground and read in onPostExecute after the
     * task finishes.
     */
    ArrayList<Listrpt> AsmList = new ArrayList<>();
    /**
     * Holds the single row fetched by the last code query. Each task overwrites it, and it is read
     * in that task's onPostExecute.
     */
    Listrpt tempObj = new Listrpt();

    /**
     * Styles the pie: a white hole of radius 58 inside a translucent ring of radius 61, centre
     * text on, taps highlight slices, and a 1400 ms Y animation. The legend sits below the chart
     * and wraps. usePercentValues starts from the static flag.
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
        pieChartView.setHoleRadius(58f);
        pieChartView.setTransparentCircleRadius(61f);
        pieChartView.setDrawCenterText(true);
        pieChartView.setRotationAngle(0);
        pieChartView.setRotationEnabled(true);
        pieChartView.setHighlightPerTapEnabled(true);
        pieChartView.setUsePercentValues(Constant.isPercent);
        // The entry animation runs once, when styling is applied; later data changes only redraw.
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
        pieChartView.setEntryLabelTypeface(UtilHelper.getFont(this));
        pieChartView.setEntryLabelTextSize(12f);
    }

    /**
     * Styles the bars: both value axes start at zero, the legend and description are off, and
     * values are drawn above the bars. Pinch zoom is off. Values are drawn only while fewer than
     * 60 are visible.
     */
    void barChartProperty() {
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setMaxVisibleValueCount(60);
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);
        chart.getAxisLeft().setAxisMinimum(0f);
        chart.getAxisRight().setAxisMinimum(0f);
        // Sets the chart's pivot for scale transforms to its top-left corner.
        chart.setPivotX(0f);
        chart.setPivotY(0f);
    }

    /**
     * Builds styled centre text in three spans. The first 14 characters are drawn at 1.7 times
     * size. The middle part, from index 14 to 15 characters before the end, is grey, normal style
     * and 0.8 times size. The last 14 characters are italic holo blue.
     */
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
     * One step of the load chain. The arguments are a query kind, a name or code, and the
     * paraEntry key passed back to afterSrTsi or afterTsi. The query runs in doInBackground and
     * the result is handled on the UI thread in onPostExecute.
     */
    class DesignationAsync extends AsyncTask<String, String, Void> {
        String type;
        String name;
        String key;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new dialog is made only when none is showing, so chained tasks share one dialog.
            // It cannot be cancelled by the user and is dismissed when the chain ends.
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = new CustomProgressDialog(TSMActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Loading...please wait.");
                progressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(String... strings) {
            // The third argument is optional. If it is missing, key stays null and that null is
            // passed on. Every call here passes three arguments.
            type = strings[0];
            name = strings[1];
            if (strings.length == 3) {
                key = strings[2];
            }
            // The tsmname query uses the activity's key_name rather than strings[1]; every call
            // passes key_name there anyway.
            if (type.equalsIgnoreCase("tsmname")) {
                AsmList = (ArrayList<Listrpt>) sfsDatabase.daoTeretory().getTsm(key_name);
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
            // Each count arrives as a string and must hold a decimal integer, or parseInt throws
            // NumberFormatException on the UI thread.
            if (type.equalsIgnoreCase("srtsicode")) {
                SRTSI obj = new SRTSI();
                obj.setSrTsiCode(tempObj.getSrtsicode());
                obj.setSrTsiName(tempObj.getSrtsiname());
                obj.setConverted(Integer.parseInt(tempObj.getConverted()));
                obj.setDropped(Integer.parseInt(tempObj.getDrop()));
                obj.setP1(Integer.parseInt(tempObj.getP1()));
                obj.setP2(Integer.parseInt(tempObj.getP2()));
                obj.setTotal(Integer.parseInt(tempObj.getTotal()));
                obj.setVisited(Integer.parseInt(tempObj.getVisited()));
                Constant.sTsilist.add(obj);
                // desCount is advanced before the next step, so afterSrTsi fetches the next code
                // or ends the chain.
                desCount = desCount + 1;
                afterSrTsi(key);
            } else if (type.equalsIgnoreCase("tsicode")) {
                TSI obj = new TSI();
                obj.setTsiCode(tempObj.getTsicode());
                obj.setTsiName(tempObj.getTsiname());
                obj.setConverted(Integer.parseInt(tempObj.getConverted()));
                obj.setDropped(Integer.parseInt(tempObj.getDrop()));
                obj.setP1(Integer.parseInt(tempObj.getP1()));
                obj.setP2(Integer.parseInt(tempObj.getP2()));
                obj.setTotal(Integer.parseInt(tempObj.getTotal()));
                obj.setVisited(Integer.parseInt(tempObj.getVisited()));
                // Same advance for the TSI chain, which started from 0 because afterSrTsi reset
                // the counter.
                desCount = desCount + 1;
                Constant.Tsilist.add(obj);
                afterTsi(key);
            } else if (type.equalsIgnoreCase("tsmname")) {
                // codelist is rebuilt with distinct codes in the order first seen. For example,
                // rows with codes A, A, B give [A, B].
                codelist = new ArrayList<>();
                if (nextScreen.equalsIgnoreCase("SRTSI")) {
                    for (int i = 0; i < AsmList.size(); i++) {
                        if (!codelist.contains(AsmList.get(i).getSrtsicode())) {
                            codelist.add(AsmList.get(i).getSrtsicode());
                        }
                    }
                    afterSrTsi(key);
                } else {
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
}
