/*
 * Handles the coarse-location request for CustomBusNewActivity: needLocationWithCheck calls
 * needLocation at once when the permission is held, or asks the system. onRequestPermissionsResult
 * must receive the activity's permission reply; for request code 2 it picks needLocation,
 * denyLocation or showNever, and ignores other codes.
 */
package cn.com.peltario.baseactivity.lybus;

import android.Manifest;
import android.os.Build;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class CustomBusNewActivityPermissionsDispatcher {
    /**
     * Ties the request to its result; only replies with this code are handled.
     */
    private static final int REQUEST_NEEDLOCATION = 2;

    private static final String[] PERMISSION_NEEDLOCATION = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};

    private CustomBusNewActivityPermissionsDispatcher() {
    }

    static void needLocationWithCheck(CustomBusNewActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDLOCATION)) {
            target.needLocation();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_NEEDLOCATION, REQUEST_NEEDLOCATION);
        }
    }

    static void onRequestPermissionsResult(CustomBusNewActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_NEEDLOCATION:
                // For a target below Android M the grant array is not used; a permission still
                // missing counts as denial.
                if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDLOCATION)) {
                    target.denyLocation();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.needLocation();
                } else {
                    // No rationale after a refusal means the user chose not to be asked again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDLOCATION)) {
                        target.showNever();
                    } else {
                        target.denyLocation();
                    }
                }
                break;
            default:
                break;
        }
    }
}
