// Stand-in for the measurement SDK's client (Firebase Analytics' measurement, not served here) that u7.a_2 hands
// every call to. It keeps the measurement state in memory, on one worker thread: each task given to b() runs
// there, in order; nothing is sent anywhere. As the SDK does, it follows the resumed activity as the current
// screen class; the screen name stays null, since nothing here sets one.
package c6;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class MeasurementClient {
    /** The SDK's limit on user properties for one origin. */
    public static final int MAX_USER_PROPERTIES = 25;

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final AtomicLong eventIds = new AtomicLong(new Random().nextLong());

    // Touched only on the worker thread, or under this object's lock where read from outside it.
    public final String gmpAppId;
    String appInstanceId;
    public String currentScreenName;
    public String currentScreenClass;
    final Map<String, Long> adUnitExposures = new HashMap<>();
    final Map<String, Bundle> conditionalUserProperties = new LinkedHashMap<>();
    final Map<String, Object> userProperties = new LinkedHashMap<>();
    public final List<Bundle> events = new ArrayList<>();

    public MeasurementClient(Application application, String gmpAppId) {
        this.gmpAppId = gmpAppId;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                synchronized (MeasurementClient.this) {
                    currentScreenClass = activity.getClass().getSimpleName();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** Runs the task on the worker thread, after those given before it. */
    public void b(Runnable task) {
        worker.execute(task);
    }

    public int c(String origin) {
        return MAX_USER_PROPERTIES;
    }

    public long d() {
        return eventIds.incrementAndGet();
    }

    /** The conditional user properties (copies) of the origin whose names start with the prefix. */
    public synchronized List<Bundle> g(String origin, String propertyNamePrefix) {
        List<Bundle> result = new ArrayList<>();
        for (Bundle property : conditionalUserProperties.values()) {
            if (matches(property.getString("origin"), origin, property.getString("name"), propertyNamePrefix)) {
                result.add(new Bundle(property));
            }
        }
        return result;
    }

    /** The user properties whose names start with the prefix; internal ones (names starting "_") on request. */
    public synchronized Map<String, Object> h(String origin, String propertyNamePrefix, boolean includeInternal) {
        Map<String, Object> result = new HashMap<>();
        for (Map.Entry<String, Object> property : userProperties.entrySet()) {
            String name = property.getKey();
            if ((includeInternal || !name.startsWith("_")) && matches(null, origin, name, propertyNamePrefix)) {
                result.put(name, property.getValue());
            }
        }
        return result;
    }

    private static boolean matches(String propertyOrigin, String origin, String name, String prefix) {
        return (origin == null || propertyOrigin == null || origin.equals(propertyOrigin))
                && (prefix == null || prefix.isEmpty() || (name != null && name.startsWith(prefix)));
    }

    public synchronized void logEvent(String origin, String name, Bundle params) {
        Bundle event = new Bundle();
        event.putString("origin", origin);
        event.putString("name", name);
        event.putBundle("params", params == null ? new Bundle() : new Bundle(params));
        events.add(event);
    }

    public synchronized void beginAdUnitExposure(String adUnitId) {
        adUnitExposures.put(adUnitId, SystemClock.elapsedRealtime());
    }

    public synchronized void endAdUnitExposure(String adUnitId) {
        Long start = adUnitExposures.remove(adUnitId);
        if (start != null) {
            Bundle params = new Bundle();
            params.putString("ad_unit_id", adUnitId);
            params.putLong("exposure_time", SystemClock.elapsedRealtime() - start);
            logEvent("auto", "ad_exposure", params);
        }
    }

    /** A property with no trigger event takes effect at once, as a user property. */
    public synchronized void setConditionalUserProperty(Bundle property) {
        Bundle copy = new Bundle(property);
        String name = copy.getString("name");
        conditionalUserProperties.put(name, copy);
        if (copy.getString("trigger_event_name") == null) {
            copy.putBoolean("active", true);
            userProperties.put(name, copy.get("value"));
        }
    }

    public synchronized void clearConditionalUserProperty(String name, String clearEventName, Bundle clearEventParams) {
        Bundle removed = conditionalUserProperties.remove(name);
        userProperties.remove(name);
        if (removed != null && clearEventName != null) {
            logEvent(removed.getString("origin"), clearEventName, clearEventParams);
        }
    }

    public synchronized String appInstanceId() {
        if (appInstanceId == null) {
            appInstanceId = UUID.randomUUID().toString().replace("-", "");
        }
        return appInstanceId;
    }
}
