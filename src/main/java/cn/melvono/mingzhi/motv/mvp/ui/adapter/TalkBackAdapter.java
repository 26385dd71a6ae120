/*
 * Binds replay (talk back) orders into a multi-type list that registers one layout. Each row reads
 * only the first entry of its order's list, shows its poster, name and type, and shows a play or
 * finished hint depending on playEnd. It also builds an accessibility description for the whole
 * row and registers the row for child clicks. The view fields are overwritten on every bind and
 * only refer to the last row bound.
 */
package cn.melvono.mingzhi.motv.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.TalkBackBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.utils.glide.ImageLoadProxy;

import java.util.List;

public class TalkBackAdapter extends BaseMultiItemQuickAdapter<TalkBackBean.TalkBackOrderBean, BaseViewHolder> {
    /**
     * Item type key under which the single row layout is registered; items must report this type
     * to get that layout.
     */
    public static final int TYPE_TALK_BACK = 0;


    private ImageView ivFilmIco;
    private TextView tvFilmName;
    private TextView tvFilmType;
    private TextView tvBtnHint;
    private LinearLayout llVideoPlayView;
    private View mTalkBackItem;
    public TalkBackAdapter(List<TalkBackBean.TalkBackOrderBean> data) {
        super(data);
        addItemType(TYPE_TALK_BACK, R.layout.talk_back_item);

    }

    @Override
    public int getItemCount() {
        // Delegates unchanged to the base adapter, so the count includes whatever headers or
        // footers it adds.
        return super.getItemCount();
    }

    @Override
    protected void convert(BaseViewHolder helper, TalkBackBean.TalkBackOrderBean item) {
        ivFilmIco = helper.getView(R.id.iv_film_ico);
        tvFilmName = helper.getView(R.id.tv_film_name);
        tvFilmType = helper.getView(R.id.tv_film_type);
        tvBtnHint = helper.getView(R.id.tv_hall_card_btn_hint);
        llVideoPlayView = helper.getView(R.id.ll_video_play_view);
        mTalkBackItem = helper.getView(R.id.ll_talk_back_item);
        // Stays empty when the order has no usable first entry, so the row's content description
        // is cleared instead of keeping the text from a recycled row.
        String mDescStr = "";
        // Only the first entry of item.list is displayed; a null item, a null or empty list, or a
        // null first entry skips all text and image binding.
        if (item != null && item.list != null && !item.list.isEmpty() && item.list.get(0) != null) {
            TalkBackBean.OrderItemBean talkBackOrderBean = item.list.get(0);
            ImageLoadProxy.into(mContext, talkBackOrderBean.posterUrl,mContext.getResources().getDrawable(R.color.cache_card_F0F0F0), ivFilmIco);
            ivFilmIco.setContentDescription(talkBackOrderBean.filmName);
            tvFilmName.setText(talkBackOrderBean.filmName);
            tvFilmType.setText(talkBackOrderBean.filmType);
            // A playEnd of 0 shows the play hint; any other value shows the finished hint.
            if (talkBackOrderBean.playEnd == 0) {//可播放
                tvBtnHint.setText(mContext.getResources().getString(R.string.player_play));
            } else {//播放结束
                tvBtnHint.setText(mContext.getResources().getString(R.string.play_complete));
            }

            if(talkBackOrderBean.playEnd == 0){//可播放
                // The spoken description joins the film name, the film type and the same playable
                // or finished text, so screen readers hear the row's state.
                mDescStr = "影片名称"+talkBackOrderBean.filmName+"影片类型"+talkBackOrderBean.filmType+mContext.getResources().getString(R.string.can_play);
            }else{//播放结束
                mDescStr = "影片名称"+talkBackOrderBean.filmName+"影片类型"+talkBackOrderBean.filmType+mContext.getResources().getString(R.string.play_complete);
            }
        }

        // The click is registered even when no entry was bound, so empty rows still reach the
        // adapter's child-click listener.
        helper.addOnClickListener(R.id.ll_talk_back_item);
        mTalkBackItem.setContentDescription(mDescStr);
    }

}
