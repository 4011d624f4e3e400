/*
 * Shows a school coverage report for one person at a chosen level, as a pie chart and a column
 * chart the user can flip between. onCreate reads the level and date range from the intent, builds
 * a list of distinct names for that level from the shared Constant.arrTeretory rows, and loads the
 * first name. Each selection runs DesignationAsync, which queries the Room database off the main
 * thread and replaces Constant.arrTeretory with that person's rows. Its onPostExecute calls
 * afterSelectLevel, which sums the counts into fields and draws the pie, and then
 * generateDefaultData, which reads the same fields to draw the columns. The Room database and the
 * ORMLite helper are both released in onDestroy.
 */
package com.ixdelio.esensesfas.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.room.Room;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.ixdelio.esensesfas.Database.DatabaseHelper;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.Room.EsenseDatabase;
import com.ixdelio.esensesfas.Room.Listrpt;
import com.ixdelio.esensesfas.adapter.ListAdapter;
import com.ixdelio.esensesfas.adapter.ViewEntryAdapter;
import com.ixdelio.esensesfas.customview.CustomProgressDialog;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.Constant;
import com.ixdelio.esensesfas.vo.TerritoryCoverag;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.PieChartView;

public class SelevelReportActivity extends AppCompatActivity {
    private final String TAG = "UserHomeActivity";

    ViewEntryAdapter adapter;
    ArrayList<HashMap<String, Object>> arrReportList = null;
    TextView btnFromDate;
    TextView btnToDate;

    Header header;
    private Dao<TerritoryCoverag, Integer> territoryDao;
    ArrayList<Listrpt> filterList;

    /**
     * Counts summed by afterSelectLevel and read by generateDefaultData. They are reset to zero at
     * the start of every load, so a new selection never adds to the previous person's totals.
     */
    int totalCount = 0;
    private ColumnChartView chart;
    private ColumnChartData data;
    int visited = 0;
    int p1 = 0;
    int p2 = 0;
    int droped = 0;
    int converted = 0;
    String key = "", fromDate, toDate;
    /**
     * True while the pie is the chart in view. The flip listener toggles it, and
     * generateDefaultData uses it to decide which chart to make visible.
     */
    boolean isPie = true;
    PieChartView pieChartView;
    RelativeLayout relativeGraph;
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    private boolean hasLabels = false;
    private boolean hasLabelForSelected = false;
    ImageView imvFlip;
    private DatabaseHelper database_helper = null;
    /**
     * Parallel to colorCode: index i of one matches index i of the other. Both charts walk
     * schoolType in this order, so slices and columns appear as Visited, P1, P2, Converted,
     * Dropped whatever the order of the switch cases.
     */
    String[] schoolType = {"Visited", "P1", "P2", "Converted", "Dropped"};
    String[] colorCode = {"#96388E3C", "#964DB6AC", "#96FF5252", "#96FFA000", "#96A1887F"};
    ListView listEmp;

    /**
     * Distinct names for the current level; a list row's position indexes straight into it.
     */
    ArrayList<String> empList = new ArrayList<>();
    CustomProgressDialog progressDialog;
    EsenseDatabase sfsDatabase;
    TextView txtEmp_name;

