/*
 * Shows a refreshable list of articles for a drawer id taken from the launching Intent. The list
 * can have two optional adapter headers, a banner image and a featured first article. Both header
 * views are inflated once in initData and reused, and a non-null parent means the view is
 * currently attached. While the banner is attached, scrolling fades in the toolbar background and,
 * past half opacity, its title. Without the banner the toolbar is fully opaque and the list sits
 * below it. The presenter chooses which headers to show through the add/remove callbacks and ends
 * a refresh through refreshComplete.
 */
package com.pribenix.mainticket.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.ArticlelistItemBean;
import com.pribenix.mainticket.di.component.DaggerArticlelistComponent;
import com.pribenix.mainticket.di.module.ArticlelistModule;
import com.pribenix.mainticket.mvp.contract.ArticlelistContract;
import com.pribenix.mainticket.mvp.presenter.ArticlelistPresenter;
import com.pribenix.mainticket.mvp.ui.adapter.ArticlelistAdapter;
import com.pribenix.mainticket.view.RichTextView;

/**
 * 资讯列表界面
 */
@Route(path = "/article/ArticlelistActivity")
public class ArticlelistActivity extends BaseActivity<ArticlelistPresenter> implements ArticlelistContract.View, View.OnClickListener {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private ClassicsFooter footer;
    /**
     * Banner header. The scroll listener only fades the toolbar while this view has a parent.
     */
    private View headerBanner;
    /**
     * Featured-article header, laid out with the explicit margins set in initData.
     */
    private View hotArticleFirst;
    /**
     * Read from the "drawer_id" extra. It is null if the extra is absent and is passed to the
     * presenter as is.
     */
    private String drawerId;
    private Dialog loadingDialog;

    private RelativeLayout toolbar;
    private View toolbarBg;
    private TextView toolbarTitle;
    private RelativeLayout toolbarBack;
    private long startTime;
    private long stopTime;
    private TextView tvReturn;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerArticlelistComponent
                .builder()
                .appComponent(appComponent)
                .articlelistModule(new ArticlelistModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_articlelist;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerview);
        footer = findViewById(R.id.footer);
        toolbar = findViewById(R.id.toolbar);
        toolbarBg = findViewById(R.id.view_bg);
        toolbarBack = findViewById(R.id.toolbar_left);
        tvReturn = findViewById(R.id.tv_return);
        toolbarTitle = findViewById(R.id.toolbar_title);
        // toolbar_left is the only view registered with this activity's onClick.
        toolbarBack.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts fully transparent with the title hidden, which is the banner state before any
        // scroll.
        changeToolbarAlpha(0);

        drawerId =  getIntent().getStringExtra("drawer_id");
        // Both headers are inflated with a null root, so they get no layout params from a parent.
        // That is why hotArticleFirst is given explicit params just below.
        headerBanner = getLayoutInflater().inflate(R.layout.articlelist_view_header1, null);
        hotArticleFirst = getLayoutInflater().inflate(R.layout.hot_article_son_item_frist, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The margins are 15, 5, 15 and 15 dp for left, top, right and bottom, converted to pixels
        // for the current density.
        params.setMargins(BaseSystemUtils.dip2px(getBaseContext(), 15), BaseSystemUtils.dip2px(getBaseContext(), 5),
                BaseSystemUtils.dip2px(getBaseContext(), 15), BaseSystemUtils.dip2px(getBaseContext(), 15));
        hotArticleFirst.setLayoutParams(params);
        // The adapter is created before the first feed request for this drawer.
        mPresenter.initAdapter();
        mPresenter.getLatestFeedlist(drawerId);
    }

