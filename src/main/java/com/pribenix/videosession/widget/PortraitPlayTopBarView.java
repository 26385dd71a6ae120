/*
 * Inflates the portrait play top bar with back and share icons and a room title, and exposes the
 * two icons so the host attaches their click handling.
 */
package com.pribenix.videosession.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribenix.videosession.R;

/**
 * 竖屏播放页播放顶部bar
 */
public class PortraitPlayTopBarView extends RelativeLayout {
    private Context mContext;
    private ImageView ivBack;
    private ImageView ivTopShare;
    private TextView tvRoomName;

    public PortraitPlayTopBarView(Context context) {
        this(context, null);
    }

    public PortraitPlayTopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_portrait_play_top_bar, this);
        ivBack = findViewById(R.id.iv_back);
        ivTopShare = findViewById(R.id.iv_private_top_share);
        tvRoomName = findViewById(R.id.tv_room_name);
    }

    /**
     * The room number is substituted into the private_ver_title format string; calling again
     * replaces the title.
     */
    public void initData(String roomNum) {
        tvRoomName.setText(String.format(mContext.getString(R.string.private_ver_title), roomNum));
    }

    public View getBackView() {
        return ivBack;
    }

    public View getTopShareView() {
        return ivTopShare;
    }
}
