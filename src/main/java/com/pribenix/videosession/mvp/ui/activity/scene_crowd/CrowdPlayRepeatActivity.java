/*
 * Plays a session video full screen, with the window marked secure and kept awake. onCreate first
 * copies URI query pairs into the launching intent's extras, then builds a session id. initView
 * then attaches a controller to the player, and initData reads the room id, ticket number and SKU
 * id from the extras and starts playback. initData must follow both steps, because it reads those
 * extras and uses the views. Once five minutes or less remain, an end view appears, and tapping it
 * completes the video. Natural completion routes to another screen with the room id and closes
 * this one.
 */
package com.pribenix.videosession.mvp.ui.activity.scene_crowd;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.BaseLoginUtil;
import com.jess.arms.utils.BaseSystemUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.pribenix.baseplayer.bean.report.StreamReportBean;
import com.pribenix.baseplayer.player.SVideoView;
import com.pribenix.baseplayer.player.interfaces.IMediaCallBack;
import com.pribenix.baseplayer.player.vr.GravityMode;
import com.pribenix.player2.dot_enc_video.SDefaultController;
import com.pribenix.videosession.R;

@Route(path = "/videosession/CrowdEchoActivity")
public class CrowdPlayRepeatActivity extends AppCompatActivity{
    public String ticketNo = "";
    protected String spuId = "";
    private String currentResolution;// 当前清晰度
    private boolean isAutoPause;// 应用切换到后台时自动暂停，回到前台后继续播放
    private String roomId = "";
    /**
     * Stays 0 when the SKU_ID extra is absent or its text is not an integer.
     */
    private int skuId = 0;

    private LinearLayout endView;

    public String sessionId;

    SVideoView sVideoView;

    /**
     * Has an empty body here and is called on every gravity mode change, so a subclass can
     * override it.
     */
    @SuppressLint("ClickableViewAccessibility")
    protected void modeClickAddPoint(boolean isNormal, boolean isFull) {

    }

    /**
     * Epoch-millisecond stamps written by modeStayAddPoint.
     */
    protected long sTimeNormal = 0;
    protected long sTimeFull = 0;
    protected long lTimeNormal = 0;
    protected long lTimeFull = 0;
    /**
     * If addNormal is true, stamps sTimeNormal and lTimeFull with the current time; otherwise it
     * stamps sTimeFull and lTimeNormal. For example, a switch to GRAVITY_RESIZE_ASPECT with isFull
     * true sets sTimeNormal and lTimeFull.
     */
    protected void modeStayAddPoint(boolean addNormal, boolean isFull, boolean isAdd) {
        if(addNormal){
            sTimeNormal = System.currentTimeMillis();
            lTimeFull = System.currentTimeMillis();
        }else{
            sTimeFull = System.currentTimeMillis();
            lTimeNormal = System.currentTimeMillis();
        }
        // Outside full mode, both "l" stamps are overwritten whichever branch ran above.
        if(!isFull) {
            lTimeFull = System.currentTimeMillis();
            lTimeNormal = System.currentTimeMillis();
        }
    }

