/*
 * Runs a form screen for adding, or in edit mode updating, a service provider entry for one school
 * and product: it fetches the option lists from the server, collects the user's choices and posts
 * them back. onCreate reads the school, product and edit flag from the intent, wires the views and
 * calls loadData. loadData's response fills four multi-select spinners (category, brand, standard,
 * subject) and the pricing-type spinner, and in edit mode it chains to getProductDetail. Picking a
 * pricing type calls getAprroxPrice, which switches between a typed approximate price field and a
 * spinner of fixed prices. Selections are kept both as isSelected flags on list items and as id
 * lists, which addProvider joins into comma-separated strings once checkValidation passes.
 */
package com.ixdelio.esensesfas.NewServiceProvider;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdelio.esensesfas.ApiClient;
import com.ixdelio.esensesfas.ApiInterface;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.customview.CustomProgressDialog;
import com.ixdelio.esensesfas.customview.DateSelectionDialog;
import com.ixdelio.esensesfas.customview.NDSpinner;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.NetworkUtil;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.ServiceProviderNew.ApproxPrice;
import com.ixdelio.esensesfas.vo.ServiceProviderNew.ServiceProvider_All;
import com.ixdelio.esensesfas.vo.ServiceProviderNew.ViewServiceProvider;
import com.ixdelio.esensesfas.vo.SimpleResponse;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All form state lives in instance fields shared by the spinner listeners and the four network
 * callbacks. Those callbacks run later on the main thread and read whatever the fields hold at
 * that moment.
 */
public class CreateServiceProviderActivity extends AppCompatActivity {

    Button btnAddProvider;
    EditText editProd, editAcuratePrices;
    EditText editCrs;
    /**
     * Despite its name this is a text field. It supplies ApxPrice only while
     * linearApproxPrice_edit is visible, and getAprroxPrice decides that after each pricing-type
     * change.
     */
    EditText spinerApproxPrice_edit;
    /**
     * The four NDSpinner fields act as multi-select lists through the toggle listeners in
     * onCreate. The two plain Spinners are single-choice and map a position straight to a list
     * entry.
     */
    NDSpinner spinCategory, spinSubject, spinStand, spinBrand;
    Spinner spinApprox, spinPricing;
    /**
     * Visibility of these containers is itself state. manageView and getAprroxPrice set it, and
     * checkValidation, addProvider and setData read it to decide which rules apply and which
     * widget supplies a value.
     */
    LinearLayout linearCat, linearsubject, linearStandard, linearBrand, linearCRS, linearPrisingType, linearApproxPrice, linearApproxPrice_edit, linearAcuratePrices;

    ServiceCategoryAdapter adapterCat;
    ServiceSubjectAdapter adapterSub;
    ServiceBrandAdapter adapterBrd;
    PricingTypeAdapter adapterPrice;
    ServiceStandardAdapter adapterStd;
    ApproxPriceAdapter adapterApprox;

    /**
     * listProduct holds the school-product rows returned by loadData, and their flags drive
     * manageView.
     */
    ArrayList<ServiceProvider_All.ListSchoolProduct> listProduct = new ArrayList<>();
    /**
     * Once loadData succeeds, each of the four multi-select lists holds two placeholders: index 0
     * has id "-1" and index 1 has id "0" with the toggle-all entry. Real entries start at index 2,
     * and the listeners rely on this layout.
     */
    ArrayList<ServiceProvider_All.ListProductCat> listProductCats = new ArrayList<>();
    ArrayList<ServiceProvider_All.ListProductBrand> listProductBrand = new ArrayList<>();
    ArrayList<ServiceProvider_All.ListProductSub> listProductSub = new ArrayList<>();
    ArrayList<ServiceProvider_All.ListProductSTD> listProductStd = new ArrayList<>();
    /**
     * No placeholders are inserted here, so a pricing spinner position is also the index into this
     * list.
     */
    ArrayList<ServiceProvider_All.ListProductPriceType> listPriceType = new ArrayList<>();
    /**
     * Replaced on every getAprroxPrice response. setData matches saved approximate prices against
     * the names in it.
     */
    ArrayList<ApproxPrice.ListPrice> listPriceApprox = new ArrayList<>();

    /**
     * approx_price stores the chosen entry's name, not its id, because the name is what
     * addProvider sends as ApxPrice. priceType_id is the id of the chosen pricing type and is sent
     * both to fetch approximate prices and on submit.
     */
    String schid = "", prod_id = "", prod_name = "", priceType_id = "", approx_price = "";
    /**
     * Becomes true whenever the intent carries an "isEdit" key, whatever that key's value is.
     */
    boolean isEdit = false;
    private Button btnFromDate = null, btnToDate = null;

    ApiInterface apiInterface;
    CustomProgressDialog progressDialog;
    /**
     * Stays null until getProductDetail gets a response. getAprroxPrice checks it so it restores a
     * saved price only once the saved entry is known.
     */
    ViewServiceProvider objProviderDetail;

