/*
 * Part of the backend stand-in (see BackendServer): images and deposits. Images are first uploaded
 * through api/FileUpload (CommonPages: the bytes, served at uploads/NAME); these pages attach them,
 * by the names in listimage (imagestr), to an order, a collection or commitment, a service key or
 * a deposit, in the image list (listimg) that the lists of that item give, and take them off again.
 * Tables:
 *  - orders (see OrderPages): listimg, the order's purchase-order images: imagepath (the link at
 *    uploads/NAME), imagename, PO_imgId.
 *  - collections and commitments (see OrderListPages): listimg: imagepath, imagename, col_imageID.
 *  - servicekeys (see ServiceKeyPages): listimg: imagepath, imagename, imgId.
 *  - deposits, the bank deposits of the collected money, rows in the reply shape of
 *    SearchDeposit.aspx's listrec: depositid, depositdate (the day of the deposit), bankname, amount,
 *    remark, empcode (who deposited), tsinm (their name), hedtxt (the bank's name: the row's title),
 *    date (the day it was recorded) and listimg (the slip's images: imagepath, imagename, dep_imageID).
 */
package sfasbackend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static sfasbackend.BackendServer.fail;
import static sfasbackend.BackendServer.ok;
import static sfasbackend.BackendServer.row;

class ImagePages {

