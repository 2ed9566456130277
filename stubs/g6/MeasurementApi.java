// Stand-in for the measurement SDK's proxy interface (Firebase Analytics' measurement, not served here) that
// u7.a_2 implements. Only the calls u7.a_2 writes, under the SDK's names; what each does is said beside it.
package g6;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface MeasurementApi {
    /** Begins the exposure of the ad unit named. */
    void W(String adUnitId);

    /** The most user properties an origin may set. */
    int c(String origin);

    /** A new event id, different from every one before it. */
    long a();

    /** Sets a conditional user property, given as a Bundle. */
    void a0(Bundle conditionalUserProperty);

    /** The current screen's name, or null. */
    String h();

    /** Ends the exposure of the ad unit named. */
    void T(String adUnitId);

    /** This app instance's id. */
    String e();

    /** Logs an event: origin, name, parameters. */
    void b0(String origin, String name, Bundle params);

    /** The current screen's class, or null. */
    String i();

    /** Clears a conditional user property: its name, then the event to log for it and that event's parameters. */
    void X(String userPropertyName, String clearEventName, Bundle clearEventParams);

    /** The conditional user properties of an origin whose names start with the prefix given. */
    List Y(String origin, String propertyNamePrefix);

    /** The user properties of an origin whose names start with the prefix given. */
    Map Z(String origin, String propertyNamePrefix, boolean includeInternal);

    /** The app id that the measurement service knows this app by. */
    String n();
}
