// Stand-in for one of the measurement SDK's task objects (not served here): u7.a_2 hands it to
// MeasurementClient.b, which runs it on the client's worker thread.
package c6;

public class BeginAdUnitExposureTask implements Runnable {
    private final MeasurementClient client;
    private final String adUnitId;

    public BeginAdUnitExposureTask(MeasurementClient client, String adUnitId) {
        this.client = client;
        this.adUnitId = adUnitId;
    }

    @Override
    public void run() {
        client.beginAdUnitExposure(adUnitId);
    }
}
