/*
 * Carries the Gson-read reply naming the files attached to an order, each as a Listimage with a
 * name and a path; the getters return the parsed values unchanged.
 */
package com.ixdelio.esensesfas.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of View_order_files.aspx: the files attached to an order.
 */
public class OrderFile {
    @SerializedName("resp")
    private String resp;
    @SerializedName("msg")
    private String msg;
    /**
     * Gson fills only the keys it finds, so a reply without listimage leaves this list null and
     * callers must check it before iterating.
     */
    @SerializedName("listimage")
    private List<Listimage> listimage;

    public String getResp() {
        return resp;
    }

    public String getMsg() {
        return msg;
    }

    public List<Listimage> getListimage() {
        return listimage;
    }

    public static class Listimage {
        @SerializedName("imagename")
        private String imagename;
        @SerializedName("imagepath")
        private String imagepath;

        public String getImagename() {
            return imagename;
        }

        public String getImagepath() {
            return imagepath;
        }
    }
}
