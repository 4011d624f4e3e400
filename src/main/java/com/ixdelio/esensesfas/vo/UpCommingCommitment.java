/*
 * Models a Gson-parsed response that lists upcoming commitment records along with resp and msg
 * strings. It implements Serializable, so a parsed result can be written out as a byte stream and
 * read back. Each Listdetail row holds school, collection, cheque, bank, approval and payment
 * values as text, plus a list of image entries. The listimg field is typed to
 * CollectionList.Listimg, not to the Listimg class declared at the end of this file.
 */
package com.ixdelio.esensesfas.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UpCommingCommitment implements Serializable {


    /**
     * The explicit null matches the default; if the JSON omits this key the list stays null, so
     * callers should check before looping.
     */
    @SerializedName("listdetail")
    private List<Listdetail> listdetail = null;
    @SerializedName("resp")
    private String resp;
    @SerializedName("msg")
    private String msg;

    public List<Listdetail> getListdetail() {
        return listdetail;
    }

    public void setListdetail(List<Listdetail> listdetail) {
        this.listdetail = listdetail;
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
     * Static nested, so Gson and callers can create rows without an outer instance; it must stay
     * Serializable for the outer list to serialize.
     */
    public static class Listdetail implements Serializable{

        @SerializedName("schid")
        private String schid;
        @SerializedName("schnm")
        private String schnm;
        @SerializedName("tsinm")
        private String tsinm;
        @SerializedName("hedtxt")
        private String hedtxt;
        @SerializedName("colid")
        private String colid;
        @SerializedName("sapcollection")
        private String sapcollection;
        @SerializedName("coldate")
        private String coldate;
        /**
         * Amount and the dates arrive as strings; callers parse them, and an unparsable value
         * fails only at that point, not while the JSON is read.
         */
        @SerializedName("amount")
        private String amount;
        @SerializedName("remark")
        private String remark;
        @SerializedName("payturm")
        private String payturm;
        @SerializedName("chequeno")
        private String chequeno;
        @SerializedName("chequedate")
        private String chequedate;
        @SerializedName("bankname")
        private String bankname;
        @SerializedName("bankbranch")
        private String bankbranch;
        @SerializedName("mapping_done")
        private String mapping_done;
        /**
         * Serializing a Listdetail also serializes each element here, so CollectionList.Listimg
         * must be Serializable or writing the object throws NotSerializableException.
         */
        @SerializedName("listimg")
        private List<CollectionList.Listimg> listimg = null;
        /**
         * The JSON key starts with a capital while the accessors use getApproved_status; only the
         * annotation's string matters for parsing.
         */
        @SerializedName("Approved_status")
        private String Approved_status;
        @SerializedName("change_commit_status")
        private String change_commit_status;

        @SerializedName("paymnet_flag")
        private String paymnet_flag;
        @SerializedName("Active_Status")
        private String Active_Status;
        @SerializedName("SFAS_OrderId")
        private String SFAS_OrderId;

        public String getActive_Status() {
            return Active_Status;
        }

        /**
         * The parameter active_Status differs from field Active_Status only in case, so the plain
         * assignment sets the field.
         */
        public void setActive_Status(String active_Status) {
            Active_Status = active_Status;
        }

        public String getPaymnet_flag() {
            return paymnet_flag;
        }

        public void setPaymnet_flag(String paymnet_flag) {
            this.paymnet_flag = paymnet_flag;
        }

        public String getSFAS_OrderId() {
            return SFAS_OrderId;
        }

        public void setSFAS_OrderId(String SFAS_OrderId) {
            this.SFAS_OrderId = SFAS_OrderId;
        }

        public String getSapcollection() {
            return sapcollection;
        }

        public void setSapcollection(String sapcollection) {
            this.sapcollection = sapcollection;
        }

        public String getPayturm() {
            return payturm;
        }

        public void setPayturm(String payturm) {
            this.payturm = payturm;
        }

        public String getHedtxt() {
            return hedtxt;
        }

        public void setHedtxt(String hedtxt) {
            this.hedtxt = hedtxt;
        }

        public String getTsinm() {
            return tsinm;
        }

        public void setTsinm(String tsinm) {
            this.tsinm = tsinm;
        }

        public String getSchnm() {
            return schnm;
        }

        public void setSchnm(String schnm) {
            this.schnm = schnm;
        }

        public String getSchid() {
            return schid;
        }

        public void setSchid(String schid) {
            this.schid = schid;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getColdate() {
            return coldate;
        }

        public void setColdate(String coldate) {
            this.coldate = coldate;
        }

        public String getColid() {
            return colid;
        }

        public void setColid(String colid) {
            this.colid = colid;
        }

        public String getChange_commit_status() {
            return change_commit_status;
        }

        public void setChange_commit_status(String change_commit_status) {
            this.change_commit_status = change_commit_status;
        }

        public String getApproved_status() {
            return Approved_status;
        }

        public void setApproved_status(String approved_status) {
            Approved_status = approved_status;
        }

        public List<CollectionList.Listimg> getListimg() {
            return listimg;
        }

        public void setListimg(List<CollectionList.Listimg> listimg) {
            this.listimg = listimg;
        }

        public String getBankname() {
            return bankname;
        }

        public void setBankname(String bankname) {
            this.bankname = bankname;
        }

        public String getBankbranch() {
            return bankbranch;
        }

        public void setBankbranch(String bankbranch) {
            this.bankbranch = bankbranch;
        }

        public String getChequedate() {
            return chequedate;
        }

        public void setChequedate(String chequedate) {
            this.chequedate = chequedate;
        }

        public String getChequeno() {
            return chequeno;
        }

        public void setChequeno(String chequeno) {
            this.chequeno = chequeno;
        }

        public String getMapping_done() {
            return mapping_done;
        }

        public void setMapping_done(String mapping_done) {
            this.mapping_done = mapping_done;
        }
    }
    /**
     * A non-static inner class, so any instance created in code needs an enclosing
     * UpCommingCommitment, and serializing one also writes that enclosing object.
     */
    public class Listimg implements Serializable {


        @SerializedName("imagepath")
        private String imagepath;
        @SerializedName("imagename")
        private String imagename;

        public String getImagepath() {
            return imagepath;
        }

        public void setImagepath(String imagepath) {
            this.imagepath = imagepath;
        }

        public String getImagename() {
            return imagename;
        }

        public void setImagename(String imagename) {
            this.imagename = imagename;
        }

    }
}
