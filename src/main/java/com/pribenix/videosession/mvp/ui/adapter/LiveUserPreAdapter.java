/*
 * Shows pre-live session users as head images with an in-room shadow overlay and a red new-message
 * dot. The three-argument constructor converts dp sizes to pixels; the list-only constructor
 * leaves every size and padding at 0. Each bind makes the item's parent visible, sets the shadow
 * from the user's room state and the dot from isNewMsg.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.utils.SystemUtils;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.baseui.view.widget.RCRelativeLayout;
import com.pribenix.videosession.R;

import java.util.List;

public class LiveUserPreAdapter extends BaseQuickAdapter {

    /**
     * Pixel sizes for the normal and enlarged item and their padding, filled only by the
     * three-argument constructor.
     */
    private int kolNormalSize = 0;
    private int kolBigSize = 0;
    private int kolBigPadding = 0;
    private int kolNormalPadding = 0;

    private int type = 0;

    private Context context;

    public LiveUserPreAdapter(int layoutResId, List data,Context context) {
        super(layoutResId, data);
        this.context = context;

        kolNormalSize = SystemUtils.dip2px(context,45);
        kolBigPadding = SystemUtils.dip2px(context,10);

        // Enlarged size is 1.5 times normal and normal padding 0.3 times enlarged padding,
        // truncated to int; e.g. at density 3, 45dp is 135px giving 202, and 10dp is 30px giving
        // 9.
        kolBigSize = (int) (kolNormalSize * 1.5);
        kolNormalPadding = (int) (kolBigPadding * 0.3);
    }

    public LiveUserPreAdapter(List data) {
        super(data);
    }

    public void setViewType(int type) {
        this.type = type;
    }


    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        RelativeLayout rl = helper.getView(R.id.live_pre_item_parent);
        RCRelativeLayout shadow = helper.getView(R.id.rl_shadow);
        UserHeadView roundImageViewK = helper.getView(R.id.view_head);

        convertPremiere(helper.getLayoutPosition(), rl);

        SessionUserBean userBean = (SessionUserBean) item;
        // Room state 0 hides the shadow; any other value shows it.
        shadow.setVisibility(userBean.getUserRoomState() == 0 ? View.GONE : View.VISIBLE);

        roundImageViewK.setData(userBean);

        // Items must be SessionUserBean; the cast fails otherwise.
        if(!((SessionUserBean)item).isNewMsg()){
            helper.setVisible(R.id.red_iv, false);
        }else {
            helper.setVisible(R.id.red_iv, true);
        }

    }


    private void convertPremiere(int position, RelativeLayout rl) {
        rl.setVisibility(View.VISIBLE);
    }


    /**
     * Position 0 gets the enlarged size and padding with the star icon shown; every other position
     * gets the normal size and padding, loses its background and hides the star.
     */
    private void convertKol(int position, RelativeLayout rl, ImageView start) {
        if(position == 0) {
            rl.setVisibility(View.VISIBLE);
            start.setVisibility(View.VISIBLE);

            rl.setPadding(kolBigPadding,kolBigPadding,kolBigPadding,kolBigPadding);

            // Sizes are applied as LinearLayout parameters, so the row's parent is expected to be
            // a LinearLayout.
            rl.setLayoutParams(new LinearLayout.LayoutParams(kolBigSize,kolBigSize));
        } else {
            start.setVisibility(View.GONE);
            rl.setBackground(null);
            rl.setPadding(kolNormalPadding,kolNormalPadding,kolNormalPadding,kolNormalPadding);
            rl.setLayoutParams(new LinearLayout.LayoutParams(kolNormalSize,kolNormalSize));
        }

    }
}
