/*
 * Part of the backend stand-in (see BackendServer): territory coverage (call analysis), computed
 * from the stored schools and work entries. UpdateProduct.aspx, the product list the screens pick
 * from, is WorkPages'.
 * Tables it reads:
 * - employees (empcode, empname, designation, reportsTo): the reporting line ZSM > RSM > ASM >
 *   SRTSM > TSM > SRTSI / TSI.
 * - schools (schid, city, empcode: the salesman the school is assigned to).
 * - workentries (WorkPages: empcode, entrydate, schid, listprod rows with productid and statusid)
 *   and schoolstatuses (statusid, status: P1, P2, Converted, Dropped).
 * ViewTerritoryCoverageReport.aspx (un, fdate, tdate, pid; yearmonth "false": the whole period in
 * one row) answers listrpt, one row a territory of the user's team (the user and everyone below
 * them): the schools assigned to one person and the visits that person made. A row names its
 * holder in tsicode/tsiname (the territory's salesman) and in the columns of their own designation,
 * and each superior in the columns of theirs (zsm, rsm, asm, srtsm, tsm, srtsi; "" where the line
 * has nobody of that level). Its counts, as the WorkPages comment reads coverage: total, the
 * holder's schools; visited, the schools the holder's entries of the period name with a purpose for
 * the product pid; P1, P2, converted and drop, those schools by the status their latest such entry
 * gave them. A person's figures are the sums of the rows that name them.
 */
package sfasbackend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static sfasbackend.BackendServer.fail;
import static sfasbackend.BackendServer.ok;
import static sfasbackend.BackendServer.row;

class CallAnalysisPages {

    /** The levels of the reporting line, top first, as Listrpt names their columns. */
    static final String[] LEVELS = {"zsm", "rsm", "asm", "srtsm", "tsm", "srtsi", "tsi"};

    /** The reply keys of each status's count. */
    static final Map<String, String> STATUS_KEYS = new LinkedHashMap<String, String>();

    static {
        STATUS_KEYS.put("P1", "P1");
        STATUS_KEYS.put("P2", "P2");
        STATUS_KEYS.put("Converted", "converted");
        STATUS_KEYS.put("Dropped", "drop");
    }

    static void register(final BackendServer server) {
        final Store store = server.store;

        server.page("ViewTerritoryCoverageReport.aspx", req -> {
            if (store.employee(req.user()) == null) return fail("No user found with ID " + req.user() + ".");
            LocalDate from = Store.parse(req.str("fdate")), to = Store.parse(req.str("tdate"));
            if (from == null || to == null) return fail("Please select From and To dates.");
            if (to.isBefore(from)) return fail("Please select To date is after From date!");
            String pid = req.str("pid");
            if (!pid.isEmpty() && store.find("products", "Pid", pid) == null) return fail("No product found with ID " + pid + ".");
            List<Object> list = new ArrayList<Object>();
            for (String code : TargetPages.team(store, req.user())) {
                Map<String, Object> r = territory(store, store.employee(code), from, to, pid);
                if (r != null) list.add(r);
            }
            return list.isEmpty() ? fail("No school or visit found for your team.") : ok("msg", "", "listrpt", list);
        });
    }

    /** The row of holder's territory, or null when they hold no school and visited none. */
    static Map<String, Object> territory(Store store, Map<String, Object> holder, LocalDate from, LocalDate to, String pid) {
        String code = String.valueOf(holder.get("empcode"));
        List<String> cities = new ArrayList<String>();
        int total = 0;
        for (Map<String, Object> s : store.all("schools", "empcode", code)) {
            total++;
            if (!cities.contains(String.valueOf(s.get("city")))) cities.add(String.valueOf(s.get("city")));
        }
        // each school's status after the holder's latest entry for the product (entries come oldest first)
        Map<String, String> status = new LinkedHashMap<String, String>();
        for (Map<String, Object> e : WorkPages.entries(store, code, from, to)) {
            if ("".equals(e.get("schid"))) continue;
            for (Object o : (List<?>) e.get("listprod")) {
                Map<?, ?> p = (Map<?, ?>) o;
                if (pid.isEmpty() || pid.equals(p.get("productid"))) {
                    status.put(String.valueOf(e.get("schid")), WorkPages.name(store.find("schoolstatuses", "statusid", String.valueOf(p.get("statusid"))), "status"));
                }
            }
        }
        if (total == 0 && status.isEmpty()) return null;
        Map<String, Object> r = row("territory", String.join(", ", cities), "yearmonth", "", "total", String.valueOf(total),
                "visited", String.valueOf(status.size()));
        for (Map.Entry<String, String> k : STATUS_KEYS.entrySet()) {
            int n = 0;
            for (String s : status.values()) if (s.equals(k.getKey())) n++;
            r.put(k.getValue(), String.valueOf(n));
        }
        for (String level : LEVELS) {
            r.put(level + "code", "");
            r.put(level + "name", "");
        }
        // the holder and each superior in the columns of their level, the holder also as the territory's salesman
        r.put("tsicode", code);
        r.put("tsiname", holder.get("empname"));
        for (Map<String, Object> e = holder; e != null; e = store.employee(String.valueOf(e.get("reportsTo")))) {
            String level = String.valueOf(e.get("designation")).toLowerCase();
            if (r.containsKey(level + "code") && !level.equals("tsi")) {
                r.put(level + "code", e.get("empcode"));
                r.put(level + "name", e.get("empname"));
            }
        }
        return r;
    }
}
