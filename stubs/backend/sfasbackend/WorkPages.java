/*
 * Part of the backend stand-in (see BackendServer): work entries (a day's work: nature of work, the
 * school visited, purposes and outcomes, the next visit), their ratings by superiors, the lists the
 * entry screens pick from, and the monthly journey plan (MJP).
 * Tables:
 * - workentries: one row a work entry: transheadid, empcode (who recorded it), entrydate
 *   (dd/MM/yyyy), mjpstatus ("Y": the visit follows the MJP), Typeofvisitid, wkempid (who they
 *   worked with, "" when alone), HQstatus (HQStatus_Text), naturid, schid ("" for natures without
 *   a school), intime, outtime, remark, nextvisitDate, nextvisitpurposeid, nextvisitremark, the
 *   ratings XCALLRATE / XCALLREMARK for X = SRSE, ASO, SRASO, ASM, RSM (the rater's level, see
 *   RATE_LEVELS; "" when not rated), and listprod: the purposes of the visit, each transdetid,
 *   productid, purposeid, outcomeid, statusid (the school's status after the visit, see
 *   schoolstatuses), contactid (the contact met), Amount, teacherdemodate, noofteacher,
 *   noofstudent, noofdistributed, noofregistration, Remark.
 *   For coverage figures: a school is visited by an employee when one of their entries names it
 *   (schid); its status is the statusid of the listprod rows of its latest entry (P1, P2,
 *   Converted, Dropped). Entries are stored as given: ids only; replies add the names.
 * - natures (naturid, naturname, Remark_Flag: "Y" for a remark-only day such as "on leave", naturid
 *   "4"), visittypes (Typeofvisitid, Typeofvisitname, workwith: superior / subordinate / colleague /
 *   "" for "Self Working", id "4"), hqstatuses (HQStatus_Text, HQStauts_Value), purposes (purposeid,
 *   purposename, listoutcome: outcomeid, outcomename and the flags of the fields the outcome asks
 *   for), schoolstatuses (statusid, status: P1, P2, Converted, Dropped), nextvisitpurposes
 *   (nextvisitpurposeid, nextvisitpurposename); products (Pid, Pname) as TargetPages keeps them.
 * - mjp: one row a planned visit: mjpid (the app's recno), empcode, date, schid ("" for a remark-only
 *   day), naturid, visitid, wkempid, purposeid, productid, medium, objective, salesamt,
 *   collectionamt, remark. CommonPages' View_SchoolList_FrmMJP.aspx reads empcode, date and schid.
 * - schools (CommonPages, SchoolPages): a work entry's decision authority goes to the school's
 *   Decision_making_name, Decision_making_designation (a designations id), Decision_making_mobile
 *   and Landline_no, which View_SchoolContact_Authority_Detail.aspx reads back.
 */
package sfasbackend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static sfasbackend.BackendServer.fail;
import static sfasbackend.BackendServer.ok;
import static sfasbackend.BackendServer.row;

class WorkPages {

    /** The rating column of each designation above the salesman (TSI). */
    static final Map<String, String> RATE_LEVELS = new LinkedHashMap<String, String>();

    static {
        RATE_LEVELS.put("SRTSI", "SRSE");
        RATE_LEVELS.put("TSM", "ASO");
        RATE_LEVELS.put("SRTSM", "SRASO");
        RATE_LEVELS.put("ASM", "ASM");
        RATE_LEVELS.put("RSM", "RSM");
    }

    static final String[] PROD_KEYS = {"productid", "purposeid", "outcomeid", "statusid", "contactid", "Amount",
            "teacherdemodate", "noofteacher", "noofstudent", "noofdistributed", "noofregistration", "Remark"};

    static void register(final BackendServer server) {
        final Store store = server.store;

        // ---- the lists the entry and MJP screens pick from ----
        server.page("HQ_Status.aspx", req -> ok("listHQ", store.table("hqstatuses")));
        server.page("UpdateNatureWork.aspx", req -> ok("listnatur", store.table("natures")));
        server.page("UpdatePurposeOutcome.aspx", req -> ok("listpurpose", store.table("purposes")));
        server.page("UpdateStatusOfSchool.aspx", req -> ok("liststatus", store.table("schoolstatuses")));
        server.page("Update_Next_Visit_Purpose.aspx", req -> ok("nextvisitlistpurpose", store.table("nextvisitpurposes")));

        server.page("UpdatePurpose.aspx", req -> {
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> p : store.table("purposes")) list.add(row("purposeid", p.get("purposeid"), "purposename", p.get("purposename")));
            return ok("listpurpose", list);
        });

