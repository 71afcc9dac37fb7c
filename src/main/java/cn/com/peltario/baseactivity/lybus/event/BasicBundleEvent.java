/*
 * Carries a string tag together with an Android Bundle as a read-only event; the Bundle is held by
 * reference, not copied.
 */
package cn.com.peltario.baseactivity.lybus.event;

import android.os.Bundle;

public class BasicBundleEvent {

    private String mTag;
    private Bundle mBundle;

    public Bundle getmBundle() {
        return mBundle;
    }

    public String getmTag() {
        return mTag;
    }

    public  BasicBundleEvent(String tag, Bundle bundle) {

        mTag = tag;
        mBundle = bundle;
    }

}
