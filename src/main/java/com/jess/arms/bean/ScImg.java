package com.jess.arms.bean;

/**
 * The picture carried by an IM message.
 */
public class ScImg {

    private String url;

    public String getUrl() {
        return url;
    }
}
