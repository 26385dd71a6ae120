/*
 * Shows a detail page for either a film (type extra "1") or a commentary (any other type,
 * including none), filled from a VideoListBean passed as a serializable intent extra. initData
 * reads the extras first, makes one of two scroll views visible, fills it, and then styles the
 * shared bottom buy bar from the bean's button code. It also wires the buy button, which can open
 * PayActivity with the sku and spu ids. The type and data fields are set once and read by every
 * later step, including the click handler and onStop. Lifecycle callbacks report page visibility
 * and send a stay event carrying the resume and stop timestamps.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.di.component.DaggerVideoCommentaryDetailComponent;
import cn.melvono.mingzhi.motv.di.module.VideoCommentaryDetailModule;
import cn.melvono.mingzhi.motv.mvp.contract.VideoCommentaryDetailContract;
import cn.melvono.mingzhi.motv.mvp.presenter.VideoCommentaryDetailPresenter;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.core.RouterMap;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.DateUtil;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.mainticket.bean.VideoListBean;
import com.pribenix.mainticket.view.HorizontalVideoImageView;

import java.util.HashMap;

/**
 * 影片、解说详情页
 */

public class VideoCommentaryDetailActivity extends BaseActivity<VideoCommentaryDetailPresenter> implements VideoCommentaryDetailContract.View {
    /**
     * Each bound field is filled from the layout returned by getLayoutId and set back to null on
     * unbind; an id missing from that layout makes binding fail.
     */
    @BindView(R.id.topbar)
    TopBarView topbar;
    @BindView(R.id.commentary_introduce)
    TextView commentaryIntroduce;
    @BindView(R.id.commentary_buy)
    TextView commentaryBuy;
    @BindView(R.id.commentary_price)
    TextView commentaryPrice;
    @BindView(R.id.commentary_rl_buy)
    RelativeLayout commentaryRlBuy;
    @BindView(R.id.positive_title)
    TextView positiveTitle;
    @BindView(R.id.positive_site)
    TextView positiveSite;
    @BindView(R.id.positive_online)
    TextView positiveOnline;
    @BindView(R.id.positive_time_view)
    View positiveTimeView;
    @BindView(R.id.positive_offline)
    TextView positiveOffline;
    @BindView(R.id.positive_ll_online)
    LinearLayout positiveLlOnline;
    @BindView(R.id.positive_version)
    TextView positiveVersion;
    @BindView(R.id.positive_ll_version)
    LinearLayout positiveLlVersion;
    @BindView(R.id.positive_screen_type)
    TextView positiveScreenType;
    @BindView(R.id.positive_ll_screen)
    LinearLayout positiveLlScreen;
    @BindView(R.id.positive_standard)
    TextView positiveStandard;
    @BindView(R.id.positive_ll_standard)
    LinearLayout positiveLlStandard;
    @BindView(R.id.positive_language)
    TextView positiveLanguage;
    @BindView(R.id.positive_ll_language)
    LinearLayout positiveLlLanguage;
    @BindView(R.id.positive_subtitle)
    TextView positiveSubtitle;
    @BindView(R.id.positive_ll_subtitle)
    LinearLayout positiveLlSubtitle;
    @BindView(R.id.positive_instructions)
    TextView positiveInstructions;
    @BindView(R.id.positive_ll_instructions)
    LinearLayout positiveLlInstructions;
    @BindView(R.id.scrollview_positive)
    ScrollView scrollviewPositive;
    @BindView(R.id.commentary_detail_title)
    TextView commentaryDetailTitle;
    @BindView(R.id.commentary_detail_content)
    TextView commentaryDetailContent;
    @BindView(R.id.commentary_detail_recommend)
    TextView commentaryDetailRecommend;
    @BindView(R.id.commentary_detail_ll_recommend)
    LinearLayout commentaryDetailLlRecommend;
    @BindView(R.id.commentary_detail_voice)
    TextView commentaryDetailVoice;
    @BindView(R.id.commentary_detail_ll_voice)
    LinearLayout commentaryDetailLlVoice;
    @BindView(R.id.commentary_detail_team_horImg)
    HorizontalVideoImageView commentaryDetailTeamHorImg;
    @BindView(R.id.commentary_detail_ll_team)
    LinearLayout commentaryDetailLlTeam;
    @BindView(R.id.scrollview_commentary)
    ScrollView scrollviewCommentary;


