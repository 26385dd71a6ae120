/*
 * getCommentRemindList emits a CommentRemindResult, but the View takes plain CommentRemind lists
 * in two callbacks, one for new and one for old items. receiptRead returns a raw BaseDataBean with
 * no matching View callback.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.bean.CommentRemind;
import com.pribenix.videosession.bean.CommentRemindResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface CommentReminderContract {

    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条和显示文字消息
    interface View extends IView {

        void getCommentNewSuccess(List<CommentRemind> list);

        void getCommentOldSuccess(List<CommentRemind> list);

        void showViteStatus(int entranceType);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {

        Observable<BaseDataBean> receiptRead(Map<String,String> jsonMap);

        Observable<BaseDataBean<CommentRemindResult>> getCommentRemindList(Map<String,String> jsonMap);
    }
}
