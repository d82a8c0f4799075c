/*
 * Checks how UIWorkflowManager chooses classes from the workflow type in its LayoutsConfig.
 * CLASSIC gives the v1 entry point and v1 classes, and CHROMECAST gives v2 ones. A null type maps
 * nothing yet still falls back to the v1 entry point.
 */
package ui.workflow.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.belsario.api.LayoutsConfig;
import tv.belsario.ui.workflows.common.entryPoint.a_2;
import tv.belsario.ui.workflows.states.types.d_2;

@RunWith(RobolectricTestRunner.class)
public class UIWorkflowManagerTest {

    private static UIWorkflowManager manager(LayoutsConfig.WorkflowType type) {
        return new UIWorkflowManager(new LayoutsConfig(type, null));
    }

    @Test
    public void eachWorkflowTypeResolvesAndCreatesItsVersion() {
        UIWorkflowManager classic = manager(LayoutsConfig.WorkflowType.CLASSIC);
        // Before any workflow runs, the status is UNKNOWN for either type.
        assertEquals(a_2.a_3.UNKNOWN, classic.getCurrentStatus());
        assertEquals(tv.belsario.ui.workflows.v1.entryPoint.a_2.class, classic.createEntryPoint().getClass());
        assertEquals(tv.belsario.ui.workflows.v1.playVideoOnTV.b_2.class, classic.resolveWorkflowClass(
                tv.belsario.ui.workflows.common.postDeviceSelection.playVideoOnTV.d_2.class));

        UIWorkflowManager v2 = manager(LayoutsConfig.WorkflowType.CHROMECAST);
        a_2 entryPoint = v2.createEntryPoint();
        assertEquals(tv.belsario.ui.workflows.v2.c_2.class, entryPoint.getClass());
        assertEquals(tv.belsario.ui.workflows.v2.b_2.class,
                v2.resolveWorkflowClass(tv.belsario.ui.workflows.common.deviceSelection.d_2.class));
        assertEquals(tv.belsario.ui.workflows.v2.d_2.class, v2.resolveWorkflowClass(
                tv.belsario.ui.workflows.common.postDeviceSelection.playVideoOnTV.c_2.class));
        // assertSame checks identity: the state found from a d_2 built on the entry point is the
        // very object its G() returns.
        assertSame(entryPoint.G(), v2.getStateFromRoot(new d_2(entryPoint)));
        assertEquals(a_2.a_3.UNKNOWN, v2.getCurrentStatus());
    }

    @Test
    public void anUnresolvedEntryPointFallsBackToTheClassicOne() {
        UIWorkflowManager unset = manager(null);
        // A class with no mapping comes back unchanged, shown here with String.
        assertEquals(String.class, unset.resolveWorkflowClass(String.class));
        assertEquals(tv.belsario.ui.workflows.v1.entryPoint.a_2.class, unset.createEntryPoint().getClass());
    }
}
