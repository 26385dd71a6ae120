/*
 * Lists activity entries as text rows, each with an optional tag icon, showing three rows plus a
 * toggle when there are more than three and all of them otherwise. setData builds the rows through
 * setHotItem and wires the toggle, which rebuilds the rows at full or three-row length and swaps
 * its icon and text. The expanded state is kept in film_more_type of the list's first item, so it
 * lives in the caller's data rather than in the view. Each row opens its filmActLink through
 * BaseSystemUtils.jumpRoute.
 */
package com.pribenix.mainticket.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.BaseSystemUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.TicketShowBean;

import java.util.List;

/**
 * 演出listview
 */

public class ExpandH5View extends LinearLayout {

    private LinearLayout hotAllItem;
    private LinearLayout hotAllMore;
    private TextView hotMoreTv;
    private ImageView hotMoreImg;
    private Context mContext;
    private String filmId;

    public ExpandH5View(Context context) {
        super(context);
        initView(context);
    }

    public ExpandH5View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ExpandH5View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        mContext = context;
        // Inflated with a null root, so the layout's own layout_ attributes are dropped and
        // addView uses default params.
        View view = LayoutInflater.from(context).inflate(R.layout.expand_h5_view_layout,null);
        hotAllItem = (LinearLayout) view.findViewById(R.id.hot_all_item);
        hotAllMore = (LinearLayout) view.findViewById(R.id.hot_all_more);
        hotMoreTv = (TextView) view.findViewById(R.id.hot_more_tv);
        hotMoreImg = (ImageView) view.findViewById(R.id.hot_more_img);

        addView(view);
    }

    public void setData(final List<TicketShowBean.IndexBean> item, final int parentPosion) {
        // Example: five items show three rows and the toggle; a null or empty list shows no rows
        // and hides the toggle; three items show all three without it.
        if (item != null && item.size() > 3) {
            hotAllMore.setVisibility(VISIBLE);
            setHotItem(3, item, parentPosion);
            // Resetting the flag on every bind makes a rebound view start collapsed, matching the
            // icon and text set below for all cases.
            item.get(0).film_more_type = false;
        } else {
            hotAllMore.setVisibility(GONE);
            setHotItem(item == null ? 0 : item.size(), item, parentPosion);
        }
        hotMoreImg.setImageResource(R.drawable.order_unfold);
        hotMoreTv.setText(R.string.ticket_hot_more_down);

        hotAllMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When DoubleClickUtils.isFastClick reports true, the click is still tracked but
                // changes nothing.
                if (DoubleClickUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The toggle is visible only with more than three items, so item 0 exists when a
                // user taps it.
                if (!item.get(0).film_more_type) {
                    setHotItem(item.size(), item, parentPosion);
                    hotMoreImg.setImageResource(R.drawable.order_pack_up);
                    hotMoreTv.setText(R.string.ticket_hot_more_up);
                    item.get(0).film_more_type = true;
                } else {
                    setHotItem(3, item, parentPosion);
                    hotMoreImg.setImageResource(R.drawable.order_unfold);
                    hotMoreTv.setText(R.string.ticket_hot_more_down);
                    item.get(0).film_more_type = false;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setFilmId(String filmId) {
        this.filmId = filmId;
    }

    /**
     * 设置热度演出listview
     *
     * @param size
     * @param item
     * @param parentPosion
     */
    private void setHotItem(int size, final List<TicketShowBean.IndexBean> item, final int parentPosion) {
        // size must not exceed item.size(); rows are rebuilt from scratch on every call, which is
        // how collapsing removes the extra rows.
        hotAllItem.removeAllViews();
        for (int i = 0; i < size; i++) {
            EditText hotTellItem = (EditText) LayoutInflater.from(mContext).inflate(
                    R.layout.ticket_show_hot_tell_item, null);
            // Copied into a final local so each row's click listener keeps its own index.
            final int finalI = i;//活动
            // Any label other than "0" takes the tagged path.
            if (!"0".equals(item.get(finalI).filmActLabel)) {
                addImageString(item, finalI, hotTellItem);//添加标签
            } else {
                hotTellItem.setText(item.get(finalI).filmActTitle);
            }
            // Explicit params are needed because the row was inflated without a parent: full
            // width, wrap height, 5 dp above each row.
            LinearLayout.LayoutParams llParm = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llParm.topMargin = BaseSystemUtils.dip2px(mContext, 5);
            hotTellItem.setLayoutParams(llParm);
            hotAllItem.addView(hotTellItem);
            hotTellItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DoubleClickUtils.isFastClick()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    BaseSystemUtils.jumpRoute(mContext,item.get(finalI).filmActLink);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });

        }

    }

    /**
     * 拼接图片和文字
     *
     * @param item
     * @param position
     */
    private void addImageString(List<TicketShowBean.IndexBean> item, int position, TextView view) {
        // The leading "v" is a one-character placeholder that the span over index 0 to 1 covers
        // with the tag icon; the space keeps the icon apart from the title.
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("v " + item.get(position).filmActTitle);
        int imgId = 0;
        // Labels "1" to "4" pick one of four tag drawables; any other label leaves imgId at 0.
        switch (item.get(position).filmActLabel) {
            case "1":
                imgId = R.drawable.tag_art_news;
                break;
            case "2":
                imgId = R.drawable.tag_art_activity;
                break;
            case "3":
                imgId = R.drawable.tag_art_pro;
                break;
            case "4":
                imgId = R.drawable.tag_art_star;
                break;
        }
        spannableString.setSpan(new CenterAlignImageSpan(mContext, imgId), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        view.setText(spannableString);

    }




}
