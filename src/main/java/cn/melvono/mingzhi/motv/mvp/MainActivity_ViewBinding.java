/*
 * Binds MainActivity's view fields to views found by id and clears them again. Construction looks
 * up each id under a source view, by default the window's decor view, and assigns the result
 * straight into the activity's fields, so the layout must be set before binding. unbind nulls
 * those same fields and drops the target, after which it cannot be called again.
 */
package cn.melvono.mingzhi.motv.mvp;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvono.mingzhi.motv.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the whole window, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field from this description if the id
    // is missing or the view is not of the given class.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    // Only existence is checked here; no class is given, so any view type is accepted.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.homeTab1Image = Utils.findRequiredViewAsType(source, R.id.homeTab1Image, "field 'homeTab1Image'", ImageView.class);
    target.homeTab1Txt = Utils.findRequiredViewAsType(source, R.id.homeTab1Txt, "field 'homeTab1Txt'", TextView.class);
    target.homeTab1Container = Utils.findRequiredViewAsType(source, R.id.homeTab1Container, "field 'homeTab1Container'", LinearLayout.class);
    // The tab icons, labels and containers for tabs 2 to 4 follow the same pattern with an added
    // red dot image; tab 1 has no red dot field.
    target.homeTab2Image = Utils.findRequiredViewAsType(source, R.id.homeTab2Image, "field 'homeTab2Image'", ImageView.class);
    target.homeTab2Redpot = Utils.findRequiredViewAsType(source, R.id.homeTab2Redpot, "field 'homeTab2Redpot'", ImageView.class);
    target.homeTab2Txt = Utils.findRequiredViewAsType(source, R.id.homeTab2Txt, "field 'homeTab2Txt'", TextView.class);
    target.homeTab2Container = Utils.findRequiredViewAsType(source, R.id.homeTab2Container, "field 'homeTab2Container'", LinearLayout.class);
    target.homeTab3Image = Utils.findRequiredViewAsType(source, R.id.homeTab3Image, "field 'homeTab3Image'", ImageView.class);
    target.homeTab3Redpot = Utils.findRequiredViewAsType(source, R.id.homeTab3Redpot, "field 'homeTab3Redpot'", ImageView.class);
    target.homeTab3Txt = Utils.findRequiredViewAsType(source, R.id.homeTab3Txt, "field 'homeTab3Txt'", TextView.class);
    target.homeTab3Container = Utils.findRequiredViewAsType(source, R.id.homeTab3Container, "field 'homeTab3Container'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.rlSystem = Utils.findRequiredViewAsType(source, R.id.rl_system, "field 'rlSystem'", RelativeLayout.class);
    target.ivReceiveTicket = Utils.findRequiredViewAsType(source, R.id.iv_receive_ticket, "field 'ivReceiveTicket'", ImageView.class);
    target.homeTab4Image = Utils.findRequiredViewAsType(source, R.id.homeTab4Image, "field 'homeTab4Image'", ImageView.class);
    target.homeTab4Redpot = Utils.findRequiredViewAsType(source, R.id.homeTab4Redpot, "field 'homeTab4Redpot'", ImageView.class);
    target.homeTab4Txt = Utils.findRequiredViewAsType(source, R.id.homeTab4Txt, "field 'homeTab4Txt'", TextView.class);
    target.homeTab4Container = Utils.findRequiredViewAsType(source, R.id.homeTab4Container, "field 'homeTab4Container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so the check above sees null
    // on any later call.
    this.target = null;

    // Each field assigned in the constructor is nulled, so the activity no longer refers to the
    // bound views.
    target.content = null;
    target.viewLine = null;
    target.homeTab1Image = null;
    target.homeTab1Txt = null;
    target.homeTab1Container = null;
    target.homeTab2Image = null;
    target.homeTab2Redpot = null;
    target.homeTab2Txt = null;
    target.homeTab2Container = null;
    target.homeTab3Image = null;
    target.homeTab3Redpot = null;
    target.homeTab3Txt = null;
    target.homeTab3Container = null;
    target.llBottom = null;
    target.rlBottom = null;
    target.rlSystem = null;
    target.ivReceiveTicket = null;
    target.homeTab4Image = null;
    target.homeTab4Redpot = null;
    target.homeTab4Txt = null;
    target.homeTab4Container = null;
  }
}
