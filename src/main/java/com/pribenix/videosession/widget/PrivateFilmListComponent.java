/*
 * Lets the user pick one film for a hall from a server-fetched list shown in a full-screen popup
 * grid. A single shared instance keeps the film list, the selected index and the listener. Data
 * fetched by init is therefore reused when show later opens the popup, and a response that arrives
 * while the popup is open refreshes its grid through the same list. Tapping a film selects it,
 * after a confirm dialog when the film has a hint, and the OK button logs the choice to analytics
 * and closes the popup. Fetch results, empty lists and errors are reported to the
 * FilmSelectListener.
 */
package com.pribenix.videosession.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.IPath;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.baseui.view.TopBarView;
import com.pribenix.baseui.view.TopbarClick;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.videosession.R;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.FilmBean;
import com.pribenix.videosession.bean.RoomBaseDataBean;
import com.pribenix.videosession.mvp.ui.adapter.PrivateNewCreateRoomFilmListAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * 包场剧单的component
 */
public class PrivateFilmListComponent implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * The one instance, held in a static field, so its state survives between opens.
     */
    private static PrivateFilmListComponent listComponent;
    /**
     * Replaced by every getInstance call; popups, toasts and requests use whichever activity was
     * passed last.
     */
    private static Activity mContext;
    private RecyclerView rvFilmList;
    private PrivateNewCreateRoomFilmListAdapter filmListAdapter;
    /**
     * Shared by the adapter and the fetch callbacks. It is cleared and refilled in place and never
     * reassigned, so each adapter built by initView sees the updates.
     */
    private List<FilmBean> filmList = new ArrayList<>();
    private Button btnOk;
    /**
     * Index into filmList of the picked film, or -1 when none; it is reset to -1 after each
     * response or failure.
     */
    private int curIndex = -1;

    private PopupWindow popupWindow;
    private TopBarView topbar;
    private int mHallId;
    private String hallName;
    private FilmSelectListener mSelectListener;
    private Dialog loadingDialog;

    private PrivateFilmListComponent() {
    }

    /**
     * Creates the instance on the first call only; later calls return the same object and keep its
     * film list and listener.
     */
    public static PrivateFilmListComponent getInstance(Activity context) {
        mContext = context;
        if (listComponent == null) {
            listComponent = new PrivateFilmListComponent();
        }
        return listComponent;
    }

    /**
     * Stores the hall data and starts a fetch with no loading indicator; results arrive later on
     * the main thread.
     */
    public void init(int hallId, String hallName) {
        mHallId = hallId;
        this.hallName = hallName;
        getFilmList(mHallId, false);
    }

    /**
     * The fetch started by init runs asynchronously, so the grid first shows whatever filmList
     * already holds and is refreshed when the response arrives.
     */
    public void show(int hallId, String hallName) {
        init(hallId, hallName);
        Window window = mContext.getWindow();
        popupWindow = new PopupWindow(mContext);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.view_create_private_room_film_list, null);
        initView(contentView);
        //变暗动画
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.5f);
        animator.setDuration(200L);
        // Each frame writes the animated value into the activity window's alpha, fading it from
        // 1.0 to 0.5 over 200 ms behind the popup.
        animator.addUpdateListener(animation -> {
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = (float) animator.getAnimatedValue();
            window.setAttributes(params);
        });
        animator.start();
        popupWindow.setOnDismissListener(() -> {
            //变亮动画
            ValueAnimator animator2 = ValueAnimator.ofFloat(0.5f, 1.0f);
            animator2.setDuration(200L);
            animator2.addUpdateListener(animation -> {
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = (float) animator2.getAnimatedValue();
                window.setAttributes(params);
            });
            animator2.start();
        });

        popupWindow.setContentView(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.take_photo_anim);
        popupWindow.update();
        // Shown against the activity's decor view at the bottom; with match-parent width and
        // height it covers the whole window.
        popupWindow.showAtLocation(window.getDecorView(), Gravity.BOTTOM, 0, 0);
        // When the activity is not finishing, this listener restores full alpha in one step on
        // dismiss; any exception while setting the window attributes is printed rather than
        // thrown.
        if (!mContext.isFinishing()) {
            popupWindow.setOnDismissListener(() -> {
                try {
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.alpha = 1.0f;
                    window.setAttributes(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

        // Logs that the picker was opened, with an empty property map.
        PribenixAgent.montiorSensors().track("baochang_creating_enter_selectfilm", ArmsUtils.warpMap(new HashMap<>()));
    }

    /**
     * Builds a new adapter over the shared filmList for each popup, with a footer and three
     * columns.
     */
    private void initView(View contentView) {
        rvFilmList = contentView.findViewById(R.id.rv_film_list);
        filmListAdapter = new PrivateNewCreateRoomFilmListAdapter(filmList);
        View footView = LayoutInflater.from(mContext).inflate(R.layout.view_film_list_footer, null);
        filmListAdapter.addFooterView(footView);
        filmListAdapter.setOnItemClickListener(this);
        rvFilmList.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvFilmList.setAdapter(filmListAdapter);
        // Scrolls to a selection still held from an earlier open; curIndex becomes -1 after any
        // fetch, so this applies only before the new response arrives.
        if (curIndex != -1) {
            rvFilmList.smoothScrollToPosition(curIndex);
        }

        topbar = contentView.findViewById(R.id.topbar);
        topbar.initTopbar(0, mContext.getString(R.string.create_room_private_choose_film), "", new TopbarClick() {
            @Override
            public void leftImgClick() {
                super.leftImgClick();
                popupWindow.dismiss();
            }
        });
        topbar.setBgColor(R.color.translucent);
        btnOk = contentView.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);

        // The OK button is enabled only if some film is already flagged as selected.
        if (filmList != null && filmList.size() > 0) {
            for (FilmBean bean : filmList) {
                if (bean.getSelected() == 1) {
                    btnOk.setEnabled(true);
                }
            }
        }

        rvFilmList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A click that comes too soon after the previous one is ignored, apart from the analytics
        // hook.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.tv_cancel) {
            closeWindow();
        } else if (v.getId() == R.id.btn_ok) {

            // curIndex is the last film picked in the grid or confirmed in the hint dialog, or -1
            // after the list is refreshed.
            FilmBean bean = curIndex >= 0 && curIndex < filmList.size() ? filmList.get(curIndex) : null;
            // With no valid selection, the popup closes without logging.
            if (bean != null) {
                Map map = new HashMap<>();
                map.put("film_id", bean.getFilmId());
                map.put("film_name", bean.getFilmName());
                // The hall id is sent as a string. When the activity implements IPath, it may add
                // its own properties to the map before the map is wrapped and logged.
                map.put("hall_id", mHallId + "");
                map.put("hall_name", hallName);
                if (mContext instanceof IPath) {
                    IPath path = (IPath) mContext;
                    map = path.warpMap(map);
                }
                PribenixAgent.montiorSensors().track("baochang_creating_confirm", ArmsUtils.warpMap(map));
            }

            closeWindow();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A film with hit status 1 must be confirmed in a dialog first; other films are selected
        // at once.
        if (filmList.get(position).getHitStatus() == 1) {
            showDialog(position);
        } else {
            curIndex = position;
            // Clears every flag before setting the tapped one, so only one film is selected:
            // tapping 4 after 1 leaves only 4 flagged and sets curIndex to 4.
            for (FilmBean filmBean : filmList) {
                filmBean.setSelected(0);
            }
            filmList.get(position).setSelected(1);
            filmListAdapter.notifyDataSetChanged();
            btnOk.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests the hall's films on an IO thread and handles the result on the main thread. A
     * failed call is retried up to twice, two seconds apart, before onError runs.
     */
    private void getFilmList(int hallId, boolean loading) {
        if (loading) {
            showLoading();
        }
        ArmsUtils.obtainAppComponentFromContext(mContext).repositoryManager().obtainRetrofitService(Api.class)
                .getFilmList(new GetParamsUtill().add("hallId", String.valueOf(hallId)).getParams())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    // doFinally runs on success, error or disposal, so a loading state started
                    // here is ended on every outcome.
                    if (loading) {
                        dismissLoading();
                    }
                }).subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomBaseDataBean>>(ArmsUtils.obtainAppComponentFromContext(mContext.getApplicationContext()).rxErrorHandler()) {
            @Override
            public void onNext(BaseDataBean<RoomBaseDataBean> dataBean) {
                // Any earlier selection is dropped, because its index may not match the new list.
                curIndex = -1;
                if (dataBean.code == 0) {
                    filmList.clear();
                    // When the code is 0 but data is null, the list stays empty and the listener
                    // gets no callback.
                    if (dataBean.data != null) {
                        filmList.addAll(dataBean.data.getFilmList());
                        // An empty list reports "none" through onError; a non-empty one passes the
                        // whole list to onSelected.
                        if (filmList.size() == 0) {
                            if (mSelectListener != null) {
                                mSelectListener.onError("none");
                            }
                        } else {
                            if (mSelectListener != null) {
                                mSelectListener.onSelected(filmList);
                            }
                            if (filmListAdapter != null) {
                                filmListAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    // A non-zero code clears the list, shows the server message as a toast and
                    // forwards that message to the listener.
                    filmList.clear();
                    ToastUtil.showToast(mContext, dataBean.msg);
                    if (mSelectListener != null) {
                        mSelectListener.onError(dataBean.msg);
                    }
                }
                if (filmListAdapter != null) {
                    filmListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // The list is cleared and the adapter notified, so an open picker drops its old rows.
                filmList.clear();
                curIndex = -1;
                if (filmListAdapter != null) {
                    filmListAdapter.notifyDataSetChanged();
                }
                // The toast shows a generic network message, while the listener gets the
                // throwable's message, which may be null.
                ToastUtil.showToast(mContext, mContext.getString(R.string.login_network_error));
                if (mSelectListener != null) {
                    mSelectListener.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * The dialog shows the film's hit text. The left button only dismisses it, while the right one
     * selects the film exactly as a plain tap would.
     */
    private void showDialog(int pos) {
        DialogUtils.showDialog(mContext, new AlertDialog(mContext, filmList.get(pos).getHit(),
                mContext.getResources().getString(R.string.create_room_reelect),
                mContext.getResources().getString(R.string.create_room_affirm), false, new AlertDialog.ClickListener() {
            @Override
            public void onLeftClick() {
                DialogUtils.dismissDialog();
            }

            @Override
            public void onRightClick() {
                curIndex = pos;
                for (FilmBean filmBean : filmList) {
                    filmBean.setSelected(0);
                }
                filmList.get(pos).setSelected(1);
                filmListAdapter.notifyDataSetChanged();
                btnOk.setVisibility(View.VISIBLE);
            }
        }).setCanNotDismiss());
    }

    private void showLoading() {
    }

    private void dismissLoading() {
    }

    /**
     * Does nothing if show has never run.
     */
    private void closeWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void setFilmSelectListener(FilmSelectListener filmSelectListener) {
        this.mSelectListener = filmSelectListener;
    }

    /**
     * onSelected receives the whole fetched list, not a single choice; onError receives "none",
     * the server message or an exception message.
     */
    public interface FilmSelectListener {
        void onSelected(List<FilmBean> filmIdList);

        void onError(String msg);
    }

    private int getStatusBarHeight() {
        Resources resources = mContext.getResources();
        return resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
    }

    /**
     * True when the last successful fetch returned films; a failure or a non-zero code empties the
     * list and makes this false.
     */
    public boolean hasData() {
        return filmList.size() > 0;
    }

}
