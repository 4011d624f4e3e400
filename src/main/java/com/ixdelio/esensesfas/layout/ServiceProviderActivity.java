/*
 * Lets the user add service provider entries for a school: a category, provider and brand chosen
 * from three spinners, plus a set of standards chosen in a popup checklist. Each added entry is
 * appended to ActivitySchoolAllDetail.serviceList, which the list adapter shows directly. Submit
 * asks ActivitySchoolAllDetail to refresh its service text and then closes the screen. The
 * spinners read static lists held here, and listCatId tracks the categories already in serviceList
 * so no category is added twice. In the standards list, row 0 acts as a select-all toggle and is
 * never stored as a standard.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.AdapterServiceBrand;
import com.ixdelio.esensesfas.adapter.AdapterServiceCategory;
import com.ixdelio.esensesfas.adapter.AdapterServiceProviders;
import com.ixdelio.esensesfas.adapter.DigitalStdAdapter;
import com.ixdelio.esensesfas.adapter.ServiceProviderAdapter;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.vo.SchoolAllDetail;
import com.ixdelio.esensesfas.vo.SchoolOtherDetail;
import com.ixdelio.esensesfas.vo.ServiceProvider;

import java.util.ArrayList;

public class ServiceProviderActivity extends Activity {

    TextView spinnerStd;
    /**
     * Replaced in onCreate by the "StdList" intent extra. Each row's selected flag holds the
     * popup's checklist state.
     */
    ArrayList<SchoolOtherDetail.ListStandard> listStandard = new ArrayList<SchoolOtherDetail.ListStandard>();
    /**
     * Recreated each time initiateStandard runs.
     */
    private PopupWindow pw;
    ListView listProv;
    ServiceProviderAdapter adapter;
    ArrayList<ServiceProvider> listService = new ArrayList<ServiceProvider>();
    LinearLayout linearStd;
    Button btnAddProvider;
    Button btnSubmit;
    Spinner spinCategory, spinProviders, spinBrand;
    /**
     * Static lists backing the three spinners. The item listeners index into them by position.
     */
    public static ArrayList<SchoolOtherDetail.ListProvider> listProviders = new ArrayList<SchoolOtherDetail.ListProvider>();
    public static ArrayList<SchoolOtherDetail.ListBrand> listBrands = new ArrayList<SchoolOtherDetail.ListBrand>();
    public static ArrayList<SchoolOtherDetail.ListCategory> listCategories = new ArrayList<SchoolOtherDetail.ListCategory>();

    AdapterServiceBrand adapterBrand;
    AdapterServiceCategory adapterCategory;
    AdapterServiceProviders adapterProviders;

    // selected (new) objects
    String id_brand, name_brand, id_provider, name_provider, id_cat, name_cat;
    /**
     * Category ids already used, kept in the same order as serviceList. It is seeded from that
     * list in onCreate and appended together with it on each add, so index i in both refers to one
     * entry as long as removals happen at the same index in both.
     */
    ArrayList<String> listCatId = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicesprovider);

        Header header = (Header) findViewById(R.id.header);
        header.setVisibility(0, 8);
        header.init(this, null, ConstantCode.BTN_BACK, "", ConstantCode.schNm);

        listStandard = (ArrayList<SchoolOtherDetail.ListStandard>) getIntent().getSerializableExtra("StdList");

        spinnerStd = (TextView) findViewById(R.id.spinerStandard);
        linearStd = (LinearLayout) findViewById(R.id.linearStd);

        btnAddProvider = (Button) findViewById(R.id.btnAddProvider);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        listProv = (ListView) findViewById(R.id.listProv);

        spinBrand = (Spinner) findViewById(R.id.spinerBrand);
        spinCategory = (Spinner) findViewById(R.id.spinerCat);
        spinProviders = (Spinner) findViewById(R.id.spinerPro);

        spinnerStd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                initiateStandard(listStandard, spinnerStd);

            }
        });

        // The adapter is given serviceList itself, so appending to it and calling
        // notifyDataSetChanged is enough to show a new row.
        adapter = new ServiceProviderAdapter(this, ActivitySchoolAllDetail.serviceList);
        listProv.setAdapter(adapter);

        for (int i = 0; i < ActivitySchoolAllDetail.serviceList.size(); i++) {
            listCatId.add(ActivitySchoolAllDetail.serviceList.get(i).getCategoryId());
        }

        adapterBrand = new AdapterServiceBrand(this, listBrands);
        spinBrand.setAdapter(adapterBrand);

        adapterCategory = new AdapterServiceCategory(this, listCategories);
        spinCategory.setAdapter(adapterCategory);

        adapterProviders = new AdapterServiceProviders(this, listProviders);
        spinProviders.setAdapter(adapterProviders);

        btnAddProvider.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // An add needs at least one standard besides row 0, then a category not yet used.
                // The contains check also matches ids seeded from entries that existed before this
                // screen opened.
                if (checkStd()) {

                    if (listCatId.contains(id_cat)) {
                        CustomAlertDialog.showAlert(ServiceProviderActivity.this, "Alert !", "Please select different Category...!",
                                ConstantCode.BTN_OK, null, null, null);
                    } else {
                        listCatId.add(id_cat);
                        SchoolAllDetail.Service_Provider_Details sp = new SchoolAllDetail.Service_Provider_Details();


                        sp.setBrandId(id_brand);
                        sp.setCategoryId(id_cat);
                        sp.setProviderId(id_provider);

                        sp.setBrandName(name_brand);
                        sp.setCategoryName(name_cat);
                        sp.setProviderName(name_provider);

                        ArrayList<SchoolAllDetail.Category_Std> listStd = new ArrayList<>();

                        // Row 0 is skipped when copying, and every row is cleared afterwards so
                        // the next entry starts with nothing chosen. For example, rows [0, A, B]
                        // with 0 and B selected give a list holding only B, and all three rows end
                        // unselected.
                        for (int i = 0; i < listStandard.size(); i++) {
                            if (listStandard.get(i).isSelected()) {
                                if (i != 0) {
                                    SchoolAllDetail.Category_Std std = new SchoolAllDetail.Category_Std();
                                    std.setStdId(listStandard.get(i).getId());
                                    std.setStdName(listStandard.get(i).getName());
                                    listStd.add(std);
                                }
                            }
                            listStandard.get(i).setSelected(false);
                        }
                        sp.setCategory_Std(listStd);
                        ActivitySchoolAllDetail.serviceList.add(sp);
                        adapter.notifyDataSetChanged();
                        spinnerStd.setText("Select");
                    }
                } else {
                    CustomAlertDialog.showAlert(ServiceProviderActivity.this, "Alert !", "Please Select Standard..!",
                            ConstantCode.BTN_OK, null, null, null);
                }
            }
        });

        spinProviders.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection listener stores the id and name at the chosen position. The next
                // Add copies these into the new entry.
                id_provider = listProviders.get(position).getId();
                name_provider = listProviders.get(position).getName();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        spinCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                id_cat = listCategories.get(position).getId();
                name_cat = listCategories.get(position).getName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        spinBrand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                id_brand = listBrands.get(position).getId();
                name_brand = listBrands.get(position).getName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Called before finish so that the detail screen's text covers every entry added
                // here.
                ActivitySchoolAllDetail.setServiceText();
                ServiceProviderActivity.this.finish();

            }
        });
    }

    /**
     * Builds and shows a fresh popup below linearStd each time it is called. The popup closes on
     * an outside touch, a tap on the blank view, or OK. A tap on a row changes the selected flags,
     * dismisses this popup and calls this method again, so the adapter is rebuilt with the new
     * count.
     */
    private void initiateStandard(ArrayList<SchoolOtherDetail.ListStandard> listStandard2, TextView spinnerStd2) {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.pop_up_window, (ViewGroup) findViewById(R.id.PopUpView));
        pw = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A background drawable is set so that outside touches reach the popup and dismiss it,
        // which some platform versions require.
        pw.setBackgroundDrawable(new BitmapDrawable());

        pw.setTouchable(true);
        pw.setOutsideTouchable(true);
        pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        pw.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    pw.dismiss();
                    return true;
                }
                return false;
            }
        });
        pw.setContentView(layout);
        pw.showAsDropDown(linearStd);

        layout.findViewById(R.id.blanckView).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (pw.isShowing()) {
                    pw.dismiss();

                }
            }
        });

        Button btnOk = (Button) layout.findViewById(R.id.button_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (pw.isShowing()) {
                    pw.dismiss();
                }
            }
        });

        // Popup list
        ListView list = (ListView) layout.findViewById(R.id.dropDownList);
        // Counts selected rows, row 0 included, and hands the count to the adapter. This loop
        // reads the field listStandard while the adapter gets the parameter; in every call shown
        // they are the same list.
        int selected = 0;
        for (int i = 0; i < listStandard.size(); i++) {
            if (listStandard.get(i).isSelected()) {
                selected++;
            }
        }

        DigitalStdAdapter adapter = new DigitalStdAdapter(this, listStandard2, spinnerStd2, selected);
        list.setAdapter(adapter);
        adapter.setText();

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the first row toggles all standards
                if (position == 0) {
                    // Row 0 sets or clears every row, itself included, according to its own flag.
                    // Other rows toggle only themselves and leave row 0 alone, so row 0 can stay
                    // unselected while all others are selected. For example, with [0, A, B] all
                    // clear, tapping row 0 selects all three, and tapping it again clears them.
                    if (listStandard.get(position).isSelected()) {
                        selectAll(false);
                    } else {
                        selectAll(true);
                    }
                } else {
                    if (listStandard.get(position).isSelected()) {
                        listStandard.get(position).setSelected(false);
                    } else {
                        listStandard.get(position).setSelected(true);
                    }
                }
                pw.dismiss();
                ServiceProviderActivity.this.initiateStandard(listStandard, ServiceProviderActivity.this.spinnerStd);
            }
        });
    }

    /**
     * Sets every row, row 0 included, to the same flag.
     */
    void selectAll(boolean select) {
        for (int i = 0; i < listStandard.size(); i++) {
            if (select) {
                listStandard.get(i).setSelected(true);
            } else {
                listStandard.get(i).setSelected(false);
            }
        }
    }

    /**
     * True when any row other than row 0 is selected.
     */
    boolean checkStd() {
        boolean selected = false;
        // Starts at 1 so that the toggle row alone does not count. With [0, A] and only row 0
        // selected this returns false, and a list of one row or none always returns false.
        for (int i = 1; i < listStandard.size(); i++) {
            if (listStandard.get(i).isSelected()) {
                selected = true;
                break;
            }
        }
        return selected;
    }

    /**
     * Removes the category id at a list position, which allows that category to be added again.
     * The position must be valid in listCatId, or remove throws IndexOutOfBoundsException.
     */
    public void checkCat(int position) {
        listCatId.remove(position);
    }
}
