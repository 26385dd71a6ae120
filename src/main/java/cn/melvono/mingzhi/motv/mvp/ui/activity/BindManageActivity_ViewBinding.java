package cn.melvono.mingzhi.motv.mvp.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melvono.mingzhi.motv.R;

import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.widget.StateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BindManageActivity_ViewBinding implements Unbinder {
  private BindManageActivity target;

  public BindManageActivity_ViewBinding(BindManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindManageActivity_ViewBinding(BindManageActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBarView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  public void unbind() {
    BindManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.topbar = null;
    target.refreshLayout = null;
    target.stateLayout = null;
  }
}
