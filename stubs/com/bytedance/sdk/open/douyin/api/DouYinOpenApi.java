// Stand-in for the Douyin open SDK in this project: share reports false (no Douyin app to hand over to). Douyin's answer
// comes back as an intent whose int extra "douyin.errorCode" is the response's error code (0 success, -2 cancelled);
// handleIntent hands it on as a response, and reports an error intent only when the intent holds no answer.
package com.bytedance.sdk.open.douyin.api;

import android.content.Intent;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.aweme.share.Share;

public class DouYinOpenApi {
    private static final String ERROR_CODE = "douyin.errorCode";

    public boolean share(Share.Request request) {
        return false;
    }

    public boolean handleIntent(Intent intent, IApiEventHandler handler) {
        if (intent == null || !intent.hasExtra(ERROR_CODE)) {
            if (handler != null) handler.onErrorIntent(intent);
            return false;
        }
        BaseResp resp = new BaseResp();
        resp.errorCode = intent.getIntExtra(ERROR_CODE, BaseResp.CANCEL);
        if (handler != null) handler.onResp(resp);
        return true;
    }
}
