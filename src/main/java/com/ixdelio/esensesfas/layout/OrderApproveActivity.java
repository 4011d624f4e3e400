/*
 * Lets the user approve, hold or reject an order, with a final price and comments. onCreate reads
 * the order id and prices from the launching intent and prefills the price field. btnClicked maps
 * the pressed button to a status, checks the required field, posts the update and reports the
 * server's answer. On success, dismissing the alert resets NewOrderActivity.exp_Position to -1 and
 * closes the screen.
 */
package com.ixdelio.esensesfas.layout;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdelio.esensesfas.ApiClient;
import com.ixdelio.esensesfas.ApiInterface;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.customview.CustomProgressDialog;
import com.ixdelio.esensesfas.util.AlertHelper;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.NetworkUtil;
import com.ixdelio.esensesfas.vo.ResponseString;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderApproveActivity extends AppCompatActivity {

    private final String tag = "OrderApproveActivity";
    EditText editFinalPrice, editComments;

    /**
     * These start as empty strings, but getStringExtra returns null for an absent extra and
     * overwrites them.
     */
    String orderId = "";
    String finalPrice = "";
    String negotiatedPrice = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_approve);

        Header head = (Header) findViewById(R.id.header);
        head.setVisibility(View.INVISIBLE, View.VISIBLE);
        head.init(this, btnClickListener, "Cancel", "Cancel", "Update Order");

        editFinalPrice = (EditText) findViewById(R.id.editFinalPrice);
        editComments = (EditText) findViewById(R.id.editComments);

        try {
            orderId = getIntent().getStringExtra("sfas_order_id");
            finalPrice = getIntent().getStringExtra("final_price");
            negotiatedPrice = getIntent().getStringExtra("negotiated_price");
             // Prefers a non-empty final price and falls back to the negotiated price. Example:
             // final "" and negotiated "1200" puts "1200" in the field.
             if (finalPrice != null && finalPrice.length() > 0) {
                editFinalPrice.append(finalPrice);
            }else if (negotiatedPrice != null) {
                editFinalPrice.append(negotiatedPrice);
            }

        } catch (Exception ex) {

        }

    }

    // Click event handler
    View.OnClickListener btnClickListener = new View.OnClickListener() {
        // The header button closes the screen without sending anything.
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Chooses the status from the id of the clicked view. Any other view gives an empty status,
     * which passes both checks below and is sent as is.
     */
    public void btnClicked(View v) {
        String status = "";
        if (v.getId() == R.id.btnApprove) {
            status = "Approve";
        } else if (v.getId() == R.id.btnHold) {
            status = "Hold";
        } else if (v.getId() == R.id.btnReject) {
            status = "Reject";
        } else {
            status = "";
        }

        // Approve needs a final price, and Hold or Reject need comments. Only an empty field fails
        // these checks; whitespace counts as text.
        if (status.equalsIgnoreCase("Approve") && editFinalPrice.getText().toString().length() <= 0) {
            AlertHelper.showAlert(OrderApproveActivity.this, "Please enter final price.");
        } else if ((status.equalsIgnoreCase("Hold") || status.equalsIgnoreCase("Reject")) && editComments.getText().toString().length() <= 0) {
            AlertHelper.showAlert(OrderApproveActivity.this, "Please enter comments.");
        } else {
            HashMap<String, Object> orderStatusHashMap = new HashMap<>();
            orderStatusHashMap.put("un", ConstantCode.userName);
            orderStatusHashMap.put("req", ConstantCode.REQ_APPROVE_ORDER_ID);
            orderStatusHashMap.put("sfas_orderID", orderId);
            orderStatusHashMap.put("final_price", editFinalPrice.getText().toString());
            orderStatusHashMap.put("approved_status", status);
            orderStatusHashMap.put("remark", editComments.getText().toString());

            ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);

             //progressDialog
            final CustomProgressDialog progressDialog = new CustomProgressDialog(OrderApproveActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading...please wait.");
            progressDialog.show();

            Call approveOrderCall = ai.sendOrderApporve(orderStatusHashMap);
            approveOrderCall.enqueue(new Callback<ResponseString>() {
                @Override
                public void onResponse(Call<ResponseString> call, Response<ResponseString> response) {
                    ResponseString clientDefaultResponse = response.body();
                    // A missing body, for example from an error status, ends here with a generic
                    // message.
                    if (clientDefaultResponse == null) {
                        progressDialog.cancel();
                        Toast.makeText(OrderApproveActivity.this, "Unable to update order status.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Resp "1" is treated as success. Any other value shows the server's message
                    // and keeps the screen open for another try.
                    if (clientDefaultResponse.getResp().equals("1")) {
                        AlertHelper.showAlert(OrderApproveActivity.this, "Order status updated.", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Runs only when the user dismisses the success alert, so the
                                // activity stays open until then.
                                NewOrderActivity.exp_Position = -1;
                                finish();
                            }
                        });
                    } else {
                        Toast.makeText(OrderApproveActivity.this, clientDefaultResponse.getMsg(), Toast.LENGTH_LONG).show();
                    }
                    progressDialog.cancel();

                }

                @Override
                public void onFailure(Call<ResponseString> call, Throwable t) {
                    progressDialog.cancel();
                    // Shows the error text when a connection is reported, and otherwise shows a
                    // no-internet alert.
                    if (NetworkUtil.getConnectivityStatusString(OrderApproveActivity.this)) {
                        Toast.makeText(OrderApproveActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        CustomAlertDialog.showAlert(OrderApproveActivity.this, "Alert !", "No internet connection available.", ConstantCode.BTN_OK, null, null, null);
                    }

                }
            });
        }
    }
}
