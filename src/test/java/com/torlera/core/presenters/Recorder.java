/*
 * Builds dynamic proxies for any interface. Each call is appended to one shared list as an array
 * of the method name followed by its arguments, and a test can poll that list from its own thread.
 * Calls may arrive from background threads, so every read and write of calls holds its lock. await
 * also runs the Robolectric main looper, so work posted to the main thread is carried out while
 * the test waits.
 */
package com.torlera.core.presenters;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.robolectric.shadows.ShadowLooper;

/**
 * A view or host interface for the presenter tests: keeps each call (name and arguments) and answers
 * false, 0 or null.
 */
final class Recorder {

    /**
     * Map.of covers only these five primitive types; any other return type, void and reference
     * types included, gets null from get.
     */
    private static final Map<Class<?>, Object> DEFAULTS = Map.of(boolean.class, false, int.class, 0, long.class, 0L,
            float.class, 0f, double.class, 0d);

    /**
     * Each entry has the form [name, arg0, arg1, ...], so argument n sits at index n + 1.
     */
    final List<Object[]> calls = new ArrayList<>();

    <T> T as(Class<T> type) {
        // All proxies made by one Recorder write to the same calls list, so several interfaces can
        // share one log.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                // Object's own methods are answered here and not logged, so storing or printing a
                // proxy adds no entries: equals is identity, hashCode is 0, toString is
                // "recorder".
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : "recorder";
            }
            List<Object> call = new ArrayList<>();
            call.add(method.getName());
            // Proxy passes null args for methods that take no parameters.
            if (args != null) {
                call.addAll(Arrays.asList(args));
            }
            synchronized (calls) {
                calls.add(call.toArray());
            }
            return DEFAULTS.get(method.getReturnType());
        }));
    }

    /** The arguments of the last call of the name, waiting (with the main looper running) up to 10 s for it. */
    Object[] await(String name) throws InterruptedException {
        // 500 rounds with a 20 ms sleep make up the 10 s limit.
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            synchronized (calls) {
                // The search runs from the end, so the latest call with that name wins.
                for (int c = calls.size() - 1; c >= 0; c--) {
                    if (calls.get(c)[0].equals(name)) {
                        return calls.get(c);
                    }
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no call of " + name + " in " + names());
    }

    boolean called(String name) {
        return names().contains(name);
    }

    List<String> names() {
        List<String> names = new ArrayList<>();
        synchronized (calls) {
            for (Object[] call : calls) {
                names.add((String) call[0]);
            }
        }
        return names;
    }
}
