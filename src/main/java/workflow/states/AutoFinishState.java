package workflow.states;

import tv.belsario.ui.workflows.states.types.d_2;
import tv.belsario.ui.workflows.states.types.e_2;

/**
 * State that finishes as soon as it is started.
 */
public class AutoFinishState extends d_2 {

    public AutoFinishState(e_2 inSuper) {
        super(inSuper);
    }

    @Override
    public boolean start() {
        // Finish only when the base start succeeded; a refused start is passed on as false without
        // finishing.
        if (!super.start()) return false;
        onFinish();
        return true;
    }
}
