package tv.belsario.ui.workflows.v2;

/**
 * Chromecast (v2) version of the common playVideoOnTV.d_2.
 */
public class e_2 extends tv.belsario.ui.workflows.common.postDeviceSelection.playVideoOnTV.d_2 {
}
