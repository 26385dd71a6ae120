/*
 * Shows a RecyclerView list of activity items, each with a title, a subtitle and a lazily prepared
 * MobileMirVideo. convert binds texts, sets up the player, registers visibility callbacks and
 * opens MobileMirDetailActivity on tap, passing the playback position. Autoplay runs once for
 * position 0 after a 500 ms delay, when a fully visible item becomes active, and for the next
 * fully visible player when one finishes; all autoplay passes through autoPlay's settings and
 * network checks. Analytics events carry drawerId, so setDrawerId should be called before binding,
 * and netWorkType is read at call time, so changetNetWorkType affects later plays.
 */
package com.pribenix.mainticket.mvp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.app.AppGlobal;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.StringUtill;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.Utils;
import com.jess.arms.utils.ViewUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.MobileMirBean;
import com.pribenix.mainticket.bean.NormalVisibilityItem;
import com.pribenix.mainticket.mvp.ui.activity.MobileMirDetailActivity;
import com.pribenix.mainticket.player.MobileMirVideo;
import com.pribenix.mainticket.view.RichTextView;

import java.util.HashMap;
import java.util.List;

public class MobileMirAdapter extends BaseQuickAdapter<MobileMirBean.ListBean,BaseViewHolder> {

    public static final String TAG = "MobileMirAdapter";

    RecyclerView recyclerView;
    Context context;
    /**
     * Compared against "NETWORK_WIFI" and "NETWORK_NO"; any other value is treated as a network
     * that needs confirmation.
     */
    protected String netWorkType;
    protected int curPosition = 0;
    /**
     * Cleared after the first scheduled autoplay, so rebinding position 0 later does not start it
     * again.
     */
    private boolean isFirstLoad = true;
    private String drawerId;

    public MobileMirAdapter(RecyclerView recyclerView, Context context, List<MobileMirBean.ListBean> list, String netWorkType) {
        super(R.layout.act_mobile_mir_item, list);
        this.recyclerView = recyclerView;
        this.context = context;
        this.netWorkType = netWorkType;
    }

    public void setDrawerId(String drawerId) {
        this.drawerId = drawerId;
    }

    public void changetNetWorkType(String netWorkType){
        this.netWorkType = netWorkType;
    }

