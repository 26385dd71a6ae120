/*
 * A right-side panel for choosing a DLNA cast target. init inflates the panel, binds an adapter to
 * the shared data list and starts a one-second poll on a single-thread scheduler. From the third
 * tick onward the poll asks ISVideoView for devices, forwards them to the listener and posts the
 * list refresh to the UI thread. Choosing a row records its name and uuid, dismisses the dialog
 * and reports the choice; the adapter highlights the row whose uuid matches deviceId. isShowSearch
 * switches between the search panel and the cast menu, and onStop shuts the scheduler down.
 */
package com.pribenix.player2.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseplayer.bean.playbean.RemoteRenderBean;
import com.pribenix.baseplayer.player.interfaces.ISVideoView;
import com.pribenix.player.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ProjectionScreenDialog extends Dialog implements BaseQuickAdapter.OnItemClickListener
        , View.OnClickListener {

    private Context mContext;

    private RecyclerView recyclerView = null;
    private DeviceListAdapter mAdapter = null;
    /**
     * The adapter holds this same list, so it is refilled in place on the UI thread rather than
     * replaced.
     */
    private List<RemoteRenderBean.RenderBean> data = new ArrayList<>();
    private OnListItemClickListener onItemClickListener;
    private RelativeLayout rlSearchDevice;
    private RelativeLayout rlCastMenu;//投屏菜单
    private TextView tvDeviceName;//投屏设备名称
    private TextView tvHelp;//帮助
    private ImageView ivExitCast;//退出投屏
    private ImageView ivChangeDevice;//切换设备
    /**
     * true shows the search panel and hides the cast menu; false does the reverse.
     */
    private boolean isShowSearch = true;
    private String deviceName;
    private String deviceId;
    private LinearLayout llSearchDevice;
    private LottieAnimationView lottieAnimationView;

    public ProjectionScreenDialog(Context context) {
        super(context, R.style.video_definition_dialog_style);
        mContext = context;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Dismissing triggers onStop, which stops polling before the selection is reported.
        dismiss();
        // The stored uuid drives the highlight in convert, and the name is shown in the cast menu.
        deviceName = data.get(position).getName();
        deviceId = data.get(position).getUuid();
        tvDeviceName.setText(deviceName);
        onItemClickListener.onItemClick(position, mAdapter.getItem(position));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Must run before show, because it sets the content view and starts polling. The poll starts
     * here, not when the dialog appears.
     */
    public void init(ISVideoView mvideo, String deviceId, OnListItemClickListener onItemClickListener) {
        this.deviceId = deviceId;
        mVideo = mvideo;
        this.onItemClickListener = onItemClickListener;
        View view = LayoutInflater.from(mContext).inflate(R.layout.projection_screen_dialog, null);
        recyclerView = view.findViewById(R.id.recycler_device);
        lottieAnimationView = view.findViewById(R.id.lottie_loading);
        llSearchDevice = view.findViewById(R.id.ll_search_device);
        rlSearchDevice = view.findViewById(R.id.rl_search_device);
        rlCastMenu = view.findViewById(R.id.rl_cast_menu);
        tvDeviceName = view.findViewById(R.id.tv_cast_device_name);
        ivExitCast = view.findViewById(R.id.iv_exit_cast);
        ivChangeDevice = view.findViewById(R.id.iv_change_device);
        ivExitCast.setOnClickListener(this);
        ivChangeDevice.setOnClickListener(this);
        tvHelp = view.findViewById(R.id.tv_help);
        tvHelp.setOnClickListener(this);
        setContentView(view);

        mAdapter = new DeviceListAdapter(data);
        mAdapter.setOnItemClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
        lottieAnimationView.playAnimation();
        llSearchDevice.setVisibility(View.VISIBLE);
        startTimerTask();

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = mContext.getResources().getDisplayMetrics();
        // Full display height, a fixed width from base224dp and right gravity together anchor the
        // panel to the right edge of the screen.
        lp.height = d.heightPixels;
        lp.width = (int) mContext.getResources().getDimension(R.dimen.base224dp);
        dialogWindow.setGravity(Gravity.RIGHT);
        dialogWindow.setAttributes(lp);
        updateView();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_help) {
            onItemClickListener.onHelpClick();
        }else if(v.getId() == R.id.iv_exit_cast) {
            onItemClickListener.exitCastClick();
            dismiss();
        }else if(v.getId() == R.id.iv_change_device) {
            onItemClickListener.changeDeviceClick();
            // Changing device returns the panel to the search view.
            setCastStatus(true);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 这是设置全屏的关键
     */
    @Override
    public void show() {
        // The window is kept non-focusable while super.show attaches it, with the activity's
        // system UI flags copied first, so showing it does not break the activity's full-screen
        // state. Focus is restored afterwards so the panel can take input.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        );
        copySystemUiVisibility();
        super.show();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * 同步全屏状态
     */
    private void copySystemUiVisibility() {
        // Only an AppCompatActivity context has its decor flags copied; other contexts keep the
        // dialog's defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && mContext instanceof AppCompatActivity) {
            getWindow().getDecorView().setSystemUiVisibility(((AppCompatActivity) mContext).getWindow().getDecorView().getSystemUiVisibility());
        }
    }

    private ISVideoView mVideo;
    /**
     * Counts scheduler ticks; stopPolling resets it to 0.
     */
    private int pollingTimes;
    private ScheduledExecutorService mScheduledExecutorService;

    private void startTimerTask() {
        mScheduledExecutorService = new ScheduledThreadPoolExecutor(1);
        // Delay 0 and period 1 second give ticks at 0s, 1s and 2s. pollingTimes first exceeds 2 on
        // the third tick, so the first device query happens about 2 seconds after init.
        mScheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                pollingTimes++;
                if (pollingTimes > 2) {
                    final List<RemoteRenderBean.RenderBean> devices = mVideo.getAvailableDlnaDevices();
                    if (devices != null && devices.size() > 0) {
                        // The listener is called on the executor thread, and data and the view
                        // updates are posted to the UI thread. mContext must be an Activity.
                        if (onItemClickListener != null) {
                            onItemClickListener.showCastDeviceList(devices);
                        }
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The adapter is notified only after data is refilled, so it never
                                // binds rows from a half-updated list.
                                data.clear();
                                data.addAll(devices);
                                llSearchDevice.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                mAdapter.notifyDataSetChanged();
                                lottieAnimationView.cancelAnimation();
                            }
                        });
                    }else {
                        // A null or empty result is reported as null, still on the executor
                        // thread, and the list on screen is left unchanged.
                        onItemClickListener.showCastDeviceList(null);
                    }
                }
            }
        }, 0, 1, TimeUnit.SECONDS);
    }

    private void stopPolling() {
        pollingTimes = 0;
        if (mScheduledExecutorService != null) {
            // shutdownNow interrupts the running tick and cancels later ones. Because the counter
            // was reset, a new poll again skips its first two ticks.
            mScheduledExecutorService.shutdownNow();
        }
    }

    private void updateView() {
        // Which panel shows depends only on isShowSearch; the name label changes only when
        // deviceName is non-empty.
        if (isShowSearch) {
            rlCastMenu.setVisibility(View.GONE);
            rlSearchDevice.setVisibility(View.VISIBLE);
        } else {
            rlCastMenu.setVisibility(View.VISIBLE);
            rlSearchDevice.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(deviceName)) {
            tvDeviceName.setText(deviceName);
        }
    }

    public void setCastStatus(boolean status) {
        isShowSearch = status;
        updateView();
    }

    public void setDeviceName(String name) {
        this.deviceName = name;
    }


    public class DeviceListAdapter extends BaseQuickAdapter<RemoteRenderBean.RenderBean, BaseViewHolder> {

        public DeviceListAdapter(List<RemoteRenderBean.RenderBean> data) {
            super(R.layout.device_list_item2, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RemoteRenderBean.RenderBean item) {
            TextView title = helper.getView(R.id.tv_item_device_name);
            title.setText(item.getName());
            // getUuid is dereferenced, so every listed device needs a uuid. The current device is
            // drawn in gold and every other device uses the color state list.
            if (item.getUuid().equals(deviceId)) {
                title.setTextColor(mContext.getResources().getColor(R.color.color_E8BF8F));
            }else{
                title.setTextColor(mContext.getResources().getColorStateList(R.color.cast_device_text_color));
            }
        }
    }

    /**
     * showCastDeviceList is called from the polling thread, not the UI thread. The other callbacks
     * come from clicks on the UI thread.
     */
    public interface OnListItemClickListener {
        public void onItemClick(int position, RemoteRenderBean.RenderBean renderBean);
        public void onHelpClick();
        public void exitCastClick();
        public void changeDeviceClick();
        public void showCastDeviceList(List<RemoteRenderBean.RenderBean> lists);
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Any dismissal, including device selection and exiting the cast, ends polling here.
        stopPolling();
    }
}
