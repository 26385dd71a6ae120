/*
 * Builds a top bar from an inflated layout with a left icon button, title, optional center icon,
 * right text, right icon, bottom divider and background views. initTopbar fills in the icon and
 * texts and stores a TopbarClick whose callbacks receive taps on the left icon, right text and
 * right icon; it also reads the divider choice from that object, so it needs a non-null argument.
 * Every tap goes through onClick, where a fast-click filter drops quick repeats, and is then
 * reported to the analytics helper. Other setters adjust single parts of the bar after setup.
 */
package com.pribenix.baseui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.listener.DoubleClickUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.R;

/**
 * 顶部导航栏
 */
public class TopBarView extends LinearLayout implements View.OnClickListener {
    private ImageButton topBarLeft;
    private TextView topBarTitle;
    private TextView topBarRight;
    private View bottomDivider;
    private RelativeLayout rlBg;
    private ImageView topBarRightImg;
    private ImageView topBarCenterImg;
    private TopbarClick clickListener;
    private OnClickListener titleClick;
    private LinearLayout llLoginLook;
    private View bg;

    public TopBarView(Context context) {
        this(context, null);
    }

    public TopBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so every construction path inflates and wires the bar.
     */
    public TopBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.top_bar, this, true);
        topBarLeft = (ImageButton) findViewById(R.id.top_bar_left);
        topBarTitle = (TextView) findViewById(R.id.top_bar_title);
        topBarCenterImg = (ImageView) findViewById(R.id.top_bar_center_img);
        topBarRight = (TextView) findViewById(R.id.top_bar_right);
        llLoginLook = (LinearLayout) findViewById(R.id.ll_login_look);
        bottomDivider = findViewById(R.id.bottom_divider);
        rlBg = (RelativeLayout) findViewById(R.id.rl_bg);
        topBarRightImg = (ImageView) findViewById(R.id.top_bar_right_img);
        bg = findViewById(R.id.view_bg);

        // Taps on llLoginLook and rlBg also reach onClick, which has no branch for their ids, so
        // they are only tracked.
        topBarLeft.setOnClickListener(this);
        topBarTitle.setOnClickListener(this);
        topBarRight.setOnClickListener(this);
        llLoginLook.setOnClickListener(this);
        rlBg.setOnClickListener(this);
        topBarRightImg.setOnClickListener(this);
    }

    /**
     * 初始化导航栏
     * @param leftImgRes 左侧图标
     * @param titleString 标题文字
     * @param rightText 右侧文字
     */
    public void initTopbar(int leftImgRes, String titleString, String rightText, TopbarClick click) {
        clickListener = click;

        // 左侧图标动态设置
        if (0 != leftImgRes) {
            if (-1 != leftImgRes) {
                topBarLeft.setImageResource(leftImgRes);
            } else {
                topBarLeft.setVisibility(GONE);
            }
        }

        // 中间标题
        if (!TextUtils.isEmpty(titleString)) {
            topBarTitle.setVisibility(VISIBLE);
            topBarTitle.setText(titleString);
        } else {
            topBarTitle.setVisibility(GONE);
        }

        // 右侧文字动态设置
        if (!TextUtils.isEmpty(rightText)) {
            topBarRight.setVisibility(VISIBLE);
            topBarRight.setText(rightText);
        } else {
            topBarRight.setVisibility(GONE);
        }

        // 分割线是否显示
        if (clickListener.shwoDivider()) {
            bottomDivider.setVisibility(VISIBLE);
        } else {
            bottomDivider.setVisibility(GONE);
        }
    }

    public void setTopBarTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            topBarTitle.setVisibility(VISIBLE);
            topBarTitle.setText(title);
        } else {
            topBarTitle.setVisibility(GONE);
        }
    }

    public void setTopBarRightImg(int res) {
        // 0 leaves the right image unchanged, including its current visibility.
        if (0 != res) {
            topBarRightImg.setVisibility(VISIBLE);
            topBarRightImg.setImageResource(res);
        }
    }

    public ImageView getTopBarRightImg() {
        return topBarRightImg;
    }
    /**
     * Shows the center image with no check on the resource id.
     */
    public void setTopBarCenterTitleLeftImg(int res) {
        topBarCenterImg.setVisibility(VISIBLE);
        topBarCenterImg.setImageResource(res);
    }

    public void setTopBarRightImgVisible(boolean visible) {
        topBarRightImg.setVisibility(visible ? VISIBLE : GONE);
    }

    public TextView getRightTextView() {
        return topBarRight;
    }

    public void setTitleMaxLength(int length) {
        // Limits the title width in ems, not characters.
        topBarTitle.setMaxEms(length);
    }

    /**
     * 显示 登录APP前，看看APP页面
     */
    public void showLoginLookView(OnClickListener listener) {
        // Finds the same view as llLoginLook and replaces the listener set in initView with the
        // given one.
        View view = findViewById(R.id.ll_login_look);
        view.setVisibility(VISIBLE);
        view.setOnClickListener(listener);
    }

    public void hideCloseIcon() {
        topBarLeft.setVisibility(GONE);
    }

    public void showCloseIcon() {
        topBarLeft.setVisibility(VISIBLE);
    }

    /**
     * colorId is a color resource id, resolved through resources, not an ARGB value; both
     * background views get the same color.
     */
    public void setBgColor(int colorId) {
        bg.setBackgroundColor(getResources().getColor(colorId));
        rlBg.setBackgroundColor(getResources().getColor(colorId));
    }

    public void setBgRes(int id) {
        rlBg.setBackgroundResource(id);
    }

    public void setTitleColor(int id) {
        topBarTitle.setTextColor(getResources().getColor(id));
    }
    /**
     * Sets the listener on the bg view only.
     */
    public void setBankClick(OnClickListener listener) {
        bg.setOnClickListener(listener);

    }
    @Override
    public void onClick(View v) {
        // Quick repeat taps skip the callbacks but are still tracked.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        int id = v.getId();
        if (id == R.id.top_bar_left) {
            if (clickListener != null) {
                clickListener.leftImgClick();
            }

        } else if (id == R.id.top_bar_title) {
            if (titleClick != null) {
                titleClick.onClick(v);
            }

        } else if (id == R.id.top_bar_right) {
            if (clickListener != null) {
                clickListener.rightClick();
            }

        } else if (id == R.id.top_bar_right_img) {
            if (clickListener != null) {
                clickListener.rightImgClick();
            }

        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    public TextView getTopBarTitle() {
        return topBarTitle;
    }
}
