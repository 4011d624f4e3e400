/*
 * Part of the backend stand-in (see BackendServer): sign-in, passwords, the home screen's pending
 * approval counts, status codes and messages.
 * Tables: settings (secretKey, latestAppVersion, imagewidth, SMSsend), employees (empcode = login,
 * pwd, empname, designation, reportsTo, pwdExpired, mobile), statuses (code, status, module_type),
 * messages (date, title, text, empcode: "" for everyone), orders (Approved_status, Order_Type,
 * orderdate, empcode), servicekeys and commitmentchanges (status, date, empcode).
 */
package sfasbackend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static sfasbackend.BackendServer.fail;
import static sfasbackend.BackendServer.ok;

class LoginPages {

    static void register(final BackendServer server) {
        final Store store = server.store;

        server.page("login.aspx", req -> {
            Map<String, Object> emp = store.employee(req.user());
            if (emp == null || !emp.get("pwd").equals(Crypto.decrypt(req.str("pwd"), setting(store, "secretKey")))) {
                return fail("Wrong ID or Password.");
            }
            String msg = "yes".equals(emp.get("pwdExpired")) ? "PWD_EXPIRE" : "";
            boolean older = compareVersions(req.str("appver"), setting(store, "latestAppVersion")) < 0;
            return ok("empcode", emp.get("empcode"), "empname", emp.get("empname"), "designation", emp.get("designation"),
                    "imagewidth", setting(store, "imagewidth"), "SMSsend", setting(store, "SMSsend"),
                    "UpgradeApp", older ? "yes" : "no", "msg", msg);
        });

        server.page("ForgotPassword.aspx", req -> {
            Map<String, Object> emp = store.employee(req.user());
            if (emp == null) return fail("No user found with ID " + req.user() + ".");
            String mobile = String.valueOf(emp.get("mobile"));
            // This stub only records the request as a passwordrequests row; nothing here sends
            // anything to the mobile number, although the reply says the password has been sent.
            store.table("passwordrequests").add(BackendServer.row("empcode", emp.get("empcode"), "date", Store.format(LocalDate.now())));
            return ok("msg", "Your password has been sent to your registered mobile number ending "
                    + mobile.substring(Math.max(0, mobile.length() - 4)) + ".");
        });

        server.page("ChangePassword.aspx", req -> {
            Map<String, Object> emp = store.employee(req.user());
            String key = setting(store, "secretKey");
            if (emp == null || !emp.get("pwd").equals(Crypto.decrypt(req.str("oldpwd"), key))) {
                return fail("Old password is not correct.");
            }
            String newPwd = Crypto.decrypt(req.str("newpwd"), key);
            if (newPwd.isEmpty() || newPwd.equals(emp.get("pwd"))) return fail("Choose a new password.");
            emp.put("pwd", newPwd);
            emp.put("pwdExpired", "no");
            return ok("msg", "Password changed successfully.");
        });

        server.page("ViewAll_Status.aspx", req -> ok("lstdata", store.table("statuses")));

        // pending items of the user's subordinates: this month's and all
        server.page("ViewAll_Pending_Count.aspx", req -> {
            Map<String, Object> emp = store.employee(req.user());
            if (emp == null) return fail("No user found with ID " + req.user() + ".");
            List<String> team = new ArrayList<String>();
            for (Map<String, Object> e : store.subordinates(String.valueOf(emp.get("empcode")))) team.add(String.valueOf(e.get("empcode")));
            Map<String, Object> reply = ok();
            for (String type : new String[]{"Normal", "Demo", "Renewal"}) {
                count(reply, type.toLowerCase(), pending(store.table("orders"), team, "Approved_status", "orderdate", "Order_Type", type));
            }
            count(reply, "servicekey", pending(store.table("servicekeys"), team, "status", "date", null, null));
            count(reply, "changereq", pending(store.table("commitmentchanges"), team, "status", "date", null, null));
            return reply;
        });

        // the messages for this user, as the HTML page the app shows in its WebView
        server.page("ViewMessage.aspx", req -> {
            StringBuilder html = new StringBuilder("<html><body>");
            for (Map<String, Object> m : store.table("messages")) {
                Object to = m.get("empcode");
                if ("".equals(to) || req.user().equals(to)) {
                    html.append("<h3>").append(m.get("title")).append("</h3><p>").append(m.get("date"))
                            .append("</p><p>").append(m.get("text")).append("</p>");
                }
            }
            return html.append("</body></html>").toString();
        });
    }

    static String setting(Store store, String key) {
        return String.valueOf(store.table("settings").get(0).get(key));
    }

    /** Negative when version a is older than b ("10.8" against "10.10"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i].replaceAll("\\D", "")) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i].replaceAll("\\D", "")) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /** {month count, all count} of the team's rows whose status is Pending (and of the given type). */
    private static int[] pending(List<Map<String, Object>> rows, List<String> team, String statusKey, String dateKey, String typeKey, String type) {
        int month = 0, all = 0;
        LocalDate now = LocalDate.now();
        for (Map<String, Object> r : rows) {
            if (!team.contains(String.valueOf(r.get("empcode"))) || !"Pending".equals(r.get(statusKey))) continue;
            if (typeKey != null && !type.equalsIgnoreCase(String.valueOf(r.get(typeKey)))) continue;
            all++;
            LocalDate d = Store.parse(String.valueOf(r.get(dateKey)));
            if (d != null && d.getYear() == now.getYear() && d.getMonth() == now.getMonth()) month++;
        }
        return new int[]{month, all};
    }

    private static void count(Map<String, Object> reply, String prefix, int[] c) {
        reply.put(prefix + "_monthcount", String.valueOf(c[0]));
        reply.put(prefix + "_allcount", String.valueOf(c[1]));
    }
}
