/*
 * Lets the user pick a hall for a room being created inside BrandRoomCreateActivity, showing the
 * film's cover and credits above a horizontal strip and a two-column grid of halls. getData resets
 * state and asks the presenter for the film's halls; getHallListSuccess fills both lists, restores
 * the pre-selected hall and redraws. State is shared with the host: the film comes from its
 * filmSelectFragment or filmId, a film can be written back there, and checkCreateBtn runs on each
 * redraw. Tapping a hall makes it mCurBrand, rebuilds both lists to move the highlight and sends
 * an analytics event.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.BrandItem;
import com.pribenix.videosession.bean.BrandListResult;
import com.pribenix.videosession.bean.FilmBean;
import com.pribenix.videosession.di.component.DaggerPrivateBrandSelectComponent;
import com.pribenix.videosession.mvp.contract.PrivateBrandSelectContract;
import com.pribenix.videosession.mvp.presenter.PrivateBrandSelectPresenter;
import com.pribenix.videosession.mvp.ui.activity.BrandRoomCreateActivity;
import com.pribenix.videosession.widget.MyScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrivateBrandSelectFragment extends BaseFragment<PrivateBrandSelectPresenter> implements PrivateBrandSelectContract.View, View.OnClickListener {
    public static final String TAG = PrivateBrandSelectFragment.class.getName();

    private View rootView;
    public static PrivateBrandSelectFragment newInstance() {
        return new PrivateBrandSelectFragment();
    }

    private LayoutInflater mInflater;
    /**
     * Scroll threshold in pixels, set in onViewCreated from 90dp; past it the floating summary of
     * the chosen film is shown.
     */
    private int mSelectHeight;
    private MyScrollView mScrollView;
    private View mSelectView;
    private LinearLayout mHorBrandView;
    private LinearLayout mGridBrandView;

    /**
     * Hall lists from the latest response; getData clears them and getHallListSuccess appends to
     * them, so each load starts from empty.
     */
    private List<BrandItem> mHorList = new ArrayList<>();
    private List<BrandItem> mGridList = new ArrayList<>();
    /**
     * Selected hall, or null for none; highlighting compares by reference, so it must be one of
     * the objects held in mHorList or mGridList.
     */
    public BrandItem mCurBrand;
    private BrandRoomCreateActivity parentActivity;
    private ImageView ivFilmCover;
    private TextView tvFilmName;
    private TextView tvFilmType;
    private TextView tvFilmDirectors;
    private TextView tvFilmActors;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerPrivateBrandSelectComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_private_brand_select, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mScrollView = view.findViewById(R.id.scrollview);
        mSelectView = view.findViewById(R.id.select_view);
        mHorBrandView = view.findViewById(R.id.horview);
        mGridBrandView = view.findViewById(R.id.gridview);
        ivFilmCover = view.findViewById(R.id.iv_cover);
        tvFilmName = view.findViewById(R.id.tv_film_name);
        tvFilmType = view.findViewById(R.id.tv_film_type);
        tvFilmDirectors = view.findViewById(R.id.tv_film_directors);
        tvFilmActors = view.findViewById(R.id.tv_film_actors);

        mInflater = LayoutInflater.from(getActivity());
        // With a screen density of 3, this gives 270 pixels.
        mSelectHeight = BaseSystemUtils.dip2px(getActivity(), 90);
        // The listener's first value is compared with the threshold; above it the summary bar
        // appears only if the host has a current film, and at or below it the bar is hidden.
        mScrollView.setMyScrollViewListener((scrollX, scrollY, oldScrollY) -> {
            if (scrollX > mSelectHeight) {
                if (((BrandRoomCreateActivity) getActivity()).filmSelectFragment.mCurFilm != null) {
                    mSelectView.setVisibility(View.VISIBLE);
                    showSelectView();
                }
            } else {
                mSelectView.setVisibility(View.GONE);
            }
        });

        mSelectView.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        getData();
    }


    public void getData() {
        // The host cast is kept for the other methods, and the agreement box is ticked on every
        // load.
        parentActivity = ((BrandRoomCreateActivity) getActivity());
        if (parentActivity != null) {
            parentActivity.mAgreeCheck.setChecked(true);
        }
        // Clearing the lists and the selection, then redrawing with no data and a blank film
        // header, removes the previous film's halls before the new request.
        mHorList.clear();
        mGridList.clear();
        mCurBrand = null;
        refreshData();
        initTopicView(null);

        // The film id comes from the host's current film when there is one, sending an empty
        // string if that id is empty, and otherwise from the host's filmId; with no host or no
        // presenter, no request is sent.
        if (parentActivity != null && parentActivity.filmSelectFragment.mCurFilm != null) {
            if (mPresenter != null) {
                mPresenter.getBrandList(!TextUtils.isEmpty(parentActivity.filmSelectFragment.mCurFilm.getFilmId()) ? parentActivity.filmSelectFragment.mCurFilm.getFilmId() : "", true);
            }
        } else if (parentActivity != null) {
            if (mPresenter != null) {
                mPresenter.getBrandList(parentActivity.filmId, true);
            }
        }
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void getHallListSuccess(BrandListResult result) {
        // A null result leaves the cleared state from getData in place.
        if (null == result) {
            return;

        }
        if (!CollectionsUtils.isEmpty(result.getHorHallList())) {
            mHorList.addAll(result.getHorHallList());
        }
        if (!CollectionsUtils.isEmpty(result.getGridHallList())) {
            mGridList.addAll(result.getGridHallList());
        }

        initTopicView(result);


        // The pre-selected hall is looked up before redrawing, so the first draw already
        // highlights it.
        findSelectBrand();
        refreshData();

        // When the host has a film id, a film carrying only the result's ids becomes the host's
        // current film, which lets the scroll listener and showSelectView treat a film as chosen.
        if (!TextUtils.isEmpty(parentActivity.filmId)) {
            FilmBean bean = new FilmBean();
            bean.setFilmId(!TextUtils.isEmpty(result.getFilmId()) ? result.getFilmId() : "");
            bean.setFilmSpuId(!TextUtils.isEmpty(result.getFilmSpuId()) ? result.getFilmSpuId() : "");
            bean.setFilmSkuId(!TextUtils.isEmpty(result.getFilmSkuId()) ? result.getFilmSkuId() : "");
            parentActivity.filmSelectFragment.mCurFilm = bean;
        }

    }

    private void initTopicView(BrandListResult result) {
        if (null != result) {

            // The agreement URL is stored as the tag of the host's link view only when the
            // response has one, so an earlier tag stays otherwise.
            if (!TextUtils.isEmpty(result.getAggrementUrl())) {
                ((BrandRoomCreateActivity) getActivity()).mAgreeLink.setTag(result.getAggrementUrl());
            }

            // Missing values are passed as empty strings, and the cover falls back to the tall
            // film placeholder.
            ImageLoadProxy.into(
                    getActivity(),
                    !TextUtils.isEmpty(result.getFilmImg()) ? result.getFilmImg() : "",
                    ContextCompat.getDrawable(getActivity(), R.drawable.default_film_tall),
                    ivFilmCover);

            tvFilmName.setText(!TextUtils.isEmpty(result.getFilmName()) ? result.getFilmName() : "");
            tvFilmType.setText(!TextUtils.isEmpty(result.getFilmType()) ? result.getFilmType() : "");
            // Directors and actors are filled into their label templates only when present;
            // otherwise the line is left blank.
            tvFilmDirectors.setText(!TextUtils.isEmpty(result.getDirectors())
                    ? String.format(getString(R.string.private_room_create_director), result.getDirectors()) : "");
            tvFilmActors.setText(!TextUtils.isEmpty(result.getActors())
                    ? String.format(getString(R.string.private_room_create_actor), result.getActors()) : "");
        } else {
            // With no host activity there is no context for the drawable or the image loader, so
            // the reset is skipped.
            if (null == getActivity()) {
                return;
            }
            ImageLoadProxy.into(getActivity(), "", ContextCompat.getDrawable(getActivity(), R.drawable.default_film_tall), ivFilmCover);

            tvFilmName.setText("");
            tvFilmType.setText("");
            // Unlike the filled branch, the reset keeps the label templates with an empty value
            // instead of blank text.
            tvFilmDirectors.setText(String.format(getString(R.string.private_room_create_director), ""));
            tvFilmActors.setText(String.format(getString(R.string.private_room_create_actor), ""));
        }
    }


    private void initHorBrand(List<BrandItem> list) {
        if (mHorBrandView == null) {
            return;
        }

        // Old item views are removed on every call, so each redraw rebuilds the strip from the
        // list.
        mHorBrandView.removeAllViews();
        if (CollectionsUtils.isEmpty(list)) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            View view = mInflater.inflate(R.layout.brand_hor_item, null);
            // The hall object itself is the tag, and the click handler reads it back to set the
            // selection.
            view.setTag(list.get(i));
            View bg = view.findViewById(R.id.bg);
            ImageView hallimg = (ImageView) view.findViewById(R.id.hallimg);
            TextView hallname = (TextView) view.findViewById(R.id.hallname);
            TextView price = (TextView) view.findViewById(R.id.price);
            ImageView iv_activity1 = view.findViewById(R.id.iv_activity1);
            ImageView iv_activity2 = view.findViewById(R.id.iv_activity2);
            ImageLoadProxy.into(getActivity(),
                    list.get(i).getLogoUrl(),
                    ContextCompat.getDrawable(getActivity(), R.drawable.video_buy_commentary_img_def),
                    hallimg);
            hallname.setText(list.get(i).getHallName());
            price.setText(list.get(i).getRealPrice() + "元");
            // Only the first two activities get an icon; entries past index 1 pass through the
            // loop without effect.
            if (list.get(i).getActivities() != null && list.get(i).getActivities().size() > 0) {
                for (int j = 0; j < list.get(i).getActivities().size(); j++) {
                    if (j == 0) {
                        ImageLoadProxy.into(getActivity(), !TextUtils.isEmpty(list.get(i).getActivities().get(0).icon) ? list.get(i).getActivities().get(0).icon : "", null, iv_activity1);
                    } else if (j == 1) {
                        ImageLoadProxy.into(getActivity(), !TextUtils.isEmpty(list.get(i).getActivities().get(1).icon) ? list.get(i).getActivities().get(1).icon : "", null, iv_activity2);

                    }
                }
            }

            // A reference comparison with mCurBrand decides whether the highlight background
            // shows.
            if (mCurBrand == list.get(i)) {
                bg.setVisibility(View.VISIBLE);
            } else {
                bg.setVisibility(View.GONE);
            }

            mHorBrandView.addView(view);
            // A tap on a tagged item selects it, redraws both lists so only it is highlighted, and
            // logs the click; every tap is also passed to the click tracker.
            view.setOnClickListener(v -> {
                if (null == v.getTag()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (v.getTag() instanceof BrandItem) {
                    mCurBrand = (BrandItem) v.getTag();
                    refreshData();
                    insertBrandClick(mCurBrand);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            });
        }
    }

    private void initGridBrand(List<BrandItem> list) {
        if (mGridBrandView == null) {
            return;
        }
        mGridBrandView.removeAllViews();
        if (CollectionsUtils.isEmpty(list)) {
            return;
        }
        // Rows needed at two halls per row, rounded up: 5 halls give 5/2+1 = 3 rows, and 4 halls
        // give 2.
        int count = (list.size() % 2 == 0) ? (list.size() / 2) : (list.size() / 2 + 1);
        for (int i = 0; i < count; i++) {
            View view = mInflater.inflate(R.layout.brand_grid_hor, null);
            mGridBrandView.addView(view);
        }

        for (int i = 0; i < mGridBrandView.getChildCount(); i++) {
            View view = mGridBrandView.getChildAt(i);
            // Row i shows items 2i and 2i+1; with 5 halls, the last row holds index 4 on the left
            // and hides the right cell because index 5 is out of range.
            if (view.findViewById(R.id.left) != null && list.get(i * 2) != null) {
                initGridItem(view.findViewById(R.id.left), list.get(i * 2));
            }
            if (view.findViewById(R.id.right) != null && (i * 2 + 1) < list.size() && list.get(i * 2 + 1) != null) {
                initGridItem(view.findViewById(R.id.right), list.get(i * 2 + 1));
            } else {
                view.findViewById(R.id.right).setVisibility(View.GONE);
            }

        }
    }


    @SuppressLint("SetTextI18n")
    private void initGridItem(View v, BrandItem bean) {
        v.setTag(bean);
        ImageView hallimg = v.findViewById(R.id.hallimg);
        TextView hallname = v.findViewById(R.id.hallname);
        TextView newprice = v.findViewById(R.id.newprice);
        TextView oldprice = v.findViewById(R.id.oldprice);
        ImageView iv_activity1 = v.findViewById(R.id.iv_activity1);
        ImageView iv_activity2 = v.findViewById(R.id.iv_activity2);
        View bg = v.findViewById(R.id.bg);
        ImageLoadProxy.into(getActivity(),
                bean.getLogoUrl(),
                ContextCompat.getDrawable(getActivity(), R.drawable.video_buy_commentary_img_def),
                hallimg);
        hallname.setText(bean.getHallName());
        newprice.setText(bean.getRealPrice() + "元");
        oldprice.setText(bean.getBasePrice() + "元");
        // The base price is drawn struck through beside the real price.
        oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        if (bean.getActivities() != null && bean.getActivities().size() > 0) {
            for (int i = 0; i < bean.getActivities().size(); i++) {
                if (i == 0) {
                    ImageLoadProxy.into(getActivity(), !TextUtils.isEmpty(bean.getActivities().get(0).icon) ? bean.getActivities().get(0).icon : "", null, iv_activity1);
                } else if (i == 1) {
                    ImageLoadProxy.into(getActivity(), !TextUtils.isEmpty(bean.getActivities().get(1).icon) ? bean.getActivities().get(1).icon : "", null, iv_activity2);

                }
            }
        }

        if (mCurBrand == bean) {
            bg.setVisibility(View.VISIBLE);
        } else {
            bg.setVisibility(View.GONE);
        }
        // Same selection path as the horizontal strip: set mCurBrand from the tag, redraw both
        // lists, log the click.
        v.setOnClickListener(view -> {

            if (null == view.getTag()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (view.getTag() instanceof BrandItem) {
                mCurBrand = (BrandItem) view.getTag();
                refreshData();
                insertBrandClick(mCurBrand);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(view);

        });


    }

    /**
     * Takes the first hall whose selected flag is 1, searching the horizontal list before the
     * grid, and leaves mCurBrand unchanged if none is flagged.
     */
    private void findSelectBrand() {
        if (!CollectionsUtils.isEmpty(mHorList)) {
            for (int i = 0; i < mHorList.size(); i++) {
                if (mHorList.get(i).getSelected() == 1) {
                    mCurBrand = mHorList.get(i);
                    return;
                }
            }
        }
        if (!CollectionsUtils.isEmpty(mGridList)) {
            for (int i = 0; i < mGridList.size(); i++) {
                if (mGridList.get(i).getSelected() == 1) {
                    mCurBrand = mGridList.get(i);
                    return;
                }
            }
        }

    }

    private void refreshData() {
        if (parentActivity != null) {
            // The host re-checks its create button on every selection change or redraw, before
            // both lists are rebuilt.
            parentActivity.checkCreateBtn();
        }
        initHorBrand(mHorList);
        initGridBrand(mGridList);
    }

    @Override
    public void onClick(View v) {
        // The summary bar's click only reports the tap to the tracker.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void showSelectView() {
        // Fills the summary bar with the host's current film name and release time, and does
        // nothing when there is no current film.
        if (parentActivity.filmSelectFragment.mCurFilm == null) return;
        TextView name = (TextView) rootView.findViewById(R.id.select_filmname);
        TextView time = (TextView) rootView.findViewById(R.id.select_time);
        name.setText(parentActivity.filmSelectFragment.mCurFilm.getFilmName());
        time.setText(parentActivity.filmSelectFragment.mCurFilm.getFilmReleaseTime());
    }

    private void insertBrandClick(BrandItem item) {
        // Exceptions while building or sending the event are caught and printed, so they do not
        // propagate into the click handler.
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("hall_id", String.valueOf(item.getHallId()));
            params.put("hall_name", !TextUtils.isEmpty(item.getHallName()) ? item.getHallName() : "");
            // hall_gms is 是 when the schedule id is positive and 否 otherwise, so a schedule id of
            // 0 sends 否 together with plan id "0".
            params.put("hall_gms", item.getScheduleId() > 0 ? "是" : "否");
            params.put("hall_ad_plan_id", String.valueOf(item.getScheduleId()));
            params.put("hall_advertiser_name", !TextUtils.isEmpty(item.getAdOwnerName()) ? item.getAdOwnerName() : "");
            PribenixAgent.montiorSensors().track("cbc_t_click", ArmsUtils.warpMap(params));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
