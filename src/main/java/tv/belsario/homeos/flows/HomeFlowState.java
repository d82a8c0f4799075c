/*
 * The home flow has a single state, DEFAULT.
 */
package tv.belsario.homeos.flows;

/**
 * Where the home flow stands.
 */
public enum HomeFlowState {
    DEFAULT
}
