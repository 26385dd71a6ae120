/*
 * An image reference holding a url and an int width and height; it is Serializable so it can be
 * nested in serialized beans such as DrawerListItemBean.
 */
package com.pribenix.mainticket.bean;

import java.io.Serializable;

public class ImageBean implements Serializable {

    /**
     * 图片的url
     */
    public String url;
    /**
     * 图片宽度
     */
    public int width;

    /**
     * 图片高度
     */
    public int height;
}
