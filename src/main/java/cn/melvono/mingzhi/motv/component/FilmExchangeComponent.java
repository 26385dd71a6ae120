/*
 * Shows a bottom popup where the user picks a session of a film and then spends a coupon on it,
 * either by exchanging it through a zero-price order or by going on to PayActivity with the
 * coupon. One shared instance is used: createSKUWindow stores the activity, coupon, film and
 * listener, dims the top activity, binds the views, builds two tag rows and shows the popup. The
 * first row lists the film's sku entries plus an optional screen tag, and picking that tag opens a
 * second row of rooms from screenSku. setCurrentSku records the chosen skuId and roomId and fills
 * in the details, and onClick later sends them to createOrder or PayActivity. Dismissing the popup
 * clears the checks and indexes so the next call starts from its defaults.
 */
package cn.melvono.mingzhi.motv.component;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.AvailableCouponBean;
import cn.melvono.mingzhi.motv.bean.CouponBean;
import cn.melvono.mingzhi.motv.bean.OrderCreateBean;
import cn.melvono.mingzhi.motv.bean.PayVerifyBean;
import cn.melvono.mingzhi.motv.mvp.ui.activity.PayActivity;
import cn.melvono.mingzhi.motv.net.Api;
import cn.melvono.mingzhi.motv.widget.MaxLinesTextView;
import com.pribenix.baseui.view.widget.tagview.TagContainerLayout;
import com.pribenix.baseui.view.widget.tagview.TagView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.analytics.util.PointMapUtils;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * 电影详情信息兑换优惠券选择框
 */
public class FilmExchangeComponent implements View.OnClickListener {
    /**
     * Set by createSKUWindow, then used for resources, toasts, the loading dialog and both network
     * calls, so no other method works before that call.
     */
    private Activity mContext;
    /**
     * Shown by createOrder and left up while payZero runs; dismissDialog closes it on each result
     * path of either request.
     */
    private Dialog loadingDialog;//加载框
    //兑换结果回调
    private CouponExchangeListener exchangeListener;
    /**
     * Film whose sku and screenSku lists feed both tag rows; the isChecked flags on its entries
     * mark the chosen session and are what the buy button reads.
     */
    private AvailableCouponBean.FilmBean filmBean;
    //可用优惠券
    private CouponBean couponBean;
    //默认选中第一个场次
    private int curSkuPos = -1;
    //默认选中第一个场次
    private int curScreenSkuPos = -1;
    //购票所选场次id
    private String curSkuId = "";
    // 所选影厅id
    private String curRoomId = "";

    private ImageView ivClose;
    private Button btnBuy;

    private ImageView ivPoster;
    private CardView cvCover;
    private ImageView ivCover;
    private TextView tvFilmName;
    private TextView tvFilmPrice;
    private TextView tvSession;
    private TextView tvTime;
    private TextView tvMoreDes;
    private TextView tvOfflineTime;
    private MaxLinesTextView tvDes;

    /**
     * Container of the room row; showTagLayout2 makes it visible, and clicking a plain sku tag
     * hides it again.
     */
    private View tagLayout;
    private TagContainerLayout tagSession;

    private View tagLayout2;
    private TagContainerLayout tagSession2;

    /**
     * A new popup is built on each createSKUWindow call; dismissing it, however triggered, runs
     * the reset and fade-back set up there.
     */
    private PopupWindow skuWindow;

    /**
     * Results reported to the caller: exchangeSuccess or exchangeError after payZero,
     * exchangeToBuy after PayActivity is started, and exchangeCancel from the close icon.
     */
    public interface CouponExchangeListener {
        /**
         * Receives the first ticket of the pay result together with the skuId and spuId from that
         * result.
         */
        void exchangeSuccess(String ticketId,String skuId,String spuId);

        void exchangeError();

        void exchangeToBuy();

        void exchangeCancel();
    }

