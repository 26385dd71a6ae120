/*
 * Data model for one H5 app manifest: identity, version and update time, plus a list of resources,
 * each described by type, path, size, URL and name.
 */
package com.pribenix.baseui.view.widget.webview;

import java.io.Serializable;
import java.util.List;

public class H5CacheManiFestBean
        implements Serializable {

    public String appName;
    public int id;
    public String version;
    public int versionId;
    public String updateTime;
    public List<ResourcesBean> resources;

    public static class ResourcesBean {

        public String type;
        public String path;
        public int size;
        public String url;
        public String name;
    }
}
