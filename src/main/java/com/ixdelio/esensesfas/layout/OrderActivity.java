/*
 * Runs the order entry screen. The user picks one product at a time through a chain of spinners
 * (category, board, medium, subject, standard, year and download count), enters a negotiated price
 * and an expiry date, and adds the line to arrOrderItems. A list below the form shows the added
 * lines, each with a delete button. Product rows come from ConstantCode, or from a server request
 * when both shared lists are empty, and each spinner choice filters those rows for the next
 * spinner. A new order first launches OrderTypeSelectActivity for its type and mode, while an edit
 * preloads its lines from the "order" intent extra. Sending posts all lines as JSON and then opens
 * ActivityGuid with the returned order id and the summed negotiated prices.
 */
package com.ixdelio.esensesfas.layout;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.CustomSpinnerAdapter;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.customview.DateSelectionDialog;
import com.ixdelio.esensesfas.customview.NonScrollListView;
import com.ixdelio.esensesfas.eSenseSFASApp;
import com.ixdelio.esensesfas.request.RequestHelper;
import com.ixdelio.esensesfas.request.RequestHelperListener;
import com.ixdelio.esensesfas.util.AlertHelper;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.UtilHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps all order state in fields: the selection ids set by the spinner cascade, the lines in
 * arrOrderItems, and the type, mode and sender that decide defaults, page flow and which request
 * is sent. One layout holds two pages, linMainView for adding lines and linDetailView for remarks
 * and sending. The next arrow, the header back button and the system back key switch between them.
 */
public class OrderActivity extends AppCompatActivity {

    Header header;
    private final String tag = "OrderActivity";
    private NonScrollListView listOrderView = null;
    private LinearLayout linMainView = null;
    private LinearLayout linDetailView = null;
    private TextView lblOrderType = null,lblOrderMode = null,txtDiscount = null,txtLoded = null;
    private TextView txtSchool = null;
    private Button btnExpiryDate = null;
    private EditText editSysPrice = null, editFinalPrice = null, editRemarks = null;
    private ImageView imvNext = null;
    private  LinearLayout linearRenuwal_button;
    /**
     * Sum of the negotiated prices. It is recomputed from zero on each send and passed to
     * ActivityGuid as Total_Amount.
     */
    float totalOrderValue = 0.0f;
    /**
     * True while the item-entry page (linMainView) is shown. The next arrow flips it on each
     * switch to the detail page and back.
     */
    private boolean isAdd = true;
    /**
     * One map per added line, with keys sfas_prod_id, prod_price_id, cat, catname, board, medium,
     * subject, standard, year, download, sys_price, final_price and exp_date. The list adapter and
     * the send request both read these keys, and a line's index here is the tag on its delete
     * button.
     */
    ArrayList<HashMap<String, String>> arrOrderItems = new ArrayList<>();
    /**
     * Flat product rows, each carrying category, board, medium and subject codes and names plus
     * standardText, yearUse, download, price, sfasprodID and sfasprod_priceID. Every spinner level
     * filters this list.
     */
    ArrayList<HashMap<String, Object>> arrDataList = new ArrayList<>();
    /**
     * The first row seen for each distinct catcode, used only to fill the category spinner.
     */
    ArrayList<HashMap<String, Object>> arrProductList = new ArrayList<>();

    /**
     * Filtered, deduplicated rows for each spinner below category. A spinner at position p reads
     * entry p - 1 because position 0 is the placeholder, and each list is replaced whenever the
     * level above changes.
     */
    ArrayList<HashMap<String, Object>> arrBoard = new ArrayList<>();
    ArrayList<HashMap<String, Object>> arrMedium = new ArrayList<>();
    ArrayList<HashMap<String, Object>> arrSubject = new ArrayList<>();
    ArrayList<HashMap<String, Object>> arrStandard = new ArrayList<>();
    ArrayList<HashMap<String, Object>> arrYear = new ArrayList<>();
    ArrayList<HashMap<String, Object>> arrDownloads = new ArrayList<>();

    /**
     * Codes chosen so far in the cascade. An empty string means not chosen, and btnAddOrderClicked
     * requires all of them. resetView clears every one of these except selCategoryNm and
     * selDownloadsId.
     */
    String selCategoryId = "", selCategoryNm = "", selBoardId = "", selMediumId = "", selSubjectId = "", selStandardId = "", selYearId = "", selDownloadsId = "";
    /**
     * A non-empty value blocks adding a line and is shown to the user instead.
     */
    String message = "";
    /**
     * 1-based spinner position of the download count matching selDownloadsId, with 0 meaning the
     * placeholder.
     */
    int dwPosition = 0;
    String dwValue = "";

    /**
     * Product and price ids of the chosen download row. They are copied into the line and sent as
     * sfasprodID and sfasprod_priceID.
     */
    String selPriceId = "",selSfasProdId = "";
    /**
     * Set only when editing. It is sent as sfas_orderID so the edit request names the existing
     * order.
     */
    String sfasOrderId = "";
    /**
     * Expiry of the first preloaded line in edit mode, which setTypeAndMode puts on the expiry
     * button.
     */
    String expDate = "";
    /**
     * Come from OrderTypeSelectActivity for new orders or from the order extra for edits. Type
     * Demo fixes the price and expiry, and type Normal changes what happens after a successful
     * send.
     */
    private String type = "", mode = "";

