package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * Stand-in for the app's backend: helpers shared by the area handlers (reply envelope, refusals,
 * JSON building, paging, dates, sums).
 */
public final class Api {

    public static final String OK = "100";
    public static final String NO_TOKEN = "200";
    public static final String REFUSED = "101";

    private Api() {
    }

    /** A whole reply: {"Code","Message","Data"}. Return it from a handler to choose code and message. */
    public static final class Reply {
        public final String code;
        public final String message;
        public final Object data;

        public Reply(String code, String message, Object data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }

    /** Thrown to refuse a request: the app shows message. */
    public static final class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final String code;

        Refused(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Refusal with Code "101": {@code throw Api.fail("密码错误");} */
    public static Refused fail(String message) {
        return new Refused(REFUSED, message);
    }

    public static Refused fail(String code, String message) {
        return new Refused(code, message);
    }

    public static Reply ok(Object data, String message) {
        return new Reply(OK, message, data);
    }

    /** A JSON object from key/value pairs: obj("ID", "1", "Name", "x"). Values: String, Number, Boolean, JsonElement, List/array, Map, null. */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add(String.valueOf(kv[i]), Store.GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    public static JsonArray arr(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    /** A field as text ("" when absent or null). */
    public static String s(JsonObject o, String field) {
        if (o == null) {
            return "";
        }
        JsonElement e = o.get(field);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A field as a number (0 when absent or not numeric). */
    public static double d(JsonObject o, String field) {
        try {
            return Double.parseDouble(s(o, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A shallow copy holding only the named fields that exist. */
    public static JsonObject pick(JsonObject o, String... fields) {
        JsonObject c = new JsonObject();
        for (String f : fields) {
            if (o.has(f)) {
                c.add(f, o.get(f));
            }
        }
        return c;
    }

    /** A shallow copy without the named fields. */
    public static JsonObject without(JsonObject o, String... fields) {
        JsonObject c = o.deepCopy();
        for (String f : fields) {
            c.remove(f);
        }
        return c;
    }

    public static <T> List<T> filter(Collection<T> items, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        for (T t : items) {
            if (keep.test(t)) {
                out.add(t);
            }
        }
        return out;
    }

    /** Items whose field contains the keyword (all items when the keyword is empty). */
    public static List<JsonObject> search(Collection<JsonObject> items, String keyword, String... fields) {
        if (keyword == null || keyword.isEmpty()) {
            return new ArrayList<>(items);
        }
        return filter(items, o -> {
            for (String f : fields) {
                if (s(o, f).contains(keyword)) {
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * One page of items. Page number from pageNumber/PageNumber/pageIndex (from 1, default 1), size
     * from pageSize/PageSize (default 10).
     */
    public static <T> List<T> page(List<T> items, Req q) {
        int number = Math.max(1, q.num("pageNumber", q.num("pageIndex", 1)));
        int size = Math.max(1, q.num("pageSize", 10));
        int from = Math.min(items.size(), (number - 1) * size);
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
    }

    /** Number of pages (as text) for a total, with the page size of the request (see page). */
    public static String pageCount(int total, Req q) {
        int size = Math.max(1, q.num("pageSize", 10));
        return String.valueOf((total + size - 1) / size);
    }

    /** Sorts records by a date-time (or other text) field, newest (largest) first; returns the list. */
    public static List<JsonObject> newestFirst(List<JsonObject> items, String field) {
        items.sort((a, b) -> s(b, field).compareTo(s(a, field)));
        return items;
    }

    public static double sum(Collection<JsonObject> items, String field) {
        double t = 0;
        for (JsonObject o : items) {
            t += d(o, field);
        }
        return t;
    }

    /** Two decimals, as the app shows money: "12.50". */
    public static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /**
     * True when the date-time text (starting "yyyy-MM-dd" or "yyyy-MM") lies in [start, end]; the
     * bounds are compared on their own length (day "2024-05-01" or month "2024-05"); an empty bound is open.
     */
    public static boolean inPeriod(String dateTime, String start, String end) {
        if (start != null && !start.isEmpty()) {
            String d = dateTime.substring(0, Math.min(dateTime.length(), start.trim().length()));
            if (d.compareTo(start.trim()) < 0) {
                return false;
            }
        }
        if (end != null && !end.isEmpty()) {
            String d = dateTime.substring(0, Math.min(dateTime.length(), end.trim().length()));
            if (d.compareTo(end.trim()) > 0) {
                return false;
            }
        }
        return true;
    }

    /** Items whose date field lies in [start, end] (see inPeriod). */
    public static List<JsonObject> inPeriod(Collection<JsonObject> items, String field, String start, String end) {
        return filter(items, o -> inPeriod(s(o, field), start, end));
    }

    /** "yyyy-MM-dd" of today plus offset days. */
    public static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(c.getTime());
    }

    public static String today() {
        return day(0);
    }

    /** "yyyy-MM-dd HH:mm:ss" now. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
