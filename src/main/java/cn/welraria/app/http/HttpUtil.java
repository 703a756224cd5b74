/*
 * Sends HTTP requests on a new thread per call. The body of a 200 response goes to the listener's
 * onFinish and any failure goes to onError, both on that worker thread. Each public method reads
 * the stored token first, then goes through open, which sets timeouts, headers and the Token
 * header, and read, which rejects any code other than 200. post chooses a JSON or form content
 * type, the live-check variant retries, and the upload method builds a multipart body by hand.
 */
package cn.welraria.app.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cn.welraria.app.MyApplication;
import cn.welraria.app.inter.HttpCallbackListener;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * 网络请求：子线程中发送，结果回调HttpCallbackListener（在子线程）
 * 每个请求的请求头 Token 带上登录时保存的令牌
 */
public class HttpUtil {

    /**
     * 15 s, applied separately to connecting and to reading.
     */
    private static final int TIMEOUT = 15000;
    private static final String CHARSET = "UTF-8";

    /**
     * POST：body为JSON时按JSON发送，否则按表单发送
     */
    public static void sendHttpPostRequest(final Context context, final String address, final String body, final HttpCallbackListener listener) {
        // The token is read on the calling thread before the worker starts, so a later change to
        // it does not affect this request.
        final String token = getToken(context, "Token");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onFinish(post(address, body, token));
                } catch (Exception e) {
                    Log.e("123", address + " POST错误：" + e.toString());
                    // Exceptions from the request and from onFinish itself both end up here, so an
                    // onFinish that throws is followed by onError.
                    listener.onError(e);
                }
            }
        }).start();
    }

    /**
     * GET：address已带查询参数
     */
    public static void sendHttpGetRequest(final Context context, final String address, final String param, final HttpCallbackListener listener) {
        final String token = getToken(context, "Token");
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = open(address, "GET", token);
                    listener.onFinish(read(connection));
                } catch (Exception e) {
                    Log.e("123", address + " GET错误：" + e.toString());
                    listener.onError(e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * 活体接口POST，looptype为失败后的重试次数，令牌优先用活体令牌
     */
    public static void sendHttpPostRequest_huoti(final int looptype, final Context context, final String address, final String body, final HttpCallbackListener listener) {
        String huoti = getToken(context, "Token_huoti");
        // An empty live-check token falls back to the login token.
        final String token = huoti.length() > 0 ? huoti : getToken(context, "Token");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Attempts repeat until one succeeds or looptype retries are used up: looptype 2
                // allows up to 3 attempts.
                for (int i = 0; ; i++) {
                    String response = null;
                    try {
                        response = post(address, body, token);
                        listener.onFinish(response);
                        return;
                    } catch (Exception e) {
                        Log.e("123", address + " 活体POST错误：" + e.toString());
                        // A non-null response means the request succeeded and onFinish threw; that
                        // is reported without retrying, so onFinish is never called twice for one
                        // request.
                        if (response != null || i >= looptype) {
                            listener.onError(e);
                            return;
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * 上传文件：multipart/form-data，files[i]的字段名为names[i]，map的值作为普通字段
     */
    public static void sendHttpPostUploadFile(final String uuid, final String userId, final File[] files, final String[] names,
                                              final String address, final Map<String, Object> map, final HttpCallbackListener listener) {
        // No context is passed, so getToken uses MyApplication.getContext().
        final String token = getToken(null, "Token");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A random boundary that is unlikely to appear in the field or file data.
                String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
                HttpURLConnection connection = null;
                try {
                    connection = open(address, "POST", token);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                    if (map != null) {
                        for (Map.Entry<String, Object> entry : map.entrySet()) {
                            writeField(out, boundary, entry.getKey(), String.valueOf(entry.getValue()));
                        }
                    }
                    // userId and uuid are added only when the map does not already supply them,
                    // and a null value is sent as an empty string.
                    if (map == null || !map.containsKey("userId")) {
                        writeField(out, boundary, "userId", userId == null ? "" : userId);
                    }
                    if (map == null || !map.containsKey("uuid")) {
                        writeField(out, boundary, "uuid", uuid == null ? "" : uuid);
                    }
                    // Null files are skipped; a file without a matching name gets the field name
                    // file plus its index, such as file2.
                    for (int i = 0; files != null && i < files.length; i++) {
                        if (files[i] == null) {
                            continue;
                        }
                        String name = names != null && i < names.length ? names[i] : "file" + i;
                        out.write(("--" + boundary + "\r\n"
                                + "Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + files[i].getName() + "\"\r\n"
                                + "Content-Type: " + contentType(files[i].getName()) + "\r\n\r\n").getBytes(CHARSET));
                        // Each file stream is closed in finally, even if copying fails midway.
                        InputStream in = new FileInputStream(files[i]);
                        try {
                            copy(in, out);
                        } finally {
                            in.close();
                        }
                        out.write("\r\n".getBytes(CHARSET));
                    }
                    // The closing boundary ends with two dashes, and the response is read only
                    // after the body is closed.
                    out.write(("--" + boundary + "--\r\n").getBytes(CHARSET));
                    out.flush();
                    out.close();
                    listener.onFinish(read(connection));
                } catch (Exception e) {
                    Log.e("123", address + " 上传错误：" + e.toString());
                    listener.onError(e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    private static String post(String address, String body, String token) throws IOException {
        HttpURLConnection connection = open(address, "POST", token);
        try {
            connection.setDoOutput(true);
            String text = body == null ? "" : body.trim();
            // The body is trimmed, then sent as JSON if it starts with { or [, and otherwise as a
            // form: {"a":1} is sent as JSON and a=1&b=2 as a form.
            connection.setRequestProperty("Content-Type", text.startsWith("{") || text.startsWith("[")
                    ? "application/json; charset=utf-8" : "application/x-www-form-urlencoded; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(text.getBytes(CHARSET));
            out.flush();
            out.close();
            return read(connection);
        } finally {
            // The connection is dropped whether the request succeeds or throws.
            connection.disconnect();
        }
    }

    /**
     * open only configures the connection; nothing is sent until the output stream is opened or
     * the response code is requested.
     */
    private static HttpURLConnection open(String address, String method, String token) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        connection.setUseCaches(false);
        connection.setRequestProperty("Accept", "application/json");
        connection.setRequestProperty("Charset", CHARSET);
        // No Token header is sent when the token is null or empty.
        if (token != null && token.length() > 0) {
            connection.setRequestProperty("Token", token);
        }
        return connection;
    }

    private static String read(HttpURLConnection connection) throws IOException {
        int code = connection.getResponseCode();
        // Only 200 counts as success; 201 or 204 also become an IOException such as "HTTP 204" and
        // reach onError.
        if (code != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + code);
        }
        InputStream in = connection.getInputStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            // The response is decoded as UTF-8 whatever its Content-Type says.
            return new String(out.toByteArray(), CHARSET);
        } finally {
            in.close();
        }
    }

    private static void writeField(OutputStream out, String boundary, String name, String value) throws IOException {
        out.write(("--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"" + name + "\"\r\n\r\n"
                + value + "\r\n").getBytes(CHARSET));
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }

    private static String contentType(String fileName) {
        // Matching is case-insensitive by extension: PHOTO.JPEG gives image/jpeg, and a .gif gives
        // application/octet-stream.
        String name = fileName.toLowerCase();
        if (name.endsWith(".png")) {
            return "image/png";
        }
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }

    /**
     * 登录令牌，保存在 SharedPreferences "UserInfo"
     */
    private static String getToken(Context context, String key) {
        // Falls back to the application context; if that is also null, the empty token means no
        // Token header is sent.
        Context c = context != null ? context : MyApplication.getContext();
        if (c == null) {
            return "";
        }
        SharedPreferences sp = c.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        // A missing key yields "".
        return sp.getString(key, "");
    }
}
