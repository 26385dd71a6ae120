/*
 * Wires a personal-center screen through an abstract Presenter that holds a Model and a View via
 * BasePresenter. Its five abstract fetch methods take no arguments, so any request parameters must
 * come from presenter state. Results arrive at View methods such as showMessageInfo,
 * showLoginUserInfo, refreshData and showDefaultButton. showErrorView and showEmptyView give
 * separate states for error and empty.
 */
package cn.melvono.mingzhi.motv.mvp.contract;

import cn.melvono.mingzhi.motv.bean.PersonalCenterBean;
import cn.melvono.mingzhi.motv.bean.PersonalMessage;
import cn.melvono.mingzhi.motv.bean.ReadPointBean;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.module_passport.bean.UserInfoBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface PersonalCenterContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中
    interface View extends IView {

        void showMessageInfo(PersonalMessage data);

        void showLoginUserInfo(UserInfoBean data);

        void refreshData(PersonalCenterBean data);

        void showErrorView();

        void showEmptyView();

        void showDefaultButton(List<PersonalCenterBean.NavigationBean> buttons);
    }

    //数据请求、拉取等
    interface Model extends IModel {
      /**
       * Unlike getReadPoint, these three emit their beans directly, without a BaseDataBean
       * wrapper.
       */
      Observable<PersonalMessage> getMessageInfo(Map<String, String> options);

      Observable<UserInfoBean> getUserInfo(Map<String, String> requstMap);

      Observable<PersonalCenterBean> getPersonalCenterData(Map<String, String> requstMap);

      Observable<BaseDataBean<List<ReadPointBean>>> getReadPoint(Map<String, String> requstMap);

    }

    abstract class Presenter extends BasePresenter<Model, View> {
      public Presenter(Model model, View rootView) {
        super(model, rootView);
      }

      public abstract void getMessageInfo();

      public abstract void getLoginUserInfo();

      public abstract void getPersonalCneterData();

      public abstract void getDefaultButtonData();

      public abstract void getRedPoint();
    }
}
