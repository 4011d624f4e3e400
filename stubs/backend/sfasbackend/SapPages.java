/*
 * Part of the backend stand-in (see BackendServer): the schools' SAP documents and what the schools
 * still owe. Tables: sap_invoices (invoiceno, invoicedate, salesorder, schid, empcode: the salesman,
 * salesamt), sap_receipts (docno, docdate, schid, empcode, payamt, paymode, chequedate: a cheque
 * dated after today is post-dated, a PDC); schools and employees as CommonPages and LoginPages keep
 * them. Each document's PDF is written from its row and served at sapdocs/NUMBER.pdf. A school's
 * outstanding: balance = its invoices less its receipts cleared by today, pdcamt = its post-dated
 * cheques, netbalance = balance less pdcamt.
 */
package sfasbackend;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static sfasbackend.BackendServer.fail;
import static sfasbackend.BackendServer.ok;
import static sfasbackend.BackendServer.row;

class SapPages {

    static void register(final BackendServer server) {
        final Store store = server.store;

        // the invoices of the user's team (subordinate_flag "True") dated fromdate-todate,
        // narrowed to the schools in schlist and the salesmen in emplist when they name any
        server.page("View_SapInvoice_Report.aspx", req -> {
            String error = check(store, req);
            if (error != null) return fail(error);
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> inv : documents(store, req, "sap_invoices", "invoicedate")) {
                Map<String, Object> s = store.find("schools", "schid", str(inv, "schid"));
                list.add(row("filepath", server.base + link(str(inv, "invoiceno")), "salesorder", inv.get("salesorder"),
                        "invoicedate", inv.get("invoicedate"), "invoiceno", inv.get("invoiceno"), "salesamt", inv.get("salesamt"),
                        "schname", s.get("schnm"), "schcode", s.get("sapcode")));
            }
            return list.isEmpty() ? fail("No invoice found from " + req.str("fromdate") + " to " + req.str("todate") + ".")
                    : ok("msg", "", "lstdata", list);
        });

