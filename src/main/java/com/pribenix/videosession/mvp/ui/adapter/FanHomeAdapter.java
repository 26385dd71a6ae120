/*
 * Builds a home feed of sections, each picked by its draw data and draw type. A section with null
 * or empty draw data gets an empty layout. Draw type 0 gets a banner driven by the shared
 * FanHomeController, and any other type gets a titled row whose inner RecyclerView adapter and
 * layout depend on that type. The banner case remembers the last item and holder it bound, so it
 * can skip work on a repeat bind. The "more" button opens the section's jump URL and sends a
 * tracking event.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.ScreentUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.player2.video_fan_home.FanHomeController;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.newfan.ItemFanBean;
import com.pribenix.videosession.bean.newfan.NewHomeFanBean;
import com.pribenix.videosession.view.FanVideoTopBanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FanHomeAdapter extends BaseQuickAdapter<NewHomeFanBean, BaseViewHolder> {

    /**
     * Never assigned, so it is 0 and maps view type 0 to the empty layout; convert has no case for
     * it, so empty sections bind nothing.
     */
    private static int EMPTY_LAYOUT;
    /**
     * These values match the literal cases 1 and 2 in convert.
     */
    private static int FAN_HOME_ADAPTER_TYPE_BANNER = 1;//多放映
    private static int FAN_HOME_ADAPTER_TYPE_OTHER = 2;//其余占位
    private FanHomeController controller;
    private NewHomeFanBean item;
    private BaseViewHolder bannerHolder;

    public FanHomeAdapter(List<NewHomeFanBean> datas, FanHomeController videoView) {
        super(datas);
        SparseIntArray layouts = new SparseIntArray();
        layouts.put(FAN_HOME_ADAPTER_TYPE_BANNER, R.layout.adapter_fan_home_banner_layout);//多放映
        layouts.put(FAN_HOME_ADAPTER_TYPE_OTHER, R.layout.adapter_fan_home_layout);//其余占位
        layouts.put(EMPTY_LAYOUT, R.layout.empty);//占位
        // Empty draw data is checked first, so a type-0 section with no data still gets the empty
        // layout rather than a banner.
        setMultiTypeDelegate(new MultiTypeDelegate<NewHomeFanBean>(layouts) {
            @Override
            protected int getItemType(NewHomeFanBean o) {
                ArrayList<ItemFanBean> drawData = o.getDrawData();
                if (drawData == null || drawData.size() == 0) {
                    return EMPTY_LAYOUT;
                }
                if (o.getDrawType() == 0) {
                    return FAN_HOME_ADAPTER_TYPE_BANNER;
                } else {
                    return FAN_HOME_ADAPTER_TYPE_OTHER;
                }
            }
        });
        this.controller = videoView;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewHomeFanBean item) {
        ArrayList<ItemFanBean> drawData = item.getDrawData();
        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case 1:
                // this.item remembers the last banner bound. Rebinding an equal item into the same
                // holder skips resetting the controller and data. Only one item is remembered, so
                // two banner sections would each rebind.
                if (this.item == null || !this.item.equals(item) || this.bannerHolder != helper) {
                    //多放映顶部
                    int index = mData.indexOf(item);
                    if (index != 0) {
                        helper.getView(R.id.view_separate).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.view_separate).setVisibility(View.GONE);
                    }
                    FanVideoTopBanner topBanner = helper.getView(R.id.top_banner);
                    topBanner.setController(controller);
                    if (drawData != null && drawData.size() > 0) {
                        topBanner.setData(drawData);
                    }
                    this.item = item;
                    this.bannerHolder = helper;
                }
                break;

            // Each bind builds a fresh inner adapter from this section's draw data; drawType
            // values outside 1 to 6 set nothing, so the RecyclerView keeps whatever it held.
            case 2:
                RecyclerView recyclerView = helper.getView(R.id.rv_item);
                TextView tvTitle = helper.getView(R.id.tv_draw_title);
                TextView tvMore = helper.getView(R.id.tv_more);
                String buttonText = item.getDrawButtonText();
                // An empty button text leaves the view's current text in place; only the
                // drawButton flag decides visibility.
                if (!TextUtils.isEmpty(buttonText)) {
                    tvMore.setText(buttonText);
                }
                tvMore.setVisibility(item.getDrawButton() != 0 ? View.VISIBLE : View.GONE);
                if (!TextUtils.isEmpty(item.getDrawName())) {
                    tvTitle.setText(item.getDrawName());
                } else {
                    tvTitle.setText("");
                }
                switch (item.getDrawType()) {
                    case 1:
                        //竖版多放映adapter
                        TodayHotDrawAdapter peopleAdapter = new TodayHotDrawAdapter(drawData, "话题-竖版");
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
                        recyclerView.setAdapter(peopleAdapter);
                        // Cases 1, 2 and 6 also call bindToRecyclerView; cases 3, 4 and 5 only set
                        // the adapter.
                        peopleAdapter.bindToRecyclerView(recyclerView);
                        break;
                    case 2:
                        //横滑多放映adapter
                        InMovieDrawAdapter videoAdapter = new InMovieDrawAdapter(drawData, "话题-横滑");
                        recyclerView.setPadding(ScreentUtils.dip2px(mContext, 15), 0, 0, 0);
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                        recyclerView.setAdapter(videoAdapter);
                        videoAdapter.bindToRecyclerView(recyclerView);
                        break;

                    case 3:
                        //双排多放映adapter
                        MovieSaysDrawAdapter movieAdapter = new MovieSaysDrawAdapter(drawData, "话题-双排");
                        // Two columns, so draw items fill pairs of cells row by row.
                        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                        recyclerView.setPadding(ScreentUtils.dip2px(mContext, 5), 0, ScreentUtils.dip2px(mContext, 15), 0);
                        recyclerView.setAdapter(movieAdapter);
                        break;

                    case 4:
                        // 列表多放映adapter
                        MovieInterpretationDrawAdapter interpretationAdapter = new MovieInterpretationDrawAdapter(drawData, "话题-列表");
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
                        recyclerView.setPadding(0, 0, 0, 0);
                        recyclerView.setAdapter(interpretationAdapter);
                        break;

                    case 5:
                        //星迹
                        MovieStarDrawAdapter movieStarDrawAdapter = new MovieStarDrawAdapter(drawData);
                        recyclerView.setPadding(0, 0, 0, 0);
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                        recyclerView.setAdapter(movieStarDrawAdapter);
                        break;
                    case 6:
                        //推荐
                        MovieRecommendDrawAdapter recommendDrawAdapter = new MovieRecommendDrawAdapter(drawData, controller);
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                        recyclerView.setPadding(0, 0, 0, 0);
                        recyclerView.setAdapter(recommendDrawAdapter);
                        recommendDrawAdapter.bindToRecyclerView(recyclerView);
                        break;
                }
                // The click handler is attached only when the button is shown.
                if (tvMore.getVisibility() == View.VISIBLE) {
                    tvMore.setOnClickListener((View v) -> {
                        //点击事件(url)
                        String url = item.getDrawButtonJumpUrl();
                        LogUtils.e("drawButtonJumpUrl", item.getDrawName() + "<--->" + url);
                        if (TextUtils.isEmpty(url)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        if (url.startsWith("smart")) {
                            // 跳转smartUri
                            Nav.toUri(mContext, url);
                        }
                        if (url.startsWith("http")) {
                            Nav.geToWEB(mContext, "", url);
                        }
                        // Label for the tracking event; draw types 5 and 6 fall to the default and
                        // send an empty string.
                        String type = "";
                        switch (item.getDrawType()) {
                            case 1:
                                type = "话题-竖版";
                                break;
                            case 2:
                                type = "话题-横滑";
                                break;
                            case 3:
                                type = "话题-双排";
                                break;
                            case 4:
                                type = "话题-列表";
                                break;
                            default:
                                break;
                        }

                        // Failures in building or sending the event are only printed, so the click
                        // still completes.
                        try {
                            HashMap map = new HashMap<>();
                            map.put("ct_type", type);
                            map.put("ct_gd_url", url);
                            PribenixAgent.montiorSensors().track("ym_ymsy_gd_click", ArmsUtils.warpMap(map));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reached on every non-empty path, as on the early return, so the
                        // auto-tracked click is always recorded.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }
                break;
        }
    }
}
