/*
 * Builds a migration order for the school named in ConstantCode.schNm: product rows come from a
 * local Room database, and the user picks one through a chain of spinners (category, board,
 * medium, subject, standard from productList1; year and download count from productList2, fetched
 * per product over Retrofit). Each chosen product goes into arrOrderItems, which is shown as a
 * deletable list and finally posted to the server as a list of ProductSendList objects. When
 * launched with a "selected_order" extra, it steps through that order's products one at a time and
 * preselects each spinner by matching stored names. Loading runs as a chain of DatabaseAsync
 * tasks: check, clear, refetch, insert, reread. The spinner listeners, the add and submit
 * handlers, and those tasks all coordinate through the activity's fields.
 */
package com.ixdelio.esensesfas.layout;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.room.Room;

import com.ixdelio.esensesfas.ApiClient;
import com.ixdelio.esensesfas.ApiInterface;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.Room.EsenseDatabase;
import com.ixdelio.esensesfas.Room.Listprod1;
import com.ixdelio.esensesfas.Room.Listprod2;
import com.ixdelio.esensesfas.Room.SFAS_Product_Two;
import com.ixdelio.esensesfas.adapter.CustomSpinnerAdapter;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.customview.CustomProgressDialog;
import com.ixdelio.esensesfas.customview.DateSelectionDialog;
import com.ixdelio.esensesfas.customview.NonScrollListView;
import com.ixdelio.esensesfas.eSenseSFASApp;
import com.ixdelio.esensesfas.util.AlertHelper;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.IgnoreCaseComparator;
import com.ixdelio.esensesfas.util.NetworkUtil;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.util.YearComparator;
import com.ixdelio.esensesfas.vo.OrderListing;
import com.ixdelio.esensesfas.vo.OrderSubmitResponse;
import com.ixdelio.esensesfas.vo.ProductSendList;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MigrationOrderActivity extends AppCompatActivity {
    private final String tag = "MigrationOrderActivity";
    private NonScrollListView listOrderView = null;
    private LinearLayout linMainView = null, linDetailView = null;
    private TextView lblOrderType = null, lblOrderMode = null,
            txtDiscount = null, txtLoded = null,
            txtSchool = null;
    private Button btnExpiryDate = null;
    private EditText editSysPrice = null, editFinalPrice = null, editRemarks = null;
    /**
     * Reset to zero and summed from every item's final price when the order is sent, then passed
     * on as "Total_Amount".
     */
    float totalOrderValue = 0.0F;
    /**
     * True while the item-entry view is shown; the next button flips it to show the detail view
     * and back.
     */
    private boolean isAdd = true;
    private TextView txtTotal = null;
    /**
     * Download count kept for category "1" products: seeded from the first old product's download
     * value or from the last added category "1" item, and reused to preselect the download spinner
     * for later category "1" products.
     */
    String cat_one_DownloadsId = "";
    /**
     * One map per added product. "cat" and "board" through "standard" hold codes (standard holds
     * its text), while "catname" is the only stored name. Prices and the expiry date are kept as
     * the entered strings.
     */
    ArrayList<HashMap<String, String>> arrOrderItems = new ArrayList<>();
    /**
     * arrProductList1 holds one row per distinct category code and backs the category spinner.
     * arrProductList2 holds one row per distinct year, sorted, and backs the year spinner.
     */
    ArrayList<Listprod1> arrProductList1 = new ArrayList<>();
    ArrayList<Listprod2> arrProductList2 = new ArrayList<>();
    /**
     * Rows backing the board, medium, subject and standard spinners. Spinner position p maps to
     * index p - 1 because position 0 is the "Select" entry.
     */
    ArrayList<Listprod1> arrBoard = new ArrayList<>(),
            arrMedium = new ArrayList<>(), arrSubject = new ArrayList<>(), arrStandard = new ArrayList<>();
    ArrayList<Listprod2> arrYear = new ArrayList<>(), arrDownloads = new ArrayList<>();
    /**
     * Current selection at each spinner level. Choosing a higher level clears every lower one, so
     * a lower id is only set when all levels above it match.
     */
    String selCategoryId = "", selCategoryNm = "", selBoardId = "", selBoardNm = "",
            selMediumId = "", selMediumNm = "",
            selSubjectId = "", selSubjectNm = "", selStandardId = "", selStandardNm = "",
            selYearId = "", selDownloadsId = "", message = "",
            sfsProduct_id = "";
    /**
     * One-based position in the download spinner of the download value to preselect; 0 leaves
     * "Select" chosen.
     */
    int dwPosition = 0;
    String selPriceId = "", selSfasProdId = "", sfasOrderId = "", expDate = "";
    Header header;
    private ImageView imvNext = null;
    LinearLayout linearAdd, linearServer;
    Spinner spnrCategory, spnrBoard, spnrMedium, spnrSubject, spnrStandard, spnrYear, spnrNoOfDownload;
    TextView txtNuDownload;
    CustomProgressDialog progressDialog;
    private String type = "Migration", mode = "";
    OrderListing.Listorder objOrder;
    /**
     * Products of the order passed in through "selected_order"; the user re-adds them one by one,
     * in list order.
     */
    ArrayList<OrderListing.Listpord> OldproductList = new ArrayList<>();
    private String sender = "new";
    /**
     * Index into OldproductList of the old product being re-entered; it advances only when a
     * product is added successfully.
     */
    private int current_position = 0;
    boolean isCatLoded = false;
    /**
     * Names and values copied from the current old product. The cascading listeners compare them
     * with each row to find the entry to preselect, and resetView clears them.
     */
    String cat_name = "", board_name = "", medium_name = "", subject_name = "", std_name = "", year_val = "", no_dw = "", fina_price = "";
    boolean isNew = false;
    /**
     * Opened in onCreate and closed in onDestroy; every query runs on DatabaseAsync's background
     * thread.
     */
    EsenseDatabase sfsDatabase;
    /**
     * Full product rows: productList1 comes from the database, and productList2 comes from the
     * per-product network call made when a standard is chosen.
     */
    ArrayList<Listprod1> productList1 = new ArrayList<>();
    ArrayList<Listprod2> productList2 = new ArrayList<>();
    /**
     * Rows that the "Insert" task writes; callDatabase fills it from ConstantCode.productList1.
     */
    ArrayList<Listprod1> list1 = new ArrayList<>();
    ArrayList<Listprod2> list2 = new ArrayList<>();
    /**
     * Static, so its value is shared by all instances. When true, the download spinner is labelled
     * as nodes per server, requests send network_flag 1, and the stored download becomes "1".
     */
    public static boolean isServer = false;
    boolean isAlreadyAdded = false;
    /**
     * Phase flag for the DatabaseAsync chain. When false, "GetList" only checks whether data
     * exists; when true, it reads the filtered rows that feed the spinners.
     */
    boolean isDataCheck = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);

        // Loaded-product counter such as "Product 2 OF 5"; hidden when a new order is started.
        txtLoded = (TextView) findViewById(R.id.txtLoded);
        txtLoded.setTypeface(UtilHelper.getFont(MigrationOrderActivity.this));
        try {
            // An order passed in means re-entry of its products; without one, isNew is set and the
            // screen starts empty.
            if (getIntent().hasExtra("selected_order")) {
                objOrder = (OrderListing.Listorder) getIntent().getSerializableExtra("selected_order");
            }else {
                txtLoded.setVisibility(View.GONE);
                isNew=true;
            }
        } catch (Exception e) {
        }

        // get the persisted database instance
        sfsDatabase = Room.databaseBuilder(this, EsenseDatabase.class, "eSenseSFAS-db")
                .fallbackToDestructiveMigration().build();

        header = (Header) findViewById(R.id.header);
        header.setVisibility(View.VISIBLE, View.INVISIBLE);
        // The header shares btnClickListener with the next button and the list's delete buttons,
        // so that one listener dispatches on the view id.
        header.init(this, btnClickListener, ConstantCode.BTN_BACK, "Submit", "Migration Order");

        txtSchool = (TextView) findViewById(R.id.txtSchool);
        lblOrderType = (TextView) findViewById(R.id.lblOrderType);
        lblOrderMode = (TextView) findViewById(R.id.lblOrderMode);
        txtDiscount = (TextView) findViewById(R.id.txtDiscount);
        txtTotal = (TextView) findViewById(R.id.txtTotalValue);
        txtSchool.setTypeface(UtilHelper.getFont(MigrationOrderActivity.this));
        txtSchool.setText(ConstantCode.schNm);
        linDetailView = (LinearLayout) findViewById(R.id.linDetailView);
        linMainView = (LinearLayout) findViewById(R.id.linMainView);
        linDetailView.setVisibility(View.GONE);
        linMainView.setVisibility(View.VISIBLE);
        imvNext = (ImageView) findViewById(R.id.imvNext_order);
        listOrderView = (NonScrollListView) findViewById(R.id.listOrderView);
        btnExpiryDate = (Button) findViewById(R.id.btnExpiryDate);
        editSysPrice = (EditText) findViewById(R.id.editSysPrice);
        editFinalPrice = (EditText) findViewById(R.id.editFinalPrice);
        editRemarks = (EditText) findViewById(R.id.editRemarks);
        spnrCategory = (Spinner) findViewById(R.id.spnrCategory);
        spnrBoard = (Spinner) findViewById(R.id.spnrBoard);
        spnrMedium = (Spinner) findViewById(R.id.spnrMedium);
        spnrSubject = (Spinner) findViewById(R.id.spnrSubject);
        spnrStandard = (Spinner) findViewById(R.id.spnrStandard);
        spnrYear = (Spinner) findViewById(R.id.spnrYear);
        spnrNoOfDownload = (Spinner) findViewById(R.id.spnrNoOfDownload);
        linearAdd = (LinearLayout) findViewById(R.id.linearAdd);

        txtNuDownload = (TextView) findViewById(R.id.txtNuDownload);
        linearServer = (LinearLayout) findViewById(R.id.linearServer);

        // isServer is read once here to set the labels; changing it after creation does not
        // relabel this screen.
        if (isServer) {
            lblOrderMode.setVisibility(View.VISIBLE);
            linearServer.setVisibility(View.VISIBLE);
            txtNuDownload.setText("Nodes per Server:");
            lblOrderMode.setText("With Network Key");
        } else {
            linearServer.setVisibility(View.GONE);
            txtNuDownload.setText("No. of Download:");
            lblOrderMode.setText("");
        }

        imvNext.setOnClickListener(btnClickListener);
        editFinalPrice.addTextChangedListener(new TextWatcher() {

            // recalculate the discount whenever the final price changes
            public void onTextChanged(CharSequence c, int start, int before, int count) {
                // Discount is the drop from system price to final price, as a percent with at most
                // two decimals: system 200 and final 150 give 100 * 50 / 200 = 25, shown "25%";
                // final 250 gives "-25%"; 300 and 200 give "33.33%". A zero system price or
                // unparsable text shows "0%".
                if (editFinalPrice.getText().toString().length() > 0) {
                    try {
                        float syPrice = Float.parseFloat(editSysPrice.getText().toString());
                        float finalPrice = Float.parseFloat(editFinalPrice.getText().toString());
                        if (syPrice == finalPrice) {
                            txtDiscount.setText("0%");
                        }
                        if (syPrice != 0) {
                            DecimalFormat df = new DecimalFormat("#.##");
                            float per = 100 * (syPrice - finalPrice) / syPrice;
                            txtDiscount.setText(df.format(per) + "%");
                        } else {
                            txtDiscount.setText("0%");
                        }
                    } catch (Exception e) {
                        txtDiscount.setText("0%");
                        Log.e(tag, e.getMessage());
                    }
                }
            }

            public void beforeTextChanged(CharSequence c, int start, int count, int after) {
                // this space intentionally left blank
            }

            public void afterTextChanged(Editable c) {
                // this one too
            }
        });

        // Runs before the old order is read, so the expiry date shown for an existing order is set
        // from its order type here.
        setTypeAndMode();

        // load List Data
        if (!isNew) {
            sfasOrderId = objOrder.getSfas_orderID();
            if (!"null".equalsIgnoreCase(objOrder.getRemark())) {
                editRemarks.setText(objOrder.getRemark());
            }
            OldproductList = (ArrayList<OrderListing.Listpord>) objOrder.getListpord();
            String msg = "Product " + (current_position + 1) + " OF " + OldproductList.size();
            txtLoded.setText(msg);
            imvNext.setVisibility(View.GONE);
        }
        // get data from database
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...please wait.");
        progressDialog.show();
        // Starts the loading chain; spinners are only filled once the chain reaches
        // getSelectionData.
        new DatabaseAsync().execute("GetList");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Room instance built in onCreate when the activity is destroyed.
        if (sfsDatabase != null) {
            sfsDatabase.close();
        }
    }

    /**
     * Opens the order type picker with request code 111, whose result onActivityResult applies.
     */
    public void btnChangeOrderType(View view) {
        Intent intent = new Intent(MigrationOrderActivity.this, OrderTypeSelectActivity.class);
        startActivityForResult(intent, 111);
    }

    /**
     * Shows the old product at curr_po by storing its names and selecting its category. Selecting
     * the category fires the category listener, which fills and preselects board, and each lower
     * level cascades the same way through the stored names.
     */
    private void loadData(int curr_po) {
        String msg = "Product " + (curr_po + 1) + " OF " + OldproductList.size();
        txtLoded.setText(msg);
        OrderListing.Listpord objlistprod = OldproductList.get(curr_po);

        // load category
        cat_name = objlistprod.getCatname();
        board_name = objlistprod.getBoardname();
        medium_name = objlistprod.getMediumname();
        subject_name = objlistprod.getSubjectname();
        std_name = objlistprod.getStandardText();
        year_val = objlistprod.getYearUse();
        no_dw = objlistprod.getDownload();
        fina_price = objlistprod.getNegotiat_price();

        int cat_po=0;

        // Matches by category name, so the last row with an equal name wins. cat_po is index + 1
        // to skip "Select"; 0 means no match and leaves the category unselected.
        for (int i = 0; i < arrProductList1.size(); i++) {
            if(objlistprod.getCatname().equals(arrProductList1.get(i).getCatname())){
                cat_po=i+1;
            }
        }

        btnExpiryDate.setText(objlistprod.getExpirydate());

        // The false argument only turns off animation; the listener set by setSpinnerAdaper still
        // fires and starts the cascade.
        spnrCategory.setSelection(cat_po,false);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result that is not RESULT_OK, closes this activity.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            type = data.getStringExtra("type");
            setTypeAndMode();
        } else {
            finish();
        }
    }

    private void setTypeAndMode() {
        lblOrderType.setText(type);
        if (!isNew) {
            // Uses the old order's own type rather than the type field. A "Demo" order gets an
            // expiry 15 days after today and the date button is locked.
            if (objOrder.getOrder_Type().equalsIgnoreCase("Demo")) {
                // set default expiry date
                String strExpDate = eSenseSFASApp.incrementDate(eSenseSFASApp.getCurrentDate(), 15);
                btnExpiryDate.setText(strExpDate);
                btnExpiryDate.setEnabled(false);
            } else {
                btnExpiryDate.setText(expDate);
            }
        }
    }

    public void btnClicked(View v) {
        // The date chosen in the dialog is applied only when the clicked view is the expiry date
        // button.
        DateSelectionDialog.show(MigrationOrderActivity.this, new DateSelectionDialog.DateSetListener() {
            public void onDateSelected(String strDate) {
                if (v.getId() == R.id.btnExpiryDate) {
                    btnExpiryDate.setText(strDate);
                }
            }

            public void onCancel() {
                // this space intentionall left blank
            }
        }, "", "");
    }

    /**
     * method to load and fill category data
     */
    private void getSelectionData() {
        // Keeps the first row of each category code. tempId collects codes as ", 1, 4", and
        // appending ", " before searching for ", 4, " avoids partial matches, so code 4 is not
        // found inside 14.
        String tempId = "";
        // fill category data
        for (int i = 0; i < productList1.size(); i++) {
            Listprod1 objListprod1 = productList1.get(i);
            if (!(tempId + ", ").contains(", " + objListprod1.getCatcode() + ", ")) {
                tempId = tempId + ", " + objListprod1.getCatcode();
                arrProductList1.add(objListprod1);
            }
        }
        // Setting the category adapter also installs the listener that drives the whole
        // board-to-standard cascade.
        setSpinnerAdaper(R.id.spnrCategory, "catname", arrProductList1);

        // The category spinner must be filled before loadData selects a position in it.
        if (!isNew)
            loadData(current_position);
    }

    /**
     * method to load and fill year data
     */
    private void getSelectionData2() {
        // Cleared first because this runs again each time a standard is chosen and a new
        // productList2 arrives.
        arrProductList2.clear();
        String tempId = "";
        // fill year data
        for (int i = 0; i < productList2.size(); i++) {
            Listprod2 objListprod2 = productList2.get(i);
            // Same ", "-delimited trick as for categories, keyed on year, keeping one row per
            // distinct year.
            if (!(tempId + ", ").contains(", " + objListprod2.getYearUse() + ", ")) {
                tempId = tempId + ", " + objListprod2.getYearUse();
                arrProductList2.add(objListprod2);
            }
        }

        // sort list using comparator
        YearComparator comparator = new YearComparator();
        // YearComparator orders the year rows before they become spinner entries.
        Collections.sort(arrProductList2, comparator);
        setSpinnerAdaper2(R.id.spnrYear, "yearUse", arrProductList2);
    }

    /**
     * method to fill Spinner Adapter
     */
    private void setSpinnerAdaper(final int spnrResId, final String prodName,
                                  ArrayList<Listprod1> list) {
        // prodName picks which getter provides each label; an unknown prodName yields a spinner
        // with only "Select".
        final ArrayList<String> arrSpiner = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (prodName.equalsIgnoreCase("catname")) {
                arrSpiner.add(list.get(i).getCatname());
            } else if (prodName.equalsIgnoreCase("boardname")) {
                arrSpiner.add(list.get(i).getBoardname());
            } else if (prodName.equalsIgnoreCase("mediumname")) {
                arrSpiner.add(list.get(i).getMediumname());
            } else if (prodName.equalsIgnoreCase("subjectname")) {
                arrSpiner.add(list.get(i).getSubjectname());
            } else if (prodName.equalsIgnoreCase("standardText")) {
                arrSpiner.add(list.get(i).getStandardText());
            }
        }
        // "Select" is inserted at position 0, which is why listeners subtract 1 and why
        // preselection positions are index + 1.
        arrSpiner.add(0, "Select");
        CustomSpinnerAdapter customSpinnerAdapter = new CustomSpinnerAdapter(this, arrSpiner);
        final Spinner spnrView = (Spinner) findViewById(spnrResId);
        spnrView.setAdapter(customSpinnerAdapter);

        spnrView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Position 0 ("Select") is ignored, so choosing it leaves the previous selection
                // ids in place.
                if (position > 0) {
                    int pos = position - 1;
                    if (spnrResId == R.id.spnrCategory) {
                        selCategoryId = arrProductList1.get(pos).getCatcode();
                        selCategoryNm = arrProductList1.get(pos).getCatname();
                        sfsProduct_id = arrProductList1.get(pos).getSfasprodID();

                        //generate category board data
                        arrBoard = new ArrayList<>();
                        ArrayList<String> arrTempIds = new ArrayList<>();
                        for (int i = 0; i < productList1.size(); i++) {
                            // check for selected category
                            String strCatId = productList1.get(i).getCatcode();
                            String strBoardId = productList1.get(i).getBoardcode();
                            String strBoardName = productList1.get(i).getBoardname();
                            if (strCatId.equalsIgnoreCase(selCategoryId)) {
                                boolean add = true;
                                for (int j = 0; j < arrTempIds.size(); j++) {
                                    if (arrTempIds.get(j).equalsIgnoreCase(strBoardId)) {
                                        add = false;
                                        j = arrTempIds.size();
                                    }
                                }
                                if (add) {
                                    arrTempIds.add(strBoardId);

                                    if (strBoardName.equals(board_name)) {
                                        selBoardId = strBoardId;
                                    }
                                    arrBoard.add(productList1.get(i));
                                }
                            }
                        }

                        // fill board spinner
                        setSpinnerAdaper(R.id.spnrBoard, "boardname", arrBoard);

                        // get board position
                        int brdPosition = 0;
                        // selBoardId may still hold a board chosen earlier; it only yields a
                        // position if that code exists in the new board list.
                        if (selBoardId.length() > 0) {
                            for (int i = 0; i < arrBoard.size(); i++) {
                                if (selBoardId.equals(arrBoard.get(i)
                                        .getBoardcode())) {
                                    brdPosition = i + 1;
                                }
                            }
                        }

                        // A match selects the board, which fires the board listener and continues
                        // the cascade. Otherwise every lower selection, the prices and the lower
                        // spinners are cleared so that no stale value can be added.
                        if (brdPosition > 0) {
                            ((Spinner) findViewById(R.id.spnrBoard))
                                    .setSelection(brdPosition, false);
                        } else {
                            selBoardId = "";
                            selMediumId = "";
                            selSubjectId = "";
                            selStandardId = "";
                            selYearId = "";
                            selPriceId = "";
                            editSysPrice.setText("");
                            editFinalPrice.setText("");
                            txtDiscount.setText("");
                            // Demo orders are free, so the final price is preset to 0 whenever the
                            // price fields are cleared.
                            if (type.equalsIgnoreCase("Demo")) {
                                editFinalPrice.setText("0");
                            }
                            ((Spinner) findViewById(R.id.spnrMedium))
                                    .setAdapter(null);
                            ((Spinner) findViewById(R.id.spnrSubject))
                                    .setAdapter(null);
                            ((Spinner) findViewById(R.id.spnrStandard))
                                    .setAdapter(null);
                            ((Spinner) findViewById(R.id.spnrYear))
                                    .setAdapter(null);
                            ((Spinner) findViewById(R.id.spnrNoOfDownload))
                                    .setAdapter(null);
                        }
                    } else if (spnrResId == R.id.spnrBoard) {
                        // sfsProduct_id is overwritten at each level, so the id sent for the year
                        // lookup is taken from the row chosen at the deepest level.
                        selBoardId = arrBoard.get(pos).getBoardcode();
                        arrMedium = new ArrayList<>();
                        //generate category board medium data
                        sfsProduct_id = arrBoard.get(pos).getSfasprodID();
                        ArrayList<String> arrTempIds = new ArrayList<>();
                        for (int i = 0; i < productList1.size(); i++) {
                            // check for selected category
                            String strCatId = productList1.get(i).getCatcode();
                            String strBoardId = productList1.get(i).getBoardcode();
                            String strMediumId = productList1.get(i).getMediumcode();
                            String strMediumName = productList1.get(i).getMediumname();
                            // Medium rows must match both the selected category and board; the
                            // preselection rule is the same as for boards, using medium_name.
                            if (strCatId.equalsIgnoreCase(selCategoryId)
                                    && strBoardId
                                    .equalsIgnoreCase(selBoardId)) {
                                boolean add = true;
                                for (int j = 0; j < arrTempIds.size(); j++) {
                                    if (arrTempIds.get(j).equalsIgnoreCase(
                                            strMediumId)) {
                                        add = false;
                                        j = arrTempIds.size();
                                    }
                                }
                                if (add) {
                                    arrTempIds.add(strMediumId);

                                    if (strMediumName.equals(medium_name)) {
                                        selMediumId = strMediumId;
                                    }
                                    arrMedium.add(productList1.get(i));
                                }
                            }
                        }
                        // fill medium spinner
                        setSpinnerAdaper(R.id.spnrMedium, "mediumname", arrMedium);
                        // get medium position
                        int mediumPosition = 0;
                        if (selMediumId.length() > 0) {
                            for (int i = 0; i < arrMedium.size(); i++) {
                                if (selMediumId.equals(arrMedium.get(i)
                                        .getMediumcode())) {
                                    mediumPosition = i + 1;
                                }
                            }
                        }

                        if (mediumPosition > 0) {
                            ((Spinner) findViewById(R.id.spnrMedium))
                                    .setSelection(mediumPosition, false);
                        } else {
                            selMediumId = "";
                            selSubjectId = "";
                            selStandardId = "";
                            selYearId = "";
                            selPriceId = "";
                            editSysPrice.setText("");
                            editFinalPrice.setText("");
                            txtDiscount.setText("");
                            if (type.equalsIgnoreCase("Demo")) {
                                editFinalPrice.setText("0");
                            }
                            ((Spinner) findViewById(R.id.spnrSubject))
                                    .setAdapter(null);
                            ((Spinner) findViewById(R.id.spnrStandard))
                                    .setAdapter(null);
                            ((Spinner) findViewById(R.id.spnrYear))
                                    .setAdapter(null);
                            ((Spinner) findViewById(R.id.spnrNoOfDownload))
                                    .setAdapter(null);
                        }
                    } else if (spnrResId == R.id.spnrMedium) {
                        // Same pattern one level down: subjects are filtered by category, board
                        // and medium, and the one named subject_name is preselected.
                        selMediumId = arrMedium.get(pos).getMediumcode();
                        arrSubject = new ArrayList<>();
                        // generate category board medium subject data

                        sfsProduct_id = arrMedium.get(pos).getSfasprodID();

                        ArrayList<String> arrTempIds = new ArrayList<>();
                        for (int i = 0; i < productList1.size(); i++) {
                            // check for selected category
                            String strCatId = productList1.get(i).getCatcode();
                            String strBoardId = productList1.get(i)
                                    .getBoardcode();
                            String strMediumId = productList1.get(i)
                                    .getMediumcode();
                            String strSubjectId = productList1.get(i)
                                    .getSubjectcode();
                            String strSubjectName = productList1.get(i)
                                    .getSubjectname();
                            // A row qualifies only when all three higher codes match, compared
                            // case-insensitively.
                            if (strCatId.equalsIgnoreCase(selCategoryId)
                                    && strBoardId
                                    .equalsIgnoreCase(selBoardId)
                                    && strMediumId
                                    .equalsIgnoreCase(selMediumId)) {
                                boolean add = true;
                                for (int j = 0; j < arrTempIds.size(); j++) {
                                    if (arrTempIds.get(j).equalsIgnoreCase(
                                            strSubjectId)) {
                                        add = false;
                                        j = arrTempIds.size();
                                    }
                                }
                                if (add) {
                                    arrTempIds.add(strSubjectId);

                                    if (subject_name.equals(strSubjectName)) {
                                        selSubjectId = strSubjectId;
                                    }
                                    arrSubject.add(productList1.get(i));
                                }
                            }
                        }

                        // fill subject spinner
                        setSpinnerAdaper(R.id.spnrSubject, "subjectname", arrSubject);
                        // get subject position
                        int sub_position = 0;
                        if (selSubjectId.length() > 0) {
                            for (int i = 0; i < arrSubject.size(); i++) {
                                if (selSubjectId.equals(arrSubject.get(i)
                                        .getSubjectcode())) {
                                    sub_position = i + 1;
                                }
                            }
                        }

                        if (sub_position > 0) {
                            ((Spinner) findViewById(R.id.spnrSubject))
                                    .setSelection(sub_position, false);
                        } else {
                            selSubjectId = "";
                            selStandardId = "";
                            selYearId = "";
                            selPriceId = "";
                            editSysPrice.setText("");
                            editFinalPrice.setText("");
                            txtDiscount.setText("");
                            if (type.equalsIgnoreCase("Demo")) {
                                editFinalPrice.setText("0");
                            }
                            ((Spinner) findViewById(R.id.spnrStandard))
                                    .setAdapter(null);
                            ((Spinner) findViewById(R.id.spnrYear))
                                    .setAdapter(null);
                            ((Spinner) findViewById(R.id.spnrNoOfDownload))
                                    .setAdapter(null);
                        }
                    } else if (spnrResId == R.id.spnrSubject) {
                        selSubjectId = arrSubject.get(pos).getSubjectcode();

                        sfsProduct_id = arrSubject.get(pos).getSfasprodID();
                        // generate category board medium subject standard data
                        arrStandard = new ArrayList<>();
                        ArrayList<String> arrTempIds = new ArrayList<>();
                        for (int i = 0; i < productList1.size(); i++) {
                            // check for selected category
                            String strCatId = productList1.get(i).getCatcode();
                            String strBoardId = productList1.get(i)
                                    .getBoardcode();
                            String strMediumId = productList1.get(i)
                                    .getMediumcode();
                            String strSubjectId = productList1.get(i)
                                    .getSubjectcode();
                            // Standards are keyed by their text, not a code, so selStandardId and
                            // the "standard" item value hold that text.
                            String strStandardId = productList1.get(i)
                                    .getStandardText();
                            if (strCatId.equalsIgnoreCase(selCategoryId)
                                    && strBoardId
                                    .equalsIgnoreCase(selBoardId)
                                    && strMediumId
                                    .equalsIgnoreCase(selMediumId)
                                    && strSubjectId
                                    .equalsIgnoreCase(selSubjectId)) {
                                boolean add = true;
                                for (int j = 0; j < arrTempIds.size(); j++) {
                                    if (arrTempIds.get(j).equalsIgnoreCase(
                                            strStandardId)) {
                                        add = false;
                                        j = arrTempIds.size();
                                    }
                                }
                                if (add) {
                                    arrTempIds.add(strStandardId);

                                    if (std_name.equals(strStandardId)) {
                                        selStandardId = strStandardId;
                                    }
                                    arrStandard.add(productList1.get(i));
                                }
                            }
                        }

                        // fill standard spinner
                        setSpinnerAdaper(R.id.spnrStandard, "standardText", arrStandard);
                        // get standard position
                        int std_position = 0;
                        if (selStandardId.length() > 0) {
                            for (int i = 0; i < arrStandard.size(); i++) {
                                if (selStandardId.equals(arrStandard.get(i)
                                        .getStandardText())) {
                                    std_position = i + 1;
                                }
                            }
                        }

                        if (std_position > 0) {
                            ((Spinner) findViewById(R.id.spnrStandard))
                                    .setSelection(std_position, false);
                        } else {
                            selStandardId = "";
                            selYearId = "";
                            selPriceId = "";
                            editSysPrice.setText("");
                            editFinalPrice.setText("");
                            txtDiscount.setText("");
                            if (type.equalsIgnoreCase("Demo")) {
                                editFinalPrice.setText("0");
                            }
                            ((Spinner) findViewById(R.id.spnrYear))
                                    .setAdapter(null);
                            ((Spinner) findViewById(R.id.spnrNoOfDownload))
                                    .setAdapter(null);
                        }
                    } else if (spnrResId == R.id.spnrStandard) {
                        // Choosing a standard clears the year, price and download state before
                        // fetching that product's year and download rows.
                        selStandardId = arrStandard.get(pos).getStandardText();
                        sfsProduct_id = arrStandard.get(pos).getSfasprodID();
                        selYearId = "";
                        selPriceId = "";
                        editSysPrice.setText("");
                        editFinalPrice.setText("");
                        txtDiscount.setText("");
                        if (type.equalsIgnoreCase("Demo")) {
                            editFinalPrice.setText("0");
                        }
                        ((Spinner) findViewById(R.id.spnrNoOfDownload))
                                .setAdapter(null);
                        // All five ids must be set before the server is asked for productList2;
                        // otherwise a toast names the first missing level.
                        if (selCategoryId.length() > 0
                                && selBoardId.length() > 0
                                && selMediumId.length() > 0
                                && selSubjectId.length() > 0
                                && selStandardId.length() > 0) {
                            // generate category board medium subject standard
                            // year data
                            HashMap<String, Object> data = new HashMap<>();
                            data.put("req", ConstantCode.REQ_PR2_ID);
                            data.put("un", ConstantCode.userName);
                            data.put("sfasprodid", sfsProduct_id);
                            // The server filters the returned rows by whether network-key products
                            // are wanted.
                            if (isServer) {
                                data.put("network_flag", 1);
                            } else {
                                data.put("network_flag", 0);
                            }

                            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                            final CustomProgressDialog progressDialog = new CustomProgressDialog(MigrationOrderActivity.this);
                            progressDialog.setCancelable(false);
                            progressDialog.setMessage("Loading...please wait.");
                            progressDialog.show();

                            Call<SFAS_Product_Two> call = apiInterface.getProductList2(data);
                            call.enqueue(new Callback<SFAS_Product_Two>() {
                                @Override
                                public void onResponse(Call<SFAS_Product_Two> call, Response<SFAS_Product_Two> response) {
                                    SFAS_Product_Two objProduct = response.body();
                                    // On resp "1", productList2 is replaced and the year spinner
                                    // rebuilt; any other response only shows its message. The
                                    // dialog is cancelled on every path.
                                    if (objProduct != null && objProduct.getResp().equals("1")) {
                                        productList2 = (ArrayList<Listprod2>) objProduct.getListprod2();
                                        getSelectionData2();
                                    } else if (objProduct != null) {
                                        Toast.makeText(MigrationOrderActivity.this, objProduct.getMsg(), Toast.LENGTH_LONG).show();
                                    }
                                    progressDialog.cancel();
                                }

                                @Override
                                public void onFailure(Call<SFAS_Product_Two> call, Throwable t) {
                                    Toast.makeText(MigrationOrderActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                                    progressDialog.cancel();
                                }
                            });
                        } else if (selCategoryId.length() > 0) {
                            if (selBoardId.length() > 0) {
                                if (selMediumId.length() > 0) {
                                    if (selSubjectId.length() > 0) {
                                        Toast.makeText(MigrationOrderActivity.this,
                                                "Please Select Standard !", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(MigrationOrderActivity.this,
                                                "Please Select Subject !", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(MigrationOrderActivity.this,
                                            "Please Select Medium !", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(MigrationOrderActivity.this,
                                        "Please Select Board !", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(MigrationOrderActivity.this,
                                    "Please Select Category !", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * method to fill Spinner Adapter
     */
    private void setSpinnerAdaper2(final int spnrResId, final String prodName,
                                   ArrayList<Listprod2> list) {
        final ArrayList<String> arrSpiner = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (prodName.equalsIgnoreCase("yearUse")) {
                arrSpiner.add(list.get(i).getYearUse());
            } else if (prodName.equalsIgnoreCase("download")) {
                arrSpiner.add(list.get(i).getDownload());
            }

        }
        arrSpiner.add(0, "Select");
        CustomSpinnerAdapter customSpinnerAdapter = new CustomSpinnerAdapter(this, arrSpiner);
        final Spinner spnrView = (Spinner) findViewById(spnrResId);
        spnrView.setAdapter(customSpinnerAdapter);

        // For an old product, preselects the year equal to year_val. po stays 0 ("Select") when no
        // entry matches; setSelection fires the year listener.
        if (!year_val.equalsIgnoreCase("") && prodName.equalsIgnoreCase("yearUse")) {
            int po = 0;
            for (int i = 0; i < arrSpiner.size(); i++) {
                if (year_val.equals(arrSpiner.get(i))) {
                    po = i;
                }
            }
            ((Spinner) findViewById(R.id.spnrYear)).setSelection(po);
        }


        spnrView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // As with setSpinnerAdaper, position 0 is "Select" and is ignored.
                if (position > 0) {
                    int pos = position - 1;
                    if (spnrResId == R.id.spnrYear) {
                        selYearId = arrProductList2.get(pos).getYearUse();
                        arrDownloads = new ArrayList<>();
                        // generate category board medium subject standard year
                        // download data
                        ArrayList<String> arrTempIds = new ArrayList<>();
                        // Collects the distinct download values among the productList2 rows of the
                        // selected year.
                        for (int i = 0; i < productList2.size(); i++) {
                            // check for selected year
                            String strYear = productList2.get(i).getYearUse();
                            String strDownload = productList2.get(i)
                                    .getDownload();
                            if (strYear.equalsIgnoreCase(selYearId)) {
                                boolean add = true;
                                for (int j = 0; j < arrTempIds.size(); j++) {
                                    if (arrTempIds.get(j).equalsIgnoreCase(
                                            strDownload)) {
                                        add = false;
                                        j = arrTempIds.size();
                                    }
                                }
                                if (add) {
                                    arrTempIds.add(strDownload);
                                    arrDownloads.add(productList2.get(i));
                                }
                            }
                        }
                        // IgnoreCaseComparator sets the order of the download spinner entries.
                        IgnoreCaseComparator comparator = new IgnoreCaseComparator();
                        Collections.sort(arrDownloads, comparator);
                        // fill download spinner
                        setSpinnerAdaper2(R.id.spnrNoOfDownload, "download", arrDownloads);


                        // Only the first category "1" product that carries a download value seeds
                        // cat_one_DownloadsId; later ones keep it until an add replaces it.
                        if (selCategoryId.equalsIgnoreCase("1") && !no_dw.equalsIgnoreCase("") && cat_one_DownloadsId.equalsIgnoreCase("")) {
                            cat_one_DownloadsId = no_dw;
                        }

                        // Category "1" preselects by the remembered download; other categories
                        // preselect by the old product's own download value. For example, with
                        // downloads ["1","3","5"] and a value of "3", dwPosition becomes 2.
                        dwPosition = 0;
                        for (int i = 0; i < arrDownloads.size(); i++) {
                            if (selCategoryId.equalsIgnoreCase("1")) {
                                if (cat_one_DownloadsId.equalsIgnoreCase(arrDownloads.get(i).getDownload())) {
                                    dwPosition = i + 1;
                                }
                            } else {
                                if (no_dw.equalsIgnoreCase(arrDownloads.get(i).getDownload())) {
                                    dwPosition = i + 1;
                                }
                            }
                        }


                        if (selCategoryId.equalsIgnoreCase("1")) {
                            if (dwPosition <= arrDownloads.size()) {
                                ((Spinner) findViewById(R.id.spnrNoOfDownload))
                                        .setSelection(dwPosition);
                            } else {
                                CustomAlertDialog.showAlert(MigrationOrderActivity.this, "No of Download", "No of Download is not available for this subject or standerd", ConstantCode.BTN_OK, null, null, null);
                            }
                            // For category "1" products after the first, a matched download locks
                            // the spinner, so they keep the first product's download count.
                            if (dwPosition > 0 && current_position != 0) {
                                ((Spinner) findViewById(R.id.spnrNoOfDownload)).setEnabled(false);
                            }
                        } else {
                            if (dwPosition <= arrDownloads.size()) {
                                ((Spinner) findViewById(R.id.spnrNoOfDownload))
                                        .setSelection(dwPosition);
                            } else {
                                CustomAlertDialog.showAlert(MigrationOrderActivity.this, "No of Download", "No of Download is not available for this subject or standerd", ConstantCode.BTN_OK, null, null, null);

                            }
                            if (dwPosition > 0 && current_position != 0) {
                                ((Spinner) findViewById(R.id.spnrNoOfDownload)).setEnabled(false);
                            }
                            ((Spinner) findViewById(R.id.spnrNoOfDownload)).setEnabled(true);
                        }
                    } else if (spnrResId == R.id.spnrNoOfDownload) {
                        // The chosen download row supplies the product and price ids and the
                        // system price. The price field is disabled so that only the final price
                        // can be edited.
                        selDownloadsId = arrDownloads.get(pos).getDownload();
                        selSfasProdId = arrDownloads.get(pos).getSfasprodID();
                        selPriceId = arrDownloads.get(pos)
                                .getSfasprod_priceID();
                        editSysPrice.setText(arrDownloads.get(pos).getPrice());
                        editSysPrice.setEnabled(false);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * listener method to set click listener
     */
    View.OnClickListener btnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The delete button's tag holds its row position as a string, set in
            // NewOrderListAdapter.getView. After confirmation that index is removed from
            // arrOrderItems and the list is redrawn.
            if (v.getId() == R.id.btnRemoveOrderItem) {
                new AlertDialog.Builder(MigrationOrderActivity.this)
                        .setTitle("Delete Product")
                        .setMessage(
                                "Your added product will be removed.! \n Are you sure you want to delete?")
                        .setNegativeButton(android.R.string.no, null)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface arg0, int arg1) {
                                int pos = Integer.parseInt(v.getTag().toString());
                                arrOrderItems.remove(pos);
                                resetProductList();
                            }
                        }).create().show();
            } else if (v.getId() == R.id.imvNext_order) {
                // First press, with at least one item, switches to the detail view and shows the
                // total of all final prices, e.g. "150" and "99.5" give 249.5. With no items an
                // alert is shown and the view stays.
                if (isAdd) {
                    if (arrOrderItems.size() > 0) {
                        isAdd = false;
                        linDetailView.setVisibility(View.VISIBLE);
                        linMainView.setVisibility(View.GONE);
                        loadHeader();
                        float totalCost = 0.0f;
                        for (int i = 0; i < arrOrderItems.size(); i++) {
                            totalCost = totalCost
                                    + Float.parseFloat(arrOrderItems.get(i)
                                    .get("final_price"));
                        }
                        txtTotal.setText("Total Order Value :- " + totalCost);
                    } else {
                        AlertHelper.showAlert(MigrationOrderActivity.this,
                                "Please add items to order.");
                    }
                } else {
                    // Second press returns to the item-entry view.
                    isAdd = true;
                    ((Button) v).setText("Submit");
                    linDetailView.setVisibility(View.GONE);
                    linMainView.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * method to add order
     */
    public void btnAddOrderClicked(View v) {
        // A non-empty message blocks adding and is shown instead of the checks.
        String strMsg = message;
        if (strMsg.equals("")) {
            // Adding needs a real expiry date (not empty or "Select Date"), every selection id
            // from category to download, and both price fields.
            if (!(btnExpiryDate.getText().toString()
                    .equalsIgnoreCase("Select Date")
                    || btnExpiryDate.getText().toString()
                    .equalsIgnoreCase("")
            ) && selPriceId.length() > 0 && selCategoryId.length() > 0
                    && selBoardId.length() > 0 && selMediumId.length() > 0
                    && selSubjectId.length() > 0
                    && selStandardId.length() > 0
                    && selYearId.length() > 0
                    && selDownloadsId.length() > 0
                    && editSysPrice.getText().toString().length() > 0
                    && editFinalPrice.getText().toString().length() > 0) {

                HashMap<String, String> selectedProduct = new HashMap<>();
                selectedProduct.put("sfas_prod_id", selSfasProdId);
                selectedProduct.put("prod_price_id", selPriceId);
                selectedProduct.put("cat", selCategoryId);
                selectedProduct.put("catname", selCategoryNm);
                selectedProduct.put("board", selBoardId);
                selectedProduct.put("medium", selMediumId);
                selectedProduct.put("subject", selSubjectId);
                selectedProduct.put("standard", selStandardId);
                selectedProduct.put("year", selYearId);
                // In server mode the download spinner holds nodes per server, so that value goes
                // to "node_per_server" and "download" is fixed at "1".
                if (isServer) {
                    selectedProduct.put("download", "1");
                } else {
                    selectedProduct.put("download", selDownloadsId);
                }
                selectedProduct.put("sys_price", editSysPrice.getText().toString());
                selectedProduct.put("final_price", editFinalPrice.getText().toString());
                selectedProduct.put("exp_date", btnExpiryDate.getText().toString());
                if (isServer) {
                    selectedProduct.put("node_per_server", selDownloadsId);
                } else {
                    selectedProduct.put("node_per_server", "");
                }
                // An item counts as a duplicate when category, board, medium, subject and standard
                // all match case-insensitively; year and download are not compared. The loop
                // breaks on the first duplicate, so the flag ends true only when one exists.
                isAlreadyAdded = false;
                for (int j = 0; j < arrOrderItems.size(); j++) {
                    HashMap<String, String> orderItem = arrOrderItems.get(j);
                    if (orderItem.get("cat").equalsIgnoreCase(
                            selectedProduct.get("cat"))) {
                        if (orderItem.get("board").equalsIgnoreCase(
                                selectedProduct.get("board"))) {
                            if (orderItem.get("medium").equalsIgnoreCase(
                                    selectedProduct.get("medium"))) {
                                if (orderItem.get("subject").equalsIgnoreCase(
                                        selectedProduct.get("subject"))) {
                                    if (orderItem.get("standard")
                                            .equalsIgnoreCase(
                                                    selectedProduct
                                                            .get("standard"))) {
                                        isAlreadyAdded = true;
                                        break;
                                    } else {
                                        isAlreadyAdded = false;
                                    }
                                } else {
                                    isAlreadyAdded = false;
                                }
                            } else {
                                isAlreadyAdded = false;
                            }
                        } else {
                            isAlreadyAdded = false;
                        }
                    } else {
                        isAlreadyAdded = false;
                    }
                }

                // Only new items are added. Adding moves on to the next old product; a duplicate
                // leaves current_position unchanged, so the same old product stays loaded.
                if (!isAlreadyAdded) {
                    arrOrderItems.add(selectedProduct);
                    // Remembers this item's download so later category "1" products default to it.
                    if (selCategoryId.equalsIgnoreCase("1")) {
                        cat_one_DownloadsId = selDownloadsId;
                    }
                    CustomAlertDialog.showAlert(this, ConstantCode.APP_NAME,
                            "Product is added.", ConstantCode.BTN_OK, null,
                            null, null);
                    // resetView must come before loadData: it clears the stored names and rebuilds
                    // the category spinner, and loadData then writes the next product's names and
                    // selects its category.
                    resetView();
                    current_position++;
                    // Once every old product has been added (or none exist for a new order), the
                    // next button is shown so the order can be reviewed.
                    if (current_position < OldproductList.size()) {
                        loadData(current_position);
                    } else {
                        txtLoded.setText("All old Product is added!");
                        imvNext.setVisibility(View.VISIBLE);
                        no_dw = "";
                    }
                    resetProductList();
                } else {
                    CustomAlertDialog
                            .showAlert(
                                    this,
                                    ConstantCode.APP_NAME,
                                    "This Product is already added.! \nYou can not add Duplicate Product.!",
                                    ConstantCode.BTN_OK, null, null, null);

                }

                // Category "1" leaves the download spinner locked after an add attempt; other
                // categories leave it enabled.
                if (selCategoryId.equalsIgnoreCase("1")) {
                    ((Spinner) findViewById(R.id.spnrNoOfDownload)).setEnabled(false);
                } else {
                    ((Spinner) findViewById(R.id.spnrNoOfDownload)).setEnabled(true);

                }
            } else {
                AlertHelper.showAlert(MigrationOrderActivity.this,
                        "Please select all required fields.");
            }
        } else {
            AlertHelper.showAlert(MigrationOrderActivity.this, strMsg);
        }
    }

    /**
     * Clears the selection ids, the price fields and the stored old-product names. It rebuilds the
     * category spinner with a fresh listener and empties every lower spinner.
     */
    @SuppressWarnings("deprecation")
    private void resetView() {
        selCategoryId = "";
        selBoardId = "";
        selMediumId = "";
        selSubjectId = "";
        selStandardId = "";
        selYearId = "";
        selPriceId = "";
        editSysPrice.setText("");
        editFinalPrice.setText("");

        cat_name = "";
        board_name = "";
        medium_name = "";
        subject_name = "";
        std_name = "";
        year_val = "";
        no_dw = "";
        fina_price = "";


        setSpinnerAdaper(R.id.spnrCategory, "catname",
                arrProductList1);
        ((Spinner) findViewById(R.id.spnrBoard)).setAdapter(null);
        ((Spinner) findViewById(R.id.spnrMedium)).setAdapter(null);
        ((Spinner) findViewById(R.id.spnrSubject)).setAdapter(null);
        ((Spinner) findViewById(R.id.spnrStandard)).setAdapter(null);
        ((Spinner) findViewById(R.id.spnrYear)).setAdapter(null);
        ((Spinner) findViewById(R.id.spnrNoOfDownload)).setAdapter(null);
    }

    /**
     * Rebuilds the whole list from arrOrderItems after each add or delete, so row positions, and
     * the delete tags set from them, stay equal to list indexes.
     */
    private void resetProductList() {
        final ArrayList<String> arrList = new ArrayList<>();
        for (int i = 0; i < arrOrderItems.size(); i++) {
            // Board, medium and subject appear as the stored codes and standard as its text, since
            // only the category name is kept in each item.
            arrList.add(String
                    .format("Category: %s     Board: %s     Medium: %s     Subject: %s     Standard: %s\nDownload: %s     Negotiated Price:%s",
                            arrOrderItems.get(i).get("catname"), arrOrderItems
                                    .get(i).get("board"), arrOrderItems.get(i)
                                    .get("medium"), arrOrderItems.get(i).get(
                                    "subject"), arrOrderItems.get(i).get(
                                    "standard"), arrOrderItems.get(i).get(
                                    "download"), arrOrderItems.get(i).get(
                                    "final_price")));
        }

        final NewOrderListAdapter adapter = new NewOrderListAdapter(this,
                arrList);
        listOrderView.setAdapter(adapter);
    }

    private void loadHeader() {
        header.setVisibility(View.VISIBLE, View.VISIBLE);
    }

    /**
     * method to send order
     */
    public void btnSendOrderClicked(View v) {
        // Sending needs at least one item and a connection; otherwise an alert is shown and
        // nothing is sent.
        String strMsg = "";
        if (arrOrderItems.size() <= 0) {
            strMsg = "Please add items to order.";
        }

        if (strMsg.isEmpty()) {
            if (!NetworkUtil.getConnectivityStatusString(this)) {
                CustomAlertDialog.showAlert(MigrationOrderActivity.this, "Alert !", "No internet connection available.", ConstantCode.BTN_OK, null, null, null);
            } else {
                try {
                    // totalOrderValue is rebuilt from the items on every send; a final price that
                    // cannot be parsed throws and is reported by the catch below.
                    totalOrderValue = 0.0F;
                    ArrayList<ProductSendList> arrOrderList = new ArrayList<>();
                    for (int i = 0; i < arrOrderItems.size(); i++) {
                        ProductSendList objProduct = new ProductSendList();
                        objProduct.setSfasprodID(arrOrderItems.get(i).get(
                                "sfas_prod_id"));
                        objProduct.setSfasprod_priceID(arrOrderItems.get(i).get(
                                "prod_price_id"));
                        objProduct.setYearUse(arrOrderItems.get(i).get("year"));
                        objProduct.setDownload(arrOrderItems.get(i).get(
                                "download"));
                        objProduct.setPrice(arrOrderItems.get(i).get("sys_price"));
                        objProduct.setNegotiated_price(arrOrderItems.get(i).get(
                                "final_price"));
                        objProduct.setExpirydate(arrOrderItems.get(i).get(
                                "exp_date"));
                        objProduct.setNode_per_server(arrOrderItems.get(i).get(
                                "node_per_server"));
                        totalOrderValue = totalOrderValue
                                + Float.parseFloat(arrOrderItems.get(i).get(
                                "final_price"));
                        arrOrderList.add(objProduct);
                    }
                    String remark = editRemarks.getText().toString();
                    // An empty remark is sent as the text "null", which onCreate treats as no
                    // remark when an order is reopened.
                    if (remark.length() <= 0) {
                        remark = "null";
                    }

                    String req_id;
                    String req_url;
                    final HashMap<String, Object> data = new HashMap<>();
                    // sender selects submit or edit. The edit path also sends sfas_orderID, and
                    // the matching Retrofit call is chosen further down by the same test.
                    if ("new".equalsIgnoreCase(sender)) {
                        req_id = ConstantCode.REQ_SUBMIT_SFAS_PRODUCT_ID;
                        req_url = ConstantCode.REQ_SUBMIT_SFAS_PRODUCT_URL;
                    } else {
                        req_id = ConstantCode.REQ_EDIT_SFAS_PRODUCT_ID;
                        req_url = ConstantCode.REQ_EDIT_SFAS_PRODUCT_URL;
                        data.put("sfas_orderID", sfasOrderId);
                    }

                    data.put("req", req_id);
                    data.put("un", ConstantCode.userName);
                    data.put("schid", ConstantCode.schId);
                    data.put("remark", remark);
                    data.put("order_type", type);
                    data.put("order_mode", mode);
                    // An order rebuilt from an old one carries the old order's id as RefOrderId.
                    if (!isNew) {
                        data.put("RefOrderId", sfasOrderId);
                    }

                    // Sent as a string here, while the product-list request sends it as an int.
                    if (isServer) {
                        data.put("network_flag", "1");
                    } else {
                        data.put("network_flag", "0");
                    }
                    data.put("listprod", arrOrderList);
                    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                    final CustomProgressDialog progressDialog = new CustomProgressDialog(MigrationOrderActivity.this);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Loading...please wait.");
                    progressDialog.show();

                    Call<OrderSubmitResponse> call;

                    if ("new".equalsIgnoreCase(sender)) {
                        call = apiInterface.sendOrder(data);
                    } else {
                        call = apiInterface.editOrder(data);
                    }

                    call.enqueue(new Callback<OrderSubmitResponse>() {
                        @Override
                        public void onResponse(Call<OrderSubmitResponse> call, Response<OrderSubmitResponse> response) {
                            final OrderSubmitResponse objResponse = response.body();
                            if (objResponse != null && objResponse.getResp().equals("1")) {
                                // Migration and Normal orders go straight to ActivityGuid tagged
                                // "ImageActivity"; other types first show a success alert and go
                                // on tagged "Complete" when it is dismissed. Either path requires
                                // a returned order id.
                                if (type.equalsIgnoreCase("Migration") ||
                                        type.equalsIgnoreCase("Normal")) {
                                    if (objResponse.getSfas_orderID() != null) {
                                        Intent intent = new Intent(MigrationOrderActivity.this, ActivityGuid.class);
                                        intent.putExtra("sfas_order_id", objResponse.getSfas_orderID());
                                        intent.putExtra("Total_Amount", totalOrderValue);
                                        intent.putExtra("Tag", "ImageActivity");
                                        startActivity(intent);
                                        finish();
                                    }
                                } else {
                                    CustomAlertDialog.showAlert(MigrationOrderActivity.this,
                                            ConstantCode.APP_NAME,
                                            "Order submitted successfully.", ConstantCode.BTN_OK,
                                            null, null, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    if (objResponse.getSfas_orderID() != null) {
                                                        Intent intent = new Intent(MigrationOrderActivity.this,
                                                                ActivityGuid.class);
                                                        intent.putExtra("sfas_order_id", objResponse.getSfas_orderID());
                                                        intent.putExtra("Total_Amount", totalOrderValue);
                                                        intent.putExtra("Tag", "Complete");
                                                        startActivity(intent);
                                                        finish();
                                                    }
                                                }
                                            });
                                }
                            } else if (objResponse != null) {
                                Toast.makeText(MigrationOrderActivity.this, objResponse.getMsg(), Toast.LENGTH_LONG).show();
                            }
                            progressDialog.cancel();
                        }

                        @Override
                        public void onFailure(Call<OrderSubmitResponse> call, Throwable t) {
                            progressDialog.cancel();
                            // Connectivity is checked again on failure, so a lost connection shows
                            // the offline alert instead of the raw error.
                            if (!NetworkUtil.getConnectivityStatusString(MigrationOrderActivity.this)) {
                                CustomAlertDialog.showAlert(MigrationOrderActivity.this, "Alert !", "No internet connection available.", ConstantCode.BTN_OK, null, null, null);
                            } else {
                                Toast.makeText(MigrationOrderActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                } catch (Exception e) {
                    // Errors thrown while building or sending the request end up here and are
                    // shown with the unknown-error message.
                    Log.e(tag, "Exception: " + e);
                    CustomAlertDialog.showAlert(this, ConstantCode.APP_NAME, ConstantCode.MSG_UNKNOWN_ERROR + " " + e.getMessage(), ConstantCode.BTN_OK, null, null, null);
                }
            }
        } else {
            CustomAlertDialog.showAlert(this, ConstantCode.APP_NAME, strMsg, ConstantCode.BTN_OK, null, null, null);
        }
    }


    // add new order item adapter
    class NewOrderListAdapter extends BaseAdapter {

        private LayoutInflater mInflater = null;
        ArrayList<String> cheerupMessageArr = null;

        /**
         * Holds the preformatted row texts built by resetProductList; each row has a text and a
         * delete button.
         */
        public NewOrderListAdapter(Context context,
                                   ArrayList<String> arrListMsg) {
            mInflater = LayoutInflater.from(context);
            cheerupMessageArr = arrListMsg;
        }

        @Override
        public int getCount() {
            return cheerupMessageArr.size();
        }

        /**
         * Returns the position itself, not the row text.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NewOrderListAdapter.ViewHolder holder;

            // Rows are inflated once and then reused through the ViewHolder stored in the view's
            // tag.
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.list_item_order_item, null);
                holder = new NewOrderListAdapter.ViewHolder();
                holder.txtMessage = (TextView) convertView
                        .findViewById(R.id.txtMessage);
                holder.btnDeleteItem = (Button) convertView
                        .findViewById(R.id.btnRemoveOrderItem);
                holder.btnDeleteItem.setOnClickListener(btnClickListener);

                convertView.setTag(holder);
            } else {
                holder = (NewOrderListAdapter.ViewHolder) convertView.getTag();
            }

            holder.txtMessage.setText("" + cheerupMessageArr.get(position));
            // Retagged on every bind because a reused row can show a different position; the
            // delete handler parses this tag as the index to remove.
            holder.btnDeleteItem.setTag("" + position);
            return convertView;
        }

        /**
         * Holds the views of one order item row.
         */
        class ViewHolder {
            TextView txtMessage;
            Button btnDeleteItem;
        }
    }

    /**
     * Sets the data-check phase and stores ConstantCode.productList1 as the rows for the "Insert"
     * task; the insert's completion then rereads the filtered rows.
     */
    public void callDatabase() {
        isDataCheck = true;
        list1 = ConstantCode.productList1;
        new DatabaseAsync().execute("Insert");
    }

    /**
     * Runs one database step per execute call, named by its string argument: "GetList", "Insert"
     * or "Delete". onPostExecute starts the next step on the UI thread.
     */
    class DatabaseAsync extends AsyncTask<String, Void, Void> {
        /**
         * The step name, kept for onPostExecute; it hides the activity's order-type field of the
         * same name.
         */
        String type;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... args) {
            this.type = args[0];
            // In the data-check phase, rows are read filtered by server or non-server mode;
            // otherwise checkData only tells whether any rows exist.
            if (args[0].equalsIgnoreCase("GetList")) {
                if (isDataCheck) {
                    if (isServer) {
                        productList1 = (ArrayList<Listprod1>) sfsDatabase.daoProduct_One().getServerData();
                    } else {
                        productList1 = (ArrayList<Listprod1>) sfsDatabase.daoProduct_One().getWithoutServerData();
                    }
                } else {
                    productList1 = (ArrayList<Listprod1>) sfsDatabase.daoProduct_One().checkData();
                }
            } else if (args[0].equalsIgnoreCase("Insert")) {
                sfsDatabase.daoProduct_One().insertMultipleListRecord(list1);
            } else if (args[0].equalsIgnoreCase("Delete")) {
                sfsDatabase.daoProduct_One().clearTable();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Nothing is chained unless the loading dialog exists; onCreate creates it before
            // starting the first step.
            if (progressDialog != null) {
                if (type.equalsIgnoreCase("GetList")) {
                    if (productList1.size() > 0) {
                        // Existing rows in the first phase are cleared ("Delete") and refetched,
                        // so the spinners are built from freshly inserted data. In the second
                        // phase the rows fill the category spinner, the flag resets and loading
                        // ends.
                        if (!isDataCheck) {
                            isDataCheck = true;
                            new DatabaseAsync().execute("Delete");
                        } else {
                            getSelectionData();
                            isDataCheck = false;
                            progressDialog.cancel();
                        }
                    } else {
                        // An empty table in the first phase goes straight to the remote fetch; an
                        // empty result in the second phase shows "No Product Found!" and ends
                        // loading.
                        if (!isDataCheck) {
                            ConstantCode.getProductList_One(MigrationOrderActivity.this, "Migration");
                        } else {
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MigrationOrderActivity.this);
                            dialogBuilder.setTitle("Product List").setMessage("No Product Found!").setNegativeButton("OK", null).create().show();
                            progressDialog.cancel();
                        }

                    }

                } else if (type.equalsIgnoreCase("Insert")) {
                    // After inserting, the rows are read again in the data-check phase.
                    new DatabaseAsync().execute("GetList");
                } else if (type.equalsIgnoreCase("Delete")) {
                    // With the table cleared, the product list is requested again for a migration
                    // order.
                    ConstantCode.getProductList_One(MigrationOrderActivity.this, "Migration");
                }
            }
        }
    }
}
