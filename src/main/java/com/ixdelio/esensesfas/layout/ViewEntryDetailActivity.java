/*
 * Shows the details of one work entry taken from the shared map Constant.objEntry, and lets the
 * user send a productive or non-productive rating for it. onCreate sets the layout, binds every
 * label, value and section view, and gives each label and value the app font. It then calls
 * loadData, which fills the views from the map and hides the sections whose values are empty or do
 * not apply. The rating button opens a dialog that builds a request for RequestHelper, and
 * requestListener reports the server's answer. Constant.objEntry must already hold the entry
 * before this activity is created, because loadData reads it straight away.
 */
package com.ixdelio.esensesfas.layout;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.NonScrollableAdapter;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.customview.NonScrollListView;
import com.ixdelio.esensesfas.request.RequestHelper;
import com.ixdelio.esensesfas.request.RequestHelperListener;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.Constant;

import java.util.ArrayList;
import java.util.HashMap;

public class ViewEntryDetailActivity extends AppCompatActivity {

    /**
     * Log tag used when requestListener catches an exception.
     */
    private final String tag = "ViewEntryDetailActivity";
    /**
     * Created only in loadData, and only when the listprod value is not an empty string.
     */
    NonScrollableAdapter adapter;
    NonScrollListView ProductlistView;
    /**
     * Label views only get the app font; their text comes from the layout.
     */
    TextView lblEmp_detail, lbldate_detail, lblSchool_detai, lblType_detail, lblSub_detail, lblSubEmp_detail;
    TextView lblMjp_detail, lblHQ_detail, lblNature_detail, lblRemark_detail, lblIn_detail, lblOut_detail;
    TextView lblProduct, lblDecision, lblAutName_detail, lblAutDes_detail;
    TextView lblAutMob_detail, lblAutLand_detail;
    TextView lblNext, lblNextdate_detail, lblNextpurpose_detail, lblNextremark_detail;
    TextView lblRating, lblRating_src, lblRating_src_remark, lblRating_aso, lblRating_aso_remark;
    TextView lblRating_sra, lblRating_sra_remark, lblRating_asm, lblRating_asm_remark, lblRating_rsm, lblRating_rsm_remark;
    /**
     * Value views, filled from Constant.objEntry in loadData.
     */
    TextView txtEmp_detail, txtdate_detail, txtSchool_detail, txtType_detail, txtSub_detail, txtSubEmp_detail;
    TextView txtMjp_detail, txtHQ_detail, txtNature_detail, txtRemark_detail, txtIn_detail, txtOut_detail;
    TextView txtAutName_detail, txtAutDes_detail;
    TextView txtAutMob_detail, txtAutLand_detail;
    TextView txtNextdate_detail, txtNextpurpose_detail, txtNextremark_detail;

    TextView txtRating_detail_remark, txtRating_detail_src, txtRating_detail_aso, txtRating_detail_aso_remark;
    TextView txtRating_detail_sra, txtRating_detail_sra_remark, txtRating_detail_asm, txtRating_detail_asm_remark;
    TextView txtRating_detail_rsm, txtRating_detail_rsm_remark;

    /**
     * Section containers that loadData shows or hides one by one, depending on which values the
     * entry has.
     */
    LinearLayout linearRemark_detail, linearSchool_detail, linearMobile, linearLand, linearNextVisit, linearRating, linearSrc, linearAso, linearSra, linearAsm, linearRsm;
    LinearLayout linearWorkWith;
    /**
     * btnRatting's visibility is set first from the intent extras and then again in loadData;
     * btnEdit is hidden in onCreate and nothing in this class shows it again.
     */
    Button btnRatting, btnEdit;
    /**
     * Reassigned each time the rating dialog is built, so the Rate click always reads the remark
     * box of the dialog that is currently open.
     */
    EditText editRemark;
    /**
     * Chosen rating label; it is reset to empty before each dialog is shown, and an empty value
     * blocks submission.
     */
    String rate = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before any findViewById call, or each lookup below returns
        // null.
        setContentView(R.layout.view_workentry_detail);
        Header header = findViewById(R.id.header_view_entry);
        header.setVisibility(View.VISIBLE, View.INVISIBLE);
        header.init(this, null, "Exit", "", "Work Entry Detail");

