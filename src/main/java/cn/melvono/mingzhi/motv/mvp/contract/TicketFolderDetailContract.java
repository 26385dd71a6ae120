/*
 * The Model fetches one wrapped TicketFolderDetailBean from a parameter map, and the View gets it
 * unwrapped in whenLoadData. The View also takes an adapter and has separate error and empty
 * states. The types force the BaseDataBean wrapper to be removed before the View call.
 */
package cn.melvono.mingzhi.motv.mvp.contract;

import cn.melvono.mingzhi.motv.bean.TicketFolderDetailBean;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.TicketFolderDetailAdapter;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

public interface TicketFolderDetailContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中

    interface View extends IView {

        void whenLoadData(TicketFolderDetailBean data);

        void setAdapter(TicketFolderDetailAdapter adapter);

        void showErrorView();

        void showEmptyView();
    }
    //数据请求、拉取等
    interface Model extends IModel {
       Observable<BaseDataBean<TicketFolderDetailBean>> getTicketFolderDetail(Map<String, String> requestMap);
    }
}