    /**
     * Edit-mode order map from the intent, holding sfas_orderID, Order_Type, Order_Mode, remark
     * and the listpord list of lines.
     */
    private HashMap<String, Object> order = null;
    /**
     * Any value other than new (ignoring case) puts the screen into edit mode: edit title,
     * preloaded lines, stored expiry date and the edit request.
     */
    private String sender = "new";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        // Any exception while reading the extras is swallowed, so whatever was not yet assigned
        // keeps its default of sender new and a null order.
        try {
            String sender = "new";
            if (getIntent().hasExtra("sender")) {
                sender = getIntent().getStringExtra("sender");
                this.sender = sender;
                order = (HashMap<String, Object>) getIntent().getSerializableExtra("order");
            }
        } catch (Exception e) {

        }
        header = (Header) findViewById(R.id.header);
        header.setVisibility(View.VISIBLE,View.GONE);
        // The local sender picks the title here and, further down, whether to ask for the order
        // type or to preload the order.
        if("new".equalsIgnoreCase(sender)){
            header.init(OrderActivity.this, btnClickListener, ConstantCode.BTN_BACK, "", "New Order");
        }else {
            header.init(OrderActivity.this, btnClickListener, ConstantCode.BTN_BACK, "", "Edit Order");
        }
        this.txtSchool = (TextView) findViewById(R.id.txtSchool);
        this.lblOrderType = (TextView) findViewById(R.id.lblOrderType);
        this.lblOrderMode = (TextView) findViewById(R.id.lblOrderMode);
        this.txtSchool.setTypeface(UtilHelper.getFont(this));
        this.txtSchool.setText(ConstantCode.schNm);
        this.txtDiscount = (TextView) findViewById(R.id.txtDiscount);
        this.linDetailView = (LinearLayout) findViewById(R.id.linDetailView);
        this.linMainView = (LinearLayout) findViewById(R.id.linMainView);
        // Starts on the item-entry page with the detail page hidden.
        this.linDetailView.setVisibility(View.GONE);
        this.linMainView.setVisibility(View.VISIBLE);
        linearRenuwal_button =  (LinearLayout) findViewById(R.id.linearRenuwal_button);
        linearRenuwal_button.setVisibility(View.GONE);
        this.imvNext = (ImageView) findViewById(R.id.imvNext_order);
        this.listOrderView = (NonScrollListView) findViewById(R.id.listOrderView);
        btnExpiryDate = (Button) findViewById(R.id.btnExpiryDate);
        this.editSysPrice = (EditText) findViewById(R.id.editSysPrice);
        this.editFinalPrice = (EditText) findViewById(R.id.editFinalPrice);
        this.editRemarks = (EditText) findViewById(R.id.editRemarks);
        this.txtLoded = (TextView) findViewById(R.id.txtLoded);
        this.txtLoded.setTypeface(UtilHelper.getFont(this));
        this.txtLoded.setVisibility(View.GONE);
        imvNext.setOnClickListener(btnClickListener);
        // Recomputes the discount label on every edit of the negotiated price as (system - final)
        // * 100 / system, rounded by the pattern #.## to at most two decimals. For example, system
        // 1200 and final 1000 give 16.666..., which shows as 16.67%.
        editFinalPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An emptied field leaves the last discount text in place.
                if (editFinalPrice.getText().toString().length() > 0) {
                    try {
                        // A blank or non-numeric price makes parseFloat throw, and the catch turns
                        // that into 0%. This is the path taken when the Demo setup writes 0 before
                        // any system price is known.
                        float sysPrice = Float.parseFloat(editSysPrice.getText().toString());
                        float finalPrice = Float.parseFloat(editFinalPrice.getText().toString());
                        if (sysPrice == finalPrice) {
                            txtDiscount.setText("0" + "%");
                        }
                        // A zero system price would divide by zero, so 0% is shown instead. A
                        // final price above the system price gives a negative figure: 100 and 120
                        // show -20%.
                        if(sysPrice != 0) {
                            DecimalFormat df = new DecimalFormat("#.##");
                            float percent = ((sysPrice-finalPrice)*100)/sysPrice;
                            txtDiscount.setText(df.format(percent) + "%");
                        }else {
                            txtDiscount.setText("0" + "%");
                        }
                    } catch (Exception e) {
                        txtDiscount.setText("0" + "%");
                        Log.e("OrderActivity", e.getMessage());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Reuses product rows already held in ConstantCode. Only when both lists are empty is the
        // list requested from the server, and then the category spinner is filled in the response
        // callback.
        arrDataList = ConstantCode.arrDataList;
        arrProductList = ConstantCode.arrProductList;
        if (arrDataList.size() == 0 && arrProductList.size() == 0) {
            getSelectionData(ConstantCode.REQ_UPDATE_SFAS_PRODUCT_ID, ConstantCode.REQ_UPDATE_SFAS_PRODUCT_URL);
        } else {
            setSpinnerAdaper(R.id.spnrCategory, "catname", arrProductList);
        }
        // A new order first asks for type and mode, and the answer returns through
        // onActivityResult with request code 111.
        if("new".equalsIgnoreCase(sender)) {
            Intent intent = new Intent(OrderActivity.this, OrderTypeSelectActivity.class);
            startActivityForResult(intent, 111);
        }else {
            // Edit mode copies id, type, mode and remark from the order map. A remark stored as
            // the string null is left out, matching how btnSendOrderClicked sends an empty remark.
            sfasOrderId = order.get("sfas_orderID").toString();
            type = order.get("Order_Type").toString();
            mode = order.get("Order_Mode").toString();
            if(!"null".equalsIgnoreCase(order.get("remark").toString())){
                editRemarks.setText(order.get("remark").toString());
            }

            // listpord needs at least one entry, because the first line's expirydate becomes the
            // expiry shown for the whole screen.
            ArrayList<HashMap<String, Object>> listpord = (ArrayList<HashMap<String, Object>>) order.get("listpord");
            expDate = (String) (listpord.get(0)).get("expirydate");
            // Rebuilds each stored line under the same keys btnAddOrderClicked uses, so listing,
            // deleting and sending treat preloaded and new lines alike. cat, board, medium and
            // subject are left blank because the stored lines are not mapped back to those codes.
            for (int i = 0; i < listpord.size(); i++) {
                HashMap map = new HashMap<>();
                map.put("sfas_prod_id",listpord.get(i).get("sfasprodID"));
                map.put("prod_price_id",listpord.get(i).get("sfasprod_priceID"));
                map.put("cat","");
                map.put("catname",listpord.get(i).get("catname"));
                map.put("board","");
                map.put("medium","");
                map.put("subject","");
                map.put("standard",listpord.get(i).get("standardText"));
                map.put("year",listpord.get(i).get("yearUse"));
                map.put("download",listpord.get(i).get("download"));
                map.put("sys_price",listpord.get(i).get("price"));
                map.put("final_price",listpord.get(i).get("negotiat_price"));
                map.put("exp_date",listpord.get(i).get("expirydate"));
                arrOrderItems.add(map);
            }
            // setTypeAndMode runs after expDate is set so it can show the stored date.
            // resetProductList then lists the preloaded lines and shows the next arrow.
            setTypeAndMode();
            resetProductList();
        }
    }

    /**
     * Lets the user pick type and mode again, through the same request code 111.
     */
    public void btnChangeOrderType(View v) {
        Intent intent = new Intent(OrderActivity.this, OrderTypeSelectActivity.class);
        startActivityForResult(intent, 111);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 && resultCode == RESULT_OK) {
            type = data.getStringExtra("type");
            mode = data.getStringExtra("mode");
            setTypeAndMode();
        } else {
            finish();
        }
    }

