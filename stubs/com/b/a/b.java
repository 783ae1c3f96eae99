// Stand-in for the event bus's shrunk Bus name: a small main-thread bus; register/unregister are inlined by callers.
package com.b.a;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class b {
    public final ConcurrentMap<Class, Set<d>> a = new ConcurrentHashMap<>();
    public final ConcurrentMap<Class, e> b = new ConcurrentHashMap<>();
    public final i c = new i();
    public final f d = new f();

    public static void a(d handler, e producer) {
        Object event = producer.c();
        if (event != null) {
            handler.b(event);
        }
    }

    public Set<d> a(Class type) {
        return this.a.get(type);
    }

    public void post(Object event) {
        this.c.a(this);
        // Only handlers of the exact event class run; the library's bus also reaches supertypes
        // and posts DeadEvent when none exist.
        Set<d> handlers = this.a.get(event.getClass());
        if (handlers != null) {
            for (d handler : handlers) {
                if (handler.a) {
                    handler.b(event);
                }
            }
        }
    }
}
