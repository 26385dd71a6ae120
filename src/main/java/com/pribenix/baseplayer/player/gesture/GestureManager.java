/*
 * Turns vertical swipes on a container view into screen-brightness changes (left half) and
 * music-volume changes (right half), and forwards taps to an IGestureListener. The constructor
 * takes the container from the listener and resolves the activity. initData must follow: it builds
 * the GestureDetector, reads current brightness and volume into the offset accumulators, and
 * installs the touch listener. Each gesture's onDown resyncs those accumulators from the system.
 * onScroll then adds drag distance and writes to the window or AudioManager only when a whole
 * level changes. Releasing the touch or flinging hides both views.
 */
package com.pribenix.baseplayer.player.gesture;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.jess.arms.utils.LogUtils;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

public class GestureManager {
    public static final String TAG = "GestureManager";
    private Context mContext;
    private ViewGroup mContainerView ;
    private IGestureListener mGestureListener;

    /**
     * Owns the window whose brightness is read and written; onDown skips resyncing when it is
     * null.
     */
    private Activity mActivity;
    private GestureDetector mGestureDetector ;

    //亮度与音量的缩放倍数
    private final int _zoom = 1;
    /**
     * Each volume step spans 15 drag units, while brightness uses _zoom 1 (one unit per level).
     * For example, 15 volume steps give a drag range of 0..225.
     */
    private final int zoom = 15;
    private AudioManager mAudioManager;
    private int maxVolume;
    //调节音量
    private float portraitLimitSlope = 4F;
    private float landscapeLimitSlope = 1 / 4F;
    /**
     * Volume accumulator in drag units, kept within 0..maxVolume*zoom.
     */
    private float offsetY = 0;
    //调节亮度
    private float _offsetY = 0; //滑动距离
    /**
     * Brightness level in 0..maxBrightness, taken from the window or the system setting.
     */
    private int curBrightness = 0;
    //最高亮度值
    private int maxBrightness = 255;


    private IGestureBright mGestureBright = null;
    private IGestureVolume mGestureVolume = null;

    /**
     * 设置 亮度
     * @param gestureBright
     */
    public void setGestureBright(IGestureBright gestureBright) {
        // Null is ignored and the previous view is kept.
        if (null == gestureBright)return;
        mGestureBright = gestureBright;
        // The container is fixed at construction. A view set here after initData gets
        // initSettingBright but never initBrightness.
        if (null != mContainerView){
            mGestureBright.initSettingBright(mContainerView);
        }
    }

    /**
     * 设置 音量
     * @param gestureVolume
     */
    public void setGestureVolume(IGestureVolume gestureVolume) {
        if (null == gestureVolume) return;
        mGestureVolume = gestureVolume;

        if (null != mContainerView){
            mGestureVolume.initSettingVolume(mContainerView);
        }
    }


