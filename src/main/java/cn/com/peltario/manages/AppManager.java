package cn.com.peltario.manages;

import android.app.Activity;

import cn.com.peltario.MainActivity;

import java.util.Stack;

/** The stack of the Java app's open activities (AbActivity adds and removes them). */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /** The most recently opened activity still open, or null. */
    public Activity getTopActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) activity.finish();
        }
    }

    public void finishAllActivity() {
        for (Activity a : new Stack<Activity>() {{ addAll(activityStack); }}) {
            if (!a.isFinishing()) a.finish();
        }
        activityStack.clear();
    }

    /** Closes every activity above MainActivity, so MainActivity shows again. */
    public void toMainActivity() {
        for (Activity a : new Stack<Activity>() {{ addAll(activityStack); }}) {
            if (!(a instanceof MainActivity)) {
                activityStack.remove(a);
                if (!a.isFinishing()) a.finish();
            }
        }
    }
}
