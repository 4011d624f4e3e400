/*
 * Pairs a designation string with a hierarchy string in a plain bean. Both start as null, and the
 * setters store whatever is passed without parsing it.
 */
package com.ixdelio.esensesfas.vo;

public class Designation {
    private String designation;
    private String hierarchy;

    public String getHierarchy() {
        return hierarchy;
    }

    public void setHierarchy(String hierarchy) {
        this.hierarchy = hierarchy;
    }


    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }
}
