/*
 * Binds friend-request rows: the applicant's avatar and display name, the request message, and an
 * action button whose look depends on the request status. Clicks on the button and on the row root
 * are registered through the base adapter's child-click mechanism, so the owning screen handles
 * them in its child click listener.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.SystemUtils;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.FriendApplyBean;

import java.util.List;

public class FriendsApplyAdapter extends BaseQuickAdapter<FriendApplyBean, BaseViewHolder> {
    private int frameWith;
    private Context context;
    public FriendsApplyAdapter(List<FriendApplyBean> data, Context context) {
        super(R.layout.friendsapply_item,data);
        this.context = context;
        // frameWith is 2 passed through SystemUtils.dip2px, computed once per adapter.
        frameWith = SystemUtils.dip2px(context, 2);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendApplyBean item) {
        // An item without a user still binds every view, so a reused holder does not keep the
        // previous row's avatar, name, status or content, and still gets click registration.
        UserHeadView userHeadView = helper.getView(R.id.user_head_view);
        TextView name = helper.getView(R.id.name);
        helper.addOnClickListener(R.id.agree_add);
        helper.addOnClickListener(R.id.root);

        TextView textView = helper.getView(R.id.agree_add);


        if (item.getUser()!=null){
            userHeadView.setVisibility(View.VISIBLE);
            userHeadView.setBorder(1.5f);
            // The avatar image, panel role and aura color all come from the user. Border, badge
            // size and margin are reapplied on every bind.
            userHeadView.setData(item.getUser().getUserImage(),item.getUser().getUserPanelRole(),item.getUser().getUserAuraColor());
            userHeadView.setAuthSize(13);
            userHeadView.setHeadMargin(2);
            if (!TextUtils.isEmpty(item.getUser().getShowName())) {
                name.setText(item.getUser().getShowName());
                // Only userMasterType 1 gets the pro badge at the end of the name. setBounds is
                // needed because setCompoundDrawables draws a drawable using the bounds already
                // set on it.
                if(item.getUser().getUserMasterType() == 1){
                    Drawable drawable = ContextCompat.getDrawable(mContext,R.drawable.ic_pro);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    name.setCompoundDrawables(null, null, drawable, null);
                }else{
                    name.setCompoundDrawables(null, null, null, null);
                }

            } else {
                name.setText("");
                name.setCompoundDrawables(null, null, null, null);
            }
        }else {
            userHeadView.setVisibility(View.INVISIBLE);
            name.setText("");
            name.setCompoundDrawables(null, null, null, null);
        }

        // Status is compared as a string. "0" shows the agree background. "1" (agreed) and "2"
        // (expired) drop the background and make the button non-clickable. Any other value leaves
        // the button as the reused holder last had it.
        if ("0".equals(item.getFriendApplyStatus())){
            textView.setBackground(context.getResources().getDrawable(R.drawable.kol_header_buy_bg));
            textView.setText(context.getString(R.string.apply_agree));
        } else if("1".equals(item.getFriendApplyStatus())){
            //已同意添加
            textView.setBackground(null);
            textView.setText(context.getString(R.string.apply_agreed));
            textView.setClickable(true);
            textView.setClickable(false);
        }else if("2".equals(item.getFriendApplyStatus())){
            //已过期
            textView.setBackground(null);
            textView.setText(context.getString(R.string.apply_expired));
            textView.setClickable(false);
        }

        // Empty or null content clears the message, so a reused holder shows no stale text.
        if (!TextUtils.isEmpty(item.getContent())) {
            helper.setText(R.id.apply_content,item.getContent());
        } else {
            helper.setText(R.id.apply_content,"");
        }
    }

}
