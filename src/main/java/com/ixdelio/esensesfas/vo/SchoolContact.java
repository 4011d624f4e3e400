/*
 * Gson model for a contact response: resp and msg, plus listcontact, a list of Listcontact entries
 * that each hold contactnm and mobno as strings.
 */
package com.ixdelio.esensesfas.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SchoolContact {

    @SerializedName("resp")
    private String resp;
    private String msg;
    @SerializedName("listcontact")
    private List<Listcontact> listcontact;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<Listcontact> getListcontact() {
        return listcontact;
    }

    public void setListcontact(List<Listcontact> listcontact) {
        this.listcontact = listcontact;
    }

    public String getResp() {
        return resp;
    }

    public void setResp(String resp) {
        this.resp = resp;
    }

    public static class Listcontact {

        @SerializedName("contactnm")
        private String contactnm;
        @SerializedName("mobno")
        private String mobno;

        public String getContactnm() {
            return contactnm;
        }

        public void setContactnm(String contactnm) {
            this.contactnm = contactnm;
        }

        public String getMobno() {
            return mobno;
        }

        public void setMobno(String mobno) {
            this.mobno = mobno;
        }
    }
}
