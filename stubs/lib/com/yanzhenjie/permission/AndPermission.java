// Stand-in for yanzhenjie AndPermission 1.1.2 (served, but built on the old support library):
// start() asks the system through a headless fragment of the activity (e.p.a.f) and answers the
// listener from the user's choice; defaultSettingDialog opens an AlertDialog that leads to the
// app's system settings.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.util.List;

public class AndPermission {
    private final Activity activity;
    private String[] permissions = new String[0];
    private PermissionListener listener;

    private AndPermission(Activity activity) {
        this.activity = activity;
    }

    public static AndPermission with(Activity activity) {
        return new AndPermission(activity);
    }

    public AndPermission permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public AndPermission callback(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        if (listener == null) return;
        new e.p.a.f(activity).a(permissions).a(new e.p.a.b() {
            @Override
            public void a(List<String> denied, boolean never) {
                listener.onFailed(0, denied);
            }

            @Override
            public void b(List<String> granted, boolean all) {
                if (all) listener.onSucceed(0, granted);
            }
        });
    }

    public static AlertDialog.Builder defaultSettingDialog(final Activity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle("权限申请失败")
                .setMessage("请在设置中授权后再试")
                .setPositiveButton("设置", (d, w) -> activity.startActivity(new Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null))))
                .setNegativeButton("取消", null);
    }
}
