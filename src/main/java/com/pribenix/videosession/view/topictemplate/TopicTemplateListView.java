/*
 * A horizontal RecyclerView whose layout manager is set in the XML constructor. Each setData call
 * installs a fresh TopicTemplateListAdapter.
 */
package com.pribenix.videosession.view.topictemplate;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribenix.videosession.bean.TopicDetailBean;
import com.pribenix.videosession.mvp.ui.adapter.TopicTemplateListAdapter;

import java.util.ArrayList;

/**
 * Horizontal strip of a topic's video templates, shown in the topic detail header.
 */
public class TopicTemplateListView extends RecyclerView {

    public TopicTemplateListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setData(TopicDetailBean detailBean) {
        // A null template list is replaced by an empty one, so the adapter never receives null;
        // the bean itself must not be null.
        setAdapter(new TopicTemplateListAdapter(detailBean.getVideoTemplateList() == null
                ? new ArrayList<>() : detailBean.getVideoTemplateList()));
    }
}
