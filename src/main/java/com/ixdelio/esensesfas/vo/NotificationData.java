/*
 * Gson bean with the same keys as LstReportDetail: employee and subordinate ids, a from and to
 * date, collection, service and order ids, un, order status and type, the school name and the
 * commit status. Every value is kept as a String exactly as received, with no parsing or checks.
 * Fields and accessors are interleaved, but Gson maps them by annotation alone, so their order has
 * no effect.
 */
package com.ixdelio.esensesfas.vo;

import com.google.gson.annotations.SerializedName;

public class NotificationData {
    @SerializedName("EmpId")
    private String EmpId;
    @SerializedName("SubordinateId")
    private String SubordinateId;
    @SerializedName("FromDate")
    private String FromDate;
    @SerializedName("ToDate")
    private String ToDate;
    @SerializedName("colid")
    private String colid;
    @SerializedName("serviceid")
    private String serviceid;

    /**
     * orderid, colid and serviceid are separate strings. Nothing here requires that any of them be
     * set, so each may be null.
     */
    @SerializedName("orderid")
    private String orderid;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getUn() {
        return un;
    }

    public void setUn(String un) {
        this.un = un;
    }

    @SerializedName("un")
    private String un;

    @SerializedName("order_status")
    private String order_status;
    @SerializedName("order_type")
    private String order_type;

    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    @SerializedName("schoolname")
    private String schoolname;

    public String getCommit_status() {
        return commit_status;
    }

    public void setCommit_status(String commit_status) {
        this.commit_status = commit_status;
    }

    @SerializedName("commit_status")
    private String commit_status;

    public String getEmpId() {
        return EmpId;
    }

    /**
     * The parameter's case differs from EmpId, so the assignment writes the field directly; the
     * other capitalised setters follow the same pattern.
     */
    public void setEmpId(String empId) {
        EmpId = empId;
    }

    public String getSubordinateId() {
        return SubordinateId;
    }

    public void setSubordinateId(String subordinateId) {
        SubordinateId = subordinateId;
    }

    public String getFromDate() {
        return FromDate;
    }

    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }

    /**
     * Returns ToDate as received, with no date parsing or check against FromDate.
     */
    public String getToDate() {
        return ToDate;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }

    public String getColid() {
        return colid;
    }

    public void setColid(String colid) {
        this.colid = colid;
    }

    public String getServiceid() {
        return serviceid;
    }

    public void setServiceid(String serviceid) {
        this.serviceid = serviceid;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }
}
