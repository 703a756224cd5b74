/*
 * Only renames the parent. The nested listener adds no methods, so it fits the inherited
 * setOnItemClickLitener, and selection works exactly as in PaymentMethodAdapter.
 */
package cn.welraria.app.adapter.screen;

import android.content.Context;

import cn.welraria.app.bean.get.GetDictionaries;

import java.util.List;

/**
 * 筛选页的终端单选标签，行为同 PaymentMethodAdapter。
 */
public class TerminalAdapter extends PaymentMethodAdapter {

    public interface OnItemClickListener extends PaymentMethodAdapter.OnItemClickListener {
    }

    public TerminalAdapter(Context context, List<GetDictionaries.DictionariesBean.DictionaryDetailssBean> list) {
        super(context, list);
    }
}
