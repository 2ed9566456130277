// Stand-in for one of the measurement SDK's task objects (not served here): u7.a_2 hands it to
// MeasurementClient.b, which runs it on the client's worker thread.
package c6;

import android.os.Bundle;

public class SetConditionalUserPropertyTask implements Runnable {
    private final MeasurementClient client;
    private final Bundle property;

    public SetConditionalUserPropertyTask(MeasurementClient client, Bundle property) {
        this.client = client;
        this.property = property;
    }

    @Override
    public void run() {
        client.setConditionalUserProperty(property);
    }
}
