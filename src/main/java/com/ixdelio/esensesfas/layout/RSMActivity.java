/*
 * Shows a pie or bar chart of school counts in five categories (Visited, P1, P2, Converted,
 * Dropped), summed over ASM rows read from a Room database, and lets the user drill into one
 * category or on to ASMActivity. onCreate reads the intent extras and wires the views, then
 * loadChart starts a chain of DesignationAsync tasks: one query for the rows matching key_name,
 * then one query per distinct ASM code, each result appended to the shared Constant.Asmlist. When
 * the chain ends, afterAsm draws either the category totals (loadFirstLevel) or the per-ASM
 * breakdown of one category (loadData). Segment buttons, chart taps and the percent/number radio
 * buttons redraw from Constant.Asmlist without querying again, and the flip icon swaps pie and bar
 * views with a scale animation. The fields select and isPie and the static Constant.isPercent hold
 * the view state that every redraw reads.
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
import com.github.mikephil.charting.components.YAxis;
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
import com.ixdelio.esensesfas.vo.ASM;
import com.ixdelio.esensesfas.vo.Constant;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Activity whose charts are fed from Constant.Asmlist, which in this class is filled by the
 * DesignationAsync chain; a redraw before that chain finishes sees an empty or partial list.
 */
public class RSMActivity extends AppCompatActivity {
    private final String TAG = "ASMACtivity";
    private BarChart chart;
    ViewEntryAdapter adapter;
    private RadioGroup radioGroupValue;
    private RadioButton radioButtonPercent, radioButtonNumaric;

    /**
     * Running totals rebuilt from zero by loadFirstLevel and loadData on every redraw; base holds
     * the sum for the single category loadData shows, and totalCount the figure printed in
     * txtTotalSchool.
     */
    int base = 0, visited = 0, p1 = 0, p2 = 0, droped = 0, converted = 0, totalCount = 0;
    ImageView imvFlip;
    TextView btnVisited, btnP1, btnP2, btnConverted, btnDropped, btnFromDate, btnToDate, btnAll;
    TextView txtTotalSchool;
    RelativeLayout relativeGraph;
    PieChart pieChartView;
    ArrayList<Integer> colors;
    String key_name = "", type = "";
    String fromDate, toDate;
    /**
     * True while the pie is the visible chart; toggled by the flip animation, read by both redraw
     * paths to decide which chart to unhide, and passed on to ASMActivity.
     */
    boolean isPie = true;
    private DatabaseHelper database_helper = null;
    CustomProgressDialog progressDialog;
    /**
     * Set to "ASM" by LoadASM; loadData, the code collection in onPostExecute and both tap
     * handlers act on ASMs only when it holds that value.
     */
    String nextScreen = "";
    /**
     * Distinct ASM codes in the order first seen in RsmList; afterAsm walks it using desCount as
     * the index.
     */
    ArrayList<String> codelist;
    /**
     * Order here fixes the bar x positions 0 to 4 and the set of words a tapped label is matched
     * against.
     */
    String[] schoolType = {"Visited", "P1", "P2", "Converted", "Dropped"};
    /**
     * Category currently shown by loadData, or empty for the totals view; set through mangeSegment
     * and sent to ASMActivity as the Type extra.
     */
    String select = "";
    /**
     * Index of the next code in codelist to query; bumped after each result and set back to 0 when
     * the chain ends.
     */
    int desCount = 0;
    /**
     * Single row returned by the latest code query, written on the background thread and read in
     * onPostExecute.
     */
    Listrpt tempObj = new Listrpt();
    EsenseDatabase sfsDatabase;
    TextView txtValue;
    /**
     * Rows matching key_name, replaced by the "rsmname" query and scanned once to collect ASM
     * codes.
     */
    ArrayList<Listrpt> RsmList = new ArrayList<>();

