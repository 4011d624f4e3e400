/*
 * Shows one school's record as a form whose rows the server configures, and sends the edited
 * record back. onCreate binds the views and starts a chain of requests, each begun from the
 * previous one's onResponse. First getFieldDetail fetches the field settings and applies them
 * through HideandShow. Then getOtherList loads the lookup lists, and getSchoolDetail loads the
 * record, fills the text boxes and calls loadOtherDetail, which builds the spinners and
 * multi-select dropdowns and starts getDesignationList. Spinner listeners and popup taps write
 * into shared id strings and per-item selected flags, which updateSchool sends once checkMandatory
 * has passed every name in mandateField. Provider and service lists live in public static fields,
 * with static setters that refresh two static TextViews.
 */
package com.ixdelio.esensesfas.layout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdelio.esensesfas.ApiClient;
import com.ixdelio.esensesfas.ApiInterface;
import com.ixdelio.esensesfas.ConstantCode;
import com.ixdelio.esensesfas.NewServiceProvider.ServiseProviderListActivity;
import com.ixdelio.esensesfas.R;
import com.ixdelio.esensesfas.adapter.SchoolBoardAdapter;
import com.ixdelio.esensesfas.adapter.SchoolDesignationAdapter;
import com.ixdelio.esensesfas.adapter.SchoolFeeAdapter;
import com.ixdelio.esensesfas.adapter.SchoolManagmentAdapter;
import com.ixdelio.esensesfas.adapter.SchoolMediumAdapter;
import com.ixdelio.esensesfas.adapter.SchoolSectionAdapter;
import com.ixdelio.esensesfas.adapter.SchoolStanderdAdapter;
import com.ixdelio.esensesfas.adapter.SchoolStatusAdapter;
import com.ixdelio.esensesfas.adapter.SchoolTimingAdapter;
import com.ixdelio.esensesfas.customview.CustomAlertDialog;
import com.ixdelio.esensesfas.customview.CustomProgressDialog;
import com.ixdelio.esensesfas.util.Header;
import com.ixdelio.esensesfas.util.NetworkUtil;
import com.ixdelio.esensesfas.util.UtilHelper;
import com.ixdelio.esensesfas.vo.SchoolAllDetail;
import com.ixdelio.esensesfas.vo.SchoolContactDesignation;
import com.ixdelio.esensesfas.vo.SchoolField;
import com.ixdelio.esensesfas.vo.SchoolOtherDetail;
import com.ixdelio.esensesfas.vo.SimpleResponse;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds all form state in instance fields. Retrofit on Android delivers callbacks on the main
 * thread, so every callback below changes views directly.
 */
