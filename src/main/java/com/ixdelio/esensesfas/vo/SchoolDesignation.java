package com.ixdelio.esensesfas.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of School_Contact_Desig.aspx: the designations of school contact persons. The same page
 * is read as a map under listDesig/id/desig by NewWorkVisitActivity.
 */
public class SchoolDesignation {
    @SerializedName("resp")
    private String resp;
    @SerializedName("listDesig")
    private List<ListDesig> listDesig;

    public String getResp() {
        return resp;
    }

    public List<ListDesig> getListDesig() {
        return listDesig;
    }

    public static class ListDesig {
        @SerializedName("id")
        private String id;
        @SerializedName("desig")
        private String desig;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDesig() {
            return desig;
        }

        public void setDesig(String desig) {
            this.desig = desig;
        }
    }
}
