/*
 * Shows the product list passed in as the serialized "product_list" extra, such as the one the
 * order list's detail action builds. If that extra is missing, no adapter is set, and any
 * exception during setup is swallowed, leaving an empty list.
 */
package com.ixdelio.esensesfas.layout;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.OrderProductListAdapter;
import com.ixdelio.esensesfas.util.Header;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderProductActivity extends Activity
{
	private final String tag = "OrderProductActivity";
	
	ListView listOrderProduct = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_product);
		
		try
		{
			Header header = (Header) findViewById(R.id.header);
			header.setVisibility(0, 0);
			header.init(this, null, ConstantCode.BTN_BACK, ConstantCode.BTN_MENU, "Product List");
			
			listOrderProduct = (ListView) findViewById(R.id.listOrderProduct);
				
			// The cast assumes the extra is a list of maps, which is the shape OrderListActivity
			// puts there.
			ArrayList<HashMap<String, Object>> arrProds = (ArrayList<HashMap<String, Object>>) getIntent().getSerializableExtra("product_list");
			
			if (arrProds != null)
			{
				OrderProductListAdapter adapter = new OrderProductListAdapter(this, arrProds);
				listOrderProduct.setAdapter(adapter);
			}
		}
		catch (Exception e) { }
	}
}
