/*
 * Part of the backend stand-in (see BackendServer): sales targets against achievement.
 * A target is a yearly amount per employee and product category (targets: empcode, Pid, amount;
 * products: Pid, Pname); a period's target is its share of the year. Achievement is the value of
 * the approved orders (orders: Approved_status "Approved", orderdate, empcode, listpord lines with
 * catname and negotiat_price) that the employee and everyone below them took in the period.
 * Periods follow the app's names: Week (1-52, as the app lists them: the year's days in sevens from 1
 * January, week 52 running to 31 December), MONTH (month name), QUARTER (1-4 of the
 * financial year from April) and Year (the financial year, "202627"). A reply holds the four periods
 * (one of each type) that hold one day: today for periodType 0; for a period's name (any case) with
 * periodValue (a week, a month's number or name, a quarter, a financial year) and Year (the
 * financial year), today when that period holds it, else the period's first day.
 * Designations: designationlevels (Hierarchy, Designation; a larger Hierarchy is further down the
 * reporting line; "10", the field staff with schools, gets the school status chart in the app).
 * School status (for the team and its schools): the schools assigned to the employee or their team
 * (schools.empcode) or named in their work entries, each with the statusid of the latest work entry
 * line in the category (workentries: entrydate, schid, listprod: productid, statusid) dated up to
 * the period's end; "0" when there is none. Codes and names as schoolstatuses (statusid, status).
 */
package sfasbackend;

import java.time.LocalDate;
import java.time.Month;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import static sfasbackend.BackendServer.fail;
import static sfasbackend.BackendServer.ok;
import static sfasbackend.BackendServer.row;

class TargetPages {

    static final String[] PERIODS = {"Week", "MONTH", "QUARTER", "Year"};
    /** The team reply's list of each period, in the order of PERIODS. */
    static final String[] TEAM_LISTS = {"listweek", "listmonth", "listquarter", "listyear"};
    /** The team row's count keys and the school status each counts (null: no status). */
    static final String[][] STATUS_KEYS = {{"potential", "P1"}, {"possible", "P2"}, {"converted", "Converted"}, {"drop", "Dropped"}, {"nostatus", null}};

    static void register(final BackendServer server) {
        final Store store = server.store;

        // the employee's (TEmpCode, else un) figures for the periods asked for, in category Pid
        server.page("ViewSalesTargetVsAch.aspx", req -> {
            Map<String, Object> refused = refusal(store, req);
            if (refused != null) return refused;
            Map<String, Object> emp = store.employee(code(req));
            List<Object> rows = new ArrayList<Object>();
            for (String type : PERIODS) rows.add(periodRow(store, emp, type, pid(req), day(req)));
            return ok("empcode", emp.get("empcode"), "empname", emp.get("empname"), "Designation", emp.get("designation"), "listrpt", rows);
        });

        // the product categories that targets are set for
        server.page("ViewSalesTargetVsAchProduct.aspx", req -> {
            if (store.employee(code(req)) == null) return fail("No user found with ID " + code(req) + ".");
            return ok("listproduct", store.table("products"));
        });

        // the designations below the employee's (un), one a Hierarchy, top down
        server.page("View_AllDesignation.aspx", req -> {
            Map<String, Object> emp = store.employee(req.user());
            if (emp == null) return fail("No user found with ID " + req.user() + ".");
            int own = number(level(store, emp));
            Map<Integer, String> below = new TreeMap<Integer, String>();
            for (Map<String, Object> l : store.table("designationlevels")) {
                int h = number(String.valueOf(l.get("Hierarchy")));
                if (h > own) below.merge(h, String.valueOf(l.get("Designation")), (a, b) -> a + "/" + b);
            }
            if (below.isEmpty()) return fail("No designation below " + emp.get("designation") + ".");
            List<Object> list = new ArrayList<Object>();
            for (Map.Entry<Integer, String> e : below.entrySet()) list.add(row("Hierarchy", String.valueOf(e.getKey()), "Designation", e.getValue()));
            return ok("listdetail", list);
        });

        // the figures of everyone below TEmpCode at designation TDesiCode, for each of the four periods
        server.page("ViewSalesTargetVsAchAnalysis.aspx", req -> {
            Map<String, Object> refused = refusal(store, req);
            if (refused != null) return refused;
            Map<String, Object> emp = store.employee(code(req));
            List<Map<String, Object>> members = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> sub : store.subordinates(code(req))) {
                if (req.str("TDesiCode").equals(level(store, sub))) members.add(sub);
            }
            if (members.isEmpty()) return fail("No employee found for this designation.");
            Map<String, Object> reply = ok("empcode", emp.get("empcode"), "empname", emp.get("empname"),
                    "Designation", emp.get("designation"), "DesiCode", level(store, emp));
            for (int i = 0; i < PERIODS.length; i++) {
                List<Object> rows = new ArrayList<Object>();
                for (Map<String, Object> m : members) rows.add(teamRow(store, m, PERIODS[i], pid(req), day(req)));
                reply.put(TEAM_LISTS[i], rows);
            }
            return reply;
        });

