/*
 * Checkout screen for buying tickets. It reads the purchase context from the launching intent and
 * picks one of three modes: a crowd purchase when crowdId is set, a hall purchase when hallId is
 * set, and a plain SKU purchase otherwise. It then asks the presenter for that mode's item data.
 * Presenter callbacks such as setSkuInfo, setCrowdInfo, setHallInfo, setCouponInfo, setPrice and
 * getDirectPayInfo fill shared fields (num, moviePrice, maxNum, skuNum, couponType, budgetPrice,
 * directPayBean) and redraw the price breakdown in the bottom popup. The pay button places the
 * order through the presenter, and payment outcomes come back as EventBus MessageEvents that start
 * verification; toPayComplete then posts a completion event, routes on and finishes.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.AliPayOrderInfoBean;
import cn.melvono.mingzhi.motv.bean.CommonHallBean;
import cn.melvono.mingzhi.motv.bean.CouponBean;
import cn.melvono.mingzhi.motv.bean.CouponListBean;
import cn.melvono.mingzhi.motv.bean.CrowdBean;
import cn.melvono.mingzhi.motv.bean.DirectPayBean;
import cn.melvono.mingzhi.motv.bean.OrderCreateBean;
import cn.melvono.mingzhi.motv.bean.PayModeBean;
import cn.melvono.mingzhi.motv.bean.PayVerifyBean;
import cn.melvono.mingzhi.motv.bean.WXPayOrderInfoBean;
import cn.melvono.mingzhi.motv.di.component.DaggerPayComponent;
import cn.melvono.mingzhi.motv.di.module.PayModule;
import cn.melvono.mingzhi.motv.mvp.contract.PayContract;
import cn.melvono.mingzhi.motv.mvp.presenter.PayPresenter;
import cn.melvono.mingzhi.motv.widget.BottomPopupView.BottomPopupWindowView;
import cn.melvono.mingzhi.motv.widget.BottomPopupView.ContentStatusListener;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.EnvUtils;
import com.jess.arms.app.AppGlobal;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseLoginUtil;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.analytics.util.PointMapUtils;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.mainticket.bean.SkuInfoBean;
import com.pribenix.share.third.ThirdUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under this path, so callers open it by path and pass the string extras
 * that getIntentData reads.
 */
@Route(path = "/pay/PayActivity")
public class PayActivity extends BaseActivity<PayPresenter> implements PayContract.View {

    /**
     * These view fields are looked up in initView. The popup's price views are looked up later in
     * initData, from layouts inflated there.
     */
    ImageView ivWechatSelect;
    ImageView ivAliSelect;
    RelativeLayout rlPayWechat;
    RelativeLayout rlPayAli;
    private Dialog loadingDialog;
    View numLayout;
    ImageView btnSubtract;
    ImageView btnAdd;
    EditText etNum;
    TextView tvMovieName;
    TextView tvMovieType;
    TextView tvMovieOffline;
    TextView tvGuset;
    TextView tvSinglePrice;
    TextView tvMovieOriginalPrice;
    TextView tvPreSale;
    TextView tvCouponNum;
    RelativeLayout rlChooseCoupon;
    ImageView ivPoster;
    ImageView ivHightCover;
    ImageView ivCover;
    /**
     * Created only when the pay button is pressed with payType 3, as a side effect of the
     * app-installed check. It is destroyed in onDestroy if it was ever created.
     */
    private ThirdUtil thirdUtil;
    /**
     * Stays empty until setSkuInfo copies processId from the first SKU list entry. It is attached
     * to every "Order_*" analytics record, so crowd and hall purchases send it empty.
     */
    private String process_id = "";
    private SkuInfoBean skuInfoBean;
    /**
     * setPayMode switches the default to 2 when the wxpay flag is not "1". The two pay rows in
     * onViewClicked toggle it afterwards.
     */
    private int payType = 3;  //支付方式  微信支付=3  支付宝支付=2
    /**
     * num is the current purchase quantity. It starts at 1, is replaced by the buyNum extra, is
     * forced to 1 for halls and becomes 0 while the quantity field is empty. maxNum is the
     * per-order limit and skuNum the remaining stock; the effective upper bound is the smaller of
     * the two.
     */
    private int num =1,maxNum,skuNum=1;
    private String skuId;
    /**
     * Discounted total delivered by the presenter through setPrice. It stays null or empty while
     * no coupon price has been computed, and it is sent as the coupon payment in analytics.
     */
    private String budgetPrice;
    private CrowdBean crowdBean;
    private CommonHallBean hallBean;
    private View hallView,crowdView,skuView,hallNum;
    private ImageView hallCover;
    private TextView hallPageTitle,hallTitle,hallEndTime,payDes;
    /**
     * couponId and roomId default to empty strings, so they can go into presenter calls and event
     * maps even when the intent has no such extra. The other ids stay null until supplied.
     */
    private String spuId,hallId,couponId = "",crowdId,crowdUserId,roomId="",platformType,preOrder;
    /**
     * Replaced by the SKU bean's button value, where "1" shows the pre-sale label. It travels as
     * the argument of the 108 event posted in toPayComplete.
     */
    private String status = "2";
    private String screenType;
    /**
     * Set by getDirectPayInfo once the presenter has created an order. The WeChat verification,
     * the Order_result records and toPayComplete read its ids.
     */
    private DirectPayBean directPayBean;
    /**
     * Unit price as a decimal string, taken from the SKU sumPrice or the crowd or hall price.
     * Every local total multiplies it by num through SystemUtils.multiplyDouble.
     */
    private String moviePrice;
    /**
     * Per-ticket ticket price and service fee, shown in the popup breakdown as "price x count"
     * lines.
     */
    private double servicePrice,basePrice;
    private String roomType = "", roomBeginTime = "",sourcePage;

    private BottomPopupWindowView bpPay;
    private TextView tvTotalOriginalDes, tvTotalOriginalServiceDes, tvTotalOriginalPrice, tvDiscountCouponDes, tvDiscountCouponNum,tvFilmService,tvTotalOriginalServicePrice,tvTotalMoney;
    private RelativeLayout rlCoupon;

    private View lineBottomCoupon;

