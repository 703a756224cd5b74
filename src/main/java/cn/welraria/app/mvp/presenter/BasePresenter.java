/*
 * Holds the attached view weakly, so a presenter that outlives its screen does not keep that
 * screen in memory. It owns one model, created on the first attach.
 */
package cn.welraria.app.mvp.presenter;

import cn.welraria.app.mvp.modle.IModel;
import cn.welraria.app.mvp.view.IView;

import java.lang.ref.WeakReference;

/**
 * Presenter 基类：绑定时建好 Model，解绑时取消 Model 的订阅；View 以弱引用持有。
 */
public abstract class BasePresenter<V extends IView, M extends IModel> implements IPresenter<V> {

    protected M mModel;
    private WeakReference<V> viewRef;

    protected abstract M createModule();

    @Override
    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
        if (mModel == null) {
            // The model is built once; a later attachView reuses it instead of creating another.
            mModel = createModule();
        }
    }

    @Override
    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
        if (mModel != null) {
            // The model is unsubscribed but kept, so reattaching reuses the same instance.
            mModel.unSubscribe();
        }
    }

    @Override
    public boolean isViewAttach() {
        return viewRef != null && viewRef.get() != null;
    }

    /** 已解绑时为 null */
    public V getView() {
        // Also null once the view has been garbage-collected; callers check before use.
        return viewRef == null ? null : viewRef.get();
    }
}
