/*
 * A frame that inflates its own loading, empty and error panels into itself and shows at most one
 * of them, picked by a state constant passed to setViewState. All three constructors run init,
 * which fills the panel fields, so setViewState and setEmptyTvContent can be called on any
 * instance once it is built. Both of those methods only touch views found in the inflated layout.
 */
package com.pribenix.baseui.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.pribenix.baseui.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DanMuStateLayout extends FrameLayout {
    private Context context;

    /**
     * 视图状态常量 正常 空数据 错误 加载
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_EMPTY = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_LOADING = 3;

    /**
     * Filled by init from the inflated layout, so they are set for every instance before any
     * public method can run.
     */
    TextView tvEmpty;
    LinearLayout llLoading;
    LinearLayout llError;
    LinearLayout llEmpty;

    public DanMuStateLayout(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }


    public DanMuStateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        init();
    }

    public DanMuStateLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        init();
    }

    public DanMuStateLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;

        init();
    }

    private void init() {
        // Passing this as the root with attachment inflates the layout's content as children of
        // this frame, which is why the findViewById calls below can find the panels.
        LayoutInflater.from(getContext()).inflate(R.layout.view_danmu_state_layout, this);
        tvEmpty = findViewById(R.id.tv_data_empty);
        llEmpty = findViewById(R.id.rl_empty);
        llError = findViewById(R.id.ll_error);
        llLoading = findViewById(R.id.ll_loading);
    }

    /**
     * 获取 加载视图布局 对象
     *
     * @return 最后一个子视图, 没有子视图时为 null
     */
    private View getDataView() {
        View view = null;
        // Example: with two children, childCount is 2 and the last child, getChildAt(1), is
        // returned.
        int childCount = getChildCount();
        // More than four children is rejected with an exception; zero children leaves view as
        // null.
        if (childCount > 4) {
            throw new IllegalArgumentException("the StateLayout child must ViewGroup");
        } else if (childCount > 0) {
            view = getChildAt(childCount - 1);
        }
        return view;
    }

    /**
     * 根据状态切换显示的视图
     *
     * @param state 状态常量
     */
    public void setViewState(@StateType int state) {
        //设置所有视图的隐藏
        llLoading.setVisibility(GONE);
        // Hiding every panel first means at most one panel is visible after the switch below.
        llEmpty.setVisibility(GONE);
        llError.setVisibility(GONE);
        // A value matching no case leaves all three panels hidden, the same result as
        // STATE_NORMAL.
        switch (state) {
            case STATE_EMPTY:
                llEmpty.setVisibility(VISIBLE);
                break;
            case STATE_ERROR:
                llError.setVisibility(VISIBLE);
                break;
            case STATE_LOADING:
                llLoading.setVisibility(VISIBLE);
                break;
            case STATE_NORMAL:
                llLoading.setVisibility(GONE);
                llEmpty.setVisibility(GONE);
                llError.setVisibility(GONE);
                break;
        }
    }

    /**
     * Takes a string resource id, not literal text, and returns this so calls can be chained after
     * setViewState.
     */
    public DanMuStateLayout setEmptyTvContent(@StringRes int string) {
        tvEmpty.setText(string);
        return this;
    }

    // 限定为 自定义常量状态
    @IntDef({STATE_EMPTY, STATE_ERROR, STATE_LOADING, STATE_NORMAL})
    @Retention(RetentionPolicy.SOURCE)
    @interface StateType {
    }
}
