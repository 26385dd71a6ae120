/*
 * Decides where a user goes when opening a film room. It sends logged-out users to phone auth or
 * login, and for logged-in users it asks the roomAccess API whether entry is allowed. If it is, it
 * maps the room's type and status to a RouterMap route plus string extras and navigates there with
 * ARouter. getVideoInfo is a second entry point: it fetches film info first, reuploads a public
 * certificate on one server code, and then falls through to the same access request. All calls
 * share the activity, roomId, ticketNo, callback and loading dialog that the constructor or caller
 * stored, and the callback must be supplied through roomAccess(Callback) before the request
 * starts.
 */
package com.pribenix.passport.scene;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.ToastUtil;
import com.shuyu.gsyvideoplayer.model.SwitchVideoModel;
import com.pribenix.baseplayer.business.certuplaod.PubCertUploadUtill;
import com.pribenix.baseplayer.business.report.ReportUtill;
import com.pribenix.baseplayer.listener.SCallBack;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.core.RouterMap;
import com.pribenix.baseui.utils.CommentUtils;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.module_passport.listener.RouterHubPathListener;
import com.pribenix.module_passport.service.ModulePassportService;
import com.pribenix.passport.R;
import com.pribenix.passport.bean.FilmPlayInfoBean;
import com.pribenix.passport.bean.RoomAccess;
import com.pribenix.passport.core.PassportApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;

public class LivePlayerRequestCotroller {

    private String roomId;
    private String pageType;
    private Activity activity;
    /**
     * Compared with FROM_FLAG_OUTSIDE; only that value adds a schemeUrl extra when a logged-out
     * user is sent to phone auth.
     */
    private int fromFlag;
    /**
     * Replaced on every showLoading call; hideLoading closes whichever dialog was created last.
     */
    private Dialog loadingDialog;
    /**
     * Set only by roomAccess(Callback); it receives -1 on denial or error, 1 for a private-room
     * field page and 2 for a private hall page.
     */
    private Callback mCallback;
    private ModulePassportService mModulePassportService;
    private String TAG = "LivePlayerRequestCotroller";
    /**
     * May be empty at construction; startActivity then takes it from the access response before
     * building paths.
     */
    private String ticketNo;
    protected String filmName;
    private int showInvite; //1表示显示邀请
    /**
     * Any non-zero value, including a negative one, counts as already watched in
     * isAlreadyPlayFilm; constructors that take no progress leave it at 0.
     */
    private long myPlayProgress;
    private RouterHubPathListener mRouterHubPathListener;
    private List<SwitchVideoModel> list;
    public static final int FROM_FLAG_OUTSIDE = 1;
    public static final int SHOW_INVITE_NO = 0;
    public static final int SHOW_INVITE_YES = 1;
    private String fromType = "0";
    /**
     * Notified from hideLoading, which can run several times per request, so onComplete may fire
     * more than once.
     */
    private PlayHandleListener handleListener;

    public LivePlayerRequestCotroller() {
    }

    /**
     * Each constructor below resolves ModulePassportService through ARouter, and haveUser and the
     * navigation checks rely on it.
     */
    public LivePlayerRequestCotroller(Activity activity, String roomId, int showInvite, String ticketNo) {
        this.activity = activity;
        this.roomId = roomId;
        this.ticketNo = ticketNo;
        this.showInvite = showInvite;
        mModulePassportService = ARouter.getInstance().navigation(ModulePassportService.class);
    }

    public LivePlayerRequestCotroller(Activity activity, String roomId, long playProgress, String ticketNo, int showInvite, RouterHubPathListener mRouterHubPathListener) {
        this.activity = activity;
        this.roomId = roomId;
        this.ticketNo = ticketNo;
        this.showInvite = showInvite;
        this.myPlayProgress = playProgress;
        this.mRouterHubPathListener = mRouterHubPathListener;
        mModulePassportService = ARouter.getInstance().navigation(ModulePassportService.class);
    }

