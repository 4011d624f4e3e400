/*
 * Part of the backend stand-in (see BackendServer): pages that many screens share: the user's
 * schools, the schools of a day's journey plan, the subordinates picker and file uploads.
 * Tables: schools (schid, schnm, sapcode, address1-3, city, district, region, affiliation_no,
 * customer_status, classification_id, empcode: the salesman the school is assigned to; the profile
 * keys are listed in SchoolPages),
 * mjp (the journey plan: empcode, date, schid, ...), uploads (name, un, image_for, date; the bytes
 * are in Store.uploads).
 */
package sfasbackend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static sfasbackend.BackendServer.fail;
import static sfasbackend.BackendServer.ok;
import static sfasbackend.BackendServer.row;

class CommonPages {

    static void register(final BackendServer server) {
        final Store store = server.store;

        // the schools of the user (or of the subordinate in subemp) and of everyone below them;
        // classification_id narrows them to one KYC group (SchoolPages.inGroup)
        server.page("updateSchool.aspx", req -> {
            String owner = req.str("subemp").isEmpty() ? req.user() : req.str("subemp");
            if (store.employee(owner) == null) return fail("No user found with ID " + owner + ".");
            List<String> team = TargetPages.team(store, owner);
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> s : store.table("schools")) {
                if (!team.contains(String.valueOf(s.get("empcode")))) continue;
                if (!req.str("classification_id").isEmpty() && !SchoolPages.inGroup(store, s, req.str("classification_id"))) continue;
                list.add(listsch(s));
            }
            return list.isEmpty() ? fail("No school found.") : ok("listsch", list);
        });

        // the schools planned in the user's journey plan on mjpdate (mjpstatus "Y"), else all their schools
        server.page("View_SchoolList_FrmMJP.aspx", req -> {
            if (!"Y".equalsIgnoreCase(req.str("mjpstatus"))) return server.call("updateSchool.aspx", req);
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> plan : store.all("mjp", "empcode", req.user())) {
                if (req.str("mjpdate").equals(plan.get("date"))) {
                    Map<String, Object> s = store.find("schools", "schid", String.valueOf(plan.get("schid")));
                    if (s != null && !list.contains(listsch(s))) list.add(listsch(s));
                }
            }
            return list.isEmpty() ? fail("No school planned in your MJP for " + req.str("mjpdate") + ".") : ok("listsch", list);
        });

        // everyone below the user in the reporting line
        server.page("Update_Subordinate.aspx", req -> {
            Map<String, Object> emp = store.employee(req.user());
            if (emp == null) return fail("No user found with ID " + req.user() + ".");
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> e : store.subordinates(req.user())) {
                list.add(row("empid", e.get("empcode"), "empname", e.get("empname"), "designation", e.get("designation")));
            }
            return list.isEmpty() ? fail("No subordinate found.") : ok("msg", "", "listsubordinate", list);
        });

        // multipart upload: text parts req, un, image_for; the files keep the names the app gave them
        server.page("api/FileUpload", req -> {
            if (req.files.isEmpty()) return fail("No file received.");
            for (Map.Entry<String, byte[]> f : req.files.entrySet()) {
                store.uploads.put(f.getKey(), f.getValue());
                store.table("uploads").add(row("name", f.getKey(), "un", req.user(), "image_for", req.str("image_for"),
                        "date", Store.format(LocalDate.now())));
            }
            return ok("msg", req.files.size() + " file(s) uploaded.");
        });
    }

    /** A school as the school lists give it (vo SchoolResponce.Listsch). */
    static Map<String, Object> listsch(Map<String, Object> s) {
        Map<String, Object> r = row();
        for (String k : new String[]{"schid", "schnm", "sapcode", "address1", "address2", "address3", "city", "district", "region",
                "affiliation_no", "customer_status"}) {
            r.put(k, s.get(k) == null ? "" : s.get(k));
        }
        return r;
    }
}
