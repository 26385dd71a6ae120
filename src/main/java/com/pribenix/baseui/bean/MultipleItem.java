/*
 * Pairs a fixed item type with a mutable, untyped payload that the binding code must cast. The
 * multi-type adapter reads the type through getItemType.
 */
package com.pribenix.baseui.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 多类型列表的一项：类型与其数据
 */
public class MultipleItem implements MultiItemEntity {
    private final int itemType;
    public Object data;

    public MultipleItem(int itemType, Object data) {
        this.itemType = itemType;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Object getData() {
        return data;
    }
}