    public LivePlayerRequestCotroller(Activity activity, String roomId) {
        this.activity = activity;
        this.roomId = roomId;

        mModulePassportService = ARouter.getInstance().navigation(ModulePassportService.class);
    }

    public LivePlayerRequestCotroller(Activity activity, String roomId, long playProgress, String ticketNo, RouterHubPathListener mRouterHubPathListener) {
        this.activity = activity;
        this.roomId = roomId;
        this.ticketNo = ticketNo;
        this.myPlayProgress = playProgress;
        this.mRouterHubPathListener = mRouterHubPathListener;
        mModulePassportService = ARouter.getInstance().navigation(ModulePassportService.class);
    }

    public LivePlayerRequestCotroller(Activity activity, String roomId, RouterHubPathListener mRouterHubPathListener) {
        this.activity = activity;
        this.roomId = roomId;
        this.mRouterHubPathListener = mRouterHubPathListener;
        mModulePassportService = ARouter.getInstance().navigation(ModulePassportService.class);
    }

    //构造
    public LivePlayerRequestCotroller(Activity activity, String roomId, String pageType, int fromFlag, String fromType) {
        this.activity = activity;
        this.roomId = roomId;
        this.pageType = pageType;
        this.fromFlag = fromFlag;
        this.fromType = fromType;
        mModulePassportService = ARouter.getInstance().navigation(ModulePassportService.class);
    }

    /**
     * Chooses the echo pages for status 4 in startActivity over the plain end pages.
     */
    private boolean isAlreadyPlayFilm() {
        if (0 != myPlayProgress) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 当前是否有用户登录
     * @return
     */
    private boolean haveUser() {
        return mModulePassportService.haveUser();
    }

    /**
     * Logged-out users are routed away without any network call. A logged-in user gets the loading
     * dialog and then the access request, whose result decides the next page.
     */
    public void roomAccess(){
        if(!haveUser()){
            //未登录
            if(fromFlag == FROM_FLAG_OUTSIDE){
                if(CommentUtils.isOpenPhoneAuth(activity)){
                    ARouter.getInstance().build("/passport/PhoneAuthActivity")
                            .withInt("fromWhere", 2)
                            .withString("schemeUrl", String.format(activity.getString(R.string.scheme_url), pageType, roomId))
                            .navigation(activity);
                }else{
                    Nav.toLogin(activity, 2);
                }
            }else{
                if(CommentUtils.isOpenPhoneAuth(activity)){
                    ARouter.getInstance().build("/passport/PhoneAuthActivity")
                            .withInt("fromWhere", 2).navigation(activity);
                }else{
                    Nav.toLogin(activity, 2);
                }
            }
            // A pass-through activity whose class name contains RouterActivity is closed once the
            // login page is opened.
            if (activity.getClass().getSimpleName().contains("RouterActivity")) {
                activity.finish();
            }
        }else{
            //已登录
            showLoading();
            roomAccess(roomId);
        }
    }

    /**
     * The callback must be stored before roomAccess() runs, because the network result reads
     * mCallback.
     */
    public void roomAccess(Callback callback){
        mCallback = callback;
        roomAccess();
    }


    public void showLoading() {
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(activity.getString(R.string.loading_wait_tip));
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    /**
     * Skips everything, including the listener, when the activity is already finishing.
     */
    public void hideLoading() {
        if (!activity.isFinishing()) {
            LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
            if (activity.getClass().getSimpleName().contains("RouterActivity")) {
                activity.finish();
            }
            if (handleListener != null) handleListener.onComplete();
        }
    }

    /**
     * roomAccess() calls this only after its own login check.
     */
    private void roomAccess(String roomId) {
        GetParamsUtill getParamsUtill = new GetParamsUtill();
        ArmsUtils.obtainAppComponentFromContext(activity).repositoryManager()
                .obtainRetrofitService(PassportApi.class)
                .roomAccess(getParamsUtill.add("roomId", roomId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception { //无论结果都需要隐藏loading
                        hideLoading();
                    }
                })
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomAccess>>(ArmsUtils.obtainAppComponentFromContext(activity.getApplicationContext()).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<RoomAccess> dataBean) {
                        // When code is 0 but data is null, nothing happens beyond hiding the
                        // loading dialog.
                        if (dataBean.code == 0) {
                            if (dataBean.data != null) {
                                // An access value of 0 means denied. The reason is shown when
                                // present, the caller gets -1 with the data, and no room page
                                // opens.
                                if (dataBean.data.getAccess() == 0) {  //不能进入
                                    if (!TextUtils.isEmpty(dataBean.data.getReason())) {
                                        ToastUtil.showToast(activity.getBaseContext(), dataBean.data.getReason());
                                    }
                                    if (mCallback != null) {
                                        mCallback.roomAccessResult(-1, dataBean.data);
                                    }
                                    toMainFans();
                                    return;
                                }
                                //进入直播间  开始进入直播间
                                startActivity(dataBean.data);
                                // Posted only after startActivity returns, whichever route it
                                // chose or skipped.
                                EventBus.getDefault().post(new MessageEvent(171, null));
                            }
                        } else { //roomAccess接口错误，请求回到粉丝社区页
                            Toast.makeText(activity.getBaseContext(), dataBean.msg, Toast.LENGTH_LONG).show();
                            toMainFans();
                            if (null != mCallback) {
                                mCallback.roomAccessResult(-1, null);
                            }
                        }
                    }


                    @Override
                    public void onError(Throwable t) {
                        // The parent passes the error to the app's rxErrorHandler before the local
                        // toast and redirect.
                        super.onError(t);
                        hideLoading();
                        // 接口错误，请求回到粉丝社区页
                        toMainFans();
                        ToastUtil.showToast(activity.getBaseContext(), activity.getResources().getString(R.string.network_error));
                        LogUtils.i("PlayVideoPresenter", "dataBean = onError" + t.toString());
                    }
                });
    }

