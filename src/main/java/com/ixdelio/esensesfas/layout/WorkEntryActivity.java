/*
 * Shows a three-tile grid menu for work entries and opens the create, view or subordinate-view
 * screen for the tapped tile. The shared date range and expandId in Constant are reset on create
 * and again on every resume, so each child screen starts without a leftover filter.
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

public class WorkEntryActivity extends DrawerActivity{

    GridView workGrid;
    private final String TAG = "WorkEntryActivity";
    /**
     * Tile labels; their order must match the position cases in the click listener below.
     */
    ArrayList<String> attList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.active_work_entry);

        header.setVisibility(View.VISIBLE, View.INVISIBLE);
        header.init(this, null,"Exit","","Work Entry");

        attList.add("Create \n Work Entry ");
        attList.add("View \n Work Entry ");
        attList.add("View \n Subordinate \n Work Entry ");

        // -1 and empty strings reset the shared filter and expanded-row state that other screens
        // read from Constant.
        Constant.expandId = -1;
        Constant.toDate = "";
        Constant.fromDate = "";

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;

        // Each tile is full width and a little under half the screen width tall; for example, a
        // 1080 px wide screen gives 1080 / 2 - 20 = 520 px.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, width / 2 - 20);

        workGrid = (GridView) findViewById(R.id.grid_work_entry);
        SimpleGridAdapter adapter = new SimpleGridAdapter(this, attList, params);
        workGrid.setAdapter(adapter);
        workGrid.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int vid,
                                    long arg3) {
                // vid is the tapped position, so 0, 1 and 2 follow the attList order; any other
                // position does nothing.
                switch (vid) {
                    case 0:
                    {
                        Intent i1 = new Intent(WorkEntryActivity.this, NewWorkEntryActivity.class);
                        startActivity(i1);
                        break;
                    }
                    case 1:
                    {
                        Intent i1 = new Intent(WorkEntryActivity.this, VIewWorkEntryActivity.class);
                        startActivity(i1);
                        break;
                    }

                    case  2:{
                        Intent i1 = new Intent(WorkEntryActivity.this, ViewSubordinateEntryActivity.class);
                        startActivity(i1);
                        break;
                    }
                    default:
                        break;
                }
            }
        });
    }


    @Override
    public void onResume(){
        super.onResume();

        // onResume also runs when returning from a child screen, when onCreate does not run again,
        // so the reset is repeated here.
        Constant.fromDate = "";
        Constant.toDate = "";
        Constant.expandId = -1;
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

}
