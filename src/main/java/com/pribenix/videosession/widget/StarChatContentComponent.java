/*
 * Shows a right-hand popup panel listing chat content for a room, loading it in pages from the Api
 * service. One shared instance keeps the activity, room id, paging cursor and view references
 * between calls. createWindow stores those values and logs an open event by type. It then builds
 * the views and issues the first request, and shows the popup. The first page creates the adapter,
 * and pull-to-refresh prepends older pages. Dismissing the popup, also triggered by a head click
 * in the list, restores window alpha, releases MediaManager, clears the state and logs start and
 * stop times.
 */
package com.pribenix.videosession.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.RoomPlayBean;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.SystemUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.analytics.util.PointMapUtils;
import com.pribenix.videosession.R;
import com.pribenix.videosession.api.Api;
import com.pribenix.videosession.bean.StarCharItemBean;
import com.pribenix.videosession.im.audio.MediaManager;
import com.pribenix.videosession.mvp.ui.adapter.StarChatContentAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * All state lives in one holder-created instance. Each field is overwritten by createWindow, and
 * most are reset in onDismiss, so only one panel can be tracked at a time.
 */
public class StarChatContentComponent {
    private Activity context;
    private PopupWindow popupWindow;
    private RecyclerView recyclerview;
    private TextView titleTv;
    private SmartRefreshLayout refreshLayout;
    private StarChatContentAdapter adapter;
    private String title = "";
    private String roomId = "";
    /**
     * This is the paging cursor sent with each request. It is empty for the first page and then
     * taken from the first item of each returned page.
     */
    private String createTime = "";
    private RoomPlayBean roomPlayBean;

    public static final int TYPE_KOL = 1;
    public static final int TYPE_PREMIERE = 2;
    /**
     * The type picks the event fields logged on open and close ("kol" versus "gy") and is passed
     * to the adapter. It is not reset on dismiss.
     */
    private int type = TYPE_KOL;
    private long startTime;
    private long stopTime;

    /**
     * The holder class builds the instance the first time getInstance touches it.
     */
    private static class SingleInstance{
        private static StarChatContentComponent INSTANCE = new StarChatContentComponent();
    }

    public static StarChatContentComponent getInstance(){
        return SingleInstance.INSTANCE;
    }

    /**
     * Nothing happens when roomPlayBean is null. Otherwise the state must be set before initView
     * runs, because the first request reads roomId and createTime and the adapter later needs
     * roomPlayBean and type.
     */
    public void createWindow(Activity context,int type, RoomPlayBean roomPlayBean, String title){
        if(roomPlayBean==null){
            return;
        }
        this.type = type;
        // The open time is kept so the dismiss listener can log it with the close time.
        startTime = System.currentTimeMillis();
        this.roomPlayBean = roomPlayBean;
        this.context = context;
        roomId = roomPlayBean.getId()+"";
        this.title = title;

        // For TYPE_KOL the open event carries the room id. Any other type logs the film and sku
        // ids instead.
        if(type == StarChatContentComponent.TYPE_KOL) {
            PribenixAgent.montiorYT()
                    .onEvent(new PointMapUtils()
                            .put("type","kol")
                            .put("start","kol.gy.xx.lb")
                            .put("event","2")
                            .put("end","0")
                            .put("roomid",roomId)
                            .getMap());
        }else{
            PribenixAgent.montiorYT()
                    .onEvent(new PointMapUtils()
                            .put("type","gy")
                            .put("start","gy.xx.lb")
                            .put("event","2")
                            .put("end","0")
                            .put("filmid",String.valueOf(roomPlayBean.getFilmId()))
                            .put("skuid",String.valueOf(roomPlayBean.getSkuId()))
                            .getMap());
        }

        // The activity window is kept so onDismiss can restore its alpha to 1.
        Window window = context.getWindow();
        View contentView = LayoutInflater.from(context).inflate(R.layout.component_star_chat_content,null);
        // initView issues the first content request before initPop shows the popup. The response
        // handler only fills the list while the popup is showing.
        initView(contentView);
        initPop(context,window,contentView);
    }

