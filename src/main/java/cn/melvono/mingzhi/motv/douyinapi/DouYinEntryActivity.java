/*
 * Receives the result that the Douyin open SDK returns through this activity's launching intent,
 * shows a toast for success, cancellation or failure, and then closes the activity.
 */
package cn.melvono.mingzhi.motv.douyinapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.melvono.mingzhi.motv.utils.ToastUtil;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public class DouYinEntryActivity extends AppCompatActivity implements IApiEventHandler {
    private DouYinOpenApi douYinOpenApi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object is built and at once asked to parse the intent; the SDK then calls back
        // onReq, onResp or onErrorIntent on this activity.
        douYinOpenApi = DouYinOpenApiFactory.create(this);
        douYinOpenApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Success is checked before cancellation; any response that is neither gets the failure
        // toast.
        if (resp.isSuccess()) {
            ToastUtil.showToast(this, "分享成功");
        } else if (resp.isCancel()) {
            ToastUtil.showToast(this, "分享取消");
        } else {
            ToastUtil.showToast(this, "分享失败");
        }
        finish();
    }

    @Override
    public void onErrorIntent(Intent intent) {
        ToastUtil.showToast(this, "分享失败");
        finish();
    }
}
