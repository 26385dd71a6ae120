/*
 * getNotificationList and getTotalUnread emit a NotificationListBean and a TotalUnreadResult,
 * which the View receives unwrapped. clearUnread, msgRead and msgReadSingle return raw
 * BaseDataBean.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.bean.NotificationListBean;
import com.pribenix.videosession.bean.TotalUnreadResult;

import io.reactivex.Observable;

import java.util.Map;

public interface ConversationPrivateContract {

    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条和显示文字消息
    interface View extends IView {

        void returnNotificationList(NotificationListBean data);

        void getTotalUnreadSuccess(TotalUnreadResult data);

        /**
         * Of the three read-marking requests, only clearUnread has a matching success callback on
         * this View.
         */
        void clearUnreadSuccess();
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {

        Observable<BaseDataBean> msgReadSingle(Map<String,String> jsonMap);

        Observable<BaseDataBean<NotificationListBean>> getNotificationList(Map<String,String> jsonMap);

        Observable<BaseDataBean<TotalUnreadResult>> getTotalUnread(Map<String,String> jsonMap);

        Observable<BaseDataBean> clearUnread(Map<String,String> jsonMap);

        Observable<BaseDataBean> msgRead(Map<String,String> jsonMap);
    }
}
