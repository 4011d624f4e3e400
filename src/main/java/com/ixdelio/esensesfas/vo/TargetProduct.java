/*
 * Holds a Gson-parsed product list: a resp value and Listproduct entries, each with a product name
 * (Pname) and an id (Pid) as Strings.
 */
package com.ixdelio.esensesfas.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TargetProduct {

    @SerializedName("resp")
    private String resp;
    /**
     * Null if the key is missing from the JSON; the getter returns this list reference directly.
     */
    @SerializedName("listproduct")
    private List<Listproduct> listproduct;


    public List<Listproduct> getListproduct() {
        return listproduct;
    }

    public void setListproduct(List<Listproduct> listproduct) {
        this.listproduct = listproduct;
    }

    public String getResp() {
        return resp;
    }

    public void setResp(String resp) {
        this.resp = resp;
    }


    /**
     * Non-static inner class, so building one by hand needs an enclosing TargetProduct.
     */
    public class Listproduct {

        @SerializedName("Pname")
        private String Pname;

        @SerializedName("Pid")
        private String Pid;

        public String getPname() {
            return Pname;
        }

        public void setPname(String pname) {
            Pname = pname;
        }

        public String getPid() {
            return Pid;
        }

        public void setPid(String pid) {
            Pid = pid;
        }
    }
}
