/*
 * Binds festival film recommendations into detailed rows. Each row shows a poster, the English and
 * Chinese names, the type, director, performers and release time, an optional lead description, a
 * commentary marker and a tab icon. The buy button is registered with addOnClickListener, so its
 * clicks reach the adapter's child-click listener. Rows with film articles show an ExpandH5View
 * filled with those articles and the row's adapter position; rows without articles hide that
 * section.
 */
package com.pribenix.mainticket.mvp.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.listener.CallBitmapListener;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.FilmFestivalBean;
import com.pribenix.mainticket.view.ExpandH5View;

import java.util.List;

public class FilmFestivalFristAdapter extends BaseQuickAdapter<FilmFestivalBean.FestivalFilmRecomBean, BaseViewHolder> {


    public FilmFestivalFristAdapter(List<FilmFestivalBean.FestivalFilmRecomBean> data) {
        super(R.layout.film_festival_frist_item, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, FilmFestivalBean.FestivalFilmRecomBean item) {
        //电影 图片
        ImageLoadProxy.into(mContext, item.filmImagePath, mContext.getResources().getDrawable(R.drawable.default_movie), (ImageView) helper.getView(R.id.film_img));

        //电影 英文名
        if (!TextUtils.isEmpty(item.filmNameEn)){
            helper.getView(R.id.film_frist_eng_name).setVisibility(View.VISIBLE);
            helper.setText(R.id.film_frist_eng_name,item.filmNameEn);
        }else {
            // INVISIBLE keeps the English name's space in the layout, unlike the GONE used for the
            // other optional parts.
            helper.getView(R.id.film_frist_eng_name).setVisibility(View.INVISIBLE);
        }

        //电影 名称 类型  导演  主演 上映时间
        helper.setText(R.id.film_frist_title, item.filmName)
                .setText(R.id.film_frist_type, item.filmType)
                .setText(R.id.film_frist_director, item.filmDirector)
                .setText(R.id.film_frist_star, item.filmPerformer)
                .setText(R.id.film_frist_time, item.filmReleaseEndTime);


        if (!TextUtils.isEmpty(item.filmLeadDesc)){
            helper.getView(R.id.film_frist_h5_detail).setVisibility(View.VISIBLE);
            helper.setText(R.id.film_vice_title,item.filmLeadDesc);
        }else{
            helper.getView(R.id.film_frist_h5_detail).setVisibility(View.GONE);
        }


        // Only the string "1" shows the commentary marker; null or any other value hides it.
        if ("1".equals(item.filmVersionType)){
            helper.getView(R.id.film_frist_commentary).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.film_frist_commentary).setVisibility(View.GONE);
        }

        //头部左上角类别图标
        final ImageView typeImg = helper.getView(R.id.film_type_img);
        final String filmTab = item.filmTab;
        // The icon loads asynchronously, so the old image is cleared first. The expected filmTab
        // is stored in the view's tag under the film_type_img id, because the row may be bound to
        // another item before the bitmap arrives.
        typeImg.setImageDrawable(null);
        typeImg.setTag(R.id.film_type_img, filmTab);
        ImageLoadProxy.into(mContext, item.filmTab, null, new CallBitmapListener() {
            @Override
            public void onCall(Bitmap bitmap) {
                // Drops a bitmap that belongs to an earlier binding of this recycled view. For
                // example, if the row was bound to tab A and then to tab B, the late bitmap for A
                // finds tag B and returns.
                if (!TextUtils.equals((String) typeImg.getTag(R.id.film_type_img), filmTab)) {
                    return;
                }
                // The width is a third of the bitmap's pixel width, taken as dp; for example, 120
                // px gives 40 dp. The height is 18 dp, with 3 dp left and top margins and left
                // alignment inside the RelativeLayout parent.
                int width = bitmap.getWidth()/3;
                typeImg.setImageBitmap(bitmap);
                RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(BaseSystemUtils.dip2px(mContext,width), BaseSystemUtils.dip2px(mContext,18));
                linearParams.setMargins(BaseSystemUtils.dip2px(mContext,3),BaseSystemUtils.dip2px(mContext,3),0,0);
                linearParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                typeImg.setLayoutParams(linearParams);
            }
            @Override
            public void onFail(Drawable fail) {
            }
        },false);

        helper.addOnClickListener(R.id.film_frist_buy);

        // A null or empty article list hides the whole film_ll_detail section, so ExpandH5View
        // gets data only when there is at least one article.
        if (item.filmArticles == null || item.filmArticles.size() <= 0){
            helper.getView(R.id.film_ll_detail).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.film_ll_detail).setVisibility(View.VISIBLE);
            ((ExpandH5View)helper.getView(R.id.film_expand_h5)).setData(item.filmArticles,helper.getAdapterPosition());
        }
        
        
    }


}
