/*
 * Builds a date-only picker on each call, starts it at today and reports the confirmed date
 * through GetDateCallback as yyyy-MM-dd text.
 */
package cn.welraria.app.publicactivity.public_utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import cn.welraria.app.publicactivity.public_callback.GetDateCallback;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 年月日选择器，默认选中今天，确定后回调 yyyy-MM-dd。
 */
public class GetDateUtil {

    public static void setTime(Activity activity, String title, final GetDateCallback callback) {
        // setType's six flags show year, month and day and hide hour, minute and second.
        TimePickerView pvTime = new TimePickerBuilder(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // SimpleDateFormat follows the device's default locale and time zone, and a new
                // one is made for each pick.
                callback.getDate(new SimpleDateFormat("yyyy-MM-dd").format(date));
            }
        })
                .setTitleSize(15)
                .setTitleText(title)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setType(new boolean[]{true, true, true, false, false, false})
                .build();
        // Calendar.getInstance() is the current moment, so the wheels start on today's date.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }
}
