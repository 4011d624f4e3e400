/*
 * Shows sales-target figures in one of two modes: the signed-in user's own targets, or, when the
 * hosting activity's intent carries extras, the team under an employee code and designation passed
 * in those extras. Spinners, segment buttons and grid taps only write the select_* strings, the
 * *Position indices, periodType and period_view. Network calls read those fields when they build
 * their request maps. Three replies (products, designations, team) arrive through the shared
 * requestListener and are told apart by URL key, while the self-target reply comes through its own
 * Retrofit callback. Team lists are cached per period, so switching segments re-renders without a
 * request. Spinner handlers do nothing until doSomethingInFragment has been called.
 */
package com.ixdelio.esensesfas.Fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.Toast;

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
import com.ixdelio.esensesfas.ApiClient;
import com.ixdelio.esensesfas.ApiInterface;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.AllEmpGraphAdapter;
import com.ixdelio.esensesfas.adapter.DEsignationAdapter;
import com.ixdelio.esensesfas.adapter.ProductSpinnerAdapter;
import com.ixdelio.esensesfas.adapter.TargateTeamAdapter;
import com.ixdelio.esensesfas.adapter.TargetAdapter;
import com.ixdelio.esensesfas.adapter.TargetSpinnerAdapter;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.layout.TargetAnalysis;
import com.ixdelio.esensesfas.layout.TargetDetailActivity;
import com.ixdelio.esensesfas.layout.TargetSchoolListActivity;
import com.ixdelio.esensesfas.request.RequestHelper;
import com.ixdelio.esensesfas.request.RequestHelperListener;
import com.ixdelio.esensesfas.util.NetworkUtil;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.AllGraph;
import com.ixdelio.esensesfas.vo.Category;
import com.ixdelio.esensesfas.vo.Constant;
import com.ixdelio.esensesfas.vo.Designation;
import com.ixdelio.esensesfas.vo.Employee;
import com.ixdelio.esensesfas.vo.Period;
import com.ixdelio.esensesfas.vo.SelfTargetData;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Target screen with two views: the user's own targets per period in a grid, and the team's
 * achievement bars per period, with filters in a bottom sheet. The product response leads to self
 * targets. The self-target response leads to designations and then to team data.
 */
public class TargetFragment extends Fragment implements UserInteractionListener {

    /**
     * Log tag used only by the catch block in requestListener.
     */
    private final String TAG = "TargetAnalysis";
    View view;
    GridView gridReport, gridDesignation;
    TextView lblWeek, lblYear, lblType, lblCategory, lblValue, lblTeam, lblPeriod, txtSelf, txtTeam;
    TextView segMonth, segQuater, segYear, segWeek, txtEmp;
    LinearLayout layoutBottomSheet;
    BottomSheetBehavior sheetBehavior;
    ImageView imvSheet;
    TargetAdapter adapter;
    DEsignationAdapter designationAdapter;

    TextView txtViewType, segAll;
    Spinner spinnerWeek, spinnerType, spinnerYear, spinnerValue, spinnerCategory, spinnerPeriod, spinnerTeam;
    LinearLayout linearPerriod, linearTeam, linearSelf, linearTeamSpine, linearSelection, linearValue;

    Button btnOk;
    /**
     * Self-target rows, one per listrpt entry, in server order. The grid's click handler indexes
     * this list by the tapped position. Constant.TargetList is assigned this same reference, so
     * each reply clears and refills it in place rather than replacing it.
     */
    ArrayList<Target> targetList = new ArrayList<>();
    SelfTargetData objTarget;
    /**
     * Background colours handed to TargetAdapter together with targetList. Each self-target reply
     * appends the same four hex values.
     */
    ArrayList<String> backColor = new ArrayList<>();
    /**
     * Items for the "value" spinner, built from the value array with 1-based ids.
     */
    ArrayList<Period> arrayValue = new ArrayList<>();
    /**
     * Spinner backing lists filled once by loadSpinnerData. arrayWeek holds 1..52 and arrayQuater
     * holds 1..4, with names equal to the ids. arrayMonth holds the month names with ids 1..12,
     * and arrayYear holds the fiscal-year labels from loadFicsalYears.
     */
    ArrayList<Period> arrayWeek = new ArrayList<>();
    ArrayList<Period> arrayYear = new ArrayList<>();
    ArrayList<Period> arrayMonth = new ArrayList<>();
    ArrayList<Period> arrayQuater = new ArrayList<>();
    ArrayList<Period> arrayPeriod = new ArrayList<>();
    ArrayList<Category> arrayCat = new ArrayList<>();
    /**
     * Designations from the latest designation reply. The list order matters: the first entry is
     * the default hierarchy, and the employee drill-down dialog leaves that first entry out.
     */
    ArrayList<Designation> arrayDesignation = new ArrayList<>();

