/*
 * Gson model of an invoice response: top-level resp and msg strings beside lstdata, a list of
 * Lstdata rows that each hold one invoice. Gson fills the fields straight from the keys named in
 * @SerializedName, so the getters and setters serve only the calling code. Renaming an annotation
 * string stops that value from being parsed.
 */
package com.ixdelio.esensesfas.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SapInvoice {

    @SerializedName("resp")
    private String resp;
    @SerializedName("msg")
    private String msg;
    /**
     * Null when the response has no lstdata key. The getter returns this same list, so edits a
     * caller makes to it are seen by every other holder of this object.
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
     * Static, so Gson can build rows without an enclosing SapInvoice. salesamt and invoicedate
     * stay raw strings, so a caller totalling amounts must parse each one and decide how to treat
     * null or non-numeric text.
     */
    public static class Lstdata {

        @SerializedName("filepath")
        private String filepath;
        @SerializedName("salesorder")
        private String salesorder;
        @SerializedName("invoicedate")
        private String invoicedate;
        @SerializedName("invoiceno")
        private String invoiceno;
        @SerializedName("salesamt")
        private String salesamt;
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

        public String getSalesorder() {
            return salesorder;
        }

        public void setSalesorder(String salesorder) {
            this.salesorder = salesorder;
        }

        public String getInvoicedate() {
            return invoicedate;
        }

        public void setInvoicedate(String invoicedate) {
            this.invoicedate = invoicedate;
        }

        public String getInvoiceno() {
            return invoiceno;
        }

        public void setInvoiceno(String invoiceno) {
            this.invoiceno = invoiceno;
        }

        public String getSalesamt() {
            return salesamt;
        }

        public void setSalesamt(String salesamt) {
            this.salesamt = salesamt;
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
