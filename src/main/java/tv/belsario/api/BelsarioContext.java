/*
 * Singleton, created with the class, that holds the Android context and a flag choosing the
 * controller factory. Both fields are volatile, so a value set on one thread is seen by readers on
 * other threads.
 */
package tv.belsario.api;

import android.content.Context;

/**
 * The app's global context: its Android context, set when the app starts, and the runtime flags
 * that the app glue reads.
 */
public class BelsarioContext {
    private static final BelsarioContext INSTANCE = new BelsarioContext();

    private volatile Context context;
    /**
     * False by default, so controllers come from the old creator until this is set.
     */
    private volatile boolean newControllerEnabled;

    public static BelsarioContext getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        // Null until setContext has run, so a caller that reads early must check.
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /** Whether device controllers are built by the new factory rather than the old creator. */
    public boolean isNewControllerEnabled() {
        return newControllerEnabled;
    }

    public void setNewControllerEnabled(boolean newControllerEnabled) {
        this.newControllerEnabled = newControllerEnabled;
    }
}
