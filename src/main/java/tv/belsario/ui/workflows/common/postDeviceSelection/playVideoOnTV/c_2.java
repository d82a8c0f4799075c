package tv.belsario.ui.workflows.common.postDeviceSelection.playVideoOnTV;

/**
 * A play-video-on-TV workflow; the v1 and v2 versions extend it.
 */
public abstract class c_2 {
}
