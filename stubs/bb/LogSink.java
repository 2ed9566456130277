// Stand-in for the logging API that app.log.QueuedLogger implements (the role of org.slf4j.Logger, whose real
// interface has many more abstract methods than QueuedLogger writes): just the two it overrides.
package bb;

public interface LogSink {
    void log(String format, Object arg1, Object arg2);

    String getName();
}
