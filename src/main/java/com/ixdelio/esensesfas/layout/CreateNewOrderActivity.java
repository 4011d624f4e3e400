/*
 * Builds a sales order, or edits an existing one, by letting the user pick products through a
 * chain of dependent spinners and collecting the picks in arrOrderItems. Rows for the category,
 * board, medium, subject and standard levels come from a Room table that DatabaseAsync refreshes
 * and reads. Choosing a standard fetches the year, download and price rows from the server through
 * Retrofit. Each spinner handler derives the next spinner's rows from the codes held in the sel*
 * fields, so levels are filled top down. Added items appear in a list with delete buttons, and the
 * send button posts them as one order and, on success, opens ActivityGuid.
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
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.util.YearComparator;
import com.ixdelio.esensesfas.vo.OrderSubmitResponse;
import com.ixdelio.esensesfas.vo.ProductSendList;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs in one of two modes, chosen by the sender extra. "new" first asks for the order type and
 * mode through OrderTypeSelectActivity; any other value preloads the items of the order map passed
 * in the order extra. The main view lists the items and holds the spinners. The detail view,
 * reached through the next arrow, shows the summed order value.
 */
public class CreateNewOrderActivity extends AppCompatActivity {


    /**
     * Switches the order between server orders and per-download orders. It picks the Room query,
     * the network_flag sent in both requests, and whether the chosen count is stored as download
     * or as node_per_server. Because it is static, it keeps its value across instances of this
     * activity; this class only reads it.
     */
    public static boolean isServer = false;
    LinearLayout linearServer;
    private final String tag = "OrderActivity";

    Header header;

    private NonScrollListView listOrderView = null;
    private LinearLayout linMainView = null;
    private LinearLayout linDetailView = null;

    private TextView lblOrderType = null;

    private TextView lblOrderMode = null;

    private TextView txtDiscount = null;

    private TextView txtLoded = null;



    private TextView txtSchool = null;
    private TextView txtTotal = null;


    private Button btnExpiryDate = null;
    private EditText editSysPrice = null;

    private EditText editFinalPrice = null;
    private EditText editRemarks = null;
    private ImageView imvNext = null;

    /**
     * Sum of final_price over all items. btnSendOrderClicked recomputes it, and it is passed to
     * ActivityGuid as Total_Amount.
     */
    float totalOrderValue = 0;

    /**
     * True while the main view is shown. The next arrow and both back paths flip it together with
     * the visibility of the two views.
     */
    private boolean isAdd = true;

    /**
     * Holds the OrderGroupID values of the items added so far, each at most once, despite the
     * name. The category handler refuses a group "1" category while "2" is present, and the
     * reverse. The delete handler drops a group once no remaining item uses it.
     */
    ArrayList<String> selectedCatId = new ArrayList<>();
    /**
     * The order being built, one map per item, keyed by sfas_prod_id, prod_price_id, cat,
     * OrderGroupID, catname, board, medium, subject, standard, year, download, sys_price,
     * final_price, exp_date and node_per_server. Items loaded in edit mode carry empty cat, board,
     * medium and subject and have no OrderGroupID.
     */
    ArrayList<HashMap<String, String>> arrOrderItems = new ArrayList<>();

    /**
     * Rows behind the category and year spinners, one row per distinct catcode or yearUse. Spinner
     * position p maps to index p - 1 because of the leading "Select" entry.
     */
    ArrayList<Listprod1> arrProductList1 = new ArrayList<>();
    ArrayList<Listprod2> arrProductList2 = new ArrayList<>();



    /**
     * Rows behind the board, medium, subject and standard spinners. Each list is rebuilt by the
     * handler of the spinner above it from productList1 and keeps the first row for each distinct
     * code under the current selections.
     */
    ArrayList<Listprod1> arrBoard = new ArrayList<>();
    ArrayList<Listprod1> arrMedium = new ArrayList<>();
    ArrayList<Listprod1> arrSubject = new ArrayList<>();
    ArrayList<Listprod1> arrStandard = new ArrayList<>();
    ArrayList<Listprod2> arrYear = new ArrayList<>();
    /**
     * Rows behind the download spinner for the chosen year, one per distinct download value,
     * sorted with IgnoreCaseComparator. The chosen row supplies the product id, the price id and
     * the system price.
     */
    ArrayList<Listprod2> arrDownloads = new ArrayList<>();


    /**
     * Codes of the current choice at each level; an empty string means not chosen. When a handler
     * rebuilds the list below, it keeps a lower code only if that code still occurs in the new
     * list, and otherwise clears it. selStandardId holds standardText, and selGroupId holds the
     * category's OrderGroupID.
     */
    String selCategoryId = "", selGroupId = "",selCategoryNm = "", selBoardId = "", selMediumId = "", selSubjectId = "",
            selStandardId = "", selYearId = "", selDownloadsId = "";
    /**
     * message is the field tested by btnAddOrderClicked; the locals named message in
     * resetProductList and btnSendOrderClicked shadow it. sfsProduct_id takes the product id of
     * the row picked at each level. After a standard is chosen it is that row's id, which is sent
     * as sfasprodid.
     */
    String message = "", sfsProduct_id = "";
    /**
     * Spinner position (index + 1) of cat_one_DownloadsId in arrDownloads, or 0 when there is no
     * match. It is worked out again on each year selection.
     */
    int dwPosition = 0;
    /**
     * Price row id and product id of the chosen download row. They become prod_price_id and
     * sfas_prod_id of the added item.
     */
    String selPriceId = "", selSfasProdId = "";
    /**
     * Id of the order being edited, sent as sfas_orderID with an edit request; it stays empty for
     * a new order.
     */
    String sfasOrderId = "";
    /**
     * Expiry date of the first item of the edited order, shown on the expiry button by
     * setTypeAndMode.
     */
    String expDate = "";
    /**
     * Order type and mode from OrderTypeSelectActivity or from the edited order; a type of "Demo"
     * fixes the final price at 0 and disables the expiry button. DatabaseAsync declares its own
     * field named type, which hides this one inside that class.
     */
    private String type = "", mode = "";
    /**
     * Intent extras. sender defaults to "new" for a fresh order; any other value edits the order
     * map, whose listpord entry holds the item maps and whose other entries give the id, type,
     * mode and remark.
     */
    private HashMap<String, Object> order = null;
    private String sender = "new";
    /**
     * Shown in onCreate and closed by DatabaseAsync when the product rows are ready or found
     * empty. onPostExecute does nothing while this is null. The network calls use their own local
     * dialogs of the same name.
     */
    CustomProgressDialog progressDialog;


    /**
     * productList1 holds the Room rows for the spinner chain and is replaced by each GetList.
     * list1 holds the rows that callDatabase hands to Insert. productList2 holds the server rows
     * for the year and download spinners.
     */
    ArrayList<Listprod1> productList1 = new ArrayList<>();
    ArrayList<Listprod1> list1 = new ArrayList<>();
    ArrayList<Listprod2> productList2 = new ArrayList<>();
    ArrayList<Listprod2> list2 = new ArrayList<>();

