// Stand-in for the com.ugiant AbTask: runs an item's work on a background thread and delivers its result on the main thread.
package com.ugiant.task;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AbTask {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static AbTask newInstance() {
        return new AbTask();
    }

    public void execute(final AbTaskItem item) {
        final AbTaskListener listener = item.getListener();
        if (listener == null) return;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (listener instanceof AbTaskListListener) {
                    final List<?> result = ((AbTaskListListener) listener).getList();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            ((AbTaskListListener) listener).update(result);
                        }
                    });
                } else {
                    listener.get();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.update();
                        }
                    });
                }
            }
        });
    }
}
