package tv.belsario.ui.workflows.v1.playVideoOnTV;

/**
 * Classic (v1) version of the common playVideoOnTV.d_2.
 */
public class b_2 extends tv.belsario.ui.workflows.common.postDeviceSelection.playVideoOnTV.d_2 {
}
