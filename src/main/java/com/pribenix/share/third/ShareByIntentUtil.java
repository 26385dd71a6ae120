/*
 * Shares text or a file with other apps through an ACTION_SEND intent. A Builder collects the
 * settings and build copies them into an instance. shareBySystem then validates them with
 * checkShareParam, gets an intent from createShareIntent, optionally wraps it in a chooser and
 * starts it, with a request code when one was set. The static shareExcelFile path downloads a file
 * on a background thread, turns the saved path into a FileProvider Uri on the UI thread and shares
 * it through the same builder.
 */
package com.pribenix.share.third;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class ShareByIntentUtil {

    private static final String TAG = "ShareByIntentUtil";

    /**
     * Starts the share and supplies the package manager; if it is null, checkShareParam rejects
     * the share.
     */
    private Activity activity;

    /**
     * Expected to be one of the ShareByIntentContentType strings; any other value makes
     * createShareIntent return null.
     */
    private String contentType;

    private String title;

    private Uri shareFileUri;

    private String contentText;

    private String componentPackageName;

    private String componentClassName;

    private int requestCode;

    private boolean forcedUseSystemChooser;

    /**
     * excel 分享回调
     */
    public final static int FILE_EXCEL_SHARE_CODE = 1003;

    private ShareByIntentUtil(Builder builder) {
        this.activity = builder.activity;
        this.contentType = builder.contentType;
        this.title = builder.title;
        this.shareFileUri = builder.shareFileUri;
        this.contentText = builder.textContent;
        this.componentPackageName = builder.componentPackageName;
        this.componentClassName = builder.componentClassName;
        this.requestCode = builder.requestCode;
        this.forcedUseSystemChooser = builder.forcedUseSystemChooser;
    }

    /**
     * 分享
     */
    public void shareBySystem() {
        // Does nothing when checkShareParam fails, for example TEXT with empty contentText or a
        // file type with a null Uri.
        if (checkShareParam()) {

            Intent intent = createShareIntent();
            if (intent == null) {
                return;
            }

            // A null title becomes "" before it reaches the chooser, and the replacement is kept
            // in the field.
            if (title == null) {
                title = "";
            }

            if (forcedUseSystemChooser) {
                intent = Intent.createChooser(intent, title);
            }

            // When no activity resolves the intent, the share is skipped without any signal; an
            // exception from starting it is only logged.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                try {
                    if (requestCode != -1) {
                        activity.startActivityForResult(intent, requestCode);
                    } else {
                        activity.startActivity(intent);
                    }
                } catch (Exception e) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
            }
        }
    }

    /**
     * Builds the ACTION_SEND intent for contentType: TEXT carries contentText, the four media
     * types carry shareFileUri with read permission, and any other type yields null.
     */
    private Intent createShareIntent() {
        Intent shareIntent = new Intent();

        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.addCategory(Intent.CATEGORY_DEFAULT);

        if (!TextUtils.isEmpty(componentPackageName)
                && !TextUtils.isEmpty(componentClassName)) {
            shareIntent.setComponent(new ComponentName(componentPackageName, componentClassName));
        }

        // A switch on a String calls hashCode, so a null contentType would throw here;
        // checkShareParam has already rejected null and empty types.
        switch (contentType) {
            case ShareByIntentContentType.TEXT:
                shareIntent.putExtra(Intent.EXTRA_TEXT, contentText);
                shareIntent.setType(ShareByIntentContentType.TEXT);
                break;

            case ShareByIntentContentType.VIDEO:
            case ShareByIntentContentType.AUDIO:
            case ShareByIntentContentType.IMAGE:
            case ShareByIntentContentType.FILE:

                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
                shareIntent.setType(contentType);
                shareIntent.putExtra(Intent.EXTRA_STREAM, shareFileUri);
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Read permission lets the receiving app open a content Uri, such as the
                // FileProvider one built in shareExcelFile.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // On KitKat and below, read access is also granted directly to every package that
                // resolves the intent, in addition to the flag.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    List<ResolveInfo> resInfoList = activity.getPackageManager()
                            .queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        activity.grantUriPermission(packageName, shareFileUri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                }

                break;
            default:
                // shareBySystem treats this null as nothing to share.
                shareIntent = null;
                break;
        }
        return shareIntent;
    }

    /**
     * 检查分享参数
     */
    private boolean checkShareParam() {
        // Rejects a null activity or an empty type, then requires contentText for TEXT and
        // shareFileUri for every other type; it does not check the type against the known list.
        if (activity == null) {
            return false;
        }
        if (TextUtils.isEmpty(contentType)) {
            return false;
        }

        if (ShareByIntentContentType.TEXT.equals(contentType)) {
            if (TextUtils.isEmpty(contentText)) {
                return false;
            }
        } else {
            if (shareFileUri == null){
                return false;
            }
        }

        return true;
    }


