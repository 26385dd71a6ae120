/*
 * Drives a film detail screen: it loads the film's details, SKU data, likes and share rewards
 * through the contract model and pushes results to the contract view. The photo grid is built as
 * rows in newPhoto, which the photo adapter displays. newPhotoAll keeps the full photo list so
 * rows can be rebuilt on collapse or extended on expand. pagerList backs the top pager adapter and
 * is refilled from each detail response. initAdapter must run before a detail response arrives,
 * because the response handler calls the photo adapter directly.
 */
package com.pribenix.mainticket.mvp.presenter;

import android.app.Activity;
import android.app.Application;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.mainticket.bean.SkuInfoBean;
import com.pribenix.mainticket.bean.VideoDetailBean;
import com.pribenix.mainticket.mvp.contract.VideoDetailContract;
import com.pribenix.mainticket.mvp.ui.adapter.DetailPagerAdapter;
import com.pribenix.mainticket.mvp.ui.adapter.EasyViewPager;
import com.pribenix.mainticket.mvp.ui.adapter.VideoDetailPhotoAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class VideoDetailPresenter extends BasePresenter<VideoDetailContract.Model, VideoDetailContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    /**
     * Row adapter over newPhoto, created once in initAdapter; every later change to newPhoto is
     * shown by calling notifyDataSetChanged on it.
     */
    private VideoDetailPhotoAdapter adapter;

    /**
     * Display rows rather than raw photos: a type 1 row holds three images and a type 2 row holds
     * two, so five photos make one pair of rows.
     */
    private List<VideoDetailBean.VideoSonBean> newPhoto = new ArrayList<>();
    /**
     * Full photo list from the last detail response, and the source for both formatDataMin and
     * expandPhoto.
     */
    private List<VideoDetailBean.VideoSonBean> newPhotoAll = new ArrayList<>();
    /**
     * Video items for the top pager; the pager adapter keeps this same list, so it is cleared and
     * refilled in place rather than replaced.
     */
    private List<VideoDetailBean.VideoSonBean> pagerList = new ArrayList<>();

    private DetailPagerAdapter ticketTopPagerAdapter;
    private String film_spu;
    private String film_name_cn;

    @Inject
    public VideoDetailPresenter(VideoDetailContract.Model model, VideoDetailContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Both adapters are created lazily, so repeated calls keep the existing instances and the
     * lists they are bound to.
     */
    public void initAdapter(EasyViewPager viewPager) {
        if (adapter == null) {
            adapter = new VideoDetailPhotoAdapter(newPhoto);
            adapter.removeAllHeaderView();
            mRootView.setAdapter(adapter);
        }
        if (ticketTopPagerAdapter == null) {
            ticketTopPagerAdapter = new DetailPagerAdapter(mContext, viewPager, pagerList);
        }
    }

    public void getDetailInfo(String filmId, boolean isShowRefreshDiog) {
        if (isShowRefreshDiog) {
            mRootView.showLoading();
        }
        // The request retries through RetryWithDelay(2, 2) before any error reaches onError, and
        // it is bound to the view's lifecycle.
        mModel.getVideoDetail(new GetParamsUtill().add("filmId", filmId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    if (isShowRefreshDiog && mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<VideoDetailBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<VideoDetailBean> listBeanBaseBean) {
                        // showViewStatus gets 0 for a successful code with data, 1 for a
                        // successful code without data, and 2 in onError; a non-zero code only
                        // shows the server message as a toast.
                        if (listBeanBaseBean.code == 0) {
                            mRootView.showViewStatus(0);
                            if (listBeanBaseBean.data != null) {
                                // Clearing first lets a refresh rebuild the collapsed rows instead
                                // of appending to rows from the previous response.
                                newPhoto.clear();
                                if (listBeanBaseBean.data.newPhoto != null) {
                                    // The response's photos are appended to new_photo_original
                                    // before the view receives the bean, so setVideoDetailInfo
                                    // already sees them there.
                                    listBeanBaseBean.data.new_photo_original.addAll(listBeanBaseBean.data.newPhoto);
                                }
                                mRootView.setVideoDetailInfo(listBeanBaseBean.data);
                                // This keeps a reference to the response's own list, which may be
                                // null; formatDataMin absorbs that case through its catch.
                                newPhotoAll = listBeanBaseBean.data.newPhoto;
                                formatDataMin(newPhotoAll);
                                // The footer is added only when there are photos beyond the
                                // first five that the collapsed two rows show.
                                if (newPhotoAll != null && newPhotoAll.size() > 5) {
                                    mRootView.addPhotoFooter(adapter);
                                }
                                adapter.notifyDataSetChanged();
                                // When the response has no video list, pagerList keeps its
                                // previous contents.
                                if (listBeanBaseBean.data.video != null) {
                                    pagerList.clear();
                                    pagerList.addAll(listBeanBaseBean.data.video);
                                }
                                mRootView.setTicketPagerAdapter(ticketTopPagerAdapter, listBeanBaseBean.data.videoShareData);
                            } else {
                                mRootView.showViewStatus(1);
                            }
                        } else {
                            ToastUtil.showToast(mContext, listBeanBaseBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.showViewStatus(2);
                    }
                });
    }

    /**
     * 获取详情SKU
     * @param isShowRefreshDiog
     */
    public void getSKUInfo(Activity activity, String spuId, boolean isShowRefreshDiog) {
        // Unlike getDetailInfo, the loading indicator is hidden inside onNext and onError rather
        // than in doFinally, which does nothing here.
        if (isShowRefreshDiog) {
            mRootView.showLoading();
        }
        mModel.getSKUInfo(new GetParamsUtill().add("spuId", spuId).add("apiVersion", "1.1").getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {

                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<SkuInfoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<SkuInfoBean> listBeanBaseBean) {
                        if (listBeanBaseBean.code == 0) {
                            mRootView.setSKUInfo(listBeanBaseBean.data);
                            if (isShowRefreshDiog && mRootView != null) {
                                mRootView.hideLoading();
                            }
                        } else {
                            if (isShowRefreshDiog && mRootView != null) {
                                mRootView.hideLoading();
                            }
                            // A non-zero code shows the server message in a dialog on the given
                            // activity instead of a toast.
                            DialogUtils.showDialog(activity, new AlertDialog(activity, listBeanBaseBean.msg, "我知道了", "", true, null));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (isShowRefreshDiog && mRootView != null) {
                            mRootView.hideLoading();
                        }
                    }
                });
    }

    /**
     * Builds at most two collapsed rows from the first five photos. Index 0 gives a type 1 row
     * with photos 0 to 2, and index 3 gives a type 2 row with photos 3 and 4. The reads at i + 1
     * and i + 2 are not bounds-checked, so a short list ends the loop through the catch. With 4
     * photos, the row for index 0 is added, then reading index 4 throws, leaving one row. With 2
     * photos, reading index 2 throws before any row is added. A null list also lands in the catch.
     */
    public void formatDataMin(List<VideoDetailBean.VideoSonBean> newPhotoOriginal) {
        try {
            for (int i = 0; i < newPhotoOriginal.size(); i++) {
                if (i < 5) {
                    if (i % 5 == 0) {
                        VideoDetailBean.VideoSonBean videoSonBean = new VideoDetailBean.VideoSonBean();
                        videoSonBean.myType = 1;
                        if (newPhotoOriginal.get(i) != null) {
                            videoSonBean.myImg1 = newPhotoOriginal.get(i).imgPath;
                        }
                        if (newPhotoOriginal.get(i + 1) != null) {
                            videoSonBean.myImg2 = newPhotoOriginal.get(i + 1).imgPath;
                        }
                        if (newPhotoOriginal.get(i + 2) != null) {
                            videoSonBean.myImg3 = newPhotoOriginal.get(i + 2).imgPath;
                        }
                        // The size check caps the collapsed grid at two rows even if newPhoto was
                        // not cleared beforehand.
                        if (newPhoto.size() < 2) {
                            newPhoto.add(videoSonBean);
                        }
                    } else if (i % 5 == 3) {
                        VideoDetailBean.VideoSonBean videoSonBean = new VideoDetailBean.VideoSonBean();
                        videoSonBean.myType = 2;
                        if (newPhotoOriginal.get(i) != null) {
                            videoSonBean.myImg4 = newPhotoOriginal.get(i).imgPath;
                        }
                        if (newPhotoOriginal.get(i + 1) != null) {
                            videoSonBean.myImg5 = newPhotoOriginal.get(i + 1).imgPath;
                        }
                        if (newPhoto.size() < 2) {
                            newPhoto.add(videoSonBean);
                        }
                    }
                } else {
                    // Only indexes 0 to 4 matter for the collapsed view, so the loop stops at
                    // index 5.
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expanding appends rows for photos from index 5 on, using the same five-photo pattern as
     * formatDataMin. Collapsing clears newPhoto and rebuilds the first two rows.
     */
    public void expandPhoto(boolean isExpand) {
        if (isExpand) {
            if (newPhotoAll.size() > 5) {
                for (int i = 5; i < newPhotoAll.size(); i++) {
                    // Index 5 starts a type 1 row and index 8 starts a type 2 row. With 7 photos,
                    // index 5 yields a row with images 5 and 6 and an empty third slot, so
                    // newPhoto grows from 2 rows to 3.
                    if (i % 5 == 0) {
                        VideoDetailBean.VideoSonBean videoSonBean = new VideoDetailBean.VideoSonBean();
                        videoSonBean.myType = 1;
                        if (newPhotoAll.get(i) != null) {
                            videoSonBean.myImg1 = newPhotoAll.get(i).imgPath;
                        }
                        // Unlike formatDataMin, these reads are bounds-checked, so a partial last
                        // group leaves its later image slots unset instead of throwing.
                        if (i + 1 < newPhotoAll.size() && newPhotoAll.get(i + 1) != null) {
                            videoSonBean.myImg2 = newPhotoAll.get(i + 1).imgPath;
                        }
                        if (i + 2 < newPhotoAll.size() && newPhotoAll.get(i + 2) != null) {
                            videoSonBean.myImg3 = newPhotoAll.get(i + 2).imgPath;
                        }
                        newPhoto.add(videoSonBean);
                    } else if (i % 5 == 3) {
                        VideoDetailBean.VideoSonBean videoSonBean = new VideoDetailBean.VideoSonBean();
                        videoSonBean.myType = 2;
                        if (newPhotoAll.get(i) != null) {
                            videoSonBean.myImg4 = newPhotoAll.get(i).imgPath;
                        }
                        if (i + 1 < newPhotoAll.size() && newPhotoAll.get(i + 1) != null) {
                            videoSonBean.myImg5 = newPhotoAll.get(i + 1).imgPath;
                        }
                        newPhoto.add(videoSonBean);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            newPhoto.clear();
            formatDataMin(newPhotoAll);
            adapter.notifyDataSetChanged();
        }
    }


    public boolean isExpand() {
        // The collapsed state never holds more than two rows, so any larger count means
        // expandPhoto(true) has added rows.
        return newPhoto.size() > 2;
    }

    /**
     * Returns a new list holding the first element three times; an empty input throws
     * IndexOutOfBoundsException.
     */
    private List<VideoDetailBean.VideoSonBean> getIndexBean(List<VideoDetailBean.VideoSonBean> videoSonBeans) {
        List<VideoDetailBean.VideoSonBean> videoSonBeans1 = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            videoSonBeans1.add(videoSonBeans.get(0));
        }
        return videoSonBeans1;
    }

    public void shareFilmGetPoint(String bizCode) {
        // The response is ignored, and errors go only to the shared error handler, so the view is
        // never updated by this call.
        mModel.shareFilmGetPoint(new GetParamsUtill().add("code", "FILM_SHARE").add("bizCode", bizCode).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean voBeanBaseBean) {
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    public void likeFilm(String filmSpu, final int isLike) {
        // Without a network the method returns before showing loading, so the view gets no
        // callback at all.
        if (!NetUtils.isAvailable(mContext)) {
            return;
        }
        mRootView.showLoading();
        // The like state is sent as the string form of isLike under operationType.
        mModel.likeFilmDetail(new GetParamsUtill().add("filmId", filmSpu).add("operationType", String.valueOf(isLike)).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> mRootView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean videoDetailBeanBaseBean) {
                        // setLikeSuccess is only reached when the response reports success and
                        // carries non-null data; every other outcome changes nothing in the view.
                        if (videoDetailBeanBaseBean.success()) {
                            if (videoDetailBeanBaseBean.data != null) {
                                mRootView.setLikeSuccess(isLike);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The view is told to release its video resources before the injected references below are
        // cleared.
        super.onDestroy();
        if (mRootView != null) {
            mRootView.onVideoDestroy();
        }
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
