/*
 * Describes one row of the Listprod table and, through the Gson annotations, one JSON object with
 * the same key names, so an object parsed from JSON can be stored without conversion. Its columns
 * are those of Listprod1 and Listprod2 together, except OrderGroupID, with slNo as the key instead
 * of id. Every value except the key is a nullable String, and Room reads and writes the private
 * fields through the plain getters and setters.
 */
package com.ixdelio.esensesfas.Room;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

/**
 * Without tableName the table would take the class name, which is the same here; stating it keeps
 * the table name fixed if the class is renamed.
 */
@Entity(tableName = "Listprod")
public class Listprod {

    /**
     * With autoGenerate, an int key left at 0, the default for a new object, is treated as unset
     * on insert and SQLite assigns the next value. slNo has no SerializedName, so Gson uses the
     * key slNo.
     */
    @PrimaryKey(autoGenerate = true)
    private int slNo;

    /**
     * Each field gives SerializedName and ColumnInfo the same string, keeping the JSON key and the
     * column name equal. Changing a ColumnInfo name also changes the schema that
     * EsenseDatabase_Impl creates and validates, so both must change together.
     */
    @SerializedName("price")
    @ColumnInfo(name = "price")
    private String price;

    @SerializedName("download")
    @ColumnInfo(name = "download")
    private String download;

    @SerializedName("yearUse")
    @ColumnInfo(name = "yearUse")
    private String yearUse;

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
     * sfasprod_priceID and sfasprodID are also columns of Listprod2, and sfasprodID of Listprod1,
     * under identical names.
     */
    @SerializedName("sfasprod_priceID")
    @ColumnInfo(name = "sfasprod_priceID")
    private String sfasprod_priceID;

    @SerializedName("sfasprodID")
    @ColumnInfo(name = "sfasprodID")
    private String sfasprodID;

    /**
     * The field name begins with a capital letter, and the column and JSON key keep exactly that
     * case.
     */
    @SerializedName("Network_Flag")
    @ColumnInfo(name = "Network_Flag")
    private String Network_Flag;

    /**
     * Returns 0 for an object built in code and not yet loaded from the table, and the assigned
     * key for a row read back from it.
     */
    public int getSlNo() {
        return slNo;
    }

    public void setSlNo(int slNo) {
        this.slNo = slNo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getYearUse() {
        return yearUse;
    }

    public void setYearUse(String yearUse) {
        this.yearUse = yearUse;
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

    public String getSfasprod_priceID() {
        return sfasprod_priceID;
    }

    public void setSfasprod_priceID(String sfasprod_priceID) {
        this.sfasprod_priceID = sfasprod_priceID;
    }

    public String getSfasprodID() {
        return sfasprodID;
    }

    public void setSfasprodID(String sfasprodID) {
        this.sfasprodID = sfasprodID;
    }

    public String getNetwork_Flag() {
        return Network_Flag;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the assignment
     * needs no this prefix.
     */
    public void setNetwork_Flag(String network_Flag) {
        Network_Flag = network_Flag;
    }
}
