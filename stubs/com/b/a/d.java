// Stand-in for the event bus's shrunk handler name: one subscriber method on one target object.
package com.b.a;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class d {
    public boolean a = true;
    private final Object target;
    private final Method method;

    d(Object target, Method method) {
        this.target = target;
        this.method = method;
        method.setAccessible(true);
    }

    /**
     * Invokes even when a is false; the library's handler throws once invalidated, and this stub
     * leaves that check to post.
     */
    public void b(Object event) {
        call(this.method, this.target, event);
    }

    static Object call(Method method, Object target, Object... args) {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException ex) {
            throw new RuntimeException("Could not call " + method, ex.getCause());
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof d && ((d) other).target == this.target && ((d) other).method.equals(this.method);
    }

    @Override
    public int hashCode() {
        return 31 * System.identityHashCode(this.target) + this.method.hashCode();
    }
}
