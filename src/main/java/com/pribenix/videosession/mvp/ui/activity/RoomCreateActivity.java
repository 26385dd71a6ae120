/*
 * Drives the form for creating a viewing room. It reads the entry mode from the launching Intent
 * and asks the presenter for base data: films, themes, head-count options, invitation templates,
 * address and tip text. getRoomDataSuccess fills the form from the reply, and each edit calls
 * enableCreateButton, which hands the current form values and the button to the presenter.
 * Pressing create passes a login gate and the agreement box, then creates the room at once or, for
 * roomType 2, first shows a ticket dialog that may send the user to payment. EventBus events bring
 * back the chosen template, a finished payment and a login, and analytics entries keyed by
 * pointType are recorded along the way.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.analytics.util.PointMapUtils;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.utils.CommentUtils;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.AvailableTicketNumBean;
import com.pribenix.videosession.bean.ExistRoomBean;
import com.pribenix.videosession.bean.FilmBean;
import com.pribenix.videosession.bean.RoomBaseDataBean;
import com.pribenix.videosession.bean.RoomCreateBean;
import com.pribenix.videosession.di.component.DaggerRoomCreateComponent;
import com.pribenix.videosession.mvp.contract.RoomCreateContract;
import com.pribenix.videosession.mvp.presenter.RoomCreatePresenter;
import com.pribenix.videosession.utils.RoomCreateUIHelper;
import com.pribenix.videosession.view.RoomCreateDialog;
import com.pribenix.videosession.view.SocialDialog;
import com.pribenix.videosession.widget.FilmListComponent;
import com.pribenix.videosession.widget.RoomIntroEditText;
import com.pribenix.videosession.widget.RoomThemeEditText;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under this router path so other modules can open it through ARouter; the Intent
 * extras FROM_SOURCE, FROM_POSITION, type, SPU_ID and TARGET_ID read in initData set its mode.
 */
@Route(path = "/videosession/RoomCreateActivity")
public class RoomCreateActivity extends BaseActivity<RoomCreatePresenter> implements RoomCreateContract.View, View.OnClickListener {

    private static final String TAG = "RoomCreateActivity";
    /**
     * 最少可用门票数
     */
    private static final int MIN_TICKET_NUM = 2;

    private RelativeLayout rlRoot;
    private LinearLayout llAddFilm;//未选影片时显示
    private RelativeLayout rlFilmInfo;//已选影片时显示
    private TextView tvFilmName;
    private TextView tvAvailableTicket;//门票数
    private TextView tvOfflineTime;//下线时间
    private ImageView ivCover;
    private TextView tvInvitationTemplate;//邀请函
    private LinearLayout llPickTime;
    private TextView tvPickTime;
    private RoomThemeEditText etTheme;
    private TextView tvExchangeTheme;//换一换
    private LinearLayout llNum;
    private TextView tvNum;
    private LinearLayout llIntro;
    private RoomIntroEditText etIntro;
    private ImageView ivLocation;
    private TextView tvLocation;
    private LinearLayout llClose;//关闭定位
    private Button btnCreate;//创建频道按钮
    private TextView tvTip;
    private CheckBox cbSync;
    private CheckBox cbAgree;
    private LinearLayout llAgree;
    /**
     * Set on every onResume and read in onStop, so each analytics dwell entry covers one
     * resume-to-stop span rather than the whole life of the screen.
     */
    private long startTime;

    /**
     * 影片下拉弹窗所选影片在传回列表中的位置
     */
    private int selectedFilmIndex = -1;
    /**
     * Film the room will be created for. It stays null until base data flags a film as selected or
     * the user picks one in the film popup, and createRoom, the ticket dialog and the payment jump
     * read its ids.
     */
    private FilmBean roomFilmBean;//所选影片信息
    /**
     * Form values are kept as strings because they go to the presenter as strings; an empty string
     * means nothing has been chosen yet.
     */
    private String roomUserNum = ""; //最大人数
    /**
     * Start time as decimal epoch milliseconds, written only by the time picker callback with
     * seconds and milliseconds cut to zero.
     */
    private String roomBeginTime = "";//开始时间
    /**
     * Defaults to the first server template in getRoomDataSuccess and is overwritten by the
     * template screen's event.
     */
    private String roomTemplateId = "";//邀请函模板id
    /**
     * Sent by createRoom; the close-location button resets it to empty, so a room can be created
     * without an address.
     */
    private String roomAddress = "";//位置
    /**
     * 区分入口
     * 0：预告影院
     * 1：默认
     */
    private int fromSource = 1;
    /**
     * 房间入口位置区分
     */
    private int fromPosition = 0;
    /**
     * 房间类型
     * 1：多人影院
     * 2：预约1v1
     * 4：拓展影院
     */
    private int roomType = 1;
    /**
     * Film product id passed to every base-data and permission request; empty when the Intent has
     * no SPU_ID.
     */
    private String spuId = "";
    /**
     * Forwarded unchanged both in the create request and to the 1v1 screen after creation.
     */
    private String targetId = "";


