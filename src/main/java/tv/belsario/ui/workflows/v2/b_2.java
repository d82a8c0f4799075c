package tv.belsario.ui.workflows.v2;

/**
 * Chromecast (v2) device selection.
 */
public class b_2 extends tv.belsario.ui.workflows.common.deviceSelection.d_2 {
}
