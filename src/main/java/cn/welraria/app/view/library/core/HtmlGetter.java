/*
 * Turns an image source string from the HTML into a Drawable, choosing the loader by the URI
 * prefix. Assets, local files and drawable resources are decoded to bitmaps and wrapped in an
 * HtmlDrawable sized to the bitmap. http and https sources get an empty placeholder. Empty
 * sources, unknown prefixes and failed decodes all give null.
 */
package cn.welraria.app.view.library.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import cn.welraria.app.view.library.interfase.IHtmlImageGetter;
import cn.welraria.app.view.library.util.Tools;

public class HtmlGetter implements IHtmlImageGetter {

    private String mPackName;

    private Resources mResources;

    private TextView mTextView;

    public HtmlGetter(TextView textView) {
        mTextView = textView;
        mResources = mTextView.getResources();
        mPackName = mTextView.getContext().getPackageName();
    }

    @Override
    public Drawable getDrawable(String imageSource) {
        // Null or empty sources return null before any prefix check.
        if (TextUtils.isEmpty(imageSource))
            return null;

        Bitmap bitmap = null;
        if (imageSource.startsWith("assets://")) {
            String url = imageSource.substring(9);
            bitmap = Tools.getAssetsBitmap(mResources, url);
        } else if (imageSource.startsWith("file://")) {
            bitmap = BitmapFactory.decodeFile(imageSource.substring(7));
        } else if (imageSource.startsWith("drawable://")) {
            String url = imageSource.substring(11);
            bitmap = Tools.getProjectBitmap(mResources, url, mPackName);
        } else if (imageSource.startsWith("http://") || imageSource.startsWith("https://")){
            // Network sources return early and never reach the bitmap wrapping below.
            return loadImageFromHttp(imageSource);
        }

        if (null != bitmap) {
            // The bounds must be set before the drawable is used in a span, because the span
            // measures and draws from them.
            HtmlDrawable drawable = new HtmlDrawable(mResources, bitmap);
            // 边界设为图片原始尺寸
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            return drawable;
        }

        // Reached when no prefix matched or the decode returned null.
        return null;
    }

    /**
     * 网络图片：返回空的占位Drawable
     * @param uri 图片URL地址
     * @return Drawable对象
     */
    private Drawable loadImageFromHttp(String uri){
        // A new LevelListDrawable has no levels and no bounds set, so it draws nothing.
        final LevelListDrawable defaultDrawable = new LevelListDrawable();

        return defaultDrawable;
    }

}
