/*
 * Share panel that turns a platform button click into a share, a download or a publish request for
 * a video. setData supplies the download URL, share content and callback listener; until it
 * succeeds, every click only shows a toast. Douyin, WeChat, QQ and save-local clicks download the
 * video through FileDownloader into a folder on external storage, with a progress dialog. On
 * completion the listener gets the local path and Douyin also gets a video share. Moments and
 * QZone share directly through ThirdUtil, and one-key publish is handed to the listener.
 */
package com.pribenix.videosession.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.FileUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.MD5Util;
import com.jess.arms.utils.ToastUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadLog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.widget.dialog.DownloadingDialog;
import com.pribenix.share.bean.ShareInfoBean;
import com.pribenix.share.third.ThirdUtil;
import com.pribenix.videosession.R;

import java.io.File;

public class InMovieShareView extends LinearLayout implements View.OnClickListener {
    private TextView douYinTv;
    private TextView wxTv;
    private TextView pyqtv;
    private TextView qqTv;
    private TextView qqZoneTv;
    private TextView saveLocalTv;
    private TextView oneKeyPublishTv;
    /**
     * This holds the most recent download task, which each downloadVideo call replaces; the
     * dialog's dismiss listener pauses it while it is still running.
     */
    private BaseDownloadTask baseDownloadTask;
    private String path;//存储目录
    private DownloadingDialog dialog;
    /**
     * This default stays in use until setData supplies a non-empty URL, and downloads fetch
     * whatever value it holds.
     */
    private String downloadUrl = "http://clips.vorwaerts-gmbh.de/big_buck_bunny.mp4";
    private DownloadCallbackListener listener;
    private ShareInfoBean shareInfoBean;
    /**
     * setData creates this by casting the context to AppCompatActivity, so the view must sit in
     * such an activity.
     */
    private ThirdUtil thirdUtil;
    private Context context;

    public InMovieShareView(Context context) {
        this(context, null);
    }

