/*
 * Gson fills every field from the reply key named in @SerializedName, and the getters are the only
 * way out. A key missing from the reply leaves its field null, including the list.
 */
package com.ixdelio.esensesfas.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of View_GetAll_Kyc_Details.aspx: school counts per KYC group. count arrives as text and
 * color_code as "#RRGGBB".
 */
public class KYCDetail {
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
     * Static, so Gson can build each group without an enclosing KYCDetail.
     */
    public static class Listdetail {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        /**
         * Stays text, so a caller that needs a number must parse it.
         */
        @SerializedName("count")
        private String count;
        @SerializedName("color_code")
        private String color_code;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCount() {
            return count;
        }

        public String getColor_code() {
            return color_code;
        }
    }
}
