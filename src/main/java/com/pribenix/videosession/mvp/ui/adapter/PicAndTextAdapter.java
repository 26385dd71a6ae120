/*
 * Binds a live feed of text, picture and video posts into one list, picking a layout per row from
 * the item's view type. Every row type expects a LivePicAndText in the item's data, fills the same
 * avatar and name/time header, and then fills the type's own body. Picture and video clicks go out
 * through one optional OpenMediaCallback, and every click is also reported to
 * SensorsDataAutoTrackHelper. After the body is bound, the row's outer padding is set from its
 * position, so the last row gets extra space at the bottom.
 */
package com.pribenix.videosession.mvp.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.LivePicAndText;
import com.pribenix.videosession.bean.MultipleItemBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 图文 视频适配器
 */

public class PicAndTextAdapter extends BaseMultiItemQuickAdapter<MultipleItemBean, BaseViewHolder> {

    /**
     * Each constant is both a view-type key registered with its layout in the constructor and a
     * case in convert, so an item must report one of these values for its row to be bound.
     */
    public static final int TYPE_TEXT = 0x101;
    public static final int TYPE_PICTURE = 0x102;
    public static final int TYPE_VIDEO = 0x103;
    private Activity mActivity;

    public PicAndTextAdapter(Activity mActivity, List<MultipleItemBean> data) {
        super(data);
        this.mActivity = mActivity;
        addItemType(TYPE_TEXT, R.layout.live_pat_text);
        addItemType(TYPE_PICTURE, R.layout.live_pat_pic);
        addItemType(TYPE_VIDEO, R.layout.live_pat_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItemBean item) {
        if (item.data == null) {
            return;
        }
        switch (helper.getItemViewType()) {
            case TYPE_TEXT:
                if (item.data instanceof LivePicAndText) {
                    LivePicAndText patdata = (LivePicAndText) item.data;

                    setAvatar(helper, patdata.getUserImage());

                    setName(helper, patdata.getUserName(),patdata.getReleaseTime());
                    // The view is recycled between rows, so empty content must be written as "" or
                    // the previous post's text would stay visible.
                    TextView content = (TextView) helper.getView(R.id.content);
                    if (!TextUtils.isEmpty(patdata.getContent())){
                        content.setText(patdata.getContent());
                    }else{
                        content.setText("");
                    }
                }
                break;
            case TYPE_PICTURE:
                if (item.data instanceof LivePicAndText) {
                    LivePicAndText patdata = (LivePicAndText) item.data;

                    setAvatar(helper, patdata.getUserImage());

                    setName(helper, patdata.getUserName(),patdata.getReleaseTime());

                    // For picture rows the content field is the image address itself, handed on to
                    // setPicture.
                    setPicture(helper, patdata.getContent());
                }
                break;
            case TYPE_VIDEO:
                if (item.data instanceof LivePicAndText) {

                    LivePicAndText patdata = (LivePicAndText) item.data;

                    setAvatar(helper, patdata.getUserImage());

                    setName(helper, patdata.getUserName(),patdata.getReleaseTime());

                    // For video rows the content is only passed to the click callback, while bgUrl
                    // supplies the cover image.
                    setVideo(helper, patdata.getContent(), patdata.getBgUrl());
                }
                break;
        }
        View itemview = helper.getView(R.id.itemview);
        // Both branches set all four sides so that a recycled view that was last before gets its
        // bottom padding reset. Example: with 5 items, position 4 gets 15/0/15/30 dp and positions
        // 0 to 3 get 15/0/15/0 dp.
        if (helper.getAdapterPosition()==getData().size()-1){
            itemview.setPadding(BaseSystemUtils.dip2px(mContext,15f),0,BaseSystemUtils.dip2px(mContext,15f),BaseSystemUtils.dip2px(mContext,30f));
        }else{
            itemview.setPadding(BaseSystemUtils.dip2px(mContext,15f),0,BaseSystemUtils.dip2px(mContext,15f),0);
        }
    }

    /**
     * 头像
     *
     * @param helper
     * @param content
     */
    public void setAvatar(BaseViewHolder helper, String content) {
        CircleImageView avatar = (CircleImageView) helper.getView(R.id.avatar);
        ImageLoadProxy.into(mContext, content, mContext.getResources().getDrawable(R.drawable.ic_def_head), avatar);
    }

    /**
     * 名字
     *
     * @param helper
     * @param content
     */
    public void setName(BaseViewHolder helper, String content, String sysday) {
        TextView mContent = (TextView) helper.getView(R.id.name);
        setNameAndTime(mContent, content,sysday);
    }

    /**
     * Builds one styled line with the name plus a space in one color and the time in another.
     * Example: "Ann" and "10:00" give "Ann 10:00". An empty name gives just "10:00" with no
     * leading space, and if both are empty the view is set to an empty builder, which clears it.
     */
    public void setNameAndTime(TextView textView, String userName, String time) {
        if (textView == null) return;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(userName)) {
            SpannableString name = new SpannableString(userName + " ");
            name.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(name);
        }
        if (!TextUtils.isEmpty(time)) {
            SpannableString spantime = new SpannableString(time);
            spantime.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, spantime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(spantime);
        }
        textView.setText(builder);
    }

    /**
     * 图片
     *
     * @param helper
     * @param content
     */
    public void setPicture(final BaseViewHolder helper, final String content) {
        ImageView picture = (ImageView) helper.getView(R.id.image);
        ImageLoadProxy.into(mContext, content, mContext.getResources().getDrawable(R.drawable.ic_default_film_hor), picture);
        // The listener is replaced on each bind and captures this row's content, so a recycled
        // image opens the picture of the post it now shows.
        picture.setOnClickListener(v -> {
            if (mOnOpenPicture != null) {
                mOnOpenPicture.openPicture(content);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 视频
     *
     * @param helper
     * @param content
     */
    public void setVideo(final BaseViewHolder helper, final String content, final String backgroundurl) {
        ImageView video = (ImageView) helper.getView(R.id.image);
        // The cover is loaded from the background address, while the content is kept only for the
        // click.
        ImageLoadProxy.into(mContext, backgroundurl, mContext.getResources().getDrawable(R.drawable.ic_default_film_hor), video);
        video.setOnClickListener(v -> {
            if (mOnOpenPicture != null) {
                mOnOpenPicture.openVideo(content, backgroundurl);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * One nullable callback serves both picture and video rows; while it is null, clicks are only
     * tracked.
     */
    public OpenMediaCallback mOnOpenPicture;

    public void setOpenPicture(OpenMediaCallback mOnOpenPicture) {
        this.mOnOpenPicture = mOnOpenPicture;
    }

    public interface OpenMediaCallback {
        void openPicture(String content);

        void openVideo(String content, String backgroundurl);
    }


}
