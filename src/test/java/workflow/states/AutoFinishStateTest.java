/*
 * Checks that an AutoFinishState over an e_2 finishes on its first start, which returns true, and
 * that a second start returns false.
 */
package workflow.states;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import tv.belsario.ui.workflows.states.types.e_2;

public class AutoFinishStateTest {

    @Test
    public void startFinishesAndASecondStartIsRefused() {
        AutoFinishState state = new AutoFinishState(new e_2());
        assertTrue(state.start());
        assertTrue(state.isFinished());
        assertFalse(state.start());
    }
}
