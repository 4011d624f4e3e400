/*
 * Part of the backend stand-in (see BackendServer): a school's profile (KYC), location, check-in
 * and check-out, its contacts and the KYC dashboard.
 * Tables:
 * - schools (see CommonPages) also hold the profile under the app's SchoolAllDetail names: email,
 *   website, Landline_no, Pin, Mobile_no, Decision_making_name / _designation / _mobile (the
 *   school's decision-making authority), School_management_type, School_strength, No_of_... counts,
 *   Name_of_trust, Digital_learning_provider, School_competition_name, Territory, Secode, City_code,
 *   District_code, Region_code, the lists listBoard, listMedium, listSection, listTiming ({id, name}),
 *   Provider_Details ({Std, Std_Name, Provider}), Service_Provider_Details, Fees_Details ({Standard,
 *   Type "L"/"H", Fees}); kyc_date, kyc_by (the last profile save: a school is "KYC Done" once saved);
 *   latitude, longitude, location_date, location_by (Update_school_location). Name, Code, Sapcode,
 *   Add1, City_name, District_name, Region_name and Classification are the shared schnm, schid,
 *   sapcode, address1, city, district, region and classification_id.
 * - contacts: ContactPCode (unique), schid, ContactPName, ContactPDesig (a designations id),
 *   ContactPMobNo, ContactPLandNo. Read by other areas through View_SchoolContact_Authority_Detail
 *   (authority* and listContact) and School_Contact_Desig (listDesig).
 * - designations: id, desig (the id is the designation's name, as the contact lists show it).
 * - checkins: un, schid, in_out_flag (IN/OUT), lat, log, mob_time (the phone's time), date and time
 *   (the server's), listimage (uploaded selfie names), uniq_id, model_no, os_type, isoffline_flag.
 * - schoolfields: FieldName, Is_Editable, Is_Visible, Is_Mendetory ("1"/"0"): the profile settings.
 * - schooloptions: list (listBoard, listClassification, listFees, ...), id, name: the profile choices.
 * - customerstatuses: id (above 100), name (the schools' customer_status).
 * KYC groups (View_GetAll_Kyc_Details ids, also the classification_id filter of updateSchool.aspx):
 * below 0 the KYC state (-1 done, -2 pending), 0 to 100 a classification, above 100 a customer status.
 */
package sfasbackend;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static sfasbackend.BackendServer.fail;
import static sfasbackend.BackendServer.ok;
import static sfasbackend.BackendServer.row;

class SchoolPages {

    /** Profile values kept under the app's own names, as text. */
    static final String[] PROFILE = {"email", "website", "Landline_no", "Territory", "School_management_type", "Secode", "Pin",
            "City_code", "District_code", "Mobile_no", "Decision_making_name", "Decision_making_designation",
            "Decision_making_mobile", "Region_code", "School_strength", "No_of_schools_in_trust", "Name_of_trust",
            "Digital_learning_provider", "School_competition_name", "No_of_digitized_classrooms", "No_of_computers_in_lab",
            "No_of_classrooms"};
    static final String[] LISTS = {"listSection", "listTiming", "listBoard", "listMedium", "Provider_Details",
            "Service_Provider_Details", "Fees_Details"};
    static final String[] OPTION_LISTS = {"listBoard", "listBrand", "listCategory", "listClassification", "listFees",
            "listManagement", "listMedium", "listProvider", "listSection", "listStandard", "listTiming"};
    static final String[] COLORS = {"#4CAF50", "#FF9800", "#2196F3", "#E91E63", "#9C27B0", "#009688"};

