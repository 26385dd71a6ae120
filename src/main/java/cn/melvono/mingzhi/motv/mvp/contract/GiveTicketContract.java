/*
 * Declares the ticket-giving screen. The model loads the give details and SKU info, and it creates
 * or destroys a give code. The view receives the SKU info, a quantity with a type, list states and
 * an adapter. It also has callbacks for a created code, a destroyed code and loaded details, and
 * the loaded-details callback receives the full wrapped response.
 */
package cn.melvono.mingzhi.motv.mvp.contract;

import cn.melvono.mingzhi.motv.bean.GiveCodeBean;
import cn.melvono.mingzhi.motv.bean.GiveTicketDetailBean;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.GiveTicketAdapter;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.mainticket.bean.SkuInfoBean;

import io.reactivex.Observable;

import java.util.Map;

public interface GiveTicketContract {
    interface View extends IView {
        void setSKUInfo(SkuInfoBean skuInfo);
        void setData(int quantity, int type);
        void showErrorView();
        void showEmptyView();
        void setAdapter(GiveTicketAdapter adapter);
        void whenDestroyCode();
        /**
         * Both setAdapter and whenLoadUISuccess hand over a GiveTicketAdapter; the contract does
         * not say which one an implementer uses.
         */
        void whenLoadUISuccess(GiveTicketAdapter adapter);
        void whenGetCode(GiveCodeBean giveCode);
        void whenLoadDataSuccess(BaseDataBean<GiveTicketDetailBean> response);
    }

    interface Model extends IModel {
        Observable<BaseDataBean<GiveTicketDetailBean>> getGiveTicketDetail(Map<String, String> params);

        Observable<BaseDataBean<SkuInfoBean>> getSKUInfo(Map<String, String> params);

        Observable<BaseDataBean<GiveCodeBean>> createGiveCode(Map<String, String> params);

        Observable<BaseDataBean> destroyGiveCode(Map<String, String> params);
    }

}
