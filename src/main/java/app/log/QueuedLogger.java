/*
 * A log sink that turns each log call into a LogEvent and appends it to the queue given at
 * construction. Each event carries this logger's config and the logged values.
 */
package app.log;

import db.NativeAdCache;

import java.util.Queue;

public final class QueuedLogger implements bb.LogSink {

    public Queue<LogEvent> queue;
    public NativeAdCache config;

    public String name;

    public QueuedLogger(NativeAdCache config, Queue<LogEvent> queue) {
        this.config = config;
        // The name is copied once here, so getName returns this stored copy.
        this.name = config.name;
        this.queue = queue;
    }

    public final void enqueue(Object[] objects) {
        LogEvent event = new LogEvent();

        long timestamp = System.currentTimeMillis();
        event.config = config;

        String threadName = Thread.currentThread().getName();
        event.args = objects;

        queue.add(event);
    }

    @Override
    public final void log(String str, Object obj, Object obj2) {
        // When the second value is a Throwable, only the first value goes into the event.
        if (obj2 instanceof Throwable) {
            enqueue(new Object[]{obj});
            Throwable th = (Throwable) obj2;
        } else {
            enqueue(new Object[]{obj, obj2});
        }
    }

    @Override
    public final String getName() {
        return name;
    }
}
