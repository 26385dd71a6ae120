/*
 * Shows first-run guide overlays in two stages: a gesture guide that appears once per install,
 * then a guide for the current scene type that appears once per type. Each stage checks and marks
 * its own shared-preferences key through isShowGuideView. The first guide's dismissal starts the
 * second, so the two never overlap. The static isShowGuide flag is set whenever a guide appears
 * and is cleared only when the scene guide is dismissed.
 */
package com.pribenix.videosession.widget;

import android.app.Activity;
import android.content.Context;

import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.StringUtill;
import com.pribenix.baseui.view.guide.GuideBuilder;
import com.pribenix.baseui.view.guide.SimpleComponent;
import com.pribenix.videosession.R;

public class Common {
    /**
     * Prefix for the per-scene key; the type number is appended, so type 2 checks
     * "sp_interactive2".
     */
    private static String GUIDE_INTER_SP_KEY = "sp_interactive";

    public static boolean isShowGuide = false;

    /**
     * 展示引导图，先展示手势引导，再展示对应场景的引导
     * @param type  场景类型
     */
    public static void showGuide(final Activity activity, final int type) {
        if (isShowGuideView(activity, "sp_key_player_guide")) {
            GuideBuilder builder = new GuideBuilder();
            builder.addComponent(new SimpleComponent());
            builder.setVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                @Override
                public void onShown() {
                    isShowGuide = true;
                }

                @Override
                public void onDismiss() {
                    showSecondGuide(activity, type);
                }
            });
            builder.createGuide()
                    .show(activity,R.layout.guide_gesture_simple);

        } else {
            showSecondGuide(activity, type);
        }
    }

    private static void showSecondGuide(final Activity activity, final int type) {
        if (isShowGuideView(activity, GUIDE_INTER_SP_KEY + type)) {
            GuideBuilder builder = new GuideBuilder();
            builder.addComponent(new SimpleComponent());
            builder.setVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {

                @Override
                public void onShown() {
                    isShowGuide = true;
                }

                @Override
                public void onDismiss() {
                    isShowGuide = false;
                }
            });
            builder.createGuide().show(activity,getLayoutId(type));
        }
    }

    /**
     * Maps the scene type to a layout: 2 gives the private guide, 1 and 4 give the multi guide,
     * and 3 or any other value falls back to the premiere guide.
     */
    private static int getLayoutId(int type) {
        if (type == 2) {
            return R.layout.guide_private_simple;
        }
        if (type == 1 || type == 4) {
            return R.layout.guide_muti_simple;
        }
        if (type == 3) {
            return R.layout.guide_premiere_simple;
        }
        return R.layout.guide_premiere_simple;
    }



    /**
     * Returns true only on the first call for a key. An empty stored value makes it write a
     * non-empty marker at once, so the guide counts as seen before it is even displayed, and every
     * later call returns false.
     */
    private static boolean isShowGuideView(Context context, String key) {
        String value = BaseSharePreferenceUtill.getStringData(context, key,"");
        if(StringUtill.isEmpty(value)) {
            BaseSharePreferenceUtill.saveStringData(context,key,"sp_value_player_guide");
            return true;
        }
        return false;

    }


}
