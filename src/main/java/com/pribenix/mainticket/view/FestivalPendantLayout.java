/*
 * Fills this LinearLayout with one inflated item per festival pendant entry, each showing an image
 * and a caption and opening the entry's link when tapped. setDataAndNotify stores the drawer type
 * and rebuilds every child through addChildData. On click, the stored type picks the topic id
 * passed to pointData, together with a content kind and identifier chosen by the link's host.
 */
package com.pribenix.mainticket.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.TicketShowBean;

import java.util.List;

/**
 * 影展挂件
 */
public class FestivalPendantLayout extends LinearLayout {

    /**
     * Read only inside the click handler, so it takes the value from the latest setDataAndNotify
     * call.
     */
    private int filmDrawerType;

    public FestivalPendantLayout(Context context) {
        super(context);
    }

    public FestivalPendantLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FestivalPendantLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Children are removed before the null check, so a null list or an empty list both leave the
     * layout with no items.
     */
    public void setDataAndNotify(int type, List<TicketShowBean.IndexBean> dataBeans) {
        this.filmDrawerType = type;
        removeAllViews();
        if (dataBeans == null) {
            return;
        }
        for (int i = 0; i < dataBeans.size(); i++) {
            addChildData(dataBeans.get(i));
        }
    }

    private void addChildData(final TicketShowBean.IndexBean bean) {
        // Inflated with attachToRoot false so it gets layout params from this parent, then added
        // explicitly by addView at the end.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.filmfest_pendant_item, this, false);
        CircleImageViewNormal img = (CircleImageViewNormal) view.findViewById(R.id.filmfest_pendant_item_img);
        TextView text = (TextView) view.findViewById(R.id.filmfest_pendant_item_text);

        // The default_people drawable stands in for the image until it loads or if loading fails.
        ImageLoadProxy.into(getContext(), bean.festivalPluginsImage, getContext().getResources().getDrawable(R.drawable.default_people), img);
        text.setText(bean.festivalPluginsText);

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each exit path, including this fast-click one, calls trackViewOnClick before
                // returning, so every tap is reported once.
                if(DoubleClickUtils.isFastClick()){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (TextUtils.isEmpty(bean.festivalPluginsUrl)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Navigation happens before the host is examined, so a link whose host is none of
                // the three below still opens but passes nothing to pointData.
                Nav.toUri(getContext(), bean.festivalPluginsUrl);
                String host = Uri.parse(bean.festivalPluginsUrl).getHost();
                if ("web".equals(host)) {
                    String query = Uri.parse(bean.festivalPluginsUrl).getQuery();
                    if (TextUtils.isEmpty(query)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    String url;
                    if (query.startsWith("stringUrl")) {
                        if (query.contains("&")) {
                            String tmpTxt = query.replaceFirst("&", "?");
                            url = tmpTxt.substring("stringUrl".length() + 1);
                        } else {
                            url = query.substring("stringUrl".length() + 1);
                        }
                    } else {
                        // A query without the stringUrl prefix is still reported, with an empty
                        // url value.
                        url = "";
                    }
                    pointData("spt", filmDrawerType == TicketShowBean.IndexBean.FILM_DRAWER_TYPE_FILMFEST ? "spt.fest.gua" : "spt.tu.gua",
                            "1", "con", "url", url);
                } else if ("movieDetail".equals(host)) {
                    pointData("spt", filmDrawerType == TicketShowBean.IndexBean.FILM_DRAWER_TYPE_FILMFEST ? "spt.fest.gua" : "spt.tu.gua",
                            "1", "det", "filmid", bean.filmId);
                } else if ("filmFestival".equals(host)) {
                    pointData("spt", filmDrawerType == TicketShowBean.IndexBean.FILM_DRAWER_TYPE_FILMFEST ? "spt.fest.gua" : "spt.tu.gua",
                            "1", "fest", "festid", bean.festivalId);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        addView(view);
    }

    /**
     * Takes a module id, a topic id, a page name, and a content kind with the key and value that
     * identify the clicked content.
     */
    private void pointData(String moduleId, String topicId, String pageName, String cid, String cname, String cvalue) {
    }
}
