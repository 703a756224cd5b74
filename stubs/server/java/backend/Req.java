package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the app's backend: one request as a handler sees it. The parameters are merged from
 * the query string, a JSON body, a form body and multipart fields; names match ignoring case.
 */
public final class Req {

    /** A file part of a multipart request, already kept in the store and served at url. */
    public static final class Upload {
        public final String field;
        public final String fileName;
        public final String id;
        public final String url;

        Upload(String field, String fileName, String id, String url) {
            this.field = field;
            this.fileName = fileName;
            this.id = id;
            this.url = url;
        }
    }

    public final String method;
    public final String path;
    public final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    public final List<Upload> files = new ArrayList<>();
    public final Store db;
    public final String token;
    /** The logged-in user (a "users" record of the store), or null on an open endpoint without token. */
    public JsonObject user;

    Req(String method, String path, Store db, String token) {
        this.method = method;
        this.path = path;
        this.db = db;
        this.token = token;
    }

    public boolean has(String name) {
        String v = params.get(name);
        return v != null && !v.isEmpty();
    }

    /** The parameter's text, "" when absent. */
    public String str(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    public String str(String name, String def) {
        return has(name) ? str(name) : def;
    }

    /** The parameter, or a refusal with the message when it is empty. */
    public String need(String name, String message) {
        if (!has(name)) {
            throw Api.fail(message);
        }
        return str(name);
    }

    public int num(String name, int def) {
        try {
            return has(name) ? Integer.parseInt(str(name)) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The logged-in user's ID ("" without a user). */
    public String userId() {
        return Api.s(user, "ID");
    }

    /** The logged-in user's field, e.g. q.u("ShopID"). */
    public String u(String field) {
        return Api.s(user, field);
    }

    /**
     * The stores the user sees: a clerk's own store; a store owner's store and its branches
     * (ParentID); an agent's merchants (AgentID).
     */
    public List<JsonObject> stores() {
        String type = u("UserType");
        String shop = u("ShopID");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject st : db.all("stores")) {
            String id = Api.s(st, "ID");
            boolean mine = "2".equals(type) ? Api.s(st, "AgentID").equals(userId())
                    : !shop.isEmpty() && (id.equals(shop) || !"5".equals(type) && Api.s(st, "ParentID").equals(shop));
            if (mine) {
                out.add(st);
            }
        }
        return out;
    }

    /**
     * Transactions of the user's stores (see stores(); a clerk's store) whose AddTime lies in
     * [start, end] (see Api.inPeriod; empty = open), newest first.
     */
    public List<JsonObject> transactions(String start, String end) {
        List<String> ids = new ArrayList<>();
        for (JsonObject st : stores()) {
            ids.add(Api.s(st, "ID"));
        }
        List<JsonObject> out = Api.filter(db.all("transactions"),
                t -> ids.contains(Api.s(t, "StoreID")) && Api.inPeriod(Api.s(t, "AddTime"), start, end));
        return Api.newestFirst(out, "AddTime");
    }
}
