/*
 * Opens the film experts page by app link, waits for an expert and a work's text, and likes the
 * expert through the like icon. It then opens the page again and checks that the like is still
 * shown. liked reads the icon's state from the drawable resource it was made from, using
 * Robolectric's shadow.
 */
package com.pribenix.videosession;

import static cn.melvono.mingzhi.motv.AppHarness.click;
import static cn.melvono.mingzhi.motv.AppHarness.waitFor;
import static com.pribenix.videosession.Community.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Film experts and their works; liking an expert. */
@RunWith(RobolectricTestRunner.class)
public class FilmExpertTest {

    @Test
    public void anExpertWithTheirWorksIsLikedAndStaysLiked() {
        login("13800000001");
        Activity experts = link("filmExpert");
        shows(experts, "周末放映厅");
        shows(experts, "雾中列车的最后十分钟，值得反复看。");
        // The wait for the unliked icon also makes sure the list is shown before the tap.
        waitFor(() -> Boolean.FALSE.equals(liked(experts.findViewById(R.id.iv_like))));
        click(experts.findViewById(R.id.iv_like));
        waitFor(() -> Boolean.TRUE.equals(liked(experts.findViewById(R.id.iv_like))));
        // A fresh page loads the state anew, so a liked icon here shows the like was kept beyond
        // the first page.
        Activity again = link("filmExpert");
        shows(again, "周末放映厅");
        waitFor(() -> Boolean.TRUE.equals(liked(again.findViewById(R.id.iv_like))));
    }

    /** Whether the like icon shows liked; null before the list is shown. */
    private static Boolean liked(ImageView icon) {
        // No drawable yet means the list hasn't been bound, hence null rather than false.
        if (icon.getDrawable() == null) {
            return null;
        }
        int res = shadowOf(icon.getDrawable()).getCreatedFromResId();
        // Any resource other than the two like icons also gives null, which both waits treat as
        // not yet decided.
        return res == R.drawable.btn_like_pre ? Boolean.TRUE : res == R.drawable.btn_like_nor ? Boolean.FALSE : null;
    }
}
