/*
 * Wraps a WheelView around a list of ItemsBean: setData turns each item's show text into the
 * wheel's labels, and the view registers itself as its own wheel listener. Only the end of a
 * scroll is acted on, mapping the wheel's current index back into the stored list and passing that
 * item to the select listener.
 */
package cn.welraria.app.view.mypicker;

import android.content.Context;
import android.util.AttributeSet;

import cn.welraria.app.bean.GetTimeingLementListBean;
import cn.welraria.app.datepicker.genview.WheelGeneralAdapter;
import cn.welraria.app.datepicker.view.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 结算时间滚动选择器：显示各项的 show 文字，滚动停下后回调选中项。
 */
public class PickerScrollView extends WheelView implements WheelView.OnWheelListener {

    private List<GetTimeingLementListBean.ItemsBean> list = new ArrayList<>();
    private onSelectListener selectListener;

    public interface onSelectListener {
        void onSelect(GetTimeingLementListBean.ItemsBean pickers);
    }

    public PickerScrollView(Context context) {
        this(context, null);
    }

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addListener(this);
    }

    public void setData(List<GetTimeingLementListBean.ItemsBean> data) {
        // Keeps the caller's list itself, while the labels are copied into the adapter now; null
        // becomes an empty list.
        list = data == null ? new ArrayList<GetTimeingLementListBean.ItemsBean>() : data;
        String[] texts = new String[list.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = list.get(i).getShow();
        }
        setViewAdapter(new WheelGeneralAdapter(texts));
    }

    /** Moves to the first item whose show text equals selected, without calling the listener. */
    public void setSelected(String selected) {
        for (int i = 0; i < list.size(); i++) {
            // Items whose show text is null never match; if nothing matches, the wheel position is
            // left unchanged.
            if (list.get(i).getShow() != null && list.get(i).getShow().equals(selected)) {
                setCurrentItem(i);
                return;
            }
        }
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.selectListener = listener;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // The bound check skips the callback when the list is empty or the index lies beyond it.
        if (selectListener != null && getCurrentItem() < list.size()) {
            selectListener.onSelect(list.get(getCurrentItem()));
        }
    }
}
