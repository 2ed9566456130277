/*
 * One queued log record: the logger's config and the logged values.
 */
package app.log;

import db.NativeAdCache;

public final class LogEvent implements LogEntry {
    public NativeAdCache config;
    public Object[] args;
}
