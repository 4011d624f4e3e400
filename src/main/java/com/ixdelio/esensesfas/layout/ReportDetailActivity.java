/*
 * Shows a grid of ten report tiles and opens the matching screen when one is tapped. onCreate
 * builds the tile labels, sizes the tiles from the screen width and hands both to
 * SimpleGridAdapter. The click handler maps the tapped position to a target activity. Before
 * launching some targets it resets public static filter or selection fields on them, because
 * static values outlive the target's earlier instances.
 */
package com.ixdelio.esensesfas.layout;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.SimpleGridAdapter;

import java.util.ArrayList;

public class ReportDetailActivity extends DrawerActivity {
    GridView reportGrid;
    /**
     * Tile labels. Their order sets the grid positions that the click switch relies on, so a label
     * added or moved here needs the matching case moved as well.
     */
    ArrayList<String> attList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_detail);

        header.setVisibility(View.VISIBLE, View.GONE);
        header.init(ReportDetailActivity.this,null, ConstantCode.BTN_BACK,"","Report");
        reportGrid=(GridView) findViewById(R.id.grid_report);

        attList.add("Order");
        attList.add("Change \n Commitment \n Request");
        attList.add("View \n Commitment");
        attList.add("View \n Collection");
        attList.add("Service \n Key");
        attList.add("Work Entry");
        attList.add("Journey \n Plan");
        attList.add("Outstanding \n Report");
        attList.add("Invoice \n Report ");
        attList.add("Receipt \n Report ");

        // The real screen size is read so that the tile height scales with the device width.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;

        // Each tile fills its column and is half the screen width minus 20 pixels tall. For
        // example, a width of 1080 gives 1080/2 - 20 = 520 pixels.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, width/2 - 20);
        SimpleGridAdapter adapter=new SimpleGridAdapter(this, attList, params);
        reportGrid.setAdapter(adapter);
        reportGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position equals the label's index in attList, so case 0 is "Order" and case
                // 9 is "Receipt Report".
                switch(position){
                    case 0:
                        Intent intent = new Intent(ReportDetailActivity.this, NewOrderActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(ReportDetailActivity.this, OrderCommitmentActivity.class);
                        // Both commitment tiles open OrderCommitmentActivity, and the View_Type
                        // extra picks the mode. Only the view tiles clear the static amount, pay
                        // mode and status filters; this one keeps whatever values they already
                        // hold.
                        intent.putExtra("View_Type","Change Commitment");
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(ReportDetailActivity.this, OrderCommitmentActivity.class);
                        intent.putExtra("View_Type","View Commitment");
                        // These fields are static, so values left from an earlier visit would
                        // still apply; blanking them starts the view with no filters.
                        OrderCommitmentActivity.fromAmt="";
                        OrderCommitmentActivity.toAmt = "";
                        OrderCommitmentActivity.paymode = "";
                        OrderCommitmentActivity.mapping_status = "";
                        startActivity(intent);
                        break;
                    case 3:
                        intent = new Intent(ReportDetailActivity.this, OrderCommitmentActivity.class);
                        intent.putExtra("View_Type","View Collection");
                        OrderCommitmentActivity.fromAmt="";
                        OrderCommitmentActivity.toAmt = "";
                        OrderCommitmentActivity.paymode = "";
                        OrderCommitmentActivity.mapping_status = "";
                        startActivity(intent);
                        break;
                    case 4:
                        intent = new Intent(ReportDetailActivity.this, ServiceKeyListActivity.class);
                        startActivity(intent);
                        break;
                    case 5:
                        intent = new Intent(ReportDetailActivity.this, WorkEntryActivity.class);
                        startActivity(intent);
                        break;
                    case 6:
                        intent = new Intent(ReportDetailActivity.this, MJPView.class);
                        startActivity(intent);
                        break;
                    case 7:
                        // The static report type is set before startActivity, so it already holds
                        // the outstanding report id when the new screen is created.
                        OutstandingReportActivity.REPORT_TYPE =  ConstantCode.REQ_SEARCH_OUTSTANDING_REPORT_ID;
                        intent = new Intent(ReportDetailActivity.this, OutstandingReportActivity.class);
                        startActivity(intent);
                        break;
                    case 8:
                        intent = new Intent(ReportDetailActivity.this, SapInvoiceActivity.class);
                        // Clears the static school and employee selections that SapInvoiceActivity
                        // turns into request filters in onResume. No SchoolId extra is passed
                        // here, so the first request has no school or employee filter.
                        SapInvoiceActivity.schoolList.clear();
                        SapInvoiceActivity.empList.clear();
                        startActivity(intent);
                        break;
                    case 9:
                        // Same reset for the receipt screen, which builds its filters from its own
                        // static lists in the same way.
                        intent = new Intent(ReportDetailActivity.this, SapReceiptActivity.class);
                        SapReceiptActivity.schoolList.clear();
                        SapReceiptActivity.empList.clear();
                        startActivity(intent);
                        break;
                }
            }
        });
    }
}
