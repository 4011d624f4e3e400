/*
 * Plain holder pairing one employee's code, name, designation and designation code with a resp
 * value and a list of SchoolDetail entries. It has no Gson annotations and no logic; each accessor
 * reads or writes its field directly.
 */
package com.ixdelio.esensesfas.vo;

import java.util.List;

public class TargetSchool {

    private String empcode;
    private String empname;
    private String Designation;
    private String DesiCode;
    private String resp;
    /**
     * Null until setSchoolList is called. The setter keeps the caller's list, so later changes to
     * it are visible here.
     */
    private List<SchoolDetail> schoolList;

    public String getResp() {
        return resp;
    }

    public void setResp(String resp) {
        this.resp = resp;
    }

    public String getEmpcode() {
        return empcode;
    }

    public void setEmpcode(String empcode) {
        this.empcode = empcode;
    }

    public String getEmpname() {
        return empname;
    }

    public void setEmpname(String empname) {
        this.empname = empname;
    }

    public String getDesignation() {
        return Designation;
    }

    public void setDesignation(String designation) {
        Designation = designation;
    }

    public String getDesiCode() {
        return DesiCode;
    }

    public void setDesiCode(String desiCode) {
        DesiCode = desiCode;
    }

    public List<SchoolDetail> getSchoolList() {
        return schoolList;
    }

    public void setSchoolList(List<SchoolDetail> schoolList) {
        this.schoolList = schoolList;
    }
}
