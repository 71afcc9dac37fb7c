/*
 * Shared threading helpers: a Handler bound to the main looper for posting back to the UI thread,
 * and one thread pool sized from the CPU count with a bounded queue and named threads.
 */
package app.ui.support;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools {

    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * One less than the CPU count, kept between 2 and 4: 8 CPUs give 4 and 2 CPUs give 2.
     */
    public static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    /**
     * With 8 CPUs this allows up to 17 threads.
     */
    public static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    /**
     * Threads beyond the core size are added only when these 128 slots are full; when the queue is
     * full and all threads are busy, the default policy rejects the task with an exception.
     */
    public static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(128);

    public static final ThreadPoolExecutor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 30L,
            TimeUnit.SECONDS, workQueue, new NamedThreadFactory());

    static {
        // Lets core threads also end after 30 idle seconds, so an idle pool holds no threads.
        THREAD_POOL_EXECUTOR.allowCoreThreadTimeOut(true);
    }

    public static class NamedThreadFactory implements ThreadFactory {

        private final AtomicInteger atomicCount = new AtomicInteger(1);

        @Override
        public Thread newThread(final Runnable runnable) {
            // The counter starts at 1, giving names like "CustomThreadFactory # 1".
            return new Thread(runnable, "CustomThreadFactory" + " # " + atomicCount.getAndIncrement());
        }
    }

}