        // the receipts, chosen as the invoices are
        server.page("View_SapReceipt_Report.aspx", req -> {
            String error = check(store, req);
            if (error != null) return fail(error);
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> rct : documents(store, req, "sap_receipts", "docdate")) {
                Map<String, Object> s = store.find("schools", "schid", str(rct, "schid"));
                LocalDate d = Store.parse(str(rct, "docdate"));
                list.add(row("filepath", server.base + link(str(rct, "docno")), "payamt", rct.get("payamt"),
                        "year", String.valueOf(d.getMonthValue() >= 4 ? d.getYear() : d.getYear() - 1), // financial year from April
                        "docno", rct.get("docno"), "docdate", rct.get("docdate"), "schname", s.get("schnm"), "schcode", s.get("sapcode")));
            }
            return list.isEmpty() ? fail("No receipt found from " + req.str("fromdate") + " to " + req.str("todate") + ".")
                    : ok("msg", "", "lstdata", list);
        });

        // what each school of the team owes today (one school when schid is given), narrowed by
        // schlist and by the schools' salesmen in emplist
        server.page("SearchOutstandingReport.aspx", req -> {
            if (store.employee(req.user()) == null) return fail("No user found with ID " + req.user() + ".");
            List<String> team = team(store, req), schools = ids(req, "schlist", "schid"), emps = ids(req, "emplist", "emplistid");
            if (!req.str("schid").isEmpty()) schools = Collections.singletonList(req.str("schid"));
            LocalDate today = LocalDate.now();
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> s : store.table("schools")) {
                String schid = str(s, "schid"), emp = str(s, "empcode");
                if (!team.contains(emp) || (!schools.isEmpty() && !schools.contains(schid)) || (!emps.isEmpty() && !emps.contains(emp))) continue;
                double invoiced = 0, received = 0, pdc = 0;
                LocalDate lastReceipt = null;
                int docs = 0;
                for (Map<String, Object> inv : store.all("sap_invoices", "schid", schid)) {
                    if (Store.parse(str(inv, "invoicedate")).isAfter(today)) continue;
                    invoiced += Double.parseDouble(str(inv, "salesamt"));
                    docs++;
                }
                for (Map<String, Object> rct : store.all("sap_receipts", "schid", schid)) {
                    LocalDate d = Store.parse(str(rct, "docdate")), cheque = Store.parse(str(rct, "chequedate"));
                    if (d.isAfter(today)) continue;
                    if (cheque != null && cheque.isAfter(today)) pdc += Double.parseDouble(str(rct, "payamt"));
                    else received += Double.parseDouble(str(rct, "payamt"));
                    if (lastReceipt == null || d.isAfter(lastReceipt)) lastReceipt = d;
                    docs++;
                }
                if (docs == 0) continue;
                Map<String, Object> tsi = store.employee(emp);
                list.add(row("hedtxt", s.get("schnm") + " (" + schid + ")", "schid", schid, "schnm", s.get("schnm"),
                        "tsinm", tsi == null ? "" : tsi.get("empname"), "balance", amount(invoiced - received), "pdcamt", amount(pdc),
                        "netbalance", amount(invoiced - received - pdc),
                        "remark", lastReceipt == null ? "No receipt yet" : "Last receipt " + Store.format(lastReceipt)));
            }
            return list.isEmpty() ? fail("No outstanding found.") : ok("msg", "", "listsch", list);
        });

        // each document's PDF, at the link its list row gives
        for (Map<String, Object> inv : store.table("sap_invoices")) {
            final String no = str(inv, "invoiceno");
            server.page(link(no), req -> {
                Map<String, Object> d = store.find("sap_invoices", "invoiceno", no);
                return pdf("Invoice", "Invoice No: " + no, "Invoice Date: " + d.get("invoicedate"), "Sales Order: " + d.get("salesorder"),
                        school(store, d), salesman(store, d), "Amount: " + d.get("salesamt"));
            });
        }
        for (Map<String, Object> rct : store.table("sap_receipts")) {
            final String no = str(rct, "docno");
            server.page(link(no), req -> {
                Map<String, Object> d = store.find("sap_receipts", "docno", no);
                return pdf("Receipt", "Receipt No: " + no, "Receipt Date: " + d.get("docdate"), school(store, d), salesman(store, d),
                        "Payment Mode: " + d.get("paymode") + (str(d, "chequedate").isEmpty() ? "" : ", cheque dated " + d.get("chequedate")),
                        "Amount: " + d.get("payamt"));
            });
        }
    }

    static String link(String docno) {
        return "sapdocs/" + docno + ".pdf";
    }

    static String str(Map<String, Object> row, String key) {
        return row.get(key) == null ? "" : String.valueOf(row.get(key));
    }

    static String amount(double v) {
        return String.format(Locale.ENGLISH, "%.2f", v);
    }

    /** Why the user or date range of a document list is refused, or null. */
    static String check(Store store, BackendServer.Request req) {
        if (store.employee(req.user()) == null) return "No user found with ID " + req.user() + ".";
        LocalDate from = Store.parse(req.str("fromdate")), to = Store.parse(req.str("todate"));
        if (from == null || to == null) return "Please select a valid date range.";
        return from.isAfter(to) ? "From date should not be after to date." : null;
    }

    /** The user and, when subordinate_flag is "True", everyone below them. */
    static List<String> team(Store store, BackendServer.Request req) {
        return "True".equalsIgnoreCase(req.str("subordinate_flag")) ? TargetPages.team(store, req.user())
                : Collections.singletonList(req.user());
    }

    /** The values under key of the rows of the request's list (schlist, emplist). */
    static List<String> ids(BackendServer.Request req, String list, String key) {
        List<String> out = new ArrayList<String>();
        if (req.body.get(list) instanceof List) {
            for (Object o : (List<?>) req.body.get(list)) {
                if (o instanceof Map && ((Map<?, ?>) o).get(key) != null) out.add(String.valueOf(((Map<?, ?>) o).get(key)));
            }
        }
        return out;
    }

    /** The team's rows of table dated within fromdate-todate, in the request's schools and salesmen; newest first. */
    static List<Map<String, Object>> documents(Store store, BackendServer.Request req, String table, final String dateKey) {
        List<String> team = team(store, req), schools = ids(req, "schlist", "schid"), emps = ids(req, "emplist", "emplistid");
        LocalDate from = Store.parse(req.str("fromdate")), to = Store.parse(req.str("todate"));
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> doc : store.table(table)) {
            LocalDate d = Store.parse(str(doc, dateKey));
            String emp = str(doc, "empcode"), schid = str(doc, "schid");
            if (d.isBefore(from) || d.isAfter(to) || !team.contains(emp)) continue;
            if ((!schools.isEmpty() && !schools.contains(schid)) || (!emps.isEmpty() && !emps.contains(emp))) continue;
            out.add(doc);
        }
        out.sort(Comparator.comparing((Map<String, Object> doc) -> Store.parse(str(doc, dateKey))).reversed());
        return out;
    }

    static String school(Store store, Map<String, Object> doc) {
        Map<String, Object> s = store.find("schools", "schid", str(doc, "schid"));
        return "School: " + s.get("schnm") + " (" + s.get("sapcode") + "), " + s.get("address1") + ", " + s.get("city");
    }

    static String salesman(Store store, Map<String, Object> doc) {
        Map<String, Object> e = store.employee(str(doc, "empcode"));
        return "Salesman: " + (e == null ? "" : e.get("empname")) + " (" + doc.get("empcode") + ")";
    }

    /** A one-page PDF (Helvetica, one line of text each) written by hand: objects, cross-reference table, trailer. */
    static byte[] pdf(String title, String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 18 Tf 50 780 Td 24 TL (" + escape(title) + ") Tj /F1 12 Tf T*\n");
        for (String line : lines) text.append('(').append(escape(line)).append(") Tj T*\n");
        text.append("ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.ENGLISH, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    static String escape(String s) {
        return s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
    }
}
