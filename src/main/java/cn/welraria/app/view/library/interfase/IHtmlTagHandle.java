package cn.welraria.app.view.library.interfase;

import android.text.Html;

/**
 * HTML 中系统不认识的标签交给它处理。
 */
public interface IHtmlTagHandle extends Html.TagHandler {
}
