package tv.belsario.api;

/**
 * A request the app handles in a workflow run.
 */
public class BelsarioRequest {
}
