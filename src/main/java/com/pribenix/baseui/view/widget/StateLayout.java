/*
 * A FrameLayout that lays loading, empty and error panels over a content view and shows one of
 * them at a time. Each constructor inflates view_state_layout into the layout itself and caches
 * the panel views in init, so every setter can be used right after construction. setViewState
 * hides the three panels and the content view, then makes the chosen one visible. The content view
 * is taken to be the last child. The chainable setters restyle the empty and error panels and the
 * header, and each returns this.
 */
package com.pribenix.baseui.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.app.MMDataUtils;
import com.pribenix.baseui.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * description： 状态布局
 * 存在于的界面加载中，加载错误，界面数据为空等这几种状态布局
 */

public class StateLayout extends FrameLayout {

    /**
     * These are the four states accepted by setViewState. Any other value leaves every panel and
     * the content view hidden.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_EMPTY = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_LOADING = 3;
    private Context context;
    private View llHeaderMovieLog;

    @Retention(RetentionPolicy.SOURCE)
    @interface StateType {
    }

    ImageView ivEmpty;
    TextView tvEmpty,tvHeader;

    /**
     * This is the empty panel's button. setButtonTextColor and setButtonBackground act only on it.
     */
    TextView tvEmptyButton;
    RelativeLayout rlEmpty;

    /**
     * These are the error panel views. tvErrorButton has its own visibility and click setters but
     * no colour or background setter.
     */
    LinearLayout llError;
    ImageView ivError;
    TextView tvError;
    TextView tvErrorButton;

    LinearLayout llLoading;

