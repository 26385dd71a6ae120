/*
 * Declares the friend request and system message list. The Model fetches the list, marks messages
 * read and accepts a request, and the View gets the status, the first page, further pages and a
 * per-row update.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.bean.FriendApplyBean;
import com.pribenix.videosession.bean.FriendApplyResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * 我的好友申请和系统消息列表
 */

public interface FriendsApplyContract {

    /**
     * applyRead and agreeAddFriend return an untyped BaseDataBean. Only getFriendApplyList carries
     * a payload, a FriendApplyResult.
     */
    interface Model extends IModel {
        //好友申请列表【和系统消息】
        Observable<BaseDataBean<FriendApplyResult>> getFriendApplyList(Map<String, String> map);
        //系统消息消息已读
        Observable<BaseDataBean> applyRead(Map<String, String> map);
        //添加好友同意中间页的确认添加
        Observable<BaseDataBean> agreeAddFriend(Map<String, String> map);
    }

    /**
     * The first page and later pages go to separate callbacks, so the View can replace or append.
     * agreedNotifyDataSetChanged takes the accepted row's list index, so that one row can be
     * refreshed alone.
     */
    interface View extends IView {
        //没有消息
        void showViteStatus(int status);
        //好友申请列表
        void friendApplyList(List<FriendApplyBean> fanFriendList);
        //好友申请列表加载更多
        void friendApplyListOld(List<FriendApplyBean> moreApplyList);
        //同意添加好友将自己当前按钮至为灰色
        void agreedNotifyDataSetChanged(int postion);

    }
}
