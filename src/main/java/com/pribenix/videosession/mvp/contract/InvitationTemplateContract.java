/*
 * Declares the invitation template screen. It has no Model calls, and the View only gets a blurred
 * background Bitmap.
 */
package com.pribenix.videosession.mvp.contract;

import android.graphics.Bitmap;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

/**
 * The Model is empty, so the Bitmap is produced locally.
 */
public interface InvitationTemplateContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        //获取模糊图
        void blurBgSuccess(Bitmap resource);
    }

    //使用IModel,就不用自己管理 Retrofit 和 OkHttp 的引用,和管理缓存,都交给框架处理.
    interface Model extends IModel {
    }
}
