// Stand-in for the event bus's shrunk finder: collects an object's @g producers and @h handlers.
package com.b.a;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class f {
    public Map<Class, e> a(Object listener) {
        Map<Class, e> found = new HashMap<>();
        for (Method method : listener.getClass().getDeclaredMethods()) {
            // Wrong arity or a void return is silently skipped and duplicate producers overwrite;
            // the library throws IllegalArgumentException instead.
            if (method.isAnnotationPresent(g.class) && !method.isBridge()
                    && method.getParameterTypes().length == 0 && method.getReturnType() != void.class) {
                found.put(method.getReturnType(), new e(listener, method));
            }
        }
        return found;
    }

    public Map<Class, Set<d>> b(Object listener) {
        Map<Class, Set<d>> found = new HashMap<>();
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(h.class) && !method.isBridge() && method.getParameterTypes().length == 1) {
                Class type = method.getParameterTypes()[0];
                Set<d> handlers = found.get(type);
                if (handlers == null) {
                    handlers = new HashSet<>();
                    found.put(type, handlers);
                }
                handlers.add(new d(listener, method));
            }
        }
        return found;
    }
}
