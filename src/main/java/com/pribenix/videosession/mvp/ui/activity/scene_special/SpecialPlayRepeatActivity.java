/*
 * Plays one video session in a full-screen activity and reports how long the viewer stays in each
 * picture mode. Deep-link query values are copied into intent extras first. initData then reads
 * room, ticket and SKU, and setVideoData starts playback and registers the listeners. From there
 * the callbacks drive the activity: a gravity-mode change ends one stay through the shared
 * timestamp fields, progress near the end reveals the end button, and completion opens the
 * follow-up page.
 */
package com.pribenix.videosession.mvp.ui.activity.scene_special;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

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
import java.util.Map;

@Route(path = "/videosession/KolEchoActivity")
public class SpecialPlayRepeatActivity extends AppCompatActivity {

    public String ticketNo = "";
    protected String spuId = "";

    private String roomId = "";
    private int skuId = 0;

    /**
     * Start timestamps of the current normal and full-mode stays. setVideoData sets both to the
     * same instant, and modeStayAddPoint resets one of them on each mode change before reporting
     * it as stime.
     */
    protected long sTimeNormal = 0;
    protected long sTimeFull = 0;

    /**
     * End timestamps reported as ltime. They stay 0 until the first mode change sets them.
     */
    protected long lTimeNormal = 0;
    protected long lTimeFull = 0;

    SVideoView sVideoView;
    private LinearLayout endView;

    private String currentResolution;

    public String sessionId;
    /**
     * Set only when onPause stopped a video that was playing, so onResume restarts only playback
     * that the pause itself interrupted.
     */
    private boolean isAutoPause;

