/*
 * Sends a comment asking the server to reopen one order. The order id comes from the
 * "sfas_order_id" extra. btnClicked rejects an empty comment, then posts the id, user name and
 * remark, and requestListener shows a confirmation whose OK button closes the screen.
 * btnClickListener, handed to the header, closes the screen without sending anything.
 */
package com.ixdelio.esensesfas.layout;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.request.RequestHelper;
import com.ixdelio.esensesfas.request.RequestHelperListener;
import com.ixdelio.esensesfas.util.AlertHelper;
import com.ixdelio.esensesfas.util.Header;

import java.util.HashMap;

public class OrderReopenActivity extends Activity
{
	private final String tag = "OrderReopenActivity";
	
	EditText editComments = null;
	String orderId = "";
	
	//----------------------------------------------------------------------------------------
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_reopen);
		
		Header header = (Header) findViewById(R.id.header);
		header.setVisibility(4, 0);
		header.init(this, btnClickListener, "Cancel", "Cancel", "Reopen Order");
		
		editComments = (EditText) findViewById(R.id.editComments);
		
		try
		{
			// getStringExtra returns null when the extra is absent, so orderId can be null as well
			// as the initial "". Either value is sent unchanged as "sfas_orderID".
			orderId = getIntent().getStringExtra("sfas_order_id");
		}
		catch (Exception e) { }
	}
	
	//----------------------------------------------------------------------------------------
	
	public void btnClicked(View v)
	{
		// Only a zero-length comment is refused, so a comment of spaces alone passes.
		if (editComments.getText().toString().length() <= 0)
		{
			AlertHelper.showAlert(this, "Please enter comments.");
			return;
		}
		
		HashMap<String, Object> parameters = new HashMap<>();
		parameters.put("un", ConstantCode.userName);
		parameters.put("req", ConstantCode.REQ_EMS_REOPEN_SEND_TO_REOPEN_ID);
		parameters.put("sfas_orderID", orderId);
		parameters.put("remark", editComments.getText().toString());
		
		new RequestHelper(OrderReopenActivity.this, requestListener).executeRequest(ConstantCode.REQ_EMS_REOPEN_SEND_TO_REOPEN_URL, parameters);
	}
	
	//--------------------------------------------------------------------------------------------------
	
	View.OnClickListener btnClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			finish();
		}
	};
	
	//--------------------------------------------------------------------------------------------------
	
	private final RequestHelperListener requestListener = new RequestHelperListener()
	{	
		@Override
		public void onRequestComplete(String requestParam, HashMap hmResponse)
		{
			try
			{
				// Any completed request counts as success, since the response contents are not
				// checked. Tapping OK finishes the screen and returns to the previous one.
				AlertHelper.showAlert(OrderReopenActivity.this, "Order updated successfully.", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						finish();
					}
				});
			}
			catch (Exception e)
			{
				// Only failures while showing the confirmation reach here; they are logged and
				// then shown in a plain alert.
				Log.e(tag, "Exception: "+e);
				AlertHelper.showAlert(OrderReopenActivity.this, ConstantCode.MSG_UNKNOWN_ERROR + " " + e.getMessage());
			}
		}
	};
	
}
