/*
 * Shows a bottom popup in which the user picks a film SKU through version, screen and language
 * tags, fills its details from the matching SkuInfoBean.ListBean, and on buy routes to the pay
 * page with the chosen quantity. One shared instance holds the selection indexes, curSkuId,
 * curListBean and every bound view, so createSKUWindow must run before any click handler can work.
 * Each tag click updates the indexes, recomputes curSkuId with getCurLanguage, looks up
 * curListBean with getCurListBean, then repaints the tags and details. Dismissing the popup runs
 * resetData, which clears that state for the next createSKUWindow.
 */
package com.pribenix.mainticket.view;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.utils.DateUtil;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.widget.tagview.TagContainerLayout;
import com.pribenix.baseui.view.widget.tagview.TagView;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.SkuInfoBean;
import com.pribenix.mainticket.widget.AddSubView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as the click listener for the close icon, buy button, cover card and more-info link. All
 * selection state lives in instance fields of the one singleton, so it holds the data of only one
 * popup at a time.
 */
public class FilmBuyComponent implements View.OnClickListener {
    private Context mContext;
    private PopupWindow skuWindow;
    private Dialog loadingDialog;


    private int curVersionIndex = 0;  //当前选择的版本下标，默认第一个版本
    private int curScreenIndex = 0;  //当前选择的幕次下标，默认第一个幕次
    private int curLanguageIndex = 0;  //当前选择的语言下标，默认第一个语言
    /**
     * getCurListBean compares this with the skuId of each list entry. Until it holds an id present
     * in skuInfoBean.list, no entry matches and curListBean keeps its previous value.
     */
    private String curSkuId = "-1";   //当前选择的skuID 初始值为-1

    private SkuInfoBean skuInfoBean;
    /**
     * setSkuInfo renders this bean and the buy click sends its ids. While it is null, setSkuInfo
     * and setTvMoreInfo return early and the buy click only records the click.
     */
    private SkuInfoBean.ListBean curListBean;   //当前选择的skuId对应的sku


    /**
     * These three flags are computed in initData. They decide which selector rows are hidden,
     * which parts go into the selected-summary text, and which parts go into the top labels.
     */
    private boolean isOneLanguage = true;  // 是否只有一个语言
    private boolean isOneVersion = true;  // 是否只有一个版本
    private boolean isOneScreen = true;  // 是否只有一个幕次

    private ScrollView svMoreInfo;
    private CardView cvCover;
    private ImageView ivCover;
    private TextView tvFilmName, tvFilmPrice, tvVersionSession, tvPreSell, tvParams, tvMoreInfo, tvRecommendReason,
            tvNarratorDesc, tvOfflineTip, tvOfflineTime;
    private TagContainerLayout tagVersion, tagScreen, tagLanguage;
    private TextView tvVersionTop, tvScreenTop, tvLanguageTop, tvChooseSession, tvChooseVersion, tvChooseLanguage;
    private HorizontalVideoImageView imgActor;
    private AddSubView addSubView;
    /**
     * Optional extras for the pay route, set only by the Map overload of createSKUWindow.
     * resetData sets it back to null.
     */
    private Map<String, String> roomMap;
    /**
     * Holder idiom: the JVM creates INSTANCE once, when getInstance first touches this nested
     * class, and class initialization is thread-safe.
     */
    private static class SingleInstance {
        private static FilmBuyComponent INSTANCE = new FilmBuyComponent();
    }

    public static FilmBuyComponent getInstance() {
        return SingleInstance.INSTANCE;
    }


    /**
     * Stores the room extras before building the popup. The raw Map is assigned unchecked, and
     * onClick reads its values as Strings.
     */
    public void createSKUWindow(Context context, SkuInfoBean bean, Map roomMap) {
        this.roomMap = roomMap;
        createSKUWindow(context, bean);
    }

    /**
     * 进入页面默认加载对应skuId的sku详情页
     *
     * @param context
     * @param bean
     * @param skuId
     */
    public void createSKUWindow(Context context, SkuInfoBean bean, String skuId) {
        // Setting curSkuId before building lets the first getCurListBean in initSKUWindow find
        // this SKU. The starting version, screen and language indexes are then derived from it
        // instead of from the show flags.
        curSkuId = skuId;
        createSKUWindow(context, bean);
    }

