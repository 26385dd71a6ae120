/*
 * Loads a template image by URL through Glide and hands a blurred copy of it to the view as a
 * background; the injected Application supplies the context for both loading and blurring.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.BlurUtil;
import com.pribenix.videosession.mvp.contract.InvitationTemplateContract;

import javax.inject.Inject;

@ActivityScope
public class InvitationTemplatePresenter extends BasePresenter<InvitationTemplateContract.Model, InvitationTemplateContract.View> {

    @Inject
    Application mApplication;

    @Inject
    public InvitationTemplatePresenter(InvitationTemplateContract.Model model, InvitationTemplateContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown; blurBgBitmap depends on this field, so call it only
        // before onDestroy.
        this.mApplication = null;
    }

    /**
     * 邀请函模板图模糊后作背景
     */
    public void blurBgBitmap(String url) {
        Glide.with(mApplication).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // The image loads asynchronously and may arrive after the view is detached, so
                // delivery is skipped when mRootView is null.
                if (mRootView != null) {
                    mRootView.blurBgSuccess(BlurUtil.blur(mApplication, resource, 24));
                }
            }
        });
    }
}
