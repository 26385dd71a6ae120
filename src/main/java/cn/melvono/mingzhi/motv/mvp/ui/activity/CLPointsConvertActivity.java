/*
 * Runs a cash points redemption screen. initData reads a rule bean and the user's available points
 * from the launching intent. It splits the rule's comma-separated point values into a two-column
 * grid and shows a separate first-time option only when the rule's firstPoints is nonzero. Tapping
 * a grid cell or the first-time option sets selectedPoint and clears the other choice, and the
 * convert button passes selectedPoint to the presenter, which answers through cashWithdrawalSuc or
 * cashWithdrawalFail. On success the balance is updated, the first-time option is hidden and a
 * refresh event is posted. Confirming the result dialog asks the presenter for share data, which
 * comes back through shareDialog.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.CashRuleBean;
import cn.melvono.mingzhi.motv.bean.CashWithdrawalBean;
import cn.melvono.mingzhi.motv.bean.MyPointBean;
import cn.melvono.mingzhi.motv.di.component.DaggerCLPointsConvertComponent;
import cn.melvono.mingzhi.motv.di.module.CLPointsConvertModule;
import cn.melvono.mingzhi.motv.mvp.contract.CLPointsConvertContract;
import cn.melvono.mingzhi.motv.mvp.presenter.CLPointsConvertPresenter;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.PointsConvertAdapter;
import cn.melvono.mingzhi.motv.widget.PointsDecoration;
import cn.melvono.mingzhi.motv.widget.dialog.PointsConvertDialog;
import cn.melvono.mingzhi.motv.widget.dialog.PointsConvertRuleDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.RxScheduler;
import com.jess.arms.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.videosession.view.SharePortDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 现金积分兑换页面
 * */
