package cn.welraria.app.datepicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import cn.welraria.app.datepicker.genview.WheelGeneralAdapter;
import cn.welraria.app.datepicker.view.WheelView;

/**
 * 滚轮选择器基类：构造时把 getLayout() 填进自身，子类在其中找到各个 WheelView 并用 setWheelListener 装上数据。
 */
public abstract class BaseWheelPick extends FrameLayout implements WheelView.OnWheelListener {

    /** 普通项文字色、选中项文字色 */
    protected int textColor, selectColor;
    /** 每项高度（像素），0 用滚轮默认 */
    protected int textHeight;
    /** 普通项背景色、选中项背景色 */
    protected int textBg, selectTextBg;

    public BaseWheelPick(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(getLayout(), this);
    }

    /**
     * Gives the wheel a new adapter over data, this picker's colours and height, and this picker
     * as its listener. Cyclic wheels are not supported: every picker here passes false.
     */
    protected void setWheelListener(WheelView wheelView, Object[] data, boolean isCyclic) {
        wheelView.setColors(textColor, selectColor, textBg, selectTextBg);
        if (textHeight > 0) {
            wheelView.setItemHeight(textHeight);
        }
        wheelView.setViewAdapter(new WheelGeneralAdapter(data));
        wheelView.addListener(this);
    }

    protected abstract int getItemHeight();

    protected abstract int getLayout();

    protected abstract void setData(Object[] data);
}
