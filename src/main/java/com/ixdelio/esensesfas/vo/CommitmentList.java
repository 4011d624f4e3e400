/*
 * Holds a commitment-list server response as beans that Gson fills by key. The outer object
 * carries resp and msg plus a listsch array. Each Listsch entry holds one record's collection,
 * school, amount, payment, bank and cheque strings, and its own listimg array of Listimg image
 * entries. Gson matches the @SerializedName text, not the Java field name, so that text must match
 * the JSON key exactly. All three classes implement Serializable, so a whole response and its
 * nested lists can be written out with Java serialization.
 */
package com.ixdelio.esensesfas.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CommitmentList implements Serializable {
    /**
     * Gson leaves this null when the response has no listsch key, so callers that loop over it
     * need a null check first.
     */
    @SerializedName("listsch")
    private List<Listsch> listsch;
    /**
     * resp and msg are kept as the raw strings received. Nothing here parses them or checks the
     * status.
     */
    @SerializedName("resp")
    private String resp;
    @SerializedName("msg")
    private String msg;

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * response object.
     */
    public List<Listsch> getListsch() {
        return listsch;
    }

    /**
     * Stores the given reference as it is. Null is accepted and is returned unchanged by
     * getListsch.
     */
    public void setListsch(List<Listsch> listsch) {
        this.listsch = listsch;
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
     * One entry of listsch. The accessors only pass references, with no conversion or validation,
     * so amount, coldate and the other values stay in whatever string form the server sends.
     */
    public static class Listsch implements Serializable{
        @SerializedName("hedtxt")
        private String hedtxt;
        @SerializedName("colid")
        private String colid;
        @SerializedName("coldate")
        private String coldate;
        @SerializedName("sapcollection")
        private String sapcollection;
        @SerializedName("schnm")
        private String schnm;
        @SerializedName("schid")
        private String schid;
        @SerializedName("tsinm")
        private String tsinm;
        @SerializedName("change_commit_status")
        private String change_commit_status;
        /**
         * Key matching is case-sensitive, so this annotation must keep the capital letters of
         * Active_Status to receive the value.
         */
        @SerializedName("Active_Status")
        private String Active_Status;
        @SerializedName("amount")
        private String amount;
        @SerializedName("payturm")
        private String payturm;
        @SerializedName("remark")
        private String remark;
        /**
         * Nested image list. Its element type Listimg must also stay Serializable, or serializing
         * a Listsch that holds images fails.
         */
        @SerializedName("listimg")
        private List<Listimg> listimg;

        public String getMapping_done() {
            return mapping_done;
        }

        public void setMapping_done(String mapping_done) {
            this.mapping_done = mapping_done;
        }

        /**
         * Declared after its accessors. Declaration order does not affect how Gson maps the field
         * or what the getter returns.
         */
        @SerializedName("mapping_done")
        private String mapping_done;

        public String getPaymnet_flag() {
            return paymnet_flag;
        }

        public void setPaymnet_flag(String paymnet_flag) {
            this.paymnet_flag = paymnet_flag;
        }

        /**
         * The accessors follow the key's spelling. The Java field can be renamed freely, but the
         * annotation string must keep the key exactly as the server sends it.
         */
        @SerializedName("paymnet_flag")
        private String paymnet_flag;

        public String getSFAS_OrderId() {
            return SFAS_OrderId;
        }

        public void setSFAS_OrderId(String SFAS_OrderId) {
            this.SFAS_OrderId = SFAS_OrderId;
        }

        /**
         * Mixed-case key, matched exactly by Gson like Active_Status.
         */
        @SerializedName("SFAS_OrderId")
        private String SFAS_OrderId;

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

        public String getActive_Status(String Color) {
            return Active_Status;
        }

        public void setActive_Status(String active_Status) {
            Active_Status = active_Status;
        }

        public String getChange_commit_status() {
            return change_commit_status;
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

        /**
         * The bank and cheque details are plain strings like the rest. chequedate is not parsed as
         * a date here, so callers must handle its format themselves.
         */
        @SerializedName("bankname")
        private String bankname;
        @SerializedName("bankbranch")
        private String bankbranch;
        @SerializedName("chequedate")
        private String chequedate;
        @SerializedName("chequeno")
        private String chequeno;

        public void setChange_commit_status(String change_commit_status) {
            this.change_commit_status = change_commit_status;
        }

        public List<Listimg> getListimg() {
            return listimg;
        }

        public void setListimg(List<Listimg> listimg) {
            this.listimg = listimg;
        }
    }

    /**
     * One image entry under Listsch.listimg, holding the image path and file name strings as sent.
     * Nothing joins the two into a full location.
     */
    public static class Listimg implements Serializable{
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
