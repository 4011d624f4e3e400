/*
 * Shows one employee's target and achievement figures for a period, along with the schools listed
 * for that employee. onCreate reads the filter values from the intent extras and starts the target
 * request. When requestListener receives the target response, it fills empDetail with formatted
 * figures and then starts the school request. When the school response arrives, the listener
 * builds a single TargetSchool from it and calls loadSchoolDetail, which binds both lists. The
 * school request therefore runs only after the target request has returned, and loadSchoolDetail
 * depends on both responses having been handled.
 */
package com.ixdelio.esensesfas.layout;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.EmployeeDEtailAdapter;
import com.ixdelio.esensesfas.adapter.TargetSchoolAdapter;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.request.RequestHelper;
import com.ixdelio.esensesfas.request.RequestHelperListener;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.EmpoyeeDetail;
import com.ixdelio.esensesfas.vo.SchoolDetail;
import com.ixdelio.esensesfas.vo.TargetSchool;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class TargetSchoolListActivity extends AppCompatActivity {


    private final String TAG = "TargetSchoolListActivity";
    TextView txtEmpDetail, txtSchoolType;
    ListView listSchool, listDetail;
    ArrayList<HashMap<String,Object>> schoolList = new ArrayList<>();
    ArrayList<SchoolDetail> arraySchoolDetail = new ArrayList<>();
    ArrayList<TargetSchool> arraySchool = new ArrayList<>();
    ArrayList<HashMap<String,Object>> dataList = new ArrayList<>();
    ArrayList<EmpoyeeDetail> empDetail  = new ArrayList<>();
    /**
     * These hold the intent extras and are passed unchanged as request parameters; each stays null
     * if its extra is absent.
     */
    String select_Year,periodicity_value, periodicity_interval, empcode,desiCode,prdtid,uploadFlag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_school);

        Header header = (Header) findViewById(R.id.header_target_school);
        header.setVisibility(View.VISIBLE, View.INVISIBLE);
        header.init(this, null, "Exit", "", "School List");

        txtEmpDetail = (TextView) findViewById(R.id.txtEmpDetail);
        txtEmpDetail.setTypeface(UtilHelper.getFont(this));
        txtSchoolType = (TextView) findViewById(R.id.txtSchoolType);
        txtSchoolType.setTypeface(UtilHelper.getFont(this));
        listSchool = (ListView) findViewById(R.id.listSchool);

        listDetail = (ListView) findViewById(R.id.listEmpDetail);
        Bundle extras = getIntent().getExtras();
        // Without extras, no request is sent and both lists stay empty.
        if(extras != null) {
            periodicity_interval = extras.getString("periodType");
            periodicity_value = extras.getString("periodValue");
            select_Year = extras.getString("Select_Year");
            empcode = extras.getString("TempCode");
            desiCode = extras.getString("DesignationCode");
            prdtid = extras.getString("Cat_ID");
            uploadFlag = extras.getString("school_status");

            txtSchoolType.setText("List of School with Status :- "+extras.get("Status"));
            // fetch target data first; the school list is requested once it arrives
            getTargetData();
        }
    }

    /**
     * Sends the team-school request with the same filters as the target request plus designation
     * and school status; requestListener receives the result under REQ_TEAM_SCHOOL_URL.
     */
    void getSchoolData(){

        HashMap<String, Object> map = new HashMap<>();
        map.put("req", ConstantCode.REQ_TEAM_SCHOOL_ID);
        map.put("un", ConstantCode.userName);
        map.put("periodType", periodicity_interval);
        map.put("periodValue", periodicity_value);
        map.put("Year", select_Year);
        map.put("Pid", prdtid);
        map.put("TEmpCode", empcode);
        map.put("TDesiCode", desiCode);
        map.put("schoolstatus", uploadFlag);

        RequestHelper helper = new RequestHelper(this, requestListener);
        helper.setShowAlertDialog(true);
        helper.executeRequest(ConstantCode.REQ_TEAM_SCHOOL_URL, map);
    }

    /**
     * Sends the target request; requestListener receives the reply under REQ_TARGET_URL and then
     * chains into getSchoolData.
     */
    void getTargetData(){

        HashMap<String, Object> map = new HashMap<>();
        map.put("req", ConstantCode.REQ_TARGET_ID);
        map.put("un", ConstantCode.userName);
        map.put("periodType", periodicity_interval);
        map.put("periodValue", periodicity_value);
        map.put("Year", select_Year);
        map.put("Pid", prdtid);
        map.put("TEmpCode", empcode);

        RequestHelper helper = new RequestHelper(this, requestListener);
        helper.setShowAlertDialog(true);
        helper.executeRequest(ConstantCode.REQ_TARGET_URL, map);
    }

    /**
     * Requires the school response to have been handled so that arraySchool holds one entry; on an
     * empty list get(0) throws. empDetail comes from the earlier target response.
     */
    void loadSchoolDetail(){
        TargetSchool objSchool = arraySchool.get(0);
        txtEmpDetail.setText(objSchool.getEmpname() +" (" +objSchool.getEmpcode()+")\n");
        EmployeeDEtailAdapter daDetailAdapter = new EmployeeDEtailAdapter(TargetSchoolListActivity.this, empDetail);
        listDetail.setAdapter(daDetailAdapter);

        // The cast holds because the list stored in objSchool is arraySchoolDetail, which is an
        // ArrayList.
        TargetSchoolAdapter daSchoolAdapter = new TargetSchoolAdapter(this, (ArrayList<SchoolDetail>) objSchool.getSchoolList());
        listSchool.setAdapter(daSchoolAdapter);
    }


    /**
     * A single listener serves both requests, choosing the branch by comparing reqType
     * case-insensitively with the URL constants that were passed to executeRequest.
     */
    private final RequestHelperListener requestListener = new RequestHelperListener() {
        @Override
        public void onRequestComplete(String reqType, HashMap responseMap) {
            try {
                if (reqType.equalsIgnoreCase(ConstantCode.REQ_TEAM_SCHOOL_URL)) {
                    if (responseMap != null) {
                        // Clearing these lists first means a repeated school response replaces the
                        // earlier rows instead of adding to them.
                        schoolList.clear();
                        arraySchoolDetail.clear();
                        arraySchool.clear();
                        TargetSchool objschool = new TargetSchool();
                        // String.valueOf turns a missing key into the text "null" rather than a
                        // null reference.
                        objschool.setResp(String.valueOf(responseMap.get("resp")));
                        objschool.setDesiCode(String.valueOf(responseMap.get("DesiCode")));
                        objschool.setDesignation(String.valueOf(responseMap.get("Designation")));
                        objschool.setEmpcode(String.valueOf(responseMap.get("empcode")));
                        objschool.setEmpname(String.valueOf(responseMap.get("empname")));
                        // An empty string here means no schools, so the employee is shown with an
                        // empty school list; if the key is absent entirely, get returns null and
                        // the call throws into the catch block.
                        if (!responseMap.get("listdetail").equals("")) {
                            schoolList = (ArrayList<HashMap<String, Object>>) responseMap.get("listdetail");
                            for (int i = 0; i < schoolList.size(); i++) {
                                SchoolDetail objschooldetail = new SchoolDetail();
                                objschooldetail.setSchoolname(String.valueOf(schoolList.get(i).get("schoolname")));
                                objschooldetail.setSchoolcode(String.valueOf(schoolList.get(i).get("schoolcode")));
                                objschooldetail.setSchoolstatusdesc(String.valueOf(schoolList.get(i).get("schoolstatusdesc")));
                                objschooldetail.setCity(String.valueOf(schoolList.get(i).get("city")));
                                objschooldetail.setDistrict(String.valueOf(schoolList.get(i).get("district")));
                                objschooldetail.setProductname(String.valueOf(schoolList.get(i).get("productname")));
                                objschooldetail.setRegiondesc(String.valueOf(schoolList.get(i).get("regiondesc")));

                                arraySchoolDetail.add(objschooldetail);
                            }
                        }
                        // objschool keeps a reference to arraySchoolDetail itself, so the next
                        // school response clears the rows it shows.
                        objschool.setSchoolList(arraySchoolDetail);
                        arraySchool.add(objschool);

                        loadSchoolDetail();
                    }
                }
                else if (reqType.equalsIgnoreCase(ConstantCode.REQ_TARGET_URL)) {
                    if (responseMap != null) {
                        // listrpt is cast directly to a list of maps; if it is absent, size()
                        // throws and control moves to the catch block.
                        dataList = (ArrayList<HashMap<String, Object>>) responseMap.get("listrpt");
                        for (int i = 0; i < dataList.size(); i++) {
                            EmpoyeeDetail objemp = new EmpoyeeDetail();

                            // Java's DecimalFormat uses only the last grouping interval in the
                            // pattern, so this groups in threes, for example 1234567 becomes
                            // "1,234,567".
                            DecimalFormat formatter = new DecimalFormat("##,##,##,###");
                            String strt = dataList.get(i).get("Target").toString();
                            // The fraction is dropped rather than rounded, for example "12500.75"
                            // becomes "12500" and is shown as "12,500"; parseInt throws on text
                            // that is not numeric or is outside the int range.
                            if (strt.contains(".")) {
                                String[] as = strt.split("\\.");
                                strt = as[0];
                            }
                            String mTar = formatter.format(Integer.parseInt(strt));

                            strt = dataList.get(i).get("Achivement").toString();
                            if (strt.contains(".")) {
                                String[] as = strt.split("\\.");
                                strt = as[0];
                            }
                            String mAc = formatter.format(Integer.parseInt(strt));

                            objemp.setPeriodtype(String.valueOf(dataList.get(i).get("periodtype")));
                            objemp.setPeriod(String.valueOf(dataList.get(i).get("period")));
                            objemp.setAchivement(mAc);
                            objemp.setTarget(mTar);
                            // The percentage is shown as received, without formatting.
                            objemp.setAchivement_per(String.valueOf(dataList.get(i).get("Achivement_per")));
                            empDetail.add(objemp);
                        }
                    }
                    // This runs even when responseMap is null, so the school request always
                    // follows a completed target request.
                    getSchoolData();
                }
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.toString());
                // A failure while parsing the target response still starts the school request, so
                // the school list can load; empDetail may hold only the rows parsed before the
                // error.
                if (reqType.equalsIgnoreCase(ConstantCode.REQ_TARGET_URL)) {
                    getSchoolData();
                }
                // The alert shows the exception message for any failure in either branch.
                CustomAlertDialog.showAlert(TargetSchoolListActivity.this,
                        ConstantCode.APP_NAME, ConstantCode.MSG_UNKNOWN_ERROR + " " + e.getMessage(), ConstantCode.BTN_OK, null, null, null);
            }
        }
    };

}
