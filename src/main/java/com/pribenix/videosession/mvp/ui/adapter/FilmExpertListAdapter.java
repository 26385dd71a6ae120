/*
 * Binds each FilmExpertBean into an ExpertItemView and forwards that view's like and load-more
 * events to an optional ExtraListener. The holder's adapter position is looked up when the event
 * fires, so the listener receives the row's current position.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.ExpertProductionListBean;
import com.pribenix.videosession.bean.FilmExpertBean;
import com.pribenix.videosession.view.ExpertItemView;

import java.util.List;

public class FilmExpertListAdapter extends BaseQuickAdapter<FilmExpertBean, BaseViewHolder> {

    private ExtraListener mExtraListener;

    public FilmExpertListAdapter(List<FilmExpertBean> data) {
        super(R.layout.film_expert_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilmExpertBean item) {
        // A null item skips binding, so the recycled view keeps whatever it showed before.
        if (item != null) {
            ExpertItemView expertItemView = helper.getView(R.id.view_expert_item);
            expertItemView.setData(item);
            // A new callback is set on every bind, replacing the one from the previous item shown
            // in this recycled view.
            expertItemView.setExpertItemViewListener(new ExpertItemView.ExpertItemViewListener() {
                @Override
                public void like(int expertId) {
                    // With no listener set, the event is dropped.
                    if (mExtraListener != null) {
                        mExtraListener.like(helper.getAdapterPosition(), expertId);
                    }
                }

                @Override
                public void loadMore(ExpertProductionListBean productionListBean, int expertId) {
                    if (mExtraListener != null) {
                        mExtraListener.loadMore(productionListBean, helper.getAdapterPosition(), expertId);
                    }
                }
            });
        }
    }

    /**
     * The field is read when an event fires, so setting or replacing the listener also affects
     * rows that are already bound.
     */
    public void setExtraListener(ExtraListener extraListener) {
        mExtraListener = extraListener;
    }

    /**
     * 附加的监听器
     */
    public interface ExtraListener {
        void loadMore(ExpertProductionListBean productionListBean, int position, int expertId);

        void like(int position,int itemId);
    }
}
