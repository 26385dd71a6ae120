/*
 * getChatList emits a PrivateLetterBean, which the View takes whole through chatList or
 * chatListOld. delChat returns a raw BaseDataBean, and notifyItemDataSetChanged is given a single
 * int position.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.bean.PrivateLetterBean;

import io.reactivex.Observable;

import java.util.Map;

public interface ConversationContract {

    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条和显示文字消息
    interface View extends IView {
        void chatList(PrivateLetterBean result);

        void chatListOld(PrivateLetterBean result);

        void notifyItemDataSetChanged(int position);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<BaseDataBean> delChat(Map<String,String> jsonMap);

        Observable<BaseDataBean<PrivateLetterBean>> getChatList(Map<String,String> jsonMap);
    }
}