    /**
     * Reads the drill-down extras when present (without them the title becomes Main Menu and dates
     * and type are empty), sets up both charts hidden, highlights the segment named by type and
     * starts the data load. The same type string is later the key of the load chain, so the
     * highlighted segment and the view drawn at the end agree. Listeners wired afterwards only
     * redraw from data already loaded.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_next_graph);
        if (getIntent().getExtras() != null) {
            key_name = getIntent().getStringExtra("Selected_Type");
            type = getIntent().getStringExtra("Type");
            Header header = findViewById(R.id.header);
            header.setVisibility(View.VISIBLE, View.INVISIBLE);
            header.init(this, null, "Exit", "", "ASM : " + key_name);
            fromDate = getIntent().getStringExtra("FromDate");
            toDate = getIntent().getStringExtra("ToDate");
            isPie = getIntent().getBooleanExtra("IsPie", true);
        } else {
            Header header = findViewById(R.id.header);
            header.setVisibility(View.VISIBLE, View.INVISIBLE);
            header.init(this, null, "Exit", "", "Main Menu");
            fromDate = "";
            toDate = "";
            type = "";
        }

        // Built on each create and closed in onDestroy; fallbackToDestructiveMigration makes Room
        // drop and recreate the tables instead of failing when no migration exists for the stored
        // schema version.
        sfsDatabase = Room.databaseBuilder(this, EsenseDatabase.class, "eSenseSFAS-db")
                .fallbackToDestructiveMigration()
                .build();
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
        // Both charts start hidden; the first redraw unhides the one isPie selects, so nothing
        // shows until the load chain finishes.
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
        txtValue = findViewById(R.id.txtValue);
        txtTotalSchool = findViewById(R.id.txtTotalSchool);
        txtTotalSchool.setTypeface(UtilHelper.getFont(this));
        // Styling is applied once here; the redraw methods replace only data, center text and
        // x-axis formatters.
        pichartPrperty();
        barChartProperty();
        // Lowercased because mangeSegment matches lowercase keys; an empty type matches no case
        // and leaves select empty and no segment restyled.
        mangeSegment(type.toLowerCase());
        loadChart();
        radioGroupValue = findViewById(R.id.radio_group);

        radioButtonPercent = findViewById(R.id.radio1);
        radioButtonNumaric = findViewById(R.id.radio2);

        // Restores the percent/number choice kept in Constant.isPercent, with txtValue shown only
        // in percent mode. The buttons are checked before the listener is attached below, so
        // restoring does not trigger a redraw.
        if (Constant.isPercent) {
            radioButtonPercent.setChecked(true);
            txtValue.setVisibility(View.VISIBLE);
        } else {
            radioButtonNumaric.setChecked(true);
            txtValue.setVisibility(View.GONE);
        }

        radioGroupValue.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Switching mode sets the pie's percent flag and the shared Constant.isPercent, then
            // redraws whichever view is current from Constant.Asmlist with no database query. In
            // percent mode slices of 3, 1 and 1 read as 60, 20 and 20 %.
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkid) {
                if (checkid == R.id.radio1) {
                    pieChartView.setUsePercentValues(true);
                    Constant.isPercent = true;
                    if (select.equals("")) {
                        loadFirstLevel(nextScreen);
                    } else {
                        loadData(select);
                    }
                } else if (checkid == R.id.radio2) {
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
            // The first space-separated word of the slice label decides the action. A category
            // name such as "P1", as in the totals view, drills into loadData for that category and
            // highlights its segment; any other label, which in the breakdown view is an ASM name,
            // opens ASMActivity for it with the current category and dates. An ASM name whose
            // first word equals a category name is taken as that category.
            @Override
            public void onValueSelected(Entry entry, Highlight highlight) {
                String temp = ((PieEntry) entry).getLabel();
                String[] s = temp.split(" ");
                if (Arrays.asList(schoolType).contains(s[0])) {
                    loadData(s[0]);
                    mangeSegment(s[0].toLowerCase());
                } else {
                    if (nextScreen.equals("ASM")) {
                        Intent intent = new Intent(RSMActivity.this, ASMActivity.class);
                        // The full label, not only its first word, is passed, so names containing
                        // spaces reach the next screen whole.
                        intent.putExtra("Selected_Type", temp);
                        intent.putExtra("Type", select);
                        intent.putExtra("FromDate", btnFromDate.getText().toString());
                        intent.putExtra("ToDate", btnToDate.getText().toString());
                        intent.putExtra("IsPie", isPie);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });

        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            // Bar entries carry only an x index, so the label is recovered through the x-axis
            // formatter installed by the last redraw; the same drill-down rules as the pie
            // listener then apply.
            @Override
            public void onValueSelected(Entry entry, Highlight highlight) {
                String temp = chart.getXAxis().getValueFormatter().getFormattedValue(entry.getX(), chart.getXAxis());
                String[] s = temp.split(" ");
                if (Arrays.asList(schoolType).contains(s[0])) {
                    loadData(s[0]);
                    mangeSegment(s[0].toLowerCase());
                } else {
                    if (nextScreen.equals("ASM")) {
                        Intent intent = new Intent(RSMActivity.this, ASMActivity.class);
                        intent.putExtra("Selected_Type", temp);
                        intent.putExtra("Type", select);
                        intent.putExtra("FromDate", btnFromDate.getText().toString());
                        intent.putExtra("ToDate", btnToDate.getText().toString());
                        intent.putExtra("IsPie", isPie);
                        startActivity(intent);
                    }
                }

            }

            @Override
            public void onNothingSelected() {

            }
        });

        imvFlip.setOnClickListener(new View.OnClickListener() {
            // The flip runs in two halves: oa1 squeezes the chart container to zero width, the
            // charts are swapped while it is flat, then oa2 widens it back.
            @Override
            public void onClick(View v) {
                final ObjectAnimator oa1 = ObjectAnimator.ofFloat(relativeGraph, "scaleX", 1f, 0f);
                final ObjectAnimator oa2 = ObjectAnimator.ofFloat(relativeGraph, "scaleX", 0f, 1f);
                oa1.setInterpolator(new DecelerateInterpolator());
                oa2.setInterpolator(new AccelerateDecelerateInterpolator());
                oa1.addListener(new AnimatorListenerAdapter() {
                    // The radio group and txtValue are hidden in bar mode because the percent
                    // choice affects only the pie; back in pie mode txtValue reappears only when
                    // percent mode is on. Starting oa2 from here keeps the second half from
                    // overlapping the first.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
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
                            txtValue.setVisibility(Constant.isPercent ? View.VISIBLE : View.GONE);
                        }
                        oa2.start();
                    }
                });
                oa1.start();
            }
        });

        // Segment keys come from the button text lowercased, so the layout text of each button
        // must lowercase to a case label in mangeSegment, such as "All" to "all".
        btnAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loadFirstLevel does not read its argument; it sums the whole of
                // Constant.Asmlist.
                mangeSegment(btnAll.getText().toString().toLowerCase());
                loadFirstLevel(nextScreen);
            }
        });

        // Each category button highlights its segment and then redraws the per-ASM breakdown for
        // that category from the loaded list.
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
     * Builds the palette shared by both charts, then empties Constant.Asmlist and starts the load.
     * The palette concatenates five library color templates plus holo blue; data sets cycle
     * through it, so slice or bar i takes color i modulo the palette size. The list is reset here
     * because every finished code query appends to it.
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
        Constant.Asmlist = new ArrayList<>();
        LoadASM(type);
    }

    /**
     * Starts the first query of the chain. nextScreen is set before the task runs because
     * onPostExecute collects codes only when it equals "ASM". The name passed becomes the task's
     * key, carried through every later task to pick the final view.
     */
    void LoadASM(String name) {
        if (Constant.Rsmlist != null)
            Constant.Rsmlist.clear();

        RsmList = new ArrayList<>();
        nextScreen = "ASM";
        // The second argument is stored as name, but the rsmname query reads the activity field
        // key_name directly.
        new DesignationAsync().execute("rsmname", key_name, name);
    }

