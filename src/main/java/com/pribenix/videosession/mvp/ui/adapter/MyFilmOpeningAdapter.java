/*
 * Binds each MultiItemEntity into a film card view along with its position. A top spacer shows
 * only on the first row, and a hint row shows after the continueCount-th card when more cards
 * follow. Taps on the delete area and the info area are registered as child clicks for the
 * adapter's item-child listener.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pribenix.baseui.view.FilmKolCardView;
import com.pribenix.videosession.R;

import java.util.List;

public class MyFilmOpeningAdapter extends BaseQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private static final int TYPE_TOP = 0;
    private static final int TYPE_NORMAL = 1;
    /**
     * These view fields are overwritten on every convert call, so they only ever point at the most
     * recently bound holder.
     */
    private View viewTop;
    private FilmKolCardView mFilmKolCardView;
    private View rlFilmEndTopHint;
    /**
     * Read at bind time only. Rows already on screen show the old hint state until they are bound
     * again.
     */
    private int continueCount;

    public void setContinueCount(int continueCount) {
        this.continueCount = continueCount;
    }

    public MyFilmOpeningAdapter(List<MultiItemEntity> data) {
        super(R.layout.film_opening_card_item, data);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MultiItemEntity bean) {
        rlFilmEndTopHint = helper.getView(R.id.rl_film_end_top_hint);
        mFilmKolCardView = helper.getView(R.id.film_kol_card_view);
        viewTop = helper.getView(R.id.view_top);
        int pos = helper.getLayoutPosition();
        if (pos == 0) {
            viewTop.setVisibility(View.VISIBLE);
        } else {
            viewTop.setVisibility(View.GONE);
        }
        mFilmKolCardView.updateView(bean, pos);
        // For example, with continueCount 3 and five items, only position 2 shows the hint. With
        // continueCount 1 no row does, because position 0 is excluded. If the list holds exactly
        // continueCount items, nothing follows and the hint stays hidden.
        if (continueCount == (pos + 1) && pos != 0 && getItemCount() > continueCount) {
            rlFilmEndTopHint.setVisibility(View.VISIBLE);
        } else {
            rlFilmEndTopHint.setVisibility(View.GONE);
        }
        // Without these registrations, taps on these child views would not reach the adapter's
        // item-child click listener.
        helper.addOnClickListener(R.id.ll_delete_card);
        helper.addOnClickListener(R.id.rl_film_info_content);
    }

}
