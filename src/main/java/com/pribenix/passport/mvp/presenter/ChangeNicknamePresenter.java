/*
 * Backs the nickname-editing screen. initView attaches a text watcher that measures the nickname
 * by a weighted length, where each char above 255 counts 2 and every other char counts 1. The
 * watcher updates a counter label, cuts input past maxNum, and enables or disables the title-bar
 * button. getTextLength supplies the weighing and subMaxIndex the cut point. savePersonalInfo
 * sends the whole profile from a UserInfoBean, with the nickname stripped of whitespace and
 * URL-encoded. On success it writes the new nickname and image into the cached user and shared
 * preferences before telling the view.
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
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.module_passport.bean.UserInfoBean;
import com.pribenix.passport.R;
import com.pribenix.passport.mvp.contract.ChangeNicknameContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * 个人信息-更改名字
 */

@ActivityScope
public class ChangeNicknamePresenter extends BasePresenter<ChangeNicknameContract.Model, ChangeNicknameContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;
    /**
     * Upper bound on the weighted length from getTextLength, so 30 allows 30 chars at or below
     * 255, or 15 chars above it.
     */
    private int maxNum=30;
    @Inject
    public ChangeNicknamePresenter(ChangeNicknameContract.Model model, ChangeNicknameContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Injected references are released after the base teardown, so later calls that use
        // mApplication, such as the watcher's colour changes, would meet null.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * @param etNickName
     * @param tvRightTitle void
     * @Title: initView
     * @Description: 初始化昵称输入框并限制输入字数
     */
    public void initView(EditText etNickName, TextView tvRightTitle, TextView tvSingnameMaxNum) {
        // Text that isn't blank after trimming puts the cursor at its end and makes the right
        // title clickable and white; blank text leaves the title as it was.
        if(etNickName.getText()!=null&&etNickName.getText().toString().trim().length()>0){
            etNickName.setSelection(etNickName.getText().length());
            tvRightTitle.setClickable(true);
            tvRightTitle.setTextColor(mApplication.getResources().getColor(R.color.white));
        }
        etNickName.addTextChangedListener(new TextWatcher() {
            String text;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //输入框文字字数限制
                int ii = getTextLength(s.toString().trim());
                // The counter shows the weighted length of the trimmed text; for example, "ab中"
                // gives 1 + 1 + 2 = 4.
                tvSingnameMaxNum.setText(String.format(mContext.getString(R.string.multi_nick_name_input_num), Integer.valueOf(ii)));
                // Over the limit, a toast names the maximum and the text is cut to the longest
                // prefix that subMaxIndex finds fitting within maxNum.
                if (ii > maxNum) {
                    ToastUtil.showToast(mContext, String.format(mContext.getString(R.string.sign_name_content), Integer.valueOf(maxNum)));
                    //此字数包括汉字占2个字节
                    int num = getTextLength(s.toString());
                    Editable editable = etNickName.getText();
                    if (num > maxNum) {
                        int selEndIndex = Selection.getSelectionEnd(editable);
                        String str = etNickName.getText().toString();
                        //新截取的字符窜
                        int maxIndex = subMaxIndex(s.toString());
                        String newStr = str.substring(0, maxIndex);
                        // setText calls this watcher again with the shortened text, whose weighted
                        // length is at most maxNum, so the nested call does not cut again.
                        etNickName.setText(newStr);

                        // The editable is read again because setText replaced its content, and the
                        // old cursor end is clamped to the new length so setSelection stays in
                        // range.
                        editable = etNickName.getText();
                        //新字符串的长度
                        int newLen = editable.length();
                        //旧光标位置超过字符串长度
                        if (selEndIndex > newLen) {
                            selEndIndex = editable.length();
                        }
                        //设置新光标所在的位置
                        Selection.setSelection(editable, selEndIndex);
                    }
                }
                // The button follows the untrimmed text, so whitespace alone keeps it enabled,
                // while the initial state checks the trimmed text.
                if(!TextUtils.isEmpty(s.toString())){
                    tvRightTitle.setClickable(true);
                    tvRightTitle.setTextColor(mApplication.getResources().getColor(R.color.white));
                }
                else{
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
     * 获取EditText的输入的字数
     */
    public int getTextLength(String text) {
        // Each UTF-16 char above 255 adds 2 and every other char adds 1, so an empty string gives
        // 0 and a character made of a surrogate pair adds 4.
        int valueLength = 0;
        // 获取字段值的长度，如果含中文字符，则每个中文字符长度为2，否则为1
        for (int i = 0; i < text.length(); i++) {
            // 获取一个字符
            char temp = text.charAt(i);
            // 判断是否为中文字符
            if (temp > 255) {
                // 按照中文字符计算加2
                valueLength += 2;
            } else {
                valueLength += 1;
            }
        }
        return valueLength;
    }

    /**
     * 截取到的子字符串的最大长度
     */
    public int subMaxIndex(String text) {
        // Counts how many leading chars fit within maxNum by the same weighing, stopping at the
        // first char that would push the total over. With 16 chars each above 255, the total
        // reaches 30 at the 15th and 32 at the 16th, so 15 is returned; a text that fits entirely
        // returns its full length.
        int valueLength = 0;
        int subIndex = 0;//截取的下标位置
        // 获取字段值的长度，如果含中文字符，则每个中文字符长度为2，否则为1
        for (int i = 0; i < text.length(); i++) {
            // 获取一个字符
            char temp = text.charAt(i);
            // 判断是否为中文字符
            if (temp > 255) {
                // 按照中文字符计算加2
                valueLength += 2;
            } else {
                valueLength += 1;
            }
            if (valueLength > maxNum)
                break;
            subIndex++;
        }
        return subIndex;
    }

    /**
     * @param personalInfoBean void
     * @Title: savePersonalInfo
     * @Description: 保存个人信息
     */
    public void savePersonalInfo(UserInfoBean personalInfoBean) {
        // A null bean returns before any loading is shown.
        Gson gson = new Gson();
        if (personalInfoBean == null) {
            return;
        }
        mRootView.showLoading();
        String labelsName = "";
        // Labels are sent as a JSON array only when the list has entries; a null or empty list
        // sends an empty string.
        if (personalInfoBean.getLabels() != null && personalInfoBean.getLabels().size() > 0) {
            labelsName = gson.toJson(personalInfoBean.getLabels());
        }
        String labelName = "";
        if (!TextUtils.isEmpty(personalInfoBean.getLabelName())) {
            labelName = personalInfoBean.getLabelName();
        }
        String uNickname = "";
        if (!TextUtils.isEmpty(personalInfoBean.getuNickname())) {
            try {
                // Whitespace is stripped before UTF-8 URL encoding; an exception from encoding is
                // swallowed and leaves the nickname empty.
                uNickname = URLEncoder.encode(replaceBlank(personalInfoBean.getuNickname()), "UTF-8");
            } catch (Exception e) {
            }
        }
        // Every profile field is sent, not just the nickname: null strings become empty, and a
        // movieId or labelId of zero or less is sent as empty.
        GetParamsUtill getParamsUtill = new GetParamsUtill()
                .add("uNickname", uNickname)
                .add("uImage", personalInfoBean.getuImage() == null ? "" : personalInfoBean.getuImage())
                .add("birthday", personalInfoBean.getBirthday() == null ? "" : personalInfoBean.getBirthday())
                .add("gender", personalInfoBean.getGender() == null ? "" : personalInfoBean.getGender())
                .add("province", personalInfoBean.getProvince() == null ? "" : personalInfoBean.getProvince())
                .add("provinceCode", personalInfoBean.getProvinceCode() == null ? "" : personalInfoBean.getProvinceCode())
                .add("city", personalInfoBean.getCity() == null ? "" : personalInfoBean.getCity())
                .add("cityCode", personalInfoBean.getCityCode() == null ? "" : personalInfoBean.getCityCode())
                .add("movieId", personalInfoBean.getMovieId() <= 0 ? "" : (personalInfoBean.getMovieId() + ""))
                .add("favoriteMovie", personalInfoBean.getFavoriteMovie() == null ? "" : personalInfoBean.getFavoriteMovie())
                .add("lightName", personalInfoBean.getLightName() == null ? "" : personalInfoBean.getLightName())
                .add("lightValue", personalInfoBean.getLightValue() == null ? "" : personalInfoBean.getLightValue())
                .add("lightIntro", personalInfoBean.getLightIntro() == null ? "" : personalInfoBean.getLightIntro())
                .add("labels", labelsName)
                .add("labelId", personalInfoBean.getLabelId() <= 0 ? "" : (personalInfoBean.getLabelId() + ""))
                .add("labelName", labelName)
                .add("signature", personalInfoBean.getSignature() != null ? personalInfoBean.getSignature() : "");
        mModel.savePersonalInfo(getParamsUtill.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean value) {
                        mRootView.hideLoading();
                        // On code 0 the cached user gets the bean's raw uNickname, not the
                        // stripped or encoded one, and both image and nickname are also saved to
                        // shared preferences. Code 139008014 shows the server message, and any
                        // other code only hides loading.
                        if (value != null) {
                            if (value.code == 0) {
                                UserInfoBean userInfoBean = LoginUtil.getUser();
                                if (userInfoBean != null) {
                                    userInfoBean.setuNickname(personalInfoBean.uNickname);
                                    LoginUtil.saveUser(userInfoBean);
                                }
                                BaseSharePreferenceUtill.saveStringData(mContext, LoginUtil.U_IMAGE, personalInfoBean.uImage);
                                BaseSharePreferenceUtill.saveStringData(mContext, LoginUtil.U_NICKNAME, personalInfoBean.uNickname);
                                ToastUtil.showToast(mContext, "保存成功");
                                mRootView.saveSuccess();
                            } else if (value.code == 139008014) {
                                ToastUtil.showToast(mContext, value.msg);

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The shared handler runs first; then loading is hidden and a save-failed
                        // toast is shown.
                        super.onError(t);
                        mRootView.hideLoading();
                        ToastUtil.showToast(mContext, "保存失败");
                    }
                });
    }


    /**
     * The pattern removes tabs, carriage returns, newlines and every run of whitespace, so "a b"
     * followed by a newline becomes "ab"; empty or null input returns an empty string.
     */
    private static String replaceBlank(String str) {
        String dest = "";
        if (TextUtils.isEmpty(str)) {
            return dest;
        }
        if (str != null) {
            Pattern pattern = Pattern.compile("\t|\r|\n|\\s*");
            Matcher matcher = pattern.matcher(str);
            dest = matcher.replaceAll("");
        }
        return dest;
    }
}