    /**
     * Rebuilt from the id lists on every addProvider call.
     */
    String cat_id = "", brand_id = "", std_id = "", sub_id = "";
    /**
     * These id lists mirror the ticked real entries of each multi-select list. contains checks
     * keep out duplicates, and order follows the order of ticking. The listeners only act on
     * positions from 2 upward, so they never add the placeholder ids.
     */
    ArrayList<String> catlistId = new ArrayList<String>();
    ArrayList<String> brandlistId = new ArrayList<String>();
    ArrayList<String> subistId = new ArrayList<String>();
    ArrayList<String> stdlistId = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_provider_all);

        Header header = findViewById(R.id.header);
        header.setVisibility(View.VISIBLE, View.GONE);
        // The header is set up with a back button and the school name held in ConstantCode.schNm.
        header.init(CreateServiceProviderActivity.this, null, ConstantCode.BTN_BACK, "", ConstantCode.schNm);

        // The client must exist before loadData, which uses it straight away.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // Without extras, schid, prod_id and prod_name keep their empty defaults, and loadData
        // then sends empty school and product codes.
        if (getIntent().getExtras() != null) {
            schid = getIntent().getStringExtra("SchoolId");
            prod_id = getIntent().getStringExtra("Prod_Id");
            prod_name = getIntent().getStringExtra("Prod_Name");
            if (getIntent().hasExtra("isEdit")) {
                isEdit = true;
            }
        }

        btnFromDate = (Button) findViewById(R.id.btnFromDate_view_entry);
        btnToDate = (Button) findViewById(R.id.btnToDate_view_entry);
        btnAddProvider = findViewById(R.id.btnAddProvider);

        btnFromDate.setTypeface(UtilHelper.getFont(this));
        btnToDate.setTypeface(UtilHelper.getFont(this));
        btnAddProvider.setTypeface(UtilHelper.getFont(this));


        editProd = (EditText) findViewById(R.id.editProd);
        editProd.setText(prod_name);
        editProd.setTypeface(UtilHelper.getFont(this));

        editCrs = (EditText) findViewById(R.id.editCrs);
        editCrs.setTypeface(UtilHelper.getFont(this));

        editAcuratePrices = (EditText) findViewById(R.id.editAcuratePrices);
        editAcuratePrices.setTypeface(UtilHelper.getFont(this));

        spinerApproxPrice_edit = (EditText) findViewById(R.id.spinerApproxPrice_edit);
        spinerApproxPrice_edit.setTypeface(UtilHelper.getFont(this));

        spinCategory = (NDSpinner) findViewById(R.id.spinerCat);
        spinBrand = (NDSpinner) findViewById(R.id.spinerBrand);
        spinSubject = (NDSpinner) findViewById(R.id.spinerSubject);
        spinStand = (NDSpinner) findViewById(R.id.spinerStandard);
        spinPricing = (Spinner) findViewById(R.id.spinerPrisingType);
        spinApprox = (Spinner) findViewById(R.id.spinerApproxPrice);

        linearCat = (LinearLayout) findViewById(R.id.linearCat);
        linearsubject = (LinearLayout) findViewById(R.id.linearSubject);
        linearStandard = (LinearLayout) findViewById(R.id.linearStd);
        linearBrand = (LinearLayout) findViewById(R.id.linearBrnad);
        linearCRS = (LinearLayout) findViewById(R.id.linearCRS);
        linearPrisingType = (LinearLayout) findViewById(R.id.linearPrisingType);
        linearApproxPrice = (LinearLayout) findViewById(R.id.linearApproxPrice);
        linearAcuratePrices = (LinearLayout) findViewById(R.id.linearAcuratePrices);
        linearApproxPrice_edit = (LinearLayout) findViewById(R.id.linearApproxPrice_edit);

        // Starts hidden, so the approximate-price spinner container is the default until
        // getAprroxPrice learns whether the price must be typed.
        linearApproxPrice_edit.setVisibility(View.GONE);

        // Only the label differs between modes. addProvider sends the same request either way.
        if (isEdit) {
            btnAddProvider.setText("Update");
        } else {
            btnAddProvider.setText("Add");
        }

        // loadData only enqueues the request, and its callback runs later on the main thread. So
        // every listener below is attached before any adapter is set on these spinners.
        loadData();

        // Multi-select spinners: position 0 is the "select" placeholder, position 1 toggles all items.
        spinCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                // The tapped item's current flag decides the direction, so tapping a ticked item
                // unticks it. Example with [select, Select All, A, B]: tapping A ticks it and
                // catlistId becomes [A]. Tapping Select All then ticks positions 1 to 3 and adds
                // only B, giving [A, B]. Tapping Select All again unticks all of them and empties
                // the list. Position 0 falls through both branches and only triggers the redraw.
                if (listProductCats.get(pos).isSelected()) {
                    // The toggle-all entry flips itself and every real entry from index 2 on to
                    // the same new state.
                    if (pos == 1) {
                        listProductCats.get(pos).setSelected(false);
                        for (int i = 2; i < listProductCats.size(); i++) {
                            listProductCats.get(i).setSelected(false);
                            catlistId.remove(listProductCats.get(i).getId());
                        }
                    } else if (pos > 1) {
                        listProductCats.get(pos).setSelected(false);
                        catlistId.remove(listProductCats.get(pos).getId());
                    }
                } else {
                    if (pos == 1) {
                        listProductCats.get(pos).setSelected(true);
                        for (int i = 2; i < listProductCats.size(); i++) {
                            listProductCats.get(i).setSelected(true);
                            if (!catlistId.contains(listProductCats.get(i).getId())) {
                                catlistId.add(listProductCats.get(i).getId());
                            }
                        }
                    } else if (pos > 1) {
                        listProductCats.get(pos).setSelected(true);
                        if (!catlistId.contains(listProductCats.get(pos).getId())) {
                            catlistId.add(listProductCats.get(pos).getId());
                        }
                    }
                }
                // Flags were changed in place, so the adapter is told to redraw its rows from
                // them.
                adapterCat.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Applies the same toggle to the spinner's current selection, mirroring
                // onItemSelected.
                int pos = adapterView.getSelectedItemPosition();
                if (listProductCats.get(pos).isSelected()) {
                    if (pos == 1) {
                        listProductCats.get(pos).setSelected(false);
                        for (int i = 2; i < listProductCats.size(); i++) {
                            listProductCats.get(i).setSelected(false);
                            catlistId.remove(listProductCats.get(i).getId());
                        }
                    } else if (pos > 1) {
                        listProductCats.get(pos).setSelected(false);
                        catlistId.remove(listProductCats.get(pos).getId());
                    }
                } else {
                    if (pos == 1) {
                        listProductCats.get(pos).setSelected(true);
                        for (int i = 2; i < listProductCats.size(); i++) {
                            listProductCats.get(i).setSelected(true);
                            if (!catlistId.contains(listProductCats.get(i).getId())) {
                                catlistId.add(listProductCats.get(i).getId());
                            }
                        }
                    } else if (pos > 1) {
                        listProductCats.get(pos).setSelected(true);
                        if (!catlistId.contains(listProductCats.get(pos).getId())) {
                            catlistId.add(listProductCats.get(pos).getId());
                        }
                    }
                }
                adapterCat.notifyDataSetChanged();
            }
        });

        // Same toggle rules as the category spinner, applied to the brand list and brandlistId.
        spinBrand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                if (listProductBrand.get(pos).isSelected()) {
                    if (pos == 1) {
                        listProductBrand.get(pos).setSelected(false);
                        for (int i = 2; i < listProductBrand.size(); i++) {
                            listProductBrand.get(i).setSelected(false);
                            brandlistId.remove(listProductBrand.get(i).getId());
                        }
                    } else if (pos > 1) {
                        listProductBrand.get(pos).setSelected(false);
                        brandlistId.remove(listProductBrand.get(pos).getId());
                    }
                } else {
                    if (pos == 1) {
                        listProductBrand.get(pos).setSelected(true);
                        for (int i = 2; i < listProductBrand.size(); i++) {
                            listProductBrand.get(i).setSelected(true);
                            if (!brandlistId.contains(listProductBrand.get(i).getId())) {
                                brandlistId.add(listProductBrand.get(i).getId());
                            }
                        }
                    } else if (pos > 1) {
                        listProductBrand.get(pos).setSelected(true);
                        if (!brandlistId.contains(listProductBrand.get(pos).getId())) {
                            brandlistId.add(listProductBrand.get(pos).getId());
                        }
                    }
                }
                adapterBrd.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                int pos = adapterView.getSelectedItemPosition();
                if (listProductBrand.get(pos).isSelected()) {
                    if (pos == 1) {
                        listProductBrand.get(pos).setSelected(false);
                        for (int i = 2; i < listProductBrand.size(); i++) {
                            listProductBrand.get(i).setSelected(false);
                            brandlistId.remove(listProductBrand.get(i).getId());
                        }
                    } else if (pos > 1) {
                        listProductBrand.get(pos).setSelected(false);
                        brandlistId.remove(listProductBrand.get(pos).getId());
                    }
                } else {
                    if (pos == 1) {
                        listProductBrand.get(pos).setSelected(true);
                        for (int i = 2; i < listProductBrand.size(); i++) {
                            listProductBrand.get(i).setSelected(true);
                            if (!brandlistId.contains(listProductBrand.get(i).getId())) {
                                brandlistId.add(listProductBrand.get(i).getId());
                            }
                        }
                    } else if (pos > 1) {
                        listProductBrand.get(pos).setSelected(true);
                        if (!brandlistId.contains(listProductBrand.get(pos).getId())) {
                            brandlistId.add(listProductBrand.get(pos).getId());
                        }
                    }
                }
                adapterBrd.notifyDataSetChanged();
            }
        });

        // Same toggle rules as the category spinner, applied to the subject list and subistId.
        spinSubject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                if (listProductSub.get(pos).isSelected()) {
                    if (pos == 1) {
                        listProductSub.get(pos).setSelected(false);
                        for (int i = 2; i < listProductSub.size(); i++) {
                            listProductSub.get(i).setSelected(false);
                            subistId.remove(listProductSub.get(i).getId());
                        }
                    } else if (pos > 1) {
                        listProductSub.get(pos).setSelected(false);
                        subistId.remove(listProductSub.get(pos).getId());
                    }
                } else {
                    if (pos == 1) {
                        listProductSub.get(pos).setSelected(true);
                        for (int i = 2; i < listProductSub.size(); i++) {
                            listProductSub.get(i).setSelected(true);
                            if (!subistId.contains(listProductSub.get(i).getId())) {
                                subistId.add(listProductSub.get(i).getId());
                            }
                        }
                    } else if (pos > 1) {
                        listProductSub.get(pos).setSelected(true);
                        if (!subistId.contains(listProductSub.get(pos).getId())) {
                            subistId.add(listProductSub.get(pos).getId());
                        }
                    }
                }
                adapterSub.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                int pos = adapterView.getSelectedItemPosition();
                if (listProductSub.get(pos).isSelected()) {
                    if (pos == 1) {
                        listProductSub.get(pos).setSelected(false);
                        for (int i = 2; i < listProductSub.size(); i++) {
                            listProductSub.get(i).setSelected(false);
                            subistId.remove(listProductSub.get(i).getId());
                        }
                    } else if (pos > 1) {
                        listProductSub.get(pos).setSelected(false);
                        subistId.remove(listProductSub.get(pos).getId());
                    }
                } else {
                    if (pos == 1) {
                        listProductSub.get(pos).setSelected(true);
                        for (int i = 2; i < listProductSub.size(); i++) {
                            listProductSub.get(i).setSelected(true);
                            if (!subistId.contains(listProductSub.get(i).getId())) {
                                subistId.add(listProductSub.get(i).getId());
                            }
                        }
                    } else if (pos > 1) {
                        listProductSub.get(pos).setSelected(true);
                        if (!subistId.contains(listProductSub.get(pos).getId())) {
                            subistId.add(listProductSub.get(pos).getId());
                        }
                    }
                }
                adapterSub.notifyDataSetChanged();
            }
        });

        // Same toggle rules as the category spinner, applied to the standard list and stdlistId.
        spinStand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                if (listProductStd.get(pos).isSelected()) {
                    if (pos == 1) {
                        listProductStd.get(pos).setSelected(false);
                        for (int i = 2; i < listProductStd.size(); i++) {
                            listProductStd.get(i).setSelected(false);
                            stdlistId.remove(listProductStd.get(i).getId());
                        }
                    } else if (pos > 1) {
                        listProductStd.get(pos).setSelected(false);
                        stdlistId.remove(listProductStd.get(pos).getId());
                    }
                } else {
                    if (pos == 1) {
                        listProductStd.get(pos).setSelected(true);
                        for (int i = 2; i < listProductStd.size(); i++) {
                            listProductStd.get(i).setSelected(true);
                            if (!stdlistId.contains(listProductStd.get(i).getId())) {
                                stdlistId.add(listProductStd.get(i).getId());
                            }
                        }
                    } else if (pos > 1) {
                        listProductStd.get(pos).setSelected(true);
                        if (!stdlistId.contains(listProductStd.get(pos).getId())) {
                            stdlistId.add(listProductStd.get(pos).getId());
                        }
                    }
                }
                adapterStd.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                int pos = adapterView.getSelectedItemPosition();
                if (listProductStd.get(adapterView.getSelectedItemPosition()).isSelected()) {
                    if (pos == 1) {
                        listProductStd.get(pos).setSelected(false);
                        for (int i = 2; i < listProductStd.size(); i++) {
                            listProductStd.get(i).setSelected(false);
                            stdlistId.remove(listProductStd.get(i).getId());
                        }
                    } else if (pos > 1) {
                        listProductStd.get(pos).setSelected(false);
                        stdlistId.remove(listProductStd.get(pos).getId());
                    }
                } else {
                    if (pos == 1) {
                        listProductStd.get(pos).setSelected(true);
                        for (int i = 2; i < listProductStd.size(); i++) {
                            listProductStd.get(i).setSelected(true);
                            if (!stdlistId.contains(listProductStd.get(i).getId())) {
                                stdlistId.add(listProductStd.get(i).getId());
                            }
                        }
                    } else if (pos > 1) {
                        listProductStd.get(pos).setSelected(true);
                        if (!stdlistId.contains(listProductStd.get(pos).getId())) {
                            stdlistId.add(listProductStd.get(pos).getId());
                        }
                    }
                }
                adapterStd.notifyDataSetChanged();
            }
        });

        spinPricing.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each pricing-type choice starts a new approximate-price request for that type,
                // so the approximate options always follow the current pricing type.
                priceType_id = listPriceType.get(i).getId();
                getAprroxPrice();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinApprox.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the name is kept. checkValidation treats an empty value as no approximate
                // price chosen.
                approx_price = listPriceApprox.get(i).getName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btnAddProvider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation and sending both happen inside addProvider.
                addProvider();
            }
        });
    }


    public void loadData() {
        // Each request puts a new dialog into the shared progressDialog field. Callbacks cancel
        // whichever dialog that field holds when they run.
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...please wait.");
        progressDialog.show();

        // These keys form the parameter map given to getServiceProviderAll. req selects the server
        // operation, and SchoolCode and ProdID come from the intent.
        HashMap<String, Object> param = new HashMap<>();
        param.put("req", ConstantCode.REQ_SVERPRD_LIST_ALL_ID);
        param.put("un", ConstantCode.userName);
        param.put("SchoolCode", schid);
        param.put("ProdID", prod_id);

        apiInterface.getServiceProviderAll(param).enqueue(new Callback<ServiceProvider_All>() {
            @Override
            public void onResponse(Call<ServiceProvider_All> call, Response<ServiceProvider_All> response) {
                ServiceProvider_All res = response.body();
                // Retrofit gives a null body for responses it can't treat as successful. The HTTP
                // status message is then shown and no spinner gets an adapter.
                if (res == null) {
                    progressDialog.cancel();
                    Toast.makeText(CreateServiceProviderActivity.this, response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                // A resp value of "1" marks success. Any other value shows the server's msg and
                // leaves the lists unchanged.
                if (res.getResp().equals("1")) {
                    listProduct = (ArrayList<ServiceProvider_All.ListSchoolProduct>) res.getListSchoolProduct();

                    listProductCats = (ArrayList<ServiceProvider_All.ListProductCat>) res.getListProductCat();
                    // Both placeholders are inserted at index 0 in turn, so they end up in reverse
                    // order. After the first insert the list is [Select All, ...]. After the
                    // second it is [select, Select All, ...], which puts id "-1" at 0 and id "0"
                    // at 1.
                    ServiceProvider_All.ListProductCat objCat = new ServiceProvider_All.ListProductCat();
                    objCat.setId("0");
                    objCat.setName("Select All");
                    listProductCats.add(0, objCat);
                    ServiceProvider_All.ListProductCat objSelect = new ServiceProvider_All.ListProductCat();
                    objSelect.setId("-1");
                    objSelect.setName("select");
                    listProductCats.add(0, objSelect);

                    // The category listener reads adapterCat, so this field has to point at the
                    // adapter over the current list before any tap.
                    adapterCat = new ServiceCategoryAdapter(CreateServiceProviderActivity.this, listProductCats);
                    spinCategory.setAdapter(adapterCat);


                    // Brand list gets the same two placeholders in the same order.
                    listProductBrand = (ArrayList<ServiceProvider_All.ListProductBrand>) res.getListProductBrand();
                    ServiceProvider_All.ListProductBrand objBrand = new ServiceProvider_All.ListProductBrand();
                    objBrand.setId("0");
                    objBrand.setName("Select All");
                    listProductBrand.add(0, objBrand);
                    ServiceProvider_All.ListProductBrand obSelect = new ServiceProvider_All.ListProductBrand();
                    obSelect.setId("-1");
                    obSelect.setName("select");
                    listProductBrand.add(0, obSelect);

                    adapterBrd = new ServiceBrandAdapter(CreateServiceProviderActivity.this, listProductBrand);
                    spinBrand.setAdapter(adapterBrd);


                    // Standard list gets the same two placeholders in the same order.
                    listProductStd = (ArrayList<ServiceProvider_All.ListProductSTD>) res.getListProductSTD();
                    ServiceProvider_All.ListProductSTD objStd = new ServiceProvider_All.ListProductSTD();
                    objStd.setId("0");
                    objStd.setName("Select All");
                    listProductStd.add(0, objStd);
                    ServiceProvider_All.ListProductSTD selectStd = new ServiceProvider_All.ListProductSTD();
                    selectStd.setId("-1");
                    selectStd.setName("select");
                    listProductStd.add(0, selectStd);

                    adapterStd = new ServiceStandardAdapter(CreateServiceProviderActivity.this, listProductStd);
                    spinStand.setAdapter(adapterStd);

                    // Subject list gets the same two placeholders in the same order.
                    listProductSub = (ArrayList<ServiceProvider_All.ListProductSub>) res.getListProductSub();
                    ServiceProvider_All.ListProductSub objSub = new ServiceProvider_All.ListProductSub();
                    objSub.setId("0");
                    objSub.setName("Select All");
                    listProductSub.add(0, objSub);
                    ServiceProvider_All.ListProductSub selectSub = new ServiceProvider_All.ListProductSub();
                    selectSub.setId("-1");
                    selectSub.setName("select");
                    listProductSub.add(0, selectSub);

                    adapterSub = new ServiceSubjectAdapter(CreateServiceProviderActivity.this, listProductSub);
                    spinSubject.setAdapter(adapterSub);

                    listPriceType = (ArrayList<ServiceProvider_All.ListProductPriceType>) res.getListProductPriceType();
                    adapterPrice = new PricingTypeAdapter(CreateServiceProviderActivity.this, listPriceType);
                    // Setting the adapter can make the spinner report its first item. That sets
                    // priceType_id and fetches the approximate prices for it.
                    spinPricing.setAdapter(adapterPrice);

                    // Runs after listProduct is replaced, because the section flags come from
                    // those rows.
                    manageView();

                    // Saved details are loaded only once every option list exists, since setData
                    // ticks entries by matching saved ids against these lists.
                    if (isEdit) {
                        progressDialog.cancel();
                        getProductDetail();
                    }
                } else {
                    Toast.makeText(CreateServiceProviderActivity.this, res.getMsg(), Toast.LENGTH_LONG).show();
                }
                progressDialog.cancel();
            }

            @Override
            public void onFailure(Call<ServiceProvider_All> call, Throwable t) {
                // When the connectivity helper reports true, the error's own message is shown.
                // Otherwise a no-internet alert is shown. The same pattern appears in every
                // failure callback below.
                progressDialog.cancel();
                if (NetworkUtil.getConnectivityStatusString(CreateServiceProviderActivity.this))
                    Toast.makeText(CreateServiceProviderActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                else
                    CustomAlertDialog.showAlert(CreateServiceProviderActivity.this, "Alert !", "No internet connection available.", ConstantCode.BTN_OK, null, null, null);
            }
        });
    }

    /**
     * Opens the date picker and writes the chosen string into the date button whose id matches the
     * passed view. Any other view is ignored. The button text later becomes StartDate or EndDate
     * in addProvider, and checkValidation reads it too.
     */
    public void btnClicked(final View v) {
        DateSelectionDialog.show(this, new DateSelectionDialog.DateSetListener() {

            @Override
            public void onDateSelected(String date) {
                if (v.getId() == R.id.btnFromDate_view_entry) {
                    btnFromDate.setText(date);
                } else if (v.getId() == R.id.btnToDate_view_entry) {
                    btnToDate.setText(date);
                }
            }

            @Override
            public void onCancel() {
            }
        }, "", "");
    }

    /**
     * Hides the category, CRS, standard and subject containers when any school-product row has "N"
     * (any case) in the matching flag. Example: rows with CatD "Y" and "N" hide linearCat. Nothing
     * here makes a container visible again, and an empty listProduct leaves all four as they were.
     * Hidden sections also skip their rule in checkValidation.
     */
    public void manageView() {
        for (int i = 0; i < listProduct.size(); i++) {
            ServiceProvider_All.ListSchoolProduct product = listProduct.get(i);
            if (product.getCatD().equalsIgnoreCase("N")) {
                linearCat.setVisibility(View.GONE);
            }
            if (product.getCrD().equalsIgnoreCase("N")) {
                linearCRS.setVisibility(View.GONE);
            }
            if (product.getStandD().equalsIgnoreCase("N")) {
                linearStandard.setVisibility(View.GONE);
            }
            if (product.getSubD().equalsIgnoreCase("N")) {
                linearsubject.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fetches the approximate price options for the current priceType_id and replaces
     * listPriceApprox and its adapter with the result.
     */
    public void getAprroxPrice() {
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...please wait.");
        progressDialog.show();

        HashMap<String, Object> param = new HashMap<>();
        // Only the pricing type id is sent besides the request id and user name.
        param.put("req", ConstantCode.REQ_SVERPRD_APPROX_ID);
        param.put("un", ConstantCode.userName);
        param.put("PriceType", priceType_id);

        apiInterface.getServiceApprox(param).enqueue(new Callback<ApproxPrice>() {
            @Override
            public void onResponse(Call<ApproxPrice> call, Response<ApproxPrice> response) {
                ApproxPrice res = response.body();
                if (res.getResp().equals("1")) {
                    listPriceApprox = (ArrayList<ApproxPrice.ListPrice>) res.getListPrice();
                    // A new adapter can make the spinner report position 0, which sets
                    // approx_price to the first entry's name.
                    adapterApprox = new ApproxPriceAdapter(CreateServiceProviderActivity.this, listPriceApprox);
                    spinApprox.setAdapter(adapterApprox);

                    // A single entry with id "0" means the price is typed in instead of picked
                    if (listPriceApprox.size() == 1 && listPriceApprox.get(0).getId().equalsIgnoreCase("0")) {
                        linearApproxPrice_edit.setVisibility(View.VISIBLE);
                        linearApproxPrice.setVisibility(View.GONE);
                    } else {
                        linearApproxPrice_edit.setVisibility(View.GONE);
                        linearApproxPrice.setVisibility(View.VISIBLE);
                    }

                    // In edit mode the saved approximate price is restored once this list and the
                    // saved provider exist, into whichever of the field or the spinner was made
                    // visible just above.
                    if (isEdit && objProviderDetail != null) {
                        setData(objProviderDetail, true);
                    }
                } else {
                    Toast.makeText(CreateServiceProviderActivity.this, res.getMsg(), Toast.LENGTH_LONG).show();
                }
                progressDialog.cancel();
            }

            @Override
            public void onFailure(Call<ApproxPrice> call, Throwable t) {
                progressDialog.cancel();
                if (NetworkUtil.getConnectivityStatusString(CreateServiceProviderActivity.this))
                    Toast.makeText(CreateServiceProviderActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                else
                    CustomAlertDialog.showAlert(CreateServiceProviderActivity.this, "Alert !", "No internet connection available.", ConstantCode.BTN_OK, null, null, null);
            }
        });
    }

    /**
     * Fetches the saved entry for this school and product. loadData calls it in edit mode after
     * the option lists are in place.
     */
    public void getProductDetail() {
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...please wait.");
        progressDialog.show();

        HashMap<String, Object> param = new HashMap<>();
        param.put("req", ConstantCode.REQ_SVERPRD_PROVIDER_DETAIL_ID);
        param.put("un", ConstantCode.userName);
        param.put("SchoolCode", schid);
        param.put("Product", prod_id);


        apiInterface.getViewProvider(param).enqueue(new Callback<ViewServiceProvider>() {
            @Override
            public void onResponse(Call<ViewServiceProvider> call, Response<ViewServiceProvider> response) {
                // Stored in a field so that an approximate-price response arriving later can
                // restore the saved price through getAprroxPrice.
                objProviderDetail = response.body();
                if (objProviderDetail.getResp().equals("1")) {
                    // Fills the text fields, dates and pricing type and ticks the saved entries.
                    // Moving the pricing spinner to the saved type can start a new
                    // approximate-price request, whose callback restores the price once more.
                    setData(objProviderDetail, false);
                    // the approximate price list may have come first
                    setData(objProviderDetail, true);
                } else {
                    Toast.makeText(CreateServiceProviderActivity.this, objProviderDetail.getMsg(), Toast.LENGTH_LONG).show();
                }
                progressDialog.cancel();
            }

            @Override
            public void onFailure(Call<ViewServiceProvider> call, Throwable t) {
                progressDialog.cancel();
                if (NetworkUtil.getConnectivityStatusString(CreateServiceProviderActivity.this))
                    Toast.makeText(CreateServiceProviderActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                else
                    CustomAlertDialog.showAlert(CreateServiceProviderActivity.this, "Alert !", "No internet connection available.", ConstantCode.BTN_OK, null, null, null);
            }
        });
    }

    /**
     * With isApproxaAone true it restores only the approximate price, into whichever price widget
     * is visible. With false it restores everything else. It loops over every school-product row,
     * so with several rows the last row's values win for the text fields and selections.
     */
    public void setData(ViewServiceProvider obj, boolean isApproxaAone) {
        for (int i = 0; i < obj.getListSchoolProduct().size(); i++) {
            if (isApproxaAone) {
                if (linearApproxPrice_edit.getVisibility() == View.VISIBLE) {
                    spinerApproxPrice_edit.setText(obj.getListSchoolProduct().get(i).getApxPrice());
                } else {
                    // Matches by name, ignoring case. If several entries match, the last index is
                    // selected. With no match the spinner selection is left unchanged.
                    for (int l = 0; l < listPriceApprox.size(); l++) {
                        if (listPriceApprox.get(l).getName().equalsIgnoreCase(obj.getListSchoolProduct().get(i).getApxPrice()))
                            spinApprox.setSelection(l);
                    }
                }
            } else {
                editCrs.setText(obj.getListSchoolProduct().get(i).getCrs());
                editAcuratePrices.setText(obj.getListSchoolProduct().get(i).getAcrPrice());
                btnFromDate.setText(obj.getListSchoolProduct().get(i).getStartDate());
                btnToDate.setText(obj.getListSchoolProduct().get(i).getEndDate());

                // Pricing types are matched by id. The selection change can trigger the pricing
                // listener and so a new getAprroxPrice call.
                for (int l = 0; l < listPriceType.size(); l++) {
                    if (listPriceType.get(l).getId().equalsIgnoreCase(obj.getListSchoolProduct().get(i).getPriceTypeId()))
                        spinPricing.setSelection(l);
                }

                // For each saved brand id, every matching list entry is ticked and the id is
                // recorded once. Ticks are only added here, never cleared, so entries ticked
                // earlier stay ticked.
                for (int j = 0; j < obj.getListProductBrand().size(); j++) {
                    ViewServiceProvider.ListProductBrand brand = obj.getListProductBrand().get(j);
                    for (int k = 0; k < listProductBrand.size(); k++) {
                        if (listProductBrand.get(k).getId().equalsIgnoreCase(brand.getBrandId())) {
                            listProductBrand.get(k).setSelected(true);
                            if (!brandlistId.contains(brand.getBrandId()))
                                brandlistId.add(brand.getBrandId());
                        }
                    }
                }

                // Same matching for saved categories.
                for (int j = 0; j < obj.getListProductCat().size(); j++) {
                    ViewServiceProvider.ListProductCat cat = obj.getListProductCat().get(j);
                    for (int k = 0; k < listProductCats.size(); k++) {
                        if (listProductCats.get(k).getId().equalsIgnoreCase(cat.getCatId())) {
                            listProductCats.get(k).setSelected(true);
                            if (!catlistId.contains(cat.getCatId()))
                                catlistId.add(cat.getCatId());
                        }
                    }
                }

                // Same matching for saved standards.
                for (int j = 0; j < obj.getListProductSTD().size(); j++) {
                    ViewServiceProvider.ListProductSTD std = obj.getListProductSTD().get(j);
                    for (int k = 0; k < listProductStd.size(); k++) {
                        if (listProductStd.get(k).getId().equalsIgnoreCase(std.getSTDId())) {
                            listProductStd.get(k).setSelected(true);
                            if (!stdlistId.contains(std.getSTDId()))
                                stdlistId.add(std.getSTDId());
                        }
                    }
                }

                // Same matching for saved subjects.
                for (int j = 0; j < obj.getListProductSub().size(); j++) {
                    ViewServiceProvider.ListProductSub sub = obj.getListProductSub().get(j);
                    for (int k = 0; k < listProductSub.size(); k++) {
                        if (listProductSub.get(k).getId().equalsIgnoreCase(sub.getSubId())) {
                            listProductSub.get(k).setSelected(true);
                            if (!subistId.contains(sub.getSubId()))
                                subistId.add(sub.getSubId());
                        }
                    }
                }
                // Only the false branch reaches these calls, and that branch runs after loadData
                // has created all four adapters.
                adapterCat.notifyDataSetChanged();
                adapterBrd.notifyDataSetChanged();
                adapterStd.notifyDataSetChanged();
                adapterSub.notifyDataSetChanged();
            }
        }
    }

    /**
     * Nothing is sent unless checkValidation passes, and it shows its own alert when it fails.
     */
    public void addProvider() {

        if(checkValidation()) {


            progressDialog = new CustomProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading...please wait.");
            progressDialog.show();

            // The same request id is used whether the screen is adding or updating an entry.
            HashMap<String, Object> param = new HashMap<>();
            param.put("req", ConstantCode.REQ_SVERPRD_INSERT_PROVIDER_ID);
            param.put("un", ConstantCode.userName);
            param.put("SchoolCode", schid);
            param.put("Product", prod_id);
            param.put("Crs", editCrs.getText().toString());
            param.put("PriceType", priceType_id);
            param.put("AcrPrice", editAcuratePrices.getText().toString());
            param.put("StartDate", btnFromDate.getText().toString());
            param.put("EndDate", btnToDate.getText().toString());
            // ApxPrice comes from whichever approximate-price widget is visible, so a hidden
            // widget's stale value is never sent.
            if (linearApproxPrice_edit.getVisibility() == View.VISIBLE) {
                param.put("ApxPrice", spinerApproxPrice_edit.getText().toString());
            } else {
                param.put("ApxPrice", approx_price);
            }


            // Each id list is reset and joined with commas, so repeated submits never append to an
            // earlier string. Example: catlistId [4, 9, 12] gives "4,9,12", and an empty list
            // gives "".
            cat_id = "";
            for (int i = 0; i < catlistId.size(); i++) {
                if (cat_id.equalsIgnoreCase("")) {
                    cat_id += catlistId.get(i);
                } else {
                    cat_id = cat_id + "," + catlistId.get(i);
                }
            }
            param.put("CatList", cat_id);

            brand_id = "";
            for (int i = 0; i < brandlistId.size(); i++) {
                if (brand_id.equalsIgnoreCase("")) {
                    brand_id += brandlistId.get(i);
                } else {
                    brand_id = brand_id + "," + brandlistId.get(i);
                }
            }
            param.put("BrandList", brand_id);

            sub_id = "";
            for (int i = 0; i < subistId.size(); i++) {
                if (sub_id.equalsIgnoreCase("")) {
                    sub_id += subistId.get(i);
                } else {
                    sub_id = sub_id + "," + subistId.get(i);
                }
            }
            param.put("SubList", sub_id);

            std_id = "";
            for (int i = 0; i < stdlistId.size(); i++) {
                if (std_id.equalsIgnoreCase("")) {
                    std_id += stdlistId.get(i);
                } else {
                    std_id = std_id + "," + stdlistId.get(i);
                }
            }
            param.put("STDList", std_id);

            apiInterface.addViewProvider(param).enqueue(new Callback<SimpleResponse>() {
                @Override
                public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                    SimpleResponse res = response.body();
                    // Any parsed response shows the server's message and closes the screen when OK
                    // is pressed, whatever resp value it holds.
                    CustomAlertDialog.showAlert(CreateServiceProviderActivity.this, "Response !", res.getMsg(), ConstantCode.BTN_OK, null, null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });

                    progressDialog.cancel();
                }

                @Override
                public void onFailure(Call<SimpleResponse> call, Throwable t) {
                    progressDialog.cancel();
                    if (NetworkUtil.getConnectivityStatusString(CreateServiceProviderActivity.this))
                        Toast.makeText(CreateServiceProviderActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    else
                        CustomAlertDialog.showAlert(CreateServiceProviderActivity.this, "Alert !", "No internet connection available.", ConstantCode.BTN_OK, null, null, null);
                }
            });


        }
    }

    /**
     * Runs the checks in a fixed order. The first failing check shows its alert and returns false,
     * so the user sees one problem at a time. Category, subject, standard and CRS are required
     * only while their containers are visible. Brand is always required.
     */
    public  boolean checkValidation(){
        if(linearCat.getVisibility()==View.VISIBLE && catlistId.size()<=0){
            CustomAlertDialog.showAlert(this, "Alert !", "Please select Category..! ", ConstantCode.BTN_OK, null, null, null);
            return false;
        }else if(linearsubject.getVisibility()==View.VISIBLE && subistId.size()<=0){
            CustomAlertDialog.showAlert(this, "Alert !", "Please select Subject..! ", ConstantCode.BTN_OK, null, null, null);
            return false;
        }else if(linearStandard.getVisibility()==View.VISIBLE && stdlistId.size()<=0){
            CustomAlertDialog.showAlert(this, "Alert !", "Please select Standard..! ", ConstantCode.BTN_OK, null, null, null);
            return false;
        }else if(linearCRS.getVisibility()==View.VISIBLE && editCrs.getText().toString().equalsIgnoreCase("")){
            CustomAlertDialog.showAlert(this, "Alert !", "Please enter CRs Digitised..! ", ConstantCode.BTN_OK, null, null, null);
            return false;
        }else if(brandlistId.size()<=0){
            CustomAlertDialog.showAlert(this, "Alert !", "Please select Brand..! ", ConstantCode.BTN_OK, null, null, null);
            return false;
        }else if(btnFromDate.getText().toString().equalsIgnoreCase("SELECT DATE") || btnToDate.getText().toString().equalsIgnoreCase("SELECT DATE")){
            CustomAlertDialog.showAlert(this, "Alert !", "Please select Date range..! ", ConstantCode.BTN_OK, null, null, null);
            return false;
        }else if(linearApproxPrice_edit.getVisibility()==View.VISIBLE && spinerApproxPrice_edit.getText().toString().equalsIgnoreCase("")  && editAcuratePrices.getText().toString().equalsIgnoreCase("")){
            CustomAlertDialog.showAlert(this, "Alert !", "Please enter Accurate or Approx price..! ", ConstantCode.BTN_OK, null, null, null);
            return false;
        }else if(linearApproxPrice.getVisibility()==View.VISIBLE && approx_price.equalsIgnoreCase("") && editAcuratePrices.getText().toString().equalsIgnoreCase("")){
            CustomAlertDialog.showAlert(this, "Alert !", "Please enter Accurate or Approx price..! ", ConstantCode.BTN_OK, null, null, null);
            return false;
        }
        return  true;
    }
}
