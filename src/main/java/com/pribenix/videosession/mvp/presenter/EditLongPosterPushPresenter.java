/*
 * Backs the long-post editor: it feeds saved content and picked images into the editor view
 * through RxJava streams, keeps drafts locally through DaoUtils, and submits the finished post to
 * the server. Content loading splits the stored string on the IO scheduler and emits each piece to
 * the view on the main thread. The final call then tells the view that the whole content can be
 * shown. Image insertion emits each picked path in order for the view to insert. The draft methods
 * call DaoUtils directly on the caller's thread. DaoUtils is set to null in onDestroy along with
 * the injected fields, so no draft method should be called after it.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.localdata.entity.LongPosterEntry;
import com.pribenix.localdata.utils.DaoUtils;
import com.pribenix.videosession.mvp.contract.EditLongPosterPushContract;
import com.pribenix.videosession.utils.EditLongPosterStringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class EditLongPosterPushPresenter extends BasePresenter<EditLongPosterPushContract.Model,EditLongPosterPushContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;
    /**
     * Built once in the constructor from mContext and used by every draft method.
     */
    private DaoUtils daoUtils;

    @Inject
    public EditLongPosterPushPresenter(EditLongPosterPushContract.Model model, EditLongPosterPushContract.View rootView) {
        super(model, rootView);
        daoUtils = new DaoUtils(mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
        this.daoUtils = null;
    }

    public void showDataSyncPoster(final String poserContent) {
        // Hidden again in onComplete or onError. The view gets pieces one by one through
        // posterContentOnNext, and gets posterContentShow only after the last piece.
        mRootView.showLoading();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                showEditData(e, poserContent);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        mRootView.posterContentOnNext(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mRootView.hideLoading();
                        // A failure ends the stream here: pieces already delivered stay in the
                        // editor, but posterContentShow is not called.
                        ToastUtil.showToast(mContext, "解析错误：图片不存在或已损坏");
                    }

                    @Override
                    public void onComplete() {
                        mRootView.hideLoading();
                        mRootView.posterContentShow();
                    }
                });
    }

    /**
     * 初始化富文本框的载入
     * @param s
     */
    private void showEditData(ObservableEmitter<String> e, String s) {
        try {
            // The list from cutStringByImgTag is emitted in index order, so the view receives
            // pieces in the order that method returns them.
            List<String> list = EditLongPosterStringUtils.cutStringByImgTag(s);
            for (int j = 0; j < list.size(); j++) {
                e.onNext(list.get(j));
            }
            e.onComplete();
        } catch (Exception exception) {
            exception.printStackTrace();
            e.onError(exception);
        }
    }

    /**
     * 图片插入路径
     * @param selectImgList
     */
    public void insertImagesSync(final ArrayList<String> selectImgList) {
        mRootView.showLoading();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                try {
                    // Called before any path is emitted, on the IO thread where this subscribe
                    // runs.
                    mRootView.posterContentMeause();
                    // Paths are emitted in list order. An empty list completes at once, giving the
                    // success toast with nothing inserted.
                    for (String arrayStr : selectImgList) {
                        e.onNext(arrayStr);
                    }
                    e.onComplete();
                } catch (Exception exception) {
                    exception.printStackTrace();
                    e.onError(exception);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String imagePath) {
                        mRootView.posterContentInsertImage(imagePath);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mRootView.hideLoading();
                        ToastUtil.showToast(mContext, "图片插入失败" + e.getMessage());
                        // showPushServiceViewBg is called after both outcomes, failure here and
                        // success in onComplete.
                        mRootView.showPushServiceViewBg();
                    }

                    @Override
                    public void onComplete() {
                        mRootView.hideLoading();
                        ToastUtil.showToast(mContext, "图片插入成功");
                        mRootView.showPushServiceViewBg();
                    }
                });
    }

    /**
     * 保存发帖草稿
     * @param longPosterEntry
     */
    public long insertPosterEntry(LongPosterEntry longPosterEntry) {
        // Returns the new draft's row id, or -1 when the insert failed.
        return daoUtils.insert(longPosterEntry) ? longPosterEntry.getPosterId() : -1;
    }

    /**
     * 根据id查询主题草稿
     * @param longPosterId
     * @return
     */
    public LongPosterEntry queryPosterEntry(long longPosterId){
        // Looks up a single draft, for example by the id that insertPosterEntry returned; the
        // result is cast to LongPosterEntry.
        return (LongPosterEntry) daoUtils.queryEntityById(LongPosterEntry.class, longPosterId);
    }

    /**
     * 查询所有草稿
     * @return
     */
    public List<LongPosterEntry> queryPosterEntry(){
        // This overload takes no id and returns all stored drafts in one list.
        return daoUtils.queryAllEntity(LongPosterEntry.class);
    }

    /**
     * 更新草稿信息
     * @param longPosterEntry
     */
    public void updatePosterEntry(LongPosterEntry longPosterEntry){
        daoUtils.update(longPosterEntry);
    }

    /**
     * 发送长摘要文章到服务器
      * @param topicId
     * @param title
     * @param uploadJson
     */
    public void sendAllDateToService(String topicId, String title, String uploadJson) {
        mRootView.showLoading();
        // templateId is always sent as "0" and type as "1"; only topicId, title and the JSON
        // content vary. A failed request is retried through RetryWithDelay before onError is
        // reached.
        mModel.addTopicComment(new GetParamsUtill().add("topicId", topicId)
                .add("templateId","0")
                .add("type","1")
                .add("title", title)
                .add("topicCommentContent",uploadJson).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        // Loading is hidden on any response, and the server's msg is shown as a
                        // toast every time. pushToServiceScuess is called only for code 0.
                        mRootView.hideLoading();
                        LogUtils.i("EditPushPostPresenter", String.valueOf(dataBean.code));
                        ToastUtil.showToast(mContext, dataBean.msg);
                        if (dataBean.code == 0) {
                            //上传成功回调
                            mRootView.pushToServiceScuess();
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Guards hideLoading against a null view reference.
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                    }
                });
    }
}
