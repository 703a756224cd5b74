/*
 * Stores strings in one file per key under the app cache directory. Each file holds an expiry time
 * in milliseconds on its first line and the value after it. put writes that header; getAsString
 * reads the whole file back, splits it at the first newline, and deletes any file that has expired
 * or has no header.
 */
package cn.welraria.app.datepicker.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 文件缓存：每个键一个文件，存放在应用缓存目录的 ACache 下，可设保存秒数，过期后读出为 null。
 */
public class ACache {

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        dir.mkdirs();
        return new ACache(dir);
    }

    private File file(String key) {
        // The file name is the decimal hashCode of the key, so the key itself is not stored.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    /** 永久保存 */
    public void put(String key, String value) {
        // Expiry 0 marks an entry that never expires.
        write(key, 0, value);
    }

    /** 保存 saveTime 秒 */
    public void put(String key, String value, int saveTime) {
        // For example, saveTime 60 gives an expiry of now + 60000 ms.
        write(key, System.currentTimeMillis() + saveTime * 1000L, value);
    }

    private void write(String key, long expiry, String value) {
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write((expiry + "\n" + (value == null ? "" : value)).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A failed write removes the file, so a partial entry is not read later.
            file(key).delete();
        }
    }

    /** 没有或已过期返回 null */
    public String getAsString(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        byte[] bytes = new byte[(int) f.length()];
        try (FileInputStream in = new FileInputStream(f)) {
            int n = 0;
            while (n < bytes.length) {
                int r = in.read(bytes, n, bytes.length - n);
                if (r < 0) break;
                n += r;
            }
        } catch (IOException e) {
            return null;
        }
        String s = new String(bytes, StandardCharsets.UTF_8);
        int nl = s.indexOf('\n');
        long expiry = nl > 0 ? Long.parseLong(s.substring(0, nl)) : 0;
        if (nl < 0 || (expiry != 0 && System.currentTimeMillis() > expiry)) {
            f.delete();
            return null;
        }
        return s.substring(nl + 1);
    }
}
