/*
 * Renders the right-hand panel of a coupon card from a CouponBean: the amount or type label,
 * whether the currency symbol shows, a coloured or greyed background and the hint strip.
 * updateView is the single entry point. It fills the text, then chooses the special-product path
 * or the ordinary path by couponScene. Both paths pick a drawable from the coupon status and type
 * and hand it to setCouponBg, which either loads a remote image or applies the drawable directly.
 * Every constructor runs init, so the child view fields are set before any update.
 */
package cn.melvono.mingzhi.motv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.CouponBean;

import com.jess.arms.utils.glide.ImageLoadProxy;

public class MyCouponsRightView extends RelativeLayout {

    private TextView tvPrice, tvType, tvMoneySymbol;//券面板右面额度、右面面額标识
    private ImageView ivCouponRightCard;//券面板右面背景图片
    /**
     * Kept for setCouponBg, which needs it for the image loader and for looking up the fallback
     * drawable.
     */
    private Context mContext;

    /**
     * These three values are compared with CouponBean.getCouponType() in every switch below; a
     * type code outside 0 to 2 reaches a default branch that changes nothing.
     */
    public static final int COUPON_TYPE_EXCHANGE = 0;//折扣
    public static final int COUPON_TYPE_PREFERENCE = 1;//优惠券
    public static final int COUPON_TYPE_REDUCE = 2;//立减券
    /**
     * Shown only when couponScene is 1 and hidden in every other case.
     */
    private View llCouponTypeHintBg;

    public MyCouponsRightView(Context context) {
        super(context);
        init(context);
    }

