// Stand-in for the event bus's shrunk producer name: one producer method on one target object.
package com.b.a;

import java.lang.reflect.Method;

public class e {
    public final Object a;
    public boolean b = true;
    private final Method method;

    e(Object target, Method method) {
        this.a = target;
        this.method = method;
        method.setAccessible(true);
    }

    public Object c() {
        return d.call(this.method, this.a);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof e && ((e) other).a == this.a && ((e) other).method.equals(this.method);
    }

    @Override
    public int hashCode() {
        return 31 * System.identityHashCode(this.a) + this.method.hashCode();
    }
}
