/*
 * Every getter except c, a, Y and Z builds a fresh ResultReceiver, hands MeasurementClient a
 * lambda that calls deliver on it, and returns the result of receiver.b0. Screen name and screen
 * class are read inside a block synchronized on the client, while appInstanceId and gmpAppId are
 * not.
 */
package u7;

import android.os.Bundle;

import c6.MeasurementClient;
import c6.ResultReceiver;

import g6.MeasurementApi;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Implements MeasurementApi by forwarding each call to the MeasurementClient given at construction.
 * Setters hand a task to MeasurementClient.b. Getters hand over a ResultReceiver and return
 * what its b0 yields.
 */
public final class a_2 implements MeasurementApi {
  /**
   * The constructor does not check it, so a null client fails with NullPointerException at the
   * first method call.
   */
  public final MeasurementClient a;
  
  public a_2(MeasurementClient delegate) {
    this.a = delegate;
  }
  
  @Override
  public final void W(String name) {
    MeasurementClient delegate = this.a;
    // requireNonNull makes a null client fail here on the calling thread, before any lambda is
    // built; the other task-based methods repeat this step.
    Objects.requireNonNull(delegate);
    delegate.b(() -> delegate.beginAdUnitExposure(name));
  }
  
  @Override
  public final int c(String name) {
    // c and a, like Y and Z, call the client directly and return its result without a task or
    // receiver.
    return this.a.c(name);
  }
  
  @Override
  public final long a() {
    return this.a.d();
  }
  
  @Override
  public final void a0(Bundle bundle) {
    MeasurementClient delegate = this.a;
    Objects.requireNonNull(delegate);
    delegate.b(() -> delegate.setConditionalUserProperty(bundle));
  }
  
  @Override
  public final String h() {
    MeasurementClient delegate = this.a;
    Objects.requireNonNull(delegate);
    ResultReceiver receiver = new ResultReceiver();
    delegate.b(() -> { synchronized (delegate) { receiver.deliver(delegate.currentScreenName); } });
    // 500 is passed to b0 here and in i() and n(), while e() passes 50.
    return receiver.b0(500L);
  }
  
  @Override
  public final void T(String name) {
    MeasurementClient delegate = this.a;
    Objects.requireNonNull(delegate);
    delegate.b(() -> delegate.endAdUnitExposure(name));
  }
  
  @Override
  public final String e() {
    MeasurementClient delegate = this.a;
    Objects.requireNonNull(delegate);
    ResultReceiver receiver = new ResultReceiver();
    // appInstanceId() is called only when the lambda runs, not when e() builds it.
    delegate.b(() -> receiver.deliver(delegate.appInstanceId()));
    return receiver.b0(50L);
  }
  
  @Override
  public final void b0(String first, String second, Bundle bundle) {
    MeasurementClient delegate = this.a;
    Objects.requireNonNull(delegate);
    delegate.b(() -> delegate.logEvent(first, second, bundle));
  }
  
  @Override
  public final String i() {
    MeasurementClient delegate = this.a;
    Objects.requireNonNull(delegate);
    ResultReceiver receiver = new ResultReceiver();
    delegate.b(() -> { synchronized (delegate) { receiver.deliver(delegate.currentScreenClass); } });
    return receiver.b0(500L);
  }
  
  @Override
  public final void X(String first, String second, Bundle bundle) {
    MeasurementClient delegate = this.a;
    Objects.requireNonNull(delegate);
    delegate.b(() -> delegate.clearConditionalUserProperty(first, second, bundle));
  }
  
  /**
   * These calls go straight to MeasurementClient with no task object or receiver.
   */
  @Override
  public final List Y(String first, String second) {
    return this.a.g(first, second);
  }
  
  @Override
  public final Map Z(String first, String second, boolean flag) {
    return this.a.h(first, second, flag);
  }
  
  @Override
  public final String n() {
    MeasurementClient delegate = this.a;
    Objects.requireNonNull(delegate);
    ResultReceiver receiver = new ResultReceiver();
    delegate.b(() -> receiver.deliver(delegate.gmpAppId));
    return receiver.b0(500L);
  }
}
