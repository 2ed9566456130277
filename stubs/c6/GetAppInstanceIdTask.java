// Stand-in for one of the measurement SDK's task objects (not served here): u7.a_2 hands it to
// MeasurementClient.b with a ResultReceiver to fill, which runs it on the client's worker thread.
package c6;

public class GetAppInstanceIdTask implements Runnable {
    private final MeasurementClient client;
    private final ResultReceiver receiver;

    public GetAppInstanceIdTask(MeasurementClient client, ResultReceiver receiver) {
        this.client = client;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        String value;
        synchronized (client) {
            value = client.appInstanceId();
        }
        receiver.deliver(value);
    }
}
