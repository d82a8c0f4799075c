/*
 * start() gives true only the first time. finished is set only by onFinish(), without checking
 * started.
 */
package tv.belsario.ui.workflows.states.types;

/**
 * A state of a workflow. It starts once: a second start is refused.
 */
public class d_2 extends e_2 {
    private boolean started;
    private boolean finished;

    public d_2(e_2 workflow) {
        super(workflow);
    }

    public boolean start() {
        if (started) return false;
        started = true;
        return true;
    }

    protected void onFinish() {
        finished = true;
    }

    public boolean isFinished() {
        return finished;
    }
}
