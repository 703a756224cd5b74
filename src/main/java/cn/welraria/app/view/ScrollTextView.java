/*
 * Shows recent receipts as a vertical ticker made of two stacked rows, each with an
 * amount-and-source text and a time text. setList stores the items and appends a copy of the first
 * one. startScroll then fills the first row and posts a Handler task. Every 3 seconds, that task
 * writes the current and next items into the rows, slides one row out and slides the other in.
 * stopScroll cancels the pending task. setList must be called before startScroll.
 */
package cn.welraria.app.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.bean.MainFragment0_Bean;
import cn.welraria.app.util.DateUtil;
import cn.welraria.app.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ScrollTextView extends LinearLayout {
    private TextView mBannerTV1;
    private TextView mBannerTV2;
    private TextView mBannerTV3;
    private TextView mBannerTV4;
    private LinearLayout linear1;
    private LinearLayout linear2;

    private Handler handler;
    private Runnable runnable;
    /**
     * Flipped at the start of every tick. When true, linear1 slides out and linear2 slides in;
     * when false, the roles swap.
     */
    private boolean isShow = false;
    /**
     * Index of the current item; it moves forward one per tick and goes back to 0 at the last
     * index.
     */
    private int position = 0;
    private List<MainFragment0_Bean.RecentReceiptsBean> list;
    //第一行的位移动画起止位置
    private int startY1, endY1;
    //第二行的位移动画起止位置
    private int startY2, endY2;
    //item偏移
    private int offsetY = 100;
    //是否执行了延迟任务
    private boolean hasPostRunnable = false;

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollTextView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View inflate = LayoutInflater.from(context).inflate(R.layout.widget_scroll_text_layout, this);

        mBannerTV1 = inflate.findViewById(R.id.tv_banner1);
        mBannerTV2 = inflate.findViewById(R.id.tv_banner2);
        mBannerTV3 = inflate.findViewById(R.id.tv_banner3);
        mBannerTV4 = inflate.findViewById(R.id.tv_banner4);

        linear1 = inflate.findViewById(R.id.linear1);
        linear2 = inflate.findViewById(R.id.linear2);

        // The no-argument Handler posts to the looper of the thread that builds the view, so every
        // tick runs on that thread.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                isShow = !isShow;

                // Items A,B,C are stored as A,B,C,A. The ticks show the index pairs (0,1), (1,2)
                // and (2,3). Position 3 is then the last index, so it resets and the next tick
                // gives (0,1) again. Indexes 3 and 0 hold the same item, so the wrap looks
                // continuous.
                if (position == list.size() - 1) {
                    position = 0;
                }

                int position1 = position++;
                int position3 = position;

                // The incoming row always gets the next item (position3) and the outgoing row the
                // current one (position1). Which text views receive which item therefore depends
                // on isShow.
                if (isShow) {
                    mBannerTV1.setText("成功收款" + StringUtil.StringDecimalFormat(Double.valueOf(list.get(position1).getReceivables())) + "元,来自" + list.get(position1).getPaymentMethod());
                    mBannerTV2.setText(setDate(list.get(position1).getAddtime()));
                    mBannerTV3.setText("成功收款" + StringUtil.StringDecimalFormat(Double.valueOf(list.get(position3).getReceivables())) + "元,来自" + list.get(position3).getPaymentMethod());
                    mBannerTV4.setText(setDate(list.get(position3).getAddtime()));
                } else {
                    mBannerTV1.setText("成功收款" + StringUtil.StringDecimalFormat(Double.valueOf(list.get(position3).getReceivables())) + "元,来自" + list.get(position3).getPaymentMethod());
                    mBannerTV2.setText(setDate(list.get(position3).getAddtime()));
                    mBannerTV3.setText("成功收款" + StringUtil.StringDecimalFormat(Double.valueOf(list.get(position1).getReceivables())) + "元,来自" + list.get(position1).getPaymentMethod());
                    mBannerTV4.setText(setDate(list.get(position1).getAddtime()));
                }
                // With isShow true, linear1 moves from 0 to -offsetY (out) and linear2 from
                // offsetY to 0 (in). With isShow false the directions swap, and each move lasts
                // 300 ms.
                startY1 = isShow ? 0 : offsetY;
                endY1 = isShow ? -offsetY : 0;
                ObjectAnimator
                        .ofFloat(linear1, "translationY", startY1, endY1)
                        .setDuration(300)
                        .start();
                startY2 = isShow ? offsetY : 0;
                endY2 = isShow ? 0 : -offsetY;
                ObjectAnimator
                        .ofFloat(linear2, "translationY", startY2, endY2)
                        .setDuration(300)
                        .start();
                // Reposting itself keeps the loop running until stopScroll removes it.
                handler.postDelayed(this, 3000);
            }
        };
    }

    /*转换yyyy-MM-dd HH:mm:ss类型为HH:mm类型*/
    private String setDate(String addTime) {
        String s = DateUtil.date2TimeStamp(addTime, "yyyy-MM-dd HH:mm:ss");
        // A null, empty or literal "null" result gives an empty time text.
        if (s == null || s.isEmpty() || s.equals("null"))
            return "";
        // Appending "000" multiplies the value by 1000, turning seconds into the milliseconds that
        // Date expects.
        Long millis = Long.valueOf(s + "000");
        Date d = new Date(millis);
        // The formatter uses the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(d);
    }

    public List<MainFragment0_Bean.RecentReceiptsBean> getList() {
        return list;
    }

    public void setList(List<MainFragment0_Bean.RecentReceiptsBean> list) {
        this.list = list;
        // 末尾补上第一项，使滚动能衔接回开头
        if (list.size() > 1) {
            // A one-item list gets no copy, and startScroll never schedules ticks for it.
            list.add(list.get(0));
        }
    }

    public void startScroll() {
        // The first item is shown right away, before any tick runs.
        mBannerTV1.setText("成功收款" + StringUtil.StringDecimalFormat(Double.valueOf(list.get(0).getReceivables())) + "元,来自" + list.get(0).getPaymentMethod());
        mBannerTV2.setText(list.get(0).getAddtime());
        if (list.size() > 1) {
            // The flag stops repeated calls from posting a second loop, which would double the
            // tick rate.
            if (!hasPostRunnable) {
                hasPostRunnable = true;
                handler.postDelayed(runnable, 3000);
            }
        } else {
            hasPostRunnable = false;
        }
    }

    public void stopScroll() {
        handler.removeCallbacks(runnable);
        // Resetting the flag lets a later startScroll post the task again.
        hasPostRunnable = false;
    }

    /**
     * Maps the codes "0" to "4" to payment channel labels, and any other code to an empty string.
     * A null argument throws a NullPointerException in the switch.
     */
    public String getType(String s) {
        switch (s) {
            case "0":
                s = "微信";
                break;
            case "1":
                s = "支付宝";
                break;
            case "2":
                s = "qq钱包";
                break;
            case "3":
                s = "银联二维码";
                break;
            case "4":
                s = "翼支付";
                break;
            default:
                s = "";
                break;
        }

        return s;
    }
}
