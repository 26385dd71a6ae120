/*
 * Shows a detail screen made of three KolDetailItem rows. setupFragmentComponent wires in the
 * presenter, initView inflates the layout, onViewCreated binds the rows, and initData fills them
 * with fixed titles and summaries. The remaining contract methods are either empty or forward to
 * the snackbar and activity-start helpers.
 */
package com.pribenix.videosession.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.pribenix.videosession.R;
import com.pribenix.videosession.di.component.DaggerKolDetailShowComponent;
import com.pribenix.videosession.mvp.contract.KolDetailShowContract;
import com.pribenix.videosession.mvp.presenter.KolDetailShowPresenter;
import com.pribenix.videosession.view.KolDetailItem;

public class KolDetailShowFragment extends BaseFragment<KolDetailShowPresenter> implements KolDetailShowContract.View {

    public static final String TAG = "com.pribenix.videosession.mvp.ui.fragment.KolDetailShowFragment";


    private View mAnchorLayout;

    private ImageView mHeader;
    private ImageView mFilmPoster;

    private TextView mName;
    private TextView mFollow;
    private TextView mExtra;

    private TextView mFileCategory;
    private TextView mSee;

    private KolDetailItem mSubject;
    private KolDetailItem mAudiance;
    private KolDetailItem mNickname;

    public static KolDetailShowFragment newInstance() {
        KolDetailShowFragment fragment = new KolDetailShowFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Builds the component from the app-wide component with this fragment as the contract
        // view, then injects this instance so mPresenter is set before it is used.
        DaggerKolDetailShowComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_kol_detail_show, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The casts assume the layout declares these ids as KolDetailItem views; any other view
        // type there throws ClassCastException.
        mSubject = (KolDetailItem) view.findViewById(R.id.subject);
        mAudiance = (KolDetailItem) view.findViewById(R.id.audience);
        mNickname = (KolDetailItem) view.findViewById(R.id.nickname);

    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Dereferences the three rows bound in onViewCreated, so this must run after that method;
        // if it ran earlier, the fields would still be null and this would throw.
        mSubject.setTitle("场次主题");
        mAudiance.setTitle("场次人数");
        mNickname.setTitle("我在影厅的昵称");

        mSubject.setSummary("一起看《阿丽塔》吧！");
        mAudiance.setSummary("50人");
        mNickname.setSummary("观影达人");
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
        // A null message fails the precondition check instead of reaching the snackbar.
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

    }

    @Override
    public void setData(Object data) {

    }
}