    boolean isAlreadyAdded = false;
    /**
     * Steps the load chain in DatabaseAsync. False means the next GetList only probes the table
     * with checkData. True means rows were just inserted, so GetList reads them through the
     * isServer-specific query. It is reset to false once the category spinner is filled.
     */
    boolean isDataCheck = false;
    /**
     * Download value of the last category "1" item added. For later category "1" items, the year
     * handler presets the download spinner to this value and locks it.
     */
    String cat_one_DownloadsId = "";
    /**
     * Room database built in onCreate and closed in onDestroy. DatabaseAsync queries it from its
     * background step.
     */
    EsenseDatabase sfsDatabase;
    TextView txtNuDownload;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);

        // Any exception while reading the extras is swallowed, so an intent without a sender extra
        // runs as a new order.
        try {
            if (getIntent().hasExtra("sender")) {
                sender = getIntent().getStringExtra("sender");
                order = (HashMap<String, Object>) getIntent().getSerializableExtra("order");
            }
        } catch (Exception ignored) {}



        // Room applies the 5-to-6 migration when an older on-device schema is opened. Without it,
        // Room would refuse to open that version.
        sfsDatabase = Room.databaseBuilder(this, EsenseDatabase.class, "eSenseSFAS-db")
                .addMigrations(EsenseDatabase.MIGRATION_5_6)
                .build();
        header = (Header) findViewById(R.id.header);
        header.setVisibility(View.VISIBLE, View.GONE);
        if("new".equalsIgnoreCase(sender)) {
            header.init(this, btnClickListener, ConstantCode.BTN_BACK, "", "New Order");
        } else {
            header.init(this, btnClickListener, ConstantCode.BTN_BACK, "", "Edit Order");
        }
        txtSchool = (TextView) findViewById(R.id.txtSchool);
        lblOrderType = (TextView) findViewById(R.id.lblOrderType);
        lblOrderMode = (TextView) findViewById(R.id.lblOrderMode);

        txtSchool.setTypeface(UtilHelper.getFont(this));
        txtSchool.setText(ConstantCode.schNm);
        txtTotal = (TextView) findViewById(R.id.txtTotalValue);
        txtDiscount = findViewById(R.id.txtDiscount);
        txtNuDownload = findViewById(R.id.txtNuDownload);

        linearServer = findViewById(R.id.linearServer);

        linDetailView = (LinearLayout) findViewById(R.id.linDetailView);
        linMainView = (LinearLayout) findViewById(R.id.linMainView);

        linDetailView.setVisibility(View.GONE);
        linMainView.setVisibility(View.VISIBLE);

        linearRenuwal_button = findViewById(R.id.linearRenuwal_button);
        linearRenuwal_button.setVisibility(View.GONE);

        imvNext = (ImageView) findViewById(R.id.imvNext_order);
        listOrderView = findViewById(R.id.listOrderView);


        btnExpiryDate = findViewById(R.id.btnExpiryDate);
        editSysPrice = findViewById(R.id.editSysPrice);
        editFinalPrice = findViewById(R.id.editFinalPrice);
        editRemarks = findViewById(R.id.editRemarks);
        txtLoded = (TextView) findViewById(R.id.txtLoded);

        txtLoded.setTypeface(UtilHelper.getFont(this));
        txtLoded.setVisibility(View.GONE);

        imvNext.setOnClickListener(btnClickListener);

        // Recomputes the discount on every change to the final price, including text set by code,
        // as (sys - final) * 100 / sys, shown with up to two decimals. Sys 1000 with final 850
        // gives "15%", and final 1100 gives "-10%". An empty final price leaves the previous text.
        // A zero or unparsable system price shows "0%".
        editFinalPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (editFinalPrice.getText().toString().length() > 0) {
                    try {
                        float sysPrice = Float.parseFloat(editSysPrice.getText().toString());
                        float finalPrice = Float.parseFloat(editFinalPrice.getText().toString());

                        if (sysPrice == finalPrice) {
                            txtDiscount.setText("0%");
                        }
                        if (sysPrice != 0) {
                            DecimalFormat df = new DecimalFormat("#.##");
                            float discount = ((sysPrice - finalPrice) * 100) / sysPrice;
                            txtDiscount.setText(df.format(discount) + "%");
                        } else {
                            txtDiscount.setText("0%");
                        }
                    } catch (Exception ex) {
                        txtDiscount.setText("0%");
                        Log.e(tag, ex.getMessage());
                    }
                }

            }
            @Override
            public void afterTextChanged(Editable editable) {

            }


        });

        // Left open until the product loading (started from onActivityResult, or below in edit
        // mode) finishes.
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...please wait.");
        // The dialog stays up across the asynchronous load; only DatabaseAsync closes it, on
        // either a filled list or the no-products alert.
        progressDialog.show();
        if("new".equalsIgnoreCase(sender)) {
            // show order type dialog
            startActivityForResult(new Intent(this, OrderTypeSelectActivity.class), 111);
        } else {
            // Edit mode copies each item of the passed order into arrOrderItems, mapping the
            // server names (sfasprodID, sfasprod_priceID, negotiat_price, yearUse, ...) to the
            // local keys used by btnAddOrderClicked. The level codes stay empty, so the duplicate
            // check never matches these items against newly picked ones.
            sfasOrderId = order.get("sfas_orderID").toString();
            type = order.get("Order_Type").toString();
            mode = order.get("Order_Mode").toString();
            // The text "null" marks an empty remark, the same value btnSendOrderClicked sends, so
            // it is not put into the field.
            if(!"null".equalsIgnoreCase(order.get("remark").toString())) {
                editRemarks.setText(order.get("remark").toString());
            }
            ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>)order.get("listpord");
            // Needs at least one item: get(0) throws on an empty list. The first item's expiry
            // date is used for the whole order.
            HashMap<String, Object> item = list.get(0);
            expDate = (String) item.get("expirydate");
            for(int i = 0;i < list.size();i++) {
                HashMap hash = new HashMap<>();//creating new HashMap

                hash.put("sfas_prod_id", list.get(i).get("sfasprodID"));
                hash.put("prod_price_id", list.get(i).get("sfasprod_priceID"));
                hash.put("cat", "");
                hash.put("catname", list.get(i).get("catname"));
                hash.put("board", "");
                hash.put("medium", "");
                hash.put("subject", "");
                hash.put("standard", list.get(i).get("standardText"));
                hash.put("year", list.get(i).get("yearUse"));

                // For a server order, download is set to "1" and the received download value moves
                // into node_per_server, the same split btnAddOrderClicked makes for new items.
                if(isServer) {
                    hash.put("download", "1");
                } else {
                    hash.put("download", list.get(i).get("download"));
                }

                hash.put("sys_price", list.get(i).get("price"));
                hash.put("final_price", list.get(i).get("negotiat_price"));
                hash.put("exp_date", list.get(i).get("expirydate"));
                if(isServer) {
                    hash.put("node_per_server", list.get(i).get("download"));
                } else {
                    hash.put("node_per_server", "");
                }

                arrOrderItems.add(hash);
            }
            // Shows the loaded items and starts the same product load as a new order, without
            // opening the type selection.
            setTypeAndMode();
            resetProductList();
            new DatabaseAsync().execute("GetList");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Takes type and mode from the OrderTypeSelectActivity result. Any other outcome,
        // including a cancel after btnChangeOrderType, closes this screen.
        if(requestCode == 111 && resultCode == RESULT_OK) {
            type = data.getStringExtra("type");
            mode = data.getStringExtra("mode");
            // Server orders show the nodes field and the "With Network Key" mode label; other
            // orders label the count as downloads and clear the mode label.
            if(isServer) {
                linearServer.setVisibility(View.VISIBLE);
                txtNuDownload.setText("Nodes per Server:");
                lblOrderMode.setText("With Network Key");
            } else {
                linearServer.setVisibility(View.GONE);
                txtNuDownload.setText("No. of Download:");
                lblOrderMode.setText("");
            }

            // The load runs in the background, so setTypeAndMode fills the fields before the
            // product rows arrive. progressDialog is not shown again here, and the chain closes it
            // when the load ends.
            new DatabaseAsync().execute("GetList");
            setTypeAndMode();
        } else {
            finish();
        }
    }

    /**
     * Shows the type and applies its rules. A Demo order gets the date from
     * eSenseSFASApp.incrementDate(today, 15), a final price of 0, and both of those fields
     * disabled; other types enable both fields. When editing, the stored expiry then overwrites
     * the date, including a Demo one.
     */
    private void setTypeAndMode() {
        lblOrderType.setText(type);
        if(type.equalsIgnoreCase("Demo")) {
            String date = eSenseSFASApp.getCurrentDate();
            String setdate;
            setdate=eSenseSFASApp.incrementDate(date, 15);
            btnExpiryDate.setText(setdate);
            btnExpiryDate.setEnabled(false);
            editFinalPrice.setEnabled(false);
            editFinalPrice.setText("0");
        } else {
            btnExpiryDate.setEnabled(true);
            editFinalPrice.setEnabled(true);
        }
        if(!"new".equalsIgnoreCase(sender)) {
            btnExpiryDate.setText(expDate);
        }
    }

    /**
     * Reopens the type selection. Its result goes through onActivityResult, which reloads the
     * products on OK and finishes this activity otherwise.
     */
    public void btnChangeOrderType(View v) {
        startActivityForResult(new Intent(this, OrderTypeSelectActivity.class), 111);
    }

    /**
     * Shared handler for the delete buttons of the item list, the next arrow and the header's left
     * button, told apart by view id.
     */
    View.OnClickListener btnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.btnRemoveOrderItem) {
                AlertDialog dialog = new AlertDialog.Builder(CreateNewOrderActivity.this)
                        .setTitle("Delete Product")
                        .setMessage("Your added product will be removed.! \n Are you sure you want to delete?")
                        .setNegativeButton( android.R.string.no, null)
                        .setPositiveButton( android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                // The button's tag holds its row position. That equals the item's
                                // index in arrOrderItems because resetProductList builds the rows
                                // in list order.
                                int i = Integer.parseInt(v.getTag().toString());
                                // Removes the item's group id from selectedCatId once no other
                                // item uses it, which lets categories of the other group be
                                // picked again.
                                String groupId = arrOrderItems.get(i).get("OrderGroupID");
                                arrOrderItems.remove(i);
                                boolean groupInUse = false;
                                for (HashMap<String, String> item : arrOrderItems) {
                                    if (groupId != null && groupId.equals(item.get("OrderGroupID"))) {
                                        groupInUse = true;
                                    }
                                }
                                if (!groupInUse) {
                                    selectedCatId.remove(groupId);
                                }

                                // Rebuilds the list so the remaining rows get fresh position tags;
                                // otherwise old tags could point past the shortened list.
                                resetProductList();
                            }
                        })
                        .create();
                dialog.show();
            } else if(v.getId() == R.id.imvNext_order) {
                // Toggles between the item list and the detail view. The detail view opens only
                // with at least one item and shows the float sum of final_price: items at 850 and
                // 0 show "Total Order Value :- 850.0".
                if(isAdd == true) {
                    if(arrOrderItems.size() > 0) {
                        isAdd = false;
                        linDetailView.setVisibility(View.VISIBLE);
                        linMainView.setVisibility(View.GONE);
                        header.setVisibility(View.VISIBLE, 0);
                        float totalPrice = 0;
                        for(int i = 0;i < arrOrderItems.size();i++) {
                            totalPrice = totalPrice + Float.parseFloat(arrOrderItems.get(i).get("final_price"));
                        }
                        txtTotal.setText("Total Order Value :- " + totalPrice);
                    } else {
                        AlertHelper.showAlert(CreateNewOrderActivity.this, "Please add items to order.");
                    }
                } else {
                    isAdd = true;
                    linDetailView.setVisibility(View.GONE);
                    linMainView.setVisibility(View.VISIBLE);
                }
            } else if(v.getId() == R.id.btnHeaderLeft) {
                // Back from the detail view returns to the item list. From the list, it asks
                // before dropping a non-empty order, the same steps as onBackPressed.
                if(linDetailView.getVisibility() == View.VISIBLE) {
                    isAdd = true;
                    linDetailView.setVisibility(View.GONE);
                    linMainView.setVisibility(View.VISIBLE);
                } else {
                    if (arrOrderItems.size() > 0) {
                        AlertDialog dialog = new AlertDialog.Builder(CreateNewOrderActivity.this)
                                .setTitle("Order is not created")
                                .setMessage("Your added product will be removed.! \n Are you sure you want to exit?")
                                .setNegativeButton(android.R.string.no, null)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        arrOrderItems.clear();
                                        finish();
                                    }
                                })
                                .create();
                        dialog.show();
                    } else {
                        finish();
                    }
                }
            }
        }
    };


    /**
     * Opens the date picker for the clicked view, but writes the picked date only when that view
     * is the expiry button. Its text becomes each added item's exp_date, and btnAddOrderClicked
     * treats the text "Select Date" as unset.
     */
    public void btnClicked(final View v) {
        DateSelectionDialog.show(this, new DateSelectionDialog.DateSetListener() {

            @Override
            public void onDateSelected(String date) {
                if (v.getId() == R.id.btnExpiryDate) {

                    btnExpiryDate.setText(date);
                }
            }

            @Override
            public void onCancel() {
            }
        }, "", "");

    }

    /**
     * Fills the category spinner with one row for each catcode not already present in the joined
     * temp string. arrProductList1 is cleared first, so it holds only these rows.
     */
    private void getSelectionData() {

        arrProductList1.clear();
        String temp = "";
        for (int i = 0; i < productList1.size(); i++) {
            Listprod1 listprod1 = productList1.get(i);
            // temp grows as ", c1, c2". Padding both sides makes whole codes match: with codes 1,
            // 12, 1 the check for 12 looks for ", 12, " in ", 1, " and fails, so 12 is kept, while
            // the second 1 finds ", 1, " and is skipped. The first row of each code is kept.
            if (!(temp + ", ").contains(", " + listprod1.getCatcode() + ", ")) {
                temp = temp + ", " + listprod1.getCatcode();
                arrProductList1.add(listprod1);
            }
        }
        setSpinnerAdaper(R.id.spnrCategory, "catname", arrProductList1);
    }

    /**
     * Applies the first-row-per-value filter of getSelectionData to the server rows, keyed on
     * yearUse, then sorts with YearComparator before filling the year spinner. It runs after a
     * product-2 response with resp "1".
     */
    private void getSelectionData2() {
        arrProductList2.clear();
        String temp = "";
        for (int i = 0; i < productList2.size(); i++) {
            Listprod2 listprod2 = productList2.get(i);
            if (!(temp + ", ").contains(", " + listprod2.getYearUse() + ", ")) {
                temp = temp + ", " + listprod2.getYearUse();
                arrProductList2.add(listprod2);
            }
        }

        YearComparator yearComparator = new YearComparator();
        Collections.sort(arrProductList2, yearComparator);

        setSpinnerAdaper2(R.id.spnrYear, "yearUse", arrProductList2);
    }

    //To create a Spinner with my own adapter
    private void setSpinnerAdaper(final int spinnerId, final String filedName, final ArrayList<Listprod1> items) {

        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (filedName.equalsIgnoreCase("catname")) {
                list.add(items.get(i).getCatname());
            }else if (filedName.equalsIgnoreCase("boardname")) {
                list.add(items.get(i).getBoardname());
            }else if (filedName.equalsIgnoreCase("mediumname")) {
                list.add(items.get(i).getMediumname());
            }else if (filedName.equalsIgnoreCase("subjectname")) {
                list.add(items.get(i).getSubjectname());
            }else if (filedName.equalsIgnoreCase("standardText")) {
                list.add(items.get(i).getStandardText());
            }
        }


        // The placeholder at position 0 shifts every real entry by one, hence position - 1 below.
        list.add(0, "Select");
        CustomSpinnerAdapter customSpinnerAdapter = new CustomSpinnerAdapter(this, list);
        Spinner spinner = findViewById(spinnerId);
        spinner.setAdapter(customSpinnerAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 is the placeholder and is ignored, so moving a spinner back to
                // "Select" leaves its stored code unchanged.
                if (position > 0) {
                    int selectedItemPosition = position - 1;
                    if (spinnerId == R.id.spnrCategory) {
                        selCategoryId = arrProductList1.get(selectedItemPosition).getCatcode();
                        selCategoryNm = arrProductList1.get(selectedItemPosition).getCatname();
                        selGroupId = arrProductList1.get(selectedItemPosition).getOrderGroupID();
                        // Group "1" and group "2" categories cannot share an order. Picking one
                        // while selectedCatId holds the other shows an alert and resets the
                        // spinners, and the new group is not recorded.
                        if (selGroupId.equals("1") && selectedCatId.contains("2")) {
                            CustomAlertDialog.showAlert(CreateNewOrderActivity.this, "Category", "You can not club " + selCategoryNm + "..!", ConstantCode.BTN_OK, null, null, null);
                            resetView();
                        } else if(selGroupId.equals("2") && selectedCatId.contains("1")) {
                            CustomAlertDialog.showAlert(CreateNewOrderActivity.this, "Category", "You can not club " + selCategoryNm + "..!", ConstantCode.BTN_OK, null, null, null);
                            resetView();
                        } else {
                            if(!selectedCatId.contains(selGroupId)) {
                                selectedCatId.add(selGroupId);
                            }
                            sfsProduct_id = arrProductList1.get(selectedItemPosition).getSfasprodID();
                            arrBoard = new ArrayList<>();

                            ArrayList<String> selectedItemList = new ArrayList<>();
                            // Collects the rows of the chosen category, keeping the first row per
                            // boardcode. Setting j to the list size ends the inner search once a
                            // match is found.
                            for (int i = 0; i < productList1.size(); i++) {
                                String catcode = productList1.get(i).getCatcode();
                                String boardcode = productList1.get(i).getBoardcode();
                                if (catcode.equalsIgnoreCase(selCategoryId)) {
                                    boolean isBoard = false;
                                    for (int j = 0; j < selectedItemList.size(); j++) {
                                        if (selectedItemList.get(j).equalsIgnoreCase(boardcode)) {
                                            j = selectedItemList.size();
                                            isBoard = true;
                                        }
                                    }
                                    if (!isBoard) {
                                        selectedItemList.add(boardcode);
                                        arrBoard.add(productList1.get(i));
                                    }
                                }
                            }

                            setSpinnerAdaper(R.id.spnrBoard, "boardname", arrBoard);

                            // Looks for the previously chosen board in the new list at spinner
                            // position index + 1. If found, it is preselected so lower choices can
                            // carry over. If not, everything below the category is cleared, Demo
                            // keeps its final price at 0, and the lower spinners are emptied.
                            int selectedItem = 0;
                            if (selBoardId.length() > 0) {
                                for (int i = 0; i < arrBoard.size(); i++) {
                                    if (selBoardId.equals(arrBoard.get(i).getBoardcode())) {
                                        selectedItem = i + 1;
                                    }
                                }
                            }
                            if (selectedItem > 0) {
                                Spinner spinner1 = findViewById(R.id.spnrBoard);
                                spinner1.setSelection(selectedItem, false);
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
                                if(type.equalsIgnoreCase("Demo")) {
                                    editFinalPrice.setText("0");
                                }

                                Spinner spinner1 = findViewById(R.id.spnrMedium);
                                spinner1.setAdapter(null);

                                spinner1 = findViewById(R.id.spnrSubject);
                                spinner1.setAdapter(null);

                                spinner1 = findViewById(R.id.spnrStandard);
                                spinner1.setAdapter(null);

                                spinner1 = findViewById(R.id.spnrYear);
                                spinner1.setAdapter(null);

                                spinner1 = findViewById(R.id.spnrNoOfDownload);
                                spinner1.setAdapter(null);
                            }
                        }
                    } else if (spinnerId == R.id.spnrBoard) {
                        selBoardId = arrBoard.get(selectedItemPosition).getBoardcode();
                        arrMedium = new ArrayList<>();
                        sfsProduct_id = arrBoard.get(selectedItemPosition).getSfasprodID();
                        // Applies the board step one level down: rows matching the category and
                        // board, first row per mediumcode. Then it keeps or clears the lower
                        // choices in the same way.
                        ArrayList<String> selectedItemList = new ArrayList<>();
                        for (int i = 0; i < productList1.size(); i++) {
                            String catcode = productList1.get(i).getCatcode();
                            String boardcode = productList1.get(i).getBoardcode();
                            String mediumcode = productList1.get(i).getMediumcode();
                            if (catcode.equalsIgnoreCase(selCategoryId) && boardcode.equalsIgnoreCase(selBoardId)) {
                                boolean isMedium = false;
                                for (int j = 0; j < selectedItemList.size(); j++) {
                                    if (selectedItemList.get(j).equalsIgnoreCase(mediumcode)) {
                                        j = selectedItemList.size();
                                        isMedium = true;
                                    }
                                }
                                if (!isMedium) {
                                    selectedItemList.add(mediumcode);
                                    arrMedium.add(productList1.get(i));
                                }
                            }
                        }

                        setSpinnerAdaper(R.id.spnrMedium, "mediumname", arrMedium);
                        int selectedItem = 0;
                        if (selMediumId.length() > 0) {
                            for (int i = 0; i < arrMedium.size(); i++) {
                                if (selMediumId.equals(arrMedium.get(i).getMediumcode())) {
                                    selectedItem = i + 1;
                                }
                            }
                        }
                        if (selectedItem > 0) {
                            Spinner spinner1 = findViewById(R.id.spnrMedium);
                            spinner1.setSelection(selectedItem, false);
                        } else {
                            selMediumId = "";
                            selSubjectId = "";
                            selStandardId = "";
                            selYearId = "";
                            selPriceId = "";
                            editSysPrice.setText("");
                            editFinalPrice.setText("");
                            txtDiscount.setText("");
                            if(type.equalsIgnoreCase("Demo")) {
                                editFinalPrice.setText("0");
                            }

                            Spinner spinner1 = findViewById(R.id.spnrSubject);
                            spinner1.setAdapter(null);

                            spinner1 = findViewById(R.id.spnrStandard);
                            spinner1.setAdapter(null);

                            spinner1 = findViewById(R.id.spnrYear);
                            spinner1.setAdapter(null);

                            spinner1 = findViewById(R.id.spnrNoOfDownload);
                            spinner1.setAdapter(null);
                        }
                    } else if (spinnerId == R.id.spnrMedium) {
                        selMediumId = arrMedium.get(selectedItemPosition).getMediumcode();
                        arrSubject = new ArrayList<>();
                        sfsProduct_id = arrMedium.get(selectedItemPosition).getSfasprodID();
                        // Rows matching category, board and medium, first row per subjectcode,
                        // followed by the same keep-or-clear step for the levels below.
                        ArrayList<String> selectedItemList = new ArrayList<>();
                        for (int i = 0; i < productList1.size(); i++) {
                            String catcode = productList1.get(i).getCatcode();
                            String boardcode = productList1.get(i).getBoardcode();
                            String mediumcode = productList1.get(i).getMediumcode();
                            String subjectcode = productList1.get(i).getSubjectcode();
                            if (catcode.equalsIgnoreCase(selCategoryId) &&
                                    boardcode.equalsIgnoreCase(selBoardId) &&
                                    mediumcode.equalsIgnoreCase(selMediumId)) {
                                boolean isSubject = false;
                                for (int j = 0; j < selectedItemList.size(); j++) {
                                    if (selectedItemList.get(j).equalsIgnoreCase(subjectcode)) {
                                        j = selectedItemList.size();
                                        isSubject = true;
                                    }
                                }
                                if (!isSubject) {
                                    selectedItemList.add(subjectcode);
                                    arrSubject.add(productList1.get(i));
                                }
                            }
                        }


                        setSpinnerAdaper(R.id.spnrSubject, "subjectname", arrSubject);
                        int selectedItem = 0;
                        if (selSubjectId.length() > 0) {
                            for (int i = 0; i < arrSubject.size(); i++) {
                                if (selSubjectId.equals(arrSubject.get(i).getSubjectcode())) {
                                    selectedItem = i + 1;
                                }
                            }
                        }
                        if (selectedItem > 0) {
                            Spinner spinner1 = findViewById(R.id.spnrSubject);
                            spinner1.setSelection(selectedItem, false);
                        } else {
                            selSubjectId = "";
                            selStandardId = "";
                            selYearId = "";
                            selPriceId = "";
                            editSysPrice.setText("");
                            editFinalPrice.setText("");
                            txtDiscount.setText("");
                            if(type.equalsIgnoreCase("Demo")) {
                                editFinalPrice.setText("0");
                            }

                            Spinner spinner1 = findViewById(R.id.spnrStandard);
                            spinner1.setAdapter(null);

                            spinner1 = findViewById(R.id.spnrYear);
                            spinner1.setAdapter(null);

                            spinner1 = findViewById(R.id.spnrNoOfDownload);
                            spinner1.setAdapter(null);
                        }
                    } else if (spinnerId == R.id.spnrSubject) {
                        selSubjectId = arrSubject.get(selectedItemPosition).getSubjectcode();
                        sfsProduct_id = arrSubject.get(selectedItemPosition).getSfasprodID();
                        arrStandard = new ArrayList<>();
                        // Rows matching all four upper codes, first row per standardText. The
                        // standard is stored by its text, so restoring it compares
                        // getStandardText.
                        ArrayList<String> selectedItemList = new ArrayList<>();
                        for (int i = 0; i < productList1.size(); i++) {
                            String catcode = productList1.get(i).getCatcode();
                            String boardcode = productList1.get(i).getBoardcode();
                            String mediumcode = productList1.get(i).getMediumcode();
                            String subjectcode = productList1.get(i).getSubjectcode();
                            String standardText = productList1.get(i).getStandardText();
                            if (catcode.equalsIgnoreCase(selCategoryId) &&
                                    boardcode.equalsIgnoreCase(selBoardId) &&
                                    mediumcode.equalsIgnoreCase(selMediumId) &&
                                    subjectcode.equalsIgnoreCase(selSubjectId)) {
                                boolean isStandard = false;
                                for (int j = 0; j < selectedItemList.size(); j++) {
                                    if (selectedItemList.get(j).equalsIgnoreCase(standardText)) {
                                        j = selectedItemList.size();
                                        isStandard = true;
                                    }
                                }
                                if (!isStandard) {
                                    selectedItemList.add(standardText);
                                    arrStandard.add(productList1.get(i));
                                }
                            }
                        }

                        setSpinnerAdaper(R.id.spnrStandard, "standardText", arrStandard);
                        int selectedItem = 0;
                        if (selStandardId.length() > 0) {
                            for (int i = 0; i < arrStandard.size(); i++) {
                                if (selStandardId.equals(arrStandard.get(i).getStandardText())) {
                                    selectedItem = i + 1;
                                }
                            }
                        }
                        if (selectedItem > 0) {
                            Spinner spinner1 = findViewById(R.id.spnrStandard);
                            spinner1.setSelection(selectedItem, false);
                        } else {
                            selStandardId = "";
                            selYearId = "";
                            selPriceId = "";
                            editSysPrice.setText("");
                            editFinalPrice.setText("");
                            txtDiscount.setText("");
                            if(type.equalsIgnoreCase("Demo")) {
                                editFinalPrice.setText("0");
                            }

                            Spinner spinner1 = findViewById(R.id.spnrYear);
                            spinner1.setAdapter(null);

                            spinner1 = findViewById(R.id.spnrNoOfDownload);
                            spinner1.setAdapter(null);
                        }
                    } else if (spinnerId == R.id.spnrStandard) {
                        // Choosing a standard clears the year, price and download state, because
                        // those rows are fetched again for this product. The year spinner is
                        // replaced when the response arrives.
                        selStandardId = arrStandard.get(selectedItemPosition).getStandardText();
                        sfsProduct_id = arrStandard.get(selectedItemPosition).getSfasprodID();
                        selYearId = "";
                        selPriceId = "";
                        editSysPrice.setText("");
                        editFinalPrice.setText("");
                        txtDiscount.setText("");
                        if(type.equalsIgnoreCase("Demo")) {
                            editFinalPrice.setText("0");
                        }

                        Spinner spinner1 = findViewById(R.id.spnrNoOfDownload);
                        spinner1.setAdapter(null);


                        // Every upper level must be set before the request. The first empty one,
                        // checked from category down, is named in the toast.
                        if (selCategoryId.length() > 0) {
                            if (selBoardId.length() > 0) {
                                if (selMediumId.length() > 0) {
                                    if (selSubjectId.length() > 0) {
                                        if (selStandardId.length() > 0) {
                                            // Requests the year and download rows of the chosen
                                            // product. network_flag is the integer 1 for server
                                            // orders and 0 otherwise.
                                            HashMap<String, Object> reqBody = new HashMap<>();
                                            reqBody.put("req", ConstantCode.REQ_PR2_ID);
                                            reqBody.put("un", ConstantCode.userName);
                                            reqBody.put("sfasprodid", sfsProduct_id);
                                            if(isServer) {
                                                reqBody.put("network_flag", 1);
                                            } else {
                                                reqBody.put("network_flag", 0);
                                            }

                                            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                                            final CustomProgressDialog progressDialog = new CustomProgressDialog(CreateNewOrderActivity.this);
                                            progressDialog.setCancelable(false);
                                            progressDialog.setMessage("Loading...please wait.");
                                            progressDialog.show();
                                            Call<SFAS_Product_Two> call = apiService.getProductList2(reqBody);
                                            call.enqueue(new Callback<SFAS_Product_Two>() {
                                                @Override
                                                public void onResponse(Call<SFAS_Product_Two> call, Response<SFAS_Product_Two> response) {
                                                    // A null body, as Retrofit gives for an unsuccessful
                                                    // status, shows the HTTP message. resp "1" replaces
                                                    // productList2 and fills the year spinner. Any other
                                                    // resp shows the server's msg. The dialog closes on
                                                    // every response path and on failure.
                                                    SFAS_Product_Two objProduct = response.body();
                                                    if (objProduct == null) {
                                                        Toast.makeText(CreateNewOrderActivity.this, response.message(), Toast.LENGTH_LONG).show();
                                                    } else if (objProduct.getResp().equals("1")) {
                                                        productList2 = (ArrayList<Listprod2>) objProduct.getListprod2();
                                                        getSelectionData2();
                                                    } else {
                                                        Toast.makeText(CreateNewOrderActivity.this, objProduct.getMsg(), Toast.LENGTH_LONG).show();
                                                    }
                                                    progressDialog.cancel();
                                                }

                                                @Override
                                                public void onFailure(Call<SFAS_Product_Two> call, Throwable t) {
                                                    Toast.makeText(CreateNewOrderActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                                                    progressDialog.cancel();
                                                }
                                            });
                                        } else {
                                            Toast.makeText(CreateNewOrderActivity.this, "Please Select Standard !", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(CreateNewOrderActivity.this, "Please Select Subject !", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(CreateNewOrderActivity.this, "Please Select Medium !", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(CreateNewOrderActivity.this, "Please Select Board !", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(CreateNewOrderActivity.this, "Please Select Category !", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }


    //To create a Spinner with my own adapter
    private void setSpinnerAdaper2(final int spinnerId, final String filedName, final ArrayList<Listprod2> items) {

        // Does for the year and download spinners what setSpinnerAdaper does, labelling rows by
        // yearUse or download, backed by arrProductList2 and arrDownloads.
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (filedName.equalsIgnoreCase("yearUse")) {
                list.add(items.get(i).getYearUse());
            }else if (filedName.equalsIgnoreCase("download")) {
                list.add(items.get(i).getDownload());
            }
        }


        list.add(0, "Select");
        CustomSpinnerAdapter customSpinnerAdapter = new CustomSpinnerAdapter(this, list);
        Spinner spinner = findViewById(spinnerId);
        spinner.setAdapter(customSpinnerAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (position > 0) {
                    int selectedItemPosition = position - 1;
                    if (spinnerId == R.id.spnrYear) {
                        selYearId = arrProductList2.get(selectedItemPosition).getYearUse();
                        arrDownloads = new ArrayList<>();
                        // Collects the server rows of the chosen year, first row per download
                        // value, then sorts them with IgnoreCaseComparator.
                        ArrayList<String> selectedItemList = new ArrayList<>();
                        for (int i = 0; i < productList2.size(); i++) {
                            String yearUse = productList2.get(i).getYearUse();
                            String download = productList2.get(i).getDownload();
                            if (yearUse.equalsIgnoreCase(selYearId)) {
                                boolean isBoard = false;
                                for (int j = 0; j < selectedItemList.size(); j++) {
                                    if (selectedItemList.get(j).equalsIgnoreCase(download)) {
                                        j = selectedItemList.size();
                                        isBoard = true;
                                    }
                                }
                                if (!isBoard) {
                                    selectedItemList.add(download);
                                    arrDownloads.add(productList2.get(i));
                                }
                            }
                        }

                        IgnoreCaseComparator comparator = new IgnoreCaseComparator();
                        Collections.sort(arrDownloads, comparator);

                        setSpinnerAdaper2(R.id.spnrNoOfDownload, "download", arrDownloads);

                        // For category "1", finds the spinner position of the download value used
                        // by an earlier category "1" item. If arrDownloads holds 5, 10 and 20 in
                        // that order and cat_one_DownloadsId is 10, this gives 2.
                        dwPosition = 0;
                        for(int i = 0;i < arrDownloads.size();i++) {
                            if(selCategoryId.equalsIgnoreCase("1")) {
                                if(cat_one_DownloadsId.equalsIgnoreCase(arrDownloads.get(i).getDownload())) {
                                    dwPosition = i + 1;
                                }
                            }
                        }

                        // dwPosition is cleared before the search, so without a match in this
                        // list it is 0 and the spinner shows "Select". The alert appears only when
                        // that value is larger than the current list size.
                        if (selCategoryId.equalsIgnoreCase("1")) {
                            if (dwPosition <= arrDownloads.size()) {
                                Spinner spinners = findViewById(R.id.spnrNoOfDownload);
                                spinners.setSelection(dwPosition);
                            } else {
                                CustomAlertDialog.showAlert(CreateNewOrderActivity.this, "No of Download", "No of Download is not available for this subject or standerd", ConstantCode.BTN_OK, null, null, null);
                            }
                            // A found value is locked, so later category "1" items keep the same
                            // download value. Other categories re-enable the spinner.
                            if(dwPosition > 0) {
                                Spinner spinners = findViewById(R.id.spnrNoOfDownload);
                                spinners.setEnabled(false);
                            }
                        } else {
                            Spinner spinners =  findViewById(R.id.spnrNoOfDownload);
                            spinners.setEnabled(true);
                        }
                    } else if (spinnerId == R.id.spnrNoOfDownload) {
                        // The chosen row supplies the ids and the system price, and the system
                        // price becomes read-only. The discount updates only when the final price
                        // changes, since the watcher is on that field.
                        selDownloadsId = arrDownloads.get(selectedItemPosition).getDownload();
                        selSfasProdId = arrDownloads.get(selectedItemPosition).getSfasprodID();
                        selPriceId = arrDownloads.get(selectedItemPosition).getSfasprod_priceID();
                        editSysPrice.setText(arrDownloads.get(selectedItemPosition).getPrice());

                        editSysPrice.setEnabled(false);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }


    /**
     * Validates the current selection, builds an item map and appends it unless an item with the
     * same category, board, medium, subject and standard exists. Year, download and price play no
     * part in that test.
     */
    public void btnAddOrderClicked(View v) {
        if (message.equals("")) {
            // Every level, the download, both prices and an expiry date other than "Select Date"
            // must be present before anything is added.
            if (!btnExpiryDate.getText().toString().equalsIgnoreCase("Select Date") && selPriceId.length() > 0 && selCategoryId.length() > 0 && selBoardId.length() > 0 && selMediumId.length() > 0
                    && selSubjectId.length() > 0 && selStandardId.length() > 0 && selYearId.length() > 0 && selDownloadsId.length() > 0 && editSysPrice.getText().toString().length() > 0
                    && editFinalPrice.getText().toString().length() > 0) {


                HashMap<String, String> hash = new HashMap<>();//creating new HashMap
                hash.put("sfas_prod_id", selSfasProdId);
                hash.put("prod_price_id", selPriceId);
                hash.put("cat", selCategoryId);
                hash.put("OrderGroupID", selGroupId);
                hash.put("catname", selCategoryNm);
                hash.put("board", selBoardId);
                hash.put("medium", selMediumId);
                hash.put("subject", selSubjectId);
                hash.put("standard", selStandardId);
                hash.put("year", selYearId);
                // With a count of 25, a server order stores download "1" and node_per_server "25",
                // while another order stores download "25" and an empty node_per_server.
                if(isServer) {
                    hash.put("download", "1");
                } else {
                    hash.put("download", selDownloadsId);
                }

                hash.put("sys_price", editSysPrice.getText().toString());
                hash.put("final_price", editFinalPrice.getText().toString());
                hash.put("exp_date", btnExpiryDate.getText().toString());
                if(isServer) {
                    hash.put("node_per_server", selDownloadsId);
                } else {
                    hash.put("node_per_server","");
                }
                isAlreadyAdded = false;
                // The scan stops at the first item matching on all five keys, case-insensitively.
                // The other branches just keep the flag false.
                for (int i = 0; i < arrOrderItems.size(); i++) {
                    HashMap<String, String> order = arrOrderItems.get(i);
                    if (order.get("cat").equalsIgnoreCase(hash.get("cat"))) {
                        if (order.get("board").equalsIgnoreCase(hash.get("board"))) {
                            if (order.get("medium").equalsIgnoreCase(hash.get("medium"))) {
                                if (order.get("subject").equalsIgnoreCase(hash.get("subject"))) {
                                    if (order.get("standard").equalsIgnoreCase(hash.get("standard"))) {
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

                if (!isAlreadyAdded) {
                    isAlreadyAdded = false;
                    arrOrderItems.add(hash);
                    // Records the download value of a category "1" item, so the year handler
                    // presets and locks it for the next category "1" product.
                    if(selCategoryId.equalsIgnoreCase("1")) {
                        cat_one_DownloadsId = selDownloadsId;
                    }
                    CustomAlertDialog.showAlert(CreateNewOrderActivity.this, ConstantCode.APP_NAME, "Product is added.", ConstantCode.BTN_OK, null, null, null);
                    // resetView empties the selections so the next product starts from the
                    // category spinner. resetProductList redraws the item list and the next arrow.
                    resetView();
                    resetProductList();
                } else {
                    CustomAlertDialog.showAlert(CreateNewOrderActivity.this, ConstantCode.APP_NAME, "This Product is already added.! \nYou can not add Duplicate Product.!", ConstantCode.BTN_OK, null, null, null);
                }

                // After a successful add, resetView has already emptied selCategoryId, so this
                // re-enables the download spinner. Only after a duplicate does the chosen category
                // still decide.
                if(selCategoryId.equalsIgnoreCase("1")) {
                    Spinner spinner = findViewById(R.id.spnrNoOfDownload);
                    spinner.setEnabled(false);
                } else {
                    Spinner spinner = findViewById(R.id.spnrNoOfDownload);
                    spinner.setEnabled(true);
                }
            } else {
                AlertHelper.showAlert(this, "Please select all required fields.");
            }
        } else {
            AlertHelper.showAlert(this, message);
        }
    }


    /**
     * Clears the chosen codes from category to price and both price fields, reloads the category
     * spinner at "Select", and removes the adapters of the lower spinners. selGroupId,
     * selDownloadsId and selectedCatId are left as they are.
     */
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
        txtDiscount.setText("");
        if(type.equalsIgnoreCase("Demo")) {
            editFinalPrice.setText("0");
        }
        setSpinnerAdaper(R.id.spnrCategory, "catname", arrProductList1);
        Spinner spinner = findViewById(R.id.spnrBoard);
        spinner.setAdapter(null);

        spinner = findViewById(R.id.spnrMedium);
        spinner.setAdapter(null);

        spinner = findViewById(R.id.spnrSubject);
        spinner.setAdapter(null);

        spinner = findViewById(R.id.spnrStandard);
        spinner.setAdapter(null);

        spinner = findViewById(R.id.spnrYear);
        spinner.setAdapter(null);

        spinner = findViewById(R.id.spnrNoOfDownload);
        spinner.setAdapter(null);
    }

    /**
     * Shows one formatted line per order item with a delete button. Rows are recycled through
     * ViewHolder, and each bind rewrites the button tag with the current position.
     */
    class NewOrderListAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;
        ArrayList<String> cheerupMessageArr = null;

        NewOrderListAdapter(Context context, ArrayList<String> messageArr) {
            mInflater = LayoutInflater.from(context);
            cheerupMessageArr = messageArr;
        }

        @Override
        public int getCount() {
            return cheerupMessageArr.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the line text.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_order_item, null);
                holder = new ViewHolder();

                holder.txtMessage = (TextView) convertView.findViewById(R.id.txtMessage);
                holder.btnDeleteItem = (Button) convertView.findViewById(R.id.btnRemoveOrderItem);
                // The listener is attached once per inflated row. On reuse only the tag changes,
                // and btnClickListener reads the position from it.
                holder.btnDeleteItem.setOnClickListener(btnClickListener);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.txtMessage.setText(""+cheerupMessageArr.get(position));
            holder.btnDeleteItem.setTag(""+position);
            return convertView;
        }

        class ViewHolder {
            TextView txtMessage;
            Button btnDeleteItem;
        }

    }

    /**
     * Redraws the item list from arrOrderItems with a new adapter on each call, and shows the next
     * arrow only when the order has items. Board, medium and subject appear as codes, or as empty
     * text for items loaded from an edited order.
     */
    private void resetProductList() {
        if (arrOrderItems.size() > 0) {
            imvNext.setVisibility(View.VISIBLE);
        } else {
            imvNext.setVisibility(View.GONE);
        }


        ArrayList<String> messageArr = new ArrayList<>();
        for (int i = 0; i < arrOrderItems.size(); i++) {
            String message = String.format("Category: %s     Board: %s     Medium: %s     Subject: %s     Standard: %s\nDownload: %s     Negotiated Price:%s", arrOrderItems.get(i).get("catname"), arrOrderItems.get(i).get("board")
                    , arrOrderItems.get(i).get("medium"), arrOrderItems.get(i).get("subject"), arrOrderItems.get(i).get("standard"), arrOrderItems.get(i).get("download"), arrOrderItems.get(i).get("final_price"));
            messageArr.add(message);
        }
        NewOrderListAdapter adapter = new NewOrderListAdapter(this, messageArr);
        listOrderView.setAdapter(adapter);
    }



    /**
     * Turns each item into a ProductSendList, sums final_price into totalOrderValue, and posts the
     * order either as new or as an edit of sfasOrderId, depending on sender.
     */
    public void btnSendOrderClicked(View v) {
        String message = "";

        if (arrOrderItems.size() <= 0) {
            message = "Please add items to order.";
        }

        if (!message.isEmpty()) {
            CustomAlertDialog.showAlert(CreateNewOrderActivity.this, ConstantCode.APP_NAME, message, ConstantCode.BTN_OK, null, null, null);
        } else {
            try {
                ApiInterface apiService;
                Call<OrderSubmitResponse> call;
                ProductSendList sendList;
                ArrayList<ProductSendList> obArr = new ArrayList<>();
                // Reset before summing so repeated sends do not accumulate. A non-numeric
                // final_price throws here and is caught below.
                totalOrderValue = 0;
                for (int i = 0; i < arrOrderItems.size(); i++) {
                    sendList = new ProductSendList();
                    sendList.setSfasprodID(arrOrderItems.get(i).get("sfas_prod_id"));
                    sendList.setSfasprod_priceID(arrOrderItems.get(i).get("prod_price_id"));
                    sendList.setYearUse(arrOrderItems.get(i).get("year"));
                    sendList.setDownload(arrOrderItems.get(i).get("download"));
                    sendList.setPrice(arrOrderItems.get(i).get("sys_price"));
                    sendList.setNegotiated_price(arrOrderItems.get(i).get("final_price"));
                    sendList.setExpirydate(arrOrderItems.get(i).get("exp_date"));
                    sendList.setNode_per_server(arrOrderItems.get(i).get("node_per_server"));
                    totalOrderValue = totalOrderValue + Float.parseFloat(arrOrderItems.get(i).get("final_price"));
                    obArr.add(sendList);
                }
                String remark = editRemarks.getText().toString();
                // An empty remark is sent as the text "null", which edit mode in onCreate treats
                // as no remark.
                if (remark.length() <= 0) {
                    remark = "null";
                }
                JSONObject reqBody = new JSONObject();
                HashMap<String, Object> objJson = new HashMap<>();
                String reqKey, reqUrl;
                // New and edit orders use different request keys and calls, and only an edit
                // carries sfas_orderID.
                if("new".equalsIgnoreCase(sender)) {
                    reqKey = ConstantCode.REQ_SUBMIT_SFAS_PRODUCT_ID;
                    reqUrl = ConstantCode.REQ_SUBMIT_SFAS_PRODUCT_URL;
                } else {
                    reqKey = ConstantCode.REQ_EDIT_SFAS_PRODUCT_ID;
                    reqUrl = ConstantCode.REQ_EDIT_SFAS_PRODUCT_URL;
                    objJson.put("sfas_orderID", sfasOrderId);
                }
                objJson.put("req", reqKey);
                objJson.put("un", ConstantCode.userName);
                objJson.put("schid", ConstantCode.schId);
                objJson.put("remark", remark);
                objJson.put("order_type", type);
                objJson.put("order_mode", mode);
                // network_flag is sent as a string here, while the product request sends it as an
                // integer.
                if(isServer) {
                    objJson.put("network_flag", "1");
                } else {
                    objJson.put("network_flag", "0");

                }
                objJson.put("listprod", obArr);
                apiService = ApiClient.getClient().create(ApiInterface.class);
                final CustomProgressDialog progressDialog = new CustomProgressDialog(CreateNewOrderActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Loading...please wait.");
                progressDialog.show();
                if("new".equalsIgnoreCase(sender)) {
                    call = apiService.sendOrder(objJson);
                } else {
                    call = apiService.editOrder(objJson);
                }
                // The catch below covers only building and enqueuing the call. The callbacks run
                // later and are outside it.
                call.enqueue(new Callback<OrderSubmitResponse>() {
                    @Override
                    public void onResponse(Call<OrderSubmitResponse> call, Response<OrderSubmitResponse> response) {
                        final OrderSubmitResponse objResponse = response.body();
                        if (objResponse == null) {
                            Toast.makeText(CreateNewOrderActivity.this, response.message(), Toast.LENGTH_LONG).show();
                        } else if (objResponse.getResp().equals("1")) {
                            // Migration and Normal orders go straight to ActivityGuid with Tag
                            // "ImageActivity". Other types, such as Demo, first confirm with an
                            // alert and then go with Tag "Complete". Without an order id in the
                            // response, the screen stays open.
                            if(type.equalsIgnoreCase("Migration") || type.equalsIgnoreCase("Normal")) {
                                if(objResponse.getSfas_orderID() != null) {
                                    Intent intent = new Intent(CreateNewOrderActivity.this, ActivityGuid.class);
                                    intent.putExtra("sfas_order_id", objResponse.getSfas_orderID());
                                    intent.putExtra("Total_Amount", totalOrderValue);
                                    intent.putExtra("Tag", "ImageActivity");
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                CustomAlertDialog.showAlert(CreateNewOrderActivity.this, ConstantCode.APP_NAME, "Order submitted successfully.", ConstantCode.BTN_OK, null, null, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if(objResponse.getSfas_orderID() != null) {
                                            Intent intent = new Intent(CreateNewOrderActivity.this, ActivityGuid.class);
                                            intent.putExtra("sfas_order_id", objResponse.getSfas_orderID());
                                            intent.putExtra("Total_Amount", totalOrderValue);
                                            intent.putExtra("Tag", "Complete");
                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                });

                            }
                        } else {
                            Toast.makeText(CreateNewOrderActivity.this,objResponse.getMsg(), Toast.LENGTH_LONG).show();
                        }
                        progressDialog.cancel();
                    }

                    @Override
                    public void onFailure(Call<OrderSubmitResponse> call, Throwable t) {
                        Toast.makeText(CreateNewOrderActivity.this, t.toString(), Toast.LENGTH_LONG).show();
                        progressDialog.cancel();
                    }
                });

            } catch (Exception ex) {
                Log.e(tag, "Exception: " + ex);
                CustomAlertDialog.showAlert(this, ConstantCode.APP_NAME, ConstantCode.MSG_UNKNOWN_ERROR + " " + ex.getMessage(), ConstantCode.BTN_OK, null, null, null);
            }
        }

    }

    /**
     * Follows the header back button's steps, except that an empty order leaves through the
     * default back handling instead of finish().
     */
    @Override
    public void onBackPressed() {
        if(linDetailView.getVisibility() == View.VISIBLE) {
            isAdd = true;
            linDetailView.setVisibility(View.GONE);
            linMainView.setVisibility(View.VISIBLE);
        } else {
            if (arrOrderItems.size() > 0) {
                AlertDialog dialog = new AlertDialog.Builder(CreateNewOrderActivity.this)
                        .setTitle("Order is not created")
                        .setMessage("Your added product will be removed.! \n Are you sure you want to exit?")
                        .setNegativeButton(android.R.string.no, null)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                arrOrderItems.clear();
                                finish();
                            }
                        })
                        .create();
                dialog.show();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Closes the Room database built in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sfsDatabase != null) {
            sfsDatabase.close();
        }
    }

    /**
     * Continues the load chain with the rows in ConstantCode.productList1. It marks them as fresh,
     * so the GetList that follows the insert uses the isServer-specific query, and then inserts
     * them. It is public and is not called inside this class.
     */
    public void callDatabase() {
        // Insert record
        isDataCheck = true;
        list1 = ConstantCode.productList1;
        new DatabaseAsync().execute("Insert");
    }


    /**
     * Runs one Room operation off the main thread per execute, named by its single parameter.
     * onPostExecute then chooses the next step, so GetList, Insert and Delete form a chain that
     * ends with the category spinner filled or a no-products alert.
     */
    class DatabaseAsync extends AsyncTask<String, Void, Void> {

        String type;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            // Kept in this task's own type field so onPostExecute knows which step just finished.
            type = params[0];
            if (params[0].equalsIgnoreCase("GetList")) {
                // Before an insert, checkData only probes the table. After one, the rows are read
                // with the server or non-server query chosen by isServer.
                if(isDataCheck) {

                    if(isServer) {
                        productList1 = (ArrayList<Listprod1>) sfsDatabase.daoProduct_One().getServerData();
                    }else {
                        productList1 = (ArrayList<Listprod1>) sfsDatabase.daoProduct_One().getWithoutServerData();
                    }
                } else {
                    productList1 = (ArrayList<Listprod1>) sfsDatabase.daoProduct_One().checkData();
                }
            } else if (params[0].equalsIgnoreCase("Insert")) {
                sfsDatabase.daoProduct_One().insertMultipleListRecord(list1);
            } else if (params[0].equalsIgnoreCase("Delete")) {
                sfsDatabase.daoProduct_One().clearTable();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if(progressDialog != null) {
                // First pass, with isDataCheck false: if the table has rows they are deleted and
                // the list is requested again through ConstantCode.getProductList_One; if it is
                // empty, that request starts directly. After callDatabase inserts, Insert triggers
                // GetList with isDataCheck true. That fills the category spinner, resets the flag
                // and closes the dialog, or shows "No Product Found!".
                if (type.equalsIgnoreCase("GetList")) {
                    if (productList1.size() > 0) {
                        if (!isDataCheck) {
                            isDataCheck = true;
                            new DatabaseAsync().execute("Delete");

                        } else {
                            getSelectionData();
                            isDataCheck = false;
                            progressDialog.cancel();
                        }
                    } else {
                        if (!isDataCheck) {
                            ConstantCode.getProductList_One(CreateNewOrderActivity.this, "Create");

                        } else {
                            new AlertDialog.Builder(CreateNewOrderActivity.this)
                                    .setTitle("Product List")
                                    .setMessage("No Product Found!")
                                    .setNegativeButton("OK", null)
                                    .create().show();
                            progressDialog.cancel();
                        }
                    }

                } else if (type.equalsIgnoreCase("Insert")) {
                    new DatabaseAsync().execute("GetList");

                } else if (type.equalsIgnoreCase("Delete")) {
                    ConstantCode.getProductList_One(CreateNewOrderActivity.this,"Create");
                }
            }
        }
    }
    /**
     * Found and hidden in onCreate; nothing else in this class uses it.
     */
    private LinearLayout linearRenuwal_button;
}
