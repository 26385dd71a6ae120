/*
 * Drives a screen where a signed-in user picks a film from a list and creates a private room for
 * it. initView must run first: it creates the list adapter, wires the agreement link and checkbox,
 * and sets the film-row click handler. getFilmList then fills the shared filmList and keeps the
 * response in baseDataBean. A row click stores curIndex and asks the server via getExistRoom
 * whether a room can be made now. The answer leads either to roomCreate directly, or to a dialog
 * whose confirm button calls roomDismiss, which on success calls roomCreate for the same film.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.utils.CommentUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.passport.scene.LivePlayerRequestCotroller;
import com.pribenix.share.bean.ShareInfoBean;
import com.pribenix.videosession.R;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.ExistRoomBean;
import com.pribenix.videosession.bean.FilmBean;
import com.pribenix.videosession.bean.RoomBaseDataBean;
import com.pribenix.videosession.bean.RoomCreateBean;
import com.pribenix.videosession.bean.ShareDataResult;
import com.pribenix.videosession.mvp.contract.PrivateRoomCreateContract;
import com.pribenix.videosession.mvp.ui.adapter.CreateRoomAdapter;
import com.pribenix.videosession.view.SocialDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;

/**
 * Scoped to one activity, and also serves as the click listener that initView attaches to the
 * agreement text view.
 */
