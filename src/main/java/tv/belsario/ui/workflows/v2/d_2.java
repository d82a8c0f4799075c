package tv.belsario.ui.workflows.v2;

/**
 * Chromecast (v2) version of the common playVideoOnTV.c_2.
 */
public class d_2 extends tv.belsario.ui.workflows.common.postDeviceSelection.playVideoOnTV.c_2 {
}
