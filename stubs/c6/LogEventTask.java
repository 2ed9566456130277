// Stand-in for one of the measurement SDK's task objects (not served here): u7.a_2 hands it to
// MeasurementClient.b, which runs it on the client's worker thread.
package c6;

import android.os.Bundle;

public class LogEventTask implements Runnable {
    private final MeasurementClient client;
    private final String origin;
    private final String name;
    private final Bundle params;

    public LogEventTask(MeasurementClient client, String origin, String name, Bundle params) {
        this.client = client;
        this.origin = origin;
        this.name = name;
        this.params = params;
    }

    @Override
    public void run() {
        client.logEvent(origin, name, params);
    }
}
