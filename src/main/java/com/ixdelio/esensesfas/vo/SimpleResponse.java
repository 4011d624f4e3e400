package com.ixdelio.esensesfas.vo;

import com.google.gson.annotations.SerializedName;

/**
 * Reply that carries only resp ("1" on success) and msg. The setters serve JSonParser, which
 * LoginActivity uses to read the login reply into this class.
 */
public class SimpleResponse {
    @SerializedName("resp")
    private String resp;
    @SerializedName("msg")
    private String msg;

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
}
