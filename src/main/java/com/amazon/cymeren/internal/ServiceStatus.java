package com.amazon.cymeren.internal;

/**
 * Contains the possible states of a local service.
 */
public enum ServiceStatus {
    /**
     * Each constant carries a lowercase status code string returned by getStatusCode.
     */
    STARTING("starting"), RUNNING("running"), STOPPED("stopped"), STOPPING("stopping");

    private String statusCode;

    private ServiceStatus(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusCode() {
        return statusCode;
    }
}
