/*
 * Shows a province–city–county wheel picker over a list of Province objects, each holding its
 * cities and their counties. show() fills the province column, preselecting by name, then cascades
 * into the city and county columns. Turning a column refills every column below it, starting at
 * index 0. The county column is created at the first show() unless hidden, so setHideCounty must
 * be called before then. Submit reports the chosen province's and city's names and ids, plus the
 * county name.
 */
package com.pribenix.passport.widget.picker;

import android.app.Activity;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市（区）联动选择器，数据来自 assets/city.json（AddressInitTask 解析）
 */
public class AddressPicker extends BottomPicker {

    private final ArrayList<Province> provinces;
    private boolean hideCounty;
    private String selectedProvince = "", selectedCity = "", selectedCounty = "";
    private OnAddressPickListener onAddressPickListener;
    private final NumberPicker provinceColumn, cityColumn;
    private NumberPicker countyColumn;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        this.provinces = provinces;
        provinceColumn = addColumn();
        cityColumn = addColumn();
        // A change passes no name to match, so the new city list starts at index 0; fillCities in
        // turn refills the counties.
        provinceColumn.setOnValueChangedListener((p, o, n) -> fillCities(""));
        cityColumn.setOnValueChangedListener((p, o, n) -> fillCounties(""));
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setSelectedItem(String province, String city, String county) {
        selectedProvince = province;
        selectedCity = city;
        selectedCounty = county;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        onAddressPickListener = listener;
    }

    @Override
    public void show() {
        // The column is added at most once, and a later setHideCounty(true) does not remove a
        // county column that already exists.
        if (!hideCounty && countyColumn == null) countyColumn = addColumn();
        List<String> names = new ArrayList<>();
        int selected = 0;
        for (Province p : provinces) {
            // The index is recorded before the name is added. On duplicate names the last match
            // wins, and with no match the first province stays selected.
            if (p.areaName != null && p.areaName.equals(selectedProvince)) selected = names.size();
            names.add(p.areaName);
        }
        setValues(provinceColumn, names, selected);
        fillCities(selectedCity);
        fillCounties(selectedCounty);
        super.show();
    }

    private Province province() {
        // The column value indexes provinces directly, so the list must hold at least one province
        // before show().
        return provinces.get(provinceColumn.getValue());
    }

    private City city() {
        List<City> cities = province().cities;
        // The column value is clamped to the current list; for example, value 5 with three cities
        // reads index 2. Returns null for a province with no cities.
        return cities == null || cities.isEmpty() ? null : cities.get(Math.min(cityColumn.getValue(), cities.size() - 1));
    }

    private void fillCities(String select) {
        // A name not found, or an empty name, selects index 0 through indexOf.
        setValues(cityColumn, names(province().cities), indexOf(province().cities, select));
        fillCounties("");
    }

    private void fillCounties(String select) {
        // A hidden county column is never created, so there is nothing to fill.
        if (countyColumn == null) return;
        List<County> counties = city() == null ? null : city().counties;
        setValues(countyColumn, names(counties), indexOf(counties, select));
    }

    /**
     * Keeps list order, so position i here matches position i in the area list; a null list gives
     * an empty list.
     */
    private static List<String> names(List<? extends Area> areas) {
        List<String> names = new ArrayList<>();
        if (areas != null) for (Area a : areas) names.add(a.areaName);
        return names;
    }

    private static int indexOf(List<? extends Area> areas, String name) {
        if (areas != null) for (int i = 0; i < areas.size(); i++) {
            if (areas.get(i).areaName != null && areas.get(i).areaName.equals(name)) return i;
        }
        // Also 0 for a null list or no match; setValues then clamps it into range, including for
        // an empty column.
        return 0;
    }

    @Override
    protected void onSubmit() {
        if (onAddressPickListener == null) return;
        Province p = province();
        City c = city();
        String county = "";
        // The county stays empty when the column is hidden or the city has no counties; the index
        // is clamped the same way as in city().
        if (countyColumn != null && c != null && c.counties != null && !c.counties.isEmpty()) {
            county = c.counties.get(Math.min(countyColumn.getValue(), c.counties.size() - 1)).areaName;
        }
        // When there is no city, empty strings stand in for both the city name and its code.
        onAddressPickListener.onAddressPicked(p.areaName, p.areaId, c == null ? "" : c.areaName, c == null ? "" : c.areaId, county);
    }

    public static class Area {
        public String areaId;
        public String areaName;
    }

    public static class Province extends Area {
        public List<City> cities;
    }

    public static class City extends Area {
        public List<County> counties;
    }

    public static class County extends Area {
    }

    public interface OnAddressPickListener {
        void onAddressPicked(String province, String provinceCode, String city, String cityCode, String county);
    }
}
