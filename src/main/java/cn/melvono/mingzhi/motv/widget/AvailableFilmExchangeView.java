/*
 * Shows a bottom popup where the user picks a version, screen and language for a film SKU tied to
 * a coupon, and then either redeems the coupon at once or goes to PayActivity for a discounted
 * purchase. One shared instance holds the selection state (indices, curSkuId, curListBean) and
 * every view reference from createSKUWindow until the popup is dismissed. Each tag click updates
 * the indices, recomputes the language and SKU through getCurLanguage and getCurListBean, restyles
 * the tags and refreshes the texts through setSkuInfo. A redemption runs createOrder and then
 * payZero and reports the outcome through CouponExchangeListener. The orderPending field and the
 * dismiss listener decide whether release happens on dismissal or later in finishOrder, once the
 * request ends.
 */
package cn.melvono.mingzhi.motv.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.OrderCreateBean;
import cn.melvono.mingzhi.motv.bean.PayVerifyBean;
import cn.melvono.mingzhi.motv.mvp.ui.activity.PayActivity;
import cn.melvono.mingzhi.motv.net.Api;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.analytics.util.PointMapUtils;
import com.pribenix.baseui.view.utils.DateUtil;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.baseui.view.widget.tagview.TagContainerLayout;
import com.pribenix.baseui.view.widget.tagview.TagView;
import com.pribenix.mainticket.bean.SkuInfoBean;
import com.pribenix.mainticket.view.HorizontalVideoImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * Handles clicks on the close icon, buy button, cover card and more-info text in onClick. Callers
 * reach it through getInstance, so every popup shares one set of selection fields and view
 * references, and each createSKUWindow call overwrites the previous caller's values.
 */
public class AvailableFilmExchangeView implements View.OnClickListener {
    /**
     * 初始化场次信息
     */
    private int curVersionIndex = 0;//当前版本index
    private String curVersionCode = "";//当前版本code
    /**
     * Index into the screen list of the current version. Together with curVersionIndex and
     * curLanguageIndex it addresses the fileLanguage entry whose skuId becomes curSkuId.
     */
    private int curScreenIndex = 0;//当前场次index
    private String curScreenCode = "";//当前场次code
    private int curLanguageIndex = 0;
    private String curLanguageCode = "";
    /**
     * Starts as "-1" and becomes "" after resetData. getCurListBean matches it against the skuIds
     * in skuInfoBean.list, and it is sent as the skuId to createOrder and PayActivity.
     */
    private String curSkuId = "-1";//当前sku
    /**
     * The list entry whose skuId equals curSkuId. While it is null, setSkuInfo and setTvMoreInfo
     * return at once and leave the texts unchanged.
     */
    private SkuInfoBean.ListBean curListBean;//当前展示SkuInfo
    /**
     * These three are set by initData from the distinct codes across all versions. A true value
     * hides that selector row and drops that part from the summary line built in setSkuInfo.
     */
    private boolean isOneLanguage = true;
    private boolean isOneVersion = true;
    private boolean isOneScreen = true;

    /**
     * 弹出窗口相关
     */
    private PopupWindow skuWindow;
    /**
     * A new dialog is created on each createSKUWindow call. It is set to null by release, which is
     * why dismissDialog checks for null.
     */
    private Dialog loadingDialog;
    private ImageView ivCover;
    private TextView tvFilmPrice;
    private TextView tvFilmName;
    private TextView tvParams;
    private TextView tvNarratorDesc;
    private TextView tvRecommendReason;
    private TextView tvVersionSession;
    private TagContainerLayout tagVersion;
    private TagContainerLayout tagScreen;
    private TagContainerLayout tagLanguage;
    private Button btnBuy;
    private HorizontalVideoImageView imgActor;
    private LinearLayout svMoreInfo;
    private TextView tvMoreInfo;
    private TextView tvOfflineTip;
    private TextView tvOfflineTime;
    private CardView cvCover;
    private TextView tvVersionTop;
    private TextView tvScreenTop;
    private TextView tvLanguageTop;
    private TextView tvChooseLanguage;//选择语言
    private TextView tvChooseSession;//选择场次
    private TextView tvChooseVersion;//选择版本
    private Map<String, String> roomMap;
    /**
     * True from createOrder until finishOrder. While it is true, the dismiss listener skips
     * release, so the request callbacks still have the context, listener and dialog they use.
     */
    private boolean orderPending;

    /**
     * sku相关数据
     */
    private int couponType;
    /**
     * A couponType of 0 redeems through createOrder and payZero. Any other value opens
     * PayActivity. The same test picks the buy button's label in initSKUWindow.
     */
    private String couponId;
    private CouponExchangeListener exchangeListener;
    private Context mContext;
    private SkuInfoBean skuInfoBean;

    /**
     * Holder class. Its static field is built when getInstance first touches the class, and JVM
     * class initialization runs that once, so every caller gets the same instance.
     */
    private static class SingleInstance {
        private static AvailableFilmExchangeView INSTANCE = new AvailableFilmExchangeView();
    }

    public static AvailableFilmExchangeView getInstance() {
        return SingleInstance.INSTANCE;
    }

    /**
     * Callbacks for the outcome. exchangeToBuy runs after PayActivity starts. exchangeSuccess runs
     * when the zero-price payment returns tickets. exchangeError runs when the created order has a
     * non-zero price, when payZero fails or returns no tickets, or when its request errors.
     */
    public interface CouponExchangeListener {
        void exchangeToBuy();

        void exchangeSuccess(String exchangeTicketId, String skuId,String spuId);

        void exchangeError();

        void exchangeCancel();
    }

