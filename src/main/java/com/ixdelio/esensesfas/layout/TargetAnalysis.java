/*
 * Shows target and achievement figures for the viewed employee and their team, loaded through a
 * chain of server requests whose responses all reach one listener. The product request comes
 * first. Its response triggers the target request, that response triggers the designation request,
 * and that response triggers the team request. Each step reads the period, year, category and
 * employee fields that earlier steps or the user have set. The self view shows a grid of
 * per-period targets, and the team view shows employees for a week, month, quarter or year, or a
 * merged All list. Tapping an employee opens a status pie chart, or starts this activity again for
 * that employee with a chosen designation. Spinner listeners that change filters act only after
 * the first user touch, because setting adapters and selections in code also fires them.
 */
package com.ixdelio.esensesfas.layout;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.AllEmpGraphAdapter;
import com.ixdelio.esensesfas.adapter.DEsignationAdapter;
import com.ixdelio.esensesfas.adapter.ProductSpinnerAdapter;
import com.ixdelio.esensesfas.adapter.TargateTeamAdapter;
import com.ixdelio.esensesfas.adapter.TargetAdapter;
import com.ixdelio.esensesfas.adapter.TargetSpinnerAdapter;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.request.RequestHelper;
import com.ixdelio.esensesfas.request.RequestHelperListener;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.AllGraph;
import com.ixdelio.esensesfas.vo.Category;
import com.ixdelio.esensesfas.vo.Constant;
import com.ixdelio.esensesfas.vo.Designation;
import com.ixdelio.esensesfas.vo.Employee;
import com.ixdelio.esensesfas.vo.Period;
import com.ixdelio.esensesfas.vo.Target;
import com.ixdelio.esensesfas.vo.TeamData;
import com.ixdelio.esensesfas.vo.TeamEmployee;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Silences the unchecked warnings from casting response values to lists of maps in the request
 * listener.
 */
@SuppressWarnings("unchecked")

