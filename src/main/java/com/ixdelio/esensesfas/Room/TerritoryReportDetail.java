/*
 * Gson target for the territory coverage reply: resp and msg carry the server's status and
 * message, and listrpt holds the rows, which stay null when the key is absent.
 */
package com.ixdelio.esensesfas.Room;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of ViewTerritoryCoverageReport.aspx: one Listrpt row per territory and month.
 */
public class TerritoryReportDetail {
    @SerializedName("resp")
    private String resp;
    @SerializedName("msg")
    private String msg;
    @SerializedName("listrpt")
    private List<Listrpt> listrpt;

    public String getResp() {
        return resp;
    }

    public String getMsg() {
        return msg;
    }

    public List<Listrpt> getListrpt() {
        return listrpt;
    }
}
