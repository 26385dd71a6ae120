/*
 * Couples a list screen built on TalkBackAdapter with a Model that loads index info, a video hall
 * list and user identity. The View handles list refresh, empty, error, success and loading states.
 * It also handles a button dialog, premiere success and an auxiliary dialog keyed by a room UUID
 * string.
 */
package cn.melvono.mingzhi.motv.mvp.contract;

import cn.melvono.mingzhi.motv.bean.OrderBean;
import cn.melvono.mingzhi.motv.bean.TalkBackBean;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.TalkBackAdapter;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.baseui.bean.VideoHallListBean;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface TalkBackContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中

    interface View extends IView {

        void setAdapter(TalkBackAdapter adapter);

        void onRefreshComplete();

        void refreshShowList(boolean isEmpty);

        void showEmptyView(boolean isEmpty);

        void getShowListSuccess(List<OrderBean> list, boolean isDefault);

        void showErrorView();

        void showSuccessView();

        void showDialog(String title, String message, String hintBtn, boolean isAutoCancle, AlertDialog
                .ClickListener listener);

        void showLoadingView();

        /**
         * Takes a boxed Boolean, so null can be passed, and unboxing it would throw
         * NullPointerException.
         */
        void userIdentity(Boolean isCompere);

        void premiereSuccess();

        void showAuxiliaryDialog(String mRoomUuid);
    }

    //数据请求、拉取等
    interface Model extends IModel {
        Observable<BaseDataBean<TalkBackBean>> getIndexInfo(Map<String, String> requestMap);

        Observable<BaseDataBean<VideoHallListBean>> getVideoHallList(Map<String, String> requestMap);

        /**
         * Emits a raw BaseDataBean with no declared payload type.
         */
        Observable<BaseDataBean> userIdentity(Map<String, String> requestMap);
    }
}
