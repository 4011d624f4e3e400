/*
 * Holds one employee's figures for week, month, quarter and year in three parallel sets of fields
 * named percentage, target and achivment, with one field per period in each set. Every value is
 * stored and returned as a String exactly as it was set, with no parsing, range check or link
 * between the sets. A caller that compares or plots these values must convert the text itself.
 * Fields start as null and stay null until their setter runs.
 */
package com.ixdelio.esensesfas.vo;

public class AllGraph
{

    /**
     * None of these fields has a SerializedName annotation, so when Gson uses its default naming
     * the JSON key is the Java field name itself, and renaming a field changes the key.
     */
    private String empId;
    private String empName;
    /**
     * Nothing here computes the percentage fields from the target and achivment fields, so setting
     * a target or an achievement leaves the matching percentage unchanged.
     */
    private String percentageMonth;
    private String percentageWeek;
    private String percentageQuarter;
    private String percentageYear;
    private String targetMonth;
    private String targetWeek;
    private String targetQuarter;
    private String targetYear;
    private String achivmentMonth;
    private String achivmentWeek;
    private String achivmentQuarter;
    private String achivmentYear;

    /**
     * Each getter returns the stored reference unchanged, null included, so callers that parse
     * these values must handle both null and non-numeric text.
     */
    public String getEmpId()
    {
        return empId;
    }

    public void setEmpId(String empId)
    {
        this.empId = empId;
    }

    public String getEmpName()
    {
        return empName;
    }

    public void setEmpName(String empName)
    {
        this.empName = empName;
    }

    public String getPercentageMonth()
    {
        return percentageMonth;
    }

    public void setPercentageMonth(String percentageMonth)
    {
        this.percentageMonth = percentageMonth;
    }

    public String getPercentageWeek()
    {
        return percentageWeek;
    }

    public void setPercentageWeek(String percentageWeek)
    {
        this.percentageWeek = percentageWeek;
    }

    public String getPercentageQuarter()
    {
        return percentageQuarter;
    }

    public void setPercentageQuarter(String percentageQuarter)
    {
        this.percentageQuarter = percentageQuarter;
    }

    public String getPercentageYear()
    {
        return percentageYear;
    }

    public void setPercentageYear(String percentageYear)
    {
        this.percentageYear = percentageYear;
    }

    public String getTargetMonth()
    {
        return targetMonth;
    }

    public void setTargetMonth(String targetMonth)
    {
        this.targetMonth = targetMonth;
    }

    public String getTargetWeek()
    {
        return targetWeek;
    }

    public void setTargetWeek(String targetWeek)
    {
        this.targetWeek = targetWeek;
    }

    public String getTargetQuarter()
    {
        return targetQuarter;
    }

    public void setTargetQuarter(String targetQuarter)
    {
        this.targetQuarter = targetQuarter;
    }

    public String getTargetYear()
    {
        return targetYear;
    }

    public void setTargetYear(String targetYear)
    {
        this.targetYear = targetYear;
    }


    public String getAchivmentMonth()
    {
        return achivmentMonth;
    }

    public void setAchivmentMonth(String achivmentMonth)
    {
        this.achivmentMonth = achivmentMonth;
    }

    public String getAchivmentWeek()
    {
        return achivmentWeek;
    }

    public void setAchivmentWeek(String achivmentWeek)
    {
        this.achivmentWeek = achivmentWeek;
    }

    public String getAchivmentQuarter()
    {
        return achivmentQuarter;
    }

    public void setAchivmentQuarter(String achivmentQuarter)
    {
        this.achivmentQuarter = achivmentQuarter;
    }

    public String getAchivmentYear()
    {
        return achivmentYear;
    }

    public void setAchivmentYear(String achivmentYear)
    {
        this.achivmentYear = achivmentYear;
    }
}
