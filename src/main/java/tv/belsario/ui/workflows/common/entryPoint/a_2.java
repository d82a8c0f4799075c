/*
 * Gives every workflow root a single WorkflowState of its own.
 */
package tv.belsario.ui.workflows.common.entryPoint;

import ui.workflow.state.WorkflowState;
import tv.belsario.ui.workflows.states.types.e_2;

/**
 * Root of a workflow run; holds the run's state. The v1 and v2 entry points extend it.
 */
public abstract class a_2 extends e_2 {
    /**
     * Created along with the object and never replaced, so every G() call returns the same
     * instance and its changes are shared.
     */
    private final WorkflowState workflowState = new WorkflowState();

    /** Status of a workflow run. */
    public enum a_3 { UNKNOWN }

    public WorkflowState G() {
        return workflowState;
    }
}
