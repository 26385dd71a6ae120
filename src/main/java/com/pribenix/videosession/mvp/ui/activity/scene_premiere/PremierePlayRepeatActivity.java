/*
 * Plays a recorded session in a full-screen SVideoView and sends the viewer on when it ends. A
 * link URI's query is copied into intent extras. initData reads room, ticket and SKU from those
 * extras, and setVideoData then starts playback and attaches the listeners. The window is kept on
 * and marked secure. The resolution and session id are kept across recreation through the saved
 * state. Near the end an end view appears, completion routes to the after-page, and each gravity
 * mode change sends two analytics events.
 */
package com.pribenix.videosession.mvp.ui.activity.scene_premiere;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.BaseLoginUtil;
import com.jess.arms.utils.BaseSystemUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.analytics.util.PointMapUtils;
import com.pribenix.baseplayer.bean.report.StreamReportBean;
import com.pribenix.baseplayer.player.SVideoView;
import com.pribenix.baseplayer.player.interfaces.IMediaCallBack;
import com.pribenix.baseplayer.player.vr.GravityMode;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.player2.dot_enc_video.SDefaultController;
import com.pribenix.videosession.R;

import java.util.HashMap;

/**
 * ARouter resolves this path to this activity, so callers navigate by the path string rather than
 * the class name.
 */
@Route(path = "/videosession/PremiereEchoActivity")
public class PremierePlayRepeatActivity extends AppCompatActivity {

    SVideoView sVideoView;
    private View endView;
    /**
     * Null on a first launch; after recreation it holds the saved resolution, which setVideoData
     * passes to playVideo.
     */
    private String currentResolution;
    /**
     * Set only when onPause itself paused a playing video, so onResume restarts playback the
     * activity stopped and leaves a user's own pause alone.
     */
    private boolean isAutoPause;
    public String ticketNo = "";
    /**
     * Generated in onCreate from the user id and device id, then replaced by the saved value if
     * the activity is being recreated.
     */
    public String sessionId;

    protected String spuId = "";
    private String roomId = "";
    private int skuId = 0;


    /**
     * Millisecond timestamps used by modeStayAddPoint: the sTime fields hold when a mode was
     * entered and the lTime fields when it was left.
     */
    protected long sTimeNormal = 0;
    protected long sTimeFull = 0;
    protected long lTimeNormal = 0;
    protected long lTimeFull = 0;

