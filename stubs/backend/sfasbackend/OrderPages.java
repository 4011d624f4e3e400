/*
 * Part of the backend stand-in (see BackendServer): order entry. The product catalog the order
 * screens cache (part one: the product rows, part two: their price options), the order types,
 * and the orders: search, submit (new, demo, renewal and migration orders) and edit.
 * Tables:
 *  - sfasproducts (part one rows: sfasprodID, catcode, catname, OrderGroupID, boardcode, boardname,
 *    mediumcode, mediumname, subjectcode, subjectname, standardText, Network_Flag "1" for a server
 *    product with network key); catname is a category name of products.Pname.
 *  - sfasprices (part two rows: sfasprod_priceID, sfasprodID, yearUse, download, price, Network_Flag).
 *  - ordertypes (name).
 *  - orders, stored in the reply shape of vo.OrderListing.Listorder: sfas_orderID, orderdate,
 *    empcode, empname, schoolcode, schoolname, header_text, Order_Type (Normal, Demo, Renewal,
 *    Migration), Order_Mode, Approved_status (Pending, Hold, Approved, Rejected, Reopen Pending: see
 *    OrderListPages), Approved_by, Totalprice (system prices), Tnegotiated_price (negotiated prices),
 *    TotalDiscount, Final_price, PRODUCT_KEY (encrypted; Final_price and PRODUCT_KEY are set on approval),
 *    remark ("null" for none), network_flag, servicekey_allow, collection_allow, RedirectOrderId
 *    (the renewed or migrated order), RedirectVisible, Original_Activation, OriginalRefOrder_Download,
 *    and listpord lines (sfas_order_detailID, sfasprodID, sfasprod_priceID, catname, boardname,
 *    mediumname, subjectname, standardText, yearUse, download, node_per_server, price,
 *    negotiat_price, discount, product_key, expirydate). Search replies add the viewer's
 *    approve_flag and edit_flag.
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

class OrderPages {

    static void register(final BackendServer server) {
        final Store store = server.store;

        // part one of the catalog: every product row, for the app's Room cache
        server.page("ViewAll_SFASProductPart1.aspx", req -> {
            if (store.employee(req.user()) == null) return fail("No user found with ID " + req.user() + ".");
            List<Object> list = new ArrayList<Object>(store.table("sfasproducts"));
            return list.isEmpty() ? fail("No product found.") : ok("msg", "", "listprod", list);
        });

        // part two: the price options (year of use, downloads, price) of one product (sfasprodid),
        // of server or plain products (network_flag 1/0); all of them when neither is given
        server.page("ViewAll_SFASProductPart2.aspx", req -> {
            if (store.employee(req.user()) == null) return fail("No user found with ID " + req.user() + ".");
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> p : store.table("sfasprices")) {
                if (!req.str("sfasprodid").isEmpty() && !req.str("sfasprodid").equals(p.get("sfasprodID"))) continue;
                if (!req.str("network_flag").isEmpty() && !req.str("network_flag").equals(p.get("Network_Flag"))) continue;
                list.add(p);
            }
            return list.isEmpty() ? fail("No price found for this product.") : ok("msg", "", "listprod2", list);
        });

        server.page("EMS_SFASProduct_OrderType.aspx", req -> ok("listot", store.table("ordertypes")));

        // the orders of the user and their team (or of the employees in emplist), filtered by
        // order id, dates, school, type and status ("approve_pending": waiting for a decision,
        // "all" or empty: any); newest first
        server.page("EMS_Search_SFASProduct_Order.aspx", req -> {
            String un = req.user();
            if (store.employee(un) == null) return fail("No user found with ID " + un + ".");
            List<String> team = team(store, req);
            LocalDate from = Store.parse(req.str("fromdate")), to = Store.parse(req.str("todate"));
            String type = req.str("order_type"), status = req.str("order_status");
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> o : store.table("orders")) {
                LocalDate d = Store.parse(String.valueOf(o.get("orderdate")));
                if (!team.contains(String.valueOf(o.get("empcode")))) continue;
                if (!req.str("orderid").isEmpty() && !req.str("orderid").equals(o.get("sfas_orderID"))) continue;
                if ((from != null && (d == null || d.isBefore(from))) || (to != null && (d == null || d.isAfter(to)))) continue;
                if (!req.str("schid").isEmpty() && !req.str("schid").equals(o.get("schoolcode"))) continue;
                if (!type.isEmpty() && !type.equalsIgnoreCase("All") && !type.equalsIgnoreCase(String.valueOf(o.get("Order_Type")))) continue;
                boolean wanted = status.isEmpty() || status.equalsIgnoreCase("all") || (status.equalsIgnoreCase("approve_pending")
                        ? awaiting(o) : status.equalsIgnoreCase(String.valueOf(o.get("Approved_status"))));
                if (wanted) list.add(listed(store, un, o));
            }
            newestFirst(list);
            return list.isEmpty() ? fail("No order found.") : ok("msg", "", "listorder", list);
        });

        // a new order of the user for school schid; RefOrderId names the order a renewal or a
        // migration order is made from
        server.page("EMS_Submit_SFASProduct_Order.aspx", req -> {
            Map<String, Object> emp = store.employee(req.user());
            if (emp == null) return fail("No user found with ID " + req.user() + ".");
            Map<String, Object> school = store.find("schools", "schid", req.str("schid"));
            if (school == null) return fail("School " + req.str("schid") + " not found.");
            String ref = req.str("RefOrderId");
            if (!ref.isEmpty() && store.find("orders", "sfas_orderID", ref) == null) return fail("Order " + ref + " not found.");
            String id = store.nextId();
            Map<String, Object> order = row("sfas_orderID", id, "orderdate", Store.format(LocalDate.now()),
                    "empcode", emp.get("empcode"), "empname", emp.get("empname"), "schoolcode", school.get("schid"),
                    "schoolname", school.get("schnm"), "header_text", school.get("schnm"), "Approved_status", "Pending",
                    "Approved_by", "", "Final_price", "", "servicekey_allow", "False", "collection_allow", "False",
                    "RedirectOrderId", ref, "RedirectVisible", ref.isEmpty() ? "NO" : "YES", "Original_Activation", "",
                    "OriginalRefOrder_Download", "");
            String error = fill(store, order, req);
            if (error != null) return fail(error);
            store.table("orders").add(order);
            return ok("msg", "Order submitted successfully.", "sfas_orderID", id);
        });

        // the user's own pending order sfas_orderID, with new lines, type, mode and remark
        server.page("EMS_Edit_SFASProduct_Order.aspx", req -> {
            String id = req.str("sfas_orderID");
            Map<String, Object> order = store.find("orders", "sfas_orderID", id);
            if (order == null) return fail("Order " + id + " not found.");
            if (!req.user().equals(order.get("empcode"))) return fail("Order " + id + " was taken by another employee.");
            if (!"Pending".equals(order.get("Approved_status"))) {
                return fail("Order " + id + " is " + order.get("Approved_status") + "; only a pending order can be edited.");
            }
            String error = fill(store, order, req);
            return error != null ? fail(error) : ok("msg", "Order updated successfully.", "sfas_orderID", id);
        });
    }

    /** The user and everyone below them, narrowed to the employees picked in emplist (emplistid) and their teams. */
    static List<String> team(Store store, BackendServer.Request req) {
        List<String> team = TargetPages.team(store, req.user());
        Object emplist = req.body.get("emplist");
        if (emplist instanceof List && !((List<?>) emplist).isEmpty()) {
            List<String> picked = new ArrayList<String>();
            for (Object e : (List<?>) emplist) picked.addAll(TargetPages.team(store, String.valueOf(((Map<?, ?>) e).get("emplistid"))));
            team.retainAll(picked);
        }
        return team;
    }

    /** True while the order waits for a superior's decision: Pending, on Hold, or Reopen Pending. */
    static boolean awaiting(Map<String, Object> order) {
        Object s = order.get("Approved_status");
        return "Pending".equals(s) || "Hold".equals(s) || OrderListPages.REOPEN_PENDING.equals(s);
    }

    /**
     * A copy of the order as the lists give it to viewer un: approve_flag "Yes" when un may decide
     * on it (OrderListPages.mayDecide), edit_flag "yes" when it is un's own pending order.
     */
    static Map<String, Object> listed(Store store, String un, Map<String, Object> order) {
        Map<String, Object> r = new LinkedHashMap<String, Object>(order);
        r.put("approve_flag", OrderListPages.mayDecide(store, un, order) ? "Yes" : "No");
        r.put("edit_flag", "Pending".equals(order.get("Approved_status")) && un.equals(order.get("empcode")) ? "yes" : "no");
        return r;
    }

    /** Sorts orders newest first (by date, then by id). */
    static void newestFirst(List<Map<String, Object>> list) {
        Collections.sort(list, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int c = Store.parse(String.valueOf(b.get("orderdate"))).compareTo(Store.parse(String.valueOf(a.get("orderdate"))));
                return c != 0 ? c : Long.compare(Long.parseLong(String.valueOf(b.get("sfas_orderID"))), Long.parseLong(String.valueOf(a.get("sfas_orderID"))));
            }
        });
    }

    /**
     * Puts the request's type, mode, remark and lines (named and priced from the catalog) and their
     * totals into order, or leaves it as it was and returns what is wrong.
     */
    static String fill(Store store, Map<String, Object> order, BackendServer.Request req) {
        if (req.str("order_type").isEmpty()) return "Please select order type.";
        Object sent = req.body.get("listprod");
        if (!(sent instanceof List) || ((List<?>) sent).isEmpty()) return "Please add items to order.";
        List<Object> lines = new ArrayList<Object>();
        double total = 0, negotiated = 0;
        for (Object o : (List<?>) sent) {
            Map<?, ?> l = (Map<?, ?>) o;
            Map<String, Object> price = store.find("sfasprices", "sfasprod_priceID", text(l.get("sfasprod_priceID")));
            Map<String, Object> product = price == null ? null : store.find("sfasproducts", "sfasprodID", String.valueOf(price.get("sfasprodID")));
            if (product == null || !product.get("sfasprodID").equals(text(l.get("sfasprodID")))) {
                return "Product " + text(l.get("sfasprodID")) + " with price " + text(l.get("sfasprod_priceID")) + " not found.";
            }
            double p = Double.parseDouble(String.valueOf(price.get("price"))), n;
            try {
                n = Double.parseDouble(text(l.get("negotiated_price")));
            } catch (NumberFormatException e) {
                return "Enter the final price of " + product.get("catname") + " " + product.get("subjectname") + ".";
            }
            total += p;
            negotiated += n;
            lines.add(row("sfas_order_detailID", store.nextId(), "sfasprodID", product.get("sfasprodID"),
                    "sfasprod_priceID", price.get("sfasprod_priceID"), "catname", product.get("catname"),
                    "boardname", product.get("boardname"), "mediumname", product.get("mediumname"),
                    "subjectname", product.get("subjectname"), "standardText", product.get("standardText"),
                    "yearUse", price.get("yearUse"), "download", text(l.get("download")), "node_per_server", text(l.get("node_per_server")),
                    "price", amount(p), "negotiat_price", amount(n), "discount", amount(p - n), "product_key", "",
                    "expirydate", text(l.get("expirydate"))));
        }
        order.put("Order_Type", req.str("order_type"));
        order.put("Order_Mode", req.str("order_mode"));
        order.put("remark", req.str("remark").isEmpty() ? "null" : req.str("remark"));
        order.put("network_flag", req.str("network_flag"));
        order.put("Totalprice", amount(total));
        order.put("Tnegotiated_price", amount(negotiated));
        order.put("TotalDiscount", amount(total - negotiated));
        order.put("listpord", lines);
        return null;
    }

    static String text(Object v) {
        return v == null ? "" : v.toString();
    }

    /** An amount as the app shows it: 85000, 850.5. */
    static String amount(double v) {
        return v == Math.floor(v) ? String.valueOf((long) v) : String.valueOf(Math.round(v * 100) / 100.0);
    }
}
