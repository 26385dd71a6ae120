package cn.melvono.mingzhi.motv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.melvono.mingzhi.motv.wxapi.WXPayEntryActivity;

/** WeChat pay (a class of its own: the film page opens through ARouter without a context). */
@RunWith(RobolectricTestRunner.class)
public class WeChatPayTest {

    // On a phone without WeChat, WeChat pay says so and orders nothing; a payment WeChat reports cancelled says so
    @Test
    public void weChatPayWithoutWeChatOrdersNothingAndACancelledPaymentSaysSo() {
        Activity main = TicketFlow.login("13900000019");
        TicketFlow.see(main, () -> AppHarness.describe(main).contains("人想看"));
        Activity pay = TicketFlow.buy(main);
        AppHarness.click(pay, R.id.rl_pay_wechat);
        AppHarness.click(pay, R.id.btn_pay);
        assertEquals("您还没有安装微信", MineFlow.toast());
        assertTrue(AppHarness.server().requests().stream().noneMatch(r -> r.startsWith("POST /pay/directPay")));

        Bundle cancelled = new Bundle();
        PayResp answer = new PayResp();
        answer.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        answer.toBundle(cancelled);
        WeChatTest.fromWeChat(WXPayEntryActivity.class.getName(), cancelled);
        Activity entry = AppHarness.next();
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }

}
