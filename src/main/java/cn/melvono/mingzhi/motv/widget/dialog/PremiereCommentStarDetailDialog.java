/*
 * Full-screen dialog fragment that pages through one comment list per star, over a blurred
 * snapshot of the host activity. Callers set the listener and call setParams before showing it.
 * onActivityCreated sizes the window, then initView builds the pager and background, and initData
 * adds one CommentStarListFragment per star. Each page change stores curPosition, and
 * initAvatarData redraws the header (avatar, name, job) for that star and fills the avatar strip
 * with the other stars. The listener gets onShow from onCreate and onDismiss when the dialog
 * closes.
 */
package cn.melvono.mingzhi.motv.widget.dialog;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.PremiereStarBean;
import cn.melvono.mingzhi.motv.bean.StarCommentDetailParamsBean;
import cn.melvono.mingzhi.motv.mvp.ui.fragment.CommentStarListFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.BlurUtil;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.AvatarListLayout;

import java.util.ArrayList;
import java.util.List;

public class PremiereCommentStarDetailDialog extends DialogFragment implements BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {

    /**
     * Root of the inflated layout; every view lookup in initView goes through it.
     */
    private View contentView;
    private String userId = "";
    private TextView tvStarName, tvStarType;
    private AvatarListLayout avatarListView;
    /**
     * Index into starList of the page on screen. initAvatarData reads it, so it must stay below
     * starList.size().
     */
    private int curPosition = 0;
    /**
     * Backing list for the pager adapter, one fragment per star, filled once in initData.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private StarCommentPagerAdapter pagerAdapter;
    private ImageView ivStarAvatar;
    /**
     * Rebuilt on each header refresh: the image of every star except the current one, in starList
     * order.
     */
    private List<String> starAvatarList = new ArrayList<>();
    private String commentTargetId;
    private List<PremiereStarBean> starList = new ArrayList<>();

    private StarCommentDetailListener commentDetailListener;
    private LinearLayout llBg;

    /**
     * Holds the decor-view drawing cache captured in initView, which is the source image for the
     * blur.
     */
    private Bitmap bmp;

    public void setCommentDetailListener(StarCommentDetailListener commentDetailListener) {
        this.commentDetailListener = commentDetailListener;
    }

    public static PremiereCommentStarDetailDialog getInstance() {
        PremiereCommentStarDetailDialog premiereCommentStarDetailDialog = new PremiereCommentStarDetailDialog();
        return premiereCommentStarDetailDialog;
    }

