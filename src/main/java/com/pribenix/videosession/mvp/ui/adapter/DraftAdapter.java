/*
 * Binds saved long-poster drafts in swipe-menu rows. Clicks on the row body and on the delete
 * button go to the adapter's child-click listener, with the entry available as each view's tag.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribenix.baseui.view.widget.SwipeMenuLayout;
import com.pribenix.localdata.entity.LongPosterEntry;
import com.pribenix.videosession.R;

import java.util.List;

public class DraftAdapter extends BaseQuickAdapter<LongPosterEntry, BaseViewHolder> {

    public DraftAdapter(List<LongPosterEntry> data) {
        super(R.layout.dratfs_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LongPosterEntry item) {
        SwipeMenuLayout commentItemRoot = (SwipeMenuLayout) helper.getView(R.id.sil_container);
        // Closing on every bind stops a recycled row from appearing with its delete menu already
        // swiped open.
        commentItemRoot.smoothClose();

        View root = helper.getView(R.id.root);
        TextView title = helper.getView(R.id.title);
        TextView time = helper.getView(R.id.time);
        TextView delete = helper.getView(R.id.delete);

        // The title and the time are set only when present, so an empty title or a time of 0
        // leaves the recycled row's previous text.
        if (!TextUtils.isEmpty(item.getPosterTitle())) {
            title.setText(item.getPosterTitle());
        }
        if (item.getPosterTime() != 0) {
            // The time is shown as the raw number, with no date formatting.
            time.setText(String.valueOf(item.getPosterTime()));
        }
        // The tag lets the child-click handler get the entry from the clicked view without looking
        // up its position.
        root.setTag(item);
        helper.addOnClickListener(R.id.root);
        delete.setTag(item);
        helper.addOnClickListener(R.id.delete);
    }
}
