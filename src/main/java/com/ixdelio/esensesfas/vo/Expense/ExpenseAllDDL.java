/*
 * Holds a Gson-parsed response that carries three lists of ID/name rows plus a resp string. Each
 * list is filled from the JSON key named in its annotation. The outer getters and setters are the
 * way in, since the nested row classes declare no methods.
 */
package com.ixdelio.esensesfas.vo.Expense;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExpenseAllDDL {


    /**
     * A list key missing from the response leaves this field null rather than empty, so callers
     * should check before iterating.
     */
    @SerializedName("lstPerhourDay")
    private List<LstPerhourDay> lstPerhourDay;
    @SerializedName("lstBillUpload")
    private List<LstBillUpload> lstBillUpload;
    @SerializedName("lstActualStatus")
    private List<LstActualStatus> lstActualStatus;
    /**
     * Kept as raw text; nothing here interprets it, so callers decide which value means success.
     */
    @SerializedName("resp")
    private String resp;

    public List<LstPerhourDay> getLstPerhourDay() {
        return lstPerhourDay;
    }

    public void setLstPerhourDay(List<LstPerhourDay> lstPerhourDay) {
        this.lstPerhourDay = lstPerhourDay;
    }

    public List<LstBillUpload> getLstBillUpload() {
        return lstBillUpload;
    }

    public void setLstBillUpload(List<LstBillUpload> lstBillUpload) {
        this.lstBillUpload = lstBillUpload;
    }

    public List<LstActualStatus> getLstActualStatus() {
        return lstActualStatus;
    }

    public void setLstActualStatus(List<LstActualStatus> lstActualStatus) {
        this.lstActualStatus = lstActualStatus;
    }

    public String getResp() {
        return resp;
    }

    public void setResp(String resp) {
        this.resp = resp;
    }

    /**
     * Row types declare only private fields with no accessors; Gson sets them by reflection from
     * the exact, case-sensitive keys below, and any key absent from the JSON leaves its field
     * null.
     */
    public static class LstActualStatus {

        @SerializedName("ActualStatusID")
        private String ActualStatusID;
        @SerializedName("ActualStatusName")
        private String ActualStatusName;
    }

    public static class LstBillUpload {

        @SerializedName("BillUploadID")
        private String BillUploadID;
        @SerializedName("BillUploadName")
        private String BillUploadName;
    }

    public static class LstPerhourDay {

        @SerializedName("PerhourDayID")
        private String PerhourDayID;
        @SerializedName("PerhourDayName")
        private String PerhourDayName;
    }
}
