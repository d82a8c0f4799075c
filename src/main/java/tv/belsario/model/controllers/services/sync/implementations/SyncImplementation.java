package tv.belsario.model.controllers.services.sync.implementations;

import tv.belsario.model.controllers.services.sync.base.SyncComponent;

/** Syncs playback with the app on the device. */
public class SyncImplementation implements SyncComponent {
}
