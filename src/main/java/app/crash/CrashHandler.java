/*
 * Wraps a default uncaught-exception handler with crash reporting. When a thread dies, it reports
 * only if both the thread and the throwable are non-null and the filter does not ask to skip; the
 * report passes the report info, thread and throwable to the sink. Any Exception thrown while
 * filtering or reporting is caught, and the default handler then always runs.
 */
package app.crash;

import j8.ReportInfo;

import java.util.concurrent.atomic.AtomicBoolean;

import z7.ReportFilter;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final ReportFilter checker;
    public final AtomicBoolean handling;
    public final ReportSink reporter;
    public final ReportInfo info;
    public final Thread.UncaughtExceptionHandler defaultHandler;

    @Override
    public final void uncaughtException(Thread t, Throwable exc) {
        // The flag stays true from here until the default handler has returned.
        this.handling.set(true);
        try {
            boolean shouldReport = false;
            if (t != null && exc != null) {
                if (!this.checker.shouldSkip()) {
                    shouldReport = true;
                }
            }
            if (shouldReport) {
                // The sink is always expected to be a CrashReporter
                ((CrashReporter) this.reporter).onUncaughtException(this.info, t, exc);
            }
        } catch (Exception e) {
        } finally {
            // This sits in finally, so the default handler runs whether reporting succeeded, threw
            // or was skipped.
            this.defaultHandler.uncaughtException(t, exc);
            this.handling.set(false);
        }
    }

    public static interface ReportSink {
    }

    public CrashHandler(ReportSink reporter, ReportInfo info, Thread.UncaughtExceptionHandler defaultHandler, ReportFilter checker) {
        this.reporter = reporter;
        this.info = info;
        this.defaultHandler = defaultHandler;
        this.checker = checker;
        this.handling = new AtomicBoolean(false);
    }
}
