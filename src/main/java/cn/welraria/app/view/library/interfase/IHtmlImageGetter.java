package cn.welraria.app.view.library.interfase;

import android.text.Html;

/**
 * HTML 图片加载：按 img 的 src 返回 Drawable（需设好 bounds），返回 null 则不显示。
 */
public interface IHtmlImageGetter extends Html.ImageGetter {
}
