package com.amazon.cymeren.internal;

/**
 * Defines a type of application.
 *
 */
public interface Application {
    /**
     * Starts the application's service.
     */
    public void startService();

    /**
     * Returns an application ID, giving a unique identifier to this
     * application instance.
     *
     * @return unique identifier of this application instance
     */
    public String getApplicationId();

    /**
     * Returns the ID of this application.
     *
     * @return a usable ID that identifies this application
     */
    public String getId();
}