    /**
     * Binds the context and data, builds the popup and shows it at the bottom. The other overloads
     * set curSkuId or roomMap and then delegate here.
     */
    public void createSKUWindow(Context context, SkuInfoBean bean) {
        this.mContext = context;
        this.skuInfoBean = bean;

        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(mContext, mContext.getString(R.string.loading_wait_tip));
        //设置背景半透明
        Window window = ArmsUtils.obtainAppComponentFromContext(mContext).appManager().getTopActivity().getWindow();


        // A new PopupWindow is built on every call. The dim effect targets the window of the top
        // activity from the app manager, not a window taken from mContext.
        skuWindow = new PopupWindow();
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.view_film_buy_info, null);
        // initSKUWindow may throw, for example on an index past the end of a list. When it does,
        // the dim animation and showAtLocation never run, the stack trace is printed, and
        // resetData clears the half-built state.
        try {
            initSKUWindow(contentView);

            // Fades the alpha of the captured window from 1.0 to 0.5 over 200 ms. On each frame
            // the listener writes the animated value back through setAttributes, which is needed
            // for the change to take effect.
            ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.5f);
            animator.setDuration(200);
            animator.addUpdateListener(animation -> {
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = (Float) animator.getAnimatedValue();
                window.setAttributes(params);
            });
            animator.start();