    static void register(final BackendServer server) {
        final Store store = server.store;

        // the statuses of the school list's filter: ALL, then each customer status
        server.page("ViewAll_Customer_Status.aspx", req -> {
            List<Object> list = new ArrayList<Object>();
            list.add(row("name", "ALL"));
            for (Map<String, Object> s : store.table("customerstatuses")) list.add(row("name", s.get("name")));
            return ok("msg", "", "listdetail", list);
        });

        // a check-in (IN) or check-out (OUT) at a school; an OUT needs an open IN there
        server.page("Submit_checkin_checkout_data.aspx", req -> {
            if (store.employee(req.user()) == null) return fail("No user found with ID " + req.user() + ".");
            Map<String, Object> s = store.find("schools", "schid", req.str("schid"));
            if (s == null) return fail("No school found with ID " + req.str("schid") + ".");
            String flag = req.str("in_out_flag").toUpperCase();
            if (!flag.equals("IN") && !flag.equals("OUT")) return fail("Unknown visit type " + req.str("in_out_flag") + ".");
            Map<String, Object> open = openCheckin(store, req.user(), req.str("schid"));
            if (flag.equals("OUT") && open == null) return fail("Please check in at " + s.get("schnm") + " first.");
            if (flag.equals("IN") && open != null) return fail("You are already checked in at " + s.get("schnm") + " since " + open.get("time") + ".");
            List<Object> images = new ArrayList<Object>();
            if (req.body.get("listimage") instanceof List) {
                for (Object o : (List<?>) req.body.get("listimage")) {
                    String name = String.valueOf(((Map<?, ?>) o).get("imagestr"));
                    if (!store.uploads.containsKey(name)) return fail("Photo " + name + " was not received. Please try again.");
                    images.add(name);
                }
            }
            String time = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
            store.table("checkins").add(row("un", req.user(), "schid", req.str("schid"), "in_out_flag", flag,
                    "lat", req.str("lat"), "log", req.str("log"), "mob_time", req.str("mob_time"),
                    "date", Store.format(LocalDate.now()), "time", time, "listimage", images,
                    "uniq_id", req.str("uniq_id"), "model_no", req.str("model_no"), "os_type", req.str("os_type"),
                    "isoffline_flag", req.str("isoffline_flag")));
            return ok("msg", (flag.equals("IN") ? "Checked in at " : "Checked out of ") + s.get("schnm") + " at " + time
                    + (images.isEmpty() ? "." : " with " + images.size() + " photo(s)."));
        });

        server.page("Update_school_location.aspx", req -> {
            Map<String, Object> s = store.find("schools", "schid", req.str("schid"));
            if (s == null) return fail("No school found with ID " + req.str("schid") + ".");
            double lat, lng;
            try {
                lat = Double.parseDouble(req.str("latitude"));
                lng = Double.parseDouble(req.str("longitude"));
            } catch (NumberFormatException e) {
                return fail("Location not found. Please try again.");
            }
            if (lat == 0 && lng == 0) return fail("Location not found. Please try again.");
            s.put("latitude", req.str("latitude"));
            s.put("longitude", req.str("longitude"));
            s.put("location_date", Store.format(LocalDate.now()));
            s.put("location_by", req.user());
            return ok("msg", "Location of " + s.get("schnm") + " updated (" + lat + ", " + lng + ").");
        });

        server.page("View_School_Mandetory_Field.aspx", req -> ok("msg", "", "listsch", store.table("schoolfields")));

        server.page("View_School_Others_Details.aspx", req -> {
            Map<String, Object> reply = ok("msg", "");
            for (String name : OPTION_LISTS) {
                List<Object> list = new ArrayList<Object>();
                for (Map<String, Object> o : store.all("schooloptions", "list", name)) list.add(row("id", o.get("id"), "name", o.get("name")));
                reply.put(name, list);
            }
            return reply;
        });

        server.page("View_School_Details.aspx", req -> {
            Map<String, Object> s = store.find("schools", "schid", req.str("schcode"));
            if (s == null) return fail("No school found with ID " + req.str("schcode") + ".");
            List<Object> list = new ArrayList<Object>();
            list.add(detail(s));
            return ok("msg", "", "listsch", list);
        });

        // the school is named by Code; the saved profile makes its KYC done
        server.page("Update_School_Details.aspx", req -> {
            if (store.employee(req.user()) == null) return fail("No user found with ID " + req.user() + ".");
            Map<String, Object> s = store.find("schools", "schid", req.str("Code"));
            if (s == null) return fail("No school found with code " + req.str("Code") + ".");
            s.put("address1", req.str("Add1"));
            s.put("classification_id", chosen(req.str("Classification")));
            for (String k : PROFILE) {
                if (req.body.containsKey(k)) s.put(k, req.str(k));
            }
            s.put("Decision_making_designation", chosen(req.str("Decision_making_designation")));
            s.put("School_management_type", chosen(req.str("School_management_type")));
            for (String k : LISTS) {
                if (req.body.get(k) instanceof List) s.put(k, req.body.get(k));
            }
            s.put("kyc_date", Store.format(LocalDate.now()));
            s.put("kyc_by", req.user());
            return ok("msg", "Details of " + s.get("schnm") + " updated.");
        });

        server.page("School_Contact_Desig.aspx", req -> ok("msg", "", "listDesig", store.table("designations")));

        // the school's authority and contacts, as the school's contact screen lists them
        server.page("View_School_AllContactDetail.aspx", req -> {
            Map<String, Object> s = store.find("schools", "schid", req.str("schid"));
            if (s == null) return fail("No school found with ID " + req.str("schid") + ".");
            List<Object> list = new ArrayList<Object>();
            if (!text(s, "Decision_making_name").isEmpty()) {
                list.add(row("name", text(s, "Decision_making_name"), "designation", text(s, "Decision_making_designation"),
                        "mobile", text(s, "Decision_making_mobile"), "landline", text(s, "Landline_no")));
            }
            for (Map<String, Object> c : store.all("contacts", "schid", req.str("schid"))) {
                list.add(row("name", c.get("ContactPName"), "designation", c.get("ContactPDesig"),
                        "mobile", c.get("ContactPMobNo"), "landline", c.get("ContactPLandNo")));
            }
            return list.isEmpty() ? fail("No contact found for " + s.get("schnm") + ".") : ok("msg", "", "lstdata", list);
        });

        // the school's authority (the profile's decision maker) and its contacts ("" when none)
        server.page("View_SchoolContact_Authority_Detail.aspx", req -> {
            Map<String, Object> s = store.find("schools", "schid", req.str("schid"));
            if (s == null) return fail("No school found with ID " + req.str("schid") + ".");
            List<Map<String, Object>> contacts = store.all("contacts", "schid", req.str("schid"));
            return ok("msg", "", "authorityname", text(s, "Decision_making_name"), "authorityMobno", text(s, "Decision_making_mobile"),
                    "authoritylandno", text(s, "Landline_no"), "authoritydesig", text(s, "Decision_making_designation"),
                    "listContact", contacts.isEmpty() ? "" : contacts);
        });

        server.page("Add_School_Contact_Detail.aspx", req -> {
            String bad = checkContact(store, req);
            if (bad != null) return fail(bad);
            store.table("contacts").add(row("ContactPCode", store.nextId(), "schid", req.str("schid"),
                    "ContactPName", req.str("ContactPName").trim(), "ContactPDesig", req.str("ContactPDesig"),
                    "ContactPMobNo", req.str("ContactPMobNo"), "ContactPLandNo", req.str("ContactPLandNo")));
            return ok("msg", "Contact added.");
        });

        server.page("Edit_School_Contact_Detail.aspx", req -> {
            String bad = checkContact(store, req);
            if (bad != null) return fail(bad);
            Map<String, Object> c = store.find("contacts", "ContactPCode", req.str("ContactPCode"));
            if (c == null || !req.str("schid").equals(c.get("schid"))) return fail("No contact found with code " + req.str("ContactPCode") + ".");
            c.put("ContactPName", req.str("ContactPName").trim());
            c.put("ContactPDesig", req.str("ContactPDesig"));
            c.put("ContactPMobNo", req.str("ContactPMobNo"));
            c.put("ContactPLandNo", req.str("ContactPLandNo"));
            return ok("msg", "Contact updated.");
        });

        server.page("Delete_School_Contact_Detail.aspx", req -> {
            Map<String, Object> c = store.find("contacts", "ContactPCode", req.str("contectcode"));
            if (c == null) return fail("No contact found with code " + req.str("contectcode") + ".");
            store.table("contacts").remove(c);
            return ok("msg", "Contact deleted.");
        });

        // how many of the schools of the user and their team fall in each KYC group
        server.page("View_GetAll_Kyc_Details.aspx", req -> {
            if (store.employee(req.user()) == null) return fail("No user found with ID " + req.user() + ".");
            List<String> team = TargetPages.team(store, req.user());
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> g : groups(store)) {
                int count = 0;
                for (Map<String, Object> s : store.table("schools")) {
                    if (team.contains(String.valueOf(s.get("empcode"))) && inGroup(store, s, String.valueOf(g.get("id")))) count++;
                }
                g.put("count", String.valueOf(count));
                list.add(g);
            }
            return ok("msg", "", "listdetail", list);
        });
    }

    /** The school as View_School_Details gives it (vo SchoolAllDetail.Listsch). */
    static Map<String, Object> detail(Map<String, Object> s) {
        Map<String, Object> d = row("Name", s.get("schnm"), "Code", s.get("schid"), "affiliation_no", text(s, "affiliation_no"),
                "Sapcode", text(s, "sapcode"), "Add1", text(s, "address1"), "City_name", text(s, "city"),
                "District_name", text(s, "district"), "Region_name", text(s, "region"), "Classification", text(s, "classification_id"));
        for (String k : PROFILE) d.put(k, text(s, k));
        for (String k : LISTS) d.put(k, s.get(k) instanceof List ? s.get(k) : new ArrayList<Object>());
        return d;
    }

    /** The KYC groups in order: KYC state, classifications, customer statuses (id, name, color_code). */
    static List<Map<String, Object>> groups(Store store) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        out.add(row("id", "-1", "name", "KYC Done", "color_code", COLORS[0]));
        out.add(row("id", "-2", "name", "KYC Pending", "color_code", COLORS[1]));
        List<Map<String, Object>> classes = store.all("schooloptions", "list", "listClassification");
        for (int i = 0; i < classes.size(); i++) {
            out.add(row("id", classes.get(i).get("id"), "name", classes.get(i).get("name"), "color_code", COLORS[i % COLORS.length]));
        }
        List<Map<String, Object>> statuses = store.table("customerstatuses");
        for (int i = 0; i < statuses.size(); i++) {
            out.add(row("id", statuses.get(i).get("id"), "name", statuses.get(i).get("name"), "color_code", COLORS[(i + 2) % COLORS.length]));
        }
        return out;
    }

    /** Whether the school falls in the KYC group with this id. */
    static boolean inGroup(Store store, Map<String, Object> school, String id) {
        int n;
        try {
            n = Integer.parseInt(id.trim());
        } catch (NumberFormatException e) {
            return false;
        }
        if (n < 0) return (n == -1) == !text(school, "kyc_date").isEmpty();
        if (n <= 100) return id.trim().equals(text(school, "classification_id"));
        Map<String, Object> status = store.find("customerstatuses", "id", id.trim());
        return status != null && String.valueOf(status.get("name")).equalsIgnoreCase(text(school, "customer_status"));
    }

    /** The user's check-in at the school today that has no check-out after it, or null. */
    static Map<String, Object> openCheckin(Store store, String un, String schid) {
        Map<String, Object> open = null;
        String today = Store.format(LocalDate.now());
        for (Map<String, Object> c : store.all("checkins", "un", un)) {
            if (schid.equals(c.get("schid")) && today.equals(c.get("date"))) open = "IN".equals(c.get("in_out_flag")) ? c : null;
        }
        return open;
    }

    /** Why an added or edited contact is refused, or null. */
    static String checkContact(Store store, BackendServer.Request req) {
        if (store.employee(req.user()) == null) return "No user found with ID " + req.user() + ".";
        if (store.find("schools", "schid", req.str("schid")) == null) return "No school found with ID " + req.str("schid") + ".";
        if (req.str("ContactPName").trim().isEmpty()) return "Please enter the contact's name.";
        if (store.find("designations", "id", req.str("ContactPDesig")) == null) return "Please select the contact's designation.";
        return null;
    }

    /** A spinner's id, "" for its "Select" row. */
    static String chosen(String id) {
        return id.equals("-1") || id.equals("0") ? "" : id;
    }

    static String text(Map<String, Object> row, String key) {
        Object v = row.get(key);
        return v == null ? "" : String.valueOf(v);
    }
}
