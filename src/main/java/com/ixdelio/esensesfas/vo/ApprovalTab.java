package com.ixdelio.esensesfas.vo;

/**
 * One tile of the pending-approval grid: an order type and its pending counts.
 */
public class ApprovalTab {
    private String name;
    private String all_count;
    private String currnt_count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAll_count() {
        return all_count;
    }

    public void setAll_count(String all_count) {
        this.all_count = all_count;
    }

    public String getCurrnt_count() {
        return currnt_count;
    }

    public void setCurrnt_count(String currnt_count) {
        this.currnt_count = currnt_count;
    }
}
