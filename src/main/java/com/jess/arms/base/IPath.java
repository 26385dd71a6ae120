/*
 * Screens that implement this keep a current page, a source page and a path. warpMap puts those
 * three values, taken from whichever activity is on top, into the caller's map and returns that
 * same map.
 */
package com.jess.arms.base;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;

import java.util.Map;

public interface IPath {

    String getPath();

    String getSourcePage();

    void setSourcePage(String currentPage);

    String getCurrentPage();

    void setCurrentPage(String currentPage);

    void setPath(String path);


    default public Map warpMap(Map pMap) {
        Activity topActivity = ActivityUtils.getTopActivity();
        // If the top activity is null or does not implement this interface, instanceof is false
        // and the map comes back unchanged.
        if (topActivity instanceof IPath) {
            IPath path = (IPath) topActivity;
            pMap.put("current_page", path.getCurrentPage());
            pMap.put("page_path", path.getPath());
            pMap.put("source_page", path.getSourcePage());
        }
        return pMap;
    }
}
