/*
 * Plain bean for one employee's performance row: name, designation, code, and the target,
 * achievement and percentage values. All six fields are Strings, so no arithmetic happens here.
 * The percentage is stored as given and is not worked out from target and achivment.
 */
package com.ixdelio.esensesfas.vo;

public class Employee {

    private String name;
    private String designation;
    /**
     * Numbers are kept as text, so any comparison or sum must parse them first, and must handle
     * null and non-numeric values.
     */
    private String target;
    private String achivment;
    private String percentage;
    private String empCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getAchivment() {
        return achivment;
    }

    public void setAchivment(String achivment) {
        this.achivment = achivment;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getEmpCode() {
        return empCode;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }
}
