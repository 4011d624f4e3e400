/*
 * Gson fills the fields from the keys in @SerializedName. With only getters the object is
 * read-only after parsing, and a missing listdetail key makes getListdetail return null.
 */
package com.ixdelio.esensesfas.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of ViewAll_Customer_Status.aspx: the customer statuses a school can have.
 */
public class CustomerStatus {
    @SerializedName("resp")
    private String resp;
    @SerializedName("msg")
    private String msg;
    @SerializedName("listdetail")
    private List<Listdetail> listdetail;

    public String getResp() {
        return resp;
    }

    public String getMsg() {
        return msg;
    }

    public List<Listdetail> getListdetail() {
        return listdetail;
    }

    /**
     * Each status carries only its name text.
     */
    public static class Listdetail {
        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }
    }
}
