/*
 * Part of the backend stand-in (see BackendServer): collections and commitments. Recording and
 * editing a collection (money received for an order) or a commitment (money promised for a day),
 * the payment modes, the school contacts to tell by SMS, an order's collection history, the
 * requests to change a commitment (its amount split over new dates) and their approval, the
 * commitments due soon, and the collection reports. The commitment and collection searches are in
 * OrderListPages.
 * Tables:
 *  - paymentmodes (name): Cash, Cheque, Net Banking, Demand Draft, TDS (the names the app knows).
 *  - commitments and collections (see OrderListPages), stored here with, besides the list keys:
 *    bankname, bankbranch, chequeno, chequedate, listimg (imagepath: the link of the file sent
 *    through api/FileUpload, served at uploads/NAME; imagename; col_imageID), smstext and smsto
 *    (the SMS and the numbers it went to). A commitment replaced by an approved change gets
 *    Active_Status "Changed" and leaves the lists; its new dates become new commitments.
 *  - commitmentchanges, one row a request to change commitment colid: colid, sfas_orderID, empcode
 *    (who asked), status (Pending, then the word of the decision: Approved, Hold, Reject), date
 *    (asked on), schid, listold (the commitment when asked, in the o-keys of
 *    vo.PendingCommitment.Lstdata.Listold), listnew (the new dates, in its n-keys, each with
 *    listimg: imgId, imagepath, imagename), Approved_by, Approved_remark, Approved_date. While a
 *    request is open (Pending or Hold) its commitment's change_commit_status is "no".
 *  - orderstatus (see OrderListPages): a commitment's change history, paramtype "collection" and
 *    paramid the commitment's colid (Change Requested, then the decisions).
 *  - statuses (module_type "payment": the codes Commitment_Approve_Status.aspx takes).
 *  - sap_receipts (see SapPages): the SAP collections are the SAP receipts; their reports give
 *    them in the collection report's shape (colid: docno, coldate: docdate, amount: payamt,
 *    payturm: paymode, sapcollection "Yes").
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

class CollectionPages {

    static void register(final BackendServer server) {
        final Store store = server.store;

        server.page("ViewPaymentMode.aspx", req -> {
            if (store.employee(req.user()) == null) return fail("No user found with ID " + req.user() + ".");
            return ok("msg", "", "listmode", store.table("paymentmodes"));
        });

        // the contacts of school schid that have a mobile number, for the SMS of a collection
        server.page("updateSchContact.aspx", req -> {
            Map<String, Object> s = store.find("schools", "schid", req.str("schid"));
            if (s == null) return fail("No school found with ID " + req.str("schid") + ".");
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> c : store.all("contacts", "schid", req.str("schid"))) {
                if (!OrderPages.text(c.get("ContactPMobNo")).isEmpty()) list.add(row("contactnm", c.get("ContactPName"), "mobno", c.get("ContactPMobNo")));
            }
            return list.isEmpty() ? fail("No contact found for " + s.get("schnm") + ".") : ok("msg", "", "listcontact", list);
        });

        // a new collection or commitment (paymnet_flag) of the user for order SFAS_OrderId
        server.page("SendCollectionWithImage.aspx", req -> {
            Map<String, Object> emp = store.employee(req.user());
            if (emp == null) return fail("No user found with ID " + req.user() + ".");
            String flag = req.str("paymnet_flag");
            if (!flag.equals("Collection") && !flag.equals("Commitment")) return fail("Unknown payment type " + flag + ".");
            Map<String, Object> order = store.find("orders", "sfas_orderID", req.str("SFAS_OrderId"));
            if (order == null || !TargetPages.team(store, req.user()).contains(String.valueOf(order.get("empcode")))) {
                return fail("Order " + req.str("SFAS_OrderId") + " not found.");
            }
            Map<String, Object> s = store.find("schools", "schid", String.valueOf(order.get("schoolcode")));
            Map<String, Object> p = row("colid", store.nextId(), "SFAS_OrderId", order.get("sfas_orderID"), "schid", s.get("schid"),
                    "schnm", s.get("schnm"), "tsinm", emp.get("empname"), "hedtxt", s.get("schnm"), "sapcollection", "No");
            if (flag.equals("Commitment")) {
                p.put("change_commit_status", "yes");
                p.put("Active_Status", "Open");
            }
            p.putAll(row("mapping_done", "0", "paymnet_flag", flag, "listimg", new ArrayList<Object>(),
                    "sfas_orderID", order.get("sfas_orderID"), "empcode", emp.get("empcode"), "date", Store.format(LocalDate.now())));
            String error = fill(server, p, req);
            if (error != null) return fail(error);
            store.table(flag.equals("Collection") ? "collections" : "commitments").add(p);
            return ok("msg", flag + " saved.", "colid", p.get("colid"), "smstext", p.get("smstext"));
        });

        // changes collection or commitment colid of the user's team; listdeleteimg names the images to drop
        server.page("EditCollectionWithImage.aspx", req -> {
            if (store.employee(req.user()) == null) return fail("No user found with ID " + req.user() + ".");
            Map<String, Object> p = store.find("collections", "colid", req.str("colid"));
            if (p == null) p = store.find("commitments", "colid", req.str("colid"));
            if (p == null || !TargetPages.team(store, req.user()).contains(String.valueOf(p.get("empcode")))) {
                return fail("Payment " + req.str("colid") + " not found.");
            }
            Map<String, Object> changed = new LinkedHashMap<String, Object>(p);
            List<Object> kept = new ArrayList<Object>();
            List<String> dropped = new ArrayList<String>();
            for (Object d : list(req.body.get("listdeleteimg"))) dropped.add(OrderPages.text(((Map<?, ?>) d).get("col_imageID")));
            for (Object i : list(p.get("listimg"))) {
                if (!dropped.contains(OrderPages.text(((Map<?, ?>) i).get("col_imageID")))) kept.add(i);
            }
            changed.put("listimg", kept);
            String error = fill(server, changed, req);
            if (error != null) return fail(error);
            p.putAll(changed);
            return ok("msg", p.get("paymnet_flag") + " updated.", "colid", p.get("colid"), "smstext", p.get("smstext"));
        });

        // the collections of order SFAS_OrderId (the order names its school), earliest first
        server.page("SFASOrder_CollectionReport.aspx", req -> {
            if (store.employee(req.user()) == null) return fail("No user found with ID " + req.user() + ".");
            String id = req.str("SFAS_OrderId");
            Map<String, Object> order = store.find("orders", "sfas_orderID", id);
            if (order == null || !TargetPages.team(store, req.user()).contains(String.valueOf(order.get("empcode")))) {
                return fail("Order " + id + " not found.");
            }
            List<Map<String, Object>> list = store.all("collections", "SFAS_OrderId", id);
            byDate(list, "coldate", false);
            return list.isEmpty() ? fail("No collection found for order " + id + ".") : ok("msg", "", "listsch", list);
        });

        // a request of the user to replace commitment colid by the dates of listcoldetail
        server.page("Submit_Change_Commintment_Request.aspx", req -> {
            Map<String, Object> emp = store.employee(req.user());
            if (emp == null) return fail("No user found with ID " + req.user() + ".");
            Map<String, Object> c = store.find("commitments", "colid", req.str("colid"));
            if (c == null || !TargetPages.team(store, req.user()).contains(String.valueOf(c.get("empcode")))) {
                return fail("Commitment " + req.str("colid") + " not found.");
            }
            if (open(store, req.str("colid")) != null) return fail("A change of commitment " + c.get("colid") + " is already waiting for approval.");
            if (!"yes".equalsIgnoreCase(String.valueOf(c.get("change_commit_status"))) || !"Open".equals(c.get("Active_Status"))) {
                return fail("Commitment " + c.get("colid") + " can not be changed.");
            }
            List<Object> news = new ArrayList<Object>();
            double sum = 0;
            for (Object o : list(req.body.get("listcoldetail"))) {
                Map<?, ?> e = (Map<?, ?>) o;
                LocalDate day = Store.parse(OrderPages.text(e.get("COLDATE")));
                double amount;
                try {
                    amount = Double.parseDouble(OrderPages.text(e.get("AMOUNT")));
                } catch (NumberFormatException ex) {
                    return fail("Please enter amount.");
                }
                if (day == null) return fail("Please select Commitment date.");
                if (amount <= 0) return fail("Please enter amount.");
                List<Object> images = new ArrayList<Object>();
                for (Object i : list(e.get("listimage"))) {
                    String name = OrderPages.text(((Map<?, ?>) i).get("imagestr"));
                    if (!store.uploads.containsKey(name)) return fail("Image " + name + " was not uploaded.");
                    images.add(row("imgId", store.nextId(), "imagepath", server.base + "uploads/" + name, "imagename", name));
                }
                sum += amount;
                news.add(row("ncoldate", Store.format(day), "namount", OrderPages.amount(amount), "npayturm", OrderPages.text(e.get("PAYTURM")),
                        "nremark", OrderPages.text(e.get("REMARK")), "nSFAS_OrderId", c.get("SFAS_OrderId"), "nhedtxt", c.get("hedtxt"),
                        "ntsinm", c.get("tsinm"), "nschnm", c.get("schnm"), "nschid", c.get("schid"), "npaymnet_flag", "Commitment",
                        "nsapcollection", c.get("sapcollection"), "nchequeno", OrderPages.text(e.get("CHEQUENO")),
                        "nchequedate", OrderPages.text(e.get("CHEQUEDATE")), "nbankname", OrderPages.text(e.get("BANKNAME")),
                        "nbankbranch", OrderPages.text(e.get("BANKBRANCH")), "listimg", images));
            }
            if (news.isEmpty()) return fail("Please add the new commitments.");
            double old = Double.parseDouble(String.valueOf(c.get("amount")));
            if (sum != old) return fail("The new commitments come to " + OrderPages.amount(sum) + "; they must come to " + OrderPages.amount(old) + ".");
            List<Object> olds = new ArrayList<Object>();
            olds.add(row("oSFAS_OrderId", c.get("SFAS_OrderId"), "ocoldate", c.get("coldate"), "oamount", c.get("amount"),
                    "opayturm", c.get("payturm"), "oremark", c.get("remark"), "ohedtxt", c.get("hedtxt"), "otsinm", c.get("tsinm"),
                    "oschnm", c.get("schnm"), "oschid", c.get("schid"), "opaymnet_flag", c.get("paymnet_flag"),
                    "osapcollection", c.get("sapcollection")));
            store.table("commitmentchanges").add(row("colid", c.get("colid"), "sfas_orderID", c.get("SFAS_OrderId"),
                    "empcode", emp.get("empcode"), "status", "Pending", "date", Store.format(LocalDate.now()), "schid", c.get("schid"),
                    "listold", olds, "listnew", news, "Approved_by", "", "Approved_remark", "", "Approved_date", ""));
            c.put("change_commit_status", "no");
            StringBuilder split = new StringBuilder();
            for (Object n : news) split.append(split.length() == 0 ? "" : ", ").append(((Map<?, ?>) n).get("namount")).append(" on ").append(((Map<?, ?>) n).get("ncoldate"));
            store.table("orderstatus").add(history(c, emp, "Change Requested", split.toString(),
                    OrderListPages.label(OrderListPages.superior(store, String.valueOf(emp.get("empcode"))))));
            return ok("msg", "Change request for commitment " + c.get("colid") + " submitted.");
        });

        // the change requests of the user's team (or of emplist) asked from frmdt to todt, by
        // school, status (commit_status approve_pending: Pending) and commitment (colid: then at
        // any date); newest first
        server.page("View_Commitment_Changes.aspx", req -> {
            String un = req.user();
            if (store.employee(un) == null) return fail("No user found with ID " + un + ".");
            List<String> team = OrderPages.team(store, req);
            List<String> below = TargetPages.team(store, un);
            below.remove(un);
            LocalDate from = Store.parse(req.str("frmdt")), to = Store.parse(req.str("todt"));
            String status = req.str("commit_status").equalsIgnoreCase("approve_pending") ? "Pending" : req.str("commit_status");
            List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> r : store.table("commitmentchanges")) {
                LocalDate d = Store.parse(String.valueOf(r.get("date")));
                if (!team.contains(String.valueOf(r.get("empcode")))) continue;
                // a named commitment (a notification's) is found whenever its change was asked
                if (req.str("colid").isEmpty() && ((from != null && (d == null || d.isBefore(from))) || (to != null && (d == null || d.isAfter(to))))) continue;
                if (!req.str("schid").isEmpty() && !req.str("schid").equals(r.get("schid"))) continue;
                if (!req.str("colid").isEmpty() && !req.str("colid").equals(r.get("colid"))) continue;
                if (!status.isEmpty() && !status.equalsIgnoreCase("all") && !status.equalsIgnoreCase(String.valueOf(r.get("status")))) continue;
                found.add(r);
            }
            byDate(found, "date", true);
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> r : found) {
                List<Object> olds = new ArrayList<Object>();
                for (Object o : list(r.get("listold"))) {
                    Map<String, Object> old = new LinkedHashMap<String, Object>((Map<String, Object>) o);
                    old.put("ohedtxt", "Order " + r.get("sfas_orderID") + " : " + old.get("oschnm") + " (" + r.get("status") + ")");
                    olds.add(old);
                }
                list.add(row("colid", r.get("colid"), "approve_flag", open(r) && below.contains(String.valueOf(r.get("empcode"))) ? "Yes" : "No",
                        "listold", olds, "listnew", r.get("listnew")));
            }
            return list.isEmpty() ? fail("No change request found.") : ok("msg", "", "lstdata", list);
        });

        // a superior of the one who asked decides the open change of commitment colid:
        // approved_status is the code of Approved, Hold or Reject among the "payment" statuses
        server.page("Commitment_Approve_Status.aspx", req -> {
            Map<String, Object> emp = store.employee(req.user());
            if (emp == null) return fail("No user found with ID " + req.user() + ".");
            Map<String, Object> status = null;
            for (Map<String, Object> s : store.all("statuses", "module_type", "payment")) {
                if (req.str("approved_status").equals(s.get("code"))) status = s;
            }
            if (status == null) return fail("Please choose Approve, Hold or Reject.");
            Map<String, Object> change = open(store, req.str("colid"));
            if (change == null) return fail("No change of commitment " + req.str("colid") + " is waiting for approval.");
            Map<String, Object> requester = store.employee(String.valueOf(change.get("empcode")));
            if (requester == null || !store.subordinates(req.user()).contains(requester)) {
                return fail("Only a superior of " + (requester == null ? change.get("empcode") : requester.get("empname")) + " can decide this request.");
            }
            decide(store, change, emp, String.valueOf(status.get("status")), req.str("remark"));
            return ok("msg", "Change of commitment " + change.get("colid") + " is " + change.get("status") + ".");
        });

        // the open commitments of the user's team (or of emplist) due from fromdate to todate, by school
        server.page("Search_Commitment_DueDate.aspx", req -> {
            if (store.employee(req.user()) == null) return fail("No user found with ID " + req.user() + ".");
            LocalDate from = Store.parse(req.str("fromdate")), to = Store.parse(req.str("todate"));
            if (from == null || to == null) return fail("Please select from date and to date.");
            List<String> team = OrderPages.team(store, req);
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> c : store.table("commitments")) {
                LocalDate d = Store.parse(String.valueOf(c.get("coldate")));
                if (!team.contains(String.valueOf(c.get("empcode"))) || !"Open".equals(c.get("Active_Status"))) continue;
                if (d == null || d.isBefore(from) || d.isAfter(to)) continue;
                if (!req.str("schid").isEmpty() && !req.str("schid").equals(c.get("schid"))) continue;
                Map<String, Object> r = new LinkedHashMap<String, Object>(c);
                Map<String, Object> order = store.find("orders", "sfas_orderID", String.valueOf(c.get("SFAS_OrderId")));
                r.put("Approved_status", order == null ? "" : order.get("Approved_status"));
                list.add(r);
            }
            byDate(list, "coldate", false);
            return list.isEmpty() ? fail("No commitment due from " + req.str("fromdate") + " to " + req.str("todate") + ".")
                    : ok("msg", "", "listdetail", list);
        });

        // the newest collections of the user's team (at school schid when named)
        server.page("RecentCollectionReport.aspx", req -> {
            if (store.employee(req.user()) == null) return fail("No user found with ID " + req.user() + ".");
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> p : store.table("collections")) {
                if (TargetPages.team(store, req.user()).contains(String.valueOf(p.get("empcode")))
                        && (req.str("schid").isEmpty() || req.str("schid").equals(p.get("schid")))) list.add(p);
            }
            return recent(list, "collection");
        });

        server.page("RecentSAPCollectionReport.aspx", req -> {
            if (store.employee(req.user()) == null) return fail("No user found with ID " + req.user() + ".");
            return recent(sap(store, req, null, null), "SAP collection");
        });

        // the SAP collections of the user's team from frmdt to todt (at school schid when named)
        server.page("SearchSAPCollectionReport.aspx", req -> {
            if (store.employee(req.user()) == null) return fail("No user found with ID " + req.user() + ".");
            LocalDate from = Store.parse(req.str("frmdt")), to = Store.parse(req.str("todt"));
            if (from == null || to == null) return fail("Please select from date and to date.");
            List<Map<String, Object>> list = sap(store, req, from, to);
            byDate(list, "coldate", false);
            return list.isEmpty() ? fail("No SAP collection found from " + req.str("frmdt") + " to " + req.str("todt") + ".")
                    : ok("msg", "", "listsch", list);
        });
    }

    /**
     * Puts the request's date (cdt), amount (amt), remark (rmk), pay mode, bank and cheque details
     * and the images of listimage into p and writes its SMS for the numbers of listcontact, or
     * leaves p as it was and returns what is wrong.
     */
    static String fill(BackendServer server, Map<String, Object> p, BackendServer.Request req) {
        Store store = server.store;
        boolean collection = "Collection".equals(p.get("paymnet_flag"));
        LocalDate day = Store.parse(req.str("cdt"));
        if (day == null) return collection ? "Please select collection date." : "Please select Commitment date.";
        double amount;
        try {
            amount = Double.parseDouble(req.str("amt"));
        } catch (NumberFormatException e) {
            return "Please enter amount.";
        }
        if (amount <= 0) return "Please enter amount.";
        if (store.find("paymentmodes", "name", req.str("payturm")) == null) return "Please select payment mode.";
        List<Object> images = new ArrayList<Object>(list(p.get("listimg")));
        for (Object i : list(req.body.get("listimage"))) {
            // the files follow through api/FileUpload once the payment is stored
            String name = OrderPages.text(((Map<?, ?>) i).get("imagestr"));
            images.add(row("imagepath", server.base + "uploads/" + name, "imagename", name, "col_imageID", store.nextId()));
        }
        List<Object> to = new ArrayList<Object>();
        for (Object c : list(req.body.get("listcontact"))) to.add(OrderPages.text(((Map<?, ?>) c).get("mobno")));
        p.putAll(row("coldate", Store.format(day), "amount", OrderPages.amount(amount), "payturm", req.str("payturm"),
                "remark", req.str("rmk"), "bankname", req.str("bankname"), "bankbranch", req.str("bankbranch"),
                "chequeno", req.str("chequeno"), "chequedate", req.str("chequedate"), "listimg", images, "smsto", to));
        String how = req.str("payturm") + (req.str("chequeno").isEmpty() ? "" : " No. " + req.str("chequeno")
                + (req.str("chequedate").isEmpty() ? "" : " dated " + req.str("chequedate")));
        p.put("smstext", collection
                ? "Dear Sir/Madam, we have received Rs. " + p.get("amount") + " by " + how + " from " + p.get("schnm") + " on "
                + p.get("coldate") + " against order " + p.get("SFAS_OrderId") + ". Thank you. " + p.get("tsinm")
                : "Dear Sir/Madam, thank you for your commitment to pay Rs. " + p.get("amount") + " by " + how + " on "
                + p.get("coldate") + " against order " + p.get("SFAS_OrderId") + " of " + p.get("schnm") + ". " + p.get("tsinm"));
        return null;
    }

    /**
     * The one place where a superior (by) decides a change request (status: Approved, Hold or
     * Reject): the request and its commitment change and the commitment's history gets a row. An
     * approval replaces the commitment by the request's new dates; a rejection lets it be changed
     * again.
     */
    static void decide(Store store, Map<String, Object> change, Map<String, Object> by, String status, String remark) {
        change.put("status", status);
        change.put("Approved_by", by.get("empname"));
        change.put("Approved_remark", remark);
        change.put("Approved_date", Store.format(LocalDate.now()));
        Map<String, Object> c = store.find("commitments", "colid", String.valueOf(change.get("colid")));
        if (status.equals("Approved")) {
            c.put("Active_Status", "Changed");
            for (Object o : list(change.get("listnew"))) {
                Map<?, ?> n = (Map<?, ?>) o;
                List<Object> images = new ArrayList<Object>();
                for (Object i : list(n.get("listimg"))) {
                    images.add(row("imagepath", ((Map<?, ?>) i).get("imagepath"), "imagename", ((Map<?, ?>) i).get("imagename"),
                            "col_imageID", ((Map<?, ?>) i).get("imgId")));
                }
                Map<String, Object> p = new LinkedHashMap<String, Object>(c);
                p.remove("smstext");
                p.remove("smsto");
                p.putAll(row("colid", store.nextId(), "coldate", n.get("ncoldate"), "amount", n.get("namount"), "payturm", n.get("npayturm"),
                        "remark", n.get("nremark"), "chequeno", n.get("nchequeno"), "chequedate", n.get("nchequedate"),
                        "bankname", n.get("nbankname"), "bankbranch", n.get("nbankbranch"), "listimg", images,
                        "change_commit_status", "yes", "Active_Status", "Open", "date", Store.format(LocalDate.now())));
                store.table("commitments").add(p);
            }
        } else if (status.equals("Reject")) {
            c.put("change_commit_status", "yes");
        }
        store.table("orderstatus").add(history(c, by, status, remark, status.equals("Hold") ? OrderListPages.label(by) : ""));
        NotificationPages.add(store, String.valueOf(change.get("empcode")), "6", String.valueOf(c.get("colid")), "Commitment " + c.get("colid") + " " + status,
                "Change of commitment " + c.get("colid") + " of " + c.get("schnm") + ": " + status + " by " + by.get("empname")
                        + (remark.trim().isEmpty() ? "." : ". " + remark.trim()),
                row("colid", c.get("colid"), "commit_status", "all", "schoolname", c.get("schnm")));
    }

    /** A history row of commitment c: who (emp) did what (done) today. */
    static Map<String, Object> history(Map<String, Object> c, Map<String, Object> emp, String done, String remark, String next) {
        return row("paramtype", "collection", "paramid", c.get("colid"), "sfas_orderID", c.get("SFAS_OrderId"), "empcode", emp.get("empcode"),
                "empname", emp.get("empname"), "emp_designation", emp.get("designation"), "approved_status", done,
                "approved_date", Store.format(LocalDate.now()), "final_price", c.get("amount"), "remark", remark, "Next_Approval_Pending", next);
    }

    /** The open (Pending or on Hold) change request of commitment colid, or null. */
    static Map<String, Object> open(Store store, String colid) {
        for (Map<String, Object> r : store.all("commitmentchanges", "colid", colid)) {
            if (open(r)) return r;
        }
        return null;
    }

    static boolean open(Map<String, Object> change) {
        return "Pending".equals(change.get("status")) || "Hold".equals(change.get("status"));
    }

    /**
     * The SAP receipts of the user's team (at school schid when named, dated from-to when given),
     * in the collection report's shape.
     */
    static List<Map<String, Object>> sap(Store store, BackendServer.Request req, LocalDate from, LocalDate to) {
        List<String> team = TargetPages.team(store, req.user());
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : store.table("sap_receipts")) {
            LocalDate d = Store.parse(String.valueOf(r.get("docdate")));
            if (!team.contains(String.valueOf(r.get("empcode")))) continue;
            if (!req.str("schid").isEmpty() && !req.str("schid").equals(r.get("schid"))) continue;
            if ((from != null && d.isBefore(from)) || (to != null && d.isAfter(to))) continue;
            Map<String, Object> s = store.find("schools", "schid", String.valueOf(r.get("schid")));
            Map<String, Object> emp = store.employee(String.valueOf(r.get("empcode")));
            String cheque = OrderPages.text(r.get("chequedate"));
            list.add(row("colid", r.get("docno"), "coldate", r.get("docdate"), "amount", r.get("payamt"), "payturm", r.get("paymode"),
                    "schid", r.get("schid"), "schnm", s.get("schnm"), "tsinm", emp == null ? "" : emp.get("empname"),
                    "hedtxt", r.get("docno") + " : " + s.get("schnm"), "sapcollection", "Yes",
                    "remark", cheque.isEmpty() ? "" : "Cheque dated " + cheque, "listimg", new ArrayList<Object>()));
        }
        return list;
    }

    /** The newest of the rows (by coldate), as many as the recent order list gives. */
    static Map<String, Object> recent(List<Map<String, Object>> list, String noun) {
        byDate(list, "coldate", true);
        return list.isEmpty() ? fail("No " + noun + " found.")
                : ok("msg", "", "listsch", new ArrayList<Object>(list.subList(0, Math.min(OrderListPages.RECENT, list.size()))));
    }

    /** Sorts rows by their date under key, earliest or newest first. */
    static void byDate(List<Map<String, Object>> list, final String key, final boolean newest) {
        Collections.sort(list, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int c = Store.parse(String.valueOf(a.get(key))).compareTo(Store.parse(String.valueOf(b.get(key))));
                return newest ? -c : c;
            }
        });
    }

    static List<?> list(Object v) {
        return v instanceof List ? (List<?>) v : new ArrayList<Object>();
    }
}
