// Stand-in for the Baidu location SDK in this project: a location result; a new one holds no fix.
package com.baidu.location;

public class BDLocation {
    private double latitude;
    private double longitude;
    private float radius;
    private String coorType;
    private int locType;
    private String locationDescribe;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getCoorType() {
        return coorType;
    }

    public int getLocType() {
        return locType;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }
}
