// Stand-in for one of the measurement SDK's task objects (not served here): u7.a_2 hands it to
// MeasurementClient.b, which runs it on the client's worker thread.
package c6;

import android.os.Bundle;

public class ClearConditionalUserPropertyTask implements Runnable {
    private final MeasurementClient client;
    private final String userPropertyName;
    private final String clearEventName;
    private final Bundle clearEventParams;

    public ClearConditionalUserPropertyTask(MeasurementClient client, String userPropertyName, String clearEventName, Bundle clearEventParams) {
        this.client = client;
        this.userPropertyName = userPropertyName;
        this.clearEventName = clearEventName;
        this.clearEventParams = clearEventParams;
    }

    @Override
    public void run() {
        client.clearConditionalUserProperty(userPropertyName, clearEventName, clearEventParams);
    }
}
