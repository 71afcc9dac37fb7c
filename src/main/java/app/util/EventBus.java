/*
 * Process-wide event bus: one lazily created instance whose subject callers publish to and
 * subscribe on.
 */
package app.util;

import android.os.Handler;

import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class EventBus {

    /**
     * The serialized wrapper lets several threads call onNext safely; a PublishSubject delivers
     * only events sent after a subscriber joins.
     */
    public Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());
    public volatile static EventBus instance;

    public static EventBus getInstance() {
        // Double-checked locking; volatile makes sure other threads see a fully built instance.
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus();
                }
            }
        }

        return instance;
    }

    /** The same bus under the name the RxBus callers use. */
    public static EventBus getDefault() {
        return getInstance();
    }

    public void sendDelayed(Object message, long delayedMills) {
        // new Handler() binds to the calling thread's Looper, so this must run on a Looper thread,
        // and the event is emitted there after the delay.
        new Handler().postDelayed(() -> subject.onNext(message), delayedMills);
    }

}
