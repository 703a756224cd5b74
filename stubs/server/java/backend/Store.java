package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend: the data, held in memory. Loaded from the seed file at start: a JSON
 * object whose members are collections (arrays of records named as the app's beans name their
 * fields) or settings objects. A seed text "@day-2 10:15:00" becomes that date-time relative to
 * today ("@day0" is today's date), so "today's" figures always have data. Also holds the login
 * tokens, the SMS codes and the uploaded files.
 */
public final class Store {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern DAY = Pattern.compile("@day([+-]?\\d+)(.*)");

    private final JsonObject root;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** This server's own address, "http://127.0.0.1:PORT". */
    public final String baseUrl;

    Store(String seedText, String baseUrl) {
        this.baseUrl = baseUrl;
        root = new JsonParser().parse(seedText).getAsJsonObject();
        resolve(root);
    }

    static Store load(String seedPath, String baseUrl) throws IOException {
        return new Store(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8), baseUrl);
    }

    /** Seed texts "@dayN rest" become today+N days then rest; "@base/..." becomes this server's address. */
    private void resolve(JsonElement e) {
        if (e.isJsonObject()) {
            for (Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                JsonElement v = m.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                    String t = v.getAsString();
                    Matcher mt = DAY.matcher(t);
                    if (mt.matches()) {
                        m.setValue(new JsonPrimitive(Api.day(Integer.parseInt(mt.group(1).replace("+", ""))) + mt.group(2)));
                    } else if (t.startsWith("@base")) {
                        m.setValue(new JsonPrimitive(baseUrl + t.substring(5)));
                    }
                } else {
                    resolve(v);
                }
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                if (a.get(i).isJsonPrimitive()) {
                    JsonObject box = new JsonObject();
                    box.add("v", a.get(i));
                    resolve(box);
                    a.set(i, box.get("v"));
                } else {
                    resolve(a.get(i));
                }
            }
        }
    }

    // ---------------------------------------------------------------- collections

    /** The live array of a collection (created empty when the seed has none). */
    public synchronized JsonArray array(String collection) {
        JsonElement e = root.get(collection);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            root.add(collection, e);
        }
        return e.getAsJsonArray();
    }

    /** The records of a collection (a new list; the records themselves are live). */
    public synchronized List<JsonObject> all(String collection) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array(collection)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** Records whose field equals the value. */
    public List<JsonObject> where(String collection, String field, String value) {
        return Api.filter(all(collection), o -> Api.s(o, field).equals(value));
    }

    /** First record whose field equals the value, or null. */
    public JsonObject find(String collection, String field, String value) {
        for (JsonObject o : all(collection)) {
            if (Api.s(o, field).equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** Record by "ID", or null. */
    public JsonObject byId(String collection, String id) {
        return find(collection, "ID", id);
    }

    /** Appends a record, giving it a new "ID" when it has none; returns it. */
    public synchronized JsonObject insert(String collection, JsonObject record) {
        if (!record.has("ID")) {
            record.addProperty("ID", nextId(collection));
        }
        array(collection).add(record);
        return record;
    }

    public synchronized boolean delete(String collection, JsonObject record) {
        return array(collection).remove(record);
    }

    /** One more than the highest numeric ID of the collection. */
    public synchronized String nextId(String collection) {
        long max = 0;
        for (JsonObject o : all(collection)) {
            try {
                max = Math.max(max, Long.parseLong(Api.s(o, "ID")));
            } catch (NumberFormatException ignored) {
                // non-numeric IDs do not count
            }
        }
        return String.valueOf(max + 1);
    }

    /** A settings object of the seed (created empty when absent), e.g. setting("aboutUs"). */
    public synchronized JsonObject setting(String name) {
        JsonElement e = root.get(name);
        if (e == null || !e.isJsonObject()) {
            e = new JsonObject();
            root.add(name, e);
        }
        return e.getAsJsonObject();
    }

    // ---------------------------------------------------------------- users and tokens

    /** The user with this login name or, failing that, this phone number; null if none. */
    public JsonObject userByName(String nameOrPhone) {
        JsonObject u = find("users", "UserName", nameOrPhone);
        return u != null ? u : find("users", "UserMobile", nameOrPhone);
    }

    /** A new login token for the user. */
    public synchronized String newToken(JsonObject user) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, Api.s(user, "ID"));
        return t;
    }

    /** The user a token belongs to, or null. */
    public synchronized JsonObject userByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : byId("users", id);
    }

    /** Ends every session of the user (after a password or account name change). */
    public synchronized void dropTokens(JsonObject user) {
        tokens.values().removeIf(id -> id.equals(Api.s(user, "ID")));
    }

    // ---------------------------------------------------------------- SMS codes

    /** True when the given password matches the stored one (either may be the MD5 of the other, as some screens send MD5). */
    public static boolean samePassword(String stored, String given) {
        if (stored == null || stored.isEmpty() || given == null || given.isEmpty()) {
            return false;
        }
        return stored.equals(given) || stored.equalsIgnoreCase(md5(given)) || given.equalsIgnoreCase(md5(stored));
    }

    public static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The phone an SMS goes to: a login name stands for its user's phone; anything else is the phone itself. */
    public String smsPhone(String nameOrPhone) {
        JsonObject u = find("users", "UserName", nameOrPhone);
        return u != null && !Api.s(u, "UserMobile").isEmpty() ? Api.s(u, "UserMobile") : nameOrPhone;
    }

    /** Makes a random 4-digit code (the app's code boxes take 4) for the phone (or login name, see smsPhone) and type, keeps it and writes it to the log. */
    public synchronized String sendSms(String phoneOrName, String type) {
        String phone = smsPhone(phoneOrName);
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone + "#" + type, new String[]{code, String.valueOf(System.currentTimeMillis())});
        System.out.println("SMS code for " + phone + " type " + type + ": " + code);
        System.out.flush();
        return code;
    }

    /** True when code is the last one sent to the phone for the type, within 10 minutes. */
    public synchronized boolean checkSms(String phoneOrName, String type, String code) {
        String[] c = smsCodes.get(smsPhone(phoneOrName) + "#" + type);
        return c != null && c[0].equals(code)
                && System.currentTimeMillis() - Long.parseLong(c[1]) < 10 * 60 * 1000L;
    }

    /** checkSms, refusing the request when it fails. */
    public void needSms(String phoneOrName, String type, String code) {
        if (code == null || code.isEmpty()) {
            throw Api.fail("请输入验证码");
        }
        if (!checkSms(phoneOrName, type, code)) {
            throw Api.fail("验证码错误或已过期");
        }
    }

    // ---------------------------------------------------------------- uploads

    /** Keeps an uploaded file; returns the URL it is served at (GET /files/ID). */
    public synchronized String saveFile(String fileName, String contentType, byte[] bytes) {
        String ext = fileName != null && fileName.lastIndexOf('.') >= 0 ? fileName.substring(fileName.lastIndexOf('.')) : "";
        String id = UUID.randomUUID().toString().replace("-", "") + ext;
        files.put(id, bytes);
        fileTypes.put(id, contentType == null ? "application/octet-stream" : contentType);
        return fileUrl(id);
    }

    /** Keeps a file under a chosen name (replacing one of that name); returns its URL. */
    public synchronized String putFile(String id, String contentType, byte[] bytes) {
        files.put(id, bytes);
        fileTypes.put(id, contentType);
        return fileUrl(id);
    }

    public String fileUrl(String id) {
        return baseUrl + "/files/" + id;
    }

    synchronized byte[] file(String id) {
        return files.get(id);
    }

    synchronized String fileType(String id) {
        return fileTypes.get(id);
    }
}
