package com.ixdelio.esensesfas.vo;

/**
 * An entry of the target period spinners (week, month, quarter, year).
 */
public class Period {
    private int period_id;
    private String period_name;

    public int getPeriod_id() {
        return period_id;
    }

    public void setPeriod_id(int period_id) {
        this.period_id = period_id;
    }

    public String getPeriod_name() {
        return period_name;
    }

    public void setPeriod_name(String period_name) {
        this.period_name = period_name;
    }
}
