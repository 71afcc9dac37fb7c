/*
 * Gates choosePhoto behind the camera and external-storage read permissions. choosePhotoWithCheck
 * calls it at once when both are held, and otherwise requests them under code 4.
 * onRequestPermissionsResult is fed from the activity and opens the picker, calls denyChoosePhoto
 * or calls showNever.
 */
package cn.com.peltario.baseactivity.lybus;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class CompanyAuthActivityPermissionsDispatcher {
  private static final int REQUEST_CHOOSEPHOTO = 4;

  private static final String[] PERMISSION_CHOOSEPHOTO = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"};

  private CompanyAuthActivityPermissionsDispatcher() {
  }

  static void choosePhotoWithCheck(@NonNull CompanyAuthActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHOOSEPHOTO)) {
      target.choosePhoto();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_CHOOSEPHOTO, REQUEST_CHOOSEPHOTO);
    }
  }

  static void onRequestPermissionsResult(@NonNull CompanyAuthActivity target, int requestCode, @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CHOOSEPHOTO:
        // Below target SDK 23 the grant array is not used, and the current permission state is
        // checked instead.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_CHOOSEPHOTO)) {
          target.denyChoosePhoto();
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.choosePhoto();
        } else {
          // A denial with no rationale to show means the user chose not to be asked again, so
          // showNever points to the settings.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHOOSEPHOTO)) {
            target.showNever();
          } else {
            target.denyChoosePhoto();
          }
        }
        break;
      default:
        break;
    }
  }
}
