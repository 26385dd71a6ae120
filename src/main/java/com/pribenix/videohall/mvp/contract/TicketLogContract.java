/*
 * Ticket log contract with its own abstract Presenter bound to this Model and View through
 * BasePresenter. The Model emits a list of TicketLogBean inside BaseDataBean. The View then shows
 * that list, an empty state or an error.
 */
package com.pribenix.videohall.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videohall.bean.TicketLogBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface TicketLogContract {


    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void refreshData(List<TicketLogBean> ticketLogBeanList);

        void showEmptyView();

        void showErrorView();
    }
    //Model层定义接口,外部只需关心model返回的数据,无需关心内部细节,如是否使用缓存
    interface Model extends IModel {
        /**
         * Takes a map, but the presenter's getTicketLogData takes none, so the subclass must build
         * the map itself.
         */
        Observable<BaseDataBean<List<TicketLogBean>>> getTicketLogData(Map<String, String> map);

    }

    abstract class Presenter extends BasePresenter<Model, View> {
        /**
         * A parameterless entry point that concrete presenters must implement.
         */
        public abstract void getTicketLogData();
    }
}
