package com.ixdelio.esensesfas.Room;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of EMS_Update_SFASProduct.aspx: the single product list, rows of table Listprod. The
 * same page is read as a map under the key listprod by OrderActivity and eSenseSFASApp.
 */
public class ProductDetail {
    @SerializedName("resp")
    private String resp;
    @SerializedName("msg")
    private String msg;
    @SerializedName("listprod")
    private List<Listprod> listprod;

    public String getResp() {
        return resp;
    }

    public String getMsg() {
        return msg;
    }

    public List<Listprod> getListprod() {
        return listprod;
    }
}
