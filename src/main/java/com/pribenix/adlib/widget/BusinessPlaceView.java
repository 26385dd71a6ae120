/*
 * Shows a scrolling banner ad for a room. setRoomId asks AdClient for the banner and registers
 * this view as the AdListener. On success the bean is stored, the view is shown, a show event is
 * logged and the text, logo and close button are filled in. An error or a null bean hides the
 * view. Clicks log close or click events and open the banner's jump url through Nav, and resume
 * logs exposure again while the banner is visible.
 */
package com.pribenix.adlib.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jess.arms.utils.Nav;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.adlib.AdClient;
import com.pribenix.adlib.R;
import com.pribenix.adlib.bean.AdBean;
import com.pribenix.adlib.listener.AdListener;

public class BusinessPlaceView extends LinearLayout implements View.OnClickListener, AdListener {

    private Context mContext;
    private TextView adText;
    private ImageView adClose;
    private ImageView adLogo;
    private AdBean adBean;

    public BusinessPlaceView(Context context) {
        this(context, null);
    }

    public BusinessPlaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusinessPlaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_business_place, this);
        adText = findViewById(R.id.ad_banner_text);
        adLogo = findViewById(R.id.ad_banner_logo);
        adClose = findViewById(R.id.ad_banner_close);
        // The selected state lets a marquee-ellipsized TextView scroll.
        adText.setSelected(true);
        adClose.setOnClickListener(this);
        adText.setOnClickListener(this);
    }

    public void setRoomId(String roomId) {
        AdClient.getInstance().getRoomBannerAd(roomId, this);
        // Redraws at once from any bean already stored. getAdSuccess refreshes again when the new
        // result arrives.
        refreshView();
    }

    private void refreshView() {
        if (adBean != null && adBean.banner != null) {
            adText.setText(adBean.banner.adText);
            ImageLoadProxy.into(mContext, adBean.banner.url, null, adLogo);
            // A showStatus of 1 hides the close button; any other value shows it.
            if (adBean.banner.showStatus == 1) {//不显示关闭按钮
                adClose.setVisibility(GONE);
            } else {//显示
                adClose.setVisibility(VISIBLE);
            }
        }
    }

    public void resume() {
        //现在能看到时才曝光
        if (null != adBean && getVisibility() == View.VISIBLE) {
            AdClient.getInstance().trackBannerEvent("AD_cn_banner_show", 1, adBean);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ad_banner_close) {
            // Closing only hides the view. The bean is kept, but resume then skips logging because
            // the view is gone.
            setVisibility(GONE);
            AdClient.getInstance().trackBannerEvent("AD_cn_banner_close", 3, adBean);
        } else if (v.getId() == R.id.ad_banner_text) {
            // Without a banner, with isJump 0 or with an empty jumpUrl, the click does nothing but
            // analytics. This early return tracks the click so that each exit tracks it once.
            if (adBean == null || adBean.banner == null || adBean.banner.isJump == 0 || TextUtils.isEmpty(adBean.banner.jumpUrl)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            AdClient.getInstance().trackBannerEvent("AD_cn_banner_click", 3, adBean);
            Nav.toUri(mContext, adBean.banner.jumpUrl);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void getAdError(String err) {
        setVisibility(GONE);
    }

    @Override
    public void getAdSuccess(AdBean bean) {
        // A null bean is treated like an error and hides the banner.
        if (bean == null) {
            this.setVisibility(GONE);
        } else {
            adBean = bean;
            setVisibility(VISIBLE);
            AdClient.getInstance().trackBannerEvent("AD_cn_banner_show", 1, bean);
            refreshView();
        }
    }
}
