package com.pribenix.videosession.im.oss;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Uploads a local file to the bucket and answers, on the main thread, with its public url.
 */
public class OssService {
    private final OSS oss;
    private final String bucket;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface UploadListener {
        void onSuccess(String url);

        void onFailure();
    }

    public OssService(OSS oss, String bucket) {
        this.oss = oss;
        this.bucket = bucket;
    }

    public void asyncUploadFile(String object, String localFile, UploadListener listener) {
        upload(new PutObjectRequest(bucket, object, localFile), listener);
    }

    public void asyncUploadImg(String object, String localFile, UploadListener listener) {
        PutObjectRequest put = new PutObjectRequest(bucket, object, localFile);
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType("image/jpeg");
        put.setMetadata(metadata);
        upload(put, listener);
    }

    private void upload(PutObjectRequest put, UploadListener listener) {
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                String url = oss.presignPublicObjectURL(bucket, request.getObjectKey());
                mainHandler.post(() -> listener.onSuccess(url));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                mainHandler.post(listener::onFailure);
            }
        });
    }
}
