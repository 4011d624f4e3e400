/*
 * Edits the filter used by the order screens: a date range, a subordinate employee, a school and
 * an order type. The intent extra Type decides whose static filter fields are read at start and
 * written back on submit or clear: NewOrderActivity for OrderNew, OrderReportActivity otherwise.
 * Employee and school come from picker activities started for result. Order types are fetched from
 * the server to fill the spinner, with the current type preselected. The change reaches the other
 * activity only through those static fields, once this one finishes.
 */
package com.ixdelio.esensesfas.layout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdelio.esensesfas.ApiClient;
import com.ixdelio.esensesfas.ApiInterface;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.OrderTypeAdapter;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.customview.DateSelectionDialog;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.NetworkUtil;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.OrderType;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderFilterActivity  extends AppCompatActivity {

    TextView txtSchool, txtEmpFilter;
    Button txtFromDate_create,txtToDate_create;
    Spinner spinnerType;
    /**
     * Last order-type response, set in getOrderList.
     */
    OrderType objOrder;
    LinearLayout linearOrderSub;
    RadioGroup radioGroupCat;
    Button btnSubmit, btnClear;
    RadioButton radioButtonApprove, radioButtonAll;
    /**
     * Working copies of the filter, loaded from the statics in onCreate and written back only by
     * submit or clear. orderStatus is copied through unchanged, since nothing here edits it.
     */
    String orderType, empId, orderStatus, schDetail;
    String schName, empName;
    ArrayList<OrderType.Listot> typeList = new ArrayList<>();
    OrderTypeAdapter adapter;
    /**
     * Stays false until the first user event, so the selections fired by setAdapter and
     * setSelection in getOrderList do not overwrite orderType.
     */
    private boolean userIsInteracting = false;
    /**
     * Route picker results to their branch in onActivityResult.
     */
    private static final int SCHOOL_ACTIVITY_REQUEST_CODE = 1;
    private static final int EMPLOYE_ACTIVITY_REQUEST_CODE = 11;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderfilter);

        Header header = (Header) findViewById(R.id.header_order_filter);
        header.setVisibility(header.VISIBLE, header.INVISIBLE);
        header.init(this, null, "Exit",
                "", "Filter");

        // Reset on every open, whichever Type is passed.
        NewOrderActivity.exp_Position = -1;

        txtEmpFilter = (TextView) findViewById(R.id.txtEmpFilter);
        txtSchool = (TextView) findViewById(R.id.txtSchooleFilter);

        txtEmpFilter.setTypeface(UtilHelper.getFont(OrderFilterActivity.this));
        txtSchool.setTypeface(UtilHelper.getFont(OrderFilterActivity.this));

        spinnerType = (Spinner) findViewById(R.id.spinnerType);
        txtFromDate_create = (Button) findViewById(R.id.txtFromDate_create);
        txtToDate_create = (Button) findViewById(R.id.txtToDate_create);

        txtFromDate_create.setTypeface(UtilHelper.getFont(OrderFilterActivity.this));
        txtToDate_create.setTypeface(UtilHelper.getFont(OrderFilterActivity.this));

        btnSubmit = (Button) findViewById(R.id.btnSubmitFilter);
        btnSubmit.setTypeface(UtilHelper.getFont(OrderFilterActivity.this));

        btnClear = (Button) findViewById(R.id.btnClearFilter);
        btnClear.setTypeface(UtilHelper.getFont(OrderFilterActivity.this));

        // Type must be present, because a null value makes the comparison below throw. Only
        // OrderNew, in any letter case, selects NewOrderActivity.
        String type = getIntent().getStringExtra("Type");

        if(type.equalsIgnoreCase("OrderNew")){
            orderType = NewOrderActivity.orderTyp;
            orderStatus = NewOrderActivity.orderStatus;
            schDetail = NewOrderActivity.schId;
            empId = NewOrderActivity.empId;
            txtFromDate_create.setText(NewOrderActivity.fromDate);
            txtToDate_create.setText(NewOrderActivity.toDate);

            schName = NewOrderActivity.schName;
            empName = NewOrderActivity.empName;

            txtSchool.setText(schName);
            txtEmpFilter.setText(empName);
        }else{
            orderType = OrderReportActivity.orderTyp;
            orderStatus = OrderReportActivity.orderStatus;
            schDetail = OrderReportActivity.schId;
            empId = OrderReportActivity.empId;
            txtFromDate_create.setText(OrderReportActivity.fromDate);
            txtToDate_create.setText(OrderReportActivity.toDate);

            schName = OrderReportActivity.schName;
            empName = OrderReportActivity.empName;

            txtSchool.setText(schName);
            txtEmpFilter.setText(empName);
        }

        linearOrderSub = (LinearLayout) findViewById(R.id.linearOrderSub);

        /* Subordinate selection is hidden for TSI */
        if (ConstantCode.designation.equalsIgnoreCase("TSI")) {
            linearOrderSub.setVisibility(View.GONE);
        } else {
            linearOrderSub.setVisibility(View.VISIBLE);
        }

        txtEmpFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A picked employee clears the chosen school in onActivityResult.
                Intent intent = new Intent(OrderFilterActivity.this, EployeeListActivity.class);
                startActivityForResult(intent, EMPLOYE_ACTIVITY_REQUEST_CODE);
            }
        });

        txtSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Other designations must choose a subordinate first, because the school picker
                // receives EmpId. TSI users open the picker directly with whatever empId holds.
                if (!ConstantCode.designation.equalsIgnoreCase("TSI")) {
                    if (!empId.equals("")) {

                        Intent intent = new Intent(OrderFilterActivity.this, NatureofWorkSchoolListActivity.class);
                        intent.putExtra("OrderFilter", true);
                        intent.putExtra("Screen", "Order");
                        intent.putExtra("EmpId", empId);
                        startActivityForResult(intent,SCHOOL_ACTIVITY_REQUEST_CODE);

                    } else {
                        Toast.makeText(OrderFilterActivity.this, "Please Select Subordinate First", Toast.LENGTH_LONG).show();
                    }

                } else {

                    Intent intent = new Intent(OrderFilterActivity.this, NatureofWorkSchoolListActivity.class);
                    intent.putExtra("OrderFilter", true);
                    intent.putExtra("Screen", "Order");
                    intent.putExtra("EmpId", empId);
                    startActivityForResult(intent,SCHOOL_ACTIVITY_REQUEST_CODE);

                }

            }
        });

        // The request is asynchronous; the spinner stays empty until the reply arrives.
        getOrderList();

        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> a, View v, int pos, long id) {

                // Ignores selections made before any user event, such as the preselection in
                // getOrderList. After one, the chosen row's name replaces orderType.
                if (userIsInteracting) {
                    OrderType.Listot objType = typeList.get(pos);
                    orderType = objType.getName();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Writes the edited values, including the picked names, back to the caller's statics and
        // closes.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads Type again and applies the same OrderNew test as onCreate to pick the
                // target.
                String type = getIntent().getStringExtra("Type");

                if(type.equalsIgnoreCase("OrderNew")){
                    // The dates are the button text, either loaded from the statics or set by the
                    // date dialog.
                    NewOrderActivity.fromDate = txtFromDate_create.getText().toString();
                    NewOrderActivity.toDate = txtToDate_create.getText().toString();
                    NewOrderActivity.schId = schDetail;
                    NewOrderActivity.empId = empId;
                    NewOrderActivity.orderTyp = orderType;
                    NewOrderActivity.orderStatus = orderStatus;
                    NewOrderActivity.empName = empName;
                    NewOrderActivity.schName = schName;

                    finish();
                }else{

                    OrderReportActivity.fromDate = txtFromDate_create.getText().toString();
                    OrderReportActivity.toDate = txtToDate_create.getText().toString();
                    OrderReportActivity.schId = schDetail;
                    OrderReportActivity.empId = empId;
                    OrderReportActivity.orderTyp = orderType;
                    OrderReportActivity.orderStatus = orderStatus;
                    OrderReportActivity.empName = empName;
                    OrderReportActivity.schName = schName;

                    finish();
                }
            }
        });

        // Clear keeps the dates and orderStatus but blanks the school, the employee and the order
        // type, with their names.
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String type = getIntent().getStringExtra("Type");

                if(type.equalsIgnoreCase("OrderNew")){
                    // The dates are still written from the buttons, so edited dates survive a
                    // clear.
                    NewOrderActivity.fromDate = txtFromDate_create.getText().toString();
                    NewOrderActivity.toDate = txtToDate_create.getText().toString();
                    NewOrderActivity.schId = "";
                    NewOrderActivity.empId = "";
                    NewOrderActivity.orderTyp = "";
                    NewOrderActivity.empName = "";
                    NewOrderActivity.schName = "";

                    finish();
                }else{

                    OrderReportActivity.fromDate = txtFromDate_create.getText().toString();
                    OrderReportActivity.toDate = txtToDate_create.getText().toString();
                    OrderReportActivity.schId = "";
                    OrderReportActivity.empId = "";
                    OrderReportActivity.orderTyp = "";
                    OrderReportActivity.empName = "";
                    OrderReportActivity.schName = "";

                    finish();
                }

            }
        });
    }

    /**
     * The id of the clicked view decides which date button receives the chosen date; any other id
     * is ignored.
     */
    public void btnFilterClicked(final View view) {


        DateSelectionDialog.show(OrderFilterActivity.this,
                new DateSelectionDialog.DateSetListener() {
                    @Override
                    public void onDateSelected(String dateString) {
                        if (view.getId() == R.id.txtFromDate_create) {
                            txtFromDate_create.setText(dateString);
                        } else if (view.getId() == R.id.txtToDate_create) {
                            txtToDate_create.setText(dateString);
                        }

                    }

                    @Override
                    public void onCancel() {
                    }
                }, "", "");
    }

    /**
     * Loads the order types and preselects the entry matching orderType.
     */
    private void getOrderList() {

        HashMap<String, Object> requestBean = new HashMap<>();
        requestBean.put("req", ConstantCode.REQ_ORDERTYPE_ID);
        requestBean.put("un", ConstantCode.userName);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<OrderType> call = apiService.getOrderType(requestBean);
        call.enqueue(new Callback<OrderType>() {
            @Override
            public void onResponse(Call<OrderType> call, Response<OrderType> response) {

                objOrder = response.body();

                // Any other reply, including one without a body, leaves the spinner empty and
                // shows no message.
                if(objOrder != null && objOrder.getResp().equals("1")){

                    typeList = ((ArrayList<OrderType.Listot>)objOrder. getListot());

                    // Ends as the last index whose name equals orderType ignoring case, or 0 when
                    // none matches. With types A, B, C and orderType "b" it is 1; with the empty
                    // orderType left by clear it is 0.
                    int selectedCount=0;

                    for (int i=0;i<typeList.size();i++)
                    {
                        if(typeList.get(i).getName().equalsIgnoreCase(orderType))
                        {
                            selectedCount=i;
                        }

                    }


                    adapter = new OrderTypeAdapter(
                            OrderFilterActivity.this,
                            R.layout.spinner_row, typeList);
                    spinnerType.setAdapter(adapter);
                    // If the user already interacted before the reply, onItemSelected runs.
                    // orderType then takes the matched name's own letter case, or the first
                    // entry's name when nothing matched.
                    spinnerType.setSelection(selectedCount);

                }


            }

            @Override
            public void onFailure(Call<OrderType> call, Throwable t) {
                // When this check returns false the no-connection alert is shown; otherwise the
                // error text is toasted.
                if (NetworkUtil.getConnectivityStatusString(OrderFilterActivity.this)) {
                    Toast.makeText(OrderFilterActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                } else {
                    CustomAlertDialog.showAlert(OrderFilterActivity.this,
                            "Alert !",
                            "No internet connection available.",
                            ConstantCode.BTN_OK,
                            null, null, null);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Results with any other code, or without RESULT_OK, are ignored.
        if ((requestCode == EMPLOYE_ACTIVITY_REQUEST_CODE) && resultCode == RESULT_OK) {

            String name = data.getStringExtra("Emp_name");
            empId = data.getStringExtra("Emp_ID");

            txtEmpFilter.setText(name);

            empName = name;
            // The school is reset because the school picker is opened for a given employee.
            schName = "";

            txtSchool.setText("");
            schDetail = "";
        }

        if ((requestCode == SCHOOL_ACTIVITY_REQUEST_CODE) && resultCode == RESULT_OK) {

            schDetail = data.getStringExtra("School_ID");
            // Removes every occurrence of the id and appends it in brackets. "Green Valley 101"
            // with id "101" becomes "Green Valley  (101)", with a double space.
            String name = data.getStringExtra("School_name").replace(schDetail, "")+" ("+schDetail+")";

            txtSchool.setText(name);

            schName = name;
        }
    }

    /**
     * Android calls this for touch, key and trackball events, so the first such event enables
     * spinner handling.
     */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        userIsInteracting = true;
    }
}