public class TargetAnalysis extends AppCompatActivity {
    /**
     * Log tag used by the request listener's exception handler.
     */
    private final String TAG = TargetAnalysis.class.getSimpleName();
    GridView gridReport, gridDesignation;
    LinearLayout layoutBottomSheet, linearValue, linearPerriod, linearTeam, linearSelf, linearGraphLable, linearTeamSpine;
    BottomSheetBehavior sheetBehavior;
    ImageView imvSheet;
    /**
     * Rows of the self-view grid. It is rebuilt from each target response and also published
     * through Constant.TargetList. gridReport item positions index straight into this list.
     */
    ArrayList<Target> targetList = new ArrayList<>();
    TargetAdapter adapter;
    /**
     * The four colour strings passed to TargetAdapter together with targetList. The list is
     * cleared and refilled on every target response, so it always holds exactly four entries after
     * one.
     */
    ArrayList<String> backColor = new ArrayList<>();
    /**
     * spinnerWeek shows weeks, months, quarters or years depending on periodType, because
     * manageSpinners swaps its adapter. spinnerTeam only ever receives the designation adapter.
     */
    Spinner spinnerWeek, spinnerType, spinnerYear, spinnerValue, spinnerPeriod, spinnerTeam, spinnerCategory;
    /**
     * Fixed option lists that loadSpinnerData builds once. arrayYear is reversed there, so index 0
     * is the newest fiscal year. The remembered positions below index into these lists.
     */
    ArrayList<Period> arrayValue = new ArrayList<>();
    ArrayList<Period> arrayWeek = new ArrayList<>();
    ArrayList<Period> arrayYear = new ArrayList<>();
    ArrayList<Period> arrayMonth = new ArrayList<>();
    ArrayList<Period> arrayQuater = new ArrayList<>();
    ArrayList<Period> arrayPeriod = new ArrayList<>();
    ArrayList<Category> arrayCat = new ArrayList<>();
    ArrayList<Designation> arrayDesignation = new ArrayList<>();
    /**
     * Labels for the value spinner. The chosen label is shown in txtViewType and passed to
     * TargetAdapter as its display mode, so changing a string here changes what the adapter
     * receives.
     */
    String[] value = {"% Achievment", "Achievment", "Target", "Above Line", "Below Line"};
    /**
     * Indexes 0 to 3 line up with periodType and with the first four segments. select_period takes
     * these names, as manageViews does when it sets period[3].
     */
    String period[] = {"Week", "Month", "Quarter", "Year"};
    String month[] = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
    TextView segWeek, segMonth, segQuater, segYear, segAll, txtSelf, txtTeam, lblWeek, lblYear, lblPeriod;
    TextView lblType, lblCategory, lblValue, lblTeam, txtTeamSelect, txtEmp, txtBottomDetail, txtViewType;
    Animation animBounce;
    /**
     * Raw server lists from the latest responses. dataList is cleared and then replaced by the
     * response list, so afterwards it refers to the last target payload.
     */
    ArrayList<HashMap<String, Object>> productList = null, dataList = new ArrayList<>();
    ArrayList<HashMap<String, Object>> hasDesignation = null, hasWeek = new ArrayList<>();
    ArrayList<HashMap<String, Object>> hasMonth = new ArrayList<>(), hasYear = new ArrayList<>(), hasQuater = new ArrayList<>();
    ArrayList<TeamData> arrayTeam = new ArrayList<>();
    /**
     * Per-period team lists from the last team response, each sorted by ascending achievement
     * percentage. A list is null when the server sent an empty string for it, and loadTeamData
     * then leaves the display alone.
     */
    ArrayList<TeamEmployee> teamWeek, teamYear, teamMonth, teamQuater;
    /**
     * The team list currently shown in listTeam_graph. Both the list click handler and
     * showDesignationDialog index into it by row position, so it must match what is on screen.
     */
    ArrayList<TeamEmployee> listEmp = new ArrayList<>();
    /**
     * Merged per-employee rows for the All segment. The list is cleared on each team response and
     * filled by loadAllTeam only when it is empty.
     */
    ArrayList<AllGraph> listAll = new ArrayList<>();
    ListView listTeam_graph, listTeam_all;
    /**
     * Remembered selection indexes per period type, restored by manageSpinners and after each
     * target response. The screen sizes are in pixels.
     */
    int weekPosition = 0, monthPosition = 0, quarterPosition = 0, yearPosition = 0, screenHeight, screenWidth;
    /**
     * viewType is 0 for self and 1 for team. period_view is the team segment: 0 week to 3 year,
     * plus 4 for All. periodType, 0 to 3, picks which select_ field is sent as periodValue in
     * requests and intents.
     */
    int catPosition = 0, viewType = 0, period_view = 0, periodType = 0;
    /**
     * Request parameters kept as strings, where "0" means nothing chosen yet. select_catId "0" is
     * the All category that the product response inserts first. select_month holds either a month
     * number from the spinner or a month name from the server.
     */
    String designationCode, select_week = "0", select_month = "0", select_quater = "0", select_year = "0", select_catId = "0", select_period = "0", temCode;
    Bundle extra;
    boolean isLoaded = false;
    int barWidh = 0;
    DEsignationAdapter designationAdapter;
    ArrayList<Integer> colors;
    /**
     * isTeamonly is set when the activity starts with extras. When idCategory is true, the next
     * product response skips its automatic target request and clears the flag.
     */
    boolean isTeamonly = false, idCategory = false;
    Button btnOk;
    /**
     * Sums of the truncated team targets per period, used in the summary lines. They are reset to
     * zero on each team response.
     */
    int totalWeek = 0, totlaYear = 0, totalMont = 0, totalQuater = 0, totalAll = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_main);
        Header lnrHeader = findViewById(R.id.header);
        lnrHeader.setVisibility(View.VISIBLE, View.INVISIBLE);
        lnrHeader.init(this, null, "Exit", "", "Target Analysis");
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        // Bar width handed to the team adapters: the screen width less 60 pixels, so a 1080-pixel
        // screen gives 1020.
        barWidh = screenWidth - 60;

        // Extras mean drill-down. showDesignationDialog starts this activity with the employee
        // code, designation, category and period choice, under the keys read below.
        extra = getIntent().getExtras();
        if (extra != null) {
            isTeamonly = true;
            select_period = extra.getString("periodValue");
            periodType = extra.getInt("periodType");
            period_view = periodType;
            select_year = extra.getString("Select_Year");
            // The caller puts the period value under Select_Week whatever the period type, so it
            // is routed to the field for periodType. For type 3 it overwrites the Select_Year read
            // just above, which that caller fills from the same field.
            if (periodType == 0)
                select_week = extra.getString("Select_Week");
            else if (periodType == 1)
                select_month = extra.getString("Select_Week");
            else if (periodType == 2)
                select_quater = extra.getString("Select_Week");
            else if (periodType == 3)
                select_year = extra.getString("Select_Week");

            // TempCode becomes the viewed employee for every later request. DesignationCode lets
            // the designation response skip its default choice.
            temCode = extra.getString("TempCode");
            designationCode = extra.getString("DesignationCode");
            // Keeps the default "0" (All) when no category was passed.
            select_catId = extra.getString("Cat_ID", select_catId);
        } else {
            // Without extras the report is for the logged-in user, who is then both un and
            // TEmpCode in requests.
            temCode = ConstantCode.userName;
        }


        gridReport = (GridView) findViewById(R.id.gridReport);
        gridDesignation = (GridView) findViewById(R.id.gridDesignation);
        imvSheet = findViewById(R.id.imvSheets);
        layoutBottomSheet = findViewById(R.id.bottom_sheet);
        // The bottom sheet holds the filter spinners and the OK button, and imvSheet expands or
        // collapses it.
        sheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);

        txtViewType = (TextView) findViewById(R.id.txtView_type);
        txtViewType.setTypeface(UtilHelper.getFont(this));

        lblWeek = (TextView) findViewById(R.id.lblWeek);
        lblWeek.setTypeface(UtilHelper.getFont(this));
        lblYear = (TextView) findViewById(R.id.lblYear);
        lblYear.setTypeface(UtilHelper.getFont(this));
        lblType = (TextView) findViewById(R.id.lblType);
        lblType.setTypeface(UtilHelper.getFont(this));
        lblCategory = (TextView) findViewById(R.id.lblCategory);
        lblCategory.setTypeface(UtilHelper.getFont(this));
        lblValue = (TextView) findViewById(R.id.lblValue);
        lblValue.setTypeface(UtilHelper.getFont(this));
        lblPeriod = (TextView) findViewById(R.id.lblPeriod);
        lblPeriod.setTypeface(UtilHelper.getFont(this));
        lblTeam = (TextView) findViewById(R.id.lblTeam);
        lblTeam.setTypeface(UtilHelper.getFont(this));

        btnOk = (Button) findViewById(R.id.btnTarget_ok);
        btnOk.setTypeface(UtilHelper.getFont(this));

        txtSelf = (TextView) findViewById(R.id.txtSelf);
        txtSelf.setTypeface(UtilHelper.getFont(this));
        txtTeam = (TextView) findViewById(R.id.txtTeam);
        txtTeam.setTypeface(UtilHelper.getFont(this));

        segWeek = (TextView) findViewById(R.id.segWeek);
        segWeek.setTypeface(UtilHelper.getFont(this));
        segMonth = (TextView) findViewById(R.id.segMonth);
        segMonth.setTypeface(UtilHelper.getFont(this));
        segQuater = (TextView) findViewById(R.id.segQuater);
        segQuater.setTypeface(UtilHelper.getFont(this));
        segYear = (TextView) findViewById(R.id.segYear);
        segYear.setTypeface(UtilHelper.getFont(this));

        segAll = (TextView) findViewById(R.id.segAll);
        segAll.setTypeface(UtilHelper.getFont(this));

        txtTeamSelect = (TextView) findViewById(R.id.txtTeamSelect);
        txtTeamSelect.setTypeface(UtilHelper.getFont(this));
        txtEmp = (TextView) findViewById(R.id.txtEmp);
        txtEmp.setTypeface(UtilHelper.getFont(this));
        // The employee name and bottom detail start hidden, and manageViews shows them only in the
        // team view.
        txtEmp.setVisibility(View.GONE);

        txtBottomDetail = (TextView) findViewById(R.id.txtBottomDetail);
        txtBottomDetail.setTypeface(UtilHelper.getFont(this));
        txtBottomDetail.setVisibility(View.GONE);


        linearGraphLable = (LinearLayout) findViewById(R.id.linearGraphLable);
        linearGraphLable.setVisibility(View.GONE);

        linearValue = (LinearLayout) findViewById(R.id.linearValue);
        linearPerriod = (LinearLayout) findViewById(R.id.linearPerriod);
        linearTeam = (LinearLayout) findViewById(R.id.linearTeam);
        linearSelf = (LinearLayout) findViewById(R.id.linearSelf);
        linearTeamSpine = (LinearLayout) findViewById(R.id.linearTeamSpine);

        linearTeam.setVisibility(View.GONE);
        linearSelf.setVisibility(View.VISIBLE);

        spinnerWeek = (Spinner) findViewById(R.id.spinnerWeek);
        spinnerType = (Spinner) findViewById(R.id.spinnerType);
        spinnerYear = (Spinner) findViewById(R.id.spinnerYear);
        spinnerValue = (Spinner) findViewById(R.id.spinnerValue);
        spinnerCategory = (Spinner) findViewById(R.id.spinnerCategory);
        spinnerPeriod = (Spinner) findViewById(R.id.spinnerPeriod);
        spinnerTeam = (Spinner) findViewById(R.id.spinnerTeam);

        listTeam_graph = (ListView) findViewById(R.id.listTeam_graph);
        listTeam_graph.setVisibility(View.GONE);

        listTeam_all = (ListView) findViewById(R.id.listTeam_all);
        listTeam_all.setVisibility(View.GONE);

        animBounce = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.bounce);
        imvSheet.startAnimation(animBounce);

        // Drill-down opens straight in the team view without the designation grid, because the
        // designation came with the extras. manageViews may still move a week choice to year.
        if (isTeamonly) {
            viewType = 1;
            gridDesignation.setVisibility(View.GONE);
            manageViews();
        }
        // The first value label is the display mode until the value spinner changes it.
        txtViewType.setText(value[0]);
        // This must run before any selection handling, because the listeners below and the
        // response code index arrayWeek, arrayMonth, arrayQuater and arrayYear.
        loadSpinnerData();

        spinnerWeek.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selections made by setAdapter and setSelection during setup are ignored until
                // the first touch. After that the flag stays true for the activity's lifetime.
                if (userIsInteracting) {
                    // Weeks, quarters and years store the display name, but months store the
                    // numeric id. Picking March therefore sets select_month to "3", not "March".
                    if (periodType == 0) {
                        Period objPeriod = arrayWeek.get(position);
                        select_week = objPeriod.getPeriod_name();
                        weekPosition = position;
                    } else if (periodType == 1) {
                        Period objPeriod = arrayMonth.get(position);
                        select_month = String.valueOf(objPeriod.getPeriod_id());
                        monthPosition = position;
                    } else if (periodType == 2) {
                        Period objPeriod = arrayQuater.get(position);
                        select_quater = objPeriod.getPeriod_name();
                        quarterPosition = position;
                    } else if (periodType == 3) {
                        Period objPeriod = arrayYear.get(position);
                        select_year = objPeriod.getPeriod_name();
                        yearPosition = position;
                    }
                    // Reloading products with idCategory set refreshes the category list for the
                    // new period without fetching targets. The user applies the change with the OK
                    // button.
                    idCategory = true;
                    loadProduct();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (userIsInteracting) {
                    // Only records the year. No request is sent until OK is pressed.
                    Period objPeriod = arrayYear.get(position);
                    select_year = objPeriod.getPeriod_name();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Not guarded by userIsInteracting, so the initial selection runs it too. It only
                // rebuilds the grid adapter over the current targetList with the new display mode,
                // and sends no request.
                txtViewType.setText(value[position]);
                adapter = new TargetAdapter(TargetAnalysis.this, targetList, backColor, value[position]);
                gridReport.setAdapter(adapter);


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerPeriod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (userIsInteracting) {
                    // The position equals the index in period, so periodType follows it, and
                    // manageSpinners swaps spinnerWeek to the matching list and remembered index.
                    Period objPeriod = arrayPeriod.get(position);
                    periodType = position;
                    select_period = objPeriod.getPeriod_name();
                    manageSpinners(periodType);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        txtTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching between self and team only changes which panels show. Both views use
                // data already loaded by the request chain.
                viewType = 1;
                manageViews();
            }
        });

        txtSelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewType = 0;
                manageViews();
            }
        });

        segWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Segment clicks re-render the team lists already loaded, through manageSegment.
                // They send no request, so a period whose list came back empty shows nothing new.
                period_view = 0;
                manageSegment(period_view);
            }
        });

        segMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                period_view = 1;
                manageSegment(period_view);
            }
        });

        segQuater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                period_view = 2;
                manageSegment(period_view);
            }
        });

        segYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                period_view = 3;
                manageSegment(period_view);
            }
        });

        segAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Segment 4 is All: it merges all four period lists and hides the filter sheet.
                period_view = 4;
                manageSegment(period_view);
            }
        });

        spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (userIsInteracting) {
                    Category objCat = arrayCat.get(position);
                    // The category is only stored here. The OK button sends it as Pid.
                    select_catId = objCat.getCat_id();
                    catPosition = position;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK sends the target request with all current filters. Its response then chains
                // into the designation and team requests.
                getTargetData();
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                imvSheet.setImageResource(R.drawable.new_up);
            }
        });

        gridReport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selected row goes to the detail screen through the static
                // Constant.objTarget, not through the intent.
                Constant.objTarget = targetList.get(position);

                Intent intent = new Intent(TargetAnalysis.this, TargetDetailActivity.class);
                // Both position extras carry the grid position. The periodType extra here is the
                // period name string, unlike the int under the same key used when restarting this
                // activity.
                intent.putExtra("Selec_Position", position);
                intent.putExtra("Category_Position", position);
                intent.putExtra("periodType", select_period);

                // The period value goes under Select_Week whatever the type, the same convention
                // onCreate reads back for drill-down.
                if (periodType == 0)
                    intent.putExtra("Select_Week", select_week);
                else if (periodType == 1)
                    intent.putExtra("Select_Week", select_month);
                else if (periodType == 2)
                    intent.putExtra("Select_Week", select_quater);
                else if (periodType == 3)
                    intent.putExtra("Select_Week", select_year);

                intent.putExtra("Select_Year", select_year);
                startActivity(intent);
            }
        });

        imvSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than expanded counts as closed, so a tap while the sheet is
                // collapsed or settling expands it and flips the arrow icon.
                if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    imvSheet.setImageResource(R.drawable.down_new);
                } else {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    imvSheet.setImageResource(R.drawable.new_up);
                }
            }
        });

        //Designation event set
        gridDesignation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same adapter instance also backs spinnerTeam, so its selection state is
                // shared between both views.
                designationAdapter.setSelectedPosition(position);
                designationAdapter.notifyDataSetChanged();
                // A new designation reloads only the team lists, using the current period, year
                // and category.
                designationCode = arrayDesignation.get(position).getHierarchy();
                getTeamdata(designationCode);
            }
        });

        listTeam_graph.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Team rows react only while a specific category is selected. With All ("0") a tap
                // does nothing.
                if (!select_catId.equals("0")) {
                    TeamEmployee objEmp = new TeamEmployee();
                    String passValue = null;
                    // Every branch takes the same row from listEmp. periodType only decides which
                    // period value is passed on to the next screen.
                    if (periodType == 0) {
                        objEmp = listEmp.get(position);
                        passValue = select_week;
                    } else if (periodType == 1) {
                        objEmp = listEmp.get(position);
                        passValue = select_month;
                    } else if (periodType == 2) {
                        objEmp = listEmp.get(position);
                        passValue = select_quater;
                    } else if (periodType == 3) {
                        objEmp = listEmp.get(position);
                        passValue = select_year;
                    }
                    // An employee whose tDesiCode is "10" gets the status pie chart. Any other
                    // employee gets a designation choice that restarts this activity for them.
                    if (objEmp.gettDesiCode().equals("10")) {
                        String[] status = new String[]{"P1", "P2", "Converted", "Drop", "No Status"};
                        ShowChartDialog(status, objEmp, passValue);
                    } else {
                        // Index 0 of arrayDesignation is left out, so dialog item which maps back
                        // to which + 1 in showDesignationDialog. Three designations give a
                        // two-item dialog.
                        String[] designation = new String[arrayDesignation.size() - 1];
                        for (int i = 1; i < arrayDesignation.size(); i++) {
                            designation[i - 1] = arrayDesignation.get(i).getDesignation();
                        }
                        showDesignationDialog(designation, position);
                    }
                }
            }
        });

        // Styles the segments and prepares the period spinner without calling loadTeamData, since
        // no team data exists yet.
        manageSegmentOnly(period_view);

        // Starts the request chain: products, then targets, then designations, then team lists.
        loadProduct();
    }

    /**
     * Appends one Period per fiscal year, from the one starting in 2018 to the one starting in the
     * current calendar year, with ids counting up from 1. If the current year is 2018 the loop
     * does not run and only "201819" is added. Each later year adds one more entry. The list is
     * not cleared, so the method relies on being called once.
     */
    public void loadFicsalYears() {
        // Fiscal years are named like "201819", "201920", ... up to the current one
        int count = 0;
        Calendar c = Calendar.getInstance();
        int thisYear = c.get(Calendar.YEAR);
        int startFinanace = 2018;
        int endFinanace = 19;
        String finYear = String.valueOf(startFinanace) + String.valueOf(endFinanace);
        while (startFinanace < thisYear) {
            count++;
            startFinanace++;
            endFinanace++;
            Period objPeriod = new Period();
            objPeriod.setPeriod_id(count);
            objPeriod.setPeriod_name(finYear);
            arrayYear.add(objPeriod);
            // The name is built after both counters move on, so it is ready for the next pass or
            // for the final add below.
            finYear = String.valueOf(startFinanace) + String.valueOf(endFinanace);
        }

        Period objPeriod = new Period();
        objPeriod.setPeriod_id(count + 1);
        objPeriod.setPeriod_name(finYear);
        arrayYear.add(objPeriod);
    }

    /**
     * Sends the product-list request for the current period with the request dialog shown. The
     * response fills spinnerCategory and calls getTargetData unless idCategory is set.
     */
    void loadProduct() {
        //Load Product drop down data...

        HashMap<String, Object> request = new HashMap<>();
        // un is always the logged-in user, while TEmpCode is the viewed employee; the two differ
        // in drill-down.
        request.put("req", ConstantCode.REQ_TARGET_DESIGNATION_ID);
        request.put("un", ConstantCode.userName);
        request.put("periodType", select_period);
        // Only the value for the active period type is sent, taken from the field that the spinner
        // or the last target response set.
        if (periodType == 0)
            request.put("periodValue", select_week);
        else if (periodType == 1)
            request.put("periodValue", select_month);
        else if (periodType == 2)
            request.put("periodValue", select_quater);
        else if (periodType == 3)
            request.put("periodValue", select_year);

        request.put("Year", select_year);
        request.put("TEmpCode", temCode);

        RequestHelper helper = new RequestHelper(this, requestListener);
        helper.setShowAlertDialog(true);
        helper.executeRequest(ConstantCode.REQ_TARGET_DESIGNATION_URL, request);
    }

    /**
     * Requests the designation hierarchy for the viewed employee without the request dialog. The
     * target response calls it, and its own response picks a designation and requests team data.
     */
    void loadDesignation() {

        HashMap<String, Object> request = new HashMap<>();
        request.put("req", ConstantCode.REQ_DESIGNATION_ID);
        request.put("un", temCode);

        RequestHelper helper = new RequestHelper(this, requestListener);
        helper.setShowAlertDialog(false);
        helper.executeRequest(ConstantCode.REQ_DESIGNATION_URL, request);
    }

    /**
     * Sends the target request with period, year, category as Pid and the viewed employee. The
     * response fills the grid, realigns the spinners and calls loadDesignation.
     */
    void getTargetData() {

        //Load Default target data
        HashMap<String, Object> request = new HashMap<>();
        request.put("req", ConstantCode.REQ_TARGET_ID);
        request.put("un", ConstantCode.userName);
        request.put("periodType", select_period);
        if (periodType == 0)
            request.put("periodValue", select_week);
        else if (periodType == 1)
            request.put("periodValue", select_month);
        else if (periodType == 2)
            request.put("periodValue", select_quater);
        else if (periodType == 3)
            request.put("periodValue", select_year);

        request.put("Year", select_year);
        request.put("Pid", select_catId);
        request.put("TEmpCode", temCode);

        RequestHelper helper = new RequestHelper(this, requestListener);
        helper.setShowAlertDialog(true);
        helper.executeRequest(ConstantCode.REQ_TARGET_URL, request);
        // Cleared right after sending, so any product response handled from now on fetches targets
        // by itself.
        idCategory = false;
    }

    /**
     * Requests the team lists for one designation level under the viewed employee. The server
     * answers with week, month, quarter and year lists together, so segment changes need no new
     * request.
     */
    void getTeamdata(String designationCode) {
        //Load Team data

        HashMap<String, Object> request = new HashMap<>();
        request.put("req", ConstantCode.REQ_TEAM_ID);
        request.put("un", ConstantCode.userName);
        // A select_period still at "0" defaults to WEEK. The field keeps that value for later
        // requests and intents.
        if (select_period.equals("0"))
            select_period = "WEEK";

        request.put("periodType", select_period);
        if (periodType == 0) {
            request.put("periodValue", select_week);
            request.put("periodType", select_period);
        } else if (periodType == 1) {
            // select_month holds a number from the spinner or a name from the target response. A
            // name is title-cased and turned into 1 to 12, so "MARCH" becomes "March", index 2,
            // value 3. A name not in month gives 0.
            if (select_month.length() > 2) {
                String mName = select_month.substring(0, 1).toUpperCase() + select_month.substring(1).toLowerCase();
                request.put("periodValue", Arrays.asList(month).indexOf(mName) + 1);
            } else
                request.put("periodValue", select_month);
        } else if (periodType == 2)
            request.put("periodValue", select_quater);
        else if (periodType == 3)
            request.put("periodValue", select_year);

        request.put("Year", select_year);
        request.put("Pid", select_catId);
        request.put("TEmpCode", temCode);
        // TDesiCode carries the hierarchy value of the designation chosen in the grid, or the
        // first one by default.
        request.put("TDesiCode", designationCode);

        RequestHelper helper = new RequestHelper(this, requestListener);
        helper.setShowAlertDialog(true);
        helper.executeRequest(ConstantCode.REQ_TEAM_URL, request);
    }

    /**
     * Applies the styling and panels for viewType. In the team view a week segment is moved to
     * year, and manageSegment then renders whatever team data is loaded for it.
     */
    void manageViews() {
        if (viewType == 0) {
            txtTeam.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            txtTeam.setTextColor(getResources().getColor(R.color.colorPrimary));
            txtSelf.setBackground(getResources().getDrawable(R.drawable.left_selecter_fragmetn));
            txtSelf.setTextColor(getResources().getColor(R.color.app_bg));
            linearValue.setVisibility(View.VISIBLE);
            linearTeam.setVisibility(View.GONE);
            linearSelf.setVisibility(View.VISIBLE);

            txtEmp.setVisibility(View.GONE);
            txtBottomDetail.setVisibility(View.GONE);
        } else if (viewType == 1) {
            txtTeam.setBackground(getResources().getDrawable(R.drawable.right_select_fragment));
            txtTeam.setTextColor(getResources().getColor(R.color.app_bg));
            txtSelf.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            txtSelf.setTextColor(getResources().getColor(R.color.colorPrimary));
            linearValue.setVisibility(View.GONE);
            linearTeam.setVisibility(View.VISIBLE);
            linearSelf.setVisibility(View.GONE);
            txtEmp.setVisibility(View.VISIBLE);
            txtBottomDetail.setVisibility(View.VISIBLE);

            // Week is only replaced when period_view is 0. A month, quarter or All segment chosen
            // earlier stays as it was.
            if (period_view == 0) {
                period_view = 3;
                // the period type follows, as the period spinner's listener sets it after a touch
                periodType = period_view;
                select_period = period[period_view];
                manageSegment(period_view);
            }
        }
    }

    /**
     * Builds the fixed option lists and binds the week, year, value and period spinners. The
     * category and team spinners are bound later, from responses.
     */
    void loadSpinnerData() {

        //Week
        for (int i = 0; i < 52; i++) {
            Period objPeriod = new Period();
            objPeriod.setPeriod_id(i + 1);
            objPeriod.setPeriod_name(String.valueOf(i + 1));
            arrayWeek.add(objPeriod);
        }

        // Quarters are named "1" to "4", which the target response compares exactly with the
        // server's period value.
        for (int i = 0; i < 4; i++) {
            Period objPeriod = new Period();
            objPeriod.setPeriod_id(i + 1);
            objPeriod.setPeriod_name(String.valueOf(i + 1));
            arrayQuater.add(objPeriod);
        }

        // Month names are matched case-insensitively against the server's period text, and
        // getTeamdata looks up its title-cased form in the same array.
        for (int i = 0; i < month.length; i++) {
            Period objPeriod = new Period();
            objPeriod.setPeriod_id(i + 1);
            objPeriod.setPeriod_name(month[i]);
            arrayMonth.add(objPeriod);
        }

        for (int i = 0; i < value.length; i++) {
            Period objPeriod = new Period();
            objPeriod.setPeriod_id(i + 1);
            objPeriod.setPeriod_name(value[i]);
            arrayValue.add(objPeriod);
        }

        for (int i = 0; i < period.length; i++) {
            Period objPeriod = new Period();
            objPeriod.setPeriod_id(i + 1);
            objPeriod.setPeriod_name(period[i]);
            arrayPeriod.add(objPeriod);
        }


        //Week bind
        TargetSpinnerAdapter adapter = new TargetSpinnerAdapter(this, R.layout.spinner_sheet_row, arrayWeek);
        spinnerWeek.setAdapter(adapter);

        //Year bind
        loadFicsalYears();
        // Reversed so the newest fiscal year comes first and is the default selection.
        // yearPosition indexes this reversed order.
        Collections.reverse(arrayYear);
        TargetSpinnerAdapter adapter1 = new TargetSpinnerAdapter(this, R.layout.spinner_sheet_row, arrayYear);
        spinnerYear.setAdapter(adapter1);


        TargetSpinnerAdapter adapter2 = new TargetSpinnerAdapter(this, R.layout.spinner_sheet_row, arrayValue);
        spinnerValue.setAdapter(adapter2);


        TargetSpinnerAdapter adapter3 = new TargetSpinnerAdapter(this, R.layout.spinner_sheet_row, arrayPeriod);
        spinnerPeriod.setAdapter(adapter3);


    }


    /**
     * Reuses spinnerWeek for the chosen period type by swapping its adapter and restoring that
     * type's remembered position. spinnerYear is made visible in every branch, and a position
     * outside 0 to 3 changes nothing.
     */
    void manageSpinners(int position) {
        if (position == 0) {
            spinnerYear.setVisibility(View.VISIBLE);
            TargetSpinnerAdapter adapter = new TargetSpinnerAdapter(this, R.layout.spinner_sheet_row, arrayWeek);
            spinnerWeek.setAdapter(adapter);
            spinnerWeek.setSelection(weekPosition);

        } else if (position == 1) {
            spinnerYear.setVisibility(View.VISIBLE);
            TargetSpinnerAdapter adapter = new TargetSpinnerAdapter(this, R.layout.spinner_sheet_row, arrayMonth);
            spinnerWeek.setAdapter(adapter);
            spinnerWeek.setSelection(monthPosition);
        } else if (position == 2) {
            spinnerYear.setVisibility(View.VISIBLE);
            TargetSpinnerAdapter adapter = new TargetSpinnerAdapter(this, R.layout.spinner_sheet_row, arrayQuater);
            spinnerWeek.setAdapter(adapter);
            spinnerWeek.setSelection(quarterPosition);
        } else if (position == 3) {
            spinnerYear.setVisibility(View.VISIBLE);
            TargetSpinnerAdapter adapter = new TargetSpinnerAdapter(this, R.layout.spinner_sheet_row, arrayYear);
            spinnerWeek.setAdapter(adapter);
            spinnerWeek.setSelection(yearPosition);
        }

    }

    /**
     * The framework calls this on each touch, key or trackball event. The first call unlocks the
     * guarded spinner listeners.
     */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        userIsInteracting = true;
    }

    /**
     * Starts false. The guarded listeners in onCreate read it.
     */
    private boolean userIsInteracting;
    /**
     * One listener serves every RequestHelper in this activity and dispatches on the request url.
     * Each handler starts the next request, which fixes the order: products, targets,
     * designations, team.
     */
    private final RequestHelperListener requestListener = new RequestHelperListener() {
        @Override
        public void onRequestComplete(String url, HashMap response) {
            try {
                if (url.equalsIgnoreCase(ConstantCode.REQ_TARGET_DESIGNATION_URL)) {

                    if (response != null) {
                        // The synthetic All entry with id "0" always comes first, so catPosition 0
                        // and select_catId "0" describe the same choice.
                        arrayCat.clear();
                        productList = (ArrayList<HashMap<String, Object>>) response.get("listproduct");
                        Category objCat;

                        Category objAll = new Category();
                        objAll.setCat_id("0");
                        objAll.setCat_name("All");
                        arrayCat.add(objAll);

                        for (int i = 0; i < productList.size(); i++) {
                            objCat = new Category();
                            objCat.setCat_id(productList.get(i).get("Pid").toString());
                            objCat.setCat_name(productList.get(i).get("Pname").toString());
                            arrayCat.add(objCat);
                        }

                        // Also published through the static Constant.CategoryList.
                        Constant.CategoryList = arrayCat;

                        ProductSpinnerAdapter adapter = new ProductSpinnerAdapter(TargetAnalysis.this, R.layout.spinner_sheet_row, arrayCat);
                        spinnerCategory.setAdapter(adapter);

                        // When idCategory is set, the product request came from a period change,
                        // so targets wait for OK. The flag is cleared so the next response fetches
                        // normally.
                        if (!idCategory)
                            getTargetData();
                        else
                            idCategory = false;
                    }

                } else if (url.equalsIgnoreCase(ConstantCode.REQ_TARGET_URL)) {

                    if (response != null) {
                        // The employee name returned here is shown in the team view label.
                        txtEmp.setText(String.valueOf(response.get("empname")));

                        dataList.clear();
                        backColor.clear();
                        targetList.clear();
                        dataList = (ArrayList<HashMap<String, Object>>) response.get("listrpt");
                        for (int i = 0; i < dataList.size(); i++) {

                            Target objT = new Target();

                            // Each row carries its period type and value. These overwrite the
                            // matching select_ field and remembered position, so the filters show
                            // what the server answered. A week of "5" gives weekPosition 4.
                            if (dataList.get(i).get("periodtype").toString().equalsIgnoreCase("Week")) {
                                select_week = dataList.get(i).get("period").toString();
                                weekPosition = Integer.parseInt(select_week) - 1;
                            }

                            if (dataList.get(i).get("periodtype").toString().equalsIgnoreCase("MONTH")) {
                                select_month = dataList.get(i).get("period").toString().trim();
                                for (int j = 0; j < arrayMonth.size(); j++) {

                                    // A month name from the server replaces the numeric month id.
                                    // This is why getTeamdata and loadTeamData accept both forms.
                                    if (arrayMonth.get(j).getPeriod_name().equalsIgnoreCase(select_month))
                                        monthPosition = j;
                                }
                            }

                            if (dataList.get(i).get("periodtype").toString().equalsIgnoreCase("QUARTER")) {
                                select_quater = dataList.get(i).get("period").toString();

                                for (int j = 0; j < arrayQuater.size(); j++) {

                                    // Uses exact string comparison, so the server must send
                                    // quarters as "1" to "4" for quarterPosition to move.
                                    if (arrayQuater.get(j).getPeriod_name().equals(select_quater))
                                        quarterPosition = j;
                                }

                            }

                            if (dataList.get(i).get("periodtype").toString().equalsIgnoreCase("Year")) {
                                select_year = dataList.get(i).get("period").toString();
                                for (int j = 0; j < arrayYear.size(); j++) {

                                    if (arrayYear.get(j).getPeriod_name().equals(select_year))
                                        yearPosition = j;
                                }
                            }

                            // DecimalFormat uses only the last grouping interval of the pattern,
                            // so values group in threes: 1234567 becomes "1,234,567".
                            DecimalFormat fmt = new DecimalFormat("##,##,##,###");
                            objT.setPeriod(dataList.get(i).get("periodtype").toString());
                            objT.setPeriod_val(dataList.get(i).get("period").toString());

                            // Decimals are cut off, not rounded: "1500.75" becomes "1500" and is
                            // shown as "1,500". A value outside int range throws and ends in the
                            // catch below.
                            String getT = dataList.get(i).get("Target").toString();
                            if (getT.contains("."))
                                getT = getT.split("\\.")[0];

                            objT.setTarget(fmt.format(Integer.parseInt(getT)));


                            String getA = dataList.get(i).get("Achivement").toString();
                            if (getA.contains("."))
                                getA = getA.split("\\.")[0];

                            objT.setAchivement(fmt.format(Integer.parseInt(getA)));
                            objT.setAchivement_percent(dataList.get(i).get("Achivement_per").toString());
                            objT.setAbove_line(dataList.get(i).get("aboveline_count").toString());
                            objT.setBelow_line(dataList.get(i).get("belowline_count").toString());

                            ArrayList<Employee> listAbove = new ArrayList<>();

                            // The server sends an empty string in place of an empty employee list.
                            // Any other value is cast to a list of maps read with the _abv keys.
                            if (!dataList.get(i).get("list_abovetheline").equals("")) {

                                ArrayList<HashMap<String, Object>> alist = (ArrayList<HashMap<String, Object>>) dataList.get(i).get("list_abovetheline");

                                for (int j = 0; j < alist.size(); j++) {
                                    Employee objEmp = new Employee();
                                    objEmp.setEmpCode(alist.get(j).get("empcode_abv").toString());
                                    objEmp.setName(alist.get(j).get("empname_abv").toString());
                                    objEmp.setDesignation(alist.get(j).get("Designation_abv").toString());
                                    String tabTarge = alist.get(j).get("Target_abv").toString();

                                    if (tabTarge.contains("."))
                                        tabTarge = tabTarge.split("\\.")[0];

                                    objEmp.setTarget(fmt.format(Integer.parseInt(tabTarge)));


                                    String tabTarae = alist.get(j).get("Achievment_abv").toString();

                                    if (tabTarae.contains("."))
                                        tabTarae = tabTarae.split("\\.")[0];

                                    objEmp.setAchivment(fmt.format(Integer.parseInt(tabTarae)));
                                    objEmp.setPercentage(alist.get(j).get("Achieveent_per_abv").toString());
                                    listAbove.add(objEmp);
                                }
                            }

                            // The below-the-line list follows the same rules as the above-the-line
                            // list, with _blw keys.
                            ArrayList<Employee> listBelow = new ArrayList<>();

                            if (!dataList.get(i).get("list_belowtheline").equals("")) {

                                ArrayList<HashMap<String, Object>> alist = (ArrayList<HashMap<String, Object>>) dataList.get(i).get("list_belowtheline");
                                for (int j = 0; j < alist.size(); j++) {
                                    Employee objEmp = new Employee();
                                    objEmp.setEmpCode(alist.get(j).get("empcode_blw").toString());
                                    objEmp.setName(alist.get(j).get("empname_blw").toString());
                                    objEmp.setDesignation(alist.get(j).get("Designation_blw").toString());

                                    String tabTarat = alist.get(j).get("Target_blw").toString();

                                    if (tabTarat.contains("."))
                                        tabTarat = tabTarat.split("\\.")[0];

                                    objEmp.setTarget(fmt.format(Integer.parseInt(tabTarat)));


                                    String tabTara = alist.get(j).get("Achievment_blw").toString();

                                    if (tabTara.contains("."))
                                        tabTara = tabTara.split("\\.")[0];

                                    objEmp.setAchivment(fmt.format(Integer.parseInt(tabTara)));
                                    objEmp.setPercentage(alist.get(j).get("Achieveent_per_blw").toString());
                                    listBelow.add(objEmp);
                                }
                            }

                            objT.setAboveList(listAbove);
                            objT.setBelowList(listBelow);

                            targetList.add(objT);
                        }

                        // These colours are added after the loop, so a target response with no
                        // rows still yields four colours for the adapter.
                        backColor.add("#E57373");
                        backColor.add("#FFA726");
                        backColor.add("#7986CB");
                        backColor.add("#689F38");
                        // The label currently in txtViewType is reused, so the value spinner's
                        // choice survives a reload of the grid.
                        adapter = new TargetAdapter(TargetAnalysis.this, targetList, backColor, txtViewType.getText().toString());
                        gridReport.setAdapter(adapter);

                        Constant.TargetList = targetList;
                        // Restores spinnerWeek to the position the server returned for the active
                        // type. Once userIsInteracting is true, a selection changed here also
                        // reaches the guarded listeners.
                        if (periodType == 0) {
                            spinnerWeek.setSelection(weekPosition);
                        } else if (periodType == 1) {
                            spinnerWeek.setSelection(monthPosition);
                        } else if (periodType == 2) {
                            spinnerWeek.setSelection(quarterPosition);
                        } else if (periodType == 3) {
                            spinnerWeek.setSelection(yearPosition);
                        }
                        // The year spinner follows the year row of the response, whatever the
                        // active period type.
                        spinnerYear.setSelection(yearPosition);
                        isLoaded = true;
                        loadDesignation();
                    } else {
                        // Without a response body the chain still continues to designations.
                        isLoaded = true;
                        loadDesignation();
                    }

                } else if (url.equalsIgnoreCase(ConstantCode.REQ_DESIGNATION_URL)) {

                    if (response != null) {
                        arrayDesignation.clear();
                        hasDesignation = (ArrayList<HashMap<String, Object>>) response.get("listdetail");

                        for (int i = 0; i < hasDesignation.size(); i++) {
                            Designation objDesignation = new Designation();
                            objDesignation.setHierarchy(hasDesignation.get(i).get("Hierarchy").toString());
                            objDesignation.setDesignation(hasDesignation.get(i).get("Designation").toString());
                            arrayDesignation.add(objDesignation);
                        }
                        designationAdapter = new DEsignationAdapter(TargetAnalysis.this, R.layout.spinner_sheet_row, arrayDesignation);
                        spinnerTeam.setAdapter(designationAdapter);

                        // One grid column per designation, so all of them sit on a single row.
                        gridDesignation.setNumColumns(arrayDesignation.size());
                        gridDesignation.setAdapter(designationAdapter);
                        // The first load falls back to the first designation. Later loads and
                        // drill-down keep the code already set, so a chosen designation survives a
                        // new target request.
                        if (designationCode == null) {
                            designationCode = arrayDesignation.get(0).getHierarchy();
                            getTeamdata(designationCode);
                        } else
                            getTeamdata(designationCode);

                    }

                } else if (url.equalsIgnoreCase(ConstantCode.REQ_TEAM_URL)) {

                    if (response != null) {
                        // Everything derived from an earlier team response is reset first,
                        // including listAll, so loadAllTeam rebuilds its merged rows next time.
                        hasMonth.clear();
                        hasWeek.clear();
                        hasQuater.clear();
                        hasYear.clear();
                        arrayTeam.clear();
                        listAll.clear();
                        totalWeek = 0;
                        totlaYear = 0;
                        totalMont = 0;
                        totalQuater = 0;
                        totalAll = 0;
                        teamWeek = teamMonth = teamQuater = teamYear = null;
                        listTeam_graph.setVisibility(View.GONE);
                        TeamData model = new TeamData();
                        // String.valueOf turns a missing key into the text "null" instead of
                        // throwing.
                        model.setResp(String.valueOf(response.get("resp")));
                        model.setEmpcode(String.valueOf(response.get("empcode")));
                        model.setEmpname(String.valueOf(response.get("empname")));
                        model.setDesignation(String.valueOf(response.get("Designation")));
                        model.setDesiCode(String.valueOf(response.get("DesiCode")));

                        DecimalFormat fmt = new DecimalFormat("##,##,##,###");
                        // The server sends "" in place of an absent list. In that case teamWeek,
                        // teamMonth, teamQuater or teamYear stays null, as cleared above. The same
                        // rule applies to the month, quarter and year branches below.
                        if (!response.get("listweek").equals("")) {
                            teamWeek = new ArrayList<>();
                            hasWeek = (ArrayList<HashMap<String, Object>>) response.get("listweek");
                            for (int i = 0; i < hasWeek.size(); i++) {

                                TeamEmployee objEmp = new TeamEmployee();
                                objEmp.setAchivement(hasWeek.get(i).get("Achivement").toString());
                                objEmp.setAchivement_per(hasWeek.get(i).get("Achivement_per").toString());
                                objEmp.setConverted(hasWeek.get(i).get("converted").toString());
                                objEmp.setDrop(hasWeek.get(i).get("drop").toString());
                                objEmp.setNostatus(hasWeek.get(i).get("nostatus").toString());
                                objEmp.setPossible(hasWeek.get(i).get("possible").toString());
                                objEmp.setPotential(hasWeek.get(i).get("potential").toString());

                                objEmp.setPossibleCode(hasWeek.get(i).get("possibleCode").toString());
                                objEmp.setPotentialCode(hasWeek.get(i).get("potentialCode").toString());
                                objEmp.setConvertedCode(hasWeek.get(i).get("convertedCode").toString());
                                objEmp.setDropCode(hasWeek.get(i).get("dropCode").toString());
                                objEmp.setNostatusCode(hasWeek.get(i).get("nostatusCode").toString());


                                String t = hasWeek.get(i).get("Target").toString();
                                if (t.contains("."))
                                    t = t.split("\\.")[0];

                                // Totals add the truncated whole targets before formatting.
                                // "1200.5" and "800" give 2000, shown as "2,000".
                                totalWeek = totalWeek + (Integer.parseInt(t));

                                objEmp.setTarget(fmt.format(Integer.parseInt(t)));
                                objEmp.settDesiCode(hasWeek.get(i).get("tDesiCode").toString());
                                objEmp.settEmpCode(hasWeek.get(i).get("tEmpCode").toString());
                                objEmp.setTempname(hasWeek.get(i).get("tempname").toString());
                                objEmp.settDesignation(hasWeek.get(i).get("tDesignation").toString());
                                teamWeek.add(objEmp);
                            }
                            // The ascending sort puts the highest percentage last, where
                            // loadTeamData reads the bar maximum. A percentage that is not a
                            // number throws during the sort.
                            Collections.sort(teamWeek, percentageComparator);
                        }


                        // The month list uses the same keys and rules as the week list, with its
                        // total in totalMont.
                        if (!response.get("listmonth").equals("")) {
                            teamMonth = new ArrayList<>();
                            hasMonth = (ArrayList<HashMap<String, Object>>) response.get("listmonth");
                            for (int i = 0; i < hasMonth.size(); i++) {
                                TeamEmployee objEmp = new TeamEmployee();
                                objEmp.setAchivement(hasMonth.get(i).get("Achivement").toString());
                                objEmp.setAchivement_per(hasMonth.get(i).get("Achivement_per").toString());
                                objEmp.setConverted(hasMonth.get(i).get("converted").toString());
                                objEmp.setDrop(hasMonth.get(i).get("drop").toString());
                                objEmp.setNostatus(hasMonth.get(i).get("nostatus").toString());
                                objEmp.setPossible(hasMonth.get(i).get("possible").toString());
                                objEmp.setPotential(hasMonth.get(i).get("potential").toString());

                                objEmp.setPossibleCode(hasMonth.get(i).get("possibleCode").toString());
                                objEmp.setPotentialCode(hasMonth.get(i).get("potentialCode").toString());
                                objEmp.setConvertedCode(hasMonth.get(i).get("convertedCode").toString());
                                objEmp.setDropCode(hasMonth.get(i).get("dropCode").toString());
                                objEmp.setNostatusCode(hasMonth.get(i).get("nostatusCode").toString());

                                String t = hasMonth.get(i).get("Target").toString();
                                if (t.contains("."))
                                    t = t.split("\\.")[0];

                                totalMont = totalMont + (Integer.parseInt(t));

                                objEmp.setTarget(fmt.format(Integer.parseInt(t)));
                                objEmp.settDesiCode(hasMonth.get(i).get("tDesiCode").toString());
                                objEmp.settEmpCode(hasMonth.get(i).get("tEmpCode").toString());
                                objEmp.setTempname(hasMonth.get(i).get("tempname").toString());
                                objEmp.settDesignation(hasMonth.get(i).get("tDesignation").toString());
                                teamMonth.add(objEmp);
                            }
                            Collections.sort(teamMonth, percentageComparator);
                        }

                        // The quarter list uses the same keys and rules, with its total in
                        // totalQuater.
                        if (!response.get("listquarter").equals("")) {
                            teamQuater = new ArrayList<>();
                            hasQuater = (ArrayList<HashMap<String, Object>>) response.get("listquarter");
                            for (int i = 0; i < hasQuater.size(); i++) {
                                TeamEmployee objEmp = new TeamEmployee();
                                objEmp.setAchivement(hasQuater.get(i).get("Achivement").toString());
                                objEmp.setAchivement_per(hasQuater.get(i).get("Achivement_per").toString());
                                objEmp.setConverted(hasQuater.get(i).get("converted").toString());
                                objEmp.setDrop(hasQuater.get(i).get("drop").toString());
                                objEmp.setNostatus(hasQuater.get(i).get("nostatus").toString());
                                objEmp.setPossible(hasQuater.get(i).get("possible").toString());
                                objEmp.setPotential(hasQuater.get(i).get("potential").toString());

                                objEmp.setPossibleCode(hasQuater.get(i).get("possibleCode").toString());
                                objEmp.setPotentialCode(hasQuater.get(i).get("potentialCode").toString());
                                objEmp.setConvertedCode(hasQuater.get(i).get("convertedCode").toString());
                                objEmp.setDropCode(hasQuater.get(i).get("dropCode").toString());
                                objEmp.setNostatusCode(hasQuater.get(i).get("nostatusCode").toString());


                                String t = hasQuater.get(i).get("Target").toString();
                                if (t.contains("."))
                                    t = t.split("\\.")[0];

                                totalQuater = totalQuater + (Integer.parseInt(t));

                                objEmp.setTarget(fmt.format(Integer.parseInt(t)));
                                objEmp.settDesiCode(hasQuater.get(i).get("tDesiCode").toString());
                                objEmp.settEmpCode(hasQuater.get(i).get("tEmpCode").toString());
                                objEmp.setTempname(hasQuater.get(i).get("tempname").toString());
                                objEmp.settDesignation(hasQuater.get(i).get("tDesignation").toString());
                                teamQuater.add(objEmp);
                            }
                            Collections.sort(teamQuater, percentageComparator);
                        }

                        // The year list uses the same keys and rules, with its total in totlaYear.
                        // loadAllTeam later reuses these rows for the All view.
                        if (!response.get("listyear").equals("")) {
                            teamYear = new ArrayList<>();
                            hasYear = (ArrayList<HashMap<String, Object>>) response.get("listyear");
                            for (int i = 0; i < hasYear.size(); i++) {
                                TeamEmployee objEmp = new TeamEmployee();
                                objEmp.setAchivement(hasYear.get(i).get("Achivement").toString());
                                objEmp.setAchivement_per(hasYear.get(i).get("Achivement_per").toString());
                                objEmp.setConverted(hasYear.get(i).get("converted").toString());
                                objEmp.setDrop(hasYear.get(i).get("drop").toString());
                                objEmp.setNostatus(hasYear.get(i).get("nostatus").toString());
                                objEmp.setPossible(hasYear.get(i).get("possible").toString());
                                objEmp.setPotential(hasYear.get(i).get("potential").toString());

                                objEmp.setPossibleCode(hasYear.get(i).get("possibleCode").toString());
                                objEmp.setPotentialCode(hasYear.get(i).get("potentialCode").toString());
                                objEmp.setConvertedCode(hasYear.get(i).get("convertedCode").toString());
                                objEmp.setDropCode(hasYear.get(i).get("dropCode").toString());
                                objEmp.setNostatusCode(hasYear.get(i).get("nostatusCode").toString());


                                String t = hasYear.get(i).get("Target").toString();
                                if (t.contains("."))
                                    t = t.split("\\.")[0];

                                totlaYear = totlaYear + (Integer.parseInt(t));

                                objEmp.setTarget(fmt.format(Integer.parseInt(t)));
                                objEmp.settDesiCode(hasYear.get(i).get("tDesiCode").toString());
                                objEmp.settEmpCode(hasYear.get(i).get("tEmpCode").toString());

                                objEmp.setTempname(hasYear.get(i).get("tempname").toString());
                                objEmp.settDesignation(hasYear.get(i).get("tDesignation").toString());
                                teamYear.add(objEmp);
                            }
                            Collections.sort(teamYear, percentageComparator);
                        }

                        // Null lists go into the model unchanged.
                        model.setListweek(teamWeek);
                        model.setListmonth(teamMonth);
                        model.setListquarter(teamQuater);
                        model.setListyear(teamYear);
                        arrayTeam.add(model);
                        // Renders the segment the user is on, which need not be the period that
                        // was sent in the request.
                        loadTeamData(period_view);
                    }

                }
            } catch (Exception e) {
                // Any cast, parse or missing-key failure in any branch lands here, so the request
                // chain stops at that step. Lists that were already cleared keep whatever had been
                // filled into them.
                Log.e(TAG, "Exception: " + e);
                CustomAlertDialog.showAlert(TargetAnalysis.this, ConstantCode.APP_NAME,
                        ConstantCode.MSG_UNKNOWN_ERROR + " " + e.getMessage(),
                        ConstantCode.BTN_OK, null, null, null);
            }
        }
    };

    /**
     * Shows one period's team list as bars, or the merged All view for 4. When that period's list
     * is null, listEmp becomes null and the rest of the screen stays as it was.
     */
    void loadTeamData(int selected) {
        DecimalFormat fmt = new DecimalFormat("##,##,##,###");
        if (selected == 0) {
            listEmp = teamWeek;
            if (listEmp != null) {
                txtTeamSelect.setText("Week :- " + select_week);
                String total = fmt.format(totalWeek);
                // The summary joins the period, the formatted total and the employee count, using
                // R.string.tab as a spacer.
                txtTeamSelect.setText(txtTeamSelect.getText().toString() + getString(R.string.tab) + "Total :- " + total + getString(R.string.tab) + "\nEmployee :- " + listEmp.size());

                // Takes the largest percentage from the last element of the ascending list and
                // passes it to the adapter for bar scaling, rounded up. This needs a non-empty
                // list.
                int maxachvement = (int) Math.ceil(Float.parseFloat(listEmp.get(listEmp.size() - 1).getAchivement_per()));
                TargateTeamAdapter adapter;
                // The last adapter flag says whether a specific category is selected. All ("0")
                // passes false.
                if (select_catId.equals("0"))
                    adapter = new TargateTeamAdapter(TargetAnalysis.this, listEmp, barWidh, maxachvement, false);
                else
                    adapter = new TargateTeamAdapter(TargetAnalysis.this, listEmp, barWidh, maxachvement, true);
                listTeam_graph.setAdapter(adapter);
                listTeam_graph.setVisibility(View.VISIBLE);
                listTeam_all.setVisibility(View.GONE);
                linearGraphLable.setVisibility(View.GONE);
            }
        } else if (selected == 1) {
            listEmp = teamMonth;
            if (listEmp != null) {
                // A month id such as "3" is shown as March. A name from the server is shown as it
                // arrived.
                if (select_month.length() < 3) {
                    int pos = Integer.parseInt(select_month);
                    txtTeamSelect.setText("Month :- " + month[pos - 1]);
                } else
                    txtTeamSelect.setText("Month :- " + select_month);

                String total = fmt.format(totalMont);

                txtTeamSelect.setText(txtTeamSelect.getText().toString() + getString(R.string.tab) + "Total :- " + total + getString(R.string.tab) + "\nEmployee :- " + listEmp.size());
                int maxachvement = (int) Math.ceil(Float.parseFloat(listEmp.get(listEmp.size() - 1).getAchivement_per()));
                TargateTeamAdapter adapter;
                if (select_catId.equals("0"))
                    adapter = new TargateTeamAdapter(TargetAnalysis.this, listEmp, barWidh, maxachvement, false);
                else
                    adapter = new TargateTeamAdapter(TargetAnalysis.this, listEmp, barWidh, maxachvement, true);
                listTeam_graph.setAdapter(adapter);
                listTeam_graph.setVisibility(View.VISIBLE);
                listTeam_all.setVisibility(View.GONE);
                linearGraphLable.setVisibility(View.GONE);

            }
        } else if (selected == 2) {
            listEmp = teamQuater;
            if (listEmp != null) {
                txtTeamSelect.setText("Quarter :- " + select_quater);
                String total = fmt.format(totalQuater);
                txtTeamSelect.setText(txtTeamSelect.getText().toString() + getString(R.string.tab) + "Total :- " + total + getString(R.string.tab) + "\nEmployee :- " + listEmp.size());
                int maxachvement = (int) Math.ceil(Float.parseFloat(listEmp.get(listEmp.size() - 1).getAchivement_per()));
                TargateTeamAdapter adapter;
                if (select_catId.equals("0"))
                    adapter = new TargateTeamAdapter(TargetAnalysis.this, listEmp, barWidh, maxachvement, false);
                else
                    adapter = new TargateTeamAdapter(TargetAnalysis.this, listEmp, barWidh, maxachvement, true);
                listTeam_graph.setAdapter(adapter);
                listTeam_graph.setVisibility(View.VISIBLE);
                listTeam_all.setVisibility(View.GONE);
                linearGraphLable.setVisibility(View.GONE);
            }
        } else if (selected == 3) {
            listEmp = teamYear;
            if (listEmp != null) {
                txtTeamSelect.setText("Year :- " + select_year);
                String total = fmt.format(totlaYear);
                txtTeamSelect.setText(txtTeamSelect.getText().toString() + getString(R.string.tab) + "Total :- " + total + getString(R.string.tab) + "\nEmployee :- " + listEmp.size());
                int maxachvement = (int) Math.ceil(Float.parseFloat(listEmp.get(listEmp.size() - 1).getAchivement_per()));
                TargateTeamAdapter adapter;
                if (select_catId.equals("0"))
                    adapter = new TargateTeamAdapter(TargetAnalysis.this, listEmp, barWidh, maxachvement, false);
                else
                    adapter = new TargateTeamAdapter(TargetAnalysis.this, listEmp, barWidh, maxachvement, true);
                listTeam_graph.setAdapter(adapter);
                listTeam_graph.setVisibility(View.VISIBLE);
                listTeam_all.setVisibility(View.GONE);
                linearGraphLable.setVisibility(View.GONE);
            }
        } else if (selected == 4) {
            // Hides the bar list, and loadAllTeam shows the merged list in its place.
            listTeam_graph.setVisibility(View.GONE);
            loadAllTeam();
        }

    }

    /**
     * Lists the designations and, on a pick, restarts this activity in drill-down mode for the
     * tapped employee. It passes the period, year, category and chosen hierarchy under the keys
     * onCreate reads back.
     */
    private void showDesignationDialog(String designation[], final int position1) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(designation, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // which + 1 undoes the first designation that the caller left out.
                Designation objDesi = arrayDesignation.get(which + 1);
                Intent intent = new Intent(TargetAnalysis.this, TargetAnalysis.class);
                TeamEmployee objEmp = new TeamEmployee();
                // periodType goes as an int, matching getInt in onCreate, and periodValue carries
                // the period name.
                intent.putExtra("periodType", periodType);
                intent.putExtra("periodValue", select_period);
                if (periodType == 0) {
                    intent.putExtra("Select_Week", select_week);
                    objEmp = listEmp.get(position1);
                } else if (periodType == 1) {
                    intent.putExtra("Select_Week", select_month);
                    objEmp = listEmp.get(position1);
                } else if (periodType == 2) {
                    intent.putExtra("Select_Week", select_quater);
                    objEmp = listEmp.get(position1);
                } else if (periodType == 3) {
                    intent.putExtra("Select_Week", select_year);
                    objEmp = listEmp.get(position1);
                }
                intent.putExtra("Select_Year", select_year);
                intent.putExtra("TempCode", objEmp.gettEmpCode());
                intent.putExtra("DesignationCode", objDesi.getHierarchy());
                intent.putExtra("Cat_ID", select_catId);
                startActivity(intent);
            }

        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Offers the five statuses as a list. The picked index chooses which of the employee's status
     * codes goes to the school list screen as school_status, in the order of the status array
     * built in the list click handler.
     */
    private void showStatusDialog(String status[], final TeamEmployee objEmp, final String passValue) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(status, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(TargetAnalysis.this, TargetSchoolListActivity.class);
                intent.putExtra("periodType", select_period);
                intent.putExtra("periodValue", passValue);
                intent.putExtra("Select_Year", select_year);
                intent.putExtra("TempCode", objEmp.gettEmpCode());
                intent.putExtra("DesignationCode", objEmp.gettDesiCode());
                intent.putExtra("Cat_ID", select_catId);
                intent.putExtra("Status", status[which]);

                // Index 0 is P1, mapped to the potential code, and index 1 is P2, mapped to the
                // possible code. The pie chart handler uses the same pairing.
                if (which == 0) {
                    intent.putExtra("school_status", objEmp.getPotentialCode());
                } else if (which == 1) {
                    intent.putExtra("school_status", objEmp.getPossibleCode());
                } else if (which == 2) {
                    intent.putExtra("school_status", objEmp.getConvertedCode());
                } else if (which == 3) {
                    intent.putExtra("school_status", objEmp.getDropCode());
                } else if (which == 4) {
                    intent.putExtra("school_status", objEmp.getNostatusCode());
                }
                startActivity(intent);
            }

        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Shows the employee's count per school status as a pie chart in a dialog. Tapping a slice
     * opens the school list for that status with the same extras the status list uses.
     */
    private void ShowChartDialog(String status[], final TeamEmployee objEmp, final String passValue) {
        final Dialog dialog = new Dialog(TargetAnalysis.this);
        dialog.setContentView(R.layout.custom_pigraph_dialog);
        PieChart team_chart_status = (PieChart) dialog.findViewById(R.id.team_chart_status);
        TextView txtTsiName = (TextView) dialog.findViewById(R.id.txtTsiName);
        txtTsiName.setTypeface(UtilHelper.getFont(this));
        txtTsiName.setText("\n\n" + objEmp.getTempname() + " (" + objEmp.gettEmpCode() + ")" + "\n\n School Status");
        LinearLayout linearGraph = (LinearLayout)  dialog.findViewById(R.id.linearGraph);

        // The chart area is sized to the screen less 50 pixels each way.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth - 50, screenHeight - 50);
        linearGraph.setLayoutParams(params);
        final ArrayList<PieEntry> xVals = new ArrayList<>();

        pichartPrperty(team_chart_status);

        // Only statuses with a positive count get a slice, so slice indexes do not line up with
        // statuses. The tap handler therefore goes by label. Counts must be integer strings.
        if (Integer.parseInt(objEmp.getPotential()) > 0) {
            xVals.add(new PieEntry(Integer.parseInt(objEmp.getPotential()), "P1"));
        }
        if (Integer.parseInt(objEmp.getPossible()) > 0) {
            xVals.add(new PieEntry(Integer.parseInt(objEmp.getPossible()), "P2"));
        }
        if (Integer.parseInt(objEmp.getConverted()) > 0) {
            xVals.add(new PieEntry(Integer.parseInt(objEmp.getConverted()), "Converted"));
        }
        if (Integer.parseInt(objEmp.getDrop()) > 0) {
            xVals.add(new PieEntry(Integer.parseInt(objEmp.getDrop()), "Drop"));
        }
        if (Integer.parseInt(objEmp.getNostatus()) > 0) {
            xVals.add(new PieEntry(Integer.parseInt(objEmp.getNostatus()), "No Status"));
        }


        // Colours from several library templates are joined so that neighbouring slices differ,
        // and the data set takes its colours in this order.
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

        // The empty label keeps the data set name out of the legend, which lists the slice labels.
        PieDataSet pieDataSet = new PieDataSet(xVals, "");
        pieDataSet.setDrawIcons(false);

        pieDataSet.setSliceSpace(3f);
        pieDataSet.setIconsOffset(new MPPointF(0, 40));
        pieDataSet.setSelectionShift(5f);
        pieDataSet.setColors(colors);


        PieData pieData = new PieData(pieDataSet);
        pieData.setValueTextSize(11f);
        pieData.setValueTextColor(Color.BLACK);
        pieData.setValueTypeface(UtilHelper.getFont(this));

        team_chart_status.setData(pieData);
        team_chart_status.setCenterText("");
        team_chart_status.highlightValues(null);
        team_chart_status.invalidate();
        dialog.show();


        // Each tap on a slice opens the school list filtered by that slice's status.
        team_chart_status.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                String label = ((PieEntry) e).getLabel();
                Intent intent = new Intent(TargetAnalysis.this, TargetSchoolListActivity.class);
                intent.putExtra("periodType", select_period);
                intent.putExtra("periodValue", passValue);
                intent.putExtra("Select_Year", select_year);
                intent.putExtra("TempCode", objEmp.gettEmpCode());
                intent.putExtra("DesignationCode", objEmp.gettDesiCode());
                intent.putExtra("Cat_ID", select_catId);
                intent.putExtra("Status", label);

                // The labels here must match those given to the entries above. A label outside
                // this switch would start the screen without school_status.
                switch (label) {
                    case "P1":
                        intent.putExtra("school_status", objEmp.getPotentialCode());
                        break;
                    case "P2":
                        intent.putExtra("school_status", objEmp.getPossibleCode());
                        break;
                    case "Converted":
                        intent.putExtra("school_status", objEmp.getConvertedCode());
                        break;
                    case "Drop":
                        intent.putExtra("school_status", objEmp.getDropCode());
                        break;
                    case "No Status":
                        intent.putExtra("school_status", objEmp.getNostatusCode());
                        break;
                }
                startActivity(intent);
            }

            @Override
            public void onNothingSelected() {

            }
        });

    }

    /**
     * Same segment styling and spinner handling as manageSegment, but without calling
     * loadTeamData, for use before team data exists.
     */
    void manageSegmentOnly(int selected) {
        if (selected == 0) {
            segWeek.setBackground(getResources().getDrawable(R.drawable.left_selecter_fragmetn));
            segWeek.setTextColor(getResources().getColor(R.color.app_bg));
            segMonth.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            segMonth.setTextColor(getResources().getColor(R.color.colorPrimary));
            segQuater.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            segQuater.setTextColor(getResources().getColor(R.color.colorPrimary));
            segYear.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            segYear.setTextColor(getResources().getColor(R.color.colorPrimary));
            segAll.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            segAll.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else if (selected == 1) {
            segWeek.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            segWeek.setTextColor(getResources().getColor(R.color.colorPrimary));
            segMonth.setBackground(getResources().getDrawable(R.drawable.selec_fragment));
            segMonth.setTextColor(getResources().getColor(R.color.app_bg));
            segQuater.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            segQuater.setTextColor(getResources().getColor(R.color.colorPrimary));
            segYear.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            segYear.setTextColor(getResources().getColor(R.color.colorPrimary));
            segAll.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            segAll.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else if (selected == 2) {
            segWeek.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            segWeek.setTextColor(getResources().getColor(R.color.colorPrimary));
            segMonth.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            segMonth.setTextColor(getResources().getColor(R.color.colorPrimary));
            segQuater.setBackground(getResources().getDrawable(R.drawable.selec_fragment));
            segQuater.setTextColor(getResources().getColor(R.color.app_bg));
            segYear.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            segYear.setTextColor(getResources().getColor(R.color.colorPrimary));
            segAll.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            segAll.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else if (selected == 3) {
            segWeek.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            segWeek.setTextColor(getResources().getColor(R.color.colorPrimary));
            segMonth.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            segMonth.setTextColor(getResources().getColor(R.color.colorPrimary));
            segQuater.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            segQuater.setTextColor(getResources().getColor(R.color.colorPrimary));
            segYear.setBackground(getResources().getDrawable(R.drawable.selec_fragment));
            segYear.setTextColor(getResources().getColor(R.color.app_bg));
            segAll.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            segAll.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else if (selected == 4) {
            segWeek.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            segWeek.setTextColor(getResources().getColor(R.color.colorPrimary));
            segMonth.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            segMonth.setTextColor(getResources().getColor(R.color.colorPrimary));
            segQuater.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            segQuater.setTextColor(getResources().getColor(R.color.colorPrimary));
            segYear.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            segYear.setTextColor(getResources().getColor(R.color.colorPrimary));
            segAll.setBackground(getResources().getDrawable(R.drawable.right_select_fragment));
            segAll.setTextColor(getResources().getColor(R.color.app_bg));
        }

        // The period segments drive the period spinner and its list. All has no single period, so
        // the filter sheet is hidden.
        if (selected != 4) {
            spinnerPeriod.setSelection(selected);
            manageSpinners(selected);
            layoutBottomSheet.setVisibility(View.VISIBLE);
        } else
            layoutBottomSheet.setVisibility(View.GONE);

    }

    /**
     * Highlights the chosen segment, renders its team data, then syncs the period spinner. After a
     * touch, a changed spinner selection lets that spinner's listener update periodType and
     * select_period.
     */
    void manageSegment(int selected) {
        if (selected == 0) {
            segWeek.setBackground(getResources().getDrawable(R.drawable.left_selecter_fragmetn));
            segWeek.setTextColor(getResources().getColor(R.color.app_bg));
            segMonth.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            segMonth.setTextColor(getResources().getColor(R.color.colorPrimary));
            segQuater.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            segQuater.setTextColor(getResources().getColor(R.color.colorPrimary));
            segYear.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            segYear.setTextColor(getResources().getColor(R.color.colorPrimary));
            segAll.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            segAll.setTextColor(getResources().getColor(R.color.colorPrimary));
            loadTeamData(selected);
        } else if (selected == 1) {
            segWeek.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            segWeek.setTextColor(getResources().getColor(R.color.colorPrimary));
            segMonth.setBackground(getResources().getDrawable(R.drawable.selec_fragment));
            segMonth.setTextColor(getResources().getColor(R.color.app_bg));
            segQuater.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            segQuater.setTextColor(getResources().getColor(R.color.colorPrimary));
            segYear.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            segYear.setTextColor(getResources().getColor(R.color.colorPrimary));
            segAll.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            segAll.setTextColor(getResources().getColor(R.color.colorPrimary));
            loadTeamData(selected);
        } else if (selected == 2) {
            segWeek.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            segWeek.setTextColor(getResources().getColor(R.color.colorPrimary));
            segMonth.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            segMonth.setTextColor(getResources().getColor(R.color.colorPrimary));
            segQuater.setBackground(getResources().getDrawable(R.drawable.selec_fragment));
            segQuater.setTextColor(getResources().getColor(R.color.app_bg));
            segYear.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            segYear.setTextColor(getResources().getColor(R.color.colorPrimary));
            segAll.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            segAll.setTextColor(getResources().getColor(R.color.colorPrimary));
            loadTeamData(selected);
        } else if (selected == 3) {
            segWeek.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            segWeek.setTextColor(getResources().getColor(R.color.colorPrimary));
            segMonth.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            segMonth.setTextColor(getResources().getColor(R.color.colorPrimary));
            segQuater.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            segQuater.setTextColor(getResources().getColor(R.color.colorPrimary));
            segYear.setBackground(getResources().getDrawable(R.drawable.selec_fragment));
            segYear.setTextColor(getResources().getColor(R.color.app_bg));
            segAll.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            segAll.setTextColor(getResources().getColor(R.color.colorPrimary));
            loadTeamData(selected);
        } else if (selected == 4) {
            segWeek.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            segWeek.setTextColor(getResources().getColor(R.color.colorPrimary));
            segMonth.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            segMonth.setTextColor(getResources().getColor(R.color.colorPrimary));
            segQuater.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            segQuater.setTextColor(getResources().getColor(R.color.colorPrimary));
            segYear.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            segYear.setTextColor(getResources().getColor(R.color.colorPrimary));
            segAll.setBackground(getResources().getDrawable(R.drawable.right_select_fragment));
            segAll.setTextColor(getResources().getColor(R.color.app_bg));
            loadTeamData(selected);
        }

        // This runs after loadTeamData, so the list on screen is already rendered when the
        // spinners are swapped.
        if (selected != 4) {
            spinnerPeriod.setSelection(selected);
            manageSpinners(selected);
            layoutBottomSheet.setVisibility(View.VISIBLE);
        } else
            layoutBottomSheet.setVisibility(View.GONE);

    }

    /**
     * Parses Achivement_per as a float on every comparison, and one static instance sorts all four
     * team lists. A value that is not numeric throws NumberFormatException out of the sort.
     */
    public static Comparator<TeamEmployee> percentageComparator = new Comparator<TeamEmployee>() {

        public int compare(TeamEmployee s1, TeamEmployee s2) {
            Float f1 = Float.valueOf(Float.parseFloat(s1.getAchivement_per()));
            Float f2 = Float.valueOf(Float.parseFloat(s2.getAchivement_per()));

            //ascending order
            return f1.compareTo(f2);
        }

    };

    /**
     * Merges the four period lists into one row per employee code, filling absent periods with
     * "0". It then shows the rows sorted by year percentage with the total of year targets.
     */
    void loadAllTeam() {

        // Built only when empty, so returning to All reuses the merged rows until a team response
        // clears them.
        if (listAll.size() == 0) {
            // Holds the employee codes already in listAll, so later periods update an existing row
            // instead of adding a new one. An employee in both the week and year lists gives one
            // row with both filled.
            ArrayList<String> listDubli = new ArrayList<>();

            if (teamWeek != null) {
                for (int i = 0; i < teamWeek.size(); i++) {
                    AllGraph objAll = new AllGraph();
                    listDubli.add(teamWeek.get(i).gettEmpCode());
                    objAll.setEmpId(teamWeek.get(i).gettEmpCode());
                    objAll.setEmpName(teamWeek.get(i).getTempname());

                    objAll.setTargetWeek(teamWeek.get(i).getTarget());
                    objAll.setAchivmentWeek(teamWeek.get(i).getAchivement());
                    objAll.setPercentageWeek(teamWeek.get(i).getAchivement_per());

                    objAll.setTargetMonth("0");
                    objAll.setAchivmentMonth("0");
                    objAll.setPercentageMonth("0");

                    objAll.setTargetQuarter("0");
                    objAll.setAchivmentQuarter("0");
                    objAll.setPercentageQuarter("0");

                    objAll.setTargetYear("0");
                    objAll.setAchivmentYear("0");
                    objAll.setPercentageYear("0");
                    listAll.add(objAll);
                }
            }

            if (teamMonth != null) {
                for (int i = 0; i < teamMonth.size(); i++) {
                    // A code not yet seen adds a new row with only month values. A code already
                    // seen updates the month fields of the first row with that code.
                    if (!listDubli.contains(teamMonth.get(i).gettEmpCode())) {
                        AllGraph objAll = new AllGraph();
                        objAll.setEmpId(teamMonth.get(i).gettEmpCode());
                        objAll.setEmpName(teamMonth.get(i).getTempname());

                        objAll.setTargetWeek("0");
                        objAll.setAchivmentWeek("0");
                        objAll.setPercentageWeek("0");

                        objAll.setTargetMonth(teamMonth.get(i).getTarget());
                        objAll.setAchivmentMonth(teamMonth.get(i).getAchivement());
                        objAll.setPercentageMonth(teamMonth.get(i).getAchivement_per());

                        objAll.setTargetQuarter("0");
                        objAll.setAchivmentQuarter("0");
                        objAll.setPercentageQuarter("0");

                        objAll.setTargetYear("0");
                        objAll.setAchivmentYear("0");
                        objAll.setPercentageYear("0");

                        listDubli.add(teamMonth.get(i).gettEmpCode());
                        listAll.add(objAll);
                    } else {
                        // Linear search for the employee's row, stopping at the first match.
                        for (int j = 0; j < listAll.size(); j++) {

                            if (teamMonth.get(i).gettEmpCode().equals(listAll.get(j).getEmpId())) {
                                listAll.get(j).setTargetMonth(teamMonth.get(i).getTarget());
                                listAll.get(j).setAchivmentMonth(teamMonth.get(i).getAchivement());
                                listAll.get(j).setPercentageMonth(teamMonth.get(i).getAchivement_per());
                                break;
                            }

                        }
                    }

                }
            }

            if (teamQuater != null) {
                for (int i = 0; i < teamQuater.size(); i++) {

                    if (!listDubli.contains(teamQuater.get(i).gettEmpCode())) {
                        AllGraph objAll = new AllGraph();
                        objAll.setEmpId(teamQuater.get(i).gettEmpCode());
                        objAll.setEmpName(teamQuater.get(i).getTempname());

                        objAll.setTargetWeek("0");
                        objAll.setAchivmentWeek("0");
                        objAll.setPercentageWeek("0");

                        objAll.setTargetMonth("0");
                        objAll.setAchivmentMonth("0");
                        objAll.setPercentageMonth("0");

                        objAll.setTargetQuarter(teamQuater.get(i).getTarget());
                        objAll.setAchivmentQuarter(teamQuater.get(i).getAchivement());
                        objAll.setPercentageQuarter(teamQuater.get(i).getAchivement_per());

                        objAll.setTargetYear("0");
                        objAll.setAchivmentYear("0");
                        objAll.setPercentageYear("0");
                        listDubli.add(teamQuater.get(i).gettEmpCode());
                        listAll.add(objAll);
                    } else {
                        for (int j = 0; j < listAll.size(); j++) {
                            if (teamQuater.get(i).gettEmpCode().equals(listAll.get(j).getEmpId())) {
                                listAll.get(j).setTargetQuarter(teamQuater.get(i).getTarget());
                                listAll.get(j).setAchivmentQuarter(teamQuater.get(i).getAchivement());
                                listAll.get(j).setPercentageQuarter(teamQuater.get(i).getAchivement_per());
                                break;
                            }

                        }
                    }

                }
            }

            if (teamYear != null) {
                for (int i = 0; i < teamYear.size(); i++) {
                    // Year targets are stored already formatted, so the grouping separators are stripped
                    // before parsing: "12,345" counts as 12345. Only year targets go into totalAll. They
                    // are added only while listAll is being rebuilt, so showing the All view again
                    // does not double the total.
                    totalAll = totalAll + (Integer.parseInt(teamYear.get(i).getTarget().replaceAll("[^0-9-]", "")));
                    if (!listDubli.contains(teamYear.get(i).gettEmpCode())) {
                        AllGraph objAll = new AllGraph();
                        objAll.setEmpId(teamYear.get(i).gettEmpCode());
                        objAll.setEmpName(teamYear.get(i).getTempname());

                        objAll.setTargetWeek("0");
                        objAll.setAchivmentWeek("0");
                        objAll.setPercentageWeek("0");

                        objAll.setTargetMonth("0");
                        objAll.setAchivmentMonth("0");
                        objAll.setPercentageMonth("0");

                        objAll.setTargetQuarter("0");
                        objAll.setAchivmentQuarter("0");
                        objAll.setPercentageQuarter("0");

                        objAll.setTargetYear(teamYear.get(i).getTarget());
                        objAll.setAchivmentYear(teamYear.get(i).getAchivement());
                        objAll.setPercentageYear(teamYear.get(i).getAchivement_per());
                        listDubli.add(teamYear.get(i).gettEmpCode());
                        listAll.add(objAll);
                    } else {
                        for (int j = 0; j < listAll.size(); j++) {
                            if (teamYear.get(i).gettEmpCode().equals(listAll.get(j).getEmpId())) {
                                listAll.get(j).setTargetYear(teamYear.get(i).getTarget());
                                listAll.get(j).setAchivmentYear(teamYear.get(i).getAchivement());
                                listAll.get(j).setPercentageYear(teamYear.get(i).getAchivement_per());
                                break;
                            }

                        }
                    }

                }
            }
        }
        // Sorted ascending by year percentage, so employees without a year entry ("0") come before
        // those with a positive year percentage.
        Collections.sort(listAll, AllpercentageComparator);
        AllEmpGraphAdapter adapte = new AllEmpGraphAdapter(TargetAnalysis.this, listAll, barWidh);
        DecimalFormat fmt = new DecimalFormat("##,##,##,###");
        String total = fmt.format(totalAll);

        // The employee count is the number of merged rows, and the total is the year sum built
        // above.
        txtTeamSelect.setText("Total :- " + total + getString(R.string.tab) + "Employee :- " + listAll.size());
        listTeam_all.setAdapter(adapte);
        listTeam_all.setVisibility(View.VISIBLE);
        linearGraphLable.setVisibility(View.VISIBLE);
    }

    /**
     * Orders merged rows by year percentage only, parsed as floats. The week, month and quarter
     * values play no part.
     */
    public static Comparator<AllGraph> AllpercentageComparator = new Comparator<AllGraph>() {

        public int compare(AllGraph s1, AllGraph s2) {
            Float f1 = Float.valueOf(Float.parseFloat(s1.getPercentageYear()));
            Float f2 = Float.valueOf(Float.parseFloat(s2.getPercentageYear()));

            //ascending order
            return f1.compareTo(f2);
        }

    };

    /**
     * Sets the dialog chart's look: no description, a white hole at 58 percent radius inside a 61
     * percent translucent ring, and a 1400 ms vertical animation. It also adds a wrapped
     * horizontal legend at the bottom and black labels in the app font.
     */
    void pichartPrperty(PieChart team_chart_status) {
        team_chart_status.getDescription().setEnabled(false);
        team_chart_status.setExtraOffsets(5, 10, 5, 5);
        team_chart_status.setDragDecelerationFrictionCoef(0.95f);

        team_chart_status.setCenterTextTypeface(UtilHelper.getFont(this));

        team_chart_status.setDrawHoleEnabled(true);
        team_chart_status.setHoleColor(Color.WHITE);
        team_chart_status.setTransparentCircleColor(Color.WHITE);
        team_chart_status.setTransparentCircleAlpha(110);
        team_chart_status.setHoleRadius(58f);
        team_chart_status.setTransparentCircleRadius(61f);
        team_chart_status.setDrawCenterText(true);

        team_chart_status.setRotationAngle(0);
        // enable rotation of the chart by touch
        team_chart_status.setRotationEnabled(true);
        team_chart_status.setHighlightPerTapEnabled(true);
        // Slices show the raw counts, not percentages of the total.
        team_chart_status.setUsePercentValues(false);
        team_chart_status.animateY(1400, Easing.EaseInOutQuad);

        team_chart_status.getLegend().setWordWrapEnabled(true);
        Legend l = team_chart_status.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        team_chart_status.setEntryLabelColor(getResources().getColor(R.color.black));
        team_chart_status.setCenterTextColor(getResources().getColor(R.color.black));
        team_chart_status.setEntryLabelTypeface(UtilHelper.getFont(this));
        team_chart_status.setEntryLabelTextSize(12f);
    }

}