    @Override
    protected void convert(BaseViewHolder helper, MobileMirBean.ListBean item) {
        helper.setText(R.id.act_mobile_item_title,item.getDrawer_act_title());
        helper.setText(R.id.act_mobile_item_content,item.getDrawer_act_subtitle());
        ((RichTextView)helper.getView(R.id.act_mobile_item_title)).setText(item.getLabel_id(),item.getDrawer_act_title());
        MobileMirVideo mobileMirVideo = helper.getView(R.id.act_mobile_item_video);
        // Stored so onAutoComplete can find the player in the following row.
        mobileMirVideo.setCurPosition(helper.getLayoutPosition());
        initVideo(mobileMirVideo, item);
        onChangeItem(mobileMirVideo,helper,item);
        if (helper.getLayoutPosition() == 0 && isFirstLoad) {
            // The delay gives the list time to lay out before autoPlay runs; it still passes the
            // autoplay and network checks.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    autoPlay(mobileMirVideo);
                }
            },500);
            isFirstLoad = false;
        }

        helper.getView(R.id.act_mobile_item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quick repeat taps are ignored but still reported to the click tracker.
                if (DoubleClickUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "spt");
                map.put("start", "vlist.con");
                map.put("event", "1");
                map.put("end", "con");
                map.put("vid",drawerId);
                map.put("did",item.getDrawer_act_id());
                PribenixAgent.montiorYT().onEvent(map);
                Intent intent = new Intent(context, MobileMirDetailActivity.class);
                // The detail screen receives the current playback position in ms and whether the
                // player was playing.
                intent.putExtra("msec",mobileMirVideo.getCurrentPositionWhenPlaying());
                intent.putExtra("url",item.getDrawer_act_video());
                intent.putExtra("drawer_id",item.getDrawer_act_id());
                intent.putExtra("isplaying",mobileMirVideo.isInPlaying());
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initVideo(MobileMirVideo sampleCoverVideo, MobileMirBean.ListBean bean) {
        View startButton = sampleCoverVideo.getStartButton();
        sampleCoverVideo.setShowFullAnimation(true);
        String source1 = bean.getDrawer_act_video();
        // setUpLazy sets the source without preparing it; preparing waits until playback starts.
        sampleCoverVideo.setUpLazy(source1, false, null, null, "");
        ImageLoadProxy.into(sampleCoverVideo.getContext(), bean.getDrawer_act_img(), sampleCoverVideo.getContext().getResources().getDrawable(R.drawable.default_banner), sampleCoverVideo.getThumbImageBg());
        sampleCoverVideo.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                // Event 3 is sent when the player is prepared; event 2 marks a start click and
                // event 1 opens the detail screen.
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "spt");
                map.put("start", "vlist.ind=0");
                map.put("event", "3");
                map.put("end", "0");
                map.put("vid",drawerId);
                map.put("did",bean.getDrawer_act_id());
                PribenixAgent.montiorYT().onEvent(map);
            }

            @Override
            public void onClickStop(String url, Object... objects) {
                super.onClickStop(url, objects);
                startButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                // Looks up the player in the row after this one; it starts only if that row exists
                // and is fully on screen.
                MobileMirVideo nextView = (MobileMirVideo) ViewUtils.getNextVideoView(recyclerView, sampleCoverVideo.getCurPosition(),R.id.act_mobile_item_video);
                if (nextView != null && ViewUtils.isFullDisplay(recyclerView,nextView)) {
                    autoPlay(nextView);
                }
            }
        });

        // A paused player resumes with clickStart; any other state goes through start and its
        // network checks. An empty URL does nothing except tracking.
        startButton.setOnClickListener(view -> {
            if (DoubleClickUtils.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (!StringUtill.isEmpty(source1)) {
                if (sampleCoverVideo.getCurrentState() == GSYVideoView.CURRENT_STATE_PAUSE) {
                    //暂停状态下继续播放
                    sampleCoverVideo.clickStart();
                } else {
                    start(sampleCoverVideo,bean);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    private void startPlayLogic(MobileMirVideo sampleCoverVideo) {
        sampleCoverVideo.startPlayLogic();
    }

    private void autoPlay(MobileMirVideo sampleCoverVideo) {
        // Autoplay needs the global setting on and a network type of WIFI or NO; any other type
        // returns without playing.
        if (!AppGlobal.isAutoPlay) return;
        if (!"NETWORK_WIFI".equals(netWorkType) && !"NETWORK_NO".equals(netWorkType)) {
            //非WIFI情况下不执行自动播放,返回
            return;

        }
        startPlayLogic(sampleCoverVideo);
    }

    /**
     * Logs the start event even when playback is then refused. With NETWORK_NO the user gets a
     * toast and nothing plays. Only NETWORK_WIFI reaches direct play; any other type goes to
     * showWifiDialog.
     */
    private void start(MobileMirVideo sampleCoverVideo,MobileMirBean.ListBean bean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "spt");
        map.put("start", "vlist.ind=0");
        map.put("event", "2");
        map.put("end", "0");
        map.put("vid",drawerId);
        map.put("did",bean.getDrawer_act_id());
        PribenixAgent.montiorYT().onEvent(map);
        if ("NETWORK_NO".equals(netWorkType)) {
            // The cast assumes the player's Context is an AppCompatActivity.
            ToastUtil.showUIToast((AppCompatActivity) sampleCoverVideo.getContext(), sampleCoverVideo.getContext().getResources().getString(R.string.no_available_net));
            return;
        }
        if ("NETWORK_WIFI".equals(netWorkType) || "NETWORK_NO".equals(netWorkType)) {
            //wifi或无网络情况直接播放
            startPlayLogic(sampleCoverVideo);
            return;
        }
        showWifiDialog(sampleCoverVideo,bean);
    }

    private void onChangeItem(MobileMirVideo mobileMirVideo,BaseViewHolder helper,MobileMirBean.ListBean item){
        // The item reports active-view changes through its own onBindViewHolder; a newly active,
        // fully visible row that is not playing autoplays.
        item.onBindViewHolder(helper, helper.getLayoutPosition(), new NormalVisibilityItem.ItemCallback() {
            @Override
            public void onActiveViewChangedActive(View newActiveView, int newActiveViewPosition) {
                LogUtils.i("MobileMirAdapter"+"newActiveViewPosition = "+newActiveViewPosition);
                if (ViewUtils.isFullDisplay(recyclerView, newActiveView)&&!mobileMirVideo.isInPlaying()) {
                    autoPlay(mobileMirVideo);
                }
            }

            @Override
            public void onDeactivateViewChangedDeactivate(View oldDeactivateView, int oldDeactivateViewPosition) {
            }
        });
    }

    public void onVideoRecycle() {
        // Releases all GSY players, not only those in this list.
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * While Utils.isSureMobileNet is true, a confirm dialog appears and cancelling leaves the
     * video stopped; otherwise playback starts directly.
     */
    protected void showWifiDialog(MobileMirVideo sampleCoverVideo,MobileMirBean.ListBean bean) {
        //需要确认移动网络时弹窗提示，否则直接播放
        if (Utils.isSureMobileNet(((sampleCoverVideo).getContext())))
            DialogUtils.showDialog((AppCompatActivity) (sampleCoverVideo).getContext(), new AlertDialog(sampleCoverVideo.getContext(),
                    mContext.getResources().getString(R.string.tips_not_wifi), mContext.getString(R.string.tips_not_wifi_cancel),
                    mContext.getResources().getString(R.string.tips_not_wifi_confirm), false, new AlertDialog.ClickListener() {
                @Override
                public void onRightClick() {
                    startPlayLogic(sampleCoverVideo);
                    // Confirming once clears the flag, so later starts on mobile data skip the
                    // dialog.
                    Utils.setSureMobileNet(false);
                }

                @Override
                public void onLeftClick() {

                }
            }));
        else
            startPlayLogic(sampleCoverVideo);
    }
}
