/*
 * Shows a short prompt naming the next order step and closes itself three seconds later. If the
 * "Type" extra equals "Commitment", ignoring case, it asks for the commitment. Any other value
 * asks for a collection. Without the extra, the layout's own text stays.
 */
package com.ixdelio.esensesfas.layout;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.vo.OrderType;

import java.util.ArrayList;

public class StepsLevelActivity extends Activity {
    TextView txtLable;
    private final String tag = "StepsLevelActivity";
    ArrayList<OrderType.Listot> typeList = new ArrayList<>();
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_steps);
        // Touching outside the window does not dismiss it, so only the timer or the back key can
        // end the screen.
        setFinishOnTouchOutside(false);
        Header header = (Header) findViewById(R.id.header);
        header.setVisibility(View.INVISIBLE, View.INVISIBLE);
        header.init(StepsLevelActivity.this, null, "Cancel", "Cancel", "Order Steps");
        txtLable= (TextView) findViewById(R.id.txtOrderStep);
        if( getIntent().hasExtra("Type"))
        {
            String name = getIntent().getStringExtra("Type");
            if("Commitment".equalsIgnoreCase(name))
            {
                txtLable.setText("Add \n 100 % Commitment ");
            }
            else {
                txtLable.setText("Now add \n Some Collection");
            }
        }

        // Close this screen automatically after three seconds
        final android.os.Handler handler = new Handler();
        // The Handler is bound to the main looper, so finish() runs on the UI thread 3000 ms after
        // onCreate.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 3000);

    }

    @Override
    public void onBackPressed() {
       
        super.onBackPressed();
    }

}
