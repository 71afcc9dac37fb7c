/*
 * Holds one process-wide AtomicBoolean, false at start, for callers to flip atomically.
 */
package app.flags;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SyncFlags {
    public static final AtomicBoolean initialized = new AtomicBoolean();
}
