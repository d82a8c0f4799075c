package com.amazon.cymeren.platform;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Holds the maps registered by plugins in the order they were added; the same type may appear in
 * several maps.
 */
public class PluginStore {

    private List<Map<Class<?>, Object>> mFactories = new LinkedList<Map<Class<?>, Object>>();

    /**
     * Platform Plugin libraries are supposed to call this method to add their own implementations
     * of various interfaces. Each instance must be of the type of its key.
     * 
     * @param factoryInstanceMap
     */
    public void addFactories(Map<Class<?>, Object> factoryInstanceMap) {
        for (Map.Entry<Class<?>, Object> entry : factoryInstanceMap.entrySet()) {
            // Every entry is checked before any is stored, so a bad entry rejects the whole map. A
            // null key or value throws NullPointerException.
            if (!entry.getKey().isAssignableFrom(entry.getValue().getClass())) {
                throw new IllegalArgumentException("Factory " + entry.getValue().toString()
                        + " not of type " + entry.getKey().toString());
            }
        }
        // The map is kept by reference, not copied, and nothing removes it later.
        mFactories.add(factoryInstanceMap);
    }

    /**
     * This method returns the implementation of factories by looking through the factories added
     * with {@link #addFactories}.
     * 
     * @param factoryClass factory type used by Platform libraries
     * @return A list of factories of the specified type as added through {@link #addFactories}.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> getFactories(Class<T> factoryClass) {
        // Only exact key matches are returned, not subtypes, in the order the maps were
        // registered. The list is empty when nothing matches.
        List<T> factories = new LinkedList<T>();
        for (Map<Class<?>, Object> map : mFactories) {
            if (map.containsKey(factoryClass)) {
                factories.add((T) map.get(factoryClass));
            }
        }
        return factories;
    }

}