    /**
     * Does nothing unless the global CommentUtils.mFromType equals "2".
     */
    private void toMainFans() {
        if ("2".equals(CommentUtils.mFromType)) {
            ARouter.getInstance().build("/app/MainActivity").withString("host_type", "movieFan").navigation(activity);
        }
    }


    public void startActivity(RoomAccess data) {
        //做逻辑类型的跳转判断
        hideLoading();
        // This must run before any path or extra uses ticketNo; the filled value also stays in the
        // field for later getVideoInfo retries.
        if (TextUtils.isEmpty(ticketNo)) ticketNo = data.getTicketNo();
        HashMap<String, String> jParams = new HashMap();
        String roomType = "";
        jParams.put("roomId", roomId);
        jParams.put("skuId", String.valueOf(data.getSkuId()));
        jParams.put("interactionType", String.valueOf(data.getInteractionType()));

        //处理native 和 h5逻辑跳转
        String targetPath = "smartcinema://kolMovieField?roomId=" + roomId;

        if(1 == data.getType()){//达人影院
            //达人影院直播中，支持观看回忆
            if((data.getStatus() == 4) && isAlreadyPlayFilm()){
                //已经观看过电影，进入回忆页(kolEcho)
                roomType = "kolEcho";
                targetPath = "smartcinema://kolEcho?roomId="+roomId + "&ticketNo="+ticketNo;
                jParams.put("ticketNo",ticketNo);
            }else if(data.getStatus() == 0){
                //未开始放映在(kolMovieField)
                roomType = "kolMovieField";
                targetPath = "smartcinema://kolMovieField?roomId="+roomId + "&ticketNo="+ticketNo;
                jParams.put("ticketNo",ticketNo);
                if (data.getInteractionType() == 1) {
                    // Rooms with interactionType 1 open a video-live activity directly and return
                    // early, skipping the hub listener, the log and the RouterMap lookup.
                    dispatchVideoLiveRoom(true, targetPath,"/videosession/SpecialVideoLiveActivity",jParams);
                    return;
                }
            }else if(data.getStatus() == 4 || data.getStatus()==10){
                //观看结束，进入完结页(kolMovieFieldEcho)
                roomType = "kolMovieFieldEcho";
                targetPath = "smartcinema://kolMovieFieldEcho?roomId="+roomId + "&ticketNo="+ticketNo;
                jParams.put("ticketNo",ticketNo);
            } else if((data.getStatus() == 3 )) {
                //进入(kolCelebrate)
                roomType = "kolCelebrate";
                targetPath = "smartcinema://kolCelebrate?roomId="+roomId;
                if (data.getInteractionType() == 1) {
                    dispatchVideoLiveRoom(true, targetPath, "/videosession/SpecialVideoLiveActivity",jParams);
                    return;
                }
            } else {
                //其余状态进入Hall页(kolMovieHall)
                roomType = "kolMovieHall";
                targetPath = "smartcinema://kolMovieHall?roomId="+roomId;
            }
        }else if(2 == data.getType()){//私人影院
            if(data.getStatus() == 0 || data.getStatus() == 4 || data.getStatus() == 10){
                //进入私人影院(privateMovieField)
                roomType = "privateMovieField";
                targetPath = "smartcinema://privateMovieField?roomId="+roomId+ "&ticketNo="+ticketNo + "&showInvite="+showInvite;
                jParams.put("showInvite", String.valueOf(showInvite));
                jParams.put("ticketNo",ticketNo);
                // The callback fires here, before the login and route checks, so the caller hears
                // 1 even if no page opens.
                if (mCallback != null) {
                    mCallback.roomAccessResult(1, data);
                }
            } else if (data.getStatus() == 3) {
                // An empty roomType means no route is found below, so status 3 private rooms open
                // nothing; the listener still gets the default kolMovieField path.
                roomType = "";
            } else{
                //进入Hall页(privateMovieHall)
                roomType = "privateMovieHall";
                targetPath = "smartcinema://privateMovieHall?roomId="+roomId;
                if (mCallback != null) {
                    mCallback.roomAccessResult(2, data);
                }
            }

        }else if(3 == data.getType()){//首映
            if((data.getStatus() == 4) && isAlreadyPlayFilm()){
                //已经观看过电影，进入回忆页(premiereEcho)
                roomType = "premiereEcho";
                targetPath = "smartcinema://premiereEcho?roomId="+roomId+ "&ticketNo="+ticketNo;
                jParams.put("ticketNo",ticketNo);
            }else if(data.getStatus() == 0){
                //未开始放映在(premiereBeforeLive)
                roomType = "premiereBeforeLive";
                targetPath = "smartcinema://premiereBeforeLive?roomId="+roomId+ "&ticketNo="+ticketNo;
                jParams.put("ticketNo",ticketNo);
                if (data.getInteractionType() == 1) {
                    dispatchVideoLiveRoom(true, targetPath, "/videosession/PremiereVideoLiveActivity", jParams);
                    return;
                }
            }else if(data.getStatus() == 4 || data.getStatus()==10){
                //观看结束，进入完结页(premiereBeforeRepeat)
                roomType = "premiereBeforeRepeat";
                targetPath = "smartcinema://premiereBeforeRepeat?roomId="+roomId+ "&ticketNo="+ticketNo;
                jParams.put("ticketNo",ticketNo);
            } else if((data.getStatus() == 3)) {
                //进入(premiereAfterLive)
                roomType = "premiereAfterLive";
                targetPath = "smartcinema://premiereAfterLive?roomId="+roomId;
                if (data.getInteractionType() == 1) {
                    dispatchVideoLiveRoom(true, targetPath,"/videosession/PremiereVideoLiveActivity",jParams);
                    return;
                }
            } else {
                //其余状态进入房间
                roomType = "premiereFieldPlayer";
                targetPath = "smartcinema://premiereFieldPlayer?roomId="+roomId;
            }
        }else if(4 == data.getType()){//明星专场
            // Branch order matters here: status 4 with progress, then any status 4 or 10, then 0
            // and 3, and every other status goes to specialFieldPlayer.
            if(data.getStatus() == 4 && isAlreadyPlayFilm()){
                //已经观看过电影，进入回忆页(crowdEcho)
                roomType = "crowdEcho";
                targetPath = "smartcinema://crowdEcho?roomId="+roomId+ "&ticketNo="+ticketNo;
                jParams.put("ticketNo",ticketNo);
            }else if(data.getStatus() == 4 || data.getStatus()==10){

                roomType = "specialMovieFieldEcho";
                targetPath = "smartcinema://specialMovieFieldEcho?roomId="+roomId+ "&ticketNo="+ticketNo;
                jParams.put("ticketNo",ticketNo);
            }else if(data.getStatus() == 0){
                //未开始放映在(specialMovieField)
                roomType = "specialMovieField";
                targetPath = "smartcinema://specialMovieField?roomId="+roomId + "&ticketNo="+ticketNo;
                jParams.put("ticketNo",ticketNo);
            } else if((data.getStatus() == 3)) {
                //进入(specialCelebrate)
                roomType = "specialCelebrate";
                targetPath = "smartcinema://specialCelebrate?roomId="+roomId;
            } else {
                //其余状态进入房间
                roomType = "specialFieldPlayer";
                targetPath = "smartcinema://specialFieldPlayer?roomId="+roomId;
            }
        }else if (5 == data.getType()) {//新私人影院
            // Reads the global CommentUtils.mFromType, not the fromType field.
            targetPath = "smartcinema://newPrivatePlayWarm?roomId=" + roomId + "&fromType=" + CommentUtils.mFromType + "&scheduleId=" + data.getScheduleId();
            jParams.put("scheduleId", String.valueOf(data.getScheduleId()));
            jParams.put("fromType", CommentUtils.mFromType);
            roomType = "newPrivatePlayWarm";
        }

        // Appended to every path, including the default, so the query always ends with skuId.
        targetPath += ("&skuId=" + data.getSkuId());

        if (mRouterHubPathListener != null) {
            mRouterHubPathListener.getHubPath(targetPath);
        }
        LogUtils.i(TAG, "path = " + targetPath);
        // Login is checked again because the session may change during the request; a missing or
        // empty RouterMap entry ends the method silently.
        if(mModulePassportService.haveUser()){
            String path;
            if(!TextUtils.isEmpty(RouterMap.sHashMap.get(roomType))){
                path = RouterMap.sHashMap.get(roomType);
            }else{
                return;
            }
            Postcard postcard = ARouter.getInstance().build(path);
            // Every extra is passed as a String, so ids and numeric types arrive as text.
            for (Map.Entry<String, String> entry : jParams.entrySet()) {
                postcard.withString(entry.getKey(), entry.getValue());
            }
            postcard.navigation(this.activity);
        }else {
            if(CommentUtils.isOpenPhoneAuth(activity)){
                ARouter.getInstance().build("/passport/PhoneAuthActivity")
                        .withInt("fromWhere", 2).navigation(activity);
            }else{
                Nav.toLogin(activity, 2);
            }
        }
    }