        btnRatting = findViewById(R.id.btnRating_view);
        btnEdit = findViewById(R.id.btnEdit_view);
        btnEdit.setVisibility(View.GONE);
        // When extras are present they must contain a Type string, because equals is called on it
        // directly.
        if (getIntent().getExtras() != null) {

            String flag = getIntent().getExtras().getString("Type");
            // Only a Type of exactly "Sub" changes the rating button here; any other type leaves
            // it as the layout defines it until loadData decides.
            if (flag.equals("Sub")) {

                String selected_id = getIntent().getExtras().getString("Selected_ID");

                // Example: Selected_ID "E01" with ConstantCode.userName "E02" shows the button,
                // and matching ids hide it. loadData later overrides this result from RATING_FLAG.
                if (!selected_id.equals(ConstantCode.userName)) {
                    btnRatting.setVisibility(View.VISIBLE);
                } else {
                    btnRatting.setVisibility(View.GONE);
                }
            }
        }

        // These sections start hidden; loadData reveals only those that fit the entry.
        linearWorkWith = findViewById(R.id.linearWorkWith);
        linearWorkWith.setVisibility(View.GONE);
        linearRemark_detail = findViewById(R.id.linearRemark_detail);
        linearRemark_detail.setVisibility(View.GONE);
        linearSchool_detail = findViewById(R.id.linearSchool_detail);
        linearSchool_detail.setVisibility(View.GONE);
        linearMobile = findViewById(R.id.linearMobile);
        linearMobile.setVisibility(View.GONE);
        linearLand = findViewById(R.id.linearLand);
        linearLand.setVisibility(View.GONE);
        linearNextVisit = findViewById(R.id.linearNextVisit);
        linearNextVisit.setVisibility(View.GONE);
        ProductlistView = findViewById(R.id.ProductlistView);

        // The rating containers are not hidden here; loadData sets each one's visibility itself.
        linearRating = findViewById(R.id.linearRating);
        linearSrc = findViewById(R.id.linearSrc);
        linearAso = findViewById(R.id.linearAso);
        linearSra = findViewById(R.id.linearSra);
        linearAsm = findViewById(R.id.linearAsm);
        linearRsm = findViewById(R.id.linearRsm);

