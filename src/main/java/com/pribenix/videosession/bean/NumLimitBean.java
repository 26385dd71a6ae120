/*
 * Holds one member-count limit choice: the number itself and whether that choice is currently
 * selected.
 */
package com.pribenix.videosession.bean;

import java.io.Serializable;

/**
 * 人数上限选项
 */
public class NumLimitBean implements Serializable {

    private int num;
    private boolean select;

    public int getNum() {
        return num;
    }

    public boolean isSelect() {
        return select;
    }
}
