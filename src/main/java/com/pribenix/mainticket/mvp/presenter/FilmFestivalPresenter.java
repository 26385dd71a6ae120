/*
 * Drives a film festival page: it loads festival data into a recommendation list and a video
 * pager, submits interaction answers, and accepts a gifted ticket. recomList and festivalList are
 * the backing lists handed to the two adapters in initAdapter, so initAdapter must run before
 * getFilmFestival returns data. Each request shows loading, runs on the io scheduler, delivers on
 * the main thread, retries through RetryWithDelay(2, 2), and reports through view callbacks.
 * Tapping a recommended film opens VideoDetailActivity from the current activity that AppManager
 * reports.
 */
package com.pribenix.mainticket.mvp.presenter;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.RxLifecycleUtils;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.FilmFestivalBean;
import com.pribenix.mainticket.bean.SkuIdResult;
import com.pribenix.mainticket.bean.SubmitAnswerResult;
import com.pribenix.mainticket.mvp.contract.FilmFestivalContract;
import com.pribenix.mainticket.mvp.ui.activity.VideoDetailActivity;
import com.pribenix.mainticket.mvp.ui.adapter.EasyViewPager;
import com.pribenix.mainticket.mvp.ui.adapter.FilmFestivalFristAdapter;
import com.pribenix.mainticket.mvp.ui.adapter.FilmFestlDeailPagerAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class FilmFestivalPresenter extends BasePresenter<FilmFestivalContract.Model, FilmFestivalContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;
    private FilmFestivalFristAdapter filmFestivalFristAdapter;
    private FilmFestlDeailPagerAdapter filmFestlDeailPagerAdapter;
    /**
     * Backing list of the recommendation adapter; click positions index into it.
     */
    private List<FilmFestivalBean.FestivalFilmRecomBean> recomList = new ArrayList<>();
    /**
     * Backing list of the pager adapter, refilled on each successful festival load.
     */
    private List<FilmFestivalBean.FestivalFilmRecomBean> festivalList = new ArrayList<>();

    @Inject
    public FilmFestivalPresenter(FilmFestivalContract.Model model, FilmFestivalContract.View rootView) {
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
     * rollView is used only when the pager adapter is first created; later calls keep the first
     * view.
     */
    public void initAdapter(EasyViewPager rollView){
        if (filmFestivalFristAdapter==null){
            filmFestivalFristAdapter = new FilmFestivalFristAdapter(recomList);
        }
        if (filmFestlDeailPagerAdapter==null){
            filmFestlDeailPagerAdapter = new FilmFestlDeailPagerAdapter(rollView, festivalList);
        }
        mRootView.setAdapter(filmFestivalFristAdapter);

        filmFestivalFristAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent =new Intent();
                switch (view.getId()){
                    case R.id.film_frist_buy:
                        // Both the intent's context and the activity that starts it come from
                        // AppManager's current activity.
                        intent.setClass(mAppManager.getCurrentActivity(), VideoDetailActivity.class);
                        intent.putExtra("film_name_cn",recomList.get(position).filmName);
                        intent.putExtra("film_id",recomList.get(position).filmId);
                        // Only the buy button passes film_spu; a tap elsewhere on the row sends
                        // name and id and adds FLAG_ACTIVITY_NEW_TASK.
                        intent.putExtra("film_spu",recomList.get(position).filmSpu);
                        mAppManager.getCurrentActivity().startActivity(intent);
                        break;
                }
            }
        });

        filmFestivalFristAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent =new Intent(mAppManager.getCurrentActivity(), VideoDetailActivity.class);
                intent.putExtra("film_name_cn",recomList.get(position).filmName);
                intent.putExtra("film_id", recomList.get(position).filmId);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mAppManager.getCurrentActivity().startActivity(intent);
            }
        });
    }

    /**
     * A response with code 0 sets status 0, then status 1 if data is null; a failure after retries
     * sets status 2. A non-zero code sets no status and only ends the refresh and the loading
     * view.
     */
    public void getFilmFestival(String festival_id) {
        mRootView.showLoading();
        mModel.getFilmFestival(new GetParamsUtill()
                .add("festivalId",festival_id)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<FilmFestivalBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<FilmFestivalBean> dataBean) {
                        // The refresh ends on every response, before the code is checked.
                        mRootView.onRefreshComplete();
                        if (dataBean.code == 0){
                            mRootView.showViewStatus(0);
                            if (dataBean.data != null){
                                // recomList is replaced only when at least one recommended film
                                // arrives; a missing or empty block keeps the previous list, while
                                // festivalList is always cleared.
                                if (dataBean.data.festivalFilmListRecom != null &&
                                        dataBean.data.festivalFilmListRecom.filmListData != null &&
                                        dataBean.data.festivalFilmListRecom.filmListData.size() > 0){
                                    recomList.clear();
                                    recomList.addAll(dataBean.data.festivalFilmListRecom.filmListData);
                                    filmFestivalFristAdapter.notifyDataSetChanged();
                                }
                                festivalList.clear();
                                if (dataBean.data.festivalVideos != null){
                                    festivalList.addAll(dataBean.data.festivalVideos);
                                }
                                // The pager adapter is handed to the view after festivalList is
                                // refilled on every load with data; it is not notified here.
                                mRootView.setFilmFestivalDeailAdapter(filmFestlDeailPagerAdapter);
                                mRootView.setData(dataBean.data);
                            }else {
                                mRootView.showViewStatus(1); }
                        }
                        // Runs for every response, including a non-zero code.
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.showViewStatus(2);
                        mRootView.hideLoading();
                    }
                });
    }

    /**
     * type is passed through unchanged to setRemainder together with the remaining count from the
     * response.
     */
    public void submitAnswer(String festivalId,String themeId,String interacId,String type){
        mRootView.showLoading();
        mModel.submitAnswer(new GetParamsUtill()
                .add("festivalId",festivalId)
                .add("themeId",themeId)
                .add("interacId",interacId)
                .add("type",type).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<SubmitAnswerResult>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<SubmitAnswerResult> submitAnswerResultBaseDataBean) {
                        // A null response, a non-zero code or missing data skips setRemainder with
                        // no message; loading is still hidden.
                        if (null!=submitAnswerResultBaseDataBean&&
                                submitAnswerResultBaseDataBean.code==0&&
                                null!=submitAnswerResultBaseDataBean.data){
                            mRootView.setRemainder(submitAnswerResultBaseDataBean.data.getRemain_number(),type);
                        }
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                    }
                });
    }

    /**
     * Sends the gift code with the user's nickname and photo. Code 0 counts as success; otherwise
     * accessTicketError receives the server's msg, a local string when the response is null, or
     * the exception message on failure.
     */
    public void accessTicket(String code,String nickname,String profilePhoto){
        mRootView.showLoading();
        mModel.acceptTicket(new GetParamsUtill()
                        .add("giveCode",code)
                        .add("nickName",nickname)
                        .add("profilePhoto",profilePhoto)
                        .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<SkuIdResult>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<SkuIdResult> skuIdResultBaseDataBean) {
                        // A null response and a non-zero code both end in accessTicketError, but
                        // with different messages.
                        if (null!=skuIdResultBaseDataBean){
                            if (skuIdResultBaseDataBean.code == 0){
                                mRootView.accessTicketSuccess();
                            }else {
                                mRootView.accessTicketError(skuIdResultBaseDataBean.msg);
                            }
                        }else {
                            mRootView.accessTicketError(mApplication.getString(R.string.access_ticket_error));
                        }
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Reached after the retries are used up; t.getMessage() can be null, and
                        // that value is passed on as is.
                        mRootView.accessTicketError(t.getMessage());
                        mRootView.hideLoading();
                    }
                });
    }
}
