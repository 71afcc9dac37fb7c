/*
 * Runs the personal-auth photo picker behind a runtime check for camera and external-storage read
 * access. choosePhotoWithCheck either calls the activity's choosePhoto at once or asks the system
 * for the permissions. onRequestPermissionsResult is then fed from the activity's own result
 * callback with the same request code, and it chooses one of three outcomes on the activity.
 */
package cn.com.peltario.baseactivity.lybus;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PersonalAuthActivityPermissionsDispatcher {
    /**
     * Tags the permission dialog so onRequestPermissionsResult can tell its result apart; any
     * other request code falls into the default branch and is ignored.
     */
    private static final int REQUEST_CHOOSEPHOTO = 5;

    private static final String[] PERMISSION_CHOOSEPHOTO = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"};

    private PersonalAuthActivityPermissionsDispatcher() {
    }

    static void choosePhotoWithCheck(PersonalAuthActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHOOSEPHOTO)) {
            target.choosePhoto();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CHOOSEPHOTO, REQUEST_CHOOSEPHOTO);
        }
    }

    static void onRequestPermissionsResult(PersonalAuthActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CHOOSEPHOTO:
                // Apps targeting below API 23 get their permissions at install time, so the grant
                // results are not consulted here; if the permissions are still missing, the denial
                // path is taken straight away.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_CHOOSEPHOTO)) {
                    target.denyChoosePhoto();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.choosePhoto();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHOOSEPHOTO)) {
                    target.showNever();
                } else {
                    target.denyChoosePhoto();
                }
                break;
            default:
                break;
        }
    }
}
