package app.log;

/**
 * A log call kept for later, as QueuedLogger queues it (see LogEvent).
 */
public interface LogEntry {
}
