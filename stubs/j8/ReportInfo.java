// Stand-in for the crash-report SDK's settings object (not served here): CrashHandler hands it, untouched, to
// the reporter with each uncaught exception. The handler reads no member of it.
package j8;

public class ReportInfo {
}
