/*
 * Parses HTML with the framework parser, then swaps each image span that has a drawable for an
 * HtmlImageSpan carrying the same drawable and source over the same range.
 */
package cn.welraria.app.view.library.core;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import cn.welraria.app.view.library.interfase.IHtmlImageGetter;
import cn.welraria.app.view.library.interfase.IHtmlTagHandle;

/**
 * HTML 转富文本，图片换成与文字行竖直居中的 HtmlImageSpan。
 */
public class HHtml {

    /** A null source gives empty text; imageGetter and tagHandle may be null. */
    public static Spanned fromHtml(String source, IHtmlImageGetter imageGetter, IHtmlTagHandle tagHandle) {
        Spanned spanned = Html.fromHtml(source == null ? "" : source, Html.FROM_HTML_MODE_LEGACY, imageGetter, tagHandle);
        // Copied into a builder because spans can only be removed and added on mutable text.
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        for (ImageSpan span : builder.getSpans(0, builder.length(), ImageSpan.class)) {
            // Image spans without a drawable are left as they are.
            if (span.getDrawable() == null) {
                continue;
            }
            int start = builder.getSpanStart(span), end = builder.getSpanEnd(span);
            builder.removeSpan(span);
            builder.setSpan(new HtmlImageSpan(span.getDrawable(), span.getSource()), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
