package com.baidu.location;

/** 替身：百度定位 SDK 的定位结果 */
public class BDLocation {

    /**
     * Both getters always return 0 here, unlike the Baidu SDK, which reports the fix's
     * coordinates.
     */
    public double getLatitude() {
        return 0;
    }

    public double getLongitude() {
        return 0;
    }
}
