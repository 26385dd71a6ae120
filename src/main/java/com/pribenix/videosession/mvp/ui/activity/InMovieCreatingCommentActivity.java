/*
 * Shows the progress of a server-side video-making task and, once it completes, plays the result
 * and offers sharing and publishing. The task id and the template details arrive as Intent extras.
 * A Handler polls the presenter for the task state, first after two seconds and then every second.
 * returnMagicTaskState swaps the creating panel for the finished panel, stops polling and asks for
 * the model detail again with the made video's id. getModelDetail feeds setData, which fills the
 * labels, the player and the share view, and the firstMake flag decides whether that call logs the
 * make event or fades in the share view. On rotation, the single player view is moved between a
 * small container and a full-screen container.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.widget.dialog.DownloadVideoFinishDialog;
import com.pribenix.baseui.view.widget.dialog.PrivateIntroDialog;
import com.pribenix.share.third.ThirdUtil;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.CreateMovieTaskBean;
import com.pribenix.videosession.bean.InMovieModelBean;
import com.pribenix.videosession.di.component.DaggerInMovieCreatingCommentComponent;
import com.pribenix.videosession.mvp.contract.InMovieCreatingCommentContract;
import com.pribenix.videosession.mvp.presenter.InMovieCreatingCommentPresenter;
import com.pribenix.videosession.utils.InMovieInsertPoint;
import com.pribenix.videosession.view.InMovieShareView;
import com.pribenix.videosession.view.TemplatePlayView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Map;

/**
 * Opened by this router path. Callers supply the taskId, detail, topicId, templateId, tipsTitle,
 * tipsContent and from_circle extras that initIntent reads.
 */
@Route(path = "/videosession/InMovieCreatingCommentActivity")
public class InMovieCreatingCommentActivity extends BaseActivity<InMovieCreatingCommentPresenter> implements InMovieCreatingCommentContract.View, View.OnClickListener {
    private TopBarView topBarView;
    private RelativeLayout creatingRl;
    private ProgressBar topProgressPb;
    private ImageView topProgressIv;
    private TextView topProgressTv;
    private RelativeLayout makeFinishRl;
    private CircleImageView personCircle;
    private CircleImageView starCircle;
    private LinearLayout llSmallVideoView;
    private LinearLayout llLargeVideoView;
    private TextView commentTitleTv, tvTopicTypeName,tvTemplateName;
    private TextView countTv;
    /**
     * Set from the "detail" extra or later by getModelDetail. It stays null until one of them
     * supplies a model.
     */
    private InMovieModelBean movieModelBean;
    private TemplatePlayView mVideoView;
    private RelativeLayout downingRl;
    private ProgressBar downProgressPb;
    private TextView downProgressTv;
    private InMovieShareView shareView;
    private PrivateIntroDialog noticeDialog;
    /**
     * Polling starts only when this is non-empty; with no taskId the screen just shows the
     * template.
     */
    private String taskId;
    private String topId;
    private String templateId;
    /**
     * Set only when a finished state arrives. It is passed to the publish screen from goToPublish
     * and is null before that.
     */
    private String templateVideoId;
    private ValueAnimator valueAnimator;
    private MyHandler handler;
    //制作状态 0:未处理, 1：处理中 2：已完成 3：处理失败
    private static final int TASK_STATE_PROCESSING = 1;
    /**
     * Stays true until state 2 arrives. setData reads it to choose between logging the make event
     * and revealing the share view.
     */
    private boolean firstMake = true;
    private ImageView ivMakeError;
    /**
     * Makes the header avatar load only once across the repeated state-0 and state-1 poll results.
     */
    private boolean setHeader = false;
    /**
     * When true, back presses skip the confirmation dialog and no tip dialog or toast is shown.
     */
    private boolean isFromFanCircle = false;
    private CreateMovieTaskBean taskBean;

