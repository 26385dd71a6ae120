/*
 * Holds public fields only: two ints, latestVersion and updateType, and four strings, with no
 * logic.
 */
package com.jess.arms.bean;

public class VersionBean {

    public String tips;
    public int    latestVersion;
    public String versionName;
    public int    updateType;
    public String downloadUrl;
    public String updateTitle;

}
