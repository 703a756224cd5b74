// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview.view): a dialog with a
// date picker (and a time picker when the type shows hours or minutes); "确定" calls onTimeSelect
// with the picked Date, "取消" closes it.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    private final TimePickerBuilder b;
    private Calendar date = Calendar.getInstance();

    public TimePickerView(TimePickerBuilder builder) {
        b = builder;
    }

    public void setDate(Calendar date) {
        this.date = date == null ? Calendar.getInstance() : (Calendar) date.clone();
    }

    public void show() {
        LinearLayout box = new LinearLayout(b.context);
        box.setOrientation(LinearLayout.VERTICAL);
        DatePicker dp = new DatePicker(b.context);
        if (b.startDate != null) dp.setMinDate(b.startDate.getTimeInMillis());
        if (b.endDate != null) dp.setMaxDate(b.endDate.getTimeInMillis());
        dp.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        if (b.type[0] || b.type[1] || b.type[2]) box.addView(dp);
        TimePicker tp = new TimePicker(b.context);
        tp.setIs24HourView(true);
        tp.setHour(date.get(Calendar.HOUR_OF_DAY));
        tp.setMinute(date.get(Calendar.MINUTE));
        // Hours and minutes are shown or hidden together, and seconds (type[5]) are never shown.
        // The library gives each column its own wheel, and its picker view is not an AlertDialog.
        if (b.type[3] || b.type[4]) box.addView(tp);
        TextView title = new TextView(b.context);
        title.setText(b.title);
        title.setTextSize(b.titleSize);
        title.setPadding(40, 30, 40, 10);
        AlertDialog dialog = new AlertDialog.Builder(b.context)
                .setCustomTitle(title)
                .setView(box)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    Calendar c = (Calendar) date.clone();
                    c.set(dp.getYear(), dp.getMonth(), dp.getDayOfMonth());
                    if (b.type[3] || b.type[4]) {
                        c.set(Calendar.HOUR_OF_DAY, tp.getHour());
                        c.set(Calendar.MINUTE, tp.getMinute());
                    }
                    date = c;
                    if (b.listener != null) b.listener.onTimeSelect(c.getTime(), null);
                })
                .show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(b.submitColor);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(b.cancelColor);
    }
}
