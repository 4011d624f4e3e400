/*
 * Carries the Gson-read list of order types, each Listot holding only the name shown for choosing
 * one.
 */
package com.ixdelio.esensesfas.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of EMS_SFASProduct_OrderType.aspx: the order types a user may choose.
 */
public class OrderType {
    @SerializedName("resp")
    private String resp;
    /**
     * Stays null when the reply lacks the listot key, because Gson sets only the keys it finds.
     */
    @SerializedName("listot")
    private List<Listot> listot;

    public String getResp() {
        return resp;
    }

    public List<Listot> getListot() {
        return listot;
    }

    public static class Listot {
        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }
    }
}
