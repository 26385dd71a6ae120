/*
 * Connects ShareRedPacketDialog's @BindView fields and @OnClick handler to views under a root
 * view, and undoes this in unbind. The one-argument constructor searches the dialog's decor view,
 * so it works only after setContentView. Both clickable views get a DebouncingOnClickListener that
 * forwards to target.onClick, where the dialog also applies its own fast-click check.
 */
package cn.melvono.mingzhi.motv.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvono.mingzhi.motv.R;

public class ShareRedPacketDialog_ViewBinding implements Unbinder {
  private ShareRedPacketDialog target;

  /**
   * These two views are kept only so unbind can detach their click listeners.
   */
  private View ivCombinedShapeClickView;
  private View llShareFriendClickView;

  public ShareRedPacketDialog_ViewBinding(ShareRedPacketDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareRedPacketDialog_ViewBinding(final ShareRedPacketDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the description names the field
    // and method for that error.
    view = Utils.findRequiredView(source, R.id.iv_combined_shape, "field 'ivCombinedShape' and method 'onClick'");
    target.ivCombinedShape = Utils.castView(view, R.id.iv_combined_shape, "field 'ivCombinedShape'", ImageView.class);
    ivCombinedShapeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_friend, "field 'llShareFriend' and method 'onClick'");
    target.llShareFriend = Utils.castView(view, R.id.ll_share_friend, "field 'llShareFriend'", LinearLayout.class);
    llShareFriendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are plain field bindings, and findRequiredViewAsType checks both that
    // each view exists and its type.
    target.tv_red_packet_money = Utils.findRequiredViewAsType(source, R.id.tv_red_packet_money, "field 'tv_red_packet_money'", TextView.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    target.ll_dialog_share_red = Utils.findRequiredViewAsType(source, R.id.ll_dialog_share_red, "field 'll_dialog_share_red'", LinearLayout.class);
    target.tv_share_red_packet_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_share_red_packet_subtitle, "field 'tv_share_red_packet_subtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareRedPacketDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCombinedShape = null;
    target.llShareFriend = null;
    target.tv_red_packet_money = null;
    target.tv_share = null;
    target.ll_dialog_share_red = null;
    target.tv_share_red_packet_subtitle = null;

    ivCombinedShapeClickView.setOnClickListener(null);
    ivCombinedShapeClickView = null;
    llShareFriendClickView.setOnClickListener(null);
    llShareFriendClickView = null;
  }
}
