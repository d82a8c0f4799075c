package app.calbedor;

/**
 * Every callback has an empty default, so subclasses override only the events they need.
 */
public abstract class LifecycleListener {

    public LifecycleListener() {
    }

    /**
     * <p>Called when CalbeDor is created.</p>
     */
    public void onCreate() {
    }

    /**
     * <p>Called when CalbeDor becomes ready.</p>
     */
    public void onReady() {
    }

    /**
     * <p>Called when CalbeDor leaves the ready state.</p>
     */
    public void onNotReady() {
    }

    /**
     * <p>Called when CalbeDor is destroyed because of an error.</p>
     */
    public void onDestroy(Exception e) {
    }
}
