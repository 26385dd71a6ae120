package com.pribenix.videosession.mvp.contract;

import android.graphics.Bitmap;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.bean.RoomInfo1V1;
import com.pribenix.videosession.bean.RoomStatusBean;
import com.pribenix.videosession.bean.ShareDataResult;
import com.pribenix.videosession.im.model.EchoMessage;
import com.pribenix.videosession.mvp.ui.adapter.CrowdUserListAdapter;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * <p>描述：径流直播间Contract</p>
 * <p>
 */
public interface CrowdContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        //是否关注
        void setAddFriendStatus();
        //是否推送海报
        void showShareDialog();
        //是否显示未读消息
        void showUnRead();
        //主动隐藏未读消息
        void hideUnRead();
        //获取弹幕分享积分信息
        void getShareData(ShareDataResult data);
        //模糊图
        void blurBgSuccess(Bitmap resource);
        //设置播放暂停问题
        void onChangePlayState(String path);
        //径流房间信息
        void roomInfo(RoomInfo1V1 value);
        //异常状态回调
        void getRoomStatus(int status);
        //切换直播源后加载起播状态
        String getStartType();
        //调接口加载的房间人数显示
        void setAdapter(CrowdUserListAdapter pagerAdapter);
        //发送消息成功
        void sendMessageSuccess();
        //众筹庆祝结束
        void CrowdCelebrateFinish();
        //显示获取房间状态异常的弹窗
        void showGetRoomStatusErrorDialog();
        // 热词列表
        void hotWordsList(List<String> list);
        // 欢迎语列表
        void welTextList(List<String> list);
    }

    //使用IModel,就不用自己管理 Retrofit 和 OkHttp 的引用,和管理缓存,都交给框架处理.
    interface Model extends IModel {
        //主动加入房间
        Observable<BaseDataBean> liveOperation(Map<String, String> map);

        //径流获取热词接口
        Observable<BaseDataBean> getHotowrdsList(Map<String, String> map);

        //径流房间人数变化
        Observable<BaseDataBean<RoomInfo1V1>> getOnlineNum(Map<String, String> map);

        //径流多人观影发送弹幕接口
        Observable<BaseDataBean> multiWatchSendMessage(Map<String, String> map);

        //径流多人观影获取分享积分信息接口
        Observable<BaseDataBean> getSharePoints(Map<String, String> map);

        //获取房间状态
        Observable<BaseDataBean<RoomStatusBean>> getRoomStatus(Map<String, String> map);

        //径流房间获取对话列表消息
        Observable<BaseDataBean<List<EchoMessage>>> getRoomChatContent(Map<String, String> map);

        //关闭香摈、礼物动画
        Observable<BaseDataBean> closeChampagne(Map<String, String> map);

        //配置（获取）房间数据
        Observable<BaseDataBean<RoomInfo1V1>> roomWarmUpInfo(Map<String, String> map);
    }
}
