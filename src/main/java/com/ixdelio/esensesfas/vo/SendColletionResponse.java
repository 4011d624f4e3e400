package com.ixdelio.esensesfas.vo;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of SendCollectionWithImage.aspx and EditCollectionWithImage.aspx: the id of the stored
 * collection and the SMS text to send to the school contacts.
 */
public class SendColletionResponse {
    @SerializedName("resp")
    private String resp;
    @SerializedName("msg")
    private String msg;
    @SerializedName("colid")
    private String colid;
    @SerializedName("smstext")
    private String smstext;

    public String getResp() {
        return resp;
    }

    public String getMsg() {
        return msg;
    }

    public String getColid() {
        return colid;
    }

    public String getSmstext() {
        return smstext;
    }
}
