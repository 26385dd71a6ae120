/*
 * Decides whether to offer an app update, shows the update dialog and, after confirmation,
 * downloads the APK into the download cache directory under a fixed file name while a progress
 * dialog is shown. When the download completes it starts the system installer for that file.
 * versionDialog creates the shared static downloadingDialog that the download listener later uses,
 * so a download started from the dialog's confirm button relies on that dialog already existing.
 * Each new dialog replaces the previous one.
 */
package com.pribenix.baseui.view.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;

import com.jess.arms.bean.VersionBean;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.ToastUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.R;
import com.pribenix.baseui.view.widget.dialog.CheckVersionDialog;
import com.pribenix.baseui.view.widget.dialog.DownloadingDialog;

import java.io.File;

/**
 * 描       述：检查版本更新
 */
public class VersionUtil {

    /**
     * A single fixed file name: checkLocalPath deletes any old copy before a download, and install
     * looks for the file under this name afterwards.
     */
    private static final String APK_NAME = "smartCinema.apk";
    /**
     * Set in versionDialog and read by the download listener callbacks. Each call of versionDialog
     * replaces it with a new instance.
     */
    public static DownloadingDialog downloadingDialog;
    public static boolean check;

    /**
     * An updateType other than 1 or 2 shows nothing.
     */
    public static void showUpdataDialogNew(Activity context, VersionBean versionBean) {
        CheckVersionDialog allUpdateVersionDialog = new CheckVersionDialog(context);
        allUpdateVersionDialog.setCanNotDismiss();
        if (versionBean.updateType == 1) {//非强制升级
            // When no cancel time is stored, the optional update is offered right away.
            if (!TextUtils.isEmpty(DataHelper.getStringSF(context, "update_cancel_time"))) {
                // 距上次取消超过三天才再次提示
                if (System.currentTimeMillis() - Long.valueOf(DataHelper.getStringSF(context, "update_cancel_time")) > 259200000L) {
                    versionDialog(context, allUpdateVersionDialog, versionBean);
                }
            } else {
                versionDialog(context, allUpdateVersionDialog, versionBean);
            }

        } else if (versionBean.updateType == 2) {//强制升级
            versionDialog(context, allUpdateVersionDialog, versionBean);
        }

    }

    /**
     * 在设置中检查更新
     * @param context
     * @param versionBean
     */
    public static void showUpdataDialogBySettingActivity(Activity context, VersionBean versionBean) {
        // Unlike showUpdataDialogNew, no stored cancel time is checked here, so an optional update
        // is always offered. Both branches do the same thing, and any other updateType shows
        // nothing.
        CheckVersionDialog allUpdateVersionDialog = new CheckVersionDialog(context);
        allUpdateVersionDialog.setCanNotDismiss();
            if (versionBean.updateType == 1) {//非强制升级
                versionDialog(context, allUpdateVersionDialog, versionBean);

            } else if (versionBean.updateType == 2) {//强制升级
                versionDialog(context, allUpdateVersionDialog, versionBean);
            }

    }

