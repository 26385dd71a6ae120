package cn.melvono.mingzhi.motv.mvp.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvono.mingzhi.motv.R;

import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.widget.StateLayout;

public class GiveTicketActivity_ViewBinding implements Unbinder {
  private GiveTicketActivity target;

  public GiveTicketActivity_ViewBinding(GiveTicketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GiveTicketActivity_ViewBinding(GiveTicketActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
    target.viewRoot = Utils.findRequiredViewAsType(source, R.id.view_root, "field 'viewRoot'", View.class);
  }

  @Override
  public void unbind() {
    GiveTicketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.stateLayout = null;
    target.topbar = null;
    target.viewRoot = null;
  }
}
