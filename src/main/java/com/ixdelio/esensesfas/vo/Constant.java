/*
 * Keeps app-wide mutable state in public static fields: the work-entry values for the visit being
 * recorded, report and territory lists, date filters, expand positions and hierarchy lists. Any
 * class can read or write these fields directly, so a value stays until something overwrites it or
 * cleareWorkEntry resets it. Only the work-entry group is reset by that method; every other field
 * keeps its contents.
 */
package com.ixdelio.esensesfas.vo;

import com.ixdelio.esensesfas.Room.Listrpt;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class Constant {
    public static String WORK_DATE = "";
    public static JSONArray WORK_PURPOSE_LIST = new JSONArray();
    public static String WORK_PARENT_ID = "";
    public static String WORK_SUB_ID = "";
    public static String WORK_NATURE_ID = "";
    public static String WORK_SCHOOL_ID = "";
    public static String WORK_SCHOOL_STATUS = "";
    public static String WORK_SUB_NAME = "";
    public static String WORK_SCHOOLDETAIL = "";
    public static String WORK_HQSTATUS = "";
    public static String WORK_MJPSTATUS = "";
    /**
     * The in and out times start at "0:0" rather than empty, and cleareWorkEntry puts that same
     * value back, so readers never see an empty time here.
     */
    public static String WORK_IN_TIME = "0:0";
    public static String WORK_OUT_TIME = "0:0";
    public static String WORK_REMARK = "";
    public static ArrayList<HashMap<String, Object>> WORK_CONTACT_PERSON = new ArrayList<>();
    public static String WORK_DECISION_NAME = "";
    public static String WORK_DECISION_DESIGNATION = "";
    public static String WORK_MOBILE = "";
    public static String WORK_LANDLINE = "";
    public static HashMap<String, Object> objEntry = new HashMap<>();
    public static HashMap<String, String> objMJP = new HashMap<>();

    /**
     * Starts as null, unlike TargetList and CategoryList. Readers must check for null until some
     * other code assigns the list.
     */
    public static ArrayList<HashMap<String, Object>> arrReportList = null;
    public static ArrayList<Listrpt> arrTeretory = null;

    public static Target objTarget;
    public static Boolean isLoded = false;
    public static String toDate = "";
    public static String fromDate = "";

    /**
     * Both start at -1, and nothing in this class changes them afterward.
     */
    public static int expandId = -1;
    public static int childId = -1;
    public static String mjpMonth = null;

    public static Boolean isPercent = true;

    //Next Visit
    public static String WORK_NEXTVISIST_DATE = "";
    public static String WORK_NEXTVISIST_PURPOSE_ID = "";
    public static String WORK__NEXTVISIT_REMARK = "";
    public static String WORK_FULL_DATE = "";
    public static String WORK_DATE_leave = ""; // for day leave

    /**
     * The hierarchy lists have no initial value, so they stay null until they are assigned.
     */
    public static ArrayList<TSM> Tsmlist;
    public static ArrayList<SRTSM> sTsmlist;
    public static ArrayList<TSI> Tsilist;
    public static ArrayList<SRTSI> sTsilist;
    public static ArrayList<RSM> Rsmlist;
    public static ArrayList<ASM> Asmlist;
    public static ArrayList<Target> TargetList = new ArrayList<>();
    public static ArrayList<Category> CategoryList = new ArrayList<>();

    /**
     * Resets the work-entry fields before a new entry. WORK_PURPOSE_LIST and WORK_CONTACT_PERSON
     * are given new objects rather than cleared, so any reference taken before the call still
     * holds the old data. WORK_SUB_NAME, WORK_DATE_leave, objEntry and objMJP are not touched and
     * keep their values.
     */
    public static void cleareWorkEntry() {
        WORK_MJPSTATUS = "";
        WORK_HQSTATUS = "";
        WORK_DATE = "";
        WORK_FULL_DATE = "";
        WORK_PARENT_ID = "";
        WORK_SUB_ID = "";
        WORK_NATURE_ID = "";
        WORK_SCHOOLDETAIL = "";
        WORK_SCHOOL_ID = "";
        WORK_SCHOOL_STATUS = "";
        WORK_IN_TIME = "0:0";
        WORK_OUT_TIME = "0:0";
        WORK_REMARK = "";
        WORK_DECISION_NAME = "";
        WORK_DECISION_DESIGNATION = "";
        WORK_MOBILE = "";
        WORK_LANDLINE = "";
        WORK_NEXTVISIST_DATE = "";
        WORK_NEXTVISIST_PURPOSE_ID = "";
        WORK__NEXTVISIT_REMARK = "";
        WORK_PURPOSE_LIST = new JSONArray();
        WORK_CONTACT_PERSON = new ArrayList<>();
    }

    public static void loadOrderProduct(){

    }
}
