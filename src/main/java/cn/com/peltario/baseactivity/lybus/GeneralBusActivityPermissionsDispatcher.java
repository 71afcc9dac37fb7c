/*
 * Runs the coarse-location runtime permission flow for GeneralBusActivity. needLocationWithCheck
 * calls needLocation(spot) at once when the permission is already held. Otherwise it stores a
 * pending request that carries the spot and asks the system for the permission. The activity must
 * pass its permission results to onRequestPermissionsResult, which then grants the pending
 * request, calls denyLocation, or calls showNever. Only one request is pending at a time, held in
 * a static field.
 */
package cn.com.peltario.baseactivity.lybus;

import android.Manifest;
import android.os.Build;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * 获取粗略定位权限
 * 前置条件在manifest文件配置<uses-permission android:name="android.permission.ACCESS_COARSE_LOCATION"/>
 */

final class GeneralBusActivityPermissionsDispatcher {
  /**
   * onRequestPermissionsResult acts only on this request code and ignores all others.
   */
  private static final int REQUEST_NEEDLOCATION = 6;

  private static final String[] PERMISSION_NEEDLOCATION = new String[] {Manifest.permission.ACCESS_COARSE_LOCATION};

  /**
   * A new check that lacks the permission overwrites any earlier pending request, so only the
   * latest spot is delivered.
   */
  private static GrantableRequest PENDING_NEEDLOCATION;

  private GeneralBusActivityPermissionsDispatcher() {
  }

  static void needLocationWithCheck(GeneralBusActivity target, int spot) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDLOCATION)) {
      target.needLocation(spot);
    } else {
      PENDING_NEEDLOCATION = new NeedLocationPermissionRequest(target, spot);
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDLOCATION, REQUEST_NEEDLOCATION);
    }
  }

  static void onRequestPermissionsResult(GeneralBusActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_NEEDLOCATION:
        // When the target SDK is below API 23, the permission actually held decides the outcome
        // instead of grantResults.
        if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils
                .hasSelfPermissions(target, PERMISSION_NEEDLOCATION)) {
          target.denyLocation();
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_NEEDLOCATION != null) {
            PENDING_NEEDLOCATION.grant();
          }
        } else {
          // After a denial, a false rationale result leads to showNever; otherwise the denial goes
          // to denyLocation.
          if (!PermissionUtils
                  .shouldShowRequestPermissionRationale(target, PERMISSION_NEEDLOCATION)) {
            target.showNever();
          }else
            target.denyLocation();
        }
        // The pending request is cleared after the granted and denied branches so that a stale
        // spot is not reused.
        PENDING_NEEDLOCATION = null;
        break;
      default:
        break;
    }
  }

  private static final class NeedLocationPermissionRequest implements GrantableRequest {
    /**
     * The request holds the activity only weakly; if the activity has been collected, proceed,
     * cancel and grant do nothing.
     */
    private final WeakReference<GeneralBusActivity> weakTarget;

    private final int spot;

    private NeedLocationPermissionRequest(GeneralBusActivity target, int spot) {
      this.weakTarget = new WeakReference<>(target);
      this.spot=spot;
    }

    @Override
    public void proceed() {
      GeneralBusActivity target = weakTarget.get();
      if (target == null) {
        return;
      }
      // proceed asks again with the same permission and request code, so the result comes back
      // through the same handler.
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDLOCATION, REQUEST_NEEDLOCATION);
    }

    @Override
    public void cancel() {
      GeneralBusActivity target = weakTarget.get();
      if (target == null) {
        return;
      }
      target.denyLocation();
    }

    @Override
    public void grant() {
      GeneralBusActivity target = weakTarget.get();
      if (target == null) {
        return;
      }
      target.needLocation(spot);
    }
  }
}
