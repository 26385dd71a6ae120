/*
 * Receives location results from the location SDK and logs them. When the result code is 161, it
 * stores latitude and longitude as strings under "lat" and "lng" in shared preferences. It then
 * reports success or failure to the optional GetUserGPSListener, so the saved values are already
 * written when getScuess runs.
 */
package com.jess.arms.listener;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.jess.arms.app.AppGlobal;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.LogUtils;

public class MyLocationListener extends BDAbstractLocationListener {

    /**
     * May be null; then results are only logged and saved.
     */
    private GetUserGPSListener listener;

    public MyLocationListener(GetUserGPSListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        double latitude = bdLocation.getLatitude();
        double longitude = bdLocation.getLongitude();
        float radius = bdLocation.getRadius();
        String coorType = bdLocation.getCoorType();
        int errorCode = bdLocation.getLocType();
        String locationDescribe = bdLocation.getLocationDescribe();

        LogUtils.i("====Location", "latitude : " + latitude);
        LogUtils.i("====Location", "longitude : " + longitude);
        LogUtils.i("====Location", "radius : " + radius);
        LogUtils.i("====Location", "coorType : " + coorType);
        LogUtils.i("====Location", "errorCode : " + errorCode);
        LogUtils.i("====Location", "describe : " + locationDescribe);

        if (161 == errorCode) {
            // 定位结果码为161时保存经纬度
            BaseSharePreferenceUtill.saveStringData( AppGlobal.mApp,"lat",""+latitude);
            BaseSharePreferenceUtill.saveStringData(  AppGlobal.mApp,"lng",""+longitude);
        }

        if(listener!=null&&161 == errorCode){
           listener.getScuess();
        }

        // Every code other than 161 calls getFail, and coordinates stored earlier are left in
        // place.
        if(listener!=null&&161 != errorCode){
          listener.getFail();
        }
    }

}
