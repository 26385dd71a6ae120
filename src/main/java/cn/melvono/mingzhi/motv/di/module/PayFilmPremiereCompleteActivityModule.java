package cn.melvono.mingzhi.motv.di.module;

import cn.melvono.mingzhi.motv.mvp.contract.PayFilmPremiereCompleteActivityContract;
import cn.melvono.mingzhi.motv.mvp.model.PayFilmPremiereCompleteActivityModel;

import dagger.Binds;

/**
 * This binding needs no code. The concrete model is only exposed as the contract interface, and
 * the model class must be injectable.
 */
@dagger.Module
public abstract class PayFilmPremiereCompleteActivityModule {

    /**
     * 用来类型的绑定的,总是与{@link Binds} 一起使用
     * 当我们的构造函数需要的是接口,而非实现类的话用这个,更加面向对象
     * 这里是将 PayFilmPremiereCompleteActivityModel 这个类return,而 PayFilmPremiereCompleteActivityContract.Model 这个接口是 PayFilmPremiereCompleteActivityModel 的父类
     * 也就是说将 PayFilmPremiereCompleteActivityModel 的实例向上转型为 PayFilmPremiereCompleteActivityContract.Model 类型
     * 使具体实现类的class信息隐藏于Module类中
     * @param model
     * @return
     */
    @Binds
    abstract PayFilmPremiereCompleteActivityContract.Model bindPayFilmPremiereCompleteActivityModel(PayFilmPremiereCompleteActivityModel model);
}
