/*
 * Gson fills these fields from the reply keys named in @SerializedName. The class has only
 * getters, so its values come from parsing alone. A key missing from the reply leaves its field
 * null, so getLstdata can return null rather than an empty list.
 */
package com.ixdelio.esensesfas.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of View_School_AllContactDetail.aspx: the contact persons of a school.
 */
public class ContactDetail {
    @SerializedName("resp")
    private String resp;
    @SerializedName("msg")
    private String msg;
    @SerializedName("lstdata")
    private List<Lstdata> lstdata;

    public String getResp() {
        return resp;
    }

    public String getMsg() {
        return msg;
    }

    public List<Lstdata> getLstdata() {
        return lstdata;
    }

    /**
     * Static, so Gson can build each contact without an enclosing ContactDetail.
     */
    public static class Lstdata {
        @SerializedName("name")
        private String name;
        @SerializedName("designation")
        private String designation;
        /**
         * Kept as text, so the number arrives exactly as the server sent it.
         */
        @SerializedName("mobile")
        private String mobile;
        @SerializedName("landline")
        private String landline;

        public String getName() {
            return name;
        }

        public String getDesignation() {
            return designation;
        }

        public String getMobile() {
            return mobile;
        }

        public String getLandline() {
            return landline;
        }
    }
}