    public MyCouponsRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyCouponsRightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflating with this view as the root attaches the layout's children here, which is what
        // lets the findViewById calls below find them.
        View.inflate(context, R.layout.my_coupon_right_item, MyCouponsRightView.this);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvMoneySymbol = (TextView) findViewById(R.id.tv_money_symbol);
        ivCouponRightCard = (ImageView) findViewById(R.id.iv_coupon_right_card);
        llCouponTypeHintBg = findViewById(R.id.ll_coupon_type_hint_bg);
    }

    /**
     * 更新数据
     *
     * @param bean 券信息
     */
    public void updateView(CouponBean bean) {
        // A null bean returns early, so the panel keeps whatever text and background an earlier
        // bean left.
        if (bean == null) {
            return;
        }
        //优惠劵面额
        tvPrice.setText(String.valueOf(bean.getPrice()));
        //满减金额
        tvType.setText(bean.getDiscountTypeName());

        // The symbol is reset to visible first so a reused view does not keep it hidden from a
        // discount or preference coupon. Only type 2 leaves it visible after the switch.
        tvMoneySymbol.setVisibility(VISIBLE);
        int couponType = bean.getCouponType();//(0-折扣, 1-优惠券，2-立减券)
        // For types 0, 1 and 2 the price text set above is replaced by the coupon type name. Any
        // other type keeps the numeric price and a visible symbol.
        switch (couponType) {
            // 0-折扣
            case COUPON_TYPE_EXCHANGE:
                //折扣不展示价格前面单位￥
                tvPrice.setText(String.valueOf(bean.getCouponTypeName()));
                tvMoneySymbol.setVisibility(GONE);
                break;

            // 1-优惠券
            case COUPON_TYPE_PREFERENCE:
                tvPrice.setText(String.valueOf(bean.getCouponTypeName()));
                tvMoneySymbol.setVisibility(GONE);
                break;

            // 2-立减券
            case COUPON_TYPE_REDUCE:
                tvPrice.setText(String.valueOf(bean.getCouponTypeName()));
                tvMoneySymbol.setVisibility(VISIBLE);
                break;
            default:
                break;
        }

        //couponScene 1 - 特约商品使用的券，显示背景，    其他 - 不显示背景
        if (bean.getCouponScene() == 1) {
            // Each branch sets the background and the hint visibility together, so a reused view
            // always gets a matching pair.
            setCouponTeYueRightBg(bean);
            llCouponTypeHintBg.setVisibility(VISIBLE);
        } else {
            setCouponRightBg(bean);
            llCouponTypeHintBg.setVisibility(GONE);
        }
    }

    /**
     * 券右面板-特约商品券
     *
     * @param bean 券信息
     */
    private void setCouponTeYueRightBg(CouponBean bean) {
        if (bean != null) {
            if (bean.getCouponStatus() == 0) { // 待使用
                // Each usable type gets its own drawable and a matching text colour for tvType.
                // For a type outside 0 to 2 neither is touched, so a reused view keeps its
                // previous background and colour.
                int couponType = bean.getCouponType();
                switch (couponType) {
                    case COUPON_TYPE_EXCHANGE: //折扣
                        setCouponBg(bean, ivCouponRightCard, R.drawable.teyue_duihuan);
                        tvType.setTextColor(getResources().getColor(R.color.color_D48360));
                        break;
                    case COUPON_TYPE_PREFERENCE: //优惠
                        setCouponBg(bean, ivCouponRightCard, R.drawable.teyue_yuan);
                        tvType.setTextColor(getResources().getColor(R.color.color_FF587C));
                        break;
                    case COUPON_TYPE_REDUCE://立减
                        setCouponBg(bean, ivCouponRightCard, R.drawable.teyue_lijian);
                        tvType.setTextColor(getResources().getColor(R.color.color_4584EA));
                        break;
                    default:
                        break;
                }
            } else { // 其他状态--无色彩
                // Every status other than 0 shares one greyed drawable and a light grey text
                // colour, whatever the coupon type.
                setCouponBg(bean, ivCouponRightCard, R.drawable.all_teyue_expired);
                tvType.setTextColor(getResources().getColor(R.color.color_E3E3E3));
            }
        }
    }

    /**
     * 券右面板-非特约商品券
     *
     * @param bean 券信息
     */
    private void setCouponRightBg(CouponBean bean) {
        // Uses the same status and type branching as setCouponTeYueRightBg, but every branch
        // applies the same white colour resource; only the drawable changes.
        if (bean != null) {
            if (bean.getCouponStatus() == 0) { // 待使用
                int couponType = bean.getCouponType();
                switch (couponType) {
                    case COUPON_TYPE_EXCHANGE: //折扣
                        setCouponBg(bean, ivCouponRightCard, R.drawable.pic_two_yellow);
                        tvType.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                        break;
                    case COUPON_TYPE_PREFERENCE: //优惠
                        setCouponBg(bean, ivCouponRightCard, R.drawable.pic_two_red);
                        tvType.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                        break;
                    case COUPON_TYPE_REDUCE://立减
                        setCouponBg(bean, ivCouponRightCard, R.drawable.pic_two_blue);
                        tvType.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                        break;
                    default:
                        break;
                }
            } else { // 其他状态--无色彩
                setCouponBg(bean, ivCouponRightCard, R.drawable.pic_two_grey);
                tvType.setTextColor(getResources().getColor(R.color.color_FFFFFF));
            }
        }
    }

    /**
     * 优惠券背景处理
     *
     * @param bean            优惠券信息
     * @param rightImageView  优惠券右边Iv
     * @param rightImgDefault 没有数据默认Id
     */
    private void setCouponBg(CouponBean bean, ImageView rightImageView, int rightImgDefault) {
        // special 为1 采用rightimg 值作为背景 否则 使用原来的背景
        if (bean.getSpecial() == 1) {
            // When special is 1, the URL from getRightImg() goes to ImageLoadProxy, and the
            // default drawable is passed alongside it.
            ImageLoadProxy.into(mContext, bean.getRightImg(), mContext.getResources().getDrawable(rightImgDefault), rightImageView);
        } else {
            // setBackgroundResource changes only the ImageView's background and leaves its image
            // drawable as it is.
            rightImageView.setBackgroundResource(rightImgDefault);
        }
    }

}
