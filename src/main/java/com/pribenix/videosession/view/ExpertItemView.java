/*
 * Shows one film expert as a card with a head view, a name, a fans-and-description line, a like
 * icon and a horizontal list of the expert's productions. setData stores the bean, fills the user
 * fields, then rebuilds the list adapter over the shared productionBeanList. Like clicks go out
 * through ExpertItemViewListener, and head clicks open the expert's link and record an analytics
 * event. getExpertProductionList appends a further page from the Api service to the same list and
 * advances mPage.
 */
package com.pribenix.videosession.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.mvp.IView;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.videosession.R;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.ExpertProductionBean;
import com.pribenix.videosession.bean.ExpertProductionListBean;
import com.pribenix.videosession.bean.FilmExpertBean;
import com.pribenix.videosession.mvp.ui.adapter.FilmExpertProductionListAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * The layout is inflated into this LinearLayout itself, so the view is its own root. The host must
 * call setData before the content or the click actions have anything to act on.
 */
public class ExpertItemView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private ImageView ivLike;
    private UserHeadView mHeadView;
    private TextView tvName;
    private TextView tvBrief;
    private RecyclerView mRecyclerView;
    private ExpertItemViewListener mViewListener;
    private FilmExpertProductionListAdapter mProductionListAdapter;
    private FilmExpertBean mExpertBean;
    /**
     * Backing list shared with the adapter: setData replaces its contents and
     * getExpertProductionList appends to it, so both paths notify the same adapter.
     */
    private List<ExpertProductionBean> productionBeanList = new ArrayList<>();
    /**
     * Next page to request. It starts at 2 and rises by one only after a page that returned items,
     * so an empty or failed page is asked for again with the same number.
     */
    private int mPage = 2;

    public ExpertItemView(Context context) {
        this(context, null);
    }

    public ExpertItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpertItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mPage = 2;
        initView();
    }

    private void initView() {
        // Passing this as root attaches the inflated children directly, so the findViewById calls
        // below search this view's own tree.
        LayoutInflater.from(mContext).inflate(R.layout.expert_item_view, this);
        mHeadView = findViewById(R.id.view_head);
        tvName = findViewById(R.id.tv_name);
        tvBrief = findViewById(R.id.tv_brief);
        ivLike = findViewById(R.id.iv_like);
        mRecyclerView = findViewById(R.id.rv_production);
        mHeadView.setOnClickListener(this);
        ivLike.setOnClickListener(this);
        // The user-info row shares this listener, but onClick has no branch for its id, so a click
        // there only reaches the click tracking.
        findViewById(R.id.ll_user_info).setOnClickListener(this);
    }

    /**
     * Each call rewrites the user fields and builds a new adapter. A null bean leaves the previous
     * content in place.
     */
    public void setData(FilmExpertBean expertBean) {
        mExpertBean = expertBean;
        initUserInfo();
        initRecyclerView();
    }

    private void initUserInfo() {
        if (mExpertBean == null) {
            return;
        }

        // Each text field falls back to an empty string, so the head view never receives null for
        // them, and the numeric id is passed as text.
        SessionUserBean user = new SessionUserBean();
        user.setUserId(String.valueOf(mExpertBean.getUserId()));
        user.setUserImage(!TextUtils.isEmpty(mExpertBean.getUserImage()) ? mExpertBean.getUserImage() : "");
        user.setUserName(!TextUtils.isEmpty(mExpertBean.getUserName()) ? mExpertBean.getUserName() : "");
        user.setUserAuraColor(!TextUtils.isEmpty(mExpertBean.getUserAuraColor()) ? mExpertBean.getUserAuraColor() : "");
        user.setUserRole(mExpertBean.getUserRole());
        user.setUserIdentity(!TextUtils.isEmpty(mExpertBean.getUserIdentity()) ? mExpertBean.getUserIdentity() : "");
        user.setUserLink(!TextUtils.isEmpty(mExpertBean.getUserLink()) ? mExpertBean.getUserLink() : "");
        mHeadView.setData(user);

        String des;
        // With a fans count, both values fill the film_expert_fans_des format in order; for
        // example, fans "120" and description "Critic" become its first and second arguments.
        // Without a count, the line shows only the description, or nothing.
        if (!TextUtils.isEmpty(mExpertBean.getFansNum())) {
            des = String.format(mContext.getString(R.string.film_expert_fans_des)
                    , !TextUtils.isEmpty(mExpertBean.getFansNum()) ? mExpertBean.getFansNum() : ""
                    , !TextUtils.isEmpty(mExpertBean.getUserMasterDesc()) ? mExpertBean.getUserMasterDesc() : "");
        } else {
            des = !TextUtils.isEmpty(mExpertBean.getUserMasterDesc()) ? mExpertBean.getUserMasterDesc() : "";
        }

        tvName.setText(!TextUtils.isEmpty(mExpertBean.getUserName()) ? mExpertBean.getUserName() : "");
        tvBrief.setText(des);
        ivLike.setImageResource(mExpertBean.isLike() ? R.drawable.btn_like_pre : R.drawable.btn_like_nor);
    }

    private void initRecyclerView() {
        if (mExpertBean == null) {
            return;
        }

        // A new adapter is created on every setData call, yet it wraps the same productionBeanList
        // instance, so items added later by the paging request show through it.
        mProductionListAdapter = new FilmExpertProductionListAdapter(productionBeanList,mExpertBean);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mProductionListAdapter.bindToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(mProductionListAdapter);

        // Only a non-empty list replaces the stored items. Otherwise the RecyclerView is hidden
        // and the list keeps whatever it held before.
        if (mExpertBean.getList() != null && mExpertBean.getList().size() > 0) {
            productionBeanList.clear();
            productionBeanList.addAll(mExpertBean.getList());
            mProductionListAdapter.notifyDataSetChanged();
            mRecyclerView.setVisibility(VISIBLE);
        } else {
            mRecyclerView.setVisibility(GONE);
        }
    }

    /**
     * mContext must implement IView, because the lifecycle-binding cast throws otherwise. The
     * request runs on the io scheduler, and results arrive on the main thread, where the adapter
     * may be touched.
     */
    private void getExpertProductionList(int userId, int page) {
        ArmsUtils.obtainAppComponentFromContext(mContext).repositoryManager()
                .obtainRetrofitService(Api.class)
                .getExpertProductionList(new GetParamsUtill()
                        .add("userId", String.valueOf(userId))
                        .add("page", String.valueOf(page))
                        .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindToLifecycle(((IView) mContext)))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<ExpertProductionListBean>>(ArmsUtils.
                        obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<ExpertProductionListBean> filmExpertListBeanBaseDataBean) {
                        // A response counts only with code 0 and a data body. Other codes fall
                        // through with no toast.
                        if (filmExpertListBeanBaseDataBean.code == 0 && filmExpertListBeanBaseDataBean.data != null) {

                            if (!CollectionsUtils.isEmpty(filmExpertListBeanBaseDataBean.data.getList())) {
                                productionBeanList.addAll(filmExpertListBeanBaseDataBean.data.getList());
                                mProductionListAdapter.notifyDataSetChanged();
                                // Incremented only after items were appended, so mPage points at
                                // the next page not yet loaded.
                                mPage = mPage + 1;
                            }

                            filmExpertListBeanBaseDataBean.data.getIsEnd();
                        }
                    }

                    // The shared error handler runs first, and then a network-error toast is shown
                    // as well.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastUtil.showToast(mContext, mContext.getString(R.string.login_network_error));
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The like icon only forwards the user id to the listener and changes neither the icon nor
        // the bean here. Nothing happens unless both a listener and a bean are set.
        if (v.getId() == R.id.iv_like) {
            if (mViewListener != null && mExpertBean != null) {
                mViewListener.like(mExpertBean.getUserId());
            }
        } else if (v.getId() == R.id.view_head) {
            // Without a bean the click is still tracked before the early return, so every path
            // makes one trackViewOnClick call.
            if (mExpertBean == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (!TextUtils.isEmpty(mExpertBean.getUserLink())) {
                Nav.geToWEB(mContext, "", mExpertBean.getUserLink());
            }
            // The ym_dr_user event is recorded even when the link is empty and no page opens.
            insertHeadOrLikeClick("ym_dr_user", mExpertBean);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setExpertItemViewListener(ExpertItemViewListener listener) {
        mViewListener = listener;
    }

    /**
     * 点赞/头像点击   埋点
     *
     * @param insertEvent 点击事件
     * @param expertBean  专家详情实例
     */
    private void insertHeadOrLikeClick(String insertEvent, FilmExpertBean expertBean) {
        // Exceptions raised while building or sending the event are caught and printed, so an
        // analytics failure does not escape the click handler.
        try {
            Map<String, String> head = new HashMap<>();
            head.put("ym_user_id", String.valueOf(expertBean.getUserId()));
            head.put("ym_user_name", !TextUtils.isEmpty(expertBean.getUserName()) ? expertBean.getUserName() : "");
            head.put("user_dr_certificate", !TextUtils.isEmpty(expertBean.getUserIdentity()) ? expertBean.getUserIdentity() : "");
            PribenixAgent.montiorSensors().track(insertEvent, ArmsUtils.warpMap(head));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callbacks for the host. like is called from onClick, while this view never calls loadMore.
     */
    public interface ExpertItemViewListener {

        void loadMore(ExpertProductionListBean filmExpertListBean,int page);

        void like(int userId);
    }


}
