/*
 * Shows the templates of one topic, previews the chosen template's video, and leads either into
 * the photo-taking flow or into a premiere-permission dialog. The topic and template ids come in
 * as intent extras. initData asks the presenter for one template's detail and for the topic's
 * template list, and the presenter answers through getModelDetail and getModelList. Tapping a list
 * item checks it and asks for that item's detail again. modelDetail, the latest detail received,
 * feeds the click handlers in onClick, and a single player view is moved between a small and a
 * large container as the orientation changes.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.widget.dialog.MovieToPremiereDialog;
import com.pribenix.share.bean.ShareInfoBean;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.AIPersonInfoBean;
import com.pribenix.videosession.bean.InMovieModelBean;
import com.pribenix.videosession.di.component.DaggerCreateInMovieSelectModelComponent;
import com.pribenix.videosession.mvp.contract.CreateInMovieSelectModelContract;
import com.pribenix.videosession.mvp.presenter.CreateInMovieSelectModelPresenter;
import com.pribenix.videosession.mvp.ui.adapter.MovieModelAdapter;
import com.pribenix.videosession.utils.InMovieInsertPoint;
import com.pribenix.videosession.view.SharePortDialog;
import com.pribenix.videosession.view.TemplatePlayView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under this path, so other modules can open the screen by path and pass
 * "topicId" and "templateId" as extras.
 */
@Route(path = "/videosession/CreateInMovieSelectModelActivity")
public class CreateInMovieSelectModelActivity extends BaseActivity<CreateInMovieSelectModelPresenter> implements CreateInMovieSelectModelContract.View, View.OnClickListener {

    /**
     * Holds the player in portrait orientation.
     */
    private LinearLayout llSmallVideoView;
    /**
     * Holds the player in landscape orientation; it is visible only while it contains the player.
     */
    private LinearLayout llLargeVideoView;
    /**
     * Built in code rather than inflated, so that addVideoView can move the same instance between
     * the two containers.
     */
    private TemplatePlayView mVideoView;
    private TextView tvTitle;
    private TextView tvCount;
    private TopBarView topBarView;
    private TextView cbLike;
    private CircleImageView circleHeader;
    private TextView tvChange;
    private RecyclerView rvModel;
    private MovieModelAdapter movieModelAdapter;
    /**
     * Swapped for the presenter's list in getModelList, so the item-click listener reads the same
     * beans the adapter displays.
     */
    private List<InMovieModelBean> modelList = new ArrayList<>();
    /**
     * Read from the "topicId" extra; onClick parses it with Integer.parseInt, so it must hold
     * digits by the time a capture starts.
     */
    private String topId;
    /**
     * Starts as the "templateId" extra and is overwritten when a list item is tapped; getModelList
     * parses it as an int to decide which item is checked.
     */
    private String templateId;
    private Dialog loadingDialog;
    private View vShare;
    private SharePortDialog dialog;
    private MovieToPremiereDialog premiereDialog;
    private LinearLayout llDesc;
    private TextView describeTv;
    private TextView providerTv;
    /**
     * Makes sure the "ym_slqj" insert point is recorded only for the first detail response.
     */
    private boolean isFirstLoad = true;
    private TextView tvTopicTypeName;
    private TextView tvTemplateName;
    /**
     * Set when the premiere dialog opens a route, so that onResume reloads the detail when the
     * user comes back.
     */
    private boolean backFromPremiere=false;
    /**
     * Latest detail from the presenter; it stays null until the first non-null getModelDetail
     * call, and every branch of onClick checks it first.
     */
    private InMovieModelBean modelDetail;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component for this screen and injects the presenter into mPresenter,
        // which initView and initData rely on.
        DaggerCreateInMovieSelectModelComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_create_in_movie_select_model; //如果你不需要框架帮你设置 setContentView(id) 需要自行设置,请返回 0
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Intent intent = getIntent();
        // Without an intent there are no ids to query, so the user gets a toast and the rest of
        // the view setup is skipped.
        if (intent == null) {
            ToastUtil.show(CreateInMovieSelectModelActivity.this, "需要对应的话题id", Toast.LENGTH_SHORT);
            return;
        }
        topId = intent.getStringExtra("topicId");
        templateId = intent.getStringExtra("templateId");
        llSmallVideoView = (LinearLayout) findViewById(R.id.ll_small_video_view);
        llLargeVideoView = (LinearLayout) findViewById(R.id.ll_large_video_view);
        tvTitle = findViewById(R.id.tv_title);
        tvTopicTypeName = findViewById(R.id.tv_topic_type_name);
        tvTemplateName = findViewById(R.id.tv_template_name);
        tvCount = findViewById(R.id.tv_count);
        topBarView = findViewById(R.id.topbar);
        vShare = findViewById(R.id.view_share);
        cbLike = findViewById(R.id.cb_like);
        circleHeader = findViewById(R.id.circle_header);
        tvChange = findViewById(R.id.tv_change);
        rvModel = findViewById(R.id.rv_model);
        llDesc = findViewById(R.id.ll_describe);
        describeTv = findViewById(R.id.tv_describe);
        providerTv = findViewById(R.id.tv_provider);

