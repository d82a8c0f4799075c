package tv.belsario.ui.workflows.v1.playVideoOnTV;

/**
 * Classic (v1) version of the common playVideoOnTV.c_2.
 */
public class a_2 extends tv.belsario.ui.workflows.common.postDeviceSelection.playVideoOnTV.c_2 {
}
