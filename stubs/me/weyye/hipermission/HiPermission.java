// Stands in for the HiPermission library (me.weyye.hipermission, not served): checks one runtime
// permission through androidx core. It shows no request of its own, so it reports the permission
// as it stands.
package me.weyye.hipermission;

import android.content.Context;
import android.content.pm.PackageManager;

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
     * Reports the permission as granted (onGuarantee) or not (onDeny), then onFinish.
     */
    public void checkSinglePermission(String permission, PermissionCallback callback) {
        if (checkPermission(context, permission)) {
            callback.onGuarantee(permission, 0);
        } else {
            callback.onDeny(permission, 0);
        }
        callback.onFinish();
    }
}
