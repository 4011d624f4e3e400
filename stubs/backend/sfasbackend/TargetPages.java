/*
 * Part of the backend stand-in (see BackendServer): sales targets against achievement.
 * A target is a yearly amount per employee and product category (targets: empcode, Pid, amount;
 * products: Pid, Pname); a period's target is its share of the year. Achievement is the value of
 * the approved orders (orders: Approved_status "Approved", orderdate, empcode, listpord lines with
 * catname and negotiat_price) that the employee and everyone below them took in the period.
 * Periods follow the app's names: Week (week of the year), MONTH (month name), QUARTER (1-4 of the
 * financial year from April) and Year (the financial year, "202627").
 */
package sfasbackend;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.Month;
import java.time.format.TextStyle;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static sfasbackend.BackendServer.fail;
import static sfasbackend.BackendServer.ok;
import static sfasbackend.BackendServer.row;

class TargetPages {

    static final String[] PERIODS = {"Week", "MONTH", "QUARTER", "Year"};

    static void register(final BackendServer server) {
        final Store store = server.store;

        // the employee's (TEmpCode, else un) figures for each current period
        server.page("ViewSalesTargetVsAch.aspx", req -> {
            String code = req.str("TEmpCode").isEmpty() ? req.user() : req.str("TEmpCode");
            Map<String, Object> emp = store.employee(code);
            if (emp == null) return fail("No user found with ID " + code + ".");
            List<Object> rows = new ArrayList<Object>();
            for (String type : PERIODS) rows.add(periodRow(store, emp, type, pid(req), LocalDate.now()));
            return ok("empcode", emp.get("empcode"), "empname", emp.get("empname"), "Designation", emp.get("designation"), "listrpt", rows);
        });

        // the product categories that targets are set for
        server.page("ViewSalesTargetVsAchProduct.aspx", req -> ok("listproduct", store.table("products")));
    }

    static String pid(BackendServer.Request req) {
        String p = req.str("Pid");
        return p.isEmpty() ? "0" : p;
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

    static String percent(long a, long t) {
        return t == 0 ? "0" : String.valueOf(Math.round(a * 100.0 / t));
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
            LocalDate start = day.with(DayOfWeek.MONDAY);
            return new LocalDate[]{start, start.plusDays(6)};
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
        if (type.equalsIgnoreCase("Week")) return String.valueOf(day.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR));
        if (type.equalsIgnoreCase("MONTH")) return Month.from(day).getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        if (type.equalsIgnoreCase("QUARTER")) return String.valueOf((day.getMonthValue() + 8) % 12 / 3 + 1);
        int start = day.getMonthValue() >= 4 ? day.getYear() : day.getYear() - 1;
        return start + String.valueOf(start + 1).substring(2);
    }
}