        // Every label and value view gets the same typeface from UtilHelper.getFont, applied view
        // by view.
        lblEmp_detail = findViewById(R.id.lblEmp_detail);
        lblEmp_detail.setTypeface(UtilHelper.getFont(this));
        lbldate_detail = findViewById(R.id.lbldate_detail);
        lbldate_detail.setTypeface(UtilHelper.getFont(this));
        lblSchool_detai = findViewById(R.id.lblSchool_detail);
        lblSchool_detai.setTypeface(UtilHelper.getFont(this));
        lblType_detail = findViewById(R.id.lblType_detail);
        lblType_detail.setTypeface(UtilHelper.getFont(this));
        lblSub_detail = findViewById(R.id.lblSub_detail);
        lblSub_detail.setTypeface(UtilHelper.getFont(this));
        lblSubEmp_detail = findViewById(R.id.lblSubEmp_detail);
        lblSubEmp_detail.setTypeface(UtilHelper.getFont(this));
        lblMjp_detail = findViewById(R.id.lblMjp_detail);
        lblMjp_detail.setTypeface(UtilHelper.getFont(this));
        lblHQ_detail = findViewById(R.id.lblHQ_detail);
        lblHQ_detail.setTypeface(UtilHelper.getFont(this));
        lblNature_detail = findViewById(R.id.lblNature_detail);
        lblNature_detail.setTypeface(UtilHelper.getFont(this));
        lblRemark_detail = findViewById(R.id.lblRemark_detail);
        lblRemark_detail.setTypeface(UtilHelper.getFont(this));
        lblIn_detail = findViewById(R.id.lblIn_detail);
        lblIn_detail.setTypeface(UtilHelper.getFont(this));
        lblOut_detail = findViewById(R.id.lblOut_detail);
        lblOut_detail.setTypeface(UtilHelper.getFont(this));
        lblProduct = findViewById(R.id.lblProduct);
        lblProduct.setTypeface(UtilHelper.getFont(this));
        lblDecision = findViewById(R.id.lblDecision);
        lblDecision.setTypeface(UtilHelper.getFont(this));
        lblAutName_detail = findViewById(R.id.lblAutName_detail);
        lblAutName_detail.setTypeface(UtilHelper.getFont(this));
        lblAutDes_detail = findViewById(R.id.lblAutDes_detail);
        lblAutDes_detail.setTypeface(UtilHelper.getFont(this));
        lblAutMob_detail = findViewById(R.id.lblAutMob_detail);
        lblAutMob_detail.setTypeface(UtilHelper.getFont(this));
        lblAutLand_detail = findViewById(R.id.lblAutLand_detail);
        lblAutLand_detail.setTypeface(UtilHelper.getFont(this));
        lblNext = findViewById(R.id.lblNext);
        lblNext.setTypeface(UtilHelper.getFont(this));
        lblNextdate_detail = findViewById(R.id.lblNextdate_detail);
        lblNextdate_detail.setTypeface(UtilHelper.getFont(this));
        lblNextpurpose_detail = findViewById(R.id.lblNextpurpose_detail);
        lblNextpurpose_detail.setTypeface(UtilHelper.getFont(this));
        lblNextremark_detail = findViewById(R.id.lblNextremark_detail);
        lblNextremark_detail.setTypeface(UtilHelper.getFont(this));

        lblRating = findViewById(R.id.lblRating);
        lblRating.setTypeface(UtilHelper.getFont(this));
        lblRating_src = findViewById(R.id.lblRating_src);
        lblRating_src.setTypeface(UtilHelper.getFont(this));
        lblRating_src_remark = findViewById(R.id.lblRating_src_remark);
        lblRating_src_remark.setTypeface(UtilHelper.getFont(this));
        lblRating_aso = findViewById(R.id.lblRating_aso);
        lblRating_aso.setTypeface(UtilHelper.getFont(this));
        lblRating_aso_remark = findViewById(R.id.lblRating_aso_remark);
        lblRating_aso_remark.setTypeface(UtilHelper.getFont(this));
        lblRating_sra = findViewById(R.id.lblRating_sra);
        lblRating_sra.setTypeface(UtilHelper.getFont(this));
        lblRating_sra_remark = findViewById(R.id.lblRating_sra_remark);
        lblRating_sra_remark.setTypeface(UtilHelper.getFont(this));
        lblRating_asm = findViewById(R.id.lblRating_asm);
        lblRating_asm.setTypeface(UtilHelper.getFont(this));
        lblRating_asm_remark = findViewById(R.id.lblRating_asm_remark);
        lblRating_asm_remark.setTypeface(UtilHelper.getFont(this));
        lblRating_rsm = findViewById(R.id.lblRating_rsm);
        lblRating_rsm.setTypeface(UtilHelper.getFont(this));
        lblRating_rsm_remark = findViewById(R.id.lblRating_rsm_remark);
        lblRating_rsm_remark.setTypeface(UtilHelper.getFont(this));


