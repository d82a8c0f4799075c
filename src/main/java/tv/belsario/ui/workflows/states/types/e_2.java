/*
 * Parent links form a tree. getRoot() recurses once for each level between this node and the root,
 * so deep chains use a matching depth of stack.
 */
package tv.belsario.ui.workflows.states.types;

/**
 * A node of a workflow tree; a node without a parent is the root.
 */
public class e_2 {
    private final e_2 parent;

    public e_2() {
        this(null);
    }

    public e_2(e_2 parent) {
        this.parent = parent;
    }

    public e_2 getRoot() {
        return parent == null ? this : parent.getRoot();
    }
}
