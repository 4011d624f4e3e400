/*
 * Shows one sales order's details and a grid of action tiles, built in onCreate from an order or
 * commitment passed in the launching Intent. The tile labels go into attList, which feeds both the
 * grid adapter and the click switch, so a label is routed only when it matches one of the switch
 * cases exactly. The remark is split into width-limited lines by splitWordsIntoStringsThatFit,
 * with processFitChunk and splitIntoStringsThatFit as its helpers, to decide whether a "read more"
 * link is needed. Tapping "Original Order" calls getOrderList, which fetches the redirect order
 * through Retrofit and opens another instance of this screen with the first order returned.
 */
package com.ixdelio.esensesfas.layout;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdelio.esensesfas.ApiClient;
import com.ixdelio.esensesfas.ApiInterface;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.SimpleGridAdapter;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.customview.CustomProgressDialog;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.NetworkUtil;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.CommitmentList;
import com.ixdelio.esensesfas.vo.OrderListing;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen state lives in fields because the anonymous click listeners and the Retrofit callback
 * read objOrder, attList and the views after onCreate has returned.
 */
public class OrderReportDetailActivity extends AppCompatActivity {

    GridView reportGrid;
    TextView lblName,lblStatus,txtName,txtStatus;
    TextView txtSchool,lblSchool,txtDate,lblDate,txtMode,lblMode,txtType,lblType,txtApprove,lblApprove,txtRemark,lblRemark,txtDis,lblDis;
    TextView txtNego,lblNego,txtPrice,lblPrice,txtKey,lblKey,txtReadMore,txtActivation,lblActualId_detail,txtActual_detail;
    TextView txtActualDw_detail,lblActualDw_detail;


    /**
     * Set only when the Intent carries "selected_order"; for a commitment it stays null, and then
     * no tiles are built and no order fields are filled.
     */
    OrderListing.Listorder objOrder;
    /**
     * Last search response from getOrderList, kept so the callback can read its status code,
     * message and order list.
     */
    OrderListing objRedirect;
    CommitmentList.Listsch objCmt;
    /**
     * Tile labels in display order; index positions match grid positions, so onItemClick reads the
     * tapped label with attList.get(position).
     */
    ArrayList<String> attList = new ArrayList<>();
    /**
     * Orders returned for the redirect id; only element 0 is forwarded to the next screen.
     */
    ArrayList<OrderListing.Listorder> arrReportList=new ArrayList<>();

    LinearLayout linearorgDw,linearOrgId;

    /**
     * Sent as the "emplist" request value in getOrderList; nothing in this class adds to it, so
     * the request carries an empty list.
     */
    ArrayList<HashMap<String, String>> array_emp = new ArrayList<>();

    /**
     * Reads the Intent extras first, because the header title, the tile set and the filled fields
     * all depend on which object was passed. It then binds and styles the views, fills them from
     * objOrder, and installs the grid and "Original Order" click handlers.
     */
    @Override
    public void onCreate( Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderreport_detail);
        Header header = (Header) findViewById(R.id.header_more);
        // The header is made visible and then initialised below with an "Exit" action and an order
        // title.
        header.setVisibility(View.VISIBLE, 4);

        Intent i = getIntent();
        // "selected_order" is checked before "selected_Commitment", so an Intent that carries both
        // is shown as an order.
        if (i.getExtras().containsKey("selected_order"))
        {
            objOrder = (OrderListing.Listorder) i.getSerializableExtra("selected_order");
            if (objOrder != null)
            {
                // The title uses the order id when the extra deserialised to a non-null object,
                // and plain "Order" otherwise.
                header.init(this, null, "Exit", "", "Order : " + objOrder.getSfas_orderID());
            }
            else
            {
                header.init(this, null, "Exit", "", "Order");
            }
        }
        else if (i.getExtras().containsKey("selected_Commitment"))
        {
            objCmt = (CommitmentList.Listsch) i.getSerializableExtra("selected_Commitment");
            if (objCmt != null)
            {
                header.init(this, null, "Exit", "", "Order : "+objCmt.getSFAS_OrderId());
            }
            else
            {
                header.init(this, null, "Exit", "", "Order");
            }
        }