    /**
     * Copies the URI query into string extras so deep-link values are read the same way as
     * ordinary extras. A query starting with stringUrl is taken whole after its first ten
     * characters, so stringUrl=a&b=c stores a&b=c under stringUrl. Any other query is split into
     * pairs at the first '=', and pairs with an empty key or value are dropped, so
     * roomId=12&flag=&=x yields only roomId 12.
     */
    private void handleUriData(Intent intent) {
        Uri data = intent.getData();
        if (data != null) {
            String query = data.getQuery();
            if (TextUtils.isEmpty(query)) return;
            if (query.startsWith("stringUrl")) {
                intent.putExtra("stringUrl", query.substring(10));
            } else {
                String[] items;
                int pos;
                items = query.split("&");
                for (String s : items) {
                    pos = s.indexOf("=");
                    if (pos > 0 && pos < s.length() - 1) {
                        intent.putExtra(s.substring(0, pos), s.substring(pos + 1));
                    }
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleUriData(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_echo_main);
        // Must run before initData, which reads roomId, ticketNo and SKU_ID from the extras this
        // step may add.
        handleUriData(getIntent());
        sessionId = StreamReportBean.geneSessionId(BaseLoginUtil.getUserId(), BaseSystemUtils.getDeviceId(getApplicationContext()));
        CommonUtil.hideSupportActionBar(this, true, true);
        CommonUtil.hideNavKey(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);//禁止截屏录屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//设置屏幕常亮
        // A restored bundle replaces the freshly generated session id and supplies the last
        // resolution, which setVideoData passes to playVideo. Both must be set before initView and
        // initData run.
        if (savedInstanceState != null) {
            currentResolution = savedInstanceState.getString("resolution");
            sessionId = savedInstanceState.getString("sessionId");
        }
        initView(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (sVideoView != null) {
            String savedResolution = sVideoView.getCurrentResoulution();
            if (savedResolution != null) {
                outState.putString("resolution", sVideoView.getCurrentResoulution());
            }
            sVideoView.onSaveInstanceState(outState);
        }
        outState.putString("sessionId", sessionId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isAutoPause) {
            isAutoPause = false;
            sVideoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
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
        endView = findViewById(R.id.end_projection);
        sVideoView = findViewById(R.id.act_echo_video);
        sVideoView.setContoller(new SDefaultController());
        sVideoView.onCreate(savedInstanceState);
    }


    public void initData(Bundle savedInstanceState) {
        roomId = getIntent().getStringExtra("roomId");
        this.ticketNo = getIntent().getStringExtra("ticketNo");
        String skuStr = getIntent().getStringExtra("SKU_ID");
        // A string SKU_ID extra, as a deep link supplies, takes priority over an int extra. A
        // non-numeric string such as "abc" falls back to 0 instead of throwing.
        try {
            skuId = skuStr != null ? Integer.parseInt(skuStr) : getIntent().getIntExtra("SKU_ID", 0);
        } catch (NumberFormatException e) {
            skuId = 0;
        }

        setVideoData();
    }

    /**
     * 播放事件
     */
    private void setVideoData() {

        // Both start times begin at playback start, so the first stay of whichever mode comes
        // first is measured from here.
        sTimeNormal = System.currentTimeMillis();
        sTimeFull = sTimeNormal;
        sVideoView.playVideo(ticketNo, "" + skuId, roomId, currentResolution);

        initListener();
    }


    /**
     * 画面模式切换点击埋点
     */
    protected void modeClickAddPoint(boolean isNormal, boolean isFull) {


        String start = isNormal ? "hy.kol.gy.qp.bz" : "hy.kol.gy.qp.pm";

        Map<String, String> map = new PointMapUtils().put("type", "hy").put("start", start).put("event", "2").put("end", "0")
                .put("roomid", roomId).put("skuid", skuId + "").put("userid", LoginUtil.getUserId()).getMap();

        PointDataUtils.getInstance().insertPointDataEntity(map);
    }

    /**
     * 画面模式停留时长埋点
     */
    protected void modeStayAddPoint(boolean isLast, boolean isNormal, boolean isLastExit) {

        // isLast is true when switching into the normal mode, which ends the full stay and begins
        // a normal one; otherwise the normal stay ends. Example: playback starts at 1000, switches
        // to full at 5000 and back at 9000. That reports normal 1000 to 5000, then full 5000 to
        // 9000.
        if (isLast) {
            sTimeNormal = System.currentTimeMillis();
            lTimeFull = System.currentTimeMillis();
        } else {
            sTimeFull = System.currentTimeMillis();
            lTimeNormal = System.currentTimeMillis();
        }
        if (!isNormal) {
            lTimeFull = System.currentTimeMillis();
            lTimeNormal = System.currentTimeMillis();
        }
        // Without isLastExit the timestamps move but nothing is reported.
        if (!isLastExit) {
            return;
        }
        String start = isLast ? "hy.kol.gy.qp.pm.tl" : "hy.kol.gy.qp.bz.tl";
        // The report covers the stay that has just ended. The initial mode's stay starts in
        // setVideoData.
        long s = isLast ? sTimeFull : sTimeNormal;
        long t = isLast ? lTimeFull : lTimeNormal;
        Map<String, String> map = new HashMap<>();
        map.put("type", "hy");
        map.put("start", start);
        map.put("event", "4");
        map.put("end", "0");
        map.put("roomid", roomId);
        /**放入开始时间**/
        map.put("stime", s + "");
        /**放入结束时间**/
        map.put("ltime", t + "");
        map.put("skuid", skuId + "");
        map.put("userid", LoginUtil.getUserId());
        PointDataUtils.getInstance().insertPointDataEntity(map);

    }

    /**
     * Only GRAVITY_RESIZE_ASPECT counts as the normal mode; every other gravity mode counts as
     * full.
     */
    private boolean isNormal(GravityMode gravityMode) {
        if (gravityMode == GravityMode.GRAVITY_RESIZE_ASPECT) {
            return true;
        } else {
            return false;
        }
    }

    private void initListener() {

        /**
         * 结束按钮的监听
         */
        endView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fast repeat tap is still tracked as a click but does not trigger completion a
                // second time.
                if (DoubleClickUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                sVideoView.doComplecation();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        /**
         * 回调监听
         */
        sVideoView.addMediaCallBack(new IMediaCallBack() {
            @Override
            public void onGravityModeChange(GravityMode mode) {
                /**添加埋点**/
                modeStayAddPoint(isNormal(mode), true, true);
                modeClickAddPoint(isNormal(mode), true);
            }

            @Override
            public void onAutoComplete() {
                goKolCelebrate();
            }

            @Override
            public void onProgressUpdate(long current, long total) {
                // A zero total is skipped, because it would give a remaining time of 0 and reveal
                // the end button at once.
                if (total == 0) {
                    return;
                }
                // Uses integer division by 1000. Total 3600000 and current 3300500 leave 299500,
                // which gives 299 and shows the end button; once visible, it is not set again.
                if ((total - current) / 1000 <= 300) {
                    if (endView.getVisibility() != View.VISIBLE) {
                        endView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


    }

    /**
     * 视频播放完成去大咖致敬页面
     */
    protected void goKolCelebrate() {
        ARouter.getInstance().build("/videosession/SpecialRepeatAfterActivity")
                .withString("roomId", roomId)
                .navigation();
        // Finishing removes this player from the back stack once the next page is opened.
        finish();
    }


}