    // Loads the ASM codes one after another; once all are loaded, draws the charts.
    void afterAsm(String key) {
        // The bar chart is cleared on every step of the chain, so no stale bars remain while codes
        // load.
        chart.clear();
        // Trace with codes [A, B]: desCount 0 queries A, its result bumps desCount to 1 and
        // returns here to query B, then desCount 2 ends the chain. An empty code list goes
        // straight to the final branch.
        if (desCount < codelist.size()) {
            new DesignationAsync().execute("asmcode", codelist.get(desCount), key);
        } else {
            // Reset so a later chain starts again from the first code.
            desCount = 0;
            // The dialog opened by the first task stays up through every step and is dismissed
            // here.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            // An empty key means no category was requested, so the totals view is drawn; otherwise
            // the breakdown of that category.
            if (key.equals("")) {
                loadFirstLevel("ASM");
            } else {
                loadData(key);
            }
        }
    }

    /**
     * Maps a lowercase segment key to select and restyles the six segment buttons so the chosen
     * one uses a selected drawable with app_bg text and the rest use the unselected drawable. All
     * and Dropped use their own left and right end drawables when chosen. A key matching no case,
     * such as an empty string, changes nothing, select included.
     */
    void mangeSegment(String select) {
        switch (select) {
            case "visited":
                this.select = "Visited";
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
                this.select = "P1";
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
                this.select = "P2";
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
                this.select = "Converted";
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
                this.select = "Dropped";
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
            case "all":
                this.select = "";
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
     * Draws the totals view: sums each category over every ASM in Constant.Asmlist, adds P1, P2,
     * Dropped and Converted slices to the pie while Visited appears only as center text, then
     * passes the same totals to generateDefaultData for the bar chart. Counters are zeroed first
     * because they are fields shared with loadData.
     */
    void loadFirstLevel(String key) {
        base = 0;
        visited = 0;
        p1 = 0;
        p2 = 0;
        droped = 0;
        converted = 0;
        totalCount = 0;
        ArrayList<PieEntry> entries = new ArrayList<>();
        for (int i = 0; i < Constant.Asmlist.size(); i++) {
            ASM o = Constant.Asmlist.get(i);
            totalCount += (o.getTotal());
            visited += o.getVisited();
            p1 += o.getP1();
            p2 += o.getP2();
            converted += o.getConverted();
            droped += o.getDropped();
        }
        // The printed total is the sum of the five category counts, replacing what the loop added
        // from getTotal; visited 13, P1 3, P2 0, Converted 1 and Dropped 1 give 18.
        totalCount = visited + p1 + p2 + converted + droped;
        txtTotalSchool.setText("Total School :- " + totalCount);
        // Slices follow schoolType order, but a zero count adds no slice; with the counts above
        // the pie holds P1 3, Converted 1 and Dropped 1.
        for (int i = 0; i < schoolType.length; i++) {
            switch (schoolType[i]) {
                case "P2":
                    if (p2 > 0)
                        entries.add(new PieEntry((float) (p2), "P2"));
                    break;
                case "P1":
                    if (p1 > 0)
                        entries.add(new PieEntry((float) (p1), "P1"));
                    break;
                case "Dropped":
                    if (droped > 0)
                        entries.add(new PieEntry((float) (droped), "Dropped"));
                    break;
                case "Converted":
                    if (converted > 0)
                        entries.add(new PieEntry((float) (converted), "Converted"));
                    break;
            }
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);
        dataSet.setColors(colors);
        PieData pieData = new PieData(dataSet);
        // PercentFormatter adds a percent sign to the values the pie converts when its percent
        // flag is on; DefaultValueFormatter(0) prints whole numbers.
        if (Constant.isPercent)
            pieData.setValueFormatter(new PercentFormatter());
        else
            pieData.setValueFormatter(new DefaultValueFormatter(0));

        pieData.setValueTextSize(11f);
        pieData.setValueTextColor(Color.BLACK);
        pieData.setValueTypeface(UtilHelper.getFont(this));
        pieChartView.setData(pieData);
        pieChartView.setCenterText("Total Visited \n" + visited);
        // undo all highlights
        pieChartView.highlightValues(null);
        pieChartView.invalidate();
        // The bar view is rebuilt on every totals redraw, so both charts stay in step whichever
        // one is visible.
        generateDefaultData();
    }

    /**
     * Builds the totals bar chart with one bar per schoolType entry at x 0 to 4, zero counts and
     * Visited included, labelled from xAxisLabel; with the example counts the bars read 13, 3, 0,
     * 1 and 1. The formatter indexes xAxisLabel directly, so it needs the axis to ask only for x
     * values 0 to 4.
     */
    private void generateDefaultData() {
        ArrayList<BarEntry> val1 = new ArrayList<>();
        final ArrayList<String> xAxisLabel = new ArrayList<>();
        for (int i = 0; i < schoolType.length; i++) {
            switch (schoolType[i]) {
                case "Visited":
                    val1.add(new BarEntry(i, visited));
                    xAxisLabel.add(schoolType[i]);
                    break;
                case "P1":
                    val1.add(new BarEntry(i, p1));
                    xAxisLabel.add(schoolType[i]);
                    break;
                case "P2":
                    val1.add(new BarEntry(i, p2));
                    xAxisLabel.add(schoolType[i]);
                    break;
                case "Converted":
                    val1.add(new BarEntry(i, converted));
                    xAxisLabel.add(schoolType[i]);
                    break;
                case "Dropped":
                    val1.add(new BarEntry(i, droped));
                    xAxisLabel.add(schoolType[i]);
                    break;
            }
        }

        BarDataSet set1;

        set1 = new BarDataSet(val1, "");

        set1.setDrawIcons(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(UtilHelper.getFont(this));
        xAxis.setLabelRotationAngle(270);
        xAxis.setDrawGridLines(false);
        // Granularity keeps axis steps whole, so each label lines up with one bar index.
        xAxis.setGranularityEnabled(true);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return (xAxisLabel.get((int) value));
            }
        });
        set1.setColors(colors);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        data.setValueTypeface(UtilHelper.getFont(this));
        // A width of 0.9 leaves a 0.1 gap between bars spaced one x unit apart.
        data.setBarWidth(.9f);
        chart.setData(data);
        chart.invalidate();
        // Only the chart chosen by isPie is unhidden; the other keeps whatever visibility it
        // already has.
        if (!isPie) {
            chart.setVisibility(View.VISIBLE);
        } else {
            pieChartView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws the breakdown of one category: one bar and one pie slice per ASM in Constant.Asmlist,
     * in list order, valued by that ASM's count in the category. Nothing is added unless
     * nextScreen is "ASM", and an unknown key also adds nothing, leaving both charts empty.
     * Counters are zeroed first since they are shared with loadFirstLevel.
     */
    void loadData(String key_name) {
        base = 0;
        visited = 0;
        p1 = 0;
        p2 = 0;
        droped = 0;
        converted = 0;
        totalCount = 0;
        chart.clear();
        ArrayList<BarEntry> val1 = new ArrayList<>();
        final ArrayList<String> xAxisLabel = new ArrayList<>();
        xAxisLabel.clear();
        ArrayList<PieEntry> entries = new ArrayList<>();
        // With key "P1" and ASMs A (P1 2, total 20) and B (P1 0, total 5), the bars are (0, 2) and
        // (1, 0), the slices A 2 and B 0, base 2 and totalCount 25. A zero count still adds a zero
        // bar, slice and label, so label i always belongs to bar index i.
        if (nextScreen.equals("ASM")) {
            for (int i = 0; i < Constant.Asmlist.size(); i++) {
                ASM o = Constant.Asmlist.get(i);
                switch (key_name) {
                    case "Visited":
                        if (o.getVisited() != 0) {
                            // totalCount adds each ASM's overall total, not its count in the
                            // chosen category; only nonzero category counts feed base, the pie's
                            // center figure.
                            totalCount += (o.getTotal());
                            val1.add(new BarEntry(i, o.getVisited()));
                            xAxisLabel.add(o.getAsmName());
                            base += o.getVisited();
                            entries.add(new PieEntry((float) (o.getVisited()), o.getAsmName()));
                        } else {
                            totalCount += (o.getTotal());
                            val1.add(new BarEntry(i, 0));
                            xAxisLabel.add(o.getAsmName());
                            entries.add(new PieEntry((float) (0), o.getAsmName()));
                        }
                        break;
                    case "P1":
                        if (o.getP1() != 0) {
                            totalCount += (o.getTotal());
                            val1.add(new BarEntry(i, o.getP1()));
                            xAxisLabel.add(o.getAsmName());
                            base += o.getP1();
                            entries.add(new PieEntry((float) (o.getP1()), o.getAsmName()));
                        } else {
                            totalCount += (o.getTotal());
                            val1.add(new BarEntry(i, 0));
                            xAxisLabel.add(o.getAsmName());
                            entries.add(new PieEntry((float) (0), o.getAsmName()));
                        }
                        break;
                    case "P2":
                        if (o.getP2() != 0) {
                            totalCount += (o.getTotal());
                            val1.add(new BarEntry(i, o.getP2()));
                            xAxisLabel.add(o.getAsmName());
                            base += o.getP2();
                            entries.add(new PieEntry((float) (o.getP2()), o.getAsmName()));
                        } else {
                            totalCount += (o.getTotal());
                            val1.add(new BarEntry(i, 0));
                            xAxisLabel.add(o.getAsmName());
                            entries.add(new PieEntry((float) (0), o.getAsmName()));
                        }
                        break;

                    case "Dropped":
                        if (o.getDropped() != 0) {
                            totalCount += (o.getTotal());
                            val1.add(new BarEntry(i, o.getDropped()));
                            xAxisLabel.add(o.getAsmName());
                            entries.add(new PieEntry((float) (o.getDropped()), o.getAsmName()));
                            base += o.getDropped();
                        } else {
                            totalCount += (o.getTotal());
                            val1.add(new BarEntry(i, 0));
                            xAxisLabel.add(o.getAsmName());
                            entries.add(new PieEntry((float) (0), o.getAsmName()));
                        }
                        break;
                    case "Converted":
                        if (o.getConverted() != 0) {
                            totalCount += (o.getTotal());
                            val1.add(new BarEntry(i, o.getConverted()));
                            xAxisLabel.add(o.getAsmName());
                            entries.add(new PieEntry((float) (o.getConverted()), o.getAsmName()));
                            base += o.getConverted();
                        } else {
                            totalCount += (o.getTotal());
                            val1.add(new BarEntry(i, 0));
                            xAxisLabel.add(o.getAsmName());
                            entries.add(new PieEntry((float) (0), o.getAsmName()));
                        }
                        break;
                }
            }
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);
        dataSet.setColors(colors);
        PieData pieData = new PieData(dataSet);
        pieData.setValueTextSize(11f);
        pieData.setValueTextColor(Color.BLACK);
        pieData.setValueTypeface(UtilHelper.getFont(this));
        if (Constant.isPercent)
            pieData.setValueFormatter(new PercentFormatter());
        else
            pieData.setValueFormatter(new DefaultValueFormatter(0));
        pieChartView.setData(pieData);
        // The center shows the category and its sum, such as "P1" over 2.
        pieChartView.setCenterText(key_name + "\n" + base);
        txtTotalSchool.setText("Total School :- " + totalCount);
        pieChartView.highlightValues(null);
        pieChartView.invalidate();
        BarDataSet set1;

        set1 = new BarDataSet(val1, "");
        set1.setDrawIcons(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setGranularityEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(UtilHelper.getFont(this));
        xAxis.setLabelRotationAngle(270);
        xAxis.setDrawGridLines(false);
        // Returns null past the end of the label list, so an x value beyond the last ASM gets no
        // label instead of an index error.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if ((int) value < xAxisLabel.size())
                    return (xAxisLabel.get((int) value));
                else
                    return null;
            }
        });
        set1.setColors(colors);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        data.setValueTypeface(UtilHelper.getFont(this));
        data.setBarWidth(.9f);
        chart.setData(data);
        chart.invalidate();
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
     * Sets pie styling once: a white hole of radius 58 % ringed by a semi-transparent circle out
     * to 61 %, touch rotation, tap highlighting that drives the slice selection listener, black
     * entry and center text, and a wrapping horizontal legend below the chart.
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
        // enable rotation of the pieChartView by touch
        pieChartView.setRotationEnabled(true);
        pieChartView.setHighlightPerTapEnabled(true);
        // Follows the saved percent or number choice; the radio group switches it later.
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
        pieChartView.setEntryLabelTypeface(UtilHelper.getFont(this));
        pieChartView.setEntryLabelTextSize(12f);
    }