    private CouponListBean couponListBean;
    /**
     * 4 means no coupon is applied and 3 means one is; only setCouponInfo changes it. While it is
     * 4, quantity changes recompute the total locally. While it is 3, the total waits for the
     * presenter's budget price through setPrice.
     */
    private int couponType = 4;
    /**
     * Set on every onResume and paired with stopTime in the dwell record that onStop writes.
     */
    private long startTime;
    private long stopTime;
    private String sid = "",sourceIdentityHashCode;
    /**
     * Reported as the "coupon" property of the order_enter_order event. setCouponInfo sets it true
     * when coupons are available or applied, and false when none can be used.
     */
    private boolean IS_USE_COUPON_BOOLEAN = false;
    private View rlServiceDes,ivActivityTag,rlActivityContent;
    private TextView tvActivityTimes,tvMovieRemainingSeats;
    private String screenTypeVal;
    private View cvCover,cvHightCover;
    /**
     * Kept so initCommonPayInfo can remove the previous watcher before adding a new one. Without
     * that, each SKU, crowd or hall callback would stack another listener and every keystroke
     * would run the clamping logic several times.
     */
    private TextWatcher numWatcher;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component and injects mPresenter. PayModule receives this activity as
        // the contract View, which is how the presenter's callbacks reach the methods below.
        DaggerPayComponent
                .builder()
                .appComponent(appComponent)
                .payModule(new PayModule(this))
                .build()
                .inject(this);
    }


    /**
     * Runs on the main thread because the handlers drive presenter calls that update views. Codes
     * 103 and 102 start verification of a finished payment; -102 and -103 only write a failure or
     * cancel analytics record.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent message) {
        switch (message.code) {
            case 103://微信支付
                if (mPresenter != null) {
                    // Live orders (platformType "3") verify against the preOrder id from the
                    // intent. All other orders use the id of the order stored by getDirectPayInfo.
                    if (platformType != null && platformType.equals(String.valueOf(3))) {
                        mPresenter.verifyPayWechat(preOrder);
                    } else {
                        mPresenter.verifyPayWechat(directPayBean.getId());
                    }
                }
                break;
            case 102://支付宝支付
                if (mPresenter != null) {
                    // The event's two string arguments are passed to the presenter unchanged for
                    // verification.
                    mPresenter.verifyPayAli(message.arg1, message.arg2);
                }
                break;
            // Written only when an order exists. The result is "cancel" only when arg2 equals
            // "6001" and "failed" for any other value, and arg2 itself is stored as failed_code.
            case -102:
                if (directPayBean != null) {
                    PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                            .put("event", "Order_result")
                            .put("process_id", process_id)
                            .put("order_id", directPayBean.getId())
                            .put("result", "6001".equals(message.arg2) ? "cancel" : "failed")
                            .put("failed_code", message.arg2)
                            .put("start", "order")
                            .put("end", "order")
                            .put("type", "order")
                            .put("client_type", "Android")
                            .put("user_id", BaseLoginUtil.getUserId())
                            .getMap());
                }
                break;
            // Same record as above, but keyed on arg1, where "-2" counts as cancel and every other
            // value as failed.
            case -103:
                if (directPayBean != null) {
                    PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                            .put("event", "Order_result")
                            .put("process_id", process_id)
                            .put("order_id", directPayBean.getId())
                            .put("result", "-2".equals(message.arg1) ? "cancel" : "failed")
                            .put("failed_code", message.arg1)
                            .put("start", "order")
                            .put("end", "order")
                            .put("type", "order")
                            .put("client_type", "Android")
                            .put("user_id", BaseLoginUtil.getUserId())
                            .getMap());
                }
                break;
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_pay;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Must complete before initData, because initData reads and sets visibility on every view
        // found here.
        super.initView(savedInstanceState);
        ivWechatSelect = findViewById(R.id.iv_wechat_select);
        ivAliSelect = findViewById(R.id.iv_ali_select);
        rlPayWechat = findViewById(R.id.rl_pay_wechat);
        rlPayAli = findViewById(R.id.rl_pay_ali);
        numLayout=findViewById(R.id.activity_pay_skuNum_layout);
        btnSubtract= findViewById(R.id.btn_subtract);
        btnAdd= findViewById(R.id.btn_add);
        etNum= findViewById(R.id.et_num);
        tvMovieName= findViewById(R.id.tv_movie_name);
        tvMovieType= findViewById(R.id.tv_movie_type);
        tvMovieOffline= findViewById(R.id.tv_movie_offline);
        tvGuset= findViewById(R.id.tv_guset);
        tvSinglePrice= findViewById(R.id.tv_single_price);
        tvMovieOriginalPrice= findViewById(R.id.tv_movie_original_price);
        tvPreSale= findViewById(R.id.tv_pre_sale);
        tvCouponNum= findViewById(R.id.tv_coupon_num);
        rlChooseCoupon= findViewById(R.id.rl_choose_coupon);
        lineBottomCoupon= findViewById(R.id.line_bottom_coupon);
        ivPoster= findViewById(R.id.iv_poster);
        ivHightCover=findViewById(R.id.iv_hight_cover);
        ivCover= findViewById(R.id.iv_cover);
        bpPay = findViewById(R.id.bottom_popup_pay);
        cvCover=findViewById(R.id.cv_cover);
        cvHightCover=findViewById(R.id.cv_hight_cover);
        ivActivityTag=findViewById(R.id.iv_activity_tag);
        rlActivityContent=findViewById(R.id.rl_activity_content);
        tvActivityTimes=findViewById(R.id.tv_activity_times);
        tvMovieRemainingSeats=findViewById(R.id.tv_movie_remaining_seats);
        skuView=findViewById(R.id.activity_pay_normal_layout);
        crowdView=findViewById(R.id.activity_pay_crowd_layout);
        // crowdHead and crowdUserTitle are declared after this method. Java field order does not
        // matter for this assignment.
        crowdHead= findViewById(R.id.activity_pay_crowd_head);
        crowdUserTitle= findViewById(R.id.activity_pay_crowd_title);
        hallPageTitle = findViewById(R.id.activity_pay_hallTitle);
        hallNum = findViewById(R.id.activity_pay_hall_num);
        hallView = findViewById(R.id.activity_pay_hall_layout);
        hallCover = findViewById(R.id.activity_pay_hall_cover);
        hallTitle = findViewById(R.id.activity_pay_hall_title);
        hallEndTime = findViewById(R.id.activity_pay_hall_endTime);
        payDes = findViewById(R.id.pay_des);
    }

    private TextView crowdUserTitle;
    private CircleImageView crowdHead;

    /**
     * Each extra is copied only when present. When onNewIntent delivers an intent without a key,
     * the value read from an earlier intent stays in place.
     */
    public void getIntentData(Intent intent) {
        if (intent.hasExtra("crowdId")) {
            crowdId = intent.getStringExtra("crowdId");
        }
        if(intent.hasExtra("userId")){
            crowdUserId = intent.getStringExtra("userId");
        }
        if (intent.hasExtra("buyNum")) {
            String numStr = intent.getStringExtra("buyNum");
            // buyNum arrives as a decimal string; a non-numeric value makes Integer.valueOf throw
            // NumberFormatException here.
            num = Integer.valueOf(numStr);
        }
        if (intent.hasExtra("spuId")) {
            spuId = intent.getStringExtra("spuId");
        }
        if (intent.hasExtra("skuId")) {
            skuId = intent.getStringExtra("skuId");
        }
        if (intent.hasExtra("couponId")) {
            couponId = intent.getStringExtra("couponId");
        }
        if (intent.hasExtra("platformType")) {
            platformType = intent.getStringExtra("platformType");
        }
        if (intent.hasExtra("preOrder")) {
            preOrder = intent.getStringExtra("preOrder");
        }
        if (intent.hasExtra("roomId")) {
            roomId = intent.getStringExtra("roomId");
        }
        if (intent.hasExtra("roomType")) {
            roomType = intent.getStringExtra("roomType");
        }
        if (intent.hasExtra("roomBeginTime")) {
            roomBeginTime = intent.getStringExtra("roomBeginTime");
        }
        if (intent.hasExtra("sid")) {
            sid = intent.getStringExtra("sid");
        }
        if (intent.hasExtra("screenType")) {
            screenType = intent.getStringExtra("screenType");
        }
        if (intent.hasExtra("source")) {
            sourcePage = intent.getStringExtra("source");
        }
        // The hall check runs last, so a hall purchase always starts at quantity 1 even when
        // buyNum was also supplied.
        if(intent.hasExtra("hallId")){
            hallId = intent.getStringExtra("hallId");
            num = 1;
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        initData(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initData(getIntent());
    }

    /**
     * Guarded because initData can run again through onNewIntent; registering the same subscriber
     * twice makes EventBus throw.
     */
    private void initData(Intent intent) {
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        SystemUtils.setStatusBarBg(this,0,0);
        getIntentData(intent);
        if(mPresenter != null){
            // Precedence is crowd, then hall, then SKU. A crowdId wins even when hallId is also
            // present, and each branch shows its own header layout and hides the others.
            if(!TextUtils.isEmpty(crowdId)){
                crowdView.setVisibility(View.VISIBLE);
                skuView.setVisibility(View.GONE);
                numLayout.setVisibility(View.VISIBLE);
                hallView.setVisibility(View.GONE);
                hallPageTitle.setVisibility(View.GONE);
                hallNum.setVisibility(View.GONE);
                mPresenter.getCrowdInfo(crowdId,crowdUserId);
            }else if(!TextUtils.isEmpty(hallId)){
                hallPageTitle.setVisibility(View.VISIBLE);
                hallNum.setVisibility(View.VISIBLE);
                hallView.setVisibility(View.VISIBLE);
                crowdView.setVisibility(View.GONE);
                skuView.setVisibility(View.GONE);
                numLayout.setVisibility(View.GONE);
                // Hall mode hides the quantity row, which matches the forced quantity of 1 set in
                // getIntentData.
                mPresenter.getHallPayInfo(hallId,skuId);
            }else {
                skuView.setVisibility(View.VISIBLE);
                numLayout.setVisibility(View.VISIBLE);
                crowdView.setVisibility(View.GONE);
                hallView.setVisibility(View.GONE);
                hallPageTitle.setVisibility(View.GONE);
                hallNum.setVisibility(View.GONE);
                // Only SKU mode asks for the allowed pay modes. In crowd and hall modes both pay
                // rows keep their layout state, and payType stays 3 unless the user taps a row.
                mPresenter.getSKUInfo(spuId, skuId);
                mPresenter.getPayMode();
            }
        }
        // Debug builds point the Alipay SDK at its sandbox environment.
        if (AppGlobal.isDebug) {
            EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);
        }

        //默认商品数量
        SystemUtils.setEditTextLength(etNum,5);
        // Shows the starting quantity and moves the cursor after the last digit so typing appends.
        etNum.setText(String.valueOf(num));
        if (!TextUtils.isEmpty(etNum.getText())) {
            etNum.setSelection(etNum.getText().toString().length());
        }

        //创建BottomPopupWindowView内容view
        View baseView = LayoutInflater.from(this).inflate(R.layout.layout_pay_botom_view, null);
        // baseView is the always-visible bar with the total and the pay button. contentView is the
        // expandable breakdown. Rerunning initData inflates and installs fresh copies.
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_pay_content_view, null);
        bpPay.setBaseView(baseView);
        bpPay.setContextView(contentView);

        //付款底部显示布局
        tvTotalMoney = baseView.findViewById(R.id.tv_total_money);

        //付款内容显示布局 相关UI
        rlCoupon = contentView.findViewById(R.id.rl_coupon);
        tvTotalOriginalDes = contentView.findViewById(R.id.tv_total_original_des);
        tvTotalOriginalServiceDes = contentView.findViewById(R.id.tv_total_original_service_des);
        tvTotalOriginalPrice = contentView.findViewById(R.id.tv_total_original_price);
        tvDiscountCouponDes = contentView.findViewById(R.id.tv_discount_coupon_des);
        tvDiscountCouponNum = contentView.findViewById(R.id.tv_discount_coupon_num);
        rlServiceDes = contentView.findViewById(R.id.rl_service_des);
        tvTotalOriginalServicePrice = contentView.findViewById(R.id.tv_total_original_service_price);
        tvFilmService = contentView.findViewById(R.id.tv_film_service);
        //展开/收起监听
        baseView.findViewById(R.id.ll_price_detail).setOnClickListener(view -> {
            // Rapid repeat taps are ignored so the popup does not toggle twice in one gesture.
            if (DoubleClickUtils.isFastClick()) {
                return;
            }
            // Toggles the breakdown; the status listener below swaps the arrow icon to match.
            if (bpPay.isContentViewVisible()) {
                bpPay.disMissPopupView();
            } else {
                bpPay.showPopouView();
            }
        });
        //收起/展示状态监听
        bpPay.setContentStatusListener(new ContentStatusListener() {
            // The arrow points down while the breakdown is open and up while it is closed.
            // setBounds is needed because setCompoundDrawables draws with the drawable's current
            // bounds, which start empty.
            @Override
            public void onShow() {
                Drawable drawable = getResources().getDrawable(R.drawable.ic_more_downarrow);//向下箭头
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界
                tvTotalMoney.setCompoundDrawables(null, null, drawable, null);
            }

            @Override
            public void onDismiss() {
                Drawable drawable = getResources().getDrawable(R.drawable.ic_more_uparrow);//向上箭头
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界
                tvTotalMoney.setCompoundDrawables(null, null, drawable, null);
            }
        });
        //立即支付
        ((Button) baseView.findViewById(R.id.btn_pay)).setOnClickListener(view -> {
            // The debounce also keeps one tap from placing two orders.
            if (DoubleClickUtils.isFastClick())
                return;
            //如果是直播
            if (platformType != null && platformType.equals(String.valueOf(3))) {
                // Live orders skip the quantity, network, app-install and coupon checks. They pass
                // an empty coupon and the preOrder id, with the quantity fixed because
                // initCommonPayInfo locked the controls.
                mPresenter.directPay(skuId, String.valueOf(num), "", roomId, String.valueOf(payType), preOrder);
            } else {
                SystemUtils.customEvent(this, "sku_pay_click", getString(R.string.pay_click_pay));
                // num is 0 while the quantity field is empty, so an empty field is stopped here.
                if (num < 1) {
                    ToastUtil.showToast(this, getString(R.string.pay_buy_under_one_tip));
                    return;
                }
                if ("NETWORK_NO".equals(NetUtils.getNetWorkTypeName(this))) {
                    ToastUtil.showToast(this, getString(R.string.pay_net_error));
                    return;
                }
                // The WeChat install check runs only when payType is 3. thirdUtil is created as
                // part of the condition and kept so onDestroy can release it.
                if (payType == 3 && !(thirdUtil = new ThirdUtil(PayActivity.this)).isWeixinAppInstalled()) {
                    ToastUtil.showToast(this, "您还没有安装微信");
                    return;
                }
                // With a coupon applied, one order is placed for each checked coupon item, using
                // that item's id. The crowd, hall or SKU presenter call is chosen the same way as
                // in initData.
                if(couponType == 3){
                    for (CouponBean couponBean:couponListBean.getItem()){
                        if(couponBean.getChecked() == 1){
                            if(!TextUtils.isEmpty(crowdId)){
                                mPresenter.crowdBillPay(crowdId,String.valueOf(num),String.valueOf(couponBean.getCouponId()),String.valueOf(payType));  //众筹订单
                            }else if(!TextUtils.isEmpty(hallId)){
                                mPresenter.hallPay(hallId,String.valueOf(num),String.valueOf(couponBean.getCouponId()),String.valueOf(payType));  //大厅订单
                            }else {
                                mPresenter.directPay(skuId, String.valueOf(num), String.valueOf(couponBean.getCouponId()), roomId, String.valueOf(payType), "");
                            }
                        }
                    }
                }else{ //未使用优惠券
                    if(!TextUtils.isEmpty(crowdId)){
                        mPresenter.crowdBillPay(crowdId,String.valueOf(num),"",String.valueOf(payType));  //众筹订单
                    }else if(!TextUtils.isEmpty(hallId)){
                        mPresenter.hallPay(hallId,String.valueOf(num),"",String.valueOf(payType));  //大厅订单
                    }else {
                        mPresenter.directPay(skuId, String.valueOf(num), "", roomId, String.valueOf(payType), "");
                    }
                }
            }
            // Reached after any order request, but not after an early return above. "payment" is
            // budgetPrice when a coupon is applied; otherwise it is moviePrice times num, for
            // example "30" with num 2 gives the product 60.
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                    .put("event", "Order_pay")
                    .put("process_id", process_id)
                    .put("skuid", skuId)
                    .put("roomid", String.valueOf(roomId))
                    .put("pay_way", payType == 3 ? "wechat" : "alipay")
                    .put("is_coupon", couponType == 3 ? "1" : "0")
                    .put("payment", couponType == 3 ? budgetPrice : SystemUtils.multiplyDouble(moviePrice, String.valueOf(num)))
                    .put("start", "order")
                    .put("end", "order")
                    .put("type", "order")
                    .put("client_type", "Android")
                    .put("user_id", BaseLoginUtil.getUserId())
                    .getMap());
        });
        //选择优惠券
        rlChooseCoupon.setOnClickListener(view -> {
            // Debounced so one tap does not open the coupon chooser twice.
            if (DoubleClickUtils.isFastClick())
                return;
            // Analytics record for entering coupon selection from the buy page.
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                    .put("type", "buy")
                    .put("start", "buy.vou")
                    .put("event", "1")
                    .put("end", "vou")
                    .put("skuid", skuId)
                    .getMap());
            // The chooser receives the current budget price, the formatted undiscounted total
            // (unit price times num), the unit price, the quantity and the SKU and crowd ids. The
            // choice comes back through setCouponInfo.
            mPresenter.chooseCoupon(this, budgetPrice, String.format(getString(R.string.money_blank_n), SystemUtils.formatPrice(SystemUtils.multiplyDouble(moviePrice, String.valueOf(num)))), moviePrice, num, skuId,crowdId);
        });
    }


    /**
     * Called at the end of every quantity change from the text watcher, and does nothing unless a
     * coupon is applied (couponType 3). For each checked coupon it asks the presenter for a new
     * budget price at the current quantity, and keeps the last checked one to redraw its discount
     * label.
     */
    private void calculateTotalPrice() {
        String buyNumber = etNum.getText().toString().trim();
        if(couponType == 3){
            if (!TextUtils.isEmpty(buyNumber)) {
                CouponBean tempCouponBean = null;
                for (CouponBean couponBean:couponListBean.getItem()){
                    if(couponBean.getChecked() == 1){
                        if (mPresenter != null){
                            // The quantity is parsed from the field; the budget price comes back
                            // through setPrice.
                            mPresenter.getCouponBudgetPrice(couponBean.getCouponId(),Integer.valueOf(buyNumber),skuId,crowdId,true,false);
                        }
                        tempCouponBean = couponBean;
                    }
                }
                // For coupon type 2 the shown discount is capped at the order cost. couponPrice is
                // compared with moviePrice×100×quantity, so it is on a scale one hundredth of the
                // unit. Example: price "30" and quantity 2 give 6000. A couponPrice of 8000 shows
                // "－" plus the formatted 60, while 2000 shows "－" plus getPrice().
                if(tempCouponBean!=null && tempCouponBean.getCouponType() == 2){
                    buyNumber =  etNum.getText().toString().trim();
                    if(!TextUtils.isEmpty(buyNumber)){
                        if((tempCouponBean.getCouponPrice()) >= (Double.valueOf(moviePrice)*100)*(Integer.valueOf(buyNumber))){
                            // Passing could 3 re-enters setCouponInfo, which refreshes the coupon
                            // labels and issues its own budget price request.
                            setCouponInfo(couponListBean,tempCouponBean,"－"+SystemUtils.formatPrice(SystemUtils.multiplyDouble(moviePrice, String.valueOf(buyNumber))),3,budgetPrice);
                        }else{
                            setCouponInfo(couponListBean,tempCouponBean,"－"+tempCouponBean.getPrice(),3,budgetPrice);
                        }
                    }else {
                        setCouponInfo(couponListBean,tempCouponBean,"－0",3,budgetPrice);
                    }

                }
            }else {
                // The quantity field is empty, so the presenter is asked for the budget price at
                // quantity 0.
                CouponBean tempCouponBean = null;
                for (CouponBean couponBean:couponListBean.getItem()){
                    if(couponBean.getChecked() == 1){
                        if (mPresenter != null){
                            mPresenter.getCouponBudgetPrice(couponBean.getCouponId(),0,skuId,crowdId,true,false);
                        }
                        tempCouponBean = couponBean;
                    }
                }
                if(tempCouponBean!=null && tempCouponBean.getCouponType() == 2){
                    buyNumber =  etNum.getText().toString().trim();
                    // Re-reads the same empty field, so this branch normally lands on the "－0"
                    // label below.
                    if(!TextUtils.isEmpty(buyNumber)){
                        if((tempCouponBean.getCouponPrice()) >= (Double.valueOf(moviePrice)*100)*(Integer.valueOf(buyNumber))){
                            setCouponInfo(couponListBean,tempCouponBean,"－"+SystemUtils.formatPrice(SystemUtils.multiplyDouble(moviePrice, String.valueOf(buyNumber))),3,budgetPrice);
                        }else{
                            setCouponInfo(couponListBean,tempCouponBean,"－"+tempCouponBean.getPrice(),3,budgetPrice);
                        }
                    }else {
                        setCouponInfo(couponListBean,tempCouponBean,"－0",3,budgetPrice);
                    }
                }
            }
        }
    }

    @Override
    public void showLoading() {
        // Each call creates a new dialog and overwrites the field, so hideLoading closes the most
        // recent one.
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // setCouponInfo also calls this at the end of every branch.
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
    }

    @Override
    public void showMessage(String message) {
        // Throws on a null message instead of showing an empty snackbar.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        // The presenter uses this to close the screen.
        finish();
    }

    //详单信息
    @Override
    public void setSkuInfo(SkuInfoBean skuBean) {
        // Stored for the later analytics calls, then rendered. initSkuData also triggers the
        // coupon request and the quantity watcher setup.
        skuInfoBean = skuBean;
        initSkuData(skuBean);
        // process_id is taken only when the SKU has at least one list entry; otherwise it keeps
        // its previous value.
        if (skuInfoBean != null && skuInfoBean.list != null && skuInfoBean.list.size() > 0) {
            process_id = skuInfoBean.list.get(0).processId;
        }
        // Written on every SKU load, even when the bean is null, with is_need_charge fixed at "0".
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("event", "Order_confirm")
                .put("process_id", process_id)
                .put("skuid", skuId)
                .put("roomid", roomId)
                .put("is_need_charge", "0")
                .put("source", sourcePage)
                .put("start", "order")
                .put("end", "order")
                .put("type", "order")
                .put("client_type", "Android")
                .put("user_id", BaseLoginUtil.getUserId())
                .getMap());

    }

    /**
     * Sends order_enter_order only when SKU data with a list entry exists. original_price is
     * basePrice times num as double text, so 30.0 and 2 give "60.0". need_pay is the total text
     * exactly as currently shown, formatting included.
     */
    private void pribenixAgentPoint() {
        if(skuInfoBean != null && skuInfoBean.list != null && skuInfoBean.list.size() > 0){
            SkuInfoBean.ListBean listBean = skuInfoBean.list.get(0);
            HashMap<String, String> map = new HashMap<>();
            map.put("sku_id", skuId);
            map.put("sku_name", skuInfoBean.filmName);
            map.put("sku_type", listBean.screenTypeVal);
            map.put("coupon", IS_USE_COUPON_BOOLEAN + "");
            map.put("original_price", listBean.basePrice * num + "");
            map.put("need_pay", tvTotalMoney.getText().toString());
            PribenixAgent.montiorSensors().track("order_enter_order", ArmsUtils.warpMap(map));
        }
    }

    @Override
    public void setCrowdInfo(CrowdBean crowdBean){
        this.crowdBean = crowdBean;
        ImageLoadProxy.into(this, crowdBean.userImage, getResources().getDrawable(R.drawable.ic_def_head), crowdHead);
        crowdUserTitle.setText(crowdBean.crowdName);
        payDes.setText(crowdBean.crowdDesc);
        // moviePrice drives all later totals, and maxNum and skuNum bound the quantity watcher.
        moviePrice = crowdBean.price;
        maxNum = crowdBean.limit;
        skuNum = crowdBean.stock;//sku剩余数量
        basePrice = Double.valueOf(crowdBean.price);
        servicePrice = 0;
        if (!TextUtils.isEmpty(moviePrice))
            tvSinglePrice.setText(String.format(getString(R.string.money_blank_n), SystemUtils.formatPrice(moviePrice)));
        // Coupons are requested only when no platformType was passed, using the current quantity
        // text.
        if (mPresenter != null && platformType == null)//非直播请求优惠券
            mPresenter.getCouponByFilm(skuId,couponId,moviePrice,etNum.getText().toString(),screenType,crowdId);
        // servicePrice was set to 0 just above, so the service fee row is hidden here.
        if (servicePrice > 0) {
            rlServiceDes.setVisibility(View.VISIBLE);
        } else {
            rlServiceDes.setVisibility(View.GONE);
        }
        // Called after the prices and limits are set, because it draws totals and installs the
        // quantity watcher that reads them.
        initCommonPayInfo();
    }

    @Override
    public void setHallInfo(CommonHallBean hall) {
        this.hallBean = hall;
        ImageLoadProxy.into(this,hall.filmImg, getResources().getDrawable(R.drawable.default_movie), hallCover);
        ImageLoadProxy.into(this, hall.filmImgHor, null, ivPoster);
        hallPageTitle.setText(hall.hallName);
        hallTitle.setText(hall.filmName);
        hallEndTime.setText(hall.filmReleaseEndTime);
        payDes.setText(hall.bugDesc);
        moviePrice = hall.price;
        maxNum = hall.limit;
        basePrice = Double.valueOf(hall.price);
        servicePrice = 0;
        if (!TextUtils.isEmpty(moviePrice))
            tvSinglePrice.setText(String.format(getString(R.string.money_blank_n), SystemUtils.formatPrice(moviePrice)));
        // Coupons are requested only when the hall's couponDiplay flag is 1. initCommonPayInfo
        // hides the coupon rows when it is 0.
        if (mPresenter != null && hall.couponDiplay == 1)//大厅展示优惠券时请求优惠券
            mPresenter.getCouponByFilm(skuId,couponId,moviePrice,etNum.getText().toString(),screenType,crowdId);
        if (servicePrice > 0) {
            rlServiceDes.setVisibility(View.VISIBLE);
        } else {
            rlServiceDes.setVisibility(View.GONE);
        }
        // Applies the coupon-row visibility rule for halls and installs the quantity watcher.
        initCommonPayInfo();
    }

    /**
     * screenTypeVal "6" and "7" use the tall cover, the activity time block and the
     * remaining-seats label. Every other value uses the normal cover and the offline date text.
     */
    public void controlActivityKolUI(SkuInfoBean.ListBean bean) {
        if (!"6".equals(bean.screenTypeVal) && !"7".equals(bean.screenTypeVal)) {//其他
            cvCover.setVisibility(View.VISIBLE);
            cvHightCover.setVisibility(View.GONE);
            rlActivityContent.setVisibility(View.GONE);
            tvMovieOffline.setVisibility(View.VISIBLE);
            tvMovieRemainingSeats.setVisibility(View.GONE);
        } else {//kol
            cvCover.setVisibility(View.GONE);
            cvHightCover.setVisibility(View.VISIBLE);
            rlActivityContent.setVisibility(View.VISIBLE);
            tvMovieOffline.setVisibility(View.GONE);
            tvMovieRemainingSeats.setVisibility(View.VISIBLE);
        }
    }

    public void controlImageActivityTag(SkuInfoBean.ListBean bean) {//标签样式控制
        // Hidden first, so any value other than "6" or "7" ends with no tag.
        ivActivityTag.setVisibility(View.GONE);
        if ("7".equals(bean.screenTypeVal)) {//v show活动
            ivActivityTag.setVisibility(View.VISIBLE);
            ivActivityTag.setBackgroundResource(R.drawable.tag_vshow);
        } else if ("6".equals(bean.screenTypeVal)) {//回顾
            ivActivityTag.setBackgroundResource(R.drawable.tag_galashow);
            ivActivityTag.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Only the first entry of skuBean.list is rendered. A null bean disables the quantity and
     * coupon controls instead, and pribenixAgentPoint at the end reports only when data is
     * present.
     */
    private void initSkuData(SkuInfoBean skuBean) {
        if (skuBean != null) {

            // The background poster loads only when a path is present.
            if (skuBean.imgBgPath != null && !TextUtils.isEmpty(skuBean.imgBgPath))
                ImageLoadProxy.into(this, skuBean.imgBgPath, null, ivPoster);

            if (skuBean.list != null && skuBean.list.size() > 0) {
                SkuInfoBean.ListBean bean = skuBean.list.get(0);
                if (bean.imgTagImg != null) {
                    // The same tag image feeds both cover views; controlActivityKolUI decides
                    // which one is visible.
                    ImageLoadProxy.into(this, bean.imgTagImg, getResources().getDrawable(R.drawable.default_movie), ivCover);
                    ImageLoadProxy.into(this, bean.imgTagImg, getResources().getDrawable(R.drawable.default_movie), ivHightCover);
                }
                // Ticket price and service fee for the popup breakdown.
                servicePrice = bean.servicePrice;
                basePrice = bean.basePrice;
                controlActivityKolUI(bean);//根据screenType控制三级图显示
                controlImageActivityTag(bean);//根据screenType控制标签显示
                if (!TextUtils.isEmpty(bean.openTime))
                    tvActivityTimes.setText(bean.openTime);

                tvMovieRemainingSeats.setText("余座：" + bean.stockNum);
                //sku标和价格
                if (bean.stockNum != null)
                    skuNum = Integer.valueOf(bean.stockNum);//sku剩余数量

                if (bean.maxNum != null)
                    maxNum = Integer.valueOf(bean.maxNum);//每单最多购买数量限制

                if (bean.filmName != null)
                    tvMovieName.setText(bean.filmName);

                if (bean.button != null)
                    status = bean.button;

                // Pre-sale shows "start | end" release times. Other states show only the end time.
                if (TextUtils.equals(status, "1")) {//预售
                    tvPreSale.setVisibility(View.VISIBLE);
                    if (bean.releaseStartTime != null && bean.releaseEndTime != null) {
                        String startTime = bean.releaseStartTime;
                        String offlineTime = bean.releaseEndTime;
                        StringBuilder builder = new StringBuilder(startTime);
                        builder.append(" | ");
                        builder.append(offlineTime);
                        tvMovieOffline.setText(builder);
                    }
                } else {//非预售 或者 其他（已结束）
                    tvPreSale.setVisibility(View.GONE);
                    if (bean.releaseEndTime != null) {
                        String offlineTime = bean.releaseEndTime;
                        tvMovieOffline.setText(offlineTime);
                    }
                }

                // The coupon request needs moviePrice, so it is issued only once sumPrice is known
                // and only for non-live purchases.
                if (bean.sumPrice != null) {

                    moviePrice = bean.sumPrice;
                    if (!TextUtils.isEmpty(moviePrice))
                        tvSinglePrice.setText(String.format(getString(R.string.money_blank_n), SystemUtils.formatPrice(moviePrice)));
                    if (mPresenter != null && platformType == null)//非直播请求优惠券
                        mPresenter.getCouponByFilm(skuId,couponId,moviePrice,etNum.getText().toString(),screenType,crowdId);
                }

                //影片信息
                if (bean.videoType != null) {
                    // videoType "1" prefixes the pay_feature text and any other value the
                    // pay_narrate text. Both need language and screen type present.
                    if ("1".equals(bean.videoType)) {
                        if (bean.fileLanguage != null && bean.screenType != null) {
                            String textLanguageAndScreen = bean.screenType + ' ' + bean.fileLanguage;
                            StringBuilder builder = new StringBuilder(getString(R.string.pay_feature));
                            builder.append(' ');
                            builder.append(textLanguageAndScreen);
                            tvMovieType.setText(builder);
                        }
                    } else {
                        if (bean.fileLanguage != null && bean.screenType != null) {
                            String textLanguageAndScreen = bean.screenType + ' ' + bean.fileLanguage;
                            StringBuilder builder = new StringBuilder(getString(R.string.pay_narrate));
                            builder.append(' ');
                            builder.append(textLanguageAndScreen);
                            tvMovieType.setText(builder);
                        }
                    }
                }

                //kol拼接
                screenTypeVal=bean.screenTypeVal;
                // For activity types "6" and "7" the subtitle becomes screenTitle, the name
                // becomes "film·screenType" and the offline text is hidden again after
                // controlActivityKolUI.
                if ("7".equals(bean.screenTypeVal) || "6".equals(bean.screenTypeVal)) {//kol活动
                    tvMovieType.setText(bean.screenTitle);
                    tvMovieOffline.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(bean.screenType))
                        tvMovieName.setText(bean.filmName + "·" + bean.screenType);
                } else {//非kol活动
                    tvMovieOffline.setVisibility(View.VISIBLE);
                }

                //嘉宾文案
                if("6".equals(bean.screenTypeVal)) {
                    if (!TextUtils.isEmpty(bean.guest)) {
                        tvGuset.setVisibility(View.VISIBLE);
                        tvGuset.setText("嘉宾: " + bean.guest);
                    } else {
                        tvGuset.setVisibility(View.GONE);
                    }
                } else
                    tvGuset.setVisibility(View.GONE);

                // The service fee row shows only for types "6" and "7" or videoType "2", and only
                // when the fee is positive.
                if ("7".equals(bean.screenTypeVal) || "6".equals(bean.screenTypeVal) || "2".equals(bean.videoType)) {
                    if (bean.servicePrice > 0) {
                        rlServiceDes.setVisibility(View.VISIBLE);
                    } else {
                        rlServiceDes.setVisibility(View.GONE);
                    }
                }else
                    rlServiceDes.setVisibility(View.GONE);
                tvFilmService.setText(bean.servicePriceTitle);
                SystemUtils.addDouble(basePrice + "", servicePrice + "");
                // Called last, so the totals, coupon rows and quantity watcher use the prices and
                // limits set above.
                initCommonPayInfo();
            }
        } else {
            // With no SKU data the page cannot be bought, so quantity editing and coupon selection
            // are switched off.
            rlChooseCoupon.setEnabled(false);
            btnSubtract.setEnabled(false);
            btnSubtract.setImageResource(R.drawable.btn_dec_disable);
            btnAdd.setEnabled(false);
            btnAdd.setImageResource(R.drawable.btn_add_disable);
            etNum.setEnabled(false);
        }
        // Runs in both branches, after the total text has been drawn, so need_pay reflects the
        // price shown.
        pribenixAgentPoint();
    }
//初始化页面

    private void initCommonPayInfo(){

        //商品数量
        if (num <= 1) {
            // Shared by the SKU, crowd and hall setups. It first sets the quantity button icons
            // from num, then the coupon rows and totals for the mode, and finally installs the
            // quantity watcher.
            btnSubtract.setImageResource(R.drawable.btn_dec_disable);
        } else {
            btnSubtract.setImageResource(R.drawable.btn_dec);
        }
        // The add icon uses the smaller of the order limit and the stock. With maxNum 4 and skuNum
        // 10 the bound is 4, so num 4 shows the disabled add icon.
        int max = Math.min(maxNum, skuNum);
        if (num >= max) {
            btnAdd.setImageResource(R.drawable.btn_add_disable);
        } else {
            btnAdd.setImageResource(R.drawable.btn_add);
        }

        // Live purchases lock the quantity and hide all coupon rows. The total is simply
        // moviePrice times num.
        if (platformType != null && platformType.equals(String.valueOf(3))) {
            rlChooseCoupon.setVisibility(View.GONE);    //选择优惠券
            rlCoupon.setVisibility(View.GONE);
            lineBottomCoupon.setVisibility(View.GONE);

            btnSubtract.setEnabled(false);
            btnSubtract.setImageResource(R.drawable.btn_dec_disable);
            btnAdd.setEnabled(false);
            btnAdd.setImageResource(R.drawable.btn_add_disable);
            etNum.setEnabled(false);

            tvTotalOriginalDes.setText(String.format(getString(R.string.pay_ticket_des), SystemUtils.formatPrice("" + basePrice), String.valueOf(num)));//价格详情  门票  m元x n张
            tvTotalOriginalServiceDes.setText(String.format(getString(R.string.pay_ticket_des), SystemUtils.formatPrice("" + servicePrice), String.valueOf(num)));//价格详情  服务费  m元x n张
            tvTotalMoney.setText(String.format(getString(R.string.money_blank_n), SystemUtils.formatPrice(SystemUtils.multiplyDouble(moviePrice, String.valueOf(num)))));//总计
            LogUtils.d("Jersay111:moviePrice:"+moviePrice +"  "+SystemUtils.formatPrice(SystemUtils.multiplyDouble(moviePrice, String.valueOf(num))));
        } else {
            // Halls whose couponDiplay is 0 hide the coupon rows. Every other non-live case shows
            // them and re-enables the quantity controls that the live branch or a null SKU may
            // have disabled.
            if(hallBean != null && hallBean.couponDiplay == 0){
                rlChooseCoupon.setVisibility(View.GONE);
                rlCoupon.setVisibility(View.GONE);
                lineBottomCoupon.setVisibility(View.GONE);
            }else {
                rlChooseCoupon.setVisibility(View.VISIBLE);    //选择优惠券
                rlCoupon.setVisibility(View.VISIBLE);
                lineBottomCoupon.setVisibility(View.VISIBLE);
            }

            btnSubtract.setEnabled(true);
            btnAdd.setEnabled(true);
            etNum.setEnabled(true);

            tvTotalOriginalDes.setText(String.format(getString(R.string.pay_ticket_des), SystemUtils.formatPrice("" + basePrice), String.valueOf(num)));//价格详情  门票  m元x n张
            tvTotalOriginalServiceDes.setText(String.format(getString(R.string.pay_ticket_des), SystemUtils.formatPrice("" + servicePrice), String.valueOf(num)));//价格详情  服务费  m元x n张
            tvTotalMoney.setText(String.format(getString(R.string.money_blank_n), SystemUtils.formatPrice(SystemUtils.multiplyDouble(moviePrice, String.valueOf(num)))));//总计
        }

        //商品数量 输入监听
        if (numWatcher != null) {
            // Detaches the watcher from a previous call before replacing it.
            etNum.removeTextChangedListener(numWatcher);
        }
        numWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //禁止输入0作为第一个字符
                int firstValid = etNum.getText().toString().trim().indexOf('0');
                // A leading zero is replaced with "1" and a toast. setText re-enters this watcher
                // synchronously, so the nested call handles "1" fully before the outer call reads
                // the field again.
                if (firstValid == 0) {
                    ToastUtil.showToast(PayActivity.this, getString(R.string.pay_buy_under_one_tip));
                    etNum.setText("1");
                }
                // Re-read because the zero check above may have replaced the text.
                String valStr = etNum.getText().toString().trim();
                //判断是否超过剩余数量或者超过单次限购限制
                if (!TextUtils.isEmpty(valStr)) {

                    num = Integer.valueOf(valStr);
                    // Clamps the typed value to whichever limit is smaller. With skuNum 10 and
                    // maxNum 4, typing 6 toasts and sets "4"; with skuNum 3 and maxNum 4, typing 5
                    // shows the stock hint and sets "3". Each setText re-enters the watcher.
                    if (skuNum > maxNum) {
                        if (num > maxNum) {
                            ToastUtil.showToast(PayActivity.this, String.format(getString(R.string.pay_buy_beyond), maxNum));
                            etNum.setText(String.valueOf(maxNum));
                            num = maxNum;
                            valStr = etNum.getText().toString().trim();
                        }
                    } else {
                        if (num > skuNum) {
                            showToastHintControl(skuNum);
                            etNum.setText(String.valueOf(skuNum));
                            num = skuNum;
                            valStr = etNum.getText().toString().trim();
                        }
                    }
                    // Keeps the cursor at the end after any replacement.
                    etNum.setSelection(valStr.length());
                    // Only when no coupon is applied are the totals recomputed here. With a
                    // coupon, calculateTotalPrice below asks the presenter for the new budget
                    // price.
                    if (couponType == 4) {
                        LogUtils.d("Jersay222:moviePrice:"+moviePrice +"  "+SystemUtils.formatPrice(SystemUtils.multiplyDouble(moviePrice, String.valueOf(num))));
                        tvTotalMoney.setText(String.format(getString(R.string.money_blank_n), SystemUtils.formatPrice(SystemUtils.multiplyDouble(moviePrice, String.valueOf(num)))));//总计
                        tvTotalOriginalDes.setText(String.format(getString(R.string.pay_ticket_des), SystemUtils.formatPrice("" + basePrice), String.valueOf(num)));//价格详情  门票  m元x n张
                        tvTotalOriginalServiceDes.setText(String.format(getString(R.string.pay_ticket_des), SystemUtils.formatPrice("" + servicePrice), String.valueOf(num)));//价格详情  服务费  m元x n张
                    }

                } else {
                    // An empty field counts as quantity 0, and the totals show zero until a number
                    // is typed.
                    num = 0;
                    if (couponType == 4) {
                        LogUtils.d("Jersay333:moviePrice:"+moviePrice +"  "+SystemUtils.formatPrice(SystemUtils.multiplyDouble(moviePrice, String.valueOf(num))));
                        tvTotalMoney.setText(String.format(getString(R.string.money_blank_n), SystemUtils.formatPrice("0")));//总计
                        tvTotalOriginalDes.setText(String.format(getString(R.string.pay_ticket_des), SystemUtils.formatPrice("" + basePrice), "0"));//价格详情  门票  m元x n张
                        tvTotalOriginalServiceDes.setText(String.format(getString(R.string.pay_ticket_des), SystemUtils.formatPrice("" + servicePrice), "0"));//价格详情  服务费  m元x n张
                    }

                }
                // The add icon is refreshed only when num is above 1; at 1 or below only the
                // subtract icon changes.
                if (num <= 1) {
                    btnSubtract.setImageResource(R.drawable.btn_dec_disable);
                } else {
                    btnSubtract.setImageResource(R.drawable.btn_dec);
                    if (skuNum > maxNum) {
                        if (num >= maxNum) {
                            btnAdd.setImageResource(R.drawable.btn_add_disable);
                        } else {
                            btnAdd.setImageResource(R.drawable.btn_add);
                        }
                    } else {
                        if (num >= skuNum) {
                            btnAdd.setImageResource(R.drawable.btn_add_disable);
                        } else {
                            btnAdd.setImageResource(R.drawable.btn_add);
                        }
                    }
                }

                // Runs after num is final, so the coupon budget request uses the clamped quantity.
                calculateTotalPrice();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        etNum.addTextChangedListener(numWatcher);
    }

    /**
     * Stock hint shown when the typed quantity exceeds the remaining count. Normal screenings show
     * pay_buy_beyond with the count; activity types "6" and "7" show a fixed seats-insufficient
     * text.
     */
    private void showToastHintControl(int skuNum) {
        String hintText;
        if (!"6".equals(screenTypeVal) && !"7".equals(screenTypeVal))
            hintText = String.format(getString(R.string.pay_buy_beyond, skuNum));
        else
            hintText = "余座不足";
        ToastUtil.showToast(PayActivity.this, hintText);
    }

    @Override
    public void setPayMode(PayModeBean payModeBean) {
        if (payModeBean.getWxpay() != null) {
            if (TextUtils.equals(payModeBean.getWxpay(), "1")) {
                rlPayWechat.setVisibility(View.VISIBLE);
            } else {
                rlPayWechat.setVisibility(View.GONE);
                payType = 2;
                ivAliSelect.setImageResource(R.drawable.pay_select);
            }
        }
        if (payModeBean.getAlipay() != null) {
            if (TextUtils.equals(payModeBean.getAlipay(), "1")) {
                rlPayAli.setVisibility(View.VISIBLE);
            } else {
                rlPayAli.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reports order_pay_success through the sensors tracker. SKU name and type are added only when
     * SKU data with a list entry was loaded, and amount is the quantity at the time of the call.
     */
    @Override
    public void pribenixAgentPaySuccessPoint(String orderId, String coupon, String originalPrice, String kolId, String kolName, String kolCertificate, String currentInvites, String totalInvites, String needPay) {
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("sku_id", skuId);
        if(skuInfoBean != null  && skuInfoBean.list != null && skuInfoBean.list.size() > 0){
                SkuInfoBean.ListBean listBean = skuInfoBean.list.get(0);
                map.put("sku_name", listBean.filmName);
                map.put("sku_type", listBean.screenTypeVal);
        }
        map.put("coupon", coupon);
        map.put("original_price", originalPrice);
        map.put("kol_id", kolId);
        map.put("kol_name", kolName);
        map.put("kol_certificate", kolCertificate);
        map.put("current_invites", currentInvites);
        map.put("total_invites", totalInvites);
        map.put("amount", String.valueOf(num));
        map.put("need_pay", needPay);
        map.put("type", "order_pay_success");
        PribenixAgent.montiorSensors().track("order_pay_success", ArmsUtils.warpMap(map));

    }

    @Override
    public void getOrderInfo(OrderCreateBean orderDetailBean) {
    }

    /**
     * Called after the presenter has verified a payment. It posts a 108 event carrying the order
     * identifiers, writes the completion analytics, opens the matching result screen and always
     * finishes this screen.
     */
    @Override
    public void toPayComplete(PayVerifyBean bean) {
        PayVerifyBean payVerifyBean = bean;
        if(directPayBean != null){
            Map<String,String> mapSf = new HashMap<>();
            mapSf.put("userid",LoginUtil.getUserId());
            mapSf.put("orderid",directPayBean.getId());
            mapSf.put("item",directPayBean.getSpuName());
            mapSf.put("amount",directPayBean.getBuyNumber());
        }
        // The event argument is status, so listeners can tell a pre-sale order ("1") from others.
        MessageEvent event = new MessageEvent(108, status, null);
        Map<String ,String> map = new HashMap<>();
        map.put("skuId",skuId);
        map.put("couponIds",couponId);
        map.put("buyCount",String.valueOf(num));
        map.put("sid",String.valueOf(sid));
        map.put("sourceIdentityHashCode",String.valueOf(sourceIdentityHashCode));
        map.put("crowdId",crowdId);
        map.put("orderId",directPayBean.orderId);
        map.put("orderNo",directPayBean.orderNo);
        event.setArg(map);
        EventBus.getDefault().post(event);
        // Buy-funnel completion record with the quantity and the coupon budget price.
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", "buy")
                .put("start", "buy.pay")
                .put("event", "1")
                .put("end", "fin")
                .put("skuid", skuId)
                .put("buynum",String.valueOf(num))
                .put("price",budgetPrice)
                .getMap());
        // Success counterpart of the failure records written in onEvent and toPayError.
        if (directPayBean != null) {
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                    .put("event", "Order_result")
                    .put("process_id", process_id)
                    .put("order_id", directPayBean.getId())
                    .put("result", "success")
                    .put("start", "order")
                    .put("end", "order")
                    .put("type", "order")
                    .put("client_type", "Android")
                    .put("user_id", BaseLoginUtil.getUserId())
                    .getMap());
        }
        // Crowd purchases open the crowd result screen with the crowd id, coupon name and end
        // time. Non-hall purchases, or halls whose data never loaded, open the machine screen with
        // the room details. A loaded hall opens no screen here.
        if(!TextUtils.isEmpty(crowdId) && crowdBean != null){
            payVerifyBean.crowdId = crowdId;
            payVerifyBean.couponName = directPayBean.couponName;
            payVerifyBean.setEndTime(crowdBean.endTime);
            ARouter.getInstance().build("/pay/PayCrowdFinishActivity").withParcelable("payVerifyBean",payVerifyBean).navigation();
        }else if(TextUtils.isEmpty(hallId) || hallBean == null)
        {
            // Room details come from the intent extras and are passed on so the next screen can
            // show the room.
            payVerifyBean.roomId = roomId;
            payVerifyBean.roomType = roomType;
            payVerifyBean.roomBeginTime = roomBeginTime;
            ARouter.getInstance().build("/pay/PayMachineActivity").withParcelable("payVerifyBean",payVerifyBean).navigation();
        }
        // Finishing removes the checkout from the back stack whichever branch ran.
        finish();

    }

    @Override
    public void getWXPayInfo(WXPayOrderInfoBean wxPayInfo) {
        if (mPresenter != null) {
            mPresenter.payWX(this, wxPayInfo);
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                    .put("event", "Order_pay_thirdparty")
                    .put("process_id", process_id)
                    .put("pay_way", "wechat")
                    .put("start", "order")
                    .put("end", "order")
                    .put("type", "order")
                    .put("client_type", "Android")
                    .put("user_id", BaseLoginUtil.getUserId())
                    .getMap());
        }
    }

    @Override
    public void getAliPayInfo(AliPayOrderInfoBean orderInfo) {
        if (mPresenter != null) {
            mPresenter.payAli(this, orderInfo);
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                    .put("event", "Order_pay_thirdparty")
                    .put("process_id", process_id)
                    .put("pay_way", "alipay")
                    .put("start", "order")
                    .put("end", "order")
                    .put("type", "order")
                    .put("client_type", "Android")
                    .put("user_id", BaseLoginUtil.getUserId())
                    .getMap());
        }
    }

    /**
     * Marks the first icon selected and the second unselected; callers pass the pair in the order
     * that matches payType.
     */
    private void changeStatus(ImageView statusOne, ImageView statusTwo) {
        statusOne.setImageResource(R.drawable.pay_select);
        statusTwo.setImageResource(R.drawable.pay_unselect);
    }

    /**
     * ButterKnife binds these ids to this handler.
     */
    @OnClick({R.id.rl_pay_wechat, R.id.rl_pay_ali, R.id.btn_add, R.id.btn_subtract,R.id.rl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_pay_wechat:
                // The pay rows only change payType and the icons; the chosen value is read when
                // the pay button builds the order.
                payType = 3;
                changeStatus(ivWechatSelect, ivAliSelect);
                break;
            case R.id.rl_pay_ali:
                payType = 2;
                changeStatus(ivAliSelect, ivWechatSelect);
                break;
            case R.id.btn_add:

                // The add button stops at the stock only. The order limit is enforced by the
                // watcher, which runs on the setText below. With maxNum 4 and skuNum 10, pressing
                // add at 4 makes 5, and the watcher resets it to 4 with a toast.
                if (num >= skuNum) {
                    return;
                }
                ++num;
                if (num > 1) {
                    btnSubtract.setImageResource(R.drawable.btn_dec);
                }
                // setText runs the quantity watcher, which recomputes num, the totals and the
                // coupon budget.
                etNum.setText(String.valueOf(num));
                if (couponType == 4) {
                    LogUtils.d("Jersay101010:moviePrice:"+moviePrice +"  "+SystemUtils.formatPrice(SystemUtils.multiplyDouble(moviePrice, String.valueOf(num))));
                    // With no coupon, the total is then rewritten using the money_n format instead
                    // of the watcher's money_blank_n.
                    tvTotalMoney.setText(String.format(getString(R.string.money_n), SystemUtils.formatPrice(SystemUtils.multiplyDouble(moviePrice, String.valueOf(num)))));
                }

                break;
            case R.id.btn_subtract:
                // The field is re-read because the user may have typed since num was last set.
                // Empty or non-numeric text leaves num unchanged.
                try {
                    num = Integer.valueOf(etNum.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // Quantity never goes below 1 through this button.
                if (num <= 1) {
                    return;
                }
                --num;
                if (num <= 1) {
                    btnSubtract.setImageResource(R.drawable.btn_dec_disable);
                }
                // As with add, setText triggers the watcher, which recomputes totals and the
                // coupon budget price.
                etNum.setText(String.valueOf(num));
                if (couponType == 4) {
                    LogUtils.d("Jersay999:moviePrice:"+moviePrice +"  "+SystemUtils.formatPrice(SystemUtils.multiplyDouble(moviePrice, String.valueOf(num))));
                    tvTotalMoney.setText(String.format(getString(R.string.money_n), SystemUtils.formatPrice(SystemUtils.multiplyDouble(moviePrice, String.valueOf(num)))));
                }
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Start of the dwell period that onStop records.
        startTime = System.currentTimeMillis();
        SystemUtils.pageStatistics(this,0,0,"sku_pay");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page-leave counterpart of the statistics call made in onResume.
        SystemUtils.pageStatistics(this,0,1,"sku_pay");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Writes a buy-page dwell record with the resume and stop timestamps in milliseconds.
        stopTime = System.currentTimeMillis();
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", "buy")
                .put("start", "buy")
                .put("event", "4")
                .put("end", "0")
                .put("skuid", skuId)
                .put("stime", startTime+"")
                .put("ltime", stopTime+"")
                .getMap());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // thirdUtil exists only if a WeChat payment was attempted.
        if(thirdUtil != null){
            thirdUtil.destroy();
        }
        // Pairs with the guarded register in initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setCouponInfo(CouponListBean couponListBean,CouponBean couponBean,String coupListSizeStrring, int could, String budgetPrice) {
        this.couponListBean = couponListBean;
        String strToInt = coupListSizeStrring;
        ViewGroup.LayoutParams layoutParams = tvCouponNum.getLayoutParams();
        switch (could) {
            // The chooser is disabled and the totals fall back to unit price times quantity.
            case 2://无可用优惠券
                couponType = 4;
                rlChooseCoupon.setEnabled(false);
                tvCouponNum.setText(R.string.coupon_no_disable_coupon);
                tvCouponNum.setBackgroundResource(R.color.translucent);
                layoutParams.height = tvCouponNum.getHeight();
                layoutParams.width = SystemUtils.dip2px(this, getResources().getDimension(R.dimen.base36dp));
                tvCouponNum.setLayoutParams(layoutParams);
                tvCouponNum.setTextColor(getResources().getColor(R.color.color_999999));
                rlCoupon.setVisibility(View.GONE);
                LogUtils.d("Jersay555:moviePrice:"+moviePrice +"  "+SystemUtils.formatPrice(SystemUtils.multiplyDouble(moviePrice, String.valueOf(num))));
                tvTotalMoney.setText(String.format(getString(R.string.money_blank_n), SystemUtils.formatPrice(SystemUtils.multiplyDouble(moviePrice, String.valueOf(num)))));//总计
                tvTotalOriginalDes.setText(String.format(getString(R.string.pay_ticket_des), SystemUtils.formatPrice("" + basePrice), String.valueOf(num)));//价格详情  门票  m元x n张
                tvTotalOriginalServiceDes.setText(String.format(getString(R.string.pay_ticket_des), SystemUtils.formatPrice("" + servicePrice), String.valueOf(num)));//价格详情  服务费  m元x n张
                IS_USE_COUPON_BOOLEAN = false;
                break;
            // coupListSizeStrring is the available count shown in the label. No discount is
            // applied yet, so the totals stay undiscounted.
            case 1://有可用优惠券
                couponType = 4;
                rlChooseCoupon.setEnabled(true);
                tvCouponNum.setText(String.format(getString(R.string.pay_n_available_coupon), coupListSizeStrring));
                tvCouponNum.setBackgroundResource(R.drawable.btn_long_bg);
                layoutParams.height = tvCouponNum.getHeight();
                layoutParams.width = SystemUtils.dip2px(this, getResources().getDimension(R.dimen.base36dp));
                tvCouponNum.setLayoutParams(layoutParams);
                tvCouponNum.setTextColor(getResources().getColor(R.color.white));
                rlCoupon.setVisibility(View.GONE);
                LogUtils.d("Jersay444:moviePrice:"+moviePrice +"  "+SystemUtils.formatPrice(SystemUtils.multiplyDouble(moviePrice, String.valueOf(num))));
                tvTotalMoney.setText(String.format(getString(R.string.money_blank_n), SystemUtils.formatPrice(SystemUtils.multiplyDouble(moviePrice, String.valueOf(num)))));//总计
                tvTotalOriginalDes.setText(String.format(getString(R.string.pay_ticket_des), SystemUtils.formatPrice("" + basePrice), String.valueOf(num)));//价格详情  门票  m元x n张
                tvTotalOriginalServiceDes.setText(String.format(getString(R.string.pay_ticket_des), SystemUtils.formatPrice("" + servicePrice), String.valueOf(num)));//价格详情  服务费  m元x n张
                IS_USE_COUPON_BOOLEAN = true;
                break;
            case 3://已使用优惠券
                // Coupon type 0 shows the whole unit price as the discount. Any other type shows
                // the passed label, such as the capped "－" amount built in calculateTotalPrice.
                if (couponBean.getCouponType()==0) {
                    if (!TextUtils.isEmpty(moviePrice)) {
                        tvCouponNum.setText("－¥"+SystemUtils.formatPrice(moviePrice));
                        tvDiscountCouponNum.setText(String.format(getString(R.string.pay_dec_n_yuan), SystemUtils.formatPrice(moviePrice)));
                    }
                }else {
                    tvCouponNum.setText(strToInt);
                    tvDiscountCouponNum.setText(coupListSizeStrring + "元");
                }

                couponType = 3;
                rlChooseCoupon.setEnabled(true);

                tvCouponNum.setBackgroundResource(R.color.translucent);
                layoutParams.height = tvCouponNum.getHeight();
                layoutParams.width = SystemUtils.dip2px(this, getResources().getDimension(R.dimen.base18dp));
                tvCouponNum.setLayoutParams(layoutParams);
                tvCouponNum.setTextColor(getResources().getColor(R.color.color_EC1444));
                rlCoupon.setVisibility(View.VISIBLE);

                tvDiscountCouponDes.setText(couponBean.getActivityName());

                String buyNum = etNum.getText().toString();
                if (!TextUtils.isEmpty(buyNum)) {
                    // For each checked item, a budget price request is sent for the coupon passed
                    // in, at the typed quantity. An empty quantity skips the request.
                    for (CouponBean b : couponListBean.getItem()) {
                        if (b.getChecked() == 1) {
                            if (mPresenter != null) {
                                mPresenter.getCouponBudgetPrice(couponBean.getCouponId(), Integer.valueOf(buyNum),skuId,crowdId,true,false);
                            }
                        }
                    }
                }

                // Marks the coupon as used for the order_enter_order report.
                IS_USE_COUPON_BOOLEAN = true;
                break;
        }
        hideLoading();
    }

    @Override
    public void setPrice(String time) {
        budgetPrice = time;
        if (!TextUtils.isEmpty(time)) {
            LogUtils.d("Jersay666:moviePrice:"+moviePrice +"  "+SystemUtils.formatPrice(SystemUtils.multiplyDouble(moviePrice, String.valueOf(num))));
            tvTotalMoney.setText(String.format(getString(R.string.money_blank_n), time));//总计
            tvTotalOriginalDes.setText(String.format(getString(R.string.pay_ticket_des), SystemUtils.formatPrice("" + basePrice), String.valueOf(num)));//价格详情  门票  m元x n张
            tvTotalOriginalServiceDes.setText(String.format(getString(R.string.pay_ticket_des), SystemUtils.formatPrice("" + servicePrice), String.valueOf(num)));//价格详情  服务费  m元x n张
            tvMovieOriginalPrice.setVisibility(View.VISIBLE);
            tvMovieOriginalPrice.setText(String.format(getString(R.string.money_n), SystemUtils.formatPrice(SystemUtils.multiplyDouble(moviePrice, String.valueOf(num)))));
            tvMovieOriginalPrice.getPaint().setStrikeThruText(true);
        } else {
            // A quantity of 0 shows zero totals instead of multiplying.
            if (num > 0) {
                LogUtils.d("Jersay777:moviePrice:"+moviePrice +"  "+SystemUtils.formatPrice(SystemUtils.multiplyDouble(moviePrice, String.valueOf(num))));
                String totalPrice = SystemUtils.addDouble(basePrice + "", servicePrice + "");
                tvTotalMoney.setText(String.format(getString(R.string.money_blank_n), SystemUtils.formatPrice(SystemUtils.multiplyDouble(totalPrice, String.valueOf(num)))));
                tvTotalOriginalDes.setText(String.format(getString(R.string.pay_ticket_des), SystemUtils.formatPrice("" + basePrice), String.valueOf(num)));//价格详情  门票  m元x n张
                tvTotalOriginalServiceDes.setText(String.format(getString(R.string.pay_ticket_des), SystemUtils.formatPrice("" + servicePrice), String.valueOf(num)));//价格详情  服务费  m元x n张
            }else {
                LogUtils.d("Jersay888:moviePrice:"+moviePrice +"  "+SystemUtils.formatPrice(SystemUtils.multiplyDouble(moviePrice, String.valueOf(num))));
                tvTotalMoney.setText(String.format(getString(R.string.money_blank_n),  "0"));
                tvTotalOriginalDes.setText(String.format(getString(R.string.pay_ticket_des), SystemUtils.formatPrice("" + basePrice), "0"));//价格详情  门票  m元x n张
                tvTotalOriginalServiceDes.setText(String.format(getString(R.string.pay_ticket_des), SystemUtils.formatPrice("" + servicePrice), "0"));//价格详情  服务费  m元x n张
            }

            // Without a budget price there is no discount, so the struck-through original price is
            // hidden.
            tvMovieOriginalPrice.setVisibility(View.GONE);
        }
    }

    @Override
    public void getDirectPayInfo(DirectPayBean bean) {
        directPayBean = bean;
    }

    @Override
    public void toPayError(String code) {
        if (directPayBean != null) {
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                    .put("event", "Order_result")
                    .put("process_id", process_id)
                    .put("order_id", directPayBean.getId())
                    .put("result", "failed")
                    .put("failed_code", code)
                    .put("start", "order")
                    .put("end", "order")
                    .put("type", "order")
                    .put("client_type", "Android")
                    .put("user_id", BaseLoginUtil.getUserId())
                    .getMap());
        }
    }

}
