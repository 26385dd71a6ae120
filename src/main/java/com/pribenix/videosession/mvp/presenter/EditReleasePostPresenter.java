/*
 * Loads every image on external storage into a selectable grid and launches the camera for a new
 * post. requestPicturePermission records the selection limit and makes sure both storage
 * permissions are held. getUserPicture then queries the media store on a worker thread, reuses or
 * copies each image under the app's picture directory, and posts batches of EditPostImgBean to
 * mHandler. Each message appends its batch to userPictureList and calls addImagesToAdapter; the
 * first call builds the grid adapter and later calls refresh the selection marks. The camera path
 * asks for permission, hands the capture intent to the view, and sends a saved photo to the
 * post-editing route.
 */
package com.pribenix.videosession.mvp.presenter;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.MyAppPermissIonUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.EditPostImgBean;
import com.pribenix.videosession.mvp.contract.EditReleasePostContract;
import com.pribenix.videosession.mvp.ui.adapter.EditPostSelectImgAdapter;
import com.pribenix.videosession.utils.EditPhotSDCardUtil;
import com.pribenix.videosession.utils.OpenSystemCinemaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 所有图片界面逻辑
 */
@ActivityScope
public class EditReleasePostPresenter extends BasePresenter<EditReleasePostContract.Model, EditReleasePostContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;//用于加载图片的管理类
    @Inject
    Application mApplication;//整个应用程序

    /**
     * Built by the first addImagesToAdapter call using userPictureList; until then, selection
     * syncing is skipped.
     */
    private EditPostSelectImgAdapter allImgAdapter;

    @Inject
    public EditReleasePostPresenter(EditReleasePostContract.Model model, EditReleasePostContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing what-1 messages and nulling the handler keeps pending batches from reaching the
        // grid, because the worker checks mHandler for null before each send.
        if (mHandler != null) {
            mHandler.removeMessages(1);
            mHandler = null;
        }
        if (singleThreadPool != null) {
            // shutdownNow tries to interrupt a running scan and also discards any queued task.
            singleThreadPool.shutdownNow();
            singleThreadPool = null;
        }
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
        this.options = null;
    }

    private MyAppPermissIonUtils myAppPermissIonUtils;
    private Uri mImageUri;
    private File takePhotoImageFile;
    private int currentSize;//临时累计 拾取到的图片数量，用于 handler 添加到适配器
    private ArrayList<EditPostImgBean> userPictureList = new ArrayList<>();
    private ArrayList<String> seeHasNewTakePhotoList = new ArrayList<>();
    /**
     * Reused for every decode. requestPicturePermission sets inJustDecodeBounds, so decodeFile
     * fills only header fields such as outMimeType and builds no bitmap.
     */
    private BitmapFactory.Options options = new BitmapFactory.Options();
    private int selectMaxNum;//   当前允许用户选择的最大数量

    /**
     * With one core thread and a 1024-slot queue, a second thread starts only once the queue is
     * full. AbortPolicy throws RejectedExecutionException beyond that, or for any task submitted
     * after shutdown.
     */
    private ExecutorService singleThreadPool = new ThreadPoolExecutor(1,//核心线程数
            2,//最大线程数
            0,
            TimeUnit.MINUTES,
            new LinkedBlockingDeque<Runnable>(1024),
            new ThreadPoolExecutor.AbortPolicy());

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the presenter, so
     * handleMessage runs there. msg.obj carries a batch list from the scan worker.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj != null) {
                userPictureList.addAll((List<EditPostImgBean>) msg.obj);
            }
            // Runs even for a null or empty batch, so the adapter is still created and handed to
            // the view when the scan finds no images.
            addImagesToAdapter();
        }
    };

    /**
     * 1:获取权限，2：获取并读取所有图片
     */
    public void requestPicturePermission(int mSelectMax) {
        // Both values are set before any scan starts, because formatPicturePath reads options and
        // the adapter is built with selectMaxNum.
        selectMaxNum = mSelectMax;
        options.inJustDecodeBounds = true;

        int permissionResultRed = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionResultWar = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Read and write storage permissions are both required. The scan starts at once if both
        // are held, otherwise only from permissionScuess; a denial does nothing.
        if (permissionResultRed == PackageManager.PERMISSION_GRANTED && permissionResultWar == PackageManager.PERMISSION_GRANTED) {
            getUserPicture();
        } else {
            String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            myAppPermissIonUtils = new MyAppPermissIonUtils();
            myAppPermissIonUtils.requestUserPermission((AppCompatActivity) mContext, permissions, new MyAppPermissIonUtils.userPermissionListener() {
                @Override
                public void permissionScuess() {
                    getUserPicture();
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

    /**
     * 获取用户所有图片 获取 内存卡中的图片
     */
    private void getUserPicture() {
        mRootView.showLoading();
        //  需要过滤的集合,有这个项中的图片就不用移动了
        List<String> intercepList = EditPhotSDCardUtil.getFilesInterceptList();
        //使用了 CONTENT_URI --> MediaStore.Images.Media.EXTERNAL_CONTENT_URI  外部存储器；

        final String[] IMAGE_PROJECTION = {
                MediaStore.Images.Media.DATA,//路径
                MediaStore.Images.Media.DISPLAY_NAME,//文件名
                MediaStore.Images.Media.DATE_ADDED,// 何时添加的图片至存储库？
                MediaStore.Images.Media._ID,//唯一ID
                MediaStore.Images.Media.MINI_THUMB_MAGIC,//图像的小缩略图标识
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME//所在文件夹名
        };

        // Clearing happens on the calling thread, before the worker starts, so images from an
        // earlier scan are gone before new batches arrive.
        userPictureList.clear();
        boolean installCard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        //判断用户内存卡是否存在,如果存在，就读取内存卡的照片，没有就提示并返回
        if (installCard) {
            singleThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // Sorting DATE_ADDED in descending order puts the newest images first, and
                    // batches reach the grid in that order.
                    Cursor query = mContext.getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            IMAGE_PROJECTION, null, null,
                            IMAGE_PROJECTION[2] + " DESC");//最后一个是排序，DESC,值越大的，排在最前面
                    mRootView.hideLoading();
                    EditPostImgBean imgBean;
                    ArrayList<EditPostImgBean> batch = new ArrayList<>();
                    while (query.moveToNext()) {
                        String picturePath = query.getString(query
                                .getColumnIndex(MediaStore.Images.Media.DATA));
                        LogUtils.w("UserPicturePath", picturePath);
                        String formatPath = formatPicturePath(picturePath);
                        if (TextUtils.isEmpty(formatPath)) {
                            continue;
                        }
                        imgBean = new EditPostImgBean();
                        // Paths already in the intercept list are used as they are. Any other
                        // image is copied to its formatted path by saveToSdCard, and the image is
                        // dropped if the copy fails.
                        if (intercepList != null && intercepList.contains(formatPath)) {
                            imgBean.imgPath = formatPath;
                            batch.add(imgBean);
                            currentSize++;
                        } else if (TextUtils.isEmpty(formatPath)) {
                            continue;
                        } else {
                            if (EditPhotSDCardUtil.saveToSdCard(mContext, picturePath, formatPath)) {
                                imgBean.imgPath = formatPath;
                                batch.add(imgBean);
                                currentSize++;
                            } else {
                                continue;
                            }
                        }
                        //为了少次更新适配器，董设置 要累计的数量，才更新适配器
                        if (currentSize > 30) {
                            currentSize = 0;
                            if (mHandler != null) {
                                mHandler.sendMessage(mHandler.obtainMessage(1, batch));
                                batch = new ArrayList<>();
                            }
                        }
                    }
                    query.close();
                    // The last message carries whatever images remain, possibly none, so
                    // handleMessage runs at least once after the scan if the handler still exists.
                    if (mHandler != null) {
                        mHandler.sendMessage(mHandler.obtainMessage(1, batch));
                    }
                }
            });
        } else {
            ToastUtil.showToast(mContext, "检测到没有内存卡");
            return;
        }
        // shutdown lets the submitted scan finish but the pool takes no further tasks, so a scan
        // can start only once per presenter. When no storage is mounted, the method returns before
        // reaching this line.
        singleThreadPool.shutdown();
    }

    /**
     * Maps a media path to its copy under getPictureDir(): the extension is dropped and a suffix
     * marks the type. For example, /x/IMG_1.png becomes getPictureDir() + "IMG_1-" and a.gif
     * becomes getPictureDir() + "a~". A file whose header yields no MIME type returns an empty
     * string, and the scan skips it.
     */
    private String formatPicturePath(String picturePath) {
        String fileName = null;
        try {
            String name = picturePath.substring(picturePath.lastIndexOf("/") + 1);
            // Only the part after the last dot is cut, so a.b.jpg keeps a.b as its name.
            fileName = name.lastIndexOf(".") >= 0 ? name.substring(0, name.lastIndexOf(".")) : name;
        } catch (Exception e) {
            e.printStackTrace();
        }

        BitmapFactory.decodeFile(picturePath, options);
        if (options == null || TextUtils.isEmpty(options.outMimeType)) {
            return "";
        } else if ("image/gif".equals(options.outMimeType)) {
            picturePath = EditPhotSDCardUtil.getPictureDir() + fileName + "~";
        } else {
            picturePath = EditPhotSDCardUtil.getPictureDir() + fileName + "-";
        }
        return picturePath;
    }


    /**
     * 添加图片数据到适配器
     */
    public void addImagesToAdapter() {
        // Selection numbers are 1-based positions in the adapter's selected list: the second
        // selected path gets selectedIndex 2, and unselected images get -1.
        for (int i = 0; i < userPictureList.size(); i++) {
            if (allImgAdapter != null) {
                EditPostImgBean bean = userPictureList.get(i);
                ArrayList<String> selectImgList = allImgAdapter.getSelectImgList();
                if (selectImgList.contains(bean.imgPath)) {
                    bean.isSelect = true;
                    bean.selectedIndex = selectImgList.indexOf(bean.imgPath) + 1;
                } else {
                    bean.isSelect = false;
                    bean.selectedIndex = -1;
                }
            }
        }

        // Only the first call builds the adapter and gives it to the view; later calls reuse it
        // and just refresh it.
        if (allImgAdapter == null) {
            // The listener forwards each num reported by the adapter to setEditTopNextView.
            allImgAdapter = new EditPostSelectImgAdapter(userPictureList, selectMaxNum, new EditPostSelectImgAdapter.selectImgClickListene() {
                @Override
                public void editImgSelectClick(int num) {
                    mRootView.setEditTopNextView(num);
                }
            });
            mRootView.setAllImageAdapter(allImgAdapter);
        }
        // The listener is set again on every call. Tapping an image opens the large viewer with
        // all images, the current selection and the tapped position.
        allImgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.edit_content) {//图片点击 查看大图
                    ArrayList<EditPostImgBean> allImgList = allImgAdapter.getAllImgList();
                    ArrayList<String> selectImgList = allImgAdapter.getSelectImgList();
                    mRootView.startToLooBigPicture(allImgList, selectImgList, position);
                }
            }
        });
        allImgAdapter.notifyDataSetChanged();
    }

    /**
     * 打开照相机，进行拍照，拍好后跳转到发帖页面
     */
    public void requestCameraPermission() {
        // The camera opens only when the permission is granted; both denial callbacks leave the
        // screen unchanged.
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
                // A saved photo is not added to the grid. Instead it is sent as a one-element
                // select_img list, together with its topicId, to the post-editing route.
                ArrayList<String> list = new ArrayList<>();
                list.add(imgPath);
                ARouter.getInstance()
                        .build("/videosession/EditPushPostActivity")
                        .withStringArrayList("select_img", list)
                        .withString("topicId", topicId)
                        .navigation();
            }

            @Override
            public void killMyself() {
                // The helper decides when this screen closes; the presenter only passes that
                // request on to the view.
                mRootView.killMyself();
            }
        });
    }

    /**
     * 通知系统，图片改变了
     */
    public void galleryAddPictures(String topicId) {
        OpenSystemCinemaUtils.getInstance().galleryAddPictures(topicId);
    }
}
