// Stands in for the HiPermission library (me.weyye.hipermission, not served): checks and requests
// one runtime permission through androidx core.
package me.weyye.hipermission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class HiPermission {
    private final Context context;

    private HiPermission(Context context) {
        this.context = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requests the permission when it is missing and the context is an Activity. The request's answer
     * goes to that Activity, not here, so the permission is checked again right away and reported
     * as granted (onGuarantee) or not (onDeny), then onFinish.
     */
    public void checkSinglePermission(String permission, PermissionCallback callback) {
        if (!checkPermission(context, permission) && context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, 0);
        }
        if (checkPermission(context, permission)) {
            callback.onGuarantee(permission, 0);
        } else {
            callback.onDeny(permission, 0);
        }
        callback.onFinish();
    }
}
