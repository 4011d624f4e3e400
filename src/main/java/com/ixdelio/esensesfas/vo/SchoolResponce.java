/*
 * Carries the Gson-read list of a user's schools, one Listsch per school with its codes, address
 * and status as strings. Only the selected flag changes after parsing: it starts false on each row
 * and keeps whatever the caller last set through setSelected, so the ticks live only in that
 * parsed object.
 */
package com.ixdelio.esensesfas.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of updateSchool.aspx and View_SchoolList_FrmMJP.aspx: the schools of a user.
 */
public class SchoolResponce {
    @SerializedName("resp")
    private String resp;
    @SerializedName("msg")
    private String msg;
    /**
     * Null when the reply has no listsch key; an empty JSON array gives an empty list instead.
     */
    @SerializedName("listsch")
    private List<Listsch> listsch;

    public String getResp() {
        return resp;
    }

    public String getMsg() {
        return msg;
    }

    public List<Listsch> getListsch() {
        return listsch;
    }

    /**
     * selected is not part of the reply; the filter screens keep the ticked rows in it.
     */
    public static class Listsch {
        @SerializedName("schid")
        private String schid;
        @SerializedName("schnm")
        private String schnm;
        /**
         * The SAP code and the address parts are kept as text exactly as sent; an absent key
         * leaves the matching getter returning null.
         */
        @SerializedName("sapcode")
        private String sapcode;
        @SerializedName("address1")
        private String address1;
        @SerializedName("address2")
        private String address2;
        @SerializedName("address3")
        private String address3;
        @SerializedName("city")
        private String city;
        @SerializedName("district")
        private String district;
        @SerializedName("region")
        private String region;
        @SerializedName("affiliation_no")
        private String affiliation_no;
        @SerializedName("customer_status")
        private String customer_status;
        /**
         * A primitive boolean, so it is never null and reads false before any tick.
         */
        private boolean selected;

        public String getSchid() {
            return schid;
        }

        public String getSchnm() {
            return schnm;
        }

        public String getSapcode() {
            return sapcode;
        }

        public String getAddress1() {
            return address1;
        }

        public String getAddress2() {
            return address2;
        }

        public String getAddress3() {
            return address3;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getRegion() {
            return region;
        }

        public String getAffiliation_no() {
            return affiliation_no;
        }

        public String getCustomer_status() {
            return customer_status;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * Overwrites the flag; toggling a row means passing !isSelected().
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
