/*
 * Reports whether the WeChat package is installed by asking PackageManager for its info. A
 * NameNotFoundException means it is absent.
 */
package com.synerel.housekeeper.ydd.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInstallUtils {

    public static boolean isWeChatAppInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
