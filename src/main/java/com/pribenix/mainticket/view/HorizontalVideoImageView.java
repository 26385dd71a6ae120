/*
 * A LinearLayout wrapping one horizontal RecyclerView that callers fill with one of several
 * adapters, each through its own setter. initView installs a WrapContentLinearLayoutManager once.
 * Most setters then build a new adapter and swap it in. setFilmTicket and the two-argument
 * setImgData swap item spacing through replaceSpaceDecoration. setTicketHeaderView reuses one
 * adapter and replaces the layout manager. dispatchTouchEvent reports every touch as consumed, and
 * buy clicks from the detail list reach the caller through BuyTicketListener with the item's
 * spuId.
 */
package com.pribenix.mainticket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.Nav;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.SkuInfoBean;
import com.pribenix.mainticket.bean.TicketRoomData;
import com.pribenix.mainticket.bean.TicketShowBean;
import com.pribenix.mainticket.bean.VideoDetailBean;
import com.pribenix.mainticket.bean.VideoListBean;
import com.pribenix.mainticket.mvp.ui.adapter.CommentaryDetailHorizontalImgAdapter;
import com.pribenix.mainticket.mvp.ui.adapter.HorizontalImgAdapter;
import com.pribenix.mainticket.mvp.ui.adapter.HorizontalNewBuyViewAdapter;
import com.pribenix.mainticket.mvp.ui.adapter.SkuHorizontalImgAdapter;
import com.pribenix.mainticket.mvp.ui.adapter.TicketTopFristAdapter;
import com.pribenix.mainticket.mvp.ui.adapter.VideoDetialTicketAdapter;
import com.pribenix.mainticket.view.recyclingpageradapter.WrapContentLinearLayoutManager;
import com.pribenix.mainticket.widget.SpaceVideoStillsImgDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 水平滑动图片OR详情
 */
public class HorizontalVideoImageView extends LinearLayout {
    private RecyclerView img_recyclerview;
    private HorizontalImgAdapter horizontalImgAdapter;
    private HorizontalNewBuyViewAdapter horizontalNewBuyViewAdapter;

    private List<VideoDetailBean.VideoSonBean> list = new ArrayList<>();
    private BuyTicketListener mBuyTicketListener;
    public HorizontalVideoImageView(Context context) {
        super(context);
        initView(context);
    }

    private float mLastX;

    public HorizontalVideoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HorizontalVideoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    /**
     * The manager set here stays in place until setTicketHeaderView replaces it with a plain
     * LinearLayoutManager; setHasFixedSize tells the RecyclerView that adapter changes do not
     * change its own size.
     */
    private void initView(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.horizontal_video_imageview, null);
        img_recyclerview = view.findViewById(R.id.img_recyclerview);
        addView(view);
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
        img_recyclerview.setLayoutManager(manager);
        img_recyclerview.setFocusable(true);
        img_recyclerview.setHasFixedSize(true);
        img_recyclerview.setNestedScrollingEnabled(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true regardless of what the children did tells the parent that this view
        // consumed the event, so the rest of each gesture keeps arriving here.
        super.dispatchTouchEvent(ev);
        return true;
    }


