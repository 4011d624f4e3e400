package com.ixdelio.esensesfas.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of ViewNotificationTypewithData.aspx: the notification types, each with its first
 * notifications.
 */
public class NotificationType {
    @SerializedName("msg")
    private String msg;
    @SerializedName("listtype")
    private List<Listtype> listtype;

    public String getMsg() {
        return msg;
    }

    public List<Listtype> getListtype() {
        return listtype;
    }
}
