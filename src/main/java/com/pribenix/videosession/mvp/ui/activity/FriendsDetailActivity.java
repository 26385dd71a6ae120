/*
 * Screen titled "新的朋友" that hosts a friend-application detail fragment for the user id passed in
 * the intent. It shows a toast and leaves the content area empty when that id is missing.
 */
package com.pribenix.videosession.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.jess.arms.utils.ToastUtil;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.videosession.R;
import com.pribenix.videosession.mvp.ui.fragment.FriendsApplyDetialFragment;

@Route(path = "/videosession/FriendsDetailActivity")
public class FriendsDetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_layout);
        TopBarView topbar = findViewById(R.id.top_bar);
        // The back arrow runs the default TopbarClick behaviour first, then closes this screen.
        topbar.initTopbar(0, "新的朋友", "", new TopbarClick() {
            @Override
            public void leftImgClick() {
                super.leftImgClick();
                finish();
            }
        });
        initData();
    }

    private void initData() {
        String userId = getIntent().getStringExtra("userId");
        // Both null and an empty string count as missing, so the fragment is only created for a
        // usable id.
        if (!TextUtils.isEmpty(userId)) {
            FriendsApplyDetialFragment fragment = FriendsApplyDetialFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("userId", userId);
            fragment.setArguments(bundle);
            // The fragment is added without checking for saved state, so each onCreate call adds a
            // new instance to fl_content.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_content, fragment)
                    .commit();
        }else {
            ToastUtil.showToast(this,"缺少用户id");
        }
    }

}