    /**
     * 设置图片详情
     */
    public void setDetailHorizontal(Context mContext,List<TicketRoomData.RoomDataSecondBean> data,BuyTicketListener buyTicketListener) {
        // The listener is kept in a field and checked for null at click time, so passing null
        // simply disables the buy action.
        mBuyTicketListener = buyTicketListener;
        horizontalNewBuyViewAdapter = new HorizontalNewBuyViewAdapter(data);
        img_recyclerview.setAdapter(horizontalNewBuyViewAdapter);
        horizontalNewBuyViewAdapter.notifyDataSetChanged();
        horizontalNewBuyViewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                 // Child clicks are split by view id: the buy button passes the item's spuId to
                 // the listener, and the second content area opens the item's jumpLink through
                 // Nav.toUri.
                 int viewId = view.getId();
                 if (viewId == R.id.frist_buy_tv) {
                     if (mBuyTicketListener!=null) {
                         mBuyTicketListener.buy(data.get(position).spuId);
                     }
                 } else if (viewId == R.id.second_content) {
                     Nav.toUri(mContext,data.get(position).jumpLink);
                 }
            }
        });
    }



    private VideoDetialTicketAdapter mTicketAdapter;
    private SpaceVideoStillsImgDecoration mSpaceDecoration;
    /**
     * Removing the previous decoration before adding the new one keeps spacing from stacking;
     * without it, two calls with 10dp would give each item two gaps.
     */
    private void replaceSpaceDecoration(int margin) {
        if (mSpaceDecoration != null) {
            img_recyclerview.removeItemDecoration(mSpaceDecoration);
        }
        mSpaceDecoration = new SpaceVideoStillsImgDecoration(margin);
        img_recyclerview.addItemDecoration(mSpaceDecoration);
    }
    public void setFilmTicket(Context context,List<VideoDetailBean.FilmSku> data, VideoDetialTicketAdapter.TicketBuyCallback buyCallback) {
        // Like the other setters, this builds a new adapter on every call.
        mTicketAdapter = new VideoDetialTicketAdapter(data);
        mTicketAdapter.setBuyCallback(buyCallback);
        // 5dp is converted to pixels for the screen density before being used as the item spacing.
        int margin = BaseSystemUtils.dip2px(context,5);
        replaceSpaceDecoration(margin);
        img_recyclerview.setAdapter(mTicketAdapter);
        mTicketAdapter.notifyDataSetChanged();

    }

    /**
     * 设置图片详情
     */
    public void setImgData(List<VideoDetailBean.VideoSonBean> data,boolean isStar) {
        horizontalImgAdapter = new HorizontalImgAdapter(data);
        // Image items get 10dp spacing, twice the ticket list's 5dp.
        int margin = BaseSystemUtils.dip2px(img_recyclerview.getContext(),10);
        replaceSpaceDecoration(margin);
        img_recyclerview.setAdapter(horizontalImgAdapter);
        horizontalImgAdapter.notifyDataSetChanged();

    }

    /**
     * 详情口播影人信息
     */
    private SkuHorizontalImgAdapter skuHorizontalImgAdapter;
    public void setSkuImgData(List<SkuInfoBean.ListBean.NarratorBean> data) {
        // No decoration is replaced here, so any spacing left by setFilmTicket or setImgData stays
        // in place.
        skuHorizontalImgAdapter = new SkuHorizontalImgAdapter(data);
        img_recyclerview.setAdapter(skuHorizontalImgAdapter);
        skuHorizontalImgAdapter.notifyDataSetChanged();

    }

    /**
     * 设置口播详情影人信息数据
     */
    private CommentaryDetailHorizontalImgAdapter commentaryDetailHorizontalImgAdapter;
    public void setImgData(List<VideoListBean.NarratorBean> data) {
        // Like setSkuImgData, this leaves any existing spacing decoration in place.
        commentaryDetailHorizontalImgAdapter = new CommentaryDetailHorizontalImgAdapter(data);
        img_recyclerview.setAdapter(commentaryDetailHorizontalImgAdapter);
        commentaryDetailHorizontalImgAdapter.notifyDataSetChanged();

    }
    /**
     * 设置购票头部
     */
    private TicketTopFristAdapter secondAdapter;
    private List<TicketShowBean.IndexBean> ticketList = new ArrayList<>();
    /**
     * The list is copied into ticketList and the adapter is created only once; the new plain
     * horizontal manager replaces the one from initView and stays for the setters called later.
     */
    public void setTicketHeaderView(Context context,List<TicketShowBean.IndexBean> list) {
        ticketList.clear();
        ticketList.addAll(list);
        if (secondAdapter==null) {
            secondAdapter = new TicketTopFristAdapter(ticketList);
        }
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        img_recyclerview.setLayoutManager(manager);
        img_recyclerview.setAdapter(secondAdapter);
        secondAdapter.notifyDataSetChanged();

    }

    /**
     * Receives the spuId of the item whose buy button was tapped in setDetailHorizontal.
     */
    public interface BuyTicketListener {
        void buy(String spuId);
    }
}
