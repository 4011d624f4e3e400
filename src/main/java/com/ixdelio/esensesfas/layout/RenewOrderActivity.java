package com.ixdelio.esensesfas.layout;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.room.Room;

import com.ixdelio.esensesfas.ApiClient;
import com.ixdelio.esensesfas.ApiInterface;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.Room.EsenseDatabase;
import com.ixdelio.esensesfas.Room.Listprod;
import com.ixdelio.esensesfas.Room.Listprod1;
import com.ixdelio.esensesfas.Room.Listprod2;
import com.ixdelio.esensesfas.Room.SFAS_Product_Two;
import com.ixdelio.esensesfas.adapter.CustomSpinnerAdapter;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.customview.CustomProgressDialog;
import com.ixdelio.esensesfas.customview.DateSelectionDialog;
import com.ixdelio.esensesfas.customview.NonScrollListView;
import com.ixdelio.esensesfas.eSenseSFASApp;
import com.ixdelio.esensesfas.util.AlertHelper;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.IgnoreCaseComparator;
import com.ixdelio.esensesfas.util.NetworkUtil;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.util.YearComparator;
import com.ixdelio.esensesfas.vo.OrderListing;
import com.ixdelio.esensesfas.vo.OrderSubmitResponse;
import com.ixdelio.esensesfas.vo.ProductSendList;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RenewOrderActivity extends AppCompatActivity {

	/**
	 * Log tag; it is used for the discount parse error in the final price watcher.
	 */
	private final String tag = "OrderActivity";
    Header header;
    /**
     * Static, so one value is shared by every instance of this activity. loadData sets it for each
     * old product from its node count, and it decides the server labels, the "network_flag" sent
     * with both requests and how downloads and nodes are stored in an order item. onCreate reads
     * it before loadData has run for this order, so those first labels follow whatever value the
     * static held at that moment.
     */
    public static boolean isServer = false;

	private NonScrollListView listOrderView = null;

	private LinearLayout linMainView = null;
	private LinearLayout linDetailView = null;

	private TextView lblOrderType = null;
	private TextView lblOrderMode = null;
	private TextView txtDiscount = null;
	private TextView txtLoded = null;

	private Button btnExpiryDate = null;

	private EditText editSysPrice = null;
	private EditText editFinalPrice = null;
	private EditText editRemarks = null;

	/**
	 * Sum of the negotiated prices, rebuilt on every submit and passed to the next screen as
	 * "Total_Amount".
	 */
	float totalOrderValue = 0;

	/**
	 * True while the item entry view is shown and false while the detail view is shown; imvNext
	 * clicks toggle it.
	 */
	private boolean isAdd = true;

	/**
	 * One map per added item, holding string values under keys such as "cat", "board", "subject",
	 * "standard", "download", "final_price" and "node_per_server". A position in this list is the
	 * same position in the order list view, which lets the remove button find its item by index.
	 */
	ArrayList<HashMap<String, String>> arrOrderItems = new ArrayList<>();

	/**
	 * Categories that back the category spinner, one row per distinct category code, built by
	 * getSelectionData.
	 */
	ArrayList<Listprod1> arrProductList1 = new ArrayList<>();
	ArrayList<Listprod2> arrProductList2 = new ArrayList<>();

	/**
	 * Rows that back each spinner in the chain, rebuilt by the listener of the spinner above it.
	 * Spinner position p maps to index p - 1 because of the leading "Select" entry.
	 */
	ArrayList<Listprod1> arrBoard = new ArrayList<>();
	ArrayList<Listprod1> arrMedium = new ArrayList<>();
	ArrayList<Listprod1> arrSubject = new ArrayList<>();
	ArrayList<Listprod1> arrStandard = new ArrayList<>();
	ArrayList<Listprod2> arrYear = new ArrayList<>();
	ArrayList<Listprod2> arrDownloads = new ArrayList<>();

	/**
	 * productList1 holds every product-one row read from the local table; productList2 holds the
	 * year and download rows returned by the server for the chosen product.
	 */
	ArrayList<Listprod1> productList1 = new ArrayList<>();
	ArrayList<Listprod2> productList2 = new ArrayList<>();

	/**
	 * Rows waiting to be inserted into the local table; callDatabase fills list1 from
	 * ConstantCode.productList1.
	 */
	ArrayList<Listprod1> list1 = new ArrayList<>();
	ArrayList<Listprod2> list2 = new ArrayList<>();

	/**
	 * Current selections of the spinner chain, all empty until the matching spinner has a real
	 * entry. The standard "id" is the standard text itself, and resetView clears most of these
	 * after each add.
	 */
	String selCategoryId = "", selCategoryNm = "";
	String selBoardId = "", selBoardNm = "";
	String selMediumId = "", selMediumNm = "";
	String selSubjectId = "", selSubjectNm = "";
	String selStandardId = "", selStandardNm = "";
	String selYearId = "", selYearVal = "";
	String selDownloadsId = "", selDownloadsVal = "";
	/**
	 * Checked by btnAddOrderClicked, where a non-empty value is shown instead of adding the item.
	 * It is a different variable from the local message in btnSendOrderClicked.
	 */
	String message = "";
	/**
	 * Product id taken from the row picked at the deepest spinner level so far; it is sent as
	 * "sfasprodid" when years and downloads are requested.
	 */
	String sfsProduct_id = "";
	/**
	 * Spinner position of the download count to preselect; 0 means the "Select" entry.
	 */
	int dwPosition = 0;

	Spinner spnrCategory = null, spnrBoard = null, spnrMedium = null, spnrSubject = null, spnrStandard = null, spnrYear = null,
			spnrNoOfDownload = null;
	/**
	 * Price id and product id of the picked download row; both go into the order item.
	 */
	String selPriceId = "", selSfasProdId = "";
	/**
	 * Id of the order being renewed. It is sent as "RefOrderId" and, on the edit path, as
	 * "sfas_orderID".
	 */
	String sfasOrderId = "";
	/**
	 * Expiry shown for orders that are not "Demo"; starts empty. setTypeAndMode puts it on the
	 * expiry button.
	 */
	String expDate = "";
    /**
     * Order type shown and submitted; it defaults to "Renewal" and is replaced by the result of
     * OrderTypeSelectActivity. A value of "Demo" makes the chain listeners prefill the final price
     * with "0".
     */
    private String type = "Renewal";
	private String mode = "";
    /**
     * Products of the order being renewed, in order; current_position walks through them one add
     * at a time.
     */
    ArrayList<OrderListing.Listpord> OldproductList = new ArrayList<>();
	/**
	 * "new" selects the submit request and sendOrder; any other value selects the edit request and
	 * editOrder.
	 */
	private String sender = "new";
	/**
	 * Index into OldproductList of the product now being replayed. The download spinner is only
	 * locked for products after the first.
	 */
	private int current_position = 0;
	boolean isCatLoded = false;

	/**
	 * Names and values of the old product being replayed. The chain listeners compare them to the
	 * names in each spinner list to pick preselections, and resetView clears them after each add.
	 */
	String cat_name = "", board_name = "", medium_name = "", subject_name = "", std_name = "", year_val = "", no_dw = "",
			fina_price = "";
	/**
	 * Result of the duplicate scan in btnAddOrderClicked.
	 */
	boolean isAlreadyAdded = false;
	LinearLayout linearAdd;
	LinearLayout linearServer;
	TextView txtNuDownload;
	/**
	 * Order passed in through the "selected_order" extra. onCreate and setTypeAndMode read it
	 * without a null check, so the extra must be present.
	 */
	OrderListing.Listorder objOrder;

	private ImageView imvNext = null;

	/**
	 * Download count used by the first added item of category code "1". Later category "1"
	 * products default to it instead of their own stored count.
	 */
	String cat_one_DownloadsId = "";

	/**
	 * Dialog shown during the local table work; DatabaseAsync.onPostExecute does nothing while
	 * this is null.
	 */
	CustomProgressDialog progressDialog;
	EsenseDatabase sfsDatabase;
	/**
	 * These two lists are not read or written in this class.
	 */
	ArrayList<Listprod> productList = new ArrayList<>();
	ArrayList<Listprod> list = new ArrayList<>();
	/**
	 * Phase flag for DatabaseAsync. false means the next "GetList" only checks for existing rows;
	 * true means the table has been refilled and the next "GetList" loads rows for use.
	 */
	boolean isDataCheck = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);

		// A missing or wrongly typed extra leaves objOrder null; the steps below that use it need
		// it to be set.
		try {
			if (getIntent().hasExtra("selected_order")) {
				objOrder = (OrderListing.Listorder) getIntent().getSerializableExtra("selected_order");
			}
		} catch (Exception e) {
		}

		// Opens the local database with destructive migration, so a schema change drops the stored
		// product rows and DatabaseAsync then refills them. onDestroy closes it.
		sfsDatabase = Room.databaseBuilder(this, EsenseDatabase.class, "eSenseSFAS-db").fallbackToDestructiveMigration().build();

		// The header's back button and submit action both go through btnClickListener.
		header = findViewById(R.id.header);
		header.setVisibility(View.VISIBLE, View.INVISIBLE);
		header.init(this, btnClickListener, ConstantCode.BTN_BACK, "Submit", "Renewal Order");

		lblOrderType = findViewById(R.id.lblOrderType);
		lblOrderMode = findViewById(R.id.lblOrderMode);
		txtDiscount = findViewById(R.id.txtDiscount);

		linDetailView = findViewById(R.id.linDetailView);
		linMainView = findViewById(R.id.linMainView);
		linDetailView.setVisibility(View.GONE);
		linMainView.setVisibility(View.VISIBLE);

		imvNext = findViewById(R.id.imvNext_order);
		imvNext.setVisibility(View.GONE);

		listOrderView = findViewById(R.id.listOrderView);

		btnExpiryDate = findViewById(R.id.btnExpiryDate);

		editSysPrice = findViewById(R.id.editSysPrice);
		editFinalPrice = findViewById(R.id.editFinalPrice);
		editRemarks = findViewById(R.id.editRemarks);

		spnrCategory = findViewById(R.id.spnrCategory);
		spnrBoard = findViewById(R.id.spnrBoard);
		spnrMedium = findViewById(R.id.spnrMedium);
		spnrSubject = findViewById(R.id.spnrSubject);
		spnrStandard = findViewById(R.id.spnrStandard);
		spnrYear = findViewById(R.id.spnrYear);
		spnrNoOfDownload = findViewById(R.id.spnrNoOfDownload);

		linearAdd =  findViewById(R.id.linearAdd);
		txtNuDownload = findViewById(R.id.txtNuDownload);
		linearServer = findViewById(R.id.linearServer);

		// Server products count nodes per server in the download spinner, so the label and mode
		// text change with isServer.
		if (isServer) {
			lblOrderMode.setVisibility(View.VISIBLE);
			linearServer.setVisibility(View.VISIBLE);
			txtNuDownload.setText("Nodes per Server:");
			lblOrderMode.setText("With Network Key");
		} else {
			linearServer.setVisibility(View.GONE);
			txtNuDownload.setText("No. of Download:");
			lblOrderMode.setText("");
		}


        btnNext = (Button) findViewById(R.id.btnNext);
        btnNext.setTypeface(UtilHelper.getFont(this));
        btnPrevious = (Button) findViewById(R.id.btnPrevious);
        btnPrevious.setTypeface(UtilHelper.getFont(this));
        btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setTypeface(UtilHelper.getFont(this));
        txtLoded = (TextView) findViewById(R.id.txtLoded);
        txtLoded.setTypeface(UtilHelper.getFont(this));

		imvNext.setOnClickListener(btnClickListener);

		// Recomputes the discount percentage each time the final price changes. Changes to the
		// system price alone do not update it.
		editFinalPrice.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// An empty final price leaves the previous discount text in place.
				if (editFinalPrice.getText().toString().length() > 0) {
					try {
						float sysPrice = Float.parseFloat(editSysPrice.getText().toString());
						float finalPrice = Float.parseFloat(editFinalPrice.getText().toString());

						// When the two prices match, the formula below also gives 0, so the result
						// shown is the same.
						if (sysPrice == finalPrice) {
							txtDiscount.setText("0%");
						}

						// Example: system price 1200 and final price 1000 give 100 * 200 / 1200 =
						// 16.666..., shown as "16.67%". A final price above the system price gives
						// a negative percentage, and a zero system price shows "0%" to avoid
						// dividing by zero.
						if (sysPrice != 0) {
							DecimalFormat decim = new DecimalFormat("#.##");
							double discount = (100 * (sysPrice - finalPrice)) / sysPrice;
							txtDiscount.setText(decim.format(discount) + "%");
						} else {
							txtDiscount.setText("0%");
						}
					} catch (Exception e) {
						txtDiscount.setText("0%");
						Log.e(tag, e.getMessage());
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

        // Copies the old order's id, remark and products. A remark stored as the string "null" is
        // treated as having no remark, the same placeholder btnSendOrderClicked sends for an empty
        // remark.
        sfasOrderId = objOrder.getSfas_orderID();
        if (!"null".equalsIgnoreCase(objOrder.getRemark())) {
            editRemarks.setText(objOrder.getRemark());
        }
        OldproductList = (ArrayList<OrderListing.Listpord>) objOrder.getListpord();
        txtLoded.setText("Product "+(current_position + 1)+" OF " +OldproductList.size());
        // Shows the order type and sets the expiry before any product is loaded.
        setTypeAndMode();

		// The dialog stays up across the whole chain of DatabaseAsync tasks and is cancelled only
		// when rows are loaded or none are found.
		progressDialog = new CustomProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("Loading...please wait.");
		progressDialog.show();

		DatabaseAsync async = new DatabaseAsync();
		async.execute("GetList");
	}

    /**
     * Result code 111 comes back to onActivityResult, where a cancel closes this activity.
     */
    public void btnChangeOrderType(View v){
        startActivityForResult(new Intent(this,OrderTypeSelectActivity.class), 111);
    }

    private Button btnNext;
    private Button btnPrevious;
    private Button btnSave;

	/**
	 * Closes the Room database opened in onCreate.
	 */
	@Override
	protected void onDestroy() {
		if (sfsDatabase != null) {
			sfsDatabase.close();
		}
		super.onDestroy();
	}

	/**
	 * Moves the screen to the old product at position by copying its names into the old-product
	 * fields that the chain listeners match against. It then selects its category, which starts
	 * the chain that preselects board, medium and so on. Position must be inside OldproductList.
	 */
	private void loadData(int position) {
		txtLoded.setText("Product "+(position + 1)+" OF " +OldproductList.size());
		OrderListing.Listpord obj = OldproductList.get(position);
		cat_name = obj.getCatname();
		board_name = obj.getBoardname();
		medium_name = obj.getMediumname();
		subject_name = obj.getSubjectname();
		std_name = obj.getStandardText();
		year_val = obj.getYearUse();
		no_dw = obj.getDownload();
		fina_price = obj.getNegotiat_price();

		// A node count other than "" or "0" marks a server product and switches the static
		// isServer flag for everything that follows.
		String node_per_server = obj.getNode_per_server();
		if (!node_per_server.equalsIgnoreCase("") && !node_per_server.equalsIgnoreCase("0")) {
			isServer = true;
		}else{
			isServer = false;
		}

		// Spinner index is list index + 1 because of the "Select" entry; the last category with
		// the same name wins, and no match leaves 0 ("Select").
		int sel = 0;
		for (int i = 0; i < arrProductList1.size(); i++) {
			if (obj.getCatname().equals(arrProductList1.get(i).getCatname())) {
				sel = i + 1;
			}
		}
		spnrCategory.setSelection(sel, false);
	}

	/**
	 * Only request 111 with RESULT_OK updates the type; every other result, including a cancel
	 * from the type screen, closes this activity.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 111 && resultCode == RESULT_OK) {
			type = data.getStringExtra("type");
			setTypeAndMode();
		} else {
			finish();
		}
	}

	/**
	 * The local expDate in the Demo branch hides the field, so the field keeps its own value. A
	 * "Demo" order gets a fixed expiry from eSenseSFASApp.incrementDate applied to today's date
	 * and 15, and the button is disabled so it cannot change.
	 */
	private void setTypeAndMode() {
		lblOrderType.setText(type);
		lblOrderMode.setText(mode);

		if (objOrder.getOrder_Type().equalsIgnoreCase("Demo")) {
			String expDate = eSenseSFASApp.incrementDate(eSenseSFASApp.getCurrentDate(), 15);
			btnExpiryDate.setText(expDate);
			btnExpiryDate.setEnabled(false);
		} else {
			btnExpiryDate.setText(expDate);
		}
	}

	/**
	 * Opens the date picker; only a click that came from the expiry button writes the picked date
	 * back, and a cancel changes nothing.
	 */
	public void btnClicked(final View view) {
		DateSelectionDialog.show(this, new DateSelectionDialog.DateSetListener() {

			@Override
			public void onDateSelected(String message) {
				if (view.getId() == R.id.btnExpiryDate) {
					btnExpiryDate.setText(message);
				}
			}

			@Override
			public void onCancel() {
			}
		}, "", "");
	}

	/**
	 * Shared by the header, imvNext and every remove button in the order list.
	 */
	View.OnClickListener btnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The tag is the row position written by NewOrderListAdapter.getView, so it indexes
			// arrOrderItems directly.
			if (view.getId() == R.id.btnRemoveOrderItem) { // Remove Order Item from the List
				int index = Integer.parseInt(view.getTag().toString());
				arrOrderItems.remove(index);
				resetProductList();
			} else if (view.getId() == R.id.imvNext_order) {
				// The detail view can only be opened when at least one item is in the order; a
				// second click returns to the item view.
				if (isAdd) {
					if (arrOrderItems.size() > 0) {
						isAdd = false;
						linDetailView.setVisibility(View.VISIBLE);
						linMainView.setVisibility(View.GONE);
					} else {
						AlertHelper.showAlert(RenewOrderActivity.this, "Please add items to order.");
					}
				} else {
					isAdd = true;
					linDetailView.setVisibility(View.GONE);
					linMainView.setVisibility(View.VISIBLE);
				}
			}
		}
	};



	/**
	 * Adds the current spinner selection as an order item and then moves on to the next old
	 * product.
	 */
	public void btnAddOrderClicked(View view) {

		if (message.equals("")) {
			// Every id, both prices and a real expiry date are required; "Select Date" is treated
			// as no date.
			if (!btnExpiryDate.getText().toString().equalsIgnoreCase("Select Date")
					&& !btnExpiryDate.getText().toString().equalsIgnoreCase("") && selPriceId.length() > 0 && selCategoryId.length() > 0
					&& selBoardId.length() > 0 && selMediumId.length() > 0 && selSubjectId.length() > 0 && selStandardId.length() > 0
					&& selYearId.length() > 0
					&& selDownloadsId.length() > 0 && editSysPrice.getText().toString().length() > 0
					&& editFinalPrice.getText().toString().length() > 0) {

				// Values are copied from the fields now, so later resets do not change an item
				// once it is stored.
				HashMap<String, String> orderItem = new HashMap<>();
				orderItem.put("sfas_prod_id", selSfasProdId);
				orderItem.put("prod_price_id", selPriceId);
				orderItem.put("cat", selCategoryId);
				orderItem.put("catname", selCategoryNm);
				orderItem.put("board", selBoardId);
				orderItem.put("medium", selMediumId);
				orderItem.put("subject", selSubjectId);
				orderItem.put("standard", selStandardId);
				orderItem.put("year", selYearId);

				// For server products the spinner value is the node count, so the item gets one
				// download and the selection goes into node_per_server; other products store the
				// selection as downloads and "0" nodes.
				if (isServer) {
					orderItem.put("download", "1");
				} else {
					orderItem.put("download", selDownloadsId);
				}


				orderItem.put("sys_price", editSysPrice.getText().toString());
				orderItem.put("final_price", editFinalPrice.getText().toString());
				orderItem.put("exp_date", btnExpiryDate.getText().toString());

				if (isServer) {
					orderItem.put("node_per_server", selDownloadsId);
				} else {
					orderItem.put("node_per_server", "0");
				}

				// Two items count as the same when category, board, medium, subject and standard
				// codes all match, ignoring case; year, download and price do not matter. The loop
				// stops at the first match.
				isAlreadyAdded = false;
				for (int j = 0; j < arrOrderItems.size() && !isAlreadyAdded; j++) {
					HashMap<String, String> objOrderItem = arrOrderItems.get(j);
					if (objOrderItem.get("cat").equalsIgnoreCase(orderItem.get("cat"))) {
						if (objOrderItem.get("board").equalsIgnoreCase(orderItem.get("board"))) {
							if (objOrderItem.get("medium").equalsIgnoreCase(orderItem.get("medium"))) {
								if (objOrderItem.get("subject").equalsIgnoreCase(orderItem.get("subject"))) {
									if (objOrderItem.get("standard").equalsIgnoreCase(orderItem.get("standard"))) {
										isAlreadyAdded = true;
									} else {
										isAlreadyAdded = false;
									}
								} else {
									isAlreadyAdded = false;
								}
							} else {
								isAlreadyAdded = false;
							}
						} else {
							isAlreadyAdded = false;
						}
					} else {
						isAlreadyAdded = false;
					}
				}

				// Duplicates are rejected with a message and the screen is not advanced.
				if (!isAlreadyAdded) {
					arrOrderItems.add(orderItem);
					// The first category "1" item sets the shared download count for later
					// category "1" products.
					if (selCategoryId.equalsIgnoreCase("1")) {
						cat_one_DownloadsId = selDownloadsId;
					}
					CustomAlertDialog.showAlert(RenewOrderActivity.this, ConstantCode.APP_NAME,"Product is added.", ConstantCode.BTN_OK, null, null, null);
					// resetView must run before loadData, because loadData fills the old-product
					// names that resetView clears.
					resetView();
					current_position++;
					// After the last old product, imvNext appears so the user can open the detail
					// view and submit.
					if (current_position < OldproductList.size()) {
						loadData(current_position);
					} else {
						txtLoded.setText("All old Product is added!");
						imvNext.setVisibility(View.VISIBLE);
					}

					resetProductList();
				}else{
					CustomAlertDialog.showAlert(RenewOrderActivity.this, ConstantCode.APP_NAME,"This Product is already added.! \nYou can not add Duplicate Product.!", ConstantCode.BTN_OK, null, null, null);
				}

				/* Check If Category number 1 is selected */
				if (selCategoryId.equalsIgnoreCase("1")) {
					((Spinner) findViewById(R.id.spnrNoOfDownload)).setEnabled(false);
				} else {
					((Spinner) findViewById(R.id.spnrNoOfDownload)).setEnabled(true);
				}
			} else {
				AlertHelper.showAlert(RenewOrderActivity.this, "Please select all required fields.");
			}
		} else {
			AlertHelper.showAlert(RenewOrderActivity.this, message);
		}
	}

	/**
	 * Clears the selections and old-product names and rebinds the category spinner with a new
	 * adapter, which drops its current selection. The lower spinners lose their adapters so no
	 * stale entries remain. selDownloadsId, selSfasProdId and the name fields such as
	 * selCategoryNm are left as they are.
	 */
	private void resetView() {
		selCategoryId = "";

		selBoardId = "";
		selMediumId = "";
		selSubjectId = "";
		selStandardId = "";
		selYearId = "";
		selPriceId = "";

		editSysPrice.setText("");
		editFinalPrice.setText("");

		cat_name = "";
		board_name = "";
		medium_name = "";
		subject_name = "";
		std_name = "";
		year_val = "";
		no_dw = "";
		fina_price = "";

		// Rebinding through setSpinnerAdaper also reattaches the category listener.
		setSpinnerAdaper(R.id.spnrCategory, "catname", arrProductList1);
		((Spinner) findViewById(R.id.spnrBoard)).setAdapter(null);
		((Spinner) findViewById(R.id.spnrMedium)).setAdapter(null);
		((Spinner) findViewById(R.id.spnrSubject)).setAdapter(null);
		((Spinner) findViewById(R.id.spnrStandard)).setAdapter(null);
		((Spinner) findViewById(R.id.spnrYear)).setAdapter(null);
		((Spinner) findViewById(R.id.spnrNoOfDownload)).setAdapter(null);
	}

	/**
	 * Rebuilds the order list from arrOrderItems after an add or a remove so that row positions
	 * match list indexes again.
	 */
	private void resetProductList() {
		ArrayList<String> arrString = new ArrayList<>();
		for (int j = 0; j < arrOrderItems.size(); j++) {
				// "subject" holds the subject code and "standard" the standard text, so those are
				// what the row shows.
				arrString.add(String.format("Category: %s     Subject: %s     Standard: %s\nDownload: %s     Negotiated Price:%s",
						arrOrderItems.get(j).get("catname"), arrOrderItems.get(j).get("subject"), arrOrderItems.get(j).get("standard"),
						arrOrderItems.get(j).get("download"), arrOrderItems.get(j).get("final_price")));
			}

		NewOrderListAdapter adapter = new NewOrderListAdapter(RenewOrderActivity.this, arrString);
		listOrderView.setAdapter(adapter);
	}

	/**
	 * Sends all order items in one request and moves to ActivityGuid once the server accepts them.
	 */
	public void btnSendOrderClicked(View v) {
		String message = "";
		if (arrOrderItems.size() <= 0) {
			message = "Please add items to order.";
		}

		if (!message.isEmpty()) {
			CustomAlertDialog.showAlert(RenewOrderActivity.this, ConstantCode.APP_NAME, message, ConstantCode.BTN_OK, null, null, null);

		} else {

			try {
				ArrayList<ProductSendList> listList = new ArrayList<>();
				// Reset so that repeated submits do not add to an earlier total.
				totalOrderValue = 0;
				// Builds one ProductSendList per item and sums the final prices; for example
				// "1200" and "800.5" give 2000.5. A final price that is not a number throws and
				// ends up in the catch below.
				for (int i = 0; i < arrOrderItems.size(); i++) {
					ProductSendList objProductSendList = new ProductSendList();
					objProductSendList.setSfasprodID(arrOrderItems.get(i).get("sfas_prod_id"));
					objProductSendList.setSfasprod_priceID(arrOrderItems.get(i).get("prod_price_id"));
					objProductSendList.setYearUse(arrOrderItems.get(i).get("year"));
					objProductSendList.setDownload(arrOrderItems.get(i).get("download"));
					objProductSendList.setPrice(arrOrderItems.get(i).get("sys_price"));
					objProductSendList.setNegotiated_price(arrOrderItems.get(i).get("final_price"));
					objProductSendList.setExpirydate(arrOrderItems.get(i).get("exp_date"));
					objProductSendList.setNode_per_server(arrOrderItems.get(i).get("node_per_server"));

					// Calculate the total order value
					totalOrderValue += Float.parseFloat(arrOrderItems.get(i).get("final_price"));

					listList.add(objProductSendList);
				}

				// An empty remark is sent as the string "null".
				String remark = editRemarks.getText().toString();
				if (remark.length() <= 0) {
					remark = "null";
				}

				// The edit branch also sends "sfas_orderID", and both branches send the renewed
				// order's id as "RefOrderId".
				HashMap<String, Object> parameters = new HashMap<>();
				String req = "";
				if ("new".equalsIgnoreCase(sender)) {
					req = ConstantCode.REQ_SUBMIT_SFAS_PRODUCT_ID;
					String url = ConstantCode.REQ_SUBMIT_SFAS_PRODUCT_URL;
				} else {
					req = ConstantCode.REQ_EDIT_SFAS_PRODUCT_ID;
					String url = ConstantCode.REQ_EDIT_SFAS_PRODUCT_URL;
					parameters.put("sfas_orderID", sfasOrderId);
				}

				parameters.put("req", req);
				parameters.put("un", ConstantCode.userName);
				parameters.put("schid", ConstantCode.schId);
				parameters.put("remark", remark);
				parameters.put("order_type", type);
				parameters.put("order_mode", mode);
				parameters.put("RefOrderId", sfasOrderId);
				// Uses the static isServer, which holds the value set by loadData for the last old
				// product loaded.
				if (isServer) {
					parameters.put("network_flag", "1");
				} else {
					parameters.put("network_flag", "0");
				}
				parameters.put("listprod", listList);

				// A separate progress dialog covers the network call; it is cancelled in each
				// callback path.
				ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
				final CustomProgressDialog progressDialog = new CustomProgressDialog(this);
				progressDialog.setCancelable(false);
				progressDialog.setMessage("Loading...please wait.");
				progressDialog.show();

				Call<OrderSubmitResponse> call = null;
				if ("new".equalsIgnoreCase(sender)) {
					call = apiService.sendOrder(parameters);
				} else {
					call = apiService.editOrder(parameters);
				}

				call.enqueue(new Callback<OrderSubmitResponse>() {
					@Override
					public void onResponse(Call<OrderSubmitResponse> call, Response<OrderSubmitResponse> response) {
						// A missing body, such as from an error response, shows the generic error
						// and stops.
						OrderSubmitResponse objResponse = response.body();
						if (objResponse == null) {
							progressDialog.cancel();
							Toast.makeText(RenewOrderActivity.this, ConstantCode.MSG_UNKNOWN_ERROR, Toast.LENGTH_LONG).show();
							return;
						}
						// Success needs resp "1" and a returned order id; with resp "1" but no id
						// the dialog closes and the screen stays.
						if (objResponse.getResp().equals("1")) {
							if (objResponse.getSfas_orderID() != null) {
								Intent intent = new Intent(RenewOrderActivity.this, ActivityGuid.class);
								intent.putExtra("sfas_order_id", objResponse.getSfas_orderID());
								intent.putExtra("Total_Amount", totalOrderValue);
								intent.putExtra("Tag", "ImageActivity");
								startActivity(intent);
								finish();
							}
						} else {
							Toast.makeText(RenewOrderActivity.this, objResponse.getMsg(), Toast.LENGTH_LONG).show();
						}

						// On the success path finish has already been called, and the dialog is
						// cancelled here as well.
						progressDialog.cancel();
					}

					@Override
					public void onFailure(Call<OrderSubmitResponse> call, Throwable t) {
						progressDialog.cancel();
						// A network failure shows the error text when a connection exists and a
						// fixed "no internet" alert otherwise.
						if (NetworkUtil.getConnectivityStatusString(RenewOrderActivity.this)) {
							Toast.makeText(RenewOrderActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
						} else {
							CustomAlertDialog.showAlert(RenewOrderActivity.this, "Alert !", "No internet connection available.", ConstantCode.BTN_OK, null, null, null);
						}
					}
				});

			} catch (Exception e) {
				Log.e("OrderActivity", "Exception: " + e);
				CustomAlertDialog.showAlert(RenewOrderActivity.this, ConstantCode.APP_NAME, ConstantCode.MSG_UNKNOWN_ERROR + " " + e.getMessage(), ConstantCode.BTN_OK, null, null, null);
			}
		}
	}

	/**
	 * Collects one row per category code into arrProductList1, keeping the first row seen for each
	 * code. The codes seen are kept in a string such as ", 3, 7", and a code counts as seen when
	 * that string plus ", " contains ", code, ". Example: for codes 3, 3, 7 the second 3 is
	 * skipped. The list is not cleared first, so rows are appended to whatever it already holds.
	 */
	private void getSelectionData() {
		String strArray = "";
		for (int i = 0; i < productList1.size(); i++) {
			Listprod1 product1Obj = productList1.get(i);
			if (!(strArray + ", ").contains(", " + product1Obj.getCatcode() + ", ")) {
				strArray += ", " + product1Obj.getCatcode();
				arrProductList1.add(product1Obj);
			}
		}

		// The category spinner must be bound before loadData selects an entry in it.
		setSpinnerAdaper(R.id.spnrCategory, "catname", arrProductList1);
		loadData(current_position);
	}

	/**
	 * Collects one row per year from the server rows, using the same string check as
	 * getSelectionData, sorts them with YearComparator and binds the year spinner.
	 */
	private void getSelectionData2() {
		arrProductList2.clear();
		String strArray = "";
		for (int i = 0; i < productList2.size(); i++) {
			Listprod2 product2Obj = productList2.get(i);
			if (!(strArray + ", ").contains(", " + product2Obj.getYearUse() + ", ")) {
				strArray += ", " + product2Obj.getYearUse();
				arrProductList2.add(product2Obj);
			}
		}

		YearComparator yearComparator = new YearComparator();
		Collections.sort(arrProductList2, yearComparator);

		setSpinnerAdaper2(R.id.spnrYear, "yearUse", arrProductList2);
	}

	/**
	 * Binds a spinner of the product-one chain. The display text comes from the row field that
	 * columnName names, and "Select" is inserted at position 0. The parameter hides the field of
	 * the same name, which is why the category branch reads the field through
	 * RenewOrderActivity.this.
	 */
	private void setSpinnerAdaper(final int spnrId, String columnName, ArrayList<Listprod1> arrProductList1) {
		ArrayList<String> spinnerArray = new ArrayList<>();
		for (int i = 0; i < arrProductList1.size(); i++) {
			if (columnName.equalsIgnoreCase("catname")) {
				spinnerArray.add(arrProductList1.get(i).getCatname());
			} else if (columnName.equalsIgnoreCase("boardname")) {
				spinnerArray.add(arrProductList1.get(i).getBoardname());
			} else if (columnName.equalsIgnoreCase("mediumname")) {
				spinnerArray.add(arrProductList1.get(i).getMediumname());
			} else if (columnName.equalsIgnoreCase("subjectname")) {
				spinnerArray.add(arrProductList1.get(i).getSubjectname());
			} else if (columnName.equalsIgnoreCase("standardText")) {
				spinnerArray.add(arrProductList1.get(i).getStandardText());
			}
		}

		spinnerArray.add(0, "Select");

		CustomSpinnerAdapter spinnerAdapter = new CustomSpinnerAdapter(this, spinnerArray);

		Spinner spinnerCtl = (Spinner) findViewById(spnrId);
		spinnerCtl.setAdapter(spinnerAdapter);
		// Each level rebuilds the next level's list from productList1, filtered by all codes
		// chosen above it. It selects the entry matching the old product if there is one, or
		// clears everything below it.
		spinnerCtl.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapter, View view, int position, long l) {
				// Position 0 is the "Select" entry and changes nothing.
				if (position > 0) {
					if (spnrId == R.id.spnrCategory) {
						selCategoryId = RenewOrderActivity.this.arrProductList1.get(position - 1).getCatcode(); // Get the Category Code
						selCategoryNm = RenewOrderActivity.this.arrProductList1.get(position - 1).getCatname(); // Get the Category Name
						sfsProduct_id = RenewOrderActivity.this.arrProductList1.get(position - 1).getSfasprodID();

						// Rows of the chosen category, one per board code; the inner loop ends
						// early by setting j to the list size when the code is already present.
						arrBoard = new ArrayList<>();
						ArrayList<String> arrBrd = new ArrayList<>();

						for (int i = 0; i < productList1.size(); i++) {
							String catcode = productList1.get(i).getCatcode();
							String boardcode = productList1.get(i).getBoardcode();
							String boardname = productList1.get(i).getBoardname();

							if (catcode.equalsIgnoreCase(selCategoryId)) {
								boolean isAdded = false;

								for (int j = 0; j < arrBrd.size(); j++) {
									if (arrBrd.get(j).equalsIgnoreCase(boardcode)) {
										j = arrBrd.size();
										isAdded = true;
									}
								}

								if (!isAdded) {
									arrBrd.add(boardcode);
									// A board whose name matches the old product's board name
									// becomes the preselected board.
									if (boardname.equals(board_name)) {
										selBoardId = boardcode;
									}
									arrBoard.add(productList1.get(i));
								}
							}
						}


						setSpinnerAdaper(R.id.spnrBoard, "boardname", arrBoard);

						// Finds the spinner position of selBoardId, which can also be a value left
						// from an earlier selection if it is still in this list.
						int sel = 0;
						if (selBoardId.length() > 0) {
							for (int i = 0; i < arrBoard.size(); i++) {
								if (selBoardId.equals(arrBoard.get(i).getBoardcode())) {
									sel = i + 1;
								}
							}
						}

						// Selecting the board fires the board listener, which carries the chain on
						// to medium.
						if (sel > 0) {
							((Spinner) findViewById(R.id.spnrBoard)).setSelection(sel, false);
						} else {
							// No match: the lower selections, prices and discount are cleared and
							// their spinners emptied, so no stale value from the last product
							// remains.
							selBoardId = "";
							selMediumId = "";
							selSubjectId = "";
							selStandardId = "";
							selYearId = "";
							selPriceId = "";
							editSysPrice.setText("");
							editFinalPrice.setText("");
							txtDiscount.setText("");

							// Demo orders carry a final price of "0", which the add check needs to
							// be non-empty.
							if (type.equalsIgnoreCase("Demo")) {
								editFinalPrice.setText("0");
							}

							((Spinner) findViewById(R.id.spnrMedium)).setAdapter(null);
							((Spinner) findViewById(R.id.spnrSubject)).setAdapter(null);
							((Spinner) findViewById(R.id.spnrStandard)).setAdapter(null);
							((Spinner) findViewById(R.id.spnrYear)).setAdapter(null);
							((Spinner) findViewById(R.id.spnrNoOfDownload)).setAdapter(null);
						}
					} else if (spnrId == R.id.spnrBoard) {
						// Board level: same steps as the category level, filtered by category and
						// board code, producing the medium list.
						selBoardId = arrBoard.get(position - 1).getBoardcode();
						arrMedium = new ArrayList<>();
						ArrayList<String> arrMdm = new ArrayList<>();
						sfsProduct_id = arrBoard.get(position - 1).getSfasprodID();

						for (int i = 0; i < productList1.size(); i++) {
							String catcode = productList1.get(i).getCatcode();
							String boardcode = productList1.get(i).getBoardcode();

							String mediumcode = productList1.get(i).getMediumcode();
							String mediumname = productList1.get(i).getMediumname();

							// A row matches only when both its category and its board code equal
							// the current selections, ignoring case.
							if (catcode.equalsIgnoreCase(selCategoryId) && boardcode.equalsIgnoreCase(selBoardId)) {
								boolean isAdded = false;

								for (int j = 0; j < arrMdm.size(); j++) {
									if (arrMdm.get(j).equalsIgnoreCase(mediumcode)) {
										j = arrMdm.size();
										isAdded = true;
									}
								}

								if (!isAdded) {
									arrMdm.add(mediumcode);
									if (mediumname.equals(medium_name)) {
										selMediumId = mediumcode;
									}
									arrMedium.add(productList1.get(i));
								}
							}
						}

						// The medium spinner gets a fresh adapter and listener before a medium is
						// preselected.
						setSpinnerAdaper(R.id.spnrMedium, "mediumname", arrMedium);

						int sel = 0;
						if (selMediumId.length() > 0) {
							for (int i = 0; i < arrMedium.size(); i++) {
								if (selMediumId.equals(arrMedium.get(i).getMediumcode())) {
									sel = i + 1;
								}
							}
						}

						// A match passes the chain on to the subject level; no match clears
						// everything below medium.
						if (sel > 0) {
							((Spinner) findViewById(R.id.spnrMedium)).setSelection(sel, false);
						} else {
							selMediumId = "";
							selSubjectId = "";
							selStandardId = "";
							selYearId = "";
							selPriceId = "";
							editSysPrice.setText("");
							editFinalPrice.setText("");
							txtDiscount.setText("");

							if (type.equalsIgnoreCase("Demo")) {
								editFinalPrice.setText("0");
							}

							((Spinner) findViewById(R.id.spnrSubject)).setAdapter(null);
							((Spinner) findViewById(R.id.spnrStandard)).setAdapter(null);
							((Spinner) findViewById(R.id.spnrYear)).setAdapter(null);
							((Spinner) findViewById(R.id.spnrNoOfDownload)).setAdapter(null);
						}
					} else if (spnrId == R.id.spnrMedium) { // Get the Medium Code and
						// Populate Subjects
						selMediumId = arrMedium.get(position - 1).getMediumcode();
						// Medium level: builds the subject list for the chosen category, board and
						// medium, and preselects the old product's subject by name.
						arrSubject = new ArrayList<>();
						ArrayList<String> arrSbj = new ArrayList<>();
						sfsProduct_id = arrMedium.get(position - 1).getSfasprodID();

						for (int i = 0; i < productList1.size(); i++) {
							String catcode = productList1.get(i).getCatcode();
							String boardcode = productList1.get(i).getBoardcode();
							String mediumcode = productList1.get(i).getMediumcode();
							String subjectcode = productList1.get(i).getSubjectcode();
							String subjectname = productList1.get(i).getSubjectname();

							if (catcode.equalsIgnoreCase(selCategoryId) && boardcode.equalsIgnoreCase(selBoardId)
									&& mediumcode.equalsIgnoreCase(selMediumId)) {
								boolean isAdded = false;

								for (int j = 0; j < arrSbj.size(); j++) {
									if (arrSbj.get(j).equalsIgnoreCase(subjectcode)) {
										j = arrSbj.size();
										isAdded = true;
									}
								}

								if (!isAdded) {
									arrSbj.add(subjectcode);
									if (subject_name.equals(subjectname)) {
										selSubjectId = subjectcode;
									}
									arrSubject.add(productList1.get(i));
								}
							}
						}

						setSpinnerAdaper(R.id.spnrSubject, "subjectname", arrSubject);

						int sel = 0;

						if (selSubjectId.length() > 0) {
							for (int i = 0; i < arrSubject.size(); i++) {
								if (selSubjectId.equals(arrSubject.get(i).getSubjectcode())) {
									sel = i + 1;
								}
							}
						}

						if (sel > 0) {
							((Spinner) findViewById(R.id.spnrSubject)).setSelection(sel, false);
						} else {
							selSubjectId = "";
							selStandardId = "";
							selYearId = "";
							selPriceId = "";
							editSysPrice.setText("");
							editFinalPrice.setText("");
							txtDiscount.setText("");

							if (type.equalsIgnoreCase("Demo")) {
								editFinalPrice.setText("0");
							}

							((Spinner) findViewById(R.id.spnrStandard)).setAdapter(null);
							((Spinner) findViewById(R.id.spnrYear)).setAdapter(null);
							((Spinner) findViewById(R.id.spnrNoOfDownload)).setAdapter(null);
						}
					} else if (spnrId == R.id.spnrSubject) { // Get the Subject Code and
						// Populate Standards
						selSubjectId = arrSubject.get(position - 1).getSubjectcode();
						// Subject level: builds the standard list. Standards have no separate
						// code, so the standard text is both the display value and selStandardId.
						sfsProduct_id = arrSubject.get(position - 1).getSfasprodID();
						arrStandard = new ArrayList<>();
						ArrayList<String> arrStd = new ArrayList<>();

						for (int i = 0; i < productList1.size(); i++) {
							String catcode = productList1.get(i).getCatcode();
							String boardcode = productList1.get(i).getBoardcode();
							String mediumcode = productList1.get(i).getMediumcode();
							String subjectcode = productList1.get(i).getSubjectcode();
							String standardText = productList1.get(i).getStandardText();

							// A row must match all four codes chosen above; standards are then
							// kept once each by text.
							if (catcode.equalsIgnoreCase(selCategoryId) && boardcode.equalsIgnoreCase(selBoardId)
									&& mediumcode.equalsIgnoreCase(selMediumId) && subjectcode.equalsIgnoreCase(selSubjectId)) {
								boolean isAdded = false;

								for (int j = 0; j < arrStd.size(); j++) {
									if (arrStd.get(j).equalsIgnoreCase(standardText)) {
										j = arrStd.size();
										isAdded = true;
									}
								}

								if (!isAdded) {
									arrStd.add(standardText);
									// The old product's standard text becomes the preselection
									// when it appears in the list.
									if (std_name.equals(standardText)) {
										selStandardId = standardText;
									}
									arrStandard.add(productList1.get(i));
								}
							}
						}


						setSpinnerAdaper(R.id.spnrStandard, "standardText", arrStandard);

						int sel = 0;
						if (selStandardId.length() > 0) {
							for (int i = 0; i < arrStandard.size(); i++) {
								if (selStandardId.equals(arrStandard.get(i).getStandardText())) {
									sel = i + 1;
								}
							}
						}

						// A match passes the chain on to the standard level; no match clears year
						// and download.
						if (sel > 0) {
							((Spinner) findViewById(R.id.spnrStandard)).setSelection(sel, false);
						} else {
							selStandardId = "";
							selYearId = "";
							selPriceId = "";
							editSysPrice.setText("");
							editFinalPrice.setText("");
							txtDiscount.setText("");

							if (type.equalsIgnoreCase("Demo")) {
								editFinalPrice.setText("0");
							}

							((Spinner) findViewById(R.id.spnrYear)).setAdapter(null);
							((Spinner) findViewById(R.id.spnrNoOfDownload)).setAdapter(null);
						}
					} else if (spnrId == R.id.spnrStandard) { // Get the Standard Code
						// and load the Years from the server
						selStandardId = arrStandard.get(position - 1).getStandardText();
						// Standard level: clears the year, price and discount, then asks the
						// server for the year and download rows of the chosen product.
						sfsProduct_id = arrStandard.get(position - 1).getSfasprodID();
						selYearId = "";
						selPriceId = "";
						editSysPrice.setText("");
						editFinalPrice.setText("");
						txtDiscount.setText("");

						if (type.equalsIgnoreCase("Demo")) {
							editFinalPrice.setText("0");
						}

						((Spinner) findViewById(R.id.spnrNoOfDownload)).setAdapter(null);
						// All five upper selections are needed; otherwise a toast names the first
						// level that is missing, checked from category down.
						if (selCategoryId.length() > 0 && selBoardId.length() > 0 && selMediumId.length() > 0
								&& selSubjectId.length() > 0 && selStandardId.length() > 0) {
							HashMap<String, Object> params = new HashMap<>();
							params.put("req", ConstantCode.REQ_PR2_ID);
							params.put("un", ConstantCode.userName);
							// The product id comes from the standard row just picked, and
							// network_flag is sent as a number here but as a string in the submit
							// request.
							params.put("sfasprodid", sfsProduct_id);
							if (isServer) {
								params.put("network_flag", 1);
							} else {
								params.put("network_flag", 0);
							}

							ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
							final CustomProgressDialog progressDialog = new CustomProgressDialog(RenewOrderActivity.this);
							progressDialog.setCancelable(false);
							progressDialog.setMessage("Loading...please wait.");
							progressDialog.show();

							// On resp "1" the server rows replace productList2 and the year
							// spinner is rebuilt; a null body or any other resp only shows a
							// message.
							Call<SFAS_Product_Two> call = apiService.getProductList2(params);
							call.enqueue(new Callback<SFAS_Product_Two>() {
								@Override
								public void onResponse(Call<SFAS_Product_Two> call, Response<SFAS_Product_Two> response) {
									SFAS_Product_Two objResponse = response.body();
									if (objResponse == null) {
										progressDialog.cancel();
										Toast.makeText(RenewOrderActivity.this, ConstantCode.MSG_UNKNOWN_ERROR, Toast.LENGTH_LONG).show();
										return;
									}
									if (objResponse.getResp().equals("1")) {
										productList2 = (ArrayList<Listprod2>) objResponse.getListprod2();
										getSelectionData2();
									} else {
										Toast.makeText(RenewOrderActivity.this, objResponse.getMsg(),
												Toast.LENGTH_LONG).show();
									}

									progressDialog.cancel();
								}

								// Unlike the submit call, a failure here shows the error text
								// without checking for a connection.
								@Override
								public void onFailure(Call<SFAS_Product_Two> call, Throwable t) {
									Toast.makeText(RenewOrderActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG)
											.show();
									progressDialog.cancel();
								}
							});
						} else {
							if (selCategoryId.length() > 0) {
								if (selBoardId.length() > 0) {
									if (selMediumId.length() > 0) {
										if (selSubjectId.length() > 0) {
											Toast.makeText(RenewOrderActivity.this, "Please Select Standard !",
													Toast.LENGTH_SHORT).show();
										} else {
											Toast.makeText(RenewOrderActivity.this, "Please Select Subject !",
													Toast.LENGTH_SHORT).show();
										}
									} else {
										Toast.makeText(RenewOrderActivity.this, "Please Select Medium !",
												Toast.LENGTH_SHORT).show();
									}
								} else {
									Toast.makeText(RenewOrderActivity.this, "Please Select Board !", Toast.LENGTH_SHORT)
											.show();
								}
							} else {
								Toast.makeText(RenewOrderActivity.this, "Please Select Category !", Toast.LENGTH_SHORT)
										.show();
							}
						}
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * Binds the year or download spinner from product-two rows, with "Select" at position 0.
	 */
	private void setSpinnerAdaper2(final int spnrId, String columnName, ArrayList<Listprod2> arrProductList2) {
		ArrayList<String> spinnerArray = new ArrayList<>();
		for (int i = 0; i < arrProductList2.size(); i++) {
			if (columnName.equalsIgnoreCase("yearUse")) {
				spinnerArray.add(arrProductList2.get(i).getYearUse());
			} else if (columnName.equalsIgnoreCase("download")) {
				spinnerArray.add(arrProductList2.get(i).getDownload());
			}
		}

		// After this insert, list index i is spinner position i + 1.
		spinnerArray.add(0, "Select");

		CustomSpinnerAdapter spinnerAdapter = new CustomSpinnerAdapter(this, spinnerArray);

		Spinner spinnerCtl = (Spinner) findViewById(spnrId);
		spinnerCtl.setAdapter(spinnerAdapter);

		// For the year spinner the old product's year is preselected. The loop runs over
		// spinnerArray, which already holds "Select", so the match index is the position itself;
		// no match selects 0.
		if (!year_val.equalsIgnoreCase("")) {
			if (columnName.equalsIgnoreCase("yearUse")) {
				int sel = 0;
				for (int i = 0; i < spinnerArray.size(); i++) {
					if (year_val.equals(spinnerArray.get(i))) {
						sel = i;
					}
				}
				((Spinner) findViewById(R.id.spnrYear)).setSelection(sel);
			}
		}

		// The year listener builds the download list, and the download listener takes the price.
		spinnerCtl.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapter, View view, int position, long l) {
				// Position 0 is the "Select" entry and changes nothing.
				if (position > 0) {
					if (spnrId == R.id.spnrYear) { // Get the Year Use and Fill
						// Downloads
						selYearId = RenewOrderActivity.this.arrProductList2.get(position - 1).getYearUse();
						// Rows for the chosen year, one per download value, taken from the full
						// server list.
						arrDownloads = new ArrayList<>();
						ArrayList<String> arrDnld = new ArrayList<>();
						for (int i = 0; i < productList2.size(); i++) {
							String yearuse = productList2.get(i).getYearUse();
							String download = productList2.get(i).getDownload();
							if (yearuse.equalsIgnoreCase(selYearId)) {
								boolean isAdded = false;

								for (int j = 0; j < arrDnld.size(); j++) {
									if (arrDnld.get(j).equalsIgnoreCase(download)) {
										j = arrDnld.size();
										isAdded = true;
									}
								}

								if (!isAdded) {
									arrDnld.add(download);
									arrDownloads.add(productList2.get(i));
								}
							}
						}

						// Downloads are sorted with IgnoreCaseComparator before binding, so
						// positions match the sorted list.
						IgnoreCaseComparator ignoreCaseComparator = new IgnoreCaseComparator();
						Collections.sort(arrDownloads, ignoreCaseComparator);

						setSpinnerAdaper2(R.id.spnrNoOfDownload, "download", arrDownloads);


						// For category "1" the shared count is seeded from the old product's count
						// the first time, before any category "1" item sets it.
						if (selCategoryId.equalsIgnoreCase("1")) {
							if (!no_dw.equalsIgnoreCase("") && cat_one_DownloadsId.equalsIgnoreCase("")) {
								cat_one_DownloadsId = no_dw;
							}
						}
						// Position of the download to preselect: category "1" uses the shared
						// count, other categories use the old product's own count, the last match
						// wins and no match leaves 0. Example: downloads "1", "3", "5" with count
						// "3" give position 2.
						dwPosition = 0;
						for (int i = 0; i < arrDownloads.size(); i++) {
							if (selCategoryId.equalsIgnoreCase("1")) {
								if (cat_one_DownloadsId.equalsIgnoreCase(arrDownloads.get(i).getDownload())) {
									dwPosition = i + 1;
								}
							} else {
								if (no_dw.equalsIgnoreCase(arrDownloads.get(i).getDownload())) {
									dwPosition = i + 1;
								}
							}
						}

						// dwPosition is at most the list size, so the selection call runs. For
						// products after the first, category "1" then locks the spinner on that
						// count.
						if (selCategoryId.equalsIgnoreCase("1")) {
							if (dwPosition <= arrDownloads.size()) {
								((Spinner) findViewById(R.id.spnrNoOfDownload)).setSelection(dwPosition);
							} else {
								CustomAlertDialog.showAlert(RenewOrderActivity.this, "No of Download", "No of Download is not available for this subject or standerd", ConstantCode.BTN_OK, null, null, null);
							}
							if (dwPosition > 0) {
								if (current_position != 0) {
									((Spinner) findViewById(R.id.spnrNoOfDownload)).setEnabled(false);
								}
							}
						} else {
							// Other categories get the same selection step.
							if (dwPosition <= arrDownloads.size()) {
								((Spinner) findViewById(R.id.spnrNoOfDownload)).setSelection(dwPosition);
							} else {
								CustomAlertDialog.showAlert(RenewOrderActivity.this, "No of Download", "No of Download is not available for this subject or standerd", ConstantCode.BTN_OK, null, null, null);
							}
							if (dwPosition > 0) {
								if (current_position != 0) {
									((Spinner) findViewById(R.id.spnrNoOfDownload)).setEnabled(false);
								}
							}
							((Spinner) findViewById(R.id.spnrNoOfDownload)).setEnabled(true);
						}
					} else if (spnrId == R.id.spnrNoOfDownload) { // Get the Download ID and
						// the Price
						selDownloadsId = arrDownloads.get(position - 1).getDownload();
						// The product and price ids of the chosen download row go into the order
						// item.
						selSfasProdId = arrDownloads.get(position - 1).getSfasprodID();
						selPriceId = arrDownloads.get(position - 1).getSfasprod_priceID();
						// The system price comes from the row and cannot be edited. The discount
						// only updates once the final price changes.
						editSysPrice.setText(arrDownloads.get(position - 1).getPrice());
						editSysPrice.setEnabled(false);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	// Order Item List View Adapter
	class NewOrderListAdapter extends BaseAdapter {
		/**
		 * Adapter for the order list. Each row shows one summary string and a remove button whose
		 * tag holds the row position.
		 */
		private LayoutInflater mInflater = null;
		ArrayList<String> cheerupMessageArr = null;

		/**
		 * The list given here is used as is, so resetProductList creates a new adapter on each
		 * change.
		 */
		public NewOrderListAdapter(Context context, ArrayList<String> cheerupMessageArr) {
			mInflater = LayoutInflater.from(context);
			this.cheerupMessageArr = cheerupMessageArr;
		}

		@Override
		public int getCount() {
			return cheerupMessageArr.size();
		}

		/**
		 * Returns the position itself; btnClickListener uses the button tag, not this value, to
		 * find an item.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are reused through ViewHolder; the click listener is attached once when a row is
		 * inflated, and the tag is updated on every bind.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_item_order_item, null);
				holder = new ViewHolder();
				holder.txtMessage = (TextView) convertView.findViewById(R.id.txtMessage);
				holder.btnDeleteItem = (Button) convertView.findViewById(R.id.btnRemoveOrderItem);
				holder.btnDeleteItem.setOnClickListener(btnClickListener);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.txtMessage.setText("" + cheerupMessageArr.get(position));
			// The tag must be reset on each bind, because a reused row would otherwise remove the
			// item it showed before.
			holder.btnDeleteItem.setTag("" + position);
			return convertView;
		}

		class ViewHolder {
			TextView txtMessage;
			Button btnDeleteItem;
		}
	}

	/**
	 * Starts the refill step. isDataCheck is set before the task runs so that the "GetList" after
	 * the insert loads rows for use instead of starting another check and clear.
	 */
	public void callDatabase() {
		isDataCheck = true;
		list1 = ConstantCode.productList1;
		DatabaseAsync async = new DatabaseAsync();
		async.execute("Insert");
	}

	/**
	 * Runs one local table step in the background and picks the next step in onPostExecute. The
	 * steps are check, then clear, then fetch through ConstantCode.getProductList_One, then
	 * insert, then load.
	 */
	class DatabaseAsync extends AsyncTask<String, Void, Void> {
		/**
		 * The request name ("GetList", "Insert" or "Delete"); it hides the activity's order type
		 * field inside this task.
		 */
		String type;

		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Runs off the main thread, so it only writes productList1 or the table, and onPostExecute
		 * uses the results.
		 */
		@Override
		protected Void doInBackground(String... params) {
			type = params[0];
			// An unknown request name does nothing and is ignored in onPostExecute.
			if (params[0].equalsIgnoreCase("GetList")) {
				// loadData has not run yet on this pass, so the query choice is taken from the
				// old product that will be loaded.
				if (isDataCheck) { // Load data for server
					String node = OldproductList.get(current_position).getNode_per_server();
					if (!node.equalsIgnoreCase("") && !node.equalsIgnoreCase("0")) {
						productList1 = (ArrayList<Listprod1>) sfsDatabase.daoProduct_One().getServerData();
					} else { // Load data without server
						productList1 = (ArrayList<Listprod1>) sfsDatabase.daoProduct_One().getWithoutServerData();
					}
				} else { // Check for existing data
					// The first pass only checks whether rows exist; onPostExecute clears them
					// when they do.
					productList1 = (ArrayList<Listprod1>) sfsDatabase.daoProduct_One().checkData();
				}
			} else if (params[0].equalsIgnoreCase("Insert")) {
				// Inserts the rows that callDatabase copied from ConstantCode.productList1.
				sfsDatabase.daoProduct_One().insertMultipleListRecord(list1);
			} else if (params[0].equalsIgnoreCase("Delete")) {
				sfsDatabase.daoProduct_One().clearTable();
			}
			return null;
		}

		/**
		 * Runs on the main thread and picks the next step from the request name and isDataCheck.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The dialog from onCreate is set before the first task starts, so this check passes
			// in that flow.
			if (progressDialog != null) {
				if (type.equalsIgnoreCase("GetList")) {
					// Rows after a refill are used and isDataCheck goes back to false. Rows found
					// on the first check are cleared instead, and isDataCheck is set to true.
					if (productList1.size() > 0) {
						if (isDataCheck) {
							getSelectionData();
							isDataCheck = false;
							progressDialog.cancel();
						} else {
							// Set before the delete so that, after the refill, the next "GetList"
							// loads rows instead of checking again.
							isDataCheck = true;
							DatabaseAsync async = new DatabaseAsync();
							async.execute("Delete");
						}
					} else {

						// No rows even after a refill means there are no products, and the dialog
						// is closed. An empty table on the first check goes straight to the fetch.
						if (isDataCheck) {
							AlertDialog.Builder builder = new AlertDialog.Builder(RenewOrderActivity.this);
							builder.setTitle("Product List").setMessage("No Product Found!").setNegativeButton("OK", null).create()
									.show();
							progressDialog.cancel();
						} else {
							// Fetches the product list for "Renewal"; the dialog stays open while
							// this runs.
							ConstantCode.getProductList_One(RenewOrderActivity.this, "Renewal");
						}
					}
				} else if (type.equalsIgnoreCase("Insert")) {
					// After an insert the table is read again, now with isDataCheck true.
					DatabaseAsync async = new DatabaseAsync();
					async.execute("GetList");
				} else if (type.equalsIgnoreCase("Delete")) {
					// After the table is cleared the product list is fetched again for "Renewal".
					ConstantCode.getProductList_One(RenewOrderActivity.this, "Renewal");
				}
			}
		}
	}
}
