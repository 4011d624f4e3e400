/*
 * Holds app-wide mutable static state and the calls that fill part of it. The state covers the
 * logged-in session values, pairs of server page paths and request IDs, user-facing message
 * strings, and shared product lists. The three static methods fetch the two SFAS product parts
 * through Retrofit. Each one builds a request map from a request ID and the current userName,
 * shows a blocking progress dialog, and enqueues the call asynchronously. On success it replaces
 * productList1 or productList2 and, in the screen-aware variants, calls back into the Activity
 * passed as the context. userName should be set before any fetch runs.
 */
package com.ixdelio.esensesfas;

import android.content.Context;
import android.widget.Toast;

import com.ixdelio.esensesfas.Room.Listprod;
import com.ixdelio.esensesfas.Room.Listprod1;
import com.ixdelio.esensesfas.Room.Listprod2;
import com.ixdelio.esensesfas.Room.SFAS_Product_One;
import com.ixdelio.esensesfas.Room.SFAS_Product_Two;
import com.ixdelio.esensesfas.customview.CustomProgressDialog;
import com.ixdelio.esensesfas.layout.CreateNewOrderActivity;
import com.ixdelio.esensesfas.layout.MigrationOrderActivity;
import com.ixdelio.esensesfas.layout.RenewOrderActivity;
import com.ixdelio.esensesfas.layout.UpdateData;
import com.ixdelio.esensesfas.vo.StatusCode;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every member is static, so all screens read and write one shared copy for the whole process.
 * None of the String fields is final, so any of them can be reassigned at runtime.
 */
public class ConstantCode {

    //API LINK
    public static String domainUrl = "https://app-host.example/";
    /**
     * Built once, when the class initializes, from the domainUrl value at that moment. If
     * domainUrl is reassigned later, inet still holds the URL built from the original base.
     */
    public static String inet = domainUrl + "eSenseSFAS.apk";
    /**
     * Kept as a plain string constant next to the API base values; this class does not read it.
     */
    public static String senderId = "sender@mail.example";

    //VARIABLE
    public static String userName = "";
    /**
     * The session fields start empty and are filled elsewhere after login. The fetch methods below
     * read userName at the moment they are called, so a call made before login sends "un" as an
     * empty string.
     */
    public static String password = "";
    public static String depId = "";
    public static String colId = "";
    public static String schId = "";
    public static String schNm = "";
    public static String sapcode= "";
    /**
     * A one-character separator string shared through this class; nothing in this class splits or
     * joins with it.
     */
    public static String devider = "^";
    public static String empName = "";
    public static String settingFileNm = "Setting";
    /**
     * The field name is used as it stands. It is a session string that starts empty, like the
     * fields around it.
     */
    public static String retaolerId = "";
    public static String designation = "";
    /**
     * A key string exposed as a mutable static field. Nothing in this class reads it.
     */
    public static String secretKey = "YOUR_SECRET_KEY";
    /**
     * These two notification IDs differ, so notifications posted with each one can be shown or
     * replaced independently.
     */
    public static final int NOTIFICATION_ID = 100;
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;

    // broadcast receiver intent filters
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    /**
     * Shared intent-action and preference-key strings. Senders and receivers must use the same
     * constant, or the broadcasts and stored values will not match.
     */
    public static final String PUSH_NOTIFICATION = "pushNotification";
    public static final String PREF_FCM_TOKEN = "fcm_tokem";
    public static final String PREF_EMP_NAME = "emp_name";

