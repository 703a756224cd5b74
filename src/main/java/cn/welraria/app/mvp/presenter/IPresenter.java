package cn.welraria.app.mvp.presenter;

import cn.welraria.app.mvp.view.IView;

/**
 * Presenter基类，主要管理V层的绑定与解绑
 */

public interface IPresenter<V extends IView> {
    /**
     * View层绑定
     */
    void attachView(V view);

    /**
     * View层解绑
     */
    void detachView();

    /**
     * 判断View层是否已绑定
     */
    boolean isViewAttach();
}
