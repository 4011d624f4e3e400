/*
 * Declares the Retrofit service the app uses to talk to its backend. Each method maps to one POST
 * to a server page. Calling a method only builds a Call, which sends nothing until the caller runs
 * execute() or enqueue(). All but one method send a Map<String, Object> as the request body,
 * serialized by the converter registered on the Retrofit instance that creates the proxy, and the
 * reply is parsed into the declared value type. The exception, fileUpload, sends a multipart form
 * instead and hands back the raw reply body.
 */
package com.ixdelio.esensesfas;

import com.ixdelio.esensesfas.Room.ProductDetail;
import com.ixdelio.esensesfas.Room.SFAS_Product_One;
import com.ixdelio.esensesfas.Room.SFAS_Product_Two;
import com.ixdelio.esensesfas.Room.TerritoryReportDetail;
import com.ixdelio.esensesfas.vo.ApporvCount;
import com.ixdelio.esensesfas.vo.CollectionList;
import com.ixdelio.esensesfas.vo.CommitmentList;
import com.ixdelio.esensesfas.vo.ContactDetail;
import com.ixdelio.esensesfas.vo.CustomerStatus;
import com.ixdelio.esensesfas.vo.Expense.ExpenseFieldMaster;
import com.ixdelio.esensesfas.vo.HQStatus;
import com.ixdelio.esensesfas.vo.KYCDetail;
import com.ixdelio.esensesfas.vo.LoginResponse;
import com.ixdelio.esensesfas.vo.NotificationItem;
import com.ixdelio.esensesfas.vo.NotificationType;
import com.ixdelio.esensesfas.vo.OrderFile;
import com.ixdelio.esensesfas.vo.OrderListing;
import com.ixdelio.esensesfas.vo.OrderSubmitResponse;
import com.ixdelio.esensesfas.vo.OrderType;
import com.ixdelio.esensesfas.vo.Paymentmode;
import com.ixdelio.esensesfas.vo.PendingCommitment;
import com.ixdelio.esensesfas.vo.ResponseString;
import com.ixdelio.esensesfas.vo.SapInvoice;
import com.ixdelio.esensesfas.vo.SapReceipt;
import com.ixdelio.esensesfas.vo.SchoolAllDetail;
import com.ixdelio.esensesfas.vo.SchoolContact;
import com.ixdelio.esensesfas.vo.SchoolContactDesignation;
import com.ixdelio.esensesfas.vo.SchoolDesignation;
import com.ixdelio.esensesfas.vo.SchoolField;
import com.ixdelio.esensesfas.vo.SchoolOtherDetail;
import com.ixdelio.esensesfas.vo.SchoolResponce;
import com.ixdelio.esensesfas.vo.SelfTargetData;
import com.ixdelio.esensesfas.vo.SendColletionResponse;
import com.ixdelio.esensesfas.vo.ServiceKey;
import com.ixdelio.esensesfas.vo.ServiceKeyReason;
import com.ixdelio.esensesfas.vo.ServiceProviderNew.ApproxPrice;
import com.ixdelio.esensesfas.vo.ServiceProviderNew.ServiceProvider_All;
import com.ixdelio.esensesfas.vo.ServiceProviderNew.Service_ProductList;
import com.ixdelio.esensesfas.vo.ServiceProviderNew.ViewServiceProvider;
import com.ixdelio.esensesfas.vo.SimpleResponse;
import com.ixdelio.esensesfas.vo.StatusCode;
import com.ixdelio.esensesfas.vo.Subordinate;
import com.ixdelio.esensesfas.vo.TargetProduct;
import com.ixdelio.esensesfas.vo.UpCommingCommitment;
import com.ixdelio.esensesfas.vo.WorkEntryCheck;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit builds the implementation at runtime through Retrofit.create. No path has a leading
 * slash, so each one is resolved relative to the base URL's path instead of replacing it. The keys
 * put into each map become the field names the server page reads, so renaming a key changes the
 * request the server receives.
 */
public interface ApiInterface {

    /**
     * The fixed Content-Type header overrides the media type the converter would otherwise give
     * the serialized map. The converter's actual output must therefore be JSON for the server to
     * read it as declared; the same holds for every method with this header.
     */
    @Headers({"Content-Type: application/json"})
    @POST("login.aspx")
    Call<LoginResponse> doLogin(@Body Map<String, Object> map);

