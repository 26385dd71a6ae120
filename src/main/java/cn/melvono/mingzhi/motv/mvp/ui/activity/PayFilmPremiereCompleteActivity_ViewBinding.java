/*
 * Wires the activity's two buttons. The constructor finds each button under the source view and
 * routes its clicks through a debounced listener to onViewClicked. unbind removes both listeners
 * and drops every reference.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvono.mingzhi.motv.R;

public class PayFilmPremiereCompleteActivity_ViewBinding implements Unbinder {
  private PayFilmPremiereCompleteActivity target;

  private View viewBtnShapeShareTicket;

  private View viewBtnToPlayTicket;

  public PayFilmPremiereCompleteActivity_ViewBinding(PayFilmPremiereCompleteActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PayFilmPremiereCompleteActivity_ViewBinding(final PayFilmPremiereCompleteActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found. The last argument names the bound method for
    // that error message.
    view = Utils.findRequiredView(source, R.id.btn_shape_share_ticket, "method 'onViewClicked'");
    viewBtnShapeShareTicket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_to_play_ticket, "method 'onViewClicked'");
    viewBtnToPlayTicket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewBtnShapeShareTicket.setOnClickListener(null);
    viewBtnShapeShareTicket = null;
    viewBtnToPlayTicket.setOnClickListener(null);
    viewBtnToPlayTicket = null;
  }
}
