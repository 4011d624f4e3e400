/*
 * Part of the backend stand-in (see BackendServer): the order lists and an order's detail. The SFAS
 * order lists (recent, waiting for approval, to reopen, reopenings waiting for approval), the
 * superior's decision on an order or on its reopening (decide), the status history, the files
 * attached to an order, and an order's commitments and collections. The orders and their search
 * are in OrderPages.
 * Tables:
 *  - orders (see OrderPages); keys set here: Approved_status "Hold", "Approved", "Rejected" or
 *    "Reopen Pending" (an approved order sent to reopen; approving the reopening makes it "Pending"
 *    again, so that its salesman can edit it and it is approved anew; rejecting it makes it
 *    "Approved" again), reopen_by (the empcode who sent it to reopen), and on approval Approved_by,
 *    Final_price, servicekey_allow and collection_allow "True", PRODUCT_KEY (the key
 *    "<schoolcode>-<sfas_orderID>" encrypted with settings.secretKey as UtilHelper.Encrypt does)
 *    and each line's product_key ("<schoolcode>-<sfas_orderID>-<line number, two digits>", encrypted).
 *    Who decides: anyone above the salesman in the reporting line (above the one who sent it to
 *    reopen, for a reopening).
 *  - orderstatus: the status history, rows in the reply shape of EMS_View_OrderStatus.aspx's
 *    listStatus (the keys OrderStatusActivity reads): paramtype ("order"; other screens show the
 *    history of a "servicekey" or a "collection" from rows of their own type), paramid (the order's
 *    sfas_orderID, the service key's or the collection's id), sfas_orderID, empcode, empname,
 *    emp_designation (who did it), approved_status (what was done: Approved, Hold, Rejected,
 *    Reopen Requested, Reopen Approved, Reopen Hold, Reopen Rejected), approved_date, final_price,
 *    remark, Next_Approval_Pending (who decides next, "TSM: Priya Nair", or ""); the reply adds
 *    header_text ("Approved on 16/12/2026"). An order's first row, "Submitted", is made from the
 *    order itself.
 *  - orderfiles: sfas_orderID, imagename, imagepath (the link of the file uploaded through
 *    api/FileUpload, served at uploads/NAME), empcode, date.
 *  - commitments (payments promised for an order), rows in the reply shape of
 *    vo.CommitmentList.Listsch: colid, SFAS_OrderId, coldate (the promised day), amount, payturm
 *    (pay mode), remark, schid, schnm, tsinm (who took it), hedtxt, sapcollection,
 *    change_commit_status ("yes": a change may be asked), Active_Status, mapping_done, paymnet_flag,
 *    bankname, bankbranch, chequeno, chequedate, listimg (imagepath, imagename).
 *  - collections (payments received for an order), rows in the reply shape of
 *    vo.CollectionList.Listsch: colid, SFAS_OrderId, coldate (the day paid), amount, payturm,
 *    remark, schid, schnm, tsinm, hedtxt, sapcollection, mapping_done, paymnet_flag, listimg.
 *    Commitment and collection rows also hold sfas_orderID (the same order), empcode (who recorded
 *    it) and date (the day it was recorded). The seed's approved order 503 has its approval in
 *    orderstatus, two commitments (901, 902) and a collection (951).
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

class OrderListPages {

    static final String REOPEN_PENDING = "Reopen Pending";
    /** How many orders the recent list gives. */
    static final int RECENT = 10;

    static void register(final BackendServer server) {
        final Store store = server.store;

        // the newest orders of the user's team at school schoolcode (of all their schools when empty)
        server.page("EMS_Recent_SFASProduct_Order.aspx", req -> {
            if (store.employee(req.user()) == null) return fail("No user found with ID " + req.user() + ".");
            List<String> team = TargetPages.team(store, req.user());
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> o : store.table("orders")) {
                if (team.contains(String.valueOf(o.get("empcode")))
                        && (req.str("schoolcode").isEmpty() || req.str("schoolcode").equals(o.get("schoolcode")))) {
                    list.add(OrderPages.listed(store, req.user(), o));
                }
            }
            OrderPages.newestFirst(list);
            return orders(new ArrayList<Object>(list.subList(0, Math.min(RECENT, list.size()))));
        });

        // the orders (Pending or on Hold) that the user may approve
        server.page("EMS_Search_Pending_SFASP_Order.aspx", req -> {
            if (store.employee(req.user()) == null) return fail("No user found with ID " + req.user() + ".");
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> o : store.table("orders")) {
                if (!REOPEN_PENDING.equals(o.get("Approved_status")) && mayDecide(store, req.user(), o)) list.add(OrderPages.listed(store, req.user(), o));
            }
            OrderPages.newestFirst(list);
            return orders(new ArrayList<Object>(list));
        });

        // the approved orders of the user's team from fromdate to todate: the ones that can be sent to reopen
        server.page("EMS_Reopen_Search_Order.aspx", req -> {
            if (store.employee(req.user()) == null) return fail("No user found with ID " + req.user() + ".");
            LocalDate from = Store.parse(req.str("fromdate")), to = Store.parse(req.str("todate"));
            if (from == null || to == null) return fail("Please select from date and to date.");
            List<String> team = TargetPages.team(store, req.user());
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> o : store.table("orders")) {
                LocalDate d = Store.parse(String.valueOf(o.get("orderdate")));
                if ("Approved".equals(o.get("Approved_status")) && team.contains(String.valueOf(o.get("empcode")))
                        && d != null && !d.isBefore(from) && !d.isAfter(to)) {
                    list.add(OrderPages.listed(store, req.user(), o));
                }
            }
            OrderPages.newestFirst(list);
            return orders(new ArrayList<Object>(list));
        });

        // the reopenings that the user may approve
        server.page("EMS_Reopen_Search_Pending_Order.aspx", req -> {
            if (store.employee(req.user()) == null) return fail("No user found with ID " + req.user() + ".");
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> o : store.table("orders")) {
                if (REOPEN_PENDING.equals(o.get("Approved_status")) && mayDecide(store, req.user(), o)) list.add(OrderPages.listed(store, req.user(), o));
            }
            OrderPages.newestFirst(list);
            return orders(new ArrayList<Object>(list));
        });

        // the user asks to reopen approved order sfas_orderID of their team, with a reason (remark)
        server.page("EMS_Reopen_Send_to_Reopen.aspx", req -> {
            Map<String, Object> emp = store.employee(req.user());
            if (emp == null) return fail("No user found with ID " + req.user() + ".");
            String id = req.str("sfas_orderID");
            Map<String, Object> order = store.find("orders", "sfas_orderID", id);
            if (order == null || !TargetPages.team(store, req.user()).contains(String.valueOf(order.get("empcode")))) {
                return fail("Order " + id + " not found.");
            }
            if (!"Approved".equals(order.get("Approved_status"))) {
                return fail("Order " + id + " is " + order.get("Approved_status") + "; only an approved order can be reopened.");
            }
            if (req.str("remark").trim().isEmpty()) return fail("Please enter comments.");
            order.put("Approved_status", REOPEN_PENDING);
            order.put("reopen_by", emp.get("empcode"));
            store.table("orderstatus").add(history(order, emp, "Reopen Requested", Store.format(LocalDate.now()), String.valueOf(order.get("Final_price")),
                    req.str("remark"), label(superior(store, String.valueOf(emp.get("empcode"))))));
            return ok("msg", "Order " + id + " sent to reopen.");
        });

        // the superior approves, holds or rejects order sfas_orderID (or its reopening)
        server.page("EMS_Approve_Order.aspx", req -> {
            Map<String, Object> emp = store.employee(req.user());
            if (emp == null) return fail("No user found with ID " + req.user() + ".");
            Map<String, Object> order = store.find("orders", "sfas_orderID", req.str("sfas_orderID"));
            if (order == null) return fail("Order " + req.str("sfas_orderID") + " not found.");
            String error = decide(store, order, emp, req.str("approved_status"), req.str("final_price"), req.str("remark"));
            return error != null ? fail(error) : ok("msg", "Order status updated.");
        });

        // the history of an order (paramtype "order") or of another item
        server.page("EMS_View_OrderStatus.aspx", req -> {
            String type = req.str("paramtype").isEmpty() ? "order" : req.str("paramtype"), id = req.str("paramid");
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            if (type.equals("order")) {
                Map<String, Object> order = store.find("orders", "sfas_orderID", id);
                if (order == null) return fail("Order " + id + " not found.");
                Map<String, Object> by = store.employee(String.valueOf(order.get("empcode")));
                String remark = String.valueOf(order.get("remark"));
                rows.add(history(order, by, "Submitted", String.valueOf(order.get("orderdate")), String.valueOf(order.get("Tnegotiated_price")),
                        remark.equals("null") ? "" : remark, label(superior(store, String.valueOf(order.get("empcode"))))));
            }
            for (Map<String, Object> r : store.table("orderstatus")) {
                if (type.equals(r.get("paramtype")) && id.equals(r.get("paramid"))) rows.add(new LinkedHashMap<String, Object>(r));
            }
            for (Map<String, Object> r : rows) r.put("header_text", r.get("approved_status") + " on " + r.get("approved_date"));
            return rows.isEmpty() ? fail("No status found for " + type + " " + id + ".") : ok("msg", "", "listStatus", rows);
        });

        // the files attached to order order_id
        server.page("View_order_files.aspx", req -> {
            if (store.find("orders", "sfas_orderID", req.str("order_id")) == null) return fail("Order " + req.str("order_id") + " not found.");
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> f : store.all("orderfiles", "sfas_orderID", req.str("order_id"))) {
                list.add(row("imagename", f.get("imagename"), "imagepath", f.get("imagepath")));
            }
            return list.isEmpty() ? fail("No file is attached to this order.") : ok("msg", "", "listimage", list);
        });

        // attaches files already uploaded through api/FileUpload (listimage: imagestr, the file's name) to order order_id
        server.page("Submit_order_files.aspx", req -> {
            Map<String, Object> order = store.find("orders", "sfas_orderID", req.str("order_id"));
            if (order == null) return fail("Order " + req.str("order_id") + " not found.");
            Object sent = req.body.get("listimage");
            if (!(sent instanceof List) || ((List<?>) sent).isEmpty()) return fail("Please select a file.");
            List<String> names = new ArrayList<String>();
            for (Object f : (List<?>) sent) {
                String name = OrderPages.text(((Map<?, ?>) f).get("imagestr"));
                if (!store.uploads.containsKey(name)) return fail("File " + name + " was not uploaded.");
                names.add(name);
            }
            for (String name : names) {
                store.table("orderfiles").add(row("sfas_orderID", order.get("sfas_orderID"), "imagename", name,
                        "imagepath", server.base + "uploads/" + name, "empcode", req.user(), "date", Store.format(LocalDate.now())));
            }
            return ok("msg", names.size() + " file(s) added to order " + order.get("sfas_orderID") + ".");
        });

        server.page("SearchCommitmentReport.aspx", req -> payments(store, req, "commitments", "commitment"));
        server.page("SearchCollectionReport.aspx", req -> payments(store, req, "collections", "collection"));
    }

    static Map<String, Object> orders(List<Object> list) {
        return list.isEmpty() ? fail("No order found.") : ok("msg", "", "listorder", list);
    }

    /**
     * The commitments or collections of the user's team (or of the employees in emplist), by
     * order (orderid), dates (frmdt, todt: coldate), school (schid), pay mode (paymode: payturm),
     * amount (fromamt, toamt) and SAP mapping (mapping_status: mapping_done), earliest first; a
     * commitment replaced by an approved change (Active_Status "Changed", see CollectionPages) is
     * left out.
     */
    static Object payments(Store store, BackendServer.Request req, String table, String noun) {
        if (store.employee(req.user()) == null) return fail("No user found with ID " + req.user() + ".");
        List<String> team = OrderPages.team(store, req);
        LocalDate from = Store.parse(req.str("frmdt")), to = Store.parse(req.str("todt"));
        String paymode = req.str("paymode");
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : store.table(table)) {
            LocalDate d = Store.parse(String.valueOf(p.get("coldate")));
            double amount = Double.parseDouble(String.valueOf(p.get("amount")));
            if (!team.contains(String.valueOf(p.get("empcode"))) || "Changed".equals(p.get("Active_Status"))) continue;
            if (!req.str("mapping_status").isEmpty() && !req.str("mapping_status").equals(p.get("mapping_done"))) continue;
            if (!req.str("orderid").isEmpty() && !req.str("orderid").equals(p.get("SFAS_OrderId"))) continue;
            if ((from != null && (d == null || d.isBefore(from))) || (to != null && (d == null || d.isAfter(to)))) continue;
            if (!req.str("schid").isEmpty() && !req.str("schid").equals(p.get("schid"))) continue;
            if (!paymode.isEmpty() && !paymode.equalsIgnoreCase("All") && !paymode.equalsIgnoreCase(String.valueOf(p.get("payturm")))) continue;
            if ((!req.str("fromamt").isEmpty() && amount < Double.parseDouble(req.str("fromamt")))
                    || (!req.str("toamt").isEmpty() && amount > Double.parseDouble(req.str("toamt")))) continue;
            list.add(p);
        }
        Collections.sort(list, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Store.parse(String.valueOf(a.get("coldate"))).compareTo(Store.parse(String.valueOf(b.get("coldate"))));
            }
        });
        return list.isEmpty() ? fail("No " + noun + " found.") : ok("msg", "", "listsch", list);
    }

    /**
     * True when un may decide on the order: it waits for approval (Pending, Hold) and un is above
     * its salesman, or its reopening waits and un is above the one who asked for it.
     */
    static boolean mayDecide(Store store, String un, Map<String, Object> order) {
        Object status = order.get("Approved_status");
        String who = REOPEN_PENDING.equals(status) ? String.valueOf(order.get("reopen_by"))
                : "Pending".equals(status) || "Hold".equals(status) ? String.valueOf(order.get("empcode")) : null;
        if (who == null) return false;
        for (Map<String, Object> e : store.subordinates(un)) {
            if (who.equals(e.get("empcode"))) return true;
        }
        return false;
    }

    /**
     * The one place where a superior's decision (action: Approve, Hold or Reject) on an order, or
     * on its reopening, is taken: the order changes and its history gets a row. Returns what is
     * wrong, or null.
     */
    static String decide(Store store, Map<String, Object> order, Map<String, Object> approver, String action, String finalPrice,
                         String remark) throws Exception {
        String id = String.valueOf(order.get("sfas_orderID"));
        if (!mayDecide(store, String.valueOf(approver.get("empcode")), order)) {
            return "Order " + id + " is " + order.get("Approved_status") + "; you can not approve it.";
        }
        double price = 0;
        if (action.equals("Approve")) {
            try {
                price = Double.parseDouble(finalPrice.trim());
            } catch (NumberFormatException e) {
                return "Please enter final price.";
            }
        } else if (action.equals("Hold") || action.equals("Reject")) {
            if (remark.trim().isEmpty()) return "Please enter comments.";
        } else {
            return "Please approve, hold or reject the order.";
        }
        boolean reopening = REOPEN_PENDING.equals(order.get("Approved_status"));
        String done;
        if (action.equals("Hold")) {
            done = reopening ? "Reopen Hold" : "Hold";
            if (!reopening) order.put("Approved_status", "Hold");
        } else if (action.equals("Reject")) {
            done = reopening ? "Reopen Rejected" : "Rejected";
            order.put("Approved_status", reopening ? "Approved" : "Rejected");
        } else if (reopening) {
            done = "Reopen Approved";
            order.put("Approved_status", "Pending");
            order.put("Approved_by", "");
            order.put("Final_price", "");
        } else {
            done = "Approved";
            String key = order.get("schoolcode") + "-" + id, secret = LoginPages.setting(store, "secretKey");
            order.put("Approved_status", "Approved");
            order.put("Approved_by", approver.get("empname"));
            order.put("Final_price", OrderPages.amount(price));
            order.put("servicekey_allow", "True");
            order.put("collection_allow", "True");
            order.put("PRODUCT_KEY", Crypto.encrypt(key, secret));
            int n = 0;
            for (Object line : (List<?>) order.get("listpord")) {
                ((Map<String, Object>) line).put("product_key", Crypto.encrypt(key + String.format("-%02d", ++n), secret));
            }
        }
        String next = action.equals("Hold") ? label(approver)
                : "Pending".equals(order.get("Approved_status")) ? label(superior(store, String.valueOf(order.get("empcode")))) : "";
        store.table("orderstatus").add(history(order, approver, done, Store.format(LocalDate.now()), action.equals("Approve") ? OrderPages.amount(price)
                : String.valueOf(order.get("Final_price")), remark, next));
        NotificationPages.add(store, String.valueOf(order.get("empcode")), "4", id, "Order " + id + " " + done, "Order " + id + " of " + order.get("schoolname")
                + ": " + done + " by " + approver.get("empname") + (remark.trim().isEmpty() ? "." : ". " + remark.trim()),
                row("orderid", id, "order_type", order.get("Order_Type"), "order_status", "all", "schoolname", order.get("schoolname")));
        return null;
    }

    /** A history row of the order: who (emp) did what (done) on day. */
    static Map<String, Object> history(Map<String, Object> order, Map<String, Object> emp, String done, String day, String price,
                                       String remark, String next) {
        return row("paramtype", "order", "paramid", order.get("sfas_orderID"), "sfas_orderID", order.get("sfas_orderID"),
                "empcode", emp == null ? "" : emp.get("empcode"),
                "empname", emp == null ? "" : emp.get("empname"), "emp_designation", emp == null ? "" : emp.get("designation"),
                "approved_status", done, "approved_date", day, "final_price", price, "remark", remark, "Next_Approval_Pending", next);
    }

    /** The employee whom empcode reports to, or null. */
    static Map<String, Object> superior(Store store, String empcode) {
        Map<String, Object> emp = store.employee(empcode);
        return emp == null ? null : store.employee(String.valueOf(emp.get("reportsTo")));
    }

    /** "TSM: Priya Nair", or "" for nobody. */
    static String label(Map<String, Object> emp) {
        return emp == null ? "" : emp.get("designation") + ": " + emp.get("empname");
    }
}
