package tv.belsario.model.controllers.devices.base;

/** A controller that syncs playback itself. */
public interface SyncAwareController {
}
