package tv.belsario.ui.stack;

/**
 * A UI stack pushed by a workflow run.
 */
public class a_2 {
}
