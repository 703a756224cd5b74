/*
 * Shows HTML source as styled text. The source is converted by HHtml.fromHtml, using an HtmlGetter
 * tied to this view to load images.
 */
package cn.welraria.app.view.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.welraria.app.view.library.core.HHtml;
import cn.welraria.app.view.library.core.HtmlGetter;
import cn.welraria.app.view.library.interfase.IHtmlTagHandle;

public class HtmlTextView extends TextView {

    /**
     * Tag handler passed to HHtml.fromHtml; nothing in this class assigns it, so it stays null
     * unless set elsewhere.
     */
    private IHtmlTagHandle mTagHandle = null;

    public HtmlTextView(Context context) {
        super(context);
        initViews(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {


    }

    /**
     * 设置源码
     * @param source html源码
     */
    public void setHtml(String source){
        // A new HtmlGetter is built on each call, so images resolve against this view's current
        // resources and package name.
        setText(HHtml.fromHtml(source, new HtmlGetter(this), mTagHandle));
    }
}
