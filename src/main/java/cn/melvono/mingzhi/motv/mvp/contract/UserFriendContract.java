/*
 * Declares the MVP contract for a friend list. The View takes the friend data, item-change
 * notices, refresh completion, its adapter and an int view status. The Model loads the friend
 * list, applies for a seat with a friend and deletes a friend. Each Model call returns an RxJava
 * Observable of BaseDataBean.
 */
package cn.melvono.mingzhi.motv.mvp.contract;

import cn.melvono.mingzhi.motv.bean.UserFriendBean;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.UserFriendRecyclerAdapter;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

public interface UserFriendContract {

    /**
     * The int arguments on this interface, such as the notify type and the view status, are plain
     * codes that both sides must interpret the same way.
     */
    interface View extends IView {

        /**
         * 设置数据
         *
         * @param friendBean
         */
        void setFriendData(UserFriendBean friendBean);

        /**
         * 通知列表更新数据
         *
         * @param type
         */
        void notifyItemDataSetChanged(int type);

        /**
         * 刷新结束
         */
        void onRefreshComplete();

        /**
         * 设置适配器
         *
         * @param adapter
         */
        void setAdapter(UserFriendRecyclerAdapter adapter);

        /**
         * viewstatus
         *
         * @param viewStatus
         */
        void showViewStatus(int viewStatus);

    }

    interface Model extends IModel {

        /**
         * Yields a UserFriendBean, the same type View.setFriendData accepts.
         */
        Observable<BaseDataBean<UserFriendBean>> getBookUserFriendList(Map<String, String> params);

        /**
         * This call and deleteFriend declare no payload, so callers see only the response
         * envelope.
         */
        Observable<BaseDataBean> applySeatFriend(Map<String, String> params);
        //删除好友
        Observable<BaseDataBean> deleteFriend(Map<String, String> params);
    }
}
