/*
 * Drives a personal-profile screen by loading the user's profile, saving edits, uploading a new
 * avatar and fetching light values for a movie id. Each request goes through a model call run on
 * an IO thread, with the result delivered to the view on the main thread. Each request also shows
 * the view's loading state and hides it again in both onNext and onError. An avatar file passed to
 * fileToBase64 is encoded on a worker thread and handed back through the handler to uploadImage,
 * whose returned URL goes to updateUserImage. onDestroy clears the injected fields and the
 * handler, which the encoding thread checks before posting.
 */
package com.pribenix.passport.mvp.presenter;

import android.animation.ValueAnimator;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.uitl.TakePhotoUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.module_passport.bean.UserInfoBean;
import com.pribenix.passport.R;
import com.pribenix.passport.bean.CommonBean;
import com.pribenix.passport.bean.LightBean;
import com.pribenix.passport.mvp.contract.PersonInfoContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class PersonInfoPresenter extends BasePresenter<PersonInfoContract.Model, PersonInfoContract.View> {
    /**
     * Injected by the activity-scoped component; mErrorHandler is handed to every subscriber
     * below, so requests rely on it being set until onDestroy.
     */
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    @Inject
    public PersonInfoPresenter(PersonInfoContract.Model model, PersonInfoContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first, then references are dropped; nulling handler makes a
        // still-running encode thread skip its post instead of triggering an upload.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
        this.handler = null;
    }

    /**
     * Tag for the encoded-image message; handleMessage never checks what, so any message it gets
     * is treated as a base64 string.
     */
    private static final int HANDLER_FILE_TO_BASE64 = 0x01;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the presenter, so
     * uploadImage runs on that thread with msg.obj as the encoded image.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String file = (String) msg.obj;
            uploadImage(file);
        }
    };

    /**
     * Encoding runs on a new thread so a large file does not block the caller, and the result is
     * passed through the handler rather than calling uploadImage from the worker thread.
     */
    public void fileToBase64(final File file) {
        new Thread(() -> {
            String image = BaseSystemUtils.fileToBase64(file);
            Message msg = new Message();
            msg.obj = image;
            msg.what = HANDLER_FILE_TO_BASE64;
            // Read once into a local so a concurrent onDestroy cannot null the field between the
            // check and the send.
            Handler currentHandler = handler;
            // the presenter may have been destroyed while encoding
            if (currentHandler != null) {
                currentHandler.sendMessage(msg);
            }
        }).start();
    }

    public void getPersonalInfo() {
        mRootView.showLoading();
        mModel.getUserInfo(new GetParamsUtill().getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2)).subscribe(new ErrorHandleSubscriber<BaseDataBean<UserInfoBean>>(mErrorHandler) {
            @Override
            public void onNext(BaseDataBean<UserInfoBean> dataBean) {
                mRootView.hideLoading();
                // A null wrapper is skipped, but a wrapper with null data is still passed to
                // updateView.
                if (dataBean != null) {
                    mRootView.updateView(dataBean.data);
                }
            }

            @Override
            public void onError(Throwable t) {
                // super.onError lets mErrorHandler report the failure; loading must be hidden here
                // too because onNext never ran.
                super.onError(t);
                mRootView.hideLoading();
            }
        });
    }

    /**
     * 去除空格，各种空格
     */
    private static String replaceBlank(String string) {
        String dest = "";
        // TextUtils.isEmpty covers both null and "", so either returns "" without compiling the
        // pattern.
        if (TextUtils.isEmpty(string)) {
            return dest;
        } else {
            if (string != null) {
                // Removes tabs, returns, newlines and every whitespace run, including spaces
                // between words: " Tom  Lee\n" becomes "TomLee".
                Pattern p = Pattern.compile("\t|\r|\n|\\s*");
                Matcher m = p.matcher(string);
                string = m.replaceAll("");
                dest = string;
            }
        }
        return dest;
    }

    public void savePersonalInfo(UserInfoBean personalInfoBean) {
        mRootView.showLoading();
        Gson gson = new Gson();
        // Loading is shown before this check, so the early return has to hide it again.
        if (personalInfoBean == null) {
            mRootView.hideLoading();
            return;
        }
        String labels = "";
        // Labels are sent as a JSON array string, or as "" when the list is null or empty.
        if (personalInfoBean.getLabels() != null && personalInfoBean.getLabels().size() > 0) {
            labels = gson.toJson(personalInfoBean.getLabels());
        }
        String labelName = "";
        if (!TextUtils.isEmpty(personalInfoBean.getLabelName())) {
            labelName = personalInfoBean.getLabelName();
        }
        String uNickname = "";
        // Nickname and signature have all whitespace stripped and are then URL-encoded as UTF-8;
        // "a&b c" becomes "a&bc" and then "a%26bc". If encoding throws, the field is sent as "".
        if (!TextUtils.isEmpty(personalInfoBean.getuNickname())) {
            try {
                uNickname = URLEncoder.encode(replaceBlank(personalInfoBean.getuNickname()), "UTF-8");
            } catch (Exception e) {
                uNickname = "";
            }
        }
        String signature = "";
        if (!TextUtils.isEmpty(personalInfoBean.getSignature())) {
            try {
                signature = URLEncoder.encode(replaceBlank(personalInfoBean.getSignature()), "UTF-8");
            } catch (Exception e) {
                signature = "";
            }
        }
        // Every key is always sent: null strings become "", and movieId or labelId of zero or less
        // become "", so movieId 0 gives "" and 42 gives "42".
        mModel.savePersonalInfo(new GetParamsUtill()
                .add("uNickname", uNickname)
                .add("uImage", personalInfoBean.getuImage() == null ? "" : personalInfoBean.getuImage())
                .add("birthday", personalInfoBean.getBirthday() == null ? "" : personalInfoBean.getBirthday())
                .add("gender", personalInfoBean.getGender() == null ? "" : personalInfoBean.getGender())
                .add("province", personalInfoBean.getProvince() == null ? "" : personalInfoBean.getProvince())
                .add("provinceCode", personalInfoBean.getProvinceCode() == null ? "" : personalInfoBean.getProvinceCode())
                .add("city", personalInfoBean.getCity() == null ? "" : personalInfoBean.getCity())
                .add("cityCode", personalInfoBean.getCityCode() == null ? "" : personalInfoBean.getCityCode())
                .add("movieId", personalInfoBean.getMovieId() <= 0 ? "" : personalInfoBean.getMovieId() + "")
                .add("favoriteMovie", personalInfoBean.getFavoriteMovie() == null ? "" : personalInfoBean.getFavoriteMovie())
                .add("lightName", personalInfoBean.getLightName() == null ? "" : personalInfoBean.getLightName())
                .add("lightValue", personalInfoBean.getLightValue() == null ? "" : personalInfoBean.getLightValue())
                .add("lightIntro", personalInfoBean.getLightIntro() == null ? "" : personalInfoBean.getLightIntro())
                .add("labels", labels)
                .add("labelId", personalInfoBean.getLabelId() > 0 ? personalInfoBean.getLabelId() + "" : "")
                .add("labelName", labelName)
                .add("signature", signature)
                .getParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2)).subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
            @Override
            public void onNext(BaseDataBean dataBean) {
                mRootView.hideLoading();
                if (null != dataBean) {
                    // On code 0 the cached user and the stored image and nickname take the bean's
                    // values as passed in, meaning the nickname before whitespace stripping and
                    // encoding.
                    if (dataBean.code == 0) {
                        UserInfoBean bean = LoginUtil.getUser();
                        if (null != bean) {
                            bean.setuNickname(personalInfoBean.uNickname);
                            LoginUtil.saveUser(bean);
                        }
                        BaseSharePreferenceUtill.saveStringData(mContext, LoginUtil.U_IMAGE, personalInfoBean.uImage);
                        BaseSharePreferenceUtill.saveStringData(mContext, LoginUtil.U_NICKNAME, personalInfoBean.uNickname);
                        ToastUtil.showToast(mContext, "保存成功");
                    } else if (dataBean.code == 139008014) {
                        ToastUtil.showToast(mContext, dataBean.msg);
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                // Both the error handler's report and this failure toast are shown.
                super.onError(t);
                mRootView.hideLoading();
                ToastUtil.showToast(mContext, "保存失败");
            }
        });
    }


    public void uploadImage(String file) {
        mRootView.showLoading();
        // The base64 text is wrapped as a PNG data URI before sending, whatever the format of the
        // source file.
        mModel.uploadImage(new GetParamsUtill().add("file", "data:image/png;base64," + file).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2)).subscribe(new ErrorHandleSubscriber<BaseDataBean<CommonBean>>(mErrorHandler) {
            @Override
            public void onNext(BaseDataBean<CommonBean> file) {
                mRootView.hideLoading();
                // Code 0 with null data hides loading and leaves the avatar unchanged; any
                // non-zero code shows the server's msg.
                if (file.code == 0) {
                    if (file.data != null) {
                        mRootView.updateUserImage(file.data.fileUrl);
                    }
                } else {
                    ToastUtil.showToast(mContext, file.msg);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mRootView.hideLoading();
                // Shows the throwable's own message, which may be technical or null.
                ToastUtil.showToast(mContext, t.getMessage());
            }
        });
    }

    public void selectImagePopShow(Context context, TakePhoto takePhoto) {
        // The window dimmed is the app's top activity as tracked by AppManager, not necessarily
        // the activity that owns context.
        final Window window = ArmsUtils.obtainAppComponentFromContext(context).appManager().getTopActivity().getWindow();
        final PopupWindow pop = new PopupWindow();
        View view = LayoutInflater.from(context).inflate(R.layout.select_image_pop, null);
        Button takePhotoBtn = (Button) view.findViewById(R.id.btn_take_photo);
        Button selectFormAlbumBtn = (Button) view.findViewById(R.id.btn_select_form_album);
        Button cancelBtn = (Button) view.findViewById(R.id.btn_cancel);
        // Fades the window's alpha from 1 to 0.5 over 200 ms while the popup opens; the dismiss
        // listener runs the reverse fade back to 1.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 0.5f);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = (float) valueAnimator.getAnimatedValue();
                window.setAttributes(lp);
            }
        });
        valueAnimator.start();
        takePhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fast repeat click only records the analytics event; a normal click starts
                // camera capture with crop, closes the popup, then records the event.
                if (DoubleClickUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } else {

                    takePhoto.onPickFromCaptureWithCrop(TakePhotoUtil.getFilePath(context), TakePhotoUtil.getCropOptions());
                    pop.dismiss();

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        selectFormAlbumBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } else {

                    // Same pattern as the camera button, but picks from the gallery with the same
                    // crop options and output path.
                    takePhoto.onPickFromGalleryWithCrop(TakePhotoUtil.getFilePath(context), TakePhotoUtil.getCropOptions());
                    pop.dismiss();

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } else {

                    // Cancel only closes the popup, which still triggers the fade back to full
                    // opacity.
                    pop.dismiss();

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        // Runs on any dismissal, whether from a button, an outside tap or back, so the window is
        // restored from 0.5 to 1 over 200 ms however the popup closes.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.5f, 1f);
                valueAnimator.setDuration(200);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        WindowManager.LayoutParams lp = window.getAttributes();
                        lp.alpha = (float) valueAnimator.getAnimatedValue();
                        window.setAttributes(lp);
                    }
                });
                valueAnimator.start();
            }
        });
        pop.setContentView(view);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touch plus focus lets a tap outside the popup or the back key close it, which
        // routes through the dismiss listener.
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setAnimationStyle(R.style.take_photo_anim);
        pop.update();
        // Anchored to the top window's decor view, the full-width popup appears at the bottom edge
        // with the take_photo_anim style.
        pop.showAtLocation(window.getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void getLightParams(int movieId) {
        mRootView.showLoading();
        mModel.getLightParams(new GetParamsUtill()
                .add("movieId", movieId + "")
                .getParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2)).subscribe(new ErrorHandleSubscriber<BaseDataBean<LightBean>>(mErrorHandler) {
            @Override
            public void onNext(BaseDataBean<LightBean> dataBean) {
                mRootView.hideLoading();
                // Only a non-null wrapper with non-null data reaches updateLight; otherwise the
                // screen keeps its current light values.
                if (null != dataBean && null != dataBean.data) {
                    mRootView.updateLight(dataBean.data);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // No toast here; the failure is reported only through mErrorHandler via
                // super.onError.
                mRootView.hideLoading();
            }
        });
    }
}