    /**
     * Latest type 0 reply. It is handed whole to the template screen, read for the agreement link
     * and used by createRoom for its custom-theme check.
     */
    private RoomBaseDataBean baseDataBean;
    /**
     * Film list from the last base-data reply; selectedFilmIndex is a position in this list and
     * the film popup picks from it.
     */
    private List<FilmBean> filmList;
    /**
     * Pool for the random theme pick. It is seeded from the local array in initData and replaced
     * only when the server sends a non-empty list.
     */
    private List<RoomBaseDataBean.NameListBean> nameList;
    private List<RoomBaseDataBean.InviteTemplateListBean> templateList = new ArrayList<>();
    /**
     * Local fallback themes. initData turns them into name beans with ids 1 to 14, so a theme can
     * be shown before any reply arrives.
     */
    private String[] themes = {
            "真朋友，一起看片儿",
            "硬核兄弟团，带秀观影",
            "好闺蜜，看电影也要在一起",
            "看电影，将亲情进行到底",
            "今晚，陪爸妈看电影",
            "不常回家，就一起看电影",
            "属于咱俩的电影院，快来",
            "世界很大，我们世界很小",
            "在电影院说悄悄话",
            "官宣，这是我俩的爱情主场",
            "有些事，就得背着老板做",
            "寻对的人，看对味的电影",
            "幸会，原来你也爱这部电影",
            "能不能给我一部电影的时间"};
    /**
     * Head-count options in server order. The picker's first index selects from this list, so the
     * list and the picker labels must stay in the same order.
     */
    private List<RoomBaseDataBean.UserNumListBean> userNumList = new ArrayList<>();

