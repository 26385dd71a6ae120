package cn.melvono.mingzhi.motv.mvp.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvono.mingzhi.motv.R;

import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.widget.StateLayout;

public class GivenTicketDetailActivity_ViewBinding implements Unbinder {
  private GivenTicketDetailActivity target;

  public GivenTicketDetailActivity_ViewBinding(GivenTicketDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GivenTicketDetailActivity_ViewBinding(GivenTicketDetailActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  public void unbind() {
    GivenTicketDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.recyclerView = null;
    target.stateLayout = null;
  }
}
