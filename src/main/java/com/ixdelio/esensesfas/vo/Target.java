/*
 * Plain holder for one period's target figures: the period and a period value, target, achievement
 * and achievement percentage, two line counts, and lists of Employee for those above and below the
 * line. It has the same shape as SelfTargetData.Listrpt but no Gson annotations. Every figure is
 * kept as a String with no calculation or validation.
 */
package com.ixdelio.esensesfas.vo;

import java.util.ArrayList;

public class Target {

    private String period;
    private String period_val;
    private String target;
    private String achivement;
    private String achivement_percent;

    /**
     * These counts are stored apart from aboveList and belowList; nothing keeps them equal to the
     * list sizes.
     */
    private String above_line;
    private String below_line;

    /**
     * Declared as ArrayList rather than List, so the setters accept only ArrayList instances.
     */
    private ArrayList<Employee> aboveList;
    private ArrayList<Employee> belowList;

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getPeriod_val() {
        return period_val;
    }

    public void setPeriod_val(String period_val) {
        this.period_val = period_val;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getAchivement() {
        return achivement;
    }

    public void setAchivement(String achivement) {
        this.achivement = achivement;
    }

    public String getAchivement_percent() {
        return achivement_percent;
    }

    public void setAchivement_percent(String achivement_percent) {
        this.achivement_percent = achivement_percent;
    }

    public String getAbove_line() {
        return above_line;
    }

    public void setAbove_line(String above_line) {
        this.above_line = above_line;
    }

    public String getBelow_line() {
        return below_line;
    }

    public void setBelow_line(String below_line) {
        this.below_line = below_line;
    }

    public ArrayList<Employee> getAboveList() {
        return aboveList;
    }

    public void setAboveList(ArrayList<Employee> aboveList) {
        this.aboveList = aboveList;
    }

    public ArrayList<Employee> getBelowList() {
        return belowList;
    }

    public void setBelowList(ArrayList<Employee> belowList) {
        this.belowList = belowList;
    }
}
