/*
 * Declares the interfaces that join the bill-detail screen: the presenter takes the request
 * string, passes it to the model with a listener, and reports back through the view's success and
 * failure callbacks.
 */
package cn.welraria.app.activity.billdetails;

import cn.welraria.app.inter.HttpCallbackListener;
import cn.welraria.app.mvp.modle.IModel;
import cn.welraria.app.mvp.view.IView;

public class AccountBookDetailedContract {
    //View的接口类
    interface View extends IView {
        void onExampleSuccess(String result);
        void onExampleFail(Throwable th, String key, String msg);
    }

    //Modle的接口类
    interface Modle extends IModel {
        void getBillDetails(String data, HttpCallbackListener listener);
    }

    //Presenter的接口类
    interface Presenter {
        void getBillDetails(String data);
    }
}
