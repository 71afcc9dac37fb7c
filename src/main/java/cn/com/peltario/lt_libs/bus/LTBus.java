/*
 * Delivers string-keyed events to annotated methods. register and unregister change a shared list
 * under the instance lock, and post moves to the main thread when needed. dispatch then copies the
 * list and scans every class of each subscriber by reflection on each post, since nothing is
 * cached at register.
 */
package cn.com.peltario.lt_libs.bus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A small event bus keyed by strings: register(obj) finds obj's methods annotated with
 * {@link LtSubscribe}; post(key[, data]) calls, on the main thread, every registered method whose
 * keys include key (data goes to the method's first parameter).
 */
public class LTBus {
    /**
     * This is the process-wide instance; any other LTBus object keeps its own separate subscriber
     * list.
     */
    private static final LTBus DEFAULT = new LTBus();
    private final List<Object> subscribers = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static LTBus getDefault() {
        return DEFAULT;
    }

    /**
     * contains uses equals, so registering the same object twice still gives one delivery per
     * post.
     */
    public synchronized void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) subscribers.add(subscriber);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(String key) {
        post(key, null);
    }

    public void post(final String key, final Object data) {
        // On the main thread, subscribers run before post returns; from other threads, post
        // returns at once and they run later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(key, data);
        } else {
            main.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(key, data);
                }
            });
        }
    }

    private void dispatch(String key, Object data) {
        List<Object> targets;
        synchronized (this) {
            // The copy lets a subscriber register or unregister while it is being called without
            // disturbing this loop.
            targets = new ArrayList<>(subscribers);
        }
        for (Object target : targets) {
            for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    LtSubscribe sub = m.getAnnotation(LtSubscribe.class);
                    if (sub == null || !Arrays.asList(sub.value()).contains(key)) continue;
                    try {
                        m.setAccessible(true);
                        Class<?>[] types = m.getParameterTypes();
                        // A method whose first parameter type does not fit non-null data is
                        // skipped; null data reaches every matching method.
                        if (types.length > 0 && data != null && !types[0].isInstance(data)) continue;
                        // The data goes to the first parameter; further parameters get null.
                        Object[] args = new Object[types.length];
                        if (types.length > 0) args[0] = data;
                        m.invoke(target, args);
                    } catch (Exception e) {
                        // An exception from any subscriber is wrapped and thrown, so later methods
                        // for this post are not called.
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }
}
