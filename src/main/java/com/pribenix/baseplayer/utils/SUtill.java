package com.pribenix.baseplayer.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Url helpers of the film cache: names and paths taken from a url.
 */
public class SUtill {

    /**
     * The url's path without scheme, host and query, so the same film on another host or with another signature
     * gives the same name.
     */
    public static String getPreNameFromUrlExcluteHost(String url) {
        if (TextUtils.isEmpty(url)) return "";
        String path = Uri.parse(url).getPath();
        return path == null ? stripQuery(url) : path;
    }

    /**
     * The last segment of the url's path, without the query.
     */
    public static String getNameFromUrl(String url) {
        if (TextUtils.isEmpty(url)) return "";
        String path = stripQuery(url.trim());
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The url up to its last "/", to which a relative name is appended.
     */
    public static String getHttpPath(String url) {
        if (TextUtils.isEmpty(url)) return "";
        String path = stripQuery(url);
        return path.substring(0, path.lastIndexOf('/') + 1);
    }

    private static String stripQuery(String url) {
        int index = url.indexOf('?');
        return index == -1 ? url : url.substring(0, index);
    }
}
