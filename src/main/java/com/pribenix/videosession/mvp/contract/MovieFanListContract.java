/*
 * Declares the follow list screen. The Model joins or leaves a chat, and the View refreshes one
 * row.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.bean.NewChatContentBean;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 我的关注列表
 */

public interface MovieFanListContract {

    /**
     * Emits a NewChatContentBean wrapped in BaseDataBean.
     */
    interface Model extends IModel {
        //影迷广场加入聊天或脱离聊天
        Observable<BaseDataBean<NewChatContentBean>> getNewChat(Map<String, String> map);
    }

    /**
     * Takes the changed row's list index, so only that row needs refreshing.
     */
    interface View extends IView {
        //关注
        void notifyDataSetChanged(int position);
    }
}
