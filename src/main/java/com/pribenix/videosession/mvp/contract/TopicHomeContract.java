/*
 * Fetches the topic home data and its post list, each from a string parameter map as an Observable
 * of a typed BaseDataBean. The view has the same four callbacks as TopicDetailContract, with
 * getShareInfo taking a type int and a ShareInfoBean.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.share.bean.ShareInfoBean;
import com.pribenix.videosession.bean.TopicHomeBean;
import com.pribenix.videosession.bean.TopicHomeDrawBean;

import io.reactivex.Observable;

import java.util.Map;

public interface TopicHomeContract {

    interface View extends IView {

        void loadMoreData(boolean loadMore);

        void showViteStatus(int code);

        void refreshComplete();

        void getShareInfo(int type, ShareInfoBean shareInfoBean);
    }


    interface Model extends IModel {

        Observable<BaseDataBean<TopicHomeDrawBean>> getTopicHomePostList(Map<String, String> params);

        Observable<BaseDataBean<TopicHomeBean>> getTopicHome(Map<String, String> params);
    }

}
