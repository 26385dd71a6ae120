package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.MultiUserBulletContract;
import cn.melvono.mingzhi.motv.mvp.model.MultiUserBulletModel;

import dagger.Binds;

@dagger.Module
public abstract class MultiUserBulletModule {

    /**
     * 用来类型的绑定的,总是与{@link Binds} 一起使用
     * 当我们的构造函数需要的是接口,而非实现类的话用这个,更加面向对象
     * 这里是将 MultiUserBulletModel 这个类return,而 MultiUserBulletContract.Model 这个接口是 MultiUserBulletModel 的父类
     * 也就是说将 MultiUserBulletModel 的实例向上转型为 MultiUserBulletContract.Model 类型
     * 使具体实现类的class信息隐藏于Module类中
     * @param model
     * @return
     */
    @Binds
    abstract MultiUserBulletContract.Model bindMultiUserBulletModel(MultiUserBulletModel model);
}
