/*
 * Lets the user add a school contact or edit an existing one, depending on whether extras arrive
 * in the launching intent. On creation it styles the labels and fields, marks name, designation
 * and mobile as mandatory, and calls callDesignation, which fetches designations and fills the
 * spinner; only after that load does setData prefill the form for an edit. The button builds a
 * JSON add or edit request from the fields and the selected designation id and sends it through
 * RequestHelper. requestListener handles each reply: a successful save triggers reLoaddata, whose
 * contact-list reply replaces the shared Constant.WORK_CONTACT_PERSON list and closes the screen.
 */
package com.ixdelio.esensesfas.layout;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.ixdelio.esensesfas.ApiClient;
import com.ixdelio.esensesfas.ApiInterface;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.DesignationSchoolAdapter;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.customview.CustomProgressDialog;
import com.ixdelio.esensesfas.request.RequestHelper;
import com.ixdelio.esensesfas.request.RequestHelperListener;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.Constant;
import com.ixdelio.esensesfas.vo.SchoolDesignation;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddNewContactActivity extends AppCompatActivity{

    //EditText
    EditText editName, editMobile, editLandline;
    //Spinner
    Spinner spinDesignation;
    //Button
    Button btnAdd;
    //TextView
    TextView lblName, lblDesignation, lblMobile, lblLandline;

    private final String tag = "AddNewContactActivity";
    /**
     * designation holds the selected designation id, not its text, and is "" while no real row is
     * chosen; contact_id is set only by setData in edit mode and is sent as ContactPCode.
     */
    String designation = "", contact_id;
    /**
     * -1 means add mode; any other value is the index in Constant.WORK_CONTACT_PERSON of the
     * contact being edited.
     */
    int position = -1;

    ApiInterface apiInterface;
    CustomProgressDialog progressDialog;

    /**
     * Designations as returned by the server, without the "Select" placeholder, so index i here
     * matches spinner row i+1.
     */
    ArrayList<SchoolDesignation.ListDesig> listDesignation = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addcontact);

        Header header = findViewById(R.id.header);
        header.setVisibility(View.VISIBLE, View.INVISIBLE);
        header.init(AddNewContactActivity.this, null, "Exit", "", "New Contact");

        // Any extras switch the screen to edit mode, with the contact index read from
        // Selected_Position.
        if(getIntent().getExtras()!=null){
            position = getIntent().getIntExtra("Selected_Position", 0);
        }

        // This Retrofit service is used only by callDesignation; add, edit and reload go through
        // RequestHelper instead.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        //TextView
        lblName = (TextView) findViewById(R.id.lblCname);
        UtilHelper.markMandatory(lblName, lblName.getText().toString());
        lblName.setTypeface(UtilHelper.getFont(AddNewContactActivity.this));

        lblDesignation = (TextView) findViewById(R.id.lblCdesignation);
        UtilHelper.markMandatory(lblDesignation, lblDesignation.getText().toString());
        lblDesignation.setTypeface(UtilHelper.getFont(AddNewContactActivity.this));

        lblMobile = (TextView) findViewById(R.id.lblCmobile);
        UtilHelper.markMandatory(lblMobile, lblMobile.getText().toString());
        lblMobile.setTypeface(UtilHelper.getFont(AddNewContactActivity.this));

        lblLandline = (TextView) findViewById(R.id.lblClandline);
        lblLandline.setTypeface(UtilHelper.getFont(AddNewContactActivity.this));

        //Button
        btnAdd = (Button) findViewById(R.id.btnAdd_contact);
        btnAdd.setTypeface(UtilHelper.getFont(AddNewContactActivity.this));

        //EditText
        editName = (EditText) findViewById(R.id.editCname);
        editName.setTypeface(UtilHelper.getFont(AddNewContactActivity.this));

        editMobile = (EditText) findViewById(R.id.editCmobile);
        editMobile.setTypeface(UtilHelper.getFont(AddNewContactActivity.this));

        editLandline = (EditText) findViewById(R.id.editClandline);
        editLandline.setTypeface(UtilHelper.getFont(AddNewContactActivity.this));

        //Spinner
        spinDesignation = (Spinner) findViewById(R.id.spinnerCdesignation);
        // Starts the asynchronous designation load; the spinner rows and, in edit mode, the
        // prefilled fields appear only when its response arrives.
        callDesignation();

        // The label follows the mode, and the click handler tests position again to choose between
        // the add and edit requests.
        if (position == -1){
            btnAdd.setText("ADD");
        }else {
            btnAdd.setText("UPDATE");
        }


        //all button's work
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The name needs at least two characters and a designation id must be chosen; for
                // example "Al" with id "3" passes, while "A" or the placeholder row shows the
                // snackbar.
                if ((editName.getText().length() > 1) && (!designation.equals("")) && (!designation.equals("Select"))) {
                    HashMap<String, Object> params = new HashMap<>();
                    JSONObject jsonOBJ = new JSONObject();
                    if (position == -1) {
                        try {
                            jsonOBJ.put("req", ConstantCode.REQ_ADD_CONTACT_DETAIL);
                            jsonOBJ.put("un", ConstantCode.userName);
                            jsonOBJ.put("schid", Constant.WORK_SCHOOL_ID);
                            jsonOBJ.put("ContactPName", editName.getText().toString());
                            jsonOBJ.put("ContactPDesig", designation);
                            // Phone numbers shorter than two characters are sent as empty strings,
                            // so "5" is sent as "".
                            if (editMobile.getText().length() > 1) {
                                jsonOBJ.put("ContactPMobNo", editMobile.getText().toString());
                            } else {
                                jsonOBJ.put("ContactPMobNo", "");
                            }
                            if (editLandline.getText().length() > 1) {
                                jsonOBJ.put("ContactPLandNo", editLandline.getText().toString());
                            } else {
                                jsonOBJ.put("ContactPLandNo", "");
                            }

                        } catch (JSONException e) {
                            // A JSONException is only printed; the request is still sent with
                            // whatever keys were already added.
                            e.printStackTrace();
                        }
                        // The whole JSON object travels as the single json_data parameter.
                        params.put("json_data", jsonOBJ);

                        // The reply reaches requestListener tagged with the add URL, which is how
                        // it is told apart from edit and reload replies.
                        new RequestHelper(AddNewContactActivity.this, requestListener).executeRequest(ConstantCode.REQ_ADD_CONTACT_DETAIL_URL, params);
                    } else {
                        try {
                            jsonOBJ.put("req", ConstantCode.REQ_EDIT_CONTACT_DETAIL);
                            jsonOBJ.put("un", ConstantCode.userName);
                            jsonOBJ.put("schid", Constant.WORK_SCHOOL_ID);
                            jsonOBJ.put("ContactPName", editName.getText().toString());
                            // The edit request differs from the add request only in its req code
                            // and this ContactPCode, the id loaded by setData.
                            jsonOBJ.put("ContactPCode", contact_id);
                            jsonOBJ.put("ContactPDesig", designation);
                            if (editMobile.getText().length() > 1) {
                                jsonOBJ.put("ContactPMobNo", editMobile.getText().toString());
                            } else {
                                jsonOBJ.put("ContactPMobNo", "");
                            }
                            if (editLandline.getText().length() > 1) {
                                jsonOBJ.put("ContactPLandNo", editLandline.getText().toString());
                            } else {
                                jsonOBJ.put("ContactPLandNo", "");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        params.put("json_data", jsonOBJ);

                        // Tagged with the edit URL, so requestListener shows "Contact updated!" on
                        // success.
                        new RequestHelper(AddNewContactActivity.this, requestListener).executeRequest(ConstantCode.REQ_EDIT_CONTACT_DETAIL_URL, params);
                    }

                } else {
                    Snackbar.make(view, "Please add Name and Designation", Snackbar.LENGTH_LONG).setAction("Action", null).show();
                }

            }
        });

    }

    /**
     * Inserts the placeholder at index 0 of the list passed in, binds that list to the spinner
     * found by spinnerId, and keeps designation in step with the selection; callers pass a copy so
     * listDesignation keeps the server order without the placeholder.
     */
    private void setSpinnerAdaper(int spinnerId,
                                  ArrayList<SchoolDesignation.ListDesig> arrayList) {

        SchoolDesignation.ListDesig objSpinner = new SchoolDesignation.ListDesig();
        objSpinner.setId("0");
        objSpinner.setDesig("Select");
        arrayList.add(0, objSpinner);

        final DesignationSchoolAdapter adapter = new DesignationSchoolAdapter(AddNewContactActivity.this, R.layout.designation_row, arrayList);
        final Spinner spinner2 = (Spinner) findViewById(spinnerId);
        spinner2.setAdapter(adapter);

        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int position, long id) {

                // Position 0 is the placeholder. Choosing it clears designation.
                if (position > 0) {
                    // Converts the spinner row to a listDesignation index, so row 3 becomes index
                    // 2; this position is the listener parameter, not the activity field.
                    position = position - 1;

                    if (spinnerId == R.id.spinnerCdesignation) {
                        designation = listDesignation.get(position).getId();

                    }


                } else if (spinnerId == R.id.spinnerCdesignation) {
                    designation = "";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Fills the form from the contact at position in the shared list; it must run after
     * listDesignation is loaded, or no spinner row can be matched.
     */
    public void setData(int position){
        HashMap<String, Object> contactArray = Constant.WORK_CONTACT_PERSON.get(position);

        contact_id = contactArray.get("ContactPCode").toString();
        designation = contactArray.get("ContactPDesig").toString();

        editName.setText(contactArray.get("ContactPName").toString());
        editMobile.setText(contactArray.get("ContactPMobNo").toString());
        editLandline.setText(contactArray.get("ContactPLandNo").toString());

        // Selects the row whose id equals the stored designation, adding one to skip the
        // placeholder, so a match at index 0 selects row 1; the selection fires onItemSelected,
        // which sets designation to that same id.
        for (int i=0; i<listDesignation.size(); i++){
            if(listDesignation.get(i).getId().equals(designation)){
                spinDesignation.setSelection(i+1);
            }
        }
    }

    /**
     * Dispatches RequestHelper replies by their URL tag; add and edit count as successful only
     * when resp is "1", and any other value leaves the screen open without a message.
     */
    private final RequestHelperListener requestListener = new RequestHelperListener() {
        @Override
        public void onRequestComplete(String requestType, HashMap map) {

            try{
                if(requestType.equalsIgnoreCase(ConstantCode.REQ_ADD_CONTACT_DETAIL_URL)){
                    if(map.get("resp").equals("1")){
                        Toast.makeText(AddNewContactActivity.this, "Contact Added!", Toast.LENGTH_SHORT).show();
                        reLoaddata();

                    }
                }else if(requestType.equalsIgnoreCase(ConstantCode.REQ_EDIT_CONTACT_DETAIL_URL)){
                    if(map.get("resp").equals("1")){
                        Toast.makeText(AddNewContactActivity.this, "Contact updated!", Toast.LENGTH_SHORT).show();
                        reLoaddata();
                    }
                }else if(requestType.equalsIgnoreCase(ConstantCode.REQ_VIEW_CONTACT_DETAIL_URL)){
                    if(map != null){
                        Constant.WORK_CONTACT_PERSON.clear();
                        // clear() empties the old list object in place before the reference is
                        // swapped, so anything still holding the old reference sees an empty list.
                        Constant.WORK_CONTACT_PERSON = (ArrayList<HashMap<String, Object>>) map.get("listContact");
                        // Closing returns to the previous screen, which can then read the
                        // refreshed shared list.
                        finish();
                    }
                }

            }catch (Exception e){
                // Any failure while handling a reply, such as a missing resp key making equals run
                // on null, is logged and shown as an alert with the exception message.
                Log.e(tag, "Exception: "+e);
                CustomAlertDialog.showAlert(AddNewContactActivity.this, ConstantCode.APP_NAME,
                        ConstantCode.MSG_UNKNOWN_ERROR + " " + e.getMessage(),
                        ConstantCode.BTN_OK, null, null, null);
            }



        }
    };

    /**
     * Requests the full contact list for the current user and school; the reply is handled by
     * requestListener under the view URL.
     */
    public void reLoaddata(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("req", ConstantCode.REQ_VIEW_CONTACT_DETAIL);
        params.put("un", ConstantCode.userName);
        params.put("schid", Constant.WORK_SCHOOL_ID);

        new RequestHelper(AddNewContactActivity.this, requestListener).executeRequest(ConstantCode.REQ_VIEW_CONTACT_DETAIL_URL, params);
    }

    public void callDesignation(){
        // The dialog cannot be cancelled, so the screen stays blocked until the designation call
        // ends either way.
        progressDialog = new CustomProgressDialog(AddNewContactActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...please wait.");
        progressDialog.show();

        HashMap<String, Object> params = new HashMap<>();
        params.put("req", ConstantCode.REQ_UPDATE_SCHOOL_DESIGNATION_ID);
        params.put("un", ConstantCode.userName);

        Call<SchoolDesignation> call = apiInterface.getDesignation(params);
        call.enqueue(new Callback<SchoolDesignation>() {
            @Override
            public void onResponse(Call<SchoolDesignation> call, Response<SchoolDesignation> response) {
                // Cleared first so a reply without resp "1" leaves no stale designations behind.
                listDesignation.clear();
                final SchoolDesignation objResponse = response.body();
                if (objResponse != null && "1".equals(objResponse.getResp())) {
                    listDesignation = (ArrayList<SchoolDesignation.ListDesig>) objResponse.getListDesig();

                    // A copy is handed over so inserting the placeholder does not shift the
                    // indices of listDesignation.
                    setSpinnerAdaper(R.id.spinnerCdesignation, new ArrayList<>(listDesignation));
                    // The edit prefill waits for the designations so setData can match the stored
                    // id to a spinner row.
                    if (position != -1) {
                        setData(position);
                    }

                }
                // Dismissed whether or not the reply carried designations.
                progressDialog.cancel();
            }

            @Override
            public void onFailure(Call<SchoolDesignation> call, Throwable t) {

                //Handle errors
                listDesignation.clear();
                // After a network failure the spinner gets no adapter, so in add mode designation
                // stays "" and saving only shows the snackbar.
                progressDialog.cancel();


            }
        });
    }
}
