package com.baidu.location;

import android.content.Context;

/** 替身：百度定位 SDK 的客户端，不定位，不回调监听者 */
public class LocationClient {

    private boolean started;

    public LocationClient(Context context) {
    }

    /**
     * The listener is discarded here, while the SDK keeps it.
     */
    public void registerLocationListener(BDAbstractLocationListener listener) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}
