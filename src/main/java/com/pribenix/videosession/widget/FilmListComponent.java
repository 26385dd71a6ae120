/*
 * Shows a bottom sheet of films in a three-column grid where the user picks one film and confirms
 * it. One shared instance is opened with createWindow, which stores the activity, film list,
 * starting index and listener in fields, dims the top activity's window and shows the popup. Item
 * clicks, the optional confirmation dialog and the cancel and confirm buttons then update those
 * same fields and the films' select flags. Confirm passes the chosen index to
 * AddFilmListener.onConfirm, and both buttons close the sheet through closeWindow, with analytics
 * points keyed by pointType recorded along the way.
 */
package com.pribenix.videosession.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DialogUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.analytics.util.PointMapUtils;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.FilmBean;
import com.pribenix.videosession.mvp.ui.adapter.CreateRoomFilmListAdapter;

import java.util.List;

/**
 * Every caller shares the one instance from getInstance, so opening a new window overwrites the
 * fields of any earlier one.
 */
public class FilmListComponent implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    private PopupWindow popupWindow;
    private Activity mContext;
    private RecyclerView rvFilmList;

    private CreateRoomFilmListAdapter filmListAdapter;
    private TextView tvCancel;
    private Button btnOk;
    private List<FilmBean> filmList;
    /**
     * Index of the chosen film in filmList, or -1 while none is chosen.
     */
    private int curIndex = -1;
    private Dialog loadingDialog;
    private AddFilmListener addFilmListener;
    /**
     * Set when createWindow runs; closeWindow sends it with stopTime as the span the list was
     * open.
     */
    private long startTime;
    private long stopTime;
    /**
     * Used as the type of every analytics point and as the prefix of its start value, such as
     * pointType + ".qd" on confirm.
     */
    private String pointType;

    /**
     * The holder class is initialised only on the first read of INSTANCE, so the instance is
     * created on the first call.
     */
    public static FilmListComponent getInstance() {
        return SingleInstance.INSTANCE;
    }

    private static class SingleInstance {
        private static FilmListComponent INSTANCE = new FilmListComponent();
    }

    /**
     * index must be -1 or a valid position in filmList, since it is used directly with
     * filmList.get; the select flags set here and later are written on the caller's FilmBean
     * objects.
     */
    public void createWindow(Activity activity, String pointType, int index, List<FilmBean> filmList, AddFilmListener addFilmListener) {
        mContext = activity;
        this.pointType = pointType;
        curIndex = index;
        this.filmList = filmList;
        this.addFilmListener = addFilmListener;
        startTime = System.currentTimeMillis();
        // Select flags: 1 marks the chosen film, 2 every other film while one is chosen, and 0
        // every film while none is; with index 2 in a list of five, films 0, 1, 3 and 4 get 2 and
        // film 2 gets 1.
        if (curIndex != -1) {
            for (FilmBean filmBean : filmList) {
                filmBean.setSelect(2);
            }
            filmList.get(curIndex).setSelect(1);
        } else {
            for (FilmBean filmBean : filmList) {
                filmBean.setSelect(0);
            }
        }
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(mContext, activity.getString(R.string.loading_wait_tip));
        // The dim is applied to the window of the app's top activity, which need not be the
        // activity passed in; the animators and dismiss listener act on this captured window.
        Window window = ArmsUtils.obtainAppComponentFromContext(mContext).appManager().getTopActivity().getWindow();
        popupWindow = new PopupWindow();
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_create_room_film_list, null);
        initView(view);

        // Fades that window from full opacity to half over 200 ms as the sheet appears.
        ValueAnimator alpha = ValueAnimator.ofFloat(1f, 0.5f);
        alpha.setDuration(200);
        alpha.addUpdateListener(animation -> {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = (float) alpha.getAnimatedValue();
            window.setAttributes(lp);
        });
        alpha.start();
        popupWindow.setOnDismissListener(() -> {
            ValueAnimator alpha2 = ValueAnimator.ofFloat(0.5f, 1f);
            alpha2.setDuration(200);
            alpha2.addUpdateListener(animation -> {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = (float) alpha2.getAnimatedValue();
                window.setAttributes(lp);
            });
            alpha2.start();
        });
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.take_photo_anim);
        popupWindow.update();
        // Shown along the bottom edge, full width and as tall as its content.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // On dismiss, the dimmed window goes back to full opacity. Any failure is printed and
        // swallowed.
        popupWindow.setOnDismissListener(() -> {
            try {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.alpha = 1f;
                window.setAttributes(layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only the activity, views, loading dialog and listener are released; filmList,
            // curIndex, pointType and startTime stay set, which the confirm path relies on after
            // closeWindow.
            mContext = null;
            popupWindow = null;
            rvFilmList = null;
            filmListAdapter = null;
            tvCancel = null;
            btnOk = null;
            loadingDialog = null;
            this.addFilmListener = null;
        });
    }

    /**
     * Binds filmList to the grid through the adapter and routes item and button clicks back to
     * this object; it needs mContext, filmList and curIndex already set by createWindow.
     */
    private void initView(View view) {
        rvFilmList = view.findViewById(R.id.rv_film_list);
        filmListAdapter = new CreateRoomFilmListAdapter(filmList);
        View footerView = LayoutInflater.from(mContext).inflate(R.layout.view_film_list_footer, null);
        filmListAdapter.addFooterView(footerView);
        filmListAdapter.setOnItemClickListener(FilmListComponent.this);
        rvFilmList.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvFilmList.setAdapter(filmListAdapter);
        if (curIndex != -1) {
            // Scrolls the preselected film into view.
            rvFilmList.smoothScrollToPosition(curIndex);
        }

        tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        btnOk = view.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
        // The confirm button is made visible here only if a film already has select 1, which
        // happens only when createWindow got an index other than -1; otherwise it appears after
        // the first pick.
        if (filmList != null && filmList.size() > 0) {
            for (FilmBean filmBean : filmList) {
                if (filmBean.getSelect() == 1) {
                    btnOk.setVisibility(View.VISIBLE);
                }
            }
        }
        rvFilmList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Records one point each time a scroll comes to rest, with start pointType +
                // ".up".
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                            .put("type", pointType)
                            .put("start", pointType + ".up")
                            .put("event", "2")
                            .put("end", "0")
                            .getMap());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // A click rejected as too fast is still reported to the click tracker but changes nothing.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (view.getId() == R.id.tv_cancel) {
            // Cancel closes first and then sets every flag to 0, so the caller's FilmBean objects
            // show no pick afterwards; curIndex itself is left as it was.
            closeWindow();
            for (FilmBean filmBean : filmList) {
                filmBean.setSelect(0);
            }
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                    .put("type", pointType)
                    .put("start", pointType + ".off")
                    .put("event", "2")
                    .put("end", "0")
                    .getMap());
        } else if (view.getId() == R.id.btn_ok) {
            // onConfirm has to come before closeWindow, because dismissing runs the dismiss
            // listener that sets addFilmListener to null; the film id is read after closing, which
            // works because filmList is not cleared.
            addFilmListener.onConfirm(curIndex);
            closeWindow();
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                    .put("type", pointType)
                    .put("start", pointType + ".qd")
                    .put("event", "2")
                    .put("end", "0")
                    .put("filmid", filmList.get(curIndex).getFilmId())
                    .getMap());
        }
        // Every click that gets past the fast-click check is reported to the tracker here.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A film whose hitStatus is 1 is picked only after the user accepts its hit text in a
        // dialog; any other film is picked at once.
        if (filmList.get(position).getHitStatus() == 1) {
            showDialog(position);
        } else {
            // Picking applies the same flag rule as createWindow, redraws the whole grid and shows
            // the confirm button.
            curIndex = position;
            for (FilmBean filmBean : filmList) {
                filmBean.setSelect(2);
            }
            filmList.get(position).setSelect(1);
            filmListAdapter.notifyDataSetChanged();
            btnOk.setVisibility(View.VISIBLE);
            PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                    .put("type", pointType)
                    .put("start", pointType + ".xzyp")
                    .put("event", "2")
                    .put("end", "0")
                    .put("filmid", filmList.get(position).getFilmId())
                    .getMap());
        }
    }

    /**
     * The dialog shows the film's hit text; its left button only closes the dialog, and its right
     * button picks the film exactly as onItemClick does for a film without a hit.
     */
    private void showDialog(int position) {
        DialogUtils.showDialog(mContext, new AlertDialog(mContext,
                filmList.get(position).getHit(),
                mContext.getResources().getString(R.string.create_room_reelect),
                mContext.getResources().getString(R.string.create_room_affirm),
                false, new AlertDialog.ClickListener() {
            @Override
            public void onLeftClick() {
                DialogUtils.dismissDialog();
            }

            @Override
            public void onRightClick() {
                curIndex = position;
                for (FilmBean filmBean : filmList) {
                    filmBean.setSelect(2);
                }
                filmList.get(position).setSelect(1);
                filmListAdapter.notifyDataSetChanged();
                btnOk.setVisibility(View.VISIBLE);
                PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                        .put("type", pointType)
                        .put("start", pointType + ".xzyp")
                        .put("event", "2")
                        .put("end", "0")
                        .put("filmid", filmList.get(position).getFilmId())
                        .getMap());
            }
        }).setCanNotDismiss());
    }

    /**
     * Receives the confirmed position in filmList.
     */
    public interface AddFilmListener {
        void onConfirm(int index);
    }

    /**
     * Dismisses the sheet if one is open, then records an event "4" point whose stime and ltime
     * are the open and close times in milliseconds; a sheet opened at 1000 and closed at 4500
     * sends "1000" and "4500", a 3.5 second span.
     */
    private void closeWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        stopTime = System.currentTimeMillis();
        PointDataUtils.getInstance().insertPointDataEntity(new PointMapUtils()
                .put("type", pointType)
                .put("start", pointType + ".yplb")
                .put("event", "4")
                .put("end", "0")
                .put("stime", String.valueOf(startTime))
                .put("ltime", String.valueOf(stopTime))
                .getMap());
    }

    /**
     * dismiss 动画加载的对话框
     */
    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

}
