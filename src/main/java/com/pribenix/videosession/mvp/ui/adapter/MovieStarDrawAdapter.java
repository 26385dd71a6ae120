/*
 * Binds creator cards that show a name, an identity line, a fan count styled through HTML, a pro
 * badge and a round avatar loaded asynchronously. The avatar view is tagged with its item so that
 * a late image callback can tell whether the holder has since been rebound. Tapping a card opens
 * the user's link in a web page, if there is one. It always sends a click event carrying the
 * user's id, name and identity.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.listener.CallBitmapListener;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.view.CircleImageView;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.newfan.ItemFanBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MovieStarDrawAdapter extends BaseQuickAdapter<ItemFanBean, BaseViewHolder> {
    public MovieStarDrawAdapter(List<ItemFanBean> data) {
        super(R.layout.fan_movie_star_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ItemFanBean item) {
        if (!TextUtils.isEmpty(item.getUserName())) {
            helper.setText(R.id.tv_name, item.getUserName());
        } else {
            helper.setText(R.id.tv_name, "");
        }
        if (!TextUtils.isEmpty(item.getUserIdentity())) {
            helper.setText(R.id.tv_intro, item.getUserIdentity());
        } else {
            helper.setText(R.id.tv_intro, "");
        }
        if (!TextUtils.isEmpty(item.getFansNum())) {
            // The count is placed inside markup so it renders bold in light gray. For example,
            // "1200" shows as 累计粉丝 1200 人 with 1200 emphasized.
            String fansNumStr = "累计粉丝 <font color='#E0E0E0'><b>" + item.getFansNum() + "</b></font> 人";
            TextView tvFansCount = ((TextView) helper.getView(R.id.tv_fans_count));
            tvFansCount.setText(Html.fromHtml(fansNumStr));
        } else {
            helper.setText(R.id.tv_fans_count, "");
        }
        // The badge shows only when pro equals exactly 1. Any other value hides it.
        helper.setVisible(R.id.iv_pro, item.getPro() == 1);
        final CircleImageView circleImageView = (CircleImageView) helper.getView(R.id.iv_head);
        // Records which item this view was last bound to. The load callbacks compare against it by
        // reference.
        circleImageView.setTag(R.id.iv_head, item);
        ImageLoadProxy.into(mContext,
                TextUtils.isEmpty(item.getUserImage()) ? "" : item.getUserImage(),
                new CallBitmapListener() {
                    @Override
                    public void onCall(Bitmap bitmap) {
                        // The holder may have been recycled for another item before the load
                        // finished. The result is then dropped so the wrong face never appears.
                        if (circleImageView.getTag(R.id.iv_head) != item) {
                            return;
                        }
                        circleImageView.setImageBitmap(bitmap);
                        // The border appears only with a loaded avatar. On failure the default
                        // head shows and the border is removed.
                        helper.getView(R.id.view_border).setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFail(Drawable errorDrawable) {
                        if (circleImageView.getTag(R.id.iv_head) != item) {
                            return;
                        }
                        circleImageView.setImageResource(R.drawable.ic_def_head);
                        helper.getView(R.id.view_border).setVisibility(View.GONE);
                    }
                });
        helper.getView(R.id.rl_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = item.getUserLink();
                // With no link the tap opens nothing, but it still goes on to record the analytics
                // below.
                if (!TextUtils.isEmpty(url)) {
                    Nav.geToWEB(mContext, "", url);
                }

                // Any exception while building or sending the event is caught here, so tracking
                // cannot stop the tap handler or skip the auto-track call after it.
                try {
                    Map<String, String> sensorsMap = new HashMap<>();
                    // The id is converted to text by string concatenation.
                    sensorsMap.put("ym_user_id", item.getUserId() + "");
                    sensorsMap.put("ym_user_name", item.getUserName());
                    sensorsMap.put("user_dr_certificate",item.getUserIdentity());//大V身份证明
                    PribenixAgent.montiorSensors().track("ym_ymsy_dr_click", ArmsUtils.warpMap(sensorsMap));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
