/*
 * Collects a component and a visibility listener; createGuide hands them to a new Guide, using
 * SimpleComponent when none was added. Both fields are cleared afterwards, so the builder can make
 * a further guide without carrying settings over.
 */
package com.pribenix.baseui.view.guide;

/**
 * 用于构造Guide
 */
public class GuideBuilder {

    private GuideComponent component = null;
    private OnVisibilityChangedListener visibilityChangedListener;

    public GuideBuilder setVisibilityChangedListener(OnVisibilityChangedListener listener) {
        visibilityChangedListener = listener;
        return this;
    }

    public GuideBuilder addComponent(GuideComponent c) {
        component = c;
        return this;
    }

    public Guide createGuide() {
        Guide guide = new Guide();
        if (component == null) {
            component = new SimpleComponent();
        }
        guide.setComponent(component);
        guide.setCallBack(visibilityChangedListener);
        component = null;
        visibilityChangedListener = null;
        return guide;
    }

    public interface OnVisibilityChangedListener {

        /**
         * 显示时调用
         */
        public void onShown();

        /**
         * 消失时调用，点击消失或返回键消失
         */
        public void onDismiss();
    }
}
