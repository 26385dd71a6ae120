/*
 * A film intro panel that inflates its layout straight into this LinearLayout and fills it from a
 * PrivateRoomFilmDetailBean: name, two short descriptions, release time, an expandable
 * introduction and a horizontal performer list. setData fills the view from the first non-null
 * bean only, and later calls change nothing. Taps on the down arrow pass a fast-click filter and
 * are then handed to the OnClickIV listener. setOnClickIV must be called before the arrow is
 * tapped, because onClick calls the listener without checking it.
 */
package com.pribenix.videosession.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.listener.DoubleClickUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.PrivateRoomFilmDetailBean;
import com.pribenix.videosession.mvp.ui.adapter.PrivateRoomIntroAdapter;

public class PrivateRoomFilmIntroLayout extends LinearLayout implements View.OnClickListener {
    private Context context;
    private RecyclerView recyclerView;
    private ImageView ivDown;
    private TextView tvFilmName,
            tvFilmIntro1,
            tvFilmIntro2,
            tvFilmDown;
    private ExpandTextView tvFilmDesc;
    private OnClickIV onClickIV;
    private PrivateRoomIntroAdapter introAdapter;
    /**
     * Holds the first bean given to setData. Once it is non-null, setData returns early, so the
     * content is filled at most once per instance.
     */
    private PrivateRoomFilmDetailBean mRoomBean;
    private NestedScrollView nsv;

    public PrivateRoomFilmIntroLayout(Context context) {
        this(context, null);
    }

    public PrivateRoomFilmIntroLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors both end here, so the layout is inflated and the
     * views are bound before any setter can run.
     */
    public PrivateRoomFilmIntroLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // With this as root and attaching on by default, the layout's children go directly into
        // this LinearLayout, and inflate returns this same view.
        View rootView = LayoutInflater.from(context).inflate(R.layout.private_room_film_intro, this);
        ivDown = rootView.findViewById(R.id.iv_down);
        nsv = rootView.findViewById(R.id.nsv);
        tvFilmName = rootView.findViewById(R.id.tv_film_name);
        tvFilmIntro1 = rootView.findViewById(R.id.tv_film_desc);
        tvFilmIntro2 = rootView.findViewById(R.id.tv_film_desc2);
        tvFilmDown = rootView.findViewById(R.id.tv_film_down_time);
        tvFilmDesc = rootView.findViewById(R.id.tv_film_detail);
        recyclerView = rootView.findViewById(R.id.rv_members);

        ivDown.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A repeated tap inside the fast-click window is still tracked for analytics but never
        // reaches the listener.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        onClickIV.onClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    public void setOnClickIV(OnClickIV onClickIV) {
        this.onClickIV = onClickIV;
    }

    public interface OnClickIV {
        void onClick(View v);
    }

    /**
     * 填充影片介绍数据, 仅在首次传入时生效
     */
    public void setData(PrivateRoomFilmDetailBean bean) {
        if (bean == null)
            return;
        if (mRoomBean != null){
            return;
        }

        mRoomBean = bean;

        // The layout manager and adapter are attached only when there is at least one performer.
        // With a null or empty list the RecyclerView gets neither and shows nothing.
        if (bean.performers != null && bean.performers.size() > 0){
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(mLayoutManager);

            introAdapter = new PrivateRoomIntroAdapter(bean.performers);
            recyclerView.setAdapter(introAdapter);
        }

        tvFilmName.setText(bean.filmNameCn);
        tvFilmIntro1.setText(bean.desc);
        tvFilmIntro2.setText(bean.filmHeadDesc);

        // Posting defers the scroll until after the new text has been laid out, so the panel opens
        // at its top rather than at an old offset.
        nsv.post(()-> nsv.fullScroll(NestedScrollView.FOCUS_UP));
        // Sets the expand or collapse action text to grey at size 12.
        tvFilmDesc.setActionTextColor(Color.parseColor("#999999"),12);
        tvFilmDesc.setOnExpandStateListener(new ExpandTextView.OnExpandStateListener() {
            @Override
            public void onExpandStart() {
                // The action view is hidden as soon as expanding starts. The other three callbacks
                // are left empty.
                tvFilmDesc.setActionViewVisible(View.GONE);
            }

            @Override
            public void onExpandEnd() {

            }

            @Override
            public void onShrinkEnd() {

            }

            @Override
            public void onShrinkStart() {

            }
        });

        tvFilmDesc.text().setTextSize(12);
        tvFilmDesc.text().setTextColor(Color.parseColor("#ececec"));
        tvFilmDesc.setActionViewBg(this.getResources().getColor(R.color.translucent));
        tvFilmDown.setText(bean.filmReleaseTime);
        // The introduction is set last, after the text size, colour and action background are
        // configured.
        tvFilmDesc.setText(bean.introduction);
    }


}
