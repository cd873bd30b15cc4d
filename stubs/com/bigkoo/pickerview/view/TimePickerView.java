/*
 * Stand-in for com.contrarywind:Android-PickerView (com.bigkoo.pickerview), not served by any
 * registry: a Dialog with the framework's DatePicker (date fields on) and a 24-hour TimePicker
 * (hour or minute on), a cancel and a submit text button; submit hands the chosen moment
 * (seconds 0) to the listener.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private final Dialog dialog;

    public TimePickerView(Context context, final OnTimeSelectListener listener, boolean[] type,
                          String cancelText, String submitText, int cancelColor, int submitColor,
                          final Calendar date, Calendar startDate, Calendar endDate) {
        // The picker is always a Dialog here, whereas the library by default lays the picker over
        // the activity's window and uses a dialog only when asked.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        //取消、确定按钮
        LinearLayout bar = new LinearLayout(context);
        TextView tvCancel = new TextView(context);
        tvCancel.setText(cancelText);
        tvCancel.setTextColor(cancelColor);
        tvCancel.setPadding(padding, padding, padding, padding);
        TextView tvSubmit = new TextView(context);
        tvSubmit.setText(submitText);
        tvSubmit.setTextColor(submitColor);
        tvSubmit.setPadding(padding, padding, padding, padding);
        bar.addView(tvCancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 0, 1));
        bar.addView(tvSubmit);
        root.addView(bar);

        // Holo 主题下的日期、时间控件是滚轮（spinner）模式
        Context holo = new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog);
        final DatePicker datePicker;
        if (type[0] || type[1] || type[2]) {
            datePicker = new DatePicker(holo);
            datePicker.setCalendarViewShown(false);
            if (startDate != null) {
                datePicker.setMinDate(startDate.getTimeInMillis());
            }
            if (endDate != null) {
                datePicker.setMaxDate(endDate.getTimeInMillis());
            }
            datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH),
                    date.get(Calendar.DAY_OF_MONTH));
            root.addView(datePicker);
        } else {
            datePicker = null;
        }
        final TimePicker timePicker;
        // Only the hour and minute flags are read: type[5] shows no seconds field, and the range
        // limits only the date. The library offers a seconds wheel and bounds the time at the
        // range ends.
        if (type[3] || type[4]) {
            timePicker = new TimePicker(holo);
            timePicker.setIs24HourView(true);
            timePicker.setCurrentHour(date.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(date.get(Calendar.MINUTE));
            root.addView(timePicker);
        } else {
            timePicker = null;
        }
        dialog.setContentView(root);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //没显示的字段沿用 setDate 的值
                Calendar selected = (Calendar) date.clone();
                if (datePicker != null) {
                    selected.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                }
                if (timePicker != null) {
                    selected.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                    selected.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                }
                selected.set(Calendar.SECOND, 0);
                selected.set(Calendar.MILLISECOND, 0);
                dialog.dismiss();
                listener.onTimeSelect(selected.getTime(), v);
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
