package com.ixdelio.esensesfas.vo.ServiceProviderNew;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of ServPrd_ProductApxPrice.aspx: the approximate prices of a pricing type. A single
 * entry with id "0" means the price is typed in.
 */
public class ApproxPrice {
    @SerializedName("resp")
    private String resp;
    @SerializedName("msg")
    private String msg;
    @SerializedName("listPrice")
    private List<ListPrice> listPrice;

    public String getResp() {
        return resp;
    }

    public String getMsg() {
        return msg;
    }

    public List<ListPrice> getListPrice() {
        return listPrice;
    }

    public static class ListPrice {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