    @Headers({"Content-Type: application/json"})
    @POST("ForgotPassword.aspx")
    Call<ResponseString> setForgotPassword(@Body Map<String, Object> map);

    @Headers({"Content-Type: application/json"})
    @POST("ViewTerritoryCoverageReport.aspx")
    Call<TerritoryReportDetail> getTerretory(@Body Map<String, Object> map);

    /**
     * This method and getDesignation below post to the same page. The map passed decides what the
     * page returns, and the declared type (SchoolContactDesignation here, SchoolDesignation there)
     * decides how the reply is read.
     */
    @Headers({"Content-Type: application/json"})
    @POST("School_Contact_Desig.aspx")
    Call<SchoolContactDesignation> getSchoolContactDesignation(@Body Map<String, Object> map);

    @Headers({"Content-Type: application/json"})
    @POST("School_Contact_Desig.aspx")
    Call<SchoolDesignation> getDesignation(@Body Map<String, Object> map);

    @Headers({"Content-Type: application/json"})
    @POST("ViewNotificationTypewithData.aspx")
    Call<NotificationType> getNotification(@Body Map<String, Object> map);

    @Headers({"Content-Type: application/json"})
    @POST("ReadNotification.aspx")
    Call<ResponseString> readNotificationList(@Body Map<String, Object> map);

    @Headers({"Content-Type: application/json"})
    @POST("ViewNotificationMessage.aspx")
    Call<NotificationItem> getNotificationList(@Body Map<String, Object> map);

    @Headers({"Content-Type: application/json"})
    @POST("updateSchContact.aspx")
    Call<SchoolContact> getSchoolContact(@Body Map<String, Object> map);

    /**
     * No Content-Type header is declared here, so the request carries whatever media type the
     * converter assigns to the serialized map. The same is true of getOrderFile, sendOrderFile,
     * getMasterField, getHQStatus and the service-provider and SAP report methods further down.
     */
    @POST("View_School_AllContactDetail.aspx")
    Call<ContactDetail> getSchoolContactDetail(@Body Map<String, Object> map);

    @Headers({"Content-Type: application/json"})
    @POST("View_School_Details.aspx")
    Call<SchoolAllDetail> getSchoolDetail(@Body Map<String, Object> map);

    @Headers({"Content-Type: application/json"})
    @POST("View_SchoolList_FrmMJP.aspx")
    Call<SchoolResponce> getMjpSchoolList(@Body Map<String, Object> map);

    @Headers({"Content-Type: application/json"})
    @POST("updateSchool.aspx")
    Call<SchoolResponce> getSchoolList(@Body Map<String, Object> map);

    @Headers({"Content-Type: application/json"})
    @POST("Check_Work_Detail.aspx")
    Call<WorkEntryCheck> getWorkEntry(@Body Map<String, Object> map);

    @Headers({"Content-Type: application/json"})
    @POST("Submit_checkin_checkout_data.aspx")
    Call<SimpleResponse> schoolIn_Out(@Body Map<String, Object> map);

    @Headers("Content-Type: application/json")
    @POST("Update_Subordinate.aspx")
    Call<Subordinate> getSubordinateList(@Body Map<String, Object> map);

    @Headers({"Content-Type: application/json"})
    @POST("ViewSalesTargetVsAchProduct.aspx")
    Call<TargetProduct> getTargetProduct(@Body Map<String, Object> map);

    @Headers({"Content-Type: application/json"})
    @POST("ViewSalesTargetVsAch.aspx")
    Call<SelfTargetData> getTargetSelf(@Body Map<String, Object> map);

    @Headers("Content-Type: application/json")
    @POST("ViewAll_Status.aspx")
    Call<StatusCode> getStatusCode(@Body Map<String, Object> map);

    @Headers({"Content-Type: application/json"})
    @POST("Update_School_Details.aspx")
    Call<SimpleResponse> updateSchoolDetail(@Body Map<String, Object> map);

    @Headers({"Content-Type: application/json"})
    @POST("SearchCollectionReport.aspx")
    Call<CollectionList> getCollectionList(@Body Map<String, Object> map);

