/*
 * Part of the backend stand-in (see BackendServer): service keys, the requests for extra downloads
 * of an order's product key, and their approval by a superior of the one who asked.
 * Tables:
 *  - servicekeyreasons (id, name): the reasons a request may give.
 *  - servicekeys, one row a request, in the reply shape of vo.ServiceKey.Lstdata but for three keys
 *    kept under the names LoginPages counts by: serviceid, sfas_orderID (replied as OrderId),
 *    empcode (Empcode), status (Pending, then the status word of the decision: Approved, Hold,
 *    Reject), date (ServiceKeyDate); and schid, School, reasonid, Reason, Remark, Old_Download (the
 *    order's downloads when asked), Requested_Download (the total asked for), OriginalDownload (the
 *    order's downloads before its first request), RedirectOrderId, OriginalRefOrder_Download (from
 *    the order), listimg (imagepath, imagename, imgId: files of api/FileUpload), and the last
 *    decision: Approved_by (name), Approved_remark, Approved_date. List replies add TotNoOfRequest
 *    (the order's requests), approve_flag (the viewer may decide it) and ohedtxt (the row's title).
 *  - statuses (module_type "sevicekey": the codes ServiceKey_Approve_Status.aspx takes), orders (see
 *    OrderPages: an approved request raises the downloads of the order's lines).
 */
package sfasbackend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static sfasbackend.BackendServer.fail;
import static sfasbackend.BackendServer.ok;
import static sfasbackend.BackendServer.row;

class ServiceKeyPages {

