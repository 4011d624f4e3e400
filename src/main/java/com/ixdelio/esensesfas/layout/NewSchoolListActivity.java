/*
 * Lets the user pick a school for a new order. For designation "TSI" the school list loads at
 * once, using the MJP endpoint when Constant.WORK_MJPSTATUS is "Yes". Other users first pick an
 * employee in EployeeListActivity, and onActivityResult then loads that employee's schools.
 * arrKeyValueMap holds the full server list, and the search box copies matches into arrSchListMap,
 * which is displayed and indexed by item clicks. Choosing a school that has a SAP code stores its
 * id and name in ConstantCode and opens CreateNewOrderActivity.
 */
package com.ixdelio.esensesfas.layout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdelio.esensesfas.ApiClient;
import com.ixdelio.esensesfas.ApiInterface;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.SchoolListAdapter;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.customview.CustomProgressDialog;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.NetworkUtil;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.Constant;
import com.ixdelio.esensesfas.vo.SchoolResponce;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewSchoolListActivity extends AppCompatActivity
{
    private final String tag = "SimpleListActivity";
    private ListView simpleListView = null;
    /**
     * Full list from the last successful load; searches always filter from this list, and it is
     * not cleared when a later load fails.
     */
    private ArrayList<SchoolResponce.Listsch> arrKeyValueMap = new ArrayList<SchoolResponce.Listsch>();
    /**
     * Rows currently displayed; item clicks index into this list, so it must stay in the same
     * order as the adapter's data.
     */
    private ArrayList<SchoolResponce.Listsch> arrSchListMap = new ArrayList<SchoolResponce.Listsch>();
    SearchView searchSchool;
    private boolean isDetatil = false;
    TextView txtEmpFilter;
    LinearLayout linearOrderSub;
    String empId;
    /**
     * Created only when a load starts, either in the TSI branch or after an employee is picked;
     * the load callbacks cancel it.
     */
    CustomProgressDialog progressDialog;
    ApiInterface apiInterface;
    private static final int EMPLOYE_ACTIVITY_REQUEST_CODE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        Header header = (Header) findViewById(R.id.header);
        header.setVisibility(View.VISIBLE,View.GONE);
        header.init(this,null, ConstantCode.BTN_BACK, "","Schools");
        searchSchool = (SearchView) findViewById(R.id.searchView_school);
        txtEmpFilter = (TextView) findViewById(R.id.txtEmpSchool);
        txtEmpFilter.setTypeface(UtilHelper.getFont(this));
        linearOrderSub = (LinearLayout)findViewById(R.id.linearOrderSub);

        apiInterface =  ApiClient.getClient().create(ApiInterface.class);

            // TSI users load schools immediately and the employee filter is hidden; other users
            // see the filter and load nothing until an employee is chosen.
            if(ConstantCode.designation.equalsIgnoreCase("TSI"))
            {
                progressDialog = new CustomProgressDialog(NewSchoolListActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Loading...please wait.");
                progressDialog.show();
                txtEmpFilter.setVisibility(View.GONE);
                linearOrderSub.setVisibility(View.GONE);

                HashMap<String, Object> request = new HashMap<String, Object>();

                // The MJP request adds the work date and status from Constant; the plain request
                // needs only the user name.
                if(Constant.WORK_MJPSTATUS.equals("Yes"))
                {
                    request.put("req", ConstantCode.REQ_UPDATE_MJP_SCHOOL_ID);
                    request.put("un", ConstantCode.userName);
                    request.put("mjpdate",Constant.WORK_DATE);
                    request.put("mjpstatus",Constant.WORK_MJPSTATUS);
                    getSchoolList(request, "MJP");
                }
                else
                {
                    request.put("req", ConstantCode.REQ_UPDATE_SCHOOL_ID);
                    request.put("un", ConstantCode.userName);
                    getSchoolList(request,"SCHOOL");

                }
            }else
            {
                linearOrderSub.setVisibility(View.VISIBLE);
            }

            Bundle bundle = getIntent().getExtras();
            if ((bundle!=null) && (bundle.containsKey("SchoolDetail"))){
                isDetatil = getIntent().getBooleanExtra("SchoolDetail",false);

          }



        searchSchool.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {


            }
        });
        searchSchool.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                arrSchListMap.clear();

                // An empty query restores the full list. Otherwise, a school matches when the
                // query is a case-insensitive substring of its id, name, any address line, city,
                // district or region; for example "pun" matches a city of "Pune".
                if(newText.length() == 0)
                    arrSchListMap.addAll(arrKeyValueMap);
                else
                    for (SchoolResponce.Listsch list : arrKeyValueMap) {
                        if (list.getSchid().toLowerCase().contains(newText.toLowerCase()) || list.getSchnm().toLowerCase().contains(newText.toLowerCase()) ||
                            list.getAddress1().toLowerCase().contains(newText.toLowerCase())|| list.getAddress2().toLowerCase().contains(newText.toLowerCase())|| list.getAddress3().toLowerCase().contains(newText.toLowerCase())||
                            list.getCity().toLowerCase().contains(newText.toLowerCase()) ||
                            list.getDistrict().toLowerCase().contains(newText.toLowerCase())||
                            list.getRegion().toLowerCase().contains(newText.toLowerCase())) {

                            arrSchListMap.add(list);
                        }
                    }
                setDataInListView(arrSchListMap);
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }


        });
        txtEmpFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent =  new Intent(NewSchoolListActivity.this,EployeeListActivity.class);
                startActivityForResult(intent,EMPLOYE_ACTIVITY_REQUEST_CODE);

            }
        });

    }


    /**
     * Each call builds a new adapter that shows the "schnm" value, and re-attaches the click
     * listener to the list view.
     */
    private void setDataInListView(ArrayList<SchoolResponce.Listsch> arrMap) {

        SchoolListAdapter adapter = new SchoolListAdapter(this, "schnm",arrMap);
        simpleListView = (ListView) findViewById(R.id.simpleListView);
        simpleListView.setOnItemClickListener(listItemClicked);
        simpleListView.setAdapter(adapter);


    }

    private AdapterView.OnItemClickListener listItemClicked = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {

            // position refers to arrSchListMap, which matches the rows shown after any search or
            // load.
            SchoolResponce.Listsch keyVal = arrSchListMap.get(position);


            // A school without a SAP code cannot be ordered. The alert removes the id from the
            // name and appends it in brackets, so name "ABC School 1234" with id "1234" reads "ABC
            // School (1234)".
            if(keyVal.getSapcode() != null && !keyVal.getSapcode().equalsIgnoreCase("")) {
                ConstantCode.schId = keyVal.getSchid();
                ConstantCode.schNm = keyVal.getSchnm();
                Intent intent = new Intent(NewSchoolListActivity.this,CreateNewOrderActivity.class);
                startActivity(intent);
                // The activity finishes, so leaving CreateNewOrderActivity does not return to this
                // picker.
                finish();
            }else
            {
                CustomAlertDialog.showAlert(NewSchoolListActivity.this,"Alert !","School :- "+keyVal.getSchnm().replace(keyVal.getSchid(),"")+"("+keyVal.getSchid()+")"+"\n\nSAP Code not found. \n Please update SAP code to Admin.",ConstantCode.BTN_OK,null,null,null);
            }
        }
    };

    /**
     * type "MJP" calls getMjpSchoolList and any other value calls getSchoolList; both handle the
     * response in the same way. On success the full list is replaced and shown, and arrSchListMap
     * is refilled with the same items so clicks map to the right school. Otherwise an empty list
     * is shown, with the body's message or the HTTP message.
     */
    private void getSchoolList(HashMap<String, Object> request, String type)
    {
        if(type.equalsIgnoreCase("MJP"))
        {
            Call<SchoolResponce> call = apiInterface.getMjpSchoolList(request);

            call.enqueue(new Callback<SchoolResponce>() {
                @Override
                public void onResponse(Call<SchoolResponce> call, Response<SchoolResponce> response) {


                    arrSchListMap.clear();
                    SchoolResponce schObject = response.body();
                    if (schObject != null && schObject.getResp().equals("1")) {
                        arrKeyValueMap = (ArrayList<SchoolResponce.Listsch>) schObject.getListsch();
                        setDataInListView(arrKeyValueMap);
                        arrSchListMap.addAll(arrKeyValueMap);
                    } else {
                        setDataInListView(arrSchListMap);
                        Toast.makeText(NewSchoolListActivity.this, schObject != null ? schObject.getMsg() : response.message(), Toast.LENGTH_LONG).show();
                    }
                    progressDialog.cancel();
                }

                @Override
                public void onFailure(Call<SchoolResponce> call, Throwable t) {
                    // A failure shows an empty list, then a Toast with the error when a network is
                    // available or a no-internet alert when none is.
                    arrSchListMap.clear();
                    setDataInListView(arrSchListMap);
                    progressDialog.cancel();
                    if (NetworkUtil.getConnectivityStatusString(NewSchoolListActivity.this)) {
                        Toast.makeText(NewSchoolListActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        CustomAlertDialog.showAlert(NewSchoolListActivity.this, "Alert !", "No internet connection available.", ConstantCode.BTN_OK, null, null, null);
                    }
                }
            });
        }else
        {
            Call<SchoolResponce> call = apiInterface.getSchoolList(request);

            call.enqueue(new Callback<SchoolResponce>() {
                @Override
                public void onResponse(Call<SchoolResponce> call, Response<SchoolResponce> response) {


                    arrSchListMap.clear();
                    SchoolResponce schObject = response.body();
                    if(schObject != null && schObject.getResp().equals("1")){

                        arrKeyValueMap = (ArrayList<SchoolResponce.Listsch>) schObject.getListsch();
                        setDataInListView(arrKeyValueMap);
                        arrSchListMap.addAll(arrKeyValueMap);
                    }
                    else{
                        setDataInListView(arrSchListMap);
                        Toast.makeText(NewSchoolListActivity.this,schObject != null ? schObject.getMsg() : response.message(),Toast.LENGTH_LONG).show();
                    }
                    progressDialog.cancel();
                }
                @Override
                public void onFailure(Call<SchoolResponce> call, Throwable t) {
                    arrSchListMap.clear();
                    setDataInListView(arrSchListMap);
                    progressDialog.cancel();
                    if(NetworkUtil.getConnectivityStatusString(NewSchoolListActivity.this)==true){
                        Toast.makeText(NewSchoolListActivity.this,t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    }else{
                        CustomAlertDialog.showAlert(NewSchoolListActivity.this,"Alert !","No internet connection available.",ConstantCode.BTN_OK,null,null,null);
                    }
                }
            });
        }
         }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the employee picker triggers a load; the chosen name
        // becomes the filter label.
        if (requestCode == EMPLOYE_ACTIVITY_REQUEST_CODE  && resultCode == RESULT_OK) {

            String data_1 = data.getStringExtra("Emp_name");
            empId = data.getStringExtra("Emp_ID");
            txtEmpFilter.setText(data_1);


            progressDialog = new CustomProgressDialog(NewSchoolListActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading...please wait.");
            progressDialog.show();

            HashMap<String, Object> request = new HashMap<String, Object>();

            // The MJP branch still sends ConstantCode.userName, so only the plain school request
            // uses the chosen employee's id as "un".
            if(Constant.WORK_MJPSTATUS.equals("Yes"))
            {
                request.put("req", ConstantCode.REQ_UPDATE_MJP_SCHOOL_ID);
                request.put("un", ConstantCode.userName);
                request.put("mjpdate",Constant.WORK_DATE);
                request.put("mjpstatus",Constant.WORK_MJPSTATUS);
                getSchoolList(request, "MJP");
            }
            else
            {
                request.put("req", ConstantCode.REQ_UPDATE_SCHOOL_ID);
                request.put("un", empId);

                getSchoolList(request,"SCHOOL");

            }




        }
    }

}
