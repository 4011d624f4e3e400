/*
 * Holds one Gson-parsed response about an employee and their reported target figures. The top
 * object carries the employee's designation, name, code and a resp value, plus a list of Listrpt
 * entries. Each Listrpt gives one period's target, achievement and percentage, with two counts and
 * two lists of team members: one of List_abovetheline entries and one of List_belowtheline
 * entries. Every value, numbers included, is kept as a String exactly as it arrives, so callers
 * must parse before doing arithmetic. The classes only store and return fields; no method checks
 * or converts anything.
 */
package com.ixdelio.esensesfas.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SelfTargetData {

    /**
     * Gson matches the quoted key, not the field name, and the match is case-sensitive: the JSON
     * key must read exactly "Designation", while the Java field itself could be renamed without
     * affecting parsing.
     */
    @SerializedName("Designation")
    private String Designation;
    @SerializedName("empname")
    private String empname;
    @SerializedName("empcode")
    private String empcode;
    /**
     * Carried as a raw String; nothing here interprets it, so any success or failure meaning is
     * decided by the caller.
     */
    @SerializedName("resp")
    private String resp;
    /**
     * Null when the key is absent from the JSON, and an empty list when the key holds an empty
     * array; callers iterating it should handle both.
     */
    @SerializedName("listrpt")
    private List<Listrpt> listrpt;

    public List<Listrpt> getListrpt() {
        return listrpt;
    }

    public void setListrpt(List<Listrpt> listrpt) {
        this.listrpt = listrpt;
    }

    public String getDesignation() {
        return Designation;
    }

    public void setDesignation(String designation) {
        Designation = designation;
    }

    public String getEmpname() {
        return empname;
    }

    public void setEmpname(String empname) {
        this.empname = empname;
    }

    public String getEmpcode() {
        return empcode;
    }

    public void setEmpcode(String empcode) {
        this.empcode = empcode;
    }

    public String getResp() {
        return resp;
    }

    public void setResp(String resp) {
        this.resp = resp;
    }

    /**
     * One reporting period. Declared as an inner (non-static) class, unlike the two member classes
     * below, so code that builds one by hand needs an enclosing SelfTargetData instance, as in
     * selfTarget.new Listrpt().
     */
    public class Listrpt {
        @SerializedName("period")
        private String period;

        @SerializedName("periodtype")
        private String periodtype;

        /**
         * Target, achievement and achievement percentage arrive as separate strings, and the
         * percentage is not recomputed here: with Target "200" and Achivement "150", the object
         * keeps whatever Achivement_per the JSON sends rather than a derived "75".
         */
        @SerializedName("Target")
        private String Target;

        /**
         * The quoted key must stay letter for letter as the JSON sends it; any change to the
         * string leaves the field null on parsing.
         */
        @SerializedName("Achivement")
        private String Achivement;

        @SerializedName("Achivement_per")
        private String Achivement_per;

        /**
         * These counts sit beside the two lists below, but nothing ties a count to its list's
         * size, so a count of "3" may come with a list of any length; code should not index the
         * list by the count.
         */
        @SerializedName("aboveline_count")
        private String aboveline_count;

        @SerializedName("belowline_count")
        private String belowline_count;

        /**
         * Gson builds each element from this field's generic type, so the element class must stay
         * in step with the JSON objects in this array.
         */
        @SerializedName("list_abovetheline")
        private List<List_abovetheline> list_abovetheline;

        @SerializedName("list_belowtheline")
        private List<List_belowtheline> list_belowtheline;


        public List<List_belowtheline> getList_belowtheline() {
            return list_belowtheline;
        }

        public void setList_belowtheline(List<List_belowtheline> list_belowtheline) {
            this.list_belowtheline = list_belowtheline;
        }

        public List<List_abovetheline> getList_abovetheline() {
            return list_abovetheline;
        }

        public void setList_abovetheline(List<List_abovetheline> list_abovetheline) {
            this.list_abovetheline = list_abovetheline;
        }

        public String getBelowline_count() {
            return belowline_count;
        }

        public void setBelowline_count(String belowline_count) {
            this.belowline_count = belowline_count;
        }

        public String getAboveline_count() {
            return aboveline_count;
        }

        public void setAboveline_count(String aboveline_count) {
            this.aboveline_count = aboveline_count;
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

        public String getPeriod() {
            return period;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public String getPeriodtype() {
            return periodtype;
        }

        public void setPeriodtype(String periodtype) {
            this.periodtype = periodtype;
        }
    }


    /**
     * One member of the above-the-line group: designation, name, code, target, achievement and its
     * percentage, each suffixed _abv in both field and JSON key. Static, so it can be created
     * without an outer instance.
     */
    public static class List_abovetheline {
        @SerializedName("Designation_abv")
        private String Designation_abv;

        @SerializedName("empname_abv")
        private String empname_abv;

        @SerializedName("empcode_abv")
        private String empcode_abv;

        @SerializedName("Target_abv")
        private String Target_abv;

        @SerializedName("Achievment_abv")
        private String Achievment_abv;

        @SerializedName("Achieveent_per_abv")
        private String Achieveent_per_abv;

        public String getAchieveent_per_abv() {
            return Achieveent_per_abv;
        }

        public void setAchieveent_per_abv(String achieveent_per_abv) {
            Achieveent_per_abv = achieveent_per_abv;
        }

        public String getAchievment_abv() {
            return Achievment_abv;
        }

        public void setAchievment_abv(String achievment_abv) {
            Achievment_abv = achievment_abv;
        }

        public String getTarget_abv() {
            return Target_abv;
        }

        public void setTarget_abv(String target_abv) {
            Target_abv = target_abv;
        }

        public String getDesignation_abv() {
            return Designation_abv;
        }

        public void setDesignation_abv(String designation_abv) {
            Designation_abv = designation_abv;
        }

        public String getEmpname_abv() {
            return empname_abv;
        }

        public void setEmpname_abv(String empname_abv) {
            this.empname_abv = empname_abv;
        }

        public String getEmpcode_abv() {
            return empcode_abv;
        }

        public void setEmpcode_abv(String empcode_abv) {
            this.empcode_abv = empcode_abv;
        }
    }

    /**
     * Same six fields as List_abovetheline but with the _blw suffix. The two classes share no
     * supertype, so code handling both groups must read each through its own getters.
     */
    public static class List_belowtheline {
        @SerializedName("Designation_blw")
        private String Designation_blw;

        @SerializedName("empname_blw")
        private String empname_blw;

        @SerializedName("empcode_blw")
        private String empcode_blw;

        @SerializedName("Target_blw")
        private String Target_blw;

        @SerializedName("Achievment_blw")
        private String Achievment_blw;

        @SerializedName("Achieveent_per_blw")
        private String Achieveent_per_blw;

        public String getAchieveent_per_blw() {
            return Achieveent_per_blw;
        }

        public void setAchieveent_per_blw(String achieveent_per_blw) {
            Achieveent_per_blw = achieveent_per_blw;
        }

        public String getAchievment_blw() {
            return Achievment_blw;
        }

        public void setAchievment_blw(String achievment_blw) {
            Achievment_blw = achievment_blw;
        }

        public String getTarget_blw() {
            return Target_blw;
        }

        public void setTarget_blw(String target_blw) {
            Target_blw = target_blw;
        }

        public String getDesignation_blw() {
            return Designation_blw;
        }

        public void setDesignation_blw(String designation_blw) {
            Designation_blw = designation_blw;
        }

        public String getEmpname_blw() {
            return empname_blw;
        }

        public void setEmpname_blw(String empname_blw) {
            this.empname_blw = empname_blw;
        }

        public String getEmpcode_blw() {
            return empcode_blw;
        }

        public void setEmpcode_blw(String empcode_blw) {
            this.empcode_blw = empcode_blw;
        }
    }
}
