/*
 * Shows school-visit call analysis for the signed-in user's sales hierarchy as a pie or bar chart,
 * and lets the user drill down by level and by outcome type. A date-range request through Retrofit
 * returns report rows. These rows are held in Constant.arrTeretory, copied into a Room table one
 * row at a time by DatabaseAsync, and reloaded before loadFirstLevel totals them. Tapping an
 * outcome type or a slice breaks the totals down by the level below the current one: a Load method
 * collects distinct codes, and DesignationAsync queries one code per task, calling the matching
 * after method until every code is loaded and both charts are redrawn. The dialog on
 * txtDesignation and spinnerLevel narrow the rows to one name at a chosen level, and at the lowest
 * level a tap opens that person's entries. Much state is shared through fields and Constant,
 * including select, isFilter, codelist, desCount and progressDialog, so the task chains must run
 * one at a time.
 */
package com.ixdelio.esensesfas.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import com.ixdelio.esensesfas.ApiClient;
import com.ixdelio.esensesfas.ApiInterface;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.Database.DatabaseHelper;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.Room.EsenseDatabase;
import com.ixdelio.esensesfas.Room.Listrpt;
import com.ixdelio.esensesfas.Room.TerritoryReportDetail;
import com.ixdelio.esensesfas.adapter.CustomSpinnerAdapter;
import com.ixdelio.esensesfas.adapter.ProductSpinnerAdapter;
import com.ixdelio.esensesfas.adapter.ViewEntryAdapter;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.customview.CustomProgressDialog;
import com.ixdelio.esensesfas.customview.DateSelectionDialog;
import com.ixdelio.esensesfas.eSenseSFASApp;
import com.ixdelio.esensesfas.request.RequestHelper;
import com.ixdelio.esensesfas.request.RequestHelperListener;
import com.ixdelio.esensesfas.util.NetworkUtil;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.ASM;
import com.ixdelio.esensesfas.vo.Category;
import com.ixdelio.esensesfas.vo.Constant;
import com.ixdelio.esensesfas.vo.RSM;
import com.ixdelio.esensesfas.vo.SRTSI;
import com.ixdelio.esensesfas.vo.SRTSM;
import com.ixdelio.esensesfas.vo.TSI;
import com.ixdelio.esensesfas.vo.TSM;
import com.ixdelio.esensesfas.vo.TerritoryCoverag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity built on DrawerActivity, whose inherited header is set up in onCreate; everything else
 * the screen needs, including the Room database, both charts and the colour list, is created in
 * onCreate and lives for the activity's lifetime.
 */
public class CallAnalysisActivity extends DrawerActivity {

