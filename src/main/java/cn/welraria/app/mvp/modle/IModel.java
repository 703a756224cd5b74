package cn.welraria.app.mvp.modle;

import io.reactivex.Observer;

/**
 * Model基类，主要用于管理observe的解绑，防止内存泄漏
 */

public interface IModel {
    /**
     * 取消绑定
     */
    void unSubscribe();
    /**
     * 添加observe管理
     */
    void addSubscribe(Observer subscriber);

}
