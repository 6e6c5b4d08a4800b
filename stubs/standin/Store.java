// Stand-in backend (see StandInServer): the data the server keeps. Each table is a list of JSON
// objects, first read from stubs/standin/data/<table>.json (a JSON array) when a route asks for it,
// then changed by requests; every start() begins again from the seed files. The seed folder is
// -Dstandin.data, else stubs/standin/data under the working folder or above the compiled classes.
// A seed value "today-N" is the date N days before the server started.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class Store {

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis() % 100000 * 1000);
    /** phone → last SMS code sent */
    public final Map<String, String> sms = new ConcurrentHashMap<>();
    /** token → user id */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** token → when it runs out (ms); requests carrying it later are refused with status 100001 */
    public final Map<String, Long> tokenExpiry = new ConcurrentHashMap<>();
    private final File dir = dataDir();
    private final java.time.LocalDate started = java.time.LocalDate.now();

    /** the rows of a table (live list; lock on it to change it from several threads) */
    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            File seed = new File(dir, name + ".json");
            if (seed.isFile()) {
                try {
                    JsonArray array = JsonParser.parseString(
                            new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
                    for (JsonElement e : array) {
                        rows.add(relative(e.getAsJsonObject()));
                    }
                } catch (IOException e) {
                    throw new IllegalStateException("stand-in seed " + seed + ": " + e.getMessage(), e);
                }
            }
            tables.put(name, rows);
        }
        return rows;
    }

    /** a seed value "today-N" becomes the date N days before the server started (rows that screens list by a window ending today) */
    private JsonObject relative(JsonObject row) {
        for (String field : new ArrayList<>(row.keySet())) {
            String v = row.get(field).isJsonPrimitive() ? row.get(field).getAsString() : "";
            if (v.matches("today-\\d+")) {
                row.addProperty(field, started.minusDays(Long.parseLong(v.substring(6))).toString());
            }
        }
        return row;
    }

    /** rows whose field equals value */
    public synchronized List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (value != null && value.equals(str(row, field))) {
                found.add(row);
            }
        }
        return found;
    }

    /** the first row whose field equals value, or null */
    public synchronized JsonObject find(String table, String field, String value) {
        List<JsonObject> found = where(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** adds a row, giving it an "id" when it has none */
    public synchronized JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) {
            row.addProperty("id", newId());
        }
        table(table).add(row);
        return row;
    }

    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** a field as text ("" for none) */
    public static String str(JsonObject row, String field) {
        JsonElement e = row == null ? null : row.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** a field as a number (0 for none) */
    public static long num(JsonObject row, String field) {
        String s = str(row, field);
        return s.isEmpty() ? 0 : (long) Double.parseDouble(s);
    }

    /** a field as true/false (false for none) */
    public static boolean bool(JsonObject row, String field) {
        return Boolean.parseBoolean(str(row, field));
    }

    /** a file beside the seed tables (a placeholder picture) */
    File file(String name) {
        return new File(dir, name);
    }

    private static File dataDir() {
        String set = System.getProperty("standin.data");
        if (set != null) {
            return new File(set);
        }
        File here = new File("stubs/standin/data");
        if (here.isDirectory()) {
            return here;
        }
        try {
            File classes = new File(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (File f = classes; f != null; f = f.getParentFile()) {
                File candidate = new File(f, "stubs/standin/data");
                if (candidate.isDirectory()) {
                    return candidate;
                }
            }
        } catch (Exception ignored) {
            // falls through to the working folder
        }
        return here;
    }
}