        txtEmp_detail = findViewById(R.id.txtEmp_detail);
        txtEmp_detail.setTypeface(UtilHelper.getFont(this));
        txtdate_detail = findViewById(R.id.txtdate_detail);
        txtdate_detail.setTypeface(UtilHelper.getFont(this));
        txtSchool_detail = findViewById(R.id.txtSchool_detail);
        txtSchool_detail.setTypeface(UtilHelper.getFont(this));
        txtType_detail = findViewById(R.id.txtType_detail);
        txtType_detail.setTypeface(UtilHelper.getFont(this));
        txtSub_detail = findViewById(R.id.txtSub_detail);
        txtSub_detail.setTypeface(UtilHelper.getFont(this));
        txtSubEmp_detail = findViewById(R.id.txtSubEmp_detail);
        txtSubEmp_detail.setTypeface(UtilHelper.getFont(this));
        txtMjp_detail = findViewById(R.id.txtMjp_detail);
        txtMjp_detail.setTypeface(UtilHelper.getFont(this));
        txtHQ_detail = findViewById(R.id.txtHQ_detail);
        txtHQ_detail.setTypeface(UtilHelper.getFont(this));
        txtNature_detail = findViewById(R.id.txtNature_detail);
        txtNature_detail.setTypeface(UtilHelper.getFont(this));
        txtRemark_detail = findViewById(R.id.txtRemark_detail);
        txtRemark_detail.setTypeface(UtilHelper.getFont(this));
        txtIn_detail = findViewById(R.id.txtIn_detail);
        txtIn_detail.setTypeface(UtilHelper.getFont(this));
        txtOut_detail = findViewById(R.id.txtOut_detail);
        txtOut_detail.setTypeface(UtilHelper.getFont(this));
        txtAutName_detail = findViewById(R.id.txtAutName_detail);
        txtAutName_detail.setTypeface(UtilHelper.getFont(this));
        txtAutDes_detail = findViewById(R.id.txtAutDes_detail);
        txtAutDes_detail.setTypeface(UtilHelper.getFont(this));
        txtAutMob_detail = findViewById(R.id.txtAutMob_detail);
        txtAutMob_detail.setTypeface(UtilHelper.getFont(this));
        txtAutLand_detail = findViewById(R.id.txtAutLand_detail);
        txtAutLand_detail.setTypeface(UtilHelper.getFont(this));
        txtNextdate_detail = findViewById(R.id.txtNextdate_detail);
        txtNextdate_detail.setTypeface(UtilHelper.getFont(this));
        txtNextpurpose_detail = findViewById(R.id.txtNextpurpose_detail);
        txtNextpurpose_detail.setTypeface(UtilHelper.getFont(this));
        txtNextremark_detail = findViewById(R.id.txtNextremark_detail);
        txtNextremark_detail.setTypeface(UtilHelper.getFont(this));

        // Each rating row has two views, the rate and its remark; both are filled together in
        // loadData.
        txtRating_detail_src = findViewById(R.id.txtRating_detail_src);
        txtRating_detail_src.setTypeface(UtilHelper.getFont(this));
        txtRating_detail_remark = findViewById(R.id.txtRating_detail_remark);
        txtRating_detail_remark.setTypeface(UtilHelper.getFont(this));
        txtRating_detail_aso = findViewById(R.id.txtRating_detail_aso);
        txtRating_detail_aso.setTypeface(UtilHelper.getFont(this));
        txtRating_detail_aso_remark = findViewById(R.id.txtRating_detail_aso_remark);
        txtRating_detail_aso_remark.setTypeface(UtilHelper.getFont(this));
        txtRating_detail_sra = findViewById(R.id.txtRating_detail_sra);
        txtRating_detail_sra.setTypeface(UtilHelper.getFont(this));
        txtRating_detail_sra_remark = findViewById(R.id.txtRating_detail_sra_remark);
        txtRating_detail_sra_remark.setTypeface(UtilHelper.getFont(this));
        txtRating_detail_asm = findViewById(R.id.txtRating_detail_asm);
        txtRating_detail_asm.setTypeface(UtilHelper.getFont(this));
        txtRating_detail_asm_remark = findViewById(R.id.txtRating_detail_asm_remark);
        txtRating_detail_asm_remark.setTypeface(UtilHelper.getFont(this));
        txtRating_detail_rsm = findViewById(R.id.txtRating_detail_rsm);
        txtRating_detail_rsm.setTypeface(UtilHelper.getFont(this));
        txtRating_detail_rsm_remark = findViewById(R.id.txtRating_detail_rsm_remark);
        txtRating_detail_rsm_remark.setTypeface(UtilHelper.getFont(this));

