/*
 * Holds one report row decoded from JSON by Gson, each annotated field taking the value of the key
 * with the same name. Apart from the integer id, every value is kept as a String: a year-month,
 * the visited, converted, total and drop figures, P1 and P2, a territory, and a run of code and
 * name pairs. The fields are read and written only through plain getters and setters, so nothing
 * is computed, converted or checked here.
 */
package com.ixdelio.esensesfas.Room;

import com.google.gson.annotations.SerializedName;

public class Listrpt {

    /**
     * This field has no annotation, so Gson matches it to the key "id" by field name. When that
     * key is absent the field keeps its default of 0.
     */
    private int id;

    /**
     * Gson matches keys case-sensitively, so the JSON must spell this key "P1" exactly. A
     * lowercase "p1" would leave the field null.
     */
    @SerializedName("P1")
    private String P1;

    @SerializedName("P2")
    private String P2;

    @SerializedName("yearmonth")
    private String yearmonth;

    /**
     * The figures arrive and stay as text, so callers must parse them. A missing key leaves null
     * rather than zero, so parsing code has to check for null first.
     */
    @SerializedName("visited")
    private String visited;

    @SerializedName("converted")
    private String converted;

    @SerializedName("total")
    private String total;

    @SerializedName("drop")
    private String drop;

    @SerializedName("territory")
    private String territory;

    @SerializedName("tsicode")
    private String tsicode;

    @SerializedName("tsiname")
    private String tsiname;

    @SerializedName("srtsicode")
    private String srtsicode;

    @SerializedName("srtsiname")
    private String srtsiname;

    @SerializedName("tsmcode")
    private String tsmcode;

    @SerializedName("tsmname")
    private String tsmname;

    @SerializedName("srtsmcode")
    private String srtsmcode;

    @SerializedName("srtsmname")
    private String srtsmname;

    @SerializedName("asmcode")
    private String asmcode;

    @SerializedName("asmname")
    private String asmname;

    @SerializedName("rsmcode")
    private String rsmcode;

    @SerializedName("rsmname")
    private String rsmname;

    @SerializedName("zsmcode")
    private String zsmcode;

    @SerializedName("zsmname")
    private String zsmname;


    /**
     * Gson can build the object through this no-argument constructor. Afterwards every String
     * field is null and id is 0 until a key or a setter fills it.
     */
    public Listrpt() {
    }


///////////////get//////set////////////////////////////


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getYearmonth() {
        return yearmonth;
    }

    public void setYearmonth(String yearmonth) {
        this.yearmonth = yearmonth;
    }

    public String getDrop() {
        return drop;
    }

    public void setDrop(String drop) {
        this.drop = drop;
    }

    public String getConverted() {
        return converted;
    }

    public void setConverted(String converted) {
        this.converted = converted;
    }

    public String getP2() {
        return P2;
    }

    /**
     * The field is spelled P2 and the parameter p2, so the names never clash and the assignment
     * needs no this qualifier.
     */
    public void setP2(String p2) {
        P2 = p2;
    }

    public String getP1() {
        return P1;
    }

    public void setP1(String p1) {
        P1 = p1;
    }

    public String getVisited() {
        return visited;
    }

    public void setVisited(String visited) {
        this.visited = visited;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTerritory() {
        return territory;
    }

    public void setTerritory(String territory) {
        this.territory = territory;
    }

    public String getTsiname() {
        return tsiname;
    }

    public void setTsiname(String tsiname) {
        this.tsiname = tsiname;
    }

    public String getTsicode() {
        return tsicode;
    }

    public void setTsicode(String tsicode) {
        this.tsicode = tsicode;
    }

    public String getSrtsiname() {
        return srtsiname;
    }

    public void setSrtsiname(String srtsiname) {
        this.srtsiname = srtsiname;
    }

    public String getSrtsicode() {
        return srtsicode;
    }

    public void setSrtsicode(String srtsicode) {
        this.srtsicode = srtsicode;
    }

    public String getTsmname() {
        return tsmname;
    }

    public void setTsmname(String tsmname) {
        this.tsmname = tsmname;
    }

    public String getTsmcode() {
        return tsmcode;
    }

    public void setTsmcode(String tsmcode) {
        this.tsmcode = tsmcode;
    }

    public String getSrtsmname() {
        return srtsmname;
    }

    public void setSrtsmname(String srtsmname) {
        this.srtsmname = srtsmname;
    }

    public String getSrtsmcode() {
        return srtsmcode;
    }

    public void setSrtsmcode(String srtsmcode) {
        this.srtsmcode = srtsmcode;
    }

    public String getAsmname() {
        return asmname;
    }

    public void setAsmname(String asmname) {
        this.asmname = asmname;
    }

    public String getAsmcode() {
        return asmcode;
    }

    public void setAsmcode(String asmcode) {
        this.asmcode = asmcode;
    }

    public String getRsmname() {
        return rsmname;
    }

    public void setRsmname(String rsmname) {
        this.rsmname = rsmname;
    }

    public String getRsmcode() {
        return rsmcode;
    }

    public void setRsmcode(String rsmcode) {
        this.rsmcode = rsmcode;
    }

    public String getZsmname() {
        return zsmname;
    }

    public void setZsmname(String zsmname) {
        this.zsmname = zsmname;
    }

    public String getZsmcode() {
        return zsmcode;
    }

    public void setZsmcode(String zsmcode) {
        this.zsmcode = zsmcode;
    }
}