        server.page("UpdateProduct.aspx", req -> {
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> p : store.table("products")) list.add(row("productid", p.get("Pid"), "productname", p.get("Pname")));
            return ok("listproduct", list);
        });

        // the visit types, each with the people the user can work with in it ("" when none)
        server.page("UpdateTypeofVisit.aspx", req -> {
            Map<String, Object> me = store.employee(req.user());
            if (me == null) return fail("No user found with ID " + req.user() + ".");
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> t : store.table("visittypes")) {
                List<Object> with = new ArrayList<Object>();
                for (Map<String, Object> e : workWith(store, me, String.valueOf(t.get("workwith")))) {
                    with.add(row("wkempid", e.get("empcode"), "wkempname", e.get("empname")));
                }
                list.add(row("Typeofvisitid", t.get("Typeofvisitid"), "Typeofvisitname", t.get("Typeofvisitname"),
                        "listworkwithemp", with.isEmpty() ? "" : with));
            }
            return ok("listvisit", list);
        });

        // the cities of the user's (and their team's) schools, each with its schools
        server.page("UpdateCitywithSchool.aspx", req -> {
            if (store.employee(req.user()) == null) return fail("No user found with ID " + req.user() + ".");
            List<String> team = TargetPages.team(store, req.user());
            Map<String, List<Object>> cities = new LinkedHashMap<String, List<Object>>();
            for (Map<String, Object> s : store.table("schools")) {
                if (!team.contains(String.valueOf(s.get("empcode")))) continue;
                String city = String.valueOf(s.get("city"));
                if (!cities.containsKey(city)) cities.put(city, new ArrayList<Object>());
                cities.get(city).add(row("schid", s.get("schid"), "schnm", s.get("schnm")));
            }
            List<Object> list = new ArrayList<Object>();
            for (Map.Entry<String, List<Object>> c : cities.entrySet()) {
                list.add(row("cityid", c.getKey(), "cityname", c.getKey(), "listsch", c.getValue()));
            }
            return list.isEmpty() ? fail("No school found.") : ok("listcity", list);
        });

        // ---- work entries ----
        server.page("SubmitWorkEntry.aspx", req -> {
            if (store.employee(req.user()) == null) return fail("No user found with ID " + req.user() + ".");
            Map<String, Object> entry = row("transheadid", store.nextId(), "empcode", req.user());
            String refused = fillEntry(store, entry, req, req.str("entrydate"));
            if (refused != null) return fail(refused);
            for (String level : RATE_LEVELS.values()) {
                entry.put(level + "CALLRATE", "");
                entry.put(level + "CALLREMARK", "");
            }
            store.table("workentries").add(entry);
            return ok("msg", "Work entry submitted.", "transheadid", entry.get("transheadid"));
        });

        server.page("EditWorkEntry.aspx", req -> {
            Map<String, Object> entry = ownEntry(store, req);
            if (entry == null) return fail("No work entry found with ID " + req.str("transheadid") + ".");
            Map<String, Object> changed = new LinkedHashMap<String, Object>(entry);
            String refused = fillEntry(store, changed, req, String.valueOf(entry.get("entrydate")));
            if (refused != null) return fail(refused);
            entry.putAll(changed);
            return ok("msg", "Work entry updated.");
        });

        server.page("Delete_Workentry_Data.aspx", req -> {
            Map<String, Object> entry = ownEntry(store, req);
            if (entry == null) return fail("No work entry found with ID " + req.str("transheadid") + ".");
            store.table("workentries").remove(entry);
            return ok("msg", "Work entry deleted.");
        });

        // the user's entries from fromdate to todate (of one school when schid is given)
        server.page("ViewMyWorkEntry.aspx", req -> {
            Map<String, Object> me = store.employee(req.user());
            if (me == null) return fail("No user found with ID " + req.user() + ".");
            LocalDate from = Store.parse(req.str("fromdate")), to = Store.parse(req.str("todate"));
            if (from == null || to == null) return fail("Please select From and To dates.");
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> e : entries(store, req.user(), from, to)) {
                if (req.str("schid").isEmpty() || req.str("schid").equals(e.get("schid"))) list.add(entryReply(store, e, null));
            }
            return list.isEmpty() ? fail("No work entry found from " + req.str("fromdate") + " to " + req.str("todate") + ".") : ok("listentry", list);
        });

        // the entries of the subordinates in emplist (emplistid) from fromdate to todate
        server.page("ViewMySubordinate_WorkEntry.aspx", req -> {
            Map<String, Object> me = store.employee(req.user());
            if (me == null) return fail("No user found with ID " + req.user() + ".");
            LocalDate from = Store.parse(req.str("fromdate")), to = Store.parse(req.str("todate"));
            if (from == null || to == null) return fail("Please select From and To dates.");
            List<String> team = subordinateCodes(store, req, me);
            if (team == null) return fail("Please select your subordinates.");
            List<Object> list = new ArrayList<Object>();
            for (String code : team) {
                for (Map<String, Object> e : entries(store, code, from, to)) list.add(entryReply(store, e, me));
            }
            return list.isEmpty() ? fail("No work entry found from " + req.str("fromdate") + " to " + req.str("todate") + ".") : ok("listentry", list);
        });

        // what subemp recorded at school schcode on visitdate (to fill in a joint visit)
        server.page("Check_Work_Detail.aspx", req -> {
            LocalDate day = Store.parse(req.str("visitdate"));
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> e : day == null ? new ArrayList<Map<String, Object>>() : entries(store, req.str("subemp"), day, day)) {
                if (!req.str("schcode").equals(e.get("schid"))) continue;
                List<Object> prods = new ArrayList<Object>();
                for (Map<String, Object> p : products(store, e)) {
                    Map<String, Object> r = new LinkedHashMap<String, Object>(p);
                    r.put("SCHOOLCODE", e.get("schid"));
                    r.put("schcontectcode", r.remove("contactid"));
                    prods.add(r);
                }
                list.add(row("transheadid", e.get("transheadid"), "listprod", prods));
            }
            return list.isEmpty() ? fail("No work entry found.") : ok("listentry", list);
        });

        // a superior rates a subordinate's entry; the rating goes to the column of their level
        server.page("SubmitRating.aspx", req -> {
            Map<String, Object> me = store.employee(req.user());
            if (me == null) return fail("No user found with ID " + req.user() + ".");
            Map<String, Object> entry = store.find("workentries", "transheadid", req.str("transheadid"));
            if (entry == null) return fail("No work entry found with ID " + req.str("transheadid") + ".");
            String level = rateLevel(store, me, entry);
            if (level == null) return fail("You can rate only the work entries of your subordinates.");
            if (!"Productive".equals(req.str("rating")) && !"Non Productive".equals(req.str("rating"))) {
                return fail("Please Select any one rating option.!");
            }
            if (!"".equals(entry.get(level + "CALLRATE"))) return fail("You have already rated this work entry.");
            entry.put(level + "CALLRATE", req.str("rating"));
            entry.put(level + "CALLREMARK", req.str("remark"));
            return ok("msg", "Rating submitted.");
        });

        // the decision maker of a school, given with a work entry
        server.page("Edit_Decesion_Authority_Data.aspx", req -> {
            Map<String, Object> school = store.find("schools", "schid", req.str("schid"));
            if (school == null) return fail("No school found with ID " + req.str("schid") + ".");
            if (req.str("AuthorityName").isEmpty()) return ok("msg", "No decision authority given.");
            school.put("Decision_making_name", req.str("AuthorityName"));
            school.put("Decision_making_designation", req.str("AuthorityDesig"));
            school.put("Decision_making_mobile", req.str("AuthorityMobNo"));
            school.put("Landline_no", req.str("AuthorityLandNo"));
            return ok("msg", "Decision authority saved.");
        });

        // ---- the monthly journey plan ----
        server.page("SubmitMJP.aspx", req -> {
            if (store.employee(req.user()) == null) return fail("No user found with ID " + req.user() + ".");
            Map<String, Object> plan = row("mjpid", store.nextId(), "empcode", req.user());
            String refused = fillPlan(store, plan, req);
            if (refused != null) return fail(refused);
            store.table("mjp").add(plan);
            Map<String, Object> emp = store.employee(req.user());
            NotificationPages.add(store, String.valueOf(emp.get("reportsTo")), "5", String.valueOf(plan.get("mjpid")), "MJP of " + emp.get("empname"),
                    emp.get("empname") + " sent an MJP for " + plan.get("date") + ".",
                    row("EmpId", req.user(), "SubordinateId", req.user(), "FromDate", plan.get("date"), "ToDate", plan.get("date")));
            return ok("msg", "MJP submitted successfully.", "recno", plan.get("mjpid"));
        });

        server.page("EditMJP.aspx", req -> {
            Map<String, Object> plan = ownPlan(store, req);
            if (plan == null) return fail("No MJP found with record no " + req.str("recno") + ".");
            Map<String, Object> changed = new LinkedHashMap<String, Object>(plan);
            String refused = fillPlan(store, changed, req);
            if (refused != null) return fail(refused);
            plan.putAll(changed);
            return ok("msg", "MJP updated successfully.");
        });

        server.page("DeleteMJP.aspx", req -> {
            Map<String, Object> plan = ownPlan(store, req);
            if (plan == null) return fail("No MJP found with record no " + req.str("recno") + ".");
            store.table("mjp").remove(plan);
            return ok("msg", "MJP deleted successfully.");
        });

        // the user's plan, narrowed by month (monthyear "6/2025"), day (fdate) and school (schid)
        server.page("ViewMJP.aspx", req -> {
            if (store.employee(req.user()) == null) return fail("No user found with ID " + req.user() + ".");
            List<String> codes = new ArrayList<String>();
            codes.add(req.user());
            return plans(store, codes, req);
        });

        server.page("ViewMySubordinate_MJP.aspx", req -> {
            Map<String, Object> me = store.employee(req.user());
            if (me == null) return fail("No user found with ID " + req.user() + ".");
            List<String> team = subordinateCodes(store, req, me);
            if (team == null) return fail("Please select your subordinates.");
            return plans(store, team, req);
        });
    }

    /** The people the user can work with in a visit type: superior(s), subordinates or colleagues. */
    static List<Map<String, Object>> workWith(Store store, Map<String, Object> me, String kind) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        if ("superior".equals(kind)) {
            Map<String, Object> boss = store.employee(String.valueOf(me.get("reportsTo")));
            while (boss != null && !out.contains(boss)) {
                out.add(boss);
                boss = store.employee(String.valueOf(boss.get("reportsTo")));
            }
        } else if ("subordinate".equals(kind)) {
            out.addAll(store.subordinates(String.valueOf(me.get("empcode"))));
        } else if ("colleague".equals(kind)) {
            for (Map<String, Object> e : store.table("employees")) {
                if (e != me && !"".equals(me.get("reportsTo")) && me.get("reportsTo").equals(e.get("reportsTo"))) out.add(e);
            }
        }
        return out;
    }

    /**
     * Copies a submitted entry (SubmitWorkEntry / EditWorkEntry body) into entry; the refusal
     * message when something the entry needs is missing or unknown, else null.
     */
    static String fillEntry(Store store, Map<String, Object> entry, BackendServer.Request req, String date) {
        if (Store.parse(date) == null) return "Please select the work date.";
        Map<String, Object> nature = store.find("natures", "naturid", req.str("naturid"));
        if (nature == null) return "Please select Nature of Work.";
        if (store.find("visittypes", "Typeofvisitid", req.str("Typeofvisitid")) == null) return "Please select type of Visit.";
        if (!req.str("wkempid").isEmpty() && store.employee(req.str("wkempid")) == null) return "Please Select Employee!";
        List<Object> prods = new ArrayList<Object>();
        if ("Y".equals(nature.get("Remark_Flag"))) {
            if (req.str("entryremark").trim().isEmpty()) return "Please Enter Remark!";
        } else {
            if (store.find("schools", "schid", req.str("schid")) == null) return "Please select School.";
            for (Map<String, Object> e : store.all("workentries", "empcode", String.valueOf(entry.get("empcode")))) {
                if (e.get("transheadid").equals(entry.get("transheadid"))) continue;
                if (date.equals(e.get("entrydate")) && req.str("schid").equals(e.get("schid"))) {
                    return "Work entry for this school and date is already exist!";
                }
            }
            Object list = req.body.get("listprod");
            if (!(list instanceof List) || ((List<?>) list).isEmpty()) return "Please selecte atleast one purpose";
            for (Object o : (List<?>) list) {
                Map<?, ?> p = (Map<?, ?>) o;
                Map<String, Object> r = row("transdetid", store.nextId());
                for (String k : PROD_KEYS) r.put(k, p.get(k) == null ? "" : String.valueOf(p.get(k)));
                if (store.find("products", "Pid", (String) r.get("productid")) == null || outcome(store, r) == null
                        || store.find("schoolstatuses", "statusid", (String) r.get("statusid")) == null) {
                    return "Please select Product, Purpose, Outcome and Status of every purpose.";
                }
                prods.add(r);
            }
        }
        boolean school = "N".equals(nature.get("Remark_Flag"));
        entry.put("entrydate", date);
        entry.put("mjpstatus", req.str("mjpfollow"));
        entry.put("Typeofvisitid", req.str("Typeofvisitid"));
        entry.put("wkempid", req.str("wkempid"));
        entry.put("HQstatus", req.str("HQStatus"));
        entry.put("naturid", req.str("naturid"));
        entry.put("schid", school ? req.str("schid") : "");
        entry.put("intime", school ? req.str("intime") : "");
        entry.put("outtime", school ? req.str("outtime") : "");
        entry.put("remark", req.str("entryremark"));
        entry.put("nextvisitDate", req.str("nextvisitdate"));
        entry.put("nextvisitpurposeid", req.str("nextvisitpurposeid"));
        entry.put("nextvisitremark", req.str("nextvisitremark"));
        entry.put("listprod", prods);
        return null;
    }

    /** The outcome row of a purpose row's purposeid/outcomeid, or null. */
    static Map<?, ?> outcome(Store store, Map<String, Object> prod) {
        Map<String, Object> purpose = store.find("purposes", "purposeid", String.valueOf(prod.get("purposeid")));
        if (purpose == null) return null;
        for (Object o : (List<?>) purpose.get("listoutcome")) {
            if (((Map<?, ?>) o).get("outcomeid").equals(prod.get("outcomeid"))) return (Map<?, ?>) o;
        }
        return null;
    }

    static Map<String, Object> ownEntry(Store store, BackendServer.Request req) {
        Map<String, Object> e = store.find("workentries", "transheadid", req.str("transheadid"));
        return e != null && req.user().equals(e.get("empcode")) ? e : null;
    }

    /** The employee's entries from one date to another, oldest first. */
    static List<Map<String, Object>> entries(Store store, String empcode, LocalDate from, LocalDate to) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> e : store.all("workentries", "empcode", empcode)) {
            LocalDate d = Store.parse(String.valueOf(e.get("entrydate")));
            if (d != null && !d.isBefore(from) && !d.isAfter(to)) out.add(e);
        }
        out.sort(Comparator.comparing((Map<String, Object> e) -> Store.parse(String.valueOf(e.get("entrydate")))));
        return out;
    }

    /** The emplist codes when all of them are below the user, else null. */
    static List<String> subordinateCodes(Store store, BackendServer.Request req, Map<String, Object> me) {
        List<String> below = new ArrayList<String>();
        for (Map<String, Object> e : store.subordinates(String.valueOf(me.get("empcode")))) below.add(String.valueOf(e.get("empcode")));
        List<String> out = new ArrayList<String>();
        if (!(req.body.get("emplist") instanceof List)) return null;
        for (Object o : (List<?>) req.body.get("emplist")) {
            String code = String.valueOf(((Map<?, ?>) o).get("emplistid"));
            if (!below.contains(code)) return null;
            if (!out.contains(code)) out.add(code);
        }
        return out.isEmpty() ? null : out;
    }

    /** The rating column (SRSE, ASO, ...) of a rater above the entry's employee, or null. */
    static String rateLevel(Store store, Map<String, Object> rater, Map<String, Object> entry) {
        for (Map<String, Object> e : store.subordinates(String.valueOf(rater.get("empcode")))) {
            if (e.get("empcode").equals(entry.get("empcode"))) return RATE_LEVELS.get(String.valueOf(rater.get("designation")));
        }
        return null;
    }

    /** The entry's purpose rows with the names of their product, purpose, outcome and status. */
    static List<Map<String, Object>> products(Store store, Map<String, Object> e) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Object o : (List<?>) e.get("listprod")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> r = new LinkedHashMap<String, Object>((Map<String, Object>) o);
            r.put("productname", name(store.find("products", "Pid", String.valueOf(r.get("productid"))), "Pname"));
            r.put("purposename", name(store.find("purposes", "purposeid", String.valueOf(r.get("purposeid"))), "purposename"));
            r.put("outcomename", name(outcome(store, r), "outcomename"));
            r.put("statusname", name(store.find("schoolstatuses", "statusid", String.valueOf(r.get("statusid"))), "status"));
            out.add(r);
        }
        return out;
    }

    static String name(Map<?, ?> row, String key) {
        return row == null || row.get(key) == null ? "" : String.valueOf(row.get(key));
    }

    /** An entry as the lists send it; viewer (a superior) gets RATING_FLAG: may they rate it now. */
    static Map<String, Object> entryReply(Store store, Map<String, Object> e, Map<String, Object> viewer) {
        Map<String, Object> emp = store.employee(String.valueOf(e.get("empcode")));
        Map<String, Object> school = store.find("schools", "schid", String.valueOf(e.get("schid")));
        Map<String, Object> nature = store.find("natures", "naturid", String.valueOf(e.get("naturid")));
        List<Map<String, Object>> prods = products(store, e);
        Map<String, Object> r = row("transheadid", e.get("transheadid"), "entrydate", e.get("entrydate"),
                "EmpCode", e.get("empcode"), "Empname", name(emp, "empname"),
                "SuperiorName", name(emp == null ? null : store.employee(String.valueOf(emp.get("reportsTo"))), "empname"),
                "schid", e.get("schid"), "schnm", name(school, "schnm"),
                "cityid", name(school, "city"), "cityname", name(school, "city"),
                "districtid", name(school, "district"), "districtname", name(school, "district"),
                "intime", e.get("intime"), "outtime", e.get("outtime"), "HQstatus", e.get("HQstatus"),
                "wkempid", e.get("wkempid"), "wkempname", name(store.employee(String.valueOf(e.get("wkempid"))), "empname"),
                "mjpstatus", e.get("mjpstatus"), "naturid", e.get("naturid"), "naturname", name(nature, "naturname"),
                "Typeofvisitid", e.get("Typeofvisitid"),
                "Typeofvisitname", name(store.find("visittypes", "Typeofvisitid", String.valueOf(e.get("Typeofvisitid"))), "Typeofvisitname"),
                "remark", e.get("remark"), "nextvisitDate", e.get("nextvisitDate"), "nextvisitpurposeid", e.get("nextvisitpurposeid"),
                "nextvisitpurposename", name(store.find("nextvisitpurposes", "nextvisitpurposeid", String.valueOf(e.get("nextvisitpurposeid"))), "nextvisitpurposename"),
                "nextvisitremark", e.get("nextvisitremark"),
                "hedtxt", e.get("entrydate") + "  " + (school == null ? name(nature, "naturname") : name(school, "schnm")));
        for (String level : RATE_LEVELS.values()) {
            r.put(level + "CALLRATE", e.get(level + "CALLRATE"));
            r.put(level + "CALLREMARK", e.get(level + "CALLREMARK"));
        }
        r.put("listprod", prods.isEmpty() ? "" : prods);
        if (viewer != null) {
            String level = rateLevel(store, viewer, e);
            r.put("RATING_FLAG", level != null && "".equals(e.get(level + "CALLRATE")) ? "TRUE" : "FALSE");
        }
        return r;
    }

    /**
     * Copies a submitted plan (SubmitMJP / EditMJP body) into plan; the refusal message when
     * something the plan needs is missing, unknown or already planned, else null.
     */
    static String fillPlan(Store store, Map<String, Object> plan, BackendServer.Request req) {
        LocalDate day = Store.parse(req.str("mjpdate"));
        if (day == null) return "Please select MJP date.";
        Map<String, Object> nature = store.find("natures", "naturid", req.str("naturid"));
        if (nature == null) return "Please select Nature of Work.";
        boolean school = "N".equals(nature.get("Remark_Flag"));
        if (school) {
            if (store.find("schools", "schid", req.str("schid")) == null) return "Please select School.";
            if (store.find("visittypes", "Typeofvisitid", req.str("visitid")) == null) return "Please select type of Visit.";
            if (store.find("purposes", "purposeid", req.str("purposeid")) == null) return "Please select Purpose.";
            if (store.find("products", "Pid", req.str("productid")) == null) return "Please select Product.";
            for (Map<String, Object> p : store.all("mjp", "empcode", String.valueOf(plan.get("empcode")))) {
                if (!p.get("mjpid").equals(plan.get("mjpid")) && Store.format(day).equals(p.get("date")) && req.str("schid").equals(p.get("schid"))) {
                    return "MJP for this school and date is already exist!";
                }
            }
        } else if (req.str("remark").trim().isEmpty()) {
            return "Please enter Remark.";
        }
        plan.put("date", Store.format(day));
        plan.put("naturid", req.str("naturid"));
        for (String k : new String[]{"schid", "visitid", "wkempid", "purposeid", "productid", "medium", "objective", "salesamt", "collectionamt"}) {
            plan.put(k, school ? req.str(k) : "");
        }
        plan.put("remark", req.str("remark"));
        return null;
    }

    static Map<String, Object> ownPlan(Store store, BackendServer.Request req) {
        Map<String, Object> p = store.find("mjp", "mjpid", req.str("recno"));
        return p != null && req.user().equals(p.get("empcode")) ? p : null;
    }

    /** The listmjp reply: the plan rows of these employees in monthyear, on fdate, at schid. */
    static Map<String, Object> plans(Store store, List<String> codes, BackendServer.Request req) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : store.table("mjp")) {
            LocalDate d = Store.parse(String.valueOf(p.get("date")));
            if (!codes.contains(String.valueOf(p.get("empcode"))) || d == null) continue;
            if (!req.str("monthyear").isEmpty() && !req.str("monthyear").equals(d.getMonthValue() + "/" + d.getYear())) continue;
            if (!req.str("fdate").isEmpty() && !req.str("fdate").equals(p.get("date"))) continue;
            if (!req.str("schid").isEmpty() && !req.str("schid").equals(p.get("schid"))) continue;
            rows.add(p);
        }
        rows.sort(Comparator.comparing((Map<String, Object> p) -> Store.parse(String.valueOf(p.get("date")))));
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> p : rows) {
            Map<String, Object> school = store.find("schools", "schid", name(p, "schid"));
            Map<String, Object> nature = store.find("natures", "naturid", name(p, "naturid"));
            String who = codes.size() > 1 || !codes.get(0).equals(req.user()) ? " (" + name(store.employee(name(p, "empcode")), "empname") + ")" : "";
            list.add(row("recno", p.get("mjpid"), "mjpdate", p.get("date"), "schid", name(p, "schid"), "schnm", name(school, "schnm"),
                    "city", name(school, "city"), "natureofwork", name(nature, "naturname"),
                    "visitid", name(p, "visitid"), "workwith", name(store.employee(name(p, "wkempid")), "empname"),
                    "purpose", name(store.find("purposes", "purposeid", name(p, "purposeid")), "purposename"),
                    "product", name(store.find("products", "Pid", name(p, "productid")), "Pname"),
                    "medium", name(p, "medium"), "objective", name(p, "objective"), "sales", name(p, "salesamt"),
                    "collection", name(p, "collectionamt"), "remark", name(p, "remark"),
                    "hedtxt", p.get("date") + "  " + (school == null ? name(nature, "naturname") : name(school, "schnm")) + who));
        }
        return list.isEmpty() ? fail("No MJP found.") : ok("listmjp", list);
    }
}
