/*
 * Wraps any data object with a fixed item type so that a multi-type list adapter can choose a
 * layout for it.
 */
package com.pribenix.videosession.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 多类型列表的一项：类型与其数据
 */
public class MultipleItemBean<T> implements MultiItemEntity {
    /**
     * itemType is final and set once in the constructor, while data is public and can be replaced
     * at any time.
     */
    private final int itemType;
    public T data;

    public MultipleItemBean(int itemType, T data) {
        this.itemType = itemType;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
