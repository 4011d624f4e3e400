/*
 * Describes one row of Listprod1 and the JSON object with the same keys. It holds Network_Flag,
 * the subject, standard, medium, board and category names and codes, sfasprodID, and OrderGroupID,
 * which no other table has. Every value except the id key is a nullable String reached through
 * plain getters and setters.
 */
package com.ixdelio.esensesfas.Room;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

/**
 * The table name must match the name EsenseDatabase_Impl creates, validates and tracks, or opening
 * the database fails its schema check.
 */
@Entity(tableName = "Listprod1")
public class Listprod1 {
    /**
     * An id left at 0 is treated as unset on insert and SQLite assigns one. With no
     * SerializedName, Gson maps this field under the key id.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    /**
     * Each ColumnInfo name equals its SerializedName, so a JSON key and its column share one
     * spelling, including the capital letters here.
     */
    @SerializedName("Network_Flag")
    @ColumnInfo(name = "Network_Flag")
    private String Network_Flag;

    @SerializedName("subjectname")
    @ColumnInfo(name = "subjectname")
    private String subjectname;

    @SerializedName("subjectcode")
    @ColumnInfo(name = "subjectcode")
    private String subjectcode;

    @SerializedName("standardText")
    @ColumnInfo(name = "standardText")
    private String standardText;

    @SerializedName("mediumname")
    @ColumnInfo(name = "mediumname")
    private String mediumname;

    @SerializedName("mediumcode")
    @ColumnInfo(name = "mediumcode")
    private String mediumcode;

    @SerializedName("boardname")
    @ColumnInfo(name = "boardname")
    private String boardname;

    @SerializedName("boardcode")
    @ColumnInfo(name = "boardcode")
    private String boardcode;

    @SerializedName("catname")
    @ColumnInfo(name = "catname")
    private String catname;

    @SerializedName("catcode")
    @ColumnInfo(name = "catcode")
    private String catcode;

    /**
     * sfasprodID appears under the same name in Listprod and Listprod2.
     */
    @SerializedName("sfasprodID")
    @ColumnInfo(name = "sfasprodID")
    private String sfasprodID;

    /**
     * OrderGroupID exists only in this table; Listprod has no column for it.
     */
    @SerializedName("OrderGroupID")
    @ColumnInfo(name = "OrderGroupID")
    private String OrderGroupID;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNetwork_Flag() {
        return Network_Flag;
    }

    /**
     * Field and parameter differ only in case, so no this prefix is needed.
     */
    public void setNetwork_Flag(String network_Flag) {
        Network_Flag = network_Flag;
    }

    public String getSubjectname() {
        return subjectname;
    }

    public void setSubjectname(String subjectname) {
        this.subjectname = subjectname;
    }

    public String getSubjectcode() {
        return subjectcode;
    }

    public void setSubjectcode(String subjectcode) {
        this.subjectcode = subjectcode;
    }

    public String getStandardText() {
        return standardText;
    }

    public void setStandardText(String standardText) {
        this.standardText = standardText;
    }

    public String getMediumname() {
        return mediumname;
    }

    public void setMediumname(String mediumname) {
        this.mediumname = mediumname;
    }

    public String getMediumcode() {
        return mediumcode;
    }

    public void setMediumcode(String mediumcode) {
        this.mediumcode = mediumcode;
    }

    public String getBoardname() {
        return boardname;
    }

    public void setBoardname(String boardname) {
        this.boardname = boardname;
    }

    public String getBoardcode() {
        return boardcode;
    }

    public void setBoardcode(String boardcode) {
        this.boardcode = boardcode;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public String getCatcode() {
        return catcode;
    }

    public void setCatcode(String catcode) {
        this.catcode = catcode;
    }

    public String getSfasprodID() {
        return sfasprodID;
    }

    public void setSfasprodID(String sfasprodID) {
        this.sfasprodID = sfasprodID;
    }

    public String getOrderGroupID() {
        return OrderGroupID;
    }

    public void setOrderGroupID(String orderGroupID) {
        OrderGroupID = orderGroupID;
    }
}
