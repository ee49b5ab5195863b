/*
 * The application object keeps the server base addresses and a list of every live activity, so all
 * of them can be finished at once. onCreate stores the singleton and registers it for lifecycle
 * callbacks. The created and destroyed callbacks keep the list current, and exitAllActivity
 * finishes what is in it.
 */
package com.synerel.housekeeper.ydd;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /** 服务器和微信接口的地址，可指向本机 */
    public static String BASE_URL = "https://ydd.vendor.example";
    /**
     * Both addresses are mutable statics that UrlConfigManager reads on each lookup, so
     * reassigning them (as the tests do) redirects every later request.
     */
    public static String WX_URL = "https://api.weixin.qq.com";

    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    private static MyApplication instance;
    private final List<Activity> activities = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(this);
    }

    public void exitAllActivity() {
        // The loop walks a copy, so list changes made by the lifecycle callbacks cannot disturb
        // the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { activities.add(activity); }
    @Override public void onActivityDestroyed(Activity activity) { activities.remove(activity); }
    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivityResumed(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
}
