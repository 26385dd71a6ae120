/*
 * Binds NotificationBean rows: title, content, time, a thumbnail with a default image, and an
 * action label. The action label is shown only when the notification has a jump target, and the
 * time line only when there is time text. The bean is stored as the row's tag so that click
 * handling can read it back from the view.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.NotificationBean;

import java.util.List;

public class NotificationAdapter extends BaseQuickAdapter<NotificationBean, BaseViewHolder> {


    public NotificationAdapter(List<NotificationBean> data) {
        super(R.layout.notification_recycler_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NotificationBean item) {
        helper.setText(R.id.title, item.getMsgTitle())
                .setText(R.id.content, item.getMsgContent())
                .setText(R.id.time, item.getTimeInfo());
        //要添加默认的图片
        ImageView iv = helper.itemView.findViewById(R.id.image);
        // The notification default image is passed as the placeholder for the thumbnail load.
        ImageLoadProxy.into(mContext, item.getMsgMiniImg(), mContext.getResources().getDrawable(R.drawable.notifcation_normal_img), iv);
        TextView tv_title = helper.itemView.findViewById(R.id.title);
        TextView tv_action = helper.itemView.findViewById(R.id.action);
        TextView tv_time = helper.itemView.findViewById(R.id.time);

        // Both conditions matter: skipType 0 hides the action even when a URL is set, and an empty
        // URL hides it even when skipType is non-zero.
        if (item.getSkipType() == 0 || TextUtils.isEmpty(item.getSkipUrl())) {
          tv_action.setVisibility(View.GONE);
        } else {
            tv_action.setVisibility(View.VISIBLE);
        }
        // The view is hidden rather than left blank so that an empty time takes no space; it is
        // set on every bind for recycled rows.
        if (TextUtils.isEmpty(item.getTimeInfo())) {
            tv_time.setVisibility(View.GONE);
        } else {
            tv_time.setVisibility(View.VISIBLE);
        }


        helper.setText(R.id.action, item.getMsgButtonText());
        // Stores the bean on the row view so that a click handler can recover it from the view.
        helper.itemView.setTag(item);
    }


    private void setRead(TextView textView, int read) {
        if (read == 1) {
            textView.setCompoundDrawables(null, null, null, null);
        } else if (read == -1) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.red_dot);
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

    }
}
