/*
 * Entry screen that may play an entrance ad animation and then routes to a room screen through
 * ARouter. initData reads the target path, room id, room type and extras from the intent, and
 * setAdBean then starts the animation when the shared AdClient holds an entrance video, or calls
 * direct at once. direct enters right away for room type 0 or 5, or else asks the presenter for
 * the room status, which arrives in setRoomStatus and may replace the target path. enter navigates
 * with the original extras and always finishes this activity, so the screen is one-shot.
 */
package com.pribenix.adlib.mvp;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.MMLog;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.adlib.AdClient;
import com.pribenix.adlib.R;
import com.pribenix.adlib.bean.AdBean;
import com.pribenix.adlib.bean.RoomStatusBean;
import com.pribenix.adlib.di.component.DaggerAdEnterComponent;
import com.pribenix.adlib.widget.EntranceAnimView;

/**
 * 广告入口
 */
@Route(path = "/advert/enter")
public class AdEnterActivity extends BaseActivity<AdEnterPresenter> implements EntranceAnimView.EntranceAnimListener, AdEnterContract.View {

    MMLog mmLog = new MMLog("ad_log");
    
    /**
     * Route to open, taken from the intent and possibly replaced in setRoomStatus; an empty value
     * makes enter show the "活动已结束" (activity has ended) toast instead of navigating.
     */
    private String enterPath;
    /**
     * All intent extras, captured only when enterPath is present, and forwarded to the target
     * route.
     */
    private Bundle enterBundle;

