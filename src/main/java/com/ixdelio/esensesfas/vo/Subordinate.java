package com.ixdelio.esensesfas.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of Update_Subordinate.aspx: the employees reporting to the user. The same page is read
 * as a map under listsubordinate/empid/empname by the work-entry and MJP screens.
 */
public class Subordinate {
    @SerializedName("resp")
    private String resp;
    @SerializedName("msg")
    private String msg;
    @SerializedName("listsubordinate")
    private List<Listsubordinate> listsubordinate;

    public String getResp() {
        return resp;
    }

    public String getMsg() {
        return msg;
    }

    public List<Listsubordinate> getListsubordinate() {
        return listsubordinate;
    }

    /**
     * selected is not part of the reply; the employee filter keeps the ticked rows in it.
     */
    public static class Listsubordinate {
        @SerializedName("empid")
        private String empid;
        @SerializedName("empname")
        private String empname;
        private boolean selected;

        public String getEmpid() {
            return empid;
        }

        public String getEmpname() {
            return empname;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
