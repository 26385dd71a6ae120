/*
 * Runs a type-ahead film search from an EditText and keeps one result list that the view shows
 * through an adapter. Each text change filters the input, resets the keyword, page and rows, and
 * calls movieSearchFilm. A single busy flag allows only one search request at a time. When a
 * request returns for a keyword that has since changed, its result is dropped and the current
 * keyword is searched instead. savePersonalInfo separately sends a full profile and updates the
 * locally stored user on success.
 */
package com.pribenix.passport.mvp.presenter;

import android.app.Application;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.entity.MultiItemEntity;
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
import com.pribenix.passport.bean.MovieSearchBeanList;
import com.pribenix.passport.mvp.contract.QueryLikeFilmNameContract;
import com.pribenix.passport.mvp.ui.adapter.QuerLikeFilmAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class QueryLikeFilmNamePresenter extends BasePresenter<QueryLikeFilmNameContract.Model, QueryLikeFilmNameContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;
    /**
     * Result rows shared by every adapter built in movieSearchFilm. The watcher clears them on
     * each keyword change, and each successful page is appended to them.
     */
    private List<MultiItemEntity> list=new ArrayList<>();

    /**
     * Page to request next. It is reset to 1 on each keyword change and set to the returned
     * pageNum plus one after a successful response.
     */
    private int currentPage=1;

    /**
     * True while a search request is in flight. movieSearchFilm returns at once while it is set,
     * and both the response path and the error path clear it.
     */
    private boolean mIsRefresh=false;
    /**
     * Null until the first movieSearchFilm call. That method then replaces it with a new adapter
     * over the same list on every call.
     */
    private  QuerLikeFilmAdapter mQuerLikeFilmAdapter;

    @Inject
    public QueryLikeFilmNamePresenter(QueryLikeFilmNameContract.Model model, QueryLikeFilmNameContract.View rootView) {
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
     * The request callbacks read this field to find out whether the keyword changed after their
     * request started.
     */
    private String wordStr;  //查询关键词
    /**
     * Each call attaches another watcher. The text is cleared before the watcher is attached, so
     * this reset starts no search.
     */
    public void initView(final EditText etQueryLikeName){
        etQueryLikeName.setText("");
        if (etQueryLikeName.getText()!=null)
            etQueryLikeName.setSelection(etQueryLikeName.getText().length());
        BaseSystemUtils.setEditTextInhibitInputSpace(etQueryLikeName);
        BaseSystemUtils.setEditTextLength(etQueryLikeName,16); //设置输入最大字符限制 16
        etQueryLikeName.addTextChangedListener(new TextWatcher() {
            String filteredText;
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //过滤输入内容
                String text=etQueryLikeName.getText().toString();
                // filteredText is assigned inside the condition. When the filter changes the text,
                // setText runs this watcher again with the filtered value, and the cursor moves to
                // its end.
                if (!text.equals(filteredText =BaseSystemUtils.stringFilter(text))){
                    etQueryLikeName.setText(filteredText);
                    etQueryLikeName.setSelection(filteredText.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change, including the nested one caused by the filter above, starts a
                // fresh first-page search, with keyword, page and rows reset before the request.
                wordStr=s.toString();
                currentPage=1;
                list.clear();
                // The adapter is null until the first search has run.
                if (mQuerLikeFilmAdapter!=null)
                    mQuerLikeFilmAdapter.notifyDataSetChanged();
                  // While an earlier request is still running, this call returns and the new
                  // keyword is requested once that earlier request finishes.
                  movieSearchFilm();
            }
        });
        }

    /**
     * 搜索电影
     */
    public void movieSearchFilm(){
        if (mIsRefresh)
            return;

        mIsRefresh=true;
        // The keyword this request was sent with is captured here, so the callbacks can compare it
        // with wordStr, which the watcher may change meanwhile.
        final String requestWord=wordStr;
        // Each call wraps the same list in a new adapter, so rows already loaded stay visible.
        mQuerLikeFilmAdapter =  new QuerLikeFilmAdapter(list);
        mQuerLikeFilmAdapter.setWordKey(wordStr);
        // Failures are retried up to twice, two seconds apart. Results arrive on the main thread
        // and are dropped once the view's lifecycle ends.
        mModel.movieSearch(new GetParamsUtill().add("word", wordStr).add("page", "" + currentPage).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<MovieSearchBeanList>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<MovieSearchBeanList> baseJson) {
                        // The watcher has already cleared the rows, so nothing from this stale
                        // response is added.
                        if (!TextUtils.equals(requestWord, wordStr)){
                            // The keyword changed while this request ran; search the current one.
                            mIsRefresh=false;
                            movieSearchFilm();
                            return;
                        }
                        // Only a code of 0 with a non-null list adds rows. Other responses leave
                        // the list as it is and just clear the busy flag. Example: a response with
                        // pageNum 1 appends its rows and leaves currentPage at 2.
                        if (baseJson.code==0&&baseJson.data!=null&&baseJson.data.getList()!=null){
                            currentPage=baseJson.data.pageNum;
                            list.addAll(baseJson.data.getList());
                            mQuerLikeFilmAdapter.notifyDataSetChanged();
                            currentPage++;
                        }
                        mIsRefresh=false;
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The injected error handler reports the failure first. The flag is then
                        // cleared so that a keyword typed during the request still gets searched.
                        super.onError(t);
                        mIsRefresh=false;
                        if (!TextUtils.equals(requestWord, wordStr))
                            movieSearchFilm();
                    }
                });

        // This runs right after subscribing, not in the callbacks, so the view gets the new
        // adapter while the request is still pending.
        mRootView.setAdapter(mQuerLikeFilmAdapter);
    }


    /**
     * 保存个人信息
     */
    public void savePersonalInfo(final UserInfoBean personalInfoBean){
        // Nickname and signature are stripped of all whitespace and URL-encoded as UTF-8. If
        // encoding throws, that field is sent empty. Other null strings are sent empty, and a
        // movieId or labelId of 0 or less is sent empty.
        Gson gson=new Gson();
        if (personalInfoBean==null)
            return;
        mRootView.showLoading();
        String listString="";
        if (personalInfoBean.getLabels()!=null&&personalInfoBean.getLabels().size()>0){
            // Labels are sent as a JSON array only when the list is non-empty; otherwise an empty
            // string is sent.
            listString= gson.toJson(personalInfoBean.getLabels());
        }
        String labelNameString="";
        if (!TextUtils.isEmpty(personalInfoBean.getLabelName()))
            labelNameString=personalInfoBean.getLabelName();

         String encodedNickname="";
        if (!TextUtils.isEmpty(personalInfoBean.getuNickname())){
            try {
                // Example: a nickname "Film Fan" is sent as "FilmFan".
                encodedNickname= URLEncoder.encode(replaceBlank(personalInfoBean.getuNickname()), "UTF-8");
            }  catch (Exception e) {

            }
        }
        String signature="";
        if (!TextUtils.isEmpty(personalInfoBean.getSignature())){
            try {
                signature= URLEncoder.encode(replaceBlank(personalInfoBean.getSignature()), "UTF-8");
            }  catch (Exception e) {

            }
        }
        mModel.savePersonalInfo(new GetParamsUtill()
                .add("uNickname",encodedNickname)
                .add("uImage",personalInfoBean.getuImage()==null?"":personalInfoBean.getuImage())
                .add("birthday",personalInfoBean.getBirthday()==null?"":personalInfoBean.getBirthday())
                .add("gender",personalInfoBean.getGender()==null?"":personalInfoBean.getGender())
                .add("province",personalInfoBean.getProvince()==null?"":personalInfoBean.getProvince())
                .add("provinceCode",personalInfoBean.getProvinceCode()==null?"":personalInfoBean.getProvinceCode())
                .add("city",personalInfoBean.getCity()==null?"":personalInfoBean.getCity())
                .add("cityCode",personalInfoBean.getCityCode()==null?"":personalInfoBean.getCityCode())
                .add("movieId",personalInfoBean.getMovieId()<=0?"":""+personalInfoBean.getMovieId())
                .add("favoriteMovie",personalInfoBean.getFavoriteMovie()==null?"":personalInfoBean.getFavoriteMovie())
                .add("lightName",personalInfoBean.getLightName()==null?"":personalInfoBean.getLightName())
                .add("lightValue",personalInfoBean.getLightValue()==null?"":personalInfoBean.getLightValue())
                .add("lightIntro",personalInfoBean.getLightIntro()==null?"":personalInfoBean.getLightIntro())
                .add("labels",listString)
                .add("labelId",personalInfoBean.getLabelId()<=0?"":""+personalInfoBean.getLabelId())
                .add("labelName",labelNameString)
                .add("signature",signature)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean baseJson) {
                        mRootView.hideLoading();
                        if (baseJson==null)
                            return;
                        // On code 0, the saved user and the stored image and nickname keys take
                        // the bean's values as passed in, not the stripped and encoded ones sent
                        // above.
                        if (baseJson.code==0){
                            UserInfoBean userInfoBean=LoginUtil.getUser();
                            if (userInfoBean!=null){
                                userInfoBean.setuNickname(personalInfoBean.uNickname);
                                LoginUtil.saveUser(userInfoBean);
                            }
                            BaseSharePreferenceUtill.saveStringData(mContext,LoginUtil.U_IMAGE,personalInfoBean.uImage);
                            BaseSharePreferenceUtill.saveStringData(mContext,LoginUtil.U_NICKNAME,personalInfoBean.uNickname);
                            ToastUtil.showToast(mContext,"保存成功");
                            mRootView.saveSuccess();
                        }else if (baseJson.code==139008014){
                            ToastUtil.showToast(mContext,baseJson.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // A failure that survives the retries hides the loading state and shows a
                        // generic failure toast.
                        mRootView.hideLoading();
                        ToastUtil.showToast(mContext,"保存失败");
                    }
                });
    }

    /**
     * Removes every whitespace character, including spaces, tabs and line breaks. Null or empty
     * input gives an empty string. Example: "a b\tc\n" becomes "abc".
     */
    private static String replaceBlank(String str) {
        if (TextUtils.isEmpty(str))
            return "";
        String dest = "";
        if (str!=null) {
            Pattern p = Pattern.compile("\t|\r|\n|\\s*");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }
}
