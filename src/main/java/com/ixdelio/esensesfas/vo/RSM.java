/*
 * Holds one RSM's visit tallies for the charts; the caller fills the name, code and each count
 * through setters and reads them back, and nothing here sums or checks them.
 */
package com.ixdelio.esensesfas.vo;

/**
 * Visit counts of one RSM for the call-analysis charts, summed from the Listrpt rows.
 */
public class RSM {
    private String rsmName;
    private String rsmCode;
    /**
     * The counts are int fields that start at 0, so a status with no rows reads as zero rather
     * than missing.
     */
    private int visited;
    private int p1;
    private int total;
    private int p2;
    private int dropped;
    private int converted;

    public String getRsmName() {
        return rsmName;
    }

    public void setRsmName(String rsmName) {
        this.rsmName = rsmName;
    }

    public void setRsmCode(String rsmCode) {
        this.rsmCode = rsmCode;
    }

    public int getVisited() {
        return visited;
    }

    /**
     * Each setter overwrites the stored value; adding to a count means reading it first, e.g.
     * setVisited(getVisited() + 1) turns 3 into 4.
     */
    public void setVisited(int visited) {
        this.visited = visited;
    }

    public int getP1() {
        return p1;
    }

    public void setP1(int p1) {
        this.p1 = p1;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getP2() {
        return p2;
    }

    public void setP2(int p2) {
        this.p2 = p2;
    }

    public int getDropped() {
        return dropped;
    }

    public void setDropped(int dropped) {
        this.dropped = dropped;
    }

    public int getConverted() {
        return converted;
    }

    public void setConverted(int converted) {
        this.converted = converted;
    }
}
