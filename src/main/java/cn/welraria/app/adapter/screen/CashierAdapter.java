/*
 * Adds no behaviour of its own. Its nested listener declares nothing new, so any implementation of
 * it is also the parent's listener and can be passed to the inherited setter.
 */
package cn.welraria.app.adapter.screen;

import android.content.Context;

import cn.welraria.app.bean.get.GetDictionaries;

import java.util.List;

/**
 * 筛选页的收银员单选标签，行为同 PaymentMethodAdapter。
 */
public class CashierAdapter extends PaymentMethodAdapter {

    public interface OnItemClickListener extends PaymentMethodAdapter.OnItemClickListener {
    }

    public CashierAdapter(Context context, List<GetDictionaries.DictionariesBean.DictionaryDetailssBean> list) {
        super(context, list);
    }
}