        // the schools of TEmpCode and their team whose status (schoolstatus) in category Pid stood at
        // the end of the period asked for (the week of today for periodType 0)
        server.page("ViewSalesTargetVsAchSchoolDetails.aspx", req -> {
            Map<String, Object> refused = refusal(store, req);
            if (refused != null) return refused;
            if (req.str("schoolstatus").isEmpty()) return fail("No school status given.");
            Map<String, Object> emp = store.employee(code(req));
            Map<String, Object> cat = store.find("products", "Pid", pid(req));
            Map<String, Object> status = store.find("schoolstatuses", "statusid", req.str("schoolstatus"));
            LocalDate end = range(type(req), day(req))[1];
            List<Object> list = new ArrayList<Object>();
            for (Map.Entry<String, String> s : statuses(store, code(req), pid(req), end).entrySet()) {
                Map<String, Object> school = store.find("schools", "schid", s.getKey());
                if (school == null || !s.getValue().equals(req.str("schoolstatus"))) continue;
                list.add(row("schoolcode", s.getKey(), "schoolname", school.get("schnm"),
                        "schoolstatusdesc", status == null ? "No Status" : status.get("status"), "city", school.get("city"),
                        "district", school.get("district"), "regiondesc", school.get("region"), "productname", cat == null ? "All" : cat.get("Pname")));
            }
            return ok("empcode", emp.get("empcode"), "empname", emp.get("empname"), "Designation", emp.get("designation"),
                    "DesiCode", level(store, emp), "listdetail", list.isEmpty() ? "" : list);
        });
    }

    /** The employee the figures are for: TEmpCode, else the user. */
    static String code(BackendServer.Request req) {
        return req.str("TEmpCode").isEmpty() ? req.user() : req.str("TEmpCode");
    }

    static String pid(BackendServer.Request req) {
        String p = req.str("Pid");
        return p.isEmpty() ? "0" : p;
    }

    /** The refusal of a figures request naming an unknown employee, category or period; null when it is good. */
    static Map<String, Object> refusal(Store store, BackendServer.Request req) {
        if (store.employee(code(req)) == null) return fail("No user found with ID " + code(req) + ".");
        if (!"0".equals(pid(req)) && store.find("products", "Pid", pid(req)) == null) return fail("No product category " + pid(req) + ".");
        if (type(req) == null || day(req) == null) {
            return fail("No period " + req.str("periodType") + " " + req.str("periodValue") + " in year " + req.str("Year") + ".");
        }
        return null;
    }

    /** The type of the period a request names (Week for periodType 0), or null for an unknown name. */
    static String type(BackendServer.Request req) {
        String type = req.str("periodType");
        if (type.isEmpty() || "0".equals(type)) return PERIODS[0];
        for (String p : PERIODS) {
            if (p.equalsIgnoreCase(type)) return p;
        }
        return null;
    }

    /** The day whose periods a request asks for, or null when it names no period. */
    static LocalDate day(BackendServer.Request req) {
        LocalDate today = LocalDate.now(), first = first(req);
        if (first == null || req.str("periodType").isEmpty() || "0".equals(req.str("periodType"))) return first;
        LocalDate[] range = range(type(req), first);
        return today.isBefore(range[0]) || today.isAfter(range[1]) ? first : today;
    }

    /** The first day of the period the request names (today for periodType 0), or null when it names none. */
    static LocalDate first(BackendServer.Request req) {
        String type = req.str("periodType"), value = req.str("periodValue").trim();
        LocalDate today = LocalDate.now();
        if (type.isEmpty() || "0".equals(type)) return today;
        int fy = yearStart(req.str("Year"));
        if (fy < 0) fy = today.getMonthValue() >= 4 ? today.getYear() : today.getYear() - 1;
        try {
            if (type.equalsIgnoreCase("Year")) {
                return yearStart(value) < 0 ? null : LocalDate.of(yearStart(value), 4, 1);
            } else if (type.equalsIgnoreCase("QUARTER")) {
                int q = Integer.parseInt(value);
                return q < 1 || q > 4 ? null : LocalDate.of(fy, 4, 1).plusMonths(3L * (q - 1));
            } else if (type.equalsIgnoreCase("MONTH")) {
                int m = value.matches("\\d+") ? Integer.parseInt(value) : Month.valueOf(value.toUpperCase(Locale.ENGLISH)).getValue();
                return LocalDate.of(m >= 4 ? fy : fy + 1, m, 1);
            } else if (type.equalsIgnoreCase("Week")) {
                int w = Integer.parseInt(value);
                if (w < 1 || w > 52) return null;
                // the week of that number whose days reach into the financial year, from its first day in it
                LocalDate april = LocalDate.of(fy, 4, 1), start = LocalDate.of(fy, 1, 1).plusDays(7L * (w - 1));
                if (range("Week", start)[1].isBefore(april)) start = LocalDate.of(fy + 1, 1, 1).plusDays(7L * (w - 1));
                return start.isBefore(april) ? april : start;
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    /** The first calendar year of a financial year's name ("202627": 2026), or -1 when it is no such name. */
    static int yearStart(String name) {
        if (!name.matches("\\d{6}")) return -1;
        int start = Integer.parseInt(name.substring(0, 4));
        return Integer.parseInt(name.substring(4)) == (start + 1) % 100 ? start : -1;
    }

    /** One listrpt row: the period's name, target, achievement and who of the team is above or below the line. */
    static Map<String, Object> periodRow(Store store, Map<String, Object> emp, String type, String pid, LocalDate day) {
        LocalDate[] range = range(type, day);
        String code = String.valueOf(emp.get("empcode"));
        long target = target(store, code, pid, type), ach = achievement(store, code, pid, range);
        List<Object> above = new ArrayList<Object>(), below = new ArrayList<Object>();
        for (Map<String, Object> sub : store.subordinates(code)) {
            String c = String.valueOf(sub.get("empcode"));
            long t = target(store, c, pid, type), a = achievement(store, c, pid, range);
            if (t == 0 && a == 0) continue; // no figure in this category
            String suffix = a >= t ? "_abv" : "_blw";
            (a >= t ? above : below).add(row("Designation" + suffix, sub.get("designation"), "empname" + suffix, sub.get("empname"),
                    "empcode" + suffix, c, "Target" + suffix, String.valueOf(t), "Achievment" + suffix, String.valueOf(a),
                    "Achieveent_per" + suffix, percent(a, t)));
        }
        return row("period", name(type, day), "periodtype", type, "Target", String.valueOf(target),
                "Achivement", String.valueOf(ach), "Achivement_per", percent(ach, target),
                "aboveline_count", String.valueOf(above.size()), "belowline_count", String.valueOf(below.size()),
                "list_abovetheline", above, "list_belowtheline", below);
    }

    /** One row of a team list: an employee's figures for the period and their schools by status. */
    static Map<String, Object> teamRow(Store store, Map<String, Object> emp, String type, String pid, LocalDate day) {
        LocalDate[] range = range(type, day);
        String code = String.valueOf(emp.get("empcode"));
        long t = target(store, code, pid, type), a = achievement(store, code, pid, range);
        Map<String, Object> row = row("tEmpCode", code, "tempname", emp.get("empname"), "tDesignation", emp.get("designation"),
                "tDesiCode", level(store, emp), "Target", String.valueOf(t), "Achivement", String.valueOf(a), "Achivement_per", percent(a, t));
        List<String> found = new ArrayList<String>(statuses(store, code, pid, range[1]).values());
        for (String[] k : STATUS_KEYS) {
            Map<String, Object> status = k[1] == null ? null : store.find("schoolstatuses", "status", k[1]);
            String id = status == null ? "0" : String.valueOf(status.get("statusid"));
            row.put(k[0], String.valueOf(Collections.frequency(found, id)));
            row.put(k[0] + "Code", id);
        }
        return row;
    }

    static String percent(long a, long t) {
        return t == 0 ? "0" : String.valueOf(Math.round(a * 100.0 / t));
    }

    /** The Hierarchy of the employee's designation ("" when it has none). */
    static String level(Store store, Map<String, Object> emp) {
        Map<String, Object> l = store.find("designationlevels", "Designation", String.valueOf(emp.get("designation")));
        return l == null ? "" : String.valueOf(l.get("Hierarchy"));
    }

    static int number(String s) {
        return s.matches("\\d+") ? Integer.parseInt(s) : 0;
    }

    /** The employee's and their team's target for one period of this type, in category pid ("0": all). */
    static long target(Store store, String empcode, String pid, String type) {
        List<String> codes = team(store, empcode);
        double year = 0;
        for (Map<String, Object> t : store.table("targets")) {
            if (codes.contains(String.valueOf(t.get("empcode"))) && ("0".equals(pid) || pid.equals(t.get("Pid")))) {
                year += Double.parseDouble(String.valueOf(t.get("amount")));
            }
        }
        int parts = type.equalsIgnoreCase("Week") ? 52 : type.equalsIgnoreCase("MONTH") ? 12 : type.equalsIgnoreCase("QUARTER") ? 4 : 1;
        return Math.round(year / parts);
    }

    /** The value of approved orders of the employee and their team in the date range, in category pid. */
    static long achievement(Store store, String empcode, String pid, LocalDate[] range) {
        List<String> codes = team(store, empcode);
        Map<String, Object> cat = store.find("products", "Pid", pid);
        double sum = 0;
        for (Map<String, Object> o : store.table("orders")) {
            LocalDate d = Store.parse(String.valueOf(o.get("orderdate")));
            if (!codes.contains(String.valueOf(o.get("empcode"))) || !"Approved".equals(o.get("Approved_status"))
                    || d == null || d.isBefore(range[0]) || d.isAfter(range[1])) continue;
            for (Object line : (List<?>) o.get("listpord")) {
                Map<?, ?> l = (Map<?, ?>) line;
                if (cat == null || cat.get("Pname").equals(l.get("catname"))) {
                    sum += Double.parseDouble(String.valueOf(l.get("negotiat_price")));
                }
            }
        }
        return Math.round(sum);
    }

    /** The schools of the employee and their team, each with its status code in category pid on day end. */
    static Map<String, String> statuses(Store store, String empcode, String pid, LocalDate end) {
        List<String> codes = team(store, empcode);
        Map<String, String> out = new LinkedHashMap<String, String>(), latest = new HashMap<String, String>();
        Map<String, LocalDate> when = new HashMap<String, LocalDate>();
        for (Map<String, Object> s : store.table("schools")) {
            if (codes.contains(String.valueOf(s.get("empcode")))) out.put(String.valueOf(s.get("schid")), "0");
        }
        for (Map<String, Object> e : store.table("workentries")) {
            LocalDate d = Store.parse(String.valueOf(e.get("entrydate")));
            String schid = String.valueOf(e.get("schid"));
            if (d == null || d.isAfter(end) || schid.isEmpty() || !(e.get("listprod") instanceof List)) continue;
            if (codes.contains(String.valueOf(e.get("empcode"))) && !out.containsKey(schid)) out.put(schid, "0");
            for (Object line : (List<?>) e.get("listprod")) {
                Map<?, ?> l = (Map<?, ?>) line;
                String status = String.valueOf(l.get("statusid"));
                if (("0".equals(pid) || pid.equals(String.valueOf(l.get("productid")))) && status.matches("\\d+")
                        && (when.get(schid) == null || !d.isBefore(when.get(schid)))) {
                    when.put(schid, d);
                    latest.put(schid, status);
                }
            }
        }
        for (Map.Entry<String, String> s : out.entrySet()) {
            if (latest.containsKey(s.getKey())) s.setValue(latest.get(s.getKey()));
        }
        return out;
    }

    static List<String> team(Store store, String empcode) {
        List<String> codes = new ArrayList<String>();
        codes.add(empcode);
        for (Map<String, Object> e : store.subordinates(empcode)) codes.add(String.valueOf(e.get("empcode")));
        return codes;
    }

    /** First and last day of the period of this type that holds day. */
    static LocalDate[] range(String type, LocalDate day) {
        LocalDate fyStart = LocalDate.of(day.getMonthValue() >= 4 ? day.getYear() : day.getYear() - 1, 4, 1);
        if (type.equalsIgnoreCase("Week")) {
            int week = Integer.parseInt(name(type, day));
            LocalDate start = day.withDayOfYear(1 + 7 * (week - 1));
            return new LocalDate[]{start, week == 52 ? day.withMonth(12).withDayOfMonth(31) : start.plusDays(6)};
        } else if (type.equalsIgnoreCase("MONTH")) {
            return new LocalDate[]{day.withDayOfMonth(1), day.withDayOfMonth(day.lengthOfMonth())};
        } else if (type.equalsIgnoreCase("QUARTER")) {
            LocalDate start = fyStart.plusMonths(3L * ((day.getMonthValue() + 8) % 12 / 3));
            return new LocalDate[]{start, start.plusMonths(3).minusDays(1)};
        }
        return new LocalDate[]{fyStart, fyStart.plusYears(1).minusDays(1)};
    }

    /** The period's name as the app lists it. */
    static String name(String type, LocalDate day) {
        if (type.equalsIgnoreCase("Week")) return String.valueOf(Math.min(52, (day.getDayOfYear() - 1) / 7 + 1));
        if (type.equalsIgnoreCase("MONTH")) return Month.from(day).getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        if (type.equalsIgnoreCase("QUARTER")) return String.valueOf((day.getMonthValue() + 8) % 12 / 3 + 1);
        int start = day.getMonthValue() >= 4 ? day.getYear() : day.getYear() - 1;
        return start + String.valueOf(start + 1).substring(2);
    }
}
