package com.amazon.cymeren.platform;

/**
 * This signals a platform error.
 */
public class PlatformException extends RuntimeException {

    /**
     * Version id of the class.
     */
    private static final long serialVersionUID = 1L;

}
