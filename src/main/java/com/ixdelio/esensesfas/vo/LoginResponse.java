/*
 * Gson bean for the login reply: employee code, name and designation, an image width, upgrade and
 * SMS flags, and resp and msg. Every field is a String, so imagewidth must be parsed before it is
 * used as a number. UpgradeApp and SMSsend have to be compared as text.
 */
package com.ixdelio.esensesfas.vo;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    @SerializedName("empcode")
    private String empcode;

    @SerializedName("designation")
    private String designation;

    @SerializedName("imagewidth")
    private String imagewidth;

    /**
     * Keys are case-sensitive: UpgradeApp and SMSsend must keep their capital letters in the
     * annotations to match the reply.
     */
    @SerializedName("UpgradeApp")
    private String UpgradeApp;
    @SerializedName("SMSsend")
    private String SMSsend;
    @SerializedName("msg")
    private String msg;
    @SerializedName("empname")
    private String empname;
    @SerializedName("resp")
    private String resp;

    public String getEmpcode() {
        return empcode;
    }

    public void setEmpcode(String empcode) {
        this.empcode = empcode;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getImagewidth() {
        return imagewidth;
    }

    public void setImagewidth(String imagewidth) {
        this.imagewidth = imagewidth;
    }

    public String getUpgradeApp() {
        return UpgradeApp;
    }

    /**
     * The parameter name differs from the field only in case, so the plain assignment targets the
     * field without needing this.
     */
    public void setUpgradeApp(String upgradeApp) {
        UpgradeApp = upgradeApp;
    }

    public String getSMSsend() {
        return SMSsend;
    }

    public void setSMSsend(String SMSsend) {
        this.SMSsend = SMSsend;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getEmpname() {
        return empname;
    }

    public void setEmpname(String empname) {
        this.empname = empname;
    }

    public String getResp() {
        return resp;
    }

    public void setResp(String resp) {
        this.resp = resp;
    }
}
