/*
 * Each call starts its own thread, and toALiPay returns at once, so the caller learns the outcome
 * only from the EventBus event. The event is posted from that worker thread. The constructor is
 * private, so ALiPayBuilder.build is the only way to get an instance.
 */
package cn.melvono.mingzhi.motv.pay.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.pribenix.baseui.core.MessageEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs an Alipay order string through the Alipay SDK off the main thread and posts the outcome:
 * event 102 (result, resultStatus) when paid, -102 (memo, resultStatus) otherwise.
 */
public class ALiPayUtils {

    private static final String PAID = "9000";

    private ALiPayUtils() {
    }

    public void toALiPay(final Activity activity, final String orderInfo) {
        new Thread(() -> {
            // These defaults hold when the SDK returns no map or throws. The status then stays at
            // a value that is not PAID, so the -102 event goes out with an empty memo or the
            // exception message.
            String status = "4000";
            String result = "";
            String memo = "";
            try {
                // payV2 blocks until the payment screen returns, which is why it runs on this
                // thread and not the caller's.
                Map<String, String> answer = new PayTask(activity).payV2(orderInfo, true);
                if (answer != null) {
                    // String.valueOf turns a missing resultStatus into the text "null", which
                    // never equals PAID, so such a reply counts as failed.
                    status = String.valueOf(answer.get("resultStatus"));
                    result = answer.get("result");
                    memo = answer.get("memo");
                }
            } catch (Exception e) {
                memo = String.valueOf(e.getMessage());
            }
            if (PAID.equals(status)) {
                EventBus.getDefault().post(new MessageEvent(102, result, status));
            } else {
                EventBus.getDefault().post(new MessageEvent(-102, memo, status));
            }
        }).start();
    }

    public static class ALiPayBuilder {
        public ALiPayUtils build() {
            return new ALiPayUtils();
        }
    }
}
