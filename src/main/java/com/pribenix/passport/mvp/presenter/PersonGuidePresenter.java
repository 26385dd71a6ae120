/*
 * Drives the first step of the personal-info guide: it sets up the nickname field, fetches random
 * avatar and nickname suggestions, shows a bottom sheet for taking or picking a photo, and uploads
 * the chosen image. Results flow back through the view's refreshUI, which takes an avatar URL and
 * a nickname; it receives an empty string for whichever one a call does not supply. Requests run
 * on an IO thread, deliver on the main thread and are bound to the view's lifecycle. The photo
 * sheet dims the top activity's window while it is open and restores it on dismissal.
 */
package com.pribenix.passport.mvp.presenter;

import android.animation.ValueAnimator;
import android.app.Application;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.uitl.TakePhotoUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.passport.R;
import com.pribenix.passport.bean.CommonBean;
import com.pribenix.passport.bean.SimplePersonInfo;
import com.pribenix.passport.mvp.contract.PersonGuideContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class PersonGuidePresenter extends BasePresenter<PersonGuideContract.Model, PersonGuideContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;

    @Inject
    public PersonGuidePresenter(PersonGuideContract.Model model, PersonGuideContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * 初始化视图
     *
     * @param etNickName 昵称
     */
    public void initView(EditText etNickName) {
        // Moves the cursor to the end of any prefilled nickname so typing appends to it.
        if (etNickName.getText() != null) etNickName.setSelection(etNickName.getText().toString().length());
        BaseSystemUtils.setEditTextInhibitInputSpace(etNickName);
        // The space and length helpers, with 16 passed as the length, are applied before the
        // watcher is added, so they act alongside the character filter below.
        BaseSystemUtils.setEditTextLength(etNickName, 16);
        etNickName.addTextChangedListener(new TextWatcher() {

            // Reassigned on every change; it only carries the filtered copy from the filter call
            // to the comparison below.
            public String filteredText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than the changed span, so the filter always sees
                // the complete nickname.
                String str = etNickName.getText().toString();
                filteredText = BaseSystemUtils.stringFilter(str);
                // setText fires this watcher again, but on that pass the text already equals its
                // filtered form, so the branch is skipped and the recursion stops. Resetting the
                // selection puts the cursor at the end, even when the rejected character was typed
                // mid-text.
                if (!str.equals(filteredText)) {
                    etNickName.setText(filteredText);
                    etNickName.setSelection(filteredText.length());
                }
                TextUtils.isEmpty(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 随机生成用户信息
     */
    public void refreshPersonInfo(int code) {
        // isKeep carries the refresh mode as a string: 1 refreshes both avatar and nickname, and 2
        // refreshes only the nickname.
        mModel.randomPersonInfo(new GetParamsUtill()
                .add("isKeep", String.valueOf(code))//1.刷新头像和呢称 2.刷新呢称
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<SimplePersonInfo>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<SimplePersonInfo> dataBean) {
                        // A non-zero code or a missing payload is reported with the same message
                        // as a network error.
                        if (dataBean.code != 0 || dataBean.data == null) {
                            ToastUtil.showToast(mContext, "网络不畅，请检查后重试");
                            return;
                        }
                        SimplePersonInfo baseBean = dataBean.data;
                        // The caller's mode also decides what is shown. With code 2 the returned
                        // avatar is ignored and an empty avatar URL goes out with the new
                        // nickname; any value other than 1 takes this second path.
                        if (code == 1) {
                            mRootView.refreshUI(baseBean.avatarUrl, baseBean.nickName);
                        } else {
                            mRootView.refreshUI("", baseBean.nickName);
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast(mContext, "网络不畅，请检查后重试");
                    }
                });
    }

    /**
     * 弹出选择头像图片的弹窗
     */
    public void selectImagePopShow(Context context, TakePhoto takePhoto) {
        // Returns without showing anything if either argument is null, so the caller gets no
        // feedback in that case.
        if (context == null || takePhoto == null) {
            return;
        }
        // The window that is dimmed belongs to the top activity from the app manager, not
        // necessarily to the activity behind the given context.
        final Window window = ArmsUtils.obtainAppComponentFromContext(context).appManager().getTopActivity().getWindow();
        final PopupWindow pop = new PopupWindow();
        final View view = LayoutInflater.from(context).inflate(R.layout.select_image_pop, null);

        Button takePhotoButton = (Button) view.findViewById(R.id.btn_take_photo);
        Button selectAlbumButton = (Button) view.findViewById(R.id.btn_select_form_album);
        Button cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        //弹窗展示动画
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.5f);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame copies the current animated value into the window attributes, and
                // setAttributes must be called again for the change to take effect.
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.alpha = (float) valueAnimator.getAnimatedValue();
                window.setAttributes(layoutParams);
            }
        });
        valueAnimator.start();
        takePhotoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A click that arrives too soon after the previous one is ignored but still
                // reported to the analytics tracker, so a click is tracked whichever path it
                // takes.
                if (DoubleClickUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Capture is launched with cropping into a path from TakePhotoUtil. The sheet is
                // dismissed right after, which triggers the alpha restore below.
                takePhoto.onPickFromCaptureWithCrop(TakePhotoUtil.getFilePath(context), TakePhotoUtil.getCropOptions());
                pop.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        selectAlbumButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Same flow as the camera button, but the photo is picked from the gallery.
                takePhoto.onPickFromGalleryWithCrop(TakePhotoUtil.getFilePath(context), TakePhotoUtil.getCropOptions());
                pop.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Cancel only dismisses the sheet; no photo action starts.
                pop.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // A dismissal by a button, an outside touch or the back key runs this listener, so the
        // window returns to full opacity.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //弹窗消失时恢复透明度
                final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.5f, 1.0f);
                valueAnimator.setDuration(200);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        WindowManager.LayoutParams layoutParams = window.getAttributes();
                        layoutParams.alpha = (float) valueAnimator.getAnimatedValue();
                        window.setAttributes(layoutParams);
                    }
                });
                valueAnimator.start();
            }
        });
        pop.setContentView(view);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside-touchable together with focusable lets a tap outside the sheet or the back key
        // close it, and that goes through the dismiss listener above.
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setAnimationStyle(R.style.take_photo_anim);
        pop.update();
        // The sheet is anchored at the bottom edge of the top window's decor view with no offset,
        // at full width and content height.
        pop.showAtLocation(window.getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 用图片上传服务器
     *
     * @param file Base64 编码的图片数据
     */
    public void uploadImage(String file) {
        // Loading stays visible across retries and is hidden only on the final result or error.
        mRootView.showLoading();
        // The caller passes bare Base64 and a PNG data URI prefix is added here. For example,
        // "abc" is sent as "data:image/png;base64,abc".
        mModel.uploadImage(new GetParamsUtill()
                .add("file", "data:image/png;base64," +file)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<CommonBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<CommonBean> dataBean) {
                        mRootView.hideLoading();
                        // A code 0 response without data only hides loading, with no toast and no
                        // refresh.
                        if (dataBean.code == 0) {
                            if (dataBean.data != null) {
                                ToastUtil.showToast(mContext, "头像设置成功");
                                // Only the avatar is refreshed; the nickname slot receives an
                                // empty string.
                                mRootView.refreshUI(dataBean.data.fileUrl, "");
                            }
                        } else {
                            ToastUtil.showToast(mContext, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                        // The error text comes straight from the throwable, unlike the fixed
                        // message used by refreshPersonInfo.
                        ToastUtil.showToast(mContext, t.getMessage());
                    }
                });
    }


}
