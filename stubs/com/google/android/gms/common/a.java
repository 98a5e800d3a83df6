// Stands in for Google Play services' availability check (the name the code calls it by):
// 0 when the Play services package is installed, else 1 (service missing).
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class a {
    private static final a INSTANCE = new a();

    public static a a() {
        return INSTANCE;
    }

    public int a(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
