/*
 * One action item on a user card: a display name and an int tag, default 0, both freely mutable
 * through setters; Serializable for Java serialization.
 */
package com.pribenix.videosession.bean;

import java.io.Serializable;

/**
 * 用户卡片的操作项
 */
public class UserOptionBean implements Serializable {

    private String optionName;
    private int optionTag;

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public int getOptionTag() {
        return optionTag;
    }

    public void setOptionTag(int optionTag) {
        this.optionTag = optionTag;
    }
}
