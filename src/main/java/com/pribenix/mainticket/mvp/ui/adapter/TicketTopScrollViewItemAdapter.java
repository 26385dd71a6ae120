/*
 * Shows a horizontal run of user cards that appears endless by reporting ten thousand times the
 * data count and mapping each position back onto the data by modulo. Each card shows an avatar,
 * nickname and a label that depends on verification, and opens the user's home page in a web view
 * when tapped.
 */
package com.pribenix.mainticket.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.TicketTopScrollBean;

import java.util.List;

public class TicketTopScrollViewItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private final Context mContext;
    private final List<TicketTopScrollBean> mData;

    public TicketTopScrollViewItemAdapter(Context context, List<TicketTopScrollBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.main_ticket_top_scroll_star_item_view, parent, false);
        BaseViewHolder baseViewHolder = new BaseViewHolder(view);
        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // Position 7 with 3 users binds user 7 % 3 = 1; with no users the count is 0, so this is
        // never reached.
        final TicketTopScrollBean item = mData.get(position % mData.size());
        ImageView headIv = holder.getView(R.id.scroll_item_head);
        //头像
        ImageLoadProxy.into(mContext, item.photo, mContext.getResources().getDrawable(R.drawable.ic_def_head), headIv);
        //昵称
        holder.setText(R.id.scroll_item_name, item.nickname);
        //是否认证
        if ("1".equals(item.userVerify)) {
            // Verified users ("1") show their identity with the badge visible; any other value
            // shows the intro and hides the badge, set both ways because holders are reused.
            holder.setText(R.id.scroll_item_lable, item.identity);
            holder.getView(R.id.scroll_item_img).setVisibility(View.VISIBLE);
        } else {
            holder.setText(R.id.scroll_item_lable, item.userIntro);
            holder.getView(R.id.scroll_item_img).setVisibility(View.GONE);
        }
        //跳转用户主页
        holder.getView(R.id.scroll_item_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops taps that follow the previous one too quickly.
                if (DoubleClickUtils.isFastClick()) {
                    return;
                }
                Nav.geToWEB(mContext,"",item.homePage);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Each user repeats 10000 times, so 3 users give 30000 positions.
        return mData.size() * 10000;
    }

}
