/*
 * Declares the friend options screen. The Model loads a friend's info and changes blacklist
 * status, and the View gets both results.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

/**
 * getFriendInfo yields a SessionUserBean. pullFriendBlack is untyped, and its outcome reaches the
 * View as the int passed to setFriendStatus.
 */
public interface MoreOperateContract {

    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
       //获取好友信息
        void getFriendInfoSuccess(SessionUserBean sessionUserBean);
        //设置拉如黑名单和解除黑名单是否成功
        void setFriendStatus(int status);
    }

    //使用IModel,就不用自己管理 Retrofit 和 OkHttp 的引用,和管理缓存,都交给框架处理.
    interface Model extends IModel {
        //获取好友信息
        Observable<BaseDataBean<SessionUserBean>> getFriendInfo(Map<String,String> map);
        //拉入黑名单黑名单
        Observable<BaseDataBean> pullFriendBlack(Map<String,String> map);
    }

}
