/*
 * Binds FilmFestivalQADialog's views for ButterKnife. The constructor looks up each required view
 * by id under the dialog's decor view, stores it in the dialog's package-private fields, and
 * routes close-icon clicks to viewClick through a DebouncingOnClickListener. unbind reverses this
 * by clearing the fields and the listener.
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

public class FilmFestivalQADialog_ViewBinding implements Unbinder {
  private FilmFestivalQADialog target;

  private View closeView;

  public FilmFestivalQADialog_ViewBinding(FilmFestivalQADialog target) {
    // Searches the window's decor view, so setContentView must already have run, as it does before
    // ButterKnife.bind in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public FilmFestivalQADialog_ViewBinding(final FilmFestivalQADialog target, View source) {
    this.target = target;

    // Each required lookup fails with an error naming the field when the layout lacks the id.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDesc'", TextView.class);
    target.mLeftBtn = Utils.findRequiredViewAsType(source, R.id.left_btn, "field 'mLeftBtn'", Button.class);
    target.mRightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'mRightBtn'", Button.class);
    target.mBottomText = Utils.findRequiredViewAsType(source, R.id.bottom_text, "field 'mBottomText'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.qa_close, "field 'mClose' and method 'viewClick'");
    target.mClose = Utils.castView(view, R.id.qa_close, "field 'mClose'", ImageView.class);
    // Kept so that unbind can detach the click listener later.
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FilmFestivalQADialog target = this.target;
    // A second unbind throws. A null target marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mDesc = null;
    target.mLeftBtn = null;
    target.mRightBtn = null;
    target.mBottomText = null;
    target.mClose = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
