// Stand-in for the crash-report service (not served here): the CrashHandler.ReportSink that receives each
// uncaught exception. It records every report it is given, in order, instead of sending it anywhere.
package app.crash;

import java.util.ArrayList;
import java.util.List;

import j8.ReportInfo;

public class CrashReporter implements CrashHandler.ReportSink {

    /** One recorded report: the settings passed through, the thread that died and what it threw. */
    public static final class Report {
        public final ReportInfo info;
        public final Thread thread;
        public final Throwable throwable;

        Report(ReportInfo info, Thread thread, Throwable throwable) {
            this.info = info;
            this.thread = thread;
            this.throwable = throwable;
        }
    }

    public final List<Report> reports = new ArrayList<>();

    public synchronized void onUncaughtException(ReportInfo info, Thread thread, Throwable throwable) {
        reports.add(new Report(info, thread, throwable));
    }
}
