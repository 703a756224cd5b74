/*
 * Implements the IView callbacks on top of BaseActivity. Loading shows or closes the inherited
 * mdialog, and failures become short toasts, while the presenter's attach and detach follow the
 * activity's create and destroy.
 */
package cn.welraria.app.mvp;

import android.os.Bundle;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.mvp.presenter.BasePresenter;
import cn.welraria.app.mvp.view.IView;
import cn.welraria.app.view.LoadingDialog;

/**
 * MVP 界面基类：onCreate 里设好 getLayoutId() 布局，建好 Presenter 并绑定本界面，onDestroy 解绑。
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements IView {

    protected P mPresenter;

    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the presenter exists, so its views are in place when attachView
        // runs.
        setContentView(getLayoutId());
        mPresenter = createPresenter();
        // createPresenter may return null, so each presenter call here is guarded.
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // Detaching before super.onDestroy clears the presenter's view reference and
            // unsubscribes its model while the activity is still intact.
            mPresenter.detachView();
        }
        LoadingDialog.closeDialog(mdialog);
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        // Each call creates a new dialog and overwrites mdialog, so only the latest one is closed
        // later.
        mdialog = LoadingDialog.create(this, "加载中.....");
    }

    @Override
    public void dismissLoading() {
        LoadingDialog.closeDialog(mdialog);
    }

    @Override
    public void onFail(Throwable throwable, String msg, String returnMsg) {
        // The server text wins when non-empty; e.g. returnMsg "" with msg "timeout" shows
        // "timeout".
        Toast.makeText(this, returnMsg != null && returnMsg.length() > 0 ? returnMsg : msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetError() {
        Toast.makeText(this, R.string.app_error, Toast.LENGTH_SHORT).show();
    }
}
