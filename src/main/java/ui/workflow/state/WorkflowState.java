/*
 * Mutable holder for one workflow's progress: its status, which starts UNKNOWN, play options,
 * optional help options and request, home flow state, a single b_2 created with the object, and an
 * ordered list of pushed stack entries. Fields start with non-null defaults except helpOptions and
 * request.
 */
package ui.workflow.state;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import tv.belsario.api.SmartHelpOptions;
import tv.belsario.api.SmartPlayOptions;
import tv.belsario.api.BelsarioRequest;
import tv.belsario.homeos.flows.HomeFlowState;
import tv.belsario.ui.workflows.common.automaticDeviceSelection.b_2;

public class WorkflowState {

    @NonNull
    private tv.belsario.ui.workflows.common.entryPoint.a_2.a_3 state = tv.belsario.ui.workflows.common.entryPoint.a_2.a_3.UNKNOWN;
    @NonNull
    private SmartPlayOptions playOptions = new SmartPlayOptions();
    /**
     * Stays null until setHelpOptions runs; unlike playOptions it has no non-null default.
     */
    private SmartHelpOptions helpOptions = null;
    @NonNull
    private final b_2 automaticDeviceSelection = new b_2();
    @NonNull
    private HomeFlowState homeFlowState = HomeFlowState.DEFAULT;
    @Nullable
    private BelsarioRequest request;

    /**
     * Only grows: pushStack appends, duplicates included, and nothing here removes entries.
     */
    @NonNull
    private ArrayList<tv.belsario.ui.stack.a_2> stackList = new ArrayList<>();

    @NonNull
    public tv.belsario.ui.workflows.common.entryPoint.a_2.a_3 getState() {
        return state;
    }

    public void setState(@NonNull tv.belsario.ui.workflows.common.entryPoint.a_2.a_3 state) {
        this.state = state;
    }

    @NonNull
    public SmartPlayOptions getPlayOptions() {
        return playOptions;
    }

    public void setPlayOptions(@NonNull SmartPlayOptions playOptions) {
        this.playOptions = playOptions;
    }

    /**
     * Null until setRequest is called.
     */
    public BelsarioRequest getRequest() {
        return request;
    }

    public void setRequest(BelsarioRequest request) {
        this.request = request;
    }

    public void setHelpOptions(@NonNull SmartHelpOptions helpOptions) {
        this.helpOptions = helpOptions;
    }

    public SmartHelpOptions getHelpOptions() {
        return this.helpOptions;
    }

    @NonNull
    public b_2 getAutomaticDeviceSelection() {
        return automaticDeviceSelection;
    }

    @NonNull
    public HomeFlowState getHomeFlowState() {
        return homeFlowState;
    }

    public void setHomeFlowState(@NonNull HomeFlowState homeFlowState) {
        this.homeFlowState = homeFlowState;
    }

    public void pushStack(tv.belsario.ui.stack.a_2 stack) {
        this.stackList.add(stack);
    }

    /**
     * Linear scan using the entries' equals.
     */
    public boolean containsStack(tv.belsario.ui.stack.a_2 stack) {
        return this.stackList.contains(stack);
    }
}
