package tv.belsario.model.controllers.services.sync.base;

/** Syncs playback with a device. */
public interface SyncComponent {
}