    //SPECIFIED MESSAGE
    public static String APP_NAME = "eSenseSFAS";
    /**
     * The fetch callbacks add the HTTP status code to this prefix. For example, a 500 response
     * shows "Error: 500".
     */
    public static String MSG_ERROR = "Error: ";
    public static String MSG_WRONG_ID_PASS = "Wrong ID or Password.";
    public static String MSG_FIELD_REQUIRED = "Every Field are mendatory!";
    public static String BTN_YES = "Yes";
    public static String BTN_NO = "No";
    public static String BTN_CANCEL = "CANCEL";
    public static String MSG_UNKNOWN_ERROR = "Unkown error occered.";
    /**
     * The fetch methods below compare the server's resp field against the literal "1", not against
     * this field. Reassigning this field therefore does not change their success test.
     */
    public static String RESPONSE_SUCCESS = "1";
    /**
     * Each server request is described by a pair of constants. The URL is a page path relative to
     * the API base, and the ID is a numeric string sent as the "req" value in the request map.
     * Several pairs share an ID or a page, so editing one value can affect more than one screen.
     */
    public static String REQ_LOGIN_URL = "login.aspx";
    public static String REQ_LOGIN_ID = "1";
    public static String RESPONSE_MESSAGE = "1";
    public static String REQ_UPDATE_SCHOOL_URL = "updateSchool.aspx";
    public static String REQ_UPDATE_SCHOOL_ID = "2";
    public static String BTN_OK = "Ok";
    public static String BTN_MENU = "Menu";
    public static String BTN_ADD = "Add";
    public static String BTN_BACK = "Back";
    public static String REQ_SEND_COLLECTION_URL = "sendCollection.aspx";
    public static String REQ_SEND_COLLECTION_ID = "3";
    public static String BTN_ADD_IMAGE = "Add Image";
    public static String REQ_REC_COLL_REPORT_URL = "RecentCollectionReport.aspx";
    public static String REQ_REC_COLL_REPORT_ID = "4";
    public static String REQ_SEARCH_COLL_REPORT_URL = "SearchCollectionReport.aspx";
    public static String REQ_SEARCH_COLL_REPORT_ID = "5";
    public static String REQ_SEARCH_OUTSTANDING_REPORT_URL = "SearchOutstandingReport.aspx";
    public static String REQ_SEARCH_OUTSTANDING_REPORT_ID = "6";
    public static String REQ_REC_OUTSTANDING_REPORT_URL = "RecentOutstandingReport.aspx";
    public static String REQ_REC_OUTSTANDING_REPORT_ID = "7";
    public static String REQ_UPDATE_SCH_CONTACT_URL = "updateSchContact.aspx";
    public static String REQ_UPDATE_SCH_CONTACT_ID = "8";
    public static String REQ_UPDATE_MSG_URL = "ViewMessage.aspx";
    public static String REQ_UPDATE_MSG_ID = "9";
    public static String REQ_REC_SAP_COLL_REPORT_URL = "RecentSAPCollectionReport.aspx";
    public static String REQ_REC_SAP_COLL_REPORT_ID = "10";
    public static String REQ_SEARCH_SAP_COLL_REPORT_URL = "SearchSAPCollectionReport.aspx";
    public static String REQ_SEARCH_SAP_COLL_REPORT_ID = "11";
    public static String REQ_SEARCH_SCHOOL_URL = "SearchSchool.aspx";
    public static String REQ_SEARCH_SCHOOL_ID = "12";
    public static String REQ_SEND_COLLECTION_IMGES_URL = "SendImageCollection.aspx";
    public static String REQ_SEND_COLLECTION_IMGES_ID = "13";
    public static String REQ_UPDATE_WORK_NATURE_URL = "UpdateNatureWork.aspx";
    public static String REQ_UPDATE_WORK_NATURE_ID = "14";
    public static String REQ_UPDATE_VISIT_TYPE_URL = "UpdateTypeofVisit.aspx";
    /**
     * REQ_UPDATE_VISIT_TYPE_URL and REQ_TYPE_VISIT_URL hold the same page name, and both matching
     * IDs are "15". Callers using either pair send identical requests.
     */
    public static String REQ_TYPE_VISIT_URL = "UpdateTypeofVisit.aspx";
    public static String REQ_UPDATE_VISIT_TYPE_ID = "15";
    public static String REQ_TYPE_VISIT_ID = "15";
    public static String REQ_UPDATE_PURPOSE_URL = "UpdatePurpose.aspx";
    public static String REQ_UPDATE_PURPOSE_ID= "16";
    public static String REQ_SUBMIT_MJP_URL = "SubmitMJP.aspx";
    public static String REQ_SUBMIT_MJP_ID= "17";
    public static String REQ_UPDATE_PURPOSEOUTCOME_URL = "UpdatePurposeOutcome.aspx";
    public static String REQ_UPDATE_PURPOSEOUTCOME_ID= "18";
    public static String REQ_UPDATE_CITY_SCHOOL_URL = "UpdateCitywithSchool.aspx";
    public static String REQ_UPDATE_CITY_SCHOOL_ID= "19";
    public static String REQ_UPDATE_PRODUCT_URL = "UpdateProduct.aspx";
    /**
     * These IDs do not follow declaration order (this one is "23" while the next is "21"). Look
     * each one up by name rather than by position.
     */
    public static String REQ_UPDATE_PRODUCT_ID= "23";
    public static String REQ_UPDATE_SCHOOL_STATUS_URL = "UpdateStatusOfSchool.aspx";
    public static String REQ_UPDATE_SCHOOL_STATUS_ID = "21";
    public static String REQ_VIEW_MJP_URL = "ViewMJP.aspx";
    public static String REQ_VIEW_MJP_ID = "24";
    public static String REQ_SUBMIT_ENTRY_URL = "SubmitWorkEntry.aspx";
    public static String REQ_SUBMIT_ENTRY_ID = "22";
    public static String REQ_VIEW_WORKENTRY_URL = "ViewMyWorkEntry.aspx";
    public static String REQ_VIEW_WORKENTRY_ID = "25";
    public static String REQ_SUBMIT_DEPOSIT_URL = "SubmitDeposit.aspx";
    public static String REQ_SUBMIT_DEPOSIT_ID = "26";
    public static String REQ_SEND_DEPOSIT_IMGES_URL = "SendImageDeposit.aspx";
    public static String REQ_SEND_DEPOSIT_IMGES_ID = "27";
    public static String REQ_SEARCH_DEPOSIT_URL = "SearchDeposit.aspx";
    public static String REQ_SEARCH_DEPOSIT_ID = "28";
    public static String REQ_UPDATE_SFAS_PRODUCT_URL = "EMS_Update_SFASProduct.aspx";
    public static String REQ_UPDATE_SFAS_PRODUCT_ID = "32";
    public static String REQ_SUBMIT_SFAS_PRODUCT_URL = "EMS_Submit_SFASProduct_Order.aspx";
    public static String REQ_SUBMIT_SFAS_PRODUCT_ID = "33";
    public static String REQ_SEARCH_SFAS_ORDER_URL = "EMS_Search_SFASProduct_Order.aspx";
    public static String REQ_SEARCH_SFAS_ORDER_ID= "34";
    public static String REQ_APPROVE_ORDER_URL = "EMS_Approve_Order.aspx";
    public static String REQ_APPROVE_ORDER_ID= "35";
    public static String REQ_AVIEW_ORDER_STATUS_URL = "EMS_View_OrderStatus.aspx";
    public static String REQ_AVIEW_ORDER_STATUS_ID= "36";
    public static String REQ_RECENT_SFAS_ORDER_URL = "EMS_Recent_SFASProduct_Order.aspx";
    public static String REQ_RECENT_SFAS_ORDER_ID= "37";
    public static String REQ_SEARCH_PENDING_SFAS_ORDER_URL = "EMS_Search_Pending_SFASP_Order.aspx";
    public static String REQ_SEARCH_PENDING_SFAS_ORDER_ID= "38";
    public static String REQ_SFAS_ORDER_COLLECTION_REPORT_URL = "SFASOrder_CollectionReport.aspx";
    public static String REQ_SFAS_ORDER_COLLECTION_REPORT_ID= "39";
    public static String REQ_EMS_ADD_ORDER_IMAGES_URL = "EMS_Add_Image_Order.aspx";
    public static String REQ_EMS_ADD_ORDER_IMAGES_ID= "40";
    public static String REQ_EMS_REOPEN_SEARCH_ORDER_URL = "EMS_Reopen_Search_Order.aspx";
    public static String REQ_EMS_REOPEN_SEARCH_ORDER_ID= "41";
    public static String REQ_EMS_REOPEN_SEND_TO_REOPEN_URL = "EMS_Reopen_Send_to_Reopen.aspx";
    public static String REQ_EMS_REOPEN_SEND_TO_REOPEN_ID= "42";
    public static String REQ_EMS_REOPEN_SEARCH_PENDING_ORDER_URL = "EMS_Reopen_Search_Pending_Order.aspx";
    public static String REQ_EMS_REOPEN_SEARCH_PENDING_ORDER_ID= "43";
    public static String REQ_EDIT_SFAS_PRODUCT_URL = "EMS_Edit_SFASProduct_Order.aspx";
    public static String REQ_EDIT_SFAS_PRODUCT_ID= "44";
    public static String REQ_SEND_COLLECTION_WITH_IMG_URL = "SendCollectionWithImage.aspx";
    public static String REQ_SEND_COLLECTION_WITH_IMG_ID= "45";
    public static String REQ_EDIT_COLLECTION_WITH_IMG_URL = "EditCollectionWithImage.aspx";
    public static String REQ_EDIT_COLLECTION_WITH_IMG_ID= "46";
    public static String REQ_EMS_EDIT_ORDER_IMAGES_URL = "EMS_Edit_Image_Order.aspx";
    public static String REQ_EMS_EDIT_ORDER_IMAGES_ID= "47";
    public static String REQ_UPDATE_NEXT_VISIT_URL = "Update_Next_Visit_Purpose.aspx";
    public static String REQ_UPDATE_NEXT_VISIT_ID= "53";
    public static String REQ_UPDATE_MJP_SCHOOL_ID= "54";
    /**
     * REQ_UPDATE_MJP_SCHOOL_ID pairs with REQ_UPDATE_MJPSCHOOL_URL even though the two names are
     * spelled differently.
     */
    public static String REQ_UPDATE_MJPSCHOOL_URL = "View_SchoolList_FrmMJP.aspx";
    public static String REQ_VIEW_CONTACT_DETAIL_URL = "View_SchoolContact_Authority_Detail.aspx";
    /**
     * From here several ID constants have no _ID suffix, for example REQ_VIEW_CONTACT_DETAIL holds
     * "55".
     */
    public static String REQ_VIEW_CONTACT_DETAIL = "55";
    public static String REQ_ADD_CONTACT_DETAIL_URL = "Add_School_Contact_Detail.aspx";
    public static String REQ_ADD_CONTACT_DETAIL = "56";
    public static String REQ_DELETE_CONTACT_URL = "Delete_School_Contact_Detail.aspx";
    public static String REQ_DELETE_CONTACT = "62";
    public static String REQ_EDIT_CONTACT_DETAIL_URL = "Edit_School_Contact_Detail.aspx";
    public static String REQ_EDIT_CONTACT_DETAIL = "58";
    public static String REQ_ADD_AUTHORITY_DETAIL_URL = "Edit_Decesion_Authority_Data.aspx";
    public static String REQ_ADD_AUTHORITY_DETAIL = "57";
    public static String REQ_UPDATE_SUBORDINATE_URL = "Update_Subordinate.aspx";
    public static String REQ_UPDATE_SUBORDINATE_DETAIL = "59";
    public static String REQ_DELETE_WORKENTRY_URL = "Delete_Workentry_Data.aspx";
    public static String REQ_DELETE_WORKENTRY = "61";
    public static String REQ_UPDATE_SCHOOL_DESIGNATION_URL = "School_Contact_Desig.aspx";
    public static String REQ_UPDATE_SCHOOL_DESIGNATION_ID= "52";
    public static String REQ_SUBMIT_RATING_URL = "SubmitRating.aspx";
    public static String REQ_SUBMIT_RATING_ID= "64";
    public static String REQ_EDIT_SUBMIT_ENTRY_ID = "63";
    public static String REQ_EDIT_SUBMIT_ENTRY_URL = "EditWorkEntry.aspx";
    public static String REQ_VIEW_SUBORDINATE_URL = "ViewMySubordinate_WorkEntry.aspx";
    public static String REQ_VIEW_SUBORDINATE = "60";
    public static String REQ_DELETE_MJP_ID = "65";
    public static String REQ_DELETE_MJP_URL = "DeleteMJP.aspx";
    public static String REQ_UPDATE_MJP_URL = "EditMJP.aspx";
    public static String REQ_UPDATE_MJP_ID= "66";
    public static String REQ_VIEW_TerritoryCoverageReport_URL = "ViewTerritoryCoverageReport.aspx";
    public static String REQ_VIEW_TerritoryCoverageReport_ID= "67";
    public static String REQ_VIEW_SUB_MJP_URL = "ViewMySubordinate_MJP.aspx";
    public static String REQ_VIEW_SUB_MJP_ID= "68";
    public static String REQ_DESIGNATION_URL = "View_AllDesignation.aspx";
    public static String REQ_DESIGNATION_ID= "76";
    public static String REQ_TARGET_DESIGNATION_URL = "ViewSalesTargetVsAchProduct.aspx";
    public static String REQ_TARGET_DESIGNATION_ID= "77";
    public static String REQ_TEAM_URL = "ViewSalesTargetVsAchAnalysis.aspx";
    public static String REQ_TEAM_ID= "78";
    public static String REQ_TEAM_SCHOOL_URL = "ViewSalesTargetVsAchSchoolDetails.aspx";
    public static String REQ_TEAM_SCHOOL_ID= "80";
    public static String REQ_COMMITMENT_URL = "SearchCommitmentReport.aspx";
    public static String REQ_COMMITMENT_ID= "81";
    public static String REQ_CHANGEREQUEST_URL = "Submit_Change_Commintment_Request.aspx";
    public static String REQ_CHANGEREQUEST_ID= "84";
    public static String REQ_UPDATE_LOCATION_ID = "102";
    public static String REQ_UPDATE_LOCATION_URL = "Update_school_location.aspx";
    public static String REQ_FORGOT_PASSWORD_ID = "103";
    public static String REQ_FORGOT_PASSWORD_URL = "ForgotPassword.aspx";
    public static String REQ_CHANGE_PASSWORD_ID = "104";
    public static String REQ_CHANGE_PASSWORD_URL = "ChangePassword.aspx";
    public static String REQ_SERVICEKEY_URL = "View_ServiceKey_Reason.aspx";
    public static String REQ_SERVICEKEY_RESON_ID= "87";
    /**
     * Unlike the other paths, this one has no .aspx page name and sits under an api/ prefix
     * relative to the base.
     */
    public static String REQ_FILE_UPLOAD_URL = "api/FileUpload";
    public static String REQ_FILE_UPLOAD = "98";
    public static String REQ_PRODUCT_URL = "View_Sap_Product.aspx";
    public static String REQ_PRODUCT_ID= "75";
    public static String REQ_TARGET_URL = "ViewSalesTargetVsAch.aspx";
    public static String REQ_TARGET_ID= "74";
    public static String REQ_APPROVE_CMT_ORDER_URL = "Commitment_Approve_Status.aspx";
    public static String REQ_APPROVE_CMT_ORDER_ID= "86";
    public static String REQ_APPROVE_SERVICE_ORDER_URL = "ServiceKey_Approve_Status.aspx";
    public static String REQ_APPROVE_SERVICE_ORDER_ID= "90";
    public static String REQ_STATUS_URL = "ViewAll_Status.aspx";
    public static String REQ_STATUS_ID= "91";
    public static String REQ_SAPRECEIPT_URL = "View_SapReceipt_Report.aspx";
    public static String REQ_SAPRECEIPT_ID= "95";
    public static String REQ_SAPINVOICE_URL = "View_SapInvoice_Report.aspx";
    public static String REQ_SAPINVOICE_ID= "94";
    public static String REQ_COUNT_URL = "ViewAll_Pending_Count.aspx";
    public static String REQ_COUNT_ID= "93";
    public static String REQ_UPCOMMING_ID = "92";
    public static String REQ_UPCOMMING_URL = "Search_Commitment_DueDate.aspx";
    /**
     * These are the two request IDs that the product fetch methods in this class send. "96"
     * fetches part one into productList1, and "97" fetches part two into productList2.
     */
    public static String REQ_PR1_ID = "96";
    public static String REQ_PR1_URL = "ViewAll_SFASProductPart1.aspx";
    public static String REQ_PR2_ID = "97";
    public static String REQ_PR2_URL = "ViewAll_SFASProductPart2.aspx";
    public static String REQ_PANDING_COMMITMENT_URL = "View_Commitment_Changes.aspx";
    public static String REQ_PANDING_COMMITMENT_ID= "85";
    public static String REQ_SERVICEKEY_VIEW_URL = "View_ServiceKey_Changes.aspx";
    public static String REQ_SERVICEKEY_VIEW_ID= "89";
    public static String REQ_SERVICEKEY_SUBMIT_URL = "Submit_ServiceKey_Reason.aspx";
    public static String REQ_SERVICEKEY_SUBMIT_ID= "88";
    public static String REQ_PYMENT_MODE_URL = "ViewPaymentMode.aspx";
    public static String REQ_PYMENT_MODE_ID= "82";
    public static String REQ_ORDERTYPE_URL = "EMS_SFASProduct_OrderType.aspx";
    public static String REQ_ORDERTYPE_ID= "83";
    public static String REQ_SCHOOL_CONTACT_URL = "View_School_AllContactDetail.aspx";
    public static String REQ_SCHOOL_CONTACT = "99";
    public static String REQ_UPDATE_SCHOOL_DETAIL_URL = "Update_School_Details.aspx";
    public static String REQ_UPDATE_SCHOOL_DETAIL_ID = "108";
    public static String REQ_HQ_STATUS_URL = "HQ_Status.aspx";
    public static String REQ_HQ_STATUS_ID = "113";
    public static String REQ_ORDER_FILE_URL = "View_order_files.aspx";
    public static String REQ_ORDER_FILE_ID = "111";
    /**
     * It holds the same page as REQ_ORDER_FILE_URL; the request is told apart only by its ID,
     * "112" instead of "111".
     */
    public static String REQ_ORDER_FILE_ADD_URL = "View_order_files.aspx";
    public static String REQ_ORDER_FILE_ADD_ID = "112";
    public static String REQ_KYC_STATIS_URL = "View_GetAll_Kyc_Details.aspx";
    public static String REQ_KYC_STATIS_ID= "110";
    public static String REQ_CUSTOMER_STATIS_URL = "ViewAll_Customer_Status.aspx";
    public static String REQ_CUSTOMER_STATIS_ID = "109";
    public static String REQ_OTHER_LIST_URL = "View_School_Others_Details.aspx";
    public static String REQ_OTHER_LIST_ID = "107";
    public static String REQ_SCHOOL_DETAIL_URL = "View_School_Details.aspx";
    public static String REQ_SCHOOL_DETAIL_ID = "106";
    public static String REQ_SCHOOL_FIELD_URL = "View_School_Mandetory_Field.aspx";
    public static String REQ_SCHOOL_FIELD_ID = "105";
    public static String REQ_EXPENSE_ALL_FIELD_URL = "mGetExpenseFieldMaster.aspx";
    public static String REQ_EXPENSE_ALL_FIELD_ID = "116";
    public static String REQ_CHECK_IN_OUT_ID = "101";
    public static String REQ_CHECK_IN_OUT_URL = "Submit_checkin_checkout_data.aspx";
    public static String REQ_CHECK_WORK_ID = "100";
    public static String REQ_CHECK_WORK_URL = "Check_Work_Detail.aspx";
    public static String REQ_NOTIFICATION_URL = "ViewNotificationTypewithData.aspx";
    public static String REQ_NOTIFICATION_ID = "71";
    public static String REQ_NOTIFICATION_READ_URL = "ReadNotification.aspx";
    public static String REQ_NOTIFICATION_READ_ID = "73";
    public static String REQ_NOTIFICATION_MORE_URL = "ViewNotificationMessage.aspx";
    public static String REQ_NOTIFICATION_MORE_ID = "72";
    public static String REQ_SVERPRD_APPROX_URL = "ServPrd_ProductApxPrice.aspx";
    public static String REQ_SVERPRD_APPROX_ID= "132";
    public static String REQ_SVERPRD_LIST_ID= "130";
    public static String REQ_SVERPRD_LIST_URL = "ServPrd_ProductList.aspx";
    /**
     * It shares its page with REQ_SVERPRD_LIST_URL, and the request ID ("130" or "131") selects
     * the variant. REQ_SVERPRD_PROVIDER_DETAIL_URL likewise reuses the approximate-price page.
     */
    public static String REQ_SVERPRD_LIST_ALL_URL = "ServPrd_ProductList.aspx";
    public static String REQ_SVERPRD_LIST_ALL_ID= "131";
    public static String REQ_SVERPRD_PROVIDER_DETAIL_ID = "134";
    public static String REQ_SVERPRD_PROVIDER_DETAIL_URL = "ServPrd_ProductApxPrice.aspx";
    public static String REQ_SVERPRD_INSERT_PROVIDER_ID= "133";
    public static String REQ_SVERPRD_INSERT_PROVIDER_URL = "ServPrd_ProductInsert.aspx";

