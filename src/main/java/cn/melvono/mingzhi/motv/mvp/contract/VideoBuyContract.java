/*
 * Declares a film-purchase list screen. The View shows a status code, takes a raw BaseQuickAdapter
 * so any adapter subtype fits, and hears when refresh finishes. The Model fetches film SKUs as an
 * Observable whose payload is a list of VideoListBean.
 */
package cn.melvono.mingzhi.motv.mvp.contract;

import cn.melvono.mingzhi.motv.bean.VideoListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface VideoBuyContract {
    interface View extends IView {


        void showViewStaus(int viewStatus);

        /**
         * 获取列表数据后更新适配器
         */
        void setAdapter(BaseQuickAdapter recyclerAdapter);

        void onRefreshFinish();
    }

    /**
     * Unlike most contracts here, the payload is a List wrapped directly in BaseDataBean rather
     * than a bean holding the list.
     */
    interface Model extends IModel {

        /**
         * 获取影片列表sku数据
         *
         * @param params
         * @return
         */
        Observable<BaseDataBean<List<VideoListBean>>> getVideoListSku(Map<String, String> params);




    }
}
