package com.ixdelio.esensesfas.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of ViewNotificationMessage.aspx: one lot of notifications of a type.
 */
public class NotificationItem {
    @SerializedName("resp")
    private String resp;
    @SerializedName("listdata")
    private List<Listdata> listdata;

    public String getResp() {
        return resp;
    }

    public List<Listdata> getListdata() {
        return listdata;
    }
}
