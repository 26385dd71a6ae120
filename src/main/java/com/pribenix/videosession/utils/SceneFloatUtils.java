/*
 * Shows a single draggable overlay window inflated from layout_scene_float, and starts or stops
 * SceneFloatService with the room data. A non-null mWindowManager and mView mean a window is
 * shown. showWindow returns early while they are set, and dismissWindow clears both, so a new
 * window appears only after a dismiss. hideWindow and visibleWindow only change the attached
 * view's visibility. The touch listener drags the window by editing the shared mLayoutParams.
 */
package com.pribenix.videosession.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.pribenix.videosession.R;
import com.pribenix.videosession.mvp.ui.service.SceneFloatService;

public class SceneFloatUtils {

    private WindowManager mWindowManager;
    private View mView;
    private WindowManager.LayoutParams mLayoutParams;

    /**
     * The holder class is initialised on the first getInstance call, and the JVM's class
     * initialisation makes that creation happen once.
     */
    private static class SingletonInstance {
        private static final SceneFloatUtils INSTANCE = new SceneFloatUtils();
    }

    public static SceneFloatUtils getInstance() {
        return SingletonInstance.INSTANCE;
    }

    private SceneFloatUtils() {
    }

    /**
     * 检查权限
     *
     * @param context
     * @param onPermissionListener
     */
    public void showPermissionWindow(Context context, OnPermissionListener onPermissionListener) {
        // 该方法需要权限
        boolean permission = FloatPermissionUtils.checkFloatWindowPermission(context);
        // The listener is used only when permission is missing, but it must then be non-null.
        if (permission) {
            showWindow(context);
        } else {
            onPermissionListener.showPermissionDialog();
        }
    }

    /**
     * desc: 显示Window
     */
    private void showWindow(Context context) {
        // This guard stops a second overlay from being added while one is already attached.
        if (mWindowManager != null || mView != null) {
            return;
        }
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mLayoutParams = new WindowManager.LayoutParams();
        mView = LayoutInflater.from(context).inflate(R.layout.layout_scene_float, null);
        // From API 26, app overlays must use TYPE_APPLICATION_OVERLAY. Older versions fall back to
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // android8.0新加特性
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        mLayoutParams.format = PixelFormat.RGBA_8888;
        // mView 以左上角为(0,0)
        mLayoutParams.gravity = Gravity.START | Gravity.TOP;
        // FLAG_NOT_TOUCH_MODAL lets touches outside the window reach the windows behind it.
        // FLAG_NOT_FOCUSABLE keeps key input with the app underneath.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // The size and starting position are raw pixels measured from the top-left corner, so the
        // window's apparent size differs between screen densities.
        mLayoutParams.width = 500;
        mLayoutParams.height = 100;
        mLayoutParams.x = 100;
        mLayoutParams.y = 1200;
        mView.setOnTouchListener(new FloatingOnTouchListener());
        mWindowManager.addView(mView, mLayoutParams);
    }

    /**
     * desc:销毁Window
     */
    public void dismissWindow() {
        if (mWindowManager != null && mView != null) {
            // removeViewImmediate detaches the window synchronously. Nulling both fields lets a
            // later showWindow create a fresh window.
            mWindowManager.removeViewImmediate(mView);
            mWindowManager = null;
            mView = null;
        }
    }

    /**
     * desc:隐藏Window
     */
    public void hideWindow() {
        // The window stays attached while hidden, so visibleWindow can show it again without
        // adding it back.
        if (mView != null) {
            mView.setVisibility(View.GONE);
        }
    }

    /**
     * desc:重新显示Window
     */
    public void visibleWindow() {
        if (mView != null) {
            mView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新坐标位置
     */
    private void updateViewLayout() {
        // This pushes the current mLayoutParams to the window, and does nothing until a window has
        // been shown.
        if (mView != null && mLayoutParams != null) {
            // 更新的坐标
            mWindowManager.updateViewLayout(mView, mLayoutParams);
        }
    }

    /**
     * desc: 启动场景窗口
     *
     * @param context  上下文
     * @param roomType 房间类型
     * @param roomId   房间ID
     * @param ticketNo 预约编号
     */
    public void startService(Context context, int roomType, String roomId, String ticketNo) {
        // The room type, room ID and ticket number travel as extras under the keys "type",
        // "roomId" and "TICKET_NO".
        Intent intent = new Intent(context, SceneFloatService.class);
        intent.putExtra("type", roomType);
        intent.putExtra("roomId", roomId);
        intent.putExtra("TICKET_NO", ticketNo);
        context.startService(intent);
    }

    /**
     * desc: 停止场景窗口服务
     *
     * @param context 上下文
     */
    public void stopService(Context context) {
        context.stopService(new Intent(context, SceneFloatService.class));
    }

    /**
     * 外界传进来手机检测没开启悬浮窗权限的弹窗处理
     */
    public interface OnPermissionListener {
        void showPermissionDialog();
    }

    /**
     * 浮窗拖动监听
     */
    private class FloatingOnTouchListener implements View.OnTouchListener {

        /**
         * These hold the last raw screen position of the pointer, which each move is measured
         * from.
         */
        private int x;
        private int y;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Each move adds only the change since the last event. For example, down at
                    // (300,1250) and a move to (320,1240) give (20,-10), which moves the window
                    // from (100,1200) to (120,1190).
                    int nowX = (int) event.getRawX();
                    int nowY = (int) event.getRawY();
                    int movedX = nowX - x;
                    int movedY = nowY - y;
                    x = nowX;
                    y = nowY;
                    mLayoutParams.x = mLayoutParams.x + movedX;
                    mLayoutParams.y = mLayoutParams.y + movedY;
                    mWindowManager.updateViewLayout(view, mLayoutParams);
                    break;
                default:
                    break;
            }
            // Returning false does not consume the event, so the view's own touch handling still
            // receives it.
            return false;
        }
    }
}
