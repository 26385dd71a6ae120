/*
 * Ticket stub contract with its own abstract Presenter over this Model and View. Unlike the other
 * contracts here, its Model emits TicketStubBean directly with no BaseDataBean wrapper.
 */
package com.pribenix.videohall.mvp.contract;

import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videohall.bean.TicketStubBean;

import io.reactivex.Observable;

import java.util.Map;

public interface TicketStubContract {


    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        /**
         * Passes no data, so the View must draw the stub from state it already holds.
         */
        void showTicketStubView();

        void showEmptyView();

        void showErrorView();
    }
    //Model层定义接口,外部只需关心model返回的数据,无需关心内部细节,如是否使用缓存
    interface Model extends IModel {
        Observable<TicketStubBean> getTicketStubData(Map<String, String> map);

    }

    abstract class Presenter extends BasePresenter<Model, View> {
        /**
         * Takes no arguments, although the Model's request needs a map.
         */
        public abstract void getTicketStubData();
    }
}
