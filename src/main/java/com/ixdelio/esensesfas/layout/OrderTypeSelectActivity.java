/*
 * Dialog-styled activity where the user picks an order type (Demo or Normal) and an optional mode
 * (New or Renewal), and ticks a checkbox that sets the static CreateNewOrderActivity.isServer. The
 * radio listeners store the choices in the type and mode fields. btnClicked hands both back to the
 * calling activity through setResult and closes. getOrderList can append extra radio buttons to
 * the type group from a server list of order types.
 */
package com.ixdelio.esensesfas.layout;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdelio.esensesfas.ApiClient;
import com.ixdelio.esensesfas.ApiInterface;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.util.AlertHelper;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.OrderType;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderTypeSelectActivity extends Activity {
	RadioGroup rg;
	RadioButton radioDemo, radioNormal;
	private final String tag = "OrderTypeSelectActivity";
	/**
	 * Both start empty. Only type is checked before returning, so mode may be sent back as an
	 * empty string.
	 */
	private String type = "", mode="";
	OrderType objOrder;
	ArrayList<OrderType.Listot> typeList = new ArrayList<OrderType.Listot>();
	CheckBox checkServer;
	TextView txtLable, txtServer;
	LinearLayout linerType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_order_type_mode);
		// Keeps the dialog open when the user taps outside it, so it ends only via the button, the
		// back key or the header.
		setFinishOnTouchOutside(false);
		Header header = (Header) findViewById(R.id.header);
		header.setVisibility(View.INVISIBLE, View.INVISIBLE);
		header.init(OrderTypeSelectActivity.this, null, "Cancel", "Cancel", "Select Order Type");

		// Resets the shared isServer flag on each creation so an earlier choice does not carry
		// over. The checkbox listener below then sets it directly.
		CreateNewOrderActivity.isServer = false;
		linerType = (LinearLayout)findViewById(R.id.linearTypeSelect);
		txtLable = (TextView)findViewById(R.id.txtOrder1);
		rg=(RadioGroup)  findViewById(R.id.radioGroupType);

		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// type changes only for the two layout buttons' ids. Any other checked id leaves
				// the last value in place.
				switch (checkedId){
					case R.id.radioDemo:
						type="Demo";
						break;
					case R.id.radioNormal:
						type="Normal";
						break;
				}
			}
		});

		checkServer = (CheckBox) findViewById(R.id.checkServer);
		txtServer = (TextView)findViewById(R.id.txtServerLable);

		radioDemo = (RadioButton)findViewById(R.id.radioDemo);
		radioNormal = (RadioButton)findViewById(R.id.radioNormal);
		radioDemo.setTypeface(UtilHelper.getFont(this));
		radioNormal.setTypeface(UtilHelper.getFont(this));
		txtServer.setTypeface(UtilHelper.getFont(this));

		RadioGroup radioGroup=(RadioGroup)  findViewById(R.id.radioGroupMode);

		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup rGroup, int checkedId) {
				switch(checkedId){
					case R.id.radioNew:
						mode="New";
						break;
					case R.id.radioRenewal:
						mode="Renewal";
						break;
				}
			}
		});

		checkServer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				if(isChecked){
					CreateNewOrderActivity.isServer = true;
				}
				else
					CreateNewOrderActivity.isServer = false;
			}
		});

	}

	/**
	 * Requests the user's order types and, on a resp of "1", adds one radio button per entry to
	 * the type group.
	 */
	private void getOrderList(){
		HashMap<String, Object> add_data = new HashMap<String, Object>();
		add_data.put("req", ConstantCode.REQ_ORDERTYPE_ID);
		add_data.put("un", ConstantCode.userName);

		ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

		Call<OrderType> call = apiService.getOrderType(add_data);

		call.enqueue(new Callback<OrderType>() {
			@Override
			public void onResponse(Call<OrderType> call, Response<OrderType> response) {

				objOrder=response.body();
				if(objOrder != null && objOrder.getResp().equals("1")) {
					typeList = (ArrayList<OrderType.Listot>) objOrder.getListot();

					// Both states map to the same color, so the buttons are tinted alike whether
					// checked or not.
					int[][] states = new int[][] {
							new int[] { -android.R.attr.state_checked}, //unchecked
							new int[] { android.R.attr.state_checked} //checked
					};

					int[] colors = new int[] {
							getResources().getColor(R.color.app_btn_bg),
							getResources().getColor(R.color.app_btn_bg)

					};

					ColorStateList myColorStateList = new ColorStateList(states,colors);

					for(int i=0;i<typeList.size();i++) {
						RadioButton rdbtn = new RadioButton(OrderTypeSelectActivity.this);
						// Ids are list indexes 0, 1, 2 and so on, which is the order the entries
						// arrived in.
						rdbtn.setId(i);
						rdbtn.setText(typeList.get(i).getName());
						rdbtn.setTextColor(getResources().getColor(R.color.black));
						rdbtn.setButtonTintList(myColorStateList);

						rg.addView(rdbtn);
					}
				}
			}

			@Override
			public void onFailure(Call<OrderType> call, Throwable t) {
				// Network or parsing failures only show the throwable's message. No buttons are
				// added.
				Toast.makeText(OrderTypeSelectActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Back finishes without calling setResult, so the caller receives RESULT_CANCELED and no
	 * extras.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Refuses to close until a type is chosen, showing an alert instead. Once one is chosen, it
	 * returns RESULT_OK with "type" and "mode" extras.
	 */
	public void btnClicked(View v) {
		if (type.length() <= 0) {
			AlertHelper.showAlert(OrderTypeSelectActivity.this, "Please select order type.");
		} else {
			Intent i = new Intent();
			i.putExtra("type", type);
			i.putExtra("mode",mode);
			setResult(Activity.RESULT_OK, i);
			finish();
		}
	}
}
