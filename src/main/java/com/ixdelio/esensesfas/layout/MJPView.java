/*
 * Shows the MJP menu as a grid of three tiles and opens the matching screen when one is tapped:
 * the MJP list, the create form, or the subordinate view. It clears shared date and expand state
 * in Constant in onCreate and again on every resume, so each screen it opens starts fresh.
 */
package com.ixdelio.esensesfas.layout;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.SimpleGridAdapter;
import com.ixdelio.esensesfas.vo.Constant;

import java.util.ArrayList;

public class MJPView extends DrawerActivity {

    GridView workGrid;
    private final String TAG = "WorkEntryActivity";
    ArrayList<String> attList = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.active_work_entry);

        header.setVisibility(View.VISIBLE, View.INVISIBLE);
        header.init(this, null, "Exit", "", "MJP");

        // Tile order fixes the switch positions in the click listener; reordering these strings
        // changes which screen each tile opens.
        attList.add("View \n MJP ");
        attList.add("Create \n MJP ");
        attList.add("View \n Subordinate \n MJP ");

        //initialize
        Constant.expandId = -1;
        Constant.toDate = "";
        Constant.fromDate = "";
        Constant.WORK_MJPSTATUS = "";

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        // Tile height is half the screen width minus 20 pixels; a 1080-pixel-wide screen gives
        // 520.
        FrameLayout.LayoutParams ll = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (width / 2) - 20);

        workGrid = (GridView) findViewById(R.id.grid_work_entry);
        SimpleGridAdapter objSimpleGridAdapter = new SimpleGridAdapter(MJPView.this, attList, ll);
        workGrid.setAdapter(objSimpleGridAdapter);

        workGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {

                switch (position) {
                    case 0:
                        Intent intent = new Intent(MJPView.this, MJPListActivity.class);
                        startActivity(intent);
                        break;

                    case 1:

                        Intent intentSendMjp = new Intent(MJPView.this, SendMJPActivity.class);
                        // Opens the MJP form in create mode, unlike the subordinate screen, which
                        // opens it with isEdit and readOnly set to true.
                        intentSendMjp.putExtra("isEdit", false);
                        startActivity(intentSendMjp);
                        break;

                    case 2:

                        Intent pop = new Intent(MJPView.this, MJPSubordinateActivity.class);
                        startActivity(pop);

                        break;
                }

            }
        });

    }

    @Override
    public void onResume() {

        super.onResume();

        //initialize
        Constant.fromDate = "";
        // Repeats the onCreate reset so that returning from a child screen clears its date range
        // and expanded group; WORK_MJPSTATUS is cleared only in onCreate.
        Constant.toDate = "";
        Constant.expandId = -1;
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

}
