/*
 * Gson model for a per-field settings response: listsch holds one Listsch entry per FieldName with
 * its Is_Editable, Is_Visible and Is_Mendetory flags. Gson fills each field from the key in its
 * @SerializedName, and the class adds no logic.
 */
package com.ixdelio.esensesfas.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SchoolField {

    @SerializedName("resp")
    private String resp;
    @SerializedName("msg")
    private String msg;
    @SerializedName("listsch")
    private List<Listsch> listsch;

    public List<Listsch> getListsch() {
        return listsch;
    }

    public void setListsch(List<Listsch> listsch) {
        this.listsch = listsch;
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

    public static class Listsch {

        @SerializedName("FieldName")
        private String FieldName;
        /**
         * The flags are strings, not booleans, so callers must compare text. This class does not
         * define which values mean true, and a missing key leaves the flag null.
         */
        @SerializedName("Is_Editable")
        private String Is_Editable;
        @SerializedName("Is_Visible")
        private String Is_Visible;
        @SerializedName("Is_Mendetory")
        private String Is_Mendetory;

        public String getIs_Mendetory() {
            return Is_Mendetory;
        }

        public void setIs_Mendetory(String is_Mendetory) {
            // Without this., the bare name still reaches the field because the parameter differs
            // in case; the neighbouring setters qualify the field explicitly instead.
            Is_Mendetory = is_Mendetory;
        }

        public String getIs_Editable() {
            return Is_Editable;
        }

        public void setIs_Editable(String is_Editable) {
            this.Is_Editable = is_Editable;
        }

        public String getIs_Visible() {
            return Is_Visible;
        }

        public void setIs_Visible(String is_Visible) {
            this.Is_Visible = is_Visible;
        }

        public String getFieldName() {
            return FieldName;
        }

        public void setFieldName(String fieldName) {
            this.FieldName = fieldName;
        }
    }
}