    /**
     * Only path and jParams decide the destination; a logged-out user is sent to phone auth or
     * login, the same as in startActivity.
     */
    public void dispatchVideoLiveRoom(boolean isJudgePersonGuide, String skipPath, String path, HashMap<String, String> jParams) {

        if(!mModulePassportService.haveUser()){
            if(CommentUtils.isOpenPhoneAuth(activity)){
                ARouter.getInstance().build("/passport/PhoneAuthActivity")
                        .withInt("fromWhere", 2).navigation(activity);
            }else{
                Nav.toLogin(activity, 2);
            }
            return;
        }
        Postcard postcard = ARouter.getInstance().build(path);
        for (Map.Entry<String, String> entry : jParams.entrySet()) {
            postcard.withString(entry.getKey(), entry.getValue());
        }
        postcard.navigation(this.activity);
    }


    /**
     * Shows the loading dialog itself, and on success hands over to the access request, whose
     * doFinally closes it. That request gets this roomId argument and skips the login check in
     * roomAccess().
     */
    public void getVideoInfo(String ticketNo, String roomId) {
        showLoading(); //显示loadin进度
        GetParamsUtill getParamsUtill = new GetParamsUtill();
        if(!TextUtils.isEmpty(roomId)){
            getParamsUtill.add("roomId", roomId);
        }else{//roomId为空，赋值为0，否则接口有问题
            getParamsUtill.add("roomId", "0");
        }

        // There is no doFinally here, so each failure path below hides the dialog itself.
        ArmsUtils.obtainAppComponentFromContext(activity).repositoryManager()
                .obtainRetrofitService(PassportApi.class)
                .getFilmInfos(getParamsUtill.add("ticketNo", ticketNo).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2,2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<FilmPlayInfoBean>>(ArmsUtils.obtainAppComponentFromContext(activity.getApplicationContext()).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<FilmPlayInfoBean> dataBean) {
                        // On success the film info in the response is not read; only the access
                        // request follows.
                        if(dataBean.success()) {
                            roomAccess(roomId);
                        } else {
                            //请求失败，播放出错
                            if(dataBean != null){
                                ReportUtill reportUtill = new ReportUtill(activity.getApplicationContext());
                                // Reports the sent parameters and the server code before choosing
                                // a dialog.
                                reportUtill.reportServerErro(getParamsUtill.getStrParams(), dataBean.code);
                                // This single code starts a certificate upload and a fresh
                                // getVideoInfo instead of showing an error.
                                if(dataBean.codeStr().equals("135081001") ){
                                    handlePubKeyErro();
                                } else {
                                    showDialog(dataBean.msg,dataBean.codeStr());
                                }
                            }
                            hideLoading();
                        }
                    }


                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        LogUtils.i("PlayVideoPresenter", "dataBean = onError" + t.toString());
                        hideLoading();
                        showDialog("请稍后再试","");
                    }
                });
    }

    /**
     * 如果提交的公钥版本不匹配
     */
    private void handlePubKeyErro() {
        // Runs on the application context. On success it calls getVideoInfo again with the
        // ticketNo and roomId fields rather than the arguments first given. That retry shows a new
        // loading dialog and can return here if the server sends the same code again.
        new PubCertUploadUtill(activity.getApplicationContext()).uploadPubCert(true, new SCallBack() {
            @Override
            public void onSuccess(BaseDataBean bean) {
                if(bean.success()) {
                    //上传成功，继续播放
                    getVideoInfo(ticketNo, roomId);
                } else {
                    showDialog(bean.msg,bean.codeStr());
                }
            }

            @Override
            public void onFail(int errorCode, int httpCode) {
                showDialog("请稍后再试","");
            }
        });
    }


    //alertcontent  alert弹窗内提示语
    private void showDialog(String alertContent, String detailCode) {
        // Example: content "Try later" with code "1001" becomes "Try later\n(1001)"; an empty code
        // leaves only the content.
        String msg = alertContent;
        if(!TextUtils.isEmpty(detailCode)){
            msg += "\n"+"("+ detailCode+")";
        }
        DialogUtils.showDialog(activity,new AlertDialog(activity,msg, activity.getString(R.string.alert_ok),"",true,null));
    }

    /**
     * Receives the access outcome so the caller can react; data is null when the server returned a
     * non-zero code.
     */
    public interface Callback {
        void roomAccessResult(int access, RoomAccess data);
    }

    /**
     * Called from hideLoading once the loading dialog is closed, unless the activity is finishing.
     */
    public interface PlayHandleListener {
        void onComplete();
    }
}
