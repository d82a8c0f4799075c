/*
 * Wraps one sync component so that components can be stacked, and dump walks the stack for the
 * log.
 */
package tv.belsario.model.controllers.services.sync.extensions;

import android.util.Log;

import tv.belsario.model.controllers.devices.base.DeviceController;
import tv.belsario.model.controllers.services.sync.base.SyncComponent;

/** Wraps the sync component of a controller of type T. */
public class SyncExtension<T extends DeviceController> implements SyncComponent {
    private static final String TAG = "SyncExtension";

    private final SyncComponent inner;

    public SyncExtension(SyncComponent inner) {
        this.inner = inner;
    }

    public SyncComponent getInner() {
        return inner;
    }

    /** Logs this chain of sync components, outermost first. */
    public void dump() {
        // Follows inner links while each node is a SyncExtension, and stops at the first plain
        // component or null. Example: an extension over a SyncImplementation logs SyncExtension,
        // then SyncImplementation.
        for (SyncComponent c = this; c != null;
                c = c instanceof SyncExtension ? ((SyncExtension<?>) c).inner : null) {
            Log.d(TAG, c.getClass().getSimpleName());
        }
    }
}
