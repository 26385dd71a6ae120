/*
 * Draws the overlay on top of a ticket banner video. Its ad image, name, title, buy button, mute
 * checkbox, start button and loading spinner are all inflated from one layout in init. setViewData
 * stores the ad bean and the controller and fills the views. The controller then switches the
 * overlay between its playing, completed and image-only layouts and toggles the spinner. The start
 * button checks the network: with no connection it shows a toast, on WiFi it plays at once, and
 * otherwise it shows a confirm dialog while PlayerControllerConstants.noWIFIStart is still 0. The
 * mute state lives in the static SwitchTopBannerAdapter.bannerMute flag and is reapplied after
 * every start.
 */
package com.pribenix.mainticket.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;
import com.pribenix.baseplayer.player.interfaces.ISVideoView;
import com.pribenix.baseplayer.player.plugin.PluginOverlay;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.TicketShowBean;
import com.pribenix.mainticket.mvp.ui.adapter.SwitchTopBannerAdapter;
import com.pribenix.player2.PlayerControllerConstants;

import java.util.List;

import moe.codeest.enviews.ENDownloadView;

public class MainTicketPlugin extends PluginOverlay implements View.OnClickListener {
    private RelativeLayout pluginContent;
    private ImageView pluginItemImg;
    private ImageView pluginItemStart;
    private LinearLayout bannerVideoFailure;
    private CheckBox pluginItemMute;
    private TextView pluginItemTitle;
    private TextView pluginItemStr;
    private TextView pluginItemBuy;
    private ENDownloadView videoLoading;

    /**
     * Set through setVideoView before the plugin is added. The click handlers use it without a
     * null check.
     */
    private ISVideoView mVideo;
    /**
     * Must be set by setViewData before any visibility method runs, because setBugButton reads it.
     */
    private TicketShowBean.IndexBean currentBean;
    private MainTicketController mainTicketController;

    private AlertDialog dialog;

    public MainTicketPlugin(Context context) {
        super(context);
        init();
    }

    public MainTicketPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MainTicketPlugin(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflating with attachToRoot true returns this plugin itself, so the layout's children
        // become its children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ticket_video_plugin, this, true);
        pluginContent = (RelativeLayout) view.findViewById(R.id.plugin_content);
        pluginItemImg = view.findViewById(R.id.plugin_item_img);
        pluginItemMute = view.findViewById(R.id.plugin_item_mute);
        bannerVideoFailure = view.findViewById(R.id.plugin_item_failure);
        pluginItemStart = view.findViewById(R.id.plugin_item_start);
        pluginItemStr = view.findViewById(R.id.plugin_item_str);
        pluginItemTitle = view.findViewById(R.id.plugin_item_title);
        pluginItemBuy = view.findViewById(R.id.plugin_item_buy);
        videoLoading = view.findViewById(R.id.video_start_loading);

        pluginItemStart.setOnClickListener(this);
        pluginItemMute.setOnClickListener(this);
    }

    public void setViewData(TicketShowBean.IndexBean bean, MainTicketController mController) {
        currentBean = bean;
        mainTicketController = mController;
        // The cache item background color is the placeholder shown while the ad image loads.
        ImageLoadProxy.into(getContext(), bean.adImage, getContext().getResources().getDrawable(R.color.cache_item_bg), pluginItemImg);
        pluginItemTitle.setText(bean.adName);
        pluginItemStr.setText(bean.adTitle);
        setBugButton();
        // Syncs the checkbox from the shared mute flag so it matches the player's muting.
        pluginItemMute.setChecked(SwitchTopBannerAdapter.bannerMute);

        // Ad type "0" is shown as a still image with the start and mute buttons hidden. Other
        // types keep the current layout until a playback callback changes it.
        if ("0".equals(bean.adType)) {
            showImgVisibility();
        }
    }

    //播放视频
    public void videoStartVisibility() {
        // Hides the thumbnail and text so the video shows through, leaving only the buy button (as
        // setBugButton decides) and the mute box.
        pluginItemImg.setVisibility(GONE);
        pluginItemStart.setVisibility(GONE);
        pluginItemTitle.setVisibility(GONE);
        pluginItemStr.setVisibility(GONE);
        setBugButton();
        pluginItemMute.setVisibility(VISIBLE);
        pluginItemMute.setChecked(SwitchTopBannerAdapter.bannerMute);
    }

    //完成播放
    public void videoCompleteVisibility() {
        // Brings back the thumbnail and start button so the user can start again, and hides mute
        // because nothing is playing.
        pluginItemImg.setVisibility(VISIBLE);
        pluginItemStart.setVisibility(VISIBLE);
        pluginItemTitle.setVisibility(VISIBLE);
        pluginItemStr.setVisibility(VISIBLE);
        setBugButton();
        pluginItemMute.setVisibility(GONE);
        hideVideoLoading();
    }

