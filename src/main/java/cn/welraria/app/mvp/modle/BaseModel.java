/*
 * Base model that builds the Retrofit API service when constructed and collects added
 * subscriptions in a lazily created CompositeDisposable, so that unSubscribe can dispose them all
 * together.
 */
package cn.welraria.app.mvp.modle;

import cn.welraria.app.mvp.api.IApiService;
import cn.welraria.app.mvp.api.RetrofitHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseModel implements IModel {

    protected IApiService mApi;


    public BaseModel() {
        mApi = RetrofitHelper.getInstance().createApiService("http://api.example/api/");

    }


    @Override
    public void unSubscribe() {
        if (compositeDisposable != null) {
            // clear disposes all held subscriptions but leaves the container usable for later
            // adds.
            compositeDisposable.clear();
        }
    }

    //-------------------------------------RxJava--------------------------------------------
    private CompositeDisposable compositeDisposable;

    @Override
    public void addSubscribe(Observer subscription) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        // The observer must also implement Disposable, or this cast throws ClassCastException.
        compositeDisposable.add((Disposable) subscription);
    }
    //-------------------------------------RxJava----------------------------------------------
}
