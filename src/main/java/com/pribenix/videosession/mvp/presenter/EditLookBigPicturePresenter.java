/*
 * Sets up the two adapters of the large-image viewer, one for the paging view and one for the
 * bottom strip of selected images, and hands each to the view. A click on a strip item is
 * forwarded to the view as that item's path through recyclerSelectImgForViewPager. Each init call
 * replaces the stored adapter.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.pribenix.videosession.bean.EditPostImgBean;
import com.pribenix.videosession.mvp.contract.EditLookBigPictureContract;
import com.pribenix.videosession.mvp.ui.adapter.EditLookBigBottomRecycerAdapter;
import com.pribenix.videosession.mvp.ui.adapter.EditLookBigViewPagerAdapter;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class EditLookBigPicturePresenter extends BasePresenter<EditLookBigPictureContract.Model,EditLookBigPictureContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;
    private EditLookBigViewPagerAdapter adapter;
    private EditLookBigBottomRecycerAdapter recycerAdapter;

    @Inject
    public EditLookBigPicturePresenter(EditLookBigPictureContract.Model model, EditLookBigPictureContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * 初始化大图适配器
     */
    public void initViewPagerAdapter(List<EditPostImgBean> allImgList){
        // Built from the full image list, while the strip below is built from the selected paths
        // only.
        adapter = new EditLookBigViewPagerAdapter(mContext, allImgList);
        mRootView.setViewPagerAdapter(adapter);
    }

    /**
     * 初始化底部滑动图片适配器
     * @param selectImgList
     */
    public void initReccyclerViewAdapter(List<String> selectImgList){
            recycerAdapter = new EditLookBigBottomRecycerAdapter(selectImgList);
            mRootView.setRecyclerAdapter(recycerAdapter);
            // The listener reads the recycerAdapter field rather than a local variable, so after a
            // second init it checks the newer adapter's selection.
            recycerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // A click on the item that is already selected does nothing. For example, with
                    // position 2 selected, a tap on 2 is ignored, while a tap on 0 sends
                    // selectImgList.get(0) from the list passed to this call.
                    if (recycerAdapter.getSelectPosition() != position) {
                        mRootView.recyclerSelectImgForViewPager(selectImgList.get(position));
                    }
                }
            });
    }
}
