/*
 * Drives a signature editor. A text watcher counts input in weighted units, where a char above 255
 * counts 2 and any other counts 1. It shows that count, cuts the text back to 60 units when it
 * grows past them, and enables the title action only while text is present. savePersonalInfo then
 * sends the whole profile, with signature and nickname stripped of whitespace and URL-encoded, and
 * updates the locally stored user on success. getTextLength and subMaxIndex use the same weighting
 * and the same maxNum, so the shown count and the cut point agree.
 */
package com.pribenix.passport.mvp.presenter;

import android.app.Application;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.module_passport.bean.UserInfoBean;
import com.pribenix.passport.R;
import com.pribenix.passport.mvp.contract.SignNameContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class SignNamePresenter extends BasePresenter<SignNameContract.Model, SignNameContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;
    /**
     * The limit is in weighted units as counted by getTextLength, not in chars: 60 chars up to 255
     * fit, or 30 chars above 255.
     */
    private int maxNum=60;

    @Inject
    public SignNamePresenter(SignNameContract.Model model, SignNameContract.View rootView) {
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
     * Whenever getText is non-null, the title starts enabled and white before any typing. The
     * watcher then keeps it in step with the content.
     */
    public void initView( final EditText etSignName, final TextView tvRightTitle, final TextView tvSingnameMaxNum) {
        if (etSignName.getText() != null) {
            etSignName.setSelection(etSignName.getText().length());
            tvRightTitle.setClickable(true);
            tvRightTitle.setTextColor(mApplication.getResources().getColor(R.color.white));
        }
        BaseSystemUtils.setEditTextInhibitInputSpace(etSignName);
        //输入超过上限时自动截取
        etSignName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //获取EditText的当前输入的内容的长度
                int strLength = getTextLength(s.toString().trim());
                // The shown count ignores leading and trailing whitespace, since it is taken from
                // the trimmed text.
                tvSingnameMaxNum.setText(String.format(mContext.getString(R.string.multi_input_num), strLength));
                //如果当前的 字符数量 > 我们规定的最大值
                if (strLength > maxNum) {
                    // Truncation needs both checks: the trimmed count must exceed 60 to enter
                    // here, and the untrimmed count must exceed 60 for the cut.
                    ToastUtil.showToast(mContext, String.format(mContext.getString(R.string.sign_name_content), maxNum));
                    //记录当前的总字数
                    int editStart = getTextLength(s.toString());
                    //取出EditText的全部内容
                    Editable editable = etSignName.getText();
                    // Example: 29 chars above 255 plus "abc" weigh 61, and subMaxIndex returns 31,
                    // so "c" is dropped and 60 units remain. setText runs this watcher again with
                    // the shorter text, which is then within the limit.
                    try {
                        //是否大于规定的最大字数
                        if (editStart > maxNum) {
                            //获取光标的结束位置
                            int seekStart = Selection.getSelectionEnd(editable);
                            //截取规定的字符串内容，
                            String mStr = etSignName.getText().toString().substring(0, subMaxIndex(s.toString()));
                            //重新设置EditText的内容
                            etSignName.setText(mStr);
                            // setText replaces the Editable, so it is fetched again before the
                            // cursor is placed.
                            editable = etSignName.getText();
                            //保持光标位置不变
                            int newLen = editable.length();
                            //光标位置超出新长度时置于末尾
                            if (seekStart > newLen) {
                                // Example: a cursor at 35 with 31 chars left moves to 31. A cursor
                                // inside the kept text stays where it was.
                                seekStart = newLen;
                            }
                            //设置光标位置
                            Selection.setSelection(editable, seekStart);
                        }
                    } catch (Exception e) {
                        // An exception from the cut is only printed, and the watcher still goes on
                        // to update the title below.
                        e.printStackTrace();
                    }
                }
                //动态改变颜色和点击事件
                if (!TextUtils.isEmpty(s.toString())) {
                    // Any non-empty text, even whitespace only, enables the title. An empty field
                    // disables it and greys it out.
                    tvRightTitle.setClickable(true);
                    tvRightTitle.setTextColor(mApplication.getResources().getColor(R.color.white));
                } else {
                    tvRightTitle.setClickable(false);
                    tvRightTitle.setTextColor(mApplication.getResources().getColor(R.color.color_666666));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    /**
     * 保存个人信息
     *
     */
    public void savePersonalInfo(final UserInfoBean personalInfoBean) {
        // Sends the same full parameter set as a complete profile save, not just the signature.
        // Null strings go as empty, and a movieId or labelId of 0 or less goes as empty.
        Gson gson = new Gson();
        if (personalInfoBean == null)
            return;
        mRootView.showLoading();
        String listString = "";
        if (personalInfoBean.getLabels() != null && personalInfoBean.getLabels().size() > 0) {
            listString = gson.toJson(personalInfoBean.getLabels());
        }
        String labelNameString = "";
        if (!TextUtils.isEmpty(personalInfoBean.getLabelName()))
            labelNameString = personalInfoBean.getLabelName();

        String encodedNickname = "";
        if (!TextUtils.isEmpty(personalInfoBean.getuNickname())) {
            try {
                encodedNickname = URLEncoder.encode(replaceBlank(personalInfoBean.getuNickname()), "UTF-8");
            } catch (Exception e) {

            }
        }
        String signature = "";
        if (!TextUtils.isEmpty(personalInfoBean.getSignature())) {
            try {
                // Whitespace inside the signature, including line breaks, is removed before
                // encoding. If encoding throws, an empty signature is sent.
                signature = URLEncoder.encode(replaceBlank(personalInfoBean.getSignature()), "UTF-8");
            } catch (Exception e) {

            }
        }
        mModel.savePersonalInfo(new GetParamsUtill()
                .add("uNickname", encodedNickname)
                .add("uImage", personalInfoBean.getuImage() == null ? "" : personalInfoBean.getuImage())
                .add("birthday", personalInfoBean.getBirthday() == null ? "" : personalInfoBean.getBirthday())
                .add("gender", personalInfoBean.getGender() == null ? "" : personalInfoBean.getGender())
                .add("province", personalInfoBean.getProvince() == null ? "" : personalInfoBean.getProvince())
                .add("provinceCode", personalInfoBean.getProvinceCode() == null ? "" : personalInfoBean.getProvinceCode())
                .add("city", personalInfoBean.getCity() == null ? "" : personalInfoBean.getCity())
                .add("cityCode", personalInfoBean.getCityCode() == null ? "" : personalInfoBean.getCityCode())
                .add("movieId", personalInfoBean.getMovieId() <= 0 ? "" : "" + personalInfoBean.getMovieId())
                .add("favoriteMovie", personalInfoBean.getFavoriteMovie() == null ? "" : personalInfoBean.getFavoriteMovie())
                .add("lightName", personalInfoBean.getLightName() == null ? "" : personalInfoBean.getLightName())
                .add("lightValue", personalInfoBean.getLightValue() == null ? "" : personalInfoBean.getLightValue())
                .add("lightIntro", personalInfoBean.getLightIntro() == null ? "" : personalInfoBean.getLightIntro())
                .add("labels", listString)
                .add("labelId", personalInfoBean.getLabelId() <= 0 ? "" : "" + personalInfoBean.getLabelId())
                .add("labelName", labelNameString)
                .add("signature", signature)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean baseJson) {
                        mRootView.hideLoading();
                        if (baseJson == null)
                            return;
                        // Success stores only the user's nickname and the image and nickname keys,
                        // taken from the bean as passed in. The signature is not saved locally
                        // here.
                        if (baseJson.code == 0) {
                            UserInfoBean userInfoBean = LoginUtil.getUser();
                            if (userInfoBean != null) {
                                userInfoBean.setuNickname(personalInfoBean.uNickname);
                                LoginUtil.saveUser(userInfoBean);
                            }
                            BaseSharePreferenceUtill.saveStringData(mContext, LoginUtil.U_IMAGE, personalInfoBean.uImage);
                            BaseSharePreferenceUtill.saveStringData(mContext, LoginUtil.U_NICKNAME, personalInfoBean.uNickname);
                            ToastUtil.showToast(mContext, "保存成功");
                            mRootView.saveSuccess();
                        } else if (baseJson.code == 139008014) {
                            ToastUtil.showToast(mContext, baseJson.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                        // Runs after the error handler, once the retries (up to two, two seconds
                        // apart) are used up.
                        ToastUtil.showToast(mContext, "保存失败");
                    }
                });
    }

    /**
     * Every whitespace char is removed, and null or empty input gives an empty string. Example: "a
     * b\n" becomes "ab".
     */
    private static String replaceBlank(String str) {
        if (TextUtils.isEmpty(str))
            return "";
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\t|\r|\n|\\s*");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * 获得字符串真实字节长度
     */
    public int getTextLength(String text) {
        // Example: "ab中" counts 1 + 1 + 2 = 4. Each UTF-16 char is weighed on its own, so a char
        // stored as a surrogate pair counts 4.
        int textLength = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 255) {//区分汉字和英文
                textLength += 2;//汉字占两个字节
            } else {
                textLength++;
            }
        }
        return textLength;
    }

    /**
     * 获得截取限定字节极限时，对应的字符下标
     */
    public int subMaxIndex(String s) {
        // Returns the index of the first char whose weight pushes the total past maxNum, which is
        // also the number of chars to keep. If the whole string fits, it returns s.length().
        // Example: 59 ASCII chars then one char above 255 total 61 at index 59, so 59 chars are
        // kept.
        int textLength = 0;
        int i;
        for (i = 0; i < s.length(); i++) {
            if (s.charAt(i) > 255) {//区分汉字和英文
                textLength += 2;//汉字占两个字节
            } else {
                textLength++;
            }
            if (textLength > maxNum) {
                break;
            }
        }
        return i;
    }
}
