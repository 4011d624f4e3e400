/*
 * Groups notifications under one type and subtype. Gson fills the ids and names from their keys,
 * and fills the listdata array with Listdata entries. Each Listdata also carries its own
 * notetypeid and notesubtypeid keys, and nothing here checks that they agree with the group's
 * values.
 */
package com.ixdelio.esensesfas.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Listtype {
    @SerializedName("notesubtypeid")
    private String notesubtypeid;
    @SerializedName("notesubtypename")
    private String notesubtypename;
    @SerializedName("notetypeid")
    private String notetypeid;
    @SerializedName("notetypename")
    private String notetypename;
    /**
     * getListdata returns this list itself, and it is null when the key is missing from the
     * response.
     */
    @SerializedName("listdata")
    private List<Listdata> listdata;

    public List<Listdata> getListdata() {
        return listdata;
    }

    public void setListdata(List<Listdata> listdata) {
        this.listdata = listdata;
    }

    public String getNotetypename() {
        return notetypename;
    }

    public void setNotetypename(String notetypename) {
        this.notetypename = notetypename;
    }

    public String getNotetypeid() {
        return notetypeid;
    }

    public void setNotetypeid(String notetypeid) {
        this.notetypeid = notetypeid;
    }

    public String getNotesubtypename() {
        return notesubtypename;
    }

    public void setNotesubtypename(String notesubtypename) {
        this.notesubtypename = notesubtypename;
    }

    public String getNotesubtypeid() {
        return notesubtypeid;
    }

    public void setNotesubtypeid(String notesubtypeid) {
        this.notesubtypeid = notesubtypeid;
    }
}
