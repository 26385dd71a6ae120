/*
 * Binds hot film items as a horizontal image and a title, and turns a tap on the whole item into
 * direct room creation for that film. For a logged-in user the tap starts RoomCreateController
 * with the film's IDs and tracks a goplay event; otherwise it opens login.
 */
package com.pribenix.mainticket.mvp.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.TicketShowBean;
import com.pribenix.passport.scene.RoomCreateController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SellTicketTopHotAdapter extends BaseQuickAdapter<TicketShowBean.IndexBean, BaseViewHolder> {

    public SellTicketTopHotAdapter(List<TicketShowBean.IndexBean> data) {
        super(R.layout.sell_ticket_top_hot_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TicketShowBean.IndexBean item) {
        ImageView imageView = helper.getView(R.id.hot_img);
        // default_movie is passed as the default drawable for the horizontal film image.
        ImageLoadProxy.into(mContext, item.filmImgHor, mContext.getResources().getDrawable(R.drawable.default_movie), imageView);
        String filmName = item.filmName;
        // An empty film name clears the title so a reused holder shows no previous text.
        if (!TextUtils.isEmpty(filmName)) {
             helper.setText(R.id.hot_title, filmName);
        } else {
             helper.setText(R.id.hot_title, "");
        }
        View view = helper.getView(R.id.hot_all_content);
        // A new listener is set on each bind and captures this item, so a reused holder opens the
        // film it currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginUtil.haveUser()) {
                    // mContext is cast to Activity, so the adapter must be bound with an Activity
                    // context or the tap throws ClassCastException. The value 6 and the film, SKU
                    // and SPU IDs are passed as given.
                    new RoomCreateController((Activity) mContext, 6, item.filmId).createRoomDirect(true,item.filmSkuId, item.filmSpuId, item.filmName);
                    // Tracking failures are printed and swallowed, so they do not stop the room
                    // creation started above.
                    try {
                        Map hashMap = new HashMap<>();
                        hashMap.put("film_id", item.filmId);
                        hashMap.put("film_name", item.filmName);
                        PribenixAgent.montiorSensors().track("spt_baochang_goplay", ArmsUtils.warpMap(hashMap));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Nav.toLogin(mContext, 2);
                }
                // Every tap, whether logged in or not, is reported to the Sensors click tracker.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

}
