/*
 * Three wheels for year, month and day, where the first year entry, SECRECY, means the year is
 * withheld. show() builds SECRECY followed by the years from startYear to endYear, then twelve
 * months, then the days of the chosen month. Changing the year or month rebuilds the days and
 * keeps the current day where it fits. Setters only store values, so they must run before show()
 * to take effect. Submit reports strings only to an OnYearMonthDayPickListener.
 */
package com.pribenix.passport.widget.picker;

import android.app.Activity;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 年月日选择器，年份列首项为“保密”；月、日以两位数字回传（如 "05"）
 */
public class DatePicker extends BottomPicker {

    public static final String SECRECY = "保密";

    /**
     * endYear defaults to the current year, read once when the picker is built.
     */
    private int startYear = 1900, endYear = Calendar.getInstance().get(Calendar.YEAR);
    private String yearLabel = "", monthLabel = "", dayLabel = "";
    /**
     * A selectedYear of 0 is outside any range of real years, so SECRECY is preselected unless a
     * year is set.
     */
    private int selectedYear, selectedMonth = 1, selectedDay = 1;
    private OnDatePickListener onDatePickListener;
    private final NumberPicker yearColumn, monthColumn, dayColumn;

    public DatePicker(Activity activity) {
        super(activity);
        yearColumn = addColumn();
        monthColumn = addColumn();
        dayColumn = addColumn();
        // Passes the current day (value + 1) so that setValues clamps a day the new month lacks;
        // for example, day 31 becomes 30 in a 30-day month.
        NumberPicker.OnValueChangeListener refreshDays = (picker, oldVal, newVal) -> fillDays(dayColumn.getValue() + 1);
        yearColumn.setOnValueChangedListener(refreshDays);
        monthColumn.setOnValueChangedListener(refreshDays);
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    public void setLabel(String yearLabel, String monthLabel, String dayLabel) {
        this.yearLabel = yearLabel;
        this.monthLabel = monthLabel;
        this.dayLabel = dayLabel;
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        onDatePickListener = listener;
    }

    @Override
    public void show() {
        List<String> years = new ArrayList<>();
        years.add(SECRECY);
        for (int y = startYear; y <= endYear; y++) years.add(y + yearLabel);
        // Entry 0 is SECRECY, so year y sits at index y - startYear + 1; with start 1900, year
        // 1990 is index 91. Years out of range select SECRECY.
        int yearIndex = selectedYear >= startYear && selectedYear <= endYear ? selectedYear - startYear + 1 : 0;
        setValues(yearColumn, years, yearIndex);
        List<String> months = new ArrayList<>();
        for (int m = 1; m <= 12; m++) months.add(twoDigits(m) + monthLabel);
        // selectedMonth is 1-based while the column is 0-based; setValues clamps a month out of
        // range.
        setValues(monthColumn, months, selectedMonth - 1);
        fillDays(selectedDay);
        super.show();
    }

    private void fillDays(int selected) {
        int yearIndex = yearColumn.getValue();
        Calendar c = Calendar.getInstance();
        c.clear();
        // Calendar months are 0-based like the column value. When SECRECY is chosen, 2000 is used,
        // and since it is a leap year February offers 29 days.
        c.set(yearIndex == 0 ? 2000 : startYear + yearIndex - 1, monthColumn.getValue(), 1);
        List<String> days = new ArrayList<>();
        // getActualMaximum gives the length of the month in the chosen year, so February gets 28
        // or 29 entries.
        for (int d = 1; d <= c.getActualMaximum(Calendar.DAY_OF_MONTH); d++) days.add(twoDigits(d) + dayLabel);
        setValues(dayColumn, days, selected - 1);
    }

    private static String twoDigits(int n) {
        return n < 10 ? "0" + n : String.valueOf(n);
    }

    @Override
    protected void onSubmit() {
        // Only listeners of the sub-interface receive a result; a plain OnDatePickListener gets
        // nothing.
        if (!(onDatePickListener instanceof OnYearMonthDayPickListener)) return;
        OnYearMonthDayPickListener listener = (OnYearMonthDayPickListener) onDatePickListener;
        int yearIndex = yearColumn.getValue();
        if (yearIndex == 0) {
            // When the year is withheld, month and day are returned as empty strings.
            listener.onDatePicked(SECRECY, "", "");
        } else {
            listener.onDatePicked(String.valueOf(startYear + yearIndex - 1), twoDigits(monthColumn.getValue() + 1), twoDigits(dayColumn.getValue() + 1));
        }
    }

    public interface OnDatePickListener {
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }
}
