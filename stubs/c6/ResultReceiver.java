// Stand-in for the measurement SDK's result receiver (not served here): a getter of u7.a_2 hands one to a task and
// waits on b0(timeout) for the value the task delivers.
package c6;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ResultReceiver {
    private final CountDownLatch delivered = new CountDownLatch(1);
    private volatile String value;

    public void deliver(String value) {
        this.value = value;
        delivered.countDown();
    }

    /** Waits up to timeoutMillis for the value; null if none came by then (or the wait was interrupted). */
    public String b0(long timeoutMillis) {
        try {
            delivered.await(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
        return value;
    }
}