    /**
     * Sets bar styling once: no legend or description, value labels above the bars, and both y
     * axes starting at 0 so bar heights read from zero. Value labels are drawn only while no more
     * than 60 entries are visible.
     */
    void barChartProperty() {
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setMaxVisibleValueCount(60);
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setAxisMinimum(0f);
        chart.setPivotX(0);
        chart.setPivotY(0);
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
     * Background step of the load chain, told what to query by its first argument, such as
     * "rsmname" for the rows of key_name or "asmcode" for one ASM's counts. Results pass through
     * activity fields (RsmList, tempObj, codelist, desCount), and each finished step continues the
     * chain by calling afterAsm.
     */
    class DesignationAsync extends AsyncTask<String, String, Void> {
        String key;
        String type, name;

        /**
         * Shows a non-cancelable dialog unless one is already showing, so every step of a chain
         * reuses the dialog opened by the first task.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = new CustomProgressDialog(RSMActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Loading...please wait.");
                progressDialog.show();
            }
        }

        /**
         * Runs the Room query chosen by the first argument off the main thread and stores its
         * result in an activity field for onPostExecute; the third argument, when given, is kept
         * as key to pass along the chain. A type matching no branch runs no query.
         */
        @Override
        protected Void doInBackground(String... strings) {
            type = strings[0];
            name = strings[1];
            if (strings.length == 3)
                key = strings[2];
            if (type.equalsIgnoreCase("rsmname")) {
                // Queries with the activity field key_name rather than the name argument.
                RsmList = (ArrayList<Listrpt>) sfsDatabase.daoTeretory().getRsm(key_name);
            } else if (type.equalsIgnoreCase("rsmcode")) {
                tempObj = sfsDatabase.daoTeretory().getRsmCode(name);
            } else if (type.equalsIgnoreCase("asmcode")) {
                tempObj = sfsDatabase.daoTeretory().getAsmCode(name);
            }
            return null;
        }

        /**
         * Back on the main thread: a code result has its string counts converted to ints and
         * appended to Constant.Asmlist as one ASM, then the chain advances; the name result is
         * reduced to distinct ASM codes and the per-code queries begin. Integer.parseInt throws
         * NumberFormatException on a null or non-numeric count, and nothing here catches it.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (type.equalsIgnoreCase("asmcode")) {
                ASM o = new ASM();
                o.setAsmCode(tempObj.getAsmcode());
                o.setAsmName(tempObj.getAsmname());
                o.setConverted(Integer.parseInt(tempObj.getConverted()));
                o.setDropped(Integer.parseInt(tempObj.getDrop()));
                o.setP1(Integer.parseInt(tempObj.getP1()));
                o.setP2(Integer.parseInt(tempObj.getP2()));
                o.setTotal(Integer.parseInt(tempObj.getTotal()));
                o.setVisited(Integer.parseInt(tempObj.getVisited()));
                Constant.Asmlist.add(o);
                desCount++;
                afterAsm(key);
            } else if (type.equalsIgnoreCase("rsmname")) {
                codelist = new ArrayList<>();
                // Codes are collected only when nextScreen is "ASM", which LoadASM sets before
                // starting this task.
                if (nextScreen.equalsIgnoreCase("ASM")) {
                    // The contains check keeps each code once, so rows with codes A, B, A give [A,
                    // B] and each ASM is queried and counted a single time.
                    for (int i = 0; i < RsmList.size(); i++) {
                        if (!(codelist.contains(RsmList.get(i).getAsmcode()))) {
                            codelist.add(RsmList.get(i).getAsmcode());
                        }
                    }
                    afterAsm(key);
                }
            }
        }
    }

    /**
     * Closes the database built in onCreate before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if (sfsDatabase != null) {
            sfsDatabase.close();
        }
        super.onDestroy();
    }
}
