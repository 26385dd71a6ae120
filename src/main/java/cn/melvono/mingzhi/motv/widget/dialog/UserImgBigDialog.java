/*
 * Shows the logged-in user's avatar in a zoomable full-screen view whose black backdrop fades
 * along with the image. The image comes from LoginUtil's current user when the dialog is inflated.
 * The close button, a tap outside the photo, or the view's transform-out callback each dismiss the
 * dialog, and clicks pass through a fast-click guard before they are handled.
 */
package cn.melvono.mingzhi.motv.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import cn.melvono.mingzhi.motv.R;

import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.zoomimage.PhotoViewAttacher;
import com.pribenix.baseui.view.widget.zoomimage.wight.SmoothImageView;

public class UserImgBigDialog extends AppCompatDialog implements View.OnClickListener {
    private FrameLayout userRoot;
    private SmoothImageView imgPhotoView;
    private ImageView userClose;
    private Context mContext;
    public UserImgBigDialog(Context context) {
        super(context, R.style.show_dialog_animation_premiere);
        mContext=context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_big_img_layout);
        initView();
    }

    private void initView() {
        userRoot = findViewById(R.id.user_root);
        userClose = findViewById(R.id.user_close);
        imgPhotoView = findViewById(R.id.img_photoView);
        userClose.setOnClickListener(this);
        // Loaded from the current user each time the dialog is created, with no placeholder
        // drawable.
        ImageLoadProxy.into(mContext, LoginUtil.getUser().getuImage(),null,imgPhotoView);

        imgPhotoView.setAlphaChangeListener(new SmoothImageView.OnAlphaChangeListener() {
            @Override
            public void onAlphaChange(int alpha) {
                Log.d("onAlphaChange","alpha:"+alpha);
                // The listener reports alpha on a 0..255 scale; dividing by 255 turns it into the
                // 0..1 fraction that getColorWithAlpha expects, so the backdrop darkens and
                // lightens in step with the image.
                userRoot.setBackgroundColor(getColorWithAlpha( alpha/ 255.0f, Color.BLACK));
            }
        });
        imgPhotoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                Log.d("onViewTap", "onViewTap:");
            }
        });
        // Fires when the view's exit animation finishes, so dismissing here lets the zoom-out play
        // before the dialog closes.
        imgPhotoView.setTransformOutListener(new SmoothImageView.OnTransformOutListener() {
            @Override
            public void onTransformOut() {
                dismiss();
            }
        });

        imgPhotoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {

            }

            @Override
            public void onOutsidePhotoTap() {
                dismiss();
                Log.d("onOutsidePhotoTap", "onOutsidePhotoTap:");
            }
        });



    }


    @Override
    public void onClick(View view) {
        // A repeated click inside the guard's window is only tracked and not acted on; the
        // analytics call runs on both paths.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        } else {
            if (view.getId() == R.id.user_close) {
                dismiss();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Replaces the alpha byte of baseColor. Alpha is scaled to 0..255, clamped, and shifted into
     * the top byte, while the low 24 bits come from baseColor, so the addition equals a bitwise
     * OR. Example: alpha 0.5 gives (int) 127.5 = 127, 127 << 24 = 0x7F000000, black's RGB part is
     * 0, and the result is 0x7F000000.
     */
    public static int getColorWithAlpha(float alpha, int baseColor) {
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & baseColor;
        return a + rgb;
    }


}
