/*
 * Fetches a URL on a new thread, writes the response body into a target file, and reports the
 * result to a caller-supplied Handler as a Message tagged with the caller's key. If the target
 * file already exists, or the URL is unusable, the answer is sent at once from the calling thread.
 * Otherwise the worker thread turns HTTP, I/O and connectivity outcomes into what/arg1 codes. A
 * partial file left by a failed transfer is deleted before the failure is posted, so a later
 * call's existence check does not report it as a finished download.
 */
package com.jess.arms.utils;

import android.os.Handler;
import android.os.Message;

import com.jess.arms.app.AppGlobal;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 类描述：下载工具类
 */
public class DownloadUtils {

    /**
     * The local status is compared against this after the finally block; the messages themselves
     * carry the literals 0 and -1 in what.
     */
    public static final int STATE_SUCCESS = 0;
    public static final int STATE_FAIL = 1;


    /**
     * Downloads httpUrl into finalSaveFile on a new thread and reports to handler with key in
     * msg.obj. On success what is 0. On failure what is -1 and arg1 holds the HTTP code or a
     * network status, or -1 for an unusable URL. The two early returns post from the calling
     * thread.
     */
    public static void download(final String httpUrl, final String finalSaveFile, final Handler handler, final String key) {
        File saveFileDir = new File(finalSaveFile); //下载文件保存地址
        // An existing file counts as done. The message keeps the default what of 0, so the handler
        // sees the same code as a fresh success, and no request is made.
        if (saveFileDir.exists()) {
            Message msg = new Message();
            msg.obj = key;
            handler.sendMessage(msg);
            return;
        }
        if ("".equals(httpUrl) || httpUrl == null || !(httpUrl.startsWith("https://") || httpUrl.startsWith("http://"))) { //httpUrl为空或不为https://、http://协议头
            Message msg = new Message();
            msg.what = -1;
            msg.arg1 = -1;
            msg.obj = key;
            handler.sendMessage(msg);
            return;
        }
        LogUtils.i("DownloadUtils", "saveFile = " + finalSaveFile);
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Stays -1 unless the copy loop runs to the end. Any exception skips the
                // assignment to 0 and leads to the network-status failure message.
                int status = -1;// 下载成功时置为 STATE_SUCCESS
                HttpURLConnection conn = null;
                FileOutputStream fos = null;
                InputStream is = null;
                try {
                    URL url = new URL(httpUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    // 配置连接参数
                    conn.setConnectTimeout(30000);
                    conn.setReadTimeout(30000);
                    int code = conn.getResponseCode(); // 200 成功 500 404
                    // Only exactly 200 is accepted. Any other code, such as 404 or 500, posts what
                    // -1 with that code in arg1.
                    if (code == 200) {
                        is = conn.getInputStream();
                        // 建立连接，写到指定位置，写完返回
                        fos = new FileOutputStream(finalSaveFile);
                        // 一边读一边写
                        int total = conn.getContentLength();
                        int len = 0;
                        byte[] buf = new byte[1024];
                        // Copies in 1 KB chunks until read returns -1 at end of stream.
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                    } else {
                        Message msg = new Message();
                        msg.what = -1;
                        msg.arg1 = code;
                        msg.obj = key;
                        handler.sendMessage(msg);
                        // The finally block still runs after this return, so the connection is
                        // disconnected. fos was never opened here, so no file is deleted.
                        return;
                    }
                    // 上面都ok的话，接着该干嘛干嘛
                    status = 0;
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A non-null fos means the target file was created, so a failed copy removes
                    // it. With status 0 the finished file is kept.
                    if (status != STATE_SUCCESS && fos != null) {
                        new File(finalSaveFile).delete();
                    }
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Disconnecting releases the connection whether the download succeeded or
                    // failed.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }

                switch (status) {
                    case STATE_SUCCESS: {
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = key;
                        handler.sendMessage(msg);
                        break;
                    }
                    default: {
                        Message msg = new Message();
                        msg.what = -1;
                        // -5 marks a failure while the network still looks reachable; with no
                        // connection, arg1 gets the fixed no-network code instead. Example: a read
                        // timeout on a working connection posts what -1, arg1 -5. AppGlobal.mApp
                        // must be set before this runs.
                        int netStatus = -5;
                        if (!BaseSystemUtils.isNetworkAvailable(AppGlobal.mApp)) {
                            // 无网络
                            netStatus = 502002007;
                        }
                        msg.arg1 = netStatus;

                        msg.obj = key;
                        handler.sendMessage(msg);
                    }
                    break;
                }
            }
        }.start();
    }
}
