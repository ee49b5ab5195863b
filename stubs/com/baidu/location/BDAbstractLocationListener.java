package com.baidu.location;

/** 替身：百度定位 SDK 不在公开仓库里，这里只有 MeFragment1 用到的成员 */
public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
