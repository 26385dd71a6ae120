/*
 * Start-up and shut-down hooks for the player module. onStart loads the ijkplayer native
 * libraries, resets and initialises the player's global state, runs the decoder check so its
 * result is cached, and registers the auth delegate. onTerminate stops the local proxy and the
 * remote media controller singletons.
 */
package com.pribenix.baseplayer.widget;

import android.content.Context;
import android.util.Log;

import com.pribenix.baseplayer.business.auth.AuthDelegate;
import com.pribenix.baseplayer.business.auth.AuthUtill;
import com.pribenix.baseplayer.business.dlna.SmartRemoteMediaController;
import com.pribenix.baseplayer.business.proxy.SmartLocalProxy;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkPlayerWidget {
    static public void onStart(Context context,AuthDelegate authDelegate) {
        //库要走初始化
        //这个保证全局只初始化一次
        Log.i("IjkPlayerWidget","onStart: ");
        // Libraries must be loaded before the native calls below.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        //初始化相关
        IjkMediaPlayer._cleanUp();
        IjkMediaPlayer._global_init();
        // 测试硬解的运行环境
        HevcdWidget.isHevcd();

        //鉴权
        AuthUtill.getInstance().setAuthDelegate(authDelegate);
    }

    static public void onTerminate(Context application) {
        SmartLocalProxy.getInstance().terminate();

        SmartRemoteMediaController.getInstance().terminate();
    }
}