    /**
     * Applies type and mode to the labels and the fields they control. For Demo, the expiry comes
     * from eSenseSFASApp.incrementDate on the current date with 15, and the expiry button and
     * final price are locked, the price at 0. For other types the fields are unlocked and the
     * price cleared only if they were locked, so leaving Demo drops the forced 0 while a change
     * between other types keeps typed values. In edit mode the stored expiry always overwrites the
     * button text.
     */
    private void setTypeAndMode() {
        lblOrderType.setText(type);
        lblOrderMode.setText(mode);
        if (type.equalsIgnoreCase("Demo")) {
            String dt = eSenseSFASApp.incrementDate(eSenseSFASApp.getCurrentDate(), 15);
            btnExpiryDate.setText(dt);
            btnExpiryDate.setEnabled(false);
            editFinalPrice.setEnabled(false);
            editFinalPrice.setText("0");
        } else if (!editFinalPrice.isEnabled()) {
            btnExpiryDate.setEnabled(true);
            editFinalPrice.setEnabled(true);
            editFinalPrice.setText("");
        }
        if(!"new".equalsIgnoreCase(sender)) {
            btnExpiryDate.setText(expDate);
        }

    }

    /**
     * Opens the date picker for any view wired to this handler. It writes the picked date only
     * when that view is the expiry button, and cancelling changes nothing.
     */
    public void btnClicked(final View v) {
        DateSelectionDialog.DateSetListener dateSetListener = new DateSelectionDialog.DateSetListener() {
            @Override
            public void onDateSelected(String selectedDate) {
                if (v.getId() == R.id.btnExpiryDate) {
                    btnExpiryDate.setText(selectedDate);
                }
            }
            @Override
            public void onCancel() {
            }
        };
        DateSelectionDialog.show(OrderActivity.this, dateSetListener, "", "");
    }