    @Override
    public void setFeedlistAdapter(ArticlelistAdapter articlelistAdapter) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(articlelistAdapter);

        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // The divider is drawn between vertical items using the gray_line drawable.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.gray_line));
        recyclerView.addItemDecoration(dividerItemDecoration);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The fade is skipped while the banner is detached. In that case
                // removeHeaderBanner has already fixed the toolbar at full opacity.
                if (headerBanner.getParent() != null) {
                    int scrollY = getScollYDistance();
                    // Alpha is the scroll distance divided by the banner height. For a 400 px
                    // banner, 200 px of scroll gives 0.5 and the title stays hidden. At 400 px or
                    // more the value is capped at 1 by changeToolbarAlpha. Math.max keeps a
                    // negative distance at 0.
                    float sign = Math.max(0, scrollY) / (float) headerBanner.getMeasuredHeight();
                    changeToolbarAlpha(sign);
                }
            }

            // Estimates the scroll offset by treating every item above the first visible one as
            // being as tall as it. For example, with first index 2, height 300 and top -120, the
            // result is 2*300+120 = 720.
            public int getScollYDistance() {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                View view = layoutManager.findViewByPosition(firstItemPosition);
                int itemHeight = view.getHeight();
                int top = view.getTop();
                int position = firstItemPosition;
                return position * itemHeight - top;
            }
        });
    }

    /**
     * 修改toolbar透明度
     */
    private void changeToolbarAlpha(float mAlpha) {
        // Clamps only the upper end at 1. Callers pass 0 or more.
        mAlpha = Math.min(mAlpha, 1);
        // The title appears only above 0.5, so exactly 0.5 still hides it.
        if (mAlpha > 0.5) {
            toolbarTitle.setVisibility(View.VISIBLE);
        } else {
            toolbarTitle.setVisibility(View.INVISIBLE);
        }
        toolbarBg.setAlpha(mAlpha);
    }

    @Override
    public void showLoading() {
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // The dialog is closed only if it is still showing.
        if(loadingDialog.isShowing()){
            LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
        }
    }

    @Override
    public void showMessage(String message) {
        // Throws on a null message before any snackbar is shown.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(Intent intent) {
        // Throws on a null intent before starting anything.
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void setDrawTitle(String title) {
        // The text is visible only while the toolbar title is shown, meaning alpha above 0.5 or no
        // banner.
        toolbarTitle.setText(title);
    }



    @Override
    public void addFitstItem(ArticlelistAdapter adapter, ArticlelistItemBean bean) {
        // The header is added only on the call that finds it detached. Each call rebinds its
        // click listener, text and image to the given article.
        if (hotArticleFirst.getParent() == null) {
            adapter.addHeaderView(hotArticleFirst);
        }
        // The listener is replaced on each call, so a tap opens the link of the latest bean. Fast
        // repeated taps are only tracked.
        hotArticleFirst.setOnClickListener(v -> {
            if(DoubleClickUtils.isFastClick()){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            BaseSystemUtils.jumpRoute(ArticlelistActivity.this,bean.getDrawerActLink());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        RichTextView hotFristTitle = hotArticleFirst.findViewById(R.id.hot_frist_title);
        TextView hotFristDetail = hotArticleFirst.findViewById(R.id.hot_frist_detail);
        ImageView hotFristImg = hotArticleFirst.findViewById(R.id.hot_frist__img);

        // RichTextView's two-argument setText receives the label id and the title.
        hotFristTitle.setText(bean.getLabelId(),bean.getDrawerActTitle());
        hotFristDetail.setText(bean.getDrawerActSubTitle());
        // Loads the article image with the default_activity drawable passed as the fallback
        // argument.
        ImageLoadProxy.into(getBaseContext(), bean.getDrawerActImg(), getBaseContext().getResources().getDrawable(R.drawable.default_activity), hotFristImg);
    }

    @Override
    public void removeFirstItem(ArticlelistAdapter adapter) {
        // The header is removed only if it is attached, so calling this when it is already
        // detached does nothing.
        if (hotArticleFirst.getParent() != null) {
            adapter.removeHeaderView(hotArticleFirst);
        }
    }

    @Override
    public void addHeaderBanner(ArticlelistAdapter adapter,String image) {
        // The banner is attached once, but its image is reloaded on every call.
        if (headerBanner.getParent() == null) {
            adapter.addHeaderView(headerBanner);
        }
        ImageView bannerImage = headerBanner.findViewById(R.id.image);
        ImageLoadProxy.into(getBaseContext(), image, getBaseContext().getResources().getDrawable(R.drawable.default_activity), bannerImage);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) smartRefreshLayout.getLayoutParams();
        // RelativeLayout.BELOW with anchor 0 removes the rule. The refresh layout then starts at
        // the top of its parent, under the fading toolbar.
        layoutParams.addRule(RelativeLayout.BELOW, 0);
        smartRefreshLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void removeHeaderBanner(ArticlelistAdapter adapter,String title) {
        // Without a banner, the toolbar is made fully opaque with its title visible, and the list
        // is placed below the toolbar so nothing overlaps.
        changeToolbarAlpha(1);
        toolbarTitle.setText(title);
        if (headerBanner.getParent() != null) {
            adapter.removeHeaderView(headerBanner);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) smartRefreshLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, R.id.toolbar);
        smartRefreshLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void refreshComplete() {
        smartRefreshLayout.finishRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // A fast repeated tap is tracked but ignored. Otherwise, the back area finishes the
        // screen.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.toolbar_left) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
