/*
 * Shows films as fixed-size cards in a RecyclerView, each with a poster, name and release time.
 * Taps are forwarded to an optional OnItemClickListener along with the bound position.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.FilmBean;

import java.util.List;

public class FilmGalleryAdapter extends RecyclerView.Adapter<FilmGalleryAdapter.ViewHolder> {

    /**
     * mContext and context both hold the constructor's context. mContext is used for image
     * loading, and context for inflation and sizing.
     */
    private Context mContext;
    private List<FilmBean> data;
    private Context context;
    private OnItemClickListener onItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public FilmGalleryAdapter(List<FilmBean> data, Context context) {
        this.mContext = context;
        this.data = data;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Without a context nothing can be inflated, so no holder is created.
        if (context == null) {
            return null;
        }
        View v = LayoutInflater.from(context).inflate(R.layout.gallery_item_test, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Binding is skipped entirely when the context, the holder or the list is missing, which
        // leaves the holder's previous content and listener in place.
        if (context == null || holder == null || CollectionsUtils.isEmpty(data)) {
            return;
        }
        // Every card is forced to the same size regardless of the layout XML. The cast requires
        // itemContent's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) holder.itemContent.getLayoutParams();
        linearParams.width = (getItemWidth(context));
        linearParams.height = (getItemHeight(context));
        holder.itemContent.setLayoutParams(linearParams);
        // A null entry still gets the sizing and the click listener, but its image and texts are
        // left untouched.
        if (data.get(position) != null) {
            ImageLoadProxy.into(mContext, data.get(position).getFilmImg(), mContext.getResources().getDrawable(R.drawable.default_movie_img),
                    holder.imageView);
            holder.filmName.setText(data.get(position).getFilmName());
            holder.filmTime.setText(data.get(position).getFilmReleaseTime());
        }
        // The tap reports the position captured at bind time. With no listener set, the tap is
        // still passed to the analytics click tracker.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(v, position);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Width and height are 105 and 140 passed through BaseSystemUtils.dip2px, giving a 3:4 card.
     * Because the methods are static, callers can size matching layouts without an adapter
     * instance.
     */
    public static int getItemWidth(Context mContext) {
        return BaseSystemUtils.dip2px(mContext, 105);
    }

    public static int getItemHeight(Context mContext) {
        return BaseSystemUtils.dip2px(mContext, 140);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView filmName;
        TextView filmTime;
        CardView itemContent;
        View alphaView;

        public ViewHolder(View itemView) {
            super(itemView);
            itemContent = itemView.findViewById(R.id.itemContent);
            imageView = itemView.findViewById(R.id.headView);
            alphaView = itemView.findViewById(R.id.alpha);
            filmName = itemView.findViewById(R.id.name);
            filmTime = itemView.findViewById(R.id.time);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int poi);
    }

}
