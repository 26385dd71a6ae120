/*
 * Contract for a danmu container that accepts one item at a time and can be cleared or released.
 */
package com.pribenix.danmulib.listener;

import com.pribenix.danmulib.model.DanMuModel;

/**
 * 承载弹幕的容器
 */
public interface IDanMuParent {

    void add(DanMuModel danMuModel);

    void clear();

    void release();
}
