/*
 * Builds custom toasts from a single floating-dialog layout and shows them centred or shifted
 * downwards. The static toast field holds the latest toast. The show() path cancels that toast
 * before replacing it. The bottom and video variants assign the field without cancelling. The
 * getCustom… factories only build and position a Toast, and the show methods set its duration and
 * display it.
 */
package cn.melvono.mingzhi.motv.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.app.MyApplication;

/**
 * Toast管理类
 */
public class ToastUtil {
    /**
     * The most recent toast shown through this class. show() reads it so it can cancel the toast
     * before creating a new one.
     */
    private static Toast toast;

    /**
     * 显示Toast
     */
    public static void show(Context context, final String text, int duration) {
        // Null or empty text shows nothing and leaves any toast already on screen in place.
        if (TextUtils.isEmpty(text)) return;
        if (null != toast) {
            // Cancelling first makes the new message replace the visible one instead of waiting in
            // the system toast queue behind it.
            toast.cancel();
            toast = null;
        }
        toast = getCustomToast(context, text);
        toast.setDuration(duration);
        toast.show();
    }

    /**
     * 显示Toast
     */
    public static void showToast(Context context, final String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * 显示Toast
     */
    public static void showToast(Context context, int resource) {
        // Resolves the string resource through the given context, then follows the same
        // short-duration path as the String overload.
        showToast(context, context.getString(resource));
    }

    public static void showToastLong(Context context, int resource) {
        show(context, context.getString(resource), Toast.LENGTH_LONG);
    }



    public static void showBottomToast(Context context, String text) {
        // Any exception from inflating or showing is caught and ignored, so the caller gets
        // neither a toast nor an error.
        try {
            if (TextUtils.isEmpty(text)) return;
            // The toast is placed with centre gravity and pushed 500 pixels below the centre.
            toast = getBottomCustomToast(context, text, 500);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {

        }
    }

    public static void showVideoToast(Context context, CharSequence text) {
        try {
            if (TextUtils.isEmpty(text)) return;
            toast = getCustomToastVideo(context, text);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {

        }
    }

    public static Toast getCustomToast(Context context, CharSequence text) {
        LayoutInflater inflater = LayoutInflater.from(context);
        Toast toast = new Toast(context);
        // The layout is inflated with a null parent, so the root's XML layout parameters are not
        // applied.
        View views = inflater.inflate(R.layout.toast_float_dialog, null);
        TextView textView = (TextView) views.findViewById(R.id.toast_text);
        textView.setText(text);
        toast.setView(views);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }

    public static Toast getCustomToastVideo(Context context, CharSequence text) {
        LayoutInflater inflater = LayoutInflater.from(context);
        Toast toast = new Toast(context);
        View views = inflater.inflate(R.layout.toast_float_dialog, null);
        // This variant repaints the layout background with a colour resource. It hides the normal
        // text view and shows the video text view in its place.
        views.setBackgroundColor(context.getResources().getColor(R.color.color_9e333333));
        TextView textView = (TextView) views.findViewById(R.id.toast_text);
        TextView textVideo = (TextView) views.findViewById(R.id.tv_video);
        textVideo.setVisibility(View.VISIBLE);
        textView.setVisibility(View.GONE);
        textVideo.setText(text);
        toast.setView(views);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(2000);
        return toast;
    }

    public static Toast getBottomCustomToast(Context context, String text, int yOffset) {
        LayoutInflater inflater = LayoutInflater.from(context);
        Toast toast = new Toast(context);
        View views = inflater.inflate(R.layout.toast_float_dialog, null);
        TextView textView = (TextView) views.findViewById(R.id.toast_text);
        textView.setText(text);
        toast.setView(views);
        // yOffset is measured from the screen centre, and positive values move the toast down.
        toast.setGravity(Gravity.CENTER, 0, yOffset);
        return toast;
    }


    public static void showUIToast(Activity activity, final String msg){
        // Posting to the UI thread lets background threads call this method. The application
        // context is used, so the toast does not depend on the activity.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(MyApplication.getInstance(), msg);
            }
        });
    }


}
