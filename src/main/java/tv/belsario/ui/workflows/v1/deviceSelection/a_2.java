package tv.belsario.ui.workflows.v1.deviceSelection;

/**
 * Classic (v1) device selection.
 */
public class a_2 extends tv.belsario.ui.workflows.common.deviceSelection.d_2 {
}
