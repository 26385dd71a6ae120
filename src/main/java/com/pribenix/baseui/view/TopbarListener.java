/*
 * Callbacks that TopBarView sends when its parts are tapped.
 */
package com.pribenix.baseui.view;

public interface TopbarListener {

    void leftImgClick();

    void titleClick();

    void rightClick();

    void rightImgClick();

    /**
     * 分割线是否显示
     */
    boolean shwoDivider();
}
