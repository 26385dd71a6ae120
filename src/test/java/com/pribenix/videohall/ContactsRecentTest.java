package com.pribenix.videohall;

import static cn.melvono.mingzhi.motv.AppHarness.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pribenix.videosession.mvp.ui.fragment.NewPrivateRoomLatelyFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.melvono.mingzhi.motv.AppHarness;
import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.mvp.ui.activity.RouterActivity;

/** The contacts' recent tab: offline, its refresh spinner stops instead of turning forever. */
@RunWith(RobolectricTestRunner.class)
public class ContactsRecentTest {

    @Test
    public void offlineTheRecentTabStopsRefreshing() {
        AppHarness.signIn("13900000097");
        // Cutting the network after sign-in keeps sign-in itself online; only the contacts
        // screen's requests go without a connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(RouterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("smartcinema://fansAddressbook"))).setup();
        FragmentActivity contacts = (FragmentActivity) next();
        AppHarness.tapText(contacts, "最近观影");
        // The tab is found by fragment type among the activity's fragments; get() throws if
        // tapping the tab added no NewPrivateRoomLatelyFragment.
        Fragment recent = contacts.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof NewPrivateRoomLatelyFragment).findFirst().get();
        // None is the idle state, so a refresh still under way fails this check.
        assertEquals(RefreshState.None, ((SmartRefreshLayout) recent.getView().findViewById(R.id.refresh_friend)).getState());
    }
}
