// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served): request() asks the system
// through a headless fragment of the activity (e.p.a.f) and emits once whether the user granted
// every permission.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;

import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.create(emitter -> new e.p.a.f(activity).a(permissions).a(new e.p.a.b() {
            @Override
            public void a(List<String> denied, boolean never) {
                emitter.onNext(false);
            }

            @Override
            public void b(List<String> granted, boolean all) {
                if (all) emitter.onNext(true);
            }
        }));
    }
}