    /**
     * Copies the stars into the field's own list instead of keeping the caller's list. It clears
     * first, so a repeat call replaces the list. starList must be a non-null collection because
     * addAll requires one.
     */
    public void setParams(String commentTargetId,List<PremiereStarBean>starList){
        this.commentTargetId=commentTargetId;
        this.starList.clear();
        this.starList.addAll(starList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置风格
        setStyle(DialogFragment.STYLE_NORMAL, R.style.show_dialog_animation_premiere);

        // commentDetailListener should be set before the dialog is shown. It is absent when the
        // system recreates the dialog, so onCreate and onDismiss skip it then.
        if (commentDetailListener != null) {
            commentDetailListener.onShow();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 返回布局
        contentView = inflater.inflate(R.layout.dialog_premiere_comment_star_detail, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this,view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getDialog is available because onActivityCreated runs after the dialog exists.
        // MATCH_PARENT in both directions makes the window cover the screen, so the blurred
        // background fills it.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT; //宽高可设置具体大小
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(lp);
        }
        // initView must run before initData, because initData calls notifyDataSetChanged on the
        // pagerAdapter that initView creates.
        initView();
        initData();
    }

    private void initView() {
        llBg = contentView.findViewById(R.id.ll_bg);
        // Captures the activity's decor view through the drawing cache. Destroying and then
        // rebuilding the cache forces a fresh capture instead of reusing an older one.
        View v = getActivity().getWindow().getDecorView();
        v.setDrawingCacheEnabled(true);
        v.destroyDrawingCache();
        //创建要保存到的位图
        v.buildDrawingCache();
        bmp = v.getDrawingCache();
        final Bitmap shot = bmp;
        // The blur (radius 25) runs on a new thread so the main thread stays free. The result is
        // posted back through llBg because a view's background has to be set on the UI thread.
        new Thread(() -> {
            Bitmap blurred = BlurUtil.blur(v.getContext(), shot, 25);
            llBg.post(() -> llBg.setBackground(new BitmapDrawable(llBg.getResources(), blurred)));

        }).start();


        ivStarAvatar = contentView.findViewById(R.id.iv_star_avatar);
        tvStarName = contentView.findViewById(R.id.tv_star_name);
        tvStarType = contentView.findViewById(R.id.tv_star_type);
        avatarListView = contentView.findViewById(R.id.al_star);
        ViewPager vpCommentList = contentView.findViewById(R.id.vp_comment_list);
        // Uses the child fragment manager because the pages are fragments nested inside this
        // dialog fragment.
        pagerAdapter = new StarCommentPagerAdapter(getChildFragmentManager());
        vpCommentList.setAdapter(pagerAdapter);
        vpCommentList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps curPosition in step with the visible page before the header is redrawn for
                // the new star.
                curPosition = position;
                initAvatarData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The adapter is still empty here. The first header is drawn by initData, which calls
        // initAvatarData with curPosition 0.
        vpCommentList.setCurrentItem(0);

        Button btnBack = contentView.findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
    }

    private void initData() {
        initAvatarData();
        // With an empty starList no pages are created and the header keeps its layout defaults.
        if (starList!=null&&starList.size()>0){
            for (int i = 0; i < starList.size(); i++) {
                CommentStarListFragment fragment = CommentStarListFragment.newInstance();
                StarCommentDetailParamsBean bean = new StarCommentDetailParamsBean();
                bean.commentTargetId=commentTargetId;
                bean.userId = starList.get(i).getUserId();
                // Every page is requested with type "4" and the shared commentTargetId; only
                // userId differs from star to star.
                bean.type = "4";
                fragment.setData(bean);
                mFragments.add(fragment);
            }
            pagerAdapter.notifyDataSetChanged();
        }
    }

    private void initAvatarData() {
        if (starList!=null&&starList.size()>0){
            PremiereStarBean premiereStarBean = starList.get(curPosition);
            ImageLoadProxy.into(getContext(),starList.get(curPosition).getUserImage(), true, getContext().getResources().getDrawable(R.drawable.ic_lucky_spectator), ivStarAvatar);
            if (premiereStarBean!=null&&premiereStarBean.getUserName()!=null){
                tvStarName.setText(premiereStarBean.getUserName());
            }
            // The job line is shown only when it is non-empty; otherwise it is GONE so it takes no
            // space.
            if (premiereStarBean!=null&&premiereStarBean.getJob()!=null&&!TextUtils.isEmpty(premiereStarBean.getJob())){
                tvStarType.setVisibility(View.VISIBLE);
                tvStarType.setText(starList.get(curPosition).getJob());
            }else {
                tvStarType.setVisibility(View.GONE);
            }
            starAvatarList.clear();
            for (PremiereStarBean temp : starList
            ) {
                starAvatarList.add(temp.getUserImage());
            }
            // remove(int) drops by index, which leaves the current star out of the strip. Example:
            // with 4 stars and curPosition 1, the list keeps the images of stars 0, 2 and 3.
            starAvatarList.remove(curPosition);
            //头像位置修改
            avatarListView.setAvatarListListener(list -> {
                int size = list.size();
                int size1 = starAvatarList.size();
                int sub = 0;
                sub = size - size1;
                for (int i = 0; i < size; i++) {
                    if (i >= sub) {
                        ImageLoadProxy.into(getContext(), starAvatarList.get(size1 - 1 - (i - sub)),getContext().getResources().getDrawable(R.drawable.ic_lucky_spectator), list.get(i));
                        list.get(i).setVisibility(View.VISIBLE);
                    } else {
                        list.get(i).setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Reads mFragments each time it is asked, so it reflects the list after initData calls
     * notifyDataSetChanged. The pages have no titles.
     */
    private class StarCommentPagerAdapter extends FragmentPagerAdapter {

        private StarCommentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * A fast repeat click is only tracked. The back button dismisses the dialog, which in turn
     * reaches onDismiss and the listener.
     */
    @Override
    public void onClick(View view) {
        if (DoubleClickUtils.isFastClick()){
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_back) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    public interface StarCommentDetailListener {
        void onShow();

        void onDismiss();
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (commentDetailListener != null) {
            commentDetailListener.onDismiss();
        }
    }

    /**
     * This override and the three that follow forward lifecycle and visibility changes to
     * FragmentTrackHelper, so analytics sees this dialog fragment as a page.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this,hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
    }
}
