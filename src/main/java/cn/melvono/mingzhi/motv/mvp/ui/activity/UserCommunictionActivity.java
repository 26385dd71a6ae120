package cn.melvono.mingzhi.motv.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.UserContactsPushBean;
import cn.melvono.mingzhi.motv.di.component.DaggerUserCommunictionComponent;
import cn.melvono.mingzhi.motv.di.module.UserCommunictionModule;
import cn.melvono.mingzhi.motv.mvp.contract.UserCommunictionContract;
import cn.melvono.mingzhi.motv.mvp.presenter.UserCommunictionPresenter;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.UserCommunicationRecyclerAdapter;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.permission.PermissionListener;
import com.jess.arms.utils.permission.XPermission;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.videosession.bean.FriendsApplyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机通讯录: reads the phone's contacts, uploads them and lists who already uses the app (add or
 * accept as friend) and whom to invite by SMS.
 */
@Route(path = "/user/UserCommunictionActivityy")
public class UserCommunictionActivity extends BaseActivity<UserCommunictionPresenter> implements UserCommunictionContract.View {
    private TopBarView topbar;
    private RecyclerView recyclerView;
    private UserCommunicationRecyclerAdapter mAdapter;
    private Dialog loadingDialog;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerUserCommunictionComponent
                .builder()
                .appComponent(appComponent)
                .userCommunictionModule(new UserCommunictionModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_user_communiction;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        topbar = findViewById(R.id.topbar);
        recyclerView = findViewById(R.id.recycler_view);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        topbar.initTopbar(0, getString(R.string.user_communiction_title), "", new TopbarClick() {
            @Override
            public void leftImgClick() {
                super.leftImgClick();
                finish();
            }
        });
        mPresenter.initAdapter();
        new XPermission(this).permissions(new String[]{Manifest.permission.READ_CONTACTS})
                .request(new PermissionListener() {
                    @Override
                    public void onSucceed() {
                        mPresenter.pushUserAddress(new Gson().toJson(readContacts()), true);
                    }

                    @Override
                    public void onFiled() {
                        ToastUtil.showToast(UserCommunictionActivity.this, getString(R.string.user_communiction_no_permission));
                    }
                });
    }

    private List<UserContactsPushBean> readContacts() {
        List<UserContactsPushBean> list = new ArrayList<>();
        String[] columns = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, columns, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String phone = cursor.getString(1);
                if (!TextUtils.isEmpty(phone)) {
                    list.add(new UserContactsPushBean(cursor.getString(0), phone.replaceAll("[^0-9+]", "")));
                }
            }
        } catch (RuntimeException e) {
            ToastUtil.showToast(this, getString(R.string.user_communiction_no_permission));
        }
        return list;
    }

    @Override
    public void setAdapter(UserCommunicationRecyclerAdapter adapter) {
        mAdapter = adapter;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void friendApplySuccess(FriendsApplyBean bean, int position) {
        if (mAdapter == null || position < 0 || position >= mAdapter.getData().size()) {
            return;
        }
        mAdapter.getData().get(position).status = bean != null && bean.getStatus() == 0 ? 3 : 1;
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void agreedNotifyDataSetChanged(int type) {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(this, getString(R.string.loading_wait_tip));
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }
}
