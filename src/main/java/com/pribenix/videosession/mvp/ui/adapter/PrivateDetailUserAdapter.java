/*
 * Binds each session user to a row with an avatar, a role-dependent head border and badge, the
 * name, and a marker for user type 1. convert first clears the border, then the role switch either
 * applies the aura color (roles 0 and 1) or sets the golden border and badge (role 2). For any
 * other role the border stays cleared and the badge keeps whatever visibility the recycled view
 * last had. The avatar falls back to the default head drawable when no image URL is given.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.utils.ColorUtil;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.baseui.view.widget.RCRelativeLayout;
import com.pribenix.videosession.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/*
 用户列表信息 适配器
 */
public class PrivateDetailUserAdapter extends BaseQuickAdapter<SessionUserBean, BaseViewHolder> {

    private static final int NAME_MAX_LENGTH = 6;

    public PrivateDetailUserAdapter(List<SessionUserBean> data) {
        super(R.layout.private_detail_user_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SessionUserBean item) {
        RCRelativeLayout rlHeadBorder = helper.getView(R.id.rl_head_border);
        CircleImageView iv_head = helper.getView(R.id.iv_head);
        ImageView iv_auth = helper.getView(R.id.iv_auth);
        ImageView ivMaster = helper.getView(R.id.iv_master);
        TextView tv_user_name = helper.getView(R.id.tv_user_name);
        // Clearing first matters because rows are recycled: without it, a row reused from a role-2
        // user would keep the golden border when the new user has no aura color.
        rlHeadBorder.setBackground(null);
        switch (item.getUserRole()){
            case 0://普通用户
                iv_auth.setVisibility(View.GONE);
                // The aura color is parsed only when present, so an empty value leaves the border
                // background cleared.
                if (!TextUtils.isEmpty(item.getUserAuraColor())){
                    rlHeadBorder.setBackgroundColor(ColorUtil.parseColor(item.getUserAuraColor()));
                }
                break;
            case 1://试用卡用户
                iv_auth.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.getUserAuraColor())){
                    rlHeadBorder.setBackgroundColor(ColorUtil.parseColor(item.getUserAuraColor()));
                }
                break;
            case 2://年卡用户
                iv_auth.setVisibility(View.VISIBLE);
                iv_auth.setImageResource(R.drawable.ic_ka_round);
                rlHeadBorder.setBackgroundResource(R.drawable.bg_user_dialog_head_golden);
                break;
            default:
                break;
        }
        // A null image URL sets the default head directly; otherwise the default is passed to the
        // loader as its placeholder drawable.
        if (iv_head != null && item.getUserImage() != null) {
            ImageLoadProxy.into(mContext, item.getUserImage(), mContext.getResources().getDrawable(R.drawable.ic_def_head), iv_head);
        } else if (iv_head != null) {
            iv_head.setImageResource(R.drawable.ic_def_head);
        }
        // An empty or null name clears the TextView's text.
        if (tv_user_name != null && item.getUserName() != null && !TextUtils.isEmpty(item.getUserName())) {
            tv_user_name.setText(item.getUserName());
        } else if (tv_user_name != null) {
            tv_user_name.setText("");
        }
        // Only userType 1 shows the master marker and every other value hides it, so a recycled
        // row never keeps a stale marker.
        if (item.getUserType() == 1){
            ivMaster.setVisibility(View.VISIBLE);
        } else{
            ivMaster.setVisibility(View.GONE);
        }
    }
}
