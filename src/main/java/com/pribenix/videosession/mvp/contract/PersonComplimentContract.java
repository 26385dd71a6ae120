/*
 * Pairs a compliment list View with a Model that fetches CommentReplyBean pages and sends likes.
 * The View receives a ComplimentRecyclerAdapter rather than the bean, and it exposes refresh
 * completion, a load-more toggle and an int view status.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.bean.CommentReplyBean;
import com.pribenix.videosession.mvp.ui.adapter.ComplimentRecyclerAdapter;

import io.reactivex.Observable;

import java.util.Map;

public interface PersonComplimentContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void setRecyclerAdapter(ComplimentRecyclerAdapter adapter);
        void onRefreshComplete();
        void setEnableLoadMoreStatus(boolean enable);
        void showViewStatus(int type);
    }

    //使用IModel层框架提供的接口
    interface Model extends IModel {
        Observable<BaseDataBean<CommentReplyBean>> getComplimentList(Map<String,String> params);
        /**
         * Untyped BaseDataBean, so a like returns no payload beyond the response wrapper.
         */
        Observable<BaseDataBean> commentReceiptLike(Map<String,String> params);
    }
}
