/*
 * Shows one order's payment history as an expandable list with two tabs, commitments and
 * collections, plus a floating button for adding a new entry. onCreate reads the order id, status,
 * collection permission, total amount and employee and school names from the launching intent,
 * then wires the tabs and the add button. Every onResume fetches commitments, and only after that
 * response arrives fetches collections, whose response calls manageList to style the selected tab,
 * attach the matching adapter and set the add button's visibility. isCommitment is the shared tab
 * state read by manageList, the add button and btnExpandClicked, while isExpand records whether
 * the visible list's groups were all expanded.
 */
package com.ixdelio.esensesfas.layout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixdelio.esensesfas.ApiClient;
import com.ixdelio.esensesfas.ApiInterface;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.OrderCollectionAdapter;
import com.ixdelio.esensesfas.adapter.OrderCommitmentAdapter;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.CollectionList;
import com.ixdelio.esensesfas.vo.CommitmentList;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommitmentCollectionActivity extends AppCompatActivity  {
    ExpandableListView paymentList = null;
    Button  btnExpand;
    FloatingActionButton btnNew;
    TextView lblName, lblSchool, txtName, txtSchool, txtCollection, txtCommitment;

    CommitmentList objCmt;
    CollectionList objClt;
    ArrayList<CommitmentList.Listsch> arrCmtList = new ArrayList<>();
    ArrayList<CollectionList.Listsch> arrCltList = new ArrayList<>();
    /**
     * Never filled in this class, so both requests send it as an empty emplist.
     */
    ArrayList<HashMap<String, Object>> array_emp = new ArrayList<>();
    OrderCommitmentAdapter adapterCmt;
    OrderCollectionAdapter adapterClt;
    /**
     * These are replaced in onCreate by intent extras, which may be null; allow_collection has no
     * default, so the AllowCollection extra must be present or the equalsIgnoreCase calls below
     * throw.
     */
    String orderId = "", orderStatus = "", allow_collection;
    /**
     * Selected tab: true for commitments, false for collections; the screen starts on commitments.
     */
    boolean isCommitment = true;
    float totalOrderValue = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commitment_collection);


        Intent it = getIntent();
        orderId = it.getStringExtra("sfas_order_id");
        orderStatus = it.getStringExtra("OrderStatus");
        allow_collection = it.getStringExtra("AllowCollection");
        String totalOrderValueStr = getIntent().getStringExtra("Total_Amount");
        // Total_Amount must be a numeric string: a missing extra throws NullPointerException and
        // non-numeric text throws NumberFormatException, while "1250.50" gives 1250.5f.
        totalOrderValue = Float.parseFloat(totalOrderValueStr);

        Header header = (Header) findViewById(R.id.header_commitment);
        header.setVisibility(0, 4);
        header.init(this, null, "Exit", "", "Order : "+ orderId);

        lblName = (TextView)findViewById(R.id.txtlblEmp_cmt);
        lblSchool = (TextView)findViewById(R.id.lblSchool_detail);

        lblName.setTypeface(UtilHelper.getFont(this));
        lblSchool.setTypeface(UtilHelper.getFont(this));

        txtName = (TextView)findViewById(R.id.txtEmpName_cmt);
        txtSchool = (TextView)findViewById(R.id.txtSchool_detail);

        txtName.setTypeface(UtilHelper.getFont(this));
        txtSchool.setTypeface(UtilHelper.getFont(this));

        txtCollection = (TextView)findViewById(R.id.txtCollection);
        txtCommitment = (TextView)findViewById(R.id.txtCommitment);

        txtCollection.setTypeface(UtilHelper.getFont(this));
        txtCommitment.setTypeface(UtilHelper.getFont(this));

        paymentList = (ExpandableListView)findViewById(R.id.expListView_detail);
        btnExpand =(Button)findViewById(R.id.btnExpandCmt);
        btnNew = (FloatingActionButton)findViewById(R.id.fabAddcollection);


        // Collections can be added to open orders; commitments only while payment is incomplete
        if(allow_collection.equalsIgnoreCase("True")){

            // Because isCommitment is still true here, the first branch cannot match, so the
            // button shows only for Incomplete Payment; an Order Generated order keeps it hidden
            // until the collection tab is chosen.
            if((orderStatus.equalsIgnoreCase("Order Generated")  || orderStatus.equalsIgnoreCase("Incomplete Payment") ) && !isCommitment )
            {
                btnNew.setVisibility(View.VISIBLE);
            }
            else if((orderStatus.equalsIgnoreCase("Incomplete Payment")  ) && isCommitment )
            {
                btnNew.setVisibility(View.VISIBLE);
            }
            else{
                btnNew.setVisibility(View.GONE);
            }
        }else{
            btnNew.setVisibility(View.GONE);

        }



        txtName.setText(it.getStringExtra("emp_name"));
        txtSchool.setText(it.getStringExtra("school"));


        txtCommitment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching tabs only restyles and swaps the adapters already built; no new
                // request is made.
                isCommitment = true;
                manageList();
            }
        });

        txtCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCommitment = false;
                manageList();
            }
        });

        btnNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CommitmentCollectionActivity.this, SendCollectionActivity.class);
                intent.putExtra("sfas_order_id",orderId);
                // Sent as a float extra rather than the string it arrived as, so the receiver has
                // to read it as a float.
                intent.putExtra("Total_Amount",totalOrderValue);

                // Only the collection flow adds the sender extra.
                if (isCommitment) {
                    intent.putExtra("Payment_Flag","Commitment");
                }
                else{
                    intent.putExtra("Payment_Flag","Collection");
                    intent.putExtra("sender", "add collection");



                }

                startActivity(intent);

            }
        });

    }


    /**
     * Requests the commitments for orderId, sending dates, school and payment mode as empty
     * strings. Its response handler always chains into getColectionList, whatever resp holds, so
     * the collection fetch waits for this one.
     */
    private void getCommitmentList() {
        HashMap<String, Object> params = new HashMap<String, Object>();

        params.put("req", ConstantCode.REQ_COMMITMENT_ID);
        params.put("un", ConstantCode.userName);
        params.put("frmdt", "");
        params.put("todt", "");
        params.put("schid", "");
        params.put("paymode", "");
        params.put("orderid", orderId);
        params.put("emplist", array_emp);

        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        service.getCommitmentList(params).enqueue(new Callback<CommitmentList>() {
            @Override
            public void onResponse(Call<CommitmentList> call, Response<CommitmentList> response) {
                objCmt = response.body();
                // Only resp "1" rebuilds the commitment adapter; otherwise any adapterCmt from an
                // earlier resume is kept and the server's msg, or the HTTP message when there is
                // no body, is shown.
                if (objCmt != null && objCmt.getResp().equals("1")) {
                    arrCmtList = (ArrayList<CommitmentList.Listsch>) objCmt.getListsch();
                    adapterCmt = new OrderCommitmentAdapter(arrCmtList, CommitmentCollectionActivity.this
                            , "Detail",orderStatus);

                    // This attach is provisional: manageList, run after the collection response,
                    // sets the adapter for whichever tab is selected.
                    paymentList.setAdapter(adapterCmt);
                } else {

                    Toast.makeText(CommitmentCollectionActivity.this, objCmt != null ? objCmt.getMsg() : response.message(), Toast.LENGTH_LONG).show();
                }
                getColectionList();


            }
            @Override
            public void onFailure(Call<CommitmentList> call, Throwable t) {

                // A transport failure ends the chain here, so collections are not fetched and
                // manageList does not run.
                Toast.makeText(CommitmentCollectionActivity.this, t.toString(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sends the same parameters as the commitment request but with the collection report request
     * id.
     */
    private void getColectionList() {
        HashMap<String, Object> params = new HashMap<String, Object>();

        params.put("req", ConstantCode.REQ_SEARCH_COLL_REPORT_ID);
        params.put("un", ConstantCode.userName);
        params.put("frmdt", "");
        params.put("todt", "");
        params.put("schid", "");
        params.put("paymode", "");
        params.put("orderid", orderId);
        params.put("emplist", array_emp);

        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        service.getCollectionList(params).enqueue(new Callback<CollectionList>() {
            @Override
            public void onResponse(Call<CollectionList> call, Response<CollectionList> response) {
                objClt = response.body();
                if (objClt != null && objClt.getResp().equals("1")) {
                    arrCltList = (ArrayList<CollectionList.Listsch>) objClt.getListsch();
                    adapterClt = new OrderCollectionAdapter(arrCltList, CommitmentCollectionActivity.this
                            , "Detail");


                    // manageList runs on both outcomes so tab styling and button visibility are
                    // applied even when collections are rejected; in that case adapterClt keeps
                    // its earlier value, possibly null.
                    manageList();
                } else {

                    manageList();

                }

            }
            @Override
            public void onFailure(Call<CollectionList> call, Throwable t) {

                // On failure manageList is skipped, leaving whatever adapter the commitment
                // handler attached.
                Toast.makeText(CommitmentCollectionActivity.this, t.toString(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Applies the current tab: the selected tab gets its selected drawable and app_bg text, the
     * other gets the unselected look, and paymentList shows that tab's adapter, which shows
     * nothing when null.
     */
    private void manageList(){
        if (isCommitment) {
            txtCollection.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            txtCollection.setTextColor(getResources().getColor(R.color.colorPrimary));
            txtCommitment.setBackground(getResources().getDrawable(R.drawable.left_selecter_fragmetn));
            txtCommitment.setTextColor(getResources().getColor(R.color.app_bg));

            paymentList.setAdapter(adapterCmt);

            // Within this branch !isCommitment is false, so the button shows only for Incomplete
            // Payment; when collections are not allowed, visibility stays as onCreate left it.
            if(allow_collection.equalsIgnoreCase("True")){

                if((orderStatus.equalsIgnoreCase("Order Generated")  || orderStatus.equalsIgnoreCase("Incomplete Payment") ) && !isCommitment )
                {
                    btnNew.setVisibility(View.VISIBLE);
                }
                else if((orderStatus.equalsIgnoreCase("Incomplete Payment")  ) && isCommitment )
                {
                    btnNew.setVisibility(View.VISIBLE);
                }
                else{
                    btnNew.setVisibility(View.GONE);
                }
            }
        } else {
            txtCollection.setBackground(getResources().getDrawable(R.drawable.right_select_fragment));
            txtCollection.setTextColor(getResources().getColor(R.color.app_bg));
            txtCommitment.setBackground(getResources().getDrawable(R.drawable.notselected_fragment));
            txtCommitment.setTextColor(getResources().getColor(R.color.colorPrimary));

            paymentList.setAdapter(adapterClt);
            // On the collection tab the add button shows for any order status once collections are
            // allowed.
            if(allow_collection.equalsIgnoreCase("True")){
                btnNew.setVisibility(View.VISIBLE);
            }
        }

        // While isExpand is set, fires the expand button's click handling again for the newly
        // attached adapter.
        if (isExpand) btnExpand.performClick();

    }

    boolean isExpand = false;

    /**
     * Toggles every group of the visible tab's list and does nothing while that tab's adapter is
     * null. With 3 groups and isExpand false, isExpand becomes true, groups 0 to 2 expand and the
     * label reads Collapse All; with 0 groups isExpand still flips but the label is untouched.
     */
    public void btnExpandClicked(View v){
        if(isCommitment){
            if (adapterCmt != null) {
                isExpand = !isExpand;
                for (int i = 0; i < adapterCmt.getGroupCount(); i++) {
                    if(isExpand) {
                        paymentList.expandGroup(i);
                        ((Button) v).setText("Collapse All");
                    }
                    else {
                        paymentList.collapseGroup(i);
                        ((Button) v).setText("Expand All");
                    }
                }
            }
        }else{
            if (adapterClt != null) {
                isExpand = !isExpand;
                for (int i = 0; i < adapterClt.getGroupCount(); i++) {
                    if(isExpand) {
                        paymentList.expandGroup(i);
                        ((Button) v).setText("Collapse All");
                    }
                    else {
                        paymentList.collapseGroup(i);
                        ((Button) v).setText("Expand All");
                    }
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume refreshes both lists, including after returning from
        // SendCollectionActivity.
        getCommitmentList();
    }
}