    private static void versionDialog(Activity context, CheckVersionDialog allUpdateVersionDialog, VersionBean versionBean) {
        if (versionBean == null) return;
        // Without tips text no dialog is shown, and downloadingDialog is then not replaced either.
        if (TextUtils.isEmpty(versionBean.tips)) return;

        DialogUtils.showDialog(context, allUpdateVersionDialog);
        downloadingDialog = new DownloadingDialog(context);

        // The raw updateType is handed to the dialog, which decides from it whether a cancel
        // button appears.
        allUpdateVersionDialog.hasCancelBtn(versionBean.updateType);
        allUpdateVersionDialog.setContent(versionBean.tips);
        // The confirm button starts the download first, then closes the dialog and reports the
        // click to the analytics helper.
        allUpdateVersionDialog.setConfirmOnClicklistener(view -> {
            startUpdate(context, versionBean);
            allUpdateVersionDialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    private static void startUpdate(final Context context, VersionBean versionBean) {
        // Removes any earlier APK so the download writes a fresh file to the same path.
        checkLocalPath(context);
        final String path = BaseSystemUtils.getAPKDownloaderCacheDir(context) + File.separator + APK_NAME;
        FileDownloader.getImpl().create(versionBean.downloadUrl)
                .setPath(path)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
                    }

                    @Override
                    protected void connected(final BaseDownloadTask task, final String etag, final boolean isContinue, final int soFarBytes, final int totalBytes) {
                    }

                    @Override
                    protected void started(BaseDownloadTask task) {
                        super.started(task);
                        // The isShowing check keeps the dialog from being shown twice. The cancel
                        // text is hidden, so the user cannot close the progress dialog during the
                        // download.
                        if (!downloadingDialog.isShowing()) {
                            downloadingDialog.show();
                            downloadingDialog.setCancelTvIsShow(View.GONE);
                            downloadingDialog.setTvMsgContent("下载中...");
                        }
                    }

                    @Override
                    protected void progress(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
                        LogUtils.i("soFarBytes:" + soFarBytes + ",totalBytes:" + totalBytes);
                        // Both byte counts are turned into whole kilobytes before the percentage
                        // is computed. For example, 512000 of 2048000 bytes gives 500 and 2000 KB,
                        // and 500 * 100 / 2000 = 25 percent.
                        int percent = soFarBytes / 1024;
                        int percent1 = totalBytes / 1024;
                        // 总大小未知或不足 1KB 时无法计算进度
                        if (percent1 == 0) {
                            return;
                        }
                        int p = percent * 100 / percent1;
                        // Math.abs turns a negative result into a positive percentage.
                        downloadingDialog.setPercent(Math.abs(p));
                    }

                    @Override
                    protected void error(final BaseDownloadTask task, final Throwable e) {
                        // A lack of storage space gets its own message. Every other failure shows
                        // the general download-failed text.
                        if (e instanceof FileDownloadOutOfSpaceException) {
                            ToastUtil.showToast(context, R.string.version_out_size);
                        } else {
                            ToastUtil.showToast(context, R.string.version_download_fail);
                        }
                        LogUtils.e("download fail:", e);
                        downloadingDialog.dismiss();
                    }

                    @Override
                    protected void paused(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
                    }

                    @Override
                    protected void completed(final BaseDownloadTask task) {
                        // The bar is set to 100 before the dialog closes, and then the installer
                        // is started for the downloaded file.
                        ToastUtil.showToast(context, R.string.version_download_success);
                        downloadingDialog.setPercent(100);
                        downloadingDialog.dismiss();
                        install(context);
                    }

                    @Override
                    protected void warn(final BaseDownloadTask task) {
                    }

                    @Override
                    protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
                    }
                }).start();
    }

    /**
     * Creates the cache directory if needed and deletes an existing APK with the same name. The
     * results of mkdirs and delete are not checked.
     */
    private static void checkLocalPath(Context context) {
        String path = BaseSystemUtils.getAPKDownloaderCacheDir(context);
        File destDir = new File(path);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        File apkFile = new File(destDir, APK_NAME);
        if (apkFile.exists()) {
            apkFile.delete();
        }
    }

    /**
     * Does nothing if the downloaded file is not there, for example after a download that failed.
     */
    private static void install(Context context) {
        try {
            String path = BaseSystemUtils.getAPKDownloaderCacheDir(context);
            File mFile = new File(path, APK_NAME);
            if (!mFile.exists()) {
                return;
            }
            if (Build.VERSION.SDK_INT <=  Build.VERSION_CODES.M) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK is needed because the context may not be an Activity when the install
                // is started from the download callback.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.parse("file://" + mFile.toString()), "application/vnd.android.package-archive");
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The authority is the package name plus ".installapk", and it must match a
                // FileProvider declared with that authority, otherwise getUriForFile throws.
                Uri contentUri = FileProvider.getUriForFile(context, BaseSystemUtils.getPackageName()+".installapk", mFile);
                // Grants the installer read access to the content URI; without it the installer
                // could not open the file.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // Any exception, such as one thrown by getUriForFile or startActivity, is only logged,
            // and no install screen appears.
            LogUtils.e("", e);
        }
    }
}
