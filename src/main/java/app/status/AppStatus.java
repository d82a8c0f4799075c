/*
 * Five app status codes, ordered so each ordinal matches its trailing comment.
 */
package app.status;

/**
 * App Status Codes
 */
public enum AppStatus {
    RUNNING,              //0
    STOPPED,              //1
    INSTALLABLE,          //2
    NOT_AVAILABLE,        //3
    INVALID,              //4
}
