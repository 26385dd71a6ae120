/*
 * Wires the back link and go button of the pay screen to PayMachineActivity.onClick through
 * ButterKnife's debouncing listener, and keeps both views so unbind can detach them.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvono.mingzhi.motv.R;

public class PayMachineActivity_ViewBinding implements Unbinder {
  private PayMachineActivity target;

  private View viewPayMachineBack;

  private View viewGoToPay;

  public PayMachineActivity_ViewBinding(PayMachineActivity target) {
    // Uses the window's decor view as the root for finding the two views.
    this(target, target.getWindow().getDecorView());
  }

  public PayMachineActivity_ViewBinding(final PayMachineActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id; the string names the bound method in
    // that error.
    view = Utils.findRequiredView(source, R.id.tv_pay_machine_back, "method 'onClick'");
    viewPayMachineBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go_to_pay, "method 'onClick'");
    viewGoToPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayMachineActivity target = this.target;
    // A second unbind throws rather than doing nothing; the target is cleared before the listeners
    // are detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewPayMachineBack.setOnClickListener(null);
    viewPayMachineBack = null;
    viewGoToPay.setOnClickListener(null);
    viewGoToPay = null;
  }
}