    ListAdapter empAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_view);
        header = findViewById(R.id.header);
        // fallbackToDestructiveMigration makes Room drop and recreate the tables when the stored
        // schema version has no migration, so local data is lost rather than the database failing
        // to open. This instance is closed in onDestroy.
        sfsDatabase = Room.databaseBuilder(this, EsenseDatabase.class, "eSenseSFAS-db").fallbackToDestructiveMigration().build();
        // Without extras the key stays empty; loadSpinnerData then finds no names and loads no
        // report.
        if (getIntent().getExtras() != null) {
            key = getIntent().getStringExtra("Selected_Type");
            header = findViewById(R.id.header);
            header.setVisibility(View.VISIBLE, View.INVISIBLE);
            header.init(this, null, "Exit", "", key);
            fromDate = getIntent().getStringExtra("FromDate");
            toDate = getIntent().getStringExtra("ToDate");
        } else {
            header.setVisibility(View.VISIBLE, View.INVISIBLE);
            header.init(this, null, "Exit", "", "Main Menu");
            fromDate = "";
            toDate = "";
        }
        try {
            territoryDao = getHelper().getTerritorDo();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Keeps a reference to the list as it is at this point. DesignationAsync later assigns a
        // new list to Constant.arrTeretory, which does not change what filterList points to.
        filterList = Constant.arrTeretory;
        pieChartView = findViewById(R.id.chart_se);
        // Both charts start hidden. Since isPie starts true, generateDefaultData shows the pie
        // after the first load.
        pieChartView.setVisibility(View.GONE);
        relativeGraph = findViewById(R.id.relativeChart);
        chart = findViewById(R.id.chart_bar_se);
        chart.setVisibility(View.GONE);
        imvFlip = findViewById(R.id.imvFip_se);
        btnFromDate = findViewById(R.id.txtFromDate_home);
        btnToDate = findViewById(R.id.txtToDate_home);
        btnFromDate.setText(fromDate);
        btnToDate.setText(toDate);
        btnFromDate.setTypeface(UtilHelper.getFont(this));
        btnToDate.setTypeface(UtilHelper.getFont(this));
        listEmp = (ListView) findViewById(R.id.listEmp);
        txtEmp_name = (TextView) findViewById(R.id.txtEmp_name);
        // Must run after listEmp, header and the chart views are found, because it fills the list
        // and may start the first load straight away.
        loadSpinnerData(key);
        imvFlip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // oa1 collapses the chart container to zero width and oa2 expands it back. The
                // charts are swapped in oa1's end callback, so the change happens while the
                // container is flat, and oa2 only starts after it.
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
                        } else {
                            isPie = true;
                            imvFlip.setImageDrawable(getResources().getDrawable(R.drawable.bar_chart));
                            pieChartView.setVisibility(View.VISIBLE);
                            chart.setVisibility(View.GONE);
                        }
                        oa2.start();
                    }
                });
                oa1.start();
            }
        });

        listEmp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header changes right away while the report for this name loads in the
                // background.
                loadSelectedLevel(key, empList.get(position));
                header.init(SelevelReportActivity.this, null, "Exit", "", key + " : " + empList.get(position));
            }
        });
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
        super.onDestroy();
        if (sfsDatabase != null) {
            sfsDatabase.close();
        }
        if (database_helper != null) {
            // Pairs with the lazy getHelper call: the helper is released only if it was obtained,
            // and nulling the field keeps a second release from happening.
            OpenHelperManager.releaseHelper();
            database_helper = null;
        }
    }

    /**
     * Obtains the ORMLite helper on first use and reuses it after that.
     */
    private DatabaseHelper getHelper() {
        if (database_helper == null) {
            database_helper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return database_helper;
    }

    /**
     * Key must be "ASM", "SRTSM", "TSM", "SRTSI" or "TSI"; any other value leaves the list empty.
     * A null key throws at the first equals.
     */
    void loadSpinnerData(String key) {
        // Cleared first so a reload does not keep names from a previous key. A name found in
        // several rows is added once, in first-seen order; for example, rows with names A, B, A
        // give [A, B].
        empList.clear();
        if (key.equals("ASM")) {
            for (int i = 0; i < Constant.arrTeretory.size(); i++) {
                if (!empList.contains(Constant.arrTeretory.get(i).getAsmname())) {
                    empList.add(Constant.arrTeretory.get(i).getAsmname());
                }
            }
        } else if (key.equals("SRTSM")) {
            for (int i = 0; i < Constant.arrTeretory.size(); i++) {
                if (!empList.contains(Constant.arrTeretory.get(i).getSrtsmname())) {
                    empList.add(Constant.arrTeretory.get(i).getSrtsmname());
                }
            }
        } else if (key.equals("TSM")) {
            for (int i = 0; i < Constant.arrTeretory.size(); i++) {
                if (!empList.contains(Constant.arrTeretory.get(i).getTsmname())) {
                    empList.add(Constant.arrTeretory.get(i).getTsmname());
                }
            }
        } else if (key.equals("SRTSI")) {
            for (int i = 0; i < Constant.arrTeretory.size(); i++) {
                if (!empList.contains(Constant.arrTeretory.get(i).getSrtsiname())) {
                    empList.add(Constant.arrTeretory.get(i).getSrtsiname());
                }
            }
        } else if (key.equals("TSI")) {
            for (int i = 0; i < Constant.arrTeretory.size(); i++) {
                if (!empList.contains(Constant.arrTeretory.get(i).getTsiname())) {
                    empList.add(Constant.arrTeretory.get(i).getTsiname());
                }
            }
        }
        empAdapter = new ListAdapter(SelevelReportActivity.this, empList);
        listEmp.setAdapter(empAdapter);
        // The first person, if any, is loaded straight away; with no names the report stays
        // empty.
        if (!empList.isEmpty()) {
            loadSelectedLevel(key, empList.get(0));
            header.init(SelevelReportActivity.this, null, "Exit", "", key + " : " + empList.get(0));
        }
    }

    /**
     * Maps the level key to the column name that DesignationAsync matches on. An unknown key
     * leaves dbKey empty, so the task queries nothing and afterSelectLevel redraws from whatever
     * Constant.arrTeretory already holds. A null key throws NullPointerException at the switch.
     */
    void loadSelectedLevel(String key, String name) {
        String dbKey = "";
        switch (key) {
            case "ASM":
                dbKey = "asmname";
                break;

            case "SRTSM":
                dbKey = "srtsmname";
                break;

            case "TSM":
                dbKey = "tsmname";
                break;

            case "SRTSI":
                dbKey = "srtsiname";
                break;

            case "TSI":
                dbKey = "tsiname";
                break;
        }
        // AsyncTask.execute runs tasks one at a time on a shared serial executor, so quick taps
        // queue their loads in order.
        new DesignationAsync().execute(dbKey, name);
    }

    /**
     * Runs one level query off the main thread, since Room refuses queries on the main thread
     * unless they are allowed. The dialog cannot be cancelled and covers the screen until
     * onPostExecute.
     */
    class DesignationAsync extends AsyncTask<String, String, Void> {
        String type, name;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new CustomProgressDialog(SelevelReportActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading...please wait.");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... strings) {
            type = strings[0];
            name = strings[1];
            // The type is compared ignoring case. The cast requires the DAO's List to be an
            // ArrayList, otherwise it throws ClassCastException. The result replaces the shared
            // list that afterSelectLevel reads.
            if (type.equalsIgnoreCase("asmname")) {
                Constant.arrTeretory = (ArrayList<Listrpt>) sfsDatabase.daoTeretory().getAsm(name);
            } else if (type.equalsIgnoreCase("srtsmname")) {
                Constant.arrTeretory = (ArrayList<Listrpt>) sfsDatabase.daoTeretory().getSrTsm(name);
            } else if (type.equalsIgnoreCase("tsmname")) {
                Constant.arrTeretory = (ArrayList<Listrpt>) sfsDatabase.daoTeretory().getTsm(name);
            } else if (type.equalsIgnoreCase("srtsiname")) {
                Constant.arrTeretory = (ArrayList<Listrpt>) sfsDatabase.daoTeretory().getSrTsi(name);
            } else if (type.equalsIgnoreCase("tsiname")) {
                Constant.arrTeretory = (ArrayList<Listrpt>) sfsDatabase.daoTeretory().getTsi(name);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread, so the charts can be rebuilt here directly.
            progressDialog.cancel();
            afterSelectLevel();
        }
    }

    void afterSelectLevel() {
        totalCount = 0;
        visited = 0;
        p1 = 0;
        p2 = 0;
        droped = 0;
        converted = 0;
        for (int i = 0; i < Constant.arrTeretory.size(); i++) {
            Listrpt locmd = Constant.arrTeretory.get(i);
            // Empty strings are written back into the row itself as "0" before parsing, so the row
            // keeps the change. Any other non-numeric text makes Integer.parseInt throw
            // NumberFormatException. For example, totals "3", "" and "5" give totalCount 8, and
            // the second row now holds "0".
            if (locmd.getTotal().equalsIgnoreCase("")) {
                locmd.setTotal("0");
            }
            totalCount = totalCount + Integer.parseInt(locmd.getTotal());

            if (locmd.getVisited().equalsIgnoreCase("")) {
                locmd.setVisited("0");
            }
            visited = visited + Integer.parseInt(locmd.getVisited());

            if (locmd.getP1().equalsIgnoreCase("")) {
                locmd.setP1("0");
            }
            p1 = p1 + Integer.parseInt(locmd.getP1());

            if (locmd.getP2().equalsIgnoreCase("")) {
                locmd.setP2("0");
            }
            p2 = p2 + Integer.parseInt(locmd.getP2());

            if (locmd.getConverted().equalsIgnoreCase("")) {
                locmd.setConverted("0");
            }
            converted = converted + Integer.parseInt(locmd.getConverted());


            if (locmd.getDrop().equalsIgnoreCase("")) {
                locmd.setDrop("0");
            }
            droped = droped + Integer.parseInt(locmd.getDrop());

        }
        List<SliceValue> values = new ArrayList<>();
        // A slice is added only for a count above zero, so zero categories take no room and have
        // no label. If every count is zero the pie has no slices, but the centre still shows the
        // total. The colour comes from colorCode at the same index i.
        for (int i = 0; i < schoolType.length; i++) {
            switch (schoolType[i]) {
                case "Visited":
                    if (visited > 0) {
                        values.add(new SliceValue(visited, Color.parseColor(colorCode[i])).setLabel("Visited :- " + visited));
                    }
                    break;

                case "P1":
                    if (p1 > 0) {
                        values.add(new SliceValue(p1, Color.parseColor(colorCode[i])).setLabel("P1 :- " + p1));
                    }
                    break;

                case "P2":
                    if (p2 > 0) {
                        values.add(new SliceValue(p2, Color.parseColor(colorCode[i])).setLabel("P2 :- " + p2));
                    }
                    break;

                case "Dropped":
                    if (droped > 0) {
                        values.add(new SliceValue(droped, Color.parseColor(colorCode[i])).setLabel("Dropped :- " + droped));
                    }
                    break;

                case "Converted":
                    if (converted > 0) {
                        values.add(new SliceValue(converted, Color.parseColor(colorCode[i])).setLabel("Converted :- " + converted));
                    }
                    break;

            }
        }
        PieChartData pieChartData = new PieChartData(values);
        pieChartData.setHasLabels(true).setValueLabelTextSize(12);
        pieChartData.setValueLabelBackgroundEnabled(false);
        pieChartData.setValueLabelsTextColor(getResources().getColor(R.color.black));
        // The centre shows the label on the first line and totalCount on the second. totalCount is
        // summed from getTotal on its own, so it need not equal the sum of the five slices.
        pieChartData.setHasCenterCircle(true).setCenterText1("Total School").setCenterText1FontSize(20).setCenterText1Color(getResources().getColor(R.color.colorPrimary));
        pieChartData.setHasCenterCircle(true).setCenterText2(String.valueOf(totalCount)).setCenterText2FontSize(18).setCenterText2Color(getResources().getColor(R.color.black));
        pieChartView.setPieChartData(pieChartData);
        generateDefaultData();
    }


    private void generateDefaultData() {
        int numColumns = schoolType.length;
        // One subcolumn per school type.
        List<Column> columns = new ArrayList<Column>();
        List<SubcolumnValue> values;
        List<AxisValue> axisValuesNew = new ArrayList<AxisValue>();
        // Each type gets its own column. P2's column is left empty when p2 is 0, while the other
        // types get a zero-height subcolumn instead. The axis value at index i puts the name under
        // its column.
        for (int i = 0; i < numColumns; ++i) {

            values = new ArrayList<SubcolumnValue>();
            switch (schoolType[i]) {
                case "Visited":
                    values.add(new SubcolumnValue(visited, Color.parseColor(colorCode[i])));
                    break;

                case "P1":
                    values.add(new SubcolumnValue(p1, Color.parseColor(colorCode[i])));
                    break;

                case "P2":
                    if (p2 > 0) {
                        values.add(new SubcolumnValue(p2, Color.parseColor(colorCode[i])));
                    }
                    break;

                case "Dropped":
                    values.add(new SubcolumnValue(droped, Color.parseColor(colorCode[i])));
                    break;

                case "Converted":
                    values.add(new SubcolumnValue(converted, Color.parseColor(colorCode[i])));
                    break;
            }

            axisValuesNew.add(new AxisValue(i, schoolType[i].toCharArray()));

            Column column = new Column(values);
            column.setHasLabels(hasLabels);
            column.setHasLabelsOnlyForSelected(hasLabelForSelected);
            columns.add(column);
        }
        // The longest name in schoolType ("Converted", 9 chars) sets the X axis label width, so
        // tilted labels are not cut short.
        int maxNameLength = 0;// getting maximum length of name.
        for (int i = 0; i < schoolType.length; i++) {
            if (maxNameLength < schoolType[i].length()) {
                maxNameLength = schoolType[i].length();
            }
        }

        // The chart data is rebuilt from scratch on every load rather than updated.
        data = new ColumnChartData(columns);
        if (hasAxes) {
            Axis axisX = new Axis(axisValuesNew);
            Axis axisY = new Axis().setHasLines(true);
            axisX.setMaxLabelChars(maxNameLength);
            axisX.setHasTiltedLabels(true);
            // hasAxes and hasAxesNames are private fields set true and never changed here, so this
            // branch always runs and both axis names are set empty.
            if (hasAxesNames) {
                axisX.setName("");
                axisY.setName("");
            }
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }

        chart.setColumnChartData(data);
        // Only the chart that matches isPie is made visible. The other keeps its current
        // visibility, which after onCreate or a flip is GONE.
        if (!isPie) {
            chart.setVisibility(View.VISIBLE);
        } else {
            pieChartView.setVisibility(View.VISIBLE);
        }
    }

}
