/*
 * Hosts video playback inside a FrameLayout: a texture render view and a media player, with an
 * optional controller layout stacked above them. Encrypted films and live streams go through a
 * play-info request that returns one entry per resolution; plain URLs and small videos skip most
 * of that. The chosen entry's DRM settings become player options, the player signals onReady, is
 * prepared (films first load a seek map), and each state change, progress tick and error is passed
 * on to the controller, the plugin manager and registered callbacks. Errors can trigger
 * re-authentication, public key upload or a new play-info request before the controller is told,
 * and most events are reported as stream reports.
 */
package com.pribenix.baseplayer.player;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.utils.BaseLoginUtil;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.NetUtils;
import com.pribenix.baseplayer.R;
import com.pribenix.baseplayer.bean.playbean.GetFilmInfoBean;
import com.pribenix.baseplayer.bean.playbean.RemoteRenderBean;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.bean.playbean.SplayType;
import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;
import com.pribenix.baseplayer.bean.playbean.VersionBean;
import com.pribenix.baseplayer.bean.report.EventIds;
import com.pribenix.baseplayer.bean.report.ExtraBean;
import com.pribenix.baseplayer.bean.report.StreamReportBean;
import com.pribenix.baseplayer.business.auth.AuthServerUtill;
import com.pribenix.baseplayer.business.auth.AuthUtill;
import com.pribenix.baseplayer.business.cache.FilmCacheUtil;
import com.pribenix.baseplayer.business.certuplaod.PubCertUploadUtill;
import com.pribenix.baseplayer.business.dlna.SmartRemoteMediaController;
import com.pribenix.baseplayer.business.filminfo.IVideoInfoCallBack;
import com.pribenix.baseplayer.business.filminfo.MapHelper;
import com.pribenix.baseplayer.business.filminfo.PlayRequest;
import com.pribenix.baseplayer.business.filminfo.PlayRequestHelper;
import com.pribenix.baseplayer.business.filminfo.PlayType;
import com.pribenix.baseplayer.business.filminfo.SmallVideoRequest;
import com.pribenix.baseplayer.business.filminfo.VideoInfoUtil;
import com.pribenix.baseplayer.business.proxy.SmartLocalProxy;
import com.pribenix.baseplayer.business.report.PlayStreamUploadUtil;
import com.pribenix.baseplayer.listener.SCallBack;
import com.pribenix.baseplayer.listener.SecondScallBack;
import com.pribenix.baseplayer.player.gesture.GestureManager;
import com.pribenix.baseplayer.player.gesture.IGestureBright;
import com.pribenix.baseplayer.player.gesture.IGestureVolume;
import com.pribenix.baseplayer.player.interfaces.IMediaCallBack;
import com.pribenix.baseplayer.player.interfaces.ISContoller;
import com.pribenix.baseplayer.player.interfaces.ISMediaPlayer;
import com.pribenix.baseplayer.player.interfaces.ISVideoView;
import com.pribenix.baseplayer.player.interfaces.SMediaPlayerListener;
import com.pribenix.baseplayer.player.plugin.PluginManager;
import com.pribenix.baseplayer.player.plugin.PluginOverlay;
import com.pribenix.baseplayer.player.render.MeasureHelper;
import com.pribenix.baseplayer.player.render.listener.IYSurfaceListener;
import com.pribenix.baseplayer.player.render.view.YTextureView;
import com.pribenix.baseplayer.player.vr.GravityMode;
import com.pribenix.baseplayer.utils.ProgressTimer;
import com.pribenix.baseplayer.utils.StoreUtill;
import com.pribenix.baseplayer.widget.ReadMapFile;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Acts as its own render surface listener, player listener, measure listener and remote DLNA
 * status and position listener, so one instance joins the texture view, the player and the cast
 * controller.
 */
public class SVideoView extends FrameLayout implements ISVideoView, IYSurfaceListener, SMediaPlayerListener, MeasureHelper.MeasureFormVideoParamsListener, SmartRemoteMediaController.OnRemotePlayPostionListener, SmartRemoteMediaController.OnRemotePlayStatusListener {

    private static final String TAG = "SVideoView";

    /**
     * Kept so that each newly built player can be handed the surface at once, since the texture
     * view reports it only once.
     */
    private Surface mSurface;

    /**
     * Replaced on every start and set to null by release, so every public accessor checks it for
     * null first.
     */
    ISMediaPlayer sMediaPlayer;

    /**
     * Makes release run once per player; initMediaPlayer clears it again for the next player.
     */
    private boolean isRelease =false;

    /**
     * Rebuilt by initMediaOptions when null and set to null by a real release, so options added
     * through addOption last only until the next release.
     */
    private MediaOptions mediaOptions;

    /**
     * Every resolution entry from the last successful play-info response; switchResolution
     * searches it.
     */
    List<SplayinfoVideoViewBean> list;

    ISContoller isContoller;

    /**
     * Also keys the cast screen record, the cached film lookup and the reporting of cast events.
     */
    String ticketNum;

    String skuId;
    /**
     * Last position sent out by notifiProgress; the remote position callback only ever raises it.
     * Every report carries it as the position field.
     */
    private long currentPlayPosition;
    String liveId;
    String sessionid;
    private YTextureView mTextureView;

    /**
     * Added to every report and kept until the next pause(String) or start(String).
     */
    private String bucket ="";

    /**
     * Entry chosen from list; null until the first play-info success, and most DRM, cast and
     * report code returns early while it is null.
     */
    SplayinfoVideoViewBean currentPlayinfo;
    private String roomId;

    /**
     * NORMAL turns off reporting, error recovery and map loading (see isNormal); ENCRIPT is used
     * for both films and live.
     */
    private SplayType splayType;
    /**
     * Selects the live request type and adds the live start offset to positions.
     */
    private boolean isLive=false;

    private MapHelper mapHelper;
    private PlayerAudioManager mAudioManager;
    private GestureManager mGestureManager;
    private PluginManager mPluginManager;
    private PlayRequest mPlayRequest;

    /**
     * start() branches on this value: IDLE or SWITCH_RESOLUTION builds a new player, while PAUSE,
     * BUFFEREND and RENDERING_START resume the current one.
     */
    private SplayState mCurState = SplayState.IDLE;
    //播放逻辑1代表正在播放
    private int isPlaying = 0;
    /**
     * Set only by onDestroy; request callbacks and the map handler check it so late replies do
     * nothing.
     */
    private boolean isDestroy =false;
    /**
     * Shared by the auth-failure and public-key cases, so their retries add up against one limit
     * of five.
     */
    private int authOrPubretryConunt =0;
    /**
     * Limit counter for the error code 500001008, which leads to a new play-info request.
     */
    private int url403TetryCount = 0;
    /**
     * Local playback position taken at cast start and handed to the remote controller.
     */
    private long mCurrentPosition = 0;

    /**
     * Created on the first addMediaCallBack; before that, every notify loop skips it.
     */
    private List<IMediaCallBack> mMediaCallBacks;

    /**
     * Preferred resolution label used to pick an entry; after selection it holds the label
     * actually chosen.
     */
    private String mPlayInfoPosition = "2K";

    /**
     * Changed only when the texture view exists; onSurfaceAvailable re-applies it to the renderer.
     */
    private GravityMode mGravityMode = GravityMode.GRAVITY_RESIZE_ASPECT;

