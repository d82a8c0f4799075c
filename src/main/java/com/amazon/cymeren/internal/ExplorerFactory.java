package com.amazon.cymeren.internal;

/**
 * This interface is used by the DiscoveryManager to find out what are the supported explorers on the system.
 */
public interface ExplorerFactory {
    /**
     * Each call gives the set of explorers available on this system.
     */
    public DiscoveryExplorer[] createExplorers();
}
