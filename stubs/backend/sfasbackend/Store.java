/*
 * Part of the backend stand-in (see BackendServer): the server's data, held in memory as tables of
 * rows (JSON objects), seeded from stubs/seed.json. Every value is kept as text, as the app reads it.
 */
package sfasbackend;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    private final Map<String, List<Map<String, Object>>> tables;
    /** Uploaded files by the name the app gave them; served at uploads/NAME. */
    public final Map<String, byte[]> uploads = new LinkedHashMap<String, byte[]>();
    private int lastId = 1000;

    Store(Map<String, List<Map<String, Object>>> tables) {
        this.tables = tables;
    }

    public static Store load(Path seed) throws IOException {
        String json = new String(Files.readAllBytes(seed), StandardCharsets.UTF_8);
        Map<String, List<Map<String, Object>>> t = BackendServer.GSON.fromJson(json,
                new TypeToken<LinkedHashMap<String, List<LinkedHashMap<String, Object>>>>() { }.getType());
        // seed dates are written relative to the day the server starts: "@today", "@today-3"
        for (List<Map<String, Object>> rows : t.values()) {
            for (Map<String, Object> row : rows) dates(row);
        }
        return new Store(t);
    }

    /** Turns the row's "@today" values into dates, in the rows it lists too. */
    @SuppressWarnings("unchecked")
    private static void dates(Map<String, Object> row) {
        for (Map.Entry<String, Object> e : row.entrySet()) {
            if (e.getValue() instanceof List) {
                for (Object o : (List<?>) e.getValue()) if (o instanceof Map) dates((Map<String, Object>) o);
            } else if (e.getValue() instanceof String && ((String) e.getValue()).startsWith("@today")) {
                String n = ((String) e.getValue()).substring(6);
                e.setValue(format(LocalDate.now().plusDays(n.isEmpty() ? 0 : Long.parseLong(n.replace("+", "")))));
            }
        }
    }

    /** The app's date form, dd/MM/yyyy. */
    public static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    public static String format(LocalDate d) {
        return d.format(DATE);
    }

    /** A date in the app's form, or null when the text is empty or not a date. */
    public static LocalDate parse(String s) {
        try {
            return s == null || s.trim().isEmpty() ? null : LocalDate.parse(s.trim(), DATE);
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<Map<String, Object>>();
            tables.put(name, t);
        }
        return t;
    }

    /** The first row of table whose key equals value, or null. */
    public synchronized Map<String, Object> find(String table, String key, String value) {
        for (Map<String, Object> row : table(table)) {
            if (value != null && value.equals(String.valueOf(row.get(key)))) return row;
        }
        return null;
    }

    /** The rows of table whose key equals value. */
    public synchronized List<Map<String, Object>> all(String table, String key, String value) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : table(table)) {
            if (value != null && value.equals(String.valueOf(row.get(key)))) out.add(row);
        }
        return out;
    }

    public synchronized String nextId() {
        return String.valueOf(++lastId);
    }

    /** The employee who signs in as un (the employee code), or null. */
    public Map<String, Object> employee(String un) {
        return find("employees", "empcode", un);
    }

    /** Everyone below the employee with this code in the reporting line, nearest first. */
    public synchronized List<Map<String, Object>> subordinates(String empcode) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        List<String> codes = new ArrayList<String>();
        codes.add(empcode);
        for (int i = 0; i < codes.size(); i++) {
            for (Map<String, Object> e : table("employees")) {
                if (codes.get(i).equals(e.get("reportsTo")) && !codes.contains(String.valueOf(e.get("empcode")))) {
                    codes.add(String.valueOf(e.get("empcode")));
                    out.add(e);
                }
            }
        }
        return out;
    }
}
