/*
 * Supplies an array of transport channels to be created.
 */
package com.amazon.cymeren.transport;

public interface TransportFactoryProvider {
    TransportChannel[] createFactories();
}
