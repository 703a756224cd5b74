/*
 * Connects the bill-detail view to AccountBookDetailedModle, which createModule supplies.
 * getBillDetails forwards the request string to the model and relays the listener's result to
 * getView().
 */
package cn.welraria.app.activity.billdetails;

import cn.welraria.app.inter.HttpCallbackListener;
import cn.welraria.app.mvp.presenter.BasePresenter;

public class AccountBookDetailedPresenter extends BasePresenter<AccountBookDetailedContract.View, AccountBookDetailedContract.Modle> implements AccountBookDetailedContract.Presenter {
    @Override
    protected AccountBookDetailedContract.Modle createModule() {
        return new AccountBookDetailedModle();
    }

    @Override
    public void getBillDetails(String data) {
        mModel.getBillDetails(data, new HttpCallbackListener() {
            @Override
            public void onFinish(String response) {
                getView().onExampleSuccess(response);
            }

            @Override
            public void onError(Exception e) {
                // Failures reach the view with the exception and the fixed key "1" and message "
                // 0", not text taken from the error.
                getView().onExampleFail(e, "1", "   0");
            }
        });
    }
}
