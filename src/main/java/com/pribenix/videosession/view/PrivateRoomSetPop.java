/*
 * A 140dp popup menu with a report item and a leave item, pinned to an anchor view with one of
 * four arrow images pointing at it. showView stores the caller's args and hides items by showType,
 * then controlTriangleView places the popup above or below the anchor and on its left or right
 * side. Report opens ChatMoreActivity in portrait or a ReportDialog in landscape. Leave either
 * toggles the target's speaking status with forbiddenUser when three args are given, or asks for
 * confirmation and calls roomKick. Both network paths report success through
 * OnPopupClick.leftSuccess, and the click handler reads args, so showView must run before any item
 * is clicked.
 */
package com.pribenix.videosession.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.app.AppGlobal;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.ScreentUtils;
import com.jess.arms.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.videosession.R;
import com.pribenix.videosession.api.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class PrivateRoomSetPop extends PopupWindow implements View.OnClickListener {
    private View contentView;
    private Context context;
    private TextView reportTv,leaveTv;
    private OnPopupClick onItemClick;
    private ReportDialog reportDialog;
    private ImageView topLeftIv,downLeftIv, topRightIv,downRightIv;
    /**
     * Set by showView. args[0] is the target user id, args[1] is the room id, and an optional
     * args[2] is the speaking status. Exactly three entries turn the leave item into a mute
     * toggle.
     */
    private String[] args;
    private View viewVertical;

    /**
     * Called on the main thread after the server accepts a kick or a speaking-status change.
     */
    public interface OnPopupClick{
        void leftSuccess();
    }

    public PrivateRoomSetPop(Context context){
        this.context = context;
        initView();
    }

    /**
     * Runs from the constructor. It gives the popup a fixed 140dp width and a wrap-content height,
     * and routes both item clicks to onClick.
     */
    public void initView(){
        contentView = LayoutInflater.from(context).inflate(R.layout.private_room_set_pop_layout,
                null);
        reportTv = contentView.findViewById(R.id.tv_report);
        leaveTv = contentView.findViewById(R.id.tv_leave);

        topLeftIv = contentView.findViewById(R.id.iv_tangle_top);
        downLeftIv = contentView.findViewById(R.id.iv_tangle_down);
        topRightIv = contentView.findViewById(R.id.iv_tangle_top_right);
        downRightIv = contentView.findViewById(R.id.iv_tangle_down_right);
        viewVertical = contentView.findViewById(R.id.view_vertical);
        // 设置PopupWindow的宽高
        this.setWidth(ScreentUtils.dp2px(context,140));
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        reportTv.setOnClickListener(this);
        leaveTv.setOnClickListener(this);
        this.setContentView(contentView);
        this.setOutsideTouchable(true);
    }
    @Override
    public void onClick(View v) {
        // A repeated tap within the fast-click window is only tracked, and the popup stays open.
        if (DoubleClickUtils.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        int id = v.getId();

        if (id == R.id.tv_report){
            if(args != null){
                if (args[0] != null){
                    // Both branches report args[0] with position 7. In landscape the dialog is
                    // kept in reportDialog so that setReportDialogDismiss can close it later.
                    if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                        ARouter.getInstance()
                                .build("/videosession/ChatMoreActivity")
                                .withString("reportId", args[0])
                                .withInt("REPORT_POSITION", 7)
                                .withString("host_type", "reportSomeone")
                                .navigation();
                    }else {
                        reportDialog = new ReportDialog(context, args[0], 7);
                        reportDialog.show();
                    }
                }
            }

        }
        if (id == R.id.tv_leave){
            if(args == null){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // With three args the mute request goes out only if all three are non-empty, otherwise
            // nothing is sent. With one or two args a kick confirmation dialog is shown instead.
            if (args.length == 3){
                if (!TextUtils.isEmpty(args[0]) && !TextUtils.isEmpty(args[1]) && !TextUtils.isEmpty(args[2])){
                    disableSpeak(args[1],args[0],args[2],onItemClick);
                }
            }else{
                // The context is cast to Activity here, so this popup must be built with an
                // Activity context to reach the kick path.
                DialogUtils.showDialog((Activity) context, new AlertDialog(context, context.getString(R.string.user_option_kick_out_tip), context.getString(R.string.alert_cancel), context.getString(R.string.alert_ok), false, new AlertDialog.ClickListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        // This reads the args field when the user confirms, not when the dialog
                        // opened, so a showView call in between changes the ids sent. It needs at
                        // least the room id in args[1].
                        if (args != null && args.length > 1 && !TextUtils.isEmpty(args[1])){
                            roomKick(args[1],args[0],onItemClick);
                        }

                    }
                }));

            }

        }
        // Every click that passes the fast-click check closes the popup, including report and
        // leave, before any network reply arrives.
        this.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * @param anchorView 需要依附在该View上
     * @param showType 1.隐藏操作项 2.隐藏举报项
     */
    public void showView(View anchorView,int showType,String...args){
        // showType 1 hides leave and the divider, 2 hides report and the divider, and any other
        // value hides nothing. Nothing is made visible again, so an item hidden on this instance
        // stays hidden on later calls.
        switch (showType){
         case 1:
             viewVertical.setVisibility(View.GONE);
             leaveTv.setVisibility(View.GONE);
         break;
         case 2:
             viewVertical.setVisibility(View.GONE);
             reportTv.setVisibility(View.GONE);
             break;
        }
        this.args = args;
        // With three args, a status of "0" shows the enable-speak label and any other value shows
        // disable-speak. args[2] must not be null here.
        if (args.length == 3){
           leaveTv.setText(args[2].equals("0") ?context.getResources().getString(R.string.danmu_enable_speak):context.getResources().getString(R.string.danmu_disable_speak) );
        }
        controlTriangleView(anchorView,showType);
    }

    /**
     * 控制箭头指向
     */
    public void controlTriangleView(View anchorView,int showType){

        // 获取需要在其上方显示的控件的位置信息
        int[] location = new int[2];
        // Gets the anchor's top-left corner in screen pixels: location[0] is x and location[1] is
        // y.
        anchorView.getLocationOnScreen(location);
        int screenHeight = ScreentUtils.getScreenHeight(context);//屏幕高度
        int screenWidth = ScreentUtils.getScreenWidth(context);//屏幕宽度
        // All four arrows are cleared first, and each branch below then shows exactly one.
        topLeftIv.setVisibility(View.GONE);
        topRightIv.setVisibility(View.GONE);
        downLeftIv.setVisibility(View.GONE);
        downRightIv.setVisibility(View.GONE);
        // 测量PopupWindow内容的尺寸
        contentView.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED gives the popup's natural size, which is needed before it is
        // shown, and it reflects any items hidden by showView.
        int contentViewHeight = contentView.getMeasuredHeight();
        int contentViewWidth = contentView.getMeasuredWidth();
        int anchorViewHeight = anchorView.getMeasuredHeight();
        // The popup goes below when it fits in the space under the anchor. For example, with
        // screen height 2000, anchor top 1700 and anchor height 100 there are 200px free: a 180px
        // popup drops down, a 250px one goes above.
        boolean showAsDropDown = contentViewHeight <  (screenHeight - location[1] - anchorViewHeight);
        if (showAsDropDown){
            // The left side is chosen when the anchor's x lies in the left half of the screen.
            // With width 1080, x = 300 gives 780 > 300, so the popup aligns left; x = 900 gives
            // 180 > 900, false, so it aligns right with Gravity.END.
            if ((screenWidth - location[0]) > location[0]){
                this.showAsDropDown(anchorView,0,0);
                topLeftIv.setVisibility(View.VISIBLE);
            }else {
                this.showAsDropDown(anchorView,0,0,Gravity.END);
                topRightIv.setVisibility(View.VISIBLE);
            }
        }else{
            // For any showType other than 0 the measured height is halved before the upward y
            // position is computed.
            if (showType != 0){
                contentViewHeight = contentViewHeight / 2;
            }
            if ((screenWidth - location[0]) > location[0]){
                // The y offset is the anchor top minus the popup height minus the anchor height.
                // With anchor top 1700, anchor height 100 and a 240px popup halved to 120, y is
                // 1700 - 120 - 100 = 1480.
                this.showAtLocation(anchorView, Gravity.TOP | Gravity.START,
                        location[0], location[1] - contentViewHeight - anchorViewHeight);
                downLeftIv.setVisibility(View.VISIBLE);
            }else {
                // With Gravity.END the x offset counts from the right edge of the screen, so it is
                // the screen width minus the anchor's x minus the popup width.
                this.showAtLocation(anchorView, Gravity.TOP | Gravity.END,
                        screenWidth - location[0] - contentViewWidth, location[1] - contentViewHeight - anchorViewHeight );
                downRightIv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sends roomId and targetId on the io scheduler and handles the reply on the main thread, with
     * no retry. A success calls leftSuccess, a failure with a message shows it as a toast, and
     * both need a registered callback and a non-null reply. Errors go to the shared rx error
     * handler.
     */
    private void roomKick(String roomId,String targetId,OnPopupClick onItemClick){
        ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).repositoryManager().obtainRetrofitService(Api.class)
                .roomKick(new GetParamsUtill().add("roomId", roomId).add("targetId", targetId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {

                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        if (onItemClick != null && dataBean != null){
                            if (dataBean.success()){
                                onItemClick.leftSuccess();
                            }else if (dataBean.msg != null){
                                ToastUtil.showToast(AppGlobal.mApp,dataBean.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    public void setOnPopupItemClick(OnPopupClick onItemClick){
       this.onItemClick = onItemClick;
    }

    /**
     * Closes only the landscape report dialog opened from this popup, and does nothing if none is
     * showing.
     */
    public void setReportDialogDismiss(){
        if (reportDialog != null&&reportDialog.isShowing()) {
            reportDialog.dismiss();
        }
    }

    /**
     * Sends the room id, the target user ids and the new status, wrapped in RetryWithDelay(2, 2)
     * before any error reaches the handler. On success with a callback set it calls leftSuccess.
     * Otherwise any server message is shown as a toast.
     */
    public void disableSpeak(String roomId,String userIds,String status,OnPopupClick onPopupClick){
        ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).repositoryManager().obtainRetrofitService(Api.class)
                .forbiddenUser(new GetParamsUtill().add("roomId", roomId).add("userIds", userIds).add("status",status).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2,2))
                .doFinally(() -> {

                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                       if (onPopupClick != null && dataBean.success()){
                           onPopupClick.leftSuccess();
                       }else if (dataBean != null && dataBean.msg !=null){
                           ToastUtil.showToast(AppGlobal.mApp,dataBean.msg);
                       }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

}
