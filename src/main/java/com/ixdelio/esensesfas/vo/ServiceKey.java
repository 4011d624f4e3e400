/*
 * Holds a Gson-parsed response carrying a msg text, a resp value and a list of Lstdata records.
 * Each Lstdata describes one request: order and service identifiers, status and approval flag, a
 * date, several download values, employee code, reason, school, remark, a redirect order and a
 * list of attached images as listimg entries. All fields are Strings taken as they arrive in the
 * JSON, and the classes only get and set them.
 */
package com.ixdelio.esensesfas.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceKey {

    /**
     * Both msg and resp are passed through unchanged; which values mean success is left to the
     * caller.
     */
    @SerializedName("msg")
    private String msg;
    @SerializedName("resp")
    private String resp;
    /**
     * Null if the JSON lacks lstdata and empty if it holds an empty array, so check both before
     * iterating.
     */
    @SerializedName("lstdata")
    private List<Lstdata> lstdata;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<Lstdata> getLstdata() {
        return lstdata;
    }

    public void setLstdata(List<Lstdata> lstdata) {
        this.lstdata = lstdata;
    }

    public String getResp() {
        return resp;
    }

    public void setResp(String resp) {
        this.resp = resp;
    }

    /**
     * One request record. A non-static inner class, so a hand-built instance needs an enclosing
     * ServiceKey, as in serviceKey.new Lstdata().
     */
    public class Lstdata {
        /**
         * Parsed as a String like the rest, so summing or comparing it needs Integer.parseInt
         * first. A blank or non-numeric value makes that call throw NumberFormatException.
         */
        @SerializedName("TotNoOfRequest")
        private String TotNoOfRequest;

        @SerializedName("approve_flag")
        private String approve_flag;

        @SerializedName("status")
        private String status;

        @SerializedName("OrderId")
        private String OrderId;

        @SerializedName("serviceid")
        private String serviceid;

        @SerializedName("ServiceKeyDate")
        private String ServiceKeyDate;

        /**
         * The requested, old, original and original-reference download values are four independent
         * strings. No method relates them, so any difference between the requested and old amounts
         * must be computed by the caller.
         */
        @SerializedName("Requested_Download")
        private String Requested_Download;

        @SerializedName("Old_Download")
        private String Old_Download;

        @SerializedName("Empcode")
        private String Empcode;

        @SerializedName("Reason")
        private String Reason;

        @SerializedName("School")
        private String School;

        @SerializedName("Remark")
        private String Remark;

        @SerializedName("ohedtxt")
        private String ohedtxt;

        @SerializedName("OriginalDownload")
        private String OriginalDownload;

        @SerializedName("OriginalRefOrder_Download")
        private String OriginalRefOrder_Download;

        /**
         * Keys mix capitalised and lower-case forms (OrderId, serviceid, RedirectOrderId). Gson
         * matching is case-sensitive, so each annotation must reproduce the JSON key's exact case.
         */
        @SerializedName("RedirectOrderId")
        private String RedirectOrderId;

        /**
         * The element type is ServiceKey.listimg, declared as a sibling of Lstdata rather than
         * inside it. This field's generic type tells Gson which class to build each element from.
         */
        @SerializedName("listimg")
        private List<listimg> listimg;

        public String getServiceKeyDate() {
            return ServiceKeyDate;
        }

        public void setServiceKeyDate(String serviceKeyDate) {
            ServiceKeyDate = serviceKeyDate;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public String getSchool() {
            return School;
        }

        public void setSchool(String school) {
            School = school;
        }

        public String getReason() {
            return Reason;
        }

        public void setReason(String reason) {
            Reason = reason;
        }

        public String getEmpcode() {
            return Empcode;
        }

        public void setEmpcode(String empcode) {
            Empcode = empcode;
        }

        public String getOld_Download() {
            return Old_Download;
        }

        public void setOld_Download(String old_Download) {
            Old_Download = old_Download;
        }

        public String getRequested_Download() {
            return Requested_Download;
        }

        public void setRequested_Download(String requested_Download) {
            Requested_Download = requested_Download;
        }

        public String getOrderId() {
            return OrderId;
        }

        public void setOrderId(String orderId) {
            OrderId = orderId;
        }

        public String getApprove_flag() {
            return approve_flag;
        }

        public void setApprove_flag(String approve_flag) {
            this.approve_flag = approve_flag;
        }

        public String getServiceid() {
            return serviceid;
        }

        public void setServiceid(String serviceid) {
            this.serviceid = serviceid;
        }

        public String getOhedtxt() {
            return ohedtxt;
        }

        public void setOhedtxt(String ohedtxt) {
            this.ohedtxt = ohedtxt;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTotNoOfRequest() {
            return TotNoOfRequest;
        }

        public void setTotNoOfRequest(String totNoOfRequest) {
            TotNoOfRequest = totNoOfRequest;
        }

        public String getOriginalDownload() {
            return OriginalDownload;
        }

        public void setOriginalDownload(String originalDownload) {
            OriginalDownload = originalDownload;
        }

        public String getOriginalRefOrder_Download() {
            return OriginalRefOrder_Download;
        }

        public void setOriginalRefOrder_Download(String originalRefOrder_Download) {
            OriginalRefOrder_Download = originalRefOrder_Download;
        }

        public String getRedirectOrderId() {
            return RedirectOrderId;
        }

        public void setRedirectOrderId(String redirectOrderId) {
            RedirectOrderId = redirectOrderId;
        }

        public List<listimg> getListimg() {
            return listimg;
        }

        /**
         * Stores the caller's list reference as given, so later changes to that list show through
         * getListimg.
         */
        public void setListimg(List<listimg> list) {
            this.listimg = list;
        }
    }

    /**
     * One attached image: its path, file name and id, all Strings. Like Lstdata, a non-static
     * inner class of ServiceKey.
     */
    public class listimg {

        @SerializedName("imagepath")
        private String imagepath;

        @SerializedName("imagename")
        private String imagename;

        @SerializedName("imgId")
        private String imgId;

        public String getImagename() {
            return imagename;
        }

        public void setImagename(String imagename) {
            this.imagename = imagename;
        }

        public String getImagepath() {
            return imagepath;
        }

        public void setImagepath(String imagepath) {
            this.imagepath = imagepath;
        }

        public String getImgId() {
            return imgId;
        }

        public void setImgId(String imgId) {
            this.imgId = imgId;
        }
    }
}
