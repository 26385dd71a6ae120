/*
 * Shows one preview image in a zoomable SmoothImageView over a black background whose opacity
 * follows the view's alpha reports. The item, an enter-animation flag and a tap-to-exit flag
 * travel in the argument bundle. onViewCreated reads them, wires the view's listeners, starts the
 * load through the shared ZoomMediaLoader and may play the enter animation. When the exit
 * animation ends, the host activity is finished with no transition, and onStop pauses this
 * fragment's image requests.
 */
package com.pribenix.baseui.view.widget.zoomimage.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pribenix.baseui.view.widget.zoomimage.GPreviewActivity;
import com.pribenix.baseui.view.widget.zoomimage.ZoomMediaLoader;
import com.pribenix.baseui.view.widget.zoomimage.enitity.IThumbViewInfo;
import com.pribenix.baseui.view.widget.zoomimage.wight.SmoothImageView;

/**
 * 预览页的一张图：可缩放，下拉退出，点击交给页面
 */
public class BasePhotoFragment extends Fragment {
    private static final String KEY_ITEM = "item";
    private static final String KEY_TRANS_PHOTO = "isTransPhoto";
    private static final String KEY_SING_FILING = "isSingleFling";

    private IThumbViewInfo beanViewInfo;
    private SmoothImageView imageView;
    private ColorDrawable rootBackground;
    private ImgviewOnClickListener imgviewOnClickListener;

    public interface ImgviewOnClickListener {
        void imgviewClick();
    }

    /**
     * currentIndex is stored under the enter-animation key; when it is true, onViewCreated plays
     * transformIn once for this page.
     */
    public static BasePhotoFragment getInstance(IThumbViewInfo item, boolean currentIndex, boolean isSingleFling) {
        BasePhotoFragment fragment = new BasePhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_ITEM, item);
        bundle.putBoolean(KEY_TRANS_PHOTO, currentIndex);
        bundle.putBoolean(KEY_SING_FILING, isSingleFling);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The tap lambda reads this field at tap time, so it can be set after the view exists; when
     * set, it replaces the tap-to-exit behaviour.
     */
    public void setImgviewOnClickListener(ImgviewOnClickListener listener) {
        this.imgviewOnClickListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is built in code; the background drawable is kept in a field so the alpha
        // listener can fade it during drags and transitions.
        FrameLayout root = new FrameLayout(inflater.getContext());
        rootBackground = new ColorDrawable(Color.BLACK);
        root.setBackground(rootBackground);
        imageView = new SmoothImageView(inflater.getContext());
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Throws if the fragment has no arguments, so instances must come from getInstance or
        // otherwise carry the same keys.
        Bundle bundle = requireArguments();
        beanViewInfo = bundle.getParcelable(KEY_ITEM);
        final boolean isSingleFling = bundle.getBoolean(KEY_SING_FILING);
        // A null rect is allowed: SmoothImageView then skips transformIn, and transformOut fades
        // in place instead of shrinking to the thumbnail.
        imageView.setThumbRect(beanViewInfo.getBounds());
        imageView.setAlphaChangeListener(alpha -> rootBackground.setAlpha(alpha));
        imageView.setTransformOutListener(() -> {
            if (getActivity() != null) {
                getActivity().finish();
                // The view has already animated out, so the system exit animation is suppressed.
                getActivity().overridePendingTransition(0, 0);
            }
        });
        // A registered listener wins; otherwise a tap exits only when single-fling was requested
        // and the host is a GPreviewActivity.
        imageView.setOnViewTapListener((v, x, y) -> {
            if (imgviewOnClickListener != null) {
                imgviewOnClickListener.imgviewClick();
            } else if (isSingleFling && getActivity() instanceof GPreviewActivity) {
                ((GPreviewActivity) getActivity()).transformOut();
            }
        });
        ZoomMediaLoader.getInstance().getLoader().displayImage(this, beanViewInfo.getUrl(), imageView);
        if (bundle.getBoolean(KEY_TRANS_PHOTO)) {
            // Clearing the flag in the arguments bundle stops the enter animation from replaying
            // if this fragment instance builds its view again.
            bundle.putBoolean(KEY_TRANS_PHOTO, false);
            imageView.transformIn();
        }
    }

    /**
     * imageView is assigned in onCreateView, so this must only be called once the view has been
     * created.
     */
    public void transformOut(SmoothImageView.OnTransformOutListener listener) {
        imageView.transformOut(listener);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses Glide requests for this fragment while it is stopped.
        ZoomMediaLoader.getInstance().getLoader().onStop(this);
    }
}
