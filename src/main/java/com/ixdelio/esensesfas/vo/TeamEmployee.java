/*
 * Holds one team member's figures: code, designation, designation code and name, then target,
 * achievement and its percentage. It also holds counts for five statuses (potential, possible,
 * converted, drop, nostatus), each with a matching code field. Every value is a String set and
 * read through direct accessors; nothing parses or totals the counts.
 */
package com.ixdelio.esensesfas.vo;

public class TeamEmployee {

    /**
     * The accessors for tEmpCode, tDesignation and tDesiCode are named gett... and sett...,
     * following the field names literally, so callers must use those exact method names.
     */
    private String tEmpCode;
    private String tDesignation;
    private String tDesiCode;
    private String tempname;
    /**
     * Target, Achivement and Achivement_per are stored independently; the percentage is not
     * derived from the other two here.
     */
    private String Target;
    private String Achivement;
    private String Achivement_per;
    /**
     * The five status counts need not add up to anything. For example, potential "4", converted
     * "1" and drop "2" are stored as given, with no total computed.
     */
    private String potential;
    private String possible;
    private String converted;
    private String drop;
    private String nostatus;

    /**
     * Each code field sits beside the count of the same status, such as potentialCode with
     * potential. The class does not link them, so the caller keeps each pair consistent.
     */
    private String potentialCode;
    private String possibleCode;
    private String convertedCode;
    private String dropCode;
    private String nostatusCode;

    public String getNostatusCode() {
        return nostatusCode;
    }

    public void setNostatusCode(String nostatusCode) {
        this.nostatusCode = nostatusCode;
    }

    public String getDropCode() {
        return dropCode;
    }

    public void setDropCode(String dropCode) {
        this.dropCode = dropCode;
    }

    public String getConvertedCode() {
        return convertedCode;
    }

    public void setConvertedCode(String convertedCode) {
        this.convertedCode = convertedCode;
    }

    public String getPossibleCode() {
        return possibleCode;
    }

    public void setPossibleCode(String possibleCode) {
        this.possibleCode = possibleCode;
    }

    public String getPotentialCode() {
        return potentialCode;
    }

    public void setPotentialCode(String potentialCode) {
        this.potentialCode = potentialCode;
    }

    public String getNostatus() {
        return nostatus;
    }

    public void setNostatus(String nostatus) {
        this.nostatus = nostatus;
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

    public String getPossible() {
        return possible;
    }

    public void setPossible(String possible) {
        this.possible = possible;
    }

    public String getPotential() {
        return potential;
    }

    public void setPotential(String potential) {
        this.potential = potential;
    }

    public String getAchivement_per() {
        return Achivement_per;
    }

    public void setAchivement_per(String achivement_per) {
        Achivement_per = achivement_per;
    }

    public String getAchivement() {
        return Achivement;
    }

    public void setAchivement(String achivement) {
        Achivement = achivement;
    }

    public String getTarget() {
        return Target;
    }

    public void setTarget(String target) {
        Target = target;
    }

    public String gettDesiCode() {
        return tDesiCode;
    }

    public void settDesiCode(String tDesiCode) {
        this.tDesiCode = tDesiCode;
    }

    public String gettDesignation() {
        return tDesignation;
    }

    public void settDesignation(String tDesignation) {
        this.tDesignation = tDesignation;
    }

    public String getTempname() {
        return tempname;
    }

    public void setTempname(String tempname) {
        this.tempname = tempname;
    }

    public String gettEmpCode() {
        return tEmpCode;
    }

    public void settEmpCode(String tEmpCode) {
        this.tEmpCode = tEmpCode;
    }
}
