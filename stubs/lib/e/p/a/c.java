// Stand-in for the XXPermissions-style permission groups the code reaches as e.p.a.c (library not
// served): a = location, b = storage.
package e.p.a;

import android.Manifest;

public final class c {
    public static final String[] a = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] b = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private c() {
    }
}
