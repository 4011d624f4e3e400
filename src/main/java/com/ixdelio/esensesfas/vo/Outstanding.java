/*
 * Holds a balance listing read through Gson: resp, msg and ldate from the top level and a list of
 * Listsch rows, each with ids, names, remark, header text and amount fields. Every value, amounts
 * included, stays a String as sent. Unlike OrderListing and PendingCommitment, neither this class
 * nor Listsch implements Serializable.
 */
package com.ixdelio.esensesfas.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Outstanding {

    @SerializedName("resp")
    private String resp;

    @SerializedName("ldate")
    private String ldate;

    @SerializedName("msg")
    private String msg;

    /**
     * Null rather than empty when the reply has no listsch key, because Gson leaves missing fields
     * at their default.
     */
    @SerializedName("listsch")
    private List<Listsch> listsch;


    public List<Listsch> getListsch() {
        return listsch;
    }

    public void setListsch(List<Listsch> listsch) {
        this.listsch = listsch;
    }

    public String getLdate() {
        return ldate;
    }

    public void setLdate(String ldate) {
        this.ldate = ldate;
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
     * Static nested, so rows can be created without an Outstanding instance.
     */
    public static class Listsch {

        @SerializedName("remark")
        private String remark;

        @SerializedName("hedtxt")
        private String hedtxt;

        /**
         * netbalance, pdcamt and balance are separate strings as sent; no arithmetic links them
         * here, so any relation between them rests with the sender.
         */
        @SerializedName("netbalance")
        private String netbalance;

        @SerializedName("pdcamt")
        private String pdcamt;

        @SerializedName("balance")
        private String balance;

        @SerializedName("tsinm")
        private String tsinm;

        @SerializedName("schnm")
        private String schnm;

        @SerializedName("schid")
        private String schid;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getHedtxt() {
            return hedtxt;
        }

        public void setHedtxt(String hedtxt) {
            this.hedtxt = hedtxt;
        }

        public String getNetbalance() {
            return netbalance;
        }

        public void setNetbalance(String netbalance) {
            this.netbalance = netbalance;
        }

        public String getPdcamt() {
            return pdcamt;
        }

        public void setPdcamt(String pdcamt) {
            this.pdcamt = pdcamt;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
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
    }
}
