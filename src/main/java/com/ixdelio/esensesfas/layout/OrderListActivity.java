/*
 * Lists orders fetched from the server and sends taps on each order's buttons to other screens.
 * The "sender" extra sets the mode. Search and reopen-search modes show the date row and wait for
 * btnGetReportClicked. Approve, recent and reopen-approve modes hide the date row and send their
 * request straight from onCreate. Every request reports to requestListener, which keeps the raw
 * "listorder" maps in arrReportList and builds one single-child group per order for the expandable
 * list. childBtnClickListener later reads its row index from the tapped view's tag, writes the
 * static ConstantCode school fields and starts the screen that matches the view id.
 */
package com.ixdelio.esensesfas.layout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.SFASOrderExpListAdapter;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.customview.DateSelectionDialog;
import com.ixdelio.esensesfas.eSenseSFASApp;
import com.ixdelio.esensesfas.request.RequestHelper;
import com.ixdelio.esensesfas.request.RequestHelperListener;
import com.ixdelio.esensesfas.util.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderListActivity extends Activity
{
	private final String tag = "OrderListActivity";
	/**
	 * Raw order maps from the latest response. It is set only by requestListener and read by index
	 * in childBtnClickListener, so it stays null until the first response arrives.
	 */
	private List<HashMap<String, Object>> arrReportList = null;
	/**
	 * One inner list per order, each holding a single flattened string map, so index j here
	 * matches index j of arrReportList.
	 */
	List<ArrayList<HashMap<String, String>>> arrChildData ;
	SFASOrderExpListAdapter expListAdapter = null;
	ExpandableListView mtpListView = null;
	
	private LinearLayout linDateLayout = null;
	private Button btnFromDate = null;
	private Button btnToDate = null;
	
	/**
	 * Mode codes read from the "sender" extra. A value other than these five reaches the else
	 * branch in onCreate, where it hides the date row, sends no request and never calls
	 * header.init.
	 */
	public static final int SENDER_SEARCH = 1;
	public static final int SENDER_APPROVE = 2;
	public static final int SENDER_RECENT = 3;
	public static final int SENDER_REOPEN_SEARCH = 4;
	public static final int SENDER_REOPEN_APPROVE = 5;
	
	int sender = SENDER_SEARCH;
	
	//---------------------------------------------------------------------------------------------------
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection_report);
		
		try
		{
			// If the extra is absent, the mode falls back to SENDER_SEARCH.
			sender = getIntent().getIntExtra("sender", SENDER_SEARCH);
		}
		catch (Exception e) { }
		
		linDateLayout = (LinearLayout) findViewById(R.id.linDateLayout);
		btnFromDate = (Button) findViewById(R.id.btnFromDate);
		btnToDate = (Button) findViewById(R.id.btnToDate);
		
		// Both dates start at the current date. btnGetReportClicked sends their button text
		// unchanged as "fromdate" and "todate".
		btnFromDate.setText( eSenseSFASApp.getCurrentDate() );
		btnToDate.setText( eSenseSFASApp.getCurrentDate() );
		
		Header header = (Header) findViewById(R.id.header);
		header.setVisibility(0, 0);
		
		if (sender == SENDER_SEARCH || sender == SENDER_REOPEN_SEARCH)
		{
			if (sender == SENDER_SEARCH)
				header.init(this, null, ConstantCode.BTN_BACK, ConstantCode.BTN_MENU, "Search SFAS Order");
			else
				header.init(this, null, ConstantCode.BTN_BACK, ConstantCode.BTN_MENU, "Reopen SFAS Order");
			
			linDateLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			linDateLayout.setVisibility(View.GONE);
			
			// Map shared by the three auto-load modes. Along with the URL, the "req" value tells
			// the server which request this is.
			HashMap<String, Object> parameters = new HashMap<>();
			parameters.put("un", ConstantCode.userName);
			
			if (sender == SENDER_APPROVE)
			{
				header.init(this, null, ConstantCode.BTN_BACK, ConstantCode.BTN_MENU, "Approve Pending Order");
				parameters.put("req", ConstantCode.REQ_SEARCH_PENDING_SFAS_ORDER_ID);
				new RequestHelper(this, requestListener).executeRequest(ConstantCode.REQ_SEARCH_PENDING_SFAS_ORDER_URL, parameters);
			}
			else if (sender == SENDER_RECENT)
			{
				header.init(this, null, ConstantCode.BTN_BACK, ConstantCode.BTN_MENU, "Recent Order");
				parameters.put("req", ConstantCode.REQ_RECENT_SFAS_ORDER_ID);
				// The recent-order request is also scoped by the static ConstantCode.schId, which
				// childBtnClickListener overwrites whenever a row button is tapped.
				parameters.put("schoolcode", ConstantCode.schId);
				new RequestHelper(this, requestListener).executeRequest(ConstantCode.REQ_RECENT_SFAS_ORDER_URL, parameters);
			}
			else if (sender == SENDER_REOPEN_APPROVE)
			{
				header.init(this, null, ConstantCode.BTN_BACK, ConstantCode.BTN_MENU, "Reopen Order");
				parameters.put("req", ConstantCode.REQ_EMS_REOPEN_SEARCH_PENDING_ORDER_ID);
				new RequestHelper(this, requestListener).executeRequest(ConstantCode.REQ_EMS_REOPEN_SEARCH_PENDING_ORDER_URL, parameters);
			}
		}
	}
	
	//--------------------------------------------------------------------------------------------------
	
	public void btnClicked(final View v)
	{
		// One handler serves both date buttons. The clicked view's id picks which button gets the
		// chosen date, another id changes neither, and cancelling leaves both untouched.
		DateSelectionDialog.show(this, new DateSelectionDialog.DateSetListener()
		{
			@Override
			public void onDateSelected(String date)
			{
				if (v.getId() == R.id.btnFromDate)
					btnFromDate.setText(date);
				else if (v.getId() == R.id.btnToDate)
					btnToDate.setText(date);
			}

			@Override
			public void onCancel()
			{ }
		}, "", "");
	}
	
	//--------------------------------------------------------------------------------------------------
	
	public void btnGetReportClicked(View v)
	{
		HashMap<String, Object> parameters = new HashMap<>();
		parameters.put("un", ConstantCode.userName);
		// getText returns a CharSequence, which is stored as the Object value.
		parameters.put("fromdate", btnFromDate.getText());
		parameters.put("todate", btnToDate.getText());
		
		RequestHelper requestHelper = new RequestHelper(this, requestListener);
		// Any mode other than SENDER_SEARCH sends the reopen search request here.
		if (sender == SENDER_SEARCH)
		{
			parameters.put("req", ConstantCode.REQ_SEARCH_SFAS_ORDER_ID);
			requestHelper.executeRequest(ConstantCode.REQ_SEARCH_SFAS_ORDER_URL, parameters);
		}
		else
		{
			parameters.put("req", ConstantCode.REQ_EMS_REOPEN_SEARCH_ORDER_ID);
			requestHelper.executeRequest(ConstantCode.REQ_EMS_REOPEN_SEARCH_ORDER_URL, parameters);
		}
	}
	
	//--------------------------------------------------------------------------------------------------
	
	private final RequestHelperListener requestListener = new RequestHelperListener()
	{	
		@Override
		public void onRequestComplete(String requestParam, HashMap hmResponse)
		{
			try
			{
				// If "listorder" is missing, arrReportList becomes null and size() below throws.
				// The catch block turns that into an error alert.
				arrReportList = (ArrayList<HashMap<String, Object>>) hmResponse.get("listorder");
				
				arrChildData = new ArrayList<>();
				for (int j = 0; j < arrReportList.size(); j++) 
				{
					ArrayList<HashMap<String, String>> arrChildGroup = new ArrayList<>();
					
					HashMap<String, String> hmChildMap = new HashMap<>();
					// String concatenation turns a missing value into the text "null" instead of
					// throwing.
					hmChildMap.put("sfas_orderID", ""+arrReportList.get(j).get("sfas_orderID"));
					hmChildMap.put("orderdate", ""+arrReportList.get(j).get("orderdate"));
					// The school code is wrapped for display; for example, 42 becomes "(ID: 42)".
					hmChildMap.put("schoolcode", "(ID: "+arrReportList.get(j).get("schoolcode") +")");
					hmChildMap.put("schoolname", ""+arrReportList.get(j).get("schoolname"));
					hmChildMap.put("empname", ""+arrReportList.get(j).get("empname"));
					hmChildMap.put("Totalprice", ""+arrReportList.get(j).get("Totalprice"));
					hmChildMap.put("Tnegotiated_price", ""+arrReportList.get(j).get("Tnegotiated_price"));
					hmChildMap.put("Final_price", ""+arrReportList.get(j).get("Final_price"));
					hmChildMap.put("Approved_status", ""+arrReportList.get(j).get("Approved_status"));
					hmChildMap.put("Approved_by", ""+arrReportList.get(j).get("Approved_by"));
					hmChildMap.put("approve_flag", ""+arrReportList.get(j).get("approve_flag"));
					hmChildMap.put("Order_Type", ""+arrReportList.get(j).get("Order_Type"));
					hmChildMap.put("Order_Mode", ""+arrReportList.get(j).get("Order_Mode"));
					hmChildMap.put("TotalDiscount", ""+arrReportList.get(j).get("TotalDiscount"));
					hmChildMap.put("edit_flag", ""+arrReportList.get(j).get("edit_flag"));
					
					// CanReopen is "yes" only in reopen-search mode, so rows from every other mode
					// get "no".
					if (sender == SENDER_REOPEN_SEARCH)
						hmChildMap.put("CanReopen", "yes");
					else
						hmChildMap.put("CanReopen", "no");
					arrChildGroup.add(hmChildMap);
			
					arrChildData.add(arrChildGroup);
				}
				
				// Each response builds a new adapter, which replaces the one from any earlier
				// response.
				expListAdapter = new SFASOrderExpListAdapter(OrderListActivity.this, arrReportList, arrChildData, childBtnClickListener);
				mtpListView = (ExpandableListView)findViewById(R.id.expListView);
				mtpListView.setAdapter(expListAdapter);
			}
			catch (Exception e)
			{
				// Any failure while building the list is logged and then shown to the user with
				// the exception's message.
				Log.e(tag, "Exception: "+e);
				CustomAlertDialog.showAlert(OrderListActivity.this, ConstantCode.APP_NAME, ConstantCode.MSG_UNKNOWN_ERROR + " "+e.getMessage(), ConstantCode.BTN_OK, null, null, null);
			}
		}
	};

	//--------------------------------------------------------------------------------------------------
	
	View.OnClickListener childBtnClickListener = new View.OnClickListener()
	{		
		@Override
		public void onClick(View v)
		{
			// Views without a tag are ignored. The tag must hold the decimal row index into
			// arrReportList.
			if (v.getTag() != null)
			{	
				HashMap<String, Object> orderDetails = arrReportList.get(Integer.parseInt(v.getTag().toString()));
				// These static fields are written before the id is checked, so they change on
				// every tagged tap, whichever action it is.
				ConstantCode.schId = orderDetails.get("schoolcode").toString();
				ConstantCode.schNm = orderDetails.get("schoolname").toString();
				
				if(v.getId() == R.id.txtApproveOrder)
				{
					// Approve and status only open when the order has an id. The edit and payment
					// branches do not make this check.
					if (orderDetails.get("sfas_orderID") != null)
					{
						Intent i = new Intent(OrderListActivity.this, OrderApproveActivity.class);
						i.putExtra("sfas_order_id", orderDetails.get("sfas_orderID").toString());
						i.putExtra("final_price", orderDetails.get("Final_price").toString());
						i.putExtra("negotiated_price", orderDetails.get("Tnegotiated_price").toString());
						startActivity(i);
					}
				}
				else if(v.getId() == R.id.txtViewStatus)
				{
					if (orderDetails.get("sfas_orderID") != null)
					{
						Intent i = new Intent(OrderListActivity.this, OrderStatusActivity.class);
						i.putExtra("sfas_order_id", orderDetails.get("sfas_orderID").toString());
						startActivity(i);
					}
				}
				else if(v.getId() == R.id.txtEditOrder)
				{
					// Edit mode gets the whole raw order map as a serialized extra rather than
					// only its id.
					Intent i = new Intent(OrderListActivity.this, CreateNewOrderActivity.class);
					i.putExtra("sender", "edit");
					
					Bundle bundle = new Bundle();
					bundle.putSerializable("order", orderDetails);
					i.putExtras(bundle);
					
					startActivity(i);
				}
				else if(v.getId() == R.id.txtPayment)
				{
					Intent i = new Intent(OrderListActivity.this, PaymentHistoryActivity.class);
					i.putExtra("sfas_order_id", orderDetails.get("sfas_orderID").toString());
					i.putExtra("show_payment_btn", true);
					startActivity(i);
				}
				else if (v.getId() == R.id.txtViewPO)
				{
					// The "listimg" entries are split into two parallel lists. Entries without an
					// imagepath are skipped, and a missing PO_imgId is stored as "" so arrImgId
					// stays index-aligned with arrImg.
					ArrayList<HashMap<String, String>> listimgPO = new ArrayList<>();
					try {
						if (orderDetails.get("listimg") != null)
							listimgPO  = (ArrayList<HashMap<String, String>>) orderDetails.get("listimg");
					}
					catch (Exception e) { listimgPO = new ArrayList<>(); }
					
					// The order's edit_flag decides whether images may be deleted, defaulting to
					// "no" when it is absent or unreadable.
					String editFlagPO = "no";
					try
					{
						if (orderDetails.get("edit_flag") != null)
							editFlagPO = orderDetails.get("edit_flag").toString();
					}
					catch (Exception e) { }
					
					ArrayList<String> arrImg = new ArrayList<>();
					ArrayList<String> arrImgId = new ArrayList<>();
					
					for (int n = 0; n < listimgPO.size(); n++)
					{
						if (listimgPO.get(n).get("imagepath") != null)
						{
							arrImg.add(listimgPO.get(n).get("imagepath"));
							
							if (listimgPO.get(n).get("PO_imgId") != null)
								arrImgId.add(listimgPO.get(n).get("PO_imgId"));
							else
								arrImgId.add("");
						}
					}
					
					ConstantCode.schId = orderDetails.get("schoolcode").toString();
			        
			        Intent i = new Intent(OrderListActivity.this, ImageViewActivity.class);
					i.putExtra("sfas_order_id", orderDetails.get("sfas_orderID").toString());
					// The viewer opens at the first image, and adding images is always allowed.
					i.putExtra("pos", 0);
					i.putExtra("allow_delete_image", editFlagPO);
					i.putExtra("allow_add_image", "yes");
			        i.putStringArrayListExtra("imgUrls", arrImg);
			        i.putStringArrayListExtra("imgIds", arrImgId);
			        
			        startActivity(i);
				}
				else if(v.getId() == R.id.txtViewDetail)
				{
					try
					{
						// Details open only when "listpord" is an ArrayList; otherwise the tap
						// does nothing.
						if (orderDetails.get("listpord") != null && orderDetails.get("listpord") instanceof ArrayList)
						{
							ArrayList<HashMap<String, Object>> arrProds = (ArrayList<HashMap<String, Object>>) orderDetails.get("listpord");
		    				
		    				ConstantCode.schId = orderDetails.get("schoolcode").toString();
					        
		    				Intent i = new Intent(OrderListActivity.this, OrderProductActivity.class);
		    				i.putExtra("sfas_order_id", orderDetails.get("sfas_orderID").toString());
		    				
		    				Bundle bundle = new Bundle();
		    				bundle.putSerializable("product_list", arrProds);
		    				i.putExtras(bundle);
		    				
							startActivity(i);
						}
					}
		            catch (Exception e) { }
				}
				else if(v.getId() == R.id.txtReopenOrder)
				{
					try
					{
						if (orderDetails.get("sfas_orderID") != null)
						{
		    				Intent i = new Intent(OrderListActivity.this, OrderReopenActivity.class);
		    				i.putExtra("sfas_order_id", orderDetails.get("sfas_orderID").toString());
		    				
							startActivity(i);
						}
					}
		            catch (Exception e) { }
				}
			}			
		}
	};
	
	//---------------------------------------------------------------------------------------------------
	
	boolean isExpand = false;
	
	/**
	 * Each click flips isExpand once and applies it to every group. The label is set inside the
	 * loop, so with zero groups the flag flips but the text stays the same.
	 */
	public void btnExpandClicked(View v)
	{
		if (expListAdapter != null)
		{
			isExpand = !isExpand;
			for (int i = 0; i < expListAdapter.getGroupCount(); i++)
			{
				if (isExpand)
				{
					mtpListView.expandGroup(i);
					((Button)v).setText("Collapse All");
				}
				else
				{
					mtpListView.collapseGroup(i);
					((Button)v).setText("Expand All");
				}
			}
		}
	}
	
}