    /**
     * sendCollection and editCollection both read a SendColletionResponse, so one reply handler
     * can serve a new or an edited entry. sendImageCollection posts to a separate page with only a
     * ResponseString reply, so a caller that needs both requests must order and track them itself.
     */
    @Headers({"Content-Type: application/json"})
    @POST("SendCollectionWithImage.aspx")
    Call<SendColletionResponse> sendCollection(@Body Map<String, Object> map);

    @Headers({"Content-Type: application/json"})
    @POST("SendImageCollection.aspx")
    Call<ResponseString> sendImageCollection(@Body Map<String, Object> map);

    @Headers({"Content-Type: application/json"})
    @POST("EditCollectionWithImage.aspx")
    Call<SendColletionResponse> editCollection(@Body Map<String, Object> map);

    /**
     * These three methods read pending commitment changes, submit one, and post an approval
     * status, each on its own page. Only the read returns structured data; the other two return a
     * ResponseString.
     */
    @Headers({"Content-Type: application/json"})
    @POST("View_Commitment_Changes.aspx")
    Call<PendingCommitment> getPendingCommitment(@Body Map<String, Object> map);

    @Headers({"Content-Type: application/json"})
    @POST("Submit_Change_Commintment_Request.aspx")
    Call<ResponseString> sendCommitment(@Body Map<String, Object> map);

    @Headers({"Content-Type: application/json"})
    @POST("Commitment_Approve_Status.aspx")
    Call<ResponseString> sendCommitmentAprove(@Body Map<String, Object> map);

    @Headers({"Content-Type: application/json"})
    @POST("View_GetAll_Kyc_Details.aspx")
    Call<KYCDetail> getKYCStatus(@Body Map<String, Object> map);

    @Headers({"Content-Type: application/json"})
    @POST("Search_Commitment_DueDate.aspx")
    Call<UpCommingCommitment> getUpcomingList(@Body Map<String, Object> map);

    @Headers({"Content-Type: application/json"})
    @POST("SearchCommitmentReport.aspx")
    Call<CommitmentList> getCommitmentList(@Body Map<String, Object> map);

    @Headers({"Content-Type: application/json"})
    @POST("ViewAll_Customer_Status.aspx")
    Call<CustomerStatus> getCustomerStatus(@Body Map<String, Object> map);

    @POST("View_order_files.aspx")
    Call<OrderFile> getOrderFile(@Body Map<String, Object> map);

    @POST("Submit_order_files.aspx")
    Call<SimpleResponse> sendOrderFile(@Body Map<String, Object> map);

    /**
     * The service-key methods follow the same read, reason lookup, submit and approve sequence as
     * the commitment methods above, each on its own page.
     */
    @Headers({"Content-Type: application/json"})
    @POST("View_ServiceKey_Changes.aspx")
    Call<ServiceKey> getServiceKey(@Body Map<String, Object> map);

    @Headers({"Content-Type: application/json"})
    @POST("View_ServiceKey_Reason.aspx")
    Call<ServiceKeyReason> getKeyReason(@Body Map<String, Object> map);

    @Headers({"Content-Type: application/json"})
    @POST("Submit_ServiceKey_Reason.aspx")
    Call<ResponseString> sendKey(@Body Map<String, Object> map);

    @Headers({"Content-Type: application/json"})
    @POST("ServiceKey_Approve_Status.aspx")
    Call<ResponseString> sendKeyApprove(@Body Map<String, Object> map);

    @Headers({"Content-Type: application/json"})
    @POST("Update_school_location.aspx")
    Call<SimpleResponse> updateSchoolLocAtion(@Body Map<String, Object> map);

    @Headers({"Content-Type: application/json"})
    @POST("ViewPaymentMode.aspx")
    Call<Paymentmode> getPaymentMode(@Body Map<String, Object> map);

    @Headers({"Content-Type: application/json"})
    @POST("SendImageDeposit.aspx")
    Call<ResponseString> sendDepositeImage(@Body Map<String, Object> map);

    /**
     * The order list, the submit and edit replies (OrderSubmitResponse), the product list and the
     * order types are separate pages, so each screen state needs its own call.
     */
    @Headers({"Content-Type: application/json"})
    @POST("EMS_Search_SFASProduct_Order.aspx")
    Call<OrderListing> getOrderList(@Body Map<String, Object> map);

