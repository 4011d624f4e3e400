/*
 * Displays KYC statistics as three pie charts, each paired with a grid, and switches between them
 * with three tab buttons. Each onResume clears the three bucket lists and calls getKycDetail,
 * which posts a request and, on success, stores the returned list and calls loadChartData.
 * loadChartData sorts each item by its numeric id into KYC type (negative), classification (0 to
 * 100) or customer type (above 100). It builds a chart slice for each positive count and a grid
 * adapter over every item. Tapping a grid cell opens the school list filtered by that item's id,
 * and the progress dialog also guards against overlapping requests.
 */
package com.ixdelio.esensesfas.layout;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.MPPointF;
import com.ixdelio.esensesfas.ApiClient;
import com.ixdelio.esensesfas.ApiInterface;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.KycAdapter;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.customview.CustomProgressDialog;
import com.ixdelio.esensesfas.customview.NonScrollGridview;
import com.ixdelio.esensesfas.util.NetworkUtil;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.KYCDetail;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityKYC extends DrawerActivity {
    PieChart kycChart, detailChart, customerChart;
    NonScrollGridview gridClassi, gridKyc, gridCustomer;
    LinearLayout linearKYC, linearClassi, linearCustomer;
    Button btnKyc, btnClass, btnCustomer;
    ApiInterface apiInterface;
    CustomProgressDialog progressDialog;
    /**
     * Raw server list, replaced by each successful response. The three lists below are its
     * buckets: loadChartData appends to them, and onResume clears them. Grid click positions index
     * straight into the buckets, so each bucket must be the exact list given to its grid's
     * adapter.
     */
    ArrayList<KYCDetail.Listdetail> listKycDetail = new ArrayList<>();
    ArrayList<KYCDetail.Listdetail> listKycClassification = new ArrayList<>();
    ArrayList<KYCDetail.Listdetail> listKycCustomer = new ArrayList<>();
    ArrayList<KYCDetail.Listdetail> listKycType = new ArrayList<>();
    /**
     * Screen size in pixels, taken in onCreate and used to size the charts and the grid cells.
     */
    int width, height;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kyc_home);
        header.setVisibility(View.VISIBLE, View.GONE);
        header.init(this, null, ConstantCode.BTN_BACK, "", "KYC");
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        kycChart = findViewById(R.id.kyc_chart);
        detailChart = findViewById(R.id.detail_chart);
        customerChart = findViewById(R.id.customer_chart);
        detailChart.setUsePercentValues(true);
        kycChart.setUsePercentValues(true);
        gridClassi = findViewById(R.id.gridClassification);
        gridKyc = findViewById(R.id.gridKYC);
        gridCustomer = findViewById(R.id.gridCustomer);
        linearKYC = findViewById(R.id.linearKYC);
        linearClassi = findViewById(R.id.linearClassi);
        linearCustomer = findViewById(R.id.linearCustomer);
        btnKyc = findViewById(R.id.btnKyc);
        btnClass = findViewById(R.id.btnClass);
        btnCustomer = findViewById(R.id.btnCustomer);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        // Each chart gets half the screen height minus 20 px; for example, 1920 px gives 940 px.
        // The same params object is set on all three charts.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (height / 2) - 20);
        kycChart.setLayoutParams(layoutParams);
        detailChart.setLayoutParams(layoutParams);
        customerChart.setLayoutParams(layoutParams);
        pichartPrperty(kycChart);
        pichartPrperty(detailChart);
        pichartPrperty(customerChart);
        // The position maps to listKycClassification because that list backs this grid's adapter.
        gridClassi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intetnt = new Intent(ActivityKYC.this, SchoolListActivity.class);
                intetnt.putExtra("classification_id", listKycClassification.get(position).getId());
                startActivity(intetnt);
            }
        });
        // This grid shows the negative-id KYC type bucket, so its positions index listKycType.
        gridKyc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intetnt = new Intent(ActivityKYC.this, SchoolListActivity.class);
                intetnt.putExtra("classification_id", listKycType.get(position).getId());
                startActivity(intetnt);
            }
        });
        gridCustomer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intetnt = new Intent(ActivityKYC.this, SchoolListActivity.class);
                intetnt.putExtra("classification_id", listKycCustomer.get(position).getId());
                startActivity(intetnt);
            }
        });
        // Each tab shows one panel and recolours all three buttons through MangeButtons.
        btnKyc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MangeButtons("KYC");
            }
        });
        btnClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MangeButtons("Classification");
            }
        });
        btnCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MangeButtons("Customer");
            }
        });

    }

    /**
     * If a progress dialog is already showing, a request is in flight, so the call returns without
     * sending another.
     */
    public void getKycDetail() {
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog = new CustomProgressDialog(this);
        // The dialog cannot be dismissed by the user; each callback path closes it itself.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...please wait.");
        progressDialog.show();
        HashMap<String, Object> mMap = new HashMap<>();
        mMap.put("req", ConstantCode.REQ_KYC_STATIS_ID);
        mMap.put("un", ConstantCode.userName);
        apiInterface.getKYCStatus(mMap).enqueue(new Callback<KYCDetail>() {
            @Override
            public void onResponse(Call<KYCDetail> call, Response<KYCDetail> response) {
                KYCDetail objResp = response.body();
                // A null body, as for a non-2xx response, closes the dialog with no message, and
                // the charts keep whatever they showed before.
                if (objResp == null) {
                    progressDialog.cancel();
                    return;
                }
                if (objResp.getResp().equals("1")) {
                    // The cast assumes the returned list is an ArrayList. The field is then
                    // replaced, not merged, before the buckets are rebuilt.
                    listKycDetail = (ArrayList<KYCDetail.Listdetail>) objResp.getListdetail();
                    loadChartData();
                } else {
                    Toast.makeText(ActivityKYC.this, objResp.getMsg(), Toast.LENGTH_LONG).show();
                }
                // Closed after both the success and the error branch, so the guard in getKycDetail
                // allows the next request.
                progressDialog.cancel();
            }

            @Override
            public void onFailure(Call<KYCDetail> call, Throwable t) {
                // Only the raw list is cleared; the charts and grids are not redrawn here.
                listKycDetail.clear();
                if (NetworkUtil.getConnectivityStatusString(ActivityKYC.this)) {
                    Toast.makeText(ActivityKYC.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                } else {
                    CustomAlertDialog.showAlert(ActivityKYC.this, "Alert !", "No internet connection available.", ConstantCode.BTN_OK, null, null, null);
                }

                progressDialog.cancel();
            }
        });
    }

    /**
     * Gives every chart the same look: no description, hole, centre text, legend or markers,
     * percentage values, touch rotation, and a 1.4 s vertical animation.
     */
    void pichartPrperty(PieChart chartName) {
        chartName.getDescription().setEnabled(false);
        chartName.setExtraOffsets(5, 10, 5, 5);
        chartName.setDragDecelerationFrictionCoef(0f);
        chartName.setCenterTextTypeface(UtilHelper.getFont(this));
        chartName.setDrawHoleEnabled(false);
        chartName.setHoleColor(Color.WHITE);
        chartName.setHoleRadius(0f);
        chartName.setDrawCenterText(false);
        chartName.setRotationAngle(0f);
        // enable rotation of the chart by touch
        chartName.setRotationEnabled(true);
        chartName.setHighlightPerTapEnabled(true);
        chartName.setUsePercentValues(true);
        chartName.animateY(1400, Easing.EaseInOutQuad);
        chartName.setDrawEntryLabels(true);
        chartName.setDrawMarkers(false);
        chartName.getLegend().setEnabled(false);
        chartName.setEntryLabelColor(getResources().getColor(R.color.black));
        chartName.setCenterTextColor(getResources().getColor(R.color.black));
        chartName.setEntryLabelTypeface(UtilHelper.getFont(this));
        chartName.setEntryLabelTextSize(12);
    }

    /**
     * Splits the raw list into three buckets and builds the chart slices and grid adapters from
     * them in one pass.
     */
    void loadChartData() {
        ArrayList<PieEntry> entrie1 = new ArrayList<>();
        ArrayList<PieEntry> entrie2 = new ArrayList<>();
        ArrayList<PieEntry> entrie3 = new ArrayList<>();
        ArrayList<Integer> colors1 = new ArrayList<>();
        ArrayList<Integer> colors2 = new ArrayList<>();
        ArrayList<Integer> colors3 = new ArrayList<>();
        for (int i = 0; i < listKycDetail.size(); i++) {
            // The id must be an integer string, the count a float string and the colour code a
            // form Color.parseColor accepts; otherwise the parse throws inside the response
            // callback.
            int id = Integer.parseInt(listKycDetail.get(i).getId());

            // KYC type
            if (id < 0) {
                // Items with a zero or negative count get no slice but still appear in the grid.
                // The colour is added in the same step, so colour index i always belongs to slice
                // i.
                if (Float.parseFloat(listKycDetail.get(i).getCount()) > 0) {
                    entrie1.add(new PieEntry(Float.parseFloat(listKycDetail.get(i).getCount()), listKycDetail.get(i).getName()));
                    colors1.add(Color.parseColor(listKycDetail.get(i).getColor_code()));
                }
                listKycType.add(listKycDetail.get(i));
                //Classification
            } else if (id >= 0 && id <= 100) {
                if (Float.parseFloat(listKycDetail.get(i).getCount()) > 0) {
                    entrie2.add(new PieEntry(Float.parseFloat(listKycDetail.get(i).getCount()), listKycDetail.get(i).getName()));
                    colors2.add(Color.parseColor(listKycDetail.get(i).getColor_code()));
                }
                listKycClassification.add(listKycDetail.get(i));
            } else {
                //Customer type
                if (Float.parseFloat(listKycDetail.get(i).getCount()) > 0) {
                    entrie3.add(new PieEntry(Float.parseFloat(listKycDetail.get(i).getCount()), listKycDetail.get(i).getName()));
                    colors3.add(Color.parseColor(listKycDetail.get(i).getColor_code()));
                }
                listKycCustomer.add(listKycDetail.get(i));
            }
        }
        // Each chart receives the slices and colours of its own bucket.
        DisplayChrtData(entrie1, colors1, kycChart);
        DisplayChrtData(entrie2, colors2, detailChart);
        DisplayChrtData(entrie3, colors3, customerChart);
        // Grid cells are a third of the screen width tall; for example, a 1080 px width gives 360
        // px cells.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, width / 3);
        KycAdapter kycAdapters = new KycAdapter(ActivityKYC.this, listKycClassification, layoutParams);
        gridClassi.setAdapter(kycAdapters);
        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, width / 3);
        KycAdapter kycAdapter = new KycAdapter(ActivityKYC.this, listKycType, layoutParam);
        gridKyc.setAdapter(kycAdapter);
        // The customer grid reuses the same layout params object as the KYC grid.
        KycAdapter kycAdaptert = new KycAdapter(ActivityKYC.this, listKycCustomer, layoutParam);
        gridCustomer.setAdapter(kycAdaptert);
    }

    /**
     * Wraps the slices and colours into pie data on the given chart. Values are formatted as
     * percentages to match setUsePercentValues.
     */
    void DisplayChrtData(ArrayList<PieEntry> entrie, ArrayList<Integer> colors, PieChart chartName) {
        PieDataSet dataSet = new PieDataSet(entrie, "");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 0));
        dataSet.setSelectionShift(5f);
        // The colours list runs parallel to the entries, so both must have the same order and
        // length.
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        data.setValueTypeface(UtilHelper.getFont(this));
        chartName.setData(data);
        // Clearing highlights drops any slice still selected from the previous data, and
        // invalidate forces the redraw.
        chartName.highlightValues(null);
        chartName.invalidate();
    }

    /**
     * Shows one of the three panels and highlights its button in the primary colour, greying the
     * others; a name other than the three handled changes nothing.
     */
    void MangeButtons(String btnName) {
        if (btnName.equalsIgnoreCase("KYC")) {
            linearKYC.setVisibility(View.VISIBLE);
            linearClassi.setVisibility(View.GONE);
            linearCustomer.setVisibility(View.GONE);
            btnKyc.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            btnKyc.setTextColor(getResources().getColor(R.color.white));
            btnClass.setBackgroundColor(getResources().getColor(R.color.read_notification));
            btnClass.setTextColor(getResources().getColor(R.color.black));
            btnCustomer.setBackgroundColor(getResources().getColor(R.color.read_notification));
            btnCustomer.setTextColor(getResources().getColor(R.color.black));
        } else if (btnName.equalsIgnoreCase("Classification")) {
            linearKYC.setVisibility(View.GONE);
            linearClassi.setVisibility(View.VISIBLE);
            linearCustomer.setVisibility(View.GONE);
            btnKyc.setBackgroundColor(getResources().getColor(R.color.read_notification));
            btnKyc.setTextColor(getResources().getColor(R.color.black));
            btnClass.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            btnClass.setTextColor(getResources().getColor(R.color.white));
            btnCustomer.setBackgroundColor(getResources().getColor(R.color.read_notification));
            btnCustomer.setTextColor(getResources().getColor(R.color.black));
        } else if (btnName.equalsIgnoreCase("Customer")) {
            linearKYC.setVisibility(View.GONE);
            linearClassi.setVisibility(View.GONE);
            linearCustomer.setVisibility(View.VISIBLE);
            btnKyc.setBackgroundColor(getResources().getColor(R.color.read_notification));
            btnKyc.setTextColor(getResources().getColor(R.color.black));
            btnClass.setBackgroundColor(getResources().getColor(R.color.read_notification));
            btnClass.setTextColor(getResources().getColor(R.color.black));
            btnCustomer.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            btnCustomer.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The buckets are cleared before each refetch because loadChartData only appends; without
        // this, returning to the screen would repeat every grid item.
        listKycType.clear();
        listKycClassification.clear();
        listKycCustomer.clear();
        getKycDetail();
    }
}
