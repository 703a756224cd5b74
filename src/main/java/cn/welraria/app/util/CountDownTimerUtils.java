/*
 * Drives a resend countdown on a TextView, blocking clicks while it ticks and restoring them with
 * a plain label at the end.
 */
package cn.welraria.app.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * CountDownTimer类实现的是一个倒计时功能，在规定的时间内逐渐减小时间差，并且每间隔一段时间会回调一次方法，直到倒计时结束方法才会停止。
 */

public class CountDownTimerUtils extends CountDownTimer {

    private TextView mTextView;

    /*
     *millisInFuture 总时长，countDownInterval间隔时长 单位毫秒
     *第一个参数指的是总时长,第二个参数指的是间隔时间
     */
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
    }

    //在这个方法中可以写计时过程中要实现的功能
    @Override
    public void onTick(long millisUntilFinished) {
        // 防止计时过程中重复点击
        mTextView.setClickable(false);
        // Shows whole seconds by integer division, so 59500 ms left shows 59.
        mTextView.setText("重新发送(" + millisUntilFinished / 1000 + ")");
        mTextView.setTextColor(Color.parseColor("#FC9301"));
    }

    //在这个方法中可以写计时结束后要实现的功能
    @Override
    public void onFinish() {
        mTextView.setText("重新发送");
        // 重新获得点击
        mTextView.setClickable(true);

        // The same color as during the countdown, so only the text and clickability change.
        mTextView.setTextColor(Color.parseColor("#FC9301"));
    }


}
