/*
 * Only forwards its constructor arguments, so tag drawing, single selection and click reporting
 * all come from PaymentMethodAdapter.
 */
package cn.welraria.app.adapter.screen;

import android.content.Context;

import cn.welraria.app.bean.get.GetDictionaries;

import java.util.List;

/**
 * 筛选页的收款店铺单选标签，监听沿用 PaymentMethodAdapter.OnItemClickListener。
 */
public class CollectingShopAdapter extends PaymentMethodAdapter {

    public CollectingShopAdapter(Context context, List<GetDictionaries.DictionariesBean.DictionaryDetailssBean> list) {
        super(context, list);
    }
}