    /**
     * Stores the arguments in the shared fields and creates the loading dialog. It then inflates
     * the layout, fills it through initSKUWindow, dims the top activity's window and shows the
     * popup at the bottom. If initSKUWindow throws, the catch below prints the error: the dimming
     * never starts and the popup is not shown, because both come after that call inside the try.
     */
    public void createSKUWindow(Context mContext, SkuInfoBean skuInfoBean, String couponId, int couponType, CouponExchangeListener exchangeListener) {
        this.mContext = mContext;
        this.skuInfoBean = skuInfoBean;
        this.couponId = couponId;
        this.couponType = couponType;
        this.exchangeListener = exchangeListener;

        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(mContext, mContext.getString(R.string.loading_wait_tip));
        // The top activity's window is captured once. Both animators change the alpha of this same
        // window, even after release has set the fields to null.
        Window nowWindow = ArmsUtils.obtainAppComponentFromContext(mContext).appManager().getTopActivity().getWindow();
        skuWindow = new PopupWindow();
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.available_film_exchange_view, null);
        try {
            initSKUWindow(view);
            // Fades the window alpha from 1 to 0.5 over 200 ms. Each frame copies the window's
            // LayoutParams, sets the alpha and writes them back with setAttributes.
            ValueAnimator va = ValueAnimator.ofFloat(1f, 0.5f);
            va.setDuration(200);
            va.addUpdateListener((animator) -> {
                WindowManager.LayoutParams wl = nowWindow.getAttributes();
                wl.alpha = (float) va.getAnimatedValue();
                nowWindow.setAttributes(wl);
            });
            va.start();
            // On dismissal the selection data is cleared first. The references are then released
            // unless an order request is still running; in that case finishOrder releases them.
            // Last, the alpha fades back from 0.5 to 1 on the captured window.
            skuWindow.setOnDismissListener(() -> {
                resetData();
                if (!orderPending)
                    release();
                ValueAnimator vaDismiss = ValueAnimator.ofFloat(0.5f, 1f);
                vaDismiss.setDuration(200);
                vaDismiss.addUpdateListener((animator) -> {
                    WindowManager.LayoutParams wl = nowWindow.getAttributes();
                    wl.alpha = (float) vaDismiss.getAnimatedValue();
                    nowWindow.setAttributes(wl);
                });
                vaDismiss.start();
            });
            //设置PopupWindow的内容view
            skuWindow.setContentView(view);
            //设置PopupWindow的宽度属性
            skuWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            //设置PopupWindow的高度属性
            skuWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置点击外部可消失
            skuWindow.setOutsideTouchable(true);
            //设置可以获得焦点
            skuWindow.setFocusable(true);
            //添加PopupWindow的窗口出入屏幕的动画样式
            skuWindow.setAnimationStyle(R.style.take_photo_anim);
            //更新popupWindow
            skuWindow.update();
            //设置弹窗的位置
            skuWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            // The exception is only printed. The caller gets no signal that the popup failed to
            // open.
            e.printStackTrace();
        }
    }

    /**
     * Binds every view field, then builds the selectors only when skuInfoBean is non-null. The
     * steps are: initData, the button label, the first selection, the tag lists and styles, the
     * three click listeners, and setSkuInfo(1). With a null skuInfoBean the bare layout is shown.
     */
    private void initSKUWindow(View view) throws Exception {
        // Resets the indices left by an earlier popup. curLanguageIndex is reset later by
        // getCurLanguage.
        curVersionIndex = 0;
        curScreenIndex = 0;
        ImageView close = view.findViewById(R.id.iv_close);
        close.setOnClickListener(this);
        btnBuy = view.findViewById(R.id.btn_buy);
        btnBuy.setOnClickListener(this);
        ImageView imgBg = view.findViewById(R.id.iv_poster);//场次图背景图
        cvCover = view.findViewById(R.id.cv_cover);
        cvCover.setOnClickListener(this);
        ivCover = view.findViewById(R.id.iv_cover);//场次图封面
        tvFilmName = view.findViewById(R.id.tv_film_name);
        tvFilmPrice = view.findViewById(R.id.tv_film_price);
        tvVersionSession = view.findViewById(R.id.tv_version_screen);
        tvParams = view.findViewById(R.id.tv_params);
        tvMoreInfo = view.findViewById(R.id.tv_more_info);
        tvMoreInfo.setOnClickListener(this);
        svMoreInfo = view.findViewById(R.id.sv_more_info);
        tvNarratorDesc = view.findViewById(R.id.tv_narrator_desc);
        tvRecommendReason = view.findViewById(R.id.tv_recommended_reason);
        tvOfflineTip = view.findViewById(R.id.tv_offline_tip);
        imgActor = view.findViewById(R.id.img_actor);//解说彩色图
        tvOfflineTime = view.findViewById(R.id.tv_offline_time);
        tagVersion = view.findViewById(R.id.tag_version);//版本
        tagScreen = view.findViewById(R.id.tag_screen);//场次
        tvVersionTop = view.findViewById(R.id.tv_version_top);
        tvScreenTop = view.findViewById(R.id.tv_screen_top);
        tvLanguageTop = view.findViewById(R.id.tv_language_top);
        tvChooseLanguage = view.findViewById(R.id.tv_choose_language);

        tagLanguage = view.findViewById(R.id.tag_language);//语言
        tvChooseSession = view.findViewById(R.id.tv_choose_session);
        tvChooseVersion = view.findViewById(R.id.tv_choose_version);
        if (skuInfoBean != null) {
            initData();
            if (couponType == 0) {
                btnBuy.setText(mContext.getString(R.string.sku_info_exchange_now));
            } else {
                btnBuy.setText(mContext.getString(R.string.sku_info_discount_buy));
            }
            List<SkuInfoBean.VersionScreenBean> versionList = skuInfoBean.versionScreen;
            // Picks the last version whose show equals "1". For example, show values "0", "1", "1"
            // give index 2, and no match keeps 0. Each version's show must be non-null here.
            for (int i = 0; i < versionList.size(); i++) {
                if (versionList.get(i).show.equals("1")) {
                    curVersionIndex = i;
                }
            }
            curVersionCode = versionList.get(curVersionIndex).versionCode;
            // Picks the last screen of the chosen version whose show equals "1", skipping null
            // entries and null show values. With no match the index stays 0.
            for (int i = 0; i < versionList.get(curVersionIndex).screen.size(); i++) {
                if (versionList.get(curVersionIndex) != null && versionList.get(curVersionIndex).screen.get(i) != null
                        && versionList.get(curVersionIndex).screen.get(i).show != null && versionList.get(curVersionIndex).screen.get(i).show.equals("1")) {
                    curScreenIndex = i;
                }
            }
            // curScreenCode is set only when the chosen version has at least one screen.
            if (versionList.get(curVersionIndex).screen != null
                    && versionList.get(curVersionIndex).screen.size() > 0)
            {
                curScreenCode = versionList.get(curVersionIndex).screen.get(curScreenIndex).screenCode;
            }
            // getCurLanguage must run first, because it sets curSkuId from the first language of
            // the current screen. getCurListBean then finds the list entry for that skuId; in the
            // other order it would look up the previous skuId.
            getCurLanguage(versionList);
            getCurListBean();

            // The background poster loads from imgBgPath with no placeholder. setSkuInfo later
            // loads the same path into the cover with a placeholder.
            ImageLoadProxy.into(mContext,skuInfoBean.imgBgPath,null,imgBg);

            List<String> versionTagValueList = new ArrayList<>();
            for (int i = 0; i < skuInfoBean.versionScreen.size(); i++) {
                versionTagValueList.add(skuInfoBean.versionScreen.get(i).versionName);
            }
            List<String> screenTagValueList = new ArrayList<>();
            for (int i = 0; i < skuInfoBean.versionScreen.get(curVersionIndex).screen.size(); i++) {
                screenTagValueList.add(skuInfoBean.versionScreen.get(curVersionIndex).screen.get(i).screenName);
            }
            List<String> languageValueList = new ArrayList<>();
            // The language labels come from the current screen of the current version only, so the
            // tag row lists just the languages that this screen offers.
            for (int i = 0; i < skuInfoBean.versionScreen.get(curVersionIndex).screen.get(curScreenIndex).fileLanguage.size(); i++) {
                languageValueList.add(skuInfoBean.versionScreen.get(curVersionIndex).screen.get(curScreenIndex).fileLanguage.get(i).fileLanguageName);
            }
            tagVersion.setTags(versionTagValueList);
            // Styles every version tag as unchecked, then restyles the selected one as checked.
            // The same two-step pattern follows for the screen and language rows and is repeated
            // by setTagScreen and setTagLanguage.
            for (int i = 0; i < skuInfoBean.versionScreen.size(); i++) {
                tagVersion.getTagView(i).setTagBackgroundColor(mContext.getResources().getColor(R.color.translucent));
                tagVersion.getTagView(i).setBackgroundResource(R.drawable.shape_sku_session_unchecked);
                tagVersion.getTagView(i).setTagTextColor(mContext.getResources().getColor(R.color.color_666666));
            }
            tagVersion.getTagView(curVersionIndex).setTagBackgroundColor(mContext.getResources().getColor(R.color.translucent));
            tagVersion.getTagView(curVersionIndex).setBackgroundResource(R.drawable.shape_sku_session_checked);
            tagVersion.getTagView(curVersionIndex).setTagTextColor(mContext.getResources().getColor(R.color.color_594B34));
            tagScreen.setTags(screenTagValueList);
            for (int i = 0; i < skuInfoBean.versionScreen.get(curVersionIndex).screen.size(); i++) {
                tagScreen.getTagView(i).setTagBackgroundColor(mContext.getResources().getColor(R.color.translucent));
                tagScreen.getTagView(i).setBackgroundResource(R.drawable.shape_sku_session_unchecked);
                tagScreen.getTagView(i).setTagTextColor(mContext.getResources().getColor(R.color.color_666666));
            }
            tagScreen.getTagView(curScreenIndex).setTagBackgroundColor(mContext.getResources().getColor(R.color.translucent));
            tagScreen.getTagView(curScreenIndex).setBackgroundResource(R.drawable.shape_sku_session_checked);
            tagScreen.getTagView(curScreenIndex).setTagTextColor(mContext.getResources().getColor(R.color.color_594B34));

            tagLanguage.setTags(languageValueList);
            for (int i = 0; i < skuInfoBean.versionScreen.get(curVersionIndex).screen.get(curScreenIndex).fileLanguage.size(); i++) {
                tagLanguage.getTagView(i).setTagBackgroundColor(mContext.getResources().getColor(R.color.translucent));
                tagLanguage.getTagView(i).setBackgroundResource(R.drawable.shape_sku_session_unchecked);
                tagLanguage.getTagView(i).setTagTextColor(mContext.getResources().getColor(R.color.color_666666));
            }
            tagLanguage.getTagView(curLanguageIndex).setTagBackgroundColor(mContext.getResources().getColor(R.color.translucent));
            tagLanguage.getTagView(curLanguageIndex).setBackgroundResource(R.drawable.shape_sku_session_checked);
            tagLanguage.getTagView(curLanguageIndex).setTagTextColor(mContext.getResources().getColor(R.color.color_594B34));

            // A version click keeps the new version index and picks that version's last screen
            // with show "1" (or 0). It then resets the language, rebuilds the screen and language
            // rows and refreshes the texts with setSkuInfo(2), which also shows the cover card
            // again for videos whose type is not "2".
            tagVersion.setOnTagClickListener(new TagView.OnTagClickListener() {
                @Override
                public void onTagClick(int position, String text) {
                    curVersionIndex = position;
                    curVersionCode = skuInfoBean.versionScreen.get(curVersionIndex).versionCode;
                    // Resets to 0 before the search. An index kept from the previous version could
                    // be beyond this version's screen list when no screen is marked "1".
                    curScreenIndex = 0;

                    for (int i = 0; i < skuInfoBean.versionScreen.get(curVersionIndex).screen.size(); i++) {
                        SkuInfoBean.VersionScreenBean.ScreenBean screenBean = skuInfoBean.versionScreen.get(curVersionIndex).screen.get(i);
                        if (screenBean != null && TextUtils.equals(screenBean.show, "1")) {
                            curScreenIndex = i;
                        }
                    }

                    // The version must have at least one screen, because get(0) on an empty list
                    // throws.
                    curScreenCode = skuInfoBean.versionScreen.get(curVersionIndex).screen.get(curScreenIndex).screenCode;

                    for (int i = 0; i < skuInfoBean.versionScreen.get(curVersionIndex).screen.size(); i++) {
                        SkuInfoBean.VersionScreenBean.ScreenBean screenBean = skuInfoBean.versionScreen.get(curVersionIndex).screen.get(i);
                        if (screenBean != null && TextUtils.equals(screenBean.show, "1")) {
                            curScreenIndex = i;
                            curScreenCode = skuInfoBean.versionScreen.get(curVersionIndex).screen.get(curScreenIndex).screenCode;
                        }
                    }

                    // versionList is the local captured at initialization and refers to the same
                    // list as skuInfoBean.versionScreen. That list stays reachable here after
                    // resetData sets the field to null.
                    getCurLanguage(versionList);
                    getCurListBean();
                    for (int i = 0; i < skuInfoBean.versionScreen.size(); i++) {
                        tagVersion.getTagView(i).setTagBackgroundColor(mContext.getResources().getColor(R.color.translucent));
                        tagVersion.getTagView(i).setBackgroundResource(R.drawable.shape_sku_session_unchecked);
                        tagVersion.getTagView(i).setTagTextColor(mContext.getResources().getColor(R.color.color_666666));
                    }
                    tagVersion.getTagView(curVersionIndex).setTagBackgroundColor(mContext.getResources().getColor(R.color.translucent));
                    tagVersion.getTagView(curVersionIndex).setBackgroundResource(R.drawable.shape_sku_session_checked);
                    tagVersion.getTagView(curVersionIndex).setTagTextColor(mContext.getResources().getColor(R.color.color_594B34));
                    List<String> screenValueList = new ArrayList<>();
                    for (int i = 0; i < skuInfoBean.versionScreen.get(curVersionIndex).screen.size(); i++) {
                        screenValueList.add(skuInfoBean.versionScreen.get(curVersionIndex).screen.get(i).screenName);
                    }
                    // The screen row is rebuilt for the new version before setTagScreen restyles
                    // it. The number of screen tags must match the loop bound that setTagScreen
                    // uses.
                    tagScreen.setTags(screenValueList);
                    setTagScreen(tagScreen);
                    List<String> languageValueList = new ArrayList<>();
                    for (int i = 0; i < skuInfoBean.versionScreen.get(curVersionIndex).screen.get(curScreenIndex).fileLanguage.size(); i++) {
                        languageValueList.add(skuInfoBean.versionScreen.get(curVersionIndex).screen.get(curScreenIndex).fileLanguage.get(i).fileLanguageName);
                    }
                    tagLanguage.setTags(languageValueList);
                    setTagLanguage(tagLanguage);
                    setSkuInfo(2);
                }

                @Override
                public void onTagLongClick(int position, String text) {
                }

                @Override
                public void onTagCrossClick(int position) {
                }
            });

            // A screen click keeps the version and sets the screen. getCurLanguage moves the
            // language back to the first entry and its skuId, then the language row is rebuilt.
            // setSkuInfo(3) refreshes the texts without touching the more-info or cover
            // visibility.
            tagScreen.setOnTagClickListener(new TagView.OnTagClickListener() {
                @Override
                public void onTagClick(int position, String text) {
                    // Returns when resetData has already set skuInfoBean to null on dismissal.
                    if (skuInfoBean == null || skuInfoBean.versionScreen == null) return;
                    curScreenIndex = position;
                    curScreenCode = skuInfoBean.versionScreen.get(curVersionIndex).screen.get(curScreenIndex).screenCode;
                    getCurLanguage(versionList);
                    getCurListBean();
                    setTagScreen(tagScreen);
                    List<String> languageValueList = new ArrayList<>();
                    for (int i = 0; i < skuInfoBean.versionScreen.get(curVersionIndex).screen.get(curScreenIndex).fileLanguage.size(); i++) {
                        languageValueList.add(skuInfoBean.versionScreen.get(curVersionIndex).screen.get(curScreenIndex).fileLanguage.get(i).fileLanguageName);
                    }
                    tagLanguage.setTags(languageValueList);
                    setTagLanguage(tagLanguage);
                    setSkuInfo(3);
                }

                @Override
                public void onTagLongClick(int position, String text) {
                }

                @Override
                public void onTagCrossClick(int position) {
                }
            });
            // A language click changes only the language within the current screen. The skuId is
            // taken straight from the clicked entry instead of through getCurLanguage, which would
            // move the selection back to index 0.
            tagLanguage.setOnTagClickListener(new TagView.OnTagClickListener() {
                @Override
                public void onTagClick(int position, String text) {
                    if (skuInfoBean == null || skuInfoBean.versionScreen == null) return;
                    curLanguageIndex = position;
                    curScreenCode = skuInfoBean.versionScreen.get(curVersionIndex).screen.get(curScreenIndex).fileLanguage.get(curLanguageIndex).fileLanguageCode;
                    curLanguageCode = versionList.get(curVersionIndex).screen.get(curScreenIndex).fileLanguage.get(curLanguageIndex).fileLanguageCode;
                    // curSkuId must be set before getCurListBean below, which looks up the
                    // matching list entry.
                    curSkuId = versionList.get(curVersionIndex).screen.get(curScreenIndex).fileLanguage.get(curLanguageIndex).skuId;
                    setTagLanguage(tagLanguage);
                    getCurListBean();
                    setSkuInfo(3);
                }

                @Override
                public void onTagLongClick(int position, String text) {
                }

                @Override
                public void onTagCrossClick(int position) {
                }
            });

            // First fill of the texts. Method 1 sets the more-info visibility but leaves the cover
            // card as the layout declares it.
            setSkuInfo(1);

        }
    }

    /**
     * Marks the tag at curScreenIndex as checked after styling all of them unchecked. The loop
     * bound is the screen count of the current version, so the tags must already be set from that
     * same list.
     */
    private void setTagScreen(TagContainerLayout tag_screen) {
        for (int i = 0; i < skuInfoBean.versionScreen.get(curVersionIndex).screen.size(); i++) {
            tag_screen.getTagView(i).setTagBackgroundColor(mContext.getResources().getColor(R.color.translucent));
            tag_screen.getTagView(i).setBackgroundResource(R.drawable.shape_sku_session_unchecked);
            tag_screen.getTagView(i).setTagTextColor(mContext.getResources().getColor(R.color.color_666666));
        }
        tag_screen.getTagView(curScreenIndex).setTagBackgroundColor(mContext.getResources().getColor(R.color.translucent));
        tag_screen.getTagView(curScreenIndex).setBackgroundResource(R.drawable.shape_sku_session_checked);
        tag_screen.getTagView(curScreenIndex).setTagTextColor(mContext.getResources().getColor(R.color.color_594B34));
    }

    /**
     * Same restyling for languages, bounded by the language count of the current screen. The
     * caller must set the tags from that list before calling this.
     */
    private void setTagLanguage(TagContainerLayout tag_language) {
        for (int i = 0; i < skuInfoBean.versionScreen.get(curVersionIndex).screen.get(curScreenIndex).fileLanguage.size(); i++) {
            tag_language.getTagView(i).setTagBackgroundColor(mContext.getResources().getColor(R.color.translucent));
            tag_language.getTagView(i).setBackgroundResource(R.drawable.shape_sku_session_unchecked);
            tag_language.getTagView(i).setTagTextColor(mContext.getResources().getColor(R.color.color_666666));
        }
        tag_language.getTagView(curLanguageIndex).setTagBackgroundColor(mContext.getResources().getColor(R.color.translucent));
        tag_language.getTagView(curLanguageIndex).setBackgroundResource(R.drawable.shape_sku_session_checked);
        tag_language.getTagView(curLanguageIndex).setTagTextColor(mContext.getResources().getColor(R.color.color_594B34));
    }

    /**
     * Counts distinct screen codes and language codes across all versions, skipping null screens,
     * null language lists and null languages. Each version's screen list itself must be non-null.
     * For example, two versions that both offer screens "A" and "B", with every language code "x",
     * give isOneVersion false, isOneScreen false and isOneLanguage true, so only the language row
     * is hidden.
     */
    private void initData() {
        int versionSize = skuInfoBean.versionScreen.size();
        isOneVersion = versionSize == 1;
        Set<String> screenCodeSet = new HashSet<>();
        Set<String> fileLanguageSet = new HashSet<>();
        for (SkuInfoBean.VersionScreenBean versionScreenBean : skuInfoBean.versionScreen) {
            for (SkuInfoBean.VersionScreenBean.ScreenBean screenBean : versionScreenBean.screen) {
                if (screenBean != null) {
                    screenCodeSet.add(screenBean.screenCode);
                    if (screenBean.fileLanguage != null) {
                        for (SkuInfoBean.VersionScreenBean.ScreenBean.FileLanguageBean fileLanguage : screenBean.fileLanguage) {
                            if (fileLanguage != null) {
                                fileLanguageSet.add(fileLanguage.fileLanguageCode);
                            }
                        }
                    }
                }
            }
        }
        isOneScreen = screenCodeSet.size() == 1;
        isOneLanguage = fileLanguageSet.size() == 1;

        if (isOneVersion) {
            tvChooseVersion.setVisibility(View.GONE);
            tagVersion.setVisibility(View.GONE);
        }

        if (isOneScreen) {
            tvChooseSession.setVisibility(View.GONE);
            tagScreen.setVisibility(View.GONE);
        }

        if (isOneLanguage) {
            tvChooseLanguage.setVisibility(View.GONE);
            tagLanguage.setVisibility(View.GONE);
        }

        // The summary line is hidden only when version, screen and language are all single,
        // because its text would then be empty.
        if (isOneLanguage && isOneScreen && isOneVersion) {
            tvVersionSession.setVisibility(View.GONE);
        }
    }

    /**
     * Linear scan in which the last matching entry wins. When no entry matches curSkuId,
     * curListBean keeps its previous value instead of becoming null.
     */
    private void getCurListBean() {
        for (int n = 0; n < skuInfoBean.list.size(); n++) {
            if (curSkuId.equals(skuInfoBean.list.get(n).skuId)) {
                curListBean = skuInfoBean.list.get(n);
            }
        }
    }

    /**
     * Moves the selection to the first language of the current screen and takes its code and
     * skuId. The list must not be empty when it is non-null. If the current screen or its language
     * list is null, curLanguageCode and curSkuId keep their old values.
     */
    private void getCurLanguage(List<SkuInfoBean.VersionScreenBean> versionList) {
        SkuInfoBean.VersionScreenBean versionScreenBean = versionList.get(curVersionIndex);
        if (versionScreenBean == null) return;
        if (versionScreenBean.screen != null &&
                versionScreenBean.screen.size() > 0 &&
                versionList.get(curVersionIndex).screen.get(curScreenIndex) != null &&
                versionList.get(curVersionIndex).screen.get(curScreenIndex).fileLanguage != null) {
            curLanguageIndex = 0;
            curLanguageCode = versionList.get(curVersionIndex).screen.get(curScreenIndex).fileLanguage.get(curLanguageIndex).fileLanguageCode;
            curSkuId = versionList.get(curVersionIndex).screen.get(curScreenIndex).fileLanguage.get(curLanguageIndex).skuId;
        }
    }

    /**
     * For videoType "2", the toggle is shown only when narratorDesc is non-empty. INVISIBLE keeps
     * its space in the layout. For every type the detail panel collapses. For other types, method
     * 2 also brings back the cover card that an expanded panel had hidden.
     */
    private void setTvMoreInfo(int method) {
        if (curListBean == null) return;
        if (curListBean.videoType.equals("2")) {
            if (!TextUtils.isEmpty(curListBean.narratorDesc)) {
                tvMoreInfo.setVisibility(View.VISIBLE);
                svMoreInfo.setVisibility(View.GONE);
            } else {
                tvMoreInfo.setVisibility(View.INVISIBLE);
                svMoreInfo.setVisibility(View.GONE);
            }
        } else {
            tvMoreInfo.setVisibility(View.INVISIBLE);
            svMoreInfo.setVisibility(View.GONE);
            if (method == 2) {
                cvCover.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Method 1 is the first fill and method 2 a version change; both adjust the more-info state
     * first. Method 3, or any other value, only refreshes the texts below.
     */
    private void setSkuInfo(int method) {
        if (curListBean == null) return;
        switch (method) {
            case 1:
                setTvMoreInfo(1);
                break;
            case 2:
                setTvMoreInfo(2);
                break;
            case 3:
            default:
                break;
        }
        Drawable placeImg = mContext.getResources().getDrawable(R.drawable.default_movie);
        ImageLoadProxy.into(mContext, skuInfoBean.imgBgPath, placeImg, ivCover);
        tvFilmName.setText(curListBean.filmName);
        tvFilmPrice.setText(String.format(mContext.getString(R.string.film_buy_component_money_n),
                SystemUtils.formatPrice(curListBean.sumPrice)));

        // Each part is empty when that dimension is single. The screen and version parts carry a
        // trailing space so the joined text reads version, screen, language. For example, a single
        // version with several screens and languages gives "" + screenType + " " + fileLanguage.
        String screenType = isOneScreen ? "" : curListBean.screenType + " ";
        String versionType = isOneVersion ? "" : curListBean.typeString + " ";
        String languageType = isOneLanguage ? "" : curListBean.fileLanguage;
        tvParams.setText(String.format(mContext.getString(R.string.sku_info_split),
                curListBean.spuDuration,
                curListBean.videoCaption,
                curListBean.videoClarity));
        // The top labels show the single-valued parts, with " | " separators chosen by which parts
        // come before. For example, several versions with a single screen and a single language
        // give a screen label with no separator and a language label of " | " plus the language,
        // since at least one of version and screen is single.
        if (isOneVersion) {
            tvVersionTop.setText(curListBean.typeString);
        }
        if (isOneScreen) {
            tvScreenTop.setText(isOneVersion ? " | " + curListBean.screenType : curListBean.screenType);
        }
        if (isOneLanguage) {
            tvLanguageTop.setText(!isOneVersion && !isOneScreen ? curListBean.fileLanguage : " | " + curListBean.fileLanguage);
        }
        // Only videoType "2" has narrator details. The toggle's label follows the panel's current
        // visibility, and the description, reason and narrator image are refreshed for the new
        // SKU.
        if (curListBean.videoType.equals("2")) {
            if (svMoreInfo.getVisibility() == View.GONE) {
                tvMoreInfo.setText(mContext.getString(R.string.sku_info_more_intro));
            } else {
                tvMoreInfo.setText(mContext.getString(R.string.sku_info_pack_up_intro));
            }
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.order_unfold);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvMoreInfo.setCompoundDrawables(null, null, drawable, null);
            tvNarratorDesc.setText(curListBean.narratorDesc);
            tvRecommendReason.setText(curListBean.recomReason);
            imgActor.setSkuImgData(curListBean.narrator);
        }
        // When button is "1", a bold coloured presell label is appended to the summary, rendered
        // through Html.fromHtml, and the release start and end times are shown. Otherwise only the
        // end time is shown.
        if (curListBean.button.equals("1")) {
            String contentStr = mContext.getString(R.string.film_buy_component_choose, versionType + screenType + languageType);
            String secondStr = mContext.getString(R.string.film_buy_component_presell_ticket);
            String result = contentStr + " <strong><font color=\"#FF314A\">" + secondStr + "</font></strong>";

            tvVersionSession.setText(Html.fromHtml(result));
            tvOfflineTime.setText(String.format(mContext.getString(R.string.film_buy_component_string_s_s),
                    curListBean.releaseStartTime, curListBean.releaseEndTime));
        } else {
            tvVersionSession.setText(mContext.getString(R.string.film_buy_component_choose, versionType + screenType + languageType));
            tvOfflineTime.setText(curListBean.releaseEndTime);
        }

        // The tip with timeExplain shows when DateUtil.secondToHours gives less than 3 for
        // endTime. Otherwise INVISIBLE hides it but keeps its space.
        if (3 > DateUtil.secondToHours(String.valueOf(curListBean.endTime))) {
            tvOfflineTip.setVisibility(View.VISIBLE);
            tvOfflineTip.setText(curListBean.timeExplain);
        } else {
            tvOfflineTip.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Dispatches on the view id. The click-tracking call at the end runs for every click,
     * whichever branch ran.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_close) {
            closeWindow();
        } else if (i == R.id.tv_more_info) {
            // Expanding shows the detail panel and hides the cover card, and switches to the
            // pack-up label and icon. Collapsing does the reverse.
            if (svMoreInfo.getVisibility() == View.GONE) {
                svMoreInfo.setVisibility(View.VISIBLE);
                cvCover.setVisibility(View.GONE);
                tvMoreInfo.setText(mContext.getString(R.string.sku_info_pack_up_intro));
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.order_pack_up);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvMoreInfo.setCompoundDrawables(null, null, drawable, null);
            } else {
                svMoreInfo.setVisibility(View.GONE);
                cvCover.setVisibility(View.VISIBLE);
                tvMoreInfo.setText(mContext.getString(R.string.sku_info_more_intro));
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.order_unfold);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvMoreInfo.setCompoundDrawables(null, null, drawable, null);
            }
        } else if (i == R.id.btn_buy) {
            // Nothing happens when the SKU list is null. Neither path dismisses the popup here:
            // redemption leaves it to payZero, and the purchase path leaves it to the caller
            // through exchangeToBuy.
            if (skuInfoBean.list != null) {
                if (couponType == 0) {
                    // Redeems one unit of the selected SKU with the coupon, then records an
                    // analytics event whose end value is "fin". The purchase branch below records
                    // the same event with "buy".
                    createOrder(curSkuId, "1", couponId);
                    PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", "kqb")
                            .put("start", "kqb.skulist")
                            .put("event", "1")
                            .put("end", "fin")
                            .put("kqid", couponId)
                            .put("filmid", curListBean.filmId)
                            .put("source", "kqb").getMap());
                } else {
                    // Hands the selected skuId, the SKU's spuId and the coupon id to PayActivity,
                    // then notifies the listener.
                    Intent intent = new Intent();
                    intent.setClass(mContext, PayActivity.class);
                    intent.putExtra("skuId", curSkuId);
                    intent.putExtra("spuId", curListBean.spuId);
                    intent.putExtra("couponId", couponId);
                    mContext.startActivity(intent);
                    if (exchangeListener != null)
                        exchangeListener.exchangeToBuy();
                    PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                            .put("type", "kqb")
                            .put("start", "kqb.skulist")
                            .put("event", "1")
                            .put("end", "buy")
                            .put("kqid", couponId)
                            .put("filmid", curListBean.filmId)
                            .put("source", "kqb")
                            .getMap());
                }
            }
        } else if (i == R.id.cv_cover || i == R.id.tv_film_name) {
            // Opens the video detail route with the selected SKU's film name, film id and spu id.
            ARouter.getInstance().build("/sellticket/VideoDetailActivity")
                    .withString("film_name_cn", curListBean.filmName)
                    .withString("film_id", curListBean.filmId)
                    .withString("film_spu", curListBean.spuId)
                    .navigation();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //创建订单
    private void createOrder(String skuId, String buyNumber, String couponId) {
        // Shown here and closed only by payZero, by a non-zero price or by an error path.
        loadingDialog.show();
        // Set before the request so that a dismissal during the request keeps the context,
        // listener and dialog that the callbacks below use.
        orderPending = true;
        GetParamsUtill getParamsUtill = new GetParamsUtill();
        getParamsUtill.add("skuId", skuId);
        getParamsUtill.add("buyNumber", buyNumber);
        getParamsUtill.add("couponId", couponId);
        // The request runs on the io scheduler and its result arrives on the main thread.
        // RetryWithDelay retries failed attempts before onError is reached.
        ArmsUtils.obtainAppComponentFromContext(mContext).repositoryManager()
                .obtainRetrofitService(Api.class)
                .createOrder(getParamsUtill.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<OrderCreateBean>>(ArmsUtils
                        .obtainAppComponentFromContext(mContext).rxErrorHandler()) {

                    @Override
                    public void onNext(BaseDataBean<OrderCreateBean> orderCreateBeanBaseDataBean) {
                        // A code of 0 with a zero-price order continues to payZero with pay type
                        // "3", keeping the dialog and the pending state. A non-zero price ends
                        // with exchangeError and no alert. A non-zero code shows the server
                        // message in an alert without notifying the listener. The popup stays open
                        // on both of the last two paths.
                        if (orderCreateBeanBaseDataBean.code == 0) {
                            if (orderCreateBeanBaseDataBean.data.isZero()) {
                                payZero(orderCreateBeanBaseDataBean.data.getId(), "3");
                            } else {
                                dismissDialog();
                                if (exchangeListener != null)
                                    exchangeListener.exchangeError();
                                finishOrder();
                            }
                        } else {
                            dismissDialog();
                            // The context given to createSKUWindow must be an Activity for this
                            // cast and the one in onError.
                            DialogUtils.showDialog((Activity) mContext, new AlertDialog(mContext, orderCreateBeanBaseDataBean.msg,
                                    mContext.getResources().getString(R.string.alert_ok),
                                    "", true, null));
                            finishOrder();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The shared error handler runs first. The alert with the exception
                        // message then follows, and the listener is not notified on this path.
                        super.onError(t);
                        dismissDialog();
                        DialogUtils.showDialog((Activity) mContext, new AlertDialog(mContext, t.getMessage(),
                                mContext.getResources().getString(R.string.alert_ok),
                                "", true, null));
                        finishOrder();
                    }

                });

    }

    //订单号调用支付
    private void payZero(String orderId, String payType) {
        // The payment parameters are the order id returned by createOrder and the pay type passed
        // in, which createOrder sets to "3".
        GetParamsUtill getParamsUtill = new GetParamsUtill();
        getParamsUtill.add("orderId", orderId);
        getParamsUtill.add("payType", payType);
        ArmsUtils.obtainAppComponentFromContext(mContext).repositoryManager()
                .obtainRetrofitService(Api.class)
                .payZero(getParamsUtill.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<PayVerifyBean>>(ArmsUtils
                        .obtainAppComponentFromContext(mContext).rxErrorHandler()) {

                    @Override
                    public void onNext(BaseDataBean<PayVerifyBean> payVerifyBeanBaseDataBean) {
                        // The popup closes before the listener is called. Its dismiss listener
                        // runs resetData but skips release, since orderPending is still true.
                        // Calling finishOrder last keeps exchangeListener available for the
                        // callbacks; finishOrder then releases because the popup is no longer
                        // showing.
                        dismissDialog();
                        closeWindow();
                        if (payVerifyBeanBaseDataBean.code == 0) {
                            // Success needs data, a non-empty ticket list and a non-null spuId.
                            // Only the first ticket id is passed on, with the returned skuId and
                            // spuId.
                            if (payVerifyBeanBaseDataBean.data != null
                                    && payVerifyBeanBaseDataBean.data.getTickets() != null
                                    && payVerifyBeanBaseDataBean.data.getTickets().size() > 0
                                    && payVerifyBeanBaseDataBean.data.getSpuId() != null) {
                                if (exchangeListener != null)
                                    exchangeListener.exchangeSuccess(payVerifyBeanBaseDataBean.data.getTickets().get(0),
                                            payVerifyBeanBaseDataBean.data.getSkuId(), payVerifyBeanBaseDataBean.data.getSpuId());
                            } else {
                                if (exchangeListener != null)
                                    exchangeListener.exchangeError();
                            }
                        } else {
                            if (exchangeListener != null)
                                exchangeListener.exchangeError();
                            // The listener is notified before the toast, which shows the server
                            // message. The context is still held at this point because release
                            // waits for finishOrder.
                            ToastUtil.showToast(mContext, payVerifyBeanBaseDataBean.msg);
                        }
                        finishOrder();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On a payment error the popup stays open. finishOrder then releases only
                        // if the popup was dismissed while the request ran.
                        super.onError(t);
                        dismissDialog();
                        if (exchangeListener != null)
                            exchangeListener.exchangeError();
                        finishOrder();
                    }

                });
    }

    /**
     * Dismissing fires the dismiss listener set in createSKUWindow. After release, skuWindow is
     * null and this does nothing.
     */
    private void closeWindow() {
        if (skuWindow != null)
            skuWindow.dismiss();
    }

    /**
     * Checks for null because release sets loadingDialog to null once the popup is gone with no
     * request pending.
     */
    private void dismissDialog() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * Ends the pending order request and drops the held references if the popup is already gone.
     */
    private void finishOrder() {
        orderPending = false;
        // A false isShowing covers a popup dismissed while the request ran, whose dismiss listener
        // skipped release. If the popup is still showing, its dismiss listener releases later.
        if (skuWindow == null || !skuWindow.isShowing())
            release();
    }

    /**
     * Drops the caller's context, listener, dialog and popup views held by the shared instance.
     */
    private void release() {
        // The next createSKUWindow reassigns the context, listener, dialog and popup, and
        // initSKUWindow binds every view field again. The selection and SKU data are cleared
        // separately, in resetData.
        mContext = null;
        exchangeListener = null;
        loadingDialog = null;
        skuWindow = null;
        ivCover = null;
        imgActor = null;
        cvCover = null;
        svMoreInfo = null;
        btnBuy = null;
        tagVersion = tagScreen = tagLanguage = null;
        tvFilmPrice = tvFilmName = tvParams = tvNarratorDesc = tvRecommendReason = null;
        tvVersionSession = tvMoreInfo = tvOfflineTip = tvOfflineTime = null;
        tvVersionTop = tvScreenTop = tvLanguageTop = null;
        tvChooseLanguage = tvChooseSession = tvChooseVersion = null;
    }

    /**
     * Clears selection and SKU data so a later popup starts fresh. curSkuId becomes "" rather than
     * its initial "-1". The coupon is kept until the next createSKUWindow; the listener and context
     * are dropped once no order request is pending.
     */
    private void resetData() {
        curVersionIndex = 0;
        curVersionCode = "";
        curScreenIndex = 0;
        curScreenCode = "";
        curListBean = null;
        // With skuInfoBean null, the screen and language tag listeners return at once. The next
        // createSKUWindow stores a new bean before initSKUWindow reads it.
        skuInfoBean = null;
        curSkuId = "";
        curLanguageCode = "";
        curLanguageIndex = 0;
        // Reset to true so that stale values cannot hide rows. initData recomputes all three from
        // the next bean before any text is set.
        isOneLanguage = true;
        isOneScreen = true;
        isOneVersion = true;
        roomMap = null;
    }
}
