/*
 * Application base class that records itself as a static instance during attachBaseContext and
 * forwards lifecycle calls to an AppLifecycles delegate. The delegate is created only by
 * attachAppDelegate, so that method must run before initAppDelegate or getAppComponent do
 * anything. onCreate itself does not touch the delegate.
 */
package com.jess.arms.app;

import android.app.Application;
import android.content.Context;

import com.jess.arms.base.App;
import com.jess.arms.base.delegate.AppDelegate;
import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.component.AppComponent;

public class BaseApplication extends Application implements App{
    private static BaseApplication mApplication;
    private  AppLifecycles mAppDelegate;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Stored this early so getInstance works before onCreate runs.
        BaseApplication.mApplication = this;

    }

    @Override
    public void onCreate() {
        super.onCreate();

    }
    public void attachAppDelegate(){
        // Only the creation is conditional. attachBaseContext is forwarded on every call, even
        // when the delegate already exists.
        if (mAppDelegate == null)
            // 得到框架层的代理类, 此代理类将框架层的一些生命周期./工具授权给App壳使用
            this.mAppDelegate = new AppDelegate(BaseApplication.mApplication);
        this.mAppDelegate.attachBaseContext(BaseApplication.mApplication);
    }

    public void initAppDelegate(){
        if (this.mAppDelegate != null)
            this.mAppDelegate.onCreate(BaseApplication.this);
    }

    public synchronized static BaseApplication getInstance() {
        return mApplication;
    }

    @Override
    public AppComponent getAppComponent() {
        // Casts the delegate to App. This requires attachAppDelegate to have run first, since a
        // null delegate fails here.
        return ((App) mAppDelegate).getAppComponent();
    }
    @Override
    public void onTerminate() {
        super.onTerminate();
        if (mAppDelegate != null)
            this.mAppDelegate.onTerminate(this);
    }
}
