/*
 * Holds one string flag in a single shared instance. putFlag sets it, getFlag passes it to a
 * callback when it is not empty, and clearType resets it to empty.
 */
package com.pribenix.baseui.view.utils;

import android.text.TextUtils;

public class SwitchHallHelper {

    private String mType="";

    public static SwitchHallHelper getInstance() {
        return SingleApp.INSTANCE;
    }

    public static class SingleApp {
        public static SwitchHallHelper INSTANCE = new SwitchHallHelper();
    }


    public void putFlag(String flag){
        mType=flag;
    }


    /**
     * Reading the flag does not clear it. The method returns this so that calls can be chained.
     */
    public SwitchHallHelper getFlag(Callback callback){
        if(callback!=null&&!TextUtils.isEmpty(mType)){
            callback.callback(mType);
        }

        return this;
    }
    public void clearType(){
        mType="";
    }

    public interface Callback{
        void callback(String type);
    }

}
