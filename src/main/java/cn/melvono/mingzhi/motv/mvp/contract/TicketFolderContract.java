/*
 * Declares a paged ticket-folder list. The Model returns a wrapped TicketFolderBean from a
 * parameter map. The View takes a TicketFolderAdapter, an int status through showViteStatus,
 * refresh and load-more callbacks, and refreshView.
 */
package cn.melvono.mingzhi.motv.mvp.contract;

import cn.melvono.mingzhi.motv.bean.TicketFolderBean;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.TicketFolderAdapter;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

public interface TicketFolderContract {

    interface Model extends IModel {


        Observable<BaseDataBean<TicketFolderBean>> getTicketFolderList(Map<String, String> requestMap);
    }

    interface View extends IView {
        void showViteStatus(int status);

        void setAdapter(TicketFolderAdapter adapter);

        void onRefreshComplete();

        void onIsLoadMoreData();

        void onLoadMoreComplete();

        void refreshView();

        void onNoLoadMoreData();
    }
}
