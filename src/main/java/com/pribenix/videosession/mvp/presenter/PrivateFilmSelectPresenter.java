/*
 * Drives a film picker: it owns the film list shown in a three-column grid, loads that list from
 * the model and reports the chosen film to the view. initView has to run before a film list
 * response arrives, because it creates the adapter over the same filmList that getFilmList later
 * refills in place. Clicking a film whose hitStatus is 1 opens a confirmation dialog before
 * selecting it; other films are selected at once. Each click also records an analytics event with
 * the film's id, SPU id and name.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.FilmBean;
import com.pribenix.videosession.bean.RoomBaseDataBean;
import com.pribenix.videosession.mvp.contract.PrivateFilmSelectContract;
import com.pribenix.videosession.mvp.ui.adapter.PrivateFilmSelectAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@FragmentScope
public class PrivateFilmSelectPresenter extends BasePresenter<PrivateFilmSelectContract.Model, PrivateFilmSelectContract.View> implements BaseQuickAdapter.OnItemClickListener {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;
    private RecyclerView rvFilmList;
    /**
     * Backed by filmList itself, so edits to that list appear after notifyDataSetChanged.
     */
    private PrivateFilmSelectAdapter filmListAdapter;
    private List<FilmBean> filmList = new ArrayList<>();
    /**
     * Position of the last selected film, or -1 while none has been chosen; initView scrolls back
     * to it.
     */
    private int curIndex = -1;

    @Inject
    public PrivateFilmSelectPresenter(PrivateFilmSelectContract.Model model, PrivateFilmSelectContract.View rootView) {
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
     * Only the first call builds the adapter, footer and grid; later calls just store the given
     * view and scroll to curIndex if one is set.
     */
    public void initView(RecyclerView rvFilmList) {
        this.rvFilmList = rvFilmList;
        if (filmListAdapter == null) {
            filmListAdapter = new PrivateFilmSelectAdapter(filmList);
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_film_list_footer, null);
            filmListAdapter.addFooterView(view);
            filmListAdapter.setOnItemClickListener(this);
            rvFilmList.setLayoutManager(new GridLayoutManager(mContext, 3));
            rvFilmList.setAdapter(filmListAdapter);
        }
        if (curIndex != -1) {
            rvFilmList.smoothScrollToPosition(curIndex);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // hitStatus 1 defers selection to the dialog; for example, clicking position 4 with
        // hitStatus 1 leaves curIndex unchanged until the dialog's right button is pressed.
        if (filmList.get(position).getHitStatus() == 1) {
            showDialog(position);
        } else {
            curIndex = position;
            // One film ends with select 1; on this path all others get 2, whereas the dialog path
            // sets them to 0.
            for (FilmBean filmBean : filmList) {
                filmBean.setSelect(2);
            }
            filmList.get(position).setSelect(1);
            filmListAdapter.notifyDataSetChanged();
            mRootView.clickFilm(filmList.get(position), position);
        }
        // Runs after both branches, so the event is recorded even when the dialog opens and is
        // then closed without a choice.
        insertFilmClick(filmList.get(position));
    }

    /**
     * Shows the film's hit text with two buttons; the left one only dismisses, the right one
     * performs the same selection as a direct click, capturing position from the click.
     */
    private void showDialog(int position) {
        DialogUtils.showDialog((AppCompatActivity) mContext, new AlertDialog(mContext, filmList.get(position).getHit(), mContext.getResources().getString(R.string.create_room_reelect), mContext.getResources().getString(R.string.create_room_affirm),
                false, new AlertDialog.ClickListener() {
            @Override
            public void onLeftClick() {
                DialogUtils.dismissDialog();
            }

            @Override
            public void onRightClick() {
                curIndex = position;
                for (FilmBean filmBean : filmList) {
                    filmBean.setSelect(0);
                }
                filmList.get(position).setSelect(1);
                filmListAdapter.notifyDataSetChanged();
                mRootView.clickFilm(filmList.get(position), position);
            }
        }).setCanNotDismiss());

    }

    public void getFilmList(boolean loadFlag) {
        if (loadFlag && mRootView != null) {
            mRootView.showLoading();
        }
        // The film list request adds no parameters of its own.
        mModel.getFilmList(new GetParamsUtill().getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    if (loadFlag && mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomBaseDataBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<RoomBaseDataBean> dataBean) {
                        if (dataBean == null) {
                            return;
                        }
                        if (dataBean.code == 0) {
                            // Clearing and refilling the same list keeps the adapter's backing
                            // list; a code-0 body without films empties the grid instead of
                            // keeping old entries.
                            filmList.clear();
                            if (dataBean.data != null && dataBean.data.getFilmList() != null) {
                                filmList.addAll(dataBean.data.getFilmList());
                            }
                            // Needs filmListAdapter from initView; curIndex and select flags are
                            // not reset by a reload.
                            filmListAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(mApplication, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast(mContext, mContext.getString(R.string.no_available_net));
                    }
                });
    }
    /**
     * Null or empty fields are sent as empty strings, and any exception is caught and printed so a
     * tracking failure does not break click handling.
     */
    private void insertFilmClick(FilmBean filmBean){
        try {
            Map<String,Object> eventMap = new HashMap<>();
            eventMap.put("film_id",TextUtils.isEmpty(filmBean.getFilmId()) ? "" : filmBean.getFilmId());
            eventMap.put("spu_id",TextUtils.isEmpty(filmBean.getFilmSpuId()) ? "" : filmBean.getFilmSpuId());
            eventMap.put("film_name",TextUtils.isEmpty(filmBean.getFilmName()) ? "" : filmBean.getFilmName());
            PribenixAgent.montiorSensors().track("cbc_yp_click",ArmsUtils.warpMap(eventMap));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
