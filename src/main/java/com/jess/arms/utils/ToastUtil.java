/*
 * Shows messages as custom toasts whose view is one rounded black TextView with white text, built
 * once and then shared. Every show path first cancels the previous toast and clears the field. It
 * then builds a new Toast around the shared view, centered or pushed down by 500 px, and shows it.
 * The string-resource overloads resolve their text through the context, and showUIToast hops to
 * the activity's UI thread before showing.
 */
package com.jess.arms.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.jess.arms.app.AppGlobal;

public class ToastUtil {

    /**
     * One shared toast and one shared TextView; the view is built from the application context of
     * the first context passed in and reused for every later toast.
     */
    private static Toast toast;
    private static TextView textView;

    /**
     * @param context 上下文
     * @param message 提示消息
     * @param during  时间
     */
    public static void show(Context context, String message, final int during) {
        // Null or empty messages are ignored without cancelling the toast that is already showing.
        if (TextUtils.isEmpty(message))
            return;
        if (null != context) {
            if (toast != null) {
                // Cancelling first matters because the new toast reuses the same TextView the old
                // one holds.
                toast.cancel();
                toast = null;
            }
            try {
                if (context == null)
                    return;
                toast = getCustomToast(context, message);
                toast.setDuration(during);
                toast.show();
            } catch (Exception e) {
                // Failures while building or showing the toast are printed, not thrown.
                e.printStackTrace();
            }
        }
    }

    /**
     * 短时间显示Toast
     *
     * @param context
     * @param message
     */
    public static void showToast(final Context context, final String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * 短时间显示Toast
     *
     * @param context
     * @param resId
     */
    public static void showToast(Context context, int resId) {
        // context must be non-null here, since getString runs before show's null check.
        showToast(context, context.getString(resId));
    }


    /**
     * 长时间显示Toast
     *
     * @param context
     * @param message
     */
    public static void showToastLong(final Context context, final int message) {
        show(context, context.getString(message), Toast.LENGTH_LONG);
    }

    public static void showBottomToast(Context context, String message) {
        try {
            if (TextUtils.isEmpty(message)) {
                return;
            }
            // As in show(), the previous toast is cancelled so the shared view shows the new message.
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
            // The yoffset of 500 is in pixels and moves the toast down from the center; unlike
            // show(), any exception here is swallowed silently.
            toast = getBottomCustomToast(context, message, 500);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {

        }
    }

    private static Toast getCustomToast(Context context, String message) {
        Toast toast = new Toast(context);
        if (textView == null) {
            // Built once from the application context, so the cached view holds no activity, and
            // later calls only change its text.
            textView = generateView(context.getApplicationContext());
        }
        textView.setText(message);
        toast.setView(textView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }


    private static TextView generateView(Context context) {
        // Eight radii, one x and y pair per corner, round all four corners by 20 px.
        float[] outerR = new float[]{20, 20, 20, 20, 20, 20, 20, 20};
        RoundRectShape roundRectShape = new RoundRectShape(outerR, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        shapeDrawable.getPaint().setColor(Color.BLACK);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setMaxLines(2);
        // COMPLEX_UNIT_PX with the converted value gives 16dp text, for example 44 px at density
        // 2.75.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dptoPx(context, 16));
        tv.setBackground(shapeDrawable);
        tv.setTextColor(Color.WHITE);
        int padding = dptoPx(context, 30);
        int paddingTopAndBottom = dptoPx(context, 21);
        tv.setPadding(padding, paddingTopAndBottom, padding, paddingTopAndBottom);
        return tv;
    }

    private static int dptoPx(Context context, float val) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 30dp at density 2.75 is 82.5 +
        // 0.5, giving 83 px.
        return (int) (val * scale + 0.5f);
    }

    private static Toast getBottomCustomToast(Context context, String message, final int yoffset) {
        Toast toast = new Toast(context);
        if (textView == null) {
            textView = generateView(context.getApplicationContext());
        }
        textView.setText(message);
        toast.setView(textView);
        toast.setGravity(Gravity.CENTER, 0, yoffset);
        return toast;
    }

    /**
     * 在Ui线程中显示toast
     */
    public static void showUIToast(final Activity activity, final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The activity only supplies the UI thread; the toast itself uses AppGlobal.mApp
                // as its context.
                ToastUtil.showToast(AppGlobal.mApp, msg);
            }
        });
    }
}