    static void register(final BackendServer server) {
        final Store store = server.store;

        server.page("View_ServiceKey_Reason.aspx", req -> {
            if (store.employee(req.user()) == null) return fail("No user found with ID " + req.user() + ".");
            return ok("msg", "", "lstdata", store.table("servicekeyreasons"));
        });

        // a request of the user for order orderid: noofdownload downloads in all instead of
        // olddownload, for reason reasonid, with the uploaded images named in listimage
        server.page("Submit_ServiceKey_Reason.aspx", req -> {
            Map<String, Object> emp = store.employee(req.user());
            if (emp == null) return fail("No user found with ID " + req.user() + ".");
            Map<String, Object> order = store.find("orders", "sfas_orderID", req.str("orderid"));
            if (order == null) return fail("Order " + req.str("orderid") + " not found.");
            if (!"True".equalsIgnoreCase(String.valueOf(order.get("servicekey_allow")))) return fail("Product Key is not Generated for this order.");
            Map<String, Object> reason = store.find("servicekeyreasons", "id", req.str("reasonid"));
            if (reason == null) return fail("Please select Reason.");
            if (req.str("remark").trim().isEmpty()) return fail("Please enter Remark.!");
            int old, total;
            try {
                old = Integer.parseInt(req.str("olddownload"));
                total = Integer.parseInt(req.str("noofdownload"));
            } catch (NumberFormatException e) {
                return fail("Enter the number of downloads.");
            }
            if (total <= old) return fail("Ask for more downloads than the " + old + " the order has.");
            List<Object> images = new ArrayList<Object>();
            Object sent = req.body.get("listimage");
            for (Object o : sent instanceof List ? (List<?>) sent : new ArrayList<Object>()) {
                String name = OrderPages.text(((Map<?, ?>) o).get("imagestr"));
                if (!store.uploads.containsKey(name)) return fail("Image " + name + " was not uploaded.");
                images.add(row("imagepath", server.base + "uploads/" + name, "imagename", name, "imgId", store.nextId()));
            }
            if (images.isEmpty()) return fail("Minimum One image is required in change request.");
            List<Map<String, Object>> earlier = store.all("servicekeys", "sfas_orderID", req.str("orderid"));
            String id = store.nextId();
            store.table("servicekeys").add(row("serviceid", id, "sfas_orderID", order.get("sfas_orderID"),
                    "empcode", emp.get("empcode"), "status", "Pending", "date", Store.format(LocalDate.now()),
                    "schid", order.get("schoolcode"), "School", order.get("schoolname"), "reasonid", reason.get("id"),
                    "Reason", reason.get("name"), "Remark", req.str("remark").trim(), "Old_Download", String.valueOf(old),
                    "Requested_Download", String.valueOf(total),
                    "OriginalDownload", earlier.isEmpty() ? String.valueOf(old) : earlier.get(0).get("OriginalDownload"),
                    "RedirectOrderId", order.get("RedirectOrderId"), "OriginalRefOrder_Download", order.get("OriginalRefOrder_Download"),
                    "listimg", images, "Approved_by", "", "Approved_remark", "", "Approved_date", ""));
            return ok("msg", "Service key request " + id + " submitted.");
        });

        // the requests of the user and their team (or of the employees in emplist), filtered by
        // order, request (serviceid), dates, school and status (approve_pending: Pending); newest first
        server.page("View_ServiceKey_Changes.aspx", req -> {
            String un = req.user();
            if (store.employee(un) == null) return fail("No user found with ID " + un + ".");
            List<String> team = TargetPages.team(store, un);
            Object emplist = req.body.get("emplist");
            if (emplist instanceof List && !((List<?>) emplist).isEmpty()) {
                List<String> picked = new ArrayList<String>();
                for (Object e : (List<?>) emplist) picked.addAll(TargetPages.team(store, String.valueOf(((Map<?, ?>) e).get("emplistid"))));
                team.retainAll(picked);
            }
            List<String> below = TargetPages.team(store, un);
            below.remove(un);
            LocalDate from = Store.parse(req.str("fromdate")), to = Store.parse(req.str("todate"));
            String status = req.str("order_status").equalsIgnoreCase("approve_pending") ? "Pending" : req.str("order_status");
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> k : store.table("servicekeys")) {
                LocalDate d = Store.parse(String.valueOf(k.get("date")));
                if (!team.contains(String.valueOf(k.get("empcode")))) continue;
                if (!req.str("orderid").isEmpty() && !req.str("orderid").equals(k.get("sfas_orderID"))) continue;
                if (!req.str("serviceid").isEmpty() && !req.str("serviceid").equals(k.get("serviceid"))) continue;
                if ((from != null && (d == null || d.isBefore(from))) || (to != null && (d == null || d.isAfter(to)))) continue;
                if (!req.str("schid").isEmpty() && !req.str("schid").equals(k.get("schid"))) continue;
                if (!status.isEmpty() && !status.equalsIgnoreCase("all") && !status.equalsIgnoreCase(String.valueOf(k.get("status")))) continue;
                Map<String, Object> r = new LinkedHashMap<String, Object>(k);
                r.put("OrderId", k.get("sfas_orderID"));
                r.put("Empcode", k.get("empcode"));
                r.put("ServiceKeyDate", k.get("date"));
                r.put("TotNoOfRequest", String.valueOf(store.all("servicekeys", "sfas_orderID", String.valueOf(k.get("sfas_orderID"))).size()));
                r.put("approve_flag", open(k) && below.contains(String.valueOf(k.get("empcode"))) ? "Yes" : "No");
                r.put("ohedtxt", "Service Key " + k.get("serviceid") + " : " + k.get("School"));
                list.add(r);
            }
            Collections.sort(list, new Comparator<Map<String, Object>>() {
                @Override
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    int c = Store.parse(String.valueOf(b.get("date"))).compareTo(Store.parse(String.valueOf(a.get("date"))));
                    return c != 0 ? c : Long.compare(Long.parseLong(String.valueOf(b.get("serviceid"))), Long.parseLong(String.valueOf(a.get("serviceid"))));
                }
            });
            return list.isEmpty() ? fail("No service key request found.") : ok("msg", "", "lstdata", list);
        });

        // a superior of the requester decides request serviceid: approved_status is the code of
        // Approved, Hold or Reject among the "sevicekey" statuses
        server.page("ServiceKey_Approve_Status.aspx", req -> {
            Map<String, Object> emp = store.employee(req.user());
            if (emp == null) return fail("No user found with ID " + req.user() + ".");
            Map<String, Object> key = store.find("servicekeys", "serviceid", req.str("serviceid"));
            if (key == null) return fail("Service key request " + req.str("serviceid") + " not found.");
            Map<String, Object> status = null;
            for (Map<String, Object> s : store.all("statuses", "module_type", "sevicekey")) {
                if (req.str("approved_status").equals(s.get("code"))) status = s;
            }
            if (status == null) return fail("Please choose Approve, Hold or Reject.");
            Map<String, Object> requester = store.employee(String.valueOf(key.get("empcode")));
            if (requester == null || !store.subordinates(req.user()).contains(requester)) {
                return fail("Only a superior of " + (requester == null ? key.get("empcode") : requester.get("empname")) + " can decide this request.");
            }
            if (!open(key)) return fail("Service key request " + key.get("serviceid") + " is already " + key.get("status") + ".");
            decide(store, key, emp, String.valueOf(status.get("status")), req.str("remark"));
            return ok("msg", "Service key request " + key.get("serviceid") + " is " + key.get("status") + ".");
        });
    }

    /** Pending or on hold: still to be decided. */
    static boolean open(Map<String, Object> key) {
        return "Pending".equals(key.get("status")) || "Hold".equals(key.get("status"));
    }

    /**
     * The decision on a request: its status, who decided, their remark and the day; an approval
     * gives the order's lines that had the downloads asked about the total asked for.
     */
    static void decide(Store store, Map<String, Object> key, Map<String, Object> by, String status, String remark) {
        key.put("status", status);
        key.put("Approved_by", by.get("empname"));
        key.put("Approved_remark", remark);
        key.put("Approved_date", Store.format(LocalDate.now()));
        NotificationPages.add(store, String.valueOf(key.get("empcode")), "7", String.valueOf(key.get("serviceid")), "Service Key " + key.get("serviceid") + " " + status,
                "Service key request " + key.get("serviceid") + " of " + key.get("School") + ": " + status + " by " + by.get("empname")
                        + (remark.trim().isEmpty() ? "." : ". " + remark.trim()),
                row("serviceid", key.get("serviceid"), "order_status", "all", "schoolname", key.get("School")));
        Map<String, Object> order = store.find("orders", "sfas_orderID", String.valueOf(key.get("sfas_orderID")));
        if (!"Approved".equals(status) || order == null || !(order.get("listpord") instanceof List)) return;
        for (Object o : (List<?>) order.get("listpord")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> line = (Map<String, Object>) o;
            if (String.valueOf(key.get("Old_Download")).equals(String.valueOf(line.get("download")))) {
                line.put("download", key.get("Requested_Download"));
            }
        }
    }
}