    /**
     * Created on first start and set to null on cancel, so after a release the next start builds a
     * fresh timer.
     */
    private ProgressTimer mProgressTimer;

    /**
     * Device chosen in castStart; addCastScreen records it against ticketNum.
     */
    private RemoteRenderBean.RenderBean castRenderBean;

    /**
     * All three constructors lead to init, so the player, render view and plugin manager exist
     * before any other call.
     */
    public SVideoView(Context context) {
        super(context);
        init(context);
    }

    public SVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 设置控制器
     */
    public void setContoller(ISContoller isContoller) {
        this.isContoller = isContoller;
        // The controller receives this view before inflating, so initView can already call back
        // into it.
        isContoller.setVideoView(this);
        LayoutInflater inflate = LayoutInflater.from(getContext());
        // Inflated without a parent and added after the texture view, so the controller layout
        // draws above the video; -1 fills both dimensions.
        View root = inflate.inflate(isContoller.getLayoutId(), null, false);
        isContoller.initView(root);
        addView(root, new LayoutParams(-1, -1));
    }

    @Override
    public boolean isPlaying() {
        // False while no player exists, for example between a release and the next start.
        if(sMediaPlayer == null) return false;
        return sMediaPlayer.isPlayding();
    }

    @Override
    public void addMediaCallBack(IMediaCallBack callBack) {
        // Lazy creation; the same callback may be added twice and will then be notified twice.
        if(mMediaCallBacks == null){
            mMediaCallBacks = new ArrayList<>();
        }
        mMediaCallBacks.add(callBack);
    }

    @Override
    public void removeMediaCallBack(IMediaCallBack callBack) {
        if(mMediaCallBacks != null){
            mMediaCallBacks.remove(callBack);
        }
    }

    @Override
    public void clearMediaCallBacks() {
        if(mMediaCallBacks != null){
            mMediaCallBacks.clear();
        }
    }

    @Override
    public ISMediaPlayer getMediaPlayer() {
        return sMediaPlayer;
    }

