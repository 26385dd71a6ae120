/*
 * Builds a full-screen picture preview on top of GPreviewActivity. onCreate reads Intent extras,
 * then sets up a styled top bar whose back arrow plays the exit transition, and a buy button. The
 * buy button posts a SKU_BUY_WINDOW MessageEvent on the default EventBus and closes the screen.
 * The activity registers itself as the image-tap listener on the preview fragments, and a tap
 * toggles the overlay views. The IView callbacks are empty, and provideLifecycleSubject exposes a
 * BehaviorSubject of activity events.
 */
package com.pribenix.mainticket.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.integration.lifecycle.ActivityLifecycleable;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.mvp.IView;
import com.jess.arms.utils.Nav;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.utils.CommentUtils;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.zoomimage.GPreviewActivity;
import com.pribenix.baseui.view.widget.zoomimage.view.BasePhotoFragment;
import com.pribenix.mainticket.R;
import com.pribenix.mainticket.bean.VideoDetailBean;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CustomPictureActivity extends GPreviewActivity implements IView, ActivityLifecycleable, BasePhotoFragment.ImgviewOnClickListener   {

    private List<VideoDetailBean.VideoSonBean> photoList;
    private String title;
    private String film_name_cn;
    private String film_spu;
    private String film_com_type;
    private RelativeLayout photoRlView;
    private TextView pictureBuy;
    private String fromH5;
    TopBarView photoTopbar;
    /**
     * Handed to lifecycle-aware consumers through provideLifecycleSubject.
     */
    private final BehaviorSubject<ActivityEvent> mLifecycleSubject = BehaviorSubject.create();

    @Override
    public int setContentLayout() {
        return R.layout.activity_look_big_picture;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate, so title and fromH5 are set before the top bar and buy
        // button read them.
        getIntentData();

        photoRlView = findViewById(R.id.picture_rl_view);
        photoTopbar = findViewById(R.id.photo_topbar);
        // Sets a white title and black background, then applies the gradient drawable as the
        // background resource.
        photoTopbar.setTitleColor(R.color.white);
        photoTopbar.setBgColor(R.color.black);
        photoTopbar.setBgRes(R.drawable.shape_gradient_top);

        photoTopbar.initTopbar(R.drawable.ic_back, title, null   , new TopbarClick() {
            @Override
            public void leftImgClick() {
                // The back arrow calls transformOut from the superclass instead of finish.
                transformOut();
            }
        });

        pictureBuy = findViewById(R.id.picture_buy);
        // Opened from H5: no buy button
        if("fromH5".equals(fromH5)) {
            // fromH5 is compared against the literal "fromH5". A null or different value leaves
            // the button visible.
            pictureBuy.setVisibility(View.GONE);
        } else {
            pictureBuy.setVisibility(View.VISIBLE);
        }
        pictureBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Posts the event with two empty strings for any MessageEvent subscriber on the
                // default bus, then closes this screen.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.SKU_BUY_WINDOW,"",""));
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // A null or empty fragment list is skipped. Otherwise every fragment gets this activity as
        // its tap listener.
        if (fragments != null && fragments.size() > 0) {
            for (int i = 0; i < fragments.size(); i++) {
                fragments.get(i).setImgviewOnClickListener(this);
            }
        }
    }

    /**
     * Each field is set only when its extra is present and otherwise keeps its previous value,
     * null on first use.
     */
    public void getIntentData() {
        Intent intent = getIntent();
        if (intent.hasExtra("photoList")) {
            // This is an unchecked cast of the serialized extra to a list of VideoSonBean.
            photoList = (List<VideoDetailBean.VideoSonBean>) intent.getSerializableExtra("photoList");
        }
        if (intent.hasExtra("film_name_cn")){
            film_name_cn = intent.getStringExtra("film_name_cn");
        }
        if (intent.hasExtra("film_spu")){
            film_spu = intent.getStringExtra("film_spu");
        }
        if (intent.hasExtra("film_com_type")){
            film_com_type = intent.getStringExtra("film_com_type");
        }
        if (intent.hasExtra("title")){
            title = intent.getStringExtra("title");
        }
        if(intent.hasExtra("fromH5")){
            fromH5 = intent.getStringExtra("fromH5");
        }
    }

    @Override
    public Subject<ActivityEvent> provideLifecycleSubject() {
        return mLifecycleSubject;
    }

    /**
     * These IView callbacks do nothing on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {

    }



    @Override
    public void launchActivity(Intent intent) {

    }

    @Override
    public void killMyself() {

    }

    @Override
    public void imgviewClick() {
        // Each view is toggled on its own. VISIBLE becomes GONE, and any other state, INVISIBLE
        // included, becomes VISIBLE.
        photoRlView.setVisibility(photoRlView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        ltAddDot.setVisibility(ltAddDot.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the tap listener on the first fragment only.
        if (fragments != null && fragments.size() > 0) {
            fragments.get(0).setImgviewOnClickListener(null);
        }
    }

    /**
     * Returns true only when a user is present. Otherwise it opens the phone-auth route with
     * fromWhere 2 when that is enabled, or the login screen with 2, and returns false in either
     * case.
     */
    public boolean checkLogin() {
        if (LoginUtil.haveUser()) {
            return true;
        } else if (CommentUtils.isOpenPhoneAuth(this)) {
            ARouter.getInstance().build("/passport/PhoneAuthActivity").withInt("fromWhere", 2).navigation(this);
        } else {
            Nav.toLogin(this,2);
        }
        return false;
    }
}
