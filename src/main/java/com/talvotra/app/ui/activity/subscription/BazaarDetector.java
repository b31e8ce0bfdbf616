/*
 * Checks whether the package "com.farsitel.bazaar" is installed by asking the PackageManager for
 * its info and treating a lookup failure as absent.
 */
package com.talvotra.app.ui.activity.subscription;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class BazaarDetector {
    static public boolean isInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo("com.farsitel.bazaar", PackageManager.GET_META_DATA);
            if (packageInfo != null)
                return true;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed ends up here, because getPackageInfo throws rather
            // than returning null.
            return false;
        }
        return false;
    }
}
