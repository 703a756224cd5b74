/*
 * Fetches bill details by subscribing to mApi.getBillDetails with the serialized request string.
 * The call runs on the RxJava io scheduler and its results are delivered on the Android main
 * thread, then passed on to the caller's HttpCallbackListener.
 */
package cn.welraria.app.activity.billdetails;

import cn.welraria.app.inter.HttpCallbackListener;
import cn.welraria.app.mvp.modle.BaseModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AccountBookDetailedModle extends BaseModel implements AccountBookDetailedContract.Modle {

    @Override
    public void getBillDetails(String data, final HttpCallbackListener httpCallbackListener) {
        mApi.getBillDetails(data).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
                // Each emitted string goes straight to onFinish on the main thread, so the
                // presenter can update the view directly.
                httpCallbackListener.onFinish(s);
            }

            @Override
            public void onError(Throwable e) {
                httpCallbackListener.onError((Exception) e);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
