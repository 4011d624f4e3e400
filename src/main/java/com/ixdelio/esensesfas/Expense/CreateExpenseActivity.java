/*
 * Screen that builds an expense form at runtime from field definitions fetched over the network.
 * onCreate shows a non-cancelable progress dialog and then calls loadField, which sends the
 * request asynchronously. The Retrofit callback adds one outlined text input per returned field to
 * main_linear_layout, in the order the server lists them, and closes the dialog on every outcome.
 * Nothing here reads the entered values back.
 */
package com.ixdelio.esensesfas.Expense;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixdelio.esensesfas.ApiClient;
import com.ixdelio.esensesfas.ApiInterface;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.customview.CustomProgressDialog;
import com.ixdelio.esensesfas.util.NetworkUtil;
import com.ixdelio.esensesfas.vo.Expense.ExpenseFieldMaster;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateExpenseActivity extends AppCompatActivity {

    LinearLayout main_linear_layout;
    ApiInterface apiInterface;
    CustomProgressDialog progressDialog;
    /**
     * Replaced by the server's list on success; it starts empty so it is never null before the
     * response arrives.
     */
    ArrayList<ExpenseFieldMaster.LstExpensePolicyFieldMasterDetail> listAllField = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_create);

        main_linear_layout = (LinearLayout) findViewById(R.id.main_linear_layout);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        progressDialog = new CustomProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...please wait.");
        // Shown before loadField so the dialog is already up when a callback cancels it;
        // setCancelable(false) stops the user from dismissing it while fields load.
        progressDialog.show();

        loadField();
    }

    public void loadField() {
        // The request id constant goes under "req" and ConstantCode.userName under "un".
        HashMap<String, Object> params = new HashMap<>();
        params.put("req", ConstantCode.REQ_EXPENSE_ALL_FIELD_ID);
        params.put("un", ConstantCode.userName);

        Call<ExpenseFieldMaster> masterField = apiInterface.getMasterField(params);
        // enqueue runs the call off the main thread, and on Android Retrofit delivers onResponse
        // and onFailure on the main thread, which is why the callbacks can add views directly.
        masterField.enqueue(new Callback<ExpenseFieldMaster>() {
            @Override
            public void onResponse(Call<ExpenseFieldMaster> call, Response<ExpenseFieldMaster> response) {
                ExpenseFieldMaster result = response.body();
                // A null body comes from an unsuccessful HTTP status or an empty body; the dialog
                // is closed and the response's status message is shown instead.
                if (result == null) {
                    progressDialog.cancel();
                    Toast.makeText(CreateExpenseActivity.this, response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                // A resp of "1" marks success; any other value only shows the server's msg in a
                // toast.
                if (result.getResp().equals("1")) {
                    // The cast requires the model to hand back an ArrayList instance, or a
                    // ClassCastException is thrown here.
                    listAllField = (ArrayList<ExpenseFieldMaster.LstExpensePolicyFieldMasterDetail>) result.getLstExpensePolicyFieldMasterDetail();
                    for (int i = 0; i < listAllField.size(); i++) {
                        // The dimension is converted to pixels and truncated to int, then used as
                        // the margin on all four sides of each field.
                        int padding = (int) getApplicationContext().getResources().getDimension(R.dimen.pad_10dp);

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(padding, padding, padding, padding);

                        // The style is given both to the ContextThemeWrapper and as the style
                        // argument, so the layout picks up the outlined box theme attributes even
                        // though it is built in code rather than inflated.
                        TextInputLayout textInputLayout = new TextInputLayout(new ContextThemeWrapper(CreateExpenseActivity.this, R.style.Widget_MaterialComponents_TextInputLayout_OutlinedBox), null, R.style.Widget_MaterialComponents_TextInputLayout_OutlinedBox);
                        textInputLayout.setLayoutParams(params);
                        textInputLayout.setBoxStrokeColor(ContextCompat.getColor(CreateExpenseActivity.this, android.R.color.holo_red_light));
                        textInputLayout.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_OUTLINE);
                        // The category name becomes the floating label, so the label is the only
                        // thing on screen that tells the fields apart.
                        textInputLayout.setHint(listAllField.get(i).getExpenseCategoryName());
                        textInputLayout.setHintTextAppearance(R.style.TextAppearance_AppCompat);
                        float cornerRadius = 5.0f;
                        textInputLayout.setBoxCornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius);

                        // Built from the layout's themed context so it matches the outlined style;
                        // adding it as a child makes TextInputLayout adopt it as its input.
                        TextInputEditText textInputEditText = new TextInputEditText(textInputLayout.getContext());
                        textInputLayout.addView(textInputEditText);

                        main_linear_layout.addView(textInputLayout);
                    }

                } else
                    Toast.makeText(CreateExpenseActivity.this, result.getMsg(), Toast.LENGTH_LONG).show();
                // Reached after both the success loop and the resp-not-"1" toast, so the dialog
                // closes either way.
                progressDialog.cancel();
            }

            @Override
            public void onFailure(Call<ExpenseFieldMaster> call, Throwable t) {
                // Failures split on NetworkUtil's result: when it returns true the throwable's
                // message is toasted; otherwise a no-connection alert with an OK button is shown.
                progressDialog.cancel();
                if (NetworkUtil.getConnectivityStatusString(CreateExpenseActivity.this))
                    Toast.makeText(CreateExpenseActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                else
                    CustomAlertDialog.showAlert(CreateExpenseActivity.this, "Alert !", "No internet connection available.", ConstantCode.BTN_OK, null, null, null);
            }
        });

    }
}