    private String tipsTitle;
    private String tipsContent;
    private ThirdUtil thirdUtil;
    private DouYinOpenApi douYinOpenApi;
    private DownloadVideoFinishDialog finishDialog;

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the player each time the activity leaves the foreground. It relies on
        // mVideoView having been created in initView.
        mVideoView.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every queued poll message so handleMessage cannot query the presenter after
        // destruction. The infinitely repeating dot animator is also stopped, since it would
        // otherwise keep updating topProgressTv.
        handler.removeCallbacksAndMessages(null);
        if (null != valueAnimator) {
            valueAnimator.cancel();
        }
        if (null != mVideoView) {
            mVideoView.release();
        }
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the component with this activity as the View and injects it. This sets mPresenter
        // before initData calls it.
        DaggerInMovieCreatingCommentComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        topBarView = findViewById(R.id.topbar);
        creatingRl = findViewById(R.id.rl_making);
        topProgressPb = findViewById(R.id.pb_creating);
        topProgressIv = findViewById(R.id.iv_top_header);
        topProgressTv = findViewById(R.id.tv_progressing);
        makeFinishRl = findViewById(R.id.rl_make_finish);
        personCircle = findViewById(R.id.circle_header1);
        starCircle = findViewById(R.id.circle_header2);
        llSmallVideoView = findViewById(R.id.ll_small_video_view);
        llLargeVideoView = findViewById(R.id.ll_large_video_view);
        commentTitleTv = findViewById(R.id.tv_tag);
        tvTopicTypeName=findViewById(R.id.tv_topic_type_name);
        tvTemplateName=findViewById(R.id.tv_template_name);
        downingRl = findViewById(R.id.rl_download);
        downProgressPb = findViewById(R.id.download_pb);
        downProgressTv = findViewById(R.id.tv_progress);
        countTv = findViewById(R.id.tv_count);
        shareView = findViewById(R.id.share_view);
        ivMakeError = findViewById(R.id.iv_make_error);
        noticeDialog = new PrivateIntroDialog(this);
        // The player is created in code so that addVideoView can move this same instance between
        // the small and large containers.
        mVideoView = new TemplatePlayView(this);
        addVideoView(llSmallVideoView);
        thirdUtil=new ThirdUtil(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        // Reads the extras before returning the layout, so initData already sees taskId, topId,
        // templateId and the tip texts.
        initIntent();
        return R.layout.activity_in_movie_creating_comment;

    }

