/*
 * Describes one row of Listprod2 and the matching JSON object: an id key plus Network_Flag,
 * sfasprod_priceID, price, download, yearUse and sfasprodID, all nullable Strings that Listprod
 * also stores under the same names.
 */
package com.ixdelio.esensesfas.Room;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity(tableName = "Listprod2")
public class Listprod2 {

    /**
     * An id left at 0 is treated as unset on insert and SQLite assigns one; Gson maps this field
     * under the key id.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    @SerializedName("Network_Flag")
    @ColumnInfo(name = "Network_Flag")
    private String Network_Flag;

    @SerializedName("sfasprod_priceID")
    @ColumnInfo(name = "sfasprod_priceID")
    private String sfasprod_priceID;

    /**
     * price is kept as a String and stored as TEXT, so any arithmetic on it requires the caller to
     * parse it first and handle null.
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

    @SerializedName("sfasprodID")
    @ColumnInfo(name = "sfasprodID")
    private String sfasprodID;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNetwork_Flag() {
        return Network_Flag;
    }

    public void setNetwork_Flag(String network_Flag) {
        Network_Flag = network_Flag;
    }

    public String getSfasprod_priceID() {
        return sfasprod_priceID;
    }

    public void setSfasprod_priceID(String sfasprod_priceID) {
        this.sfasprod_priceID = sfasprod_priceID;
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

    public String getSfasprodID() {
        return sfasprodID;
    }

    public void setSfasprodID(String sfasprodID) {
        this.sfasprodID = sfasprodID;
    }
}
