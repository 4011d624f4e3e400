/*
 * Loads the user's school list from the server, shows it in a RecyclerView and filters it as the
 * user types in the search box. arrKeyValueMap holds the full server list, and arrSchListMap holds
 * the subset currently matching the query. The header's Clear button empties the static schoolList
 * here and the lists of the same name in three report activities. The OK button finishes with
 * RESULT_OK and an intent that carries no extras.
 */
package com.ixdelio.esensesfas.layout;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdelio.esensesfas.ApiClient;
import com.ixdelio.esensesfas.ApiInterface;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.SchoolFilterRecyclerViewAdapter;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.customview.CustomProgressDialog;
import com.ixdelio.esensesfas.util.NetworkUtil;
import com.ixdelio.esensesfas.vo.SchoolResponce;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SchoolFilterActivity extends BaseActivity {

    CustomProgressDialog progressDialog;
    SearchView searchSchool;
    Button btnOk;
    ApiInterface apiInterface;
    SchoolFilterRecyclerViewAdapter recyclerViewAdapter;
    /**
     * Static, so it outlives this screen and is shared with every instance; the Clear button
     * empties it together with the matching lists in SapReceiptActivity, SapInvoiceActivity and
     * OutstandingReportActivity.
     */
    public static ArrayList<String> schoolList=new ArrayList<>();

    /**
     * Full, unfiltered list from the last successful response; every search query is matched
     * against this list.
     */
    private ArrayList<SchoolResponce.Listsch> arrKeyValueMap=new ArrayList<>();
    /**
     * Entries that match the current query; it is rebuilt from arrKeyValueMap on each text change.
     */
    private ArrayList<SchoolResponce.Listsch> arrSchListMap=new ArrayList<SchoolResponce.Listsch>();

    private View.OnClickListener rightBtnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                // All four shared lists are cleared together so the other screens do not keep a
                // selection that this screen no longer shows.
                SchoolFilterActivity.schoolList.clear();
                SapReceiptActivity.schoolList.clear();
                SapInvoiceActivity.schoolList.clear();
                OutstandingReportActivity.schoolList.clear();
                // Redraws the rows still bound to the current adapter after the shared lists are
                // emptied.
                recyclerViewAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                Log.e("Header", "Exception: " +e.getMessage());
            }
        }
    };

    private RecyclerView schoolRecyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_school_filter);

        header.setVisibility(View.VISIBLE,View.VISIBLE);
        // The header shows "Exit" and "Clear" with the title "Customer", and rightBtnClickListener
        // handles the Clear action.
        header.init(this, rightBtnClickListener, "Exit", "Clear","Customer");

        schoolRecyclerView = findViewById(R.id.school_lst);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        schoolRecyclerView.setLayoutManager(layoutManager);
            btnOk=(Button)findViewById(R.id.btnSaveScool);
            searchSchool=(SearchView)findViewById(R.id.searchView_school) ;

            // Must be created before loadSchoolList, which uses apiInterface at once.
            apiInterface= ApiClient.getClient().create(ApiInterface.class);

            // The request is asynchronous, so until it answers, typing filters an empty list.
            loadSchoolList();


            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(SchoolFilterActivity.this, PDFFilterActivity.class);
                    // The result intent has no data, so the caller learns only that the user
                    // confirmed.
                    setResult(RESULT_OK, intent);
                    finish();
                }
             });


            searchSchool.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves submit handling to the SearchView; filtering already
                    // happens on every change.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    arrSchListMap.clear();
                    // An empty query restores the whole list.
                    if (newText.length() == 0) {
                        arrSchListMap.addAll(arrKeyValueMap);
                    } else {
                        for (SchoolResponce.Listsch filterList : arrKeyValueMap) {
                            // Case-insensitive substring match on id, name, three address lines,
                            // city, district and region; for example "nor" keeps a school whose
                            // region is "North" even if its name does not match.
                            if (filterList.getSchid().toLowerCase().contains(newText.toLowerCase()) ||
                                    filterList.getSchnm().toLowerCase().contains(newText.toLowerCase())||
                                    filterList.getAddress1().toLowerCase().contains(newText.toLowerCase())||
                                    filterList.getAddress2().toLowerCase().contains(newText.toLowerCase())||
                                    filterList.getAddress3().toLowerCase().contains(newText.toLowerCase())||
                                    filterList.getCity().toLowerCase().contains(newText.toLowerCase())||
                                    filterList.getDistrict().toLowerCase().contains(newText.toLowerCase())||
                                    filterList.getRegion().toLowerCase().contains(newText.toLowerCase())
                                )
                            {
                                arrSchListMap.add(filterList);
                            }
                        }
                    }
                    // A new adapter is built for the filtered list rather than updating the old
                    // one.
                    setDataInListView(arrSchListMap);
                    return false;
                }
            });

    }


    void loadSchoolList(){
        // The dialog cannot be dismissed by the user, and every callback path cancels it.
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...please wait.");
        progressDialog.show();

        // The request carries only the request code and the logged-in user name.
        HashMap<String, Object> data = new HashMap<>();
        data.put("req",ConstantCode.REQ_UPDATE_SCHOOL_ID);
        data.put("un", ConstantCode.userName);
        Call<SchoolResponce> stringCall=apiInterface.getSchoolList(data);
        stringCall.enqueue(new Callback<SchoolResponce>() {
            @Override
            public void onResponse(Call<SchoolResponce> call, Response<SchoolResponce> response) {
                arrSchListMap.clear();
                SchoolResponce responceDataObject=response.body();
                // Retrofit returns a null body for unsuccessful or unparsable responses, so the
                // dialog closes and the list stays empty with no message.
                if(responceDataObject==null){
                    progressDialog.cancel();
                    return;
                }
                // A resp value of "1" means success; any other value shows the server's msg
                // instead.
                if(responceDataObject.getResp().equals("1")){
                    // arrKeyValueMap now refers to the response's own list, and arrSchListMap
                    // receives a copy of its entries.
                    arrKeyValueMap=(ArrayList<SchoolResponce.Listsch>)responceDataObject.getListsch();
                    setDataInListView(arrKeyValueMap);
                    arrSchListMap.addAll(arrKeyValueMap);
                }else{
                    Toast.makeText(SchoolFilterActivity.this,responceDataObject.getMsg(),Toast.LENGTH_LONG).show();
                }
                progressDialog.cancel();
            }
            @Override
            public void onFailure(Call<SchoolResponce> call, Throwable t) {
               arrSchListMap.clear();
               progressDialog.cancel();
               // When connected, the network error text is shown; when offline, an alert says so
               // instead.
               if (NetworkUtil.getConnectivityStatusString(SchoolFilterActivity.this)) {
                           Toast.makeText(SchoolFilterActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
               } else {
                   CustomAlertDialog.showAlert(SchoolFilterActivity.this,    "Alert !","No internet connection available." ,ConstantCode.BTN_OK,null,null,null);
               }

            }
        });

    }


    /**
     * Set Data in List view
     *
     * @param arrFilterData Filters Data
     */
    private void setDataInListView(ArrayList<SchoolResponce.Listsch> arrFilterData) {
        // Each call replaces the adapter, so the recyclerViewAdapter field always points at the
        // list currently shown.
        recyclerViewAdapter = new SchoolFilterRecyclerViewAdapter(arrFilterData, this);
        schoolRecyclerView.setAdapter(recyclerViewAdapter);
    }


}
