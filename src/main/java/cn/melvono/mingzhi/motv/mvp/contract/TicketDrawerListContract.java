/*
 * A drawer-list View receives the whole DrawerListBean via setData and a horizontal adapter via
 * setRecyclerAdapter. The Model's single call returns that bean wrapped in BaseDataBean from a
 * parameter map. showViteStatus takes an int status with no declared range.
 */
package cn.melvono.mingzhi.motv.mvp.contract;

import cn.melvono.mingzhi.motv.bean.DrawerListBean;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.TicketHorizontalBigRecyclerViewAdapter;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

public interface TicketDrawerListContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中

    interface View extends IView {

        void setData(DrawerListBean data);

        void setRecyclerAdapter(TicketHorizontalBigRecyclerViewAdapter adapter);

        void showViteStatus(int status);

        void onRefreshComplete();
    }

    //数据请求、拉取等
    interface Model extends IModel {
        Observable<BaseDataBean<DrawerListBean>> getDrawerList(Map<String ,String > requestMap);
    }
}
