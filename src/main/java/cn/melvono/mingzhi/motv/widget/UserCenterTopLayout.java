/*
 * Shows the header of a user center page in one of three panels: not logged in, logged in without
 * movie info, or the full profile, which has a normal-user and a non-normal form. onFinishInflate
 * inflates the content and binds the views, and setData needs those views, so it works once this
 * layout has been inflated from XML. Before rendering, setData copies the movie id and roles from
 * the bean into the saved login user. Tapping the avatar opens a large-image dialog.
 */
package cn.melvono.mingzhi.motv.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.widget.dialog.UserImgBigDialog;
import com.pribenix.baseui.view.widget.tagview.TagContainerLayout;

import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.DialogUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.UserHeadView;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.GenderAgeView;
import com.pribenix.module_passport.bean.UserInfoBean;

import java.util.ArrayList;
import java.util.List;

public class UserCenterTopLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Context passed to the constructor; the avatar click casts it to Activity.
     */
    public Context mContext;
    private TextView tvLikeMovie;
    private TagContainerLayout tagUserTag;
    private TextView tvMotto;
    private LinearLayout llLoginUserLayout;
    private UserHeadView userHeadView;
    private TextView tvUserAuth;
    private GenderAgeView genderAgeView;
    private TextView tvUserName;
    private TextView tvNoInfoUserName;
    private TextView tvUserArea;
    private LinearLayout llAgeArea;
    private LinearLayout llNoLoginLayout, llNoInfoLayout;


    public UserCenterTopLayout(Context context) {
        this(context, null);
    }

    public UserCenterTopLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserCenterTopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content is added here rather than in the constructor, so it goes after any children
        // declared in XML.
        inflate(getContext(), R.layout.user_center_top_layout, this);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvUserArea = (TextView) findViewById(R.id.tv_user_area);
        tvLikeMovie = (TextView) findViewById(R.id.tv_like_movie);
        tagUserTag = (TagContainerLayout) findViewById(R.id.tag_user_tag);
        tvMotto = (TextView) findViewById(R.id.tv_motto);
        llLoginUserLayout = (LinearLayout) findViewById(R.id.ll_login_user_layout);
        llNoLoginLayout = (LinearLayout) findViewById(R.id.ll_no_login_layout);
        llNoInfoLayout = (LinearLayout) findViewById(R.id.ll_no_info_layout);
        llAgeArea = (LinearLayout) findViewById(R.id.ll_age_area);
        tvUserAuth = (TextView) findViewById(R.id.tv_user_auth);
        tvNoInfoUserName = (TextView) findViewById(R.id.tv_no_info_user_name);
        genderAgeView = (GenderAgeView) findViewById(R.id.ll_gender_age_view);
        userHeadView = (UserHeadView) findViewById(R.id.iv_head_portrait);
        // A fast repeat tap is only tracked; any other tap shows a new UserImgBigDialog. Whether
        // the tap fires at all depends on the setClickable call in setData.
        userHeadView.setOnClickListener(v -> {
            if (DoubleClickUtils.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            UserImgBigDialog userImgBigDialog = new UserImgBigDialog(mContext);
            // Requires mContext to be an Activity, or the cast throws ClassCastException.
            DialogUtils.showDialog((Activity) mContext, userImgBigDialog);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


    }

    public void setData(UserInfoBean userInfoBean) {
        // All three panels are hidden first; every path below makes exactly one of them visible
        // again.
        llNoInfoLayout.setVisibility(GONE);
        llNoLoginLayout.setVisibility(GONE);
        llLoginUserLayout.setVisibility(GONE);
        userHeadView.setData(userInfoBean);
        // The avatar is clickable for a saved user whose movie id, taken from the bean when it is
        // present, is not 0.
        if (LoginUtil.haveUser() && LoginUtil.getUser() != null && (userInfoBean != null ? userInfoBean.getMovieId() : LoginUtil.getUser().getMovieId()) != 0) {
            userHeadView.setClickable(true);
        } else {
            userHeadView.setClickable(false);
        }
        // A null bean shows the not-logged-in panel and leaves the saved user and all texts as
        // they were.
        if (userInfoBean == null) {
            llNoLoginLayout.setVisibility(VISIBLE);
            return;
        }
        UserInfoBean user = LoginUtil.getUser();
        // Keeps the saved login user in step with the new profile, so the clickability check above
        // reads this movie id on later calls that pass null.
        if (user != null) {
            user.setMovieId(userInfoBean.getMovieId());
            user.setRole(userInfoBean.getRole());
            user.setUserPanelRole(userInfoBean.getUserPanelRole());
            LoginUtil.saveUser(user);
        }
        // A normal user with movie id 0 gets the no-info panel, and any other normal user gets the
        // full layout with age, area, favorite movie and tags. Every other user gets the full
        // layout without those.
        if (userInfoBean.isNormalUser()) {
            if (userInfoBean.getMovieId() == 0) {
                llNoInfoLayout.setVisibility(VISIBLE);
            } else {
                setNormalUserView();
            }
        } else {
            setStarView();
        }

        if (userInfoBean.getvAuth() == 1) {
            tvUserAuth.setVisibility(VISIBLE);
            tvUserAuth.setText(userInfoBean.getAuthLabels());

        } else {
            tvUserAuth.setVisibility(GONE);
        }

        // These texts are set on every non-null call, even when their panel stays hidden.
        tvUserName.setText(userInfoBean.getuNickname());

        tvLikeMovie.setText("最喜欢的影片：" + userInfoBean.getFavoriteMovie());
        genderAgeView.setData(userInfoBean.getGender(), userInfoBean.getAge());
        tvMotto.setText(userInfoBean.getSignature());

        // The area text gets a leading separator only when the gender/age view is visible after
        // its setData.
        setAreaView(genderAgeView.getVisibility() == GONE, userInfoBean);
        tvNoInfoUserName.setText(userInfoBean.getuNickname());
        // Tags are replaced only when labels are present; a null list leaves the previous tags in
        // place.
        if (userInfoBean.getLabels() != null) {
            List<String> tagList = new ArrayList<>();
            for (UserInfoBean.Label label : userInfoBean.getLabels()) {
                tagList.add(label.getLabelName());
            }
            tagUserTag.setTags(tagList);
        }
    }

    /**
     * 设置地区
     *
     * @param userInfoBean
     */
    private void setAreaView(boolean nullData, UserInfoBean userInfoBean) {
        // Province and city both X gives "X". Province X and city Y, with the gender/age view
        // visible, gives " | X·Y". An empty province hides the area whatever the city holds.
        tvUserArea.setVisibility(VISIBLE);
        String showStr = nullData ? "" : " | ";
        if (!TextUtils.isEmpty(userInfoBean.getProvince()) && !TextUtils.isEmpty(userInfoBean.getCity())) {
            if (userInfoBean.getProvince().equals(userInfoBean.getCity())) {
                tvUserArea.setText(showStr + userInfoBean.getProvince());

            } else {
                tvUserArea.setText(showStr + userInfoBean.getProvince() + "·" + userInfoBean.getCity());

            }
        } else if (!TextUtils.isEmpty(userInfoBean.getProvince()) && TextUtils.isEmpty(userInfoBean.getCity())) {
            tvUserArea.setText(showStr + userInfoBean.getProvince());
        } else {
            tvUserArea.setVisibility(GONE);
        }
    }

    private void setStarView() {
        llLoginUserLayout.setVisibility(VISIBLE);
        llAgeArea.setVisibility(GONE);
        tvLikeMovie.setVisibility(GONE);
        // INVISIBLE rather than GONE, so the tag area keeps its space in the layout.
        tagUserTag.setVisibility(INVISIBLE);
    }

    private void setNormalUserView() {
        llLoginUserLayout.setVisibility(VISIBLE);
        llAgeArea.setVisibility(VISIBLE);
        tvLikeMovie.setVisibility(VISIBLE);
        tagUserTag.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Fast repeat taps return early; either way the click is reported to the Sensors Data
        // tracker.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        v.getId();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Inside this class, an unqualified OnClickListener names this interface, not
     * View.OnClickListener.
     */
    public interface OnClickListener {
        void onClick(int pos);
    }
}