    /**
     * 埋点所需数据
     */
    private String pointType = "cjzc";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent status bar flag is added before super.onCreate runs, and only on API 19
        // and above.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Records one dwell entry per stop, with start equal to pointType and stime and ltime set
        // to the last resume time and now.
        long endTime = System.currentTimeMillis();
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils().put("type", pointType)
                .put("start", pointType)
                .put("event", "4")
                .put("end", "0")
                .put("stime", String.valueOf(startTime))
                .put("ltime", String.valueOf(endTime))
                .getMap());
    }


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the generated Dagger component from the app component with this activity as its
        // view, then injects this activity.
        DaggerRoomCreateComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_room_create;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // rlRoot is kept because dispatchTouchEvent searches it for the touched view and hands
        // focus to it when hiding the keyboard.
        rlRoot = findViewById(R.id.rl_root);
        findViewById(R.id.rl_top_bar_left).setOnClickListener(this);
        tvTip = findViewById(R.id.tv_tip);
        llAddFilm = findViewById(R.id.ll_add_film);
        llAddFilm.setOnClickListener(this);
        rlFilmInfo = findViewById(R.id.rl_film_info);
        tvFilmName = findViewById(R.id.tv_film_name);
        tvAvailableTicket = findViewById(R.id.tv_available_ticket);//门票数
        tvOfflineTime = findViewById(R.id.tv_offline_time);//下线时间
        TextView tvChangeFilm = findViewById(R.id.tv_change_film);//更换影片
        tvChangeFilm.setOnClickListener(this);
        ivCover = findViewById(R.id.iv_cover);
        tvInvitationTemplate = findViewById(R.id.tv_invitation_template);//邀请函
        tvInvitationTemplate.setOnClickListener(this);
        llPickTime = findViewById(R.id.ll_pick_time);
        llPickTime.setOnClickListener(this);
        tvPickTime = findViewById(R.id.tv_pick_time);
        etTheme = findViewById(R.id.et_theme);
        tvExchangeTheme = findViewById(R.id.tv_exchange_theme);
        tvExchangeTheme.setOnClickListener(this);
        llNum = findViewById(R.id.ll_num);
        llNum.setOnClickListener(this);
        tvNum = findViewById(R.id.tv_num);
        llIntro = findViewById(R.id.ll_intro);
        etIntro = findViewById(R.id.et_intro);
        ivLocation = findViewById(R.id.iv_location);
        tvLocation = findViewById(R.id.tv_location);
        tvLocation.setOnClickListener(this);
        llClose = findViewById(R.id.ll_close);
        llClose.setOnClickListener(this);
        btnCreate = findViewById(R.id.btn_create);
        btnCreate.setOnClickListener(this);
        // Every change to the theme or intro text reruns the button check, so the create button
        // follows the live text.
        etTheme.setTextInputListener(s -> enableCreateButton());
        etIntro.setTextInputListener(s -> enableCreateButton());

        cbSync = findViewById(R.id.cb_sync);
        cbAgree = findViewById(R.id.cb_agree);
        TextView tvAgreement = findViewById(R.id.tv_agreement);
        tvAgreement.setOnClickListener(this);
        llAgree = findViewById(R.id.ll_agree);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy; onEvent receives events on the main
        // thread.
        EventBus.getDefault().register(this);
        // Each extra is read only when present, so otherwise the defaults stay: source 1, position
        // 0, type 1 and empty ids. The type extra arrives as a string and is parsed to an int,
        // unlike the two int extras.
        if (getIntent() != null) {
            if (getIntent().hasExtra("FROM_SOURCE")) {
                fromSource = getIntent().getIntExtra("FROM_SOURCE", 1);
            }
            if (getIntent().hasExtra("FROM_POSITION")) {
                fromPosition = getIntent().getIntExtra("FROM_POSITION", 0);
            }
            if (getIntent().hasExtra("type")) {
                roomType = Integer.valueOf(getIntent().getStringExtra("type"));
            }
            if (getIntent().hasExtra("SPU_ID")) {
                spuId = getIntent().getStringExtra("SPU_ID");
            }
            if (getIntent().hasExtra("TARGET_ID")) {
                targetId = getIntent().getStringExtra("TARGET_ID");
            }
        }

        // Maps entry mode to a layout and analytics prefix. roomType 2 with source 0 gives layout
        // 2 and yqy, roomType 2 with source 1 gives 3 and yym, roomType 1 gives 1 and cjzc, and
        // roomType 4 gives 4 and cjtyc. Any other pairing calls no initUI and keeps the default
        // prefix cjzc.
        RoomCreateUIHelper helper = new RoomCreateUIHelper(tvTip, etTheme, tvExchangeTheme, llNum,
                tvAvailableTicket, llPickTime, llIntro, cbSync, btnCreate, llAgree);
        if (roomType == 2 && fromSource == 0) {
            //预告影院
            helper.initUI(2);
            pointType = "yqy";
        } else if (roomType == 2 && fromSource == 1) {
            //预约影院
            helper.initUI(3);
            pointType = "yym";
        } else if (roomType == 1) {
            //多人影院
            helper.initUI(1);
            pointType = "cjzc";
        } else if (roomType == 4) {
            //拓展影院
            helper.initUI(4);
            pointType = "cjtyc";
        }

        // Builds the fallback theme list with ids counted from 1, so index 0 holds id 1.
        nameList = new ArrayList<>();
        for (int i = 0; i < themes.length; i++) {
            RoomBaseDataBean.NameListBean bean = new RoomBaseDataBean.NameListBean();
            bean.setNameId(String.valueOf(i + 1));
            bean.setName(themes[i]);
            nameList.add(bean);
        }

        // Source 0 always starts with the first theme. Other sources pick one at random, where
        // nextInt(size) gives an index from 0 to 13 for the 14 local themes.
        if (fromSource == 0) {
            etTheme.getEditText().setText(nameList.get(0).getName());
        } else {
            etTheme.getEditText().setText(nameList.get(new Random().nextInt(nameList.size())).getName());
        }
        // Base data is requested only for a logged-in user; otherwise the LOGIN_SUCCESS event
        // makes the same request later. The first argument 0 asks for base data rather than a
        // location.
        if (mPresenter != null && LoginUtil.haveUser()) {
            mPresenter.roomBaseData(0, roomType, spuId, fromSource, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.code) {
            // The template screen returns the template name in arg1 and its id in arg2; the id is
            // what createRoom sends.
            case MessageEvent.EVENT_INVITATION_TEMPLATE:
                //选择邀请函页传回模板
                tvInvitationTemplate.setText(event.arg1);//模板name
                roomTemplateId = event.arg2;
                enableCreateButton();
                break;
            // After a payment, only roomType 2 refetches the ticket count for the chosen film. Its
            // reply reopens the ticket dialog in getAvailableTicketNumSuccess.
            case MessageEvent.PAY_SUCCESS://购票支付成功后重新获取门票数
                if (mPresenter != null && roomType == 2) {
                    mPresenter.getAvailableTicketNum(roomFilmBean.getFilmSpuId(), true);
                }
                break;
            // Repeats initData's base-data request once the user has logged in through one of the
            // login gates in onClick.
            case MessageEvent.LOGIN_SUCCESS:
                if (mPresenter != null && LoginUtil.haveUser()) {
                    mPresenter.roomBaseData(0, roomType, spuId, fromSource, true);
                }
                break;
        }
    }

    /**
     * 影片列表、主题列表、房间规模（人数）列表、邀请函模板列表、定位地址
     *
     * @param type 0：基础数据；1：定位地址
     */
    @Override
    public void getRoomDataSuccess(int type, RoomBaseDataBean baseDataBean) {
        // A null reply is ignored. A type 1 reply carries only a location: it fills the address,
        // switches the icon and text to the highlighted style, shows the close button and records
        // a location-on entry, leaving the rest of the form as it is.
        if (baseDataBean != null) {
            if (type == 1) {
                roomAddress = baseDataBean.getAddress();
                ivLocation.setImageResource(R.drawable.ic_position_yellow);
                tvLocation.setTextColor(getResources().getColor(R.color.color_EFCC78));
                tvLocation.setText(baseDataBean.getAddress());
                llClose.setVisibility(View.VISIBLE);
                //埋点
                PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                        .put("type", pointType)
                        .put("start", pointType + ".loc.on")
                        .put("event", "2")
                        .put("end", "0")
                        .put("loc", roomAddress)
                        .getMap());
            } else {
                // A type 0 reply replaces the stored one and refills a section only when its list
                // is non-null, so a section missing from the reply keeps what the form shows. The
                // exception is the head-count field, which is disabled when its list is null.
                this.baseDataBean = baseDataBean;
                //影片列表
                if (this.baseDataBean.getFilmList() != null) {
                    filmList = this.baseDataBean.getFilmList();
                    if (filmList != null && filmList.size() > 0) {
                        // Each film flagged selected == 1 overwrites the previous one, so if
                        // several are flagged the last wins. If none is flagged, the add-film
                        // prompt stays and roomFilmBean keeps its earlier value.
                        for (FilmBean bean : filmList) {
                            if (bean.getSelected() == 1) {
                                selectedFilmIndex = filmList.indexOf(bean);
                                roomFilmBean = bean;
                                llAddFilm.setVisibility(View.GONE);
                                rlFilmInfo.setVisibility(View.VISIBLE);
                                tvFilmName.setText(roomFilmBean.getFilmName());
                                //可用门票数
                                tvAvailableTicket.setText(String.format(getString(R.string.create_room_available_tip),
                                        roomFilmBean.getAvailableNum(),
                                        MIN_TICKET_NUM));
                                tvOfflineTime.setText(roomFilmBean.getFilmReleaseTime());
                                ImageLoadProxy.into(this, roomFilmBean.getFilmImgHor(), null, ivCover);
                            }
                        }
                    }
                }

                //主题列表
                if (this.baseDataBean.getNameList() != null) {
                    // A non-empty server list replaces the local themes and an empty one keeps
                    // them. The theme text is then reset from whichever list is current,
                    // overwriting anything typed before this reply.
                    if (this.baseDataBean.getNameList().size() > 0) {
                        nameList.clear();
                        nameList.addAll(this.baseDataBean.getNameList());
                    }
                    if (nameList != null && nameList.size() > 0) {
                        if (nameList.get(0).getName() != null) {
                            if (fromSource == 0) {
                                //预告影院 默认从后台获取的数据
                                etTheme.getEditText().setText(nameList.get(0).getName());
                            } else {
                                etTheme.getEditText().setText(nameList.get(new Random().nextInt(nameList.size())).getName());
                            }

                            // With a single theme, the change button would always give the same
                            // text, so it is hidden for roomType 1 and 4.
                            if (nameList.size() == 1) {
                                if (roomType == 1 || roomType == 4) {
                                    tvExchangeTheme.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }

                //规模列表
                if (this.baseDataBean.getUserNumList() != null) {
                    if (this.baseDataBean.getUserNumList().size() > 0) {
                        // The first option becomes the default: its numeric user count is stored
                        // and its label shown. With one option the arrow is removed and the field
                        // disabled.
                        roomUserNum = String.valueOf(this.baseDataBean.getUserNumList().get(0).getUserNum());
                        tvNum.setText(this.baseDataBean.getUserNumList().get(0).getText());
                        userNumList.clear();
                        userNumList.addAll(this.baseDataBean.getUserNumList());
                        if (this.baseDataBean.getUserNumList().size() <= 1) {
                            tvNum.setCompoundDrawables(null, null, null, null);
                            tvNum.setEnabled(false);
                        }
                    }
                } else {
                    tvNum.setCompoundDrawables(null, null, null, null);
                    tvNum.setEnabled(false);
                }

                // A server remark pre-fills the intro; a null remark leaves the intro untouched.
                if (this.baseDataBean.getRemark() != null) {
                    etIntro.getEditText().setText(this.baseDataBean.getRemark());
                }

                //模板
                if (this.baseDataBean.getInviteTemplateList() != null) {
                    // The first template becomes the default id. With exactly one template the
                    // selector is hidden but its id is still sent; an empty list leaves
                    // roomTemplateId unchanged.
                    templateList = this.baseDataBean.getInviteTemplateList();
                    if (templateList.size() > 0) {
                        if (templateList.size() == 1) {
                            tvInvitationTemplate.setVisibility(View.GONE);
                        } else {
                            tvInvitationTemplate.setVisibility(View.VISIBLE);
                            tvInvitationTemplate.setText(templateList.get(0).getName());
                        }
                        roomTemplateId = templateList.get(0).getTemplateId();
                    }
                }

                // A null address leaves the location row untouched. An empty one resets it to the
                // grey prompt, and a non-empty one shows it highlighted with the close button, the
                // same style as a type 1 reply.
                if (this.baseDataBean.getAddress() != null) {
                    if (!TextUtils.isEmpty(this.baseDataBean.getAddress())) {
                        roomAddress = this.baseDataBean.getAddress();
                        ivLocation.setImageResource(R.drawable.ic_position_yellow);
                        tvLocation.setTextColor(getResources().getColor(R.color.color_EFCC78));
                        tvLocation.setText(this.baseDataBean.getAddress());
                        llClose.setVisibility(View.VISIBLE);
                    } else {
                        ivLocation.setImageResource(R.drawable.ic_position_gray);
                        tvLocation.setTextColor(getResources().getColor(R.color.white));
                        tvLocation.setText(getString(R.string.create_room_where_are_you));
                        llClose.setVisibility(View.GONE);
                    }
                }

                if (this.baseDataBean.getText() != null && !TextUtils.isEmpty(this.baseDataBean.getText())) {
                    tvTip.setText(this.baseDataBean.getText());
                }
                // Rechecks the create button once every field holds its server default.
                enableCreateButton();
            }
        }
    }

    @Override
    public void getExistRoomSuccess(ExistRoomBean existMultiBean) {
        // When create is 0, a dialog is shown instead of creating. Only its right button acts: it
        // asks the presenter to dismiss that room, and roomDismissSuccess then calls createRoom.
        // The left and close buttons do nothing, so no room is created, and any other create value
        // creates at once.
        if (existMultiBean.getCreate() == 0) {
            //已存在我创建的房间
            DialogUtils.showDialog(this, new SocialDialog(this)
                    .setIconResource(R.drawable.ic_dialog_social03)
                    .setContent(!TextUtils.isEmpty(existMultiBean.getText()) ? existMultiBean.getText() : "")
                    .setTip(getString(R.string.create_room_gono_create_tip))
                    .setButtonName(getString(R.string.cancel), getString(R.string.create_room_gono_create))
                    .setButtonStatus(false, true)
                    .showCheckBox(false)
                    .setOnClickListener(new SocialDialog.OnClickListener() {
                        @Override
                        public void onClickLeft(boolean isChecked) {

                        }

                        @Override
                        public void onClickRight(boolean isChecked) {
                            if (mPresenter != null) {
                                mPresenter.roomDismiss(String.valueOf(existMultiBean.getRoomId()), false);
                            }
                        }

                        @Override
                        public void onClickClose() {

                        }
                    }));
        } else {
            createRoom();
        }
    }

    @Override
    public void getAvailableTicketNumSuccess(AvailableTicketNumBean ticketNumBean) {
        if (ticketNumBean != null) {
            // The new count is written back into the stored film list at selectedFilmIndex before
            // the tip text is refreshed with it.
            baseDataBean.getFilmList().get(selectedFilmIndex).setAvailableNum(ticketNumBean.getCount());
            tvAvailableTicket.setText(String.format(getString(R.string.create_room_available_tip),
                    ticketNumBean.getCount(),
                    MIN_TICKET_NUM));

            // Uses the same threshold as the create button: a count of 0 or 1 offers buying, while
            // 2 or more offers creating.
            if (ticketNumBean.getCount() < MIN_TICKET_NUM) {
                //可用门票数小于最少可用门票数 提示购买
                showDialog(ticketNumBean.getCount(), getString(R.string.create_room_buy_right_now));
            } else {
                //可用门票数不小于最少可用门票数 提示创建
                showDialog(ticketNumBean.getCount(), getString(R.string.create_room_complete));
            }
        }
    }

    @Override
    public void roomCreateSuccess(RoomCreateBean baseDataBean) {
        // roomType 2 opens the 1v1 room screen, passing the new room id, entry position and target
        // id as strings, then posts a square-list refresh. roomType 4 just closes, and other types
        // open whatever URL the reply carries.
        if (roomType == 2) {
            //预约影院
            //跳转到1V1房
            ARouter.getInstance()
                    .build("/videosession/Premiere1V1Activity")
                    .withString("FROM_POSITION", String.valueOf(fromPosition))
                    .withString("roomId", String.valueOf(baseDataBean.getRoomId()))
                    .withString("TARGET_ID", targetId)
                    .navigation();
            EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_REFRESH_SQUARE_LIST, ""));
        } else if (roomType == 4) {
            killMyself();
        } else {
            //按返回的url跳转
            Nav.toUri(this, baseDataBean.getUrl());
        }

        //创建成功埋点
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", pointType)
                .put("start", pointType + ".cmpl")
                .put("event", "1")
                .put("end", "ncy")
                .put("roomid", String.valueOf(baseDataBean.getRoomId()))
                .getMap());

        // The screen closes after every successful create, whichever branch ran above.
        finish();
    }

    @Override
    public void roomDismissSuccess() {
        // A create that had to wait for an existing room to be dismissed continues here.
        createRoom();
    }

    @Override
    public void roomDeleteSuccess() {

    }

    /**
     * Holds only the most recently created loading dialog; showLoading replaces it on each call
     * and hideLoading closes that one.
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
    public void showMessage(String message) {
        // checkNotNull throws for a null message, so callers must pass text.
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
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initData, so the finished activity stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // A click that comes too soon after the last one is dropped but still reported to the
        // auto-track helper. Each return path below reports the click once in the same way, and so
        // does the final line.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The add-film area and the change-film text both open the same film popup. The two id
        // tests are joined with the non-short-circuit |, which gives the same result here as ||.
        if (v.getId() == R.id.ll_add_film | v.getId() == R.id.tv_change_film) {
            // Login gate repeated in every branch except back. Without a user it opens the
            // phone-auth screen when that option is on, or the login screen otherwise, both with
            // source 2, and stops. The LOGIN_SUCCESS event then reloads base data.
            if (!LoginUtil.haveUser()) {
                if (CommentUtils.isOpenPhoneAuth(getBaseContext())) {
                    ARouter.getInstance().build("/passport/PhoneAuthActivity").withInt("fromWhere", 2).navigation(getBaseContext());
                } else {
                    Nav.toLogin(getBaseContext(), 2);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            SystemUtils.hideSoft(this, llAddFilm);
            if (filmList != null && filmList.size() > 0) {
                // The popup receives the current index, which is -1 when no film is chosen. Its
                // callback copies the picked film into roomFilmBean and the film card, as
                // getRoomDataSuccess does for a server-selected film, then rechecks the button.
                FilmListComponent.getInstance().createWindow(
                        this,
                        pointType,
                        selectedFilmIndex,
                        filmList,
                        selectedPosition -> {
                            selectedFilmIndex = selectedPosition;
                            roomFilmBean = filmList.get(selectedFilmIndex);
                            llAddFilm.setVisibility(View.GONE);
                            rlFilmInfo.setVisibility(View.VISIBLE);
                            tvFilmName.setText(roomFilmBean.getFilmName());
                            //可用门票数
                            tvAvailableTicket.setText(String.format(getString(R.string.create_room_available_tip),
                                    roomFilmBean.getAvailableNum(),
                                    MIN_TICKET_NUM));
                            tvOfflineTime.setText(roomFilmBean.getFilmReleaseTime());
                            ImageLoadProxy.into(this, roomFilmBean.getFilmImgHor(), null, ivCover);
                            enableCreateButton();
                        });

                //埋点
                if (v.getId() == R.id.tv_change_film) {
                    PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                            .put("type", pointType)
                            .put("start", pointType + ".ghyp")
                            .put("event", "2")
                            .put("end", "0")
                            .put("filmid", roomFilmBean.getFilmId())
                            .getMap());
                }
            } else {
                ToastUtil.showToast(this, getString(R.string.create_room_no_film_tip));
            }
            //埋点
            if (v.getId() == R.id.ll_add_film) {
                PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                        .put("type", pointType)
                        .put("start", pointType + ".tjyp")
                        .put("event", "2")
                        .put("end", "0")
                        .getMap());
            }

        } else if (v.getId() == R.id.tv_exchange_theme) {
            if (!LoginUtil.haveUser()) {
                if (CommentUtils.isOpenPhoneAuth(getBaseContext())) {
                    ARouter.getInstance().build("/passport/PhoneAuthActivity").withInt("fromWhere", 2).navigation(getBaseContext());
                } else {
                    Nav.toLogin(getBaseContext(), 2);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Picks a random theme, which can repeat the one already shown. The recorded text has
            // spaces removed, matching what createRoom sends.
            if (nameList != null && nameList.size() > 0) {
                etTheme.getEditText().setText(nameList.get(new Random().nextInt(nameList.size())).getName());
                enableCreateButton();
                if (etTheme.getEditText() != null && etTheme.getEditText().getText() != null) {
                    String title = etTheme.getEditText().getText().toString().replace(" ", "");
                    //埋点 切换主题
                    PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                            .put("type", pointType)
                            .put("start", pointType + ".ghzt")
                            .put("event", "2")
                            .put("end", "0")
                            .put("zttext", title)
                            .getMap());
                }
            } else {
                ToastUtil.showToast(this, getString(R.string.create_room_no_theme_tip));
            }

        } else if (v.getId() == R.id.ll_num) {
            if (!LoginUtil.haveUser()) {
                if (CommentUtils.isOpenPhoneAuth(getBaseContext())) {
                    ARouter.getInstance().build("/passport/PhoneAuthActivity").withInt("fromWhere", 2).navigation(getBaseContext());
                } else {
                    Nav.toLogin(getBaseContext(), 2);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The picker opens only with two or more options. Its labels are built in list order,
            // so options1 maps straight back into userNumList; for example, index 1 selects the
            // second option's user count and label.
            if (userNumList.size() > 1) {
                List<String> numList = new ArrayList<>();
                for (RoomBaseDataBean.UserNumListBean bean : userNumList) {
                    numList.add(bean.getText());
                }
                if (mPresenter != null && numList.size() > 0) {
                    mPresenter.initNumPicker(numList, (options1, options2, options3, v1) -> {
                        roomUserNum = String.valueOf(userNumList.get(options1).getUserNum());
                        tvNum.setText(userNumList.get(options1).getText());
                    });
                }
            }

        } else if (v.getId() == R.id.tv_invitation_template) {
            if (!LoginUtil.haveUser()) {
                if (CommentUtils.isOpenPhoneAuth(getBaseContext())) {
                    ARouter.getInstance().build("/passport/PhoneAuthActivity").withInt("fromWhere", 2).navigation(getBaseContext());
                } else {
                    Nav.toLogin(getBaseContext(), 2);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (templateList != null && templateList.size() > 0) {
                // Opens the template screen with the current id and the whole base reply. The
                // choice comes back through the EVENT_INVITATION_TEMPLATE event handled in
                // onEvent.
                ARouter.getInstance()
                        .build("/videosession/InvitationTemplateActivity")
                        .withString("ROOM_TEMPLATE_ID", roomTemplateId)
                        .withSerializable("ROOM_BASE_DATA", baseDataBean)
                        .navigation();
            } else {
                ToastUtil.showToast(this, getString(R.string.create_room_no_template_tip));
            }
        } else if (v.getId() == R.id.ll_pick_time) {
            if (!LoginUtil.haveUser()) {
                if (CommentUtils.isOpenPhoneAuth(getBaseContext())) {
                    ARouter.getInstance().build("/passport/PhoneAuthActivity").withInt("fromWhere", 2).navigation(getBaseContext());
                } else {
                    Nav.toLogin(getBaseContext(), 2);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (mPresenter != null) {
                // The picked date is formatted to minute precision and parsed back, so
                // roomBeginTime holds epoch milliseconds with seconds zeroed; a pick at 20:30:45
                // is stored as 20:30:00. If parsing fails, the old value stays while the label
                // still shows the new text.
                mPresenter.initTimePicker((date, v1) -> {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    String dateTime = sdf.format(date);
                    try {
                        roomBeginTime = String.valueOf(sdf.parse(dateTime).getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    tvPickTime.setText(dateTime);
                    tvPickTime.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
                    enableCreateButton();
                });
            }

        } else if (v.getId() == R.id.tv_location) {
            if (!LoginUtil.haveUser()) {
                if (CommentUtils.isOpenPhoneAuth(getBaseContext())) {
                    ARouter.getInstance().build("/passport/PhoneAuthActivity").withInt("fromWhere", 2).navigation(getBaseContext());
                } else {
                    Nav.toLogin(getBaseContext(), 2);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (mPresenter != null) {
                // With a stored longitude and latitude, the address is requested directly as type
                // 1. If either is missing, the presenter is asked to check the location permission
                // instead.
                if (!TextUtils.isEmpty(BaseSharePreferenceUtill.getStringData(this, "lng", "")) &&
                        !TextUtils.isEmpty(BaseSharePreferenceUtill.getStringData(this, "lat", ""))) {
                    mPresenter.roomBaseData(1, roomType, spuId, fromSource, false);
                } else {
                    mPresenter.judgePermission(spuId, fromSource, roomType);
                }
            }
        } else if (v.getId() == R.id.ll_close) {
            if (!LoginUtil.haveUser()) {
                if (CommentUtils.isOpenPhoneAuth(getBaseContext())) {
                    ARouter.getInstance().build("/passport/PhoneAuthActivity").withInt("fromWhere", 2).navigation(getBaseContext());
                } else {
                    Nav.toLogin(getBaseContext(), 2);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Turning the location off restores the grey prompt and clears roomAddress, so the
            // next create sends an empty address.
            llClose.setVisibility(View.GONE);
            ivLocation.setImageResource(R.drawable.ic_position_gray);
            tvLocation.setText(R.string.create_room_where_are_you);
            tvLocation.setTextColor(getResources().getColor(R.color.white));
            roomAddress = "";
            //埋点
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                    .put("type", pointType)
                    .put("start", pointType + ".loc.off")
                    .put("event", "2")
                    .put("end", "0")
                    .getMap());
        } else if (v.getId() == R.id.btn_create) {
            if (!LoginUtil.haveUser()) {
                if (CommentUtils.isOpenPhoneAuth(getBaseContext())) {
                    ARouter.getInstance().build("/passport/PhoneAuthActivity").withInt("fromWhere", 2).navigation(getBaseContext());
                } else {
                    Nav.toLogin(getBaseContext(), 2);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The agreement box must be ticked first; if it is not, only a toast appears and no
            // next-step entry is recorded.
            if (!cbAgree.isChecked()) {
                ToastUtil.showToast(this, getString(R.string.create_room_please_check_agreement));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // roomType 2 needs tickets, so it shows the ticket dialog with the film's cached
            // available count, while other types create directly. The next-step entry is recorded
            // in both cases.
            if (roomType == 2) {
                int ticketNum = roomFilmBean.getAvailableNum();
                if (ticketNum < MIN_TICKET_NUM) {
                    //可用门票数小于最少可用门票数 提示购买
                    showDialog(ticketNum, getString(R.string.create_room_buy_right_now));
                } else {
                    //可用门票数不小于最少可用门票数 提示创建
                    showDialog(ticketNum, getString(R.string.create_room_complete));
                }
            } else {
                createRoom();
            }

            //埋点
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                    .put("type", pointType)
                    .put("start", pointType + ".next")
                    .put("event", "2")
                    .put("end", "0")
                    .getMap());
        } else if (v.getId() == R.id.rl_top_bar_left) {
            finish();
        } else if (v.getId() == R.id.tv_agreement) {
            if (!LoginUtil.haveUser()) {
                if (CommentUtils.isOpenPhoneAuth(getBaseContext())) {
                    ARouter.getInstance().build("/passport/PhoneAuthActivity").withInt("fromWhere", 2).navigation(getBaseContext());
                } else {
                    Nav.toLogin(getBaseContext(), 2);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Without base data or an agreement URL the click does nothing further.
            if (baseDataBean == null || baseDataBean.getAggrementUrl() == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            try {
                // The stored URL is decoded as UTF-8 before opening, while the analytics entry
                // below records it undecoded.
                Nav.geToWEB(this, getString(R.string.create_room_begin_agreement), URLDecoder.decode(baseDataBean.getAggrementUrl(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            //埋点
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                    .put("type", pointType)
                    .put("start", pointType + ".yhxy")
                    .put("event", "2")
                    .put("end", "0")
                    .put("url", baseDataBean.getAggrementUrl())
                    .getMap());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Passes the button and the current form to the presenter's check, and does nothing without a
     * presenter. Only plain spaces are stripped from the theme and intro (tabs and line breaks
     * stay), the same way createRoom sends them, so both see identical text.
     */
    private void enableCreateButton() {
        if (mPresenter != null) {
            mPresenter.enableCreateButton(roomType,
                    btnCreate,
                    roomFilmBean,
                    etTheme.getEditText().getText().toString().replace(" ", ""),
                    roomUserNum,
                    roomBeginTime,
                    etIntro.getEditText().getText().toString().replace(" ", ""),
                    roomTemplateId);
        }
    }

    //隐藏键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acts on finger-down only, while an EditText holds focus. A touch on any EditText passes
        // straight through, so focus can move between fields. A touch outside the focused field's
        // visible area hides the keyboard and gives focus to rlRoot. Either way the event is then
        // dispatched normally, so the touched view still gets it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 得到当前拥有焦点的View
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                if (findViewFocus(rlRoot, ev) instanceof EditText) {
                    return super.dispatchTouchEvent(ev);
                }
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                //如果当前触摸到的焦点不是EditText
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    // 隐藏键盘
                    BaseSystemUtils.hideSoft(this, rlRoot);
                    // 把焦点让给 父View，
                    rlRoot.requestFocus();
                    //把当前EditText的焦点清除，虽然父View拥有焦点，但是不清除的话再次点击EditView
                    // 还是会获得焦点，然后光标获取焦点错乱
                    v.clearFocus();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 递归方式找出触点所在的view
     *
     * @param view 查找范围
     * @param ev   触摸事件
     * @return 触点所在的view，没有则返回null
     */
    private View findViewFocus(ViewGroup view, MotionEvent ev) {
        //当触点落在该布局之内时，获取该布局所有的子View进行判断，全部不符合则返回null
        int count = view.getChildCount();
        // Walks the children in index order, comparing raw screen coordinates with each child's
        // global visible rectangle. The first child containing the point decides the result,
        // recursing into it when it is a group, so later overlapping siblings are never checked
        // and a group whose children all miss gives null.
        for (int i = 0; i < count; i++) {
            View child = view.getChildAt(i);
            Rect rect = new Rect();
            child.getGlobalVisibleRect(rect);
            if (rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                if (child instanceof ViewGroup) {
                    return findViewFocus((ViewGroup) child, ev);
                } else {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * Shows the ticket dialog with the given count and button label; closing it does nothing.
     */
    private void showDialog(int availableTicketNum, String buttonName) {
        DialogUtils.showDialog(this, new RoomCreateDialog(this)
                .setTicketNum(availableTicketNum)
                .setButtonName(buttonName)
                .setOnClickListener(new RoomCreateDialog.OnClickListener() {
                    @Override
                    public void onClickOk() {
                        // Checks the count again. Below MIN_TICKET_NUM it opens payment for the
                        // shortfall and records a buy entry: 0 available gives buyNum 2, and 1
                        // gives buyNum 1. Otherwise it creates the room.
                        if (availableTicketNum < MIN_TICKET_NUM) {
                            //跳转到购票页
                            ARouter.getInstance()
                                    .build("/pay/PayActivity")
                                    .withString("spuId", roomFilmBean.getFilmSpuId())
                                    .withString("skuId", roomFilmBean.getFilmSkuId())
                                    .withString("roomType", String.valueOf(roomType))
                                    .withString("buyNum", String.valueOf(MIN_TICKET_NUM - availableTicketNum))
                                    .withString("source", "RoomCreateActivity")
                                    .navigation();
                            //埋点
                            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                                    .put("type", pointType)
                                    .put("start", pointType + ".buy")
                                    .put("event", "1")
                                    .put("end", "gmy")
                                    .getMap());
                        } else {
                            createRoom();
                        }
                    }

                    @Override
                    public void onClickClose() {

                    }
                }));
    }

    /**
     * Sends the form to the presenter: ids from roomFilmBean, theme and intro without spaces, and
     * the string fields as they stand. The type and entry source go as text, and the sync box is
     * inverted, so checked sends 0 and unchecked sends 1.
     */
    private void createRoom() {
        if (mPresenter != null) {
            mPresenter.roomCreate(roomFilmBean.getFilmId(),
                    roomFilmBean.getFilmSkuId(),
                    roomFilmBean.getFilmSpuId(),
                    etTheme.getEditText().getText().toString().replace(" ", ""),
                    roomUserNum,
                    roomBeginTime,
                    etIntro.getEditText().getText().toString().replace(" ", ""),
                    roomAddress,
                    roomTemplateId,
                    String.valueOf(roomType),
                    String.valueOf(cbSync.isChecked() ? 0 : 1),
                    targetId,
                    String.valueOf(fromSource),
                    false);
        }

        //开始创建 埋点 校验自定义主题
        String title = etTheme.getEditText().getText().toString().replace(" ", "");
        // After sending, a theme that exactly matches none of the server theme names is recorded
        // as custom text. Local fallback themes are not in that list, and nothing is recorded when
        // the server sent no themes.
        if (baseDataBean.getNameList() != null && baseDataBean.getNameList().size() > 0) {
            boolean isCustomTheme = true;
            for (RoomBaseDataBean.NameListBean bean : baseDataBean.getNameList()) {
                if (TextUtils.equals(title, bean.getName())) {
                    isCustomTheme = false;
                }
            }
            if (isCustomTheme) {
                PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                        .put("type", pointType)
                        .put("start", pointType + ".ztsr")
                        .put("event", "2")
                        .put("end", "0")
                        .put("text", title)
                        .getMap());
            }
        }
    }

}
