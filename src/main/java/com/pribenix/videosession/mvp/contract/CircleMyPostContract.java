/*
 * getCircleMyPost emits a PostListBean and postDelete returns a raw BaseDataBean. The View is
 * never handed the list itself. It is told only that a refresh ended, whether more can load, an
 * int for showViteStatus, and a ShareInfoBean.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.share.bean.ShareInfoBean;
import com.pribenix.videosession.bean.PostListBean;

import io.reactivex.Observable;

import java.util.Map;

public interface CircleMyPostContract {

    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条和显示文字消息
    interface View extends IView {
        void refreshComplete();

        void loadMoreData(boolean isMore);

        void showViteStatus(int entryType);

        void getShareInfo(ShareInfoBean infoBean);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<BaseDataBean<PostListBean>> getCircleMyPost(Map<String,String> jsonMap);

        Observable<BaseDataBean> postDelete(Map<String,String> jsonMap);
    }
}