            // resetData runs first and nulls the fields. The fade back from 0.5 to 1.0 still works
            // because it uses the local window variable captured above, not a field.
            skuWindow.setOnDismissListener(() -> {
                resetData();
                ValueAnimator animatorClose = ValueAnimator.ofFloat(0.5f, 1.0f);
                animatorClose.setDuration(200);
                animatorClose.addUpdateListener(animation -> {
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.alpha = (Float) animatorClose.getAnimatedValue();
                    window.setAttributes(params);
                });
                animatorClose.start();
            });
            skuWindow.setContentView(contentView);
            skuWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            skuWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            skuWindow.setOutsideTouchable(true);
            skuWindow.setFocusable(true);
            skuWindow.setAnimationStyle(R.style.take_photo_anim);
            skuWindow.update();
            // Width matches the parent and height wraps the content, so the sheet spans the screen
            // width at the bottom edge, with zero x and y offsets.
            skuWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
            resetData();
        }
    }


    /**
     * Binds every view field and wires the click targets. If skuInfoBean is set, it then resolves
     * the starting selection, fills the three tag rows, installs their listeners and renders
     * through setSkuInfo(1). Exceptions propagate to the catch in createSKUWindow.
     */
    private void initSKUWindow(View contentView) throws Exception {
        //初始化id
        ImageView iv_close = contentView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        Button btn_buy = contentView.findViewById(R.id.btn_buy);
        btn_buy.setOnClickListener(this);
        ImageView iv_poster = contentView.findViewById(R.id.iv_poster);

        cvCover = contentView.findViewById(R.id.cv_cover);
        cvCover.setOnClickListener(this);
        ivCover = contentView.findViewById(R.id.iv_cover);
        tvFilmName = contentView.findViewById(R.id.tv_film_name);
        tvFilmPrice = contentView.findViewById(R.id.tv_film_price);
        tvVersionSession = contentView.findViewById(R.id.tv_version_screen);
        tvPreSell = contentView.findViewById(R.id.tv_pre_sell);
        tvParams = contentView.findViewById(R.id.tv_params);
        tvMoreInfo = contentView.findViewById(R.id.tv_more_info);
        tvMoreInfo.setOnClickListener(this);
        svMoreInfo = contentView.findViewById(R.id.sv_more_info);
        tvNarratorDesc = contentView.findViewById(R.id.tv_narrator_desc);
        tvRecommendReason = contentView.findViewById(R.id.tv_recommended_reason);
        tvOfflineTip = contentView.findViewById(R.id.tv_offline_tip);
        imgActor = contentView.findViewById(R.id.img_actor);
        addSubView = contentView.findViewById(R.id.asv_num);
        tvOfflineTime = contentView.findViewById(R.id.tv_offline_time);
        tagVersion = contentView.findViewById(R.id.tag_version);
        tagScreen = contentView.findViewById(R.id.tag_screen);
        tvVersionTop = contentView.findViewById(R.id.tv_version_top);
        tvScreenTop = contentView.findViewById(R.id.tv_screen_top);
        tvLanguageTop = contentView.findViewById(R.id.tv_language_top);
        tvChooseLanguage = contentView.findViewById(R.id.tv_choose_language);
        tagLanguage = contentView.findViewById(R.id.tag_language);
        tvChooseSession = contentView.findViewById(R.id.tv_choose_session);
        tvChooseVersion = contentView.findViewById(R.id.tv_choose_version);


        // With a null bean the views are bound and the popup still shows, but no tags, texts or
        // button label are filled.
        if (skuInfoBean != null) {

            initData();

            // This first lookup uses the curSkuId passed to the skuId overload. When no list entry
            // matches, curListBean stays null and the else branch below picks the starting
            // selection from the show flags.
            getCurListBean();

            List<SkuInfoBean.VersionScreenBean> versionList = skuInfoBean.versionScreen;
            if (curListBean != null) {  //sku详情进入页面时，有值参数时，根据skuId 初始化详情
                // The version index becomes the first versionCode equal to the bean's videoType.
                // If none matches, it stays at 0.
                for (int i = 0; i < versionList.size(); i++) {
                    if (curListBean.videoType.equals(versionList.get(i).versionCode)) {
                        curVersionIndex = i;
                        break;
                    }
                }

                List<SkuInfoBean.VersionScreenBean.ScreenBean> screenList = versionList.get(curVersionIndex).screen;
                boolean isSelect = false;
                // Example: screens [A(sku 5), A(sku 6, languages [7, 8])] with target sku 8. The
                // first A fails both the direct check and the language scan. On the second A the
                // direct skuId 6 fails, and the scan matches at z=1, giving curScreenIndex 1 and
                // curLanguageIndex 1.
                for (int i = 0; i < screenList.size(); i++) {
                    if (screenList.get(i) != null && curListBean.screenTypeVal.equals(screenList.get(i).screenCode)) {

                        if (TextUtils.equals(curListBean.skuId, screenList.get(i).skuId)) {
                            curScreenIndex = i;
                            break;
                        } else {
                            List<SkuInfoBean.VersionScreenBean.ScreenBean.FileLanguageBean> languageBeans = screenList.get(i).fileLanguage;

                            if (languageBeans != null) {
                                for (int z = 0; z < languageBeans.size(); z++) {
                                    if (TextUtils.equals(curListBean.skuId, languageBeans.get(z).skuId)) {
                                        curScreenIndex = i;
                                        curLanguageIndex = z;
                                        isSelect = true;
                                        break;
                                    }
                                }
                            }

                            if (isSelect) {
                                break;
                            }
                        }
                    }
                }
            } else {  // sku详情进入页面时没有传值的情况

                // There is no break, so the last version with show "1" wins. Example: show values
                // ["1", "0", "1"] give curVersionIndex 2. With no "1" at all, the index stays 0.
                for (int i = 0; i < versionList.size(); i++) {
                    if ("1".equals(versionList.get(i).show)) {
                        curVersionIndex = i;
                    }
                }

                // Screens follow the same rule: the last non-null screen with show "1" becomes
                // current, and null entries are skipped.
                for (int k = 0; k < versionList.get(curVersionIndex).screen.size(); k++) {
                    if (versionList.get(curVersionIndex) != null && versionList.get(curVersionIndex).screen.get(k) != null && "1".equals(versionList.get(curVersionIndex).screen.get(k).show)) {
                        curScreenIndex = k;
                    }
                }
                // getCurLanguage selects the first language of that screen and copies its skuId
                // into curSkuId. getCurListBean then loads the matching list entry.
                getCurLanguage(versionList);

                getCurListBean();
            }


            //背景
            ImageLoadProxy.into(mContext, skuInfoBean.imgBgPath, null, iv_poster);


            // The tag labels are all version names, the screen names of the current version, and
            // the language names of the current screen. The index loops below assume that each row
            // gets one TagView per label.
            List<String> versionStrList = new ArrayList<>();
            for (int k = 0; k < skuInfoBean.versionScreen.size(); k++) {
                versionStrList.add(skuInfoBean.versionScreen.get(k).versionName);
            }
            List<String> screenStrList = new ArrayList<>();
            for (int k = 0; k < skuInfoBean.versionScreen.get(curVersionIndex).screen.size(); k++) {
                screenStrList.add(skuInfoBean.versionScreen.get(curVersionIndex).screen.get(k).screenName);
            }

            List<String> languageStrList = new ArrayList<>();
            for (int k = 0; k < skuInfoBean.versionScreen.get(curVersionIndex).screen.get(curScreenIndex).fileLanguage.size(); k++) {
                languageStrList.add(skuInfoBean.versionScreen.get(curVersionIndex).screen.get(curScreenIndex).fileLanguage.get(k).fileLanguageName);
            }


            // Each row is painted the same way: set the tags, mark every tag unselected, then mark
            // the current index selected. The order matters because the last setSelected call
            // decides the look of a tag.
            tagVersion.setTags(versionStrList);
            for (int k = 0; k < skuInfoBean.versionScreen.size(); k++) {
                setSelected(false, tagVersion.getTagView(k));
            }
            setSelected(true, tagVersion.getTagView(curVersionIndex));

            tagScreen.setTags(screenStrList);
            for (int k = 0; k < skuInfoBean.versionScreen.get(curVersionIndex).screen.size(); k++) {
                setSelected(false, tagScreen.getTagView(k));
            }
            setSelected(true, tagScreen.getTagView(curScreenIndex));

            tagLanguage.setTags(languageStrList);
            for (int k = 0; k < skuInfoBean.versionScreen.get(curVersionIndex).screen.get(curScreenIndex).fileLanguage.size(); k++) {
                setSelected(false, tagLanguage.getTagView(k));
            }
            setSelected(true, tagLanguage.getTagView(curLanguageIndex));

            tagVersion.setOnTagClickListener(new TagView.OnTagClickListener() {
                @Override
                public void onTagClick(int position, String text) {
                    // After a version tap, the screen falls back to 0 and then to the last shown
                    // screen of the new version. getCurLanguage resets the language to the first
                    // entry and sets curSkuId, and getCurListBean then loads that SKU.
                    curVersionIndex = position;
                    curScreenIndex = 0;
                    for (int k = 0; k < skuInfoBean.versionScreen.get(curVersionIndex).screen.size(); k++) {
                        SkuInfoBean.VersionScreenBean.ScreenBean screenBean = skuInfoBean.versionScreen.get(curVersionIndex).screen.get(k);
                        if (screenBean != null && TextUtils.equals(screenBean.show, "1")) {
                            curScreenIndex = k;
                        }
                    }

                    for (int k = 0; k < skuInfoBean.versionScreen.get(curVersionIndex).screen.size(); k++) {
                        SkuInfoBean.VersionScreenBean.ScreenBean screenBean = skuInfoBean.versionScreen.get(curVersionIndex).screen.get(k);
                        if (screenBean != null && TextUtils.equals(screenBean.show, "1")) {
                            curScreenIndex = k;
                        }
                    }

                    getCurLanguage(versionList);
                    getCurListBean();


                    for (int k = 0; k < skuInfoBean.versionScreen.size(); k++) {
                        setSelected(false, tagVersion.getTagView(k));
                    }
                    setSelected(true, tagVersion.getTagView(curVersionIndex));

                    // The screen and language rows are rebuilt from the new version, because their
                    // labels and counts can differ between versions.
                    List<String> screenStrList = new ArrayList<>();
                    for (int k = 0; k < skuInfoBean.versionScreen.get(curVersionIndex).screen.size(); k++) {
                        screenStrList.add(skuInfoBean.versionScreen.get(curVersionIndex).screen.get(k).screenName);
                    }
                    tagScreen.setTags(screenStrList);
                    setTagScreen(tagScreen);

                    List<String> languageStrList = new ArrayList<>();
                    for (int k = 0; k < skuInfoBean.versionScreen.get(curVersionIndex).screen.get(curScreenIndex).fileLanguage.size(); k++) {
                        languageStrList.add(skuInfoBean.versionScreen.get(curVersionIndex).screen.get(curScreenIndex).fileLanguage.get(k).fileLanguageName);
                    }
                    tagLanguage.setTags(languageStrList);
                    setTagLanguage(tagLanguage);
                    // The label is the rush text when the current screen has isSupport set, and
                    // the buy text otherwise. The bounds checks fall back to the buy text when an
                    // index is past the end of a list.
                    if (skuInfoBean.versionScreen != null && skuInfoBean.versionScreen.size() > curVersionIndex && skuInfoBean.versionScreen.get(curVersionIndex).screen != null
                            && skuInfoBean.versionScreen.get(curVersionIndex).screen.size() > curScreenIndex && skuInfoBean.versionScreen.get(curVersionIndex).screen.get(curScreenIndex).isSupport) {
                        btn_buy.setText(R.string.film_buy_component_rush_now);
                    } else {
                        btn_buy.setText(R.string.film_buy_component_buy_now);
                    }
                    // Type 2 lets setTvMoreInfo show the cover again, where an earlier expand
                    // of the more-info panel may have hidden it.
                    setSkuInfo(2);
                }

                @Override
                public void onTagLongClick(int position, String text) {

                }

                @Override
                public void onTagCrossClick(int position) {

                }
            });

            tagScreen.setOnTagClickListener(new TagView.OnTagClickListener() {
                @Override
                public void onTagClick(int position, String text) {
                    // A screen tap keeps the version, moves to the tapped screen, resets the
                    // language to its first entry, and derives the SKU from that entry.
                    if (skuInfoBean != null && skuInfoBean.versionScreen != null) {
                        curScreenIndex = position;

                        //获取各个选择项对应的bean
                        SkuInfoBean.VersionScreenBean.ScreenBean screenBean = skuInfoBean.versionScreen.get(curVersionIndex).screen.get(curScreenIndex);

                        //获取skuId
                        getCurLanguage(versionList);
                        getCurListBean();

                        setTagScreen(tagScreen);

                        List<String> languageStrList = new ArrayList<>();
                        // screenBean.fileLanguage is iterated without a null check, so here the
                        // tapped screen is expected to carry a language list.
                        for (int k = 0; k < screenBean.fileLanguage.size(); k++) {
                            languageStrList.add(screenBean.fileLanguage.get(k).fileLanguageName);
                        }
                        tagLanguage.setTags(languageStrList);

                        setTagLanguage(tagLanguage);

                        if (screenBean.isSupport) { //是否支持预售
                            btn_buy.setText(R.string.film_buy_component_rush_now);
                        } else {
                            btn_buy.setText(R.string.film_buy_component_buy_now);
                        }
                        // Type 3 skips setTvMoreInfo, so the expanded or collapsed state of the
                        // more-info panel and the cover survives a screen or language change.
                        setSkuInfo(3);
                    }
                }

                @Override
                public void onTagLongClick(int position, String text) {

                }

                @Override
                public void onTagCrossClick(int position) {

                }
            });

            tagLanguage.setOnTagClickListener(new TagView.OnTagClickListener() {
                @Override
                public void onTagClick(int position, String text) {
                    if (skuInfoBean != null && skuInfoBean.versionScreen != null) {
                        curLanguageIndex = position;
                        // A language tap is the only path that takes curSkuId straight from the
                        // tapped entry instead of the first language. The version and screen
                        // indexes stay as they are.
                        curSkuId = versionList.get(curVersionIndex).screen.get(curScreenIndex).fileLanguage.get(curLanguageIndex).skuId;
                        setTagLanguage(tagLanguage);
                        getCurListBean();

                        if (skuInfoBean.versionScreen != null && skuInfoBean.versionScreen.size() > curVersionIndex && skuInfoBean.versionScreen.get(curVersionIndex).screen != null
                                && skuInfoBean.versionScreen.get(curVersionIndex).screen.size() > curScreenIndex && skuInfoBean.versionScreen.get(curVersionIndex).screen.get(curScreenIndex).isSupport) {
                            btn_buy.setText(R.string.film_buy_component_rush_now);
                        } else {
                            btn_buy.setText(R.string.film_buy_component_buy_now);
                        }
                        setSkuInfo(3);
                    }
                }

                @Override
                public void onTagLongClick(int position, String text) {

                }

                @Override
                public void onTagCrossClick(int position) {

                }
            });

            // Sets the first button label from the starting selection with the same rush-or-buy
            // rule the tag listeners use.
            if (skuInfoBean.versionScreen != null && skuInfoBean.versionScreen.size() > curVersionIndex && skuInfoBean.versionScreen.get(curVersionIndex).screen != null
                    && skuInfoBean.versionScreen.get(curVersionIndex).screen.size() > curScreenIndex && skuInfoBean.versionScreen.get(curVersionIndex).screen.get(curScreenIndex).isSupport) {
                btn_buy.setText(R.string.film_buy_component_rush_now);
            } else {
                btn_buy.setText(R.string.film_buy_component_buy_now);
            }

            // Type 1 lets setTvMoreInfo collapse the panel without changing the cover's visibility
            // from the layout.
            setSkuInfo(1);
        }

    }

    /**
     * Repaints the selection highlight of the screen row. The tag count is taken from the data of
     * the current version, not from the container.
     */
    private void setTagScreen(TagContainerLayout tagScreen) {
        //设置选中变更
        for (int k = 0; k < skuInfoBean.versionScreen.get(curVersionIndex).screen.size(); k++) {
            setSelected(false, tagScreen.getTagView(k));
        }
        setSelected(true, tagScreen.getTagView(curScreenIndex));
    }

    /**
     * Same repaint for the language row, using the language list of the current screen.
     */
    private void setTagLanguage(TagContainerLayout tagLanguage) {
        for (int k = 0; k < skuInfoBean.versionScreen.get(curVersionIndex).screen.get(curScreenIndex).fileLanguage.size(); k++) {
            setSelected(false, tagLanguage.getTagView(k));
        }
        setSelected(true, tagLanguage.getTagView(curLanguageIndex));
    }


    /**
     * Screen and language codes are counted as distinct values across all versions together, not
     * per version. Example: two versions that both offer screen code "X" give isOneScreen true, so
     * the screen row hides even though each version has its own screen entry.
     */
    private void initData() {
        //判断版本个数
        int versionSize = skuInfoBean.versionScreen.size();
        isOneVersion = versionSize == 1;

        Set<String> screenSet = new HashSet<>();
        Set<String> languageSet = new HashSet<>();

        for (SkuInfoBean.VersionScreenBean bean : skuInfoBean.versionScreen) {
            List<SkuInfoBean.VersionScreenBean.ScreenBean> screenBeans = bean.screen;
            for (SkuInfoBean.VersionScreenBean.ScreenBean screenBean : screenBeans) {
                if (screenBean != null) {
                    screenSet.add(screenBean.screenCode);
                    if (screenBean.fileLanguage != null) {
                        for (SkuInfoBean.VersionScreenBean.ScreenBean.FileLanguageBean languageBean : screenBean.fileLanguage) {
                            if (languageBean != null) {
                                languageSet.add(languageBean.fileLanguageCode);
                            }
                        }
                    }
                }
            }
        }

        //判断是否只有一个幕次、一个语言
        isOneScreen = screenSet.size() == 1;
        // An empty set has size 0, so a film with no language entries gets isOneLanguage false and
        // keeps its language row visible.
        isOneLanguage = languageSet.size() == 1;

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

        // The selected-summary line is hidden only when all three choices are single.
        if (isOneLanguage && isOneScreen && isOneVersion) {
            tvVersionSession.setVisibility(View.GONE);
        }

    }


    /**
     * Linear search that stops at the first entry whose skuId equals curSkuId. With no match,
     * curListBean keeps its old value, so the details shown do not change.
     */
    private void getCurListBean() {
        for (int i = 0; i < skuInfoBean.list.size(); i++) {
            if (curSkuId.equals(skuInfoBean.list.get(i).skuId)) {
                curListBean = skuInfoBean.list.get(i);
                break;
            }
        }
    }

    /**
     * Always resets the language to index 0 and takes that entry's skuId. If the version has no
     * screens, or the current screen or its language list is null, both curLanguageIndex and
     * curSkuId are left untouched.
     */
    private void getCurLanguage(List<SkuInfoBean.VersionScreenBean> versionList) {
        SkuInfoBean.VersionScreenBean versionBean = versionList.get(curVersionIndex);
        if (versionBean != null && versionBean.screen != null && versionBean.screen.size() > 0) {
            if (versionBean.screen.get(curScreenIndex) != null && versionBean.screen.get(curScreenIndex).fileLanguage != null) {
                curLanguageIndex = 0;
                curSkuId = versionList.get(curVersionIndex).screen.get(curScreenIndex).fileLanguage.get(curLanguageIndex).skuId;
            }
        }
    }

    /**
     * For videoType "2", the more-info link shows only when narratorDesc is non-empty. Every other
     * type hides the link but keeps its space. In all branches the panel is collapsed, and
     * initType 2 restores the cover that an earlier expand may have hidden.
     */
    private void setTvMoreInfo(int initType) {
        if(curListBean == null){
            return;
        }
        if ("2".equals(curListBean.videoType)) {
            if(initType == 2){
                cvCover.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(curListBean.narratorDesc)) {
                //影片信息查看更多能显示
                tvMoreInfo.setVisibility(View.VISIBLE);
                svMoreInfo.setVisibility(View.GONE);
            } else {
                //无影片信息查看更多不显示
                tvMoreInfo.setVisibility(View.INVISIBLE);
                svMoreInfo.setVisibility(View.GONE);
            }
        } else {
            //无影片信息查看更多不显示
            tvMoreInfo.setVisibility(View.INVISIBLE);
            svMoreInfo.setVisibility(View.GONE);
            if(initType == 2){
                cvCover.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Types 1 and 2 pass through to setTvMoreInfo, while type 3 leaves the panel alone. Every type
     * then refills the texts, images and quantity control from curListBean.
     */
    private void setSkuInfo(int initType) {
        if(curListBean == null){
            return;
        }
        //展示信息
        if(initType == 1){
            setTvMoreInfo(1);
        }else if (initType == 2){

            setTvMoreInfo(2);
        }

        // The cover image loads from imgTagImg, with default_movie as the placeholder drawable.
        ImageLoadProxy.into(mContext, curListBean.imgTagImg, mContext.getResources().getDrawable(R.drawable.default_movie), ivCover);

        tvFilmName.setText(curListBean.filmName);
        tvFilmPrice.setText(String.format(mContext.getString(R.string.film_buy_component_money_n), SystemUtils.formatPrice(curListBean.sumPrice)));

        //已选择xx，只列出有多个选项的项
        StringBuilder sb = new StringBuilder();
        if (!isOneVersion) {
            sb.append(curListBean.typeString + " ");
        }
        if (!isOneScreen) {
            sb.append(curListBean.screenType + " ");
        }
        if (!isOneLanguage) {
            sb.append(curListBean.fileLanguage);
        }
        tvVersionSession.setText("已选择：" + sb.toString());

        //参数
        tvParams.setText(String.format(mContext.getString(R.string.sku_info_split), curListBean.spuDuration, curListBean.videoCaption, curListBean.videoClarity));

        // The top labels list only the single-valued parts, with " | " as separator. Example: one
        // version and one screen give typeString, then " | " + screenType, then " | " +
        // fileLanguage. If only the language is single, it appears with no prefix.
        if (isOneVersion) {
            tvVersionTop.setText(curListBean.typeString);
        }
        if (isOneScreen) {
            tvScreenTop.setText(isOneVersion ? " | " + curListBean.screenType : curListBean.screenType);
        }
        if (isOneLanguage) {
            tvLanguageTop.setText(isOneVersion || isOneScreen ? " | " + curListBean.fileLanguage : curListBean.fileLanguage);
        }

        //影片相关信息
        if ("2".equals(curListBean.videoType)) {


            // The link text and arrow are taken from the current panel visibility. After a type 3
            // render, an expanded panel therefore keeps the pack-up text and arrow.
            if (svMoreInfo.getVisibility() == View.GONE) {
                tvMoreInfo.setText(mContext.getString(R.string.sku_info_more_intro));
            } else {
                tvMoreInfo.setText(mContext.getString(R.string.sku_info_pack_up_intro));
            }

            Drawable rightTvMore = mContext.getResources().getDrawable(svMoreInfo.getVisibility() == View.GONE ? R.drawable.order_unfold : R.drawable.order_pack_up);
            rightTvMore.setBounds(0, 0, rightTvMore.getMinimumWidth(), rightTvMore.getMinimumHeight());
            tvMoreInfo.setCompoundDrawables(null, null, rightTvMore, null);

            tvNarratorDesc.setText(curListBean.narratorDesc);
            tvRecommendReason.setText(curListBean.recomReason);
            imgActor.setSkuImgData(curListBean.narrator);


        }

        //显示上架时间，预售时展示开始和结束时间
        if ("1".equals(curListBean.button)) {
            tvPreSell.setVisibility(View.VISIBLE);
            tvOfflineTime.setText(String.format(mContext.getString(R.string.film_buy_component_string_s_s), curListBean.releaseStartTime, curListBean.releaseEndTime));
        } else {
            tvPreSell.setVisibility(View.GONE);
            tvOfflineTime.setText(curListBean.releaseEndTime);
        }

        //剩余不足3小时时展示提示
        String endTime = String.valueOf(curListBean.endTime);
        if (3 > DateUtil.secondToHours(endTime)) {
            tvOfflineTip.setVisibility(View.VISIBLE);
            tvOfflineTip.setText(curListBean.timeExplain);
        } else {
            tvOfflineTip.setVisibility(View.INVISIBLE);
        }

        //最大购买数
        addSubView.setStep(1).setPosition(0).setCurrentNumber(1).setBuyMax(Integer.parseInt(curListBean.maxNum)).setInventory(Integer.parseInt(curListBean.stockNum))
                .setOnWarnListener(new AddSubView.OnWarnListener() {
                    @Override
                    public void onWarningForBuyMax(int max) {
                    }

                    @Override
                    public void onWarningForInventory(int inventory) {
                        // Only going past the inventory shows a toast, with the inventory count
                        // filled into the message. The max-buy and min-buy warnings do nothing.
                        ToastUtil.showToast(mContext, String.format(mContext.getString(R.string.pay_buy_beyond), inventory));
                    }

                    @Override
                    public void onWarningForBuyMin(int min) {

                    }
                }).setOnChangeValueListener((oldValue, newValue) -> {

                }).onNumberInput();
    }

    @Override
    public void onClick(View v) {
        // A click that comes too soon after the last one is only tracked and then ignored. Each
        // exit path below also ends with the tracking call.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_close) {
            closeWindow();
        } else if (id == R.id.tv_more_info) {
            // Expanding the panel hides the cover card, and collapsing it brings the cover back.
            // The text and arrow are switched to match in each case.
            if (svMoreInfo.getVisibility() == View.GONE) {
                svMoreInfo.setVisibility(View.VISIBLE);
                cvCover.setVisibility(View.GONE);
                tvMoreInfo.setText(mContext.getString(R.string.sku_info_pack_up_intro));
                Drawable rightTvMore = mContext.getResources().getDrawable(R.drawable.order_pack_up);
                rightTvMore.setBounds(0, 0, rightTvMore.getMinimumWidth(), rightTvMore.getMinimumHeight());
                tvMoreInfo.setCompoundDrawables(null, null, rightTvMore, null);
            } else {
                svMoreInfo.setVisibility(View.GONE);
                cvCover.setVisibility(View.VISIBLE);
                tvMoreInfo.setText(mContext.getString(R.string.sku_info_more_intro));
                Drawable rightTvMore = mContext.getResources().getDrawable(R.drawable.order_unfold);
                rightTvMore.setBounds(0, 0, rightTvMore.getMinimumWidth(), rightTvMore.getMinimumHeight());
                tvMoreInfo.setCompoundDrawables(null, null, rightTvMore, null);
            }
        } else if (id == R.id.btn_buy) {
            int number = addSubView.getNumber();
            // A quantity below 1 blocks the purchase and shows a toast. The null-bean check that
            // follows returns silently.
            if (number < 1) {
                ToastUtil.showToast(mContext, mContext.getString(R.string.pay_buy_under_one_tip));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (curListBean == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Builds the ARouter route to "/pay/PayActivity" with the quantity, skuId, spuId,
            // screenTypeVal and a fixed source value.
            Postcard postcard = ARouter.getInstance().build("/pay/PayActivity");
            postcard.withString("buyNum", String.valueOf(addSubView.getNumber()));
            postcard.withString("skuId", curListBean.skuId);
            postcard.withString("spuId", curListBean.spuId);
            postcard.withString("screenType", curListBean.screenTypeVal);
            postcard.withString("source","VideoDetailActivity");
            // Room extras are added only for the keys present in roomMap, so an absent key leaves
            // that extra off the route.
            if(roomMap != null && roomMap.size() > 0){
                if(roomMap.containsKey("roomId")){
                    postcard.withString("roomId", roomMap.get("roomId"));
                }
                if(roomMap.containsKey("roomType")){
                    postcard.withString("roomType", roomMap.get("roomType"));
                }
                if(roomMap.containsKey("roomBeginTime")){
                    postcard.withString("roomBeginTime", roomMap.get("roomBeginTime"));
                }
                if(roomMap.containsKey("sid")){
                    postcard.withString("sid", roomMap.get("sid"));
                }
                if(roomMap.containsKey("sourceIdentityHashCode")){
                    postcard.withString("sourceIdentityHashCode", roomMap.get("sourceIdentityHashCode"));
                }
            }
            postcard.navigation();
            // Closing after navigation fires the dismiss listener, which runs resetData and the
            // fade-back animation.
            closeWindow();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * In both states the tag background color is translucent. Only the background drawable and the
     * text color differ, and these mark the selection.
     */
    private void setSelected(boolean select, TagView tagView) {
        if (select) {
            tagView.setTagBackgroundColor(mContext.getResources().getColor(R.color.translucent));
            tagView.setBackgroundResource(R.drawable.shape_sku_session_checked);
            tagView.setTagTextColor(mContext.getResources().getColor(R.color.color_40373E));
        } else {
            tagView.setTagBackgroundColor(mContext.getResources().getColor(R.color.translucent));
            tagView.setBackgroundResource(R.drawable.shape_sku_session_unchecked);
            tagView.setTagTextColor(mContext.getResources().getColor(R.color.color_666666));
        }
    }

    /**
     * Dismissing triggers the OnDismissListener from createSKUWindow, so this also clears state
     * and restores window alpha.
     */
    private void closeWindow() {
        if (skuWindow != null) {
            skuWindow.dismiss();
        }
    }

    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Clears the selection data and drops mContext, the popup and the view fields; the next
     * createSKUWindow sets them again.
     */
    private void resetData() {
        curVersionIndex = 0;  //当前选择的版本下标，默认第一个版本
        curScreenIndex = 0;  //当前选择的幕次下标，默认第一个幕次
        curListBean = null;
        skuInfoBean = null;
        curSkuId = "";
        curLanguageIndex = 0;
        isOneLanguage = true;
        isOneScreen = true;
        isOneVersion = true;

        // roomMap is cleared here, so a later createSKUWindow without the Map overload sends no
        // room extras from an earlier popup.
        roomMap = null;
        mContext = null;
        skuWindow = null;
        loadingDialog = null;
        svMoreInfo = null;
        cvCover = null;
        ivCover = null;
        tvFilmName = tvFilmPrice = tvVersionSession = tvPreSell = tvParams = tvMoreInfo = tvRecommendReason = tvNarratorDesc = tvOfflineTip = tvOfflineTime = null;
        tvVersionTop = tvScreenTop = tvLanguageTop = tvChooseSession = tvChooseVersion = tvChooseLanguage = null;
        tagVersion = tagScreen = tagLanguage = null;
        imgActor = null;
        addSubView = null;
    }


}
