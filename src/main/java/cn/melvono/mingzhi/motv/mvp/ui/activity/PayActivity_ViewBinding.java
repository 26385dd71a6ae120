/*
 * Wires the pay screen's five clickable views to the activity's single onViewClicked handler and
 * removes that wiring again on unbind. The constructor finds each view by id under the given root,
 * keeps it in a field and gives it a debouncing listener that passes the clicked view to the
 * target. unbind clears the target first and then each listener and field. unbind can run only
 * once per instance, because a second call finds target null and throws.
 */
package cn.melvono.mingzhi.motv.mvp.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvono.mingzhi.motv.R;

public class PayActivity_ViewBinding implements Unbinder {
    /**
     * Only unbind reads this, to detect a repeated call; the click listeners use the constructor's
     * final target parameter, not this field.
     */
    private PayActivity target;


    private View rlBackView;
    private View rlPayWechatView;
    private View btnSubtractView;
    private View btnAddView;
    private View rlPayAliView;


    /**
     * Searches from the window's decor view, so every id below must be in the activity's current
     * content view.
     */
    public PayActivity_ViewBinding(PayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PayActivity_ViewBinding(final PayActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and the string names the bound method in
        // that error.
        view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
        rlBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_pay_wechat, "method 'onViewClicked'");
        rlPayWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_subtract, "method 'onViewClicked'");
        btnSubtractView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add, "method 'onViewClicked'");
        btnAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_pay_ali, "method 'onViewClicked'");
        rlPayAliView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the views, so a failure while detaching still leaves later unbind calls
        // rejected.
        target = null;


        // Removing the listener also drops the anonymous listener, which holds a reference to the
        // activity.
        rlBackView.setOnClickListener(null);
        rlBackView = null;
        rlPayWechatView.setOnClickListener(null);
        rlPayWechatView = null;
        btnSubtractView.setOnClickListener(null);
        btnSubtractView = null;
        btnAddView.setOnClickListener(null);
        btnAddView = null;
        rlPayAliView.setOnClickListener(null);
        rlPayAliView = null;
    }
}
