package com.ixdelio.esensesfas.Room;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of ViewAll_SFASProductPart2.aspx: part two of the product list (prices, downloads,
 * years), rows of table Listprod2.
 */
public class SFAS_Product_Two {
    @SerializedName("resp")
    private String resp;
    @SerializedName("msg")
    private String msg;
    @SerializedName("listprod2")
    private List<Listprod2> listprod2;

    public String getResp() {
        return resp;
    }

    public String getMsg() {
        return msg;
    }

    public List<Listprod2> getListprod2() {
        return listprod2;
    }
}