    private String type;//1:影片 其他:解说
    private String title;//自定义标题
    private VideoListBean data;//数据对象
    /**
     * Reset on every onResume, so the stay event sent in onStop carries the start of the most
     * recent visible stretch, not the first one.
     */
    private long startTime;//页面开始时间
    private long stopTime;//页面结束时间

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the component from the app component and a module holding this activity as the
        // view, then injects the presenter field.
        DaggerVideoCommentaryDetailComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .videoCommentaryDetailModule(new VideoCommentaryDetailModule(this))
                .build()
                .inject(this);
    }

    /**
     * 获取intent传递数据
     */
    public void getIntentData() {
        // Either extra may be absent; type then stays null, which initData treats as the
        // commentary case, and data keeps its previous value.
        Intent intent = getIntent();
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
        }
        if (intent.hasExtra("model")) {
            // The extra must have been put as a VideoListBean; any other Serializable fails on
            // this cast.
            data = (VideoListBean) intent.getSerializableExtra("model");
        }
    }


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        // Every @BindView id above must exist in this layout.
        return R.layout.activity_video_commentary_detail;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run first, because the init methods and setBuyStatus all read type and data.
        getIntentData();//数据传递
        // Comparing from the literal is null-safe, so a missing type extra selects the commentary
        // branch.
        if ("1".equals(type)) {
            title = getString(R.string.detail_title);
            scrollviewPositive.setVisibility(View.VISIBLE);
            scrollviewCommentary.setVisibility(View.GONE);
            initPositiveData();
        } else {
            title = getString(R.string.commentary_detail_title);
            scrollviewPositive.setVisibility(View.GONE);
            scrollviewCommentary.setVisibility(View.VISIBLE);
            initCommentaryData();
        }

        //提交订单
        getBuyStatusToActivity(commentaryBuy);
        // The left top-bar image finishes the activity, and the divider under the bar is shown.
        topbar.initTopbar(0, title, "", new TopbarClick() {
            @Override
            public void leftImgClick() {
                killMyself();
            }

            @Override
            public boolean shwoDivider() {
                return true;
            }
        });


    }

    /**
     * 初始化正片数据
     */
    private void initPositiveData() {
        positiveTitle.setText(data.spu_name);
        // Language and screen type are joined with no separator; for example "A" and "B" display
        // as "AB".
        positiveSite.setText(data.file_language + data.screen_type);
        positiveVersion.setText(data.veriosn_desc);
        positiveScreenType.setText(data.screen_desc);
        positiveStandard.setText(data.clarity_desc);
        positiveLanguage.setText(data.file_language);
        positiveSubtitle.setText(data.video_caption);
        positiveInstructions.setText(data.broadcast_explain);
        positiveOffline.setText(data.online_end_time);
        // Passing true lets setBuyStatus show or hide the film-only time row.
        setBuyStatus(true);
    }

    /**
     * 初始化解说数据
     */
    private void initCommentaryData() {
        commentaryDetailTitle.setText(data.narrator_title);
        commentaryDetailContent.setText(data.narrator_desc);
        commentaryDetailRecommend.setText(data.recom_reason);
        commentaryDetailVoice.setText(data.track_title);
        // The narrator field of the bean is handed to the horizontal image view, which renders it.
        commentaryDetailTeamHorImg.setImgData(data.narrator);
        setBuyStatus(false);
    }

    /**
     * 底部购买栏
     * flag true 为影片 flase 为解说
     */
    private void setBuyStatus(boolean flag) {
        // The text, colour and background are chosen per button code and then applied together to
        // commentaryBuy.
        String backText;
        int textColor;
        int bgDrawable;
        // Code "1" uses red text on a bordered background and, for a film, shows the time row with
        // the release start time.
        if ("1".equals(data.button)) {//预售
            backText = getResources().getString(R.string.sku_tv_presell);
            textColor = getResources().getColor(R.color.color_DF1F1F);
            bgDrawable = R.drawable.video_buy_small_border;
            if (flag) {//正片
                positiveTimeView.setVisibility(View.VISIBLE);
                positiveOnline.setText(data.release_start_time);
            }
        } else if ("2".equals(data.button)) {//购买
            // Code "2" uses white text on a filled background and hides the film time row.
            backText = getResources().getString(R.string.sku_tv_buy);
            textColor = getResources().getColor(R.color.white);
            if (flag) {
                positiveTimeView.setVisibility(View.GONE);
            }
            bgDrawable = R.drawable.video_buy_small_bg;
        } else {//失效
            // Code "3" and every other value share a grey text colour and the same background;
            // they differ only in the label string.
            if ("3".equals(data.button)) {
                backText = getResources().getString(R.string.sku_tv_lose);
                textColor = getResources().getColor(R.color.color_666666);
                if (flag) {
                    positiveTimeView.setVisibility(View.GONE);
                }
            } else {
                backText = getResources().getString(R.string.sku_tv_sell_out);
                textColor = getResources().getColor(R.color.color_666666);
                if (flag) {
                    positiveTimeView.setVisibility(View.GONE);
                }
            }
            bgDrawable = R.drawable.video_sku_item_lose_bg;
        }
        // The single commentaryBuy view serves both page types, so its look depends only on
        // data.button.
        commentaryBuy.setText(backText);
        commentaryBuy.setTextColor(textColor);
        commentaryBuy.setBackgroundResource(bgDrawable);
        // This checks type rather than flag, but the two agree because initPositiveData (flag
        // true) runs only when type is "1".
        if ("1".equals(type)) {//正片
            commentaryIntroduce.setText(data.z_price);
            commentaryPrice.setText(getResources().getString(R.string.price_type) + SystemUtils.formatPrice(String.valueOf(data.sum_price)));
        } else {
            // For commentary, the two price strings are shown joined; for example "a" and "b"
            // display as "a + b", while the total line uses sum_price in both branches.
            commentaryIntroduce.setText(data.z_price + " + " + data.j_price);
            commentaryPrice.setText(getResources().getString(R.string.price_type) + SystemUtils.formatPrice(String.valueOf(data.sum_price)));
        }
        // Only is_activity "1" turns the total price red; any other value, including null, leaves
        // it white.
        if ("1".equals(data.is_activity)) {
            commentaryPrice.setTextColor(getResources().getColor(R.color.color_DF1F1F));
        } else {
            commentaryPrice.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * 设置购买按钮点击事件
     */
    private void getBuyStatusToActivity(TextView view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that DoubleClickUtils flags as fast do nothing here, but the tracking
                // call at the end still runs for them.
                if (DoubleClickUtils.isFastClick()) {
                } else {
                    if ("1".equals(data.button)) {//预售
                        // Code "1" goes straight to payment with no time check.
                        view.setEnabled(true);
                        toPayActivity();
                    } else if ("2".equals(data.button)) {//购买
                        view.setEnabled(true);
                        // With end_time at 2 hours left, a dialog appears and payment opens only
                        // from its left button; at 10 hours, a toast shows and payment opens; at
                        // exactly 3 hours or 24 or more, payment opens directly, because both
                        // strict comparisons fail.
                        if (3 > DateUtil.secondToHours(data.end_time)) {
                            //如果剩余时间小于3小时，点击购买弹窗提示
                            DialogUtils.showDialog(VideoCommentaryDetailActivity.this, new AlertDialog(VideoCommentaryDetailActivity.this, data.time_explain, "确定", "", true, new AlertDialog.ClickListener() {
                                @Override
                                public void onLeftClick() {
                                    toPayActivity();
                                }

                                @Override
                                public void onRightClick() {

                                }
                            }));
                        } else if (24 > DateUtil.secondToHours(data.end_time) && DateUtil.secondToHours(data.end_time) > 3) {
                            //如果剩余时间小于24小时，大于3小时，点击购买按钮 toast提示
                            ToastUtil.showToast(VideoCommentaryDetailActivity.this, data.time_explains);
                            toPayActivity();
                        } else {
                            toPayActivity();
                        }
                        // The buy event is sent right after the branch above, so it is recorded
                        // even when the dialog is shown and never confirmed.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("current_page", RouterMap.getHostByClass(getClass()));
                        map.put("page_path", getPath());
                        map.put("type", "buy");
                        map.put("start", "cdet.buy");
                        map.put("event", "1");
                        map.put("end", "buy");
                        map.put("filmid", data.film_id);
                        map.put("skuid", data.sku_id);
                        PribenixAgent.montiorYT().onEvent(map);
                    } else if ("4".equals(data.button)) {//失效
                        // Code "4" disables the button for the rest of the page's life; codes "3"
                        // and other values reach no branch, so a click does nothing.
                        view.setEnabled(false);
                    }
                }
                // Runs for every click, fast or not, after the handling above.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 调起支付功能
     */
    private void toPayActivity() {
        //页面跳转
        Intent intent = new Intent();
        // PayActivity receives only the sku and spu ids, under the keys "skuId" and "spuId".
        intent.setClass(this, PayActivity.class);
        intent.putExtra("skuId", data.sku_id);
        intent.putExtra("spuId", data.spu_id);
        startActivity(intent);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
        // A null message throws here instead of reaching the snackbar.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        // A null intent throws before any start is attempted.
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        // Also used by the top-bar back image.
        finish();
    }

    /**
     * ----------------------------   以下为生命周期及埋点逻辑   -------------------------
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * 页面可见
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The third argument is 0 on resume and 1 on pause, marking the page as shown or hidden
        // under the "sku_detail" tag.
        SystemUtils.pageStatistics(VideoCommentaryDetailActivity.this, 0, 0, "sku_detail");
        startTime = System.currentTimeMillis();
    }

    /**
     * 页面不可见
     */
    @Override
    protected void onPause() {
        super.onPause();
        SystemUtils.pageStatistics(VideoCommentaryDetailActivity.this, 0, 1, "sku_detail");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with startTime, both in epoch milliseconds; the event sends the two raw values,
        // not their difference.
        stopTime = System.currentTimeMillis();
        HashMap<String, String> map = new HashMap<>();
        // The type check chooses between "fdet" and "cdet" labels, and all other fields of the
        // event are the same in both branches.
        if ("1".equals(type)) {//影片
            map.put("type", "fdet");
            map.put("start", "fdet");
            map.put("event", "4");
            map.put("end", "0");
            // Falls back to an empty sku id when no model extra was received.
            map.put("skuid", data != null ? data.sku_id : "");
        } else {//解说
            map.put("type", "cdet");
            map.put("start", "cdet");
            map.put("event", "4");
            map.put("end", "0");
            map.put("skuid", data != null ? data.sku_id : "");
        }
        // Both timestamps are sent as decimal strings of millisecond counts.
        map.put("stime", String.valueOf(startTime));
        map.put("ltime", String.valueOf(stopTime));
        PribenixAgent.montiorYT().onEvent(map);
    }
}