@Route(path = "/app/CLPointsConvertActivity")
public class CLPointsConvertActivity extends BaseActivity<CLPointsConvertPresenter> implements CLPointsConvertContract.View, View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    private TopBarView topbar;
    private RecyclerView recyclerView;
    private LinearLayout llFirstLayout,llFirstItem,llPoints;
    private TextView tvFirstPoint,tvFirstMoney,tvPoints,tvCovert,tvRule,tvConvertTalback1,tvConvertTalback2;
    private Dialog loadingDialog;
    private PointsConvertAdapter mAdapter;
    /**
     * Point values shown in the grid, kept as strings. The list stays empty when the intent
     * carries no rule bean. Once replaced by Arrays.asList it has a fixed size and cannot grow.
     */
    private List<String> list = new ArrayList<>();
    /**
     * True while the first-time option is the current choice. setFirstLayout sets it and
     * onItemClick clears it.
     */
    private boolean isFirstCheck = false;
    /**
     * Taken from the intent extra, or 0 when the extra is absent. After a successful conversion it
     * is replaced by the balance the server returns.
     */
    private int availablePoints;
    /**
     * Points sent when convert is tapped. It stays 0 until the user picks a grid cell or the
     * first-time option, so tapping convert first sends 0.
     */
    private int selectedPoint = 0;
    private CashRuleBean cashRuleBean;
    /**
     * Both dialogs are created once in initData, made non-dismissible there, and reused for every
     * showing.
     */
    PointsConvertDialog pointsConvertDialog;
    PointsConvertRuleDialog pointsConvertRuleDialog;
    private SharePortDialog mSharePortDialog;

    /**
     * Builds the component with this activity passed to the module as the view, then injects it,
     * which fills mPresenter through the members injector.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerCLPointsConvertComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .cLPointsConvertModule(new CLPointsConvertModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_cl_points_convert;
    }

    /**
     * Binds the views. The first-time item, convert button and rule link share this activity as
     * click listener, and onClick tells them apart by view id.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        topbar = findViewById(R.id.topbar);
        recyclerView = findViewById(R.id.recycler_view);
        llFirstLayout = findViewById(R.id.ll_first);
        tvFirstPoint = findViewById(R.id.tv_first_point);
        tvFirstMoney = findViewById(R.id.tv_first_money);
        llFirstItem = findViewById(R.id.ll_first_item);
        llFirstItem.setOnClickListener(this);
        tvPoints = findViewById(R.id.tv_points);
        tvCovert = findViewById(R.id.tv_covert);
        tvCovert.setOnClickListener(this);
        tvRule = findViewById(R.id.tv_rule);
        tvRule.setOnClickListener(this);
        llPoints = findViewById(R.id.ll_points);
        tvConvertTalback1 = findViewById(R.id.tv_convert_talback1);
        tvConvertTalback2 = findViewById(R.id.tv_convert_talback2);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initTopBar();
        // Each comma-separated entry becomes one grid cell, e.g. points "100,500,1000" gives three
        // cells "100", "500" and "1000".
        if (getIntent().hasExtra("cashRuleBean")){
            cashRuleBean = (CashRuleBean) getIntent().getSerializableExtra("cashRuleBean");
            if (cashRuleBean != null) {
                list = Arrays.asList(cashRuleBean.points.split(","));
            }
        }
        if (getIntent().hasExtra("availablePoints")){
            availablePoints = getIntent().getIntExtra("availablePoints",0);
        }

        // Two columns, so the list above fills rows of two cells.
        GridLayoutManager manager = new GridLayoutManager(CLPointsConvertActivity.this,2);
        PointsDecoration decoration = new PointsDecoration.Builder(this)
                .setVerticalSpan(R.dimen.base15dp)
                .setColorResource(R.color.translucent)
                .setShowLastLine(true)
                .build();
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(manager);
        // The adapter is built over the list as it stands here. The list is not reassigned later,
        // so the grid contents stay fixed for this screen.
        if (mAdapter == null) {
            mAdapter = new PointsConvertAdapter(list,this);
            mAdapter.setOnItemClickListener(this);
            recyclerView.setAdapter(mAdapter);
        }

        if (cashRuleBean != null) {
            tvFirstPoint.setText(cashRuleBean.firstPoints+"");
            // Integer division drops the remainder: firstPoints 250 shows "兑换2元红包".
            tvFirstMoney.setText("兑换"+(cashRuleBean.firstPoints/100)+"元红包");
        }
        if (cashRuleBean == null || cashRuleBean.firstPoints == 0){//首次兑换积分为0时，隐藏首次兑换
            llFirstLayout.setVisibility(View.GONE);
        }else {
            llFirstLayout.setVisibility(View.VISIBLE);
        }

        // createFromAsset throws if the font file is not present in the app's assets.
        Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/DINAlternateBold.ttf");
        tvPoints.setTypeface(typeface);
        tvPoints.setText(availablePoints+"");
        pointsConvertDialog = new PointsConvertDialog(this);
        pointsConvertDialog.setCanNotDismiss();
        pointsConvertRuleDialog = new PointsConvertRuleDialog(this);
        pointsConvertRuleDialog.setCanNotDismiss();
        mSharePortDialog = new SharePortDialog(this);
        if (cashRuleBean != null) {
            // The first-time item starts with its spoken description marked as not selected,
            // matching its normal background.
            llFirstItem.setContentDescription(cashRuleBean.firstPoints+"积分可兑换"+(cashRuleBean.firstPoints/100)+"元红包未选中");
        }
        setContentDescription();

    }

    /**
     * Parses the tapped entry with Integer.parseInt, so an entry such as " 500" with a space, or a
     * non-numeric entry, throws NumberFormatException. It then restores the first-time item's
     * normal look and description, and has the adapter mark only this position.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedPoint = Integer.parseInt(list.get(position));
        isFirstCheck = false;
        llFirstItem.setBackgroundResource(R.drawable.shape_points_bg_normal);
        tvFirstPoint.setTextColor(Color.parseColor("#ffffff"));
        llFirstItem.setContentDescription(cashRuleBean.firstPoints+"积分可兑换"+(cashRuleBean.firstPoints/100)+"元红包未选中");
        mAdapter.singleChoose(position);

        // Focus returns to the tapped cell 500 ms later on the UI thread, after singleChoose has
        // updated the adapter.
        RxScheduler.doOnUIThreadDelay(500, () -> {
            requestFocus(recyclerView,position);
        });
    }

    /**
     * Tries the layout manager's view for that adapter position, then the RecyclerView itself
     * when no such view is attached.
     */
    private void requestFocus(RecyclerView recyclerView, int position) {
        View view = recyclerView.getLayoutManager().findViewByPosition(position);
        // The GridLayoutManager set in initData extends LinearLayoutManager, so this cast
        // succeeds.
        LinearLayoutManager mLayoutManager=(LinearLayoutManager) recyclerView.getLayoutManager();
        if (view != null){
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        }else{
            if(mLayoutManager.findViewByPosition(position) != null){
                mLayoutManager.findViewByPosition(position).setFocusableInTouchMode(true);
                mLayoutManager.findViewByPosition(position).requestFocus();
            } else {
                //找不到对应item时,让RecyclerView获焦
                recyclerView.setFocusableInTouchMode(true);
                recyclerView.requestFocus();
            }
        }
    }

    /**
     * 设置talkback话术
     * */
    private void setContentDescription() {
        // All four views get the same text, e.g. availablePoints 300 gives "可兑换300积分". It runs in
        // initData and again after a successful conversion, so the spoken count matches tvPoints.
        llPoints.setContentDescription("可兑换"+availablePoints+"积分");
        tvConvertTalback1.setContentDescription("可兑换"+availablePoints+"积分");
        tvConvertTalback2.setContentDescription("可兑换"+availablePoints+"积分");
        tvPoints.setContentDescription("可兑换"+availablePoints+"积分");
    }

    /**
     * 初始化顶部栏
     * */
    public void initTopBar() {
        // No right-side text is given. The back icon closes the screen and the right click does
        // nothing.
        topbar.initTopbar(0, "积分兑换", null, new TopbarClick() {
            @Override
            public void leftImgClick() {
                super.leftImgClick();
                finish();
            }

            @Override
            public void rightClick() {
            }
        });
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        int code = messageEvent.code;

    }

    @Override
    public void showLoading() {
        // Each call creates a new dialog, and hideLoading closes only the one stored last.
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this,getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
    }

    @Override
    public void showMessage(String message) {
        // A null message throws here before any snackbar is shown.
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
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_first_item) {//首次选中
            setFirstLayout();
        } else if (id == R.id.tv_covert) {
            // Sends whatever selectedPoint holds, including 0 when nothing has been chosen.
            mPresenter.getCashWithdrawal(selectedPoint);
        } else if (id == R.id.tv_rule) {
            if (pointsConvertRuleDialog != null) {
                DialogUtils.showDialog(this, pointsConvertRuleDialog);
                // The confirm listener is set again on every showing, and it only dismisses the
                // rule dialog.
                pointsConvertRuleDialog.setConfirmOnClicklistener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pointsConvertRuleDialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
        // Every click reaches the analytics helper, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 选中首次兑换项，取消列表选中
     * */
    private void setFirstLayout() {
        // Selecting the first-time option uses its point value as the amount. singleChoose(-1)
        // matches no grid position, which clears the grid's selection.
        selectedPoint = cashRuleBean.firstPoints;
        mAdapter.singleChoose(-1);
        isFirstCheck = true;
        llFirstItem.setBackgroundResource(R.drawable.shape_points_bg_selected);
        tvFirstPoint.setTextColor(Color.parseColor("#efcc78"));
        // firstPoints 500 gives "500积分可兑换5元红包已选中".
        llFirstItem.setContentDescription(selectedPoint+"积分可兑换"+(cashRuleBean.firstPoints/100)+"元红包已选中");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 兑换结果
     * @param bean
     * */
    @Override
    public void cashWithdrawalSuc(BaseDataBean<CashWithdrawalBean> bean) {
        // A null result shows no dialog at all. A result without success shows the server's
        // message under a failure title.
        if (bean != null){
            if (bean.success()){
                availablePoints = bean.data.points;
                tvPoints.setText(availablePoints+"");
                llFirstLayout.setVisibility(View.GONE);//兑换成功后隐藏首次兑换
                setContentDescription();
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_REFRESH_POINTS,""));//兑换成功发通知
                showConvertDialog("兑换成功",bean.msg);
            }else {
                showConvertDialog("兑换失败",bean.msg);
            }
        }
    }

    /**
     * 显示兑换结果弹窗
     * */
    private void showConvertDialog(String title, String content) {
        // One dialog serves both outcomes. Confirming it dismisses the dialog and calls
        // presenter.showShare whether the conversion succeeded or failed.
        if (pointsConvertDialog != null) {
            DialogUtils.showDialog(this, pointsConvertDialog);
            pointsConvertDialog.setTitle(title);
            pointsConvertDialog.setContent(content);
            pointsConvertDialog.setConfirmOnClicklistener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pointsConvertDialog.dismiss();
                    mPresenter.showShare();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public void cashWithdrawalFail(String failMsg) {
        showConvertDialog("兑换失败",failMsg);
    }

    @Override
    public void shareDialog(MyPointBean bean) {
        // With no share data a short toast appears instead of the share dialog.
        if (bean.getShareData() != null){
            mSharePortDialog.initShareAction(bean.getShareData());
            mSharePortDialog.show();
        }else {
            ToastUtil.show(CLPointsConvertActivity.this,getString(R.string.data_empty_default),Toast.LENGTH_SHORT);
        }
    }
}