    //显示图片
    public void showImgVisibility() {
        pluginItemImg.setVisibility(VISIBLE);
        pluginItemTitle.setVisibility(VISIBLE);
        pluginItemStr.setVisibility(VISIBLE);
        setBugButton();
        pluginItemStart.setVisibility(GONE);
        pluginItemMute.setVisibility(GONE);
        hideVideoLoading();
    }

    private void setBugButton() {
        // An adButtonShow of "1" hides the buy button; any other value, including null, shows it
        // with adButtonText.
        if ("1".equals(currentBean.adButtonShow)) {
            pluginItemBuy.setVisibility(GONE);
        } else {
            pluginItemBuy.setVisibility(VISIBLE);
            pluginItemBuy.setText(currentBean.adButtonText);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.plugin_item_mute) {
            // Flips the shared flag and applies it to the player at once. The checkbox toggles
            // itself, and setViewData and videoStartVisibility resync it from the flag.
            SwitchTopBannerAdapter.bannerMute = !SwitchTopBannerAdapter.bannerMute;
            mVideo.muted(SwitchTopBannerAdapter.bannerMute);

        } else if (v.getId() == R.id.plugin_item_start) {
            showNoWifiDialog();

        }
        // Reports the click to the analytics auto-track helper for both buttons.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showNoWifiDialog() {
        // With no connection a toast appears and nothing plays.
        if (!NetworkUtils.isAvailable(getContext())) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_net), Toast.LENGTH_LONG).show();
            return;
        }

        // On WiFi, playback starts with no prompt and muting is reapplied right after start.
        if ("NETWORK_WIFI".equals(NetworkUtils.getNetWorkTypeName(getContext()))) {
            mVideo.start();
            mVideo.muted(SwitchTopBannerAdapter.bannerMute);
            return;
        }

        // Tells the controller, and through it the banner host, before any dialog appears, so the
        // host can remove its pending message for this position.
        if (mainTicketController != null) {
            mainTicketController.noWifiDialogShow();
        }

        // The dialog appears only while the shared counter is 0. Confirming increments it, so
        // later mobile-data starts skip the prompt for as long as that counter keeps its value.
        if (PlayerControllerConstants.noWIFIStart == 0) {
            dialog = new AlertDialog(getContext(), getResources().getString(R.string.tips_not_wifi), getResources().getString(R.string.tips_not_wifi_cancel), getResources().getString(R.string.tips_not_wifi_confirm), false, new AlertDialog.ClickListener() {
                @Override
                public void onLeftClick() {
                    // Cancel dismisses the dialog and lets the host resume its no-WiFi handling
                    // through noWifiDialogDismiss.
                    dialog.dismiss();
                    if (mainTicketController != null) {
                        mainTicketController.noWifiDialogDismiss();
                    }
                }

                @Override
                public void onRightClick() {
                    PlayerControllerConstants.noWIFIStart++;
                    dialog.dismiss();
                    mVideo.start();
                    mVideo.muted(SwitchTopBannerAdapter.bannerMute);
                }
            });
            // This cast requires the plugin's context to be an AppCompatActivity.
            DialogUtils.showDialog((AppCompatActivity) getContext(), dialog);
        } else {
            mVideo.start();
            mVideo.muted(SwitchTopBannerAdapter.bannerMute);
        }

    }

    public void showVideoLoading() {
        // Starts the animation only when the spinner is hidden, so repeated buffering states do
        // not restart it; hideVideoLoading likewise releases it only when it is visible.
        if (View.GONE == videoLoading.getVisibility()) {
            videoLoading.setVisibility(View.VISIBLE);
            videoLoading.start();
        }
    }

    public void hideVideoLoading() {
        if (videoLoading.getVisibility() == View.VISIBLE) {
            videoLoading.setVisibility(View.GONE);
            videoLoading.release();
        }
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
    }

    @Override
    public void onPluginAdded() {

    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onComplication() {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void setVideoView(ISVideoView videoview) {
        mVideo = videoview;
    }

    @Override
    public void onPlayStateUpdate(SplayState playState) {

    }

    @Override
    public void onSwitchResolution(String changeRate) {

    }

    /**
     * 拉取播放地址成功执行此方法
     *
     * @param sVideoViewBeans
     * @param currentPlayQuality
     */
    @Override
    public void onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> sVideoViewBeans, String currentPlayQuality) {
        // Switches to the playing layout as soon as the play address has been fetched.
        videoStartVisibility();
    }

    @Override
    public void onGetPlayInfoFail(int errorCode, String errorMsg) {

    }

    /**
     * SDK错误回调
     *
     * @param what  错误码。
     * @param extra 错误详情code
     * @param msg
     */
    @Override
    public void onError(int what, int extra, String msg) {

    }

    @Override
    public void onEvent(String event, String msg) {

    }

}
