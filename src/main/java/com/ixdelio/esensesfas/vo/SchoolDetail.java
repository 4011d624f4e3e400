/*
 * Plain holder for one school's details behind a target figure; the caller copies each value in
 * through a setter, and the code, name, city, district and region are read back by getters.
 */
package com.ixdelio.esensesfas.vo;

/**
 * A school behind a target figure, built from the rows of ViewSalesTargetVsAchSchoolDetails.aspx.
 */
public class SchoolDetail {
    /**
     * A field never passed to its setter stays null, so a display reading getSchoolcode() or
     * getCity() must allow for null.
     */
    private String schoolcode;
    private String schoolname;
    private String city;
    private String district;
    private String regiondesc;
    private String productname;
    private String schoolstatusdesc;

    public String getSchoolcode() {
        return schoolcode;
    }

    /**
     * Setters overwrite without checks; an empty or null code is stored just as given.
     */
    public void setSchoolcode(String schoolcode) {
        this.schoolcode = schoolcode;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getRegiondesc() {
        return regiondesc;
    }

    public void setRegiondesc(String regiondesc) {
        this.regiondesc = regiondesc;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public void setSchoolstatusdesc(String schoolstatusdesc) {
        this.schoolstatusdesc = schoolstatusdesc;
    }
}
