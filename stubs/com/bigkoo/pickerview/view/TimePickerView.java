// Replacement of Android-PickerView (TimePickerView) for this project: year/month/day/hour/minute/second wheels kept within a date range.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar current = Calendar.getInstance();
    private final Calendar start;
    private final Calendar end;
    private final OnTimeSelectListener listener;
    private final OnTimeSelectChangeListener changeListener;

    public TimePickerView(Context context, OnTimeSelectListener listener, OnTimeSelectChangeListener changeListener, boolean[] type,
                          Calendar date, Calendar start, Calendar end, int submitColor, int cancelColor, View.OnClickListener cancelListener) {
        super(context, submitColor, cancelColor, cancelListener);
        this.listener = listener;
        this.changeListener = changeListener;
        this.start = start;
        this.end = end;
        if (date != null) current.setTimeInMillis(date.getTimeInMillis());
        clamp();
        for (int i = 0; i < FIELDS.length; i++) {
            final int field = FIELDS[i];
            NumberPicker picker = addWheel();
            picker.setVisibility(type == null || i >= type.length || type[i] ? View.VISIBLE : View.GONE);
            picker.setOnValueChangedListener((p, oldVal, newVal) -> {
                int day = current.get(Calendar.DAY_OF_MONTH);
                if (field == Calendar.YEAR || field == Calendar.MONTH) current.set(Calendar.DAY_OF_MONTH, 1);
                current.set(field, newVal);
                if (field == Calendar.YEAR || field == Calendar.MONTH) {
                    current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
                }
                clamp();
                refresh();
                if (this.changeListener != null) this.changeListener.onTimeSelectChanged(current.getTime());
            });
            pickers[i] = picker;
        }
        refresh();
    }

    private void clamp() {
        if (start != null && current.before(start)) current.setTimeInMillis(start.getTimeInMillis());
        if (end != null && current.after(end)) current.setTimeInMillis(end.getTimeInMillis());
    }

    private void refresh() {
        int year = current.get(Calendar.YEAR);
        // With neither start nor end set, the years here run 100 either side of the shown year;
        // the library defaults to 1900 through 2100.
        int minYear = start != null ? start.get(Calendar.YEAR) : year - 100;
        int maxYear = end != null ? end.get(Calendar.YEAR) : Math.max(year, minYear) + 100;
        set(0, minYear, maxYear);
        set(1, 0, 11);
        set(2, 1, current.getActualMaximum(Calendar.DAY_OF_MONTH));
        set(3, 0, 23);
        set(4, 0, 59);
        set(5, 0, 59);
    }

    private void set(int index, int min, int max) {
        NumberPicker picker = pickers[index];
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(current.get(FIELDS[index]));
        if (index == 1) picker.setFormatter(value -> String.valueOf(value + 1));
    }

    public void setDate(Calendar date) {
        current.setTimeInMillis(date.getTimeInMillis());
        clamp();
        refresh();
    }

    @Override
    protected void onSubmit(View v) {
        if (listener != null) listener.onTimeSelect(current.getTime(), v);
    }
}
