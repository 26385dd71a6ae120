/*
 * Binds MainPlayFragment's videoViewpager to the view with id video_viewpager and clears it again
 * on unbind. The constructor throws if that id is missing or is not a ViewPager.
 */
package cn.melvono.mingzhi.motv.mvp.ui.fragment.main;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvono.mingzhi.motv.R;

public class MainPlayFragment_ViewBinding implements Unbinder {
  private MainPlayFragment target;

  public MainPlayFragment_ViewBinding(MainPlayFragment target, View source) {
    this.target = target;

    target.videoViewpager = Utils.findRequiredViewAsType(source, R.id.video_viewpager, "field 'videoViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MainPlayFragment target = this.target;
    // A second unbind finds target already null and fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoViewpager = null;
  }
}
