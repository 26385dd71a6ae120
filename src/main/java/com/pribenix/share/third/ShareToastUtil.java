/*
 * Shows short text toasts with a shared custom view. show cancels any toast still held, builds a
 * new one around a single static rounded black TextView and displays it centered. The showToast
 * overloads pass resource ids and strings to show with LENGTH_SHORT, and empty text is ignored.
 */
package com.pribenix.share.third;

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

/**
 * toast提示工具
 */

public class ShareToastUtil {

    /**
     * Holds the last shown toast so that the next show can cancel it, which keeps at most one of
     * these toasts up at a time.
     */
    private static Toast toast;
    private static TextView textView;

    public static void show(final Context context, final String text, final int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        if (toast != null) {
            toast.cancel();
            toast = null;
        }

        toast = getCustomToast(context, text);
        toast.setDuration(duration);
        toast.show();
    }

    public static void showToast(Context context, int resId) {
        // getString throws for an unknown id before show's empty-text check runs.
        showToast(context, context.getString(resId));
    }

    public static void showToast(Context context, final String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    private static Toast getCustomToast(Context context, String text) {
        Toast toast = new Toast(context.getApplicationContext());
        // The view is built once with the application context and reused for every later toast,
        // whatever context is passed.
        if (textView == null) {
            textView = generateView(context.getApplicationContext());
        }
        textView.setText(text);
        toast.setView(textView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }

    private static TextView generateView(Context context) {
        // The corner radius is 20 raw pixels and is not scaled by density, unlike the text size
        // and padding.
        float pxHalf = 20f;
        float[] outerRadii = new float[]{pxHalf, pxHalf, pxHalf, pxHalf, pxHalf, pxHalf, pxHalf, pxHalf};
        RoundRectShape roundRectShape = new RoundRectShape(outerRadii, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        shapeDrawable.getPaint().setColor(Color.BLACK);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);

        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        // The size is 16 dp turned into pixels and set as PX, so it does not follow the user's
        // font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dptoPx(context, 16));
        textView.setBackground(shapeDrawable);
        textView.setTextColor(Color.WHITE);
        int px = dptoPx(context, 30);
        int px2 = dptoPx(context, 21);
        textView.setPadding(px, px2, px, px2);
        return textView;
    }

    private static int dptoPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 16 dp at density 2.75 gives 44 + 0.5 = 44.5, which
        // truncates to 44.
        return (int) (dpValue * scale + 0.5f);
    }

}
