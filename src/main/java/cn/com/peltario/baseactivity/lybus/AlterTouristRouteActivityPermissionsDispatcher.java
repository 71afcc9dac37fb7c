/*
 * Runtime permission helper for the route screen. toAddPassWithCheck opens the map picker at once
 * when coarse location is already held, and otherwise asks for it with request code 3. The
 * activity must forward its permission results to onRequestPermissionsResult, which then opens the
 * picker or reports a denial. It picks showNever when the system will no longer show the
 * permission rationale.
 */
package cn.com.peltario.baseactivity.lybus;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AlterTouristRouteActivityPermissionsDispatcher {
  private static final int REQUEST_TOADDPASS = 3;

  private static final String[] PERMISSION_TOADDPASS = new String[] {"android.permission.ACCESS_COARSE_LOCATION"};

  private AlterTouristRouteActivityPermissionsDispatcher() {
  }

  static void toAddPassWithCheck(AlterTouristRouteActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TOADDPASS)) {
      target.toAddPass();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_TOADDPASS, REQUEST_TOADDPASS);
    }
  }

  static void onRequestPermissionsResult(AlterTouristRouteActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_TOADDPASS:
      // For apps targeting below API 23, the current permission state is checked directly instead
      // of relying on the grant results.
      if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_TOADDPASS)) {
        target.denyLocation();

        return;
      }
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.toAddPass();
      } else {
        // If no rationale would be shown after a denial, the user chose not to be asked again, so
        // the message points to the settings screen.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TOADDPASS)) {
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