    /**
     * 初始化调节
     */
    public void initData() {
        // The detector exists only after this call, so touch handling depends on initData.
        mGestureDetector = new GestureDetector(mContext, new SimpleOnGestureListener());
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (null != mAudioManager) {
            // An invalid audio mode is reset to normal before volumes are read.
            if (mAudioManager.getMode() == AudioManager.MODE_INVALID) {
                mAudioManager.setMode(AudioManager.MODE_NORMAL);
            }
        }

        // Window screenBrightness is a 0..1 fraction, or negative when the window follows the
        // system. For example, 0.5 gives 127.5, stored as 127; a value of 0 or less falls back to
        // the system setting, defaulting to 255.
        float rawBrightness = mActivity.getWindow().getAttributes().screenBrightness * maxBrightness;
        if (rawBrightness <= 0) {
            rawBrightness = Settings.System.getInt(mActivity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,maxBrightness);
        }

        curBrightness = (int) rawBrightness;

        if (null != mGestureBright){
            mGestureBright.initBrightness(maxBrightness * _zoom,curBrightness * _zoom);
        }

        _offsetY = curBrightness * _zoom ;


        int maxvolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int curVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = maxvolume;

        if (null != mGestureVolume){
            // For example, max 15 and current 7 give initVolume(225, 105), and offsetY starts at
            // 105.
            mGestureVolume.initVolume(maxvolume * zoom ,curVolume * zoom);
        }

        offsetY = curVolume * zoom ; //滑动距离

        // Without both the listener and the container no touch listener is installed, so neither
        // swipes nor taps are handled.
        if (mGestureListener != null && mContainerView != null)
            mContainerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    //手势里除了singleTapUp，没有其他检测up的方法 处理up
                    int eventAction = event.getAction() ;
                    // The detector has no up callback besides single tap, so up/cancel hides the
                    // views here before the event still goes to the detector.
                    if (eventAction == MotionEvent.ACTION_UP || eventAction == MotionEvent.ACTION_CANCEL) {
                        hideGestureView();
                    }
                    return mGestureDetector.onTouchEvent(event);
                }
            });
    }

    /**
     * 控制事件派发
     */
    public interface IGestureListener{
        boolean onDoubleTap();

        boolean onSingleTapConfirmed();

        boolean onSingleTapUp();

        ViewGroup getContainer();

        boolean isLockCurscreen();
    }

    /**
     * @param _context
     * @param _gestureListener 提供手势容器并接收点击事件
     */
    public GestureManager(Context _context, IGestureListener _gestureListener) {

        this.mContext = _context ;
        this.mGestureListener = _gestureListener ;
        // Read once here, so the listener must be non-null; onScroll asks it again for the current
        // width.
        this.mContainerView = mGestureListener.getContainer();

        mActivity = CommonUtil.getActivityContext(_context);

    }

    private class SimpleOnGestureListener extends GestureDetector.SimpleOnGestureListener{

        @Override
        public boolean onDown(MotionEvent e) {
            LogUtils.d(TAG,"SimpleOnGestureListener --> onDown");
            if (null != mActivity){
                // Resyncing on every down picks up volume and brightness changes made outside the
                // gesture. Returning true keeps the rest of the gesture flowing to the detector.
                maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int curVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                offsetY = curVolume * zoom;

                //重置亮度
                float rawbright = mActivity.getWindow().getAttributes().screenBrightness * maxBrightness;
                if (rawbright <= 0) {
                    rawbright = Settings.System.getInt(mActivity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,maxBrightness);
                }
                // Stored unrounded, unlike initData, which truncates to an int.
                _offsetY = rawbright ;
            }
            return true;
        }

        @Override
        public boolean onContextClick(MotionEvent e) {
            return super.onContextClick(e);
        }

        @Override
        public void onShowPress(MotionEvent e) {
            LogUtils.d(TAG,"SimpleOnGestureListener --> onShowPress");
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            LogUtils.d(TAG,"SimpleOnGestureListener --> onSingleTapUp");

            if (mGestureListener != null)
                return mGestureListener.onSingleTapUp();
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            LogUtils.d(TAG,"SimpleOnGestureListener --> onScroll, e2 :" + e2.getAction());
            //上下滑动比左右滑动的偏移量大，则触发事件改变声音或亮度
            if (Math.abs(distanceY) > portraitLimitSlope * Math.abs(distanceX)) {

                //1.屏幕左半是调节亮度 右半是调节声音
                //2.上下为增减数值的操作

                if (mGestureBright != null && e2.getX() < mGestureListener.getContainer().getWidth() / 2){

                    //滑动时候
                    float _oldoffsetY = _offsetY;

                    // The detector reports distanceY as previous minus current y, so dragging
                    // upward increases brightness.
                    _offsetY += distanceY;
                    if (_offsetY < 0) _offsetY = 0;
                    if (_offsetY > maxBrightness * _zoom) _offsetY = maxBrightness * _zoom;

                    if (_offsetY >= 0 && _offsetY <= maxBrightness * _zoom) {
                        mGestureBright.onBrightChange((int)(_offsetY/_zoom));
                        mGestureBright.show();
                        if (mGestureVolume != null){
                            mGestureVolume.hide();
                        }

                        int _curoffsetY = (int)(_offsetY / _zoom);
                        int _oldOffsetY = (int) (_oldoffsetY / _zoom);
                        // The window is written only when the integer level changes. For example,
                        // going from 100.3 to 100.8 writes nothing.
                        if (_curoffsetY != _oldOffsetY){
                            // The fraction is floored at 0.1, so the screen never goes fully dark.
                            // For example, level 10 gives 0.039, raised to 0.1, and the bar is
                            // shown 25.
                            float percent = _curoffsetY * 1f / maxBrightness;

                                if (percent > 1) percent = 1;
                                if (percent < 0.1F) percent = 0.1F;

                                WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                                lp.screenBrightness = percent;
                                mActivity.getWindow().setAttributes(lp);

                                mGestureBright.updateBrightBar((int) (percent * maxBrightness));
                        }

                    }
                }else if (mGestureVolume != null
                        && e2.getX() > mGestureListener.getContainer().getWidth() / 2) {
                    float _oldoffsetY = offsetY ;

                    offsetY += distanceY;
                    if (offsetY < 0) offsetY = 0;

                    if (offsetY > maxVolume * zoom) offsetY = maxVolume * zoom;

                    if (offsetY >= 0 && offsetY <= maxVolume * zoom) {
                        // The view receives drag units, not volume steps; for example, 105 means
                        // step 7.
                        mGestureVolume.onVolumeChange( (int) (offsetY));
                        mGestureVolume.show();

                        if (mGestureBright != null){
                            mGestureBright.hide();
                        }

                        // The step is truncated, so 119 gives 7 and 120 gives 8. Flag 0 changes
                        // the volume without showing the system volume panel.
                        int _curoffsetY = (int) (offsetY / zoom);
                        int _oldOffsetY = (int) (_oldoffsetY / zoom);
                        if (_curoffsetY != _oldOffsetY){
                            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, _curoffsetY, 0);
                        }
                    }
                }
            }
            // Returning false leaves the scroll unconsumed, whichever branch ran.
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            LogUtils.d(TAG,"SimpleOnGestureListener --> onLongPress");
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            LogUtils.d(TAG,"SimpleOnGestureListener --> onFling");
            // A fling ends the adjustment early by hiding both views.
            hideGestureView();
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            LogUtils.d(TAG,"SimpleOnGestureListener --> onDoubleTap");
            // A tap's handled result is whatever the listener decides.
            if (mGestureListener != null)
                return mGestureListener.onDoubleTap();
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            LogUtils.d(TAG,"SimpleOnGestureListener --> onSingleTapConfirmed");
            if (mGestureListener != null)
                return mGestureListener.onSingleTapConfirmed();
            return super.onSingleTapConfirmed(e);

        }



    }

    /**
     * 隐藏gesture 操作布局
     */
    private void hideGestureView() {
        // Each view is hidden only if it was set, so it is safe to call with neither set.
        if (null != mGestureBright){
            mGestureBright.hide();
        }

        if (null != mGestureVolume){
            mGestureVolume.hide();
        }
    }
}
