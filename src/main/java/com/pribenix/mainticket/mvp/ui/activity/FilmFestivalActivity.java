/*
 * Drives a film festival page: it reads a festival id from the launching intent, asks
 * FilmFestivalPresenter for the festival, and renders what comes back. The presenter calls back
 * into setData, setFilmFestivalDeailAdapter, setRemainder and accessTicketSuccess or
 * accessTicketError. setData fills the header, unit list, news, law text and, through
 * initQuestionAnswer, an optional theme block with videos, a paged film list and a quiz.
 * initQuestionAnswer stores festivalThemeWeek and shareInfoBean, which onEvent, setRemainder and
 * share read later. loginService is looked up in onCreate before super.onCreate, and the EventBus
 * registration made in initData is removed in onDestroy.
 */
package com.pribenix.mainticket.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.CallBitmapListener;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.utils.CommentUtils;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.widget.StateLayout;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.FilmFestivalBean;
import com.pribenix.mainticket.bean.TicketShowBean;
import com.pribenix.mainticket.di.component.DaggerFilmFestivalComponent;
import com.pribenix.mainticket.di.module.FilmFestivalModule;
import com.pribenix.mainticket.mvp.contract.FilmFestivalContract;
import com.pribenix.mainticket.mvp.presenter.FilmFestivalPresenter;
import com.pribenix.mainticket.mvp.ui.adapter.EasyViewPager;
import com.pribenix.mainticket.mvp.ui.adapter.FilmFestivalFristAdapter;
import com.pribenix.mainticket.mvp.ui.adapter.FilmFestlDeailPagerAdapter;
import com.pribenix.mainticket.mvp.ui.adapter.FilmFestlThemeVideoAdapter;
import com.pribenix.mainticket.utils.CollectionsUtils;
import com.pribenix.mainticket.view.FilmFestivalUnitView;
import com.pribenix.mainticket.view.banner.LoopDotasIndicator;
import com.pribenix.mainticket.widget.FilmFestivalQADialog;
import com.pribenix.mainticket.widget.FilmOptionGroup;
import com.pribenix.mainticket.widget.FilmQAOption;
import com.pribenix.module_passport.bean.UserInfoBean;
import com.pribenix.module_passport.service.ModulePassportService;
import com.pribenix.share.bean.ShareInfoBean;
import com.pribenix.share.third.ShareUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Desc：电影节
 * <p>
 */
@Route(path = "/film/FilmFestivalActivity")
public class FilmFestivalActivity extends BaseActivity<FilmFestivalPresenter> implements FilmFestivalContract.View {

    /**
     * View references that initView fills by id; they stay null until initView runs, so nothing
     * may touch them earlier.
     */
    ImageView filmLeftImg;
    ImageView filmRightImg;
    RecyclerView filmFirstRecyclerview;
    View filmTopLine;
    LinearLayout filmLlUnit;
    FilmFestivalUnitView filmInformation;
    LinearLayout root;
    SmartRefreshLayout smartLayout;
    StateLayout stateLayout;
    ImageView recyclerTopImg;
    TopBarView filmTopBar;
    ImageView filmTopImg;
    TextView filmDetail;

    /**
     * Top video carousel group; setFilmFestivalDeailAdapter hides cyParentLayout entirely when the
     * adapter has no items.
     */
    View cyParentLayout;
    EasyViewPager cyRollPagerView;
    LoopDotasIndicator dotsIndicator;
    TextView itemTitle;
    RelativeLayout filmRlContent;

    TextView filmLawTv;

    /**
     * Background images for the theme block (top) and the quiz block (bottom); each is loaded only
     * when its URL is non-empty.
     */
    ImageView mTopBigBg;
    ImageView mBottomBigBg;


    /**
     * Theme block views: title, either a video pager with title and description below it or plain
     * title and description text, then the film list header.
     */
    View mFestivalThemeLayout;
    TextView mTitle;
    ImageView mTitleImg;
    TextView mThemeTitle;
    TextView mThemeDesc;
    EasyViewPager mThemeVideoPager;
    View mVideoBottomLayout;
    TextView mVideoTitle;
    TextView mVideoDesc;
    View mFilmlistLayout;
    ImageView mThemeFilmlistTitle;

    View mFilmQALayout;
    LinearLayout mFilmlistContent;
    View mMoreBtn;
    ImageView mInteracTitle;
    ImageView mInteracLefttopIcon;
    EasyViewPager mInteracVideoPager;
    TextView mInteracVideoText;
    TextView mInteracProblem;
    FilmOptionGroup mFilmOptionGroup;
    FilmQAOption mOption1;
    FilmQAOption mOption2;
    FilmQAOption mOption3;
    FilmQAOption mOption4;
    View mSubmitLayout;
    Button mSubmit;
    Button mSubmitUnable;
    TextView mAnswerCount;

    /**
     * Two rows under the quiz; row 1 is reused for login or share prompts, and row 2 (with its
     * divider) only appears for the accept-ticket prompt.
     */
    View mBottomUnitLine1;

    View mBottomLayout1;

    TextView mBottomUnitText1;
    Button mBottomUnitBtn1;
    View mBottomUnitLine2;

    View mBottomLayout2;

    TextView mBottomUnitText2;
    Button mBottomUnitBtn2;


    /**
     * First theme-week entry of the latest response; null until a response with theme weeks
     * arrives, and it keeps its old value when a later response has none, because
     * initQuestionAnswer returns before reassigning it.
     */
    FilmFestivalBean.FedtivalThemeWeek festivalThemeWeek;
    /**
     * Share payload from the latest response, reassigned on every setData; share() does nothing
     * while it is null.
     */
    ShareInfoBean shareInfoBean;

