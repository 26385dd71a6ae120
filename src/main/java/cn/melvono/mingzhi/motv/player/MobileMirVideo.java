/*
 * A TicketRecyclerVideo that keeps its own list position, holds a 71:40 width-to-height ratio, and
 * can move playback to a small copy of itself and back. showDeatilVideo builds that copy by
 * reflection and places it in a given container. It clones this view's state into the copy and
 * makes the copy the video manager's listener, saving this view as the last listener.
 * backNormalPlayer reverses this: it removes the copy, clones its state back, restores the saved
 * listener and reattaches the texture view.
 */
package cn.melvono.mingzhi.motv.player;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class MobileMirVideo extends TicketRecyclerVideo {
    /**
     * -1 until setCurPosition is called.
     */
    private int curPosition = -1;

    public MobileMirVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public MobileMirVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MobileMirVideo(Context context) {
        super(context);
    }

    @Override
    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
    }

    @Override
    public int getCurPosition() {
        return this.curPosition;
    }



    /**
     * 小屏小窗口切回普通
     *
     * @param root 跟布局
     */
    public void backNormalPlayer(ViewGroup root) {
        // The small player is looked up before removeVideo detaches it, so its state can still be
        // cloned back.
        GSYVideoPlayer gsyVideoPlayer = (GSYVideoPlayer) root.findViewById(getSmallId());
        //移除之前播放的小窗口
        removeVideo(root, getSmallId());
        // The state saved in the manager is restored first, then refined by cloneParams when the
        // copy still exists.
        mCurrentState = getGSYVideoManager().getLastState();
        if (gsyVideoPlayer != null) {
            cloneParams(gsyVideoPlayer, this);
        }
        // The listener saved by showDeatilVideo is restored and then cleared, so a second call
        // finds no last listener.
        getGSYVideoManager().setListener(getGSYVideoManager().lastListener());
        getGSYVideoManager().setLastListener(null);
        setStateAndUi(mCurrentState);
        addTextureView();
        // Records the time of the switch back, as the inherited mSaveChangeViewTIme field.
        mSaveChangeViewTIme = System.currentTimeMillis();
        if (mVideoAllCallBack != null) {
            Debuger.printfLog("onQuitSmallWidget");
            mVideoAllCallBack.onQuitSmallWidget(mOriginUrl, mTitle, this);
        }
    }

    /**
     * 回收掉bitmap
     */
    public void recyclerBitMap() {
        // Acts only when a bitmap exists; the field is nulled before the call below, so
        // thumbImageBg is given null, not the recycled bitmap.
        if (mFullPauseBitmap != null) {
            mFullPauseBitmap.recycle();
            mFullPauseBitmap = null;
            thumbImageBg.setImageBitmap(mFullPauseBitmap);
        }
    }

    /**
     * 显示小窗口
     */
    public GSYBaseVideoPlayer showDeatilVideo(ViewGroup viewGroup, Point deatilSize, boolean actionBar, boolean statusBar) {
        ViewGroup vpdown = viewGroup;
        // The target container is emptied first, so the small player ends up as its only content.
        vpdown.removeAllViews();

        //移除原来容器的播放器
        removeVideo(getViewGroup(), getSmallId());

        // This view's texture is removed so the copy can attach its own in addTextureView.
        if (mTextureViewContainer.getChildCount() > 0) {
            mTextureViewContainer.removeAllViews();
        }

        try {
            // Built through getClass(), so a subclass gets a copy of its own type. This needs a
            // public Context constructor; any failure is printed and the method returns null.
            MobileMirVideo gsyVideoPlayer = (MobileMirVideo) MobileMirVideo.this.getClass().getConstructor(Context.class)
                    .newInstance(getActivityContext());

            gsyVideoPlayer.setId(getSmallId());

            FrameLayout.LayoutParams lpParent = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            FrameLayout frameLayout = new FrameLayout(mContext);

            CommonUtil.getScreenWidth(mContext);
            // The copy's size comes only from deatilSize.
            int width = deatilSize.x;
            CommonUtil.getScreenHeight(mContext);
            int height = deatilSize.y;

            if (actionBar) {
                CommonUtil.getActionBarHeight((AppCompatActivity) mContext);
            }
            if (statusBar) {
                CommonUtil.getStatusBarHeight(mContext);
            }

            // An inner frame sized exactly to deatilSize sits inside a wrapper that fills the
            // container.
            FrameLayout.LayoutParams lpFrame = new FrameLayout.LayoutParams(width, height);
            frameLayout.addView(gsyVideoPlayer, lpFrame);
            viewGroup.addView(frameLayout, lpParent);

            cloneParams(MobileMirVideo.this, gsyVideoPlayer);

            // Touch gestures are turned off on the copy.
            gsyVideoPlayer.setIsTouchWiget(false);
            //对应配置
            gsyVideoPlayer.addTextureView();
            gsyVideoPlayer.setVideoAllCallBack(mVideoAllCallBack);
            //同步旧的
            getGSYVideoManager().setLastListener(MobileMirVideo.this);
            getGSYVideoManager().setListener(gsyVideoPlayer);
            if (mVideoAllCallBack != null) {
                Debuger.printfError("onEnterSmallWidget");
                mVideoAllCallBack.onEnterSmallWidget(mOriginUrl, mTitle, gsyVideoPlayer);
            }
            return gsyVideoPlayer;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * 设置布局高度,使播放器保持宽71:高40的比例
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Height follows width: a width of 710 pixels gives 710 * 40 / 71 = 400, and integer
        // division rounds down.
        int heightSize = widthSize * 40 / 71;
        MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
        // Replaces the size measured by super, so the parent's height spec has no effect.
        setMeasuredDimension(widthSize, heightSize);
    }


}
