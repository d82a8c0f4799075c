package tv.belsario.ui.workflows.common.deviceSelection;

/**
 * Device selection workflow; the v1 and v2 versions extend it.
 */
public abstract class d_2 {
}