    private void init(Context context) {
        // The field has no initializer, so it is empty here and a session id is always built from
        // user and device ids; every play request of this view reuses it.
        if (TextUtils.isEmpty(sessionid)) {
            sessionid = StreamReportBean.geneSessionId(BaseLoginUtil.getUserId(), BaseSystemUtils.getDeviceId(getContext()));
        }
        // Builds the player before the texture view is added, so the first onSurfaceAvailable
        // already finds a player to attach to.
        initMediaPlayer();
        setBackgroundColor(getResources().getColor(R.color.color_black));
        mTextureView = new YTextureView(context);
        mTextureView.setId(R.id.player_render_id);
        mTextureView.setVideoParamsListener(this);
        mTextureView.setIGSYSurfaceListener(this);
        // mGravityMode already starts as GRAVITY_RESIZE_ASPECT, so this returns at once; the
        // renderer receives the gravity in onSurfaceAvailable.
        setNormalGravity();
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mTextureView, layoutParams);
        mPluginManager = new PluginManager();
    }

    private void initMediaPlayer() {
        // Each call makes a new player, resets the state to IDLE, refills the default options and
        // registers this view as listener.
        sMediaPlayer = new SMediaPlayer();
        mCurState = SplayState.IDLE;
        initMediaOptions();
        sMediaPlayer.setSMediaPlayerListener(this);
        isRelease = false;
    }

    @Override
    public void setScale(float scale) {
        if(mTextureView != null) mTextureView.setScale(scale);
    }

    @Override
    public void setTPD(int tpd) {
        if(mTextureView != null) mTextureView.setTPD(tpd);
    }

    @Override
    public void setGravityMode(GravityMode gravity) {
        // Callbacks hear about the change even when no texture view exists and the stored mode is
        // left unchanged.
        if(mTextureView != null){
            mTextureView.setGravity(gravity);
            mGravityMode = gravity;
        }
        if(mMediaCallBacks != null){
            for (IMediaCallBack media : mMediaCallBacks){
                media.onGravityModeChange(gravity);
            }
        }
    }

    @Override
    public GravityMode getGravityMode() {
        return mGravityMode;
    }

    @Override
    public void setNormalGravity() {
        // Returning early when the mode is already set keeps callbacks from hearing a change that
        // did not happen.
        if(mGravityMode == GravityMode.GRAVITY_RESIZE_ASPECT) return;
        setGravityMode(GravityMode.GRAVITY_RESIZE_ASPECT);
    }

    @Override
    public void setFillGravity() {
        if(mGravityMode == GravityMode.GRAVITY_RESIZE_ASPECT_FILL) return;
        setGravityMode(GravityMode.GRAVITY_RESIZE_ASPECT_FILL);
    }

    @Override
    public void convertScreenNum(int scaleW, int scaleH) {
        if(mTextureView != null){
            mTextureView.convertScreenNum(scaleW, scaleH);
        }
    }

    @Override
    public int getScreenNum() {
        if(mTextureView != null){
            return mTextureView.getScreenNum();
        }
        // One screen is assumed when there is no render view.
        return 1;
    }

    @Override
    public void initGestureManager(GestureManager.IGestureListener iGestureListener, IGestureVolume gestureVolume, IGestureBright gestureBright) {
        // Each call replaces any earlier gesture manager; volume and brightness handlers must be
        // set before initData.
        mGestureManager = new GestureManager(getContext(), iGestureListener);
        mGestureManager.setGestureBright(gestureBright);
        mGestureManager.setGestureVolume(gestureVolume);
        mGestureManager.initData();
    }

    @Override
    public PluginManager initPluginManager() {
        // Returns the manager made in init; no new instance is built here.
        return mPluginManager;
    }

    public void onCreate(Bundle savedInstanceState) {

    }

    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * 混音开启，切换到解说音轨
     */
    @Override
    public void openAudioMute() {
        if (sMediaPlayer != null) {
            // The player gives the track index as a long; it is narrowed to int for selectTrack.
            long audioNarrateStream = sMediaPlayer.getAudioNarrateStream();
            sMediaPlayer.selectTrack((int) audioNarrateStream);
        }
    }

    /**
     * 混音关闭，切换到普通音轨
     */
    @Override
    public void closeAudioMute() {
        if (sMediaPlayer != null) {
            long audioNarrateStream = sMediaPlayer.getAudioNormalStream();
            sMediaPlayer.selectTrack((int) audioNarrateStream);
        }
    }

    @Override
    public void addPlugin(PluginOverlay pluginOverlay) {
        // isContoller is used without a null check, so setContoller must come before adding
        // plugins.
        if(mPluginManager != null && isContoller.getPluginContainer() != null){
            mPluginManager.addPlugin(pluginOverlay, isContoller.getPluginContainer());
        }
    }

    @Override
    public void updatePlugin(PluginOverlay pluginOverlay) {
        if(mPluginManager != null && isContoller.getPluginContainer() != null){
            mPluginManager.updatePlugin(pluginOverlay, isContoller.getPluginContainer());
        }
    }

    @Override
    public void pause() {
        if (sMediaPlayer == null) return;
        // Reported before the state changes, so the report still carries the is-playing flag from
        // before the pause.
        report(200, "video_click_pause", null);
        mCurState = SplayState.PAUSE;
        isPlaying = 0;
        sMediaPlayer.pause();
        onPlayStateUpdate(mCurState);
    }

    @Override
    public void pause(String bucket) {
        // The bucket stays set for all later reports, not only this pause.
        this.bucket = bucket;
        pause();
    }

    public void playSmallVideo(String videoId){

        // Only the video id is given; the other request fields are empty strings.
        SmallVideoRequest smallVideoRequest = new SmallVideoRequest(videoId,"","","","");

        smallVideoRequest.requestVideo(new IVideoInfoCallBack() {
            @Override
            public void onSuccess(List<SplayinfoVideoViewBean> list, boolean proteced) {
               // Only the first returned entry is used, and its path plays as a plain URL with no
               // DRM data.
               SplayinfoVideoViewBean splayinfoVideoViewBean = list.get(0);

                playNormalVideo(splayinfoVideoViewBean.getPath());
            }

            @Override
            public void onFail(int code, int detailCode, String message, boolean proteced) {
                LogUtils.d(TAG, "playVideo --> onFail , code :" + code + " / isRelease :" + isRelease);
                if(isDestroy) return;
                // Failures go through onError with code 500006003, but playNormalVideo set NORMAL
                // mode, so no recovery is tried.
                onError(sMediaPlayer, 500006003, detailCode, message);
            }
        });

    }

    public void playNormalVideo(String videoUrl){
        // The URL is stored so retry, reGetPlayInfo and start() in IDLE state can replay it.
        normalVideoUrl = videoUrl;
        splayType = SplayType.NORMAL;
        notifiControllerStart();
        if(isContoller != null){
            // The controller gets the list field, which this method does not set; it holds data
            // from an earlier encrypted play or null.
            if(!isContoller.onGetPlayInfoSuccess(list, ticketNum)){
                //由外部决定何时开始播放
                return;
            }
        }
        //外部不处理则内部自动开始
        startNormalVideo();
    }

    private String normalVideoUrl;

    /**
     * 播放直播
     */
    public void playLive(String ticketNum, String skuId, String liveId) {
        // Mode and live flag are set before doPlay because doPlay reads isLive to pick request
        // type 1.
        splayType = SplayType.ENCRIPT;
        this.isLive = true;
        this.doPlay(ticketNum, skuId, "", liveId, "");
        // Runs after doPlay, which stopped any earlier proxy download, so only this live id is
        // downloading.
        SmartLocalProxy.getInstance().startDownload(liveId, new SmartLocalProxy.CallBack() {
            @Override
            public void onSuccess() {
                LogUtils.i(TAG, "playLive SmartLocalProxy success");
            }

            @Override
            public void onFail(int code, String msg) {
                LogUtils.i(TAG, "playLive SmartLocalProxy onFail " + code + "  " + msg);
            }
        });
    }

    private void notifiControllerStart() {
        if(isContoller != null) {
            isContoller.onPlayVideo();
        }
    }

    private void doPlay(String ticketNum, String skuId, String roomId, String liveId, String position) {
        // Stops the previous proxy download before any new request starts.
        SmartLocalProxy.getInstance().stopDownload();
        this.ticketNum = ticketNum;
        this.skuId = skuId;
        this.liveId = liveId;
        this.sessionid = sessionid;
        this.roomId = roomId;
        // An empty position keeps the previous preference, for example the default "2K" or the
        // last resolution chosen.
        if (!TextUtils.isEmpty(position)) {
            this.mPlayInfoPosition = position;
        }
        notifiControllerStart();
        LogUtils.d(TAG, "playVideo --> tiketNum :" + ticketNum + " / skuId :" + skuId);
        // Builds the play-info request; it is kept in mPlayRequest so release or onDestroy can
        // cancel it.
        mPlayRequest = new PlayRequestHelper(getContext())
                .setSessionId(sessionid)
                .setTicketNum(ticketNum)
                .setSkuId(skuId)
                .setLiveId(liveId)
                .setRoomId(roomId)
                .setPlayType(isLive ? 1 : 0)
                .createRequest();

        mPlayRequest.requestVideo(new IVideoInfoCallBack() {
            @Override
            public void onSuccess(List<SplayinfoVideoViewBean> list, boolean proteced) {
                LogUtils.d(TAG, "playVideo --> onSuccess , list size :" + list.size() + " / isRelease :" + isRelease);
                // Replies that arrive after onDestroy are dropped.
                if (isDestroy) return;
                initData(list, ticketNum);
            }

            @Override
            public void onFail(int code, int detailCode, String message, boolean proteced) {
                LogUtils.d(TAG, "playVideo --> onFail , code :" + code + " / isRelease :" + isRelease);
                if(isDestroy) return;
                onError(sMediaPlayer, 500006003, detailCode, message);
            }
        });
    }

    /**
     * 播放正片
     */
    public void playVideo(final String ticketNum, String skuId, String roomId, String position) {
        // Clears the live flag before doPlay so the request uses play type 0.
        isLive = false;
        splayType = SplayType.ENCRIPT;
        this.doPlay(ticketNum, skuId, roomId, "", position);
        // The static ticket number is set after the request has started.
        SmartRemoteMediaController.ticketNum = ticketNum;
    }

    private void startNormalVideo(){
        // Does nothing until a plain URL has been given.
        if(TextUtils.isEmpty(normalVideoUrl)) return;
        if(mPluginManager != null){
            // Plugins are told that play info exists, with null list and ticket, for plain URLs.
            mPluginManager.onGetPlayInfoSuccess(null, null);
        }

        // Releases the old player, the controller included, then builds a new one and re-attaches
        // the saved surface before giving it the URL.
        releaseMediaPlayer();
        initMediaPlayer();

        if (mSurface != null) {
            sMediaPlayer.setSurface(mSurface);
        }
        sMediaPlayer.setMediaOptions(mediaOptions);
        if (sMediaPlayer != null) {
            sMediaPlayer.setData(normalVideoUrl);
        }
    }

    @Override
    public void muted(boolean isMute) {
        if (sMediaPlayer != null) {
            sMediaPlayer.muted(isMute);
        }
    }

    private void initData(List<SplayinfoVideoViewBean> list, String ticketNum) {
        // Picks the first entry whose clear type matches the preference, else the first entry.
        // With preference "4K" and types ["1080P","2K"], "1080P" is chosen and becomes
        // mPlayInfoPosition; an empty list makes list.get(0) throw.
        this.list = list;
        boolean findTargetResolution = false;
        if(!TextUtils.isEmpty(mPlayInfoPosition)){
            for (SplayinfoVideoViewBean bean : list){
                if(bean.getExtras().getClearType().equals(mPlayInfoPosition)){
                    currentPlayinfo = bean;
                    findTargetResolution = true;
                    break;
                }
            }
        }
        if(!findTargetResolution){
            currentPlayinfo = list.get(0);
        }
        mPlayInfoPosition = currentPlayinfo.getExtras().getClearType();

        if(mPluginManager != null){
            mPluginManager.onGetPlayInfoSuccess(list, ticketNum);
        }

        // Stored from the chosen entry; doSeek reads the same value from currentPlayinfo again.
        playProgress = currentPlayinfo.getExtras().getPlayProgress();
        if (isContoller != null) {
            // The CAST_ALLOW event is sent only when a controller is set, and only for entries
            // that carry cast data.
            if (currentPlayinfo.getExtras().getCastBean() != null) {
                mPluginManager.onEvent("CAST_ALLOW", null);
            }
            // If the controller returns false it must call start() later; the state is still IDLE,
            // so start() then runs startVideoWithData.
            if(!isContoller.onGetPlayInfoSuccess(list, ticketNum))  {
                //由外部决定何时开始播放
                return;
            }
        }
        //外部不处理则内部自动开始
        startVideoWithData();
    }

    private int playProgress;

    /**
     * 获取当前播放的清晰度
     */
    @Override
    public String getResolution() {
        return mPlayInfoPosition;
    }

    private void setData(String videoUrl, String certDir, String kidId, String kdm) {
        // An encrypted type of -1 blanks the key content, the same value castStart treats as using
        // the raw video URL.
        int type =  currentPlayinfo.getExtras().getEncryptedType();
        if(type == -1) kdm = "";
        if (sMediaPlayer != null) {
            sMediaPlayer.setData(videoUrl, certDir, kidId, kdm, getContext());
        }
    }

    @Override
    public void start() {
        // Plain start never calls the controller's onPlayVideo on resume; start(true) does.
        start(false);
    }

    @Override
    public void start(String bucket) {
        this.bucket = bucket;
        start();
    }

    /***
     * 开始或恢复播放
     */
    @Override
    public void start(boolean notifyContoller) {
        LogUtils.d(TAG, "start --> mCurState :" + mCurState);
        // The report goes out for every call, even when the state leads to no action.
        report(200, "video_click_start", null);
        // IDLE or SWITCH_RESOLUTION build a new player along the plain or encrypted path; PAUSE,
        // BUFFEREND and RENDERING_START resume. Any other state, PLAYING for example, changes
        // nothing.
        if (mCurState == SplayState.SWITCH_RESOLUTION || mCurState == SplayState.IDLE) {
            if(isContoller != null){
                isContoller.onPlayVideo();
            }
            if(isNormal()){
                startNormalVideo();
            }else{
                startVideoWithData();
            }
        } else if (mCurState == SplayState.PAUSE || mCurState == SplayState.BUFFEREND || mCurState == SplayState.RENDERING_START) {
            if (sMediaPlayer != null) {
                sMediaPlayer.start();
            }
            mCurState = SplayState.PLAYING;
            isPlaying = 1;
            onPlayStateUpdate(mCurState);
            if(notifyContoller){
                if(isContoller != null){
                    isContoller.onPlayVideo();
                }
            }
        }
    }

    @Override
    public void seek(long time, long position, int tag) {
        if (sMediaPlayer != null) {
            // Time, position and tag go to the player unchanged; nothing happens without a player.
            sMediaPlayer.seekTo(time, position, tag);
        }
    }

    @Override
    public void retry() {
        // Plain URLs replay through playNormalVideo, so the controller may hold the start again;
        // encrypted playback reuses currentPlayinfo and skips a new request.
        if(isNormal()){
            playNormalVideo(normalVideoUrl);
            return;
        }
        if(currentPlayinfo == null) return;
        if(isContoller != null) {
            isContoller.onPlayVideo();
        }
        startVideoWithData();
    }

    @Override
    public void reGetPlayInfo() {
        // Releases first so the old player and its request are gone, then repeats the last kind of
        // play with the same ids. Films pass mPlayInfoPosition so the same resolution is picked
        // again.
        releaseMediaPlayer();
        if(isNormal()){
            playNormalVideo(normalVideoUrl);
            return;
        }
        if(isLive){
            playLive(ticketNum, skuId, liveId);
        }else{
            playVideo(ticketNum, skuId, roomId, mPlayInfoPosition);
        }
    }

    private void startVideoWithData(){
        LogUtils.i(TAG,"startVideoWithData "+mCurState);
        // Releases without touching the controller, since only the player is being replaced, then
        // applies the chosen entry's DRM settings before setData.
        if(currentPlayinfo == null)return;
        releaseMediaPlayer(false);
        initMediaPlayer();
        if (mSurface != null) {
            sMediaPlayer.setSurface(mSurface);
        }
        int drmType = currentPlayinfo.getExtras().getEncryptedType();
        // The drm type is the entry's encrypted type; the proxy flag goes in as a string; a drm
        // version is added only when the entry has one.
        mediaOptions.addOption(4, "drm-type", drmType);
        mediaOptions.addStrOption(4, "localproxy", currentPlayinfo.getExtras().getUseProxy() + "");
        String drmVer = currentPlayinfo.getExtras().getKdmVersion();
        if(!TextUtils.isEmpty(drmVer)){
            mediaOptions.addStrOption(4, "drm-ver", drmVer);
        }
        sMediaPlayer.setMediaOptions(mediaOptions);
        setData(currentPlayinfo.getPath(), currentPlayinfo.getCert(), currentPlayinfo.getKeyId(), currentPlayinfo.getKdmContent());
    }

    private void initMediaOptions() {
        // Reuses an existing options object when release has not cleared it, so options added
        // earlier are kept alongside the five defaults.
        if (mediaOptions == null) mediaOptions = new MediaOptions();
        mediaOptions.addOption(4, "mediacodec", 1L);
        mediaOptions.addOption(4, "mediacodec-all-videos", 1L);
        mediaOptions.addOption(4, "mediacodec-auto-rotate", 1L);
        mediaOptions.addOption(4, "mediacodec-handle-resolution-change", 1L);
        mediaOptions.addOption(4, "framedrop", 1L);
    }

    @Override
    public void addOption(int optionCat, String name, long value) {
        // Dropped silently when no options object exists.
        if (mediaOptions != null) {
            mediaOptions.addOption(optionCat, name, value);
        }
    }

    private boolean isNormal(){
        return splayType == SplayType.NORMAL;
    }

    @Override
    public void onReady(ISMediaPlayer isMediaPlayer) {
        // A new map helper per ready signal. Plain and live streams prepare at once; films load
        // their map first so doSeek can turn a time into a byte position, and the seek-at-start
        // options are set before prepare.
        if(sMediaPlayer == null) return;
        mapHelper = new MapHelper();
        if(isNormal() || isLive){
            preparePlayer();
            return;
        }
        mapHelper.initMap(currentPlayinfo.getExtras().getMapUrl(), new MapHelper.Callback() {
            @Override
            public void onSuccess() {
                doSeek();
                preparePlayer();
            }
        });
    }

    private void preparePlayer(){
        if(sMediaPlayer == null) return;
        sMediaPlayer.prepare();
        // Only online playback watches network changes; cached playback does not.
        if(isOnline()){
            registerNetworkReceiver();
        }
    }

    public void releaseMediaPlayer(){
        releaseMediaPlayer(true);
    }

    /**
     * The proxy stop and receiver removal run on every call; the rest runs once per player. After
     * this the state is IDLE, the options, timer, audio focus and pending request are gone, and a
     * new player needs initMediaPlayer.
     */
    public void releaseMediaPlayer(boolean releaseController){
        SmartLocalProxy.getInstance().stopDownload();
        unregisterNetworkReceiver();
        if(!isRelease && sMediaPlayer != null) {
            isRelease = true;
            if (mPluginManager != null) {
                mPluginManager.onRelease();
            }
            // With releaseController true the controller must be set, as it is used without a null
            // check.
            if(releaseController) isContoller.release();
            if (sMediaPlayer != null) {
                sMediaPlayer.release();
                sMediaPlayer = null;
            }
            mediaOptions = null;
            cancelProgressTimer();
            abandonFocus();
            if (mPlayRequest != null) {
                mPlayRequest.cancel();
                mPlayRequest = null;
            }
            mCurState = SplayState.IDLE;
            isPlaying = 0;
        }else{
            LogUtils.d(TAG,"mediaplayer is released.");
        }
    }

    private void requestAudio() {
        // The manager is created lazily and asks for focus only if it does not hold it yet, so
        // repeated first frames cost nothing.
        if (mAudioManager == null) {
            mAudioManager = new PlayerAudioManager(getContext(), mAudioListener);
        }
        if (!mAudioManager.isRequestFocusSuccess()) {
            mAudioManager.requestFocus();
        }
    }

    private void abandonFocus() {
        // The manager is dropped only when focus was held, so the next requestAudio builds a new
        // one.
        if (mAudioManager != null && mAudioManager.isRequestFocusSuccess()) {
            mAudioManager.abandonFocus();
            mAudioManager = null;
        }
    }

    /**
     * Set only when focus loss paused playback, so regaining focus resumes that pause and never a
     * user's pause.
     */
    private boolean isFocusChangePause = false;
    private PlayerAudioManager.OnAudioFocusChangeListener mAudioListener = new PlayerAudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onFocusLoss() {
            if (!isFocusChangePause && sMediaPlayer.isPlayding()) {
                isFocusChangePause = true;
                pause();
            }
        }

        @Override
        public void onFocusGain() {
            if (isFocusChangePause) {
                isFocusChangePause = false;
                start();
            }
        }
    };

    private NetworkReceiver mNetworkReceiver;

    private void registerNetworkReceiver() {
        // Registers once; unregisterNetworkReceiver sets the field to null so a later prepare can
        // register again.
        if (mNetworkReceiver == null) {
            mNetworkReceiver = new NetworkReceiver(getContext(), mNetworkCallback);
            mNetworkReceiver.registerNetWorkReceiver();
        }
    }

    private void unregisterNetworkReceiver() {
        if(mNetworkReceiver != null) {
            LogUtils.i(TAG, "unregisterNetworkReceiver");
            // Exceptions from unregistering are caught and logged, and the field is cleared
            // anyway.
            try {
                mNetworkReceiver.unregisterNetWorkReceiver();
            } catch (IllegalStateException e) {
                LogUtils.i(TAG, "unregisterNetworkReceiver  IllegalStateException");
                e.printStackTrace();
            }catch (IllegalArgumentException e1){
                LogUtils.i(TAG, "unregisterNetworkReceiver  IllegalArgumentException");
                e1.printStackTrace();
            }
            mNetworkReceiver = null;
        }
    }

    /**
     * Each network type change is passed on to the controller only.
     */
    private NetworkReceiver.NetworkCallback mNetworkCallback = new NetworkReceiver.NetworkCallback() {
        @Override
        public void onWifi() {
            LogUtils.d(TAG, "network callback --> onWifi");
            if (isContoller != null) {
                isContoller.onWifi();
            }
        }

        @Override
        public void onMobile() {
            LogUtils.d(TAG, "network callback --> onMobile");
            if (isContoller != null) {
                isContoller.onMobile();
            }
        }

        @Override
        public void onNoNetwork() {
            LogUtils.d(TAG, "network callback --> onNoNetwork ,isConnected :" + NetUtils.isConnected(getContext()));
            if (isContoller != null) {
                isContoller.onNoNetwork();
            }
        }
    };

    @Override
    public long getDuration() {
        if (sMediaPlayer == null) return 0;
        return sMediaPlayer.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        if (sMediaPlayer == null) return 0;
        long currentPosition = sMediaPlayer.getCurrentPosition();
        // Live positions add the entry's start point, given in seconds: 5000 ms played with point
        // 3600 gives 3605000 ms.
        if(isLive && currentPlayinfo != null) currentPosition += currentPlayinfo.getExtras().getCurrentPoint() * 1000;
        return currentPosition;
    }

    @Override
    public long getNetSpeed() {
        if (sMediaPlayer == null) return 0;
        return sMediaPlayer.getNetSpeed();
    }

    @Override
    public long getBitRate() {
        if (sMediaPlayer == null) return 0;
        return sMediaPlayer.getBitRate();
    }

    @Override
    public void onBufferingUpdate(ISMediaPlayer mp, int percent) {
        // Buffer percentages go only to plugins.
        if(mPluginManager != null){
            mPluginManager.onBufferingUpdate(percent);
        }
    }

    @Override
    public boolean onError(ISMediaPlayer mp, int what, int extra, String msg) {
        // The player is released first. A recoverable error returns false and the controller is
        // not told; otherwise controller and plugins are told, extra is reported as both code and
        // detail code, and true is returned.
        releaseMediaPlayer();
        LogUtils.d(TAG, "playVideo --> onError , what:" + what + " / extra :"+ extra);
        LogUtils.d("1111");
        if(handleErro(mp, what, extra)){
            return false;
        }
        if (isContoller != null) {
            isContoller.onPlayErro(what, extra);
        }
        if(mPluginManager != null){
            mPluginManager.onError(what, extra, msg);
        }
        report(extra, "video_error", extra);
        return true;
    }

    private boolean handleErro(ISMediaPlayer mp, int what, int extra) {
        // The counter is increased before the check, so five recovery tries run and the sixth
        // error of that kind (count 6) gives up and is reported.
        if(isNormal()) return false;
        if(extra == 501001037){//认证失败
            authOrPubretryConunt++;
            if(authOrPubretryConunt > 5){
                report(extra, "video_reauth", extra);
                return false;
            }
            // Recovery continues in doReAuth; its failure comes back through onError, which can
            // count again.
            doReAuth(what);
            return true;
        }else if(extra == 501001031){//公钥变化
            authOrPubretryConunt++;
            if(authOrPubretryConunt > 5){
                report(extra, "video_upload_pub_key", extra);
                return false;
            }
            doReUploadPub(what);
            return true;
        }else if(extra == 500001008){
            url403TetryCount++;
            if(url403TetryCount > 5) return false;
            reGetPlayInfo();//重新获取
            return true;
        }else if(extra == 500002004 && !isOnline()){
            FilmCacheUtil.getInstance().deleteNoAvilableFile(ticketNum);
            reGetPlayInfo();//重新获取
            return true;
        }
        return false;
    }

    private void doUpdateCacheInfo(){
        // Used only after a public key upload during cached playback: the cache record is
        // refreshed before play info is requested again.
        FilmCacheUtil.getInstance().updateCacheInfo(ticketNum, roomId, new SecondScallBack() {
            @Override
            public void onSuccess() {
                reGetPlayInfo();
            }

            @Override
            public void onFail(int code, int detailCode) {
                onError(sMediaPlayer, -1, detailCode, null);
            }
        });
    }

    private void doReUploadPub(final int what) {
        PubCertUploadUtill pubCertUploadUtill = new PubCertUploadUtill(getContext());
        pubCertUploadUtill.uploadPubCert(true,new SCallBack() {
            @Override
            public void onSuccess(BaseDataBean baseDataBean) {
                // The upload call can succeed while the body reports failure; that case goes to
                // onError with the original what value as its extra code.
                if(baseDataBean.success()){
                    report(200, "video_upload_pub_key", 0);
                    if(!isOnline()){
                        doUpdateCacheInfo();
                    }else{
                        reGetPlayInfo();
                    }
                }else{
                    onError(sMediaPlayer, -1, what, null);
                }
            }

            @Override
            public void onFail(int code, int detailCode) {
                report(code, "video_upload_pub_key", detailCode);
                // onError passes extra into handleErro, so a detailCode equal to a handled code
                // starts another recovery, limited by the counters.
                onError(sMediaPlayer, 500006003, detailCode, null);
            }
        });
    }

    /***
     * 重新认证
     */
    private void doReAuth(final int what) {
        LogUtils.i(TAG, "doReAuth \u91cd\u65b0\u8ba4\u8bc1");
        AuthServerUtill authServerUtill = new AuthServerUtill(getContext());
        // Success always leads to a new play-info request; failure uses the generic code
        // 500006003.
        authServerUtill.authToServer(new SCallBack() {
            @Override
            public void onSuccess(BaseDataBean baseDataBean) {
                report(200, "video_reauth", 0);
                LogUtils.i(TAG, "doReAuth \u8ba4\u8bc1\u6210\u529f");
                reGetPlayInfo();
            }

            @Override
            public void onFail(int code, int detailCode) {
                LogUtils.i(TAG, "doReAuth \u8ba4\u8bc1\u5931\u8d25");
                onError(sMediaPlayer, 500006003, detailCode, null);
            }
        });
    }

    @Override
    public boolean onReport(ISMediaPlayer ijkMediaPlayer, int what, int extra,Object ext) {
        LogUtils.i(TAG,"onReport "+what);
        report(what, EventIds.getPlayCoreEventIdFromCode(extra), ext != null ? ext.toString():"");
        return false;
    }

    /**
     * Overload with no core object and no resolution change.
     */
    private void report(int code, String eventId, int detailCode) {
        report(code, eventId, null, null, detailCode);
    }

    /**
     * Overload with a core object; the detail code defaults to -1.
     */
    private void report(int code, String eventId, String coreObj) {
        report(code, eventId, coreObj, null, -1);
    }

    private void report(int code, String eventId, String coreObj, String switchResolution, int detailCode) {
        // Nothing is reported for plain URLs or before any play info is known.
        if(isNormal()) return;
        if(currentPlayinfo == null) return;
        StreamReportBean bean = new StreamReportBean(getContext())
                .setEvent_id(eventId)
                .setTicket_no(currentPlayinfo.getExtras().getTicketNum())
                .setSku_id(currentPlayinfo.getExtras().getSkuId())
                .setPlay_type(currentPlayinfo.getExtras().getPlayType())
                .setSession_id(currentPlayinfo.getExtras().getSessionId())
                .setBucket(bucket)
                .setCode(code);
        ExtraBean extraBean = new ExtraBean();
        if (sMediaPlayer != null) {
            // Net speed is divided by 1024: 2048000 becomes 2000.
            extraBean.setNet_speed(sMediaPlayer.getNetSpeed() / 1024);
            extraBean.setDecodeMode(sMediaPlayer.getDecodeMode());
            VersionBean version = sMediaPlayer.getVersion();
            if (version != null) {
                extraBean.setKdm_version(version.getKdm_version());
                extraBean.setSmartplayer_version(version.getSmartplayer_version());
            }
        }
        // Progress is in whole seconds and includes the live offset: 125400 ms gives 125.
        extraBean.setPlay_progress((int)(getCurrentPosition() / 1000));
        extraBean.setResolution(currentPlayinfo.getExtras().getClearType());
        extraBean.setIs_playing(isPlaying);
        extraBean.setKid(currentPlayinfo.getKeyId());
        extraBean.setVideo_url(currentPlayinfo.getPath());
        extraBean.setEnctype(currentPlayinfo.getExtras().getEncryptedType());
        extraBean.setCodecSelf(currentPlayinfo.getExtras().getCodeType());
        extraBean.setPosition(currentPlayPosition + "");
        extraBean.setRegion(AuthUtill.getInstance().getRegion()+"");
        if(!TextUtils.isEmpty(liveId)) extraBean.setLiveId(liveId);
        if(coreObj != null) extraBean.setCoreObj(coreObj);
        bean.setExtra(extraBean);
        // The old resolution is read from currentPlayinfo, so callers must report before replacing
        // it, as switchResolution does.
        if(switchResolution != null) {
            extraBean.setNew_resolution(switchResolution);
            extraBean.setOld_resolution(currentPlayinfo.getExtras().getClearType());
        }
        extraBean.setDetailCode(detailCode);
        new PlayStreamUploadUtil().reportDotPlay(bean);
    }

    @Override
    public void onPrepared(ISMediaPlayer ijkMediaPlayer) {
        if(mPluginManager != null){
            mPluginManager.onPrepared();
        }
    }

    public void doSeek(){
        if (sMediaPlayer == null) return;
        // Both sources are in seconds, turned into ms and moved back 10 s, and the later one wins:
        // server 120 s and local 100 s give 110000 ms. A result of 1 or less (no progress, or
        // under about 10 s) means no seek.
        long record = currentPlayinfo.getExtras().getPlayProgress() * 1000 - 10000;
        long localtime = 0;
        if (isContoller != null) {
            localtime = isContoller.onGetLocalProgress(currentPlayinfo.getExtras().getTicketNum()) * 1000 - 10000;
        }
        long seekpoistion = record > localtime ? record : localtime;
        if (seekpoistion > 1) {
            LogUtils.i(TAG, "seek\u5230\u7684\u4f4d\u7f6e----" + seekpoistion);
            // Needs the map helper that onReady builds. A positive byte position sets both byte
            // and time start-seek options; otherwise a time-only start seek is used.
            long position = getPositionAsMesc(seekpoistion);
            LogUtils.i(TAG, "time,position,tag---- " + seekpoistion + "," + position + "," + 0);
            if (position > 0) {
                sMediaPlayer.setOption(4, "pos-seek-at-start", position);
                sMediaPlayer.setOption(4, "pts-seek-at-start", seekpoistion);
                LogUtils.i(TAG, "time,position,tag---- \u6309\u4f4d\u7f6eseek");
            } else {
                sMediaPlayer.setOption(4, "seek-at-start", seekpoistion);
                LogUtils.i(TAG, "time,position,tag---- \u6309\u65f6\u95f4seek");
            }
        }
    }

    private long getPositionAsMesc(long timeStamp){
       // mapHelper is null until the first onReady.
       return mapHelper.getPositionFromMap(timeStamp);
    }

    @Override
    public SplayState getPlayState() {
        return mCurState;
    }

    /**
     * 手动切换分辨率
     */
    @Override
    public void switchResolution(String resolution) {
        // Without loaded entries nothing happens. Asking for the current resolution simply calls
        // start(), which resumes or rebuilds according to the state.
        if (list == null || list.isEmpty() || TextUtils.isEmpty(resolution)) return;
        if(resolution.equals(mPlayInfoPosition)){
            start();
            return;
        }
        // Reported before currentPlayinfo changes so the old resolution is still present; an
        // unknown resolution is reported and then ignored.
        report(200, "video_switch_resolution", null, resolution, 0);
        LogUtils.d(TAG, "switch resolution --> " + resolution);
        SplayinfoVideoViewBean targetPlayinfo = VideoInfoUtil.getVideoInfoByResolution(list, resolution);
        if(targetPlayinfo == null) return;
        currentPlayinfo = targetPlayinfo;
        // SWITCH_RESOLUTION makes the map handler release the player and start() build a new one
        // from the new entry once the map is read (tag 1).
        mCurState = SplayState.SWITCH_RESOLUTION;
        onPlayStateUpdate(mCurState);
        mPlayInfoPosition = resolution;
        if (isContoller != null) {
            isContoller.onSwitchResolution(resolution);
        }
        if(mPluginManager != null){
            mPluginManager.onSwitchResolution(mPlayInfoPosition);
        }
        getFilmMapping(currentPlayinfo.getExtras().getMapUrl(), 1);
    }

    @Override
    public boolean onInfo(ISMediaPlayer mp, int what, int extra,SplayState curState) {
        // What 3 is the case reported as "video_rendering_start": it marks playing and takes audio
        // focus.
        if (what == 3) {
            LogUtils.i(TAG, "onInfo \u51fa\u73b0\u9996\u5e27----");
            isPlaying =1;
            requestAudio();
            report(200, "video_rendering_start", null);
        }
        if (what == 10100) {
            LogUtils.i(TAG, "onInfo seek\u5b8c\u6bd5----");
        }
        // This case stores "0" under the 265 support key and reports soft decoding. Online
        // playback is torn down and requested again, and returns before the state update; cached
        // playback carries on.
        if(what == 10008 && extra == 1){
            LogUtils.i(TAG,"\u51fa\u73b0\u4e86\u8f6f\u89e3265");
            StoreUtill storeUtil = new StoreUtill(getContext());
            String value = "0";
            storeUtil.save("smart_player_support265", value);
            report(200, "video_soft_decode_265", null);
            if(isOnline()){
                releaseMediaPlayer();
                reGetPlayInfo();
                return true;
            }
        }
        LogUtils.i(TAG, "onInfo " + curState);
        // The player's state is adopted as is; onPlayStateUpdate starts the progress timer when it
        // is RENDERING_START.
        mCurState = curState;
        if (what == 702) {
            LogUtils.i(TAG, "onInfo \u7f13\u51b2\u7ed3\u675f----");
        }
        onPlayStateUpdate(mCurState);
        return false;
    }

    /**
     * 获取当前播放的清晰度
     */
    public String getCurrentResoulution() {
        return getResolution();
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
        int currentVideoWidth = getCurrentVideoWidth();
        int currentVideoHeight = getCurrentVideoHeight();
        Log.i(TAG, "onVideoSizeChanged mVideoWidth = " + currentVideoWidth + ",mVideoHeight = " + currentVideoHeight);
        // Layout is redone only once both video dimensions are known; a zero means the player has
        // no size yet.
        if (currentVideoWidth != 0 && currentVideoHeight != 0) {
            if(mTextureView != null){
                mTextureView.requestLayout();
            }
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        doComplecation();
    }

    @Override
    public void doComplecation() {
        // Reported before release so the report can still read the player's position and speed.
        report(200, "video_complete", null);
        try {
            if(isContoller != null){
                isContoller.onComplication();
            }
            if(mPluginManager != null){
                mPluginManager.onComplication();
            }
            if(mMediaCallBacks != null){
                for (IMediaCallBack media : mMediaCallBacks){
                    media.onAutoComplete();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // Released in finally, so a throwing callback cannot leave the player running after
            // completion.
            releaseMediaPlayer();
        }
    }

    public void onDestroy(){
        // Reported before the release, while the player can still give its position.
        report(200, "video_back", null);
        isDestroy = true;
        releaseMediaPlayer();
        if(mPlayRequest != null) mPlayRequest.cancel();
        // Removes this view from the shared remote controller so it gets no cast callbacks after
        // destruction.
        SmartRemoteMediaController.getInstance().removePlayPositionListener(this);
        SmartRemoteMediaController.getInstance().removePlayStatusListener(this);
    }

    private void onPlayStateUpdate(SplayState curState) {
        // Only RENDERING_START starts the timer; pause leaves it running and notifiProgress skips
        // paused ticks, while release cancels it.
        switch (curState){
            case RENDERING_START:
                startProgressTimer();
                break;
        }
        if(isContoller != null){
            isContoller.onPlayStateUpdate(curState);
        }
        if(mPluginManager != null){
            mPluginManager.onPlayStateUpdate(curState);
        }
    }

    @Override
    public List<RemoteRenderBean.RenderBean> getAvailableDlnaDevices() {
        List<RemoteRenderBean.RenderBean> devices = SmartRemoteMediaController.getInstance().getMediaRenders();
        // A null or empty device list sends the no-device event and is still returned as is.
        if(devices == null || devices.size() == 0){
            if(mPluginManager != null){
                mPluginManager.onEvent("cast_no_device_available", null);
            }
        }
        return devices;
    }

    @Override
    public void setCastVolume(int rate) {
        SmartRemoteMediaController.getInstance().renderSetVolume(rate);
    }

    @Override
    public String getCastHelpLinkUrl() {
        if(currentPlayinfo != null){
            return currentPlayinfo.getExtras().getCastHelpLinkUrl();
        }
        return null;
    }

    @Override
    public void castStart(RemoteRenderBean.RenderBean renderBean) {
        // Cast needs play info and the entry's cast data. Type -1 uses the raw URL; other types
        // get a proxy URL, a live one or a DLNA one. A null URL sends an error event and stops.
        if(currentPlayinfo == null) return;
        castRenderBean = renderBean;
        GetFilmInfoBean.UrlInfoBean castBean = currentPlayinfo.getExtras().getCastBean();
        if(castBean == null){
            mPluginManager.onEvent("cast_erro","this movie not support cast");
            return;
        }
        String castUrl = null;
        if(castBean.encryptedType == -1){
            castUrl = castBean.videoUrl;
        }else{
            if(isLive){
                castUrl = SmartLocalProxy.getInstance().getLiveCastProxyUrl(getContext(), liveId, castBean.indexM3u8Url, castBean.castLocalUrl, currentPlayinfo.getCert(), castBean.kdmContent, castBean.kid, castBean.kdmVersion, castBean.encryptedType);
            }else{
                castUrl = SmartLocalProxy.getInstance().getDlnaProxyUrl(getContext(), castBean.videoUrl, currentPlayinfo.getCert(), castBean.kdmContent, castBean.kid, castBean.kdmVersion, castBean.encryptedType);
            }
        }
        if(castUrl == null){
            mPluginManager.onEvent("cast_erro", null);
            return;
        }
        // Only after a URL exists is the screen recorded, the device chosen and the URI sent; the
        // local position is passed on so the remote side knows the current point.
        addCastScreen();
        SmartRemoteMediaController.getInstance().chooseRenderWithUUID(renderBean.getUuid());
        SmartRemoteMediaController.getInstance().setAVTransportWithURI(castUrl,null);
        mCurrentPosition = sMediaPlayer.getCurrentPosition();
        SmartRemoteMediaController.getInstance().addOnRemotePlayStatusListener(this);
        SmartRemoteMediaController.getInstance().addOnRemotePlayPositionListener(this);
        SmartRemoteMediaController.getInstance().setIsLive(isLive);
        SmartRemoteMediaController.getInstance().setCurrentPosition(mCurrentPosition);
    }

    @Override
    public void castPause() {
        SmartRemoteMediaController.getInstance().renderPause();
    }

    @Override
    public void castPlay() {
        SmartRemoteMediaController.getInstance().renderPlay();
    }

    private void handleDlnaStatusChange(int type) {
        // Types 0 and 6 (error), 4 (finish) and 5 (complete) also remove the cast screen record;
        // other listed types only send events, and unlisted ones do nothing.
        switch (type){
            default:
                //其他啥也不做
                break;
            case 1:
                mPluginManager.onEvent("cast_loadding", ticketNum);
                break;
            case 0:
            case 6:
                mPluginManager.onEvent("cast_erro", ticketNum);
                removeCastScreen();
                break;
            case 5:
                mPluginManager.onEvent("cast_complete", ticketNum);
                removeCastScreen();
                break;
            case 7:
                mPluginManager.onEvent("cast_success", ticketNum);
                break;
            case 8:
                mPluginManager.onEvent("cast_failed", ticketNum);
                break;
            case 3:
                mPluginManager.onEvent("cast_pause", ticketNum);
                break;
            case 9:
                mPluginManager.onEvent("cast_play_success", ticketNum);
                break;
            case 4:
                mPluginManager.onEvent("cast_finish",ticketNum);
                removeCastScreen();
                break;
            case 2:
                mPluginManager.onEvent("cast_playing", ticketNum);
                break;
        }
    }

    public RemoteRenderBean.RenderBean getCastScreenDevice(String deviceId){
        RemoteRenderBean.RenderBean bean = SmartRemoteMediaController.getInstance().getCastScreenDevice(deviceId);
        return bean;
    }

    public void addCastScreen(){
        // Static record keyed by ticket number, using the device chosen in castStart.
        SmartRemoteMediaController.addCastScreen(castRenderBean,ticketNum);
    }

    public void removeCastScreen(){
        SmartRemoteMediaController.removeCastScreen(ticketNum);
    }

    @Override
    public void castStop() {
        removeCastScreen();
        SmartRemoteMediaController.getInstance().renderStopPlay();
    }

    private void getFilmMapping(String mapUrl, int tag) {
        // The handler gets the result and passes tag through; switchResolution uses tag 1.
        ReadMapFile.readMapping(mapUrl, handler, tag, -1);
    }

    /**
     * Built without a Looper, so it uses the looper of the thread that made the view. Any message
     * counts as done: during a switch the player is released so start() takes the IDLE path.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isDestroy) return;
            if (mCurState == SplayState.SWITCH_RESOLUTION){
                releaseMediaPlayer();
            }
            start();
        }
    };

    /**
     * 获取视频宽度
     */
    @Override
    public int getCurrentVideoWidth() {
        if (sMediaPlayer != null)
            return sMediaPlayer.getVideoWidth();
        else
            return 0;
    }

    /**
     * 获取视频高度
     */
    @Override
    public int getCurrentVideoHeight() {
        if (sMediaPlayer != null)
            return sMediaPlayer.getVideoHeight();
        else
            return 0;
    }

    /**
     * 获取视频SAR NUM
     */
    @Override
    public int getVideoSarNum() {
        if (sMediaPlayer != null)
            return sMediaPlayer.getVideoSarNum();
        return 0;
    }

    /**
     * 获取视频SAR DEN
     */
    @Override
    public int getVideoSarDen() {
        if (sMediaPlayer != null)
            return sMediaPlayer.getVideoSarDen();
        return 0;
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        LogUtils.i(TAG,"onSurfaceTextureAvailable --> surface is null:" + (surface == null));
        // The surface is saved even with no player. With one, gravity is re-applied here, which is
        // how the renderer first gets its mode.
        mSurface = surface;
        if(sMediaPlayer != null) {
            sMediaPlayer.setSurface(surface);
            setGravityMode(mGravityMode);
            if(mTextureView != null){
                mTextureView.requestLayout();
            }
        }
    }

    @Override
    public void onSurfaceSizeChanged(Surface surface, int width, int height) {
        LogUtils.i(TAG,"onSurfaceSizeChanged --> width :" + width + " / height:" + height);
        // A resized surface is handed to the player again.
        mSurface = surface;
        if(sMediaPlayer != null) {
            sMediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {

    }

    @Override
    public boolean onSurfaceDestroyed(Surface surface) {
        LogUtils.i(TAG,"onSurfaceTextureDestroyed");
        return false;
    }

    @Override
    public void onPlayStatus(int type, Object data) {
        // Status codes are turned into plugin events in handleDlnaStatusChange.
        handleDlnaStatusChange(type);
        LogUtils.i(TAG,"\u6295\u5c4f\u72b6\u6001-----"+type);
    }

    @Override
    public void onPlayPostion(long position, Object data) {
        Log.i("SmartMediaController", "mCurrentPosition =  " + mCurrentPosition + "  postion =" + position);
        Log.i("SmartMediaController", "\u56de\u8c03\u4e86\u8fdb\u5ea6");
        // Plugins get every remote position, but the local player gives the duration, which is 0
        // after release. The stored position only moves forward here.
        mPluginManager.onProgressUpdate(position, getDuration());
        if(isContoller != null){
            if (position >= currentPlayPosition){
                currentPlayPosition = position;
            }
            isContoller.onProgressUpdate(position, getDuration());
        }
    }

    private ProgressTimer.TimerCallBack mProgressTimerCallBack = new ProgressTimer.TimerCallBack() {
        @Override
        public void update() {
            // The timer tick posts to the view, so progress listeners run on the UI thread.
            post(mRunnable);
        }
    };

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            notifiProgress();
        }
    };

    private void notifiProgress() {
        // Paused ticks are skipped. Live positions add the start point and use the film length as
        // duration: a length of 7200 s gives 7200000 ms.
        if(sMediaPlayer != null && mCurState != SplayState.PAUSE){
            long position = sMediaPlayer.getCurrentPosition();
            long duration = sMediaPlayer.getDuration();
            if(isLive && currentPlayinfo != null){
                position += currentPlayinfo.getExtras().getCurrentPoint() * 1000;
                duration = currentPlayinfo.getExtras().getFilmLength() * 1000;
            }
            if(isContoller != null){
                isContoller.onProgressUpdate(position, duration);
            }
            if(mPluginManager != null){
                mPluginManager.onProgressUpdate(position, duration);
            }
            if(mMediaCallBacks != null){
                for (IMediaCallBack media : mMediaCallBacks){
                    media.onProgressUpdate(position, duration);
                }
            }
            // Remembered for reports and as the floor for remote positions.
            currentPlayPosition = position;
            LogUtils.d(TAG, "ProgressTimer - onProgressUpdate --> position :" + position + " / duration :" + duration);
        }
    }

    protected void startProgressTimer() {
        LogUtils.d(TAG, "startProgressTimer --> ");
        // The timer is reused if present; cancelProgressTimer clears it so release forces a new
        // one.
        if(mProgressTimer == null){
            mProgressTimer = new ProgressTimer(mProgressTimerCallBack);
        }
        mProgressTimer.start();
    }

    protected void cancelProgressTimer() {
        LogUtils.d(TAG, "cancelProgressTimer --> ");
        if(mProgressTimer != null){
            mProgressTimer.cancel();
            mProgressTimer = null;
        }
    }

    private boolean isOnline(){
        // Plain URLs count as online; no play info counts as offline; otherwise the entry's play
        // type decides.
        if(isNormal()) return true;
        if(currentPlayinfo == null) return false;
        return currentPlayinfo.getPlayType() == PlayType.ONLINE;
    }

}
