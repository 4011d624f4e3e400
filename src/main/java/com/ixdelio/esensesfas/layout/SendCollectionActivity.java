/*
 * Records payments against one order, either as a series of commitments whose amounts must add up
 * to the order total, or as one collection with a payment mode, contact numbers and photos.
 * onCreate reads the intent extras, fetches the school's contacts and then the payment modes for
 * the spinner. The header and Add buttons share one listener. It validates the form, queues
 * commitments in cmtList, CommitmnetLList and parts until their sum matches the total, and sends a
 * collection at once. submitCommitmnet sends the queued commitments one by one. After a successful
 * send, fileUpload posts all queued image parts in one multipart request.
 */
package com.ixdelio.esensesfas.layout;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ixdelio.esensesfas.ApiClient;
import com.ixdelio.esensesfas.ApiInterface;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.ChangeCommitmentAdapter;
import com.ixdelio.esensesfas.adapter.CustomSpinnerAdapter;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.customview.CustomProgressDialog;
import com.ixdelio.esensesfas.customview.DateSelectionDialog;
import com.ixdelio.esensesfas.customview.NonScrollListView;
import com.ixdelio.esensesfas.eSenseSFASApp;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.ImageLazyLoadingConfig;
import com.ixdelio.esensesfas.util.NetworkUtil;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.Commitment;
import com.ixdelio.esensesfas.vo.CommitmentList;
import com.ixdelio.esensesfas.vo.ContactNumber;
import com.ixdelio.esensesfas.vo.DeleteImageId;
import com.ixdelio.esensesfas.vo.FileWithPath;
import com.ixdelio.esensesfas.vo.ImageObject;
import com.ixdelio.esensesfas.vo.Paymentmode;
import com.ixdelio.esensesfas.vo.SchoolContact;
import com.ixdelio.esensesfas.vo.SendColletionResponse;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SendCollectionActivity extends Activity {

	private final String tag = "SendCollectionActivity";
	/**
	 * Built once in onCreate and used for the contact, payment-mode, send and edit requests.
	 * fileUpload builds its own instance from the same client.
	 */
	ApiInterface apiInterface;
	private ArrayList<HashMap> arrEmpList = new ArrayList<HashMap>();
	private HashMap<String, String> empDetail = new HashMap<String, String>();

	/**
	 * Taken from the "CommitmentDate" extra and shown on the collection date button. It is not
	 * read again in this class.
	 */
	String cmtDate;


	/**
	 * Set in initViewComponents. Its setVisibility calls pass 0 and 8, which are the values of
	 * View.VISIBLE and View.GONE.
	 */
	Header header;
	int curImgIndex;

	// all required objects
	private LinearLayout linChequeLayout = null;
	private LinearLayout linBankLayout = null;
	private ListView listContact = null;

	private TextView lblChequeNumber = null, lblChequeDate = null;

	private EditText editAmount = null, editRemark = null, editChequeNumber = null;
	private EditText editMobileNo = null;
	private TextView txtSFASOrderId = null, txtCmtDetail = null;
	private EditText editBankName = null, editBankBranchName = null;
	private Button btnCollectionDate = null, btnChequeDate = null;
	private Button btnAdd = null, btnSkip = null;
	/**
	 * paymentMode holds the name of the selected spinner entry; setPaymentMode and the validation
	 * both branch on it. initViewComponents resets it to "Cash" before any mode list exists.
	 * paymentFlag is "Commitment" or "Collection" and picks between the two flows. fileUpload
	 * switches it from Commitment to Collection once the commitments are uploaded.
	 */
	String paymentMode = "Cheque", paymentFlag = "Commitment";
	/**
	 * Filled from the contact reply. Its indexes match the rows of listContact, so a checked row
	 * position can be used directly as an index here when phone numbers are collected.
	 */
	ArrayList<SchoolContact.Listcontact> arrContacts = null;
	ArrayAdapter<String> adapter = null;

	// get from intent
	String sender = "new", orderId = "", colId = "";

	/**
	 * Set true only when the queued commitments plus the typed amount equal the order total. While
	 * true, a non-back header click calls submitCommitmnet instead of validating the form again.
	 */
	Boolean isComplate = false;
	/**
	 * One request map per queued commitment, in the order added. submitCommitmnet walks it by
	 * cmt_index, and ReLoadList removes entries at the same index as CommitmnetLList.
	 */
	ArrayList<HashMap<String, Object>> cmtList = new ArrayList<>();

	/**
	 * Display objects kept parallel to cmtList, same order and same size, and shown by
	 * ChangeCommitmentAdapter. compareCommitmentToTotal and ReLoadList sum their amounts.
	 */
	public ArrayList<Commitment.Listcoldetail> CommitmnetLList = new ArrayList<>();
	/**
	 * Running sum of queued commitment amounts. It is raised before each comparison and lowered
	 * again when the new amount overshoots. ReLoadList recomputes it from CommitmnetLList after a
	 * delete.
	 */
	float commitmentValue = 0;
	float totalOrderValue = 0;
	/**
	 * currentPosition is 1-based and cmt_index is 0-based. They advance together in
	 * submitCommitmnet, so the send at cmt_index k reports position k + 1. remainingCmt comes from
	 * the "remaining" extra and is only displayed in the "change" flow.
	 */
	int currentPosition = 1, remainingCmt = 0;
	int cmt_index = 0;

	/**
	 * Empty until LoadPyamentMode's reply replaces it. Spinner positions index into this list.
	 */
	ArrayList<Paymentmode.Listmode> payment_mode = new ArrayList<>();

	private LinearLayout linImageView = null;

	/**
	 * Chosen in the header listener between the send and edit request ids. submitCommitmnet reads
	 * action later, so it depends on the header listener having run first.
	 */
	String req, action;

	/**
	 * Multipart image parts for every queued commitment, appended in queue order. ReLoadList
	 * depends on that order to find and cut one entry's slice. Collections clear and rebuild it
	 * before sending.
	 */
	List<MultipartBody.Part> parts = new ArrayList<>();
	TextView lblSFASOrderId, lblPaymentFlag, lblDate_payment, lalPyamentMond, lalBankName
			, lalBranchName, lblMobNumber, lblRemark_payment;
	TextView txtPaymentFlag;

	int imgCount = 0;
	/**
	 * Used by fileUpload across its callbacks. onCreate declares a local of the same name, which
	 * hides this field there.
	 */
	CustomProgressDialog progressDialog;

	/**
	 * Upload names of the image files just written. Each queued commitment stores its own copy,
	 * and clearData empties this list after each add.
	 */
	ArrayList<ImageObject> imgList = new ArrayList<>();

	/**
	 * Set only in the "edit commitment" flow. When non-null, it also supplies the schid sent with
	 * the request.
	 */
	CommitmentList.Listsch objOrder;
	NonScrollListView listCommitment;
	/**
	 * Image source chooser built by UtilHelper.captureImageInitialization with mImageCaptureUri.
	 * btnAddPhotoClicked shows it.
	 */
	private AlertDialog dialog;
	/**
	 * FileProvider URI of an empty DCIM file that a camera capture writes into. It stays null if
	 * that file could not be created.
	 */
	private Uri mImageCaptureUri;

	ImageLoader imageLoader;

	TextView lblCaptureMsg;
	RelativeLayout relCaptureView;
	LinearLayout linearMode;

	/**
	 * Extras are read before initViewComponents because that method configures the buttons and
	 * summary text from totalOrderValue, paymentFlag and sender. Edit-specific fields are filled
	 * afterwards, so they overwrite the defaults it sets.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_collection);

		if (getIntent().hasExtra("Total_Amount"))
			totalOrderValue = getIntent().getFloatExtra("Total_Amount", 0);

		if (getIntent().hasExtra("Payment_Flag"))
			paymentFlag = getIntent().getStringExtra("Payment_Flag");
		if (getIntent().hasExtra("sender"))
			sender = getIntent().getStringExtra("sender");
		if (getIntent().hasExtra("remaining"))
			remainingCmt = getIntent().getIntExtra("remaining", 0);

		// Both network calls below are asynchronous. Their callbacks run after onCreate returns,
		// so payment_mode is still empty when the edit branches further down run.
		apiInterface = ApiClient.getClient().create(ApiInterface.class);
		initViewComponents();

		CustomProgressDialog progressDialog;

		// for getting data from server.
		HashMap<String, Object> jsonParams = new HashMap<String, Object>();

		// The payment-mode request starts only from inside both callbacks of this one. The two
		// loads therefore run in sequence, and LoadPyamentMode still runs when the contact request
		// fails. Offline, neither list is loaded and only an alert is shown.
		if (NetworkUtil.getConnectivityStatusString(this)) {
			jsonParams.put("req", ConstantCode.REQ_UPDATE_SCH_CONTACT_ID);
			jsonParams.put("schid", ConstantCode.schId);

			progressDialog = new CustomProgressDialog(SendCollectionActivity.this);
			progressDialog.setCancelable(false);
			progressDialog.setMessage("Loading...please wait.");
			progressDialog.show();

			Call<SchoolContact> call = apiInterface.getSchoolContact(jsonParams);
			call.enqueue(new Callback<SchoolContact>() {
				@Override
				public void onResponse(Call<SchoolContact> call, Response<SchoolContact> response) {

					SchoolContact objContact = response.body();

					if (objContact == null) {
						Toast.makeText(SendCollectionActivity.this, response.message(), Toast.LENGTH_LONG).show();
					} else if (objContact.getResp().equals("1")) {
						try {

							// Any exception while casting or building the list adapter is reported
							// in an alert. The dialog is still cancelled and the payment modes are
							// still loaded after it.
							arrContacts = (ArrayList<SchoolContact.Listcontact>) objContact.getListcontact();
							setListAdapter();
						} catch (Exception e) {
							Log.e(tag, "Exception: " + e);
							CustomAlertDialog.showAlert(SendCollectionActivity.this, ConstantCode.APP_NAME, ConstantCode.MSG_UNKNOWN_ERROR + " " + e.getMessage(), ConstantCode.BTN_OK, null, null, null);
						}
					} else {
						Toast.makeText(SendCollectionActivity.this, objContact.getMsg(), Toast.LENGTH_LONG).show();
					}
					progressDialog.cancel();
					LoadPyamentMode();

				}

				@Override
				public void onFailure(Call<SchoolContact> call, Throwable t) {
					Toast.makeText(SendCollectionActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
					progressDialog.cancel();
					LoadPyamentMode();
				}
			});

		} else {
			CustomAlertDialog.showAlert(SendCollectionActivity.this, "Alert !", "No internet connection available.", ConstantCode.BTN_OK, null, null, null);
		}


		// Runs whatever the connectivity, so the photo picker is available even when the server
		// lists could not be loaded.
		initImagePickerData();


		try {
			if (getIntent().hasExtra("sender"))
				sender = getIntent().getStringExtra("sender");

			if (getIntent().hasExtra("sfas_order_id")) {
				orderId = getIntent().getStringExtra("sfas_order_id");
				txtSFASOrderId.setText(orderId);
			}

			if (getIntent().hasExtra("CommitmentDate")) {
				cmtDate = getIntent().getStringExtra("CommitmentDate");
				btnCollectionDate.setText(cmtDate);
			}

			if ("edit".equalsIgnoreCase(sender)) {
				// The "collection" extra is a serialized map of an existing record. Any missing
				// key makes toString throw, and the outer catch turns that into the unknown-error
				// alert.
				HashMap<String, Object> hashMap = (HashMap<String, Object>) getIntent().getSerializableExtra("collection");

				colId = hashMap.get("colid").toString();
				header.setVisibility(0, 0);

				ArrayList<HashMap<String, Object>> lstImg = new ArrayList<>();

				try {
					if (hashMap.get("listimg") != null)
						lstImg = (ArrayList<HashMap<String, Object>>) hashMap.get("listimg");
				} catch (Exception e) {
					lstImg = new ArrayList<>();
				}

				// Each stored image adds its path to both image lists and one id to imgIds, using
				// "" when the id is absent. This keeps index i of imgIds aligned with index i of
				// the image lists, which btnDeleteClicked relies on. Server images therefore
				// occupy the lowest indexes.
				for (int i = 0; i < lstImg.size(); i++) {
					if (lstImg.get(i).get("imagepath") != null) {
						arrBitmap.add(lstImg.get(i).get("imagepath"));
						tempBitmap.add(lstImg.get(i).get("imagepath"));
						if(lstImg.get(i).get("col_imageID") != null)
							imgIds.add(lstImg.get(i).get("col_imageID"));
						else
							imgIds.add("");
					}
				}

				orderId = hashMap.get("SFAS_OrderId").toString();
				paymentMode = hashMap.get("payturm").toString();
				paymentFlag = hashMap.get("paymnet_flag").toString();
				editAmount.setText(hashMap.get("amount").toString());
				editRemark.setText(hashMap.get("remark").toString());
				// Dots in the stored date are shown as slashes, so a dotted date becomes the slash
				// form the date button otherwise holds.
				btnCollectionDate.setText(hashMap.get("coldate").toString().replace(".", "/"));

				// payment_mode is still empty at this point, so setIndex stays 0. setSpinnerAdaper
				// repeats the name match against the edited paymentMode once the modes arrive.
				Spinner spnr = (Spinner) findViewById(R.id.spnrPaymentMode);
				int setIndex = 0;
				for (int i=0; i<payment_mode.size(); i++) {
					if(paymentMode.equalsIgnoreCase(payment_mode.get(i).getName()))
						setIndex =  i ;
				}
				spnr.setSelection(setIndex);

				if ("Collection".equalsIgnoreCase(paymentFlag)) {
					txtPaymentFlag.setText(paymentFlag);
				}
				else {
					txtPaymentFlag.setText(paymentFlag);
				}

				// Draws the server images from their paths. Each one is read from the local cache
				// file when present, otherwise fetched by imageLoader.
				setBitmapOnView();
			}
			else if("edit commitment".equalsIgnoreCase(sender)){
				// Every form field, including the bank and cheque fields, comes from the
				// serialized order passed as "selected_order". Its colid is reused so the submit
				// takes the edit request path.
				objOrder = (CommitmentList.Listsch) getIntent().getSerializableExtra("selected_order");

				colId = objOrder.getColid();
				header.setVisibility(0, 0);
				orderId = objOrder.getSFAS_OrderId();

				txtSFASOrderId.setText(orderId);
				paymentMode = objOrder.getPayturm();
				paymentFlag = objOrder.getPaymnet_flag();

				editAmount.setText(objOrder.getAmount());
				editRemark.setText(objOrder.getRemark());
				editBankName.setText(objOrder.getBankname());
				editBankBranchName.setText(objOrder.getBankbranch());
				editChequeNumber.setText(objOrder.getChequeno());
				btnChequeDate.setText(objOrder.getChequedate());

				btnCollectionDate.setText(objOrder.getColdate().toString().replace(".", "/"));

				Spinner spnr = (Spinner) findViewById(R.id.spnrPaymentMode);
				int setIndex = 0;
				for (int i=0; i<payment_mode.size(); i++) {
					if(paymentMode.equalsIgnoreCase(payment_mode.get(i).getName())) {
						setIndex =  i ;
						break;
					}
				}

				spnr.setSelection(setIndex);

				if ("Collection".equalsIgnoreCase(paymentFlag)) {
					txtPaymentFlag.setText(paymentFlag);
				}
				else {
					txtPaymentFlag.setText(paymentFlag);
				}
				setBitmapOnView();
			}
			else if ("change".equalsIgnoreCase(sender)){
				// For a changed commitment, the photo area is shown, and the payment history, mode
				// selector, contact list and queued list are hidden. The summary text shows the
				// remaining amount passed in the extras.
				relCaptureView.setVisibility(0);
				paymentFlag = "Commitment";
				txtSFASOrderId.setText(orderId);
				findViewById(R.id.btnPaymentHistory).setVisibility(8);
				linearMode.setVisibility(8);
				listContact.setVisibility(8);

				String newStr = "Remaining Commitment is : " + remainingCmt;
				txtCmtDetail.setText(newStr);
				header.setVisibility(0, 8);
				listCommitment.setVisibility(8);
				header.setVisibility(0, 0);

			}

			// Shows the order id whichever branch supplied it.
			if(orderId != null && orderId.length() > 0)
				txtSFASOrderId.setText(orderId);

		} catch(Exception e){
			Log.e(tag, "Exception: " + e);
			CustomAlertDialog.showAlert(SendCollectionActivity.this, ConstantCode.APP_NAME, ConstantCode.MSG_UNKNOWN_ERROR + " " + e.getMessage(), ConstantCode.BTN_OK, null, null, null);
		}
	}

	/**
	 * Looks up every view, applies the shared font and sets the default collection date. It
	 * configures the buttons from paymentFlag and sender, so it must run after those are read from
	 * the intent. It also wires the history, Add and Skip buttons.
	 */
	private void initViewComponents() {

		listContact = (ListView) findViewById(R.id.listContact);

		linChequeLayout = (LinearLayout) findViewById(R.id.linChequeLayout);
		linBankLayout = (LinearLayout) findViewById(R.id.linBankLayout);

		lblChequeNumber = (TextView) findViewById(R.id.lblChequeNumber);
		lblChequeDate = (TextView) findViewById(R.id.lblChequeDate);

		// objects initialization
		editAmount = (EditText) findViewById(R.id.editAmount);
		editAmount.setTypeface(UtilHelper.getFont(this));
		editRemark = (EditText) findViewById(R.id.editRemark);
		editRemark.setTypeface(UtilHelper.getFont(this));

		editChequeNumber = (EditText) findViewById(R.id.editChequeNumber);
		editChequeNumber.setTypeface(UtilHelper.getFont(this));

		editMobileNo = (EditText) findViewById(R.id.editMobileNo);
		editMobileNo.setTypeface(UtilHelper.getFont(this));

		txtSFASOrderId = (TextView) findViewById(R.id.txtSFASOrderId);
		txtSFASOrderId.setTypeface(UtilHelper.getFont(this));

		btnAdd = (Button) findViewById(R.id.btnAdd);
		btnAdd.setTypeface(UtilHelper.getFont(this));

		btnSkip = (Button) findViewById(R.id.btnSkip);
		btnSkip.setTypeface(UtilHelper.getFont(this));

		txtCmtDetail = (TextView) findViewById(R.id.txtCmt_detail);
		txtCmtDetail.setTypeface(UtilHelper.getFont(this));

		listCommitment = (NonScrollListView) findViewById(R.id.listCommitment);

		// optional if bank
		editBankName = (EditText) findViewById(R.id.editBankName);
		editBankName.setTypeface(UtilHelper.getFont(this));
		editBankBranchName = (EditText) findViewById(R.id.editBankBranchName);
		editBankBranchName.setTypeface(UtilHelper.getFont(this));

		btnCollectionDate = (Button) findViewById(R.id.btnCollectionDate);
		btnCollectionDate.setTypeface(UtilHelper.getFont(this));
		btnChequeDate = (Button) findViewById(R.id.btnChequeDate);
		btnChequeDate.setTypeface(UtilHelper.getFont(this));

		lblSFASOrderId = (TextView) findViewById(R.id.lblSFASOrderId);
		lblPaymentFlag = (TextView) findViewById(R.id.lblPaymentFlag);
		lblDate_payment = (TextView) findViewById(R.id.lblDate_payment);
		lalPyamentMond = (TextView) findViewById(R.id.lalPyamentMond);
		lalBankName = (TextView) findViewById(R.id.lalBankName);
		lalBranchName = (TextView) findViewById(R.id.lalBranchName);
		lblMobNumber = (TextView) findViewById(R.id.lblMobNumber);
		lblRemark_payment = (TextView) findViewById(R.id.lblRemark_payment);

		txtPaymentFlag = (TextView) findViewById(R.id.txtPaymentFlag);

		lblSFASOrderId.setTypeface(UtilHelper.getFont(this));
		lblPaymentFlag.setTypeface(UtilHelper.getFont(this));
		lblDate_payment.setTypeface(UtilHelper.getFont(this));
		lalPyamentMond.setTypeface(UtilHelper.getFont(this));
		lalBankName.setTypeface(UtilHelper.getFont(this));
		lalBranchName.setTypeface(UtilHelper.getFont(this));
		lblMobNumber.setTypeface(UtilHelper.getFont(this));
		lblChequeNumber.setTypeface(UtilHelper.getFont(this));
		lblChequeDate.setTypeface(UtilHelper.getFont(this));
		lblRemark_payment.setTypeface(UtilHelper.getFont(this));
		txtPaymentFlag.setTypeface(UtilHelper.getFont(this));

		txtPaymentFlag.setText(paymentFlag);

		lblCaptureMsg = (TextView) findViewById(R.id.lblCaptureMsg);
		lblCaptureMsg.setTypeface(UtilHelper.getFont(this));

		String date = eSenseSFASApp.getCurrentDate();

		btnCollectionDate.setText(date);

		relCaptureView = (RelativeLayout) findViewById(R.id.relCaptureView);
		linearMode = (LinearLayout) findViewById(R.id.linearMode);

		linChequeLayout.setVisibility(View.GONE);
		linBankLayout.setVisibility(View.GONE);

		paymentMode = "Cash";
		header = (Header) findViewById(R.id.header);

		// commitmentValue is still 0 here, so the remaining amount shown equals the order total.
		String str = "Total Order Value : " + String.valueOf(totalOrderValue) + "\nRemaining Commitment is : " + String.valueOf((totalOrderValue - commitmentValue));
		txtCmtDetail.setText(str);

		// In commitment mode the second header control is hidden until the queue is complete, and
		// Add is the only way to queue entries. "edit commitment" disables the amount and hides
		// Add and Skip. In collection mode the image label is marked mandatory, and Skip is shown
		// instead of Add.
		if (paymentFlag.equals("Commitment")) {
			header.setVisibility(0, 8);

			txtCmtDetail.setVisibility(View.VISIBLE);

			if (sender.equalsIgnoreCase("edit commitment")) {
				editAmount.setEnabled(false);
				btnAdd.setVisibility(8);
				btnSkip.setVisibility(8);
				str = "Commitment Value : " + String.valueOf(totalOrderValue);
				txtCmtDetail.setText(str);
			} else {
				editAmount.setEnabled(true);
				btnAdd.setVisibility(0);
				btnSkip.setVisibility(8);
			}

		} else {
			header.setVisibility(0, 0);
			UtilHelper.markMandatory(lblCaptureMsg, "Upload Image");

			if (sender.equalsIgnoreCase("add collection"))
				txtCmtDetail.setVisibility(View.GONE);
			else
				txtCmtDetail.setVisibility(View.VISIBLE);

			str = "Total Order Value : " + String.valueOf(totalOrderValue);
			txtCmtDetail.setText(str);

			btnAdd.setVisibility(8);
			btnSkip.setVisibility(0);

		}
		header.init(this, headerClickListener, "Back", "Submit", ConstantCode.schNm);

		// setting listener event on payment history button.
		findViewById(R.id.btnPaymentHistory).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The history screen needs an order id. Without one, only a toast is shown.
				if (orderId != null && orderId.length() > 0) {
					Intent intent = new Intent(SendCollectionActivity.this, PaymentHistoryActivity.class);
					intent.putExtra("sfas_order_id", orderId);
					intent.putExtra("show_payment_btn", false);
					startActivity(intent);
				} else {
					// Toast on screen
					Toast.makeText(getBaseContext(), "Order ID is not found.", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Add shares the header listener. Its id is not the left header button, so a click goes
		// through the commitment or validation branches.
		btnAdd.setOnClickListener(headerClickListener);
		btnSkip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// ask for confirmation before skipping the collection
				if (sender.equalsIgnoreCase("add collection")) {
					new androidx.appcompat.app.AlertDialog.Builder(SendCollectionActivity.this)
							.setTitle("Collection is not submitted")
							.setMessage("Are you sure you want to skip?")
							.setNegativeButton(android.R.string.no, null)
							.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface arg0, int arg1) {
									// -1 is the value of RESULT_OK. The "edited" extra tells the
									// caller to refresh even though nothing was submitted.
									Intent intent = new Intent();
									intent.putExtra("edited", "yes");
									setResult(-1, intent);
									finish();
								}
							}).create().show();

				} else {

					// Outside the "add collection" flow, Skip moves on to the guide screen tagged
					// "Complete" and closes this one.
					Intent intent = new Intent(SendCollectionActivity.this, ActivityGuid.class);
					intent.putExtra("sfas_order_id", orderId);
					intent.putExtra("Total_Amount", totalOrderValue);
					intent.putExtra("Tag", "Complete");
					intent.putExtra("Send", sender);
					startActivity(intent);
					finish();
				}
			}
		});

	}

	/**
	 * Handles both header buttons and Add. The left button leaves, confirming first when there are
	 * unsubmitted commitments or an incomplete order. Once the commitment queue is complete, any
	 * other click submits it. Otherwise the form is validated and then handed back to
	 * ChangeCommitmentActivity, queued as a commitment, or sent as a collection.
	 */
	private View.OnClickListener headerClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {


			// back
			if (v.getId() == R.id.btnHeaderLeft) {

				// A collection can be left at once. In commitment mode, a confirmation is shown
				// first and the queued list is cleared before finishing.
				if (paymentFlag.equalsIgnoreCase("Collection"))
					finish();
				else if (CommitmnetLList.size() > 0) {
					new androidx.appcompat.app.AlertDialog.Builder(SendCollectionActivity.this)
							.setTitle("Commitment is not submitted")
							.setMessage("Your commitment will be removed.! \n Are you sure you want to exit?")
							.setNegativeButton(android.R.string.no, null)
							.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0, int arg1) {
									CommitmnetLList.clear();
									finish();
								}
							}).create().show();
				} else {
					new androidx.appcompat.app.AlertDialog.Builder(SendCollectionActivity.this)
							.setTitle("Order incomplete")
							.setMessage("Your order will remain incomplete.! \n Are you sure you want to exit?")
							.setNegativeButton(android.R.string.no, null)
							.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0, int arg1) {
									CommitmnetLList.clear();
									finish();
								}
							}).create().show();
				}
			}

			// next
			else if (paymentFlag.equals("Commitment") && isComplate) {
				// Runs only after compareCommitmentToTotal has returned 0 and set isComplate, so
				// cmtList already holds every entry.
				submitCommitmnet();
			} else {
				// message holds the commitment checks: a date is needed first, then an amount. In
				// collection mode the chain below replaces message with the first failing
				// collection rule, or leaves it as it was if none fails.
				String message = "", message1 = "";
				if (btnCollectionDate.getText().length() < 1) {
					message = "Please select Commitment date.";
				} else if (editAmount.getText().length() < 1) {
					message = "Please enter amount.";
				}
				// Example for Cheque with an amount and date but no bank name: message1 becomes
				// "Please enter Bank name.", the Cash test is skipped, and message takes message1.
				// Net Banking needs a bank and branch, and Demand Draft needs a number and date.
				// Cash also needs a bank and branch, but that check sets message directly.
				if (!paymentFlag.equals("Commitment")) {
					message1 = "Please enter amount.";
					if (btnCollectionDate.getText().length() < 1) {
						message1 = "Please select collection date.";
					} else if (editAmount.getText().length() < 1) {
						message1 = "Please enter amount.";
					} else if ("Cheque".equalsIgnoreCase(paymentMode) && editBankName.getText().length() <= 0)
						message1 = "Please enter Bank name.";
					else if ("Cheque".equalsIgnoreCase(paymentMode) && editBankBranchName.getText().length() <= 0)
						message1 = "Please enter Branch name.";
					else if ("Cheque".equalsIgnoreCase(paymentMode) && editChequeNumber.getText().length() <= 0)
						message1 = "Please enter cheque number.";
					else if ("Cheque".equalsIgnoreCase(paymentMode) && btnChequeDate.getText().length() <= 0)
						message1 = "Please select cheque date.";
					else
						message1 = message;

					if ("Net Banking".equalsIgnoreCase(paymentMode) && editBankName.getText().length() <= 0 && message1.equals("")) {
						message1 = "Please enter Bank name.";
					} else if ("Net Banking".equalsIgnoreCase(paymentMode) && editBankBranchName.getText().length() <= 0 && message1.equals("")) {
						message1 = "Please enter Branch name.";
					}
					// The Cash checks apply only when message1 is still empty, so an earlier error
					// wins. Example: Cash with amount and date filled but no bank name leaves
					// message1 empty, so message becomes the bank-name prompt.
					if ("Cash".equalsIgnoreCase(paymentMode) && editBankName.getText().length() <= 0 && message1.equals("")) {
						message = "Please enter Bank name.";
					} else if ("Cash".equalsIgnoreCase(paymentMode) && editBankBranchName.getText().length() <= 0 && message1.equals("")) {
						message = "Please enter Branch name.";
					} else
						message = message1;

					// The Demand Draft checks run last and apply only when no earlier rule failed,
					// so the draft number is checked before the draft date.
					if ("Demand Draft".equalsIgnoreCase(paymentMode) && editChequeNumber.getText().length() <= 0 && message.equals(""))
						message = "Please enter Demand Draft number.";
					else if ("Demand Draft".equalsIgnoreCase(paymentMode) && btnChequeDate.getText().length() <= 0 && message.equals(""))
						message = "Please select Demand Draft date.";
				}
				if (message.length() > 0) {
					CustomAlertDialog.showAlert(SendCollectionActivity.this, ConstantCode.APP_NAME, message, ConstantCode.BTN_OK, null, null, null);
				} else if ("change".equalsIgnoreCase(sender)) {

					// ChangeCommitmentActivity.cmtDate and cmtAmount hold the commitment being
					// changed. A change needs a new date or a new amount, compared as text while
					// ignoring case.
					if(ChangeCommitmentActivity.cmtDate.equalsIgnoreCase(btnCollectionDate.getText().toString()) &&
							ChangeCommitmentActivity.cmtAmount.equalsIgnoreCase(editAmount.getText().toString()))
						CustomAlertDialog.showAlert(SendCollectionActivity.this, ConstantCode.APP_NAME, "Please change commitment date or amount.!", ConstantCode.BTN_OK, null, null, null);
					else{

						Commitment.Listcoldetail obj = new Commitment.Listcoldetail();

						obj.setCOLDATE(btnCollectionDate.getText().toString());
						obj.setAMOUNT(editAmount.getText().toString());
						obj.setREMARK(editRemark.getText().toString());
						obj.setPAYTURM(paymentMode);
						obj.setCHEQUENO(editChequeNumber.getText().toString());
						obj.setCHEQUEDATE(btnChequeDate.getText().toString());
						obj.setSFAS_PROD_ORDER_ID(orderId);
						obj.setPAYMENT_FLAG(paymentFlag);

						// Bank and branch are kept for Cheque, Net Banking and Cash. Other modes
						// store empty strings, so values typed before switching modes are dropped.
						if ("Cheque".equalsIgnoreCase(paymentMode) || "Net Banking".equalsIgnoreCase(paymentMode) || "Cash".equalsIgnoreCase(paymentMode)) {
							obj.setBANKNAME(editBankName.getText().toString());
							obj.setBANKBRANCH(editBankBranchName.getText().toString());
						} else {
							obj.setBANKNAME("");
							obj.setBANKBRANCH("");
						}

						// Images are required unless ChangeCommitmentActivity.CmtList already
						// holds entries.
						if (ChangeCommitmentActivity.CmtList.size() == 0 && tempBitmap.size() == 0) {
							CustomAlertDialog.showAlert(SendCollectionActivity.this, ConstantCode.APP_NAME, "Please select 1 or more images!", ConstantCode.BTN_OK, null, null, null);
						} else {

							// Each bitmap is written to a private file and becomes a multipart
							// "file" part. The part is also appended to
							// ChangeCommitmentActivity.parts, so the calling screen uploads it.
							// parts.get(i) is the part just added, because this instance adds
							// parts only in this loop before finishing.
							for (int i = 0; i < tempBitmap.size(); i++) {

								Bitmap bmp = (Bitmap) tempBitmap.get(i);
								File tFile = bitmapToFile(bmp);

								RequestBody surveyBody = RequestBody.create(MediaType.parse("image/*"), tFile);
								parts.add(MultipartBody.Part.createFormData("file", tFile.getName(), surveyBody));
								ChangeCommitmentActivity.parts.add(parts.get(i));

								ImageObject objImage = new ImageObject();
								objImage.setImagestr(tFile.getName());

								imgList.add(objImage);


							}

							obj.setListimage(imgList);


							// The new commitment is handed back through the static list, and this
							// screen closes without any request of its own.
							ChangeCommitmentActivity.CmtList.add(obj);
							finish();

						}
					}
				} else {
					try {
						HashMap<String, Object> jsonParams = new HashMap<String, Object>();
						// New records use the send request id. Both edit flows switch to the edit
						// id and add colid, and action records which endpoint to call later.
						req = ConstantCode.REQ_SEND_COLLECTION_WITH_IMG_ID;
						action = ConstantCode.REQ_SEND_COLLECTION_WITH_IMG_URL;

						if ("edit".equalsIgnoreCase(sender) || "edit commitment".equalsIgnoreCase(sender)) {
							req = ConstantCode.REQ_EDIT_COLLECTION_WITH_IMG_ID;
							action = ConstantCode.REQ_EDIT_COLLECTION_WITH_IMG_URL;
							jsonParams.put("colid", colId);
						}

						jsonParams.put("req", req);
						jsonParams.put("un", ConstantCode.userName);

						// An edited commitment sends the school id stored with that order. Every
						// other flow sends the current school.
						if (objOrder != null)
							jsonParams.put("schid", objOrder.getSchid());
						else
							jsonParams.put("schid", ConstantCode.schId);
						jsonParams.put("cdt", btnCollectionDate.getText().toString());
						jsonParams.put("amt", editAmount.getText().toString());
						jsonParams.put("rmk", editRemark.getText().toString());
						jsonParams.put("payturm", paymentMode);
						jsonParams.put("chequeno", editChequeNumber.getText().toString());
						jsonParams.put("chequedate", btnChequeDate.getText().toString());
						jsonParams.put("SFAS_OrderId", txtSFASOrderId.getText().toString());
						jsonParams.put("paymnet_flag", paymentFlag);


						if ("Cheque".equalsIgnoreCase(paymentMode) || "Net Banking".equalsIgnoreCase(paymentMode) || "Cash".equalsIgnoreCase(paymentMode)) {
							jsonParams.put("bankname", editBankName.getText().toString());
							jsonParams.put("bankbranch", editBankBranchName.getText().toString());
						} else {
							jsonParams.put("bankname", "");
							jsonParams.put("bankbranch", "");
						}

						ArrayList<Integer> selectedPositions = new ArrayList<>();
						// collect the checked positions of the contact list
						try {
							// getCheckedItemPositions works only because setListAdapter set
							// multiple-choice mode. Only entries whose value is true are selected,
							// since unchecked rows can remain in the array as false.
							SparseBooleanArray sp = listContact.getCheckedItemPositions();

							if (sp != null) {
								for (int i = 0; i < sp.size(); i++) {
									int j = sp.keyAt(i);
									if (sp.valueAt(i))
										selectedPositions.add(j);
								}

							}
						} catch (Exception e) {
							Log.e(tag, "Exception: " + e);
							CustomAlertDialog.showAlert(SendCollectionActivity.this, ConstantCode.APP_NAME, "Number load issue!" + e.getMessage(), ConstantCode.BTN_OK, null, null, null);

						}

						List<ContactNumber> listCNumber = new ArrayList<>();

						// A typed number goes first in the contact list, followed by the numbers
						// of the checked rows.
						if (editMobileNo.getText().length() > 0) {
							ContactNumber objNumber = new ContactNumber();
							objNumber.setMobno(editMobileNo.getText().toString());
							listCNumber.add(objNumber);
						}
						for (int i = 0; i < selectedPositions.size(); i++) {

							ContactNumber objNumber = new ContactNumber();
							objNumber.setMobno(arrContacts.get(selectedPositions.get(i)).getMobno());
							listCNumber.add(objNumber);

						}

						if ("edit".equalsIgnoreCase(sender) || "edit commitment".equalsIgnoreCase(sender)) {
							List<DeleteImageId> listDeletedImgId = new ArrayList<>();

							// Only the edit flows send the ids removed in btnDeleteClicked, so the
							// server can delete those images.
							for (int i = 0; i < deletedImgIds.size(); i++) {
								DeleteImageId objId = new DeleteImageId();
								objId.setCol_imageID(deletedImgIds.get(i).toString());
								listDeletedImgId.add(objId);
							}

							jsonParams.put("listdeleteimg", listDeletedImgId);
						}
						jsonParams.put("listcontact", listCNumber);

						// Only new commitments are queued here. Both edit flows go to the direct
						// send below even when the flag is Commitment.
						if (paymentFlag.equals("Commitment") && !"edit".equalsIgnoreCase(sender) && !"edit commitment".equalsIgnoreCase(sender)) {

							// The running sum is raised before the comparison. The overshoot
							// branch lowers it again. An amount that is not a number throws here,
							// and the outer catch shows the unknown-error alert.
							commitmentValue = commitmentValue + Float.valueOf(editAmount.getText().toString());

							String str = "Total Order Value : " + String.valueOf(totalOrderValue) + "\n\nRemaining Commitment : " + String.valueOf((totalOrderValue - commitmentValue));
							txtCmtDetail.setText(str);

							Commitment.Listcoldetail objCmtList = new Commitment.Listcoldetail();

							objCmtList.setCOLDATE(btnCollectionDate.getText().toString());
							objCmtList.setAMOUNT(editAmount.getText().toString());
							objCmtList.setREMARK(editRemark.getText().toString());
							objCmtList.setPAYTURM(paymentMode);
							objCmtList.setCHEQUENO(editChequeNumber.getText().toString());
							objCmtList.setCHEQUEDATE(btnChequeDate.getText().toString());
							objCmtList.setSFAS_PROD_ORDER_ID(orderId);
							objCmtList.setPAYMENT_FLAG(paymentFlag);

							if ("Cheque".equalsIgnoreCase(paymentMode) || "Net Banking".equalsIgnoreCase(paymentMode) || "Cash".equalsIgnoreCase(paymentMode)) {
								objCmtList.setBANKNAME(editBankName.getText().toString());
								objCmtList.setBANKBRANCH(editBankBranchName.getText().toString());
							} else {
								objCmtList.setBANKNAME("");
								objCmtList.setBANKBRANCH("");
							}

							// Commitment amounts accumulate until their decimal sum equals
							// totalOrderValue. Example: with a total of 1000, adding 400 leaves
							// 600 remaining and keeps Add visible. Adding 600 then reaches 1000,
							// allows submit and hides Add. Adding 700 instead would give 1100,
							// which is rejected and subtracted back, so the running total stays
							// 400.
							if (compareCommitmentToTotal() == 0) {

								// Completing branch: this entry's images are turned into parts,
								// and the map is queued with its own copy of imgList. Add is
								// hidden and isComplate is set, so the next header click submits.
								// clearData then empties the form for display.
								for (int i = 0; i < tempBitmap.size(); i++) {

									Bitmap bmp = (Bitmap) tempBitmap.get(i);
									File tFile = bitmapToFile(bmp);

									RequestBody surveyBody = RequestBody.create(MediaType.parse("image/*"), tFile);
									parts.add(MultipartBody.Part.createFormData("file", tFile.getName(), surveyBody));

									ImageObject objImage = new ImageObject();
									objImage.setImagestr(tFile.getName());

									imgList.add(objImage);


								}

								jsonParams.put("listimage", new ArrayList<>(imgList));


								cmtList.add(jsonParams);

								CustomAlertDialog.showAlert(SendCollectionActivity.this, ConstantCode.APP_NAME, "All Commitment is added.  \n\nNow You can submit your commitment", ConstantCode.BTN_OK, null, null, null);
								header.setVisibility(0, 0);
								btnAdd.setVisibility(8);
								str = "Now you can submit your commitment";
								txtCmtDetail.setText(str);
								isComplate = true;
								CommitmnetLList.add(objCmtList);
								clearData();

							} else if (compareCommitmentToTotal() > 0) {
								// Nothing is queued for an overshoot. The amount stays in the form
								// so it can be corrected.
								String msg = "Your Commitment value is higher than Total Amount" +
										"\n Total Amount is : " + totalOrderValue + "\n Commitment is : " + commitmentValue;

								CustomAlertDialog.showAlert(SendCollectionActivity.this, ConstantCode.APP_NAME, msg, ConstantCode.BTN_OK, null, null, null);
								commitmentValue = commitmentValue - Float.valueOf(editAmount.getText().toString());
								header.setVisibility(0, 8);
								isComplate = false;
							} else if (compareCommitmentToTotal() < 0) {

								// Partial branch: this entry is queued with its images exactly as
								// in the completing branch, but Add stays visible and isComplate
								// stays false.
								for (int i = 0; i < tempBitmap.size(); i++) {

									Bitmap bmp = (Bitmap) tempBitmap.get(i);
									File tFile = bitmapToFile(bmp);

									RequestBody surveyBody = RequestBody.create(MediaType.parse("image/*"), tFile);
									parts.add(MultipartBody.Part.createFormData("file", tFile.getName(), surveyBody));

									ImageObject objImage = new ImageObject();
									objImage.setImagestr(tFile.getName());

									imgList.add(objImage);

								}

								jsonParams.put("listimage", new ArrayList<>(imgList));
								cmtList.add(jsonParams);

								String msg = "Commitment is added.  \n\nRemaining Commitment is : " + String.valueOf((totalOrderValue - commitmentValue));
								CustomAlertDialog.showAlert(SendCollectionActivity.this, ConstantCode.APP_NAME, msg, ConstantCode.BTN_OK, null, null, null);
								btnAdd.setVisibility(0);
								header.setVisibility(0, 8);
								// str still holds the "Remaining Commitment" summary built from
								// the raised running sum before the comparison.
								txtCmtDetail.setText(str);
								isComplate = false;
								CommitmnetLList.add(objCmtList);
								clearData();
							}

							// A new adapter is set after every attempt, so the shown list matches
							// CommitmnetLList, including after an overshoot.
							ChangeCommitmentAdapter adp = new ChangeCommitmentAdapter(SendCollectionActivity.this, CommitmnetLList, "New");
							listCommitment.setAdapter(adp);

						} else {

							// A collection needs at least one contact number, typed or checked. An
							// edited commitment is exempt.
							if (listCNumber.size() <= 0 && !"edit commitment".equalsIgnoreCase(sender)) {

								CustomAlertDialog.showAlert(SendCollectionActivity.this, ConstantCode.APP_NAME, "Phone number is required in collection.", ConstantCode.BTN_OK, null, null, null);

							} else {

								// Both lists are rebuilt from scratch, so tapping submit again
								// after an error does not upload the same images twice.
								imgList.clear();
								parts.clear();
								for (int i = 0; i < tempBitmap.size(); i++) {
									if (!(tempBitmap.get(i) instanceof Bitmap)) continue; // an edit's images already on the server stay there

									Bitmap bmp = (Bitmap) tempBitmap.get(i);
									File tFile = bitmapToFile(bmp);

									RequestBody surveyBody = RequestBody.create(MediaType.parse("image/*"), tFile);
									parts.add(MultipartBody.Part.createFormData("file", tFile.getName(), surveyBody));

									ImageObject objImage = new ImageObject();
									objImage.setImagestr(tFile.getName());

									imgList.add(objImage);

								}



								// The count includes server image paths, so an edit that keeps its
								// old images passes even though no new parts were built.
								if (tempBitmap.size() <= 0 && !"edit commitment".equalsIgnoreCase(sender)) {
									CustomAlertDialog.showAlert(SendCollectionActivity.this, ConstantCode.APP_NAME, "Minimum One image is required in collection.", ConstantCode.BTN_OK, null, null, null);
								} else {


									jsonParams.put("listimage", imgList);

									final CustomProgressDialog progressDialog = new CustomProgressDialog(SendCollectionActivity.this);
									progressDialog.setCancelable(false);
									progressDialog.setMessage("Loading...please wait.");
									progressDialog.show();

									Call<SendColletionResponse> call;

									// action is the value chosen above, which picks between the
									// send and edit endpoints.
									if (action.equalsIgnoreCase(ConstantCode.REQ_SEND_COLLECTION_WITH_IMG_URL)) {
										call = apiInterface.sendCollection(jsonParams);
									} else {
										call = apiInterface.editCollection(jsonParams);
									}

									call.enqueue(new Callback<SendColletionResponse>() {

										@Override
										public void onResponse(Call<SendColletionResponse> call, Response<SendColletionResponse> response) {

											SendColletionResponse objResponse = response.body();

											if (objResponse == null) {
												Toast.makeText(SendCollectionActivity.this, response.message(), Toast.LENGTH_LONG).show();
											} else if (objResponse.getResp().equals("1")) {

												// Images go up only after the record itself has been
												// accepted, and fileUpload decides where to navigate
												// next.
												fileUpload(objResponse);
											} else {
												Toast.makeText(SendCollectionActivity.this, objResponse.getMsg(), Toast.LENGTH_LONG).show();
											}

											progressDialog.cancel();
										}

										@Override
										public void onFailure(Call<SendColletionResponse> call, Throwable t) {
											Toast.makeText(SendCollectionActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
											progressDialog.cancel();
										}
									});


								}
							}
						}
					} catch (Exception e) {
						Log.e(tag, "Exception: " + e);
						CustomAlertDialog.showAlert(SendCollectionActivity.this, ConstantCode.APP_NAME, ConstantCode.MSG_UNKNOWN_ERROR + " " + e.getMessage(), ConstantCode.BTN_OK, null, null, null);
					}
				}
			}
		}
	};

	/**
	 * Fills the spinner with payment_mode names and selects the entry whose name matches
	 * paymentMode, ignoring case. If several match, the last one wins; if none match, the first
	 * entry is selected. Selection changes then go to setPaymentMode.
	 */
	private void setSpinnerAdaper(int id) {

		ArrayList<String> values = new ArrayList<>();

		for (int i=0; i<payment_mode.size(); i++)
			values.add(payment_mode.get(i).getName());

		CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(this, values);

		Spinner spnr = (Spinner) findViewById(id);
		spnr.setAdapter(adapter);

		int setIndex = 0;
		for (int i=0; i<payment_mode.size(); i++) {
			if(paymentMode.equalsIgnoreCase(payment_mode.get(i).getName()))
				setIndex =  i ;
		}

		spnr.setSelection(setIndex);


		// position indexes payment_mode, which must not be replaced without rebuilding this
		// adapter.
		spnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				setPaymentMode(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}

		});
	}

	/**
	 * Shows the form sections each mode needs. Cash and Net Banking show the bank fields; Cheque
	 * shows bank and cheque fields labelled as a cheque. Demand Draft shows only the number and
	 * date fields labelled as a draft, and TDS hides both. Any other name leaves the sections as
	 * they were.
	 */
	private void setPaymentMode(int position) {
		paymentMode = payment_mode.get(position).getName();

		if (paymentMode.equalsIgnoreCase("Cash")) {
			linChequeLayout.setVisibility(View.GONE);
			linBankLayout.setVisibility(View.VISIBLE);

		} else if (paymentMode.equalsIgnoreCase("Cheque")) {
			linChequeLayout.setVisibility(View.VISIBLE);
			linBankLayout.setVisibility(View.VISIBLE);
			lblChequeNumber.setText("Cheque Number:");
			lblChequeDate.setText("Cheque Date:");

		} else if (paymentMode.equalsIgnoreCase("Net Banking")) {

			linChequeLayout.setVisibility(View.GONE);
			linBankLayout.setVisibility(View.VISIBLE);

		} else if (paymentMode.equalsIgnoreCase("Demand Draft")) {

			linBankLayout.setVisibility(View.GONE);
			linChequeLayout.setVisibility(View.VISIBLE);
			lblChequeNumber.setText("DD Number:");
			lblChequeDate.setText("DD Date:");

		} else if (paymentMode.equalsIgnoreCase("TDS")) {

			linChequeLayout.setVisibility(View.GONE);
			linBankLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens the shared date dialog for whichever date button was clicked. A picked date is written
	 * straight onto that button's text, and the validation reads it back from there. Cancelling
	 * keeps the old text.
	 */
	public void btnClicked(View view) {

		if (view.getId() == R.id.btnCollectionDate) {
			DateSelectionDialog.show(SendCollectionActivity.this, new DateSelectionDialog.DateSetListener() {

				@Override
				public void onDateSelected(String date) {
					btnCollectionDate.setText(date);
				}

				@Override
				public void onCancel() {
				}
			}, "", "");
		} else if (view.getId() == R.id.btnChequeDate) {
			DateSelectionDialog.show(SendCollectionActivity.this, new DateSelectionDialog.DateSetListener() {

				@Override
				public void onDateSelected(String date) {
					btnChequeDate.setText(date);
				}

				@Override
				public void onCancel() {
				}
			}, "", "");
		}

	}

	/**
	 * Each row reads as two spaces, the contact name, a space and the mobile number.
	 * Multiple-choice mode lets the submit path read the checked rows. A null contact list leaves
	 * listContact without an adapter.
	 */
	private void setListAdapter() {

		try {

			if (arrContacts != null) {
				String[] values = new String[arrContacts.size()];
				for (int i = 0; i < arrContacts.size(); i++) {
					values[i] = "  " + arrContacts.get(i).getContactnm() + " " + arrContacts.get(i).getMobno();
				}

				adapter = new ArrayAdapter<String>(this, R.layout.multi_select_list_item, values);
				listContact.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
				listContact.setAdapter(adapter);
			}
		} catch (Exception e) {
			Log.e(tag, "Exception: " + e);
			CustomAlertDialog.showAlert(SendCollectionActivity.this, ConstantCode.APP_NAME, ConstantCode.MSG_UNKNOWN_ERROR + " " + e.getMessage(), ConstantCode.BTN_OK, null, null, null);
		}

	}

	// image code


	ArrayList<Object> arrBitmap = new ArrayList<>();
	/**
	 * Parallel to arrBitmap with the same entries. Bitmap entries are new captures and String
	 * entries are server image paths. setBitmapOnView draws from this list and the upload loops
	 * read it; clearData empties it but not arrBitmap.
	 */
	ArrayList<Object> tempBitmap = new ArrayList<>();
	/**
	 * In the edit flow, holds one server image id per server image, at the same index as its path
	 * in the image lists.
	 */
	ArrayList<Object> imgIds = new ArrayList<Object>();
	/**
	 * Ids removed by the user in the edit flow, sent as "listdeleteimg" with the edit request.
	 */
	ArrayList<Object> deletedImgIds = new ArrayList<Object>();
	// ImageLoading variables
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	/**
	 * Creates the capture target file and its FileProvider URI before building the picker dialog,
	 * because the dialog is built around that URI. If file creation fails, the URI stays null and
	 * the dialog is still built.
	 */
	private void initImagePickerData() {

		linImageView = (LinearLayout) findViewById(R.id.linImageView);

		try {
			FileWithPath fileWithPath = UtilHelper.createImageFile(Environment.DIRECTORY_DCIM);

			if (fileWithPath.getFile() != null) {
				mImageCaptureUri = FileProvider.getUriForFile(
						this,
						"com.ixdelio.esensesfas.provider", //(use your app signature + ".provider" )
						fileWithPath.getFile());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		dialog = UtilHelper.captureImageInitialization(SendCollectionActivity.this, mImageCaptureUri);
		try {
			// ImageLoader is a process-wide singleton. The NullPointerException catch covers a
			// missing ImageLazyLoadingConfig.config.
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLazyLoadingConfig.config);
		} catch (NullPointerException ne) {
			Log.e(tag, "ViewPagerAdapter " + ne.toString());
		}

	}

	/**
	 * Method will exceute when click on Add image button
	 *
	 * @param view
	 */
	public void btnAddPhotoClicked(View view) {
		dialog.show();
	}

	/**
	 * Method will exceute when click on Delete button
	 *
	 * @param view
	 */
	public void btnDeleteClicked(View view) {
		try {
			// The delete button's tag is its image frame, set in setBitmapOnView. The frame's tag
			// is the image index as a string, and that one index is removed from both image lists.
			View v = (View) view.getTag();
			// remove image from grid view
			arrBitmap.remove(Integer.parseInt(v.getTag().toString()));
			tempBitmap.remove(Integer.parseInt(v.getTag().toString()));

			// Server images sit at the lowest indexes, so an index below imgIds.size() refers to a
			// server image. Its id moves to deletedImgIds; a new capture has no id to record.
			if("edit".equalsIgnoreCase(sender) && Integer.parseInt(v.getTag().toString()) < imgIds.size()){
				deletedImgIds.add(imgIds.get(Integer.parseInt(v.getTag().toString())));
				imgIds.remove(Integer.parseInt(v.getTag().toString()));
			}

			LinearLayout linImg = (LinearLayout) v.getParent();
			linImg.removeView(v);

			// The redraw renumbers every frame's tag. This keeps the tags equal to list indexes
			// after the removal shifts later entries down.
			setBitmapOnView();
		} catch (Exception e) {
			Toast.makeText(SendCollectionActivity.this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelled or failed picks return early and leave the lists unchanged.
		if (resultCode != RESULT_OK) return;

		try {
			// UtilHelper.parseImage gets the request code, the capture URI and the result intent,
			// and decides how to read the image. A null result adds nothing.
			Bitmap bitmap = UtilHelper.parseImage(SendCollectionActivity.this, requestCode, mImageCaptureUri, data);

			if (bitmap != null) {
				arrBitmap.add(bitmap);
				tempBitmap.add(bitmap);
				setBitmapOnView();

			}

		} catch (Exception e) {
			Toast.makeText(SendCollectionActivity.this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Method will set selected images on the view
	 */
	private void setBitmapOnView() {
		// Rebuilds the whole grid from tempBitmap. It runs from the last index down, so the newest
		// image comes first, with four per row. Example: six images give one row with indexes 5,
		// 4, 3, 2 and a second row with 1, 0.
		linImageView.removeAllViews();
		LinearLayout linAddImage = null;

		for (int i = tempBitmap.size() - 1; i >= 0; i--) {
			// generate new layout for adding 4 images in a single view
			if (linAddImage == null || linAddImage.getChildCount() == 4) {
				LinearLayout.LayoutParams linLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UtilHelper.convertDiptoPix(80, this));
				linAddImage = new LinearLayout(this);
				linAddImage.setWeightSum(4);
				linAddImage.setOrientation(LinearLayout.HORIZONTAL);
				linAddImage.setLayoutParams(linLayoutParam);
				linImageView.addView(linAddImage);
			}

			// get layout inflater for inflating xml layout
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			FrameLayout frameLayout = (FrameLayout) inflater.inflate(R.layout.view_image_larg, null);

			// add current index to tag of the views
			frameLayout.setTag("" + i);
			// get image view and set image and tag on it.
			ImageView imgProduct = (ImageView) frameLayout.findViewById(R.id.imgImage);
			// The image view also carries its index, so AnimateFirstDisplayListener can find which
			// path a finished download belongs to.
			imgProduct.setTag("" + i);
			// Entries are Bitmaps for new captures and String paths for images already on the
			// server. A String is shown from the local copy under /Ixdelio/eSense when that copy
			// exists. Otherwise imageLoader fetches it, and its listener then writes the copy.
			if(tempBitmap.get(i) instanceof Bitmap)
				imgProduct.setImageBitmap((Bitmap) tempBitmap.get(i));
			else {
				// Maps the server path to the cache file under /Ixdelio/eSense that
				// AnimateFirstDisplayListener writes after a download.
				File file = getFilePath((String) tempBitmap.get(i));   // create path of file for saving

				if (file.exists() == true) {
					BitmapFactory.Options bo = new BitmapFactory.Options();
					// if file is exists then set image
					imgProduct.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath(), bo));
				} else {

					// Else load image from server and set on URI and create file of that image after set on view
					imageLoader.displayImage((String) tempBitmap.get(i), imgProduct, ImageLazyLoadingConfig.options, animateFirstListener);
				}
			}

			Button btnDelete = (Button) frameLayout.findViewById(R.id.btnDeletImg);
			// Tagging the button with its frame lets btnDeleteClicked find both the index and the
			// parent row to remove.
			btnDelete.setTag(frameLayout);

			// A width of 0 with weight 1 against the row's weight sum of 4 gives each image a
			// quarter of the row.
			LinearLayout.LayoutParams layoutParamsTemp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
			frameLayout.setLayoutParams(layoutParamsTemp);

			linAddImage.addView(frameLayout);
		}
	}

	/**
	 * After imageLoader finishes a server image, this listener fades it in the first time its URI
	 * is shown in the process. It then saves the bitmap as the local cache file, so the next
	 * setBitmapOnView reads it from disk.
	 */
	public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			try {
				if (loadedImage != null) {
					ImageView imageView = (ImageView) view;

					// The view's tag is the index set in setBitmapOnView. The path is taken from
					// tempBitmap at that index and must still be there when the download
					// completes.
					int pos = Integer.parseInt(view.getTag().toString());
					// get image file path for creating file
					File userFile = getFilePath(tempBitmap.get(pos).toString());

					// ImageLazyLoadingConfig.displayedImages is shared, so the fade runs once per
					// URI rather than once per view.
					boolean firstDisplay = !ImageLazyLoadingConfig.displayedImages.contains(imageUri);
					if (firstDisplay) {
						FadeInBitmapDisplayer.animate(imageView, 500);
						ImageLazyLoadingConfig.displayedImages.add(imageUri);
					}

					// The cache file is written only if missing, as a JPEG at quality 100. Any
					// failure is only logged, and the image stays displayed.
					if (userFile.exists() == false) {
						// After create file set on view
						ByteArrayOutputStream blob = new ByteArrayOutputStream();
						loadedImage.compress(Bitmap.CompressFormat.JPEG, 100 /* Ignored for PNGs */, blob);

						userFile.createNewFile();
						FileOutputStream fos = new FileOutputStream(userFile);

						byte[] bitmapdata = blob.toByteArray();
						try {
							fos.write(bitmapdata);
						} finally {
							fos.close();
						}
					}
				}
			} catch (Exception e) {
				Log.e(tag, "onLoadingComplete > Exception: " + e);

			}
		}
	}

	/**
	 * @return selected images list
	 */
	public ArrayList<ImageObject> getSelectedImages() {
		ArrayList<ImageObject> listImages = null;
		// Only Bitmap entries are encoded to Base64; server path entries are skipped. Any
		// exception makes the method return null instead of a partial list.
		try {
			listImages = new ArrayList<ImageObject>();
			for (int i = 0; i < arrBitmap.size(); i++) {
				if(arrBitmap.get(i) instanceof  Bitmap){
					Bitmap temp = (Bitmap) arrBitmap.get(i);

					ImageObject objImage = new ImageObject();
					objImage.setImagestr(UtilHelper.getEncoded64ImageStringFromBitmap(temp));

					listImages.add(objImage);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			listImages = null;
		}
		return listImages;
	}

	/**
	 * @param filePath
	 * @return returns local file for the image
	 */
	private File getFilePath(String filePath) {

		// Keeps everything from the last "/" onward, slash included, as the cache file name. A
		// path with no "/" makes lastIndexOf return -1, and substring then throws. The cache
		// folder is created on first use.
		String filepath = filePath.substring(filePath.lastIndexOf("/"), filePath.length());

		File root = Environment.getExternalStorageDirectory();
		String PATH = root.toString() + "/Ixdelio/eSense";
		File folder = new File(PATH);

		if (!folder.exists()) {
			folder.mkdirs();
		}
		File file = new File(folder, filepath);
		return file;
	}

	public void submitCommitmnet() {
		// Sends the queued request at cmt_index. Each successful reply sends the next one from its
		// callback, so the requests run strictly one after another. After the last one, fileUpload
		// sends all queued image parts together. A failure or a non-"1" reply stops the chain at
		// that entry.
		HashMap<String, Object> jsonParams = cmtList.get(cmt_index);

		final CustomProgressDialog progressDialog = new CustomProgressDialog(SendCollectionActivity.this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("Loading...please wait.");
		progressDialog.show();

		Call<SendColletionResponse> call;

		// The endpoint follows the action left by the last queueing click. Both calls receive the
		// same queued map.
		if (action.equalsIgnoreCase(ConstantCode.REQ_SEND_COLLECTION_WITH_IMG_URL)) {
			call = apiInterface.sendCollection(jsonParams);
		} else {
			call = apiInterface.editCollection(cmtList.get(cmt_index));
		}

		call.enqueue(new Callback<SendColletionResponse>() {

			@Override
			public void onResponse(Call<SendColletionResponse> call, Response<SendColletionResponse> response) {

				SendColletionResponse objResponse = response.body();

				if (objResponse == null) {
					Toast.makeText(SendCollectionActivity.this, response.message(), Toast.LENGTH_LONG).show();
				} else if (objResponse.getResp().equals("1")) {
					String smsMessage = null;

					if (objResponse.getSmstext() != null && objResponse.getSmstext().length() > 1)
						smsMessage = objResponse.getSmstext();

					if (objResponse.getColid() != null && objResponse.getColid().length() > 1)
						ConstantCode.colId = objResponse.getColid();

					// Example with three queued entries: positions 1 and 2 chain forward, and at
					// position 3 the size equals currentPosition, so the upload starts after the
					// confirmation alert is dismissed. For the "edit commitment" sender neither
					// branch acts.
					if (cmtList.size() == currentPosition && paymentFlag.equalsIgnoreCase("Commitment")
							&& !"edit commitment".equalsIgnoreCase(sender)) {
						CustomAlertDialog.showAlert(SendCollectionActivity.this, ConstantCode.APP_NAME, "Commitment is Submitted.", ConstantCode.BTN_OK, null, null, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								fileUpload(objResponse);
							}
						});


					} else if (cmtList.size() > currentPosition && paymentFlag.equalsIgnoreCase("Commitment")
							&& !"edit commitment".equalsIgnoreCase(sender)) {
						// Both counters advance before the recursive call, so the next callback
						// checks the following entry.
						currentPosition++;
						cmt_index++;
						submitCommitmnet();
					}

				} else {
					Toast.makeText(SendCollectionActivity.this, objResponse.getMsg(), Toast.LENGTH_LONG).show();
				}
				progressDialog.cancel();
			}

			@Override
			public void onFailure(Call<SendColletionResponse> call, Throwable t) {
				Toast.makeText(SendCollectionActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
				progressDialog.cancel();
			}
		});
	}

	/**
	 * Deletes the queued commitment at index i after confirmation, keeping parts, cmtList and
	 * CommitmnetLList aligned. The running sum and summary are rebuilt from what is left, and Add
	 * is shown again when the sum is now below or above the total.
	 */
	public void ReLoadList(final int i) {
		new androidx.appcompat.app.AlertDialog.Builder(this)
				.setTitle("Delete Commitment")
				.setMessage("Are you sure you want to delete commitment?")
				.setNegativeButton(android.R.string.no, null)
				.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						// The entry's parts start after all earlier entries' parts, because each
						// queued map holds a copy of its own imgList. Example: entries with 2 and
						// 3 images, deleting index 1, gives start 2 and count 3, which clears
						// parts 2 to 4.
						int partStart = 0;
						for (int k = 0; k < i; k++)
							partStart += ((List<?>) cmtList.get(k).get("listimage")).size();
						int partCount = ((List<?>) cmtList.get(i).get("listimage")).size();
						parts.subList(partStart, partStart + partCount).clear();
						cmtList.remove(i);
						CommitmnetLList.remove(i);

						// Recomputed from the remaining display objects rather than adjusted, so
						// the sum matches the list exactly.
						commitmentValue = 0;
						Boolean isFoundEps = false;
						for (int k = 0; k < CommitmnetLList.size(); k++) {
							Commitment.Listcoldetail objCmt1 = CommitmnetLList.get(k);
							commitmentValue += Float.parseFloat(objCmt1.getAMOUNT());
						}
						String str = "Total Commitment: " + String.valueOf(totalOrderValue) +
								"\n\nRemaining Commitment: " +
								String.valueOf(totalOrderValue - commitmentValue);

						txtCmtDetail.setText(str);
						ChangeCommitmentAdapter adp = new ChangeCommitmentAdapter(SendCollectionActivity.this, CommitmnetLList, "New");
						listCommitment.setAdapter(adp);

						// If the recomputed sum equals the total, neither branch runs and the
						// header, Add button and isComplate keep their state.
						if (commitmentValue < totalOrderValue) {
							header.setVisibility(0, 8);
							btnAdd.setVisibility(0);
							isComplate = isFoundEps;
						}else if (commitmentValue > totalOrderValue) {
							header.setVisibility(0, 8);
							btnAdd.setVisibility(0);
							isComplate = isFoundEps;
						}

					}
				}).create().show();
	}

	/**
	 * Follows the same rules as the header's left button: a collection leaves directly, and
	 * commitment mode asks for confirmation and clears the queued list before finishing.
	 */
	@Override
	public void onBackPressed() {

		if (paymentFlag.equalsIgnoreCase("Collection"))
			super.onBackPressed();
		else if (CommitmnetLList.size() > 0) {
			new androidx.appcompat.app.AlertDialog.Builder(this)
					.setTitle("Commitment is not submitted")
					.setMessage("Your commitment will be removed.! \n Are you sure you want to exit?")
					.setNegativeButton(android.R.string.no, null)
					.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							CommitmnetLList.clear();
							finish();
						}
					}).create().show();
		} else {
			new androidx.appcompat.app.AlertDialog.Builder(this)
					.setTitle("Order incomplete")
					.setMessage("Your order will remain incomplete.! \n Are you sure you want to exit?")
					.setNegativeButton(android.R.string.no, null)
					.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							CommitmnetLList.clear();
							finish();
						}
					}).create().show();
		}
	}

	/**
	 * Empties the form for the next commitment, including the collection date, so the date check
	 * prompts again. parts is left untouched because the queued entries' images are uploaded
	 * together later by fileUpload.
	 */
	public void clearData() {
		editAmount.setText("");
		btnChequeDate.setText("");
		btnCollectionDate.setText("");
		editChequeNumber.setText("");
		linImageView.removeAllViews();
		tempBitmap.clear();
		imgList.clear();
	}

	/**
	 * Returns the sign of (typed amount plus every queued amount) minus totalOrderValue. The sum
	 * is built as exact decimals, and only the result is converted to float for the comparison.
	 * Example: queued "250.50" and "249.50" with "500" typed against a total of 1000 gives 1000,
	 * so the result is 0.
	 */
	private int compareCommitmentToTotal() {
		BigDecimal sum = new BigDecimal(editAmount.getText().toString().trim());
		for (int k = 0; k < CommitmnetLList.size(); k++)
			sum = sum.add(new BigDecimal(CommitmnetLList.get(k).getAMOUNT().trim()));
		return Float.compare(sum.floatValue(), totalOrderValue);
	}

	/**
	 * Fetches the payment modes for the current user and rebuilds the spinner from them. onCreate
	 * calls it only after the contact request has finished. Offline, it shows an alert and leaves
	 * payment_mode as it was.
	 */
	public void LoadPyamentMode() {

		HashMap<String, Object> jsonParams = new HashMap<String, Object>();

		if (NetworkUtil.getConnectivityStatusString(this)) {
			jsonParams.put("req", ConstantCode.REQ_PYMENT_MODE_ID);
			jsonParams.put("un", ConstantCode.userName);

			final CustomProgressDialog progressDialog = new CustomProgressDialog(SendCollectionActivity.this);
			progressDialog.setCancelable(false);
			progressDialog.setMessage("Loading...please wait.");
			progressDialog.show();

			Call<Paymentmode> call = apiInterface.getPaymentMode(jsonParams);
			call.enqueue(new Callback<Paymentmode>() {
				@Override
				public void onResponse(Call<Paymentmode> call, Response<Paymentmode> response) {

					Paymentmode objData = response.body();

					if (objData == null) {
						Toast.makeText(SendCollectionActivity.this, response.message(), Toast.LENGTH_LONG).show();
					} else if (objData.getResp().equals("1")) {
						try {

							// Replacing the list and then rebuilding the adapter keeps spinner
							// positions valid for setPaymentMode.
							payment_mode = (ArrayList<Paymentmode.Listmode>) objData.getListmode();
							setSpinnerAdaper(R.id.spnrPaymentMode);

						} catch (Exception e) {
							Log.e(tag, "Exception: " + e);
							CustomAlertDialog.showAlert(SendCollectionActivity.this, ConstantCode.APP_NAME, ConstantCode.MSG_UNKNOWN_ERROR + " " + e.getMessage(), ConstantCode.BTN_OK, null, null, null);
						}
					} else {
						Toast.makeText(SendCollectionActivity.this, objData.getMsg(), Toast.LENGTH_LONG).show();
					}
					progressDialog.cancel();
				}

				@Override
				public void onFailure(Call<Paymentmode> call, Throwable t) {
					Toast.makeText(SendCollectionActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
					progressDialog.cancel();
				}
			});

		} else {
			CustomAlertDialog.showAlert(SendCollectionActivity.this, "Alert !", "No internet connection available.", ConstantCode.BTN_OK, null, null, null);
		}
	}

	/***** upload the captured image files to the server. *******/

	private void fileUpload(final SendColletionResponse objResponse) {

		try {

			// Kept in the field so both upload callbacks and the alert's click handler can cancel
			// the same dialog.
			progressDialog = new CustomProgressDialog(SendCollectionActivity.this);
			progressDialog.setCancelable(false);
			progressDialog.setMessage("Loading...please wait.");
			progressDialog.show();

			Retrofit retrofit = ApiClient.getClient();
			ApiInterface uploadImage = retrofit.create(ApiInterface.class);

			// The three text parts are the request id, the user name and the current paymentFlag,
			// followed by every image part queued in parts. An empty parts list is still sent.
			RequestBody req = RequestBody.create(MediaType.parse("text/plain"), ConstantCode.REQ_FILE_UPLOAD);
			RequestBody un = RequestBody.create(MediaType.parse("text/plain"), ConstantCode.userName);
			RequestBody PATH = RequestBody.create(MediaType.parse("text/plain"), paymentFlag);

			Call<ResponseBody> fileUpload = uploadImage.fileUpload(req, un, PATH, parts);
			fileUpload.enqueue(new retrofit2.Callback<ResponseBody>() {

				@Override
				public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

					if (response.body() != null) {

						// Both edit flows simply close once the upload reply arrives.
						if ("edit".equalsIgnoreCase(sender) ||
								"edit commitment".equalsIgnoreCase(sender)) {
							progressDialog.cancel();
							finish();
						}
						else if(paymentFlag.equalsIgnoreCase("Commitment")){
							// After the commitments are uploaded, the screen switches in place to
							// collection mode. It shows Skip instead of Add, hides the queued
							// list, and opens the guide screen tagged "Collection".
							paymentFlag = "Collection";
							btnAdd.setVisibility(8);
							btnSkip.setVisibility(0);
							txtPaymentFlag.setText(paymentFlag);
							txtSFASOrderId.setText(orderId);

							String str = "Total Order Value : " + String.valueOf(totalOrderValue);
							txtCmtDetail.setText(str);

							listCommitment.setVisibility(8);
							header.setVisibility(0, 0);
							Intent intent = new Intent(SendCollectionActivity.this, ActivityGuid.class);
							intent.putExtra("sfas_order_id", orderId);
							intent.putExtra("Total_Amount", totalOrderValue);
							intent.putExtra("Tag", "Collection");
							startActivity(intent);
							progressDialog.cancel();

						} else {

							// For a collection, the server's SMS text longer than one character
							// becomes the alert message, and a colid longer than one character is
							// stored in ConstantCode.colId. Dismissing the alert opens the guide
							// screen tagged "Complete" and closes this one.
							String smsMessage = null;

							if (objResponse.getSmstext() != null && objResponse.getSmstext().length() > 1)
								smsMessage = objResponse.getSmstext();

							if (objResponse.getColid() != null && objResponse.getColid().length() > 1)
								ConstantCode.colId = objResponse.getColid();

							CustomAlertDialog.showAlert(SendCollectionActivity.this, ConstantCode.APP_NAME, smsMessage, ConstantCode.BTN_OK, null, null, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent(SendCollectionActivity.this, ActivityGuid.class);
									intent.putExtra("sfas_order_id", orderId);
									intent.putExtra("Total_Amount", totalOrderValue);
									intent.putExtra("Tag", "Complete");
									intent.putExtra("Send", sender);
									startActivity(intent);
									finish();
									progressDialog.cancel();
								}
							});
						}
					} else {

						progressDialog.cancel();
					}
				}

				@Override
				public void onFailure(Call<ResponseBody> call, Throwable t) {
					Toast.makeText(SendCollectionActivity.this, t.toString(), Toast.LENGTH_LONG).show();
					progressDialog.cancel();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	public File bitmapToFile(Bitmap bmp) {

		try {
			// The name is paymentFlag, user name and a timestamp to the millisecond, distinct for
			// each bitmap. Returns null when writing fails.
			String displayTimeToDay = UtilHelper.getFileTimeStamp();
			String fileName = paymentFlag + "-" +ConstantCode.userName+ "-" + displayTimeToDay + ".jpg";
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
			byte[] bitmapdata = bytes.toByteArray();

			bytes.flush();
			bytes.close();

			// The file goes into the app's private files directory, and the returned File points
			// to that same directory and name.
			FileOutputStream fos = openFileOutput(fileName, MODE_PRIVATE);
			try {
				fos.write(bitmapdata);

				fos.flush();
			} finally {
				fos.close();
			}

			return new File(getFilesDir().getAbsolutePath(), fileName);

		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

}