    /**
     * Film rows held back from the theme film list: the fourth to sixth go into mMoreView1, every
     * later one into mMoreView2, and the more button drains them one list per tap.
     */
    private List<View> mMoreView1 = new ArrayList<>();
    private List<View> mMoreView2 = new ArrayList<>();
    /**
     * Created lazily by showLoading and reused for every later call.
     */
    private Dialog loadingDialog;

    /**
     * Builds the Dagger component with a module that wraps this activity as the view, then injects
     * the fields here, including mPresenter.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerFilmFestivalComponent
                .builder()
                .appComponent(appComponent)
                .filmFestivalModule(new FilmFestivalModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_film_festival;
    }

    /**
     * Only binds views by id; no data or listeners are set here, so initData must run after it.
     */
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        filmLeftImg = findViewById(R.id.film_left_img);
        filmRightImg = findViewById(R.id.film_right_img);
        filmFirstRecyclerview = findViewById(R.id.film_first_recyclerview);
        filmTopLine = findViewById(R.id.film_ll_unit_topline);
        filmLlUnit = findViewById(R.id.film_ll_unit);
        filmInformation = findViewById(R.id.film_Information);
        root = findViewById(R.id.root);
        smartLayout = findViewById(R.id.smartLayout);
        stateLayout = findViewById(R.id.state_layout);
        filmTopBar = findViewById(R.id.film_top_bar);
        filmTopImg = findViewById(R.id.film_top_img);
        filmDetail = findViewById(R.id.film_detail);
        recyclerTopImg = findViewById(R.id.recycler_top_img);
        cyParentLayout = findViewById(R.id.activity_main);
        cyRollPagerView = findViewById(R.id.ticket_vp);
        dotsIndicator = findViewById(R.id.ticket_dot_indicator);
        itemTitle = findViewById(R.id.film_fest_detail_item_title);
        filmRlContent = findViewById(R.id.film_rl_content);
        filmLawTv = findViewById(R.id.film_law_tv);
        mTopBigBg = findViewById(R.id.top_bg);
        mBottomBigBg = findViewById(R.id.bottom_bg);
        mFestivalThemeLayout = findViewById(R.id.festival_theme_layout);
        mTitle = findViewById(R.id.title);
        mTitleImg = findViewById(R.id.theme_title_img);
        mThemeTitle = findViewById(R.id.theme_title);
        mThemeDesc = findViewById(R.id.theme_desc);
        mThemeVideoPager = findViewById(R.id.theme_video_pager);
        mVideoBottomLayout = findViewById(R.id.video_bottomlayout);
        mVideoTitle = findViewById(R.id.video_title);
        mVideoDesc = findViewById(R.id.video_desc);
        mFilmlistLayout = findViewById(R.id.festival_filmlist_layout);
        mThemeFilmlistTitle = findViewById(R.id.theme_filmlist_title);
        mFilmQALayout = findViewById(R.id.film_qa_layout);
        mFilmlistContent = findViewById(R.id.festival_filmlist_content);
        mMoreBtn = findViewById(R.id.second_more);
        mInteracTitle = findViewById(R.id.interac_title);
        mInteracLefttopIcon = findViewById(R.id.interac_lefttop_icon);
        mInteracVideoPager = findViewById(R.id.interac_video_pager);
        mInteracVideoText = findViewById(R.id.interac_video_text);
        mInteracProblem = findViewById(R.id.interac_problem);
        mFilmOptionGroup = findViewById(R.id.qa_option_group);
        mOption1 = findViewById(R.id.qa_option1);
        mOption2 = findViewById(R.id.qa_option2);
        mOption3 = findViewById(R.id.qa_option3);
        mOption4 = findViewById(R.id.qa_option4);
        mSubmitLayout = findViewById(R.id.submit_layout);
        mSubmit = findViewById(R.id.submit_answer);
        mSubmitUnable = findViewById(R.id.submit_answer_unable);
        mAnswerCount = findViewById(R.id.answer_count);
        mBottomUnitLine1 = findViewById(R.id.unit_layout1_line);
        mBottomLayout1 = findViewById(R.id.unit_layout1);
        mBottomUnitText1 = findViewById(R.id.unit_text1);
        mBottomUnitBtn1 = findViewById(R.id.unit_btn1);
        mBottomUnitLine2 = findViewById(R.id.unit_layout2_line);
        mBottomLayout2 = findViewById(R.id.unit_layout2);
        mBottomUnitText2 = findViewById(R.id.unit_text2);
        mBottomUnitBtn2 = findViewById(R.id.unit_btn2);
    }

    /**
     * Registers for EventBus, reads the festival id, wires the back button to finish, lets the
     * presenter set up the carousel and starts the first load. The error button and
     * pull-to-refresh both repeat that same request with the same id.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Matched by the unregister in onDestroy; registering twice on one subscriber makes
        // EventBus throw, so initData must run once per instance.
        EventBus.getDefault().register(this);
        getIntentData();
        filmTopBar.initTopbar(0, "", "", new TopbarClick() {
            @Override
            public void leftImgClick() {
                super.leftImgClick();
                FilmFestivalActivity.this.finish();
            }
        });
        // The carousel is handed to the presenter before the first request is sent.
        mPresenter.initAdapter(cyRollPagerView);
        mPresenter.getFilmFestival(festivalId);
        stateLayout
                .setEmptyButtonIsShow(false)
                .setEmptyTvContent(R.string.film_festival_empty_detail)
                .setErrorButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Repeated fast taps are dropped so one tap cannot start several parallel
                        // reloads.
                        if(DoubleClickUtils.isFastClick()){
                            return;
                        }
                        mPresenter.getFilmFestival(festivalId);
                    }
                });

        // A refresh re-runs the full load; the presenter calls onRefreshComplete to stop the
        // spinner.
        smartLayout.setOnRefreshListener((refreshLayout1) -> {
            mPresenter.getFilmFestival(festivalId);
        });
    }

    /**
     * intent 数据
     */
    private String festivalId;
    /**
     * Copies the festivalId extra into festivalId when present; if it is absent the field stays
     * null and that null is passed to every presenter request.
     */
    public void getIntentData() {
        Intent getIntent = getIntent();
        if(getIntent.hasExtra("festivalId")){
            festivalId = getIntent.getStringExtra("festivalId");
        }
    }

    /**
     * Renders one festival response. A refresh calls it again, so every container that gets child
     * views is emptied first, and initQuestionAnswer runs last to build the theme and quiz blocks.
     */
    @Override
    public void setData(FilmFestivalBean bean) {
        filmTopBar.setTopBarTitle(bean.festivalTitle);
        // The same placeholder drawable is shown while the header and list-header images load or
        // if they fail.
        ImageLoadProxy.into(this,bean.festivalImage,getResources().getDrawable(R.drawable.video_detail_big_bg),filmTopImg);
        if(bean.festivalFilmListRecom != null) {
            ImageLoadProxy.into(this, bean.festivalFilmListRecom.festivalUnitImage, getResources().getDrawable(R.drawable.video_detail_big_bg), recyclerTopImg);
        }
        // An empty description makes the block INVISIBLE rather than GONE, so it still takes its
        // space in the layout.
        if(!TextUtils.isEmpty(bean.festivalDesc)){
            filmRlContent.setVisibility(View.VISIBLE);
            filmDetail.setText(bean.festivalDesc);
        }else{
            filmRlContent.setVisibility(View.INVISIBLE);
        }

        // Cleared first so a refresh does not append a second copy of the unit views.
        filmLlUnit.removeAllViews();
        if (!CollectionsUtils.isEmpty(bean.festivalFilmList)) {
            for (int i = 0; i < bean.festivalFilmList.size(); i++) {
                FilmFestivalUnitView filmFestivalUnitView = new FilmFestivalUnitView(this);
                filmFestivalUnitView.setDataNoH5(bean.festivalFilmList.get(i));
                filmLlUnit.addView(filmFestivalUnitView);
                // The divider under the last unit is hidden only when theme weeks follow; with no
                // theme weeks the last unit keeps it.
                if(i == bean.festivalFilmList.size() - 1  && !CollectionsUtils.isEmpty(bean.festivalThemeWeek)){
                    filmFestivalUnitView.hideItemLine();
                }
            }
        }
        // News shows only when festivalNews is non-null and its filmNews list is non-empty; every
        // other case hides it.
        if(bean.festivalNews != null) {
            if (!CollectionsUtils.isEmpty(bean.festivalNews.filmNews)) {
                filmInformation.setVisibility(View.VISIBLE);
                filmInformation.setDataIsH5(true,bean.festivalNews.filmNews);
            } else {
                filmInformation.setVisibility(View.GONE);
            }
            } else {
                filmInformation.setVisibility(View.GONE);
            }
        filmLawTv.setText(bean.festivalLawDesc);
        // setFlags replaces the paint's whole flag set, so after this the underline flag is the
        // only one set.
        filmLawTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        filmLawTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Runs after the rest of the page is filled; it may return early, but nothing follows it
        // here.
        initQuestionAnswer(bean);
    }



    /**
     * Forwards the new intent to ShareUtil so that share flows returning through onNewIntent reach
     * it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ShareUtil.getInstance().onNewIntent(intent);
    }



    /**
     * Runs on the main thread. After a login it claims the quiz reward if a theme week with an
     * interaction is loaded. On SHARE_ADD_ANSWER_COUNT it sends a submit of type "2" with the
     * theme and interaction ids, and only when both ids are non-empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent even) {
        switch (even.code) {
            case MessageEvent.LOGIN_SUCCESS:
                UserInfoBean userInfoBean = loginService.getUser();
                if(userInfoBean != null && festivalThemeWeek != null && festivalThemeWeek.festivalInteract != null) {
                    mPresenter.accessTicket(festivalThemeWeek.festivalInteract.interacReward, userInfoBean.getuNickname(), userInfoBean.getuImage());
                }
                break;
            case MessageEvent.SHARE_ADD_ANSWER_COUNT:
                if(festivalThemeWeek != null && festivalThemeWeek.festivalTheme != null && festivalThemeWeek.festivalInteract != null
                        && !TextUtils.isEmpty(festivalThemeWeek.festivalTheme.themeId)
                        && !TextUtils.isEmpty(festivalThemeWeek.festivalInteract.interacId)) {
                    mPresenter.submitAnswer(festivalId, festivalThemeWeek.festivalTheme.themeId, festivalThemeWeek.festivalInteract.interacId,"2");
                }
                break;
                default:
                    break;
        }
    }

    /**
     * Attaches the presenter's adapter to the vertical list.
     */
    @Override
    public void setAdapter(FilmFestivalFristAdapter adapter) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        filmFirstRecyclerview.setLayoutManager(linearLayoutManager);
        filmFirstRecyclerview.setAdapter(adapter);
    }

    /**
     * Sets the carousel up from its item count: 0 hides the whole block, 1 shows it without dots
     * or looping, and 2 or more loop with dots. The title is then set for item 0, and the scroll
     * listener keeps it in step with the pager.
     */
    @Override
    public void setFilmFestivalDeailAdapter(FilmFestlDeailPagerAdapter ticketTopPagerAdapter) {
        if (ticketTopPagerAdapter.getCount() == 0) {
            cyParentLayout.setVisibility(View.GONE);
        } else if (ticketTopPagerAdapter.getCount() == 1) {
            cyParentLayout.setVisibility(View.VISIBLE);
            dotsIndicator.setVisibility(View.GONE);
            cyRollPagerView.setEnableLoop(false);
        } else {
            cyParentLayout.setVisibility(View.VISIBLE);
            dotsIndicator.setVisibility(View.VISIBLE);
            cyRollPagerView.setEnableLoop(true);
        }
        cyRollPagerView.setAdapter(ticketTopPagerAdapter);
        dotsIndicator.setViewPager(cyRollPagerView);
        cyRollPagerView.addOnViewPageChangeListener(new EasyViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The title is updated on every scroll callback, not on page selection, so it
                // follows the position the pager reports while dragging.
                setItemTitle(ticketTopPagerAdapter, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });
        setItemTitle(ticketTopPagerAdapter, 0);

    }

    /**
     * Shows the videoTitle of the adapter item at the given position.
     */
    private void setItemTitle(FilmFestlDeailPagerAdapter ticketTopPagerAdapter, int position) {
        itemTitle.setText(ticketTopPagerAdapter.getItemData(position).videoTitle);
    }


    /**
     * Passes the presenter's state code straight to StateLayout, which picks the content, empty or
     * error view.
     */
    @Override
    public void showViewStatus(int state) {
        stateLayout.setViewState(state);
    }



    @Override
    public void onRefreshComplete() {
        smartLayout.finishRefresh();
    }

    /**
     * Creates the loading dialog once and reuses it on later calls.
     */
    @Override
    public void showLoading() {
        if(loadingDialog == null){
            loadingDialog =  LoadingDialogUtils.getInstance().createLoadingDialog(this,getString(R.string.loading_wait_tip));
        }
        loadingDialog.show();
    }

    /**
     * Expects showLoading to have created loadingDialog first; the dialog is closed only while it
     * is showing.
     */
    @Override
    public void hideLoading() {

        if(loadingDialog.isShowing()){
            LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
        }

    }

    /**
     * Handles a submit result. A non-empty num updates the remaining-attempts text. Code "3" leads
     * to the reward: logged-out users get a login dialog, and logged-in users claim the ticket
     * with their nickname and avatar. Code "4" shows the wrong-answer dialog, and any other code
     * changes nothing more.
     */
    @Override
    public void setRemainder(String num, String code) {
        if(!TextUtils.isEmpty(num)){
            setNumber(num);
        }
        switch (code) {
            case "3":
                if(!loginService.haveUser()) {
                    answerRightNoLogin();
                }else{
                    UserInfoBean userInfoBean = loginService.getUser();
                    if(userInfoBean != null) {
                        // Reads festivalThemeWeek.festivalInteract without a null check, so it
                        // relies on initQuestionAnswer having stored a theme week with an
                        // interaction.
                        mPresenter.accessTicket(festivalThemeWeek.festivalInteract.interacReward, userInfoBean.getuNickname(), userInfoBean.getuImage());
                    }
                }
                break;
            case "4":
                answerMistake();
                break;

        }
    }

    /**
     * After the congratulation dialog the whole page reloads, so the quiz is rebuilt from the
     * server's updated reward state.
     */
    @Override
    public void accessTicketSuccess() {
        answerRight();
        mPresenter.getFilmFestival(festivalId);
    }

    /**
     * On failure the error text is toasted and the page reloads as well.
     */
    @Override
    public void accessTicketError(String error) {
        ToastUtil.showToast(getBaseContext(),error);
        mPresenter.getFilmFestival(festivalId);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }


    /**
     * Releases any playing videos before this page starts, and fetches loginService before
     * super.onCreate so it is already set for anything the base class runs during creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onVideoRelase();
        loginService = ARouter.getInstance().navigation(ModulePassportService.class);
        super.onCreate(savedInstanceState);
    }

    /**
     * Logs the requested orientation under VideoDetailActivity's tag, then resumes the shared
     * video manager after super.onResume.
     */
    @Override
    protected void onResume() {
        LogUtils.i(VideoDetailActivity.class.getSimpleName(), "getRequestedOrientation() = " + getRequestedOrientation());
        super.onResume();
        GSYVideoManager.onResume();
    }

    /**
     * Activity results are handed to ShareUtil so share flows can finish.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ShareUtil.getInstance().activityResult(requestCode, resultCode, data);
    }

    /**
     * Videos pause before super.onPause.
     */
    @Override
    protected void onPause() {
        GSYVideoManager.onPause();
        super.onPause();
    }

    /**
     * Releasing here stops playback as soon as the page finishes, before onDestroy runs.
     */
    @Override
    public void finish() {
        GSYVideoManager.releaseAllVideos();
        super.finish();
    }

    /**
     * A first back press only leaves full-screen video if it is active; otherwise videos are
     * released and the page closes.
     */
    @Override
    public void onBackPressed() {
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        GSYVideoManager.releaseAllVideos();
        super.onBackPressed();
    }

    private void onVideoRelase() {
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * Releases videos, then drops the EventBus registration made in initData.
     */
    @Override
    protected void onDestroy() {
        onVideoRelase();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the theme and quiz blocks from the first theme week, or hides them. The blocks hide
     * when there is no theme week, no theme, or isTheme is empty or "2"; any other isTheme value
     * shows the theme. The quiz is built only when themeIsInteract is "2". Listeners set here
     * capture festivalThemeWeek, so they act on whichever week was loaded last.
     */
    private void initQuestionAnswer(FilmFestivalBean bean) {
        if(bean == null){
            return;
        }
        // Stored before any early return, so the share buttons and dialogs still work when the
        // theme block is hidden.
        shareInfoBean = bean.shareData;
        if(CollectionsUtils.isEmpty(bean.festivalThemeWeek)){
            hideThemeAndInteract();
            return;
        }

       // Only the first week is used; any further entries are ignored.
       festivalThemeWeek = bean.festivalThemeWeek.get(0);
        if(festivalThemeWeek.festivalTheme == null){
            hideThemeAndInteract();
            return;
        }

        if(TextUtils.isEmpty(festivalThemeWeek.festivalTheme.isTheme) || "2".equals(festivalThemeWeek.festivalTheme.isTheme)){
            hideThemeAndInteract();
            return;
        }

        mFestivalThemeLayout.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(festivalThemeWeek.festivalTheme.themeBgImg)) {
            ImageLoadProxy.into(getBaseContext(),festivalThemeWeek.festivalTheme.themeBgImg,null,mTopBigBg);
        }

        mTitle.setText(festivalThemeWeek.festivalTheme.themeTitle);
        ImageLoadProxy.into(getBaseContext(),festivalThemeWeek.festivalTheme.themeTitleImg,null,mTitleImg);

        // With theme videos the pager and its caption row show themeVideoTitle and themeIntroduce;
        // without them the same two texts go into the plain title and description and the pager is
        // hidden.
        if(!CollectionsUtils.isEmpty(festivalThemeWeek.festivalTheme.videoList)){

            mThemeTitle.setVisibility(View.GONE);
            mThemeDesc.setVisibility(View.GONE);
            mVideoBottomLayout.setVisibility(View.VISIBLE);
            mVideoTitle.setVisibility(View.VISIBLE);
            mVideoDesc.setVisibility(View.VISIBLE);

            mVideoTitle.setText(festivalThemeWeek.festivalTheme.themeVideoTitle);
            mVideoDesc.setText(festivalThemeWeek.festivalTheme.themeIntroduce);
            mThemeVideoPager.setAdapter(new FilmFestlThemeVideoAdapter(this,  festivalThemeWeek.festivalTheme.videoList));
            // Looping is turned off for a single video, so the pager cannot wrap onto the same
            // page.
            if (festivalThemeWeek.festivalTheme.videoList.size() == 1) {
                mThemeVideoPager.setEnableLoop(false);
            } else {
                mThemeVideoPager.setEnableLoop(true);
            }
        }else{
            mThemeTitle.setVisibility(View.VISIBLE);
            mThemeDesc.setVisibility(View.VISIBLE);
            mThemeVideoPager.setVisibility(View.GONE);
            mVideoBottomLayout.setVisibility(View.GONE); // 底部view
            mThemeTitle.setText(festivalThemeWeek.festivalTheme.themeVideoTitle);
            mThemeDesc.setText(festivalThemeWeek.festivalTheme.themeIntroduce);
        }

        if(!CollectionsUtils.isEmpty(festivalThemeWeek.festivalTheme.filmList)) {
            mFilmlistLayout.setVisibility(View.VISIBLE);
            FilmFestivalBean.FestivalTheme festivalTheme = festivalThemeWeek.festivalTheme;
            ImageLoadProxy.into(getBaseContext(), festivalTheme.themeFilmTitleBgImg, null, mThemeFilmlistTitle);

            if (!CollectionsUtils.isEmpty(festivalTheme.filmList)) {
                mFilmlistLayout.setVisibility(View.VISIBLE);
                // Rows and held-back lists are reset, so a refresh does not keep rows from the
                // previous response.
                mFilmlistContent.removeAllViews();
                mMoreView1.clear();
                mMoreView2.clear();
                // first three films are shown directly, the rest are revealed in two batches via the "more" button
                for (TicketShowBean.IndexBean bean1 : festivalTheme.filmList) {
                    View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.ticket_top_view_second_item, null);
                    setFilmItem(view, bean1);
                    // Rows are placed by the current child count, because the container was just
                    // emptied. With 8 films, 3 are added at once, films 4 to 6 go to mMoreView1
                    // and films 7 and 8 go to mMoreView2.
                    if (mFilmlistContent.getChildCount() < 3) {
                        mFilmlistContent.addView(view);
                    }else{
                        if (mMoreView1.size() < 3) {
                            mMoreView1.add(view);
                        }else{
                            mMoreView2.add(view);
                        }
                    }
                }
                // Each tap appends one held-back list and clears it, mMoreView1 first, then
                // mMoreView2. With 8 films the first tap shows 6, the second shows 8 and then
                // hides the button.
                mMoreBtn.setOnClickListener((v) -> {
                    if(DoubleClickUtils.isFastClick()){
                        return;
                    }
                    if(mMoreView1.size() != 0){
                        for(View view : mMoreView1){
                            mFilmlistContent.addView(view);
                        }
                        mMoreView1.clear();
                    }else if(mMoreView2.size() != 0){
                        for(View view : mMoreView2){
                            mFilmlistContent.addView(view);
                        }
                        mMoreView2.clear();
                    }
                    if(mMoreView1.size() == 0 && mMoreView2.size() == 0){
                        mMoreBtn.setVisibility(View.GONE);
                    }
                });
                // The button starts hidden when three or fewer films exist, since nothing is held
                // back.
                if(mMoreView1.size() == 0 && mMoreView2.size() == 0){
                    mMoreBtn.setVisibility(View.GONE);
                }else{
                    mMoreBtn.setVisibility(View.VISIBLE);
                }
            }
        }else{
            mFilmlistLayout.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(festivalThemeWeek.festivalTheme.themeIsInteract)){
            if("2".equals(festivalThemeWeek.festivalTheme.themeIsInteract)) {

                // With no interaction data the quiz block is hidden and the method ends; the theme
                // block above stays as built.
                if(festivalThemeWeek.festivalInteract == null){
                    mFilmQALayout.setVisibility(View.GONE);
                    return;
                }
                if(!TextUtils.isEmpty(festivalThemeWeek.festivalInteract.interacBgImg)) {
                    ImageLoadProxy.into(getBaseContext(),festivalThemeWeek.festivalInteract.interacBgImg,null,mBottomBigBg);
                }

                // The quiz block is visible only when problems exist, though its title, tag and
                // video are still filled in below either way.
                if(CollectionsUtils.isEmpty(festivalThemeWeek.festivalInteract.problemList)){
                    mFilmQALayout.setVisibility(View.GONE);
                }else{
                    mFilmQALayout.setVisibility(View.VISIBLE);
                }
                FilmFestivalBean.FestivalInteract festivalInteract = festivalThemeWeek.festivalInteract;
                ImageLoadProxy.into(getBaseContext(),festivalInteract.interacTitleImg,null,mInteracTitle);
                ImageLoadProxy.into(getBaseContext(),festivalInteract.interacTagImg,null,mInteracLefttopIcon);
                if(!TextUtils.isEmpty(festivalInteract.interacVideoText)) {
                    mInteracVideoText.setText(festivalInteract.interacVideoText);
                }else{
                    mInteracVideoText.setVisibility(View.GONE);
                }
                mInteracProblem.setText(festivalInteract.interacProblem);


                // Without interaction videos both the pager and its caption are hidden; with one
                // video looping is off, as in the theme pager.
                if(!CollectionsUtils.isEmpty(festivalThemeWeek.festivalInteract.videoList)){

                    mInteracVideoPager.setAdapter(new FilmFestlThemeVideoAdapter(this,  festivalThemeWeek.festivalInteract.videoList));
                    if (festivalThemeWeek.festivalInteract.videoList.size() == 1) {
                        mInteracVideoPager.setEnableLoop(false);
                    } else {
                        mInteracVideoPager.setEnableLoop(true);
                    }
                }else{
                    mInteracVideoPager.setVisibility(View.GONE);
                    mInteracVideoText.setVisibility(View.GONE);
                }

                // Up to four problems fill the four option views in order; a fifth or later
                // problem is not shown, and option views beyond the list size are left untouched
                // here.
                if(!CollectionsUtils.isEmpty(festivalThemeWeek.festivalInteract.problemList)) {

                    List<FilmFestivalBean.FestivalInteracProblem> problems = festivalThemeWeek.festivalInteract.problemList;

                    if (problems.size() >= 1) {
                        mOption1.setVisibility(View.VISIBLE);
                        mOption1.setProblemContent(problems.get(0));
                    }
                    if (problems.size() >= 2) {
                        mOption2.setVisibility(View.VISIBLE);
                        mOption2.setProblemContent(problems.get(1));
                    }
                    if (problems.size() >= 3) {
                        mOption3.setVisibility(View.VISIBLE);
                        mOption3.setProblemContent(problems.get(2));
                    }
                    if (problems.size() >= 4) {
                        mOption4.setVisibility(View.VISIBLE);
                        mOption4.setProblemContent(problems.get(3));
                    }

                    // When interactIsGetReward is "1", the submit controls and counter are hidden
                    // and the group is marked correct. Row 1 then asks logged-out users to log in;
                    // logged-in users get a share row plus a second row that opens the ticket
                    // page.
                    if("1".equals(festivalThemeWeek.festivalInteract.interactIsGetReward)){
                        mSubmitLayout.setVisibility(View.GONE);
                        mAnswerCount.setVisibility(View.GONE);
                        mFilmOptionGroup.confirmCorrect();
                        if(!loginService.haveUser()){
                            mBottomUnitText1.setText(getString(R.string.answer_no_login));
                            mBottomUnitBtn1.setText(getString(R.string.answer_go_login));
                            mBottomUnitBtn1.setOnClickListener(v -> {
                                if(DoubleClickUtils.isFastClick()){
                                    return;
                                }
                                // Logs in through the phone-auth screen when CommentUtils reports
                                // it enabled, otherwise through Nav.toLogin; both pass 2 as the
                                // origin value.
                                if (CommentUtils.isOpenPhoneAuth(getBaseContext())) {
                                    ARouter.getInstance().build("/passport/PhoneAuthActivity").withInt("fromWhere",2).navigation(getBaseContext());
                                } else {
                                    Nav.toLogin(getBaseContext(),2);
                                }
                            });
                            mBottomUnitLine2.setVisibility(View.GONE);
                            mBottomLayout2.setVisibility(View.GONE);
                        }else{
                            if(!TextUtils.isEmpty(bean.shareRightTxt)) {
                                mBottomUnitText1.setText(bean.shareRightTxt);
                            }
                            mBottomUnitBtn1.setText(getString(R.string.goto_share));
                            mBottomUnitBtn1.setOnClickListener(v -> {
                                if(DoubleClickUtils.isFastClick()){
                                    return;
                                }
                                share();
                            });
                            mBottomUnitLine2.setVisibility(View.VISIBLE);
                            mBottomLayout2.setVisibility(View.VISIBLE);
                            // The reward film text from the interaction is filled into the success
                            // string's format placeholder.
                            mBottomUnitText2.setText(String.format(getString(R.string.answer_right_success),festivalThemeWeek.festivalInteract.interacRewardFilm));
                            mBottomUnitBtn2.setText(getString(R.string.accept_ticket));
                            mBottomUnitBtn2.setOnClickListener(v -> {
                                if(DoubleClickUtils.isFastClick()){
                                    return;
                                }
                                // Opens MainActivity with intentFlag "PaySuccess", the same target
                                // as the right button of the correct-answer dialog.
                                ARouter.getInstance().build("/app/MainActivity").withString("intentFlag","PaySuccess").navigation();
                            });
                        }

                    }else{
                        // setNumber both shows the remaining attempts and stores them in
                        // mAnswerCount's tag, which the submit button reads.
                        setNumber(festivalThemeWeek.festivalInteract.interactRemainNumber);
                        if(!TextUtils.isEmpty(bean.shareTxt)) {
                            mBottomUnitText1.setText(bean.shareTxt);
                        }
                        mBottomUnitBtn1.setText(getString(R.string.goto_share));
                        mBottomUnitBtn1.setOnClickListener(v -> {
                            if(DoubleClickUtils.isFastClick()){
                                return;
                            }
                            share();
                        });
                        mBottomUnitLine2.setVisibility(View.GONE);
                        mBottomLayout2.setVisibility(View.GONE);
                    }
                    // Once the selection changes, the disabled submit view is hidden.
                    mFilmOptionGroup.setOnChangeListner(() -> {
                        mSubmitUnable.setVisibility(View.GONE);
                    });

                }else{
                    mFilmOptionGroup.setVisibility(View.GONE);
                }
                // A tag of "0" opens the share prompt instead of submitting; otherwise a submit of
                // type "3" or "4" is sent, depending on whether the group reports the selection
                // correct. The tag is written only by setNumber, so this needs setNumber to have
                // run; in the "1" reward branch above the submit layout is hidden instead.
                mSubmit.setOnClickListener(v -> {
                    if(DoubleClickUtils.isFastClick()){
                        return;
                    }
                    if("0".equals(mAnswerCount.getTag().toString())) {
                        answerNeedShare();
                    }else {
                        if(mFilmOptionGroup.isCorrect()) {
                            mPresenter.submitAnswer(festivalId, festivalThemeWeek.festivalTheme.themeId, festivalThemeWeek.festivalInteract.interacId, "3");
                        }else{
                            mPresenter.submitAnswer(festivalId, festivalThemeWeek.festivalTheme.themeId, festivalThemeWeek.festivalInteract.interacId, "4");
                        }
                    }
                });
            }
            return;
        }
        mFilmQALayout.setVisibility(View.GONE);

    }

    /**
     * Hides every theme and quiz container, including the video caption row, which sits outside
     * the theme layout's own visibility.
     */
    private void hideThemeAndInteract(){
        mFestivalThemeLayout.setVisibility(View.GONE);
        mVideoBottomLayout.setVisibility(View.GONE);
        mFilmlistLayout.setVisibility(View.GONE);
        mFilmQALayout.setVisibility(View.GONE);
    }

    /**
     * The dialog is shown before it is configured, because the chained setters are called on the
     * already-showing instance. It cannot be dismissed by the user except through its single
     * button.
     */
    private void answerMistake(){
        FilmFestivalQADialog dialog = new FilmFestivalQADialog(this);
        dialog.show();
        dialog.setTitle(getString(R.string.answer_mistake_title))
                .setLeftBtnText(getString(R.string.answer_mistake_confirm))
                .hideRightBtn()
                .setBottomText(getString(R.string.answer_mistake_tips))
                .setCanNotDismiss()
                .setOnLeftBtnClickListener((v)->{
                    dialog.dismiss();
                });
    }

    /**
     * The reward film text defaults to "" when no interaction or reward text is loaded, so the
     * format string still gets an argument. The right button closes the dialog and opens
     * MainActivity with intentFlag "PaySuccess".
     */
    private void answerRight(){
        String num = "";
        if(festivalThemeWeek != null && festivalThemeWeek.festivalInteract != null
                && !TextUtils.isEmpty(festivalThemeWeek.festivalInteract.interacRewardFilm)){
            num = festivalThemeWeek.festivalInteract.interacRewardFilm;
        }

        FilmFestivalQADialog dialog = new FilmFestivalQADialog(this);
        dialog.show();
        dialog.setTitle(getString(R.string.answer_right_title))
                .setDesc(String.format(getString(R.string.answer_right_content),num))
                .setLeftBtnText(getString(R.string.alert_ok))
                .setRightBtnText(getString(R.string.anserr_right_myticketfolder))
                .setBottomText(getString(R.string.answer_right_tips))
                .setCanNotDismiss()
                .setOnLeftBtnClickListener((v)->{
                    dialog.dismiss();
                })
                .setOnRightBtnClickListener((v) -> {
                    dialog.dismiss();
                    ARouter.getInstance().build("/app/MainActivity").withString("intentFlag","PaySuccess").navigation();
                });
    }

    /**
     * Shown on a correct answer while logged out; the button starts login the same way as the
     * quiz's login row. If a LOGIN_SUCCESS event later arrives, onEvent claims the reward.
     */
    private void answerRightNoLogin(){

        FilmFestivalQADialog dialog = new FilmFestivalQADialog(this);
        dialog.show();
        dialog.setTitle(getString(R.string.answer_right_title))
                .setLeftBtnText(getString(R.string.answer_right_nologged))
                .hideRightBtn()
                .setBottomText(getString(R.string.answer_right_nologged_tips))
                .setCanNotDismiss()
                .setOnLeftBtnClickListener((v)->{
                    if (CommentUtils.isOpenPhoneAuth(getBaseContext())) {
                        ARouter.getInstance().build("/passport/PhoneAuthActivity").withInt("fromWhere",2).navigation(getBaseContext());
                    } else {
                        Nav.toLogin(getBaseContext(),2);
                    }
                    dialog.dismiss();
                });
    }
    /**
     * Shown when no attempts remain; its only button closes the dialog and starts the share flow.
     */
    private void answerNeedShare(){
        FilmFestivalQADialog dialog = new FilmFestivalQADialog(this);
        dialog.show();
        dialog.setTitle(getString(R.string.answer_share_title))
                .setLeftBtnText(getString(R.string.answer_share_confirm))
                .setBottomText(getString(R.string.answer_share_tips))
                .setCanNotDismiss()
                .hideRightBtn()
                .setOnLeftBtnClickListener((v)->{
                    dialog.dismiss();
                    share();
                });
    }

    /**
     * Builds the counter text as the left string, then num in red, then the right string, and
     * stores num as mAnswerCount's tag. For example, num "2" shows the left text, a red "2", then
     * the right text, and puts the tag "2". A null num would make the SpannableString constructor
     * throw.
     */
    public void setNumber(String num){

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString spannableString1 = new SpannableString(getResources().getString(R.string.answer_count_left));
        SpannableString spannableString2 = new SpannableString(num);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#DE040D"));
        spannableString2.setSpan(colorSpan, 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString spannableString3 = new SpannableString(getResources().getString(R.string.answer_count_right));
        spannableStringBuilder.append(spannableString1).append(spannableString2).append(spannableString3);
        mAnswerCount.setTag(num);
        mAnswerCount.setText(spannableStringBuilder);
    }


    /**
     * Fills one inflated film row and opens the film's detail page on tap; a null view or null
     * data leaves the row empty. The optional tab image is sized from its loaded bitmap: its width
     * in pixels divided by 3 is used as a dp width, with a fixed 18 dp height and a 5 dp gap right
     * of the title. For example, a 150 px bitmap gives a width of 50 dp.
     */
    public void setFilmItem(View view, TicketShowBean.IndexBean data) {
        if (view != null && data != null) {
            ImageView imageView = view.findViewById(R.id.second_img);
            ImageView typeImg = view.findViewById(R.id.second_type_img);
            TextView titleTv = view.findViewById(R.id.second_title);
            TextView typeTv = view.findViewById(R.id.second_type);
            TextView starTv = view.findViewById(R.id.second_star);
            TextView voiceTv = view.findViewById(R.id.second_language);
            TextView timeTv = view.findViewById(R.id.second_time);
            ImageLoadProxy.into(getBaseContext(), data.filmImgPath, getResources().getDrawable(R.drawable.default_movie), imageView);
            if (data.filmTab != null && !TextUtils.isEmpty(data.filmTab)) {
                typeImg.setVisibility(View.VISIBLE);
                ImageLoadProxy.into(getBaseContext(), data.filmTab, null, new CallBitmapListener() {
                    @Override
                    public void onCall(Bitmap bitmap) {
                        int width = bitmap.getWidth();
                        int lenght = width / 3;
                        typeImg.setImageBitmap(bitmap);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(BaseSystemUtils.dip2px(getBaseContext(), lenght), BaseSystemUtils.dip2px(getBaseContext(), 18));
                        layoutParams.setMargins(BaseSystemUtils.dip2px(getBaseContext(), 5), 0, 0, 0);
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.second_title);
                        typeImg.setLayoutParams(layoutParams);
                    }

                    @Override
                    public void onFail(Drawable errorDrawable) {
                    }
                }, false);
            } else {
                typeImg.setVisibility(View.GONE);
            }

            titleTv.setText(data.filmName);
            typeTv.setText(data.filmType);
            starTv.setText(data.filmSubTitleList);
            voiceTv.setText(data.filmDesc);
            timeTv.setText(data.filmReleaseTime);
            // The detail page receives the film's name, id and SPU id as extras, and the row
            // ignores fast repeated taps.
            view.setOnClickListener((v) -> {
                if( DoubleClickUtils.isFastClick()){
                    return ;
                }
                Intent intent = new Intent(getBaseContext(), VideoDetailActivity.class);
                intent.putExtra("film_name_cn", data.filmName);
                intent.putExtra("film_id", data.filmId);
                intent.putExtra("film_spu", data.filmSpuId);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            });
        }
    }
    /**
     * Sets fixed result message types and a success message on the shared payload before handing
     * it to ShareUtil, so the same bean instance is changed on each share.
     */
    private void share(){
        if(shareInfoBean != null) {
            shareInfoBean.setResuleMsgSuccessType(1);
            shareInfoBean.setResultMsgSuccess(getResources().getString(R.string.answer_share_success));
            shareInfoBean.setResuleMsgCancelType(2);
            shareInfoBean.setResuleMsgErrorType(2);
            ShareUtil.getInstance().commonToShare(FilmFestivalActivity.this,shareInfoBean);
        }
    }

    /**
     * Passport service looked up through ARouter in onCreate; it is used for login checks and the
     * current user's nickname and avatar.
     */
    ModulePassportService loginService;
}
