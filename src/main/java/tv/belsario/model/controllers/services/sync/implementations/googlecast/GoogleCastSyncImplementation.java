package tv.belsario.model.controllers.services.sync.implementations.googlecast;

import tv.belsario.model.controllers.services.sync.base.SyncComponent;

/** Syncs playback through a Cast session. */
public class GoogleCastSyncImplementation implements SyncComponent {
}