    private void initIntent() {
        Intent intent = getIntent();
        if (null == intent) {
            setResult(1);
            finish();
            return;
        }
        // May be null; initData then skips polling entirely.
        taskId = intent.getStringExtra("taskId");
        movieModelBean = (InMovieModelBean) intent.getSerializableExtra("detail");
        topId = intent.getStringExtra("topicId");
        templateId = intent.getStringExtra("templateId");
        tipsTitle = intent.getStringExtra("tipsTitle");
        tipsContent = intent.getStringExtra("tipsContent");
        isFromFanCircle = intent.getBooleanExtra("from_circle", false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {


        topBarView.initTopbar(R.drawable.ic_back, "身临其境", "", new TopbarClick() {
            @Override
            public void leftImgClick() {
                super.leftImgClick();

                // While the creating panel is visible, leaving needs confirmation: finish runs
                // only from the dialog callback. A shared-preferences flag records that back was
                // pressed during creation. The same logic is repeated in onBackPressed.
                if (!isFromFanCircle && creatingRl.getVisibility() == View.VISIBLE) {
                    noticeDialog.setCreatingNoticeShow(() -> {
                        setResult(1);
                        finish();
                    });
                    BaseSharePreferenceUtill.saveBooleanData(InMovieCreatingCommentActivity.this, "create_comment_first_back", true);
                } else {
                    setResult(1);
                    finish();
                }
            }

            @Override
            public boolean shwoDivider() {
                return true;
            }


        });
        topBarView.getTopBarTitle().setTextColor(getResources().getColor(R.color.color_e0e0e0));

        handler = new MyHandler();
        // Keeps the screen on while the task is polled and the video plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // One query is sent at once, then the first Handler tick comes after 2000 ms. Each tick
        // reschedules itself.
        if (!TextUtils.isEmpty(taskId)) {
            mPresenter.queryMagicState(taskId);
            handler.sendEmptyMessageDelayed(1, 2000);
        }

        // Without a passed-in model, a topic id is required to fetch one, or the screen closes.
        // With a model, missing ids are taken from it so later detail queries have them. For
        // example, a topic id of 12 becomes the string "12".
        if (movieModelBean == null) {
            if (TextUtils.isEmpty(topId)) {
                finish();
                return;
            }
            // The last argument is "0" here. returnMagicTaskState repeats this call with the
            // finished task's template video id.
            mPresenter.queryModelDetail(topId, templateId, "0", "0");
        } else {
            if (TextUtils.isEmpty(topId)) topId = movieModelBean.getTopicId() + "";
            if (TextUtils.isEmpty(templateId)) templateId = movieModelBean.getTemplateId() + "";
            setData();
        }
        if (!isFromFanCircle) {
            // Shows a tip dialog with the passed texts when content exists, otherwise a fixed
            // toast.
            if (!TextUtils.isEmpty(tipsContent)) {
                if (mPresenter != null) {
                    mPresenter.showDialogTip(tipsTitle, tipsContent);
                }
            }else{
                ToastUtil.showToast(this, R.string.topic_make);
            }
        }
        setFinishDialog();
    }

    private void setFinishDialog() {
        finishDialog = new DownloadVideoFinishDialog(this);
        finishDialog.setCallBackListener(new DownloadVideoFinishDialog.CallBackListener() {
            @Override
            public void onClickWeChat() {
                // Each button opens the third-party app only when it is installed; otherwise the
                // click does nothing.
                if (thirdUtil.isWeixinAppInstalled()) {
                    thirdUtil.onlyOpenWX();
                }
            }

            @Override
            public void onClickQQ() {
                if (thirdUtil.getTencent().isQQInstalled(InMovieCreatingCommentActivity.this)) {
                    thirdUtil.onlyOpenQQ();
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // isPort picks the container. Portrait puts the player back in the small slot, shows the
        // navigation keys and clears full-screen. Landscape moves it to the large slot and goes
        // full-screen. updateView runs only after the move.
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
        // A View can have only one parent and addView throws IllegalStateException otherwise, so
        // the player is detached first. The large container is visible only while it hosts the
        // player; moving into llSmallVideoView hides it.
        if (mVideoView.getParent() != null) {
            ((ViewGroup) mVideoView.getParent()).removeView(mVideoView); //不要忘记写了这句！
        }
        llParentView.addView(mVideoView);
        llLargeVideoView.setVisibility(llParentView == llLargeVideoView ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMessage(String message) {
        // Fails fast on a null message instead of showing an empty snackbar.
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
        finish();
    }

    @Override
    public void returnMagicTaskState(CreateMovieTaskBean taskBean) {
        // Called with each poll result; a null bean is ignored and polling continues. States 0 and
        // 1 load the header avatar once and keep the dot animation running. State 2 stops polling
        // and the animation, switches to the finished panel and refetches the detail with the
        // template video id. State 3 stops both and shows the error mark and text. Any other
        // status changes nothing.
        if (null == taskBean) return;
        this.taskBean = taskBean;
        int status = taskBean.getStatus();
        switch (status) {
            case 0:

                LogUtils.e("newVideo", "-->未处理");
                if (!setHeader) {
                    ImageLoadProxy.into(this, taskBean.getPicUrl(), getResources().getDrawable(R.drawable.ic_def_head), topProgressIv);
                    setHeader = true;
                }
                loadingAnimator();
                break;
            case TASK_STATE_PROCESSING:

                if (!setHeader) {
                    ImageLoadProxy.into(this, taskBean.getPicUrl(), getResources().getDrawable(R.drawable.ic_def_head), topProgressIv);
                    setHeader = true;
                }
                loadingAnimator();
                LogUtils.e("newVideo", "-->处理中");
                break;
            case 2:
                // Removing the queued tick ends the loop, because only a running handleMessage
                // reschedules. For example, a query at 2 s queues a tick for 3 s, and a finished
                // state arriving at 2.3 s drops it.
                if (handler.hasMessages(1)) {
                    handler.removeMessages(1);
                }
                if (valueAnimator != null && valueAnimator.isRunning()) {
                    valueAnimator.cancel();
                }
                creatingRl.setVisibility(View.GONE);
                makeFinishRl.setVisibility(View.VISIBLE);

                ImageLoadProxy.into(this, taskBean.getPicUrl(), getResources().getDrawable(R.drawable.ic_def_head), personCircle);
                ImageLoadProxy.into(this, taskBean.getPhtotoUrl(), getResources().getDrawable(R.drawable.ic_def_head), starCircle);
                templateVideoId = taskBean.getTemplateVideoId() + "";
                mPresenter.queryModelDetail(topId, templateId, "0", templateVideoId);
                // Clearing the flag makes the setData call triggered by the refetched detail fade
                // in the share view instead of logging the make event again.
                firstMake = false;
                break;
            case 3:
                if (handler.hasMessages(1)) {
                    handler.removeMessages(1);
                }
                LogUtils.e("newVideo", "-->处理失败");
                if (valueAnimator != null && valueAnimator.isRunning()) {
                    valueAnimator.cancel();
                }
                ivMakeError.setVisibility(View.VISIBLE);
                topProgressTv.setText("制作失败");
                break;

        }
    }

    @Override
    public void getModelDetail(InMovieModelBean bean) {
        // A null detail is ignored, leaving the previous model and views unchanged.
        if (null != bean) {
            movieModelBean = bean;
            setData();
        }
    }

    @Override
    public void onClick(View v) {
        // Unlike goToPublish, this passes no templateVideoId and no request code. onActivityResult
        // therefore never closes this screen for a publish started here.
        Intent intent = new Intent(this, PublishInMovieCommentActivity.class);
        intent.putExtra("detail", movieModelBean);
        startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void setData() {
        if (movieModelBean != null) {
            String topicTypeName = movieModelBean.getTopicTypeName();
            // The title first takes the topic type name, then the template name overwrites it when
            // present. Type "A" with template "B" shows "B"; type "A" with an empty template shows
            // "A".
            if (!TextUtils.isEmpty(topicTypeName)) {topBarView.getTopBarTitle().setText(topicTypeName) ;}
            commentTitleTv.setText(movieModelBean.getTopicTitle());
            String templateName = movieModelBean.getTemplateName();
            if (!TextUtils.isEmpty(templateName)) topBarView.getTopBarTitle().setText(templateName);
            countTv.setText(movieModelBean.getUsedNum() + "");
            tvTopicTypeName.setText(!TextUtils.isEmpty(movieModelBean.getTopicTypeName()) ? movieModelBean.getTopicTypeName() : "");
            tvTemplateName.setText(!TextUtils.isEmpty(movieModelBean.getTemplateName()) ? movieModelBean.getTemplateName() : "");
            // Empty strings replace missing URLs and names, so the player gets no nulls from these
            // fields.
            mVideoView.setData("", !TextUtils.isEmpty(movieModelBean.getVideoUrl()) ? movieModelBean.getVideoUrl() : "", !TextUtils.isEmpty(movieModelBean.getVideoBgPictureUrl()) ? movieModelBean.getVideoBgPictureUrl() : "", !TextUtils.isEmpty(movieModelBean.getTemplateName()) ? movieModelBean.getTemplateName() : "", false, false, true);
            shareView.setData(movieModelBean.getVideoUrl(), movieModelBean.getShareData(), new InMovieShareView.DownloadCallbackListener() {
                @Override
                public void downloadSuccess(int platformType, String savePath) {
                    // Type 6 only records the download result as an analytics event and returns.
                    // Types 2 and 4 show the finish dialog, whose buttons open the matching app.
                    // Other types do nothing.
                    if(platformType == 6){
                        Map<String,String> paramsMap = InMovieInsertPoint.createGeneryMap(movieModelBean);
                        paramsMap.put("download_state", "成功");
                        PribenixAgent.montiorSensors().track("ym_slqj_download", ArmsUtils.warpMap(paramsMap));
                        return;
                    }
                   if(platformType == 2 || platformType == 4){
                       finishDialog.show();
                   }

                }

                @Override
                public void downloadFail(int platformType, String errorMsg) {
                    if(platformType == 6){
                        Map<String,String> paramsMap = InMovieInsertPoint.createGeneryMap(movieModelBean);
                        paramsMap.put("download_state", "失败");
                        PribenixAgent.montiorSensors().track("ym_slqj_download", ArmsUtils.warpMap(paramsMap));
                    }
                }

                @Override
                public void goToPublish() {
                    // Request code 1000 lets onActivityResult close this screen when the publish
                    // screen returns result 1.
                    if(movieModelBean != null){
                        Intent intent = new Intent(InMovieCreatingCommentActivity.this,PublishInMovieCommentActivity.class);
                        intent.putExtra("detail",movieModelBean);
                        intent.putExtra("templateVideoId", templateVideoId);
                        startActivityForResult(intent, 1000);
                        InMovieInsertPoint.insetPointData(movieModelBean,"ym_slqjpost");
                    }

                }

                @Override
                public void clickSharePlatform(int platformType) {

                    // Types 1 to 5 map to fixed labels; any other type sends an empty share_type
                    // with the event.
                    String shareType = "";
                    switch(platformType){
                        case 1:
                            shareType ="抖音";
                            break;
                        case 2:
                            shareType ="微信";
                            break;
                        case 3:
                            shareType ="朋友圈";
                            break;
                        case 4:
                            shareType ="QQ";
                            break;
                        case 5:
                            shareType ="QQ空间";
                            break;

                        default:
                            break;
                    }
                    Map<String,String> paramsMap = InMovieInsertPoint.createGeneryMap(movieModelBean);
                    paramsMap.put("share_type", shareType);
                    PribenixAgent.montiorSensors().track("ym_slqj_share", ArmsUtils.warpMap(paramsMap));
                }



            });
            // On the first detail load only the make event is logged. The load after completion
            // makes the share view visible and fades its alpha from 0 to 1 over 1000 ms, linearly.
            if (!firstMake) {
                shareView.setVisibility(View.VISIBLE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(shareView, "alpha", 0, 1).setDuration(1000);
                animator.setInterpolator(new LinearInterpolator());
                animator.start();
            }else{
                InMovieInsertPoint.insetPointData(movieModelBean,"ym_slqj_make");
            }
        }
    }

    /**
     * Created in initData with the no-argument constructor, so it is bound to the calling thread's
     * Looper, the main thread here. Each message 1 queries the state and queues the next one a
     * second later. Polling continues until returnMagicTaskState or onDestroy removes the pending
     * message.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Guarded by the non-empty taskId check in initData, so the string conversion
                // never sees null here.
                mPresenter.queryMagicState(taskId + "");
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    }

    /**
     * Cycled by loadingAnimator to show one, two or three dots after the creating text.
     */
    private String[] dotText = new String[]{" . ", " .. ", " ..."};

    private void loadingAnimator() {
        // Built once and reused; later calls only start it again. ofInt(0, 3) yields 0 to 3 over
        // 1000 ms, and index % 3 folds 3 back to the first text. The values 0, 1, 2, 3 therefore
        // show one, two, three and then one dot.
        if (null == valueAnimator) {
            valueAnimator = ValueAnimator.ofInt(0, 3).setDuration(1000);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.addUpdateListener(animation -> {
                int index = (Integer) animation.getAnimatedValue();
                topProgressTv.setText("制作中" + dotText[index % dotText.length]);
            });
        }
        valueAnimator.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
         // Closes this screen too when the publish screen opened from goToPublish reports result
         // 1.
         if(requestCode == 1000 && resultCode == 1){
             finish();
         }
    }

    @Override
    public void onBackPressed() {
        // Same confirmation as the top bar's back button. Otherwise result 1 is set before the
        // default back handling finishes the activity.
        if (!isFromFanCircle && creatingRl.getVisibility() == View.VISIBLE) {
            noticeDialog.setCreatingNoticeShow(() -> {
                setResult(1);
                finish();
            });
            BaseSharePreferenceUtill.saveBooleanData(InMovieCreatingCommentActivity.this, "create_comment_first_back", true);
        } else {
            setResult(1);
            super.onBackPressed();
        }
    }

    /**
     * No loading indicator is shown for presenter calls; the creating panel shows progress
     * instead.
     */
    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }
}
