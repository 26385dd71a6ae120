/*
 * Opens styled pickers for address, birth date and gender from one shared instance. The address
 * choice is handed to an AddressInitTask, which is configured and then executed. The date and sex
 * pickers are built directly. Both get the same title, divider and color styling and a default
 * selection, and are shown at once. Every result goes to the caller's listener.
 */
package com.pribenix.passport.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.pribenix.passport.R;
import com.pribenix.passport.widget.picker.AddressInitTask;
import com.pribenix.passport.widget.picker.AddressPicker;
import com.pribenix.passport.widget.picker.DatePicker;
import com.pribenix.passport.widget.picker.OptionPicker;
import com.pribenix.passport.widget.picker.SexPicker;

import java.util.Calendar;

/**
 * 时间/性别单例
 */

public class PickerUtils {

    /**
     * Captured once, when the singleton is created. The current year and today's default date are
     * therefore those of first use, not of each picker call.
     */
    private Calendar calendar = Calendar.getInstance();

    private PickerUtils() {
    }

    public static PickerUtils getInstance() {
        return PickerUtilsHolde.instance;
    }

    private static class PickerUtilsHolde {
        private static volatile PickerUtils instance = new PickerUtils();
    }


    /**
     * 地址选择器
     */
    public void onAddressPicker(Activity mActivity, boolean hideCounty, String defaultProvince, String defaultCity, AddressPicker.OnAddressPickListener listener) {
        AddressInitTask task = new AddressInitTask(mActivity, hideCounty);
        task.setOnAddressPickListener(listener);
        // The preset applies only when both province and city are non-empty; otherwise the task
        // keeps its own initial selection.
        if (!TextUtils.isEmpty(defaultProvince) && !TextUtils.isEmpty(defaultCity)) {
            task.setSelectedItem(defaultProvince, defaultCity);
        }
        task.execute();
    }

    public void onYearMonthDayPicker(Activity mActivity, String titleStr, int defaultYear, int defaultMonth, int defaultDay, DatePicker.OnDatePickListener listener) {
        DatePicker picker = new DatePicker(mActivity);
        int currentYear = calendar.get(Calendar.YEAR);
        // Years run from 1900 through the year held in calendar.
        picker.setRange(1900, currentYear);
        picker.setLabel("         ", "         ", " ");
        picker.setTitleText(titleStr);
        picker.setLineVisible(false);
        picker.setTitleTextColor(mActivity.getResources().getColor(R.color.color_333333));
        picker.setTextColor(mActivity.getResources().getColor(R.color.color_333333), mActivity.getResources().getColor(R.color.color_30333333));

        picker.setSubmitTextColor(mActivity.getResources().getColor(R.color.color_30333333));
        picker.setCancelTextColor(mActivity.getResources().getColor(R.color.color_30333333));
        // All three parts must be positive. For example, year 1990 with month 0 falls back to
        // today's date.
        if (defaultYear > 0 && defaultMonth > 0 && defaultDay > 0) {
            picker.setSelectedItem(defaultYear, defaultMonth, defaultDay);
        } else {
            // Calendar.MONTH counts from 0, so adding 1 gives months 1 to 12, the same range as
            // defaultMonth.
            picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        }
        picker.setOnDatePickListener(listener);
        picker.show();
    }

    public void onSexPicker(Activity mActivity, String tvGenderText, String titleStr, OptionPicker.OnOptionPickListener listener) {
        SexPicker picker = new SexPicker(mActivity);
        // The gender text is passed as it is, and the picker selects the matching item.
        picker.setSelectedItem(tvGenderText);
        picker.setTitleText(titleStr);
        picker.setLineVisible(false);
        picker.setTitleTextColor(mActivity.getResources().getColor(R.color.color_333333));
        picker.setTextColor(mActivity.getResources().getColor(R.color.color_333333), mActivity.getResources().getColor(R.color.color_30333333));
        picker.setSubmitTextColor(mActivity.getResources().getColor(R.color.color_30333333));
        picker.setCancelTextColor(mActivity.getResources().getColor(R.color.color_30333333));
        picker.setOnOptionPickListener(listener);
        picker.show();
    }
}