        // Must run after all views are bound, because it writes to them. Its RATING_FLAG check
        // also replaces the rating button visibility chosen from the intent above.
        loadData();

        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the IsEdit flag goes to NewWorkEntryActivity; no entry fields are put in
                // the intent.
                Intent intent = new Intent(ViewEntryDetailActivity.this, NewWorkEntryActivity.class);
                intent.putExtra("IsEdit", true);
                startActivity(intent);

            }
        });

        btnRatting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is built with this activity as its context, which is also the context
                // passed to RequestHelper.
                showRadioButtonDialog(ViewEntryDetailActivity.this);

            }
        });

    }

    /**
     * RequestHelper calls this when the rating request finishes; the type argument is not used.
     */
    private final RequestHelperListener requestListener = new RequestHelperListener() {

        @Override
        public void onRequestComplete(String type, HashMap mapResponse) {

            try {
                // A resp value of "1" shows a toast and any other value does nothing. If the resp
                // key is missing, get returns null and equals throws, so the catch below shows an
                // alert.
                if (mapResponse.get("resp").equals("1")) {
                    Toast.makeText(ViewEntryDetailActivity.this, "Rating Submitted!", Toast.LENGTH_SHORT).show();


                }

            } catch (Exception e) {
                Log.e(tag, "Exception: " + e);
                // The alert shows the app name, the generic unknown-error text and the exception
                // message, with a single OK button.
                CustomAlertDialog.showAlert(ViewEntryDetailActivity.this, ConstantCode.APP_NAME, ConstantCode.MSG_UNKNOWN_ERROR + " " + e.getMessage(),
                        ConstantCode.BTN_OK, null, null, null);
            }
        }
    };

    /**
     * Each get(...).toString() here needs its key present with a non-null value, or loading stops
     * with an exception. The sections are decided independently, so each block can be changed on
     * its own.
     */
    void loadData() {


        // The check ignores case, so "true" or "True" shows the button. A missing key, a null
        // value or any other text hides it.
        if (Constant.objEntry.containsKey("RATING_FLAG")) {
            if (Constant.objEntry.get("RATING_FLAG") != null && Constant.objEntry.get("RATING_FLAG").toString().equalsIgnoreCase("TRUE")) {
                btnRatting.setVisibility(View.VISIBLE);
            } else {
                btnRatting.setVisibility(View.GONE);
            }
        } else btnRatting.setVisibility(View.GONE);


        txtEmp_detail.setText(Constant.objEntry.get("Empname").toString());
        txtdate_detail.setText(Constant.objEntry.get("entrydate").toString());
        txtSchool_detail.setText(Constant.objEntry.get("SchollDetail").toString());
        txtType_detail.setText(Constant.objEntry.get("Typeofvisitname").toString());

        // Any visit type other than exactly "Self Working" reveals the work-with section. The
        // sub-type view repeats the same visit type name, and wkempname gives the companion
        // employee.
        if (!Constant.objEntry.get("Typeofvisitname").toString().equals("Self Working")) {
            linearWorkWith.setVisibility(View.VISIBLE);
            txtSub_detail.setText(Constant.objEntry.get("Typeofvisitname").toString());
            txtSubEmp_detail.setText(Constant.objEntry.get("wkempname").toString());
        }

        // The comparison is case-sensitive: only "N" gives "NO", so "n", "Y" or an empty value all
        // show "Yes".
        if (Constant.objEntry.get("mjpstatus").toString().equals("N")) {
            txtMjp_detail.setText("NO");
        } else {
            txtMjp_detail.setText("Yes");
        }

        txtHQ_detail.setText(Constant.objEntry.get("HQstatus").toString());
        txtNature_detail.setText(Constant.objEntry.get("naturname").toString());

        // Exactly one of the two sections becomes visible: the in and out times for naturname
        // "School visits" (exact match), and the remark for every other nature.
        if (Constant.objEntry.get("naturname").toString().equals("School visits")) {
            linearSchool_detail.setVisibility(View.VISIBLE);
            txtIn_detail.setText(Constant.objEntry.get("intime").toString());
            txtOut_detail.setText(Constant.objEntry.get("outtime").toString());
        } else {

            linearRemark_detail.setVisibility(View.VISIBLE);
            txtRemark_detail.setText(Constant.objEntry.get("remark").toString());
        }

        // An empty nextvisitDate keeps the whole next-visit section hidden, and then the purpose
        // and remark keys are not read.
        if (!Constant.objEntry.get("nextvisitDate").toString().equals("")) {

            linearNextVisit.setVisibility(View.VISIBLE);
            txtNextdate_detail.setText(Constant.objEntry.get("nextvisitDate").toString());
            txtNextpurpose_detail.setText(Constant.objEntry.get("nextvisitpurposename").toString());
            txtNextremark_detail.setText(Constant.objEntry.get("nextvisitremark").toString());

        }
        // Decision is made on the string form of the value. A value whose string form is "" hides
        // the product label, while an empty ArrayList prints "[]" and so still goes on to the
        // adapter.
        String productStatus = Constant.objEntry.get("listprod").toString();

        if (productStatus == null || productStatus.equals("")) {
            lblProduct.setVisibility(View.GONE);
        } else {

            // In the non-empty case the value must really be an ArrayList, or the cast throws
            // ClassCastException.
            ArrayList listProd = (ArrayList) Constant.objEntry.get("listprod");
            adapter = new NonScrollableAdapter(this, listProd);
            ProductlistView.setAdapter(adapter);
        }

        // The rating block is hidden only when all five rate values equal the empty string.
        // Because equals is called on each stored object, every one of these keys must be present.
        if (Constant.objEntry.get("SRSECALLRATE").equals("") && Constant.objEntry.get("ASOCALLRATE").equals("")
                && Constant.objEntry.get("SRASOCALLRATE").equals("") && Constant.objEntry.get("ASMCALLRATE").equals("")
                && Constant.objEntry.get("RSMCALLRATE").equals("")) {
            linearRating.setVisibility(View.GONE);
        } else {
            linearRating.setVisibility(View.VISIBLE);
            // Each rater row is shown independently. For example, an empty SRSECALLRATE with a
            // non-empty ASMCALLRATE shows the block with only the Asm row and its remark.
            if (Constant.objEntry.get("SRSECALLRATE").equals("")) {
                linearSrc.setVisibility(View.GONE);
            } else {
                linearSrc.setVisibility(View.VISIBLE);
                txtRating_detail_src.setText(Constant.objEntry.get("SRSECALLRATE").toString());
                txtRating_detail_remark.setText(Constant.objEntry.get("SRSECALLREMARK").toString());
            }

            if (Constant.objEntry.get("ASOCALLRATE").equals("")) {
                linearAso.setVisibility(View.GONE);
            } else {
                linearAso.setVisibility(View.VISIBLE);
                txtRating_detail_aso.setText(Constant.objEntry.get("ASOCALLRATE").toString());
                txtRating_detail_aso_remark.setText(Constant.objEntry.get("ASOCALLREMARK").toString());
            }

            if (Constant.objEntry.get("SRASOCALLRATE").equals("")) {
                linearSra.setVisibility(View.GONE);
            } else {
                linearSra.setVisibility(View.VISIBLE);
                txtRating_detail_sra.setText(Constant.objEntry.get("SRASOCALLRATE").toString());
                txtRating_detail_sra_remark.setText(Constant.objEntry.get("SRASOCALLREMARK").toString());
            }

            if (Constant.objEntry.get("ASMCALLRATE").equals("")) {
                linearAsm.setVisibility(View.GONE);
            } else {
                linearAsm.setVisibility(View.VISIBLE);
                txtRating_detail_asm.setText(Constant.objEntry.get("ASMCALLRATE").toString());
                txtRating_detail_asm_remark.setText(Constant.objEntry.get("ASMCALLREMARK").toString());
            }

            if (Constant.objEntry.get("RSMCALLRATE").equals("")) {
                linearRsm.setVisibility(View.GONE);
            } else {
                linearRsm.setVisibility(View.VISIBLE);
                txtRating_detail_rsm.setText(Constant.objEntry.get("RSMCALLRATE").toString());
                txtRating_detail_rsm_remark.setText(Constant.objEntry.get("RSMCALLREMARK").toString());
            }


        }

    }

    /**
     * Builds and shows the rating dialog. The selection is kept in the rate field and the remark
     * box in editRemark, and the Rate button sends both with the entry's transheadid.
     */
    private void showRadioButtonDialog(Context context) {

        // Final copy kept so the Rate click listener can pass it to RequestHelper.
        final Context con = context;
        // custom dialog
        final Dialog dialog = new Dialog(context);
        dialog.setTitle("Rating");
        dialog.setContentView(R.layout.radiobutton_dialog);

        RadioGroup radioGroupRate = (RadioGroup) dialog.findViewById(R.id.radioGroupRate);
        RadioButton radioButtonPerform = (RadioButton) dialog.findViewById(R.id.radioButtonPerform);
        RadioButton radioButtonNoPerform = (RadioButton) dialog.findViewById(R.id.radioButtonNoPerform);
        editRemark = (EditText) dialog.findViewById(R.id.editRemark_dialog);
        editRemark.setTypeface(UtilHelper.getFont(context));


        // Turns the checked radio id into the label sent as the rating; a check on any other id
        // leaves rate unchanged.
        radioGroupRate.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (checkedId == R.id.radioButtonPerform) {
                            rate = "Productive";
                        } else if (checkedId == R.id.radioButtonNoPerform) {
                            rate = "Non Productive";
                        }

                    }
                }
        );

        Button button = (Button) dialog.findViewById(R.id.btnRate);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Raw HashMap of request parameters handed to RequestHelper.
                HashMap map = new HashMap();

                // With no option chosen, a toast is shown and the dialog stays open without
                // sending anything.
                if (rate == null || rate.equalsIgnoreCase("")) {
                    Toast.makeText(ViewEntryDetailActivity.this, "Please Select any one rating option.!", Toast.LENGTH_SHORT).show();
                    return;
                }
                map.put("req", ConstantCode.REQ_SUBMIT_RATING_ID);
                map.put("un", ConstantCode.userName);
                // transheadid is copied from the shared entry map; if the key is missing, null is
                // put as its value.
                map.put("transheadid", Constant.objEntry.get("transheadid"));
                // An absent remark text is sent as an empty string instead of being left out.
                if (editRemark.getText() != null)
                    map.put("remark", editRemark.getText().toString());
                else map.put("remark", "");
                map.put("rating", rate);

                // The request carries the con context and requestListener, so the server's reply
                // reaches onRequestComplete in this activity.
                new RequestHelper(con, requestListener).executeRequest(ConstantCode.REQ_SUBMIT_RATING_URL,
                        map);
                // The dialog closes right after the request is handed off, without waiting for the
                // reply; success or failure is reported afterwards by requestListener.
                dialog.dismiss();

            }
        });

        // Clears any choice left from an earlier dialog, so opening the dialog again starts with
        // nothing selected and the empty-rating check applies.
        rate = "";

        dialog.show();
    }
}
