package com.amazon.calbedor.hosting;

/**
 * An interface provide by an application to listen to different service events.
 */
public interface ServiceListener {
    /**
     * Handle the service started event.
     */
    public void serviceStarted();

    /**
     * Handle the service stopped event.
     */
    public void serviceStopped();
}
