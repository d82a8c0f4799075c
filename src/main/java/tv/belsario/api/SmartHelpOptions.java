package tv.belsario.api;

/**
 * Options of a smart help request.
 */
public class SmartHelpOptions {
}