    //房间类型
    private int roomType;
    /**
     * Sent with the presenter's room status request.
     */
    private String roomId;
    private EntranceAnimView mEntranceAnimView;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the component with the app graph and this activity as the view, then injects
        // mPresenter, which direct later uses.
        DaggerAdEnterComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_ad_enter;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        SystemUtils.setStatusBarBg(this, Color.TRANSPARENT);
        super.initView(savedInstanceState);
        mEntranceAnimView = findViewById(R.id.entrance_anim_view);
        // This activity receives entranceAnimCountDownFinish when the animation ends.
        mEntranceAnimView.setEntranceAnimListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("enterPath")) {
                enterPath = intent.getStringExtra("enterPath");
                enterBundle = intent.getExtras();
                mmLog.v(enterPath);
            }

            if (intent.hasExtra("roomId")) {
                roomId = intent.getStringExtra("roomId");
            }
            if (intent.hasExtra("roomType")) {
                // A missing extra leaves roomType at 0, which direct treats like type 5 and enters
                // without a status request.
                roomType = intent.getIntExtra("roomType", 0);
            }
        }

        // Runs after the intent fields are set, because setAdBean and direct branch on roomType.
        setAdBean(AdClient.getInstance().getAdBean());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mEntranceAnimView != null) {
            // Lifecycle is forwarded so the animation can pause and resume with the activity.
            mEntranceAnimView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mEntranceAnimView != null) {
            mEntranceAnimView.onPause();
        }
    }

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
    public void setAdBean(AdBean adBean) {
        mmLog.v("setAdBean");
        if (adBean != null && adBean.enterVideo != null) {
            // Type 5 uses the book event, all other types the name event with roomType; the begin
            // events carry 2, 1 and the end events 2, 2.
            if (5 == roomType) {
                AdClient.getInstance().trackBookEvent("AD_bc_begin_watch_enterCG", 2, 1);
            } else {
                AdClient.getInstance().trackNameEvent("AD_gm_begin_watch_enterCG", 2, 1, roomType);
            }
            // Routing waits for entranceAnimCountDownFinish from the view.
            mEntranceAnimView.initData(adBean.enterVideo);
        } else {
            // No ad or no entrance video: go straight to routing.
            direct();
        }
    }

    @Override
    public void setRoomStatus(RoomStatusBean statusBean) {
        mmLog.v("setRoomStatus");
        // Path table by room type, interaction type and status. Example: type 1 with no
        // interactionType extra (so "0") and status 3 gives the SpecialLiveAfterActivity route;
        // type 3 with "1" and status 0 or 3 gives PremiereVideoLiveActivity. Status 4 clears the
        // path, and any status, room type or interaction type not listed keeps the path from the
        // intent.
        if (1 == roomType) {
            String interactionType = getInteractionType();
            if (TextUtils.equals(interactionType,"0")){
                if (statusBean.getStatus() == 0) {
                    enterPath = "/videosession/SpecialLiveBeforeActivity";
                } else if (statusBean.getStatus() == 1) {
                    enterPath = "/videosession/KolLiveActivity";
                } else if (statusBean.getStatus() == 3) {
                    enterPath = "/videosession/SpecialLiveAfterActivity";
                } else if (statusBean.getStatus() == 4) {
                    enterPath = "";
                }
            }else if (TextUtils.equals(interactionType,"1")){
                if (statusBean.getStatus() == 0 || statusBean.getStatus() == 3) {
                    enterPath = "/videosession/SpecialVideoLiveActivity";
                } else if (statusBean.getStatus() == 1) {
                    enterPath = "/videosession/KolLiveActivity";
                } else if (statusBean.getStatus() == 4) {
                    enterPath = "";
                }
            }

        } else if (4 == roomType) {
            if (statusBean.getStatus() == 0) {
                enterPath = "/videosession/LiveBeforeActivity";
            } else if (statusBean.getStatus() == 1) {
                enterPath = "/videosession/CrowdLiveActivity";
            } else if (statusBean.getStatus() == 3) {
                enterPath = "/videosession/CrowdLiveAfterActivity";
            } else if (statusBean.getStatus() == 4) {
                enterPath = "";
            }
        } else if (3 == roomType) {
            String interactionType = getInteractionType();
            if (TextUtils.equals(interactionType,"0")){
                if (statusBean.getStatus() == 0) {
                    enterPath = "/videosession/PremiereBeforeLiveActivity";
                } else if (statusBean.getStatus() == 1) {
                    enterPath = "/videosession/PremiereLiveActivity";
                } else if (statusBean.getStatus() == 3) {
                    enterPath = "/videosession/PremiereAfterLiveActivity";
                } else if (statusBean.getStatus() == 4) {
                    enterPath = "";
                }
            }else if (TextUtils.equals(interactionType,"1")){
                if (statusBean.getStatus() == 0 || statusBean.getStatus() == 3) {
                    enterPath = "/videosession/PremiereVideoLiveActivity";
                } else if (statusBean.getStatus() == 1) {
                    enterPath = "/videosession/PremiereLiveActivity";
                } else if (statusBean.getStatus() == 4) {
                    enterPath = "";
                }
            }

        }
        // Reached for every room status, even when no branch above matched.
        enter();
    }
    private String getInteractionType(){
        // Defaults to "0" when the extra is absent.
        return getIntent().hasExtra("interactionType") ? getIntent().getStringExtra("interactionType") : "0";
    }
    @Override
    public void direct() {
        mmLog.v("direct");
        // Types other than 0 and 5 need the room status first; the result is handled in
        // setRoomStatus, which then calls enter.
        if (0 != roomType && 5 != roomType) {
            if (mPresenter != null) {
                mmLog.v("getRoomStatus");
                mPresenter.getRoomStatus(roomId, false);
            }
        } else {
            enter();
        }
    }

    @Override
    public void entranceAnimCountDownFinish() {
        mmLog.v("entranceAnimCountDownFinish");
        if (roomType == 5) {
            AdClient.getInstance().trackBookEvent("AD_bc_end_watch_enterCG", 2, 2);
        } else {
            AdClient.getInstance().trackNameEvent("AD_gm_end_watch_enterCG", 2, 2, roomType);
        }
        // Reports "2" through AdClient after tracking the end event and before routing.
        AdClient.getInstance().report("2");
        direct();
    }

    private void enter() {
        if (!TextUtils.isEmpty(enterPath)) {
            mmLog.v("enter");
            Postcard postcard = ARouter.getInstance().build(enterPath);
            // The captured extras are forwarded so the target screen sees the same intent data.
            postcard.with(enterBundle);
            // greenChannel makes ARouter skip its interceptors for this navigation.
            postcard.greenChannel();
            postcard.navigation(this);
        } else {
            ToastUtil.showToast(this, "活动已结束");
        }

        // Runs on both branches, so this screen never stays open after routing or after the toast.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mEntranceAnimView != null) {
            // Frees the animation view when the activity is destroyed.
            mEntranceAnimView.release(true);
        }
    }
}
