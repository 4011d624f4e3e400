/*
 * Sets up a commitment report search screen with from and to date buttons that both start at the
 * current date and a header with a back button. Tapping a date button opens a date dialog whose
 * chosen date replaces that button's text, and btnExpandClicked toggles all groups of mtpListView
 * once expListAdapter exists.
 */
package com.ixdelio.esensesfas.layout;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.SimpleExpandableListAdapter;
import android.widget.Toast;

import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.customview.DateSelectionDialog;
import com.ixdelio.esensesfas.eSenseSFASApp;
import com.ixdelio.esensesfas.util.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommitmentReportActivity extends Activity{		
	private final String tag = "CollectionReport";
	List<ArrayList<HashMap<String,String>>> arrChildData;
	private List<HashMap<String,Object>> arrReportList = null;
	SimpleExpandableListAdapter expListAdapter = null;
	ExpandableListView mtpListView = null;
	private LinearLayout linDateLayout = null;
    private Button btnFromDate = null;
    private Button btnToDate = null;
    /**
     * Static and non-final, so its value is shared by every instance and is read when report
     * parameters are built.
     */
    public static String REPORT_TYPE = ConstantCode.REQ_COMMITMENT_ID;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commitment);
        
        linDateLayout = (LinearLayout)findViewById(R.id.linDateLayout_cmt);
        btnFromDate = (Button) findViewById(R.id.btnFromDate_cmt);
        btnToDate = (Button) findViewById(R.id.btnToDate_cmt);
    	btnFromDate.setText(eSenseSFASApp.getCurrentDate());
    	btnToDate.setText(eSenseSFASApp.getCurrentDate());
    	
        Header header = (Header)findViewById(R.id.header);
        header.setVisibility(0, 8);
        header.init(this, null, ConstantCode.BTN_BACK, "", "Search Commitment Report");

    }


    /**
     * Every view except btnViewImages opens the date dialog; v is captured so the chosen date goes
     * to the from or to button by id, and cancelling changes nothing.
     */
    public void btnClicked(final View v){
    	if (v.getId() == R.id.btnViewImages) {
    		Toast.makeText(this, "Show Image", Toast.LENGTH_SHORT).show();
    	} else {
	    	DateSelectionDialog.show(this
	        , new DateSelectionDialog.DateSetListener(){
			@Override
			public void onDateSelected(String date) {
				if (v.getId() == R.id.btnFromDate_cmt) {
					btnFromDate.setText(date);
				} else if (v.getId() == R.id.btnToDate_cmt) {
					btnToDate.setText(date);
				}
			}
	
			@Override
			public void onCancel() {}
	    	}, "", ""); 
    	}
    }
    
    public void btnGetReportClicked(View v) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("un", ConstantCode.userName);
		params.put("schid",ConstantCode.schId);
		params.put("req", REPORT_TYPE);
	}

    boolean isExpand = false;
    /**
     * Does nothing while expListAdapter is null; otherwise it flips isExpand and expands or
     * collapses each group, setting the label to match.
     */
    public void btnExpandClicked(View v){
	      if (expListAdapter != null) {
	    	  isExpand = !isExpand;
              for (int i = 0; i < expListAdapter.getGroupCount(); i++) {
            	  if(isExpand) {
            		  mtpListView.expandGroup(i);
            		  ((Button) v).setText("Collapse All");
            	  }
            	  else {
            		  mtpListView.collapseGroup(i);
            		  ((Button) v).setText("Expand All");
            	  }
              }
          }
	}
}
