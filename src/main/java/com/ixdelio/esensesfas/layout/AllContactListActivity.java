/*
 * Shows the shared contact list, Constant.WORK_CONTACT_PERSON, with a search box and a button that
 * opens AddNewContactActivity. LoadData copies whatever list it receives into ContactList and
 * binds a new AllContactAdapter, so search results and reloads both pass through it. Typing
 * filters the shared list by name, mobile or landline number. Once the add button has been used,
 * each resume fetches the list again from the server and rebinds it.
 */
package com.ixdelio.esensesfas.layout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.AllContactAdapter;
import com.ixdelio.esensesfas.request.RequestHelper;
import com.ixdelio.esensesfas.request.RequestHelperListener;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.vo.Constant;

import java.util.ArrayList;
import java.util.HashMap;

public class AllContactListActivity extends AppCompatActivity {

    SearchView searchContact;
    ListView listContact;

    AllContactAdapter adapter;

    /**
     * Set by the add button; once true, onResume fetches the contact list again.
     */
    Boolean isReload = false;
    /**
     * searchList holds the current filter result, while ContactList is the copy the adapter shows,
     * refilled by LoadData.
     */
    ArrayList<HashMap<String, Object>> searchList = new ArrayList<>();
    ArrayList<HashMap<String, Object>> ContactList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allcontact);

        Header header = findViewById(R.id.header);
        header.setVisibility(View.VISIBLE, View.INVISIBLE);
        header.init(AllContactListActivity.this, null, "Exit", "", "Contact");

        listContact = (ListView) findViewById(R.id.listContact);
        searchList.clear();
        LoadData(Constant.WORK_CONTACT_PERSON);

        searchContact = (SearchView) findViewById(R.id.searchView);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks that the list may change, so returning to this screen reloads it.
                isReload = true;
                Intent contactIntent = new Intent(AllContactListActivity.this, AddNewContactActivity.class);
                startActivity(contactIntent);
            }
        });

        searchContact.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
            }
        });

        searchContact.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                searchList.clear();
                // An empty query restores the full shared list.
                if (s.length() == 0){
                    searchList.addAll(Constant.WORK_CONTACT_PERSON);
                }else {
                    for (HashMap<String, Object> contactArray : Constant.WORK_CONTACT_PERSON){
                        // Case-sensitive substring match on any of the three fields, so "98"
                        // matches mobile "9876543210" but "ali" does not match "Ali".
                        if (contactArray.get("ContactPName").toString().contains(s)
                                ||contactArray.get("ContactPMobNo").toString().contains(s)
                                ||contactArray.get("ContactPLandNo").toString().contains(s)){
                            searchList.add(contactArray);
                        }
                    }
                }
                LoadData(searchList);
                // Returning false leaves the SearchView's default handling of the query in place.
                return false;
            }
        });





    }

    @Override
    public void onResume() {
        super.onResume();
        // LoadData in onCreate has already set the adapter, so on each resume the list is rebound
        // directly to the shared list, dropping any active filter.
        if(adapter != null){
            adapter = new AllContactAdapter(AllContactListActivity.this, Constant.WORK_CONTACT_PERSON);
            listContact.setAdapter(adapter);
        }
        if(isReload){
            HashMap<String, Object> params = new HashMap<>();
            params.put("req", ConstantCode.REQ_VIEW_CONTACT_DETAIL);
            params.put("un", ConstantCode.userName);
            params.put("schid", Constant.WORK_SCHOOL_ID);

            new RequestHelper(AllContactListActivity.this, new RequestHelperListener() {
                @Override
                public void onRequestComplete(String requestType, HashMap map) {

                    if(requestType.equalsIgnoreCase(ConstantCode.REQ_VIEW_CONTACT_DETAIL_URL)){
                        if(map != null){
                            // A listContact value equal to "" is treated as no list, and the
                            // current display is kept.
                            if(!map.get("listContact").equals("")){
                                // The shared list reference is replaced and the visible adapter
                                // is rebound to it.
                                Constant.WORK_CONTACT_PERSON = (ArrayList<HashMap<String, Object>>) map.get("listContact");
                                LoadData(Constant.WORK_CONTACT_PERSON);

                            }
                        }
                    }
                }
            }).executeRequest(ConstantCode.REQ_VIEW_CONTACT_DETAIL_URL, params);
        }
            
        
    }

    /**
     * Copies into ContactList rather than binding array directly, so later clearing searchList or
     * the shared list does not change the rows already shown.
     */
    public void LoadData(ArrayList<HashMap<String, Object>> array){
        ContactList.clear();
        ContactList.addAll(array);
        adapter = new AllContactAdapter(AllContactListActivity.this, ContactList);
        listContact.setAdapter(adapter);
    }
}
