/*
 * Opens the account-change screen and, once created, asks its presenter for the first page of bill
 * details with empty type and amount filters. The request passes from presenter to model and comes
 * back through the contract's View callbacks. Both outcomes are only written to the log under the
 * tag 123, and nothing on screen changes.
 */
package cn.welraria.app.activity.billdetails;

import android.os.Bundle;
import android.util.Log;

import cn.welraria.app.R;
import cn.welraria.app.mvp.BaseMvpActivity;
import cn.welraria.app.util.StringUtil;

/**
 * 账变查询2
 */
public class AccountBookDetailedActivity extends BaseMvpActivity<AccountBookDetailedPresenter> implements AccountBookDetailedContract.View {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected AccountBookDetailedPresenter createPresenter() {
        return new AccountBookDetailedPresenter();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill_details;
    }

    @Override
    protected void initView() {
        /**
         * 账单明细
         * @param logType  类型
         * @param minMoney  最小金额
         * @param maxMoney  最大金额
         * @param PageNumber 第几页
         * @param PageSize 每页几条
         */
        data.clear();
        data.put("logType", "");
        data.put("minMoney", "");
        data.put("maxMoney", "");
        // Page counting starts at 1, and StringUtil.mapTurnStr turns the whole map into one string
        // before it reaches the presenter.
        data.put("PageNumber", "1");
        data.put("PageSize", "10");
        mPresenter.getBillDetails(StringUtil.mapTurnStr(data));
    }

    @Override
    public void onExampleSuccess(String result) {
        Log.e("123", "成功：" + result);
    }

    @Override
    public void onExampleFail(Throwable th, String key, String msg) {
        Log.e("123", "失败："+ key + msg);
    }


}
