/*
 * Shows a full-screen pager of images where the user pages through pictures, toggles each one in
 * or out of a numbered selection capped at a maximum, and then confirms. Intent extras seed the
 * full image list, the selected paths, the starting page, the cap, a routing flag and a topic id.
 * The presenter is asked to build the pager and bottom-strip adapters, which are installed through
 * setViewPagerAdapter and setRecyclerAdapter. allImgList and selectImgList are shared state kept
 * in step: each selected image's selectedIndex is its 1-based place in selectImgList. Closing
 * through finish() returns both lists as the result.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.EditPostImgBean;
import com.pribenix.videosession.di.component.DaggerEditLookBigPictureComponent;
import com.pribenix.videosession.mvp.contract.EditLookBigPictureContract;
import com.pribenix.videosession.mvp.presenter.EditLookBigPicturePresenter;
import com.pribenix.videosession.mvp.ui.adapter.EditLookBigBottomRecycerAdapter;
import com.pribenix.videosession.mvp.ui.adapter.EditLookBigViewPagerAdapter;

import java.util.ArrayList;

@Route(path = "/videosession/EditLookBigPictureActivity")
public class EditLookBigPictureActivity extends BaseActivity<EditLookBigPicturePresenter> implements EditLookBigPictureContract.View, View.OnClickListener {

    private TopBarView editBigTopbar;
    private TextView editBigSelectTv;
    private ViewPager editBigViewpager;
    private RecyclerView editBigRecycler;
    private TextView editBigConfirm;

    /**
     * Result code passed to setResult in finish(), whichever way the screen closes through it.
     */
    private final int resultCode = 8888;

    /**
     * Every image that can be previewed, in pager order; each item's isSelect flag and 1-based
     * selectedIndex are rewritten here as the user toggles.
     */
    private ArrayList<EditPostImgBean> allImgList = new ArrayList<>();
    /**
     * Selected image paths in selection order; the path at position i here carries a badge of i +
     * 1.
     */
    private ArrayList<String> selectImgList = new ArrayList<>();
    private int selectPosition = 0;
    /**
     * Cap on the size of selectImgList, 9 unless the caller passes selectMaxNum.
     */
    private int selectMaxNum = 9;
    /**
     * When true, confirming opens the post screen and reports finishFlag "111"; otherwise it only
     * reports "222".
     */
    private boolean isShowTop = true;
    /**
     * Result Intent reused by finish(); onClick may add finishFlag to it before finish() adds both
     * lists.
     */
    private Intent intent = new Intent();
    private String topicId = "";

    //ViewPager的position
    int forViewPagerIndex = 0;

    private EditLookBigViewPagerAdapter viewPagerAdapter;
    private EditLookBigBottomRecycerAdapter recycerAdapter;

    private RelativeLayout editTop;
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerEditLookBigPictureComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_edit_look_big_picture;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        editBigTopbar = findViewById(R.id.edit_big_topbar);
        editBigSelectTv = findViewById(R.id.edit_big_select_tv);
        editBigViewpager = findViewById(R.id.edit_big_viewpager);
        editBigRecycler = findViewById(R.id.edit_big_recycler);
        editBigConfirm = findViewById(R.id.edit_big_confirm);
    }

    /**
     * Order matters: intent extras are read first because getIntentData replaces the list
     * references the adapters are built from. The badge lookup needs allImgList to be non-empty
     * with selectPosition in range, otherwise get() throws.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        //获取意图信息
        getIntentData();
        //顶部
        editBigTopbar.initTopbar(R.drawable.ic_close, "", null, new TopbarClick() {
            @Override
            public void leftImgClick() {
                finish();
            }
        });
        editBigSelectTv.setOnClickListener(this);
        editBigConfirm.setOnClickListener(this);

        //初始化VP
        mPresenter.initViewPagerAdapter(allImgList);
        //初始化recycler
        mPresenter.initReccyclerViewAdapter(selectImgList);

        editBigRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        //选择图片角标
        setTopSelectTvBg(allImgList.get(selectPosition).selectedIndex);
        //底部完成按钮
        if (selectImgList.size() <= 0) {
            editBigConfirm.setTextColor(getResources().getColor(R.color.color_999999));
            editBigConfirm.setBackgroundResource(R.drawable.push_no_content_bg);
        } else {
            editBigConfirm.setTextColor(getResources().getColor(R.color.color_40373E));
            editBigConfirm.setBackgroundResource(R.drawable.edit_look_big_comfirm);
        }
        // The label shows the selection count; for example, three selections give "完成(3)".
        editBigConfirm.setText(String.format("完成(%d)", selectImgList.size()));
    }

    /**
     * Each extra is read only when present, so missing ones keep the field defaults; the list
     * extras replace the field lists outright rather than merging into them.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent.hasExtra("all_img")) {
            allImgList = intent.getParcelableArrayListExtra("all_img");
        }
        if (intent.hasExtra("select_img")) {
            selectImgList = intent.getStringArrayListExtra("select_img");
        }
        if (intent.hasExtra("select_position")) {
            selectPosition = intent.getIntExtra("select_position",0);
        }
        if (intent.hasExtra("selectMaxNum")) {
            selectMaxNum = intent.getIntExtra("selectMaxNum",9);
        }
        if (intent.hasExtra("showTop")) {
            isShowTop = intent.getBooleanExtra("showTop",true);
        }
        if (intent.hasExtra("topicId")) {
            topicId = intent.getStringExtra("topicId");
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
    public void setViewPagerAdapter(EditLookBigViewPagerAdapter mVPAdapter) {
        viewPagerAdapter = mVPAdapter;
        editBigViewpager.setAdapter(viewPagerAdapter);
        editBigViewpager.setOffscreenPageLimit(1);
        // Jumps to the starting image before the listener is attached, so this first jump does not
        // run onPageSelected; initData sets the badge itself.
        editBigViewpager.setCurrentItem(selectPosition);
        editBigViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                LogUtils.i("editBigViewpager","onPageScrolled");
            }

            @Override
            public void onPageSelected(int i) {
                LogUtils.e("editBigViewpager","onPageSelected");
                // Keeps selectPosition in step with the visible page so that select toggles and
                // the strip highlight act on the image shown.
                selectPosition = i;
                setTopSelectTvBg(allImgList.get(i).selectedIndex);
                findSelectImgListIndex();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                LogUtils.i("editBigViewpager","onPageScrollStateChanged");
            }
        });
    }

    @Override
    public void setRecyclerAdapter(EditLookBigBottomRecycerAdapter adapter) {
        recycerAdapter = adapter;
        // recycerAdapter must already be assigned, because findSelectImgListIndex calls into it;
        // the highlight is set before the adapter is attached and then redrawn.
        findSelectImgListIndex();
        editBigRecycler.setAdapter(recycerAdapter);
        recycerAdapter.notifyDataSetChanged();
    }
    @Override
    public void recyclerSelectImgForViewPager(String imgPath) {
        // Linear search by path where the first match wins; if nothing matches, forViewPagerIndex
        // keeps its previous value and the pager goes there.
        for (int i = 0;i < allImgList.size(); i ++){
            if (allImgList.get(i).imgPath.equals(imgPath)) {
                forViewPagerIndex = i;
                LogUtils.i("recyclerSelectImgForViewPager","" + i);
                break;
            }
        }
        // Jumps without animation; a real page change raises onPageSelected, which refreshes the
        // badge and the strip highlight.
        editBigViewpager.setCurrentItem(forViewPagerIndex,false);
    }

    /**
     * The index is the shown image's 0-based place in selectImgList, or -1 when it is not
     * selected; that value drives both the adapter highlight and the scroll.
     */
    private void findSelectImgListIndex() {
        String imgStr = allImgList.get(selectPosition).imgPath;
        int index = selectImgList.indexOf(imgStr);
        recycerAdapter.setSelectPosition(index);
        editBigRecycler.scrollToPosition(index);
    }

    private void setTopSelectTvBg(int selectedIndex) {
        // Only positive values count as selected; unselected images carry -1 or any other value of
        // zero or less.
        if (selectedIndex > 0) {
            editBigSelectTv.setBackgroundResource(R.drawable.edit_post_all_img_selected);
            editBigSelectTv.setText(String.valueOf(selectedIndex));
        } else {
            editBigSelectTv.setBackgroundResource(R.drawable.edit_post_all_img_normal);
            editBigSelectTv.setText(null);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.edit_big_select_tv) {
            // An already-selected image can always be unselected; only a new selection is checked
            // against the cap.
            if (selectImgList.contains(allImgList.get(selectPosition).imgPath)) {
                ShowImgSelected();
            } else {
                // size > max - 1 means size >= max: with a cap of 9 and nine images chosen, a
                // tenth is refused with a toast.
                if (selectImgList.size() > selectMaxNum - 1) {
                    ToastUtil.showToast(this,String.format("最多只能选取%d张图片哦~", selectMaxNum));
                } else {
                    ShowImgSelected();
                }
            }
            if (selectImgList.size() <= 0) {
                editBigConfirm.setTextColor(getResources().getColor(R.color.color_999999));
                editBigConfirm.setBackgroundResource(R.drawable.push_no_content_bg);
            } else {
                editBigConfirm.setTextColor(getResources().getColor(R.color.color_40373E));
                editBigConfirm.setBackgroundResource(R.drawable.edit_look_big_comfirm);
            }
            editBigConfirm.setText(String.format("完成(%d)", selectImgList.size()));
        } else if (v.getId() == R.id.edit_big_confirm) {
            //完成按钮，跳转到发帖界面
            if (selectImgList.size() <= 0) {
                // An empty selection leaves without finishing; it is tracked here because the
                // return skips the tracking call at the end.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            //设置意图
            if (isShowTop) {
                // Hands the selected paths and topic id to the post screen; this screen still
                // closes through finish() below.
                ARouter.getInstance()
                        .build("/videosession/EditPushPostActivity")
                        .withStringArrayList("select_img",selectImgList)
                        .withString("topicId", topicId)
                        .navigation();
                //设置返回值
                intent.putExtra("finishFlag","111");
            } else {
                intent.putExtra("finishFlag","222");
            }
            //finsh本页面
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * On removal, the slot index is read before the path is removed so renumbering uses it: with
     * A, B, C badged 1, 2, 3, unselecting B passes 1, so B and C drop to 1 and 2, then B is set to
     * -1. On addition, the path goes last, so its badge equals the new list size.
     */
    private void ShowImgSelected() {
        // The branch follows the isSelect flag, while onClick tested membership in selectImgList;
        // both are changed together in this method.
        if (allImgList.get(selectPosition).isSelect) {
            //原来是选中的状态
            editBigSelectTv.setBackgroundResource(R.drawable.edit_post_all_img_normal);
            //将原来的相对未选中
            formatImgSelectToNormal(selectImgList.indexOf(allImgList.get(selectPosition).imgPath));
            //移除选中集合中的图片
            selectImgList.remove(allImgList.get(selectPosition).imgPath);
            //设置当前图片的选中状态
            allImgList.get(selectPosition).selectedIndex = -1;
            //清空右上角角标
            editBigSelectTv.setText(null);
        } else {
            //设置右上角选中
            editBigSelectTv.setBackgroundResource(R.drawable.edit_post_all_img_selected);
            //选中集合中添加路径
            selectImgList.add(allImgList.get(selectPosition).imgPath);
            //明确当时图片的角标
            allImgList.get(selectPosition).selectedIndex = selectImgList.indexOf(allImgList.get(selectPosition).imgPath) + 1;
            //设置角标数量
            editBigSelectTv.setText(String.valueOf(allImgList.get(selectPosition).selectedIndex));
        }
        //反着设置当前图片的ischecktrue + false
        allImgList.get(selectPosition).isSelect = !allImgList.get(selectPosition).isSelect;
        //找到底部图片的位置
        findSelectImgListIndex();
    }

    /**
     * Decrements every badge above the removed 0-based slot (badges index + 1 and up), closing the
     * gap; the pager is then refreshed so its pages redraw their badges.
     */
    private void formatImgSelectToNormal(int index) {
        for (int i = 0; i < allImgList.size(); i ++) {
            if (allImgList.get(i).selectedIndex > index) {
                allImgList.get(i).selectedIndex = allImgList.get(i).selectedIndex - 1;
            }
        }
        viewPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        // Both lists go back on every close that passes through here, including the top-bar close
        // button.
        intent.putParcelableArrayListExtra("all_img",allImgList);
        intent.putStringArrayListExtra("select_img",selectImgList);
        setResult(resultCode,intent);
        super.finish();
    }
}
