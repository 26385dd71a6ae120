/*
 * Shows a full-screen welcome card for a star over a blurred snapshot of the host activity, then
 * closes itself after a fixed delay. onCreate calls the listener's onShow, inflates the layout,
 * fills the card from the bean and arms the timer. One second later the timer task, on the UI
 * thread, dismisses the dialog, calls onDismiss, recycles the snapshot and cancels both the task
 * and the timer. The context must be an AppCompatActivity for the snapshot and a BaseActivity for
 * the timer callback, because both casts are unchecked.
 */
package cn.melvono.mingzhi.motv.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.PremiereStarBean;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.utils.BlurUtil;
import com.jess.arms.utils.glide.ImageLoadProxy;

import java.util.Timer;
import java.util.TimerTask;

public class StarWelcomeDialog extends AppCompatDialog {
    private Context mContext;
    private PremiereStarBean starBean;
    private StarWelcomeListener welcomeListener;
    private RelativeLayout rlStarWelcome;
    /**
     * Copy of the activity's drawing cache, kept in a field so the timer task can recycle it once
     * the dialog is gone.
     */
    private Bitmap bmp;
    /**
     * Created together with the dialog; cancelling it in the timer task stops its background
     * thread, so the task fires once per instance.
     */
    private Timer timer = new Timer();
    /**
     * Delay in milliseconds between onCreate and the automatic dismissal.
     */
    private static final int DISMISS_TIME = 1000;

    public interface StarWelcomeListener {
        void onShow();
        void onDismiss();
    }

    public StarWelcomeDialog(Context context, PremiereStarBean starBean, StarWelcomeListener welcomeListener) {
        super(context, R.style.show_dialog_animation_premiere);
        mContext = context;
        this.starBean = starBean;
        this.welcomeListener = welcomeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onShow fires before the layout is inflated, so the listener runs while the card is still
        // empty.
        welcomeListener.onShow();
        setContentView(R.layout.dialog_star_welcome);
        initView();
        timer.schedule(timerTask, DISMISS_TIME);
    }

    private void initView(){
        rlStarWelcome = findViewById(R.id.rl_star_welcome);
        // 背景：截取当前页面并模糊
        // The capture is taken on the UI thread; the background is set through runOnUiThread
        // because views may only be changed on the UI thread.
        View decorView = ((AppCompatActivity) mContext).getWindow().getDecorView();
        if ( decorView!= null) {
            decorView.setDrawingCacheEnabled(true);
            // Dropping the old cache before building it again forces a fresh capture of what is on
            // screen now rather than an earlier frame.
            decorView.destroyDrawingCache();
            decorView.buildDrawingCache();
            Bitmap cache = decorView.getDrawingCache();
            if (cache != null) {
                // The cache belongs to the view and can be rebuilt or freed, so a mutable
                // ARGB_8888 copy is kept for blurring and later recycling.
                bmp = cache.copy(Bitmap.Config.ARGB_8888, true);
            }
        }
        new Thread(() -> {
            if (bmp != null) {
                ((AppCompatActivity)mContext).runOnUiThread(() ->
                        rlStarWelcome.setBackground(new BitmapDrawable(mContext.getResources(), BlurUtil.blur(mContext, bmp, 25)))
                );
            }
        }).start();

        // 全屏居中
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // MATCH_PARENT in both directions makes the dialog cover the whole window, so the
            // blurred snapshot fills the screen.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(lp);
        }
        ImageView ivAvatar = findViewById(R.id.iv_star_avatar);
        TextView tvName = findViewById(R.id.tv_star_name);
        TextView tvTip = findViewById(R.id.tv_tip);
        // Each view is filled only when both the view and its value exist; otherwise the layout's
        // default content stays.
        if (starBean != null) {
            if (ivAvatar != null && starBean.getUserImage() != null) {
                // The spectator drawable is the placeholder used while the avatar loads.
                ImageLoadProxy.into(mContext, starBean.getUserImage(), true, mContext.getResources().getDrawable(R.drawable.ic_lucky_spectator), ivAvatar);
            }
            if (tvName != null && starBean.getUserName() != null) {
                tvName.setText(starBean.getUserName());
            }
            if (tvTip != null && starBean.getWelcomeSpeech() != null) {
                tvTip.setText(starBean.getWelcomeSpeech());
            }
        }
    }

    /**
     * Runs on the Timer's own thread, so all dismissal and cleanup work is posted back to the
     * activity's UI thread.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            ((BaseActivity) mContext). runOnUiThread(() -> {
                dismiss();
                if (welcomeListener != null) {
                    welcomeListener.onDismiss();
                }
                if (bmp != null) {
                    bmp.recycle();
                }
                // Clearing the fields after cancelling makes a repeated run of this cleanup skip
                // work that is already done.
                if (timerTask != null) {
                    timerTask.cancel();
                    timerTask = null;
                }
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            });
        }
    };
}
