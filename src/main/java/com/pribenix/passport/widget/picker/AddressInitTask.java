/*
 * Loads the province, city and county list from the city.json asset with Gson in the background,
 * then builds, styles and shows an AddressPicker on the UI thread. The initial selection comes
 * from setSelectedItem or from the execute arguments. The arguments are applied later, in
 * doInBackground, so they win over values set earlier. The listener is read only in onPostExecute,
 * so it takes effect only if it is set before loading finishes.
 */
package com.pribenix.passport.widget.picker;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribenix.passport.R;
import com.pribenix.passport.utils.AssetsUtils;

import java.util.ArrayList;

/**
 * 解析省市区联动数据并完成地址选择器的初始化.
 */
public class AddressInitTask extends AsyncTask<String, Void, ArrayList<AddressPicker.Province>> {

    private Activity activity;
    private AddressPicker.OnAddressPickListener mOnAddressPickListener;
    /**
     * Empty strings stay in place for any level that is never set, and are passed to the picker as
     * they are.
     */
    private String selectedProvince = "", selectedCity = "", selectedCounty = "";
    private boolean hideCounty = false;

    public AddressInitTask(Activity activity) {
        this.activity = activity;
    }

    public AddressInitTask(Activity activity, boolean hideCounty) {
        this.activity = activity;
        this.hideCounty = hideCounty;
    }

    @Override
    protected ArrayList<AddressPicker.Province> doInBackground(String... params) {
        if (params != null) {
            // Arguments overwrite from the province downward. For example, execute("A", "B")
            // replaces the province and city but keeps a county set earlier. Zero or more than
            // three arguments change nothing.
            switch ((params.length)) {
                case 1:
                    selectedProvince = params[0];
                    break;

                case 2:
                    selectedProvince = params[0];
                    selectedCity = params[1];
                    break;

                case 3:
                    selectedProvince = params[0];
                    selectedCity = params[1];
                    selectedCounty = params[2];
                    break;
            }
        }

        ArrayList<AddressPicker.Province> options2Items = new ArrayList<>();

        try {
            // A read failure, malformed JSON or a null parse result is printed and caught here,
            // which leaves the list empty.
            String citys = AssetsUtils.readText(activity, "city.json");
            Gson gson = new Gson();
            options2Items.addAll(gson.fromJson(citys, new TypeToken<ArrayList<AddressPicker.Province>>() {
            }.getType()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return options2Items;
    }

    @Override
    protected void onPostExecute(ArrayList<AddressPicker.Province> result) {
        // With no data, or no activity or a finishing one, nothing is shown and the listener is never called.
        if (result.size() > 0 && activity != null && !activity.isFinishing()) {
            AddressPicker picker = new AddressPicker(activity, result);
            //设置最小显示级别
            picker.setHideCounty(hideCounty);
            //设置默认联动
            picker.setSelectedItem(selectedProvince, selectedCity, selectedCounty);

            picker.setTitleText("所在地");
            picker.setLineVisible(false);
            picker.setTitleTextColor(activity.getResources().getColor(R.color.color_333333));
            picker.setTextColor(activity.getResources().getColor(R.color.color_333333), activity.getResources().getColor(R.color.color_30333333));
            picker.setSubmitTextColor(activity.getResources().getColor(R.color.color_30333333));
            picker.setCancelTextColor(activity.getResources().getColor(R.color.color_30333333));
            // Without a listener the picker is still shown, but a choice reaches no caller.
            if (mOnAddressPickListener != null) {
                picker.setOnAddressPickListener(mOnAddressPickListener);
            }
            picker.show();
        }
    }


    /**
     * 设置地址选择回调
     */
    public void setOnAddressPickListener(AddressPicker.OnAddressPickListener onAddressPickListener) {
        this.mOnAddressPickListener = onAddressPickListener;
    }

    /**
     * 设置初始选中的省市区
     */
    public void setSelectedItem(String province, String city, String county) {
        this.selectedProvince = province;
        this.selectedCity = city;
        this.selectedCounty = county;
    }

    /**
     * 设置初始选中的省市
     */
    public void setSelectedItem(String province, String city) {
        // The county keeps whatever value it had before, including one set by the three-argument
        // form.
        this.selectedProvince = province;
        this.selectedCity = city;
    }

}
