/*
 * Full-screen player for one video URL passed as the "url" intent extra. onCreate binds the close
 * button and the TemplatePlayView, then starts playback, or finishes at once when the extra is
 * missing or empty. onPause releases the player and finishes, so leaving the screen by any route
 * ends it rather than keeping it paused.
 */
package com.pribenix.videosession.mvp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.videosession.R;
import com.pribenix.videosession.view.TemplatePlayView;

public class PremiereVideoActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView closeIv;
    private TemplatePlayView playView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_premiere_video);
        closeIv = findViewById(R.id.iv_close);
        playView = findViewById(R.id.video_view);
        closeIv.setOnClickListener(this);
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            setPlayData(url);
        } else {
            finish();
        }
    }

    /**
     * 设置短视频参数
     */
    public void setPlayData(String videoUrl) {
        // Only the URL carries data; the null, empty-string and false arguments are passed as
        // fixed values whose meaning lies in TemplatePlayView.
        playView.setData(null, videoUrl, "", "", false, false, false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            finish();
        }
        // Every click is reported to analytics, including clicks on views other than the close
        // button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseVideo();
        finish();
    }

    public void releaseVideo() {
        playView.release();
    }


}
