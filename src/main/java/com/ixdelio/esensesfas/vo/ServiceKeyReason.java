/*
 * Carries the Gson-read reasons offered for a service key request, each Lstdata pairing an id with
 * the name shown for it.
 */
package com.ixdelio.esensesfas.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of View_ServiceKey_Reason.aspx: the reasons for a service key request.
 */
public class ServiceKeyReason {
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

    public static class Lstdata {
        /**
         * Both id and name arrive as strings, so a numeric id is kept as the text "2", not the
         * number 2.
         */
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