    public StateLayout(Context context) {
        super(context);
        this.context = context;
        // Every constructor must call init, because all other methods use the views it caches.
        init();
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public StateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public StateLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    private void init() {

        // Inflating with this as the root adds the panels as children during construction, before
        // any child declared in XML. That is why getDataView treats the last child as the content
        // view.
        LayoutInflater.from(getContext()).inflate(R.layout.view_state_layout, this);

        ivEmpty = (ImageView) findViewById(R.id.iv_data_empty_id);
        tvEmpty = (TextView) findViewById(R.id.tv_data_empty);
        tvHeader = (TextView)findViewById(R.id.tv_header);
        tvEmptyButton = (TextView) findViewById(R.id.tv_data_back);
        rlEmpty = (RelativeLayout) findViewById(R.id.rl_empty);

        ivError = (ImageView) findViewById(R.id.iv_error);
        tvError = (TextView) findViewById(R.id.tv_error);
        tvErrorButton = (TextView) findViewById(R.id.tv_error_refresh);
        llError = (LinearLayout) findViewById(R.id.ll_error);

        llLoading = (LinearLayout) findViewById(R.id.ll_loading);
        // llHeaderMovieLog is held as a plain View. It is only toggled and given a click listener.
        llHeaderMovieLog = findViewById(R.id.ll_header_movie_log);

    }


    /**
     * With 1 to 4 children it returns the last child, and with none it returns null. Above 4 it
     * throws IllegalArgumentException. For example, with 5 children setViewState has already
     * hidden the three panels when the exception is thrown.
     */
    private View getDataView() {
        int childCount = getChildCount();
        if (childCount > 4){
            throw new IllegalArgumentException("the StateLayout child must ViewGroup");
        } else if (childCount > 0){
            return getChildAt(childCount - 1);
        } else {
            return null;
        }
    }

    /**
     * 设置显示的view
     */
    public void setViewState(@StateType int state) {
        //设置子布局都不显示
        llLoading.setVisibility(GONE);
        rlEmpty.setVisibility(GONE);
        llError.setVisibility(GONE);

        // The content view is hidden as well. So for STATE_ERROR (2), for example, only llError
        // ends up visible.
        View dataView = getDataView();
        if (dataView != null) {
            dataView.setVisibility(GONE);
        }

        //显示指定状态
        switch (state) {
            // STATE_NORMAL shows only the content view, and only when a child exists.
            case STATE_NORMAL:
                if (dataView != null) {
                    dataView.setVisibility(VISIBLE);
                }
                break;
            case STATE_EMPTY:
                rlEmpty.setVisibility(VISIBLE);
                break;
            case STATE_ERROR:
                llError.setVisibility(VISIBLE);
                break;
            case STATE_LOADING:
                llLoading.setVisibility(VISIBLE);
                break;
            default:
                break;

        }

    }

    /**
     * description 设置空布局的图片
     */
    public StateLayout setEmptyIvRes(int res) {
        // These setters act on views cached in init and return this, so calls chain, as in
        // setEmptyIvRes(r).setEmptyTvContent(s).
        ivEmpty.setImageResource(res);
        return this;
    }

    /**
     * description 设置空布局文字
     */
    public StateLayout setEmptyTvContent(int id) {
        // The int overload goes to TextView.setText(int), so id must be a string resource id, not
        // a number to display.
        tvEmpty.setText(id);
        return this;
    }

    /**
     * description 设置空布局的文字
     */
    public StateLayout setEmptyTvContent(String string) {
        tvEmpty.setText(string);
        return this;
    }
    /*
     判断是否显示空布局的按钮
     */
    public StateLayout setEmptyButtonIsShow(boolean show){
        // GONE, not INVISIBLE, is used, so a hidden button takes no space in the panel.
        if (show){
            tvEmptyButton.setVisibility(VISIBLE);
        }else {
            tvEmptyButton.setVisibility(GONE);
        }
        return this;
    }
    /*
    设置按钮文字颜色
     */
    public StateLayout setButtonTextColor(int color){
        // Only the empty panel's button is recoloured. The error panel's button keeps its colour.
        tvEmptyButton.setTextColor(color);
        return this;
    }
    /*
    设置按钮的背景图片
     */
    public StateLayout setButtonBackground(int resId){
        tvEmptyButton.setBackgroundResource(resId);
        return this;
    }
    /*
    写入按钮文字
     */
    public StateLayout setEmptyButtonContent(int resId){
        tvEmptyButton.setText(resId);
        return this;
    }

    /**
     * description 设置空布局按钮的文字
     */
    public StateLayout setEmptyButtonContent(String string) {
        tvEmptyButton.setText(string);
        return this;
    }
    /*
    点击事件
     */
    public StateLayout setEmptyButtonClick(OnClickListener onClickListener){
        tvEmptyButton.setOnClickListener(onClickListener);
        return this;

    }
    /*
    写入出错的图片
     */
    public StateLayout setErrorIvRes(int resId){
        ivError.setImageResource(resId);
        return this;
    }
    /*
    写入出错的文字
     */
    public StateLayout setErrorTvContent(int resId){
        tvError.setText(resId);
        return this;
    }
    /**
     * description 设置错误布局的文字
     */
    public StateLayout setErrorTvContent(String string) {
        tvError.setText(string);
        return this;
    }
    /*
    错误布局的按钮是否显示
    */
    public StateLayout setErrorButtonIsShow(boolean show){
        if (show){
            tvErrorButton.setVisibility(VISIBLE);
        }else {
            tvErrorButton.setVisibility(GONE);
        }
        return this;
    }

    /**
     *
     * @param show 判断头布局是否显示
     */
    public StateLayout setHeaderViewIsShow(boolean show){
        if (show) {
            // Each call with true applies the shared custom typeface from MMDataUtils.
            // llHeaderMovieLog is set GONE in both branches, so this setter never shows it.
            tvHeader.setTypeface(MMDataUtils.getInstance().customFont);
            tvHeader.setVisibility(VISIBLE);
            llHeaderMovieLog.setVisibility(GONE);
        }else{
            tvHeader.setVisibility(GONE);
            llHeaderMovieLog.setVisibility(GONE);
        }
        return this;
    }
    /*
   点击事件
    */
    public StateLayout setErrorButtonClick(OnClickListener onClickListener){
        tvErrorButton.setOnClickListener(onClickListener);
        return this;
    }

    /*
   点击事件
    */
    public StateLayout setLlHeaderMovieLogClick(OnClickListener onClickListener){
        // The listener is attached whatever the view's visibility. setHeaderViewIsShow keeps this
        // view GONE.
        llHeaderMovieLog.setOnClickListener(onClickListener);
        return this;
    }


    /**
     * Returns the empty panel itself, so callers can change it beyond the provided setters.
     */
    public RelativeLayout getEmptyView(){
        return rlEmpty;
    }


}
