/*
 * Holds one product's values as Strings, each tied to a JSON key by @SerializedName for Gson:
 * product and price ids, price, negotiated price, expiry, year-use, download and node_per_server.
 * It shares most fields with OrderListing.Listpord but leaves out the name texts, order detail id,
 * discount and product key, and spells the negotiated price key differently.
 */
package com.ixdelio.esensesfas.vo;

import com.google.gson.annotations.SerializedName;

public class ProductSendList {

    @SerializedName("sfasprodID")
    private String sfasprodID;

    @SerializedName("expirydate")
    private String expirydate;

    /**
     * The key is negotiated_price, not Listpord's negotiat_price, so copying between the two must
     * go field by field through the accessors.
     */
    @SerializedName("negotiated_price")
    private String negotiated_price;

    @SerializedName("price")
    private String price;

    @SerializedName("yearUse")
    private String yearUse;

    @SerializedName("download")
    private String download;

    @SerializedName("sfasprod_priceID")
    private String sfasprod_priceID;

    /**
     * Kept as text like every other field here; any numeric use needs parsing by the caller.
     */
    @SerializedName("node_per_server")
    private String node_per_server;

    public String getExpirydate() {
        return expirydate;
    }

    public void setExpirydate(String expirydate) {
        this.expirydate = expirydate;
    }

    public String getNegotiated_price() {
        return negotiated_price;
    }

    public void setNegotiated_price(String negotiated_price) {
        this.negotiated_price = negotiated_price;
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

    public String getNode_per_server() {
        return node_per_server;
    }

    public void setNode_per_server(String node_per_server) {
        this.node_per_server = node_per_server;
    }
}
