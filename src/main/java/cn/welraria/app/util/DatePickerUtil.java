/*
 * Shows bottom-sheet dialogs for picking a date, at day or month precision, or a 24-hour time, and
 * writes the confirmed value into a TextView passed in by the caller. openDialog_Date reads two
 * shared static flags: isShowYue decides whether the day/month toggle row is shown, and the Day
 * and Month tabs set isDay, which the confirm button checks to choose between the "年月日" and "年月"
 * formats. Both flags are static, so a month mode chosen in one dialog still holds when the next
 * dialog opens, until the Day tab or setIsDay resets it. Private helpers hide or show the day
 * column and replace the picker's divider drawable through reflection.
 */
package cn.welraria.app.util;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.welraria.app.R;

import com.dou361.dialogui.DialogUIUtils;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器
 *
 */

public class DatePickerUtil {
    /**
     * isDay is "3" for full-date output and "2" for year-month output; isShowYue equal to "0"
     * shows the toggle row and any other value hides it. Both values outlive a single dialog.
     */
    private static String isDay = "3", isShowYue = "0";

    /**
     * xian sets the selectable range: "0" sets no limits, "1" allows the last seven days, "2" goes
     * back one month, "3" goes back two months and "4" goes back three months, each ending now.
     * Any other non-empty value also sets no limits. An empty string allows 2019/1/1 up to now. A
     * null xian throws at length().
     */
    public static void openDialog_Date(final TextView text, final Context context, String xian) {
        // Today's year, month and day are read first because the switch below moves this same
        // calendar back to compute the minimum date.
        final Calendar calendar = Calendar.getInstance();
        final int year_this = calendar.get(Calendar.YEAR);
        final int month_this = calendar.get(Calendar.MONTH);
        final int day_this = calendar.get(Calendar.DAY_OF_MONTH);
        final View inflate = View.inflate(context, R.layout.dialog_bottom_date, null);
        final View Month_view = inflate.findViewById(R.id.Month_view);
        final View Day_view = inflate.findViewById(R.id.Day_view);
        final LinearLayout linear1 = inflate.findViewById(R.id.linear1);
        final LinearLayout linear2=inflate.findViewById(R.id.linear2);
        final DatePicker datePicker = inflate.findViewById(R.id.datePicker);
        final TextView text1 = inflate.findViewById(R.id.text1);
        LinearLayout Opened_linear = inflate.findViewById(R.id.Opened_linear);

        // Runs before init and before the limits are set. It casts the picker's first child and
        // that child's first child to LinearLayout and every grandchild to NumberPicker, so any
        // other layout throws a ClassCastException here.
        setDatePickerDividerColor(datePicker);

        //禁止子控件获取焦点，避免弹出输入法
        datePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // The toggle row is visible only when isShowYue is exactly "0", so the caller must call
        // setIsShowYue before opening the dialog.
        if (isShowYue.equals("0")) {
            Opened_linear.setVisibility(View.VISIBLE);
        } else {
            Opened_linear.setVisibility(View.GONE);
        }

        // Day tab: shows the day column again, moves the underline to the day tab, swaps linear1
        // in for linear2 and switches the output back to full-date format.
        inflate.findViewById(R.id.Day_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDay(datePicker);
                Month_view.setVisibility(View.GONE);
                Day_view.setVisibility(View.VISIBLE);
                isDay = "3";
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.GONE);
            }
        });
        // Month tab: hides the day column and sets isDay to "2". The picker still holds a day
        // value, but the confirm button leaves it out of the text.
        inflate.findViewById(R.id.Month_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDay(datePicker);
                Month_view.setVisibility(View.VISIBLE);
                Day_view.setVisibility(View.GONE);
                isDay = "2";
                linear1.setVisibility(View.GONE);
                linear2.setVisibility(View.VISIBLE);
            }
        });
        // Used only on the empty-xian path. Month 1 here goes into a parsed date string, so it
        // means January and is not a zero-based Calendar month.
        int min_year = 2019, min_month = 1, min_day = 1;

        // The picker opens on today. text1 is visible only while the selection equals the date
        // captured when the dialog opened.
        datePicker.init(year_this, month_this, day_this, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (year == year_this && monthOfYear == month_this && dayOfMonth == day_this) {
                    text1.setVisibility(View.VISIBLE);
                } else {
                    text1.setVisibility(View.GONE);
                }
            }
        });

        // Date(String) parses "2019/1/1 00:00:01" in the default time zone; time holds that moment
        // in epoch milliseconds.
        String dateStr = min_year + "/" + min_month + "/" + min_day + " 00:00:01";
        Date date = new Date(dateStr);
        long time = date.getTime();
        if (xian.length() > 0) {
            switch (xian) {
                case "0"://不限时间
                    break;
                case "1"://7天内
                    // Going back six days plus today gives seven selectable days: if today is the
                    // 10th, the minimum is the 4th, and 4..10 is seven dates. The minimum keeps
                    // the current time of day.
                    calendar.add(Calendar.DATE, -6);
                    datePicker.setMinDate(calendar.getTimeInMillis());
                    datePicker.setMaxDate(System.currentTimeMillis());
                    break;
                case "2"://1个月
                    // One calendar month back: March 15 gives February 15. Calendar clamps to the
                    // shorter month, so March 31 gives the last day of February.
                    calendar.add(Calendar.MONTH, -1);
                    datePicker.setMinDate(calendar.getTimeInMillis());
                    datePicker.setMaxDate(System.currentTimeMillis());
                    break;
                case "3"://3个月（含本月）
                    // Two months back, so the range spans three calendar months counting the
                    // current one: March 15 gives January 15.
                    calendar.add(Calendar.MONTH, -2);
                    datePicker.setMinDate(calendar.getTimeInMillis());
                    datePicker.setMaxDate(System.currentTimeMillis());
                    break;
                case "4":
                    calendar.add(Calendar.MONTH, -3);
                    datePicker.setMinDate(calendar.getTimeInMillis());
                    datePicker.setMaxDate(System.currentTimeMillis());
                    break;
            }
        } else {
            datePicker.setMinDate(time);
            datePicker.setMaxDate(System.currentTimeMillis());
        }

        // The dialog is built and shown before the confirm listener is attached, because the
        // listener has to capture it to dismiss it.
        final Dialog dialog = DialogUIUtils.showCustomBottomAlert(context, inflate, false, true).show();
        inflate.findViewById(R.id.determine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int mYear = datePicker.getYear();           // 获取设置DatePicker的年
                // DatePicker months are zero-based, so the + 1 makes January print as 1.
                int mMonth = datePicker.getMonth() + 1;    // 获取设置DatePicker的月，0是1月
                int mDay = datePicker.getDayOfMonth();      // 获取设置DatePicker的日
                DialogUIUtils.dismiss(dialog);
                // Reads isDay as it stands at confirm time, so the tab last tapped decides the
                // format, e.g. "2024年5月" in month mode.
                if (isDay.equals("3")) {
                    text.setText(mYear + "年" + mMonth + "月" + mDay + "日");
                } else {
                    text.setText(mYear + "年" + mMonth + "月");
                }
                text.setTextColor(context.getResources().getColor(R.color.c131313));
            }
        });

    }

    /** 弹出时间选择对话框，确定后将"时:分"写入text */
    public static void openDialog_Date1(final TextView text, final Context context) {
        // -1 marks "picker never moved". Single-element arrays let the anonymous listeners write
        // these values, since captured locals must be final.
        final int[] hourOfDay1 = {-1};//时
        final int[] minute1 = {-1};//分
        final String[] hourOfDay = {""};//时
        final String[] minute = {""};//分
        final View inflate = View.inflate(context, R.layout.dialog_bottom_date1, null);
        TimePicker datePicker = inflate.findViewById(R.id.datePicker);
        final Dialog dialog = DialogUIUtils.showCustomBottomAlert(context, inflate, false, true).show();
        datePicker.setIs24HourView(true);
        //记录选择的时、分
        datePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hour, int minuteOfHour) {
                hourOfDay1[0] = hour;
                minute1[0] = minuteOfHour;
            }
        });

        inflate.findViewById(R.id.determine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // If the user never changed the picker, the hour and minute come from the clock at
                // the moment of confirming.
                if (hourOfDay1[0] == -1) {
                    hourOfDay[0] = getHour(new Date()) + "";
                } else {
                    hourOfDay[0] = hourOfDay1[0] + "";
                }
                if (minute1[0] == -1) {
                    minute[0] =  getMinute(new Date()) + "";
                } else {
                    minute[0] = minute1[0] + "";
                }
                // Values are not zero-padded: 9 hours and 5 minutes gives "9:5".
                text.setText(hourOfDay[0] + ":" + minute[0]);
                text.setTextColor(context.getResources().getColor(R.color.c131313));
            }
        });

        dialog.show();
    }

    /**
     * 隐藏月中的某一天
     */
    private static void hideDay(DatePicker mDatePicker) {
        // On API 21 and above, this finds the framework's "day" view by resource name inside the
        // picker. Below API 21, it scans the picker's declared fields for mDaySpinner or
        // mDayPicker. Every exception is caught and printed, so a failed lookup just leaves the
        // day column visible.
        try {
            /* 21及以上包括21版本特殊处理 */
            if (Build.VERSION.SDK_INT >= 21) {
                // getIdentifier returns 0 when no such resource exists, and the check below skips
                // that case.
                int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
                if (dayId != 0) {
                    View dayView = mDatePicker.findViewById(dayId);
                    if (dayView != null) {
                        dayView.setVisibility(View.GONE);
                    }
                }
            } else {
                //低于21版本
                Field f[] = mDatePicker.getClass().getDeclaredFields();
                for (Field field : f) {
                    if ("mDaySpinner".equals(field.getName()) || "mDayPicker".equals(field.getName())) {
                        field.setAccessible(true);
                        Object dayPicker = new Object();
                        try {
                            dayPicker = field.get(mDatePicker);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        ((View) dayPicker).setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示月中的某一天
     */
    private static void showDay(DatePicker mDatePicker) {
        // Mirror of hideDay that sets the same day view back to VISIBLE. It uses the same
        // API-level split and the same catch-all exception handling.
        try {
            /* 21及以上包括21版本特殊处理 */
            if (Build.VERSION.SDK_INT >= 21) {
                int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
                if (dayId != 0) {
                    View dayView = mDatePicker.findViewById(dayId);
                    if (dayView != null) {
                        dayView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                //低于21版本
                Field f[] = mDatePicker.getClass().getDeclaredFields();
                for (Field field : f) {
                    if ("mDaySpinner".equals(field.getName()) || "mDayPicker".equals(field.getName())) {
                        field.setAccessible(true);
                        Object dayPicker = new Object();
                        try {
                            dayPicker = field.get(mDatePicker);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        ((View) dayPicker).setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void setDatePickerDividerColor(DatePicker datePicker) {
        LinearLayout mSpinners = (LinearLayout) ((LinearLayout) datePicker.getChildAt(0)).getChildAt(0);
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                // Stops at the first field with this name for each picker, then moves on to the
                // next spinner.
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        // Replaces each spinner's selection-divider drawable with a ColorDrawable
                        // of the parsed color.
                        pf.set(picker, new ColorDrawable(Color.parseColor("#00000000")));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }

    // 获取Date的小时
    public static int getHour(Date date) {
        // Reads the hour in the default time zone as 0–23.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.HOUR_OF_DAY);
    }

    // 获取Date的分钟
    public static int getMinute(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.MINUTE);
    }

    /**
     * Returns "3" or "2", or whatever the Day and Month tabs last set, so callers can tell how the
     * last confirmed text was formatted.
     */
    public static String getIsDay() {
        return isDay;
    }

    /**
     * Takes no argument and always resets to full-date mode.
     */
    public static void setIsDay() {
        isDay = "3";
    }

    /**
     * Pass "0" to show the day/month toggle in the next openDialog_Date call; any other string
     * hides it.
     */
    public static void setIsShowYue(String isShowMonth) {
        isShowYue = isShowMonth;
    }

}