    ViewEntryAdapter adapter;
    CustomProgressDialog progressDialog;
    Button btnsubmit;
    private final String TAG = "UserHomeActivity";
    /**
     * Week, Month, Quater and Year form one segmented row that sets the date range; All, Visited,
     * P1, P2, Converted and Dropped form a second row that sets select. mangeSegment restyles a
     * whole row at once, so only one segment per row looks selected.
     */
    TextView btnWeek, btnMonth, btnYear, btnVisited, btnP1, btnP2, btnConverted, btnAll, btnDropped, btnQuater,txtDesignation,txtTotalSchool,lblCategory_an;
    Spinner spinnerCategory_an,spinnerLevel;
    /**
     * Hand-off slot between saveDatabase and the background insert: saveDatabase fills it and
     * DatabaseAsync("Insert") reads it. A new row must not be prepared until the previous insert
     * has finished, which the one-row-per-task chain in DatabaseAsync ensures.
     */
    Listrpt objTeretory;
    private Button btnFromDate = null;
    private Button btnToDate = null;
    private Dao<TerritoryCoverag, Integer> territoryDao;
    /**
     * Running totals shared by every drawing method. loadFirstLevel and afterSelectLevel fill them
     * from the report rows; loadTypeData zeroes them before a level breakdown, where totalCount
     * and base are summed per person and base becomes the number shown in the pie centre.
     */
    int totalCount = 0, visited = 0, p1 = 0, p2 = 0, droped = 0, converted = 0, base = 0;
    private BarChart chart;
    ImageView imvFlip;
    TextView txtValue;
    private RadioGroup radioGroupValue;
    private RadioButton radioButtonPercent,radioButtonNumaric;
    /**
     * isPie records which chart is on screen and is toggled only by the flip animation; every
     * drawing method reads it to decide which chart to make visible. isNext is set by a type or
     * slice tap and cleared by a period change or a new fetch, and at the TSI level it decides
     * whether loadTypeData opens the entry screen.
     */
    boolean isPie = true, isNext = false;
    PieChart pieChartView;
    RelativeLayout relativeGraph;
    /**
     * select is the outcome type chosen in the second segment row and is written only by
     * mangeSegment; an empty string means All, which makes redraws show the overview instead of a
     * breakdown.
     */
    String select="",emp="";
    EsenseDatabase sfsDatabase;
    private DatabaseHelper database_helper = null;
    /**
     * Slice and bar colours, filled once in onCreate from several library palettes plus holo blue,
     * and shared by every data set drawn on this screen.
     */
    ArrayList<Integer> colors;
    AlertDialog alertDialog1;
    /**
     * nextScreen names the level the charts currently break down by and picks the activity that a
     * tap on a person's slice or bar opens; each Load method sets it. empCode is the TSI code of
     * the first filtered row, set in afterSelectLevel and sent to the entry screen when filtering
     * at the TSI level.
     */
    String nextScreen="",empCode="";
    /**
     * Level names offered by the designation dialog, from the user's own level down to TSI;
     * loadGraph rebuilds it on each successful fetch. For every designation loadGraph recognises,
     * index 0 is the user's own level.
     */
    String[] values = new String[7];
    /**
     * Dialog item picked last, passed as the checked item when the dialog is built again; it
     * starts at 0, the user's own level.
     */
    int item_position=0;
    /**
     * Set once a lower level is picked in the dialog and never cleared afterwards; while set,
     * loadTypeData reads the current level from txtDesignation instead of
     * ConstantCode.designation.
     */
    boolean isFilter=false;
    /**
     * Outcome types in display order. The order fixes bar x positions in generateDefaultData
     * (Visited 0, P1 1, P2 2, Converted 3, Dropped 4), and chart taps compare the first word of a
     * label against this list to tell a type from a person's name.
     */
    String[] schoolType = {"Visited","P1","P2","Converted","Dropped"};
    /**
     * Rows for one TSI name, loaded by a "ViewWork" DesignationAsync; only the first row's TSI
     * code is used, to open that person's entries.
     */
    ArrayList<Listrpt> tempList;
    /**
     * Raw product maps from the category reply; each map is expected to hold productid and
     * productname.
     */
    ArrayList<HashMap<String, Object>> productList = null;
    /**
     * Categories shown in spinnerCategory_an, appended by requestListener. loadGraph sends the id
     * at cat_position, so at least one entry must exist before loadGraph runs.
     */
    ArrayList<Category> arrayCat= new ArrayList<>();
    /**
     * Index into arrayCat of the chosen category; it starts at 0 and changes only when the user
     * picks from the spinner.
     */
    int cat_position=0;
    /**
     * Distinct codes at the level being broken down, in first-seen row order; the after methods
     * walk it with desCount, one DesignationAsync per code.
     */
    ArrayList<String> codelist;
    /**
     * Index of the next row of Constant.arrTeretory to store during the DatabaseAsync insert
     * chain; it is reset to 0 when the chain moves past the last row.
     */
    int currentPosition=0;
    /**
     * Row returned by the latest per-code query, written in DesignationAsync.doInBackground and
     * read in its onPostExecute to build one subordinate entry.
     */
    Listrpt tempObj  = new Listrpt();
    /**
     * Number of codelist entries loaded so far in the current chain; raised after each query and
     * reset to 0 once the charts are drawn.
     */
    int desCount=0;
    /**
     * Turns true on the first user interaction and stays true; it keeps the category spinner's
     * initial selection event from starting a second fetch.
     */
    boolean userIsInteracting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);
        header.setVisibility(View.VISIBLE, View.INVISIBLE);
        header.init(CallAnalysisActivity.this, null, "Exit", "", "Main Menu");
        // Clears the shared date range; loadGraph writes both values again only after the chosen
        // dates pass its checks.
        Constant.toDate="";
        Constant.fromDate="";
        Constant.expandId=-1;

        // Local cache of the fetched report rows. With fallbackToDestructiveMigration, Room drops
        // and recreates the database when the schema version changes without a migration; the
        // table is cleared and refilled after every fetch anyway. This builder does not allow
        // main-thread queries, so every query runs inside the two AsyncTasks.
        sfsDatabase = Room.databaseBuilder(this,
                EsenseDatabase.class, "eSenseSFAS-db").fallbackToDestructiveMigration().build();

        relativeGraph = findViewById(R.id.relativeChart);
        pieChartView = findViewById(R.id.pie_chart);
        // Both charts stay hidden until the first data is drawn; generateDefaultData or a level
        // drawer then shows the one isPie selects.
        pieChartView.setVisibility(View.GONE);
        chart = findViewById(R.id.bar_chart);
        chart.setVisibility(View.GONE);

        btnFromDate = findViewById(R.id.btnFromDate_home);
        btnToDate = findViewById(R.id.btnToDate_home);
        // The starting range is the same one the Month button sets, ending today.
        btnFromDate.setText(eSenseSFASApp.getfirstDate());
        btnToDate.setText(eSenseSFASApp.getCurrentDate());
        btnFromDate.setTypeface(UtilHelper.getFont(this));
        btnToDate.setTypeface(UtilHelper.getFont(this));
        btnWeek = findViewById(R.id.txtWeek);
        btnWeek.setTypeface(UtilHelper.getFont(this));
        btnMonth = findViewById(R.id.txtMonth);
        btnMonth.setTypeface(UtilHelper.getFont(this));
        btnQuater = findViewById(R.id.txtQuater);
        btnQuater.setTypeface(UtilHelper.getFont(this));
        btnYear = findViewById(R.id.Year);
        btnYear.setTypeface(UtilHelper.getFont(this));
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
        txtDesignation = findViewById(R.id.txtDesignation);
        txtDesignation.setTypeface(UtilHelper.getFont(this));
        spinnerLevel = findViewById(R.id.spinnerLevel);
        // Hidden until a lower level is picked in the designation dialog; setSpinnerAdaper shows
        // it and picking the user's own level hides it again.
        spinnerLevel.setVisibility(View.GONE);
        spinnerCategory_an = findViewById(R.id.spinnerCategory_an);
        txtTotalSchool = findViewById(R.id.txtTotalSchool);
        txtTotalSchool.setTypeface(UtilHelper.getFont(this));
        lblCategory_an = findViewById(R.id.lblCategory_an);
        lblCategory_an.setTypeface(UtilHelper.getFont(this));

        imvFlip = findViewById(R.id.imvFip);
        radioGroupValue = findViewById(R.id.radio_group);
        radioButtonPercent = findViewById(R.id.radio1);
        radioButtonNumaric = findViewById(R.id.radio2);
        txtValue = findViewById(R.id.txtValue);

        // Switches pie values between percent and plain counts, stores the choice in
        // Constant.isPercent for the drawing methods, and redraws: the overview when select is
        // empty, otherwise the breakdown for the selected type. A redraw is needed because each
        // drawing method picks its value formatter while building the data.
        radioGroupValue.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.radio1) {
                    pieChartView.setUsePercentValues(true);
                    Constant.isPercent = true;
                    if (select.equals("")) {
                        loadFirstLevel();
                    } else {
                        loadTypeData(select);
                    }
                } else if (i == R.id.radio2) {
                    pieChartView.setUsePercentValues(false);
                    Constant.isPercent = false;
                    if (select.equals("")) {
                        loadFirstLevel();
                    } else {
                        loadTypeData(select);
                    }
                }
            }
        });


        // A slice tap either switches the outcome type or drills into a person. Overview slices
        // are labelled with a type name, so the first word matches schoolType and that type's
        // breakdown is drawn; breakdown slices carry a person's name and open the screen for
        // nextScreen's level.
        pieChartView.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                String clickedValue=((PieEntry) e).getLabel();
                isNext=true;
                // Only the first space-separated word is tested, so a label such as "P1" or
                // "Visited" selects a type, and a person's name whose first word is one of those
                // words would be treated as a type too.
                String[] splitvalue = clickedValue.split(" ");
                if(Arrays.asList(schoolType).contains(splitvalue[0])) {
                    loadTypeData(splitvalue[0]);
                    mangeSegment(splitvalue[0].toLowerCase());
                }else {
                    // nextScreen was set by the Load method that drew the current breakdown, so
                    // the screen opened matches the level of the tapped slice.
                    if (nextScreen.equals("RSM")) {
                        Intent intent = new Intent(CallAnalysisActivity.this, RSMActivity.class);
                        // Every target screen gets the same five extras: the tapped label, the
                        // current type, both dates as shown on the buttons, and which chart style
                        // is on screen.
                        intent.putExtra("Selected_Type", clickedValue);
                        intent.putExtra("Type", select);
                        intent.putExtra("FromDate", btnFromDate.getText().toString());
                        intent.putExtra("ToDate", btnToDate.getText().toString());
                        intent.putExtra("IsPie", isPie);
                        startActivity(intent);
                    } else if (nextScreen.equals("ASM")) {
                        Intent intent = new Intent(CallAnalysisActivity.this, ASMActivity.class);
                        intent.putExtra("Selected_Type", clickedValue);
                        intent.putExtra("Type", select);
                        intent.putExtra("FromDate", btnFromDate.getText().toString());
                        intent.putExtra("ToDate", btnToDate.getText().toString());
                        intent.putExtra("IsPie", isPie);
                        startActivity(intent);
                    } else if (nextScreen.equals("SRTSM")) {
                        Intent intent = new Intent(CallAnalysisActivity.this, SRTSMActivity.class);
                        intent.putExtra("Selected_Type", clickedValue);
                        intent.putExtra("Type", select);
                        intent.putExtra("FromDate", btnFromDate.getText().toString());
                        intent.putExtra("ToDate", btnToDate.getText().toString());
                        intent.putExtra("IsPie", isPie);
                        startActivity(intent);
                    } else if (nextScreen.equals("TSM")) {
                        Intent intent = new Intent(CallAnalysisActivity.this, TSMActivity.class);
                        intent.putExtra("Selected_Type", clickedValue);
                        intent.putExtra("Type", select);
                        intent.putExtra("FromDate", btnFromDate.getText().toString());
                        intent.putExtra("ToDate", btnToDate.getText().toString());
                        intent.putExtra("IsPie", isPie);
                        startActivity(intent);

                    } else if (nextScreen.equals("SRTSI")) {
                        Intent intent = new Intent(CallAnalysisActivity.this, SRTSIActivity.class);
                        intent.putExtra("Selected_Type", clickedValue);
                        intent.putExtra("Type", select);
                        intent.putExtra("FromDate", btnFromDate.getText().toString());
                        intent.putExtra("ToDate", btnToDate.getText().toString());
                        intent.putExtra("IsPie", isPie);
                        startActivity(intent);

                    } else if (nextScreen.equals("TSI")) {
                        // The TSI level has no lower screen: the rows for the tapped name are
                        // looked up in the background, and DesignationAsync.onPostExecute opens
                        // that person's entries.
                        if (isNext)
                          new DesignationAsync().execute("tsiname", clickedValue, "ViewWork");
                    }
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });
        // Same routing as the pie listener, but a bar entry carries no label, so the label is
        // rebuilt from its x value through the axis formatter installed with the data.
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                isNext = true;
                // This works because each drawing method adds exactly one label per entry at x
                // equal to its index, so getX() indexes the label list; for example x 2 in the
                // overview gives "P2".
                String clickedValue = chart.getXAxis().getValueFormatter().getFormattedValue(e.getX(), chart.getXAxis());
                String[] splitvalue = clickedValue.split(" ");
                if(Arrays.asList(schoolType).contains(splitvalue[0])) {
                    loadTypeData(splitvalue[0]);
                    mangeSegment(splitvalue[0].toLowerCase());
                }else {
                    if (nextScreen.equals("RSM")) {
                        Intent intent = new Intent(CallAnalysisActivity.this, RSMActivity.class);
                        intent.putExtra("Selected_Type", clickedValue);
                        intent.putExtra("Type", select);
                        intent.putExtra("FromDate", btnFromDate.getText().toString());
                        intent.putExtra("ToDate", btnToDate.getText().toString());
                        intent.putExtra("IsPie", isPie);
                        startActivity(intent);
                    } else if (nextScreen.equals("ASM")) {
                        Intent intent = new Intent(CallAnalysisActivity.this, ASMActivity.class);
                        intent.putExtra("Selected_Type", clickedValue);
                        intent.putExtra("Type", select);
                        intent.putExtra("FromDate", btnFromDate.getText().toString());
                        intent.putExtra("ToDate", btnToDate.getText().toString());
                        intent.putExtra("IsPie", isPie);
                        startActivity(intent);
                    } else if (nextScreen.equals("SRTSM")) {
                        Intent intent = new Intent(CallAnalysisActivity.this, SRTSMActivity.class);
                        intent.putExtra("Selected_Type", clickedValue);
                        intent.putExtra("Type", select);
                        intent.putExtra("FromDate", btnFromDate.getText().toString());
                        intent.putExtra("ToDate", btnToDate.getText().toString());
                        intent.putExtra("IsPie", isPie);
                        startActivity(intent);
                    } else if (nextScreen.equals("TSM")) {
                        Intent intent = new Intent(CallAnalysisActivity.this, TSMActivity.class);
                        intent.putExtra("Selected_Type", clickedValue);
                        intent.putExtra("Type", select);
                        intent.putExtra("FromDate", btnFromDate.getText().toString());
                        intent.putExtra("ToDate", btnToDate.getText().toString());
                        intent.putExtra("IsPie", isPie);
                        startActivity(intent);
                    } else if (nextScreen.equals("SRTSI")) {
                        Intent intent = new Intent(CallAnalysisActivity.this, SRTSIActivity.class);
                        intent.putExtra("Selected_Type", clickedValue);
                        intent.putExtra("Type", select);
                        intent.putExtra("FromDate", btnFromDate.getText().toString());
                        intent.putExtra("ToDate", btnToDate.getText().toString());
                        intent.putExtra("IsPie", isPie);
                        startActivity(intent);
                    } else if (nextScreen.equals("TSI")) {
                       if (isNext)
                            new DesignationAsync().execute("tsiname", clickedValue, "ViewWork");
                    }
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });
        // Period buttons restyle their segment, set From to the period's first date and To to
        // today, then fetch again. isNext is cleared so the refreshed data does not open the entry
        // screen at the TSI level.
        btnWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNext=false;
                // mangeSegment matches on the lowercased button text, so the layout text must read
                // week, month, quarter or year, in any case, for the styles to change.
                mangeSegment(btnWeek.getText().toString().toLowerCase());
                btnFromDate.setText(eSenseSFASApp.getFirstDayofWeek());
                btnToDate.setText(eSenseSFASApp.getCurrentDate());
                // loadGraph validates the new dates and refetches; the charts refresh only when
                // the storage chain that follows the reply has finished.
                loadGraph();

            }
        });
        btnQuater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNext=false;
                mangeSegment(btnQuater.getText().toString().toLowerCase());
                btnFromDate.setText(eSenseSFASApp.getFirstDateofQuater());
                btnToDate.setText(eSenseSFASApp.getCurrentDate());
                loadGraph();
            }
        });
        btnMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNext=false;
                mangeSegment(btnMonth.getText().toString().toLowerCase());
                btnFromDate.setText(eSenseSFASApp.getfirstDate());
                btnToDate.setText(eSenseSFASApp.getCurrentDate());
                loadGraph();
            }
        });
        btnYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNext=false;
                mangeSegment(btnYear.getText().toString().toLowerCase());
                btnFromDate.setText(eSenseSFASApp.getFicsalDate());
                btnToDate.setText(eSenseSFASApp.getCurrentDate());
                loadGraph();
            }
        });
        // All redraws from the rows already loaded, without a fetch; mangeSegment empties select
        // first, so loadFirstLevel ends with the overview bar chart rather than a breakdown.
        btnAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mangeSegment(btnAll.getText().toString().toLowerCase());
                loadFirstLevel();
            }
        });
        // Type buttons set isNext before drawing, so at the TSI level a type tap goes straight to
        // the entry screen; mangeSegment also stores the type in select for later redraws.
        btnVisited.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNext=true;
                mangeSegment(btnVisited.getText().toString().toLowerCase());
                // The breakdown is drawn from the rows already loaded; no fetch happens here.
                loadTypeData("Visited");
            }
        });
        btnP1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNext=true;
                mangeSegment(btnP1.getText().toString().toLowerCase());
                loadTypeData("P1");
            }
        });
        btnP2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNext=true;
                mangeSegment(btnP2.getText().toString().toLowerCase());
                loadTypeData("P2");
            }
        });
        btnConverted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNext=true;
                mangeSegment(btnConverted.getText().toString().toLowerCase());
                loadTypeData("Converted");
            }
        });
        btnDropped.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNext=true;
                mangeSegment(btnDropped.getText().toString().toLowerCase());
                loadTypeData("Dropped");
            }
        });
        txtDesignation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreateAlertDialogWithRadioButtonGroup();
            }
        });
        // Setting the adapter makes a Spinner report its first selection without any touch; the
        // userIsInteracting guard ignores that event, since requestListener already calls
        // loadGraph right after setting the adapter.
        spinnerCategory_an.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(final AdapterView<?> parent, View view, final int position, long id) {
                    if (userIsInteracting) {
                        cat_position = position;
                        loadGraph();
                    }
            }
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Flip effect: the chart container is squeezed to zero width, the visible chart is swapped
        // while it is flat, then the container is stretched back to full width.
        imvFlip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ObjectAnimator oa1 = ObjectAnimator.ofFloat(relativeGraph, "scaleX", 1f, 0f);
                final ObjectAnimator oa2 = ObjectAnimator.ofFloat(relativeGraph, "scaleX", 0f, 1f);
                oa1.setInterpolator(new DecelerateInterpolator());
                oa2.setInterpolator(new AccelerateDecelerateInterpolator());
                oa1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // isPie flips here, at the midpoint, so the swap is hidden from view. The
                        // percent/number radio group only applies to the pie, and txtValue is
                        // shown only with the pie in percent mode.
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
                        // The second half starts only after the first ends, so the two scale
                        // animations never overlap.
                        oa2.start();
                    }
                });
                oa1.start();
            }
        });
        // Chart styling is applied once; later drawing replaces only the data and the axis
        // formatter.
        pichartPrperty();
        barChartProperty();
        // Palettes are appended in a fixed order, giving every chart on this screen the same
        // colour sequence.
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
        // The first report fetch runs only after categories arrive, from requestListener, because
        // loadGraph needs a category id.
        loadCategory();
    }

    /**
     * Creates the OrmLite helper on the first call and returns the same instance afterwards.
     */
    private DatabaseHelper getHelper() {
        if (database_helper == null) {
            database_helper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return database_helper;
    }
    /**
     * Restyles one of the two segmented rows to show type as chosen. The period cases change only
     * styles; the type cases also set select, which the radio listener and loadFirstLevel read. A
     * string matching no case changes nothing.
     */
    void mangeSegment(String type) {
        switch (type) {
            case "week":
                // The first and last segments of each row use left- and right-shaped selected
                // backgrounds, the middle ones a plain selected background; unselected segments
                // get colorPrimary text.
                btnWeek.setBackground(getResources().getDrawable(R.drawable.left_selecter_fragmetn));
                btnWeek.setTextColor(getResources().getColor(R.color.app_bg));
                btnMonth.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnMonth.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnQuater.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnQuater.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnYear.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnYear.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case "month":
                btnWeek.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnWeek.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnMonth.setBackground(getResources().getDrawable(R.drawable.selec_fragment));
                btnMonth.setTextColor(getResources().getColor(R.color.app_bg));
                btnQuater.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnQuater.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnYear.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnYear.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case "quarter":
                btnWeek.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnWeek.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnMonth.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnMonth.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnQuater.setBackground(getResources().getDrawable(R.drawable.selec_fragment));
                btnQuater.setTextColor(getResources().getColor(R.color.app_bg));
                btnYear.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnYear.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case "year":
                btnWeek.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnWeek.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnMonth.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnMonth.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnQuater.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
                btnQuater.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnYear.setBackground(getResources().getDrawable(R.drawable.right_select_fragment));
                btnYear.setTextColor(getResources().getColor(R.color.app_bg));
                break;
            // select stores the capitalised type name, the same spelling that schoolType and the
            // level drawers' switch statements use.
            case "visited":
                select="Visited";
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
                select="P1";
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
                select="P2";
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
                select="Converted";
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
                select="Dropped";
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
            // An empty select makes loadFirstLevel draw the overview instead of a breakdown.
            case "all":
                select="";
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
     * Click handler shared by both date buttons and wired from the layout; the clicked view's id
     * decides which button takes the picked date. Changing a date does not fetch;
     * btnGetEntryClicked does.
     */
    public void btnClicked(View v) {

        DateSelectionDialog.show(this, new DateSelectionDialog.DateSetListener() {
            public void onDateSelected(String formattedDate) {
                // The view captured here is the clicked button, so the date lands on the matching
                // field when the dialog returns.
                if (v.getId() == R.id.btnFromDate_home) {
                    btnFromDate.setText(formattedDate);
                } else if (v.getId() == R.id.btnToDate_home) {
                    btnToDate.setText(formattedDate);
                }
            }
            public void onCancel() {
            }
        }, "", "");
    }

    /**
     * Fetch requested from the layout button with the dates shown; isNext is cleared as the period
     * buttons do.
     */
    public void btnGetEntryClicked(View view) {
        isNext=false;
        loadGraph();
    }
    /**
     * Prepares one fetched row for storage. Empty codes and names become "other", empty counts "0"
     * and an empty yearmonth "false", so every stored count parses as an integer in
     * DesignationAsync and afterSrTsm or afterSrTsi can spot a level with no codes. The prepared
     * copy goes into objTeretory, and the insert task continues the chain.
     */
    void saveDatabase(Listrpt list) {
        // A fresh object for each row, so the insert never sees fields left from the previous row.
        objTeretory = new Listrpt();
        // The source row is not changed; its empty fields stay empty until GetList replaces
        // Constant.arrTeretory with the stored copies.
        if (!list.getAsmcode().isEmpty())
            objTeretory.setAsmcode(list.getAsmcode());
        else
            objTeretory.setAsmcode("other");
        if (!list.getAsmname().isEmpty())
            objTeretory.setAsmname(list.getAsmname());
        else
            objTeretory.setAsmname("other");
        if (!list.getRsmcode().isEmpty())
            objTeretory.setRsmcode(list.getRsmcode());
        else
            objTeretory.setRsmcode("other");
        if (!list.getRsmname().isEmpty())
            objTeretory.setRsmname(list.getRsmname());
        else
            objTeretory.setRsmname("other");
        if (!list.getSrtsmname().isEmpty())
            objTeretory.setSrtsmname(list.getSrtsmname());
        else
            objTeretory.setSrtsmname("other");
        if (!list.getSrtsmcode().isEmpty())
            objTeretory.setSrtsmcode(list.getSrtsmcode());
        else
            objTeretory.setSrtsmcode("other");
        if (!list.getTsmcode().isEmpty())
            objTeretory.setTsmcode(list.getTsmcode());
        else
            objTeretory.setTsmcode("other");
        if (!list.getTsmname().isEmpty())
            objTeretory.setTsmname(list.getTsmname());
        else
            objTeretory.setTsmname("other");
        if (!list.getSrtsicode().isEmpty())
            objTeretory.setSrtsicode(list.getSrtsicode());
        else
            objTeretory.setSrtsicode("other");
        if (!list.getSrtsiname().isEmpty())
            objTeretory.setSrtsiname(list.getSrtsiname());
        else
            objTeretory.setSrtsiname("other");
        if (!list.getTsicode().isEmpty())
            objTeretory.setTsicode(list.getTsicode());
        else
            objTeretory.setTsicode("other");
        if (!list.getTsiname().isEmpty())
            objTeretory.setTsiname(list.getTsiname());
        else
            objTeretory.setTsiname("other");
        if (!list.getTerritory().isEmpty())
            objTeretory.setTerritory(list.getTerritory());
        else
            objTeretory.setTerritory("other");
        // Counts default to "0" rather than "other" because they are parsed with Integer.parseInt
        // later.
        if (!list.getTotal().isEmpty())
            objTeretory.setTotal(list.getTotal());
        else
            objTeretory.setTotal("0");
        if (!list.getVisited().isEmpty())
            objTeretory.setVisited(list.getVisited());
        else
            objTeretory.setVisited("0");
        if (!list.getP1().isEmpty())
            objTeretory.setP1(list.getP1());
        else
            objTeretory.setP1("0");
        if (!list.getP2().isEmpty())
            objTeretory.setP2(list.getP2());
        else
            objTeretory.setP2("0");
        if (!list.getConverted().isEmpty())
            objTeretory.setConverted(list.getConverted());
        else
            objTeretory.setConverted("0");
        if (!list.getDrop().isEmpty())
            objTeretory.setDrop(list.getDrop());
        else
            objTeretory.setDrop("0");
        // The default "false" is the same yearmonth value loadGraph sends in the request.
        if (!list.getYearmonth().isEmpty())
            objTeretory.setYearmonth(list.getYearmonth());
        else
            objTeretory.setYearmonth("false");
        new DatabaseAsync().execute("Insert");
    }
    //First To get data
    void loadFirstLevel() {
        // Builds the overview from every row in Constant.arrTeretory. Totals start from zero on
        // each call, so redrawing after a mode change gives the same numbers.
        totalCount = 0;
        visited = 0;
        p1 = 0;
        p2 = 0;
        droped = 0;
        converted = 0;
        base=0;
        List<PieEntry> entries = new ArrayList<PieEntry>();
        // Each empty count is written back into the row as "0" before parsing, and the sum lines
        // run for every row whatever the if decides; for example rows with P1 "3" and "" give p1 3
        // and leave the second row's P1 as "0".
        for (int i = 0; i < Constant.arrTeretory.size(); i++) {
            Listrpt obj= Constant.arrTeretory.get(i);
            if (obj.getTotal().equalsIgnoreCase(""))
                obj.setTotal("0");
                totalCount = totalCount + Integer.parseInt(obj.getTotal());
            if (obj.getVisited().equalsIgnoreCase(""))
                obj.setVisited("0");
                visited = visited + Integer.parseInt(obj.getVisited());
            if (obj.getP1().equalsIgnoreCase(""))
                obj.setP1("0");
                p1 = p1 + Integer.parseInt(obj.getP1());
            if (obj.getP2().equalsIgnoreCase(""))
                obj.setP2("0");
                p2 = p2 + Integer.parseInt(obj.getP2());
            if (obj.getConverted().equalsIgnoreCase(""))
                obj.setConverted("0");
            converted = converted + Integer.parseInt(obj.getConverted());
            if (obj.getDrop().equalsIgnoreCase(""))
                obj.setDrop("0");
            droped = droped + Integer.parseInt(obj.getDrop());
        }

        // Visited is shown in the centre text, so it gets no slice of its own
        for (int j = 0; j < schoolType.length; j++) {
                        switch (schoolType[j]) {
                            case "P1":
                                if (p1 > 0)
                                    entries.add(new PieEntry(p1, schoolType[j]));
                                break;
                            case "P2":
                                if (p2 > 0)
                                    entries.add(new PieEntry(p2, schoolType[j]));
                                break;
                            case "Dropped":
                                if (droped > 0)
                                    entries.add(new PieEntry(droped, schoolType[j]));
                                break;
                            case "Converted":
                                if (converted > 0)
                                    entries.add(new PieEntry(converted, schoolType[j]));
                                break;
                        }
        }
        // Slices were added only for totals above zero, so an all-zero range gives an empty pie
        // with only the centre text.
        PieDataSet set = new PieDataSet(entries, "");
        set.setDrawIcons(false);
        set.setSliceSpace(3f);
        set.setIconsOffset(new MPPointF(0, 40));
        set.setSelectionShift(5f);
        set.setColors(colors);
        PieData data = new PieData(set);
        // The formatter follows Constant.isPercent: PercentFormatter shows the shares the chart
        // computes when percent values are on, and DefaultValueFormatter(0) shows whole counts
        // with no decimals.
        if (Constant.isPercent)
            data.setValueFormatter(new PercentFormatter());
            else
            data.setValueFormatter(new DefaultValueFormatter(0));
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        data.setValueTypeface(UtilHelper.getFont(this));
        pieChartView.setData(data);
        pieChartView.setCenterText("Total Visited \n"+visited);
        // Total schools is the summed total column, independent of which slices are shown.
        txtTotalSchool.setText("Total School :- "+totalCount);
        // Clears any highlight left from an earlier tap before redrawing.
        pieChartView.highlightValues(null);
        pieChartView.invalidate();

        // With a type selected, the breakdown is drawn straight after and replaces this pie;
        // otherwise the overview bar chart is built.
        if (select.equals(""))
            generateDefaultData();
        else
            loadTypeData(select);
    }
    /**
     * Asks for confirmation and finishes the activity only on the positive button; cancel leaves
     * the screen as it is.
     */
    private void verifyAndClose() {
        CustomAlertDialog.showAlert(this, ConstantCode.APP_NAME, "Are you sure want to exit?\n",
                ConstantCode.BTN_OK, ConstantCode.BTN_CANCEL, null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == AlertDialog.BUTTON_POSITIVE) {
                            CallAnalysisActivity.this.finish();
                        }
                    }
                });
    }
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // Closes the Room database built in onCreate before the activity goes away.
        if (sfsDatabase != null)
            sfsDatabase.close();
        super.onDestroy();
    }
    /**
     * Fetches report rows for the chosen dates and category. Both dates must be set and pass
     * eSenseSFASApp.CompareDates, or an alert is shown and nothing is sent. On a "1" reply the
     * rows replace Constant.arrTeretory and the DatabaseAsync chain stores and reloads them,
     * ending in loadFirstLevel; the progress dialog opened here stays up until that chain closes
     * it.
     */
    void loadGraph() {
        // A button still reading "Select Date" counts as unset.
        if (!btnToDate.getText().toString().equals("Select Date") && !btnFromDate.getText().toString().equals("Select Date")) {
            // CompareDates receives To first; when it returns false, the alert asks for a To date
            // after the From date.
            if (eSenseSFASApp.CompareDates(btnToDate.getText().toString(), btnFromDate.getText().toString())) {
                // The shared range is written only after validation, so Constant.toDate and
                // Constant.fromDate hold the last accepted range.
                Constant.toDate = btnToDate.getText().toString();
                Constant.fromDate = btnFromDate.getText().toString();
                HashMap<String, Object> queryValues = new HashMap<String, Object>();
                // Request parameters: the user name, both dates as shown on the buttons, yearmonth
                // "false", and pid, the chosen category id.
                queryValues.put("req", ConstantCode.REQ_VIEW_TerritoryCoverageReport_ID);
                queryValues.put("un", ConstantCode.userName);
                queryValues.put("fdate", btnFromDate.getText().toString());
                queryValues.put("tdate", btnToDate.getText().toString());
                queryValues.put("yearmonth", "false");
                // arrayCat.get(cat_position) needs categories loaded, which is why the first call
                // is made from requestListener.
                queryValues.put("pid", arrayCat.get(cat_position).getCat_id());
                ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                // A new progress dialog is created for every fetch; the AsyncTasks reuse it and
                // only show a fresh one when it exists but is not showing.
                progressDialog = new CustomProgressDialog(CallAnalysisActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Loading...please wait.");
                progressDialog.show();
                Call<TerritoryReportDetail> call = apiService.getTerretory(queryValues);
                // Retrofit runs the call off the main thread and, on Android, delivers onResponse
                // and onFailure on the main thread, so views are changed directly in both.
                call.enqueue(new Callback<TerritoryReportDetail>() {
                    @Override
                    public void onResponse(Call<TerritoryReportDetail> call, Response<TerritoryReportDetail> response) {
                        TerritoryReportDetail MmartResponse = response.body();
                        // A missing body, such as from a reply with an error status, ends the load
                        // with a generic message and closes the dialog.
                        if (MmartResponse == null) {
                            Toast.makeText(CallAnalysisActivity.this, ConstantCode.MSG_UNKNOWN_ERROR, Toast.LENGTH_LONG).show();
                            progressDialog.cancel();
                            return;
                        }
                        // Only resp "1" replaces and stores the rows; any other value leaves the
                        // current rows and charts in place.
                        if (MmartResponse.getResp().equals("1")) {
                            // Subordinate lists are replaced so no breakdown from the previous
                            // range survives; the Load methods clear them again before each use.
                            Constant.Rsmlist=new ArrayList<>();
                            Constant.Asmlist=new ArrayList<>();
                            Constant.Tsmlist=new ArrayList<>();
                            Constant.sTsmlist=new ArrayList<>();
                            Constant.Tsilist=new ArrayList<>();
                            Constant.sTsilist=new ArrayList<>();
                            // The counters reset here are reset again by loadFirstLevel, which
                            // runs when the storage chain finishes.
                            if (!(Constant.arrReportList == null)) {
                                Constant.arrReportList.clear();
                                totalCount = 0;
                                visited = 0;
                                p1 = 0;
                                p2 = 0;
                                droped = 0;
                                converted = 0;
                            }
                            // The fetched rows become the working set for every drawing method
                            // until GetList swaps in the stored copies with their placeholders.
                            Constant.arrTeretory = (ArrayList<Listrpt>) MmartResponse.getListrpt();
                            // Starts the chain delete, insert each row, reload; nothing is drawn
                            // here, only when that chain finishes.
                            new DatabaseAsync().execute("Delete");
                            // The label shows the user's own level; loadTypeData reads it for the
                            // ZSM case and for every case once isFilter is set.
                            txtDesignation.setText(ConstantCode.designation);
                            // values lists the user's level followed by each level below it, in
                            // the fixed order ZSM, RSM, ASM, SRTSM, TSM, SRTSI, TSI; for example
                            // "TSM" gives TSM, SRTSI, TSI. ZSM reuses the seven-slot array created
                            // with the field, the other levels allocate one of matching size, and
                            // a designation outside this list leaves values unchanged.
                            if (ConstantCode.designation.equalsIgnoreCase("ZSM")) {
                                values[0] = "ZSM";
                                values[1] = "RSM";
                                values[2] = "ASM";
                                values[3] = "SRTSM";
                                values[4] = "TSM";
                                values[5] = "SRTSI";
                                values[6] = "TSI";
                            } else if (ConstantCode.designation.equalsIgnoreCase("RSM")) {
                                values = new String[6];
                                values[0] = "RSM";
                                values[1] = "ASM";
                                values[2] = "SRTSM";
                                values[3] = "TSM";
                                values[4] = "SRTSI";
                                values[5] = "TSI";
                            } else if (ConstantCode.designation.equalsIgnoreCase("ASM")) {
                                values = new String[5];
                                values[0] = "ASM";
                                values[1] = "SRTSM";
                                values[2] = "TSM";
                                values[3] = "SRTSI";
                                values[4] = "TSI";
                            } else if (ConstantCode.designation.equalsIgnoreCase("SRTSM")) {
                                values = new String[4];
                                values[0] = "SRTSM";
                                values[1] = "TSM";
                                values[2] = "SRTSI";
                                values[3] = "TSI";
                            } else if (ConstantCode.designation.equalsIgnoreCase("TSM")) {
                                values = new String[3];
                                values[0] = "TSM";
                                values[1] = "SRTSI";
                                values[2] = "TSI";
                            } else if (ConstantCode.designation.equalsIgnoreCase("SRTSI")) {
                                values = new String[2];
                                values[0] = "SRTSI";
                                values[1] = "TSI";
                            } else if (ConstantCode.designation.equalsIgnoreCase("TSI")) {
                                values = new String[1];
                                values[0] = "TSI";
                            }
                        } else {
                            // Any resp other than "1" shows the server's message and closes the
                            // dialog; the rows already loaded stay in place.
                            Toast.makeText(CallAnalysisActivity.this, MmartResponse.getMsg(), Toast.LENGTH_LONG).show();
                            progressDialog.cancel();
                        }
                    }

                    @Override
                    public void onFailure(Call<TerritoryReportDetail> call, Throwable t) {
                        // With a connection the failure's own message is shown; without one a
                        // no-internet alert is shown instead.
                        if (NetworkUtil.getConnectivityStatusString(CallAnalysisActivity.this))
                            Toast.makeText(CallAnalysisActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                        else
                            CustomAlertDialog.showAlert(CallAnalysisActivity.this, "Alert !", "No internet connection available.",
                                    ConstantCode.BTN_OK, null, null, null);
                        progressDialog.cancel();
                    }
                });
            } else {
                CustomAlertDialog.showAlert(CallAnalysisActivity.this, ConstantCode.APP_NAME, "Please select To date is after From date!", ConstantCode.BTN_OK, null, null, null);
            }
        } else {
            CustomAlertDialog.showAlert(CallAnalysisActivity.this, ConstantCode.APP_NAME, ConstantCode.MSG_FIELD_REQUIRED, ConstantCode.BTN_OK, null, null, null);
        }
    }

    /**
     * Requests the category list; the reply reaches requestListener, which fills the spinner and
     * starts the first report fetch.
     */
    void loadCategory() {
        HashMap<String, Object> queryValues = new HashMap<String, Object>();
        queryValues.put("req", ConstantCode.REQ_UPDATE_PRODUCT_ID);
        queryValues.put("un", ConstantCode.userName);
        RequestHelper requestHelper = new RequestHelper(this, requestListener);
        requestHelper.executeRequest(ConstantCode.REQ_UPDATE_PRODUCT_URL, queryValues);
    }
    /**
     * Handles the category reply. Only results for REQ_UPDATE_PRODUCT_URL are used, and a null
     * result does nothing, so no report fetch follows. Any exception while reading the maps, such
     * as a missing key, is logged and shown in an alert.
     */
    private final RequestHelperListener requestListener = new RequestHelperListener() {
        @Override
        public void onRequestComplete(String resultId, HashMap resultObj) {
            try {
                if (resultId.equalsIgnoreCase(ConstantCode.REQ_UPDATE_PRODUCT_URL)) {
                    if (!(resultObj == null)) {
                        // Each map's productid and productname are read with toString, so values
                        // of any type become text for Category.
                        productList = (ArrayList<HashMap<String, Object>>) resultObj.get("listproduct");
                        for (int i = 0; i < productList.size(); i++) {
                            Category category = new Category();
                            category.setCat_id(productList.get(i).get("productid").toString());
                            category.setCat_name(productList.get(i).get("productname").toString());
                            // Categories are appended without clearing; loadCategory runs only
                            // from onCreate, so the list is filled once per activity.
                            arrayCat.add(category);
                        }
                        ProductSpinnerAdapter categoryAdapter = new ProductSpinnerAdapter(CallAnalysisActivity.this, R.layout.spinner_sheet_row, arrayCat);
                        spinnerCategory_an.setAdapter(categoryAdapter);
                        // This is the screen's first report fetch, using category 0.
                        loadGraph();
                    }
                }
            } catch (Exception ex) {
                Log.e(TAG, "Exception: " + ex);
                CustomAlertDialog.showAlert(CallAnalysisActivity.this, ConstantCode.APP_NAME, ConstantCode.MSG_UNKNOWN_ERROR + " " +
                        ex.getMessage(), ConstantCode.BTN_OK, null, null, null);
            }
        }
    };
    /**
     * Draws the bar overview of the five totals. Bars sit at x equal to the type's index in
     * schoolType and the axis formatter turns x back into the type name; with visited 10, p1 4, p2
     * 3, converted 2 and dropped 1, bars at x 0 to 4 get those heights. Unlike the pie, a zero
     * total keeps its bar. It ends by showing whichever chart isPie selects.
     */
    private void generateDefaultData() {

        ArrayList<String> xAxisLabel = new ArrayList<>();
        ArrayList<BarEntry> values = new ArrayList<BarEntry>();
        for (int i = 0; i < schoolType.length; i++) {
            switch (schoolType[i]) {
                case "Visited":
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
                case "Dropped":
                    values.add(new BarEntry(i, droped));
                    xAxisLabel.add(schoolType[i]);
                    break;
                case "Converted":
                    values.add(new BarEntry(i, converted));
                    xAxisLabel.add(schoolType[i]);
                    break;
            }
        }
        BarDataSet set = new BarDataSet(values, "");
        set.setDrawIcons(false);

        // The axis object is shared by every bar drawing; each call replaces its formatter with
        // one bound to that call's labels.
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(UtilHelper.getFont(this));
        // Labels are turned 270 degrees so long names fit under narrow bars.
        xAxis.setLabelRotationAngle(270f);
        xAxis.setDrawGridLines(false);
        // Granularity keeps axis labels at whole steps, so each label maps to one bar through the
        // int cast below.
        xAxis.setGranularityEnabled(true);
        final ArrayList<String> finalXAxisLabel = xAxisLabel;
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The float x is truncated to a list index; positions beyond the last label get
                // null, which shows no text.
                int index = (int) value;
                if (index < finalXAxisLabel.size()) {
                    return finalXAxisLabel.get(index);
                } else
                    return null;
            }
        });
        set.setColors(colors);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);
        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        data.setValueTypeface(UtilHelper.getFont(this));
        // A width of 0.9 on x steps of 1 leaves a 0.1 gap between neighbouring bars.
        data.setBarWidth(0.9f);
        chart.setData(data);
        chart.invalidate();
        // Only the chart matching isPie is made visible; the other keeps the visibility set by
        // onCreate or the flip.
        if (!isPie)
            chart.setVisibility(View.VISIBLE);
        else
            pieChartView.setVisibility(View.VISIBLE);
    }

    /**
     * Draws one outcome type broken down by the level just below the current one, zeroing totals
     * first because the after methods add to them. Unfiltered, the level is the user's
     * designation, with ZSM read from txtDesignation, which loadGraph sets to the same value.
     * Filtered, txtDesignation holds the picked level and the rows belong to the picked name;
     * picking ASM and a name, then P1, breaks that ASM's rows down by SR TSM. The lowest level
     * opens the entry screen instead, only when isNext is set.
     */
    void loadTypeData(String type) {
        totalCount = 0;
        visited = 0;
        p1 = 0;
        p2 = 0;
        droped = 0;
        converted = 0;
        base=0;
        if (isFilter) {
            if (txtDesignation.getText().toString().equalsIgnoreCase("ZSM"))
                LoadRsm(type);//for RSM
            else if (txtDesignation.getText().toString().equalsIgnoreCase("RSM"))
                LoadAsm(type);//for ASM
            else if (txtDesignation.getText().toString().equalsIgnoreCase("ASM"))
                LoadSRTSM(type);//for SRTSM
            else if (txtDesignation.getText().toString().equalsIgnoreCase("SRTSM"))
                LoadTSM(type);//for TSM
            else if (txtDesignation.getText().toString().equalsIgnoreCase("TSM"))
                LoadSRTSI(type);//for SRTSI
            else if (txtDesignation.getText().toString().equalsIgnoreCase("SRTSI"))
                LoadTSI(type);//for TSI
            else if (txtDesignation.getText().toString().equalsIgnoreCase("TSI"))
                if(isNext){
                    Intent intent = new Intent(CallAnalysisActivity.this, ViewSubordinateEntryActivity.class);
                    intent.putExtra("from", "Graph");
                    // empCode comes from the first row of the filtered set, assigned in
                    // afterSelectLevel.
                    intent.putExtra("empCode", empCode);
                    intent.putExtra("fdate", btnFromDate.getText().toString());
                    intent.putExtra("tdate", btnToDate.getText().toString());
                    startActivity(intent);
                }
        } else if (txtDesignation.getText().toString().equalsIgnoreCase("ZSM"))
            LoadRsm(type);//for RSM
        else if (ConstantCode.designation.equalsIgnoreCase("RSM"))
            LoadAsm(type);//for ASM
        else if (ConstantCode.designation.equalsIgnoreCase("ASM"))
            LoadSRTSM(type);//for SRTSM
        else if (ConstantCode.designation.equalsIgnoreCase("SRTSM"))
            LoadTSM(type);//for TSM
        else if (ConstantCode.designation.equalsIgnoreCase("TSM"))
            LoadSRTSI(type);//for SRTSI
        else if (ConstantCode.designation.equalsIgnoreCase("SRTSI"))
            LoadTSI(type);//for TSI
        else if (ConstantCode.designation.equalsIgnoreCase("TSI"))
            if(isNext){
                Intent intent = new Intent(CallAnalysisActivity.this, ViewSubordinateEntryActivity.class);
                intent.putExtra("from", "Graph");
                // Unfiltered at the TSI level, the user name itself is sent as empCode.
                intent.putExtra("empCode", ConstantCode.userName);
                intent.putExtra("fdate", btnFromDate.getText().toString());
                intent.putExtra("tdate", btnToDate.getText().toString());
                startActivity(intent);
            }
    }

    /**
     * Starts the RSM breakdown: clears the previous RSM entries, gathers each distinct RSM code
     * from the working rows and hands over to afterRsm, which loads them one by one.
     */
    void LoadRsm(String type) {
        Constant.Rsmlist.clear();
        codelist=new ArrayList<>();
        // codelist keeps first-seen order, which becomes the slice and bar order; for example rows
        // with codes A, B, A give [A, B].
        for (int j = 0; j < Constant.arrTeretory.size(); j++) {
            Listrpt obj = Constant.arrTeretory.get(j);
            if (!codelist.contains(obj.getRsmcode()))
                codelist.add(obj.getRsmcode());
        }
        nextScreen="RSM";
        afterRsm(type);
    }
    // Fetches one code per call via DesignationAsync, which calls back here until all codes are loaded
    void afterRsm(String type) {
        // Each pass clears the bar chart first, then either starts the next query or builds both
        // charts. The lists below are local, so only the final pass's lists reach the charts.
        chart.clear();
        ArrayList<BarEntry> values = new ArrayList<BarEntry>();
        List<String> xAxisLabel = new ArrayList<>();
        xAxisLabel.clear();
        List<PieEntry> entries = new ArrayList<PieEntry>();
        // With codelist [A, B]: desCount 0 queries A, onPostExecute adds A's entry and raises
        // desCount to 1, the next pass queries B, and the pass with desCount 2 draws. codelist and
        // desCount are shared fields, so two chains must not run at once.
        if (desCount< codelist.size()) {
            new DesignationAsync().execute("rsmcode", codelist.get(desCount),type);
        }
        else {
            // progressDialog must already exist, which holds once loadGraph has run; it is closed
            // before drawing.
            if (progressDialog.isShowing())
                progressDialog.cancel();
            // Reset here so the next breakdown starts from the first code.
            desCount=0;
            for (int j = 0; j < Constant.Rsmlist.size(); j++) {
                RSM obj = Constant.Rsmlist.get(j);
                // One entry per RSM whatever its value, at x equal to j, so bar positions, labels
                // and Constant.Rsmlist indexes stay aligned for tap lookup. base sums the chosen
                // metric for the centre text; P1 values 5 and 0 give base 5, with a zero-size
                // slice kept for the second person.
                switch (type) {
                    case "Visited":
                        if (obj.getVisited() != 0) {
                            // For Visited, totalCount adds a person's total only when they have
                            // visits; for the other types it adds every person's total.
                            totalCount=totalCount+obj.getTotal();
                            values.add(new BarEntry(j, obj.getVisited()));
                            xAxisLabel.add(obj.getRsmName());
                            entries.add(new PieEntry(obj.getVisited(),obj.getRsmName()));
                            base=base+obj.getVisited();
                        }
                        else {
                            values.add(new BarEntry(j, 0));
                            xAxisLabel.add(obj.getRsmName());
                            entries.add(new PieEntry(0,obj.getRsmName()));
                        }
                        break;
                    case "P1":
                        if (obj.getP1() != 0) {
                            totalCount=totalCount+obj.getTotal();
                            values.add(new BarEntry(j, obj.getP1()));
                            xAxisLabel.add(obj.getRsmName());
                            entries.add(new PieEntry(obj.getP1(),obj.getRsmName()));
                            base=base+obj.getP1();
                        }
                        else {
                            totalCount=totalCount+obj.getTotal();
                            values.add(new BarEntry(j, 0));
                            xAxisLabel.add(obj.getRsmName());
                            entries.add(new PieEntry(0,obj.getRsmName()));
                        }
                        break;
                    case "P2":
                        if (obj.getP2() != 0) {
                            totalCount=totalCount+obj.getTotal();
                            values.add(new BarEntry(j, obj.getP2()));
                            xAxisLabel.add(obj.getRsmName());
                            entries.add(new PieEntry(obj.getP2(),obj.getRsmName()));
                            base=base+obj.getP2();
                        }
                        else {
                            totalCount=totalCount+obj.getTotal();
                            values.add(new BarEntry(j, 0));
                            xAxisLabel.add(obj.getRsmName());
                            entries.add(new PieEntry(0,obj.getRsmName()));
                        }
                        break;
                    case "Dropped":
                        if (obj.getDropped() != 0) {
                            totalCount=totalCount+obj.getTotal();
                            values.add(new BarEntry(j, obj.getDropped()));
                            xAxisLabel.add(obj.getRsmName());
                            entries.add(new PieEntry(obj.getDropped(),obj.getRsmName()));
                            base=base+obj.getDropped();
                        }else{
                            totalCount=totalCount+obj.getTotal();
                            values.add(new BarEntry(j, 0));
                            xAxisLabel.add(obj.getRsmName());
                            entries.add(new PieEntry(0,obj.getRsmName()));
                        }
                        break;
                    case "Converted":
                        if (obj.getConverted() != 0) {
                            totalCount=totalCount+obj.getTotal();
                            values.add(new BarEntry(j, obj.getConverted()));
                            xAxisLabel.add(obj.getRsmName());
                            entries.add(new PieEntry(obj.getConverted(),obj.getRsmName()));
                            base=base+obj.getConverted();
                        }
                        else {
                            totalCount=totalCount+obj.getTotal();
                            values.add(new BarEntry(j, 0));
                            xAxisLabel.add(obj.getRsmName());
                            entries.add(new PieEntry(0,obj.getRsmName()));
                        }
                        break;
                }
            }
            // Pie and bar are built from the same values, so switching with the flip shows the
            // same breakdown.
            PieDataSet pieDataSet = new PieDataSet(entries, "");
            pieDataSet.setDrawIcons(false);
            pieDataSet.setSliceSpace(3f);
            pieDataSet.setIconsOffset(new MPPointF(0, 40));
            pieDataSet.setSelectionShift(5f);
            pieDataSet.setColors(colors);

            PieData data = new PieData(pieDataSet);
            data.setValueTextSize(11f);
            data.setValueTextColor(Color.BLACK);
            data.setValueTypeface(UtilHelper.getFont(this));
            if (Constant.isPercent)
                data.setValueFormatter(new PercentFormatter());
            else
                data.setValueFormatter(new DefaultValueFormatter(0));
            pieChartView.setData(data);
            // Centre text is the type above base, for example "P1" over 5.
            pieChartView.setCenterText(type+"\n"+base);
            // This level and the ASM level update the total-schools line; the TSM, SRTSM, TSI and
            // SRTSI drawers leave it as last set.
            txtTotalSchool.setText("Total School :- "+totalCount);
            pieChartView.highlightValues(null);
            pieChartView.invalidate();

            BarDataSet set = new BarDataSet(values, "");
            set.setDrawIcons(false);
            XAxis xAxis = chart.getXAxis();
            xAxis.setGranularityEnabled(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTypeface(UtilHelper.getFont(this));
            xAxis.setLabelRotationAngle(270f);
            xAxis.setDrawGridLines(false);
            // The formatter captures this pass's label list, so tapped bars resolve to the names
            // just drawn.
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    int index = (int) value;
                    if (index < xAxisLabel.size()) {
                        return xAxisLabel.get(index);
                    } else
                        return null;
                }
            });
            set.setColors(colors);
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set);
            BarData data_ = new BarData(dataSets);
            data_.setValueTextSize(10f);
            data_.setValueTypeface(UtilHelper.getFont(this));
            data_.setBarWidth(0.9f);
            chart.setData(data_);
            chart.invalidate();
            if (!isPie)
                chart.setVisibility(View.VISIBLE);
            else
                pieChartView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same as LoadRsm for ASM codes, feeding afterAsm; nextScreen "ASM" makes a breakdown tap open
     * ASMActivity.
     */
    void LoadAsm(String type) {
        Constant.Asmlist.clear();
        codelist=new ArrayList<>();
            for (int j = 0; j < Constant.arrTeretory.size(); j++) {
                Listrpt obj = Constant.arrTeretory.get(j);
                if (!codelist.contains(obj.getAsmcode()))
                    codelist.add(obj.getAsmcode());
            }
            nextScreen = "ASM";
        afterAsm(type);
    }
    /**
     * Same one-code-per-pass loop as afterRsm, over ASM codes and Constant.Asmlist, with the same
     * totalCount and base rules and one entry per ASM.
     */
    void afterAsm(String type) {
        chart.clear();
        ArrayList<BarEntry> values = new ArrayList<BarEntry>();
        List<String> xAxisLabel = new ArrayList<>();
        xAxisLabel.clear();
        List<PieEntry> entries = new ArrayList<PieEntry>();

        // Each pass queries the next ASM code; onPostExecute appends an ASM entry and calls back
        // with the type carried in key.
        if (desCount< codelist.size()) {
            new DesignationAsync().execute("asmcode", codelist.get(desCount),type);
        }
        else {
            if (progressDialog.isShowing())
                progressDialog.cancel();
            desCount=0;
            for (int j = 0; j < Constant.Asmlist.size(); j++) {
                ASM obj = Constant.Asmlist.get(j);
                switch (type) {
                    case "Visited":
                        if (obj.getVisited() != 0) {
                            totalCount=totalCount+obj.getTotal();
                            values.add(new BarEntry(j, obj.getVisited()));
                            xAxisLabel.add(obj.getAsmName());
                            entries.add(new PieEntry(obj.getVisited(),obj.getAsmName()));
                            base=base+obj.getVisited();
                        }
                        else {
                            values.add(new BarEntry(j, 0));
                            xAxisLabel.add(obj.getAsmName());
                            entries.add(new PieEntry(0,obj.getAsmName()));
                        }
                        break;
                    case "P1":
                        if (obj.getP1() != 0) {
                            totalCount=totalCount+obj.getTotal();
                            values.add(new BarEntry(j, obj.getP1()));
                            xAxisLabel.add(obj.getAsmName());
                            entries.add(new PieEntry(obj.getP1(),obj.getAsmName()));
                            base=base+obj.getP1();
                        }
                        else {
                            totalCount=totalCount+obj.getTotal();
                            values.add(new BarEntry(j, 0));
                            xAxisLabel.add(obj.getAsmName());
                            entries.add(new PieEntry(0,obj.getAsmName()));
                        }
                        break;
                    case "P2":
                        if (obj.getP2() != 0) {
                            totalCount=totalCount+obj.getTotal();
                            values.add(new BarEntry(j, obj.getP2()));
                            xAxisLabel.add(obj.getAsmName());
                            entries.add(new PieEntry(obj.getP2(),obj.getAsmName()));
                            base=base+obj.getP2();
                        }
                        else {
                            totalCount=totalCount+obj.getTotal();
                            values.add(new BarEntry(j, 0));
                            xAxisLabel.add(obj.getAsmName());
                            entries.add(new PieEntry(0,obj.getAsmName()));
                        }
                        break;
                    case "Dropped":
                        if (obj.getDropped() != 0) {
                            totalCount=totalCount+obj.getTotal();
                            values.add(new BarEntry(j, obj.getDropped()));
                            xAxisLabel.add(obj.getAsmName());
                            entries.add(new PieEntry(obj.getDropped(),obj.getAsmName()));
                            base=base+obj.getDropped();
                        }
                        else {
                            totalCount=totalCount+obj.getTotal();
                            values.add(new BarEntry(j, 0));
                            xAxisLabel.add(obj.getAsmName());
                            entries.add(new PieEntry(0,obj.getAsmName()));
                        }
                        break;
                    case "Converted":
                        if (obj.getConverted() != 0) {
                            totalCount=totalCount+obj.getTotal();
                            values.add(new BarEntry(j, obj.getConverted()));
                            xAxisLabel.add(obj.getAsmName());
                            entries.add(new PieEntry(obj.getConverted(),obj.getAsmName()));
                            base=base+obj.getConverted();
                        }
                        else {
                            totalCount=totalCount+obj.getTotal();
                            values.add(new BarEntry(j, 0));
                            xAxisLabel.add(obj.getAsmName());
                            entries.add(new PieEntry(0,obj.getAsmName()));
                        }
                        break;
                }
            }

            PieDataSet pieDataSet = new PieDataSet(entries, "");
            pieDataSet.setDrawIcons(false);
            pieDataSet.setSliceSpace(3f);
            pieDataSet.setIconsOffset(new MPPointF(0, 40));
            pieDataSet.setSelectionShift(5f);
            pieDataSet.setColors(colors);

            PieData data = new PieData(pieDataSet);
            data.setValueTextSize(11f);
            data.setValueTextColor(Color.BLACK);
            data.setValueTypeface(UtilHelper.getFont(this));
            if (Constant.isPercent)
                data.setValueFormatter(new PercentFormatter());
            else
                data.setValueFormatter(new DefaultValueFormatter(0));
            pieChartView.setData(data);
            pieChartView.setCenterText(type+"\n"+base);
            txtTotalSchool.setText("Total School :- "+totalCount);
            pieChartView.highlightValues(null);
            pieChartView.invalidate();

            BarDataSet set = new BarDataSet(values, "");
            set.setDrawIcons(false);
            XAxis xAxis = chart.getXAxis();
            xAxis.setGranularityEnabled(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTypeface(UtilHelper.getFont(this));
            xAxis.setLabelRotationAngle(270f);
            xAxis.setDrawGridLines(false);
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    int index = (int) value;
                    if (index < xAxisLabel.size()) {
                        return xAxisLabel.get(index);
                    } else
                        return null;
                }
            });
            set.setColors(colors);
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set);
            BarData data_ = new BarData(dataSets);
            data_.setValueTextSize(10f);
            data_.setValueTypeface(UtilHelper.getFont(this));
            data_.setBarWidth(0.9f);
            chart.setData(data_);
            chart.invalidate();
            if (!isPie)
                chart.setVisibility(View.VISIBLE);
            else
                pieChartView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same as LoadRsm for TSM codes. afterSrTsm also calls it when no SR TSM codes exist, which
     * moves nextScreen to "TSM" so taps open TSMActivity.
     */
    void LoadTSM(String type) {
        Constant.Tsmlist.clear();
        codelist=new ArrayList<>();
        for (int j = 0; j < Constant.arrTeretory.size(); j++) {
            Listrpt obj = Constant.arrTeretory.get(j);
            if (!codelist.contains(obj.getTsmcode()))
                codelist.add(obj.getTsmcode());
        }
        nextScreen = "TSM";
        afterTsm(type);
    }
    /**
     * Same loop as afterRsm over TSM codes and Constant.Tsmlist, except that totalCount is not
     * summed at this level, only base for the centre text.
     */
    void afterTsm(String type) {
        chart.clear();
        ArrayList<BarEntry> values = new ArrayList<BarEntry>();
        List<String> xAxisLabel = new ArrayList<>();
        xAxisLabel.clear();
        List<PieEntry> entries = new ArrayList<PieEntry>();

        if (desCount< codelist.size()) {
            new DesignationAsync().execute("tsmcode", codelist.get(desCount),type);
        }
        else {
            desCount=0;
            if (progressDialog.isShowing())
                progressDialog.cancel();
            for (int j = 0; j < Constant.Tsmlist.size(); j++) {
                TSM obj = Constant.Tsmlist.get(j);
                switch (type) {
                    case "Visited":
                        if (obj.getVisited() != 0) {
                            values.add(new BarEntry(j, obj.getVisited()));
                            xAxisLabel.add(obj.getTsmName());
                            entries.add(new PieEntry(obj.getVisited(),obj.getTsmName()));
                            base=base+obj.getVisited();
                        }
                        else {
                            values.add(new BarEntry(j, 0));
                            xAxisLabel.add(obj.getTsmName());
                            entries.add(new PieEntry(0,obj.getTsmName()));
                        }
                        break;
                    case "P1":
                        if (obj.getP1() != 0) {
                            values.add(new BarEntry(j, obj.getP1()));
                            xAxisLabel.add(obj.getTsmName());
                            entries.add(new PieEntry(obj.getP1(),obj.getTsmName()));
                            base=base+obj.getP1();
                        }
                        else {
                            values.add(new BarEntry(j, 0));
                            xAxisLabel.add(obj.getTsmName());
                            entries.add(new PieEntry(0,obj.getTsmName()));
                        }
                        break;
                    case "P2":
                        if (obj.getP2() != 0) {
                            values.add(new BarEntry(j, obj.getP2()));
                            xAxisLabel.add(obj.getTsmName());
                            entries.add(new PieEntry(obj.getP2(),obj.getTsmName()));
                            base=base+obj.getP2();
                        }
                        else {
                            values.add(new BarEntry(j, 0));
                            xAxisLabel.add(obj.getTsmName());
                            entries.add(new PieEntry(0,obj.getTsmName()));
                        }
                        break;
                    case "Dropped":
                        if (obj.getDropped() != 0) {
                            values.add(new BarEntry(j, obj.getDropped()));
                            xAxisLabel.add(obj.getTsmName());
                            entries.add(new PieEntry(obj.getDropped(),obj.getTsmName()));
                            base=base+obj.getDropped();
                        }
                        else {
                            values.add(new BarEntry(j, 0));
                            xAxisLabel.add(obj.getTsmName());
                            entries.add(new PieEntry(0,obj.getTsmName()));
                        }
                        break;
                    case "Converted":
                        if (obj.getConverted() != 0) {
                            values.add(new BarEntry(j, obj.getConverted()));
                            xAxisLabel.add(obj.getTsmName());
                            entries.add(new PieEntry(obj.getConverted(),obj.getTsmName()));
                            base=base+obj.getConverted();
                        }
                        else {
                            values.add(new BarEntry(j, 0));
                            xAxisLabel.add(obj.getTsmName());
                            entries.add(new PieEntry(0,obj.getTsmName()));
                        }
                        break;
                }
            }
            PieDataSet pieDataSet = new PieDataSet(entries, "");
            pieDataSet.setDrawIcons(false);
            pieDataSet.setSliceSpace(3f);
            pieDataSet.setIconsOffset(new MPPointF(0, 40));
            pieDataSet.setSelectionShift(5f);
            pieDataSet.setColors(colors);

            PieData data = new PieData(pieDataSet);
            data.setValueTextSize(11f);
            data.setValueTextColor(Color.BLACK);
            data.setValueTypeface(UtilHelper.getFont(this));
            if (Constant.isPercent)
                data.setValueFormatter(new PercentFormatter());
            else
                data.setValueFormatter(new DefaultValueFormatter(0));
            pieChartView.setData(data);
            pieChartView.setCenterText(type+"\n"+base);
            pieChartView.highlightValues(null);
            pieChartView.invalidate();

            BarDataSet set = new BarDataSet(values, "");
            set.setDrawIcons(false);
            XAxis xAxis = chart.getXAxis();
            xAxis.setGranularityEnabled(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTypeface(UtilHelper.getFont(this));
            xAxis.setLabelRotationAngle(270f);
            xAxis.setDrawGridLines(false);
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    int index = (int) value;
                    if (index < xAxisLabel.size()) {
                        return xAxisLabel.get(index);
                    } else
                        return null;
                }
            });
            set.setColors(colors);
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set);
            BarData data_ = new BarData(dataSets);
            data_.setValueTextSize(10f);
            data_.setValueTypeface(UtilHelper.getFont(this));
            data_.setBarWidth(0.9f);
            chart.setData(data_);
            chart.invalidate();
            if (!isPie)
                chart.setVisibility(View.VISIBLE);
            else
                pieChartView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same as LoadRsm for TSI codes; afterSrTsi calls it when no SR TSI codes exist. A tap on a
     * TSI slice then looks up that name's rows to open their entries.
     */
    void LoadTSI(String type) {
        Constant.Tsilist.clear();
        codelist=new ArrayList<>();
        for (int j = 0; j < Constant.arrTeretory.size(); j++) {
            Listrpt obj = Constant.arrTeretory.get(j);
            if (!codelist.contains(obj.getTsicode()))
                codelist.add(obj.getTsicode());
        }
        nextScreen = "TSI";
        afterTsi(type);
    }
    /**
     * Same loop as afterTsm over TSI codes and Constant.Tsilist, again without summing totalCount.
     */
    void afterTsi(String type) {
        chart.clear();
        ArrayList<BarEntry> values = new ArrayList<BarEntry>();
        List<String> xAxisLabel = new ArrayList<>();
        xAxisLabel.clear();
        List<PieEntry> entries = new ArrayList<PieEntry>();

        if (desCount< codelist.size()) {
            new DesignationAsync().execute("tsicode", codelist.get(desCount),type);
        }
        else {
            desCount=0;
            if (progressDialog.isShowing())
                progressDialog.cancel();
            for (int j = 0; j < Constant.Tsilist.size(); j++) {
                TSI obj = Constant.Tsilist.get(j);
                switch (type) {
                    case "Visited":
                        if (obj.getVisited() != 0) {
                            values.add(new BarEntry(j, obj.getVisited()));
                            xAxisLabel.add(obj.getTsiName());
                            entries.add(new PieEntry(obj.getVisited(),obj.getTsiName()));
                            base=base+obj.getVisited();
                        }
                        else {
                            values.add(new BarEntry(j, 0));
                            xAxisLabel.add(obj.getTsiName());
                            entries.add(new PieEntry(0,obj.getTsiName()));
                        }
                        break;
                    case "P1":
                        if (obj.getP1() != 0) {
                            values.add(new BarEntry(j, obj.getP1()));
                            xAxisLabel.add(obj.getTsiName());
                            entries.add(new PieEntry(obj.getP1(),obj.getTsiName()));
                            base=base+obj.getP1();
                        }
                        else {
                            values.add(new BarEntry(j, 0));
                            xAxisLabel.add(obj.getTsiName());
                            entries.add(new PieEntry(0,obj.getTsiName()));
                        }
                        break;
                    case "P2":
                        if (obj.getP2() != 0) {
                            values.add(new BarEntry(j, obj.getP2()));
                            xAxisLabel.add(obj.getTsiName());
                            entries.add(new PieEntry(obj.getP2(),obj.getTsiName()));
                            base=base+obj.getP2();
                        }
                        else {
                            values.add(new BarEntry(j, 0));
                            xAxisLabel.add(obj.getTsiName());
                            entries.add(new PieEntry(0,obj.getTsiName()));
                        }
                        break;
                    case "Dropped":
                        if (obj.getDropped() != 0) {
                            values.add(new BarEntry(j, obj.getDropped()));
                            xAxisLabel.add(obj.getTsiName());
                            entries.add(new PieEntry(obj.getDropped(),obj.getTsiName()));
                            base=base+obj.getDropped();
                        }
                        else {
                            values.add(new BarEntry(j, 0));
                            xAxisLabel.add(obj.getTsiName());
                            entries.add(new PieEntry(0,obj.getTsiName()));
                        }
                        break;
                    case "Converted":
                        if (obj.getConverted() != 0) {
                            values.add(new BarEntry(j, obj.getConverted()));
                            xAxisLabel.add(obj.getTsiName());
                            entries.add(new PieEntry(obj.getConverted(),obj.getTsiName()));
                            base=base+obj.getConverted();
                        }
                        else {
                            values.add(new BarEntry(j, 0));
                            xAxisLabel.add(obj.getTsiName());
                            entries.add(new PieEntry(0,obj.getTsiName()));
                        }
                        break;
                }
            }
            PieDataSet pieDataSet = new PieDataSet(entries, "");
            pieDataSet.setDrawIcons(false);
            pieDataSet.setSliceSpace(3f);
            pieDataSet.setIconsOffset(new MPPointF(0, 40));
            pieDataSet.setSelectionShift(5f);
            pieDataSet.setColors(colors);

            PieData data = new PieData(pieDataSet);
            data.setValueTextSize(11f);
            data.setValueTextColor(Color.BLACK);
            data.setValueTypeface(UtilHelper.getFont(this));
            if (Constant.isPercent)
                data.setValueFormatter(new PercentFormatter());
            else
                data.setValueFormatter(new DefaultValueFormatter(0));
            pieChartView.setData(data);
            pieChartView.setCenterText(type+"\n"+base);
            pieChartView.highlightValues(null);
            pieChartView.invalidate();

            BarDataSet set = new BarDataSet(values, "");
            set.setDrawIcons(false);
            XAxis xAxis = chart.getXAxis();
            xAxis.setGranularityEnabled(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTypeface(UtilHelper.getFont(this));
            xAxis.setLabelRotationAngle(270f);
            xAxis.setDrawGridLines(false);
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    int index = (int) value;
                    if (index < xAxisLabel.size()) {
                        return xAxisLabel.get(index);
                    } else
                        return null;
                }
            });
            set.setColors(colors);
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set);
            BarData data_ = new BarData(dataSets);
            data_.setValueTextSize(10f);
            data_.setValueTypeface(UtilHelper.getFont(this));
            data_.setBarWidth(0.9f);
            chart.setData(data_);
            chart.invalidate();
            if (!isPie)
                chart.setVisibility(View.VISIBLE);
            else
                pieChartView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Same as LoadRsm for SR TSM codes. Empty codes were stored as "other", so every row without
     * an SR TSM shares the code "other".
     */
    void LoadSRTSM(String type) {
        Constant.sTsmlist.clear();
        codelist=new ArrayList<>();
        for (int j = 0; j < Constant.arrTeretory.size(); j++) {
            Listrpt obj = Constant.arrTeretory.get(j);
            if (!codelist.contains(obj.getSrtsmcode()))
                codelist.add(obj.getSrtsmcode());
        }
        nextScreen = "SRTSM";
        afterSrTsm(type);
    }
    /**
     * Same loop as afterRsm over SR TSM codes and Constant.sTsmlist, except that a level holding
     * only the placeholder code hands over to the TSM breakdown after its single query.
     */
    void afterSrTsm(String type) {
        chart.clear();
        ArrayList<BarEntry> values = new ArrayList<BarEntry>();
        List<String> xAxisLabel = new ArrayList<>();
        xAxisLabel.clear();
        List<PieEntry> entries = new ArrayList<PieEntry>();

        if (desCount< codelist.size()) {
            new DesignationAsync().execute("srtsmcode", codelist.get(desCount),type);
        }
        else {
            // codelist comes from the stored rows after GetList, where saveDatabase turned empty
            // codes into "other"; a list mixing real codes with "other" is drawn as usual,
            // placeholder entry included.
            desCount=0;
            // No SR TSM level in the data: skip to the TSM level
            if (codelist.size() == 1 && codelist.get(0).equals("other"))
                LoadTSM(type);
            else {
                if (progressDialog.isShowing())
                    progressDialog.cancel();
                for (int j = 0; j < Constant.sTsmlist.size(); j++) {
                    SRTSM obj = Constant.sTsmlist.get(j);
                    switch (type) {
                        case "Visited":
                            if (obj.getVisited() != 0) {
                                values.add(new BarEntry(j, obj.getVisited()));
                                xAxisLabel.add(obj.getSrTsmName());
                                entries.add(new PieEntry(obj.getVisited(),obj.getSrTsmName()));
                                base=base+obj.getVisited();
                            }
                            else {
                                values.add(new BarEntry(j, 0));
                                xAxisLabel.add(obj.getSrTsmName());
                                entries.add(new PieEntry(0,obj.getSrTsmName()));
                            }
                            break;
                        case "P1":
                            if (obj.getP1() != 0) {
                                values.add(new BarEntry(j, obj.getP1()));
                                xAxisLabel.add(obj.getSrTsmName());
                                entries.add(new PieEntry(obj.getP1(),obj.getSrTsmName()));
                                base=base+obj.getP1();
                            }
                            else {
                                values.add(new BarEntry(j, 0));
                                xAxisLabel.add(obj.getSrTsmName());
                                entries.add(new PieEntry(0,obj.getSrTsmName()));
                            }
                            break;
                        case "P2":
                            if (obj.getP2() != 0) {
                                values.add(new BarEntry(j, obj.getP2()));
                                xAxisLabel.add(obj.getSrTsmName());
                                entries.add(new PieEntry(obj.getP2(),obj.getSrTsmName()));
                                base=base+obj.getP2();
                            }
                            else {
                                values.add(new BarEntry(j, 0));
                                xAxisLabel.add(obj.getSrTsmName());
                                entries.add(new PieEntry(0,obj.getSrTsmName()));
                            }
                            break;
                        case "Dropped":
                            if (obj.getDropped() != 0) {
                                values.add(new BarEntry(j, obj.getDropped()));
                                xAxisLabel.add(obj.getSrTsmName());
                                entries.add(new PieEntry(obj.getDropped(),obj.getSrTsmName()));
                                base=base+obj.getDropped();
                            }
                            else {
                                values.add(new BarEntry(j, 0));
                                xAxisLabel.add(obj.getSrTsmName());
                                entries.add(new PieEntry(0,obj.getSrTsmName()));
                            }
                            break;
                        case "Converted":
                            if (obj.getConverted() != 0) {
                                values.add(new BarEntry(j, obj.getConverted()));
                                xAxisLabel.add(obj.getSrTsmName());
                                entries.add(new PieEntry(obj.getConverted(),obj.getSrTsmName()));
                                base=base+obj.getConverted();
                            }
                            else {
                                values.add(new BarEntry(j, 0));
                                xAxisLabel.add(obj.getSrTsmName());
                                entries.add(new PieEntry(0,obj.getSrTsmName()));
                            }
                            break;
                    }
                }

                PieDataSet pieDataSet = new PieDataSet(entries, "");
                pieDataSet.setDrawIcons(false);
                pieDataSet.setSliceSpace(3f);
                pieDataSet.setIconsOffset(new MPPointF(0, 40));
                pieDataSet.setSelectionShift(5f);
                pieDataSet.setColors(colors);

                PieData data = new PieData(pieDataSet);
                data.setValueTextSize(11f);
                data.setValueTextColor(Color.BLACK);
                data.setValueTypeface(UtilHelper.getFont(this));
                if (Constant.isPercent)
                    data.setValueFormatter(new PercentFormatter());
                else
                    data.setValueFormatter(new DefaultValueFormatter(0));
                pieChartView.setData(data);
                pieChartView.setCenterText(type+"\n"+base);
                pieChartView.highlightValues(null);
                pieChartView.invalidate();

                BarDataSet set = new BarDataSet(values, "");
                set.setDrawIcons(false);
                XAxis xAxis = chart.getXAxis();
                xAxis.setGranularityEnabled(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setTypeface(UtilHelper.getFont(this));
                xAxis.setLabelRotationAngle(270f);
                xAxis.setDrawGridLines(false);
                xAxis.setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        int index = (int) value;
                        if (index < xAxisLabel.size()) {
                            return xAxisLabel.get(index);
                        } else
                            return null;
                    }
                });
                set.setColors(colors);
                ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                dataSets.add(set);
                BarData data_ = new BarData(dataSets);
                data_.setValueTextSize(10f);
                data_.setValueTypeface(UtilHelper.getFont(this));
                data_.setBarWidth(0.9f);
                chart.setData(data_);
                chart.invalidate();
                if (!isPie)
                    chart.setVisibility(View.VISIBLE);
                else
                    pieChartView.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Same as LoadRsm for SR TSI codes, feeding afterSrTsi with nextScreen "SRTSI".
     */
    void LoadSRTSI(String type) {
        Constant.sTsilist.clear();
        codelist=new ArrayList<>();
        for (int j = 0; j < Constant.arrTeretory.size(); j++) {
            Listrpt obj = Constant.arrTeretory.get(j);
            if (!codelist.contains(obj.getSrtsicode()))
                codelist.add(obj.getSrtsicode());
        }
        nextScreen = "SRTSI";
        afterSrTsi(type);
    }
    /**
     * Same loop as afterSrTsm over SR TSI codes and Constant.sTsilist, falling through to the TSI
     * breakdown when the only code is the placeholder.
     */
    void afterSrTsi(String type) {
        chart.clear();
        ArrayList<BarEntry> values = new ArrayList<BarEntry>();
        List<String> xAxisLabel = new ArrayList<>();
        xAxisLabel.clear();
        List<PieEntry> entries = new ArrayList<PieEntry>();

        if (desCount< codelist.size()) {
            new DesignationAsync().execute("srtsicode", codelist.get(desCount),type);
        }
        else {
            desCount=0;
            // No SR TSI level in the data: skip to the TSI level
            if (codelist.size() == 1 && codelist.get(0).equals("other"))
                LoadTSI(type);
            else {
                if (progressDialog.isShowing())
                    progressDialog.cancel();
                for (int j = 0; j < Constant.sTsilist.size(); j++) {
                    SRTSI obj = Constant.sTsilist.get(j);
                    switch (type) {
                        case "Visited":
                            if (obj.getVisited() != 0) {
                                values.add(new BarEntry(j, obj.getVisited()));
                                xAxisLabel.add(obj.getSrTsiName());
                                entries.add(new PieEntry(obj.getVisited(),obj.getSrTsiName()));
                                base=base+obj.getVisited();
                            }
                            else {
                                values.add(new BarEntry(j, 0));
                                xAxisLabel.add(obj.getSrTsiName());
                                entries.add(new PieEntry(0,obj.getSrTsiName()));
                            }
                            break;
                        case "P1":
                            if (obj.getP1() != 0) {
                                values.add(new BarEntry(j, obj.getP1()));
                                xAxisLabel.add(obj.getSrTsiName());
                                entries.add(new PieEntry(obj.getP1(),obj.getSrTsiName()));
                                base=base+obj.getP1();
                            }
                            else {
                                values.add(new BarEntry(j, 0));
                                xAxisLabel.add(obj.getSrTsiName());
                                entries.add(new PieEntry(0,obj.getSrTsiName()));
                            }
                            break;
                        case "P2":
                            if (obj.getP2() != 0) {
                                values.add(new BarEntry(j, obj.getP2()));
                                xAxisLabel.add(obj.getSrTsiName());
                                entries.add(new PieEntry(obj.getP2(),obj.getSrTsiName()));
                                base=base+obj.getP2();
                            }
                            else {
                                values.add(new BarEntry(j, 0));
                                xAxisLabel.add(obj.getSrTsiName());
                                entries.add(new PieEntry(0,obj.getSrTsiName()));
                            }
                            break;
                        case "Dropped":
                            if (obj.getDropped() != 0) {
                                values.add(new BarEntry(j, obj.getDropped()));
                                xAxisLabel.add(obj.getSrTsiName());
                                entries.add(new PieEntry(obj.getDropped(),obj.getSrTsiName()));
                                base=base+obj.getDropped();
                            }
                            else {
                                values.add(new BarEntry(j, 0));
                                xAxisLabel.add(obj.getSrTsiName());
                                entries.add(new PieEntry(0,obj.getSrTsiName()));
                            }
                            break;
                        case "Converted":
                            if (obj.getConverted() != 0) {
                                values.add(new BarEntry(j, obj.getConverted()));
                                xAxisLabel.add(obj.getSrTsiName());
                                entries.add(new PieEntry(obj.getConverted(),obj.getSrTsiName()));
                                base=base+obj.getConverted();
                            }
                            else {
                                values.add(new BarEntry(j, 0));
                                xAxisLabel.add(obj.getSrTsiName());
                                entries.add(new PieEntry(0,obj.getSrTsiName()));
                            }
                            break;
                    }
                }
                PieDataSet pieDataSet = new PieDataSet(entries, "");
                pieDataSet.setDrawIcons(false);
                pieDataSet.setSliceSpace(3f);
                pieDataSet.setIconsOffset(new MPPointF(0, 40));
                pieDataSet.setSelectionShift(5f);
                pieDataSet.setColors(colors);

                PieData data = new PieData(pieDataSet);
                data.setValueTextSize(11f);
                data.setValueTextColor(Color.BLACK);
                data.setValueTypeface(UtilHelper.getFont(this));
                if (Constant.isPercent)
                    data.setValueFormatter(new PercentFormatter());
                else
                    data.setValueFormatter(new DefaultValueFormatter(0));
                pieChartView.setData(data);
                pieChartView.setCenterText(type+"\n"+base);
                pieChartView.highlightValues(null);
                pieChartView.invalidate();

                BarDataSet set = new BarDataSet(values, "");
                set.setDrawIcons(false);
                XAxis xAxis = chart.getXAxis();
                xAxis.setGranularityEnabled(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setTypeface(UtilHelper.getFont(this));
                xAxis.setLabelRotationAngle(270f);
                xAxis.setDrawGridLines(false);
                xAxis.setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        int index = (int) value;
                        if (index < xAxisLabel.size()) {
                            return xAxisLabel.get(index);
                        } else
                            return null;
                    }
                });
                set.setColors(colors);
                ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                dataSets.add(set);
                BarData data_ = new BarData(dataSets);
                data_.setValueTextSize(10f);
                data_.setValueTypeface(UtilHelper.getFont(this));
                data_.setBarWidth(0.9f);
                chart.setData(data_);
                chart.invalidate();
                if (!isPie)
                    chart.setVisibility(View.VISIBLE);
                else
                    pieChartView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Item 0 returns to the overview of the current rows. Items 1 to 6 turn on isFilter and load
     * the names at that level into spinnerLevel. item_position keeps the pick checked the next
     * time the dialog opens.
     */
    public void CreateAlertDialogWithRadioButtonGroup(){
        // A fresh dialog is built on every open, so it always lists the current values array.
        AlertDialog.Builder builder = new AlertDialog.Builder(CallAnalysisActivity.this);
        builder.setTitle("Select Your Choice");
        // values is read at build time; loadGraph may have replaced it with a shorter array, so
        // the items shown follow the last successful fetch, with item_position checked.
        builder.setSingleChoiceItems(values, item_position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int item) {
                // The label takes the picked level before anything loads, because loadTypeData
                // reads it once isFilter is set.
                txtDesignation.setText(values[item]);
                switch (item) {
                    case 0:
                        // Case 0 leaves isFilter as it was, so after a lower level has been
                        // picked, type taps keep reading the level from txtDesignation, which now
                        // holds the user's own level again.
                        item_position=item;
                        loadFirstLevel();
                        spinnerLevel.setVisibility(View.GONE);
                        break;
                    case 1:
                        // Cases 1 to 6 differ only in the index; values has at most seven entries,
                        // so no other item can arrive.
                        isFilter=true;
                        item_position=item;
                        loadSpinnerData(values[item]);
                        break;
                    case 2:
                        isFilter=true;
                        item_position=item;
                        loadSpinnerData(values[item]);
                        break;
                    case 3:
                        isFilter=true;
                        item_position=item;
                        loadSpinnerData(values[item]);
                        break;
                    case 4:
                        isFilter=true;
                        item_position=item;
                        loadSpinnerData(values[item]);
                        break;
                    case 5:
                        isFilter=true;
                        item_position=item;
                        loadSpinnerData(values[item]);
                        break;
                    case 6:
                        isFilter=true;
                        item_position=item;
                        loadSpinnerData(values[item]);
                        break;
                }

                // alertDialog1 is assigned before the dialog is shown, so it is set by the time
                // any click runs this.
                alertDialog1.dismiss();
            }
        });
        alertDialog1 = builder.create();
        alertDialog1.show();
    }
    /**
     * Shows the names at the chosen level and loads the filtered view for whichever name is
     * selected. deg and arrValue are captured by the listener, so each adapter keeps its own level
     * and list.
     */
    private void setSpinnerAdaper(ArrayList<String> arrValue,String deg) {
        spinnerLevel.setVisibility(View.VISIBLE);
        // Names are sorted in place, case-insensitively, before the adapter is built, so spinner
        // positions match arrValue indexes in the listener.
        Collections.sort(arrValue, String.CASE_INSENSITIVE_ORDER);
        CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(CallAnalysisActivity.this, arrValue);
        spinnerLevel.setAdapter(adapter);
        spinnerLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(final AdapterView<?> parent, View view, final int position, long id) {
                // Setting the adapter makes the Spinner report position 0 without a touch, so the
                // first name's view is loaded right away.
                loadSelectedLevel(deg,arrValue.get(position));
            }
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Restores every stored row first, because an earlier name filter may have narrowed
     * Constant.arrTeretory; afterSpinnerData then builds the name list for type.
     */
    void loadSpinnerData(String type) {
        new DesignationAsync().execute("Spinner", type);
    }
    /**
     * Collects each distinct name at the given level, in first-seen order, from the restored rows;
     * a type outside the six levels leaves the list empty. Rows without a name appear as "other",
     * as stored by saveDatabase.
     */
    void afterSpinnerData(String type) {
        ArrayList<String> temp = new ArrayList<String>();
        temp.clear();
            if (type.equals("RSM")) {
                 for (int i = 0; i < Constant.arrTeretory.size(); i++) {
                if (!temp.contains(Constant.arrTeretory.get(i).getRsmname())) {
                    temp.add(Constant.arrTeretory.get(i).getRsmname());
                }
            }
            }
            else if (type.equals("ASM")){
                for (int i = 0; i < Constant.arrTeretory.size(); i++) {
                if (!temp.contains(Constant.arrTeretory.get(i).getAsmname())) {
                    temp.add(Constant.arrTeretory.get(i).getAsmname());
                }
            }
            }
            else if (type.equals("SRTSM")){
                 for (int i = 0; i < Constant.arrTeretory.size(); i++) {
                if (!temp.contains(Constant.arrTeretory.get(i).getSrtsmname())) {
                    temp.add(Constant.arrTeretory.get(i).getSrtsmname());
                    }
                }
            }
            else if (type.equals("TSM")){
                for (int i = 0; i < Constant.arrTeretory.size(); i++) {
                if (!temp.contains(Constant.arrTeretory.get(i).getTsmname())) {
                    temp.add(Constant.arrTeretory.get(i).getTsmname());
                    }
                }
            }
            else if (type.equals("SRTSI")){
                for (int i = 0; i < Constant.arrTeretory.size(); i++) {
                if (!temp.contains(Constant.arrTeretory.get(i).getSrtsiname())) {
                    temp.add(Constant.arrTeretory.get(i).getSrtsiname());
                }
            }
            }
            else if (type.equals("TSI")){
                for (int i = 0; i < Constant.arrTeretory.size(); i++) {
                if (!temp.contains(Constant.arrTeretory.get(i).getTsiname())) {
                    temp.add(Constant.arrTeretory.get(i).getTsiname());
                }
            }
            }
        setSpinnerAdaper(temp,type);
    }

    /**
     * Loads the rows of one name at level deg. The type row is reset to All, so the view drawn
     * afterwards is the overview of those rows. deg maps to a position and the position to the
     * column key DesignationAsync understands, for example "SRTSM" to 2 to "srtsmname".
     */
    void loadSelectedLevel(String deg, String value) {
        mangeSegment(btnAll.getText().toString().toLowerCase());
        String type = "";
        int postion = -1;
        switch (deg) {
            case "RSM":
                postion = 0;
                break;
            case "ASM":
                postion = 1;
                break;
            case "SRTSM":
                postion = 2;
                break;
            case "TSM":
                postion = 3;
                break;
            case "SRTSI":
                postion = 4;
                break;
            case "TSI":
                postion = 5;
                break;
        }
            // An unknown deg leaves position -1 and type empty; DesignationAsync then runs no
            // query and still ends in afterSelectLevel with the current rows.
            switch (postion) {
                case 0:
                    type = "rsmname";
                    break;
                case 1:
                    type = "asmname";
                    break;
                case 2:
                    type = "srtsmname";
                    break;
                case 3:
                    type = "tsmname";
                    break;
                case 4:
                    type = "srtsiname";
                    break;
                case 5:
                    type = "tsiname";
                    break;
            }
        // Only two arguments are passed, so key stays null and onPostExecute takes the
        // afterSelectLevel path, even for "tsiname".
        new DesignationAsync().execute(type, value);
    }
    /**
     * Draws the overview for the filtered rows: the same totals and slices as loadFirstLevel,
     * followed by the overview bar chart. base is not reset here and is not shown by this view.
     */
    void afterSelectLevel() {
        List<PieEntry> entries = new ArrayList<PieEntry>();
        totalCount = 0;
        visited = 0;
        p1 = 0;
        p2 = 0;
        droped = 0;
        converted = 0;

        // The filtered set must hold at least one row; the first row's TSI code becomes empCode
        // for a later TSI-level tap.
        empCode = Constant.arrTeretory.get(0).getTsicode();
        for (int j = 0; j < Constant.arrTeretory.size(); j++) {
            Listrpt obj = Constant.arrTeretory.get(j);
            if (obj.getTotal().equalsIgnoreCase(""))
                obj.setTotal("0");
            totalCount = totalCount + Integer.parseInt(obj.getTotal());
            if (obj.getVisited().equalsIgnoreCase(""))
                obj.setVisited("0");
            visited = visited + Integer.parseInt(obj.getVisited());
            if (obj.getP1().equalsIgnoreCase(""))
                obj.setP1("0");
            p1 = p1 + Integer.parseInt(obj.getP1());
            if (obj.getP2().equalsIgnoreCase(""))
                obj.setP2("0");
            p2 = p2 + Integer.parseInt(obj.getP2());
            if (obj.getConverted().equalsIgnoreCase(""))
                obj.setConverted("0");
            converted = converted + Integer.parseInt(obj.getConverted());
            if (obj.getDrop().equalsIgnoreCase(""))
                obj.setDrop("0");
            droped = droped + Integer.parseInt(obj.getDrop());
        }
        // The total-schools line now reflects only the filtered rows.
        txtTotalSchool.setText("Total School :- "+totalCount);
        // Same slice rule as loadFirstLevel: only P1, P2, Dropped and Converted, each only with a
        // total above zero.
        for (int i = 0; i < schoolType.length; i++) {
                switch (schoolType[i]) {
                    case "P1":
                        if (p1 > 0)
                        entries.add(new PieEntry(p1, schoolType[i]));
                        break;
                    case "P2":
                        if (p2 > 0)
                        entries.add(new PieEntry(p2, schoolType[i]));
                        break;
                    case "Dropped":
                        if (droped > 0)
                        entries.add(new PieEntry(droped, schoolType[i]));
                        break;
                    case "Converted":
                        if (converted > 0)
                        entries.add(new PieEntry(converted, schoolType[i]));
                        break;
                }
        }
        PieDataSet set = new PieDataSet(entries, "");
        set.setDrawIcons(false);
        set.setSliceSpace(3f);
        set.setIconsOffset(new MPPointF(0, 40));
        set.setSelectionShift(5f);
        set.setColors(colors);
        PieData data = new PieData(set);
        if (Constant.isPercent)
            data.setValueFormatter(new PercentFormatter());
        else
            data.setValueFormatter(new DefaultValueFormatter(0));
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        data.setValueTypeface(UtilHelper.getFont(this));
        pieChartView.setData(data);
        pieChartView.setCenterText("Total Visited \n"+visited);
        pieChartView.highlightValues(null);
        pieChartView.invalidate();

        // The bar overview is drawn regardless of select, which loadSelectedLevel has just
        // emptied.
        generateDefaultData();

    }

    /**
     * Opens SelevelReportActivity with the given type and both dates as shown on the buttons.
     */
    void openSelectedLevle(String type) {
        Intent intent = new Intent(CallAnalysisActivity.this, SelevelReportActivity.class);
        intent.putExtra("Selected_Type", type);
        intent.putExtra("FromDate", btnFromDate.getText().toString());
        intent.putExtra("ToDate", btnToDate.getText().toString());
        startActivity(intent);
    }
    /**
     * One-time pie styling. Hole radius 58 and transparent circle radius 61, both percent of the
     * chart radius, leave a three-point translucent ring around the centre text.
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
        // enable rotation of the chart by touch
        pieChartView.setRotationEnabled(true);
        pieChartView.setHighlightPerTapEnabled(true);
        // Starts from the stored Constant.isPercent; the radio listener changes both the chart
        // setting and the stored flag later.
        pieChartView.setUsePercentValues(Constant.isPercent);
        // The 1400 ms entry animation is started here, during setup, not on each redraw.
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
     * One-time bar styling: no shadows, values above bars, no description or legend, and both
     * value axes starting at 0 so bar heights read from zero.
     */
    void barChartProperty() {
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        // The library skips value labels when more than 60 entries are visible, so large
        // breakdowns show bars without numbers.
        chart.setMaxVisibleValueCount(60);
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);
        chart.getAxisLeft().setAxisMinimum(0f);
        chart.getAxisRight().setAxisMinimum(0f);
        // Moves the view's own transform origin to its top-left corner; the flip animation scales
        // relativeGraph, not this view.
        chart.setPivotX(0f);
        chart.setPivotY(0f);
    }
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Set on any touch or key and never cleared, so only the category spinner's setup event is
        // filtered out.
        userIsInteracting= true;
    }

    /**
     * Builds a styled two-line centre text from a fixed 42-character string: characters 0 to 14
     * are enlarged 1.7 times, 14 to 27 shrunk to 0.8 and gray, and the last 14 characters italic
     * in holo blue. The ranges are hard-coded, so changing the text means recounting them.
     */
    private SpannableString generateCenterSpannableText() {

        SpannableString s = new SpannableString("MPAndroidChart\ndeveloped by Philipp Jahoda");
        s.setSpan(new RelativeSizeSpan(1.7f), 0, 14, 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 14, s.length() - 15, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 14, s.length() - 15, 0);
        s.setSpan(new RelativeSizeSpan(.8f), 14, s.length() - 15, 0);
        s.setSpan(new StyleSpan(Typeface.ITALIC), s.length() - 14, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), s.length() - 14, s.length(), 0);
        return s;
    }

    /**
     * Runs one local-database query off the main thread, then continues the caller's flow on the
     * main thread. Each task keeps its own type, name and key, while results pass through shared
     * fields such as tempObj, tempList and Constant.arrTeretory.
     */
    class DesignationAsync extends AsyncTask<String, String, Void> {
        String type;
        String name;
        String key;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new dialog opens only when one was created before and is not showing, for example
            // after the SR TSM branch closed it between queries; if no dialog exists yet, none is
            // shown.
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog = new CustomProgressDialog(CallAnalysisActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Loading...please wait.");
                progressDialog.show();
            }
        }

        /**
         * strings[0] picks the query and strings[1] is the name or code to match. The optional
         * strings[2] is carried to onPostExecute as key. The name queries replace
         * Constant.arrTeretory with the matching rows, except a "ViewWork" query, which keeps them
         * in tempList, and "Spinner" restores every stored row.
         * The code queries load one row into tempObj. An unknown strings[0] runs no query at all.
         */
        @Override
        protected Void doInBackground(String... strings) {
            type = strings[0];
            name = strings[1];
            // key is set only for three-argument calls; otherwise it stays null, since every
            // execute uses a new task.
            if (strings.length == 3)
                key = strings[2];
            if (type.equalsIgnoreCase("rsmname"))
                Constant.arrTeretory = (ArrayList<Listrpt>) sfsDatabase.daoTeretory().getRsm(name);
            else if (type.equalsIgnoreCase("asmname"))
                Constant.arrTeretory = (ArrayList<Listrpt>) sfsDatabase.daoTeretory().getAsm(name);
            else if (type.equalsIgnoreCase("srtsmname"))
                Constant.arrTeretory = (ArrayList<Listrpt>) sfsDatabase.daoTeretory().getSrTsm(name);
            else if (type.equalsIgnoreCase("tsmname"))
                Constant.arrTeretory = (ArrayList<Listrpt>) sfsDatabase.daoTeretory().getTsm(name);
            else if (type.equalsIgnoreCase("srtsiname"))
                Constant.arrTeretory = (ArrayList<Listrpt>) sfsDatabase.daoTeretory().getSrTsi(name);
            else if (type.equalsIgnoreCase("tsiname")) {
                if ("ViewWork".equalsIgnoreCase(key))
                    tempList = (ArrayList<Listrpt>) sfsDatabase.daoTeretory().getTsi(name);
                else
                    Constant.arrTeretory = (ArrayList<Listrpt>) sfsDatabase.daoTeretory().getTsi(name);
            }
            else if(type.equalsIgnoreCase("Spinner"))
                Constant.arrTeretory = (ArrayList<Listrpt>) sfsDatabase.daoTeretory().fetchAllData();
            else if(type.equalsIgnoreCase("rsmcode"))
                tempObj=sfsDatabase.daoTeretory().getRsmCode(name);
            else if(type.equalsIgnoreCase("asmcode"))
                tempObj=sfsDatabase.daoTeretory().getAsmCode(name);
            else if(type.equalsIgnoreCase("srtsmcode"))
                tempObj=sfsDatabase.daoTeretory().getSrTsmCode(name);
            else if(type.equalsIgnoreCase("tsmcode"))
                tempObj=sfsDatabase.daoTeretory().getTsmCode(name);
            else if(type.equalsIgnoreCase("srtsicode"))
                tempObj=sfsDatabase.daoTeretory().getSrTsiCode(name);
            else if(type.equalsIgnoreCase("tsicode"))
                tempObj=sfsDatabase.daoTeretory().getTsiCode(name);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Dispatch mirrors doInBackground: "Spinner" is checked first, the code branches build
            // one entry and call back into their after method, a "ViewWork" lookup opens entries,
            // and every other type, including name queries and unknown types, ends in
            // afterSelectLevel.
            if (type.equalsIgnoreCase("Spinner")) {
                    afterSpinnerData(name);
                    progressDialog.cancel();
            }
            else if (type.equalsIgnoreCase("rsmcode")) {
                    // saveDatabase stored "0" for every empty count, which lets these strings be
                    // parsed as integers.
                    RSM rsm=new RSM();
                    rsm.setRsmCode(tempObj.getRsmcode());
                    rsm.setRsmName(tempObj.getRsmname());
                    rsm.setConverted(Integer.parseInt(tempObj.getConverted()));
                    rsm.setDropped(Integer.parseInt(tempObj.getDrop()));
                    rsm.setP1(Integer.parseInt(tempObj.getP1()));
                    rsm.setP2(Integer.parseInt(tempObj.getP2()));
                    rsm.setTotal(Integer.parseInt(tempObj.getTotal()));
                    rsm.setVisited(Integer.parseInt(tempObj.getVisited()));
                    Constant.Rsmlist.add(rsm);
                    // desCount is raised before calling back, so the next pass queries the
                    // following code or draws once all codes are in; key carries the outcome type
                    // through the chain.
                    desCount++;
                    afterRsm(key);
            }
            else if (type.equalsIgnoreCase("asmcode")) {
                    ASM rsm=new ASM();
                    rsm.setAsmCode(tempObj.getAsmcode());
                    rsm.setAsmName(tempObj.getAsmname());
                    rsm.setConverted(Integer.parseInt(tempObj.getConverted()));
                    rsm.setDropped(Integer.parseInt(tempObj.getDrop()));
                    rsm.setP1(Integer.parseInt(tempObj.getP1()));
                    rsm.setP2(Integer.parseInt(tempObj.getP2()));
                    rsm.setTotal(Integer.parseInt(tempObj.getTotal()));
                    rsm.setVisited(Integer.parseInt(tempObj.getVisited()));
                    Constant.Asmlist.add(rsm);
                    desCount++;
                    afterAsm(key);
            }
            else if (type.equalsIgnoreCase("srtsmcode")) {
                    SRTSM rsm=new SRTSM();
                    rsm.setSrTsmCode(tempObj.getSrtsmcode());
                    rsm.setSrTsmName(tempObj.getSrtsmname());
                    rsm.setConverted(Integer.parseInt(tempObj.getConverted()));
                    rsm.setDropped(Integer.parseInt(tempObj.getDrop()));
                    rsm.setP1(Integer.parseInt(tempObj.getP1()));
                    rsm.setP2(Integer.parseInt(tempObj.getP2()));
                    rsm.setTotal(Integer.parseInt(tempObj.getTotal()));
                    rsm.setVisited(Integer.parseInt(tempObj.getVisited()));
                    Constant.sTsmlist.add(rsm);
                    desCount++;
                    // Only this branch closes the dialog between queries; onPreExecute of the next
                    // query then opens a new one.
                    progressDialog.cancel();
                    afterSrTsm(key);
            }
            else if (type.equalsIgnoreCase("tsmcode")) {
                    TSM rsm=new TSM();
                    rsm.setTsmCode(tempObj.getTsmcode());
                    rsm.setTsmName(tempObj.getTsmname());
                    rsm.setConverted(Integer.parseInt(tempObj.getConverted()));
                    rsm.setDropped(Integer.parseInt(tempObj.getDrop()));
                    rsm.setP1(Integer.parseInt(tempObj.getP1()));
                    rsm.setP2(Integer.parseInt(tempObj.getP2()));
                    rsm.setTotal(Integer.parseInt(tempObj.getTotal()));
                    rsm.setVisited(Integer.parseInt(tempObj.getVisited()));
                    desCount++;
                    Constant.Tsmlist.add(rsm);
                    afterTsm(key);
            }
            else if (type.equalsIgnoreCase("srtsicode")) {
                    SRTSI rsm=new SRTSI();
                    rsm.setSrTsiCode(tempObj.getSrtsicode());
                    rsm.setSrTsiName(tempObj.getSrtsiname());
                    rsm.setConverted(Integer.parseInt(tempObj.getConverted()));
                    rsm.setDropped(Integer.parseInt(tempObj.getDrop()));
                    rsm.setP1(Integer.parseInt(tempObj.getP1()));
                    rsm.setP2(Integer.parseInt(tempObj.getP2()));
                    rsm.setTotal(Integer.parseInt(tempObj.getTotal()));
                    rsm.setVisited(Integer.parseInt(tempObj.getVisited()));
                    Constant.sTsilist.add(rsm);
                    desCount++;
                    afterSrTsi(key);
            }
            else if (type.equalsIgnoreCase("tsicode")) {
                    TSI rsm=new TSI();
                    rsm.setTsiCode(tempObj.getTsicode());
                    rsm.setTsiName(tempObj.getTsiname());
                    rsm.setConverted(Integer.parseInt(tempObj.getConverted()));
                    rsm.setDropped(Integer.parseInt(tempObj.getDrop()));
                    rsm.setP1(Integer.parseInt(tempObj.getP1()));
                    rsm.setP2(Integer.parseInt(tempObj.getP2()));
                    rsm.setTotal(Integer.parseInt(tempObj.getTotal()));
                    rsm.setVisited(Integer.parseInt(tempObj.getVisited()));
                    Constant.Tsilist.add(rsm);
                    desCount++;
                    afterTsi(key);
            }
            else if (key != null && key.equalsIgnoreCase("ViewWork")) {
                    // Reached for the "tsiname" lookup started by a TSI slice or bar tap, the only
                    // caller passing key "ViewWork".
                    progressDialog.cancel();
                    // No matching rows means no screen opens; otherwise the first row's TSI code
                    // is sent as empCode.
                    if (tempList != null && tempList.size()>0) {
                        Intent intent = new Intent(CallAnalysisActivity.this, ViewSubordinateEntryActivity.class);
                        intent.putExtra("from", "Graph");
                        intent.putExtra("empCode", tempList.get(0).getTsicode());
                        intent.putExtra("fdate", btnFromDate.getText().toString());
                        intent.putExtra("tdate", btnToDate.getText().toString());
                        startActivity(intent);
                    }
            }
            else {
                    // Name queries and the unknown-type case: the working rows now hold the query
                    // result and are drawn as an overview.
                    afterSelectLevel();
                    progressDialog.cancel();
            }
        }
    }

    // Clears the local table, inserts the fetched rows one by one, then reloads them
    class DatabaseAsync extends AsyncTask<String, Void, Void> {
        /**
         * Operation name from strings[0], kept so onPostExecute can choose the next step.
         */
        String type;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Same rule as in DesignationAsync: a fresh dialog only when one exists and is not
            // showing.
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog = new CustomProgressDialog(CallAnalysisActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Loading...please wait.");
                progressDialog.show();
            }
        }

        @Override
        protected Void doInBackground(String... strings) {
            type = strings[0];
            // Removes every stored row so the table holds only the current fetch.
            if (strings[0].equalsIgnoreCase("Delete")) {
                sfsDatabase.daoTeretory().clearTable();
            }
            else if (strings[0].equalsIgnoreCase("Insert")) {
                // Inserts the single row that saveDatabase just prepared in objTeretory.
                sfsDatabase.daoTeretory().insertOnlySingleRecord(objTeretory);
            }
            else if (strings[0].equalsIgnoreCase("GetList")) {
                // Replaces the working rows with the stored copies, placeholders included; the
                // code and name queries later read these same values.
                Constant.arrTeretory = (ArrayList<Listrpt>) sfsDatabase.daoTeretory().fetchAllData();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The table was just cleared, so storing starts with the row at currentPosition. That
            // is 0 here, because the previous chain reset it after its last insert. With no rows
            // in arrTeretory it goes straight to GetList.
            if (type.equalsIgnoreCase("Delete")) {
                if (Constant.arrTeretory.isEmpty()) {
                    new DatabaseAsync().execute("GetList");
                } else {
                    Listrpt temp=Constant.arrTeretory.get(currentPosition);
                    saveDatabase(temp);
                }
            }
            else if (type.equalsIgnoreCase("Insert")) {
                // The chain moves on only while a progress dialog exists; without one it stops
                // after this insert.
                if (progressDialog != null) {
                         // Advances through the rows one insert at a time; with three rows,
                         // inserts run for positions 0, 1 and 2, and the reply after position 2
                         // starts GetList and resets the position.
                         if (currentPosition < Constant.arrTeretory.size()-1) {
                            currentPosition = currentPosition + 1;
                            Listrpt temp = Constant.arrTeretory.get(currentPosition);
                            saveDatabase(temp);
                        }
                        else {
                            new DatabaseAsync().execute("GetList");
                            // The reset runs right after GetList is queued, before it completes,
                            // leaving the position at 0 for the next fetch's Delete.
                            currentPosition=0;
                        }
                    }
            }else if (type.equalsIgnoreCase("GetList")) {
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
                // The reload ends the fetch: the dialog closes and the overview, or the breakdown
                // for select, is drawn from the stored rows.
                loadFirstLevel();
            }
        }
    }
}
