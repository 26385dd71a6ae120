/*
 * Compound view that shows a download's state as an icon plus a ring progress bar, inflated from
 * its own layout in the constructor. Callers drive it by passing one of the STATE_ constants to
 * setState, which chooses the icon and whether the ring is shown. While downloading, they pass
 * progress values to setProgress. begin and end only call listeners registered beforehand and do
 * nothing when none is set.
 */
package com.pribenix.videohall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.IntDef;

import com.pribenix.videohall.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 下载动画显示控件
 */

public class CacheAnimView extends RelativeLayout {

    private AnimationImageView ivFrame;
    private RingProgressBar progressbar;

    private boolean isRunning;//是否动画执行中

    public CacheAnimView(Context context) {
        this(context, null);
    }

    public CacheAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CacheAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as root attaches the layout's children here, so the two
        // findViewById lookups below can find the icon and the ring.
        View.inflate(context, R.layout.view_cache_anim_view, this);

        ivFrame = findViewById(R.id.iv_frame);
        progressbar = findViewById(R.id.progressbar);

        if (isInEditMode()) {
        }
    }

    /**开始*/
    public void begin(){
                if (loadAnimStartEndListener != null){
                    loadAnimStartEndListener.startEnd();
                }
    }

    /**结束*/
    public void end(){
        // Any exception thrown by the listener is caught and printed here, so end never passes a
        // listener failure on to its caller.
        try {
            if (loadAnimCompleteEndListener != null){
                loadAnimCompleteEndListener.completeEnd();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 设置状态
     */
    public void setState(int state) {

        // Hiding the icon first means a value outside the handled states leaves it hidden, while
        // each handled case makes it visible again.
        ivFrame.setVisibility(View.GONE);
        switch (state) {
            case STATE_UNSTART:
                ivFrame.setVisibility(View.VISIBLE);
                ivFrame.setImageResource(R.drawable.ic_my_ticket_down);
                progressbar.setVisibility(GONE);
                break;

            // The progress bar is shown while downloading.
            case STATE_DOWNLOADING:
                ivFrame.setVisibility(View.VISIBLE);
                ivFrame.setImageResource(R.drawable.ic_download_pause);
                progressbar.setVisibility(VISIBLE);
                break;

            case STATE_PAUSE:
                ivFrame.setVisibility(View.VISIBLE);
                ivFrame.setImageResource(R.drawable.ic_my_ticket_down);
                progressbar.setVisibility(GONE);
                break;

            case STATE_COMPLETE:
                ivFrame.setVisibility(View.VISIBLE);
                ivFrame.setImageResource(R.drawable.ic_dowload_done);
                progressbar.setVisibility(GONE);
                break;

            case STATE_DISABLE:
                ivFrame.setVisibility(View.VISIBLE);
                ivFrame.setImageResource(R.drawable.ic_my_ticket_down);
                progressbar.setVisibility(GONE);
                break;
            // The error state sets no icon and leaves the ring's visibility unchanged, so whatever
            // the previous state showed stays on screen.
            case STATE_ERROR:
                ivFrame.setVisibility(View.VISIBLE);
                break;

            default:
                break;

        }
    }

    /**
     * 下载进度
     */
    public void setProgress(int progress) {
        if (progressbar != null) {
            // The value goes straight to the ring with no range check, and every update is logged.
            progressbar.setProgress(progress);
            Log.i("CacheAnimView", progress + "");
        }
    }

    public boolean isRunning() {
        return isRunning;
    }

    /**
     * Source-retained marker that lets tooling flag int arguments outside the six STATE_ values
     * listed here.
     */
    @IntDef({STATE_UNSTART,
            STATE_DOWNLOADING,
            STATE_PAUSE,
            STATE_COMPLETE,
            STATE_DISABLE,
            STATE_ERROR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewState {

    }


    /**
     * setState handles values 0 to 5, and UNSTART, PAUSE and DISABLE all show the same download
     * icon with the ring hidden.
     */
    public static final int STATE_UNSTART = 0;//未下载
    public static final int STATE_DOWNLOADING = 1;//下载中
    public static final int STATE_PAUSE = 2;//暂停
    public static final int STATE_COMPLETE = 3;//完成
    public static final int STATE_DISABLE = 4;//禁用
    public static final int STATE_ERROR = 5; //错误

    private LoadAnimCompleteEndListener loadAnimCompleteEndListener;
    public void setLoadAnimCompleteEndListener(LoadAnimCompleteEndListener loadAnimCompleteEndListener) {
        this.loadAnimCompleteEndListener = loadAnimCompleteEndListener;
    }

    public interface LoadAnimCompleteEndListener{
        void completeEnd();
    }

    /**
     * 开始结束接口
     */
    public void setLoadAnimStartEndListener(LoadAnimStartEndListener loadAnimStartEndListener) {
        this.loadAnimStartEndListener = loadAnimStartEndListener;
    }

    private LoadAnimStartEndListener loadAnimStartEndListener;

    public interface LoadAnimStartEndListener{
        void startEnd();
    }
}
