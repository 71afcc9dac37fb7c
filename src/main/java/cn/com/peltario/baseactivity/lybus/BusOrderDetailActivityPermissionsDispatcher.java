/*
 * Guards the two phone-call actions of BusOrderDetailActivity behind the CALL_PHONE runtime
 * permission. Each WithCheck method runs the action directly when the permission is held;
 * otherwise it asks the system with its own request code. The activity must forward its permission
 * result to onRequestPermissionsResult, which runs the action on grant, calls showNever when
 * further prompts are blocked, and calls denyCallCustomerService otherwise. The driver call still
 * needs its phone and name after this round trip, so they wait in a static pending request.
 */
package cn.com.peltario.baseactivity.lybus;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class BusOrderDetailActivityPermissionsDispatcher {
  private static final String[] PERMISSION_CALLTODRIVER = new String[]{"android.permission.CALL_PHONE"};

  private static final int REQUEST_CALLTODRIVER = 0;

  /**
   * Holds the driver call that is waiting on a permission result; it is set before each driver
   * request and cleared once that result is handled. Because it is static, a second request made
   * before the first result arrives replaces the first.
   */
  private static GrantableRequest PENDING_CALLTODRIVER;

  private static final String[] PERMISSION_CALLCUSTOMERSERVICE = new String[]{"android.permission.CALL_PHONE"};

  private static final int REQUEST_CALLCUSTOMERSERVICE = 1;

  private BusOrderDetailActivityPermissionsDispatcher() {
  }

  static void callToDriverWithCheck(BusOrderDetailActivity target, String driverPhone,
      String driverName) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALLTODRIVER)) {
      target.callToDriver(driverPhone, driverName);
    } else {
      PENDING_CALLTODRIVER= new CallToDriverPermissionRequest(target,driverPhone,driverName);
      ActivityCompat.requestPermissions(target, PERMISSION_CALLTODRIVER, REQUEST_CALLTODRIVER);
    }
  }

  static void callCustomerServiceWithCheck(BusOrderDetailActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALLCUSTOMERSERVICE)) {
      target.callCustomerService();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_CALLCUSTOMERSERVICE, REQUEST_CALLCUSTOMERSERVICE);
    }
  }

  static void onRequestPermissionsResult(BusOrderDetailActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CALLTODRIVER:
        // With a target SDK below 23, permissions come from install time, so a missing permission
        // is treated as a denial without looking at grantResults.
        if ((PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_CALLTODRIVER))) {
          target.denyCallCustomerService();
          return;
        } else {
          if (PermissionUtils.verifyPermissions(grantResults)) {
            if (PENDING_CALLTODRIVER == null) {
              return;
            }
            PENDING_CALLTODRIVER.grant();
          } else {
            // After a denial, if there is no rationale to show, the user has chosen not to be
            // asked again, so showNever runs instead of the plain denial.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLTODRIVER)) {
              target.showNever();
            } else {
              target.denyCallCustomerService();
            }
          }
        }
        PENDING_CALLTODRIVER = null;
        break;
      case REQUEST_CALLCUSTOMERSERVICE:
        if ((PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_CALLCUSTOMERSERVICE))) {
          target.denyCallCustomerService();
        } else {
          if (PermissionUtils.verifyPermissions(grantResults)) {
            // No pending object is needed for this call, because callCustomerService takes no
            // arguments.
            target.callCustomerService();
          } else {
            if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLCUSTOMERSERVICE)) {
              target.showNever();
            } else {
              target.denyCallCustomerService();
            }
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * Carries the driver phone and name across the permission round trip. The activity is held
   * weakly so the static pending field doesn't keep a finished activity in memory, and each
   * callback does nothing once the activity has been collected.
   */
  private static final class CallToDriverPermissionRequest implements GrantableRequest {
    private final WeakReference<BusOrderDetailActivity> weakTarget;

    private final String driverPhone;
    private final String driverName;

    private CallToDriverPermissionRequest(BusOrderDetailActivity target, String driverPhone,
        String driverName) {
      this.weakTarget = new WeakReference<BusOrderDetailActivity>(target);
      this.driverPhone = driverPhone;
      this.driverName = driverName;
    }

    @Override
    public void proceed() {
      BusOrderDetailActivity target = weakTarget.get();
      if (target == null) {
        return;
      }
      // Asks again with the same request code, so the result comes back through the driver branch.
      ActivityCompat.requestPermissions(target, PERMISSION_CALLTODRIVER, REQUEST_CALLTODRIVER);
    }

    @Override
    public void cancel() {
      BusOrderDetailActivity target = weakTarget.get();
      if (target == null) {
        return;
      }
      target.denyCallCustomerService();
    }

    @Override
    public void grant() {
      BusOrderDetailActivity target = weakTarget.get();
      if (target == null) {
        return;
      }
      target.callToDriver(driverPhone,driverName);
    }
  }
}
