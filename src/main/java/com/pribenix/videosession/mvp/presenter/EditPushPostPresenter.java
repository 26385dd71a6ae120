/*
 * Manages the image strip of a post being composed and sends the finished post as a topic comment.
 * The chosen image paths live in mSelectImgList, which initRecyclerAdapter fills before building
 * the adapter. Delete clicks, camera captures and addImgToList all change that list and then
 * refresh the adapter, so initRecyclerAdapter must run before either of the last two.
 * formatListData keeps a trailing "addImg" entry, which the adapter shows as the plus tile while
 * there are fewer than nine entries. sendImgToService posts the content through the model on an IO
 * thread and reports the result on the main thread.
 */
package com.pribenix.videosession.mvp.presenter;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.MyAppPermissIonUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.videosession.R;
import com.pribenix.videosession.mvp.contract.EditPushPostContract;
import com.pribenix.videosession.mvp.ui.adapter.EditPushPostAdapter;
import com.pribenix.videosession.utils.OpenSystemCinemaUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class EditPushPostPresenter extends BasePresenter<EditPushPostContract.Model, EditPushPostContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;//用于加载图片的管理类
    @Inject
    Application mApplication;//整个应用程序

    /**
     * Created in initRecyclerAdapter and null until then; addImgToList and the delete handler call
     * notifyDataSetChanged on it.
     */
    private EditPushPostAdapter editPushPostAdapter;

    /**
     * Holds image paths in display order, plus at most one "addImg" sentinel, which is always kept
     * as the last entry.
     */
    private List<String> mSelectImgList = new ArrayList<>();

    @Inject
    public EditPushPostPresenter(EditPushPostContract.Model model, EditPushPostContract.View rootView) {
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
     * 初始化适配器
     */
    public void initRecyclerAdapter(List<String> selectImgList) {
        // The caller's paths are copied in with clear and addAll, so the caller's own list is not
        // kept here; the plus sentinel is then appended if there is room.
        mSelectImgList.clear();
        mSelectImgList.addAll(selectImgList);
        formatListData();
        editPushPostAdapter = new EditPushPostAdapter(mSelectImgList);
        mRootView.setPushAdapter(editPushPostAdapter);
        editPushPostAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.push_add_img) {//添加图片
                    // The plus tile exists only while the sentinel is in the list, so size counts
                    // it. With 3 images plus the sentinel, size is 4, and the editor is asked for
                    // 10 - 4 = 6 more, which caps the total at nine images.
                    mRootView.startToEditImgActivity(10 - mSelectImgList.size());

                } else if (view.getId() == R.id.push_delete) {
                    // position is used directly as an index into mSelectImgList. formatListData
                    // then re-adds the plus tile, so deleting one of nine images leaves eight
                    // images and the sentinel.
                    mSelectImgList.remove(position);
                    formatListData();
                    mRootView.showPushServiceViewBg();
                    editPushPostAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 格式化 集合数据 加一个特殊状态用于显示图片的加号
     */
    public void formatListData() {
        // Eight images become nine entries ending in the plus tile, while nine images get no plus
        // tile; the contains check stops a second sentinel from being added.
        if (mSelectImgList.size() < 9 && !mSelectImgList.contains("addImg")) {
            mSelectImgList.add(mSelectImgList.size(), "addImg");
        }
    }

    /**
     * 返回的图片，添加到适配器
     */
    public void addImgToList(List<String> secondSelectList) {
        // Removing the sentinel first places the new paths after the existing images instead of
        // after the plus tile. formatListData appends the sentinel again only if fewer than nine
        // entries result.
        if (mSelectImgList.contains("addImg")) {//删掉默认图片加号
            mSelectImgList.remove("addImg");
        }
        mSelectImgList.addAll(mSelectImgList.size(), secondSelectList);
        formatListData();
        editPushPostAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the live list itself, which may still end with the "addImg" sentinel.
     */
    public List<String> getSelectImgList() {
        return mSelectImgList;
    }

    /**
     * 评论发布到话题
     * topicId 话题id
     */
    public void sendImgToService(String topicId, String uploadJson) {
        // Loading is hidden in both onNext and onError, so either outcome clears it.
        mRootView.showLoading();
        mModel.addTopicComment(new GetParamsUtill()
                .add("topicId", topicId)
                .add("templateId", "0")
                .add("type", "0")
                .add("topicCommentContent", uploadJson).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean bean) {
                        mRootView.hideLoading();
                        LogUtils.i("EditPushPostPresenter", bean.code + "");

                        // The server message is shown as a toast whatever the code is; only code 0
                        // counts as success and is reported to the view.
                        ToastUtil.showToast(mContext, bean.msg);
                        if (bean.code == 0) {
                            mRootView.pushToServiceScuess();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                    }
                });
    }

    private MyAppPermissIonUtils myAppPermissIonUtils;

    /**
     * 打开照相机，进行拍照，将新的图片添加到列表中
     */
    public void requestCameraPermission() {
        // If the camera permission is already granted, the camera opens at once. Otherwise it
        // opens only from permissionScuess, and both denial callbacks do nothing.
        if (ContextCompat.checkSelfPermission(mContext, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            openSystemCinema();
        } else {
            String[] permissions = {Manifest.permission.CAMERA};
            myAppPermissIonUtils = new MyAppPermissIonUtils();
            myAppPermissIonUtils.requestUserPermission((AppCompatActivity) mContext, permissions, new MyAppPermissIonUtils.userPermissionListener() {
                @Override
                public void permissionScuess() {
                    openSystemCinema();
                }

                @Override
                public void permissionFailure() {
                }

                @Override
                public void permissionFailureWithAskNeverAgain() {
                }
            });
        }
    }

    private void openSystemCinema() {
        OpenSystemCinemaUtils.getInstance().openSystemCinema(mContext, new OpenSystemCinemaUtils.OpenSystemCinemaUtilsListener() {
            @Override
            public void startCinema(Intent openCameraIntent) {
                mRootView.startCinema(openCameraIntent);
            }

            @Override
            public void saveScuess(String topicId, String imgPath) {
                // A saved capture goes through addImgToList as a one-element list, so it lands
                // before the plus tile; the topicId argument is not used here.
                ArrayList<String> list = new ArrayList<>();
                list.add(imgPath);
                addImgToList(list);
            }

            @Override
            public void killMyself() {
            }
        });
    }

    /**
     * 通知系统，图片改变了
     */
    public void galleryAddPictures() {
        OpenSystemCinemaUtils.getInstance().galleryAddPictures("");
    }
}
