/*
 * Binds each screening period of a film to a list row. convert fills the times, hall name and
 * price, then picks the seat-count text and colour, the buy-button label and background, and the
 * row background, divider and ended marker. All of these are chosen from roomType,
 * remainingUserNum, hasTicket, hasSoldOut and roomStatus. setPortraitLayout rebuilds the
 * overlapping cast avatars and joins the nicknames and descriptions for up to four cast entries.
 * Because rows are recycled, every branch sets each view explicitly, so no state from an earlier
 * row remains.
 */
package com.pribenix.mainticket.mvp.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.ScreentUtils;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.AllTimesRoomBean;
import com.pribenix.mainticket.view.RichTextView;

import java.util.List;

/**
 * 所有场次
 */

public class AllTimesRecyclerViewAdapter extends BaseQuickAdapter<AllTimesRoomBean.FilmRoomByPeriod, BaseViewHolder> {

    /**
     * All rows use the all_time_recycler_adapter_view_second layout; the data list is handed to
     * BaseQuickAdapter unchanged.
     */
    public AllTimesRecyclerViewAdapter(List<AllTimesRoomBean.FilmRoomByPeriod> data) {
        super(R.layout.all_time_recycler_adapter_view_second, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllTimesRoomBean.FilmRoomByPeriod item) {
        ConstraintLayout mContentLayout = helper.getView(R.id.times_content);//标题背景
        TextView mBuyText = helper.getView(R.id.times_buy);//购票
        TextView mTitleTime = helper.getView(R.id.times_history_tv);//已结束
        ImageView mTimesDivider = helper.getView(R.id.times_today_divider);//分割线
        RelativeLayout mPortraitLayout = helper.getView(R.id.ll_portrait);//艺人肖像
        TextView tvNickName = helper.getView(R.id.times_star_name);//艺人角色昵称
        TextView tvDesc = helper.getView(R.id.times_star_introduce);//艺人描述
        // Taps on the root are delivered through the adapter's item child click listener, not
        // handled here.
        helper.addOnClickListener(R.id.times_root);//根布局点击
        //开始时间，开始日期，放映室名称，价格
        helper.setText(R.id.times_top_tv, item.roomBeignTime).setText(R.id.times_top_time, item.roomCustomBeignDay).setText(R.id.times_detail, item.roomName).setText(R.id.times_price, item.price);
        TextView numTV = helper.getView(R.id.times_num);
        //剩余座位展示
        if(item.remainingUserNum<=0&&4!=item.roomType) {
            String text;
            if("0".equals(item.roomStatus)){
                text="\u552e\u7f44";
            }else{
                text = "\u6ee1\u573a";
            }
            numTV.setText(text);
            numTV.setTextColor(mContext.getResources().getColor(R.color.color_FF314A));
        } else if (3==item.roomType&&item.remainingUserNum<100) {
            numTV.setTextColor(mContext.getResources().getColor(R.color.color_FF314A));
            numTV.setText("\u4ec5\u4f59"+item.remainingUserNum+"\u5ea7");
        } else if ((1==item.roomType||2==item.roomType)&&item.remainingUserNum<10) {
            numTV.setTextColor(mContext.getResources().getColor(R.color.color_FF314A));
            numTV.setText("\u4ec5\u4f59"+item.remainingUserNum+"\u5ea7");
        } else {
            // Type 4 shows only the current participant count plus a fixed suffix; other types
            // show current over maximum, e.g. "12/40".
            if(4==item.roomType){
                numTV.setTextColor(mContext.getResources().getColor(R.color.color_E4CD95));
                numTV.setText(item.currentUserNum+"\u4eba\u53c2\u4e0e");
            }else{
                numTV.setTextColor(mContext.getResources().getColor(R.color.color_E4CD95));
                numTV.setText(item.currentUserNum+"/"+item.maxUserNum);
            }
        }
        RichTextView mRichTextView = helper.getView(R.id.times_title);//电影名称
        mRichTextView.setText(String.valueOf(item.roomType),item.filmName);
        //角色展示
        if (item != null && item.castData.size() > 0) {
            //设置头像加载
            mPortraitLayout.setVisibility(View.VISIBLE);
            setPortraitLayout(item.roomType,mPortraitLayout, tvNickName, tvDesc, item.castData);
        } else {
            mPortraitLayout.removeAllViews();
            mPortraitLayout.setVisibility(View.GONE);
        }
        // Defaults used for any case below that does not overwrite them; res stays 0 when no
        // background is wanted.
        String text="\u53bb\u8d2d\u7968";
        int res=0;
        // Type 4 takes precedence over ticket and room status. With hasTicket 0, the result
        // depends only on hasSoldOut: 0 keeps the default label, and anything else switches to the
        // closed background and another label. Otherwise roomStatus picks the label.
        if(4==item.roomType){
            res=R.drawable.all_times_recycler_item_bg;
            text="\u67e5\u770b";
        }else if(item.hasTicket==0){
            if(item.hasSoldOut==0){
                res=R.drawable.all_times_recycler_item_bg;
            }else{
                res=R.drawable.all_times_recycler_item_close_bg;
                text="\u7968\u5df2\u552e\u7f44";
            }
        }else{// 按房间状态展示按钮
            switch (item.roomStatus){
                case "0":
                    res=R.drawable.all_times_recycler_item_bg;
                    break;
                case "1":
                case "2":
                case "3":
                    res=R.drawable.all_times_recycler_item_bg;
                    text = "\u5165\u573a";
                    break;
                case "4":
                case "10":
                    res=R.drawable.all_times_recycler_item_bg;
                    text = "\u89c2\u770b\u56de\u6620";
                    break;
                // An unlisted roomStatus leaves the button with empty text and no background.
                default:
                    text = "";
                    res = 0;
                    break;
            }
        }
        mBuyText.setText(text);
        //无背景资源时不设置背景图
        mBuyText.setBackground(res == 0 ? null : mContext.getResources().getDrawable(res));
        // roomStatus "4" and "10" use a flat colour background; every other status restores the
        // drawable background, which must be reset because rows are reused.
        if ("4".equals(item.roomStatus)||"10".equals(item.roomStatus)) {//切换背景
            mContentLayout.setBackgroundColor(mContext.getResources().getColor(R.color.color_80333333));
        } else {
            mContentLayout.setBackground(mContext.getResources().getDrawable(R.drawable.all_times_recycler_item_title_bg));
        }
        // Only the string "1" shows the divider; any other value, including null, hides it.
        if ("1".equals(item.hasLine)) {//检查是否添加分割线，分割线用于标示今日开始显示
            mTimesDivider.setVisibility(View.VISIBLE);
        } else {
            mTimesDivider.setVisibility(View.GONE);
        }
        if(item.isClose){//已结束
            mTitleTime.setVisibility(View.VISIBLE);
        }else{
            mTitleTime.setVisibility(View.GONE);
        }
    }
    /**
     * 角色图像设置
     *
     * @param layout1  装载图片的View
     * @param tvNickName
     * @param tvDesc
     * @param castData
     */

    private void setPortraitLayout(int roomType, RelativeLayout layout1, TextView tvNickName, TextView tvDesc, List<AllTimesRoomBean.FilmRoomByPeriod> castData) {
        // Clearing first matters because the same RelativeLayout is reused across rows and this
        // method appends views.
        layout1.removeAllViews();//移除所有存在的视图
        StringBuffer stringBuffer = new StringBuffer();
        StringBuilder stringBuilder = new StringBuilder();
        // The index of the last avatar drawn. Six cast entries give 3, since the loop stops at
        // index 4; two entries give 1.
        int lastShown = Math.min(castData.size(), 4) - 1;//最后一个展示的头像下标
        for (int i = 0; i < castData.size(); i++) {//循环展示角色头像
            if (i == 4)
                break;//最多展示四个角色的头像
            AllTimesRoomBean.FilmRoomByPeriod data = castData.get(i);
            // The avatar layout is inflated without a parent and then added to layout1, one view
            // per cast entry.
            View view = LayoutInflater.from(mContext).inflate(R.layout.all_time_recycler_adapter_view_portarit_layout, null);//初始化头像
            UserHeadView userHeadView = view.findViewById(R.id.times_star);
            //展示角色头像
            userHeadView.setData(data.image,data.userPanelRole,data.color);
            // The badge size is 12 only at the last avatar that is shown (at most the fourth).
            if(i==lastShown){//最后一个头像设置认证标识大小
                userHeadView.setAuthSize(12);
            }else{
                userHeadView.setAuthSize(0);
            }
            // Each avatar after the first is shifted right by 20dp times its index, so avatars
            // overlap: index 1 sits at 20dp and index 3 at 60dp.
            if (i != 0) {//当头像不为第一个时，将其进行向左推进
                // The avatar's existing layout params are copied and only the left margin is
                // changed.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(userHeadView.getLayoutParams());
                params.leftMargin = ScreentUtils.dip2px(mContext, 20 * i);
                userHeadView.setLayoutParams(params);
            }
            layout1.addView(view);
            // The name is appended even when it is empty, but a "/" is only added after a
            // non-empty name. For example, names "A", "" and "C" give "A/C".
            stringBuffer.append(data.nickName);
            // The "/" follows every non-empty name except the last one shown.
            if (!TextUtils.isEmpty(data.nickName) && i != lastShown) {
                stringBuffer.append("/");
            }


            // Descriptions follow the same joining rule as nicknames, so the two texts can have
            // different numbers of separators.
            stringBuilder.append(data.description);
            if (!TextUtils.isEmpty(data.description) && i != lastShown) {
                stringBuilder.append("/");
            }
        }
        tvNickName.setText(stringBuffer);//设置昵称，多个进行连接
        tvDesc.setText(stringBuilder);//设置角色描述，多个角色进行排版
    }
}
