/*
 * Reads a text file from the app's assets and returns its whole contents as one string.
 */
package cn.welraria.app.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GetJsonDataUtil {
    /*
    * 直接获取assets中定义好的json数据
    * */
    public String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // 获取assets文件管理
            AssetManager am = context.getAssets();
            //打开该文件并读取
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(am.open(fileName)))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are joined with no separator, so the line breaks are dropped from the
                    // result.
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            // On an IOException, the method returns whatever was read so far, which may be an
            // empty string.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
