package tv.belsario.ui.workflows.common.automaticDeviceSelection;

/**
 * Automatic device selection of a workflow run.
 */
public class b_2 {
}
