/*
 * Binds template beans into cards with the template name, a usage-stats text whose tail is styled,
 * and a cover image. A tap checks for a logged-in user first. Without one, Nav.toLogin is called
 * and the handler stops. Otherwise it opens the template selection page with topic id "0" and the
 * bean's template id, then records a template-click event.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.TopicHomeDrawChildBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicHomePopularTemplateAdapter extends BaseQuickAdapter<TopicHomeDrawChildBean , BaseViewHolder> {

    public TopicHomePopularTemplateAdapter(List<TopicHomeDrawChildBean> data) {
        super(R.layout.topic_home_popular_template_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TopicHomeDrawChildBean bean) {
        if(bean != null){
            // A missing name shows as empty text so recycled cards don't keep the previous
            // template's name.
            helper.setText(R.id.tv_template_name , !TextUtils.isEmpty(bean.getTemplateName()) ? bean.getTemplateName() : "");
            // The spans cover the last three characters, or the whole text when it is shorter.
            // Example: a 7-character text styles indexes 4-6.
            if (!TextUtils.isEmpty(bean.getStatsText())){
                // The last three characters are drawn larger and in bold
                SpannableString ss = new SpannableString(bean.getStatsText());
                // The size is 12 dip converted to pixels. SPAN_EXCLUSIVE_INCLUSIVE makes any text
                // inserted at the end take the same styling.
                ss.setSpan(new AbsoluteSizeSpan(SystemUtils.dip2px(mContext, 12)), Math.max(0, ss.length() - 3), ss.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.BOLD), Math.max(0, ss.length() - 3), ss.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                helper.setText(R.id.tv_use_num ,ss);
            } else {
                // An empty stats text clears the view, which also removes spans left from a
                // previous bind.
                helper.setText(R.id.tv_use_num ,"");
            }
            // A missing cover URL is passed as an empty string, with the horizontal default film
            // drawable as placeholder.
            ImageLoadProxy.into(mContext , !TextUtils.isEmpty(bean.getTemplateImage()) ? bean.getTemplateImage() : "",ContextCompat.getDrawable(mContext,R.drawable.ic_default_film_hor),(ImageView)helper.getView(R.id.iv_cover));
            helper.getView(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!LoginUtil.haveUser()){
                        Nav.toLogin(mContext, 2);
                        // The auto-track call still runs on the login path, but no template-click
                        // event is sent.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // The topic id is always the literal "0" here. Only the template id comes from
                    // the bean.
                    ARouter.getInstance().build("/videosession/CreateInMovieSelectModelActivity").withString("topicId","0").withString("templateId",String.valueOf(bean.getTemplateId())).navigation(mContext);
                    insertTemplateClick(bean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Sends the template id and name, with an empty name when missing. Exceptions are printed and
     * swallowed so tracking cannot block the navigation that already ran.
     */
    private void insertTemplateClick(TopicHomeDrawChildBean bean){
        try{
            Map<String,String> map = new HashMap<>();
            map.put("muban_id",String.valueOf(bean.getTemplateId()));
            map.put("muban_name", !TextUtils.isEmpty(bean.getTemplateName()) ? bean.getTemplateName() : "");
            PribenixAgent.montiorSensors().track("ym_ht_muban_click", ArmsUtils.warpMap(map));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
