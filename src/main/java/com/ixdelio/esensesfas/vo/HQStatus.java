/*
 * Maps a HQ status response from JSON through Gson: resp and msg, plus a listHQ array of text and
 * value pairs. Each ListHQ entry holds a display text and a value string under their exact JSON
 * keys. Unlike CommitmentList, these classes do not implement Serializable.
 */
package com.ixdelio.esensesfas.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HQStatus {
    @SerializedName("resp")
    private String resp;
    @SerializedName("msg")
    private String msg;
    @SerializedName("listHQ")
    private List<ListHQ> listHQ;

    /**
     * Returns the stored list directly. It is null if the listHQ key was absent from the JSON.
     */
    public List<ListHQ> getListHQ() {
        return listHQ;
    }

    public void setListHQ(List<ListHQ> listHQ) {
        this.listHQ = listHQ;
    }

    public String getResp() {
        return resp;
    }

    public void setResp(String resp) {
        this.resp = resp;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class ListHQ {
        @SerializedName("HQStatus_Text")
        private String HQStatus_Text;
        /**
         * The key is spelled HQStauts_Value, and the annotation must keep that exact spelling for
         * the value to be filled.
         */
        @SerializedName("HQStauts_Value")
        private String HQStauts_Value;

        public String getHQStauts_Value() {
            return HQStauts_Value;
        }

        public void setHQStauts_Value(String HQStauts_Value) {
            this.HQStauts_Value = HQStauts_Value;
        }

        public String getHQStatus_Text() {
            return HQStatus_Text;
        }

        public void setHQStatus_Text(String HQStatus_Text) {
            this.HQStatus_Text = HQStatus_Text;
        }
    }
}
