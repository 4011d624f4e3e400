/*
 * Lets the user attach a digital learning provider name to one or more school standards. The
 * standard list arrives through the launching intent, and a popup with a multi-select list edits
 * each entry's selected flag. The add button turns every selected standard into a provider record
 * and appends it to ActivitySchoolAllDetail.providerList, which also backs the list shown on this
 * screen. Entry 0 of the standard list works as a select-all row rather than a real standard.
 * Submit asks ActivitySchoolAllDetail to refresh its provider text and then closes, so records are
 * shared through that static list rather than returned as a result.
 */
package com.ixdelio.esensesfas.layout;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.DigitalStdAdapter;
import com.ixdelio.esensesfas.adapter.StandardDigitalAdapter;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.vo.SchoolAllDetail;
import com.ixdelio.esensesfas.vo.SchoolOtherDetail;

import java.util.ArrayList;

public class DigitalLearningProviderActivity extends Activity {

    TextView spinnerStd;
    /**
     * Replaced in onCreate by the list passed as the "StdList" extra; the selected flags set
     * through the popup live on these entries and are cleared after each add.
     */
    ArrayList<SchoolOtherDetail.ListStandard> listStandard = new ArrayList<>();
    LinearLayout linearStd;
    /**
     * The popup currently shown; the handlers read it to dismiss it, and each reopening replaces
     * it with a new instance.
     */
    private PopupWindow pw;
    Button btnAddProvider, btnSubmit;
    EditText edit_Provider;
    ListView listProv;
    StandardDigitalAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learningprovider);

        Header header = findViewById(R.id.header);
        header.setVisibility(View.VISIBLE, View.GONE);
        header.init(this, null, ConstantCode.BTN_BACK, "", ConstantCode.schNm);

        // The extra must be present, because the add handler and the popup iterate this list
        // without a null check.
        listStandard = (ArrayList<SchoolOtherDetail.ListStandard>) getIntent().getSerializableExtra("StdList");

        spinnerStd = findViewById(R.id.spinerStandard);
        linearStd = findViewById(R.id.linearStd);
        edit_Provider = findViewById(R.id.edit_Provider);
        btnAddProvider = findViewById(R.id.btnAddProvider);
        btnSubmit = findViewById(R.id.btnSubmit);
        listProv = findViewById(R.id.listProv);

        spinnerStd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initiateStandard(listStandard, spinnerStd);
            }
        });

        // The adapter wraps the static provider list directly, so adding to that list and calling
        // notifyDataSetChanged is enough to show new rows.
        adapter = new StandardDigitalAdapter(this, ActivitySchoolAllDetail.providerList);
        listProv.setAdapter(adapter);

        btnAddProvider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name shows an alert and changes nothing; whitespace-only text does not
                // count as empty.
                if (!edit_Provider.getText().toString().equals("")) {

                    for (int i = 0; i < listStandard.size(); i++) {

                        if (listStandard.get(i).isSelected()) {
                            if (!(i == 0)) {
                                SchoolAllDetail.Provider_Details bean = new SchoolAllDetail.Provider_Details();

                                bean.setProvider(edit_Provider.getText().toString());
                                bean.setStd_Name(listStandard.get(i).getName());
                                bean.setStd(listStandard.get(i).getId());
                                ActivitySchoolAllDetail.providerList.add(bean);
                            }
                        }

                        // Every flag, row 0 included, is reset whether or not a record was made,
                        // so the next popup opens with nothing selected.
                        listStandard.get(i).setSelected(false);
                    }

                    adapter.notifyDataSetChanged();
                    edit_Provider.setText("");
                    spinnerStd.setText("Select");
                } else {
                    CustomAlertDialog.showAlert(DigitalLearningProviderActivity.this, "Alert !", "Please Enter Provider name !",
                            ConstantCode.BTN_OK, null, null, null);
                }
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets the parent screen rebuild its summary from the shared provider list before
                // this screen closes.
                ActivitySchoolAllDetail.setProviderText();
                DigitalLearningProviderActivity.this.finish();
            }
        });
    }


    /**
     * Initiating standard popup window
     */
    private void initiateStandard(ArrayList<SchoolOtherDetail.ListStandard> stdList, TextView spinnerStd) {
        //We need to get the instance of the LayoutInflater
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.pop_up_window, (ViewGroup) findViewById(R.id.PopUpView));
        // The popup is focusable and full width, and its height is then narrowed to wrap its
        // content. A background drawable is set so that outside touches are delivered, and the
        // interceptor dismisses the popup on ACTION_OUTSIDE.
        pw = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setTouchable(true);
        pw.setOutsideTouchable(true);
        pw.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        pw.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    pw.dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
        pw.setContentView(layout);
        // Displaying the popup below the standard selector
        pw.showAsDropDown(linearStd);
        //Handle blanck view
        View blanckView = layout.findViewById(R.id.blanckView);
        blanckView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pw.isShowing()) {
                    pw.dismiss();
                }
            }
        });

        /*Button Ok*/
        Button btnOk = (Button) layout.findViewById(R.id.button_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pw.isShowing()) {
                    pw.dismiss();
                }
            }
        });

        /*Standard drop down list*/
        ListView dropDownList = (ListView) layout.findViewById(R.id.dropDownList);

        // Counts the selected entries, row 0 included, and passes the count to the adapter
        // together with the selector text view.
        int count = 0;
        for (int i = 0; i < listStandard.size(); i++) {

            if (listStandard.get(i).isSelected())
                count++;
        }

        DigitalStdAdapter customStandard = new DigitalStdAdapter(this, stdList, spinnerStd, count);
        dropDownList.setAdapter(customStandard);
        customStandard.setText();
        dropDownList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                if (position == 0) {

                    // first row toggles the selection of all standards
                    if (listStandard.get(position).isSelected()) {
                        selectAll(false);
                    } else {
                        selectAll(true);
                    }

                } else {

                    // Any other row flips only its own flag; row 0's flag is not updated to match.
                    if (listStandard.get(position).isSelected())
                        listStandard.get(position).setSelected(false);
                    else
                        listStandard.get(position).setSelected(true);

                }

                // Closes and rebuilds the popup so the list, the count and the selector text
                // reflect the new flags. The popup therefore stays up across taps until the user
                // dismisses it with OK, the blank area or an outside touch.
                pw.dismiss();

                initiateStandard(listStandard, spinnerStd);
            }
        });
    }


    /**
     * Sets every entry, row 0 included, to the given flag; the row 0 toggle uses it.
     */
    void selectAll(boolean flag) {
        for (int i = 0; i < listStandard.size(); i++) {
            if (flag)
                listStandard.get(i).setSelected(true);
            else
                listStandard.get(i).setSelected(false);
        }
    }


}