    /**
     * Returns the single shared instance, so field values outlive each popup; the dismiss listener
     * resets them for that reason.
     */
    public static FilmExchangeComponent getInstance() {
        return FilmExchangeComponent.SingleInstance.INSTANCE;
    }

    /**
     * 单例模式创建对象  静态内部类
     */
    private static class SingleInstance {
        /**
         * Built the first time getInstance touches this holder class, following Java's lazy class
         * initialization.
         */
        private static FilmExchangeComponent INSTANCE = new FilmExchangeComponent();
    }

    /**
     * Stores the inputs first because initSKUWindow and every click and network callback read them
     * from fields; couponBean and filmBean must be non-null here, since the analytics point below
     * dereferences both.
     */
    public void createSKUWindow(Activity context, CouponBean couponBean, AvailableCouponBean.FilmBean filmBean, CouponExchangeListener listener) {
        this.mContext = context;
        this.couponBean = couponBean;
        this.filmBean = filmBean;
        this.exchangeListener = listener;
        // A new loading dialog is made for this activity on each call; only createOrder shows it.
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(mContext, mContext.getString(R.string.loading_wait_tip));
        //获取当前顶部的activity，使背景变暗
        Window window = ArmsUtils.obtainAppComponentFromContext(mContext).appManager().getTopActivity().getWindow();

        skuWindow = new PopupWindow();
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_sku_info, null);
        initSKUWindow(view);
        // Fades the top activity's window alpha from 1.0 to 0.5 over 200 ms; that window is taken
        // from the app manager and may belong to an activity other than mContext.
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.5f);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> {
            //获取属性
            WindowManager.LayoutParams params = window.getAttributes();
            //设置更改属性
            params.alpha = ((float) animator.getAnimatedValue());
            // Writing params.alpha alone changes nothing; setAttributes must be called again for
            // each frame to take effect.
            window.setAttributes(params);
        });
        animator.start();

        //监听，退出时将背景设为透明
        skuWindow.setOnDismissListener(() -> {
            // Clears the isChecked flags and indexes before the fade back, because initSKUWindow
            // only picks a default while the indexes are -1 and the instance is shared.
            clearSelectedSKU();
            // Reverses the dimming, 0.5 back to 1.0 over the same 200 ms.
            ValueAnimator animator1 = ValueAnimator.ofFloat(0.5f, 1.0f);
            animator1.setDuration(200);
            animator1.addUpdateListener(animation -> {
                //获取属性
                WindowManager.LayoutParams params = window.getAttributes();
                //设置更改属性
                params.alpha = ((float) animator1.getAnimatedValue());
                window.setAttributes(params);
            });
            animator1.start();
        });
        skuWindow.setContentView(view);
        skuWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        skuWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside-touchable and focusable; any dismissal runs the listener above but calls no
        // CouponExchangeListener method.
        skuWindow.setOutsideTouchable(true);
        skuWindow.setFocusable(true);
        //设置动画
        skuWindow.setAnimationStyle(R.style.take_photo_anim);
        //刷新
        skuWindow.update();
        //显示
        skuWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Logs an analytics point for this coupon and film with event "2"; the buy paths in
        // onClick log the same keys with event "1".
        PointMapUtils pointMapUtils = new PointMapUtils();
        pointMapUtils.put("type","kqb").put("start","kqb.skulist")
                .put("event","2").put("end","kqb.skulist").put("kqid",couponBean.getCouponId())
                .put("filmid",filmBean.filmId)
                .put("source","kqb");
        PointDataUtils.getInstance().insertPointDataEntity(pointMapUtils.getMap());
    }

    /**
     * 清空选中的状态
     */
    private void clearSelectedSKU() {
        // Clears the indexes and ids, then unchecks every sku entry; an empty or null sku list
        // only gets the reset.
        resetData();
        if (filmBean != null) {
            if (filmBean.sku != null && filmBean.sku.size() > 0) {
                for (int i = 0; i < filmBean.sku.size(); i++) {
                    if (filmBean.sku.get(i).isChecked) {
                        filmBean.sku.get(i).isChecked = false;
                    }
                }
            }
        }
    }


    /**
     * 初始化 SKUWindow
     */
    private void initSKUWindow(View contentView) {
        // Binds the views of the freshly inflated layout; this must run after couponBean and
        // filmBean are stored, since both are read further down.
        ivClose = contentView.findViewById(R.id.iv_close);
        btnBuy = contentView.findViewById(R.id.btn_buy);

        ivPoster = contentView.findViewById(R.id.iv_poster);
        cvCover = contentView.findViewById(R.id.cv_cover);
        ivCover = contentView.findViewById(R.id.iv_cover);
        tvFilmName = contentView.findViewById(R.id.tv_film_name);
        tvFilmPrice = contentView.findViewById(R.id.tv_film_price);
        tvFilmPrice.getPaint().setStrikeThruText(true);//设置原价中间横线
        tvSession = contentView.findViewById(R.id.tv_session);
        tvTime = contentView.findViewById(R.id.tv_time);
        tvMoreDes = contentView.findViewById(R.id.tv_more_des);
        tvOfflineTime = contentView.findViewById(R.id.tv_offline_time);
        tvDes = contentView.findViewById(R.id.tv_des);

        tagLayout = contentView.findViewById(R.id.sku_tag_layout);
        tagSession = contentView.findViewById(R.id.tag_session);

        tagLayout2 = contentView.findViewById(R.id.sku_tag_layout2);
        tagSession2 = contentView.findViewById(R.id.tag_session2);

        tvFilmName.setOnClickListener(this);
        cvCover.setOnClickListener(this);
        btnBuy.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        if (couponBean != null) {
            //优惠券类型 0：兑换券：1-抵用
            if (couponBean.getCouponType() == 0) {//兑换券 点击直接兑换
                btnBuy.setText(mContext.getString(R.string.sku_info_exchange_now));
            } else {//抵用 点击直接购买
                btnBuy.setText(mContext.getString(R.string.sku_info_discount_buy));
            }
        }

        // Toggles the intro: unfolding hides the cover card and switches the label and trailing
        // arrow, and folding restores them.
        tvMoreDes.setOnClickListener(v -> {
            // Fast repeat clicks are dropped but still reported to the click tracker, matching
            // onClick.
            if (DoubleClickUtils.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (tvDes.isFold()) {
                tvDes.setFold(false);
                cvCover.setVisibility(View.GONE);
                tvMoreDes.setText(mContext.getString(R.string.sku_info_pack_up_intro));
                Drawable differentToCurrentCouponDrawable = mContext.getResources().getDrawable(R.drawable.order_pack_up);
                // setCompoundDrawables draws nothing without bounds, unlike the
                // WithIntrinsicBounds variant, so the drawable's minimum size is set first.
                differentToCurrentCouponDrawable.setBounds(0, 0, differentToCurrentCouponDrawable.getMinimumWidth(), differentToCurrentCouponDrawable.getMinimumHeight());
                tvMoreDes.setCompoundDrawables(null, null, differentToCurrentCouponDrawable, null);
            } else {
                tvDes.setFold(true);
                cvCover.setVisibility(View.VISIBLE);
                tvMoreDes.setText(mContext.getString(R.string.sku_info_more_intro));
                Drawable differentToCurrentCouponDrawable = mContext.getResources().getDrawable(R.drawable.order_unfold);
                differentToCurrentCouponDrawable.setBounds(0, 0, differentToCurrentCouponDrawable.getMinimumWidth(), differentToCurrentCouponDrawable.getMinimumHeight());
                tvMoreDes.setCompoundDrawables(null, null, differentToCurrentCouponDrawable, null);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        if (filmBean != null) {
            // The first list holds one label per sku entry and then the screen tag last, so the
            // screen tag's index equals sku.size(); the second list holds room names in screenSku
            // order.
            List<String> tagSessionList = new ArrayList<>();
            List<String> tagSessionList2 = new ArrayList<>();
            if (filmBean.sku != null && filmBean.sku.size() > 0) {
                for (int i = 0; i < filmBean.sku.size(); i++) {
                    tagSessionList.add(filmBean.sku.get(i).screenTypeVal);
                    // The default is the first entry whose isSelect is not "0", and a null
                    // isSelect counts as available since TextUtils.equals(null, "0") is false; for
                    // isSelect ["0", "1", "1"] curSkuPos becomes 1.
                    if (!(TextUtils.equals(filmBean.sku.get(i).isSelect, "0")) && curSkuPos == -1) {
                        curSkuPos = i;
                    }
                }
            }
            // The screen tag is added only when it has a label and screenSku has at least one
            // room.
            if (!TextUtils.isEmpty(filmBean.screenTag) && filmBean.screenSku != null && filmBean.screenSku.size() > 0) {
                tagSessionList.add(filmBean.screenTag);
                for (int i = 0; i < filmBean.screenSku.size(); i++) {
                    tagSessionList2.add(filmBean.screenSku.get(i).roomName);
                    // The default room is chosen by the same rule, the first room whose isSelect
                    // is not "0".
                    if (!(TextUtils.equals(filmBean.screenSku.get(i).isSelect, "0")) && curScreenSkuPos == -1) {
                        curScreenSkuPos = i;
                    }
                }
            }
            tagSession.setTags(tagSessionList);
            // Every tag starts unchecked, then sku tags with isSelect "0" are greyed over that;
            // the screen tag, at index sku.size(), is never greyed.
            setAllTagView(tagSession, tagSessionList);
            for (int i = 0; filmBean.sku != null && i < filmBean.sku.size(); i++) {
                if (TextUtils.equals(filmBean.sku.get(i).isSelect, "0")) {
                    tagSession.getTagView(i).setTagBackgroundColor(mContext.getResources().getColor(R.color.color_F3F3F3));
                    tagSession.getTagView(i).setTagTextColor(mContext.getResources().getColor(R.color.color_BEBEBE));
                }
            }
            // An available sku default wins over the screen default. The second row is only opened
            // here when no sku entry is selectable, and the screen tag is then highlighted.
            if (curSkuPos > -1 && curSkuPos < filmBean.sku.size()) {
                setCurrentSku(filmBean.sku.get(curSkuPos), tagSession, curSkuPos);
            } else if (curScreenSkuPos > -1 && curScreenSkuPos < filmBean.screenSku.size()) {
                // The screen tag sits right after the sku tags, so its index is sku.size(), or 0
                // when sku is null.
                setSelected(true, tagSession.getTagView(filmBean.sku == null ? 0 : filmBean.sku.size()));
                showTagLayout2(tagSessionList2);
            }
            tagSession.setOnTagClickListener(new TagView.OnTagClickListener() {
                @Override
                public void onTagClick(int i, String s) {
                    // Only sku tags can be refused here; the screen tag's index is at least
                    // sku.size(), so it passes through.
                    if (filmBean.sku != null && filmBean.sku.size() > i && TextUtils.equals(filmBean.sku.get(i).isSelect, "0")) {
                        //当前选中场次不可用
                        ToastUtil.showToast(mContext, mContext.getString(R.string.sku_info_not_available_coupon));
                        return;
                    }
                    // Repaints every tag as unchecked, including unavailable ones, so each branch
                    // below greys those again.
                    setAllTagView(tagSession, tagSessionList);
                    // For the screen tag curSkuPos becomes an index past the end of sku; only the
                    // else branch uses it to index sku.
                    curSkuPos = i;
                    // The branch is chosen by label text, comparing the clicked tag's text with
                    // screenTag rather than by index.
                    if (TextUtils.equals(filmBean.screenTag, s)) {
                        for (int j = 0; filmBean.sku != null && j < filmBean.sku.size(); j++) {
                            if (TextUtils.equals(filmBean.sku.get(j).isSelect, "0")) {
                                tagSession.getTagView(j).setTagBackgroundColor(mContext.getResources().getColor(R.color.color_F3F3F3));
                                tagSession.getTagView(j).setTagTextColor(mContext.getResources().getColor(R.color.color_BEBEBE));
                            }
                        }
                        // Highlights the screen tag itself; the room details are filled in only if
                        // showTagLayout2 finds a default room.
                        setSelected(true, tagSession.getTagView(curSkuPos));
                        showTagLayout2(tagSessionList2);
                    } else {
                        // Picking a plain session hides the room row, and every sku entry loses
                        // isChecked so that after setCurrentSku just the new one is checked.
                        tagLayout2.setVisibility(View.GONE);
                        for (int j = 0; j < filmBean.sku.size(); j++) {
                            if (TextUtils.equals(filmBean.sku.get(j).isSelect, "0")) {
                                tagSession.getTagView(j).setTagBackgroundColor(mContext.getResources().getColor(R.color.color_F3F3F3));
                                tagSession.getTagView(j).setTagTextColor(mContext.getResources().getColor(R.color.color_BEBEBE));
                            } else {
                                setSelected(false, tagSession.getTagView(j));
                            }
                            filmBean.sku.get(j).isChecked = false;
                        }
                        setCurrentSku(filmBean.sku.get(curSkuPos), tagSession, curSkuPos);
                    }
                }

                @Override
                public void onTagLongClick(int i, String s) {

                }

                @Override
                public void onTagCrossClick(int i) {

                }
            });
            tagSession2.setOnTagClickListener(new TagView.OnTagClickListener() {
                @Override
                public void onTagClick(int i, String s) {
                    // Rooms with isSelect "0" are refused with the same toast, and the current
                    // selection stays as it was.
                    if (TextUtils.equals(filmBean.screenSku.get(i).isSelect, "0")) {
                        ToastUtil.showToast(mContext, mContext.getString(R.string.sku_info_not_available_coupon));
                        return;
                    }
                    // Each room is repainted and unchecked first, so at most one room is checked
                    // after setCurrentSku.
                    for (int j = 0; j < filmBean.screenSku.size(); j++) {
                        if (TextUtils.equals(filmBean.screenSku.get(j).isSelect, "0")) {
                            tagSession2.getTagView(j).setTagBackgroundColor(mContext.getResources().getColor(R.color.color_F3F3F3));
                            tagSession2.getTagView(j).setTagTextColor(mContext.getResources().getColor(R.color.color_BEBEBE));
                        } else {
                            setSelected(false, tagSession2.getTagView(j));
                        }
                        filmBean.screenSku.get(j).isChecked = false;
                    }
                    setCurrentSku(filmBean.screenSku.get(i), tagSession2, i);
                }

                @Override
                public void onTagLongClick(int i, String s) {

                }

                @Override
                public void onTagCrossClick(int i) {

                }
            });
        }
    }

    /**
     * Paints the first tagList.size() tags of the given row as unchecked without looking at
     * availability.
     */
    private void setAllTagView(TagContainerLayout tagLayout, List<String> tagList) {
        //全部标签设为未选中
        for (int i = 0; i < tagList.size(); i++) {
            setSelected(false, tagLayout.getTagView(i));
        }
    }

    /**
     * Sets the room tags again on each call, paints each as greyed or unchecked, and then
     * highlights the default room.
     */
    private void showTagLayout2(List<String> tagSessionList2) {
        //show screen tags
        tagLayout2.setVisibility(View.VISIBLE);
        tagSession2.setTags(tagSessionList2);
        for (int i = 0; i < filmBean.screenSku.size(); i++) {
            if (TextUtils.equals(filmBean.screenSku.get(i).isSelect, "0")) {
                tagSession2.getTagView(i).setTagBackgroundColor(mContext.getResources().getColor(R.color.color_F3F3F3));
                tagSession2.getTagView(i).setTagTextColor(mContext.getResources().getColor(R.color.color_BEBEBE));
            } else {
                setSelected(false, tagSession2.getTagView(i));
            }
        }
        // curScreenSkuPos is the first room whose isSelect is not "0", or -1 when there is none;
        // then no room is chosen.
        if (curScreenSkuPos > -1) {
            setCurrentSku(filmBean.screenSku.get(curScreenSkuPos), tagSession2, curScreenSkuPos);
        }
    }

    /**
     * 切换 sku 时 更新sku信息
     *
     * @param film
     */
    private void setCurrentSku(AvailableCouponBean.FilmSku film, TagContainerLayout tagLayout, int i) {
        // These two ids are what the buy button sends; when roomId is null or empty, both
        // createOrder and the PayActivity path leave it out.
        curSkuId = film.skuId;
        curRoomId = film.roomId;
        // Marks this entry as chosen; the buy branch of onClick checks these flags rather than the
        // indexes.
        film.isChecked = true;
        //封面图
        ImageLoadProxy.into(mContext, film.imgPath, null, ivCover);
        tvFilmName.setText(film.filmName);
        // A videoType of "2" picks one fixed label for the session text, and any other value or
        // null picks the other.
        if (film.videoType != null && "2".equals(film.videoType)) {//解说版
            tvSession.setText(String.format(mContext.getString(R.string.sku_info_session), "解说版", film.screenTypeVal));
        } else {//正版
            tvSession.setText(String.format(mContext.getString(R.string.sku_info_session), "正版", film.screenTypeVal));
        }
        if (TextUtils.equals(film.isActivity, "1")) {//是否是特价
            //特价
            tvFilmPrice.setText(String.format(mContext.getString(R.string.money_blank_n), BaseSystemUtils.formatPrice(film.activityPrice)));
        } else {
            //原价
            tvFilmPrice.setText(String.format(mContext.getString(R.string.money_blank_n), BaseSystemUtils.formatPrice(film.sumPrice)));
        }
        // The duration comes from the film rather than the entry, so it stays the same when the
        // session changes.
        tvTime.setText(String.format(mContext.getString(R.string.sku_info_split), filmBean.spuDuration, film.videoCaption, film.videoClarity));
        tvOfflineTime.setText(film.onlineEndTimeVal);
        tvDes.setText(film.filmIntroduction);

        //背景图
        ImageLoadProxy.into(mContext, film.imgBgPath, null, ivPoster);
        // Highlights tag i of whichever row was passed in, so i must be an index in that row.
        setSelected(true, tagLayout.getTagView(i));
    }

    /**
     * Both states keep a translucent tag colour and differ only in background drawable and text
     * colour, so the drawable is what shows the state.
     */
    private void setSelected(boolean isSelected, TagView tv) {
        if (isSelected) {
            tv.setTagBackgroundColor(mContext.getResources().getColor(R.color.translucent));
            tv.setBackgroundResource(R.drawable.shape_sku_session_checked);
            tv.setTagTextColor(mContext.getResources().getColor(R.color.color_40373E));
        } else {
            tv.setTagBackgroundColor(mContext.getResources().getColor(R.color.translucent));
            tv.setBackgroundResource(R.drawable.shape_sku_session_unchecked);
            tv.setTagTextColor(mContext.getResources().getColor(R.color.color_666666));
        }
    }

    @Override
    public void onClick(View v) {
        // Fast repeat clicks are dropped but still reported to the click tracker, as every exit
        // path of this method is.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_film_name:
            case R.id.cv_cover:
                // Opens the film's detail page by route with its filmId and spuId, from either the
                // title or the cover.
                ARouter.getInstance().
                        build("/sellticket/VideoDetailActivity").
                        withString("film_id", filmBean.filmId).
                        withString("film_spu", filmBean.spuId).
                        navigation();
                break;
            case R.id.btn_buy:

                // Without a coupon the buy button does nothing beyond the click tracking at the
                // end.
                if (couponBean != null) {
                    // A session counts as chosen if any sku entry or any room has isChecked set;
                    // the ids actually sent are curSkuId and curRoomId from the latest
                    // setCurrentSku call.
                    boolean isChecked = false;
                    for (int i = 0; filmBean.sku != null && i < filmBean.sku.size(); i++) {
                        if (filmBean.sku.get(i).isChecked) {
                            isChecked = true;
                        }
                    }
                    if (!isChecked && filmBean != null && filmBean.screenSku != null) {
                        for (int i = 0; i < filmBean.screenSku.size(); i++) {
                            if (filmBean.screenSku.get(i).isChecked) {
                                isChecked = true;
                            }
                        }
                    }
                    if (!isChecked) {
                        ToastUtil.showToast(mContext, mContext.getString(R.string.sku_info_no_session_checked));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (couponBean.getCouponType() == 0) {//兑换券 点击直接兑换
                        //创建订单，0元订单直接兑换
                        createOrder(curSkuId, "1", couponBean.getCouponId(),curRoomId);
                        PointMapUtils pointMapUtils = new PointMapUtils();
                        pointMapUtils.put("type","kqb").put("start","kqb.skulist")
                                .put("event","1").put("end","fin").put("kqid",couponBean.getCouponId())
                                .put("filmid",filmBean.filmId)
                                .put("source","kqb");
                        PointDataUtils.getInstance().insertPointDataEntity(pointMapUtils.getMap());

                    } else {//抵用 点击直接购买
                        // Starts PayActivity with the chosen ids and the coupon; this path does
                        // not close the popup, and the caller hears of it through exchangeToBuy.
                        Intent intent = new Intent();
                        intent.setClass(mContext, PayActivity.class);
                        intent.putExtra("skuId", curSkuId);
                        if (!TextUtils.isEmpty(curRoomId)) {
                            intent.putExtra("roomId", curRoomId);
                        }
                        intent.putExtra("spuId", filmBean.spuId);
                        intent.putExtra("couponId", couponBean.getCouponId());
                        mContext.startActivity(intent);
                        if (exchangeListener != null) {
                            exchangeListener.exchangeToBuy();
                        }
                        PointMapUtils pointMapUtils = new PointMapUtils();
                        pointMapUtils.put("type","kqb").put("start","kqb.skulist")
                                .put("event","1").put("end","buy").put("kqid",couponBean.getCouponId())
                                .put("filmid",filmBean.filmId)
                                .put("source","kqb");
                        PointDataUtils.getInstance().insertPointDataEntity(pointMapUtils.getMap());
                    }
                }
                break;
            case R.id.iv_close:
                // Cancel is reported before dismissing, and the dismissal then runs the reset in
                // the dismiss listener.
                if (exchangeListener != null) {
                    exchangeListener.exchangeCancel();
                }
                closeWindow();
                break;
        }
        // Every handled click, including ones that do nothing, is reported to the click tracker
        // here.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 关闭PopupWindow
     */
    private void closeWindow() {
        // Null only before the first createSKUWindow call; dismissing runs clearSelectedSKU and
        // the fade-back.
        if (skuWindow != null) {
            skuWindow.dismiss();
        }
    }

    /**
     * 关闭加载框
     */
    private void dismissDialog() {
        // Null only before the first createSKUWindow call, since each call creates a new dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 创建订单接口调用
     *
     * @param skuId
     * @param buyNum
     * @param couponId
     * @param roomId
     */
    private void createOrder(String skuId, String buyNum, String couponId, String roomId) {
        // The dialog is dismissed by payZero's callbacks or by the other paths below.
        loadingDialog.show();
        // Sends skuId, buyNumber and couponId, plus roomId only when it is non-empty.
        GetParamsUtill getParamsUtill = new GetParamsUtill();
        getParamsUtill.add("skuId", skuId);
        getParamsUtill.add("buyNumber", buyNum);
        if (!TextUtils.isEmpty(roomId)) {
            getParamsUtill.add("roomId", roomId);
        }
        getParamsUtill.add("couponId", couponId);
        // Runs the request on the io scheduler, delivers results on the main thread, and retries a
        // failed call up to 2 times, 2 seconds apart, before onError is reached.
        ArmsUtils.obtainAppComponentFromContext(mContext)
                .repositoryManager()
                .obtainRetrofitService(Api.class)
                .createOrder(getParamsUtill.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<OrderCreateBean>>(ArmsUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<OrderCreateBean> orderCreateBeanBaseDataBean) {
                        // Code 0 with a zero-price order chains into payZero and keeps the dialog
                        // up; a non-zero-price order only dismisses the dialog, with no callback
                        // and the popup left open.
                        if (orderCreateBeanBaseDataBean.code == 0) {
                            if (orderCreateBeanBaseDataBean.data.isZero()) {//是否为0元订单
                                payZero(orderCreateBeanBaseDataBean.data.getId(), "3");
                            } else {
                                dismissDialog();
                            }
                        } else {
                            // Any other code shows the server message in an alert that has just an
                            // OK button.
                            dismissDialog();
                            DialogUtils.showDialog(mContext, new AlertDialog(mContext,
                                    orderCreateBeanBaseDataBean.msg,
                                    mContext.getResources().getString(R.string.alert_ok),
                                    "", true, null));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError first hands the error to the shared RxErrorHandler, then
                        // the local alert shows the message.
                        super.onError(t);
                        dismissDialog();
                        DialogUtils.showDialog(mContext, new AlertDialog(mContext,
                                t.getMessage(),
                                mContext.getResources().getString(R.string.alert_ok),
                                "", true, null));
                    }
                });
    }

    /**
     * 0元订单兑换接口调用
     */
    private void payZero(String id, String payType) {
        // Sends orderId and payType; createOrder, the only caller, passes "3" as payType.
        GetParamsUtill getParamsUtill = new GetParamsUtill();
        ArmsUtils.obtainAppComponentFromContext(mContext)
                .repositoryManager()
                .obtainRetrofitService(Api.class)
                .payZero(getParamsUtill.add("orderId", id).add("payType", payType).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<PayVerifyBean>>(ArmsUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<PayVerifyBean> payVerifyBeanBaseDataBean) {
                        // Any response closes the dialog and the popup, which fires the dismiss
                        // listener's reset, before the result is checked.
                        dismissDialog();
                        closeWindow();
                        if (payVerifyBeanBaseDataBean.code == 0) {
                            // Success needs data, a non-empty ticket list and a spuId; only the
                            // first ticket is passed on, and skuId is forwarded without a check.
                            if (payVerifyBeanBaseDataBean.data == null
                                    || payVerifyBeanBaseDataBean.data.getTickets() == null
                                    || payVerifyBeanBaseDataBean.data.getTickets().size() <= 0
                                    || payVerifyBeanBaseDataBean.data.getSpuId() == null) {
                                if (exchangeListener != null) {
                                    exchangeListener.exchangeError();
                                }
                            } else {
                                if (exchangeListener != null) {
                                    exchangeListener.exchangeSuccess(payVerifyBeanBaseDataBean.data.getTickets().get(0),
                                            payVerifyBeanBaseDataBean.data.getSkuId(),
                                            payVerifyBeanBaseDataBean.data.getSpuId());
                                }
                            }
                        } else {
                            // A failed code reports exchangeError and then shows the server
                            // message as a toast.
                            if (exchangeListener != null) {
                                exchangeListener.exchangeError();
                            }
                            ToastUtil.showToast(mContext, payVerifyBeanBaseDataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // After the retries run out, the dialog closes and exchangeError is
                        // reported, but unlike onNext the popup stays open.
                        dismissDialog();
                        if (exchangeListener != null) {
                            exchangeListener.exchangeError();
                        }
                    }
                });
    }


    /**
     * Restores the -1 and empty defaults that initSKUWindow needs to pick a default;
     * clearSelectedSKU is its only caller.
     */
    private void resetData() {
        curSkuPos = -1;
        curScreenSkuPos = -1;
        curSkuId = "";
        curRoomId = "";
    }
}
