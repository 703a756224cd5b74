/*
 * Supplies a wheel with an item count and a display string for each index, and tells the attached
 * wheel to redraw when its data is replaced.
 */
package cn.welraria.app.datepicker.genview;

import cn.welraria.app.datepicker.view.WheelView;

/**
 * 滚轮数据：每项显示 toString()。改了数据后调 notifyDataChangedEvent 让滚轮刷新。
 */
public class WheelGeneralAdapter {

    private Object[] data;
    private WheelView wheel;

    public WheelGeneralAdapter(Object[] data) {
        setData(data);
    }

    public void setData(Object[] data) {
        // Null becomes an empty array, so getItemsCount returns 0 instead of failing.
        this.data = data == null ? new Object[0] : data;
    }

    public void notifyDataChangedEvent() {
        if (wheel != null) {
            wheel.onDataChanged();
        }
    }

    /** Called by WheelView.setViewAdapter. */
    public void attach(WheelView wheel) {
        this.wheel = wheel;
    }

    public int getItemsCount() {
        return data.length;
    }

    public String getItemText(int index) {
        // Out-of-range indexes and null entries show as an empty string.
        return index >= 0 && index < data.length && data[index] != null ? data[index].toString() : "";
    }
}
