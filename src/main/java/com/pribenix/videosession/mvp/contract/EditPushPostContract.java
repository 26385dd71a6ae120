/*
 * Declares the post editor. The View gets an adapter, Intents and Activity request codes, and the
 * Model's one call sends the post.
 */
package com.pribenix.videosession.mvp.contract;

import android.content.Intent;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.mvp.ui.adapter.EditPushPostAdapter;

import io.reactivex.Observable;

import java.util.Map;

/**
 * The View starts other screens through an Intent or a request code.
 */
public interface EditPushPostContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        /**
         * The adapter that backs the editor's list.
         */
        void setPushAdapter(EditPushPostAdapter pushAdapter);
        //配置长文
        void startCinema(Intent intent);
        /**
         * Under Android's Activity result mechanism, the requestCode is handed back with the
         * result. That lets the caller tell this edit screen's answer apart from others.
         */
        void startToEditImgActivity(int requestCode);
        //显示发布背景
        void showPushServiceViewBg();
        //推送成功
        void pushToServiceScuess();
    }

    //使用IModel,就不用自己管理 Retrofit 和 OkHttp 的引用,和管理缓存,都交给框架处理.
    interface Model extends IModel {
        /**
         * This has the same signature as EditLongPosterPushContract.Model.addTopicComment. It
         * returns an untyped BaseDataBean.
         */
        Observable<BaseDataBean> addTopicComment(Map<String, String> map);

    }
}
