/*
 * A LinearLayout that inflates one layout holding a top image, a view named unitView and a
 * RecyclerView, then reuses that single RecyclerView for three kinds of list. Each public setter
 * first decides whether the image and unitView are visible, then hands off to a private method.
 * That method copies the data into a backing list, creates its adapter only on the first call,
 * installs a fresh vertical or horizontal LinearLayoutManager and sets an item click listener.
 * Clicks either route to the item's filmNewsLink through BaseSystemUtils.jumpRoute or start
 * VideoDetailActivity with the film name and id.
 */
package com.pribenix.mainticket.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.FilmFestivalBean;
import com.pribenix.mainticket.bean.VideoDetailBean;
import com.pribenix.mainticket.mvp.ui.activity.VideoDetailActivity;
import com.pribenix.mainticket.mvp.ui.adapter.DetailProCommentAdapter;
import com.pribenix.mainticket.mvp.ui.adapter.FilmFestivalUnitAdapter;
import com.pribenix.mainticket.mvp.ui.adapter.FilmFestivalUnitH5Adapter;

import java.util.ArrayList;
import java.util.List;

public class FilmFestivalUnitView extends LinearLayout {
    private Context mContext;
    /**
     * Backs both FilmFestivalUnitH5Adapter and DetailProCommentAdapter, so refilling it for one
     * mode also changes what the other adapter would show.
     */
    private List<VideoDetailBean.VideoSonBean> h5list = new ArrayList<>();
    /**
     * Backing list for FilmFestivalUnitAdapter, cleared and refilled from filmListData on each
     * setDataNoH5 call.
     */
    private List<FilmFestivalBean.FestivalFilmRecomBean> noH5list = new ArrayList<>();
    private RecyclerView unitRecyclerview;
    private ImageView unitTopImg;
    private View unitView;
    private FilmFestivalUnitH5Adapter filmFestivalUnitH5Adapter;
    private FilmFestivalUnitAdapter filmFestivalUnitAdapter;
    private DetailProCommentAdapter detailProCommentAdapter;
    public FilmFestivalUnitView(Context context) {
        super(context);
        initView(context);
    }

    public FilmFestivalUnitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FilmFestivalUnitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    /**
     * The layout is inflated with a null root, so addView gives it default LinearLayout params
     * rather than the root attributes from the XML.
     */
    private void  initView(Context context) {
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.film_festival_unit_view,null);
        unitTopImg =view.findViewById(R.id.unit_top_img);
        unitRecyclerview = view.findViewById(R.id.unit_recyclerview);
        unitView = view.findViewById(R.id.unit_view);
        addView(view);
    }

    /**
     * 设置话题页首页数据
     */
    public void setDataIsH5(boolean isFestival, List<VideoDetailBean.VideoSonBean> data) {
        // In festival mode the fixed hot image is shown and unitView is INVISIBLE, so it still
        // takes space; otherwise both are GONE and take none.
        if (isFestival) {
            unitTopImg.setVisibility(VISIBLE);
            unitView.setVisibility(INVISIBLE);
            unitTopImg.setImageResource(R.drawable.film_festival_hot_img);
        } else {
            unitTopImg.setVisibility(GONE);
            unitView.setVisibility(GONE);
        }
        setUnitIsH5(data);
    }

    /**
     * The adapter is built once around h5list and reused, so later calls only need
     * notifyDataSetChanged; a new vertical manager is set each time because another setter may
     * have left a horizontal one on the same RecyclerView.
     */
    private void setUnitIsH5(List<VideoDetailBean.VideoSonBean> data) {
        h5list.clear();
        h5list.addAll(data);
        if (filmFestivalUnitH5Adapter==null) {
            filmFestivalUnitH5Adapter = new FilmFestivalUnitH5Adapter(h5list);
        }
        filmFestivalUnitH5Adapter.notifyDataSetChanged();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        unitRecyclerview.setLayoutManager(manager);
        unitRecyclerview.setAdapter(filmFestivalUnitH5Adapter);
        unitRecyclerview.setNestedScrollingEnabled(false);
        filmFestivalUnitH5Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is looked up in the list passed to this call; because the listener
                // is set again on every call, the latest list is the one used.
                BaseSystemUtils.jumpRoute(mContext,data.get(position).filmNewsLink);
            }
        });
    }

    /**
     * 设置话题页首页数据
     */
    public void setDataNoH5(FilmFestivalBean.FestivalFilmRecomBean data) {
        // TextUtils.isEmpty treats null and "" alike, so both hide the image and unitView;
        // otherwise the image loads with default_movie as its placeholder and unitView is shown.
        if (!TextUtils.isEmpty(data.festivalUnitImage)) {
            unitTopImg.setVisibility(VISIBLE);
            unitView.setVisibility(VISIBLE);
            ImageLoadProxy.into(mContext,data.festivalUnitImage,mContext.getResources().getDrawable(R.drawable.default_movie),unitTopImg);
        } else {
            unitTopImg.setVisibility(GONE);
            unitView.setVisibility(GONE);
        }
        setUnitNoH5(data);
    }

    /**
     * Same pattern as setUnitIsH5, but with a horizontal manager and with nested scrolling left as
     * it is.
     */
    private void setUnitNoH5(FilmFestivalBean.FestivalFilmRecomBean data) {
        noH5list.clear();
        noH5list.addAll(data.filmListData);
        if (filmFestivalUnitAdapter==null) {
            filmFestivalUnitAdapter = new FilmFestivalUnitAdapter(noH5list);
        }
        filmFestivalUnitAdapter.notifyDataSetChanged();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        unitRecyclerview.setLayoutManager(manager);
        unitRecyclerview.setAdapter(filmFestivalUnitAdapter);
        filmFestivalUnitAdapter.setOnItemClickListener((adapter, view, i) -> {
            Intent intent = new Intent(mContext, VideoDetailActivity.class);
            intent.putExtra("film_name_cn", data.filmListData.get(i).filmName);
            intent.putExtra("film_id", data.filmListData.get(i).filmId);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        });
    }

    /**
     * 设置详情数据
     */
    public void setDetailIsH5(List<VideoDetailBean.VideoSonBean> data, String film_id) {
        // Detail mode never shows the header image or unitView.
        unitTopImg.setVisibility(GONE);
        unitView.setVisibility(GONE);
        setDetailH5Data(data,film_id);
    }

    /**
     * Uses a horizontal manager and DetailProCommentAdapter over the shared h5list, so calling
     * setDataIsH5 afterwards brings back the vertical layout and the other adapter.
     */
    private void setDetailH5Data(List<VideoDetailBean.VideoSonBean> data, String film_id) {
        h5list.clear();
        h5list.addAll(data);
        if (detailProCommentAdapter==null) {
            detailProCommentAdapter = new DetailProCommentAdapter(h5list);
        }
        detailProCommentAdapter.notifyDataSetChanged();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        unitRecyclerview.setLayoutManager(manager);
        unitRecyclerview.setAdapter(detailProCommentAdapter);
        unitRecyclerview.setNestedScrollingEnabled(false);
        detailProCommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BaseSystemUtils.jumpRoute(mContext,data.get(position).filmNewsLink);
            }
        });

    }

    /**
     * Only unitView is hidden; a later setDataNoH5 with an image makes it VISIBLE again.
     */
    public void hideItemLine() {
        unitView.setVisibility(GONE);
    }

}
