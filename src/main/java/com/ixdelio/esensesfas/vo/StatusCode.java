package com.ixdelio.esensesfas.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of ViewAll_Status.aspx: the approval status codes of every module.
 */
public class StatusCode {
    @SerializedName("resp")
    private String resp;
    @SerializedName("lstdata")
    private List<Lstdata> lstdata;

    public String getResp() {
        return resp;
    }

    public List<Lstdata> getLstdata() {
        return lstdata;
    }

    /**
     * status is the action shown to the user, code the value sent back for it; module_type
     * names the approval screen the entry belongs to.
     */
    public static class Lstdata {
        @SerializedName("code")
        private String code;
        @SerializedName("status")
        private String status;
        @SerializedName("module_type")
        private String module_type;

        public String getCode() {
            return code;
        }

        public String getStatus() {
            return status;
        }

        public String getModule_type() {
            return module_type;
        }
    }
}
