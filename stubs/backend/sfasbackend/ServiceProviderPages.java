/*
 * Part of the backend stand-in (see BackendServer): the service providers of a school's products
 * (who provides the school's digital classroom, its books...: brand, categories, standards,
 * subjects, classrooms digitised, price and contract dates).
 * Tables: products (Pid, Pname), schools (schid), schoolproducts (schid, Pid: the products a school
 * has), serviceproducts (Pid, CatD, CrD, StandD, SubD: "N" where a product has no categories,
 * classrooms digitised, standards or subjects), providercategories and providerbrands (id, name,
 * Pid), providerstandards and providersubjects (id, name), pricingtypes (id, name), approxprices
 * (id, name, PriceType; a single id "0" row: the price is typed in), serviceproviders (schid, Pid,
 * CatList, BrandList, STDList, SubList: ids joined by commas, Crs, PriceType, ApxPrice, AcrPrice,
 * StartDate, EndDate, empcode, date: the last save, one row per school product).
 */
package sfasbackend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static sfasbackend.BackendServer.fail;
import static sfasbackend.BackendServer.ok;
import static sfasbackend.BackendServer.row;

class ServiceProviderPages {

    static void register(final BackendServer server) {
        final Store store = server.store;

        // the school's products, each labelled EDIT when a provider is saved for it, else ADD
        server.page("ServPrd_ProductList.aspx", req -> {
            if (store.employee(req.user()) == null) return fail("No user found with ID " + req.user() + ".");
            String schid = req.str("SchoolCode");
            if (store.find("schools", "schid", schid) == null) return fail("No school found with code " + schid + ".");
            List<Object> list = new ArrayList<Object>();
            for (Map<String, Object> sp : store.all("schoolproducts", "schid", schid)) {
                String pid = String.valueOf(sp.get("Pid"));
                Map<String, Object> product = store.find("products", "Pid", pid);
                if (product == null) continue;
                boolean saved = provider(store, schid, pid) != null;
                list.add(row("ButtonColor", saved ? "black" : "blue", "ButtonText", saved ? "EDIT" : "ADD",
                        "Product", product.get("Pname"), "ProdID", pid));
            }
            return list.isEmpty() ? fail("No product found for this school.") : ok("msg", "", "listSchoolProduct", list);
        });

        // the choice lists for one product of the school, and which sections the product has
        server.page("ServPrd_CategorySubject.aspx", req -> {
            String pid = req.str("ProdID");
            String error = checkSchoolProduct(store, req.user(), req.str("SchoolCode"), pid);
            if (error != null) return fail(error);
            Map<String, Object> flags = store.find("serviceproducts", "Pid", pid);
            if (flags == null) return fail("No service details found for this product.");
            return ok("msg", "",
                    "listProductCat", choices(store.all("providercategories", "Pid", pid)),
                    "listProductBrand", choices(store.all("providerbrands", "Pid", pid)),
                    "listProductSTD", choices(store.table("providerstandards")),
                    "listProductSub", choices(store.table("providersubjects")),
                    "listProductPriceType", choices(store.table("pricingtypes")),
                    "listSchoolProduct", list(row("CatD", flags.get("CatD"), "CrD", flags.get("CrD"),
                            "StandD", flags.get("StandD"), "SubD", flags.get("SubD"))));
        });

        // the approximate price ranges of a pricing type
        server.page("ServPrd_ProductApxPrice.aspx", req -> {
            List<Object> list = choices(store.all("approxprices", "PriceType", req.str("PriceType")));
            return list.isEmpty() ? fail("No approximate price found for this pricing type.") : ok("msg", "", "listPrice", list);
        });

        // the provider saved for a product of the school
        server.page("ServPrd_ProductView.aspx", req -> {
            String schid = req.str("SchoolCode");
            String pid = req.str("Product");
            String error = checkSchoolProduct(store, req.user(), schid, pid);
            if (error != null) return fail(error);
            Map<String, Object> p = provider(store, schid, pid);
            if (p == null) return fail("No service provider saved for this product.");
            return ok("msg", "",
                    "listProductCat", idRows("CatId", p.get("CatList")),
                    "listProductBrand", idRows("BrandId", p.get("BrandList")),
                    "listProductSTD", idRows("STDId", p.get("STDList")),
                    "listProductSub", idRows("SubId", p.get("SubList")),
                    "listSchoolProduct", list(row("EndDate", p.get("EndDate"), "StartDate", p.get("StartDate"),
                            "AcrPrice", p.get("AcrPrice"), "ApxPrice", p.get("ApxPrice"), "PriceTypeId", p.get("PriceType"),
                            "Crs", p.get("Crs"), "ProductId", pid, "SchoolCode", schid)));
        });

        // saves the provider of a product of the school: a new one, or the saved one changed
        server.page("ServPrd_ProductInsert.aspx", req -> {
            String schid = req.str("SchoolCode");
            String pid = req.str("Product");
            String error = checkSchoolProduct(store, req.user(), schid, pid);
            if (error != null) return fail(error);
            String[][] lists = {{"CatList", "providercategories", "category"}, {"BrandList", "providerbrands", "brand"},
                    {"STDList", "providerstandards", "standard"}, {"SubList", "providersubjects", "subject"}};
            for (String[] l : lists) {
                for (String id : ids(req.str(l[0]))) {
                    Map<String, Object> choice = store.find(l[1], "id", id);
                    if (choice == null || (choice.containsKey("Pid") && !pid.equals(choice.get("Pid")))) {
                        return fail("Unknown " + l[2] + " " + id + " for this product.");
                    }
                }
            }
            if (ids(req.str("BrandList")).isEmpty()) return fail("Select at least one brand.");
            LocalDate start = Store.parse(req.str("StartDate"));
            LocalDate end = Store.parse(req.str("EndDate"));
            if (start == null || end == null) return fail("Enter the start and end dates.");
            if (end.isBefore(start)) return fail("The end date is before the start date.");
            if (store.find("pricingtypes", "id", req.str("PriceType")) == null) return fail("Select a pricing type.");
            if (req.str("ApxPrice").trim().isEmpty() && req.str("AcrPrice").trim().isEmpty()) {
                return fail("Enter the accurate or approximate price.");
            }
            Map<String, Object> p = provider(store, schid, pid);
            boolean update = p != null;
            if (!update) {
                p = row("schid", schid, "Pid", pid);
                store.table("serviceproviders").add(p);
            }
            for (String key : new String[]{"CatList", "BrandList", "STDList", "SubList"}) {
                p.put(key, String.join(",", ids(req.str(key))));
            }
            for (String key : new String[]{"Crs", "PriceType", "ApxPrice", "AcrPrice", "StartDate", "EndDate"}) {
                p.put(key, req.str(key).trim());
            }
            p.put("empcode", req.user());
            p.put("date", Store.format(LocalDate.now()));
            return ok("msg", update ? "Service provider updated successfully." : "Service provider added successfully.");
        });
    }

