/*
 * Builds two bottom-anchored popup menus, a ticket share sheet and a photo-source picker, over the
 * window of the current top activity. Each one dims that window by animating its alpha from 1 to
 * 0.5 over 200 ms when it opens. Its dismiss listener animates the alpha back from 0.5 to 1, so
 * every way the popup closes restores the screen. Button handlers first drop fast repeat clicks,
 * then forward to the share listener or the TakePhoto instance, and report the click to the
 * analytics helper on both paths. Only the share popup is returned to the caller; the photo picker
 * is shown and closes itself.
 */
package cn.melvono.mingzhi.motv.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.app.MyApplication;
import cn.melvono.mingzhi.motv.utils.ToastUtil;

import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.uitl.TakePhotoUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class MyPopShow {

    /**
     * 分享页面，弹出wx，新浪分享
     *
     * @param context
     * @param isHaveWxApp            是否安装微信
     * @param onShareClickListener   点击回调事件
     */
    public static PopupWindow giveTicketPop(final Context context, boolean isHaveWxApp, final OnShareClickListener
            onShareClickListener) {
        // The window that gets dimmed is the top activity's, found through the app component, and
        // not one taken from the passed context. Both the dim and the restore act on this same
        // window.
        final Window mWindow = ArmsUtils.obtainAppComponentFromContext(context).appManager().getTopActivity().getWindow();
        final PopupWindow pop = new PopupWindow();
        View popView = LayoutInflater.from(context).inflate(R.layout.give_ticket_pop, null);
        ImageView give_wechat = (ImageView) popView.findViewById(R.id.give_wechat);
        ImageView give_sina = (ImageView) popView.findViewById(R.id.give_sina);
        Button give_cancel = (Button) popView.findViewById(R.id.give_cancel);

        // Without WeChat the icon gets no click listener, so tapping it does nothing. The toast
        // appears as soon as the sheet is built, not when the icon is tapped.
        if (isHaveWxApp) {
            give_wechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A fast repeat click is still reported to the analytics helper, but it
                    // returns before the share listener runs.
                    if (DoubleClickUtils.isFastClick()) {
                        //防止双击
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // The listener may be null. The sheet still opens, and clicks are then only
                    // tracked.
                    if (onShareClickListener != null) {
                        onShareClickListener.onWx();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            ToastUtil.showToast(MyApplication.getInstance(), context.getString(R.string.dont_have_wx));
            give_wechat.setImageResource(R.drawable.iv_share_wx_false);
        }

        give_sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DoubleClickUtils.isFastClick()) {
                    //防止双击
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (onShareClickListener != null) {
                    onShareClickListener.onSina();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Called before the popup is shown, so the dimming starts at once and the cancel and
        // dismiss handlers are in place before the user can act.
        popAnimation(mWindow, pop, give_cancel,onShareClickListener);

        pop.setContentView(popView);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches and focus let a tap outside the sheet or the back key close the popup.
        // That runs the dismiss listener, which restores the window alpha.
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setAnimationStyle(R.style.take_photo_anim);
        pop.update();
        // With Gravity.BOTTOM and zero offsets, the full-width sheet sits flush against the bottom
        // edge.
        pop.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
        return pop;
    }

    /**
     * popupwindow显示的是背景动画
     */
    private static void popAnimation(final Window mWindow, final PopupWindow pop, View give_cancel,
                              final OnShareClickListener onShareClickListener) {
        // The alpha is read from the animator on each frame, running from 1 down to 0.5 over 200
        // ms; halfway through, the window alpha is 0.75.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 0.5f);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                WindowManager.LayoutParams mLayoutParams = mWindow.getAttributes();
                mLayoutParams.alpha = (float) valueAnimator.getAnimatedValue();
                mWindow.setAttributes(mLayoutParams);
            }
        });
        valueAnimator.start();

        give_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.isFastClick()) {
                    //防止双击
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Dismissing here fires the dismiss listener set below, which restores the alpha
                // and notifies onDismiss.
                pop.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // A new animator runs the reverse range, 0.5 back to 1, each time the popup
                // closes, whether through cancel, an outside tap or the back key.
                final ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(0.5f, 1f);
                valueAnimator2.setDuration(200);
                valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        WindowManager.LayoutParams mLayoutParams = mWindow.getAttributes();
                        mLayoutParams.alpha = (float) valueAnimator2.getAnimatedValue();
                        mWindow.setAttributes(mLayoutParams);
                    }
                });
                valueAnimator2.start();
                // onDismiss is called right after the restore animation starts, not after it
                // finishes.
                if (onShareClickListener != null) {
                    onShareClickListener.onDismiss();
                }
            }
        });

    }


    /**
     * 统一所有页面弹出选择照片方式的对话框
     *
     * @param context
     * @param takePhoto              拍照接口
     * @param type                   拍照分类（1-裁剪，2-不裁剪）
     */
    public static void SelectImagePopShow(final Context context, final TakePhoto takePhoto, final int type) {
        // Uses the same top-activity window lookup as the share sheet. Here the dim and restore
        // animations are written inline instead of going through popAnimation.
        final Window mWindow = ArmsUtils.obtainAppComponentFromContext(context).appManager().getTopActivity().getWindow();

        final PopupWindow pop = new PopupWindow();

        View popView = LayoutInflater.from(context).inflate(R.layout.select_image_pop, null);
        Button btn_take_photo = (Button) popView.findViewById(R.id.btn_take_photo);
        Button btn_select_form_album = (Button) popView.findViewById(R.id.btn_select_form_album);
        Button btn_cancel = (Button) popView.findViewById(R.id.btn_cancel);

        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 0.5f);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                WindowManager.LayoutParams mLayoutParams = mWindow.getAttributes();
                mLayoutParams.alpha = (float) valueAnimator.getAnimatedValue();
                mWindow.setAttributes(mLayoutParams);
            }
        });
        valueAnimator.start();

        btn_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.isFastClick()) {
                    //防止双击
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Type 1 captures to the file path from TakePhotoUtil with crop options, and type
                // 2 captures without cropping. Any other type starts nothing, but the popup still
                // closes.
                if (type == 1) {
                    takePhoto.onPickFromCaptureWithCrop(TakePhotoUtil.getFilePath(context), TakePhotoUtil.getCropOptions());
                } else if (type == 2) {
                    takePhoto.onPickFromCapture(TakePhotoUtil.getFilePath(context));
                }
                pop.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btn_select_form_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.isFastClick()) {
                    //防止双击
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (type == 1) {
                    takePhoto.onPickFromGalleryWithCrop(TakePhotoUtil.getFilePath(context), TakePhotoUtil.getCropOptions());
                } else if (type == 2) {
                    // The uncropped gallery pick passes no file path, unlike the other three pick
                    // calls.
                    takePhoto.onPickFromGallery();
                }
                pop.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.isFastClick()) {
                    //防止双击
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                pop.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // No listener is notified on dismiss here; the callback only restores the window alpha.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                final ValueAnimator valueAnimator2 = ValueAnimator.ofFloat(0.5f, 1f);
                valueAnimator2.setDuration(200);
                valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        WindowManager.LayoutParams mLayoutParams = mWindow.getAttributes();
                        mLayoutParams.alpha = (float) valueAnimator2.getAnimatedValue();
                        mWindow.setAttributes(mLayoutParams);
                    }
                });
                valueAnimator2.start();
            }
        });


        pop.setContentView(popView);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setAnimationStyle(R.style.take_photo_anim);
        pop.update();
        pop.showAtLocation(popView, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Callbacks for the share sheet. onWx and onSina fire on their icon taps after the fast-click
     * check, and onDismiss fires each time the popup closes.
     */
    public interface OnShareClickListener {
        void onWx();

        void onSina();

        void onDismiss();
    }

}
