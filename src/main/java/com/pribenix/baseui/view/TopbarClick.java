/*
 * Empty TopbarListener to extend, overriding only the callbacks needed; its divider answer is
 * false, so the divider stays hidden.
 */
package com.pribenix.baseui.view;

/**
 * 默认点击事件
 */
public class TopbarClick implements TopbarListener {
    @Override
    public void leftImgClick() {
    }

    @Override
    public void titleClick() {
    }

    @Override
    public void rightClick() {
    }

    @Override
    public void rightImgClick() {
    }

    @Override
    public boolean shwoDivider() {
        return false;
    }
}