    /** Why the user, school or product of a request can't be served, or null. */
    static String checkSchoolProduct(Store store, String un, String schid, String pid) {
        if (store.employee(un) == null) return "No user found with ID " + un + ".";
        if (store.find("schools", "schid", schid) == null) return "No school found with code " + schid + ".";
        for (Map<String, Object> sp : store.all("schoolproducts", "schid", schid)) {
            if (pid.equals(sp.get("Pid")) && store.find("products", "Pid", pid) != null) return null;
        }
        return "This product is not one of the school's products.";
    }

    /** The saved provider of the school's product, or null. */
    static Map<String, Object> provider(Store store, String schid, String pid) {
        for (Map<String, Object> p : store.all("serviceproviders", "schid", schid)) {
            if (pid.equals(p.get("Pid"))) return p;
        }
        return null;
    }

    static List<Object> choices(List<Map<String, Object>> rows) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> r : rows) out.add(row("id", r.get("id"), "name", r.get("name")));
        return out;
    }

    /** The ids of a comma-joined list, blanks left out. */
    static List<String> ids(String joined) {
        List<String> out = new ArrayList<String>();
        for (String id : joined.split(",")) {
            if (!id.trim().isEmpty()) out.add(id.trim());
        }
        return out;
    }

    static List<Object> idRows(String key, Object joined) {
        List<Object> out = new ArrayList<Object>();
        for (String id : ids(joined == null ? "" : joined.toString())) out.add(row(key, id));
        return out;
    }

    static List<Object> list(Object one) {
        List<Object> out = new ArrayList<Object>();
        out.add(one);
        return out;
    }
}
