/*
 * Declares the large picture viewer. The Model is empty, so no network data flows here and the
 * View only takes adapters and a selected image path.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.mvp.ui.adapter.EditLookBigBottomRecycerAdapter;
import com.pribenix.videosession.mvp.ui.adapter.EditLookBigViewPagerAdapter;

/**
 * The bottom list and the pager are set through separate adapters.
 */
public interface EditLookBigPictureContract {

    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        /**
         * The adapter for the bottom thumbnail list.
         */
        void setRecyclerAdapter(EditLookBigBottomRecycerAdapter adapter);

        /**
         * The adapter for the swipeable large image pager. recyclerSelectImgForViewPager links a
         * path chosen in the list to this pager.
         */
        void setViewPagerAdapter(EditLookBigViewPagerAdapter adapter);
        //配置view
        void recyclerSelectImgForViewPager(String path);
    }

    //使用IModel,就不用自己管理 Retrofit 和 OkHttp 的引用,和管理缓存,都交给框架处理.
    interface Model extends IModel {
    }
}