    /**
     * Posts req and un to the given url. When the response is for the product url, it stores the
     * listprod rows and fills the category spinner. Any exception while handling the response,
     * such as a missing listprod, is logged and shown as an unknown-error alert.
     */
    private void getSelectionData(final String requestIdentifier, final String url) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("req", requestIdentifier);
        params.put("un", ConstantCode.userName);
        new RequestHelper(OrderActivity.this, new RequestHelperListener() {
            @Override
            public void onRequestComplete(String urlRequest, HashMap resObj) {
                try {
                    if (urlRequest.equalsIgnoreCase(ConstantCode.REQ_UPDATE_SFAS_PRODUCT_URL)) {
                        arrDataList = (ArrayList<HashMap<String, Object>>) resObj.get("listprod");
                        String selected = "";
                        // Keeps the first row per catcode. selected is a running string of ",
                        // code" pieces, and a code counts as new unless ", code, " appears in
                        // selected plus a trailing ", ". Tracing rows A, A, B: ", " has no ", A,
                        // ", so A is added and selected becomes ", A". Then ", A, " contains ", A,
                        // ", so the second A is skipped. Finally ", A, " lacks ", B, ", so B is
                        // added.
                        arrProductList = new ArrayList<>();
                        for (int i = 0; i < arrDataList.size(); i++) {
                            HashMap<String, Object> data = arrDataList.get(i);
                            if (!(selected + ", ").contains(", " + data.get("catcode") + ", ")) {
                                selected += ", " + data.get("catcode");
                                arrProductList.add(data);
                            }
                        }

                        setSpinnerAdaper(R.id.spnrCategory, "catname", arrProductList);
                    }
                } catch (Exception e) {
                    Log.e(tag, "Exception: " + e);
                    CustomAlertDialog.showAlert(OrderActivity.this, ConstantCode.APP_NAME, ConstantCode.MSG_UNKNOWN_ERROR + " " + e.getMessage(), ConstantCode.BTN_OK, null, null, null);
                }
            }
        }).executeRequest(url, params);
    }

    /**
     * Fills a spinner with the key's value from each row, behind a leading Select placeholder, and
     * installs the listener that drives the cascade. A choice at one level stores its code,
     * filters arrDataList by every code chosen so far, keeps the first row for each distinct value
     * of the next level (ignoring case) and calls this method again for the next spinner. Position
     * 0 does nothing, so the selection callback Android makes when a new adapter is set does not
     * move the cascade on.
     */
    private void setSpinnerAdaper(final int spinnerId, String key, ArrayList<HashMap<String, Object>> list) {
        ArrayList<String> items = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            items.add((list.get(i).get(key)).toString());
        }
        // The placeholder goes first, so list row i appears at spinner position i + 1.
        items.add(0, "Select");
        CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(OrderActivity.this, items);
        Spinner s = (Spinner) findViewById(spinnerId);
        s.setAdapter(adapter);
        s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    // Turns the spinner position into a row index. For example, position 3 reads
                    // row 2 of the list behind this spinner.
                    int index = (position - 1);
                    if (spinnerId == R.id.spnrCategory) {
                        selCategoryId = arrProductList.get(index).get("catcode").toString();
                        selCategoryNm = arrProductList.get(index).get("catname").toString();
                        // A new category makes every lower choice stale, so their ids are cleared.
                        // selDownloadsId is kept so the year branch can preselect the same
                        // download count.
                        selBoardId = selMediumId = selSubjectId = selStandardId = selYearId = selPriceId = selSfasProdId = "";

                        arrBoard = new ArrayList<>();
                        ArrayList<String> selected = new ArrayList<>();
                        // Collects the distinct boards for the chosen category. On a match the
                        // inner loop jumps j to the end to stop early, and lastflag records that
                        // the board was already taken.
                        for (int i = 0; i < arrDataList.size(); i++) {
                            String catcode = arrDataList.get(i).get("catcode").toString();
                            String boardcode = arrDataList.get(i).get("boardcode").toString();
                            if (catcode.equalsIgnoreCase(selCategoryId)) {
                                Boolean lastflag = false;

                                for (int j = 0; j < selected.size(); j++) {
                                    if (selected.get(j).equalsIgnoreCase(boardcode)) {
                                        j = selected.size();
                                        lastflag = true;
                                    }
                                }
                                if (lastflag == false) {
                                    selected.add(boardcode);
                                    arrBoard.add(arrDataList.get(i));
                                }
                            }
                        }

                        setSpinnerAdaper(R.id.spnrBoard, "boardname", arrBoard);
                    } else if (spinnerId == R.id.spnrBoard) {
                        // Same pattern one level down: medium rows must match both category and
                        // board.
                        selBoardId = arrBoard.get(index).get("boardcode").toString();

                        arrMedium = new ArrayList<>();
                        ArrayList<String> selected = new ArrayList<>();
                        for (int i = 0; i < arrDataList.size(); i++) {
                            String catcode = arrDataList.get(i).get("catcode").toString();
                            String boardcode = arrDataList.get(i).get("boardcode").toString();
                            String medcode = arrDataList.get(i).get("mediumcode").toString();
                            if (catcode.equalsIgnoreCase(selCategoryId) && boardcode.equalsIgnoreCase(selBoardId)) {
                                Boolean lastflag = false;

                                for (int j = 0; j < selected.size(); j++) {
                                    if (selected.get(j).equalsIgnoreCase(medcode)) {
                                        j = selected.size();
                                        lastflag = true;
                                    }
                                }
                                if (lastflag == false) {
                                    selected.add(medcode);
                                    arrMedium.add(arrDataList.get(i));
                                }
                            }
                        }

                        setSpinnerAdaper(R.id.spnrMedium, "mediumname", arrMedium);
                    } else if (spinnerId == R.id.spnrMedium) {
                        // Subject rows must match category, board and medium.
                        selMediumId = arrMedium.get(index).get("mediumcode").toString();

                        arrSubject = new ArrayList<>();
                        ArrayList<String> selected = new ArrayList<>();
                        for (int i = 0; i < arrDataList.size(); i++) {
                            String catcode = arrDataList.get(i).get("catcode").toString();
                            String boardcode = arrDataList.get(i).get("boardcode").toString();
                            String medcode = arrDataList.get(i).get("mediumcode").toString();
                            String subjectcode = arrDataList.get(i).get("subjectcode").toString();
                            if (catcode.equalsIgnoreCase(selCategoryId) && boardcode.equalsIgnoreCase(selBoardId) && medcode.equalsIgnoreCase(selMediumId)) {
                                Boolean lastflag = false;
                                for (int j = 0; j < selected.size(); j++) {
                                    if (selected.get(j).equalsIgnoreCase(subjectcode)) {
                                        j = selected.size();
                                        lastflag = true;
                                    }
                                }
                                if (lastflag == false) {
                                    selected.add(subjectcode);
                                    arrSubject.add(arrDataList.get(i));
                                }
                            }
                        }

                        setSpinnerAdaper(R.id.spnrSubject, "subjectname", arrSubject);
                    } else if (spinnerId == R.id.spnrSubject) {
                        // Standards are both compared and displayed by standardText, so that text
                        // is the value stored as standard in the line.
                        selSubjectId = arrSubject.get(index).get("subjectcode").toString();

                        arrStandard = new ArrayList<>();
                        ArrayList<String> selected = new ArrayList<>();
                        for (int i = 0; i < arrDataList.size(); i++) {
                            String catcode = arrDataList.get(i).get("catcode").toString();
                            String boardcode = arrDataList.get(i).get("boardcode").toString();
                            String medcode = arrDataList.get(i).get("mediumcode").toString();
                            String subjectcode = arrDataList.get(i).get("subjectcode").toString();
                            String standard = arrDataList.get(i).get("standardText").toString();
                            if (catcode.equalsIgnoreCase(selCategoryId) && boardcode.equalsIgnoreCase(selBoardId) && medcode.equalsIgnoreCase(selMediumId) && subjectcode.equalsIgnoreCase(selSubjectId)) {
                                Boolean lastflag = false;
                                for (int j = 0; j < selected.size(); j++) {
                                    if (selected.get(j).equalsIgnoreCase(standard)) {
                                        j = selected.size();
                                        lastflag = true;
                                    }
                                }
                                if (lastflag == false) {
                                    selected.add(standard);
                                    arrStandard.add(arrDataList.get(i));
                                }
                            }
                        }

                        setSpinnerAdaper(R.id.spnrStandard, "standardText", arrStandard);
                    } else if (spinnerId == R.id.spnrStandard) {
                        // Years are keyed by yearUse, which also becomes selYearId and the yearUse
                        // value sent with the line.
                        selStandardId = arrStandard.get(index).get("standardText").toString();

                        arrYear = new ArrayList<>();
                        ArrayList<String> selected = new ArrayList<>();
                        for (int i = 0; i < arrDataList.size(); i++) {
                            String catcode = arrDataList.get(i).get("catcode").toString();
                            String boardcode = arrDataList.get(i).get("boardcode").toString();
                            String medcode = arrDataList.get(i).get("mediumcode").toString();
                            String subjectcode = arrDataList.get(i).get("subjectcode").toString();
                            String standard = arrDataList.get(i).get("standardText").toString();
                            String year = arrDataList.get(i).get("yearUse").toString();
                            if (catcode.equalsIgnoreCase(selCategoryId) && boardcode.equalsIgnoreCase(selBoardId) && medcode.equalsIgnoreCase(selMediumId) && subjectcode.equalsIgnoreCase(selSubjectId) && standard.equalsIgnoreCase(selStandardId)) {
                                Boolean lastflag = false;
                                for (int j = 0; j < selected.size(); j++) {
                                    if (selected.get(j).equalsIgnoreCase(year)) {
                                        j = selected.size();
                                        lastflag = true;
                                    }
                                }
                                if (lastflag == false) {
                                    selected.add(year);
                                    arrYear.add(arrDataList.get(i));
                                }
                            }
                        }

                        setSpinnerAdaper(R.id.spnrYear, "yearUse", arrYear);
                    } else if (spinnerId == R.id.spnrYear) {
                        // The download level filters on all six chosen values. Each distinct
                        // download count is one row, and that row's price and ids are what the
                        // last spinner hands over.
                        selYearId = arrYear.get(index).get("yearUse").toString();

                        arrDownloads = new ArrayList<>();
                        ArrayList<String> selected = new ArrayList<>();
                        for (int i = 0; i < arrDataList.size(); i++) {
                            String catcode = arrDataList.get(i).get("catcode").toString();
                            String boardcode = arrDataList.get(i).get("boardcode").toString();
                            String medcode = arrDataList.get(i).get("mediumcode").toString();
                            String subjectcode = arrDataList.get(i).get("subjectcode").toString();
                            String standard = arrDataList.get(i).get("standardText").toString();
                            String year = arrDataList.get(i).get("yearUse").toString();
                            String download = arrDataList.get(i).get("download").toString();
                            if (catcode.equalsIgnoreCase(selCategoryId) && boardcode.equalsIgnoreCase(selBoardId) && medcode.equalsIgnoreCase(selMediumId) && subjectcode.equalsIgnoreCase(selSubjectId) && standard.equalsIgnoreCase(selStandardId) && year.equalsIgnoreCase(selYearId)) {
                                Boolean lastflag = false;
                                for (int j = 0; j < selected.size(); j++) {
                                    if (selected.get(j).equalsIgnoreCase(download)) {
                                        j = selected.size();
                                        lastflag = true;
                                    }
                                }
                                if (lastflag == false) {
                                    selected.add(download);
                                    arrDownloads.add(arrDataList.get(i));
                                }
                            }
                        }

                        setSpinnerAdaper(R.id.spnrNoOfDownload, "download", arrDownloads);
                        // Tries to preselect the download count chosen for the previous item,
                        // since resetView leaves selDownloadsId in place. dwPosition is 1-based to
                        // allow for the placeholder. Without a match it stays at 0 (the
                        // placeholder).
                        dwPosition = 0;
                        // The deduplication above and this match both ignore case, so at most one
                        // row can match.
                        for (int i = 0; i < arrDownloads.size(); i++) {
                            if (selDownloadsId.equalsIgnoreCase(arrDownloads.get(i).get("download").toString())) {
                                dwPosition = (i + 1);
                            }
                        }
                        // The alert appears only when an earlier download count is not in the
                        // current list.
                        if (dwPosition > 0 || selDownloadsId.length() == 0) {
                            Spinner spinner = (Spinner) findViewById(R.id.spnrNoOfDownload);
                            spinner.setSelection(dwPosition);
                        } else {
                            CustomAlertDialog.showAlert(OrderActivity.this, "No of Download", "No of Download is not available for this subject or standerd", ConstantCode.BTN_OK, null, null, null);
                        }
                    } else if (spinnerId == R.id.spnrNoOfDownload) {
                        // The final choice fixes the product id, price id and system price. The
                        // system price field is then made read-only, leaving only the negotiated
                        // price editable.
                        selDownloadsId = arrDownloads.get(index).get("download").toString();
                        selSfasProdId = arrDownloads.get(index).get("sfasprodID").toString();
                        selPriceId = arrDownloads.get(index).get("sfasprod_priceID").toString();
                        editSysPrice.setText(arrDownloads.get(index).get("price").toString());
                        editSysPrice.setEnabled(false);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Adds the current choices as one line, but only when no blocking message is set and every
     * required value is present. The expiry text must differ from Select Date, every cascade id
     * must be non-empty, and both price fields must have text.
     */
    public void btnAddOrderClicked(View v) {
        if (message.equals("")) {
            if (!btnExpiryDate.getText().toString().equalsIgnoreCase("Select Date") && selPriceId.length() > 0 && selCategoryId.length() > 0 && selBoardId.length() > 0 && selMediumId.length() > 0 && selSubjectId.length() > 0 && selStandardId.length() > 0 && selYearId.length() > 0 && selDownloadsId.length() > 0 && editSysPrice.getText().toString().length() > 0 && editFinalPrice.getText().toString().length() > 0) {
                HashMap<String, String> item = new HashMap<>();
                item.put("sfas_prod_id", selSfasProdId);
                item.put("prod_price_id", selPriceId);
                item.put("cat", selCategoryId);
                item.put("catname",selCategoryNm);
                item.put("board", selBoardId);
                item.put("medium", selMediumId);
                item.put("subject", selSubjectId);
                item.put("standard", selStandardId);
                item.put("year", selYearId);
                item.put("download", selDownloadsId);
                item.put("sys_price", editSysPrice.getText().toString());
                item.put("final_price", editFinalPrice.getText().toString());
                item.put("exp_date", btnExpiryDate.getText().toString());

                arrOrderItems.add(item);
                CustomAlertDialog.showAlert(this, ConstantCode.APP_NAME, "Product is added.", ConstantCode.BTN_OK, null, null, null);
                // After the line is stored, the form is cleared for the next product. The download
                // spinner is then disabled, so later lines take their count through the year
                // branch's preselection of selDownloadsId rather than by hand.
                resetView();
                Spinner spinner = (Spinner) findViewById(R.id.spnrNoOfDownload);
                spinner.setEnabled(false);
                resetProductList();
            } else {
                AlertHelper.showAlert(OrderActivity.this, "Please select all required fields.");
            }
        } else {
            AlertHelper.showAlert(OrderActivity.this, message);
        }
    }

    /**
     * Clears the cascade ids and both prices, restores the forced 0 for Demo, refills the category
     * spinner and empties every spinner below it. selCategoryNm, selSfasProdId and selDownloadsId
     * keep their last values.
     */
    private void resetView() {
        this.selCategoryId = "";
        this.selBoardId = "";
        this.selMediumId = "";
        this.selSubjectId = "";
        this.selStandardId = "";
        this.selYearId = "";
        this.selPriceId = "";
        this.editSysPrice.setText("");
        this.editFinalPrice.setText("");

        // Writing 0 runs the discount watcher while the system price is empty, which shows 0%.
        if(type.equalsIgnoreCase("Demo")){
            this.editFinalPrice.setText("0");
        }

        setSpinnerAdaper(R.id.spnrCategory, "catname", this.arrProductList);

        Spinner s = (Spinner) findViewById(R.id.spnrBoard);
        s.setAdapter(null);

        s = (Spinner) findViewById(R.id.spnrMedium);
        s.setAdapter(null);

        s = (Spinner) findViewById(R.id.spnrSubject);
        s.setAdapter(null);

        s = (Spinner) findViewById(R.id.spnrStandard);
        s.setAdapter(null);

        s = (Spinner) findViewById(R.id.spnrYear);
        s.setAdapter(null);

        s = (Spinner) findViewById(R.id.spnrNoOfDownload);
        s.setAdapter(null);
    }

    /**
     * Redraws the list of added lines from arrOrderItems and shows the next arrow only while at
     * least one line exists. Each row's text is built from catname, subject, standard, download
     * and final_price, so preloaded edit lines, whose subject is blank, show "Subject:" followed
     * by nothing. A new adapter is made each time, so row positions and delete tags always match
     * the current list indices.
     */
    private void resetProductList() {
        if (arrOrderItems.size() > 0) {
            imvNext.setVisibility(View.VISIBLE);
        } else {
            imvNext.setVisibility(View.GONE);
        }
        ArrayList<String> messageArr = new ArrayList<>();
        for (int i = 0; i < arrOrderItems.size(); i++) {
            String message = String.format("Category: %s     Subject: %s     Standard: %s\nDownload: %s     Negotiated Price:%s",arrOrderItems.get(i).get("catname"),arrOrderItems.get(i).get("subject"),arrOrderItems.get(i).get("standard"),arrOrderItems.get(i).get("download"),arrOrderItems.get(i).get("final_price"));
            messageArr.add(message);
        }
        NewOrderListAdapter adapter = new NewOrderListAdapter(this, messageArr);

        listOrderView.setAdapter(adapter);
    }

    /**
     * Shows one prepared text per line, each with a delete button wired to the shared
     * btnClickListener.
     */
    class NewOrderListAdapter extends BaseAdapter {

        private LayoutInflater mInflater = null;
        ArrayList<String> cheerupMessageArr = null;

        public NewOrderListAdapter(Context ctx, ArrayList<String> cheerupMessageArr) {
            mInflater = LayoutInflater.from(ctx);
            this.cheerupMessageArr = cheerupMessageArr;
        }

        @Override
        public int getCount() {
            // The row count is the size of the text list passed in, which resetProductList builds
            // one-for-one from arrOrderItems.
            return this.cheerupMessageArr.size();
        }

        @Override
        public Object getItem(int pos) {
            return pos;
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            ViewHolder holder;
            View v;
            if (convertView == null) {
                v = mInflater.inflate(R.layout.list_item_order_item, null);
                holder = new ViewHolder();
                holder.txtMessage = (TextView) v.findViewById(R.id.txtMessage);
                holder.btnDeleteItem = (Button) v.findViewById(R.id.btnRemoveOrderItem);


                holder.btnDeleteItem.setOnClickListener(btnClickListener);
                v.setTag(holder);
            } else {
                v = convertView;
                holder = (ViewHolder) v.getTag();
            }
            holder.txtMessage.setText("" + this.cheerupMessageArr.get(position));
            holder.btnDeleteItem.setTag("" + position);
            return v;
        }

        class ViewHolder {
            TextView txtMessage;
            Button btnDeleteItem;
        }
    }

    /**
     * Handles the delete buttons, the next arrow and the header's left button.
     */
    View.OnClickListener btnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Deletion asks for confirmation, then removes the line whose index is the button's
            // tag and redraws the list, which retags every row.
            if (v.getId() == R.id.btnRemoveOrderItem) {

                new AlertDialog.Builder(OrderActivity.this)
                        .setTitle("Delete Product")
                        .setMessage("Your added product will be removed.! \n Are you sure you want to delete?")
                        .setNegativeButton(android.R.string.no, null)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                int index = Integer.parseInt(v.getTag().toString());
                                arrOrderItems.remove(index);
                                resetProductList();
                            }
                        }).create().show();
            } else if (v.getId() == R.id.imvNext_order) {
                // The next arrow switches pages. From the entry page it moves on only when lines
                // exist; from the detail page it always returns.
                if (OrderActivity.this.isAdd) {
                    if (arrOrderItems.size() > 0) {
                        OrderActivity.this.isAdd = false;
                        OrderActivity.this.linDetailView.setVisibility(View.VISIBLE);
                        OrderActivity.this.linMainView.setVisibility(View.GONE);
                        header.setVisibility(View.VISIBLE, View.VISIBLE);
                    } else {
                        AlertHelper.showAlert(OrderActivity.this, "Please add items to order.");
                    }
                } else {
                    OrderActivity.this.isAdd = true;
                    OrderActivity.this.linDetailView.setVisibility(View.GONE);
                    OrderActivity.this.linMainView.setVisibility(View.VISIBLE);

                }
            } else if (v.getId() == R.id.btnHeaderLeft) {
                if (linDetailView.getVisibility() == View.VISIBLE) {
                    isAdd = true;
                    linDetailView.setVisibility(View.GONE);
                    linMainView.setVisibility(View.VISIBLE);
                } else {
                    if (arrOrderItems.size() > 0) {
                        new AlertDialog.Builder(OrderActivity.this)
                                .setTitle("Order is not created")
                                .setMessage("Your added product will be removed.! \n Are you sure you want to exit?")
                                .setNegativeButton(android.R.string.no, null)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        arrOrderItems.clear();
                                        finish();
                                    }
                                }).create().show();
                    } else {
                        finish();
                    }
                }
            }
        }
    };

    /**
     * Sends every line, with the remark, type, mode, school and user, as one JSON object under
     * json_data. New orders use the submit request, and edits use the edit request plus
     * sfas_orderID. The response goes to requestListener.
     */
    public void btnSendOrderClicked(View v) {
        String msg = "";
        // Only an empty line list stops the send at this point.
        if (arrOrderItems.size() <= 0) {
            msg = "Please add items to order.";
        }
        if (!msg.isEmpty()) {
            CustomAlertDialog.showAlert(OrderActivity.this, ConstantCode.APP_NAME, msg, ConstantCode.BTN_OK, null, null, null);
            return;
        }
        try {
            JSONArray listprod = new JSONArray();
            totalOrderValue = 0.0f;
            // Each line becomes one listprod entry while its final_price is added to the total.
            // For example, final prices 500 and 750.5 give totalOrderValue 1250.5. A final price
            // that is not a number throws here, and the catch shows an unknown-error alert without
            // sending.
            for (int i = 0; i < arrOrderItems.size(); i++) {
                JSONObject obj = new JSONObject();
                obj.put("sfasprodID", arrOrderItems.get(i).get("sfas_prod_id"));
                obj.put("sfasprod_priceID", arrOrderItems.get(i).get("prod_price_id"));
                obj.put("yearUse", arrOrderItems.get(i).get("year"));
                obj.put("download", arrOrderItems.get(i).get("download"));
                obj.put("price", arrOrderItems.get(i).get("sys_price"));
                obj.put("negotiated_price", arrOrderItems.get(i).get("final_price"));
                obj.put("expirydate", arrOrderItems.get(i).get("exp_date"));
                totalOrderValue = totalOrderValue+Float.parseFloat(arrOrderItems.get(i).get("final_price"));
                listprod.put(obj);
            }

            // An empty remark is sent as the string null, which onCreate treats as no remark when
            // the order is edited later.
            String remark = editRemarks.getText().toString();
            if (remark.length() <= 0) {
                remark = "null";
            }
            String requestIdentifier,url;
            JSONObject requestObject = new JSONObject();
            if("new".equalsIgnoreCase(sender)) {
                requestIdentifier = ConstantCode.REQ_SUBMIT_SFAS_PRODUCT_ID;
                url = ConstantCode.REQ_SUBMIT_SFAS_PRODUCT_URL;
            }else {
                requestIdentifier = ConstantCode.REQ_EDIT_SFAS_PRODUCT_ID;
                url = ConstantCode.REQ_EDIT_SFAS_PRODUCT_URL;
                requestObject.put("sfas_orderID", sfasOrderId);
            }

            requestObject.put("req", requestIdentifier);
            requestObject.put("un", ConstantCode.userName);
            requestObject.put("schid", ConstantCode.schId);
            requestObject.put("remark", remark);
            requestObject.put("order_type", type);
            requestObject.put("order_mode", mode);
            requestObject.put("listprod", listprod);

            HashMap<String, Object> params = new HashMap<>();
            params.put("json_data", requestObject);

            new RequestHelper(OrderActivity.this, requestListener).executeRequest(url, params);
        } catch (Exception e) {
            Log.e(tag, "Exception: " + e);
            CustomAlertDialog.showAlert(OrderActivity.this, ConstantCode.APP_NAME, ConstantCode.MSG_UNKNOWN_ERROR + " " + e.getMessage(), ConstantCode.BTN_OK, null, null, null);
        }
    }

    /**
     * Handles the send response without checking which url it came from. A Normal order opens
     * ActivityGuid at once with the returned order id, the total and Tag ImageActivity. Any other
     * type first shows a success alert and opens ActivityGuid with Tag Complete when the alert's
     * button is pressed. If the response has no sfas_orderID, the screen stays open.
     */
    private final RequestHelperListener requestListener = new RequestHelperListener() {
        @Override
        public void onRequestComplete(String urlRequest, final HashMap resObj) {
            try {
                if(type.equalsIgnoreCase("Normal")) {
                    if (resObj != null && resObj.get("sfas_orderID") != null) {
                        Intent intent = new Intent(OrderActivity.this, ActivityGuid.class);
                        intent.putExtra("sfas_order_id", resObj.get("sfas_orderID").toString());
                        intent.putExtra("Total_Amount",totalOrderValue);
                        intent.putExtra("Tag", "ImageActivity");
                        startActivity(intent);
                        finish();
                    }
                }else {
                    CustomAlertDialog.showAlert(OrderActivity.this, ConstantCode.APP_NAME, "Order submitted successfully.", ConstantCode.BTN_OK, null, null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (resObj != null && resObj.get("sfas_orderID") != null) {
                                Intent intent = new Intent(OrderActivity.this, ActivityGuid.class);
                                intent.putExtra("sfas_order_id", resObj.get("sfas_orderID").toString());
                                intent.putExtra("Total_Amount",totalOrderValue);
                                intent.putExtra("Tag", "Complete");
                                startActivity(intent);
                                finish();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                Log.e(tag, "Exception: " + e);
                CustomAlertDialog.showAlert(OrderActivity.this, ConstantCode.APP_NAME, ConstantCode.MSG_UNKNOWN_ERROR + " " + e.getMessage(), ConstantCode.BTN_OK, null, null, null);
            }
        }
    };

    /**
     * Back leaves the detail page first. On the entry page it asks before discarding added lines,
     * and with no lines it closes normally.
     */
    @Override
    public void onBackPressed() {
        if (linDetailView.getVisibility() == View.VISIBLE) {
            isAdd = true;
            linDetailView.setVisibility(View.GONE);
            linMainView.setVisibility(View.VISIBLE);
        } else {
            if (arrOrderItems.size() > 0) {
                new AlertDialog.Builder(this)
                        .setTitle("Order is not created")
                        .setMessage("Your added product will be removed.! \n Are you sure you want to exit?")
                        .setNegativeButton(android.R.string.no, null)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                arrOrderItems.clear();
                                finish();
                            }
                        }).create().show();
            } else {
                super.onBackPressed();
            }
        }
    }
}
