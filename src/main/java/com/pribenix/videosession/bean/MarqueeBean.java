/*
 * Holds one marquee item: its type, a head image URL, a name, a verify flag, a notice text and a
 * list of cover strings. It is Serializable and a MultiItemEntity, so a multi-type list adapter
 * chooses the row layout from itemType.
 */
package com.pribenix.videosession.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 跑马灯一项：1明星头像 2文字 3好友头像组
 */
public class MarqueeBean implements Serializable, MultiItemEntity {

    /**
     * itemType has a setter, so the same instance can be switched to another kind; the adapter
     * needs a layout for every value used.
     */
    private int itemType;
    private String headUrl;
    private String name;
    private int userVerify;
    private String notice;
    /**
     * May be null; it holds strings only and nothing here limits its size.
     */
    private List<String> coverStrList;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUserVerify() {
        return userVerify;
    }

    public void setUserVerify(int userVerify) {
        this.userVerify = userVerify;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public List<String> getCoverStrList() {
        return coverStrList;
    }

    public void setCoverStrList(List<String> coverStrList) {
        this.coverStrList = coverStrList;
    }
}
