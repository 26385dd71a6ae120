/*
 * Implements TalkBackService at an ARouter route by delegating to AccessibilityUtils and
 * LoginUtil. The Context saved in init is what the accessibility check queries, so init must run
 * before it.
 */
package cn.melvono.mingzhi.motv.service;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Context;

import cn.melvono.mingzhi.motv.utils.AccessibilityUtils;

import com.pribenix.baseui.view.utils.LoginUtil;

@Route(path = "/app/service/TalkBackService")
public class TalkBackServiceImpl implements TalkBackService {
    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public boolean isAccessibilityEnabled() {

        // mContext stays null until ARouter calls init on the first fetch of this provider.
        return AccessibilityUtils.isAccessibilityEnabled(mContext);
    }

    @Override
    public void isOpenPush(boolean open) {
        LoginUtil.isOpenPush(open);
    }
}