    private void initPop(Activity context, Window window, View contentView) {
        popupWindow = new PopupWindow();
        popupWindow.setContentView(contentView);
        int screenWidth = SystemUtils.getDisplayWidth(context);
        // Integer division happens before the multiplication. For example, a width of 1080 gives
        // 1080/7 = 154, times 3 = 462 pixels.
        popupWindow.setWidth((screenWidth/7)*3);

        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // A touch outside the panel dismisses it, which runs the listener below.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setAnimationStyle(R.style.star_chat_content);
        popupWindow.update();
        popupWindow.showAtLocation(contentView, Gravity.RIGHT,0,0);

        // Any dismissal leads here, whether from an outside touch or from closeWindow.
        popupWindow.setOnDismissListener(() -> {
                onDismiss(window);
            // The stop time is taken after the cleanup, and both times are logged with the same
            // event fields for either type except the type and start labels.
            stopTime = System.currentTimeMillis();
            if(type == StarChatContentComponent.TYPE_KOL) {
                Map<String, String> mMap = new HashMap<>();
                mMap.put("type", "kol");
                mMap.put("start", "kol.gy.xx.lb.tl");
                mMap.put("event", "4");
                mMap.put("end", "0");
                mMap.put("stime", String.valueOf(startTime));
                mMap.put("ltime", String.valueOf(stopTime));

                PointDataUtils.getInstance().insertPointDataEntity(mMap);
            }else{
                    Map<String, String> mMap = new HashMap<>();
                    mMap.put("type", "gy");
                    mMap.put("start", "gy.xx.lb.tl");
                    mMap.put("event", "4");
                    mMap.put("end", "0");
                    mMap.put("stime", String.valueOf(startTime));
                    mMap.put("ltime", String.valueOf(stopTime));

                    PointDataUtils.getInstance().insertPointDataEntity(mMap);
                }
        });
    }

    /**
     * Cleanup runs inside a try block, so an exception from the window or MediaManager is printed
     * instead of stopping the dismiss listener.
     */
    private void onDismiss(Window window) {
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = 1f;
            window.setAttributes(lp);

            // Audio played from the list is released when the panel closes.
            MediaManager.release();
            if (adapter != null){
                // A null adapter makes the next successful response build a fresh adapter instead
                // of prepending to the old one.
                adapter = null;
            }
            // The cursor and room id are emptied so the next createWindow starts paging from the
            // first page.
            createTime = "";
            roomId = "";
            context = null;
            popupWindow = null;
            recyclerview = null;
            titleTv = null;
            refreshLayout = null;
            roomPlayBean = null;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Views are found inside the inflated content. The title is set from the stored field, and the
     * first page is requested immediately.
     */
    private void initView(View contentView) {
        titleTv = contentView.findViewById(R.id.star_content_title);
        refreshLayout = contentView.findViewById(R.id.star_content_refresh);
        // Only pull-down refresh is active, which is how earlier pages are fetched. onLoadMore is
        // left empty.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Each pull-down sends the current createTime, so it asks for the page before the
                // items already shown.
                getStarContent();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

            }
        });
        recyclerview = contentView.findViewById(R.id.star_content_recv);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        titleTv.setText(title);
        getStarContent();
    }

    /**
     * A head click in the list closes the panel, which runs the same dismiss path as an outside
     * touch.
     */
    private StarChatContentAdapter.OnStarHeadClickListener listener = new StarChatContentAdapter.OnStarHeadClickListener() {


        @Override
        public void onHeadClick() {
            closeWindow();
        }
    };

    /**
     * The null check covers calls after onDismiss has already cleared the popup.
     */
    private void closeWindow() {
        if (popupWindow != null){
            popupWindow.dismiss();
        }
    }

    /**
     * The app component is obtained from the stored activity, so this must run while
     * createWindow's context is still set. The request runs on the IO scheduler and its result is
     * delivered on the main thread.
     */
    public void getStarContent(){
        ArmsUtils.obtainAppComponentFromContext(context).repositoryManager()
                .obtainRetrofitService(Api.class)
                .getStarChatContent(new GetParamsUtill()
                        .add("roomId", roomId)
                        .add("createTime", createTime)
                        .getParams())
                .subscribeOn(Schedulers.io()) //执行在IO线程
                .observeOn(AndroidSchedulers.mainThread()) //指定在主线程
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<List<StarCharItemBean>>>(ArmsUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<List<StarCharItemBean>> starCharItemBeans) {
                        // The refresh spinner is stopped on every response, including non-zero
                        // codes and empty pages.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                        if (starCharItemBeans.code == 0){
                            // A response that arrives after the panel was dismissed or hidden is
                            // dropped, so no views are touched.
                            if (popupWindow != null && popupWindow.isShowing()){
                                // An empty page changes nothing, and the cursor keeps its old
                                // value.
                                if (starCharItemBeans.data.size()>0) {
                                    if(adapter == null){
                                        // createTime is taken from the first item of each page,
                                        // so the next request asks for older items.
                                        createTime = starCharItemBeans.data.get(0).creatTime;
                                        adapter = new StarChatContentAdapter(starCharItemBeans.data,listener,type);
                                        adapter.setRoomId(roomPlayBean);
                                        recyclerview.setAdapter(adapter);
                                        // The first page is shown scrolled to its last item.
                                        recyclerview.scrollToPosition(starCharItemBeans.data.size()-1);
                                    }else{
                                        createTime = starCharItemBeans.data.get(0).creatTime;
                                        // Older pages go in at position 0, above the items already
                                        // listed.
                                        adapter.addData(0,starCharItemBeans.data);
                                        adapter.notifyItemRangeChanged(0,starCharItemBeans.data.size());
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                    }
                });
    }
}
