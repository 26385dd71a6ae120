/*
 * Holds two nested callbacks, one for a yes/no result and one for upload progress, error and
 * completion.
 */
package com.pribenix.videosession.im.oss;

public class BaseManager {

    public interface OnBrowseResponse {
        void onResult(boolean success);
    }
    /**
     * 上传结果回调
     */
    public interface OnUploadToOOSResultListener {
        void onProgress(int progress);

        void onError(int message);

        void onUploadCompleted(int path, String fileName);
    }
}
