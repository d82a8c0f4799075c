package tv.belsario.ui.workflows.v1.entryPoint;

/**
 * Classic (v1) entry point.
 */
public class a_2 extends tv.belsario.ui.workflows.common.entryPoint.a_2 {
}
