// Stand-in for yanzhenjie AndPermission's PermissionListener (the served 1.1.2 is built on the
// old support library, which cannot run beside AndroidX).
package com.yanzhenjie.permission;

import java.util.List;

public interface PermissionListener {
    void onSucceed(int requestCode, List<String> grantPermissions);

    void onFailed(int requestCode, List<String> deniedPermissions);
}
