// Stand-in for the Baidu location SDK in this project: the receiver of location results; nothing starts a location request, so none arrives.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