    /**
     * Display modes for the self grid. The chosen string is passed verbatim to TargetAdapter as
     * its mode. getTargetData also passes the literal "% Achievment" itself, so that literal must
     * stay equal to value[0].
     */
    String[] value = {"% Achievment", "Achievment", "Target", "Above Line", "Below Line"};
    /**
     * Period names whose indices are the periodType codes used throughout the class: 0 week, 1
     * month, 2 quarter, 3 year.
     */
    String[] period = {"Week", "Month", "Quarter", "Year"};
    /**
     * Month names used both as spinner labels and to convert between a month name and its 1-based
     * number in getTeamdata and loadTeamData.
     */
    String[] month = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};

    //OBJECT DECLERATION
    ArrayList<HashMap<String, Object>> productList = null;
    /**
     * Raw listrpt rows from the map-based self-target reply in requestListener.
     */
    ArrayList<HashMap<String, Object>> dataList = new ArrayList<>();
    /**
     * Raw listdetail rows from the designation reply.
     */
    ArrayList<HashMap<String, Object>> hasDesignation = null;
    ArrayList<HashMap<String, Object>> hasWeek = new ArrayList<>();
    ArrayList<HashMap<String, Object>> hasMonth = new ArrayList<>();
    ArrayList<HashMap<String, Object>> hasYear = new ArrayList<>();
    ArrayList<HashMap<String, Object>> hasQuater = new ArrayList<>();
    /**
     * Gets exactly one TeamData per team reply, because the team branch clears it before adding.
     */
    ArrayList<TeamData> arrayTeam = new ArrayList<>();
    /**
     * The team list currently rendered by loadTeamData. The list-row click handler and
     * showDesignationDialog take the tapped row index into this list, so it must be the list on
     * screen.
     */
    ArrayList<TeamEmployee> listEmp = new ArrayList<>();
    /**
     * Per-period team lists, sorted ascending by achievement percentage. Each is null when the
     * server sent "" for that period, and loadTeamData and loadAllTeam skip null lists.
     */
    ArrayList<TeamEmployee> teamWeek, teamMonth, teamQuater, teamYear;
    /**
     * Merged per-employee rows for the "All" segment. The team reply empties it, and loadAllTeam
     * rebuilds it only while it is empty.
     */
    ArrayList<AllGraph> listAll = new ArrayList<>();
    ListView listTeam_graph, listTeam_all;
    /**
     * Remembered spinner indices, one per period type. When manageSpinners swaps the shared period
     * spinner's adapter, it restores the index that belongs to the new list.
     */
    int weekPosition = 0, monthPosition = 0, quarterPosition = 0, yearPosition = 0;
    TextView txtTeamSelect, txtBottomDetail;
    //VARIBLE DECLERATION
    String select_week = "0", select_month = "0", select_quater = "0", select_year = "0", select_catId = "0", select_period = "0", temCode;
    /**
     * viewType is 0 for self and 1 for team. period_view is the segment index 0..4, where 4 means
     * "All". periodType is the spinner period 0..3. period_view and periodType are set by
     * different controls, so they can differ.
     */
    int catPosition = 0, viewType = 0, period_view = 0, periodType = 0;
    boolean isLoaded = false;
    /**
     * Hierarchy code for the team request. While it is null, the designation reply falls back to
     * the first designation.
     */
    String designationCode;
    LinearLayout linearGraphLable;
    //DISPLAY SETTINGS
    int barWidh = 0;
    /**
     * Intent extras of the hosting activity. Non-null extras switch the fragment into team-only
     * mode.
     */
    Bundle extra;
    Animation animBounce;
    /**
     * isTeamonly marks the extras-driven mode. idCategory, when true, makes the next product reply
     * skip getTargetData once, then it clears itself.
     */
    boolean isTeamonly = false, idCategory = false;

    //TOTAL TEAM INTEGER
    int totalWeek = 0, totlaYear = 0, totalMont = 0, totalQuater = 0, totalAll = 0;

    /**
     * Orders team employees by achievement percentage, parsed from its string form as a float, in
     * ascending order. For example, "45.5" sorts before "120". A value that does not parse makes
     * Float.parseFloat throw NumberFormatException, and the sort stops with it.
     */
    public static Comparator<TeamEmployee> percentageComparator = new Comparator<TeamEmployee>() {
        @Override
        public int compare(TeamEmployee employee, TeamEmployee t1) {
            Float percentage_1 = Float.valueOf(Float.parseFloat(employee.getAchivement_per()));
            Float percentage_2 = Float.valueOf(Float.parseFloat(t1.getAchivement_per()));
            return percentage_1.compareTo(percentage_2);
        }
    };
    /**
     * Same ascending float ordering, applied to the year percentage of merged "All" rows. Rows
     * with no year data carry "0", so they sort ahead of any employee with a positive year
     * percentage.
     */
    public static Comparator<AllGraph> AllpercentageComparator = new Comparator<AllGraph>() {
        @Override
        public int compare(AllGraph employee, AllGraph t1) {
            Float percentage_1 = Float.valueOf(Float.parseFloat(employee.getPercentageYear()));
            Float percentage_2 = Float.valueOf(Float.parseFloat(t1.getPercentageYear()));
            return percentage_1.compareTo(percentage_2);
        }
    };

    /**
     * Inflates the layout, reads screen size and intent extras, binds every widget, and installs
     * all listeners. It then styles the starting segment without rendering team data and calls
     * loadProduct to begin the request chain.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_target_main, container, false);
        linearSelection = view.findViewById(R.id.linearSelection);
        linearSelection.setVisibility(View.GONE);
        // Screen metrics feed the bar width here and the chart dialog size in ShowChartDialog.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        barWidh = screenWidth - 60;
        extra = getActivity().getIntent().getExtras();
        // Extras come from showDesignationDialog's intent. "Select_Week" carries the period value
        // for whichever period type was passed. For example, periodType 1 stores it in
        // select_month and periodType 3 overwrites select_year with it. period_view starts equal
        // to periodType, so the matching segment is shown.
        if (extra != null) {
            isTeamonly = true;
            select_period = extra.getString("periodValue");
            period_view = periodType = extra.getInt("periodType");
            select_year = extra.getString("Select_Year");
            if (periodType == 0)
                select_week = extra.getString("Select_Week");
            else if (periodType == 1)
                select_month = extra.getString("Select_Week");
            else if (periodType == 2)
                select_quater = extra.getString("Select_Week");
            else if (periodType == 3)
                select_year = extra.getString("Select_Week");
            temCode = extra.getString("TempCode");
            designationCode = extra.getString("DesignationCode");
        } else {
            // Without extras the user views their own data, so the team request targets the
            // signed-in user name.
            temCode = ConstantCode.userName;
        }
        gridReport = (GridView) view.findViewById(R.id.gridReport);
        gridDesignation = (GridView) view.findViewById(R.id.gridDesignation);
        imvSheet = (ImageView) view.findViewById(R.id.imvSheets);
        layoutBottomSheet = (LinearLayout) view.findViewById(R.id.bottom_sheet);
        // The bottom sheet holds the filter spinners and the OK button. Its expanded or collapsed
        // state is toggled by the arrow image and collapsed again after OK.
        sheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);
        txtViewType = (TextView) view.findViewById(R.id.txtView_type);
        txtViewType.setTypeface(UtilHelper.getFont(getActivity()));

        lblWeek = (TextView) view.findViewById(R.id.lblWeek);
        lblWeek.setTypeface(UtilHelper.getFont(getActivity()));
        lblYear = (TextView) view.findViewById(R.id.lblYear);
        lblYear.setTypeface(UtilHelper.getFont(getActivity()));
        lblType = (TextView) view.findViewById(R.id.lblType);
        lblType.setTypeface(UtilHelper.getFont(getActivity()));
        lblCategory = (TextView) view.findViewById(R.id.lblCategory);
        lblCategory.setTypeface(UtilHelper.getFont(getActivity()));
        lblValue = (TextView) view.findViewById(R.id.lblValue);
        lblValue.setTypeface(UtilHelper.getFont(getActivity()));
        lblPeriod = (TextView) view.findViewById(R.id.lblPeriod);
        lblPeriod.setTypeface(UtilHelper.getFont(getActivity()));
        lblTeam = (TextView) view.findViewById(R.id.lblTeam);
        lblTeam.setTypeface(UtilHelper.getFont(getActivity()));
        btnOk = (Button) view.findViewById(R.id.btnTarget_ok);
        btnOk.setTypeface(UtilHelper.getFont(getActivity()));
        txtSelf = (TextView) view.findViewById(R.id.txtSelf);
        txtSelf.setTypeface(UtilHelper.getFont(getActivity()));
        txtTeam = (TextView) view.findViewById(R.id.txtTeam);
        txtTeam.setTypeface(UtilHelper.getFont(getActivity()));
        segWeek = (TextView) view.findViewById(R.id.segWeek);
        segWeek.setTypeface(UtilHelper.getFont(getActivity()));
        segMonth = (TextView) view.findViewById(R.id.segMonth);
        segMonth.setTypeface(UtilHelper.getFont(getActivity()));
        segQuater = (TextView) view.findViewById(R.id.segQuater);
        segQuater.setTypeface(UtilHelper.getFont(getActivity()));
        segYear = (TextView) view.findViewById(R.id.segYear);
        segYear.setTypeface(UtilHelper.getFont(getActivity()));
        segAll = (TextView) view.findViewById(R.id.segAll);
        segAll.setTypeface(UtilHelper.getFont(getActivity()));
        txtTeamSelect = (TextView) view.findViewById(R.id.txtTeamSelect);
        txtTeamSelect.setTypeface(UtilHelper.getFont(getActivity()));
        txtEmp = view.findViewById(R.id.txtEmp);
        txtEmp.setTypeface(UtilHelper.getFont(getActivity()));
        txtEmp.setVisibility(View.GONE);
        txtBottomDetail = view.findViewById(R.id.txtBottomDetail);
        txtBottomDetail.setTypeface(UtilHelper.getFont(getActivity()));
        txtBottomDetail.setVisibility(View.GONE);
        linearGraphLable = view.findViewById(R.id.linearGraphLable);
        linearGraphLable.setVisibility(View.GONE);
        linearValue = (LinearLayout) view.findViewById(R.id.linearValue);
        linearPerriod = (LinearLayout) view.findViewById(R.id.linearPerriod);
        linearTeam = (LinearLayout) view.findViewById(R.id.linearTeam);
        linearSelf = (LinearLayout) view.findViewById(R.id.linearSelf);
        linearTeamSpine = (LinearLayout) view.findViewById(R.id.linearTeamSpine);
        linearTeam.setVisibility(View.GONE);
        linearSelf.setVisibility(View.VISIBLE);
        spinnerWeek = (Spinner) view.findViewById(R.id.spinnerWeek);
        spinnerType = (Spinner) view.findViewById(R.id.spinnerType);
        spinnerYear = (Spinner) view.findViewById(R.id.spinnerYear);
        spinnerValue = (Spinner) view.findViewById(R.id.spinnerValue);
        spinnerCategory = (Spinner) view.findViewById(R.id.spinnerCategory);
        spinnerPeriod = (Spinner) view.findViewById(R.id.spinnerPeriod);
        spinnerTeam = (Spinner) view.findViewById(R.id.spinnerTeam);
        listTeam_graph = (ListView) view.findViewById(R.id.listTeam_graph);
        listTeam_graph.setVisibility(View.GONE);
        listTeam_all = (ListView) view.findViewById(R.id.listTeam_all);
        listTeam_all.setVisibility(View.GONE);

        // The sheet arrow bounces once at start, using the bounce animation resource.
        animBounce = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.bounce);
        imvSheet.startAnimation(animBounce);

        // Team-only mode goes straight to the team view and hides the designation grid, because
        // the designation comes from the extras. manageViews may move period_view from 0 to 3 and
        // render that segment.
        if (isTeamonly) {
            viewType = 1;
            gridDesignation.setVisibility(View.GONE);
            manageViews();
        }

        // The grid label starts in the first display mode, matching the mode getTargetData uses
        // for its first grid.
        txtViewType.setText(value[0]);
        // Must run before any listener or manageSegmentOnly reads the spinner lists, because
        // manageSpinners indexes into them.
        loadSpinnerData();
        spinnerWeek.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The week spinner's adapter is swapped by manageSpinners, so index i refers to
                // the list that matches periodType. Week, quarter and year store the item name,
                // while month stores its numeric id as a string; choosing March gives select_month
                // "3". After storing, it reloads products with idCategory set.
                if (userIsInteracting) {
                    if (periodType == 0) {
                        Period obj = arrayWeek.get(i);
                        select_week = obj.getPeriod_name();
                        weekPosition = i;
                    } else if (periodType == 1) {
                        Period obj = arrayMonth.get(i);
                        select_month = String.valueOf(obj.getPeriod_id());
                        monthPosition = i;
                    } else if (periodType == 2) {
                        Period obj = arrayQuater.get(i);
                        select_quater = obj.getPeriod_name();
                        quarterPosition = i;
                    } else if (periodType == 3) {
                        Period obj = arrayYear.get(i);
                        select_year = obj.getPeriod_name();
                        yearPosition = i;
                    }
                    // Makes the product reply refresh only the category spinner and skip the
                    // self-target request for this reload.
                    idCategory = true;
                    loadProduct();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only stores the year. Nothing is requested until OK is pressed.
                if (userIsInteracting) {
                    Period obj = arrayYear.get(i);
                    select_year = obj.getPeriod_name();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Has no interaction gate. It relabels the grid and rebuilds the adapter over the existing
        // targetList with the chosen mode string, without any network call.
        spinnerValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                txtViewType.setText(value[i]);
                adapter = new TargetAdapter(getActivity(), targetList, backColor, value[i]);
                gridReport.setAdapter(adapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Changing the period type stores its index and its name (for example "Month") and swaps
        // the shared period spinner to that type's list, restoring its remembered index.
        spinnerPeriod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (userIsInteracting) {
                    Period obj = arrayPeriod.get(i);
                    periodType = i;
                    select_period = obj.getPeriod_name();
                    manageSpinners(periodType);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Switches to the team layout. manageViews also moves period_view from week to year when
        // it is 0.
        txtTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewType = 1;
                manageViews();
            }
        });
        // Switches back to the self layout; the team lists stay cached.
        txtSelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewType = 0;
                manageViews();
            }
        });
        // Segment taps set period_view and re-render from the cached team lists without a request.
        // Index 4 is "All", which also hides the filter sheet.
        segWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                period_view = 4;
                manageSegment(period_view);
            }
        });
        // Stores the chosen product id and index. The team request uses select_catId the next time
        // getTeamdata runs, and "0" stands for "All".
        spinnerCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (userIsInteracting) {
                    Category obj = arrayCat.get(i);
                    select_catId = obj.getCat_id();
                    catPosition = i;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Applies the sheet: it reloads self targets, which in turn reloads designations and team
        // data, and then collapses the sheet and restores the up arrow.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getTargetData();
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                imvSheet.setImageResource(R.drawable.new_up);
            }
        });

        // Passes the tapped row to TargetDetailActivity through the static Constant.objTarget,
        // plus extras. The period value for the current periodType goes under "Select_Week", the
        // same key convention this fragment reads from its own extras.
        gridReport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Constant.objTarget = targetList.get(i);
                Intent nextPage = new Intent(getActivity(), TargetDetailActivity.class);
                nextPage.putExtra("Selec_Position", i);
                nextPage.putExtra("Category_Position", i);
                nextPage.putExtra("periodType", select_period);
                if (periodType == 0)
                    nextPage.putExtra("Select_Week", select_week);
                else if (periodType == 1)
                    nextPage.putExtra("Select_Week", select_month);
                else if (periodType == 2)
                    nextPage.putExtra("Select_Week", select_quater);
                else if (periodType == 3)
                    nextPage.putExtra("Select_Week", select_year);
                nextPage.putExtra("Select_Year", select_year);
                startActivity(nextPage);
            }
        });

        // Toggles the sheet between expanded and any other state; the arrow image follows the new
        // state.
        imvSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    imvSheet.setImageResource(R.drawable.down_new);
                } else {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    imvSheet.setImageResource(R.drawable.new_up);
                }
            }
        });

        // Highlights the tapped designation in the shared adapter, remembers its hierarchy code
        // and requests that level's team data.
        gridDesignation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                designationAdapter.setSelectedPosition(i);
                designationAdapter.notifyDataSetChanged();
                designationCode = arrayDesignation.get(i).getHierarchy();
                getTeamdata(designationCode);
            }
        });

        // Rows respond only when a specific product is chosen, because select_catId "0" means
        // "All". A row whose tDesiCode is "10" opens the status pie chart. Any other row opens a
        // designation picker that leaves out arrayDesignation's first entry. For example,
        // designations [A, B, C] show [B, C], and picking index 0 maps back to B in
        // showDesignationDialog.
        listTeam_graph.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (!select_catId.equals("0")) {
                    // value becomes the current period value for periodType. If periodType is
                    // outside 0..3, obj_emp stays a fresh TeamEmployee and value stays null.
                    String value = null;
                    TeamEmployee obj_emp = new TeamEmployee();
                    if (periodType == 0) {
                        obj_emp = listEmp.get(i);
                        value = select_week;
                    } else if (periodType == 1) {
                        obj_emp = listEmp.get(i);
                        value = select_month;
                    } else if (periodType == 2) {
                        obj_emp = listEmp.get(i);
                        value = select_quater;
                    } else if (periodType == 3) {
                        obj_emp = listEmp.get(i);
                        value = select_year;
                    }
                    if (obj_emp.gettDesiCode().equals("10")) {
                        String[] option_status = {"P1", "P2", "Converted", "Drop", "No Status"};
                        ShowChartDialog(option_status, obj_emp, value);
                    } else {
                        String[] items = new String[arrayDesignation.size() - 1];
                        for (int j = 1; j < arrayDesignation.size(); j++) {
                            items[j - 1] = arrayDesignation.get(j).getDesignation();
                        }
                        showDesignationDialog(items, i);
                    }
                }
            }
        });
        // Styles the starting segment and syncs the period spinner without calling loadTeamData,
        // since no team data has arrived yet.
        manageSegmentOnly(period_view);
        // Starts the request chain that fills categories, self targets, designations and team
        // data.
        loadProduct();
        return view;
    }


    //GENERATE FICSAL YEAR LIST
    public void loadFicsalYears() {
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int f_year = 2018, s_year = 19, posi = 0;
        String value = String.valueOf(f_year) + String.valueOf(s_year);
        while (f_year < currentYear) {
            posi++;
            f_year++;
            s_year++;
            Period obj_year = new Period();
            obj_year.setPeriod_id(posi);
            obj_year.setPeriod_name(value);
            arrayYear.add(obj_year);
            value = String.valueOf(f_year) + String.valueOf(s_year);
        }
        Period obj_year = new Period();
        obj_year.setPeriod_id(posi + 1);
        obj_year.setPeriod_name(value);
        arrayYear.add(obj_year);
    }

    ////API PRODUCT LOADING
    void loadProduct() {
        HashMap<String, Object> reqObj = new HashMap<>();
        reqObj.put("req", ConstantCode.REQ_TARGET_DESIGNATION_ID);
        reqObj.put("un", ConstantCode.userName);
        reqObj.put("periodType", select_period);
        if (periodType == 0)
            reqObj.put("periodValue", select_week);
        else if (periodType == 1)
            reqObj.put("periodValue", select_month);
        else if (periodType == 2)
            reqObj.put("periodValue", select_quater);
        else if (periodType == 3)
            reqObj.put("periodValue", select_year);
        reqObj.put("Year", select_year);
        reqObj.put("TEmpCode", temCode);

        RequestHelper request = new RequestHelper(getActivity(), requestListener);
        request.setShowAlertDialog(true);
        request.executeRequest(ConstantCode.REQ_TARGET_DESIGNATION_URL, reqObj);
    }

    //LOAD DESIGNATION API//
    void loadDesignation() {
        HashMap<String, Object> reqObj = new HashMap<>();
        reqObj.put("req", ConstantCode.REQ_DESIGNATION_ID);
        reqObj.put("un", temCode);
        RequestHelper requestHelper = new RequestHelper(getActivity(), requestListener);
        requestHelper.setShowAlertDialog(false);
        requestHelper.executeRequest(ConstantCode.REQ_DESIGNATION_URL, reqObj);
    }

    //API LOAD SELF TARGET DATA
    void getTargetData() {
        HashMap<String, Object> reqObj = new HashMap<>();
        reqObj.put("req", ConstantCode.REQ_TARGET_ID);
        reqObj.put("un", ConstantCode.userName);
        reqObj.put("periodType", 0);
        reqObj.put("Year", 0);
        reqObj.put("Pid", 0);
        reqObj.put("TEmpCode", ConstantCode.userName);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<SelfTargetData> call = apiInterface.getTargetSelf(reqObj);
        call.enqueue(new Callback<SelfTargetData>() {
            @Override
            public void onResponse(Call<SelfTargetData> call, Response<SelfTargetData> response) {
                // Without a body nothing changes, and the chain stops here: no designations and no
                // team data are loaded.
                if (response != null && response.body() != null) {
                    objTarget = response.body();
                    // Cleared in place because the adapter and Constant.TargetList hold this same
                    // list.
                    targetList.clear();
                    ArrayList<Target> objectList = new ArrayList<>();
                    ArrayList<SelfTargetData.Listrpt> dataList = new ArrayList<>();
                    if (objTarget.getListrpt() != null) {
                        dataList = (ArrayList<SelfTargetData.Listrpt>) objTarget.getListrpt();
                        for (int i = 0; i < dataList.size(); i++) {
                            Target object = new Target();
                            ArrayList<Employee> abv_list = null, blw_list = null;
                            Employee object_emp;
                            // DecimalFormat uses only the last grouping interval of the pattern,
                            // so digits group in threes: 1234567 is shown as "1,234,567".
                            DecimalFormat formatter = new DecimalFormat("##,##,##,###");

                            object.setPeriod(dataList.get(i).getPeriodtype());
                            object.setPeriod_val(dataList.get(i).getPeriod());
                            String string_val = "";
                            string_val = dataList.get(i).getTarget();
                            // Drops the fraction before parsing: "1500.75" becomes "1500" and is
                            // shown as "1,500". Integer.parseInt accepts only whole numbers in int
                            // range, so larger or non-numeric values throw.
                            if (string_val.contains(".")) {
                                string_val = string_val.split("\\.")[0];
                            }
                            object.setTarget(formatter.format(Integer.parseInt(string_val)));

                            string_val = dataList.get(i).getAchivement();
                            if (string_val.contains(".")) {
                                string_val = string_val.split("\\.")[0];
                            }
                            object.setAchivement(formatter.format(Integer.parseInt(string_val)));

                            // Percentage and line counts are stored as the server's strings,
                            // without formatting.
                            object.setAchivement_percent(dataList.get(i).getAchivement_per());
                            object.setAbove_line(dataList.get(i).getAboveline_count());
                            object.setBelow_line(dataList.get(i).getBelowline_count());

                            //ABOVE LIST//
                            abv_list = new ArrayList<>();
                            // The above-the-line and below-the-line member lists are optional in
                            // this reply. A null list leaves an empty list on the row rather than
                            // null.
                            if (dataList.get(i).getList_abovetheline() != null) {
                                ArrayList<SelfTargetData.List_abovetheline> listabv = (ArrayList<SelfTargetData.List_abovetheline>) dataList.get(i).getList_abovetheline();
                                for (int j = 0; j < listabv.size(); j++) {
                                    object_emp = new Employee();

                                    object_emp.setEmpCode(listabv.get(j).getEmpcode_abv());
                                    object_emp.setName(listabv.get(j).getEmpname_abv());
                                    object_emp.setDesignation(listabv.get(j).getDesignation_abv());

                                    string_val = listabv.get(j).getTarget_abv();
                                    if (string_val.contains(".")) {
                                        string_val = string_val.split("\\.")[0];
                                    }
                                    object_emp.setTarget(formatter.format(Integer.parseInt(string_val)));

                                    string_val = listabv.get(j).getAchievment_abv();
                                    if (string_val.contains(".")) {
                                        string_val = string_val.split("\\.")[0];
                                    }
                                    object_emp.setAchivment(formatter.format(Integer.parseInt(string_val)));

                                    object_emp.setPercentage(listabv.get(j).getAchieveent_per_abv());

                                    abv_list.add(object_emp);
                                }
                            }

                            //BELOW LINE LIST//
                            blw_list = new ArrayList<>();
                            if (dataList.get(i).getList_belowtheline() != null) {
                                ArrayList<SelfTargetData.List_belowtheline> list_blwthres = (ArrayList<SelfTargetData.List_belowtheline>) dataList.get(i).getList_belowtheline();
                                for (int j = 0; j < list_blwthres.size(); j++) {
                                    object_emp = new Employee();

                                    object_emp.setEmpCode(list_blwthres.get(j).getEmpcode_blw());
                                    object_emp.setName(list_blwthres.get(j).getEmpname_blw());
                                    object_emp.setDesignation(list_blwthres.get(j).getDesignation_blw());

                                    string_val = list_blwthres.get(j).getTarget_blw();
                                    if (string_val.contains(".")) {
                                        string_val = string_val.split("\\.")[0];
                                    }
                                    object_emp.setTarget(formatter.format(Integer.parseInt(string_val)));

                                    string_val = list_blwthres.get(j).getAchievment_blw();
                                    if (string_val.contains(".")) {
                                        string_val = string_val.split("\\.")[0];
                                    }
                                    object_emp.setAchivment(formatter.format(Integer.parseInt(string_val)));

                                    object_emp.setPercentage(list_blwthres.get(j).getAchieveent_per_blw());

                                    blw_list.add(object_emp);
                                }
                            }

                            object.setAboveList(abv_list);
                            object.setBelowList(blw_list);
                            targetList.add(object);
                        }
                        // Colours are added after the rows so TargetAdapter receives them together
                        // with targetList.
                        backColor.add("#E57373");
                        backColor.add("#FFA726");
                        backColor.add("#7986CB");
                        backColor.add("#689F38");

                        // The grid always starts in the first display mode here, whatever mode
                        // label is currently shown.
                        TargetAdapter adapter = new TargetAdapter(getActivity(), targetList, backColor, "% Achievment");
                        gridReport.setAdapter(adapter);
                        Constant.TargetList = targetList;
                    }
                    loadDesignation();
                }
            }

            @Override
            public void onFailure(Call<SelfTargetData> call, Throwable t) {
                // The failure message depends on connectivity: the exception text when a
                // connection exists, otherwise a fixed no-internet alert.
                if (NetworkUtil.getConnectivityStatusString(getActivity())) {
                    Toast.makeText(getActivity(), t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                } else {
                    CustomAlertDialog.showAlert(getActivity(), "Alert !", "No internet connection available.", ConstantCode.BTN_OK, null, null, null);
                }
            }
        });
    }

    /**
     * One callback for every RequestHelper call in this class, dispatched by comparing reqType
     * with the URL constants, ignoring case. Any exception thrown while parsing a reply, such as a
     * ClassCastException or NumberFormatException, is logged and shown as an alert, and that
     * branch's remaining steps are skipped.
     */
    private final RequestHelperListener requestListener = new RequestHelperListener() {
        @Override
        public void onRequestComplete(String reqType, HashMap responseData) {
            try {
                if (reqType.equalsIgnoreCase(ConstantCode.REQ_TARGET_DESIGNATION_URL)) {
                    if (responseData != null) {
                        arrayCat.clear();
                        // Categories are rebuilt with an "All" row of id "0" first, so spinner
                        // index equals product index plus one. Two products give [All, P1, P2].
                        productList = (ArrayList<HashMap<String, Object>>) responseData.get("listproduct");
                        Category objCat = new Category();
                        objCat.setCat_id("0");
                        objCat.setCat_name("All");
                        arrayCat.add(objCat);
                        for (int j = 0; j < productList.size(); j++) {
                            objCat = new Category();
                            objCat.setCat_id(productList.get(j).get("Pid").toString());
                            objCat.setCat_name(productList.get(j).get("Pname").toString());
                            arrayCat.add(objCat);
                        }
                        // The static list shares this same ArrayList reference.
                        Constant.CategoryList = arrayCat;
                        ProductSpinnerAdapter spinnerAdapter = new ProductSpinnerAdapter(getActivity(), R.layout.spinner_sheet_row, arrayCat);
                        spinnerCategory.setAdapter(spinnerAdapter);
                        // On the first product reply this continues the chain into getTargetData.
                        // After a period-spinner reload it only resets the flag.
                        if (!idCategory) {
                            getTargetData();
                        } else
                            idCategory = false;
                    }
                } else if (reqType.equalsIgnoreCase(ConstantCode.REQ_TARGET_URL)) {
                    if (responseData != null) {
                        // Map-based self-target reply. Besides building rows, it syncs the period
                        // selections from the returned periods. Week "12" gives weekPosition 11.
                        // Month is matched by name ignoring case, and quarter and year by exact
                        // name.
                        txtEmp.setText(String.valueOf(responseData.get("empname")));
                        dataList.clear();
                        backColor.clear();
                        targetList.clear();
                        dataList = (ArrayList<HashMap<String, Object>>) responseData.get("listrpt");
                        for (int i = 0; i < dataList.size(); i++) {
                            Target object = new Target();
                            ArrayList<Employee> abv_list = null, blw_list = null;
                            Employee object_emp;
                            DecimalFormat formatter = new DecimalFormat("##,##,##,###");

                            if (dataList.get(i).get("periodtype").toString().equalsIgnoreCase("Week")) {
                                select_week = dataList.get(i).get("period").toString();
                                weekPosition = Integer.parseInt(select_week) - 1;
                            }
                            if (dataList.get(i).get("periodtype").toString().equalsIgnoreCase("MONTH")) {
                                select_month = dataList.get(i).get("period").toString().trim();
                                for (int j = 0; j < arrayMonth.size(); j++) {
                                    if (arrayMonth.get(j).getPeriod_name().equalsIgnoreCase(select_month))
                                        monthPosition = j;
                                }
                            }
                            if (dataList.get(i).get("periodtype").toString().equalsIgnoreCase("QUARTER")) {
                                select_quater = dataList.get(i).get("period").toString();
                                for (int j = 0; j < arrayQuater.size(); j++) {
                                    if (arrayQuater.get(j).getPeriod_name().equals(select_quater))
                                        quarterPosition = j;
                                }
                            }
                            if (dataList.get(i).get("periodtype").toString().equalsIgnoreCase("Year")) {
                                select_year = dataList.get(i).get("period").toString();
                                for (int j = 0; j < arrayYear.size(); j++) {
                                    if (arrayYear.get(j).getPeriod_name().equals(select_year)) {
                                        yearPosition = j;
                                    }
                                }
                            }

                            object.setPeriod(dataList.get(i).get("periodtype").toString());
                            object.setPeriod_val(dataList.get(i).get("period").toString());
                            String string_val = "";
                            string_val = dataList.get(i).get("Target").toString();
                            if (string_val.contains(".")) {
                                string_val = string_val.split("\\.")[0];
                            }
                            object.setTarget(formatter.format(Integer.parseInt(string_val)));

                            string_val = dataList.get(i).get("Achivement").toString();
                            if (string_val.contains(".")) {
                                string_val = string_val.split("\\.")[0];
                            }
                            object.setAchivement(formatter.format(Integer.parseInt(string_val)));

                            object.setAchivement_percent(dataList.get(i).get("Achivement_per").toString());
                            object.setAbove_line(dataList.get(i).get("aboveline_count").toString());
                            object.setBelow_line(dataList.get(i).get("belowline_count").toString());

                            //ABOVE LIST//
                            abv_list = new ArrayList<>();
                            // The server marks a missing member list with "" rather than a list,
                            // so only a non-empty value is cast.
                            if (!dataList.get(i).get("list_abovetheline").equals("")) {
                                ArrayList<HashMap<String, Object>> listabv = (ArrayList<HashMap<String, Object>>) dataList.get(i).get("list_abovetheline");
                                for (int j = 0; j < listabv.size(); j++) {
                                    object_emp = new Employee();

                                    object_emp.setEmpCode(listabv.get(j).get("empcode_abv").toString());
                                    object_emp.setName(listabv.get(j).get("empname_abv").toString());
                                    object_emp.setDesignation(listabv.get(j).get("Designation_abv").toString());

                                    string_val = listabv.get(j).get("Target_abv").toString();
                                    if (string_val.contains(".")) {
                                        string_val = string_val.split("\\.")[0];
                                    }
                                    object_emp.setTarget(formatter.format(Integer.parseInt(string_val)));

                                    string_val = listabv.get(j).get("Achievment_abv").toString();
                                    if (string_val.contains(".")) {
                                        string_val = string_val.split("\\.")[0];
                                    }
                                    object_emp.setAchivment(formatter.format(Integer.parseInt(string_val)));

                                    object_emp.setPercentage(listabv.get(j).get("Achieveent_per_abv").toString());

                                    abv_list.add(object_emp);
                                }
                            }

                            //BELOW LINE LIST//
                            blw_list = new ArrayList<>();
                            if (!dataList.get(i).get("list_belowtheline").equals("")) {
                                ArrayList<HashMap<String, Object>> list_blwthres = (ArrayList<HashMap<String, Object>>) dataList.get(i).get("list_belowtheline");
                                for (int j = 0; j < list_blwthres.size(); j++) {
                                    object_emp = new Employee();

                                    object_emp.setEmpCode(list_blwthres.get(j).get("empcode_blw").toString());
                                    object_emp.setName(list_blwthres.get(j).get("empname_blw").toString());
                                    object_emp.setDesignation(list_blwthres.get(j).get("Designation_blw").toString());

                                    string_val = list_blwthres.get(j).get("Target_blw").toString();
                                    if (string_val.contains(".")) {
                                        string_val = string_val.split("\\.")[0];
                                    }
                                    object_emp.setTarget(formatter.format(Integer.parseInt(string_val)));

                                    string_val = list_blwthres.get(j).get("Achievment_blw").toString();
                                    if (string_val.contains(".")) {
                                        string_val = string_val.split("\\.")[0];
                                    }
                                    object_emp.setAchivment(formatter.format(Integer.parseInt(string_val)));

                                    object_emp.setPercentage(list_blwthres.get(j).get("Achieveent_per_blw").toString());

                                    blw_list.add(object_emp);
                                }
                            }

                            object.setAboveList(abv_list);
                            object.setBelowList(blw_list);
                            targetList.add(object);
                        }
                        backColor.add("#E57373");
                        backColor.add("#FFA726");
                        backColor.add("#7986CB");
                        backColor.add("#689F38");

                        // Uses the mode currently shown on the label, so a reload keeps the user's
                        // chosen display mode.
                        adapter = new TargetAdapter(getActivity(), targetList, backColor, txtViewType.getText().toString());
                        gridReport.setAdapter(adapter);
                        Constant.TargetList = targetList;
                        // Puts the shared period spinner back on the index synced from the reply
                        // for the active period type.
                        if (periodType == 0)
                            spinnerWeek.setSelection(weekPosition);
                        else if (periodType == 1)
                            spinnerWeek.setSelection(monthPosition);
                        else if (periodType == 2)
                            spinnerWeek.setSelection(quarterPosition);
                        else if (periodType == 3)
                            spinnerWeek.setSelection(yearPosition);

                        // The year spinner and the year period list are the same arrayYear, so
                        // yearPosition fits both.
                        spinnerYear.setSelection(yearPosition);
                        isLoaded = true;
                        // Continues the chain to designations and then team data.
                        loadDesignation();
                    }
                } else if (reqType.equalsIgnoreCase(ConstantCode.REQ_DESIGNATION_URL)) {
                    if (responseData != null) {
                        // Rebuilds designation levels from listdetail. A single adapter serves
                        // both the team spinner and the grid, and the grid gets one column per
                        // designation so they sit in one row. An empty list while designationCode
                        // is still null throws when reading index 0, and the catch below reports
                        // it.
                        arrayDesignation.clear();
                        hasDesignation = (ArrayList<HashMap<String, Object>>) responseData.get("listdetail");
                        for (int i = 0; i < hasDesignation.size(); i++) {
                            Designation objDesignation = new Designation();
                            objDesignation.setHierarchy(hasDesignation.get(i).get("Hierarchy").toString());
                            objDesignation.setDesignation(hasDesignation.get(i).get("Designation").toString());
                            arrayDesignation.add(objDesignation);
                        }
                        designationAdapter = new DEsignationAdapter(getActivity(), R.layout.spinner_sheet_row, arrayDesignation);
                        spinnerTeam.setAdapter(designationAdapter);
                        gridDesignation.setNumColumns(arrayDesignation.size());
                        gridDesignation.setAdapter(designationAdapter);
                        if (designationCode == null) {
                            designationCode = arrayDesignation.get(0).getHierarchy();
                            getTeamdata(designationCode);
                        } else {
                            getTeamdata(designationCode);
                        }
                    }
                } else if (reqType.equalsIgnoreCase(ConstantCode.REQ_TEAM_URL)) {
                    if (responseData != null) {
                        hasMonth.clear();
                        hasWeek.clear();
                        hasQuater.clear();
                        hasYear.clear();
                        arrayTeam.clear();
                        listAll.clear();
                        // Header values use String.valueOf, so a missing key becomes the text
                        // "null" instead of throwing.
                        TeamData data_object = new TeamData();
                        totalWeek = 0;
                        totlaYear = 0;
                        totalMont = 0;
                        totalQuater = 0;
                        totalAll = 0;
                        // Reset together with the totals, so a period missing from this reply
                        // cannot show data left from an earlier one.
                        teamWeek = teamMonth = teamQuater = teamYear = null;
                        listTeam_graph.setVisibility(View.GONE);
                        data_object.setResp(String.valueOf(responseData.get("resp")));
                        data_object.setEmpcode(String.valueOf(responseData.get("empcode")));
                        data_object.setEmpname(String.valueOf(responseData.get("empname")));
                        data_object.setDesignation(String.valueOf(responseData.get("Designation")));
                        data_object.setDesiCode(String.valueOf(responseData.get("DesiCode")));
                        // Same three-digit grouping as the self rows; 3500 shows as "3,500".
                        DecimalFormat formatter = new DecimalFormat("##,##,##,###");
                        //Set Get Data WEEK
                        if (!responseData.get("listweek").equals("")) {
                            // Only a non-empty list replaces teamWeek. When the server returns "",
                            // the field stays null, as cleared above, and loadTeamData leaves the
                            // graph hidden. The same holds for month, quarter and year below.
                            teamWeek = new ArrayList<>();
                            hasWeek = (ArrayList<HashMap<String, Object>>) responseData.get("listweek");
                            for (int i = 0; i < hasWeek.size(); i++) {
                                TeamEmployee employee = new TeamEmployee();
                                employee.setAchivement(hasWeek.get(i).get("Achivement").toString());
                                employee.setAchivement_per(hasWeek.get(i).get("Achivement_per").toString());
                                employee.setConverted(hasWeek.get(i).get("converted").toString());
                                employee.setDrop(hasWeek.get(i).get("drop").toString());
                                employee.setNostatus(hasWeek.get(i).get("nostatus").toString());
                                employee.setPossible(hasWeek.get(i).get("possible").toString());
                                employee.setPotential(hasWeek.get(i).get("potential").toString());

                                employee.setPossibleCode(hasWeek.get(i).get("possibleCode").toString());
                                employee.setPotentialCode(hasWeek.get(i).get("potentialCode").toString());
                                employee.setConvertedCode(hasWeek.get(i).get("convertedCode").toString());
                                employee.setDropCode(hasWeek.get(i).get("dropCode").toString());
                                employee.setNostatusCode(hasWeek.get(i).get("nostatusCode").toString());
                                String string_val = "";
                                string_val = hasWeek.get(i).get("Target").toString();
                                if (string_val.contains(".")) {
                                    string_val = string_val.split("\\.")[0];
                                }
                                // Totals add the truncated integer target before formatting.
                                // Targets "1000.5" and "2500" give totalWeek 3500.
                                totalWeek += Integer.parseInt(string_val);
                                employee.setTarget(formatter.format(Integer.parseInt(string_val)));

                                employee.settDesiCode(hasWeek.get(i).get("tDesiCode").toString());
                                employee.settEmpCode(hasWeek.get(i).get("tEmpCode").toString());
                                employee.setTempname(hasWeek.get(i).get("tempname").toString());
                                employee.settDesignation(hasWeek.get(i).get("tDesignation").toString());
                                teamWeek.add(employee);
                            }
                            Collections.sort(teamWeek, percentageComparator);
                        }
                        //Set Get Data MONTH
                        if (!responseData.get("listmonth").equals("")) {
                            teamMonth = new ArrayList<>();
                            hasMonth = (ArrayList<HashMap<String, Object>>) responseData.get("listmonth");
                            for (int i = 0; i < hasMonth.size(); i++) {
                                TeamEmployee employee = new TeamEmployee();
                                employee.setAchivement(hasMonth.get(i).get("Achivement").toString());
                                employee.setAchivement_per(hasMonth.get(i).get("Achivement_per").toString());
                                employee.setConverted(hasMonth.get(i).get("converted").toString());
                                employee.setDrop(hasMonth.get(i).get("drop").toString());
                                employee.setNostatus(hasMonth.get(i).get("nostatus").toString());
                                employee.setPossible(hasMonth.get(i).get("possible").toString());
                                employee.setPotential(hasMonth.get(i).get("potential").toString());

                                employee.setPossibleCode(hasMonth.get(i).get("possibleCode").toString());
                                employee.setPotentialCode(hasMonth.get(i).get("potentialCode").toString());
                                employee.setConvertedCode(hasMonth.get(i).get("convertedCode").toString());
                                employee.setDropCode(hasMonth.get(i).get("dropCode").toString());
                                employee.setNostatusCode(hasMonth.get(i).get("nostatusCode").toString());

                                String string_val = "";
                                string_val = hasMonth.get(i).get("Target").toString();
                                if (string_val.contains(".")) {
                                    string_val = string_val.split("\\.")[0];
                                }
                                totalMont += Integer.parseInt(string_val);
                                employee.setTarget(formatter.format(Integer.parseInt(string_val)));

                                employee.settDesiCode(hasMonth.get(i).get("tDesiCode").toString());
                                employee.settEmpCode(hasMonth.get(i).get("tEmpCode").toString());
                                employee.setTempname(hasMonth.get(i).get("tempname").toString());
                                employee.settDesignation(hasMonth.get(i).get("tDesignation").toString());
                                teamMonth.add(employee);
                            }
                            Collections.sort(teamMonth, percentageComparator);
                        }
                        //Set Get Data QUARTER
                        if (!responseData.get("listquarter").equals("")) {
                            teamQuater = new ArrayList<>();
                            hasQuater = (ArrayList<HashMap<String, Object>>) responseData.get("listquarter");
                            for (int i = 0; i < hasQuater.size(); i++) {
                                TeamEmployee employee = new TeamEmployee();
                                employee.setAchivement(hasQuater.get(i).get("Achivement").toString());
                                employee.setAchivement_per(hasQuater.get(i).get("Achivement_per").toString());
                                employee.setConverted(hasQuater.get(i).get("converted").toString());
                                employee.setDrop(hasQuater.get(i).get("drop").toString());
                                employee.setNostatus(hasQuater.get(i).get("nostatus").toString());
                                employee.setPossible(hasQuater.get(i).get("possible").toString());
                                employee.setPotential(hasQuater.get(i).get("potential").toString());

                                employee.setPossibleCode(hasQuater.get(i).get("possibleCode").toString());
                                employee.setPotentialCode(hasQuater.get(i).get("potentialCode").toString());
                                employee.setConvertedCode(hasQuater.get(i).get("convertedCode").toString());
                                employee.setDropCode(hasQuater.get(i).get("dropCode").toString());
                                employee.setNostatusCode(hasQuater.get(i).get("nostatusCode").toString());

                                String string_val = "";
                                string_val = hasQuater.get(i).get("Target").toString();
                                if (string_val.contains(".")) {
                                    string_val = string_val.split("\\.")[0];
                                }
                                totalQuater += Integer.parseInt(string_val);
                                employee.setTarget(formatter.format(Integer.parseInt(string_val)));

                                employee.settDesiCode(hasQuater.get(i).get("tDesiCode").toString());
                                employee.settEmpCode(hasQuater.get(i).get("tEmpCode").toString());
                                employee.setTempname(hasQuater.get(i).get("tempname").toString());
                                employee.settDesignation(hasQuater.get(i).get("tDesignation").toString());
                                teamQuater.add(employee);
                            }
                            Collections.sort(teamQuater, percentageComparator);
                        }
                        //Set Get Data YEAR
                        if (!responseData.get("listyear").equals("")) {
                            teamYear = new ArrayList<>();
                            hasYear = (ArrayList<HashMap<String, Object>>) responseData.get("listyear");
                            for (int i = 0; i < hasYear.size(); i++) {
                                TeamEmployee employee = new TeamEmployee();
                                employee.setAchivement(hasYear.get(i).get("Achivement").toString());
                                employee.setAchivement_per(hasYear.get(i).get("Achivement_per").toString());
                                employee.setConverted(hasYear.get(i).get("converted").toString());
                                employee.setDrop(hasYear.get(i).get("drop").toString());
                                employee.setNostatus(hasYear.get(i).get("nostatus").toString());
                                employee.setPossible(hasYear.get(i).get("possible").toString());
                                employee.setPotential(hasYear.get(i).get("potential").toString());

                                employee.setPossibleCode(hasYear.get(i).get("possibleCode").toString());
                                employee.setPotentialCode(hasYear.get(i).get("potentialCode").toString());
                                employee.setConvertedCode(hasYear.get(i).get("convertedCode").toString());
                                employee.setDropCode(hasYear.get(i).get("dropCode").toString());
                                employee.setNostatusCode(hasYear.get(i).get("nostatusCode").toString());

                                String string_val = "";
                                string_val = hasYear.get(i).get("Target").toString();
                                if (string_val.contains(".")) {
                                    string_val = string_val.split("\\.")[0];
                                }
                                totlaYear += Integer.parseInt(string_val);
                                employee.setTarget(formatter.format(Integer.parseInt(string_val)));

                                employee.settDesiCode(hasYear.get(i).get("tDesiCode").toString());
                                employee.settEmpCode(hasYear.get(i).get("tEmpCode").toString());
                                employee.setTempname(hasYear.get(i).get("tempname").toString());
                                employee.settDesignation(hasYear.get(i).get("tDesignation").toString());
                                teamYear.add(employee);
                            }
                            Collections.sort(teamYear, percentageComparator);
                        }
                        // All four lists, including any nulls, are stored on the single TeamData.
                        data_object.setListweek(teamWeek);
                        data_object.setListmonth(teamMonth);
                        data_object.setListquarter(teamQuater);
                        data_object.setListyear(teamYear);
                        arrayTeam.add(data_object);
                        // Renders the segment index currently selected (period_view), not the
                        // spinner's periodType.
                        loadTeamData(period_view);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e);
                CustomAlertDialog.showAlert(getActivity(), ConstantCode.APP_NAME, ConstantCode.MSG_UNKNOWN_ERROR + " " + e.getMessage(), ConstantCode.BTN_OK, null, null, null);
            }
        }
    };

    /**
     * Builds the team request for one designation hierarchy. The period value follows periodType.
     * Pid is the chosen product id, where "0" is All, and TEmpCode is the viewed employee. The
     * reply arrives in requestListener's team branch.
     */
    void getTeamdata(String str_designation) {
        HashMap<String, Object> reqObj = new HashMap<>();
        reqObj.put("req", ConstantCode.REQ_TEAM_ID);
        reqObj.put("un", ConstantCode.userName);
        // A "0" period is saved back as "WEEK", so the field keeps that value for later requests
        // and intents.
        if (select_period.equals("0")) {
            select_period = "WEEK";
        }
        reqObj.put("periodType", select_period);

        if (periodType == 0) {
            reqObj.put("periodValue", select_week);
            reqObj.put("periodType", select_period);
        } else if (periodType == 1) {
            // month names are sent as their 1-based month number
            if (select_month.length() > 2) {
                // Normalizes case before the lookup. "MARCH" becomes "March", index 2, and sends
                // 3. A name not in month gives indexOf -1 and sends 0. Values of one or two
                // characters, such as "3", are sent unchanged.
                String get_value = select_month.substring(0, 1).toUpperCase() + select_month.substring(1).toLowerCase();
                int value = Arrays.asList(month).indexOf(get_value) + 1;
                reqObj.put("periodValue", value);
            } else
                reqObj.put("periodValue", select_month);
        } else if (periodType == 2) {
            reqObj.put("periodValue", select_quater);
        } else if (periodType == 3)
            reqObj.put("periodValue", select_year);
        reqObj.put("Year", select_year);
        reqObj.put("Pid", select_catId);
        reqObj.put("TEmpCode", temCode);
        reqObj.put("TDesiCode", str_designation);
        RequestHelper request = new RequestHelper(getActivity(), requestListener);
        request.setShowAlertDialog(true);
        request.executeRequest(ConstantCode.REQ_TEAM_URL, reqObj);
    }

    /**
     * Applies viewType to the tab styling and the panel visibility. The team view also shows the
     * employee name and the detail text. Entering the team view while on the week segment moves it
     * to the year segment and renders that through manageSegment.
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
            if (period_view == 0) {
                period_view = 3;
                manageSegment(period_view);
            }
        }
    }

    /**
     * Fills the fixed spinner lists and sets the first adapters. The lists are appended to, so
     * this runs once, from onCreateView.
     */
    void loadSpinnerData() {
        //LOAD WEEK SPINNER//
        for (int i = 0; i < 52; i++) {
            Period obj = new Period();
            obj.setPeriod_id(i + 1);
            obj.setPeriod_name(String.valueOf(i + 1));
            arrayWeek.add(obj);
        }
        for (int i = 0; i < 4; i++) {
            Period obj = new Period();
            obj.setPeriod_id(i + 1);
            obj.setPeriod_name(String.valueOf(i + 1));
            arrayQuater.add(obj);
        }
        //LOAD MONTH SPINNER//
        for (int i = 0; i < month.length; i++) {
            Period obj_month = new Period();
            obj_month.setPeriod_id(i + 1);
            obj_month.setPeriod_name(month[i]);
            arrayMonth.add(obj_month);
        }
        //LOAD VALUE AND PERIOD SPINNERS//
        for (int i = 0; i < value.length; i++) {
            Period obj = new Period();
            obj.setPeriod_id(i + 1);
            obj.setPeriod_name(value[i]);
            arrayValue.add(obj);
        }
        for (int i = 0; i < period.length; i++) {
            Period obj_period = new Period();
            obj_period.setPeriod_id(i + 1);
            obj_period.setPeriod_name(period[i]);
            arrayPeriod.add(obj_period);
        }

        // One spinner serves all four period types. It starts with weeks, and manageSpinners swaps
        // its adapter later.
        TargetSpinnerAdapter adapter = new TargetSpinnerAdapter(getActivity(), R.layout.spinner_sheet_row, arrayWeek);
        spinnerWeek.setAdapter(adapter);
        loadFicsalYears();
        adapter = new TargetSpinnerAdapter(getActivity(), R.layout.spinner_sheet_row, arrayYear);
        spinnerYear.setAdapter(adapter);
        adapter = new TargetSpinnerAdapter(getActivity(), R.layout.spinner_sheet_row, arrayValue);
        spinnerValue.setAdapter(adapter);

        adapter = new TargetSpinnerAdapter(getActivity(), R.layout.spinner_sheet_row, arrayPeriod);
        spinnerPeriod.setAdapter(adapter);
    }

    /**
     * Swaps the shared period spinner to the list for pos (0 week, 1 month, 2 quarter, 3 year) and
     * restores that type's remembered index. Any other pos changes nothing.
     */
    void manageSpinners(int pos) {
        TargetSpinnerAdapter adapter = null;
        if (pos == 0) {
            spinnerYear.setVisibility(View.VISIBLE);
            adapter = new TargetSpinnerAdapter(getActivity(), R.layout.spinner_sheet_row, arrayWeek);
            spinnerWeek.setAdapter(adapter);
            spinnerWeek.setSelection(weekPosition);
        } else if (pos == 1) {
            spinnerYear.setVisibility(View.VISIBLE);
            adapter = new TargetSpinnerAdapter(getActivity(), R.layout.spinner_sheet_row, arrayMonth);
            spinnerWeek.setAdapter(adapter);
            spinnerWeek.setSelection(monthPosition);
        } else if (pos == 2) {
            spinnerYear.setVisibility(View.VISIBLE);
            adapter = new TargetSpinnerAdapter(getActivity(), R.layout.spinner_sheet_row, arrayQuater);
            spinnerWeek.setAdapter(adapter);
            spinnerWeek.setSelection(quarterPosition);
        } else if (pos == 3) {
            spinnerYear.setVisibility(View.VISIBLE);
            adapter = new TargetSpinnerAdapter(getActivity(), R.layout.spinner_sheet_row, arrayYear);
            spinnerWeek.setAdapter(adapter);
            spinnerWeek.setSelection(yearPosition);
        }
    }

    /**
     * Renders one cached team list for segment pos. A null list leaves the views as they were, and
     * the team reply has already hidden the graph list. The header reads like "Week :- 12", then
     * the tab string, "Total :- 3,500", the tab string, and "Employee :- 4". pos 4 hands off to
     * loadAllTeam.
     */
    void loadTeamData(int pos) {
        DecimalFormat formatter = new DecimalFormat("##,##,##,###");
        if (pos == 0) {
            //WEEKLY DATA//
            listEmp = teamWeek;
            if (listEmp != null) {
                txtTeamSelect.setText("Week :- " + select_week);
                String show_value = formatter.format(totalWeek);
                String last_value = txtTeamSelect.getText().toString();
                txtTeamSelect.setText(last_value + getString(R.string.tab) + "Total :- " + show_value + getString(R.string.tab) + "Employee :- " + listEmp.size());
                // The team lists are sorted ascending by percentageComparator, so the last entry
                // holds the highest achievement percentage and becomes the bar scale maximum. It
                // is parsed as a float and rounded up, and a non-null list with no entries throws
                // IndexOutOfBoundsException here.
                int max = (int) Math.ceil(Float.parseFloat(listEmp.get(listEmp.size() - 1).getAchivement_per()));
                TargateTeamAdapter teamadapter;
                // The adapter's last flag is true only when a specific product is chosen, the same
                // condition that enables row taps.
                if (select_catId.equals("0")) {
                    teamadapter = new TargateTeamAdapter(getActivity(), listEmp, barWidh, max, false);
                } else {
                    teamadapter = new TargateTeamAdapter(getActivity(), listEmp, barWidh, max, true);
                }
                listTeam_graph.setAdapter(teamadapter);
                listTeam_graph.setVisibility(View.VISIBLE);
                listTeam_all.setVisibility(View.GONE);
                linearGraphLable.setVisibility(View.GONE);
            }
        } else if (pos == 1) {
            //MONTH DATA//
            listEmp = teamMonth;
            if (listEmp != null) {
                // A short value is a month number and is shown as its name, so "3" shows "March".
                // A longer value is already a name and is shown as is.
                if (select_month.length() < 3) {
                    int month_no = Integer.parseInt(select_month);
                    txtTeamSelect.setText("Month :- " + month[month_no - 1]);
                } else {
                    txtTeamSelect.setText("Month :- " + select_month);
                }
                String show_value = formatter.format(totalMont);
                String last_value = txtTeamSelect.getText().toString();
                txtTeamSelect.setText(last_value + getString(R.string.tab) + "Total :- " + show_value + getString(R.string.tab) + "Employee :- " + listEmp.size());
                int max = (int) Math.ceil(Float.parseFloat(listEmp.get(listEmp.size() - 1).getAchivement_per()));
                TargateTeamAdapter teamadapter;
                if (select_catId.equals("0")) {
                    teamadapter = new TargateTeamAdapter(getActivity(), listEmp, barWidh, max, false);
                } else {
                    teamadapter = new TargateTeamAdapter(getActivity(), listEmp, barWidh, max, true);
                }
                listTeam_graph.setAdapter(teamadapter);
                listTeam_graph.setVisibility(View.VISIBLE);
                listTeam_all.setVisibility(View.GONE);
                linearGraphLable.setVisibility(View.GONE);
            }
        } else if (pos == 2) {
            //QUARTER DATA//
            listEmp = teamQuater;
            if (listEmp != null) {
                txtTeamSelect.setText("Quarter :- " + select_quater);
                String show_value = formatter.format(totalQuater);
                String last_value = txtTeamSelect.getText().toString();
                txtTeamSelect.setText(last_value + getString(R.string.tab) + "Total :- " + show_value + getString(R.string.tab) + "Employee :- " + listEmp.size());
                int max = (int) Math.ceil(Float.parseFloat(listEmp.get(listEmp.size() - 1).getAchivement_per()));
                TargateTeamAdapter teamadapter;
                if (select_catId.equals("0")) {
                    teamadapter = new TargateTeamAdapter(getActivity(), listEmp, barWidh, max, false);
                } else {
                    teamadapter = new TargateTeamAdapter(getActivity(), listEmp, barWidh, max, true);
                }
                listTeam_graph.setAdapter(teamadapter);
                listTeam_graph.setVisibility(View.VISIBLE);
                listTeam_all.setVisibility(View.GONE);
                linearGraphLable.setVisibility(View.GONE);
            }
        } else if (pos == 3) {
            //YEAR DATA//
            listEmp = teamYear;
            if (listEmp != null) {
                txtTeamSelect.setText("Year :- " + select_year);
                String show_value = formatter.format(totlaYear);
                String last_value = txtTeamSelect.getText().toString();
                txtTeamSelect.setText(last_value + getString(R.string.tab) + "Total :- " + show_value + getString(R.string.tab) + "Employee :- " + listEmp.size());
                int max = (int) Math.ceil(Float.parseFloat(listEmp.get(listEmp.size() - 1).getAchivement_per()));
                TargateTeamAdapter teamadapter;
                if (select_catId.equals("0")) {
                    teamadapter = new TargateTeamAdapter(getActivity(), listEmp, barWidh, max, false);
                } else {
                    teamadapter = new TargateTeamAdapter(getActivity(), listEmp, barWidh, max, true);
                }
                listTeam_graph.setAdapter(teamadapter);
                listTeam_graph.setVisibility(View.VISIBLE);
                listTeam_all.setVisibility(View.GONE);
                linearGraphLable.setVisibility(View.GONE);
            }
        } else if (pos == 4) {
            //ALL
            listTeam_graph.setVisibility(View.GONE);
            loadAllTeam();
        }
    }

    //ALERT FOR DESIGNATION LIST
    private void showDesignationDialog(String[] items, int pos) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Designation obj_designation = arrayDesignation.get(i + 1);
                TeamEmployee obj_emp = new TeamEmployee();
                Intent nextPage = new Intent(getActivity(), TargetAnalysis.class);
                nextPage.putExtra("periodType", periodType);
                nextPage.putExtra("periodValue", select_period);
                if (periodType == 0) {
                    nextPage.putExtra("Select_Week", select_week);
                    // pos is the tapped row index and is read from listEmp, which must still be
                    // the list that was rendered.
                    obj_emp = listEmp.get(pos);
                } else if (periodType == 1) {
                    nextPage.putExtra("Select_Week", select_month);
                    obj_emp = listEmp.get(pos);
                } else if (periodType == 2) {
                    nextPage.putExtra("Select_Week", select_quater);
                    obj_emp = listEmp.get(pos);
                } else if (periodType == 3) {
                    nextPage.putExtra("Select_Week", select_year);
                    obj_emp = listEmp.get(pos);
                }
                nextPage.putExtra("Select_Year", select_year);
                nextPage.putExtra("TempCode", obj_emp.gettEmpCode());
                nextPage.putExtra("DesignationCode", obj_designation.getHierarchy());
                nextPage.putExtra("Cat_ID", select_catId);
                startActivity(nextPage);
            }
        });
        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    //ALERT FOR STATUS VIEW
    private void showStatusDialog(String[] items, TeamEmployee obj_emp, String passValue) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent next_page = new Intent(getActivity(), TargetSchoolListActivity.class);
                next_page.putExtra("periodType", select_period);
                next_page.putExtra("periodValue", passValue);
                next_page.putExtra("Select_Year", select_year);
                next_page.putExtra("TempCode", obj_emp.gettEmpCode());
                next_page.putExtra("DesignationCode", obj_emp.gettDesiCode());
                next_page.putExtra("Cat_ID", select_catId);
                next_page.putExtra("Status", items[i]);
                if (i == 0)//P1//
                    next_page.putExtra("school_status", obj_emp.getPotentialCode());
                else if (i == 1)//P2//
                    next_page.putExtra("school_status", obj_emp.getPossibleCode());
                else if (i == 2)//Converted//
                    next_page.putExtra("school_status", obj_emp.getConvertedCode());
                else if (i == 3)//DROP//
                    next_page.putExtra("school_status", obj_emp.getDropCode());
                else if (i == 4)//No Status//
                    next_page.putExtra("school_status", obj_emp.getNostatusCode());
                startActivity(next_page);
            }
        });
        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    /**
     * Filled in onCreateView and reused to size the chart dialog.
     */
    int screenHeight, screenWidth;
    /**
     * Slice colour palette, rebuilt every time ShowChartDialog runs.
     */
    ArrayList<Integer> colors;

    /**
     * Shows a pie of one employee's school-status counts in a dialog; tapping a slice opens the
     * school list for that status. Only counts above zero get a slice, so potential "5", possible
     * "0" and converted "2" give two slices, P1 5 and Converted 2. Counts are parsed with
     * Integer.parseInt, so a fractional or non-numeric count throws.
     */
    private void ShowChartDialog(String[] items, TeamEmployee object_emp, String passValue) {
        Dialog dialog_graph;
        //DIALOG SHOW//
        dialog_graph = new Dialog(getActivity());
        dialog_graph.setContentView(R.layout.custom_pigraph_dialog);
        PieChart chartStatus = (PieChart) dialog_graph.findViewById(R.id.team_chart_status);
        //PI CHART INIT//
        TextView txtTsiName = (TextView) dialog_graph.findViewById(R.id.txtTsiName);
        txtTsiName.setTypeface(UtilHelper.getFont(getActivity()));
        String name_emp = "\n\n" + object_emp.getTempname() + " (" + object_emp.gettEmpCode() + ")\n\n School Status";
        txtTsiName.setText(name_emp);
        LinearLayout linearGraph = (LinearLayout) dialog_graph.findViewById(R.id.linearGraph);
        // The chart area takes the screen size minus 50 pixels each way; a 1080x1920 screen gives
        // 1030x1870.
        linearGraph.setLayoutParams(new FrameLayout.LayoutParams(screenWidth - 50, screenHeight - 50));
        ArrayList<PieEntry> pieChartValue = new ArrayList<>();
        // Styling is applied before data is set. pichartPrperty also starts the Y animation.
        pichartPrperty(chartStatus);
        if (Integer.parseInt(object_emp.getPotential()) > 0)
            pieChartValue.add(new PieEntry(Integer.parseInt(object_emp.getPotential()), "P1"));
        if (Integer.parseInt(object_emp.getPossible()) > 0)
            pieChartValue.add(new PieEntry(Integer.parseInt(object_emp.getPossible()), "P2"));
        if (Integer.parseInt(object_emp.getConverted()) > 0)
            pieChartValue.add(new PieEntry(Integer.parseInt(object_emp.getConverted()), "Converted"));
        if (Integer.parseInt(object_emp.getDrop()) > 0)
            pieChartValue.add(new PieEntry(Integer.parseInt(object_emp.getDrop()), "Drop"));
        if (Integer.parseInt(object_emp.getNostatus()) > 0)
            pieChartValue.add(new PieEntry(Integer.parseInt(object_emp.getNostatus()), "No Status"));
        //SET COLOR INTO DOUGHNUT
        colors = new ArrayList<>();
        // Several MPAndroidChart palettes plus holo blue are joined into one list, and the data
        // set uses them in order for its slices.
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
        PieDataSet dataSet = new PieDataSet(pieChartValue, "");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        data.setValueTypeface(UtilHelper.getFont(getActivity()));
        chartStatus.setData(data);
        chartStatus.setCenterText("");
        // Clears any highlight so the chart opens with no slice selected.
        chartStatus.highlightValues(null);
        chartStatus.invalidate();
        dialog_graph.show();
        // The listener is attached after the dialog is shown. Each selection starts a new
        // TargetSchoolListActivity and leaves the dialog open.
        chartStatus.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, Highlight highlight) {
                PieEntry obj = (PieEntry) entry;
                String selected_status = obj.getLabel();
                Intent next_page = new Intent(getActivity(), TargetSchoolListActivity.class);
                next_page.putExtra("periodType", select_period);
                next_page.putExtra("periodValue", passValue);
                next_page.putExtra("Select_Year", select_year);
                next_page.putExtra("TempCode", object_emp.gettEmpCode());
                next_page.putExtra("DesignationCode", object_emp.gettDesiCode());
                next_page.putExtra("Cat_ID", select_catId);
                next_page.putExtra("Status", selected_status);
                // The labels here must match the labels given to the PieEntry objects above, or no
                // school_status extra is added.
                switch (selected_status) {
                    case "P1":
                        next_page.putExtra("school_status", object_emp.getPotentialCode());
                        break;
                    case "P2":
                        next_page.putExtra("school_status", object_emp.getPossibleCode());
                        break;
                    case "Converted":
                        next_page.putExtra("school_status", object_emp.getConvertedCode());
                        break;
                    case "Drop":
                        next_page.putExtra("school_status", object_emp.getDropCode());
                        break;
                    case "No Status":
                        next_page.putExtra("school_status", object_emp.getNostatusCode());
                        break;
                }
                startActivity(next_page);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * Same segment styling and spinner sync as manageSegment, but it never calls loadTeamData.
     * onCreateView uses it because no team lists exist yet. Segments 0 and 4 use the left and
     * right end drawables, and the middle ones use selec_fragment.
     */
    void manageSegmentOnly(int pos) {
        if (pos == 0) {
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
        } else if (pos == 1) {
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

        } else if (pos == 2) {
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
        } else if (pos == 3) {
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
        } else if (pos == 4) {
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
        // Segments 0..3 also move the period spinner and its list to the same period. "All" has no
        // period filters, so the sheet is hidden.
        if (pos != 4) {
            spinnerPeriod.setSelection(pos);
            manageSpinners(pos);
            layoutBottomSheet.setVisibility(View.VISIBLE);
        } else {
            layoutBottomSheet.setVisibility(View.GONE);
        }
    }

    /**
     * Styles the selected segment, renders the cached team data for it through loadTeamData, then
     * syncs the period spinner. For pos 0..3 it also shows the filter sheet, and for 4 it hides
     * it.
     */
    void manageSegment(int pos) {
        if (pos == 0) {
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
            loadTeamData(pos);
        } else if (pos == 1) {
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
            loadTeamData(pos);
        } else if (pos == 2) {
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
            loadTeamData(pos);
        } else if (pos == 3) {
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

            loadTeamData(pos);
        } else if (pos == 4) {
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
            loadTeamData(pos);
        }
        // Runs after loadTeamData, so the header and list already match pos when the spinner is
        // moved.
        if (pos != 4) {
            spinnerPeriod.setSelection(pos);
            manageSpinners(pos);
            layoutBottomSheet.setVisibility(View.VISIBLE);
        } else {
            layoutBottomSheet.setVisibility(View.GONE);
        }
    }

    /**
     * Merges the four period lists into one row per employee code. Week rows come first with the
     * other periods set to "0". Each later list fills the matching row or appends a new row with
     * zeros elsewhere. Example: A in week and year and B only in month gives A with week and year
     * figures, and B with month figures only.
     */
    void loadAllTeam() {
        if (listAll.size() == 0) {
            AllGraph objAll;
            // Mirrors the employee codes already in listAll so a code can be found before scanning
            // for its row.
            ArrayList<String> empIdList = new ArrayList<>();
            if (teamWeek != null) {
                for (int i = 0; i < teamWeek.size(); i++) {
                    objAll = new AllGraph();
                    empIdList.add(teamWeek.get(i).gettEmpCode());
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
                    // Stops at the first row with the same code; codes are unique in listAll
                    // because every append also records the code here.
                    if (empIdList.contains(teamMonth.get(i).gettEmpCode())) {
                        for (int j = 0; j < listAll.size(); j++) {
                            if (teamMonth.get(i).gettEmpCode().equals(listAll.get(j).getEmpId())) {
                                listAll.get(j).setTargetMonth(teamMonth.get(i).getTarget());
                                listAll.get(j).setAchivmentMonth(teamMonth.get(i).getAchivement());
                                listAll.get(j).setPercentageMonth(teamMonth.get(i).getAchivement_per());
                                break;
                            }
                        }
                    } else {
                        objAll = new AllGraph();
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
                        empIdList.add(teamMonth.get(i).gettEmpCode());
                        listAll.add(objAll);
                    }
                }
            }
            if (teamQuater != null) {
                for (int i = 0; i < teamQuater.size(); i++) {
                    if (empIdList.contains(teamQuater.get(i).gettEmpCode())) {
                        for (int j = 0; j < listAll.size(); j++) {
                            if (teamQuater.get(i).gettEmpCode().equals(listAll.get(j).getEmpId())) {
                                listAll.get(j).setTargetQuarter(teamQuater.get(i).getTarget());
                                listAll.get(j).setAchivmentQuarter(teamQuater.get(i).getAchivement());
                                listAll.get(j).setPercentageQuarter(teamQuater.get(i).getAchivement_per());
                                break;
                            }
                        }
                    } else {
                        objAll = new AllGraph();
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
                        empIdList.add(teamQuater.get(i).gettEmpCode());
                        listAll.add(objAll);
                    }
                }
            }
            if (teamYear != null) {
                for (int i = 0; i < teamYear.size(); i++) {
                    // Targets were stored formatted, so the grouping separators are stripped before
                    // parsing: "1,234,567" becomes 1234567. Only year targets make up the All
                    // total. The sum is taken once per rebuild because totalAll is reset when the
                    // team response arrives.
                    totalAll = totalAll + Integer.parseInt(teamYear.get(i).getTarget().replaceAll("[^0-9-]", ""));
                    if (empIdList.contains(teamYear.get(i).gettEmpCode())) {
                        for (int j = 0; j < listAll.size(); j++) {
                            if (teamYear.get(i).gettEmpCode().equals(listAll.get(j).getEmpId())) {
                                listAll.get(j).setTargetYear(teamYear.get(i).getTarget());
                                listAll.get(j).setAchivmentYear(teamYear.get(i).getAchivement());
                                listAll.get(j).setPercentageYear(teamYear.get(i).getAchivement_per());
                                break;
                            }
                        }
                    } else {
                        objAll = new AllGraph();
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
                        empIdList.add(teamYear.get(i).gettEmpCode());
                        listAll.add(objAll);
                    }
                }
            }
        }
        // Sorting runs on every call, including when the cached list is reused.
        Collections.sort(listAll, AllpercentageComparator);
        AllEmpGraphAdapter adapter = new AllEmpGraphAdapter(getActivity(), listAll, barWidh);
        DecimalFormat formatter = new DecimalFormat("##,##,##,###");
        String show_value = formatter.format(totalAll);
        // The "All" header has no period prefix, only the year-target total and the number of
        // merged employees.
        txtTeamSelect.setText("Total :- " + show_value + getString(R.string.tab) + "Employee :- " + listAll.size());
        listTeam_all.setAdapter(adapter);
        listTeam_all.setVisibility(View.VISIBLE);
        linearGraphLable.setVisibility(View.VISIBLE);
    }

    /**
     * Chart styling: no description, a white hole at 58% radius ringed by a translucent circle at
     * 61%, rotation and tap-highlight enabled, raw values rather than percentages, and a 1400 ms
     * eased Y animation. The legend wraps and sits horizontally below the chart.
     */
    void pichartPrperty(PieChart pieChart) {
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(5, 10, 5, 5);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setCenterTextTypeface(UtilHelper.getFont(getActivity()));

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);
        pieChart.setHoleRadius(58f);
        pieChart.setTransparentCircleRadius(61f);
        pieChart.setDrawCenterText(true);
        pieChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);
        pieChart.setUsePercentValues(false);
        pieChart.animateY(1400, Easing.EaseInOutQuad);
        Legend l = pieChart.getLegend();
        l.setWordWrapEnabled(true);
        // getLegend returns the same legend object, so this reassignment changes nothing.
        l = pieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        pieChart.setEntryLabelColor(getResources().getColor(R.color.black));
        pieChart.setCenterTextColor(getResources().getColor(R.color.black));
        pieChart.setEntryLabelTypeface(UtilHelper.getFont(getActivity()));
        pieChart.setEntryLabelTextSize(12f);
    }

    /**
     * Gate for all gated spinner handlers. It stays false until doSomethingInFragment is called,
     * so selections made before then change no state.
     */
    private boolean userIsInteracting = false;

    /**
     * The one method from UserInteractionListener. It sets the flag, and nothing in this class
     * resets it.
     */
    @Override
    public void doSomethingInFragment() {
        userIsInteracting = true;
    }
}
