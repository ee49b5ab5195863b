package com.baidu.location;

/** 替身：百度定位 SDK 的定位参数 */
public class LocationClientOption {

    /**
     * The flag is ignored here, while the SDK uses it to request address details.
     */
    public void setIsNeedAddress(boolean isNeedAddress) {
    }
}