        tvChange.setOnClickListener(this);
        vShare.setOnClickListener(this);
        movieModelAdapter = new MovieModelAdapter(modelList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvModel.setLayoutManager(layoutManager);
        rvModel.setAdapter(movieModelAdapter);
        cbLike.setOnClickListener(this);
        // A tap on an item that is already checked returns at once, so no detail is requested
        // twice. Otherwise exactly one item ends up checked. For example, with item 0 checked,
        // tapping item 2 checks item 2, unchecks the others and queries the detail with item 2's
        // template id.
        movieModelAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if(modelList.get(position).isCheck()){
                return;
            }
            if (modelList != null && modelList.size() > 0) {
                if (view.getId() == R.id.rl_main) {
                    for (int i = 0; i < modelList.size(); i++) {
                        InMovieModelBean modelBean = modelList.get(i);
                        if (i == position) {
                            modelBean.setCheck(true);
                        } else {
                            modelBean.setCheck(false);
                        }
                    }
                    InMovieModelBean modelBean = modelList.get(position);
                    movieModelAdapter.notifyDataSetChanged();
                    if (modelBean != null) {
                        mPresenter.queryModelDetail(topId, modelBean.getTemplateId() + "", "0");
                        templateId=modelBean.getTopicCommentId()+"";
                    }
                }
            }
        });

        // Only the left back icon is handled; it closes the screen.
        topBarView.initTopbar(R.drawable.ic_back,
                "身临其境", "",
                new TopbarClick() {
                    @Override
                    public void leftImgClick() {
                        super.leftImgClick();
                        finish();
                    }
                });
        topBarView.getTopBarTitle().setTextColor(getResources().getColor(R.color.color_e0e0e0));
        // The player starts in the small container, which matches portrait orientation.
        mVideoView = new TemplatePlayView(this);
        addVideoView(llSmallVideoView);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The loading dialog opened here is closed only in getModelDetail, so it stays up until
        // the first detail response arrives.
        showLoading();
        // Both requests go out together, and their answers may arrive in either order;
        // getModelList covers the case where no template id was given.
        mPresenter.queryModelDetail(topId, templateId, "0");
        mPresenter.queryModelList(topId, templateId);
        circleHeader.setOnClickListener(this);
        // Both dialogs are created once and reused by onClick for sharing and for the premiere
        // notice.
        dialog = new SharePortDialog(this);
        premiereDialog = new MovieToPremiereDialog(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait moves the player to the small container, shows the navigation keys and leaves
        // fullscreen. Landscape moves it to the large container, hides the keys and enters
        // fullscreen. updateView then refreshes the player for its new place.
        if (mVideoView.isPort()) {
            addVideoView(llSmallVideoView);
            CommonUtil.showNavKey(this, 0);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            addVideoView(llLargeVideoView);
            CommonUtil.hideNavKey(this);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        mVideoView.updateView();
    }

    private void addVideoView(LinearLayout llParentView) {
        // A View can have only one parent, and addView throws IllegalStateException if the view is
        // still attached elsewhere, so it is detached first.
        if (mVideoView.getParent() != null) {
            ((ViewGroup) mVideoView.getParent()).removeView(mVideoView);
        }
        llParentView.addView(mVideoView);
        // The large container is shown only when it is the new parent; otherwise it is hidden.
        llLargeVideoView.setVisibility(llParentView == llLargeVideoView ? View.VISIBLE : View.GONE);
    }

    String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    @Override
    public void showLoading() {
        // Each call creates a new dialog and keeps only the latest in loadingDialog, so
        // hideLoading closes that one.
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, getString(R.string.loading_wait_tip));
        DialogUtils.showDialog(CreateInMovieSelectModelActivity.this, loadingDialog);
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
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


    @Override
    public void onClick(View v) {
        // The change button and the avatar act the same way. A usable detail with usePermit 0
        // opens the capture flow while uses remain, or shows the presenter's tip dialog otherwise.
        // Any other usePermit value offers the premiere notice. A null or unusable detail only
        // shows a toast.
        if (v.getId() == R.id.tv_change || v.getId() == R.id.circle_header) {
            if (modelDetail != null && modelDetail.isUsable()) {
                if (modelDetail.getUsePermit() == 0) {
                    //本地开启权限
                    if (modelDetail.getUserSurplusNum() != 0) {
                        Intent intent = new Intent(this, MovieTakePhotoFirstActivity.class);
                        // The topic id is copied into the detail as an int, so the capture screen
                        // receives it inside the detail extra.
                        modelDetail.setTopicId(Integer.parseInt(topId));
                        intent.putExtra("detail", modelDetail);
                        // Request code 2 is the one onActivityResult checks to close this screen
                        // after a successful capture.
                        startActivityForResult(intent,2);
                    } else {
                        if (mPresenter != null) {
                            // Missing tip texts are replaced by empty strings, so the dialog never
                            // receives null.
                            mPresenter.showDialogTip(TextUtils.isEmpty(modelDetail.getTipsTitle()) ? "" : modelDetail.getTipsTitle(),
                                    TextUtils.isEmpty(modelDetail.getTipsContent()) ? "" : modelDetail.getTipsContent());
                        }
                    }
                    // Recorded whether or not the capture screen was opened.
                    InMovieInsertPoint.insetPointData(modelDetail, "ym_slqj_pic_click");
                } else {
                    InMovieModelBean.TipsObj permitContent = modelDetail.getPermitContent();
                    if (permitContent != null) {
                        premiereDialog.setCreatingNoticeShow(permitContent.text, permitContent.buttonText, () -> {
                            // The route opens only when the permit carries a url, and only then is
                            // the detail reloaded on return; the dialog is dismissed in both
                            // cases.
                            if(!TextUtils.isEmpty(permitContent.url)){
                                SystemUtils.jumpRoute(CreateInMovieSelectModelActivity.this, permitContent.url);
                                backFromPremiere=true;
                            }

                            if (premiereDialog.isShowing()) {
                                premiereDialog.dismiss();
                            }
                        });
                    }
                }
            } else {
                ToastUtil.showToast(this, getResources().getString(R.string.model_exceed_used));
            }
        }
        if (v.getId() == R.id.view_share) {
            // Sharing uses the share data of the current detail; if there is none, a toast is
            // shown instead of the dialog.
            ShareInfoBean shareInfoBean = modelDetail != null ? modelDetail.getShareData() : null;
            if (shareInfoBean != null) {
                dialog.initShareAction(shareInfoBean);
                dialog.show();
            } else {
                ToastUtil.showToast(this, "暂无分享内容");
            }
        }
        if (v.getId() == R.id.cb_like) {
            if (modelDetail != null) {
                // Only the opposite state is requested here; the icon changes in setLikeOrUnlike
                // once the presenter reports back.
                boolean like = !modelDetail.isLike();
                mPresenter.setLikeOrUnLike(like, modelDetail.getTemplateId() + "");
            }
        }
        // Reports the click to Sensors Data auto-tracking for every view handled above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void getModelDetail(InMovieModelBean modelBean) {
        // The loading dialog is closed even when the detail is null; in that case the views keep
        // their previous content.
        hideLoading();
        if (modelBean != null) {
            modelDetail = modelBean;
            // Empty or null urls and names reach the player as empty strings; the three true flags
            // are passed as they stand.
            mVideoView.setData(TextUtils.isEmpty(modelBean.getPreVideoUrl()) ? "" : modelDetail.getPreVideoUrl(),
                    TextUtils.isEmpty(modelDetail.getVideoUrl()) ? "" : modelDetail.getVideoUrl(),
                    TextUtils.isEmpty(modelDetail.getVideoBgPictureUrl()) ? "" : modelDetail.getVideoBgPictureUrl(),
                    TextUtils.isEmpty(modelDetail.getTemplateName()) ? "" : modelDetail.getTemplateName(),
                    true, true, true);
            tvTitle.setText(modelDetail.getTopicTitle());
            topBarView.getTopBarTitle().setText(modelDetail.getTopicTypeName());
            tvCount.setText(String.valueOf(modelDetail.getUsedNum()));
            cbLike.setBackgroundResource(modelDetail.isLike() ? R.drawable.movie_like_s : R.drawable.movie_like_nor);
            tvTopicTypeName.setText(TextUtils.isEmpty(modelBean.getTopicTypeName()) ? "" : modelBean.getTopicTypeName());
            tvTemplateName.setText(TextUtils.isEmpty(modelBean.getTemplateName()) ? "" : modelBean.getTemplateName());
            List<AIPersonInfoBean> personInfoBeans = modelBean.getInfoBeans();
            // The avatar shows the first person's image, with the default head drawable used while
            // it loads or on failure.
            if (personInfoBeans != null && personInfoBeans.size() > 0) {
                AIPersonInfoBean aiPersonInfoBean = personInfoBeans.get(0);
                ImageLoadProxy.into(this, aiPersonInfoBean.getPersonImg(),
                        getResources().getDrawable(R.drawable.ic_def_head), circleHeader);
            }
            // The description block is hidden only when both texts are empty. With a description
            // "x" and an empty provider, the block and describeTv are shown and providerTv is
            // hidden.
            if (TextUtils.isEmpty(modelBean.getTemplateDesc()) && TextUtils.isEmpty(modelBean.getProvider())) {
                llDesc.setVisibility(View.GONE);
            } else {
                llDesc.setVisibility(View.VISIBLE);
                describeTv.setVisibility(TextUtils.isEmpty(modelBean.getTemplateDesc()) ? View.GONE : View.VISIBLE);
                describeTv.setText(TextUtils.isEmpty(modelBean.getTemplateDesc()) ? "" : modelBean.getTemplateDesc());
                providerTv.setVisibility(TextUtils.isEmpty(modelBean.getProvider()) ? View.GONE : View.VISIBLE);
                providerTv.setText(TextUtils.isEmpty(modelBean.getProvider()) ? "" : modelBean.getProvider());
            }
        }
        // Runs even for a null modelBean, which is then handed to the insert point.
        if (isFirstLoad) {
            InMovieInsertPoint.insetPointData(modelBean, "ym_slqj");
            isFirstLoad = false;
        }
    }

    @Override
    public void getModelList(List<InMovieModelBean> modelBeans) {
        // A null list leaves the current list and checks as they are.
        if (modelBeans == null) {
            return;
        }
        // When a template id is known, the item whose numeric id equals it is checked; for
        // example, with templateId "12" and ids 5, 12 and 7, only the second item is checked.
        // Without a template id, the first item is checked.
        if (!TextUtils.isEmpty(templateId)) {
            if (modelBeans.size() > 0) {
                for (int i = 0; i < modelBeans.size(); i++) {
                    InMovieModelBean modelBean = modelBeans.get(i);
                    if (!TextUtils.isEmpty(templateId) && modelBean.getTemplateId() == Integer.parseInt(templateId)) {
                        modelBean.setCheck(true);
                    } else {
                        modelBean.setCheck(false);
                    }
                }
            }
        } else {
            if (modelBeans.size() > 0) {
                for (int i = 0; i < modelBeans.size(); i++) {
                    InMovieModelBean modelBean = modelBeans.get(i);
                    if (i==0) {
                        modelBean.setCheck(true);
                    } else {
                        modelBean.setCheck(false);
                    }
                }
            }
        }
        // modelList now points at the same list the adapter shows, so later taps index into
        // matching beans.
        modelList = modelBeans;
        movieModelAdapter.replaceData(modelBeans);
        // With no detail received and no template id to ask for, the detail of the first item, the
        // one just checked, is requested.
        if (modelDetail == null && TextUtils.isEmpty(templateId)) {
            if (modelBeans.size() > 0) {
                InMovieModelBean modelBean = modelBeans.get(0);
                mPresenter.queryModelDetail(topId, modelBean.getTemplateId() + "", "0");
            }
        }
    }

    @Override
    public void setLikeOrUnlike(String message) {
        // A non-null message counts as success, so the local like flag flips and the icon follows
        // the new state before the pulse animation plays.
        if (message != null) {
            boolean isLike = modelDetail.isLike();
            modelDetail.setLike(!isLike);
            cbLike.setBackgroundResource(!isLike ? R.drawable.movie_like_s : R.drawable.movie_like_nor);
            startAnimation(cbLike);
        }
    }

    /**
     * Scales the view from 1.0 to 1.3 and back to 1.0 on both axes at once, over 300 ms.
     */
    private void startAnimation(View view) {
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "scaleX", 1.0F, 1.3F, 1.0F);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "scaleY", 1.0F, 1.3F, 1.0F);
        AnimatorSet animatorSet = new AnimatorSet();  //组合动画
        animatorSet.setDuration(300);  //设置动画时间
        animatorSet.playTogether(anim1, anim2);
        animatorSet.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing keeps the video from playing while the screen is covered.
        mVideoView.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mVideoView != null) {
            // Releases the player whenever the screen is no longer visible.
            mVideoView.release();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result from the capture flow started with request code 2 closes this screen
        // as well.
        if(requestCode==2&&resultCode==Activity.RESULT_OK){
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the detail after the premiere route, using the topic and template ids stored in
        // the current detail.
        if(backFromPremiere){
            if(modelDetail!=null){
                mPresenter.queryModelDetail(modelDetail.getTopicId()+"",modelDetail.getTemplateId()+"","0");
            }
        }
    }
}
