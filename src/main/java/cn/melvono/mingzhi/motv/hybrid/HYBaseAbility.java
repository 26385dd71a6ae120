/*
 * Static handlers for script calls made from an X5 WebView page. Picture picking and third-party
 * authorization are not done here: they are posted as HybridEvents on the default EventBus, tagged
 * with the web view's identity hash and the callback's sid, so a subscriber can route its answer
 * back. Saving an image is done here directly. It checks storage write permission and asks for it
 * through XPermission when it is missing, loads the base64 string into a Bitmap through
 * ImageLoadProxy, writes the Bitmap to the gallery, and reports HY_SUCCESS or HY_FAILED to the
 * page.
 */
package cn.melvono.mingzhi.motv.hybrid;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.jess.arms.listener.CallBitmapListener;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.jess.arms.utils.permission.PermissionListener;
import com.jess.arms.utils.permission.XPermission;
import com.obvano.jsbridge.core.X5JsCallback;
import com.tencent.smtt.sdk.WebView;
import com.pribenix.baseui.core.HybridEvent;
import com.pribenix.baseui.view.utils.BitmapUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class HYBaseAbility {
    /**
     * 上传图片
     */
    public static void showPicturePicker(WebView webView, JSONObject args, X5JsCallback callback){
        // When any argument is null nothing is posted and the callback is never invoked;
        // identityHashCode ignores any overridden hashCode, so the tag depends only on the
        // instance.
        if (webView != null && args != null && callback != null){
            EventBus.getDefault().post(new HybridEvent(HybridEvent.SHOW_PICTURE_PICKER, args.toString(), System.identityHashCode(webView), callback.getSid()));
        }
    }

    /**
     * 保存图片
     */
    public static void saveToPhoto(WebView webView, JSONObject args, X5JsCallback callback) {
        if (webView != null && args != null && callback != null) {
            // optString returns an empty string for an absent key, so missing data and empty data
            // both end in the failure toast, with no script callback.
            String imgBuffer = args.optString("imgBase64");
            if (TextUtils.isEmpty(imgBuffer)) {
                ToastUtil.showToast(webView.getContext(), "图片资源获取失败");
                return;
            }
            Context context = webView.getContext();
            //保存到相册
            if (context instanceof AppCompatActivity) {
                // When permission is already granted, the else branch runs the same load-and-save
                // steps without prompting.
                final int type = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (type != PackageManager.PERMISSION_GRANTED) {
                    new XPermission((AppCompatActivity) context).permissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                            .request(new PermissionListener() {
                                @Override
                                public void onSucceed() {
                                    // The image string goes straight to the loader, which hands
                                    // back either a Bitmap in onCall or a Drawable in onFail.
                                    ImageLoadProxy.into(context, imgBuffer, new CallBitmapListener() {
                                        @Override
                                        public void onCall(Bitmap bitmap) {
                                            // The gallery write runs before the toast and the
                                            // callback, so the page hears HY_SUCCESS only after
                                            // saveBitmapToCamera returns.
                                            BitmapUtils.getInstance().saveBitmapToCamera(context, bitmap, 0, "capture");
                                            ToastUtil.showToast(context, "已成功保存至相册");
                                            X5JsCallback.invokeJsCallback(callback, null, "HY_SUCCESS");
                                        }

                                        @Override
                                        public void onFail(Drawable handler) {
                                            ToastUtil.showToast(context, "保存至相册失败");
                                            X5JsCallback.invokeJsCallback(callback, null, "HY_FAILED");
                                        }
                                    });
                                }

                                @Override
                                public void onFiled() {
                                    ToastUtil.showToast(context, "保存至相册失败");
                                    X5JsCallback.invokeJsCallback(callback, null, "HY_FAILED");
                                }
                            });
                } else {
                    ImageLoadProxy.into(context, imgBuffer, new CallBitmapListener() {
                        @Override
                        public void onCall(Bitmap bitmap) {
                            BitmapUtils.getInstance().saveBitmapToCamera(context, bitmap, 0, "capture");
                            ToastUtil.showToast(context, "已成功保存至相册");
                            X5JsCallback.invokeJsCallback(callback, null, "HY_SUCCESS");
                        }

                        @Override
                        public void onFail(Drawable handler) {
                            ToastUtil.showToast(context, "保存至相册失败");
                            X5JsCallback.invokeJsCallback(callback, null, "HY_FAILED");
                        }
                    });
                }
            }
        } else if (webView != null) {
            ToastUtil.showToast(webView.getContext(), "图片资源获取失败");
        }
    }

    /**
     * 第三方授权
     */
    public static void thirdAuthorization(WebView webView, JSONObject args, X5JsCallback callback) {
        if (webView != null && args != null && callback != null){
            try {
                // Exceptions from building or posting the event are caught and printed, so they do
                // not propagate to the caller.
                EventBus.getDefault().post(new HybridEvent(HybridEvent.THIRD_AUTHORIZATION, args.toString(), System.identityHashCode(webView), callback.getSid()));
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取对象中的double
     * @param param json对象
     * @param key  字段名称
     * @return 字段值，解析失败时返回-1
     */
    private static double getDouble(JSONObject param,String key){
        Gson gson = new Gson();
        HashMap map = gson.fromJson(param.toString(),HashMap.class);
        if(map==null){
            return -1;
        }
        double number = (double) map.get(key);
        return number;
    }

    private static String getValue(JSONObject jsonObject, String key){
        return jsonObject.optString(key);
    }
}
