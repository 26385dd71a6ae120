/*
 * Declares an ARouter provider contract for checking accessibility and switching push.
 */
package cn.melvono.mingzhi.motv.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface TalkBackService extends IProvider {
    boolean isAccessibilityEnabled();

    void isOpenPush(boolean open);
}
