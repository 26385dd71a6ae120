/*
 * Uploads one local file to OSS under a randomised object key and reports progress, completion or
 * failure to an OnUploadToOOSResultListener. Each instance builds its own OSSClient in initData,
 * with default client settings and the main STS credential URL. Only the constructor that takes a
 * file name and path sets up what asyncPutObjectFromLocalFile needs. The upload runs
 * asynchronously, and the listener is called from the SDK's progress and completion callbacks.
 */
package com.pribenix.videosession.im.oss;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.jess.arms.app.AppGlobal;
import com.jess.arms.net.UrlHub;
import com.pribenix.videosession.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class UploadFileToOSS {
    private OSS oss = null;
    public String bucket;
    boolean issave = false;
    int index = 0;
    private String filePath;
    private String fileName;
    OSSAsyncTask uploadAnswerinfoTask;
    ArrayList<File> filelist;
    private File file;//准备上传的文件
    Context context;
    public UploadFileToOSS(Context context) {
        this.context = context;
        initData();
    }

    /**
     * The only constructor that fills fileName and filePath; the others leave fileName null, so an
     * upload from them returns at once.
     */
    public UploadFileToOSS(Context context, String fileName, String uploadFilePath) {
        this.context = context;
        this.filePath = uploadFilePath;
        this.fileName = fileName;
        initData();
    }

    public UploadFileToOSS(Context context, String Bucket, ArrayList<File> list, String filetype) {
        this.context = context;
        this.bucket = Bucket;
        this.filelist = list;
        initData();
    }

    public void initData() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Uses a default ClientConfiguration, without the timeout and retry limits that OssManager
        // sets.
        oss = new OSSClient(AppGlobal.mApp, OssConfig.OSS_ENDPOINT, new OSSAuthCredentialsProvider(OssConfig.OSS_STS_SERVER), new ClientConfiguration());
    }

    /**
     * Returns silently, without calling the listener, when fileName is empty or filePath names no
     * existing file.
     */
    public void asyncPutObjectFromLocalFile(final BaseManager.OnUploadToOOSResultListener listener) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        // Six-digit number from 100000 to 999999; for example, random 0.5 gives (0.5*9+1)*100000 =
        // 550000. It makes same-named uploads less likely to share a key.
        int num = (int) ((Math.random() * 9 + 1) * 100000);
        String objectKey = String.format(AppGlobal.mApp.getString(R.string.oss_upload_object_name),String.valueOf(num), fileName);
        // Local variable, separate from the file field, which this method leaves unset.
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        // The bucket is read from UrlHub, not from the bucket field.
        PutObjectRequest put = new PutObjectRequest(UrlHub.instance().getBucketName(), objectKey,file.getAbsolutePath());
        put.setCRC64(OSSRequest.CRC64Config.YES);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                // Percent rounded up: 512 of 2048 bytes gives 25, and 1 of 300 gives 1.
                int per = (int) Math.ceil(((double) currentSize / (double) totalSize) * 100);
                listener.onProgress(per);
            }
        });
        // 异步上传
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.i("===========", "oss图片上传成功");
                // Passes the caller's fileName, not the generated objectKey, with 0 as the first
                // argument.
                listener.onUploadCompleted(0,fileName);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                // Reports 0 for any failure; client and service details reach only the log.
                listener.onError(0);
            }
        });
    }

}
