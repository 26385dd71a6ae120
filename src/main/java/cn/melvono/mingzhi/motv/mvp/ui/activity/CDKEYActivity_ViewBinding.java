package cn.melvono.mingzhi.motv.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvono.mingzhi.motv.R;

import com.pribenix.baseui.view.TopBarView;

public class CDKEYActivity_ViewBinding implements Unbinder {
  private CDKEYActivity target;

  private View viewBtSubmit;

  private View viewRootView;

  public CDKEYActivity_ViewBinding(CDKEYActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CDKEYActivity_ViewBinding(final CDKEYActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
    target.etCdkey = Utils.findRequiredViewAsType(source, R.id.et_cdkey, "field 'etCdkey'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
    target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", TextView.class);
    viewBtSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rootView, "field 'rootView' and method 'onViewClicked'");
    target.rootView = Utils.castView(view, R.id.rootView, "field 'rootView'", LinearLayout.class);
    viewRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CDKEYActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.etCdkey = null;
    target.btSubmit = null;
    target.rootView = null;

    viewBtSubmit.setOnClickListener(null);
    viewBtSubmit = null;

    viewRootView.setOnClickListener(null);
    viewRootView = null;
  }
}
