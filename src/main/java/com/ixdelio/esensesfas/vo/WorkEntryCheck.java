/*
 * Models a Gson-parsed response of work entries along with resp and msg strings. Each Listentry
 * has a transheadid and its own list of Listprod rows, so the data reads top-down: response, then
 * entries, then per-product rows. Every Listprod value, including counts, dates and amount, is
 * kept as text.
 */
package com.ixdelio.esensesfas.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WorkEntryCheck {

    /**
     * Stays null if the JSON omits this key, so callers should check before iterating.
     */
    @SerializedName("listentry")
    private List<Listentry> listentry;
    @SerializedName("resp")
    private String resp;
    @SerializedName("msg")
    private String msg;

    public List<Listentry> getListentry() {
        return listentry;
    }

    public void setListentry(List<Listentry> listentry) {
        this.listentry = listentry;
    }

    public String getResp() {
        return resp;
    }

    public void setResp(String resp) {
        this.resp = resp;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested, so instances need no enclosing WorkEntryCheck when Gson builds them.
     */
    public static class Listentry {

        @SerializedName("transheadid")
        private String transheadid;
        /**
         * Rows for this entry; Listprod is a sibling nested class of WorkEntryCheck, referred to
         * here by its simple name.
         */
        @SerializedName("listprod")
        private List<Listprod> listprod;

        public List<Listprod> getListprod() {
            return listprod;
        }

        public void setListprod(List<Listprod> listprod) {
            this.listprod = listprod;
        }

        public String getTransheadid() {
            return transheadid;
        }

        public void setTransheadid(String transheadid) {
            this.transheadid = transheadid;
        }

    }

    /**
     * One row per product within an entry, pairing status, outcome, purpose and product IDs with
     * their names, plus counts, a demo date, a remark and an amount.
     */
    public static class Listprod  {

        @SerializedName("transdetid")
        private String transdetid;
        @SerializedName("SCHOOLCODE")
        private String SCHOOLCODE;
        /**
         * Counts are strings; a caller that sums them, for example "12" and "8" to get 20, must
         * parse each and handle null or non-numeric text.
         */
        @SerializedName("noofteacher")
        private String noofteacher;
        @SerializedName("noofstudent")
        private String noofstudent;
        @SerializedName("noofdistributed")
        private String noofdistributed;
        @SerializedName("noofregistration")
        private String noofregistration;
        /**
         * Kept as the server's raw string; no date format is enforced here.
         */
        @SerializedName("teacherdemodate")
        private String teacherdemodate;
        /**
         * Remark and Amount use capitalised JSON keys, unlike their lowercase neighbours; the
         * annotations must keep that casing.
         */
        @SerializedName("Remark")
        private String Remark;
        @SerializedName("statusname")
        private String statusname;
        @SerializedName("statusid")
        private String statusid;
        @SerializedName("outcomename")
        private String outcomename;
        @SerializedName("outcomeid")
        private String outcomeid;
        @SerializedName("purposename")
        private String purposename;
        @SerializedName("purposeid")
        private String purposeid;
        @SerializedName("schcontectcode")
        private String schcontectcode;
        @SerializedName("productname")
        private String productname;
        @SerializedName("productid")
        private String productid;
        @SerializedName("Amount")
        private String Amount;

        public String getSCHOOLCODE() {
            return SCHOOLCODE;
        }

        /**
         * Here the parameter has the same name as the field, so this. is required; without it the
         * parameter would be assigned to itself and the field would stay unchanged.
         */
        public void setSCHOOLCODE(String SCHOOLCODE) {
            this.SCHOOLCODE = SCHOOLCODE;
        }

        public String getNoofregistration() {
            return noofregistration;
        }

        public void setNoofregistration(String noofregistration) {
            this.noofregistration = noofregistration;
        }

        public String getNoofdistributed() {
            return noofdistributed;
        }

        public void setNoofdistributed(String noofdistributed) {
            this.noofdistributed = noofdistributed;
        }

        public String getNoofstudent() {
            return noofstudent;
        }

        public void setNoofstudent(String noofstudent) {
            this.noofstudent = noofstudent;
        }

        public String getNoofteacher() {
            return noofteacher;
        }

        public void setNoofteacher(String noofteacher) {
            this.noofteacher = noofteacher;
        }

        public String getTeacherdemodate() {
            return teacherdemodate;
        }

        public void setTeacherdemodate(String teacherdemodate) {
            this.teacherdemodate = teacherdemodate;
        }

        public String getRemark() {
            return Remark;
        }

        /**
         * The parameter remark differs from field Remark only in case, so the plain assignment
         * sets the field without this.
         */
        public void setRemark(String remark) {
            Remark = remark;
        }

        public String getAmount() {
            return Amount;
        }

        public void setAmount(String amount) {
            Amount = amount;
        }

        public String getOutcomename() {
            return outcomename;
        }

        public void setOutcomename(String outcomename) {
            this.outcomename = outcomename;
        }

        public String getOutcomeid() {
            return outcomeid;
        }

        public void setOutcomeid(String outcomeid) {
            this.outcomeid = outcomeid;
        }

        public String getPurposename() {
            return purposename;
        }

        public void setPurposename(String purposename) {
            this.purposename = purposename;
        }

        public String getPurposeid() {
            return purposeid;
        }

        public void setPurposeid(String purposeid) {
            this.purposeid = purposeid;
        }

        public String getStatusname() {
            return statusname;
        }

        public void setStatusname(String statusname) {
            this.statusname = statusname;
        }

        public String getStatusid() {
            return statusid;
        }

        public void setStatusid(String statusid) {
            this.statusid = statusid;
        }

        public String getProductname() {
            return productname;
        }

        public void setProductname(String productname) {
            this.productname = productname;
        }

        public String getProductid() {
            return productid;
        }

        public void setProductid(String productid) {
            this.productid = productid;
        }

        public String getTransdetid() {
            return transdetid;
        }

        public void setTransdetid(String transdetid) {
            this.transdetid = transdetid;
        }

        /**
         * Accessor order differs from field order; by default Gson reads fields, not methods, so
         * rearranging accessors does not affect parsing.
         */
        public String getSchcontectcode() {
            return schcontectcode;
        }

        public void setSchcontectcode(String schcontectcode) {
            this.schcontectcode = schcontectcode;
        }
    }
}
