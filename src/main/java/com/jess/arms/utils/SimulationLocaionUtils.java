/*
 * Eager singleton that reads location string arrays from app resources: the list of region names,
 * and the array of entries for a chosen region name.
 */
package com.jess.arms.utils;

import android.content.Context;

import com.jess.arms.R;

import java.util.Arrays;
import java.util.List;

public class SimulationLocaionUtils {
    private static SimulationLocaionUtils simulationLocaionUtils = new SimulationLocaionUtils();

    private SimulationLocaionUtils() {
    }

    public static SimulationLocaionUtils getIntece() {
        return simulationLocaionUtils;
    }

    public List<String> getLocationName(Context mContext) {
        String[] locaion = mContext.getResources().getStringArray(R.array.LocationName);
        // Arrays.asList returns a fixed-size list backed by the array, so callers can't add or
        // remove entries.
        return Arrays.asList(locaion);
    }

    public String[] getLocation(Context mContext, String locationNameStr) {
        int i = 0;
        // Five exact names map to array ids. Any other name leaves i at 0, and getStringArray(0)
        // throws Resources.NotFoundException. A null name makes the switch throw
        // NullPointerException.
        switch (locationNameStr) {
            case "中国大陆":
                i = R.array.China;
                break;
            case "中国台湾":
                i = R.array.Taiwan;
                break;
            case "加拿大":
                i = R.array.Canada;
                break;
            case "美国":
                i = R.array.America;
                break;
            case "韩国":
                i = R.array.Korea;
                break;
        }
        return mContext.getResources().getStringArray(i);
    }


}
