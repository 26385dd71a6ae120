/*
 * Star hall contract, the same shape as the premiere and KOL contracts. The View takes the room
 * list or a failure, plus results for the ticket check, invitation status, friend apply and crowd
 * join. The Model's four requests are keyed by String maps and wrapped in BaseDataBean.
 */
package com.pribenix.videohall.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videohall.bean.CheckTicketBean;
import com.pribenix.videohall.bean.CrowdCanJoinBean;
import com.pribenix.videohall.bean.HallStartResult;

import io.reactivex.Observable;

import java.util.Map;

public interface StarHallContract {

    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {

        void setStarRoomList(HallStartResult bean);

        void setStarRoomListFail();

        /**
         * Receives only the expiry string, not the full CheckTicketBean.
         */
        void checkTicketSuccess(String expireTime);

        /**
         * A bare int status; no valid values are declared here.
         */
        void showViteStatus(int status);

        void friendApplySuccess(String viteCode, int type);

        void crowdJoinFail();

        void crowdCanJoinSuccess(CrowdCanJoinBean crowdBean);
    }

    //Model层定义接口,外部只需关心model返回的数据,无需关心内部细节,如是否使用缓存
    interface Model extends IModel {

        //星厅
        Observable<BaseDataBean<HallStartResult>> getHallStarList(Map<String,String> params);

        Observable<BaseDataBean<CheckTicketBean>> checkTicket(Map<String,String> params);

        /**
         * Untyped BaseDataBean, so only the wrapper reaches the caller.
         */
        Observable<BaseDataBean> friendApply(Map<String,String> params);

        Observable<BaseDataBean<CrowdCanJoinBean>> crowdCanJoin(Map<String, String> params);
    }
}