    @Headers({"Content-Type: application/json"})
    @POST("ViewAll_Pending_Count.aspx")
    Call<ApporvCount> getCount(@Body Map<String, Object> map);

    @Headers({"Content-Type: application/json"})
    @POST("ChangePassword.aspx")
    Call<ResponseString> changePassword(@Body Map<String, Object> map);

    @Headers({"Content-Type: application/json"})
    @POST("EMS_Add_Image_Order.aspx")
    Call<ResponseString> sendOrderImage(@Body Map<String, Object> map);

    @Headers({"Content-Type: application/json"})
    @POST("EMS_Submit_SFASProduct_Order.aspx")
    Call<OrderSubmitResponse> sendOrder(@Body Map<String, Object> map);

    @Headers({"Content-Type: application/json"})
    @POST("EMS_Update_SFASProduct.aspx")
    Call<ProductDetail> getProductList(@Body Map<String, Object> map);

    @Headers({"Content-Type: application/json"})
    @POST("EMS_Approve_Order.aspx")
    Call<ResponseString> sendOrderApporve(@Body Map<String, Object> map);

    @Headers({"Content-Type: application/json"})
    @POST("EMS_SFASProduct_OrderType.aspx")
    Call<OrderType> getOrderType(@Body Map<String, Object> map);

    @Multipart
    @POST("api/FileUpload")
    Call<ResponseBody> fileUpload(@Part("req") RequestBody req, @Part("un") RequestBody un, @Part("image_for") RequestBody image_for, @Part List<MultipartBody.Part> files);

    @Headers({"Content-Type: application/json"})
    @POST("EMS_Edit_SFASProduct_Order.aspx")
    Call<OrderSubmitResponse> editOrder(@Body Map<String, Object> map);

    @Headers({"Content-Type: application/json"})
    @POST("View_School_Mandetory_Field.aspx")
    Call<SchoolField> getFieldStatus(@Body Map<String, Object> map);

    @POST("mGetExpenseFieldMaster.aspx")
    Call<ExpenseFieldMaster> getMasterField(@Body Map<String, Object> map);

    /**
     * Product data comes from two pages with two separate result types. A caller that needs the
     * whole set must issue both calls and combine the results.
     */
    @Headers({"Content-Type: application/json"})
    @POST("ViewAll_SFASProductPart1.aspx")
    Call<SFAS_Product_One> getProductList1(@Body Map<String, Object> map);

    @Headers({"Content-Type: application/json"})
    @POST("ViewAll_SFASProductPart2.aspx")
    Call<SFAS_Product_Two> getProductList2(@Body Map<String, Object> map);

    @POST("HQ_Status.aspx")
    Call<HQStatus> getHQStatus(@Body Map<String, Object> map);

    @Headers({"Content-Type: application/json"})
    @POST("View_School_Others_Details.aspx")
    Call<SchoolOtherDetail> getOtherList(@Body Map<String, Object> map);

    /**
     * The service-provider methods read categories, a product list, a product view and an
     * approximate price, then insert through addViewProvider, whose SimpleResponse reports the
     * outcome.
     */
    @POST("ServPrd_CategorySubject.aspx")
    Call<ServiceProvider_All> getServiceProviderAll(@Body Map<String, Object> map);

    @POST("ServPrd_ProductList.aspx")
    Call<Service_ProductList> getServiceProviderList(@Body Map<String, Object> map);

    @POST("ServPrd_ProductView.aspx")
    Call<ViewServiceProvider> getViewProvider(@Body Map<String, Object> map);

    @POST("ServPrd_ProductApxPrice.aspx")
    Call<ApproxPrice> getServiceApprox(@Body Map<String, Object> map);

    @POST("ServPrd_ProductInsert.aspx")
    Call<SimpleResponse> addViewProvider(@Body Map<String, Object> map);

    /**
     * The invoice and receipt reports are fetched separately, each parsed into its own type.
     */
    @POST("View_SapInvoice_Report.aspx")
    Call<SapInvoice> getInvoice(@Body Map<String, Object> map);

    @POST("View_SapReceipt_Report.aspx")
    Call<SapReceipt> getReceipt(@Body Map<String, Object> map);
}
