/*
 * Payment fields are collected on WXPayBuilder through chained setters, wrapped into a WXPayUtils
 * by build, and copied one by one into a PayReq by toWXPayNotSign. The builder is held by
 * reference, so changing it after build changes what a later call sends. No field is checked: a
 * setter never called leaves its PayReq field null.
 */
package cn.melvono.mingzhi.motv.pay.wxpay;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands a server-signed prepay order to WeChat; the result arrives in WXPayEntryActivity.
 */
public class WXPayUtils {

    /**
     * Read only when toWXPayNotSign runs, not at build time, so the builder's values at call time
     * are what get sent.
     */
    private final WXPayBuilder builder;

    private WXPayUtils(WXPayBuilder builder) {
        this.builder = builder;
    }

    /**
     * Sends the order as the server signed it (no signing on the phone).
     */
    public void toWXPayNotSign(Context context, String appId) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        // Registration uses the appId argument, while the request carries builder.appId. The two
        // are set independently, and nothing here compares them.
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = builder.appId;
        req.partnerId = builder.partnerId;
        req.prepayId = builder.prepayId;
        req.packageValue = builder.packageValue;
        req.nonceStr = builder.nonceStr;
        req.timeStamp = builder.timeStamp;
        req.sign = builder.sign;
        // sendReq only hands the request to WeChat. Its boolean result is not kept, so this method
        // gives the caller no sign of whether WeChat could be opened.
        api.sendReq(req);
    }

    public static class WXPayBuilder {
        private String appId;
        private String partnerId;
        private String prepayId;
        private String packageValue;
        private String nonceStr;
        private String timeStamp;
        private String sign;

        public WXPayBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public WXPayBuilder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public WXPayBuilder setPrepayId(String prepayId) {
            this.prepayId = prepayId;
            return this;
        }

        public WXPayBuilder setPackageValue(String packageValue) {
            this.packageValue = packageValue;
            return this;
        }

        public WXPayBuilder setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
            return this;
        }

        public WXPayBuilder setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public WXPayBuilder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public WXPayUtils build() {
            return new WXPayUtils(this);
        }
    }
}
