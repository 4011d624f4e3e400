/*
 * Shows the contacts of one school in a ListView. The school id comes from the "SchoolId" intent
 * extra, and the header title comes from the shared ConstantCode.schNm. onCreate binds the views
 * first and then calls getContactList. That method posts the request and fills the list through
 * the SchoolContact adapter when the server reports success, or shows a toast otherwise.
 */
package com.ixdelio.esensesfas.layout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.ixdelio.esensesfas.ApiClient;
import com.ixdelio.esensesfas.ApiInterface;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.SchoolContact;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.vo.ContactDetail;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * School contact list class
 */
public class SchoolListContactActivity extends Activity {


    ListView listContact;
    SchoolContact adapter;
    ContactDetail objContact;
    /**
     * Stays empty when the activity is started without extras, and the request is then sent with
     * an empty schid.
     */
    String schid ="";

    ArrayList<ContactDetail.Lstdata> contactList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_contact);



		/*Header Start*/

        Header header =(Header)findViewById(R.id.header);
        // Only the left Back control is visible, and init receives no right-button listener.
        header.setVisibility(View.VISIBLE,View.GONE);
        header.init(this, null,ConstantCode.BTN_BACK,"", ConstantCode.schNm);

		/*Header End*/

        if(getIntent().getExtras() != null) {
            Intent intent = getIntent();
            // The id is read before the request below so that the request includes it.
            schid = intent.getStringExtra("SchoolId");
        }

        listContact = (ListView)findViewById(R.id.listContact);
        // Must follow findViewById, because the response callback sets the adapter on listContact.
        getContactList();
    }

    /**
     * Get School Contact List
     */
    public void getContactList(){

        HashMap<String, Object> data = new HashMap<>();
        data.put("req",ConstantCode.REQ_SCHOOL_CONTACT);
        data.put("un", ConstantCode.userName);
        // The server request is keyed by request code, user name and school id.
        data.put("schid", schid);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ContactDetail> stringCall = apiInterface.getSchoolContactDetail(data);
        stringCall.enqueue(new Callback<ContactDetail>() {
            @Override
            public void onResponse(Call<ContactDetail> call, Response<ContactDetail> response) {
                objContact=response.body();
                if (objContact == null) {
                    // When the body is null, response.message() is shown, which is the HTTP status
                    // text.
                    Toast.makeText(SchoolListContactActivity.this, response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                if (objContact.getResp().equals("1")) {
                    // On success, the adapter is created once per response and bound directly to
                    // the server's list.
                    contactList = (ArrayList<ContactDetail.Lstdata>) objContact.getLstdata();
                    adapter = new SchoolContact(SchoolListContactActivity.this,contactList);
                    listContact.setAdapter(adapter);
                } else {
                    Toast.makeText(SchoolListContactActivity.this, objContact.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ContactDetail> call, Throwable t) {
                // Transport failures show the throwable's toString, which includes its class name.
                Toast.makeText(SchoolListContactActivity.this, t.toString(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
