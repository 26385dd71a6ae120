/*
 * Binds a list of coupon entries into cards for a RecyclerView: each entry's view type picks a
 * layout registered in the constructor, and convert hands the entry to the card's own view, which
 * does all the drawing.
 */
package cn.melvono.mingzhi.motv.mvp.ui.adapter;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.CouponBean;
import cn.melvono.mingzhi.motv.widget.MyCouponsView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MyCouponsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * 可用优惠券
     */
    public static final int TYPE_AVAILABLE_COUPONS = 0;
    /**
     * 不可用优惠券上方没有下一页
     */
    public static final int TYPE_NO_AVAILABLE_COUPONS_MORE = 1;
    public static final int TYPE_COUPONS_BOTTOM = 3;

    public MyCouponsAdapter(List<MultiItemEntity> data) {
        super(data);
        // Only view type 0 is mapped to a layout here, so every entry is expected to report that
        // type.
        addItemType(TYPE_AVAILABLE_COUPONS, R.layout.my_coupon_card);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Every entry is cast to CouponBean, so any MultiItemEntity that is not one fails with a
        // ClassCastException.
        MyCouponsView myCouponsView = helper.getView(R.id.my_coupon_card_view);
        CouponBean bean = (CouponBean) item;
        myCouponsView.updateView(bean);
    }

}
