/*
 * Throttles a view's clicks: an Observable installs a click listener when subscribed, emits the
 * view on each click, and throttleFirst passes only the first click of each window to the caller's
 * MyClickListener.
 */
package cn.welraria.app.mvp.api.rx;

import android.view.View;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * RxJava 扩展 防止按钮重复点击
 * <p>
 * 使用:MyClick.RxOnClickListener(view, new MyClickListener() {
 *
 * @Override public void onClick(View view) {
 * }
 * });
 */

public class MyClick {

    /**
     * Window length for throttleFirst, shared by every call because it is static.
     */
    private static int seconds = 2;// 秒作为单位
    /**
     * 防重复点击 单位 秒 两秒点击一次
     *
     * @param view                     需要绑定的view
     * @param myClickListener          要执行的操作
     */
    public static void RxOnClickListener(final View view, final MyClickListener myClickListener){
        Observable observable = Observable.create(new ObservableOnSubscribe<View>() {
            @Override
            public void subscribe(final ObservableEmitter<View> emitter) throws Exception {
                // Replaces any click listener already set on the view.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        emitter.onNext(view);
                    }
                });
            }
        });
        Observer observer = new Observer<View>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(View view) {
                myClickListener.onClick(view);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        // Subscribing is what installs the listener; with clicks at 0 s, 0.5 s and 2.1 s, only the
        // ones at 0 s and 2.1 s reach the callback.
        observable.throttleFirst(seconds, TimeUnit.SECONDS).subscribe(observer);
    }

}
