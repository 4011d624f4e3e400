/*
 * Part of the backend stand-in (see BackendServer): each user's notifications, by type, and their
 * read marks. The server adds one when an event concerns a user (add): an order decided (to its
 * salesman, from OrderListPages.decide), a service key request decided (to the requester, from
 * ServiceKeyPages.decide), a change of commitment decided (to the requester, from
 * CollectionPages.decide), a subordinate's MJP sent (to their superior, from WorkPages'
 * SubmitMJP.aspx). The push message the server sends with it carries the same routing keys
 * (lstReportDetail) as the app's RptDetails extra.
 * Tables:
 *  - notificationtypes: notetypeid, notetypename (the group), notesubtypeid, notesubtypename (the
 *    type the app shows as a tab and picks its icon and screen by: 2 announcement, 4 order, 5 MJP,
 *    6 commitment, 7 service key, 8 upcoming commitments).
 *  - notifications, one row a notification of one user: notification_detailid (the row's id),
 *    notificationid (the message's id: an announcement sent to many has one), empcode (whose it
 *    is), notesubtypeid, referenceid (the order, request or plan it is about), title, message,
 *    notifydate (dd/MM/yyyy), read_flag ("Y" once read, else "N"), and the routing keys of the
 *    screen it opens, the keys of vo.LstReportDetail, kept only when they apply: un (whose screen:
 *    the recipient), orderid, order_type, order_status (the tab: "all"), schoolname, colid,
 *    commit_status, serviceid, EmpId, SubordinateId, FromDate, ToDate. A row without un opens no
 *    screen (an announcement).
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

class NotificationPages {

    static final String[] ROUTE_KEYS = {"un", "orderid", "order_type", "order_status", "schoolname", "colid", "commit_status",
            "serviceid", "EmpId", "SubordinateId", "FromDate", "ToDate"};
    /** How many notifications of a type the first reply gives (the app asks for lots of 10). */
    static final int FIRST_LOT = 10;

    static void register(final BackendServer server) {
        final Store store = server.store;

        // the types the user has notifications of, each named with its unread count and with its newest ones
        server.page("ViewNotificationTypewithData.aspx", req -> {
            if (store.employee(req.user()) == null) return fail("No user found with ID " + req.user() + ".");
            List<Object> types = new ArrayList<Object>();
            for (Map<String, Object> t : store.table("notificationtypes")) {
                List<Map<String, Object>> mine = mine(store, req.user(), String.valueOf(t.get("notesubtypeid")));
                if (mine.isEmpty()) continue;
                int unread = 0;
                for (Map<String, Object> n : mine) if (!"Y".equals(n.get("read_flag"))) unread++;
                types.add(row("notetypeid", t.get("notetypeid"), "notetypename", t.get("notetypename"),
                        "notesubtypeid", t.get("notesubtypeid"),
                        "notesubtypename", t.get("notesubtypename") + (unread > 0 ? " (" + unread + ")" : ""),
                        "listdata", replies(store, mine.subList(0, Math.min(FIRST_LOT, mine.size())))));
            }
            return types.isEmpty() ? fail("No notification found.") : ok("msg", "", "listtype", types);
        });

        // lot lotno (of lotsize) of the user's notifications of type notesubtypeid, newest first
        server.page("ViewNotificationMessage.aspx", req -> {
            if (store.employee(req.user()) == null) return fail("No user found with ID " + req.user() + ".");
            Map<String, Object> type = store.find("notificationtypes", "notesubtypeid", req.str("notesubtypeid"));
            if (type == null || !req.str("notetypeid").equals(type.get("notetypeid"))) return fail("Unknown notification type.");
            int lot, size;
            try {
                lot = Integer.parseInt(req.str("lotno"));
                size = Integer.parseInt(req.str("lotsize"));
            } catch (NumberFormatException e) {
                return fail("Bad lot number or size.");
            }
            if (lot < 1 || size < 1) return fail("Bad lot number or size.");
            List<Map<String, Object>> mine = mine(store, req.user(), req.str("notesubtypeid"));
            int from = (lot - 1) * size;
            if (from >= mine.size()) return fail("No more notifications.");
            return ok("msg", "", "listdata", replies(store, mine.subList(from, Math.min(from + size, mine.size()))));
        });

        // the user has opened notification notification_detailid (of message notificationId)
        server.page("ReadNotification.aspx", req -> {
            Map<String, Object> n = store.find("notifications", "notification_detailid", req.str("notification_detailid"));
            if (n == null || !req.user().equals(n.get("empcode")) || !req.str("notificationId").equals(n.get("notificationid"))) {
                return fail("Notification " + req.str("notification_detailid") + " not found.");
            }
            n.put("read_flag", "Y");
            return ok("msg", "Notification read.");
        });
    }

    /**
     * Adds a notification of type subtype for empcode (the recipient) and returns it, or null when
     * there is no such employee (nobody above the top); route holds the keys of the screen it
     * opens (un is the recipient's).
     */
    static Map<String, Object> add(Store store, String empcode, String subtype, String reference, String title, String message,
                                   Map<String, Object> route) {
        if (store.employee(empcode) == null) return null;
        long last = 0; // numbered apart from the store's ids, so that a notification takes none of theirs
        for (Map<String, Object> n : store.table("notifications")) last = Math.max(last, Long.parseLong(String.valueOf(n.get("notification_detailid"))));
        String id = String.valueOf(last + 1);
        Map<String, Object> n = row("notification_detailid", id, "notificationid", id, "empcode", empcode, "notesubtypeid", subtype,
                "referenceid", reference, "title", title, "message", message, "notifydate", Store.format(LocalDate.now()), "read_flag", "N",
                "un", empcode);
        n.putAll(route);
        store.table("notifications").add(n);
        return n;
    }

    /** The user's notifications of one type, newest first. */
    static List<Map<String, Object>> mine(Store store, String un, String subtype) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> n : store.all("notifications", "empcode", un)) {
            if (subtype.equals(n.get("notesubtypeid"))) out.add(n);
        }
        Collections.sort(out, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int c = Store.parse(String.valueOf(b.get("notifydate"))).compareTo(Store.parse(String.valueOf(a.get("notifydate"))));
                return c != 0 ? c : Long.compare(Long.parseLong(String.valueOf(b.get("notification_detailid"))),
                        Long.parseLong(String.valueOf(a.get("notification_detailid"))));
            }
        });
        return out;
    }

    /** Notifications in the reply shape of vo.Listdata. */
    static List<Object> replies(Store store, List<Map<String, Object>> rows) {
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> n : rows) {
            Map<String, Object> type = store.find("notificationtypes", "notesubtypeid", String.valueOf(n.get("notesubtypeid")));
            Map<String, Object> r = row("notificationid", n.get("notificationid"), "notification_detailid", n.get("notification_detailid"),
                    "notetypeid", type.get("notetypeid"), "notesubtypeid", n.get("notesubtypeid"), "referenceid", n.get("referenceid"),
                    "title", n.get("title"), "message", n.get("message"), "html_message", n.get("message"),
                    "notifydate", n.get("notifydate"), "read_flag", n.get("read_flag"));
            if (n.containsKey("un")) r.put("lstReportDetail", Collections.singletonList(route(n)));
            list.add(r);
        }
        return list;
    }

    /** The routing keys of a notification (vo.LstReportDetail, the push's RptDetails). */
    static Map<String, Object> route(Map<String, Object> n) {
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        for (String k : ROUTE_KEYS) if (n.containsKey(k)) d.put(k, n.get(k));
        return d;
    }
}
