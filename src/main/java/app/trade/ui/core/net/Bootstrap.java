/*
 * Keeps one process-wide flag that the first initialize call sets. Because the flag changes
 * through compareAndSet, exactly one caller gets true even when threads race, and every later call
 * gets false.
 */
package app.trade.ui.core.net;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Network start-up, run once when the application starts. The price-agent connection it would
 * prepare is not in the code, so it only records that start-up ran.
 */
public final class Bootstrap {
    private static final AtomicBoolean initialized = new AtomicBoolean();

    /** Runs once per process; returns whether this call was the first. */
    public static boolean initialize() {
        return initialized.compareAndSet(false, true);
    }
}