@ActivityScope
public class PrivateRoomCreatePresenter extends BasePresenter<PrivateRoomCreateContract.Model,
        PrivateRoomCreateContract.View> implements View.OnClickListener {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    /**
     * Created once in initView over filmList, so list changes show on screen only after
     * notifyDataSetChanged is called.
     */
    private CreateRoomAdapter filmListAdapter;
    /**
     * getFilmList clears and refills this same list instance, and curIndex is an index into it.
     */
    private List<FilmBean> filmList = new ArrayList<>();
    private CheckBox cbAgree;
    /**
     * Holds the last successful film-list payload and stays null until getFilmList succeeds; until
     * then, tapping the agreement text opens nothing.
     */
    private RoomBaseDataBean baseDataBean;
    /**
     * Position of the last tapped film row, -1 until a row child is clicked; getExistRoomSuccess
     * and roomDismiss read it after their requests return to pick the film to create.
     */
    private int curIndex=-1;
    private String createType="0";

    @Inject
    public PrivateRoomCreatePresenter(PrivateRoomCreateContract.Model model, PrivateRoomCreateContract.View rootView) {
        super(model, rootView);
    }
    /**
     * Call this before getFilmList, because the success path of that request notifies the adapter
     * created here. A repeat call keeps the first adapter and does not attach it to the
     * RecyclerView again.
     */
    public void initView(String type, RecyclerView rvFilmList, CheckBox cbAgree, TextView tvAgreement){
        rvFilmList.setLayoutManager(new LinearLayoutManager(mContext));
        if(filmListAdapter==null){
            filmListAdapter=new CreateRoomAdapter(filmList);
            rvFilmList.setAdapter(filmListAdapter);
        }
        this.createType=type;
        this.cbAgree=cbAgree;

        tvAgreement.setOnClickListener(this);
        // Guests tapping a row child go to phone authentication when CommentUtils enables it,
        // otherwise to the login screen, both with fromWhere 2. Signed-in users start the create
        // flow for that row.
        filmListAdapter.setOnItemChildClickListener(((adapter, view, position) -> {
            if (!LoginUtil.haveUser()) {
                if (CommentUtils.isOpenPhoneAuth(mContext)) {
                    ARouter.getInstance().build(
                            "/passport/PhoneAuthActivity")
                            .withInt("fromWhere", 2).navigation(mContext);
                } else {
                    Nav.toLogin(mContext, 2);
                }
            } else {
                // Saved before the async permission check, because the later callbacks only get
                // the film through this index.
                curIndex=position;
                getExistRoom(false);
            }
        }));

        // Ticking the agreement sets each film's status to 1 and unticking sets it to 0, then
        // redraws the rows. With an empty list nothing changes except the click tracking below.
        cbAgree.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (filmList != null && filmList.size() > 0) {
                for (FilmBean filmBean : filmList) {
                    if (isChecked) {
                        filmBean.setStatus(1);
                    } else {
                        filmBean.setStatus(0);
                    }
                }
                filmListAdapter.notifyDataSetChanged();
            }
            // Analytics click tracking runs on every check change, whether or not the list has
            // items.
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
    }
    /**
     * showLoadFlag both shows and hides the loading view, so a silent refresh never hides a loader
     * it did not show.
     */
    public void getFilmList(boolean showLoadFlag){
        if(showLoadFlag){
            mRootView.showLoading();
        }
        mModel.getFilmList(new GetParamsUtill().getParams()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                compose(RxLifecycleUtils.bindToLifecycle(mRootView)).
                retryWhen(new RetryWithDelay(2, 2)).
                doFinally(() -> {
                    if(showLoadFlag&&mRootView!=null){
                        mRootView.hideLoading();
                    }
                }).subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomBaseDataBean>>(mErrorHandler) {
            @Override
            public void onNext(BaseDataBean<RoomBaseDataBean> dataBean) {
                // Code 0 means success. If data is null with code 0, nothing happens and the
                // previous list stays shown.
                if(dataBean.code==0){
                    if(dataBean.data!=null){
                        baseDataBean=dataBean.data;
                        // Refilled in place rather than replaced, so the adapter built over this
                        // list sees the new rows.
                        filmList.clear();
                        filmList.addAll(dataBean.data.getFilmList());
                        filmListAdapter.notifyDataSetChanged();
                        mRootView.getFilmListSuccess(dataBean.data);
                    }
                }else {
                    ToastUtil.showToast(mApplication, dataBean.msg);
                }
            }
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // After the framework's error handling, a generic network-error toast is shown.
                ToastUtil.showToast(mContext, mContext.getString(R.string.login_network_error));
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat clicks are dropped but still reported to analytics, which is why the
        // tracking call appears on both paths.
        if(DoubleClickUtils.isFastClick()){
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (view.getId() == R.id.tv_agreement) {
            if (!LoginUtil.haveUser()) {
                if (CommentUtils.isOpenPhoneAuth(mContext)) {
                    ARouter.getInstance().build("/passport/PhoneAuthActivity").withInt("fromWhere", 2).navigation(mContext);
                } else {
                    Nav.toLogin(mContext, 2);
                }
            } else {
                try {
                    // The stored agreement URL is passed through URLDecoder as UTF-8 before the
                    // web page opens. If no data is loaded or the URL is empty, nothing opens.
                    if(baseDataBean!=null&&!TextUtils.isEmpty(baseDataBean.getAggrementUrl())){
                        Nav.geToWEB(mContext,mContext.getString(R.string.create_room_begin_agreement),
                                URLDecoder.decode(baseDataBean.getAggrementUrl(), "UTF-8"));
                    }
                } catch (UnsupportedEncodingException e) {
                    // Java guarantees UTF-8 support, so this catch is not reached in practice.
                    e.printStackTrace();
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    /**
     * 创建房间
     */
    private void roomCreate(String filmId, String filmSkuId, String filmSpuId, String roomType, boolean isLoading,String filmName) {
        // Without a model no request is made, and the loading view is not touched.
        if(mModel==null){
            return;
        }
        if (isLoading&&mRootView!=null){
            mRootView.showLoading();
        }
        // agreement is always sent as 1 and hallId as 0; only the film ids and type come from the
        // caller.
        mModel.roomCreate(new GetParamsUtill().
                add("filmId", filmId).
                add("skuId", filmSkuId).
                add("spuId", filmSpuId).
                add("type", roomType).
                add("agreement", "1").
                add("hallId", "0").
                getParams()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                compose(RxLifecycleUtils.bindToLifecycle(mRootView)).
                retryWhen(new RetryWithDelay(2, 2)).
                doFinally(() -> {
                    if(isLoading&&mRootView!=null){
                        mRootView.hideLoading();
                    }
                }).
                subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomCreateBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<RoomCreateBean> dataBean) {
                        if(dataBean.code==0){
                            if(dataBean.data!=null){
                                int roomId=dataBean.data.getRoomId();
                                if(!TextUtils.isEmpty(String.valueOf(roomId))){
                                    // mContext is cast to Activity here, so this presenter must be
                                    // created with an Activity context for room entry to work.
                                    new LivePlayerRequestCotroller((Activity) mContext, String.valueOf(roomId))
                                            .roomAccess();
                                }
                                // Reports the created room id with the film id and name under one
                                // analytics event.
                                Map<String,String>params=new HashMap<>();
                                params.put("room_id",String.valueOf(roomId));
                                params.put("film_id",filmId);
                                params.put("film_name",filmName);
                                PribenixAgent.montiorSensors().track("baochang_creating_success",ArmsUtils.warpMap(params));
                            }
                        }else {
                            // On a non-zero code the server message is shown and a MessageEvent is
                            // posted carrying status "0" and the requested type. With the callers'
                            // type "5", that gives roomType 5. onError posts the same event, so
                            // listeners get one notice per failed attempt.
                            ToastUtil.showToast(mApplication, dataBean.msg);
                            RoomCreateBean createBean = new RoomCreateBean();
                            createBean.setStatus("0");
                            createBean.setRoomType(Integer.valueOf(roomType));
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_CREATE_CROWD_SUCCESS, createBean));
                        }
                    }
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast(mContext, mContext.getString(R.string.login_network_error));
                        RoomCreateBean createBean = new RoomCreateBean();
                        createBean.setStatus("0");
                        createBean.setRoomType(Integer.valueOf(roomType));
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_CREATE_CROWD_SUCCESS, createBean));
                    }
                });
    }
    /**
     * Fetches share content for a room from the Api service obtained from the app component, not
     * through mModel. It copies type, resource URL, title, thumbnail URL and content into a
     * ShareInfoBean and hands that to the view.
     */
    private void getShareData(String roomId, boolean isLoading) {
        if (isLoading) {
            mRootView.showLoading();
        }
        ArmsUtils.obtainAppComponentFromContext(mContext).
                repositoryManager().
                obtainRetrofitService(Api.class).
                getShareData(new GetParamsUtill().
                        add("roomId", roomId).
                        getParams()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                retryWhen(new RetryWithDelay(2, 2)).
                doFinally(() -> {
                    if (isLoading) {
                        mRootView.hideLoading();
                    }
                }).subscribe(new ErrorHandleSubscriber<BaseDataBean<ShareDataResult>>(
                ArmsUtils.obtainAppComponentFromContext(mContext.getApplicationContext()).rxErrorHandler()) {
            @Override
            public void onNext(BaseDataBean<ShareDataResult> result) {
                // A null result skips both the view callback and the toast.
                if (result != null) {
                    if (result.success() && result.data != null) {
                        ShareDataResult mData = result.data;
                        ShareInfoBean shareInfoBean=new ShareInfoBean();
                        shareInfoBean.setShareType(mData.getShareType());
                        shareInfoBean.setShareResourceUrl(mData.getShareResourceUrl());
                        shareInfoBean.setShareTitle(mData.getShareTitle());
                        shareInfoBean.setShareThumImgUrl(mData.getShareThumImgUrl());
                        shareInfoBean.setShareContent(mData.getShareContent());
                        mRootView.getShareDataSuccess(shareInfoBean);
                    } else {
                        ToastUtil.showToast(mContext, result.msg);
                    }
                }
            }
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                ToastUtil.showToast(mContext, t.getMessage());
            }
        });
    }
    /**
     * 获取开播条件
     */
    private void getExistRoom(boolean isLoading) {
        if (isLoading) {
            mRootView.showLoading();
        }
        // This request, like getShareData and roomDismiss, uses the app-level Api service and
        // error handler rather than mModel and mErrorHandler.
        ArmsUtils.obtainAppComponentFromContext(mContext).
                repositoryManager().
                obtainRetrofitService(Api.class).
                checkCreateAuth(new GetParamsUtill().getParams()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                retryWhen(new RetryWithDelay(2, 2)).
                doFinally(() -> {
                    if (isLoading) {
                        mRootView.hideLoading();
                    }
                }).subscribe(new ErrorHandleSubscriber<BaseDataBean<ExistRoomBean>>(
                ArmsUtils.obtainAppComponentFromContext(mContext.getApplicationContext()).rxErrorHandler()) {
           @Override
           public void onNext(BaseDataBean<ExistRoomBean> dataBean) {
               if(dataBean.code==0){
                   if(dataBean.data!=null){
                       getExistRoomSuccess(dataBean.data);
                   }else {
                       ToastUtil.showToast(mContext, TextUtils.isEmpty(dataBean.msg)?mContext.getString(R.string.login_network_error):dataBean.msg);
                   }
               }else {
                   ToastUtil.showToast(mContext, TextUtils.isEmpty(dataBean.msg)?mContext.getString(R.string.login_network_error):dataBean.msg);
               }
           }
           @Override
           public void onError(Throwable t) {
               super.onError(t);
               ToastUtil.showToast(mContext, mContext.getString(R.string.login_network_error));
           }
       });
    }
    /**
     * When create is 0, a dialog shows the server text, or an empty string when that text is
     * empty. Only its right button acts: it dismisses the room whose id the server returned, and
     * roomDismiss then creates the new room. The left and close buttons do nothing. Any other
     * create value goes straight to roomCreate.
     */
    private void getExistRoomSuccess(ExistRoomBean dataBean){
        //0=不能直接创建房间,其他=可以直接创建房间

        if(dataBean.getCreate()==0){
            //弹出弹窗提示
            DialogUtils.showDialog((AppCompatActivity)mContext, new SocialDialog(mContext)
                    .setIconResource(R.drawable.ic_dialog_social03)
                    .setContent(!TextUtils.isEmpty(dataBean.getText())?dataBean.getText():"")
                    .setTip(mContext.getString(R.string.private_goon_create_tip))
                    .setButtonName(mContext.getString(R.string.cancel), mContext.getString(R.string.create_room_gono_create))
                    .setButtonStatus(false, true)
                    .showCheckBox(false)
                    .setOnClickListener(new SocialDialog.OnClickListener() {
                        @Override
                        public void onClickLeft(boolean isChecked) {}
                        @Override
                        public void onClickClose() {}
                        @Override
                        public void onClickRight(boolean isChecked) {
                            roomDismiss(String.valueOf(dataBean.getRoomId()), false);
                        }
                    }));
        }else{
            // Uses curIndex set by the row click. Empty film ids become empty strings, the type is
            // "5" and the loading view is shown, the same arguments that roomDismiss passes.
            FilmBean filmBean = filmList.get(curIndex);
            roomCreate(!TextUtils.isEmpty(filmBean.getFilmId()) ? filmBean.getFilmId() : "",
                    !TextUtils.isEmpty(filmBean.getFilmSkuId()) ? filmBean.getFilmSkuId() : "",
                    !TextUtils.isEmpty(filmBean.getFilmSpuId()) ? filmBean.getFilmSpuId() : ""
                    , String.valueOf(5), true,filmBean.getFilmName());
        }
    }
    /**
     * 点击解散房间
     */
    private void roomDismiss(String roomId, boolean isLoading) {
        if (isLoading) {
            mRootView.showLoading();
        }
        // Dismisses the given room. Only on code 0 does it go on to create a room for the film at
        // curIndex; any other code shows the server message and stops the flow.
        ArmsUtils.obtainAppComponentFromContext(mContext).
                repositoryManager().
                obtainRetrofitService(Api.class).
                roomDismiss(new GetParamsUtill().
                        add("roomId", roomId).
                        getParams()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                retryWhen(new RetryWithDelay(2, 2)).
                doFinally(() -> {
                    if (isLoading) {
                        mRootView.hideLoading();
                    }
                }).subscribe(new ErrorHandleSubscriber<BaseDataBean>(
                ArmsUtils.obtainAppComponentFromContext(mContext.getApplicationContext()).rxErrorHandler()) {
            @Override
            public void onNext(BaseDataBean dataBean) {
                if(dataBean.code==0){
                    FilmBean filmBean = filmList.get(curIndex);
                    roomCreate(!TextUtils.isEmpty(filmBean.getFilmId()) ? filmBean.getFilmId() : "",
                            !TextUtils.isEmpty(filmBean.getFilmSkuId()) ? filmBean.getFilmSkuId() : "",
                            !TextUtils.isEmpty(filmBean.getFilmSpuId()) ? filmBean.getFilmSpuId() : ""
                            , String.valueOf(5), true,filmBean.getFilmName());
                }else {
                    ToastUtil.showToast(mContext, dataBean.msg);
                }
            }
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                ToastUtil.showToast(mContext, mContext.getString(R.string.login_network_error));
            }
        });
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first, then the injected references are cleared so they no longer
        // point at the application or shared handlers.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
