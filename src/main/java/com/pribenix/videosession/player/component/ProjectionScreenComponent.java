/*
 * A singleton that shows a bottom popup listing DLNA render devices to cast to.
 * createProjectionScreenWindow dims the top activity's window, inflates the list and starts a
 * one-thread executor that polls the video view every second. From the third tick on, a non-empty
 * device list replaces the list data on the UI thread and hides the searching animation. Tapping a
 * device closes the popup and reports the position and bean to the listener, while the help text
 * reports onHelpClick. However the popup is dismissed, polling stops and the window alpha fades
 * back; the device whose uuid matches deviceId is drawn in a highlight colour.
 */
package com.pribenix.videosession.player.component;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.ScreentUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseplayer.bean.playbean.RemoteRenderBean;
import com.pribenix.baseplayer.player.interfaces.ISVideoView;
import com.pribenix.videosession.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

public class ProjectionScreenComponent implements BaseQuickAdapter.OnItemClickListener , View.OnClickListener {

    private PopupWindow skuWindow;
    private Context mContext;
    private RecyclerView recyclerView = null;
    private DeviceListAdapter mAdapter = null;
    private List<RemoteRenderBean.RenderBean> data = new ArrayList<>();

    private LottieAnimationView lottieAnimationView;
    private LinearLayout llSearchDevice;
    private TextView tvHelp;

    private ISVideoView mVideo;
    private String deviceId;

    /**
     * Holder idiom: the JVM creates the instance once, when getInstance first loads this nested
     * class.
     */
    private static class SingleInstance {
        private static ProjectionScreenComponent INSTANCE = new ProjectionScreenComponent();
    }

    public static ProjectionScreenComponent getInstance() {
        return SingleInstance.INSTANCE;
    }

    private ScheduledExecutorService mScheduledExecutorService;
    /**
     * Counts polling ticks on the executor thread; only stopPolling resets it.
     */
    private int pollingTimes;

    /**
     * Each call builds a new popup and a new polling executor. Dismissing the popup shuts the executor
     * down, so close the previous window before calling this again.
     */
    public void createProjectionScreenWindow(Context context, ISVideoView video, String deviceId, OnListItemClickListener onItemClickListener) {
        this.mContext = context;
        this.deviceId= deviceId;
        this.mVideo = video;
        this.onItemClickListener = onItemClickListener;
        // The window that gets dimmed is the top activity's window, which need not be the one for
        // the context passed in.
        final Window window = ArmsUtils.obtainAppComponentFromContext(context).appManager().getTopActivity().getWindow();
        skuWindow = new PopupWindow();
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_projection_screen_window, null);
        try {
            initWindow(view);

            // Fades the window alpha from 1.0 to 0.5 over 200 ms; the dismiss listener runs the
            // reverse.
            final ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 0.5F);
            animator.setDuration(200L);
            animator.addUpdateListener(animation -> {
                WindowManager.LayoutParams windowParams = window.getAttributes();
                windowParams.alpha = (Float) animator.getAnimatedValue();
                window.setAttributes(windowParams);
            });
            animator.start();

