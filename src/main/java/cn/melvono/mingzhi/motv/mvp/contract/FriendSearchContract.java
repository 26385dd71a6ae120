/*
 * Declares friend search and friend requests. The model searches for friends and sends a friend
 * request. The view is told to refresh with the matched friends, a first word and a clear flag. It
 * also receives the request result together with a list position.
 */
package cn.melvono.mingzhi.motv.mvp.contract;

import cn.melvono.mingzhi.motv.bean.FindFriendListBean;
import cn.melvono.mingzhi.motv.bean.FriendsApplyBean;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface FriendSearchContract {

    interface View extends IView {

        void notifyDataSetChanged(List<FindFriendListBean.FindFriend> allFriends , String firstword,boolean isClear);

        void friendApplySuccess(FriendsApplyBean agreeData,int realPosition);
    }

    interface Model extends IModel {
        Observable<BaseDataBean<FindFriendListBean>> getSearchList(Map<String, String> params);

        Observable<BaseDataBean<FriendsApplyBean>> friendApply(Map<String, String> params);
    }

}
