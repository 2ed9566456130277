// Stand-in for the crash-report SDK's report model (not served here), held by app.crash.ReportConfig. No member
// of it is read.
package e8;

public class ReportSettings {
}
