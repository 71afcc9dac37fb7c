// Stand-in for the XXPermissions-style request builder the code reaches as e.p.a.f (library not
// served): f(activity).a(permissions...).a(callback) requests the runtime permissions through a
// headless fragment and reports to the callback; f.a(context) opens the app's system settings page.
package e.p.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class f {
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    public f(Activity activity) {
        this.activity = activity;
    }

    public f a(String[] permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public f a(String permission) {
        this.permissions.add(permission);
        return this;
    }

    /** Requests the permissions; the callback hears the outcome. */
    public void a(b callback) {
        if (activity == null || callback == null) return;
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (missing.isEmpty()) {
            callback.b(new ArrayList<>(permissions), true);
            return;
        }
        if (!(activity instanceof FragmentActivity)) {
            callback.a(missing, false);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = new ArrayList<>(permissions);
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, "permission-request").commitAllowingStateLoss();
    }

    /** Opens the system settings page of this app. */
    public static void a(Context context) {
        if (context == null) return;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Headless fragment that asks the system and reports the answer. */
    public static class RequestFragment extends Fragment {
        List<String> permissions;
        b callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions.toArray(new String[0]), 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < names.length; i++) {
                (results[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(names[i]);
            }
            b cb = callback;
            callback = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (cb == null) return;
            if (denied.isEmpty()) {
                cb.b(granted, true);
                return;
            }
            if (!granted.isEmpty()) cb.b(granted, false);
            boolean never = true;
            for (String p : denied) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), p)) never = false;
            }
            cb.a(denied, never);
        }
    }
}
