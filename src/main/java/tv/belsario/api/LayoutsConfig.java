/*
 * Immutable pair of a workflow type and a sync type, both fixed in the constructor. Neither is
 * checked for null.
 */
package tv.belsario.api;

/**
 * The layout settings the API hands the app: which UI workflows run, and how the app syncs with a
 * cast receiver (null when the API leaves it unset).
 */
public class LayoutsConfig {

    public enum WorkflowType { CLASSIC, CHROMECAST }

    public enum CardLayout { DEFAULT }

    /**
     * NONE is an explicit choice not to sync; a null sync type means the setting was left unset.
     */
    public enum ChromecastSyncType { NONE, SYNC }

    private final WorkflowType workflowType;
    private final ChromecastSyncType chromecastSyncType;

    public LayoutsConfig(WorkflowType workflowType, ChromecastSyncType chromecastSyncType) {
        this.workflowType = workflowType;
        this.chromecastSyncType = chromecastSyncType;
    }

    public WorkflowType getWorkflowType() {
        return workflowType;
    }

    public ChromecastSyncType getChromecastSyncType() {
        return chromecastSyncType;
    }
}