    static void register(final BackendServer server) {
        final Store store = server.store;

        // the user's deposit slip: bank, amount, day of the deposit and remark; replies its depositid
        server.page("SubmitDeposit.aspx", req -> {
            Map<String, Object> emp = store.employee(req.user());
            if (emp == null) return fail("No user found with ID " + req.user() + ".");
            if (req.str("bankname").trim().isEmpty()) return fail("Please enter Bank name.");
            double amount;
            try {
                amount = Double.parseDouble(req.str("amount").trim());
            } catch (NumberFormatException e) {
                return fail("Please enter amount.");
            }
            if (amount <= 0) return fail("The amount must be more than 0.");
            LocalDate day = Store.parse(req.str("depositdate"));
            if (day == null) return fail("Please select deposit date.");
            String id = store.nextId();
            store.table("deposits").add(row("depositid", id, "depositdate", Store.format(day), "bankname", req.str("bankname").trim(),
                    "amount", OrderPages.amount(amount), "remark", req.str("remark").trim(), "empcode", emp.get("empcode"),
                    "tsinm", emp.get("empname"), "hedtxt", req.str("bankname").trim(), "date", Store.format(LocalDate.now()),
                    "listimg", new ArrayList<Object>()));
            return ok("msg", "Deposit " + id + " submitted.", "depositid", id);
        });

        // the deposits of the user and their team from frmdt to todt (by the day of the deposit), earliest first
        server.page("SearchDeposit.aspx", req -> {
            if (store.employee(req.user()) == null) return fail("No user found with ID " + req.user() + ".");
            List<String> team = TargetPages.team(store, req.user());
            LocalDate from = Store.parse(req.str("frmdt")), to = Store.parse(req.str("todt"));
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> d : store.table("deposits")) {
                LocalDate day = Store.parse(String.valueOf(d.get("depositdate")));
                if (!team.contains(String.valueOf(d.get("empcode")))) continue;
                if ((from != null && day.isBefore(from)) || (to != null && day.isAfter(to))) continue;
                list.add(d);
            }
            Collections.sort(list, new Comparator<Map<String, Object>>() {
                @Override
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    return Store.parse(String.valueOf(a.get("depositdate"))).compareTo(Store.parse(String.valueOf(b.get("depositdate"))));
                }
            });
            return list.isEmpty() ? fail("No deposit found.") : ok("msg", "", "listrec", list);
        });

        server.page("SendImageDeposit.aspx", req -> attach(server, req, deposit(store, req.user(), req.str("depositid")), "dep_imageID"));

        server.page("SendImageCollection.aspx", req -> attach(server, req, payment(store, req.user(), req.str("colid")), "col_imageID"));

        // the images of an order (sfas_orderID), or of a collection or commitment (colid), a service
        // key (serviceid) or a deposit (depositid): the add-images screens name one of them
        server.page("EMS_Add_Image_Order.aspx", req -> {
            String un = req.user();
            if (!req.str("colid").isEmpty()) return attach(server, req, payment(store, un, req.str("colid")), "col_imageID");
            if (!req.str("serviceid").isEmpty()) {
                Map<String, Object> key = store.find("servicekeys", "serviceid", req.str("serviceid"));
                return attach(server, req, key != null && team(store, un, key) ? key : "Service key " + req.str("serviceid") + " not found.", "imgId");
            }
            if (!req.str("depositid").isEmpty()) return attach(server, req, deposit(store, un, req.str("depositid")), "dep_imageID");
            Map<String, Object> order = store.find("orders", "sfas_orderID", req.str("sfas_orderID"));
            return attach(server, req, order != null && team(store, un, order) ? order : "Order " + req.str("sfas_orderID") + " not found.", "PO_imgId");
        });

        // takes the images listdeleteimg (PO_imgId) off the user's own pending order sfas_orderID
        // and adds those of listimage; the server forgets the deleted files
        server.page("EMS_Edit_Image_Order.aspx", req -> {
            if (store.employee(req.user()) == null) return fail("No user found with ID " + req.user() + ".");
            String id = req.str("sfas_orderID");
            Map<String, Object> order = store.find("orders", "sfas_orderID", id);
            if (order == null) return fail("Order " + id + " not found.");
            if (!req.user().equals(order.get("empcode")) || !"Pending".equals(order.get("Approved_status"))) {
                return fail("Only your own pending order's images can be changed; order " + id + " is " + order.get("Approved_status") + ".");
            }
            List<Object> images = listimg(order);
            List<Object> gone = new ArrayList<Object>();
            Object sent = req.body.get("listdeleteimg");
            for (Object d : sent instanceof List ? (List<?>) sent : new ArrayList<Object>()) {
                String imgId = OrderPages.text(((Map<?, ?>) d).get("PO_imgId"));
                Object found = null;
                for (Object i : images) if (imgId.equals(((Map<?, ?>) i).get("PO_imgId"))) found = i;
                if (found == null) return fail("Image " + imgId + " is not an image of order " + id + ".");
                gone.add(found);
            }
            List<Object> added = uploaded(server, req, "PO_imgId");
            if (added == null) return fail("File " + missing(store, req) + " was not uploaded.");
            if (gone.isEmpty() && added.isEmpty()) return fail("Please select an image.");
            images.removeAll(gone);
            images.addAll(added);
            for (Object g : gone) store.uploads.remove(String.valueOf(((Map<?, ?>) g).get("imagename")));
            return ok("msg", "Images of order " + id + " updated.");
        });
    }

    /** The user's own deposit id, or what is wrong. */
    private static Object deposit(Store store, String un, String id) {
        Map<String, Object> d = store.find("deposits", "depositid", id);
        return d != null && un.equals(d.get("empcode")) ? d : "Deposit " + id + " not found.";
    }

    /** The collection (or commitment) colid of the user's team, or what is wrong. */
    private static Object payment(Store store, String un, String colid) {
        Map<String, Object> p = store.find("collections", "colid", colid);
        if (p == null) p = store.find("commitments", "colid", colid);
        return p != null && team(store, un, p) ? p : "Collection " + colid + " not found.";
    }

    /** True when the item was recorded by un or someone below them. */
    private static boolean team(Store store, String un, Map<String, Object> item) {
        return TargetPages.team(store, un).contains(String.valueOf(item.get("empcode")));
    }

    /** Adds the images named in listimage to item's listimg (item: a row, or the text of what is wrong). */
    private static Object attach(BackendServer server, BackendServer.Request req, Object item, String idKey) {
        if (server.store.employee(req.user()) == null) return fail("No user found with ID " + req.user() + ".");
        if (item instanceof String) return fail((String) item);
        List<Object> added = uploaded(server, req, idKey);
        if (added == null) return fail("File " + missing(server.store, req) + " was not uploaded.");
        if (added.isEmpty()) return fail("Please select 1 or more images!");
        @SuppressWarnings("unchecked")
        Map<String, Object> row = (Map<String, Object>) item;
        listimg(row).addAll(added);
        return ok("msg", added.size() + " image(s) added.");
    }

    /** The image rows of the files named in listimage, or null when one was not uploaded. */
    private static List<Object> uploaded(BackendServer server, BackendServer.Request req, String idKey) {
        List<Object> rows = new ArrayList<Object>();
        Object sent = req.body.get("listimage");
        for (Object o : sent instanceof List ? (List<?>) sent : new ArrayList<Object>()) {
            String name = OrderPages.text(((Map<?, ?>) o).get("imagestr"));
            if (!server.store.uploads.containsKey(name)) return null;
            rows.add(row("imagepath", server.base + "uploads/" + name, "imagename", name, idKey, server.store.nextId()));
        }
        return rows;
    }

    /** The first name in listimage that was not uploaded. */
    private static String missing(Store store, BackendServer.Request req) {
        for (Object o : (List<?>) req.body.get("listimage")) {
            String name = OrderPages.text(((Map<?, ?>) o).get("imagestr"));
            if (!store.uploads.containsKey(name)) return name;
        }
        return "";
    }

    /** The item's image list, made when it has none yet. */
    @SuppressWarnings("unchecked")
    private static List<Object> listimg(Map<String, Object> item) {
        if (!(item.get("listimg") instanceof List)) item.put("listimg", new ArrayList<Object>());
        return (List<Object>) item.get("listimg");
    }
}
