/*
 * Caches one service per interface in a static map. The first lookup loads it with ServiceLoader
 * through the interface's class loader, and later lookups return the cached instance.
 */
package com.obraren.sceneadsdk.base.services;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;

/**
 * Finds the module services: each implementation is registered in META-INF/services under its interface's name;
 * one instance per interface is created on first use.
 */
public final class ModuleService {

    private static final Map<Class<?>, Object> services = new HashMap<>();

    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        // When no implementation is registered, nothing is cached, so every later call searches
        // again and returns null.
        if (service == null) {
            Iterator<T> found = ServiceLoader.load(clazz, clazz.getClassLoader()).iterator();
            if (found.hasNext()) {
                service = found.next();
                services.put(clazz, service);
            }
        }
        return clazz.cast(service);
    }
}
