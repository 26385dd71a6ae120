/*
 * Pairs a View with a Model for friend communication. The View receives friend-application
 * results, list-refresh signals and its list adapter. The Model uploads the phone contact list and
 * accepts friend requests, each as an RxJava Observable of BaseDataBean.
 */
package cn.melvono.mingzhi.motv.mvp.contract;

import cn.melvono.mingzhi.motv.bean.UserFriendBean;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.UserCommunicationRecyclerAdapter;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.bean.FriendsApplyBean;

import io.reactivex.Observable;

import java.util.Map;

public interface UserCommunictionContract {

    interface View extends IView {

        /**
         * 好友申请返回
         *
         * @param bean
         * @param type
         */
        void friendApplySuccess(FriendsApplyBean bean, int type);

        /**
         * The int type is passed through so the view can tell which kind of change to refresh for.
         */
        void agreedNotifyDataSetChanged(int type);

        void setAdapter(UserCommunicationRecyclerAdapter adapter);

    }

    /**
     * pushUserAddress returns a UserFriendBean payload, while agreeAddFriend declares none.
     */
    interface Model extends IModel {

        /**
         * 上传手机通讯录
         */
        Observable<BaseDataBean<UserFriendBean>> pushUserAddress(Map<String, String> params);

        /**
         * 同意添加好友
         */
        Observable<BaseDataBean> agreeAddFriend(Map<String, String> params);


    }
}
