package u7;

import android.os.Bundle;

import c6.f1_2;
import c6.g1_2;
import c6.l1_2;
import c6.m1_2;
import c6.m2_2;
import c6.o1_2;
import c6.p1_2;
import c6.q0_2;
import c6.r1_2;
import c6.s1_2;
import c6.z1_2;

import g6.r4_2;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Implements r4_2 by forwarding each call to the m2_2 given at construction. Setters hand a task
 * object to m2_2.b. Getters hand over a q0_2 receiver and return what its b0 yields.
 */
public final class a_2 implements r4_2 {
  public final m2_2 a;
  
  public a_2(m2_2 delegate) {
    this.a = delegate;
  }
  
  @Override
  public final void W(String name) {
    m2_2 delegate = this.a;
    // Fails with NullPointerException here if the adapter was built with null, before any task is
    // created.
    Objects.requireNonNull(delegate);
    delegate.b(new m1_2(delegate, name));
  }
  
  @Override
  public final int c(String name) {
    return this.a.c(name);
  }
  
  @Override
  public final long a() {
    return this.a.d();
  }
  
  @Override
  public final void a0(Bundle bundle) {
    m2_2 delegate = this.a;
    Objects.requireNonNull(delegate);
    delegate.b(new f1_2(delegate, bundle));
  }
  
  @Override
  public final String h() {
    m2_2 delegate = this.a;
    Objects.requireNonNull(delegate);
    q0_2 receiver = new q0_2();
    delegate.b(new s1_2(delegate, receiver));
    // Each getter passes a value to b0: 500L here and in i() and n(), but only 50L in e().
    return receiver.b0(500L);
  }
  
  @Override
  public final void T(String name) {
    m2_2 delegate = this.a;
    Objects.requireNonNull(delegate);
    delegate.b(new l1_2(delegate, name));
  }
  
  @Override
  public final String e() {
    m2_2 delegate = this.a;
    Objects.requireNonNull(delegate);
    q0_2 receiver = new q0_2();
    delegate.b(new p1_2(delegate, receiver));
    return receiver.b0(50L);
  }
  
  @Override
  public final void b0(String first, String second, Bundle bundle) {
    m2_2 delegate = this.a;
    Objects.requireNonNull(delegate);
    delegate.b(new z1_2(delegate, first, second, bundle));
  }
  
  @Override
  public final String i() {
    m2_2 delegate = this.a;
    Objects.requireNonNull(delegate);
    q0_2 receiver = new q0_2();
    delegate.b(new r1_2(delegate, receiver));
    return receiver.b0(500L);
  }
  
  @Override
  public final void X(String first, String second, Bundle bundle) {
    m2_2 delegate = this.a;
    Objects.requireNonNull(delegate);
    delegate.b(new g1_2(delegate, first, second, bundle));
  }
  
  /**
   * These calls go straight to m2_2 with no task object or receiver.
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
    m2_2 delegate = this.a;
    Objects.requireNonNull(delegate);
    q0_2 receiver = new q0_2();
    delegate.b(new o1_2(delegate, receiver));
    return receiver.b0(500L);
  }
}
