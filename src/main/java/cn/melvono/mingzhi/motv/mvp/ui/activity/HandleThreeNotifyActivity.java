/*
 * Short-lived entry point for a tapped push notification. onCreate reads the "pushMsg" extra and
 * parses it with Gson into GTTransmitMsgBean. It stores the notice id and hands the message id and
 * URL to NotificationTransport. Then it opens the main screen and finishes itself. The main screen
 * is opened even when the extra is missing or empty.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import cn.melvono.mingzhi.motv.bean.GTTransmitMsgBean;
import cn.melvono.mingzhi.motv.utils.NotificationTransport;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.jess.arms.app.BaseApplication;
import com.jess.arms.utils.BaseSharePreferenceUtill;

public class HandleThreeNotifyActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleData();
        ARouter.getInstance().build("/app/MainActivity").navigation(this);
        // Finishing right after the navigation keeps this activity off the back stack.
        finish();
    }

    private void handleData() {
        String stringExtra = getIntent().getStringExtra("pushMsg");
        Log.i("pushMsg", ">>>>" + stringExtra);
        if (TextUtils.isEmpty(stringExtra)) {
            return;
        }
        GTTransmitMsgBean bean = new Gson().fromJson(stringExtra, GTTransmitMsgBean.class);
        if (bean != null && bean.notice != null && !TextUtils.isEmpty(bean.notice.id)) {
            BaseSharePreferenceUtill.saveStringData(BaseApplication.getInstance().getApplicationContext(), "noticeId", bean.notice.id);
        }
        if(bean != null && !TextUtils.isEmpty(bean.getUrl())){
            NotificationTransport.getInstance(this).transport(bean.getMsgId(), bean.getUrl());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
