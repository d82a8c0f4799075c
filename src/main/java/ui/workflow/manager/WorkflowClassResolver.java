/*
 * Maps one of four common workflow classes to its layout-specific subclass: CLASSIC picks the v1
 * class and CHROMECAST the v2 class. Any other input class, or a workflow type that is neither,
 * returns the input unchanged.
 */
package ui.workflow.manager;

import tv.belsario.api.LayoutsConfig;
import tv.belsario.ui.workflows.common.deviceSelection.d_2;
import tv.belsario.ui.workflows.v2.c_2;
import tv.belsario.ui.workflows.v2.e_2;

public class WorkflowClassResolver {
    private LayoutsConfig layoutsConfig;

    public WorkflowClassResolver(LayoutsConfig layoutsConfig){
        this.layoutsConfig = layoutsConfig;
    }

    public Class resolveWorkflowClass(Class workflowClass) {
        Class resolvedClass = null;
        // The workflow type is read on every call rather than cached in the constructor.
        LayoutsConfig.WorkflowType workflowType = this.layoutsConfig.getWorkflowType();
        if (tv.belsario.ui.workflows.common.entryPoint.a_2.class == workflowClass) {
            // With the constant on the left, a null workflow type simply matches nothing and
            // reaches the fallback.
            if (LayoutsConfig.WorkflowType.CLASSIC.equals(workflowType)) {
                 resolvedClass = tv.belsario.ui.workflows.v1.entryPoint.a_2.class;
            } else if (LayoutsConfig.WorkflowType.CHROMECAST.equals(workflowType)) {
                 resolvedClass = c_2.class;
            }
        }

        // Matching uses class identity, so a subclass of a common class is not mapped; since the
        // four checked classes differ, at most one block assigns resolvedClass.
        if (d_2.class == workflowClass) {
            if (LayoutsConfig.WorkflowType.CLASSIC.equals(workflowType)) {
                 resolvedClass = tv.belsario.ui.workflows.v1.deviceSelection.a_2.class;
            } else if (LayoutsConfig.WorkflowType.CHROMECAST.equals(workflowType)) {
                 resolvedClass = tv.belsario.ui.workflows.v2.b_2.class;
            }
        }

        if (tv.belsario.ui.workflows.common.postDeviceSelection.playVideoOnTV.c_2.class == workflowClass) {
            if (LayoutsConfig.WorkflowType.CLASSIC.equals(workflowType)) {
                 resolvedClass = tv.belsario.ui.workflows.v1.playVideoOnTV.a_2.class;
            } else if (LayoutsConfig.WorkflowType.CHROMECAST.equals(workflowType)) {
                 resolvedClass = tv.belsario.ui.workflows.v2.d_2.class;
            }
        }
		if (tv.belsario.ui.workflows.common.postDeviceSelection.playVideoOnTV.d_2.class == workflowClass) {
            if (LayoutsConfig.WorkflowType.CLASSIC.equals(workflowType)) {
                 resolvedClass = tv.belsario.ui.workflows.v1.playVideoOnTV.b_2.class;
            } else if (LayoutsConfig.WorkflowType.CHROMECAST.equals(workflowType)) {
                 resolvedClass = e_2.class;
            }
        }
        // Fail safe rather than have execution disrupted by null
        if (resolvedClass == null) {
            // For example, an input of String.class comes back as String.class.
            resolvedClass = workflowClass;
        }
        return resolvedClass;
    }
}
