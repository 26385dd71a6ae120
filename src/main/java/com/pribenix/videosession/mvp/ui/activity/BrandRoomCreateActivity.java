/*
 * Walks the user through creating a room in two steps inside one fragment container: a
 * film-picking fragment, then a hall-picking fragment with an agreement checkbox. The bottom
 * button reads next step or create to match the step. On the hall step, onClick either routes to
 * payment when the chosen hall has a positive price or asks the presenter to create the room
 * directly. Payment results arrive over EventBus as an order id and number, and onResume then
 * requests creation with them. createHallSuccess marks success so the following resume closes the
 * screen, and confirmFinish steps back from hall to film when no film id was passed in.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.passport.scene.LivePlayerRequestCotroller;
import com.pribenix.videosession.R;
import com.pribenix.videosession.di.component.DaggerBrandRoomCreateComponent;
import com.pribenix.videosession.mvp.contract.BrandRoomCreateContract;
import com.pribenix.videosession.mvp.presenter.BrandRoomCreatePresenter;
import com.pribenix.videosession.mvp.ui.fragment.PrivateBrandSelectFragment;
import com.pribenix.videosession.mvp.ui.fragment.PrivateFilmSelectFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/videosession/BrandRoomCreateActivity")
public class BrandRoomCreateActivity extends BaseActivity<BrandRoomCreatePresenter> implements BrandRoomCreateContract.View,View.OnClickListener {
    public static final String TAG = "BrandRoomTAG";
    public CheckBox mAgreeCheck;
    public TextView mAgreeLink;
    public TextView mCreateRoom;
    private TopBarView mTopBarView;
    private LinearLayout llAgree;
    /**
     * Set by createHallSuccess; once true, onResume finishes the activity instead of creating the
     * room again.
     */
    private boolean isCreateSuc = false;
    /**
     * Filled with mOrderId from a PAY_SUCCESS event in onEvent; onResume only calls createHallRoom
     * when both are non-empty.
     */
    private String mOrderNo;
    private String mOrderId;
    private String createType = "0";
    /**
     * Empty means the flow starts on the film step; a non-empty id from the intent opens the hall
     * step first and makes back finish directly.
     */
    public String filmId = "";
    private FragmentManager mFragmentManager;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerBrandRoomCreateComponent .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Registers for EventBus and reads the extras before super.onCreate so the subscription and
     * filmId are in place before the base setup runs; the fragment fields are initialized with the
     * instance, so they already exist here even though they are declared at the end.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        mFragmentManager=getSupportFragmentManager();
        getIntentExtra();
        super.onCreate(savedInstanceState);
    }

    /**
     * Each default is overwritten only when its extra exists, so a missing key keeps createType
     * "0" and filmId empty.
     */
    private void getIntentExtra() {
        if (getIntent() == null){
            return;
        }
        if (getIntent().hasExtra("createType")){
            createType = getIntent().getStringExtra("createType");
        }
        if (getIntent().hasExtra("filmId")){
            filmId = getIntent().getStringExtra("filmId");
        }
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.activity_brand_room_create;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTopBarView = (TopBarView) findViewById(R.id.topbar);
        mCreateRoom = (TextView) findViewById((R.id.btn_create));
        llAgree = (LinearLayout)findViewById(R.id.ll_agree);
        mAgreeCheck = (CheckBox) findViewById(R.id.cb_agree);
        mAgreeLink = (TextView) findViewById(R.id.tv_agreement);

        mTopBarView.initTopbar(0, getString(R.string.create_room_create_session), "", new TopbarClick() {
            @Override
            public void leftImgClick() {
                super.leftImgClick();
                confirmFinish();
            }

            @Override
            public void rightImgClick() {
                super.rightImgClick();
            }
        });
        mTopBarView.getTopBarTitle().setTextColor(Color.parseColor("#FFFFFF"));
        mTopBarView.setBgColor(R.color.color_161616);

        mAgreeLink.setOnClickListener(this);
        mCreateRoom.setOnClickListener(this);

        // Re-evaluates the button whenever the agreement box toggles, because on the hall step the
        // checkbox gates enabling.
        mAgreeCheck.setOnCheckedChangeListener((buttonView,isChecked)-> {
            checkCreateBtn();
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
        Map maps = new HashMap();
        PribenixAgent.montiorSensors().track("baochang_enter_creating_baochang",maps);
    }

    /**
     * Chooses the first step; addFragment also sets the button text and agreement-row visibility
     * for that step.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if(TextUtils.isEmpty(filmId)){
            addFragment(filmSelectFragment,PrivateFilmSelectFragment.TAG);
        }else{
            addFragment(brandSelectFragment,PrivateBrandSelectFragment.TAG);
        }

    }

    /**
     * Every exit path, including each early return, reports the click to the auto-track helper, so
     * any new return must keep that call.
     */
    @Override
    public void onClick(View v) {
        // Repeated taps inside the fast-click window are dropped here.
        if (DoubleClickUtils.isFastClick()){
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v == mCreateRoom) {
            // A user who is not logged in is sent to login and nothing else happens.
            if (!LoginUtil.haveUser()) {
                Nav.toLogin(getBaseContext(),2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // A film is required on both steps, because the payment and creation calls below read
            // its ids.
            if(filmSelectFragment.mCurFilm==null){
                ToastUtil.showToast(this,"还未选择影片");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Film step visible: hide it and reveal the hall step, adding it the first time, then
            // ask it to load its data.
            if(filmSelectFragment.isAdded()&&filmSelectFragment.isVisible()){
               hideFragment(PrivateFilmSelectFragment.TAG);
               if(brandSelectFragment.isAdded()){
                   showFragment(PrivateBrandSelectFragment.TAG);
               }else{
                   addFragment(brandSelectFragment,PrivateBrandSelectFragment.TAG);
               }
               if(filmSelectFragment.isAdded()){
                   brandSelectFragment.getData();
               }
                PribenixAgent.montiorSensors().track("cbc_xyb_click", new HashMap<>());
            }else if(brandSelectFragment.isAdded()&&brandSelectFragment.isVisible()) {

                // Hall step: both a hall and the agreement must be set before anything is charged
                // or created.
                if (brandSelectFragment.mCurBrand == null) {
                    ToastUtil.showToast(this, "还未选择品牌厅");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (!mAgreeCheck.isChecked()) {
                    ToastUtil.showToast(this, getString(R.string.create_room_please_check_agreement));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The hall price string is parsed as an int; a positive value such as "30" goes to
                // payment, while "0" creates the room at once. After payment, the result comes
                // back through onEvent and onResume.
                if (Integer.valueOf(brandSelectFragment.mCurBrand.getRealPrice())>0) {
                    // roomType 5 and buyNum 2 are fixed values sent to the payment page, along
                    // with the film's spu and sku ids and the hall id.
                    ARouter.getInstance().build("/pay/PayActivity")
                            .withString("spuId", filmSelectFragment.mCurFilm.getFilmSpuId())
                            .withString("skuId", filmSelectFragment.mCurFilm.getFilmSkuId())
                            .withString("hallId", String.valueOf(brandSelectFragment.mCurBrand.getHallId()))
                            .withString("roomType", String.valueOf(5))
                            .withString("buyNum", String.valueOf(2))
                            .withString("source", "BrandRoomCreateActivity")
                            .navigation();
                } else {
                    // Free path: the order number and order id are passed as empty strings.
                    if (mPresenter != null) {
                        mPresenter.createHallRoom(
                                Long.valueOf(filmSelectFragment.mCurFilm.getFilmId()),
                                filmSelectFragment.mCurFilm.getFilmSpuId(),
                                Integer.valueOf(filmSelectFragment.mCurFilm.getFilmSkuId()),
                                 "",
                                 "",
                                brandSelectFragment.mCurBrand.getHallId()
                        );
                    }
                }
                // Building the analytics map is wrapped so that a failure there cannot stop the
                // click handling.
                try {
                    Map map = new HashMap();
                    map.put("film_id", filmSelectFragment.mCurFilm.getFilmId());
                    map.put("film_name", filmSelectFragment.mCurFilm.getFilmName());
                    map.put("hall_id", String.valueOf(brandSelectFragment.mCurBrand.getHallId()));
                    map.put("hall_name", brandSelectFragment.mCurBrand.getHallName());
                    PribenixAgent.montiorSensors().track("baochang_creating_confirm", ArmsUtils.warpMap(map));
                }catch (Exception e){
                    e.printStackTrace();
                }
                PribenixAgent.montiorSensors().track("cbc_cjbc_click", new HashMap<>());
            }
        }else if (v == mAgreeLink) {
            // The agreement URL comes from the link view's tag and is URL-decoded as UTF-8 before
            // it opens in a web page; a missing or non-string tag does nothing.
            if (v.getTag() != null && v.getTag() instanceof String) {
                String link = null;
                try {
                    link = URLDecoder.decode((String) v.getTag(), "UTF-8");
                    Nav.geToWEB(this, getString(com.pribenix.passport.R.string.my_service_agreement), link);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Film step: enabled only once a film is chosen. Any other state is treated as the hall step:
     * enabled only when a hall is chosen and the agreement is checked, otherwise greyed and
     * disabled. Each state sets its own background and text color.
     */
    public void checkCreateBtn() {
        if(filmSelectFragment.isAdded()&&filmSelectFragment.isVisible()){
            if(filmSelectFragment.mCurFilm!=null){
                mCreateRoom.setEnabled(true);
                mCreateRoom.setBackgroundResource(R.drawable.ic_private_create_bg);
                mCreateRoom.setTextColor(Color.parseColor("#40373E"));
            }else{
                mCreateRoom.setEnabled(false);
                mCreateRoom.setBackground(getResources().getDrawable(R.drawable.btn_big_gray));
                mCreateRoom.setTextColor(Color.parseColor("#666666"));
            }
        }else{
            if (brandSelectFragment.mCurBrand != null) {
                mCreateRoom.setEnabled(mAgreeCheck.isChecked());
                if (mAgreeCheck.isChecked()) {
                    mCreateRoom.setBackgroundResource(R.drawable.ic_private_create_bg);
                    mCreateRoom.setTextColor(Color.parseColor("#40373E"));
                } else {
                    mCreateRoom.setBackground(getResources().getDrawable(R.drawable.btn_big_gray));
                    mCreateRoom.setTextColor(Color.parseColor("#666666"));
                }
            } else {
                mCreateRoom.setEnabled(false);
                mCreateRoom.setBackground(getResources().getDrawable(R.drawable.btn_big_gray));
                mCreateRoom.setTextColor(Color.parseColor("#666666"));
            }
        }
    }

    /**
     * Replaced on each showLoading; hideLoading closes whichever dialog was created last.
     */
    private Dialog loadingDialog;

    @Override
    public void showLoading() {
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
    }

    @Override
    public void showMessage(@NonNull  String message) {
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
     * Runs on every resume, including the return from the payment page. It does nothing until both
     * a film and a hall are chosen, and after a success it closes the screen. Otherwise, with an
     * order id and number from a payment event, it asks the presenter to create the room using
     * them.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(filmSelectFragment.mCurFilm==null)
            return;
        if(brandSelectFragment.mCurBrand==null)
            return;

        if (isCreateSuc) {
            finish();
            return;
        }
        if (mPresenter != null && !TextUtils.isEmpty(mOrderNo) && !TextUtils.isEmpty(mOrderId)) {
            mPresenter.createHallRoom(
                    Long.valueOf(filmSelectFragment.mCurFilm.getFilmId()),
                    filmSelectFragment.mCurFilm.getFilmSpuId(),
                    Integer.valueOf(filmSelectFragment.mCurFilm.getFilmSkuId()),
                    mOrderNo,
                    mOrderId,
                    brandSelectFragment.mCurBrand.getHallId()
            );
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Marks success so the next onResume finishes, requests access to the new room by its id, logs
     * the film and hall when they are set, and broadcasts a hall-room-created event.
     */
    @Override
    public void createHallSuccess(int roomId) {
        isCreateSuc = true;
        new LivePlayerRequestCotroller(this, String.valueOf(roomId)).roomAccess();

        Map map = new HashMap();
        map.put("room_id", String.valueOf(roomId));
        if (filmSelectFragment.mCurFilm != null) {
            map.put("film_id", filmSelectFragment.mCurFilm.getFilmId());
            map.put("film_name", filmSelectFragment.mCurFilm.getFilmName());
        }
        if(brandSelectFragment.mCurBrand != null){
            map.put("hall_id", String.valueOf(brandSelectFragment.mCurBrand.getHallId()));
            map.put("hall_name", brandSelectFragment.mCurBrand.getHallName());
        }
        PribenixAgent.montiorSensors().track("baochang_creating_success", ArmsUtils.warpMap(map));


        EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_HALL_ROOM_CREATE, null));


    }


    /**
     * Delivered on the main thread. For a PAY_SUCCESS event whose argument is a HashMap containing
     * orderId, it keeps the order id and number for onResume; orderNo has no key check of its own
     * and may be null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event.code == MessageEvent.PAY_SUCCESS) {
            if (event.getArg() != null && event.getArg() instanceof HashMap) {
                HashMap map = (HashMap) event.getArg();
                if (map.containsKey("orderId")) {
                    mOrderId = (String) map.get("orderId");
                    mOrderNo = (String) map.get("orderNo");
                }
            }
        }
    }

    /**
     * With no film id passed in, back from the visible hall step returns to the film step; in
     * every other case the activity finishes.
     */
    public void confirmFinish() {
        if(TextUtils.isEmpty(filmId)){
            if(brandSelectFragment.isAdded()&&brandSelectFragment.isVisible()){
                hideFragment(PrivateBrandSelectFragment.TAG);
                showFragment(PrivateFilmSelectFragment.TAG);
            }else{
                finish();
            }
        }else{
            finish();
        }
    }

    /**
     * Adds the fragment only once. The label and agreement row are updated even when the fragment
     * is already added, so a repeat call still switches the step's UI, though it does not show a
     * hidden fragment.
     */
    public void addFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (!fragment.isAdded()) {
            transaction.add(R.id.fragment_content, fragment, tag);
            transaction.commit();
        }
        if (tag.equals(PrivateFilmSelectFragment.TAG)) {
            llAgree.setVisibility(View.GONE);
            mCreateRoom.setText(getString(R.string.create_room_next_step));
        }else{
            mCreateRoom.setText(getString(R.string.create_room_create_session));
            llAgree.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a hidden fragment found by its tag and, like addFragment, sets the label and agreement
     * row for the film or hall step.
     */
    public void showFragment(String tag){
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        Fragment fragment = mFragmentManager.findFragmentByTag(tag);
        if (fragment != null && fragment.isHidden()){
            transaction.show(fragment);
            transaction.commit();
        }
        if (tag.equals(PrivateFilmSelectFragment.TAG)) {
            mCreateRoom.setText(getString(R.string.create_room_next_step));
            llAgree.setVisibility(View.GONE);
        }else{
            mCreateRoom.setText(getString(R.string.create_room_create_session));
            llAgree.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the fragment without touching the label or agreement row, so callers follow up with
     * showFragment or addFragment.
     */
    public void hideFragment(String tag){
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        Fragment fragment = mFragmentManager.findFragmentByTag(tag);
        if (fragment != null && !fragment.isHidden()){
            transaction.hide(fragment);
            transaction.commit();
        }
    }

    /**
     * Created with the activity, so every method dereferences them without null checks; the chosen
     * film and hall are read from their mCurFilm and mCurBrand.
     */
    public PrivateFilmSelectFragment filmSelectFragment = PrivateFilmSelectFragment.newInstance();
    public PrivateBrandSelectFragment brandSelectFragment = PrivateBrandSelectFragment.newInstance();
}
