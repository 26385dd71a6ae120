/*
 * Loads film rooms split into finished rooms and other rooms, merges them into one list behind a
 * RecyclerView adapter, and asks the view to scroll to the room flagged as near. mDataList is the
 * adapter's backing list, so formatData's clear and addAll followed by notifyDataSetChanged is how
 * rows change. initAdapter must run before a load succeeds, because formatData notifies the
 * adapter it creates. Tapping a row's times_root child opens that row's jumpLink through Nav.
 */
package com.pribenix.mainticket.mvp.presenter;

import android.app.Application;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.RxLifecycleUtils;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.AllTimesRoomBean;
import com.pribenix.mainticket.mvp.contract.AllTimesContract;
import com.pribenix.mainticket.mvp.ui.adapter.AllTimesRecyclerViewAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class AllTimesPresenter extends BasePresenter<AllTimesContract.Model, AllTimesContract.View> {

    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;
    /**
     * The same list object backs the adapter, so change it only on the main thread and notify the
     * adapter afterwards.
     */
    private List<AllTimesRoomBean.FilmRoomByPeriod> mDataList = new ArrayList<>();
    private AllTimesRecyclerViewAdapter allTimesRecyclerViewAdapter;
    /**
     * Not reset by formatData, so a load with no near room keeps the previous load's scroll
     * target.
     */
    private int currentPosition = 0;

    @Inject
    public AllTimesPresenter(AllTimesContract.Model model, AllTimesContract.View rootView) {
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

    public void initAdapter(){
        // Reuses one adapter so repeated calls stay bound to the same mDataList; the click
        // listener is replaced on each call.
        if (allTimesRecyclerViewAdapter==null){
            allTimesRecyclerViewAdapter = new AllTimesRecyclerViewAdapter(mDataList);
        }
        mRootView.setAdapter(allTimesRecyclerViewAdapter);
        allTimesRecyclerViewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.times_root:
                        // The adapter position is used directly as the index into mDataList.
                        Nav.toUri(mContext,mDataList.get(position).jumpLink);
                        break;
                }
            }
        });
    }

    /**
     * isShowLoad picks the indicator: true shows and later hides the loading view, false ends a
     * pull-to-refresh instead. showViewStatus receives 0 when data arrived, 1 when data is null,
     * and 2 on failure.
     */
    public void getFilmRoomData(final boolean isShowLoad){
        if (isShowLoad){
            mRootView.showLoading();
        }
        mModel.getFilmRoomData(new GetParamsUtill().getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<AllTimesRoomBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<AllTimesRoomBean> model) {
                        if (isShowLoad){
                            mRootView.hideLoading();
                        }else {
                            mRootView.onRefreshComplete();
                        }
                        if (model.data != null) {
                            mRootView.showViewStatus(0);
                            formatData(model.data);
                        }else {
                            mRootView.showViewStatus(1);
                        }
                    }
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (isShowLoad){
                            mRootView.hideLoading();
                        }else {
                            mRootView.onRefreshComplete();
                        }
                        mRootView.showViewStatus(2);
                        // On failure the left image is hidden even if an earlier load had filled
                        // the list.
                        mRootView.showLeftImg(false);
                    }
                });
    }

    /**
     * Both finishedRoomList and otherRoomList must be non-null; they are read without checks.
     */
    private void formatData(AllTimesRoomBean data ){
        this.mDataList.clear();
        // Only the last finished room gets isClose; an empty finishedRoomList flags nothing.
        if (data.finishedRoomList.size() > 0){
            data.finishedRoomList.get(data.finishedRoomList.size()-1).isClose = true;
        }

        for (int i = 0; i < data.otherRoomList.size(); i++) {
            AllTimesRoomBean.FilmRoomByPeriod item = data.otherRoomList.get(i);
            // isNear is compared as the string "1", so a null isNear never matches, and break
            // keeps only the first match.
            if ("1".equals(item.isNear)){
                if (data.finishedRoomList.size() > 0){
                    // With 3 finished rooms and the near room at i = 2, currentPosition = 3 - 1 +
                    // 2 = 4, while that room sits at index 3 + 2 = 5 in the merged list. With no
                    // finished rooms the value is simply i.
                    currentPosition = data.finishedRoomList.size()-1+i;
                }else {
                    currentPosition = i;
                }
                break;
            }
        }

        // Finished rooms go first and other rooms after them, the order the currentPosition offset
        // is computed against.
        this.mDataList.addAll(data.finishedRoomList);
        this.mDataList.addAll(data.otherRoomList);
        if (this.mDataList.size()>0){
            mRootView.showLeftImg(true);
        }else {
            mRootView.showLeftImg(false);
        }
        // The scroll is requested before notifyDataSetChanged, with an index into the new list
        // contents.
        mRootView.scrollRecyclerToToday(currentPosition);
        allTimesRecyclerViewAdapter.notifyDataSetChanged();

    }
}
