/*
 * Mutable holder for one row identified by srTsmName and srTsmCode, carrying six integer counters.
 * It has only getters and setters, so every value is stored and returned exactly as it was set.
 */
package com.ixdelio.esensesfas.vo;

public class SRTSM {

    private String srTsmName;
    private String srTsmCode;
    /**
     * visited, p1, total, p2, dropped and converted are primitive ints, so an unset counter reads
     * 0 and cannot be told apart from a real zero. The class does not enforce any relation among
     * them, such as total matching a sum of the others.
     */
    private int visited;
    private int p1;
    private int total;
    private int p2;
    private int dropped;
    private int converted;

    public String getSrTsmName() {
        return srTsmName;
    }

    public void setSrTsmName(String srTsmName) {
        this.srTsmName = srTsmName;
    }

    public String getSrTsmCode() {
        return srTsmCode;
    }

    public void setSrTsmCode(String srTsmCode) {
        this.srTsmCode = srTsmCode;
    }

    public int getVisited() {
        return visited;
    }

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