            // Dismissal, including an outside touch, stops polling and restores alpha.
            skuWindow.setOnDismissListener(() -> {
                stopPolling();
                resetData();
                final ValueAnimator animator1 = ValueAnimator.ofFloat(0.5F, 1.0F);
                animator1.setDuration(200L);
                animator1.addUpdateListener(animation -> {
                    WindowManager.LayoutParams windowParams = window.getAttributes();
                    windowParams.alpha = (Float) animator1.getAnimatedValue();
                    window.setAttributes(windowParams);
                });
                animator1.start();
            });
            skuWindow.setContentView(view);
            skuWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // A fixed height of 292dp, converted to pixels for the current screen density.
            skuWindow.setHeight(ScreentUtils.dip2px(mContext, 292));
            skuWindow.setOutsideTouchable(true);
            // Being focusable and outside-touchable lets a tap outside dismiss the popup, which
            // runs the dismiss listener.
            skuWindow.setFocusable(true);
            skuWindow.setAnimationStyle(R.style.take_photo_anim);
            skuWindow.update();
            skuWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            // Any setup failure, including one thrown from initWindow, is printed and swallowed,
            // so the popup may not appear.
            e.printStackTrace();
        }
    }

    private void resetData() {
    }

    private void initWindow(View view) throws Exception {
        recyclerView = view.findViewById(R.id.recycler_device);
        lottieAnimationView = view.findViewById(R.id.lottie_loading);
        llSearchDevice = view.findViewById(R.id.ll_search_device);
        tvHelp = view.findViewById(R.id.tv_help);
        tvHelp.setOnClickListener(this);
        // The adapter wraps the shared data list, so clearing and refilling data and then calling
        // notifyDataSetChanged redraws the rows.
        mAdapter = new DeviceListAdapter(data);
        mAdapter.setOnItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        lottieAnimationView.playAnimation();
        llSearchDevice.setVisibility(View.VISIBLE);
        startTimerTask();
    }

    private void startTimerTask() {
        mScheduledExecutorService = new ScheduledThreadPoolExecutor(1);
        // The first run is immediate and later runs follow every second, so the third tick, the
        // first one to query, comes at about 2 s.
        mScheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                pollingTimes ++;
                //轮询3次再显示
                if (pollingTimes > 2){
                    // Queried on the executor thread. A null or empty result keeps the searching
                    // view, and each non-empty result replaces the whole list.
                    List<RemoteRenderBean.RenderBean> renderBeans = mVideo.getAvailableDlnaDevices();
                    // The list and views change only inside runOnUiThread, which needs mContext to
                    // be an Activity because of the cast.
                    if (renderBeans != null && renderBeans.size() > 0) {
                        ((Activity)mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                data.clear();
                                data.addAll(renderBeans);
                                llSearchDevice.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                mAdapter.notifyDataSetChanged();
                                lottieAnimationView.cancelAnimation();
                            }
                        });

                    }
                }
            }
        }, 0, 1, TimeUnit.SECONDS);
    }

    private void stopPolling() {
        // Resetting the counter means the next window again waits three ticks before it shows
        // devices.
        pollingTimes = 0;
        if (mScheduledExecutorService != null) {
            // shutdownNow cancels future runs and interrupts a run in progress.
            mScheduledExecutorService.shutdownNow();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The window closes before the callback; getItem still works afterwards because dismissal
        // does not clear data.
        closeWindow();
        onItemClickListener.onItemClick(position, mAdapter.getItem(position));
    }

    @Override
    public void onClick(View v) {
        // A tap that follows the last one too quickly is only tracked, not acted on.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.tv_help) {
            if (onItemClickListener != null) {
                onItemClickListener.onHelpClick();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface OnListItemClickListener {
        void onItemClick(int position, RemoteRenderBean.RenderBean item);

        void onHelpClick();
    }

    private OnListItemClickListener onItemClickListener;

    public void closeWindow() {
        if (skuWindow != null) {
            stopPolling();
            skuWindow.dismiss();
        }
    }

    public class DeviceListAdapter extends BaseQuickAdapter<RemoteRenderBean.RenderBean, BaseViewHolder> {

        public DeviceListAdapter(@Nullable List<RemoteRenderBean.RenderBean> data) {
            super(R.layout.device_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RemoteRenderBean.RenderBean item) {
            TextView tvName = helper.getView(R.id.tv_device_name);
            tvName.setText(item.getName());
            // The current device is highlighted; with a null deviceId equals returns false and
            // every row is gray.
            if (item.getUuid().equals(deviceId)){
                tvName.setTextColor(mContext.getResources().getColor(R.color.color_E8BF8F));
            }else {
                tvName.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            }
        }
    }

}
