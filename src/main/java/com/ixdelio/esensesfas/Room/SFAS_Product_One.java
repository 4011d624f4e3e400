package com.ixdelio.esensesfas.Room;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of ViewAll_SFASProductPart1.aspx: part one of the product list, rows of table Listprod1.
 */
public class SFAS_Product_One {
    @SerializedName("resp")
    private String resp;
    @SerializedName("msg")
    private String msg;
    @SerializedName("listprod")
    private List<Listprod1> listprod;

    public String getResp() {
        return resp;
    }

    public String getMsg() {
        return msg;
    }

    public List<Listprod1> getListprod() {
        return listprod;
    }
}
