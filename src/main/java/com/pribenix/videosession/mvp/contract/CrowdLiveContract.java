package com.pribenix.videosession.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.RoomPlayBean;
import com.jess.arms.bean.ScImMessage;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.videosession.bean.StarAndOwnListBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * <p>描述：径流直播间Contract</p>
 * <p>
 */
public interface CrowdLiveContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        //加入房间后配置数据
        void roomPlayInfo(RoomPlayBean data);
        //主播观众列表
        void onStarAndOwnData(StarAndOwnListBean data);
        //设置播放暂停问题
        void onChangePlayState(String path);
        //倒计时状态回调
        void onResultCountDown();

        //弹幕
        void addBubbleMsg(ScImMessage message);

        // 热词列表
        void hotWordsList(List<String> list);
        // 欢迎语列表
        void welComWordsList(List<String> list);
    }

    //使用IModel,就不用自己管理 Retrofit 和 OkHttp 的引用,和管理缓存,都交给框架处理.
    interface Model extends IModel {
        //加入房间
        Observable<BaseDataBean<RoomPlayBean>> getRoomPlayInfo(Map<String, String> map);

        //获取主播访谈信息+观众列表
        Observable<BaseDataBean<StarAndOwnListBean>> getStarAndOwnlist(Map<String, String> map);

        //倒计时
        Observable<BaseDataBean> countDown(Map<String, String> map);

        //主动加入房间
        Observable<BaseDataBean> liveOperation(Map<String, String> map);

        //获取热词
        Observable<BaseDataBean> getHotowrdsList(Map<String, String> map);

        //径流多人观影发送弹幕接口
        Observable<BaseDataBean> multiWatchSendMessage(Map<String, String> map);
    }
}
