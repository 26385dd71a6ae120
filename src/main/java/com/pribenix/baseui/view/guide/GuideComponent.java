package com.pribenix.baseui.view.guide;

import android.view.LayoutInflater;
import android.view.View;

/**
 * 实现自定义提示界面
 */
public interface GuideComponent {

    /**
     * 主要的操作
     */
    public View getView(LayoutInflater inflater, int resId);
}
