/*
 * Chooses, builds and keeps the workflow entry point for the configured layout. createEntryPoint
 * asks a lazily built WorkflowClassResolver for the concrete subclass of a_2, instantiates it
 * through its public no-argument constructor and stores it; getCurrentState and getCurrentStatus
 * then read through that stored object, so before createEntryPoint or setEntryPoint runs they give
 * null and UNKNOWN.
 */
package ui.workflow.manager;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.reflect.InvocationTargetException;

import ui.workflow.state.WorkflowState;
import tv.belsario.api.LayoutsConfig;
import tv.belsario.ui.workflows.common.entryPoint.a_2;
import tv.belsario.ui.workflows.states.types.e_2;

public class UIWorkflowManager {
    private static final String TAG = "UIWorkflowManager";
    private LayoutsConfig layoutsConfig;
    private WorkflowClassResolver workflowResolver;
    private a_2 entryPoint;

    private UIWorkflowManager() {
    }

    public UIWorkflowManager(LayoutsConfig layoutsConfig) {
        this.layoutsConfig = layoutsConfig;
    }

    /**
     * Builds the resolver from layoutsConfig on the first call and reuses it afterwards.
     */
    public Class resolveWorkflowClass(Class workflowClass) {
        if (workflowResolver == null) {
            workflowResolver = new WorkflowClassResolver(layoutsConfig);
        }
        return workflowResolver.resolveWorkflowClass(workflowClass);
    }

    public a_2 createEntryPoint() {
        Class entryPointCls = resolveWorkflowClass(a_2.class);
        a_2 instance = null;
        // Each reflective failure is printed and leaves instance null, so the fallback below runs
        // instead of an exception reaching the caller.
        try {
            instance = (a_2) entryPointCls.getConstructor().newInstance();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        Log.v(TAG, "Setting LastEntryPointManager");
        if (instance != null) {
            this.entryPoint = instance;
        } else {
            Log.e(TAG, "Error constructing EntryPointManager");
            // Falls back to the v1 a_2 built directly, so this method never returns null; either
            // way the stored entry point is replaced.
            this.entryPoint = new tv.belsario.ui.workflows.v1.entryPoint.a_2();
            instance = this.entryPoint;
        }
        return instance;
    }

    @Nullable
    public a_2 getEntryPoint() {
        return entryPoint;
    }

    @VisibleForTesting
    public void setEntryPoint(@Nullable a_2 entryPoint) {
        this.entryPoint = entryPoint;
    }

    @NonNull
    public WorkflowState getStateFromRoot(@NonNull e_2 rootWorkflow) {
        // The root must be an a_2; any other type throws ClassCastException here.
        a_2 localEntryPoint = ((a_2) rootWorkflow.getRoot());
        return localEntryPoint.G();
    }

    @Nullable
    public WorkflowState getCurrentState() {
        // Get the current state from the workflow if one is with us
        WorkflowState workflowState = null;

        if (entryPoint != null) {
            workflowState = entryPoint.G();
        }

        return workflowState;
    }

    @NonNull
    public a_2.a_3 getCurrentStatus() {
        // Start off with our state in Unknown
        // Get the current state from the workflow if one is with us
        a_2.a_3 status = a_2.a_3.UNKNOWN;
        // Status stays UNKNOWN both when no entry point is stored and when G() returns null.
        WorkflowState workflowState = getCurrentState();
        if (workflowState != null) {
            status = workflowState.getState();
        }
        return status;
    }

}