    public InMovieShareView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        this.context = context;
    }

    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.pop_in_movie_share, this);
        douYinTv = findViewById(R.id.douyin);
        wxTv = findViewById(R.id.weixin);
        pyqtv = findViewById(R.id.pyq);
        qqTv = findViewById(R.id.qq);
        qqZoneTv = findViewById(R.id.qq_zone);
        saveLocalTv = findViewById(R.id.tv_save_local);
        oneKeyPublishTv = findViewById(R.id.tv_one_key_publish);
        wxTv.setOnClickListener(this);
        douYinTv.setOnClickListener(this);
        pyqtv.setOnClickListener(this);
        qqTv.setOnClickListener(this);
        qqZoneTv.setOnClickListener(this);
        saveLocalTv.setOnClickListener(this);
        oneKeyPublishTv.setOnClickListener(this);
        dialog = new DownloadingDialog(context);
        // Downloads land in a SmartCinema folder at the root of external storage, and
        // downloadVideo creates the folder on demand.
        path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SmartCinema/";
        // Closing the progress dialog pauses the current task if it is still running, so the
        // download stops together with the dialog.
        dialog.setDismissListener(() -> {
            if (baseDownloadTask != null) {
                if (baseDownloadTask.isRunning()) {
                    baseDownloadTask.pause();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // This guards every button: without a successful setData there is no share content, so the
        // click is only reported to analytics.
        if (shareInfoBean == null || TextUtils.isEmpty(downloadUrl)) {
            ToastUtil.showToast(context, "未获取到分享内容");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // These are the platform codes reported to the listener: 1 Douyin, 2 WeChat, 3 Moments, 4
        // QQ, 5 QZone, 6 save locally, 7 one-key publish; 0 stays for any other id.
        int platformType = 0;
        if (v.getId() == R.id.douyin) {
            platformType = 1;
            downloadVideo(platformType);
        }
        if (v.getId() == R.id.weixin) {
            platformType = 2;
            downloadVideo(platformType);
        }
        // Moments and QZone share the ShareInfoBean directly, without downloading anything.
        if (v.getId() == R.id.pyq) {
            platformType = 3;
            if (shareInfoBean != null) {
                thirdUtil.shareWX(1, shareInfoBean);
            }
        }
        if (v.getId() == R.id.qq) {
            platformType = 4;
            downloadVideo(platformType);
        }
        if (v.getId() == R.id.qq_zone) {
            platformType = 5;
            if (shareInfoBean != null) {
                thirdUtil.shareQZone(shareInfoBean);
            }
        }
        if (v.getId() == R.id.tv_save_local) {
            platformType = 6;
            downloadVideo(platformType);
        }
        if (v.getId() == R.id.tv_one_key_publish) {
            platformType = 7;
            if (listener != null) {
                listener.goToPublish();
            }
        }
        // This is called for every click that passes the guard, while any download has only just
        // started, so it reports the choice rather than its outcome.
        if (listener != null) {
            listener.clickSharePlatform(platformType);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void downloadVideo(int platformType) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        // The query string is stripped before hashing, so URLs that differ only in their
        // parameters map to the same file; for example, a/v.mp4?t=1 and a/v.mp4?t=2 both hash
        // a/v.mp4.
        String substring = downloadUrl;
        if (downloadUrl.contains("?")) {
            int firstIndex = downloadUrl.indexOf("?");
            substring = downloadUrl.substring(0, firstIndex);
        }
        FileDownloadLog.NEED_LOG = true;
        // The first 20 characters of the MD5 string of the stripped URL form the file name.
        String name = MD5Util.getMD5Str(substring).substring(0, 20);//文件名称
        FileUtils.createOrExistsDir(path);//存储路径
        String fullPath = path + name + ".mp4";
        // Progress callbacks fire at most 100 times per download and no more often than every 50
        // ms.
        baseDownloadTask = FileDownloader.getImpl().create(downloadUrl).setPath(fullPath)
                .setCallbackProgressTimes(100).setCallbackProgressMinInterval(50);

        baseDownloadTask.setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                LogUtils.e("task", "pending-->" + soFarBytes + "--->" + totalBytes);
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // The percentage uses long arithmetic so that soFarBytes*100 cannot overflow an
                // int for large files; for example, 30,000,000 of 60,000,000 bytes gives
                // 3,000,000,000 / 60,000,000 = 50.
                dialog.setPercent(Math.abs((int) (soFarBytes * 100L / totalBytes)));
                LogUtils.e("task", "progress-->" + soFarBytes + "--->" + totalBytes);
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // On completion the steps run in this order: the dialog is set to 100 and
                // dismissed, the listener is given the path, the Douyin share starts, and then a
                // media scanner broadcast makes the file visible to gallery apps.
                dialog.setPercent(100);
                showSaveSuccessToast();
                dialog.dismiss();
                LogUtils.e("task", "completed-->");
                if (listener != null) {
                    listener.downloadSuccess(platformType, fullPath);
                }
                shareAction(platformType, fullPath);
                File file = new File(fullPath);
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file)));
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                LogUtils.e("task", "paused-->");
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // Dismissing here also runs the pause-on-dismiss check. The listener receives the
                // exception message, which can be null.
                dialog.dismiss();
                if (listener != null) {
                    listener.downloadFail(platformType, e.getMessage());
                }
                LogUtils.e("task", "error-->" + e.getMessage());
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                LogUtils.e("task", "warn-->");
            }
        });
        // The dialog is shown only if it is not already visible, so a download started while
        // another runs reuses it. start() is called only after the listener is attached.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        baseDownloadTask.start();
    }

    /**
     * The whole call is ignored if the URL is empty or the share bean is null, and the earlier
     * values are kept; otherwise all three values are replaced and a new ThirdUtil is built.
     */
    public void setData(String downloadPath, ShareInfoBean shareInfoBean, DownloadCallbackListener listener) {
        if (TextUtils.isEmpty(downloadPath)) {
            return;
        }
        if(shareInfoBean==null){
            return;
        }
        this.downloadUrl = downloadPath;
        this.shareInfoBean = shareInfoBean;
        this.listener = listener;
        thirdUtil = new ThirdUtil((AppCompatActivity) context);
    }

    /**
     * Shows a centred, long-duration toast with a custom layout, and returns it so a caller can
     * cancel it.
     */
    public Toast showSaveSuccessToast() {
        Toast toast = new Toast(context);
        View view = LayoutInflater.from(context).inflate(R.layout.toast_save_view, null);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
        return toast;
    }

    public interface DownloadCallbackListener {
        void downloadSuccess(int platformType, String loacalPath);

        void downloadFail(int platformType, String message);

        void goToPublish();

        void clickSharePlatform(int platformType);
    }

    /**
     * Only code 1 gets a follow-up share after the download: a new bean carrying the local file
     * path and share type 1. Every other code gets only the listener callbacks.
     */
    private void shareAction(int platformType, String loacalPath) {
        if (platformType == 1) {//抖音
            ShareInfoBean shareInfoBean = new ShareInfoBean();
            shareInfoBean.setShareResourceUrl(loacalPath);
            shareInfoBean.setShareType(1);//分享视频
            thirdUtil.shareDouYin(shareInfoBean);
        }
    }
}
