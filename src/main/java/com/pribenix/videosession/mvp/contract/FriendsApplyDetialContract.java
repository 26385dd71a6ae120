/*
 * Declares the friend request detail screen. The Model loads a SessionUserBean and accepts the
 * request, and the View shows the user.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 我的好友申请和系统消息列表详情
 */

public interface FriendsApplyDetialContract {

    /**
     * agreeAddFriend returns an untyped BaseDataBean.
     */
    interface Model extends IModel {
        //查看个人信息
        Observable<BaseDataBean<SessionUserBean>> getUserInfo(Map<String, String> map);
        //同意添加好友
        Observable<BaseDataBean> agreeAddFriend(Map<String, String> map);
    }

    /**
     * Only the user info has a callback. Accepting has none here.
     */
    interface View extends IView {
        //用户头信息
        void resultUser(SessionUserBean result);

    }
}
