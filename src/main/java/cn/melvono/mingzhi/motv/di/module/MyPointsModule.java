package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.MyPointsContract;
import cn.melvono.mingzhi.motv.mvp.model.MyPointsModel;

import dagger.Binds;

/**
 * This binding declares no scope, so each request gets whatever the MyPointsModel binding itself
 * yields.
 */
@dagger.Module
public abstract class MyPointsModule {

    /**
     * 用来类型的绑定的,总是与{@link Binds} 一起使用
     * 当我们的构造函数需要的是接口,而非实现类的话用这个,更加面向对象
     * 这里是将 MyPointsModel 这个类return,而 MyPointsContract.Model 这个接口是 MyPointsModel 的父类
     * 也就是说将 MyPointsModel 的实例向上转型为 MyPointsContract.Model 类型
     * 使具体实现类的class信息隐藏于Module类中
     * @param model
     * @return
     */
    @Binds
    abstract MyPointsContract.Model bindMyPointsModel(MyPointsModel model);
}
