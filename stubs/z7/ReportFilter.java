// Stand-in for the crash-report SDK's check (not served here) that tells CrashHandler to leave an uncaught
// exception unreported, as when crash data already exists for the current session.
package z7;

public interface ReportFilter {
    boolean shouldSkip();
}
