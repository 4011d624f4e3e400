/*
 * Offers a two-tile choice of migration type once a school is selected. The tile at position 0
 * opens ListOrderActivity with "Appoval" set to "all", and the tile at position 1 opens
 * MigrationOrderActivity. Either choice finishes this screen, so going back from the next screen
 * skips it.
 */
package com.ixdelio.esensesfas.layout;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.SimpleGridAdapter;
import com.ixdelio.esensesfas.util.Header;

import java.util.ArrayList;

public class MigrationTypeActivity extends AppCompatActivity  {

    GridView reportGrid;
    ArrayList<String> attList = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_detail);

        Header header = (Header)findViewById(R.id.header);
        header.setVisibility(View.VISIBLE, View.GONE);
        header.init(this, null, ConstantCode.BTN_BACK, "", "Migration Type");

        reportGrid = (GridView) findViewById(R.id.grid_report);

        // The order of these labels fixes which position the click switch receives for each tile.
        attList.add("Reference \n Order ");
        attList.add("New \n Order");


        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        // Tile height is half the screen width minus 20 px, e.g. a 1080 px wide screen gives 520
        // px tiles.
        FrameLayout.LayoutParams imagePraram = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, (width / 2) - 20);


        SimpleGridAdapter gridAdapter = new SimpleGridAdapter(MigrationTypeActivity.this,attList,imagePraram);
        reportGrid.setAdapter(gridAdapter);
        reportGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Positions outside 0 and 1 match no case and do nothing.
            switch (i) {
                case 0:
                    Intent intent = new Intent(MigrationTypeActivity.this, ListOrderActivity.class);
                    intent.putExtra("Appoval", "all");
                    startActivity(intent);
                    finish();
                    break;
                 case 1:
                    Intent intent1 = new Intent(MigrationTypeActivity.this, MigrationOrderActivity.class);
                    startActivity(intent1);
                    finish();
                     break;

            }
            }
        });
    }


}
