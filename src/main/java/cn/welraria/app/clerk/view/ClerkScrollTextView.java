/*
 * Shows recent receipts one at a time in two stacked rows and, when there is more than one
 * receipt, swaps them every PERIOD ms by sliding one row out and the other in. setList copies the
 * entries and resets the index but draws nothing, so startScroll has to follow it to fill the
 * first row and start the loop. A Runnable that reposts itself on the view's Handler drives the
 * loop, and stopScroll or detaching the view removes it.
 */
package cn.welraria.app.clerk.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.clerk.bean.ClerkHomeFragmentBean;
import cn.welraria.app.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 收银员首页的最近收款滚动条：显示一笔收款（金额、支付方式、时分），每 3 秒上滑换下一笔，循环播放。
 */
public class ClerkScrollTextView extends LinearLayout {

    /**
     * Delay between swaps, in milliseconds.
     */
    private static final long PERIOD = 3000;

    private final TextView[] texts = new TextView[4];
    private final LinearLayout linear1, linear2;
    private final Handler handler = new Handler();
    private List<ClerkHomeFragmentBean.RecentReceiptsBean> list = new ArrayList<>();
    private int position = 0;
    /**
     * The row currently on show; it stays null until startScroll runs.
     */
    private LinearLayout front;

    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The row on show slides up and out while the other row, holding the next entry,
            // slides in from below; the two rows then swap roles.
            position = (position + 1) % list.size();
            LinearLayout out = front, in = front == linear1 ? linear2 : linear1;
            // position has already wrapped, so with three entries it runs 0, 1, 2, 0; fill writes
            // slots 0 and 1 for linear1 and slots 2 and 3 for linear2.
            fill(in == linear1 ? 0 : 2, list.get(position));
            // Before layout the height is 0, so 100 px is used as the slide distance.
            float offset = getHeight() > 0 ? getHeight() : 100;
            ObjectAnimator.ofFloat(out, "translationY", 0, -offset).setDuration(300).start();
            ObjectAnimator.ofFloat(in, "translationY", offset, 0).setDuration(300).start();
            front = in;
            // Reposting keeps the loop going until stopScroll removes it.
            handler.postDelayed(this, PERIOD);
        }
    };

    public ClerkScrollTextView(Context context) {
        this(context, null);
    }

    public ClerkScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_scroll_text_layout, this);
        texts[0] = findViewById(R.id.tv_banner1);
        texts[1] = findViewById(R.id.tv_banner2);
        texts[2] = findViewById(R.id.tv_banner3);
        texts[3] = findViewById(R.id.tv_banner4);
        linear1 = findViewById(R.id.linear1);
        linear2 = findViewById(R.id.linear2);
    }

    /** Keeps a copy of the list; the caller's list is not changed. */
    public void setList(List<ClerkHomeFragmentBean.RecentReceiptsBean> list) {
        this.list = list == null ? new ArrayList<ClerkHomeFragmentBean.RecentReceiptsBean>() : new ArrayList<>(list);
        // Resetting the index does not redraw anything; call startScroll afterwards.
        position = 0;
    }

    /** Shows the first entry and, with more than one, starts rolling (restarting any earlier roll). */
    public void startScroll() {
        // Removing any pending run first stops a second call from starting a second loop, which
        // would swap rows at twice the rate.
        handler.removeCallbacks(runnable);
        if (list.isEmpty()) {
            return;
        }
        front = linear1;
        fill(0, list.get(0));
        linear1.setTranslationY(0);
        // The second row waits just below the visible area so the first swap can slide it up into
        // place.
        linear2.setTranslationY(getHeight() > 0 ? getHeight() : 100);
        if (list.size() > 1) {
            handler.postDelayed(runnable, PERIOD);
        }
    }

    public void stopScroll() {
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop so the handler does not keep posting for a view that is no longer shown.
        stopScroll();
    }

    private void fill(int row, ClerkHomeFragmentBean.RecentReceiptsBean bean) {
        String amount;
        try {
            // If the amount can't be read as a number, the catch shows the raw value instead.
            amount = StringUtil.StringDecimalFormat(Double.valueOf(bean.getReceivables()));
        } catch (RuntimeException e) {
            amount = String.valueOf(bean.getReceivables());
        }
        texts[row].setText("成功收款" + amount + "元,来自" + bean.getPaymentMethod());
        texts[row + 1].setText(time(bean.getAddtime()));
    }

    /** "yyyy-MM-dd HH:mm:ss" → "HH:mm"; other text is shown as it is. */
    private static String time(String addTime) {
        // A missing time shows as an empty string.
        if (addTime == null) {
            return "";
        }
        try {
            // Example: a value whose time part is 14:05:30 comes out as 14:05.
            return new SimpleDateFormat("HH:mm", Locale.CHINA)
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(addTime));
        } catch (ParseException e) {
            return addTime;
        }
    }
}
