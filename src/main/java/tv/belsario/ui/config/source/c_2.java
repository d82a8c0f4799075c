/*
 * A layer built from a ConfigManager that overrides nothing, so each getter returns what the
 * wrapped source returns.
 */
package tv.belsario.ui.config.source;

import tv.belsario.config.api.ConfigManager;

/**
 * Developer debug settings (from the ConfigManager).
 * No setting is known to come from here yet, so every getter asks the wrapped source.
 */
public class c_2 extends ForwardingConfigSource {

    public c_2(i_2 wrapped, ConfigManager configManager) {
        super(wrapped);
    }
}