    /**
     * Key strings, "Id" and "Name", that let callers ask for an entry by identifier or by display
     * name.
     */
    public static String SEL_MODE_ID = "Id";
    public static String SEL_MODE_NAME = "Name";

    /**
     * A shared list of status entries. It starts empty and is filled and read by other screens.
     */
    public static ArrayList<StatusCode.Lstdata> CodeList = new ArrayList<>();

    /**
     * Shared lists of loosely typed row maps. Each row is a String-to-Object map, so readers must
     * cast values to the types the writer stored.
     */
    public static ArrayList<HashMap<String, Object>> arrProductList = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> arrDataList = new ArrayList<>();

    //FOR SFAS PRODUCT

    public static ArrayList<Listprod> productList = new ArrayList<>();

    /**
     * Each successful fetch replaces these lists rather than appending to them. Code that kept a
     * reference to the earlier list object will not see the new data.
     */
    public static ArrayList<Listprod1> productList1 = new ArrayList<>();
    public static ArrayList<Listprod2> productList2 = new ArrayList<>();


    /**
     * Fetches product part one and then hands control back to the calling screen. The screen
     * string chooses which Activity's callDatabase runs after productList1 is replaced, so context
     * must be an instance of the Activity that matches screen.
     */
    public static void getProductList_One(final Context context, final String screen){
        // The request body carries only two keys: "req" selects the server operation (part one,
        // "96") and "un" identifies the user.
        HashMap<String, Object> map = new HashMap<>();
        map.put("req",ConstantCode.REQ_PR1_ID);
        map.put("un",ConstantCode.userName);

        // A fresh ApiInterface is created on every call from the shared client returned by
        // ApiClient.getClient().
        ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
        // The dialog cannot be dismissed by the user, so each exit path of both callbacks must
        // cancel it. Otherwise the screen stays blocked.
        final CustomProgressDialog progressDialog = new CustomProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...please wait.");
        progressDialog.show();

        // enqueue returns at once and the method ends before any data arrives. productList1 is
        // only updated later, inside onResponse.
        Call<SFAS_Product_One> call = ai.getProductList1(map);
        call.enqueue(new Callback<SFAS_Product_One>() {
            @Override
            public void onResponse(Call<SFAS_Product_One> call, Response<SFAS_Product_One> response) {
                // The body is null when the server answers with a non-success status or sends an
                // empty body. That case shows MSG_ERROR plus the HTTP code and returns early after
                // closing the dialog.
                SFAS_Product_One productOne = response.body();
                if(productOne == null){
                    Toast.makeText(context, ConstantCode.MSG_ERROR + response.code(), Toast.LENGTH_LONG).show();
                    progressDialog.cancel();
                    return;
                }
                // Only the exact string "1" counts as success. Any other value, such as "0" or "
                // 1", falls through to the else branch and shows the server's message.
                if(productOne.getResp().equals("1")){
                    // The returned list is cast to ArrayList and stored directly as the shared
                    // productList1, replacing the previous list.
                    ConstantCode.productList1 = (ArrayList<Listprod1>) productOne.getListprod();
                    // The screen names are compared ignoring case, so "update" and "UPDATE" both
                    // match. UpdateData is told which part arrived (1 here). A screen value
                    // matching none of the branches still stores the list but calls no Activity.
                    if(screen.equalsIgnoreCase("Update")){
                        ((UpdateData)context).callDatabase(1);
                    }else if(screen.equalsIgnoreCase("Create")){
                        ((CreateNewOrderActivity)context).callDatabase();
                    }else if(screen.equalsIgnoreCase("Migration")){
                        ((MigrationOrderActivity)context).callDatabase();
                    }else if(screen.equalsIgnoreCase("Renewal")){
                        ((RenewOrderActivity)context).callDatabase();
                    }
                }
                else{
                    // The server's own message is shown when resp is not "1", and productList1
                    // keeps its previous contents.
                    Toast.makeText(context,productOne.getMsg(), Toast.LENGTH_LONG).show();
                }
                // Runs after either branch, so the dialog closes on both server success and
                // server-reported errors.
                progressDialog.cancel();
            }
            @Override
            public void onFailure(Call<SFAS_Product_One> call, Throwable t) {
                // Reached on network errors or when the response cannot be converted. The
                // throwable's localized message is shown and no list is changed.
                Toast.makeText(context, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                progressDialog.cancel();
            }
        });
    }

    /**
     * Mirrors getProductList_One for product part two: it sends REQ_PR2_ID, stores the result in
     * productList2 and passes 2 to UpdateData.callDatabase. For the Create and Migration screens
     * both parts call the same callDatabase method.
     */
    public static void getProductList_Two(final Context context, final String screen){
        HashMap<String, Object> map = new HashMap<>();
        // "97" asks the server for part two; the "un" value again comes from the shared userName.
        map.put("req",ConstantCode.REQ_PR2_ID);
        map.put("un",ConstantCode.userName);

        ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
        final CustomProgressDialog progressDialog = new CustomProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...please wait.");
        progressDialog.show();

        Call<SFAS_Product_Two> call = ai.getProductList2(map);
        call.enqueue(new Callback<SFAS_Product_Two>() {
            @Override
            public void onResponse(Call<SFAS_Product_Two> call, Response<SFAS_Product_Two> response) {
                // A null body means an error status or an empty response. The HTTP code is shown
                // and the dialog is closed before returning.
                SFAS_Product_Two productTwo = response.body();
                if(productTwo == null){
                    Toast.makeText(context, ConstantCode.MSG_ERROR + response.code(), Toast.LENGTH_LONG).show();
                    progressDialog.cancel();
                    return;
                }
                // Success again requires the literal "1". Any other value shows
                // productTwo.getMsg() and leaves productList2 unchanged.
                if(productTwo.getResp().equals("1")){
                    // Part two reads its rows through getListprod2 rather than getListprod, and
                    // the cast result replaces the shared productList2.
                    ConstantCode.productList2 = (ArrayList<Listprod2>) productTwo.getListprod2();
                    if(screen.equalsIgnoreCase("Update")){
                        ((UpdateData)context).callDatabase(2);
                    }else if(screen.equalsIgnoreCase("Create")){
                        ((CreateNewOrderActivity)context).callDatabase();
                    }else if(screen.equalsIgnoreCase("Migration")){
                        ((MigrationOrderActivity)context).callDatabase();
                    }else if(screen.equalsIgnoreCase("Renewal")){

                    }
                }
                else{
                    Toast.makeText(context,productTwo.getMsg(), Toast.LENGTH_LONG).show();
                }
                // The dialog is closed after both the success and the server-error branches.
                progressDialog.cancel();
            }
            @Override
            public void onFailure(Call<SFAS_Product_Two> call, Throwable t) {
                // Transport or conversion failures show the throwable's message and leave
                // productList2 unchanged.
                Toast.makeText(context, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                progressDialog.cancel();
            }
        });
    }

    /**
     * Sends the same part-one request as getProductList_One but only refreshes productList1, with
     * no screen callback. Because the call is asynchronous, productList1 still holds the old list
     * when this method returns. Callers must not read it expecting new data right after calling.
     */
    public static void getProduct_PartOne(final Context context) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("req", ConstantCode.REQ_PR1_ID);
        map.put("un", ConstantCode.userName);

        // As in the other fetches, a new service instance is built from the shared client for this
        // single call.
        ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
        // The dialog is non-cancelable, so it stays until a callback closes it.
        final CustomProgressDialog progressDialog = new CustomProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...please wait.");
        progressDialog.show();

        // Uses getProductList1, the same endpoint method as getProductList_One, so the server sees
        // an identical request.
        Call<SFAS_Product_One> call = ai.getProductList1(map);
        call.enqueue(new Callback<SFAS_Product_One>() {
            @Override
            public void onResponse(Call<SFAS_Product_One> call, Response<SFAS_Product_One> response) {
                // A null body means an error status or empty response. The HTTP code is shown and
                // the method exits early after closing the dialog.
                SFAS_Product_One productOne = response.body();
                if (productOne == null) {
                    Toast.makeText(context, ConstantCode.MSG_ERROR + response.code(), Toast.LENGTH_LONG).show();
                    progressDialog.cancel();
                    return;
                }
                // Only resp equal to "1" replaces the list; anything else shows the server
                // message.
                if (productOne.getResp().equals("1")) {
                    // The list is swapped in silently. No Activity is told, so any screen must
                    // reread productList1 itself.
                    ConstantCode.productList1 = (ArrayList<Listprod1>) productOne.getListprod();

                } else {
                    Toast.makeText(context, productOne.getMsg(), Toast.LENGTH_LONG).show();
                }
                // The dialog closes after either branch of the server result.
                progressDialog.cancel();
            }

            @Override
            public void onFailure(Call<SFAS_Product_One> call, Throwable t) {
                // On transport or conversion failure the throwable's message is shown and
                // productList1 is left as it was.
                Toast.makeText(context, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                progressDialog.cancel();
            }
        });
    }
}
