package tv.belsario.ui.workflows.v2;

/**
 * Chromecast (v2) entry point.
 */
public class c_2 extends tv.belsario.ui.workflows.common.entryPoint.a_2 {
}
