/*
 * Data model for a cached H5 configuration: an update time plus a list of app entries, each with
 * an id, name, version, package and update time, serializable and readable by Gson.
 */
package com.pribenix.baseui.view.widget.webview;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class H5CacheConfigBean
        implements Serializable {

    public String updateTime;
    public List<AppsBean> apps;

    public static class AppsBean {

        public int id;
        public String appName;
        public String version;
        /**
         * The JSON key is package, a Java keyword, so Gson maps that key onto packageX.
         */
        @SerializedName("package")
        public String packageX;
        public String updateTime;

        @Override
        public String toString() {
            return "AppsBean{" +
                   "id=" + id +
                   ", appName='" + appName + '\'' +
                   ", version='" + version + '\'' +
                   ", packageX='" + packageX + '\'' +
                   ", updateTime='" + updateTime + '\'' +
                   '}';
        }
    }
}
