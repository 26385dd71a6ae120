/*
 * Looks up a RedpacketDialog's views by id and stores them in the dialog's fields, and routes
 * clicks on the close image to the dialog's onClick. unbind reverses this by nulling the fields
 * and removing the click listener.
 */
package cn.melvono.mingzhi.motv.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvono.mingzhi.motv.R;

public class RedpacketDialog_ViewBinding implements Unbinder {
  private RedpacketDialog target;

  private View viewClose;

  public RedpacketDialog_ViewBinding(RedpacketDialog target) {
    // This form searches the window's decor view, so the dialog's content must already be set when
    // it runs.
    this(target, target.getWindow().getDecorView());
  }

  public RedpacketDialog_ViewBinding(final RedpacketDialog target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDesc'", TextView.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'mSubmit'", Button.class);
    // findRequiredView throws if the id is missing, with a message naming the field and method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.close, "field 'mClose' and method 'onClick'");
    target.mClose = Utils.castView(view, R.id.close, "field 'mClose'", ImageView.class);
    viewClose = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RedpacketDialog target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mDesc = null;
    target.mClose = null;
    target.mSubmit = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
