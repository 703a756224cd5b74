/*
 * Runs one 60-second countdown per intent action and reports each tick and the end as broadcasts
 * under that same action. onStartCommand replaces any timer already running for the action and
 * registers the new one in the timer map. Each tick and the finish go through send. The finish
 * removes its own entry and calls stopIfIdle, so the service stops itself once no countdown is
 * left.
 */
package cn.welraria.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

/**
 * 短信验证码倒计时：以调用方的 action 启动，60 秒内每秒广播同一 action，
 * 带 "message"（剩余秒数文字）和 "is_enable"（false）；结束时广播 "重新发送" 和 true。
 * 同一 action 再次启动时从 60 秒重新计时；各 action 互不影响。
 */
public class RegisterCodeTimerService extends Service {

    /**
     * Countdown length in milliseconds; ticks arrive every 1000 ms.
     */
    private static final long TOTAL = 60 * 1000;
    /**
     * Running timers keyed by action; an entry leaves on finish or restart, and an empty map is
     * what lets the service stop.
     */
    private final Map<String, CountDownTimer> timers = new HashMap<>();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String action = intent == null ? null : intent.getAction();
        // An intent that is null or has no action starts nothing, and only stops the service when
        // no timer is running.
        if (action == null) {
            stopIfIdle();
            return START_NOT_STICKY;
        }
        // Cancelling the old timer first keeps two countdowns from broadcasting on the same
        // action.
        CountDownTimer old = timers.remove(action);
        if (old != null) {
            old.cancel();
        }
        CountDownTimer timer = new CountDownTimer(TOTAL, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 59500 ms 显示 "60s后重发"
                send(action, (millisUntilFinished + 999) / 1000 + "s后重发", false);
            }

            @Override
            public void onFinish() {
                // The entry is removed before stopIfIdle so the map is empty when this was the
                // last timer.
                timers.remove(action);
                send(action, "重新发送", true);
                stopIfIdle();
            }
        };
        timers.put(action, timer);
        timer.start();
        return START_NOT_STICKY;
    }

    private void send(String action, String message, boolean enable) {
        Intent broadcast = new Intent(action);
        // Limiting the broadcast to this package keeps receivers in other apps from getting it.
        broadcast.setPackage(getPackageName());
        broadcast.putExtra("message", message);
        broadcast.putExtra("is_enable", enable);
        sendBroadcast(broadcast);
    }

    private void stopIfIdle() {
        if (timers.isEmpty()) {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        for (CountDownTimer timer : timers.values()) {
            timer.cancel();
        }
        timers.clear();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