        reportGrid = (GridView) findViewById(R.id.gridMore);

        // Chooses the tile set. A commitment brings no order, so it gets no tiles and only its
        // order id in the header. A "Demo" order gets only status and detail. A negotiated price of
        // exactly the string "0" leaves out Payment Commitment. Every other order gets all seven
        // tiles.
        if (objOrder == null)
        {
        }
        else if (objOrder.getOrder_Type().equalsIgnoreCase("Demo"))
        {
            // Demo orders get only the two read-only tiles.
            attList.add("View Order \n Status");
            attList.add("View Order \n Detail");
        }
        else if(objOrder.getTnegotiated_price().equalsIgnoreCase("0"))
        {
            // Same list as the full set below, minus Payment Commitment.
            attList.add("View Order \n Status");
            attList.add("View Order \n Detail");
            attList.add("View \n PO");
            attList.add("Service \n Key");
            attList.add("Create \n Renewal \n Order");
            attList.add("View \n Files");
        }
        else
        {
            attList.add("View Order \n Status");
            attList.add("View Order \n Detail");
            attList.add("View \n PO");
            attList.add("Payment \n Commitment");
            attList.add("Service \n Key");
            attList.add("Create \n Renewal \n Order");
            attList.add("View \n Files");
        }

        // Screen metrics size the tiles: the height is one third of the display width minus 20 px.
        // For example, a 1080 px wide screen gives 1080 / 3 - 20 = 340 px high tiles at full
        // parent width.
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager windowManager = getWindowManager();
        Display reportDisplay = windowManager.getDefaultDisplay();
        reportDisplay.getMetrics(outMetrics);
        int reportHeight = outMetrics.heightPixels;
        int reportWidth = outMetrics.widthPixels;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, ((reportWidth / 3) - 20));

        // The adapter gets the same attList instance used by the click switch, so the tile order
        // and the click routing stay aligned.
        SimpleGridAdapter adapter = new SimpleGridAdapter(this, attList, params);
        reportGrid.setAdapter(adapter);


        // Each label and value view gets the app font from UtilHelper.getFont before any text is
        // set.
        lblName = (TextView) findViewById(R.id.txtlblEmp_detail);
        lblName.setTypeface(UtilHelper.getFont(this));
        lblStatus = (TextView) findViewById(R.id.txtlblStatus_detail);
        lblStatus.setTypeface(UtilHelper.getFont(this));
        txtName = (TextView) findViewById(R.id.txtEmpName_detail);
        txtName.setTypeface(UtilHelper.getFont(this));
        txtStatus = (TextView) findViewById(R.id.txtStatus_detail);
        txtStatus.setTypeface(UtilHelper.getFont(this));
        txtSchool = (TextView) findViewById(R.id.txtSchool_detail);
        txtSchool.setTypeface(UtilHelper.getFont(this));
        lblSchool = (TextView) findViewById(R.id.lblSchool_detail);
        lblSchool.setTypeface(UtilHelper.getFont(this));
        txtDate = (TextView) findViewById(R.id.txtDate_detail);
        txtDate.setTypeface(UtilHelper.getFont(this));
        lblDate = (TextView) findViewById(R.id.lblDate_detail);
        lblDate.setTypeface(UtilHelper.getFont(this));
        txtType = (TextView) findViewById(R.id.txtType_detail);
        txtType.setTypeface(UtilHelper.getFont(this));
        lblType = (TextView) findViewById(R.id.lblType_detail);
        lblType.setTypeface(UtilHelper.getFont(this));
        txtMode = (TextView) findViewById(R.id.txtMode_detail);
        txtMode.setTypeface(UtilHelper.getFont(this));
        lblMode = (TextView) findViewById(R.id.lblMode_detail);
        lblMode.setTypeface(UtilHelper.getFont(this));
        txtApprove = (TextView) findViewById(R.id.txtApprove_detail);
        txtApprove.setTypeface(UtilHelper.getFont(this));
        lblApprove = (TextView) findViewById(R.id.txtlblApprove_detail);
        lblApprove.setTypeface(UtilHelper.getFont(this));
        txtDis = (TextView) findViewById(R.id.txtDiscount_detail);
        txtDis.setTypeface(UtilHelper.getFont(this));
        lblDis = (TextView) findViewById(R.id.txtlblDeiscount_detail);
        lblDis.setTypeface(UtilHelper.getFont(this));
        txtPrice = (TextView) findViewById(R.id.txtPrice);
        txtPrice.setTypeface(UtilHelper.getFont(this));
        lblPrice = (TextView) findViewById(R.id.lblTotal);
        lblPrice.setTypeface(UtilHelper.getFont(this));
        txtNego = (TextView) findViewById(R.id.txtNegotiated);
        txtNego.setTypeface(UtilHelper.getFont(this));
        lblNego = (TextView) findViewById(R.id.lblNegotiated);
        lblNego.setTypeface(UtilHelper.getFont(this));
        txtKey = (TextView) findViewById(R.id.txtServicekey_detail);
        txtKey.setTypeface(UtilHelper.getFont(this));
        lblKey = (TextView) findViewById(R.id.txtlblServicekey_detail);
        lblKey.setTypeface(UtilHelper.getFont(this));

        txtRemark = (TextView) findViewById(R.id.txtRemark_detail);
        txtRemark.setTypeface(UtilHelper.getFont(this));
        lblRemark = (TextView) findViewById(R.id.lblRemark_detail);
        lblRemark.setTypeface(UtilHelper.getFont(this));
        txtReadMore = (TextView) findViewById(R.id.txtReadMore);
        txtReadMore.setTypeface(UtilHelper.getFont(this));
        txtActivation = (TextView) findViewById(R.id.txtActivation);
        txtActivation.setTypeface(UtilHelper.getFont(this));

        txtActual_detail = (TextView) findViewById(R.id.txtActual_detail);
        txtActual_detail.setTypeface(UtilHelper.getFont(this));
        txtActualDw_detail = (TextView) findViewById(R.id.txtActualDw_detail);
        txtActualDw_detail.setTypeface(UtilHelper.getFont(this));
        lblActualId_detail = (TextView) findViewById(R.id.lblActualId_detail);
        lblActualId_detail.setTypeface(UtilHelper.getFont(this));
        lblActualDw_detail = (TextView) findViewById(R.id.lblActualDw_detail);
        lblActualDw_detail.setTypeface(UtilHelper.getFont(this));

        linearorgDw = (LinearLayout) findViewById(R.id.linearorgDw);
        linearOrgId = (LinearLayout) findViewById(R.id.linearOrgId);

        // Field filling, remark handling and key display run only for an order; a commitment
        // leaves every detail view at its layout default.
        if (objOrder != null)
        {
            txtName.setText(objOrder.getEmpname() + " (" + objOrder.getEmpcode() + ")");
            txtStatus.setText(objOrder.getApproved_status());
            // Names and codes are joined as "name (code)", for example "Central School (S12)".
            txtSchool.setText(objOrder.getSchoolname()+" ("+objOrder.getSchoolcode()+")");
            txtDate.setText(objOrder.getOrderdate());
            txtApprove.setText(objOrder.getApproved_by());
            txtMode.setText(objOrder.getOrder_Mode());
            txtType.setText(objOrder.getOrder_Type());
            txtDis.setText(objOrder.getTotalDiscount());
            txtPrice.setText(objOrder.getTotalprice());
            txtNego.setText(objOrder.getTnegotiated_price());

            // RedirectVisible "NO" hides the "Original Order" link. The link is shown only for
            // orders of type "Activation ServiceKey"; even then the id and download rows stay
            // GONE, while their text views still receive the redirect id and download value.
            if (objOrder.getRedirectVisible().equalsIgnoreCase("NO"))
            {
                txtActivation.setVisibility(View.GONE);
                linearorgDw.setVisibility(View.GONE);
                linearOrgId.setVisibility(View.GONE);
            }
            else if (objOrder.getOrder_Type().equalsIgnoreCase("Activation ServiceKey"))
            {
                txtActivation.setText("Original Order");
                txtActivation.setVisibility(View.VISIBLE);
                linearorgDw.setVisibility(View.GONE);
                linearOrgId.setVisibility(View.GONE);
                txtActualDw_detail.setText(objOrder.getOriginalRefOrder_Download());
                txtActual_detail.setText(objOrder.getRedirectOrderId());
            }
            else
            {
                txtActivation.setVisibility(View.GONE);
                linearorgDw.setVisibility(View.GONE);
                linearOrgId.setVisibility(View.GONE);
            }


            //======================Remark======================//
            txtRemark.measure(0,0);
            int w = txtRemark.getMeasuredWidth();

            // A remark that is null or the literal text "null" is treated as absent: the text is
            // cleared and the read-more link hidden.
            if(objOrder.getRemark()!=null && !objOrder.getRemark().equalsIgnoreCase("null"))
            {
                // A fresh Paint is set to the same font at 15 px, so splitting measures text the
                // way the remark would be drawn at that size.
                Paint paint = new Paint();
                paint.setTextSize(15);
                paint.setTypeface(UtilHelper.getFont(this));
                List<String> listStr = splitWordsIntoStringsThatFit(objOrder.getRemark(), w, paint);
                // More than three fitted lines means the remark will not show whole, so the
                // read-more link appears. For example, a remark that splits into four lines shows
                // the link, and one that splits into three hides it.
                if (listStr.size()>3)
                    txtReadMore.setVisibility(View.VISIBLE);
                else
                    txtReadMore.setVisibility(View.GONE);
                txtRemark.setText(objOrder.getRemark());

                // The link opens the full remark text in an alert with one OK button.
                txtReadMore.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        CustomAlertDialog.showAlert(OrderReportDetailActivity.this, "Remark", objOrder.getRemark(),
                                ConstantCode.BTN_OK, null, null, null);
                    }
                });
            }
            else
            {
                txtRemark.setText("");
                txtReadMore.setVisibility(View.GONE);
            }
            //===================== End ====================//
            if (objOrder.getPRODUCT_KEY()!=null && objOrder.getPRODUCT_KEY().length()>0)
            {
                String dec = "";
                String enc = objOrder.getPRODUCT_KEY();
                try
                {
                    dec = UtilHelper.Decrypt(enc, ConstantCode.secretKey);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                txtKey.setText(dec);
            }
            else
                txtKey.setText("");
        }

        // Routes a tap by the tapped tile's label text. Most branches store the school in static
        // ConstantCode fields and then start another activity with the order id or the whole
        // order.
        reportGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            // These are fields of the listener object, not locals, so AllowEdit keeps a value from
            // the order's edit flag across later taps; allowAdd is always "yes".
            String AllowEdit="no", allowAdd = "yes";
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
            {
                Intent down;

                switch (attList.get(position))
                {
                    case "View Order \n Status":
                        down = new Intent(OrderReportDetailActivity.this, OrderStatusActivity.class);
                        down.putExtra("sfas_order_id", objOrder.getSfas_orderID());
                        startActivity(down);
                        break;

                    case "View Order \n Detail":

                        // Order detail opens only when the order has a product list; a null list
                        // shows an alert instead.
                        if(objOrder.getListpord() != null)
                        {
                            ConstantCode.schId = objOrder.getSchoolcode();
                            down = new Intent(OrderReportDetailActivity.this, OrderReportProduct.class);
                            down.putExtra("sfas_order_id", objOrder.getSfas_orderID());
                            down.putExtra("selected_order", objOrder);
                            startActivity(down);
                        }
                        else
                        {
                            CustomAlertDialog.showAlert(OrderReportDetailActivity.this,ConstantCode.APP_NAME, "No product is added for this order.",
                                    ConstantCode.BTN_OK,null,null,null);
                        }
                        break;

                    case "View \n PO":
                        // Builds two parallel lists from the order's PO images, skipping entries
                        // with a null path. posId gets "" where an image has no id, so index i of
                        // imgIds always belongs to index i of imgUrls. For example, three images
                        // where the second has a null path give two URLs and two ids.
                        if(objOrder.getListimg() != null)
                        {
                            try
                            {
                                if(objOrder.getEdit_flag()!=null)
                                    AllowEdit = objOrder.getEdit_flag();
                            }
                            catch (Exception e)
                            { }

                            ArrayList<String> pos = new ArrayList<String>();
                            ArrayList<String> posId = new ArrayList<String>();

                            for (int j=0; j<objOrder.getListimg().size(); j++)
                            {
                                if(objOrder.getListimg().get(j).getImagepath()!=null)
                                {
                                    pos.add(objOrder.getListimg().get(j).getImagepath());
                                    if(objOrder.getListimg().get(j).getPO_imgId()!=null)
                                        posId.add(objOrder.getListimg().get(j).getPO_imgId());
                                    else
                                        posId.add("");
                                }
                            }

                            ConstantCode.schId = objOrder.getSchoolcode();
                            down = new Intent(OrderReportDetailActivity.this, ImageViewActivity.class);
                            down.putExtra("sfas_order_id", objOrder.getSfas_orderID());
                            // The viewer starts at image 0 and is told who sent it and that the
                            // images are of type "PO".
                            down.putExtra("pos", 0);
                            down.putExtra("allow_delete_image", AllowEdit);
                            down.putExtra("allow_add_image", allowAdd);
                            down.putStringArrayListExtra("imgUrls", pos);
                            down.putStringArrayListExtra("imgIds", posId);
                            down.putExtra("sender", ConstantCode.REQ_EMS_ADD_ORDER_IMAGES_ID);
                            down.putExtra("type", "PO");
                            startActivity(down);
                        }
                        else
                        {
                            CustomAlertDialog.showAlert(OrderReportDetailActivity.this,ConstantCode.APP_NAME, "No PO is added for this order.",
                                    ConstantCode.BTN_OK,null,null,null);
                        }
                        break;

                    // Payment Commitment passes the negotiated price as "Total_Amount", together
                    // with the employee and school text already shown on this screen, the order
                    // status and the order's collection flag.
                    case "Payment \n Commitment":
                        ConstantCode.schId = objOrder.getSchoolcode();
                        ConstantCode.schNm = objOrder.getSchoolname();

                        down = new Intent(OrderReportDetailActivity.this, CommitmentCollectionActivity.class);
                        down.putExtra("sfas_order_id", objOrder.getSfas_orderID());
                        down.putExtra("Total_Amount",objOrder.getTnegotiated_price());
                        down.putExtra("emp_name",txtName.getText());
                        down.putExtra("school",txtSchool.getText());

                        down.putExtra("OrderStatus",objOrder.getApproved_status());
                        down.putExtra("AllowCollection",objOrder.getCollection_allow());
                        down.putExtra("sender", ConstantCode.REQ_SEND_COLLECTION_IMGES_ID);
                        startActivity(down);

                        break;
                    case "Service \n Key":
                        // The service-key list opens only when Servicekey_allow equals "True",
                        // ignoring case; any other value shows the not-generated alert.
                        if(objOrder.getServicekey_allow().equalsIgnoreCase("True"))
                        {
                            ConstantCode.schId = objOrder.getSchoolcode();
                            ConstantCode.schNm = objOrder.getSchoolname();
                            down = new Intent(OrderReportDetailActivity.this, ListServiceKeyActivity.class);
                            down.putExtra("selected_order", objOrder);
                            startActivity(down);
                        }
                        else
                        {
                            CustomAlertDialog.showAlert(OrderReportDetailActivity.this,ConstantCode.APP_NAME, "Product Key is not Generated for this order.",
                                    ConstantCode.BTN_OK,null,null,null);
                        }
                        break;
                    case "Create \n Renewal \n Order":

                        // Renewal needs a product list on the order; without one an alert refuses
                        // the renewal.
                        if (objOrder.getListpord() != null)
                        {
                            ConstantCode.schId = objOrder.getSchoolcode();
                            ConstantCode.schNm = objOrder.getSchoolname();
                            down = new Intent(OrderReportDetailActivity.this, RenewOrderActivity.class);
                            down.putExtra("selected_order", objOrder);
                            startActivity(down);
                        }
                        else
                        {
                            CustomAlertDialog.showAlert(OrderReportDetailActivity.this,ConstantCode.APP_NAME, "You can not renew this order.!",
                                    ConstantCode.BTN_OK,null,null,null);
                        }
                        break;
                    case "View \n Files":


                        down = new Intent(OrderReportDetailActivity.this, OrderFilesActivity.class);
                        down.putExtra("sfas_order_id", objOrder.getSfas_orderID());
                        startActivity(down);
                        break;

                }
            }
        });

        // The lookup runs only when the redirect id is non-null and longer than one character;
        // otherwise the tap does nothing.
        txtActivation.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (objOrder.getRedirectOrderId()!=null && objOrder.getRedirectOrderId().length()>1)
                {
                    getOrderList();
                }
            }
        });

    }


    /**
     * Greedily packs the whitespace-separated words of str into lines whose measured width stays
     * below maxWidth, and returns the lines. Words that are too wide on their own are first cut
     * into pieces by splitIntoStringsThatFit. For example, with 10 px per character including
     * spaces and maxWidth 60, "aa bb cc" gives "aa bb" (50 px) and "cc".
     */
    public List<String> splitWordsIntoStringsThatFit(String str,
                                                     float maxWidth, Paint paint)
    {
        // "\\s" splits on each single whitespace character, so consecutive spaces produce empty
        // words that still go through the packing.
        String[] words = str.split("\\s");
        List<String> listStr = new ArrayList<String>();
        List<String> rowWords = new ArrayList<String>();
        for (String word : words)
        {
            if (paint.measureText(word) < maxWidth) // if word is less than
            // maxWidth, than add
            // this word to current
            // row
            {
                processFitChunk(maxWidth, paint, listStr, rowWords, word);
            }
            else
            {
                // if word is bigger that maxWidth, than finding where we
                // can split this word
                List<String> wordStrings = splitIntoStringsThatFit(word,
                        maxWidth, paint);
                for (String splitString : wordStrings)
                    processFitChunk(maxWidth, paint, listStr, rowWords,
                            splitString);
            }
        }

        // The last open row is never flushed by processFitChunk, so it is added here; an empty
        // rowWords adds nothing.
        if (!rowWords.isEmpty())
            listStr.add(TextUtils.join(" ", rowWords));
        return listStr;
    }

    /**
     * Cuts one word into character runs that each measure below maxWidth, growing a substring one
     * character at a time. With 10 px per character and maxWidth 25, "abcdef" becomes "ab", "cd",
     * "ef".
     */
    private List<String> splitIntoStringsThatFit(String word, float maxWidth,
                                                 Paint paint)
    {
        // check that we need to split
        if (TextUtils.isEmpty(word) || paint.measureText(word) <= maxWidth)
            return Arrays.asList(word);

        // The window is [wordStartIndex, wordEndIndex); the end index moves forward by one each
        // pass, and the start index jumps when the window overflows.
        int wordStartIndex = 0;
        int wordEndIndex = 1;

        List<String> strings = new ArrayList<String>(); // list of split word
        // that fit maxWidth
        // iterate through all chars in word
        while (wordEndIndex <= word.length())
        {
            // Once the window reaches maxWidth, the run without its last character is saved, and
            // that character starts the next run.
            if (paint.measureText(word.substring(wordStartIndex, wordEndIndex)) >= maxWidth)
            {
                strings.add(word.substring(wordStartIndex, wordEndIndex - 1));
                wordStartIndex = wordEndIndex - 1;
            }

            // At the last character the remaining run is saved, so the tail of the word is never
            // lost.
            if (wordEndIndex == word.length())
                strings.add(word.substring(wordStartIndex, wordEndIndex));

            wordEndIndex++;
        }

        return strings;
    }

    /**
     * Appends word to the current row. If the joined row now reaches maxWidth, the row without the
     * word is flushed to listStr and a new row starts with the word. It relies on the caller to
     * add the final unfinished row.
     */
    private void processFitChunk(float maxWidth, Paint paint,
                                 List<String> listStr, List<String> rowWords, String word)
    {
        rowWords.add(word);
        if (paint.measureText(TextUtils.join(" ", rowWords)) >= maxWidth)
        {
            // remove last word, which caused overflow and add this line to
            // the list
            rowWords.remove(rowWords.size() - 1);
            listStr.add(TextUtils.join(" ", rowWords));

            // start new line with last removed word
            rowWords.clear();
            rowWords.add(word);
        }
    }



    /**
     * Searches for the order named by the redirect id, with empty date, school, type and
     * subordinate filters and status "all". A non-cancelable progress dialog blocks the screen
     * until the callback runs.
     */
    private void getOrderList()
    {
        final HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("req", ConstantCode.REQ_SEARCH_SFAS_ORDER_ID);
        map.put("un", ConstantCode.userName);
        map.put("fromdate", "");
        map.put("todate", "");
        map.put("schid", "");
        map.put("order_type", "");
        map.put("order_status", "all");
        map.put("subordinate_flag", "");
        map.put("orderid",objOrder.getRedirectOrderId());
        map.put("emplist", array_emp);

        // The call is enqueued, so it runs off the main thread and the callbacks come back
        // afterwards; the dialog is cancelled in each callback branch.
        ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
        final CustomProgressDialog progressDialog = new CustomProgressDialog(OrderReportDetailActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...please wait.");
        progressDialog.show();
        ai.getOrderList(map).enqueue(new Callback<OrderListing>() {
            @Override
            public void onResponse(Call<OrderListing> call, Response<OrderListing> response)
            {
                objRedirect = response.body();
                // Resp "1" marks success; then the first order in the list is sent to a new
                // instance of this activity as "selected_order", with "show_button" set to
                // "False".
                if (objRedirect != null && objRedirect.getResp().equals("1"))
                {
                    arrReportList=(ArrayList<OrderListing.Listorder>)objRedirect.getListorder();

                    Intent down = new Intent(OrderReportDetailActivity.this, OrderReportDetailActivity.class);
                    down.putExtra("selected_order", arrReportList.get(0));
                    down.putExtra("show_button", "False");
                    startActivity(down);
                }
                else
                {
                    // The alert shows the server's message when there is a body, and the HTTP
                    // status message when the body is null.
                    CustomAlertDialog.showAlert(OrderReportDetailActivity.this, "Alert !", objRedirect != null ? objRedirect.getMsg() : response.message(),
                            ConstantCode.BTN_OK, null, null, null);
                }
                progressDialog.cancel();
            }

            @Override
            public void onFailure(Call<OrderListing> call, Throwable t) {
                // A failure while NetworkUtil reports a connection is shown as a toast with the
                // error text; otherwise the user gets a no-internet alert.
                if(NetworkUtil.getConnectivityStatusString(OrderReportDetailActivity.this))
                {
                    Toast.makeText(OrderReportDetailActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                }
                else
                {
                    CustomAlertDialog.showAlert(OrderReportDetailActivity.this, "Alert !",
                            "No internet connection available.", ConstantCode.BTN_OK, null, null, null);
                }
                progressDialog.cancel();
            }
        });
    }

}
