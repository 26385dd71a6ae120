/*
 * Feeds a ClipViewPager with poster pages that repeat: getCount reports a fixed 10000 pages, and
 * each position maps to a list entry by modulo. instantiateItem inflates a fresh page, loads the
 * poster and an optional tab label, attaches a click handler and adds the page to the container.
 * destroyItem removes the page again. A click on the current page opens VideoDetailActivity for
 * that film, while a click on a neighbouring page only scrolls the pager to it.
 */
package com.pribenix.mainticket.mvp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jess.arms.listener.CallBitmapListener;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.TicketShowBean;
import com.pribenix.mainticket.mvp.ui.activity.VideoDetailActivity;
import com.pribenix.mainticket.view.ClipViewPager;

import java.util.List;

public class FilmFestClipAdapter extends PagerAdapter {
	/**
	 * A fixed page count that allows long cyclic scrolling; it does not depend on the size of the
	 * list.
	 */
	public static final int MAX_SIZE = 10000;

	private Context context;
	List<TicketShowBean.IndexBean> list;
	private ClipViewPager clipViewPager;

	public FilmFestClipAdapter(Context context,
			List<TicketShowBean.IndexBean> list, ClipViewPager clipViewPager) {
		this.context = context;
		this.clipViewPager = clipViewPager;
		this.list = list;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		return view == object;
	}

	@Override
	public int getCount() {
		return MAX_SIZE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = View.inflate(context, R.layout.film_festival_viewpager_item, null);
		final ImageView img = view.findViewById(R.id.iv_film_post);
		final ImageView filmlableView = view.findViewById(R.id.iv_lable);

		// Example: with 4 films, position 9 maps to index 1. The list must not be empty, because
		// its size is the divisor.
		final int index = position%list.size();

		ImageLoadProxy.into(context, list.get(index).filmImagePath, context.getResources().getDrawable(R.drawable.default_activity), img);
		// The label is shown only when filmTab is a non-empty image source; otherwise it is
		// hidden.
		if (list.get(index).filmTab!=null&&!TextUtils.isEmpty(list.get(index).filmTab)){
			filmlableView.setVisibility(View.VISIBLE);
			ImageLoadProxy.into(context, list.get(index).filmTab, null, new CallBitmapListener() {
				@Override
				public void onCall(Bitmap bitmap) {
					// The label width is a third of the bitmap's pixel width, taken as a dp value.
					// For example, a bitmap 150 px wide gives 50 dp, which dip2px converts to px.
					// The height is a fixed 18 dp, with 3 dp left and top margins.
					int width = bitmap.getWidth()/3;
					filmlableView.setImageBitmap(bitmap);
					FrameLayout.LayoutParams linearParams =new FrameLayout.LayoutParams(BaseSystemUtils.dip2px(context,width), BaseSystemUtils.dip2px(context,18));
					linearParams.setMargins(BaseSystemUtils.dip2px(context,3),BaseSystemUtils.dip2px(context,3),0,0);
					filmlableView.setLayoutParams(linearParams);
				}
				@Override
				public void onFail(Drawable fail) {
				}
			},false);
		}else {
			filmlableView.setVisibility(View.GONE);
		}


		// 这个设置是关键。
		container.setTranslationX(context.getResources().getDimensionPixelSize(R.dimen.base8dp));
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fast repeated click is still reported to the analytics tracker but does
				// nothing else.
				if (DoubleClickUtils.isFastClick()){
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				// Compares pager positions, not list indexes, because many positions share one
				// index.
				if (position == clipViewPager.getCurrentItem()) {
					Intent intent = new Intent(context, VideoDetailActivity.class);
					intent.putExtra("film_id", list.get(index).filmId);
					intent.putExtra("film_name_cn", list.get(index).filmName);
					context.startActivity(intent);
				} else {
					clipViewPager.setCurrentItem(position);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		((ViewPager) container).addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}
