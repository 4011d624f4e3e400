/*
 * Shows the user's subordinates in a searchable list and returns the chosen one to the calling
 * screen. onCreate sends one request with the request code and user name. A reply whose resp is
 * "1" fills empList, the unfiltered source, and arrKeyValueMap, which holds the rows currently
 * shown. Typing in the search view rebuilds arrKeyValueMap from empList. A tap reads the row at
 * the tapped position from arrKeyValueMap, puts its id and name into the result intent and
 * finishes.
 */
package com.ixdelio.esensesfas.layout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdelio.esensesfas.ApiClient;
import com.ixdelio.esensesfas.ApiInterface;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.SubordinateAdapter;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.vo.Subordinate;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EployeeListActivity extends AppCompatActivity {
    /**
     * Full list from the server; it stays empty if the request fails or resp is not "1", and every
     * search filters from it.
     */
    ArrayList<Subordinate.Listsubordinate> empList = new ArrayList<>();
    /**
     * Rows currently displayed, in adapter order, so a list position indexes it directly in the
     * click handler.
     */
    ArrayList<Subordinate.Listsubordinate> arrKeyValueMap = new ArrayList<>();
    Subordinate objSubOrdinate;
    SearchView empSearch;
    ListView empListView;
    /**
     * Read from the "Screen" extra; it only decides which class the result intent names.
     */
    String screen = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emplist);

        Header header = (Header) findViewById(R.id.header_emp);
        header.setVisibility(View.VISIBLE,View.INVISIBLE);
        header.init(EployeeListActivity.this, null, "Exit", "", "Subordinate List");

        if(getIntent().getExtras() != null) {
            screen = getIntent().getStringExtra("Screen");
        }

        empListView = (ListView)findViewById(R.id.empListView);
        empSearch = (SearchView)findViewById(R.id.searchView_emp);



        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("req", ConstantCode.REQ_UPDATE_SUBORDINATE_DETAIL);
        param.put("un", ConstantCode.userName);

        Call<Subordinate> callEmpDetail;
        ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
        callEmpDetail = service.getSubordinateList(param);
        callEmpDetail.enqueue(new Callback<Subordinate>() {
            @Override
            public void onResponse(Call<Subordinate> call, Response<Subordinate> responce) {
                objSubOrdinate = responce.body();
                // Only a body whose resp is "1" replaces the empty initial list; otherwise
                // setDataInListView is never called and the list view gets no adapter.
                if(objSubOrdinate != null && objSubOrdinate.getResp().equals("1")) {
                    empList = (ArrayList<Subordinate.Listsubordinate>) objSubOrdinate.getListsubordinate();
                    setDataInListView(empList);
                }
                // Copies the shown rows into arrKeyValueMap so that taps before any search index
                // the same items; with no usable reply empList is still empty and nothing is
                // added.
                arrKeyValueMap.addAll(empList);
            }

            @Override
            public void onFailure(Call<Subordinate> call, Throwable t) {
                Toast.makeText(EployeeListActivity.this, t.toString(), Toast.LENGTH_LONG).show();
            }
        });

        empSearch.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

            }
        });

        empSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {

                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {

                // Rebuilt from empList on every keystroke, so both narrowing and widening the
                // query work. Example: with rows (E101, Ravi) and (E202, Meena), typing "ra" keeps
                // only Ravi, typing "e2" keeps only Meena, and clearing the box restores both.
                arrKeyValueMap.clear();
                if(s.length() == 0){
                    arrKeyValueMap.addAll(empList);
                    setDataInListView(arrKeyValueMap);
                }
                else {
                    for (final Subordinate.Listsubordinate key : empList) {
                        // Case-insensitive substring match against either the employee id or the
                        // name.
                        if (key.getEmpid().toLowerCase().contains(s.toLowerCase()) || key.getEmpname().toLowerCase().contains(s.toLowerCase())) {
                            arrKeyValueMap.add(key);
                        }
                    }
                    setDataInListView(arrKeyValueMap);
                }
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }
        });
    }


    private void setDataInListView(ArrayList<Subordinate.Listsubordinate> empList_main) {
        // Each call builds a fresh adapter over the given list rather than updating the previous
        // one.
        SubordinateAdapter subordinateAdapter = new SubordinateAdapter(EployeeListActivity.this, empList_main);

        empListView.setOnItemClickListener(listItemClicked);
        empListView.setAdapter(subordinateAdapter);
    }

    private AdapterView.OnItemClickListener listItemClicked = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View v, int position,
                                long id) {

            // The position refers to the adapter built from the current filtered list, which
            // arrKeyValueMap holds.
            final Subordinate.Listsubordinate selectedUser = arrKeyValueMap.get(position);
            Intent objIntent;

            // Both branches return the same extras and differ only in the class named in the
            // intent, which is handed back through setResult rather than started.
            if(screen.equalsIgnoreCase("NatureWork")) {
                objIntent = new Intent(EployeeListActivity.this, NatureofWorkSchoolListActivity.class);
                objIntent.putExtra("Emp_ID", selectedUser.getEmpid());
                objIntent.putExtra("Emp_name", selectedUser.getEmpname());
                setResult(RESULT_OK, objIntent);
                finish();
            }
            else {
                objIntent = new Intent(EployeeListActivity.this, OrderFilterActivity.class);
                objIntent.putExtra("Emp_ID", selectedUser.getEmpid());
                objIntent.putExtra("Emp_name", selectedUser.getEmpname());
                setResult(RESULT_OK, objIntent);
                finish();
            }

        }
    };
}
