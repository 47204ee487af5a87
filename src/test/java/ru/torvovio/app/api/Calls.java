package ru.torvovio.app.api;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Records what an Operation hands its Handler (any of the Operations' Handler interfaces). */
final class Calls {
    final List<Object> successes = new ArrayList<>();
    /** The last argument of each onSuccess (the response body where there are several). */
    final List<Object> lastArgs = new ArrayList<>();
    final List<Object> errors = new ArrayList<>();
    int errorCode;

    <H> H handler(Class<H> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getName().equals("onSuccess")) {
                successes.add(args[0]);
                lastArgs.add(args[args.length - 1]);
            } else if (method.getName().equals("onError")) {
                errorCode = args[0] instanceof Integer ? (Integer) args[0] : 0;
                errors.add(args[args.length - 1]);
            }
            return null;
        }));
    }

    String body() {
        return (String) lastArgs.get(0);
    }
}
