/*
 * View-side callbacks for showing or hiding loading progress and for reporting request failures
 * and network errors.
 */
package cn.welraria.app.mvp.view;

public interface IView {
    /**
     * 显示进度条
     */
    void showLoading();

    /**
     * 隐藏进度条
     */
    void dismissLoading();

    /**
     * 加载失败
     */
    void onFail(Throwable throwable, String msg, String returnMsg);
    /**
     *请求访问网络失败
     */
    void onNetError();

}
