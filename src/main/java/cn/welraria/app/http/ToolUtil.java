/*
 * Wraps the app's HTTP calls and a few device helpers. Each request method joins a base address
 * with an endpoint path, sends either a JSON body or a URL-encoded query through HttpUtil, and in
 * the callback replaces a missing or null data field with an object holding an empty return_data
 * before parsing the text with fromJson. The parsed ReturnJson or ReturnJson_new, or for
 * interQuery_Get_new the raw text, is posted to the caller's Handler under the caller's what code,
 * while network and most parse failures post what 0. checkCode then decides whether a parsed reply
 * may be used. The remaining methods write compressed bitmaps and copied content URIs into the
 * cache directory, derive a device UUID, hash with MD5 and convert screen units.
 */
package cn.welraria.app.http;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.FileUtils;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.HttpConn;
import cn.welraria.app.R;
import cn.welraria.app.activity.login.LoginActivity;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.ReturnJson_new;
import cn.welraria.app.inter.HttpCallbackListener;
import cn.welraria.app.util.LogUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ToolUtil {

    /**
     * Context used for HTTP calls, the cache directory and the device UUID; the methods that also
     * take a Context parameter use that parameter instead.
     */
    private Context context;
    /**
     * Private "UserInfo" preferences; uploadImage reads the stored "id" from here and sends it
     * with the files.
     */
    private SharedPreferences sp;

    public ToolUtil(Context context) { //构造函数
        this.context = context;
        sp = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
    }

    /**
     * Code是否有效
     */
    public boolean checkCode(Context context, ReturnJson returnJson) {
        // Returns true only for ActivityResultType.HTTP_Code. A code of "200" opens LoginActivity
        // with extra type "2" and finishes the current screen unless it already is LoginActivity,
        // so the cast to Activity requires an Activity context there. Any other code shows the
        // reply's message as a toast and returns false. Example: a reply with Code "200" from an
        // ordinary screen returns false after starting the login screen.
        boolean flag = true;
        switch (returnJson.getCode()) {
            case "200":
                if (!(context instanceof LoginActivity)) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("type","2");
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    ((Activity) context).finish();
                }
                flag = false;
                break;
            case ActivityResultType.HTTP_Code:
                break;
            default:
                // The toast is guarded so a failure to show it still lets the code and message be
                // logged and false be returned.
                try {
                    Toast.makeText(context, returnJson.getMessage(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Log.e("123", "");
                }
                Log.e("123", "Code:" + returnJson.getCode());
                Log.e("123", "checkCode:" + returnJson.getMessage());
                flag = false;
                break;
        }
        return flag;
    }

    /**
     * @param inter 接口，wht 返回码，map封装
     * 请求数据
     */
    public void interQuery(String inter, Map<String, Object> map, final Handler handler, final int wht) {
        // The map is sent as one JSON object in the POST body, for example {"page":1} is sent as
        // the text {"page":1}.
        final String weburl = HttpConn.API_URL + inter;
        JSONObject jsonObj = new JSONObject(map);
        Log.e("123", inter + "：POST传递过去的字符：" + jsonObj.toString());
        HttpUtil.sendHttpPostRequest(context, weburl, jsonObj.toString(), new HttpCallbackListener() {
            @Override
            public void onFinish(String response) {
                try {
                    // Normalises the reply so that ReturnJson always finds an object under "Data".
                    // Example: {"Code":"1","Data":null} becomes
                    // {"Code":"1","Data":{"return_data":""}}, and a reply with no Data key gets
                    // the same object added. org.json's getString turns a JSON null into the text
                    // "null", which is why that string is checked.
                    JSONObject obj = new JSONObject(response);
                    JSONObject obj1=new JSONObject();
                    obj1.put("return_data", "");
                    if (obj.has("Data")) {
                        String Data= obj.getString("Data");

                        if (TextUtils.isEmpty(Data) || "null".equals(Data) || Data==null) {
                            obj.put("Data", obj1);
                            response = obj.toString();
                        }
                    }else{
                        obj.put("Data", obj1);
                        response = obj.toString();
                    }
                } catch (JSONException e) {
                    Log.e("123", "JSONObject错误:" + e.toString());
                }

                Log.e("123", inter + "：POST数据返回：" + response);
                // The parsed reply travels in message.obj under the caller's code wht; since
                // failures use what 0, callers need a nonzero wht to tell them apart.
                Message message = new Message();
                ReturnJson json = fromJson(response, ReturnJson.class);
                message.what = wht;
                message.obj = json;
                handler.sendMessage(message);
            }

            @Override
            public void onError(Exception e) {
                // Network failures post an empty message with what 0 and no obj, so the handler
                // must not read obj for that code.
                try {
                    Message message = new Message();
                    message.what = 0;
                    handler.sendMessage(message);
                }catch (Exception ex){
                    Log.e("123", weburl+" POST_interQuery错误信息：" + e.getMessage());
                    Log.e("123", weburl+" POST_interQuery错误信息：捕获异常" + ex.getMessage());
                }

            }
        });
    }

    /**
     * @param inter 接口，wht 返回码，map封装
     * 请求数据
     */
    public void interQuery_Get(String inter, Map<String, Object> map, final Handler handler, final int wht) {
        final String weburl = HttpConn.API_URL + inter;
        // Builds the query string: entries whose value prints as empty are left out, values are
        // URL-encoded as UTF-8 while keys are not, and each pair ends with "&". Example: {a:"1",
        // b:"", c:"x y"} gives "a=1&c=x+y&", and the trailing "&" is trimmed below. Order follows
        // the map's key iteration. A null value throws inside the try, so that key is skipped as
        // well.
        StringBuilder param = new StringBuilder();
        for (String key : map.keySet()) {
            try {
                if (map.get(key).toString().equals("")){
                    //为空则不传值
                }else {
                    param.append(key).append("=").append(URLEncoder.encode(map.get(key).toString(), "utf-8")).append("&");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Removes the final "&"; with no pairs the builder stays empty and the URL ends in a bare
        // "?".
        if (param.length() > 0) {
            param.deleteCharAt(param.length() - 1);
        }
        Log.e("123", inter + "：GET传递过去的字符：" + param.toString());
        // The query is appended to the URL and also handed to HttpUtil as the parameter text.
        HttpUtil.sendHttpGetRequest(context, weburl+"?"+param.toString(), param.toString(), new HttpCallbackListener() {
            @Override
            public void onFinish(String response) {
                Log.e("123", inter + "：GET数据返回：" + response);
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONObject obj1=new JSONObject();
                    obj1.put("return_data", "");
                    if (obj.has("Data")) {
                        String Data= obj.getString("Data");
                        if (TextUtils.isEmpty(Data) || "null".equals(Data) || Data==null) {
                            obj.put("Data", obj1);
                            response = obj.toString();
                        }
                    }else{
                        obj.put("Data", obj1);
                        response = obj.toString();
                    }
                } catch (JSONException e) {
                    Log.e("123", "JSONObject错误:" + e.toString());
                }
                // Unlike interQuery, a reply that Gson cannot parse is caught here and reported as
                // what 0.
                try{
                    Message message = new Message();
                    ReturnJson json = fromJson(response, ReturnJson.class);
                    message.what = wht;
                    message.obj = json;
                    handler.sendMessage(message);
                }catch (Exception e){
                    Message message = new Message();
                    message.what = 0;
                    handler.sendMessage(message);
                    Log.e("123", weburl+" 转换错误："+e.toString());
                }

            }
            @Override
            public void onError(Exception e) {
                try {
                    Message message = new Message();
                    message.what=0;
                    handler.sendMessage(message);
                }catch (Exception ex){
                    Log.e("123", weburl+" GET_interQuery错误信息：" + e.getMessage());
                    Log.e("123", weburl+" GET_interQuery错误信息：捕获异常" + ex.getMessage());
                }

            }

        });
    }

    /**
     * @param inter 接口，wht 返回码，map封装
     * 请求数据
     */
    public void interQuery_Get_new(String inter, Map<String, Object> map, final Handler handler, final int wht) {
        // Same query building as interQuery_Get: empty values skipped, values UTF-8 encoded,
        // trailing "&" removed.
        final String weburl = HttpConn.API_URL + inter;
        StringBuilder param = new StringBuilder();
        for (String key : map.keySet()) {
            try {
                if (map.get(key).toString().equals("")){
                    //为空则不传值
                }else {
                    param.append(key).append("=").append(URLEncoder.encode(map.get(key).toString(), "utf-8")).append("&");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (param.length() > 0) {
            param.deleteCharAt(param.length() - 1);
        }
        Log.e("123", inter + "：GET传递过去的字符：" + param.toString());
        HttpUtil.sendHttpGetRequest(context, weburl+"?"+param.toString(), param.toString(), new HttpCallbackListener() {
            @Override
            public void onFinish(String response) {
                Log.e("123", inter + "：GET数据返回：" + response);
                // Same "Data" normalisation as the other ReturnJson calls.
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONObject obj1=new JSONObject();
                    obj1.put("return_data", "");
                    if (obj.has("Data")) {
                        String Data= obj.getString("Data");
                        if (TextUtils.isEmpty(Data) || "null".equals(Data) || Data==null) {
                            obj.put("Data", obj1);
                            response = obj.toString();
                        }
                    }else{
                        obj.put("Data", obj1);
                        response = obj.toString();
                    }
                } catch (JSONException e) {
                    Log.e("123", "JSONObject错误:" + e.toString());
                }
                // The reply is still parsed as ReturnJson so that unparseable text falls into the
                // catch and posts what 0, but the message carries the normalised response string,
                // not the parsed object.
                try{
                    Message message = new Message();
                    ReturnJson json = fromJson(response, ReturnJson.class);
                    message.what = wht;
                    message.obj = response;
                    handler.sendMessage(message);
                }catch (Exception e){
                    Message message = new Message();
                    message.what = 0;
                    handler.sendMessage(message);
                    Log.e("123", weburl+" 转换错误："+e.toString());
                }

            }

            @Override
            public void onError(Exception e) {
                try {
                    Message message = new Message();
                    message.what=0;
                    handler.sendMessage(message);
                }catch (Exception ex){
                    Log.e("123", weburl+" GET_interQuery错误信息：" + e.getMessage());
                    Log.e("123", weburl+" GET_interQuery错误信息：捕获异常" + ex.getMessage());
                }

            }

        });
    }


    /**
     * @param inter 接口，wht 返回码，map封装
     * 请求数据
     */
    public void interQuery_new(String inter, Map<String, Object> map, final Handler handler, final int wht) {
        // This one endpoint path is swapped for a different directory before the URL is built;
        // other paths pass through unchanged.
        if (inter.equals("/payApi/getFixedQRCode.ashx")){
            inter="/payApis/getFixedQRCode.ashx";
        }

        // Uses API_URL_NEW rather than API_URL, and the reply is read with the lowercase "data"
        // key and parsed as ReturnJson_new.
        final String weburl = HttpConn.API_URL_NEW + inter;
        Log.e("123",weburl);
        // Parameters are encoded as in the GET methods, but sent as a POST with the query both in
        // the URL and as the body text.
        StringBuilder param = new StringBuilder();
        for (String key : map.keySet()) {
            try {
                if (map.get(key).toString().equals("")){
                    //为空则不传值
                }else {
                    param.append(key).append("=").append(URLEncoder.encode(map.get(key).toString(), "utf-8")).append("&");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (param.length() > 0) {
            param.deleteCharAt(param.length() - 1);
        }
        Log.e("123", inter + "：POST传递过去的字符：" + param.toString());
        // The callback needs a final copy because inter may have been reassigned above.
        final String finalInter = inter;
        HttpUtil.sendHttpPostRequest(context, weburl+"?"+param.toString(), param.toString(), new HttpCallbackListener() {
            @Override
            public void onFinish(String response) {
                Log.e("123", finalInter + "：POST数据返回：" + response);
                try {
                    // Missing, empty or null "data" is replaced by {"return_data":""}, so
                    // ReturnJson_new always sees an object there.
                    JSONObject obj = new JSONObject(response);
                    JSONObject obj1=new JSONObject();
                     obj1.put("return_data", "");
                    if (obj.has("data")) {
                        String data= obj.getString("data");
                        if (TextUtils.isEmpty(data) || "null".equals(data) || data==null) {
                            obj.put("data", obj1);
                            response = obj.toString();
                        }
                    }else{
                        obj.put("data", obj1);
                        response = obj.toString();
                    }
                } catch (JSONException e) {
                    Log.e("123", "JSONObject错误:" + e.toString());
                }
                try{
                    Message message = new Message();
                    ReturnJson_new json_new = fromJson(response, ReturnJson_new.class);
                    message.what = wht;
                    message.obj = json_new;
                    handler.sendMessage(message);
                }catch (Exception e){
                    Message message = new Message();
                    message.what = 0;
                    handler.sendMessage(message);
                    Log.e("123", "转换错误："+e.toString());
                }

            }
            @Override
            public void onError(Exception e) {
                try {
                    Message message = new Message();
                    message.what=0;
                    handler.sendMessage(message);
                }catch (Exception ex){
                    Log.e("123", "GET_interQuery错误信息：" + e.getMessage());
                    Log.e("123", "GET_interQuery错误信息：捕获异常" + ex.getMessage());
                }

            }
        });
    }


    /**
     * GSON解析工具
     */
    public static <T> T fromJson(String json, Class<T> classOfT) throws JsonSyntaxException {
        // A new Gson is built on each call with the string adapter registered, so any JSON null
        // read into a String field becomes "" instead of null. Other field types keep Gson's
        // default handling.
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create();
        return gson.fromJson(json, classOfT);
    }

    /**
     * Supplies StringNullAdapter only when Gson asks for a String adapter; returning null for
     * every other type makes Gson use its built-in adapter for that type.
     */
    private static class NullStringToEmptyAdapterFactory<T> implements TypeAdapterFactory {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<T> rawType = (Class<T>) type.getRawType();
            if (rawType != String.class) {
                return null;
            }
            return (TypeAdapter<T>) new StringNullAdapter();
        }
    }

    /**
     * Reading maps JSON null to an empty string; writing leaves a null String as JSON null, so the
     * mapping applies only when parsing.
     */
    private static class StringNullAdapter extends TypeAdapter<String> {
        @Override
        public String read(JsonReader reader) throws IOException {
            // The null token has to be consumed with nextNull, otherwise the reader would stay on
            // it and the next read would fail.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return "";
            }
            return reader.nextString();
        }

        @Override
        public void write(JsonWriter writer, String value) throws IOException {
            if (value == null) {
                writer.nullValue();
                return;
            }
            writer.value(value);
        }
    }

    /**
     * @param inter 接口，wht 返回码，map封装
     * File请求数据
     */
    public void uploadImage(String inter, File[] img, String [] name, Map<String, Object> map, final Handler handler, final int wht){

        // Sends the files with their names and the map fields, plus the device UUID and the stored
        // user id, to API_URL joined with the endpoint path.
        String url = HttpConn.API_URL  + inter; // 上传文件url
        HttpUtil.sendHttpPostUploadFile(createDeviceUUID(context), sp.getString("id", ""), img, name, url, map, new HttpCallbackListener() {
            @Override
            public void onFinish(String response) {
                // Same "Data" normalisation as interQuery before the reply is parsed as
                // ReturnJson.
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONObject obj1=new JSONObject();
                    obj1.put("return_data", "");
                    if (obj.has("Data")) {
                        String Data= obj.getString("Data");

                        if (TextUtils.isEmpty(Data) || "null".equals(Data) || Data==null) {
                            obj.put("Data", obj1);
                            response = obj.toString();
                        }
                    }else{
                        obj.put("Data", obj1);
                        response = obj.toString();
                    }
                } catch (JSONException e) {
                    Log.e("123", "JSONObject错误:" + e.toString());
                }

                Log.e("123", "File数据返回：" + response);
                Message message = new Message();
                ReturnJson json = fromJson(response, ReturnJson.class);
                message.what = wht;
                message.obj = json;
                handler.sendMessage(message);
            }

            @Override
            public void onError(Exception e) {
                // On failure what 0 is posted and the error message logged.
                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);
                Log.e("123", "uploadImage错误信息：" + e.getMessage());
            }
        });
    }


    /**
     * 压缩图片Bitmap并写入文件
     * @param bitmap
     * @return file
     */
    public File sizeCompressBitmap(Bitmap bitmap) {
        // The first pass uses JPEG quality 99; while the result is over 500 KB by integer
        // division, quality drops by 4 per pass starting at 96. Example: 600 KB at 99, then 96,
        // then 92, and so on until the output fits. Because of the division, 512,999 bytes counts
        // as 500 and passes.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 质量压缩方法，把压缩后的数据存放到baos中
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, 99, baos);
        while (baos.toByteArray().length / 1024 > 500) {
            // 重置baos即清空baos
            baos.reset();
            // 每次都减少4
            options = options - 4;
            // 这里压缩options%，把压缩后的数据存放到baos中
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        // 写入文件
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = sDateFormat.format(new java.util.Date(System.currentTimeMillis()));

        File file = new File(context.getCacheDir(), date + ".jpg");
        // Write failures are only printed; the File object is returned either way.
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            try {
                outputStream.write(baos.toByteArray());
                outputStream.flush();
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return file;
    }

    //将Uri转换为File，content类型的Uri会被复制到缓存目录

    public static File uriToFileApiQ(Uri uri, Context context) {
        // A null URI gives null, a file URI maps directly to its path, and a content URI is copied
        // into the cache directory. Any other scheme also returns null.
        File file = null;
        if (uri == null) {
            return file;
        }
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            //把文件复制到沙盒目录
            ContentResolver contentResolver = context.getContentResolver();
            // 构造文件名
            String displayName = System.currentTimeMillis() + Math.round((Math.random() + 1) * 1000) + "." + MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri));
            // 读取输入流
            InputStream is = null;
            try {
                is = contentResolver.openInputStream(uri);

                File cache = new File(context.getCacheDir().getAbsolutePath(), displayName);
                FileOutputStream fos = new FileOutputStream(cache);
                // android.os.FileUtils.copy is available from API level 29. file is set only after
                // the copy returns, so an IOException leaves the result null.
                FileUtils.copy(is, fos);
                file = cache;
                fos.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * 压缩图片Bitmap并写入文件
     * @param bitmap
     * @return file
     */
    public File sizeCompressBitmap_new(Bitmap bitmap) {
        // Same size loop as sizeCompressBitmap but writing PNG, and it stops once quality would
        // drop below zero, at 0 after 25 steps from 100.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 质量压缩方法，把压缩后的数据存放到baos中
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        while (baos.toByteArray().length / 1024 > 500 && options - 4 >= 0) {
            // 重置baos即清空baos
            baos.reset();
            // 每次都减少4
            options = options - 4;
            // 这里压缩options%，把压缩后的数据存放到baos中
            bitmap.compress(Bitmap.CompressFormat.PNG, options, baos);
        }
        // 写入文件
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = sDateFormat.format(new java.util.Date(System.currentTimeMillis()));

        // Named by the current second with a .png extension in the cache directory; calls within
        // one second share a name.
        File file = new File(context.getCacheDir(), date + ".png");
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            try {
                outputStream.write(baos.toByteArray());
                outputStream.flush();
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 获取唯一标识码
     *
     * @param context
     * @return
     */
    public String createDeviceUUID(Context context) {
        // Builds a UUID whose high 64 bits are the hash of ANDROID_ID and whose low 64 bits are
        // the hash of the build string, so the value stays the same while both inputs stay the
        // same.
        final String androidId = getAndroidId(context);
        final String phoneInfo = getPhoneInfo();
        UUID uuid = new UUID(androidId.hashCode(), phoneInfo.hashCode());
        return uuid.toString();
    }

    /**
     * 获取 ANDROID ID
     *
     * @param context
     * @return
     */
    private String getAndroidId(Context context) {
        // Reads the ANDROID_ID setting name through the app's content resolver.
        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 获取设备硬件信息
     *
     * @return
     */
    private String getPhoneInfo() {
        // Joins brand, product, device, build id and incremental version with "/", for example
        // "brand/product/device/id/incr".
        StringBuffer sb = new StringBuffer();
        sb.append(Build.BRAND).append("/")
                .append(Build.PRODUCT).append("/")
                .append(Build.DEVICE).append("/")
                .append(Build.ID).append("/")
                .append(Build.VERSION.INCREMENTAL);
        return sb.toString();
    }

    /**
     * Returns "" for null or empty input, otherwise the 32-character lowercase hex MD5 of the
     * string's bytes in the platform default charset (UTF-8 on Android).
     */
    public String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                // Masking with 0xff avoids negative values, and single digits are padded, so byte
                // 0x0a becomes "0a" rather than "a".
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }



    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public  int dp2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel. Example: density 2.75 and 10 dp
        // give 27.5 + 0.5 = 28.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    //获取屏幕的宽度
    public int getScreenWidth(Context context){
        // Fills the metrics from the default display of the window service, so the result is in
        // physical pixels.
        DisplayMetrics dm=new DisplayMetrics();
        WindowManager wm= (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        //屏幕宽（像素，如：480px）
        int screenWidth=dm.widthPixels;
        return screenWidth;
    }

    //获取屏幕的高度
    public int getScreenHeight(Context context){
        // Same lookup as getScreenWidth, returning the height in pixels.
        DisplayMetrics dm=new DisplayMetrics();
        WindowManager wm= (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        //屏幕高（像素）
        int screenHeight=dm.heightPixels;
        return screenHeight;
    }


    /**
     * @param inter 接口，wht 返回码，map封装
     * 请求数据
     */
    public void interQuery_HuoTi(String inter, Map<String, Object> map, final Handler handler, final int looptype, final int wht) {
        // Sends to a fixed host rather than API_URL, with the map as a JSON body; looptype is
        // passed through to HttpUtil.sendHttpPostRequest_huoti.
        final String weburl ="http://dev.liveness.example:8000"+ inter;
        Log.e("123",inter + "：活体地址：" + weburl);
        JSONObject jsonObj = new JSONObject(map);
        Log.e("123", inter + "：POST传递过去的字符：" + jsonObj.toString());
        HttpUtil.sendHttpPostRequest_huoti(looptype,context, weburl, jsonObj.toString(), new HttpCallbackListener() {
            @Override
            public void onFinish(String response) {
                try {
                    // Same "Data" normalisation as interQuery before the ReturnJson is posted
                    // under wht.
                    JSONObject obj = new JSONObject(response);
                    JSONObject obj1=new JSONObject();
                    obj1.put("return_data", "");
                    if (obj.has("Data")) {
                        String Data= obj.getString("Data");

                        if (TextUtils.isEmpty(Data) || "null".equals(Data) || Data==null) {
                            obj.put("Data", obj1);
                            response = obj.toString();
                        }
                    }else{
                        obj.put("Data", obj1);
                        response = obj.toString();
                    }
                } catch (JSONException e) {
                    Log.e("123", "JSONObject错误:" + e.toString());
                }

                LogUtil.loge("123", inter + "：POST数据返回：" + response);
                Message message = new Message();
                ReturnJson json = fromJson(response, ReturnJson.class);
                message.what = wht;
                message.obj = json;
                handler.sendMessage(message);
            }

            @Override
            public void onError(Exception e) {
                // Network failures post what 0 with no obj.
                try {
                    Message message = new Message();
                    message.what = 0;
                    handler.sendMessage(message);
                }catch (Exception ex){
                    Log.e("123",  "HuoTi_interQuery错误信息：" + e.getMessage());
                    Log.e("123", "HuoTi_interQuery错误信息：捕获异常" + ex.getMessage());
                }

            }
        });
    }

    /**
     * @param inter 接口，wht 返回码，map封装
     * 请求数据
     */
    public void interQuery_HuoTi2(String inter, Map<String, Object> map, final Handler handler, final int looptype, final int wht) {
        // Same as interQuery_HuoTi except that the URL is built from API_URL.
        final String weburl = HttpConn.API_URL + inter;
        Log.e("123",inter + "：活体地址：" + weburl);
        JSONObject jsonObj = new JSONObject(map);
        Log.e("123", inter + "：POST传递过去的字符：" + jsonObj.toString());
        HttpUtil.sendHttpPostRequest_huoti(looptype,context, weburl, jsonObj.toString(), new HttpCallbackListener() {
            @Override
            public void onFinish(String response) {
                try {
                    // Same "Data" normalisation; the parsed ReturnJson is then posted under wht.
                    JSONObject obj = new JSONObject(response);
                    JSONObject obj1=new JSONObject();
                    obj1.put("return_data", "");
                    if (obj.has("Data")) {
                        String Data= obj.getString("Data");

                        if (TextUtils.isEmpty(Data) || "null".equals(Data) || Data==null) {
                            obj.put("Data", obj1);
                            response = obj.toString();
                        }
                    }else{
                        obj.put("Data", obj1);
                        response = obj.toString();
                    }
                } catch (JSONException e) {
                    Log.e("123", "JSONObject错误:" + e.toString());
                }

                LogUtil.loge("123", inter + "：POST数据返回：" + response);
                Message message = new Message();
                ReturnJson json = fromJson(response, ReturnJson.class);
                message.what = wht;
                message.obj = json;
                handler.sendMessage(message);
            }

            @Override
            public void onError(Exception e) {
                // Network failures post what 0 with no obj, as in the other request methods.
                try {
                    Message message = new Message();
                    message.what = 0;
                    handler.sendMessage(message);
                }catch (Exception ex){
                    Log.e("123",  "HuoTi_interQuery错误信息：" + e.getMessage());
                    Log.e("123", "HuoTi_interQuery错误信息：捕获异常" + ex.getMessage());
                }

            }
        });
    }
}