    /**
     * 处理跳转URL
     */
    private void handleUriData(Intent intent) {
        // Extras are written into the given intent. For example, the query roomId=12&ticketNo=ab
        // becomes the string extras roomId "12" and ticketNo "ab".
        Uri uri = intent.getData();

        if (uri != null) {

            String paramsStr = uri.getQuery();
            String tag = "stringUrl";
            // A URI without a query, or with an empty one, leaves the intent unchanged.
            if (TextUtils.isEmpty(paramsStr)) {
                return;
            } else {
                if (paramsStr.startsWith(tag)) {
                    // ?stringUrl=这里补全具体的H5连接地址
                    String urlStr = paramsStr.substring(tag.length() + 1);
                    intent.putExtra("stringUrl", urlStr);
                } else {
                    // ？key1=val&key2=value
                    String params[] = paramsStr.split("&");
                    for (String param : params) {
                        int index = param.indexOf("=");
                        // Pairs with an empty key or an empty value are skipped: "=5" and "a=" add
                        // nothing, while "a=5" adds extra a with value "5".
                        if (index > 0 && index < param.length() - 1) {
                            String key = param.substring(0, index);
                            String value = param.substring(index + 1);
                            intent.putExtra(key, value);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Parses the new link's query into the intent delivered here; playback is not restarted by
        // this call.
        handleUriData(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_echo_main);
        // Must run before initData, which reads roomId, ticketNo and SKU_ID from the same intent's
        // extras.
        handleUriData(getIntent());

        sessionId = StreamReportBean.geneSessionId(BaseLoginUtil.getUserId(), BaseSystemUtils.getDeviceId(getApplicationContext()));
        //隐藏状态栏与标题栏
        CommonUtil.hideSupportActionBar(this, true, true);
        //隐藏虚拟按键
        CommonUtil.hideNavKey(this);

        // FLAG_SECURE keeps the window's contents out of screenshots and non-secure displays;
        // onDestroy clears it again.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The restored session id overwrites the one just generated, so reports after recreation
        // keep the same session.
        if (savedInstanceState != null) {
            currentResolution = savedInstanceState.getString("resolution");
            sessionId = savedInstanceState.getString("sessionId");
        }

        // initView has to come first because setVideoData, reached from initData, calls into
        // sVideoView.
        initView(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
       // The resolution is stored only when the player knows one, so a later restore reads null
       // otherwise.
       if (sVideoView != null) {
            if (sVideoView.getCurrentResoulution() != null) {
                outState.putString("resolution", sVideoView.getCurrentResoulution());
            }
            sVideoView.onSaveInstanceState(outState);
        }
        outState.putString("sessionId", sessionId);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before start so a later resume does not restart the video twice.
        if (isAutoPause) {
            isAutoPause = false;
            sVideoView.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Relies on sVideoView having been found in onCreate; the flag records that this pause
        // came from the activity.
        if (sVideoView.isPlaying()) {
            sVideoView.pause();
            isAutoPause = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sVideoView != null) {
            sVideoView.onDestroy();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    public void initView(Bundle savedInstanceState) {
        sVideoView = (SVideoView) findViewById(R.id.act_echo_video);
        sVideoView.setContoller(new SDefaultController());
        if (sVideoView != null) {
            // Hands the saved state to the player so it can restore its own state after
            // recreation.
            sVideoView.onCreate(savedInstanceState);
        }
    }


    public void initData(Bundle savedInstanceState) {
        roomId = getIntent().getStringExtra("roomId");
        ticketNo = getIntent().getStringExtra("ticketNo");
        // Defaults to 0 when absent or not a number. A link URI passes it as a String.
        String skuStr = getIntent().getStringExtra("SKU_ID");
        if (skuStr != null) {
            try {
                skuId = Integer.parseInt(skuStr);
            } catch (NumberFormatException e) {
                skuId = 0;
            }
        } else {
            skuId = getIntent().getIntExtra("SKU_ID", 0);
        }
        setVideoData();
    }

    private void setVideoData() {
        endView = findViewById(R.id.end_projection);
        // The initial mode starts now, whichever it is.
        sTimeNormal = System.currentTimeMillis();
        sTimeFull = sTimeNormal;
        // skuId goes to the player as a string, for example 0 becomes "0"; currentResolution may
        // be null on a first launch.
        sVideoView.playVideo(ticketNo, skuId + "", roomId, currentResolution);
        initListener();
    }

    /**
     * 画面模式切换点击埋点
     */
    protected void modeClickAddPoint(boolean isNormal, boolean isFull){
        // Click event for a mode switch: the start label reflects whether the new mode is the
        // aspect-fit one, and the isFull argument does not change the report.
        String start = isNormal ? "hy.kol.gy.qp.bz" : "hy.kol.gy.qp.pm";
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", "hy")
                .put("start", start)
                .put("event", "2")
                .put("end", "0")
                .put("roomid", roomId)
                .put("skuid",  String.valueOf(skuId))
                .put("userid", LoginUtil.getUserId())
                .getMap());
    }

    /**
     * 停留时间埋点
     * @param addNormal 切换后是否为等比模式
     * @param isFull 为 false 时同时刷新两种模式的离开时间
     * @param isAdd 是否上报
     */
    protected void modeStayAddPoint(boolean addNormal, boolean isFull, boolean isAdd){
        // Example: full mode entered at 1000 and a switch to normal at 5000 sets sTimeNormal and
        // lTimeFull to 5000, then reports stime 1000 and ltime 5000 for the full mode that was
        // just left.
        if(addNormal){
            sTimeNormal = System.currentTimeMillis();
            lTimeFull = System.currentTimeMillis();
        }else{
            sTimeFull = System.currentTimeMillis();
            lTimeNormal = System.currentTimeMillis();
        }

        // The listener in this class passes true, so this branch does not run from it.
        if(!isFull){
            lTimeFull = System.currentTimeMillis();
            lTimeNormal = System.currentTimeMillis();
        }

        // With isAdd false the timestamps still move but nothing is reported.
        if (!isAdd){
            return;
        }

        String start = !addNormal ? "hy.gy.qp.bz.tl" : "hy.gy.qp.pm.tl";
        /* 上一模式的停留时间 */
        long stime = addNormal ? sTimeFull : sTimeNormal;
        long ltime = addNormal ? lTimeFull : lTimeNormal;
        HashMap<String,String> map = new HashMap<>();
        map.put("type","hy");
        map.put("start",start);
        map.put("event","4");
        map.put("end","0");
        map.put("roomid",roomId);
        map.put("stime",String.valueOf(stime));
        map.put("ltime",String.valueOf(ltime));
        map.put("skuid",skuId +"");
        map.put("userid", LoginUtil.getUserId());
        PointDataUtils.getInstance().insertPointDataEntity(map);
    }

    /*是否为等比缩放模式*/
    private boolean isNormal(GravityMode gravityMode){
        // Every other gravity mode counts as the non-normal mode.
        return gravityMode == GravityMode.GRAVITY_RESIZE_ASPECT;
    }

    private void initListener() {


        endView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeat clicks are still tracked but do not reach the player.
                if (DoubleClickUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                sVideoView.doComplecation();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        sVideoView.addMediaCallBack(new IMediaCallBack() {
            @Override
            public void onProgressUpdate(long currentPosition, long duration) {
                // Skips updates before the duration is known, so the end view cannot appear at a
                // zero duration.
                if (duration == 0) {
                    return;
                }
                // Example: duration 3,600,000 ms at position 3,300,000 leaves 300 s, so the view
                // shows. Integer division counts 300.9 s as 300. Nothing here hides it again.
                if ((duration - currentPosition) / 1000 <= 300) {
                    if (endView.getVisibility() != View.VISIBLE) {
                        endView.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onAutoComplete() {
                goPremiereCelebrate();
            }

            @Override
            public void onGravityModeChange(GravityMode gravityMode) {
                // The stay report runs before the click report, and both use the mode being
                // switched to.
                modeStayAddPoint(isNormal(gravityMode),true,true);
                modeClickAddPoint(isNormal(gravityMode),true);
            }
        });
    }


    /**
     * 跳转到发布会庆功页
     */
    protected void goPremiereCelebrate() {
        ARouter.getInstance()
                .build("/videosession/PremiereAfterRepeatActivity")
                .withString("roomId", roomId)
                .navigation();
        // Finishing after navigation keeps back from returning to the ended playback.
        finish();
    }
}
