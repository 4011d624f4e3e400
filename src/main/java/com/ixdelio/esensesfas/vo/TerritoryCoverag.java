/*
 * Stores one row of territory coverage figures in a local ORMLite table: total, territory,
 * visited, P1, P2, converted and drop values, a yearmonth, and six name and code pairs (srtsm,
 * tsm, srtsi, tsi, asm, rsm). Each field annotated with @DatabaseField becomes a column, and
 * ORMLite reads and writes rows through these fields. Every column is a String except the numeric
 * Id.
 */
package com.ixdelio.esensesfas.vo;

import com.j256.ormlite.field.DatabaseField;

public class TerritoryCoverag {

    /**
     * With generatedId, the database assigns this value when a row is created, and ORMLite writes
     * the new id back into the field. A new object is therefore saved without setting it first,
     * and setId is for rows already stored.
     */
    @DatabaseField(generatedId = true)
    private int Id;

    /**
     * These counts are stored as text, so SQL ordering or comparison on them goes by characters,
     * where "10" sorts before "9". Parse them before comparing as numbers.
     */
    @DatabaseField
    private String total;
    @DatabaseField
    private String territory;
    @DatabaseField
    private String visited;
    @DatabaseField
    private String P1;

    @DatabaseField
    private String P2;

    @DatabaseField
    private String converted;

    @DatabaseField
    private String drop;

    /**
     * Stored as a single text value, so queries filtering by month must match the exact string
     * format the rows were saved with.
     */
    @DatabaseField
    private String yearmonth;

    /**
     * The six name and code pairs start here, each stored as two separate columns; nothing here
     * keeps a name consistent with its code.
     */
    @DatabaseField
    private String srtsmname;
    @DatabaseField
    private String srtsmcode;
    @DatabaseField
    private String tsmname;
    @DatabaseField
    private String tsmcode;


    @DatabaseField
    private String srtsiname;

    @DatabaseField
    private String srtsicode;

    @DatabaseField
    private String tsiname;
    @DatabaseField
    private String tsicode;

    @DatabaseField
    private String asmname;
    @DatabaseField
    private String asmcode;
    @DatabaseField
    private String rsmname;
    @DatabaseField
    private String rsmcode;


    /**
     * Returns 0 for an object not yet saved, since an int field defaults to 0 until the database
     * assigns an id.
     */
    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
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


}
