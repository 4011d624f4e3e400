/*
 * Plain holder for an employee header (designation, name, code, designation code, resp) and four
 * lists of TeamEmployee, one each for month, week, quarter and year. Accessors read and write
 * fields directly with no checks, so any list may be null if never set.
 */
package com.ixdelio.esensesfas.vo;

import java.util.List;

public class TeamData {

    private String Designation;
    private String empname;
    private String empcode;
    private String DesiCode;
    private String resp;
    /**
     * The four period lists are independent fields; setting one never fills or clears the others.
     */
    private List<TeamEmployee> listmonth;
    private List<TeamEmployee> listweek;

    /**
     * Reads listyear, which is declared further down the class. Java lets methods use fields
     * declared later, so moving these fields does not change behaviour.
     */
    public List<TeamEmployee> getListyear() {
        return listyear;
    }

    public void setListyear(List<TeamEmployee> listyear) {
        this.listyear = listyear;
    }

    public List<TeamEmployee> getListquarter() {
        return listquarter;
    }

    public void setListquarter(List<TeamEmployee> listquarter) {
        this.listquarter = listquarter;
    }

    private List<TeamEmployee> listquarter;
    private List<TeamEmployee> listyear;

    public List<TeamEmployee> getListmonth() {
        return listmonth;
    }

    public void setListmonth(List<TeamEmployee> listmonth) {
        this.listmonth = listmonth;
    }

    public List<TeamEmployee> getListweek() {
        return listweek;
    }

    public void setListweek(List<TeamEmployee> listweek) {
        this.listweek = listweek;
    }

    public String getDesiCode() {
        return DesiCode;
    }

    public void setDesiCode(String desiCode) {
        DesiCode = desiCode;
    }

    public String getDesignation() {
        return Designation;
    }

    public void setDesignation(String designation) {
        Designation = designation;
    }

    public String getEmpname() {
        return empname;
    }

    public void setEmpname(String empname) {
        this.empname = empname;
    }

    public String getEmpcode() {
        return empcode;
    }

    public void setEmpcode(String empcode) {
        this.empcode = empcode;
    }

    public String getResp() {
        return resp;
    }

    public void setResp(String resp) {
        this.resp = resp;
    }
}