    //whether the gravity mode is the normal (aspect fit) mode
    private boolean isNormal(GravityMode gmode){
        return gmode == GravityMode.GRAVITY_RESIZE_ASPECT;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(@Nullable Bundle bundle){
        super.onCreate(bundle);
        setContentView(R.layout.activity_echo_main);
        handleUriData(getIntent());
        // Built from the user id and device id; a recreated activity replaces it with the saved
        // one below.
        sessionId = StreamReportBean.geneSessionId(BaseLoginUtil.getUserId(), BaseSystemUtils.getDeviceId(getApplicationContext()));
        CommonUtil.hideSupportActionBar(this,true,true);
        CommonUtil.hideNavKey(this);
        // FLAG_SECURE blocks screenshots and display on non-secure screens until onDestroy clears
        // it.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The bundle is non-null only on recreation, so the saved resolution and session id are
        // restored. A missing key yields null.
        if (bundle != null) {
            currentResolution = bundle.getString("resolution");
            sessionId = bundle.getString("sessionId");
        }
        initView(bundle);
        initData(bundle);
    }

    public void initView(Bundle bundle) {
        endView = findViewById(R.id.end_projection);
        sVideoView = findViewById(R.id.act_echo_video);
        // The controller is set before the view's own onCreate receives the bundle.
        sVideoView.setContoller(new SDefaultController());
        sVideoView.onCreate(bundle);
    }

    public void initData(Bundle bundle) {
        // getStringExtra returns null when the extra is absent, so roomId and ticketNo can be null
        // here.
        roomId = getIntent().getStringExtra("roomId");
        ticketNo = getIntent().getStringExtra("ticketNo");
        // URI query values are stored as String extras, so a SKU_ID from the URI is parsed.
        String skuStr = getIntent().getStringExtra("SKU_ID");
        // "42" gives 42 and "abc" gives 0. With no String extra, an int extra of that name is
        // used, else 0.
        try {
            skuId = skuStr != null ? Integer.parseInt(skuStr) : getIntent().getIntExtra("SKU_ID", 0);
        } catch (NumberFormatException e) {
            skuId = 0;
        }
        setVideoData();
    }

    private void setVideoData() {
        // currentResolution is null on a first launch and holds the saved value after recreation.
        sVideoView.playVideo(ticketNo, skuId + "", roomId, currentResolution);
        // Listeners are attached only after playback has been requested.
        initListener();
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);

        if (sVideoView != null){
            // Stored only when known, so a restore never writes a null resolution.
            if (sVideoView.getCurrentResoulution() != null)
                outState.putString("resolution",sVideoView.getCurrentResoulution());
            sVideoView.onSaveInstanceState(outState);
        }
        outState.putString("sessionId",sessionId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts only what onPause paused itself, so a video the user paused stays paused.
        if (isAutoPause) {
            isAutoPause = false;
            sVideoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (sVideoView.isPlaying()){
            sVideoView.pause();
            isAutoPause = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(sVideoView != null) sVideoView.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    private void initListener(){
        endView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A fast repeat tap is still tracked but does not complete the video.
                if (DoubleClickUtils.isFastClick()){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                sVideoView.doComplecation();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        sVideoView.addMediaCallBack(new IMediaCallBack() {
            @Override
            public void onProgressUpdate(long current,long total){
                // Skips updates while the duration is unknown. leftTime is whole seconds: total
                // 3,600,000 and current 3,300,000 give 300, which shows the view.
                if(total == 0)return;
                long leftTime = (total -  current)/1000;
                //five minutes left then show the end view
                if(leftTime <= 5 * 60 && endView.getVisibility() != View.VISIBLE){
                    endView.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onAutoComplete(){
                goKolCelebrate();
            }
            @Override
            public void onGravityModeChange(GravityMode gmode){
                // isFull is always true here, so the "l" stamps keep the values set by the
                // addNormal branch.
                modeStayAddPoint(isNormal(gmode), true,true );
                modeClickAddPoint(isNormal(gmode), true);
            }
        });
    }

    protected void goKolCelebrate(){
        // Only the room id is passed on; finish() removes this screen from the back stack.
        ARouter.getInstance().build("/videosession/CrowdRepeatAfterActivity").withString("roomId",roomId).navigation();
        finish();
    }

    /**
     * 设置intent中的data中的数据到intent的extra中，方便使用
     */
    private void handleUriData(Intent intent) {
        // Does nothing when there is no data URI or its query is empty.
        Uri uriData = intent.getData();
        if (uriData != null) {
            String query = uriData.getQuery();
            if (TextUtils.isEmpty(query)) {
                return;
            }
            // The offset of 10 skips "stringUrl" and one separator, so "stringUrl=abc" stores
            // "abc". The whole rest is kept, including any '&'.
            if (query.startsWith("stringUrl")) {
                intent.putExtra("stringUrl", query.substring(query.indexOf("stringUrl") + 10));
                return;
            }
            String[] params = query.split("&");
            for (String s : params) {
                int position = s.indexOf("=");
                // Splits at the first '=', so "roomId=12" stores roomId "12". "=5" and "roomId="
                // are skipped because the key or value would be empty.
                if (position > 0 && position < s.length() - 1) {
                    intent.putExtra(s.substring(0, position), s.substring(position + 1));
                }
            }
        }
    }

    /**
     * uri协议特殊情况单独处理
     * 当app已经实例化的时候在调用该函数
     *
     * @param intent 类型为{@link Intent}
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Fills the new intent's extras only; getIntent() and the running playback are left
        // unchanged.
        handleUriData(intent);
    }


}
