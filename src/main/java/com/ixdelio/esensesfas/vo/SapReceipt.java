/*
 * Gson model of a receipt response, shaped like the invoice one: resp and msg beside lstdata, a
 * list of Lstdata rows with payamt, year, docno, docdate, filepath, schname and schcode. Fields
 * are filled from their @SerializedName keys, and the class performs no checks on them.
 */
package com.ixdelio.esensesfas.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SapReceipt {

    @SerializedName("resp")
    private String resp;
    @SerializedName("msg")
    private String msg;
    /**
     * Null when the key is absent and empty for an empty array, so callers must guard against both
     * cases before iterating.
     */
    @SerializedName("lstdata")
    private List<Lstdata> lstdata;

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

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Shares the simple name Lstdata with SapInvoice.Lstdata but is a different type, so code that
     * uses both must qualify each by its outer class. payamt, year and docdate remain unparsed
     * strings.
     */
    public static class Lstdata {

        @SerializedName("filepath")
        private String filepath;
        @SerializedName("payamt")
        private String payamt;
        /**
         * year and docno are separate keys, and the class does not combine them into one document
         * identifier.
         */
        @SerializedName("year")
        private String year;
        @SerializedName("docno")
        private String docno;
        @SerializedName("docdate")
        private String docdate;
        @SerializedName("schname")
        private String schname;
        @SerializedName("schcode")
        private String schcode;

        public String getFilepath() {
            return filepath;
        }

        public void setFilepath(String filepath) {
            this.filepath = filepath;
        }

        public String getPayamt() {
            return payamt;
        }

        public void setPayamt(String payamt) {
            this.payamt = payamt;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getDocno() {
            return docno;
        }

        public void setDocno(String docno) {
            this.docno = docno;
        }

        public String getDocdate() {
            return docdate;
        }

        public void setDocdate(String docdate) {
            this.docdate = docdate;
        }

        public String getSchname() {
            return schname;
        }

        public void setSchname(String schname) {
            this.schname = schname;
        }

        public String getSchcode() {
            return schcode;
        }

        public void setSchcode(String schcode) {
            this.schcode = schcode;
        }
    }
}
