package com.ixdelio.esensesfas.layout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;

public class SFASOrderActivity extends DrawerActivity {

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sfas_order);
        header.setVisibility(View.VISIBLE, View.VISIBLE);
        header.init(SFASOrderActivity.this,null, "Back",ConstantCode.BTN_MENU,"SFAS Order");
    }

    /**
     * The sender extra tells OrderListActivity which list to show (search, approve, reopen search or
     * reopen approve). A view with any other id starts it with no sender extra at all.
     */
    public void btnClicked(View v){
        Intent intent = new Intent(SFASOrderActivity.this, OrderListActivity.class);
        if(v.getId() == R.id.btnSearchSFASOrder){
            intent.putExtra("sender", OrderListActivity.SENDER_SEARCH);
        }else if(v.getId() == R.id.btnApprovePendingOrder){
            intent.putExtra("sender", OrderListActivity.SENDER_APPROVE);
        }else if(v.getId() == R.id.btnReopenSearchOrder){
            intent.putExtra("sender", OrderListActivity.SENDER_REOPEN_SEARCH);
        }else if(v.getId() == R.id.btnReopenApprovePendingOrder){
            intent.putExtra("sender", OrderListActivity.SENDER_REOPEN_APPROVE);
        }
        startActivity(intent);
    }
}
