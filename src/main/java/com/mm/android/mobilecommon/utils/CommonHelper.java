/*
 * Static Android helpers with no shared state; each method stands alone and reads what it needs
 * from the Context, platform services or AppModules. They check Google Play services availability,
 * read the app version name, map device model and type strings to integer type codes, read the
 * last GPS fix, open Wi‑Fi settings, vibrate briefly, post DMSSCommonEvent on the default
 * EventBus, save a Bitmap as a JPEG file and hash a string to a small integer.
 */
package com.mm.android.mobilecommon.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import c.f.a.n.AppModules;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.mm.android.mobilecommon.dmss.event.DMSSCommonEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommonHelper {

    /**
     * 检测GooglePlayService
     */
    public static boolean checkGooglePlayService(Context context) {
        // Only ConnectionResult.SUCCESS counts; any other status, such as services missing,
        // disabled or needing an update, gives false.
        return GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    public static String getAppVersionName(Context context) {
        // Fallback returned only when the package lookup throws NameNotFoundException.
        String verName = "2.60";
        try {
            verName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;

    }

    /**
     * Model rules run first and win over type: exact matches, then substring matches, in order.
     * For example model "IPC-C26E-W" with type "NVR" gives 8, not 3. If no model rule matches, the
     * type switch decides and an unknown type gives -99. A switch on a null String throws
     * NullPointerException, so type must be non-null whenever the model matches no rule.
     */
    public static int getDevTypeCodeBySerial(String type, String model) {
        int devType;
        // 型号优先于设备类型
        if ("Ring1XX".equals(model)) {
            return 6;
        } else if ("DB11".equals(model)) {
            return 5;
        } else if ("DS11".equals(model)) {
            return 6;
        } else if (model != null && model.contains("IPC-C26E")) {
            return 8;
        } else if (model != null && model.contains("ADC2W")) {
            return 8;
        } else if (model != null && model.contains("IPC-L26")) {
            return 9;
        } else if ("XVR".equals(model)) {
            return 3;
        }
        switch (type) {
            case "NVR":
                return 3;
            case "HCVR":
                return 3;
            case "DVR":
                return 3;
            case "XVR":
                return 3;
            case "IPC":
                return 2;
            case "TS":
                return 4;
            case "IPDOME":
                devType = 7;
                break;
            case "SD":
                devType = 7;
                break;
            case "TPC-SD":
                devType = 7;
                break;
            case "DB":
                devType = 5;
                break;
            case "CHIME":
                devType = 5;
                break;
            case "DOORBELL":
                devType = 5;
                break;
            case "IVSS":
                devType = 10;
                break;
            default:
                devType = -99;
                break;
        }
        return devType;
    }

    /**
     * Returns {longitude, latitude} in that order. Both stay 0.0 when GPS is off, no location
     * permission is held, there is no last fix or anything throws, so a real 0,0 fix looks like no
     * fix.
     */
    public static double[] getGpsInfo(Context ctx) {
        double[] info = new double[2];
        try {
            LocationManager locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
            if (null != locationManager) {
                boolean isGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);//GPS定位类型
                if (isGps) {
                    // Either fine or coarse permission is enough; it returns early only when both
                    // are missing.
                    if (ContextCompat.checkSelfPermission(ctx, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(ctx, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return info;
                    }
                    // Reads only the cached last fix and requests no new one, so the value can be
                    // stale or absent.
                    Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (null != location) {
                        info[0] = location.getLongitude();
                        info[1] = location.getLatitude();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return info;
    }

    public static void gotoWifiSetting(Context ctx) {
        Intent goIntent = new Intent();
        ComponentName cn = new
                ComponentName("com.android.settings", "com.android.settings.wifi.WifiSettings");
        goIntent.setComponent(cn);
        //要进行判断其他机型是否能够跳转Wifi设置

        PackageManager manager = ctx.getPackageManager();
        // Checks that the explicit settings component exists on this device before starting it, so
        // a device without it falls back instead of failing to start.
        List<ResolveInfo> activities = manager.queryIntentActivities(goIntent,
                PackageManager.MATCH_ALL);
        if (!activities.isEmpty()) {
            ctx.startActivity(goIntent);
        } else {
            //本地设置
            goIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);

            // Generic Wi‑Fi settings action, resolved by the system.
            ctx.startActivity(goIntent);
        }

    }

    public static boolean isAndroidNorLater() {
        return (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N);
    }

    public static boolean isLoadPhoto() {
        // True when the last stored avatar hash differs from the current one. TextUtils.equals
        // treats two nulls as equal, so both null gives false.
        return !TextUtils.equals(AppModules.getAccount().getUserInfo().getUserIcon().lastMD5, AppModules.getAccount().getUserInfo().getUserIcon().avatarMD5);
    }

    public static void longClickVibrator(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE); //获取系统震动服务
        // One-shot vibration of 30 ms.
        vibrator.vibrate(30);
    }

    public static void notifyDMSSCommonEvent(String type) {
        DMSSCommonEvent event = new DMSSCommonEvent(type);
        // Reaches every subscriber registered for DMSSCommonEvent on the default bus; the overload
        // below also attaches a Bundle.
        EventBus.getDefault().post(event);
    }

    public static void notifyDMSSCommonEvent(String type, Bundle bundle) {
        DMSSCommonEvent event = new DMSSCommonEvent(type);
        event.setBundle(bundle);
        EventBus.getDefault().post(event);
    }

    public static void savePhotoToLocal(String localPath, Bitmap bitmap) {
        File file = new File(localPath);
        // An existing file is deleted first; if that fails the method returns without writing,
        // leaving the old file. Parent directories are created only when the file did not exist.
        if (file.exists()) {
            if (!file.delete()) {
                return;
            }
        } else if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        try (FileOutputStream fos = new FileOutputStream(file)) {
            // Quality 100 is the JPEG maximum. Compression and write errors are only logged; the
            // stream is closed either way.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 一个简单的hash函数，传入一个字符串，传回一个整数
     */
    public static int strToHash(String stringKey) {
        // Null or empty gives 0. Example for "ab": 'a' adds 1 so ha = 1; then (1 << 5) + 2 = 34,
        // and 34 % 11113 = 34. Characters at or below '`' (96) add zero or less, and Java's %
        // keeps the sign, so results can be negative. Because ha stays within ±11112 before each
        // shift, shift plus one char never overflows an int.
        int ha = 0;
        if (stringKey == null || stringKey.isEmpty()) {
            return ha;
        }
        for (int i = 0; i < stringKey.length(); ++i) {
            ha = (ha << 5) + (stringKey.charAt(i) - 96); //hash with 5 bits
            ha = ha % (10000 + 1113);//结果保持在11113以内
        }

        return ha;
    }
}