public class ActivitySchoolAllDetail extends Activity {
	/**
	 * Text inputs, filled from the loaded record in getSchoolDetail. edit_SchoolCode,
	 * edit_SAPCode, edit_Region, edit_District and edit_City are only shown and checked by
	 * checkMandatory. updateSchool sends the code, region, district and city codes taken from
	 * objSchoolDetail instead, and it sends no SAP code at all.
	 */
	EditText edit_SchoolName, edit_SchoolCode, edit_SAPCode, edit_Aff, edit_AddOne, editPincode, edit_Mobile,
			edit_DecisionName, edit_DecisionMobile, edit_Landline, edit_Email, edit_Website, edit_Strength, edit_ClassRoom,
			edit_Computer, edit_Digital, edit_Copitition, edit_TrustNo, edit_Trust, edit_City, edit_Region, edit_District;
	/**
	 * TextViews that act as multi-select dropdowns. A click opens a PopupWindow list. After
	 * loading, each one shows the record's choices as a single name or as "first & n more".
	 */
	TextView spinnerTiming, spinnerBoard, spinnerMedium, spinnerSection;
	/**
	 * Single-choice spinners. Each has a listener that copies the chosen item's id into one of the
	 * id strings below, by indexing its backing list with the position. Each adapter must
	 * therefore be built over exactly that list, placeholder included.
	 */
	Spinner spinStatus, spinManagment, spinnerDesignation, spinnerHstd, spinnerLstd, spinnerHrange, spinnerLrange;
	Button btnUpdate;
	/**
	 * Labels that UtilHelper.markMandatory rewrites when the server marks a field mandatory. The
	 * two fee-range settings mark no label of their own.
	 */
	TextView lblDName, lblDdesignation, lblSName, lblSCName, lblSAP, lblRegion, lblAff, lblDistrict, lblCity,
			lblAdd_one, lblpincode, lblMobile, lblDMobile, lblLandline;
	TextView lblClassification, lblManagment, lblBoard, lblMedium, lblSection, lblTiming, lblStrength, lblClassroom,
			lblComputer, lblDigital, lblCompition, lblProvider, lblTrust, lblTrustNo, lblLowest, lblHighest, lblEmail,
			lblWebsite;
	/**
	 * Row containers that HideandShow shows or hides and checkMandatory scrolls to.
	 * linearFeeDetail wraps both the lowest and the highest standard rows, so both settings write
	 * its visibility.
	 */
	LinearLayout linearSchoolName, linearSchoolCode, linearSAPCode, linearSchoolAffiliation, linearRegion, linearDistrict,
			linearCity, linearAddress, linearPincode, linearMobile, linearDperson, linearDdesignation, linearDMobile,
			linearLandLine,
			linearClassification, linearManagement, linearBoard, linearMedium, linearSection, linearTiming, linearStrength,
			linearClassRooms, linearComputer, linearDigitized, linearCompition, linearProvider, linearTrust, linearTrustNo,
			linearFeeDetail, linearHigh, linearLow, linearEmail, linearWebsite;
	ScrollView scrollMain;
	/**
	 * Static so that the static setProviderText and setServiceText can reach them without an
	 * instance. They hold the views bound by the most recent onCreate.
	 */
	static TextView edit_Provider, edit_Service;
	/**
	 * School code from the "SchoolId" extra, sent as schcode by getSchoolDetail. It stays "" when
	 * the intent has no extras.
	 */
	String schid = "";
	LinearLayout linearMain;
	/**
	 * Server field settings. Each entry becomes one HideandShow call, in list order.
	 */
	ArrayList<SchoolField.Listsch> fieldList = new ArrayList<>();
	/**
	 * Lookup lists filled by getOtherList. loadOtherDetail inserts a placeholder at index 0 of the
	 * classification, management, standard and fee lists, so spinner positions equal indexes into
	 * these lists with that placeholder counted. Timing, section, medium and board items carry a
	 * selected flag that the popups toggle.
	 */
	ArrayList<SchoolOtherDetail.ListClassification> listClassification = new ArrayList<>();
	ArrayList<SchoolOtherDetail.ListTiming> listTiming = new ArrayList<>();
	ArrayList<SchoolOtherDetail.ListManagement> listManagement = new ArrayList<>();
	ArrayList<SchoolOtherDetail.ListFees> listFees = new ArrayList<>();
	ArrayList<SchoolOtherDetail.ListStandard> listStandard = new ArrayList<>();
	ArrayList<SchoolOtherDetail.ListSection> listSection = new ArrayList<>();
	ArrayList<SchoolOtherDetail.ListMedium> listMedium = new ArrayList<>();
	ArrayList<SchoolOtherDetail.ListBoard> listBoard = new ArrayList<>();
	/**
	 * Replaced by getDesignationList, which puts a "Select" entry with id "0" first.
	 */
	ArrayList<SchoolContactDesignation.ListDesig> listDesignation = new ArrayList<>();
	ArrayList<SchoolOtherDetail.ListCategory> listCategoury = new ArrayList<>();
	ArrayList<SchoolOtherDetail.ListBrand> listBrand = new ArrayList<>();
	ArrayList<SchoolOtherDetail.ListProvider> listProviders = new ArrayList<>();
	/**
	 * Adapters are created in loadOtherDetail and getDesignationList once the lists they wrap are
	 * final.
	 */
	SchoolStatusAdapter adapterStatus;
	SchoolDesignationAdapter adapterDesignation;
	SchoolManagmentAdapter adapterManagement;
	SchoolFeeAdapter adapterFee;
	SchoolStanderdAdapter adapterStanderd;
	/**
	 * Editable flags for the four multi-select fields, set by HideandShow. A popup flips an item
	 * only when its flag is true. If the server never sends, for example, BOARD_NAME, editBoard
	 * stays false and taps in the board list do nothing.
	 */
	boolean editMedium, editTiming, editSection, editBoard;
	ApiInterface apiInterface;
	/**
	 * The record on screen. It starts as an empty object and is replaced by the first entry
	 * returned by getSchoolDetail. loadOtherDetail and getDesignationList match spinner choices
	 * against it, and updateSchool reads the school code and the region, district and city codes
	 * from it.
	 */
	SchoolAllDetail.Listsch objSchoolDetail = new SchoolAllDetail.Listsch();
	/**
	 * Ids last reported by the single-choice spinners. Each starts as "" until its spinner reports
	 * a selection. Each becomes the placeholder id ("-1", or "0" for designation) while the
	 * placeholder is shown. updateSchool sends them unchanged.
	 */
	String designation = "", classification_id = "", managment_id = "", lrange_id = "", hrange_id = "", lstd_id = "",
			hstd_id = "";
	/**
	 * Replaced by every request that shows progress, so each callback cancels the latest dialog.
	 * The chain shows one dialog after another, never two at once.
	 */
	CustomProgressDialog progressDialog;
	/**
	 * Selected board, medium, section and timing items in the SchoolAllDetail shape.
	 * buildSelections and checkMandatory rebuild them from the lookup lists' selected flags before
	 * each update.
	 */
	ArrayList<SchoolAllDetail.ListBoard> selBoard = new ArrayList<>();
	ArrayList<SchoolAllDetail.ListMedium> selMedium = new ArrayList<>();
	ArrayList<SchoolAllDetail.ListSection> selSection = new ArrayList<>();
	ArrayList<SchoolAllDetail.ListTiming> selTiming = new ArrayList<>();
	/**
	 * updateSchool rebuilds this on every send as exactly two entries, "L" then "H".
	 */
	ArrayList<SchoolAllDetail.Fees_Details> selFees = new ArrayList<>();
	/**
	 * Names of the fields the server marked mandatory, appended by HideandShow in server order.
	 * checkMandatory walks the list in that order, so the first missing field in this list is the
	 * one reported.
	 */
	ArrayList<String> mandateField = new ArrayList<>();
	/**
	 * Result of the last checkMandatory run. updateSchool sends only while it is true.
	 */
	boolean isAll = true;
	/**
	 * The dropdown popup that is showing or was shown last. Each initiate* call replaces it, and
	 * the scroll view's touch listener dismisses it.
	 */
	private PopupWindow pw;
	/**
	 * Public static, so code that does not hold this activity can read or replace them.
	 * getSchoolDetail overwrites both with the loaded record's lists, and updateSchool sends
	 * whatever they hold when it runs.
	 */
	public static ArrayList<SchoolAllDetail.Provider_Details> providerList = new ArrayList<>();
	public static ArrayList<SchoolAllDetail.Service_Provider_Details> serviceList = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_all_detail);
		// The custom Header gets the back-button code and ConstantCode.schNm. Its behaviour is
		// defined in Header.
		Header header = (Header) findViewById(R.id.header);
		header.setVisibility(View.VISIBLE, View.GONE);
		header.init(ActivitySchoolAllDetail.this, null, ConstantCode.BTN_BACK, "", ConstantCode.schNm);
		// getStringExtra returns null when the extras exist but hold no "SchoolId". In that case
		// schid becomes null rather than staying "".
		if (getIntent().getExtras() != null) {
			schid = getIntent().getStringExtra("SchoolId");
		}
		linearSchoolName = (LinearLayout) findViewById(R.id.linearSchoolName);
		linearSchoolCode = (LinearLayout) findViewById(R.id.linearSchoolCode);
		linearSAPCode = (LinearLayout) findViewById(R.id.linearSAPCode);
		linearSchoolAffiliation = (LinearLayout) findViewById(R.id.linearSchoolAffiliation);
		linearRegion = (LinearLayout) findViewById(R.id.linearRegion);
		linearDistrict = (LinearLayout) findViewById(R.id.linearDistrict);
		linearCity = (LinearLayout) findViewById(R.id.linearCity);
		linearAddress = (LinearLayout) findViewById(R.id.linearAddress);
		linearPincode = (LinearLayout) findViewById(R.id.linearPincode);
		linearMobile = (LinearLayout) findViewById(R.id.linearMobile);
		linearDperson = (LinearLayout) findViewById(R.id.linearDperson);
		linearDdesignation = (LinearLayout) findViewById(R.id.linearDdesignation);
		linearDMobile = (LinearLayout) findViewById(R.id.linearDMobile);
		linearLandLine = (LinearLayout) findViewById(R.id.linearLandLine);
		linearEmail = (LinearLayout) findViewById(R.id.linearEmail);
		linearWebsite = (LinearLayout) findViewById(R.id.linearWebsite);
		linearClassification = (LinearLayout) findViewById(R.id.linearClassification);
		linearManagement = (LinearLayout) findViewById(R.id.linearManagement);
		linearBoard = (LinearLayout) findViewById(R.id.linearBoard);
		linearMedium = (LinearLayout) findViewById(R.id.linearMedium);
		linearSection = (LinearLayout) findViewById(R.id.linearSection);
		linearTiming = (LinearLayout) findViewById(R.id.linearTiming);
		linearStrength = (LinearLayout) findViewById(R.id.linearStrength);
		linearClassRooms = (LinearLayout) findViewById(R.id.linearClassRooms);
		linearComputer = (LinearLayout) findViewById(R.id.linearComputer);
		linearDigitized = (LinearLayout) findViewById(R.id.linearDigitized);
		linearCompition = (LinearLayout) findViewById(R.id.linearCompition);
		linearProvider = (LinearLayout) findViewById(R.id.linearProvider);
		linearTrust = (LinearLayout) findViewById(R.id.linearTrust);
		linearTrustNo = (LinearLayout) findViewById(R.id.linearTrustNo);
		linearFeeDetail = (LinearLayout) findViewById(R.id.linearFeeDetail);
		linearLow = (LinearLayout) findViewById(R.id.linearLow);
		linearHigh = (LinearLayout) findViewById(R.id.linearHigh);
		linearMain = (LinearLayout) findViewById(R.id.linearMain);

		edit_SchoolName = (EditText) findViewById(R.id.edit_SchoolName);
		edit_SchoolCode = (EditText) findViewById(R.id.edit_SchoolCode);
		edit_SAPCode = (EditText) findViewById(R.id.edit_SAPCode);
		edit_Aff = (EditText) findViewById(R.id.edit_Aff);
		edit_AddOne = (EditText) findViewById(R.id.edit_AddOne);
		editPincode = (EditText) findViewById(R.id.editPincode);
		edit_Mobile = (EditText) findViewById(R.id.edit_Mobile);
		edit_DecisionName = (EditText) findViewById(R.id.edit_DecisionName);
		edit_DecisionMobile = (EditText) findViewById(R.id.edit_DecisionMobile);
		edit_Landline = (EditText) findViewById(R.id.edit_Landline);
		edit_Email = (EditText) findViewById(R.id.edit_Email);
		edit_Website = (EditText) findViewById(R.id.edit_Website);
		edit_Strength = (EditText) findViewById(R.id.edit_Strength);
		edit_ClassRoom = (EditText) findViewById(R.id.edit_ClassRoom);
		edit_Computer = (EditText) findViewById(R.id.edit_Computer);
		edit_Digital = (EditText) findViewById(R.id.edit_Digital);
		edit_Copitition = (EditText) findViewById(R.id.edit_Copitition);
		edit_Provider = (TextView) findViewById(R.id.edit_Provider);
		edit_Service = (TextView) findViewById(R.id.edit_Service);
		edit_TrustNo = (EditText) findViewById(R.id.edit_TrustNo);
		edit_Trust = (EditText) findViewById(R.id.edit_Trust);
		edit_City = (EditText) findViewById(R.id.edit_City);
		edit_Region = (EditText) findViewById(R.id.edit_Region);
		edit_District = (EditText) findViewById(R.id.edit_District);
		// spinStatus is bound to the classification spinner. The classification lists and the
		// status adapter both feed it.
		spinStatus = (Spinner) findViewById(R.id.spinnerClassification);
		spinManagment = (Spinner) findViewById(R.id.spinnerManagement);
		spinnerDesignation = (Spinner) findViewById(R.id.spinnerDesignation);
		spinnerHstd = (Spinner) findViewById(R.id.spinnerHstd);
		spinnerLstd = (Spinner) findViewById(R.id.spinnerLstd);
		spinnerHrange = (Spinner) findViewById(R.id.spinnerHrange);
		spinnerLrange = (Spinner) findViewById(R.id.spinnerLrange);
		// The four dropdown fields are TextViews, not Spinners, so they take click listeners
		// instead of item-selected ones.
		spinnerTiming = (TextView) findViewById(R.id.spinnerTiming);
		spinnerBoard = (TextView) findViewById(R.id.spinnerBoard);
		spinnerMedium = (TextView) findViewById(R.id.spinnerMedium);
		spinnerSection = (TextView) findViewById(R.id.spinnerSection);
		btnUpdate = (Button) findViewById(R.id.btnUpdate);

		lblSName = (TextView) findViewById(R.id.lblSName);
		lblAff = (TextView) findViewById(R.id.lblAff);
		lblSCName = (TextView) findViewById(R.id.lblSCName);
		lblSAP = (TextView) findViewById(R.id.lblSAP);
		lblRegion = (TextView) findViewById(R.id.lblRegion);
		lblDistrict = (TextView) findViewById(R.id.lblDistrict);
		lblCity = (TextView) findViewById(R.id.lblCity);
		lblAdd_one = (TextView) findViewById(R.id.lblAdd_one);
		lblpincode = (TextView) findViewById(R.id.lblpincode);
		lblMobile = (TextView) findViewById(R.id.lblMobile);
		lblLandline = (TextView) findViewById(R.id.lblLandline);
		lblDName = (TextView) findViewById(R.id.lblDName);
		lblDdesignation = (TextView) findViewById(R.id.lblDdesignation);
		lblDMobile = (TextView) findViewById(R.id.lblDMobile);
		lblClassification = (TextView) findViewById(R.id.lblClassification);
		lblManagment = (TextView) findViewById(R.id.lblManagment);
		lblBoard = (TextView) findViewById(R.id.lblBoard);
		lblMedium = (TextView) findViewById(R.id.lblMedium);
		lblSection = (TextView) findViewById(R.id.lblSection);
		lblTiming = (TextView) findViewById(R.id.lblTiming);
		lblStrength = (TextView) findViewById(R.id.lblStrength);
		lblClassroom = (TextView) findViewById(R.id.lblClassroom);
		lblComputer = (TextView) findViewById(R.id.lblComputer);
		lblDigital = (TextView) findViewById(R.id.lblDigital);
		lblCompition = (TextView) findViewById(R.id.lblCompition);
		lblProvider = (TextView) findViewById(R.id.lblProvider);
		lblProvider = (TextView) findViewById(R.id.lblProvider);
		lblTrust = (TextView) findViewById(R.id.lblTrust);
		lblTrustNo = (TextView) findViewById(R.id.lblTrustNo);
		lblLowest = (TextView) findViewById(R.id.lblLowest);
		lblHighest = (TextView) findViewById(R.id.lblHighest);
		lblEmail = (TextView) findViewById(R.id.lblEmail);
		lblWebsite = (TextView) findViewById(R.id.lblWebsite);

		scrollMain = (ScrollView) findViewById(R.id.scrollMain);
		// Created before getFieldDetail below, which uses it at once.
		apiInterface = ApiClient.getClient().create(ApiInterface.class);

		// Must come after every findViewById above. Its response calls HideandShow on these views
		// and then starts the rest of the loading chain.
		getFieldDetail();

		// Each click builds a fresh popup from the current lookup list. Until getOtherList
		// succeeds, that list is empty and the popup shows no items.
		spinnerTiming.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initiateTiming(listTiming, spinnerTiming);
			}
		});

		spinnerBoard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initiateBoard(listBoard, spinnerBoard);
			}
		});

		spinnerMedium.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initiateMedium(listMedium, spinnerMedium);
			}
		});

		spinnerSection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initiateSection(listSection, spinnerSection);
			}
		});

		// arg2 is a position in listDesignation, which starts with the "Select" entry, so choosing
		// that entry sets designation to "0". Until getDesignationList succeeds, the spinner has
		// no adapter and designation stays "".
		spinnerDesignation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				designation = listDesignation.get(arg2).getId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// The position indexes listClassification with its "-1" placeholder at 0. Selecting the
		// placeholder therefore sets classification_id to "-1", which checkMandatory treats as
		// missing.
		spinStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				classification_id = listClassification.get(arg2).getId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// Same scheme over listManagement, whose placeholder also has id "-1".
		spinManagment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				managment_id = listManagement.get(arg2).getId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// Both fee-range spinners use listFees and a single adapter, so a given position gives the
		// same id in the low and high spinners.
		spinnerLrange.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				lrange_id = listFees.get(arg2).getId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		spinnerHrange.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				hrange_id = listFees.get(arg2).getId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		// Both standard spinners share listStandard in the same way. Position 0 is the "Select
		// All" entry with id "-1".
		spinnerLstd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				lstd_id = listStandard.get(arg2).getId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		spinnerHstd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				hstd_id = listStandard.get(arg2).getId();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// Validation and sending both happen inside updateSchool, which sends nothing while a
		// mandatory field is missing.
		btnUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				updateSchool();
			}
		});

		// A touch on the form while a dropdown popup shows closes the popup and consumes that
		// touch, so the form does not scroll on the closing tap. Otherwise the touch goes to the
		// ScrollView as usual.
		scrollMain.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (pw != null) {
					if (pw.isShowing()) {
						pw.dismiss();
						return true;
					} else {
						return false;
					}
				} else {
					return false;
				}
			}
		});

		// Passes listStandard as the "StdList" extra. After loadOtherDetail has run, the list
		// starts with the "Select All" entry.
		edit_Provider.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ActivitySchoolAllDetail.this, DigitalLearningProviderActivity.class);
				intent.putExtra("StdList", listStandard);
				startActivity(intent);
			}
		});

		// Sends the shared ConstantCode.schId, not the schid extra read above.
		edit_Service.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ActivitySchoolAllDetail.this, ServiseProviderListActivity.class);
				intent.putExtra("SchoolId", ConstantCode.schId);
				startActivity(intent);
			}
		});
	}

	/**
	 * Applies one server field setting to its row. A flag counts as set only when it equals "1",
	 * ignoring case, so any other value hides the row, disables the input or leaves the field
	 * optional. The switch matches names exactly and case-sensitively, and a name with no case is
	 * ignored. For a mandatory field, the label is marked and the name is appended to
	 * mandateField, so the same name arriving twice is listed twice.
	 */
	public void HideandShow(String fieldname, String Editable, String Mandate, String Visible) {
		switch (fieldname) {
			// Every text-field case follows the same three steps: set the row's visibility, set
			// the input's enabled state and background, then apply the mandatory mark.
			case "CODE":
				// School code
				if (Visible.equalsIgnoreCase("1")) {
					linearSchoolCode.setVisibility(View.VISIBLE);
				} else {
					linearSchoolCode.setVisibility(View.GONE);
				}

				// Enabling puts back the edit_text_bg drawable. Disabling paints a flat
				// read_notification colour, so a read-only box looks different from an editable
				// one.
				if (Editable.equalsIgnoreCase("1")) {
					edit_SchoolCode.setEnabled(true);
					edit_SchoolCode.setBackground(getResources().getDrawable(R.drawable.edit_text_bg));
				} else {
					edit_SchoolCode.setEnabled(false);
					edit_SchoolCode.setBackgroundColor(getResources().getColor(R.color.read_notification));
				}

				// markMandatory receives the label's current text. The label is rewritten in place
				// and the name is kept for checkMandatory.
				if (Mandate.equalsIgnoreCase("1")) {
					UtilHelper.markMandatory(lblSCName, lblSCName.getText().toString());
					mandateField.add(fieldname);
				}
				break;
			case "SAPCODE":
				// Sap Code
				if (Visible.equalsIgnoreCase("1")) {
					linearSAPCode.setVisibility(View.VISIBLE);
				} else {
					linearSAPCode.setVisibility(View.GONE);
				}

				if (Editable.equalsIgnoreCase("1")) {
					edit_SAPCode.setEnabled(true);
					edit_SAPCode.setBackground(getResources().getDrawable(R.drawable.edit_text_bg));
				} else {
					edit_SAPCode.setEnabled(false);
					edit_SAPCode.setBackgroundColor(getResources().getColor(R.color.read_notification));
				}

				if (Mandate.equalsIgnoreCase("1")) {
					UtilHelper.markMandatory(lblSAP, lblSAP.getText().toString());
					mandateField.add(fieldname);
				}
				break;
			case "NAME":
				// School Name
				if (Visible.equalsIgnoreCase("1")) {
					linearSchoolName.setVisibility(View.VISIBLE);
				} else {
					linearSchoolName.setVisibility(View.GONE);
				}

				if (Editable.equalsIgnoreCase("1")) {
					edit_SchoolName.setEnabled(true);
					edit_SchoolName.setBackground(getResources().getDrawable(R.drawable.edit_text_bg));
				} else {
					edit_SchoolName.setEnabled(false);
					edit_SchoolName.setBackgroundColor(getResources().getColor(R.color.read_notification));
				}

				if (Mandate.equalsIgnoreCase("1")) {
					UtilHelper.markMandatory(lblSName, lblSName.getText().toString());
					mandateField.add(fieldname);
				}
				break;
			case "AFFILIATION_NO":
				// School affiliation
				if (Visible.equalsIgnoreCase("1")) {
					linearSchoolAffiliation.setVisibility(View.VISIBLE);
				} else {
					linearSchoolAffiliation.setVisibility(View.GONE);
				}

				if (Editable.equalsIgnoreCase("1")) {
					edit_Aff.setEnabled(true);
					edit_Aff.setBackground(getResources().getDrawable(R.drawable.edit_text_bg));
				} else {
					edit_Aff.setEnabled(false);
					edit_Aff.setBackgroundColor(getResources().getColor(R.color.read_notification));
				}

				if (Mandate.equalsIgnoreCase("1")) {
					UtilHelper.markMandatory(lblAff, lblAff.getText().toString());
					mandateField.add(fieldname);
				}
				break;
			case "REGION_CODE":
				// Region
				if (Visible.equalsIgnoreCase("1")) {
					linearRegion.setVisibility(View.VISIBLE);
				} else {
					linearRegion.setVisibility(View.GONE);
				}

				if (Editable.equalsIgnoreCase("1")) {
					edit_Region.setEnabled(true);
					edit_Region.setBackground(getResources().getDrawable(R.drawable.edit_text_bg));
				} else {
					edit_Region.setEnabled(false);
					edit_Region.setBackgroundColor(getResources().getColor(R.color.read_notification));
				}

				if (Mandate.equalsIgnoreCase("1")) {
					UtilHelper.markMandatory(lblRegion, lblRegion.getText().toString());
					mandateField.add(fieldname);
				}
				break;
			case "DISTRICT_CODE":
				// District
				if (Visible.equalsIgnoreCase("1")) {
					linearDistrict.setVisibility(View.VISIBLE);
				} else {
					linearDistrict.setVisibility(View.GONE);
				}

				if (Editable.equalsIgnoreCase("1")) {
					edit_District.setEnabled(true);
					edit_District.setBackground(getResources().getDrawable(R.drawable.edit_text_bg));
				} else {
					edit_District.setEnabled(false);
					edit_District.setBackgroundColor(getResources().getColor(R.color.read_notification));
				}

				if (Mandate.equalsIgnoreCase("1")) {
					UtilHelper.markMandatory(lblDistrict, lblDistrict.getText().toString());
					mandateField.add(fieldname);
				}
				break;
			case "CITY_CODE":
				// City
				if (Visible.equalsIgnoreCase("1")) {
					linearCity.setVisibility(View.VISIBLE);
				} else {
					linearCity.setVisibility(View.GONE);
				}

				if (Editable.equalsIgnoreCase("1")) {
					edit_City.setEnabled(true);
					edit_City.setBackground(getResources().getDrawable(R.drawable.edit_text_bg));
				} else {
					edit_City.setEnabled(false);
					edit_City.setBackgroundColor(getResources().getColor(R.color.read_notification));
				}

				if (Mandate.equalsIgnoreCase("1")) {
					UtilHelper.markMandatory(lblCity, lblCity.getText().toString());
					mandateField.add(fieldname);
				}
				break;
			case "ADD1":
				// School address
				if (Visible.equalsIgnoreCase("1")) {
					linearAddress.setVisibility(View.VISIBLE);
				} else {
					linearAddress.setVisibility(View.GONE);
				}

				if (Editable.equalsIgnoreCase("1")) {
					edit_AddOne.setEnabled(true);
					edit_AddOne.setBackground(getResources().getDrawable(R.drawable.edit_text_bg));
				} else {
					edit_AddOne.setEnabled(false);
					edit_AddOne.setBackgroundColor(getResources().getColor(R.color.read_notification));
				}

				if (Mandate.equalsIgnoreCase("1")) {
					UtilHelper.markMandatory(lblAdd_one, lblAdd_one.getText().toString());
					mandateField.add(fieldname);
				}
				break;
			case "PIN":
				// PIN code
				if (Visible.equalsIgnoreCase("1")) {
					linearPincode.setVisibility(View.VISIBLE);
				} else {
					linearPincode.setVisibility(View.GONE);
				}

				if (Editable.equalsIgnoreCase("1")) {
					editPincode.setEnabled(true);
					editPincode.setBackground(getResources().getDrawable(R.drawable.edit_text_bg));
				} else {
					editPincode.setEnabled(false);
					editPincode.setBackgroundColor(getResources().getColor(R.color.read_notification));
				}

				if (Mandate.equalsIgnoreCase("1")) {
					UtilHelper.markMandatory(lblpincode, lblpincode.getText().toString());
					mandateField.add(fieldname);
				}
				break;
			case "MOBILE_NO":
				// Mobile number
				if (Visible.equalsIgnoreCase("1")) {
					linearMobile.setVisibility(View.VISIBLE);
				} else {
					linearMobile.setVisibility(View.GONE);
				}

				if (Editable.equalsIgnoreCase("1")) {
					edit_Mobile.setEnabled(true);
					edit_Mobile.setBackground(getResources().getDrawable(R.drawable.edit_text_bg));
				} else {
					edit_Mobile.setEnabled(false);
					edit_Mobile.setBackgroundColor(getResources().getColor(R.color.read_notification));
				}

				if (Mandate.equalsIgnoreCase("1")) {
					UtilHelper.markMandatory(lblMobile, lblMobile.getText().toString());
					mandateField.add(fieldname);
				}
				break;
			case "DECISION_MAKING_NAME":
				// Name of person
				if (Visible.equalsIgnoreCase("1")) {
					linearDperson.setVisibility(View.VISIBLE);
				} else {
					linearDperson.setVisibility(View.GONE);
				}

				if (Editable.equalsIgnoreCase("1")) {
					edit_DecisionName.setEnabled(true);
					edit_DecisionName.setBackground(getResources().getDrawable(R.drawable.edit_text_bg));
				} else {
					edit_DecisionName.setEnabled(false);
					edit_DecisionName.setBackgroundColor(getResources().getColor(R.color.read_notification));
				}

				if (Mandate.equalsIgnoreCase("1")) {
					UtilHelper.markMandatory(lblDName, lblDName.getText().toString());
					mandateField.add(fieldname);
				}
				break;
			// The designation, classification, board, medium, section, management, timing and
			// standard cases set a background only when disabling. Enabling leaves the background
			// from the layout.
			case "DECISION_MAKING_DESIGNATION":
				// Designation of person
				if (Visible.equalsIgnoreCase("1")) {
					linearDdesignation.setVisibility(View.VISIBLE);
				} else {
					linearDdesignation.setVisibility(View.GONE);
				}

				if (Editable.equalsIgnoreCase("1")) {
					spinnerDesignation.setEnabled(true);
				} else {
					spinnerDesignation.setEnabled(false);
					spinnerDesignation.setBackgroundColor(getResources().getColor(R.color.read_notification));
				}

				if (Mandate.equalsIgnoreCase("1")) {
					UtilHelper.markMandatory(lblDdesignation, lblDdesignation.getText().toString());
					mandateField.add(fieldname);
				}
				break;
			// This name uses spaces instead of underscores. checkMandatory compares against the
			// same spelling, so the two must change together.
			case "DECISION MAKING MOBILE":
				// Mobile of person
				if (Visible.equalsIgnoreCase("1")) {
					linearDMobile.setVisibility(View.VISIBLE);
				} else {
					linearDMobile.setVisibility(View.GONE);
				}

				if (Editable.equalsIgnoreCase("1")) {
					edit_DecisionMobile.setEnabled(true);
					edit_DecisionMobile.setBackground(getResources().getDrawable(R.drawable.edit_text_bg));
				} else {
					edit_DecisionMobile.setEnabled(false);
					edit_DecisionMobile.setBackgroundColor(getResources().getColor(R.color.read_notification));
				}

				if (Mandate.equalsIgnoreCase("1")) {
					UtilHelper.markMandatory(lblDMobile, lblDMobile.getText().toString());
					mandateField.add(fieldname);
				}
				break;
			case "LANDLINE_NO":
				// Landline number
				if (Visible.equalsIgnoreCase("1")) {
					linearLandLine.setVisibility(View.VISIBLE);
				} else {
					linearLandLine.setVisibility(View.GONE);
				}

				if (Editable.equalsIgnoreCase("1")) {
					edit_Landline.setEnabled(true);
					edit_Landline.setBackground(getResources().getDrawable(R.drawable.edit_text_bg));
				} else {
					edit_Landline.setEnabled(false);
					edit_Landline.setBackgroundColor(getResources().getColor(R.color.read_notification));
				}

				if (Mandate.equalsIgnoreCase("1")) {
					UtilHelper.markMandatory(lblLandline, lblLandline.getText().toString());
					mandateField.add(fieldname);
				}
				break;
			case "EMAIL":
				// Email address
				if (Visible.equalsIgnoreCase("1")) {
					linearEmail.setVisibility(View.VISIBLE);
				} else {
					linearEmail.setVisibility(View.GONE);
				}

				if (Editable.equalsIgnoreCase("1")) {
					edit_Email.setEnabled(true);
					edit_Email.setBackground(getResources().getDrawable(R.drawable.edit_text_bg));
				} else {
					edit_Email.setEnabled(false);
					edit_Email.setBackgroundColor(getResources().getColor(R.color.read_notification));
				}

				if (Mandate.equalsIgnoreCase("1")) {
					UtilHelper.markMandatory(lblEmail, lblEmail.getText().toString());
					mandateField.add(fieldname);
				}
				break;
			case "WEBSITE":
				// Website address
				if (Visible.equalsIgnoreCase("1")) {
					linearWebsite.setVisibility(View.VISIBLE);
				} else {
					linearWebsite.setVisibility(View.GONE);
				}

				if (Editable.equalsIgnoreCase("1")) {
					edit_Website.setEnabled(true);
					edit_Website.setBackground(getResources().getDrawable(R.drawable.edit_text_bg));
				} else {
					edit_Website.setEnabled(false);
					edit_Website.setBackgroundColor(getResources().getColor(R.color.read_notification));
				}

				if (Mandate.equalsIgnoreCase("1")) {
					UtilHelper.markMandatory(lblWebsite, lblWebsite.getText().toString());
					mandateField.add(fieldname);
				}
				break;
			case "CLASSIFICATION":
				// Status list
				if (Visible.equalsIgnoreCase("1")) {
					linearClassification.setVisibility(View.VISIBLE);
				} else {
					linearClassification.setVisibility(View.GONE);
				}

				if (Editable.equalsIgnoreCase("1")) {
					spinStatus.setEnabled(true);
				} else {
					spinStatus.setEnabled(false);
					spinStatus.setBackgroundColor(getResources().getColor(R.color.read_notification));
				}

				if (Mandate.equalsIgnoreCase("1")) {
					UtilHelper.markMandatory(lblClassification, lblClassification.getText().toString());
					mandateField.add(fieldname);
				}
				break;
			case "BOARD_NAME":
				// Board list
				if (Visible.equalsIgnoreCase("1")) {
					linearBoard.setVisibility(View.VISIBLE);
				} else {
					linearBoard.setVisibility(View.GONE);
				}

				if (Editable.equalsIgnoreCase("1")) {
					spinnerBoard.setEnabled(true);
				} else {
					spinnerBoard.setEnabled(false);
					spinnerBoard.setBackgroundColor(getResources().getColor(R.color.read_notification));
				}
				// Kept for the board popup, which ignores item taps unless this is true.
				editBoard = Editable.equalsIgnoreCase("1");

				if (Mandate.equalsIgnoreCase("1")) {
					UtilHelper.markMandatory(lblBoard, lblBoard.getText().toString());
					mandateField.add(fieldname);
				}
				break;
			case "MEDIUM_NAME":
				// Medium list
				if (Visible.equalsIgnoreCase("1")) {
					linearMedium.setVisibility(View.VISIBLE);
				} else {
					linearMedium.setVisibility(View.GONE);
				}

				if (Editable.equalsIgnoreCase("1")) {
					spinnerMedium.setEnabled(true);
				} else {
					spinnerMedium.setEnabled(false);
					spinnerMedium.setBackgroundColor(getResources().getColor(R.color.read_notification));
				}
				// Same role as editBoard, for the medium popup.
				editMedium = Editable.equalsIgnoreCase("1");

				if (Mandate.equalsIgnoreCase("1")) {
					UtilHelper.markMandatory(lblMedium, lblMedium.getText().toString());
					mandateField.add(fieldname);
				}
				break;
			case "SECTION_NAME":
				// Section list
				if (Visible.equalsIgnoreCase("1")) {
					linearSection.setVisibility(View.VISIBLE);
				} else {
					linearSection.setVisibility(View.GONE);
				}

				if (Editable.equalsIgnoreCase("1")) {
					spinnerSection.setEnabled(true);
				} else {
					spinnerSection.setEnabled(false);
					spinnerSection.setBackgroundColor(getResources().getColor(R.color.read_notification));
				}
				// Same role as editBoard, for the section popup.
				editSection = Editable.equalsIgnoreCase("1");

				if (Mandate.equalsIgnoreCase("1")) {
					UtilHelper.markMandatory(lblSection, lblSection.getText().toString());
					mandateField.add(fieldname);
				}
				break;
			case "SCHOOL_MANAGEMENT_TYPE":
				// Management list
				if (Visible.equalsIgnoreCase("1")) {
					linearManagement.setVisibility(View.VISIBLE);
				} else {
					linearManagement.setVisibility(View.GONE);
				}

				if (Editable.equalsIgnoreCase("1")) {
					spinManagment.setEnabled(true);
				} else {
					spinManagment.setEnabled(false);
					spinManagment.setBackgroundColor(getResources().getColor(R.color.read_notification));
				}

				if (Mandate.equalsIgnoreCase("1")) {
					UtilHelper.markMandatory(lblManagment, lblManagment.getText().toString());
					mandateField.add(fieldname);
				}
				break;
			case "SCHOOL_TIME":
				// Timing list
				if (Visible.equalsIgnoreCase("1")) {
					linearTiming.setVisibility(View.VISIBLE);
				} else {
					linearTiming.setVisibility(View.GONE);
				}

				if (Editable.equalsIgnoreCase("1")) {
					spinnerTiming.setEnabled(true);
				} else {
					spinnerTiming.setEnabled(false);
					spinnerTiming.setBackgroundColor(getResources().getColor(R.color.read_notification));
				}
				// Same role as editBoard, for the timing popup.
				editTiming = Editable.equalsIgnoreCase("1");

				if (Mandate.equalsIgnoreCase("1")) {
					UtilHelper.markMandatory(lblTiming, lblTiming.getText().toString());
					mandateField.add(fieldname);
				}
				break;
			// From here on, the numeric and trust text fields skip the edit_text_bg reset when
			// enabled, unlike the text fields earlier in the switch.
			case "SCHOOL_STRENGTH":
				// Strength
				if (Visible.equalsIgnoreCase("1")) {
					linearStrength.setVisibility(View.VISIBLE);
				} else {
					linearStrength.setVisibility(View.GONE);
				}

				if (Editable.equalsIgnoreCase("1")) {
					edit_Strength.setEnabled(true);
				} else {
					edit_Strength.setEnabled(false);
					edit_Strength.setBackgroundColor(getResources().getColor(R.color.read_notification));
				}

				if (Mandate.equalsIgnoreCase("1")) {
					UtilHelper.markMandatory(lblStrength, lblStrength.getText().toString());
					mandateField.add(fieldname);
				}
				break;
			case "NO_OF_CLASSROOMS":
				// Classroom
				if (Visible.equalsIgnoreCase("1")) {
					linearClassRooms.setVisibility(View.VISIBLE);
				} else {
					linearClassRooms.setVisibility(View.GONE);
				}

				if (Editable.equalsIgnoreCase("1")) {
					edit_ClassRoom.setEnabled(true);
				} else {
					edit_ClassRoom.setEnabled(false);
					edit_ClassRoom.setBackgroundColor(getResources().getColor(R.color.read_notification));
				}

				if (Mandate.equalsIgnoreCase("1")) {
					UtilHelper.markMandatory(lblClassroom, lblClassroom.getText().toString());
					mandateField.add(fieldname);
				}
				break;
			case "NO_OF_COMPUTERS_IN_LAB":
				// Computers
				if (Visible.equalsIgnoreCase("1")) {
					linearComputer.setVisibility(View.VISIBLE);
				} else {
					linearComputer.setVisibility(View.GONE);
				}

				if (Editable.equalsIgnoreCase("1")) {
					edit_Computer.setEnabled(true);
				} else {
					edit_Computer.setEnabled(false);
					edit_Computer.setBackgroundColor(getResources().getColor(R.color.read_notification));
				}

				if (Mandate.equalsIgnoreCase("1")) {
					UtilHelper.markMandatory(lblComputer, lblComputer.getText().toString());
					mandateField.add(fieldname);
				}
				break;
			case "NO_OF_DIGITIZED_CLASSROOMS":
				// Digital
				if (Visible.equalsIgnoreCase("1")) {
					linearDigitized.setVisibility(View.VISIBLE);
				} else {
					linearDigitized.setVisibility(View.GONE);
				}

				if (Editable.equalsIgnoreCase("1")) {
					edit_Digital.setEnabled(true);
				} else {
					edit_Digital.setEnabled(false);
					edit_Digital.setBackgroundColor(getResources().getColor(R.color.read_notification));
				}

				if (Mandate.equalsIgnoreCase("1")) {
					UtilHelper.markMandatory(lblDigital, lblDigital.getText().toString());
					mandateField.add(fieldname);
				}
				break;
			case "SCHOOL_COMPETITION_NAME":
				// compititions
				if (Visible.equalsIgnoreCase("1")) {
					linearCompition.setVisibility(View.VISIBLE);
				} else {
					linearCompition.setVisibility(View.GONE);
				}

				if (Editable.equalsIgnoreCase("1")) {
					edit_Copitition.setEnabled(true);
				} else {
					edit_Copitition.setEnabled(false);
					edit_Copitition.setBackgroundColor(getResources().getColor(R.color.read_notification));
				}

				if (Mandate.equalsIgnoreCase("1")) {
					UtilHelper.markMandatory(lblCompition, lblCompition.getText().toString());
					mandateField.add(fieldname);
				}
				break;
			case "DIGITAL_LEARNING_PROVIDER":
				// Digital learning Provider
				if (Visible.equalsIgnoreCase("1")) {
					linearProvider.setVisibility(View.VISIBLE);
				} else {
					linearProvider.setVisibility(View.GONE);
				}

				// edit_Provider is a TextView that opens the provider screen. A disabled view does
				// not run its click listener, so disabling it also blocks that screen.
				if (Editable.equalsIgnoreCase("1")) {
					edit_Provider.setEnabled(true);
				} else {
					edit_Provider.setEnabled(false);
					edit_Provider.setBackgroundColor(getResources().getColor(R.color.read_notification));
				}

				if (Mandate.equalsIgnoreCase("1")) {
					UtilHelper.markMandatory(lblProvider, lblProvider.getText().toString());
					mandateField.add(fieldname);
				}
				break;
			case "NAME_OF_TRUST":
				// Trust name
				if (Visible.equalsIgnoreCase("1")) {
					linearTrust.setVisibility(View.VISIBLE);
				} else {
					linearTrust.setVisibility(View.GONE);
				}

				if (Editable.equalsIgnoreCase("1")) {
					edit_Trust.setEnabled(true);
				} else {
					edit_Trust.setEnabled(false);
					edit_Trust.setBackgroundColor(getResources().getColor(R.color.read_notification));
				}

				if (Mandate.equalsIgnoreCase("1")) {
					UtilHelper.markMandatory(lblTrust, lblTrust.getText().toString());
					mandateField.add(fieldname);
				}
				break;
			case "NO_OF_SCHOOLS_IN_TRUST":
				// Trust school number
				if (Visible.equalsIgnoreCase("1")) {
					linearTrustNo.setVisibility(View.VISIBLE);
				} else {
					linearTrustNo.setVisibility(View.GONE);
				}

				if (Editable.equalsIgnoreCase("1")) {
					edit_TrustNo.setEnabled(true);
				} else {
					edit_TrustNo.setEnabled(false);
					edit_TrustNo.setBackgroundColor(getResources().getColor(R.color.read_notification));
				}

				if (Mandate.equalsIgnoreCase("1")) {
					UtilHelper.markMandatory(lblTrustNo, lblTrustNo.getText().toString());
					mandateField.add(fieldname);
				}
				break;
			// Both standard cases write linearFeeDetail's visibility, so the one that comes later
			// in fieldList decides it. For example, LOWEST_STANDARD with visible "1" followed by
			// HIGHEST_STANDARD with visible "0" hides the whole fee block, low row included.
			case "LOWEST_STANDARD":
				// Lowest std
				if (Visible.equalsIgnoreCase("1")) {
					linearFeeDetail.setVisibility(View.VISIBLE);
					linearLow.setVisibility(View.VISIBLE);
				} else {
					linearFeeDetail.setVisibility(View.GONE);
					linearLow.setVisibility(View.GONE);
				}

				if (Editable.equalsIgnoreCase("1")) {
					spinnerLstd.setEnabled(true);
				} else {
					spinnerLstd.setEnabled(false);
					spinnerLstd.setBackgroundColor(getResources().getColor(R.color.read_notification));
				}

				if (Mandate.equalsIgnoreCase("1")) {
					UtilHelper.markMandatory(lblLowest, lblLowest.getText().toString());
					mandateField.add(fieldname);
				}
				break;
			// The fee-range cases change only the spinner's enabled state and its mandatory
			// status. Their visibility follows the standard rows, and they mark no label.
			case "LOWEST_STANDARD_FEES":
				// Lowest fees
				if (Editable.equalsIgnoreCase("1")) {
					spinnerLrange.setEnabled(true);
				} else {
					spinnerLrange.setEnabled(false);
					spinnerLrange.setBackgroundColor(getResources().getColor(R.color.read_notification));
				}

				if (Mandate.equalsIgnoreCase("1")) {
					mandateField.add(fieldname);
				}
				break;
			case "HIGHEST_STANDARD":
				// Highest std
				if (Visible.equalsIgnoreCase("1")) {
					linearFeeDetail.setVisibility(View.VISIBLE);
					linearHigh.setVisibility(View.VISIBLE);
				} else {
					linearFeeDetail.setVisibility(View.GONE);
					linearHigh.setVisibility(View.GONE);
				}

				if (Editable.equalsIgnoreCase("1")) {
					spinnerHstd.setEnabled(true);
				} else {
					spinnerHstd.setEnabled(false);
					spinnerHstd.setBackgroundColor(getResources().getColor(R.color.read_notification));
				}

				if (Mandate.equalsIgnoreCase("1")) {
					UtilHelper.markMandatory(lblHighest, lblHighest.getText().toString());
					mandateField.add(fieldname);
				}
				break;
			// Mirrors the low fee case for the high fee spinner.
			case "HIGHEST_STANDARD_FEES":
				// Highest fees
				if (Editable.equalsIgnoreCase("1")) {
					spinnerHrange.setEnabled(true);
				} else {
					spinnerHrange.setEnabled(false);
					spinnerHrange.setBackgroundColor(getResources().getColor(R.color.read_notification));
				}

				if (Mandate.equalsIgnoreCase("1")) {
					mandateField.add(fieldname);
				}
				break;
		}
	}

	/**
	 * First step of the load chain. It fetches which fields to show, allow editing and require,
	 * applies each through HideandShow, and then calls getOtherList. The request sends only the
	 * request code and the user name.
	 */
	public void getFieldDetail() {
		// A non-cancelable dialog blocks the form until the response arrives, so the user cannot
		// edit rows before their settings are applied.
		progressDialog = new CustomProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("Loading...please wait.");
		progressDialog.show();
		HashMap<String, Object> FieldList = new HashMap<>();
		FieldList.put("req", ConstantCode.REQ_SCHOOL_FIELD_ID);
		FieldList.put("un", ConstantCode.userName);
		Call<SchoolField> myCall = apiInterface.getFieldStatus(FieldList);
		myCall.enqueue(new Callback<SchoolField>() {
			@Override
			public void onResponse(Call<SchoolField> call, Response<SchoolField> response) {
				SchoolField resp = response.body();
				// A resp value of "1" marks success. Any other value, or a body that failed to
				// parse, shows the server message or the HTTP message instead, and every row keeps
				// its layout defaults.
				if (resp != null && resp.getResp().equals("1")) {
					fieldList = (ArrayList<SchoolField.Listsch>) resp.getListsch();
					// Settings are applied in list order. When two entries touch the same view,
					// the later one wins.
					for (int i = 0; i < fieldList.size(); i++) {
						SchoolField.Listsch object = fieldList.get(i);
						HideandShow(object.getFieldName(), object.getIs_Editable(), object.getIs_Mendetory(), object.getIs_Visible());
					}
				} else {
					Toast.makeText(ActivitySchoolAllDetail.this, resp != null ? resp.getMsg() : response.message(), Toast.LENGTH_LONG).show();
				}
				// getOtherList runs whether or not the settings loaded, so a rejected settings
				// request still shows the record with default visibility and nothing mandatory.
				progressDialog.cancel();
				getOtherList();
			}

			@Override
			public void onFailure(Call<SchoolField> call, Throwable error) {
				// A transport failure ends the chain here. getOtherList, getSchoolDetail and
				// loadOtherDetail are never reached, so the form stays empty.
				fieldList.clear();
				// getConnectivityStatusString is used as a boolean. When it returns true, the raw
				// error text is shown in a toast; otherwise a no-internet alert appears.
				if (NetworkUtil.getConnectivityStatusString(ActivitySchoolAllDetail.this)) {
					Toast.makeText(ActivitySchoolAllDetail.this, error.getLocalizedMessage(), Toast.LENGTH_LONG).show();
				} else {
					CustomAlertDialog.showAlert(ActivitySchoolAllDetail.this, "Alert !", "No internet connection available.",
							ConstantCode.BTN_OK, null, null, null);
				}
				progressDialog.cancel();
			}
		});
	}

	/**
	 * Second step. It loads the lookup lists behind every spinner and dropdown, then calls
	 * getSchoolDetail.
	 */
	public void getOtherList() {
		progressDialog = new CustomProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("Loading...please wait.");
		progressDialog.show();
		HashMap<String, Object> otherDetail = new HashMap<>();
		otherDetail.put("req", ConstantCode.REQ_OTHER_LIST_ID);
		otherDetail.put("un", ConstantCode.userName);
		Call<SchoolOtherDetail> myCall = apiInterface.getOtherList(otherDetail);
		myCall.enqueue(new Callback<SchoolOtherDetail>() {
			@Override
			public void onResponse(Call<SchoolOtherDetail> call, Response<SchoolOtherDetail> response) {
				SchoolOtherDetail resp = response.body();
				// On a rejected response the lists keep their earlier contents, which are empty on
				// first load, and the chain still continues.
				if (resp != null && resp.getResp().equals("1")) {
					listClassification = (ArrayList<SchoolOtherDetail.ListClassification>) resp.getListClassification();
					listTiming = (ArrayList<SchoolOtherDetail.ListTiming>) resp.getListTiming();
					listManagement = (ArrayList<SchoolOtherDetail.ListManagement>) resp.getListManagement();
					listFees = (ArrayList<SchoolOtherDetail.ListFees>) resp.getListFees();
					listStandard = (ArrayList<SchoolOtherDetail.ListStandard>) resp.getListStandard();
					listSection = (ArrayList<SchoolOtherDetail.ListSection>) resp.getListSection();
					listMedium = (ArrayList<SchoolOtherDetail.ListMedium>) resp.getListMedium();
					listBoard = (ArrayList<SchoolOtherDetail.ListBoard>) resp.getListBoard();
					listBrand = (ArrayList<SchoolOtherDetail.ListBrand>) resp.getListBrand();
					listCategoury = (ArrayList<SchoolOtherDetail.ListCategory>) resp.getListCategory();
					listProviders = (ArrayList<SchoolOtherDetail.ListProvider>) resp.getListProvider();
				}
				progressDialog.cancel();
				// Must come after these lists are stored, because loadOtherDetail matches the
				// record against them.
				getSchoolDetail();
			}

			@Override
			public void onFailure(Call<SchoolOtherDetail> call, Throwable error) {
				// As in getFieldDetail, a failure stops the chain, so the record is never fetched.
				if (NetworkUtil.getConnectivityStatusString(ActivitySchoolAllDetail.this)) {
					Toast.makeText(ActivitySchoolAllDetail.this, error.getLocalizedMessage(), Toast.LENGTH_LONG).show();
				} else {
					CustomAlertDialog.showAlert(ActivitySchoolAllDetail.this, "Alert !", "No internet connection available.",
							ConstantCode.BTN_OK, null, null, null);
				}
				progressDialog.cancel();
			}
		});
	}

	/**
	 * Final step, run after each successful record load. It builds the single-choice spinners with
	 * a placeholder at index 0, selects the positions that match objSchoolDetail, and marks and
	 * labels the multi-select choices. It also starts getDesignationList, whose response fills the
	 * designation spinner later. Every call inserts new placeholders, so a second call on the same
	 * lists would add a second placeholder to each.
	 */
	void loadOtherDetail() {
		// Started first but finishes later, asynchronously. It needs objSchoolDetail to be set
		// already, which getSchoolDetail does before calling here.
		getDesignationList();

		SchoolOtherDetail.ListClassification classificationSelect = new SchoolOtherDetail.ListClassification();
		classificationSelect.setId("-1");
		classificationSelect.setName("Select");
		// Inserting at 0 shifts every server item up by one. The listeners and the matching loop
		// below both index this same list, so they stay in step.
		listClassification.add(0, classificationSelect);
		adapterStatus = new SchoolStatusAdapter(ActivitySchoolAllDetail.this, listClassification);
		spinStatus.setAdapter(adapterStatus);
		// Each matching index calls setSelection, so the last match wins. With no match, the
		// spinner stays on the placeholder.
		for (int i = 0; i < listClassification.size(); i++) {
			if (listClassification.get(i).getId().equalsIgnoreCase(objSchoolDetail.getClassification())) {
				spinStatus.setSelection(i);
			}
		}

		SchoolOtherDetail.ListManagement mngtSelect = new SchoolOtherDetail.ListManagement();
		mngtSelect.setId("-1");
		mngtSelect.setName("Select");
		// Same placeholder-and-match scheme as classification, against the record's management
		// type.
		listManagement.add(0, mngtSelect);
		adapterManagement = new SchoolManagmentAdapter(ActivitySchoolAllDetail.this, listManagement);
		spinManagment.setAdapter(adapterManagement);
		for (int i = 0; i < listManagement.size(); i++) {
			if (listManagement.get(i).getId().equalsIgnoreCase(objSchoolDetail.getSchool_management_type())) {
				spinManagment.setSelection(i);
			}
		}

		// Labelled "Select All" rather than "Select", but it carries the same "-1" id that
		// checkMandatory treats as missing for both standards.
		SchoolOtherDetail.ListStandard lstdSelect = new SchoolOtherDetail.ListStandard();
		lstdSelect.setId("-1");
		lstdSelect.setName("Select All");
		listStandard.add(0, lstdSelect);
		adapterStanderd = new SchoolStanderdAdapter(ActivitySchoolAllDetail.this, listStandard);
		// One adapter backs both standard spinners, so they always list the same entries.
		spinnerHstd.setAdapter(adapterStanderd);
		spinnerLstd.setAdapter(adapterStanderd);

		// A Fees_Details entry of type "H" sets the highest standard spinner and one of type "L"
		// sets the lowest, matched by standard id. For example, an "L" entry with standard "5"
		// selects the position whose id is "5". Entries of any other type are skipped.
		for (int i = 0; i < objSchoolDetail.getFees_Details().size(); i++) {
			if (objSchoolDetail.getFees_Details().get(i).getType().equalsIgnoreCase("H")) {
				for (int j = 0; j < listStandard.size(); j++) {
					if (listStandard.get(j).getId().equalsIgnoreCase(objSchoolDetail.getFees_Details().get(i).getStandard())) {
						spinnerHstd.setSelection(j);
					}
				}
			}
			if (objSchoolDetail.getFees_Details().get(i).getType().equalsIgnoreCase("L")) {
				for (int j = 0; j < listStandard.size(); j++) {
					if (listStandard.get(j).getId().equalsIgnoreCase(objSchoolDetail.getFees_Details().get(i).getStandard())) {
						spinnerLstd.setSelection(j);
					}
				}
			}
		}

		// This placeholder is added after the standard loop, which does not use listFees.
		SchoolOtherDetail.ListFees feesSelect = new SchoolOtherDetail.ListFees();
		feesSelect.setId("-1");
		feesSelect.setName("Select");
		listFees.add(0, feesSelect);

		adapterFee = new SchoolFeeAdapter(ActivitySchoolAllDetail.this, listFees);
		spinnerHrange.setAdapter(adapterFee);
		spinnerLrange.setAdapter(adapterFee);

		// Same H/L split as above, but matched against getFees instead of getStandard.
		for (int i = 0; i < objSchoolDetail.getFees_Details().size(); i++) {
			if (objSchoolDetail.getFees_Details().get(i).getType().equalsIgnoreCase("H")) {
				for (int j = 0; j < listFees.size(); j++) {
					if (listFees.get(j).getId().equalsIgnoreCase(objSchoolDetail.getFees_Details().get(i).getFees())) {
						spinnerHrange.setSelection(j);
					}
				}
			}
			if (objSchoolDetail.getFees_Details().get(i).getType().equalsIgnoreCase("L")) {
				for (int j = 0; j < listFees.size(); j++) {
					if (listFees.get(j).getId().equalsIgnoreCase(objSchoolDetail.getFees_Details().get(i).getFees())) {
						spinnerLrange.setSelection(j);
					}
				}
			}
		}

		// Choices are matched by name ignoring case, not by id. Each match sets the selected flag
		// on the lookup item the timing popup will show.
		for (int i = 0; i < listTiming.size(); i++) {
			for (int j = 0; j < objSchoolDetail.getListTiming().size(); j++) {
				if (listTiming.get(i).getName().equalsIgnoreCase(objSchoolDetail.getListTiming().get(j).getName())) {
					listTiming.get(i).setSelected(true);
				}
			}
		}
		// One choice shows its name, and several show the first name plus a count of the rest. For
		// example, choices named A, B and C give "A & 2 more". With no choices, the TextView keeps
		// its layout text.
		if (objSchoolDetail.getListTiming().size() == 1) {
			spinnerTiming.setText(objSchoolDetail.getListTiming().get(0).getName());
		} else if (objSchoolDetail.getListTiming().size() != 0) {
			String timing = objSchoolDetail.getListTiming().get(0).getName() + " & " + (objSchoolDetail.getListTiming().size() - 1) + " more";
			spinnerTiming.setText(timing);
		}

		// Board repeats the timing logic on its own list and TextView.
		for (int i = 0; i < listBoard.size(); i++) {
			for (int j = 0; j < objSchoolDetail.getListBoard().size(); j++) {
				if (listBoard.get(i).getName().equalsIgnoreCase(objSchoolDetail.getListBoard().get(j).getName())) {
					listBoard.get(i).setSelected(true);
				}
			}
		}
		if (objSchoolDetail.getListBoard().size() == 1) {
			spinnerBoard.setText(objSchoolDetail.getListBoard().get(0).getName());
		} else if (objSchoolDetail.getListBoard().size() != 0) {
			String board = objSchoolDetail.getListBoard().get(0).getName() + " & " + (objSchoolDetail.getListBoard().size() - 1) + " more";
			spinnerBoard.setText(board);
		}

		// Medium repeats the timing logic on its own list and TextView.
		for (int i = 0; i < listMedium.size(); i++) {
			for (int j = 0; j < objSchoolDetail.getListMedium().size(); j++) {
				if (listMedium.get(i).getName().equalsIgnoreCase(objSchoolDetail.getListMedium().get(j).getName())) {
					listMedium.get(i).setSelected(true);
				}
			}
		}
		if (objSchoolDetail.getListMedium().size() == 1) {
			spinnerMedium.setText(objSchoolDetail.getListMedium().get(0).getName());
		} else if (objSchoolDetail.getListMedium().size() != 0) {
			String medium = objSchoolDetail.getListMedium().get(0).getName() + " & " + (objSchoolDetail.getListMedium().size() - 1) + " more";
			spinnerMedium.setText(medium);
		}

		// Section repeats the timing logic on its own list and TextView.
		for (int i = 0; i < listSection.size(); i++) {
			for (int j = 0; j < objSchoolDetail.getListSection().size(); j++) {
				if (listSection.get(i).getName().equalsIgnoreCase(objSchoolDetail.getListSection().get(j).getName())) {
					listSection.get(i).setSelected(true);
				}
			}
		}
		if (objSchoolDetail.getListSection().size() == 1) {
			spinnerSection.setText(objSchoolDetail.getListSection().get(0).getName());
		} else if (objSchoolDetail.getListSection().size() != 0) {
			String section = objSchoolDetail.getListSection().get(0).getName() + " & " + (objSchoolDetail.getListSection().size() - 1) + " more";
			spinnerSection.setText(section);
		}
	}

	/**
	 * Third step. It fetches the record for schid, fills every text box from it, stores its
	 * provider and service lists in the static fields, and passes on to loadOtherDetail.
	 */
	public void getSchoolDetail() {
		progressDialog = new CustomProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("Loading...please wait.");
		progressDialog.show();
		HashMap<String, Object> schDetail = new HashMap<>();
		schDetail.put("req", ConstantCode.REQ_SCHOOL_DETAIL_ID);
		schDetail.put("schcode", schid);
		schDetail.put("un", ConstantCode.userName);
		Call<SchoolAllDetail> myCall = apiInterface.getSchoolDetail(schDetail);
		myCall.enqueue(new Callback<SchoolAllDetail>() {
			@Override
			public void onResponse(Call<SchoolAllDetail> call, Response<SchoolAllDetail> response) {
				SchoolAllDetail resp = response.body();
				if (resp != null && resp.getResp().equals("1")) {
					// Only the first entry of the returned list is used, so a success response is
					// expected to carry at least one.
					objSchoolDetail = resp.getListsch().get(0);
					edit_SchoolName.setText(objSchoolDetail.getName());
					edit_SchoolCode.setText(objSchoolDetail.getCode());
					edit_SAPCode.setText(objSchoolDetail.getSapcode());
					edit_Aff.setText(objSchoolDetail.getAffiliation_no());
					edit_AddOne.setText(objSchoolDetail.getAdd1());
					editPincode.setText(objSchoolDetail.getPin());
					edit_Mobile.setText(objSchoolDetail.getMobile_no());
					edit_DecisionName.setText(objSchoolDetail.getDecision_making_name());
					edit_DecisionMobile.setText(objSchoolDetail.getDecision_making_mobile());
					edit_Landline.setText(objSchoolDetail.getLandline_no());
					edit_Email.setText(objSchoolDetail.getEmail());
					edit_Website.setText(objSchoolDetail.getWebsite());
					edit_Strength.setText(objSchoolDetail.getSchool_strength());
					edit_ClassRoom.setText(objSchoolDetail.getNo_of_classrooms());
					edit_Computer.setText(objSchoolDetail.getNo_of_computers_in_lab());
					edit_Digital.setText(objSchoolDetail.getNo_of_digitized_classrooms());
					edit_Copitition.setText(objSchoolDetail.getSchool_competition_name());
					// setProviderText below overwrites this straight away with a count.
					edit_Provider.setText(objSchoolDetail.getDigital_learning_provider());
					edit_TrustNo.setText(objSchoolDetail.getNo_of_schools_in_trust());
					edit_Trust.setText(objSchoolDetail.getName_of_trust());
					edit_City.setText(objSchoolDetail.getCity_name());
					edit_Region.setText(objSchoolDetail.getRegion_name());
					edit_District.setText(objSchoolDetail.getDistrict_name());
					// Replaces both static lists outright, so any values they held before this
					// response are dropped.
					providerList = (ArrayList<SchoolAllDetail.Provider_Details>) objSchoolDetail.getProvider_Details();
					serviceList = (ArrayList<SchoolAllDetail.Service_Provider_Details>) objSchoolDetail.getService_Provider_Details();
					setProviderText();
					setServiceText();
					// Runs only on success. On a rejected response the spinners stay empty and no
					// designation fetch starts.
					loadOtherDetail();
				}
				progressDialog.cancel();
			}

			@Override
			public void onFailure(Call<SchoolAllDetail> call, Throwable error) {
				// A failure here leaves the field settings and lookup lists applied but the form
				// empty.
				if (NetworkUtil.getConnectivityStatusString(ActivitySchoolAllDetail.this)) {
					Toast.makeText(ActivitySchoolAllDetail.this, error.getLocalizedMessage(), Toast.LENGTH_LONG).show();
				} else {
					CustomAlertDialog.showAlert(ActivitySchoolAllDetail.this, "Alert !", "No internet connection available.",
							ConstantCode.BTN_OK, null, null, null);
				}
				progressDialog.cancel();
			}
		});
	}

	/**
	 * Fetches the designation choices without a progress dialog and builds the designation spinner
	 * with a "Select" entry of id "0" at index 0. It then selects the record's designation by id,
	 * where the last match wins. It is called only from loadOtherDetail, after objSchoolDetail is
	 * set.
	 */
	public void getDesignationList() {
		HashMap<String, Object> SchList = new HashMap<>();
		SchList.put("req", ConstantCode.REQ_UPDATE_SCHOOL_DESIGNATION_ID);
		SchList.put("un", ConstantCode.userName);
		Call<SchoolContactDesignation> myCall = apiInterface.getSchoolContactDesignation(SchList);
		myCall.enqueue(new Callback<SchoolContactDesignation>() {
			@Override
			public void onResponse(Call<SchoolContactDesignation> call, Response<SchoolContactDesignation> response) {
				SchoolContactDesignation resp = response.body();
				if (resp != null && resp.getResp().equals("1")) {
					SchoolContactDesignation.ListDesig designationSelect = new SchoolContactDesignation.ListDesig();
					// listDesignation is replaced here, so the spinner listener indexes the same
					// list the new adapter shows.
					listDesignation = (ArrayList<SchoolContactDesignation.ListDesig>) resp.getListDesig();
					designationSelect.setId("0");
					designationSelect.setDesig("Select");
					listDesignation.add(0, designationSelect);
					adapterDesignation = new SchoolDesignationAdapter(ActivitySchoolAllDetail.this, listDesignation);
					spinnerDesignation.setAdapter(adapterDesignation);
					for (int i = 0; i < listDesignation.size(); i++) {
						if (listDesignation.get(i).getId().equalsIgnoreCase(objSchoolDetail.getDecision_making_designation())) {
							spinnerDesignation.setSelection(i);
						}
					}
				}
			}

			@Override
			public void onFailure(Call<SchoolContactDesignation> call, Throwable error) {
				// A failure leaves the spinner without an adapter, so designation stays "" and a
				// mandatory designation then fails checkMandatory.
				if (NetworkUtil.getConnectivityStatusString(ActivitySchoolAllDetail.this)) {
					Toast.makeText(ActivitySchoolAllDetail.this, error.getLocalizedMessage(), Toast.LENGTH_LONG).show();
				} else {
					CustomAlertDialog.showAlert(ActivitySchoolAllDetail.this, "Alert !", "No internet connection available.",
							ConstantCode.BTN_OK, null, null, null);
				}
			}
		});
	}

	/**
	 * Opens the timing choices as a dropdown under the timing row. When editTiming is true,
	 * tapping an item flips its selected flag, closes the popup and calls this method again. The
	 * list is therefore redrawn in a fresh popup and adapter that carry the new count.
	 */
	private void initiateTiming(final ArrayList<SchoolOtherDetail.ListTiming> timingList, TextView btnTiming) {
		ViewGroup viewGroup = (ViewGroup) findViewById(R.id.PopUpView);
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.pop_up_window, viewGroup);
		// A focusable popup filling the width. Its height is reset to wrap content a few lines
		// below.
		pw = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		// PopupWindow relies on a background drawable to receive outside touches, so an empty one
		// is set for the interceptor below.
		pw.setBackgroundDrawable(new BitmapDrawable());
		pw.setTouchable(true);
		pw.setOutsideTouchable(true);
		pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Touches outside the popup close it and are consumed, so they do not reach the form
		// underneath.
		pw.setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					pw.dismiss();
					return true;
				}

				return false;
			}
		});
		pw.setContentView(layout);
		// Anchored under linearTiming, the whole row, rather than under the TextView that was
		// tapped.
		pw.showAsDropDown(linearTiming);

		// The popup's blank area and its OK button only close it. Choices are already stored on
		// the list items, so there is nothing to commit.
		View outsideView = layout.findViewById(R.id.blanckView);
		outsideView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pw.isShowing()) {
					pw.dismiss();
				}
			}
		});
		Button button_ok = (Button) layout.findViewById(R.id.button_ok);
		button_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pw.isShowing()) {
					pw.dismiss();
				}
			}
		});

		ListView timingDropDownList = (ListView) layout.findViewById(R.id.dropDownList);
		// Counts the selected items in the field listTiming. Callers pass that same list as
		// timingList, so the count matches what the adapter shows.
		int timingCount = 0;

		for (int i = 0; i < listTiming.size(); i++) {
			if (listTiming.get(i).isSelected()) {
				timingCount++;
			}
		}
		// The adapter receives the list, the TextView to update and the current count. setText is
		// called once after the adapter is attached.
		SchoolTimingAdapter selectTimingAdapter = new SchoolTimingAdapter(ActivitySchoolAllDetail.this, timingList, btnTiming,
				timingCount);
		timingDropDownList.setAdapter(selectTimingAdapter);
		selectTimingAdapter.setText();

		timingDropDownList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Item taps do nothing when the server made timing read-only.
				if (editTiming) {
					if (listTiming.get(arg2).isSelected()) {
						listTiming.get(arg2).setSelected(false);
					} else {
						listTiming.get(arg2).setSelected(true);
					}
					// Dismissing and then reopening rebuilds the popup, so the new adapter sees
					// the updated count. The reopened popup replaces pw.
					pw.dismiss();
					initiateTiming(listTiming, spinnerTiming);
				}
			}
		});
	}

	/**
	 * Board version of initiateTiming, anchored under linearBoard and gated by editBoard. Its
	 * TextView parameter is named btnTiming but receives the board TextView.
	 */
	private void initiateBoard(final ArrayList<SchoolOtherDetail.ListBoard> boardList, TextView btnTiming) {
		ViewGroup viewGroup = (ViewGroup) findViewById(R.id.PopUpView);
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.pop_up_window, viewGroup);
		// Built with wrap-content height; all four popups then call setHeight with WRAP_CONTENT in
		// any case.
		pw = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		pw.setBackgroundDrawable(new BitmapDrawable());
		pw.setTouchable(true);
		pw.setOutsideTouchable(true);
		pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		pw.setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					pw.dismiss();
					return true;
				}

				return false;
			}
		});

		View outsideView = layout.findViewById(R.id.blanckView);
		outsideView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pw.isShowing()) {
					pw.dismiss();
				}
			}
		});
		Button button_ok = (Button) layout.findViewById(R.id.button_ok);
		button_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pw.isShowing()) {
					pw.dismiss();
				}
			}
		});

		pw.setContentView(layout);
		pw.showAsDropDown(linearBoard);
		ListView boardDropDownList = (ListView) layout.findViewById(R.id.dropDownList);
		int boardCount = 0;

		// Counts from listBoard, the same object that callers pass as boardList.
		for (int i = 0; i < listBoard.size(); i++) {
			if (listBoard.get(i).isSelected()) {
				boardCount++;
			}
		}
		SchoolBoardAdapter selectTimingAdapter = new SchoolBoardAdapter(ActivitySchoolAllDetail.this, boardList, btnTiming,
				boardCount);
		boardDropDownList.setAdapter(selectTimingAdapter);
		selectTimingAdapter.setText();

		boardDropDownList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Taps are ignored unless the server made board editable.
				if (editBoard) {
					if (listBoard.get(arg2).isSelected()) {
						listBoard.get(arg2).setSelected(false);
					} else {
						listBoard.get(arg2).setSelected(true);
					}
					// Dismissing and reopening redraws the list with the flipped flag and the new
					// count.
					pw.dismiss();
					initiateBoard(listBoard, spinnerBoard);
				}
			}
		});
	}

	/**
	 * Medium version of initiateTiming, anchored under linearMedium and gated by editMedium.
	 */
	private void initiateMedium(final ArrayList<SchoolOtherDetail.ListMedium> mediumList, TextView btnMedium) {
		ViewGroup viewGroup = (ViewGroup) findViewById(R.id.PopUpView);
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.pop_up_window, viewGroup);
		pw = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		pw.setBackgroundDrawable(new BitmapDrawable());
		pw.setTouchable(true);
		pw.setOutsideTouchable(true);
		pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		pw.setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					pw.dismiss();
					return true;
				}

				return false;
			}
		});
		pw.setContentView(layout);
		pw.showAsDropDown(linearMedium);

		View outsideView = layout.findViewById(R.id.blanckView);
		outsideView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pw.isShowing()) {
					pw.dismiss();
				}
			}
		});
		Button button_ok = (Button) layout.findViewById(R.id.button_ok);
		button_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pw.isShowing()) {
					pw.dismiss();
				}
			}
		});

		ListView mediumDropDownList = (ListView) layout.findViewById(R.id.dropDownList);
		int mediumCount = 0;

		// Counts from listMedium, the same object that callers pass as mediumList.
		for (int i = 0; i < listMedium.size(); i++) {
			if (listMedium.get(i).isSelected()) {
				mediumCount++;
			}
		}
		SchoolMediumAdapter selectTimingAdapter = new SchoolMediumAdapter(ActivitySchoolAllDetail.this, mediumList, btnMedium,
				mediumCount);
		mediumDropDownList.setAdapter(selectTimingAdapter);
		selectTimingAdapter.setText();

		mediumDropDownList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Taps are ignored unless the server made medium editable; otherwise the item
				// flips and the popup is rebuilt.
				if (editMedium) {
					if (listMedium.get(arg2).isSelected()) {
						listMedium.get(arg2).setSelected(false);
					} else {
						listMedium.get(arg2).setSelected(true);
					}
					pw.dismiss();
					initiateMedium(listMedium, spinnerMedium);
				}
			}
		});
	}

	/**
	 * Section version of initiateTiming, anchored under linearSection and gated by editSection.
	 */
	private void initiateSection(final ArrayList<SchoolOtherDetail.ListSection> sectionList, TextView btnSection) {
		ViewGroup viewGroup = (ViewGroup) findViewById(R.id.PopUpView);
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.pop_up_window, viewGroup);
		pw = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		pw.setBackgroundDrawable(new BitmapDrawable());
		pw.setTouchable(true);
		pw.setOutsideTouchable(true);
		pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		pw.setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					pw.dismiss();
					return true;
				}

				return false;
			}
		});

		pw.setContentView(layout);
		pw.showAsDropDown(linearSection);
		View outsideView = layout.findViewById(R.id.blanckView);
		outsideView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pw.isShowing()) {
					pw.dismiss();
				}
			}
		});

		Button button_ok = (Button) layout.findViewById(R.id.button_ok);
		button_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pw.isShowing()) {
					pw.dismiss();
				}
			}
		});

		ListView sectionDropDownList = (ListView) layout.findViewById(R.id.dropDownList);
		int sectionCount = 0;

		// Counts from listSection, the same object that callers pass as sectionList.
		for (int i = 0; i < listSection.size(); i++) {
			if (listSection.get(i).isSelected()) {
				sectionCount++;
			}
		}
		SchoolSectionAdapter selectTimingAdapter = new SchoolSectionAdapter(ActivitySchoolAllDetail.this, sectionList, btnSection,
				sectionCount);
		sectionDropDownList.setAdapter(selectTimingAdapter);
		selectTimingAdapter.setText();
		sectionDropDownList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Taps are ignored unless the server made section editable; otherwise the item
				// flips and the popup is rebuilt.
				if (editSection) {
					if (listSection.get(arg2).isSelected()) {
						listSection.get(arg2).setSelected(false);
					} else {
						listSection.get(arg2).setSelected(true);
					}
					pw.dismiss();
					initiateSection(listSection, spinnerSection);
				}
			}
		});
	}

	/**
	 * Checks the form with checkMandatory and, only if every mandatory field passed, posts the
	 * whole form as one map. Any HTTP response shows its message in an alert, whether it reports
	 * success or rejection, and the form is not reloaded afterwards.
	 */
	private void updateSchool() {
		// checkMandatory also rebuilds selBoard, selMedium, selSection and selTiming, which the
		// map below refers to, so it must run first.
		checkMandatory();
		if (isAll) {
			progressDialog = new CustomProgressDialog(this);
			progressDialog.setCancelable(false);
			progressDialog.setMessage("Loading...please wait.");
			progressDialog.show();
			HashMap<String, Object> UpdateSch = new HashMap<>();
			UpdateSch.put("req", ConstantCode.REQ_UPDATE_SCHOOL_DETAIL_ID);
			UpdateSch.put("un", ConstantCode.userName);
			// Add School Variable
			UpdateSch.put("Code", objSchoolDetail.getCode());
			UpdateSch.put("affiliation_no", edit_Aff.getText().toString());
			UpdateSch.put("Name", edit_SchoolName.getText().toString());
			UpdateSch.put("Region_code", objSchoolDetail.getRegion_code());
			UpdateSch.put("District_code", objSchoolDetail.getDistrict_code());
			UpdateSch.put("City_code", objSchoolDetail.getCity_code());
			UpdateSch.put("Add1", edit_AddOne.getText().toString());
			UpdateSch.put("Pin", editPincode.getText().toString());
			UpdateSch.put("Mobile_no", edit_Mobile.getText().toString());
			UpdateSch.put("Landline_no", edit_Landline.getText().toString());
			UpdateSch.put("email", edit_Email.getText().toString());
			UpdateSch.put("website", edit_Website.getText().toString());
			UpdateSch.put("Decision_making_name", edit_DecisionName.getText().toString());
			// Spinner-backed values are the ids their listeners last reported. They are sent as
			// they are, including the "0" or "-1" placeholder when the field is optional.
			UpdateSch.put("Decision_making_designation", designation);
			UpdateSch.put("Decision_making_mobile", edit_DecisionMobile.getText().toString());
			UpdateSch.put("Classification", classification_id);
			UpdateSch.put("School_management_type", managment_id);
			UpdateSch.put("School_strength", edit_Strength.getText().toString());
			UpdateSch.put("No_of_classrooms", edit_ClassRoom.getText().toString());
			UpdateSch.put("No_of_computers_in_lab", edit_Computer.getText().toString());
			UpdateSch.put("No_of_digitized_classrooms", edit_Digital.getText().toString());
			UpdateSch.put("School_competition_name", edit_Copitition.getText().toString());
			// Always sent empty. The chosen providers go in Provider_Details instead.
			UpdateSch.put("Digital_learning_provider", "");
			UpdateSch.put("Name_of_trust", edit_Trust.getText().toString());
			UpdateSch.put("No_of_schools_in_trust", edit_TrustNo.getText().toString());
			// Add School selection lists
			UpdateSch.put("listBoard", selBoard);
			UpdateSch.put("listMedium", selMedium);
			UpdateSch.put("listSection", selSection);
			UpdateSch.put("listTiming", selTiming);
			// The static lists as they stand now, which may have been replaced since the record
			// loaded.
			UpdateSch.put("Provider_Details", providerList);
			UpdateSch.put("Service_Provider_Details", serviceList);
			// Cleared first, so repeated updates send exactly two fee entries, not a growing list.
			selFees.clear();
			// Each entry pairs a standard id with a fee-range id from the spinners: type "L" takes
			// lstd_id and lrange_id, type "H" takes hstd_id and hrange_id.
			SchoolAllDetail.Fees_Details objFee = new SchoolAllDetail.Fees_Details();
			objFee.setType("L");
			objFee.setFees(lrange_id);
			objFee.setStandard(lstd_id);
			selFees.add(objFee);
			SchoolAllDetail.Fees_Details objFee2 = new SchoolAllDetail.Fees_Details();
			objFee2.setType("H");
			objFee2.setFees(hrange_id);
			objFee2.setStandard(hstd_id);
			selFees.add(objFee2);
			UpdateSch.put("Fees_Details", selFees);
			Call<SimpleResponse> myCall = apiInterface.updateSchoolDetail(UpdateSch);
			myCall.enqueue(new Callback<SimpleResponse>() {
				@Override
				public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
					SimpleResponse resp = response.body();
					// resp is null when the body failed to parse or the HTTP call failed, and then
					// the HTTP status message is shown instead.
					CustomAlertDialog.showAlert(ActivitySchoolAllDetail.this, "Alert !", resp != null ? resp.getMsg() : response.message(), ConstantCode.BTN_OK, null,
							null, null);
					progressDialog.cancel();
				}

				@Override
				public void onFailure(Call<SimpleResponse> call, Throwable error) {
					// Same connectivity split as the loading calls. The dialog is cancelled in
					// both branches, so the button can be pressed again.
					if (NetworkUtil.getConnectivityStatusString(ActivitySchoolAllDetail.this)) {
						Toast.makeText(ActivitySchoolAllDetail.this, error.getLocalizedMessage(), Toast.LENGTH_LONG).show();
					} else {
						CustomAlertDialog.showAlert(ActivitySchoolAllDetail.this, "Alert !", "No internet connection available.",
								ConstantCode.BTN_OK, null, null, null);
					}
					progressDialog.cancel();
				}
			});

		}
	}

	/**
	 * Walks mandateField in server order and stops at the first missing value. It scrolls toward
	 * that field, focuses it, shows a toast and sets isAll false. A text field counts as missing
	 * only when it is empty, so whitespace passes. A spinner field counts as missing when its id
	 * is "" or its placeholder id, "-1" or, for the designation, "0".
	 */
	private void checkMandatory() {
		// Reset on each run, so an earlier failure does not block a later attempt.
		isAll = true;
		// Fills the four selection lists up front, so they are current even when mandateField is
		// empty or the loop stops early on a text field.
		buildSelections();
		// Each pass tests one mandatory name. The if-chain checks the text fields, designation and
		// classification first. A name that passes those falls into the else block, which rebuilds
		// the four selection lists and then checks the remaining fields.
		for (int i = 0; i < mandateField.size(); i++) {
			if (mandateField.get(i).equalsIgnoreCase("CODE") && edit_SchoolCode.getText().toString().isEmpty()) {
				scrollMain.scrollTo(0, edit_SchoolCode.getTop());
				edit_SchoolCode.setFocusable(true);
				edit_SchoolCode.requestFocus();
				Toast.makeText(this, "Please Enter School Code..!", Toast.LENGTH_SHORT).show();
				isAll = false;
				break;
			} else if (mandateField.get(i).equalsIgnoreCase("SAPCODE") && edit_SAPCode.getText().toString().isEmpty()) {
				scrollMain.scrollTo(0, edit_SAPCode.getTop());
				edit_SAPCode.setFocusable(true);
				edit_SAPCode.requestFocus();
				Toast.makeText(this, "Please Enter SAP Code..!", Toast.LENGTH_SHORT).show();
				isAll = false;
				break;
			} else if (mandateField.get(i).equalsIgnoreCase("NAME") && edit_SchoolName.getText().toString().isEmpty()) {
				scrollMain.scrollTo(0, edit_SchoolName.getTop());
				edit_SchoolName.setFocusable(true);
				edit_SchoolName.requestFocus();
				Toast.makeText(this, "Please Enter School Name..!", Toast.LENGTH_SHORT).show();
				isAll = false;
				break;
			} else if (mandateField.get(i).equalsIgnoreCase("AFFILIATION_NO") && edit_Aff.getText().toString().isEmpty()) {
				scrollMain.scrollTo(0, edit_Aff.getTop());
				edit_Aff.setFocusable(true);
				edit_Aff.requestFocus();
				Toast.makeText(this, "Please Enter Affiliation No..!", Toast.LENGTH_SHORT).show();
				isAll = false;
				break;
			} else if (mandateField.get(i).equalsIgnoreCase("REGION_CODE") && edit_Region.getText().toString().isEmpty()) {
				scrollMain.scrollTo(0, edit_Region.getTop());
				edit_Region.setFocusable(true);
				edit_Region.requestFocus();
				Toast.makeText(this, "Please Enter Region..!", Toast.LENGTH_SHORT).show();
				isAll = false;
				break;
			} else if (mandateField.get(i).equalsIgnoreCase("DISTRICT_CODE")
					&& edit_District.getText().toString().isEmpty()) {
				scrollMain.scrollTo(0, edit_District.getTop());
				edit_District.setFocusable(true);
				edit_District.requestFocus();
				Toast.makeText(this, "Please Enter District..!", Toast.LENGTH_SHORT).show();
				isAll = false;
				break;
			} else if (mandateField.get(i).equalsIgnoreCase("CITY_CODE") && edit_City.getText().toString().isEmpty()) {
				scrollMain.scrollTo(0, edit_City.getTop());
				edit_City.setFocusable(true);
				edit_City.requestFocus();
				Toast.makeText(this, "Please Enter City..!", Toast.LENGTH_SHORT).show();

				isAll = false;
				break;
			} else if (mandateField.get(i).equalsIgnoreCase("ADD1") && edit_AddOne.getText().toString().isEmpty()) {
				scrollMain.scrollTo(0, edit_AddOne.getTop());
				edit_AddOne.setFocusable(true);
				edit_AddOne.requestFocus();
				Toast.makeText(this, "Please Enter Address1..!", Toast.LENGTH_SHORT).show();
				isAll = false;
				break;
			} else if (mandateField.get(i).equalsIgnoreCase("PIN") && editPincode.getText().toString().isEmpty()) {
				scrollMain.scrollTo(0, editPincode.getTop());
				editPincode.setFocusable(true);
				editPincode.requestFocus();
				Toast.makeText(this, "Please Enter Pin code..!", Toast.LENGTH_SHORT).show();
				isAll = false;
				break;
			} else if (mandateField.get(i).equalsIgnoreCase("MOBILE_NO") && edit_Mobile.getText().toString().isEmpty()) {
				scrollMain.scrollTo(0, edit_Mobile.getTop());
				edit_Mobile.setFocusable(true);
				edit_Mobile.requestFocus();
				Toast.makeText(this, "Please Enter Mobile No..!", Toast.LENGTH_SHORT).show();
				isAll = false;
				break;
			} else if (mandateField.get(i).equalsIgnoreCase("LANDLINE_NO")
					&& edit_Landline.getText().toString().isEmpty()) {
				scrollMain.scrollTo(0, edit_Landline.getTop());
				edit_Landline.setFocusable(true);
				edit_Landline.requestFocus();
				Toast.makeText(this, "Please Enter Land line No..! ", Toast.LENGTH_SHORT).show();
				isAll = false;
				break;
			} else if (mandateField.get(i).equalsIgnoreCase("EMAIL") && edit_Email.getText().toString().isEmpty()) {
				scrollMain.scrollTo(0, edit_Email.getTop());
				edit_Email.setFocusable(true);
				edit_Email.requestFocus();
				Toast.makeText(this, "Please Enter Email..!", Toast.LENGTH_SHORT).show();
				isAll = false;
				break;
			} else if (mandateField.get(i).equalsIgnoreCase("WEBSITE") && edit_Website.getText().toString().isEmpty()) {
				scrollMain.scrollTo(0, edit_Website.getTop());
				edit_Website.setFocusable(true);
				edit_Website.requestFocus();
				Toast.makeText(this, "Please Enter Website..!", Toast.LENGTH_SHORT).show();
				isAll = false;
				break;
			} else if (mandateField.get(i).equalsIgnoreCase("DECISION_MAKING_NAME")
					&& edit_DecisionName.getText().toString().isEmpty()) {
				scrollMain.scrollTo(0, edit_DecisionName.getTop());
				edit_DecisionName.setFocusable(true);
				edit_DecisionName.requestFocus();
				Toast.makeText(this, "Please Enter Decision Making Person..!", Toast.LENGTH_SHORT).show();
				isAll = false;
				break;
			} else if (mandateField.get(i).equalsIgnoreCase("DECISION_MAKING_DESIGNATION")
					&& (designation.equalsIgnoreCase("") || designation.equalsIgnoreCase("0") || designation.equalsIgnoreCase("Select"))) {
				scrollMain.scrollTo(0, linearDdesignation.getTop());
				linearDdesignation.setFocusable(true);
				linearDdesignation.requestFocus();
				Toast.makeText(this, "Please select Decision Making Designation..!", Toast.LENGTH_SHORT).show();
				isAll = false;
				break;
			} else if (mandateField.get(i).equalsIgnoreCase("DECISION MAKING MOBILE")
					&& edit_DecisionMobile.getText().toString().isEmpty()) {
				scrollMain.scrollTo(0, edit_DecisionMobile.getTop());
				edit_DecisionMobile.setFocusable(true);
				edit_DecisionMobile.requestFocus();
				Toast.makeText(this, "Please enter Decision Making Mobile No..!", Toast.LENGTH_SHORT).show();
				isAll = false;
				break;
			} else if (mandateField.get(i).equalsIgnoreCase("CLASSIFICATION")
					&& (classification_id.equalsIgnoreCase("") || classification_id.equalsIgnoreCase("-1"))) {
				scrollMain.scrollTo(0, linearClassification.getTop());
				linearClassification.setFocusable(true);
				linearClassification.requestFocus();
				Toast.makeText(this, "Please select Classification..!", Toast.LENGTH_SHORT).show();
				isAll = false;
				break;
			} else {

				// A board requirement fails only when no board item is selected. For example, five
				// boards loaded with none ticked leaves selBoard empty and stops the loop on this
				// name.
				if (mandateField.get(i).equalsIgnoreCase("BOARD_NAME")) {
					selBoard.clear();
					for (int j = 0; j < listBoard.size(); j++) {
						SchoolAllDetail.ListBoard object = new SchoolAllDetail.ListBoard();
						if (listBoard.get(j).isSelected()) {
							object.setId(listBoard.get(j).getId());
							object.setName(listBoard.get(j).getName());
							selBoard.add(object);
						}
					}
					if (selBoard.size() == 0) {
						scrollMain.scrollTo(0, linearBoard.getTop());
						linearBoard.setFocusable(true);
						Toast.makeText(this, "Please select School Board..!", Toast.LENGTH_SHORT).show();
						isAll = false;
						break;
					}
				} else {
					selBoard.clear();
					for (int j = 0; j < listBoard.size(); j++) {
						SchoolAllDetail.ListBoard object = new SchoolAllDetail.ListBoard();
						if (listBoard.get(j).isSelected()) {
							object.setId(listBoard.get(j).getId());
							object.setName(listBoard.get(j).getName());
							selBoard.add(object);
						}
					}
				}

				// Medium follows the board pattern, with a check only when this pass is
				// MEDIUM_NAME.
				if (mandateField.get(i).equalsIgnoreCase("MEDIUM_NAME")) {
					selMedium.clear();
					for (int j = 0; j < listMedium.size(); j++) {
						SchoolAllDetail.ListMedium object = new SchoolAllDetail.ListMedium();
						if (listMedium.get(j).isSelected()) {
							object.setId(listMedium.get(j).getId());
							object.setName(listMedium.get(j).getName());
							selMedium.add(object);
						}
					}
					if (selMedium.size() == 0) {
						scrollMain.scrollTo(0, linearMedium.getTop());
						linearMedium.setFocusable(true);
						linearMedium.requestFocus();

						Toast.makeText(this, "Please select School Medium..!", Toast.LENGTH_SHORT).show();
						isAll = false;
						break;
					}
				} else {
					selMedium.clear();
					for (int j = 0; j < listMedium.size(); j++) {
						SchoolAllDetail.ListMedium object = new SchoolAllDetail.ListMedium();
						if (listMedium.get(j).isSelected()) {
							object.setId(listMedium.get(j).getId());
							object.setName(listMedium.get(j).getName());
							selMedium.add(object);
						}
					}
				}

				// Section follows the board pattern, with a check only when this pass is
				// SECTION_NAME.
				if (mandateField.get(i).equalsIgnoreCase("SECTION_NAME")) {
					selSection.clear();
					for (int j = 0; j < listSection.size(); j++) {
						SchoolAllDetail.ListSection object = new SchoolAllDetail.ListSection();
						if (listSection.get(j).isSelected()) {
							object.setId(listSection.get(j).getId());
							object.setName(listSection.get(j).getName());
							selSection.add(object);
						}
					}
					if (selSection.size() == 0) {
						scrollMain.scrollTo(0, linearSection.getTop());
						linearSection.setFocusable(true);
						linearSection.requestFocus();
						Toast.makeText(this, "Please select School Section..!", Toast.LENGTH_SHORT).show();
						isAll = false;
						break;
					}
				} else {
					selSection.clear();
					for (int j = 0; j < listSection.size(); j++) {
						SchoolAllDetail.ListSection object = new SchoolAllDetail.ListSection();
						if (listSection.get(j).isSelected()) {
							object.setId(listSection.get(j).getId());
							object.setName(listSection.get(j).getName());
							selSection.add(object);
						}
					}
				}
				// A failing management check breaks out of the loop. The timing and numeric checks
				// below therefore run only when this pass is not a failing management entry.
				if (mandateField.get(i).equalsIgnoreCase("SCHOOL_MANAGEMENT_TYPE")
						&& (managment_id.equalsIgnoreCase("") || managment_id.equalsIgnoreCase("-1"))) {
					scrollMain.scrollTo(0, linearManagement.getTop());
					linearManagement.setFocusable(true);
					linearManagement.requestFocus();
					Toast.makeText(this, "Please select Management Type..!", Toast.LENGTH_SHORT).show();
					isAll = false;
					break;
				} else {

					// Timing follows the board pattern, with a check only when this pass is
					// SCHOOL_TIME.
					if (mandateField.get(i).equalsIgnoreCase("SCHOOL_TIME")) {
						selTiming.clear();
						for (int j = 0; j < listTiming.size(); j++) {
							SchoolAllDetail.ListTiming object = new SchoolAllDetail.ListTiming();
							if (listTiming.get(j).isSelected()) {
								object.setId(listTiming.get(j).getId());
								object.setName(listTiming.get(j).getName());
								selTiming.add(object);
							}
						}
						if (selTiming.size() == 0) {
							scrollMain.scrollTo(0, linearTiming.getTop());
							linearTiming.setFocusable(true);
							linearTiming.requestFocus();
							Toast.makeText(this, "Please select School Timing..!", Toast.LENGTH_SHORT).show();
							isAll = false;
							break;
						}
					} else {
						selTiming.clear();
						for (int j = 0; j < listTiming.size(); j++) {
							SchoolAllDetail.ListTiming object = new SchoolAllDetail.ListTiming();
							if (listTiming.get(j).isSelected()) {
								object.setId(listTiming.get(j).getId());
								object.setName(listTiming.get(j).getName());
								selTiming.add(object);
							}
						}
					}

					// The numeric and trust fields scroll to their row but focus the text box.
					// Only an empty string fails, so "0" counts as filled.
					if (mandateField.get(i).equalsIgnoreCase("SCHOOL_STRENGTH")
							&& edit_Strength.getText().toString().isEmpty()) {
						scrollMain.scrollTo(0, linearStrength.getTop());
						edit_Strength.setFocusable(true);
						edit_Strength.requestFocus();
						Toast.makeText(this, "Please enter No of Strength in school..!", Toast.LENGTH_SHORT).show();
						isAll = false;
						break;
					} else if (mandateField.get(i).equalsIgnoreCase("NO_OF_CLASSROOMS")
							&& edit_ClassRoom.getText().toString().isEmpty()) {
						scrollMain.scrollTo(0, linearClassRooms.getTop());
						edit_ClassRoom.setFocusable(true);
						edit_ClassRoom.requestFocus();
						Toast.makeText(this, "Please enter No of Classrooms..!", Toast.LENGTH_SHORT).show();
						isAll = false;
						break;
					} else if (mandateField.get(i).equalsIgnoreCase("NO_OF_COMPUTERS_IN_LAB")
							&& edit_Computer.getText().toString().isEmpty()) {
						scrollMain.scrollTo(0, linearComputer.getTop());
						edit_Computer.setFocusable(true);
						edit_Computer.requestFocus();
						Toast.makeText(this, "Please enter Computers in Lab..!", Toast.LENGTH_SHORT).show();
						isAll = false;
						break;
					} else if (mandateField.get(i).equalsIgnoreCase("NO_OF_DIGITIZED_CLASSROOMS")
							&& edit_Digital.getText().toString().isEmpty()) {
						scrollMain.scrollTo(0, linearDigitized.getTop());
						edit_Digital.setFocusable(true);
						edit_Digital.requestFocus();
						Toast.makeText(this, "Please enter Digitized Classrooms..!", Toast.LENGTH_SHORT).show();
						isAll = false;
						break;
					} else if (mandateField.get(i).equalsIgnoreCase("SCHOOL_COMPETITION_NAME")
							&& edit_Copitition.getText().toString().isEmpty()) {
						scrollMain.scrollTo(0, linearCompition.getTop());
						edit_Copitition.setFocusable(true);
						edit_Copitition.requestFocus();
						Toast.makeText(this, "Please enter Competition Name..!", Toast.LENGTH_SHORT).show();
						isAll = false;
						break;
					} else if (mandateField.get(i).equalsIgnoreCase("DIGITAL_LEARNING_PROVIDER")
							&& edit_Provider.getText().toString().isEmpty()) {
						scrollMain.scrollTo(0, linearProvider.getTop());
						edit_Provider.setFocusable(true);
						edit_Provider.requestFocus();
						Toast.makeText(this, "Please enter Digital learning provider..!", Toast.LENGTH_SHORT).show();
						isAll = false;
						break;
					} else if (mandateField.get(i).equalsIgnoreCase("NAME_OF_TRUST")
							&& edit_Trust.getText().toString().isEmpty()) {
						scrollMain.scrollTo(0, linearTrust.getTop());
						edit_Trust.setFocusable(true);
						edit_Trust.requestFocus();
						Toast.makeText(this, "Please enter Trust Name..!", Toast.LENGTH_SHORT).show();
						isAll = false;
						break;
					} else if (mandateField.get(i).equalsIgnoreCase("NO_OF_SCHOOLS_IN_TRUST")
							&& edit_TrustNo.getText().toString().isEmpty()) {
						scrollMain.scrollTo(0, linearTrustNo.getTop());
						edit_TrustNo.setFocusable(true);
						edit_TrustNo.requestFocus();
						Toast.makeText(this, "Please enter No of School in Trust..!", Toast.LENGTH_SHORT).show();
						isAll = false;
						break;
					} else if (mandateField.get(i).equalsIgnoreCase("LOWEST_STANDARD")
							&& (lstd_id.equalsIgnoreCase("") || lstd_id.equalsIgnoreCase("-1"))) {
						scrollMain.scrollTo(0, linearFeeDetail.getTop());
						linearFeeDetail.setFocusable(true);
						linearFeeDetail.requestFocus();
						Toast.makeText(this, "Please Select Lower Standard..!", Toast.LENGTH_SHORT).show();
						isAll = false;
						break;
					} else if (mandateField.get(i).equalsIgnoreCase("LOWEST_STANDARD_FEES")
							&& (lrange_id.equalsIgnoreCase("") || lrange_id.equalsIgnoreCase("-1"))) {
						scrollMain.scrollTo(0, linearFeeDetail.getTop());
						linearFeeDetail.setFocusable(true);
						linearFeeDetail.requestFocus();
						Toast.makeText(this, "Please Select Lower Standard Fees..!", Toast.LENGTH_SHORT).show();
						isAll = false;
						break;
					} else if (mandateField.get(i).equalsIgnoreCase("HIGHEST_STANDARD")
							&& (hstd_id.equalsIgnoreCase("") || hstd_id.equalsIgnoreCase("-1"))) {
						scrollMain.scrollTo(0, linearFeeDetail.getTop());
						linearFeeDetail.setFocusable(true);
						linearFeeDetail.requestFocus();
						Toast.makeText(this, "Please Select Higher Standard..!", Toast.LENGTH_SHORT).show();
						isAll = false;
						break;
					} else if (mandateField.get(i).equalsIgnoreCase("HIGHEST_STANDARD_FEES")
							&& (hrange_id.equalsIgnoreCase("") || hrange_id.equalsIgnoreCase("-1"))) {
						scrollMain.scrollTo(0, linearFeeDetail.getTop());
						linearFeeDetail.setFocusable(true);
						linearFeeDetail.requestFocus();
						Toast.makeText(this, "Please Select Higher Standard Fees..!", Toast.LENGTH_SHORT).show();
						isAll = false;
						break;
					}
				}
			}
		}
	}

	/**
	 * Copies the id and name of each selected lookup item into the matching SchoolAllDetail list,
	 * in lookup order. Each list is cleared first, so repeated updates never pile up entries. For
	 * example, two of five boards ticked gives a selBoard of two.
	 */
	private void buildSelections() {
		selBoard.clear();
		for (SchoolOtherDetail.ListBoard item : listBoard) {
			if (item.isSelected()) {
				SchoolAllDetail.ListBoard object = new SchoolAllDetail.ListBoard();
				object.setId(item.getId());
				object.setName(item.getName());
				selBoard.add(object);
			}
		}
		// Medium, section and timing below follow the same clear-then-copy pattern as board.
		selMedium.clear();
		for (SchoolOtherDetail.ListMedium item : listMedium) {
			if (item.isSelected()) {
				SchoolAllDetail.ListMedium object = new SchoolAllDetail.ListMedium();
				object.setId(item.getId());
				object.setName(item.getName());
				selMedium.add(object);
			}
		}
		selSection.clear();
		for (SchoolOtherDetail.ListSection item : listSection) {
			if (item.isSelected()) {
				SchoolAllDetail.ListSection object = new SchoolAllDetail.ListSection();
				object.setId(item.getId());
				object.setName(item.getName());
				selSection.add(object);
			}
		}
		selTiming.clear();
		for (SchoolOtherDetail.ListTiming item : listTiming) {
			if (item.isSelected()) {
				SchoolAllDetail.ListTiming object = new SchoolAllDetail.ListTiming();
				object.setId(item.getId());
				object.setName(item.getName());
				selTiming.add(object);
			}
		}
	}

	/**
	 * Static so it can run without an instance. It writes to the static edit_Provider bound by the
	 * most recent onCreate. With 2 providers the text becomes "2 Provider Selected"; with none it
	 * becomes a single space rather than an empty string.
	 */
	public static void setProviderText() {
		if (providerList.size() > 0) {
			edit_Provider.setText(providerList.size() + " Provider Selected");
		} else {
			edit_Provider.setText(" ");
		}
	}

	/**
	 * Service counterpart of setProviderText. For example, 3 entries give "3 Service Provider
	 * Selected", and none gives a single space.
	 */
	public static void setServiceText() {
		if (serviceList.size() > 0) {
			edit_Service.setText(serviceList.size() + " Service Provider Selected");
		} else {
			edit_Service.setText(" ");
		}
	}
}
