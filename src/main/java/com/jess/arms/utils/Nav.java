package com.jess.arms.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.bean.ShareInfoBean;

/**
 * Navigation shortcuts over ARouter. toUri hands an in-app link (smartcinema://...) to the app's
 * own VIEW handler (RouterActivity), which maps its host to a page.
 */
public class Nav {
    /**
     * Where the login screen was opened from; set by LoginActivity from its "fromWhere" extra and
     * read after login to decide where to go (1 and 3: main page, 2: back, 5: event only).
     */
    public static int loginFromWhere = 1;

    public static void toUri(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.e("Nav", "no handler for " + url);
        }
    }

    public static void geToWEB(Context context, String title, String url) {
        ARouter.getInstance().build("/web/WebActivity")
                .withString("title", title)
                .withString("stringUrl", url)
                .navigation(context);
    }

    /**
     * An empty type keeps the web page's default type.
     */
    public static void geToWEB(Context context, String title, String url, String type,
                               boolean isShowTopBarView, ShareInfoBean shareInfo) {
        Postcard postcard = ARouter.getInstance().build("/web/WebActivity")
                .withString("title", title)
                .withString("stringUrl", url)
                .withBoolean("isShowTopBarView", isShowTopBarView);
        if (!TextUtils.isEmpty(type)) {
            postcard.withString("type", type);
        }
        if (shareInfo != null) {
            postcard.withSerializable("shareInfo", shareInfo);
        }
        postcard.navigation(context);
    }

    public static void toLogin(Context context, int fromWhere) {
        ARouter.getInstance().build("/passport/LoginActivity")
                .withInt("fromWhere", fromWhere)
                .navigation(context);
    }

    /**
     * Brings the main page to the front (or opens it) with an "intentFlag" it acts on.
     */
    public static void toMainWithFLag(Context context, String flag) {
        ARouter.getInstance().build("/app/MainActivity")
                .withString("intentFlag", flag)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(context);
    }

    public static void toPhoneVerification(Context context, String phone, int type, int passType) {
        ARouter.getInstance().build("/passport/VerificationCodeActivity")
                .withString("phone", phone)
                .withInt("type", type)
                .withInt("passType", passType)
                .navigation(context);
    }

    public static void toTickeDetail(Context context, String spuId, String filmName) {
        ARouter.getInstance().build("/ticket/TicketFolderDetailActivity")
                .withString("spuId", spuId)
                .withString("filmName", filmName)
                .navigation(context);
    }
}
