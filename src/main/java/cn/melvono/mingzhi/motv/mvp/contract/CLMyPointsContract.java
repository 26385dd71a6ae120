/*
 * Describes a points account screen. The model offers six requests: share info, account info, cash
 * rule, record list, WeChat binding and WeChat auth info. Each takes a string parameter map and
 * emits a bean wrapped in BaseDataBean. The view has a matching callback for every one of these
 * results. It also has the paged-list signals for refresh, load-more and more-data state, plus an
 * adapter setter and an int status.
 */
package cn.melvono.mingzhi.motv.mvp.contract;

import cn.melvono.mingzhi.motv.bean.CashRuleBean;
import cn.melvono.mingzhi.motv.bean.MyPointBean;
import cn.melvono.mingzhi.motv.bean.PointsRecordBean;
import cn.melvono.mingzhi.motv.bean.PointsUserAccountInfoBean;
import cn.melvono.mingzhi.motv.bean.WechatAuthInfoBean;
import cn.melvono.mingzhi.motv.bean.WechatAuthInfoUserinfoBean;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.CLMyPointsAdapter;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

public interface CLMyPointsContract {
    interface View extends IView {

        /**
         * Despite its getter-style name, the view's getUserInfo is a callback that receives data.
         * The model method with the same name is the one that makes the request.
         */
        void getUserInfo(PointsUserAccountInfoBean userAccountInfo);

        void cashRuleInfo(CashRuleBean cashRule);

        void getRecordList(PointsRecordBean recordBean);

        void onRefreshComplete();

        void onLoadMoreComplete();

        void onIsLoadMoreData();

        void onNoLoadMoreData();

        void setAdapter(CLMyPointsAdapter adapter);

        void showViteStatus(int statu);

        void refreshView();

        void shareDialog(MyPointBean obj);

        /**
         * Like getUserInfo, bindWeChat shares its name with a model request; on the view it
         * receives the binding result.
         */
        void bindWeChat(WechatAuthInfoUserinfoBean userInfo);

        void weChatAuthInfo(WechatAuthInfoBean userInfo);
    }

    interface Model extends IModel {
        Observable<BaseDataBean<MyPointBean>> getShareInfo(Map<String, String> params);

        Observable<BaseDataBean<PointsUserAccountInfoBean>> getUserInfo(Map<String, String> params);

        Observable<BaseDataBean<CashRuleBean>> getCashRuleInfo(Map<String, String> params);

        Observable<BaseDataBean<PointsRecordBean>> getRecordList(Map<String, String> params);

        Observable<BaseDataBean<WechatAuthInfoUserinfoBean>> bindWeChat(Map<String, String> params);

        Observable<BaseDataBean<WechatAuthInfoBean>> getWeChatAuthInfo(Map<String, String> params);

    }

}
