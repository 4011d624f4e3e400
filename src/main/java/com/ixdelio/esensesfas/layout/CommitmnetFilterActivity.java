/*
 * Filter screen for the order commitment list, which reads and writes its filter state through
 * static fields on OrderCommitmentActivity. onCreate copies the current employee, school, dates,
 * amounts, order status, view type and mapping status from those fields into the widgets, and
 * starts a network load of payment modes that fills the spinner once the reply arrives. Employee
 * and school are chosen in separate picker activities whose results come back through
 * onActivityResult. Submit writes every field back and finishes. Clear resets the shared fields at
 * once but stays on screen.
 */
package com.ixdelio.esensesfas.layout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
import com.ixdelio.esensesfas.adapter.CustomSpinnerAdapter;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.customview.CustomProgressDialog;
import com.ixdelio.esensesfas.customview.DateSelectionDialog;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.NetworkUtil;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.Paymentmode;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommitmnetFilterActivity extends AppCompatActivity{

    /**
     * Request codes let onActivityResult tell the school picker result from the employee picker
     * result; they only need to differ from each other.
     */
    private static final int SCHOOL_ACTIVITY_REQUEST_CODE = 1;
    private static final int EMPLOYE_ACTIVITY_REQUEST_CODE = 11;
    TextView  txtEmpFilter,lblEmp,lblSchool,txtSchool;
    Button txtToDate_create, txtFromDate_create,btnSubmit,btnClear;
    String schName, schDetail,empName, empId;
    EditText editFrmAmt,editToAmt;
    ApiInterface apiInterface;
    RadioGroup radioGroupOption,radioGroupCat,radioGroupMap;
    RadioButton radioButtonApprove,radioButtonAll,radioCommitment,radioCollection,radioChange,radioAll,radioMap,radioNotMap;
    /**
     * Both fields are overwritten from OrderCommitmentActivity in onCreate, so their initial
     * values never reach the screen.
     */
    String orderStatus,view="";
    LinearLayout linearSecond,linearOrderSub,linearFilterMap;
    ArrayList<Paymentmode.Listmode> payment_mode=new ArrayList<>();
    /**
     * An empty string means no filter for both fields. mapping_status otherwise holds "1" for
     * mapped or "0" for not mapped, as set by onMapCheckedChangeListener.
     */
    String paymantMode = "",mapping_status="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commitment_filter);
        // exp_position is reset to -1 here, on submit and on clear, so each path through this
        // screen leaves it at -1.
        OrderCommitmentActivity.exp_position=-1;
        Header header = findViewById(R.id.header_commitment_filter);
        header.setVisibility(View.VISIBLE, View.INVISIBLE);
        header.init(this, null, "Exit", "", "Filter");
        // apiInterface must be created before LoadPyamentMode runs, because that method calls it
        // straight away.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        orderStatus=OrderCommitmentActivity.orderStatus;
        view=OrderCommitmentActivity.view_type;
        // The request is asynchronous, so the spinner is filled later inside the callback.
        // setContentView has already run, so the spinner view exists by then.
        LoadPyamentMode();
        linearSecond=findViewById(R.id.linearSecond);
        linearOrderSub=findViewById(R.id.linearOrderSub);
        linearFilterMap=findViewById(R.id.linearFilterMap);
        txtEmpFilter = findViewById(R.id.txtEmpFilter_cm);
        txtSchool = findViewById(R.id.txtSchooleFilter_cm);
        lblEmp = findViewById(R.id.lblorderSub);
        lblSchool = findViewById(R.id.lblorderSchool);
        txtEmpFilter.setTypeface(UtilHelper.getFont(this));
        txtSchool.setTypeface(UtilHelper.getFont(this));
        lblEmp.setTypeface(UtilHelper.getFont(this));
        lblSchool.setTypeface(UtilHelper.getFont(this));
        editFrmAmt = findViewById(R.id.txtFromAmount);
        editFrmAmt.setTypeface(UtilHelper.getFont(this));
        editToAmt = findViewById(R.id.txtToAmount);
        editToAmt.setTypeface(UtilHelper.getFont(this));
        txtFromDate_create = findViewById(R.id.txtFromDate_create);
        txtToDate_create = findViewById(R.id.txtToDate_create);
        txtFromDate_create.setText(OrderCommitmentActivity.fromDate);
        txtToDate_create.setText(OrderCommitmentActivity.toDate);
        schName = OrderCommitmentActivity.schName;
        empName = OrderCommitmentActivity.empName;
        txtSchool.setText(schName);
        txtEmpFilter.setText(empName);
        schDetail = OrderCommitmentActivity.schId;
        empId = OrderCommitmentActivity.empId;
        txtFromDate_create.setTypeface(UtilHelper.getFont(this));
        txtToDate_create.setTypeface(UtilHelper.getFont(this));
        btnSubmit=findViewById(R.id.btnSubmitFilter);
        btnSubmit.setTypeface(UtilHelper.getFont(this));
        btnClear=findViewById(R.id.btnClearFilter);
        btnClear.setTypeface(UtilHelper.getFont(this));
        radioGroupCat=findViewById(R.id.radioGroupCat_cm);
        radioGroupOption=findViewById(R.id.radioGroupOption);
        radioGroupMap=findViewById(R.id.radioGroupMap);
        radioButtonApprove=findViewById(R.id.radioButtonApprove);
        radioButtonApprove.setTypeface(UtilHelper.getFont(this));
        radioButtonAll=findViewById(R.id.radioButtonAll);
        radioButtonAll.setTypeface(UtilHelper.getFont(this));
        radioChange=findViewById(R.id.radioChange);
        radioChange.setTypeface(UtilHelper.getFont(this));
        radioCollection=findViewById(R.id.radioCollection);
        radioCollection.setTypeface(UtilHelper.getFont(this));
        radioCommitment=findViewById(R.id.radioCommitment);
        radioCommitment.setTypeface(UtilHelper.getFont(this));
        radioAll=findViewById(R.id.radioAll);
        radioAll.setTypeface(UtilHelper.getFont(this));
        radioMap=findViewById(R.id.radioMap);
        radioMap.setTypeface(UtilHelper.getFont(this));
        radioNotMap=findViewById(R.id.radioNotMap);
        radioNotMap.setTypeface(UtilHelper.getFont(this));
        // The listener is attached before the radios are checked below. The setChecked calls
        // therefore run it and write the same code back into mapping_status.
        radioGroupMap.setOnCheckedChangeListener(onMapCheckedChangeListener);

        // Only "approve_pending", in any case, selects the approve radio; every other status shows
        // All.
        if(orderStatus.equalsIgnoreCase("approve_pending"))
            radioButtonApprove.setChecked(true);
        else
            radioButtonAll.setChecked(true);

        // Only the collection view shows the mapping filter. In the commitment view mapping_status
        // keeps its empty initial value, so Submit writes "" back.
        if(view.equalsIgnoreCase("View Commitment")) {
            radioCommitment.setChecked(true);
            linearSecond.setVisibility(View.GONE);
            linearFilterMap.setVisibility(View.GONE);

        } else {
            radioCollection.setChecked(true);
            linearSecond.setVisibility(View.GONE);
            linearFilterMap.setVisibility(View.VISIBLE);
            mapping_status=OrderCommitmentActivity.mapping_status ;
            // Decodes the stored status: "" selects All, "0" selects Not Mapped, and any other
            // value selects Mapped.
            if(mapping_status.equalsIgnoreCase("")){
                radioAll.setChecked(true);
            } else if (mapping_status.equalsIgnoreCase("0")){
                radioNotMap.setChecked(true);
            } else{
                radioMap.setChecked(true);
            }
        }

        editFrmAmt.setText(OrderCommitmentActivity.fromAmt);
        editToAmt.setText(OrderCommitmentActivity.toAmt);
        // Users with the TSI designation don't see the subordinate row, so they never choose an
        // employee here.
        if(ConstantCode.designation.equalsIgnoreCase("TSI"))
            linearOrderSub.setVisibility(View.GONE);
        else
            linearOrderSub.setVisibility(View.VISIBLE);

        //--- set listeners ---//
        txtEmpFilter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(CommitmnetFilterActivity.this, EployeeListActivity.class);
                startActivityForResult(intent, EMPLOYE_ACTIVITY_REQUEST_CODE);
            }
        });

        txtSchool.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Users who are not TSI must pick a subordinate first, because the school list is
                // requested for that empId. TSI users go straight to the picker with whatever
                // empId is held, which may be empty.
                if(!ConstantCode.designation.equalsIgnoreCase("TSI")) {
                    if (!empId.equals("")) {
                        Intent intent = new Intent(CommitmnetFilterActivity.this, NatureofWorkSchoolListActivity.class);
                        intent.putExtra("OrderFilter", true);
                        intent.putExtra("Screen", "Commitment");
                        intent.putExtra("EmpId", empId);
                        startActivityForResult(intent, SCHOOL_ACTIVITY_REQUEST_CODE);
                    } else
                        Toast.makeText(CommitmnetFilterActivity.this, "Please Select Subordinate First", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(CommitmnetFilterActivity.this, NatureofWorkSchoolListActivity.class);
                    intent.putExtra("OrderFilter", true);
                    intent.putExtra("Screen", "Commitment");
                    intent.putExtra("EmpId", empId);
                    startActivityForResult(intent, SCHOOL_ACTIVITY_REQUEST_CODE);
                }
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Everything on screen is copied into the shared fields. schName and empName are
                // not set here, because onActivityResult already stored them when each pick was
                // made. Order status and view type are not written back.
                OrderCommitmentActivity.fromDate = txtFromDate_create.getText().toString();
                OrderCommitmentActivity.toDate = txtToDate_create.getText().toString();
                OrderCommitmentActivity.schId = schDetail ;
                OrderCommitmentActivity.empId = empId;
                OrderCommitmentActivity.fromAmt=editFrmAmt.getText().toString();
                OrderCommitmentActivity.toAmt=editToAmt.getText().toString();
                OrderCommitmentActivity.paymode=paymantMode;
                OrderCommitmentActivity.mapping_status=mapping_status;
                OrderCommitmentActivity.exp_position=-1;
                finish();
            }
        });


        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Clear writes to the shared fields at once, so exiting without Submit still keeps
                // the cleared values. The date buttons, radios and payment spinner are not reset
                // on screen, and the local paymantMode is not cleared. A later Submit writes the
                // spinner's current choice back to paymode.
                OrderCommitmentActivity.exp_position=-1;
                schDetail = "";
                empId = "";
                OrderCommitmentActivity.schId = schDetail ;
                OrderCommitmentActivity.empId = empId ;
                OrderCommitmentActivity.schName = "";
                OrderCommitmentActivity.empName = "";
                OrderCommitmentActivity.fromAmt="";
                OrderCommitmentActivity.toAmt="";
                OrderCommitmentActivity.paymode="";
                OrderCommitmentActivity.mapping_status="";
                editFrmAmt.setText("");
                editToAmt.setText("");
                txtSchool.setText("");
                txtEmpFilter.setText("");

            }
        });


    }


    /**
     * One handler serves both date buttons. It compares the clicked view's id inside the callback,
     * so the chosen date string goes to the matching button. A cancel leaves both dates as they
     * were.
     */
    public void btnFilterClicked(final View v) {

        DateSelectionDialog.show(this, new DateSelectionDialog.DateSetListener() {
            @Override
            public void onDateSelected(String date) {
                if (v.getId() == R.id.txtFromDate_create) {
                    txtFromDate_create.setText(date);
                } else if (v.getId() == R.id.txtToDate_create) {
                    txtToDate_create.setText(date);
                }
            }

            @Override
            public void onCancel() {
            }
        },"","");
    }



    // --- overridden methods ---
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The employee picker returns the display name in "Emp_name" and the id in "Emp_ID". The
        // name is stored in the shared field right away, while the id waits for Submit.
        if(requestCode == EMPLOYE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK) {
            String emp_name=data.getStringExtra("Emp_name");
            empId=data.getStringExtra("Emp_ID");
            txtEmpFilter.setText(emp_name);
            OrderCommitmentActivity.empName=emp_name;
        }

        if (requestCode == SCHOOL_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK){
            schDetail=data.getStringExtra("School_ID");
            String sch_name=data.getStringExtra("School_name");
            // The id text is removed from the returned name, and the id is then added in brackets.
            // For example, the name "Green Valley 1042" with id "1042" becomes "Green Valley " and
            // then "Green Valley  (1042)", with two spaces. The shared schName is updated at once.
            String empty=sch_name.replace(schDetail,"");
            String school_det=empty;
            school_det=school_det.concat(" "+"("+schDetail+")");
            txtSchool.setText(school_det);
            OrderCommitmentActivity.schName=school_det;
        }


    }



    /**
     * Sends the payment-mode request with the request code and user name, but only when the
     * network check passes; otherwise it shows an alert and nothing is sent. A progress dialog
     * that can't be cancelled stays up until the callback closes it.
     */
    public void LoadPyamentMode() {
        HashMap<String, Object> param=new HashMap<>();
        if(NetworkUtil.getConnectivityStatusString(this)){
            param.put("req", ConstantCode.REQ_PYMENT_MODE_ID);
            param.put("un", ConstantCode.userName);
            final CustomProgressDialog dialog = new CustomProgressDialog(this);
            dialog.setCancelable(false);
            dialog.setMessage("Loading...please wait.");
            dialog.show();
            apiInterface.getPaymentMode(param).enqueue(new Callback<Paymentmode>() {
                @Override
                public void onResponse(Call<Paymentmode> call, Response<Paymentmode> response) {
                    Paymentmode dto = response.body();
                    // A response without a body is reported together with its HTTP status code.
                    // The early return means the dialog has to be cancelled here first.
                    if (dto == null) {
                        dialog.cancel();
                        CustomAlertDialog.showAlert(CommitmnetFilterActivity.this, ConstantCode.APP_NAME, ConstantCode.MSG_UNKNOWN_ERROR+" "+response.code(), ConstantCode.BTN_OK, null, null, null);
                        return;
                    }
                    // A resp of "1" means success. Any other value shows the server's msg as a
                    // toast.
                    if (dto.getResp().equals("1")) {
                        try {
                            // The cast assumes the returned list is an ArrayList. A failed cast,
                            // or any exception while building the spinner, is caught and shown as
                            // an alert instead of crashing.
                            payment_mode=(ArrayList<Paymentmode.Listmode>) dto.getListmode();
                            setSpinnerAdaper(R.id.spnrPaymentMode);
                        } catch (Exception e) {
                            CustomAlertDialog.showAlert(CommitmnetFilterActivity.this, ConstantCode.APP_NAME, ConstantCode.MSG_UNKNOWN_ERROR+" "+e.getMessage(), ConstantCode.BTN_OK, null, null, null);
                        }
                    } else {
                        Toast.makeText(CommitmnetFilterActivity.this, dto.getMsg(), Toast.LENGTH_LONG).show();
                    }
                    // The dialog is closed on both the success path and the server-error path.
                    dialog.cancel();
                }

                @Override
                public void onFailure(Call<Paymentmode> call, Throwable t) {
                    // On a transport failure only the error text is shown, and the spinner is
                    // never filled.
                    Toast.makeText(CommitmnetFilterActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    dialog.cancel();
                }
            });
        }else
            CustomAlertDialog.showAlert(this, "Alert !", "No internet connection available.", ConstantCode.BTN_OK, null, null, null);
    }


    /**
     * "All" is placed at index 0, so payment mode i appears at spinner position i+1. The stored
     * paymode is matched ignoring case, and the last match wins. For example, with modes [Cash,
     * Cheque] and a stored "cheque", pos becomes 2.
     */
    private void setSpinnerAdaper(int spinnerId){
        int pos=0;
        final ArrayList<String> arrValues = new ArrayList<String>();
        arrValues.add("All");
        for(int i=0;i<payment_mode.size();i++) {
            arrValues.add(payment_mode.get(i).getName());
            if(OrderCommitmentActivity.paymode.equalsIgnoreCase(payment_mode.get(i).getName())) {
                pos=i+1;
            }

        }
        CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(this, arrValues);
        Spinner spinner = (Spinner) findViewById(spinnerId);
        spinner.setAdapter(adapter);
        // When pos is 0 there was no match (or the stored filter was empty), and the spinner stays
        // on its default first item, All. The false argument selects the item without animating.
        if(pos>0) {
            Spinner spinner1 = findViewById(R.id.spnrPaymentMode);
            spinner1.setSelection(pos, false);
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
                // arg2 is the position in arrValues. Choosing "All" clears paymantMode, so Submit
                // stores an empty payment filter.
                String paymnet_mode = arrValues.get(arg2);
                if(paymnet_mode.equalsIgnoreCase("All"))
                    paymantMode="";
                else
                    paymantMode=paymnet_mode;

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });
    }

    /**
     * Translates the checked mapping radio into the codes that onCreate decodes: All gives "",
     * Mapped gives "1", and Not Mapped gives "0". Any other id leaves mapping_status unchanged.
     */
    private RadioGroup.OnCheckedChangeListener onMapCheckedChangeListener =new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.radioAll) {
                mapping_status="";
            } else if (checkedId == R.id.radioMap) {
                mapping_status="1";
            } else if (checkedId == R.id.radioNotMap) {
                mapping_status="0";
            }
        }
    };

}
