/*
 * Binds watch-history entries into rows that show the film name and its horizontal cover image.
 * Tapping the cover opens the video detail screen through an ARouter route, passing the ticket,
 * SKU and film identifiers, and then reports the click to analytics.
 */
package cn.melvono.mingzhi.motv.mvp.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.PersonalCenterBean;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class WatchFilmHistoryAdapter extends BaseQuickAdapter<PersonalCenterBean.ViewBean, BaseViewHolder> {


    public WatchFilmHistoryAdapter(List<PersonalCenterBean.ViewBean> data) {
        super(R.layout.adapter_history_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalCenterBean.ViewBean item) {
        // On a null or empty name the text view is cleared.
        if (!TextUtils.isEmpty(item.filmName)) {
            helper.setText(R.id.tv_film_name, item.filmName);
        } else {
            helper.setText(R.id.tv_film_name, "");
        }
        ImageView iv_film_cover = helper.getView(R.id.iv_film_cover);
        // Along with the image URL and target view, the default_activity drawable is passed to
        // ImageLoadProxy.
        ImageLoadProxy.into(mContext, item.filmImgHor, mContext.getResources().getDrawable(R.drawable.default_activity), iv_film_cover);
        helper.getView(R.id.rl_cover).setOnClickListener(v -> {
                    // withString needs strings, so skuId and filmId have "" appended, e.g. 42
                    // becomes "42"; ticketNo and filmName go through unchanged.
                    ARouter.getInstance()
                            .build("/player/VideoDetailActivity")
                            .withString("ticketNum", item.ticketNo)
                            .withString("skuId", item.skuId + "")
                            .withString("filmId", item.filmId + "")
                            .withString("filmName", item.filmName)
                            .navigation(mContext);

                    // The analytics call runs after navigation has been requested from the route.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
        );

    }
}