//=======================分享excel====start==========================================================

    public static void shareExcelFile(final Activity mActivity, final String title, final String url) {

        // Runs downExcelFile on a new thread because it blocks on network and disk, then returns
        // to the UI thread to build the Uri; a null or empty path means no share.
        new Thread(() -> {
            String pathName = downExcelFile(url, title);
            mActivity.runOnUiThread(() -> {
                if (!TextUtils.isEmpty(pathName)) {
                    try {
                        String packageName = mActivity.getApplication().getPackageName();
                        // This reads the packageName field of PackageInfo, so the authority
                        // becomes the package name plus ".installapk"; getUriForFile throws if no
                        // FileProvider has that authority.
                        String packageVersionName = mActivity.getApplication().getPackageManager().getPackageInfo(packageName, 0).packageName;
                        Uri uri = FileProvider.getUriForFile(mActivity, packageVersionName + ".installapk", new File(pathName));
                        new ShareByIntentUtil.Builder(mActivity)
                                .setContentType(ShareByIntentContentType.FILE)
                                .setShareFileUri(uri)
                                .setTitle(title)
                                .setOnActivityResult(FILE_EXCEL_SHARE_CODE).build().shareBySystem();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }).start();


    }

    /**
     * Downloads url into pribenix_temp_file under external storage and returns the saved path, or
     * null on any failure.
     */
    public static String downExcelFile(String url, String pTitle) {
        String path = "";
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            String sdCard = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/pribenix_temp_file";
            Log.i("DOWNLOAD", "startTime=" + System.currentTimeMillis());
            // With no title, the file name is the URL's last segment without its query: a URL
            // ending in /a/report.xlsx?t=1 gives "report.xlsx?t=1", cut at index 11 to
            // "report.xlsx".
            if (TextUtils.isEmpty(pTitle)) {
                String temp = url.substring(url.lastIndexOf("/") + 1);
                int queryIndex = temp.indexOf("?");
                pTitle = queryIndex >= 0 ? temp.substring(0, queryIndex) : temp;

            }
            URL myURL = new URL(url);
            URLConnection conn = myURL.openConnection();
            conn.connect();
            is = conn.getInputStream();
            // getContentLength returns -1 when the length is unknown; zero or less aborts through
            // the catch, so the method returns null.
            int fileSize = conn.getContentLength();// 根据响应获取文件大小
            if (fileSize <= 0) throw new RuntimeException("无法获知文件大小 ");
            if (is == null) throw new RuntimeException("jStream jStream null");
            File file1 = new File(sdCard);
            if (!file1.exists()) {
                file1.mkdirs();
            }
            path = sdCard + "/" + pTitle; // 把数据存入路径+文件名
            File mFile = new File(path);
            // Rejects a title that resolves outside the temp directory, such as one containing
            // ../, before anything is written.
            if (!isInsideDir(file1, mFile)) {
                is.close();
                throw new RuntimeException("invalid file name");
            }
            if (mFile.exists()) {
                mFile.delete();
            }
            fos = new FileOutputStream(path);
            // Copies in 1 KB chunks until read returns -1; if the copy fails, the partly written
            // file is not removed.
            byte buf[] = new byte[1024];
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            is.close();
            fos.close();
        } catch (Exception e) {
            // Every exception, including the size and name checks above, turns into a null result
            // and nothing is logged.
            path = null;
        } finally {
            closeQuietly(is);
            closeQuietly(fos);
        }
        return path;
    }

    /**
     * Compares canonical paths, so .. segments and symbolic links are resolved before the prefix
     * test.
     */
    private static boolean isInsideDir(File dir, File file) throws java.io.IOException {
        // The trailing separator keeps a sibling such as "pribenix_temp_file2" from matching the
        // prefix.
        String dirPath = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(dirPath);
    }

    /**
     * Skips null streams and discards any IOException, so cleanup in finally cannot override the
     * method's result.
     */
    private static void closeQuietly(java.io.Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (java.io.IOException ignored) {
        }
    }

//=======================分享excel====end==========================================================

    public static class Builder {
        /**
         * Builder defaults are the FILE type, no request code (-1) and the chooser turned on; the
         * activity is set only by the constructor.
         */
        private Activity activity;

        private String contentType = ShareByIntentContentType.FILE;

        private String title;

        private Uri shareFileUri;

        private String textContent;

        private String componentPackageName;

        private String componentClassName;

        private int requestCode = -1;

        private boolean forcedUseSystemChooser = true;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setShareFileUri(Uri shareFileUri) {
            this.shareFileUri = shareFileUri;
            return this;
        }

        public Builder setTextContent(String textContent) {
            this.textContent = textContent;
            return this;
        }

        /**
         * Both names must be non-empty; if either is empty, the component is ignored and the
         * intent stays open to any handler.
         */
        public Builder setShareToComponent(String componentPackageName, String componentClassName) {
            this.componentPackageName = componentPackageName;
            this.componentClassName = componentClassName;
            return this;
        }

        /**
         * Any value other than -1 makes shareBySystem call startActivityForResult with that code.
         */
        public Builder setOnActivityResult(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /**
         * Passing false starts the bare ACTION_SEND intent with no chooser, and title then goes
         * unused.
         */
        public Builder forcedUseSystemChooser(boolean forcedUseSystemChooser) {
            this.forcedUseSystemChooser = forcedUseSystemChooser;
            return this;
        }

        public ShareByIntentUtil build() {
            return new ShareByIntentUtil(this);
        }
    }
}
