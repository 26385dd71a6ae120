/*
 * Shows a small fixed-size popup with an admin's name and avatar, and hides it automatically three
 * seconds later. The constructor stores the anchor view and builds both the content and a Handler
 * that does the hiding. Each showPopup call fills the content, shows the popup relative to the
 * anchor's window and restarts the timer. So calling it again one second after a first call keeps
 * the popup up until three seconds after the second call.
 */
package com.pribenix.videosession.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jess.arms.utils.glide.ImageLoadProxy;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.pribenix.videosession.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * @Describe 管理员进场提示弹窗
 */
public class AdminEnterPopupWindow extends PopupWindow {

    private Context context;

    private CircleImageView circleImageView;

    private TextView adminNameTv;

    private View view;

    private Handler handler;


    public AdminEnterPopupWindow(View v, Context mActivity) {
        this.context = mActivity;
        setAnimationStyle(R.style.star_chat_content);
        view = v;
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_admin_warm_up, null, false);
        circleImageView = contentView.findViewById(R.id.iv_user_avatar);
        adminNameTv = contentView.findViewById(R.id.tv_admin_name);
        setWidth(DensityUtil.dp2px(200));
        setHeight(DensityUtil.dp2px(65));

        setOutsideTouchable(false);
        setContentView(contentView);

        // The no-argument Handler binds to the Looper of the constructing thread, so the popup has
        // to be built on the UI thread; any message it receives dismisses the popup if it is still
        // showing.
        handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (isShowing()) {
                    dismiss();
                    handler.removeCallbacksAndMessages(null);
                }
            }
        };
    }

    public void showPopup(String adminName, String avatar, int gravity, int x, int y) {
        ImageLoadProxy.into(context, avatar, null, circleImageView);
        adminNameTv.setText(adminName);

        // showAtLocation uses the anchor's window token, so the anchor view must already be
        // attached to a window.
        showAtLocation(view, gravity, x, y);
        //3秒后自动消失
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    public void showPopup(String adminName, String avatar) {
        // The default placement is the bottom-right corner with no horizontal offset and a
        // vertical offset of 25 + 425 = 450 px.
        showPopup(adminName, avatar, Gravity.BOTTOM | Gravity.RIGHT, 0, 25 + 425);
    }
}
