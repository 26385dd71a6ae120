/*
 * A 16:9 player view on the GSY standard player that fills its frame with video and sends single
 * taps to a SingleTapUp listener. init looks up the cover, background and failure views in the
 * cover layout. startPrepare then sets the texture to aspect-fill, and startPlayLogic turns
 * hardware decoding on before the base start runs. Going fullscreen copies the cover URL and
 * default resource to the new instance, and cloneParams copies the listener and the last tap time,
 * so the tap debounce carries across. When playback ends it asks the listener to leave fullscreen
 * and shows the start button and background again.
 */
package cn.melvono.mingzhi.motv.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.melvono.mingzhi.motv.R;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.render.view.GSYTextureView;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.vr.GravityMode;

/**
 * 这是带封面图片的 视频播放样式
 */

public class SampleCoverVideo extends StandardGSYVideoPlayer {

    ImageView mCoverImage;

    ImageView thumbImageBg;

    /**
     * Set only through loadCoverImage; startWindowFullscreen hands it on, together with
     * mDefaultRes, to the fullscreen copy.
     */
    String mCoverOriginUrl;

    int mDefaultRes;


    /**
     * Time in milliseconds of the last tap that reached the listener; 0 lets the first tap
     * through.
     */
    long lastTime =0;

    /**
     * Gets debounced single taps and the request to leave fullscreen when playback completes; null
     * disables both.
     */
    protected SingleTapUp singleTapUp;

    public SampleCoverVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    
    
    /**
     * 单击回调
     */
    public interface SingleTapUp {

        void onClick();

        void onBackFullScrenn();
        
    }

    public void  setSingleTapUp(SingleTapUp singleTapUp){
        this.singleTapUp = singleTapUp;
    }



    @Override
    public int getLayoutId() {
        return R.layout.video_layout_cover;
    }

    private View videoFailure;

    @Override
    protected void init(Context context) {
        super.init(context);
        // Turns off the base player's slide gestures while the view is not fullscreen.
        setIsTouchWiget(false);
        mCoverImage =  findViewById(R.id.thumbImage);
        videoFailure = findViewById(R.id.normal_video_failure);
        thumbImageBg = findViewById(R.id.thumbImage_bg);
        // The thumbnail layout is shown when the state is still -1 (not set yet), normal or error,
        // so the cover is visible before play or after a failure.
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1
                        || mCurrentState == CURRENT_STATE_NORMAL
                        || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void startPrepare() {
        super.startPrepare();
        // Runs after the base prepare so the render view it creates exists when aspect-fill is
        // applied.
        changeView();
    }

    public void  changeView(){
        // Only a GSYTextureView gets aspect-fill; any other render view keeps its current gravity.
        View view = mTextureView.getShowView();
        if(view  instanceof  GSYTextureView){
            GSYTextureView  textureView = (GSYTextureView) view;
            textureView.setGravity(GravityMode.GRAVITY_RESIZE_ASPECT_FILL);
        }
    }

    /**
     * 保存封面地址和默认图
     */
    public void loadCoverImage(String url, int res) {
        mCoverOriginUrl = url;
        mDefaultRes = res;
    }

    public ImageView getThumbImageBg() {
        return thumbImageBg;
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The cast assumes the base class builds the fullscreen player from this class, so it is a
        // SampleCoverVideo as well.
        GSYBaseVideoPlayer gsyBaseVideoPlayer = super.startWindowFullscreen(context, actionBar, statusBar);
        SampleCoverVideo sampleCoverVideo = (SampleCoverVideo) gsyBaseVideoPlayer;
        sampleCoverVideo.loadCoverImage(mCoverOriginUrl, mDefaultRes);

        return gsyBaseVideoPlayer;
    }

    public void  setLockCurScreen(boolean mLockCurScreen){
        this.mLockCurScreen = mLockCurScreen;
    }

    public ImageView getLockScreen() {
        return mLockScreen;
    }

    @Override
    public void startPlayLogic() {
        // These GSYVideoType calls change a static decoder setting shared by every player, so a
        // player that turns decoding off in its own init can be undone here, or undo this.
        GSYVideoType.enableMediaCodec();
        GSYVideoType.enableMediaCodecTexture();
        super.startPlayLogic();
    }

    /**
     * 克隆切换时复制单击回调和点击时间
     */
    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        if (from instanceof SampleCoverVideo && to instanceof SampleCoverVideo) {
            SampleCoverVideo sf = (SampleCoverVideo) from;
            SampleCoverVideo st = (SampleCoverVideo) to;
            st.singleTapUp = sf.singleTapUp;
            st.lastTime = sf.lastTime;
            // The fullscreen copy also has its touch gestures turned off.
            st.setIsTouchWigetFull(false);

        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Reports the click to the analytics helper after the base player has handled it.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
    }

    @Override
    protected void touchSingleTapUp(MotionEvent e)
    {
        super.touchSingleTapUp(e);
        long crtTime = System.currentTimeMillis();
        // Debounce: a tap goes through only if more than 500 ms have passed since the last tap
        // that went through. With lastTime 1000, a tap at 1400 (400 ms later) is ignored and a tap
        // at 1600 fires.
        if (singleTapUp != null && (crtTime -lastTime)>500 ) {
            // lastTime is updated only when the listener is really called, that is while playing
            // or in fullscreen, so ignored taps do not restart the 500 ms window.
            if (getCurrentState() == CURRENT_STATE_PLAYING ||isIfCurrentIsFullscreen()) {
                lastTime = crtTime;
                singleTapUp.onClick();
            }
        }
    }

    @Override
    protected void touchDoubleUp() {
    }


    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        if(isIfCurrentIsFullscreen() && singleTapUp != null){
            singleTapUp.onBackFullScrenn();
        }
        // After playback ends the start button and background image are shown again, unless the
        // start button is already visible.
        if(mStartButton.getVisibility()!= VISIBLE){
            mStartButton.setVisibility(VISIBLE);
            thumbImageBg.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onVideoResume() {
        // Mutes the shared manager before the base resume, so resumed playback starts silent.
        GSYVideoManager.instance().setNeedMute(true);
        super.onVideoResume();
    }

    @Override
    protected void onPlayerError() {
        super.onPlayerError();
        videoFailure.setVisibility(VISIBLE);
    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
    }

    @Override
    protected void updateStartImage() {
        super.updateStartImage();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to width × 9 / 16 with integer division, e.g. width 1080 gives 9720 /
        // 16 = 607 px, EXACTLY.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) * 9 / 16, MeasureSpec.EXACTLY));
    }

    @Override
    public void onCompletion() {

        super.onCompletion();
    }
}
