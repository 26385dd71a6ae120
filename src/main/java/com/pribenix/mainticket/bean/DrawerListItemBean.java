/*
 * A single drawer entry that can carry drawer article fields, a film list string and festival
 * fields together in one object. It is Serializable, so it can be passed whole, including the
 * nested ImageBean.
 */
package com.pribenix.mainticket.bean;

import java.io.Serializable;

public class DrawerListItemBean  implements Serializable {

    /**
     * drawerActId and labelId are ints here but Strings in ArticlelistItemBean.
     */
    public int drawerActId;
    public String drawerActTitle;
    public String drawerActSubTitle;
    public String drawerActLink;
    public String drawerActVideo;
    public String drawerActImg;
    public String drawerActThumbnail;
    public String drawerActTop;
    public String filmDrawerBackgroundImage;
    public String filmList;

    public int labelId;

    public String festivalId;
    public String festivalTitle;
    public String festivalCover;
    public String festivalImage;
    /**
     * ImageBean is also Serializable, so this field does not block serializing the whole item.
     */
    public ImageBean festivalImageInfo;
    public String festivalJumpType;
    public String festivalJumpSet;
    public String festivalJumpLink;
    public String festivalButton;
    public String festivalShow;
    public String festivalType;

}
