/*
 * Gson bean for one notification record. It holds the ids for the notification, its detail, type,
 * subtype and reference; the title; the plain and HTML message text; the notify date; the read
 * flag; and a nested lstReportDetail list of LstReportDetail entries. Listtype holds these records
 * in its listdata array, so the nesting runs type, then notification, then report details. All
 * values stay as the strings received, and read_flag is not turned into a boolean.
 */
package com.ixdelio.esensesfas.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Listdata {
    @SerializedName("notificationid")
    private String notificationid;
    @SerializedName("notification_detailid")
    private String notification_detailid;
    @SerializedName("notetypeid")
    private String notetypeid;
    @SerializedName("notesubtypeid")
    private String notesubtypeid;
    @SerializedName("referenceid")
    private String referenceid;
    @SerializedName("title")
    private String title;
    @SerializedName("message")
    private String message;
    /**
     * html_message and message are stored separately, and nothing here keeps the two in step.
     */
    @SerializedName("html_message")
    private String html_message;
    @SerializedName("notifydate")
    private String notifydate;
    /**
     * read_flag is a String, so code that tests it must match the server's text exactly, including
     * case.
     */
    @SerializedName("read_flag")
    private String read_flag;
    /**
     * Null if the notification has no lstReportDetail key. The getter returns this list itself,
     * not a copy.
     */
    @SerializedName("lstReportDetail")
    private List<LstReportDetail> lstReportDetail;

    public List<LstReportDetail> getLstReportDetail() {
        return lstReportDetail;
    }

    public void setLstReportDetail(List<LstReportDetail> lstReportDetail) {
        this.lstReportDetail = lstReportDetail;
    }

    public String getRead_flag() {
        return read_flag;
    }

    public void setRead_flag(String read_flag) {
        this.read_flag = read_flag;
    }

    public String getNotifydate() {
        return notifydate;
    }

    public void setNotifydate(String notifydate) {
        this.notifydate = notifydate;
    }

    public String getHtml_message() {
        return html_message;
    }

    public void setHtml_message(String html_message) {
        this.html_message = html_message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReferenceid() {
        return referenceid;
    }

    public void setReferenceid(String referenceid) {
        this.referenceid = referenceid;
    }

    public String getNotesubtypeid() {
        return notesubtypeid;
    }

    public void setNotesubtypeid(String notesubtypeid) {
        this.notesubtypeid = notesubtypeid;
    }

    public String getNotetypeid() {
        return notetypeid;
    }

    public void setNotetypeid(String notetypeid) {
        this.notetypeid = notetypeid;
    }

    public String getNotification_detailid() {
        return notification_detailid;
    }

    public void setNotification_detailid(String notification_detailid) {
        this.notification_detailid = notification_detailid;
    }

    public String getNotificationid() {
        return notificationid;
    }

    public void setNotificationid(String notificationid) {
        this.notificationid = notificationid;
    }
}
