/*
 * Exposes the main activity's current fragment name to other modules through an ARouter service
 * route, with init storing the Context it is given.
 */
package cn.melvono.mingzhi.motv.service;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Activity;
import android.content.Context;

import cn.melvono.mingzhi.motv.mvp.MainActivity;

import com.pribenix.module_main.service.ModuleMainService;

@Route(path = "/app/service/ModuleMainService")
public class ModuleMainServiceImp implements ModuleMainService {
    private Context mContext;


    @Override
    public String getCurrentFragementName(Activity activity) {

        // The cast throws ClassCastException unless the Activity passed is a MainActivity, so
        // callers must pass that activity.
        return ((MainActivity) activity).getCurrentFragmentName();
    }

    @Override
    public void init(Context context) {
        mContext = context;
    }
}
