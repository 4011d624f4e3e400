/*
 * Shows target against achievement for one period from the shared target list, plus the employees
 * above and below the line. onCreate reads the chosen index and period details from the intent,
 * and points Constant.objTarget at that entry of Constant.TargetList. It then builds the period
 * spinner from the same list and calls loadData to fill the cards from Constant.objTarget. Spinner
 * changes reload only after the user has touched the screen, so selections made in code cause no
 * work. getTargetData and getTargetCategory post requests that share one listener, which picks the
 * branch by request tag. The target branch rebuilds the shared list in place and redraws the entry
 * at selectPosition. The category branch rebuilds the category spinner and then chains to
 * getTargetData.
 */
package com.ixdelio.esensesfas.layout;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.EployeeAdapter;
import com.ixdelio.esensesfas.adapter.ProductSpinnerAdapter;
import com.ixdelio.esensesfas.adapter.TargetSpinnerAdapter;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.customview.NonScrollListView;
import com.ixdelio.esensesfas.request.RequestHelper;
import com.ixdelio.esensesfas.request.RequestHelperListener;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.Category;
import com.ixdelio.esensesfas.vo.Constant;
import com.ixdelio.esensesfas.vo.Employee;
import com.ixdelio.esensesfas.vo.Period;
import com.ixdelio.esensesfas.vo.Target;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class TargetDetailActivity extends AppCompatActivity {
    Spinner spineerPeriod, spinnerCategoury;
    TextView lblPeriod, lblCategory, txtTarget, txtTargetVal, txtAchivment, txtAchivmentVal, txtPercent, txtAbove, txtAboveVal, txtBelowVal, txtBelow, txtPercentVal,
            txtAboveTitle, txtBelowTitle;
    ScrollView scrollDetail;
    /**
     * Starts false and becomes true on the first touch or key event. It is never reset, so it
     * guards the spinner listeners against callbacks fired by setAdapter or setSelection before
     * the user acts.
     */
    private boolean userIsInteracting;
    private final String TAG = "TargetDetailActivity";
    ArrayList<Employee> aboveList = new ArrayList<>();
    ArrayList<Employee> belowList = new ArrayList<>();
    EployeeAdapter aboveAdapter, belowAdapter;
    ProductSpinnerAdapter productadapter;
    String catId;
    NonScrollListView AbovelistView, BelowList;
    /**
     * selectPosition indexes both the period spinner and detailTargate, and it picks the target
     * again after a reload. catPosition comes from the extras and is overwritten by the category
     * spinner.
     */
    int selectPosition = 0, catPosition = 0;
    LinearLayout lineaAbove, linearBelow;
    ArrayList<Period> arrayPeriod = new ArrayList<>();
    /**
     * Replaced in onCreate by the Constant.TargetList object itself, not a copy. The clear and
     * addAll in the listener therefore change the shared list seen by other screens.
     */
    ArrayList<Target> detailTargate = new ArrayList<Target>();
    ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
    ArrayList<HashMap<String, Object>> productList = null;
    ArrayList<Category> arrayCat = new ArrayList<>();
    boolean isCahnge = false;
    /**
     * Taken from the extras and sent unchanged as periodValue, periodType and Year in both
     * requests. Each stays null if the extras are absent.
     */
    String week, periodType,year;

    // CardView
    CardView card_vie_target, card_vie_achivment, card_vie_percent, card_vie_above, card_vie_below;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_target_detail);
        Header header = (Header) findViewById(R.id.header_target_detail);
        header.setVisibility(View.VISIBLE, View.INVISIBLE);
        header.init(TargetDetailActivity.this, null, "Exit", "", "Target Detail");
        detailTargate = Constant.TargetList;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key. The index must lie inside
            // Constant.TargetList, or get() throws IndexOutOfBoundsException. Without any extras,
            // Constant.objTarget keeps whatever value it already held.
            selectPosition = bundle.getInt("Selec_Position");
            catPosition = bundle.getInt("Category_Position");
            Constant.objTarget = detailTargate.get(selectPosition);
            week=bundle.getString("Select_Week");
            periodType=bundle.getString("periodType");
            year=bundle.getString("Select_Year");

        }


        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = getWindowManager();
        // Screen size in pixels. Only the width is used, to size the four cards so that two fit
        // side by side.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;


        lblPeriod = (TextView) findViewById(R.id.lblPeriod_detail);
        lblPeriod.setTypeface(UtilHelper.getFont(TargetDetailActivity.this));
        lblCategory = (TextView) findViewById(R.id.lblValue_detail);
        lblCategory.setTypeface(UtilHelper.getFont(TargetDetailActivity.this));



        txtTarget = (TextView) findViewById(R.id.txtDetail_target);
        txtTarget.setTypeface(UtilHelper.getFont(TargetDetailActivity.this));
        txtTargetVal = (TextView) findViewById(R.id.txtDetail_targetval);
        txtTargetVal.setTypeface(UtilHelper.getFont(TargetDetailActivity.this));


        txtAchivment = (TextView) findViewById(R.id.txtDetail_Achievment);
        txtAchivment.setTypeface(UtilHelper.getFont(TargetDetailActivity.this));
        txtAchivmentVal = (TextView) findViewById(R.id.txtDetail_Achievmentval);
        txtAchivmentVal.setTypeface(UtilHelper.getFont(TargetDetailActivity.this));


        txtPercentVal = (TextView) findViewById(R.id.txtDetail_Percentval);
        txtPercentVal.setTypeface(UtilHelper.getFont(TargetDetailActivity.this));


        txtAbove = (TextView) findViewById(R.id.txtDetail_above);
        txtAbove.setTypeface(UtilHelper.getFont(TargetDetailActivity.this));
        txtAboveVal = (TextView) findViewById(R.id.txtDetail_aboveval);
        txtAboveVal.setTypeface(UtilHelper.getFont(TargetDetailActivity.this));


        txtBelow = (TextView) findViewById(R.id.txtDetail_below);
        txtBelow.setTypeface(UtilHelper.getFont(TargetDetailActivity.this));
        txtBelowVal = (TextView) findViewById(R.id.txtDetail_Belowval);
        txtBelowVal.setTypeface(UtilHelper.getFont(TargetDetailActivity.this));


        txtAboveTitle = (TextView) findViewById(R.id.txtAboveTitle);
        txtAboveTitle.setTypeface(UtilHelper.getFont(TargetDetailActivity.this));
        AbovelistView = (NonScrollListView) findViewById(R.id.listAbove);
        AbovelistView.setFocusable(false);

        txtBelowTitle = (TextView) findViewById(R.id.txtBelowTitle);
        txtBelowTitle.setTypeface(UtilHelper.getFont(TargetDetailActivity.this));

        BelowList = (NonScrollListView) findViewById(R.id.listBelow);
        BelowList.setFocusable(false);

        scrollDetail = (ScrollView) findViewById(R.id.scrollDetail);
        scrollDetail.scrollTo(0, scrollDetail.getBottom());
        // Hidden until loadData has filled the values; loadData makes it visible again.
        scrollDetail.setVisibility(View.GONE);

        spineerPeriod = (Spinner) findViewById(R.id.spinnerPeriod_detail);
        spinnerCategoury = (Spinner) findViewById(R.id.spinnerValue_detail);

        lineaAbove = (LinearLayout) findViewById(R.id.linearAbove);
        linearBelow = (LinearLayout) findViewById(R.id.linearBelow);


        card_vie_target = (CardView) findViewById(R.id.card_vie_target);
        card_vie_achivment = (CardView) findViewById(R.id.card_vie_achivment);
        card_vie_below = (CardView) findViewById(R.id.card_vie_below);
        card_vie_above = (CardView) findViewById(R.id.card_vie_above);


        // Each card is half the screen width minus 10 px, and its height is width/2.5 minus 10,
        // truncated. With a 1080 px width that gives 530 x 422. Adding the 5 px margin on each
        // side makes two cards 540 + 540 = 1080, exactly one row.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width / 2 - 10, (int) (width / 2.5 - 10));
        param.setMargins(5, 5, 5, 5);

        card_vie_achivment.setLayoutParams(param);
        card_vie_achivment.setCardBackgroundColor(Color.parseColor("#FFA726"));
        
        card_vie_target.setLayoutParams(param);
        card_vie_target.setCardBackgroundColor(Color.parseColor("#7986CB"));
        
        // A second LayoutParams with the same size and margins, used for the above/below pair.
        LinearLayout.LayoutParams param_1 = new LinearLayout.LayoutParams(width / 2 - 10, (int) (width / 2.5 - 10));
        param_1.setMargins(5, 5, 5, 5);

        card_vie_above.setLayoutParams(param_1);
        card_vie_above.setCardBackgroundColor(Color.parseColor("#689F38"));

        card_vie_below.setLayoutParams(param_1);
        card_vie_below.setCardBackgroundColor(Color.parseColor("#C63760"));
        

        // loading  spinner period

        for (int i = 0; i < detailTargate.size(); i++) {
            Period period = new Period();
            period.setPeriod_name(detailTargate.get(i).getPeriod() + " :- " + detailTargate.get(i).getPeriod_val());
            arrayPeriod.add(period);
        }

        TargetSpinnerAdapter adapter = new TargetSpinnerAdapter(TargetDetailActivity.this, R.layout.spinner_sheet_row, arrayPeriod);
        spineerPeriod.setAdapter(adapter);
        // The selection is set before the listener is attached. Any callback that layout fires
        // later still finds userIsInteracting false, so it only sets Constant.objTarget to the
        // same entry.
        spineerPeriod.setSelection(selectPosition);
        spineerPeriod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                Constant.objTarget = detailTargate.get(position);
                selectPosition = position;
                // Redraws from the already loaded list; no request is made for a period change.
                if (userIsInteracting)
                    loadData();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // spinner category spinner


        productadapter = new ProductSpinnerAdapter(TargetDetailActivity.this, R.layout.spinner_sheet_row, Constant.CategoryList);
        spinnerCategoury.setAdapter(productadapter);
        spinnerCategoury.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                catPosition = position;
                // Saved for the Pid field of getTargetData. The "All" entry added by the category
                // branch carries id "0".
                catId = Constant.CategoryList.get(position).getCat_id();
                if (userIsInteracting)
                    getTargetData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Tapping a card shows that card's employee list and hides the other, so at most one list
        // is visible after a tap.
        card_vie_above.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearBelow.setVisibility(View.GONE);
                lineaAbove.setVisibility(View.VISIBLE);

            }
        });

        card_vie_below.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearBelow.setVisibility(View.VISIBLE);
                lineaAbove.setVisibility(View.GONE);
            }
        });

        // The first render uses data already present in Constant.objTarget, without any network
        // request.
        loadData();

    }

    /**
     * Activity calls this for each touch, key or trackball event dispatched to it, before the
     * event reaches a view.
     */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        userIsInteracting = true;
    }

    /**
     * Copies the fields of Constant.objTarget into the cards. Target and achievement are already
     * grouped strings when they come from the listener, and the percent gets " %" appended. A
     * fresh adapter is built for each employee list on every call.
     */
    void loadData() {

        scrollDetail.setVisibility(View.VISIBLE);
        txtTargetVal.setText(String.valueOf(Constant.objTarget.getTarget()));
        txtAchivmentVal.setText(String.valueOf(Constant.objTarget.getAchivement()));
        txtPercentVal.setText(Constant.objTarget.getAchivement_percent()+" %");

        txtAboveVal.setText(String.valueOf(Constant.objTarget.getAbove_line()));
        txtBelowVal.setText(String.valueOf(Constant.objTarget.getBelow_line()));

        aboveList = Constant.objTarget.getAboveList();

        if (aboveList.size() == 0) {
            lineaAbove.setVisibility(View.GONE);
        } else {
            lineaAbove.setVisibility(View.VISIBLE);
        }

        aboveAdapter = new EployeeAdapter(TargetDetailActivity.this, aboveList);
        AbovelistView.setAdapter(aboveAdapter);

        // This hides the above section whatever its size, so on each load only the below list can
        // show. The above list appears once its card is tapped.
        lineaAbove.setVisibility(View.GONE);
        belowList = Constant.objTarget.getBelowList();

        if (belowList.size() == 0) {
            linearBelow.setVisibility(View.GONE);
        } else {
            linearBelow.setVisibility(View.VISIBLE);
        }

        belowAdapter = new EployeeAdapter(TargetDetailActivity.this, belowList);
        BelowList.setAdapter(belowAdapter);

        isCahnge = true;

    }




    /**
     * Asks for targets of the current period and category. The user name fills both "un" and
     * "TEmpCode". The reply goes to the REQ_TARGET_URL branch of requestListener.
     */
    void getTargetData() {
        HashMap<String, Object> detailMap = new HashMap<String, Object>();
        detailMap.put("req", ConstantCode.REQ_TARGET_ID);
        detailMap.put("un", ConstantCode.userName);
        detailMap.put("periodType", periodType);
        detailMap.put("periodValue",  week);
        detailMap.put("Year", year);
        detailMap.put("Pid", catId);
        detailMap.put("TEmpCode", ConstantCode.userName);

        RequestHelper requestHelper = new RequestHelper(TargetDetailActivity.this, requestListener);
        requestHelper.setShowAlertDialog(true);
        requestHelper.executeRequest(ConstantCode.REQ_TARGET_URL, detailMap);

    }

    /**
     * The same period fields as getTargetData but without Pid. The reply is handled by the
     * REQ_TARGET_DESIGNATION_URL branch, which then calls getTargetData.
     */
    void getTargetCategory() {
        HashMap<String, Object> detailMap1 = new HashMap<String, Object>();
        detailMap1.put("req", ConstantCode.REQ_TARGET_DESIGNATION_ID);
        detailMap1.put("un", ConstantCode.userName);
        detailMap1.put("periodType",  periodType);
        detailMap1.put("periodValue", week);
        detailMap1.put("Year",year );
        detailMap1.put("TEmpCode", ConstantCode.userName);

        RequestHelper requestHelper1 = new RequestHelper(TargetDetailActivity.this, requestListener);
        requestHelper1.setShowAlertDialog(true);
        requestHelper1.executeRequest(ConstantCode.REQ_TARGET_DESIGNATION_URL, detailMap1);
    }

    /**
     * Handles both requests and dispatches on the tag without regard to case. Any exception from a
     * cast, a missing key (which gives a NullPointerException), a number parse or a bad index is
     * logged and shown as an alert with its message. Work done before the failure is kept.
     */
    private final RequestHelperListener requestListener = new RequestHelperListener() {
        @Override
        public void onRequestComplete(String requestTag, HashMap dataMap) {
            try {

                if (requestTag.equalsIgnoreCase(ConstantCode.REQ_TARGET_URL)) {

                    if (dataMap != null) {
                        dataList.clear();
                        ArrayList<Target> newTargets = new ArrayList<Target>();
                        // "listrpt" must hold a list of maps. If the key is missing, the size()
                        // call below throws and the catch shows the alert.
                        dataList = (ArrayList<HashMap<String, Object>>) dataMap.get("listrpt");
                        for (int i = 0; i < dataList.size(); i++) {
                            Target targetItem = new Target();
                            // DecimalFormat uses only the last grouping interval, so the digits
                            // group in threes: 1234567 formats as "1,234,567".
                            DecimalFormat numSep = new DecimalFormat("##,##,##,###");
                            targetItem.setPeriod(dataList.get(i).get("periodtype").toString());
                            targetItem.setPeriod_val(dataList.get(i).get("period").toString());

                            // Amounts may come with decimals; only the integer part is shown
                            String temp_ = dataList.get(i).get("Target").toString();
                            if (temp_.contains(".")) {
                                String[] seperate = temp_.split("\\.");
                                temp_ = seperate[0];
                            }
                            int amount = Integer.parseInt(temp_);
                            targetItem.setTarget(numSep.format(amount));

                            String temp_1 = dataList.get(i).get("Achivement").toString();
                            if (temp_1.contains(".")) {
                                String[] seperate = temp_1.split("\\.");
                                temp_1 = seperate[0];
                            }
                            int achiv_amount = Integer.parseInt(temp_1);
                            targetItem.setAchivement(numSep.format(achiv_amount));


                            // The percentage and the two line counts are kept as raw text, exactly
                            // as received.
                            targetItem.setAchivement_percent(dataList.get(i).get("Achivement_per").toString());

                            targetItem.setAbove_line(dataList.get(i).get("aboveline_count").toString());
                            targetItem.setBelow_line(dataList.get(i).get("belowline_count").toString());

                            ArrayList<Employee> aboveList = new ArrayList<Employee>();
                            // An empty string stands in for "no employees", so only a non-empty
                            // value is cast to a list of maps. If the key is missing, equals() is
                            // called on null and throws.
                            if(!dataList.get(i).get("list_abovetheline").equals("")) {
                                ArrayList<HashMap<String, Object>> aboveTemp = (ArrayList<HashMap<String, Object>>) dataList.get(i).get("list_abovetheline");


                                for (int j = 0; j < aboveTemp.size(); j++) {
                                    Employee employee = new Employee();
                                    employee.setEmpCode(aboveTemp.get(j).get("empcode_abv").toString());
                                    employee.setName(aboveTemp.get(j).get("empname_abv").toString());
                                    employee.setDesignation(aboveTemp.get(j).get("Designation_abv").toString());

                                    // temp_ is reused for the per-employee amounts, with the same
                                    // integer-part rule as the totals.
                                    temp_=aboveTemp.get(j).get("Target_abv").toString();
                                    if (temp_.contains(".")) {
                                        String[] seperate = temp_.split("\\.");
                                        temp_ = seperate[0];
                                    }
                                    employee.setTarget(numSep.format(Integer.parseInt(temp_)));
                                    temp_=aboveTemp.get(j).get("Achievment_abv").toString();
                                    if (temp_.contains(".")) {
                                        String[] seperate = temp_.split("\\.");
                                        temp_ = seperate[0];
                                    }
                                    employee.setAchivment(numSep.format(Integer.parseInt(temp_)));
                                    employee.setPercentage(aboveTemp.get(j).get("Achieveent_per_abv").toString());
                                    aboveList.add(employee);
                                }
                            }
                            ArrayList<Employee> belowList = new ArrayList<Employee>();
                            // Same handling as the above-the-line list, with the _blw keys.
                            if(!dataList.get(i).get("list_belowtheline").equals("")) {
                                ArrayList<HashMap<String, Object>> belowTemp = (ArrayList<HashMap<String, Object>>) dataList.get(i).get("list_belowtheline");

                                for (int j = 0; j < belowTemp.size(); j++) {
                                    Employee employee = new Employee();
                                    employee.setEmpCode(belowTemp.get(j).get("empcode_blw").toString());
                                    employee.setName(belowTemp.get(j).get("empname_blw").toString());
                                    employee.setDesignation(belowTemp.get(j).get("Designation_blw").toString());

                                    temp_=belowTemp.get(j).get("Target_blw").toString();
                                    if (temp_.contains(".")) {
                                        String[] seperate = temp_.split("\\.");
                                        temp_ = seperate[0];
                                    }
                                    employee.setTarget(numSep.format(Integer.parseInt(temp_)));
                                    temp_=belowTemp.get(j).get("Achievment_blw").toString();
                                    if (temp_.contains(".")) {
                                        String[] seperate = temp_.split("\\.");
                                        temp_ = seperate[0];
                                    }

                                    employee.setAchivment(numSep.format(Integer.parseInt(temp_)));

                                    employee.setPercentage(belowTemp.get(j).get("Achieveent_per_blw").toString());
                                    belowList.add(employee);
                                }
                            }

                            targetItem.setAboveList(aboveList);
                            targetItem.setBelowList(belowList);
                            newTargets.add(targetItem);
                        }
                        // The contents are replaced rather than the reference, so
                        // Constant.TargetList sees the new entries. The period spinner's labels
                        // are built only in onCreate.
                        detailTargate.clear();
                        detailTargate.addAll(newTargets);

                        // selectPosition must still be inside the new list. An empty or shorter
                        // response throws IndexOutOfBoundsException, which the catch reports.
                        Constant.objTarget = detailTargate.get(selectPosition);
                        loadData();
                        isCahnge = true;
                    }

                } else if (requestTag.equalsIgnoreCase(ConstantCode.REQ_TARGET_DESIGNATION_URL)) {
                    // Cleared before the null check, so a null response leaves the list that
                    // Constant.CategoryList may share empty.
                    arrayCat.clear();
                    if (dataMap != null) {
                        productList = (ArrayList<HashMap<String, Object>>) dataMap.get("listproduct");
                        // "All", with id "0", is always first, so each category from the server
                        // sits one position after its index in "listproduct".
                        Category category = new Category();
                        category.setCat_id("0");
                        category.setCat_name("All");
                        arrayCat.add(category);
                        for (int i = 0; i < productList.size(); i++) {
                            Category category1 = new Category();
                            category1.setCat_id(productList.get(i).get("Pid").toString());
                            category1.setCat_name(productList.get(i).get("Pname").toString());
                            arrayCat.add(category1);
                        }

                        // The list object is shared rather than copied, so later clears in this
                        // branch also empty Constant.CategoryList.
                        Constant.CategoryList = arrayCat;
                        productadapter = new ProductSpinnerAdapter(TargetDetailActivity.this, R.layout.spinner_sheet_row, arrayCat);
                        spinnerCategoury.setAdapter(productadapter);

                        // Runs with the catId from the last category selection, which is null if
                        // none has been made yet.
                        getTargetData();
                    }
                }

            } catch (Exception ex) {
                Log.e(TAG, "Exception: " + ex);
                // The exception message is appended to the generic error text shown to the user.
                CustomAlertDialog.showAlert(TargetDetailActivity.this, ConstantCode.APP_NAME, ConstantCode.MSG_UNKNOWN_ERROR + " " + ex.getMessage(), ConstantCode.BTN_OK, null, null, null);
            }
        }
    };

}
