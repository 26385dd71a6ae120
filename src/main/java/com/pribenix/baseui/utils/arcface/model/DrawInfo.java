/*
 * Pairs a face rectangle with a color int. Both are set once in the constructor and only read
 * afterwards.
 */
package com.pribenix.baseui.utils.arcface.model;

import android.graphics.Rect;

/**
 * 一张人脸的绘制信息：位置与颜色
 */
public class DrawInfo {
    private Rect rect;
    private int color;

    public DrawInfo(Rect rect, int color) {
        this.rect = rect;
        this.color = color;
    }

    public Rect getRect() {
        return rect;
    }

    public int getColor() {
        return color;
    }
}
