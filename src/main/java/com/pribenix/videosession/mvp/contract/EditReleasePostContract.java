/*
 * Declares the image picker for a new post. The Model is empty, so all work is local and goes
 * through View callbacks for the adapter, the counter and navigation.
 */
package com.pribenix.videosession.mvp.contract;

import android.content.Intent;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.bean.EditPostImgBean;
import com.pribenix.videosession.mvp.ui.adapter.EditPostSelectImgAdapter;

import java.util.ArrayList;

/**
 * setEditTopNextView takes a count of selected images. startToLooBigPicture passes the chosen
 * beans, the filter list and the page index to open.
 */
public interface EditReleasePostContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        /**
         * The adapter that lists every image the user can pick from.
         */
        void setAllImageAdapter(EditPostSelectImgAdapter editPostSelectImgAdapter);
        //配置长文
        void startCinema(Intent intent);
        //显示右上角的下一步
        void setEditTopNextView(int num);
        //去大图页
        void startToLooBigPicture(ArrayList<EditPostImgBean> imgBeans,ArrayList<String> allFilter,int pagePosition);
    }
    //使用IModel,就不用自己管理 Retrofit 和 OkHttp 的引用,和管理缓存,都交给框架处理.
    interface Model extends IModel {

    }
}
