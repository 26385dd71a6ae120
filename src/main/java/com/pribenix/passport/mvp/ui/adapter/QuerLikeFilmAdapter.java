/*
 * Binds each film search result to one list row, showing the film name and, when a search keyword
 * is set, colouring that keyword inside the name. The keyword is shared by all rows, and
 * setWordKey only stores it, so it applies to rows bound after it is set.
 */
package com.pribenix.passport.mvp.ui.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pribenix.passport.R;
import com.pribenix.passport.bean.MovieSearchBeanList;

import java.util.List;

public class QuerLikeFilmAdapter extends BaseQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Search keyword; while it is null or empty, rows show the plain name with no colour.
     */
    private String wordKey;

    public void setWordKey(String wordKey) {
        this.wordKey = wordKey;
    }

    public QuerLikeFilmAdapter(List<MultiItemEntity> data) {
        super(R.layout.adapter_like_film_item, data);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    private TextView tvFilmName;

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Every item must be a MovieSearchBean; any other MultiItemEntity fails this cast.
        MovieSearchBeanList.MovieSearchBean movieSearchBean = (MovieSearchBeanList.MovieSearchBean) item;
        tvFilmName = helper.getView(R.id.tv_film_name);
        // The plain name is set first, so each early return below leaves an uncoloured name on
        // screen.
        tvFilmName.setText(movieSearchBean.movieName);
        if (wordKey != null && !TextUtils.isEmpty(wordKey)) {
            if (movieSearchBean.movieName == null || TextUtils.isEmpty(movieSearchBean.movieName))
                return;
            // highlight the last occurrence of the search keyword
            int firstIndex = movieSearchBean.movieName.lastIndexOf(wordKey);
            // Example: name "Star Wars Star" with key "Star" gives lastIndexOf 10 and endIndex 14,
            // so characters 10 to 13 are coloured; with no match firstIndex is -1 and the check
            // below returns before any span is built.
            int endIndex = wordKey.length() + firstIndex;
            if (0 > firstIndex) return;
            try {
                // The span is exclusive at its start and inclusive at its end, so text inserted
                // right after the keyword would also take the colour.
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_EFCC78));
                SpannableStringBuilder spannableString = new SpannableStringBuilder(movieSearchBean.movieName);
                // Exceptions here are only logged, and the view keeps the plain film name.
                spannableString.setSpan(colorSpan, firstIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                tvFilmName.setText(spannableString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            tvFilmName.setText(movieSearchBean.movieName);
        }
    }
}
